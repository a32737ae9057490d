/*
 * Checked exception for failures in plot classes. JIT3TransferFunction catches it and treats it as
 * non-fatal.
 */
package tek.apps.dso.jit3.plots;

/**
 *  Exceptions related to {@link Plot} classes
 */
public class PlotException extends Exception
{

    /**
     * Constructor.
     */
    public PlotException()
    {
        super();
    }
    
    public PlotException(String message)
    {
        super(message);
    }
    
    public PlotException(Throwable cause)
    {
        super(cause);
    }
    
    public PlotException(String message, Throwable cause)
    {
        super(message,cause);
    }

}
