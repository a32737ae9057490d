/*
 * Provides a Vector of selected measurements plus listener registration.
 */
package tek.apps.dso.jit3.interfaces;

import java.util.Vector;

public interface ResultNotifierInterface extends PropertySupport
{

	public abstract Vector getSelectedMeasurements();
}
