package tek.apps.dso.jit3.wam;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.interfaces.QWAMToSequencerInterface;

/**
 * Finds the edges of the qualifier waveform.
 */
public final class QualifierWaveformAnalysisModule
extends WaveformAnalysisModule
implements QWAMToSequencerInterface

{
  private static QualifierWaveformAnalysisModule fieldQualifierWaveformAnalysisModule = null;
  private String firstEdgeType;
  /**
   * NOTE : This constructor is private to enforce singleton. Please do not
   * make it public.
   */
  private QualifierWaveformAnalysisModule()
  {
    super();

    // Stays null until setVrefEdgeType is first called.
    firstEdgeType           = null;
   	qualifierChunkInfo      = new WfmChunkInfo();
  }
  
  	/**
   	 * Returns the first edge type for the qualifier
   	 * @return String
   	 */
	public String getFirstEdgeType()
	{
		return firstEdgeType;
	}
	
	public double[] getMidEdgeBuffer()
	{
		return primaryMidEdgeBuffer;
	}

	/** 
	 * Returns the qualifier raw buffer
	 * @return StaticAllocatedShortWaveform
	 */
	public StaticAllocatedShortWaveform getQualifierRawBuffer()
	{
		return waveform;
	}
  
  /**
   * Returns the singleton instance of the QualifierWaveformAnalysisModule class.
   * @return the singleton instance of the QualifierWaveformAnalysisModule class
   */
  public static synchronized QualifierWaveformAnalysisModule getQualifierWaveformAnalysisModule()
  {
    if (null == fieldQualifierWaveformAnalysisModule)
    {
      fieldQualifierWaveformAnalysisModule = new QualifierWaveformAnalysisModule();
    }
    return fieldQualifierWaveformAnalysisModule;
  }
  
   public void processQualifierChunk() throws Exception
   {
   	  // find the mid edges of the qualifier waveform
      findMidEdgesInWaveform((byte) 103,getPrimaryMidBuffer());
   }
   
   	 /**
   	  * Sets the firstEdgetype
   	  * @param edge
   	  */
   	protected void setFirstEdgeType(String edge)
   	{
   		firstEdgeType = edge;
   	}

     // only records the edge type as the first edge type of the qualifier
   	protected void setVrefEdgeType(String edgeType,byte addEdge, byte referenceLevel)
   	{
   		// addEdge and referenceLevel are ignored. Each call replaces the stored value, so the
   		// latest call wins.
   		setFirstEdgeType(edgeType);
   	}
}
