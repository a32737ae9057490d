package tek.util;

import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * An object that can be driven remotely through the scope's variables. The event dispatcher
 * proxy registers it under each name of submitPropertyNames and hands it the changes of those
 * variables (propertyChange); RemoteVariableDispatcher listens to its own property changes and
 * forwards them to the scope.
 */
public interface Programmable extends PropertyChangeListener {
  public void addPropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(PropertyChangeListener listener);

  public Vector submitPropertyNames();
}
