/*
 * Translates oscilloscope source names among three spellings: full (Ch1, Ref1, Math1), compact
 * (Ch1, R1, M1) and instrument (C1, R1, M1). Four independent static lookups form two inverse
 * pairs: full to compact and back, and compact to instrument and back. A name therefore travels
 * full to compact to instrument and returns along the same path. Each lookup matches its twelve
 * names exactly and case-sensitively, keeps no state, and maps null or any other text to
 * "Invalid".
 */
package tek.apps.dso.jit3.util;

/**
 * To convert between Soure name used in various settings of TDSJitter Application.
 *
 */
public class SourceNameConverter
{
    /**
     * Turns a given source into the compressed format.
     *
     * @param sourceName
     */
    static public String getCompactSourceName( String sourceName )
    {
        // "Invalid" is the sentinel for both null and unrecognised input, so callers detect
        // failure by comparing against this text.
        final String NULL_SOURCE_NAME = "Invalid";
        // Null is tested first because equals is called on sourceName below and would throw
        // NullPointerException on null.
        if ( null == sourceName ) return NULL_SOURCE_NAME;
        String rChannelId = "";
        // Only full names are accepted here. Channel names keep their form, so "Ch2" gives "Ch2",
        // while "Math3" gives "M3". A compact name such as "R1" falls through to the final else
        // and gives "Invalid".
        if ( sourceName.equals("Ch1") )
            rChannelId = "Ch1";
        else if ( sourceName.equals("Ch2") )
            rChannelId = "Ch2";
        else if ( sourceName.equals("Ch3") )
            rChannelId = "Ch3";
        else if ( sourceName.equals("Ch4") )
            rChannelId = "Ch4";
        else if ( sourceName.equals("Ref1") )
            rChannelId = "R1";
        else if ( sourceName.equals("Ref2") )
            rChannelId = "R2";
        else if ( sourceName.equals("Ref3") )
            rChannelId = "R3";
        else if ( sourceName.equals("Ref4") )
            rChannelId = "R4";
        else if ( sourceName.equals("Math1") )
            rChannelId = "M1";
        else if ( sourceName.equals("Math2") )
            rChannelId = "M2";
        else if ( sourceName.equals("Math3") )
            rChannelId = "M3";
        else if ( sourceName.equals("Math4") )
            rChannelId = "M4";
        else
            rChannelId = NULL_SOURCE_NAME;

        // Every branch assigns, so the empty initial value is never returned; the result is a
        // compact name or the sentinel.
        return rChannelId;
    }

    /**
     * This function will translate a short source name
     * into a longer one for human readbility.
     *
     * @param sourceName
     * @return
     */
    static public String getFullSourceName( String sourceName )
    {
        final String NULL_SOURCE_NAME = "Invalid";
        if ( null == sourceName ) return NULL_SOURCE_NAME;
        String rChannelId = "";
        // Inverse of getCompactSourceName: "R4" gives "Ref4" and "M1" gives "Math1". A full-form
        // input such as "Ref4" is not recognised and gives "Invalid".
        if ( sourceName.equals("Ch1") )
            rChannelId = "Ch1";
        else if ( sourceName.equals("Ch2") )
            rChannelId = "Ch2";
        else if ( sourceName.equals("Ch3") )
            rChannelId = "Ch3";
        else if ( sourceName.equals("Ch4") )
            rChannelId = "Ch4";
        else if ( sourceName.equals("R1") )
            rChannelId = "Ref1";
        else if ( sourceName.equals("R2") )
            rChannelId = "Ref2";
        else if ( sourceName.equals("R3") )
            rChannelId = "Ref3";
        else if ( sourceName.equals("R4") )
            rChannelId = "Ref4";
        else if ( sourceName.equals("M1") )
            rChannelId = "Math1";
        else if ( sourceName.equals("M2") )
            rChannelId = "Math2";
        else if ( sourceName.equals("M3") )
            rChannelId = "Math3";
        else if ( sourceName.equals("M4") )
            rChannelId = "Math4";
        else
            rChannelId = NULL_SOURCE_NAME;

        return rChannelId;
    }

    /**
     * This function will translate a compact source name
     * (Ch1, R1, M1, ...) into the instrument form
     * (C1, R1, M1, ...).
     *
     * @param sourceName
     * @return
     */
    static public String getRGPIBSourceName( String sourceName )
    {
        final String NULL_SOURCE_NAME = "Invalid";
        if ( null == sourceName ) return NULL_SOURCE_NAME;
        String rChannelId = "";
        // Only the four channel names change, with "Ch1" becoming "C1"; reference and math names
        // pass through, so "R3" gives "R3". Input must be compact, so "Ref3" gives "Invalid".
        if ( sourceName.equals("Ch1") )
            rChannelId = "C1";
        else if ( sourceName.equals("Ch2") )
            rChannelId = "C2";
        else if ( sourceName.equals("Ch3") )
            rChannelId = "C3";
        else if ( sourceName.equals("Ch4") )
            rChannelId = "C4";
        else if ( sourceName.equals("R1") )
            rChannelId = "R1";
        else if ( sourceName.equals("R2") )
            rChannelId = "R2";
        else if ( sourceName.equals("R3") )
            rChannelId = "R3";
        else if ( sourceName.equals("R4") )
            rChannelId = "R4";
        else if ( sourceName.equals("M1") )
            rChannelId = "M1";
        else if ( sourceName.equals("M2") )
            rChannelId = "M2";
        else if ( sourceName.equals("M3") )
            rChannelId = "M3";
        else if ( sourceName.equals("M4") )
            rChannelId = "M4";
        else
            rChannelId = NULL_SOURCE_NAME;

        return rChannelId;
    }

    /**
     * This function will translate an instrument source name
     * (C1, R1, M1, ...) back into the compact form shown
     * in the UI (Ch1, R1, M1, ...).
     *
     * @param sourceName
     * @return
     */
    static public String getUISourceName( String sourceName )
    {
        final String NULL_SOURCE_NAME = "Invalid";
        if ( null == sourceName ) return NULL_SOURCE_NAME;
        String rChannelId = "";
        // Reverses getRGPIBSourceName: "C2" gives "Ch2", and R and M names come back unchanged. A
        // compact channel name such as "Ch2" is not accepted here and gives "Invalid".
        if ( sourceName.equals("C1") )
            rChannelId = "Ch1";
        else if ( sourceName.equals("C2") )
            rChannelId = "Ch2";
        else if ( sourceName.equals("C3") )
            rChannelId = "Ch3";
        else if ( sourceName.equals("C4") )
            rChannelId = "Ch4";
        else if ( sourceName.equals("R1") )
            rChannelId = "R1";
        else if ( sourceName.equals("R2") )
            rChannelId = "R2";
        else if ( sourceName.equals("R3") )
            rChannelId = "R3";
        else if ( sourceName.equals("R4") )
            rChannelId = "R4";
        else if ( sourceName.equals("M1") )
            rChannelId = "M1";
        else if ( sourceName.equals("M2") )
            rChannelId = "M2";
        else if ( sourceName.equals("M3") )
            rChannelId = "M3";
        else if ( sourceName.equals("M4") )
            rChannelId = "M4";
        else
            rChannelId = NULL_SOURCE_NAME;

        return rChannelId;
    }
}
