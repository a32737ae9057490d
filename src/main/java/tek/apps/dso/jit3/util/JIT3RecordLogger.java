/*
 * Writes measurement statistics into CSV files: a continuous log that gains a data row and a Total
 * row for each acquisition, and a separate snapshot file written on request. initialize registers
 * this object for five events from the measurement object, and propertyChange turns each "results"
 * event into a logRecordsToFile call, which writes any pending banner and headers and then calls
 * setStatistics. Header requests, acquisition numbering and file offsets live in shared fields
 * (filePointer, totalFilePointer, resetFilePointer, the header flags and measVec), which the reset
 * events adjust. statisticsColHeader has to run before setStatistics, because it fills measVec
 * with the logged measurements. Settings are published as property change events, checked in
 * propertyChange, and saved or recalled through saveToStream and recallFromReader.
 */
package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.Time;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkDataParametersInterface;
import tek.apps.dso.jit3.interfaces.ClkPLLTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.ClkTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.CrossoverParameterInterface;
import tek.apps.dso.jit3.interfaces.CycleParametersInterface;
import tek.apps.dso.jit3.interfaces.DataPLLTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.DataTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.DirectoryObject;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.NCycleParametersInterface;
import tek.apps.dso.jit3.interfaces.RecordLoggerInterface;
import tek.apps.dso.jit3.interfaces.SkewParametersInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.StatDisplayData;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.meas.algo.ClockPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.RjDjSeparation;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.util.NumberToScientificFormatter;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * The purpose of this class is to log result information to file(s) from calculated measurements from the DSO.
 */
public class JIT3RecordLogger
	implements Programmable, SaveRecallObject, DirectoryObject, PropertyChangeListener, RecordLoggerInterface {

	/**
	 * Count of Rj/Dj result columns added after the statistics of each TIE, CPLL, DTIE or DPLL
	 * measurement. statisticsColHeader writes twelve labels there, and each branch of
	 * setStatistics fills twelve cells, so header and data rows stay aligned only while these
	 * three agree.
	 */
	public static final int NO_TIE_COLS = 12;

	/** Support for bean property change events */
	private transient PropertyChangeSupport propertyChange = null;

	/**
	 * Directory and base name of the continuous log. The name is kept without a ".csv" suffix,
	 * which logRecordsToFile adds back when it opens the file.
	 */
	private String fieldDirectory = new String(), fieldDestinationName = new String();

	/**
	 * Cell terminator for every CSV value. Each value is followed by it, so an empty cell is a
	 * lone comma.
	 */
	private String comma = ",";
	/**
	 * Platform line separator that ends each CSV row. It is written with writeBytes, so each of
	 * its chars becomes one byte.
	 */
	public final static String END_OF_RECORD = System.getProperty("line.separator");

	public final static String FILE_SEPARATOR = File.separator;

	// *******************************************************
	// Private class variables ..
	// *******************************************************
	private long filePointer = 0L;

	/**
	 * Offset just past the latest Total row. A results reset or resetAll moves filePointer here,
	 * so the next header block starts after the rows already logged. Being static, it is shared by
	 * every instance.
	 */
	private static long resetFilePointer = 0L;

	/**
	 * Offset where the latest Total row begins, so that the next acquisition row can overwrite it.
	 */
	private static long totalFilePointer = 0L;

	/**
	 * Column header text built by statisticsColHeader. The methods that write it copy it to the
	 * file and then set it to null.
	 */
	private StringBuffer statisticsColBuffer = null;

	/**
	 * True once a Total row has been written since the last column header. While it is true,
	 * setStatistics writes the next row over that Total row instead of after it.
	 */
	private boolean isFirstTotal = false;

	/**
	 * Stays false until this instance first logs. On that first call, a non-empty existing log
	 * gets an exit marker line before new rows are appended.
	 */
	private boolean isExit = false;

	/**
	 * Set when results are reset while logging is on.
	 */
	private boolean isFromReset = false;

	/**
	 * True from construction and after each reset, until the next "results" event arrives.
	 * Snapshots are refused while it is true.
	 */
	private boolean isCurResultReset = true;

	/**
	 * Logging state string. isActive treats it as on when it equals "On" in any letter case.
	 */
	private String state = new String();

	/**
	 * Acquisition number written in the first column of each row. It is static, is incremented for
	 * each logged acquisition, and goes back to 0 whenever a fresh column header is due.
	 */
	private static int acqNo = 0;

	/**
	 * Wall-clock time stamped on the current data row and on its Total row.
	 */
	private java.sql.Time time = null;

	/**
	 * Measurements whose statistics setStatistics writes. statisticsColHeader sets it to the
	 * subset chosen for logging, while measSummaryHeader sets it to all selected measurements for
	 * a while.
	 */
	private Vector measVec = null;

	/**
	 * Working enumeration over measVec, reassigned by each method that walks it.
	 */
	private Enumeration measEnum = null;

	/**
	 * Scratch values for one measurement, reused by statisticsColHeader and setStatistics while
	 * they build header and data rows.
	 */
	private StatisticsProvider statProvider = null;

	private Statistics statistics = null;

	private Vector statDispVector = null;

	private StatDisplayData curData = null, cumData = null;

	private String curVal = null, cumLabel = null, cumVal = null;

	/**
	 * One flag per measurement slot, true when that slot is logged. Flag i selects element i of
	 * the measurement object's vector of selected measurements.
	 */
	private boolean[] fieldSelectedMeas = new boolean[6];

	/**
	 * Copy of the flags taken after each logged acquisition. A mismatch on the next results event
	 * forces a new column header.
	 */
	private boolean[] oldSelectedMeas = new boolean[6];

	/**
	 * Number of selected measurements when the last summary header was built.
	 */
	private int activeMeasCount = 0;

	/**
	 * Directory and base name (without ".csv") of the snapshot file written by
	 * setCurrentStatistics.
	 */
	private String fieldSnapshotDestinationName = new String(), fieldSnapshotDirectory = new String();

	private boolean fieldSnapshotState = false;

	/**
	 * Asks for the measurement summary, reference-level and miscellaneous headers on the next
	 * logged acquisition. It is set for a new file, on resetAll, and when measurements are deleted
	 * or cleared.
	 */
	private boolean isMeasSummaryHeader = false;

	/**
	 * Asks for a new statistics column header on the next logged acquisition. It is set after a
	 * summary header, on a selection change and on a results reset.
	 */
	private boolean isStatColHeader = false;

	/**
	 * Outcome of the last setCurrentStatistics call. The logCurrentStats handler reads it to
	 * choose which status to report.
	 */
	private boolean isSnapshotSuccessFul = false;

	/**
	 * Acquisitions logged since the last reset. Logging is switched off when this count reaches
	 * one million.
	 */
	private int countAcq = 0;

	//	 *******************************************************
	//	 Default constructor
	//	 *******************************************************

	public JIT3RecordLogger() {
		super();
		// initialize registers the event listeners and applies the default settings.
		initialize();
	}

	//	 *******************************************************
	//	 ***************** public class methods ****************
	//	 *******************************************************

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		// Exceptions raised during registration are printed rather than passed to the caller.
		try {
			getPropertyChange().addPropertyChangeListener(listener);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the same section header and keys that saveToStream writes, filled with the values
	 * initialize applies and without the per-measurement LoggingStateMeas lines.
	 */
	public String defaultSettingString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[Result Logger]").append("\r\n");
		buf.append("State=Off").append("\r\n");
		buf.append("Directory=").append(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX).append("\r\n");
		buf.append("Destination Name=stats").append("\r\n");
		buf.append("SnapshotDirectory=").append(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX).append("\r\n");
		buf.append("SnapshotDestination Name=statsSnapshot").append("\r\n");
		return buf.toString();
	}

	/**
	 * Deletes the file at pathName and reports the outcome through a "fileDelete" event carrying
	 * "Deleted" or "NotDeleted".
	 */
	public void deleteLogFile(String pathName) {
		File inSaveFile = new File(pathName);

		if (null == inSaveFile)
			return;

		// A writable file is deleted without asking.
		if (inSaveFile.canWrite()) {
			// user is allowed to delete this directory item.
			if (inSaveFile.delete()) {
				firePropertyChange("fileDelete", null, "Deleted");
			}
			else {
				firePropertyChange("fileDelete", null, "NotDeleted");
			}
		}
		else {
			// user does not have permission to delete, warn
			// user and bail if not sure.
			String msg = "This File is a read-only file. Are you\nsure you want to delete it?";

			// A read-only file is deleted only after the user confirms, and the dialog is shown
			// only on the event dispatch thread. From any other thread the file is kept and
			// "NotDeleted" is reported.
			if (SwingUtilities.isEventDispatchThread()) {
				int rval =
					JOptionPane.showConfirmDialog(
						Jit3MasterPanel.getJit3MasterPanel(),
						msg,
						"Confirm Delete",
						JOptionPane.YES_NO_OPTION);
				// If the dialog is closed without a choice, none of these branches matches and no
				// event is fired.
				if (rval == JOptionPane.YES_OPTION) // YES
					if (inSaveFile.delete()) {
						firePropertyChange("fileDelete", null, "Deleted");
					}
					else {
						firePropertyChange("fileDelete", null, "NotDeleted");
					}
				else if (rval == JOptionPane.NO_OPTION) {
					firePropertyChange("fileDelete", null, "NotDeleted");
				}
				// user cancelled
				else if (rval == JOptionPane.CANCEL_OPTION) {
					firePropertyChange("fileDelete", null, "NotDeleted");
				}
			}
			else {
				firePropertyChange("fileDelete", null, "NotDeleted");
			}
		}
	}

	/**
	 * PropertyChangeSupport does not fire when the old and new values are equal and non-null.
	 * Callers that pass null as the old value therefore always notify.
	 */
	public void firePropertyChange(String propName, Object oldObj, Object newObj) {
		getPropertyChange().firePropertyChange(propName, oldObj, newObj);
	}

	/**
	 * Lets other code tell whether a result has arrived since the last reset, which is the same
	 * check setCurrentStatistics makes.
	 */
	public boolean getCurResultReset() {
		return isCurResultReset;
	}

	/**
	 * Returns name of destination. May need to be translated to get actual pathname of destination.
	 * 
	 * @return java.lang.String
	 */
	public String getDestinationName() {
		return fieldDestinationName;
	}

	public String getDirectory() {
		return fieldDirectory;
	}

	/**
	 * Rounds value to the nearest multiple of resolution, formats it to six digits with
	 * NumberToScientificFormatter, trims the text and appends "V". A trailing letter from the
	 * formatter is taken as a unit prefix and moved after the number.
	 */
	private String getFormattedValue(double value, double resolution) {
		double megaRes = resolution;
		try {
			// Adding 0.5 before floor rounds halves upward. With a resolution of 0.000001, the
			// value 1.2345678 becomes 1234568 steps, which is 1.234568.
			value = Math.floor(value / megaRes + 0.5) * megaRes;
		}
		catch (NumberFormatException e) {
			System.out.println("RoundToResolution: Resolution = " + megaRes + " :");
			e.printStackTrace();
		}
		String strValue = "";
		String prefix = "";
		NumberToScientificFormatter fmt = new NumberToScientificFormatter();
		fmt.setValueToConvert(value);
		fmt.setNumberOfDigits(6);
		strValue = fmt.stringForValue();

		// For example, "1.50000m" gives the prefix "m" and the text "1.50000". The loop below
		// reduces that text to "1.5", so the result is "1.5mV".
		if (Character.isLetter(strValue.charAt((strValue.length() - 1)))) {
			prefix += strValue.charAt((strValue.length() - 1));
			strValue = strValue.substring(0, strValue.length() - 1);
		}
		// A double space is taken as two characters of padding at the front, and those two
		// characters are dropped.
		if (strValue.indexOf("  ") >= 0) {
			strValue = strValue.substring(2);
		}
		// Strip trailing zeros, keeping the character before a decimal point.
		int i;
		for (i = strValue.length() - 1; i > 1; i--) {
			if (strValue.charAt(i) != '0') {
				break;
			}
		}
		// If only zeros followed the decimal point, the loop stops on the point itself and the
		// point is cut too: "2.00000" stops at index 1 and gives "2", then "2V". Otherwise i moves
		// past the last kept digit, so "1.50000" gives "1.5".
		if (strValue.charAt(i) != '.') {
			i = i + 1;
		}
		strValue = strValue.substring(0, i);

		strValue = strValue + prefix + "V";
		return strValue;
	}

	/**
	 * Builds a quoted, readable description of a measurement's configuration, chosen by the first
	 * name prefix that matches. The text is wrapped in double quotes so its " , " separators stay
	 * inside one CSV cell. If no prefix matches, or an exception is caught, the cell reads "null"
	 * in quotes.
	 */
	private String getMeasParam(JIT3Algorithm tempMeas) {
		String paramString = null;
		NumberToScientificFormatter formatter = new NumberToScientificFormatter();

		try {
			String currentMeas = tempMeas.getName();
			// The checks run from top to bottom and stop at the first match, so a longer prefix
			// must stay ahead of a shorter one it begins with: CPLL before CP, and DPLL before DP.
			// Because of the isPro conditions, outside the Pro application CPLL and DPLL names
			// reach those shorter checks.
			if (currentMeas.startsWith("TCO")) {
				ClkDataParametersInterface cdInterface = (ClkDataParametersInterface) tempMeas;
				paramString =
					"Clock Edge : "
						+ cdInterface.getClockEdge()
						+ " , "
						+ "Data Edge : "
						+ cdInterface.getDataEdge()
						+ " , "
						+ "Upper Range : "
						+ formatter.stringForValue(cdInterface.getUpperRange())
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(cdInterface.getLowerRange());
			}
			else if (currentMeas.startsWith("CDJ")) {
				ClkDataParametersInterface cdInterface = (ClkDataParametersInterface) tempMeas;
				paramString =
					"Clock Edge : "
						+ cdInterface.getClockEdge()
						+ " , "
						+ "Data Edge : "
						+ cdInterface.getDataEdge()
						+ " , "
						+ "Upper Range : "
						+ formatter.stringForValue(cdInterface.getUpperRange())
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(cdInterface.getLowerRange());
			}
			else if ((currentMeas.startsWith("CPLL")) && (JIT3App.getApplication().isPro())) {
				ClkPLLTIEParametersInterface cpllInterface = (ClkPLLTIEParametersInterface) tempMeas;
				// Only the "User Specified" and "Standard" methods produce text here. Any other
				// method leaves paramString null.
				if (cpllInterface.getFreqMethod().equals("User Specified")) {
					paramString =
						"Frequency Method : "
							+ cpllInterface.getFreqMethod()
							+ " , "
							+ "Value : "
							+ formatter.stringForValue(cpllInterface.getUserFreq())
							+ "Hz"
							+ " , "
							+ "Active Edge : "
							+ cpllInterface.getClockEdge()
							+ " , "
							+ "PLL order : "
							+ cpllInterface.getOrder();
				}
				else if (cpllInterface.getFreqMethod().equals("Standard")) {
					// The Double text of the standard frequency is the key that PLLBWConverter
					// maps to a display name.
					Double d = new Double(cpllInterface.getStdFreq());
					paramString =
						"Frequency Method : "
							+ cpllInterface.getFreqMethod()
							+ " , "
							+ "Value : "

							+ PLLBWConverter.getBWName(d.toString())

							+ " , "
							+ "Active Edge : "
							+ cpllInterface.getClockEdge()
							+ " , "
							+ "PLL order : "
							+ cpllInterface.getOrder();
				}
			}
			else if ((currentMeas.startsWith("DPLL")) && (JIT3App.getApplication().isPro())) {
				DataPLLTIEParametersInterface dpllInterface = (DataPLLTIEParametersInterface) tempMeas;
				if (dpllInterface.getFreqMethod().equals("User Specified")) {
					paramString =
						"Frequency Method : "
							+ dpllInterface.getFreqMethod()
							+ " , "
							+ "Value : "
							+ formatter.stringForValue(dpllInterface.getUserFreq())
							+ "Hz"
							+ " , "
							+ "PLL order : "
							+ dpllInterface.getOrder();
				}
				else if (dpllInterface.getFreqMethod().equals("Standard")) {
					Double d = new Double(dpllInterface.getStdFreq());
					paramString =
						"Frequency Method : "
							+ dpllInterface.getFreqMethod()
							+ " , "
							+ "Value : "

							+ PLLBWConverter.getBWName(d.toString())

							+ " , "
							+ "PLL order : "
							+ dpllInterface.getOrder();
				}
			}
			else if (currentMeas.startsWith("CCP")) {
				CycleParametersInterface cycleInterface = (CycleParametersInterface) tempMeas;
				paramString = "Clock Edge : " + cycleInterface.getClockEdge();
			}
			else if (currentMeas.startsWith("DF"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("DP"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("DTIE")) {
				DataTIEParametersInterface dataTieInterface = (DataTIEParametersInterface) tempMeas;
				// For DTIE, only "User Specified" adds a value in Hz. Every other method shows the
				// method name alone.
				if (dataTieInterface.getFreqMethod().equals("User Specified")) {
					paramString =
						"Frequency Method : "
							+ dataTieInterface.getFreqMethod()
							+ " , "
							+ "Value : "

							+ formatter.stringForValue(dataTieInterface.getUserFreq())
							+ "Hz";
				}
				else
					paramString = "Frequency Method : " + dataTieInterface.getFreqMethod();
			}
			else if (currentMeas.startsWith("FALL"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("CF")) {
				CycleParametersInterface fallInterface = (CycleParametersInterface) tempMeas;
				paramString = "Clock Edge : " + fallInterface.getClockEdge();
			}
			else if (currentMeas.startsWith("HIGH"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("HOLD")) {
				ClkDataParametersInterface holdInterface = (ClkDataParametersInterface) tempMeas;
				paramString =
					"Clock Edge : "
						+ holdInterface.getClockEdge()
						+ " , "
						+ "Data Edge : "
						+ holdInterface.getDataEdge()
						+ " , "
						+ "Upper Range : "
						+ formatter.stringForValue(holdInterface.getUpperRange())
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(holdInterface.getLowerRange());
			}
			else if (currentMeas.startsWith("LOW"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("NCP")) {
				NCycleParametersInterface ncycleInterface = (NCycleParametersInterface) tempMeas;
				paramString =
					"Clock Edge : "
						+ ncycleInterface.getClockEdge()
						+ " , "
						+ "Cycle Span : "
						+ ncycleInterface.getCycleSpan()
						+ " , "
						+ "Start Cycle : "
						+ ncycleInterface.getMeasStartCycle()
						+ " , "
						+ "Edge Increment : "
						+ ncycleInterface.getMeasRepeatCycles();
			}
			else if (currentMeas.startsWith("NCCD"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("NDC")) {
				CycleParametersInterface ndcInterface = (CycleParametersInterface) tempMeas;
				paramString = "Clock Edge : " + ndcInterface.getClockEdge();
			}
			else if (currentMeas.startsWith("NW"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("CP")) {
				CycleParametersInterface cycleInterface = (CycleParametersInterface) tempMeas;
				paramString = "Clock Edge : " + cycleInterface.getClockEdge();
			}
			else if (currentMeas.startsWith("PCCD"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("PDC")) {
				CycleParametersInterface pdcInterface = (CycleParametersInterface) tempMeas;
				paramString = "Clock Edge : " + pdcInterface.getClockEdge();
			}
			else if (currentMeas.startsWith("PW"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("RISE"))
				paramString = "No Configuration Parameters Available";
			else if (currentMeas.startsWith("SU")) {
				ClkDataParametersInterface suInterface = (ClkDataParametersInterface) tempMeas;
				paramString =
					"Clock Edge : "
						+ suInterface.getClockEdge()
						+ " , "
						+ "Data Edge : "
						+ suInterface.getDataEdge()
						+ " , "
						+ "Upper Range : "
						+ formatter.stringForValue(suInterface.getUpperRange())
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(suInterface.getLowerRange());
			}
			else if (currentMeas.startsWith("SKEW")) {
				// Skew range limits are labelled in seconds and CRVT limits below in volts. The
				// other range values carry no unit.
				SkewParametersInterface skewInterface = (SkewParametersInterface) tempMeas;
				paramString =
					"From Edge : "
						+ skewInterface.getFromEdge()
						+ " , "
						+ "To Edge : "
						+ skewInterface.getToEdge()
						+ " , "
						+ "Upper Range : "

						+ formatter.stringForValue(skewInterface.getUpperRange())
						+ "s"
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(skewInterface.getLowerRange())
						+ "s";
			}
			else if (currentMeas.startsWith("TIE")) {
				ClkTIEParametersInterface tieInterface = (ClkTIEParametersInterface) tempMeas;
				if (tieInterface.getFreqMethod().equals("User Specified")) {
					paramString =
						"Frequency Method : "
							+ tieInterface.getFreqMethod()
							+ " , "
							+ "Value : "

							+ formatter.stringForValue(tieInterface.getUserFreq())
							+ "Hz"
							+ " , "
							+ "Active Edge : "
							+ tieInterface.getClockEdge();
				}
				else {
					paramString =
						"Frequency Method : " + tieInterface.getFreqMethod() + " , " + "Active Edge : " + tieInterface.getClockEdge();
				}

			}
			else if ((currentMeas.startsWith("CRVT")) && (JIT3App.getApplication().isPro())) {
				CrossoverParameterInterface crvtInterface = (CrossoverParameterInterface) tempMeas;
				paramString =
					"Main Edge : "
						+ crvtInterface.getMainEdge()
						+ " , "
						+ "Upper Range : "
						+ formatter.stringForValue(crvtInterface.getUpperRange())
						+ "V"
						+ " , "
						+ "Lower Range : "
						+ formatter.stringForValue(crvtInterface.getLowerRange())
						+ "V";
			}

		}
		catch (Throwable e) {
			// Failures, such as a ClassCastException from the casts above, are printed and leave
			// paramString as it was.
			handleException(e);
		}

		return ("\"" + paramString + "\"");
	}

	/**
	 * Appends four Rj/Dj cells (analysis method, pattern length, window length, threshold) under
	 * the summary columns that follow "Configuration Parameters". In the Pro application with
	 * analysis mode off, or outside Pro, it appends four empty cells instead. In Pro with a name
	 * outside TIE, CPLL, DTIE and DPLL, it appends nothing.
	 */
	private void appendRjDjParameters(StringBuffer buf, JIT3Algorithm meas) {
		try {
			String currentMeas = meas.getName();
			if (JIT3App.getApplication().isPro()) {
				RjDjSeparation rjdj = null;
				if (currentMeas.startsWith("CPLL")) {
					rjdj = (RjDjSeparation) ((ClockPLLTIEMeasurement) meas).getFieldRjDjInterface();
				}
				else if (currentMeas.startsWith("DPLL")) {
					rjdj = (RjDjSeparation) ((DataPLLTIEMeasurement) meas).getFieldRjDjInterface();
				}
				else if (currentMeas.startsWith("DTIE")) {
					rjdj = (RjDjSeparation) ((DataTIEMeasurement) meas).getFieldRjDjInterface();
				}
				else if (currentMeas.startsWith("TIE")) {
					rjdj = (RjDjSeparation) ((ClockTIEMeasurement) meas).getFieldRjDjInterface();
				}
				if (null != rjdj) {
					if (rjdj.getAnalysisMode()) {
						buf.append(rjdj.getAnalysisMethod()).append(comma);
						buf.append(rjdj.getPatternLength()).append(comma);
						buf.append(rjdj.getArbWindowLength()).append(comma);
						buf.append(rjdj.getArbStatistcThreshold()).append(comma);
					}
					else {
						buf.append(comma).append(comma).append(comma).append(comma);
					}
				}
			}
			else {
				buf.append(comma).append(comma).append(comma).append(comma);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the propertyChange property (java.beans.PropertyChangeSupport) value.
	 * 
	 * @return The propertyChange property value.
	 */
	private PropertyChangeSupport getPropertyChange() {
		// Created on first use, so registering and firing work from the constructor onward.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}

	private long getResetFilePointer() {
		return resetFilePointer;
	}

	/**
	 * Returns the live array, so a caller that changes it also changes which slots are logged.
	 */
	public boolean[] getSelectedMeas() {
		return fieldSelectedMeas;
	}

	public String getSnapshotDestinationName() {
		return fieldSnapshotDestinationName;
	}

	public String getSnapshotDirectory() {
		return fieldSnapshotDirectory;
	}

	public String getState() {
		return state;
	}

	/**
	 * Prints the throwable to standard output under a banner line.
	 */
	private void handleException(Throwable t) {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		t.printStackTrace(System.out);
	}

	/**
	 * Performs initialization of all members and variables of the class. All instantiations must occur in this method. Default
	 * settings must be applied after all instantiations.
	 */
	private void initialize() {
		try {
			// Registration with the remote variable dispatcher happens only when the
			// tekProgrammable system property is set.
			if (null != (System.getProperties().getProperty("tekProgrammable"))) {
				RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
			}

			// These five events from the measurement object drive propertyChange. "results"
			// triggers logging, and the other four reset header and pointer state.
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("results", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("resetAll", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("resultsReset", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("deleteMeasurement", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("clearAllMeas", this);

			// The fields start as empty strings, so each setter sees a change and publishes its
			// default.
			setDirectory(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX);
			setState("Off");
			setSnapshotDirectory(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX);
			setDestinationName("stats");
			setSnapshotDestinationName("statsSnapshot");

			firePropertyChange("logCurrentStats", null, "Ready");

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isActive() {
		// "On", "ON" and "on" all count as active, although propertyChange itself accepts only
		// "On".
		return getState().equalsIgnoreCase("On");
	}

	/**
	 * Logging happens only while active and with at least one slot flag set.
	 */
	private boolean isLog() {
		boolean retval = false;

		if (isActive()) {
			for (int i = 0; i <= (getSelectedMeas().length - 1); i++) {
				if (true == fieldSelectedMeas[i]) {
					retval = true;
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Appends one logged acquisition to the continuous log. It opens or creates the file, then
	 * writes the banner for an empty file or an exit marker on this instance's first call for a
	 * non-empty file. Next come whichever headers are pending, and last the data and Total rows
	 * through setStatistics. On any failure, logging is turned off, sequencing stops and an error
	 * box is shown.
	 */
	private void logRecordsToFile() {

		RandomAccessFile raf = null;
		try {
			String dName = getDirectory() + FILE_SEPARATOR + getDestinationName();
			// A name that already ends in ".csv" is used as it is.
			if (!(dName.endsWith(".csv"))) {
				dName += ".csv";
			}
			// Mode "rw" creates the file if it does not exist. It throws FileNotFoundException
			// when the file cannot be opened or created, for example a read-only file or a missing
			// directory.
			raf = new RandomAccessFile(dName, "rw");
			StringBuffer headerBuf = null;
			boolean isCreateNew = false;
			long len = raf.length();

			// An empty file gets a banner and needs no exit marker, so isExit is set here too.
			if (0 == len) {
				isCreateNew = true;
				isExit = true;
			}
			else if (!isExit) {
				filePointer = len;
				StringBuffer buf = new StringBuffer();
				buf.append(END_OF_RECORD);
				buf.append("Exit of the application has occurred").append(comma);
				buf.append(END_OF_RECORD).append(END_OF_RECORD);

				raf.setLength(filePointer);
				raf.seek(filePointer);
				raf.writeBytes(buf.toString());
				filePointer = raf.getFilePointer();
				isExit = true;
			}
			if (isCreateNew) {
				// The banner line holds the application name, the "Version" text and the current
				// date, followed by two blank lines. A new file always needs the summary headers
				// next.
				String appName = JIT3App.getApplication().getName() + ",";
				String version = appName + "Version " + JIT3App.getVersion() + ",";
				String dateAndTime = new Date().toString();

				StringBuffer buf = new StringBuffer();
				buf.append(version);

				buf.append(dateAndTime).append(END_OF_RECORD);
				buf.append(END_OF_RECORD).append(END_OF_RECORD);

				raf.seek(len);
				raf.writeBytes(buf.toString());
				filePointer = raf.getFilePointer();
				isMeasSummaryHeader = true;
			}

			// writeRecordBuffer cuts the file at filePointer first, so the summary replaces
			// anything after that offset. A column header must therefore follow it.
			if (isMeasSummaryHeader) {
				headerBuf = new StringBuffer();
				measSummaryHeader(headerBuf);
				refLevelHeader(headerBuf);
				miscHeader(headerBuf);
				writeRecordBuffer(raf, headerBuf);
				isMeasSummaryHeader = false;
				isStatColHeader = true;
			}
			// statisticsColHeader must run before setStatistics because it also resets measVec to
			// the logged subset.
			if (isStatColHeader) {
				statisticsColHeader();
				raf.setLength(filePointer);
				raf.seek(filePointer);
				raf.writeBytes(statisticsColBuffer.toString());
				statisticsColBuffer = null;
				filePointer = raf.getFilePointer();
				isStatColHeader = false;
			}
			setStatistics(raf, true);
			// Records the logged flags so the next results event can detect a selection change.
			// Six entries are copied, which is the size of both arrays.
			System.arraycopy(getSelectedMeas(), 0, oldSelectedMeas, 0, 6);
		}

		catch (FileNotFoundException e) {
			System.out.println(getClass().getName() + ".logRecordsToFile: Stopping Sequencing! " + e.getMessage());
			e.printStackTrace();
			setState("Off");
			JIT3App.getApplication().getSequencer().stopSequencing();
			String msg =
				"Statistics Logging:\n"
					+ getDestinationName()
					+ ".csv"
					+ " not found/ReadOnly!\nLogging and Sequencing Stopped.";

			// Off the event dispatch thread, the message goes to a JIT2MsgBoxWorker started here.
			// On that thread, the box is built directly.
			if (!SwingUtilities.isEventDispatchThread()) {
				JIT2MsgBoxWorker worker = new JIT2MsgBoxWorker(msg, "Error");
				worker.start();
				Thread.yield();
			}
			else {
				new JIT2MsgBox(msg, "Error");
			}

		}
		catch (IOException e) {
			System.out.println(getClass().getName() + ".logRecordsToFile: Stopping Sequencing! " + e.getMessage());
			e.printStackTrace();
			setState("Off");
			JIT3App.getApplication().getSequencer().stopSequencing();
			String msg = "Statistics Logging:\nFile IO problem!\nLogging and Sequencing Stopped.";

			if (!SwingUtilities.isEventDispatchThread()) {
				JIT2MsgBoxWorker worker = new JIT2MsgBoxWorker(msg, "Error");
				worker.start();
				Thread.yield();
			}
			else {
				new JIT2MsgBox(msg, "Error");
			}

		}

		catch (Throwable e) {
			System.out.println(getClass().getName() + ".logRecordsToFile: Stopping Sequencing! " + e.getMessage());
			e.printStackTrace();
			setState("Off");
			JIT3App.getApplication().getSequencer().stopSequencing();
			String msg = "Statistics Logging:\nUnknown Error occurred!\nLogging and Sequencing Stopped.";

			if (!SwingUtilities.isEventDispatchThread()) {
				JIT2MsgBoxWorker worker = new JIT2MsgBoxWorker(msg, "Error");
				worker.start();
				Thread.yield();
			}
			else {
				new JIT2MsgBox(msg, "Error");
			}
		}
		finally {
			try {
				// The file is closed on every path, and a failure to close is only printed.
				if (null != raf) {
					raf.close();
				}
			}
			catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}

	public void logSelect(String selection) {
		// Fires logResultsSelect with "" as the old value, so a selection of "" is not reported.
		firePropertyChange("logResultsSelect", "", selection);
	}

	/**
	 * @param measSummaryBuf
	 */
	private void measSummaryHeader(StringBuffer measSummaryBuf) {
		// Appends a titled table with one row per selected measurement: running number, display
		// name from KeyConverter, source or "source1 - source2", quoted parameters and four Rj/Dj
		// cells. Nothing is appended when no measurement is selected. It leaves measVec holding
		// every selected measurement, so statisticsColHeader must run after it before
		// setStatistics uses measVec.
		try {
			activeMeasCount = JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size();
			String sourceStr = "";
			String paramStr = "";
			if (0 < activeMeasCount) {
				measSummaryBuf.append("Measurements -").append(comma).append(END_OF_RECORD).append(END_OF_RECORD);
				measSummaryBuf.append("Measurement#").append(comma).append("Measurement").append(comma);
				measSummaryBuf.append("Sources").append(comma).append("Configuration Parameters").append(comma);
				measSummaryBuf.append("Rj/Dj").append(comma).append("Pattern Length").append(comma);
				measSummaryBuf.append("Window Length").append(comma).append("Population").append(comma);

				measSummaryBuf.append(END_OF_RECORD);

				int i = 0;

				measVec = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
				measEnum = measVec.elements();
				JIT3Algorithm tempMeas = null;
				String currentMeas = "", currentMeasName = "";

				while (measEnum.hasMoreElements()) {
					tempMeas = (JIT3Algorithm) measEnum.nextElement();
					currentMeas = tempMeas.getName();
					currentMeasName = KeyConverter.getMeasStringForID(currentMeas);
					i++;
					measSummaryBuf.append(i).append(comma);
					measSummaryBuf.append(currentMeasName).append(comma);
					// Measurements with one source list only Source1. All others show both sources
					// joined by " - ".
					if (JIT3Measurement.getSourceCount(currentMeas) == 1) {
						sourceStr = tempMeas.getSource1();
					}
					else {
						sourceStr = tempMeas.getSource1() + " - " + tempMeas.getSource2();
					}
					measSummaryBuf.append(sourceStr).append(comma);
					paramStr = getMeasParam(tempMeas);
					measSummaryBuf.append(paramStr).append(comma);
					appendRjDjParameters(measSummaryBuf, tempMeas);
					measSummaryBuf.append(END_OF_RECORD);
				}
				measSummaryBuf.append(END_OF_RECORD);
			}
		}
		catch (Throwable e)

		{
			e.printStackTrace();
		}
	}

	/**
	 * @param miscBuf
	 */
	private void miscHeader(StringBuffer miscBuf) {
		// Appends a small table with Gating, Source Qualify and Pop Limit columns and State,
		// Source and Size rows. "-" marks cells that do not apply, and the leading empty cell
		// lines the column titles up with the row labels.
		try {
			miscBuf.append("Miscellaneous -").append(comma).append(END_OF_RECORD).append(END_OF_RECORD);

			miscBuf.append(comma).append("Gating").append(comma);
			miscBuf.append("Source Qualify").append(comma);
			miscBuf.append("Pop Limit").append(comma).append(END_OF_RECORD);

			miscBuf.append("State").append(comma);
			miscBuf.append(JIT3App.getApplication().getDataRepository().getOtherInput().getGatingState()).append(comma);
			miscBuf.append(JIT3App.getApplication().getDataRepository().getQualifierInput().getState()).append(comma);
			miscBuf.append(JIT3App.getApplication().getDataRepository().getOtherInput().getPopLimitState()).append(comma);
			miscBuf.append(END_OF_RECORD);

			miscBuf.append("Source").append(comma);
			miscBuf.append("-").append(comma);
			miscBuf.append(JIT3App.getApplication().getDataRepository().getQualifierInput().getSource()).append(comma);
			miscBuf.append("-").append(comma);

			miscBuf.append(END_OF_RECORD);

			miscBuf.append("Size").append(comma);
			miscBuf.append("-").append(comma);
			miscBuf.append("-").append(comma);
			// The population limit is written followed by a space.
			miscBuf
				.append(JIT3App.getApplication().getDataRepository().getOtherInput().getPopLimit() + " ")
				.append(comma);
			miscBuf.append(END_OF_RECORD);
			miscBuf.append(END_OF_RECORD);

		}
		catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public void propertyChange(PropertyChangeEvent event) {
		// Handles the setting requests (the logStats and logCurrentStats names) as well as the
		// measurement events registered in initialize. A rejected setting rings the scope bell and
		// re-fires the current value with a null old value, so listeners put their display back.
		try {
			String property = event.getPropertyName();
			ScopeSystemInterface scopeSys = ScopeProxyRegistry.getRegistry().getScopeSystemProxy();

			if (property.equals("logStatsDestination")) {
				String newDest = (String) event.getNewValue();
				// A name is stored only if the variable dispatcher accepts it as a file name.
				if (JIT3App.getApplication().getVariableDispatcher().isValidFileName(newDest))
					setDestinationName(newDest);
				else {
					firePropertyChange("logStatsDestination", null, getDestinationName());
					scopeSys.setBell();
				}
			}
			else if (property.equals("logCurrentStatsDestination")) {
				String newDest = (String) event.getNewValue();
				if (JIT3App.getApplication().getVariableDispatcher().isValidFileName(newDest))
					setSnapshotDestinationName(newDest);
				else {
					firePropertyChange("logCurrentStatsDestination", null, getSnapshotDestinationName());
					scopeSys.setBell();
				}
			}
			else if (property.equals("logStatsState")) {
				String newState = (String) event.getNewValue();
				// Only "On" and "Off" are accepted, spelled exactly with this case.
				if (newState.equals("Off")) {
					setState(newState);
				}
				else if (newState.equals("On")) {
					setState(newState);
				}
				else {
					firePropertyChange("logStatsState", null, getState());
					scopeSys.setBell();
				}
			}
			else if (property.equals("logCurrentStats")) {
				// A snapshot ("Now") is taken only while continuous logging is not "On".
				// Afterwards the status returns to "Ready" or reports an error.
				if (((String) event.getNewValue()).equals("Now")) {
					if (getState().equals("On")) {
						firePropertyChange("logCurrentStats", null, "Error: Logger is not able to log snapshots");
					}
					else {
						setCurrentStatistics();
						if (isSnapshotSuccessFul) {
							firePropertyChange("logCurrentStats", null, "Ready");
						}
						else {
							firePropertyChange("logCurrentStats", null, "Error: Logger is not able to log snapshots");
						}
					}
				}
				else if (!((String) event.getNewValue()).equals("Ready")) {
					firePropertyChange("logCurrentStats", null, "Ready");
				}
			}
			else if (property.equals("results")) {
				// Cleared even when not logging, so that a snapshot becomes possible after the
				// first result.
				isCurResultReset = false;

				if (isLog()) {
					boolean changed = false;
					// Flags that differ from the last logged acquisition mean different columns,
					// so the column header is rewritten and numbering restarts at 1.
					for (int i = 0; i <= (getSelectedMeas().length - 1); i++) {
						if (oldSelectedMeas[i] != fieldSelectedMeas[i]) {
							changed = true;
							break;
						}
					}
					if (changed) {
						isStatColHeader = true;
						acqNo = 0;
						isFirstTotal = false;
					}
					logRecordsToFile();
					// Because of the pre-increment, the millionth logged acquisition (10000 * 100)
					// is still written. Logging then turns off with warning W904 and the count
					// restarts.
					if (10000 * 100 <= ++countAcq) {
						setState("Off");
						countAcq = 0;
						JIT3App.getApplication().getNotifier().notifyWarning("W904");
					}
				}
			}
			else if (property.equals("resultsReset")) {
				// While logging, the next acquisition starts a new column header and new numbering
				// after the last Total row, without repeating the summary. When logging is
				// inactive, only the flag and the count change.
				isCurResultReset = true;
				if (isActive()) {
					acqNo = 0;
					isFirstTotal = false;
					isMeasSummaryHeader = false;
					isStatColHeader = true;
					filePointer = getResetFilePointer();
					isFromReset = true;
				}
				countAcq = 0;
			}

			else if (property.equals("resetAll")) {
				// Clearing the old flags makes the next logged acquisition see a change, since
				// logging needs at least one flag set. This forces a new column header after the
				// summary.
				for (int i = 0; i <= (getSelectedMeas().length - 1); i++) {
					oldSelectedMeas[i] = false;
				}
				isMeasSummaryHeader = true;
				isCurResultReset = true;
				acqNo = 0;
				filePointer = getResetFilePointer();
				countAcq = 0;
			}
			else if (property.equals("deleteMeasurement") || property.equals("clearAllMeas")) {
				// The measurement list changed, so the summary is written again on the next logged
				// acquisition.
				isMeasSummaryHeader = true;
			}

		}

		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void recallFromReader(BufferedReader bufferedReader) {

		// Restores the settings written by saveToStream. It looks for a "Result Logger" line and,
		// if none is found, rewinds the reader and returns. Otherwise it reads the values in
		// saveToStream's order, replaces "invalid" with defaults, creates missing directories and
		// rewinds the reader when done.
		try {

			String buffer = "";
			int resultsIndex = -1;
			String invalid = "invalid";

			try {
				// The mark lets reset return the reader to this point, both when the section is
				// absent and after reading. The mark holds for 500 characters read.
				bufferedReader.mark(500);
			}
			catch (IOException ioe1) {
				System.err.println("Failed to mark Reader in RsultLogger recallFromReader \n");
				return;
			}

			// buffer is empty here, so the index is -1 and the loop below always runs.
			resultsIndex = buffer.indexOf("Measurement Logger");
			try {
				// Reads until a line contains "Result Logger" or the input ends.
				while ((resultsIndex == -1) && (null != buffer)) {
					buffer = bufferedReader.readLine();
					if (null != buffer) {
						resultsIndex = buffer.indexOf("Result Logger");
					}
				}

			}
			catch (IOException e) {
				System.out.println(getClass().getName() + ".recallFromReader:");
				e.printStackTrace();
			}

			if (-1 == resultsIndex) { //this recall data was not for
										// ResultLogger
				try {
					bufferedReader.reset();
				}
				catch (IOException ioe2) {
					System.err.println("ResultLogger>>recallFromReader failed to reset Reader \n");
				}
				return;
			}

			try {
				Thread.sleep(500);
				buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
				// An "invalid" reply from the dispatcher is replaced by the same defaults that
				// initialize applies.
				if (buffer.equals(invalid)) {
					buffer = "Off";
				}
				setState(buffer);

				buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
				if (buffer.equals(invalid)) {
					buffer = Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX;
				}
				setDirectory(buffer);
				//	File file object for windows.
				String windowsDirectory = buffer;
				File tempFile = null;
				tempFile = new File(windowsDirectory);
				// Missing directories, parents included, are created so that later logging can
				// open files in them.
				if (!(tempFile.isDirectory())) {
					tempFile.mkdirs();
				}

				buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
				if (buffer.equals(invalid)) {
					buffer = "stats";
				}
				setDestinationName(buffer);

				buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
				if (buffer.equals(invalid)) {
					buffer = Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX;
				}
				setSnapshotDirectory(buffer);
				//	File file object for windows.
				String windowsSSDirectory = buffer;

				File windowsSSTempFile = null;

				windowsSSTempFile = new File(windowsSSDirectory);
				if (!(windowsSSTempFile.isDirectory())) {
					windowsSSTempFile.mkdirs();
				}

				buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
				if (buffer.equals(invalid)) {
					buffer = "statsSnapshot";
				}
				setSnapshotDestinationName(buffer);
				// For each current measurement i, j walks over the saved slots. The entry of each
				// invalid slot is read and discarded, and the walk stops just after a valid slot;
				// the next entry then sets flag i. For example, with slot 0 invalid, slot 1 valid
				// and one current measurement, one entry is discarded, j ends at 2, and the second
				// entry sets flag 0.
				int j = 0;
				for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
					// Skip the saved entries of measurement slots that are not valid.
					while (j < 6) {
						if (JIT3App.getApplication().getMeasurement().getIsMeasValid(j)) {
							j++;
							break;
						}
						buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);
						j++;
					}
					buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(bufferedReader);

					if (buffer.equals("On")) {
						fieldSelectedMeas[i] = true;
					}
					else {
						fieldSelectedMeas[i] = false;
					}
				}
				// Flags beyond the current measurement count are cleared.
				for (int i = JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i < 6; i++)
					fieldSelectedMeas[i] = false;

				try {
					bufferedReader.reset();
				}
				catch (IOException ioe2) {
					System.err.println("ResultLogger>>recallFromReader failed to reset Reader \n");
				}
				// The null old value makes sure the recalled flags are announced.
				firePropertyChange("selectMeasForLogging", null, getSelectedMeas());

				Thread.sleep(500);
			}
			catch (Exception e) {
				// Any failure in this block prints this message, not only a failure to create a
				// directory.
				System.err.println("ResultLogger>>recallFromReader failed to create the Directory \n");
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refLevelHeader(StringBuffer refLevelHeaderBuf) {
		// Appends a table of reference levels. It has one row each for rise high, rise mid, rise
		// low, hysteresis, fall high, fall mid and fall low, and one column per channel, reference
		// and math source. Values are rounded to 1e-6 and formatted by getFormattedValue, so each
		// ends in "V".
		try {
			refLevelHeaderBuf.append("Source Ref Levels -").append(comma).append(END_OF_RECORD).append(END_OF_RECORD);
			refLevelHeaderBuf.append("Ref Levels").append(comma).append("Ch1").append(comma);
			refLevelHeaderBuf.append("Ch2").append(comma).append("Ch3").append(comma);
			refLevelHeaderBuf.append("Ch4").append(comma).append("Ref1").append(comma);
			refLevelHeaderBuf.append("Ref2").append(comma).append("Ref3").append(comma);
			refLevelHeaderBuf.append("Ref4").append(comma).append("Math1").append(comma);
			refLevelHeaderBuf.append("Math2").append(comma).append("Math3").append(comma);
			refLevelHeaderBuf.append("Math4").append(END_OF_RECORD);

			SourceInputInterface srcInput = JIT3App.getApplication().getSourceInput();
			// Lookup names for SourceInputInterface, in the same order as the column titles above
			// (R1 for Ref1, M1 for Math1).
			String[] allSrc = { "Ch1", "Ch2", "Ch3", "Ch4", "R1", "R2", "R3", "R4", "M1", "M2", "M3", "M4" };

			refLevelHeaderBuf.append("Rise High").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getHighRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append("Rise Mid").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getMidRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append("Rise Low").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getLowRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append("Hysteresis").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getHysteresis(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append("Fall High").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getFallHighRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append("Fall Mid").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getFallMidRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);

			refLevelHeaderBuf.append("Fall Low").append(comma);
			for (int i = 0; i < allSrc.length; ++i) {
				refLevelHeaderBuf.append(getFormattedValue(srcInput.getFallLowRef(allSrc[i]), 0.000001)).append(comma);
			}
			refLevelHeaderBuf.append(END_OF_RECORD);
			refLevelHeaderBuf.append(END_OF_RECORD);

		}

		catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	public void saveToStream(DataOutputStream outputStream) {
		// Writes the "[Result Logger]" section with "\r\n" line ends: state, directories and
		// names, then one LoggingStateMeas line per current measurement. recallFromReader reads
		// the values back in this order. Write failures are only printed.
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("[Result Logger]").append("\r\n");
			buf.append("State=").append(getState()).append("\r\n");
			buf.append("Directory=").append(getDirectory()).append("\r\n");
			buf.append("Destination Name=").append(getDestinationName()).append("\r\n");
			buf.append("SnapshotDirectory=").append(getSnapshotDirectory()).append("\r\n");
			buf.append("SnapshotDestination Name=").append(getSnapshotDestinationName()).append("\r\n");

			for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
				if (fieldSelectedMeas[i]) {
					buf.append("LoggingStateMeas" + Integer.toString(i) + "=").append("On").append("\r\n");
				}
				else {
					buf.append("LoggingStateMeas" + Integer.toString(i) + "=").append("Off").append("\r\n");

				}
			}

			try {
				outputStream.writeBytes(buf.toString());
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Vector selectedMeasVector() {
		// Returns the measurements whose flag is set, where flag i picks element i of the vector
		// of selected measurements. If a set flag has no matching element, the exception is
		// printed and the elements gathered so far are returned.
		Vector measVec = new Vector(6);

		try {
			Vector allMeasVec = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			int size = fieldSelectedMeas.length;
			if (0 != size) {
				for (int i = 0; i <= (size - 1); i++) {
					if (true == fieldSelectedMeas[i]) {
						measVec.addElement(allMeasVec.elementAt(i));
					}
				}
				measVec.trimToSize();
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		return measVec;
	}

	public void setCurrentStatistics() {
		// Appends a snapshot to the snapshot file: a banner if the file is empty, then all headers
		// and one data row with its Total row. The continuous log's pointers and isFirstTotal are
		// saved first and restored in the finally block, so a snapshot does not move where the
		// next logged acquisition goes. Nothing is written until a result has arrived since the
		// last reset.
		RandomAccessFile raf = null;
		long pointer = 0;
		long savedFilePointer = filePointer;
		long savedTotalFilePointer = totalFilePointer;
		long savedResetFilePointer = getResetFilePointer();
		boolean savedFirstTotal = isFirstTotal;
		isSnapshotSuccessFul = false;

		try {
			if (!isCurResultReset) {
				if (!(getSnapshotDestinationName().endsWith(".csv"))) {
					raf =
						new RandomAccessFile(
							getSnapshotDirectory()
								+ FILE_SEPARATOR
								+ getSnapshotDestinationName()
								+ ".csv",
							"rw");
				}
				else {
					raf =
						new RandomAccessFile(
							getSnapshotDirectory() + FILE_SEPARATOR + getSnapshotDestinationName(),
							"rw");
				}
				// Snapshots are appended after the existing content, and each one carries its own
				// full set of headers.
				long pointer2 = raf.length();

				if (0 == pointer2) {
					String appName = JIT3App.getApplication().getName() + ",";
					String version = appName + "Version " + JIT3App.getVersion() + ",";
					String dateAndTime = new Date().toString();

					StringBuffer buf1 = new StringBuffer();
					buf1.append(version);
					buf1.append(dateAndTime).append(END_OF_RECORD);
					buf1.append(END_OF_RECORD).append(END_OF_RECORD);
					// Seeks to the current pointer, which is 0 on a freshly opened file.
					raf.seek(raf.getFilePointer());
					raf.writeBytes(buf1.toString());
					pointer2 = raf.getFilePointer();
				}

				StringBuffer buf = new StringBuffer();

				measSummaryHeader(buf);
				refLevelHeader(buf);
				miscHeader(buf);
				raf.setLength(pointer2);
				raf.seek(pointer2);
				raf.writeBytes(buf.toString());
				pointer = raf.getFilePointer();

				statisticsColHeader();
				raf.setLength(pointer);
				raf.seek(pointer);
				raf.writeBytes(statisticsColBuffer.toString());
				filePointer = raf.getFilePointer();
				statisticsColBuffer = null;

				// With isFirstTotal false and isAcq false, the row is written after the column
				// header and shows the current acquisition number unchanged.
				isFirstTotal = false;
				setStatistics(raf, false);
				raf.close();
				// Set only after every write has completed. Each exception path leaves it false.
				isSnapshotSuccessFul = true;
			}
			else {
				isSnapshotSuccessFul = false;
			}
		}
		catch (FileNotFoundException e) {
			System.out.println(getClass().getName() + ".setCurrentStatistics:");
			e.printStackTrace();

			// The notifier reports a failed open and other IO errors under different codes.
			JIT3App.getApplication().getNotifier().notifyError("E708");

		}
		catch (IOException e) {
			System.out.println(getClass().getName() + ".setCurrentStatistics:");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E707");

		}
		catch (Throwable e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (null != raf) {
					raf.close();
				}
			}
			catch (IOException e) {
				System.out.println(e);
			}
			// Restores the state that setStatistics and the header writers changed, leaving the
			// continuous log's positions as they were.
			filePointer = savedFilePointer;
			totalFilePointer = savedTotalFilePointer;
			setResetFilePointer(savedResetFilePointer);
			isFirstTotal = savedFirstTotal;
		}
	}

	/**
	 * Sets the destinationName property (String) value.
	 * 
	 * @see #getDestinationName
	 */
	public void setDestinationName(String destinationName) {
		// The stored name has any ".csv" removed, but the comparison uses the raw argument. So
		// "stats.csv" against a stored "stats" passes the check, is stripped to "stats" and fires
		// with equal values, which PropertyChangeSupport drops.
		String oldValue = fieldDestinationName;
		if (false == oldValue.equals(destinationName)) {
			fieldDestinationName = stripFileExtension(destinationName);
			firePropertyChange("logStatsDestination", oldValue, fieldDestinationName);
		}
	}

	public void setDirectory(String inValue) {
		// Fires the full path as UIlogStatsDirectory and a copy shortened by trimTo40Char as
		// logStatsDirectory. Both events carry the unshortened old value.
		String oldValue = getDirectory();
		if (false == oldValue.equals(inValue)) {
			fieldDirectory = inValue;
			firePropertyChange("UIlogStatsDirectory", oldValue, inValue);
			inValue = trimTo40Char(inValue);
			firePropertyChange("logStatsDirectory", oldValue, inValue);
		}
	}

	/**
	 * Sets the resetFilePointer property (long) value.
	 * 
	 * @param resetFilePointerVal
	 *            The new value for the property.
	 * @see #getResetFilePointer
	 */
	private void setResetFilePointer(long resetFilePointerVal) {
		// The field is static, so every instance sees the new value.
		resetFilePointer = resetFilePointerVal;
	}

	/**
	 * Sets the selectedMeas property (boolean[]) value.
	 * 
	 * @param selectedMeas
	 *            The new value for the property.
	 * @see #getSelectedMeas
	 */
	public void setSelectedMeas(boolean[] selectedMeas) {
		// Keeps the caller's array itself, so later changes to that array change which slots are
		// logged. The array must hold at least six entries, because logRecordsToFile copies six.
		fieldSelectedMeas = selectedMeas;
	}

	public void setSnapshotDestinationName(String destinationName) {
		// Works the same way as setDestinationName, for the snapshot name, and fires
		// logCurrentStatsDestination.
		String oldValue = fieldSnapshotDestinationName;
		if (false == oldValue.equals(destinationName)) {
			fieldSnapshotDestinationName = stripFileExtension(destinationName);
			firePropertyChange("logCurrentStatsDestination", oldValue, fieldSnapshotDestinationName);
		}
	}

	public void setSnapshotDirectory(String inValue) {
		// Works the same way as setDirectory, for the snapshot directory, using the
		// logCurrentStatsDirectory event names.
		String oldValue = getSnapshotDirectory();
		if (false == oldValue.equals(inValue)) {
			fieldSnapshotDirectory = inValue;
			firePropertyChange("UIlogCurrentStatsDirectory", oldValue, inValue);
			inValue = trimTo40Char(inValue);
			firePropertyChange("logCurrentStatsDirectory", oldValue, inValue);
		}
	}

	/**
	 * Sets the snapshotState property (boolean) value.
	 * 
	 * @param snapshotState
	 *            The new value for the property.
	 */
	public void setSnapshotState(boolean snapshotState) {
		fieldSnapshotState = snapshotState;
	}

	/**
	 * Sets the state property (String) value.
	 * 
	 * @see #getState
	 */
	public void setState(String inState) {
		// Any string is stored here; only propertyChange limits the value to "On" or "Off". An
		// event fires only when the value changes.
		String oldValue = getState();
		if (false == oldValue.equals(inState)) {
			state = inState;
			firePropertyChange("logStatsState", oldValue, inState);
		}
	}

	/**
	 * @param raf
	 * @param isAcq
	 */
	private void setStatistics(RandomAccessFile raf, boolean isAcq) {
		try {
			// Writes one data row and one Total row for the measurements in measVec. Each
			// measurement puts its current values in the data row and its cumulative values in the
			// Total row. TIE, CPLL, DTIE and DPLL measurements then add twelve Rj/Dj cells, and
			// every measurement ends with an empty separator cell.
			StringBuffer buf = new StringBuffer();
			StringBuffer totalBuf = new StringBuffer();
			// java.sql.Time prints as hh:mm:ss.
			time = new Time(new java.util.Date().getTime());

			// Snapshots pass false, so the acquisition number is not advanced.
			if (isAcq)
				acqNo++;

			// Row prefix of number, time and one empty cell, matching the "Acq#", "Time" and blank
			// header cells.
			buf.append(acqNo).append(comma).append(time).append(comma).append(comma);
			totalBuf.append("Total").append(comma).append(time).append(comma).append(comma);

			measEnum = measVec.elements();
			JIT3Algorithm algo = null;
			while (measEnum.hasMoreElements()) {

				algo = (JIT3Algorithm) measEnum.nextElement();

				statProvider = algo;
				statistics = statProvider.getStatistics();
				String statName = statistics.getName();
				statDispVector = statistics.getStatDisplay();
				statDispVector.trimToSize();
				// With no displayed values, or after a statistics error, the data row gets "0"
				// plus seven empty cells. The Total row gets the eight summary values, matching
				// the eight default labels in the column header.
				if ((0 == statDispVector.size()) || (statistics.isError())) {
					buf.append("0").append(comma);
					for (int i = 0; i < 7; i++) {
						buf.append(comma);
					}
					totalBuf.append(statistics.getPopulation()).append(comma);
					totalBuf.append(statistics.getMean()).append(comma);
					totalBuf.append(statistics.getStandardDeviation()).append(comma);
					totalBuf.append(statistics.getMax()).append(comma);
					totalBuf.append(statistics.getMin()).append(comma);
					totalBuf.append(statistics.getPeakToPeak()).append(comma);
					totalBuf.append(statistics.getAcqMaxPosDelta()).append(comma);
					totalBuf.append(statistics.getAcqMaxNegDelta()).append(comma);

					if (statName.length() >= 4) {
						if ((statName.substring(0, 3).equals("TIE"))
							|| (statName.substring(0, 4).equals("CPLL"))
							|| (statName.substring(0, 4).equals("DTIE"))
							|| (statName.substring(0, 4).equals("DPLL"))) {
							for (int i = 0; i < NO_TIE_COLS; i++) {
								buf.append(comma);
								totalBuf.append(comma);
							}
						}
					}
					buf.append("").append(comma);
					totalBuf.append(comma);
					continue;
				}

				// Display entries come in pairs, with the current value at the even index and the
				// cumulative value at the next index. A list of 16 entries yields 8 cells in each
				// row.
				for (int i = 0; i < statDispVector.size(); i += 2) {
					curData = (StatDisplayData) statDispVector.elementAt(i);
					curVal = new Double(curData.getValue()).toString();

					cumData = (StatDisplayData) statDispVector.elementAt(i + 1);
					cumVal = new Double(cumData.getValue()).toString();
					buf.append(curVal).append(comma);
					totalBuf.append(cumVal).append(comma);
				}

				//RJ/DJ Separation Results
				if (statName.length() >= 4) {
					if ((statName.substring(0, 3).equals("TIE"))
						|| (statName.substring(0, 4).equals("CPLL"))
						|| (statName.substring(0, 4).equals("DTIE"))
						|| (statName.substring(0, 4).equals("DPLL"))) {

						RjDjSeparation rj_dj = null;
						if (statName.substring(0, 3).equals("TIE")) {
							rj_dj = (RjDjSeparation) ((ClockTIEMeasurement) algo).getFieldRjDjInterface();
						}
						if (statName.substring(0, 4).equals("CPLL")) {
							rj_dj = (RjDjSeparation) ((ClockPLLTIEMeasurement) algo).getFieldRjDjInterface();
						}
						if (statName.substring(0, 4).equals("DTIE")) {
							rj_dj = (RjDjSeparation) ((DataTIEMeasurement) algo).getFieldRjDjInterface();
						}
						if (statName.substring(0, 4).equals("DPLL")) {
							rj_dj = (RjDjSeparation) ((DataPLLTIEMeasurement) algo).getFieldRjDjInterface();
						}
						// In analysis mode, the data row gets the target BER and a quality word,
						// and the Total row gets two empty cells in those positions.
						if (rj_dj.getAnalysisMode()) {

							buf.append(rj_dj.getTargetBER() + "").append(comma);
							totalBuf.append(comma);

							// Status 1 prints "Invalid", status 2 or 3 prints "Unreliable", and
							// status 4 prints "Reliable" followed by the result values. Any other
							// status leaves the quality cell empty. Every branch fills twelve
							// cells.
							if (rj_dj.getResults().getStatus() == 1) {
								buf.append("Invalid").append(comma);
								totalBuf.append(comma);
								for (int i = 0; i < 10; i++) {
									buf.append(comma);
									totalBuf.append(comma);
								}
							}
							else if (
								rj_dj.getResults().getStatus() == 2
									|| rj_dj.getResults().getStatus() == 3
									|| rj_dj.getResults().getStatus() == 4) {

								if (rj_dj.getResults().getStatus() == 4) {
									buf.append("Reliable").append(comma);
								}
								else {
									buf.append("Unreliable").append(comma);
								}
								totalBuf.append(comma);

								// Data row cells carry the Rj/Dj values of the current
								// acquisition, and Total cells carry the accumulated ones.
								buf.append(rj_dj.getResults().getCurrentRJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getRJ() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentDJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getDJ() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentTJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getTJ() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentPJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getPJ() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentDCD() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getDCD() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentDDJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getDDJ() + "").append(comma);

								buf.append(rj_dj.getResults().getCurrentBerEyeOpen() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getBerEyeOpen() + "").append(comma);

								buf.append(rj_dj.getResults().getEqCurrentRJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getEqRJ() + "").append(comma);

								buf.append(rj_dj.getResults().getEqCurrentDJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getEqDJ() + "").append(comma);

								buf.append(rj_dj.getResults().getEqCurrentTJ() + "").append(comma);
								totalBuf.append(rj_dj.getResults().getEqTJ() + "").append(comma);
							}
							else {
								buf.append("").append(comma);
								totalBuf.append(comma);
								for (int i = 0; i < 10; i++) {
									buf.append(comma);
									totalBuf.append(comma);
								}
							}
						}
						else {
							// With analysis off, "OFF" plus eleven empty cells keep the twelve
							// columns.
							buf.append("OFF").append(comma);
							totalBuf.append(comma);
							for (int i = 0; i < 11; i++) {
								buf.append(comma);
								totalBuf.append(comma);
							}
						}
					}
				}
				buf.append("").append(comma);
				totalBuf.append(comma);
			}
			buf.append(END_OF_RECORD);
			totalBuf.append(END_OF_RECORD).append(END_OF_RECORD);

			// The totals line is overwritten by the next acquisition line.
			if (isFirstTotal) {
				// For example, with rows 1 to 5 followed by Total, row 6 is written where that
				// Total row began, after the file is cut there. A new Total row follows, so the
				// file keeps only one Total row.
				raf.setLength(totalFilePointer);
				raf.seek(totalFilePointer);
				raf.writeBytes(buf.toString());
				filePointer = raf.getFilePointer();
			}
			else {
				raf.setLength(filePointer);
				raf.seek(filePointer);
				raf.writeBytes(buf.toString());
				filePointer = raf.getFilePointer();
				isFirstTotal = true;
			}
			// The Total row's start is saved for the next overwrite. The end after it becomes the
			// reset point, and cutting the file there drops bytes left over from longer earlier
			// content.
			totalFilePointer = filePointer;
			raf.seek(filePointer);
			raf.writeBytes(totalBuf.toString());
			filePointer = raf.getFilePointer();
			setResetFilePointer(filePointer);
			raf.setLength(filePointer);
		}
		catch (IOException e) {
			System.out.println(getClass().getName() + ".setStatistics:");
			e.printStackTrace();
			setState("Off");
			System.out.println("Stopping Sequencing!");
			JIT3App.getApplication().getSequencer().stopSequencing();
			JIT3App.getApplication().getNotifier().notifyWarning("W701:");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void statisticsColHeader() {
		// Builds a two-line column header into statisticsColBuffer and resets measVec to the
		// measurements flagged for logging. The first line places each measurement's name and unit
		// above its block of columns, and the second line names each column. Each span must equal
		// the number of cells setStatistics writes for that measurement.
		try {
			statisticsColBuffer = null;
			statisticsColBuffer = new StringBuffer();

			measVec = selectedMeasVector();
			measEnum = measVec.elements();
			statisticsColBuffer.append("Statistics -").append(comma).append(END_OF_RECORD).append(END_OF_RECORD);
			statisticsColBuffer.append(comma).append(comma).append(comma);
			while (measEnum.hasMoreElements()) {
				statProvider = (StatisticsProvider) measEnum.nextElement();
				statistics = statProvider.getStatistics();
				String measUnit = statistics.getUnitString();
				String statName = statistics.getName();
				statDispVector = statistics.getStatDisplay();

				// Names containing "pop" get no unit, names containing "freq" get "(Hz)", and all
				// others get the statistics unit in parentheses.
				if (0 <= statName.toLowerCase().indexOf("pop")) {
					statName = "" + statName;
				}
				else if (0 <= statName.toLowerCase().indexOf("freq")) {
					statName += "(Hz)";
				}
				else {
					statName = statName + "(" + measUnit + ")";
				}
				statisticsColBuffer.append(statName);

				// The name cell plus these commas span the measurement's value cells and its
				// separator. That is nine cells for an empty display (eight defaults plus the
				// separator), and size/2 + 1 otherwise, for example 9 for 16 entries.
				if (0 == statDispVector.size()) {
					for (int i = 0; i <= 8; i++) {
						statisticsColBuffer.append(comma);
					}
				}
				else {

					for (int i = 0; i <= (statDispVector.size() / 2); i++) {
						statisticsColBuffer.append(comma);
					}
				}

				// TIE-family measurements span twelve more cells for the Rj/Dj columns.
				if (statName.length() >= 4) {
					if ((statName.substring(0, 3).equals("TIE"))
						|| (statName.substring(0, 4).equals("CPLL"))
						|| (statName.substring(0, 4).equals("DTIE"))
						|| (statName.substring(0, 4).equals("DPLL"))) {
						for (int i = 0; i < NO_TIE_COLS; i++) {
							statisticsColBuffer.append(comma);
						}
					}
				}
			}
			statisticsColBuffer.append(END_OF_RECORD);
			// The second line starts with Acq#, Time and a blank cell, followed by each
			// measurement's column labels.
			statisticsColBuffer.append("Acq#").append(comma).append("Time").append(comma).append(comma);

			measEnum = measVec.elements();

			while (measEnum.hasMoreElements()) {
				JIT3Algorithm tempMeas = (JIT3Algorithm) measEnum.nextElement();
				String currentMeas = tempMeas.getName();

				statProvider = tempMeas;
				statistics = statProvider.getStatistics();
				statDispVector = statistics.getStatDisplay();
				statDispVector.trimToSize();
				if (0 == statDispVector.size()) {
					statisticsColBuffer.append("Population").append(comma);
					statisticsColBuffer.append("Mean").append(comma);
					statisticsColBuffer.append("Std Dev").append(comma);
					statisticsColBuffer.append("Max").append(comma);
					statisticsColBuffer.append("Min").append(comma);
					statisticsColBuffer.append("Pk-Pk").append(comma);
					statisticsColBuffer.append("Max + Delta").append(comma);
					statisticsColBuffer.append("Max - Delta").append(comma);
				}
				else {
					// Labels are taken from the cumulative entries, at the odd indices.
					for (int i = 0; i < statDispVector.size(); i += 2) {
						cumData = (StatDisplayData) statDispVector.elementAt(i + 1);
						cumLabel = cumData.getName().trim();
						// writeBytes keeps only the low byte of each char, so a trailing " Δ" is
						// spelled out as " Delta".
						if (cumLabel.endsWith(" \u0394")) {
							cumLabel = cumLabel.substring(0, cumLabel.indexOf(" \u0394")) + " Delta";
						}
						statisticsColBuffer.append(cumLabel).append(comma);
					}
				}

				if (currentMeas.length() >= 4) {
					if ((currentMeas.substring(0, 3).equals("TIE"))
						|| (currentMeas.substring(0, 4).equals("CPLL"))
						|| (currentMeas.substring(0, 4).equals("DTIE"))
						|| (currentMeas.substring(0, 4).equals("DPLL"))) {
						statisticsColBuffer.append("BER").append(comma);
						statisticsColBuffer.append("RjDj Results Quality").append(comma);
						statisticsColBuffer.append("Rj(RMS)").append(comma);
						statisticsColBuffer.append("Dj(Pk-Pk)").append(comma);
						statisticsColBuffer.append("Total(Pk-Pk)").append(comma);
						statisticsColBuffer.append("Pj").append(comma);
						statisticsColBuffer.append("DCD").append(comma);
						statisticsColBuffer.append("DDJ").append(comma);
						statisticsColBuffer.append("Eye Opening").append(comma);
						statisticsColBuffer.append("Equiv RJ").append(comma);
						statisticsColBuffer.append("Equiv DJ").append(comma);
						statisticsColBuffer.append("Equiv TJ").append(comma);
					}

				}
				// Empty separator cell after each measurement's columns.
				statisticsColBuffer.append("").append(comma);
			}
			statisticsColBuffer.append(END_OF_RECORD);
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Strips the *.csv extension from the file name, if it has one.
	 * 
	 * @param file
	 *            File name, with extension
	 * @return fNameString file name without .csv extension
	 */

	private String stripFileExtension(String file) {
		// Removes a lowercase "csv" extension after the last dot, so "run.csv" becomes "run".
		// "run.CSV" stays as it is, and so does ".csv", because a dot at index 0 is ignored.
		StringBuffer fNameString = new StringBuffer(file);
		String strTemp = fNameString.toString();
		int i = strTemp.lastIndexOf(".");
		if (i > 0)
			if (fNameString.substring(i + 1).equals("csv"))
				fNameString = fNameString.delete(i, fNameString.length());
		return fNameString.toString();
	}

	/**
	 * @see tek.util.Programmable#submitPropertyNames()
	 */
	public Vector submitPropertyNames() {
		// Property names offered to the remote variable dispatcher. Each one matches an event that
		// this class fires or handles.
		Vector propVector = new Vector();
		propVector.addElement("logStatsDestination");
		propVector.addElement("logStatsDirectory");
		propVector.addElement("logStatsState");
		propVector.addElement("logCurrentStatsDestination");
		propVector.addElement("logCurrentStatsDirectory");
		propVector.addElement("logCurrentStats");
		return propVector;
	}

	private String trimTo40Char(String value) {
		// A string longer than 40 characters keeps its first 18 and last 19 characters around
		// "...", giving exactly 40; a 50-character path, for example, loses its middle 13. Shorter
		// strings are returned unchanged.
		String retValue = null;
		String space = null;
		// Shorten long paths by eliding the middle part.
		if (value.length() > 40) {
			String startString = value.substring(0, 18);
			String endString = "...";
			String endEndString = value.substring(value.length() - 19, value.length());
			space = startString + endString + endEndString;
			retValue = space;
		}
		else {
			retValue = value;
		}
		return retValue;

	}

	/**
	 * @param raf
	 * @param buf
	 */
	private void writeRecordBuffer(RandomAccessFile raf, StringBuffer buf) {
		// Writes buf at filePointer after cutting the file there, so the block replaces anything
		// that followed, then advances filePointer. A write failure raises warning W701, but
		// logging continues.
		try {
			raf.setLength(filePointer);
			raf.seek(filePointer);
			raf.writeBytes(buf.toString());
			filePointer = raf.getFilePointer();
		}
		catch (IOException e) {
			System.out.println(getClass().getName() + ".writeRecordBuffer:");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyWarning("W701");
		}
		catch (Throwable e) {
			e.printStackTrace();
		}

	}
}
