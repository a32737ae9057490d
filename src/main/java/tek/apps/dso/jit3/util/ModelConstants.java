/*
 * Shared size limits and byte identifiers; classes that implement the interface use them
 * unqualified, since interface fields are implicitly public, static and final.
 */
package tek.apps.dso.jit3.util;

public interface ModelConstants
{

    static final int MAX_BUFFER_LENGTH = 1000000;

    /**
     * MAX_NUMBER_OF_EDGES The biggest amount of edges expected
     */
    static final int MAX_NUMBER_OF_EDGES = 8000000;
    static final int MAX_TIMETREND_WFM_LENGTH = 8000000;
    static final int MAX_SPECTRUM_WFM_LENGTH = 2000000;

    static final byte PRIMARY_ID = (byte) 0x65;
    static final byte SECONDARY_ID = (byte)0x66;
    static final byte QUALIFIER_ID = (byte) 0x67;


    static final int ClockRjDjScale=500;


    static final int MAX_ACQ_SIZE = 1000000;

    static final int MAX_POP_SIZE = 1000000;

}
