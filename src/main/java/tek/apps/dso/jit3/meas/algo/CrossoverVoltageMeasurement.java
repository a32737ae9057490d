/*
 * Measures the voltage at which two source waveforms cross each other. For each span from the
 * sequencer, newExecute imports the same span of both sources into shared raw buffers.
 * calcCrossoverVoltage then converts the samples to volts, classifies their difference against a
 * hysteresis band and interpolates each sign change into a crossing voltage and time. One running
 * count threads through every span so that results build up in a single set before updateStats
 * runs. The range setters keep lower below upper and reset the measurement, and save/recall handle
 * main edge, upper and lower range in that order.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Enumeration;

import tek.api.tds.waveform.ScopeWaveformImporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.api.tds.waveform.WaveformImportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3SequencingState;
import tek.apps.dso.jit3.interfaces.CrossoverParameterInterface;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.jit3.util.WaveformSpan;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public class CrossoverVoltageMeasurement extends DualWaveformAlgorithm
                                         implements CrossoverParameterInterface
{
   /**
    * carryOver12 and carryOver22 are added to the edge buffer lengths on iterations other than the
    * first; carryOver1/carryOver2 are used when currentIter is 1.
    */
   protected int carryOver12;
   protected int carryOver22;
   protected int iterations;
   protected int currentIter;
   protected String mainEdge;
   /**
    * Set in newExecute to the mean of both sources' hysteresis; calcCrossoverVoltage uses half of
    * it as the dead band on each side of zero difference.
    */
   private double hysterisis;

   /**
    * Static, so all instances share these flags; getCopyArray hands out this same array.
    */
   public static boolean copyArray[] = new boolean[6];
   
   //  CONSTRUCTORS.............................................................



  public CrossoverVoltageMeasurement(AbstractMeasurement mi)
  {
  	super(mi);
  }
  
  
  protected int getEdgeBufferLength1()
  {
     // Edges = length/increment, plus one for an odd length starting at index 0. Example:
     // newEdgeLength1 7, increment1 2 gives 3, or 4 when startIndex1 is 0; length 8 gives 4 either
     // way.
     int buffer;
     // for non fencepost
     if( newEdgeLength1 % 2 == 0)
        buffer = newEdgeLength1/increment1;
     else if( startIndex1 == 0)
        buffer = newEdgeLength1/increment1 + 1;
     else
        buffer = newEdgeLength1/increment1;
     // Any currentIter other than 1, including 0, takes carryOver12.
     if( currentIter == 1)
       return buffer + carryOver1;
     else // > 1
       return buffer + carryOver12;
     
  }

  /**
   * Same counting as getEdgeBufferLength1, applied to source 2's length, increment, start index
   * and carry-overs.
   */
  protected int getEdgeBufferLength2()
  {
     int buffer;
     // for non fencepost
     if( newEdgeLength2 % 2 == 0)
        buffer = newEdgeLength2/increment2;
     else if( startIndex2 == 0)
        buffer = newEdgeLength2/increment2 + 1;
     else
        buffer = newEdgeLength2/increment2;
     if( currentIter == 1)
       return buffer + carryOver2;
     else // > 1
       return buffer + carryOver22;
     
  }
  
  public String getName()
  {
    // Built once and cached, so getNextSlot is consulted only on the first call.
    if( null == name)
      name = "CRVT" + this.getNextSlot();
    return name;
  }
  
  
/**
 * @return
 * The units used to express the measurement results.
 */
public String getValueUnits()
{
  return "V";
}


/**
 *
 */
public void initialize()
{
  super.initialize();
  
  setObjectID((short) 801);
  // Each of these setters fires a property change and calls resetAll when the value differs;
  // defaults are both edges and a ±0.5 V window.
  setMainEdge( "Both"); 
  setUpperRange( 0.5);
  setLowerRange( -0.5);
}


  // PROCESS DATA -- just measure the acquired data

  public void newExecute() 
  {
    // Collect garbage when less than 40MB is free
    if( Runtime.getRuntime().freeMemory() < 40000000)
    {
      // Forces a collection when free heap is under 40 000 000 bytes, before the per-span double
      // arrays are allocated.
      Runtime.getRuntime().gc();
      Thread.yield();
    }  	
  	
    SourceInputInterface sii=JIT3App.getApplication().getSourceInput();
    // Recomputed on every run, so a value given through setHysterisis lasts only until the next
    // execute.
    hysterisis=0.5*(sii.getHysteresis(getSource1())+sii.getHysteresis(getSource2()));
    
  	String srcname1 = SourceNameConverter.getFullSourceName( getSource1());
    String srcname2 = SourceNameConverter.getFullSourceName( getSource2());
    ScopeWaveformImporter  importer =
        JIT3App.getApplication().getSequencer().getImporter();
    DWAMToSequencerInterface itf =
        JIT3App.getApplication().getDWAMToSequencerInterface();
   JIT3SequencingState  seqState =
      new JIT3SequencingState( JIT3App.getApplication().getSequencer());
    // Read data into static allocated waveform
    StaticAllocatedShortWaveform buffer1 =  itf.getRawBuffer();
    StaticAllocatedShortWaveform buffer2 =  itf.getRawBuffer2();
    // Spans come from source 1's enumeration; both sources are imported with the same start/stop
    // percent so their samples line up index for index.
    Enumeration e = JIT3App.getApplication().getSequencer().getAppropriateEnumeration( 
                                                                 srcname1).elements();

    int acquiredLength =
       JIT3App.getApplication().getSequencer().getEdgeWaveformLength( srcname1);

    lowerRange = getLowerRange();
    upperRange = getUpperRange();

    // Cleared once before the span loop so every span appends to the same results.
    clearResults();
    StaticAllocatedDoubleData results = getResults();
    StaticAllocatedDoubleData resultPositions = getResultsPosition();
    
     WaveformSpan span = null;
     // goodCount is passed into and returned from calcCrossoverVoltage, so it totals stored
     // results over all spans.
     int goodCount = 0;
     while( e.hasMoreElements())
    {

      span = (WaveformSpan)e.nextElement();

      // The importer is reused for both sources, so name and target buffer are switched between
      // the two imports while the percentages stay fixed.
      importer.setStartPercent( span.getStartPercent());
      importer.setStopPercent( span.getStopPercent());

      importer.setSourceName( srcname1);
      importer.setWaveform( buffer1);
      // On import failure E102 is reported and the method returns without updating statistics,
      // even for spans already measured.
      try{ importer.importWaveform();}catch( WaveformImportException wie){

      JIT3App.getApplication().getNotifier().notifyError("E102");
      return;}  // extreme error
      importer.setSourceName( srcname2);
      importer.setWaveform( buffer2);
      try{ importer.importWaveform();}catch( WaveformImportException wie){JIT3App.getApplication().getNotifier().notifyError("E102");
      return;}  // extreme error

     goodCount = calcCrossoverVoltage( buffer1, buffer2, 
                results, resultPositions, goodCount);
    } // next span
    
    if (goodCount > 0)
    {
        // Index of the last result handed to updateStats. Example: goodCount 10 and difference
        // limit 4 give min(3, 9) = 3, so results 0..3 are used.
        int differenceFromPopLimit =
            Math.min( getDifferenceFromPopLimit() - 1, goodCount - 1);
        updateStats( results.getData(), 0, 
                                     differenceFromPopLimit);
    } else {
        // No in-range crossing in any span: E201 is flagged and only the display is refreshed.
        statistics.setErrStr( "E201");
        statistics.setError( true);
        updateStatDisplay();
    }
  } 
    
  

  

  // Saver stuff ..........................................................

  public void recallFromReader( BufferedReader  br)
  {

    String aField;
    double aValue;

    // Attempt to mark the stream before we read from it.

    try
    {
       // If the reader cannot be marked, nothing is read.
       br.mark(500);
    }
    catch( IOException ioe)
    {
      System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurement\n");
      return;
    }

    // Fields are read in the order getSaveInformation writes them. Each value is consumed even
    // outside Pro so the reader moves past it, but it is only applied in Pro.
    aField = SaveRecallDispatcher.getDispatcher().getStringFromReader( br);
    if( JIT3App.getApplication().isPro())
    {
    	setMainEdge( aField); 
    }
    
    aValue = SaveRecallDispatcher.getDispatcher().getDoubleFromReader( br);
    if( JIT3App.getApplication().isPro())
    {
    setUpperRange( aValue);
    }
    aValue = SaveRecallDispatcher.getDispatcher().getDoubleFromReader( br);
    if( JIT3App.getApplication().isPro())
    {
    setLowerRange( aValue);
    }
    
  }


  public String getMainEdge()
  {
  	return mainEdge;
  }

  public void setMainEdge( String s)
  {
    String old = mainEdge;
    // The first call applies whenever old is null, because String.equals returns false for null.
    if( false == s.equals(old))
    {
      mainEdge = s;
      resetAll();
      firePropertyChange( "cvtMainEdge", old, mainEdge);
    }
  }

  public String getSaveInformation()
  {
    StringBuffer sb = new StringBuffer();

    sb.append( "Main Edge=").append( getMainEdge()).append("\r\n");
    sb.append( "Upper Range=").append( getUpperRange()).append("\r\n");
    sb.append( "Lower Range=").append( getLowerRange()).append("\r\n");
    
    return sb.toString();
  }

  
  // Property change setter/getters ............................................

  

/**
 * This attribute indicates the lowest value a measurement point can have,
 * inclusive, to be included in the calculation of statistics about this measurement.
 */
public void setLowerRange(double lowerRange) 
{
  double old = this.lowerRange;
  // Changes below 5e-12 are ignored. If the new lower reaches upper, upper is pushed just above
  // it. Example: upper 0.5, new lower 0.7 gives upper 0.70000000001, with its own change event.
  if( Math.abs(old - lowerRange) > 0.000000000005)
  {
    this.lowerRange = lowerRange;
    firePropertyChange( "skewLowRange", new Double(old), new Double(lowerRange));
    if( lowerRange >= upperRange)
    {
      old = upperRange;
      upperRange = lowerRange+0.00000000001;
      firePropertyChange( "skewUpRange",new Double(old), new Double(upperRange));
    }
    resetAll();
  }
}

/**
 * This attribute indicates the highest value a measurement point can have,
 * inclusive, to be included in the calculation of statistics about this measurement.
 */
public void setUpperRange(double upperRange)
{
  double old = this.upperRange;
  if( Math.abs(old - upperRange) > 0.000000000005)
  {
    this.upperRange = upperRange;
    firePropertyChange( "skewUpRange",new Double(old), new Double(upperRange));
    // Mirror of setLowerRange: lower is pulled to upper − 1e-11 when upper drops to or below it.
    if( upperRange <= lowerRange)
    {
      old = lowerRange;
      lowerRange = upperRange-0.00000000001;
      firePropertyChange( "skewLowRange",new Double(old), new Double(lowerRange));
    }
    resetAll();
  }
}



   public double getHysterisis()
  {
  	return hysterisis;
  }

  public void setHysterisis(double d)
  {
  	hysterisis=d;
  }
  

  public int calcCrossoverVoltage( ShortWaveform buffer1, ShortWaveform buffer2, 
                                   StaticAllocatedDoubleData crossOver,
                                   StaticAllocatedDoubleData edgePosition,
                                   int in_goodCount)
   {
    short[] shorts1 = buffer1.getData(); 
    double vscale1  = buffer1.getVerticalScale();
    double voffset1 = buffer1.getVerticalOffset(); 
 
    short[] shorts2 = buffer2.getData(); 
    double vscale2  = buffer2.getVerticalScale();
    double voffset2 = buffer2.getVerticalOffset(); 
    
    // buffer1's length sizes both arrays, so buffer2 must hold at least as many samples.
    int shortsLength = buffer1.getLength();
    double[] data1 = new double[shortsLength];
    double[] data2 = new double[shortsLength];

    for ( int i = 0; i< shortsLength; i++)
    {
      // Raw counts to volts: sample × vertical scale − vertical offset.
      data1[i] = (double)shorts1[i] * vscale1 - voffset1 ;  
      data2[i] = (double)shorts2[i] * vscale2 - voffset2 ;  
    } 
     // now we have the data in double arrays
    String mainEdge1 = getMainEdge();
    // Only "Rise", "Fall" or "Both" (any case) enable an edge; any other string leaves both off,
    // so scanning runs but nothing is recorded.
    boolean useRise = mainEdge1.equalsIgnoreCase("Rise")
                      ||mainEdge1.equalsIgnoreCase("Both");
    boolean useFall = mainEdge1.equalsIgnoreCase("Fall")
                      ||mainEdge1.equalsIgnoreCase("Both");

      // SET UP THE SIGNS ARRAY........................................................
      int length = data1.length;
  
      // Half of the hysteresis band on each side of zero difference
      double hysteresis = hysterisis*.5;
      
      // sgn is +1 when data1 exceeds data2 by more than half the hysteresis, −1 when it is below
      // by more, else 0. Example: hysterisis 0.1 gives band ±0.05, so diff 0.03 gives 0.
      int[] sgn = new int[length];
      double[] diff = new double[length]; 
      for( int i = 0; i < length; i++) 
      {
         diff[i] = data1[i]-data2[i]; 
      	 if( diff[i] > hysteresis)
            sgn[i] = 1;
         else if( diff[i] < -hysteresis)
               sgn[i] = -1;
         else // not crossover
              sgn[i] = 0;
      }

    // Now to find the risings and fallings
  	int currSourceAPos = 0;
  	int nextSourceAPos = 0;
  	// Zeros are skipped. From a signed sample, the inner loop tracks the last sample of that sign
  	// across in-band zeros until the opposite sign appears, and interpolates between the two. If
  	// none appears, nextSourceAPos reaches length and the scan ends.
  	while ((currSourceAPos < length - 1)  && (nextSourceAPos < length))
  	{
  		if ( sgn[currSourceAPos] == 1)     // finds next positive
  		{
  			nextSourceAPos = currSourceAPos + 1;
  			while( nextSourceAPos < length)
  			{
  			   if ( sgn[nextSourceAPos] == 1)     // still positive
  			   {
  				   currSourceAPos = nextSourceAPos;
  				   nextSourceAPos = currSourceAPos + 1;
  			   }
		         else if ( sgn[nextSourceAPos] == -1)    // now we're negative
               {
                  // +1 to −1 means data1 dropped below data2, a falling crossing.
                  if (useFall)
                  {
                    // Fraction of the way to next where the difference is zero. Opposite signs
                    // keep the denominator non-zero and the fraction between 0 and 1. Example:
                    // diffs 0.2 and −0.6 give 0.25, so val lies a quarter of the way from
                    // data1[cur] toward data1[next].
                    double deltaY1 = 
                       diff[currSourceAPos] / (diff[currSourceAPos] - diff[nextSourceAPos]);
                    double val = 
                      (data1[currSourceAPos] 
                         - (deltaY1 * (data1[currSourceAPos] - data1[nextSourceAPos])));
  				        if( val <= upperRange &&
  				        	 val >= lowerRange)
                    {
  				          // The count is bumped before the test and undone when the store is full,
  				          // so it never exceeds the maximum size.
  				          if( in_goodCount++ < crossOver.getMaximumSize())
  				          {
  					         crossOver.addElement( val);
  					         // Time of the crossing from a fractional index on buffer1's axis.
  					         // Example: cur 10, next 12, fraction 0.25 gives index 10.5 × scale +
  					         // offset.
  					         edgePosition.addElement(
  					         buffer1.getHorizontalScale() * (currSourceAPos +(deltaY1 * (nextSourceAPos - currSourceAPos)))+buffer1.getHorizontalOffset());

  				          }
  				          else
  					         in_goodCount--;
				        }
                  }
                  // Resuming at the opposite-sign sample makes it the start of the search for the
                  // next crossing.
                  currSourceAPos = nextSourceAPos;
                  break;  // from inner loop
               }
               // must = 0
  				    else nextSourceAPos++;  // keep looking
  			   }// end of looking for a -
  		}
  		else if ( sgn[currSourceAPos] == -1)     // finds next negative
  		{
  			nextSourceAPos = currSourceAPos + 1;
  			while ( nextSourceAPos < length)
  			{
  			   if ( sgn[nextSourceAPos] == -1)     // still negative, 
  			   {
  				   currSourceAPos = nextSourceAPos;
  				   nextSourceAPos = currSourceAPos + 1;
  			   }
		         else if ( sgn[nextSourceAPos] == 1)    // now we're positive
               {
                  // −1 to +1 means data1 rose above data2, a rising crossing.
                  if (useRise)
                  {
                    double deltaY1 = 
                       diff[currSourceAPos] / (diff[currSourceAPos] - diff[nextSourceAPos]);
                    double val =
                      (data1[currSourceAPos] 
                         - (deltaY1 * (data1[currSourceAPos] - data1[nextSourceAPos])));
  				        if( val <= upperRange &&
  				        	 val >= lowerRange)
                    {
  				          if( in_goodCount++ < crossOver.getMaximumSize())
  				          {
  					         crossOver.addElement( val);
  					         edgePosition.addElement(
  					         buffer1.getHorizontalScale() * (currSourceAPos +(deltaY1 * (nextSourceAPos - currSourceAPos)))+buffer1.getHorizontalOffset());

  				          }
  				          else
  					         in_goodCount--;
				        }
                  }
                  currSourceAPos = nextSourceAPos;
                  break;  // from inner loop
               }
               // must = 0
  				    else nextSourceAPos++;  // keep looking
  			   }// end of looking for a +
  		} // end of if it was a -
  		else // currSourcePos is a 0
  		{
  			// An in-band sample has no sign to follow, so the scan moves on to the next one.
  			currSourceAPos++;  // it's either positive or negative
  		}
  	} // end of outside loop

      data1 = null;  // no longer needed  
      data2 = null;  // no longer needed  
      shorts1 = null;  // no longer needed   
      shorts2 = null;  // no longer needed  
      return in_goodCount;
    } 
    
    public boolean[] getCopyArray()
    {
    	// Returns the shared static array, so changes through it are seen by every instance.
    	return copyArray;
    }
    
    
}
