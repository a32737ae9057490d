package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

public class LowTimeMeasurement extends SingleWaveformAlgorithm
{
/**
 * Sizes lastCarryOverEdge in initialize.
 */
protected static int MAX_CARRY_OVER = 1;
/**
 * At least one fall and one rise are needed to form a pair.
 */
protected static int MIN_EDGES_REQUIRED = 2;

public LowTimeMeasurement(AbstractMeasurement m)
{
	super(m);
}
/**
 * Returns the name of the measurement 
 * @return java.lang.String
 */
public String getName()
{
	if (null == name)
		name = "LOW" + getNextSlot();
	return name;
}
/**
 * Get the Value Units 
 * @return String
 */
public String getValueUnits()
{
	return "s";
}

public void initialize()
{
	super.initialize();
	setObjectID(ObjectIDs.ID_LOW);
	lastCarryOverEdge = new double[MAX_CARRY_OVER];
}
/**
 * Calculate the measurement value
 *
 */
public void newExecute()
{
	// get pop limit from application
	popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();
	DataAllocator dataAllocator = getDataAllocator();
	// request the low vref edges of the source
	dataAllocator.getSources(new String[] {getSource1(), null}, new byte[] {11, 0});
	// if user wants to stop
	if(getSequencer().isStopRequested())
		return;
	newEdgeBuffer = dataAllocator.getEdgeArray();
	
	newEdgeLength = getPrimaryInputVrefLowLength(getSource1());
	
	// test the current edge length
	if (newEdgeLength > getDataAllocator().getEdgeArrayLengthLimit())
		newEdgeLength = getDataAllocator().getEdgeArrayLengthLimit();
		// if edges less than one
	if(1 > newEdgeLength)
	{
		toFewEdges();
		return;
	}
		// setup index and increment
	setupIndexIncrement();
	// wierd case
	if (offset == -1)
		return;
	// check the buffer length
	int edgeLength = getEdgeBufferLength();
	// edge count less than minimum requirement
	if(MIN_EDGES_REQUIRED > edgeLength)
	{
		toFewEdges();
		return;
	}
	// get the current end edge length
	int sLen = newEdgeLength;
	// on any case get the source input
	SourceInputInterface sourceInput =getSourceInput();
	clearResults();
	// get the results array for results
	StaticAllocatedDoubleData results = getResults();
	StaticAllocatedDoubleData resultsPosition = getResultsPosition();
	// i persists across zones unless qualifiers are on, in which case it is reset to 0 for each
	// zone.
	int i = 0, resultsLength = 0;
	qualifierGoodResultsNum = 0;
	
	//Sub-sample each qualifier zone separately
	for(int qualifierLoopCount = 0 ; qualifierLoopCount < qualifierZones ; qualifierLoopCount++)
	{
		if(JIT3App.getApplication().getSequencer().isQualifierOn())
		{
			if(qualifierLoopCount == qualifierZones -1)
				// Zone length is total length - (start index of this zone) index 2
				newEdgeLength = sLen - sourceInput.getQualifierEdgeLocations(getSource1())[qualifierLoopCount * 3 + 2];
			else
				// Zone length is endIndex-startIndex
				newEdgeLength = sourceInput.getQualifierEdgeLocations(getSource1())[(qualifierLoopCount + 1) * 3 + 2] - sourceInput.getQualifierEdgeLocations(getSource1())[qualifierLoopCount * 3 + 2];
			
			setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(getSource1())[qualifierLoopCount*3+2],getClockEdge());
			
			edgeLength = getEdgeBufferLength();
			if(MIN_EDGES_REQUIRED > edgeLength)
			{
				offset+=newEdgeLength;
				continue;
			}
			i=0;
		}
	// loop throuyg the even and odd edge data
	for(; i < edgeLength-1 && resultsLength<results.getMaximumSize(); i+=2,resultsLength++)
	{
		double pos = getEdgeDataAt(i), nex = getEdgeDataAt(i + 1);
		
		// add the difference or duration between two vref  points
		results.addElement(nex - pos);
		resultsPosition.addElement((nex + pos) / 2);
	}
	offset+=newEdgeLength;
	qualifierGoodResultsNum =resultsLength-qualifierGoodResultsNum;
	}
	if(resultsLength == 0)
	{
		toFewEdges();
		return;
	}
	// check for the index our of bounds this should not happen
	int pl = Math.min(getDifferenceFromPopLimit() - 1, resultsLength - 1);
	// update the status variables
	updateStats(results.getData(), 0, pl);
}
/**
 * Setup index and increment
 *
 */
public void setupIndexIncrement()
{
	// position of the low vref edges in the edge array
	offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 11);
	startIndex = 0;
	if(JIT3App.getApplication().getSequencer().isQualifierOn())
		qualifierZones = JIT3App.getApplication().getSourceInput().getQualifierEdgeLocations(getSource1()).length/3;	
	else
		qualifierZones = 1;
	// Starting on the first fall makes each pair a fall followed by a rise. increment is 1 because
	// every edge is used.
	if (!getPrimaryInputVrefLowEdgeType(getSource1()).equals("Fall"))
		startIndex = 1;
	increment = 1;
}

  public static boolean [] copyArray=new boolean[6];
/** 
 * 
 * @return boolean[]
 */
public boolean[] getCopyArray(){
    return copyArray;
}
}
