package tek.dso.meas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Abstract base class for all algorithm classes used by a measurement.
 * 
 */
public abstract class MeasurementAlgorithm implements PropertyChangeListener {
	private AbstractMeasurement parent = null;
	/**
	 * Transient, so the listener list is not serialized with the algorithm.
	 */
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	
	/**
	 * Constructor for MeasurementAlgorithm.
	 *
	 * @param owner
	 */
	public MeasurementAlgorithm( AbstractMeasurement owner ) {
		super();
		this.setParent( owner );
    }
	
	/**
	 * Add the specified PropertyChangeListener.
	 *
	 * @param listener
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener( listener ); 
    }
	
	/**
	 * Add the specified PropertyChangeListener on the specified property.
	 *
	 * @param propName
	 * @param listener
	 */
	public void addPropertyChangeListener(String propName, PropertyChangeListener listener) {
		propertyChange.addPropertyChangeListener(propName, listener); 
    }
	
	/**
	 * Default does nothing; the string argument is ignored unless a subclass overrides it.
	 */
	protected void createResultsMessage(String string) {
		/* This method left intentionally blank.
		 * <P> Subclasses may override this method to create their results message.
		 */ 
    }
	
	/**
	 * Abstract alias for the concrete implementation of this algorithm's execute method.
	 */
	public abstract void execute();
	
	/**
	 * General finalize operation.
	 */
	public void finalize() {
		/* This method left intentionally blank.
		 * <P> Subclasses must override this method to properly finalize their available algorithms.
		 */
    }
	
	/**
	 * Fire a PropertyChange for the given property.
	 *
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(propertyName, oldValue, newValue); 
    }
	
	/**
	 * Attempt to convert hysteresis into DL counts.
	 * 
	 * @return int - hysteresis * 6400
	 */
	protected int getHysteresisInDLs() {
		// Example: the default hysteresis 0.8 gives 640 * 10 * 0.8 = 5120. The upper bound 5 gives
		// 32000. Fractions are truncated toward zero.
		return new Double( 640 * 10.0 * this.getParent().getHysteresis() ).intValue();
    }
	
	/**
	 * Abstract alias for Algorithm's unique name.
	 * 
	 * @return String - the unique name of this algorithm, that is the minimum, maximum, peak-to-peak, etc.
	 */
	public abstract String getName();
	
	/**
	 * Accessor for Parent.
	 *
	 * @return Parent as a AbstractMeasurement
	 */
	protected AbstractMeasurement getParent() {
		return parent;
	}
	
	/**
	 * Results string for the measurement this algorithm computes.
	 * 
	 * @return String
	 */
	public String getResultsString() {
		// The default result is null; subclasses that report results override it.
		return null;
	}
	
	/**
	 * Answer the result values of this algorithm.
	 * 
	 * @return String
	 */
	public String getResultValues() {
		return this.getClass().getName() + " has no resultValues";
	}
	
	/**
	 * General initialization operation.
	 */
	public void init() {
		// With old and new both null, PropertyChangeSupport always delivers this event. Listeners
		// see it each time the algorithm is selected.
		firePropertyChange( "activated", null, null );
    }
	
	/**
	 * Answer if this is a multi-pass measurement.
	 * 
	 * @return boolean
	 */
	public boolean isMultiPassMeasurement() {
		// The defaults here describe a single-pass measurement that never pauses. Multi-pass
		// algorithms override these methods together with noDataAvailable and prepareForNextPass.
		return false;
	}
	
	/**
	 * Answer if this measurement is pausing.
	 * 
	 * @return boolean
	 */
	public boolean isPausingMeasurement() {
		return false;
	}
	
	/**
	 * Check if the measurement's sources are defined.
	 * 
	 * @return boolean
	 */
	public boolean isValidSourceDefinitions() {
		// getSources creates the table on its first call, so this is false only if that creation
		// failed.
		return null != this.parent.getSources();
	}

	/** 
	 * Answer if this measurement needs another pass of data. 
	 * @return boolean
	 */
	public boolean needsAnotherPassOverData() {
		return false;
	}

	/** 
	 * Manage the case where no data is available .
	 */
	public void noDataAvailable() {
		/* This method left intentionally blank.
		 * <P> Multipass Subclasses must override this method to properly handle multipass measurements.
		 */ 
	}

	/** 
	 * Prep for the next pass of data. 
	 */
	public void prepareForNextPass() {
		/* This method left intentionally blank.
		 * <P> Multipass Subclasses must override this method to properly handle multipass measurements.
		 */ 
	}
	
	/**
	 * Listen for specific property changes.
	 *
	 * @param evt
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		/* This method left intentionally blank.
		 * <P> Subclasses must override this method to properly interact with an AbstractMeasurement.
		 */ 
    }
	
	/**
	 * Remove the specified PropertyChangeListener.
	 *
	 * @param listener
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener( listener ); 
    }
	
	/**
	 * Remove the specified PropertyChangeListener on the specified property.
	 *
	 * @param propName
	 * @param listener
	 */
	public synchronized void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(propName, listener); 
    }
	
	/**
	 * General reset operation.
	 */
	public void reset() {
		/* This method left intentionally blank.
		 * <P> Subclasses must override this method to properly reset themselves.
		 */ 
    }
	
	/**
	 * Set this AbstractMeasurement's Parent
	 * 
	 * @param parent
	 */
	protected void setParent( AbstractMeasurement parent ) {
		// Set once by the constructor, and getHysteresisInDLs and isValidSourceDefinitions read
		// it, so a null owner makes them throw.
		this.parent = parent;
	}
}
