package tek.apps.dso.jit3.util;

/**
 * WarningException - Exception used to report a warning condition.
 *
 */
public class WarningException extends java.lang.Exception
{
    /**
     * Default constructor.
     */
    public WarningException()
    {
	    // No message is given, so getMessage() returns null.
	    super();
    }

    /**
     * WarningException - Creates the exception with the given message.
     *
     */
    public WarningException(String errorString)
    {
	super(errorString);
    }

}
