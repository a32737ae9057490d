package tek.apps.dso.jit3.meas;

import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.EdgeSelectorToDWAMInterface;
import tek.apps.dso.jit3.interfaces.EdgeSelectorToSequencerInterface;

/**
 * This class selects proper edges based upon Measurement requirements.
 * These requirements are expressed in terms of what edges are required,
 * not in terms of how those edges are cached by the DIGITIZERS.
 */
public class EdgeSelector implements EdgeSelectorToDWAMInterface, EdgeSelectorToSequencerInterface
{
	/**
	 * Single shared instance, created lazily by getEdgeSelector().
	 */
	protected static EdgeSelector aSelector;

	/**
	 * Each code is a bit set built from the PRIMARY_* and SECONDARY_MASK flags: 0x02 is high, 0x04
	 * is primary mid, 0x08 is low and 0x01 is secondary mid.
	 */
	private static final byte HIGH_NAME = 0x02;

	/**
	 * Every name in this group needs only the primary mid level.
	 */
	private static final byte CF_NAME = 0x04;
	private static final byte DF_NAME = 0x04;
	private static final byte CP_NAME = 0x04;
	private static final byte DP_NAME = 0x04;
	private static final byte CCP_NAME = 0x04;
	private static final byte NCP_NAME = 0x04;
	private static final byte PCCD_NAME = 0x04;
	private static final byte NCCD_NAME = 0x04;
	private static final byte PDC_NAME = 0x04;
	private static final byte NDC_NAME = 0x04;
	private static final byte PW_NAME = 0x04;
	private static final byte NW_NAME = 0x04;
	private static final byte TIE_NAME = 0x04;	
    private static final byte DTIE_NAME = 0x04;	
    private static final byte CRVT_NAME = 0x04;	
    private static final byte DPLL_NAME = 0x04;	

	/**
	 * 0x05 is PRIMARY_MID plus SECONDARY_MASK, so these names need the mid level on both inputs.
	 * They also make isSecondaryWfmRequired() true.
	 */
	private static final byte SU_NAME = 0x05;
	private static final byte HOLD_NAME = 0x05;
	private static final byte TCO_NAME = 0x05;
	private static final byte CDJ_NAME = 0x05;
    private static final byte SKEW_NAME = 0x05;	

	private static final byte LOW_NAME = 0x08;	

	/**
	 * 0x0A is high plus low, the same value as PRIMARY_HIGH_LOW. FALL_NAME has the same value.
	 */
	private static final byte RISE_NAME = 0x0A;
	private static final byte FALL_NAME = 0xA;
	
	private byte requiredEdges;

	public static final byte PRIMARY_HIGH = 0x02; // Slope does not matter.
	public static final byte PRIMARY_MID = 0x04; // Slope does not matter.
	public static final byte PRIMARY_LOW = 0x08; // Slope does not matter.
	public static final byte PRIMARY_HIGH_LOW = 0x0A; // Slope does not matter.
	/**
	 * Covers the high, mid and low bits. The 0x01 bit is reserved for the secondary input.
	 */
	public static final byte PRIMARY_MASK = 0x0E;

	public static final byte SECONDARY_MASK = 0x01;
	public static final byte PRIMARY_SECONDARY_MID = 0x05;
	
	private static final byte CPLL_NAME = 0x04;

/**
 * Constructor for EdgeSelector.
 */
private EdgeSelector()
{
	super();
	
	// No level is required until computeEdgeRequirement() runs.
	requiredEdges = 0x00;
}

/**
 * Examine the current Measurement list and determine what edges are required.
 * The Measurement requirements are expressed in terms of what edges are required,
 * not in terms of how those edges are cached by the DIGITIZERS.
 */
private void computeEdgeRequirement()
{
	// Examine the Measurement requirements.
	Vector measList = getSelectedMeasurements();
	// The requirement is rebuilt from scratch on each query. An empty list leaves 0x00, so no
	// level is required.
	measList.trimToSize();
	byte edgesReqd = 0x00;
	Enumeration e = measList.elements();
	while (e.hasMoreElements())
	{
		int e2 = 0;
		JIT3Algorithm measurement = (JIT3Algorithm) e.nextElement();
		String algoName = measurement.getName();
		// Prefixes are tested in order and the first match wins. A name with no matching prefix
		// contributes 0.
		if (algoName.startsWith("CF") == true) e2 = CF_NAME;
		else
		if (algoName.startsWith("DF") == true) e2 = DF_NAME;
		else	
		// Per-Cycle
		if (algoName.startsWith("CP") == true) e2 = CP_NAME;
		else
		if (algoName.startsWith("DP") == true) e2 = DP_NAME;
		else
		if (algoName.startsWith("CCP") == true) e2 = CCP_NAME;
		else
		if (algoName.startsWith("NCP") == true) e2 = NCP_NAME;
		else
		if (algoName.startsWith("PCCD") == true) e2 = PCCD_NAME;
		else
		if (algoName.startsWith("NCCD") == true) e2 = NCCD_NAME;
		else
		if (algoName.startsWith("PDC") == true) e2 = PDC_NAME;
		else
		if (algoName.startsWith("NDC") == true) e2 = NDC_NAME;
		else
		if (algoName.startsWith("PW") == true) e2 = PW_NAME;
		else
		if (algoName.startsWith("NW") == true) e2 = NW_NAME;
		else
		// Edge-Select
		if (algoName.startsWith("RISE") == true) e2 = RISE_NAME;
		else
		if (algoName.startsWith("FALL") == true) e2 = FALL_NAME;
		else
		// State-Select
		if (algoName.startsWith("HIGH") == true) e2 = HIGH_NAME;
		else
		// Voltage
		if (algoName.startsWith("LOW") == true) e2 = LOW_NAME;

		// Setup/Hold
		else
		if (algoName.startsWith("SU") == true) e2 = SU_NAME;
		else
		if (algoName.startsWith("HOLD") == true) e2 = HOLD_NAME;
		else
		if (algoName.startsWith("TCO") == true) e2 = TCO_NAME;
		else
		if (algoName.startsWith("CDJ") == true) e2 = CDJ_NAME;
        else                
        if (algoName.startsWith("SKEW") == true) e2 = SKEW_NAME;
		else
		if (algoName.startsWith("TIE") == true) e2 = TIE_NAME;	
		else
		if (algoName.startsWith("DTIE") == true) e2 = DTIE_NAME;	
		
		else
		if (algoName.startsWith("CRVT") == true && JIT3App.getApplication().isPro()) e2 = CRVT_NAME;

		// OR-ing accumulates every level any measurement needs. For example, RISE (0x0A) together
		// with SU (0x05) gives 0x0F.
		edgesReqd |= e2;
		}	// While
	setRequiredEdges(edgesReqd);
}


/**
 * Return the one and only instance of this class.
 */
synchronized public static EdgeSelector getEdgeSelector()
{
	// Synchronized, so concurrent first callers share a single instance.
	if (aSelector == null)
	{
		aSelector = new EdgeSelector();
	}

	return aSelector;
}

/**
 * Slope to supply for the primary input high reference level.
 * @return always "Both".
 */
public String getPrimaryInputVrefHighSlope()
{
	
	// Slope is always "Both", whatever the measurement list contains.
	return "Both";
}

/**
 * Slope to supply for the primary input low reference level.
 * @return always "Both".
 */
public String getPrimaryInputVrefLowSlope()
{
	
	return "Both";
}

/**
 * Slope to supply for the primary input mid reference level.
 * @return always "Both".
 */
public String getPrimaryInputVrefMidSlope()
{

	return "Both";
}

/**
 * Get the current requiredEdges value.
 * @return the current requiredEdges value.  */
private byte getRequiredEdges()
{
	return requiredEdges;
}

/**
 * Slope to supply for the secondary input mid reference level.
 * @return always "Both".
 */
public  String getSecondaryInputVrefMidSlope()
{
	return "Both";
}

/**
 * Gets a list of selected measurements.
 */
private Vector getSelectedMeasurements()
{
	return JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
}

/**
 * Determine whether the primary input high must be displayed.
 * This method takes no parameters because computeEdgeRequirement() automatically
 * scans through the list of enabled measurements which must be
 * completely determined BEFORE this method queries.
 * @return true if the VREF HIGH must be provided, false if not.
 */
public boolean isPrimaryInputVrefHighReqd()
{
	boolean isVrefReqd = false;
	// Each is*Reqd query rescans the selected measurements, so the answer always reflects the
	// current list.
	computeEdgeRequirement();
	if ((getRequiredEdges() & HIGH_NAME) != 0x00)
		isVrefReqd = true;
	
	return isVrefReqd;

}

/**
 * Determine whether the primary input low must be displayed.
 * This method takes no parameters because computeEdgeRequirement() automatically
 * scans through the list of enabled measurements which must be
 * completely determined BEFORE this method queries.
 * @return true if the VREF LOW must be provided, false if not.
 */
public boolean isPrimaryInputVrefLowReqd()
{
	boolean isVrefReqd = false;
	computeEdgeRequirement();
	if ((getRequiredEdges() & LOW_NAME) != 0x00)
		isVrefReqd = true;
	
	return isVrefReqd;
}

/**
 * Determine whether the primary input mid must be displayed.
 * This method takes no parameters because computeEdgeRequirement() automatically
 * scans through the list of enabled measurements which must be
 * completely determined BEFORE this method queries.
 * @return true if the VREF MID must be provided, false if not.
 */
public boolean isPrimaryInputVrefMidReqd()
{
	boolean isVrefReqd = false;
	computeEdgeRequirement();
	if ((getRequiredEdges() & PRIMARY_MID) != 0x00)
		isVrefReqd = true;

	return isVrefReqd;
}

/**
 * Determine whether the secondary input mid must be displayed.
 * This method takes no parameters because computeEdgeRequirement() automatically
 * scans through the list of enabled measurements which must be
 * completely determined BEFORE this method queries.
 * @return true if the VREF MID must be provided, false if not.
 */
public boolean isSecondaryInputVrefMidReqd()
{
	boolean isVrefReqd = false;
	computeEdgeRequirement();
	// Only the 0x05 names set this bit: SU, HOLD, TCO, CDJ and SKEW.
	if ((getRequiredEdges() & SECONDARY_MASK) != 0x00)
		isVrefReqd = true;

	return isVrefReqd;
}

/**
 * isSecondaryWfmRequired
 * @return true if the secondary waveform is required.
 */
public boolean isSecondaryWfmRequired()
{
	// True exactly when a secondary mid level is required.
	return isSecondaryInputVrefMidReqd();
}

/**
 * Set the current requiredEdges value.
 * @param newEdges The new value to which requiredEdges should be set.
 */
private void setRequiredEdges(byte newEdges)
{
	requiredEdges = newEdges;
}

/**
 * Gets edge to use for a given measurement, based upon measurement algorithm name.
 */
public byte getEdgeFor(JIT3Algorithm measurement)
{
    // Returns the level code for a single measurement, or 0 when no prefix matches. CPLL, DPLL and
    // CRVT get their codes only when isPro() is true. Otherwise CPLL and DPLL fall through to the
    // "CP" and "DP" prefixes (both 0x04), and CRVT gets 0.
    byte e2 = 0;
    String algoName = measurement.getName();
    if (algoName.startsWith("CF") == true) e2 = CF_NAME;
    else
        if (algoName.startsWith("DF") == true) e2 = DF_NAME;
        else	
            if (algoName.startsWith("CPLL") && JIT3App.getApplication().isPro()) e2 = CPLL_NAME;
            else	
                if (algoName.startsWith("DPLL") && JIT3App.getApplication().isPro()) e2 = DPLL_NAME;
                else	
                    // Per-Cycle
                    if (algoName.startsWith("CP") == true) e2 = CP_NAME;
                    else
                        if (algoName.startsWith("DP") == true) e2 = DP_NAME;
                        else
                            if (algoName.startsWith("CCP") == true) e2 = CCP_NAME;
                            else
                                if (algoName.startsWith("NCP") == true) e2 = NCP_NAME;
                                else
                                    if (algoName.startsWith("PCCD") == true) e2 = PCCD_NAME;
                                    else
                                        if (algoName.startsWith("NCCD") == true) e2 = NCCD_NAME;
                                        else
                                            if (algoName.startsWith("PDC") == true) e2 = PDC_NAME;
                                            else
                                                if (algoName.startsWith("NDC") == true) e2 = NDC_NAME;
                                                else
                                                    if (algoName.startsWith("PW") == true) e2 = PW_NAME;
                                                    else
                                                        if (algoName.startsWith("NW") == true) e2 = NW_NAME;
                                                        else
                                                            // Edge-Select
                                                            if (algoName.startsWith("RISE") == true) e2 = RISE_NAME;
                                                            else
                                                                if (algoName.startsWith("FALL") == true) e2 = FALL_NAME;
                                                                else
                                                                    // State-Select
                                                                    if (algoName.startsWith("HIGH") == true) e2 = HIGH_NAME;
                                                                    else
                                                                        // Voltage
                                                                        if (algoName.startsWith("LOW") == true) e2 = LOW_NAME;

                                                                        // Setup/Hold
                                                                        else
                                                                            if (algoName.startsWith("SU") == true) e2 = SU_NAME;
                                                                            else
                                                                                if (algoName.startsWith("HOLD") == true) e2 = HOLD_NAME;
                                                                                else
                                                                                    if (algoName.startsWith("TCO") == true) e2 = TCO_NAME;
                                                                                    else
                                                                                        if (algoName.startsWith("CDJ") == true) e2 = CDJ_NAME;
                                                                                        else                
                                                                                            if (algoName.startsWith("SKEW") == true) e2 = SKEW_NAME;
																							else
															                                 	if (algoName.startsWith("TIE") == true) e2 = TIE_NAME;			
                                   															else
															                                 	if (algoName.startsWith("DTIE") == true) e2 = DTIE_NAME;			
															                                else if (algoName.startsWith("CRVT") == true && JIT3App.getApplication().isPro()) e2 = CRVT_NAME;


    return e2;
}
}
