package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Forwards property changes of registered Programmables to the
 * application bridge.
 */
public class RemoteVariableDispatcher implements PropertyChangeListener
{
	/**
	 * Created on the first getDispatcher call; setDispatcher can replace it.
	 */
	private static RemoteVariableDispatcher fieldDispatcher;

	private ApplicationBridgeInterface fieldApplicationBridge;
	private Vector programmables;

	/**
	 * VariableDispatcher constructor
	 */
	public RemoteVariableDispatcher()
	{
		super();

		initialize();
	}

	/**
	 * activateProgrammables - VariableDispatcher method to register the
	 * Programmables with the event dispatcher proxy.
	 */
	public void activateProgrammables()
	{
		// Only programmables already in the list are registered. One added later is registered
		// only when this is called again.
		Enumeration e = getProgrammables().elements();
		while(e.hasMoreElements())
		{
			Programmable prog = (Programmable)e.nextElement();
			//
			// First we need to put this object on the scope
			(ScopeProxyRegistry.getRegistry()
				.getEventDispatcherProxy()).addProgrammable(prog);
		}
	}

	/**
	 * addProgrammable - VariableDispatcher method to add a Programmable to the
	 * list of PropertyChange listeners.
	 */
	public void addProgrammable(Programmable prog)
	{
		//
		// We listen for the programmable's property changes first
		prog.addPropertyChangeListener(this);
		//
		// Add this programmable to our list
		getProgrammables().addElement(prog);
	}

	/**
	 * getApplicationBridge - VariableDispatcher method to return ApplicationBridge
	 * Scope.
	 */
	protected ApplicationBridgeInterface getApplicationBridge()
	{
		return fieldApplicationBridge;
	}

	/**
	 * getDispatcher public
	 * 
	 * @return VariableDispatcher - the VariableDispatcher
	 */
	public static RemoteVariableDispatcher getDispatcher()
	{
		if(null == fieldDispatcher)
			fieldDispatcher = new RemoteVariableDispatcher();

		return fieldDispatcher;
	}

	/**
	 * getProgrammables - VariableDispatcher method to return list of
	 * Programmables
	 */
	protected Vector getProgrammables()
	{
		return programmables;
	}

	/**
	 * initialize - VariableDispatcher method to initialize instances
	 */
	protected void initialize()
	{
		// A failure here is only printed. If the bridge lookup throws, the programmables list is
		// never created and stays null.
		try
		{
			// ApplicationBridge Scope to Instrument variable
			setApplicationBridge(ScopeProxyRegistry.getRegistry()
								   .getApplicationBridgeProxy());
			setProgrammables(new Vector());
    	}
		catch(Throwable throwable)
		{
			throwable.printStackTrace();
		}
	}

	/**
	 * isPropertyValueChanged - VariableDispatcher method to determine whether
	 * the property should be processed.  Properties should be processed,
	 * unless they originate from unassociated variables.
	 */
	protected boolean isPropertyValueChanged(String propName, String newValAsStr)
	{
		//
		// return value
		//
		boolean result = true;
		//
		// We will determine if the most recent propertyChange (observed by
		// this, for Programmables) should be processed. This prevents
		// i.e. the old value - new value - old value problem
		PropertyChangeEvent pce = (ScopeProxyRegistry.getRegistry()
									.getEventDispatcherProxy())
			.getCurrentPropertyChangeEvent();
		//
		// Is this even a valid PropertyChangeEvent?
		if(null != propName && null != newValAsStr)
		{
			//
			// Is the current event's property name the same as ours? Old
			// values are not checked.
			result = propName.equals(pce.getPropertyName());
			//
			// If there is still a valid PropertyChangeEvent
			if(result)
			{
				//
				// Is this now a PropertyChangeEvent whose new value is the same as ours?
				// if so, we don't process that
				result = newValAsStr.equals((String)pce.getNewValue());
			}
		}
		//
		// Properties that should be processed never come from unassociated
		// variables
		return (false == result);
	}

	/**
	 * Non-ASCII letters also pass Character.isLetterOrDigit. A null name throws
	 * NullPointerException.
	 */
	public boolean isValidFileName(String fileName)
	{
		//
		// The valid file name contains only letters and digits
		// and has length 1 - 8
		boolean result = true;
		//
		int fileNameLength = fileName.length();
		//
		if(fileNameLength > 0 && fileNameLength < 9)
		{
			//
			// Break String into characters
			char[] chars = fileName.toCharArray();
			//
			for(int charCount = 0; charCount < fileNameLength; charCount++)
			{
				result = Character.isLetterOrDigit(chars[charCount]);
				//
				// If any invalid, do not continue checking
				if(false == result)
					return false;
			}
		}
		else
		{
			//
			// We are invalid
    		result = false;
		}

		return result;
	}

	/**
	 * A null new value is forwarded as an empty string.
	 */
	protected String processEvent(PropertyChangeEvent pce)
	{
		String result;
		//
		// Report on PPC
		if(null != pce.getNewValue())
    		result = pce.getNewValue().toString();
		else
			result = "";
		return result;
	}

	/**
	 * propertyChange - VariableDispatcher method for receiving propertyChange
	 * events.
	 * 
	 * Forwards the new value of a named property to the application bridge
	 * when it has changed.
	 */
	public void propertyChange(PropertyChangeEvent pce)
	{
		String commandString = null;
    
		String parameterString = null;

		// Events without a property name are dropped.
		String variablePathName = pce.getPropertyName();

		if(null != variablePathName)
		{
			// processEvent never returns null, so the check always compares. It skips forwarding
			// when the event currently being dispatched by the event dispatcher proxy has the same
			// name and new value. That event's new value is cast to String, so any other type
			// throws ClassCastException.
			parameterString = processEvent(pce);
			//
			// Forward the value to the application bridge if it changed.
			if(isPropertyValueChanged(variablePathName, parameterString))
			{
				(getApplicationBridge()).setVariableToValue(variablePathName, parameterString);
			}
		}
	}

	/**
	 * Undoes the listener and the event dispatcher proxy registration.
	 */
	public void removeProgrammable(Programmable prog)
	{
		prog.removePropertyChangeListener(this);
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().removeProgrammable(prog);
	}

	/**
	 * setApplicationBridge
	 */
	protected void setApplicationBridge(ApplicationBridgeInterface theApplicationBridge)
	{
		fieldApplicationBridge = theApplicationBridge;
	}

	/**
	 * setDispatcher
	 * 
	 * @param aDispatcher
	 *           the VariableDispatcher
	 */
	public static void setDispatcher(RemoteVariableDispatcher aDispatcher)
	{
		fieldDispatcher = aDispatcher;
	}

	/**
	 * setProgrammables - VariableDispatcher method for setting list of
	 * Programmables
	 */
	protected void setProgrammables(Vector progs)
	{
		programmables = progs;
	}

	/**
	 * Matching ignores case and returns the canonical spelling, so "ch2" gives "Ch2". Anything
	 * else gives null, and a null input throws NullPointerException.
	 */
	public String toChannelString(String channelStringIn)
	{
		String channelString = channelStringIn.toUpperCase();

		String result = null;

		if(channelString.equals("CH1"))
		{
			result = "Ch1";
		}
		else if(channelString.equals("CH2"))
		{
			result = "Ch2";
		}
		else if(channelString.equals("CH3"))
		{
			result = "Ch3";
		}
		else if(channelString.equals("CH4"))
		{
			result = "Ch4";
		}

		return result;
	}

	/**
	 * Same rule as toChannelString, for Math1 to Math3.
	 */
	public String toMathString(String mathStringIn)
	{
		String mathString = mathStringIn.toUpperCase();

		String result = null;

		if(mathString.equals("MATH1"))
		{
			result = "Math1";
		}
		else if(mathString.equals("MATH2"))
		{
			result = "Math2";
		}
		else if(mathString.equals("MATH3"))
		{
			result = "Math3";
		}
		return result;
	}

	/**
	 * Same rule as toChannelString, for On and Off.
	 */
	public String toOnOffString(String onOffIn)
	{
		String onOffString = onOffIn.toUpperCase();
		String result = null;

		if(onOffString.equals("ON"))
		{
			result = "On";
		}
		else if(onOffString.equals("OFF"))
		{
			result = "Off";
		}

		return result;
	}

	/**
	 * Same rule as toChannelString, for Ref1 to Ref4.
	 */
	public String toRefString(String refStringIn)
	{
		String refString = refStringIn.toUpperCase();
		String result = null;

		if(refString.equals("REF1"))
		{
			result = "Ref1";
		}
		else if(refString.equals("REF2"))
		{
			result = "Ref2";
		}
		else if(refString.equals("REF3"))
		{
			result = "Ref3";
		}
		else if(refString.equals("REF4"))
		{
			result = "Ref4";
		}
		return result;
	}

	/**
	 * Tries channel, then reference, then math; the result is null when none matches.
	 */
	public String toWaveformSource(String sourceStringIn)
	{
		String result = toChannelString(sourceStringIn);

		if(null == result)
		{
			result = toRefString(sourceStringIn);
			if(null == result)
			{
				result = toMathString(sourceStringIn);
			}
		}
		return result;
	}
}
