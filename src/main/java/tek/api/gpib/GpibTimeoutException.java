package tek.api.gpib;

/**
 * Thrown by GpibBus.checkGpibErrors() when the driver status has TIMO set. Unchecked, since the bus
 * wrappers declare no throws clause.
 */
public class GpibTimeoutException extends RuntimeException {

    public GpibTimeoutException() {
        super();
    }

    public GpibTimeoutException(String message) {
        super(message);
    }
}
