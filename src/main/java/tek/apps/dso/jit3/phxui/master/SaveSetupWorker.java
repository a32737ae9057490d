package tek.apps.dso.jit3.phxui.master;

import java.awt.Cursor;

import tek.util.swing.SwingWorker;

/**
 * A concurrent task used to run the time-consuming save setup task
 * off the single AWT/Swing event Dispatcher thread.
 * Used by the Jit3MasterPanel.<p>
 *
 */
class SaveSetupWorker extends SwingWorker {

	private final Jit3MasterPanel masterPanel;

	/**
	 * Default constructor.
	 */
	SaveSetupWorker(Jit3MasterPanel panel) {
		this.masterPanel = panel;
	}

	/** Blinks the status bar, shows the wait cursor and saves the state. */
	public Object construct() {
		try {
			// Blinking and the wait cursor start before saveState, so they stay visible for the
			// whole save; finished() undoes both.
			masterPanel.getStatusBar().startStatusBlink(" Save Setup");
			masterPanel.setCursor(
				Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// The result is TRUE when the save completes and FALSE when saving throws, so the
			// return value signals a failed save.
			masterPanel.getSaveRecallDispatcher().saveState();
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Boolean(false);
		}
		return new Boolean(true);
	}

	/** Restores the default cursor and stops the status bar blinking. */
	public void finished() {
		try {
			// Runs after construct whether or not the save threw, so the cursor and blink never
			// stay stuck on.
			masterPanel.setCursor(Cursor.getDefaultCursor());
			masterPanel.getStatusBar().stopStatusBlink();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
