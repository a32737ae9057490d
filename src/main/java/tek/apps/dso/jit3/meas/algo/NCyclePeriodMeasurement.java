/*
 * Measures how much the duration of one span of N edges differs from the next span. For each
 * window it takes three edges that are cycleSpan apart, reports the later span's duration minus
 * the earlier one's, and records the time of the middle edge. newExecute walks the edge buffer,
 * once per qualifier zone when the qualifier is on, fills the results and result-position buffers,
 * and then hands a capped range to updateStats. The start cycle, span and repeat mode live here;
 * each real change calls resetAll and fires a property change. recallFromReader restores them in
 * the order getSaveInformation writes them, and extra fields hold positive and negative
 * sub-statistics for the older statistics path.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.NCycleParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public class NCyclePeriodMeasurement extends SingleWaveformAlgorithm implements NCycleParametersInterface {
    /**
     * Running counts and means of the non-negative and the negative results, accumulated across
     * calls by updateStatsOld and cleared by resetStatistics; a result of exactly zero counts as
     * positive.
     */
    protected int positivePopulation;
    protected int negativePopulation;
    protected double positiveMean;
    protected double negativeMean;
    /**
     * 1-based edge number where the first window starts; newExecute turns it into the edge index
     * measStartCycle - 1.
     */
    protected int measStartCycle;
    /**
     * Repeat mode held as text: exactly "1" steps windows by one edge, and any other value steps
     * them by cycleSpan.
     */
    protected String measRepeatCycles;
    /**
     * Edges in each of the two spans a window compares, so a window reaches 2 * cycleSpan edges
     * past its start.
     */
    protected int cycleSpan;

    /**
     * Length of the lastCarryOverEdge array allocated in initialize.
     */
    protected static final int MAX_CARRY_OVER = 2000;

    public NCyclePeriodMeasurement(AbstractMeasurement measObject) {

        super(measObject);		// call the superclass constructor.

        this.positivePopulation = 0;
        this.negativePopulation = 0;
        this.positiveMean = 0;
        this.negativeMean = 0;
    }

    public int getCycleSpan() {
        return this.cycleSpan;
    }

    public String getMeasRepeatCycles() {
        return this.measRepeatCycles;
    }

    public int getMeasStartCycle() {
        return this.measStartCycle;
    }

    /**
     * Built on the first call from the "NCP" prefix and the slot number at that moment; later
     * calls return the cached string even if the slot changes.
     */
    public String getName() {
        if (null == this.name) {
            this.name = new StringBuffer().append("NCP").append(this.getNextSlot()).toString();
        }

        return this.name;
    }

    protected double getNegativeMean() {
        return this.negativeMean;
    }

    protected int getNegativePopulation() {
        return this.negativePopulation;
    }

    protected double getPositiveMean() {
        return this.positiveMean;
    }

    protected int getPositivePopulation() {
        return this.positivePopulation;
    }

    public String getValueUnits() {
        return "s";
    }

    /**
     * Defaults are applied after the superclass setup. On a fresh object all three setters see a
     * change, because the fields start at 0 or null, so each of them calls resetAll and fires its
     * event.
     */
    public void initialize() {
        super.initialize();
        setCycleSpan(6);
        setMeasRepeatCycles("1");
        setMeasStartCycle(1);

        setObjectID(ObjectIDs.ID_NCP);

        // A new array of MAX_CARRY_OVER entries replaces any previous one on every initialize.
        lastCarryOverEdge = new double[MAX_CARRY_OVER];
    }

    public void newExecute() {

        // A stop from the sequencer or from this object abandons the pass before any results are
        // cleared.
        super.newExecute();
        if (getSequencer().isStopRequested() == true) {
            return;
        } else if (true == stopRequested) {
            return;
        }

        int bufferSize = getEdgeBufferLength();
        int i = 0;
        int clockEdge;
        int dataEdge;
        int limit;
        // start index of the results handed to the statistics
        int firstResult = 0;

        int savedEdgeLength = newEdgeLength;
        int minimum;
        int incr;
        int index;
        double resultValue1;
        double resultValue2;

        SourceInputInterface si = getSourceInput();

        // Worked check: start cycle 1 and span 6 put the first window on edges 0, 6 and 12, so 13
        // edges are needed; with 12 edges, 1 + 12 > 12 and the pass reports too few edges.
        if ((getMeasStartCycle() + (2 * cycleSpan)) > bufferSize) {
//do the too few edges condition
            toFewEdges();
            return;
        }

        clearResults();

    /*
	 We need to find the start edge and the maximum number of cycles that
	 meets the requirements of the initial parameters. We need to avoid missed
	 (or false) edges so during a qualifier 'ON' zone we will use the edge locations
	 provided by the Acquire layer. If the qualifier is off we will use the parameters
	 of the channel. 
	*/

        StaticAllocatedDoubleData myResults = getResults();
        StaticAllocatedDoubleData myResultsPos = getResultsPosition();

        qualifierGoodResultsNum = firstResult;

        // note cycleSpan = number of edges to count
        // cycleSpan+1 = number of clock edges

        index = 0;
        // clockEdge opens the first span, dataEdge ends it and opens the second, and limit ends
        // the second.
        clockEdge = getMeasStartCycle() - 1;   // start edge
        dataEdge = clockEdge + cycleSpan;
        limit = dataEdge + cycleSpan;

        // Overlapping windows advance one edge at a time; otherwise each window starts where the
        // previous first span ended, so span 6 gives windows starting at edges 0, 6 and 12.
        incr = (getMeasRepeatCycles().equals("1") ? 1 : cycleSpan);

        // If qualifierZones is 0 the loop never runs, index stays 0, and the pass ends in the
        // too-few-edges path.
        for (i = 0; i < qualifierZones; i++) {
            // With the qualifier on, each zone gets its own edge count from the qualifier edge
            // table, which holds three entries per zone and is read at i * 3 + 1. The last zone
            // runs to the edge count saved before the loop.
            if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                if (i == (qualifierZones - 1)) {
                    newEdgeLength = savedEdgeLength - si.getQualifierEdgeLocations(getSource1())[i * 3 + 1];
                } else {
                    newEdgeLength = si.getQualifierEdgeLocations(getSource1())[(i + 1) * 3 + 1] - si.getQualifierEdgeLocations(getSource1())[i * 3 + 1];
                }

                setupIndexIncrementQualifier(si.getQualifierStartEdges(getSource1())[i * 3 + 1], getClockEdge());

                // The buffer length is derived again for this zone; a zone too short for one
                // window only moves offset past its edges and is skipped.
                bufferSize = getEdgeBufferLength();
                if ((getMeasStartCycle() + (2 * cycleSpan)) > bufferSize) {
                    offset += newEdgeLength;
                    continue;
                }
                firstResult = 0;
                // Indices restart at the start cycle in each zone, while index keeps counting, so
                // results from all zones land in one buffer.
                clockEdge = getMeasStartCycle() - 1;
                dataEdge = clockEdge + cycleSpan;
                limit = dataEdge + cycleSpan;
            }


            // Stops at the end of the edge buffer or when the result buffer is full. With the
            // qualifier off the indices are not reset, so a later zone iteration resumes where
            // this loop stopped.
            while ((limit < bufferSize) && (index < myResults.getMaximumSize())) {

                // the clock edge defines the reference point for all time based measurements
                resultValue1 = getEdgeDataAt(limit);
                resultValue2 = getEdgeDataAt(dataEdge);

                // Second span minus first span: edges at 0, 6.0 and 12.5 give (12.5 - 6.0) - (6.0
                // - 0) = 0.5.
                myResults.addElement(resultValue1 - resultValue2 - (resultValue2 - getEdgeDataAt(clockEdge)));

                // Each result's position is the time of the middle edge shared by both spans.
                myResultsPos.addElement(resultValue2);
                index++;

                clockEdge += incr;
                dataEdge += incr;
                limit += incr;
            }
            offset += newEdgeLength;
            qualifierGoodResultsNum = firstResult - qualifierGoodResultsNum;
        }

        if (index == 0) {
            // we didn't find anything so do the too few edges condition
            toFewEdges();
            return;
        }

        // updateStats takes an inclusive end index, capped by both the population-limit difference
        // and the results found; with 500 results and a difference of 100 it covers indices 0 to
        // 99.
        minimum = Math.min((getDifferenceFromPopLimit() - 1), index - 1);

        this.updateStats(myResults.getData(), firstResult, minimum);

    }

    /**
     * Reads the clock edge, cycle span, start cycle and repeat mode in the order
     * getSaveInformation writes them. Numbers arrive as doubles and are truncated to int, so 6.9
     * becomes 6. If the reader cannot be marked, every setting is left unchanged.
     */
    public void recallFromReader(BufferedReader br) {

        double dTemp;

        try {
            br.mark(500);
        } catch (IOException e) {
            System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement " + "\n");
            return;
        }

        setClockEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(br));

        dTemp = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
        setCycleSpan((int) dTemp);

        dTemp = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
        setMeasStartCycle((int) dTemp);

        setMeasRepeatCycles(SaveRecallDispatcher.getDispatcher().getStringFromReader(br));

    }

    /**
     * Clears the shared statistics and the accumulated positive and negative totals; the
     * current-batch fields keep their last values.
     */
    public void resetStatistics() {

        statistics.reset();
        this.positivePopulation = 0;
        this.negativePopulation = 0;
        this.positiveMean = 0;
        this.negativeMean = 0;
    }

    /**
     * Only a real change resets and notifies; setting the same span again does nothing.
     */
    public void setCycleSpan(int span) {

        int oldSpan = this.cycleSpan;

        if (oldSpan != span) {

            this.cycleSpan = span;
            resetAll();
            firePropertyChange("nCycleSpan", new Integer(oldSpan), new Integer(span));
            return;
        }
    }

    /**
     * Compared with equals, so a null argument throws NullPointerException, while a stored null
     * simply counts as a change.
     */
    public void setMeasRepeatCycles(String repeat) {

        String oldRepeat = this.measRepeatCycles;

        if (repeat.equals(oldRepeat) != true) {

            this.measRepeatCycles = repeat;
            resetAll();
            firePropertyChange("nCycleJump", oldRepeat, repeat);
        }
    }

    public void setMeasStartCycle(int start) {

        int oldStart = this.measStartCycle;

        if (oldStart != start) {

            this.measStartCycle = start;
            resetAll();
            firePropertyChange("nCycleStart", new Integer(oldStart), new Integer(start));
            return;
        }
    }

    protected void setNegativeMean(double mean) {
        this.negativeMean = mean;
    }

    protected void setNegativePopulation(int population) {
        this.negativePopulation = population;
    }

    protected void setPositiveMean(double mean) {
        this.positiveMean = mean;
    }

    protected void setPositivePopulation(int population) {
        this.positivePopulation = population;
    }

    // This method is used to setup the increment and start parameters.
    // It will take into account the input and edge selection of the channel.
    public void setupIndexIncrement() {

        // offset starts at the data allocator's index for source 1.
        offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 12);
        String edgeSelect = getEdgeSelector().getPrimaryInputVrefMidSlope();
        String inputSlope;

        if (JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))

            inputSlope = getPrimaryInputVrefMidEdgeType(getSource1());
        else
            inputSlope = getSecondaryInputVrefMidEdgeType(getSource1());

        // When the input carries both edges but the clock uses only one, every other edge is
        // taken. startIndex is 0 if the input's edge type matches the clock edge, else 1; for
        // example, differing types give startIndex 1 and increment 2.
        if (edgeSelect.equals("Both") && (false == getClockEdge().equals("Both"))) {
            increment = 2;
            if (inputSlope.equals(getClockEdge()))
                startIndex = 0;
            else
                startIndex = 1;
        } else {
            increment = 1;
            startIndex = 0;
        }
    }

    /**
     * One key=value line per setting, each ended with CRLF, in the same order recallFromReader
     * reads them back.
     */
    public String getSaveInformation() {

        StringBuffer data = new StringBuffer();

        data.append("Clock Edge=").append(getClockEdge()).append("\r\n");
        data.append("Cycle Span=").append(getCycleSpan()).append("\r\n");
        data.append("Start Cycle=").append(getMeasStartCycle()).append("\r\n");
        data.append("Edge Increment=").append(getMeasRepeatCycles()).append("\r\n");

        return data.toString();

    }

    /**
     * Positive and negative counts and means for the most recent batch only, overwritten by each
     * updateStatsOld call and shown by updateStatDisplayOld.
     */
    protected double currentNegativeMean;
    protected int currentNegativePopulation;
    protected double currentPositiveMean;
    protected int currentPositivePopulation;

    protected double getCurrentNegativeMean() {
        return this.currentNegativeMean;
    }

    protected int getCurrentNegativePopulation() {
        return this.currentNegativePopulation;
    }

    protected double getCurrentPositiveMean() {
        return this.currentPositiveMean;
    }

    protected int getCurrentPositivePopulation() {
        return this.currentPositivePopulation;
    }

    protected void setCurrentNegativeMean(double value) {
        this.currentNegativeMean = value;
    }

    protected void setCurrentNegativePopulation(int currentNegativePopulation) {
        this.currentNegativePopulation = currentNegativePopulation;
    }

    protected void setCurrentPositiveMean(double value) {
        this.currentPositiveMean = value;
    }

    protected void setCurrentPositivePopulation(int currentPositivePopulation) {
        this.currentPositivePopulation = currentPositivePopulation;
    }

    public void updateStatDisplayOld() {

        // The display is rebuilt from scratch. The negative max entries take the statistics
        // minimum, which is the most negative result.
        statistics.resetStatDisplay();

        statistics.setName(getName());

        statistics.add("Current Positive Mean", this.getCurrentPositiveMean());
        statistics.add("Mean +", this.getPositiveMean());
        statistics.add("Current Positive Max", statistics.getCurrentMax());
        statistics.add("Max +", statistics.getMax());
        statistics.add("Current Positive Population", this.getCurrentPositivePopulation());
        statistics.add("Pop +", this.getPositivePopulation());
        statistics.add("Current Negative Mean", this.getCurrentNegativeMean());
        statistics.add("Mean -", this.getNegativeMean());
        statistics.add("Current Negative Max", statistics.getCurrentMin());
        statistics.add("Max -", statistics.getMin());
        statistics.add("Current Negative Population", this.getCurrentNegativePopulation());
        statistics.add("Pop -", this.getNegativePopulation());
        statistics.add("CurStd Dev", statistics.getCurrentStandardDeviation());
        statistics.add("Std Dev", statistics.getStandardDeviation());
        statistics.add("CurPopulation", statistics.getCurrentPopulation());
        statistics.add("Population", statistics.getPopulation());
    }

    /**
     * Merges array[start..end], inclusive, into the running statistics; start must index a valid
     * element because it seeds min and max.
     */
    protected void updateStatsOld(double[] array, int start, int end) {


        int length = 0;
        double sumSquare = 0.0;
        double localSum = 0.0;
        double localSumSquare = 0.0;
        int localPopulation;
        double localMean;

        double localPosCount = 0.0;
        double localNegCount = 0.0;
        double localPosSum = 0.0;
        double localNegSum = 0.0;

        statistics.setName(getName());

// Get min and max at the same time.
        double min;
        double max;
        int minIndex;
        int maxIndex;

        min = array[start];
        max = min;

        minIndex = start;
        maxIndex = start;

        double temp;

        // One pass collects the sum, the min and max with their indices, and the positive and
        // negative split, with zero counted as positive.
        for (int index = start; index <= end; index++) {

            temp = array[index];
            localSum += temp;

            if (temp > max) {
                maxIndex = index;
                max = temp;
            } else if (temp < min) {
                minIndex = index;
                min = temp;
            }

            if (temp >= 0) {
                localPosCount++;
                localPosSum += temp;
            } else {
                localNegCount++;
                localNegSum += temp;
            }
        }

        length = end - start + 1;  // update to include all points
        statistics.setAcqMin(min);
        statistics.setAcqMax(max);
        statistics.setAcqMinIndex(minIndex);
        statistics.setAcqMaxIndex(maxIndex);
        double accumulatedSum;
        double localStandardDeviation1;
        int population = statistics.getPopulation();

        // First batch: the sample standard deviation divides by n - 1, and a single point gets 0.
        if (0 == population) {
            statistics.setMin(min);
            statistics.setMax(max);
            localPopulation = length;
            localMean = (localSum / localPopulation);
            if (1 == length) {
                localStandardDeviation1 = 0;
            } else {
                double localSquare;
                double dataPoint;
                for (int index = start; index <= end; index++) {
                    dataPoint = array[index] - localMean;
                    localSquare = dataPoint * dataPoint;
                    localSumSquare += localSquare;
                }
                localStandardDeviation1 = Math.sqrt((localSumSquare / (localPopulation - 1)));
                sumSquare = localSumSquare;
            }

        } else {
            // Later batches are merged with the stored mean and deviation. The old sum of squared
            // deviations, variance * (population - 1), is shifted by population * (newMean -
            // oldMean)^2 and added to the new points' squares around the combined mean. Example:
            // stored {0, 2} (mean 1, sum 2) plus {4} gives mean 2, shift 2, new square 4, total 8,
            // and deviation sqrt(8 / 2) = 2, matching {0, 2, 4}.
            double currentMean = statistics.getMean();
            double currentMeanXPopulation;
            double middleValue;
            double currentVariance;
            double shortFormVariance;
            statistics.setMin(Math.min(min, statistics.getMin()));
            statistics.setMax(Math.max(max, statistics.getMax()));
            localPopulation = population + length;
            currentMeanXPopulation = population * currentMean;
            localMean = (localSum + currentMeanXPopulation) / localPopulation;
            middleValue = localMean - currentMean;

            double currentStandardDeviation = statistics.getStandardDeviation();
            double currentStandardDeviationSquared = currentStandardDeviation * currentStandardDeviation;
            currentVariance = currentStandardDeviationSquared * (population - 1);

            double localSquare1;
            double dataPoint1;
            for (int index = start; index <= end; index++) {
                dataPoint1 = array[index] - localMean;
                localSquare1 = dataPoint1 * dataPoint1;
                localSumSquare += localSquare1;
            }

            sumSquare = localSumSquare;

            double middleValue1 = population * middleValue;
            double middleValue2 = middleValue1 * middleValue;

            shortFormVariance = currentVariance + middleValue2;

            accumulatedSum = sumSquare + shortFormVariance;

            localStandardDeviation1 = Math.sqrt(accumulatedSum / (localPopulation - 1));

        }

        // Current-batch mean uses only this batch; the current deviation uses sumSquare from the
        // branch above, which in the merge branch is measured around the combined mean.
        statistics.setCurrentPopulation(length);  //update add entire array
        double sumDividedByLength = localSum / length;
        statistics.setCurrentMean(sumDividedByLength);

        sumDividedByLength = sumSquare / (length - 1);
        sumDividedByLength = Math.sqrt(sumDividedByLength);

        statistics.setCurrentStandardDeviation(sumDividedByLength);

        setCurrentPositivePopulation((int) localPosCount);
        setCurrentNegativePopulation((int) localNegCount);
        sumDividedByLength = (localPosSum / localPosCount);
        setCurrentPositiveMean(sumDividedByLength);
        sumDividedByLength = (localNegSum / localNegCount);
        setCurrentNegativeMean(sumDividedByLength);

        // set population
        statistics.setPopulation(localPopulation);
        statistics.setMean(localMean);
        statistics.setStandardDeviation(localStandardDeviation1);

        // set up positive mean & populations
        int positivePopulation = getPositivePopulation();
        int negativePopulation = getNegativePopulation();
        double localPositiveMean = getPositiveMean();
        double localNegativeMean = getNegativeMean();

        double localPositiveSum = (localPositiveMean * positivePopulation);
        double localNegativeSum = (localNegativeMean * negativePopulation);

        sumDividedByLength = (localPositiveSum + localPosSum) / (positivePopulation + localPosCount);
        localPositiveMean = sumDividedByLength;
        setPositiveMean(localPositiveMean);
        positivePopulation = positivePopulation + (int) localPosCount;
        setPositivePopulation(positivePopulation);

        sumDividedByLength = (localNegativeSum + localNegSum) / (negativePopulation + localNegCount);
        localNegativeMean = sumDividedByLength;
        setNegativeMean(localNegativeMean);
        negativePopulation = negativePopulation + (int) localNegCount;
        setNegativePopulation(negativePopulation);

        updateStatDisplay();
    }

    /**
     * One array per class, shared by every instance; getCopyArray returns it directly, so writes
     * through it are seen by all instances.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
