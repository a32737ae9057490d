package tek.util.swing;

import javax.swing.SwingUtilities;

/**
 * Base of the program's background tasks. start() runs construct() on a new thread and keeps its
 * result; when construct() returns, finished() runs on the event dispatch thread, where
 * getValue() gives that result.
 */
public abstract class SwingWorker {
	private Object value;

/**
 * The work done off the event thread. Its result is what getValue() returns.
 */
public abstract Object construct();
/**
 * Runs on the event dispatch thread after construct() has returned.
 */
public void finished() {
}
protected synchronized Object getValue() {
	return value;
}
private synchronized void setValue(Object newValue) {
	value = newValue;
}
/**
 * Starts the worker thread.
 */
public void start() {
	Thread thread = new Thread(new Runnable() {
		public void run() {
			setValue(construct());
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					finished();
				}
			});
		}
	});
	thread.start();
}
}
