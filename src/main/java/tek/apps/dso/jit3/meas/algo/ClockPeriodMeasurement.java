/*
 * Measures clock period as the time between consecutive selected edges, placing each result at the
 * midpoint of its two edges. newExecute walks the edges of each qualifier zone in turn, moving
 * offset past each zone. It then passes the mean of all periods to filterMeas as the nominal
 * period. Only the clock edge and the arb filter settings are saved and recalled, in that order.
 */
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
 * Clock Period Measurement
 */

public class ClockPeriodMeasurement extends SingleWaveformAlgorithm
								 implements CycleParametersInterface
{
	
	/**
	 * Length of the carry-over edge buffer allocated in initialize.
	 */
	protected static int MAX_CARRY_OVER = 1;	// for edgeBufferSize 
	/**
	 * A period needs at least two edges.
	 */
	protected static int MIN_EDGES_REQUIRED = 2;

	/** Constructor Method.
	 * Used to construct clock period objects
	 * from the data in the given measurement objects
	 * 
	 * @param meas tek.dso.meas.AbstractMeasurement for this measurements storage
	 */
	public ClockPeriodMeasurement(AbstractMeasurement meas)
	{
		super(meas);
	}

	public String getName()
	{
		if(null == name)
			name = "CP"+getNextSlot();
		return name;
	}

	public String getValueUnits()
	{
		return "s";
	}

	public void initialize()
	{	
		super.initialize();
		setObjectID(ObjectIDs.ID_CP);
		lastCarryOverEdge = new double[MAX_CARRY_OVER];
	}		
	
	public void newExecute( )
	{		
		super.newExecute();

		if( getSequencer().isStopRequested() )
		 	return;

		if( true == stopRequested )
		{
			return;
		}

		int edgeBufferLength = getEdgeBufferLength();
		if( MIN_EDGES_REQUIRED > edgeBufferLength)
		{
			toFewEdges();
			return;
		}
	
		int newEdgeLength = this.newEdgeLength;//use the saved new edge length
		SourceInputInterface sourceInput = getSourceInput();

		clearResults();
		StaticAllocatedDoubleData temp = getResults();
		StaticAllocatedDoubleData tempPosition = getResultsPosition();

	    double previousTime = -1.0;
	    int edgeIndex = 0;
		// declared here for the qualifier good results count
  		int resultCount = 0;
		qualifierGoodResultsNum = resultCount;
		
		// calculate results for each qualifying zone
		for(int qnum = 0; qnum < qualifierZones; qnum++)
 		{
			int zoneStartCount = resultCount;
			if(JIT3App.getApplication().getSequencer().isQualifierOn())
			{
				// Zone lengths come from the location array in strides of three, starting at index
				// 1; the last zone runs to the end of the record.
				if(qnum == qualifierZones-1)
					this.newEdgeLength = newEdgeLength - sourceInput.getQualifierEdgeLocations(getSource1())[qnum*3+1];
				else
					this.newEdgeLength = sourceInput.getQualifierEdgeLocations(getSource1())[(qnum+1)*3+1]-sourceInput.getQualifierEdgeLocations(getSource1())[qnum*3+1];

				setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(getSource1())[qnum*3+1], getClockEdge());
				edgeBufferLength = getEdgeBufferLength();
				// A zone with fewer than two edges yields no period, but offset still moves past
				// it.
				if(MIN_EDGES_REQUIRED > edgeBufferLength)
				{
					offset = offset + this.newEdgeLength;
					continue;		
				}
 	  			edgeIndex = 0;
			}

			// Perform calculation
			double lastTime = getEdgeDataAt(edgeIndex++);
			
			while(edgeIndex < edgeBufferLength && resultCount < temp.getMaximumSize() )
			{
				double thisTime = getEdgeDataAt(edgeIndex);
				
				temp.addElement(thisTime - lastTime);
				tempPosition.addElement((thisTime + lastTime) / 2.0);
				lastTime = thisTime;
				resultCount++;
				edgeIndex++;				
			} 
			
			offset = offset + this.newEdgeLength;			
			// Overwritten on every pass, so this ends up holding the count from the last zone
			// processed.
			qualifierGoodResultsNum = resultCount - zoneStartCount;
		}
		
		// No zone produced a period.
		if( resultCount == 0 )
		{
			toFewEdges();
		}
		else
		{
			// The nominal period handed to the filter is the mean over every zone's results.
			double nominalPeriod = estimatePeriod(0, resultCount-1);
			filterMeas(resultCount, nominalPeriod);
		}
	}

  /**
   * Sums the range inclusively and returns 0.0 when the store is empty or the range is out of
   * bounds; results 2, 3 and 4 ns over 0..2 give 3 ns.
   */
  public double estimatePeriod(int startingIndex, int endingIndex)
  {
    // Estimates the period as the mean of the results in the given index range
    int i;
    double sum = 0.0;
    double period = 0.0;

	StaticAllocatedDoubleData temp = getResults();

	if(0 < temp.getLength() && endingIndex >= startingIndex && startingIndex >= 0 && endingIndex < temp.getLength())
    {
	  double[] ddata = temp.getData();
      for(i = startingIndex; i <= endingIndex; ++i)
	    {
	      sum = sum + ddata[i];
	    }
      period = sum / (endingIndex - startingIndex + 1);
    }
    return period;
  }

	public void recallFromReader(BufferedReader storageFile)
	{
	int i = 0;

		try
		{
			// If marking fails, nothing is read and the settings stay as they were.
			storageFile.mark(500);
		}
		catch(IOException e)
		{
			System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
			return;
		}

		String tempString = new String();

		// get active edge
		tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
		// Reads follow getSaveInformation: clock edge first, then the arb filter.
		setClockEdge(tempString);

		// get arb information
		getFilterArb().recallFromReader(storageFile);
	}

	public void setupIndexIncrement()
	{
		offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 12);		
		String pVMSlope = getEdgeSelector().getPrimaryInputVrefMidSlope();
		
		String edgeType;
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))
			edgeType = getPrimaryInputVrefMidEdgeType(getSource1());
		else
			edgeType = getSecondaryInputVrefMidEdgeType(getSource1());
			
		// Both slopes stored but one measured: every second edge is taken, starting at 0 or 1
		// depending on whether the first stored edge matches the clock edge.
		if(pVMSlope.equals("Both") && (false == getClockEdge().equals("Both")))
		{
			increment = 2;
			if(edgeType.equals(getClockEdge()))
				startIndex = 0;
			else
				startIndex = 1;				
		}
		else
		{
			increment = 1;
			startIndex = 0;
		}
	}

	public String getSaveInformation()
	{
		StringBuffer saveInfo = new StringBuffer();
		
		// save active edge
		saveInfo.append("Clock Edge=").append(getClockEdge()).append("\r\n");

		// save arb information
		saveInfo.append(getFilterArb().getSaveInformation());

		return(saveInfo.toString());
	}
	
	// Table for what variables to copy into another measurement
	public static boolean[] copyArray = new boolean[6];
	/**
	 * copyArray is static, so every instance shares the same six flags.
	 */
	public boolean[] getCopyArray()
	{
	    return copyArray;
	}		
	
}
