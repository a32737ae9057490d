package tek.apps.dso.jit3;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.api.tds.waveform.IntWaveform;
import tek.api.tds.waveform.ScopeWaveformImporter;
import tek.api.tds.waveform.WaveformImportException;
import tek.apps.dso.jit3.data.MathDefinitions;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.QWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.util.ErrorException;
import tek.apps.dso.jit3.util.ModelConstants;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.jit3.util.WarningException;
import tek.apps.dso.jit3.util.WaveformSpan;
import tek.apps.dso.jit3.wam.QualifierWaveformAnalysisModule;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.BusyTimeoutException;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.tds.proxies.AcquisitionSystemProxy;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.util.Debug;
import tek.util.Sequencer;
import tek.util.SequencingState;
import tek.util.StopWatch;

/**
 * Defines the states involved in sequencing and implements the interface between
 * the Sequencer and the Data Processor
 *
 * This state class is resposnsible for imporint the neccessary data waveforms
 * from the scope, and then passes them to the JIT3Algorithm class to generate
 * the desired measurements
 *
 *
 */

public class JIT3SequencingState extends SequencingState implements ModelConstants {
/**
 * Waveform importer
 */

ScopeWaveformImporter fieldImporter;

/**
 * Number of samples carried between qualifier waveform chunks
 */

protected int carryOver = 0;

/**
 * Time value of the last qualifier edge in the previous qualifier chunk
 */

protected double lastCarryOverEdge = 0.0;

/**
 * Flag indicating at chunk from the beginning of a qualifier span
 */

protected boolean isFirstQualifierChunk = false;

/**
 * Delta for doing percentage comparisons (at the 5th digit of significance)
 */

public static final double DELTA_PERCENT = 1.0e-5;

/**
 * Flag used to determine if the sequencing was paused or not
 */

protected boolean isStopAfterPaused = false;

/**
 * Currently selected source (for data processing)
 */

protected SourceInputData currentSourceData = null;

/**
 * Waveform spans collected from the qualifier chunks
 */

protected Vector qualifierBasedVector = null;

/**
 * Used to determine if an abnormal situation is occurring on the source
 */

protected MeasurementSystemInterface aMeasProxy = null;

/**
 * Gets the MeasurementSystem Proxy if it is null
 *
 * @return aMeasProxy - measurement system proxy to communicate with the Scope
 */

private MeasurementSystemInterface getAMeasProxy() {
    // Only get the MeasurementSystem Proxy if it is null
    if (null == aMeasProxy) {
        // The proxy is fetched lazily. On failure the field stays null and the next call tries
        // again.
        try {
            aMeasProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
        }
        catch (Exception e) {
            System.out.println(getClass().getName() + ".getAMeasProxy:");
            e.printStackTrace();
        }
    }
    return (aMeasProxy);
}

/**
 * Constructs a new JIT3SequencingState instance
 *
 * @param p tek.util.Sequencer to which this state machine belongs
 */

public JIT3SequencingState(Sequencer p) {
    super(p);
    // The importer starts on CH1, but every import sets its own source name and span first.
    fieldImporter = new ScopeWaveformImporter(new IntWaveform(), "CH1");
}

/**
 * Test if all active measurements are done
 *
 * @return true if all selected measurements are done, else false
 */

private boolean areAllDone() {
    // The result is true for an empty list. A failure part way leaves the AND of the measurements
    // seen so far.
    boolean result = true;

    try {
        // get the list of selected measurements
        Vector enumerator = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();

        // trim the capacity of the vector
        enumerator.trimToSize();
        // get enumeration
        Enumeration enumeration = enumerator.elements();

        // Loop through enumeration of done measurements
        for (; enumeration.hasMoreElements(); result &= ((JIT3Algorithm) enumeration.nextElement()).isDone())
            ;
    }
    catch (Exception exeption) {
        System.out.println(getClass().getName() + ".areAllDone:");
        exeption.printStackTrace();
    }

    return result;
}

/**
 * check selected channels for waveform and query scope for measurement
 *
 * @exception Exception
 */

private void checkForWfmAvailabilityAfterTrigger() throws Exception {
    try {
        boolean beTalkative = false;
        StopWatch timer = new StopWatch();
        String pre = "";
        // Trace the debug of the program
        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".checkForWfmAvailabilityAfterTrigger()");
        }

        // get the selected sources
        Set selectedSourceNames = JIT3App.getApplication().getSourceInput().getSelectedSources().keySet();
        // Initialize the flag
        boolean flag = true;
        // Initialize the unavailable channel count
        int unavailableChannelCount = 0;
        // Initialize a new vector for the unvailable channels
        Vector v = new Vector(4);

        // get the source input
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // Check the first used channel for availability
        if (selectedSourceNames.contains("Ch1") && sourceInput.getUseCount("Ch1") > 0) {
            boolean ch1 = isChannelAvailable("Ch1");
            flag &= ch1;

            if (!ch1)
                v.add("Ch1");
        }
        else if (selectedSourceNames.contains("Ch2") && sourceInput.getUseCount("Ch2") > 0) {
            boolean ch2 = isChannelAvailable("Ch2");
            flag &= ch2;

            if (!ch2)
                v.add("Ch2");
        }
        else if (selectedSourceNames.contains("Ch3") && sourceInput.getUseCount("Ch3") > 0) {
            boolean ch3 = isChannelAvailable("Ch3");
            flag &= ch3;

            if (!ch3)
                v.add("Ch3");
        }
        else if (selectedSourceNames.contains("Ch4") && sourceInput.getUseCount("Ch4") > 0) {
            boolean ch4 = isChannelAvailable("Ch4");
            flag &= ch4;

            if (!ch4)
                v.add("Ch4");
        }

        String missingString = "";

        // Loop through and build a notification string of missing channels
        for (Enumeration e = v.elements(); e.hasMoreElements(); missingString += e.nextElement() + " ")
            ;

        // if flag was set to false, stop the sequence and display error
        if (!flag) {
            // E014 lists the unavailable channel names, each followed by a space.
            JIT3App.getApplication().getNotifier().notifyError("E014: (" + missingString + ")");
            System.out.println(getClass().getName() + ".checkForWfmAvailabilityAfterTrigger: stopping sequencer: " + missingString);
            stopSequencing();
        }

        // Trace the debug of the program
        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }
    }
    catch (Exception exception) {
        throw exception;
    }
}

/**
 * checks voltage levels on an active channel
 */

protected void checkLevels() {
    try {
        boolean beTalkative = false;
        StopWatch timer = new StopWatch();
        String pre = "";
        // Trace the debug of the program
        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".checkLevels()");
        }

        // get the source input
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // Loop through the selected sources...
        for (Iterator enumeration = sourceInput.getSelectedSources().keySet().iterator(); enumeration.hasNext();) {
            String sourceName = (String) enumeration.next();

            // If it is being used
            if (sourceInput.getUseCount(sourceName) > 0) {
                double midRef = sourceInput.getMidRef(sourceName);
                double hysterisis = sourceInput.getHysteresis(sourceName);

                // The limits bracket the reference by half the hysteresis on each side: a mid ref
                // of 1.0 with hysteresis 0.2 gives 0.9 to 1.1.
                double constTop = midRef + (hysterisis / 2.0);
                double constBot = midRef - (hysterisis / 2.0);

                // if the channel is the primary source
                if (sourceInput.isPrimary(sourceName)) {
                    // if in safety mode...
                    if (JIT3App.isSafetyMode())
                        // check for a warning and notify
                        warningCheck(sourceName);

                    // if stop was requested, return
                    if (isStopRequested()) {
                        return;
                    }
                    // if scope is in safety mode
                    if (JIT3App.isSafetyMode()) {
                        // do the level Comparison
                        doLevelComparision(sourceName, constTop, constBot, "Vref Mid");
                    }

                    // if stop was requested, return
                    if (isStopRequested()) {
                        return;
                    }

                    // again... for the high reference...
                    midRef = sourceInput.getHighRef(sourceName);
                    // A primary source is checked against mid, high and low references in turn. A
                    // non-primary source is checked only against mid.
                    hysterisis = sourceInput.getHysteresis(sourceName);
                    constTop = midRef + (hysterisis / 2.0);
                    constBot = midRef - (hysterisis / 2.0);
                    // if scope is in safety mode
                    if (JIT3App.isSafetyMode()) {
                        doLevelComparision(sourceName, constTop, constBot, "Vref High");
                    }

                    // if stop was requested, return
                    if (isStopRequested()) {
                        return;
                    }

                    // again... for the low reference...
                    midRef = sourceInput.getLowRef(sourceName);
                    hysterisis = sourceInput.getHysteresis(sourceName);

                    constTop = midRef + (hysterisis / 2.0);
                    constBot = midRef - (hysterisis / 2.0);
                    if (JIT3App.isSafetyMode()) {
                        doLevelComparision(sourceName, constTop, constBot, "Vref Low");
                    }
                }
                // if the channel is not primary
                else {
                    // if stop was requested, return
                    if (isStopRequested()) {
                        return;
                    }

                    if (JIT3App.isSafetyMode()) {
                        // Do the level comparison
                        doLevelComparision(sourceName, constTop, constBot, "Vref Mid");
                    }
                }

                // if stop was requested, return
                if (isStopRequested()) {
                    return;
                }
            }

        }

        // if stop was requested, return
        if (isStopRequested()) {
            return;
        }

        // if stop was requested, return
        if (isStopRequested()) {
            return;
        }

        // Trace the debug of the program
        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".checkLevels:");
        e.printStackTrace();
    }
}

/**
 * Pre-processes items for deskew; i.e. imports the waveform.
 *
 * @param o Object - waveform span description
 */

private void deSkewPreProcessItem(Object o) {
    try {
        // Get the proxies from the proxy registry
        WaveformAccessInterface waveformAccess = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
        // Grab waveform span
        WaveformSpan wfmSpan = (WaveformSpan) o;
        // Get the importer
        ScopeWaveformImporter importer = getImporter();
        // Get the parent
        JIT3Sequencer parent = (JIT3Sequencer) getParent();

        final boolean beTalkative = false;

        // Get the measurement
        JIT3Algorithm jit3Algo = JIT3App.getApplication().getMeasurement().getDeSkewAlgo();
        DWAMToSequencerInterface dwamToSequencerInterface = JIT3App.getApplication().getDWAMToSequencerInterface();

        // Set the importers percentage
        importer.setStartPercent(wfmSpan.getStartPercent());
        importer.setStopPercent(wfmSpan.getStopPercent());

        // Check if this is the first waveform chunk
        double checkValue = DELTA_PERCENT * ((JIT3Sequencer) getParent()).getMin();

        // The first/last chunk test uses a relative tolerance of DELTA_PERCENT. A min of 10.0
        // allows 1e-4, so 10.00005 still counts as first. A min of 0 allows only an exact match.
        if (Math.abs(wfmSpan.getStartPercent() - ((JIT3Sequencer) getParent()).getMin()) <= checkValue) {
            jit3Algo.setFirstWaveformChunk(true);
        }
        else {
            jit3Algo.setFirstWaveformChunk(false);
        }

        // Check if this is the last waveform chunk
        checkValue = DELTA_PERCENT * ((JIT3Sequencer) getParent()).getMax();
        if (Math.abs(wfmSpan.getStopPercent() - ((JIT3Sequencer) getParent()).getMax()) <= checkValue) {
            jit3Algo.setLastWaveformChunk(true);
        }
        else {
            jit3Algo.setLastWaveformChunk(false);
        }

        // Initialize the carry over of information from that DWAM
        dwamToSequencerInterface.initializeCarryover();

        // Reset the values in the edge tables
        jit3Algo.resetTables();

        importer.setWaveform(dwamToSequencerInterface.getRawBuffer());

        // get the source 1 of the current measurement
        String source = JIT3App.getApplication().getMeasurement().getDeSkewAlgo().getSource1();

        // Set the current source of the JIT3Sequencer
        parent.setCurrentSource(source);

        // check if the edge waveform length of the source is equal to the record length.
        int edgeLength = parent.getEdgeWaveformLength(source);
        int recordLength = parent.getRecordLength();

        // if edgeLength and recordLength are equal
        if (edgeLength == recordLength) {
            importWaveformFrom(source);

            // if stop was not requested
            if (false == isStopRequested()) {
                // attempt a primary and
                // secondary deskew...
                try {
                    dwamToSequencerInterface.findEdgesForPrimDeskew();

                    // deskew on the source 2
                    String source2 = JIT3App.getApplication().getMeasurement().getDeSkewAlgo().getSource2();
                    // set the current source of the JIT3Sequencer
                    parent.setCurrentSource(source2);

                    // Source 2 reuses the same span percentages and the same raw buffer, so it
                    // must be imported after source 1's edges are found.
                    importer.setWaveform(dwamToSequencerInterface.getRawBuffer());
                    importWaveformFrom(source2);

                    dwamToSequencerInterface.findEdgesForSecDeskew();
                }
                    // if an error occurs
                catch (ErrorException errException) {
                    // notify and stop the sequence...
                    System.out.println(getClass().getName() + ".deSkewPreProcessItem(): stopping the sequencer!");
                    errException.printStackTrace();
                    JIT3App.getApplication().getNotifier().notifyError(errException.getMessage());
                    stopSequencing();
                    JIT3App.checkAutoTerminate();
                }
                    // if a warning occurs
                catch (WarningException warnException) {
                    // notify of warning
                    System.out.println(getClass().getName() + ".deSkewPreProcessItem(): warning! " + warnException.getMessage());
                    JIT3App.getApplication().getNotifier().notifyWarning(warnException.getMessage());
                }
                    // if some unknown exception occurs
                catch (Exception e) {
                    // notify and stop the sequence...
                    System.out.println(getClass().getName() + ".deSkewPreProcessItem(): stopping the sequencer!");
                    e.printStackTrace();
                    JIT3App.getApplication().getNotifier().notifyError(e.getMessage());
                    stopSequencing();
                    JIT3App.checkAutoTerminate();
                }
            }

            // show the menu unless both sources are acquired
            boolean showMenu = !waveformAccess.isSourceAcquired(JIT3App.getApplication().getMeasurement().getDeSkewAlgo().getSource2())
                    ? true
                    : false;
            // The application menu is activated when either deskew source was not acquired.
            if (!waveformAccess.isSourceAcquired(source) || true == showMenu) {
                ScopeProxyRegistry.getRegistry().getMenuSystemProxy().activateApplicationMenu();
            }

        }
        // both lengths are positive but not equal
        else if (edgeLength > 0 && recordLength > 0) {
            // Notify and stop the sequence...
            System.out.println(getClass().getName() + ".deSkewPreProcessItem(): stopping the sequencer! " + "\n\tEdge length = " + edgeLength
                    + ", record length = " + recordLength + ".");
            JIT3App.getApplication().getNotifier().notifyError("E103");

            stopSequencing();
        }
        // check for anything else...
        else {
            // This branch covers a zero or negative edge or record length, usually after an
            // earlier failure that logged a trace.
            System.out.println(getClass().getName() + ".deSkewPreProcessItem(): stopping the sequencer! " + "\n\tEdge length = " + edgeLength
                    + ", record length = " + recordLength + ", look for the stack trace above.");
            JIT3App.getApplication().getNotifier().notifyError(
                    "E103: Edge length = " + edgeLength + ", record length = " + recordLength);

            stopSequencing();
        }
    }
    catch (Exception e) {
        // Notify the user and stop the sequencing
        System.out.println(getClass().getName() + ".deSkewPreProcessItem(): stopping the sequencer!");
        e.printStackTrace();
        try {
            JIT3App.getApplication().getNotifier().notifyError("Exception: " + e.getMessage());
        }
        catch (Exception e2) {
        }
        stopSequencing();
        JIT3App.checkAutoTerminate();
    }
}

/**
 * Compares measured values for a given source with the limit criteria
 * specified, generating an erorr message if the criteria is exceeded.
 *
 * @param sourceName String  specified source
 * @param topLimit double    max limit of the specified reference
 * @param botLimit double    min limit of the specified reference
 * @param limitName String   name of the limit being checked
 */

protected void doLevelComparision(String sourceName, double topLimit, double botLimit, String limitName) {
    boolean beTalkative = false;
    StopWatch timer = new StopWatch();
    String pre = "";

    try {
        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".doLevelComparision()");
        }
        String suffix = ":" + limitName + " (" + SourceNameConverter.getFullSourceName(sourceName) + ")";
        MeasurementSystemInterface aMeasProxy = getAMeasProxy();
        // The source, type and value queries here are separate commands with no device lock around
        // them.
        aMeasProxy.setImmediateSource1(SourceNameConverter.getFullSourceName(sourceName));
        aMeasProxy.setImmediateType("MAXIMUM");
        double max = aMeasProxy.getImmediateValue();
        aMeasProxy.setImmediateType("MINIMUM");
        double min = aMeasProxy.getImmediateValue();
        // E151 is raised when the whole signal lies below the band and E152 when it lies above it.
        if (max < botLimit) {
            JIT3App.getApplication().getNotifier().notifyError("E151" + suffix);

            System.out.println(getClass().getName() + ".doLevelComparison: " + "E151" + suffix);

            stopSequencing();
        }
        else if (min > topLimit) {
            JIT3App.getApplication().getNotifier().notifyError("E152" + suffix);
            System.out.println(getClass().getName() + ".doLevelComparison: " + "E152" + suffix);

            stopSequencing();
        }
        else if (max > topLimit) {
            // With the maximum above the band, only a minimum inside the band is an error (E155).
            // A signal that crosses the whole band passes.
            if (min < topLimit && min > botLimit) {
                JIT3App.getApplication().getNotifier().notifyError("E155" + suffix);
                System.out.println(getClass().getName() + ".doLevelComparison: " + "E155" + suffix);

                stopSequencing();
            }
        }
        else if (max > botLimit && max < topLimit) {
            // With the maximum inside the band, E154 is raised when the minimum is below it and
            // E153 when both extremes are inside. Values equal to a limit match none of these
            // branches.
            if (min < botLimit) {
                JIT3App.getApplication().getNotifier().notifyError("E154" + suffix);
                System.out.println(getClass().getName() + ".doLevelComparison: " + "E154" + suffix);

                stopSequencing();
            }
            else if (min < topLimit && min > botLimit) {
                JIT3App.getApplication().getNotifier().notifyError("E153" + suffix);
                System.out.println(getClass().getName() + ".doLevelComparison: " + "E153" + suffix);

                stopSequencing();
            }
        }

        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }

    }
    catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Gets the currently selected source data (source info like level settings etc.)
 *
 * @return SourceInputData currently selected source
 */

SourceInputData getCurrentSourceData() {
    return currentSourceData;
}

/**
 * Gets the waveform importer
 *
 * @return ScopeWaveformImporter importer used in sequencing
 */

protected ScopeWaveformImporter getImporter() {
    return fieldImporter;
}

/**
 * @return Vector of  WaveformSpan subvectors describing qualifier waveform spans
 */

protected Vector getQualifierBasedEnumeration() {
    return getQualifierBasedVector();
}

/**
 * @return Vector of WaveformSpans describing qualifier waveform chunks
 */

protected Vector getQualifierBasedSequenceEnumeration(double inpStartPercent, double inpStopPercent, boolean firstPkt, boolean lastPkt) {
    // setup the return vector of wf spans...
    Vector rVector = new Vector();
    try {
        // remember the stop percent of the incoming chunk
        final double chunkStopPercent = inpStopPercent;

        QWAMToSequencerInterface qwamToSequencerInterface = JIT3App.getApplication().getQWAMToSequencerInterface();

        // Get the JIT3Sequencer parent
        JIT3Sequencer myParent = (JIT3Sequencer) getParent();

        // Get the edge buffer
        double[] longBuffer = qwamToSequencerInterface.getMidEdgeBuffer();
        // get the buffer length
        int bufLen = qwamToSequencerInterface.getMidEdgeBufferLength();

        // get the length of the edge waveform
        int edgeLength = myParent.getEdgeWaveformLength(JIT3App.getApplication().getQualifierInput().getSource());
        // if the buffer length is not larger than 0 and this isn't the last
        // package.... return null
        if (1 > bufLen && !lastPkt)
            return null;

        // setup the importer
        try {
            // Only the first 0.1 percent of the qualifier record is imported. This keeps the
            // transfer small while still giving the horizontal offset that every edge time is
            // measured from.
            ScopeWaveformImporter importer = getImporter();
            importer.setSourceName(SourceNameConverter.getFullSourceName(JIT3App.getApplication().getQualifierInput().getSource()));
            importer.setStartPercent(0.0);
            importer.setStopPercent(0.1);

            // import the waveform
            importer.importWaveform();
        }
        // if an error occurs, then display and stop sequence
        catch (Exception excep) {
            System.out.println(getClass().getName() + ".getQualifierBasedSequenceEnumeration(): stopping the sequencer!");
            excep.printStackTrace();
            JIT3App.getApplication().getNotifier().notifyError(excep.getMessage());
            stopSequencing();
            JIT3App.checkAutoTerminate();
            // null tells the caller to skip this chunk; the sequencer has already been stopped.
            return null;
        }

        // get the horizontal offset of the qualifier source...
        double brOffset = getImporter().getWaveform().getHorizontalOffset();
        // calculate the move per sample
        double HMPS = 1.0 / (edgeLength * qwamToSequencerInterface.getQualifierRawBuffer().getHorizontalScale()) * 100.0;

        // goalType is the edge that opens the gate: "Rise" when the qualifier state is "High",
        // otherwise "Fall". When the buffer starts on that edge, [0] and [1] form the first span
        // and pairing continues from index 2.
        String goalType = "";

        // create a vector so we use the corect type of edge
        if (JIT3App.getApplication().getQualifierInput().getState().equals("High")) {
            goalType = "Rise";
        }
        else {
            goalType = "Fall";
        }

        // check that the first edge type matches
        boolean doesStartOnGoal = qwamToSequencerInterface.getFirstEdgeType().equals(goalType);

        // Edge times become percent of the record as (t - brOffset) * HMPS, with HMPS = 100 /
        // (edgeLength * horizontal scale). For example, 10000 samples at 1e-9 s per sample span 10
        // microseconds, so an edge 2.5 microseconds after brOffset maps to 25 percent. This test
        // asks whether this chunk's edges plus any carried edge can form at least one open/close
        // pair.
        if (2 > (bufLen + carryOver)) {
            // With fewer than two edges on the last chunk, one span is still emitted. It runs from
            // the edge to the chunk stop if the edge opens the gate, or from the chunk start to
            // the edge if it closes it. longBuffer[0] is read here even when bufLen is 0.
            if (lastPkt) {
                if (doesStartOnGoal) {
                    // get the leading edge pole time
                    inpStartPercent = (longBuffer[0] - brOffset) * HMPS;
                    // create the new waveform span
                    WaveformSpan wfms_Packet_WaveformSpan_Qualifier = new WaveformSpan(inpStartPercent, inpStopPercent);
                    // add the span to the vector
                    rVector.addElement(wfms_Packet_WaveformSpan_Qualifier);
                }
                else {
                    // compute the stopPercent based on the edge
                    inpStopPercent = (longBuffer[0] - brOffset) * HMPS;

                    // build the waveform specs
                    WaveformSpan wfmSpec_Packet_WaveformSpan_Qualifier = new WaveformSpan(inpStartPercent, inpStopPercent);

                    // add the waveform spec to the vector
                    rVector.addElement(wfmSpec_Packet_WaveformSpan_Qualifier);
                }

                // return the vector of waveform specs
                return (rVector);
            }

            // check for carry over...
            if (1 != carryOver) {
                // On a chunk that is not the last, a lone edge is remembered as lastCarryOverEdge
                // and carryOver becomes 1, so the next chunk can pair it with its first edge. No
                // spans are returned for this chunk.
                carryOver = 1;

                // get the lastest qualifier edge
                lastCarryOverEdge = longBuffer[0];
                // not the last package... return null
                return null;
            }
        }

        // get the last index
        int index;

        // if the edges start on goal..
        if (doesStartOnGoal) {
            // compute the startPercent based on the edge
            inpStartPercent = (longBuffer[0] - brOffset) * HMPS;

            // compute the stopPercent based on the edge
            inpStopPercent = (longBuffer[1] - brOffset) * HMPS;

            // set the last index
            index = 2;
        }

        // if there is a carry over
        else if (1 == carryOver) {
            // compute the startPercent based on the edge
            inpStartPercent = (lastCarryOverEdge - brOffset) * HMPS;

            // compute the stopPercent based on the edge
            inpStopPercent = (longBuffer[0] - brOffset) * HMPS;

            // The carried edge opened the gate in an earlier chunk, so this chunk's first edge
            // closes it. Pairing of the remaining edges starts at index 1.
            index = 1;
        }
        // check for first chunk
        else if (true == firstPkt) {
            // keep the start of the chunk
            inpStartPercent = inpStartPercent;
            // compute the stopPercent based on the edge
            inpStopPercent = (longBuffer[0] - brOffset) * HMPS;

            // On the first chunk, a leading closing edge means the gate was already open at the
            // chunk start. The span runs from the chunk start to that edge.
            index = 1;
        }

        // when all else fails...
        else {
            // compute the startPercent based on the edge
            inpStartPercent = (longBuffer[1] - brOffset) * HMPS;
            // compute the stopPercent based on the edge
            inpStopPercent = (longBuffer[2] - brOffset) * HMPS;

            // Otherwise the leading closing edge has no opening edge and is dropped. The first
            // span is [1] to [2] and pairing resumes at index 3, which needs bufLen >= 3.
            index = 3;
        }

        // check for first chunk...
        // if true then set the sequencer's min value
        if (true == firstPkt) {
            ((JIT3Sequencer) getParent()).setMin(inpStartPercent);
        }

        // Check record length is less than qualifier buffer
        // size
        // if not then produce some extra waveform specs

        // get the length of the duration in sequencer unit terms
        double wfmDur = (inpStopPercent - inpStartPercent) * edgeLength / 100.0;

        // get the max buffer length
        int maxBufLength = 1000000;
        // 1000000 samples is the cap used only when there is no application; otherwise the
        // application's maximum buffer length applies.
        if (null != JIT3App.getApplication())
            maxBufLength = JIT3App.getApplication().getMaxBufLength();
        // if that max buffer length is less than the duration
        if (wfmDur > maxBufLength) {
            // build new waveform specs
            double numberWf = wfmDur / (double) maxBufLength;
            double startLimit = inpStartPercent;
            double stopLimit = inpStopPercent;
            // A span longer than maxBufLength samples is cut into pieces of about maxBufLength
            // samples each. wfmDur is the span width in samples, e.g. 40 percent of 10000 = 4000.
            // With a cap of 1000, numberWf is 4 and dist is 10 percent.
            double dist = (stopLimit - startLimit) / numberWf;

            double tmpInpStartPercent = inpStartPercent;
            inpStopPercent = inpStartPercent + dist;
            // Each sub-span starts where the previous one stopped, so the pieces do not overlap.
            while (inpStopPercent < stopLimit) {
                WaveformSpan tmpWaveformSpan_Packet_WaveformSpan_Qualifier = new WaveformSpan(tmpInpStartPercent, inpStopPercent);
                rVector.addElement(tmpWaveformSpan_Packet_WaveformSpan_Qualifier);
                tmpInpStartPercent = inpStopPercent;
                inpStopPercent = inpStopPercent + dist;
            }
            WaveformSpan lastWaveformSpan_Packet_WaveformSpan_Qualifier = new WaveformSpan(tmpInpStartPercent, stopLimit);
            rVector.addElement(lastWaveformSpan_Packet_WaveformSpan_Qualifier);
            inpStopPercent = stopLimit;
        }
        // otherwise create a single waveform span with the new spec
        else {
            WaveformSpan WaveformSpan_Packet_WaveformSpan_Qualifier = new WaveformSpan(inpStartPercent, inpStopPercent);
            rVector.addElement(WaveformSpan_Packet_WaveformSpan_Qualifier);
        }

        // loop through the remaining edge pairs and add them to the return vector...
        while (index < bufLen - 1) {
            // build the new waveform span
            double gate_tmp_HSC = (longBuffer[index] - brOffset) * HMPS;
            inpStopPercent = (longBuffer[index + 1] - brOffset) * HMPS;
            WaveformSpan wfmSpec_Packet_WaveformSpan_Qualifier = new WaveformSpan(gate_tmp_HSC, inpStopPercent);

            // add to the vector
            rVector.addElement(wfmSpec_Packet_WaveformSpan_Qualifier);
            // Edges are consumed in open/close pairs, so index always advances by two and stays on
            // an opening edge.
            index += 2;
        }

        if (true == lastPkt) {
            // On the last chunk, an unpaired opening edge still gates up to the chunk's own stop
            // percent.
            if (index < bufLen) {
                double gate_tmp_HSC = (longBuffer[bufLen - 1] - brOffset) * HMPS;
                inpStopPercent = chunkStopPercent;
                WaveformSpan WaveSpan_Packet_WaveformSpan_Qualifier = new WaveformSpan(gate_tmp_HSC, inpStopPercent);
                rVector.addElement(WaveSpan_Packet_WaveformSpan_Qualifier);
            }

            ((JIT3Sequencer) getParent()).setMax(inpStopPercent);
        }

        // An edge left unpaired at the end of this chunk is carried into the next call. Otherwise
        // carryOver is cleared so a stale edge is never reused.
        if (index < bufLen) {
            lastCarryOverEdge = longBuffer[bufLen - 1];
            carryOver = 1;
        }
        else {
            carryOver = 0;
        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".getQualifierBasedSequenceEnumeration:");
        exception.printStackTrace();
    }

    // check that I have something to return...
    if (rVector.size() <= 0)
        System.out.println(getClass().getName() + ".getQualifierBasedSequenceEnumeration: zero spans returned");

    return (rVector);
}

/**
 * @return Vector of records defining chunks of qualifier gate
 *
 * Record Structure:
 * 	start pt, stop pt (%)
 */

private Vector getQualifierBasedVector() {
    // If the qualifier vector is null, make it a new vector
    if (null == qualifierBasedVector) {
        // Created on first use so callers never get null.
        qualifierBasedVector = new Vector();
    }

    return qualifierBasedVector;
}

/**
 * @return current source for data acquisiton
 */

protected String getTriggerSource() {
    String retVal = "";

    try {
        Set selectedSourceNames = JIT3App.getApplication().getSourceInput().getSelectedSources().keySet();

        // Get the source input

        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // Channels are tried in the order Ch1 to Ch4. An empty string is returned when none is
        // selected with a non-zero use count.
        if (selectedSourceNames.contains("Ch1") && sourceInput.getUseCount("Ch1") > 0) {
            retVal = "Ch1";
        }
        else if (selectedSourceNames.contains("Ch2") && sourceInput.getUseCount("Ch2") > 0) {
            retVal = "Ch2";
        }
        else if (selectedSourceNames.contains("Ch3") && sourceInput.getUseCount("Ch3") > 0) {
            retVal = "Ch3";
        }
        else if (selectedSourceNames.contains("Ch4") && sourceInput.getUseCount("Ch4") > 0) {
            retVal = "Ch4";
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".getTriggerSource:");
        e.printStackTrace();
    }

    return retVal;
}

/**
 * Imports Edge Data.
 *
 * @param source String
 * @param wfmSp Object
 */

protected void importEdgesFor(String source, Object wfmSp) {
    try {
        preProcessItem(wfmSp);
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".importEdgesFor():");
        exception.printStackTrace();
    }
}

/**
 * Imports a Raw Waveforms for specified source
 *
 * @param source String
 * @param wfmSp Object
 */

protected void importRawWaveformFor(String source, Object wfmSp) {
    try {
        // set the current source
        currentSourceData = (SourceInputData) JIT3App.getApplication().getSourceInput().getSelectedSources().get(source);
        preProcessItem(wfmSp);
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".importRawWaveformFor:");
        exception.printStackTrace();
    }
}

/**
 * Asks the importer to import a waveform from a specified source
 *
 * @param source String naming source to import
 */

protected void importWaveformFrom(String source) {
    try {
        ScopeWaveformImporter importer = getImporter();
        importer.setSourceName(source);
        try {
            StopWatch timer = new StopWatch();
            String pre = "";
            boolean beTalkative = JIT3App.isSpeedCheck();
            if (beTalkative) {
                pre = timer.getLeader();
                timer.reset();
                timer.start();
                System.out.println(pre + getClass().getName() + ".importWaveformFrom()");
            }

            importer.importWaveform();

            if (beTalkative) {
                timer.stop();
                System.out.println(pre + "TOTAL: " + timer.value() + "s");
            }
        }
        catch (WaveformImportException importException) {
            System.out.println(getClass().getName() + ".importWaveformFrom(): stopping the sequencer!");
            importException.printStackTrace();
            JIT3App.getApplication().getNotifier().notifyError("E102");
            stopSequencing();
            JIT3App.checkAutoTerminate();
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".importWaveformFrom:");
        e.printStackTrace();
    }

}

/**
 * Initialize instrument for acquisition
 */

private void initializeForAcquisition() throws Exception {
    try {
        final boolean beTalkative = false;
        StopWatch timer = new StopWatch();
        String pre = "";
        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".initializeForAcquisition()");
        }

        // MeasureOnly skips all instrument setup and the acquisition itself; the data already on
        // the scope is used.
        if (getParent().getSequencingMode().equalsIgnoreCase("MeasureOnly"))
            return;

        AcquisitionSystemInterface acqSystemProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
        HorizontalSystemInterface horizontalSystemProxy = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();

        // use sample mode unless sample or hi-res mode is already set
        String acqMode = acqSystemProxy.getAcquisitionMode();
        // Sample and hi-res modes are kept as set; any other mode is replaced by SAMPLE.
        if (-1 == acqMode.indexOf("SAM") && -1 == acqMode.indexOf("HIR"))
            acqSystemProxy.setAcquisitionMode("SAMPLE");

        // always set the stop condition to SEQUENCE
        if (-1 == acqSystemProxy.getStopCondition().indexOf("SEQ")) {
            // With a SEQUENCE stop condition the scope stops after one acquisition, which is what
            // lets the BUSY wait below end.
            acqSystemProxy.setStopCondition("SEQUENCE");
        }

        // check on models: turn off the repetitive state, otherwise use the IT sampling mode
        if (((AcquisitionSystemProxy) acqSystemProxy).getScopeModel().charAt(3) == '5') {
            // The fourth character of the model string selects the branch. A model string shorter
            // than four characters throws, which is rethrown to the caller.
            if (acqSystemProxy.getRepetState().equalsIgnoreCase("1")) {
                acqSystemProxy.setRepetState("0");
            }
        }
        else {
            if (!acqSystemProxy.getSamplingMode().equalsIgnoreCase("IT")) {
                acqSystemProxy.setSamplingMode("IT");
            }
        }

        // calculate timeout
        // set the timeout to twice the acquisition duration, in ms
        int numberSeconds = (int) (2000 * horizontalSystemProxy.getAcqDuration());

        // check whether the timeout is set to auto or manual
        if (JIT3App.getApplication().getAcqTimeOut().getAcqTimeoutState().equals("Auto")) {
            // if so, then use the number above, but never less than 30s
            numberSeconds = Math.max(numberSeconds, 30000);
        }
        else {
            // if it is set to manual mode we have to check the value in the dialog against
            // the one above
            int diag = 1000 * (int) JIT3App.getApplication().getOtherInputModule().getAcqTimeOut();
            // The manual dialog value is in seconds and is scaled to ms. The computed 2000 *
            // duration is still a lower bound, e.g. a 0.02 s acquisition gives 40 ms, and under
            // Auto that is raised to 30000.
            numberSeconds = Math.max(numberSeconds, diag);
        }

        // Start acquisition
        JIT3App.getNoTriggerWindow().waitForTrigger();
        // The no-trigger window is armed before RUN so it is showing while the BUSY wait blocks.
        acqSystemProxy.setAcquisitionState("RUN");
        try {
            waitOnBusySignalExceptionAfter(numberSeconds);
        }
        catch (BusyTimeoutException e) {
            throw e;
        }
        finally {
            // The no-trigger window is reset whether the wait succeeded, timed out or was stopped.
            JIT3App.getNoTriggerWindow().reset();
        }

        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".initializeForAcquisition: " + e.getMessage());
        throw e;
    }
}

/**
 * Initialize for sequencing - grabs waveform info and
 * initilizes the data manager and algorithm for measurements
 */

protected void initializeForSequencing() {
    try {
        StopWatch timer = new StopWatch();
        String pre = "";
        boolean beTalkative = JIT3App.isSpeedCheck();
        // trace the debug of the program...
        if (beTalkative) {

            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println();
            System.out.println(pre + getClass().getName() + ".initializeForSequencing() ");
        }
        ((JIT3Sequencer) getParent()).setCurrentSource(getTriggerSource());

        // clear the remote error message
        JIT3App.getApplication().getNotifier().clearRemoteError();

        JIT3Measurement measurement = JIT3App.getApplication().getMeasurement();

        measurement.getDataAllocator().reset();

        ((JIT3Algorithm) measurement.getAlgorithm()).resetTables();
        JIT3App.getApplication().getMeasurement().newSequence();

        // Scope settings come after the current source is set, because initializeScopeSettings
        // looks up currentSourceData from the parent's current source.
        initializeScopeSettings();

        // The deskew state only resets the deskew algorithm and DWAM carryover. The normal path
        // resets every selected measurement.
        if (true == isDeskewState()) {
            // check to see if current state is deskew state or not
            JIT3Algorithm deSkewAlgorithm = JIT3App.getApplication().getMeasurement().getDeSkewAlgo();

            DWAMToSequencerInterface dwamToSequencerInterface = JIT3App.getApplication().getDWAMToSequencerInterface();

            deSkewAlgorithm.newWaveform();

            // Initialize the carry over of information from that DWAM
            dwamToSequencerInterface.initializeCarryover();
        }
        else {
            newWaveform();
            JIT3App.getApplication().getMeasurement().newWaveform();
        }

        // trace the debug of the program...
        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.getElapsedTime() + "s");
        }
    }
    catch (BusyTimeoutException busyTimeoutException) {
        System.out.println(getClass().getName() + ".initializeForSequencing():");
        busyTimeoutException.printStackTrace();
        // The sequencer is stopped before the error is posted for every failure below. E101, E109
        // and E110 tell busy timeout, GPIB timeout and GPIB error apart.
        stopSequencing();
        JIT3App.getApplication().getNotifier().notifyError("E101");
        JIT3App.checkAutoTerminate();
    }
    catch (GpibTimeoutException timeout) {
        System.out.println(getClass().getName() + ".initializeForSequencing:");
        timeout.printStackTrace();
        stopSequencing();
        JIT3App.getApplication().getNotifier().notifyError("E109");    // Gpib timeout occurred
        JIT3App.checkAutoTerminate();
    }
    catch (GpibErrorException gpibErrorException) {
        System.out.println(getClass().getName() + ".initializeForSequencing:");
        gpibErrorException.printStackTrace();
        stopSequencing();
        JIT3App.getApplication().getNotifier().notifyError("E110");    // Gpib exception occurred
        JIT3App.checkAutoTerminate();
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".initializeForSequencing:");
        exception.printStackTrace();
        stopSequencing();
        try {
            JIT3App.getApplication().getNotifier().notifyError("Exception " + exception.getMessage() + ": (stopping sequencer)");
        }
        catch (Exception discard) {
        }

        JIT3App.checkAutoTerminate();
    }
}

/**
 * Sets up scope for sequencing; i.e.
 * obtaining waveform types.
 *
 * @exception Exception
 */

protected void initializeScopeSettings() throws Exception {
    try {
        SourceInputInterface source = JIT3App.getApplication().getSourceInput();
        currentSourceData = (SourceInputData) source.getSelectedSources().get(((JIT3Sequencer) getParent()).getCurrentSource());

        // if NOT source reference then do acquisition initialization
        if (false == isSourceReference()) {
            initializeForAcquisition();
        }

        // The availability check follows acquisition because it queries the freshly acquired
        // channel.
        if (JIT3App.isSafetyMode())
            checkForWfmAvailabilityAfterTrigger();
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".initializeScopeSettings:" + exception.getMessage());
        throw exception;
    }
}

/**
 * Checks to see if channel is disabled
 */

private boolean isChannelAvailable(String channelToCheck) {
    try {
        // get the measurement system proxy
        MeasurementSystemInterface aMeasProxy = getAMeasProxy();

        // synchronize with the gpib device
        synchronized (((MeasurementSystemProxy) aMeasProxy).getDevice()) {
            // set the source of the measurement to the channel to check
            aMeasProxy.setImmediateSource1(channelToCheck);

            // and query the max value
            aMeasProxy.setImmediateType("MAXIMUM");
            int error = 0;

            // read all pending errors, keeping the last one
            while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
                error = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();

            // check for disable channel error
            if (error == 2225)
                return false;
        }
    }
    catch (GpibTimeoutException timeout) {
        // GPIB timeouts go to the caller. Any other failure counts the channel as unavailable.
        throw timeout;
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".isChannelAvailable:");
        e.printStackTrace();
        return false;
    }

    // return true
    return true;
}

/**
 * Checks to see if the current population is zero
 *
 * @return true if current population is zero; otherwise, false
 */

private boolean isCurrentZeroPopulation() {
    // The result starts true and is returned unchanged only when some population is positive and
    // none grew beyond its old value.
    boolean result = true;

    try {
        // get the selected measurements and do the population check on them
        int allZero = 1;

        // loop through the measurement to get the population
        for (Enumeration enumeration = JIT3App.getApplication().getMeasurementSelector().getSelectedMeasurements().elements(); enumeration.hasMoreElements(); ) {
            JIT3Algorithm algo = (JIT3Algorithm) enumeration.nextElement();
            if (algo.getStatistics().getPopulation() > 0) {
                allZero = 0;
                break;
            }
        }
        // if there is a population of all zeros then return false
        if (1 == allZero)
            return false;
        // otherwise ...

        // loop through the algorithms
        for (Enumeration enumeration2 = JIT3App.getApplication().getMeasurementSelector().getSelectedMeasurements().elements(); enumeration2.hasMoreElements(); ) {
            JIT3Algorithm algo = (JIT3Algorithm) enumeration2.nextElement();
            // and check if any population has increased
            // if so, then stop the population checking
            if (algo.getStatistics().getPopulation() > algo.getOldPopulation()) {
                return false;
            }
        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".isCurrentZeroPopulation:");
        exception.printStackTrace();
    }

    // return the current population
    return (result);
}

/**
 * Checks the sequencing mode of the parent
 *
 * @return true if in deskew state; otherwise, false
 */

private boolean isDeskewState() {
    // A failure reading the parent state counts as not in the deskew state.
    try {
        // return the current state of the parent
        return ((JIT3Sequencer) getParent()).isDeskewState();
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".isDeskewState:");
        e.printStackTrace();
    }
    return false;
}

/**
 * Is the current source the reference source
 * This is useful for knowing whether the instrument
 * is triggered by data source or by reference waveform
 *
 * @return true if source is reference waveform, false if data
 */

protected boolean isSourceReference() {
    // The result starts true and becomes false only when a used channel, or a used math source
    // whose definition is live, is found. A failure leaves it true.
    boolean result = true;

    try {
        Set selectedSourceNames = JIT3App.getApplication().getSourceInput().getSelectedSources().keySet();
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
        MathDefinitions mathDefinitionsSelector = JIT3App.getApplication().getMathDefinitionsSelector();

        if (selectedSourceNames.contains("Ch1") && sourceInput.getUseCount("Ch1") > 0) {
            result &= false;
        }
        else if (selectedSourceNames.contains("Ch2") && sourceInput.getUseCount("Ch2") > 0) {
            result &= false;
        }
        else if (selectedSourceNames.contains("Ch3") && sourceInput.getUseCount("Ch3") > 0) {
            result &= false;
        }
        else if (selectedSourceNames.contains("Ch4") && sourceInput.getUseCount("Ch4") > 0) {
            result &= false;
        }
        else if (selectedSourceNames.contains("M1") && sourceInput.getUseCount("M1") > 0
                && mathDefinitionsSelector.isMathDefinitionLive(mathDefinitionsSelector.getFullMathStringFor("M1"))) {
            result &= false;
        }
        else if (selectedSourceNames.contains("M2") && sourceInput.getUseCount("M2") > 0
                && mathDefinitionsSelector.isMathDefinitionLive(mathDefinitionsSelector.getFullMathStringFor("M2"))) {
            result &= false;
        }
        else if (selectedSourceNames.contains("M3") && sourceInput.getUseCount("M3") > 0
                && mathDefinitionsSelector.isMathDefinitionLive(mathDefinitionsSelector.getFullMathStringFor("M3"))) {
            result &= false;
        }
        else if (selectedSourceNames.contains("M4") && sourceInput.getUseCount("M4") > 0
                && mathDefinitionsSelector.isMathDefinitionLive(mathDefinitionsSelector.getFullMathStringFor("M4"))) {
            result &= false;
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".isSourceReference:");
        e.printStackTrace();
    }

    return result;
}

/**
 * Check the status of the measurement poulation
 *
 * @return true if start of population; otherwise, false
 */

private boolean isStartOfPopulation() {
    // The result is also true when no measurements are selected.
    boolean result = true;

    try {
        // get the list of selected measurement an loop
        // through them
        Enumeration enumeration = JIT3App.getApplication().getMeasurementSelector().getSelectedMeasurements().elements();

        for (; enumeration.hasMoreElements(); ) {
            JIT3Algorithm algo = (JIT3Algorithm) enumeration.nextElement();
            // if there is a measurement with a positive population
            // then we can stop our checking and exit this function
            if (algo.getStatistics().getPopulation() > 0) {
                result = false;
                break;
            }
        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".isStartOfPopulation:");
        exception.printStackTrace();
    }

    return (result);
}

/**
 * @return true, if user requests stop
 */

protected boolean isStopped() {
    return (isStopRequested());
}

/**
 * Creates a new waveform.
 */

private void newWaveform() {
    try {
        Enumeration enumeration = JIT3App.getApplication().getMeasurementSelector().getSelectedMeasurements().elements();

        for (; enumeration.hasMoreElements(); ) {
            JIT3Algorithm algo = (JIT3Algorithm) enumeration.nextElement();
            algo.newWaveform();
        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".newWaveform:");
        exception.printStackTrace();
    }
}

/**
 * not currently used
 */

protected void postProcessItem(Object item) {
}

/**
 * Pre-processes waveform items for sequencing; i.e. prepares it for processing.
 *
 * @param o Object - waveform span description
 */

protected void preProcessItem(Object o) {
    try {
        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();

        if (isDebug()) {
            System.out.println();
            Debug.whereAmI();
            System.out.println("*** START ***");
        }

        try {
            StopWatch timer = new StopWatch();
            String pre = "";
            boolean beTalkative = JIT3App.isSpeedCheck();

            if (beTalkative) {
                pre = timer.getLeader();
                timer.reset();
                timer.start();
                System.out.println(pre + getClass().getName() + ".preProcessItem()");
            }

            // Get the applications
            JIT3App application = JIT3App.getApplication();
            WaveformAccessInterface waveformAccess = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();

            WaveformSpan wfmSp = (WaveformSpan) o;
            ScopeWaveformImporter importer = getImporter();
            JIT3Sequencer parent = (JIT3Sequencer) getParent();

            // currentSourceData must already be set by importRawWaveformFor or
            // initializeScopeSettings. A null here is caught below and stops the sequencer.
            String currentSource = currentSourceData.getSourceName();

            // extraFlag is used for setting of menu items...
            int extraFlag = 0;

            String source = SourceNameConverter.getFullSourceName(currentSource);

            // In safety mode a short import of the first 0.1 percent refreshes the offset and
            // scale read below. Without safety mode, those values come from whatever waveform the
            // importer last held.
            if (JIT3App.isSafetyMode()) {
                // get beginning of the waveform
                try {
                    importer.setSourceName(source);
                    importer.setStartPercent(0.0);
                    importer.setStopPercent(0.1);
                    importer.importWaveform();
                }
                // if we cannot get a waveform, then notify and stop sequencing...
                catch (Exception e) {
                    System.out.println(getClass().getName() + ".preProcessItem(): " + "stopping the sequencer!");
                    e.printStackTrace();

                    JIT3App.getApplication().getNotifier().notifyError(e.getMessage());
                    stopSequencing();
                    JIT3App.checkAutoTerminate();

                    return;
                }
            }

            double br_Horiz_Offset = getImporter().getWaveform().getHorizontalOffset();
            double br_Horiz_Scale = getImporter().getWaveform().getHorizontalScale();

            // get the application's source data
            SourceInputInterface sourceData = application.getSourceInput();
            JIT3Algorithm algorithm = (JIT3Algorithm) application.getMeasurement().getAlgorithm();
            DWAMToSequencerInterface dwamToSequencerInterface = JIT3App.getApplication().getDWAMToSequencerInterface();

            importer.setStartPercent(wfmSp.getStartPercent());
            importer.setStopPercent(wfmSp.getStopPercent());

            // The import writes straight into the DWAM's raw buffer, so setWaveform must come
            // before importWaveformFrom.
            importer.setWaveform(dwamToSequencerInterface.getRawBuffer());

            // check if the edge lengths are not equal to the
            // record length
            int edgeLength = parent.getEdgeWaveformLength(source);
            int recordLength = parent.getRecordLength();

            // Spans are processed only when the edge waveform length matches the record length. A
            // mismatch of two positive lengths, or any non-positive length, reports E103 and
            // stops.
            if (edgeLength == recordLength) {
                // read the waveform into the importer
                if (isDebug()) {
                    System.out.println("*** importWaveformFrom(" + source + ")");
                    gpibDevice.setMonitorIO(true);
                    gpibDevice.setPause(false);
                }
                importWaveformFrom(source);
                if (isDebug()) {
                    gpibDevice.setPause(false);
                    gpibDevice.setMonitorIO(false);
                }

                // compute the qualifier start and stop times based on the
                // current waveform span
                if (parent.isQualifierOn()) {
                    // duration of the whole record
                    double qualifierWindow = parent.getRecordLength() * br_Horiz_Scale;
                    // The qualifier gate for this span is written back as absolute times. Percent
                    // / 100 times the record duration plus the offset gives the time: 25 percent
                    // of a 10000-sample record at 1e-9 s per sample is 2.5e-6 s past the offset.
                    sourceData.getQualifierStartTimes(currentSource)[sourceData.getQualifierIndex(currentSource)] =
                            wfmSp.getStartPercent() / 100.0 * qualifierWindow + br_Horiz_Offset;
                    sourceData.getQualifierStopTimes(currentSource)[sourceData.getQualifierIndex(currentSource)] =
                            wfmSp.getStopPercent() / 100.0 * qualifierWindow + br_Horiz_Offset;
                }
                // if stop was not requested
                if (false == isStopRequested()) {
                    // Process the wfm according to whether the current source is primary
                    try {

                        // The code passed to processRawBuffer depends only on whether the current
                        // source is primary.
                        if (currentSourceData.isPrimary()) {
                            dwamToSequencerInterface.processRawBuffer((byte) 101);
                        }
                        else {
                            dwamToSequencerInterface.processRawBuffer((byte) 102);
                        }
                    }
                    // if an error occurs, then notify and stop sequencing
                    catch (ErrorException errException) {
                        // notify and stop the sequence...
                        System.out.println(getClass().getName() + ".preProcessItem(): stopping the sequencer!");
                        errException.printStackTrace();
                        JIT3App.getApplication().getNotifier().notifyError("Exception: " + errException.getMessage());
                        stopSequencing();
                        JIT3App.checkAutoTerminate();

                        return;
                    }
                    // if a warning occurs, display message
                    catch (WarningException warnException) {
                        System.out.println(getClass().getName() + ".preProcessItem(): Warning! " + warnException.getMessage());
                        JIT3App.getApplication().getNotifier().notifyWarning("Exception: " + warnException.getMessage());
                    }
                    // if an unkown exception occurs, then notify and stop sequencing
                    catch (Exception e) {
                        System.out.println(getClass().getName() + ".preProcessItem(): stopping the sequencer!");
                        e.printStackTrace();

                        // notify and stop the sequence...
                        stopSequencing();
                        JIT3App.getApplication().getNotifier().notifyWarning("Exception: " + e.getMessage());

                        JIT3App.checkAutoTerminate();
                        return;
                    }
                }

                // check if the waveform was aquired or not
                if (!waveformAccess.isSourceAcquired(source) || extraFlag != 0) {
                    ScopeProxyRegistry.getRegistry().getMenuSystemProxy().activateApplicationMenu();
                }
            }
            // both lengths are positive but not equal to each other
            else if (edgeLength > 0 && recordLength > 0) {
                System.out.println(getClass().getName() + ".preProcessItem(): stopping the sequencer! " + "\n\tEdge length = " + edgeLength +
                        ", record length = " + recordLength + ".");
                JIT3App.getApplication().getNotifier().notifyError(
                        "E103: Edge length = " + edgeLength + ", record length = " + recordLength);

                stopSequencing();
            }
            // otherwise something else is wrong... so stop sequncing
            else {
                System.out.println(getClass().getName() + ".preProcessItem(): stopping the sequencer! " + "\n\tEdge length = " + edgeLength +
                        ", record length = " + recordLength + ", look for the stack trace above.");
                JIT3App.getApplication().getNotifier().notifyError(
                        "E103: Edge length = " + edgeLength + ", record length = " + recordLength);

                stopSequencing();
            }

            Thread.yield();

            if (beTalkative) {
                timer.stop();
                System.out.println(pre + "TOTAL: " + timer.getElapsedTime() + "s");
            }
        }
        catch (Exception e) {
            System.out.println(getClass().getName() + ".preProcessItem():");
            e.printStackTrace();

            // forget scope, stop sequencer
            stopSequencing();

            // dispatch an error message
            try {
                JIT3App.getApplication().getNotifier().notifyError("Exception: " + e.getMessage());
            }
            catch (Exception exception) {
            }

            JIT3App.checkAutoTerminate();
        }

        if (isDebug()) {
            Debug.whereAmI();
            System.out.println("*** FINI ***");
            System.out.println();
            // Debug tracing is switched off after one item, so a debug request covers a single
            // preProcessItem pass. The flag is static and shared by all instances.
            setDebug(false);
        }
    }
    catch (Exception e) {
        e.printStackTrace();
    }

}

/**
 * Runs the deskew measurement and applies the mean skew to source 2
 */

private void processDeSkew() {
    try {
        int DESKEW_MAXIMUM_LOOPS = 10;
        int minPts = 10;

        VerticalSystemInterface verticalSystemProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
        // set up a loop counter
        int loopCount = 0;

        // get the measurement and algorithm objects
        JIT3Algorithm deskewAlgorithm = JIT3App.getApplication().getMeasurement().getDeSkewAlgo();

        // get the two sources that are being de skewed
        String source1 = deskewAlgorithm.getSource1();
        String source2 = deskewAlgorithm.getSource2();
        // both sources must be channels
        if (false != source1.startsWith("C") && false != source2.startsWith("C")) {
            // reset the deskew values of both channels
            verticalSystemProxy.setDeskewForChannel(deskewAlgorithm.getSource1(), 0.0);
            // Both channel deskews are zeroed first so the measured skew is not offset by an
            // earlier correction.
            verticalSystemProxy.setDeskewForChannel(deskewAlgorithm.getSource2(), 0.0);
            while (true) {
                // Levels are checked only while no measurement has any population yet.
                if (isStartOfPopulation())
                    checkLevels();

                if (isStopRequested())
                    break;
                // gather edge information....
                for (Enumeration deSkewEnumeration = JIT3App.getApplication().getSequencer().getSequenceEnumeration(JIT3App.getApplication()
                        .getMeasurement()
                        .getDeSkewAlgo()
                        .getSource1()).elements(); deSkewEnumeration.hasMoreElements(); ) {
                    // grab the element waveform span and atmpt to
                    // process the waveform information...
                    Object nextElement = deSkewEnumeration.nextElement();
                    try {
                        // acquire/import the waveform
                        deSkewPreProcessItem(nextElement);
                        deskewAlgorithm.newExecute();

                        Thread.yield();
                    }
                    // if an exception occurs, move on to the next waveform
                    catch (Exception e) {
                    }

                    // if we have gotten a stop, then break from this loop
                    if (isStopRequested())
                        break;
                }
                if (isStopRequested())
                    break;

                // increment the loop count
                loopCount++;
                // break from this loop if the count is at the max or
                // we have enough minimum number of edge points
                if (loopCount > DESKEW_MAXIMUM_LOOPS || deskewAlgorithm.getStatistics().getPopulation() >= minPts)
                    break;
            }

            ((JIT3Sequencer) (getParent())).setDeskewInProgress(false);
            int deskewSpanPopulation = deskewAlgorithm.getStatistics().getPopulation();

            // if the stop was requested, the don't change the de-skew value
            if (!isStopRequested()) {
                // if there aernt a desired number of spans, notify the user and do nothing
                if (deskewSpanPopulation < minPts) {
                    JIT3App.getApplication().getNotifier().notifyError("E106");

                }
                else {
                    // set the mean of the deskew values as the channel de-skew
                    verticalSystemProxy.setDeskewForChannel(deskewAlgorithm.getSource2(), deskewAlgorithm.getStatistics().getMean());
                }
            }

            clearPauseRequested();
            clearStoppedAfterPaused();

            // Set to RUNSTOP for deskew
            AcquisitionSystemInterface acqSystemProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();

            // After deskew the scope is left free-running under RUNSTOP before the sequencer
            // stops.
            acqSystemProxy.setStopCondition("RUNSTOP");
            acqSystemProxy.setAcquisitionState("RUN");

            stopSequencing();
        }
        // otherwise put up an error message and exit the deskew state
        // and disable the deskew mode

        else {
            JIT3App.getApplication().getNotifier().notifyError("E107");

            clearPauseRequested();
            clearStoppedAfterPaused();
            ((JIT3Sequencer) (getParent())).setDeskewState(false);
            System.out.println(getClass().getName() + ".processDeSkew(): stopping the sequencer! E107");
            stopSequencing();

        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".processDeSkew:");
        exception.printStackTrace();
    }
}

/**
 * Processes item by running the measure all algorithm.
 *
 * @param o Object - waveform span description (may not be needed for
 *	a JIT jet sequencing app)
 */

protected void processItem(Object o) {
    try {
        StopWatch timer = new StopWatch();
        String pre = "";
        boolean beTalkative = JIT3App.isSpeedCheck();

        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".processItem()");
        }

        // Get the measurement and execute it
        JIT3Algorithm algo = (JIT3Algorithm) JIT3App.getApplication().getMeasurement().getAlgorithm();
        // One newExecute call runs the measurement on the data already imported for this pass.
        algo.newExecute();

        Thread.yield();
        System.out.flush();
        System.err.flush();

        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".processItem:");
        e.printStackTrace();
    }
}

/**
 * Process the qualifier based chunks
 */

private void processQualifierChunks() {
    // Reference levels are autoset before any qualifier chunk is analysed.
    try {
        JIT3App.getApplication().getSourceInput().refLevelAutosetAll();

        // get the qualifier chunk enumeration
        Enumeration qualifierChunksEnumeration = ((JIT3Sequencer) getParent()).getQualifierEnumeration();

        // get the QWAMToSequencerInterface

        QWAMToSequencerInterface qwamToSequencerInterface = JIT3App.getApplication().getQWAMToSequencerInterface();

        // get the importer
        ScopeWaveformImporter importer = getImporter();
        // A fresh vector is installed each pass. The local name shadows the field but both point
        // to the same object.
        setQualifierBasedVector(new Vector());
        Vector qualifierBasedVector = getQualifierBasedVector();

        // set a flag and count
        boolean firstChunk = true;
        boolean lastChunk = false;

        ((QualifierWaveformAnalysisModule) qwamToSequencerInterface).initializeCarryover();

        // process all the chunks fromt he qualifiers
        while (qualifierChunksEnumeration.hasMoreElements()) {
            WaveformSpan wfmSp = (WaveformSpan) qualifierChunksEnumeration.nextElement();
            // determine if we've reached the end of the entire qualifier waveform...
            if (wfmSp.getStopPercent() >= ((JIT3Sequencer) getParent()).getMax()) {
                lastChunk = true;
            }
            else {
                lastChunk = false;
            }
            // setup the importer
            importer.setStartPercent(wfmSp.getStartPercent());
            importer.setStopPercent(wfmSp.getStopPercent());

            importer.setWaveform(qwamToSequencerInterface.getQualifierRawBuffer());

            // import the waveform from the source...
            importWaveformFrom(SourceNameConverter.getFullSourceName(JIT3App.getApplication().getQualifierInput().getSource()));

            // get the waveform if there was no stop request
            if (isStopRequested()) {
                return;
            }

            try {
                qwamToSequencerInterface.processQualifierChunk();
            }
            // if an error occurs, then notify and stop sequencing
            catch (ErrorException e) {
                // notify and stop the sequence...
                System.out.println(getClass().getName() + ".processQualifierChunks(): stopping the sequencer!");
                e.printStackTrace();
                JIT3App.getApplication().getNotifier().notifyError(e.getMessage());
                stopSequencing();
                JIT3App.checkAutoTerminate();
                return;
            }
            // if a warning occurs, the notify
            catch (WarningException e) {
                System.out.println(getClass().getName() + ".processQualifierChunks(): Warning\n\t" + e.getMessage());
                e.printStackTrace();
                JIT3App.getApplication().getNotifier().notifyWarning(e.getMessage());
            }
            // if other exceptions occur, then notify and stop sequencing
            catch (Exception e) {
                System.out.println(getClass().getName() + ".processQualifierChunks(): stopping the sequencer!");
                e.printStackTrace();
                stopSequencing();
                JIT3App.checkAutoTerminate();
                return;
            }

            // skip the chunk if no mid edges were found in the buffer
            if (qwamToSequencerInterface.getMidEdgeBufferLength() <= 0)
                continue;

            // get the qualifier based enumeration and get wf spans from it
            Vector qualifierEnumerationV = getQualifierBasedSequenceEnumeration(
                    wfmSp.getStartPercent(),
                    wfmSp.getStopPercent(),
                    firstChunk,
                    lastChunk);

            // if stop is set, then abort
            if (isStopRequested()) {
                return;
            }

            // if what we got from the span enumeration is null, then cycle through
            if (null == qualifierEnumerationV)
                continue;
            // add it to the current qualifier vector
            qualifierBasedVector.addAll(qualifierEnumerationV);

            // if stop is requested, then abort
            if (isStopRequested()) {
                return;
            }

            firstChunk = false;
            Thread.yield();
        }

        // trim the vector - get rid of the extra capacity
        qualifierBasedVector.trimToSize();

        // determine if the vector is empty
        if (lastChunk && qualifierBasedVector.size() == 0) {
            System.out.println(getClass().getName() + ".processQualifierChunks(): stopping the sequencer! E104");
            JIT3App.getApplication().getNotifier().notifyError("E104");
            stopSequencing();
        }

        // reinitialize the carry over of information that a waveform could have!
        carryOver = 0;
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".processQualifierChunks(): stopping the sequencer!");
        exception.printStackTrace();
        stopSequencing();
        JIT3App.checkAutoTerminate();
    }
}

/**
 * Process the sequencer items - processing does not continue until all spans have been enumerated
 *
 * @param enumeration Enumeration of records that describe how to chunkify the waveform
 */

protected void processSequenceItems(Enumeration enumeration) {
    try {
        StopWatch timer = new StopWatch();
        String pre = "";
        boolean beTalkative = JIT3App.isSpeedCheck();

        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();
            System.out.println(pre + getClass().getName() + ".processSequenceItems()");
        }

        // if stop was requested, return
        if (isStopRequested()) {
            return;
        }

        // if in deskew state, do the deskew and return
        if (true == isDeskewState()) {
            processDeSkew();
            return;
        }
        // check that we have a non-zero value for the number of selected measurements
        if (JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size() < 1) {
            System.out.println(getClass().getName() + ".processSequenceItems(): stopping the sequencer! E108");

            JIT3App.getApplication().getNotifier().notifyError("E108");
            stopSequencing();
        }

        // if stop was requested, return
        if (isStopRequested()) {
            return;
        }

        // if this is the start of a population...
        if (isStartOfPopulation()) {
            checkLevels();
        }

        // if stop was requested, return
        if (isStopRequested()) {
            return;
        }
        // show the user a message that we are acquiring/processing
        JIT3App.getApplication().getNotifier().notifyStatus(3, "S002");

        // if we are in qualifier mode, then process the qualifier chunks
        if (((JIT3Sequencer) getParent()).isQualifierOn()) {
            // set the current source input
            String source = JIT3App.getApplication().getQualifierInput().getSource();
            ((JIT3Sequencer) getParent()).setCurrentSource(source);
            // process the qualifier chunks
            processQualifierChunks();
        }

        Object o = null;
        // Execute all the selected measurements for the elemnt
        if (!isStopRequested()) {
            // The item is null because the measurements work on data that was imported during
            // qualifier and span processing.
            processItem(o);
        }

        if (!isStopRequested()) {
            postProcessItem(o);
        }

        // if no population has grown, then
        // check for voltage levels on the sources
        if (isCurrentZeroPopulation()) {
            checkLevels();
        }

        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.getElapsedTime() + "s");
        }
    }
    catch (Exception exception) {
        System.out.println(getClass().getName() + ".processSequenceItems():");
        exception.printStackTrace();
    }
}

/**
 * Determine next state
 *
 * @return operational state of state machine
 */

protected String selectNextState() {
    String retVal = "";

    try {
        String mode = getParent().getSequencingMode();

        // Reference-only sources, Single, MeasureOnly or all measurements done go to Ready. Only a
        // continuous run on live sources keeps sequencing.
        if (isSourceReference() || mode.equalsIgnoreCase("Single") || mode.equalsIgnoreCase("MeasureOnly") || areAllDone()) {
            retVal = "Ready";
        }
        else {
            retVal = "Sequencing";
        }
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".selectNextState:");
        e.printStackTrace();
        // Any failure in choosing the next state falls back to Ready.
        retVal = "Ready";
    }

    return retVal;
}

/**
 * Sets current source data
 *
 * @param newSourceData SourceInputData - equal to source data to be set
 */

protected void setCurrentSourceData(SourceInputData newSourceData) {
    currentSourceData = newSourceData;
}

/**
 * @param newQualifierBasedVector Vector
 */

private void setQualifierBasedVector(Vector newQualifierBasedVector) {
    qualifierBasedVector = newQualifierBasedVector;
}

/**
 * stop sequencing
 */

public void stopSequencing() {
    try {
        // If we're paused then when we start we don't want a paused acquire states...
        String activeStateName = getParent().getActiveStateName();
        // When paused, the stop is recorded in isStopAfterPaused and the sequencer goes straight
        // to Ready instead of the normal stop. The deskew-in-progress flag is cleared either way.
        if (activeStateName.equals("Paused")) {
            isStopAfterPaused = true;
            getParent().activateState("Ready");
        }
        else {
            super.stopSequencing();
        }

        ((JIT3Sequencer) getParent()).setDeskewInProgress(false);
    }
    catch (Exception e) {
        System.out.println(getClass().getName() + ".stopSequencing:");
        e.printStackTrace();
    }
}

/**
 * not currently used
 */

protected void updateImportSource() {
}

/**
 * Suspends application until the BUSY signal from the scope clears,
 * or until a stop is requested.
 *
 * @param numberMs int        Number of millisecondsn to wait before timing
 * out
 * @exception BusyTimeoutException
 */

private void waitOnBusySignalExceptionAfter(int numberMs) throws BusyTimeoutException, OutOfMemoryError {
    StopWatch timer = new StopWatch();
    try {
        // get the gpib device
        GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();

        // pause between "Busy" polls
        int offTimeMs = 50;
        boolean isFirstLoop = true;

        // count the queries
        int totalOps = 0;

        // set our timeoutTime interval
        double timeoutTime = numberMs / 1000D;

        timer.reset();
        timer.start();

        // The whole poll loop holds the GPIB device lock, so no other thread can slip a command in
        // between BUSY? queries while the acquisition runs.
        synchronized (gpibDevice) {
            // Allow for timeout exception...
            int timeoutRetries = 4;
            while (true) {
                // A stop request ends the wait quietly, without an exception.
                if (true == isStopRequested()) {
                    return;
                }

                try {
                    // BUSY? returns 0 when done, 1 while busy
                    String busyStatus = gpibDevice.getReplyForQuery("BUSY?");
                    timer.stop();

                    totalOps += 1;

                    // "0" ends the wait and "1" keeps polling. Any other reply throws, and a null
                    // reply is logged and treated as still busy.
                    if (null != busyStatus) {
                        // if we get a zero from the querry, we are done...
                        if (busyStatus.equals("0")) {
                            break;
                        }

                        // anything other than "1" (still busy) is an error
                        if (!busyStatus.equals("1")) {
                            String exceptionMessage = getClass().getName() + ".waitOnBusySignalExceptionAfter: " +
                                    "\n\tBUSY? returned " + busyStatus;

                            throw new BusyTimeoutException(exceptionMessage);
                        }
                    }
                    else {
                        System.out.println(
                                getClass().getName() + ".waitOnBusySignalExceptionAfter: " +
                                        "\n\tgetReplyForQuery(\"BUSY?\") returned null");
                    }

                    // timeout condition
                    timer.stop();
                    // timeoutTime is numberMs converted to seconds, e.g. 30000 becomes 30.0, to
                    // compare with timer.value().
                    if (timer.value() >= timeoutTime) {
                        throw new BusyTimeoutException("No response after " + timer.value() + "s\n");
                    }

                    try {
                        Thread.sleep(offTimeMs, 0);

                        // use a longer pause after the first poll
                        if (isFirstLoop) {
                            isFirstLoop = false;
                            offTimeMs = 100;
                        }

                    }
                    catch (InterruptedException e) {
                    }
                }
                // Gpib Timeout in getReplyForQuery("BUSY?")
                catch (GpibTimeoutException e) {
                    // A GPIB timeout on the query is retried with a 60 s sleep in between. The
                    // fourth timeout throws, so there are at most three retries.
                    timeoutRetries -= 1;
                    if (0 >= timeoutRetries) {
                        timer.stop();
                        throw new BusyTimeoutException("No response after " + timer.value() + "s\n");
                    }

                    System.out.println(
                            getClass().getName() + ".waitOnBusySignalExceptionAfter: " +
                                    "GpibTimeoutException occurred, trying again...");

                    try {
                        Thread.sleep(60000);
                    }
                    catch (InterruptedException he) {
                    }
                }
            }
        }

        timer.stop();
    }
    catch (Exception e) {
        timer.stop();
        System.out.println(getClass().getName() + ".waitOnBusySignalExceptionAfter: " +
                "\n\tException, expired time = " + timer.value() + "ms");
        e.printStackTrace();
        // Every failure, including the BusyTimeoutException thrown above, leaves as a
        // BusyTimeoutException carrying the original message.
        throw new BusyTimeoutException(e.getMessage());
    }
}

/**
 * Checks for warnings, if warnings are non zero information is shown.
 *
 * @param chan String - selected chanel to check
 */

private void warningCheck(String chan) {
    try {
        boolean beTalkative = false;
        StopWatch timer = new StopWatch();
        String pre = "";

        // Trace the debug of the program
        if (beTalkative) {
            pre = timer.getLeader();
            timer.reset();
            timer.start();

            System.out.println(pre + getClass().getName() + ".warningCheck()");
        }

        MeasurementSystemInterface aMeasProxy = getAMeasProxy();

        aMeasProxy.setImmediateSource1(chan);
        aMeasProxy.setImmediateType("RISE");

        String key = "";
        int error = 0;

        // do the following with synchronization
        // this is needed to have a read/write pair done together
        synchronized (((MeasurementSystemProxy) aMeasProxy).getDevice()) {
            aMeasProxy.getImmediateValue();
            // read all pending errors, keeping the last one
            while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
                error = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
        }

        // Only the listed codes produce a warning; any other non-zero code is ignored. The message
        // is the key, a colon and the channel name.
        if (error != 0) {
            int showWarning = 0;

            // check for all types of warnings...
            // 541
            // 543
            // 544
            // 547
            // 548
            // 549
            // 2219
            // 2225
            switch (error) {
                case 541:
                    key = "E501";
                    showWarning = 1;
                    break;

                case 543:
                    key = "E502";
                    showWarning = 1;
                    break;

                case 544:
                    key = "E503";
                    showWarning = 1;
                    break;

                case 547:
                    key = "E504";
                    showWarning = 1;
                    break;

                case 548:
                    key = "E505";
                    showWarning = 1;
                    break;

                case 549:
                    key = "E506";
                    showWarning = 1;
                    break;

                case 2219:
                    key = "E508";
                    showWarning = 1;
                    break;

                case 2225:
                    key = "E507";
                    showWarning = 1;
                    break;
            }

            if (1 == showWarning) {
                // get the warning message and notify...
                String tmpString = key + ":" + chan;
                JIT3App.getApplication().getNotifier().notifyWarning(tmpString);
            }
        }

        if (beTalkative) {
            timer.stop();
            System.out.println(pre + "TOTAL: " + timer.value() + "s");
        }
    }
    catch (Throwable t) {
        System.out.println(getClass().getName() + ".warningCheck:");
        t.printStackTrace();
    }

}

// Debug related methods.
private static Boolean debug = null;

private void setDebug(boolean b) {
    debug = new Boolean(b);
}

private boolean isDebug() {
    // The shared debug flag defaults to false on first read.
    if (null == debug) {
        debug = new Boolean(false);
    }
    return debug.booleanValue();
}
}
