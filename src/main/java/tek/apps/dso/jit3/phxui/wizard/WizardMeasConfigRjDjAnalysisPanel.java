/*
 * Shows a titled "Data Pattern" panel where the user picks an Arbitrary or a Repeating pattern
 * and, for Repeating, a pattern length. A click on either radio button enables or disables the
 * length input and rebuilds a comma-separated summary in stepSelection. The same click writes the
 * RjDj flag, the pattern type and the length to the object returned by WizardModel.getInstance(),
 * then fires a "stepSelection" property change that carries the summary. Child components are
 * built lazily by their getters and placed by jbInit, which the constructor runs. getStepSelection
 * runs the same rebuild, so reading the summary also updates the model.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekLabelledPanelNoSpace;

/**
 * Most methods catch their own exceptions, print the method name and message to standard output,
 * and pass the exception to handleException. A failure therefore never reaches the caller, and the
 * panel is left in whatever partial state it reached.
 */
public class WizardMeasConfigRjDjAnalysisPanel extends TekLabelledPanelNoSpace {
  /**
   * Layout of the panel itself, which stacks the three children in one column.
   */
  private GridBagLayout thisGridBagLayout = new GridBagLayout();
  /**
   * Installed as the layout of the pattern length input component, not of this panel.
   */
  private GridBagLayout patternLengthGridBagLayout = new GridBagLayout();
  /**
   * Holds both radio buttons so that selecting one deselects the other; jbInit fills it after
   * adding the buttons.
   */
  private ButtonGroup dataPatternButtonGroup = new ButtonGroup();
  /**
   * Created on first use by getPropertyChange, with this panel as the event source.
   */
  private PropertyChangeSupport propertyChange;
  /**
   * Summary text such as "TIE, RjDj, Arbitrary", cleared and rebuilt on each
   * updateSelectionAndModelState call and sent as the new value of the stepSelection event.
   */
  private StringBuffer stepSelection = new StringBuffer();
  private JRadioButton arbitraryRadioButton = null;
  private JRadioButton repeatingRadioButton = null;
  private TekLabelledNumericInput patternLengthValueFromTekLabelledNumericInput = null;
  
  /**
   * Default constructor.
   */
  public WizardMeasConfigRjDjAnalysisPanel() {
    super();
    try {
      // If layout fails, the exception is printed and the panel is still returned, possibly
      // without some children.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Main method to test this panel class.
   */
  public static void main(String[] args) {
    try {
      UIManager.getLookAndFeel();
      // Installs the Phoenix look and feel before any component is created, so the panel's buttons
      // get their UI delegates from it.
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());
      JFrame frame = new JFrame();
      WizardMeasConfigRjDjAnalysisPanel panel = new WizardMeasConfigRjDjAnalysisPanel();
      panel.setSize(new Dimension(170,140));
      frame.setContentPane(panel);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      // pack sizes the frame from the panel's preferred size of 170 by 140.
      frame.pack();
      frame.show();
    }
    catch(Throwable e) {
      e.printStackTrace(System.out);
    }
  }

  /**
   * Lays out the panel components.
   */
  private void jbInit() throws Exception {
    try {
      setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
      setMinimumSize(new Dimension(170,140));
      setPreferredSize(new Dimension(170,140));
      setToolTipText("");
      setTitle("Data Pattern");
      setLayout(thisGridBagLayout);
      // Rows are set by gridy, not by the order of the add calls: Arbitrary is row 0, Repeating
      // row 1 and the length input row 2. Spare height is shared in the ratio 0.25 : 0.25 : 0.33,
      // so the input row grows most.
      add(getPatternLengthValueFromTekLabelledNumericInput(),
          new GridBagConstraints(0, // gridx
                                 2, // gridy
                                 1, // gridwidth
                                 1, // gridheight,
                                 1.0, // weightx
                                 0.33, // weighty
                                 GridBagConstraints.CENTER, // anchor
                                 GridBagConstraints.BOTH, // fill
                                 new Insets(2,2,2,2), // insets - top left bottom right
                                 0, // ipadx
                                 0)); // ipady
      add(getRepeatingRadioButton(),
          new GridBagConstraints(0, // gridx
                                 1, // gridy
                                 1, // gridwidth
                                 1, // gridheight,
                                 1.0, // weightx
                                 0.25, // weighty
                                 GridBagConstraints.WEST, // anchor
                                 GridBagConstraints.BOTH, // fill
                                 new Insets(2,2,2,2), // insets - top left bottom right
                                 0, // ipadx
                                 0)); // ipady
      add(getArbitraryRadioButton(),
          new GridBagConstraints(0, // gridx
                                 0, // gridy
                                 1, // gridwidth
                                 1, // gridheight,
                                 1.0, // weightx
                                 0.25, // weighty
                                 GridBagConstraints.WEST, // anchor
                                 GridBagConstraints.BOTH, // fill
                                 new Insets(2,2,2,2), // insets - top left bottom right
                                 0, // ipadx
                                 0)); // ipady
      // The getters return the cached instances that were just added, so the group and the layout
      // refer to the same two buttons.
      dataPatternButtonGroup.add(getRepeatingRadioButton());
      dataPatternButtonGroup.add(getArbitraryRadioButton());
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".jbInit(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }
  
  /**
   * Enabling also resets the choice to Arbitrary and disables the pattern length input.
   * setSelected fires no ActionEvent, so neither WizardModel nor listeners are updated here; that
   * waits for the next updateSelectionAndModelState. Disabling also disables the radio buttons
   * and the pattern length input.
   */
  public void setEnabled(boolean bool) {
    try {
      if(bool) {
        super.setEnabled(bool);
        getArbitraryRadioButton().setEnabled(true);
        getArbitraryRadioButton().setSelected(true);
        getRepeatingRadioButton().setEnabled(true);
        // The length applies only to Repeating, so it is switched off to match the Arbitrary
        // choice just made.
        getPatternLengthValueFromTekLabelledNumericInput().setEnabled(false);
      }
      else {
        super.setEnabled(bool);
      }
      // Runs for both branches so that the changed enabled states show at once.
      validate();
      repaint();
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".setEnable: " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }

  protected JRadioButton getArbitraryRadioButton() {
    try {
      // Built only once; later calls return the cached button, so the action listener is attached
      // a single time.
      if(null == arbitraryRadioButton) {
        arbitraryRadioButton = new JRadioButton();
        arbitraryRadioButton.setEnabled(true);
        arbitraryRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
        arbitraryRadioButton.setMinimumSize(new Dimension(109,25));
        arbitraryRadioButton.setPreferredSize(new Dimension(109, 25));
        arbitraryRadioButton.setOpaque(false);
        arbitraryRadioButton.setContentAreaFilled(false);
        arbitraryRadioButton.setFocusPainted(false);
        arbitraryRadioButton.setText("Arbitrary");
        // Arbitrary starts selected, and updateSelectionAndModelState reports that choice until
        // the user clicks Repeating.
        arbitraryRadioButton.setSelected(true);
        arbitraryRadioButton.addActionListener((new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            arbitraryRadioButton_actionPerformed(e);
          }
        }));
      }
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".getArbitraryRadioButton: " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
    return arbitraryRadioButton;
  }

  /**
   * This method initializes the repeatingRadioButton component.
   */
  protected JRadioButton getRepeatingRadioButton() {
    try {
      // Same lazy pattern as the Arbitrary button, but this button starts unselected, so the group
      // begins with Arbitrary chosen.
      if(null == repeatingRadioButton) {
        repeatingRadioButton = new JRadioButton();
        repeatingRadioButton.setEnabled(true);
        repeatingRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
        repeatingRadioButton.setMinimumSize(new Dimension(109,25));
        repeatingRadioButton.setOpaque(false);
        repeatingRadioButton.setPreferredSize(new Dimension(109, 25));
        repeatingRadioButton.setContentAreaFilled(false);
        repeatingRadioButton.setFocusPainted(false);
        repeatingRadioButton.setText("Repeating");
        repeatingRadioButton.setSelected(false);
        repeatingRadioButton.addActionListener((new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            repeatingRadioButton_actionPerformed(e);
          }
        }));
      }
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".getRepeatingRadioButton: " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
    return repeatingRadioButton;
  }
  
  /**
   * This method returns the patternLengthValueFromTekLabelledNumericInput component.
   */
  protected TekLabelledNumericInput getPatternLengthValueFromTekLabelledNumericInput() {
    try {
      if(null == patternLengthValueFromTekLabelledNumericInput) {
        patternLengthValueFromTekLabelledNumericInput = new TekLabelledNumericInput();
        patternLengthValueFromTekLabelledNumericInput.setLayout(patternLengthGridBagLayout);
        patternLengthValueFromTekLabelledNumericInput.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        patternLengthValueFromTekLabelledNumericInput.setMinimumSize(new Dimension(119,61));
        patternLengthValueFromTekLabelledNumericInput.setPreferredSize(new Dimension(119, 61));
        patternLengthValueFromTekLabelledNumericInput.setName("ValueOfNNumericInput");
        // Starts disabled because Arbitrary is the initial choice; the Repeating handler enables
        // it.
        patternLengthValueFromTekLabelledNumericInput.setEnabled(false);
        patternLengthValueFromTekLabelledNumericInput.setTitle("Pattern Len");
        int mode = 1;
        patternLengthValueFromTekLabelledNumericInput.setDesiredMPKnob(mode);
        // Sets up a knob model with unit " UI", resolution 1.0, bounds 2 to 1,000,000 and a
        // starting value of 2. That starting value matches the length the Arbitrary branch stores.
        KnobControllerModel knobModel = new KnobControllerModel();
        knobModel.setUnits(" UI");
        knobModel.setResolution(1.0);
        knobModel.setMinimumValue(2.0);
        knobModel.setMaximumValue(1000000.0);
        knobModel.setValue(2.0);
        patternLengthValueFromTekLabelledNumericInput.setModel(knobModel);
      }
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".patternLengthValueFromTekLabelledNumericInput: " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
    return patternLengthValueFromTekLabelledNumericInput;
  }

  private void arbitraryRadioButton_actionPerformed(ActionEvent e) {
    try {
      // Disable the tlni of knob length controls.
      getPatternLengthValueFromTekLabelledNumericInput().setEnabled(false);
      // The input is disabled before the model update, and the Arbitrary branch stores length 2
      // whatever value the input holds.
      updateSelectionAndModelState();
      // Because the old value is null, PropertyChangeSupport fires on every click, even when the
      // summary text is unchanged.
      getPropertyChange().firePropertyChange("stepSelection",null,stepSelection.toString());
    }
    catch(Exception ex) {
      System.out.println(getClass().getName() + ".arbitraryRadioButton_actionPerformed: " +
                         System.getProperty("line.separator") + ex.getMessage());
      handleException(ex);
    }
  }

  private void repeatingRadioButton_actionPerformed(ActionEvent e) {
    try {
      // The model update reads the input's current text and value. Enabling after the update lets
      // the user then edit the length for later reads.
      updateSelectionAndModelState();
      // Enable the tlni, so the user can set the pattern length.
      getPatternLengthValueFromTekLabelledNumericInput().setEnabled(true);
      getPropertyChange().firePropertyChange("stepSelection",null,stepSelection.toString());
    }
    catch(Exception ex) {
      System.out.println(getClass().getName() + ".repeatingRadioButton_actionPerformed: " +
                         System.getProperty("line.separator") + ex.getMessage());
      handleException(ex);
    }
  }

  /**
   * Accessor method for propertyChange.
   */
  private PropertyChangeSupport getPropertyChange() {
      // Lazy creation means removing a listener before any was added still has a support object to
      // work on.
      if (propertyChange == null)
        propertyChange = new PropertyChangeSupport(this);
      return propertyChange;
  }

  /**
   * Adds a listener for property changes.
   */
  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    try {
      PropertyChangeSupport propertyChangeSupport = getPropertyChange();
      if(propertyChangeSupport != null) {
        propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
      }
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".addPropertyChangeListener(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    try {
      // PropertyChangeSupport ignores a listener that was never added, so this is harmless in that
      // case.
      getPropertyChange().removePropertyChangeListener(propertyChangeListener);
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".removePropertyChangeListener(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }
  
  public void updateSelectionAndModelState() {
    try {
      // Clears the buffer first so each call produces one summary instead of adding to the
      // previous one.
      deleteStepSelection();
      if(getArbitraryRadioButton().isSelected()) {
        setStepSelection("TIE");
        setStepSelection(", ");
        setStepSelection("RjDj");
        setStepSelection(", ");
        setStepSelection("Arbitrary");
        // Both branches set the RjDj flag to true; only the pattern type and the length differ.
        WizardModel.getInstance().setRjDjProperty(true);
        WizardModel.getInstance().setDataPatternProperty("Arbitrary");
        WizardModel.getInstance().setPatternLengthProperty(2);
      }
      else if(getRepeatingRadioButton().isSelected()) {
        setStepSelection("TIE");
        setStepSelection(", ");
        setStepSelection("RjDj");
        setStepSelection(", ");
        setStepSelection("Repeating");
        setStepSelection(", ");
        setStepSelection("Pat Len:");
        // The summary takes the text field's text exactly as shown, placed directly after "Pat
        // Len:" with no space, while the stored length below comes from the knob model's numeric
        // value.
        setStepSelection(getPatternLengthValueFromTekLabelledNumericInput().getTextField().getText());
        WizardModel.getInstance().setRjDjProperty(true);
        WizardModel.getInstance().setDataPatternProperty("Repeating");
        // The double value is cast to int, which drops any fraction, for example 127.0 becomes
        // 127.
        int patLen = (int) getPatternLengthValueFromTekLabelledNumericInput().getModel().getValue();
        WizardModel.getInstance().setPatternLengthProperty(patLen);
      }
      else {
        // Reached only when neither button is selected; the buffer stays empty and no model
        // property is written.
        System.out.println(getClass().getName() + ".updateSelectionAndModelState(): Error! " +
                           "Expecting: Arbitrary or Repeating data pattern." +
                           System.getProperty("line.separator"));
      }
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }

  private void deleteStepSelection() {
    try {
      // Empties the buffer in place so the same StringBuffer object is reused across updates.
      stepSelection.delete(0, stepSelection.length());
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".deleteStepSelection(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }

  private void setStepSelection(String string) {
    try {
      // Appends without any separator, so callers add ", " pieces themselves.
      stepSelection.append(string);
    }
    catch(Exception e) {
      System.out.println(getClass().getName() + ".setStepSelection(): " +
                         System.getProperty("line.separator") + e.getMessage());
      handleException(e);
    }
  }
  
  public String getStepSelection() {
    // Reading the summary also rewrites the WizardModel properties from the current selection, so
    // it is not a side-effect-free getter.
    updateSelectionAndModelState();
    return stepSelection.toString();
  } 
 
  private void handleException(Throwable e) {
    // Only prints the stack trace; the calling method carries on after it returns.
    e.printStackTrace();
  }
}
