/*
 * Contract for a wizard step that is doubly linked to its next and previous steps, reports a step
 * selection string and flags for skipping adjacent steps.
 */
package tek.apps.dso.jit3.phxui.wizard;

public interface WizardBackAndNextPanelInterface
{
    public WizardBackAndNextPanelInterface getNext();
    public WizardBackAndNextPanelInterface getBack();
    public String getStepSelection();
    public boolean isSkipNextStepFlagSet();
    public boolean isSkipBackStepFlagSet();
    public void setNext(WizardBackAndNextPanelInterface next);
    public void setBack(WizardBackAndNextPanelInterface back);
}
