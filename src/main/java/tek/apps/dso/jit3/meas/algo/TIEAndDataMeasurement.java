package tek.apps.dso.jit3.meas.algo;

import java.beans.PropertyChangeEvent;

import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * Base for jitter measurements that work on edge times: it estimates the period or unit interval
 * and assigns a bit count to each edge interval, using a data pattern, a data density, a nominal
 * period or the edge histogram.
 */
public abstract class TIEAndDataMeasurement
	extends SingleWaveformAlgorithm
	implements TIEInterface {

	protected String fieldFreqMethod;
	protected double fieldUserFreq;

	protected double fieldCalcFreq = 0.0;
	protected double fieldCalcPhase = 0.0;
	protected int fieldCalcIndex = 0;
	/**
	 * Static, so one buffer is shared by every instance of every subclass.
	 */
	private static int[] fieldTimesCycle1;

	private SourceInputData fieldSourceInputData = null;

	public TIEAndDataMeasurement(AbstractMeasurement measurement) {
		super(measurement);
	}
	/**
	 * Gets the calculated frequency for this waveform.
	 * @return the calculated frequency for this waveform.
	 */
	public double getCalcFreq() {
		return fieldCalcFreq;
	}
	protected int getCalcIndex() {
		return fieldCalcIndex;
	}
	protected double getCalcPhase() {
		return fieldCalcPhase;
	}
	/**
	 * returns a String containing the error message if
	 * a cycle count error occurs. This method should be
	 * overridden if the measurement applies the rule.
	 * @return a String containing the error message
	 */
	public String getCycleCountErrorMessage() {
		return null;
	}
	/**
	 * Gets the Frequency Method. This identifies the method
	 * by which the waveform being analyzed will be jitter
	 * measured.
	 * @return the frequency method.
	 */
	public String getFreqMethod() {
		return fieldFreqMethod;
	}
	/**
	 * returns the RjDjInterface Interface for the Measurement.
	 * This method should be overridden if the measurement supports
	 * RjDj measurements.
	 * @return the RjDjInterface Interface for the Measurement
	 * @see RJDJInterface
	 */
	public RJDJInterface getFieldRjDjInterface() {
		return null;
	}
	/**
	 * gets the User Frequency
	 * @return the User Frequency as a double
	 */
	public double getUserFreq() {
		return this.fieldUserFreq;
	}

	/**
	 * Only the calculated index restarts for a new waveform; the calculated frequency and phase
	 * carry over until reset().
	 */
	public void newWaveform() {
		setCalcIndex(0);
		super.newWaveform();

	}
	public void reset() {
		setCalcFreq(0.0);
		setCalcPhase(0.0);
		setCalcIndex(0);
		super.reset();
	}

	protected void setCalcFreq(double calcFreq) {
		fieldCalcFreq = calcFreq;
	}
	protected void setCalcIndex(int calcIndex) {
		fieldCalcIndex = calcIndex;
	}
	protected void setCalcPhase(double calcPhase) {
		fieldCalcPhase = calcPhase;
	}

	/**
	 * Every edge from the source's base offset is used: no start skip and a stride of 1.
	 */
	public void setupIndexIncrement() {
		offset =
			getDataAllocator().getSourceIndex(getSource1(), (byte) 12);
		increment = 1;
		startIndex = 0;
	}
	public double getPeriod() {
		return 0;
	}

	public void badPLLBandWidth() {
		if (getSequencer().isStopRequested())
			return;
		// An empty population reports E204. A stop request returns before any error is set.
		if (0 == statistics.getPopulation()) {
			statistics.setErrStr("E204");
			statistics.setError(true);
		} else if (0 == statistics.getPopulation() - oldPopulation) {
		}
	}

	public double estimatePeriod(int newEdgeLength) {
		double estimatedPeriod = 0.0;
		SourceInputData sourceData = getSourceData();

		// Pattern or data density guidance takes priority over the nominal period, and the
		// histogram is the fallback. A pattern overwrites the stored data density with the density
		// derived from it.
		if (sourceData.isUseDataDensity() || sourceData.isUsePattern()) {
			if (sourceData.isUsePattern()) {
				sourceData.setDataDensity(getDataDensityFromDataPattern());
			}
			estimatedPeriod = estimatePeriodFromDataDensity(newEdgeLength);
			// Warns only when the nominal period is more than 5% below the estimate. An estimate
			// of 1.0 ns with a nominal of 0.9 ns gives 0.1 and warns; a nominal above the estimate
			// never warns.
			if (sourceData.isUseNominalPeriod()
				&& 0.05 < 1.0 - sourceData.getNominalPeriod() / estimatedPeriod) {
				JIT3App.getApplication().getNotifier().notifyWarning("W1301:");
			}
		} else if (sourceData.isUseNominalPeriod()) {
			estimatedPeriod = sourceData.getNominalPeriod();
		} else {
			estimatedPeriod = estimatePeriodFromHistogram(newEdgeLength);
		}

		return estimatedPeriod;
	}
	/**
	 * Mean edge spacing times edges per bit gives the unit interval. Edges spanning 0 to 99 ns
	 * over 100 edges are 1 ns apart; with a density of 0.5 that gives 0.5 ns. Needs at least two
	 * edges.
	 */
	public double estimatePeriodFromDataDensity(int newEdgeLength) {
		return (
			((getEdgeDataAt(newEdgeLength - 1) - getEdgeDataAt(0))
				/ (newEdgeLength - 1))
				* getSourceData().getDataDensity());
	}
	/**
	 * Estimates the unit interval from edge spacing alone. With intervals of 1, 2, 1 and 3 ns, the
	 * shortest full cycle is 2 ns and the threshold is 1.5 ns. The 1 ns intervals set the unit,
	 * and the classified sum is 7 ns over 7 units, giving 1 ns.
	 */
	public double estimatePeriodFromHistogram(int newEdgeLength) {
		int i;
		double dt, estimatedPeriod;
		try {
			int length = newEdgeLength;
			double laste = getEdgeDataAt(0), edge = getEdgeDataAt(2), mpw =
				(((getEdgeDataAt(newEdgeLength - 1) - getEdgeDataAt(0)) /
			(newEdgeLength - 1)) /
				2.0);
			// Steps of two edges measure full cycles, edge i-2 to edge i. Reads edge index 2, so
			// at least three edges are needed.
			dt = edge - laste;
			for (i = 4; i < length; i += 2) {
				laste = edge;
				edge = getEdgeDataAt(i);
				dt = Math.min(dt, edge - laste);
			}
			// Three quarters of the shortest full cycle separates single-unit pulses from longer
			// ones.
			mpw = dt / 2;
			mpw = 1.5 * mpw;
			// if dt is <  mpw then it is a shorter pw portion
			int count = 0;
			double total = 0;
			laste = getEdgeDataAt(0);
			for (i = 1; i < length; i++) {
				dt = laste;
				edge = laste = getEdgeDataAt(i);
				dt = edge - dt;
				if (dt < mpw) {
					total += dt;
					count++;
				}
			}
			// The mean of the short intervals is the first estimate of one unit.
			laste = total / count;
			total = 0.0;
			count = 0;
			// Intervals are rounded to 1, 2 or 3 units at the half-unit boundaries. Intervals of
			// 3.5 units or more are left out of both the total and the count.
			double mpw2 = 1.5 * laste;
			mpw = 2.5 * laste;
			double mpw3 = 3.5 * laste;
			edge = getEdgeDataAt(0);
			for (i = 1; i < length; i++) {
				laste = edge;
				edge = getEdgeDataAt(i);
				dt = edge - laste;
				if (dt < mpw2) {
					total += dt;
					count += 1;
				} else if (dt < mpw) {
					total += dt;
					count += 2;
				} else if (dt < mpw3) {
					total += dt;
					count += 3;
				}
			}
			estimatedPeriod = total / (double) count;
		} catch (Exception e) {
			e.printStackTrace();
			estimatedPeriod = 0.0;
		}
		return estimatedPeriod;
	}
	/**
	 * Reallocated, and its contents lost, whenever the application's maximum edge count changes.
	 */
	protected int[] getTimesCycle1() {
		int maxNumEdges = JIT3App.getApplication().getMaxNumEdges();
		if (null == fieldTimesCycle1) {
			fieldTimesCycle1 = new int[maxNumEdges];
		} else if (fieldTimesCycle1.length != maxNumEdges) {
			fieldTimesCycle1 = new int[maxNumEdges];
		}
		return fieldTimesCycle1;
	}
	/**
	 * Counts mismatched bytes with the pattern laid over data at the given shift. data must hold
	 * at least shift + pattern.length entries.
	 */
	protected int hammingDistance(byte[] pattern, byte[] data, int shift) {
		int distance = 0;
		int i;
		for (i = 0; i < pattern.length; i++) {
			if (data[i + shift] != pattern[i]) {
				distance++;
			}
		} // end for
		return distance;
	}

	public void symbolClassification(
		double UI,
		int edgeCountWithCarry,
		int[] symbolEdges) {
		if (getSourceData().isUsePattern()) {
			symbolClassificationFromDataPattern(UI, edgeCountWithCarry, symbolEdges);
		} else {
			symbolClassificationFromDefault(UI, edgeCountWithCarry, symbolEdges);
		}
	}

	/**
	 * Transitions per bit, with the pattern treated as repeating, so the last-to-first wrap
	 * counts. For 1,1,0,0 that is 2 transitions in 4 bits, giving 0.5. The pattern must not be
	 * empty.
	 */
	protected double getDataDensityFromDataPattern() {
		byte[] pattern = getSourceData().getDataPattern();
		int numEdges = 0;
		int i;
		for (i = 0; i < pattern.length - 1; i++) {
			if (pattern[i] != pattern[i + 1]) {
				numEdges++;
			} // end if
		} // end for
		if (pattern[pattern.length - 1] != pattern[0]) numEdges++;
		return (1.0 * numEdges / pattern.length);
	}
	/*
	 * Returns the SourceInputData object of the first source,
	 * looked up once and then cached.
	 */
	public SourceInputData getSourceData() {
		if (null == fieldSourceInputData) {
			fieldSourceInputData =
				(SourceInputData) getSourceInput().getSelectedSources().get(
						getSource1());
		} // end if
		return fieldSourceInputData;
	}

	/**
	 * Finds which pattern transition the captured edges start on by comparing measured interval
	 * ratios with the pattern's run-length ratios. Returns -1 when the pattern has no transitions
	 * or the edges cover less than one repetition.
	 */
	protected int matchDataPattern() {
		byte[] dataPattern = getSourceData().getDataPattern();
		int numEdges = 0;
		int i;

		// If the beginning and end edges dont match
		// then an extra edge will occur here.
		if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
			numEdges++;
		}
		for (i = 0; i < dataPattern.length - 1; i++) {
			if (dataPattern[i] != dataPattern[i + 1]) {
				numEdges++;
			} // end if
		} // end for

		// A pattern without transitions cannot be matched.
		if (numEdges < 1) {
			return (-1);
		}

		int[] intervalLengths = new int[numEdges];
		int lastEdgeLoc = -1;
		int firstEdgeLoc = -1;
		if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
			lastEdgeLoc = 0;
			firstEdgeLoc = 0;
		} // end if
		int currentInterval = 0;
		for (i = 0; i < dataPattern.length - 1; i++) {
			if (dataPattern[i + 1] != dataPattern[i]) {
				if (lastEdgeLoc == -1) {
					firstEdgeLoc = i + 1;
				} else {
					intervalLengths[currentInterval] = i + 1 - lastEdgeLoc;
					currentInterval++;
				}
				lastEdgeLoc = i + 1;
			}
		} // end for
		// When first and last bits are equal, the final run joins across the wrap. For 1,1,0,0,0,1
		// the transitions are at 2 and 5, giving runs of 3 and 6 - 5 + 2 = 3.
		if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
			intervalLengths[numEdges - 1] = dataPattern.length - lastEdgeLoc;
		} else {
			intervalLengths[numEdges - 1] =
				dataPattern.length - lastEdgeLoc + firstEdgeLoc;
		}
		// Only whole repetitions are averaged. 21 edges with 4 transitions gives floor(20 / 4) = 5
		// repetitions, which uses 20 intervals.
		long numPeriods =
			Math.round(
				(float) java.lang.Math.floor((newEdgeLength - 1) / (1.0 * numEdges)));
		int cycleCount;
		double[] intervals;

		if (0 < numEdges && 1 <= numPeriods) {
			intervals = new double[numEdges];
			cycleCount = 0;
			int k, j;
			for (j = 0; j < numPeriods; j++) {
				cycleCount++;
				for (k = 0; k < numEdges; k++) {
					intervals[k] += newEdgeBuffer[j * numEdges + k + 1]
						- newEdgeBuffer[j * numEdges + k];
				} // end for
			} //end for
			for (k = 0; k < numEdges; k++) {
				intervals[k] /= cycleCount;
			} //end for

			// Ratios of neighbouring intervals cancel the unknown bit time, so no period estimate
			// is needed here.
			double[] vect2 = new double[numEdges];
			double[] vect3 = new double[numEdges];
			for (k = 0; k < numEdges - 1; k++) {
				vect2[k] = intervals[k + 1] / intervals[k];
				vect3[k] = intervalLengths[k + 1] / (1.0 * intervalLengths[k]);
			} // end for
			vect2[numEdges - 1] = intervals[0] / intervals[numEdges - 1];
			vect3[numEdges - 1] = intervalLengths[0] / (1.0 * intervalLengths[numEdges - 1]);

			int sampIndex = 0;
			double minDist = squareEVMDistance(vect3, vect2, 0);
			for (k = 1; k < numEdges; k++) {
				double dist = squareEVMDistance(vect3, vect2, k);
				if (dist < minDist) {
					sampIndex = k;
					minDist = dist;
				} // end if
			} // end for

			// Remember that 0 is Aligned
			i = sampIndex;
			// A best shift of 0 means aligned. Any other shift is converted to numEdges - shift
			// before it is returned.
			if (i == 0) {
				return (i);
			} else {
				return (numEdges - i);
			} // end if
		} else {
			return (-1);
		} // end if
	}

	private void processPropertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("useRateGuidance")) {
			getSourceData().setUseNominalPeriod(
				((Boolean) evt.getNewValue()).booleanValue());
		} else if (evt.getPropertyName().equals("usePatternGuidance")) {
			getSourceData().setUsePattern(((Boolean) evt.getNewValue()).booleanValue());
		}
	}
	/**
	 * Source data is changed only on the Swing event thread. Off that thread the change is queued,
	 * so it may not have happened when this returns.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			final PropertyChangeEvent thisPce = evt;
			if (null != thisPce) {
				if (SwingUtilities.isEventDispatchThread()) {
					processPropertyChange(thisPce);
				} else {
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							processPropertyChange(thisPce);
						}
					});
					java.lang.Thread.yield();
				} // end if
			} // end if
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".propertyChange:");
		} // end try
	} // end PropertyChange()
	/**
	 * Has no effect.
	 */
	public void setPatternFilename(String patternFilename) {

	}
	/**
	 * Rotates vect1 right by index, so [a,b,c] with index 1 becomes [c,a,b], then sums the squared
	 * differences from vect2. index must lie in 0..vect1.length.
	 */
	protected double squareEVMDistance(double[] vect1, double[] vect2, int index) {
		// Shift Vector.
		double[] shiftedVect = new double[vect1.length];
		int k;
		for (k = index; k < vect1.length; k++) {
			shiftedVect[k] = vect1[k - index];
		} // end for
		for (k = 0; k < index; k++) {
			shiftedVect[k] = vect1[vect1.length - index + k];
		} // end for
		// Compute EVM.
		double sum = 0;
		for (k = 0; k < vect1.length; k++) {
			sum += Math.pow(shiftedVect[k] - vect2[k], 2.0);
		} // end for
		return sum;
	}

	/**
	 * Assigns a bit count to each interval by repeating the matched pattern's run lengths. Falls
	 * back to rounding when no match is found. symbolEdges needs edgeCountWithCarry entries, and
	 * edgeCountWithCarry must be at least newEdgeLength.
	 */
	public void symbolClassificationFromDataPattern(
		double UI,
		int edgeCountWithCarry,
		int[] symbolEdges) {
		int patternIndex = matchDataPattern();
		byte[] dataPattern = getSourceData().getDataPattern();
		if (-1 == patternIndex) {
			// Reverting to Default
			symbolClassificationFromDefault(UI, edgeCountWithCarry, symbolEdges);
		} else {
			int[] symbolCount = new int[edgeCountWithCarry - 1];
			int numEdges = 0;
			int i;
			int[] edgeLocation = new int[dataPattern.length];
			for (i = 0; i < dataPattern.length - 1; i++) {
				if (dataPattern[i] != dataPattern[i + 1]) {
					edgeLocation[numEdges] = i + 1;
					numEdges++;
				} // end if
			} // end for
			if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
				edgeLocation[numEdges] = dataPattern.length;
				numEdges++;
			} // end if
			int k = edgeLocation[0];
			int[] intervalLengths = new int[numEdges];
			for (i = 0; i < numEdges - 1; i++) {
				intervalLengths[i] = edgeLocation[i + 1] - edgeLocation[i];
			} // end for
			if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
				intervalLengths[i] = edgeLocation[0];
			} else {
				intervalLengths[i] = edgeLocation[0] + dataPattern.length - edgeLocation[i];
			} // end if

			int patternStart = patternIndex;

			// Make adjustments to the patternIndex
			if (dataPattern[0] != dataPattern[dataPattern.length - 1]) {
				patternStart--;
			} // end if
			for (i = 0; i < newEdgeLength - 1; i++) {
				int newindex = i + patternStart;
				newindex =
					newindex
						- (int) (java.lang.Math.floor((i + patternStart) / numEdges)
							* numEdges);
				// The start can be -1 after the adjustment; this wraps it to the last run.
				if (newindex < 0) {
					newindex += numEdges;
				}
				symbolCount[i] = intervalLengths[newindex];
			}
			// symbolEdges holds cumulative bit positions, starting at 0 for the first edge.
			symbolEdges[0] = 0;
			for (i = 1; i < edgeCountWithCarry; i++) {
				symbolEdges[i] = symbolEdges[i - 1] + symbolCount[i - 1];
			} // end for
		} // end if
	} // end SymbolClassificationFromDataPattern()

	/**
	 * Rounds each interval to a whole number of unit intervals. Intervals that round to zero bits
	 * are forced to one bit, and a bit is taken from a neighbour when their residuals cancel.
	 */
	public void symbolClassificationFromDefault(
		double UI,
		int edgeCountWithCarry,
		int[] symbolEdges) {
		int[] symbolCount = new int[edgeCountWithCarry - 1];
		double[] deltaT = new double[edgeCountWithCarry - 1];
		int i;
		double roundingConstant = 0.5;
		boolean errorOccured = false;

		for (i = 1; i < edgeCountWithCarry; i++) {
			// floor(x + 0.5) rounds to nearest. With a 1 ns unit interval, 2.3 ns gives 2 bits and
			// a residual of 0.3 ns.
			symbolCount[i - 1] =
				(int) java.lang.Math.floor(
					((getEdgeDataAt(i) - getEdgeDataAt(i - 1)) / UI + roundingConstant));
			deltaT[i - 1] =
				getEdgeDataAt(i) - getEdgeDataAt(i - 1) - symbolCount[i - 1] * UI;
		} // end for
		for (i = 0; i < edgeCountWithCarry - 1; i++) {

			//If two symbol calcs are zero a perfect discontinuity has occured.
			if ((symbolCount[i] == 0)) {
				// For Edge 0 to edgeCount-1
				if (i == 0) {
					if (
						0
							== (int) java.lang.Math.floor(
								(deltaT[i] + deltaT[i + 1]) / UI + roundingConstant)) {
						if (symbolCount[i + 1] > 1) {
							symbolCount[i + 1] -= 1;
						} else {
							errorOccured = true;
						} // end if
					} //end if
				} //end if
				// If at the last Bit
				else if (i == (edgeCountWithCarry - 2)) {
					if (
						0
							== (int) java.lang.Math.floor(
								(deltaT[i - 1] + deltaT[i]) / UI + roundingConstant)) {
						if (symbolCount[i - 1] > 1) {
							symbolCount[i - 1] -= 1;
						} else {
							errorOccured = true;
						} // end if
					} // end if
				} // end if
				// Sum three deltaTs
				// Threshold Sum dts to see if we

				else if (
					0
						== (int) java.lang.Math.floor(
							(deltaT[i - 1] + deltaT[i] + deltaT[i + 1]) / UI
								+ roundingConstant)) {

					// The bit is taken from the neighbour with the smaller residual.
					if (deltaT[i - 1] < deltaT[i + 1]) {
						if (symbolCount[i - 1] > 1) {
							symbolCount[i - 1] -= 1;
						} else {
							errorOccured = true;
						} // end if
					} // end if
					else {
						if (symbolCount[i + 1] > 1) {
							symbolCount[i + 1] -= 1;
						} else {
							errorOccured = true;
						} // end if
					} // end if
				} // end else
				symbolCount[i] = 1;
			} //match
		}//for

		// The warning code depends on whether the unit interval came from the nominal period.
		if (errorOccured) {
			if (getSourceData().isUseNominalPeriod()) {
				JIT3App.getApplication().getNotifier().notifyWarning("W1302");
			} else {
				JIT3App.getApplication().getNotifier().notifyWarning("W1303");
			}
		}
		symbolEdges[0] = 0;
		for (i = 1; i < edgeCountWithCarry; i++) {
			symbolEdges[i] = symbolEdges[i - 1] + symbolCount[i - 1];
		}
	} // end SymbolClassificationFromDefault

	/**
	 * Overwrites the source's data pattern with a fixed test pattern and discards the match
	 * result.
	 */
	public void testPatternMatch() {
		getSourceData().getDataPattern();
		byte[] testPatt =
			{
				(byte) 1,
				(byte) 0,
				(byte) 1,
				(byte) 1,
				(byte) 0,
				(byte) 1,
				(byte) 1,
				(byte) 1,
				(byte) 1,
				(byte) 1,
				(byte) 0,
				(byte) 1,
				(byte) 0,
				(byte) 0,
				(byte) 1,
				(byte) 0,
				(byte) 0,
				(byte) 0,
				(byte) 0,
				(byte) 0 };
		getSourceData().setDataPattern(testPatt);
		matchDataPattern();
	}

}
