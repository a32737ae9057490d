package tek.apps.dso.jit3.meas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.util.GPIBProgrammable;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.RemoteVariableDispatcher;

/**
 * Sends UI and remote notifications out as property change events. Every event here passes a null
 * old value.
 */
public class Notifier implements GPIBProgrammable {
	// Listeners registered here receive the propertyChange events
	// fired by this notifier.

protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
/**
 * Notifier default constructor
 */
public Notifier() {
	// Register as a remote programmable only when the property is set
	if(null != System.getProperties().getProperty("tekProgrammable"))
        RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
    // Instance field initializers run before this body, so defaultErrorString is already set here
    // even though it is declared further down. No listener can be registered yet, so these two
    // events reach nobody.
    firePropertyChange("rjDjError", null, defaultErrorString);
    firePropertyChange("measError", null, defaultErrorString);
}
/**
 * Add a property change listener to this listener list.
 *
 * @param l PropertyChangeListener that should be added
 */
public void addPropertyChangeListener(PropertyChangeListener l) 
{
	try {
		if (propertyChange != null)
		{
			propertyChange.addPropertyChangeListener(l);
		}
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Resets the four remote properties. error and warning become empty strings. The two
 * per-measurement lists return to the six-entry "n:None" layout that notifyRjDjError and
 * notifyMeasError produce.
 */
public void clearRemoteError() {
    firePropertyChange("error", null, "");
    firePropertyChange("warning", null, "");
    firePropertyChange("rjDjError", null, defaultErrorString);
    firePropertyChange("measError", null, defaultErrorString);
}
/**
 * Sends a PropertyChange to the UI to clear the error log. 
 */

public void notifyClearErrorLog()
{
    firePropertyChange("clearErrorLog", null, "");
	return;
}
/**
 * Sends a PropertyChange Event to the GUI
 * 
 * @param _propertyName  String name of the property that has been changed
 * @param oldValue       Object old value
 * @param newValue       Object new value
 */

protected void firePropertyChange(String _propertyName, Object oldValue, Object newValue)
{ 
	// A null old value never counts as equal to the new one, so each call reaches every listener
	// even when the same value is sent twice in a row.
	propertyChange.firePropertyChange(_propertyName, oldValue, newValue);
}
/**
 * Method isValid.
 * @param property
 * @param value
 * @return boolean
 */
public boolean isValid(String property, String value)
{
    // Accepts every property and value, so no remote setting is rejected here.
    return true;
}
/* --------------  PUBLISHED METHODS ---------------------------------*/

/**
 * Fires a PropertyChange to the UI to notify of a conflict warning 
 * between the UI and iterface data.
 *
 * @param _value	String contains the warning message
 */

public void notifyConflictError(String _value)
{
    firePropertyChange("uiConflictError", null, _value);
}
/**
 * Cause a property change indicating the major milestone when 
 * selected measurements complete deskew 
 */

public void notifyDeskewComplete()
{
    firePropertyChange("deskewComplete", null, "");
}
/**
 * Cause a property change indicating the attempt to stop deskew. 
 */

public void notifyDeskewEnd()
{
	firePropertyChange("deskewEnd", null, "");
}
/**
 * Cause a property change indicating the major milestone when 
 * selected measurements start deskew 
 */

public void notifyDeskewStart()
{
    firePropertyChange("deskewStart", null, "");
}

/**
 * Sends a short message and then an error PropertyChange Event to the GUI.
 * 
 * @param message  the error message
 */

public void notifyError(String message){
    // The uiWarning short form goes out before the error event, so listeners see them in that
    // order.
    notifyShortMessage(message);
    firePropertyChange("error", null, message);
	return;
}
/**
 * Send a PropertyChange Event to the GUI with message 
 *
 */

public void notifyHorizontalCheck(String message)
{
        firePropertyChange("horizontalCheck", null, message);
}
/**
 * Send a PropertyChange Event to the GUI with application status
 *
 */

public void notifyStatus(String stat) {
   firePropertyChange("sequencerStateForTDSUI", null, stat);
}
/**
 * Fires a PropertyChange Event to the GUI with warning message 
 * 
 * @param message	warning message
 */

public void notifyWarning(String message){
	// Same order as notifyError: uiWarning first, then warning.
	notifyShortMessage(message);
    firePropertyChange("warning", null,message);

	return;
}
/**
 * Fires a uiWarning PropertyChange with the message, appending a colon
 * if the message does not already contain one.
 */

public void notifyShortMessage(String message) {
	// Appends a colon only when none is present: "Timeout" becomes "Timeout:" and "Rate: low"
	// stays as is. A null message throws NullPointerException.
	String colon = ":";
	if (message.indexOf(':') >=0)
		colon = "";
	String tempMsg = new StringBuffer().append(message).append(colon).toString();
	firePropertyChange("uiWarning", null, tempMsg);
}
/**
 * This method gets called when a bound property is changed; it does nothing.
 * @param _propertyChangeEvent A PropertyChangeEvent object describing the event source and the property that has changed.
 */
public void propertyChange(PropertyChangeEvent _propertyChangeEvent)
{
}
/**
 * Remove a property change listener from this listener list.
 *
 * @param l PropertyChangeListener that should be removed
 */
public void removePropertyChangeListener(PropertyChangeListener l) 
{
	propertyChange.removePropertyChangeListener(l);
	return;
}

// GPIB Programmable Interface Routines

public Vector submitPropertyNames() {
   // These are the four names exposed to the remote dispatcher, and the same four that
   // clearRemoteError resets.
   Vector names = new Vector<Object>();

   names.addElement("error");
   names.addElement("measError");
   names.addElement("rjDjError");
   names.addElement("warning");   
   return names;
}
/**
 * Send a PropertyChange Event to the GUI with status information 
 *
 */

public void notifyStatus(int oid, String message)
{

	// Only ids 1 to 3 are handled, and any other id fires nothing. Id 3 fires the same event as
	// notifyStatus(String).
	switch (oid)
	{
	case 1:	// Menu status
		firePropertyChange("menuStateForTDSUI", null, message);
		break;
	case 2:	// Hint status
		firePropertyChange("hintStateForTDSUI", null, message);
		break;
	case 3:	// Sequencer Status
		  firePropertyChange("sequencerStateForTDSUI", null, message);
		 break;
	}
}
/**
 * Method notifyRjDjError.
 * @param message
 */
public void notifyRjDjError(String message)
{
	try {
		// With GPIB off nothing is fired, not even the short message.
		if (JIT3App.getApplication().isGpibOff())
		{
			return;
		}
		Vector statusList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
		statusList.trimToSize();
		Enumeration statusEnum = statusList.elements();
		JIT3Algorithm meas;
		RJDJInterface rjdj;
		String measStatus = null;
		String[] measStatusString = new String[6];
		int measCount = 0;

		// The stored value seeds each slot. A blank value, or one not exactly 41 characters long
		// (the length of defaultErrorString), is replaced by the default. This keeps the fixed
		// substring offsets below in range.
		String measError = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().getVariable("rjDjError");
		if(measError.equals("")){
			measError = defaultErrorString;
		} else if(measError.length() != 41){
			measError = defaultErrorString;
		}
		// Each slot is six characters, like "1:None", and the commas at 6, 13, 20, 27 and 34 are
		// skipped. If a 41-character value holds entries of another width, every slice shifts.
		measStatusString[0] = measError.substring(0, 6);
		measStatusString[1] = measError.substring(7, 13);
		measStatusString[2] = measError.substring(14, 20);
		measStatusString[3] = measError.substring(21, 27);
		measStatusString[4] = measError.substring(28, 34);
		measStatusString[5] = measError.substring(35);

		// A selected measurement that is not a TIEInterface still takes a slot and keeps the value
		// sliced above for its position. There are only six slots: a seventh selected measurement
		// throws out of the array into the catch, and no event is fired.
		while(statusEnum.hasMoreElements()) {
			meas = (JIT3Algorithm)statusEnum.nextElement();
			meas.getName();
			// Only check RJ/DJ specific algorithms
        	if (meas instanceof TIEInterface)
			{
				rjdj = ( (TIEInterface)meas).getFieldRjDjInterface();
				if ((null != rjdj) && (rjdj.isError()))
				{
					measStatusString[measCount] = (measCount + 1) + ":" + rjdj.getErrStr();
				}
				else
				{
					measStatusString[measCount] = (measCount + 1) + ":None";
				}
			}
					measCount++;
		}
		// Slots past the last selected measurement are always reset to "n:None", whatever the
		// stored value held.
		for(int i = measCount; i < 6;i++)
		{
			measStatusString[i] = (i + 1) + ":None";
		}

		measStatus = measStatusString[0];
		// Joins the six slots with commas, giving the same 41-character layout as the default when
		// every slot is None.
		for (int i = 1; i< 6;i++)
		{
			String temp = new StringBuffer().append(measStatus).append(",").toString();
			measStatus = new StringBuffer().append(temp).append(measStatusString[i]).toString();
		}
        // Unlike notifyMeasError, this also sends the message as a uiWarning before the list.
        notifyShortMessage(message);
		firePropertyChange("rjDjError", null, measStatus);
		return;
   } catch(Exception e) {
      e.printStackTrace();
   }
}
/**
 * Method notifyRjDjEnd.
 */
public void notifyRjDjEnd()
{
	firePropertyChange("rjdjEnd", null, "");
	return;
}
/**
 * Method notifyRJDjStart.
 */
public void notifyRJDjStart() { 
	firePropertyChange("rjdjStart", null, "");
}
//Default error string.  Since we compute the string with
// substring, we want to return exactly the same type of
// string as we would otherwise return.
private String defaultErrorString = "1:None,2:None,3:None,4:None,5:None,6:None";
/**
 * Method notifyMeasError.
 */
public void notifyMeasError()
{ 
	try {
		// Same early return as notifyRjDjError: with GPIB off nothing is fired.
		if (JIT3App.getApplication().isGpibOff())
		{
			return;
		}
		Vector statusList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
		statusList.trimToSize();
		Enumeration statusEnum = statusList.elements();
		JIT3Algorithm meas;
		Statistics statistics;
		String measStatus = null;
		String[] measStatusString = new String[6];
		int measCount = 0;

		// A blank or wrong-length value falls back to the default, which keeps the substring
		// offsets below in range.
		String measError = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().getVariable("measError");
		if(measError.equals("")){
			measError = defaultErrorString;
		} else if(measError.length() != 41){
			measError = defaultErrorString;
		}
		measStatusString[0] = measError.substring(0, 6);
		measStatusString[1] = measError.substring(7, 13);
		measStatusString[2] = measError.substring(14, 20);
		measStatusString[3] = measError.substring(21, 27);
		measStatusString[4] = measError.substring(28, 34);
		measStatusString[5] = measError.substring(35);

		// Each selected measurement takes the next slot in selection order. More than six, or a
		// null Statistics, throws into the catch and nothing is fired.
		while(statusEnum.hasMoreElements()) {
			meas = (JIT3Algorithm)statusEnum.nextElement();
			statistics = meas.getStatistics();
			if (statistics.isError())
			{
				measStatusString[measCount] = (measCount + 1) + ":" + (statistics.getErrStr());
			}
			else {
				measStatusString[measCount] = (measCount + 1) + ":" + "None";
			}
			measCount++;
		}
		for(int i = measCount; i < 6;i++)
		{
			measStatusString[i] = (i + 1) + ":None";
		}
		
		// Builds the same comma-joined six-slot format as notifyRjDjError. Slots 0 to 4 each get a
		// trailing comma, and slot 5 is added without one.
		measStatus = measStatusString[0];
		measStatus = new StringBuffer().append(measStatus).append(",").toString();
		for (int i = 1; i< 5;i++)
		{
			String temp = new StringBuffer().append(measStatus).append(measStatusString[i]).toString();
			measStatus = new StringBuffer().append(temp).append(",").toString();
		}
		measStatus = new StringBuffer().append(measStatus).append(measStatusString[5]).toString();
		
		firePropertyChange("measError", null, measStatus);
		return;
   } catch(Exception e) {
      e.printStackTrace();
   }
}
/**
 * Method notifyWorstCaseEnd.
 */
public void notifyWorstCaseEnd()
{
	firePropertyChange("worstCaseEnd", null, "");
	return;
}
/**
 * Method notifyWorstCaseStart.
 */
public void notifyWorstCaseStart()
{
	firePropertyChange("worstCaseStart", null, "");
	return;
}
}
