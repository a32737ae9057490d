package tek.util.swing;

import java.util.EventObject;

/**
 * Listener for the start toggle button of the sequencer control panel.
 */
public interface SequencerControlPanel2Listener extends java.util.EventListener {
	void startToggleButtonAction_actionPerformed(EventObject event);
}
