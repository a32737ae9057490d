package tek.apps.dso.proxies;

import java.util.Enumeration;
import java.util.Vector;

/**
 * WatchdogDispatcher is a singleton that executes Watchdogs which have been registered with it.
 * 
 */
public class WatchdogDispatcher {
	private static WatchdogDispatcher dispatcher = null;
	private Vector watchdogs = null;
	
	/**
	 * Constructor for WatchdogDispatcher.
	 */
	protected WatchdogDispatcher() {
		super();
		this.initialize();
	}
	
	/**
	 * Add the specified watchdog.
	 * <P>If this watchdog hasn't been added yet (not a member of Watchdogs), then add it.
	 * @param watchdog
	 */
	public void addWatchdog(Watchdog watchdog) {
		// Vector.contains uses equals, which Watchdog does not override, so only the same instance
		// is skipped. Two watchdogs with an equal trait are both kept.
		if ( ! this.getWatchdogs().contains(watchdog) ) {
			this.getWatchdogs().addElement(watchdog);
		}
	}
	
	/**
	 * Dispatch the registered watchdogs
	 * <P>Tell each registered watchdog to execute.
	 */
	public void dispatchWatchdogs() {
		// Watchdogs run in registration order, one after another on the caller's thread.
		if ( false == this.getWatchdogs().isEmpty() ) {
			Enumeration elements = this.getWatchdogs().elements();
			while(elements.hasMoreElements()) {
				((Watchdog)elements.nextElement()).execute();
			}
		}
	}
	
	/**
	 * Lazy getter for Dispatcher.
	 * 
	 * @return Dispatcher
	 */
	public static WatchdogDispatcher getDispatcher() {
		// The first call creates the shared instance with an empty watchdog list; later calls
		// return that same instance.
		if ( null == dispatcher) {
			dispatcher = new WatchdogDispatcher();
		}
		return dispatcher;
	}
	
	/**
	 * Accessor for Watchdogs.
	 *
	 * @return Watchdogs as a Vector
	 */
	protected Vector getWatchdogs() {
		return watchdogs;
	}
	
	/**
	 * Initialize the Dispatcher
	 */
	protected void initialize() {
		this.setWatchdogs(new Vector());
	}
	
	/**
	 * Remove the specified watchdog.
	 * @param watchdog
	 */
	public void removeWatchdog(Watchdog watchdog) {
		this.getWatchdogs().removeElement(watchdog);
	}
	
	/**
	 * Mutator for Dispatcher.
	 *
	 * @param dispatcher The Dispatcher to set.
	 */
	protected void setDispatcher(WatchdogDispatcher dispatcher) {
		// Replaces the instance that getDispatcher hands out to every caller, though this is an
		// instance method.
		WatchdogDispatcher.dispatcher = dispatcher;
	}
	
	/**
	 * Mutator for Watchdogs.
	 *
	 * @param watchdogs The Watchdogs to set.
	 */
	protected void setWatchdogs(Vector watchdogs) {
		this.watchdogs = watchdogs;
	}
}
