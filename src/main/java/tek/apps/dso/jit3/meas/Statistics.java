/*
 * Holds the summary numbers of one measurement: running results, per-acquisition results under the
 * acq prefix, current-acquisition values, deviation and delta extremes, an error flag with its
 * text, and a list of name-value pairs for display. Callers fill it through setters, and the only
 * arithmetic here is the two peak-to-peak getters, which subtract min from max on demand. reset
 * zeroes the running and acquisition numbers, marks the object invalid and empties the display
 * list. Notifier.notifyMeasError reads isError and getErrStr from each selected measurement's
 * instance.
 */
package tek.apps.dso.jit3.meas;

import java.util.Vector;

public final class Statistics {
    protected double mean;
    protected double max;
    protected double min;
    protected double standardDeviation;
    protected int population;
    protected double peakToPeak;
    protected double maxPosDelta;
    protected double maxNegDelta;
    /**
     * Starts true from the constructor and becomes false only through reset or setIsValid;
     * getIsValid reports it.
     */
    protected boolean isValid;
    protected String name;
    protected double acqMin;
    protected double acqMax;
    /**
     * Positions of the acquisition extremes are stored as doubles, while the delta positions below
     * are ints, so the setters for the two kinds take different types.
     */
    protected double acqMinIndex;
    protected double acqMaxIndex;
    protected double acqMaxPosDelta;
    protected double acqMaxNegDelta;
    protected int acqMaxPosDeltaIndex;
    protected int acqMaxNegDeltaIndex;
    protected double acqNumPeak; // max number of peaks
    protected double sumMeas; // sum of all individual results
    protected double sumMeasSqu; // sum of the square of individual results
    protected double acqNum;
    protected double acqPeakPeak;
    protected String unitString;
    protected Vector statDisplay;
    protected String errStr;
    /**
     * Read with errStr by Notifier.notifyMeasError: when true, the slot for the second measurement
     * reads 2: followed by errStr, and when false it reads 2:None. reset does not clear it.
     */
    protected boolean error = false;
    protected double currentMean;
    protected int currentPopulation;
    protected double currentStandardDeviation;
    protected double maxNegDeviation;
    protected double maxPosDeviation;

    /**
     * Statistics constructor
     */
    public Statistics() {
        isValid = true;
        statDisplay = new Vector();
    }

    /**
     * Appends a new name-value pair on each call, so repeated names produce duplicate entries;
     * nothing is replaced.
     */
    public void add(String _name, double _value) {
    	  // Save name & value as a pair in the display vector
    	  StatDisplayData sdd = new StatDisplayData(_name,_value);
    	  statDisplay.addElement(sdd);
    }

    protected double getAcqMax() {
        return acqMax;
    }

    protected double getAcqMaxIndex() {
        return acqMaxIndex;
    }

    protected double getAcqMin() {
        return acqMin;
    }

    protected double getAcqMinIndex() {
        return acqMinIndex;
    }

    protected double getAcqNum() {
        return acqNum;
    }

    protected double getAcqNumPeak() {
        return acqNumPeak;
    }

    protected double getAcqPeakPeak() {
        return acqPeakPeak;
    }

    public String getErrStr() {
        return errStr;
    }

    public boolean getIsValid() {
        return isValid;
    }

    public double getMax() {
        return max;
    }

    public double getMean() {
        return mean;
    }

    public double getMin() {
        return min;
    }

    public String getName() {
        return name;
    }

    public double getPeakToPeak() {
        // Derived on every call rather than read from the peakToPeak field, so setPeakToPeak has
        // no effect here; with max 5.0 and min 2.0 the result is 3.0.
        return max - min;
    }

    public int getPopulation() {
        return population;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    /**
     * Returns the list object itself, so a caller that changes it changes this object's display
     * data.
     */
    public Vector getStatDisplay() {
    	return statDisplay;
    }

    protected double getSumMeas() {
        return sumMeas;
    }

    protected double getSumMeasSqu() {
        return sumMeasSqu;
    }

    public String getUnitString() {
        return unitString;
    }

    public boolean isError() {
        return error;
    }

    /**
     * Zeroes the running and acquisition sums and extremes, sets population to 0, marks the
     * statistics invalid and empties the display list. The error flag and text, name, unit string,
     * current values, deviations and delta fields keep their values.
     */
    public void reset() {
        setAcqMax(0.0);
        setAcqMaxIndex(0.0);
        setAcqMin(0.0);
        setAcqMinIndex(0.0);
        setAcqNum(0.0);
        setAcqNumPeak(0.0);
        setAcqPeakPeak(0.0);
        setIsValid(false);
        setMax(0.0);
        setMean(0.0);
        setMin(0.0);
        setPeakToPeak(0.0);
        setPopulation(0);
        setStandardDeviation(0.0);
        setSumMeas(0.0);
        setSumMeasSqu(0.0);
        // Clearing in place keeps the same Vector instance, so a list handed out earlier by
        // getStatDisplay also appears empty.
        resetStatDisplay();
    }

    public void resetStatDisplay()
    {
    	 statDisplay.removeAllElements();
    }

    public void setAcqMax(double max) {
        acqMax = max;
    }

    public void setAcqMaxIndex(double maxIndex) {
        acqMaxIndex = maxIndex;
    }

    public void setAcqMin(double min) {
        acqMin = min;
    }

    public void setAcqMinIndex(double minIndex) {
        acqMinIndex = minIndex;
    }

    public void setAcqNum(double num) {
        acqNum = num;
    }

    public void setAcqNumPeak(double numPeak) {
        acqNumPeak = numPeak;
    }

    public void setAcqPeakPeak(double peakPeak) {
        acqPeakPeak = peakPeak;
    }

    public void setError(boolean newError) {
        error = newError;
    }

    public void setErrStr(String newErrStr) {
        errStr = newErrStr;
    }

    public void setIsValid(boolean valid) {
        isValid = valid;
    }

    public void setMax(double newMax) {
        max = newMax;
    }

    public void setMean(double newMean) {
        mean = newMean;
    }

    public void setMin(double newMin) {
        min = newMin;
    }

    public void setName(String newName) {
        name = newName;
    }

    public void setPeakToPeak(double newPeakToPeak) {
        peakToPeak = newPeakToPeak;
    }

    public void setPopulation(int newPopulation) {
        population = newPopulation;
    }

    public void setStandardDeviation(double newStandardDeviation) {
        standardDeviation = newStandardDeviation;
    }

    public void setStatDisplay(Vector newStatDisplay)
    {
		// Replaces the list that add, resetStatDisplay and getStatDisplay work on; passing null
		// makes the next add or resetStatDisplay throw a NullPointerException.
		statDisplay = newStatDisplay;
	}

    protected void setSumMeas(double newSumMeas) {
        sumMeas = newSumMeas;
    }

    protected void setSumMeasSqu(double newSumMeasSqu) {
        sumMeasSqu = newSumMeasSqu;
    }

    public void setUnitString(String newUnitString) {
        unitString = newUnitString;
    }
    /**
     * The current maximum, minimum and peak-to-peak come from the acq fields, while the current
     * mean, population and standard deviation have their own fields, set separately.
     */
    public double getCurrentMax()
    {
        return getAcqMax();
    }

    public double getCurrentMean()
    {
        return currentMean;
    }
    public double getCurrentMin()
    {
        return getAcqMin();
    }
    public double getCurrentPeakToPeak()
    {
        // With acqMax 0.8 and acqMin -0.3 this returns 1.1; after reset both are 0.0, so it
        // returns 0.0.
        return getAcqMax() - getAcqMin();
    }
    public int getCurrentPopulation()
    {
        return currentPopulation;
    }
    public double getCurrentStandardDeviation()
    {
        return currentStandardDeviation;
    }

    public double getMaxNegDeviation()
    {
        return maxNegDeviation;
    }
    public double getMaxPosDeviation()
    {
        return maxPosDeviation;
    }

    public void setCurrentMean(double newCurrentMean)
    {
        currentMean = newCurrentMean;
    }
    public void setCurrentPopulation(int newCurrentPopulation)
    {
        currentPopulation = newCurrentPopulation;
    }
    public void setCurrentStandardDeviation(double newCurrentStandardDeviation)
    {
        currentStandardDeviation = newCurrentStandardDeviation;
    }

    public void setMaxNegDeviation(double newMaxNegDeviation)
    {
        maxNegDeviation = newMaxNegDeviation;
    }
    public void setMaxPosDeviation(double newMaxPosDeviation)
    {
        maxPosDeviation = newMaxPosDeviation;
    }
    public double getAcqMaxNegDelta() {
        return acqMaxNegDelta;
    }

    public int getAcqMaxNegDeltaIndex() {
        return acqMaxNegDeltaIndex;
    }
    public double getAcqMaxPosDelta() {
        return acqMaxPosDelta;
    }

    public int getAcqMaxPosDeltaIndex() {
        return acqMaxPosDeltaIndex;
    }
    public void setAcqMaxNegDelta(double maxDelta) {
        acqMaxNegDelta = maxDelta;
    }

    public void setAcqMaxNegDeltaIndex(int maxDeltaIndex) {
        acqMaxNegDeltaIndex = maxDeltaIndex;
    }
    public void setAcqMaxPosDelta(double maxDelta) {
        acqMaxPosDelta = maxDelta;
    }

    public void setAcqMaxPosDeltaIndex(int maxDeltaIndex) {
        acqMaxPosDeltaIndex = maxDeltaIndex;
    }
    public double getMaxNegDelta() {
        return maxNegDelta;
    }

    public double getMaxPosDelta() {
        return maxPosDelta;
    }
    public void setMaxNegDelta(double maxDelta) {
        maxNegDelta = maxDelta;
    }

    public void setMaxPosDelta(double maxDelta) {
        maxPosDelta = maxDelta;
    }
   
}
