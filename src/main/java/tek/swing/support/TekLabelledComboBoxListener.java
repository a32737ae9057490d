package tek.swing.support;

import java.util.EventObject;

/**
 * Listener for a selection in a TekLabelledComboBox. The event source is the inner combo box.
 */
public interface TekLabelledComboBoxListener extends java.util.EventListener {
	void actionPerformed(EventObject event);
}
