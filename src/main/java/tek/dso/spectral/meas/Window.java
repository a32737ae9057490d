package tek.dso.spectral.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base for spectral windows. It keeps the selected type name and the resolution bandwidth in bins,
 * which subclasses set in their constructors. Only windowType changes are reported to listeners.
 */
public abstract class    Window {

	//***************************************************************************************
	/** Name of currently selected window type. */
	private String windowType = "aWindow";

	public final  double pi  = Math.PI;
	public final  double pi2 = 2.0 * pi;

	//***************************************************************************************
	/** Property change support.*/
	protected transient PropertyChangeSupport propertyChange;
	//***************************************************************************************
	/** Resolution bandwidth of the window, in bins. */
	private double rbwInBins = 1.0;
	
//*******************************************************************************************************
	public Window (String windowType, int length) {
		// initialize is public and overridable, so an override runs here before the subclass's own
		// field initializers and constructor body.
		initialize (windowType, length);
	}

	//**************************************************************************************************
	/** Add PropertyChangeListener.
	* @param listener A PropertyChangeListener to add.
	*/	
	public synchronized void  addPropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().addPropertyChangeListener(listener);
	}//*****************************************************************


	/**
	 * Implementations write the first length_In entries of data_Out and return that same array, so
	 * it must hold at least length_In elements.
	 */
	public abstract float [] execute (int length_In , float [] data_Out);

	//******************************************************************************************************
	/** Fires a property change event to the registered listeners. */
	public void firePropertyChange(String propertyName,
								   Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
	}
	
	
	
	//****************************************************************************************************
	/** Property change support, created on first use.*/
	protected PropertyChangeSupport getPropertyChange() {
		// The field is transient, so it is null both after deserialization and on the first call
		// from the constructor; creating it here covers both cases.
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}
	//***************************************************************************************************
	/** Get rbwInBins property (double).*/
	public double getRbwInBins() {
		return rbwInBins ;
	}
	
	
	//****************************************************************************************************
	/**
	 * Get windowType property value.
	 * @return Current windowType value.
	 */
	public String getWindowType() {
		return windowType;
	}
	
	
	
	//*******************************************************************************************************
	/**
	 * Perform any initialization required after a bean is instantiated, and before it
	 * is used (before property is accessed).
	 * @param selectedMenu The window type.
	 * @param length The window length.
	 */
	public void  initialize(java.lang.String selectedMenu, int length) {
		setWindowType(selectedMenu);
	}
		
		//**************************************************************************************************
	/** Remove previously added PropertyChangeListener.
	* @param listener A PropertyChangeListener to remove.
	*/

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
	//****************************************************************************************************
	/** Set rbwInBins property (double).*/
	public void setRbwInBins(double rbwInBins_In) {
		rbwInBins = rbwInBins_In;
	}

	
		//****************************************************************************************************
	/**
	 * Set windowType property value.
	 * @param windowType The new windowType value.
	 */
	public void setWindowType(String windowType) {
		String oldWindowType = this.windowType;
		this.windowType = windowType;
		// PropertyChangeSupport sends no event when old and new values are equal and non-null. The
		// first call, made during construction, reports a change from the initial "aWindow".
		firePropertyChange("windowType", oldWindowType, windowType);
	}
}
