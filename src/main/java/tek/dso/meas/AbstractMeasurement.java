package tek.dso.meas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;

/**
 * Base class for all the measurement classes.
 * 
 */
public class AbstractMeasurement implements Programmable {
	/**
	 * Static, so one table is shared by every measurement instance and subclass. An algorithm
	 * added under a name already present replaces the earlier one for all of them.
	 */
	private static Hashtable availableAlgorithms = null;
	private MeasurementAlgorithm algorithm = null;
	private String algorithmName = "";
	private Hashtable sources = null;
	protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	private double hysteresis = 0.8;


	/**
	 * Constructor for AbstractMeasurement.
	 */
	public AbstractMeasurement() {
		super();
		// Registers with the remote dispatcher only when the tekProgrammable system property is
		// set to any value.
		if ( null != System.getProperties().getProperty( "tekProgrammable" ) ) {
			RemoteVariableDispatcher.getDispatcher().addProgrammable( this );
		}
		// Runs during construction, so a subclass override of initializeAvailableAlgorithms
		// executes before that subclass's own field initializers.
		this.init();
	}
	
	/**
	 * Add the specified Algorithm.
	 * 
	 * @param algorithm
	 */
	protected void addAlgorithm( MeasurementAlgorithm algorithm) {
		// Keyed by the algorithm's name; Hashtable rejects a null name or algorithm with a
		// NullPointerException.
		this.getAvailableAlgorithms().put( algorithm.getName(), algorithm );
    }
	
	/**
	 * Add the specified PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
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
	 * Bound hysteresis to [0 - 5].
	 *
	 * @param theValue The double to bound.
	 * @return double
	 */
	protected double boundHysteresisValue( double theValue ) {
		// Clamps to the range 0 to 5, e.g. -1 becomes 0, 7.5 becomes 5, and 2.3 is kept.
		return Math.min( Math.max( 0, theValue ), 5 );
    }
	
	/**
	 * Pass the execute command to the currently selected algorithm.
	 */
	public void execute() {
		// No algorithm is selected until selectAlgorithmNamed succeeds, so calling this earlier
		// throws a NullPointerException. The same holds for the other delegating methods below.
		this.getAlgorithm().execute();
    }
	
	/**
	 * Fire a PropertyChange for the given property.
	 *
	 * @param propertyName
	 * @param oldValue
	 * @param newValue
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		propertyChange.firePropertyChange(propertyName, oldValue, newValue); 
    }
	
	/**
	 * Answer the currently selected algorithm.
	 * 
	 * @return MeasurementAlgorithm
	 */
	public MeasurementAlgorithm getAlgorithm() {
		return algorithm;
	}
	
	/**
	 * Answer the current algorithm name
	 *
	 * @return String
	 */
	public String getAlgorithmName() {
		return algorithmName;
	}
	
	/**
	 * Lazy getter for AvailableAlgorithms.
	 *
	 * @return AvailableAlgorithms as a Hashtable
	 */
	public Hashtable getAvailableAlgorithms() {
		if ( null == availableAlgorithms) {
			availableAlgorithms = new Hashtable();
		}
		return availableAlgorithms;
	}
	
	/**
	 * Answer the hysteresis for a measurement.
	 * 
	 * @return double
	 */
	public double getHysteresis() {
		return hysteresis;
	}
	
	/**
	 * Accessor for Sources.
	 *
	 * @return Sources as a Hashtable
	 */
	public Hashtable getSources() {
		if ( sources == null) {
			try {
				sources = new Hashtable();
			} catch (Throwable exception) {
				System.err.println("Exception creating " + "sources" + " property.");
			}
		}
		return sources;
	}
	
	/**
	 * Initialize the Object
	 */
	protected void init() {
		this.initializeAvailableAlgorithms();
	}
	
	/**
	 * Initialize the AvailableAlgorithms collection.
	 */
	protected void initializeAvailableAlgorithms() {
		/* This method left intentionally blank.
		 * <P> Subclasses must override this method to properly initialize their available algorithms.
		 */
	}
	
	/**
	 * This method directs a query of the current algorithm to determine if the measurement is pausing.
	 * 
	 * @return boolean
	 */
	public boolean isPausingMeasurement() {
		return this.getAlgorithm().isPausingMeasurement();
	}

	/** 
	 * This method directs a query of the current algorithm to determine if the measurement needs another pass over the data.
	 * 
	 * @return boolean
	 */
	public boolean needsAnotherPassOverData() {
		return this.getAlgorithm().needsAnotherPassOverData();
	}

	/**
	 * Tell the current algorithm that no data is available.
	 */
	public void noDataAvailable() {
		this.getAlgorithm().noDataAvailable();
	}
	
	/**
	 * Listen for specific property changes.
	 *
	 * @param evt
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();
		if ( propName.equals("measurement") ) {
			// Names that are not registered are ignored, and the current algorithm stays selected.
			if ( this.getAvailableAlgorithms().containsKey(evt.getNewValue() ) ) {
				this.selectAlgorithmNamed( (String)evt.getNewValue() );
            }
			return;
        }
		if (propName.equals("hysteresis")) {
			try {
				// The new value must arrive as a String; it is parsed, clamped to 0 to 5, and then
				// stored.
				this.setHysteresis( this.boundHysteresisValue( new Double( (String)evt.getNewValue() ).doubleValue() ) );
			} catch( NumberFormatException exception ) {
				// Rollback. Notify so listeners reset to the current value.
				this.firePropertyChange( "hysteresis", null, new Double(this.getHysteresis()) );
			}
			return;
        }
	}
	
	/**
	 * Remove the specified PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener( listener ); 
    }
	
	/**
	 * Remove the specified PropertyChangeListener on the specified property.
	 *
	 * @param propName
	 * @param listener
	 */
	public void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
		propertyChange.removePropertyChangeListener(propName, listener); 
    }
	
	/**
	 * Set the specified algorithm as the current algorithm.
	 * 
	 * @param name
	 */
	public void selectAlgorithmNamed( String name ) {
		if (this.getAvailableAlgorithms().containsKey(name) ) {
			MeasurementAlgorithm newAlgorithm = (MeasurementAlgorithm)this.getAvailableAlgorithms().get( name );
			//	Make sure these are different algorithms.
			if ( this.getAlgorithm() == newAlgorithm ) {
				return;
            }
			if ( null != this.getAlgorithm() ) {
				// The outgoing algorithm is finalized before the new one is initialized, so its
				// teardown runs first.
				this.getAlgorithm().finalize();
            }
			newAlgorithm.init();
			this.setAlgorithmName( name );
            // The name is set first, so listeners to the measurement event already see the new
            // name. A null old value means the event always fires.
            this.setAlgorithm( newAlgorithm );
        }
	}
	
	/**
	 * Mutator for Algorithm.
	 *
	 * @param algorithm The Algorithm to set.
	 */
	protected void setAlgorithm(MeasurementAlgorithm algorithm) {
		this.algorithm = algorithm;
		//send this newValue out to any listeners
		this.firePropertyChange( "measurement", null, algorithm );
	}
	
	/**
	 * Set the algorithm Name.
	 * 
	 * @param algorithmName
	 */
	protected void setAlgorithmName( String algorithmName ) {
		this.algorithmName = algorithmName;
    }
	
	/**
	 * Set the hysteresis.
	 * 
	 * @param value
	 */
	public void setHysteresis( double value ) {
		double oldHysteresis = this.hysteresis;
		this.hysteresis = value;
		// PropertyChangeSupport sends no event when the old and new values are equal.
		this.firePropertyChange( "hysteresis", new Double( oldHysteresis ), new Double( value ) );
	}
	
	/**
	 * Set this AbstractMeasurement's Sources
	 * 
	 * @param sourcesList
	 */
	protected void setSources( Hashtable sourcesList) {
		Hashtable oldValue = this.sources;
		this.sources = sourcesList;
		firePropertyChange("sources", oldValue, sourcesList);
	}
	
	/**
	 * Answer a list of the property names needed for interaction.
	 *
	 * @return Vector
	 */
	public java.util.Vector submitPropertyNames() {
		// These names match the two properties handled in propertyChange.
		Vector names = new Vector();
		names.addElement( "hysteresis" );
		names.addElement( "measurement" );
		return names;
	}
}
