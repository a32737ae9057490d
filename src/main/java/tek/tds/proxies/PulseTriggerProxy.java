package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.PulseTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * This class implements the methods of PulseTriggerInterface.
 */
public class PulseTriggerProxy 
			extends AbstractGpibProxy
			implements PulseTriggerInterface {
	
	/**
	 * Constructor
	 * @param device the underlying GPIB command carrier
	 */
	public PulseTriggerProxy(GpibDevice device) {
		// Every getter and setter fetches the carrier with getDevice() on each call, so they all
		// use the device stored here.
		setDevice(device);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:GLITCH:FILTER
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:GLITCH:FILTER
	 */
	public String getGlitchFilter(String trigger) {
		// Queries are built as "TRIGGER:" + trigger + header + "?". The trigger is inserted
		// without a check, so "MAIN" gives "TRIGGER:MAIN:PULSE:GLITCH:FILTER?". The reply text is
		// returned as the device delivers it, without parsing.
		String command = "TRIGGER:" + trigger + ":PULSE:GLITCH:FILTER?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:GLITCH:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:GLITCH:POLARITY
	 */
	public String getGlitchPolarity(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:GLITCH:POLARITY?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:GLITCH:WIDTH
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:GLITCH:WIDTH
	 */
	public double getGlitchWidth(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:GLITCH:WIDTH?";
		String answer = getDevice().getReplyForQuery(command);
		// The reply text is parsed as a double, and surrounding whitespace is ignored:
		// "1.234E-9\n" gives 1.234E-9. A non-numeric reply throws NumberFormatException and a null
		// reply throws NullPointerException. Both are unchecked and reach the caller.
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:CLASS
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:CLASS
	 */
	public String getPulseClass(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:CLASS?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:SOURCE
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:SOURCE
	 */
	public String getPulseSource(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:SOURCE?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:RUNT:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:RUNT:POLARITY
	 */
	public String getRuntPolarity(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:RUNT:POLARITY?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:RUNT:THRESHOLD:*
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param whichOne a choice from "LOW", "HIGH", or "BOTH"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:RUNT:THRESHOLD:*
	 */
	public double getRuntThreshold(String trigger, String whichOne) {
		// whichOne is appended directly after "THRESHOLD:". For example, ("MAIN", "LOW") gives
		// "TRIGGER:MAIN:PULSE:RUNT:THRESHOLD:LOW?".
		String command = 
				"TRIGGER:" +
				trigger +
				":PULSE:RUNT:THRESHOLD:" +
				whichOne +
				"?";
		String answer = getDevice().getReplyForQuery(command);
		// This parse follows the same rules as getGlitchWidth: non-numeric or null replies throw
		// unchecked exceptions.
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:RUNT:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:RUNT:WHEN
	 */
	public String getRuntWhen(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:RUNT:WHEN?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:RUNT:WIDTH
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:RUNT:WIDTH
	 */
	public double getRuntWidth(String trigger) {
		String command = "TRIGGER:" + trigger + ":PULSE:RUNT:WIDTH?";
		String answer = getDevice().getReplyForQuery(command);
		// A reply that is not a number throws here rather than returning a default.
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:SLEWRATE:DELTATIME
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:SLEWRATE:DELTATIME
	 */
	public double getSlewrateDeltaTime(String trigger) {
		String command =
			"TRIGGER:" +
				trigger + ":PULSE:SLEWRATE:DELTATIME?";
		String answer = getDevice().getReplyForQuery(command);
		// The reply must be plain numeric text; an enumerated word such as a mode name cannot be
		// parsed.
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:SLEWRATE:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:SLEWRATE:POLARITY
	 */
	public String getSlewratePolarity(String trigger) {
		String command = 
			"TRIGGER:" +
				trigger +
				":PULSE:SLEWRATE:POLARITY?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:SLEWRATE:THRESHOLD:*
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param whichOne a choice from "LOW", "HIGH", or "BOTH"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:SLEWRATE:THRESHOLD:*
	 */
	public double getSlewrateThreshold(String trigger, String whichOne) {
		// For example, ("MAIN", "HIGH") gives "TRIGGER:MAIN:PULSE:SLEWRATE:THRESHOLD:HIGH?".
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:SLEWRATE:THRESHOLD:" +
				whichOne +
				"?";
		String answer = getDevice().getReplyForQuery(command);
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:SLEWRATE:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:SLEWRATE:WHEN
	 */
	public String getSlewrateWhen(String trigger) {
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:SLEWRATE:WHEN?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:TIMEOUT:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:TIMEOUT:POLARITY
	 */
	public String getTimeoutPolarity(String trigger) {
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:TIMEOUT:POLARITY?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:TIMEOUT:TIME
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:TIMEOUT:TIME
	 */
	public double getTimeoutTime(String trigger) {
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:TIMEOUT:TIME?";
		String answer = getDevice().getReplyForQuery(command);
		// The reply is parsed the same way as the other numeric getters.
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:WIDTH:*
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param whichOne a choice from "LOWLIMIT", "HIGHLIMIT", or "BOTH"
	 * @return a Double representing the current setting of
	 *         TRIGGER:*:PULSE:WIDTH:*
	 */
	public double getWidthLimit(String trigger, String whichOne) {
		// Width headers take LOWLIMIT, HIGHLIMIT or BOTH, not the LOW/HIGH names used by the runt
		// and slew-rate thresholds.
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:WIDTH:" +
				whichOne +
				"?";
		String answer = getDevice().getReplyForQuery(command);
		return (new Double(answer)).doubleValue();
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:WIDTH:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:WIDTH:POLARITY
	 */
	public String getWidthPolarity(String trigger) {
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:WIDTH:POLARITY?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Query the current setting of TRIGGER:*:PULSE:WIDTH:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @return a String representing the current setting of
	 *         TRIGGER:*:PULSE:WIDTH:WHEN
	 */
	public String getWidthWhen(String trigger) {
		String command =
			"TRIGGER:" +
				trigger +
				":PULSE:WIDTH:WHEN?";
		return getDevice().getReplyForQuery(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:GLITCH:FILTER
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:GLITCH:FILTER
	 */
	public void setGlitchFilter(
		String trigger, 
		String setting) 
	{
		// Setters build the argument part first and then prefix "TRIGGER:". One space separates
		// the header from the setting, and the setting is sent verbatim, e.g.
		// "TRIGGER:MAIN:PULSE:GLITCH:FILTER REJECT". No reply is read and the error queue is not
		// checked.
		String params =
			trigger +
			":PULSE:GLITCH:FILTER " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:GLITCH:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:GLITCH:POLARITY
	 */
	public void setGlitchPolarity(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:GLITCH:POLARITY " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:GLITCH:WIDTH
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param value   a Double representing the new setting of
	 *                TRIGGER:*:PULSE:GLITCH:WIDTH
	 */
	public void setGlitchWidth(
		String trigger, 
		double value) 
	{
		// The double is appended using Java's default double-to-text form: 1.234 becomes "1.234"
		// and 0.012 becomes "0.012". Values below 0.001 switch to scientific notation, so 5e-9
		// becomes "5.0E-9".
		String params =
			trigger +
			":PULSE:GLITCH:WIDTH " +
			value;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:CLASS
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:CLASS
	 */
	public void setPulseClass(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:CLASS " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SOURCE
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:SOURCE
	 */
	public void setPulseSource(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:SOURCE " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:RUNT:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:RUNT:POLARITY
	 */
	public void setRuntPolarity(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:RUNT:POLARITY " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:RUNT:THRESHOLD:*
	 * @param trigger   a choice from "A", "B", or "MAIN"
	 * @param whichOne  a choice from "LOW", "HIGH", or "BOTH"
	 * @param threshold a Double representing the new setting of
	 *                  TRIGGER:*:PULSE:RUNT:THRESHOLD:*
	 */
	public void setRuntThreshold(
		String trigger, 
		String whichOne,
		double threshold)
	{
		// The threshold follows a single space. For example, ("MAIN", "LOW", 1.012) sends
		// "TRIGGER:MAIN:PULSE:RUNT:THRESHOLD:LOW 1.012".
		String params =
			trigger +
			":PULSE:RUNT:THRESHOLD:" +
			whichOne +
			" " +
			threshold;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:RUNT:THRESHOLD:*
	 * @param trigger   a choice from "A", "B", or "MAIN"
	 * @param standard  a String representing the name of a level to set all 
	 *                  thresholds to
	 */
	public void setRuntThresholdsToStandard(
		String trigger, 
		String standard) 
	{
		// This always addresses the BOTH header and sends the standard's name as the argument in
		// place of a number, so one call covers both runt thresholds.
		String params =
			trigger +
			":PULSE:RUNT:THRESHOLD:BOTH " +
			standard;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:RUNT:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *            TRIGGER:*:PULSE:RUNT:WHEN
	 */
	public void setRuntWhen(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:RUNT:WHEN " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:RUNT:WIDTH
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param value   a Double representing the new setting of
	 *                TRIGGER:*:PULSE:RUNT:WIDTH
	 */
	public void setRuntWidth(
		String trigger, 
		double value) 
	{
		String params =
			trigger +
			":PULSE:RUNT:WIDTH " +
			value;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SLEWRATE:DELTATIME
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param value   a Double representing the new setting of
	 *                TRIGGER:*:PULSE:SLEWRATE:DELTATIME
	 */
	public void setSlewrateDeltaTime(
		String trigger, 
		double value) 
	{
		String params =
			trigger +
			":PULSE:SLEWRATE:DELTATIME " +
			value;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SLEWRATE:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *                TRIGGER:*:PULSE:SLEWRATE:POLARITY
	 */
	public void setSlewratePolarity(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:SLEWRATE:POLARITY " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SLEWRATE:THRESHOLD:*
	 * @param trigger   a choice from "A", "B", or "MAIN"
	 * @param whichOne  a choice from "LOW", "HIGH", or "BOTH"
	 * @param threshold a Double representing the new setting of
	 *                  TRIGGER:*:PULSE:SLEWRATE:THRESHOLD:*
	 */
	public void setSlewrateThreshold(
		String trigger, 
		String whichOne,
		double threshold) 
	{
		String params =
			trigger +
			":PULSE:SLEWRATE:THRESHOLD:" +
			whichOne +
			" " +
			threshold;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SLEWRATE:THRESHOLD:*
	 * @param trigger   a choice from "A", "B", or "MAIN"
	 * @param standard  a String representing the name of a level to set all 
	 *                  Slewrate thresholds to
	 */
	public void setSlewrateThresholdsToStandard(
		String trigger, 
		String standard) 
	{
		// This mirrors setRuntThresholdsToStandard for the slew-rate thresholds, always through
		// the BOTH header.
		String params =
			trigger +
			":PULSE:SLEWRATE:THRESHOLD:BOTH " +
			standard;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:SLEWRATE:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *                TRIGGER:*:PULSE:SLEWRATE:WHEN
	 */
	public void setSlewrateWhen(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:SLEWRATE:WHEN " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:TIMEOUT:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *                TRIGGER:*:PULSE:TIMEOUT:POLARITY
	 */
	public void setTimeoutPolarity(
		String trigger, 
		String setting) 
	{
		String params =
			trigger +
			":PULSE:TIMEOUT:POLARITY " +
			setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:TIMEOUT:TIME
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param value   a Double representing the new setting of
	 *                TRIGGER:*:PULSE:TIMEOUT:TIME
	 */
	public void setTimeoutTime(
		String trigger, 
		double value) 
	{
		String params =
			trigger +
			":PULSE:TIMEOUT:TIME " +
			value;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:WIDTH:*
	 * @param trigger	a choice from "A", "B", or "MAIN"
	 * @param whichOne  a choice from "LOWLIMIT", "HIGHLIMIT", or "BOTH"
	 * @param limit 	a Double representing the new setting of
	 *                  TRIGGER:*:PULSE:WIDTH:*
	 */
	public void setWidthLimit(
		String trigger, 
		String whichOne,
		double limit) 
	{
		// whichOne here must be a width header name (LOWLIMIT, HIGHLIMIT or BOTH), not LOW/HIGH.
		String params =
			trigger +
			":PULSE:WIDTH:" +
			whichOne +
			" " +
			limit;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:WIDTH:POLARITY
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *                TRIGGER:*:PULSE:WIDTH:POLARITY
	 */
	public void setWidthPolarity(
		String trigger, 
		String setting) 
	{
		String params = trigger + ":PULSE:WIDTH:POLARITY " + setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}

	/**
	 * Set TRIGGER:*:PULSE:WIDTH:WHEN
	 * @param trigger a choice from "A", "B", or "MAIN"
	 * @param setting a String representing the new setting of
	 *                TRIGGER:*:PULSE:WIDTH:WHEN
	 */
	public void setWidthWhen(
		String trigger, 
		String setting) 
	{
		String params = trigger + ":PULSE:WIDTH:WHEN " + setting;
		String command = "TRIGGER:" + params;
		getDevice().send(command);
	}
	
	/**
	 * Verify that Proxy commands are valid and correct (both read and write).
	 */
	public void verifyProxyCommands() 
	{
		System.out.println("Begin PulseTriggerProxy verification");
		// Verbose output on the scope system proxy is switched off before the round trips and is
		// not switched back on here.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		// Each check writes a value on trigger MAIN and then reads it back, so each read must
		// follow its write. The written settings stay on the instrument afterwards; nothing is
		// restored.
		setGlitchFilter("MAIN", "REJECT");
		// Expected strings are the short forms of what was written, e.g. "REJ" for "REJECT" and
		// "EIT" for "EITHER".
		printStringComparisonResultFor("GlitchFilter", "REJ", getGlitchFilter("MAIN"));

		setGlitchPolarity("MAIN", "EITHER");
		printStringComparisonResultFor("GlitchPolarity", "EIT", getGlitchPolarity("MAIN"));
		
		setGlitchWidth("MAIN", 1.234);
		// Numeric checks compare the written double with the parsed reply. The last argument is
		// passed through unchanged to printDoubleComparisonResultFor.
		printDoubleComparisonResultFor("GlitchWidth", 1.234, getGlitchWidth("MAIN"), 1.01);

		setPulseClass("MAIN", "SLEWRATE");
		// The class is written as "SLEWRATE" but the expected reply is "SLEWR".
		printStringComparisonResultFor("PulseClass", "SLEWR", getPulseClass("MAIN"));
		
		setPulseSource("MAIN", "CH3");
		printStringComparisonResultFor("PulseSource", "CH3", getPulseSource("MAIN"));
		
		setRuntPolarity("MAIN", "EITHER");
		printStringComparisonResultFor("RuntPolarity", "EIT", getRuntPolarity("MAIN"));
		
		setRuntThreshold("MAIN", "LOW", 1.012);
		printDoubleComparisonResultFor("RuntThreshold",
			1.012, getRuntThreshold("MAIN", "LOW"), 1.01);
			
		setRuntWhen("MAIN", "WIDERTHAN");
		// The expected short form of "WIDERTHAN" is "WIDER".
		printStringComparisonResultFor("RuntWhen", "WIDER", getRuntWhen("MAIN"));
		
		setRuntWidth("MAIN", .012);
		printDoubleComparisonResultFor("RuntWidth",
			.012, getRuntWidth("MAIN"), 1.01);
			
		setSlewrateDeltaTime("MAIN", .012);
		printDoubleComparisonResultFor("SlewrateDeltaTime", .012, getSlewrateDeltaTime("MAIN"), 1.01);
		
		setSlewratePolarity("MAIN", "EITHER");
		printStringComparisonResultFor("SlewratePolarity", "EIT", getSlewratePolarity("MAIN"));
			
		setSlewrateThreshold("MAIN", "LOW", 1.012);
		printDoubleComparisonResultFor("SlewrateThreshold", 1.012, getSlewrateThreshold("MAIN", "LOW"), 1.01);
			
		setSlewrateWhen("MAIN", "SLOWERTHAN");
		printStringComparisonResultFor("SlewrateWhen", "SLOWER", getSlewrateWhen("MAIN"));
			
		setTimeoutPolarity("MAIN", "STAYSLOW");
		// The expected short form of "STAYSLOW" is "STAYSL".
		printStringComparisonResultFor("TimeoutPolarity", "STAYSL", getTimeoutPolarity("MAIN"));

		setTimeoutTime("MAIN", .012);
		printDoubleComparisonResultFor("TimeoutTime", .012, getTimeoutTime("MAIN"), 1.01);
			
		setWidthLimit("MAIN", "LOWLIMIT", .012);
		// This reads back the same LOWLIMIT header that was just written.
		printDoubleComparisonResultFor("WidthLimit", .012, getWidthLimit("MAIN", "LOWLIMIT"), 1.01);
		
		setWidthPolarity("MAIN", "NEGATIVE");
		printStringComparisonResultFor("WidthPolarity", "NEGA", getWidthPolarity("MAIN"));

		setWidthWhen("MAIN", "OUTSIDE");
		printStringComparisonResultFor("WidthWhen", "OUT", getWidthWhen("MAIN"));
		
		// Results are only printed; a mismatch does not throw.
		System.out.println("PulseTriggerProxy verification complete\n");
	}
}
