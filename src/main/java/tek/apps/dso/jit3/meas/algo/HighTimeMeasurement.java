package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

/**
 * This class measures the time from Vref upper cross rise to
 * the next Vref upper cross fall, or the rise to the very next 
 * fall in the source data.
 */
public class HighTimeMeasurement extends SingleWaveformAlgorithm
{
/**
 * Sizes lastCarryOverEdge in initialize.
 */
protected static int MAX_CARRY_OVER = 1;
/**
 * At least one rise and one fall are needed to form a pair.
 */
protected static int MIN_EDGES_REQUIRED = 2;

/**
 * Constructor for HighTimeMeasurement
 * @param m AbstractMeasurement
 */
public HighTimeMeasurement(AbstractMeasurement m)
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
		name = "HIGH" + getNextSlot();
	return name;
}
public String getValueUnits()
{
	return "s";
}
/**
 * Intialize the measurement Object
 *
 */
public void initialize()
{
	super.initialize();
	setObjectID(ObjectIDs.ID_HIGH);
	lastCarryOverEdge = new double[MAX_CARRY_OVER];
}
/**
 * Calculate the the measurement value
 *
 */
public void newExecute()
{
	// get pop limit from application
	popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();
	DataAllocator dataAllocator = getDataAllocator();
	// request the high vref edges of the source
	dataAllocator.getSources(new String[] {getSource1(), null}, new byte[] {13, 0});
	// if user wants to stop
	if(getSequencer().isStopRequested())	
		return;
	newEdgeBuffer =dataAllocator.getEdgeArray();
	newEdgeLength = getPrimaryInputVrefHighLength(getSource1());
	
	// test the current edge length
	if (newEdgeLength > getDataAllocator().getEdgeArrayLengthLimit())
		newEdgeLength = getDataAllocator().getEdgeArrayLengthLimit();
		// if edges less than one
	if(1 > newEdgeLength)
	{
		toFewEdges();
		return;
	}
	// get the current end edge length
	int sLen = newEdgeLength;
	// on any case get the source input
	SourceInputInterface sourceInput =getSourceInput();
	// setup index and increment
	setupIndexIncrement();
	// wierd case
	if (offset == -1)
		return;
	// get the edge source buffer length
	int edgeLength = getEdgeBufferLength();
	// edge count less than minimum requirement
	if(MIN_EDGES_REQUIRED > edgeLength) 
	{
		toFewEdges();
		return;
	}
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
				// Zone length is total length - (start index of this zone)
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
		// loop through edges
		for(; i < edgeLength-1 && resultsLength<results.getMaximumSize(); i+=2,resultsLength++)
		{
			// get the even and odd edge data vref point
			double pos = getEdgeDataAt(i), nex = getEdgeDataAt(i + 1);
			// difference between the edge positon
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
	// Index out of range check
	int pl = Math.min(getDifferenceFromPopLimit() - 1, resultsLength - 1);
	// 	update status variables
	updateStats(results.getData(), 0, pl);
}
/**
 * Setup the index and increment
 *
 */
public void setupIndexIncrement()
{
	// position of the high vref edges in the edge array
	offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 13);
	startIndex = 0;
	if(JIT3App.getApplication().getSequencer().isQualifierOn())
		qualifierZones = JIT3App.getApplication().getSourceInput().getQualifierEdgeLocations(getSource1()).length/3;	
	else
		qualifierZones = 1;
	// Starting on the first rise makes each pair a rise followed by a fall. increment is 1 because
	// every edge is used.
	if (!getPrimaryInputVrefHighEdgeType(getSource1()).equals("Rise"))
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
