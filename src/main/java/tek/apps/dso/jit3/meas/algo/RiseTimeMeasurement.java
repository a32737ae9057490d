package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

/**
 * Rise time for one source: each result is a high-reference edge time minus the latest
 * low-reference edge before it. Low edges come from newEdgeBuffer1; high edges come from the
 * inherited newEdgeBuffer.
 */
public class RiseTimeMeasurement extends SingleWaveformAlgorithm {

  protected static int MAX_CARRY_OVER = 1; // maximum number of edges to carry over to the next waveform
  
  protected static int MIN_EDGES_REQUIRED = 1; // at least one of each type of edge required


  // array of new edges
  protected double [] newEdgeBuffer1;

  protected int newEdgeLength1;

  // the array index where the edge results will start
  protected int startIndex1;
  // the increment the indexes will use.  will be 1 if a specific edge type is specified,
  // 2 otherise.
  protected int increment1;
  

  protected int oldStartIndex;

  
  protected boolean startAnalysis = false;
  
  // offset to get to the first low reference edge in the edge array
  protected int offset1;

  public RiseTimeMeasurement(AbstractMeasurement abstractMeasurement) {
    super(abstractMeasurement);
  }
  
  /**
   * Pairs available are limited by the shorter list, and only the low list counts carried-over
   * edges. Example: high 10 edges, start 1, step 2 gives 4; low 9 edges, start 0, carryOver 1,
   * step 2 gives 5; the result is 4.
   */
  protected int getEdgeBufferLength(){
	    int i = (newEdgeLength - startIndex) / increment;
	    int j = (newEdgeLength1 - startIndex1 + carryOver) / increment1;
        return (i < j ? i : j);
  	}

  /**
   * Positions below carryOver read saved edges. After that, even positions read low edges and odd
   * positions read high edges, one pair per two positions. Example: carryOver 1, i 4 gives pair 1,
   * so it reads the low edge at startIndex1 + increment1 + offset1.
   */
  protected double getEdgeDataAt(int i) {
	  if (i < carryOver) {
	      return lastCarryOverEdge[i];
	    }
	  int k = ((i - carryOver)/2) * increment;
	  int l = ((i - carryOver)/2) * increment1;
	  
	  if (0 == i % 2) {
		  return newEdgeBuffer1[startIndex1 + l + offset1];
	  } else {
		  return newEdgeBuffer[startIndex + k + offset];
	  }
  }

  public String getName()
  {
    if (null == name) {
      name = "RISE" + getNextSlot();
    }
    return name;
  }
  

  /**
   * Sums the high, low and carried-over counts. An odd list starting at an even index gets one
   * extra. Example: 7 edges, start 0, step 2 gives 7/2 + 1 = 4 (indices 0, 2, 4, 6).
   */
  protected int getUsedEdgeBufferLength(){
	  int i = 0;
	  if(newEdgeLength % 2 == 0)
	  {
		  i = (newEdgeLength - startIndex + increment - 1) / increment;
	  }
	  else
	  {
		  if(startIndex % 2 == 0)
           i = (newEdgeLength - startIndex + increment - 1) / increment;
		  else
	       i = (newEdgeLength - startIndex) / increment;
	  }
	  int j;
	  if(newEdgeLength1 % 2 == 0){
		  j = newEdgeLength1/increment1;
	  }
	  else{
		if(startIndex1 == 0)
			j = (newEdgeLength1 + increment1 - 1)/increment1;
		else
			j = newEdgeLength1/increment1;
	  }
      return i + j + carryOver;
  } 

  public String getValueUnits()
  {
    return "s";
  }

  public void initialize()
  {
    super.initialize();
    this.setObjectID(ObjectIDs.ID_RISE);
    
    // Sized by MAX_CARRY_OVER, so at most that many low edges survive into the next chunk.
    lastCarryOverEdge = new double[MAX_CARRY_OVER];
  }

  public void newExecute()
  {
    // ensure local popLimit points to current pool size
    popLimit = (JIT3App.getApplication()).getPopLimit().getPopLimit();

    // allocate and fill local new edge buffer
    DataAllocator dataAlloc = getDataAllocator();

    // The byte codes here must match those passed to getSourceIndex in setupIndexIncrement, which
    // locate each list via offset and offset1.
    dataAlloc.getSources(new String[] { getSource1(), getSource1()},
			 new byte[] { 13, 11 });

    if(getSequencer().isStopRequested())
      return;
       
    newEdgeBuffer = dataAlloc.getEdgeArray();  ///high reference edges
    newEdgeLength = getPrimaryInputVrefHighLength(getSource1());

    newEdgeBuffer1 = dataAlloc.getEdgeArray();  ///low reference edges
    newEdgeLength1 = getPrimaryInputVrefLowLength(getSource1());
    
    // Both lengths are capped to the allocator limit so later indexing stays inside the edge
    // array.
    if (newEdgeLength > getDataAllocator().getEdgeArrayLengthLimit()) {
        newEdgeLength = getDataAllocator().getEdgeArrayLengthLimit();
      }

    if (newEdgeLength1 > getDataAllocator().getEdgeArrayLengthLimit()) {
        newEdgeLength1 = getDataAllocator().getEdgeArrayLengthLimit();
      }

    this.setupIndexIncrement();
    
    // getSourceIndex gives -1 when the source has no data; no results are produced.
    if(offset == -1 || offset1 == -1){
        return; // no sources
    }
    
    if(getSequencer().isStopRequested())
        return; // aborted
    
    int minSize = getEdgeBufferLength();
    
    // Without at least one low/high pair, only toFewEdges is called.
    if (MIN_EDGES_REQUIRED > minSize) {
      toFewEdges(); 
    }
    else {   
      // total edge counts; the fields hold the counts of the current qualifier zone
      int edgeBufferLength = newEdgeLength;

      int edgeBufferLength1 = this.newEdgeLength1;
        
      SourceInputInterface sourceInput = getSourceInput();
      
      clearResults();
      
      StaticAllocatedDoubleData results = getResults();
      StaticAllocatedDoubleData resultsPosition = getResultsPosition();
      
      int count = 0;
      qualifierGoodResultsNum = count;
      
      int edgeIndex1 = startIndex;
      int edgeIndex2 = startIndex1;
      
      // whe first waveform is valid we start computing with the given edge.
      // by default we start looking at edges numbered 0, but if the first
      // needs to be a rising edge, and our waveform begins with a falling edge
      // we go to 1.
      // if the first waveform is invalid, we can start (carry-over zone) with any edge
      
      for (int qualifierZone = 0; qualifierZone < qualifierZones; qualifierZone++){
    	  
    	  ///setup edge selectors according to qualifier
          if (JIT3App.getApplication().getSequencer().isQualifierOn() == true){
          	// Qualifier locations hold three entries per zone. The last zone runs up to the totals
          	// saved above; the others run up to the next zone's entries.
          	if (qualifierZone == qualifierZones - 1){
          	    //in case of last qualifier zone
          		//number of edges up to the end
          		newEdgeLength = edgeBufferLength - 
                                        sourceInput.getQualifierEdgeLocations(getSource1())[3*qualifierZone];
          		newEdgeLength1 = edgeBufferLength1 - 
                                sourceInput.getQualifierEdgeLocations(getSource1())[3*qualifierZone + 2];
          	}
          	else{
          		//distance to next qualifier zone
          		newEdgeLength = sourceInput.getQualifierEdgeLocations(getSource1())[3*(qualifierZone + 1) + 2]  -  
                                        sourceInput.getQualifierEdgeLocations(getSource1())[3*qualifierZone];
          		newEdgeLength1 = sourceInput.getQualifierEdgeLocations(getSource1())[3*(qualifierZone + 1)]  -  
                sourceInput.getQualifierEdgeLocations(getSource1())[3*qualifierZone + 2];
          	}
          	// This resets only startIndex; startIndex1 keeps the value set by setupIndexIncrement.
          	this.setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(getSource1())[3*qualifierZone], 
          	        sourceInput.getQualifierStartEdges(getSource1())[3*qualifierZone + 2]);
          	edgeIndex1 = startIndex;
          	edgeIndex2 = startIndex1;

          	//get the maximum possible population according to current parameters (qualifier)
    	    minSize = getEdgeBufferLength();            		
      		// A zone that cannot form a pair produces nothing; the offsets still move past it.
      		if (MIN_EDGES_REQUIRED > minSize){
                offset += newEdgeLength;
                offset1 += newEdgeLength1;
                continue;
        	}
          }      	  
        
          /// first computing can use the value that was stored at the end of the previous execution..    
          if (edgeIndex2 < 0)  
              {
                // A negative edgeIndex2 points into lastCarryOverEdge: -1 maps to element 0. Only
                // one result is taken on this path.
                if (edgeIndex1 < newEdgeLength && (count < results.getMaximumSize())) {
                    // retrieve the next high reference edge of the current waveform chunk
                    double nextPIndexRise = newEdgeBuffer[edgeIndex1 + offset];
                    edgeIndex1 += increment;
                    double nextNIndexFall = lastCarryOverEdge[- edgeIndex2 - 1];  ///low reference edge from the last carryOver zone
                    edgeIndex2 += increment1;

                    // Move to the latest low edge still before the high edge, so the rise starts
                    // at the last low crossing.
                    while (edgeIndex2 < newEdgeLength1) {
                        double nextNIndexFall1 = newEdgeBuffer1[edgeIndex2 + offset1];   ///next low reference edge
                        if (nextNIndexFall1 < nextPIndexRise) {
                            nextNIndexFall = nextNIndexFall1;
                            ///update new start index for low reference edge next time
                            edgeIndex2 += increment1;
                        } else {
                            break;
                        }
                    }

                    // The value is in seconds. The position is the midpoint of the two edges.
                    results.addElement(nextPIndexRise - nextNIndexFall);
                    resultsPosition.addElement ((nextPIndexRise + nextNIndexFall)/2);
                    count++;
                    
                }   
            }

        // The main pairing loop stops when either list or the results storage is exhausted.
        while (edgeIndex1 < newEdgeLength && edgeIndex2 < newEdgeLength1 &&
                (count < results.getMaximumSize())) {
        	
            double nextNIndexFall = newEdgeBuffer1[edgeIndex2+ offset1 ];
            double nextPIndexRise = newEdgeBuffer[edgeIndex1 + offset];

            edgeIndex2 += increment1;
            edgeIndex1 += increment;
            
            // High edges earlier than the low edge cannot end this rise, so they are skipped.
            while(nextPIndexRise < nextNIndexFall && edgeIndex1 < newEdgeLength)
            {
               nextPIndexRise = newEdgeBuffer[edgeIndex1 + offset];
               edgeIndex1 += increment;
            }
            // No high edge follows this low edge, so the zone yields no more pairs.
            if(nextPIndexRise < nextNIndexFall) break;

            
            while (edgeIndex2 < newEdgeLength1) {
              double nextNIndexFall1 = newEdgeBuffer1[edgeIndex2 + offset1];  ///next low reference edge
              if (nextNIndexFall1 < nextPIndexRise) {
                nextNIndexFall = nextNIndexFall1;
                ///update new start index for low reference edge next time
                edgeIndex2 += increment1;
              } else {
                break;
              }
            }

            results.addElement(nextPIndexRise - nextNIndexFall);
            resultsPosition.addElement((nextPIndexRise + nextNIndexFall)/2);
            count++;
          }
        
        // Advance past this zone so the next zone indexes its own part of each list.
        offset += newEdgeLength;
        offset1 += newEdgeLength1;
        
        qualifierGoodResultsNum = count - qualifierGoodResultsNum;
          
        }
      
      if (0 == count ) {
	      toFewEdges();     
      } else{  
       
        // Caps the statistics update at the population limit. Example: a difference of 5 and count
        // 8 give sliceTo 4, so elements 0..4 are used.
        int sliceTo = Math.min(getDifferenceFromPopLimit() - 1, count - 1);

        updateStats(results.getData(),0,sliceTo);

      }
    }
  }

  public void newWaveform() {
    super.newWaveform();
    startAnalysis = true;
  }



  public void setupIndexIncrement()
  {
    offset = getDataAllocator().getSourceIndex(getSource1(), (byte) 13);
    offset1 = getDataAllocator().getSourceIndex(getSource1(), (byte) 11);

    
    if (JIT3App.getApplication().getSequencer().isQualifierOn() == true){
    	qualifierZones = JIT3App.getApplication().getSourceInput().
						getQualifierEdgeLocations(getSource1()).length/3;
    }
    else{
  	  qualifierZones = 1;
    }
    
      // With "Both" slopes, rise and fall edges alternate, so the step is 2. Start at 0 when the
      // first edge is a rise, otherwise 1.
      if (getEdgeSelector().getPrimaryInputVrefHighSlope().equals("Both")) {
        increment = 2;

        if (getPrimaryInputVrefHighEdgeType(getSource1()).equals("Rise")) {
          startIndex = 0;
        } else {
          startIndex = 1;
        }
      } else {
        increment = 1;

        startIndex = 0;
    }
      
      if (getEdgeSelector().getPrimaryInputVrefLowSlope().equals("Both")) {
          increment1 = 2;

          if (getPrimaryInputVrefLowEdgeType(getSource1()).equals("Rise")) {
            startIndex1 = 0;
          } else {
        	  startIndex1 = 1;
          }
        } else {
          increment1 = 1;

          startIndex1 = 0;
      }
        
    // skip any edges that are at the beginning of the list of edges that occur before p
    // and are not part of the carry over zone
    // if we have carry over data then make sure that we re-use it.

    if (true == this.isFirstWaveformChunk()) {
      // On the first chunk, skip high edges before the first low edge so every pair starts with a
      // low edge.
      while (startIndex < newEdgeLength && (newEdgeBuffer[startIndex + offset] < newEdgeBuffer1[startIndex1 + offset1])) {
        startIndex += increment;
      }
    } else if (carryOver > 0) {
      // On later chunks, a negative start makes newExecute pair the carried-over low edge first.
      startIndex1 = - carryOver;  //negative value
    }
  }
  
  /**
   * With "Both" slopes, a start type other than "Fall" moves the start to 1; null keeps 0.
   */
  public void setupIndexIncrementQualifierRiseFall(String riseStart, String fallStart){
	  startIndex = 0;
	  startIndex1 = 0;
      
      //check type (edge) of first edge
    if ((getEdgeSelector().getPrimaryInputVrefLowSlope().equals("Both"))) {
        if ((null != riseStart)) {
        	if (!riseStart.equals("Fall")){ ///want rising edge
                startIndex = 1;
              }
          } 
      } 

    if (getEdgeSelector().getPrimaryInputVrefHighSlope().equals("Both")) {
        if ((null != fallStart)) {
        	if (!fallStart.equals("Fall")){ ///want rising edge
                startIndex1 = 1;
              }
        }
      } 
  }
  
  /**
   * Static, so all instances of this class share the same six flags.
   */
  public static boolean copyArray[] = new boolean[6];
  
  public boolean[] getCopyArray()
  {
  return copyArray;
  }
}
