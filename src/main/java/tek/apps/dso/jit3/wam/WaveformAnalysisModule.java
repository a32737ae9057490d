/*
 * Finds threshold crossings (edges) in chunks of raw short samples by calling a native routine,
 * for each input source (primary, secondary, qualifier) and reference level (low, mid, high).
 * Voltage levels and hysteresis come from the source-input and edge-selector interfaces and are
 * converted to digitizer levels before the search. Edge state from the end of one chunk is kept in
 * a WfmChunkInfo per source and reference level and passed into the next search, so an edge split
 * across a chunk boundary can be handled. Each search's edge count and edge type go to the
 * measurement manager and, when the qualifier is on, into the qualifier start edges.
 * initializeCarryover must run before the first search, because the chunk-info fields start out
 * null.
 */
package tek.apps.dso.jit3.wam;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.interfaces.EdgeSelectorToDWAMInterface;
import tek.apps.dso.jit3.interfaces.MMToDWAMInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.util.StopWatch;

public abstract class WaveformAnalysisModule
{
	/**
	 * If the native library fails to load, the error is printed rather than rethrown, so the class
	 * still loads; calls to the native methods would then throw UnsatisfiedLinkError.
	 */
	static
	{
		try
		{
			System.loadLibrary("nativeWam");
		}
		catch (Throwable t)
		{
			t.printStackTrace(System.out);
		}
	}

	//examines each data chunk for edges, carrying edge state over from the previous chunk
	private native int nativeFindEdges	(short[] data, 
										int numSamples, 
										short riseLevel, 
										short fallLevel, 
										short hysteresisLow, 
										short hysteresisHigh, 
										double[] edgeTimes, 
										int maxNumEdges, 
										double horizontalOffset, 
										double secPerSample, 
										boolean findRise, 
										boolean findFall, 
										byte vrefId, 
										byte prevChunkEdgeState, 
										double firstEdge, 
										double lastEdge, 
										short carryOverSample, 
										byte[] edgeTypeOut, 
										byte[] newEdgeStateOut, 
										double[] firstEdgeOut, 
										double[] lastEdgeOut, 
										short[] carryOverOut);

	/**
	 * Overload identical to the one above except that it takes no previous-chunk edge state.
	 * Outputs come back through one-element arrays, as in the call in findEdgesInWaveform.
	 */
	private native int nativeFindEdges	(short[] data, 
										int numSamples, 
										short riseLevel, 
										short fallLevel, 
										short hysteresisLow, 
										short hysteresisHigh, 
										double[] edgeTimes, 
										int maxNumEdges, 
										double horizontalOffset, 
										double secPerSample, 
										boolean findRise, 
										boolean findFall, 
										byte vrefId, 
										double firstEdge, 
										double lastEdge, 
										short carryOverSample, 
										byte[] edgeTypeOut, 
										byte[] newEdgeStateOut, 
										double[] firstEdgeOut, 
										double[] lastEdgeOut, 
										short[] carryOverOut);

	/**
	* primary mid edge buffer of edge times
	*/
	protected double []primaryMidEdgeBuffer;

	/**
	 * Edge count from the most recent mid-reference search; findEdgesInWaveform sets it only when
	 * vrefId is 12.
	 */
	private int midEdgeBufferLength = 0;

	/**
	 * Carry-over state for each source and reference level, selected by getRelevantWfmChunkInfo;
	 * null until initializeCarryover runs.
	 */
	WfmChunkInfo primaryMidChunkInfo;
	WfmChunkInfo primaryHighChunkInfo;
	WfmChunkInfo primaryLowChunkInfo;	
	WfmChunkInfo secondaryChunkInfo;
	WfmChunkInfo qualifierChunkInfo;
	/**
	 * Only read and written through its accessor and setter; nothing else in this class sets it.
	 */
	protected boolean isEdgeStateChanged = false;
	/**
	 * Static, so every constructed instance overwrites it with its own buffer length and the last
	 * one built wins for all instances.
	 */
	protected static int maxEdgesPerChunk;
	// raw buffers of samples
	StaticAllocatedShortWaveform waveform;	
	/**
	 * Second raw buffer with the same capacity as waveform; this class only hands it out through
	 * getRawBuffer2.
	 */
	StaticAllocatedShortWaveform waveform2;


	/**
	 * All three buffers are sized to the application's maximum buffer length, or to 1,000,000 when
	 * no application instance exists.
	 */
	protected WaveformAnalysisModule()
	{
		int maxBufLength;

		if (null != JIT3App.getApplication())
			maxBufLength = JIT3App.getApplication().getMaxBufLength();
		else
			maxBufLength = 1000000;
			
		waveform = new StaticAllocatedShortWaveform(maxBufLength);
		waveform2 = new StaticAllocatedShortWaveform(maxBufLength);		
		maxEdgesPerChunk = maxBufLength;
		// Capacity in edge times equals the maximum number of samples per chunk.
		primaryMidEdgeBuffer = new double [maxEdgesPerChunk]; 	
	}


	/**
	* Find the edges in the raw buffer
	*/
	protected void findEdgesInWaveform (byte sourceId, byte vrefId, double[] edgeTimes) throws Exception
	{
		// Stays empty unless speed checking is on, and is then used as the prefix of both timing
		// lines.
		String profileString = "";						
		StopWatch stopWatch = new StopWatch();
		
		short[] data = waveform.getData();
		// One-element arrays act as out parameters that the native call fills in.
		byte[] newEdgeStateOut = {0};
		double[] firstEdgeOut = {0};
		double[] lastEdgeOut = {0};
		short[] carryOverBuffer = {0};
		byte[] edgeTypeOut = {0};
		int chunkEdgeCount = 0;
		int numSamples = waveform.getLength();
		boolean speedCheck = JIT3App.isSpeedCheck();
		if (speedCheck)
		{	
			profileString = stopWatch.getLeader();
			stopWatch.reset();
			stopWatch.start();
			System.out.println(profileString + getClass().getName() + ".findEdgesInWaveform()");
		}		
		// The search returns before the native call, so the chunk info is left unchanged and the
		// state from the earlier chunk is still there for the next one.
		if (2 > numSamples)
		{
			if (isVrefReqd(sourceId, vrefId))
			{
				// Only a required reference level gets its edge count reset to zero in the
				// measurement manager.
				setVrefLength(0, sourceId, vrefId);
			}
			return;
		}
		
		String slope = getVrefEdgeSlope(sourceId, vrefId);
		double lowerLevel = getVrefLevel(sourceId, vrefId, (byte)102); //102 = rising edge
		double upperLevel = getVrefLevel(sourceId, vrefId, (byte)101); //101 = falling edge
		double hysteresis = getHysteresis(sourceId);
		// The rising-edge level becomes riseLevel and the falling-edge level becomes fallLevel in
		// the native call.
		short trueLower = getLevelInDL(lowerLevel, sourceId);
		short trueUpper = getLevelInDL(upperLevel, sourceId);
		short hysteresisHigh, hysteresisLow;
		// The hysteresis band is widened outward from whichever level is higher. For example,
		// lower 0.6, upper 0.4 and hysteresis 0.05 give a high bound from 0.65 and a low bound
		// from 0.35; lower 0.4 and upper 0.6 give the same band.
		if(lowerLevel >= upperLevel)	// if inverted
		{
			hysteresisHigh = getLevelInDL(lowerLevel + hysteresis, sourceId);
			hysteresisLow = getLevelInDL(upperLevel - hysteresis, sourceId);
		}
		else
		{
			hysteresisHigh = getLevelInDL(upperLevel + hysteresis, sourceId);
			hysteresisLow = getLevelInDL(lowerLevel - hysteresis, sourceId);
		}
		// The slope is matched without regard to case; a value other than Rise, Fall or Both
		// leaves both flags false.
		boolean findRise = slope.equalsIgnoreCase("Rise") || slope.equalsIgnoreCase("Both");
		boolean findFall = slope.equalsIgnoreCase("Fall") || slope.equalsIgnoreCase("Both");

		// state carried over from the previous chunk handles edges across chunk boundaries
		byte prevChunkEdgeState = getRelevantWfmChunkInfo(sourceId, vrefId).getEdgeState();
		double prevFirstEdge = getRelevantWfmChunkInfo(sourceId, vrefId).getFirstEdge();
		double prevLastEdge = getRelevantWfmChunkInfo(sourceId, vrefId).getLastEdge();
		short carryOverSample = 0;
		if (0 == prevChunkEdgeState)
		{			
			carryOverSample = 0;//if prev chunk didn't end with an edge then no carryover sample
		}
		else
		{
			// Only the first carried-over sample is passed to the native call, even though the
			// buffer can hold more.
			carryOverSample = getRelevantWfmChunkInfo(sourceId, vrefId).getCarryOverBuffer()[0];
		}

		// This cap is passed to the native call instead of edgeTimes.length, so the caller's
		// edgeTimes array is used at whatever size it has.
		int MaxNumEdges = 8000000;
		if (null != JIT3App.getApplication())
			MaxNumEdges = JIT3App.getApplication().getMaxNumEdges();

		// The horizontal offset is the time of sample 0 and the horizontal scale is passed as
		// seconds per sample; the return value is the number of edge times written.
		chunkEdgeCount = nativeFindEdges(
            		data, 
		            numSamples, 
		            trueLower, 
		            trueUpper, 
		            hysteresisLow, 
		            hysteresisHigh, 
		            edgeTimes, 
				     MaxNumEdges, 
		            waveform.getHorizontalOffset(), 
		            waveform.getHorizontalScale(), 
		            findRise, 
		            findFall, 
		            vrefId, 
		            prevChunkEdgeState, 
		            prevFirstEdge, 
		            prevLastEdge, 
		            carryOverSample, 
		            edgeTypeOut,
		            newEdgeStateOut,
		            firstEdgeOut,
		            lastEdgeOut,
		            carryOverBuffer);
		
		// The edge count is reported before the edge type and the chunk state are updated.
		setVrefLength(chunkEdgeCount, sourceId, vrefId);	
		
		// Any value other than 101 or 102 leaves the previously reported edge type unchanged.
		switch (edgeTypeOut[0])
		{
		case 101: //falling edge
			setVrefEdgeType("Fall", sourceId, vrefId);
			break;
		case 102: //rising edge
			setVrefEdgeType("Rise", sourceId, vrefId);
			break;
		}
		
		    // Only the mid reference level updates the length that goes with getPrimaryMidBuffer.
		    if (12 == vrefId)
		    {
			setMidEdgeBufferLength(chunkEdgeCount);			
		    }

		// The native outputs are stored for the next chunk. carryOverBuffer is a new local array
		// on each call, so the stored reference is not shared with an earlier search.
		getRelevantWfmChunkInfo(sourceId, vrefId).setEdgeState(newEdgeStateOut[0]);
		getRelevantWfmChunkInfo(sourceId, vrefId).setCarryOverBuffer(carryOverBuffer);
		getRelevantWfmChunkInfo(sourceId, vrefId).setNumEdgesInChunk(chunkEdgeCount);
		getRelevantWfmChunkInfo(sourceId, vrefId).setFirstEdge(firstEdgeOut[0]);
		getRelevantWfmChunkInfo(sourceId, vrefId).setLastEdge(lastEdgeOut[0]);		

		if (speedCheck)
		{
			stopWatch.stop();
			System.out.println(profileString + "TOTAL: " + stopWatch.getElapsedTime() + "s");
			
		}		

	}//findEdgesInWaveform()
	
	protected void findMidEdgesInWaveform (byte sourceId, double[] edgeTimes) throws Exception
	{
		findEdgesInWaveform(sourceId, (byte)12, edgeTimes);
	}

	public double getChunkStartTime ()
	{
		// Multiplying by sample index 0 reduces this to the horizontal offset, which is the time
		// of the first sample.
		double chunkStartTime = waveform.getHorizontalOffset() + waveform.getHorizontalScale() * 0;
		return chunkStartTime;
	}

	/**
	 * The stop time uses the application's maximum buffer length, not the number of samples
	 * actually in the chunk. For example, offset 0 at 1e-9 s per sample and 1,000,000 samples
	 * gives 1e-3 s. Without an application instance it returns 0.
	 */
	public double getChunkStopTime ()
	{
		double horizontalOffset = waveform.getHorizontalOffset();
		double horizontalScale = waveform.getHorizontalScale();
		double chunkStopTime = 0;
		
		if (null != JIT3App.getApplication())
			chunkStopTime = horizontalOffset + horizontalScale * JIT3App.getApplication().getMaxBufLength(); 
		return chunkStopTime;
	}

	/**
	 * Returns null if the lookup throws, which includes a null application instance causing a
	 * NullPointerException.
	 */
	protected EdgeSelectorToDWAMInterface getEdgeSelector()
	{
		EdgeSelectorToDWAMInterface edgeSelector = null;
		try
		{
			edgeSelector = JIT3App.getApplication().getEdgeSelectorToDWAMInterface();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		return edgeSelector;
	}

	/**
	 * Linear interpolation between sample a at index-1 and sample b at index. Rising example:
	 * a=10, b=30, threshold 20, index 5, scale 1e-9 s, offset 0 gives 1e-9*(4+0.5) = 4.5e-9 s. The
	 * falling formula with a=30, b=10 gives the same fraction.
	 */
	protected double getEdgeTimeData(short a, short b, short threshold, int index, boolean isRising)
	{
		double edgeTime = 0;
		double horizontalOffset = waveform.getHorizontalOffset();
		double horizontalScale = waveform.getHorizontalScale();			
		if (true == isRising) 
		{
			edgeTime = horizontalScale * (
						index - 1
						+ ((double)threshold - a) 
						/ ((double)b - a) )	
						+ horizontalOffset;
		}
		else
		{
			edgeTime = horizontalScale * (
						index - 1
						+ ((double)a - threshold) 
						/ ((double)a - b) )	
						+ horizontalOffset;
		}		
		return edgeTime;		
	}

	/**
	 * Primary and secondary inputs both read the hysteresis of the sequencer's current source; the
	 * qualifier, unknown sources and failures give 0.
	 */
	protected double getHysteresis(byte sourceId)
	{
	    double hysteresis = 0;

	    try
	    {
		JIT3App app = JIT3App.getApplication();
		switch(sourceId)
		{
		case 101: //primary input
		case 102: //secondary input
			String source = app.getSequencer().getCurrentSource();
			hysteresis = getSourceInput().getHysteresis(source);
			break;
		case 103: //qualifier input
			break;
		}
	    }
	    catch (Throwable t)
	    {
		System.out.println(getClass().getName() + ".getHysteresis:");
		handleException(t);
	    }

	    return hysteresis;
	}


	/**
	 * Edge count matching the contents of the mid-edge buffer after a mid-reference search.
	 */
	public int getMidEdgeBufferLength()
	{
		return midEdgeBufferLength;
	}
	
	protected MMToDWAMInterface getMM()
	{
		MMToDWAMInterface measurementManager = null;
		try
		{
			measurementManager = JIT3App.getApplication().getMMToDWAMInterface();
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}

		return measurementManager;
	}	


	/**
	 * Returns the array itself, so callers see later writes; only the first getMidEdgeBufferLength
	 * entries are from the latest mid search.
	 */
	public double[] getPrimaryMidBuffer ()
	{	
		return primaryMidEdgeBuffer;
	}
	
	/**
	 * The secondary and qualifier inputs each have a single chunk info whatever vrefId is passed;
	 * an unknown source, or an unknown vrefId on the primary input, gives null.
	 */
	public WfmChunkInfo getRelevantWfmChunkInfo(byte sourceId, byte vrefId)
	{
		WfmChunkInfo rtInfo = null;
		switch (sourceId)
		{
			case 101: //primary input
				switch (vrefId)
				{
					case 11: //vref low
						rtInfo = primaryLowChunkInfo;
						break;
					case 12: //vref mid
						rtInfo = primaryMidChunkInfo;
						break;
					case 13: //vref high
						rtInfo = primaryHighChunkInfo;
						break;
				}
				break;
			case 102: //secondary input
				rtInfo = secondaryChunkInfo;
				break;
			case 103: //qualifier input
				rtInfo = qualifierChunkInfo;
				break;					
		}
		return rtInfo;
	}


	/**
	 * Returns null for pairs not listed here, such as the secondary input with the low or high
	 * reference level; the qualifier always searches both slopes.
	 */
	protected String getVrefEdgeSlope(byte sourceId, byte vrefId)
	{
	    String slope = null;
	    try
		{
		    switch (sourceId) //source
		    {
		    case 101: //primary input
			switch (vrefId)
			{
			case 13:
			    slope = getEdgeSelector().getPrimaryInputVrefHighSlope();
			    break;
			case 12:
			    slope = getEdgeSelector().getPrimaryInputVrefMidSlope();
			    break;
			case 11:
			    slope = getEdgeSelector().getPrimaryInputVrefLowSlope();
			    break;
			}
			break;
		    case 102: //secondary input	    	
			if (12 == vrefId) //mid
			    slope = getEdgeSelector().getSecondaryInputVrefMidSlope();
			break;
		    case 103: //qualifier input
			if (12 == vrefId) //mid
			    slope = "Both";
			break;
		    }
		}
		catch(Exception exc)
		{
			System.out.println(getClass().getName() + ".getVrefEdgeSlope(): " + System.getProperty("line.separator") + exc.getMessage());
			handleException(exc);
		}
		return slope;	
	}

	/**
	* Gets the slope of the mid vref for the given source
	*/
	protected String getVrefMidEdgeSlope(byte sourceId)
	{
		String slope = null;
		try
		{
			switch (sourceId)
			{
				case 101: //primary input
					slope = getEdgeSelector().getPrimaryInputVrefMidSlope();
					break;
				case 102: //secondary input	
					slope = getEdgeSelector().getSecondaryInputVrefMidSlope();
					break;
				case 103: //qualifier input
					slope = "Both";
					break;	    	
			}
		}
		catch(Exception exc)
		{
			System.out.println(getClass().getName() + ".getVrefMidEdgeSlope(): " + System.getProperty("line.separator") + exc.getMessage());
			handleException(exc);
		}
		return slope;
	}
	
	/**
	* Gets the mid reference level for the given source
	*/
	protected double getVrefMidLevel(byte sourceId)
	{
		double level = 0;
		
		try
		{
			JIT3App app = JIT3App.getApplication();
			JIT3Sequencer sequencer = app.getSequencer();
			String source = sequencer.getCurrentSource();
			if (sequencer.isDeskewState())
			    level = app.getDeskewInputModule().getMidRef(source);
			else		
			    switch (sourceId)
			    {
			    case 101: //primary input
			    case 102: //secondary input
				    level = getSourceInput().getMidRef(source);		
				break;
			    case 103: //qualifier input
				source = app.getQualifierInput().getSource();
				level = getSourceInput().getMidRef(source);
				break;
			    }
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + ".getVrefMidLevel:");
			handleException(t);
		}
		return level;		
	}

	/**
	 * Replaces all five chunk infos with fresh ones (edge state 0, first and last edge -1), which
	 * discards any carry-over between chunks.
	 */
	public void initializeCarryover()
	{
	        primaryMidChunkInfo = new WfmChunkInfo();
		primaryHighChunkInfo = new WfmChunkInfo();
		primaryLowChunkInfo = new WfmChunkInfo();	
		secondaryChunkInfo = new WfmChunkInfo();
		qualifierChunkInfo = new WfmChunkInfo();	
	}
	
	protected boolean isEdgeStateChanged()
	{
		return isEdgeStateChanged;
	}

	/**
	 * The qualifier input always counts as requiring a mid reference level; failures give false.
	 */
	protected boolean isVrefMidReqd(byte sourceId)
	{		
		boolean isReqd = false;
		try
		{
			switch (sourceId)
			{
				case 101: //primary input
					isReqd = getEdgeSelector().isPrimaryInputVrefMidReqd();
					break;
				case 102: //secondary input	    	
					isReqd = getEdgeSelector().isSecondaryInputVrefMidReqd();
					break;
				case 103: //qualifier input
					isReqd = true;
					break;	 
			}
		}
		catch(Exception exc)
		{
			System.out.println(getClass().getName() + ".isVrefMidReqd(): " + System.getProperty("line.separator") + exc.getMessage());
			handleException(exc);
		}
		return isReqd;
	}
	protected void setEdgeStateChanged(boolean b)
	{
		isEdgeStateChanged = b;
	}


	protected void setMidEdgeBufferLength(int length)
	{
		midEdgeBufferLength = length;
	}

	/**
	 * The qualifier input and the secondary low and high levels are not reported to the
	 * measurement manager; errors are printed and swallowed.
	 */
	protected void setVrefLength(int numberOfEdges, byte sourceId, byte vrefId)
	{
		try
		{	
			// qualifier edge locations are updated before the measurement manager gets the edge count
			if (getSequencer().isQualifierOn())
				getDataAllocator().updateQualifierEdgeLocation(sourceId, vrefId);
			
			switch (sourceId)
			{
				case 101: //primary input
					switch (vrefId)
					{
						case 13:
							getMM().setPrimaryInputVrefHighLength(numberOfEdges);
							break;
						case 12:
							getMM().setPrimaryInputVrefMidLength(numberOfEdges);
							break;
						case 11:
							getMM().setPrimaryInputVrefLowLength(numberOfEdges);
							break;
					}
				break;
				case 102: //secondary input	    	
					if (12 == vrefId) //mid
					{
					    getMM().setSecondaryInputVrefMidLength(numberOfEdges);				
					}
				break;			 
			}
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + ".setVrefLength:");
			handleException(t);
		}
	}


	
	/**
	 * Slot index + 1 of the array returned by getQualifierStartEdges holds the mid edge type, the
	 * same offset setVrefEdgeType uses for vref 12.
	 */
	protected void setVrefMidEdgeType(String edgeType, byte sourceId)
	{
	    String source;
	    try
	    {
		switch (sourceId)
		{
			case 101: //primary input
				getMM().setPrimaryInputVrefMidEdgeType(edgeType);
				break;
			case 102: //secondary input	    	
				getMM().setSecondaryInputVrefMidEdgeType(edgeType);
			break;		    
		}

		source = getSequencer().getCurrentSource();
		if (getSequencer().isQualifierOn())
		{
		    String[] q_startEdges = getSourceInput().getQualifierStartEdges(source);
		    int index = getSourceInput().getQualifierIndexForEdgeType(source);
		    q_startEdges[index + 1] = edgeType;
		}
	    }
	    catch(Throwable t)
	    {
		System.out.println(getClass().getName() + ".setVrefMidEdgeType:");
		handleException(t);
	    }	    
	}
	
	/**
	 * Same as setVrefLength with vrefId 12.
	 */
	protected void setVrefMidLength(int numberOfEdges, byte sourceId)
	{
	    try
	    {	
			// qualifier edge locations are updated before the measurement manager gets the edge count
			if (getSequencer().isQualifierOn())
				getDataAllocator().updateQualifierEdgeLocation(sourceId, (byte)12);
			
			switch (sourceId)
			{
				case 101: //primary input
					getMM().setPrimaryInputVrefMidLength(numberOfEdges);
					break;
				case 102: //secondary input	    	
					getMM().setSecondaryInputVrefMidLength(numberOfEdges);
					break;			 
			}
	    }
	    catch(Throwable t)
	    {
		System.out.println(getClass().getName() + ".setVrefMidLength:");
		handleException(t);
	    }
	}

	/**
	 * Returns null and prints the error if the application lookup throws.
	 */
	public SourceInputInterface getSourceInput()
	{
		SourceInputInterface sourceInput = null;
	    
		try
		{
			sourceInput = JIT3App.getApplication().getSourceInput();
		}
		catch(Exception exc)
		{
			System.out.println(getClass().getName() + ".getSourceInput(): " + System.getProperty("line.separator") + exc.getMessage());
			handleException(exc);
		}    
		return sourceInput;	
	}

	public StaticAllocatedShortWaveform getRawBuffer() { return waveform; }
	public StaticAllocatedShortWaveform getRawBuffer2() { return waveform2; }
	
    /**
     * Null when no application instance exists.
     */
    public DataAllocator getDataAllocator()
    {
		DataAllocator dataAlloc = null;
		if (null != JIT3App.getApplication())
			dataAlloc = JIT3App.getApplication().getMeasurement().getDataAllocator();
		return dataAlloc;
    }

	protected JIT3Sequencer getSequencer()
	{
		JIT3Sequencer sequencer = null;
		if (null != JIT3App.getApplication())
			sequencer = JIT3App.getApplication().getSequencer();
		return sequencer;
	}          		

	/**
	* Converts a level to digitizer levels of the raw buffer
	*/
	protected short getLevelInDL(double level, byte sourceId)
	{
		// The double-to-short cast truncates toward zero; levels beyond the short range are clamped
		// to its ends. For example, level 0.5, offset 0 and scale 0.01 give 50.
		return (short)Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (level + waveform.getVerticalOffset()) / waveform.getVerticalScale()));
	}

	/**
	 * Edge type 102 selects the rising references and any other value selects the falling ones.
	 * Low and high levels exist only for the primary input, and every other combination gives 0.
	 * In the deskew state the mid level ignores the edge type.
	 */
	protected double getVrefLevel(byte sourceId, byte vrefId, byte edgeType)
	{
		double level = 0;

		try
		{
			JIT3App app = JIT3App.getApplication();
			JIT3Sequencer sequencer = app.getSequencer();
			String source = sequencer.getCurrentSource();
			switch (vrefId)
			{
				case 11: //vref low
					if (101 == sourceId)
					{
						if (102 == edgeType) //rising edge
							level = getSourceInput().getLowRef(source);
						else
							level = getSourceInput().getFallLowRef(source);
					}
					break;
				case 12: //vref mid
					if (sequencer.isDeskewState())
						level = app.getDeskewInputModule().getMidRef(source);
					else
						switch (sourceId)
						{
							case 101: //primary input
							case 102: //secondary input
								if (102 == edgeType) //rising edge
									level = getSourceInput().getMidRef(source);
								else
									level = getSourceInput().getFallMidRef(source);
								break;
							case 103: //qualifier input
								level = getSourceInput().getMidRef(app.getQualifierInput().getSource());
								break;
						}
					break;
				case 13: //vref high
					if (101 == sourceId)
					{
						if (102 == edgeType) //rising edge
							level = getSourceInput().getHighRef(source);
						else
							level = getSourceInput().getFallHighRef(source);
					}
					break;
			}
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + ".getVrefLevel:");
			handleException(t);
		}
		return level;
	}

	/**
	 * Mirrors the source and reference-level pairs of getVrefEdgeSlope; any other pair, or an
	 * exception, gives false.
	 */
	protected boolean isVrefReqd(byte sourceId, byte vrefId)
	{
		boolean isReqd = false;
		try
		{
			switch (sourceId)
			{
				case 101: //primary input
					switch (vrefId)
					{
						case 11:
							isReqd = getEdgeSelector().isPrimaryInputVrefLowReqd();
							break;
						case 12:
							isReqd = getEdgeSelector().isPrimaryInputVrefMidReqd();
							break;
						case 13:
							isReqd = getEdgeSelector().isPrimaryInputVrefHighReqd();
							break;
					}
					break;
				case 102: //secondary input
					if (12 == vrefId) //mid
						isReqd = getEdgeSelector().isSecondaryInputVrefMidReqd();
					break;
				case 103: //qualifier input
					if (12 == vrefId) //mid
						isReqd = true;
					break;
			}
		}
		catch(Exception exc)
		{
			System.out.println(getClass().getName() + ".isVrefReqd(): " + System.getProperty("line.separator") + exc.getMessage());
			handleException(exc);
		}
		return isReqd;
	}

	/**
	 * Within the qualifier start edges, high sits at the source's index, mid at index + 1 and low
	 * at index + 2. For example, index 3 and mid write slot 4.
	 */
	protected void setVrefEdgeType(String edgeType, byte sourceId, byte vrefId)
	{
		try
		{
			// position of this vref in the qualifier start edges, relative to the source's index
			int offset = 0;
			switch (sourceId)
			{
				case 101: //primary input
					switch (vrefId)
					{
						case 11:
							getMM().setPrimaryInputVrefLowEdgeType(edgeType);
							offset = 2;
							break;
						case 12:
							getMM().setPrimaryInputVrefMidEdgeType(edgeType);
							offset = 1;
							break;
						case 13:
							getMM().setPrimaryInputVrefHighEdgeType(edgeType);
							break;
					}
					break;
				case 102: //secondary input
					switch (vrefId)
					{
						// The secondary low level only sets the offset; the measurement manager is
						// not told its edge type.
						case 11:
							offset = 2;
							break;
						case 12:
							getMM().setSecondaryInputVrefMidEdgeType(edgeType);
							offset = 1;
							break;
					}
					break;
			}

			String source = getSequencer().getCurrentSource();
			if (getSequencer().isQualifierOn())
			{
				String[] q_startEdges = getSourceInput().getQualifierStartEdges(source);
				int index = getSourceInput().getQualifierIndexForEdgeType(source);
				q_startEdges[index + offset] = edgeType;
			}
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + ".setVrefEdgeType:");
			handleException(t);
		}
	}

	/**
	 * Prints the stack trace to standard output.
	 */
	private void handleException(Throwable t)
	{
		t.printStackTrace(System.out);
	}
}
