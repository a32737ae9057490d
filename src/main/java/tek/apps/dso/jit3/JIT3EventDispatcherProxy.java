package tek.apps.dso.jit3;

import java.util.Enumeration;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;
import tek.tds.proxies.EventDispatcherProxy;
import tek.util.Programmable;

/**
* This class initiates the monitoring of all acquisition
* system events for the Jitter Application.
*/

public class JIT3EventDispatcherProxy extends EventDispatcherProxy
{
////////////////////////////////////////////////////////////////////////////
/**
* This is the constructor for the EventDispatcher class.
* @param gpibDevice tek.api.gpib.GpibDevice
*/
protected JIT3EventDispatcherProxy(GpibDevice gpibDevice)
{
	super(gpibDevice);
}
////////////////////////////////////////////////////////////////////////////
protected void dispatchVariableEvents()
{
	try
	{
		// disable all messaging
		JIT3App.getApplication().setMessagedDisabled(true);

		// setup has changed so close any sequencing dialogs
		if(   false == getVariableEventQueue().empty()
		   && true == WizardMasterDialog.getInstance().isShowing()
		  )
		{
			// A setup change closes an open sequencing wizard, but only when variable events are
			// actually pending. This happens before the events are delivered below.
			WizardMasterDialog.getInstance().dispose();
		}

		// call super class method to issue the changed variable events
		super.dispatchVariableEvents();

		// now re-enable all messaging
		if( JIT3App.getApplication().getSequencer().getActiveStateName() != "Sequencing")
		{
			JIT3App.getApplication().setMessagedDisabled(false);
		}
	}
	catch(Exception e)
	{
		// Exceptions are printed and swallowed. If one is thrown after messaging is disabled, the
		// re-enable step is skipped.
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * This method starts the atomic events and variable events of the
 * Scope.
 */
public void startDispatching()
{
	try
	{
		// fetch the current user and variable events
		getUserEvents();
		// The current user and variable events are fetched before the event thread starts.
		getVariableEvents();

		// start the event thread with a relatively high priority
		Thread eventThread = new Thread(this, "eventThread");
		// Priority 8 sits between the normal priority 5 and the maximum 10.
		eventThread.setPriority(8);
		eventThread.start();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * This method takes any property names from the
 * <code>Programmable</code> passed in, and adds them
 * to the EventDispatcherProxy's table of variable
 * listeners. This will let them be notified of soft variable
 * changes.
 * This is where multiple programmable classes get associated with
 * the same variable_name.
 * Nothing is registered while GPIB is off.
 * @param thePrograms tek.util.Programmable
 */
public void addProgrammable(Programmable thePrograms)
{
	try
	{
		// This returns before touching the listener table, so a Programmable added while GPIB is
		// off gets none of its properties registered here.
		if(     true == (JIT3App.getApplication().isGpibOff())  ) return;

		Enumeration fields_e = thePrograms.submitPropertyNames().elements();
		while (fields_e.hasMoreElements() == true)
		{
			getVariableListeners().put(fields_e.nextElement(), thePrograms);
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
}
