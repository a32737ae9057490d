package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
* This class implements the code necessary to do the deskew measurment calculations.
*/
public class DeSkewMeasurement extends DualWaveformAlgorithm implements SaveRecallObject {

    protected int iterations;

    /**
     * Keeps track of the From Edge for the deskew measurement
     */
    private String fromEdge;

    /**
     * Keeps track of the To Edge for the deskew measurement
     */
    private String toEdge;

    /**
     * Passes the measurement on to the super class.
     */
    public DeSkewMeasurement(AbstractMeasurement meas) {
        super(meas);
    }


    /**
     * Returns the default settings text for this measurement.
     */
    public String defaultSettingString() {
        StringBuffer buf = new StringBuffer();

        // The layout matches saveToStream, and the ±1 ns values match initialize().
        buf.append("[Deskew Measurement]").append("\r\n");
        buf.append("Lower Range=").append((-1.0E-9)).append("\r\n");
        buf.append("Upper Range=").append((1.0E-9)).append("\r\n");
        return buf.toString();
    }

    /**
     * Returns from Edge Polarity
     */
    public String getFromEdge() {
        return fromEdge;
    }

    /**
     * Return the name of the measurement.
     *
     * @return  the name of the measurement
     */
    public String getName() {
        return "SKEW";
    }

    /**
     * Returns the opposite polarity of the reference.
     *
     * @param   polarity    reference polarity
     * @return  the 'other' polarity
     */
    public String getOppositeEdge(String polarity) {
        // Any value other than "Rise", including "Both", gives "Rise". A null polarity throws.
        if(polarity.equals("Rise")) {
            return "Fall";
        } else {
            return "Rise";
        }
    }

    /**
     * Returns to Edge Polarity
     */
    public String getToEdge() {
        return toEdge;
    }

    /**
     * Return the units of the measurement.
     *
     * @return  the units of the measurement.
     */
    public String getValueUnits() {
        return "s";
    }

    /**
     * Initializes the Measurement Parameters.
     */
    public void initialize() {
        super.initialize();
        setUpperRange(1.0E-9);
        setLowerRange(-1.0E-9);
    }


    /**
    * Matches the edges of the two sources and adds the resulting skews to the statistics.
    */
    public void newExecute() {

        if(true == isFirstWaveformChunk()) {
            newWaveform();
        }

        newEdgeBuffer1 = getDWAM().getPrimaryMidBuffer();
        newEdgeLength1 = getSecondaryInputVrefMidLength(getSource1());
        newEdgeBuffer2 = getDWAM().getSecondaryMidBuffer();
        newEdgeLength2 = getSecondaryInputVrefMidLength(getSource2());

        // Iterate through the two channels and calculate the skew.
        int lastValidEdge1 = 0;  // The index into channel 1 of the last detected edge.
        int lastValidEdge2 = 0;  // The index into channel 2 of the last detected edge.

        if((1 > newEdgeLength1) || (1 > newEdgeLength2)) {
            // E201 is raised only when this call added nothing since oldPopulation, so results
            // from earlier chunks are not flagged.
            if(0 == (statistics.getPopulation() - oldPopulation)) {
                statistics.setErrStr("E201");
                statistics.setError(true);
            }
            return;
        } else {
            
            // update the index offsets for the desired edges
            setupIndexIncrement();   
            
            // Each pass yields at most one pair per edge of the shorter channel, which caps the
            // size of the deltas array.
            int totalEdges = Math.min(newEdgeLength1,newEdgeLength2);
            double[] deltas = new double[totalEdges];
            

	    	/*
	    	 * Store all the successful edge pairs in the array deltas, this
	    	 * guarantees that the skew-measurement will pick out the first and
	    	 * only the first two edges for each waveform. The the near sequence
	    	 * is guarenteed to have edge pairs that are closer together than any
	    	 * near-far pair. This structure also facilitates handling multiple
	    	 * edges per record.
	    	 * 
	    	 * Also to note, deskew for cases with edges on either ends of a
	    	 * arecord can be handled with some difficulty. Synchronizing 
	    	 * displayed waveforms for edges near the zero point is easy, 
	    	 * while edges near the end point haven't even been captured yet
	    	 * for near connections. For waveforms with edges near the end, consider 
	    	 * that these edges were correctly synchronized by the aquire. 
	    	 * Alignment of waveforms at this point in the 
	    	 * code should be considered a glitch correction, and allowed 
	    	 * within the time granularity of the acquires clock period. 
	    	 * But only as long as the alignment isn't greater than the 
	    	 * measurement range.
	    	 * 
	    	 * Two waves on the display with a significant horizontal position 
	    	 * shift will not be handled by this measurement. 
	    	 */            
            int length1 = getEdgeBufferLength1();
            int length2 = getEdgeBufferLength2();

            if((1 > length1) || (1 > length2)) {
                if(0 == (statistics.getPopulation() - oldPopulation)) {
                    statistics.setErrStr("E201");
                    statistics.setError(true);
                }
                return;
            }

            int startDelta1 = 0;    // Used to index into delta, for successful edge pairs
            int startDelta2 = 0;    // Used to index into delta, for successful edge pairs
            int totalDeltas = 0;    // The current number of successful edge pairs
            
            int n = measOrientation();
            
            // right can't be less than left;
            // if it is, all checks will be missed and unwanted edges reported.
            double right = getUpperRange();
            double left = getLowerRange();
            
            // Unlike E201, E202 is raised whatever the population is. It stops the run before any
            // pairs are matched.
            if(left >=right) {
                statistics.setErrStr("E202");
                statistics.setError(true);
                return;
            }
       
            // n is the multiplier for left and right.
        	if (-1 == n) {
        		double temp;
        		// The measurement orientation n of -1 mirrors the window, so [left, right] becomes
        		// [-right, -left]. For example, -1 ns..2 ns becomes -2 ns..1 ns. Matching then
        		// runs on the raw offsets in that mirrored window.
        		temp = right;
        		right = -left;
        		left = -temp;          
        	}    
        	
            DWAMToSequencerInterface dwam = JIT3App.getApplication().getDWAMToSequencerInterface();
        	double x0 = dwam.getRawBuffer().getHorizontalOffset();
        	double xn = (x0 + dwam.getRawBuffer().getHorizontalScale() * (dwam.getRawBuffer().getLength() - 1));

            // The iteration count is 2 only when the from edge is "Both", giving a second pass
            // with shifted start indices. Otherwise there is a single pass.
            for(int it = 1; it <= iterations; it++)
        	{
        		
        		// run near-far first and far-near second
        		if(it == 2) {
        			setupIndexIncrement2();
        		} else {
        			setupIndexIncrement();
        		}
        		// The lengths are read again after each setup call, so the loop bounds match that
        		// pass's start and step.
        		length1 = getEdgeBufferLength1();
        		length2 = getEdgeBufferLength2();
        		lastValidEdge1 = 0;
        		lastValidEdge2 = 0;

        		// totalDeltas is shared by both passes, so all pairs together never exceed the
        		// deltas array sized at totalEdges.
        		while((lastValidEdge2 < length2) && (lastValidEdge1 < length1) 
			          && (totalDeltas < totalEdges) )
        		{
            
        			// current difference between matched edge pairs
        			double edge_offset = getEdgeDataAt2(lastValidEdge2) - getEdgeDataAt1(lastValidEdge1);
        			// difference between all possible edge pairs	
        			double test_offset;  
    
        			// Make sure this is a valid edge within the range of interest
        			if (edge_offset < left) 
        			{	// outside range, increment ch2 in this match pair
        				// An offset below left means this ch2 edge is too early for the current
        				// ch1 edge; above right means ch1 is too early.
        				lastValidEdge2++;
        			}
        			else if (edge_offset > right) 
        			{	// outside range, increment ch1 in this match pair
        				lastValidEdge1++;
        			}
        			else if (0==lastValidEdge1 && edge_offset < 0 &&
        				getEdgeDataAt2(lastValidEdge2) - x0 <  -edge_offset && 
        				getEdgeDataAt2(lastValidEdge2) - x0 < right  )
        			{
        				// for edges near the beginning the point
        				// treat wraparound unmatched edges as outside range.
        				lastValidEdge2++;
        			}
        			else 
        			{			
        				/*
        				 * The current pair of match edges is within 
        				 * desired range, are there yet closer matched?
        				 */
        				 
        				for(; lastValidEdge1 < length1 - 1; lastValidEdge1++)
        				{
        					// current match pair spacing
        					test_offset = getEdgeDataAt2(lastValidEdge2)- getEdgeDataAt1(lastValidEdge1+1);
        					// The search moves to the next ch1 edge while its offset stays at or
        					// above left and is no larger in magnitude; a tie goes to the later
        					// edge. Example: a ch2 edge at 10 ns with ch1 edges at 9.5 ns and 10.2
        					// ns gives offsets 0.5 ns and -0.2 ns, so the 10.2 ns edge is taken.
        					if (test_offset >= left && Math.abs(edge_offset) >= Math.abs(test_offset))
        					{
        						// the next ch1 edge is at least as close, take it
        						edge_offset = test_offset;
        					}
        					else 
        					{
        						// no closer match, keep the current pair
        						break;
        					}
        				}

        				// This check applies only once the search has reached the last ch1 edge.
        				// Here a positive offset that is larger than the gap from the ch2 edge to
        				// the record end xn is skipped rather than stored.
        				if (length1 - 1==lastValidEdge1 && edge_offset > 0 &&
				        	 xn - getEdgeDataAt2(lastValidEdge2) < edge_offset &&
        				     getEdgeDataAt2(lastValidEdge2)-xn > left  )
        				{
        				// for edges near the end point, ignore any unmatched
        				// edges yet to be collected in the acquired 
        				// waveform
        					lastValidEdge2++;
        				}
        				else 
        				{				 		// it's a match! store it
        					// Multiplying by n undoes the mirroring, so each stored skew falls
        					// back inside the user's original lower..upper range.
        					deltas[totalDeltas] = edge_offset * n ;
        					totalDeltas++;
        					// Both indices advance after a match, so an edge is used in at most
        					// one pair per pass.
        					lastValidEdge2++;
        					lastValidEdge1++;
        				}
        			}
        		}
        	}

            // Go to the next match segment
            lastValidEdge1++;

            if(totalDeltas == 0) {
                // When no pairs are found, E201 is reported only on the last chunk and only if no
                // skew at all was collected.
                if(true == isLastWaveformChunk()) {
                    if(0 == statistics.getPopulation()) {
                        statistics.setErrStr("E201");
                        statistics.setError(true);
                    }
                }
            } else {
                // The upper limit passed to updateStats is inclusive, hence totalDeltas-1.
                updateStats(deltas, 0, totalDeltas-1);
            }

            // Null the array and attempt to reclaim some memory.
            deltas = null;
            System.gc();
            Thread.yield();
        }
    }

    /**
     * This method recalls the measurement settings.
     *
     * @param   reader  the reader being used to recall the measurement settings.
     */
    public void recallFromReader(BufferedReader reader) {

        int index = 0;

        // We need to be able to back up 1 line in the stream should this not be the appropriate object
        // to handle the header line.
        try {
            // Reset only works while at most 500 characters have been read past the mark, and both
            // lines read below must fit within that.
            reader.mark(500);
        } catch (IOException ioEx) {
            System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
            return;
        }

        // We need to eat the header line;  Will handle in the JIT2Measurements Object if this is not appropriate.
        try {
            String header = reader.readLine();
        } catch (IOException ioEx) {
            String header = "";
        }

        // now read one more line, if the "Deskew Meas" is over in this line then it is correct - read in the values.
        // If not then we need to backup one line in the Stream so that another object may read this line.
        String deskewLine;

        try {
            deskewLine = reader.readLine();
        } catch (IOException ioEx) {
            deskewLine = "";
        }
        // The section name is looked for on the second line after the mark. On a mismatch, or at
        // end of stream, the reader goes back to before the header line.
        if(deskewLine == null || -1 == deskewLine.indexOf("Deskew Measurement")) {
            try {
                reader.reset();
            } catch (IOException ioEx) {
                System.out.println("recallFromReader::JIT2Measurement failed to reset Reader \n");
            }
        } else {

            // Lower is read before upper, in the same order saveToStream writes them.
            setLowerRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
            setUpperRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
        }
    }

    /**
     * This method saves the measurement settings.
     *
     * @param   ds  the DataOutputStream being used to save the measurment settings.
     */
    public void saveToStream(DataOutputStream ds) {

        StringBuffer buf = new StringBuffer();

        buf.append("[Deskew Measurement]").append("\r\n");
        buf.append("Lower Range=").append(getLowerRange()).append("\r\n");
        buf.append("Upper Range=").append(getUpperRange()).append("\r\n");
        try {
            ds.writeBytes(buf.toString());
        } catch (IOException ioEx) {
            System.out.println("saveToStream::JIT2Measurements threw IOException! \n");
        }
    }

    /**
     * This method sets the lower measurement range.
     */
    public void setLowerRange(double low) {
        double oldVal = lowerRange;
        // The tolerance is relative to the old value, so an old value of 0 accepts any different
        // value. A value counted as unchanged skips the reset and the property event.
        double epsilon = Math.abs(oldVal) * 1.0E-13;

        if(Math.abs(oldVal - low) > epsilon) {
            lowerRange = low;
            reset();
            this.firePropertyChange("deskewLowRange", new Double(oldVal), new Double(low));
        }
    }
    
    public void setupIndexIncrement() {
        // getFromEdge() is dereferenced below, so setFromEdge must have been called first.
        String polarity1 = getSecondaryInputVrefMidEdgeType(getSource1());
        String polarity2 = getSecondaryInputVrefMidEdgeType(getSource2());
            
       	// set up the offsets for converted edge polarities
       	if(true == getFromEdge().equals("Both")) {
	           
    	   	iterations = 2;
     	   	startIndex1 = 0;
    	    increment1 = 2;
       	   	increment2 = 2;
	       
      	   	// For "Both", ch1 starts at entry 0 and ch2 starts at 0 when both channels report the
      	   	// same edge type, otherwise at 1. Both channels then step by 2.
      	   	if(polarity2.equals(polarity1)) { 
      	   		startIndex2 = 0;  
      	   	} else {
                startIndex2 = 1;
            }
        } else {
        	iterations = 1;
 
	       	// A channel starts at entry 0 when its reported edge type equals the requested edge,
	       	// and at entry 1 otherwise.
	       	if(polarity1.equals(getFromEdge())) {
	           	startIndex1 = 0;
	      		increment1 = 2;
	      	} else {
             	startIndex1 = 1;
              	increment1 = 2;
        	}
       	   
        	if(polarity2.equals(getToEdge())) {
            	startIndex2 = 0;
        		increment2 = 2;
        	} else {
        		startIndex2 = 1; 
        		increment2 = 2;
        	}
       	}
    }

    
    /**
     * This method sets the upper measurement range.
     */
    public void setUpperRange(double high) {
        double oldVal = upperRange;
        double epsilon = Math.abs(oldVal) * 1.0E-13;

        if(Math.abs(oldVal - high) > epsilon) {
            upperRange = high;
            reset();
            this.firePropertyChange("deskewUpRange", new Double(oldVal), new Double(high));
        }
    }
    
    /**
     * This method adds the array of deltas to the statistics contained in the statistics.
     */
    protected void updateStats(double deltas[], int lLimit, int uLimit) {
        double newMean = 0.0;
        double deltaSum = 0.0;
        int newPopulation = 0;

        statistics.setName(getName());

        // add the delta's together then decide if you update the population and mean.
        for(int j = lLimit; j <= uLimit; j++) {
            deltaSum += deltas[j];
        }

        int numEdges = (uLimit - lLimit) + 1;

        int population = statistics.getPopulation();

        if(0 == population) {
            newPopulation = numEdges;
            newMean = deltaSum / newPopulation;
        } else {
            newPopulation = population + numEdges;
            // This folds the new batch into a running mean. For example, population 4 with mean
            // 0.2 ns plus deltas summing to 0.6 ns over 2 edges gives (0.8 + 0.6) / 6 ≈ 0.233 ns.
            // Only the population and the mean are updated.
            newMean = (((double)population * statistics.getMean()) + deltaSum) / (double)newPopulation;
        }

        statistics.setPopulation(newPopulation);
        statistics.setMean(newMean);
    }

    public void setFromEdge(String polarity) {
        fromEdge = polarity;
    }    
    public void setToEdge(String polarity) {
        toEdge = polarity;
    }

	public boolean[] getCopyArray() {
	    return null;
	}

	public void newMethod() {
		return;
	}
	public int getIterations() {
		return iterations;
	}
	public void setIterations(int iterations) {
		this.iterations = iterations;
	}
	
	public void setupIndexIncrement2() {
        String polarity1 = getSecondaryInputVrefMidEdgeType(getSource1());
        String polarity2 = getSecondaryInputVrefMidEdgeType(getSource2());
            
       	// fix the offset for the second time around
       	startIndex1 = 1;
       	increment1 = 2;
       	increment2= 2;
	       
       	// The second pass moves ch1 to entry 1 and swaps the ch2 start, so it pairs the entries
       	// the first pass skipped.
       	if(polarity2.equals(polarity1)) { 
       		startIndex2 = 1;  
       	} else {
       		startIndex2 = 0;
       	}
    }	
}
