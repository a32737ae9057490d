/*
 * Reads and writes communication-trigger settings on the oscilloscope over GPIB. Each accessor
 * builds a command of the form TRIGGER:<trigger>:COMMUNICATION:<setting> from the trigger name it
 * is given and sends it through the inherited device. Queries return the reply text or parse it as
 * a double. verifyProxyCommands exercises most of the setters against the MAIN trigger and reads
 * each value back for comparison.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.CommunicationTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class CommunicationTriggerProxy extends AbstractGpibProxy implements CommunicationTriggerInterface
	{

	public CommunicationTriggerProxy(GpibDevice device)
		{
		setDevice(device);
		}
		
	public String getAmiPulseform( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:AMI:PULSEFORM?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}

  /**
   * The level string becomes its own header node after THRESHOLD:. For example, level HIGH on
   * trigger MAIN gives TRIGGER:MAIN:COMMUNICATION:AMI:THRESHOLD:HIGH?. A reply that is not a
   * number makes the Double parse throw NumberFormatException.
   */
  public double getAmiThreshold( String trigger,  String level)
		{
		String query =  "TRIGGER:" + trigger +":COMMUNICATION:AMI:THRESHOLD:" + level +"?";
		String reply = getDevice().getReplyForQuery(query);
		return new Double(reply).doubleValue();
		}
		
  /**
   * The reply is parsed as a double, with the same parse failure as getAmiThreshold.
   */
  public double getBitRate( String trigger)
		{
		String query =  "TRIGGER:" + trigger +":COMMUNICATION:BITRATE?";
		String reply = getDevice().getReplyForQuery(query);
		return new Double(reply).doubleValue();
		}
		
  public String getCmiPulseform( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:CMI:PULSEFORM?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}

  public String getCommunicationCode( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:CODE?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}
		
  public String getCommunicationStandard( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:STANDARD?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}
		
  public String getNrzPulseform( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:NRZ:PULSEFORM?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}
		
  public String getSource( String trigger)
		{
		String query = "TRIGGER:" + trigger +":COMMUNICATION:SOURCE?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}
		
  public String getSourceType( String trigger)
		{
		String query = "TRIGger:" + trigger +":COMMunication:SOUrce:TYPE?";
		String reply = getDevice().getReplyForQuery(query);
		return reply;
		}
		

		
  public void setAmiPulseform( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:AMI:PULSEFORM " + value;
		getDevice().send(command);
		}
		
  public void setAmiThreshold( String trigger,  String level,  double value)
		{
		// The double is appended through Java's Double.toString, so 1.234 is sent as 1.234, but
		// values of ten million or more switch to exponent form.
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:AMI:THRESHOLD:" + level + " " + value;
		getDevice().send(command);
		}
		
  public void setBitRate( String trigger,  double bitRate)
		{
		// For example, a bit rate of 155520000.0 is sent as 1.5552E8 by string concatenation.
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:BITRATE " + bitRate;
		getDevice().send(command);
		}

  public void setCmiPulseform( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:CMI:PULSEFORM " + value;
		getDevice().send(command);
		}
		
  public void setCommunicationCode( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:CODE " + value;
		getDevice().send(command);
		}
		
  public void setCommunicationStandard( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:STANDARD " + value;
		getDevice().send(command);
		}
		
  public void setNrzPulseform( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:NRZ:PULSEFORM " + value;
		getDevice().send(command);
		}
		
  public void setSource( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMUNICATION:SOURCE " + value;
		getDevice().send(command);
		}
		
  public void setSourceType( String trigger,  String value)
		{
		String command =  "TRIGGER:" + trigger +":COMMunication:SOUrce:TYPE " + value;
		getDevice().send(command);
		}

	public void verifyProxyCommands()
		{
		System.out.println("Begin CommunicationTriggerProxy verification");
		// Verbose output from the scope system proxy is turned off first and is not turned back on
		// afterward.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);


		setAmiPulseform("MAIN", "MINUSONE");
		// Each check sets a value and reads it back at once. The expected string is compared with
		// the reply, which need not equal the string that was sent.
		printStringComparisonResultFor("AmiPulseform", "MINUSO", getAmiPulseform("MAIN"));

		setAmiThreshold("MAIN", "HIGH", 1.234);
		printDoubleComparisonResultFor("AmiThreshold", 1.234, getAmiThreshold("MAIN", "HIGH"), 1.01);

		setBitRate("MAIN", 1.345);
		printDoubleComparisonResultFor("BitRate", 1.345, getBitRate("MAIN"), 1.01);

		setCmiPulseform("MAIN", "MINUSO");
		printStringComparisonResultFor("CmiPulseform", "MINUSO", getCmiPulseform("MAIN"));

		setCommunicationCode("MAIN", "CMI");
		printStringComparisonResultFor("CommunicationCode", "CMI", getCommunicationCode("MAIN"));

		setCommunicationStandard("MAIN", "E3");
		printStringComparisonResultFor("CommjnicationStandard", "E3", getCommunicationStandard("MAIN"));

		setNrzPulseform("MAIN", "PATTERN3");
		printStringComparisonResultFor("NrzPulseform", "PATTERN3", getNrzPulseform("MAIN"));

		setSource("MAIN", "CH2");
		printStringComparisonResultFor("Source", "CH2", getSource("MAIN"));

		// The trailing newline leaves a blank line after the report.
		System.out.println("CommunicationTriggerProxy verification complete\n");
		}


	}
