/*
 * Reports whether the primary high and low levels and a secondary waveform are required.
 */
package tek.apps.dso.jit3.interfaces;

public interface EdgeSelectorToSequencerInterface {
    public boolean isPrimaryInputVrefHighReqd();
    public boolean isPrimaryInputVrefLowReqd();
    public boolean isSecondaryWfmRequired();    
}
