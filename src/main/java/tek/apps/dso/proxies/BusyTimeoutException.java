package tek.apps.dso.proxies;

/**
 * Thrown when the instrument still reports BUSY after the allowed time.
 */
public class BusyTimeoutException extends Exception {

	public BusyTimeoutException(String message) {
		super(message);
	}
}
