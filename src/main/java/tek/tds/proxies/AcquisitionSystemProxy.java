/*
 * Drives a GPIB-connected oscilloscope's acquisition settings through text commands. Each getter
 * sends an "ACQUIRE:...?" or "FASTACQ:...?" query and returns the device reply; the numeric
 * getters parse that reply as an int. Each setter sends the command keyword, a space and the
 * caller's value, unchecked. Fast-acquisition calls are skipped on a TDS6000. verifyProxyCommands
 * runs set-then-get round trips and prints whether each reply matches.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class AcquisitionSystemProxy extends AbstractGpibProxy implements AcquisitionSystemInterface {
	
/**
 * AcquisitionSystemProxy constructor.
 * @param device tek.api.gpib.GpibDevice
 */
public AcquisitionSystemProxy(GpibDevice device) {
	// Every method reaches the instrument through getDevice, so this device must be set before any
	// other call.
	setDevice (device);
}
public String getAcquisitionMode() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:MODE?");
	return result;
}
public String getAcquisitionState() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:STATE?");
	return result;
}
public String getAutosaveState() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:AUTOSAVE?");
	return result;
}
/**
 * Returns "0" on a TDS6000, which is not queried.
 */
public String getFastAcqState() {
	// "0" is returned both on a TDS6000 and when the query throws; the Throwable is printed, not
	// rethrown.
	String result = "0";
	try {
		if(!isTDS6000())
			result = getDevice().getReplyForQuery("FASTACQ:STATE?");
	} catch (Throwable ex) {
		ex.printStackTrace();
	}
	return result;
}
public int getNumAcq() {
	String reply = getDevice ().getReplyForQuery ("ACQUIRE:NUMACQ?");
	// A reply that is not a plain decimal integer makes the Integer constructor throw
	// NumberFormatException out of this method.
	int result = new Integer (reply).intValue ();
	return result;
}
public int getNumAvg () {
	String reply = getDevice ().getReplyForQuery ("ACQUIRE:NUMAVG?");
	
	int result = new Integer (reply).intValue ();
	
	return result;
}
public int getNumEnv () {
	String reply = getDevice ().getReplyForQuery ("ACQUIRE:NUMENV?");
	
	int result = new Integer (reply).intValue ();
	
	return result;
}
public String getRepetState() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:REPET?");
	return result;
}
public String getSamplingMode() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:SAMPLINGMODE?");
	return result;
}
public String getStopCondition() {
	String result = getDevice ().getReplyForQuery ("ACQUIRE:STOPAFTER?");
	return result;
}
public void setAcquisitionMode(String mode) {
	// For example, "SAMPLE" sends "ACQUIRE:MODE SAMPLE"; the mode string is not validated here.
	getDevice ().send ("ACQUIRE:MODE " + mode );
	return;
}
public void setAcquisitionState(String state) {
	getDevice ().send ("ACQUIRE:STATE " + state );
	return;
}
public void setAutosaveState(String state) {
	getDevice ().send ("ACQUIRE:AUTOSAVE " + state);
	return;
}
/**
 * Does nothing on a TDS6000.
 */
public void setFastAcqState(String state) {
	try {
		// On a TDS6000 nothing is sent; any Throwable from the check or the send is printed and
		// swallowed.
		if(!isTDS6000())
			getDevice().send("FASTACQ:STATE " + state );
	} catch (Throwable ex) {
		ex.printStackTrace();
	}
	return;
}
public void setNumAvg (int count) {
	// The count is written in decimal, so 78 sends "ACQUIRE:NUMAVG 78".
	getDevice ().send ("ACQUIRE:NUMAVG " + count);
	
	return;
}
public void setNumEnv (int count) {
	getDevice ().send ("ACQUIRE:NUMENV " + count);
	
	return;
}
public void setRepetState(String state) {
	getDevice ().send ("ACQUIRE:REPET " + state );
	return;
}
public void setSamplingMode(String mode) {
	getDevice ().send ("ACQUIRE:SAMPLINGMODE " + mode);
	return;
}
public void setStopCondition(String condition) {
	getDevice ().send ("ACQUIRE:STOPAFTER " + condition);
	return;
}
public void verifyProxyCommands() {
	System.out.println("Begin AcquisitionSystemProxy verification");
	
	// The registry's scope system proxy has its verbose output turned off before the round trips
	// start.
	ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

	setAcquisitionMode("PEAKDETECT");
	// The expected value is the short form of the reply, "PEAK" after setting "PEAKDETECT".
	printStringComparisonResultFor("AcquisitionMode","PEAK",getAcquisitionMode());
	setAcquisitionMode("SAMPLE");
	printStringComparisonResultFor("AcquisitionMode","SAM",getAcquisitionMode());

	setAcquisitionState("STOP");
	// State replies are compared as numbers: STOP is expected as "0" and RUN as "1".
	printStringComparisonResultFor("AcquisitionState","0",getAcquisitionState());
	setAcquisitionState("RUN");
	printStringComparisonResultFor("AcquisitionState","1",getAcquisitionState());

	setAutosaveState("ON");
	printStringComparisonResultFor("AutosaveState","1",getAutosaveState());
	setAutosaveState("OFF");
	printStringComparisonResultFor("AutosaveState","0",getAutosaveState());
	
	// The count is read and discarded, so this only checks that the query parses as an int.
	getNumAcq();
	
	// Each count is set to two different values in turn, so a reply that never changes fails at
	// least one comparison.
	setNumAvg(78);
	printIntComparisonResultFor("NumAvg",78,getNumAvg());	
	setNumAvg(2);
	printIntComparisonResultFor("NumAvg",2,getNumAvg());	
	
	setNumEnv(78);
	printIntComparisonResultFor("NumEnv",78,getNumEnv());	
	setNumEnv(2);
	printIntComparisonResultFor("NumEnv",2,getNumEnv());	
	
	setRepetState("ON");
	printStringComparisonResultFor("RepetState","1",getRepetState());
	setRepetState("OFF");
	printStringComparisonResultFor("RepetState","0",getRepetState());
	
	setStopCondition("SEQUENCE");
	printStringComparisonResultFor("StopCondition","SEQ",getStopCondition());
	setStopCondition("RUNSTOP");
	printStringComparisonResultFor("StopCondition","RUNST",getStopCondition());
	// The run leaves the instrument in mode SAMPLE, state RUN, autosave OFF, averages 2, envelopes
	// 2, repetitive OFF and stop condition RUNSTOP.
	System.out.println("AcquisitionSystemProxy verification complete\n");

}
}
