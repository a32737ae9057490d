/*
 * A fixed-layout Swing panel whose controls edit the transfer-function plot currently selected on
 * the axis: a vertical and a horizontal pair of log/linear toggles, an invert push button and a
 * mode combo box. The no-argument constructor runs initialize(), which builds the child components
 * through lazy getters, groups each toggle pair, sets default selections and attaches one shared
 * action handler plus an item listener. A user action looks up the current axis PlotData, locks it
 * and, if its plot type is "Transfer Function", passes the change to its TransferFuncPlot.
 * Property change events flow back the other way and are applied on the event dispatch thread so
 * the controls follow the plot.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Constants;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.TransferFuncPlot;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class TFAxisPanel extends javax.swing.JPanel implements PropertyChangeListener {
  private TekLabelledPanelNoSpace modePanel = null;
  /**
   * Created when the object is built, unlike the lazily built children, so initialize() can
   * configure it before getModePanel() adds it to the mode panel.
   */
  private JComboBox modeComboBox = new JComboBox();
  private TekLabelledPanel ivjHorizontalPanel = null;
  /**
   * Despite the plain name, this is the horizontal Linear toggle; ivjLinearButton1 is the vertical
   * one.
   */
  private TekToggleButton ivjLinearButton = null;
  private TekLabelledPanel ivjInvertPanel = null;
  private TekPushButton ivjInvertButton = null;
  /**
   * Holds the horizontal Log/Linear pair once initialize() adds them; radioGroup1 holds the
   * vertical pair, so each pair allows one selection at a time.
   */
  private ButtonGroup radioGroup = new ButtonGroup();
  private ButtonGroup radioGroup1 = new ButtonGroup();
  private TekToggleButton ivjLinearButton1 = null;
  private TekLabelledPanel ivjVerticalPanel = null;
  /**
   * Horizontal Log toggle; ivjLogButton1 is the vertical one.
   */
  private TekToggleButton ivjLogButton = null;
  private TekToggleButton ivjLogButton1 = null;

  /**
   * Dispatches by comparing the event source with the lazily built buttons; both buttons of a pair
   * go to one update method, which checks the source again to pick the scale.
   */
  private class AllEventHandler implements ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {

      if (event.getSource() == getHorzLogButton())
        updateHorzLogLin(event);
      else if (event.getSource() == getHorzLinearButton())
        updateHorzLogLin(event);
      else if (event.getSource() == getVertLogButton())
        updateVertLogLin(event);
      else if (event.getSource() == getVertLinearButton())
        updateVertLogLin(event);
      else if (event.getSource() == getInvertButton())
        invertTransferFunction(event);
    }
  }

  private class ModeItemListener implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
      // 1 is ItemEvent.SELECTED, so the DESELECTED event fired for the previously chosen item is
      // ignored and a change of selection reaches updateMode once.
      if (1 == event.getStateChange())
        updateMode(event);
    }
  }

  /**
   * Only this constructor calls initialize(); the other three leave the panel without children or
   * listeners.
   */
  public TFAxisPanel() {
    super();
    initialize();
  }

  public TFAxisPanel(java.awt.LayoutManager layout) {
    super(layout);
  }

  public TFAxisPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }

  public TFAxisPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }

  /**
   * Return the HorizontalPanel property value.
   * 
   * @return TekLabelledPanel
   */
  private TekLabelledPanel getHorizontalPanel() {
    // Lazy getter: the first call builds and configures the panel, later calls return the same
    // instance. A Throwable during construction is only printed, so the field can stay
    // half-configured.
    if (ivjHorizontalPanel == null) {
      try {
        ivjHorizontalPanel = new TekLabelledPanel();
        ivjHorizontalPanel.setName("HorizontalPanel");
        ivjHorizontalPanel.setLayout(null);
        // Bounds are in VGA coordinates; mapToXGA() rescales them for larger displays.
        ivjHorizontalPanel.setBounds(139, 1, 130, 65);
        ivjHorizontalPanel.setTitle("Horizontal Scale");
        // The component name is passed as the constraint, which the null layout ignores; placement
        // comes from each button's own bounds.
        ivjHorizontalPanel.add(getHorzLogButton(), getHorzLogButton().getName());
        ivjHorizontalPanel.add(getHorzLinearButton(), getHorzLinearButton().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjHorizontalPanel;
  }

  /**
   * Return the HorzLinearButton property value.
   * 
   * @return TekToggleButton
   */
  private TekToggleButton getHorzLinearButton() {
    if (ivjLinearButton == null) {
      try {
        ivjLinearButton = new TekToggleButton();
        ivjLinearButton.setName("HorzLinearButton");
        ivjLinearButton.setText("Linear");
        // Same bounds as the vertical Linear toggle because each sits in its own labelled panel.
        ivjLinearButton.setBounds(70, 24, 47, 30);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLinearButton;
  }

  /**
   * Return the VertLinearButton property value.
   * 
   * @return TekToggleButton
   */
  private TekToggleButton getVertLinearButton() {
    if (ivjLinearButton1 == null) {
      try {
        ivjLinearButton1 = new TekToggleButton();
        ivjLinearButton1.setName("VertLinearButton");
        ivjLinearButton1.setText("Linear");
        ivjLinearButton1.setBounds(70, 24, 47, 30);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLinearButton1;
  }

  /**
   * Return the HorzLogButton property value.
   * 
   * @return TekToggleButton
   */
  private TekToggleButton getHorzLogButton() {
    if (ivjLogButton == null) {
      try {
        ivjLogButton = new TekToggleButton();
        ivjLogButton.setName("HorzLogButton");
        ivjLogButton.setText("Log");
        ivjLogButton.setBounds(14, 24, 47, 30);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLogButton;
  }

  /**
   * Return the VertLogButton property value.
   * 
   * @return TekToggleButton
   */
  private TekToggleButton getVertLogButton() {
    if (ivjLogButton1 == null) {
      try {
        ivjLogButton1 = new TekToggleButton();
        ivjLogButton1.setName("VertLogButton");
        ivjLogButton1.setText("Log");
        ivjLogButton1.setBounds(14, 24, 47, 30);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjLogButton1;
  }

  /**
   * Return the VerticalPanel property value.
   * 
   * @return TekLabelledPanel
   */
  private TekLabelledPanel getVerticalPanel() {
    if (ivjVerticalPanel == null) {
      try {
        ivjVerticalPanel = new TekLabelledPanel();
        ivjVerticalPanel.setName("VerticalPanel");
        ivjVerticalPanel.setLayout(null);
        ivjVerticalPanel.setBounds(4, 1, 130, 65);
        ivjVerticalPanel.setTitle("Vertical Scale");
        // The nested getVerticalPanel() calls return the instance just assigned above, so no
        // second panel is built.
        getVerticalPanel().add(getVertLogButton(), getVertLogButton().getName());
        getVerticalPanel().add(getVertLinearButton(), getVertLinearButton().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjVerticalPanel;
  }

  /**
   * Return the InvertPanel property value.
   * 
   * @return TekLabelledPanel
   */
  private TekLabelledPanel getInvertPanel() {
    if (ivjInvertPanel == null) {
      try {
        ivjInvertPanel = new TekLabelledPanel();
        ivjInvertPanel.setName("InvertPanel");
        ivjInvertPanel.setLayout(null);
        ivjInvertPanel.setBounds(4, 70, 130, 65);
        ivjInvertPanel.setTitle("Function Definition");
        ivjInvertPanel.add(getInvertButton(), getInvertButton().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjInvertPanel;
  }

  /**
   * Return the InvertButton property value.
   * 
   * @return TekPushButton
   */
  private TekPushButton getInvertButton() {
    if (ivjInvertButton == null) {
      try {
        ivjInvertButton = new TekPushButton();
        ivjInvertButton.setName("InvertButton");
        ivjInvertButton.setText("Invert");
        ivjInvertButton.setBounds(40, 24, 50, 26);
        ivjInvertButton.setHorizontalTextPosition(SwingConstants.CENTER);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjInvertButton;
  }

  /**
   * Called whenever the part throws an exception.
   * 
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
    // Prints the stack trace to standard output and lets the caller carry on.
    exception.printStackTrace(System.out);
  }

  /**
   * Initializes the application user interface.
   */
  private void initialize() {
    try {
      setName("TransferFunctionAxisPanel");
      setLayout(null);
      // Size, preferred, minimum and maximum are all 275x145, so a parent layout manager cannot
      // stretch or shrink the panel.
      setSize(new java.awt.Dimension(275, 145));
      setPreferredSize(new java.awt.Dimension(275, 145));
      setMinimumSize(new java.awt.Dimension(275, 145));
      setMaximumSize(new java.awt.Dimension(275, 145));

      ModeItemListener modeItemListener = new ModeItemListener();
      AllEventHandler mAllEventHandler = new AllEventHandler();

      // set up mode selector combo box
      modeComboBox.setBounds(new Rectangle(15, 27, 102, 21));
      // The combo box items come from Constants.TF_MODES.
      modeComboBox.setModel(new DefaultComboBoxModel(Constants.TF_MODES));
      modeComboBox.addItemListener(modeItemListener);
      // The listener is attached before this call, so if index 1 differs from the model's
      // first-item default, ModeItemListener fires and updateMode pushes that mode to the current
      // plot during construction.
      modeComboBox.setSelectedIndex(1);

      add(getHorizontalPanel(), getHorizontalPanel().getName());
      add(getVerticalPanel(), getVerticalPanel().getName());
      add(getInvertPanel(), getInvertPanel().getName());
      add(getModePanel(), null);

      // Buttons must be in their groups before defaults are set so that selecting one clears the
      // other.
      radioGroup.add(getHorzLogButton());
      radioGroup.add(getHorzLinearButton());
      radioGroup1.add(getVertLogButton());
      radioGroup1.add(getVertLinearButton());

      // set defaults
      getHorzLinearButton().setSelected(true);
      getVertLogButton().setSelected(true);

      // add handlers
      getVertLogButton().addActionListener(mAllEventHandler);
      getVertLinearButton().addActionListener(mAllEventHandler);
      getHorzLogButton().addActionListener(mAllEventHandler);
      getHorzLinearButton().addActionListener(mAllEventHandler);
      getInvertButton().addActionListener(mAllEventHandler);

      // On an XVGA display every bound set above is recomputed by mapToXGA().
      if (ScopeInfo.getScopeInfo().isXVGADisplay())
        mapToXGA();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Standalone preview that shows the panel in a frame; pack() after setVisible resizes the frame
   * to the panel's preferred size, replacing the 600x250 set earlier.
   */
  public static void main(java.lang.String[] args) {
    try {
      javax.swing.UIManager.getLookAndFeel();
      javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
      javax.swing.JFrame frame = new javax.swing.JFrame();
      tek.apps.dso.jit3.phxui.analysis.TFAxisPanel aTFAxisPanel;
      aTFAxisPanel = new tek.apps.dso.jit3.phxui.analysis.TFAxisPanel();
      frame.getContentPane().add(aTFAxisPanel);
      frame.setSize(600, 250);
      frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
      frame.pack();
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * propertyChange - used to keep the Analysis panel consistent with the
   * external world.
   * 
   * @param event the property change event
   */
  public void propertyChange(PropertyChangeEvent event) {
    // Final copy so the anonymous Runnable below can capture the event.
    final PropertyChangeEvent thisEvt = event;

    try {
      if (null == event) {
        return;
      }

      // process the event on the event dispatch thread
      if (SwingUtilities.isEventDispatchThread()) {
        processPropertyEvent(thisEvt);
      } else {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            processPropertyEvent(thisEvt);
          }
        });
        // Gives other threads, including the event dispatch thread, a chance to run the queued
        // update.
        Thread.yield();
      }
    } catch (Throwable pce) {
      System.out.println(this.getClass().getName() + ".propertyChange:");
      handleException(pce);
    }
  }

  /**
   * setup this panel based on the current axis information.
   */
  public void setup() {
    try {
      // get the axis selected plot data
      PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
      synchronized (TF) {
        if (null != TF && TF.getPlotType().equals("Transfer Function")) {
          // Set the log/linear buttons to match the plot's scales.
          TransferFuncPlot tfp = (TransferFuncPlot)TF.getPlotAlgorithm();
          // The vertical check is case-sensitive against "Log"; the horizontal one selects Log for
          // any value other than "Linear" in any case, e.g. "dB".
          if (tfp.getVerticalScalar().equals("Log"))
            getVertLogButton().setSelected(true);
          else
            getVertLinearButton().setSelected(true);

          if (tfp.getHorizontalScalar().equalsIgnoreCase("Linear"))
            getHorzLinearButton().setSelected(true);
          else
            getHorzLogButton().setSelected(true);
        }
      }
      validate();
      repaint();
    } catch (NullPointerException npe) {
    }
  }

  /**
   * Update transfer function mode with user's selection.
   */
  public void updateMode(ItemEvent event) {
    try {
      // Each update method follows the same steps: fetch the current axis plot, return if none,
      // lock it, check its type string, then cast its algorithm to TransferFuncPlot.
      PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
      if (null == TF) {
        return;
      }

      synchronized (TF) {
        if (TF.getPlotType().equals("Transfer Function")) {
          TransferFuncPlot tfp = (TransferFuncPlot)TF.getPlotAlgorithm();
          // The item of a SELECTED event is the newly chosen mode string from TF_MODES.
          tfp.setMode((String)event.getItem());
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Inverts the transfer function.
   */
  public void invertTransferFunction(ActionEvent ae) {
    try {
      PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
      if (null == TF) {
        return;
      }

      synchronized (TF) {
        if (TF.getPlotType().equals("Transfer Function")) {
          TransferFuncPlot tfp = (TransferFuncPlot)TF.getPlotAlgorithm();
          // Acts only when the selected plot is a transfer function; otherwise the click does
          // nothing.
          tfp.invertTransferFunction();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Update transfer function's horizontal axis units with user's selection.
   * (linear or db)
   * 
   */
  public void updateHorzLogLin(ActionEvent ae) {
    try {
      PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
      if (null == TF) {
        return;
      }

      synchronized (TF) {
        if (TF.getPlotType().equals("Transfer Function")) {
          TransferFuncPlot tfp = (TransferFuncPlot)TF.getPlotAlgorithm();
          // The horizontal Log button stores "dB" rather than "Log"; processPropertyEvent maps
          // "dB" back to this button and setup() treats any non-"Linear" value as Log.
          if (ae.getSource() == getHorzLogButton()) {
            // Repeats the selection the click already made, keeping the button in step with the
            // value written to the plot.
            getHorzLogButton().setSelected(true);
            tfp.setHorizontalScalar("dB");
          } else if (ae.getSource() == getHorzLinearButton()) {
            getHorzLinearButton().setSelected(true);
            tfp.setHorizontalScalar("Linear");
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Update selected axis's vertical log/linear button.
   */
  public void updateVertLogLin(ActionEvent ae) {
    try {
      PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
      if (null == TF) {
        return;
      }
      synchronized (TF) {
        // Returns from inside the lock for a non-transfer-function plot; the lock is released on
        // the way out.
        if (null == TF || !TF.getPlotType().equals("Transfer Function")) {
          return;
        }

        TransferFuncPlot tfp = (TransferFuncPlot)TF.getPlotAlgorithm();
        if (ae.getSource() == getVertLogButton()) {
          getVertLogButton().setSelected(true);
          // The vertical scale uses "Log", matching the checks in setup() and
          // processPropertyEvent.
          tfp.setVerticalScalar("Log");
        } else if (ae.getSource() == getVertLinearButton()) {
          getVertLinearButton().setSelected(true);
          tfp.setVerticalScalar("Linear");
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * processPropertyEvent - updates the controls from a property change.
   * 
   * @param pce the property change event
   */
  private void processPropertyEvent(PropertyChangeEvent pce) {
    try {

      // New values are cast to String; a null new value throws NullPointerException, which is
      // caught and printed below. Anything other than "Log" selects vertical Linear.
      if (pce.getPropertyName().equals("spectrumVertScaleState")) {
        if (((String)pce.getNewValue()).equals("Log")) {
          getVertLogButton().setSelected(true);
        } else {
          getVertLinearButton().setSelected(true);
        }
      } else if (pce.getPropertyName().equals("spectrumHorzScaleState")) {
        // For the horizontal scale only "dB" selects Log; any other value selects Linear.
        if (((String)pce.getNewValue()).equals("dB")) {
          getHorzLogButton().setSelected(true);
        } else {
          getHorzLinearButton().setSelected(true);
        }
      } else if (pce.getPropertyName().equals("spectrumModeState")) {
        // The mode is read from the plot's TF instance rather than from the event's new value.
        PlotData TF = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
        if (null != TF && TF.getPlotType().equals("Transfer Function")) {
          String mode = ((TransferFuncPlot)TF.getPlotAlgorithm()).getTFInstance().getMode();
          // Compared ignoring case, so e.g. a plot mode differing from the shown item only in case
          // leaves the combo box alone. When a change is made, ModeItemListener fires and
          // updateMode writes the same mode back to the plot.
          if (false == ((String)modeComboBox.getSelectedItem()).equalsIgnoreCase(mode)) {
            int itemCnt = modeComboBox.getItemCount();
            // Linear search over the items; if none matches, the current selection stays.
            for (int cnt = 0; cnt < itemCnt; cnt++) {
              if (mode.equalsIgnoreCase((String)modeComboBox.getItemAt(cnt))) {
                modeComboBox.setSelectedIndex(cnt);
                break;
              }
            }
          }
        }
      }

      // Runs after any of the three branches, or none if the property name is unrecognised.
      validate();
      repaint();
    } catch (NullPointerException npe) {
      System.out.println(this.getClass().getName() + ".processPropertyEvent: ");
      npe.printStackTrace();
    }
  }

  /**
   * Maps to XGA display location. This is called from initialize().
   */
  private void mapToXGA() {
    try {

      DisplaySizeMapper dispMapper = DisplaySizeMapper.getDisplaySizeMapper();
      // Repeats the VGA bounds used in the getters and initialize(); a layout change must be made
      // in both places to stay consistent on XGA displays.
      dispMapper.mapSizeVGAToXGA(this, 275, 145);
      dispMapper.mapBoundsVGAToXGA(getHorizontalPanel(), 139, 1, 130, 65);
      dispMapper.mappBoundsVGAToXGA(getHorzLinearButton(), 70, 24, 47, 30);
      dispMapper.mappBoundsVGAToXGA(getVertLinearButton(), 70, 24, 47, 30);
      dispMapper.mappBoundsVGAToXGA(getHorzLogButton(), 14, 24, 47, 30);
      dispMapper.mappBoundsVGAToXGA(getVertLogButton(), 14, 24, 47, 30);
      dispMapper.mapBoundsVGAToXGA(getVerticalPanel(), 4, 1, 130, 65);
      // Same bounds as those set in getModePanel().
      dispMapper.mapBoundsVGAToXGA(getModePanel(), 139, 70, 130, 65);
      dispMapper.mapBoundsVGAToXGA(getInvertPanel(), 4, 70, 130, 65);
      dispMapper.mapBoundsVGAToXGA(modeComboBox, 15, 27, 102, 21);
      dispMapper.mappBoundsVGAToXGA(getInvertButton(), 40, 24, 50, 26);
    } catch (Exception exc) {
      System.out.println(this.getClass().getName() + ".mapToXGA:");
      handleException(exc);
    }
  }

  /**
   * getModePanel - returns the panel holding the mode selector.
   * 
   * @return TekLabelledPanelNoSpace
   */
  private TekLabelledPanelNoSpace getModePanel() {
    // Unlike the other getters this one has no try/catch, so a failure propagates to initialize()
    // or mapToXGA(), which print it.
    if (null == modePanel) {
      modePanel = new TekLabelledPanelNoSpace();
      modePanel.setTitle("Mode");
      modePanel.setBounds(new Rectangle(139, 70, 130, 65));
      modePanel.setLayout(null);
      modePanel.add(modeComboBox, null);
    }
    return modePanel;
  }
}
