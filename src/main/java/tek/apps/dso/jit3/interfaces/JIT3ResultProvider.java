package tek.apps.dso.jit3.interfaces;

import java.beans.PropertyChangeListener;

import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;

/**
 * Listeners added here are taken off with removePropertyChangeListener. Results come as
 * StaticAllocatedDoubleData, in the units given by getValueUnits.
 */
public interface JIT3ResultProvider {

	/**
	 * Adds a PropertyChangeListener
	 */		
	public abstract void addPropertyChangeListener(
		PropertyChangeListener listener);
	/**
	 * Access to the results of the calculation		
	 */
	public abstract StaticAllocatedDoubleData getResults();
	/**
	 * Access to the units of the values
	 */		
	public abstract String getValueUnits();
	/**
	 * Removes a PropertyChangeListener
	 */		
	public abstract void removePropertyChangeListener(
		PropertyChangeListener listener);
}
