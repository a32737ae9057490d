/*
 * Reads and writes the logic-trigger settings of a scope by building colon-separated command
 * strings of the form "TRIGGER:<trigger>:LOGIC:..." and passing them to the device kept by the
 * base class. Each getter sends a header ending in "?" and returns the reply, and numeric getters
 * parse it into a double. Each setter appends a space and the value and sends it without reading
 * anything back. The device must be given through the constructor before any other call.
 * verifyProxyCommands writes a value with each setter, reads it back with the matching getter and
 * prints the comparison.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.LogicTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class LogicTriggerProxy
	extends AbstractGpibProxy
	implements LogicTriggerInterface
{
	/**
	 * Stores the device through setDevice, because every other method reaches the scope only
	 * through getDevice.
	 */
	public LogicTriggerProxy(GpibDevice scopeDevice)
	{
		setDevice(scopeDevice);
	}

	/**
	 * Builds the header from the trigger name and returns the raw reply unchanged; "MAIN" gives
	 * "TRIGGER:MAIN:LOGIC:CLASS?".
	 */
	public String getLogicClass(String targetTrigger)
	{
		String command;
		String classReply;

		command = "TRIGGER:" + targetTrigger + ":LOGIC:CLASS?";
		classReply = getDevice().getReplyForQuery(command);

		return classReply;
	}

	public String getLogicFunction(String targetTrigger)
	{
		String command;
		String functionReply;

		command = "TRIGGER:" + targetTrigger + ":LOGIC:FUNCTION?";
		functionReply = getDevice().getReplyForQuery(command);

		return functionReply;
	}

	public String getLogicInput(String targetTrigger, String targetChannel)
	{
		String command;
		String logicInputReply;

		// The channel becomes the last header segment, so ("MAIN", "CH1") queries
		// "TRIGGER:MAIN:LOGIC:INPUT:CH1?".
		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:INPUT:" + targetChannel + "?";
		logicInputReply = getDevice().getReplyForQuery(command);

		return logicInputReply;
	}

	public double getLogicThreshold(
		String targetTrigger,
		String targetChannel)
	{
		String command;
		String logicThresholdString;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:THRESHOLD:"
				+ targetChannel
				+ "?";
		logicThresholdString = getDevice().getReplyForQuery(command);

		// The reply is parsed as a double, so a reply that is not a number makes the Double
		// constructor throw NumberFormatException instead of returning a value.
		return new Double(logicThresholdString).doubleValue();
	}

	public String getPatternCh4Input(String targetTrigger)
	{
		String command;
		String choice;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:PATTERN:INPUT:CH4?";
		choice = getDevice().getReplyForQuery(command);

		return choice;
	}

	public String getPatternWhen(String targetTrigger)
	{
		String command;
		String choice;

		command = "TRIGGER:" + targetTrigger + ":LOGIC:PATTERN:WHEN?";
		choice = getDevice().getReplyForQuery(command);

		return choice;
	}

	/**
	 * targetType is the segment under WHEN, so ("MAIN", "LESSLIMIT") queries
	 * "TRIGGER:MAIN:LOGIC:PATTERN:WHEN:LESSLIMIT?".
	 */
	public double getPatternWhenLimit(String targetTrigger, String targetType)
	{
		String command;
		String limitString;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:PATTERN:WHEN:"
				+ targetType
				+ "?";

		limitString = getDevice().getReplyForQuery(command);

		return new Double(limitString).doubleValue();
	}

	public String getSetupAndHoldClockEdge(String targetTrigger)
	{
		String command;
		String edge;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:SETHOLD:CLOCK:EDGE?";
		edge = getDevice().getReplyForQuery(command);

		return edge;
	}

	public double getSetupAndHoldLevel(String targetTrigger, String targetChannel)
	{
		String command;
		String levelString;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetChannel
				+ ":LEVEL?";
		levelString = getDevice().getReplyForQuery(command);

		return new Double(levelString).doubleValue();
	}

	public String getSetupAndHoldSource(
		String targetTrigger,
		String targetChannel)
	{
		String command;
		String source;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetChannel
				+ ":SOURCE?";
		source = getDevice().getReplyForQuery(command);

		return source;
	}

	/**
	 * targetType selects the timing segment under SETHOLD, so "HOLDTIME" queries
	 * "TRIGGER:MAIN:LOGIC:SETHOLD:HOLDTIME?"; the reply is parsed the same way as the other
	 * numeric getters.
	 */
	public double getSetupAndHoldTime(String targetTrigger, String targetType)
	{
		String command;
		String timeString;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetType
				+ "?";
		timeString = getDevice().getReplyForQuery(command);

		return new Double(timeString).doubleValue();
	}

	public String getStateCh4Input(String targetTrigger)
	{
		String command;
		String choice;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:STATE:INPUT:CH4?";
		choice = getDevice().getReplyForQuery(command);

		return choice;
	}

	public String getStateWhen(String targetTrigger)
	{
		String command;
		String choice;

		command = "TRIGGER:" + targetTrigger + ":LOGIC:STATE:WHEN?";
		choice = getDevice().getReplyForQuery(command);

		return choice;
	}

	public void setLogicClass(String targetTrigger, String lClass)
	{
		String command;

		// The value is appended after a single space with no checking, so a value that contains
		// spaces or other separators is sent as it stands.
		command = "TRIGGER:" + targetTrigger + ":LOGIC:CLASS " + lClass;

		getDevice().send(command);
	}

	public void setLogicFunction(String targetTrigger, String function)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:FUNCTION " + function;

		getDevice().send(command);
	}

	public void setLogicInput(
		String targetTrigger,
		String targetChannel,
		String input)
	{
		String command;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:INPUT:"
				+ targetChannel
				+ " "
				+ input;

		getDevice().send(command);
	}

	public void setLogicThreshold(
		String targetTrigger,
		String targetChannel,
		double threshold)
	{
		String command;

		// The double is turned into text by string concatenation, which uses Double.toString:
		// 1.234 is sent as "1.234", but 0.0001 is sent as "1.0E-4".
		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:THRESHOLD:"
				+ targetChannel
				+ " "
				+ threshold;

		getDevice().send(command);
	}

	public void setPatternCh4Input(String targetTrigger, String choice)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:PATTERN:INPUT:CH4 "
				+ choice;

		getDevice().send(command);
	}

	public void setPatternWhen(String targetTrigger, String when)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:PATTERN:WHEN " + when;

		getDevice().send(command);
	}

	public void setPatternWhenLimit(
		String targetTrigger,
		String targetType,
		double threshold)
	{
		String command;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:PATTERN:WHEN:"
				+ targetType
				+ " "
				+ threshold;
		getDevice().send(command);
	}

	public void setSetupAndHoldClockEdge(String targetTrigger, String edge)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:SETHOLD:CLOCK:EDGE "
				+ edge;
		getDevice().send(command);
	}

	public void setSetupAndHoldLevel(
		String targetTrigger,
		String targetChannel,
		double level)
	{
		String command;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetChannel
				+ ":LEVEL "
				+ level;
		getDevice().send(command);
	}

	public void setSetupAndHoldSource(
		String targetTrigger,
		String targetChannel,
		String channelSource)
	{
		String command;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetChannel
				+ ":SOURCE "
				+ channelSource;
		getDevice().send(command);
	}

	public void setSetupAndHoldThresholdsToStandard(
		String targetTrigger,
		String subcommandChannel,
		String source)
	{
		String command;

		// Sends the same LEVEL header as setSetupAndHoldLevel, but it takes a string instead of a
		// double, so a word can be sent where that method sends a number.
		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ subcommandChannel
				+ ":LEVEL "
				+ source;

		getDevice().send(command);
	}

	public void setSetupAndHoldTime(
		String targetTrigger,
		String targetType,
		double time)
	{
		String command;

		command =
			"TRIGGER:"
				+ targetTrigger
				+ ":LOGIC:SETHOLD:"
				+ targetType
				+ " "
				+ time;
		getDevice().send(command);
	}

	public void setStateCh4Input(String targetTrigger, String choice)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:STATE:INPUT:CH4 "
				+ choice;

		getDevice().send(command);
	}

	public void setStateWhen(String targetTrigger, String when)
	{
		String command;

		command =
			"TRIGGER:" + targetTrigger + ":LOGIC:STATE:WHEN " + when;

		getDevice().send(command);
	}

	public void verifyProxyCommands()
	{
		String cmd;

		System.out.println("Begin LogicTriggerProxy verification");

		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		//Quit the verbose mode

		cmd = "STATE";
		// Each check writes first and then reads the same setting on "MAIN", so the readback
		// reflects the value just sent. The new settings stay on the scope after the run.
		setLogicClass("MAIN", cmd);
		printStringComparisonResultFor(
			"LogicClass",
			cmd,
			getLogicClass("MAIN"));

		cmd = "NAND";
		setLogicFunction("MAIN", cmd);
		// The expected text is cut with substring to compare against a shortened reply;
		// "NAND".substring(0,3) gives "NAN".
		printStringComparisonResultFor(
			"LogicFunction",
			cmd.substring(0,3),
			getLogicFunction("MAIN"));

		cmd = "X";
		setLogicInput("MAIN", "CH1", cmd);
		printStringComparisonResultFor(
			"LogicInput",
			cmd,
			getLogicInput("MAIN", "CH1"));

		double dparam = 1.234;
		setLogicThreshold("MAIN", "CH2", dparam);
		// The doubles go to printDoubleComparisonResultFor with 1.01 as the last argument, and
		// that helper decides whether the readback matches.
		printDoubleComparisonResultFor(
			"LogicThreshold",
			dparam,
				getLogicThreshold("MAIN", "CH2"),
			1.01);

		cmd = "LOW";
		setPatternCh4Input("MAIN", cmd);
		printStringComparisonResultFor(
			"PatternCh4Input",
			cmd,
			getPatternCh4Input("MAIN"));

		cmd = "LESSTHAN";
		setPatternWhen("MAIN", cmd);
		// "LESSTHAN".substring(0,5) gives "LESST" as the expected reply.
		printStringComparisonResultFor(
			"PatternWhen",
			cmd.substring(0,5),
			getPatternWhen("MAIN"));

		cmd = "LESSLIMIT";
		dparam = 0.0123;
		// The same cmd string is passed to both the setter and the getter, so both address
		// "TRIGGER:MAIN:LOGIC:PATTERN:WHEN:LESSLIMIT".
		setPatternWhenLimit("MAIN", cmd, dparam);
		printDoubleComparisonResultFor(
			"PatternWhenLimit",
			dparam,
				getPatternWhenLimit("MAIN", cmd),
			1.01);

		cmd="FALL";
		setSetupAndHoldClockEdge("MAIN",cmd);
		printStringComparisonResultFor(
			"SetupAndHoldClockEdge",
			cmd,
			getSetupAndHoldClockEdge("MAIN"));

		cmd="CLOCK";
		dparam = 0.0123;
		setSetupAndHoldLevel("MAIN",cmd,dparam);
		printDoubleComparisonResultFor(
			"SetupAndHoldLevel",
			dparam,
			getSetupAndHoldLevel("MAIN",cmd),
			1.01);

		cmd="DATA";
		String param = "CH3";
		// Here cmd is the header segment "DATA" and param is the value written, so the readback is
		// compared with param ("CH3"), not with cmd.
		setSetupAndHoldSource("MAIN",cmd,param);
		printStringComparisonResultFor(
			"SetupAndHoldSource",
			param,
			getSetupAndHoldSource("MAIN",cmd));

		cmd="HOLDTIME";
		dparam = 0.0123;
		setSetupAndHoldTime("MAIN",cmd,dparam);
		printDoubleComparisonResultFor(
			"SetupAndHoldTime",
			dparam,
			getSetupAndHoldTime("MAIN",cmd),
			1.01);

		cmd="FALL";
		setStateCh4Input("MAIN",cmd);
		printStringComparisonResultFor("StateCh4Input",
			cmd,
			getStateCh4Input("MAIN"));

		cmd="FALSE";
		setStateWhen("MAIN",cmd);
		// "FALSE".substring(0,4) gives "FALS" as the expected reply.
		printStringComparisonResultFor(
			"StateWhen",
			cmd.substring(0,4),
			getStateWhen("MAIN"));

		// Only the console lines mark the start and end of the run; no result is returned to the
		// caller.
		System.out.println("LogicTriggerProxy verification complete\n");

	}

}
