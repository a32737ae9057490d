/*
 * Drives a spectrum computation object and turns its output into display data for an XY plot.
 * computePlot passes the source waveform's horizontal scale, offset and length to the spectrum and
 * has it compute; showPlot then copies the spectrum waveform and its vertical scaler limits into
 * aPlotDiagramData. Display settings live partly in this class and partly in the spectrum object.
 * Each setter that applies a change calls updateUI (compute, then show) and asks the
 * PlotController to refresh the destination. The spectrum object is created lazily by
 * getSpectrumInstance, which associateMeasurement reaches; setters that use it before then throw,
 * and the exception is caught and printed.
 */
package tek.apps.dso.jit3.plots;

import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.Waveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.util.SaveRecallDispatcher;

/**
 * Jit3 specific plot of a Spectrum
 */
public class SpectrumPlot extends Plot {
	private JIT2Spectrum spectrumInstance = null;
	/**
	 * Only "dB" selects the log horizontal export in exportPlotForXY; the default "notDb" and
	 * "Linear" both use the superclass export.
	 */
	private String horzState = "notDb";
	private String	vertState = "Linear";
	private String	windowState = "hanning";
	private String mode = "Normal";


	/**
	 * The spectrum is recomputed only when it exists and the source has a waveform. resetZoom runs
	 * in every case, so zoom returns to full view even when nothing was recomputed.
	 */
	public void computePlot() {
		if (null != spectrumInstance) {
			Waveform wfm = JIT3App.getApplication().getSourceInput().getSource(source).getWaveform();
			if( null != wfm){
				spectrumInstance.setSourceHorizScale(wfm.getHorizontalScale());
				spectrumInstance.setSourceHorizOffset(wfm.getHorizontalOffset());
				spectrumInstance.setSourceWfmLength(wfm.getLength());
			
				spectrumInstance.computeResults();
			}
		}
		
		resetZoom();
	}
	
	/**
	 * When the Acquire occurs, we need to make sure all of the statistics 
	 * objects reset.
	 */
	public void reset() {
		if (null != spectrumInstance) {
			spectrumInstance.resetPlot();
			spectrumInstance.setBaselineInitialized(false);
			aPlotDiagramData.numUpdates = spectrumInstance.getNumUpdates();
		}
	}
	
	public void showPlot() {
		try {
			ShortWaveform wfm = spectrumInstance.getWaveform();
			
			// A log horizontal axis starts at bin 1 rather than 0, matching the hMinFull shift
			// below.
			validStartIndex = ((true == aPlotDiagramData.horizontalIsLinear)? 0.0: 1.0);
			validStopIndex = wfm.getLength();
			exportPlotForXY(wfm, validStartIndex, validStopIndex); //Fills plotXValues and plotYValues
			synchronized (aPlotDiagramData) {
				aPlotDiagramData.xMultFactor = 1.0;
				aPlotDiagramData.xAbsFraction = 0.0;
				aPlotDiagramData.yMultFactor = 1.0;
				aPlotDiagramData.yAbsFraction = 0.0;
				
				double maxHeight = spectrumInstance.getVerticalScaler().getMaxHeight();
				double minHeight = spectrumInstance.getVerticalScaler().getBaselineValue();
				double dVS = wfm.getVerticalScale();
				double dVO = wfm.getVerticalOffset();
				// Turns the scaler's physical limits into waveform sample levels. For example,
				// maxHeight 8, offset 0 and scale 0.5 give floor(16) = 16.
				int iVO = (int) Math.floor((maxHeight-dVO)/dVS);
				int iVmin = (int) Math.floor((minHeight-dVO)/dVS);
			
				aPlotDiagramData.maxValue = iVO;
				aPlotDiagramData.minValue = iVmin;
				aPlotDiagramData.fullHorizontalPoints = wfm.getLength();
				aPlotDiagramData.fullHorizontalMin = wfm.getHorizontalOffset();
				// A span of N points covers N-1 intervals. For example, 1001 points at 10 Hz per
				// point span 10000 Hz, so hMaxFull is offset + 10000.
				aPlotDiagramData.fullHorizontalSpan =(aPlotDiagramData.fullHorizontalPoints-1) * wfm.getHorizontalScale();
				aPlotDiagramData.fullVerticalScale = dVS;
				aPlotDiagramData.fullVerticalOffset = dVO;
				aPlotDiagramData.vMaxFull = maxHeight;
				aPlotDiagramData.vMinFull = minHeight;
				aPlotDiagramData.hMinFull = aPlotDiagramData.fullHorizontalMin;
				aPlotDiagramData.hMaxFull =  aPlotDiagramData.hMinFull + aPlotDiagramData.fullHorizontalSpan;
				// If the horizontal scale is linear we are OK.
				// Otherwise, we need to shift the start up by one bin to avoid
				// log(0) being negative infinity as the lower end.
				if( false == aPlotDiagramData.horizontalIsLinear) {
					// With an offset of 0 and a scale of 10 Hz, the log-axis minimum becomes 10 Hz
					// instead of 0.
					aPlotDiagramData.hMinFull += 1 * wfm.getHorizontalScale();
				}
						
				// Only the exact value "Log" gives log units. Any other vertical state, including
				// "dB" and "Linear", is labelled " sec ".
				if (getVerticalScalar ().equals ("Log")) {
					aPlotDiagramData.yUnit = " log10 sec ";
					aPlotDiagramData.yUnitLabel = "RMS Magnitude";
				}
				else {
					aPlotDiagramData.yUnit = " sec ";
					aPlotDiagramData.yUnitLabel = "RMS Magnitude";
				}

				aPlotDiagramData.PlotMode = spectrumInstance.getMode();

				aPlotDiagramData.numUpdates = spectrumInstance.getNumUpdates();
				updateTitle ();
			}
		}
		catch (Throwable e) {e.printStackTrace();}
	}
	
	/**
	 * Paired with updateStartWfm: the spectrum is marked incomplete when a waveform starts and
	 * complete when it ends.
	 */
	public void updateEndWfm() {
		if (null != spectrumInstance) {
			spectrumInstance.setWfmComplete(true);
		}
	}

	public void updateStartWfm() {
		if (null != spectrumInstance) {
			spectrumInstance.setWfmComplete(false);
			spectrumInstance.setResetOnExport(true);
		}
	}
	public void associateMeasurement(JIT3Algorithm alg) {
	try {
		// Create and associate the spectrum result.
		if(null == alg){
			// A null algorithm leaves the plot unchanged.
			return;
		}

		initializeSpectrumInstance(alg);
		
		synchronized(aPlotDiagramData) {
			aPlotDiagramData.yUnit = alg.getValueUnits();
			aPlotDiagramData.yUnitLabel = KeyConverter.getLabelForUnit(alg.getValueUnits());
			aPlotDiagramData.xUnit = "Hz";
			aPlotDiagramData.xUnitLabel = "Frequency";
			aPlotDiagramData.PlotType = "Spectrum";
			setTitle (alg);
		}
	}
	catch (Throwable e) {e.printStackTrace();}
	}
					
	// Prefixes the plot title with the spectral mode
	protected void updateTitle () {
	try{
		String fullTitle = aPlotDiagramData.plotTitle;
		StringBuffer plotTitle = new StringBuffer ("");
		if (mode.equals("Average")) plotTitle = new StringBuffer ("Average ");
		else if (mode.equals("Peak Hold")) plotTitle = new StringBuffer ("Peak ");
		// Keeps the title from the first occurrence of PlotType onward and prefixes it by mode, so
		// prefixes never pile up. For example, "Average Spectrum X" in "Peak Hold" mode becomes
		// "Peak Spectrum X". If PlotType is not in the title, substring(-1) throws and the title
		// stays as it was.
		plotTitle.append(fullTitle.substring(fullTitle.indexOf(aPlotDiagramData.PlotType)));
		aPlotDiagramData.plotTitle = plotTitle.toString ();
	}
		catch (Exception e) { e.printStackTrace ();
		}
	}
	

	public void connect (JIT3Algorithm alg, String dest) {
	  try {	
		// Tell the spectrum plot to re-configure itself.
		if (null != spectrumInstance) spectrumInstance.setDestinationName (dest);
		// The source name is derived from the algorithm's first source, so computePlot reads from
		// that source afterwards.
		source = SourceNameConverter.getFullSourceName(alg.getSource1());
		destination = dest;
	  }
	  catch (Throwable e) {e.printStackTrace (System.out);}
	}
	
	protected void initializeSpectrumInstance (JIT3Algorithm alg) {
		spectrumInstance = getSpectrumInstance();
		spectrumInstance.setSource(alg);
		spectrumInstance.setStatSource(alg);

		// Initialize the spectrum plot with a default maximum height
		spectrumInstance.setMaxHeight(8);
	}
	
	public String getHorizontalScalar () {
		return horzState;
	}
	
	public String getVerticalScalar () {
		return vertState;
	}
	
	public String getWindowState() {
		return windowState;
	}	
	
	public void setHorizontalScalar (String s) {
	  try {
		  String old = horzState;	
		  	  
		  // An unchanged value returns early, so no event fires and no recompute happens.
		  if (true == s.equals (old)) return;
		  
		  horzState = s;
		  // Only "Linear" counts as a linear axis here; "dB" and "notDb" both switch showPlot to
		  // the log start index.
		  aPlotDiagramData.horizontalIsLinear = s.equals ("Linear");
		  firePropertyChange ("spectrumHorzScaleState",old, s);
		  // We need to recompute and show.
		  updateUI();
		  PlotController.getPlotController().notifyXYPlotResult(getDestination());
	  }
	  catch (Throwable e) {e.printStackTrace (System.out);}
	}
	
	public void setVerticalScalar (String s) {
	try {
		// Compares against the spectrum's own axis, not vertState. Unlike the other setters, this
		// one fires no property change event.
		if (s.equals(spectrumInstance.getVerticalAxis())) return;
					
		vertState = s;
		spectrumInstance.setVerticalAxis (s);
		updateUI();
		PlotController.getPlotController().notifyXYPlotResult(getDestination());
	}
	catch (Throwable e) {e.printStackTrace ();
	}
	}
	
	/**
	 * Sets the window state. "hanning" turns windowing on, anything else off.
	 * @param s
	 */
	public void setWindowState(String s) {
		try {
			String old = windowState;
			
			if (false == s.equals(old)){
				windowState = s;
				
				if (s.equals("hanning")) {
					spectrumInstance.setWindowState ("On");
				}
				else {
					spectrumInstance.setWindowState ("Off");
				}
				firePropertyChange ("spectrumWindowState", old, s);
			}
			// Recompute and notify run even when the window state is unchanged; only the event and
			// the spectrum update depend on a change.
			updateUI();
			PlotController.getPlotController().notifyXYPlotResult(getDestination());
		}
		catch (Throwable e) {e.printStackTrace();
		}
	}
	

	/**
	 * Sets the spectral mode if it differs from the current one and is valid.
	 */
	public void setMode (String mode) {
	try {
		// The mode is compared without regard to case, but updateTitle matches "Average" and "Peak
		// Hold" exactly. A mode stored with different capitals therefore gets no title prefix.
		if (!mode.equalsIgnoreCase(spectrumInstance.getMode()) && spectrumInstance.validMode(mode))
		{
			this.mode = mode;
			spectrumInstance.setMode (mode);
			updateUI();
			PlotController.getPlotController().notifyXYPlotResult(getDestination());
		}
	}
	catch (Throwable e) {e.printStackTrace();}
		}
		
	private String getMode(){
		// Reports "Normal" when no spectrum exists, or when reading the mode throws.
		String mode = "Normal";
			
		if (null != spectrumInstance) {
			try {
				mode = spectrumInstance.getMode ();
			}
			catch (Exception e) {e.printStackTrace ();
			}
		}
		return mode;
	}

	public double getVerticalDBValue() 
	{
		if (spectrumInstance != null)
			return spectrumInstance.getLogBaseline();
		return 0;
	}
		
	public void setVerticalDBValue(double s) {
		try {
			double old = spectrumInstance.getLogBaseline();
				// The 5e-12 tolerance ignores floating-point noise, so a recalled value that is
				// equal in practice does not trigger a recompute.
				if (Math.abs(old - s) > 5e-12)
					{
					spectrumInstance.setLogBaseline(s);
					firePropertyChange ("dbValue", new Double(old), new Double(s));
					updateUI();
					PlotController.getPlotController().notifyXYPlotResult(getDestination());
				}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}
			
	public String getSaveInformation() {
		StringBuffer retVal = new StringBuffer();
			
		// One key=value line per setting, ending in CRLF. The dB line is written only for the "dB"
		// scale, and recallFromReader reads the values back in the same order.
		retVal.append("Vertical Scale=").append(getVerticalScalar()).append("\r\n");
			
		if (getVerticalScalar().equals("dB")) retVal.append("dB Value=").append(getVerticalDBValue()).append("\r\n");
			
		retVal.append("Window Data=").append(getWindowState()).append("\r\n");
		retVal.append("Horizontal Scale=").append(getHorizontalScalar()).append("\r\n");
		retVal.append("Spectral Mode=").append(getMode()).append("\r\n");
			
		return retVal.toString();
	}
	
	public void recallFromReader(BufferedReader r) {
		try {
			try {
				// If the reader cannot be marked, nothing is restored.
				r.mark(500);
			} catch (IOException ioe) {
				System.err.println("Failed to mark Reader in RsultProfiler recallFromReader \n");
				return;
			}
			
			setVerticalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(r));
			// The dB value is read only when the scale just restored is "dB", mirroring the
			// conditional line in getSaveInformation.
			if (getVerticalScalar().equals("dB")) setVerticalDBValue(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(r));
			setWindowState(SaveRecallDispatcher.getDispatcher().getStringFromReader(r));
			setHorizontalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(r));
			//Spectral mode
			setMode(SaveRecallDispatcher.getDispatcher().getStringFromReader(r));
		}
		catch (Throwable e) {e.printStackTrace (System.out);}
	}

	public String getDestination () {
		return destination;
	}

	public ShortWaveform getWaveform(){
		try {
			return spectrumInstance.getWaveform();
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	// Recomputes and redisplays the plot
	public void updateUI(){
		computePlot();
		showPlot();
	}
	
	public JIT2Spectrum getSpectrumInstance() {
	if (spectrumInstance == null)	{
		try {
			// The spectrum waveform is limited by total points
			int maxPoints = 2000000;
			if(null != JIT3App.getApplication())
				maxPoints = JIT3App.getApplication().getMaxSpecWfmLen();
			spectrumInstance = new JIT2Spectrum(maxPoints);
		} 
		catch (Throwable e) {e.printStackTrace();}
	}
	return spectrumInstance;
		}		

	public boolean exportRawData(String file) {
		boolean result = false;
		try {
			ShortWaveform wfm = spectrumInstance.getWaveform();
			// Writes the raw spectrum array with the waveform's offset and scale as the x axis,
			// labelled with the current plot title. It returns false if anything throws.
			result = ResultExporter.exportDataArray(file, wfm.getHorizontalOffset(), wfm.getHorizontalScale(), wfm.getLength(), spectrumInstance.getData(), getPlotDiagramData().plotTitle);
		} catch (Throwable e)
		{
			System.out.println(getClass().getName() + ".exportRawData: " + e.getMessage());
			e.printStackTrace();
		}
		return result;
		}
		
	public boolean exportToRef(String file) {
		// Starts as true and turns false if the export, or anything before it, throws.
		boolean returnVal = true;
		try {
			ShortWaveform wfm = spectrumInstance.getWaveform();
			wfm = getWaveformForRefExport(wfm);
			
			ScopeWaveformExporter exp = new ScopeWaveformExporter (wfm, file);
			
			try {
				exp.exportWaveform();
			}
			
			catch (WaveformExportException we) {
				System.err.println ("Failed to export data to " + file + ".");
				we.printStackTrace ();
				returnVal = false;
			}
		}
		catch (Exception e) {
			e.printStackTrace ();
			returnVal = false;
		}
		return returnVal;
	}
	
	protected void exportPlotForXY (ShortWaveform wfm, double start, double stop) {
		if (horzState.equals ("dB")) {
			exportLogHorizontal (wfm, start, stop);
		}
		else 
			super.exportPlotForXY (wfm, start, stop);
	}
}
