/*
 * Wraps a scope's HORIZONTAL and FastFrame command set behind typed getters and setters. Each
 * getter sends a query through getDevice().getReplyForQuery and either returns the raw reply or
 * parses it to a double or an int. Each setter appends its argument to a command header and hands
 * it to getDevice().send, with nothing cached locally, so every call is one exchange with the
 * instrument. The only shared state is a flag that checkFastframeQueryEnable clears after a
 * timed-out probe; getFastframeState reads that flag, so the probe has to run first for it to have
 * any effect. verifyProxyCommands pairs each setter with its getter against the live instrument
 * and prints the comparisons.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class HorizontalSystemProxy extends AbstractGpibProxy implements HorizontalSystemInterface{
    
    /**
     * Starts true and is only ever cleared, by checkFastframeQueryEnable on a timeout. Once it is
     * false, getFastframeState stops querying and reports "0" for the rest of this object's life.
     */
    private boolean isFastFramQueryEnabled=true;
    /**
     * Stores the device through setDevice; every method below reaches the instrument only through
     * getDevice().
     */
    public HorizontalSystemProxy(GpibDevice gpibDevice) {
        setDevice(gpibDevice);
    }	
    
    /**
     * Double.valueOf parses the same way as the new Double(...) calls elsewhere, so a reply that
     * is not decimal text throws NumberFormatException to the caller.
     */
    public double getAcqDuration() {
        return Double.valueOf(
            ((getDevice().getReplyForQuery("HORIZ:ACQDURATION?")))).doubleValue();
    }	
    /**
     * The Integer parse accepts only plain integer text: "500" gives 500, while "500.0" or an
     * exponent form throws NumberFormatException, which is not caught.
     */
    public int getAcqLength() {
        String reply = getDevice().getReplyForQuery("HORIZ:ACQLENGTH?");
        return (  new Integer(reply)  ).intValue();
    }	
    /**
     * The reply is returned unparsed, so callers compare against the form the instrument sends
     * back; verifyProxyCommands expects "RUNSA" after setting "RUNSAFTER".
     */
    public String getDelayMode() {
        return getDevice().getReplyForQuery("HORIZONTAL:DELAY:MODE?");
    }	
    public double getDelayScale() {
        String reply = getDevice().getReplyForQuery("HORIZ:DELAY:SCALE?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public double getDelayTime() {
       String reply = getDevice().getReplyForQuery("HORIZ:DELAY:TIME?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public double getDelayTimeRunsAfter() {
        String reply = getDevice().getReplyForQuery("HORIZ:DELAY:TIME:RUNSAFTER?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public double getDelayTimeTrigAfter() {
        String reply = getDevice().getReplyForQuery("HORIZ:DELAY:TIME:TRIGAFTER?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public String getExtdAcqState() {
        return getDevice().getReplyForQuery("HORIZONTAL:EXTDACQ?");
    }	
    public int getFastframeCount() {
        String reply = getDevice().getReplyForQuery("HORIZ:FASTFRAME:COUNT?");
        return (  new Integer(reply)  ).intValue();
    }	
    public String getFastframeFramelockState() {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:FRAMELOCK?");
    }	
    public int getFastframeLength() {
        String reply = getDevice().getReplyForQuery("HORIZ:FASTFRAME:LENGTH?");
        return (  new Integer(reply)  ).intValue();
    }	
    public int getFastframePosition() {
        String reply = getDevice().getReplyForQuery("HORIZ:FASTFRAME:POSITION?");
        return (  new Integer(reply)  ).intValue();
    }	
    public int getFastframeRef() {
        String reply = getDevice().getReplyForQuery("HORIZ:FASTFRAME:REF?");
        return (  new Integer(reply)  ).intValue();
    }	
    /**
     * channel is spliced between the header and the question mark without checking, so "CH1"
     * produces HORIZ:FASTFRAME:SELECTED:CH1?.
     */
    public int getFastframeSelected(String channel) {
        String reply = getDevice().getReplyForQuery("HORIZ:FASTFRAME:SELECTED:"+channel+"?");
        return (  new Integer(reply)  ).intValue();
    }	
    /**
     * Returns "0" without touching the bus when isTDS6000() is true or the probe flag has been
     * cleared; otherwise it returns the instrument's reply.
     */
    public String getFastframeState() {
    	String state="0";
    	// Any Throwable from the query, including timeouts and runtime errors, is printed and
    	// swallowed, so the caller gets the initial "0" rather than an exception.
    	try{
	    	if(!isTDS6000() && isFastFramQueryEnabled) {
	    		state = getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:STATE?");
	    	}
    	}catch(Throwable t){
    		t.printStackTrace();
    	}
    	return state;
    }
    
    /**
     * Probes whether the FastFrame state query answers within the GpibBus.T1s timeout. A
     * GpibTimeoutException turns off later state queries through isFastFramQueryEnabled. The
     * caller's timeout is read before the change so it can be written back afterwards.
     */
    public void checkFastframeQueryEnable(){
    	int timeout=getDevice().getTimeout();
    	getDevice().setTimeout(GpibBus.T1s);
    	// The query runs while holding the device object's monitor, so other code that
    	// synchronizes on the same device cannot interleave its traffic with the probe.
    	synchronized (getDevice()) {
	    	try{
	    		getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:STATE?");
	    	}catch(GpibTimeoutException g){
	    		// The timeout is restored here and again after the block; on a timeout both writes
	    		// store the same saved value.
	    		getDevice().setTimeout(timeout);
	    		isFastFramQueryEnabled=false;
	    	}
    	}
    	// Reached after a normal reply or a caught timeout, returning the device to the timeout it
    	// had before the probe.
    	getDevice().setTimeout(timeout);
    }
    /**
     * getFastframeTimestampBetween(1, 5) sends HORIZONTAL:FASTFRAME:TIMESTAMP:BETWEEN? 1,5, with a
     * space before the arguments and a comma between them; the reply comes back unparsed.
     */
    public String getFastframeTimestampBetween(int between, int frame2) {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP:BETWEEN? "+between+","+frame2);
    }	
    public String getFastframeTimestampDelta() {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP:DELTA?");
    }	
    public String getFastframeTimestampFrame(int frame) {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP:FRAME? "+frame);
    }	
    public String getFastframeTimestampPosition() {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP:POSITION?");
    }	
    public String getFastframeTimestampRef() {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP:REF?");
    }	
    public String getFastframeTimestampState() {
        return getDevice().getReplyForQuery("HORIZONTAL:FASTFRAME:TIMESTAMP?");
    }	
    public String getFitToScreen() {
        return getDevice().getReplyForQuery("HORIZONTAL:FITTOSCREEN?");
    }	
    public String getHorizontalMode() {
        return getDevice().getReplyForQuery("HORIZONTAL:MODE?");
    }	
    /**
     * Uses the short HORIZ header; getScale sends the identical query and parses it the same way,
     * so the two return the same value.
     */
    public double getMainScale() {
        String reply = getDevice().getReplyForQuery("HORIZ:MAIN:SCALE?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public double getPosition() {
        String reply = getDevice().getReplyForQuery("HORIZONTAL:POSITION?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public int getRecordLength() {
        String reply = getDevice().getReplyForQuery("HORIZ:RECORD?");
        return (  new Integer(reply)  ).intValue();
    }	
    public double getRecordstart() {
        String reply = getDevice().getReplyForQuery("HORIZONTAL:RECORDSTART?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public int getResolution() {
        // The header text is sent exactly as written here and in setResolution.
        String reply = getDevice().getReplyForQuery("HORIZONTAL:RESOlUTION?");
        return (  new Integer(reply)  ).intValue();
    }	
    public double getSampleRate() {
        return Double.valueOf(
            ((getDevice().getReplyForQuery("HORIZ:MAIN:SAMPLERATE?")))).doubleValue();
    }	
    /**
     * Same query and parsing as getMainScale.
     */
    public double getScale() {
        return  Double.valueOf(
            ((getDevice().getReplyForQuery("HORIZ:MAIN:SCALE?")))).doubleValue();
    }	
    /**
     * Unlike getTriggerPosition, a NumberFormatException is caught here: a non-numeric reply is
     * printed along with the class name, and 50.0 is returned instead.
     */
    public double getTriggerPos() {
        String reply = getDevice().getReplyForQuery("HORIZ:TRIGGER:POSIT?");
        double retval = 50.0;
        try 
        {
            retval = (new Double(reply)  ).doubleValue();
        } catch (java.lang.NumberFormatException nfe) {
            System.out.println(getClass().getName() + ": bad value received from scope := " + reply);
            nfe.printStackTrace();
        }
        return retval;
    }	
    /**
     * Reads the same query as getTriggerPos but parses it as an int, so a fractional reply such as
     * "23.5" throws NumberFormatException, which is not caught.
     */
    public int getTriggerPosition() {
        String reply = getDevice().getReplyForQuery("HORIZ:TRIGGER:POSIT?");
        return (  new Integer(reply)  ).intValue();
    }	
    /**
     * Setters put the argument after a single space with no quoting or range check; a value the
     * instrument rejects shows up only when it is read back.
     */
    public void setDelayMode(String param) {
        getDevice().send("HORIZONTAL:DELAY:MODE "+param);
    }	
    /**
     * Doubles are formatted by string concatenation (Double.toString), so 1.234 goes out as 1.234,
     * while 0.0001 becomes 1.0E-4.
     */
    public void setDelayScale(double param) {
        getDevice().send("HORIZONTAL:DELAY:SCALE "+param);
    }	
    public void setDelayTime(double param) {
        getDevice().send("HORIZONTAL:DELAY:TIME "+param);
    }	
    public void setDelayTimeRunsAfter(double param) {
        getDevice().send("HORIZONTAL:DELAY:TIME:RUNSAFTER "+param);
    }	
    public void setDelayTimeTrigAfter(double param) {
        getDevice().send("HORIZONTAL:DELAY:TIME:TRIGAFTER "+param);
    }	
    public void setExtdAcqState(String param) {
        getDevice().send("HORIZONTAL:EXTDACQ "+param);
    }	
    public void setFastframeCount(int param) {
        getDevice().send("HORIZONTAL:FASTFRAME:COUNT "+param);
    }	
    public void setFastframeFramelockState(String state) {
        getDevice().send("HORIZONTAL:FASTFRAME:FRAMELOCK "+state);
    }	
    public void setFastframeLength(int param) {
        getDevice().send("HORIZONTAL:FASTFRAME:LENGTH "+param);
    }	
    public void setFastframePosition(int param) {
        getDevice().send("HORIZONTAL:FASTFRAME:POSITION "+param);
    }	
    public void setFastframeRef(int param) {
        getDevice().send("HORIZONTAL:FASTFRAME:REF "+param);
    }	
    /**
     * setFastframeSelected("CH1", 3) sends HORIZONTAL:FASTFRAME:SELECTED:CH1 3.
     */
    public void setFastframeSelected(String channel, int value) {
        getDevice().send("HORIZONTAL:FASTFRAME:SELECTED:"+channel+" "+value);
    }	
    public void setFastframeState(String param) {
        getDevice().send("HORIZONTAL:FASTFRAME:STATE "+param);
    }	
    public void setFastframeTimestampSnapshot(String param) {
        getDevice().send("HORIZONTAL:FASTFRAME:TIMESTAMP:SNAPSHOT "+param);
    }	
    public void setFastframeTimestampState(String param) {
        getDevice().send("HORIZONTAL:FASTFRAME:TIMESTAMP:STATE "+param);
    }	
    public void setFitToScreen(String param) {
        getDevice().send("HORIZONTAL:FITTOSCREEN "+param);
    }	
    public void setHorizontalMode(String param) {
        getDevice().send("HORIZONTAL:MODE "+param);
    }	
    /**
     * setScale sends the identical command, so either one changes the same setting.
     */
    public void setMainScale(double param) {
        getDevice().send("HORIZONTAL:MAIN:SCALE "+param);
    }	
    public void setPosition(double param) {
        getDevice().send("HORIZONTAL:POSITION "+param);
    }	
    /**
     * Uses the short HORIZ header, matching the query in getRecordLength.
     */
    public void setRecordLength(int param) {
        getDevice().send("HORIZ:RECORD "+param);
    }	
    public void setRecordstart(double param) {
        getDevice().send("HORIZONTAL:RECORDSTART "+param);
    }	
    public void setResolution(int param) {
        getDevice().send("HORIZONTAL:RESOlUTION "+param);
    }	
    public void setSampleRate(double param) {
        getDevice().send("HORIZONTAL:MAIN:SAMPLERATE "+param);
    }	
    public void setScale(double param) {
        getDevice().send("HORIZONTAL:MAIN:SCALE "+param);
    }	
    /**
     * All three trigger-position setters send the same command. This double overload sends 23.0 as
     * "23.0", while the int versions send "23".
     */
    public void setTriggerPos(double param) {
        getDevice().send("HORIZ:TRIGGER:POSITION "+param);
    }
    public void setTriggerPos(int param) {
        getDevice().send("HORIZ:TRIGGER:POSITION "+param);
    }	
    public void setTriggerPosition(int position)
    {
        getDevice().send("HORIZ:TRIGGER:POSITION "+position);
    }
    
    /**
     * Self-test against a live instrument. Each setter is followed by its getter, and the expected
     * value, name and actual value go to the inherited print*ComparisonResultFor helpers;
     * AcqDuration and AcqLength are only read. The run changes the instrument's settings and
     * leaves the last values written, for example delay mode TRIGAFTER, horizontal mode MAIN,
     * record length 2500 and trigger position 23.
     */
    public void verifyProxyCommands()
    {
        
        // The FastframeState checks go through getFastframeState. Where that method short-circuits
        // to "0", the check after setting ON reports a mismatch while the OFF check matches.
        // FastframePosition is written while FastFrame has just been set ON.
        System.out.println("Begin HorizontalSystemProxy verification");


        // Verbose output on the system proxy is switched off before the checks and is not switched
        // back on in this method.
        ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);
        
        
        // AcqDuration - ReadOnly Query           
            printDoubleComparisonResultFor("AcqDuration",
                                           .005,
                                           getAcqDuration(),
                                           1.01);      
     
       // AcqLength - Read Only Query
            printIntComparisonResultFor("AcqLength",
                                         500,
                                         getAcqLength());                                       
        
        
       // DelayMode Set
            setDelayMode("RUNSAFTER");
       
       // DelayMode Query
           printStringComparisonResultFor("DelayMode",
                                          "RUNSA",
                                          getDelayMode());         

       // DelayMode Set
           setDelayMode("TRIGAFTER");
       
       // DelayMode Query
           printStringComparisonResultFor("DelayMode",
                                          "TRIGA",
                                          getDelayMode());                  
     
       // DelayScale Set
            setDelayScale(1.234);
       
       // DelayScale Query
            printDoubleComparisonResultFor("DelayScale",
                                           1.234,
                                           getDelayScale(),
                                           1.01);      

       // DelayTime Set
            setDelayTime(1.234);
       
       // DelayTime Query
            printDoubleComparisonResultFor("DelayTime",
                                           1.234,
                                           getDelayTime(),
                                           1.01);                  

       // DelayTimeRunsAfter Set
            setDelayTimeRunsAfter(1.234);
       
       // DelayTimeRunsAfter  Query
            printDoubleComparisonResultFor("DelayTimeRunsAfter",
                                           1.234,
                                           getDelayTimeRunsAfter(),
                                           1.01);                  

       // DelayTimeTrigAfter Set
            setDelayTimeTrigAfter(1.234);
       
       // DelayTimeTrigAfter  Query
            printDoubleComparisonResultFor("DelayTimeTrigAfter",
                                           1.234,
                                           getDelayTimeTrigAfter(),
                                           1.01);     


       // ExtdAcqState Set
            setExtdAcqState("ON");
       
       // ExtdAcqState Query
            printStringComparisonResultFor("ExtdAcqState",
                                           "1",
                                           getExtdAcqState());                  

       // ExtdAcqState Set
            setExtdAcqState("OFF");
       
       // ExtdAcqState Query
            printStringComparisonResultFor("ExtdAcqState",
                                           "0",
                                           getExtdAcqState()); 


       // FastframeCount Set
            setFastframeCount(12);
       
       // FastframeCount Query
            printIntComparisonResultFor("FastframeCount",
                                        12,
                                        getFastframeCount()); 


       // FastframeLength Set
            setFastframeLength(250);
       
       // FastframeLength Query
            printIntComparisonResultFor("FastframeLength",
                                        250,
                                        getFastframeLength());   


       // FastframeState Set
            setFastframeState("ON");
       
       // FastframeState Query
            printStringComparisonResultFor("FastframeState",
                                           "1",
                                           getFastframeState());

       // FastframePosition Set
            setFastframePosition(2);
       
       // FastframePosition Query
            printIntComparisonResultFor("FastframePosition",
                                        2,
                                        getFastframePosition());                                            

       // FastframeState Set
            setFastframeState("OFF");
       
       // FastframeState Query
            printStringComparisonResultFor("FastframeState",
                                           "0",
                                           getFastframeState());
                                           

            
       // FitToScreen Set
            setFitToScreen("ON");
       
       // FitToScreen Query
            printStringComparisonResultFor("FitToScreen",
                                           "1",
                                           getFitToScreen());
                                                                              

       // FitToScreen Set
            setFitToScreen("OFF");
       
       // FitToScreen Query
            printStringComparisonResultFor("FitToScreen",
                                           "0",
                                           getFitToScreen());

       // HorizontalMode Set
            setHorizontalMode("DELAYED");
       
       // HorizontalMode Query
            printStringComparisonResultFor("HorizontalMode",
                                           "DELAYE",
                                           getHorizontalMode());                                                


       // HorizontalMode Set
            setHorizontalMode("MAIN");
       
       // HorizontalMode Query
            printStringComparisonResultFor("HorizontalMode",
                                           "MAI",
                                           getHorizontalMode());      


       // MainScale Set
            setMainScale(.005);
       
       // MainScale Query
            printDoubleComparisonResultFor("MainScale",
                                           .005,
                                           getMainScale(),
                                           1.01);  


       // Position Set
            setPosition(23.0);
       
       // Position Query
            printDoubleComparisonResultFor("Position",
                                           23.0,
                                           getPosition(),
                                           1.01); 


       // RecordLength Set 
            setRecordLength(2500);
       
       // RecordLength Query
            printIntComparisonResultFor("RecordLength",
                                        2500,
                                        getRecordLength());                                           


       // Recordstart Set 
            setRecordstart(23.0);
       
       // Recordstart Query
            printDoubleComparisonResultFor("Recordstart",
                                           23.0,
                                           getRecordstart(),
                                           1.01);                                      

       // TriggerPosition Set 
            setTriggerPosition(23);
       
       // TriggerPosition     Query
            printIntComparisonResultFor("TriggerPosition",
                                        23,
                                        getTriggerPosition());                                 
                                           
                                                                                         
            
        // Printed after the last comparison; no tally of mismatches is kept, so the per-check
        // lines are the only result.
        System.out.println("HorizontalSystemProxy verification complete\n");
    }	
}
