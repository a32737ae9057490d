/*
 * Measures clock time interval error against a software phase-locked loop. newExecute fits a
 * straight line to the first edges to get a starting period and phase, and picks a loop cut-off
 * frequency. It then runs ClockTIEClockDataRecover over the edge times and stores each edge's PLL
 * phase error, positioned at that edge's time. The filtered TIE record goes to the RJDJInterface
 * held in fieldRjDjSeparation for jitter separation. The frequency method, user and standard
 * cut-off, loop order and damping have setters that fire change events, and changing the frequency
 * settings also resets accumulated results; getSaveInformation and recallFromReader write and read
 * the same ordered list of settings.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkPLLTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 * ClockPLLTIETrend Measurement
 */

public class ClockPLLTIEMeasurement extends TIEAndDataMeasurement implements ClkPLLTIEParametersInterface
{
	/**
	 * Length of the carry-over edge buffer allocated in initialize.
	 */
	public static final int MAX_CARRY_OVER = 1000;	// for
													// edgeBufferSize
   											
	private double clockPeriod;
	/**
	 * Cut-off for the "Standard" method; newExecute multiplies it by 1000, so the default 79.66
	 * gives a 79 660 Hz loop bandwidth.
	 */
	private double fieldStdFreq = 79.66;
	
	/**
	 * This null initializer runs after super(meas) returns, so localInitialize, called afterwards,
	 * is what leaves an instance here for the methods that use this field directly.
	 */
	private RJDJInterface fieldRjDjSeparation = null;
	/**
	 * Loop order for the PLL; setOrder accepts only 1 or 2.
	 */
	private int fieldOrder = 1;
	private double fieldDampingFactor = 0.7;  // default damping factor

	/** 
	 * Constructor Method.
	 * Used to construct clock pll Trend objects
	 * from the data in the given measurement objects
	 * 
	 * @param meas tek.dso.meas.AbstractMeasurement for this measurements storage
	 */
	public ClockPLLTIEMeasurement(AbstractMeasurement meas)
	{
		super(meas);
		localInitialize();
	}

	public String getName()
	{
		// Built once from the next free slot number, e.g. "CPLL3", then reused.
		if(null == name)
			name = "CPLL"+getNextSlot();
		return name;
	}

	public String getValueUnits()
	{
		return "s";
	}	

	/**
	 * The frequency setters ignore values within 0.1% of the current one, so they only reset
	 * results and fire events when the value actually moves.
	 */
	public void initialize()
	{	
		super.initialize();
		setObjectID(ObjectIDs.ID_TIE);

		lastCarryOverEdge = new double[MAX_CARRY_OVER];
		setFreqMethod("Standard");
		setUserFreq(1.e+6);
		setStdFreq(79.66);
	}
	

	private void localInitialize()
	{
		// One-edge pattern, matching what setClockEdge sets for any edge other than "Both".
		getFieldRjDjInterface().setPatternLength(1);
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
		
		int newEdgeLength = this.newEdgeLength;
	
		int calcIndex = getCalcIndex();
		int edgeBufferLength = getEdgeBufferLength();
		
		// No edges beyond the carried-over ones and statistics already exist, so the previous
		// results stand.
		if((edgeBufferLength == carryOver) && (getStatistics().getPopulation() > 0) )
			return;
		
		SourceInputInterface sourceInput = getSourceInput();
			
		// With a qualifier on, only the first zone is measured: the edge count runs from that
		// zone's start location (index 1) to the end of the record when there is one zone,
		// otherwise to the next zone's start at index 4.
		if(JIT3App.getApplication().getSequencer().isQualifierOn())
		{
			if(1 == qualifierZones)
				this.newEdgeLength = newEdgeLength - sourceInput.getQualifierEdgeLocations(getSource1())[1];
			else
				this.newEdgeLength = sourceInput.getQualifierEdgeLocations(getSource1())[4]-sourceInput.getQualifierEdgeLocations(getSource1())[1];
			
			setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(getSource1())[1], getClockEdge());		
			edgeBufferLength = getEdgeBufferLength();
		}
		
		final int minSamples = 2;
		if(minSamples > edgeBufferLength)
		{
			toFewEdges();
			return;
		}

		boolean estimateFreq = true;
		double freqEstimate;
		// freqEstimate holds a period in seconds: the inverse of the last computed frequency, or
		// on the first run the mean edge spacing, e.g. 10 edges spanning 0 to 9 ns give 1 ns.
		if( getStatistics().getPopulation() > 0 )
			freqEstimate = 1.0 / getCalcFreq();
		else
		{
			// estimate the clock freq
			freqEstimate = (getEdgeDataAt( edgeBufferLength-1) - getEdgeDataAt( 0 )) / (edgeBufferLength-1);
		}


		// get user freq
		double cutOffFreq;
		double firstPoint = getEdgeDataAt( 0 );
		// Cut-off in Hz: the user value as is, the standard value taken as kHz times 1000, or
		// otherwise the clock frequency divided by 1667 (a 1 GHz clock gives about 600 kHz).
		if(getFreqMethod().equals("User Specified"))
		{cutOffFreq = this.fieldUserFreq;}
		else if(getFreqMethod().equals("Standard"))
		{cutOffFreq = fieldStdFreq * 1000.0;}
		else
		{cutOffFreq = 1.0/freqEstimate/1667.0;}
	    
		// The loop bandwidth must stay below a tenth of the clock frequency; a 1 MHz clock allows
		// at most 100 kHz.
		if(cutOffFreq*10.0 > 1.0/freqEstimate)
		{
			badPLLBandWidth();
			return;
		}
		// Fitting
		// estimate number of samples to be used in fit
		int nSamples = (int) Math.floor( 1.0 / (cutOffFreq * freqEstimate) + 100 );
		nSamples = Math.min(edgeBufferLength, nSamples);

		int nPoints = 0;	
		int i,j;

		// sum of the sample counters 0 .. nSamples-1
		long sumCounter = (long) nSamples * (nSamples - 1) / 2L;
		// Sum of the current line period*j + firstPoint over the fit samples, so sumData becomes
		// the sum of residuals against that line.
		double sumTime = ( freqEstimate * nSamples * (nSamples - 1) / 2.0 + firstPoint * nSamples );

		double sumData = -sumTime;
		for( i = 0; i < nSamples; i++ )
		{
			sumData = sumData + getEdgeDataAt( i );
		}

		nPoints += nSamples;
		double sumFreq;
		if( true == estimateFreq )
		{
			// Equals the sum of (j - meanCounter)^2 for j = 0..n-1, the least-squares denominator;
			// n = 3 gives (27 - 3)/12 = 2.
			double sumSqrCounter = ( ((double) nSamples) * ((double)nSamples) * ((double)nSamples) - (double)nSamples ) / 12.0;
			
			double meanCounter = (nSamples - 1) / 2.0;
			
			sumFreq = 0;
			for( j = 0; j < nSamples; j++ )
			{
				sumFreq = sumFreq + ( j - meanCounter ) * ( getEdgeDataAt( j ) - ( freqEstimate * j + firstPoint ) );
			}
			// The regression slope of the residuals against the counter is added to the period as
			// a correction.
			sumFreq =  sumFreq / sumSqrCounter;
			freqEstimate = freqEstimate + sumFreq;
		}
		else
		{
			sumFreq = 0;
		}

		// Fitted intercept of the edge times: firstPoint plus the mean residual minus the slope
		// correction times the mean counter.
		double estimatedDelta = firstPoint + (sumData - sumCounter * sumFreq)/nPoints;
		
		setCalcFreq(1.0 / freqEstimate);
			
		// Phase is the intercept expressed in clock periods.
		setCalcPhase( estimatedDelta / freqEstimate );
		int resultStart = 0;

		// Perform calculation
		clearResults();		
		StaticAllocatedDoubleData temp = getResults();
		StaticAllocatedDoubleData tempPosition = getResultsPosition();

		int resultCount = resultStart;
		int edgeIndex = 0;
	 
		// Below about 40 MB of free heap, a collection is requested before the two edge-length
		// arrays are allocated.
		if( Runtime.getRuntime().freeMemory() < 40000000L )
		{
		    Runtime.getRuntime().gc();
		    Thread.yield();
		}
		
		double [] data = new double[edgeBufferLength]; 
		for (i=0; i<edgeBufferLength; i++)
			data[i] = getEdgeDataAt(i);

		// set up of the clock recovery
		ClockTIEClockDataRecover ctr = new ClockTIEClockDataRecover(data, edgeBufferLength, 
			cutOffFreq, 1.0/freqEstimate, -(calcIndex * freqEstimate + estimatedDelta - data[0]), getOrder(), getDampingFactor());
			
		// The phase argument given to the constructor is the negated distance of the fitted line
		// at edge calcIndex from the first edge.
		ctr.clockRecoverPLL(getOrder());	

		// formula for clock period calc
		clockPeriod = 1.0 / averageVelocityPLL( ctr.getVelocity(), nSamples );
		// The frequency is the PLL velocity averaged from index nSamples-1 on, which skips the
		// loop's settling over the fit length.
		setCalcFreq(1.0 / clockPeriod);			

		double [] tieData = new double[edgeBufferLength];
		double [] dpllTie = ctr.getPhaseError();

		// One phase error per edge, stopping early if the result store is full; calcIndex keeps
		// counting edges across runs.
		for( i = 0; i < edgeBufferLength && resultCount < temp.getMaximumSize(); i++, resultCount++ )
		{
			temp.addElement(dpllTie[i]);
			tempPosition.addElement(getEdgeDataAt(i));
			calcIndex++;
		} 
		setCalcIndex(calcIndex);
		// All edges are consumed, so nothing is carried to the next run.
		carryOver = 0;
		// From here getClockPeriod returns the least-squares period, while the calculated
		// frequency keeps the PLL-averaged value; this period is what the RJDJ separation
		// receives.
		clockPeriod = freqEstimate;
		
		int qualNum = filterMeas(resultCount, freqEstimate);

		// check Pro RJDJ mode validity
		if( fieldRjDjSeparation.getAnalysisMode() )
		{
			// Pattern length must be 2 when both edges are measured and 1 otherwise; a mismatch
			// only raises a warning, and the separation still runs.
			if( "Both".equals(getClockEdge()) )
			{
				if(fieldRjDjSeparation.getPatternLength() != 2)
					JIT3App.getApplication().getNotifier().notifyRjDjError("W807");
			}
			else
			{
				if(fieldRjDjSeparation.getPatternLength() != 1)
					JIT3App.getApplication().getNotifier().notifyRjDjError("W808");
			}
		}

		fieldRjDjSeparation.executeClockTIERjDjSeparation(getPureTIE(qualNum), clockPeriod, tempPosition.getData());

		temp = null;
		tempPosition = null;
		
		}
		
	public void recallFromReader(BufferedReader storageFile)
	{
		try
		{
			// Marks with a 500-character read-ahead limit; if marking fails, nothing is read and
			// the settings stay as they were.
			storageFile.mark(500);
		}
		catch(IOException e)
		{
			System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurement \n");
			return;
		}

		String tempString = new String();

		// get frequency information
		tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
		setFreqMethod(tempString);
		// Reads must follow the order of getSaveInformation: a frequency value follows only for
		// the User Specified and Standard methods.
		if(tempString.equals("User Specified"))
		{
			double tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			setUserFreq(tempDouble);
		}
		else if(getFreqMethod().equals("Standard"))
		{
			double tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			setStdFreq(tempDouble);
		}

		// get active edge
		tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
		setClockEdge(tempString);

		// Pro builds apply the six RJDJ values; other builds read and discard them so the reader
		// stays aligned with the fields after them.
		if (JIT3App.getApplication().isPro())
		{
			// get analysis mode
			tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
			if(tempString.equals("true"))
				fieldRjDjSeparation.setAnalysisMode(true);
			else
				fieldRjDjSeparation.setAnalysisMode(false);
	
			// Analysis mode is captured so it can be applied again after the other RJDJ setters
			// have run.
			boolean analysisModeValue = fieldRjDjSeparation.getAnalysisMode();
	
			// get pattern length
			double tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			fieldRjDjSeparation.setPatternLength((int) tempDouble);
	
			// get target BER value
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			fieldRjDjSeparation.setTargetBER((int) tempDouble);
	
			// get pattern type
			tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
			fieldRjDjSeparation.setAnalysisMethod(tempString);
	
			// get window length
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			fieldRjDjSeparation.setArbWindowLength((int) tempDouble);
	
			// get arb statistic threshold (population)
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
			fieldRjDjSeparation.setArbStatistcThreshold((int) tempDouble);
				
			Thread.yield();

			// re-update RJDJ enable
			fieldRjDjSeparation.setAnalysisMode(analysisModeValue);
		}
		else
		{
			// get analysis mode
			tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
	
			// get pattern length
			double tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
	
			// get target BER value
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);

			// get pattern type
			tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);

			// get window length
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
	
			// get arb statistic threshold (population)
			tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);			
		}
	
		// get order of the loop
		tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(storageFile);
		// A non-numeric order throws NumberFormatException; numbers other than 1 or 2 are ignored
		// by setOrder.
		setOrder((Integer.parseInt(tempString)) );

		// get damping factor
		double tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(storageFile);
		setDampingFactor(tempDouble);
		
		// The arb filter settings come last, matching the save order.
		getFilterArb().recallFromReader(storageFile);
		
	}
	
	public void setFreqMethod(String newMethod)
	{
  	String oldMethod = this.fieldFreqMethod;
		 
  		// A null newMethod throws NullPointerException; an unchanged method neither resets nor
  		// fires.
  		if(false == newMethod.equals(oldMethod))
		{
			this.fieldFreqMethod = newMethod;
			resetAll();
			firePropertyChange("cTIEFreqMethod", oldMethod, newMethod);
		}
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
			
		// When the global slope is Both but one edge type is measured, every second stored edge is
		// taken, starting at 0 if the first stored edge matches the requested type and at 1
		// otherwise.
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


	public void setUserFreq( double value )
	{
		// Reject repeated calls 
		double oldValue = this.fieldUserFreq;
		// Changes within 0.1% of the old value are ignored: from 1 MHz, 1 000 500 Hz is dropped
		// and 1 002 000 Hz is applied; from 0, any non-zero value is applied.
		double nonditurb = Math.abs(oldValue * 0.001);
		
		if(Math.abs(oldValue - value) > nonditurb)
		{
			this.fieldUserFreq = value;
			resetAll();
			firePropertyChange("cTIEFreq", new Double(oldValue), new Double(value));
		}
	}

	public void updateStatDisplay()
{
		super.updateStatDisplay();
	}	

	public double getClockPeriod()
	{
	 	return clockPeriod;
	}

	public String getSaveInformation()
	{
		StringBuffer saveInfo = new StringBuffer();
		
		// save frequency information
		saveInfo.append("Frequency Method=").append(getFreqMethod()).append("\r\n");
		if(getFreqMethod().equals("User Specified"))
		{
			saveInfo.append("User Freq=").append(getUserFreq()).append("\r\n");
		}
		else if(getFreqMethod().equals("Standard"))
		{
			saveInfo.append("Standard Freq=").append(getStdFreq()).append("\r\n");	
		}	
		saveInfo.append("Active Edge=").append(getClockEdge()).append("\r\n");
		
		saveInfo.append("Analysis Mode=").append(fieldRjDjSeparation.getAnalysisMode()).append("\r\n");
		saveInfo.append("Pattern Length=").append(fieldRjDjSeparation.getPatternLength()).append("\r\n");
		saveInfo.append("BER Value=").append(fieldRjDjSeparation.getTargetBER()).append("\r\n");
		saveInfo.append("Pattern Type=").append(fieldRjDjSeparation.getAnalysisMethod()).append("\r\n");
		saveInfo.append("Window Length=").append(fieldRjDjSeparation.getArbWindowLength()).append("\r\n");
		saveInfo.append("Population=").append(fieldRjDjSeparation.getArbStatistcThreshold()).append("\r\n");
		
		saveInfo.append("PLLOrder=").append(getOrder()).append("\r\n");
		saveInfo.append("PLLDamping=").append(getDampingFactor()).append("\r\n");

		saveInfo.append(getFilterArb().getSaveInformation());
		
		return(saveInfo.toString());
	}

	public void setClockPeriod(double clockPeriod)
	{
		this.clockPeriod = clockPeriod;
	}

	public String getFreqMethod()
	{
		return(fieldFreqMethod);
	}
		
	public double getStdFreq()
	{
		return fieldStdFreq;
	}
	
	public void setStdFreq(double value)
	{
		// Reject repeated calls 
		double oldValue = this.fieldStdFreq;
		// Same 0.1% dead band as setUserFreq; from 79.66 the band is 0.07966.
		double nonditurb = Math.abs(oldValue * 0.001);
		
		if(Math.abs(oldValue - value) > nonditurb)
		{
			this.fieldStdFreq = value;
			resetAll();
			firePropertyChange("stdFreq", new Double(oldValue), new Double(value));
		}
	}

	public RJDJInterface getFieldRjDjInterface()
	{
	 	// Creates the separation object on first use, so this getter never returns null.
	 	if(null == fieldRjDjSeparation)
		{
			fieldRjDjSeparation = new RjDjSeparation();
		}  
    	
		return fieldRjDjSeparation;
	}
	
	public double getPeriod()
	{
		return getClockPeriod();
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
	
	// average velocity calculation based on PLL settling time
	private double averageVelocityPLL( double [] vBuffer, int nSamples )
	{
		double aVel;
		int bufferLength = vBuffer.length;

		// If nSamples exceeds the buffer length, only the last velocity is used; otherwise the
		// mean of entries nSamples-1 to the end is used, e.g. length 10 and nSamples 4 average 7
		// values.
		aVel = vBuffer[ bufferLength-1 ];
		if( nSamples <= bufferLength )
		{
			double iVel = 0;
			for( int i = nSamples-1; i < bufferLength; ++i )
			{
				iVel = iVel + vBuffer[ i ];
			}
	
			aVel = iVel / ( bufferLength-nSamples+1 );
		}
		return aVel;
	}

	public int getOrder()
	{
		return fieldOrder;
	}
	
	public void setOrder( int order )
	{
		// Any other order is ignored without an event.
		if( 1 == order || 2 == order)
		{
			int oldValue = this.fieldOrder;
			this.fieldOrder = order;
			firePropertyChange("clkPLLOrder", new Integer(oldValue), new Integer(this.fieldOrder));
		}
	}
	
	public double getDampingFactor( )
	{
		return fieldDampingFactor;
	}
	
	public void setDampingFactor( double value )
	{
		double oldValue = fieldDampingFactor;
		// The damping factor is stored without a range check.
		this.fieldDampingFactor = value;
		firePropertyChange("clkDampingFactor", new Double(oldValue), new Double(this.fieldDampingFactor));
	}

	// clock edge selection of RJDJ parameters
	public void setClockEdge( String edge)
	{
	    super.setClockEdge(edge);
		if ( null != getFieldRjDjInterface() )
		{
			// Both edges give a two-edge pattern and a single edge a one-edge pattern, the same
			// lengths newExecute checks in analysis mode.
			if( "Both".equals(edge) )
				getFieldRjDjInterface().setPatternLength(2);
			else
				getFieldRjDjInterface().setPatternLength(1);
		}
	}

}
