/*
 * Base for one named sequencer state: it holds its owning Sequencer and the state last reported
 * active, and offers empty activate and deactivate hooks.
 */
package tek.util;

public abstract class SequencerState {

  private Sequencer parent = null;
  private volatile SequencerState activeState = null;
  
  public void activate() {}  
  public void deactivate() {}
  public Sequencer getParent() { return parent; }
  protected boolean isActiveState() { return this.equals(activeState); }
  public void setParent(Sequencer newParent) { parent = newParent; }
  
  protected synchronized void setActiveState(SequencerState newActiveState) {
    this.activeState = newActiveState;
  }  
}
