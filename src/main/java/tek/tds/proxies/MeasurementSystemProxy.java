/*
 * Wraps a GPIB instrument's measurement subsystem. Each getter builds a MEASUREMENT query, sends
 * it through the device held by the base class, and returns the reply, parsing numeric replies to
 * double or int. Each setter sends the matching command with its argument appended.
 * Per-measurement methods splice the caller's measurement name into the header, while the
 * immediate, reference-level, gating, method and statistics methods use fixed headers.
 * verifyProxyCommands writes most settings and reads them back against the connected instrument.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class MeasurementSystemProxy extends AbstractGpibProxy implements MeasurementSystemInterface {

	/**
	 * Stores the device that every query and command in this class goes through; nothing is sent
	 * to the instrument at construction.
	 */
	public MeasurementSystemProxy(GpibDevice device) {
		setDevice(device);
	}

	/**
	 * The measurement name is inserted into the header unchanged, so "MEAS1" produces
	 * MEASUREMENT:MEAS1:COUNT?. The reply is parsed with new Double, which throws
	 * NumberFormatException if the instrument answers with anything that is not a number.
	 */
	public double getCount(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":COUNT?")).doubleValue();
	}

	public String getDelayDirection(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":DELAY:DIRECTION?");
	}

	public String getDelayEdge1(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":DELAY:EDGE1?");
	}

	public String getDelayEdge2(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":DELAY:EDGE2?");
	}

	public String getGatingState() {
		return getDevice().getReplyForQuery("MEASUREMENT:GATING?");
	}

	/**
	 * The IMMED getters and setters take no measurement name and always address the same fixed
	 * immediate-measurement header.
	 */
	public String getImmediateDelayDirection() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:DELAY:DIRECTION?");
	}

	public String getImmediateDelayEdge1() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:DELAY:EDGE1?");
	}

	public String getImmediateDelayEdge2() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:DELAY:EDGE2?");
	}

	public String getImmediateSource1() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:SOURCE1?");
	}

	public String getImmediateSource2() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:SOURCE2?");
	}

	public String getImmediateType() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:TYPE?");
	}

	/**
	 * Returns the raw reply, unlike getUnits, which passes its reply through stripQuotes first.
	 */
	public String getImmediateUnits() {
		return getDevice().getReplyForQuery("MEASUREMENT:IMMED:UNITS?");
	}

	public double getImmediateValue() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:IMMED:VALUE?")).doubleValue();
	}

	public double getMaximum(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":MAXIMUM?")).doubleValue();
	}

	public double getMean(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":MEAN?")).doubleValue();
	}

	public String getMethod() {
		return getDevice().getReplyForQuery("MEASUREMENT:METHOD?");
	}

	public double getMinimum(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":MINIMUM?")).doubleValue();
	}

	/**
	 * The absolute and percent reference-level getters differ only in the header path; each parses
	 * its reply as a double.
	 */
	public double getReflevelAbsoluteHigh() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:ABSOLUTE:HIGH?")).doubleValue();
	}

	public double getReflevelAbsoluteLow() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:ABSOLUTE:LOW?")).doubleValue();
	}

	public double getReflevelAbsoluteMid() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:ABSOLUTE:MID?")).doubleValue();
	}

	public double getReflevelAbsoluteMid2() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:ABSOLUTE:MID2?")).doubleValue();
	}

	public String getReflevelMethod() {
		return getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:METHOD?");
	}

	public double getReflevelPercentHigh() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:PERCENT:HIGH?")).doubleValue();
	}

	public double getReflevelPercentLow() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:PERCENT:LOW?")).doubleValue();
	}

	public double getReflevelPercentMid() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:PERCENT:MID?")).doubleValue();
	}

	public double getReflevelPercentMid2() {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:REFLEVEL:PERCENT:MID2?")).doubleValue();
	}

	public String getSource1(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":SOURCE1?");
	}

	public String getSource2(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":SOURCE2?");
	}

	public String getState(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":STATE?");
	}

	public String getStatisticsMode() {
		return getDevice().getReplyForQuery("MEASUREMENT:STATISTICS:MODE?");
	}

	/**
	 * Parsed with new Integer, so a reply containing a decimal point, such as 3.0, throws
	 * NumberFormatException rather than being truncated.
	 */
	public int getStatisticsWeighting() {
		return new Integer(getDevice().getReplyForQuery("MEASUREMENT:STATISTICS:WEIGHTING?")).intValue();
	}

	public double getStddev(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":STDDEV?")).doubleValue();
	}

	public String getType(String measurement) {
		return getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":TYPE?");
	}

	/**
	 * Only this per-measurement getter post-processes its reply with stripQuotes; every other
	 * getter returns or parses the reply as received.
	 */
	public String getUnits(String measurement) {
		return stripQuotes(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":UNITS?"));
	}

	public double getValue(String measurement) {
		return new Double(getDevice().getReplyForQuery("MEASUREMENT:" + measurement + ":VALUE?")).doubleValue();
	}

	/**
	 * The argument follows a single space and is neither quoted nor validated. For example, MEAS1
	 * and BACKWARDS give MEASUREMENT:MEAS1:DELAY:DIRECTION BACKWARDS.
	 */
	public void setDelayDirection(String measurement, String direction) {
		getDevice().send("MEASUREMENT:" + measurement + ":DELAY:DIRECTION " + direction);
	}

	public void setDelayEdge1(String measurement, String edge) {
		getDevice().send("MEASUREMENT:" + measurement + ":DELAY:EDGE1 " + edge);
	}

	public void setDelayEdge2(String measurement, String edge) {
		getDevice().send("MEASUREMENT:" + measurement + ":DELAY:EDGE2 " + edge);
	}

	public void setGatingState(String state) {
		getDevice().send("MEASUREMENT:GATING " + state);
	}

	public void setImmediateDelayDirection(String direction) {
		getDevice().send("MEASUREMENT:IMMED:DELAY:DIRECTION " + direction);
	}

	public void setImmediateDelayEdge1(String edge) {
		getDevice().send("MEASUREMENT:IMMED:DELAY:EDGE1 " + edge);
	}

	public void setImmediateDelayEdge2(String edge) {
		getDevice().send("MEASUREMENT:IMMED:DELAY:EDGE2 " + edge);
	}

	public void setImmediateSource1(String source) {
		getDevice().send("MEASUREMENT:IMMED:SOURCE1 " + source);
	}

	public void setImmediateSource2(String source) {
		getDevice().send("MEASUREMENT:IMMED:SOURCE2 " + source);
	}

	public void setImmediateType(String type) {
		getDevice().send("MEASUREMENT:IMMED:TYPE " + type);
	}

	public void setMethod(String method) {
		getDevice().send("MEASUREMENT:METHOD " + method);
	}

	/**
	 * The double becomes text through string concatenation, that is Double.toString. So 1.234 is
	 * sent as 1.234 and .1234 as 0.1234, while very small or very large values switch to exponent
	 * form, e.g. 0.0001 is sent as 1.0E-4.
	 */
	public void setReflevelAbsoluteHigh(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:ABSOLUTE:HIGH " + level);
	}

	public void setReflevelAbsoluteLow(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:ABSOLUTE:LOW " + level);
	}

	public void setReflevelAbsoluteMid(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:ABSOLUTE:MID " + level);
	}

	public void setReflevelAbsoluteMid2(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:ABSOLUTE:MID2 " + level);
	}

	public void setReflevelMethod(String method) {
		getDevice().send("MEASUREMENT:REFLEVEL:METHOD " + method);
	}

	public void setReflevelPercentHigh(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:PERCENT:HIGH " + level);
	}

	public void setReflevelPercentLow(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:PERCENT:LOW " + level);
	}

	public void setReflevelPercentMid(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:PERCENT:MID " + level);
	}

	public void setReflevelPercentMid2(double level) {
		getDevice().send("MEASUREMENT:REFLEVEL:PERCENT:MID2 " + level);
	}

	/**
	 * The comparison is exact and case-sensitive, so only "ON" takes a snapshot; "on", "OFF" or
	 * any other text clears it, and a null state throws NullPointerException.
	 */
	public void setSnapshotState(String state) {
		if (state.equals("ON")) {
			getDevice().send("MEASUREMENT:SNAPSHOT");
		} else {
			getDevice().send("MEASUREMENT:CLEARSNAPSHOT");
		}
	}

	public void setSource1(String measurement, String source) {
		getDevice().send("MEASUREMENT:" + measurement + ":SOURCE1 " + source);
	}

	public void setSource2(String measurement, String source) {
		getDevice().send("MEASUREMENT:" + measurement + ":SOURCE2 " + source);
	}

	public void setState(String measurement, String state) {
		getDevice().send("MEASUREMENT:" + measurement + ":STATE " + state);
	}

	public void setStatisticsMode(String mode) {
		getDevice().send("MEASUREMENT:STATISTICS:MODE " + mode);
	}

	/**
	 * The int is appended in decimal, so 3 gives MEASUREMENT:STATISTICS:WEIGHTING 3.
	 */
	public void setStatisticsWeighting(int weighting) {
		getDevice().send("MEASUREMENT:STATISTICS:WEIGHTING " + weighting);
	}

	public void setType(String measurement, String type) {
		getDevice().send("MEASUREMENT:" + measurement + ":TYPE " + type);
	}

	/**
	 * Runs against the live instrument and changes its settings. All per-measurement checks use
	 * MEAS1.
	 */
	public void verifyProxyCommands() {
		String measurement = new String("MEAS1");
		System.out.println("Begin MeasurementSystemProxy verification");
		// This global change to the scope system proxy is not restored when verification ends.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		// Query-only calls like this one check only that the reply can be fetched and, for numeric
		// getters, parsed; the result is discarded, and a parse failure throws and ends the run.
		getCount(measurement);

		// Each setting is written to one value and read back, then to a second value and read
		// back. A setting stuck at either value therefore still fails one comparison. The second
		// value of each pair is what stays on the instrument afterwards.
		setDelayDirection(measurement, "BACKWARDS");
		printStringComparisonResultFor("DelayDirection" + ":" + measurement, "BACKWARDS",
		getDelayDirection(measurement));

		setDelayDirection(measurement, "FORWARDS");
		printStringComparisonResultFor("DelayDirection" + ":" + measurement, "FORWARDS",
		getDelayDirection(measurement));

		setDelayEdge1(measurement, "FALL");
		printStringComparisonResultFor("DelayEdge1" + ":" + measurement, "FALL", getDelayEdge1(measurement));

		setDelayEdge1(measurement, "RISE");
		printStringComparisonResultFor("DelayEdge1" + ":" + measurement, "RISE", getDelayEdge1(measurement));

		setDelayEdge2(measurement, "FALL");
		printStringComparisonResultFor("DelayEdge2" + ":" + measurement, "FALL", getDelayEdge2(measurement));

		setDelayEdge2(measurement, "RISE");
		printStringComparisonResultFor("DelayEdge2" + ":" + measurement, "RISE", getDelayEdge2(measurement));

		setGatingState("ON");
		printStringComparisonResultFor("GatingState", "ON", getGatingState());

		setGatingState("OFF");
		printStringComparisonResultFor("GatingState", "OFF", getGatingState());

		setImmediateDelayDirection("BACKWARDS");
		printStringComparisonResultFor("ImmediateDelayDirection", "BACKWARDS", getImmediateDelayDirection());

		setImmediateDelayDirection("FORWARDS");
		printStringComparisonResultFor("ImmediateDelayDirection", "FORWARDS", getImmediateDelayDirection());

		setImmediateDelayEdge1("FALL");
		printStringComparisonResultFor("ImmediateDelayEdge1", "FALL", getImmediateDelayEdge1());

		setImmediateDelayEdge1("RISE");
		printStringComparisonResultFor("ImmediateDelayEdge1", "RISE", getImmediateDelayEdge1());

		setImmediateDelayEdge2("FALL");
		printStringComparisonResultFor("ImmediateDelayEdge2", "FALL", getImmediateDelayEdge2());

		setImmediateDelayEdge2("RISE");
		printStringComparisonResultFor("ImmediateDelayEdge2", "RISE", getImmediateDelayEdge2());

		setImmediateSource1("CH2");
		printStringComparisonResultFor("ImmediateSource1", "CH2", getImmediateSource1());

		setImmediateSource1("CH1");
		printStringComparisonResultFor("ImmediateSource1", "CH1", getImmediateSource1());

		setImmediateSource2("CH2");
		printStringComparisonResultFor("ImmediateSource2", "CH2", getImmediateSource2());

		setImmediateSource2("CH1");
		printStringComparisonResultFor("ImmediateSource2", "CH1", getImmediateSource2());

		setImmediateType("AMPLITUDE");
		printStringComparisonResultFor("ImmediateTYPE", "AMPLITUDE", getImmediateType());

		setImmediateType("AREA");
		printStringComparisonResultFor("ImmediateTYPE", "AREA", getImmediateType());

		getImmediateUnits();
		getImmediateValue();
		getMaximum(measurement);
		getMean(measurement);

		setMethod("HISTOGRAM");
		printStringComparisonResultFor("Method", "HISTOGRAM", getMethod());

		setMethod("MINMAX");
		printStringComparisonResultFor("Method", "MINMAX", getMethod());

		getMinimum(measurement);

		// These are compared numerically through printDoubleComparisonResultFor after the reply is
		// parsed, so the reply's number text does not have to match the text that was sent.
		setReflevelAbsoluteHigh(1.234);
		printDoubleComparisonResultFor("ReflevelAbsoluteHigh", 1.234, getReflevelAbsoluteHigh(), 1.01);

		setReflevelAbsoluteLow(.1234);
		printDoubleComparisonResultFor("ReflevelAbsoluteLow", .1234, getReflevelAbsoluteLow(), 1.01);

		setReflevelAbsoluteMid(.4567);
		printDoubleComparisonResultFor("ReflevelAbsoluteMid", .4567, getReflevelAbsoluteMid(), 1.01);

		setReflevelAbsoluteMid2(.567);
		printDoubleComparisonResultFor("ReflevelAbsoluteMid2", .567, getReflevelAbsoluteMid2(), 1.01);

		// This ends on PERCENT, so the percent levels below are written while that method is in
		// effect.
		setReflevelMethod("ABSOLUTE");
		printStringComparisonResultFor("ReflevelMethod", "ABSOLUTE", getReflevelMethod());

		setReflevelMethod("PERCENT");
		printStringComparisonResultFor("ReflevelMethod", "PERCENT", getReflevelMethod());

		setReflevelPercentHigh(1.234);
		printDoubleComparisonResultFor("ReflevelPercentHigh", 1.234, getReflevelPercentHigh(), 1.01);

		setReflevelPercentLow(.1234);
		printDoubleComparisonResultFor("ReflevelPercentLow", .1234, getReflevelPercentLow(), 1.01);

		setReflevelPercentMid(.4567);
		printDoubleComparisonResultFor("ReflevelPercentMid", .4567, getReflevelPercentMid(), 1.01);

		setReflevelPercentMid2(.567);
		printDoubleComparisonResultFor("ReflevelPercentMid2", .567, getReflevelPercentMid2(), 1.01);

		setSource1(measurement, "CH1");
		printStringComparisonResultFor("Source1" + ":" + measurement, "CH1", getSource1(measurement));

		setSource1(measurement, "CH2");
		printStringComparisonResultFor("Source1" + ":" + measurement, "CH2", getSource1(measurement));

		setSource2(measurement, "CH1");
		printStringComparisonResultFor("Source2" + ":" + measurement, "CH1", getSource2(measurement));

		setSource2(measurement, "CH2");
		printStringComparisonResultFor("Source2" + ":" + measurement, "CH2", getSource2(measurement));

		setState(measurement, "ON");
		printStringComparisonResultFor("State" + ":" + measurement, "ON", getState(measurement));

		setState(measurement, "OFF");
		printStringComparisonResultFor("State" + ":" + measurement, "OFF", getState(measurement));

		setStatisticsMode("MINMAX");
		printStringComparisonResultFor("StatisticsMode", "MINMAX", getStatisticsMode());

		setStatisticsMode("OFF");
		printStringComparisonResultFor("StatisticsMode", "OFF", getStatisticsMode());

		// The only integer setting checked; it is written once and compared as an int.
		setStatisticsWeighting(3);
		printIntComparisonResultFor("StatisticsWeighting", 3, getStatisticsWeighting());

		getStddev(measurement);

		setType(measurement, "AMPLITUDE");
		printStringComparisonResultFor("Type" + ":" + measurement, "AMPLITUDE", getType(measurement));

		setType(measurement, "AREA");
		printStringComparisonResultFor("Type" + ":" + measurement, "AREA", getType(measurement));

		// Both results are discarded; getUnits also runs the reply through stripQuotes.
		getUnits(measurement);
		getValue(measurement);

		// There is no snapshot getter, so these two commands are sent without any read-back check.
		setSnapshotState("ON");
		setSnapshotState("OFF");
	}
}
