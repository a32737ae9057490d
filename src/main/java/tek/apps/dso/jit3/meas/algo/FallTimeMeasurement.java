package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

/**
 * Computes the duration of the first complete Exiting Both Levels Region in the Source Waveform specified.
 * The complete Exiting Both Levels Region starts from the first fall below VrefHigh to the next fall below VrefLow.
 * If the first rise to VrefHigh is before the first fall below VrefHigh, then the first complete Exiting Both Levels Region
 * has not completed, therefore the first fall below VrefHigh to the next fall below VrefLow is not measured.
 */
public class FallTimeMeasurement extends SingleWaveformAlgorithm
{
/**
 * The high vref transition edge array.
 */
protected double newEdgeBuffer1[];
/**
 * The number of elements in the high Vref transition edge array.
 */
protected int newEdgeLength1;
/**
 * The current starting index for the high vref transition edge array.
 */
protected int startIndex1;
 /**
  * The index increment for the high vref transition edge array.
  */
protected int increment1;
protected int oldStartIndex;

/**
 * Set when a new waveform is started.
 */
protected boolean startAnalysis;
protected int offset1;
protected static int MAX_CARRY_OVER = 1;
protected static int MIN_EDGES_REQUIRED = 1;

public FallTimeMeasurement(AbstractMeasurement m)
{
	super(m);
	startAnalysis = false;
}

protected int getEdgeBufferLength()
{
	// The shorter of the two counts is the number of usable low/high pairs. Carried-over edges
	// count toward the high side. Example: newEdgeLength 10, startIndex 0, increment 2 gives 5;
	// newEdgeLength1 9, startIndex1 1, carryOver 0, increment1 2 gives 4; returns 4.
	int EdgeBuffer0Length = (newEdgeLength-startIndex)/increment;
	int EdgeBuffer1Length = (newEdgeLength1-startIndex1+carryOver)/increment1;
	if(EdgeBuffer1Length<EdgeBuffer0Length)
		return EdgeBuffer1Length;
	else
		return EdgeBuffer0Length;
}
protected double getEdgeDataAt(int index)
{
	// Indices below carryOver read lastCarryOverEdge. Above that, parity is tested on index
	// itself: even reads the high buffer and odd reads the low buffer. Example: carryOver 1, both
	// increments 2, index 3 reads newEdgeBuffer[startIndex+2].
	if (index < carryOver)
		return lastCarryOverEdge[index];
	else
	{
	
	int evenIndex = ((index-carryOver)/2)*increment;
	int oddIndex = ((index-carryOver)/2)*increment1;
	if(0 == index %2)
			return newEdgeBuffer1[startIndex1+oddIndex];
		else
			return newEdgeBuffer[startIndex+evenIndex];
	}
}
public String getName()
{
	// Built once, so the slot number taken on the first call stays for the object's life.
	if (null == name)
		name = "FALL" + getNextSlot();
	return name;
}
/**
 * Calculates what the buffer length is if it is filled with only edges that are
 * contained within startIndex and newEdgeLength.
 */
	protected int getUsedEdgeBufferLength()
	{
		int edgeLength1;
		int edgeLength2;
		// lengths of edge buffer ( used buffer)
		if (newEdgeLength % 2 == 0)
			edgeLength1 = ((newEdgeLength - startIndex + 1) / increment);
		else
		{
			if (startIndex % 2 == 0)
				edgeLength1 = ((newEdgeLength - startIndex) / increment) + 1;
			else
				edgeLength1 = ((newEdgeLength - startIndex) / increment);
		}
		if (newEdgeLength1 % 2 == 0)
			edgeLength2 = newEdgeLength1 / increment1;
		else
		{
			if (startIndex1 == 0)
				edgeLength2 = (newEdgeLength1 / increment1) + 1;
			else
				edgeLength2 = newEdgeLength1 / increment1;
		}
		//size of the edge buffer which represents the ony edges that are used.
		return (edgeLength1 + edgeLength2 + carryOver);
	}
public String getValueUnits()
{
	return "s";
}
public void initialize()
	{
	    super.initialize();
		setObjectID(ObjectIDs.ID_FALL);
		// Sized by MAX_CARRY_OVER and allocated after super.initialize(), so this array replaces
		// any set there.
		lastCarryOverEdge = new double[MAX_CARRY_OVER];
	}
/**
 * Calculates this measurement value.
 */
public void newExecute()
{	
	// get pop limit from application
	popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();
	DataAllocator dataAllocator = getDataAllocator();
	// request the low and high vref edges of the source
	dataAllocator.getSources(new String[] {getSource1(), getSource1()}, new byte[] {11, 13 });
	// if user wants to stop
	if(getSequencer().isStopRequested())
		return;
	newEdgeBuffer = dataAllocator.getEdgeArray();
	newEdgeLength = getPrimaryInputVrefLowLength(getSource1());
	
	newEdgeBuffer1 = dataAllocator.getEdgeArray();
	
	newEdgeLength1 = this.getPrimaryInputVrefHighLength(getSource1());
	
	// test the current edge array length
	int index = getDataAllocator().getEdgeArrayLengthLimit();
	if (newEdgeLength > index)
		newEdgeLength = index;
	if (newEdgeLength1 > index)
		newEdgeLength1 = index;
	// set up the edge type
	setupIndexIncrement();
	// test the edge source value
	if (offset == -1 || offset1 == -1)
		return;
	if(getSequencer().isStopRequested())
		return;
	//  locate buffer length
	int edgeLength = getEdgeBufferLength();
	// test the minimum edge length
	if(MIN_EDGES_REQUIRED > edgeLength)
	{
		toFewEdges();
		return;
	}
	// local variable
	int sLow = newEdgeLength, sHigh = newEdgeLength1, lowIndex, highIndex;
	// get source input in any case
	SourceInputInterface sourceInput = getSourceInput();
	clearResults();
	StaticAllocatedDoubleData results = getResults();
	StaticAllocatedDoubleData resultsPosition = getResultsPosition();
	int resultsLength = 0;
	qualifierGoodResultsNum = 0;
	
	//Sub-sample each qualifier zone separately
	lowIndex = startIndex;
	highIndex = startIndex1;
	for(int i = 0 ; i < qualifierZones ; i++)
	{
		if(JIT3App.getApplication().getSequencer().isQualifierOn())
		{
			if(i == qualifierZones -1)
			{// Zone length is total length - (start index of this zone)
				// Qualifier locations come in triples: element 0 is used for high edges and
				// element 2 for low edges. The last zone runs to the end of the array.
				newEdgeLength = sLow - sourceInput.getQualifierEdgeLocations(getSource1())[i * 3 + 2];
				newEdgeLength1 = sHigh - sourceInput.getQualifierEdgeLocations(getSource1())[i * 3 ];
			}
			else
			{// Zone length is endIndex-startIndex
				newEdgeLength = sourceInput.getQualifierEdgeLocations(getSource1())[(i + 1) * 3 + 2] - sourceInput.getQualifierEdgeLocations(getSource1())[i * 3 + 2];
				newEdgeLength1 = sourceInput.getQualifierEdgeLocations(getSource1())[(i + 1) * 3] - sourceInput.getQualifierEdgeLocations(getSource1())[i * 3 ];
			}
			
			// A null start type leaves that index at 0.
			setupIndexIncrementQualifierRiseFall(sourceInput.getQualifierStartEdges(getSource1())[i*3+2],sourceInput.getQualifierStartEdges(getSource1())[i*3]);
			
			edgeLength = getEdgeBufferLength();
			if(MIN_EDGES_REQUIRED > edgeLength)
			{
				offset +=newEdgeLength;
				offset1+=newEdgeLength1;
				continue;
			}
			lowIndex=startIndex;
			highIndex=startIndex1;
		}
		
		//Start with the high edge carried over from the previous chunk
		if(highIndex<0 && lowIndex<newEdgeLength  && resultsLength<results.getMaximumSize())
		{
			double fallAfterHigh = newEdgeBuffer[lowIndex+offset], lowestPreviousFall = lastCarryOverEdge[(-highIndex)-1];
			lowIndex+=increment;
			highIndex+=increment1;
			// Moves to the last high edge still earlier than the low edge, so the interval is the
			// shortest one ending at that fall.
			while(highIndex < newEdgeLength1 && newEdgeBuffer1[highIndex+offset1] < fallAfterHigh)
			{
				lowestPreviousFall = newEdgeBuffer1[highIndex+offset1];
				highIndex+=increment1;
			}
			// add fall to results buffer
			results.addElement(fallAfterHigh-lowestPreviousFall);
			resultsPosition.addElement((fallAfterHigh+lowestPreviousFall) / 2);
			resultsLength++;
		}
		
	// Each pass pairs one high-vref edge with the first later low-vref edge. Both indices are
	// relative and have the offsets added.
	while (lowIndex < newEdgeLength && highIndex < newEdgeLength1 && resultsLength<results.getMaximumSize())
	{
		double fallAfterHigh= newEdgeBuffer1[highIndex+offset1], lowestPreviousFall= newEdgeBuffer[lowIndex+offset];
		highIndex+=increment1;
		lowIndex+=increment;
		//fallAfterHigh is the first fall after the high Vref
		
		while(lowestPreviousFall < fallAfterHigh && lowIndex< newEdgeLength)
			{
				lowestPreviousFall = newEdgeBuffer[lowIndex+offset];
				lowIndex+=increment;
			}
		
		// test the entire fAll cycle exist 
		if (lowestPreviousFall < fallAfterHigh)
		break;
		
		// advance to the last high vref edge before lowestPreviousFall
		while(highIndex < newEdgeLength1  && newEdgeBuffer1[highIndex+offset1] < lowestPreviousFall)
		{
			fallAfterHigh = newEdgeBuffer1[highIndex+offset1];
			highIndex+=increment1;
		}
			
		// Example: high edges at 1.0 and 1.5, low edge at 2.0 give a result of 0.5 at position
		// 1.75.
		results.addElement(lowestPreviousFall-fallAfterHigh);
		resultsPosition.addElement((lowestPreviousFall+fallAfterHigh) / 2);
		resultsLength++;
	}
		// Advancing the offsets by the zone length makes the next zone index its own part of the
		// array.
		offset +=newEdgeLength;
		offset1+=newEdgeLength1;
		qualifierGoodResultsNum =resultsLength-qualifierGoodResultsNum;
	}
		// check the result length
		if(resultsLength == 0)
		{
			toFewEdges();
			return;
		}
		// index out of bounds exception check
		int pl = Math.min(getDifferenceFromPopLimit() - 1, resultsLength - 1);
		updateStats(results.getData(), 0, pl);
	}
/**
 * Marks the start of the analysis of a new waveform.
 */
public void newWaveform()
{
	super.newWaveform();
	startAnalysis = true;
}
/**
 * Initializes the offsets, startIndex, startIndex1, increment and increment1.
 */
public void setupIndexIncrement()
{
	// Get position index of low and high source
	offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 11);
	offset1 = getDataAllocator().getSourceIndex(getSource1(), (byte) 13);
	
	if(JIT3App.getApplication().getSequencer().isQualifierOn())
		qualifierZones = JIT3App.getApplication().getSourceInput().getQualifierEdgeLocations(getSource1()).length/3;	
	else
		qualifierZones = 1;
	
	// With "Both" slopes the edges are stepped by 2. The start is 0 when the first edge is a fall
	// and 1 otherwise, so only falls are visited.
	if (getEdgeSelector().getPrimaryInputVrefLowSlope().equals("Both"))
	{
		increment = 2;
		if (getPrimaryInputVrefLowEdgeType(getSource1()).equals("Fall"))
			startIndex = 0;
		else
			startIndex = 1;
	}
	else
	{
		increment = 1;
		startIndex = 0;
	}
	
	if (getEdgeSelector().getPrimaryInputVrefHighSlope().equals("Both"))
	{
		increment1 = 2;
		if (getPrimaryInputVrefHighEdgeType(getSource1()).equals("Fall"))
			startIndex1 = 0;
		else
			startIndex1 = 1;
	}
	else
	{
		increment1 = 1;
		startIndex1 = 0;
	}
    /*
     * if this is the first arrayswirl 
     * skip all low vref crossings that occur before the first high vref crossing
     */
	if(true == isFirstWaveformChunk())
	{
        while(startIndex < newEdgeLength && newEdgeBuffer[startIndex+offset]<newEdgeBuffer1[startIndex1+offset1])
            startIndex+=increment;
	}
	else
	{
        // A negative startIndex1 makes newExecute use the carried-over high edges before this
        // chunk's own.
        if(carryOver > 0)
    		startIndex1 = -carryOver;
	}
}

/**
 * Sets startIndex and startIndex1 from the start edge types of a qualifier zone.
 */
public void setupIndexIncrementQualifierRiseFall(String LowType, String HighType)
{
	//Reset startIndex before it is set below in cases where it is not reset.
	startIndex = 0;
	if (getEdgeSelector().getPrimaryInputVrefLowSlope().equals("Both") && null!=LowType)
	{
		if (LowType.equals("Fall"))
			startIndex = 0;
		else
			startIndex = 1;
	}
	
	//Reset startIndex1 before it is set below in cases where it is not reset.
	startIndex1 = 0;
	if (getEdgeSelector().getPrimaryInputVrefHighSlope().equals("Both")&&null!=HighType)
	{
		if (HighType.equals("Fall"))
			startIndex1 = 0;
		else
			startIndex1 = 1;
	}
}

  /**
   * Shared by every instance of this class, and getCopyArray hands out this same array, so writes
   * through it affect all instances.
   */
  public static boolean [] copyArray=new boolean[6];
/** 
 * 
 * @return boolean[]
 */
public boolean[] getCopyArray(){
    return copyArray;
}
}
