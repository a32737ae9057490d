package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.CycleParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 * Each result is the change between two neighbouring edge intervals, in seconds. At least three
 * edges are needed to form one result.
 */
public class CycleCyclePeriodMeasurement extends SingleWaveformAlgorithm
    implements CycleParametersInterface {
    // size of the array of edges carried over between acquisitions
    protected static int MAX_CARRY_OVER = 2;
    /**
     * N edges give two intervals per result, so N-2 results. Any zone with fewer edges than this
     * is skipped.
     */
    protected static int MIN_EDGES_REQUIRED = 3;
    protected int positivePopulation = 0;
    protected int negativePopulation = 0;
    protected double positiveMean = 0;
    protected double negativeMean = 0;

    public CycleCyclePeriodMeasurement(AbstractMeasurement measurement) {
        super(measurement);
    }

    public String getName() {
        // The name is built once, from the prefix and the next slot, and the same string is
        // returned on every later call.
        if (null == name) {
            name = "CCP" + getNextSlot();
        }
        return name;
    }

    protected double getNegativeMean() {
        return negativeMean;
    }

    protected int getNegativePopulation() {
        return negativePopulation;
    }

    protected double getPositiveMean() {
        return positiveMean;
    }

    protected int getPositivePopulation() {
        return positivePopulation;
    }

    public String getValueUnits() {
        return "s";
    }

    public void initialize() {
        super.initialize();

        setObjectID(ObjectIDs.ID_CCP);

        // allocate carry over array
        lastCarryOverEdge = new double[MAX_CARRY_OVER];
    }

    /**
     * Calculates the cycle-to-cycle measurement.
     *  The algorithm looks at pairs of edges and subtracts
     * the difference of one from the difference of their neighbor.
     * The resulting value is then put into the results.
     * For instance given 5 edges:
     *  (E0 - E1) - (E1 - E2) = result1
     *  (E1 - E2) - (E2 - E3) = result2
     *  (E2 - E3) - (E3 - E4) = result3
     * <br>
     * Each result is positioned at the edge shared by both intervals.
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

        int edgeLength = getEdgeBufferLength();
        int localNewEdgeLength = newEdgeLength;

        SourceInputInterface srcIn = getSourceInput();

        if (MIN_EDGES_REQUIRED > edgeLength) {
            // Fewer than three edges cannot give even one interval pair.
            toFewEdges();

            return;
        }

        clearResults();

        StaticAllocatedDoubleData results = getResults();
        StaticAllocatedDoubleData resultsPos = getResultsPosition();

        double firstEdge;
        double secondEdge;
        double thirdEdge;
        double diff1;
        double diff2;
        double result;
        // This local shadows the startIndex field set by setupIndexIncrement. Each zone here
        // always begins at edge 0.
        int startIndex = 0;
        int trueGoodResultsNum = 0;
        // Starts at zero. It is recomputed from the running total after each zone.
        qualifierGoodResultsNum = trueGoodResultsNum;
        for (int j = 0; j < qualifierZones; j++) {
            if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                if (j == qualifierZones - 1) {
                    // The last zone runs to the end of the new edges. Earlier zones end where the
                    // next zone's location begins. For example, locations 0 and 40 with 100 new
                    // edges give zones of 40 and 60 edges.
                    newEdgeLength = localNewEdgeLength -
                                    srcIn.getQualifierEdgeLocations(getSource1())[j * 3 +
                                                                                  1];
                } else {
                    newEdgeLength = srcIn.getQualifierEdgeLocations(getSource1())[(j +
                                    1) * 3 + 1] -
                                    srcIn.getQualifierEdgeLocations(getSource1())[j * 3 +
                                                                                  1];
                }

                setupIndexIncrementQualifier(srcIn.getQualifierStartEdges(getSource1())[j * 3 +
                        1], getClockEdge());
                edgeLength = getEdgeBufferLength();
                if (MIN_EDGES_REQUIRED > edgeLength) {
                    // Only this zone is skipped. Results from other zones are kept and still reach
                    // the statistics.
                    offset = offset + newEdgeLength;
                    continue;
                }
                startIndex = 0;
            }

            // firstEdge holds the previous edge, secondEdge the previous interval
            firstEdge = getEdgeDataAt(startIndex + 1);
            secondEdge = getEdgeDataAt(startIndex + 1) -
                         getEdgeDataAt(startIndex + 0);

            // The first result needs a third edge, so the scan resumes two edges in.
            startIndex += 2;

            // Stopping at the results capacity keeps addElement within the allocated buffer. Any
            // edges left over produce no result.
            for (;
                         startIndex < edgeLength && trueGoodResultsNum < results.getMaximumSize();
                         startIndex++) {
                // Difference between this interval and the previous one
                thirdEdge = getEdgeDataAt(startIndex);
                diff2 = thirdEdge - firstEdge;
                diff1 = secondEdge;

                // The later interval minus the earlier one. For edges 0, 10, 21, 30 this gives
                // (21-10)-(10-0)=1, then (30-21)-(21-10)=-2.
                result = diff2 - diff1;

                // Add the result into the results.
                results.addElement(result);
                // The position is the edge shared by both intervals: 10 and 21 in the example
                // above.
                resultsPos.addElement(firstEdge);
                trueGoodResultsNum++;

                firstEdge = thirdEdge;
                secondEdge = diff2;
            }
            // The offset moves past this zone's edges whether or not the zone produced results.
            offset = offset + newEdgeLength;
            qualifierGoodResultsNum = trueGoodResultsNum -
                                      qualifierGoodResultsNum;
        }
        // if we do not have any edges...return
        if (trueGoodResultsNum == 0) {
            // This happens when every zone was skipped or the results buffer had no capacity.
            toFewEdges();

            return;
        }

        // Limit the update to the remaining population.
        int diffPopLimitTemp = getDifferenceFromPopLimit();
        int startStatResults = 0;

        // Make sure that we don't update statistics outside
        // of the results array.
        int endStatResults = Math.min((diffPopLimitTemp - 1),
                                      (trueGoodResultsNum - 1));

        updateStats(results.getData(), startStatResults, endStatResults);
    }

    /**
     *  resetStatistics - base class override
     */
    public void resetStatistics() {
        // Only the accumulated positive and negative figures are cleared. The current-acquisition
        // fields keep their last values.
        statistics.reset();

        positivePopulation = 0;
        negativePopulation = 0;
        positiveMean = 0;
        negativeMean = 0;
    }

    /**
     * setNegativeMean - set the value of the negative mean<br>
     *
     * @param newNegativeMean  the mean
     */
    protected void setNegativeMean(double newNegativeMean) {
        negativeMean = newNegativeMean;
    }

    /**
     * setNegativePopulation - set the number of negative
     *   values seen so far.<br>
     * 
     * @param newNegativePopulation  the population
     */
    protected void setNegativePopulation(int newNegativePopulation) {
        negativePopulation = newNegativePopulation;
    }

    /**
     * setPositiveMean - set the value of the positive mean<br>
     * 
     * @param newPositiveMean  the mean value
     */
    protected void setPositiveMean(double newPositiveMean) {
        positiveMean = newPositiveMean;
    }

    /**
     * setPositivePopulation - set the number of positive
     *   values seen so far.<br>
     * 
     * @param newPositivePopulation  the population
     */
    protected void setPositivePopulation(int newPositivePopulation) {
        positivePopulation = newPositivePopulation;
    }

    /**
     *  setupIndexIncrement - sets the iteration index and iteration increment
     */
    public void setupIndexIncrement() {
        // Every call re-reads offset from the data allocator for source 1.
        offset = getDataAllocator().getSourceIndex(getSource1(),
                (byte) 12);

        String vRefMidSlope = getEdgeSelector().getPrimaryInputVrefMidSlope();
        String edgeType;

        if (JIT3App.getApplication().getSourceInput().isPrimary(getSource1())) {
            edgeType = getPrimaryInputVrefMidEdgeType(getSource1());
        } else {
            edgeType = getSecondaryInputVrefMidEdgeType(getSource1());
        }

        // When the input slope records both edges but the clock uses one, every other edge is
        // taken. startIndex then picks the first edge of the clock's type: 0 if the source's edge
        // type matches the clock edge, otherwise 1.
        if (
            vRefMidSlope.equals("Both") &&
                (false == getClockEdge().equals("Both"))) {
            increment = 2;

            if (edgeType.equals(getClockEdge())) {
                startIndex = 0;
            } else {
                startIndex = 1;
            }
        } else {
            increment = 1;
            startIndex = 0;
        }
    }
    protected double currentNegativeMean = 0;
    protected int currentNegativePopulation = 0;
    protected double currentPositiveMean = 0;
    protected int currentPositivePopulation = 0;

    /**
     * getCurrentNegativeMean - get the mean for the current negative values.<br>
     *
     *@return    The mean of the negative values from the current acquisition.
     */
    protected double getCurrentNegativeMean() {
        return currentNegativeMean;
    }

    /**
     * getCurrentNegativePopulation - get the number of negative
     *   values seen in the last acquisition.<br>
     *
     *@return    The acquisition's negative population.
     */
    protected int getCurrentNegativePopulation() {
        return currentNegativePopulation;
    }

    /**
     * getCurrentPositiveMean - get the mean for the current positive values.<br>
     *
     *@return    The mean of the positive values from the current acquisition.
     */
    protected double getCurrentPositiveMean() {
        return currentPositiveMean;
    }

    /**
     * getCurrentPositivePopulation - get the number of positive
     *   values seen in the last acquisition.<br>
     *
     *@return    The acquisition's positive population.
     */
    protected int getCurrentPositivePopulation() {
        return currentPositivePopulation;
    }

    /**
     * setCurrentNegativeMean - set the mean for the current negative values.<br>
     *
     */
    protected void setCurrentNegativeMean(double newNegativeMean) {
        currentNegativeMean = newNegativeMean;
    }

    /**
     * setCurrentNegativePopulation - set the number of negative
     *   values seen in the last acquisition.<br>
     *
     */
    protected void setCurrentNegativePopulation(int newCurrentNegativePopulation) {
        currentNegativePopulation = newCurrentNegativePopulation;
    }

    /**
     * setCurrentPositiveMean - set the mean for the current positive values.<br>
     *
     */
    protected void setCurrentPositiveMean(double newCurrentPositiveMean) {
        currentPositiveMean = newCurrentPositiveMean;
    }

    /**
     * setCurrentPositivePopulation - set the number of positive
     *   values seen in the last acquisition.<br>
     *
     */
    protected void setCurrentPositivePopulation(int newCurrentPositivePopulation) {
        currentPositivePopulation = newCurrentPositivePopulation;
    }

    public String getSaveInformation() {
        StringBuffer sb = new StringBuffer();
        // Exactly one line is written, and recallFromReader reads exactly one string back. The two
        // must stay in step.
        sb.append("Clock Edge=").append(getClockEdge()).append("\r\n");
        return sb.toString();
    }

    public void recallFromReader(BufferedReader reader) {
        try {
            // The reader is marked before reading. If marking fails, the clock edge is left
            // unchanged.
            reader.mark(500);
        } catch (IOException e) {
            System.err.println(
                    "Failed to mark Reader in recallFromReader::JIT2Measurement \n");
            return;
        }

        String intermed;

        intermed = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
        setClockEdge(intermed);
    }

    public void updateStatDisplayOld() {
        statistics.resetStatDisplay();
        statistics.setName(getName());

        statistics.add("Current Positive Mean", getCurrentPositiveMean());
        statistics.add("Mean +", getPositiveMean());
        statistics.add("Current Positive Max", statistics.getCurrentMax());
        statistics.add("Max +", statistics.getMax());
        statistics.add("Current Positive Population",
                       getCurrentPositivePopulation());
        statistics.add("Pop +", getPositivePopulation());
        statistics.add("Current Negative Mean", getCurrentNegativeMean());
        statistics.add("Mean -", getNegativeMean());
        // "Max -" shows the smallest value, which is the most negative result.
        statistics.add("Current Negative Max", statistics.getCurrentMin());
        statistics.add("Max -", statistics.getMin());
        statistics.add("Current Negative Population",
                       getCurrentNegativePopulation());

        statistics.add("Pop -", getNegativePopulation());
        statistics.add("CurStd Dev", statistics.getCurrentStandardDeviation());
        statistics.add("Std Dev", statistics.getStandardDeviation());
        statistics.add("CurPopulation", statistics.getCurrentPopulation());
        statistics.add("Population", statistics.getPopulation());
    }

    /**
     * Update the statistics based upon the given array of values.
     *
     * @param  data     the array of data to use in the update
     * @param  start    the zero-based start index in the array
     * @param  finish   the zero-based end index in the array
     */
    protected void updateStatsOld(double data[], int start, int finish) {
        // compute a new mean based on these points
        // also compute current statistics which are always
        // displayed
        double sum = 0;
        // These locals shadow the fields of the same name. The two means hold sums until they are
        // divided at the setters below.
        double currentPositiveMean = 0;
        double currentNegativeMean = 0;
        int currentPositivePopulation = 0;
        int currentNegativePopulation = 0;
        double currentSumOfSquare = 0;
        // sum of squares about the current mean, reported as the
        // current standard deviation
        double acqSumOfSquare = 0;
        double currentMax;
        double currentMin;
        int currentMinIndex;
        int currentMaxIndex;

        statistics.setName(getName());

        currentMin = data[start];
        currentMax = data[start];
        currentMinIndex = start;
        currentMaxIndex = start;

        // OVER THE INTERVAL START TO FINISH:
        // Get the sum (to compute the current mean),
        // sum of positive numbers (for the positive mean),
        // sum of negative numbers (for the negative mean),
        // and track the current min and max.
        for (int i = start; i <= finish; i++) {
            double value = data[i];
            sum += value;

            // Since both bounds are seeded from data[start], one value cannot be both the new max
            // and the new min, so else-if is enough.
            if (value > currentMax) {
                currentMaxIndex = i;
                currentMax = value;
            } else if (value < currentMin) {
                currentMinIndex = i;
                currentMin = value;
            }

            // Zero counts as positive.
            if (value >= 0) {
                ++currentPositivePopulation;
                currentPositiveMean += value;
            } else {
                ++currentNegativePopulation;
                currentNegativeMean += value;
            }
        }

        int currentPopulation = finish - start + 1;

        // ALWAYS TRACK THE CURRENT STATISTICS.
        statistics.setAcqMin(currentMin);
        statistics.setAcqMax(currentMax);
        statistics.setAcqMinIndex(currentMinIndex);
        statistics.setAcqMaxIndex(currentMaxIndex);

        int population = statistics.getPopulation();

        int newPopulation = 0;
        double newMean = 0;
        double newStandardDeviation = 0;

        // if there was no existing population
        // over which to compute the standard
        // deviation.
        if (0 == population) {
            // With no history, this acquisition alone defines min, max, mean and sample standard
            // deviation.
            statistics.setMin(currentMin);
            statistics.setMax(currentMax);

            newPopulation = currentPopulation;

            newMean = sum / newPopulation;

            // if we only have one value then the
            // sum of the squares = 0.
            if (1 == currentPopulation) {
                newStandardDeviation = 0.0;
            } else {
                // Compute the sum of the squares
                for (int i = start; i <= finish; i++) {
                    double temp = (data[i] - newMean);
                    currentSumOfSquare += (temp * temp);
                }

                newStandardDeviation = Math.sqrt(currentSumOfSquare /
                        (newPopulation - 1));
            }
        } else {
            // Compute the current min and max.
            statistics.setMin(Math.min(currentMin, statistics.getMin()));
            statistics.setMax(Math.max(currentMax, statistics.getMax()));

            // setup global values.
            newPopulation = population + currentPopulation;

            // Compute the new sum...population is the old population.
            double oldMean = statistics.getMean();
            // Old population 2 with mean 2, plus the one value 5: (2*2+5)/3 = 3.
            newMean = ((population * oldMean) + sum) / (newPopulation);

            // To update the standard deviation we must go through,
            // update the sum of squares, then finally the standard deviation.
            double diff = newMean - oldMean;
            double oldStandardDeviation = statistics.getStandardDeviation();
            // The new sum of squares is the old one, (oldSD² × (n-1)), plus n times the mean shift
            // squared, plus the new values' squares about the new mean. For {1,3} then {5}: 2+2+4
            // = 8, and sqrt(8/2) = 2.
            double diff2 = (oldStandardDeviation * oldStandardDeviation *
                            (population - 1));

            for (int i = start; i <= finish; i++) {
                double temp = (data[i] - newMean);
                currentSumOfSquare += (temp * temp);
            }

            diff = population * diff * diff;
            newStandardDeviation = Math.sqrt((currentSumOfSquare + (diff2 +
                                              diff)) / (newPopulation - 1));
        }

        // actually set the evaluated results into the statistics objects
        double acqMean = sum / currentPopulation;
        statistics.setCurrentPopulation(currentPopulation);
        statistics.setCurrentMean(acqMean);
        for (int i = start; i <= finish; i++) {
            double temp = (data[i] - acqMean);
            acqSumOfSquare += (temp * temp);
        }
        statistics.setCurrentStandardDeviation((1 == currentPopulation) ? 0.0 :
                Math.sqrt(acqSumOfSquare / (currentPopulation - 1)));
        setCurrentPositivePopulation(currentPositivePopulation);
        setCurrentNegativePopulation(currentNegativePopulation);
        setCurrentPositiveMean(currentPositiveMean / currentPositivePopulation);
        setCurrentNegativeMean(currentNegativeMean / currentNegativePopulation);
        statistics.setPopulation(newPopulation);
        statistics.setMean(newMean);
        statistics.setStandardDeviation(newStandardDeviation);

        // Compute the accumulated positive & negative means.
        int epm = getPositivePopulation();
        int enm = getNegativePopulation();
        double epmSum = getPositiveMean();
        double enmSum = getNegativeMean();
        double newEPmean = 0;
        double newENmean = 0;

        // The sums are weighted by population. A mean of 2 over 3 values, plus a sum of 10 over 2
        // new values, gives (6+10)/5 = 3.2.
        newEPmean = (0 == epm + currentPositivePopulation) ? epmSum :
                    ((epmSum * epm) + currentPositiveMean) /
                    (epm + currentPositivePopulation);
        newENmean = (0 == enm + currentNegativePopulation) ? enmSum :
                    ((enmSum * enm) + currentNegativeMean) /
                    (enm + currentNegativePopulation);

        setPositiveMean(newEPmean);
        setPositivePopulation(epm + currentPositivePopulation);
        setNegativeMean(newENmean);
        setNegativePopulation(enm + currentNegativePopulation);

        updateStatDisplay();

    }

    /**
     * This array is static, so all instances share the same six flags.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
