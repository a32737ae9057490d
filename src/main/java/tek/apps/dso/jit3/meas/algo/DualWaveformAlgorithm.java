package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkDataParametersInterface;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;

/*
 * The base class for JIT3 measurements that look at two waveforms such as the
 * suite of DWAMs. This class provides a common measurement base for DWAMs.It
 * provides some common routines to set up the index over the edge buffers.
 */

public abstract class DualWaveformAlgorithm extends JIT3Algorithm implements
		ClkDataParametersInterface
{

	/** MAX_CARRY_OVER is the most edges that can be wrapped over from the end to the beginning **/
	protected static int MAX_CARRY_OVER = 100;

	/** MEGA_DELAY is just a very large number to start finding the smallest non-zero delay. **/
	protected static double MEGA_DELAY = 1000000.0;

	/** lowerRange is the lower delay range inclusively monitered. **/
	protected double lowerRange;

	/** upperRange is the upper delay range inclusively monitered. **/
	protected double upperRange;

	/** lastCarryOverEdge1 edges that get wrapped over from the end to the beginning for source1 **/
	protected double[] lastCarryOverEdge1;

	/** carryOver1 is the number of edges wrapped over from the end to the beginning for source1 **/
	protected int carryOver1;

	/** newEdgeBuffer1 is the edge buffer for primary or secondary **/
	protected double[] newEdgeBuffer1;

	/** newEdgeLength1 is the number of edges used from newEdgeBuffer1 **/
	protected int newEdgeLength1;

	/** The first index used in newEdgeBuffer1 **/
	protected int startIndex1;

	/** The increment of the source1 edges **/
	protected int increment1;

	/** lastCarryOverEdge2 edges that get wrapped over from the end to the beginning for source2 **/
	protected double[] lastCarryOverEdge2;

	/** carryOver2 is the number of edges wrapped over from the end to the beginning for source2 **/
	protected int carryOver2;

	/** newEdgeBuffer2 is the edge buffer for primary or secondary **/
	protected double[] newEdgeBuffer2;

	/** newEdgeLength2 is the number of edges used from newEdgeBuffer2 **/
	protected int newEdgeLength2;

	/** The first index used in newEdgeBuffer2 **/
	protected int startIndex2;

	/** The increment of the source2 edges **/
	protected int increment2;

	/**
	 * workingDelay is the delay carried over to the next newExecute() call.
	 **/
	protected double workingDelay;

	/**
	 * offset1 this is used to index into the buffers though the various sources
	 * into the edge buffer separately in the case of multiple levels
	 * monitoring.
	 **/
	protected int offset1;

	/**
	 * offset2 this is used to index into the buffers though the various sources
	 * into the edge buffer separately in the case of multiple levels
	 * monitoring.
	 **/
	protected int offset2;

	/**
	 * DualWaveformAlgorithm is the only constructor. It uses the mid reference
	 * level for both sources.
	 */

	public DualWaveformAlgorithm(AbstractMeasurement abs)
	{

		super(abs);
		setLevel1((byte) 12);
		setLevel2((byte) 12);
	}

	/**
	 * Get the current length of the newEdgeBuffer. Takes the increment into
	 * account.
	 *
	 * @return The length of the edge buffer.
	 */
	protected int getEdgeBufferLength1()
	{
		// With increment 1 the count is every edge from startIndex1 on, plus the carried-over
		// edges. With increment 2 and an even length, both start indexes give the same count. For
		// example, 6 edges give 0,2,4 or 1,3,5, which is 3 either way, so startIndex1 is not
		// subtracted.
		if (1 == increment1)
		{
			return (newEdgeLength1 - startIndex1 + carryOver1);
		}
		else
		{
			if (0 == (newEdgeLength1 % 2))
			{
				return ((newEdgeLength1 / 2) + carryOver1);
			}
			else
			{
				// With an odd length the start index matters. For example, 7 edges give 0,2,4,6 (4
				// edges) from start 0 but only 1,3,5 (3 edges) from start 1.
				return (((newEdgeLength1 + 1) / 2 - startIndex1) + carryOver1);
			}
		}
	}

	/**
	 * Get the current length of the newEdgeBuffer. Takes the increment into
	 * account.
	 *
	 * @return The length of the edge buffer.
	 */
	protected int getEdgeBufferLength2()
	{
		if (1 == increment2)
		{
			return (newEdgeLength2 - startIndex2 + carryOver2);
		}
		else
		{
			if (0 == (newEdgeLength2 % 2))
			{
				return ((newEdgeLength2 / 2) + carryOver2);
			}
			else
			{
				return (((newEdgeLength2 + 1) / 2 - startIndex2) + carryOver2);
			}
		}
	}

	/**
	 * Get the edge location of a index into the edge buffer.
	 *
	 * @param index
	 *            The index value into the edge buffer.
	 * @return The edge location at that index.
	 */
	protected double getEdgeDataAt1(int index)
	{
		int actualIndex = 0;
		// Logical indexes below carryOver1 read the wrapped-over edges first. An index past the
		// end of that array reads its last element instead of throwing.
		if (index < carryOver1)
		{
			if(index < lastCarryOverEdge1.length)
				actualIndex = index;
			else
				actualIndex = lastCarryOverEdge1.length - 1;
			return (lastCarryOverEdge1[actualIndex]);
		}
		index -= carryOver1;
		// This maps a logical index to a buffer slot. For example, with carryOver1=2, increment1=2
		// and startIndex1=1, index 5 becomes (5-2)*2+1 = 7.
		index = (index * increment1) + startIndex1;
		if (index < newEdgeLength1)
		{
			actualIndex = index;
		}
		else
		{
			// A slot past the used length returns the last used edge rather than failing. Callers
			// must therefore bound their loops by getEdgeBufferLength1().
			actualIndex = newEdgeLength1 - 1;
		}
		// offset1 selects this source's slice, and the current qualifier zone within it, in the
		// shared edge array.
		return (newEdgeBuffer1[actualIndex + offset1]);
	}

	/**
	 * Get the edge location of a index into the edge buffer.
	 *
	 * @param index
	 *            The index value into the edge buffer.
	 * @return The edge location at that index.
	 */
	protected double getEdgeDataAt2(int index)
	{
		int actualIndex = 0;
		// Same mapping as getEdgeDataAt1, using the source-2 fields.
		if (index < carryOver2)
		{
			if(index < lastCarryOverEdge2.length)
				actualIndex = index;
			else
				actualIndex = lastCarryOverEdge2.length - 1;
			return (lastCarryOverEdge2[actualIndex]);
		}
		index -= carryOver2;
		index = (index * increment2) + startIndex2;
		if (index < newEdgeLength2)
		{
			actualIndex = index;
		}
		else
		{
			actualIndex = newEdgeLength2 - 1;
		}
		return (newEdgeBuffer2[actualIndex + offset2]);
	}

	/**
	 * lowerRange is gettable.
	 *
	 * @return The lower range, inclusive, of the spec being monitored.
	 */
	public double getLowerRange()
	{
		return lowerRange;
	}

	/**
	 * lowerRange is settable.
	 *
	 * @param lowerRange
	 *            The lower range, inclusive, of the spec being monitored.
	 */
	public void setLowerRange(double lowerRange)
	{
		this.lowerRange = lowerRange;
	}

	/**
	 * upperRange is gettable.
	 *
	 * @return The upper range, inclusive, of the spec being monitored.
	 */
	public double getUpperRange()
	{
		return upperRange;
	}

	/**
	 * upperRange is settable.
	 *
	 * @param upperRange
	 *            The upper range, inclusive, of the spec being monitored.
	 */
	public void setUpperRange(double upperRange)
	{
		this.upperRange = upperRange;
	}

	/**
	 * Get the working delay. This is the delay saved for the next
	 * newExecute() call.
	 *
	 * @return the delay of the working delay.
	 */
	protected double getWorkingDelay()
	{
		return (workingDelay);
	}

	/**
	 * Set the working delay.
	 *
	 * @param workingDelay
	 *            the delay of the working delay.
	 */
	protected void setWorkingDelay(double workingDelay)
	{
		this.workingDelay = workingDelay;
	}

	/**
	 * Set up the array and state variables for general usage.
	 */
	public void initialize()
	{
		super.initialize();
		// getEdgeDataAt1/2 clamp to these lengths, so carryOver1/2 above MAX_CARRY_OVER repeat the
		// last stored edge.
		lastCarryOverEdge1 = new double[MAX_CARRY_OVER];
		lastCarryOverEdge2 = new double[MAX_CARRY_OVER];
	}

	/**
	 * Defines the orientation of the measurement. With -1 the delay range is
	 * mirrored and the reported delays are negated; with 1 the delays are
	 * reported as measured.
	 *
	 * @return 1 for a positive orientation, -1 for a negative orientation.
	 */
	public int measOrientation()
	{
		return (1);
	}

	/**
	 * newExecute analyzes the edges of both sources and collects the delays
	 * between them that fall inside the configured range. If results acquired
	 * grows to the maximum configured, only that number of results are
	 * reported. When the collection stops, the working delay is saved.
	 */
	public void newExecute()
	{
		/** Get the buffer and pop off the number right away. **/
		popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();
		DataAllocator da = getDataAllocator();
		da.getSources(getSources(), getLevels());
		// The sequencer stop request is checked only after getSources().
		if (getSequencer().isStopRequested())
		{
			return;
		}
		stopRequested = false;
		newEdgeBuffer1 = da.getEdgeArray();
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))
		{
			newEdgeLength1 = getPrimaryInputVrefMidLength(getSource1());
			getPrimaryInputVrefMidEdgeType(getSource1());
		}
		else
		{
			newEdgeLength1 = getSecondaryInputVrefMidLength(getSource1());
			getSecondaryInputVrefMidEdgeType(getSource1());
		}

		newEdgeBuffer2 = da.getEdgeArray();
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource2()))
		{
			newEdgeLength2 = getPrimaryInputVrefMidLength(getSource2());
			getPrimaryInputVrefMidEdgeType(getSource2());
		}
		else
		{
			newEdgeLength2 = getSecondaryInputVrefMidLength(getSource2());
			getSecondaryInputVrefMidEdgeType(getSource2());
		}
		/** Check the length of edge arrays, since the source selector could affect it */
		int edgeArrayLengthLimit = this.getDataAllocator().getEdgeArrayLengthLimit();
		// Clamping keeps the index mapping inside the allocator's edge array when the source
		// selector reports more edges.
		if (newEdgeLength1 > edgeArrayLengthLimit)
			newEdgeLength1 = edgeArrayLengthLimit;
		if (newEdgeLength2 > edgeArrayLengthLimit)
			newEdgeLength2 = edgeArrayLengthLimit;
		// The full lengths are kept because the qualifier loop overwrites newEdgeLength1/2 with
		// each zone's length.
		int temp1 = newEdgeLength1;
		int temp2 = newEdgeLength2;

		SourceInputInterface sin = getSourceInput();

		/**
		 * setupIndexIncrement sets the start index and increment over each
		 * edge buffer.
		 **/
		setupIndexIncrement();

		/**
		 * Some algorithms have two sets of edge arrays, this makes sure that
		 * both array are initialized before continuing on with measurement
		 * specifics.
		 **/
		if (-1 == offset1 || -1 == offset2)
		{
			return;
		}
		int edgeBufferLength1 = getEdgeBufferLength1();
		int edgeBufferLength2 = getEdgeBufferLength2();
		if ((1 > edgeBufferLength1) || (1 > edgeBufferLength2))
		{
			// Too few edges is reported only when the results list is empty.
			if (0 == getResults().size())
			{
				toFewEdges();
			}
			return;
		}

		/**
		 * edgeIndex1 is the index into the edge buffer 1, edgeIndex2 is the
		 * index into the edge buffer 2.
		 */
		int edgeIndex1 = 0, edgeIndex2;
		double workingDelay = getWorkingDelay();
		int mfetchChoice = measOrientation();
		double upperLimit = getUpperRange();
		double lowerLimit = getLowerRange();
		double workingEdge2;
		double workingEdge1;
		double qOnTimeOffset;
		double qOffTimeOffset;
		double nextDelay;
		double resetVal;
		double d;
		edgeIndex2 = 0;
		/**
		 * The # of good results in this WFM (qualifier mode).
		 */
		qualifierGoodResultsNum = 0;
		// An empty or inverted range is an error. No delays are collected and the working delay is
		// left unchanged.
		if (lowerLimit >= upperLimit)
		{
			statistics.setErrStr("E202");
			statistics.setError(true);
			return;
		}
		// For a negative orientation the range is mirrored. For example, [1e-9, 5e-9] becomes
		// [-5e-9, -1e-9]. Recorded delays are negated back later.
		if (-1 == mfetchChoice)
		{
			double tempLimit = upperLimit;
			upperLimit = -lowerLimit;
			lowerLimit = -tempLimit;
		}
		DWAMToSequencerInterface dwamsi = JIT3App.getApplication().getDWAMToSequencerInterface();
		qOnTimeOffset = dwamsi.getRawBuffer().getHorizontalOffset();
		// This is the time of the last record sample. For example, offset -1e-6, scale 1e-9 and
		// length 2001 give an end time of 1e-6.
		qOffTimeOffset = qOnTimeOffset + dwamsi.getRawBuffer().getHorizontalScale()
				            * (dwamsi.getRawBuffer().getLength() - 1);
		clearResults();
		StaticAllocatedDoubleData results = getResults();
		StaticAllocatedDoubleData resultsPosition = getResultsPosition();
		// The result cap below is shared across all qualifier zones, because this count is never
		// reset per zone.
		int edgeDelayIndex = results.size();
		// Qualifier arrays hold three entries per zone. Without a qualifier, the single pass
		// covers the whole buffer.
		if(JIT3App.getApplication().getSequencer().isQualifierOn())
			qualifierZones = JIT3App.getApplication().getSourceInput().getQualifierEdgeLocations(getSource1()).length / 3;
		else
			qualifierZones = 1;

		for (int qZone=0; qZone<qualifierZones; qZone++)
		{
			if(JIT3App.getApplication().getSequencer().isQualifierOn())
			{
				qOnTimeOffset = JIT3App.getApplication().getSourceInput().getQualifierStartTimes(getSource1())[qZone];
				qOffTimeOffset = JIT3App.getApplication().getSourceInput().getQualifierStopTimes(getSource1())[qZone];
				// A zone's edge count is the distance to the next zone's start location. The last
				// zone runs to the full length saved before the loop.
				if(qZone == qualifierZones - 1)
				{
					newEdgeLength1 = temp1 - sin.getQualifierEdgeLocations(getSource1())[qZone*3+1];
					newEdgeLength2 = temp2 - sin.getQualifierEdgeLocations(getSource2())[qZone*3+1];
				}
				else
				{
					newEdgeLength1 = sin.getQualifierEdgeLocations(getSource1())[(qZone+1)*3+1]
								- sin.getQualifierEdgeLocations(getSource1())[qZone*3+1];
					newEdgeLength2 = sin.getQualifierEdgeLocations(getSource2())[(qZone+1)*3+1]
								- sin.getQualifierEdgeLocations(getSource2())[qZone*3+1];
				}
				setupIndexIncrementQualifierRiseFall(sin.getQualifierStartEdges(getSource1())[qZone*3+1],
					sin.getQualifierStartEdges(getSource2())[qZone*3+1]);
				edgeBufferLength1 = getEdgeBufferLength1();
				edgeBufferLength2 = getEdgeBufferLength2();
				if ((1 > edgeBufferLength1) || (1 > edgeBufferLength2))
				{
					continue;
				}
				edgeIndex1 = 0;
				edgeIndex2 = 0;
				workingDelay = MEGA_DELAY;
			}
			// MEGA_DELAY marks that no delay was carried over from an earlier call, so the first
			// edge pair seeds the search.
			if (MEGA_DELAY == workingDelay)
			{
				workingEdge2 = getEdgeDataAt2(edgeIndex2);
				workingEdge1 = getEdgeDataAt1(edgeIndex1);
				workingDelay = workingEdge2 - workingEdge1;
			}
			/**
			 * resetVal is the value that indicates that no usable delay was
			 * found for the current edges.
			 */
			resetVal = MEGA_DELAY;
			while (edgeDelayIndex < results.getMaximumSize())
			{
				// While edge times ascend, a later source-2 edge makes the delay larger and a
				// later source-1 edge makes it smaller. Each step moves one pointer toward the
				// range.
				if (workingDelay < lowerLimit)
				{
					edgeIndex2++;
				}
				else
				{
					if (workingDelay > upperLimit)
					{
						edgeIndex1++;
					}
					else
					{
						/**
						 * The delay is in range, working delay is valid, do
						 * nextDelay special processing.
						 */
						if (1 == mfetchChoice)
						{
							// At the first source-2 edge, a positive delay is not recorded while
							// qOnTimeOffset minus the source-1 edge exceeds lowerLimit. Source 1
							// advances instead.
							if ((0 == edgeIndex2) && (workingDelay > 0.0) &&
						 	   (lowerLimit < (qOnTimeOffset - (getEdgeDataAt1(edgeIndex1)))))
							{ /*
							 *  Starting at zero case.
							 */
								edgeIndex1++;
								if (edgeIndex1 >= edgeBufferLength1)
								{
									/**
									 * No need to increment edgeIndex2 since was
									 * never incremented.
									 */
									break;
								}
								d = getEdgeDataAt2(edgeIndex2) - getEdgeDataAt1(edgeIndex1);
								workingDelay = d;
								continue;
							}
							else
							{ /* Normal case */
								// On the last source-1 edge, a source-2 edge lying more than
								// lowerLimit past the window end stops this zone without
								// recording.
								if (edgeIndex1 == edgeBufferLength1 - 1)
								{ /*
									 * Check if I should keep this sample
									 */
									if ((getEdgeDataAt2(edgeIndex2)) - qOffTimeOffset > lowerLimit)
									{ /**
									   * I am past the valid data window so let
									   * this float.
									   */
										break;
									}
									else
									{ // keep going until it is
										nextDelay = resetVal;
									}
								}
								else
								{
									// Prefer a later source-1 edge while the delay stays above
									// lowerLimit. That delay is smaller than the current one, so
									// it is still within upperLimit.
									nextDelay = (getEdgeDataAt2(edgeIndex2)) - (getEdgeDataAt1(edgeIndex1 + 1));
									if (nextDelay > lowerLimit)
									{
										edgeIndex1++;
										if (edgeIndex1 >= edgeBufferLength1)
										{
											nextDelay = resetVal;
										}
										else
										{
											workingDelay = nextDelay;
										}
									}
								}
							}
						}
						else
						{ // neg
							// Mirror of the positive case, with the roles of the two sources and
							// of the limits swapped.
							if ((0 == edgeIndex1) && (workingDelay < 0.0)
									&& (upperLimit > (getEdgeDataAt2(edgeIndex2) - qOnTimeOffset)))
							{ /*
								 * start at 0 case.
								 */
								edgeIndex2++;
								if (edgeIndex2 >= edgeBufferLength2)
								{
									break;
								}
								d = getEdgeDataAt2(edgeIndex2) - getEdgeDataAt1(edgeIndex1);
								workingDelay = d;
								continue;
							}
							else
							{ /*
								 * normal case.
								 */
								if (edgeIndex2 == edgeBufferLength2 - 1)
								{ /*
									 * Check if I should keep this sample.
									 */
									if (qOffTimeOffset - (getEdgeDataAt1(edgeIndex1)) < upperLimit)
									{
										break;
									}
									nextDelay = resetVal;
								}
								else
								{
									// A later source-2 edge is taken while the delay stays below
									// upperLimit.
									nextDelay = (getEdgeDataAt2(edgeIndex2 + 1)) - (getEdgeDataAt1(edgeIndex1));
									if (nextDelay < upperLimit)
									{
										edgeIndex2++;
										if (edgeIndex2 >= edgeBufferLength2)
										{
											nextDelay = resetVal;
										}
										else
										{
											workingDelay = nextDelay;
										}
									}
								}
							}
						}
						// Equal values mean a pointer just advanced and the pair is examined
						// again. Any other value records the current pair.
						if (workingDelay != nextDelay)
						{
							/**
							 * Correct the sign of the delay for the
							 * orientation of the measurement.
							 */
							workingDelay *= mfetchChoice;
							edgeDelayIndex++;
							results.addElement(workingDelay);
							// The position is the midpoint of the pair. For example, edges at 10
							// ns and 13 ns give 11.5 ns.
							resultsPosition.addElement(((getEdgeDataAt2(edgeIndex2)) + (getEdgeDataAt1(edgeIndex1))) / 2.0);
							// Both pointers advance, so each edge belongs to at most one recorded
							// delay.
							edgeIndex1++;
							edgeIndex2++;
							workingDelay = resetVal;
							/** Reset values. **/
							resetVal = MEGA_DELAY;
							nextDelay = MEGA_DELAY;
						}
					}
				}
				/* Stop when either edge buffer is used up. */
				if (edgeIndex2 < edgeBufferLength2)
				{
					if (edgeIndex1 < edgeBufferLength1)
					{
						// Recompute the delay for the new pair. The loop ends as soon as either
						// index reaches its buffer length.
						workingEdge2 = getEdgeDataAt2(edgeIndex2);
						workingEdge1 = getEdgeDataAt1(edgeIndex1);
						d = workingEdge2 - workingEdge1;
						workingDelay = d;
						continue;
					}
				}
				break;
			}
			/*
			 * Move the offsets to the next qualifier zone.
			 */
			offset1 += newEdgeLength1;
			offset2 += newEdgeLength2;
			qualifierGoodResultsNum = (edgeDelayIndex - qualifierGoodResultsNum);

		}
		// The delay is kept for the next newExecute() call. newWaveform() resets it to MEGA_DELAY.
		setWorkingDelay(workingDelay);
		if (0 == edgeDelayIndex)
		{
			toFewEdges();
		}
		else
		{
			// topEdge is an inclusive last index. For example, 500 results and a pop-limit
			// difference of 200 give topEdge 199, so 200 values are used.
			int mpopLimit = getDifferenceFromPopLimit() - 1;
			int topLimit = edgeDelayIndex - 1;
			int topEdge = Math.min(mpopLimit, topLimit);
			/** Min=0, max=topEdge rather than edgeDelayIndex **/
			updateStats(results.getData(), 0, topEdge);
		}
	}

	/** Method from Parent. **/
	public void newWaveform()
	{
		// A new waveform drops the wrapped-over edges and the carried delay, so no pairing spans
		// two waveforms.
		carryOver1 = 0;
		carryOver2 = 0;
		workingDelay = MEGA_DELAY;
		super.newWaveform();
	}

	/**
	 * Initialize the index pointers into the edge buffers. The measurement is
	 * responsible for defining the start of the index into the edge buffer and
	 * the increment value. Verify that rise or fall count.
	 */
	public void setupIndexIncrement()
	{
		offset1 = getDataAllocator().getSourceIndex(getSource1(), (byte)12);
		offset2 = getDataAllocator().getSourceIndex(getSource2(), (byte)12);
		String slope = getEdgeSelector().getPrimaryInputVrefMidSlope();
		String edgeType;
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))
			edgeType = getPrimaryInputVrefMidEdgeType(getSource1());
		else
			edgeType = getSecondaryInputVrefMidEdgeType(getSource1());
		if (1 > newEdgeLength1)
		{
			increment1 = 1;
			startIndex1 = 0;
		}
		else
		{
			// When the buffer holds both slopes but only one edge type is wanted, every second
			// edge is read. Start at 1 if the first edge is the other type. For example, a first
			// "Fall" edge with clock edge "Rise" reads 1,3,5.
			if (slope.equals("Both") && (false == getClockEdge().equals("Both")))
			{
				increment1 = 2;
				if (edgeType.equals(getClockEdge()))
				{
					startIndex1 = 0;
				}
				else
				{
					startIndex1 = 1;
				}
			}
			else
			{
				increment1 = 1;
				startIndex1 = 0;
			}
		}

		slope = getEdgeSelector().getSecondaryInputVrefMidSlope();
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource2()))
			edgeType = getPrimaryInputVrefMidEdgeType(getSource2());
		else
			edgeType = getSecondaryInputVrefMidEdgeType(getSource2());
		if (1 > newEdgeLength2)
		{
			increment2 = 1;
			startIndex2 = 0;
		}
		else
		{
			// Same selection for source 2, using the secondary slope and the data edge.
			if (slope.equals("Both") && (false == getDataEdge().equals("Both")))
			{
				increment2 = 2;
				if (edgeType.equals(getDataEdge()))
				{
					startIndex2 = 0;
				}
				else
				{
					startIndex2 = 1;
				}
			}
			else
			{
				increment2 = 1;
				startIndex2 = 0;
			}
		}
	}

		/**
		 * Initialize the start indexes into the edge buffers for a qualifier
		 * zone.
		 *
		 * @param edgetype1 the edge type of the 1st input at the start of the zone.
		 * @param edgetype2 the edge type of the 2nd input at the start of the zone.
		 */
		public void setupIndexIncrementQualifierRiseFall(String edgetype1, String edgetype2)
		{
			// Only the start indexes are reset per zone. The increments set by
			// setupIndexIncrement() stay in force. A null edge type keeps start 0.
			startIndex1 = 0;
			if(getEdgeSelector().getPrimaryInputVrefLowSlope().equals("Both") && (2 == increment1))
			{
				if((null != edgetype1) && (!edgetype1.equals(getClockEdge())))
					startIndex1 = 1;
			}

			startIndex2 = 0;
			if(getEdgeSelector().getPrimaryInputVrefHighSlope().equals("Both") && (2 == increment2))
			{
				if((null != edgetype2) && (!edgetype2.equals(getDataEdge())))
					startIndex2 = 1;
			}
		}

	}
