package tek.apps.dso.proxies;

import java.util.Vector;

/**
 * System-level commands of the scope.
 */
public interface ScopeSystemInterface {

	/**
	 * Runs an autoset and waits until the scope is no longer busy.
	 */
	public void autoset(Vector channels);

	/**
	 * Rings the bell of the scope.
	 */
	public void setBell();

	/**
	 * Turns the verbose (long header) form of query replies on or off.
	 */
	public void setVerbose(boolean verbose);
}
