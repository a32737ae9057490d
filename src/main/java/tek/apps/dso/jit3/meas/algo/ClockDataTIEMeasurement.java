package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.Waveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 *  Class definition for class ClockDataTIEMeasurement
 *
 * Clock Data's TIE is the difference between the clock on source1 and the data on source2.
 * It's not like Clock Delay, where you measure the variation around the mean delay.
 * Here you measure the delay between the clock and data and discard edges that are too far off from the clock to be useful (they're spurious).  Not every data edge is related to a clock edge.  Every data edge is matched up with its closest clock edge. 
 * A specific delay can be entered, which is added to each clock edge.
 */
public class ClockDataTIEMeasurement extends DualWaveformAlgorithm implements TIEInterface {
	
	/**
	 * The constructor takes the measurement to be associated with.
	 *
	 * @param measurement The measurement that uses this algorithm.
	 */
	public ClockDataTIEMeasurement(AbstractMeasurement measurement) {
		super(measurement);
	}// end: ClockDataTIEMeasurement(AbstractMeasurement measurement)

	/**
	 * Get the measurement name.
	 *
	 * @return The measurement name.
	 */
	public String getName() {
		if (null == name)
			name = new StringBuffer("CDJ").append(getNextSlot()).toString();
		return name;
	}

	/**
	 * Get the units for the values of this measurement.
	 *
	 * @return The units label.
	 */
	public String getValueUnits() {
		return ("s");
	}

	/**
	 * Initialize this measurement to default values.
	 */
	public void initialize() {
		// Initialize the super class
			super.initialize();
		setObjectID ((short) 604);
			setClockDelayBy(0.0);
			setDataEdge("Both");
	}// end: initialize()

	/********************************************************************
	 * This method is used to retrieve an Interface 
	 * reference to the RjDj's execute method.
	 * ********************************************************************/
	public RJDJInterface getFieldRjDjInterface () {
		return fieldRjDjSeparation;
	}

	/**
	 * Interface used to communicate RJ DJ analysis to an AM
	 */
	public RJDJInterface fieldRjDjSeparation = (RJDJInterface) new RjDjSeparation();  

	/**
	 * Set the value to be added to the edge times, needed
	 * for acquisitions where the pre trigger is greater than zero
	 */
	public void setClockDelayBy(double deltaT) {
		double old = clockDelayBy;
		clockDelayBy = deltaT;
		// A new delay changes every clock-to-data pairing, so all accumulated results are reset
		// after the change is announced.
		firePropertyChange("cdjDelayClockBy", new Double(old), new Double(clockDelayBy));
			resetAll();		
	}// end: setClockDelayBy(double)

	/**
	 * Get the offset value added to each clock edge in time
	 */
	public double getClockDelayBy() {
		return clockDelayBy;
	}

	/**
	 * The offset added to each clock edge in time before it is
	 * compared with the data edges.
	 */
	private double clockDelayBy = 0.0;

	/**
	 * Static array of booleans telling whether the value has been used in measurement
	 * statistics.  This array is used when a measurement is copied.  This information is 
	 * saved from the previous comparison between results stored in the stats structure and the 
	 * results for the current acquisition. 
	 */
	static public boolean[] copyArray = new boolean[6];

	/**
	 * Get the copy set flags from a static location.
	 *
	 * @return The array of copy booleans.
	 */
	public boolean[] getCopyArray() {
		return copyArray;
	}

	/**
	 * Generate information for saving the current settings of the measurement.
	 *
	 * @return The save string for the measurement.
	 */
	public String getSaveInformation() {
		StringBuffer saveInfo = new StringBuffer();
		// The line order here is the order recallFromReader reads the values back.
		saveInfo.append("Clock Edge=").append(getClockEdge()).append("\r\n");
		saveInfo.append("Clock Delay By=").append(getClockDelayBy()).append("\r\n");

	    // RJ DJ input values
		    saveInfo.append("Analysis Mode=").append(fieldRjDjSeparation.getAnalysisMode()).append("\r\n");
		    saveInfo.append("Pattern Length=").append(fieldRjDjSeparation.getPatternLength()).append("\r\n");
		    saveInfo.append("BER Value=").append(fieldRjDjSeparation.getTargetBER()).append("\r\n");
			
		//RJDJ advanced values
		    saveInfo.append("Pattern Type=").append(fieldRjDjSeparation.getAnalysisMethod()).append("\r\n");
		    saveInfo.append("Window Length=").append(fieldRjDjSeparation.getArbWindowLength()).append("\r\n");
		    saveInfo.append("Population=").append(fieldRjDjSeparation.getArbStatistcThreshold()).append("\r\n");
			
		return saveInfo.toString();
	}// end: getSaveInformation()

	/**
	 * Recall the status of this measurement using the specified <i>reader</i>.
	 *
	 * @param reader A BufferedReader from which to read the settings.
	 */
	public void recallFromReader(BufferedReader reader) {

		// don't read more than 500 characters

		try {
			// The mark allows up to 500 characters of read-ahead. If marking fails, every setting
			// is left unchanged.
			reader.mark(500);
		} catch (IOException ioe) {
			System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
			return;
		}

		String scdval, dacval;

		// Values are read in the order getSaveInformation writes them: clock edge, clock delay,
		// then the six RJ/DJ values.
		scdval = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
		setClockEdge(scdval);
		setClockDelayBy(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));

		/**
			Check for pro version
		*/
		if (JIT3App.getApplication().isPro()) {
			double patternLength;
			double BERValue;
			double windowlength;
			double popVal;

      String temp1=SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
      // Any text other than "true" turns analysis mode off.
      if (temp1.equals("true"))
         fieldRjDjSeparation.setAnalysisMode(true);
      else fieldRjDjSeparation.setAnalysisMode(false);
			// The recalled mode is held and applied again after the other RJ/DJ settings, so it is
			// the last RJ/DJ value set.
			boolean flagstate=fieldRjDjSeparation.getAnalysisMode();

			patternLength =SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			// Numeric RJ/DJ values are read as doubles and truncated to int before being applied.
			fieldRjDjSeparation.setPatternLength((int) patternLength);

			BERValue = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			fieldRjDjSeparation.setTargetBER((int) BERValue);

			dacval = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			fieldRjDjSeparation.setAnalysisMethod(dacval);

			windowlength = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			fieldRjDjSeparation.setArbWindowLength((int) windowlength);
		                
			popVal = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			fieldRjDjSeparation.setArbStatistcThreshold((int) popVal);

			Thread.yield();
			fieldRjDjSeparation.setAnalysisMode(flagstate);
		} else//end if (JIT3App.getApplication().isPro())
		{
			// skip the pro-only values
			SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
			SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
		}
	}//end: recallFromReader(BufferedReader reader)

	/**
	 *  The measurement edge finding code.  It loads the appropriate buffers with edge time 
	 *  information.
	 */

	public void newExecute() {

		// default pop limit
		popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();	

		DataAllocator dataAllocator = getDataAllocator();

		// Get the sources associated with this measurement.
		dataAllocator.getSources(getSources(), getLevels());

		// A stop request ends this run before any edge buffers are loaded.
		if (getSequencer().isStopRequested()) {
			return;
		}

		stopRequested = false;


		//	clock waveform
		newEdgeBuffer1 = dataAllocator.getEdgeArray();
		
	if (JIT3App.getApplication().getSourceInput().isPrimary(getSource1())) {
		newEdgeLength1 = getPrimaryInputVrefMidLength(getSource1());
		getPrimaryInputVrefMidEdgeType(getSource1());
	}
	else {
		newEdgeLength1 = getSecondaryInputVrefMidLength(getSource1());
		getSecondaryInputVrefMidEdgeType(getSource1());
	}


		//	get data waveform
		newEdgeBuffer2 = dataAllocator.getEdgeArray();
		
	if (JIT3App.getApplication().getSourceInput().isPrimary(getSource2())) {
		newEdgeLength2 = getPrimaryInputVrefMidLength(getSource2());
		getPrimaryInputVrefMidEdgeType(getSource2());
	}
	else {
		newEdgeLength2 = getSecondaryInputVrefMidLength(getSource2());
		getSecondaryInputVrefMidEdgeType(getSource2());
	}



		//	limit the edge counts to the edge array size
		int limit = getDataAllocator().getEdgeArrayLengthLimit();
		// Edge counts are clamped to the allocator's edge array limit before anything indexes the
		// buffers.
		if (newEdgeLength1 > limit)
			newEdgeLength1 = limit;

		if (newEdgeLength2 > limit)
			newEdgeLength2 = limit;

		int localEdgeLength1 = newEdgeLength1;
		int localEdgeLength2 = newEdgeLength2;


		SourceInputInterface sourceInput = getSourceInput();
		setupIndexIncrement();

		// An offset of -1 for either source ends the run before the previous results are cleared.
		if (offset1 == -1 || offset2 == -1)
			return;

		int lengthSrc1 = getEdgeBufferLength1();
		int lengthSrc2 = getEdgeBufferLength2();
		// With no edges on either source, too-few-edges is reported only when no results are held;
		// otherwise the earlier results stay.
		if (1 > lengthSrc1 || 1 > lengthSrc2) {
			if (0 == getResults().size()) {
				toFewEdges();
			}
			return;
		}

		int i = 0;
		int j = 0;

		qualifierGoodResultsNum = 0;

		getWorkingDelay();

		// sign applied to each delay, depending on the measurement orientation
		double mult = measOrientation();

		double delta = 0.0;
		double period = 0.0;

	   JIT3App.getApplication().getDWAMToSequencerInterface();

		double tolerance = 0.0;
		int siz;
		int[] edgeLocations = null;

		// The edges are buffered up and then a qualification periods CLK data buffer is processed,
		//    then another set of clock edges and data edges is processed.

		// Added to allow for waveforms whose t0 are not at the start of the actual data.
		double wfmStart = 0.0;
		double wfmEnd = 0.0;
	Waveform w = JIT3App.getApplication().getSourceInput().getSource(getSource1()).getWaveform();
		wfmStart = w.getHorizontalOffset();
	   // The end is the time of the last sample, offset plus scale times (length - 1). For
	   // example, 1000 samples at 1 ns starting at 0 end at 999 ns.
	   wfmEnd = wfmStart + (w.getHorizontalScale() * (w.getLength() - 1));

		// clear off old results and copy local last state variables for accumulating new results.
		clearResults();
		StaticAllocatedDoubleData res = getResults();
		StaticAllocatedDoubleData resPosition = getResultsPosition();
		// sz counts the results stored in this run and is also the index for the next entry in
		// edgeLocations.
		int sz = res.size();

		// Forced to one zone, so this loop runs once. With the qualifier on, zone 0's start and
		// stop times replace the waveform bounds.
		qualifierZones = 1; // Don't process qualifiers for TIE
		for (int qualifierZone = 0; qualifierZone < qualifierZones; qualifierZone++) { 
			if (JIT3App.getApplication().getSequencer().isQualifierOn() == true) {
				wfmStart = JIT3App.getApplication().getSourceInput().getQualifierStartTimes(getSource1())[qualifierZone];
				wfmEnd = JIT3App.getApplication().getSourceInput().getQualifierStopTimes(getSource1())[qualifierZone];

				if (qualifierZone == (qualifierZones - 1)) {
					newEdgeLength1 = localEdgeLength1 - sourceInput.getQualifierEdgeLocations(getSource1())[qualifierZone * 3 + 1]; 
					// The last zone runs to the end of the edge list. Other zones span the gap
					// between consecutive zone start locations.
					newEdgeLength2 = localEdgeLength2 - sourceInput.getQualifierEdgeLocations(getSource2())[qualifierZone * 3 + 1]; 
				} else {
					newEdgeLength1 = sourceInput.getQualifierEdgeLocations(getSource1())[(qualifierZone+1) * 3 + 1] - sourceInput.getQualifierEdgeLocations(getSource1())[qualifierZone * 3 + 1];
					newEdgeLength2 = sourceInput.getQualifierEdgeLocations(getSource2())[(qualifierZone+1) * 3 + 1] - sourceInput.getQualifierEdgeLocations(getSource2())[qualifierZone * 3 + 1];
				}

				setupIndexIncrementQualifierRiseFall(sourceInput.getQualifierStartEdges(getSource1())[qualifierZone * 3 + 1], sourceInput.getQualifierStartEdges(getSource2())[qualifierZone * 3 + 1]);

				lengthSrc1 = getEdgeBufferLength1();
				lengthSrc2 = getEdgeBufferLength2();

				if (1 > lengthSrc1 || 1 > lengthSrc2)
					continue;

				i = 0;
				j = 0;
			}

			// One slot per data edge, since each data edge gives at most one result. Each slot
			// holds the clock edge index it was paired with.
			siz = lengthSrc2;

			edgeLocations = new int[siz];

			// This is the mean clock period. For example, edges spanning 100 ns over 10 intervals
			// give 10 ns. The matching window is one period either side of the delayed clock edge.
			period = (getEdgeDataAt1(lengthSrc1-1) - getEdgeDataAt1(0)) / Math.max(1, lengthSrc1-1);
			tolerance = 1.0 * period;

			// Skip clock edges whose delayed time is before the start of the waveform.
			while (getEdgeDataAt1(i) + getClockDelayBy() < wfmStart) 
				i++;

			// If the last clock edge plus its delay is past the end of the waveform
			// we should skip it.
			while (lengthSrc1 > 0 && getEdgeDataAt1(lengthSrc1-1) + getClockDelayBy() > wfmEnd) 
				lengthSrc1--;

			// Both indexes only move forward, and each pass advances i, j or both. The loop ends
			// when either edge list runs out or the result buffer is full.
			while (j < lengthSrc2 && i < lengthSrc1 && sz < res.getMaximumSize()) {

				// Positive delta means the data edge follows the delayed clock edge. For example,
				// clock 10 ns, delay 2 ns, data 13 ns gives 1 ns.
				delta = getEdgeDataAt2(j) - getEdgeDataAt1(i) - getClockDelayBy();

				// These checks are for spurious edges on the data waveform.
				// If its < -tolerance from the clock edge then check the next data edge.
				// If its > tolerance, then check the next clock edge.
				// There is the case where the data edge is on the very first edge, i = 0
				//    and the delta is negative.  Skip the data edge if it's really too far
				//    below to be considered a spurious edge.
				if (delta < -tolerance) {
					// Spurious edge is bogus, get next data edge.
					j++;
				} else if (delta > tolerance) {

					// clock edge is too far before the data edge, check the next clock edge.
					i++;

				// Watch out for very first edges. If data before clock, 
				//    just chuck the outliers.
				} else if ((0 == i) && (delta < 0.0) &&  (getEdgeDataAt2(j) - wfmStart < -delta) && (getEdgeDataAt2(j) - wfmStart < tolerance) ) {
					//Skip and don't take measurement.
					j++;
				} else {

					//	Look for a clock edge closer to the data edge.
					while (i < lengthSrc1-1) {

						//	Check the next edge.
						double leastdiff = getEdgeDataAt2(j) - getEdgeDataAt1(i+1) - getClockDelayBy();

						// A next clock edge more than one tolerance after the data edge cannot
						// pair with it, so the current edge is kept.
						if (leastdiff < -tolerance){//just in case new edge is too far after data edge
							break;
						}

						// On a tie the earlier clock edge is kept; only a strictly closer next
						// edge replaces it.
						if (Math.abs(delta) < Math.abs(leastdiff)) {
							break;
						}
						
						//	Use next edge and continue looking for closer edge.
						delta = leastdiff;	
						i = i+1;	
					}// end while (i < lengthSrc1-1)

					// On last clock edge with a positive delta,
					//   skip the data edge if it is too close to the end of the waveform.
					if ((lengthSrc1-1 == i) && (delta > 0.0) && (wfmEnd - getEdgeDataAt2(j) < delta) && (getEdgeDataAt2(j) - wfmEnd > -tolerance) ) {
						//Skip and don't take measurement.
						j++;
					} else {
					// Take the measurement.
						res.addElement((delta)*mult);
						// The position is the midpoint between the data edge and the delayed clock
						// edge it was paired with.
						resPosition.addElement((getEdgeDataAt2(j)+getEdgeDataAt1(i)+ getClockDelayBy()) / 2.0);
						edgeLocations[sz] = i;

						// Both indexes advance after a match, so each clock edge is paired with at
						// most one data edge.
						j++;
						i++;
						sz++;
					}//end: else
				}
				// end keeper delta process
			}//end while looking for clock edges.
		}//end for each qualifier zone

		if (0 == sz){
			toFewEdges();
		}
		else
		{ 
			// Statistics and RJ/DJ input cover no more than the population allowance and never
			// more than the sz results taken.
			int popLimitIdx = Math.min(getDifferenceFromPopLimit()-1, sz-1);

			// update total for average.
			updateStats(res.getData(), 0, popLimitIdx);

			// setup values for the RJ/DJ separation
			int ctPopLimit = popLimitIdx+1;
			double[] spectrumVals = new double[ctPopLimit];
			int[] relativeIndexes=new int[spectrumVals.length];
			// Only the first ctPopLimit results are passed to the RJ/DJ separation, together with
			// the mean clock period.
			System.arraycopy(res.getData(), 0, spectrumVals, 0, spectrumVals.length);
			int pp=0;
			for (int k = 0; k < spectrumVals.length; k++) {
				/*relativeIndexes are computed for arbitrary algorithm.
				They are the clock edge indexes relative to the
				first measured edge, so the zeroth entry is always zero.
				*/
				relativeIndexes[k]=edgeLocations[k]-edgeLocations[pp];
			}
			fieldRjDjSeparation.executeDataTIERjDjSeparation(spectrumVals,relativeIndexes,period,resPosition.getData());
		}

	}//end newExecute
}// end: class
