package tek.apps.dso.jit3.swing.util;

import tek.util.swing.SwingWorker;

/**
 * Shows a JIT2MsgBox from a thread other than the event dispatch thread: the box is built in
 * finished(), on the event thread.
 */
public class JIT2MsgBoxWorker extends SwingWorker {
	private final String message;
	private final String title;

	public JIT2MsgBoxWorker(String message, String title) {
		super();
		this.message = message;
		this.title = title;
	}

	/**
	 * Nothing is computed in the background; returns null.
	 */
	public Object construct() {
		return null;
	}

	/**
	 * Builds the box, which shows itself.
	 */
	public void finished() {
		new JIT2MsgBox(message, title);
	}
}
