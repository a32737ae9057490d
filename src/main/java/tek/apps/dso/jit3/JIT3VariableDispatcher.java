package tek.apps.dso.jit3;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.DigitLimitedNumberFormatter;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;

/**
 * This is a value dispatcher for the JIT3 application.  It handles dispatching
 * of variables (registered programmables) to the remote side and some general
 * utility functionality.
 */
public class JIT3VariableDispatcher extends RemoteVariableDispatcher
{
	/**
	 * a cache of valid variable names to compare to
	 */
	private Vector validPropertyNames = null;

	/**
	 * constructor
	 */
	public JIT3VariableDispatcher()
	{	super();
		// Names are kept with duplicates when two programmables submit the same one. removeElement
		// drops only the first match, so a name stays valid while another registrant still holds
		// it.
		validPropertyNames = new Vector();
		RemoteVariableDispatcher.setDispatcher(this);
	}

	/**
	 * adds a variable (programmable) to the dispatchers list.  the programmable
	 * will get any property change events it has subscribed to.
	 */
	public void addProgrammable(Programmable aProg)
	{	// only register while GPIB is on
		try {
			// While GPIB is off, the programmable is neither cached nor passed to the superclass,
			// so its properties are never forwarded.
			if (!JIT3App.getApplication().isGpibOff()) {

				// add programmable property names to cache for comparison
				Enumeration names = aProg.submitPropertyNames().elements();
				while(names.hasMoreElements()) {
					String newVar = (String)names.nextElement();
					validPropertyNames.addElement(newVar);  // save for later checks
				}
				super.addProgrammable(aProg);
			}
		} catch (Throwable e) {
			System.out.println(getClass().getName() + ".addProgrammable:");
			e.printStackTrace();
		}
	}

	/**
	 * helper method to prepare the new value for the remote controller.
	 *
	 * every PropertyChangeEvent must be translated into something the PC can
	 * understand.  doubles are formatted to 5 digits, everything else is
	 * sent as its string form.
	 * 
	 * @param evt the event being filtered
	 * @return a remote capable String object that represents the data
	 */
	protected String processEvent(PropertyChangeEvent evt) {
		// A null new value, or any failure while formatting, yields the empty string.
		String sEventVal = "";

		try {
            Object eventValue;

			if (null != evt.getNewValue()) {

				eventValue = evt.getNewValue();

				if (eventValue instanceof Double) {
					sEventVal = new DigitLimitedNumberFormatter(5).stringForValue(((Double)eventValue).doubleValue());

				} else { // maybe boolean, but is just a string for pc

                    sEventVal = evt.getNewValue().toString();
				}
			}

		} catch (Throwable e) {
			System.out.println(getClass().getName() + ".processEvent:");
			e.printStackTrace();
		}

		return sEventVal;
	}

	/**
	 * helper method to prepare the old value of an event for comparison
	 */
    private String processOldValue(PropertyChangeEvent evt)
    {   String sOldVal = "";

        try {
            if (null != evt.getOldValue()) {
                Object oldValue = evt.getOldValue();

                // Formatted the same way as processEvent so that old and new strings can be
                // compared.
                if (oldValue instanceof Double) {

                    sOldVal = new DigitLimitedNumberFormatter(5).stringForValue(((Double)oldValue).doubleValue());
                } else { // maybe boolean, but is just a string for pc

                    sOldVal = evt.getOldValue().toString();
                }
            }
        } catch (Throwable e) {
            System.out.println(getClass().getName() + ".processOldValue:");
            e.printStackTrace();
        }

        return sOldVal;
    }

	/**
	 * forwards changes of registered properties to the application bridge
	 * while GPIB is enabled.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		try {

			// Checked before the name scan, so nothing is forwarded while GPIB is disabled.
			if (!JIT3App.isGpibEnabled()) return;

			// ignore all events that havent got a watch variable
			String varName = evt.getPropertyName();
			// Linear scan of the name cache. The loop keeps going after a match.
			Enumeration names = validPropertyNames.elements();
			boolean isValidEvent = false;
			while(names.hasMoreElements()) {
				if (((String)names.nextElement()).equals(varName))
					isValidEvent = true;
			}

			if (!isValidEvent) return;

			String varVal = null;
			varName = evt.getPropertyName();
            
			if (null != varName) {

				varVal = processEvent(evt);

				// Forwarded only when isPropertyValueChanged returns true, that is, when name, new
				// and old value do not all equal the event held by the event dispatcher proxy.
				if (false != isPropertyValueChanged(varName, varVal, processOldValue(evt))) { // only notify if really changed
					getApplicationBridge().setVariableToValue(varName, varVal);
				}
			}

		} catch (Throwable e) {
			System.out.println(getClass().getName() + ".propertyChange:");
			e.printStackTrace();
		}
	}

	/**
	 * removes a programmable and its property names from the dispatcher
	 */
	public void removeProgrammable(Programmable aProg) {

		try {

			Enumeration names = aProg.submitPropertyNames().elements();
			while(names.hasMoreElements()) {
				String remVar = (String)names.nextElement();
				validPropertyNames.removeElement(remVar);  // delete from cache
			}

			getProgrammables().removeElement(aProg);
			super.removeProgrammable(aProg);

		} catch (Throwable e) {
			System.out.println(getClass().getName() + ".removeProgrammable:");
			e.printStackTrace();
		}
	}


	/**
	 * @param fileName name of file to check validity of
	 * @return true if the fileName is valid, false otherwise
	 */
	public boolean isValidFileName(String fileName)
	{
		boolean isValid = false;
		FileOutputStream fos = null;
		File aFile = null;
		try {
			// A null fileName throws here; the outer catch turns that into false.
			int len = fileName.length();
			String tmpFName = fileName;
			// names must be 1 to 80 characters long
			if (0 >= len || 80 < len) {
				return false;
			}
			try {
				aFile = new File(tmpFName);
				if (aFile.exists()) {
					return true;
				}
				// Open a new FileOutputStream.
				// A FNF excption means invalid filename
				fos = new FileOutputStream(tmpFName);
				isValid = true;
			} catch (FileNotFoundException e) {
				isValid = false;
			} catch (IOException e) {
				isValid = false;
			} finally {
				// The probe file is closed and deleted only when the stream was opened.
				if (null != fos)  {
					fos.close();
					aFile.delete();
				}
			}

		} catch (Throwable e) {
			System.out.println(getClass().getName() + ".isValidFileName:");
			e.printStackTrace();
			isValid = false;
		}

		return isValid;
	}

	/**
	 * checks whether the given property values differ from the event
	 * currently being dispatched
	 *
	 * @param varName the watch variable name
	 * @param newValue the new value for the property
	 * @param oldValue the old value from the property change event
	 * @return false if name, new and old value all match the current event, else true
	 */
	protected boolean isPropertyValueChanged(String varName, String newValue, String oldValue) {

		// Starts as true, so a failure while fetching the current event makes the method return
		// false.
		boolean sameValue = true;

		try {
			PropertyChangeEvent curEvt = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().getCurrentPropertyChangeEvent();
			String curPropName = curEvt.getPropertyName();
			String curOldValue = processOldValue(curEvt);
			String curNewValue = processEvent(curEvt);

			// Nulls become empty strings so that equals cannot throw and null matches an empty
			// value.
			if (null == curPropName) { curPropName = ""; }
			if (null == curOldValue) { curOldValue = ""; }
			if (null == curNewValue) { curNewValue = ""; }
			if (null == varName) {varName = ""; }
			if (null == oldValue) {oldValue = ""; }
			if (null == newValue) {newValue = ""; }

			sameValue = (varName.equals(curPropName) && newValue.equals(curNewValue) && oldValue.equals(curOldValue));


		} catch (Exception dne) { dne.printStackTrace(); }

		return !sameValue;
	}
}
