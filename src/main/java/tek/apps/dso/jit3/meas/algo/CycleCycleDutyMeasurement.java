package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

/**
 * This class handles Cycle to Cycle Duty measurements
 */
public abstract class CycleCycleDutyMeasurement extends SingleWaveformAlgorithm
{
  /**
   * Sizes lastCarryOverEdge.
   */
  protected static int MAX_CARRY_OVER = 3;
  /**
   * Two edge pairs are the fewest that give one result.
   */
  protected static int MIN_EDGES_REQUIRED = 4;
  protected int positivePopulation = 0;
  protected int negativePopulation = 0;
  protected double positiveMean = 0;
  protected double negativeMean = 0;
  /**
   * Any value other than POSITIVE_POLARITY starts on "Fall".
   */
  protected static final int POSITIVE_POLARITY = 1;
  protected static final int NEGATIVE_POLARITY = 2;
  protected int polarity;
  
  //  CONSTRUCTORS.............................................................

  public CycleCycleDutyMeasurement(AbstractMeasurement mi)
  {
    super( mi);
  }
  /**
   * This returns the mean of the negative values over the whole population.
   */
  protected double getNegativeMean()
  {
    return negativeMean;
  }
  
  /**
   * This returns the number of negative values over the whole population.
   */
  protected int getNegativePopulation()
  {
    return negativePopulation;
  }
  
  /**
   * This returns the polarity of the starting edge.
   */
  public int getPolarity()
  {
    return polarity;
  }
  /**
   * This returns the mean of the positive values over the whole population.
   */
  protected double getPositiveMean()
  {
    return positiveMean;
  }
  /**
   * This returns the number of positive values over the whole population.
   */
  protected int getPositivePopulation()
  {
    return positivePopulation;
  }
  /**
   * Edge type the measurement starts on, derived from the polarity.
   */
  protected String getStartEdgeType()
  {
    if (polarity == POSITIVE_POLARITY)
      return "Rise";
    else
    	return "Fall";
  }
  /**
   * @return
   * The units used to express the measurement.
   */
  public String getValueUnits()
  {
    return "s";
  }
  /**
   * 
   */
  public void initialize()
  {
    super.initialize();
    lastCarryOverEdge = new double[MAX_CARRY_OVER];
  }
  
  // PROCESS DATA -- just measure the acquired data

  public void newExecute()
  {
    super.newExecute();
    if (getSequencer().isStopRequested()) return;
    if ( true == stopRequested) return;
    int bufferLength = getEdgeBufferLength();
    // Kept because newEdgeLength is overwritten for each qualifier zone.
    int actualWaveformLength = this.newEdgeLength;
    SourceInputInterface aSrcInput = getSourceInput();
    if( MIN_EDGES_REQUIRED > bufferLength)
    {
      this.toFewEdges();
      return;
    }
    
    clearResults();
    StaticAllocatedDoubleData results = getResults();
    StaticAllocatedDoubleData edgePositions = getResultsPosition();

    int i = 0;
    double spread = 0;
    int goodResultsNum = 0;
    qualifierGoodResultsNum = 0;
    for(  int qi = 0; qi < qualifierZones; qi++)
    {
      // Qualifier locations use a stride of 3, with the zone position at offset +1. A zone runs to
      // the next zone's position, and the last zone runs to the waveform end. For example,
      // positions 100 and 250 give a first zone 150 long.
      if( JIT3App.getApplication().getSequencer().isQualifierOn())
      {
    	// first get the length of this zone
    	if( qi == qualifierZones-1) 
    	  this.newEdgeLength = actualWaveformLength-aSrcInput.getQualifierEdgeLocations( getSource1())[(qi * 3) +1];
    	else 
    	  this.newEdgeLength = aSrcInput.getQualifierEdgeLocations( getSource1())[(qi+1) * 3 +1]-
    	                         aSrcInput.getQualifierEdgeLocations( getSource1())[(qi * 3) +1];

        // Set the start offset for this section
        setupIndexIncrementQualifier( aSrcInput.getQualifierStartEdges( getSource1())[(qi * 3) +1],
                                      getClockEdge());
        bufferLength = getEdgeBufferLength();
        if( MIN_EDGES_REQUIRED > bufferLength)
        {
           // A skipped zone still advances offset past its edges.
           offset += newEdgeLength;
           continue;  // continue to next zone
        }
        else
          i = 0;
        
      }
      // The first pair only seeds the previous spread.
      spread = getEdgeDataAt(i+1) - getEdgeDataAt(i);
      i += 2;
      // Stops at the result storage limit.
      while ( i < bufferLength -1 && goodResultsNum < results.getMaximumSize())
      {       
        double localSpread = getEdgeDataAt(i+1) - getEdgeDataAt(i);
        results.addElement( localSpread - spread);
        // Position is the midpoint between the previous pair's start edge and the current pair's
        // end edge. For example, edges at 0, 4, 10 and 13 give spreads of 4 and 3, so the result
        // is -1 at position 6.5.
        edgePositions.addElement(
                        (getEdgeDataAt(i+1)+getEdgeDataAt(i-2))/2);
        i+=2;
        goodResultsNum++;
        spread = localSpread;
      }
      offset += newEdgeLength;
      // Stuff for qualification
      qualifierGoodResultsNum = goodResultsNum - qualifierGoodResultsNum;
    }
    if( goodResultsNum == 0)
    {
      toFewEdges();
      return;
    }
    // The same cap applies as in the crossover measurement: the population limit or the result
    // count, whichever is smaller.
    int limit = Math.min( getDifferenceFromPopLimit()-1, 
                                     goodResultsNum-1);
    updateStats( results.getData(), 0, 
                                 limit);
  }
  /**
   * Clears the accumulated positive and negative totals along with the statistics. Per-acquisition
   * values are left as they are.
   */
  public void resetStatistics()
  {
    statistics.reset();
    positivePopulation = 0;
    negativePopulation = 0;
    positiveMean = 0;
    negativeMean = 0;
  }
  /**
   * This method changes the mean of the negative values for the whole population
   */
  protected void setNegativeMean( double m)
  {
    negativeMean =m;
  }
  /**
   * This method changes the number of negative values for the whole population
   */
  protected void setNegativePopulation( int p)
  {
    negativePopulation = p;
  }
  public void setPolarity( int i)
  {
    polarity = i;
  }
  /**
   * This method changes the mean of the positive values for the whole population
   */
  protected void setPositiveMean( double m)
  {
    positiveMean = m;
  }
  /**
   * This method changes the number of positive values for the whole population
   */
  protected void setPositivePopulation( int p)
  {
    positivePopulation = p;
  }
  /**
   * Starting on index 1 when the first edge is the wrong type makes every pair begin on the start
   * edge. An increment of 1 uses every edge.
   */
  public void setupIndexIncrement()
  {
    // get topology information
   offset = getDataAllocator().getSourceIndex( getSource1(), (byte) 12);
                                       
   String firstMidEdge;
   if( JIT3App.getApplication().getSourceInput().isPrimary( getSource1()))
       firstMidEdge = getPrimaryInputVrefMidEdgeType( getSource1());
   else
       firstMidEdge = getSecondaryInputVrefMidEdgeType( getSource1());
                                               
   // Start on the first edge if it matches the start edge type
    if(firstMidEdge.equals( getStartEdgeType()))
       startIndex = 0;
    else
       startIndex = 1;

    increment = 1;
  }

  protected double currentNegativeMean = 0;
  protected int currentNegativePopulation  = 0;
  protected double currentPositiveMean = 0;
  protected int currentPositivePopulation = 0;
  
  /**
   * This returns the mean of the negative values in the current acquisition.
   */
  protected double getCurrentNegativeMean()
  {
    return currentNegativeMean;
  }
  /**
   * This returns the negative population of the current acquisition.
   */
  protected int getCurrentNegativePopulation()
  {
    return currentNegativePopulation;
  }
  /**
   * This returns the mean of the positive values in the current acquisition.
   */
  protected double getCurrentPositiveMean()
  {
    return currentPositiveMean;
  }

  /**
   * This returns the positive population of the current acquisition.
   */
  protected int getCurrentPositivePopulation()
  {
    return currentPositivePopulation;
  }
  /**
   * This method changes the mean of the negative values for the current acquisition.
   */
  protected void setCurrentNegativeMean( double m)
  {
    currentNegativeMean = m;
  }
  /**
   * This method changes the negative population of the current acquisition.
   */
  protected void setCurrentNegativePopulation( int p)
  {
    currentNegativePopulation = p;
  }

  /**
   * This method changes the mean of the positive values for the current acquisition.
   */
  protected void setCurrentPositiveMean( double m)
  {
    currentPositiveMean = m;
  }

  /**
   * This method changes the positive population of the current acquisition.
   */
  protected void setCurrentPositivePopulation( int p)
  {
    currentPositivePopulation = p;
  }


  public void updateStatDisplayOld()
  {                   
    statistics.resetStatDisplay();
    statistics.setName( getName());
    statistics.add( "Current Positive Mean", getCurrentPositiveMean());
    statistics.add( "Mean +", getPositiveMean());
    statistics.add( "Current Positive Max", statistics.getCurrentMax());
    statistics.add( "Max +", statistics.getMax());
    statistics.add( "Current Positive Population", getCurrentPositivePopulation());
    statistics.add( "Pop +", getPositivePopulation());
    statistics.add( "Current Negative Mean", getCurrentNegativeMean());
    statistics.add( "Mean -", getNegativeMean());
    statistics.add( "Current Negative Max", statistics.getCurrentMin());
    statistics.add( "Max -", statistics.getMin());
    statistics.add( "Current Negative Population", getCurrentNegativePopulation());
    statistics.add( "Pop -", getNegativePopulation());
    statistics.add( "CurStd Dev", statistics.getCurrentStandardDeviation());
    statistics.add( "Std Dev", statistics.getStandardDeviation());
    statistics.add( "CurPopulation", statistics.getCurrentPopulation());
    statistics.add( "Population", statistics.getPopulation());
  }
  
  /**
   * Merges this acquisition's values from startIndex to endIndex into the running totals. Values
   * of zero or more count as positive.
   */
  protected void updateStatsOld( double data[], int startIndex, int endIndex)
  {
    double sumSquareOfCurrentMeanDifference = 0.0;
    double max, min; 
    int maxIndex, minIndex;
    double sum = 0;
    double posSum = 0;
    double negSum = 0;
    int    posPopulation = 0;
    int    negPopulation = 0;
    statistics.setName( getName());
    max = min = data[startIndex];
    maxIndex = minIndex = startIndex;

    // The first element seeds both max and min, so one value cannot update both.
    for( int i = startIndex; i <= endIndex; i++) // find the current max and min
    {
      sum += data[i];
      if( data[i] > max)
      {
        max = data[i];
        maxIndex = i;
      }
      else
      {
        if( data[i] < min)
        {
          min = data[i];
          minIndex = i;
        }
      }
      if( data[i] >= 0)
      {
        posPopulation++;
        posSum += data[i];
      }
      else
      {
        negPopulation++;
        negSum += data[i];
      }

    }

    int currentPopulation = endIndex - startIndex + 1;
    statistics.setAcqMin( min);
    statistics.setAcqMax( max);
    statistics.setAcqMinIndex( minIndex);
    statistics.setAcqMaxIndex( maxIndex);
    
    int oldPopulation = statistics.getPopulation();
    int population;
    double squareSum = 0;
    double mean = 0;
    double standardDeviation = 0;
    if( 0 == oldPopulation) // This is the first time
    {
      statistics.setMin( min);
      statistics.setMax( max);
      population = currentPopulation;
      mean = sum / (double)population;
      if( 1 == currentPopulation)
        standardDeviation = 0;
      else
      {
        for( int i = startIndex; i <= endIndex; i++)
          squareSum += (data[i]-mean)*(data[i]-mean);
        // Sample standard deviation, which divides by n - 1.
        standardDeviation = Math.sqrt( squareSum / (population -1));
        sumSquareOfCurrentMeanDifference = squareSum;
      }
    }
    else
    {
      statistics.setMin( Math.min( min, statistics.getMin()));
      statistics.setMax( Math.max( max, statistics.getMax()));
      population = oldPopulation + currentPopulation;
      double oldMean = statistics.getMean();
      // Weighted merge of means. For example, 4 earlier values with mean 2 plus 2 new values
      // summing to 12 give (8 + 12) / 6 = 3.33.
      mean = (oldPopulation * oldMean + sum) / population;
      double meanChange = mean - oldMean;
      double oldStandardDeviation = statistics.getStandardDeviation();
      // The old sum of squares is recovered from the stored deviation as sd² * (n - 1).
      double oldSquareSum = oldStandardDeviation * oldStandardDeviation * (oldPopulation - 1);
      
      // sum of squared differences from the new overall mean
      for( int i =startIndex; i<=endIndex;i++)
      {
        squareSum += (data[i]-mean)*(data[i]-mean);
      }
      sumSquareOfCurrentMeanDifference = squareSum - currentPopulation
                   * (sum / currentPopulation - mean) * (sum / currentPopulation - mean);
      
      // Old squares are shifted to the new mean by adding oldPopulation * meanChange², then
      // combined with the new values' squares.
      standardDeviation = Math.sqrt( (squareSum + (oldSquareSum
                   + oldPopulation * meanChange * meanChange)) / (population-1));
    }
    
    statistics.setCurrentPopulation( currentPopulation);
    statistics.setCurrentMean( sum / currentPopulation);
    statistics.setCurrentStandardDeviation( Math.sqrt( sumSquareOfCurrentMeanDifference
                                                       / (currentPopulation-1)));
    
    setCurrentPositivePopulation( posPopulation);
    setCurrentNegativePopulation( negPopulation);
    setCurrentPositiveMean( posSum / posPopulation);
    setCurrentNegativeMean( negSum / negPopulation);
    statistics.setPopulation( population);
    statistics.setMean( mean);  // overall mean
    statistics.setStandardDeviation( standardDeviation); // overall standard dev
    
    int posPop = getPositivePopulation();
    int negPop = getNegativePopulation();
    double posMean = getPositiveMean();
    double negMean = getNegativeMean();

    // Running positive and negative means weighted by population, in the same way as the overall
    // mean.
    if( posPop + posPopulation > 0)
      posMean = ((posMean * posPop) + posSum) / (posPop + posPopulation);
    if( negPop + negPopulation > 0)
      negMean = ((negMean * negPop) + negSum) / (negPop + negPopulation);
    
    setPositiveMean( posMean);
    setPositivePopulation( posPop + posPopulation);
    setNegativeMean( negMean);
    setNegativePopulation( negPop + negPopulation);
    
    setPositiveMean( posMean);
    setPositivePopulation( posPop + posPopulation);
    setNegativeMean( negMean);
    setNegativePopulation( negPop + negPopulation);

    updateStatDisplay();
  } 
}
