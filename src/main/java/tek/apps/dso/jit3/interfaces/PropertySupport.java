/*
 * Declares the listener add and remove pair that the other interfaces in this package extend.
 */
package tek.apps.dso.jit3.interfaces;

import java.beans.PropertyChangeListener;

public interface PropertySupport
{
    public abstract void addPropertyChangeListener(PropertyChangeListener listener);
    public abstract void removePropertyChangeListener(PropertyChangeListener listener);
}
/*
Support of property change
*/
