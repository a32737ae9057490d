package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;

/**
 * The owner of a general purpose knob. The application bridge registers it for its property
 * changes while it owns the knob and tells it when the knob passes to another owner.
 */
public interface GPKnobOwner extends PropertyChangeListener {

	public void releaseKnob();
}
