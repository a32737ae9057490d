package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.api.tds.waveform.DoubleWaveform;
import tek.api.tds.waveform.FloatWaveform;
import tek.api.tds.waveform.IntWaveform;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.Waveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.api.tds.waveform.WaveformExporter;
import tek.api.tds.waveform.WaveformImportException;
import tek.api.tds.waveform.WaveformImporter;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.proxies.WfmpreSystemInterface;
import tek.util.Debug;

/**
 * The Proxy of the Waveform AccessSystem
 */
public class WaveformAccessProxy extends AbstractGpibProxy implements
		WaveformAccessInterface {

	/**
	 * These values are compared with Waveform.getDataType(), and each switch below casts to the
	 * subclass that matches the value. They must stay equal to the type codes that Waveform
	 * returns.
	 */
	private final int BYTE = 0;
	private final int SHORT = 1;
	private final int INT = 2;
	private final int FLOAT = 3;
	private final int DOUBLE = 4;

	private VerticalSystemInterface verticalSystemProxy;

	private final boolean speedCheck = false;

	public WaveformAccessProxy(GpibDevice aDevice) {
		super();
		setDevice(aDevice);
	}

	/**
	 * Export a defined waveform to a destination reference in the DSO and
	 * print the state of the reference before and after the transfer.
	 * <p>
	 * 
	 * @param aWaveformExporter
	 *            defines the waveform to export and the destination
	 *            reference in the DSO
	 */
	public void debugExportWaveformFor(WaveformExporter aWaveformExporter)
			throws WaveformExportException {

		// This holds the device lock for the whole call. It prints the allocation and the first 55
		// points of the destination before and after the binary write.
		String destinationName = aWaveformExporter.getDestinationName();
		Waveform theWaveform = aWaveformExporter.getWaveform();
		int myType = theWaveform.getDataType();

		// Debug Vars
		String currentTarget = "";
		String currentSource = "";
		String currentWfmpre = "";
		String currentCurve = "";
		String afterTarget = "";
		String afterSource = "";
		String afterWfmpre = "";
		String afterCurve = "";

		// ----------------------------------------------------------------------
		// Query the current allocation of the destination and, if it is
		// allocated, read back its current state.
		// ----------------------------------------------------------------------
		int myPointsToAllocate = 0;
		GpibDevice device = getDevice();

		device.lock();
		try {

		synchronized (device) {

			myPointsToAllocate = Integer.parseInt(getDevice()
					.getReplyForQuery("ALLOCATE:WAVEFORM:" + destinationName + "?"));

			// A reply of 0 means the destination holds no points, and nothing is read back.
			if (0 < myPointsToAllocate) {

				// The first 55 points are read back as ASCII, so the before and after states can
				// be printed as text.
				String dataCommand = "DATA:SOURCE " + destinationName
						+ ";ENCDG ASCII" + ";WIDTH 2" + ";START 1;STOP 55";
				device.send(dataCommand);

				device.send("DATA:SOURCE?");
				currentSource = device.receive();

				device.send("WFMPRE?");
				currentWfmpre = device.receive();

				device.send("CURVE?");
				currentCurve = device.receive();

			} // end if ( 0 < myPointsToAllocate )

		} // end synchronized ( device )

		System.out.println("\nexportWavformFor(" + destinationName + ")\n"
				+ ">Going In<" + "\n  Current size " + myPointsToAllocate
				+ "\n  TARGET? " + currentTarget + "\n  SOURCE? "
				+ currentSource + "\n  WFMPRE? " + currentWfmpre + "\n  CURVE?  "
				+ currentCurve);

		// ----------------------------------------------------------------------
		// Write the waveform in memory to the destination waveform on the
		// DSO as binary data.
		// ----------------------------------------------------------------------
		synchronized (device) {

			// The target block runs from point 1 to the waveform length, so the binary data below
			// fills the whole destination as 2-byte points.
			String targetCommand = "DATA:TARGET " + destinationName + ";ENCDG RIBINARY" + ";WIDTH 2" + ";START 1"
					+ ";STOP " + theWaveform.getLength();
			device.send(targetCommand);

			device.send("DATA:TARGET?");
			afterTarget = device.receive();

			// ----------------------------------------------------------------------
			// Send the waveform preamble.
			// ----------------------------------------------------------------------

			String wfmCommand = "WFMPRE:PT_OFF "
					+ (int) (-1 * theWaveform.getHorizontalOffset() / theWaveform
							.getHorizontalScale()) + ";XINCR " + theWaveform.getHorizontalScale()
					+ ";XUNIT \"" + theWaveform.getHorizontalUnits()
					+ "\"" + ";YMULT " + theWaveform.getVerticalScale()
					+ ";YOFF "
					+ (theWaveform.getVerticalOffset() / theWaveform
							.getVerticalScale()) + ";YUNIT \""
					+ theWaveform.getVerticalUnits() + "\"" + ";YZERO 0"
					+ ";PT_FMT " + theWaveform.getPointFormat();
			// PT_OFF is the negated horizontal offset in samples, truncated toward zero. An offset
			// of -0.001 s with a scale of 1e-6 s gives 1000. YOFF is the vertical offset expressed
			// in units of the vertical scale.
			device.send(wfmCommand);

			// EOT is turned off while the block header goes out. This keeps the header from ending
			// as a message of its own, so the binary points written next belong to the same CURVE
			// command. EOT is turned back on before the data write, so the message ends after the
			// data.
			device.setEotMode(0);

			// This is the digit count of the byte total, which is the N of the block header. For
			// 1000 points the byte total is 2000, which has four digits, so the command sent is
			// "CURVE #42000".
			int waveformLengthOfCurve = Integer.toString(
					theWaveform.getLength() * 2).length();

			int waveformDestLength = theWaveform.getLength();

			// ----------------------------------------------------------------------
			// Send the IEEE-488.2 block header [ #NLLLLLL ] where
			// # - sign preceding next values
			// N - number of digits in the count field
			// LLLLLL - number of bytes that follow
			// ----------------------------------------------------------------------

			String curveCommand = "CURVE #" + waveformLengthOfCurve + 
				waveformDestLength * 2; // Bytes!!!
			device.send(curveCommand);

			device.setEotMode(1);

			// ----------------------------------------------------------------------
			// Send the waveform data as 16-bit values.
			// ----------------------------------------------------------------------

			switch (myType) {
				case ( SHORT ) :
					device.getGpibBus().writeDataShorts(((ShortWaveform)theWaveform).getData(),theWaveform.getLength());
					break;
				case ( INT ) :
					device.getGpibBus().writeDataShorts(((IntWaveform)theWaveform).getData (),theWaveform.getLength());
					break;
				case ( FLOAT ) :
					device.getGpibBus().writeDataShorts(((FloatWaveform)theWaveform).getData(),theWaveform.getLength());
					break;
			
				case ( DOUBLE ) :
					device.getGpibBus().writeDataShorts(((DoubleWaveform)theWaveform).getData(),theWaveform.getLength());
			}
			
		} // end synchronized ( device )
		
		synchronized (device) {

			String dataCommand = "DATA:SOURCE " + destinationName
					+ ";ENCDG ASCII" + ";WIDTH 2" + ";START 1;STOP 55";
			device.send(dataCommand);

			device.send("DATA:SOURCE?");
			afterSource = device.receive();

			device.send("WFMPRE?");
			afterWfmpre = device.receive();

			device.send("CURVE?");
			afterCurve = device.receive();
			
		} // end synchronized ( device )

		System.out.println(">Comming Out<\n  TARGET? " + afterTarget + "\n  SOURCE? "
				+ afterSource + "\n  WFMPRE? " + afterWfmpre + "\n  CURVE?  "
				+ afterCurve);

		} finally {
			device.unlock();
		}
	} // end debugExportWaveformFor method

	/**
	 * Export a defined waveform to a destination reference in the DSO. The
	 * <code>WaveformExporter</code> defines the waveform in memory that is to
	 * be exported and defines the destination reference in the DSO for the
	 * export.
	 * <p>
	 * 
	 * @param aWaveformExporter
	 *            defines the waveform to export and the destination
	 *            reference in the DSO
	 */
	public void exportWaveformFor(WaveformExporter aWaveformExporter)
			throws WaveformExportException {

		// Exports the whole waveform into the window from point 1 to its own length.
		exportWaveformFor(aWaveformExporter, 1, aWaveformExporter.getWaveform().getLength());
	} // end exportWaveformFor method

	/**
	 * Export a defined waveform to a destination reference in the DSO within
	 * the defined window. The <code>WaveformExporter</code> defines the
	 * waveform in memory that is to be exported and defines the destination
	 * reference in the DSO for the export.
	 * <p>
	 * 
	 * @param aWaveformExporter
	 *            defines the waveform to export and the destination
	 *            reference in the DSO
	 * @param windowStart
	 *            the first sample of the destination to be written
	 * @param windowStop
	 *            the number of samples the destination is to hold
	 */
	public void exportWaveformFor(WaveformExporter aWaveformExporter,
			int windowStart, int windowStop) throws WaveformExportException {

		GpibDevice device = getDevice();
		VerticalSystemInterface theVerticalSystemProxy = getVerticalSystemProxy();

		String destinationName = aWaveformExporter.getDestinationName();
		Waveform theWaveform = aWaveformExporter.getWaveform();
		int myType = theWaveform.getDataType();

		// ----------------------------------------------------------------------
		// The proper amount of memory has to be allocated prior to
		// transferring the waveform. If memory of the wrong size has been
		// allocated, then the waveform is deleted and the correct number of
		// points are allocated.
		// ----------------------------------------------------------------------

		try {
			// If the reset fails, this is only logged. The export still goes on to the allocation
			// check below.
			resetWaveformFor(aWaveformExporter, windowStart, windowStop);
		} catch (WaveformExportException e) {
			System.err.println("WaveformAcessProxy>exportWaveform failed!");
		}

		// The data window written below stops at the smaller of windowStart + length - 1 and
		// windowStop. For example, start 101, length 500 and stop 400 give STOP 400.
		synchronized (device) {
			String replyIn = device.getReplyForQuery("ALLOCATE:WAVEFORM:"
					+ destinationName + "?");
			// The number is taken from after the first space, so a reply that carries a header
			// still parses. If there is no space, indexOf gives -1 and the whole reply is parsed.
			String theReplyIn = replyIn.substring(replyIn.indexOf(' ') + 1);

			int theirDestLength = Integer.parseInt(theReplyIn);
			
			// The reference is deleted and reallocated only when its size differs from windowStop.
			// If the sizes already match, only the window and the preamble are written.
			if (theirDestLength != windowStop) {

				String selectCommand = "";
				boolean wasSelected = false;
				boolean isSelected = false;

				String myStatus = theVerticalSystemProxy
						.getSelectedStateForWaveform(destinationName);
				if (myStatus.equals("1") || myStatus.equals("ON")) {
					isSelected = true;
				}

				if (true == isSelected) {

					// Remember the position so the selection can be restored
					wasSelected = true;
					String position = device.getReplyForQuery(destinationName
							+ ":POSITION?");
					selectCommand = destinationName + ":POSITION " + position;

				} // end if ( isSelected )

				// ----------------------------------------------------------------------
				// Delete the reference and allocate it anew.
				// ----------------------------------------------------------------------

				device.send("DELETE:WAVEFORM " + destinationName);
				device.send("DATA:DESTINATION " + destinationName + ";START 1");

				// PT_OFF is the negated horizontal offset in whole samples, rounded up and moved
				// by the window start. For example, an offset of -0.001 s with a scale of 1e-6 s
				// and windowStart 1 gives pt_off 1000 and xzero -0.001 + 1000 * 1e-6 = 0.
				int pt_off = 
					( ( int ) Math.ceil ( ( -1 * theWaveform.getHorizontalOffset() ) / theWaveform.getHorizontalScale() ) ) 
						- windowStart + 1;
				double xzero = theWaveform.getHorizontalOffset() + (pt_off * theWaveform.getHorizontalScale() );
				String myString = "WFMINPRE:PT_OFF " + pt_off + ";XZERO " 
					+ xzero + ";PT_FMT " 
					+ theWaveform.getPointFormat() + ";ENCDG BIN" 
					+ ";BN_FMT RI" + ";BYT_OR MSB" + ";NR_PT " 
					+ windowStop + ";BYT_NR 2";

				device.send(myString);
				device.setEotMode(0);

				// "CURVE #12" declares a block whose count has one digit, 2. Exactly the two bytes
				// written next therefore form one 16-bit point. Writing that single point is what
				// allocates the reference at NR_PT windowStop.
				device.send("CURVE #12");

				device.setEotMode(1);
				byte[] myBytes = new byte[2];
				myBytes[0] = (byte) 0x80;
				myBytes[1] = (byte) 0x00;
				// Write a single dummy point so the reference gets allocated
				device.writeBytes(myBytes, myBytes.length);

				if (true == wasSelected) {

					device.send(selectCommand);
					device.send("SELECT:" + destinationName + " ON");

				} // end if ( wasSelected )
				

			} // end if ( theirDestLength != windowStop )

			// ----------------------------------------------------------------------
			// Set the destination window for the data to be written.
			// ----------------------------------------------------------------------
			device.send("DATA:DESTINATION " + destinationName + ";START "
					+ windowStart + ";STOP "
					+ Math.min(windowStart + theWaveform.getLength() - 1, windowStop));

			String myGet = "WFMINPRE:";

			// A source that reports events is not treated as a failure here, and the curve is
			// written anyway.
			try {

				turnOnSource(destinationName);

			} catch (SourceInvalidException theE) {
			} // end catch ( SourceInvalidException theE )

			// Unlike the reallocation above, windowStart is not subtracted here. With an offset of
			// -0.001 s and a scale of 1e-6 s, pt_off is 1000 and xzero is 0. YZERO carries the
			// vertical offset directly, and YOFF stays 0.
			int pt_off = ( ( int ) Math.ceil ( ( -1 * theWaveform.getHorizontalOffset() ) / theWaveform.getHorizontalScale() ) ); 
			double xzero = theWaveform.getHorizontalOffset() + (pt_off * theWaveform.getHorizontalScale() );
			String myString = myGet + "PT_OFF " + pt_off + ";XZERO "
				+ xzero + ";XINCR "
				+ theWaveform.getHorizontalScale() + ";XUNIT \""
				+ theWaveform.getHorizontalUnits() + "\"" + ";YMULT "
				+ theWaveform.getVerticalScale() + ";YZERO "
				+ theWaveform.getVerticalOffset() + ";YOFF 0"
				+ ";YUNIT \"" + theWaveform.getVerticalUnits() + "\""
				+ ";PT_FMT " + theWaveform.getPointFormat() + ";ENCDG BIN"
				+ ";BN_FMT RI" + ";BYT_OR MSB" + ";NR_PT "
				+ theWaveform.getLength() + ";BYT_NR 2";

			device.send(myString);

			// EOT is off for the header only, so the 16-bit data written after it continues the
			// same CURVE message. EOT is turned back on before the data write so that the message
			// ends with the data.
			device.setEotMode(0);

			// This is the digit count of the byte total, which is the N of the header. For 1000
			// points the byte total is 2000, which has four digits, so the command is "CURVE
			// #42000" and exactly 2000 binary bytes must follow. If the count in the header and
			// the number of bytes written differ, the device reads the wrong data.
			int waveformLengthOfCurve = Integer.toString(
					theWaveform.getLength() * 2).length();

			int waveformDestLength = theWaveform.getLength();

			// ----------------------------------------------------------------------
			// Send the IEEE-488.2 block header [ #NLLLLLL ] where
			// # - sign preceding next values
			// N - number of digits in the count field
			// LLLLLL - number of bytes that follow
			// ----------------------------------------------------------------------

			String curveCommand = "CURVE #" + waveformLengthOfCurve + 
				waveformDestLength * 2; // Bytes!!!

			device.send(curveCommand);

			device.setEotMode(1);

			// ----------------------------------------------------------------------
			// Send the waveform data as 16-bit values.
			// ----------------------------------------------------------------------

			device.lock();
			try {

			switch (myType) {
				case ( SHORT ) :
					device.getGpibBus().writeDataShorts(((ShortWaveform)theWaveform).getData(),theWaveform.getLength());
					break;
				case ( INT ) :
					device.getGpibBus().writeDataShorts(((IntWaveform)theWaveform).getData (),theWaveform.getLength());
					break;
				case ( FLOAT ) :
					device.getGpibBus().writeDataShorts(((FloatWaveform)theWaveform).getData(),theWaveform.getLength());
					break;
			
				case ( DOUBLE ) :
					device.getGpibBus().writeDataShorts(((DoubleWaveform)theWaveform).getData(),theWaveform.getLength());
			}

			} finally {
				device.unlock();
			}
		} // end synchronized ( device )

	} // end exportWaveformFor method

	/**
	 * The proxy is fetched from the registry on first use and cached after that.
	 */
	public VerticalSystemInterface getVerticalSystemProxy() {
		if (null == verticalSystemProxy) {
			verticalSystemProxy = ScopeProxyRegistry.getRegistry()
					.getVerticalSystemProxy();
		}
		return verticalSystemProxy;
	}

	/**
	 * The <code>importWaveformFor</code> method imports the source waveform
	 * from the DSO into the waveform of the importer.
	 * 
	 * @param aWaveformImporter
	 *            defines the DSO source and the waveform to receive the
	 *            imported data
	 */
	public void importWaveformFor(WaveformImporter aWaveformImporter)
			throws WaveformImportException {

		try {

			// 64000000 is the same stop that requests the whole record, so this limit does not
			// narrow the window.
			newImportWaveformFor(aWaveformImporter, 64000000);

		} // end try
		catch (WaveformImportException theW) {
			throw theW;
		} // end catch
	} // end importWaveformFor method

	/**
	 * The <code>importWaveformFor</code> method imports the source waveform
	 * from the DSO into the waveform of the importer.
	 * 
	 * @param aWaveformImporter
	 *            defines the DSO source and the waveform to receive the
	 *            imported data
	 * @param maxStop
	 *            the highest sample index to import
	 */
	public void importWaveformFor(WaveformImporter aWaveformImporter,
			int maxStop) throws WaveformImportException {

		try {

			newImportWaveformFor(aWaveformImporter, maxStop);

		} // end try
		catch (WaveformImportException theW) {
			throw theW;
		} // end catch

	} // end importWaveformFor method

	/**
	 * The <code>oldImportWaveformFor</code> method imports the source
	 * waveform from the DSO into the waveform of the importer.
	 * 
	 * @param aWaveformImporter
	 *            defines the DSO source and the waveform to receive the
	 *            imported data
	 * @param maxStop
	 *            the highest sample index to import
	 */
	public void oldImportWaveformFor(WaveformImporter aWaveformImporter,
			int maxStop) throws WaveformImportException {

		WfmpreSystemInterface theWfmpreSystem = ScopeProxyRegistry.getRegistry()
				.getWfmpreSystemProxy();

		boolean error = false;

		byte[] transferData = new byte[128];
		String errorMessage = "";
		int inputLength = 0;

		String sourceName = aWaveformImporter.getSourceName();
		Waveform theWaveform = aWaveformImporter.getWaveform();
		int myType = theWaveform.getDataType();
		

		synchronized (getDevice()) {

			int priority = 5;
			double offset = 0;
			double multiplier = 1;
			double start = 0;
			double stop = 0;

			long beforeReadData = 0;
			long afterReadData = 0;

			try {
				// The priority is raised only for the transfer and restored afterwards. If it
				// cannot be read, 5 (Thread.NORM_PRIORITY) is restored instead.
				priority = Thread.currentThread().getPriority();
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			} // end try
			catch (Exception myE) {
				System.err.println("Could not change priority \n");
			} // end catch

			try {

				// Check to see if the waveform is on; you can't import
				if (!isSourceOn(sourceName)) {

					throw new WaveformImportException();

				} //end if ( ! isSourceOn ( sourceName ) )

				// ----------------------------------------------------------------------
				// Change processing so that the entire waveform is sent across for the
				// defined source
				// ----------------------------------------------------------------------
				theWfmpreSystem.setSource(sourceName);
				theWfmpreSystem.setDataStart(1);
				// STOP is set to the maximum first, so that NR_PT reports the whole record before
				// the window is narrowed.
				theWfmpreSystem.setDataStop(64000000); // Set Stop to Max

				// ----------------------------------------------------------------------
				// Get the number of points in the waveform and proceed according to
				// the definition of the number of points in the waveform.
				// ----------------------------------------------------------------------

				int myNr_Pt = theWfmpreSystem.getNr_pt(sourceName);

				// ----------------------------------------------------------------------
				// Convert the requested window (in percent) into sample indices.
				// ----------------------------------------------------------------------

				int newStop = 0;
				int newStart = 0;

				// For example, 1000 points with start 10 % and stop 50 % give newStop 500 and
				// newStart 101, so 400 points are read.
				newStop = ( int ) Math.round ( myNr_Pt * aWaveformImporter.getStopPercent() / 100.0 );

				if (maxStop < newStop) {
					newStop = maxStop;
				}
				newStart = (int) Math.round(myNr_Pt * aWaveformImporter.getStartPercent() / 100.0) + 1;

				theWfmpreSystem.setDataStart(newStart);
				theWfmpreSystem.setDataStop(newStop);

				// The waveform is resized to the window before the read, because each read fills
				// getLength() points.
				if (theWaveform.getLength() != (newStop - newStart + 1)) {
					theWaveform.setLength(newStop - newStart + 1);
				} // end if ( theWaveform.getLength () != ( newStop - newStart + 1 ) )

				// This is the case that we are importing FLOAT
				boolean floatingValues = theWfmpreSystem.getBn_Fmt().indexOf("FP") >= 0;

				if (floatingValues) {

					final int fpInputLength = Integer
							.toString(theWaveform.getLength() * 4).length();

					final double topDisplayChannel = 15.0;
					final double bottomDisplayChannel = -15.0;

					inputLength = fpInputLength + 2;

					double myYMaxima = topDisplayChannel;
					double myYMinima = bottomDisplayChannel;

					// ----------------------------------------------------------------------
					// Send a command to ascertain the highest point in the Y
					// portion of the Float
					// as well as the lowest point of the Y portion.
					// ----------------------------------------------------------------------

					MeasurementSystemInterface theMeasurementProxy;
					theMeasurementProxy = ScopeProxyRegistry.getRegistry()
						.getMeasurementSystemProxy();
				
					theMeasurementProxy.setImmediateSource1(sourceName);
					theMeasurementProxy.setImmediateType ("MAXIMUM");
				
					myYMaxima = theMeasurementProxy.getImmediateValue ();
					
					theMeasurementProxy.setImmediateType ("MINIMUM");
					
					myYMinima = theMeasurementProxy.getImmediateValue ();

					// For example, a maximum of 2.0 and a minimum of -1.0 give a multiplier of 3 /
					// 51200 = 0.00005859375 and an offset of -0.5. These same values are stored as
					// the vertical scale and offset after the read.
					multiplier = (myYMaxima - myYMinima) / 51200.0;
					// A flat source (maximum equal to minimum) has no span, so the display span is
					// used instead; its points then read back as the offset alone.
					if (0 == multiplier)
						multiplier = (topDisplayChannel - bottomDisplayChannel) / 51200.0;
					offset = -1 * (myYMaxima + myYMinima) / 2;

					// ----------------------------------------------------------------------
					// Change width to four bytes for floating point
					// transfer of the waveform from the DSO.
					// ----------------------------------------------------------------------

					theWfmpreSystem.setWidth(4);

					if (isSourceOn(sourceName)) {

						getDevice().lock();
						getDevice().sendNoLock("CURVE?");

						getDevice().receiveSetupNoLock();

						// ----------------------------------------------------------------------
						// Read out header information for the floating point
						// transfer of the waveform from the DSO.
						// ----------------------------------------------------------------------
						getDevice().getGpibBus().readDataBytes(transferData,
								inputLength);

						switch (myType) {

							case SHORT:

								getDevice().getGpibBus().readDataDoubles(
										((ShortWaveform) theWaveform).getData(),
										theWaveform.getLength(),
										1 / multiplier, offset);

								break;

							case INT:

								getDevice().getGpibBus().readDataDoubles(
										((IntWaveform) theWaveform).getData(),
										theWaveform.getLength(),
										1 / multiplier, offset);

								break;

							case FLOAT:

								getDevice().getGpibBus().readDataDoubles(
										((FloatWaveform) theWaveform)
												.getData(),
										theWaveform.getLength(),
										1 / multiplier, offset);

								break;
							case DOUBLE:

								getDevice().getGpibBus().readDataDoubles(
										((DoubleWaveform) theWaveform)
												.getData(),
										theWaveform.getLength(),
										1 / multiplier, offset);

								break;

						} // end switch ( myType )

					} //if ( isSourceOn ( sourceName ) )
					else {

						throw new WaveformImportException();

					} //end else

					// ----------------------------------------------------------------------
					// Read out terminal characters from the floating point transfer of the
					// waveform from the DSO to clear the input buffer of the computer,
					// then release the lock.
					// ----------------------------------------------------------------------

					getDevice().getGpibBus().readDataBytes(transferData, 128);

					getDevice().unlock();

					theWaveform.setVerticalScale(multiplier);
					theWaveform.setVerticalOffset(offset);

				} //end if ( floatingValues )
				else {

					// ----------------------------------------------------------------------
					// Change width to two bytes for Non-Floating point
					// transfer of the waveform from the DSO.
					// ----------------------------------------------------------------------

					inputLength = Integer.toString(theWaveform.getLength() * 2)
							.length()
							+ 2;

					theWfmpreSystem.setEncdg("RIBIN");
					theWfmpreSystem.setWidth(2);

					if (isSourceOn(sourceName)) {

						getDevice().lock();
						getDevice().sendNoLock("CURVE?");

						getDevice().receiveSetupNoLock();

						// ----------------------------------------------------------------------
						// Read out header information for the Non-Floating point
						// transfer of the waveform from the DSO.
						// ----------------------------------------------------------------------

						getDevice().getGpibBus().readDataBytes(transferData,
								inputLength);

						switch (myType) {

							case SHORT:

								getDevice().getGpibBus().readDataShorts(
										((ShortWaveform) theWaveform).getData(),
										theWaveform.getLength());

								break;

							case INT:

								getDevice().getGpibBus().readDataShorts(
										((IntWaveform) theWaveform).getData(),
										theWaveform.getLength());

								break;

							case FLOAT:

								getDevice().getGpibBus().readDataShorts(
										((FloatWaveform) theWaveform).getData(),
										theWaveform.getLength());

								break;

							case DOUBLE:

								getDevice().getGpibBus().readDataShorts(
										((DoubleWaveform) theWaveform)
												.getData(),
										theWaveform.getLength());

								break;

						} // end switch ( myType )

					} // end if ( isSourceOn ( sourceName ) )
					else {

						throw new WaveformImportException();

					} //end else

					// ----------------------------------------------------------------------
					// Read out terminal characters from the Non-floating
					// point transfer of the waveform from the DSO, then
					// release the lock.
					// ----------------------------------------------------------------------

					getDevice().getGpibBus().readDataBytes(transferData, 128);
					getDevice().unlock();

					theWaveform.setVerticalScale(theWfmpreSystem.getYmult());
					// This uses the same rule as the integer import: YOFF 10, YMULT 0.01 and YZERO
					// 0.5 give an offset of -0.4.
					theWaveform.setVerticalOffset((theWfmpreSystem.getYoff() * theWaveform
							.getVerticalScale())
							- theWfmpreSystem.getYzero());

				} //end else NON-floating

				theWaveform.setVerticalUnits(theWfmpreSystem.getYunit());

				// setup the waveformdefinition

				theWaveform.setHorizontalScale(theWfmpreSystem.getXincr());
				// PT_OFF 500, XINCR 1e-6 and XZERO 0 give a horizontal offset of -0.0005.
				theWaveform.setHorizontalOffset(
						(-1 * theWfmpreSystem.getPt_off() * theWaveform
								.getHorizontalScale())
								+ theWfmpreSystem.getXzero());
				theWaveform.setHorizontalUnits(theWfmpreSystem.getXunit());

				theWaveform.setPointFormat(theWfmpreSystem.getPt_fmt());

			} // end try
			catch (GpibTimeoutException e) {
				System.err
						.println("GpibTimeoutException occurred... no wfm transfered");
				error = true;

				getDevice().unlock();
			} catch (Exception myException) {
				System.err.println(this.getClass().getName()
						+ ".importWaveformFor: " + myException.getMessage());
				error = true;
				errorMessage = myException.getMessage();

				getDevice().unlock();
			} // end catch

			try {

				Thread.currentThread().setPriority(priority);

			} // end of try

			catch (Exception myE) {
				System.out.println("Could not return normal priority \n");

			} // end of catch

			if (error) {
				getDevice().unlock();
				throw new WaveformImportException(errorMessage);
			} // end if ( error )
		} // end synchronized ( getDevice() )

	} // end oldImportWaveformFor method

	/**
	 * The <code>newImportWaveformFor</code> method imports the source
	 * waveform from the DSO into the waveform of the importer.
	 * 
	 * @param aWaveformImporter
	 *            defines the DSO source and the waveform to receive the
	 *            imported data
	 * @param maxStop
	 *            the highest sample index to import
	 */
	public void newImportWaveformFor(WaveformImporter aWaveformImporter, int maxStop)
			throws WaveformImportException {

		long awfTime = 0;
		long beforeReadData = 0;
		long afterReadData = 0;
		boolean error = false;
		StringBuffer sb = new StringBuffer();
		String errorMessage = "";
		if ( isDebug() ) {
			System.out.println();
			tek.util.Debug.whereAmI();
			System.out.println("*** START ***");
			
			GpibDevice device = ScopeProxyRegistry.getRegistry().getGpibDevice();
			device.setMonitorIO(true);
			device.setPause(false);
		}

		String sourceName = aWaveformImporter.getSourceName();
		Waveform theWaveform = aWaveformImporter.getWaveform();
		
		synchronized (getDevice()) {

			int priority = 5;

			try {
				// The priority is raised only for the transfer and restored after it. If it cannot
				// be read, 5 (Thread.NORM_PRIORITY) is restored.
				priority = Thread.currentThread().getPriority();
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			} // end try
			catch (Exception myE) {
				System.err.println("Could not change priority \n");
			} // end catch

			try {
				WfmpreSystemInterface theWfmpreProxy = ScopeProxyRegistry.getRegistry()
				.getWfmpreSystemProxy();

				// Check to see if the waveform is on
				// You can't import OFF Source wfm's
				if ( !isSourceOn( sourceName ) ) {
					throw new WaveformImportException();
				} //end if ( ! isSourceOn ( sourceName ) )

				// ----------------------------------------------------------------------
				// Change processing so that the entire waveform is sent across for the
				// defined source
				// ----------------------------------------------------------------------
				char chFirst = sourceName.charAt(0);
				// Any name starting with C or c takes this branch. Both branches end with the
				// requested source as the last SOURCE sent.
				if (chFirst == 'C' || chFirst == 'c') {
					// Source is Channels so use Channel parameter
					// Otherwise Math or Ref can be used directly
					sb.append("DATA:SOURCE CH1;SOURCE ");
				} else {
					sb.append("DATA:SOURCE ");
				}
				sb.append(sourceName).append(";START 1;STOP 64000000");
				getDevice().send(sb.toString());
				sb.setLength(0);
				
				// ----------------------------------------------------------------------
				// Test to see if the WFM data is NOT in the expected binary format.
				// If it is not, then set it.
				// ----------------------------------------------------------------------
				theWfmpreProxy.updateWfmOutPre();
				// The first letter decides the mode. 'R' keeps 16-bit signed integers, and
				// anything else switches to 32-bit floating point. An empty BN_FMT throws here and
				// surfaces as a WaveformImportException.
				if ( theWfmpreProxy.getWopBN_FMT().charAt(0) == 'R') { 
					// Integer data
					if ( !theWfmpreProxy.getWopENCDG().startsWith("BIN") || 
						 !theWfmpreProxy.getWopBYT_OR().startsWith("MSB") 	||
						 !theWfmpreProxy.getWopBN_FMT().startsWith("RI") ||
						 theWfmpreProxy.getWopBYT_NR() != 2 ||
						 theWfmpreProxy.getWopBIT_NR() != 16) {
						theWfmpreProxy.setWfmOutPreWfmFormat("BYT_NR 2;BIT_NR 16;ENCDG BIN;BN_FMT RI;BYT_OR MSB");
						theWfmpreProxy.updateWfmOutPre();						
					} // END if ( Wrong Data format )
				}
				else { 
					// Otherwise import as floating point data
					if ( !theWfmpreProxy.getWopENCDG().startsWith("BIN") || 
						 !theWfmpreProxy.getWopBYT_OR().startsWith("MSB") 	||
						 theWfmpreProxy.getWopBYT_NR() != 4 ||
						 theWfmpreProxy.getWopBIT_NR() != 32) {
						theWfmpreProxy.setWfmOutPreWfmFormat("BYT_NR 4;BIT_NR 32;ENCDG BIN;BN_FMT FP;BYT_OR MSB");
						theWfmpreProxy.updateWfmOutPre();						
					} // END if ( Wrong Data format )
				}
				
				// NR_PT is read after STOP has been set to 64000000 and the format has been fixed,
				// so it counts the whole record of the source.
				int nr_pt = theWfmpreProxy.getWopNR_PT(); 
				
				// Percentages within 1e-7 of 0 and 100 count as the full record. This way,
				// floating-point error in the importer's percentages does not trim the ends.
				if ( aWaveformImporter.getStartPercent() < 0.0000001 && 
					 aWaveformImporter.getStopPercent() > 99.9999999 ) {
					// Copy the entire waveform!
					theWaveform.setLength(nr_pt);
					if ( isDebug() ) {
						System.out.println();
						System.out.println("*** Import entire waveform");
						System.out.println("*** Waveform Length: "+nr_pt);						
					}
				}
				else {
					// Offset of the first sample, in sample intervals
					double t = theWfmpreProxy.getWopXZERO() / theWfmpreProxy.getWopXINCR();
					
					// Use nr_pt to compute the start and stop sample point
					double sp = nr_pt * ( aWaveformImporter.getStartPercent()/100.0 ) - t;
					// For example, nr_pt 1000, start 10 %, stop 50 % and XZERO 0 give t 0, sp 100
					// and ep 500, so samples 101 to 500 are requested. t moves both ends by the
					// offset of the first sample, measured in sample intervals.
					double ep = nr_pt * ( aWaveformImporter.getStopPercent()/100.0 ) - t;
					
					// Force the start and stop samples to integers
					int newStart =  ((int) Math.ceil ( sp ) ) + 1;
					// Subtracting 0.001 keeps an ep that is an exact integer from reaching one
					// extra sample. With ep 500, floor(499.999) + 1 gives 500, not 501. The result
					// is also capped at maxStop.
					int newStop = Math.min ( (int)Math.floor( ep - 0.001 ) + 1, maxStop);
					
					// Equal or crossing percentages end up here. For example, start and stop both
					// at 10 % of 1000 give newStart 101 and newStop 100.
					if ( newStart > newStop ) {
						throw new WaveformImportException ( "DATA:STOP < START" );
					}

					// Send the START and STOP points to the device
					sb.append("DATA:START ").append(newStart).append(";STOP ").append(newStop);
					getDevice().send(sb.toString());
					sb.setLength(0);
					
					// Update the Wfmout Prologue and set the new waveform length...
					theWfmpreProxy.updateWfmOutPre();
					// The length is read back from NR_PT instead of being computed as newStop -
					// newStart + 1. This keeps the waveform exactly as long as the data the device
					// will send.
					int length = theWfmpreProxy.getWopNR_PT();
					theWaveform.setLength(length);
					if ( isDebug() ) {
						System.out.println();
						System.out.println("*** Import segment of waveform");
						System.out.println("*** Waveform Length: "+nr_pt);
						System.out.println("*** Start: "+aWaveformImporter.getStartPercent()+"% >>> sample index "+newStart);						
						System.out.println("*** Stop:  "+aWaveformImporter.getStopPercent()+"% >>> sample index "+newStop);	
						System.out.println("*** Segment Length: "+length);						
					}
			
				}
				
				// ----------------------------------------------------------------------
				// Read the curve.
				// ----------------------------------------------------------------------

				if ( theWfmpreProxy.getWopBN_FMT ( ).equalsIgnoreCase ( "FP" ) ) {
					// Floating point data
					importFloatWaveform ( theWaveform, sourceName );
				}
				else {
					// Integer data
					importIntWaveform ( theWaveform, sourceName );
				}
				
				// Setup the waveform parameters...
				theWaveform.setVerticalUnits(theWfmpreProxy.getWopYUNIT());

				theWaveform.setHorizontalScale(theWfmpreProxy.getWopXINCR());
				// This reverses the PT_OFF that export writes. PT_OFF 1000, XINCR 1e-6 and XZERO 0
				// give a horizontal offset of -0.001.
				theWaveform.setHorizontalOffset((-1 * theWfmpreProxy.getWopPT_OFF() * theWaveform.getHorizontalScale())+ theWfmpreProxy.getWopXZERO());
				theWaveform.setHorizontalUnits(theWfmpreProxy.getWopXUNIT());
				theWaveform.setPointFormat(theWfmpreProxy.getWopPT_FMT());

			} // end try
			catch (WaveformImportException theWIE) {
				error = true;
				errorMessage = theWIE.getMessage();
			}
			catch (GpibTimeoutException e) {
				System.err
				.println("GpibTimeoutException occurred... no wfm transfered");
				error = true;

				getDevice().unlock();
			} catch (Exception myException) {
				System.err.println(this.getClass().getName() + ".importWaveformFor: " + myException.getMessage());
				error = true;
				errorMessage = myException.getMessage();

				getDevice().unlock();
			} finally {
				getDevice().unlock();
			}

			// restore the thread priority...
			try {

				Thread.currentThread().setPriority(priority);

			} // end of try

			catch (Exception myE) {
				System.out.println("Could not return normal priority \n");

			} // end of catch

			if (error) {
				throw new WaveformImportException(errorMessage);
			} // end if ( error )
			
			if ( isDebug() ) {
				tek.util.Debug.whereAmI();
				System.out.println("*** FINI ***");

				// debug is static, so this clears tracing for every instance once a traced import
				// has finished.
				setDebug(false);

				GpibDevice device = ScopeProxyRegistry.getRegistry().getGpibDevice();
				device.setMonitorIO(false);
				device.setPause(false);
			}			
		} // END Synchronized(getDevice())

	} // end newImportWaveformFor method

	/**
	 * Reads the curve as 16-bit signed integers, most significant byte first. It sets the vertical
	 * scale and offset from the preamble before the data is read.
	 */
	private void importIntWaveform ( Waveform theWaveform, String sourceName ) throws WaveformImportException {
		long awfTime = 0;
		long beforeReadData = 0;
		boolean error = false;
		String errorMessage = "";

		try {
			WfmpreSystemInterface theWfmpreProxy = ScopeProxyRegistry.getRegistry()
			.getWfmpreSystemProxy();

			// ----------------------------------------------------------------------
			// Import an integer representation of the waveform, so make sure
			// the encoding is binary 16-bit signed integers, MSB first.
			// ----------------------------------------------------------------------

			if ( !theWfmpreProxy.getWopBN_FMT ( ).equalsIgnoreCase ( "RI" ) ||
				 !theWfmpreProxy.getWopBYT_OR ( ).equalsIgnoreCase ( "MSB" ) ||
				 theWfmpreProxy.getWopBYT_NR ( ) != 2 ) {

				theWfmpreProxy.setWfmOutPreWfmFormat ( "ENCDG BIN;BYT_NR 2;BN_FMT RI;BYT_OR MSB" );
		
			}

			theWaveform.setVerticalScale(theWfmpreProxy.getWopYMULT());
			// Vertical offset = YOFF * YMULT - YZERO. For example, YOFF 10, YMULT 0.01 and YZERO
			// 0.5 give 0.1 - 0.5 = -0.4.
			theWaveform.setVerticalOffset((theWfmpreProxy.getWopYOFF() * theWfmpreProxy.getWopYMULT())- theWfmpreProxy.getWopYZERO());

			// ----------------------------------------------------------------------
			// Request the curve data from the DSO.
			// ----------------------------------------------------------------------
			
			if ( isDebug() ) {
				
				System.out.println ( "SEND:  CURVE?" );
				System.out.flush ();

			} //end if ( isDebug() )
			
			// The lock is held from CURVE? through the trailing read. The finally block releases
			// it on every path, including exceptions.
			getDevice().lock();
			getDevice().sendNoLock("CURVE?");
			getDevice().receiveSetupNoLock();

			// ----------------------------------------------------------------------
			// Read out header information for the Non-Floating point
			// transfer of the waveform from the DSO.
			// ----------------------------------------------------------------------	

			int inputLength = Integer.toString(theWaveform.getLength() * 2).length() + 2;
			byte [] transferData = new byte[128];
			int myReturnCount = 0;
			
			getDevice().getGpibBus().readDataBytes(transferData, inputLength);

			if ( isDebug() ) {

				System.out.print ( "*** CURVE? Header: " );
				for ( int hdr = 0; hdr < inputLength; hdr++ ) {
					System.out.print((char) transferData[hdr]);
				}
				System.out.println();

			} //end if ( isDebug() )


			switch (theWaveform.getDataType()) {
				case SHORT:

					if ( isDebug() ) {
						System.out.println ( "*** READ BUFFER: getDevice().getGpibBus().readDataShorts(((ShortWaveform) theWaveform).getData(),theWaveform.getLength())" );
						System.out.println ( "    Receiving array length: " + ((ShortWaveform) theWaveform).getLength () );
						System.out.println ( "    Data Points to read:    " + theWaveform.getLength () );
						System.out.flush ();
						Debug.pause ();
					} // end if ( isDebug() )

					getDevice().getGpibBus().readDataShorts(((ShortWaveform) theWaveform).getData(),theWaveform.getLength());

					break;

				case INT:

					getDevice().getGpibBus().readDataShorts(((IntWaveform) theWaveform).getData(),theWaveform.getLength());

					break;

				case FLOAT:

					getDevice().getGpibBus().readDataShorts(((FloatWaveform) theWaveform).getData(),theWaveform.getLength());

					break;

				case DOUBLE:

					getDevice().getGpibBus().readDataShorts(((DoubleWaveform) theWaveform).getData(),theWaveform.getLength());

					break;

			} // end switch ( myType )

			getDevice().getGpibBus().readDataBytes(transferData, 128);

		} // end try
		catch (GpibTimeoutException e) {
			System.err.println("GpibTimeoutException occurred... no wfm transfered");
			error = true;
			if ( isDebug() ) {

				System.out.println ( "*** EXCEPTION!" );
				System.out.flush ();
				Debug.pause ();

			} //end if ( isDebug() )
		} 
		catch (Exception myException) {
			System.err.println(this.getClass().getName() + ".importWaveformFor: " + myException.getMessage());
			error = true;
			errorMessage = myException.getMessage();

			if ( isDebug() ) {

				System.out.println ( "*** EXCEPTION!" );
				System.out.flush ();
				Debug.pause ();

			} //end if ( isDebug() )
		} // end catch
		finally {
			getDevice().unlock();
		}

		if (error) {

			throw new WaveformImportException(errorMessage);

		} // end if ( error )
	
	}
	/**
	 * Reads the curve as floating point. It scales the data from the measured maximum and minimum
	 * of the source so that it fits the waveform's storage.
	 */
	private void importFloatWaveform ( Waveform theWaveform, String sourceName ) throws WaveformImportException {

		long awfTime = 0;
		long beforeReadData = 0;
		boolean error = false;
		String errorMessage = "";

		try {
			
			// ----------------------------------------------------------------------
			// Import the waveform using floating point format, scaled from
			// the measured minimum and maximum of the source.
			// ----------------------------------------------------------------------
			
			final double TOP_DISPLAY_CHANNEL = 15.0;
			final double BOTTOM_DISPLAY_CHANNEL = -15.0;

			double myYMaxima = TOP_DISPLAY_CHANNEL;
			double myYMinima = BOTTOM_DISPLAY_CHANNEL;
			double multiplier = 1;
			double offset = 0;

			// ----------------------------------------------------------------------
			// Send a command to ascertain the highest point in the Y
			// portion of the Float
			// as well as the lowest point of the Y portion.
			// ----------------------------------------------------------------------
			
			MeasurementSystemInterface theMeasurementProxy;
			theMeasurementProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
			WfmpreSystemInterface theWfmpreProxy = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
			
			// The maximum and the minimum are two separate immediate measurements of the same
			// source. The source must be set before the type.
			theMeasurementProxy.setImmediateSource1(sourceName);
			theMeasurementProxy.setImmediateType ("MAXIMUM");

			myYMaxima = theMeasurementProxy.getImmediateValue ();

			theMeasurementProxy.setImmediateType ("MINIMUM");

			myYMinima = theMeasurementProxy.getImmediateValue ();

			// The measured span is divided by 38400 and centred by the offset. For example, a
			// maximum of 2.0 and a minimum of -1.0 give a multiplier of 3 / 38400 = 0.000078125
			// and an offset of -0.5. The data is read scaled by 1 / multiplier and shifted by the
			// offset.
			multiplier = (myYMaxima - myYMinima) / (2 * 60 * 320.0);
			// A flat source (maximum equal to minimum) has no span, so the display span is used
			// instead; its points then read back as the offset alone.
			if (0 == multiplier)
				multiplier = (TOP_DISPLAY_CHANNEL - BOTTOM_DISPLAY_CHANNEL) / (2 * 60 * 320.0);
			offset = -1 * (myYMaxima + myYMinima) / 2;

			theWaveform.setVerticalScale(multiplier);
			theWaveform.setVerticalOffset(offset);

			// ----------------------------------------------------------------------
			// Request the curve data from the DSO.
			// ----------------------------------------------------------------------
			
			getDevice().lock();
			getDevice().sendNoLock("CURVE?");
			getDevice().receiveSetupNoLock();

			// ----------------------------------------------------------------------
			// Read out header information for the floating point
			// transfer of the waveform from the DSO.
			// ----------------------------------------------------------------------

			int inputLength = Integer.toString(theWaveform.getLength() * 4).length() + 2;
			byte [] transferData = new byte[128];
			getDevice().getGpibBus().readDataBytes(transferData, inputLength);

			switch (theWaveform.getDataType() ) {
				case SHORT:

					getDevice().getGpibBus().readDataDoubles(((ShortWaveform) theWaveform).getData(),theWaveform.getLength(),1 / multiplier, offset);

					break;

				case INT:

					getDevice().getGpibBus().readDataDoubles(((IntWaveform) theWaveform).getData(),theWaveform.getLength(),1 / multiplier, offset);

					break;

				case FLOAT:

					getDevice().getGpibBus().readDataDoubles(((FloatWaveform) theWaveform).getData(),theWaveform.getLength(),1 / multiplier, offset);

					break;
				case DOUBLE:

					getDevice().getGpibBus().readDataDoubles(((DoubleWaveform) theWaveform).getData(),theWaveform.getLength(),1 / multiplier, offset);

					break;

			} // end switch ( myType )

			// ----------------------------------------------------------------------
			// Read out terminal characters from the floating point transfer of the
			// waveform from the DSO.
			// ----------------------------------------------------------------------

			getDevice().getGpibBus().readDataBytes(transferData, 128);

		} // end try
		catch (GpibTimeoutException e) {
			System.err.println("GpibTimeoutException occurred... no wfm transfered");
			error = true;
		} 
		catch (Exception myException) {
			System.err.println(this.getClass().getName() + ".importWaveformFor: " + myException.getMessage());
			error = true;
			errorMessage = myException.getMessage();
		} // end catch
		finally {
			getDevice().unlock();
		}

		if (error) {

			throw new WaveformImportException(errorMessage);

		} // end if ( error )
	} // end importFloatWaveform method

	/**
	 * The <code>isReferenceAllocated</code> method queries the DSO to
	 * determine if the reference location is allocated in the DSO.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> contains the name of the
	 *            DSO reference location
	 * @return a <code>boolean</code> value of true if the reference is
	 *         allocated in the DSO and false otherwise
	 */
	public boolean isReferenceAllocated(String sourceName) {

		int theNowOfPoints = 0;
		int theNewOfPoints = 0;
		boolean isAllocated = false;

		String theResult;
		theResult = getDevice().getReplyForQuery("ALLOCATE:WAVEFORM:"
				+ sourceName + "?");

		// The reply must be a bare integer. Any non-zero value counts as allocated.
		theNewOfPoints = new Integer(theResult).intValue();

		if (0 == theNewOfPoints) {
			isAllocated = false;
		} // end if(0==theNewOfPoints)
		else {
			isAllocated = true;
		} // end else

		return isAllocated;
	} // end isReferenceAllocated method

	/**
	 * The <code>isSourceAcquired</code> method checks whether the source
	 * name is one of the acquired channels.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> contains the name of the
	 *            DSO source
	 * @return a <code>boolean</code> value if the source is a channel
	 */
	public boolean isSourceAcquired(String sourceName) {

		String mySourceList = "CH1 CH2 CH3 CH4";
		boolean isSourceDefined = false;
		int foundIt = -1;

		// The match is by substring and ignores case, so partial names such as "CH" also count as
		// found.
		foundIt = mySourceList.indexOf(sourceName.toUpperCase());

		if (foundIt >= 0) {
			isSourceDefined = true;
		} // end if ( foundIt >= 0 )
		else {
			isSourceDefined = false;
		} // end else

		return isSourceDefined;
	} // end isSourceAcquired method

	/**
	 * The <code>isSourceMath</code> method checks whether the source name is
	 * one of the math waveforms.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> contains the name of the
	 *            DSO source
	 * @return a <code>boolean</code> value if the source is for Math
	 */
	public boolean isSourceMath(String sourceName) {

		String mySourceList = "MATH1 MATH2 MATH3 MATH4";
		boolean isSourceDefined = false;
		int foundIt = -1;
		int myThatPlace = 0;

		// The match is by substring and ignores case, so partial names such as "MATH" also match.
		foundIt = mySourceList.indexOf(sourceName.toUpperCase());

		if (foundIt >= 0) {
			isSourceDefined = true;
		} // end if ( foundIt >= 0 )
		else {
			isSourceDefined = false;
		} // end else

		return isSourceDefined;
	} // end isSourceMath method

	/**
	 * The <code>isSourceOn</code> method queries the DSO to get the current
	 * state (display status) of the source to show if it is on or off.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> contains the name of the
	 *            DSO source
	 * @return a <code>boolean</code> value of true if the source is displayed
	 */
	public boolean isSourceOn(String sourceName) {

		VerticalSystemInterface theVertProxy = getVerticalSystemProxy();
		return theVertProxy.isWaveformDisplayed(sourceName);

	} // end isSourceOn method


	/**
	 * The <code>isSourceReference</code> method checks whether the source
	 * name is one of the reference waveforms.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> contains the name of the
	 *            DSO source
	 * @return a <code>boolean</code> value if the source is a reference
	 */
	public boolean isSourceReference(String sourceName) {

		String mySourceList = "REF1 REF2 REF3 REF4";
		boolean isSourceDefined = false;
		int foundIt = -1;

		// The match is by substring and ignores case, so partial names such as "REF" also match.
		foundIt = mySourceList.indexOf(sourceName.toUpperCase());

		if (foundIt >= 0) {
			isSourceDefined = true;
		} // end if ( foundIt >= 0 )
		else {
			isSourceDefined = false;
		} // end else

		return isSourceDefined;
	} // end isSourceReference method

	/**
	 * resetWaveformFor
	 * Exports the waveform of the exporter over the whole length of the
	 * waveform.
	 * 
	 * @exception WaveformExportException 
	 */
	public void resetWaveformFor(WaveformExporter aWaveformExporter)
			throws WaveformExportException{

		// This performs a full export over points 1 to the waveform length.
		exportWaveformFor ( aWaveformExporter, 1, aWaveformExporter.getWaveform().getLength() );

	} // end resetWaveformFor method

	/**
	 * resetWaveformFor
	 * Resets the Ref destination to the size
	 * indicated by windowStop;
	 * the preamble of the destination is based on the
	 * properties of the waveform that is passed in.
	 * 
	 * @exception WaveformExportException 
	 */
	public void resetWaveformFor(WaveformExporter aWaveformExporter,
			int windowStart, int windowStop)
			throws WaveformExportException {

		GpibDevice device = getDevice();
		VerticalSystemInterface theVerticalSystemProxy = getVerticalSystemProxy ( );
		String destinationName = aWaveformExporter.getDestinationName();
		Waveform theWaveform = aWaveformExporter.getWaveform();
		int myType = theWaveform.getDataType();
		boolean isSelected = false;

		synchronized( device ) {

			// The device monitor and the device lock are both held from the status query through
			// the restore of the selection.
			device.lock();
			try {
			String myStatus = theVerticalSystemProxy.getSelectedStateForWaveform(destinationName);
			
			
			if ( myStatus.equals ("1") ||  myStatus.equals ( "ON" ) ) {
				
				isSelected = true;
			
			}

			String selectCommand;

			// The position is read before the reference is deleted, so it can be sent back once
			// the reference exists again.
			if ( true == isSelected ) {

				String position = device.getReplyForQuery(destinationName + ":POSITION?" );
				selectCommand = destinationName + ":POSITION " + position;
				
			} // end if ( isSelected )
			else {

				selectCommand = "";
				
			} // end else

			String myReturn = device.getReplyForQuery("ALLOCATE:WAVEFORM:" + destinationName + "?");
			int myCurrentAllocation = Integer.parseInt ( myReturn.substring(myReturn.indexOf(' ') + 1 ) );

			// The reference is always deleted here, whatever its current allocation.
			device.send("DELETE:WAVEFORM " + destinationName );

			// Writing a single point at windowStop allocates the destination
			device.send("DATA:DESTINATION " + destinationName + ";START "
					+ windowStop);

			int pt_off = ( ( int ) Math.ceil ( ( -1 * theWaveform.getHorizontalOffset() ) / theWaveform.getHorizontalScale() ) )
					- windowStart + 1;
			double xzero = theWaveform.getHorizontalOffset() + (pt_off * theWaveform.getHorizontalScale() );
			// The preamble describes only the one dummy point, with zero offsets. The real offsets
			// are written by the export that follows.
			String myString = "WFMINPRE:BYT_NR 2;ENCDG BIN;BN_FMT RI;BYT_OR MSB;NR_PT 1;PT_FMT "
				+ theWaveform.getPointFormat()
				+ ";XUNIT \"" + theWaveform.getHorizontalUnits() + "\""
				+ ";XINCR " + theWaveform.getHorizontalScale()
				+ ";XZERO 0.0"
				+ ";PT_OFF 0"
				+ ";YUNIT \"" + theWaveform.getVerticalUnits() + "\""
				+ ";YMULT " + theWaveform.getVerticalScale()
				+ ";YOFF 0.0"
				+ ";YZERO 0.0";

			device.send(myString);
			device.setEotMode(0);
			// This header declares a one-digit count of 2, so the two bytes written below are the
			// whole block. With START set to windowStop, this single point gives the destination
			// windowStop points.
			device.send("CURVE #12");
			device.setEotMode(1);

			byte[] bitsToWrite = new byte[]{ ((byte) 0x80), ((byte) 0x00) };
			device.writeBytes(bitsToWrite, bitsToWrite.length);

			if ( true == isSelected ) {

				device.send(selectCommand);
				device.send("SELECT:" + destinationName + " ON");

			} // end  if ( isSelected )
			
			} finally {
				device.unlock();
			}

		} // end synchronized ( device )

	} // resetWaveformFor

	/**
	 * The <code>selectSource</code> method is a command to the DSO to select
	 * the waveform reference location as the current one for front panel
	 * control.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> the name of the DSO
	 *            reference to be selected
	 */
	public void selectSource(String sourceName) {

		getVerticalSystemProxy().setSelectControl ( sourceName );

	} // end selectSource method

	/**
	 * The <code>turnOffSource</code> method is a command to the DSO to turn
	 * off the display of the waveform.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> the name of the DSO
	 *            source
	 */
	public void turnOffSource(String sourceName) {

		// If the waveform display is already off, then cleanly exit this
		// method.
		if (!isSourceOn(sourceName)) {
			return;
		} // end if(!isSourceOn(sourceName))

		getVerticalSystemProxy().setSelectedStateForWaveform(sourceName, "OFF");

	} // end turnOffSource method

	/**
	 * The <code>turnOnSource</code> method is a command to the DSO to turn on
	 * the display of the waveform.
	 * 
	 * @param sourceName
	 *            as a <code>java.lang.String</code> the name of the DSO
	 *            source
	 * @exception SourceInvalidException
	 *            if the DSO reports events after turning the source on
	 */
	public void turnOnSource(String sourceName) throws SourceInvalidException {


		synchronized (getDevice()) {

			// The lock is taken before the state check, and every exit below releases it.
			getDevice().lock();
			try {

			// If the waveform display is already on, then cleanly exit this method.
			if (isSourceOn(sourceName)) {
				getDevice().unlock();
				return;

			} // end if(isSourceOn(sourceName))

			// ----------------------------------------------------------------------
			// Set the event status enable mask and clear the event status
			// register before turning the source on.
			// ----------------------------------------------------------------------

			getDevice().send( "DESE 120" );

			String vpReturn = getDevice().getReplyForQuery("*ESR?");

			getVerticalSystemProxy().setSelectedStateForWaveform(sourceName, "ON");

			vpReturn = getDevice().getReplyForQuery("*ESR?");

			String theEventReply;

			// Only the exact reply "64" takes this path. Here one queued event is read and dropped
			// before the event that is checked, and any other reply reads the event directly.
			if (vpReturn.equalsIgnoreCase("64")) {

				// Read and discard the pending event, clear the status
				// register, then read the event to be checked
				getDevice().getReplyForQuery("EVENT?");
				vpReturn = getDevice().getReplyForQuery("*ESR?");
				theEventReply = getDevice().getReplyForQuery("EVENT?");

				getDevice().send("APPMENU ACTIVATE");
			} // end if
			else {

				theEventReply = getDevice().getReplyForQuery("EVENT?");

			} // end else

			// Restore the default event status enable mask
			getDevice().send("DESE " + getDevice().getDefaultDeseValue());

			// Test for the event state...
			int theEvents = Integer.valueOf(theEventReply).intValue();

			// The event reply must parse as an integer. Any non-zero code means the source is
			// reported invalid, and the lock is released before throwing.
			if (0 != theEvents) {

				getDevice().unlock();
				throw new SourceInvalidException("Source: " + sourceName
						+ " invalid. \n");

			} // end if ( 0 != theEvents )

			getDevice().unlock();
			} catch (RuntimeException theE) {
				getDevice().unlock();
				throw theE;
			}
		} // end synchronized ( getDevice() )

	} // end turnOnSource method

	/**
	 * Imports a window of one FastFrame frame of the source into the
	 * waveform of the importer.
	 * 
	 * @param aWaveformImporter
	 *            defines the DSO source and the waveform to receive the
	 *            imported data
	 * @param frameNumber
	 *            the frame to import
	 * @param maxStop
	 *            the highest sample index to import
	 */
	public void importWaveformFrameFor(WaveformImporter aWaveformImporter, int frameNumber, int maxStop)
			throws WaveformImportException {

		WfmpreSystemInterface theWfmpreSystem = ScopeProxyRegistry.getRegistry()
				.getWfmpreSystemProxy();

		HorizontalSystemInterface theHorizontalSystem = ScopeProxyRegistry
				.getRegistry().getHorizontalSystemProxy();

		boolean error = false;

		byte[] transferData = new byte[128];
		String errorMessage = "";
		int inputLength = 0;

		String sourceName = aWaveformImporter.getSourceName();
		Waveform theWaveform = aWaveformImporter.getWaveform();
		int myType = theWaveform.getDataType();
		synchronized (getDevice()) {
			int priority = 5;
			double offset = 0;
			double multiplier = 1;

			try {

				priority = Thread.currentThread().getPriority();
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
			} // end try

			catch (Exception myE) {
				System.err.println("Could not change priority \n");
			} // end catch

			try {

				// Check the fastframe status... if on then you can ask for the
				// frame that you want else no point

				String theFastFrameStatusString = theHorizontalSystem
						.getFastframeState();
				// Only the reply "1" counts as FastFrame on. A frame number above the frame count
				// is rejected.
				if (theFastFrameStatusString.equals("1")) {
					int theFrameCount = theHorizontalSystem.getFastframeCount();

					if (theFrameCount < frameNumber) {

						throw new WaveformImportException();

					} //end if ( theFrameCount < frameNumber )
				} //end if ( theFastFrameStatusString.equals ( "1" ) )
				else {

					throw new WaveformImportException();

				} // end else

				// Check to see if the waveform is on; you can't import
				if (isSourceOn(sourceName)) {

					// ----------------------------------------------------------------------
					// Select the source and the frame to be transferred
					// ----------------------------------------------------------------------
					theWfmpreSystem.setSource(sourceName);
					theHorizontalSystem.setFastframeSelected(sourceName, frameNumber);

					// The percentages are applied to the length of one frame, not to the whole
					// record.
					int myNr_Pt = theHorizontalSystem.getFastframeLength();

					// ----------------------------------------------------------------------
					// Convert the requested window (in percent) into sample indices.
					// ----------------------------------------------------------------------

					int newStop = 0;
					int newStart = 0;

					newStop = (int) Math.round(myNr_Pt * aWaveformImporter.getStopPercent() / 100.0);

					if (maxStop < newStop) {

						newStop = maxStop;
					}
					newStart = (int) Math.round(myNr_Pt * aWaveformImporter.getStartPercent() / 100.0) + 1;

					theWfmpreSystem.setDataStart(newStart);
					theWfmpreSystem.setDataStop(newStop);

					// ----------------------------------------------------------------------
					// Set dataframeStart and dataframeStop explicitly, rather than
					// rely on the system defaults.
					// ----------------------------------------------------------------------

					theWfmpreSystem.setDataframeStart(frameNumber);
					theWfmpreSystem.setDataframeStop(frameNumber);

					if (theWaveform.getLength() != (newStop - newStart + 1)) {
						theWaveform.setLength(newStop - newStart + 1);
					} // end if ( theWaveform.getLength () != ( newStop - newStart + 1 ) )

					// This is the case that we are importing FLOAT
					boolean floatingValues = theWfmpreSystem.getBn_Fmt().indexOf("FP") >= 0;

					if (floatingValues) {

						final int fpInputLength = Integer
								.toString(theWaveform.getLength() * 4).length();

						final double topDisplayChannel = 15.0;
						final double bottomDisplayChannel = -15.0;

						inputLength = fpInputLength + 2;

						double myYMaxima = topDisplayChannel;
						double myYMinima = bottomDisplayChannel;

						// ----------------------------------------------------------------------
						// Send a command to ascertain the highest point in the Y
						// portion of the Float
						// as well as the lowest point of the Y portion.
						// ----------------------------------------------------------------------

						MeasurementSystemInterface theMeasurementProxy;
						theMeasurementProxy = ScopeProxyRegistry.getRegistry()
								.getMeasurementSystemProxy();

						theMeasurementProxy.setImmediateSource1(sourceName);
						theMeasurementProxy.setImmediateType ( "MAXIMUM" );

						myYMaxima = theMeasurementProxy.getImmediateValue ();

						theMeasurementProxy.setImmediateType ( "MINIMUM" );

						myYMinima = theMeasurementProxy.getImmediateValue ();

						// The span is divided by 38400, as in importFloatWaveform. A maximum of
						// 2.0 and a minimum of -1.0 give 0.000078125 with an offset of -0.5.
						multiplier = (myYMaxima - myYMinima) / (2 * 60 * 320.0);
						// A flat source has no span, so the display span is used instead.
						if (0 == multiplier)
							multiplier = (topDisplayChannel - bottomDisplayChannel) / (2 * 60 * 320.0);
						offset = -1 * (myYMaxima + myYMinima) / 2;

						// ----------------------------------------------------------------------
						// Change width to four bytes for floating point
						// transfer of the waveform from the DSO.
						// ----------------------------------------------------------------------

						theWfmpreSystem.setWidth(4);

						if (isSourceOn(sourceName)) {

							getDevice().lock();
							getDevice().sendNoLock("CURVE?");

							getDevice().receiveSetupNoLock();

							getDevice().getGpibBus().readDataBytes(
									transferData, inputLength);

							switch (myType) {

								case SHORT:

									getDevice().getGpibBus().readDataDoubles(
											((ShortWaveform) theWaveform).getData(),
											theWaveform.getLength(),
											1 / multiplier, offset);

									break;

								case INT:

									getDevice().getGpibBus().readDataDoubles(
											((IntWaveform) theWaveform).getData(),
											theWaveform.getLength(),
											1 / multiplier, offset);

									break;

								case FLOAT:

									getDevice().getGpibBus().readDataDoubles(
											((FloatWaveform) theWaveform)
													.getData(),
											theWaveform.getLength(),
											1 / multiplier, offset);

									break;

								case DOUBLE:

									getDevice().getGpibBus().readDataDoubles(
											((DoubleWaveform) theWaveform)
													.getData(),
											theWaveform.getLength(),
											1 / multiplier, offset);

									break;

							} // end switch ( myType )

						} // end if ( isSourceOn ( sourceName ) )
						else {

							throw new WaveformImportException();

						} // end else

						// ----------------------------------------------------------------------
						// Read out terminal characters from the floating point transfer
						// of the waveform from the DSO to clear the input buffer of the
						// computer, then release the lock.
						// ----------------------------------------------------------------------

						getDevice().getGpibBus().readDataBytes(transferData, 128);
						getDevice().unlock();

						theWaveform.setVerticalScale(multiplier);
						theWaveform.setVerticalOffset(offset);

					} //end if ( floatingValues )
					else {

						inputLength = Integer
								.toString(theWaveform.getLength() * 2).length() + 2;

						theWfmpreSystem.setEncdg("RIBIN");
						theWfmpreSystem.setWidth(2);

						if (isSourceOn(sourceName)) {

							getDevice().lock();
							getDevice().sendNoLock("CURVE?");

							getDevice().receiveSetupNoLock();

							getDevice().getGpibBus().readDataBytes(
									transferData, inputLength);

							switch (myType) {

								case SHORT:

									getDevice().getGpibBus().readDataShorts(
											((ShortWaveform) theWaveform).getData(),
											theWaveform.getLength());

									break;

								case INT:

									getDevice().getGpibBus().readDataShorts(
											((IntWaveform) theWaveform).getData(),
											theWaveform.getLength());

									break;

								case FLOAT:

									getDevice().getGpibBus().readDataShorts(
											((FloatWaveform) theWaveform)
													.getData(),
											theWaveform.getLength());

									break;

								case DOUBLE:

									getDevice().getGpibBus().readDataShorts(
											((DoubleWaveform) theWaveform)
													.getData(),
											theWaveform.getLength());

									break;

							} // end switch ( myType )

						} // end if ( isSourceOn ( sourceName ) )
						else {

							throw new WaveformImportException();

						} // end else

						// ----------------------------------------------------------------------
						// Read out terminal characters from the Non-floating point
						// transfer of the waveform from the DSO, then release the lock.
						// ----------------------------------------------------------------------

						getDevice().getGpibBus().readDataBytes(transferData, 128);
						getDevice().unlock();

						theWaveform.setVerticalScale(theWfmpreSystem.getYmult());
						theWaveform.setVerticalOffset((theWfmpreSystem.getYoff() * theWaveform
								.getVerticalScale())
								- theWfmpreSystem.getYzero());

					} //end else non-floating

					theWaveform.setVerticalUnits(theWfmpreSystem.getYunit());

					// setup the waveformdefinition

					theWaveform.setHorizontalScale(theWfmpreSystem.getXincr());
					theWaveform.setHorizontalOffset((-1 * theWfmpreSystem
							.getPt_off() * theWaveform.getHorizontalScale())
							+ theWfmpreSystem.getXzero());
					theWaveform.setHorizontalUnits(theWfmpreSystem.getXunit());

					theWaveform.setPointFormat(theWfmpreSystem.getPt_fmt());

				} //if ( isSourceOn ( sourceName ) )
				else {

					throw new WaveformImportException();

				} //end else

			} // end try
			catch (GpibTimeoutException e) {
				System.err
						.println("GpibTimeoutException occurred... no wfm transfered");
				error = true;

			} catch (Exception myException) {
				System.err.println(this.getClass().getName()
						+ ".importWaveformFor: " + myException.getMessage());
				error = true;
				errorMessage = myException.getMessage();

			} // end catch

			try {

				Thread.currentThread().setPriority(priority);

			} // end try

			catch (Exception myE) {
				System.out.println("Could not return normal priority \n");

			} // end of catch

			if (error) {
				getDevice().unlock();
				throw new WaveformImportException(errorMessage);
			} // end if ( error )
			getDevice().unlock();
		} // end synchronized ( getDevice() )

	} // end importWaveformFrameFor method

	/**
	 * This is shared by all instances. It is null until first read, and then isDebug sets it to
	 * false.
	 */
	private static Boolean debug = null;
	public void setDebug(boolean debug2) {
		debug = new Boolean(debug2);
	}

	private boolean isDebug() {
		if ( null == debug ) {
			debug = new Boolean(false);
		}
		return debug.booleanValue();
	}

} // end class WaveformAccessProxy
