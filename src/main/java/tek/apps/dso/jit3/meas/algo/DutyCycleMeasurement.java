/*
 * Turns one source's edge times into duty-cycle percentages, after the inherited newExecute has
 * loaded the edge buffer and stopped early when asked. setupIndexIncrement sets the offset and
 * start index, so that counting begins on an edge that matches the clock edge. newExecute then
 * walks the edges of each qualifier zone, or of the whole record, two at a time, and records each
 * percentage and its position. Statistics are then updated up to the population limit. Subclasses
 * set the polarity, which together with the clock edge decides whether the reported value is
 * complemented.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public abstract class DutyCycleMeasurement extends SingleWaveformAlgorithm
{

	protected static int MAX_CARRY_OVER = 2;
	/**
	 * Three edges are the least that form one period: a start edge, a mid-period edge and the next
	 * start edge.
	 */
	protected static int MIN_EDGES_REQUIRED = 3;
	protected int polarity;
	protected static final int POSITIVE_POLARITY = 1;
	protected static final int NEGATIVE_POLARITY = 2;

	/** DutyCycleMeasurement is the base class for duty cycle measurements.
	 */

	public DutyCycleMeasurement(AbstractMeasurement abs)
	{
		super(abs);
	}

	protected int getPolarity()
	{
		return polarity;
	}

	/** Method inherited from parent. **/

	public String getValueUnits()
	{
		return "%";
	}

	public void initialize()
	{
		super.initialize();
		lastCarryOverEdge = new double[MAX_CARRY_OVER];
	}

	public void newExecute()
	{
		super.newExecute();
		if (getSequencer().isStopRequested())
		{
			return;
		}
		if (true == stopRequested)
		{
			return;
		}
		/** Holds the running edge locations. **/
		int edgeIndex = 0, okMeasCount = 0;
		double startLocation = 0.0, nextLocation = 0.0, dc = 0.0;
		int edgeBufferLength = getEdgeBufferLength();
		int temp = newEdgeLength;
		SourceInputInterface sin = getSourceInput();
		boolean compDC = false;

		if (MIN_EDGES_REQUIRED > edgeBufferLength)
		{
			toFewEdges();
			return;
		}
		clearResults();
		StaticAllocatedDoubleData dcr = getResults();
		StaticAllocatedDoubleData dcp = getResultsPosition();

		// The measured ratio covers the half-period that follows the start edge, so these two
		// combinations report 100 minus it; a measured 30 becomes 70.
		if ((getPolarity() == NEGATIVE_POLARITY && getClockEdge().equals("Rise")) ||
		    (getPolarity() == POSITIVE_POLARITY && getClockEdge().equals("Fall")))
			compDC = true;
		qualifierGoodResultsNum = 0;
		for (int qZone = 0; qZone < qualifierZones; qZone++)
		{
			if(JIT3App.getApplication().getSequencer().isQualifierOn())
			{
				if(qZone == qualifierZones - 1)
					newEdgeLength = temp - sin.getQualifierEdgeLocations(getSource1())[qZone*3+1];
				else
					newEdgeLength = sin.getQualifierEdgeLocations(getSource1())[(qZone+1)*3+1]
								- sin.getQualifierEdgeLocations(getSource1())[qZone*3+1];
				setupIndexIncrementQualifier(sin.getQualifierStartEdges(getSource1())[qZone*3+1],getClockEdge());
				edgeBufferLength = getEdgeBufferLength();
				if (MIN_EDGES_REQUIRED > edgeBufferLength)
				{
					// A zone with too few edges still moves the offset past its edges, so the next
					// zone indexes from its own start.
					offset += newEdgeLength;
					continue;
				}
				edgeIndex = 0;
			}
			// The first edge opens a period; stepping by two keeps edgeIndex on the mid-period
			// edge, while edgeIndex+1 closes this period and opens the next. Edges at 0, 3 and 10
			// give (3-0)/(10-0)*100 = 30.
			startLocation = getEdgeDataAt(edgeIndex++);
			// The bound edgeBufferLength-1 keeps edgeIndex+1 inside the buffer, so a trailing edge
			// without a closing edge is ignored.
			for (; edgeIndex < edgeBufferLength - 1; edgeIndex += 2)
			{
				// Collection stops once the results buffer is full.
				if (okMeasCount >= dcr.getMaximumSize())
				{
					break;
				}
				nextLocation = getEdgeDataAt(edgeIndex);
				dc = ((nextLocation - startLocation) /
						(getEdgeDataAt(edgeIndex + 1) - startLocation)) * 100.0;
				if (compDC)
					dc = 100.0 - dc;
				dcr.addElement(dc);
				dcp.addElement(nextLocation);
				okMeasCount++;
				startLocation = getEdgeDataAt(edgeIndex + 1);
			}
			offset += newEdgeLength;
			qualifierGoodResultsNum = (okMeasCount - qualifierGoodResultsNum);

		}
		if (0 == okMeasCount)
		{
			toFewEdges();
		}
		else
		{
			// Statistics cover indices 0 to topEdge; with 50 results and a pop-limit difference of
			// 20, topEdge is min(19, 49) = 19.
			int mpopLimit = getDifferenceFromPopLimit() - 1;
			int topLimit = okMeasCount - 1;
			int topEdge = Math.min(mpopLimit, topLimit);
			/** Min=0, max=topEdge rather than okMeasCount  **/
			updateStats(dcr.getData(), 0, topEdge);
		}
	}

	protected void setPolarity(int pol)
	{
		polarity = pol;
	}

	/**
	 * setupIndexIncrement initializes the index pointers into the edge buffers.
	 * The measurement is responsible for defining the start of the
	 * index into the edge buffer and the increment value.
	 */
	public void setupIndexIncrement()
	{
		offset = getDataAllocator().getSourceIndex(getSource1(), (byte)12);
		String edgeType;
		if(JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))
			edgeType = getPrimaryInputVrefMidEdgeType(getSource1());
		else
			edgeType = getSecondaryInputVrefMidEdgeType(getSource1());
		// A start index of 1 skips a leading edge of the wrong type; the increment stays 1 because
		// newExecute does its own stepping by two.
		if (edgeType.equals(getClockEdge()))
		{
			startIndex = 0;
		}
		else
		{
			startIndex = 1;
		}
		increment = 1;
	}

	/**
	 * Overrides in the measurement that wish to save and/or
	 * recall information that is measurement type specific.
	 */
	public String getSaveInformation()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Clock Edge=").append(getClockEdge()).append("\r\n");
		return (sb.toString());
	}

	/**
	 * Overrides in the measurement that wish to save and/or
	 * recall information that is measurement type specific.
	 */
	public void recallFromReader(BufferedReader bReader)
	{
		try
		{
			int recallSize = 500;
			// If the mark fails, an error is printed and the clock edge is left as it was.
			bReader.mark(recallSize);
		}
		catch (IOException e)
		{
			System.err.println(
				"Failed to mark Reader in recallFromReader::JIT2Measurement \n");
			return;
		}
		SaveRecallDispatcher dispatch = SaveRecallDispatcher.getDispatcher();
		// Only the clock edge is recalled, which matches the single line that getSaveInformation
		// writes.
		setClockEdge(dispatch.getStringFromReader(bReader));
	}
} // end class
