/*
 * Computes pulse widths from edge timestamps. newExecute pairs consecutive edges, starting from
 * the edge that setupIndexIncrement selects, and records each width with its midpoint time before
 * passing the widths to the statistics. With the qualifier on, edges are walked zone by zone, and
 * newEdgeLength and offset are recomputed for each zone. Polarity sets the start edge type, and
 * the end edge type is always its opposite.
 */
package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.WidthParametersInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

public abstract class WidthMeasurement 
    extends SingleWaveformAlgorithm
    implements WidthParametersInterface {
  protected double lowerRange;
  protected double upperRange;
  
  protected int polarity;  
  protected static final int POSITIVE_POLARITY = 1;
  protected static final int NEGATIVE_POLARITY = 2;

  protected static int MAX_CARRY_OVER = 1;
  protected static int MIN_EDGES_REQUIRED = 2;
  
  public WidthMeasurement(AbstractMeasurement measurement) {
    super(measurement);
  }
  
  public String getEndEdgeType() {
    return getStartEdgeType().equals("Rise") ? 
       		"Fall" : "Rise";
  }
  public double getLowerRange() {
    return lowerRange;
  }
  protected int getPolarity() {
    return polarity;
  }  
  protected String getStartEdgeType() {
    // Any polarity other than POSITIVE_POLARITY, including the default 0, gives "Fall".
    return polarity == POSITIVE_POLARITY ?
    		"Rise" : "Fall";
    
  }
  public double getUpperRange() {
    return upperRange;
  }

	public String getValueUnits() {
		return "s";
	}
  public void initialize() {
    super.initialize();
    //only one carried-over edge needs to be stored
    lastCarryOverEdge = new double[MAX_CARRY_OVER];
  }
  public void newExecute() {
    super.newExecute();
    if (getSequencer().isStopRequested())
      return;
    if (true == stopRequested)
      return;
    
    int edgeBufferLength = getEdgeBufferLength();
    int newEdgeBufferLength = newEdgeLength;
    
    SourceInputInterface sourceInput = getSourceInput();

    // A width needs two edges. This check returns before clearResults, so earlier results are left
    // in place.
    if (MIN_EDGES_REQUIRED > edgeBufferLength) {
      toFewEdges();
      return;
    }
    
    clearResults();
    StaticAllocatedDoubleData results = getResults();
    StaticAllocatedDoubleData resultsPositionRef = getResultsPosition();
    
    int i=0;
    int k=0;
    int resultCount=0;
    
    qualifierGoodResultsNum = resultCount;
    for(i=0;i<qualifierZones;i++){
      if(JIT3App.getApplication().getSequencer().isQualifierOn()){
        // Each zone's edge count comes from entries at index i*3+1 of the location array, and the
        // last zone runs to the end of the buffer. Locations 10 and 40 give 40-10-1 = 29 edges.
        if (i == (qualifierZones-1))
          newEdgeLength = (newEdgeBufferLength-sourceInput.getQualifierEdgeLocations(getSource1())[(i * 3)+1] - 1);
        else
          newEdgeLength  = sourceInput.getQualifierEdgeLocations(getSource1())[((i + 1) * 3) + 1] - 
                  sourceInput.getQualifierEdgeLocations(getSource1())[(i * 3) + 1] - 1;
        setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(getSource1())[(i * 3) + 1], getClockEdge());
        edgeBufferLength = getEdgeBufferLength();
        // A zone with too few edges is skipped, but offset still advances past it so that later
        // zones stay aligned with their edges.
        if (MIN_EDGES_REQUIRED > edgeBufferLength) {
          offset = offset+newEdgeLength;
          continue;
        }
        k=0;
      }
      // Two edges are consumed per result. For example, edges at 1e-9 and 3e-9 give a width of
      // 2e-9 at position 2e-9. The loop stops when results reach their maximum size.
      while (k < edgeBufferLength-1 && resultCount < results.getMaximumSize()) {
        double current = getEdgeDataAt(k++);
        double next = getEdgeDataAt(k++);
        results.addElement(next - current);
        resultsPositionRef.addElement((next + current) / 2.0);
        resultCount++;
      }
      
      offset = offset+newEdgeLength;
      qualifierGoodResultsNum = resultCount-qualifierGoodResultsNum;
    }
    if (0 == resultCount){
      toFewEdges();
      return;
    }
    
    // The count passed to updateStats is min(remaining population limit - 1, resultCount - 1).
    // With 10 results and 100 left under the limit, length is 9.
    int diff = getDifferenceFromPopLimit() - 1;
    int edgBuff = resultCount -1;
    int length = Math.min(diff, edgBuff);
    double[] resultsRef = results.getData();
    updateStats(resultsRef,0,length);
  }
  public void setLowerRange(double lowerRange) {
    this.lowerRange = lowerRange;
  }
  protected void setPolarity(int polarity) {
    this.polarity = polarity;
  }
	public void setupIndexIncrement() {
		offset =
			getDataAllocator().getSourceIndex(
				getSource1(),
				(byte) 12);
		// If the mid-level crossing type equals the start edge type, pairing starts at index 0.
		// Otherwise one edge is skipped so that each pair begins on a start edge.
		String vrefMidEdgeType;
		if (JIT3App.getApplication().getSourceInput().isPrimary(getSource1())) {
			vrefMidEdgeType = getPrimaryInputVrefMidEdgeType(getSource1());
		} else {
			vrefMidEdgeType = getSecondaryInputVrefMidEdgeType(getSource1());
		}
		//find out the relation to the midlevel cross and setup the start edge based off of that
		int skip = vrefMidEdgeType.equals(getStartEdgeType()) ? 0 : 1;
		startIndex = skip;
		increment = 1; //the increment is always 1
	}
  public void setUpperRange(double upperRange) {
    this.upperRange = upperRange;
  }
}
