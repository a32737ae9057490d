/*
 * Setters matching the edge selector queries: for the primary high, low and mid levels and the
 * secondary mid level, each takes an edge type String and an int length.
 */
package tek.apps.dso.jit3.interfaces;

public interface MMToDWAMInterface {
    void setPrimaryInputVrefHighEdgeType(java.lang.String edgeType);
    void setPrimaryInputVrefHighLength(int length);
    void setPrimaryInputVrefLowEdgeType(java.lang.String edgeType);
    void setPrimaryInputVrefLowLength(int length);
    void setPrimaryInputVrefMidEdgeType(java.lang.String edgeType);
    void setPrimaryInputVrefMidLength(int length);
    void setSecondaryInputVrefMidEdgeType(java.lang.String edgeType);
    void setSecondaryInputVrefMidLength(int length);
}
