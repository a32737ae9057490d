package tek.swing.support;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * This class forms the base model for interacting with the Oscilloscape knobs. Use of this 
 * class provides a direct reflection of the value in the remote scope.
 */

public class KnobControllerModel {
	private double						minimumValue			;
	private double						maximumValue			;
	private double						resolution				;
	private String						units					= "";			//$NON-NLS-1$
	protected double					fieldValue				= 0;

	/**
	 * Transient and created lazily in getPropertyChange, so it is rebuilt on first use after
	 * deserialization and is never read directly.
	 */
	transient protected PropertyChangeSupport	propertyChange				;


	/**
	 * KnobControler default constructor
	 */
	public KnobControllerModel() {
		initialize();
	}

	/**
	 * Register a listener for the PropertyChange event.
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}

	/**
	 * Register a listener for the PropertyChange event. The listener is
	 * registered for a specific property.
	 * @param propertyName java.lang.String
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Stores the value without rounding, clamping or firing an event, unlike setValue.
	 */
	protected void basicSetValue(double newValue) {
		fieldValue = newValue;
	}

	/**
	 * Support for firing property changes.
	 * @param event java.beans.PropertyChangeEvent
	 */

	public void firePropertyChange(PropertyChangeEvent event) {
		getPropertyChange().firePropertyChange(event);
	}

	public void firePropertyChange(String propertyName, int oldValue, int newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * The maximum is applied first, so if the minimum exceeds the maximum the result is the
	 * minimum.
	 */
	private double forceInRange(double value){
		double newValue = (value > getMaximumValue()) ? getMaximumValue():value;
		newValue = (newValue < getMinimumValue()) ? getMinimumValue():newValue;
		return newValue;
	}

	/**
	 * Getter for property maximumValue.
	 * @return Value of property maximumValue.
	 */
	public double getMaximumValue() {
		return maximumValue;
	}

	/**
	 * Getter for property minimumValue.
	 * @return Value of property minimumValue.
	 */
	public double getMinimumValue() {
		return minimumValue;
	}

	/**Getter for property propertyChange.
	 * @return Value of property propertyChange.
	 */
	protected PropertyChangeSupport getPropertyChange() {
		if(propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}

	/**
	 * Getter for property resolution.
	 * @return Value of property resolution.
	 */
	public double getResolution() {
		return resolution;
	}

	/**
	 * Getter for property units.
	 * @return Value of property units.
	 */
	public java.lang.String getUnits() {
		return this.units;
	}

	/**
	 * Getter for property value.
	 * @return Value of property value.
	 */
	public double getValue() {
		return this.fieldValue;
	}

	/**
	 * Test whether a listener is registered for this specific property.
	 * @param propertyName java.lang.String
	 */
	public synchronized boolean hasListeners(String propertyName) {
		return getPropertyChange().hasListeners(propertyName);
	}

	/**
	 * Sets the initial resolution, range, units and value.
	 */

	protected void initialize() {
		// Resolution must be set first because the limit setters round to it. Value is set last so
		// it is clamped to the new range of -1e-15 to 1e-15.
		setResolution(1.e-15);
		setMinimumValue(-1.e-15);
		setMaximumValue(1.e-15);
		setUnits("?"); //$NON-NLS-1$
		setValue(0);
	}

	/**
	 * Unregister a listener for the PropertyChange event.
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	/**
	 * Unregister a listener for the PropertyChange event. The listener is
	 * removed for a specific property.
	 * @param propertyName java.lang.String
	 * @param listener java.beans.PropertyChangeListener
	 */
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * Rounds to the nearest multiple of the resolution, with halves going up. With resolution
	 * 0.0001, 0.12346 gives floor(1234.6 + 0.5) = 1235, about 0.1235 within double precision. A
	 * resolution of 0 yields NaN.
	 */
	protected double roundToResolution(double newValue ){
		double calcValue = newValue;
		double res = getResolution();
		try{
			calcValue = Math.floor(newValue/res + 0.5)*res;
		}catch (java.lang.NumberFormatException e){
			System.out.println("KnobControllerModel.roundToResolution: Resolution = "+res+" :"); //$NON-NLS-1$ //$NON-NLS-2$
			e.printStackTrace();
		}
		return calcValue;
	}

	/**
	 * Set the double property maximumValue to the specified value.
	 * @param inMaximumValue The new double property value.
	 */
	public void setMaximumValue(double inMaximumValue) {
		// The test compares against the unrounded input, so repeating an input that was rounded
		// passes again. PropertyChangeSupport then drops the event because old and new Doubles are
		// equal. The limit is rounded with the resolution current at this call and is never
		// re-rounded later.
		if(0 != Double.compare(inMaximumValue, this.maximumValue)){
			double oldValue = this.maximumValue;
			this.maximumValue = roundToResolution( inMaximumValue);
			firePropertyChange("maximumValue", new Double(oldValue), new Double(this.maximumValue)); //$NON-NLS-1$
		}
	}

	/**
	 * Set the double property minimumValue to the specified value.
	 * @param inMinimumValue The new double property value.
	 */
	public void setMinimumValue(double inMinimumValue) {
		// Same rules as setMaximumValue. Changing a limit does not re-clamp the current value.
		if(0 != Double.compare(inMinimumValue, this.minimumValue)){
			double oldValue = this.minimumValue;
			this.minimumValue = roundToResolution( inMinimumValue);
			firePropertyChange("minimumValue", new Double(oldValue), new Double(this.minimumValue)); //$NON-NLS-1$
		}
	}

	/**
	 * Set the double property resolution to the specified value.
	 * @param inResolution The new double property value.
	 */

	public void setResolution(double inResolution) {
		// Fires no event and re-rounds neither the limits nor the value; only later setter calls
		// use the new resolution.
		this.resolution = inResolution;
	}

	/**
	 * Set the String property units to the specified value.
	 * @param inUnits The new String property value.
	 */
	public void setUnits(java.lang.String inUnits) {
		java.lang.String oldValue = this.units;
		this.units = inUnits;
		// Fires on every call; PropertyChangeSupport drops the event when old and new are equal
		// and non-null.
		firePropertyChange("units", oldValue, this.units); //$NON-NLS-1$
	}

	/**
	 * Set the double property value to the specified value,
	 * rounded to the resolution and forced into range.
	 *
	 * @param inValue double
	 */
	public void setValue(double inValue) {
		double oldValue = this.fieldValue;
		// Rounding comes before clamping, so the stored value never lies outside the limits. With
		// range 0 to 1 and resolution 0.0001, an input of 1.00006 rounds to 1.0001 and is clamped
		// to 1.
		double rv = forceInRange(roundToResolution(inValue) );
		this.fieldValue = rv;
		// Subclass hook runs before the event, with the new value already stored.
		updateModelValue(this.fieldValue);
		firePropertyChange("value", new Double(oldValue), new Double(this.fieldValue)); //$NON-NLS-1$
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void updateModelValue(double newValue) {
	}

}
