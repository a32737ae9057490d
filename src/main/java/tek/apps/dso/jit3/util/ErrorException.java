package tek.apps.dso.jit3.util;

/**
 * Checked exception carrying only an optional message.
 */
public class ErrorException extends Exception {

    /**
     * Constructor for ErrorException.
     */
    public ErrorException() {
        super();
    }

    /**
     * Constructor for ErrorException.
     */
    public ErrorException(String s) {
        super(s);
    }

}
