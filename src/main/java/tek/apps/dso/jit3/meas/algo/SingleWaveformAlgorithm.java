package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.dso.meas.AbstractMeasurement;
import tek.util.StopWatch;

/**
 * Base for measurements on one source's mid-reference edges. Edges can be carried over between
 * waveform chunks.
 */
public abstract class SingleWaveformAlgorithm extends JIT3Algorithm {

  protected double[] lastCarryOverEdge;

  protected int carryOver;

  // array of new edges
  protected double [] newEdgeBuffer;

  protected int newEdgeLength;
  
  

  // the array index where the edge results will start
  protected int startIndex;
  // the increment the indexes will use.  will be 1 if a specific edge type is specified,
  // 2 otherise.
  protected int increment;
  // index of the source's first edge in the edge array
  protected int offset;  
  
  public SingleWaveformAlgorithm(AbstractMeasurement abstractMeasurement) {
    super(abstractMeasurement);
  }

  /**
   * Counts usable edges plus carried-over edges. Example: step 2, 7 edges, start 1 gives (7+1)/2 -
   * 1 = 3 (indices 1, 3, 5). An even length gives half the edges regardless of start.
   */
  protected int getEdgeBufferLength()
  {
      if (increment == 1){
          return newEdgeLength - startIndex + carryOver;
      } else {
          if (newEdgeLength % 2 == 0){
              return newEdgeLength / 2 + carryOver;
          } else{
              return (newEdgeLength + 1) / 2 - startIndex + carryOver;          
          }
      }
  }

  protected int getIncrement() {
     return increment;
    }
  
  protected int getStartIndex() {
     return startIndex;
    }
  
  /**
   * Clamps the index to the last edge and then to the array bounds, so out-of-range requests
   * return an edge rather than throwing.
   */
  protected double getEdgeDataAt(int i)
  { 	   
    i = startIndex + i * increment;  
	    
    if(i < 0) i = 0;  
    if(i < newEdgeLength) i += 0;
    else i = newEdgeLength - 1;
    
    i += offset;
    
    if (i < 0) 
    	i = 0;
    else 
    	if (i > newEdgeBuffer.length - 1)
    		i = newEdgeBuffer.length - 1;
    
    return newEdgeBuffer[i];
  }
  
  public void newExecute()
  {
	StopWatch stopwatch = new StopWatch();
    boolean flag = JIT3App.getApplication().isSpeedCheck();
    String s = "";
    if(flag)
    {
    s = stopwatch.getLeader();
    stopwatch.reset();
    stopwatch.start();
    System.out.println((new StringBuffer()).append(s).append(getClass().getName()).append(".newExecute()").toString());
    }
    // Cleared on each run and set again below when there are too few edges.
    this.stopRequested = false;
    
    // ensure local popLimit points to current pool size
    popLimit = (JIT3App.getApplication()).getPopLimit().getPopLimit();

    // allocate and fill local new edge buffer
    DataAllocator dataAlloc = getDataAllocator();

    // Only one source is requested; the second slot is null with code 0.
    dataAlloc.getSources( new String[] {getSource1(), null },
			  new byte[] { 12, 0 });
    if(getSequencer().isStopRequested())
      return;

    newEdgeBuffer = dataAlloc.getEdgeArray();
    if (JIT3App.getApplication().getSourceInput().isPrimary(this.getSource1()) == true){
        newEdgeLength = getPrimaryInputVrefMidLength(getSource1());
    }
    else{
        newEdgeLength = getSecondaryInputVrefMidLength(getSource1());    	
    }
    
    
    if (newEdgeLength > getDataAllocator().getEdgeArrayLengthLimit()) {
      newEdgeLength = getDataAllocator().getEdgeArrayLengthLimit();
    }

    // There are too few edges when none exist, or when one exists under "Both" slopes and its type
    // differs from the clock edge. toFewEdges fires only on the last chunk with empty statistics.
    if ((0 == newEdgeLength) || 
	((1 == newEdgeLength) &&
	 (getEdgeSelector().getPrimaryInputVrefMidSlope().equals("Both")) &&
	  !getPrimaryInputVrefMidEdgeType(getSource1()).equals( getClockEdge()))) 
      {
	if(true == isLastWaveformChunk() && 0 == getStatistics().getPopulation()) {
	  toFewEdges();
	}
	this.stopRequested=true;
	return;
      }
        
    this.setupIndexIncrement();
    if (offset == -1) {return;}//there is no source available
    
    if (JIT3App.getApplication().getSequencer().isQualifierOn() == true){
    	qualifierZones = JIT3App.getApplication().getSourceInput().
						getQualifierEdgeLocations(getSource1()).length/3;
    }
    else{
  	  qualifierZones = 1;
    }
    
    if(flag)
    {
        stopwatch.stop();
        System.out.println((new StringBuffer()).append(s).append("TOTAL: ").append(stopwatch.value()).append("s").toString());
    }
  }  
  

  /**
   * Carry-over from the previous waveform must not be reused.
   */
  public void newWaveform()
  {
    carryOver = 0;   
    super.newWaveform();
   }
  

  public abstract void setupIndexIncrement();
  
  void setIncrement(int value) {
	  
      this.increment = value;
  }
  
  
  void setStartIndex(int value) {
	  
	  this.startIndex = value;
  }
  
  
  //picks the start index for a qualifier zone from the edge types of its first edges
  public void setupIndexIncrementQualifier(String qualifierEdgeType, String trEdgeType)
  {    
	  startIndex = 0;
      
      //Mid * Q = Both -> then look at edge index = other edge index
    if ((getEdgeSelector().getPrimaryInputVrefMidSlope().equals("Both"))) {
        if ((null != qualifierEdgeType)) {
          if (!qualifierEdgeType.equals(trEdgeType)) {
            startIndex = 1;
          }
        } 
      } 
  }
  
  //this method returns the number of edges in the edge buffer
  public int getEdgeBufferLength(int nIdEdge, int j){
	  
	  int i = j + 3 * nIdEdge;
	  
	  getSourceInput().getQualifierEdgeLocations(getSource1());
	  
	  if (increment == 1)
          return newEdgeLength - startIndex;
      else{
          if (newEdgeLength % 2 == 0)
              return newEdgeLength / 2;
          else
          	return (newEdgeLength + 1) / 2 - startIndex;
      }
	  
  }
}
