/*
 * Queries, for the primary high, low and mid levels and the secondary mid level, whether each is
 * required and its slope String.
 */
package tek.apps.dso.jit3.interfaces;

public interface EdgeSelectorToDWAMInterface {
    public String getPrimaryInputVrefHighSlope();
    public String getPrimaryInputVrefLowSlope();
    public String getPrimaryInputVrefMidSlope();
    public String getSecondaryInputVrefMidSlope();
    public boolean isPrimaryInputVrefHighReqd();
    public boolean isPrimaryInputVrefLowReqd();
    public boolean isPrimaryInputVrefMidReqd();
    public boolean isSecondaryInputVrefMidReqd();
    
}
