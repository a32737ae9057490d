/*
 * Runs a small state machine of named SequencerState objects (Ready, Sequencing, Paused) and keeps
 * a sequencing mode, Single or Free Run by default, that decides what happens when a sequence
 * completes. Commands arrive either as sequencerMode and sequencerState property changes or as
 * direct calls, and each is forwarded to one of the registered state objects. Every state change
 * and mode change is announced as a property change. The mode is saved and recalled as a
 * [Sequencer] block, using the shared SaveRecallDispatcher's line parser.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Sequencer implements Programmable, SaveRecallObject {

  protected TDSPropertyChangeSupport propertyChange = new TDSPropertyChangeSupport(this);

  /**
   * States are keyed by name; only names put here by initializeStates can be activated.
   */
  private Hashtable states = new Hashtable(10);
  private volatile SequencerState activeState = null;
  private volatile String activeStateName = "";
  private volatile String sequencingMode;
  
  protected Vector validModeStrings;
  
  public Sequencer() {
    super();
    
    if (null != System.getProperties().getProperty("tekProgrammable")) {
      RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
    }    

    // init runs from the constructor, so a subclass override of initializeStates runs before that
    // subclass's own field initializers.
    init();
  }
  
  /**
   * An unknown name is logged and ignored, leaving the current state and name unchanged. The state
   * object is switched before the name, so the sequencerState event fires after the new state's
   * activate has run.
   */
  public synchronized void activateState(String newState) {
    if (getStates().containsKey(newState)) {
      setActiveState((SequencerState)getStates().get(newState));
      setActiveStateName(newState);
    } else {
      System.err.println("Attempted to activate invalid state named: " + newState);
    }
  }

  public void addPropertyChangeListener(PropertyChangeListener newListener) {
    propertyChange.addPropertyChangeListener(newListener); 
  }

  /**
   * Resumes from whichever pause state is current: the "PausedForAction" entry if that is the
   * active name, otherwise the "Paused" entry.
   */
  public void continueSequencing() {
    PauseState pauseState;
    if ("PausedForAction".equals(getActiveStateName()))
      pauseState = (PauseState)getStates().get("PausedForAction");
    else
      pauseState = (PauseState)getStates().get("Paused");
    
    pauseState.continueSequencing();
  }  

  public String defaultSettingString() {
    return "[Sequencer]\r\nMode=Single\r\n";
  }

  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    propertyChange.firePropertyChange(propertyName, oldValue, newValue); 
  }  
  protected synchronized SequencerState getActiveState() { return activeState; }
  public synchronized String getActiveStateName() { return activeStateName; }
  public Enumeration getSequenceEnumeration() { return new RangeEnumerator(1,1); }
  public synchronized String getSequencingMode() { return sequencingMode; }
  public Hashtable getStates() { return states; }
  /**
   * Built on first use. A list set through setValidModeStrings replaces it and then decides what
   * setSequencingMode accepts.
   */
  public Vector getValidModeStrings() {
    if (validModeStrings == null) {
      validModeStrings = new Vector();
      validModeStrings.addElement("Single");
      validModeStrings.addElement("Free Run");
    }
    
    return validModeStrings;
  }  

  public void init() {
    setSequencingMode("Single");
    initializeStates();  
  }  
  protected void initializeStates() {
    // Registers the three base states and starts in Ready, which fires the first sequencerState
    // event with an empty-string old value.
    getStates().put("Ready", new ReadyState(this));
    getStates().put("Sequencing", new SequencingState(this));    
    getStates().put("Paused", new PauseState(this));
    
    activateState("Ready");  
  }  
  public boolean isValidMode(String mode) {
    return getValidModeStrings().contains(mode);
  }

  /**
   * Does nothing in Ready; in any other state the request goes to the Sequencing state object.
   */
  public void pauseSequencing() {
    if (getActiveStateName().equals("Ready"))
      return;
      
    SequencingState sequencingState = 
      (SequencingState)getStates().get("Sequencing");
  
    sequencingState.pauseSequencing();  
  }  
  public void propertyChange(PropertyChangeEvent e) {
    String name = e.getPropertyName();
    String value;
    
    try {
      value = (String)e.getNewValue();
    
      // Only "Free Run" and "Single" are taken here, even if the valid list holds more. Anything
      // else re-announces the current mode under the name "sequencingMode".
      if (name.equals("sequencerMode")) {
        if (value.equals("Free Run") || value.equals("Single"))
          setSequencingMode(value);
        else
          firePropertyChange("sequencingMode",null,getSequencingMode());
      }
      else if (name.equals("sequencerState")) {
        // we get a sequencerState message for the state we are already
        // in. Let's do a check here if we really need to act on the message.
        String previousState = getActiveStateName();
        
        // A request for the state already active is ignored. "Sequencing" starts a new run from
        // Ready and resumes from any other state; an unknown value re-announces the current state
        // as "sequencingState".
        if (false == value.equals(previousState)) {
          if (value.equals("Ready"))
            stopSequencing();
          else if (value.equals("Paused"))
            pauseSequencing();
          else if (value.equals("Sequencing")) {
            if (getActiveStateName().equals("Ready"))
              startSequencing();
            else
              continueSequencing();
          } else {
            // invalid cmd string, or maybe an initialization string,
            // so just notify the view
            firePropertyChange("sequencingState",null,getActiveStateName());
          }
        }
      }
    }
    catch (Exception err) {return;}
  } // propertyChange
  public void recallFromReader(BufferedReader aReader) {
    String line = "",sequencingModeString;

    // The mark lets the reader be put back when the next block belongs to another object; reset
    // may fail if more than 500 characters are read before it.
    try {aReader.mark(500);}
    catch (IOException err) {
      System.err.println("Sequencer>>recallFromReader failed to mark Reader \n");
      return;
    }
    try {line = aReader.readLine();}
    catch (IOException err) {line = "";} 
    // Any line containing "Sequencer" is taken as this block's header. Otherwise the reader is
    // reset so the line stays for the next object.
    if (null == line || -1 == line.indexOf("Sequencer")) {
      // the block we got doesn't seem to be us. Reset stream, perform no
      // actions, and return
      try {aReader.reset();}
      catch (IOException err) {
        System.err.println("Sequencer>>recallFromReader failed to reset Reader \n");
      }
    } else {
      // we've got a section that is for us! Go ahead and read it ...
      sequencingModeString = SaveRecallDispatcher.getDispatcher().getStringFromReader(aReader);
      // A missing Mode line reads as "invalid" and falls back to Single. An unrecognised mode is
      // refused by setSequencingMode, which keeps the current one.
      if (sequencingModeString.equals("invalid"))
        sequencingModeString = "Single";
      setSequencingMode(sequencingModeString);
    }
  }
  public void removePropertyChangeListener(PropertyChangeListener newListener) {
    propertyChange.removePropertyChangeListener(newListener); 
  }
  public void resetMeasurement() {
  }
  public void saveToStream(DataOutputStream aDataOutputStream) { 
  	
    // Writes the same layout defaultSettingString gives, with CRLF line ends, e.g. "[Sequencer]"
    // then "Mode=Free Run".
    String valueString = "[" + "Sequencer" + "]" + "\r\n" +
    "Mode=" + getSequencingMode() + "\r\n";
    
    try {aDataOutputStream.writeBytes(valueString);}
    catch (IOException err) {
      System.err.println("Sequencer>>saveToStream failed to write settings \n");
    }
    return;
  }  

  /**
   * Free Run goes straight back to Sequencing for another pass; Single returns to Ready.
   */
  public void sequencingComplete() {
    if (getSequencingMode().equals("Free Run"))
      activateState("Sequencing");  
    else
      activateState("Ready");  
  }  

  /**
   * The old state is deactivated and told the new state; then the new state is told itself and
   * activated. As a result, the old state's isActiveState is false and the new one's is true by
   * the time activate runs.
   */
  protected synchronized void setActiveState(SequencerState newActiveState) {
    
    if (null != this.activeState) {
      this.activeState.deactivate();
      this.activeState.setActiveState(newActiveState);
    }
    
    this.activeState = newActiveState;
    this.activeState.setActiveState(newActiveState);
    
    this.activeState.activate();
  }
  protected synchronized void setActiveStateName(String newStateName) {
    String oldValue = this.activeStateName;
    this.activeStateName = newStateName;
    firePropertyChange("sequencerState",oldValue,newStateName);
  }  
  
  public void setSequencingMode(String newMode) {
    
    String oldValue = this.sequencingMode;
    
    // An invalid mode is not stored, yet the event still fires with the unchanged mode as its new
    // value.
    if (isValidMode(newMode)) {
      synchronized (this) {
          this.sequencingMode = newMode;
      }
    }
    
    firePropertyChange("sequencerMode",oldValue,this.sequencingMode);
    
  }  
  
  public void setValidModeStrings(Vector newArray) {
    validModeStrings = newArray;  
  }  
  /**
   * If the Ready state is still active afterwards, sequencerState "Ready" is announced again with
   * a null old value.
   */
  public void startSequencing() {
    ReadyState readyState = (ReadyState)getStates().get("Ready");
    readyState.startSequencing();
    
    if (readyState == getActiveState())
      firePropertyChange("sequencerState",null,"Ready");
  }  
  /**
   * Does nothing in Ready; in any other state the Sequencing state object handles the stop.
   */
  public void stopSequencing() {
    if (getActiveStateName().equals("Ready"))
      return;
      
    SequencingState sequencingState = 
      (SequencingState)getStates().get("Sequencing");
  
    sequencingState.stopSequencing();  
  }  

  /**
   * Names the two properties that propertyChange acts on.
   */
  public Vector submitPropertyNames() {
    Vector theReturnValue = new Vector();
    
    theReturnValue.addElement("sequencerMode");
    theReturnValue.addElement("sequencerState");
    return theReturnValue;
  }  
}
