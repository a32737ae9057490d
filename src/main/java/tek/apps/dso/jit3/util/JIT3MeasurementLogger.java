/*
 * Listens for measurement events from the application and writes each selected measurement's
 * results to a CSV file named after that measurement's key. In continuous logging, each "results"
 * event appends one numbered row per selected measurement to the log directory while the state is
 * "On", with summary and column headers written when per-slot flags ask for them. A snapshot,
 * requested through "logCurrentMeasurements" = "Now" while the state is not "On", appends full
 * headers and the current results to the snapshot directory. Reset, add, delete and clear events
 * re-arm the header flags, refresh the active count and zero the population counter that can
 * switch logging off. State, directories and selections are saved and recalled as a "[Measurement
 * Logger]" section, and every change is broadcast as a property change event.
 */
package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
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
import tek.apps.dso.jit3.interfaces.MeasurementLoggerInterface;
import tek.apps.dso.jit3.interfaces.NCycleParametersInterface;
import tek.apps.dso.jit3.interfaces.SkewParametersInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.Statistics;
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
 * Keeps six measurement slots throughout. The index into every boolean array here matches the
 * position of a measurement in the application's selected-measurements vector, so slot i is always
 * written with element i of that vector.
 */
public class JIT3MeasurementLogger implements PropertyChangeListener, Programmable, DirectoryObject, SaveRecallObject, 
        MeasurementLoggerInterface {
    /**
     * Created on first use by getPropertyChange, so events can be fired before any listener
     * exists; transient keeps it out of Java serialization.
     */
    private transient PropertyChangeSupport propertyChange = null;
    /**
     * Directory for continuous logs. It changes only through setDirectory, which fires the full
     * path and a display-trimmed copy.
     */
    private String fieldDirectory = "";
    /**
     * Directory used by the last logged "results" event; when the current directory differs from
     * it, every active slot is flagged to rewrite its summary header in the new location.
     */
    private String oldDirectory = "";
    /**
     * CSV bodies use the platform line separator, while the saved settings text uses "\r\n" on
     * every platform.
     */
    private final String endOfRecord = System.getProperty("line.separator");
    private final String fileSeparator = System.getProperty("file.separator");
    /**
     * Starts empty rather than "Off", so the setState("Off") call in initialize counts as a change
     * and fires "logMeasurementsState".
     */
    private String state = new String();
    private String comma = ",";

    /**
     * Scratch values for one measurement. They are filled just before measHeader runs, and the
     * header paths set them back to null once the header block has been written.
     */
    private String measName = "";
    private String measParam = "";
    private String source1 = "";
    private String source2 = "";
    private String[] sourceParam1 = null;
    private String[] sourceParam2 = null;

    /**
     * measHeader builds this block of summary text. recordBuffer holds only the acquisition-number
     * cell of one row.
     */
    private StringBuffer measBuffer = null;
    private StringBuffer recordBuffer = null;

    private boolean isCurResetAll = false;
    /**
     * Stays false until the first snapshot run completes. While false, a snapshot that appends to
     * a non-empty file first writes a marker line.
     */
    private boolean isCurLogExited = false;
    /**
     * True after any reset event and at construction; the first "results" event clears it.
     * Snapshots are refused while it is true, because there are no results to write yet.
     */
    private boolean isCurResultReset = true;
    /**
     * Set to true after the first logged "results" event. Before that, every existing non-empty
     * log file gets a "Logging continuing as of" marker and its acquisition numbering restarts at
     * 1.
     */
    private boolean isContLogExited = false;
    /**
     * Becomes true with the first "results" event and nothing shown clears it. From then on,
     * reset-type events copy the header flags into isOldMeasSummaryHeader before overwriting them.
     */
    private boolean isNewToOldMeasSummaryHeader = false;
    private Enumeration measEnum = null;
    private JIT3Algorithm algo = null;
    /**
     * Per-slot selection for logging. setSelectedMeas stores the caller's array itself, so later
     * edits the caller makes to that array change what gets logged.
     */
    private boolean[] fieldSelectedMeas = new boolean[6];
    // boolean array indicates whether if Column Header for Measurement
    // Summary should be logged out to the file.
    private boolean[] isMeasSummaryHeader = new boolean[6]; // true = to be printed, false = not to be printed
    private boolean[] isStatColHeader = new boolean[6]; // true = to be reset, false = not to be reset
    /**
     * Copy of isMeasSummaryHeader taken when a reset, add, delete or clear event arrives, and
     * restored on "resultsReset". A plain results reset therefore does not force summary headers
     * that had already been written.
     */
    private final boolean[] isOldMeasSummaryHeader =
        new boolean[6];
    /**
     * acqNo is the row number just written. activeMeasSize is the measurement count read at the
     * last reset-type event; it bounds every per-slot loop, so nothing is logged until such an
     * event has arrived.
     */
    private int acqNo = 0;
    private int activeMeasSize = 0;
    /**
     * Maps each log file name to the last acquisition number written to it, as an Integer. The
     * number restarts at 1 whenever a version line, continuation marker or column header is
     * written.
     */
    private Hashtable hashTableAcqNo = new Hashtable();

    private String fieldSnapshotDirectory = new String();
    /**
     * Result of the last setCurrentStatistics call, which propertyChange reads to answer "Ready"
     * or an error message.
     */
    private boolean isSnapshotSuccessFul = false;
    /**
     * Running total of the largest per-acquisition population; checkPopLimit switches logging off
     * once it reaches 1,000,000.
     */
    private long countPop = 0;

    /**
     * initialize subscribes to the application's measurement events and applies default
     * directories and state. Listeners added after construction therefore miss those first change
     * events.
     */
    public JIT3MeasurementLogger() {
        super();
        initialize();
    }

    /**
     * Exceptions from registration are printed and swallowed, so a failed add leaves the listener
     * unregistered without telling the caller.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        try {
            getPropertyChange().addPropertyChangeListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add a named listener.
     */
    public synchronized void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
        try {
            getPropertyChange().addPropertyChangeListener(propertyName, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check Population limit. If the Population exceeds 1M, the log is turned off.
     */
    private void checkPopLimit() {
        // Only selected measurements count. pop is sized to that number and filled in the same
        // order the vector returns them.
        Vector vector = selectedMeasVector();
        measEnum = vector.elements();
        int size = vector.size();
        int[] pop = new int[size];
        int index = 0;

        while (measEnum.hasMoreElements()) {
            algo = (JIT3Algorithm) measEnum.nextElement();
            Statistics stat = algo.getStatistics();
            pop[index++] = stat.getCurrentPopulation();
        }
        // After an ascending sort the last element is the largest population. For populations 200,
        // 5000 and 1500, the total grows by 5000 this acquisition, so about 200 such acquisitions
        // reach the limit.
        Arrays.sort(pop);
        countPop = countPop + pop[size - 1];
        // Once reached, logging turns off through setState, which notifies listeners. The counter
        // is cleared, so switching logging back on starts a fresh count, and a warning code goes
        // through the application notifier.
        if (1000000L <= countPop) {
            setState("Off");
            countPop = 0;
            JIT3App.getApplication().getNotifier().notifyWarning("W905");
        }
    }

    /**
     * @return Returns the default setting String for JIT3Measurement.
     */
    public String defaultSettingString() {
        // Uses the same key layout as saveToStream but carries no per-measurement LoggingStateMeas
        // entries, so a default recall leaves the selection to recallFromReader's loop.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("[Measurement Logger]").append("\r\n");
        sBuffer.append("State=" + "Off").append("\r\n");
        sBuffer.append("Directory=").append(
                Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX).append("\r\n");
        sBuffer.append("SnapshotDirectory=").append(
                Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX).append("\r\n");
        return sBuffer.toString();
    }

    /**
     * Reports its outcome only through "fileDelete" events carrying "Deleted" or "NotDeleted"; the
     * caller gets no return value.
     */
    public void deleteLogFile(String filePath) {
        // Deletes File if it exists and not ReadOnly.
        File file = new File(filePath);
        if (null == file) {
            return;
        }
        // Writable files are deleted without asking. Read-only files need a confirmation dialog,
        // which can only be shown on the Swing event thread.
        if (true == file.canWrite()) {
            // Inform UI if file is Deleted or not.
            if (true == file.delete()) {
                firePropertyChange("fileDelete", null, "Deleted");
            } else {
                firePropertyChange("fileDelete", null, "NotDeleted");
            }
        } else {
            String message =
                "This File is a read-only file. Are you\n" + "sure you want to delete it?";
            if (true == SwingUtilities.isEventDispatchThread()) {
                int returnValue =
                    JOptionPane.showConfirmDialog(Jit3MasterPanel.getJit3MasterPanel(), message,
                            "Confirm Delete", JOptionPane.YES_NO_OPTION);
                // The dialog offers Yes and No. Closing it returns JOptionPane.CLOSED_OPTION,
                // which none of these branches test, so no "fileDelete" event follows in that
                // case.
                if (JOptionPane.YES_OPTION == returnValue) {
                    if (true == file.delete()) {
                        firePropertyChange("fileDelete", null, "Deleted");
                    } else {
                        firePropertyChange("fileDelete", null, "NotDeleted");
                    }
                } else if (JOptionPane.NO_OPTION == returnValue) {
                    firePropertyChange("fileDelete", null, "NotDeleted");
                } else if (JOptionPane.CANCEL_OPTION == returnValue) {
                    firePropertyChange("fileDelete", null, "NotDeleted");
                }
            } else {
                // Off the event thread no dialog can be shown, so a read-only file is always kept
                // and reported as "NotDeleted".
                firePropertyChange("fileDelete", null, "NotDeleted");
            }
        }
    }

    /**
     * notify registered properties.
     */
    public void firePropertyChange(String property, Object origVal, Object newVal) {
        // Fires through the lazily created support object. PropertyChangeSupport skips the event
        // when the old and new values are equal and non-null; passing null as the old value, as
        // most callers here do, makes it always fire.
        getPropertyChange().firePropertyChange(property, origVal, newVal);
    }

    public boolean getCurResultReset() {
        return isCurResultReset;
    }

    /**
     * Its Directory to be set for Continuous Log.
     */
    public String getDirectory() {
        return fieldDirectory;
    }

    /**
     * This method returns the Formatted value with the specified resolution.
     * 
     * @param val :
     *            Value to be Formatted.
     * @param res :
     *            Resolution supposed to be used.
     * @return String : String value of the Formatted number.
     */

    private String getFormattedValue(double val, double res) {
        // Produces the voltage text used in the source-parameter rows of the summary header, for
        // example "1.5mV".
        double value = val;
        double resolution = res;
        try {
            // Rounds to the nearest multiple of the resolution. With val = 0.1234567 and res =
            // 1.0E-6, val/res + 0.5 = 123457.2, the floor is 123457, and the result is 0.123457.
            value = Math.floor(val / resolution + 0.5) * resolution;
        } catch (NumberFormatException nEx) {
            System.out.println("RoundToResolution: Resolution = " + resolution + " :");
            nEx.printStackTrace();
        }
        String str = "";
        String units = "";
        // The formatter is given six digits. A trailing letter in its output is treated as a unit
        // prefix and moved aside so zero-trimming only sees digits.
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        formatter.setValueToConvert(value);
        formatter.setNumberOfDigits(6);
        str = formatter.stringForValue();
        if (Character.isLetter(str.charAt(str.length() - 1))) {
            units = units + str.charAt(str.length() - 1);
            str = str.substring(0, str.length() - 1);
        }
        // When the formatted text contains a double space, its first two characters are cut off.
        if (str.indexOf("  ") >= 0) {
            str = str.substring(2);
        }
        int i;
        // Walks back over trailing zeros but never below index 1. The check after the loop keeps
        // the last non-zero digit and drops a bare decimal point.
        for (i = str.length() - 1; (i > 1) && (str.charAt(i) == '0'); i--) {
            ;
        }
        // Trace: "1.50000" stops at '5' (index 2), i becomes 3, giving "1.5"; "2.00000" stops at
        // '.' (index 1), which is excluded, giving "2".
        if (str.charAt(i) != '.') {
            i++;
        }
        str = str.substring(0, i);
        // Any unit prefix is put back, then "V" is appended, so a formatted "1.50000m" becomes
        // "1.5mV".
        String modifiedStr = (str + units).concat("V");
        return modifiedStr;
    }

    /**
     * Returns the configuration parameters of the given measurement as a String, or null if
     * there are none for its type.
     * 
     * @return String
     * @param algo
     *            the measurement algorithm
     */
    private String getMeasParam(JIT3Algorithm algo) {
        // Picks a parameter description by the prefix of the algorithm name and casts the
        // algorithm to the interface for that family. The result becomes the "Parameters" cell of
        // the summary header.
        String measparam = null;
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        try {
            String curAlgoParam = algo.getName();
            // Prefixes are tested top to bottom and the first match wins. "CPLL", "DPLL" and
            // "CRVT" only match when the application reports isPro; otherwise such names go on to
            // later tests such as "CP" and "DP".
            if (curAlgoParam.startsWith("TCO")) {
                ClkDataParametersInterface clkDataInterface = (ClkDataParametersInterface) algo;
                measparam =
                    "Clock Edge : " + clkDataInterface.getClockEdge() + " , Data Edge : "
                        + clkDataInterface.getDataEdge() + " , Upper Range : "
                        + formatter.stringForValue(clkDataInterface.getUpperRange()) + " , Lower Range : "
                        + formatter.stringForValue(clkDataInterface.getLowerRange());
            } else if (curAlgoParam.startsWith("CDJ")) {
                ClkDataParametersInterface clkDataInterface = (ClkDataParametersInterface) algo;
                measparam =
                    "Clock Edge : " + clkDataInterface.getClockEdge() + " , Data Edge : "
                        + clkDataInterface.getDataEdge() + " , Upper Range : "
                        + formatter.stringForValue(clkDataInterface.getUpperRange()) + " , Lower Range : "
                        + formatter.stringForValue(clkDataInterface.getLowerRange());
            } else if (JIT3App.getApplication().isPro() == true && curAlgoParam.startsWith("CPLL")) {
                // For PLL clock TIE only "User Specified" and "Standard" produce text. Any other
                // frequency method leaves measparam null, and measHeader then writes "null".
                ClkPLLTIEParametersInterface cpllTieParametersIf = (ClkPLLTIEParametersInterface) algo;
                if (cpllTieParametersIf.getFreqMethod().equals("User Specified")) {
                    measparam =
                        "Frequency Method : " + cpllTieParametersIf.getFreqMethod() + " , Value : "
                            + formatter.stringForValue(cpllTieParametersIf.getUserFreq()) + "Hz"
                            + " , Active Edge : " + cpllTieParametersIf.getClockEdge() + " , PLL order : "
                            + cpllTieParametersIf.getOrder();
                } else if (cpllTieParametersIf.getFreqMethod().equals("Standard")) {
                    // The standard frequency is turned into text with Double.toString and then
                    // mapped to a bandwidth name by PLLBWConverter, so the log shows that name
                    // rather than a number.
                    Double standard = new Double(cpllTieParametersIf.getStdFreq());
                    measparam =
                        "Frequency Method : " + cpllTieParametersIf.getFreqMethod() + " , Value : "
                            + PLLBWConverter.getBWName(standard.toString()) + " , Active Edge : "
                            + cpllTieParametersIf.getClockEdge() + " , PLL order : "
                            + cpllTieParametersIf.getOrder();
                }
            } else if (JIT3App.getApplication().isPro() == true && curAlgoParam.startsWith("DPLL")) {
                DataPLLTIEParametersInterface dpllTieParametersIf = (DataPLLTIEParametersInterface) algo;
                if (dpllTieParametersIf.getFreqMethod().equals("User Specified")) {
                    measparam =
                        "Frequency Method : " + dpllTieParametersIf.getFreqMethod() + " , Value : "
                            + formatter.stringForValue(dpllTieParametersIf.getUserFreq()) + "Hz"
                            + " , PLL order : " + dpllTieParametersIf.getOrder();
                } else if (dpllTieParametersIf.getFreqMethod().equals("Standard")) {
                    Double standard = new Double(dpllTieParametersIf.getStdFreq());
                    measparam =
                        "Frequency Method : " + dpllTieParametersIf.getFreqMethod() + " , Value : "
                            + PLLBWConverter.getBWName(standard.toString()) + " , PLL order : "
                            + dpllTieParametersIf.getOrder();
                }
            } else if (curAlgoParam.startsWith("CCP")) {
                CycleParametersInterface cycleParamIF = (CycleParametersInterface) algo;
                measparam = "Clock Edge : " + cycleParamIF.getClockEdge();
            } else if (curAlgoParam.startsWith("DF")) {
                // Several families have nothing to configure and get a fixed sentence instead of
                // null, so their header cell is never empty.
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("DP")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("DTIE")) {
                // Unlike the PLL branches, data TIE writes the method name for any method other
                // than "User Specified", so it never returns null.
                DataTIEParametersInterface dataTieParametersIf = (DataTIEParametersInterface) algo;
                if (dataTieParametersIf.getFreqMethod().equals("User Specified")) {
                    measparam =
                        "Frequency Method : " + dataTieParametersIf.getFreqMethod() + " , Value : "
                            + formatter.stringForValue(dataTieParametersIf.getUserFreq()) + "Hz";
                } else {
                    measparam = "Frequency Method : " + dataTieParametersIf.getFreqMethod();
                }
            } else if (curAlgoParam.startsWith("FALL")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("CF")) {
                CycleParametersInterface cycleParamIF = (CycleParametersInterface) algo;
                measparam = "Clock Edge : " + cycleParamIF.getClockEdge();
            } else if (curAlgoParam.startsWith("HIGH")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("HOLD")) {
                ClkDataParametersInterface clkDataInterface = (ClkDataParametersInterface) algo;
                measparam =
                    "Clock Edge : " + clkDataInterface.getClockEdge() + " , Data Edge : "
                        + clkDataInterface.getDataEdge() + " , Upper Range : "
                        + formatter.stringForValue(clkDataInterface.getUpperRange()) + " , Lower Range : "
                        + formatter.stringForValue(clkDataInterface.getLowerRange());
            } else if (curAlgoParam.startsWith("LOW")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("NCP")) {
                // N-cycle measurements report four settings: clock edge, cycle span, start cycle
                // and edge increment.
                NCycleParametersInterface cycleParamIF = (NCycleParametersInterface) algo;
                measparam =
                    "Clock Edge : " + cycleParamIF.getClockEdge() + " , Cycle Span : "
                        + cycleParamIF.getCycleSpan() + " , Start Cycle : "
                        + cycleParamIF.getMeasStartCycle() + " , Edge Increment : "
                        + cycleParamIF.getMeasRepeatCycles();
            } else if (curAlgoParam.startsWith("NCCD")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("NDC")) {
                CycleParametersInterface cycleParamIF = (CycleParametersInterface) algo;
                measparam = "Clock Edge : " + cycleParamIF.getClockEdge();
            } else if (curAlgoParam.startsWith("NW")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("CP")) {
                CycleParametersInterface cycleParamIF = (CycleParametersInterface) algo;
                measparam = "Clock Edge : " + cycleParamIF.getClockEdge();
            } else if (curAlgoParam.startsWith("PCCD")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("PDC")) {
                CycleParametersInterface cycleParamIF = (CycleParametersInterface) algo;
                measparam = "Clock Edge : " + cycleParamIF.getClockEdge();
            } else if (curAlgoParam.startsWith("PW")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("RISE")) {
                measparam = "No Configuration Parameters Available";
            } else if (curAlgoParam.startsWith("SU")) {
                ClkDataParametersInterface clkDataInterface = (ClkDataParametersInterface) algo;
                measparam =
                    "Clock Edge : " + clkDataInterface.getClockEdge() + " , Data Edge : "
                        + clkDataInterface.getDataEdge() + " , Upper Range : "
                        + formatter.stringForValue(clkDataInterface.getUpperRange()) + " , Lower Range : "
                        + formatter.stringForValue(clkDataInterface.getLowerRange());
            } else if (curAlgoParam.startsWith("SKEW")) {
                // Skew ranges are written with an "s" unit, while crossover ranges further down
                // get "V".
                SkewParametersInterface timeDifferenceParametersIf = (SkewParametersInterface) algo;
                measparam =
                    "From Edge : " + timeDifferenceParametersIf.getFromEdge() + " , To Edge : "
                        + timeDifferenceParametersIf.getToEdge() + " , Upper Range : "
                        + formatter.stringForValue(timeDifferenceParametersIf.getUpperRange()) + "s"
                        + " , Lower Range : "
                        + formatter.stringForValue(timeDifferenceParametersIf.getLowerRange()) + "s";
            } else if (curAlgoParam.startsWith("TIE")) {
                ClkTIEParametersInterface clkTieParametersIf = (ClkTIEParametersInterface) algo;
                if (clkTieParametersIf.getFreqMethod().equals("User Specified")) {
                    measparam =
                        "Frequency Method : " + clkTieParametersIf.getFreqMethod() + " , Value : "
                            + formatter.stringForValue(clkTieParametersIf.getUserFreq()) + "Hz"
                            + " , Active Edge : " + clkTieParametersIf.getClockEdge();
                } else {
                    measparam =
                        "Frequency Method : " + clkTieParametersIf.getFreqMethod() + " , Active Edge : "
                            + clkTieParametersIf.getClockEdge();
                }
            } else if (JIT3App.getApplication().isPro() == true && curAlgoParam.startsWith("CRVT")) {
                CrossoverParameterInterface crossParamIF = (CrossoverParameterInterface) algo;
                measparam =
                    "Main Edge : " + crossParamIF.getMainEdge() + " , Upper Range : "
                        + formatter.stringForValue(crossParamIF.getUpperRange()) + "V" + " , Lower Range : "
                        + formatter.stringForValue(crossParamIF.getLowerRange()) + "V";
            }
        } catch (Throwable t) {
            // A failed cast or getter is printed here, and the method returns whatever measparam
            // held before the failure, which is null when the failure came before the assignment.
            handleException(t);
        }
        // null is also returned when no prefix matches.
        return measparam;
    }

    /**
     * Find or if necessary create a PropertyChangeSupport
     */
    protected PropertyChangeSupport getPropertyChange() {
        // Not synchronized, although the add and remove methods are.
        if (propertyChange == null) {
            propertyChange = new PropertyChangeSupport(this);
        }

        return propertyChange;
    }

    public boolean[] getSelectedMeas() {
        return fieldSelectedMeas;
    }

    /**
     * Its Snapshot Directory to be set for Snapshot Log.
     */
    public String getSnapshotDirectory() {
        return fieldSnapshotDirectory;
    }

    /**
     * Returns the logger state ("On"/"Off").
     */
    public String getState() {
        return this.state;
    }

    /**
     * Prints the exception to the standard output.
     */
    private void handleException(Throwable t) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        t.printStackTrace(System.out);
    }

    /**
     * Initialize the class.
     */
    private void initialize() {
        // The object registers with the remote dispatcher only when the system property
        // "tekProgrammable" is defined.
        if (null != System.getProperties().getProperty("tekProgrammable"))
            RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
        try {
            // Each of the six subscriptions routes into propertyChange: "results" drives logging,
            // "resultsReset" re-arms the column headers, and the other four re-arm the summary
            // headers and refresh the active count.
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "results", this);
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "resetAll", this);
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "resultsReset", this);
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "addMeasurement", this);
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "deleteMeasurement", this);
            JIT3App.getApplication().getMeasurement().addPropertyChangeListener(
                    "clearAllMeas", this);
            // The fields start as empty strings, so these setters fire their change events with
            // the default values; that initial value is left to the defaults in Jit3DefaultValues.
            setDirectory(Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX);
            setSnapshotDirectory(Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX);
            setState("Off");
            // Tells listeners that snapshot logging is idle and ready.
            firePropertyChange("logCurrentMeasurements", null, "Ready");
        } catch (Throwable t) {
            handleException(t);
        }
    }

    /**
     * Returns whether the logger state is "On".
     * 
     * @return boolean
     */
    private boolean isActive() {
        // The comparison ignores case, so "on" also counts as active here, even though
        // propertyChange accepts only exact "On" and "Off".
        return this.getState().equalsIgnoreCase("On");
    }

    /**
     * This method returns whether if logging is enabled, for the selected Measurements.
     * 
     * @return boolean :Logging is enabled(true)/not (false)
     */

    private boolean isLog() {
        // True only when the state is "On" and at least one slot of the selection array is set,
        // checked over the array's full length rather than activeMeasSize.
        boolean islog = false;
        if (isActive()) {
            for (int i = 0; i <= this.getSelectedMeas().length - 1; i++) {
                if (true == fieldSelectedMeas[i]) {
                    return true;
                }
            }
        } else {
            return islog;
        }
        return islog;
    }

    /**
     * Log the Selected Measurement records and Statistics to file.
     */
    private void logRecordsToFile() {
        // Called from propertyChange on each "results" event when isLog is true. One stream is
        // opened, written and closed per selected slot within activeMeasSize.
        BufferedOutputStream out = null;
        String fileName = "";
        // Any failure stops the whole pass. Slots after the failing one are not written for this
        // acquisition.
        try {
            //To Get the Selected and Active, Measurements for logging the data.
            for (int i = 0; i <= activeMeasSize - 1; i++) {
                // Element i of the selected-measurements vector is taken directly, which relies on
                // slot order matching vector order.
                if (true == fieldSelectedMeas[i]) {
                    JIT3Algorithm measurement =
                        (JIT3Algorithm) JIT3App.getApplication().getMeasurement()
                            .getSelectedMeasurements().elementAt(i);
                    // Each measurement's key names its log file, so repeated runs append to the
                    // same file for that measurement.
                    fileName = JIT3Measurement.getKey(measurement) + ".csv";
                    String filePath = getDirectory() + fileSeparator + fileName;
                    File dirFile = new File(getDirectory());
                    // mkdir creates only the last path element. If a parent is missing, the
                    // message is printed and opening the stream below then raises
                    // FileNotFoundException.
                    if ((dirFile.isDirectory() == false) && dirFile.mkdir() == false) {
                        System.err.println(getClass().getName()
                                + ".logRecordsToFile: unable to create directory "
                                + getDirectory());
                    }
                    // Existence is checked before opening, because opening in append mode creates
                    // the file. A missing file means a new one, which needs its summary header.
                    boolean fileExist = new File(filePath).exists();
                    // Set Column Header as true when a new file is created.
                    if (false == fileExist) {
                        isMeasSummaryHeader[i] = true;
                    }

                    // Append mode keeps earlier acquisitions. The 10240-byte buffer limits disk
                    // writes during the long result rows.
                    out = new BufferedOutputStream(new FileOutputStream(filePath, true), 10240);
                    // An empty file gets the version line first.
                    if (0 == new File(filePath).length()) {
                        // Length zero means a new or emptied file, which gets the application
                        // name, version and current date on one line followed by a blank line.
                        String tempVersionString =
                            JIT3App.getApplication().getName() + "," + "Version "
                                + JIT3App.getVersion()
                                + ",";
                        StringBuffer buff = new StringBuffer();
                        buff.append(tempVersionString);
                        buff.append(new java.util.Date().toString()).append(endOfRecord);
                        buff.append(endOfRecord);
                        out.write(buff.toString().getBytes());
                        // Numbering starts at 1 for a new file.
                        hashTableAcqNo.put(fileName, new Integer(1));
                    } else {
                        // Start logging from a new line when logging was stopped before.
                        if (false == isContLogExited) {
                            // Only before the first logged event of this run does a non-empty file
                            // get the continuation marker, which separates old data from the new
                            // session; numbering starts again at 1.
                            StringBuffer buff = new StringBuffer();
                            buff.append(endOfRecord);
                            buff.append("Logging continuing as of " + (new Date().toString())).append(
                                    comma);
                            buff.append(endOfRecord).append(endOfRecord);
                            out.write(buff.toString().getBytes());
                            hashTableAcqNo.put(fileName, new Integer(1));
                        }
                    }
                    // When the summary header is written, the column header is also requested, so
                    // a block always goes "Measurement -", "Sources -", then "Results -" and
                    // "acq#".
                    if (true == isMeasSummaryHeader[i]) {
                        isStatColHeader[i] = true;
                        // The measurement fields are filled first because measHeader reads only
                        // fields, not parameters.
                        measName = KeyConverter.getMeasStringForID(measurement.getName());
                        measParam = getMeasParam(measurement);
                        source1 = measurement.getSource1();
                        sourceParam1 = new String[7];
                        sourceParam1 = sourceParams(source1);
                        source2 = measurement.getSource2();
                        // getSource2 returns the text "null" for single-source measurements.
                        // Blanking it makes measHeader write the one-source layout and leaves
                        // sourceParam2 unused.
                        if (source2.equals("null"))
                            source2 = "";
                        else {
                            sourceParam2 = new String[7];
                            sourceParam2 = sourceParams(source2);
                        }
                        //Calling methods to get the corresponding values of Measurement Summary
                        //Headers.
                        measHeader();
                        //Writing the Measurement Summary Header values to the file.                    
                        out.write(measBuffer.toString().getBytes());
                        // The flag is cleared only after the header bytes are written. If the
                        // write throws, the header is attempted again on the next acquisition.
                        isMeasSummaryHeader[i] = false;
                        measName = null;
                        measParam = null;
                        measBuffer = null;
                        sourceParam1 = null;
                        sourceParam2 = null;
                    }

                    // Rows start with the acquisition number, preceded by the two column-header
                    // lines when they are due.
                    recordBuffer = new StringBuffer();
                    // When a column header is due, numbering restarts at 1.
                    if (true == isStatColHeader[i]) {
                        recordBuffer.append("Results -").append(comma).append(endOfRecord);
                        recordBuffer.append("acq#").append(comma).append(endOfRecord);
                        hashTableAcqNo.put(fileName, new Integer(1));
                        //Resetting the boolean variable for Statistical Header 
                        isStatColHeader[i] = false;
                    }
                    // The last Acq# is replaced with OldValue+1.
                    else {
                        // Otherwise the stored number for this file is incremented. After a header
                        // the rows read 1, 2, 3 and so on, one per "results" event.
                        int oldValue = Integer.parseInt(hashTableAcqNo.get(fileName).toString()) + 1;
                        hashTableAcqNo.put(fileName, new Integer(oldValue));
                    }
                    //Getting the Current resultIndex from hashTable.
                    acqNo = Integer.parseInt(hashTableAcqNo.get(fileName).toString());

                    //Adding the results frequency to the record
                    recordBuffer.append(acqNo).append(comma);
                    //Writing the results frequency to the file.
                    out.write(recordBuffer.toString().getBytes());
                    recordBuffer = null;

                    // When the statistics report an error, no values are written and the row holds
                    // only its acquisition number and a comma.
                    if (false == (measurement.getStatistics().isError())) {
                        StaticAllocatedDoubleData values = measurement.getResults();
                        int count = 0;
                        // All result values go on one row, each followed by a comma, so a row can
                        // be very long.
                        for (int resultIndex = 0; resultIndex <= values.size() - 1; resultIndex++) {
                            try {
                                out.write(Double.toString(values.get(resultIndex)).getBytes());
                                out.write(comma.getBytes());
                                // Flush the traces if they exceed the buffer size.
                                if (count++ < 10000) {
                                    // count is compared before incrementing, so the flush runs on
                                    // every 10001st value (when count reaches 10000). The stream
                                    // is flushed and the thread yields before the next batch.
                                    continue;
                                }
                                // An exception while writing one value is printed and the loop
                                // goes on, so one bad value does not end the row.
                                count = 0;
                                out.flush();
                                Thread.yield();
                            } catch (Exception e) {
                                System.out.println(getClass().getName() + ".logRecordsToFile: \n\t"
                                        + e.getMessage());
                            }
                        }
                    }
                    // Ends the row and closes the file before the next slot, so each file is
                    // complete after every acquisition.
                    out.write(endOfRecord.getBytes());
                    recordBuffer = null;
                    out.flush();
                    out.close();
                    out = null;
                    Thread.yield();
                }
            }
        } catch (FileNotFoundException e) {
            // Also reached when the file is read-only. The message names the file being written at
            // that moment.
            System.out.println(getClass().getName() + ".logRecordsToFile: "
                    + "Stopping Sequencing! " + e.getMessage());
            e.printStackTrace();
            // Setting the state only updates the UI, so sequencing is stopped explicitly.
            setState("Off");
            // setState("Off") alone only notifies listeners, so the sequencer is stopped directly.
            // The population count is cleared for the next session.
            JIT3App.getApplication().getSequencer().stopSequencing();
            //To set the population to Zero as Logging is turned off.
            countPop = 0;
            // Appropriate message is given if one file is Readonly.
            String message =
                "Measurement Logging:\n" + fileName
                        + " not found/ReadOnly!\n"
                        + "Logging and Sequencing Stopped.";
            // Off the event thread the dialog is shown through a worker; on the event thread the
            // message box is created directly.
            if (false == SwingUtilities.isEventDispatchThread()) {
                JIT2MsgBoxWorker worker = new JIT2MsgBoxWorker(message, "Error");
                worker.start();
                Thread.yield();
            } else {
                JIT2MsgBox msg = new JIT2MsgBox(message, "Error");
                msg = null;
            }
        } catch (IOException e) {
            System.out.println(getClass().getName() + ".logRecordsToFile: "
                    + "Stopping Sequencing! " + e.getMessage());
            e.printStackTrace();
            // Setting the state only updates the UI, so sequencing is stopped explicitly.
            setState("Off");
            JIT3App.getApplication().getSequencer().stopSequencing();
            //To set the population to Zero as Logging is turned off.
            countPop = 0;
            // Non Modal Dialog box
            if (false == SwingUtilities.isEventDispatchThread()) {
                JIT2MsgBoxWorker worker =
                    new JIT2MsgBoxWorker(
                            "Measurements Logging:\n  File IO problem!\n"
                                    + "  Logging and Sequencing Stopped.",
                            "Error");
                worker.start();
                Thread.yield();
            } else {
                JIT2MsgBox msg =
                    new JIT2MsgBox(
                            "Measurements Logging:\n  File IO problem!\n"
                                    + "  Logging and Sequencing Stopped.",
                            "Error");
                msg = null;
            }
        } catch (OutOfMemoryError e) {
            //To log the output to the log output file and terminate the application.
            System.out.println(getClass().getName()
                    + ".logRecordsToFile: terminating application");
            e.printStackTrace();
            // Out of memory ends the program. The terminate dialog is shown, the application shuts
            // down, and the process exits with status -1.
            JIT3App.getTerminateDialog().show();
            JIT3App.getApplication().terminateApplication();
            //Terminating Program.
            System.exit(-1);
        } catch (Throwable t) {
            // Setting the state only updates the UI, so sequencing is stopped explicitly.
            System.out.println(getClass().getName() + ".logRecordsToFile: "
                    + "Stopping Sequencing! " + t.getMessage());
            t.printStackTrace();

            setState("Off");
            JIT3App.getApplication().getSequencer().stopSequencing();
            countPop = 0;
            // Non Modal Dialog box
            if (false == SwingUtilities.isEventDispatchThread()) {
                JIT2MsgBoxWorker worker =
                    new JIT2MsgBoxWorker("Measurement Logging:\n  Unknown Error occurred!\n"
                            + "  Logging and Sequencing Stopped.", "Error");
                worker.start();
                Thread.yield();
            } else {
                JIT2MsgBox msg =
                    new JIT2MsgBox("Measurement Logging:\n  Unknown Error occurred!\n"
                            + "  Logging and Sequencing Stopped.", "Error");
                msg = null;
            }
        } finally {
            // The stream is still open here only when an exception interrupted a slot. Closing it
            // releases the file; a failure while closing is printed.
            if (null == out) {
                out = null;
            } else {
                try {
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException ie) {
                    System.out.println(getClass().getName() + ".logRecordsToFile:");
                    ie.printStackTrace();
                    out = null;
                }
            }
            // A garbage collection is requested after every pass, whether it succeeded or failed.
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Notifies listeners of a logging selection change.
     */
    public void logSelect(String propertyName) {
        // Fires with an empty string as the old value, so listeners always receive the new
        // selection name.
        firePropertyChange("logMeasurementsSelect", "", propertyName);
    }

    /**
     * Set the header for each Measurement Record and its Source Parameters.
     */
    private void measHeader() {
        // Reads measName, measParam, source1, source2, sourceParam1 and, when source2 is not
        // empty, sourceParam2. These must be set before the call, and the caller writes and clears
        // measBuffer afterwards.
        measBuffer = new StringBuffer();
        measBuffer.append(endOfRecord);
        measBuffer.append("Measurement -").append(comma).append(endOfRecord);
        // Labels sit in the first column and values in the third, with an empty second column, so
        // a spreadsheet shows "Name" and "Parameters" beside their values.
        measBuffer.append("Name").append(comma).append(comma).append(measName).append(comma).append(
                endOfRecord);
        measBuffer.append("Parameters").append(comma).append(comma).append(measParam).append(comma)
                .append(endOfRecord);
        measBuffer.append(endOfRecord);
        // Source names take columns three and four. For a single source the fourth cell is empty.
        measBuffer.append("Sources -").append(comma).append(endOfRecord);
        measBuffer.append("Name").append(comma).append(comma).append(source1).append(comma).append(
                source2).append(endOfRecord);
        // Seven rows follow in the order returned by sourceParams: rise high, mid and low,
        // hysteresis, then fall high, mid and low.
        measBuffer.append("Parameters").append(comma).append(endOfRecord);
        // An empty source2 means one value column. Otherwise each row carries the matching
        // sourceParam2 entry as a second value.
        if (source2.equals("")) {
            measBuffer.append(comma).append("Rise High").append(comma).append(sourceParam1[0]).append(
                    comma).append(endOfRecord);
            measBuffer.append(comma).append("Rise Mid").append(comma).append(sourceParam1[1])
                    .append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Rise Low").append(comma).append(sourceParam1[2])
                    .append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Hysteresis").append(comma).append(sourceParam1[3])
                    .append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall High").append(comma).append(sourceParam1[4])
                    .append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall Mid").append(comma).append(sourceParam1[5])
                    .append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall Low").append(comma).append(sourceParam1[6])
                    .append(comma).append(endOfRecord);
            // Each block ends with a row holding only a comma, which separates it from the
            // "Results -" lines that follow.
            measBuffer.append(comma).append(endOfRecord);
        } else {
            measBuffer.append(comma).append("Rise High").append(comma).append(sourceParam1[0]).append(
                    comma).append(sourceParam2[0]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Rise Mid").append(comma).append(sourceParam1[1])
                    .append(comma).append(sourceParam2[1]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Rise Low").append(comma).append(sourceParam1[2])
                    .append(comma).append(sourceParam2[2]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Hysteresis").append(comma).append(sourceParam1[3])
                    .append(comma).append(sourceParam2[3]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall High").append(comma).append(sourceParam1[4])
                    .append(comma).append(sourceParam2[4]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall Mid").append(comma).append(sourceParam1[5])
                    .append(comma).append(sourceParam2[5]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append("Fall Low").append(comma).append(sourceParam1[6])
                    .append(comma).append(sourceParam2[6]).append(comma).append(endOfRecord);
            measBuffer.append(comma).append(endOfRecord);
        }
    }

    /**
     * This method captures changes made to bound properties and updates the screen accordingly.
     * 
     * @param evt
     *            Property Change event to be captured.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Runs on the thread that fires each event, so logging and snapshot writes run on the
        // measurement or UI thread that raised them.
        try {
            if (evt == null) {
                return;
            }
            String propName = evt.getPropertyName();
            String newValue = "";
            // The scope proxy is looked up on every event but used only to ring the bell for an
            // invalid state value.
            ScopeSystemInterface scopeSystemProx =
                ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
            // State Changes for Measurement Logger From SWing/Remote.
            if (propName.equals("logMeasurementsState")) {
                // Only exact "On" and "Off" are accepted. Any other value is answered by re-firing
                // the current state so the UI shows it again, and the scope bell rings.
                newValue = (String) evt.getNewValue();
                if (newValue.equals("Off")) {
                    setState(newValue);
                } else if (newValue.equals("On")) {
                    setState(newValue);
                    // Setting back to old state when an invalid value is received.
                } else {
                    firePropertyChange("logMeasurementsState", null, this.getState());
                    scopeSystemProx.setBell();
                }
            }
            //Current Statistics
            else if (propName.equals("logCurrentMeasurements")) { // Start of "IF"
                // "Now" asks for a snapshot, and the answer comes back on the same property as
                // "Ready" or an error message.
                newValue = (String) evt.getNewValue();
                // A snapshot is refused while continuous logging is "On", so one acquisition's
                // files are not written by both paths at once.
                if (newValue.equals("Now")) { // Start Inner "IF"
                    // Snapshots are refused while continuous logging is on.
                    if (this.getState().equals("On")) {
                        firePropertyChange("logCurrentMeasurements", null,
                                "Error: Logger is not able to log snapshots");
                    } else {
                        // setCurrentStatistics reports through isSnapshotSuccessFul, which stays
                        // false when no results exist yet or a write failed.
                        setCurrentStatistics();
                        if (true == isSnapshotSuccessFul) {
                            firePropertyChange("logCurrentMeasurements", null, "Ready");
                        } else {
                            firePropertyChange("logCurrentMeasurements", null,
                                    "Error: Logger is not able to log snapshots");
                        }
                    }
                }
                //Then Othercase update of UI should taken place.
                else if (newValue.equals("Ready")) {
                    //Do Nothing.
                } else {
                    // "Ready" is the value this class reports itself, so it is ignored above. Any
                    // other unknown request is answered with "Ready".
                    firePropertyChange("logCurrentMeasurements", null, "Ready");
                }
            } // End of "IF".
            /*************************************************************
             * case for results property change
             *************************************************************/
            else if (propName.equals("results")) {
                // Marks that results exist, which makes snapshots possible and enables the
                // header-flag backup on later reset events.
                isCurResultReset = false;
                isNewToOldMeasSummaryHeader = true;
                // Outside logging, "results" only updates these flags and writes nothing.
                if (isLog() == true) {
                    // Print the Measurement Summary Column Headers again if the file location
                    // has changed.
                    if (false == oldDirectory.equals(getDirectory())) {
                        // A changed directory means the new files lack headers, so every active
                        // slot gets its summary header again.
                        for (int i = 0; i <= activeMeasSize - 1; i++) {
                            isMeasSummaryHeader[i] = true;
                        }
                    }
                    // Status codes are sent before and after the write so the UI can show that
                    // logging is in progress.
                    JIT3App.getApplication().getNotifier().notifyStatus(3, "S009");
                    logRecordsToFile();
                    JIT3App.getApplication().getNotifier().notifyStatus(3, "S008");
                    //CountPop is incremented by sum of each new accumulation of Population.
                    checkPopLimit();
                    // The directory and the continuation flag are recorded only after
                    // checkPopLimit runs. The next event compares against this directory, and the
                    // "Logging continuing" marker is not written again.
                    oldDirectory = getDirectory();
                    isContLogExited = true;
                }
            } // End for "results"
            /*******************************************************************************
             * case for "resetAll","AddMeas", "DeleteMeas" and "ClearAllMeas" property change
             *******************************************************************************/
            else if (propName.equals("resetAll") || propName.equals("addMeasurement")
                    || propName.equals("deleteMeasurement") || propName.equals("clearAllMeas")) {
                //Making a Copy of isMeasSummaryHeader to isOldMeasSummaryHeader if there is a
                // change in Measurement Summary results-New Acq.
                if (isNewToOldMeasSummaryHeader == true) {
                    // The flags are saved before they are overwritten. A later "resultsReset" can
                    // restore them so headers already written are not repeated, for example slot 0
                    // written (false) stays false after an add followed by a results reset.
                    System.arraycopy(isMeasSummaryHeader, 0, isOldMeasSummaryHeader, 0,
                            6);
                }
                // Refreshes the active count every per-slot loop uses. A deleted measurement
                // shrinks the loops, and an added one brings its slot in.
                activeMeasSize =
                    JIT3App.getApplication().getMeasurement().getCurrentMeasCount();

                // Every active slot needs a new summary header, because the set of measurements or
                // their settings may have changed.
                for (int i = 0; i <= activeMeasSize - 1; i++) {
                    isMeasSummaryHeader[i] = true;
                }
                // Results are treated as gone after these events, so snapshots wait for the next
                // "results" event and the population count starts over.
                isCurResetAll = true;
                isCurResultReset = true;
                countPop = 0;
            }
            else if (propName.equals("resultsReset")) {
                //Intialising isStatColHeader array to True,so that accordingly Result Header can
                // be written.
                for (int i = 0; i <= activeMeasSize - 1; i++) {
                    // Every active slot starts a new "Results -" and "acq#" section with numbering
                    // from 1.
                    isStatColHeader[i] = true;
                }
                //Flag for Measurement Summary Header:Current; isMeasSummaryHeader boolean array
                // will be equal to
                //isOldMeasSummaryHeader if isMeasSummaryHeader is changed for New Acq or else its
                // same as the Header flag.
                System.arraycopy(isOldMeasSummaryHeader, 0, isMeasSummaryHeader, 0,
                        6);
                // Like the other reset events, this blocks snapshots until new results arrive and
                // clears the population count.
                isCurResultReset = true;
                countPop = 0;
            }
        } catch (Throwable t) {
            System.out.println(getClass().getName() + ".propertyChange:");
            handleException(t);
        }
    }

    /**
     * Calls to recall the selected measurements seting state and setting the selected measurements
     * to true.
     * 
     * @param reader
     *            java.io.BufferedReader
     */
    public void recallFromReader(BufferedReader reader) {
        // Locates its section by scanning lines, reads state, directories and selections through
        // the save/recall dispatcher, then resets the reader to the mark so the stream position is
        // unchanged for other readers.
        String line = "";
        int ndx = -1;
        String invalidValue = "invalid";
        try {
            //Keep track of where the current line is in the stream.
            try {
                // The mark allows 500 characters of read-ahead. If the scan goes past that before
                // reset, reset fails and only a message is printed.
                reader.mark(500);
            } catch (IOException ex) {
                System.err.println("Failed to mark Reader in RsultLogger recallFromReader \n");
                return;
            }
            //Read lines from reader until the end or a section which matches the name of the
            // object.
            ndx = line.indexOf("Measurement Logger");
            // The scan stops at the first line containing "Measurement Logger" or at the end of
            // the stream, where line becomes null and ndx stays -1.
            try {
                while ((-1 == ndx) && (null != line)) {
                    line = reader.readLine();
                    ndx = (null == line) ? -1 : line.indexOf("Measurement Logger");
                }
            } catch (IOException ex11) {
                System.out.println(getClass().getName() + ".recallFromReader:");
                ex11.printStackTrace();
            }
            // Without a matching section nothing changes, and the reader goes back to the mark.
            if (-1 == ndx) {
                try {
                    reader.reset();
                } catch (IOException ex1) {
                    System.err.println("MeasurementLogger>>recallFromReader failed to reset Reader \n");
                }
            } else {
                try {
                    //Extract the object state.
                    String state =
                        SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                    // The dispatcher returns "invalid" for a bad entry. Bad entries fall back to
                    // "Off" or the default directories.
                    if (state.equals(invalidValue))
                        state = "Off";
                    this.setState(state);
                    //Extract the directory.
                    String directory =
                        SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                    if (directory.equals(invalidValue))
                        directory = Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX;
                    this.setDirectory(directory);
                    // Create the Directory if it doesnt exists.
                    File dirFile = new File(directory);
                    // mkdirs creates every missing parent, unlike the single-level mkdir in
                    // logRecordsToFile.
                    if (dirFile.isDirectory() == false) {
                        dirFile.mkdirs();
                    }
                    //Extract the snapshot directory.
                    String snapshotDirectory =
                        SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                    if (snapshotDirectory.equals(invalidValue))
                        snapshotDirectory = Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX;
                    this.setSnapshotDirectory(snapshotDirectory);
                    File snapshotDirFile = new File(snapshotDirectory);
                    if (snapshotDirFile.isDirectory() == false) {
                        snapshotDirFile.mkdirs();
                    }
                    //Extract the selected Measurements.
                    int fieldselectedSize = 0;
                    // fieldselectedSize walks all six saved entries, while i counts only the
                    // current measurements, so entries for invalid slots are consumed without
                    // being stored.
                    int i = 0;
                    // Trace with two measurements and validity false, true, true: i = 0 discards
                    // entry 0, then stores entry 1 in slot 0; i = 1 stores entry 2 in slot 1.
                    for (i = 0; i < JIT3App.getApplication().getMeasurement()
                            .getCurrentMeasCount(); i++) {
                        // Skip the entries of invalid measurements.
                        while (fieldselectedSize < 6
                                && !(JIT3App.getApplication().getMeasurement().getIsMeasValid(
                                        fieldselectedSize))) {
                            // Each skipped entry is still read, so the next read lines up with the
                            // next saved value.
                            SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                            fieldselectedSize++;
                        }
                        // Extract the selected measurement.
                        fieldselectedSize++;
                        // Reuses the local state variable, which hides the field. Only "On"
                        // selects the slot; any other text, including "invalid", clears it.
                        state = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                        if (state.equals("On"))
                            fieldSelectedMeas[i] = true;
                        else
                            fieldSelectedMeas[i] = false;
                    }
                    // Slots beyond the current count are cleared so stale selections cannot be
                    // logged.
                    for (i = JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i < 6; i++) {
                        fieldSelectedMeas[i] = false;
                    }
                    //Reset back to previous position.
                    try {
                        // Returns the reader to the mark even after a successful recall.
                        reader.reset();
                    } catch (IOException ex) {
                        System.out
                                .println("recallFromReader::JIT3Measurement failed to reset Reader \n");
                    }
                    //Notify PCDispatcher by firing a property change.
                    firePropertyChange("selectMeasForLogging", null, getSelectedMeas());
                    // Give the listeners time to handle the selection events.
                    java.lang.Thread.sleep(500);
                } catch (Exception ex) {
                    // Any exception after the section was found, including an interrupted sleep,
                    // produces this message, whatever its cause.
                    System.err
                            .println("MeasurementLogger>>recallFromReader failed to create the Directory \n");
                }
            }
        } catch (Throwable t) {
            System.out.println(getClass().getName() + ".recallFromReader:");
            handleException(t);
        }
    }

    /**
     * Unlike the add methods, exceptions here reach the caller.
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }

    /**
     * remove a named listener.
     */
    public synchronized void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
        // Removes the listener only from the named property.
        getPropertyChange().removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Writes this objects state information to the output stream.
     * 
     * @param out
     *            java.io.DataOutputStream
     */
    public void saveToStream(DataOutputStream out) {
        // Writes the same keys recallFromReader reads, in the same order: state, directory,
        // snapshot directory, then one LoggingStateMeas entry per current measurement.
        try {
            StringBuffer buff = new StringBuffer();
            // Lines end with "\r\n" whatever the platform, matching defaultSettingString.
            buff.append("[Measurement Logger]").append("\r\n");

            //Save Measurement Logger State.
            buff.append("State=").append(getState())
                    .append("\r\n");
            //Save Measurement Logger Directory.
            buff.append("Directory=").append(
                    getDirectory()).append("\r\n");
            //Save Measurement Logger Snapshot Directory.
            buff.append("SnapshotDirectory=").append(
                    getSnapshotDirectory()).append("\r\n");
            //Save Measurements boolean State
            for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
                // With two measurements and only the first selected, this writes
                // LoggingStateMeas0=On and LoggingStateMeas1=Off; slots past the current count are
                // not saved.
                if (true == fieldSelectedMeas[i]) {
                    buff.append("LoggingStateMeas")
                            .append(Integer.toString(i)).append("=").append("On").append("\r\n");
                } else {
                    buff.append("LoggingStateMeas")
                            .append(Integer.toString(i)).append("=").append("Off").append("\r\n");
                }
            }
            // writeBytes keeps only the low byte of each character, so non-Latin-1 characters in
            // directory paths are not saved as typed.
            out.writeBytes(buff.toString());
        } catch (Throwable t) {
            System.out.println(getClass().getName() + ".saveToStream:");
            handleException(t);
        }
    }

    /**
     * This method will return Vector of all the Currently Selected Measurements.
     * 
     * @return Vector
     */
    private Vector selectedMeasVector() {
        //Vector for holding currently selected measurements.
        try {
            // Used by checkPopLimit to gather the selected measurements in slot order.
            Vector currentMeasurements =
                JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
            // The capacity of 6 matches the slot count; trimToSize afterwards fits the vector to
            // the number actually selected.
            Vector selectedMeasVector = new Vector(6);
            //Get the Selected Measurements boolean array to determine currently Measurements to
            // log.
            int selectedArraySize = fieldSelectedMeas.length;
            // The length check only matters if setSelectedMeas was given an empty array.
            if (0 != selectedArraySize) {
                for (int cnt = 0; cnt <= selectedArraySize - 1; cnt++) {
                    if (true == fieldSelectedMeas[cnt]) {
                        // Slot index cnt is taken as the position in the current measurements
                        // vector. If a selected index is beyond the vector, the exception is
                        // caught below.
                        selectedMeasVector.addElement(currentMeasurements.elementAt(cnt));
                    }
                }
                selectedMeasVector.trimToSize();
            }
            return selectedMeasVector;
        } catch (Throwable t) {
            handleException(t);
            // Returns null on any failure, so callers must be prepared for null.
            return null;
        }
    }

    /** 
     This method sets the current statistics values to the specified file.
     */
    public void setCurrentStatistics() {
        // Called from propertyChange for a "Now" request. Unlike continuous logging, every
        // snapshot writes the full summary header again and labels its row "Current Acq -" without
        // a number.
        BufferedOutputStream out = null;
        try {
            // Cleared first so that any exception below leaves the snapshot reported as failed.
            isSnapshotSuccessFul = false;
            // With no results since the last reset, nothing is written and the call counts as
            // unsuccessful.
            if (false == isCurResultReset) {
                for (int i = 0; i <= activeMeasSize - 1; i++) {
                    // Uses the same slot-to-vector index mapping as logRecordsToFile, limited to
                    // activeMeasSize.
                    if (true == fieldSelectedMeas[i]) {
                        JIT3Algorithm measurement =
                            (JIT3Algorithm) JIT3App.getApplication().getMeasurement()
                                .getSelectedMeasurements().elementAt(i);
                        String fileName = JIT3Measurement.getKey(measurement) + ".csv";

                        // The snapshot directory is not created here. If it is missing, opening
                        // raises FileNotFoundException, handled below with an error code.
                        out =
                            new BufferedOutputStream(new FileOutputStream(getSnapshotDirectory()
                                    + fileSeparator + fileName, true), 10240);

                        // An empty file gets the same name, version and date line as a continuous
                        // log.
                        if (0 == new File(getSnapshotDirectory() + fileSeparator + fileName).length()) {
                            String tempVersionString =
                                JIT3App.getApplication().getName() + "," + "Version "
                                        + JIT3App.getVersion() + ",";
                            StringBuffer buff = new StringBuffer();
                            buff.append(tempVersionString);
                            buff.append(new java.util.Date().toString()).append(endOfRecord);
                            buff.append(endOfRecord);
                            out.write(buff.toString().getBytes());
                        }
                        else {
                            // Until the first snapshot of this run completes, a non-empty file
                            // gets a marker line that separates it from earlier data.
                            if (false == isCurLogExited) {
                                StringBuffer buff = new StringBuffer();
                                buff.append(endOfRecord);
                                buff.append("Exit of the Application has occurred a moment too ago").append(
                                        comma);
                                buff.append(endOfRecord).append(endOfRecord);
                                out.write(buff.toString().getBytes());
                            }
                        }

                        // Fills the shared header fields exactly as logRecordsToFile does before
                        // calling measHeader.
                        measName = KeyConverter.getMeasStringForID(measurement.getName());
                        measParam = getMeasParam(measurement);
                        source1 = measurement.getSource1();
                        sourceParam1 = new String[7];
                        sourceParam1 = sourceParams(source1);
                        source2 = measurement.getSource2();
                        if (source2.equals("null")) {
                            source2 = "";
                        } else {
                            sourceParam2 = new String[7];
                            sourceParam2 = sourceParams(source2);
                        }

                        //Calling methods to get the corresponding values of Measurement Summary
                        // Headers.
                        measHeader();
                        //Writing the Measurement Summary Header values to the file.                    
                        out.write(measBuffer.toString().getBytes());
                        // Cleared after writing so the next slot's header is built from fresh
                        // values.
                        measName = null;
                        measParam = null;
                        measBuffer = null;
                        sourceParam1 = null;
                        sourceParam2 = null;

                        //Adding "Results -"
                        out.write("Results -".getBytes());
                        //Adding comma"
                        out.write(comma.getBytes());
                        // The label rows "Results -" and "Current Acq -" each end with a comma and
                        // a line break.
                        out.write(endOfRecord.getBytes());

                        //Adding "Current Acq -"
                        out.write("Current Acq -".getBytes());
                        //comma
                        out.write(comma.getBytes());
                        out.write(endOfRecord.getBytes());
                        // Every current result value is written on one row, each followed by a
                        // comma. There is no statistics-error check and no periodic flush here.
                        StaticAllocatedDoubleData values = measurement.getResults();
                        for (int resultIndex = 0; resultIndex <= values.size() - 1; resultIndex++) {
                            // Statistics Values are written to the file.
                            try {
                                out.write(Double.toString(values.get(resultIndex)).getBytes());
                                out.write(comma.getBytes());
                            } catch (Exception e) {
                                System.out.println(getClass().getName()
                                        + ".setCurrentStatistics: \n\t" + e.getMessage());
                            }
                        }
                        out.write(endOfRecord.getBytes());
                        recordBuffer = null;
                        out.flush();
                        out.close();
                        out = null;
                    }
                    // Yields once per slot, whether or not the slot was selected.
                    Thread.yield();
                }
                // Set only when every selected slot was written. The continuation marker is not
                // written again during this run.
                isCurLogExited = true;
                isSnapshotSuccessFul = true;
            }
            else {
                // Already false from the start of the method; kept so the no-results case is
                // explicit.
                isSnapshotSuccessFul = false;
            }
        } catch (FileNotFoundException nFEx) {
            System.out.println(getClass().getName() + ".setCurrentStatistics:");
            nFEx.printStackTrace();
            // Snapshot failures report an error code through the notifier but, unlike continuous
            // logging, neither turn logging off nor stop the sequencer.
            JIT3App.getApplication().getNotifier().notifyError("E708");
        } catch (IOException ioEx) {
            System.out.println(getClass().getName() + ".setCurrentStatistics:");
            ioEx.printStackTrace();
            JIT3App.getApplication().getNotifier().notifyError("E707");
        } catch (OutOfMemoryError e) {
            //To log the output to the log output file and terminate the application.
            System.out.println(getClass().getName()
                    + ".setCurrentStatistics: terminating application");
            e.printStackTrace();
            // As in logRecordsToFile, running out of memory ends the application.
            JIT3App.getTerminateDialog().show();
            JIT3App.getApplication().terminateApplication();
            //Terminating Program.
            System.exit(-1);
        } catch (Throwable t) {
            handleException(t);
        } finally {
            // Closes a stream left open by an exception. A garbage collection is requested either
            // way.
            if (null == out) {
                out = null;
            } else {
                try {
                    out.flush();
                    out.close();
                    out = null;
                } catch (IOException ie) {
                    System.out.println(getClass().getName() + ".setCurrentStatistics:");
                    ie.printStackTrace();
                    out = null;
                }
            }
            Runtime.getRuntime().gc();
        }
    }

    /**
     * Sets the directory for Continuous Log.
     */

    public void setDirectory(String directory) {
        // Does nothing when the directory is unchanged, so no events fire.
        String oldDir = getDirectory();
        if (false == oldDir.equals(directory)) {
            this.fieldDirectory = directory;
            // The UI property carries the full path, while "logMeasurementsDirectory" carries the
            // trimmed display form.
            firePropertyChange("UIlogMeasurementsDirectory", oldDir, directory);
            // Trimming happens after the field is stored, so only the event value is shortened and
            // the saved path stays complete.
            directory = this.trimTo40Char(directory);
            firePropertyChange("logMeasurementsDirectory", oldDir, directory);
        }
    }

    public void setSelectedMeas(boolean[] arrayBool) {
        // No copy or length check; the array should have six entries to match the other per-slot
        // arrays.
        fieldSelectedMeas = arrayBool;
    }

    /**
     * Sets the Snapshot Directory for Snapshot Log.
     */
    public void setSnapshotDirectory(String directory) {
        // Does nothing when the directory is unchanged; otherwise it fires the full and trimmed
        // forms, as setDirectory does.
        String oldDir = getSnapshotDirectory();
        if (false == oldDir.equals(directory)) {
            this.fieldSnapshotDirectory = directory;
            // The UI property carries the full snapshot path, while the second event carries the
            // 40-character display form.
            firePropertyChange("UIlogCurrentMeasurementsDirectory", oldDir, directory);
            directory = this.trimTo40Char(directory);
            firePropertyChange("logCurrentMeasurementsDirectory", oldDir, directory);
        }
    }

    /**
     * Sets the logger state and notifies listeners when it changes.
     */
    public void setState(String newState) {
        // No validation happens here; propertyChange filters invalid remote or UI values before
        // calling this.
        String oldState = this.getState();
        // An event fires only on a real change, so repeated "Off" calls, for example from
        // checkPopLimit, stay silent.
        if (false == oldState.equals(newState)) {
            this.state = newState;
            firePropertyChange("logMeasurementsState", oldState, this.state);
        }
    }

    /**
     * This method returns representative Strings for Source Parameters.
     */
    private String[] sourceParams(String source) {
        // Seven entries in the fixed order measHeader expects. An exception partway through leaves
        // the later entries null, which are then written as "null".
        String[] returnValue = new String[7];
        try {
            // Every level is rounded to 1.0E-6 and formatted as volts by getFormattedValue.
            SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
            //Rise Values.    
            returnValue[0] =
                getFormattedValue(sourceInput.getHighRef(source), 1.0E-6);
            // The mid and low rise references follow the high reference in positions 1 and 2.
            returnValue[1] =
                getFormattedValue(sourceInput.getMidRef(source), 1.0E-6);
            returnValue[2] =
                getFormattedValue(sourceInput.getLowRef(source), 1.0E-6);
            //Hysteresis Values.
            returnValue[3] =
                getFormattedValue(sourceInput.getHysteresis(source), 1.0E-6);
            //Fall Values.
            returnValue[4] =
                getFormattedValue(sourceInput.getFallHighRef(source), 1.0E-6);
            returnValue[5] =
                getFormattedValue(sourceInput.getFallMidRef(source), 1.0E-6);
            returnValue[6] =
                getFormattedValue(sourceInput.getFallLowRef(source), 1.0E-6);
        } catch (Throwable t) {
            handleException(t);
        }
        // The array is always returned, even after an exception.
        return returnValue;
    }

    /**
     * This Method returns the Notification Names.
     * 
     * @return Vector
     */

    public Vector submitPropertyNames() {
        // Lists the four property names this class fires that outside code may want: both
        // directory display properties, the state, and the snapshot request status.
        Vector notification = new Vector();
        notification.addElement("logMeasurementsDirectory");
        notification.addElement("logMeasurementsState");
        notification.addElement("logCurrentMeasurementsDirectory");
        notification.addElement("logCurrentMeasurements");
        return notification;
    }

    /**
     * Trim the input file/directory for display. If the input is null, return null. If the input
     * is at most 40 chars, send it back un-touched. Otherwise return its first 18 chars, three
     * dots and its last 19 chars.
     * 
     */
    private String trimTo40Char(String input) {
        // null in gives null out.
        String returnString = null;
        if (null != input) {
            // A 50-character path becomes its first 18 characters, "..." and its last 19
            // characters, 40 characters in all.
            if (input.length() > 40) {
                int first = 18;
                int last = 19;
                String start = input.substring(0, first);
                String mid = "...";
                // The end piece starts at length minus 19, so the last 19 characters of the path
                // are always kept.
                String end = input.substring(input.length() - (last), input.length());
                returnString = start + mid + end;
            } else {
                returnString = input;
            }
        }
        return returnString;
    }
}
