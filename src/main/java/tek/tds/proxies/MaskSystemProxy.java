package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.MaskSystemInterface;

/**
 * This class contains all of the actions associated with the mask:systems
 * commands of the oscilloscope.
 * 
 * @see tek.apps.dso.proxies.MaskSystemInterface
 */


public class MaskSystemProxy extends AbstractGpibProxy
	implements MaskSystemInterface {

    /**
     * Constructor - set device
     *
     * @param GpibDevice scopeDevice
     *
     */

    public MaskSystemProxy(GpibDevice scopeDevice) {

	setDevice(scopeDevice);
    }


    /**
     * gets the setup type for Pass / Fail tests (Autoset)
     *
     * @return the mask system mode selected by the user
     */

    public String getAutosetMode () {

	return getDevice().getReplyForQuery("MASK:AUTOSET:MODE?");
    }


    /**
     * returns the standard used to setup the Pass / Fail test (Autoset)
     *
     * @return the mask system standard selected by the user
     */

    public String getAutosetStandard () {
		
	return getDevice().getReplyForQuery("MASK:AUTOSET:STANDARD?");
    }


    /**
     * returns the total number of mask violation counts
     *
     * @return mask system total violation count
     */

    public int getCountTotal () {

	int totalViolations = -1;
	String totalVioStr = null;
	
	totalVioStr = getDevice().getReplyForQuery("MASK:COUNt:TOTal?");
	
	// The reply is parsed through Double so a decimal or exponent reply still works, and intValue
	// then truncates toward zero: "12.9" gives 12 and "1.5E3" gives 1500. The -1 set above is
	// never returned, because a non-numeric reply throws NumberFormatException instead.
	totalViolations = (new Double(totalVioStr)).intValue();
	return totalViolations;
    }


    /**
     * returns the total number of waveforms in the mask violation count
     *
     * @return the number of waveforms used in the violation count
     */

    public int getCountWaveforms () {

	int violationCount = -1;
	String violationStr = null;
	
	violationStr = getDevice().getReplyForQuery("MASK:COUNt:WAVEFORMS?");
	
	// Same parse as getCountTotal, with any fraction dropped.
	violationCount = (new Double(violationStr)).intValue();
	return violationCount;
    }


    /**
     * gets the percent of a mask's height and width to which the mask will be
     * expanded or shrunk
     *
     * @return the percent to which the mask has been expanded or reduced
     */

    public double getMarginPercent () {

	double marginValue = -1;
	String marginStr = null;
	
	marginStr = getDevice().getReplyForQuery("MASK:MARGIN:PERCENT?");
	
	// A non-numeric reply throws NumberFormatException, so the -1 above is never returned.
	marginValue = new Double(marginStr).doubleValue();
	return marginValue;
    }

	
    /**
     * returns the number of mask violations for a specific mask
     *
     * @param integer representing the mask who's violantions are queried
     * @return the number of mask violations for the mask specified
     */
	
    public int getMaskCount (int number) {

	int maskCount = -1;
	String maskCountReply = null;
	// The mask number is not range checked. For example, 3 gives "MASK:MASK3:COUNT?" and -1 gives
	// "MASK:MASK-1:COUNT?".
	String command = new StringBuffer().append("MASK:MASK").append(number).append(":COUNT?").toString();
	maskCountReply = getDevice().getReplyForQuery(command);
	
	// Same parse as getCountTotal, with any fraction dropped.
	maskCount = (new Double(maskCountReply)).intValue();
	return maskCount;
    }


    /**
     * returns the x / y coordinate data for the vertices defining a mask
     *
     * @param the number of the mask which to return the point data
     * @return x / y coordinate pairs of the verticies of the selected mask
     */

    public String getMaskPoints(int index) {

	String command;
	String reply;

	command =
	    "MASK:MASK" + new Integer(index).toString() + ":POINTS?";
	reply = getDevice().getReplyForQuery(command);

	return reply;
    }


    /**
     * returns the x / y coordinate data for the vertices defining a mask that
     * will be created from a waveform
     *
     * @param the number of the mask which to return the point data
     * @return x / y coordinate pairs of the verticies of the selected mask
     */

    public String getMaskPointsPcnt (int index) {

	String command;
	String reply;

	command =
	    "MASK:MASK" + new Integer(index).toString() + ":POINTSPCNT?";
	reply = getDevice().getReplyForQuery(command);

	return reply;
    }


    /**
     * returns the query if the standard used to define mask limits
     *
     * @return the standard used to define mask limits
     */

    public String getMaskStandard () {

	return getDevice().getReplyForQuery("MASK:STANDARD?");
    }

	
    /**
     *
     * returns the number of points that define sepcified mask
     *
     * @param integer representing number of the mask which to return nr_pt 
     * @return the number of mask points defining the specified mask
     */
	
    public int getNr_pt(int num) {

	int nr_pt = -1;
	String nr_ptReply = null;

	String command = new StringBuffer().append("MASK:MASK").append(num).append(":NR_PT?").toString();
	nr_ptReply = getDevice().getReplyForQuery(command);

	// Same parse as getCountTotal, with any fraction dropped.
	nr_pt = (new Double(nr_ptReply)).intValue();
	return nr_pt;
    }


    /**
     * gets the status of the mask pass / fail mechanism
     *
     * @return the status of the mask pass / fail mechanism
     */

    public boolean getPassFailState () {

	String reply = getDevice().getReplyForQuery("MASK:PASSFAIL:STATE?");
	
	// The comparison is exact and case-sensitive, so only "ENA", "ON" or "1" gives true. "OFF",
	// "0", "on" or a reply with trailing spaces all give false, and a null reply throws
	// NullPointerException.
	if (reply.equals("ENA") ||
	    reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }
	

    /**
     * returns the status of a mask Pass / Fail test
     *
     * @return the status of a mask Pass / Fail test
     */

    public String getPassFailStatus () {
		
	return getDevice().getReplyForQuery("MASK:PASSFAIL:STATUS?");
    }


    /**
     * gets the number of mask violations which will cause an automatic stop
     *
     * @return the number of mask violations for an automatic stop
     */

    public int getPassFailThreshold () {

	int failThresh = -1;
	String failThreshStr = null;
	
	failThreshStr = getDevice().getReplyForQuery("MASK:PASSFAIL:THRESHOLD?");
	
	// Same parse as getCountTotal, with any fraction dropped.
	failThresh = (new Double(failThreshStr)).intValue();
	return failThresh;
    }


    /**
     * gets the number of waveforms of mask violations which signals an
     * automatic stop
     *
     * @return the number of waveforms which will cause an automatic stop
     */

    public int getPassFailWaveform () {

	int failWaves = -1;
	String failWaveStr = null;
	
	failWaveStr = getDevice().getReplyForQuery("MASK:PASSFAIL:WAVEFORM?");
	
	// Same parse as getCountTotal, with any fraction dropped.
	failWaves = (new Double(failWaveStr)).intValue();
	return failWaves;
    }


    /**
     * gets the channel utilized by the mask testing mechanism
     *
     * @return the channel source utilized by the masking mechanism
     */

    public String getSource () {

	return getDevice().getReplyForQuery("MASK:SOURCE?");
    }


    /**
     *
     * gets time/div position used for masks
     *
     * @return time position used for masks
     */
	
    public double getTBPosition() {
		
	double pos = -1;
	String position = null;

	// The mask source is queried first because its name is the anchor used to find the position
	// inside the full MASK? reply.
	String source = getSource();

	String reply = getDevice().getReplyForQuery("MASK?");

	// The reply must contain the source name. Only the first occurrence is used, so a match
	// earlier in the reply would be taken instead.
	int ndx = reply.indexOf(source);

	// Skips the source name plus one separator character. For example, with source "CH1" and a
	// reply containing "CH1;0.5;", the remainder starts at "0.5;".
	reply = reply.substring(ndx + source.length() + 1);

	// The value must be followed by ';'. If none remains, indexOf returns -1 and substring throws
	// StringIndexOutOfBoundsException.
	position = reply.substring(0,reply.indexOf(";"));

	// This needs two device queries per call, one for the source and one for the whole mask setup.
	pos = new Double(position).doubleValue();
	return pos;
    }


    /**
     * gets the vertical offset parameter for the Autoset setup mode
     *
     * @return the state of the vertical offset adjust parameter (Autoset)
     */
	
    public boolean isAutosetOffsetadj () {

	String reply = getDevice().getReplyForQuery("MASK:AUTOSET:OFFSETADJ?");
	
	// Unlike getPassFailState, "ENA" is not accepted here; only "ON" or "1" gives true.
	if (reply.equals("ON") ||
	    reply.equals("1")){
	    return true;
	}
	else {
	    return false;
	}
    }

	
    /**
     * queries the state of the bell on pass / fail
     *
     * @return the state of the pass / fail bell; true = ON, false = OFF
     */

    public boolean isBellOn () {

	String reply = getDevice().getReplyForQuery("MASK:PASSFAIL:BELL?");
	
	// Only "ON" or "1" counts as on; any other reply reads as off.
	if (reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * returns the state of the mask hit count device
     *
     * @return the state of the mask hit count device; true = ON, false = OFF
     */

    public boolean isCountStateActive () {

	String reply = getDevice().getReplyForQuery("MASK:COUNT:STATE?");
	
	if (reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * gets the state of the margin function
     *
     * @return the state of the mask margin adjust function
     */

    public boolean isMarginEnabled () {

	String reply = getDevice().getReplyForQuery("MASK:MARGIN:STATE?");
	
	if (reply.equals("ENA") ||
	    reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * returns the state of the mask display on / off device
     *
     * @return the state of the device which turns the mask on / off
     */

    public boolean isMaskDisplayed () {

	String reply = getDevice().getReplyForQuery("MASK:DISPLAY?");
	
	if (reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * returns the state of the mask noise filter
     *
     * @return the state of the device which turns the mask filter on / off
     */

    public boolean isMaskFilterEnabled () {

	String reply = getDevice().getReplyForQuery("MASK:FILTER?");
	
	if (reply.equals("ENA") ||
	    reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * queries the state of the mask invert function
     *
     * @return the state of the device which turns the mask invert on / off
     */

    public boolean isMaskInverted () {

	String reply = getDevice().getReplyForQuery("MASK:INVERT?");
	
	if (reply.equals("ENA") ||
	    reply.equals("ON") ||
	    reply.equals("1")) {
	    return true;
	}
	else {
	    return false;
	}
    }


    /**
     * sets the mask system mode
     *
     * @param string containing the mode type
     */

    public void setAutosetMode(String mode) {

	String command;
	
	command = new StringBuffer().append("MASK:AUTOSET:MODE ").append(mode).toString();
	getDevice().send(command);
    }


    /**
     * sets the state of the offset adjust function when Autoset is used to
     * create a mask
     *
     * @param boolean symbolizing the state of the offset adjust function
     */

    public void setAutosetOffsetadj(boolean setting){

	String command;
	
	// Both branches send the same command, ending in 1 or 0, and nothing is read back to confirm
	// the state.
	if(setting){
	    command = "MASK:AUTOSET:OFFSETADJ 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:AUTOSET:OFFSETADJ 0";
	    getDevice().send(command);
	}
	
    }


    /**
     * sets the standard that will be used to create the mask
     *
     * @param the stringized version of the standard to be used to create the
     * mask
     */

    public void setAutosetStandard(String standard) {

	String command;

	command = new StringBuffer().append("MASK:AUTOSET:STANDARD ").append(standard).toString();
	getDevice().send(command);
    }


    /**
     * sets the state of the mask Pass / Fail bell
     *
     * @param the stringized bell state sent to the device
     */

    public void setBell(String keepOut) {

	String command;
	
	// The argument is sent word for word as the bell state. isBellOn reads true only for "ON" or
	// "1", so a value sent in another form may read back as off.
	command = new StringBuffer().append("MASK:PASSFAIL:BELL ").append(keepOut).toString();
	getDevice().send(command);
    }
	
	
    /**
     * resets the mask hit count
     *
     */

    public void setCountReset() { 
		
	String command;

	// "RESET" is sent as the argument of MASK:COUNT, and nothing is queried back to confirm it.
	command = "MASK:COUNT RESET";
	getDevice().send(command);
    }
	

    /**
     * sets the state of the mask hit count device
     *
     * @param boolean representing the state of the device
     */

    public void setCountState(boolean setting) {

	String command;
	
	if(setting){
	    command = "MASK:COUNT:STATE 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:COUNT:STATE 0";
	    getDevice().send(command);
	}
    }


    /**
     * deletes specified mask by number
     *
     * @param integer representing the mask which is to be deleted
     */

    public void setDeleteMask(int num) {

	String command;

	// For example, num 2 sends "MASK:MASK2 DELETE". The number is not checked.
	command = new StringBuffer().append("MASK:MASK").append(num).append(" DELETE").toString();
	getDevice().send(command);
    }


    /**
     * sets the percentage value that will be used to determine the amount by
     * which mask limits will be expanded or reduced
     *
     * @param the percent by which the mask will be expanded or reduced in size
     */

    public void setMarginPercent(double percent){

	String command;

	// The double goes through Double.toString, so 5.0 is sent as "5.0" and 0.0005 as "5.0E-4".
	command = new StringBuffer().append("MASK:MARGIN:PERCENT ").append(percent).toString();
	getDevice().send(command);
    }


    /**
     * sets the state of the margining function for the mask
     *
     * @param boolean representing the state of the device
     */

    public void setMarginState(boolean setting) {

	String command;
	
	if(setting){
	    command = "MASK:MARGIN:STATE 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:MARGIN:STATE 0";
	    getDevice().send(command);
	}
    }


    /**
     * sets the mask on / off function
     *
     * @param boolean representing the state of the device which turns the mask
     * on / off
     */

    public void setMaskDisplay (boolean setting) {

	String command;
	
	if(setting){
	    command = "MASK:DISplay 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:DISplay 0";
	    getDevice().send(command);
	}
    }

	
    /**
     * sets the hardware filter state for the mask noise filter
     *
     * @param boolean representing the desired state of the mask filter
     */

    public void setMaskFilterEnable (boolean setting) {

	String command;
	
	if(setting) {
	    // This setter sends the words ENABLE and DISABLE, while the other state setters send 1 or
	    // 0. The matching query, isMaskFilterEnabled, accepts "ENA" as well as "ON" or "1".
	    command = "MASK:FILTER ENABLE";
	    getDevice().send(command);
	}
	else {	
	    command = "MASK:FILTER DISABLE";
	    getDevice().send(command);
	}
    }


    /**
     * sets the mask invert state
     *
     * @param boolean representing the state of the device
     */

    public void setMaskInvert(boolean setting){

	String command;
	
	if(setting){
	    command = "MASK:INVERT 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:INVERT 0";
	    getDevice().send(command);
	}
    }


    /**
     * this method sets the points for mask which is to be adjusted.  It takes
     * in its parameters the mask number and the points in pixels defining the
     * corners of the mask.  no correction is made by the method so if the
     * specified corners of the mask do not form a polygon the command will
     * fail
     *
     * @param integer representing the mask who's boundries will be adjusted
     * @param string representing the coordinates defining the corners of the
     * mask to which the user wishes to adjust the mask boundries
     */

    public void setMaskPoints(int num, String points) {

	String command;

	// The points string is appended after one space with no checks or reformatting, so it must
	// already be in the form the device takes.
	command = new StringBuffer().append("MASK:MASK").append(num).append(":POINTS ").append(points).toString();
	getDevice().send(command);
    }


    /**
     * this method sets the points for mask created from a waveform.  It takes
     * in its parameters the mask number and the points in pixels defining the
     * corners of the mask.  no correction is made by the method so if the
     * specified corners of the mask do not form a polygon the command will
     * fail
     *
     * @param integer representing the mask who's boundries will be adjusted
     * @param string representing the coordinates defining the corners of the
     * mask to which the user wishes to adjust the mask boundries
     */

    public void setMaskPointsPcnt(int num, String points) {

	String command;

	command = new StringBuffer().append("MASK:MASK").append(num).append(":POINTSPCNT ").append(points).toString();
	getDevice().send(command);
    }


    /**
     * sets the standard from which the mask will be generated
     *
     * @param the standard from which the mask will be generated
     */

    public void setMaskStandard(String standard) {

	String command;

	command = new StringBuffer().append("MASK:STANDARD ").append(standard).toString();
	getDevice().send(command);
    }


    /**
     * sets the state of the mask pass / fail mechanism
     *
     * @param boolean representing the state of the device
     */

    public void setPassFailState(boolean setting){

	String command;
	
	if(setting){
	    command = "MASK:PASSFAIL:STATE 1";
	    getDevice().send(command);
	}
	else {
	    command = "MASK:PASSFAIL:STATE 0";
	    getDevice().send(command);
	}
    }


    /**
     * sets the number of mask hits which will cause the mask system to stop
     * the acquisition mechanism
     *
     * @param integer reporesenting the number of mask hits that will stop the
     * acquisition system
     */

    public void setPassFailThreshold(int number) {

	String command;

	command = new StringBuffer().append("MASK:PASSFAIL:THRESHOLD ").append(number).toString();
	getDevice().send(command);
    }


    /**
     * sets the number of waveforms of mask violation that will be allowed to
     * occur before the mask system stops acquisition
     *
     * @param the number of waveforms of mask violations
     */

    public void setPassFailWaveform(int number) {

	String command;

	command = new StringBuffer().append("MASK:PASSFAIL:WAVEFORMS ").append(number).toString();
	getDevice().send(command);
    }


    /**
     * sets the channel utilized by the masking system
     *
     * @param the channel source represented in a javastring
     */

    public void setSource(String chanSource){

	String command;

	command = new StringBuffer().append("MASK:SOURCE ").append(chanSource).toString();
	getDevice().send(command);
    }

    /**
     *
     * sets the position of the time base, mask is centered around this point.
     *
     * @param double representing time base location
     */
	
    public void setTBPosition(double position) {
		
	String command;

	// Same formatting as setMarginPercent: values below 0.001 are sent in exponent form.
	command = new StringBuffer().append("MASK:TBPOSITION ").append(position).toString();
	getDevice().send(command);
    }


    /**
     * prints the start of the mask system verification
     */

    public void verifyProxyCommands(){

	System.out.println("Begin MaskSystemProxy verification");

	// needs to be done


    }
}
