/*
 * Finds signal transitions in the current raw waveform chunk for the data input and passes their
 * settings on, through one shared instance whose edge buffers persist between calls.
 * processRawBuffer is the main entry: for FALLING_EDGE it asks the edge selector whether high or
 * low reference edges are needed, then searches either all three reference levels or only the mid
 * level, while RISING_EDGE searches only the mid level into the secondary buffer. The deskew
 * methods run the same mid search and need the raw buffer set first. Only FALLING_EDGE reaches the
 * reference levels, slopes and measurement settings; other types get null, 0.0 or false.
 */
package tek.apps.dso.jit3.wam;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.interfaces.DWAMToMMInterface;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;

/*
 * This class serves to find transitions from a raw buffer. It is used by
 * the Sequencer to accomplish this routine. The three edge
 * buffers contain information of low, mid, and hi ref edge locations
 */
public final class DataWaveformAnalysisModule
extends WaveformAnalysisModule
implements DWAMToSequencerInterface, DWAMToMMInterface, WAMConstants
{
   /**
    * Created on first use by the synchronized getter below and never reset here, so all callers
    * share one set of buffers.
    */
   private static DataWaveformAnalysisModule fieldDataWaveformAnalysisModule = null;
   /**
    * Receives mid-level edges for RISING_EDGE searches; the primary mid buffer used for
    * FALLING_EDGE is inherited.
    */
   private double [] secondaryMidEdgeBuffer;
   private double [] primaryHighEdgeBuffer;
   private double [] primaryLowEdgeBuffer;

   /**
    * NOTE : This constructor is private to enforce singleton. Please do not
    * make it public.
    */
   private DataWaveformAnalysisModule()
   {
      super();
      // allocate buffers
      secondaryMidEdgeBuffer     = new double[maxEdgesPerChunk];
	  primaryHighEdgeBuffer     = new double[maxEdgesPerChunk];
	  primaryLowEdgeBuffer      = new double[maxEdgesPerChunk];
	 
	  // Each of the four chunk-info fields is inherited and given a fresh object here, so none is
	  // null once construction ends.
	  primaryMidChunkInfo       = new WfmChunkInfo();
      primaryHighChunkInfo      = new WfmChunkInfo();
      primaryLowChunkInfo       = new WfmChunkInfo();
      secondaryChunkInfo  		= new WfmChunkInfo();
   }

   /**
    * Runs the same edge type through three searches of the current chunk, one per reference level,
    * each writing its own buffer in the order mid, low, high.
    */
   protected void findAllEdgesInWaveform2(byte edgeType)throws Exception
   {
      findEdgesInWaveform(edgeType, REF_MID_EDGE, primaryMidEdgeBuffer);
      findEdgesInWaveform(edgeType, REF_LOW_EDGE, primaryLowEdgeBuffer);
	  findEdgesInWaveform(edgeType, REF_HIGH_EDGE,primaryHighEdgeBuffer);
   }

   // this method initiates a transition search for the primary deskew
   // the raw buffer must have been set.
   public void findEdgesForPrimDeskew() throws Exception
   {
   		// Passes RISING_EDGE as the search type but stores results in the buffer that
   		// getRelevantEdgeBuffer maps to FALLING_EDGE, which is the primary mid buffer.
   		findMidEdgesInWaveform(RISING_EDGE, getRelevantEdgeBuffer(FALLING_EDGE));
   }

   // this method initiates a transition search for the secondary deskew
   // the raw buffer must have been set.
   public void findEdgesForSecDeskew() throws Exception
   {
   		// Both the type and the buffer follow RISING_EDGE here, so results land in the secondary
   		// mid buffer, the same buffer that processRawBuffer(RISING_EDGE) fills.
   		findMidEdgesInWaveform(RISING_EDGE, getRelevantEdgeBuffer(RISING_EDGE));
   }

   /**
   	 * Returns the singleton instance of the DataWaveformAnalysisModule class.
   	 * @return the singleton instance of the DataWaveformAnalysisModule class
   	 */
   public static synchronized DataWaveformAnalysisModule getDataWaveformAnalysisModule()
   {
      // The check and the creation both run under the class lock, so concurrent first calls still
      // build only one instance.
      if (null == fieldDataWaveformAnalysisModule)
      {
         fieldDataWaveformAnalysisModule = new DataWaveformAnalysisModule();
      }
     return fieldDataWaveformAnalysisModule;
   }
   // this method returns the values of primary high buffer
   public double[] getPrimaryHighBuffer()
   {
      return primaryHighEdgeBuffer;
   }

   public double[] getPrimaryLowBuffer()
   {
      return primaryLowEdgeBuffer;
   }

   public StaticAllocatedShortWaveform getRawBuffer()
   {
   		// Returns the inherited waveform object that the edge searches read.
   		return waveform;
   }
   // this method returns the mid edge buffer belonging to the given edge type
   protected double[] getRelevantEdgeBuffer(byte edgeType)
   {
   	  double [] buffer = null;
   	  // Maps 101 and 103 to the primary mid buffer and 102 to the secondary one; 103 is the value
   	  // the qualifier module passes. Any other value returns null.
   	  switch(edgeType)
   	  {
   	  case FALLING_EDGE:
   		buffer = primaryMidEdgeBuffer;
   		break;
   	  case RISING_EDGE:
   	    buffer = secondaryMidEdgeBuffer;
   	    break;
   	  case 103:
   	  	buffer = primaryMidEdgeBuffer;
   	  	break;
   	  default:
   	  	break;
   	  }
   	  return buffer;
   }

   public double[] getSecondaryMidBuffer()
   {
      return secondaryMidEdgeBuffer;
   }

   protected String getVrefHighEdgeSlope(byte edgeType)
   {
   		String slope = null;
   		// Only FALLING_EDGE reads a slope from the edge selector; every other type returns null,
   		// and getVrefLowEdgeSlope follows the same rule.
   		switch(edgeType)
   		{
   		case FALLING_EDGE:
   			slope = getEdgeSelector().getPrimaryInputVrefHighSlope();
   			break;
   		default:
   			break;
   		}
   		return slope;
   }

   protected double getVRefHighLevel(byte edgeType)
   {
			double level = 0.0;
			try
			{
				JIT3App application = JIT3App.getApplication();
				// With no application object the lookup is skipped and 0.0 is returned.
				if (null != application)
				{
					switch(edgeType)
					{
						case FALLING_EDGE:
 						JIT3Sequencer sequencer = application.getSequencer();
					  	String source = sequencer.getCurrentSource();
					  	// The reference is looked up by the sequencer's current source name, so
					  	// the result depends on which source the sequencer is handling at call
					  	// time.
					  	level = getSourceInput().getHighRef(source);
					  	break;
						default:
						break;
				 	}
				}
			}
			catch(Exception e)
			{
		      // Failures are logged rather than rethrown; level keeps 0.0 when the lookup throws,
		      // so callers receive 0.0.
		      System.out.println(getClass().getName()+".getVRefHighLevel(): " +
		      									System.getProperty("line.separator") +
		       									e.getMessage());
		      e.printStackTrace();
			}
      return level;
   }

   protected String getVrefLowEdgeSlope(byte edgeType)
   {
   		String slope = null;
   		switch(edgeType)
   		{
   		case FALLING_EDGE:
   			slope = getEdgeSelector().getPrimaryInputVrefLowSlope();
   			break;
   		default:
   			break;
   		}
   		return slope;
   }

   protected double getVRefLowLevel(byte edgeType)
   {
			double level = 0.0;
			try
			{
				JIT3App application = JIT3App.getApplication();
				// A null application makes the FALLING_EDGE branch throw, which the catch below
				// turns into a logged message and a 0.0 result.
				switch(edgeType)
				{
				case FALLING_EDGE:
					JIT3Sequencer sequencer = application.getSequencer();
					String source = sequencer.getCurrentSource();
					level = getSourceInput().getLowRef(source);
					break;
				default:
					break;
				}
			}
			catch(Exception e)
			{
		    	System.out.println(getClass().getName()+".getVRefLowLevel(): " +
		      							System.getProperty("line.separator") +
		       							e.getMessage());
		      	e.printStackTrace();
			}
     		return level;
   }

   // decides if vref high edge is required based on the type of measurement requested
   protected boolean isVrefHighReqd(byte edgeType)
   {
   		// Only FALLING_EDGE consults the edge selector; any other type is reported as not needing
   		// a high reference edge.
   		boolean required = false;
   		switch(edgeType)
   		{
   		case FALLING_EDGE:
   			required = getEdgeSelector().isPrimaryInputVrefHighReqd();
   			break;
   		default:
   			break;
   		}
   		return required;
   }

   protected boolean isVrefLowReqd(byte edgeType)
   {
   		boolean required = false;
   		switch(edgeType)
   		{
   		case FALLING_EDGE:
   			required = getEdgeSelector().isPrimaryInputVrefLowReqd();
   			break;
   		default:
   			break;
   		}
   		return required;
   }

   // This method does the findings transition edges from a raw buffer
   public void processRawBuffer(byte edgeType) throws Exception
   {
		switch(edgeType)
		{
		case FALLING_EDGE:
    		// Either reference being required triggers all three searches, so both the low and the
    		// high buffers are refilled even when only one of them is needed.
    		if(isVrefHighReqd(edgeType) || isVrefLowReqd(edgeType))
    		{
    			findAllEdgesInWaveform2(edgeType);
    		}
    		else
    		{
      			findMidEdgesInWaveform(edgeType, getPrimaryMidBuffer());
    		}
			break;
		case RISING_EDGE:
    		findMidEdgesInWaveform(edgeType, getSecondaryMidBuffer());
			break;
		default:
			break;
		}
   }

   protected void setVrefHighEdgeType(String edge, byte edgeType)
   {
      try
      {
			switch(edgeType)
			{
				case FALLING_EDGE:
      				getMM().setPrimaryInputVrefHighEdgeType(edge);
					break;
				default:
					break;
			}
	  		// This qualifier update runs for every edge type, unlike the measurement update above,
	  		// which only FALLING_EDGE reaches.
	  		JIT3Sequencer sequencer = JIT3App.getApplication().getSequencer();
      		SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
      		String currSource = sequencer.getCurrentSource();
      		if (sequencer.isQualifierOn())
      		{
      	 		// The high edge is stored at the index the source input gives for the current
      	 		// source, for example slot 1 when that index is 1.
      	 		JIT3App.getApplication().getSourceInput().getQualifierStartEdges(currSource)[sourceInput.getQualifierIndexForEdgeType(currSource)] = edge;
      		}
      }
      catch(Exception e)
      {
          System.out.println(getClass().getName()+".setVrefHighEdgeType(): " +
          										System.getProperty("line.separator") +
          										e.getMessage());
          e.printStackTrace();
      }
   }

   protected void setVrefHighLength(int numXs, byte edgeType)
   {
      try
      {
      	// While the qualifier is on, the data allocator is told to update the high reference edge
      	// location before the length is sent to the measurement object; this step runs for any
      	// edge type.
      	if (getSequencer().isQualifierOn())
		{
        // Notify DAM to update the location for edge
			getDataAllocator().updateQualifierEdgeLocation(edgeType, REF_HIGH_EDGE);
		}
   		switch(edgeType)
   		{
   		case FALLING_EDGE:
	   	    getMM().setPrimaryInputVrefHighLength(numXs);
	   	    break;
   		default:
   			break;
   		}
	  }
      catch(Exception e)
      {
        System.out.println(getClass().getName()+".setVrefHighLength: " +
        									System.getProperty("line.separator") +
        									e.getMessage());
        e.printStackTrace();
      }
   }

   protected void setVrefLowEdgeType(String edge, byte edgeType)
   {
      try
      {
			switch(edgeType)
			{
				case FALLING_EDGE:
		      		getMM().setPrimaryInputVrefLowEdgeType(edge);
					break;
				default:
					break;
			}
	  		JIT3Sequencer sequencer = JIT3App.getApplication().getSequencer();
      		SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
      		String currSource = sequencer.getCurrentSource();
      		if (sequencer.isQualifierOn())
      		{
      	 		// The low edge goes two slots after the high edge's slot, so an index of 1 puts
      	 		// the high edge at slot 1 and the low edge at slot 3.
      	 		JIT3App.getApplication().getSourceInput().getQualifierStartEdges(currSource)[sourceInput.getQualifierIndexForEdgeType(currSource) + 2] = edge;
      		}
      }
      catch(Exception e)
      {
          System.out.println(getClass().getName()+".setVrefLowEdgeType(): " +
          									System.getProperty("line.separator") +
          									e.getMessage());
          e.printStackTrace();
      }
   }

   protected void setVrefLowLength(int numXs, byte edgeType)
   {
      try
      {
      	// Same order as in setVrefHighLength, with REF_LOW_EDGE naming the level whose qualifier
      	// location is updated.
      	if(getSequencer().isQualifierOn())
	  	{	
          // Notify DAM to update the location for edge
          getDataAllocator().updateQualifierEdgeLocation(edgeType, REF_LOW_EDGE);
	  	}	      	
     	  switch(edgeType)
     	  {
     	  case FALLING_EDGE:
       		getMM().setPrimaryInputVrefLowLength(numXs);
       		break;
     	  default:
       		break;
     	  }
      }
      catch(Exception e)
      {
        System.out.println(getClass().getName()+".setVrefLowLength: " +
        									System.getProperty("line.separator") +
        									e.getMessage());
        e.printStackTrace();
      }
   }

 

	/**
	 * Method to get a reference to the raw data buffer.
	 * 
	 * @return StaticAllocatedShortWaveform
	 */
	public StaticAllocatedShortWaveform getRawBuffer2()
	{
	// Delegates unchanged to the inherited method.
	return super.getRawBuffer2();	
	}
}
