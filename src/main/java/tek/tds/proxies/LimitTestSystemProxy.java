/*
 * Wraps the scope's LIMIT command set for template-based limit testing. Getters send a LIMIT query
 * through getDevice().getReplyForQuery and return the raw reply, except the two tolerance getters,
 * which parse it to a double. Setters append their argument after a space and pass the command to
 * getDevice().send. No state is held beyond the device stored by the constructor. storeTemplate
 * takes no parameters; the template source, destination and tolerances are configured only through
 * the separate setters. verifyProxyCommands runs write-then-read-back checks on the live
 * instrument.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.LimitTestSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class LimitTestSystemProxy extends AbstractGpibProxy implements LimitTestSystemInterface{
    /**
     * Every method reaches the instrument only through the device stored here by setDevice.
     */
    public LimitTestSystemProxy(GpibDevice gpibDevice) {
        setDevice(gpibDevice);
    }	
    /**
     * ON/OFF style settings come back as the instrument's reply text; verifyProxyCommands expects
     * "1" and "0" rather than the words it sent.
     */
    public String getBellState() {
        return getDevice().getReplyForQuery("LIMIT:BELL?");
    }	
    /**
     * chan is spliced in without checking, so getCompare("CH1") queries LIMIT:COMPARE:CH1?.
     */
    public String getCompare(String chan) {
        return getDevice().getReplyForQuery("LIMIT:COMPARE:"+chan+"?");
    }	
    public String getHardcopyState() {
        return getDevice().getReplyForQuery("LIMIT:HARDCOPY?");
    }	
    public String getState() {
        return getDevice().getReplyForQuery("LIMIT:STATE?");
    }	
    public String getTemplateDestination() {
        return getDevice().getReplyForQuery("LIMIT:TEMPLATE:DESTINATION?");
    }	
    public String getTemplateSource() {
        return getDevice().getReplyForQuery("LIMIT:TEMPLATE:SOURCE?");
    }	
    /**
     * A reply that is not decimal text throws NumberFormatException from the Double parse, which
     * is not caught here.
     */
    public double getTemplateToleranceHorizontal() {
        String reply = getDevice().getReplyForQuery("LIMIT:TEMPLATE:TOLERANCE:HORIZONTAL?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public double getTemplateToleranceVertical() {
        String reply = getDevice().getReplyForQuery("LIMIT:TEMPLATE:TOLERANCE:VERTICAL?");
        return (  new Double(reply)  ).doubleValue();
    }	
    public void setBellState(String param) {
        getDevice().send("LIMIT:BELL "+param);
    }	
    /**
     * setCompare("CH1", "REF2") sends LIMIT:COMPARE:CH1 REF2; both strings go out unvalidated.
     */
    public void setCompare(String chan, String param) {
        getDevice().send("LIMIT:COMPARE:"+chan+" "+param);
    }	
    public void setHardcopyState(String param) {
        getDevice().send("LIMIT:HARDCOPY "+param);
    }	
    public void setState(String param) {
        getDevice().send("LIMIT:STATE "+param);
    }	
    public void setTemplateDestination(String param) {
        getDevice().send("LIMIT:TEMPLATE:DESTINATION "+param);
    }	
    public void setTemplateSource(String param) {
        getDevice().send("LIMIT:TEMPLATE:SOURCE "+param);
    }	
    /**
     * The double is formatted by concatenation, so 1.234 is sent as "1.234" and very small values
     * switch to exponent form, such as 1.0E-4.
     */
    public void setTemplateToleranceHorizontal(double param) {
        getDevice().send("LIMIT:TEMPLATE:TOLERANCE:HORIZONTAL "+param);
    }	
    public void setTemplateToleranceVertical(double param) {
        getDevice().send("LIMIT:TEMPLATE:TOLERANCE:VERTICAL "+param);
    }	
    /**
     * A fixed command with no argument; what it stores depends on the template settings already
     * written to the instrument.
     */
    public void storeTemplate() {
        getDevice().send("LIMIT:TEMPLATE STORE");
    }
    /**
     * Writes each setting, reads it back and prints a comparison through the inherited helpers.
     * Each string setting is written twice with different values, so a getter that returns a stale
     * value shows up as a mismatch on one of the two reads. storeTemplate is not exercised. The
     * run leaves the bell, hardcopy and limit state OFF, CH1 compared with REF1, destination REF2,
     * source CH2 and both tolerances at 1.234.
     */
    public void verifyProxyCommands() 
    {
        System.out.println("Begin LimitTestSystemProxy verification");


        // Verbose output on the system proxy is switched off before the checks and is not switched
        // back on in this method.
        ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);
         
        
        // BellState Set
            setBellState("ON");
  
        // BellState Query
            printStringComparisonResultFor("BellState",
                                           "1",
                                           getBellState());         

        // BellState Set
            setBellState("OFF");
  
        // BellState Query
            printStringComparisonResultFor("BellState",
                                           "0",
                                           getBellState());                                                           
        
        // Compare:CH1 Set
            setCompare("CH1", "REF2");

       // Compare:CH1 Query
           printStringComparisonResultFor("Compare:CH1",
                                          "REF2",
                                          getCompare("CH1"));    
          
        // Compare:CH1 Set
            setCompare("CH1", "REF1");

       // Compare:CH1 Query
           printStringComparisonResultFor("Compare:CH1",
                                          "REF1",
                                          getCompare("CH1"));    

                                                                                    
       // HardcopyState Set
            setHardcopyState("ON");
  
        // HardcopyState Query
            printStringComparisonResultFor("HardcopyState",
                                           "1",
                                           getHardcopyState());                                                          

       // HardcopyState Set
            setHardcopyState("OFF");
  
        // HardcopyState Query
            printStringComparisonResultFor("HardcopyState",
                                           "0",
                                           getHardcopyState());             
        
        // State Set
            setState("ON");
 
        // State Query
            printStringComparisonResultFor("State",
                                           "1",
                                           getState());  

       // State Set
            setState("OFF");
 
        // State Query
            printStringComparisonResultFor("State",
                                           "0",
                                           getState());             
      
               
       // TemplateDestination Set
            setTemplateDestination("REF1");
 
       // TemplateDestination  Query
           printStringComparisonResultFor("TemplateDestination",
                                          "REF1",
                                          getTemplateDestination());                          
                                          
       // TemplateDestination Set
            setTemplateDestination("REF2");
 
       // TemplateDestination  Query
           printStringComparisonResultFor("TemplateDestination",
                                          "REF2",
                                          getTemplateDestination());                                                                          
                                          
        // TemplateSource Set
            setTemplateSource("CH1");
  
        // TemplateSource Query
            printStringComparisonResultFor("TemplateSource",
                                           "CH1",
                                           getTemplateSource());                                                          

        // TemplateSource Set
            setTemplateSource("CH2");
  
        // TemplateSource Query
            printStringComparisonResultFor("TemplateSource",
                                           "CH2",
                                           getTemplateSource());                 
                                           
        // TemplateToleranceHorizontal  Set
            setTemplateToleranceHorizontal(1.234);
  
        // TemplateToleranceHorizontal  Query
            printDoubleComparisonResultFor("TemplateToleranceHorizontal",
                                          1.234,
                                          getTemplateToleranceHorizontal(),
                                          1.01);                     
        
        // TemplateToleranceVertical  Set
            setTemplateToleranceVertical(1.234);
  
        // TemplateToleranceVertical  Query
            printDoubleComparisonResultFor("TemplateToleranceVertical",
                                          1.234,
                                          getTemplateToleranceVertical(),
                                          1.01);                       
            
            
                       
            
        // No tally of mismatches is kept; the per-check lines printed above are the only result.
        System.out.println("LimitTestSystemProxy verification complete\n");
    }
}
