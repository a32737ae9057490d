/*
 * Turns edge timestamps from a data signal into one frequency value per bit. newExecute picks a
 * period (the one kept from earlier acquisitions, the user's, or one estimated from the edges),
 * has symbolClassification fill the cycle array, and splits each edge-to-edge interval evenly over
 * the bits it spans. The per-bit results and their positions then go to filterMeas.
 * getSaveInformation and recallFromReader must handle their settings in the same order. Changing
 * the frequency method or user frequency calls resetAll.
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

public class DataFrequencyMeasurement extends TIEAndDataMeasurement
    implements DataMeasurementInterface {
    /**
     * Number of edges carried over between acquisitions; initialize uses it to size
     * lastCarryOverEdge.
     */
    protected static int MAX_CARRY_OVER = 1000;

    public DataFrequencyMeasurement(AbstractMeasurement measurement) {
        super(measurement);
    }

    public String defaultSettingString() {
        StringBuffer sb = new StringBuffer();

        return sb.toString();
    }

    public String getName() {
        // The name is built once on first call and cached, so the slot number is taken only once.
        if (null == name) {
            name = "DF" + getNextSlot();
        }
        return name;
    }

    public String getValueUnits() {
        return "Hz";
    }

    public void initialize() {
        super.initialize();

        // allocate carry over array
        lastCarryOverEdge = new double[MAX_CARRY_OVER];

        setObjectID(ObjectIDs.ID_DF);

        // Both setters call resetAll and fire a property change only when the value actually
        // differs from the current one.
        setFreqMethod("Autocalc Every Acq");
        setUserFreq(300000000.0);
    }

    /**
     * Computes the data frequency for every bit between consecutive
     * edges and filters the results.
     */
    public void newExecute() {
        super.newExecute();

        // check for stop here also
        if (getSequencer().isStopRequested()) {
            return;
        }

        if (true == stopRequested) {
            return;
        }

        // A calc index of 0 means no edges have been counted yet. The method sets it to a nonzero
        // value near its end, so later runs take the period from getCalcFreq.
        int localCalcIndex = getCalcIndex();
        double localCalcFreq = 0;

        int trueGoodResultsNum = 0;
        qualifierGoodResultsNum = trueGoodResultsNum;
        clearResults();

        StaticAllocatedDoubleData results = getResults();
        StaticAllocatedDoubleData resultsPos = getResultsPosition();

        int[] cycleArray = getTimesCycle1();
        int localNewEdgeLength = newEdgeLength;

        SourceInputInterface srcIn = getSourceInput();
        int edgeLength = getEdgeBufferLength();

        // If the buffer holds only the carried-over edges and statistics already exist, there is
        // nothing new to measure.
        if (edgeLength == carryOver &&
                getStatistics().getPopulation() > 0) {
            return;
        }
        for (int j = 0; j < qualifierZones; j++) {
            if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                if (j == qualifierZones - 1) {
                    // Qualifier locations are read with a stride of 3, using the second slot of
                    // each triple. The last zone runs to the end of the new edges; every other
                    // zone ends where the next zone starts.
                    newEdgeLength = localNewEdgeLength -
                                    srcIn.getQualifierEdgeLocations(getSource1())[j * 3 +
                                                                                  1];
                } else {
                    newEdgeLength = srcIn.getQualifierEdgeLocations(getSource1())[(j +
                                    1) * 3 + 1] -
                                    srcIn.getQualifierEdgeLocations(getSource1())[j * 3 +
                                                                                  1];
                }
                edgeLength = getEdgeBufferLength();
            }

            if (0 == localCalcIndex) {
                if (j == qualifierZones) {
                    if (25 > edgeLength) {
                        continue;
                    }
                }

                // With a history of acquisitions, use the previously
                // calculated frequency.
                if (getStatistics().getPopulation() > 0) {
                    // localCalcFreq holds a period in seconds here, the reciprocal of a frequency.
                    localCalcFreq = 1 / getCalcFreq();
                }
                // For User Specified, if it exists then use it.
                else if (getFreqMethod().equals("User Specified")) {
                    localCalcFreq = 1 / getUserFreq();
                }
                // otherwise estimate the period from the edges
                else {
                    localCalcFreq = estimatePeriod(edgeLength);
                }
            } else {
                localCalcFreq = 1 / getCalcFreq();
            }

            // reject an unusable period
            if ((localCalcFreq < Double.MAX_VALUE)
                    && (localCalcFreq > 1.0e-11)) {
                ;
            } else {
                badDataPeriod();
                return;
            }

            symbolClassification(localCalcFreq, edgeLength,
                                 cycleArray);

            int numElements = results.getMaximumSize();
            double lastMaximumEdge = getEdgeDataAt(0);

            // Spread each edge interval evenly over the bits it spans.
            for (int i = 1; ((i < edgeLength) && (trueGoodResultsNum < numElements)); i++) {
                double maximum = getEdgeDataAt(i);
                double delta = maximum - lastMaximumEdge;
                // The difference between neighbouring cycle-array entries is the number of bits
                // between two edges. If it is zero or less the interval adds no result, but
                // lastMaximumEdge still moves forward.
                double timeAlpha = cycleArray[i] -
                                   cycleArray[i - 1];

                if (timeAlpha > 0) {
                    double interval = delta / timeAlpha;
                    double dataAjust = (interval / 2.0);
                    // Each bit's position is the centre of its bit slot. Example: edges at 0 ns
                    // and 10 ns spanning 3 bits give interval 3.333 ns, so three results of 300
                    // MHz at 1.667, 5 and 8.333 ns.
                    double bitEdge = lastMaximumEdge + dataAjust;
                    for (int bitTimeCounter = 1;
                                 bitTimeCounter <= timeAlpha;
                                 bitTimeCounter++) {
                        double bitPeriodValue = 1 / interval;
                        results.addElement(bitPeriodValue);
                        resultsPos.addElement(bitEdge);

                        // Stops once the results buffer is full; the outer loop condition then
                        // ends the edge scan as well.
                        if (++trueGoodResultsNum >= numElements) {
                            break;
                        }

                        bitEdge += interval;
                    }
                    // end for bitTimeCounter
                }
                lastMaximumEdge = maximum;
            }
            offset = offset + newEdgeLength;

            // This difference is meant to hold the number of results produced in the current zone.
            qualifierGoodResultsNum = trueGoodResultsNum -
                                      qualifierGoodResultsNum;
        }
        // if we don't have any results at all, it might be because we have
        // a data input like a constant NRZ pattern.
        if (trueGoodResultsNum == 0) {
            toFewEdges();
            return;
        }

        // Increase the total edge count.
        setCalcIndex(localCalcIndex + edgeLength);

        // Stores the frequency, the reciprocal of the period that was used. The next line turns it
        // back into a period, and that period is the base passed to filterMeas.
        setCalcFreq(1 / localCalcFreq);

        double baseFreq = 1 / getCalcFreq();
        filterMeas(trueGoodResultsNum, baseFreq);
    }

    /**
     * recallFromReader
     *
     * @param reader
     */
    public void recallFromReader(BufferedReader reader) {
        try {
            // The 500-character mark lets the reader be reset later. If marking fails, nothing is
            // recalled and all settings stay as they were.
            reader.mark(500);
        } catch (IOException e) {
            System.err.println(
                    "Failed to mark Reader in recallFromReader::JIT2Measurement \n");
            return;
        }

        String intermed;
        intermed = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

        // Any text other than "True" (in any letter case) reads as false.
        boolean bIntermed = intermed.equalsIgnoreCase("True");

        getSourceData().setUseNominalPeriod(bIntermed);

        double dIntermed = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);

        getSourceData().setNominalPeriod(dIntermed);

        intermed = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

        bIntermed = intermed.equalsIgnoreCase("True");

        getSourceData().setUsePattern(bIntermed);

        intermed = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

        getSourceData().setPatternFilename(intermed);

        // If the pattern file cannot be turned into pattern data, pattern use is switched off.
        // This keeps a failed recall from leaving the pattern flag on.
        if (getSourceData().isUsePattern()) {
            // try to generate the pattern from the file
            boolean success = getSourceData().generatePatternDataFromFile(intermed);

            if (!success) {
                getSourceData().setUsePattern(false);
            }
        }

        // The filter settings are read last, to match where getSaveInformation appends them.
        getFilterArb().recallFromReader(reader);
    }

    public void setFreqMethod(String value) {
        String oldFreqMethod = fieldFreqMethod;

        if (false == value.equals(oldFreqMethod)) {
            fieldFreqMethod = value;

            resetAll();

            firePropertyChange("dFFreqMethod", oldFreqMethod, value);
        }
    }

    public void setUserFreq(double value) {
        double oldValue = fieldUserFreq;
        // Changes within 0.1% of the current value are ignored. Example: with 300 MHz set, the
        // tolerance is 300 kHz, so 300.2 MHz leaves the setting unchanged. When the current value
        // is 0, the tolerance is 0, so any different value is applied.
        double tolerance = Math.abs(oldValue * 0.001);

        if (Math.abs(oldValue - value) > tolerance) {
            fieldUserFreq = value;

            resetAll();

            firePropertyChange("dFFreq", new Double(oldValue),
                               new Double(value));
        }
    }

    /**
     * getSaveInformation - get the save information as an string.
     *
     */
    public String getSaveInformation() {
        StringBuffer sb = new StringBuffer();

        // The four lines are written in the order recallFromReader reads them: use-nominal flag,
        // nominal period, use-pattern flag, pattern filename.
        sb.append("Use Nominal Period=").append(getSourceData().isUseNominalPeriod()).
                append("\r\n");
        sb.append("Nominal Period=").append(getSourceData().getNominalPeriod()).
                append("\r\n");
        sb.append("Use Pattern=").append(getSourceData().isUsePattern()).
                append("\r\n");
        sb.append("Pattern Filename=").append(getSourceData().getPatternFilename()).
                append("\r\n");
        sb.append(getFilterArb().getSaveInformation());

        return sb.toString();
    }

    /**
     * The array is static, so all instances share the same six flags, and getCopyArray hands out
     * that shared array itself.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
