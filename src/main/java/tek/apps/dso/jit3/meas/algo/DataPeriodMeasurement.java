/*
 * Computes the period of each unit interval of a data signal. newExecute walks the edge buffer
 * zone by zone, chooses a reference period, and has symbolClassification assign cycle indices. It
 * then splits each gap between consecutive edges evenly over the intervals it spans, recording one
 * result per interval at that interval's centre. Afterward it advances the calculation index, sets
 * the calculated frequency and passes the result count to filterMeas. getSaveInformation and
 * recallFromReader handle the nominal period, pattern and filter settings in the same order.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public class DataPeriodMeasurement extends TIEAndDataMeasurement
        implements DataMeasurementInterface {

    /**
     * Sizes the carry-over edge buffer allocated in initialize.
     */
    protected static final int MAX_CARRY_OVER = 100;

    public DataPeriodMeasurement(AbstractMeasurement measurement) {

        super(measurement);
    }

    public String defaultSettingString() {
        StringBuffer newString = new StringBuffer();
        return newString.toString();
    }

    @Override
    public String getName() {
        // Built once from the next slot and then cached.
        if (null == name) {
            name = "DP" + getNextSlot();
        }

        return name;
    }

    @Override
    public String getValueUnits() {
        return "s";
    }

    @Override
    public void initialize() {
        // The 100-entry buffer replaces the superclass's after super.initialize. The defaults are
        // autocalc and 300 MHz, and each setter resets only on a real change.
        super.initialize();
        lastCarryOverEdge = new double[MAX_CARRY_OVER];
        setObjectID(ObjectIDs.ID_DP);
        setFreqMethod("Autocalc Every Acq");
        setUserFreq(3.0e8);
    }

    @Override
    public void newExecute() {
        super.newExecute();
        if (getSequencer().isStopRequested())
            return;
        if (true == stopRequested) {
            return;
        }
        double period = 0.0;
        int calcIndex = getCalcIndex();

        // Cleared before the early return below, so a pass with no new edges leaves the result
        // buffers empty.
        clearResults();
        StaticAllocatedDoubleData results = getResults();
        StaticAllocatedDoubleData resultsPosition = getResultsPosition();

        int maxNum = 0;
        int[] timesCycle1 = getTimesCycle1();
        int startingEdge = newEdgeLength;
        SourceInputInterface sii = getSourceInput();
        qualifierGoodResultsNum = 0;

        // check to see if next slice of edges is sufficient for analysis
        int edgeLength = getEdgeBufferLength();

        // Returns when only carried-over edges remain and statistics already exist.
        if( edgeLength == carryOver && getStatistics().getPopulation() > 0) {
            return;
        }

        // With zero zones the loop never runs, maxNum stays 0 and the pass ends in toFewEdges.
        for (int qualifierNum = 0; qualifierNum < qualifierZones; qualifierNum++) {
            if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                // Locations are read three per zone at offset 1. The last zone spans to
                // startingEdge, and every other zone spans to the next zone's entry.
                if (qualifierNum == qualifierZones - 1) {
                    newEdgeLength = startingEdge
                            - sii.getQualifierEdgeLocations(getSource1())[qualifierNum * 3 + 1];
                }
                else {
                    newEdgeLength = sii
                            .getQualifierEdgeLocations(getSource1())[(qualifierNum + 1) * 3 + 1]
                            - sii.getQualifierEdgeLocations(getSource1())[qualifierNum * 3 + 1];
                }
                edgeLength = getEdgeBufferLength();
            }

            // First pass: the period comes from the last calculated frequency when statistics
            // exist, otherwise from the user frequency or an estimate. Later passes use the
            // statistics mean.
            if (0 == calcIndex) {
                if (qualifierNum == qualifierZones) {
                    if (5 * 5 > edgeLength) {
                        continue;
                    }
                }
                if (getStatistics().getPopulation() > 0) {
                    period = 1.0 / getCalcFreq();
                }
                else {
                    if (getFreqMethod().equals("User Specified")) {
                        period = 1.0 / getUserFreq();
                    }
                    else {
                        period = estimatePeriod(edgeLength);
                    }
                }
            }
            else {
                period = getStatistics().getMean();
            }

            // NaN or infinity, such as 1/0 from a zero frequency, fails this check.
            if ((period < Double.MAX_VALUE) && (period > 1.0e-11)) {
                symbolClassification(period, edgeLength, timesCycle1);
                int refLevel = 0;
                int maximumSize = results.getMaximumSize();

                double lastEdge = getEdgeDataAt(refLevel);

                for (int i = 1; (i < edgeLength) && (maxNum < maximumSize); i++)
                {
                    double thisEdge = getEdgeDataAt(i);
                    double edgeDiff = thisEdge - lastEdge;
                    double cycleDiff = timesCycle1[i] - timesCycle1[i - 1];
                    // Two edges in the same cycle yield no result, but lastEdge still advances.
                    if (cycleDiff > 0.0) {

                        double speed = edgeDiff / cycleDiff;
                        // Example: edges at 0 and 3 ns on cycles 10 and 13 give a speed of 1 ns,
                        // producing three 1 ns results at 0.5, 1.5 and 2.5 ns.
                        double edgePos = lastEdge + speed / 2.0;
                        for (int j = 1; j <= cycleDiff; j++) {
                            results.addElement(speed);
                            resultsPosition.addElement(edgePos);
                            maxNum++;
                            // At capacity the inner loop breaks, and the outer condition then ends
                            // too.
                            if (maxNum >= maximumSize)
                                break;
                            edgePos += speed;
                        }
                    }
                    lastEdge = thisEdge;
                }
            }
            else {
                // A bad period aborts the whole pass, skipping the calc index and frequency
                // updates.
                badDataPeriod();
                return;
            }
            offset += newEdgeLength;
            qualifierGoodResultsNum = maxNum - qualifierGoodResultsNum;

        }

        if (0 == maxNum) {
            toFewEdges();
            return;
        }

        // Advances by the edge length of the last zone processed.
        setCalcIndex(calcIndex + edgeLength);
        setCalcFreq(1.0 / period);
        carryOver = 0;
        // 1/getCalcFreq() is the period just set.
        filterMeas(maxNum, 1.0 / getCalcFreq());
    }

    @Override
    public void recallFromReader(BufferedReader streamReader) {
        String tmpString;

        try {
            streamReader.mark(500);
        }
        catch (IOException x) {
            System.err.println("Failed to mark Reader in recallFromReader::" + "JIT2Measurement \n");
            return;
        }

        // Read order mirrors getSaveInformation: nominal flag, nominal period, pattern flag,
        // filename, filter.
        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(streamReader);
        getSourceData().setUseNominalPeriod((tmpString.equalsIgnoreCase("True") ? true
                : false));
        double tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                streamReader);
        getSourceData().setNominalPeriod(tmpDouble);

        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(streamReader);
        getSourceData().setUsePattern((tmpString.equalsIgnoreCase("True") ? true
                : false));
        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(streamReader);
        getSourceData().setPatternFilename(tmpString);
        if (getSourceData().isUsePattern()) {
            // Pattern use is switched off if no data can be built from the file.
            if (!getSourceData().generatePatternDataFromFile(tmpString)) {
                getSourceData().setUsePattern(false);
            }
        }
        getFilterArb().recallFromReader(streamReader);
    }
    
    public void setFreqMethod(String freqMethod) {
        String oldValue = fieldFreqMethod;
        // A null argument throws, and an unchanged method neither resets nor fires.
        if (false == freqMethod.equals(oldValue)) {
            fieldFreqMethod = freqMethod;
            resetAll();
            firePropertyChange("dPFreqMethod", oldValue, fieldFreqMethod);
        }
    }

    public void setUserFreq(double userFreq) {
        double oldValue = fieldUserFreq;
        // Changes within 0.1% of the old value are ignored.
        double allowedError = Math.abs(oldValue * .001);

        if (Math.abs((oldValue - userFreq)) > allowedError) {
            fieldUserFreq = userFreq;
            resetAll();
            firePropertyChange("dPFreq", new Double(oldValue), new Double(userFreq));

        }

    }

    @Override
    public String getSaveInformation() {
        StringBuffer sBuffer = new StringBuffer();

        sBuffer.append("Use Nominal Period=").append(getSourceData().isUseNominalPeriod()).append("\r\n");

        sBuffer.append("Nominal Period=").append(getSourceData().getNominalPeriod()).append("\r\n");

        sBuffer.append("Use Pattern=").append(getSourceData().isUsePattern()).append("\r\n");

        sBuffer.append("Pattern Filename=").append(getSourceData().getPatternFilename()).append("\r\n");

        sBuffer.append(getFilterArb().getSaveInformation());

        return (sBuffer.toString());
    }

    /**
     * Public, static and mutable: one array shared by all instances, reachable directly as well as
     * through getCopyArray.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }

}
