package tek.apps.dso.proxies;

/**
 * Thrown when the instrument reports events after a source is turned on, so the source can not
 * be used.
 */
public class SourceInvalidException extends Exception {

	public SourceInvalidException(String message) {
		super(message);
	}
}
