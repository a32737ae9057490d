package tek.api.gpib;

/**
 * Thrown by GpibBus.checkGpibErrors() when the driver status has ERR set. Unchecked, since the bus
 * wrappers declare no throws clause.
 */
public class GpibErrorException extends RuntimeException {

    public GpibErrorException() {
        super();
    }

    public GpibErrorException(String message) {
        super(message);
    }
}
