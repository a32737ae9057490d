package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;

/**
 * Most knob members have a Knob2 counterpart that acts on the second knob in the same way. Knob
 * values are doubles, and the owner is a GPKnobOwner.
 */
public interface ApplicationBridgeInterface {
    public void forwardScopeUIEvent(String eventString);
    public boolean getExtAppState();
    /**
    * get the knob's maximum settable value
    */
    public double getKnobMaxValue();

    public double getKnobMinValue();

    public  double getKnobResolution();

    public  double getKnobValue();
    public GPKnobOwner getKnobOwner();
	
	public double getKnob2Value();
	public GPKnobOwner getKnob2Owner();

	public double getKnob2Resolution();
	public double getKnob2MinValue();
	public double getKnob2MaxValue();
	
	public void knobChangeEventReceived ();
    public String getScopeAppWindow ();
    /**
     * Variables are string keys mapped to string values. setVariableToValue, removeVariable and
     * resetAllVariables act on the same set.
     */
    public String getVariable(String key);
    /**
    * remove a PropertyChangeListener from the listener list.
    *
    * @param listener  The listener to be removed
    */
    public void removePropertyChangeListener(PropertyChangeListener listener);
    public void removeVariable(String variable);
    public void resetAllVariables();
	public void setExtAppState(boolean trueOrFalse);
	
    /**
    * sets the active state of the knob
    */
    public void setKnobActive(boolean state);

    /**
    * change the label as seen in UI.  Does not change the app group.field internally
    */
    public void setKnobLabel(String label);

    /**
    * change the knob's maximum settable value
    */
    public void setKnobMaxValue(double maxvalue);

    public void setKnobMinValue(double minvalue);


    /**
    * sets the owner of the knob
    */
    public void setKnobOwner(GPKnobOwner owner);

    /**
    * sets the knob resolution
    */
    public void setKnobResolution(double resolution);

    /**
    * sets the units displayed with the knob
    */
    public void setKnobUnits(String units);
    /**
    * sets the logical position of the physical knob between [0,maxvalueinclusive]
    */
    public void setKnobValue(double value);

    /**
    * sets the active state of the second knob
    */
    public void setKnob2Active(boolean state);

    /**
    * change the label as seen in UI.  Does not change the app group.field internally
    */
    public void setKnob2Label(String label);

    /**
    * change the second knob's maximum settable value
    */
    public void setKnob2MaxValue(double maxvalue);

    /**
     * Second-knob counterpart of setKnobMinValue.
     */
    public void setKnob2MinValue(double minvalue);


    /**
    * sets the owner of the second knob
    */
    public void setKnob2Owner(GPKnobOwner owner);

    /**
     * Second-knob counterpart of setKnobResolution.
     */
    public void setKnob2Resolution(double resolution);

    /**
    * sets the units displayed with the second knob
    */
    public void setKnob2Units(String units);
    /**
    * sets the logical position of the physical knob between [0,maxvalueinclusive]
    */
    public void setKnob2Value(double value);

    public void setScopeAppWindow(String windowname);

    public void setVariableToValue(String variable, String value);
    
}
