package tek.apps.dso.jit3.meas;

import java.io.BufferedReader;
import java.util.Hashtable;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.interfaces.ClockEdgeSelectionInterface;
import tek.apps.dso.jit3.interfaces.DWAMToMMInterface;
import tek.apps.dso.jit3.interfaces.DataEdgeSelectionInterface;
import tek.apps.dso.jit3.interfaces.JIT3ResultPositionProvider;
import tek.apps.dso.jit3.interfaces.MMToDWAMInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.interfaces.WorstcaseInterface;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.MeasNameConverter;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.dso.meas.MeasurementAlgorithm;

/**
 * Base for JIT3 measurement algorithms: holds per-algorithm statistics, edge and level settings,
 * sources and worst-case values, and static per-source reference-level tables shared by all
 * instances.
 */
public  abstract class JIT3Algorithm extends MeasurementAlgorithm implements
						ClockEdgeSelectionInterface,
						DataEdgeSelectionInterface,
						MMToDWAMInterface,
						WorstcaseInterface,
	                    StatisticsProvider,
	                    JIT3ResultPositionProvider
{
    protected short objectID;
    protected String clockEdge;
    protected String dataEdge;
    protected static boolean lastWaveformChunk;
    /**
     * These tables are static, so all algorithm instances share them. They are keyed by the
     * sequencer's current source; edge types keep the first value stored per source and lengths
     * add up over calls.
     */
    protected static Hashtable primaryInputVrefHighLength=new Hashtable(12);
    protected static Hashtable primaryInputVrefHighEdgeType=new Hashtable(12);
    protected static Hashtable primaryInputVrefMidEdgeType=new Hashtable(12);
    protected static Hashtable primaryInputVrefLowEdgeType=new Hashtable(12);
    protected static Hashtable primaryInputVrefMidLength=new Hashtable(12);
    protected static Hashtable primaryInputVrefLowLength=new Hashtable(12);
    protected static Hashtable secondaryInputVrefMidEdgeType=new Hashtable(12);
    protected static Hashtable secondaryInputVrefMidLength=new Hashtable(12);
    protected Statistics statistics;
    // true if first waveform chunk
    protected static boolean firstWaveformChunk;
    protected double previousMax = Double.MIN_VALUE;
    protected double previousMin = Double.MAX_VALUE;
    protected int oldPopulation;
    /**
     * Unset sources hold the text "null", not a null reference; toString skips a second source
     * that is either.
     */
    private String[] sources={"null","null"};
    private byte[] levels={0,0};
    /**
     * Static, so one current algorithm is shared by all instances even though the accessors are
     * instance methods.
     */
    private static JIT3Algorithm currentAlgo;
    /**
     * Last length passed to the matching setter, shared by all instances; resetTables does not
     * clear these.
     */
    protected static int currentPrimaryInputVrefHighLength=0;
    protected static int currentPrimaryInputVrefLowLength=0;
    protected static int currentPrimaryInputVrefMidLength=0;
    protected static int currentSecondaryInputVrefMidLength=0;
    protected static long popLimit;


    //A string containing the name of the measurement
    protected String name;
    // true if stop has been requested
    protected boolean stopRequested = false;
    protected int qualifierZones = 1;
    // the current number of good results
    protected int qualifierGoodResultsNum = 0;
    // holds a transient filter object for the JITMeasurement algorithms
    protected FilterArb filterArb;
    /**
     * JIT3 Algorithm
     * @param measurement Measurement
     */
    public JIT3Algorithm(AbstractMeasurement measurement)
    {
        super(measurement);
		// initialize runs from this constructor, before subclass fields are set up, so subclass
		// getValueUnits and getName must not depend on subclass instance state.
		initialize();
    }
	// -----------------------------------------------------------------------
	public void clearResults()
	{
		// Without a data allocator there are no stored results, so nothing is cleared.
		if (null != getDataAllocator())
		{
		    getDataAllocator().clearBuffer( JIT3Measurement.getKey( this ) );
		}
	}

	/**
	 * execute
	 */
  	public void execute()
  	{
    }

    // ----------------------------------------------------------------------------------------------
    public String getClockEdge()
    {
    	return clockEdge;
    }

    protected DataAllocator getDataAllocator()
	{
	  return ((JIT3Measurement) getParent()).getDataAllocator();
	}

    public String getDataEdge()
    {
    	return dataEdge;
    }

    public DWAMToMMInterface getDWAM()
    {
    	return JIT3App.getApplication().getDWAMToMMInterface();
    }

    public  EdgeSelector getEdgeSelector()
    {
    	return EdgeSelector.getEdgeSelector();
    }

	// ----------------------------------------------------------------------------------------------
    /**
     * getLevel1
     *
     * @return byte
     */
    public byte getLevel1()
    {
	    return levels[0];
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * getLevel2
     *
     * @return byte
     */
    public byte getLevel2()
    {
	    return levels[1];
	}

    // ----------------------------------------------------------------------------------------------
    /**
     * getLevels
     *
     * @return byte[]
     */
    public byte[] getLevels()
    {
    	// Returns the internal array, so writes by the caller change this algorithm's levels.
    	return levels;
    }

    public short getObjectID()
    {
    	return objectID;
    }

	// ----------------------------------------------------------------------------------------------
    /**
     * getOldPopulation
     *
     * @return int
     */
    public int getOldPopulation()
    {
	    return oldPopulation;
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * getPreviousMax
     *
     * @return double
     */
    public double getPreviousMax()
    {
	    return previousMax;
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * getPreviousMin
     *
     * @return double
     */
    public double getPreviousMin()
    {
	    return previousMin;
	}

	// ----------------------------------------------------------------------------------------------
	public Statistics getStatistics()
	{
		return statistics;
	}

	// ----------------------------------------------------------------------------------------------
	public abstract java.lang.String getValueUnits();

    // ----------------------------------------------------------------------------------------------
    public void initialize()
    {
		statistics = new Statistics();
		statistics.setName(getName());
		statistics.setUnitString(getValueUnits());
		// clockEdge and dataEdge are still null here, so both setters see a change, call resetAll
		// on the parent and fire property events during construction.
		setClockEdge("Rise");
		setDataEdge("Both");
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * isFirstWaveformChunk
     *
     * @return boolean
     */
    public boolean isFirstWaveformChunk()
    {
	    return firstWaveformChunk;
	}

    // ----------------------------------------------------------------------------------------------
    /**
     * isLastWaveformChunk
     *
     * @return boolean
     */
    public boolean isLastWaveformChunk()
    {
	    return lastWaveformChunk;
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * newExecute
	 * @throws Exception
	 */
	public void newExecute() throws Exception{}

	// ----------------------------------------------------------------------------------------------
	public void newWaveform()
    {
    	// Clears the error of the previous waveform before new processing can set it again.
    	statistics.setError(false);
		// Saves the population before this waveform's results arrive; toFewEdges compares against
		// it to see whether anything was added.
		setOldPopulation( getStatistics().getPopulation() ) ;
    }

	// ----------------------------------------------------------------------------------------------
	public void reset()
	{
  		// -Double.MAX_VALUE and Double.MAX_VALUE let the first result replace both worst-case
  		// values.
  		previousMax = -Double.MAX_VALUE;
  		previousMin = Double.MAX_VALUE;
  		oldPopulation = 0;
  		// Statistics are reset before stored results are cleared; oldPopulation returns to 0 with
  		// them.
  		resetStatistics();
  		clearResults();
	}

	// ----------------------------------------------------------------------------------------------
    public void resetAll()
    {
    	// reset all the algorithms linked with this parent
    	((JIT3Measurement) getParent()).resetAll();
    }

	// ----------------------------------------------------------------------------------------------
	public void resetStatistics()
	{
		statistics.reset();
	}


	// ----------------------------------------------------------------------------------------------
    public void resetWorstCase()
    {
  		previousMax = -Double.MAX_VALUE;
  		previousMin = Double.MAX_VALUE;
    }

	// ----------------------------------------------------------------------------------------------
    public void setClockEdge(String anClockEdge)
    {
    	String oldClockEdge = clockEdge;
        // A null argument throws here; setting the current value again skips the reset and the
        // event.
        if(!anClockEdge.equals(oldClockEdge))
        {
	        clockEdge = anClockEdge;
	        // reset all the algorithms linked with this parent
	        resetAll();
	        firePropertyChange("clockEdge", oldClockEdge, anClockEdge);
		}
    }

    // ----------------------------------------------------------------------------------------------
	public void setDataEdge(String anDataEdge)
	{
	    String oldDataEdge = dataEdge;
	    if(!anDataEdge.equals(oldDataEdge))
	    {
			dataEdge = anDataEdge;
			// reset all the algorithms linked with this parent
			resetAll();
			firePropertyChange("dataEdge", oldDataEdge, dataEdge);
		}
	}

	// ----------------------------------------------------------------------------------------------
 	public void setFirstWaveformChunk(boolean newFirstWaveformChunk)
    {
    	firstWaveformChunk = newFirstWaveformChunk;
    }

    // ----------------------------------------------------------------------------------------------
    /**
     * setLastWaveformChunk
     *
     * @param newLastWaveformChunk boolean
     */
    public void setLastWaveformChunk(boolean newLastWaveformChunk)
    {
	    lastWaveformChunk = newLastWaveformChunk;
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * setLevel1
     *
     * @param level1 byte
     */
    protected void setLevel1(byte level1)
    {
	    levels[0] = level1;
	}

    // ----------------------------------------------------------------------------------------------
    /**
     * setLevel2
     *
     * @param level2 byte
     */
    protected void setLevel2(byte level2)
    {
	    levels[1] = level2;
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * setLevels
	 *
	 * @param inLevels byte[]
	 */
    protected void setLevels(byte[] inLevels)
    {
    	// Stores the given array itself; later writes by the caller change the levels.
    	levels = inLevels;
    }

	// ----------------------------------------------------------------------------------------------
	public void setObjectID(short id)
    {
    	objectID = id;
    }

	// ----------------------------------------------------------------------------------------------
    protected void setOldPopulation(int newPop)
    {
       oldPopulation = newPop;
    }

	// ----------------------------------------------------------------------------------------------
    public void setPreviousMax(double newMax)
    {
  		previousMax = newMax;
    }

	// ----------------------------------------------------------------------------------------------
    public void setPreviousMin(double newMin)
    {
  		previousMin = newMin;
    }

    // ----------------------------------------------------------------------------------------------
    /**
     * setPrimaryInputVrefHighEdgeType
     *
     * @param theEdgeType String
     */
    public void setPrimaryInputVrefHighEdgeType(String theEdgeType)
    {

	    // Only the first edge type reported for a source is kept; later calls for the same source
	    // change nothing until resetTables.
	    if(null==primaryInputVrefHighEdgeType.get(JIT3App.getApplication().getSequencer().getCurrentSource()))
	    {
		   primaryInputVrefHighEdgeType.put(JIT3App.getApplication().getSequencer().getCurrentSource(),theEdgeType);
		}
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * setPrimaryInputVrefHighLength
     *
     * @param newPrimaryInputVrefHighLength int
     */
    public void setPrimaryInputVrefHighLength(int newPrimaryInputVrefHighLength)
    {
		currentPrimaryInputVrefHighLength = newPrimaryInputVrefHighLength;
		// Lengths add up per source across calls. Example: 500 then 300 for one source stores 800,
		// while currentPrimaryInputVrefHighLength holds only the last value, 300.
		Integer lengthObject=(Integer)primaryInputVrefHighLength.get(JIT3App.getApplication().getSequencer().getCurrentSource());
		if(lengthObject==null)
		{
		   primaryInputVrefHighLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefHighLength));
		}
		else
		{
		   primaryInputVrefHighLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefHighLength+lengthObject.intValue()));
	    }

	}

	// ----------------------------------------------------------------------------------------------
    /**
     * setPrimaryInputVrefLowEdgeType
     *
     * @param theEdgeType String
     */
    public void setPrimaryInputVrefLowEdgeType(String theEdgeType)
    {
	    if(null==primaryInputVrefLowEdgeType.get(JIT3App.getApplication().getSequencer().getCurrentSource()))
	    {
		   primaryInputVrefLowEdgeType.put(JIT3App.getApplication().getSequencer().getCurrentSource(),theEdgeType);
		}
	}

	// ----------------------------------------------------------------------------------------------
    /**
     * setPrimaryInputVrefLowLength
     *
     * @param newPrimaryInputVrefLowLength int
     */
    public void setPrimaryInputVrefLowLength(int newPrimaryInputVrefLowLength)
    {
		currentPrimaryInputVrefLowLength = newPrimaryInputVrefLowLength;
	    Integer lengthObject=(Integer)primaryInputVrefLowLength.get(JIT3App.getApplication().getSequencer().getCurrentSource());
		if(lengthObject==null)
		{
		   primaryInputVrefLowLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefLowLength));
		}
		else
		{
		   primaryInputVrefLowLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefLowLength+lengthObject.intValue()));
		}
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * setPrimaryInputVrefMidEdgeType
	 *
	 * @param theEdgeType String
	 */
	public void setPrimaryInputVrefMidEdgeType(String theEdgeType)
    {
	    if(null==primaryInputVrefMidEdgeType.get(JIT3App.getApplication().getSequencer().getCurrentSource()))
	    {
		   primaryInputVrefMidEdgeType.put(JIT3App.getApplication().getSequencer().getCurrentSource(),theEdgeType);
		}
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * setPrimaryInputVrefMidLength
	 *
	 * @param newPrimaryInputVrefMidLength int
	 */
	public void setPrimaryInputVrefMidLength(int newPrimaryInputVrefMidLength)
    {
        currentPrimaryInputVrefMidLength=newPrimaryInputVrefMidLength;
	    Integer lengthObject=(Integer)primaryInputVrefMidLength.get(JIT3App.getApplication().getSequencer().getCurrentSource());
		if(lengthObject==null)
		{
		   primaryInputVrefMidLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefMidLength));
		}
		else
		{
		   primaryInputVrefMidLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newPrimaryInputVrefMidLength+lengthObject.intValue()));
		}
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * setSecondaryInputVrefMidEdgeType
	 *
	 * @param theEdgeType String
	 */
	public void setSecondaryInputVrefMidEdgeType(String theEdgeType)
	{
		if(null==secondaryInputVrefMidEdgeType.get(JIT3App.getApplication().getSequencer().getCurrentSource()))
		{
			secondaryInputVrefMidEdgeType.put(JIT3App.getApplication().getSequencer().getCurrentSource(),theEdgeType);
		}
	}

	// ----------------------------------------------------------------------------------------------
	/**
	 * setSecondaryInputVrefMidLength
	 *
	 * @param newSecondaryInputVrefMidLength int
	 */
	public void setSecondaryInputVrefMidLength(int newSecondaryInputVrefMidLength)
	{
        currentSecondaryInputVrefMidLength=newSecondaryInputVrefMidLength;
		Integer lengthObject=(Integer)secondaryInputVrefMidLength.get(JIT3App.getApplication().getSequencer().getCurrentSource());
		if(lengthObject==null)
		{
		   secondaryInputVrefMidLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newSecondaryInputVrefMidLength));
		}
		else
		{
		   secondaryInputVrefMidLength.put(JIT3App.getApplication().getSequencer().getCurrentSource(),new Integer(newSecondaryInputVrefMidLength+lengthObject.intValue()));
		}
	}

	// ----------------------------------------------------------------------------------------------
	public void setStatistics(Statistics newStatistics)
	{
	    statistics = newStatistics;
	}

	/**
	 * Called when too few edges are found in the waveform.
	 * Sets appropriate flags in the statistics object
	 */
	protected void toFewEdges()
	{
		// If stop has been hit, no need to create error status
	    if ( getSequencer().isStopRequested() ) {
	    	return;
	    }
		// E201 is set when there are no results at all, or when none were added since newWaveform
		// saved the population as oldPopulation.
		if ( 0 == statistics.getPopulation() )
		{
			statistics.setErrStr("E201");
			statistics.setError(true);

		}
		else
		{
			if ( 0 == (statistics.getPopulation() - oldPopulation) )
			{
				statistics.setErrStr("E201");
				statistics.setError(true);

		    }
		}
	}



    public void updateStatDisplay()
    {
		// The display is rebuilt from scratch each time so entries stay in this fixed order.
		statistics.resetStatDisplay();
		statistics.add("CurPopulation",statistics.getCurrentPopulation());
		statistics.add("Population",statistics.getPopulation());
		statistics.add("CurMean",statistics.getCurrentMean());
		statistics.add("Mean",statistics.getMean());
		statistics.add("CurStd Dev",statistics.getCurrentStandardDeviation());
		statistics.add("Std Dev",statistics.getStandardDeviation());
		statistics.add("CurMax",statistics.getAcqMax());
		statistics.add("Max",statistics.getMax());
		statistics.add("CurMin",statistics.getAcqMin());
		statistics.add("Min",statistics.getMin());
		statistics.add("CurPk-Pk",statistics.getCurrentPeakToPeak());
		statistics.add("Pk-Pk",statistics.getPeakToPeak());
		statistics.add("CurMaxPosDev",statistics.getAcqMaxPosDelta());
		statistics.add("Max + \u0394",statistics.getMaxPosDelta());
		statistics.add("CurMaxNegDev",statistics.getAcqMaxNegDelta());
		statistics.add("Max - \u0394",statistics.getMaxNegDelta());

		   // warn when the population exceeds the application limit and no user limit is set
		   if(statistics.getPopulation() >= 2000000000 & JIT3App.getApplication().getPopLimit().getPopLimitState().equals("Off")){
			   JIT3App.setDynamicMessage(" One of the measurement's population exceeded the TDSJIT application limit of 2000000000 .");
			   JIT3App.getApplication().getNotifier().notifyWarning("W1001:");
		   }
	}
/**
 * Updates the statistics (current and accumulated min, max, deltas, mean
 * and standard deviation) with the samples in the given index range.
 * @param data The measurement results.
 * @param arrayStartIndex First index of the range to be processed.
 * @param arrayEndIndex Last index (inclusive) of the range to be processed.
 */
protected void updateStats(double[] data, int arrayStartIndex, int arrayEndIndex) {
	
	double acqMin = 0;
	double acqMax = 0;
	double currentStdDev = 0;
	double samplesSquared = 0;
	int acqMinIndex = 0;
	int acqMaxIndex = 0;
	
	//Computing mean and variance variables.
 	double sum = 0;
	double average;
	double stdDev;
	int numCurrentSamples;
	int sin;	//sample index
	
	//Pk-Pk variables
	double maxPosDelta = 0;
	double maxNegDelta = 0;
	int maxPosDeltaIdx = 0;
	int maxNegDeltaIdx = 0;
	
	double combinedVariance = 0;
	
	// The name is set again on every update so it follows later setName calls.
	statistics.setName(getName());
	
	// An empty range adds nothing. filterMeas passes an end of -1 or less when the population
	// limit is already reached or the filter kept no result.
	if ( arrayEndIndex < arrayStartIndex ) {
		return;
	}
	
	acqMax = acqMin = data[arrayStartIndex]; //For pkpk calculation
	
	sum = data[arrayStartIndex];
	acqMinIndex = arrayStartIndex;
	acqMaxIndex = arrayStartIndex;
	double previousSample = data[arrayStartIndex];
	for ( int i = arrayStartIndex + 1; i <= arrayEndIndex; i++ ) {
		//To calculate pos and neg deltas between successive cycles.
		double thisSample = data[i];
		sum += thisSample;
		if ( thisSample > acqMax ) {
			acqMaxIndex = i;
			acqMax = thisSample;
		}
		
		//To check for min in the acquisition
		else if ( thisSample < acqMin ) {
			acqMinIndex = i;
			acqMin = thisSample;
		}
		
		//Below is for pk-pk.
		double delta = thisSample - previousSample;
		previousSample = thisSample;
		
		// maxPosDelta starts at 0, so it ends at least 0 and maxNegDelta at most 0; when no delta
		// is above or below zero the value and its index stay 0.
		if ( delta > maxPosDelta ) {
			maxPosDeltaIdx = i;
			maxPosDelta = delta;
		}
		
		//delta can possibly be less than maxPosDelta and less than 0
		// so we need to do an else.
		else if ( delta < maxNegDelta ) {
			
			maxNegDeltaIdx = i;
			maxNegDelta = delta;
		}
	}
	
	// arrayEndIndex is inclusive: indexes 0..99 give 100 samples.
	numCurrentSamples = arrayEndIndex - arrayStartIndex + 1;
	average = sum / numCurrentSamples;
	
	statistics.setAcqMin(acqMin);
	statistics.setAcqMax(acqMax);
	statistics.setAcqMinIndex(acqMinIndex);
	statistics.setAcqMaxIndex(acqMaxIndex);
	statistics.setAcqMaxPosDelta(maxPosDelta);
	statistics.setAcqMaxNegDelta(maxNegDelta);
	statistics.setAcqMaxPosDeltaIndex(maxPosDeltaIdx);
	statistics.setAcqMaxNegDeltaIndex(maxNegDeltaIdx);
	
	//This is to compute the mean and variance.
	int oldPopulation = statistics.getPopulation();
    int newPopulation;
    double newMean;


	// First chunk since the last reset: accumulated min, max and deltas start from this chunk's
	// values instead of being merged with the stored ones.
	if ( 0 == oldPopulation ) {
		
		statistics.setMin(acqMin);
		statistics.setMax(acqMax);
		statistics.setMaxPosDelta(maxPosDelta);
		statistics.setMaxNegDelta(maxNegDelta);
		
		//to get standard deviation.
		newPopulation = numCurrentSamples;
		newMean = average;
		// A single sample has no spread, and dividing by numCurrentSamples - 1 would divide by
		// zero.
		if ( 1 == numCurrentSamples ) {
			
			stdDev = currentStdDev = 0;
		}
		
		else {
		
			for ( sin = arrayStartIndex; sin <= arrayEndIndex; sin++ ) {
				double dev = data[sin] - newMean;
				samplesSquared += dev * dev;
			}
			currentStdDev =  Math.sqrt((samplesSquared) / (newPopulation - 1));
			stdDev = currentStdDev;
		}
	}
    else {
    
		statistics.setMin(Math.min(acqMin, statistics.getMin()));
		statistics.setMax(Math.max(acqMax, statistics.getMax()));
		statistics.setMaxPosDelta(Math.max(maxPosDelta, statistics.getMaxPosDelta()));
		statistics.setMaxNegDelta(Math.min(maxNegDelta, statistics.getMaxNegDelta()));

	// first to get the mean
		newPopulation = oldPopulation + numCurrentSamples;
		double oldMean = statistics.getMean();
		// Weighted mean of old and new samples. Example: oldPopulation 2 with mean 1 plus one
		// sample 4 gives (2*1 + 4) / 3 = 2.
		newMean = (oldPopulation * oldMean + sum) / newPopulation;
		double deltaMean = newMean - oldMean;
		
	
	// now to get the standard deviation
	// since we are streaming a chunk of data, a population weighted variance
	// computation must be used
	// var = (var1 * (pop -1 ) + var2 * (pop2 - 1 ) + pop1 * (mean - meanX)^2 + pop2 * (mean - meanX)^2 )
	// / (pop1 + pop2) - 1;
		
		double stdDev1 = statistics.getStandardDeviation();
		double variance1 = stdDev1 * stdDev1;
		// Recovers the old sum of squared deviations from the stored sample deviation, so the old
		// samples need not be kept.
		double combinedSumOfSquares1 = variance1 * (oldPopulation - 1);
		
		for ( sin = arrayStartIndex; sin <= arrayEndIndex; sin++ ) {

			// Deviation from the combined mean feeds the accumulated deviation; dev2 below is from
			// this chunk's own mean and feeds only the current deviation.
			double dev1 = data[sin] - newMean;
			samplesSquared += dev1 * dev1;
			double dev2 = data[sin] - average;
			combinedVariance += dev2 * dev2;
		}
	
		// Sum of squares of all samples about newMean: old spread (variance1 times oldPopulation -
		// 1), plus the shift of the old mean, plus the new samples about newMean. Example: old
		// {0,2} gives SS1 2, new {4} moves the mean 1 to 2, so 2 + 2*1*1 + 4 = 8 and stdDev =
		// sqrt(8/2) = 2, which matches {0,2,4} taken whole.
		double combinedSumOfSquares22 = combinedSumOfSquares1 + oldPopulation * deltaMean * deltaMean
										+ samplesSquared;

		stdDev = Math.sqrt(combinedSumOfSquares22 / (newPopulation - 1));

		// Same single-sample rule for the current deviation; the accumulated deviation above still
		// uses newPopulation - 1, which is at least 2 on this path.
		if ( 1 == numCurrentSamples ) {
			
			currentStdDev = 0;
		}
		else {
		
			currentStdDev =  Math.sqrt((combinedVariance)/(numCurrentSamples - 1));
		}
	}
	
	//Now to set the STATISTICS
	statistics.setCurrentPopulation(numCurrentSamples);
	statistics.setCurrentMean(average);
	statistics.setCurrentStandardDeviation(currentStdDev);
	
	statistics.setPopulation(newPopulation);
	statistics.setMean(newMean);
	statistics.setStandardDeviation(stdDev);
	
	//Now to update the Stats Display
	updateStatDisplay();
}


	/**
 * This method will return the first source associated with the algorithm.
 */
public String getSource1() {
	return sources[0];
}
/**
 * This method will return the second source associated with the algorithm.
 */
public String getSource2() {
	return sources[1];
}

	/**
	 * This method will return the sources associated with the algorithm.
	 */
	public String[] getSources() {
		return sources;
	}

	/**
	 * This method sets the first source of the algorithm.
	 */
	public void setSource1(String src) {
		sources[0]=src;
	}
	/**
	 * This method sets the second source of the algorithm.
	 */
	public void setSource2(String src) {
		sources[1]=src;
	}

/**
 * Returns the JIT3 algorithm that is currently being processed.
 */
public JIT3Algorithm getCurrentAlgo() {
	return currentAlgo;
}

/**
 * A source with no entry yields "" here and 0 from the length getters, never null.
 */
public String getPrimaryInputVrefHighEdgeType(String source)
{
	String tmp="";
	tmp=(String)primaryInputVrefHighEdgeType.get(source);
	if(null==tmp)
	{
		tmp="";
	}
	return tmp;

}
public int getPrimaryInputVrefHighLength(String source)
{
	Integer tmp;
	tmp=(Integer)primaryInputVrefHighLength.get(source);
	if(null==tmp)
	{
		return 0;
	}
	else
	{
		return tmp.intValue();
	}

}

public String getPrimaryInputVrefLowEdgeType(String source)
{
	String tmp="";
	tmp=(String)primaryInputVrefLowEdgeType.get(source);
	if(null==tmp)
	{
		tmp="";
	}
	return tmp;
}
public int getPrimaryInputVrefLowLength(String source)
{
	Integer tmp;
	tmp=(Integer)primaryInputVrefLowLength.get(source);
	if(null==tmp)
	{
		return 0;
	}
	else
	{
		return tmp.intValue();
	}

}

public String getPrimaryInputVrefMidEdgeType(String source)
{
	String tmp="";
	tmp=(String)primaryInputVrefMidEdgeType.get(source);
	if(null==tmp)
	{
		tmp="";
	}
	return tmp;
}
public int getPrimaryInputVrefMidLength(String source)
{
	Integer tmp;
	tmp=(Integer)primaryInputVrefMidLength.get(source);
	if(null==tmp)
	{
		return 0;
	}
	else
	{
		return tmp.intValue();
	}

}

public String getSecondaryInputVrefMidEdgeType(String source)
{
	String tmp="";
	tmp=(String)secondaryInputVrefMidEdgeType.get(source);
	if(null==tmp)
	{
		tmp="";
	}
	return tmp;
}
public int getSecondaryInputVrefMidLength(String source)
{
	Integer tmp;
	tmp=(Integer)secondaryInputVrefMidLength.get(source);
	if(null==tmp)
	{
		return 0;
	}
	else
	{
		return tmp.intValue();
	}

}


/**
 * Update the JIT3 algorithm that is currently being processed.
 */
public void setCurrentAlgo(JIT3Algorithm algo) {
	currentAlgo = algo;
}

/**
 * Return the number of points in vref high during pm src acq.
 */
public int getCurrentPrimaryInputVrefHighLength()
{
	return currentPrimaryInputVrefHighLength;
}

/**
 * Return the number of points in vref low during pm src acq.
 */
public int getCurrentPrimaryInputVrefLowLength()
{
	return currentPrimaryInputVrefLowLength;
}

/**
 * Return the number of points in vref mid during pm src acq.
 */
public int getCurrentPrimaryInputVrefMidLength()
{
	return currentPrimaryInputVrefMidLength;
}

/**
 * Return the number of points in vref mid during second src acq.
 */
public int getCurrentSecondaryInputVrefMidLength()
{
	return currentSecondaryInputVrefMidLength;
}

/**
 * Clears all eight per-source tables; the current* length fields keep their last values.
 */
public void resetTables()
{
	primaryInputVrefHighLength.clear();
	primaryInputVrefHighEdgeType.clear();
	primaryInputVrefMidEdgeType.clear();
	primaryInputVrefLowEdgeType.clear();
	primaryInputVrefMidLength.clear();
	primaryInputVrefLowLength.clear();
	secondaryInputVrefMidEdgeType.clear();
	secondaryInputVrefMidLength.clear();

}
/** Additional information that needs to be stored is returned.  Please be
 * certain upper level measurements are dealt with.
 */
public String getSaveInformation()
{
	return "";
}
public void recallFromReader(BufferedReader br )
{
}

public boolean isDone(){
	boolean flag;

	// With the limit On the user limit applies; otherwise the fixed cap of 2000000000. Either way
	// done means the population has reached the limit.
	if(JIT3App.getApplication().getPopLimit().getPopLimitState().equals("On")) {
		/*  The next if statement compares the Pop limit with the pop of the algo*/
		if(JIT3App.getApplication().getPopLimit().getPopLimit() - statistics.getPopulation() <= 0){

			flag = true;
		}
		else{
			flag = false;
		}
	}
	else{
		  if(2000000000 - statistics.getPopulation() <= 0){
			  flag = true;
		  }
		  else
			  flag = false;
	}
	return flag;
}
///////////////////////////////////////////////////////////////////////////////////////////////////////////
// Returns how many results are still allowed before the population limit is reached.
protected int getDifferenceFromPopLimit(){
	// Zero or negative when the population has already reached the limit.
	int diff;
	if(JIT3App.getApplication().getPopLimit().getPopLimitState().equals("On")) {
		// The user limit is cast to int before the subtraction.
		diff = (int)JIT3App.getApplication().getPopLimit().getPopLimit() - statistics.getPopulation();
	}
	else{
		diff = 2000000000 - statistics.getPopulation();
	}
	return diff;
}
//////////////////////////////////////////////////////////////////////////////////////////////////////////

public SourceInputInterface getSourceInput()
{
	return JIT3App.getApplication().getSourceInput();
}

public int getQualifierGoodResultsNum(){
	return this.qualifierGoodResultsNum;
}

public StaticAllocatedDoubleData getResults() {
	// Returns null when the parent has no data allocator; callers must check.
	if (null == getDataAllocator()) {
		return null;
	}
	return getDataAllocator().getDataValues(JIT3Measurement.getKey(this));
}

/** Returns the results vector containing the position
 * of each measurement result.
 */
public StaticAllocatedDoubleData getResultsPosition() {
	if (null == getDataAllocator()) {
		return null;
	}
	return getDataAllocator().getDataPositions(JIT3Measurement.getKey(this));
}

	public JIT3Sequencer getSequencer() {
		return JIT3App.getApplication().getSequencer();
	}

	public abstract boolean[] getCopyArray();

	public void resetCounter() {
	}

	public void setName(String n) {
		name = n;
	}

	// Claims the first free slot of the copy array; returns its 1-based number, or 0 if none is free.
	protected int getNextSlot() {
		int nextSlot = 0;
	    for (int i = 0; i < 6; i++) {
	    	if ( ! getCopyArray()[i] ) {
	    		nextSlot = i + 1;
	    		getCopyArray()[i] = true;
	    		break;
	    	}
	    }
	    return nextSlot;
	}
/***************************************************************************************************
 * Subclasses call this in the event this is bad data.
 *
 ***************************************************************************************************/
protected void badDataPeriod() {
	// If stop has been hit, no need to create error status
	if ( getSequencer().isStopRequested() ) {
		return;
	}

	// E203 is set only when there are no results at all.
	if ( 0 == statistics.getPopulation() ) {
		statistics.setErrStr("E203");
		statistics.setError(true);

	}
	else if ( 0 == (statistics.getPopulation() - oldPopulation) ) {
	}
}

	/** This allows the measurement name and sources to be used in printing
	 */
	public String toString(){
		String measName = KeyConverter.getMeasStringForID(getName());

		StringBuffer buffResult = new StringBuffer();
		buffResult.append(MeasNameConverter.getCompactMeasName(measName));
		buffResult.append(", ");
		buffResult.append(getSource1());
		// The second source is printed only when it is set.
		if ( (null != getSource2()) &&
			 ! "null".equalsIgnoreCase(getSource2())) {
			buffResult.append(getSource2());
		}
		return buffResult.toString();
	}

public FilterArb getFilterArb() {
	// Created on first use and then reused for every later filter call on this algorithm.
	if ( null == this.filterArb ) {
		this.filterArb = new FilterArb();
	}
	
	return filterArb;
}

/***********************************************************
 * Measurements that use this method to clean their data are those that 
 * may have transient intervals in their data beforeelements stabilize.  
 * Ex: transient regions at the start of an acquisition that need to be
 * trimmed.
 * 
 * @param peakVarianceThreshold - threshold at which filter routine is 
 * turned on/off.
 * @return number of samples left after data clean filter completes
 ***********************************************************/
public int filterMeas( int[] pureTieX, int currentLength, double peakVarianceThreshold ) {
	
	//////////////////////////////////////////////////////////////////////
	// Clean data to eliminate transient responses. Otherwise statistics
	// could be negatively modified.
	// 1. Instantiate a filterArb object
	// 2. Get data values needed by arb
	// 3. Process input/output array. 
	//////////////////////////////////////////////////////////////////////
	getFilterArb().filterResults( getResults().getData(),
								 			  pureTieX,
								 			  currentLength,
								 			  peakVarianceThreshold          );
	
	int transDataEnd = 0;
	int newLength = currentLength;
	// Filter state is read after filterResults ran on this data; when the filter is off nothing is
	// trimmed and newLength equals currentLength.
	if ( getFilterArb().isFilterOn() ) {
		transDataEnd = getFilterArb().getTransientIndex();
		// Results before the transient index are dropped. Example: 1000 results with transient
		// index 30 leave 970, moved to start at index 0.
		newLength = currentLength - transDataEnd;
		// E1202 is raised only when the filter removed every result of a non-empty input.
		if ( (newLength < 1) && (currentLength > 0) ) {
			JIT3App.getApplication().getNotifier().notifyError("E1202");
		}
	}
	//////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////
	// Make sure we don't copy a value into an index beyond the current
	// pm pop limit. 
	// If index = numPMSamps - 1, then we have the maximum number of samps.
	//////////////////////////////////////////////////////////////////////
	int numPMSamps = getDifferenceFromPopLimit() - 1;
	// Statistics take only as many results as the population limit still allows. Example: limit On
	// at 1000, population 900 gives a difference of 100, numPMSamps 99; with newLength 970 only
	// indexes 0..99 reach updateStats, the population reaches 1000 and isDone turns true.
	int safeEndIndex = Math.min( numPMSamps, newLength-1 );
	//////////////////////////////////////////////////////////////////////
	
	// Perform copy on "filtered" data. 
	System.arraycopy( getFilterArb().getFilteredDataValue(), 
					  transDataEnd, 
					  getResults().getData(), 
					  0, 
					  newLength                 );

	// System.arraycopy allows the same array as source and target, so this shifts the positions
	// left by transDataEnd in place.
	System.arraycopy( getResultsPosition().getData(), 
					  transDataEnd, 
					  getResultsPosition().getData(), 
					  0, 
					  newLength                 );

	// Copy filtered "pure-TIE" data.
	System.arraycopy( pureTieX, 
					  transDataEnd, 
					  pureTieX, 
					  0, 
					  newLength                 );

	// Both vectors are shortened to the kept length before the statistics are updated.
	getResults().setLength( newLength );
	getResultsPosition().setLength( newLength );
	updateStats( getResults().getData(), 0, safeEndIndex );
	
	return newLength;
}

/***********************************************************
 * Measurements that use this method to clean their data are those that 
 * may have transient intervals in their data before elements stabilize.  
 * Ex: transient regions at the start of an acquisition that need to be
 * trimmed.
 * 
 * @param peakVarianceThreshold - threshold at which filter routine is 
 * turned on/off.
 * @return number of samples left after data clean filter completes
 ***********************************************************/
public int filterMeas( int currentLength, double peakVarianceThreshold ) {
	
	//////////////////////////////////////////////////////////////////////
	// Clean data to eliminate transient responses. Otherwise statistics
	// could be negatively modified.
	// 1. Instantiate a filterArb object
	// 2. Get data values needed by arb
	// 3. Process input/output array. 
	//////////////////////////////////////////////////////////////////////
	getFilterArb().filterResults( getResults().getData(),
								 			  currentLength,
								 			  peakVarianceThreshold      );
	
	int transDataEnd = 0;
	int newLength = currentLength;
	if ( getFilterArb().isFilterOn() ) {
		transDataEnd = getFilterArb().getTransientIndex();
		newLength = currentLength - transDataEnd;
		if ( (newLength < 1) && (currentLength > 0) ) {
			JIT3App.getApplication().getNotifier().notifyError("E1202");
		}
	}
	//////////////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////////////
	// Make sure we don't copy a value into an index beyond the current
	// pm pop limit. 
	// If index = numPMSamps - 1, then we have the maximum number of samps.
	//////////////////////////////////////////////////////////////////////
	int numPMSamps = getDifferenceFromPopLimit() - 1;
	int safeEndIndex = Math.min( numPMSamps, newLength-1 );
	//////////////////////////////////////////////////////////////////////
	
	// Perform copy on "filtered" data. 
	System.arraycopy( getFilterArb().getFilteredDataValue(), 
					  transDataEnd, 
					  getResults().getData(), 
					  0, 
					  newLength                 );

	// Positions are shifted in place by the same amount as the results so each result keeps its
	// position.
	System.arraycopy( getResultsPosition().getData(), 
					  transDataEnd, 
					  getResultsPosition().getData(), 
					  0, 
					  newLength                 );

	getResults().setLength( newLength );
	getResultsPosition().setLength( newLength );
	updateStats( getResults().getData(), 0, safeEndIndex );
	
	return newLength;
}


/***********************************************************
 * Returns a copy of the first currentLength measurement results.
 * 
 * @param currentLength - number of results to copy.
 * @return the copied results
 ***********************************************************/
public double[] getPureTIE( int currentLength ) {
	
	// currentLength must not exceed the length of the results data, or the copy throws.
	double[] subsetPureTIE = new double[ currentLength ];
	
	System.arraycopy( getResults().getData(), 
			  		  0, 
			  		  subsetPureTIE, 
			  		  0, 
			  		  currentLength                 );
	
	return subsetPureTIE;

}

/***********************************************************
 * Returns a copy of the first currentLength entries of the index array.
 * 
 * @param currentLength - number of entries to copy.
 * @param indexArray - array to copy from.
 * @return the copied entries
 ***********************************************************/
public int[] getPureTIE( int currentLength, int[] indexArray ) {
	
	int[] subsetPureTIEIndices = new int[ currentLength ];
	
	// currentLength must not exceed the length of indexArray, or the copy throws.
	System.arraycopy( indexArray, 
			  		  0, 
			  		  subsetPureTIEIndices, 
			  		  0, 
						currentLength                 );

	return subsetPureTIEIndices;
}


}
