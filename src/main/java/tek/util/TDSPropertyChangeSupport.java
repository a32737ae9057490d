/*
 * Keeps a list of property change listeners for one source object and sends them a
 * PropertyChangeEvent when a value changes. The listener Vector is guarded by this object's
 * monitor, and firing walks a cloned copy outside the lock. The Vector is transient, so
 * writeObject writes only the Serializable listeners followed by a null marker, and readObject
 * reads them back until that marker and registers them again.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class TDSPropertyChangeSupport implements Serializable {
    
    /**
     * Created on the first add, so null means no listener has been added yet; the remove and fire
     * methods return early in that case.
     */
    private transient Vector listeners;
    private Object source;
    
    private int propertyChangeSupportSerializedDataVersion = 1;
    
    public TDSPropertyChangeSupport(Object sourceBean) {
        source = sourceBean;
    }
    
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        // Ensure listener not already added
        if (listeners.contains(listener)) {
            System.err.println("Attempted to add listener multiple times... action ignored \n");
        } else {
            listeners.addElement(listener);
        }
    }
    
    /**
     * The property name is not stored, so a listener added here gets events for every property and
     * is checked against the same duplicate rule as the other overload.
     */
    public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listeners == null) {
            listeners = new Vector();
        }
        // Ensure listener not already added
        if (listeners.contains(listener)) {
            System.err.println("Attempted to add listener multiple times... action ignored \n");
        } else {
            listeners.addElement(listener);
        }
    }
    
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // With old "A" and new "A" no event is sent; with a null old value the event is always
        // sent, even when the new value is also null.
        if (oldValue != null && oldValue.equals(newValue)) {
            return;
        }
        
        Vector v;
        synchronized(this) {
            if (listeners == null) {
                return;
            }
            // Notifying from a copy lets a listener add or remove listeners during propertyChange
            // without disturbing this loop, and keeps the lock from being held while listeners
            // run.
            v = (Vector)listeners.clone();
        }
        PropertyChangeEvent evt = new PropertyChangeEvent(source, propertyName, oldValue,
        newValue);
        for (int i = 0; i < v.size(); i++) {
            ((PropertyChangeListener)v.elementAt(i)).propertyChange(evt);
        }
    }
    
    private void readObject(ObjectInputStream s) throws ClassNotFoundException, IOException {
        // The transient listeners field is still null here, so each add below rebuilds the Vector
        // and skips any duplicates.
        s.defaultReadObject();
        
        PropertyChangeListener l;
        
        // the listener list is terminated by a null entry
        while (null != (l=(PropertyChangeListener)s.readObject())) {
            addPropertyChangeListener(l);
        }
        
    }
    
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.removeElement(listener);
    }
    
    /**
     * The name is ignored here as well, so this removes the listener for all properties.
     */
    public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.removeElement(listener);
    }
    
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        
        PropertyChangeListener l;
        Vector v = null;
        
        synchronized(this) {
            if (listeners != null) {
                v = (Vector)listeners.clone();
            }
        }
        
        if (null != v) {
            for (int i=0; i< v.size(); i++) {
                l = (PropertyChangeListener)v.elementAt(i);
                // Listeners that are not Serializable are skipped without notice and will not be
                // present after deserialization.
                if (l instanceof Serializable) {
                    s.writeObject(l);
                }
            }
        }
        
        // terminate the list
        s.writeObject(null);
        
    }
}
