/*
 * Keeps the list of up to six selected measurements and keeps the application's sources, math
 * definitions, data buffers and plots in step with it as measurements are added, removed, reset,
 * saved and recalled. Each selected measurement is identified by a key made of its name and first
 * source, plus its second source for the two-source kinds reported by getSourceCount. Lookup,
 * duplicate checks and buffer allocation all use that same key. Selecting builds the algorithm
 * object from the name, registers edge and source requirements, allocates a buffer and fires
 * "addMeasurement"; deselecting and clearing undo those steps and fire delete or clear events to
 * property-change listeners. saveToStream writes a "[Measurement Module]" section that
 * recallFromReader reads back in the same order, re-selecting each entry before the algorithm
 * reads its own settings.
 */
package tek.apps.dso.jit3.meas;

import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.MathDefinitions;
import tek.apps.dso.jit3.interfaces.MeasurementSelectionInterface;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.ResultNotifierInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.algo.ArbitraryJitter;
import tek.apps.dso.jit3.meas.algo.ClockDataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockFrequencyMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockOutMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockPeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.CrossoverVoltageMeasurement;
import tek.apps.dso.jit3.meas.algo.CycleCyclePeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.DataFrequencyMeasurement;
import tek.apps.dso.jit3.meas.algo.DataPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataPeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.DataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DeSkewMeasurement;
import tek.apps.dso.jit3.meas.algo.FallTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.HighTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.HoldTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.LowTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.NCyclePeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.NegativeCyCyDutyMeasurement;
import tek.apps.dso.jit3.meas.algo.NegativeDutyCycleMeasurement;
import tek.apps.dso.jit3.meas.algo.NegativeWidthMeasurement;
import tek.apps.dso.jit3.meas.algo.PositiveCyCyDutyMeasurement;
import tek.apps.dso.jit3.meas.algo.PositiveDutyCycleMeasurement;
import tek.apps.dso.jit3.meas.algo.PositiveWidthMeasurement;
import tek.apps.dso.jit3.meas.algo.RiseTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.SetupTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.SkewMeasurement;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * The JIT3 measurement manager class --
 *
 * Methods provided within this class select/deselect measurements and manage
 * the sources, math definitions and data buffers they use.
 *
 */
public class JIT3Measurement extends AbstractMeasurement implements MeasurementSelectionInterface, ResultNotifierInterface, SaveRecallObject {

    /**
     * Selection in the order measurements were added. Both select methods refuse a new entry once
     * it holds six, so its size stays within 0..6, matching the six isMeasValid flags and the six
     * "Meas i" entries a saved file can list.
     */
    private Vector selectedMeasurements = null;
    /**
     * Set only through setActiveMeasurementObj; null means no active measurement.
     */
    private JIT3Algorithm activeMeasurement = null;
    /**
     * Shared allocator from DataAllocator.getInstance; its buffers are allocated and freed under
     * the getKey string of each measurement.
     */
    private DataAllocator dataAllocator = null;
    private DeSkewMeasurement deskew = null;
    /**
     * Set by setCurrentMeasurement, which leaves the previous value in place when no selected
     * measurement matches the key it builds.
     */
    private JIT3Algorithm currentMeasurement = null;
    /**
     * Consulted first by getMeasAlgorithm; a key missing here falls back to a linear search of the
     * selection.
     */
    private final Hashtable mapKeyToAlgo = new Hashtable(22);
    /**
     * Scratch list rebuilt by updateRelatedMeas on each call and read right afterwards by
     * getPrioritizedMeasurements.
     */
    private Vector relatedMeas = null;
    /**
     * Working copy of the selection that getPrioritizedMeasurements drains; updateRelatedMeas
     * searches what is left of it.
     */
    private Vector selectedMeasListCopy = null;
    /**
     * One flag per entry position of a recalled file (entry 0 to 5). recallFromReader sets all of
     * them to true first, then clears the flag of each Pro-only entry when the application is not
     * Pro.
     */
    private boolean isMeasValid[] = {true,true,true,true,true,true};
    /**
     * True after construction; during a recall it is true only while the last entry is being
     * processed, and it stays at that value afterwards.
     */
    private boolean isSyncRequired;
    /**
     * Default constructor for this class
     */
    public JIT3Measurement() {
        // Set before initialize so the flag holds true until a recall changes it.
        isSyncRequired = true;
        initialize();
    }

    /**
     * Stores the algorithm in the inherited table under the same key getKey builds, e.g. "CP1" on
     * Ch1 gives "CP1Ch1" and "SKEW1" on Ch1 and Ch2 gives "SKEW1Ch1Ch2". A name getSourceCount
     * does not recognise (count 0) takes the two-source form.
     */
    protected void addAlgorithm(JIT3Algorithm algo) {
        String name = algo.getName();
        String src1 = algo.getSource1();

        if (getSourceCount(name) == 1)
            getAvailableAlgorithms().put(name + src1, algo);
        else
            getAvailableAlgorithms().put(name + src1 + algo.getSource2(), algo);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
        propertyChange.addPropertyChangeListener(name, l);
    }

    public void clearAllSelectedMeasurements() {
        SourceInputInterface sI = JIT3App.getApplication().getSourceInput();
        sI.clearAllSelectedSources();

        MathDefinitions mathDef = JIT3App.getApplication().getMathDefinitionsSelector();

        // Works from an array snapshot and walks it backwards, so removing elements from the
        // vector inside the loop cannot skip or shift entries still to be visited.
        Object[] selectedMeasObjs = selectedMeasurements.toArray();

        JIT3Algorithm algo;
        for (int i = selectedMeasObjs.length - 1; i >= 0; i--) {

            algo = (JIT3Algorithm) selectedMeasObjs[i];
            freeRjDjRelated(algo);

            // Math for each source is turned off without checking other users, because every
            // measurement is being removed and the source input was already cleared above.
            mathDef.turnOffMath(mathDef.getFullMathStringFor(algo.getSource1()));
            if (getSourceCount(algo.getName()) == 2) {
                mathDef.turnOffMath(mathDef.getFullMathStringFor(algo.getSource2()));
            }
            // The last character of the name is read as a digit and used as a 1-based slot: "TIE3"
            // clears copy-array index 2. Names are expected to end in a digit of 1 or more.
            int nmbr = Character.getNumericValue(algo.getName().charAt(algo.getName().length() - 1));
            algo.getCopyArray()[nmbr - 1] = false;
            selectedMeasurements.removeElement(algo);
            // Listeners get "removeConfigListener" and then "deleteMeasurement" for each
            // measurement before its buffer is freed.
            firePropertyChange("removeConfigListener", null, algo);
            firePropertyChange("deleteMeasurement", null, algo);
            getDataAllocator().deallocateBuffer(getKey(algo));
        }

        // Sent once after the loop, followed by deactivating all plots, clearing the remote error
        // and resetting what remains (an empty selection).
        firePropertyChange("clearAllMeas", null, "On");
        JIT3App.getApplication().getPlotsSelectInterface().deactivateAllPlot();
        JIT3App.getApplication().getNotifier().clearRemoteError();
        resetAll();
    }

    public String defaultSettingString() {
        StringBuffer buf = new StringBuffer();
        buf.append("[Measurement Module]");
        buf.append("\r\n");
        buf.append("Size=").append("0").append("\r\n");
        return buf.toString();
    }

    /**
     * Removes the first selected measurement whose key starts with the given name, then releases
     * the given sources and turns off their math when no other measurement still uses them. At
     * most one measurement is removed per call.
     */
    public void deSelectMeasurementNamed(String name, String source1, String source2) {
        SourceInputInterface sI = JIT3App.getApplication().getSourceInput();
        String key = null;
        // The prefix chain only checks that the name belongs to a known kind; key is not used
        // after the null test, so an unrecognised name returns without changing anything.
        if (name.startsWith("TCO")) {
            key = "TCO";
        } else if (name.startsWith("CDJ")) {
            key = "CDJ";
        } else if (name.startsWith("CPLL")) {
            key = "CPLL";
        } else if (name.startsWith("DPLL")) {
            key = "DPLL";
        } else if (name.startsWith("CCP")) {
            key = "CCP";
        } else if (name.startsWith("DF")) {
            key = "DF";
        } else if (name.startsWith("DP")) {
            key = "DP";
        } else if (name.startsWith("DTIE")) {
            key = "DTIE";
        } else if (name.startsWith("FALL")) {
            key = "FALL";
        } else if (name.startsWith("CF")) {
            key = "CF";
        } else if (name.startsWith("HIGH")) {
            key = "HIGH";
        } else if (name.startsWith("HOLD")) {
            key = "HOLD";
        } else if (name.startsWith("LOW")) {
            key = "LOW";
        } else if (name.startsWith("NCP")) {
            key = "NCP";
        } else if (name.startsWith("NCCD")) {
            key = "NCCD";
        } else if (name.startsWith("NDC")) {
            key = "NDC";
        } else if (name.startsWith("NW")) {
            key = "NW";
        } else if (name.startsWith("CP")) {
            key = "CP";
        } else if (name.startsWith("PCCD")) {
            key = "PCCD";
        } else if (name.startsWith("PDC")) {
            key = "PDC";
        } else if (name.startsWith("PW")) {
            key = "PW";
        } else if (name.startsWith("RISE")) {
            key = "RISE";
        } else if (name.startsWith("SU")) {
            key = "SU";
        } else if (name.startsWith("SKEW")) {
            key = "SKEW";
        } else if (name.startsWith("TIE")) {
            key = "TIE";
        } else if (name.startsWith("CRVT")) {
            key = "CRVT";
        }

        if (null == key) {
            return;
        }

        Enumeration selMeas = selectedMeasurements.elements();
        JIT3Algorithm algo;
        while (selMeas.hasMoreElements()) {
            algo = (JIT3Algorithm) selMeas.nextElement();
            // Matching is by prefix: a name of "CP1" matches a key "CP1Ch1". The sources passed in
            // are not part of the match.
            if (!getKey(algo).startsWith(name)) {
                continue;
            }

            freeRjDjRelated(algo);

            // Same 1-based slot rule as clearAllSelectedMeasurements: the trailing digit of the
            // name picks the copy-array index to clear.
            int nmbr = Character.getNumericValue(algo.getName().charAt(algo.getName().length() - 1));
            algo.getCopyArray()[nmbr - 1] = false;
            getSelectedMeasurements().removeElement(algo);
            getDataAllocator().deallocateBuffer(getKey(algo));

            MathDefinitions mathDef = JIT3App.getApplication().getMathDefinitionsSelector();

            // The source count comes from the name passed in, and the sources released below are
            // the ones passed in, not those read from the matched algorithm.
            int cnt = getSourceCount(name);
            if (cnt == 1) {
                JIT3App.getApplication().getSourceInput().removeSource(source1);
                // When this was the last measurement, listeners also get "clearAllMeas" with the
                // name plus source, plots are deactivated and state is reset; the delete events
                // below are sent in either case.
                if (getCurrentMeasCount() == 0) {
                    firePropertyChange("removeConfigListener", null, algo);
                    firePropertyChange("clearAllMeas", null, name + source1);
                    JIT3App.getApplication().getPlotsSelectInterface().deactivateAllPlot();
                    resetAll();
                }
                firePropertyChange("deleteMeasurement", null, algo);
                firePropertyChange("deleteMeasForPlots", null, algo);
                // Math is turned off only once the source input reports no remaining use of this
                // source, so a source shared with another measurement keeps its math on.
                if (sI.getUseCount(source1) <= 0) {
                    mathDef.turnOffMath(mathDef.getFullMathStringFor(source1));
                }
            } else {
                JIT3App.getApplication().getSourceInput().removeSource(source1);
                JIT3App.getApplication().getSourceInput().removeSource(source2);
                if (sI.getUseCount(source1) <= 0) {
                    mathDef.turnOffMath(mathDef.getFullMathStringFor(source1));
                }
                if (sI.getUseCount(source2) <= 0) {
                    mathDef.turnOffMath(mathDef.getFullMathStringFor(source2));
                }
                // In the two-source case the listeners get either the clear-all events (when the
                // list is now empty) or the delete events, never both.
                if (getCurrentMeasCount() == 0) {
                    firePropertyChange("removeConfigListener", null, algo);
                    firePropertyChange("clearAllMeas", null, name + source1 + source2);
                    JIT3App.getApplication().getPlotsSelectInterface().deactivateAllPlot();
                    resetAll();
                } else {
                    firePropertyChange("deleteMeasurement", null, algo);
                    firePropertyChange("deleteMeasForPlots", null, algo);
                }
            }
            JIT3App.getApplication().getNotifier().clearRemoteError();
            // Returns after the first match, so the remaining elements are never visited and no
            // further measurement is removed.
            return;
        }
    }

    public void endWaveform() {
        firePropertyChange("endWaveform", null, "");
    }

    /**
     * Gets the active measurement..
     *
     * @return  the active measurement.
     */
    public JIT3Algorithm getActiveMeasurement() {
        return activeMeasurement;
    }

    /**
     * Gets the algorithm with out going thro the Hashtable..
     *
     * @return  the algorithm.
     */
    public JIT3Algorithm getAlgorithm(String key) {
        // Linear search of the selection by getKey; returns null when no selected measurement has
        // that key.
        JIT3Algorithm algo = null;
        Enumeration selMeas = selectedMeasurements.elements();
        while (selMeas.hasMoreElements()) {
            algo = (JIT3Algorithm) selMeas.nextElement();
            if (getKey(algo).equals(key)) {
                return algo;
            }
        }
        return null;
    }

    public int getCurrentMeasCount() {
        return selectedMeasurements.size();
    }

    /**
     * Gets the current measurement..
     *
     * @return  the current measurement.
     */
    public JIT3Algorithm getCurrentMeasurement() {
        return currentMeasurement;
    }

    public DataAllocator getDataAllocator() {
        return dataAllocator;
    }

    /**
     * Gets the Deskew algorithm associated with this Measurement Manager..
     *
     * @return  the DeSkewMeasurement object.
     */
    public DeSkewMeasurement getDeSkewAlgo() {
        return deskew;
    }

    /**
     * Builds the key from the algorithm's own name: name plus source1 when getSourceCount gives 1,
     * otherwise name plus source1 plus source2, e.g. "TIE2" on Ch3 gives "TIE2Ch3".
     */
    public static String getKey(JIT3Algorithm algo) {
        String source2 = null;
        String key = null;
        String src1 = algo.getSource1();
        String name = algo.getName();
        int cnt = getSourceCount(name);

        if (cnt == 1) {
            key = name + src1;
        } else {
            source2 = algo.getSource2();
            key = name + src1 + source2;
        }
        return key;
    }

    /**
     * Resets the arbitrary jitter data held by TIE based measurements.
     *
     * @param algo  the measurement being released
     */
    public void freeRjDjRelated(JIT3Algorithm algo) {
        String key = algo.getName();

        // Only these kinds are cast to TIEInterface; any other name is left untouched. The
        // arbitrary-jitter object may be null, in which case nothing is reset.
        if (key.startsWith("DPLL") || key.startsWith("CPLL") ||
                key.startsWith("DTIE") || key.startsWith("CDJ") || key.startsWith("TIE")) {
            TIEInterface tI = (TIEInterface) algo;
            ArbitraryJitter arbJitter = tI.getFieldRjDjInterface().getArbitraryJitter();
            if (arbJitter != null)
                arbJitter.resetThis();
        }
    }

    public JIT3Algorithm getMeasAlgorithm(String key) {
        Object algorithm = mapKeyToAlgo.get(key);
        // The table is checked first; a miss goes to getAlgorithm, which searches only the
        // selected measurements.
        return null != algorithm ? (JIT3Algorithm) algorithm : getAlgorithm(key);
    }

    /**
     * Orders the selection so that measurements on the same sources sit next to each other. It
     * takes the first remaining entry, appends it, and then appends every remaining entry that
     * updateRelatedMeas reports as related. Example: A(Ch1,Ch2), B(Ch3,Ch4), C(Ch1,Ch2) gives A,
     * C, B.
     */
    public Vector getPrioritizedMeasurements() {
        Vector tempList = new Vector(selectedMeasurements.size());

        JIT3Algorithm algo;
        // A clone is drained, so the real selection is never modified by the ordering.
        selectedMeasListCopy = (Vector) selectedMeasurements.clone();
        while (selectedMeasListCopy.size() != 0) {
            algo = (JIT3Algorithm) selectedMeasListCopy.elementAt(0);
            selectedMeasListCopy.removeElementAt(0);
            tempList.add(algo);

            // Must run after the current entry has been removed from the copy, so the entry does
            // not list itself as related.
            updateRelatedMeas(algo);

            for (Iterator it = relatedMeas.iterator(); it.hasNext(); ) {
                Object obj = it.next();
                tempList.add(obj);
                selectedMeasListCopy.removeElement(obj);
            }
            selectedMeasListCopy.trimToSize();
        }
        return tempList;
    }

    public Vector getSelectedMeasurements() {
        return selectedMeasurements;
    }

    /**
     * Gets the SourceCount for the given measurementName..
     *
     * @param  name  Measurement Name
     * @return  int   1 for single source measurements
     * 2 for dual source measurements
     * 0 for unknown measurements
     */
    public static int getSourceCount(String name) {

        int sCnt = 0;

        // The chain tests prefixes in order: "CPLL" and "DPLL" are checked before "CP" and "DP".
        // Without Pro they fall through to those shorter prefixes and still count 1, while "CRVT"
        // without Pro matches nothing and gives 0. Example: "SKEW1" gives 2 and "TIE2" gives 1.
        try {
            if (name.startsWith("CF")) {
                sCnt = 1;
            } else if (name.startsWith("CPLL") && JIT3App.getApplication().isPro()) {
                sCnt = 1;
            } else if (name.startsWith("DPLL") && JIT3App.getApplication().isPro()) {
                sCnt = 1;
            } else if (name.startsWith("DF")) {
                sCnt = 1;
            } else if (name.startsWith("CP")) {
                sCnt = 1;
            } else if (name.startsWith("DP")) {
                sCnt = 1;
            } else if (name.startsWith("CCP")) {
                sCnt = 1;
            } else if (name.startsWith("NCP")) {
                sCnt = 1;
            } else if (name.startsWith("PCCD")) {
                sCnt = 1;
            } else if (name.startsWith("NCCD")) {
                sCnt = 1;
            } else if (name.startsWith("PDC")) {
                sCnt = 1;
            } else if (name.startsWith("NDC")) {
                sCnt = 1;
            } else if (name.startsWith("PW")) {
                sCnt = 1;
            } else if (name.startsWith("NW")) {
                sCnt = 1;
            } else if (name.startsWith("RISE")) {
                sCnt = 1;
            } else if (name.startsWith("FALL")) {
                sCnt = 1;
            } else if (name.startsWith("HIGH")) {
                sCnt = 1;
            } else if (name.startsWith("LOW")) {
                sCnt = 1;
            } else if (name.startsWith("SU")) {
                sCnt = 2;
            } else if (name.startsWith("HOLD")) {
                sCnt = 2;
            } else if (name.startsWith("TCO")) {
                sCnt = 2;
            } else if (name.startsWith("CDJ")) {
                sCnt = 2;
            } else if (name.startsWith("SKEW")) {
                sCnt = 2;
            } else if (name.startsWith("TIE")) {
                sCnt = 1;
            } else if (name.startsWith("DTIE")) {
                sCnt = 1;
            } else if (name.startsWith("CRVT") && JIT3App.getApplication().isPro()) {
                sCnt = 2;
            }
        } catch (Exception e) {
            // Any exception, such as one from a null name or a missing application, is printed and
            // the method returns 0.
            e.printStackTrace();
        }
        return sCnt;
    }

    /**
     * Sets up the selection list, the data allocator, the deskew algorithm and
     * the active algorithm.
     *
     */
    public void initialize() {
        // Capacity six with an increment of 0, which lets Vector double its capacity if it ever
        // has to grow.
        selectedMeasurements = new Vector(6, 0);
        dataAllocator = DataAllocator.getInstance();
        // Runs before the deskew object is built and before the algorithm is fetched from the
        // table that initializeAvailableAlgorithms fills.
        selectAlgorithmNamed("JIT2");
        deskew = new DeSkewMeasurement(this);
        setAlgorithm((MeasurementAlgorithm) getAvailableAlgorithms().get("JIT3"));
    }

    protected void initializeAvailableAlgorithms() {
        // Registers one CompositeClass in the inherited table under whatever name it reports;
        // initialize later fetches the algorithm stored under "JIT3".
        CompositeClass cC = new CompositeClass(this);
        getAvailableAlgorithms().put(cC.getName(), cC);
    }

    public boolean isMeasurementSelected(String name) {
        // Looks the name up among the available algorithms and then tests whether that object is
        // in the selection; a name not in the table gives null and so false.
        MeasurementAlgorithm algo = (MeasurementAlgorithm) getAvailableAlgorithms().get(name);
        return selectedMeasurements.contains(algo);
    }

    /**
     * Reset all plots when a new sequence starts.
     *
     */
    public void newSequence() {
        // Listeners receive "resetPlots" with an empty-string value, so they can clear their plots
        // when a new sequence starts.
        firePropertyChange("resetPlots", null, "");
    }

    /**
     * Notifies listeners that a new waveform was acquired.
     *
     */
    public void newWaveform() {
        firePropertyChange("newWaveform", null, "");
    }

    public void notifyFullResults() {
        firePropertyChange("fullResults", null, "");
    }

    /**
     * Notifies listeners that new results are available.
     *
     */
    public void notifyResults() {
        firePropertyChange("results", null, "");
    }

    public void notifyResultsReset() {
        firePropertyChange("resultsReset", null, null);
    }

    /**
     * Reads back the section saveToStream writes. If the first line lacks the "Measurement Module"
     * marker, the reader is reset to the mark and nothing changes, leaving that line for whichever
     * reader handles it. Otherwise it clears the selection and re-selects each listed entry in
     * order.
     */
    public void recallFromReader(BufferedReader reader) {
        // mark the reader so we can reset it if needed.
        int numberMeas = 0;
        try {
            // The mark allows up to 500 characters to be read before reset; only the single header
            // line is read in between.
            reader.mark(500);
        } catch (IOException e) {
            System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
            return;
        }

        // read a string from the reader.
        String aString = "";
        try {
            aString = reader.readLine();
        } catch (IOException e) {
            // do nothing
        }
        // A null line (end of input) is treated as empty, which leads to the reset-and-return
        // branch.
        if (aString == null) {
            aString = "";
        }

        // reset the reader if the marker is missing.
        if ((-1) == aString.indexOf("Measurement Module"))
            try {
                reader.reset();
                return;
            } catch (IOException e) {
                System.out.println("recallFromReader::JIT2Measurement failed to reset Reader \n");
            }

        else {
            SourceInputInterface sI = JIT3App.getApplication().getSourceInput();

            // save off each waveform's autosetting status.
            String[] sources = {"Ch1", "Ch2", "Ch3", "Ch4", "R1", "R2", "R3", "R4", "M1", "M2", "M3", "M4"};
            // Records the ref-level autoset flag of each of the twelve listed sources, because
            // clearing the selection may change them; they are put back before any entry is
            // re-selected.
            HashMap srcMap = new HashMap();
            for (int s = 0; s < sources.length; s++)
                srcMap.put(sources[s], new Boolean(sI.isRefLevelAutoset(sources[s])));
            clearAllSelectedMeasurements();
            try {
                // Waits 100 ms after clearing before restoring the flags; an interruption just
                // ends the wait early.
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            Boolean result;
            for (int j = 0; j < sources.length; j++) {
                result = (Boolean) srcMap.get(sources[j]);
                sI.setRefLevelAutoset(sources[j], result);
            }
            // The Size value is read as a double and truncated; with Size=0, as in
            // defaultSettingString, the loop below never runs and the selection stays empty.
            double tDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
            // get the number of selected measurements.
            numberMeas = (int) tDouble;
            for (int v = 0; v < isMeasValid.length; v++)
                isMeasValid[v] = true;
            // get the inforation of each measurement and set it for each algo.
            while (numberMeas > 0) {
                // Discards the line in front of each entry's name, which saveToStream writes as
                // "Meas i".
                try {
                    reader.readLine();
                } catch (IOException e) {
                    System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
                    return;
                }
                if (numberMeas == 1)
                    isSyncRequired = true;
                else
                    isSyncRequired = false;
                // get the Algorithm name and the source information.
                String name = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                String source1 = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                String source2 = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

                // without Pro, mark Pro-only measurements invalid and skip their settings.
                if (!JIT3App.getApplication().isPro()) {
                    // The entry's zero-based position is Size minus the entries still to read:
                    // with Size=4, the third entry has numberMeas 2 and so count 2.
                    int _num = 0;
                    int lenMinusOne = name.length() - 1;
                    int count = (int) tDouble - numberMeas;
                    // The trailing digit is stripped before comparing: "CPLL2" becomes "CPLL".
                    // Each Pro-only kind has a fixed number of saved strings (3 for CRVT, 16 for
                    // CPLL, 19 for DPLL) that are read and thrown away, and its flag is cleared.
                    if (name.substring(0, lenMinusOne).equals("CRVT")) {
                        _num = 3;
                        setIsMeasValid(count, false);
                    }
                    if (name.substring(0, lenMinusOne).equals("CPLL")) {
                        _num = 16;
                        setIsMeasValid(count, false);
                    }
                    if (name.substring(0, lenMinusOne).equals("DPLL")) {
                        _num = 19;
                        setIsMeasValid(count, false);
                    }
                    for (int count2 = 0; count2 < _num; count2++) {
                        SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
                    }
                }
                // select the given measurement with the given sources.
                selectMeasurementNamedForRecall(name, source1, source2);

                // retrieve the algorithm from the selected measurements.
                String key = name + source1;
                // The second source is added to the key unless it reads as the text "null", e.g.
                // "CP1", "Ch1", "null" gives "CP1Ch1".
                if (!"null".equals(source2)) key += source2;
                // If the entry was not selected (overflow, repeat, qualifier conflict, unknown or
                // Pro-only kind), its settings are skipped so the next entry starts at its own
                // "Meas i" line.
                if (null != getAlgorithm(key))
                    getAlgorithm(key).recallFromReader(reader);
                else
                    skipEntrySettings(reader);
                numberMeas--;
            }
        }
    }

    /**
     * Skips the settings lines of a recalled entry that no algorithm reads, e.g. one refused for
     * a qualifier conflict. They end before the next entry's "Meas i" line, the blank line that
     * closes the section, the next section's "[...]" header, or the end of the file; that line is
     * left unread.
     */
    private static void skipEntrySettings(BufferedReader reader) {
        try {
            while (true) {
                // Marking before every line lets the stopping line be pushed back with reset. The
                // limit of 8192 characters must cover that one line.
                reader.mark(8192);
                String line = reader.readLine();
                if (null == line) {
                    return;
                }
                String trimmed = line.trim();
                // Stops on a blank line, a section header starting with "[", or a line that is
                // exactly "Meas" followed by digits; that line is left for the caller to read.
                if (trimmed.length() == 0 || trimmed.startsWith("[") || trimmed.matches("Meas \\d+")) {
                    reader.reset();
                    return;
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to skip settings in recallFromReader::JIT3Measurement \n");
        }
    }

    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
        propertyChange.removePropertyChangeListener(name, l);
    }

    public synchronized void resetAll() {
        // Does nothing while there is no application or sequencer, or while the sequencer is
        // running. Otherwise each selected algorithm is reset and then "resetAll" is fired.
        if (JIT3App.getApplication() == null || JIT3App.getApplication().getSequencer() == null || JIT3App.getApplication().getSequencer().isSequencing()) {
            return;
        }
        JIT3Algorithm algo = null;

        Vector selMeasurements = getSelectedMeasurements();
        if (null == selMeasurements) {
            return;
        }

        Enumeration selMeas = selMeasurements.elements();
        while (selMeas.hasMoreElements()) {
            algo = (JIT3Algorithm) selMeas.nextElement();
            algo.reset();
        }
        firePropertyChange("resetAll", null, "");
    }

    public void resetAllWorstCase() {
        // Iterates the available-algorithm table rather than the selection, casting every entry to
        // JIT3Algorithm.
        Enumeration algos = getAvailableAlgorithms().elements();
        while (algos.hasMoreElements()) {
            JIT3Algorithm meas = (JIT3Algorithm) algos.nextElement();
            meas.resetWorstCase();
        }
    }

    public void saveToStream(DataOutputStream out) {
        StringBuffer buf = new StringBuffer();
        int numMeas = selectedMeasurements.size();
        JIT3Algorithm algo;
        buf.append("[Measurement Module]");
        buf.append("\r\n");
        // Layout read back by recallFromReader: header, "Size=n", and per entry "Meas i", name,
        // source1, source2 and the algorithm's own settings, each line ending in CRLF.
        buf.append("Size=").append(numMeas).append("\r\n");
        for (int i = 0; i < numMeas; i++) {
            buf.append("Meas ").append(i).append("\r\n");
            algo = (JIT3Algorithm) selectedMeasurements.elementAt(i);
            buf.append(algo.getName()).append("\r\n");
            buf.append(algo.getSource1()).append("\r\n");
            buf.append(algo.getSource2()).append("\r\n");
            // The algorithm's own text is appended as given, so it must end with its own line
            // break and must not contain a line that looks like a "Meas i" line or a section
            // header.
            buf.append(algo.getSaveInformation());
        }
        try {
            // writeBytes keeps only the low byte of each char, so the saved text is expected to be
            // single-byte.
            out.writeBytes(buf.toString());
        } catch (IOException e) {
            System.out.println("saveToStream::JIT2Measurements threw IOException! \n");
        }
    }

    /**
     * Function to select a given JIT measurement on the given source to perform
     * measurement on.
     * <p>
     * This method is used to instantiate, parameterize and install a measurement
     * into the list of selected measurements.
     *
     * @param name  Name of the Measurement  Ex.  "TIE"
     * All measurement follow the standard JIT3
     * naming conventions: ex. CF, CP, DP, DF, DTIE,
     * TIE, CPLL, DPLL...
     * @param source1  Source for the measurement (always first in the pair)
     * @param source2  Always second in the measurement pair
     */
    public void selectMeasurementNamed(String name, String source1, String source2) {
        JIT3Algorithm measToSelect = null;

        int size = selectedMeasurements.size();
        // Checks run in this order: at most six measurements, distinct sources, no clash with an
        // active qualifier source, a known name, no repeated key. Each failure fires its own event
        // and returns without changing anything.
        if (size >= 6) {
            firePropertyChange("measurementOverflow", null, name);
            return;
        }

        if (source1.equals(source2)) {
            firePropertyChange("sourceRepeated", null, name);
            return;
        }

        QualifierInputsInterface qI = JIT3App.getApplication().getQualifierInput();

        // The qualifier blocks a source only while its state is anything other than "Off".
        if (qI.getSource().equals(source1) && !qI.getState().equals("Off")) {
            firePropertyChange("conflictInResourceUsage", null, null);
            return;
        }

        if (qI.getSource().equals(source2) && !qI.getState().equals("Off")) {
            firePropertyChange("conflictInResourceUsage", null, null);
            return;
        }

        // Names are matched exactly and without a trailing digit ("TIE", not "TIE1"). CPLL, DPLL
        // and CRVT are built only in Pro; any other name leaves measToSelect null and the call
        // returns silently.
        if (name.equals("TCO")) {
            measToSelect = new ClockOutMeasurement(this);
        } else if (name.equals("CDJ")) {
            measToSelect = new ClockDataTIEMeasurement(this);
        } else if (name.equals("CCP")) {
            measToSelect = new CycleCyclePeriodMeasurement(this);
        } else if (name.equals("DF")) {
            measToSelect = new DataFrequencyMeasurement(this);
        } else if (name.equals("DP")) {
            measToSelect = new DataPeriodMeasurement(this);
        } else if (name.equals("DTIE")) {
            measToSelect = new DataTIEMeasurement(this);
        } else if (name.equals("FALL")) {
            measToSelect = new FallTimeMeasurement(this);
        } else if (name.equals("CF")) {
            measToSelect = new ClockFrequencyMeasurement(this);
        } else if (name.equals("HIGH")) {
            measToSelect = new HighTimeMeasurement(this);
        } else if (name.equals("HOLD")) {
            measToSelect = new HoldTimeMeasurement(this);
        } else if (name.equals("LOW")) {
            measToSelect = new LowTimeMeasurement(this);
        } else if (name.equals("NCP")) {
            measToSelect = new NCyclePeriodMeasurement(this);
        } else if (name.equals("NCCD")) {
            measToSelect = new NegativeCyCyDutyMeasurement(this);
        } else if (name.equals("NDC")) {
            measToSelect = new NegativeDutyCycleMeasurement(this);
        } else if (name.equals("NW")) {
            measToSelect = new NegativeWidthMeasurement(this);
        } else if (name.equals("CP")) {
            measToSelect = new ClockPeriodMeasurement(this);
        } else if (name.equals("PCCD")) {
            measToSelect = new PositiveCyCyDutyMeasurement(this);
        } else if (name.equals("PDC")) {
            measToSelect = new PositiveDutyCycleMeasurement(this);
        } else if (name.equals("PW")) {
            measToSelect = new PositiveWidthMeasurement(this);
        } else if (name.equals("RISE")) {
            measToSelect = new RiseTimeMeasurement(this);
        } else if (name.equals("SU")) {
            measToSelect = new SetupTimeMeasurement(this);
        } else if (name.equals("SKEW")) {
            measToSelect = new SkewMeasurement(this);
        } else if (name.equals("TIE")) {
            measToSelect = new ClockTIEMeasurement(this);
        } else if (JIT3App.getApplication().isPro() && name.equals("CPLL")) {
            measToSelect = new ClockPLLTIEMeasurement(this);
        } else if (JIT3App.getApplication().isPro() && name.equals("DPLL")) {
            measToSelect = new DataPLLTIEMeasurement(this);
        } else if (JIT3App.getApplication().isPro() && name.equals("CRVT")) {
            measToSelect = new CrossoverVoltageMeasurement(this);
        }

        if (null == measToSelect) {
            return;
        }

        measToSelect.setSource1(source1);

        // The second source is stored only for two-source kinds, so a single-source key ignores
        // source2.
        if (getSourceCount(name) == 2) {
            measToSelect.setSource2(source2);
        }

        // Repeats are detected by comparing getKey of the new object with each selected one, e.g.
        // a second "CP" on Ch1.
        Enumeration selMeas = selectedMeasurements.elements();
        while (selMeas.hasMoreElements()) {
            JIT3Algorithm algo = (JIT3Algorithm) selMeas.nextElement();
            if (getKey(algo).equals(getKey(measToSelect))) {
                firePropertyChange("measurementRepeated", null, name);
                return;
            }
        }

        if (null != measToSelect) {
            selectedMeasurements.addElement(measToSelect);

            SourceInputInterface sI = JIT3App.getApplication().getSourceInput();

            // The same edge byte goes both to updateEdgeRequirement and, masked, to the source
            // input.
            byte currEdges = EdgeSelector.getEdgeSelector().getEdgeFor(measToSelect);

            // Now install over channel for the required dataAllocator
            updateEdgeRequirement(measToSelect.getSource1(), currEdges);
            // The first source gets the edge flags masked with 0x0E and the second source gets
            // them masked with 0x01: with 10 they receive 10 and 0, with 5 they receive 4 and 1.
            sI.updateSourceRequirement(measToSelect.getSource1(), (byte) (currEdges & 0x0E));

            if (getSourceCount(name) == 2) {
                updateEdgeRequirement(measToSelect.getSource2(), currEdges);
                sI.updateSourceRequirement(measToSelect.getSource2(), (byte) (currEdges & 0x01));
            }

            // The buffer is allocated under the new key, the same key deSelectMeasurementNamed and
            // clearAllSelectedMeasurements use to free it.
            getDataAllocator().allocateBuffer(getKey(measToSelect));
            MathDefinitions mathDefSel = JIT3App.getApplication().getMathDefinitionsSelector();
            mathDefSel.setMathToDefinitionAndTurnOn(mathDefSel.getFullMathStringFor(source1));
            if (getSourceCount(name) == 1) {
                JIT3App.getApplication().getSourceInput().addSource(source1);
                // Turns on ref-level autoset for the new source and arms it; the recall variant
                // leaves these flags alone because recallFromReader restores the saved ones
                // itself.
                sI.setRefLevelAutoset(source1, true);
                sI.setRefLevelAutosetArmed(true);
                firePropertyChange("addMeasurement", null, measToSelect);
            } else if (getSourceCount(name) == 2) {
                JIT3App.getApplication().getSourceInput().addSource(source1);
                JIT3App.getApplication().getSourceInput().addSource(source2);
                sI.setRefLevelAutoset(source1, true);
                sI.setRefLevelAutoset(source2, true);
                sI.setRefLevelAutosetArmed(true);
                mathDefSel.setMathToDefinitionAndTurnOn(mathDefSel.getFullMathStringFor(source2));
                firePropertyChange("addMeasurement", null, measToSelect);
            }
        }
    }

    public void setActiveMeasurement(String name, String source1, String source2) {
        if (null == name) {
            setActiveMeasurementObj(null);
            return;
        }
        // Looks up the name among the available algorithms; it only becomes active if that exact
        // object is also selected, otherwise nothing changes and no event is fired.
        JIT3Algorithm algo = (JIT3Algorithm) getAvailableAlgorithms().get(name);
        if ((null != algo) && selectedMeasurements.contains(algo)) {
            setActiveMeasurementObj(algo);
        }
    }

    /**
     * Sets the active measurement..
     *
     * @param  measurement  the measurement algorithm, or null for none.
     */
    public void setActiveMeasurementObj(JIT3Algorithm measurement) {
        this.activeMeasurement = measurement;

        if (null == measurement) {
            firePropertyChange("activeMeasurement", null, null);
        } else {
            // Listeners get the algorithm's name, or null when the active measurement is cleared.
            firePropertyChange("activeMeasurement", null, measurement.getName());
        }
    }

    public void setCurrentMeasurement(String name, String source1, String source2) {
        Enumeration selMeas = null;
        JIT3Algorithm algo = null;
        // Builds the key the same way as getKey; the first selected measurement with an equal key
        // becomes current, and with no match the previous current measurement stays.
        String key = name + source1;

        // if it is a dual source algorithm then append it to the key...
        if (getSourceCount(name) == 2) key += source2;

        // Walk the selected measurements and pick the one matching the key.
        selMeas = selectedMeasurements.elements();
        while (selMeas.hasMoreElements()) {
            algo = (JIT3Algorithm) selMeas.nextElement();
            if (getKey(algo).equals(key)) {
                currentMeasurement = algo;
                break;
            }
        }
    }

    // maps the selected edge flags to the data allocator's requirement codes
    protected void updateEdgeRequirement(String chanName, byte edge) {
        switch (edge) {
            case 2:
                // Edge values 4 and 5 both send 12, 2 sends 13, 8 sends 11, and 10 sends 13 then
                // 11. Any other value, such as 0 or 6, leaves the allocator unchanged.
                dataAllocator.updateSourceRequirement(chanName, (byte) 13);
                break;
            case 4:
                dataAllocator.updateSourceRequirement(chanName, (byte) 12);
                break;
            case 5:
                dataAllocator.updateSourceRequirement(chanName, (byte) 12);
                break;
            case 8:
                dataAllocator.updateSourceRequirement(chanName, (byte) 11);
                break;
            case 10:
                dataAllocator.updateSourceRequirement(chanName, (byte) 13);
                dataAllocator.updateSourceRequirement(chanName, (byte) 11);
                break;
            default:
                break;
        }
    }

    protected void updateRelatedMeas(JIT3Algorithm algo) {
        // Collects, from what is left of the working copy, each measurement whose first and second
        // sources both equal those of the given one.
        relatedMeas = new Vector(selectedMeasListCopy.size());
        Iterator it = selectedMeasListCopy.iterator();
        String src1 = algo.getSource1();
        String src2 = algo.getSource2();

        while (it.hasNext()) {
            algo = (JIT3Algorithm) it.next();
            // Both sources are compared with equals on the values the algorithm returns, so
            // getSource2 must return a non-null value for every entry compared here.
            if (algo.getSource1().equals(src1) &&
                    algo.getSource2().equals(src2)) {
                relatedMeas.add(algo);
            }
        }

        while (it.hasNext()) {
            algo = (JIT3Algorithm) it.next();
            if (algo.getSource1().equals(src1) ||
                    algo.getSource2().equals(src2)) {
                relatedMeas.add(algo);
            }
        }
    }

    /**
     * Always returns a new empty vector.
     */
    public Vector submitPropertyNames() {
        return new Vector();
    }

    // methods for Recall purpose:
    public void selectMeasurementNamedForRecall(String name, String source1, String source2) {
        // Strips the trailing character to get the kind ("TIE3" becomes "TIE"), while setName
        // keeps the full numbered name. The name must have at least one character.
        int lenMinusOne = name.length()-1;
        String measToCheck = name.substring(0,lenMinusOne);
        JIT3Algorithm measToSelect = null;

        int size = selectedMeasurements.size();
        if (size >= 6) {
            firePropertyChange("measurementOverflow", null, name);
            return;
        }

        if (source1.equals(source2)) {
            firePropertyChange("sourceRepeated", null, name);
            return;
        }

        if (measToCheck.equals("TCO")) {
            measToSelect = new ClockOutMeasurement(this);
            // Keeping the saved numbered name makes getKey of the new object equal the key
            // recallFromReader builds to find it.
            measToSelect.setName(name);
        }
        if (measToCheck.equals("CDJ")) {
            measToSelect = new ClockDataTIEMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("CCP")) {
            measToSelect = new CycleCyclePeriodMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("DF")) {
            measToSelect = new DataFrequencyMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("DP")) {
            measToSelect = new DataPeriodMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("DTIE")) {
            measToSelect = new DataTIEMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("FALL")) {
            measToSelect = new FallTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("CF")) {
            measToSelect = new ClockFrequencyMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("HIGH")) {
            measToSelect = new HighTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("HOLD")) {
            measToSelect = new HoldTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("LOW")) {
            measToSelect = new LowTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("NCP")) {
            measToSelect = new NCyclePeriodMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("NCCD")) {
            measToSelect = new NegativeCyCyDutyMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("NDC")) {
            measToSelect = new NegativeDutyCycleMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("NW")) {
            measToSelect = new NegativeWidthMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("CP")) {
            measToSelect = new ClockPeriodMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("PCCD")) {
            measToSelect = new PositiveCyCyDutyMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("PDC")) {
            measToSelect = new PositiveDutyCycleMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("PW")) {
            measToSelect = new PositiveWidthMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("RISE")) {
            measToSelect = new RiseTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("SU")) {
            measToSelect = new SetupTimeMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("SKEW")) {
            measToSelect = new SkewMeasurement(this);
            measToSelect.setName(name);
        } else if (measToCheck.equals("TIE")) {
            measToSelect = new ClockTIEMeasurement(this);
            measToSelect.setName(name);
        } else if (JIT3App.getApplication().isPro() && measToCheck.equals("CPLL")) {
            measToSelect = new ClockPLLTIEMeasurement(this);
            measToSelect.setName(name);
        } else if (JIT3App.getApplication().isPro() && measToCheck.equals("DPLL")) {
            measToSelect = new DataPLLTIEMeasurement(this);
            measToSelect.setName(name);
        } else if (JIT3App.getApplication().isPro() && measToCheck.equals("CRVT")) {
            measToSelect = new CrossoverVoltageMeasurement(this);
            measToSelect.setName(name);
        }

        if (null == measToSelect) {
            return;
        }

        measToSelect.setSource1(source1);

        if (getSourceCount(name) == 2) {
            measToSelect.setSource2(source2);
        }

        Enumeration selMeas = selectedMeasurements.elements();
        while (selMeas.hasMoreElements()) {
            JIT3Algorithm algo = (JIT3Algorithm) selMeas.nextElement();
            if (getKey(algo).equals(getKey(measToSelect))) {
                firePropertyChange("measurementRepeated", null, name);
                return;
            }
        }

        // Here the qualifier check comes after the repeat check, so a repeated entry reports
        // "measurementRepeated" even when its source also clashes with the qualifier.
        QualifierInputsInterface qI =
                JIT3App.getApplication().getQualifierInput();

        if (qI.getSource().equals(source1) && !qI.getState().equals("Off")) {
            firePropertyChange("conflictInResourceUsage", null, null);
            return;
        }

        if (qI.getSource().equals(source2) && !qI.getState().equals("Off")) {
            firePropertyChange("conflictInResourceUsage", null, null);
            return;
        }

        if (null != measToSelect) {
            // The same requirement, buffer and math steps as selectMeasurementNamed follow,
            // without touching the ref-level autoset flags.
            selectedMeasurements.addElement(measToSelect);

            SourceInputInterface sI =
                    JIT3App.getApplication().getSourceInput();

            byte currEdges = EdgeSelector.getEdgeSelector().getEdgeFor(measToSelect);

            // Now install over channel for the required dataAllocator
            updateEdgeRequirement(measToSelect.getSource1(), currEdges);
            sI.updateSourceRequirement(measToSelect.getSource1(), (byte) (currEdges & 0x0E));

            if (getSourceCount(name) == 2) {
                updateEdgeRequirement(measToSelect.getSource2(), currEdges);
                sI.updateSourceRequirement(measToSelect.getSource2(), (byte) (currEdges & 0x01));
            }

            getDataAllocator().allocateBuffer(getKey(measToSelect));
            MathDefinitions mathDefSel = JIT3App.getApplication().getMathDefinitionsSelector();
            mathDefSel.setMathToDefinitionAndTurnOn(mathDefSel.getFullMathStringFor(source1));
            if (getSourceCount(name) == 1) {
                JIT3App.getApplication().getSourceInput().addSource(source1);
                firePropertyChange("addMeasurement", null, measToSelect);
            } else if (getSourceCount(name) == 2) {
                JIT3App.getApplication().getSourceInput().addSource(source1);
                JIT3App.getApplication().getSourceInput().addSource(source2);
                mathDefSel.setMathToDefinitionAndTurnOn(mathDefSel.getFullMathStringFor(source2));
                firePropertyChange("addMeasurement", null, measToSelect);
            }
        }
    }

    public boolean isSyncRequired(){
        // True after construction and whenever the last entry of a recall was the one processed
        // most recently.
        return isSyncRequired;
    }

    /**
     * Returns the internal array itself, so changes made by the caller change the stored flags.
     */
    public boolean[] getIsMeasValid(){
        return isMeasValid;
    }

    public boolean getIsMeasValid(int i){
        return isMeasValid[i];
    }

    /**
     * Stores the caller's array as it is; later changes to that array by the caller show up here,
     * and recallFromReader writes into it.
     */
    public void setIsMeasValid(boolean[] mv){
        isMeasValid = mv;
    }

    /**
     * The index is an entry position from a recalled file, from 0 to 5 for the default array.
     */
    public void setIsMeasValid(int i, boolean mv){
        isMeasValid[i] = mv;
    }
}
