/*
 * Reads and writes a scope's edge-trigger settings (coupling, slope and source) for a named
 * trigger by sending text commands through the GPIB device held by the base proxy. Each getter
 * queries "TRIGGER:<trigger>:EDGE:<field>?" and returns the device's reply unchanged. Each setter
 * sends the same path followed by a space and the value, with no reply read. The verification
 * method pairs each setter with its getter.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.EdgeTriggerInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class EdgeTriggerProxy
  extends AbstractGpibProxy
  implements EdgeTriggerInterface
{

  public EdgeTriggerProxy(GpibDevice device)
  {
    setDevice(device);
  }

  /**
   * For example, getCoupling("MAIN") sends "TRIGGER:MAIN:EDGE:COUPLING?"; the argument is inserted
   * as given, with no checking.
   */
  public String getCoupling(String trigger)
  {
    String reply = getDevice().getReplyForQuery(
      new StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:COUPLING?").toString());

    return reply;
  }

  public String getSlope(String trigger)
  {
    String reply = getDevice().getReplyForQuery(
      new StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:SLOPE?").toString());

    return reply;
  }

  public String getSource(String trigger)
  {
    String reply = getDevice().getReplyForQuery(
      new StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:SOURCE?").toString());

    return reply;
  }

  public void setCoupling(String trigger, String value)
  {
    getDevice().send(
      new StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:COUPLING ").append(value).toString());
  }

  public void setSlope(String trigger, String value)
  {
    getDevice().send(new
    StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:SLOPE ").append(value).toString());
  }

  public void setSource(String trigger, String value)
  {
    getDevice().send(new
    StringBuffer().append("TRIGGER:").append(trigger).append(":EDGE:SOURCE ").append(value).toString());
  }

  /**
   * Verifies the correctness of all proxy commands for the current oscilloscope (device)
   */
  public void verifyProxyCommands()
  {
    System.out.println("Begin EdgeTriggerProxy verification");
    // Each check writes a value, reads it back and compares the reply with the written text; the
    // settings are left changed afterwards.
    ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

    setCoupling("MAIN", "AC");
    printStringComparisonResultFor("Coupling", "AC", getCoupling("MAIN"));

    setSlope("DELAY", "FALL");
    printStringComparisonResultFor("Slope", "FALL", getSlope("DELAY"));

    setSource("MAIN", "CH2");
    printStringComparisonResultFor("Source", "CH2", getSource("MAIN"));

    System.out.println("EdgeTriggerProxy verification complete\n");
  }
}
