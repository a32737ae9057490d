/*
 * Drives an oscilloscope's cursor system over GPIB by turning each getter and setter into a
 * "CURSOR:..." query or command string. It also converts between absolute cursor positions and
 * percentages. Horizontal-bar values go through the vertical scale (ymult, yoff, bit depth), and
 * vertical-bar and paired values through the record (pt_off, xincr, record length); all of these
 * are read from the registry's Wfmpre proxy for the current cursor source. As a ScopeTraitMonitor
 * it keeps one Watchdog per trait name, and addMonitorFor hands a watchdog to the
 * WatchdogDispatcher. updateScopeTrait re-reads a trait and fires a property change when the value
 * differs from the cached one.
 */
package tek.tds.proxies;

import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeTraitMonitor;
import tek.apps.dso.proxies.Watchdog;
import tek.apps.dso.proxies.WatchdogDispatcher;
import tek.apps.dso.proxies.WfmpreSystemInterface;

public class CursorSystemProxy extends AbstractGpibProxy implements ScopeTraitMonitor, CursorSystemInterface  {

	/**
	 * Maps trait names to the Watchdogs built in initializeWatchdogs; only names in this table can
	 * be monitored.
	 */
	private java.util.Hashtable fieldWatchdogs = new java.util.Hashtable();
	/**
	 * Last value recorded by getFunction; starting at "" means the first recorded function differs
	 * and fires a change.
	 */
	private java.lang.String fieldCurrentFunction = "";
	/**
	 * Last value seen per monitored trait, compared with Double.equals in updateScopeTrait.
	 */
	private java.util.Hashtable fieldCacheValues = new java.util.Hashtable();
	/**
	 * One field backs the selected hbar, vbar and paired cursor, so selecting one selects all
	 * three; any value other than "CURSOR1" means cursor 2.
	 */
	private java.lang.String fieldSelectedCursor = "CURSOR1";
	
	public CursorSystemProxy(GpibDevice gpib) {
		super();
		this.setDevice(gpib);
		
		// create and initialize trait watchdogs
		initializeWatchdogs();
	}	
	
	/**
	 * The ScopeTraitMonitor interface uses the method
	 */
	public void addMonitorFor(String trait) {
		// The cache is seeded with 0.0 only when absent, so a first real reading of exactly 0.0
		// fires no change, and re-adding a trait keeps its cached value.
		Watchdog wdog = (Watchdog) getWatchdogs().get(trait);
		if (! getCacheValues().containsKey(trait)) getCacheValues().put(trait, new Double(0.0));
		if (null == wdog) {
			// Unknown trait names are only reported on stderr; nothing is registered.
			System.err.println("CursorManager does not monitor trait: " + trait + "\n");
		} else {
			WatchdogDispatcher.getDispatcher().addWatchdog(wdog);	
		} 
	}
	
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(listener);
	}
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(propertyName, oldValue, newValue);
	}
	protected java.util.Hashtable getCacheValues() {
		return fieldCacheValues;
	}
	protected java.lang.String getCurrentFunction() {
		return fieldCurrentFunction;
	}
	public java.lang.String getCursorSource() {
		return getDevice().getReplyForQuery("CURSOR:SOURCE?");
	}
	public java.lang.String getFunction() {
		String function = "";
		// When the reply is "OFF" or "0" that reply itself is returned and recorded as the
		// function; only an active cursor state triggers the second query.
		function = getDevice().getReplyForQuery("CURSOR:STATE?");
		if (function.equals("OFF") || function.equals("0")) {
			// do nothing
		} else {
			function = getDevice().getReplyForQuery("CURSOR:FUNCTION?");
		} // if equal off
		
		// Called on every read, so listeners hear "cursor function" whenever the device state
		// differs from the last read.
		setCurrentFunction(function);
		return function;		
	}
	public double getHbarsPosition1() {
		String temp = getDevice().getReplyForQuery("CURSOR:HBARS:POSITION1?");
		// A non-numeric reply makes the Double constructor throw NumberFormatException; the same
		// holds for every numeric getter here.
		return new Double(temp).doubleValue();
	}
	public double getHbarsPosition1AsPercent() {
		return getHPositionAsPercentage(getHbarsPosition1());		
	}
	public double getHbarsPosition2() {
		String temp = getDevice().getReplyForQuery("CURSOR:HBARS:POSITION2?");
		return new Double(temp).doubleValue();
	}
	public double getHbarsPosition2AsPercent() {
		return getHPositionAsPercentage(getHbarsPosition2());		
	}
	public java.lang.String getHbarsUnits() {
		return getDevice().getReplyForQuery("CURSOR:HBARS:UNITS?");
	}
	/**
	 * Inverse of getHPositionAsPercentage: maps 0–100 percent of screen height to a value in the
	 * cursor source's units. Example with bit_nr 8, yoff 0, ymult 0.01 and 75 percent:
	 * 100*(75-50)/100 = 25, then 200*25/100 = 50 digitizing levels, then (50-0)*0.01 = 0.5.
	 */
	protected double getHPercentAsPosition(double	 percentagePosition) {
		double deltaLevel = 0.0;
		double percentRange = 100.0;
		double centerPercentage = 50.0;
		double heightReference = 50.0;
		double binaryOffset = 0.0;
		String oldSource = getCursorSource();
		WfmpreSystemInterface wpre = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
		double ymult = wpre.getYmult(oldSource);
		double yoff = wpre.getYoff(oldSource);
		// More than 8 bits selects the 51200-level scale; 8 or fewer selects 200.
		if (8 < wpre.getBit_nr(oldSource)) {
			binaryOffset = 51200;
		} else {
			binaryOffset = 200;
		} 
		double height = percentRange;
		/*
			Full-scale digitizing levels used as offsets:
					200 : range from -100 to 100
				 51200 : range from -25600 to 25600
		*/
		
		double position = height * (percentagePosition  - centerPercentage)/ 100.0;
		position = binaryOffset * position/100.0;
		// yoff is subtracted in digitizing levels, before scaling by ymult, matching the reverse
		// order in getHPositionAsPercentage.
		position = position - yoff;
		position = position * ymult;
		return position;
	} 		
	/**
	 * Each call queries the cursor source and the Wfmpre values afresh, so the result follows the
	 * current source's vertical settings.
	 */
	protected double getHPositionAsPercentage(double positionHPos) {
		double percentage = 0.0;
		double deltaLevel = 0.0;
		double percentRange = 100.0;
		double centerPercentage = 50.0;
		double heightReference = 50.0;
		double binaryOffset = 0.0;
		String oldSource = getCursorSource();
		WfmpreSystemInterface wpre = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
		double ymult = wpre.getYmult(oldSource);
		double yoff = wpre.getYoff(oldSource);
		if (8 < wpre.getBit_nr(oldSource)) {
			binaryOffset = 51200;
		} else {
			binaryOffset = 200;
		} // if else offset
		
		double height = percentRange;
		/*
			Full-scale digitizing levels used as offsets:
					200 : range from -100 to 100
				 51200 : range from -25600 to 25600
		*/
		
		double y = positionHPos;
		// Undoes getHPercentAsPosition step by step. With the numbers above, 0.5/0.01 = 50, +0 =
		// 50, /2 = 25 and +50 = 75 percent.
		y = y / ymult;
		y = y + yoff;
		y = y / (binaryOffset / 100.0 );
		y = centerPercentage + y;
		return y;
	}
	public double getPairedHPos1() {
		String temp = getDevice().getReplyForQuery("CURSOR:PAIRED:HPOS1?");
		return new Double(temp).doubleValue();
	}
	public double getPairedHPos2() {
		String temp = getDevice().getReplyForQuery("CURSOR:PAIRED:HPOS2?");
		return new Double(temp).doubleValue();
	}
	public double getPairedPosition1() {
		String temp = getDevice().getReplyForQuery("CURSOR:PAIRED:POSITION1?");
		return new Double(temp).doubleValue();
	}
	public double getPairedPosition1AsPercent() {
		return convertTime2Percent(getPairedPosition1());
	}
	public double getPairedPosition2() {
		String temp = getDevice().getReplyForQuery("CURSOR:PAIRED:POSITION2?");
		return new Double(temp).doubleValue();	
	}
	public double getPairedPosition2AsPercent() {
		return convertTime2Percent(getPairedPosition2());		
	}
	public java.lang.String getPairedUnits() {
		return getDevice().getReplyForQuery("CURSOR:PAIRED:UNITS?");
	}
	public double getPairedVDelta() {
		String temp = getDevice().getReplyForQuery("CURSOR:PAIRED:VDELTA?");
		return new Double(temp).doubleValue();
	}
	public java.lang.String getSelectedHbar() {
		return fieldSelectedCursor;
	}
	public double getSelectedHbarsPosition() {
		double position = 0.0;
		// The shared selection field chooses the position; anything but "CURSOR1" reads position
		// 2.
		if (getSelectedHbar().equals("CURSOR1")) {position = getHbarsPosition1();}
		else {position = getHbarsPosition2();}
		return position;
	}
	public double getSelectedHbarsPositionAsPercent() {
		return getHPositionAsPercentage(getSelectedHbarsPosition());
	}
	public java.lang.String getSelectedPaired() {
		return fieldSelectedCursor;
	}
	public double getSelectedPairedPosition() {
		double position = 0.0;
		if (getSelectedPaired().equals("CURSOR1")) {position = getPairedPosition1();}
		else {position = getPairedPosition2();}
		return position;
	}
	public java.lang.String getSelectedVbar() {
		return fieldSelectedCursor;
	}
	public double getSelectedVbarsPosition() {
		// Same selection rule as the hbar and paired variants, since all three read the one field.
		if (getSelectedVbar().equals("CURSOR1")) {return getVbarsPosition1();}
		else {return getVbarsPosition2();}
	}
	public double getSelectedVbarsPositionAsPercent() {
		if (getSelectedVbar().equals("CURSOR1")) {return getVbarsPosition1AsPercent();}
		else {return getVbarsPosition2AsPercent();}
	}
	public double getVbarsPosition1() {
		String reply = getDevice().getReplyForQuery("CURSOR:VBARS:POSITION1?");
		return (new Double(reply)).doubleValue();
	}
	public double getVbarsPosition1AsPercent() {
		return convertTime2Percent(getVbarsPosition1());
	}
	public double getVbarsPosition2() {
		String reply = getDevice().getReplyForQuery("CURSOR:VBARS:POSITION2?");
		return (new Double(reply)).doubleValue();
	}
	public double getVbarsPosition2AsPercent() {
		return convertTime2Percent(getVbarsPosition2());
	}	
	/**
	 * returns the vbar positions as represented on the scope.
	 * element 0 is vbar1
	 * element 1 is vbar2
	 */
	public double[] getVbarPositions() {
		double[] vbars = new double[2];
		vbars[0] = this.getVbarsPosition1();
		vbars[1] = this.getVbarsPosition2();
		return vbars;
	}
	/**
	 * Converts both vbar positions to percent of the waveform record. The Wfmpre source is
	 * switched to the cursor source only for the reads and switched back before returning.
	 */
	public double[] getVbarPositionsAsPercent() {
		// get current cursor position
		double[] cursors = this.getVbarPositions();
		// local variables
		boolean sourceChanged = false;
		String originalSource;
    	int oldStart;
    	int xoff;
    	double xincr;
    	int rl;
    	// lookup the needed proxies
    	String cursorSource		= this.getCursorSource();
    	WfmpreSystemInterface wfmpre 	= ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
		// save the original source selection
		originalSource = wfmpre.getSource();
		// if necessary change to the new source
		sourceChanged  = !cursorSource.equalsIgnoreCase(originalSource);
		// Wfmpre values are per source, so they must be read with the cursor's source selected.
		if (sourceChanged) wfmpre.setSource(cursorSource);		
		// validate wfmoutpre is valid for the new source
    	if (0 <= wfmpre.getWfmOutPre().indexOf('\"')) {		
			// temporarily set WFMPRE DataStart to 1
    		// the default of DataStart is 1
	    	oldStart = wfmpre.getDataStart();
	    	// pt_off is read with DataStart at 1, and the caller's DataStart is put back right
	    	// after.
	    	if (1 != oldStart) wfmpre.setDataStart(1);
	    	// get xzero from WFMPRE
	    	xoff = wfmpre.getPt_off();
	    	// restore old DataStart value
	    	if (1 != oldStart) wfmpre.setDataStart(oldStart);
	    	
	    	// use WFMPRE to get the necessary WF properties
	    	xincr	= wfmpre.getXincr();                     
	        rl		= wfmpre.getRecordLength();
	        	    	
	
			int k = 0;
	        for (k = 0; k < 2; k++) {
	    		// what percentage of the record does each cursor represent
				cursors[k] = 100.0 * (xoff + (cursors[k]/xincr)) / rl;
	    	} // for
		} else { // invalid wfmoutpre
			cursors[0] = 0.0;
			cursors[1] = 0.0;
		} // if else wfm header is invalid
		
		// restore the original source selection
		if (sourceChanged) wfmpre.setSource(originalSource);	
		
		return cursors;
	}
	/**
	 * Single-value form of getVbarPositionsAsPercent with the same source switching and DataStart
	 * handling; an invalid preamble gives 0.0.
	 */
	protected double convertTime2Percent(double time) {
		// local variables
		boolean sourceChanged = false;
		String originalSource;
    	int originalStart;
    	double percent = 0.0;

   		// lookup the needed proxies
    	String cursorSource		= this.getCursorSource();
    	WfmpreSystemInterface wfmpre 	= ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
		// save the original source selection
		originalSource = wfmpre.getSource();
		// if necessary change to the new source
		sourceChanged  = !cursorSource.equalsIgnoreCase(originalSource);
		if (sourceChanged) wfmpre.setSource(cursorSource);		

		// validate wfmoutpre is valid for the new source
    	if (0 <= wfmpre.getWfmOutPre().indexOf('\"')) {
            // temporarily set WFMPRE DataStart to 1
    		// the default of DataStart is 1
	    	originalStart = wfmpre.getDataStart();
	    	if (1 != originalStart) wfmpre.setDataStart(1);
	    	// get xzero from WFMPRE
	    	int xOff = wfmpre.getPt_off();
	    	// restore old DataStart value
	    	if (1 != originalStart) wfmpre.setDataStart(originalStart);
	
	    	// use WFMPRE to get the necessary WF properties
	    	double xIncr	= wfmpre.getXincr();                     
	        int rl			= wfmpre.getRecordLength();		
			
			// what percentage of the record does each cursor represent
			percent = 100.0 * (xOff + (time /xIncr)) / rl;
		} // if wfmoutpre is valid
		
		// restore the original source selection
		if (sourceChanged) wfmpre.setSource(originalSource);
		
		return percent;
	}
	public java.lang.String getVbarsUnits() {
		return getDevice().getReplyForQuery("CURSOR:VBARS:UNITS?");
	}
	/**
	 * Inverse of convertTime2Percent: deltaTime = (rl*percent/100 - xoff)*xincr. For rl 1000, 25
	 * percent, xoff 0 and xincr 1e-6 that gives 250, then 250, then 250e-6.
	 */
	protected double getVPercentAsPosition(double percentagePosition) {
		double deltaTime = 0.0;
		String oldSource = getCursorSource();
        WfmpreSystemInterface wpre = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy();
    	String originalSource = wpre.getSource();
    	// The source is switched only around the Wfmpre reads and restored before the arithmetic.
    	if (!oldSource.equalsIgnoreCase(originalSource)) wpre.setSource(oldSource);
    	double xincr = wpre.getXincr();
		double xoff = wpre.getPt_off();
		double rl = wpre.getRecordLength(oldSource);
		if (!oldSource.equalsIgnoreCase(originalSource)) wpre.setSource(originalSource);
		deltaTime = rl * percentagePosition / 100.0;
		deltaTime = deltaTime - xoff;
		deltaTime = deltaTime * xincr;
		return deltaTime;
	} // method getVPercentAsPosition 	
	
	protected Hashtable getWatchdogs() {
		return fieldWatchdogs;
	}
		
	/**
	 * These four names must match the strings tested in updateScopeTrait exactly; calling this
	 * again replaces each entry with a new Watchdog.
	 */
	protected void initializeWatchdogs() {
		getWatchdogs().put("vbar1 position",		new Watchdog("vbar1 position" , this));
		getWatchdogs().put("vbar2 position",    	new Watchdog("vbar2 position" , this));
		getWatchdogs().put("selected vbar position",new Watchdog("selected vbar position" , this));
		getWatchdogs().put("cursor function"   ,  new Watchdog("cursor function"   , this));    
	} // method initializeWatchdogs

	public void removeMonitorFor(String trait) {
		Watchdog wdog = (Watchdog) getWatchdogs().get(trait);
		if (null == wdog) {
			System.err.println("CursorManager does not monitor trait: " + trait + "\n");
		} else {
			// Dropping the cache entry means a later addMonitorFor reseeds it with 0.0.
			getCacheValues().remove(trait);
			WatchdogDispatcher.getDispatcher().removeWatchdog(wdog);
		} 
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(listener);
	}
	protected void setCurrentFunction(java.lang.String newCurrentFunction) {
		String oldValue = getCurrentFunction();
		fieldCurrentFunction = newCurrentFunction;
		// PropertyChangeSupport skips the event when old and new values are equal and non-null, so
		// listeners hear only real changes.
		firePropertyChange("cursor function", oldValue, newCurrentFunction);
	}
	public void setCursorSource(String source) {
		getDevice().send("CURSOR:SOURCE " + source);
	} // method setCursorSource
	/**
	 * "OFF" only turns the state off. Any other value sets the function first and then turns the
	 * state on, so the cursor appears with the new function.
	 */
	public void setFunction(java.lang.String function) {
		if (function.equals("OFF")) {
			getDevice().send("CURSOR:STATE " + function);
		} else {
			getDevice().send("CURSOR:FUNCTION " + function);
			getDevice().send("CURSOR:STATE ON");
		}
	}
	public void setHbarsPosition1(double position) {
		getDevice().send("CURSOR:HBARS:POSITION1 " + position);
	}
	public void setHbarsPosition1AsPercent(double percent) {
		getDevice().send("CURSOR:HBARS:POSITION1 " + getHPercentAsPosition(percent));
	}
	public void setHbarsPosition2(double position) {
		getDevice().send("CURSOR:HBARS:POSITION2 " + position);
	}
	public void setHbarsPosition2AsPercent(double percent) {
		getDevice().send("CURSOR:HBARS:POSITION2 " + getHPercentAsPosition(percent));
	}
	public void setPairedPosition1(double position) {
		getDevice().send("CURSOR:PAIRED:POSITION1 " + position);
	}
	public void setPairedPosition1AsPercent(double percent) {
		getDevice().send("CURSOR:PAIRED:POSITION1 " + getVPercentAsPosition(percent));
	}
	public void setPairedPosition2(double position) {
		getDevice().send("CURSOR:PAIRED:POSITION2 " + position);
	}
	public void setPairedPosition2AsPercent(double percent) {
		getDevice().send("CURSOR:PAIRED:POSITION2 " + getVPercentAsPosition(percent));
	}
	public void setSelectedHbar(java.lang.String fieldSelectedCursor) {
		this.fieldSelectedCursor = fieldSelectedCursor;
	}
	public void setSelectedHbarsPosition(double position) {
		if (getSelectedHbar().equals("CURSOR1")) {setHbarsPosition1(position);}
		else {setHbarsPosition2(position);}
	}
	public void setSelectedHbarsPositionAsPercent(double percent) {
		// Reads the selected vbar, which is the same field as the selected hbar, so the choice
		// matches setSelectedHbarsPosition.
		if (getSelectedVbar().equals("CURSOR1")) {setHbarsPosition1(getHPercentAsPosition(percent));}
		else {setHbarsPosition2(getHPercentAsPosition(percent));}
	}
	public void setSelectedVbar(java.lang.String fieldSelectedCursor) {
		this.fieldSelectedCursor = fieldSelectedCursor;
	}
	public void setSelectedVbarsPosition(double position) {
		if (getSelectedVbar().equals("CURSOR1")) {setVbarsPosition1(position);}
		else {setVbarsPosition2(position);}
	}
	public void setSelectedVbarsPositionAsPercent(double percent) {
		if (getSelectedVbar().equals("CURSOR1")) {setVbarsPosition1(getVPercentAsPosition(percent));}
		else {setVbarsPosition2(getVPercentAsPosition(percent));}
	}
	public void setVbarsPosition1(double position) {
		getDevice().send("CURSOR:VBARS:POSITION1 " + position);
	}
	public void setVbarsPosition1AsPercent(double percent) {
		setVbarsPosition1(getVPercentAsPosition(percent));
	}	
	public void setVbarsPosition2(double position) {
		getDevice().send("CURSOR:VBARS:POSITION2 " + position);
	}
	public void setVbarsPosition2AsPercent(double percent) {
		setVbarsPosition2(getVPercentAsPosition(percent));
	}
	
	/**
	 * For the three position traits, reads the device, compares with the cache and, if different,
	 * fires the change with a null old value before storing the new one. "cursor function" relies
	 * on getFunction's own event. Other names do nothing.
	 */
	public void updateScopeTrait(String trait) {
		Object newValue;
		if (trait.equals("vbar1 position")) {
			newValue = new Double(getVbarsPosition1());
			if ( ! newValue.equals(getCacheValues().get(trait))) {
				// A null old value means PropertyChangeSupport never suppresses the event.
				firePropertyChange("vbar1 position", null, newValue);
				getCacheValues().put(trait, newValue);
			} // if
		} else if (trait.equals("vbar2 position")) {
			newValue = new Double(getVbarsPosition2());
			if ( ! newValue.equals(getCacheValues().get(trait))) {
				firePropertyChange("vbar2 position", null, newValue);
				getCacheValues().put(trait, newValue);
			} 
		} else if (trait.equals("selected vbar position")) {
			newValue = new Double(getSelectedVbarsPosition());
			if ( ! newValue.equals(getCacheValues().get(trait))) {
				firePropertyChange("selected vbar position",null, newValue);
				getCacheValues().put(trait, newValue);
			} 
		} else if (trait.equals("cursor function")) {
			 getFunction();
		} 
	} // method updateScopeTrait
	/**
	 * Runs a manual check against a live scope and prints pass/fail results: it sets cursor
	 * functions, moves the selected vbar and hbar to a percentage and compares the percentage read
	 * back within 1e-2.
	 */
	public void verifyProxyCommands() {
		// run the test
		System.out.println("Begin CursorSystemProxy verification");
		double tolerance = 1e-2;
		double wait = 2000;
		double precent = 10.0;
		
		// turn off scope verbosity
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);
		
		// initialize values
		this.initializeWatchdogs();
		
		// get a little info	
		setFunction("VBARS");
		// Pauses two seconds so the scope settles after the function change; an interrupt is
		// ignored.
		try {Thread.sleep((long) wait);} catch (Exception e){};
		
		printStringComparisonResultFor("CurrentFunction","VBARS",this.getFunction());
		printStringComparisonResultFor("CurrentFunction","VBARS",this.getFunction());
		
		setSelectedVbar("CURSOR1");
		printStringComparisonResultFor("SelectedVbar","CURSOR1",this.getSelectedVbar());
		setSelectedVbarsPositionAsPercent(precent);
		// Writes the read-back absolute position again, so the check measures the value the device
		// holds.
		setSelectedVbarsPosition(getSelectedVbarsPosition());
		printDoubleComparisonResultFor("VbarsPositionAsPercent", precent, this.getSelectedVbarsPositionAsPercent(), tolerance);		

		setFunction("HBARS");
		setSelectedVbar("CURSOR2");
		printStringComparisonResultFor("SelectedVbar","CURSOR2",this.getSelectedVbar());
		setSelectedVbarsPositionAsPercent(precent);
		setSelectedVbarsPosition(getSelectedVbarsPosition());
		printDoubleComparisonResultFor("VbarsPositionAsPercent", precent, this.getSelectedVbarsPositionAsPercent(), tolerance);		

		setFunction("HBARS");
		// test hbars
		try {Thread.sleep((long) wait);} catch (Exception e){};
		// Hbar checks use 56 percent, measured from the 50 percent screen centre.
		precent = 56.0;
		setSelectedHbar("CURSOR1");
		printStringComparisonResultFor("SelectedHbar","CURSOR1",this.getSelectedHbar());
		setSelectedHbarsPositionAsPercent(precent);
		setSelectedHbarsPosition(getSelectedHbarsPosition());
		printDoubleComparisonResultFor("HbarsPositionAsPercent", precent, this.getSelectedHbarsPositionAsPercent(), tolerance);		

		setSelectedHbar("CURSOR2");
		printStringComparisonResultFor("SelectedHbar","CURSOR2",this.getSelectedHbar());
		setSelectedHbarsPositionAsPercent(precent);
		setSelectedHbarsPosition(getSelectedHbarsPosition());
		printDoubleComparisonResultFor("HbarsPositionAsPercent", precent, this.getSelectedHbarsPositionAsPercent(), tolerance);		

		setFunction("PAIRED");

		try {Thread.sleep((long) wait);} catch (Exception e){};
		
		// Leaves the cursors off when the run ends.
		setFunction("OFF");
		
		System.out.println("CursorSystemProxy verification complete\n");
	} // method verifyProxyCommands
	
} // class CursorSystemProxy
