/*
 * Builds a Swing panel for choosing a reference source, a target source, the edges and the time
 * range used to deskew them, and keeps these settings in step with the application's deskew input
 * module in both directions. Child components are created lazily by getter methods that cache them
 * in fields. jbInit places them, and initialize then wires the button listeners, sets default
 * selections, subscribes the panel to the deskew algorithm and the application notifier, and
 * builds the progress dialog. Button presses travel through IvjEventHandler and a connEtoC wrapper
 * to a handler that calls the input module. propertyChange copies outside deskew updates into the
 * controls and forwards knob "value" edits to the input module.
 */
package tek.apps.dso.jit3.phxui.utility;

import java.beans.PropertyChangeEvent;

import javax.swing.ButtonGroup;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.swing.util.DeskewComboBox;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements PropertyChangeListener so that one propertyChange method serves two kinds of source:
 * the knob models it registers with in the input getters, and the deskew algorithm and notifier it
 * registers with in initialize.
 */
public class DeskewPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener {

  private TekPushButton ivjapplyPushButton = null;
  private TekToggleButton ivjBothToggleButton = null;
  private TekLabelledPanel ivjEdgePanel = null;
  private TekToggleButton ivjFallToggleButton = null;
  private TekLabelledNumericInput ivjMaxInput = null;
  private TekLabelledNumericInput ivjMinInput = null;
  private TekLabelledPanel ivjRangePanel=null;
  private  TekToggleButton ivjRiseToggleButton=null;
  /**
   * Holds the Rise, Fall and Both toggle buttons so that selecting one deselects the other two;
   * getEdgePanel fills it.
   */
  private ButtonGroup radioGroup=new ButtonGroup();
  /**
   * The reference source selector; its current item is also the source name sent with MidInput1
   * and HistInput1 edits and passed first to performDeskew.
   */
  private DeskewComboBox ivjFromCombo = null;
  private TekLabelledPanel ivjFromPanel=null;
  /**
   * Hysteresis knob for the reference source; its model is told apart from HistInput2's in
   * propertyChange by object identity.
   */
  private TekLabelledNumericInput ivjHistInput1 = null;
  private TekLabelledNumericInput ivjHistInput2 = null;
  private TekLabelledNumericInput ivjMidInput1 = null;
  private TekLabelledNumericInput ivjMidInput2 = null;
  /**
   * The target source selector; its current item is sent with MidInput2 and HistInput2 edits and
   * passed second to performDeskew.
   */
  private DeskewComboBox ivjToCombo = null;
  private TekLabelledPanel ivjToPanel=null;
  private TekBlueWindowControlPushButton ivjSummaryPushButton = null;
  private javax.swing.JLabel ivjSpecifyLabel = null;
  /**
   * One shared listener for all five buttons; it dispatches on the event source.
   */
  private IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private TekLabel ivjFromSourceLabel = null;
  private TekLabel ivjFromSourceLabel1 = null;
  /**
   * Built when the panel is constructed and reused, so each Summary press refills and reshows the
   * same dialog instead of creating a new one.
   */
  private DeskewSummaryDialog mDeskewDialog = new DeskewSummaryDialog();
  /**
   * Stays null until initialize creates it; the deskewStart and deskewEnd events show and hide it.
   */
  private javax.swing.JDialog deskewMonitorDialog=null;

/**
 * Maps a button event to its connEtoC wrapper by comparing the source with each getter's cached
 * instance. The comparison works because each getter returns the same object on every call after
 * the first.
 */
private class IvjEventHandler implements java.awt.event.ActionListener {
  public void actionPerformed(java.awt.event.ActionEvent e) {
    // The checks are independent ifs rather than else-ifs, but a source can equal at most one
    // button, so at most one wrapper runs.
    if (e.getSource() == DeskewPanel.this.getSummaryPushButton())
      connEtoC1(e);
    if (e.getSource() == DeskewPanel.this.getapplyPushButton())
      connEtoC2(e);
    if (e.getSource() == DeskewPanel.this.getRiseToggleButton())
      connEtoC3(e);
    if (e.getSource() == DeskewPanel.this.getFallToggleButton())
      connEtoC4(e);
    if (e.getSource() == DeskewPanel.this.getBothToggleButton())
      connEtoC5(e);
  };
}
  /**
   * Creates the panel and builds its components.
   */
  public DeskewPanel() {
    // Only this constructor builds the component tree; the other three call only the JPanel
    // constructor and leave the panel empty, with no listeners.
    super();
    try {
      // jbInit must run before initialize: jbInit calls setSize(520, 196), and running it after
      // mapToXGA would overwrite the XGA-mapped panel size with the VGA one.
      jbInit();
      initialize();
    } catch (Throwable exception) {
      System.out.println(getClass().getName() + ".DeskewPanel:");

      handleException(exception);
    }
  }
  /**
   * @param isDoubleBuffered boolean
   */
  public DeskewPanel(boolean isDoubleBuffered) {
    // Builds no child components and wires no listeners, unlike the no-argument constructor.
    super(isDoubleBuffered);
  }
  /**
   * @param layout java.awt.LayoutManager
   */
  public DeskewPanel(java.awt.LayoutManager layout) {
    // Builds no child components and wires no listeners.
    super(layout);
  }
  /**
   * @param layout java.awt.LayoutManager
   * @param isDoubleBuffered boolean
   */
  public DeskewPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    // Builds no child components and wires no listeners.
    super(layout, isDoubleBuffered);
  }
  /**
   * Performs deskew between the selected reference and target sources.
   */
  private void applyPushButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    try {
      // Sends the two current selections, casting each to String, to the input module, reference
      // first and target second.
      JIT3App.getApplication().getDeskewInputModule().performDeskew((String)
                                                                    getFromCombo().getComboBox().getSelectedItem(),
                                                                    (String)getToCombo().getComboBox().getSelectedItem());
    } catch (Exception e) {
      handleException(e);
    }
  }
  /**
   * Selects both edges for deskew.
   */
  private void bothToggleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
  {
    try
    {
      // "Both" is one of the three edge names that propertyChange recognises when the module
      // reports "deskewEdge", so the names must stay matched on both sides.
      JIT3App.getApplication().getDeskewInputModule().setEdge("Both");
    }
    catch (Exception e)
    {
      handleException(e);
    }
  }
  /**
   * connEtoC1:  (SummaryPushButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewPanel.summaryPushButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
      // Catches Throwable so that a failure in the handler is printed instead of propagating into
      // the Swing event dispatch.
      summaryPushButton_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * connEtoC2:  (applyPushButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewPanel.applyPushButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      // Wraps the apply handler in the same catch-and-print pattern as the other wrappers.
      applyPushButton_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * connEtoC3:  (RiseToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewPanel.riseToggleButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
      // Wraps the Rise handler in the same catch-and-print pattern.
      riseToggleButton_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * connEtoC4:  (FallToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewPanel.fallToggleButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
      // Wraps the Fall handler in the same catch-and-print pattern.
      fallToggleButton_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * connEtoC5:  (BothToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewPanel.bothToggleButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC5(java.awt.event.ActionEvent arg1) {
    try {
      // Wraps the Both handler in the same catch-and-print pattern.
      bothToggleButton_ActionPerformed(arg1);
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * Selects falling edges for deskew.
   */
  private void fallToggleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
  {
    try
    {
      // Pushes the falling-edge choice to the input module; the button's own selected state is
      // handled by radioGroup.
      JIT3App.getApplication().getDeskewInputModule().setEdge("Fall");
    }
    catch (Exception e)
    {
      handleException(e);
    }
  }
  /**
   * Return the applyPushButton property value.
   * @return tek.swing.support.TekPushButton
   */
  private TekPushButton getapplyPushButton() {
    // Lazy creation: the first call builds and configures the button, and later calls return the
    // cached field. If configuration throws, the exception is printed and the partly configured
    // button is still returned.
    if (ivjapplyPushButton == null) {
      try {
        ivjapplyPushButton = new TekPushButton();
        ivjapplyPushButton.setName("applyPushButton");
        // These VGA bounds are repeated in mapToXGA, so any change here must be made there as
        // well.
        ivjapplyPushButton.setBounds(302, 162, 77, 30);
        ivjapplyPushButton.setText("Perform", "Deskew");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return ivjapplyPushButton;
  }
  /**
   * Return the BothToggleButton property value.
   * @return tek.swing.support.TekToggleButton
   */
  private TekToggleButton getBothToggleButton()
  {
    // Follows the same lazy, cached pattern as the other getters.
    if (ivjBothToggleButton == null)
    {
      try
      {
        // Bounds (158, 25) are relative to EdgePanel, which uses a null layout.
        ivjBothToggleButton = new TekToggleButton();
        ivjBothToggleButton.setName("BothToggleButton");
        ivjBothToggleButton.setText("Both");
        ivjBothToggleButton.setBounds(158, 25, 64, 30);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjBothToggleButton;
  }
  /**
   * Return the EdgePanel property value.
   * @return tek.swing.support.TekLabelledPanel
   */
  private TekLabelledPanel getEdgePanel()
  {
    if (ivjEdgePanel == null)
    {
      try
      {
        // The field is assigned before the getEdgePanel() calls below, so those calls return this
        // instance rather than recursing.
        ivjEdgePanel = new TekLabelledPanel();
        ivjEdgePanel.setName("EdgePanel");
        // With a null layout, each child shows only at the bounds set in its own getter.
        ivjEdgePanel.setLayout(null);
        ivjEdgePanel.setBounds(274, 5, 231, 64);
        ivjEdgePanel.setTitle("Use Edges");

        //Add edge buttons to panel
        getEdgePanel().add(getRiseToggleButton(), getRiseToggleButton().getName());
        // The adds place the buttons on screen. Exclusivity comes separately from radioGroup
        // below.
        getEdgePanel().add(getFallToggleButton(), getFallToggleButton().getName());
        getEdgePanel().add(getBothToggleButton(), getBothToggleButton().getName());

        // Grouping the buttons makes a setSelected(true) from propertyChange clear the other two
        // without firing action events. A module-driven edge change therefore does not loop back
        // into setEdge.
        radioGroup.add(getRiseToggleButton());
        radioGroup.add(getFallToggleButton());
        radioGroup.add(getBothToggleButton());

      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjEdgePanel;
  }
  /**
   * Return the FallToggleButton property value.
   * @return tek.swing.support.TekToggleButton
   */
  private TekToggleButton getFallToggleButton()
  {
    if (ivjFallToggleButton == null)
    {
      try
      {
        ivjFallToggleButton = new TekToggleButton();
        ivjFallToggleButton.setName("FallToggleButton");
        ivjFallToggleButton.setText("Fall");
        // The buttons sit at x 13, 85 and 158, each about 64 wide, leaving roughly 8 to 9 pixels
        // between neighbours.
        ivjFallToggleButton.setBounds(85, 25, 64, 30);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjFallToggleButton;
  }
  /**
   * Return the FromCombo property value.
   * @return tek.apps.dso.jit3.swing.util.DeskewComboBox
   */
  private DeskewComboBox getFromCombo()
  {
    if (ivjFromCombo == null)
    {
      try
      {
        // Starts with whatever items DeskewComboBox supplies. initialize later selects index 0
        // here and index 1 in ToCombo.
        ivjFromCombo = new DeskewComboBox();
        ivjFromCombo.setName("FromCombo");
        // Shares its bounds with ToCombo; the coordinates are relative to the combo's own parent
        // panel, so the two do not overlap.
        ivjFromCombo.setBounds(21, 31, 80, 25);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjFromCombo;
  }
  /**
   * Return the FromPanel property value.
   * @return tek.swing.support.TekLabelledPanel
   */
  private TekLabelledPanel getFromPanel()
  {
    if (ivjFromPanel == null)
    {
      try
      {
        // The field is assigned first, so the getFromPanel() calls below return this instance.
        ivjFromPanel = new TekLabelledPanel();
        ivjFromPanel.setName("FromPanel");
        ivjFromPanel.setAlignmentX(0.5F);
        ivjFromPanel.setLayout(null);
        // The Reference panel spans x 7 to 135 and the Target panel starts at 142, 128 wide as
        // well, leaving a 7-pixel gap.
        ivjFromPanel.setBounds(7, 29, 128, 164);
        ivjFromPanel.setTitle("Reference");

        // Holds the reference source's Mid and Hysteresis knobs, its combo and its caption;
        // ToPanel repeats the layout for the target.
        getFromPanel().add(getMidInput1(), getMidInput1().getName());
        getFromPanel().add(getHistInput1(), getHistInput1().getName());
        getFromPanel().add(getFromCombo(), getFromCombo().getName());
        getFromPanel().add(getFromSourceLabel(), getFromSourceLabel().getName());

      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjFromPanel;
  }
  /**
   * Return the FromSourceLabel property value.
   * @return tek.swing.support.TekLabel
   */
  private TekLabel getFromSourceLabel()
  {
    // Caption above FromCombo; FromSourceLabel1 is the identical caption for ToCombo.
    if (ivjFromSourceLabel == null)
    {
      try
      {
        ivjFromSourceLabel = new TekLabel();
        ivjFromSourceLabel.setName("FromSourceLabel");
        ivjFromSourceLabel.setText("Source");
        ivjFromSourceLabel.setBounds(23, 15, 80, 17);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjFromSourceLabel;
  }
  /**
   * Return the FromSourceLabel1 property value.
   * @return tek.swing.support.TekLabel
   */
  private TekLabel getFromSourceLabel1()
  {
    if (ivjFromSourceLabel1 == null)
    {
      try
      {
        ivjFromSourceLabel1 = new TekLabel();
        ivjFromSourceLabel1.setName("FromSourceLabel1");
        ivjFromSourceLabel1.setText("Source");
        // Uses the same relative bounds as FromSourceLabel, because it sits in ToPanel rather than
        // FromPanel.
        ivjFromSourceLabel1.setBounds(23, 15, 80, 17);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjFromSourceLabel1;
  }
  /**
   * Return the HistInput1 property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getHistInput1()
  {
    if (ivjHistInput1 == null)
    {
      try
      {
        // The field is assigned first, so the getHistInput1() call inside the BoxLayout
        // constructor below gets this same instance.
        ivjHistInput1 = new TekLabelledNumericInput();
        ivjHistInput1.setName("HistInput1");
        ivjHistInput1.setLayout(new javax.swing.BoxLayout(getHistInput1(), javax.swing.BoxLayout.X_AXIS));
        ivjHistInput1.setBounds(11, 109, 107, 47);
        ivjHistInput1.setTitle("Hysteresis");
        ivjHistInput1.setDesiredMPKnob(1);

        KnobControllerModel temp;

        // The knob is limited to 0 to 10 V in steps of 1e-6 V and starts at 0.03 V.
        temp=new KnobControllerModel();
        temp.setUnits("V");
        temp.setResolution(1.0e-6);
        temp.setMinimumValue(0);
        temp.setMaximumValue(10.0);
        temp.setValue(.03);

        ivjHistInput1.setModel(temp);
        // Registering the panel on the model routes this knob's edits to the "value" branch of
        // propertyChange, which matches them by source.
        ivjHistInput1.getModel().addPropertyChangeListener(this);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjHistInput1;
  }
  /**
   * Return the HistInput2 property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getHistInput2()
  {
    if (ivjHistInput2 == null)
    {
      try
      {
        // Mirrors HistInput1 with a separate model instance, so propertyChange can tell target
        // edits from reference edits by source identity.
        ivjHistInput2 = new TekLabelledNumericInput();
        ivjHistInput2.setName("HistInput2");
        ivjHistInput2.setLayout(new javax.swing.BoxLayout(getHistInput2(), javax.swing.BoxLayout.X_AXIS));
        ivjHistInput2.setBounds(11, 109, 107, 47);
        ivjHistInput2.setTitle("Hysteresis");
        ivjHistInput2.setDesiredMPKnob(1);

        KnobControllerModel temp;

        temp=new KnobControllerModel();
        temp.setUnits("V");
        temp.setResolution(1.0e-6);
        temp.setMinimumValue(0);
        temp.setMaximumValue(10.0);
        temp.setValue(.03);

        ivjHistInput2.setModel(temp);
        // Edits reach propertyChange, which sends them to setHysteresis2 with the target combo's
        // current item.
        ivjHistInput2.getModel().addPropertyChangeListener(this);

      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjHistInput2;
  }
  /**
   * Return the MaxInput property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getMaxInput()
  {
    if (ivjMaxInput == null)
    {
      try
      {
        // The field is assigned first, so the getMaxInput() call in the BoxLayout constructor
        // returns this instance.
        ivjMaxInput = new TekLabelledNumericInput();
        ivjMaxInput.setName("MaxInput");
        ivjMaxInput.setLayout(new javax.swing.BoxLayout(getMaxInput(), javax.swing.BoxLayout.X_AXIS));
        ivjMaxInput.setBounds(14, 23, 102, 47);
        ivjMaxInput.setTitle("Max. Value");
        ivjMaxInput.setDesiredMPKnob(1);

        KnobControllerModel temp;

        // The knob works in seconds with a step of 1e-10 s, which is 0.1 ns.
        temp=new KnobControllerModel();
        temp.setUnits("s");
        temp.setResolution(1.0e-10);

        // The range runs from -2.49e-8 s to 25e-9 s and starts at 1 ns. Its lower limit sits one
        // step (1e-10 s) above the Min knob's lower limit of -25e-9 s.
        temp.setMinimumValue(-2.4899999999999998e-08);
        temp.setMaximumValue(25.0e-9);
        temp.setValue(1.0e-9);

        ivjMaxInput.setModel(temp);
        // Edits reach propertyChange, which forwards them to setMaxRange.
        ivjMaxInput.getModel().addPropertyChangeListener(this);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjMaxInput;
  }
  /**
   * Return the MidInput1 property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getMidInput1()
  {
    if (ivjMidInput1 == null)
    {
      try
      {
        // The field is assigned first, so the getMidInput1() call in the BoxLayout constructor
        // returns this instance.
        ivjMidInput1 = new TekLabelledNumericInput();
        ivjMidInput1.setName("MidInput1");
        ivjMidInput1.setLayout(new javax.swing.BoxLayout(getMidInput1(), javax.swing.BoxLayout.X_AXIS));
        ivjMidInput1.setBounds(12, 58, 107, 47);
        ivjMidInput1.setTitle("Mid");
        ivjMidInput1.setDesiredMPKnob(1);

        KnobControllerModel temp;

        // The knob allows -19.999999 V to 19.999999 V in steps of 1e-6 V and starts at 0 V.
        temp=new KnobControllerModel();
        temp.setUnits("V");
        temp.setResolution(1.0e-6);
        temp.setMinimumValue(-19.999999);
        temp.setMaximumValue(19.999999);
        temp.setValue(0);

        ivjMidInput1.setModel(temp);

        // Edits reach propertyChange, which sends them to setMidRef1 with the reference combo's
        // current item.
        ivjMidInput1.getModel().addPropertyChangeListener(this);

      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjMidInput1;
  }
  /**
   * Return the MidInput2 property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getMidInput2()
  {
    if (ivjMidInput2 == null)
    {
      try
      {
        // Mirrors MidInput1 with its own model, so propertyChange can tell the two apart by
        // source.
        ivjMidInput2 = new TekLabelledNumericInput();
        ivjMidInput2.setName("MidInput2");
        ivjMidInput2.setLayout(new javax.swing.BoxLayout(getMidInput2(), javax.swing.BoxLayout.X_AXIS));
        ivjMidInput2.setBounds(12, 58, 107, 47);
        ivjMidInput2.setTitle("Mid");
        ivjMidInput2.setDesiredMPKnob(1);

        KnobControllerModel temp;

        temp=new KnobControllerModel();

        temp.setUnits("V");
        temp.setResolution(1.0e-6);
        temp.setMinimumValue(-19.999999);
        temp.setMaximumValue(19.999999);
        temp.setValue(0);

        ivjMidInput2.setModel(temp);

        // Edits reach propertyChange, which sends them to setMidRef2 with the target combo's
        // current item.
        ivjMidInput2.getModel().addPropertyChangeListener(this);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjMidInput2;
  }
  /**
   * Return the MinInput property value.
   * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
   */
  private TekLabelledNumericInput getMinInput()
  {
    if (ivjMinInput == null)
    {
      try
      {
        // The field is assigned first, so the getMinInput() call in the BoxLayout constructor
        // returns this instance.
        ivjMinInput = new TekLabelledNumericInput();
        ivjMinInput.setName("MinInput");
        ivjMinInput.setLayout(new javax.swing.BoxLayout(getMinInput(), javax.swing.BoxLayout.X_AXIS));
        ivjMinInput.setBounds(121, 23, 104, 47);
        ivjMinInput.setTitle("Min. Value");
        ivjMinInput.setDesiredMPKnob(1);

        KnobControllerModel temp;

        temp=new KnobControllerModel();
        temp.setUnits("s");
        temp.setResolution(1.0e-10);

        // This range mirrors MaxInput's: -25e-9 s to 2.49e-8 s, starting at -1 ns. Its upper limit
        // sits one 1e-10 s step below Max's upper limit of 25e-9 s.
        temp.setMinimumValue(-25.0e-9);
        temp.setMaximumValue(2.4899999999999998e-08);
        temp.setValue(-1.0e-9);

        ivjMinInput.setModel(temp);
        // Edits reach propertyChange, which forwards them to setMinRange.
        ivjMinInput.getModel().addPropertyChangeListener(this);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjMinInput;
  }
  /**
   * Return the RangePanel property value.
   * @return tek.swing.support.TekLabelledPanel
   */
  private TekLabelledPanel getRangePanel()
  {
    if (ivjRangePanel == null)
    {
      try
      {
        // The field is assigned first, so the getRangePanel() calls below return this instance.
        ivjRangePanel = new TekLabelledPanel();
        ivjRangePanel.setName("RangePanel");
        ivjRangePanel.setLayout(null);
        ivjRangePanel.setBounds(275, 75, 231, 79);
        ivjRangePanel.setTitle("Deskew Range");

        // Max sits at x 14 and Min at x 121 inside the panel, which has a null layout.
        getRangePanel().add(getMaxInput(), getMaxInput().getName());
        getRangePanel().add(getMinInput(), getMinInput().getName());
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjRangePanel;
  }
  /**
   * Return the RiseToggleButton property value.
   * @return tek.swing.support.TekToggleButton
   */
  private TekToggleButton getRiseToggleButton()
  {
    if (ivjRiseToggleButton == null)
    {
      try
      {
        // Rise is the edge that initialize selects by default.
        ivjRiseToggleButton = new TekToggleButton();
        ivjRiseToggleButton.setName("RiseToggleButton");
        ivjRiseToggleButton.setText("Rise");
        ivjRiseToggleButton.setContentAreaFilled(true);
        ivjRiseToggleButton.setBounds(13, 25, 63, 30);
      }
      catch (Throwable e)
      {
        handleException(e);
      }

    }
    return ivjRiseToggleButton;
  }
  /**
   * Return the SpecifyLabel property value.
   * @return javax.swing.JLabel
   */
  private javax.swing.JLabel getSpecifyLabel()
  {
    if (ivjSpecifyLabel == null)
    {
      try
      {
        ivjSpecifyLabel = new javax.swing.JLabel();
        ivjSpecifyLabel.setName("SpecifyLabel");
        ivjSpecifyLabel.setText("Specify Deskew Sources");
        // Spans x 8 to 269, above both source panels, which together reach x 270.
        ivjSpecifyLabel.setBounds(8, 6, 261, 14);
        ivjSpecifyLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjSpecifyLabel;
  }
  /**
   * Return the ToCombo property value.
   * @return tek.apps.dso.jit3.swing.util.DeskewComboBox
   */
  private DeskewComboBox getToCombo()
  {
    if (ivjToCombo == null)
    {
      try
      {
        ivjToCombo = new DeskewComboBox();
        ivjToCombo.setName("ToCombo");
        ivjToCombo.setBounds(21, 31, 80, 25);
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjToCombo;
  }
  /**
   * Return the ToPanel property value.
   * @return tek.swing.support.TekLabelledPanel
   */
  private TekLabelledPanel getToPanel()
  {
    if (ivjToPanel == null)
    {
      try
      {
        // The field is assigned first, so the getToPanel() calls below return this instance.
        ivjToPanel = new TekLabelledPanel();
        ivjToPanel.setName("ToPanel");
        ivjToPanel.setAlignmentX(0.5F);
        ivjToPanel.setLayout(null);
        ivjToPanel.setBounds(142, 29, 128, 164);
        ivjToPanel.setTitle("Target");

        // Holds the same kinds of children as FromPanel, but wired to the target-side knobs and
        // ToCombo.
        getToPanel().add(getMidInput2(), getMidInput2().getName());
        getToPanel().add(getHistInput2(), getHistInput2().getName());
        getToPanel().add(getToCombo(), getToCombo().getName());
        getToPanel().add(getFromSourceLabel1(), getFromSourceLabel1().getName());

      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjToPanel;
  }
  /**
   * Called whenever the part throws an exception.
   * @param exception java.lang.Throwable
   */
  private void handleException(Throwable exception) {

    // Prints the stack trace and nothing more. Callers go on with whatever state they had reached,
    // which can be a null or partly configured component.
    exception.printStackTrace();
  }
  /**
   * Initializes connections
   */
  private void initConnections() throws java.lang.Exception {

    //Controls

    getSummaryPushButton().addActionListener(ivjEventHandler);
    // Swing keeps duplicate listeners, so a second call to initConnections would make each press
    // run its handler twice. initialize is the only caller.
    getapplyPushButton().addActionListener(ivjEventHandler);

    getRiseToggleButton().addActionListener(ivjEventHandler);
    getFallToggleButton().addActionListener(ivjEventHandler);
    getBothToggleButton().addActionListener(ivjEventHandler);


  }
  /**
   * Initialize the class.
   */
  private void jbInit() {
    try {

      // Sets the panel's own VGA layout. The null layout means children keep the bounds set by
      // their getters.
      setName("DeskewPanel");
      setLayout(null);
      // These 520 by 196 VGA dimensions are repeated in mapToXGA's size mapping.
      setSize(new java.awt.Dimension(520, 196));
      // Each getter call here triggers that component's lazy construction, including its nested
      // children and knob models.
      add(getFromPanel(), getFromPanel().getName());
      add(getEdgePanel(), getEdgePanel().getName());
      add(getRangePanel(), getRangePanel().getName());
      add(getapplyPushButton(), getapplyPushButton().getName());
      add(getSummaryPushButton(), getSummaryPushButton().getName());
      add(getToPanel(), getToPanel().getName());
      add(getSpecifyLabel(), getSpecifyLabel().getName());

    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  /**
   * Initialize panel
   */
  private void initialize(){
  try {
    // Listeners are attached before the default selections below, but setSelected on a toggle
    // button fires no ActionEvent, so the defaults are not pushed to the module.
    initConnections();

    // The defaults put the first item in the Reference combo and the second in the Target combo.
    // If a combo has fewer items, the call throws, the outer catch skips the rest of initialize,
    // and deskewMonitorDialog stays null.
    getFromCombo().getComboBox().setSelectedIndex(0);
    getToCombo().getComboBox().setSelectedIndex(1);
    // Only the button state changes here; setEdge is not called, because no action event results.
    getRiseToggleButton().setSelected(true);

    try {

      // This inner catch lets the progress dialog still be built if subscribing to the algorithm
      // or the notifier fails.
      JIT3App.getApplication().getMeasurement().getDeSkewAlgo().addPropertyChangeListener(
          this);
      JIT3App.getApplication().getNotifier().addPropertyChangeListener(this);

    }
    catch (Exception e){
      handleException(e);
    }

        // A single dialog is created and reused; propertyChange only toggles its visibility
        // between deskewStart and deskewEnd.
        deskewMonitorDialog=new javax.swing.JDialog();
        deskewMonitorDialog.setTitle("Processing");
        // The dialog is sized 272 by 104 on an XVGA display and 170 by 80 otherwise. Only the XVGA
        // path rescales the panel itself through mapToXGA.
        if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay()){
          deskewMonitorDialog.setSize(272, 104);
          // Runs after jbInit has set the VGA size and after the getters have created every
          // component, so mapToXGA overwrites those VGA bounds.
          mapToXGA();
        }
        else
          deskewMonitorDialog.setSize(170,80);

        // The dialog is centred on this panel at creation time. It is not repositioned when later
        // shown.
        deskewMonitorDialog.setLocationRelativeTo(this);

        deskewMonitorDialog.addWindowListener(null);
        deskewMonitorDialog.addComponentListener(null);

        // The only content is a fixed text label; no progress value is displayed.
        deskewMonitorDialog.getContentPane().add(new TekLabel("Deskew in progress..."));

  }
  catch (Exception e)
  {
    handleException(e);
  }
}
  /**
   * main entrypoint - starts the part when it is run as an application
   * @param args java.lang.String[]
   */
  public static void main(java.lang.String[] args) {
    try {
      // Sets the Phoenix look and feel before any component exists, so the panel built below picks
      // it up.
      javax.swing.UIManager.getLookAndFeel();
      javax.swing.UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
      javax.swing.JFrame frame = new javax.swing.JFrame();
      DeskewPanel aDeskewPanel;
      aDeskewPanel = new DeskewPanel();
      frame.setContentPane(aDeskewPanel);
      // The frame is 530 by 240, a little larger than the panel's 520 by 196, to leave room for
      // the frame decorations.
      frame.setSize(530, 240);

      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          // Closing the window ends the JVM, because this frame is the whole standalone
          // application.
          System.exit(0);
        };
      });
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }
  /**
   * Handles every subscribed source. Model-side properties ("deskewEdge", the six knob names, and
   * "deskewComplete"/"deskewStart"/"deskewEnd") update the controls. "value" events from the six
   * knob models are forwarded to the input module. Names it does not recognise are ignored.
   */
  public void propertyChange(PropertyChangeEvent thisEvt)
  {
    // Final copies let the Runnable below read the event after this method has returned.
    final PropertyChangeEvent thisEvtFinal = thisEvt;
    final String propName = thisEvt.getPropertyName();
  // On the event thread the work runs immediately. Any other thread schedules the identical logic
  // with invokeLater, so Swing components are only touched on the event thread.
  if (javax.swing.SwingUtilities.isEventDispatchThread())
  {
    // A value other than Rise, Fall or Both leaves the selection unchanged. A null value throws
    // NullPointerException here, and this immediate branch has no catch.
    if (propName.equals("deskewEdge"))
    {
      String newValue = (String) thisEvt.getNewValue();
      if (newValue.equals("Rise"))
        getRiseToggleButton().setSelected(true);
      else if (newValue.equals("Fall"))
        getFallToggleButton().setSelected(true);
      else if (newValue.equals("Both"))
        getBothToggleButton().setSelected(true);
    }
    // Each of the six names sets one knob model's value. The new value must be a Double, or the
    // cast throws ClassCastException.
    if (propName.equals("deskewMax"))
      getMaxInput().getModel().setValue(
          (Double) thisEvt.getNewValue());
    else if (propName.equals("deskewMin"))
      getMinInput().getModel().setValue(
          (Double) thisEvt.getNewValue());
    else if (propName.equals("deskewMid1"))
      getMidInput1().getModel().setValue(
          (Double) thisEvt.getNewValue());
    else if (propName.equals("deskewMid2"))
      getMidInput2().getModel().setValue(
          (Double) thisEvt.getNewValue());
    else if (propName.equals("deskewHyst1"))
      getHistInput1().getModel().setValue(
          (Double) thisEvt.getNewValue());
    else if (propName.equals("deskewHyst2"))
      getHistInput2().getModel().setValue(
          (Double) thisEvt.getNewValue());

    // These three events are independent of the knob chain above; each event has a single name, so
    // at most one branch in each chain acts.
    if (propName.equals("deskewComplete"))
      javax.swing.JOptionPane.showMessageDialog(this,
                                                "Deskew completed successfully",
                                                "Complete",
                                                javax.swing.JOptionPane.
                                                INFORMATION_MESSAGE);
    else if (propName.equals("deskewStart"))
    {
      // While a deskew runs, the apply button stays disabled and the progress dialog is visible;
      // deskewEnd reverses both.
      getapplyPushButton().setEnabled(false);
      deskewMonitorDialog.setVisible(true);
    }
    else if (propName.equals("deskewEnd"))
    {
      getapplyPushButton().setEnabled(true);
   deskewMonitorDialog.setVisible(false);
    }

    // Source identity picks the knob. The Mid and Hysteresis setters also receive the current item
    // of the same side's combo, so an edit applies to whichever source is selected at that moment.
    if (propName.equals("value"))
    {
      if (thisEvt.getSource() == getMaxInput().getModel())
        JIT3App.getApplication().getDeskewInputModule().setMaxRange(
            (Double) thisEvt.getNewValue());
      else if (thisEvt.getSource() == getMinInput().getModel())
        JIT3App.getApplication().getDeskewInputModule().setMinRange(
            (Double) thisEvt.getNewValue());
      else if (thisEvt.getSource() == getMidInput1().getModel())
        JIT3App.getApplication().getDeskewInputModule().setMidRef1(
            (String) getFromCombo().getComboBox().getSelectedItem(),
            (Double) thisEvt.getNewValue());
      else if (thisEvt.getSource() == getMidInput2().getModel())
        JIT3App.getApplication().getDeskewInputModule().setMidRef2(
            (String) getToCombo().getComboBox().getSelectedItem(),
            (Double) thisEvt.getNewValue());
      else if (thisEvt.getSource() == getHistInput1().getModel())
        JIT3App.getApplication().getDeskewInputModule().setHysteresis1(
            (String) getFromCombo().getComboBox().getSelectedItem(),
            (Double) thisEvt.getNewValue());
      else if (thisEvt.getSource() ==
               getHistInput2().getModel())
        JIT3App.getApplication().getDeskewInputModule().setHysteresis2(
            (String) getToCombo().getComboBox().getSelectedItem(),
            (Double) thisEvt.getNewValue());
    }
  }
  else
  {
    // The Runnable repeats the immediate branch step for step; any change to one copy must be made
    // to the other.
    javax.swing.SwingUtilities.invokeLater(
        new Runnable() {
          public void run() {
            // Catches Throwable because nothing above the Runnable would report a failure raised
            // on the event queue.
            try
            {
              if (propName.equals("deskewEdge"))
              {
                String newValue = (String) thisEvtFinal.getNewValue();
                if (newValue.equals("Rise"))
                  getRiseToggleButton().setSelected(true);
                else if (newValue.equals("Fall"))
                  getFallToggleButton().setSelected(true);
                else if (newValue.equals("Both"))
                  getBothToggleButton().setSelected(true);
              }
              if (propName.equals("deskewMax"))
                getMaxInput().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());
              else if (propName.equals("deskewMin"))
                getMinInput().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());
              else if (propName.equals("deskewMid1"))
                getMidInput1().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());
              else if (propName.equals("deskewMid2"))
                getMidInput2().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());
              else if (propName.equals("deskewHyst1"))
                getHistInput1().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());
              else if (propName.equals("deskewHyst2"))
                getHistInput2().getModel().setValue(
                    (Double) thisEvtFinal.getNewValue());

              if (propName.equals("deskewComplete"))
                javax.swing.JOptionPane.showMessageDialog(DeskewPanel.this,
                                                          "Deskew completed successfully",
                                                          "Complete",
                                                          javax.swing.
                                                          JOptionPane.
                                                          INFORMATION_MESSAGE);
              else if (propName.equals("deskewStart"))
              {
                getapplyPushButton().setEnabled(false);
                deskewMonitorDialog.setVisible(true);
              }
              else if (propName.equals("deskewEnd"))
              {
                getapplyPushButton().setEnabled(true);
                deskewMonitorDialog.setVisible(false);
              }

              if (propName.equals("value"))
              {
                if (thisEvtFinal.getSource() == getMaxInput().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setMaxRange(
                      (Double) thisEvtFinal.getNewValue());
                else if (thisEvtFinal.getSource() == getMinInput().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setMinRange(
                      (Double) thisEvtFinal.getNewValue());
                else if (thisEvtFinal.getSource() == getMidInput1().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setMidRef1(
                      (String) getFromCombo().getComboBox().getSelectedItem(),
                      (Double) thisEvtFinal.getNewValue());
                else if (thisEvtFinal.getSource() == getMidInput2().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setMidRef2(
                      (String) getToCombo().getComboBox().getSelectedItem(),
                      (Double) thisEvtFinal.getNewValue());
                else if (thisEvtFinal.getSource() == getHistInput1().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setHysteresis1(
                      (String) getFromCombo().getComboBox().getSelectedItem(),
                      (Double) thisEvtFinal.getNewValue());
                else if (thisEvtFinal.getSource() ==
                         getHistInput2().getModel())
                  JIT3App.getApplication().getDeskewInputModule().setHysteresis2(
                      (String) getToCombo().getComboBox().getSelectedItem(),
                      (Double) thisEvtFinal.getNewValue());
              }

            }
            catch (Throwable e)
            {
              System.out.println("invokeLater() for DeskewPanel.propertyChange()!");
              e.printStackTrace();
            }

          }
        });
    // Yields the calling thread right after queueing the update, which can let the event thread
    // start on the Runnable sooner; ordering is not guaranteed.
    Thread.yield();
  }
}
  /**
   * Selects rising edges for deskew.
   */
  private void riseToggleButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
  {
    try
    {
      // Pushes the rising-edge choice to the module; the button's selected state is maintained by
      // radioGroup.
      JIT3App.getApplication().getDeskewInputModule().setEdge("Rise");
    }
    catch (Exception e)
    {
      handleException(e);
    }
  }
  /**
   * Fills the summary dialog with the current channel deskew values and shows it.
   */
  private void summaryPushButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
  {
 try
    {

     // The deskew values are read from the scope's vertical system proxy, not from the deskew
     // input module.
     VerticalSystemInterface verticalSystemProxy =

        ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

      Object o = null;

      // Each channel's deskew is boxed and written as text into column 1, with Ch1 to Ch4 in rows
      // 0 to 3 of the dialog's table model.
      Double ch1Deskew = new Double(verticalSystemProxy.getDeskewForChannel("Ch1"));

      mDeskewDialog.getTableModel().setValueAt(ch1Deskew.toString(),0,1);

      Double ch2Deskew = new Double(verticalSystemProxy.getDeskewForChannel("Ch2"));

      mDeskewDialog.getTableModel().setValueAt(ch2Deskew.toString(),1,1);

      Double ch3Deskew=new Double(verticalSystemProxy.getDeskewForChannel("Ch3"));

      mDeskewDialog.getTableModel().setValueAt(ch3Deskew.toString(),2,1);

      Double ch4Deskew = new Double(verticalSystemProxy.getDeskewForChannel("Ch4"));

      mDeskewDialog.getTableModel().setValueAt(ch4Deskew.toString(),3,1);

      // Re-centres on each press, because the dialog is reused between presses.
      mDeskewDialog.setLocationRelativeTo(this);

      // Any failure before this point is caught below and printed, and the dialog is not shown.
      mDeskewDialog.show();

    }

    catch (Throwable ex)
    {

      ex.printStackTrace();

    }
  }
  /**
   * Return the SummaryPushButton property value.
   * @return tek.swing.support.TekBlueWindowControlPushButton
   */
  private TekBlueWindowControlPushButton getSummaryPushButton()
  {
    if (ivjSummaryPushButton == null)
    {
      try
      {
        ivjSummaryPushButton = new TekBlueWindowControlPushButton();
        ivjSummaryPushButton.setName("SummaryPushButton");
        ivjSummaryPushButton.setText("Current Settings Summary");
        ivjSummaryPushButton.setBounds(395, 162, 77, 30);
        // This second setText replaces the "Current Settings Summary" text set above, so the
        // button shows "Summary".
        ivjSummaryPushButton.setText("Summary");
      }
      catch (Throwable e)
      {
        handleException(e);
      }
    }
    return ivjSummaryPushButton;
  }
  /**
   * Rescales the panel and its components from VGA to XGA layout.
   */
  private void mapToXGA() {

    //Get XGA mapper

    DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

    //Map panel size explicitly

    mapper.mapSizeVGAToXGA(this, 520, 196);

    // Each call repeats the VGA bounds from the matching getter, and the panel's 520 by 196 size
    // from jbInit, and converts them to XGA. The figures here must change together with those in
    // the getters.
    mapper.mapBoundsVGAToXGA(getapplyPushButton(), 302, 162, 77, 30);
    mapper.mapBoundsVGAToXGA(getBothToggleButton(), 158, 25, 64, 30);
    mapper.mapBoundsVGAToXGA(getEdgePanel(), 274, 5, 231, 64);
    mapper.mapBoundsVGAToXGA(getFallToggleButton(), 85, 25, 64, 30);
    mapper.mapBoundsVGAToXGA(getFromCombo(), 21, 31, 80, 25);
    mapper.mapBoundsVGAToXGA(getFromPanel(), 7, 29, 128, 164);
    mapper.mapBoundsVGAToXGA(getFromSourceLabel(), 23, 15, 80, 17);
    mapper.mapBoundsVGAToXGA(getFromSourceLabel1(), 23, 15, 80, 17);
    mapper.mapBoundsVGAToXGA(getHistInput1(), 11, 109, 107, 47);
    mapper.mapBoundsVGAToXGA(getHistInput2(), 11, 109, 107, 47);
    mapper.mapBoundsVGAToXGA(getMaxInput(), 14, 23, 102, 47);
    mapper.mapBoundsVGAToXGA(getMidInput1(), 12, 58, 107, 47);
    mapper.mapBoundsVGAToXGA(getMidInput2(), 12, 58, 107, 47);
    mapper.mapBoundsVGAToXGA(getMinInput(), 121, 23, 104, 47);
    mapper.mapBoundsVGAToXGA(getRangePanel(), 275, 75, 231, 79);
    mapper.mapBoundsVGAToXGA(getRiseToggleButton(), 13, 25, 63, 30);
    mapper.mapBoundsVGAToXGA(getSpecifyLabel(), 8, 6, 261, 14);
    mapper.mapBoundsVGAToXGA(getSummaryPushButton(), 395, 162, 77, 30);
    mapper.mapBoundsVGAToXGA(getToCombo(), 21, 31, 80, 25);
    // Child bounds are relative to their parent panels. Mapping each parent and each child
    // separately keeps the relative positions in proportion.
    mapper.mapBoundsVGAToXGA(getToPanel(), 142, 29, 128, 164);

  }
}
