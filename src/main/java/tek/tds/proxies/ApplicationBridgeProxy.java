/*
 * Bridges an external application to the oscilloscope over GPIB for two general-purpose knobs, an
 * external-application state flag, the scope application window and named variables. Each knob
 * keeps a raw device setting as a baseline, plus a locally tracked value, resolution and range.
 * getKnobValue and getKnob2Value turn the change in raw setting since the last read into a clamped
 * value. knobChangeEventReceived reads both knobs and fires knobValue and knob2Value property
 * changes to whichever GPKnobOwner the owner setters registered as a listener. A knob should be
 * activated before it is read, since setKnobActive and setKnob2Active take the starting baseline.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.swing.support.TekJWindow;

public class ApplicationBridgeProxy extends AbstractGpibProxy implements ApplicationBridgeInterface
	{

	/**
	 * Current holder of the first knob; it is also registered as this proxy's property change
	 * listener while it holds the knob.
	 */
	private GPKnobOwner fieldKnobOwner = null;
	private double knobResolution = 0;
	/**
	 * The range limits start at 0, so until setKnobMaxValue raises the maximum, every read clamps
	 * the value to 0.
	 */
	private double knobMaxValue = 0;
	private double knobMinValue = 0;
	/**
	 * The device reports only raw settings, so this value is built up from the differences between
	 * successive raw readings.
	 */
	private double knobValue = 0;
	private String knobUnits = null;
	/**
	 * Raw setting from the last device read, used as the baseline for the next delta.
	 */
	private int knobSetting = 0;
	
	/**
	 * Second-knob state, mirroring the first knob's fields and used the same way by the knob2
	 * methods.
	 */
	private GPKnobOwner fieldKnob2Owner = null;
	private double knob2Resolution = 0;
	private double knob2MaxValue = 0;
	private double knob2MinValue = 0;
	private double knob2Value = 0;
	private String knob2Units = null;
	private int knob2Setting = 0;

	public ApplicationBridgeProxy(GpibDevice device)
		{
		this.setDevice(device);
		}
		
	public void setKnob2Active(boolean active)
		{
		String activeString = null;
		if(true == active)
			{
			activeString = "ON";
			// Reading the raw setting here sets the baseline, so the first getKnob2Value after
			// activation counts only movement made since then. A non-numeric reply makes the
			// Integer parse throw NumberFormatException.
			String queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB2:VALUE?");
			knob2Setting = new Integer(queryReply).intValue();
			}
		else
			activeString = "OFF";
		
		String command = "APPLICATION:GPKNOB2:ACTIVE " + activeString;
		
		getDevice().send(command);
		}
		
	/**
	 * Sends an action event that the Scope Application UI is waiting for,
	 * with the scope proxy registry listener attached while it fires.
	 * @param strScopeEvent name of the property change event to fire
	 */
	public void forwardScopeUIEvent(String strScopeEvent)
		{
		try
			{
			// Nothing is fired when no TekJWindow exists.
			if((null != TekJWindow.getTekJWindow()))
				{
				TekJWindow.getTekJWindow().addListenerForScopeProxyRegistry();
				// The old value is null and the new value is a fixed non-null marker, so listeners
				// see a change every time. The registry listener is attached only around this
				// fire.
				this.firePropertyChange(strScopeEvent, null, "pseudoNew");
				TekJWindow.getTekJWindow().removeListenerForScopeProxyRegistry();
				}
			}
		catch(Exception e)
			{
			// Failures are printed and not rethrown, so callers return normally.
			e.printStackTrace();
			}
		}

	public boolean getExtAppState()
		{
		String valueString = getDevice().getReplyForQuery("APPLICATION:EXTAPP:STATE?");
		// Any reply other than exactly RUNNING, including one differing only in case, reads as
		// false.
		if(valueString.equals("RUNNING"))
			return true;
		else
			return false;
		}
		
	public double getKnob2MaxValue()
		{
		return knob2MaxValue;
		}

	public double getKnob2MinValue()
		{
		return knob2MinValue;
		}

	public GPKnobOwner getKnob2Owner()
		{
		return fieldKnob2Owner;
		}

	public double getKnob2Resolution()
		{
		return knob2Resolution;
		}

	public String getKnob2Units()
		{
		return knob2Units;
		}

	public double getKnob2Value()
		{
		int knobValueDelta = 0;
		String queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB2:VALUE?");

		int rawKnobSetting = new Integer(queryReply).intValue();
				//If the current reply for the setting is != to the old value, we got a change
		knobValueDelta = rawKnobSetting - this.knob2Setting;
		
		// Coarse mode moves ten resolution steps per raw click and FINE mode moves one. With a
		// baseline of 5, a reply of 8 and a resolution of 0.1, the delta is 3*10 = 30 and the
		// value moves by 3.0, or by 0.3 in FINE mode.
		knobValueDelta = knobValueDelta * 10;
		// Storing the new raw setting means each call consumes the movement it saw, so a second
		// read with no turning adds nothing.
		this.knob2Setting = rawKnobSetting;
		
		//Now check if the knob is in FINE/COARSE mode and scale appropriately
		queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB2:MODE?");
		
		if(queryReply.equals("FINE"))
			{
			knobValueDelta = knobValueDelta / 10;
			}
		//calc the knob value
		knob2Value = knob2Value + knobValueDelta * knob2Resolution;
		
		//Keep the knobValue in range.
		if(knob2Value < knob2MinValue)
			{
			// Clamping applies to the accumulated value itself, so turning past a limit is lost
			// rather than stored.
			knob2Value = knob2MinValue;
			}
		else if(knob2Value > knob2MaxValue)
			{
			knob2Value = knob2MaxValue;
			}
			
		return knob2Value;
		}
		
	public double getKnobMaxValue()
		{
		return knobMaxValue;
		}

	public double getKnobMinValue()
		{
		return knobMinValue;
		}
	
	public GPKnobOwner getKnobOwner()
		{
		return fieldKnobOwner;
		}
		
	public double getKnobResolution()
		{
		return knobResolution;
		}
		
	public String getKnobUnits()
		{
		return knobUnits;
		}
		
	public double getKnobValue()
		{
		int knobValueDelta = 0;
		String queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB:VALUE?");

		int rawKnobSetting = new Integer(queryReply).intValue();
				//If the current reply for the setting is != to the old value, we got a change
		knobValueDelta = rawKnobSetting - this.knobSetting;
		
		// Uses the same scaling as getKnob2Value: ten resolution steps per raw click in coarse
		// mode, one in FINE.
		knobValueDelta = knobValueDelta * 10;
		this.knobSetting = rawKnobSetting;
		
		//Now check if the knob is in FINE/COARSE mode and scale appropriately
		queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB:MODE?");
		
		if(queryReply.equals("FINE"))
			{
			knobValueDelta = knobValueDelta / 10;
			}
		//calc the knob value
		knobValue = knobValue + knobValueDelta * knobResolution;
		
		//Keep the knobValue in range.
		if(knobValue < knobMinValue)
			{
			knobValue = knobMinValue;
			}
		else if(knobValue > knobMaxValue)
			{
			knobValue = knobMaxValue;
			}
			
		return knobValue;
		}
		
	//Gets the active window name of the scope application.
	public String getScopeAppWindow()
		{
		String valueString = getDevice().getReplyForQuery("APPLICATION:SCOPEAPP:WINDOW?");
		return valueString;
		}
		
	
	public String getVariable(String variableName)
		{
		// The name is wrapped in double quotes inside the query.
		String query = "VARIABLE:VALUE? \"" + variableName + "\"";
		String reply = getDevice().getReplyForQuery(query);
		
		// An empty reply is returned as is; only a non-empty one goes through stripQuotes.
		if(0 < reply.length())
			{
			reply = stripQuotes(reply);
			}
		return reply;
		}

	public void knobChangeEventReceived()
		{
		// Both knobs are read on every event, even if only one moved, and each read advances its
		// baseline. Both properties fire with a null old value, so listeners are notified each
		// time.
		double newKnobValue = getKnobValue();
		firePropertyChange("knobValue", null, new Double(newKnobValue));
		newKnobValue = getKnob2Value();
		firePropertyChange("knob2Value", null, new Double(newKnobValue));
		}

	public void removeVariable(String variableName)
		{
		String command = "VARIABLE:REMOVE \"" + variableName + "\"";
		getDevice().send(command);
		}

	public void resetAllVariables()
		{
		String command = "VARIABLE RESETALL";
		getDevice().send(command);
		}	
		
	public void setExtAppState(boolean state)
		{
		String stateString = null;
		if(true == state)
			stateString = "RUNNING";
		else
			stateString = "NOTRUNNING";
			
		String command = "APPLICATION:EXTAPP:STATE " + stateString;
		
		getDevice().send(command);
		}
	
	public void setKnob2Label(String knob2Label)
		{
		}
		
	public void setKnob2MaxValue(double maxValue)
		{
		knob2MaxValue = maxValue;
		}
		
	public void setKnob2MinValue(double minValue)
		{
		knob2MinValue = minValue;
		}
		
	public void setKnob2Owner(GPKnobOwner knobOwner)
		{
		// Assigning the current owner again returns early, so that owner is neither released nor
		// added as a listener a second time.
		if(knobOwner == fieldKnob2Owner)
			return;
			
		if(null != fieldKnob2Owner)
			{
			// The outgoing owner is told to release the knob and stops receiving knob events
			// before the new owner is stored. Passing null just clears the owner.
			fieldKnob2Owner.releaseKnob();
			this.removePropertyChangeListener(fieldKnob2Owner);
			}
			
		//Set the new knob owner
		fieldKnob2Owner = knobOwner;
		if(null != fieldKnob2Owner)
			{
			this.addPropertyChangeListener(fieldKnob2Owner);
			}
			
		}

	public void setKnob2Resolution(double knobResolution)
		{
		this.knob2Resolution = knobResolution;
		}
		
	public void setKnob2Units(String knobUnits)
		{
		this.knob2Units = knobUnits;
		}
		
	public void setKnob2Value(double newKnobValue)
		{
		this.knob2Value = newKnobValue;
		}
		
	public void setKnobActive(boolean active)
		{
		String activeString = null;
		if(true == active)
			{
			activeString = "ON";
			String queryReply = getDevice().getReplyForQuery("APPLICATION:GPKNOB:VALUE?");
			knobSetting = new Integer(queryReply).intValue();
			}
		else
			activeString = "OFF";
		
		String command = "APPLICATION:GPKNOB:ACTIVE " + activeString;
		
		getDevice().send(command);
		}
		
	public void setKnobLabel(String knobLabel)
		{		
		}
		
	public void setKnobMaxValue(double maxValue)
		{
		knobMaxValue = maxValue;
		}
		
		public void setKnobMinValue(double minValue)
		{
		knobMinValue = minValue;
		}
		
	public void setKnobOwner(GPKnobOwner knobOwner)
		{
		// Performs the same handover as setKnob2Owner, for the first knob.
		if(knobOwner == fieldKnobOwner)
			return;
			
		if(null != fieldKnobOwner)
			{
			fieldKnobOwner.releaseKnob();
			this.removePropertyChangeListener(fieldKnobOwner);
			}
			
		//Set the new knob owner
		fieldKnobOwner = knobOwner;
		if(null != fieldKnobOwner)
			{
			this.addPropertyChangeListener(fieldKnobOwner);
			}
			
		}

	public void setKnobResolution(double knobResolution)
		{
		this.knobResolution = knobResolution;
		}
		
	
	public void setKnobUnits(String knobUnits)
		{
		this.knobUnits = knobUnits;
		}
		
	/**
	 * Sets the accumulated value directly without clamping; the range limits apply only on the
	 * next read.
	 */
	public void setKnobValue(double newKnobValue)
		{
		this.knobValue = newKnobValue;
		}
		
	public void setScopeAppWindow(String appWindow)
		{
		String command = "APPLICATION:SCOPEAPP:WINDOW " + appWindow;
		getDevice().send(command);
		}
	
	/**
	 * Sends the same APPLICATION:EXTAPP:STATE command as setExtAppState, with true mapped to
	 * RUNNING.
	 */
	public void setScopeAppWindow(boolean state)
		{
		String stateString = null;
		if(true == state)
			stateString = "RUNNING";
		else
			stateString = "NOTRUNNING";
			
		String command = "APPLICATION:EXTAPP:STATE " + stateString;
		
		getDevice().send(command);
		}
		
	public void setVariableToValue(String variableName, String value)
		{
		// For name x and value 5 this produces VARIABLE:VALUE "x" , "5".
		String command = "VARIABLE:VALUE " + "\"" + variableName + "\"" + " , " + "\"" + value + "\"";
		getDevice().send(command);
		}
	}
