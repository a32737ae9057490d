/*
 * Maps trigger settings of a TDS scope to GPIB command strings. Setters append their argument to a
 * TRIGGER:MAIN or TRIGGER:DELAY header and send it, and getters send the matching query and
 * convert the reply. The numeric getters rely on unboxing Integer and Double, so a reply that is
 * not a plain number throws NumberFormatException. verifyProxyCommands needs the registry's scope
 * system proxy to turn verbose mode off first.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.TriggerSystemInterface;

public class TriggerSystemProxy extends AbstractGpibProxy implements TriggerSystemInterface {

	public TriggerSystemProxy(GpibDevice session){
		this.setDevice(session);
	}
	
	public String getDelayBy() { 
		return this.getDevice().getReplyForQuery("TRIGGER:DELAY:BY?");
	}

	public int getDelayCount() {
		String temp = this.getDevice().getReplyForQuery("TRIGGER:DELAY:EVENTS:COUNT?");
		// Parsed as an Integer and unboxed, so a reply such as "200" gives 200 while "200.0" would
		// throw.
		return new Integer(temp);
	}

	public double getDelayLevel() {
		String temp = this.getDevice().getReplyForQuery("TRIGGER:DELAY:LEVEL?");
		// Parsed as a Double and unboxed; a reply like "1.5E-1" gives 0.15. The other double
		// getters here work the same way.
		return new Double(temp);
	} 

	public double getDelayTime() {
		String temp = this.getDevice().getReplyForQuery("TRIGGER:DELAY:TIME?");
		return new Double(temp);
	} 

	public double getMainHoldoff() {
		String temp = this.getDevice().getReplyForQuery("TRIGGER:MAIN:HOLDOFF?");
		return new Double(temp);
	} 

	public double getMainLevel() {
		String temp = this.getDevice().getReplyForQuery("TRIGGER:MAIN:LEVEL?");
		return new Double(temp);
	}

	public String getMainTriggerMode() {
		return this.getDevice().getReplyForQuery("TRIGGER:MAIN:MODE?");
	} 

	public String getMainTriggerType() {  
		return this.getDevice().getReplyForQuery("TRIGGER:MAIN:TYPE?");
	} 

	public void setDelayBy(String by) {
		this.getDevice().send("TRIGGER:DELAY:BY " + by);
	}

	public void setDelayCount(long eventcount ) {
		this.getDevice().send("TRIGGER:DELAY:EVENTS:COUNT " + eventcount);
	}

	public void setDelayLevel(double level) {
		this.getDevice().send("TRIGGER:DELAY:LEVEL " + level);
	}

	public void setDelayLevelTo50Percent(){
		// No value is passed; the level is left to the scope's SETLEVEL action, as in
		// setMainLevelTo50Percent.
		this.getDevice().send("TRIGGER:DELAY SETLEVEL");
	}

	public void setDelayTime(double delay) {
		this.getDevice().send("TRIGGER:DELAY:TIME " + delay);
	}

	public void setMainHoldoff(double holdoff) {
		String c = "TRIGGER:MAIN:HOLDOFF " + holdoff;
		this.getDevice().send(c);
	}

	public void setMainLevel(double level) {
		this.getDevice().send("TRIGGER:MAIN:LEVEL " + level);
	}

	public void setMainLevelTo50Percent(){
		this.getDevice().send("TRIGGER:MAIN SETLEVEL");
	}

	public void setMainLevelToStandard( String lvl )	{
		// Unlike setMainLevel, the argument is appended as given, with no double-to-text
		// conversion.
		this.getDevice().send("TRIGGER:MAIN:LEVEL " + lvl);
	}

	public void setMainTriggerMode(String mode) {
		this.getDevice().send("TRIGGER:MAIN:MODE " + mode);
	}

	public void setMainTriggerType(String type) {
		this.getDevice().send("TRIGGER:MAIN:TYPE " + type);
	}

	// Exercises the commands without regard to any state set by the front
	// panel or other program.

	public void verifyProxyCommands() {
		System.out.println("Begin TriggerSystemProxy verification");
		
		// Turn the verbosity switch off.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		this.setDelayBy("EVENTSTIME");
		// Sent as "EVENTSTIME" but compared with "EVENTST", the short reply form.
		this.printStringComparisonResultFor("Delay By", "EVENTST", this.getDelayBy() );
		
		this.setDelayCount(200);
		// The long 200 is sent as text and read back through getDelayCount for an int comparison.
		this.printIntComparisonResultFor("DelayCount", 200, this.getDelayCount() );
		
		// The two SETLEVEL commands are sent without any read-back comparison.
		this.setMainLevelTo50Percent();

		this.setDelayLevelTo50Percent();

		System.out.println("TriggerSystemProxy verification complete\n");
	}

}
