/*
 * Wraps system-level commands of a TDS oscilloscope over GPIB. Each setter sends one command
 * string to the device held by the base proxy, and each getter sends a query and converts the
 * reply. Numeric replies are parsed as Double and cut to int, and on/off replies count as true for
 * "ON" or "1". autoset and isCal are the only methods that wait: one polls the busy state, the
 * other stretches the device timeout for one query. verifyProxyCommands reads back most commands
 * and prints the results.
 */
package tek.tds.proxies;

import java.util.Vector;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeSystemInterface;

public class ScopeSystemProxy extends AbstractGpibProxy implements ScopeSystemInterface {
	/**
	 * The session is stored through the base class and reached by every command through
	 * getDevice().
	 */
	public ScopeSystemProxy(GpibDevice session){
		this.setDevice(session);
	}
	// Methods associated with Tektronix TDS Series Oscilloscope commands.

	public void autoset (Vector channels) {
		// Starts an autoset, then blocks until a BUSY? reply other than 1 comes back, checking
		// every 200 ms.
		GpibDevice scope = this.getDevice();
		scope.send("AUTOSET EXECUTE");
		
		String BUSY;
		
		// poll until the scope is no longer busy
		do {
			try {
				// Each query follows a 200 ms pause, so the loop asks at most about five times a
				// second; an interrupt only shortens that pause and polling goes on.
				Thread.sleep(200,0);
			} catch (InterruptedException ex) {
			}
			
			// The reply is parsed as an integer, so this loop needs the numeric form such as "1"
			// or "0"; a reply like "ON" would throw NumberFormatException.
			BUSY = scope.getReplyForQuery("BUSY?");
		}while(Integer.valueOf(BUSY).intValue() == 1 );
	}

	public String getAllEvents() {
		 return this.getDevice().getReplyForQuery("Allev?");
	}

	public String getDate() {
		return this.getDevice().getReplyForQuery("DATE?");
	}

	public String getDdt(){
		return this.getDevice().getReplyForQuery("*DDT?");
	}

	public int getDese() {
		// Parsing through Double lets "32" and "3.2E1" both give 32; intValue drops any fraction,
		// and a non-numeric reply throws NumberFormatException. The other int getters here work
		// the same way.
		String temp = this.getDevice().getReplyForQuery("DESE?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public int getEse() {
		String temp = this.getDevice().getReplyForQuery("*ESE?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public int getEsr() {
		String temp = this.getDevice().getReplyForQuery("*ESR?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public int getEvent() {
		String temp = this.getDevice().getReplyForQuery("Event?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public String getEvmsg() {
		return this.getDevice().getReplyForQuery("EVMSG?");
	}

	public int getSre() {
		String temp = this.getDevice().getReplyForQuery("*SRE?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public int getStb() {
		String temp = this.getDevice().getReplyForQuery("*STB?");
		Double foo = new Double(temp);
		return foo.intValue();
	}

	public String getTime(){
		return  this.getDevice().getReplyForQuery("TIME?");
	}

	public boolean isBusy(){
		String temp = this.getDevice().getReplyForQuery("BUSY?");
		// Either the word or the numeric form counts as busy; anything else, including "0" or
		// "OFF", gives false. isCal and isVerbose use the same two-form test.
		if(temp.equals("ON" ) || temp.equals("1") ){ 
			return true; 
		}else{ 
			return false; 
		}
	}

	public boolean isCal() {
		// The caller's timeout is saved so it can be put back after the long query.
		int timeout = this.getDevice().getTimeout();
		// longer timeout while the calibration runs
		this.getDevice().setTimeout(GpibBus.T300s);
		String temp = this.getDevice().getReplyForQuery("*CAL?");
		// Restored right after the reply, so later queries do not keep the T300s limit.
		this.getDevice().setTimeout(timeout);
		if( temp.equals("ON" ) || temp.equals("1") ){ 
			return true; 
		}else{ 
			return false; 
		}
	}

	public boolean isHeaderOn() {
		String temp = this.getDevice().getReplyForQuery("HEADER?");
		// With headers on, the reply can carry the command name, so ":HEADER 1" also counts as on.
		if(temp.equals("ON" ) || temp.equals("1") || temp.equals(":HEADER 1") ){ 
			return true; 
		}else{ 
			return false; 
		}
	}

	public boolean isVerbose() {
		String temp = this.getDevice().getReplyForQuery("VERB?");
		if(temp.equals("ON" ) || temp.equals("1") ){ 
			return true; 
		}else{ 
			return false; 
		}
	}

	public void setBell() {
		this.getDevice().send("BELL ");
	}

	public void setCls() {
		this.getDevice().send("*CLS ");
	}

	public void setDate(String s) {
		this.getDevice().send("DATE " + s);
	}

	public void setDdt(String s) {
		this.getDevice().send("DDT " + s);
	}

	public void setDese(int DESE) {
		this.getDevice().send("DESE " + DESE);
	}

	public void setEse(int ESE) {
		this.getDevice().send("*ESE " + ESE);
	}

	public void setFactory() {
		this.getDevice().send("RECALL:SETUP FACTORY ");
	}

	/**
	 * Sends the numeric form 1 or 0, both of which isHeaderOn accepts.
	 */
	public void setHeaderOn(boolean EngageHeader) {
		if(EngageHeader){	
			this.getDevice().send("HEADER 1");
		}else{
			this.getDevice().send("HEADER 0");
		} 
	}

	public void setSre(int SRE) {
		this.getDevice().send("*SRE " + SRE);
	}

	public void setTime(String s) {
		this.getDevice().send("TIME " + s);
	}

	public void setVerbose(String s) {
		// The string goes out unchanged, so the caller supplies the scope's own argument; the
		// boolean overload below sends 1 or 0 instead.
		this.getDevice().send("VERB " + s);
	}

	public void setVerbose(boolean VERBOSE) {
		if(VERBOSE){	
			this.getDevice().send("VERB 1");
		}else{
			this.getDevice().send("VERB 0");
		}
	}

	// Exercises the commands without regard to any state set by the front
	// panel or other program.

	public void verifyProxyCommands() {

		System.out.println("Begin ScopeSystemProxy verification");
		
		// some clean up
		this.setCls();
		// Verbose is turned on here so the isVerbose check further down can expect true and then
		// switch it off.
		this.setVerbose(true);
		
		// Each get/set pair writes back the value just read, so these steps check that a reply is
		// accepted as a command argument without changing the setting.
		String foo = this.getDdt();
		System.out.println("---getDdt returned: " + foo);
		this.setDdt(foo);
		System.out.println("---setDdt consumed: " + foo);

		int bar = this.getDese();
		System.out.println("---getDese returned: " + bar);
		this.setDese(bar);
		System.out.println("---setDese consumed: " + bar);
		
		int ese = this.getEse();
		System.out.println("---getEse returned: " + ese);
		this.setEse(ese);
		System.out.println("---setEse consumed: " + ese);
		
		int sre = this.getSre();
		System.out.println("---getSre returned: " + sre);
		this.setSre(sre);
		System.out.println("---setSre consumed: " + sre);
		
		sre = this.getSre();
		System.out.println("---getSre returned: " + sre);
		this.setSre(sre);
		System.out.println("---setSre consumed: " + sre);

		int esr = this.getEsr();
		System.out.println("---getEsr returned: " + esr);
		
		int event = this.getEvent();
		System.out.println("---getEvent returned: " + event);
		
		String evmsg = this.getEvmsg();
		System.out.println("---getEvmsg returned: " + evmsg);
		
		// After this check headers are left off, and after the next one verbose is left off,
		// whatever they were before.
		this.setHeaderOn(true);
		if(this.isHeaderOn()){
			this.setHeaderOn(false);
			if(!this.isHeaderOn()){
				System.out.println("---set/getHeader Succeded");
			}else{System.out.println("***set/getHeader Failed");}
		}else{System.out.println("***set/getHeader Failed");}
		
		if(this.isVerbose()){
			this.setVerbose(false);
			if(!this.isVerbose()){
				System.out.println("---set/getVerbose Succeded");
			}else{System.out.println("***set/getVerbose Failed");}
		}else{System.out.println("***set/getVerbose Failed");}
		
		// Passes only when the scope reports it is idle at this moment.
		boolean BUSY = this.isBusy();
		if(!BUSY){
			System.out.println("---set/getBusy Succeded");
		}else{System.out.println("***set/getBusy Failed");}
	
		// The reply is compared exactly with the empty-queue message, so any queued event shows up
		// as a mismatch.
		this.printStringComparisonResultFor("getAllEvents", "0,\"No events to report - queue empty\"", this.getAllEvents());
			
		// Recalling the factory setup last leaves the scope in its default setup rather than the
		// state the checks produced.
		this.setFactory();
		this.setBell();
	
		System.out.println("ScopeSystemProxy verification complete\n");
		
	} // verify
	
} // ScopeSystemProxy
