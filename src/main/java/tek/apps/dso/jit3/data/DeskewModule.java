/*
 * Keeps the deskew setup: an edge and a min/max skew range shared by all sources, plus one
 * DeskewData per channel, keyed "Ch1" to "Ch4". Every setter fires an event through one
 * PropertyChangeSupport, but only when the value really changes. The per-source getters return 0.0
 * for a name that is not in the table, and the per-source setters ignore such a name.
 * performDeskew copies the current edge and range into the application's deskew algorithm and then
 * asks the sequencer to run it, so the setters must be called before it for their values to apply.
 */
package tek.apps.dso.jit3.data;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.algo.DeSkewMeasurement;

public class DeskewModule {

	/**
	 * container object of our sources
	 */
	private Hashtable liveSources;

	private String edge;
	private double maxRange;
	private double minRange;

	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

	/**
	 * constructor
	 */
	public DeskewModule() {
		super();
		initialize();
	}

	public String getEdge() {
		return edge;
	}

	/**
	 * Keys are matched exactly, so a name such as "ch1" or "Math1" yields 0.0 rather than an
	 * error.
	 */
	public double getHysteresis(String source) {

		double retval = 0.0;
		if (null != liveSources) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {
				retval = sourceData.getHysteresis();
			}
		}

		return retval;
	}

	public double getMaxRange() {
		return maxRange;
	}

	public double getMidRef(String source) {

		double retval = 0.0;
		if (null != liveSources) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {
				retval = sourceData.getMidRef();
			}
		}

		return retval;
	}

	public double getMinRange() {
		return minRange;
	}

	protected void initialize() {

		try {

			liveSources = new Hashtable(4);

			liveSources.put("Ch1", new DeskewData());
			liveSources.put("Ch2", new DeskewData());
			liveSources.put("Ch3", new DeskewData());
			liveSources.put("Ch4", new DeskewData());

		} catch(Throwable e) {
			e.printStackTrace();
		}

		// These setters run after the table is built. maxRange starts at 0.0, so setMaxRange(1e-9)
		// counts as a change. setMinRange(-1e-9) then stays below the max, so no correction is
		// made.
		setEdge("Rise");
		setMaxRange(1e-9);
		setMinRange(-1e-9);
	}

	public void setEdge(String edge) {
		String oldEdge = this.edge;

		// do nothing if properties are the same
		if (false == edge.equals(oldEdge)) {

			this.edge = edge;
			firePropertyChange("deskewEdge", oldEdge, edge);
		}
	}

	public void setMaxRange(double maxRange) {
		double oldRange = this.maxRange;

		// Values are compared exactly. After a change, a max below the min pulls the min down to
		// 1e-10 under it, which also fires deskewMin. For example, max -2e-9 with min -1e-9 sets
		// the min to -2.1e-9.
		if (oldRange != maxRange) {

			this.maxRange = maxRange;
			firePropertyChange("deskewMax", new Double(oldRange), new Double(maxRange));

			// disallow invalid conditions for skew min-max range
			if (this.maxRange < this.minRange) {
				setMinRange(this.maxRange - 1e-10);
			}
		}
	}

	public void setMinRange(double minRange) {
		double oldRange = this.minRange;

		// A min above the max pushes the max to 1e-10 over it. The corrected setter then finds its
		// bounds consistent, so the mutual calls stop after one step.
		if (oldRange != minRange) {

			this.minRange = minRange;
			firePropertyChange("deskewMin", new Double(oldRange), new Double(minRange));

			// disallow invalid conditions for skew min-max range
			if (this.minRange > this.maxRange) {
				setMaxRange(this.minRange + 1e-10);
			}
		}
	}

	/**
	 * The shared algorithm is reset first and then given both sources, the range and the stored
	 * edge, which is used as both the from and the to edge. Any failure, including one from the
	 * sequencer, is printed and swallowed.
	 */
	public void performDeskew(String source1, String source2)
	{
		try {
			DeSkewMeasurement deSkew = JIT3App.getApplication().getMeasurement().getDeSkewAlgo();

			deSkew.reset();

			deSkew.setSource1(source1);
			deSkew.setSource2(source2);

			deSkew.setUpperRange(this.getMaxRange());
			deSkew.setLowerRange(this.getMinRange());

			deSkew.setFromEdge(this.getEdge());
			deSkew.setToEdge(this.getEdge());

			JIT3App.getApplication().getSequencer().processDeSkew();
		} catch (Throwable t) { t.printStackTrace(); }

	}

	// Property Change Event handlers:
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		try {

			PropertyChangeSupport changes = getPropertyChange();
			if(changes != null) {
				changes.addPropertyChangeListener(listener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void firePropertyChange(String name, Object oldValue, Object newValue) {
		getPropertyChange().firePropertyChange(name, oldValue, newValue);
	}

	protected PropertyChangeSupport getPropertyChange() {

		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}

		return propertyChange;
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}

	/**
	 * Both hysteresis setters write to the same per-source DeskewData. They differ only in the
	 * event name, deskewHyst1 or deskewHyst2, so listeners can tell the first deskew source from
	 * the second.
	 */
	public void setHysteresis1(String source, double hysteresis) {

		double oldHyst = getHysteresis(source);

		if (oldHyst != hysteresis) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {

				sourceData.setHysteresis(hysteresis);				
				firePropertyChange("deskewHyst1", new Double(oldHyst), new Double(hysteresis));
			}				
		}
	}

	public void setHysteresis2(String source, double hysteresis) {

		double oldHyst = getHysteresis(source);

		if (oldHyst != hysteresis) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {

				sourceData.setHysteresis(hysteresis);				
				firePropertyChange("deskewHyst2", new Double(oldHyst), new Double(hysteresis));
			}				
		}
	}

	/**
	 * Same pattern as the hysteresis setters, firing deskewMid1 or deskewMid2.
	 */
	public void setMidRef1(String source, double midRef) {

		double oldMid = getMidRef(source);

		if (oldMid != midRef) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {

				sourceData.setMidRef(midRef);				
				firePropertyChange("deskewMid1", new Double(oldMid), new Double(midRef));
			}				
		}
	}

	public void setMidRef2(String source, double midRef) {

		double oldMid = getMidRef(source);

		if (oldMid != midRef) {

			DeskewData sourceData = (DeskewData) liveSources.get(source);
			if (null != sourceData) {

				sourceData.setMidRef(midRef);				
				firePropertyChange("deskewMid2", new Double(oldMid), new Double(midRef));
			}				
		}
	}

}
