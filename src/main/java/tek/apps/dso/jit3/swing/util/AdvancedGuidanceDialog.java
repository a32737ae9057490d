package tek.apps.dso.jit3.swing.util;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 *  A dialog for setting guides on specific types of data.  The guides
 *  include a nominal bit rate as well as a known data pattern.
 */
public class AdvancedGuidanceDialog
    extends JDialog
    implements PropertyChangeListener {

    public static final String OK_BUTTON_PROP = "OkayButton";

    /**
     *  field rateGuidancePanel   The panel that will relate to rate guidance (period and/or frequency).
     */
    private TekLabelledPanel ivjRateGuidancePanel = null;

    /**
     * field patternGuidancePanel   The panel that will pertain to guidance of a specific data pattern.
     */
    private TekLabelledPanel ivjPatternGuidancePanel = null;

    /**
     *  field rateOnButton  This turns on rate guidance settings.
     */
    private TekToggleButton ivjRateOnButton = null;

    /**
     *  field rateOffButton This turns off rate guidance settings.
     */
    private TekToggleButton ivjRateOffButton = null;

    /**
     *  field jDialogContentPane    The content pane of this JDialog.
     */
    private JPanel ivjJDialogContentPane = null;

    /**
     *  field periodInput    The entry box (knob) for entration of period values.
     */
    private tek.swing.support.TekLabelledNumericInput ivjPeriodInput = null;

    /**
     *  field frequencyInput    The entry box (knob) for entering frequency values.
     */
    private tek.swing.support.TekLabelledNumericInput ivjFrequencyInput = null;

    /**
     *  field patternFileChooser    The file name for the selected pattern file.
     */
    private TEDIFileChooser ivjPatternFileChooser = null;

    /**
     *  field patternOffButton    This button says to use no pattern for guided measurements.
     */
    private TekToggleButton ivjPatternOffButton = null;

    /**
     *  field patternFileButton This button says to get pattern information from a file.
     */
    private TekToggleButton ivjPatternFileButton = null;

    private ButtonGroup radioGroupForRate = new ButtonGroup();

    private ButtonGroup radioGroupForPattern = new ButtonGroup();

    private IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private class IvjEventHandler
        implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Sources are matched by identity against the lazily built buttons. Any Throwable from
            // a handler is printed rather than passed on to the AWT event thread.
            try {
                if (e.getSource() == AdvancedGuidanceDialog.this.getRateOffButton()) {
                    rateOffButton_ActionPerformed(e);
                } else if (e.getSource() == AdvancedGuidanceDialog.this.getRateOnButton()) {
                    rateOnButton_ActionPerformed(e);
                } else if (e.getSource() == AdvancedGuidanceDialog.this.getPatternOffButton()) {
                    patternOffButton_ActionPerformed(e);
                } else if (e.getSource() == AdvancedGuidanceDialog.this.getPatternFileButton()) {
                    patternFileButton_ActionPerformed(e);
                } else if (e.getSource() == AdvancedGuidanceDialog.this.getOkayButton()) {
                    okayButton_ActionPerformed(e);
                } else if (e.getSource() == AdvancedGuidanceDialog.this.getCancelButton()) {
                    cancelButton_ActionPerformed(e);
                }
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
    }

    /**
     *  field okayButton    This acknowledges the changes for the pending guidance data.
     */
    private TekPushButton ivjOkayButton = null;

    /**
     * The constructor is private, so every caller shares this one dialog, and its components and
     * listeners persist across showings.
     */
    private static AdvancedGuidanceDialog instance = null;

    /**
     *  field propertyChange    The "meat" that keeps my listeners informed.
     *
     *  <p>
     */
    private PropertyChangeSupport propertyChange = null;

    /**
     *  field currentAlgorithm  The algorithm we are currently working with.
     *
     *  <p>
     */
    private DataMeasurementInterface currentAlgorithm = null;

    /**
     * These hold the pending choices. They are copied into sourceData only by
     * okayButton_ActionPerformed; Cancel or closing the window leaves sourceData unchanged.
     */
    private boolean localUseNominalPeriod = false;

    private boolean localUsePattern = false;

    private double localNominalPeriod = 0.0;

    /**
     *  field cancelButton  Dismisses this dialog without taking any action
     */
    private TekPushButton ivjCancelButton = null;

    /**
     *  Instantiate a new AdvancedGuidanceDialog.
     *
     */
    private AdvancedGuidanceDialog() {
        super();
        // jbInit builds the content pane, and with it every component, through the lazy getters.
        // initialize then wires listeners to those same instances and may resize them for XGA,
        // which needs them to exist.
        jbInit();
        initialize();
    }

    /**
     * Main entry point - when used - runs the class as an Application.
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            AdvancedGuidanceDialog aAdvancedGuidanceDialog;
            aAdvancedGuidanceDialog = new AdvancedGuidanceDialog();
            aAdvancedGuidanceDialog.setModal(true);
            aAdvancedGuidanceDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // In a standalone run, closing the window ends the VM.
                    System.exit(0);
                };
            });
            aAdvancedGuidanceDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println(
                "Exception occurred in main() of jit3.swing.util.AdvancedGuidanceDialog");
            exception.printStackTrace();
        }
    }

    /**
     *  Retrieves the property change support for firing property events.
     *
     */
    private java.beans.PropertyChangeSupport getPropertyChange() {
        // The support is created lazily with this dialog as the event source.
        if (null == propertyChange) {
            propertyChange = new PropertyChangeSupport(this);
        }
        return propertyChange;
    }

    /**
     * Handles property changes from the knob models and the pattern file chooser.
     *
     * NOTE:  Because we really don't know *when* this will get called, we kick
     *        ourselves onto the EDT.  If we are already on the EDT, the event
     *        is processed directly.
     *
     * @param event the property change event describing the pending action.
     */
    public void propertyChange(final java.beans.PropertyChangeEvent event) {
        try {
            if (null != event) {
                final PropertyChangeEvent thisEvt = event;

                // The event is handled at once on the EDT. This keeps a knob's echo inside the
                // window where processPropertyEvent has its own listener detached.
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    // Off the EDT the event is queued, so the knob pairing runs later, in order
                    // with other Swing work. Thread.yield is only a hint to the scheduler.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // give the EDT a chance to do its job
                    Thread.yield();
                }
            }
        } catch (Throwable ee) {
            System.out.println(getClass().getName() + ".propertyChange:");
            handleException(ee);
        }
    }

    /**
     *  Local reference to the leaf data object where we can place the
     *  relevant information.
     *
     */
    private SourceInputData sourceData = null;

    /**
     *  Allow the client to add listeners to our various change events.
     *
     * @param listener java.beans.PropertyChangeListener
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        // getPropertyChange creates the support on first use, so this check always passes.
        if (null != getPropertyChange())
            getPropertyChange().addPropertyChangeListener(listener);
    }

    /**
     *  Process a cancel button action.  Simply close up shop.
     *
     * @param e java.awt.event.ActionEvent
     */
    private void cancelButton_ActionPerformed(java.awt.event.ActionEvent e) {
        // Pending local changes are dropped. updateState reloads them from sourceData.
        dispose();
    }

    /**
     *  Return the cancel button.
     *
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getCancelButton() {
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new TekPushButton();
                ivjCancelButton.setName("CancelButton");
                ivjCancelButton.setText("Cancel");
                ivjCancelButton.setBounds(220, 205, 45, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButton;
    }

    /**
     *  Accessor for the currentAlgorithm field.
     *
     * @return tek.apps.dso.jit3.interfaces.DataMeasurementInterface
     */
    public DataMeasurementInterface getCurrentAlgorithm() {
        return currentAlgorithm;
    }

    /**
     *  Return the frequencyInput property (field).
     *
     * @return tek.swing.support.TekLabelledNumericInput
     */
    private tek.swing.support.TekLabelledNumericInput getFrequencyInput() {
        if (ivjFrequencyInput == null) {
            try {
                ivjFrequencyInput = new tek.swing.support.TekLabelledNumericInput();
                ivjFrequencyInput.setName("FrequencyInput");
                ivjFrequencyInput.setBounds(210, 25, 101, 46);
                ivjFrequencyInput.setTitle("Bit Rate");
                ivjFrequencyInput.setDesiredMPKnob(1);

                KnobControllerModel model = new KnobControllerModel();
                model.setUnits("b/s");
                model.setResolution(1.0);
                model.setMinimumValue(1.0);
                // This range is the reciprocal of the period knob's: 1 b/s to 1e10 b/s matches 1 s
                // down to 1e-10 s.
                model.setMaximumValue(1E10);
                // The default pairs with the period knob's 1e-9 s default, i.e. about 1 / 1e-9 =
                // 1e9 b/s.
                model.setValue(9.999999999999999E8);

                ivjFrequencyInput.setModel(model);
                ivjFrequencyInput.getModel().addPropertyChangeListener(this);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFrequencyInput;
    }

    /**
     *  Return the singleton instance of this class
     * @return AdvancedGuidanceDialog
     */
    public static AdvancedGuidanceDialog getInstance() {
        // The instance is created on the first call and reused afterwards. updateState loads the
        // current measurement's data into it.
        if (instance == null) {
            instance = new AdvancedGuidanceDialog();
        }
        return instance;
    }

    /**
     *  Return the JDialogContentPane property (field).
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                // With a null layout, every child is placed by its setBounds values. These are VGA
                // coordinates that mapToXGA rescales.
                ivjJDialogContentPane.setLayout(null);
                getJDialogContentPane().add(getRateGuidancePanel(), getRateGuidancePanel().getName());
                getJDialogContentPane().add(getPatternGuidancePanel(), getPatternGuidancePanel().getName());
                getJDialogContentPane().add(getOkayButton(), getOkayButton().getName());
                getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     *  Return the okayButton property (field).
     *
     * @return tek.swing.support.TekPushButton
     */
    private TekPushButton getOkayButton() {
        if (ivjOkayButton == null) {
            try {
                ivjOkayButton = new TekPushButton();
                ivjOkayButton.setName("OkayButton");
                ivjOkayButton.setText("OK");
                ivjOkayButton.setBounds(155, 205, 45, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOkayButton;
    }

    /**
     * Return the patternFileButton property (field).
     *
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getPatternFileButton() {
        if (ivjPatternFileButton == null) {
            try {
                ivjPatternFileButton = new TekToggleButton();
                ivjPatternFileButton.setName("PatternFileButton");
                ivjPatternFileButton.setText("On");
                ivjPatternFileButton.setBounds(15, 20, 45, 25);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPatternFileButton;
    }

    /**
     * Return the patternFileChooser property (field).
     *
     * @return TEDIFileChooser
     */
    private TEDIFileChooser getPatternFileChooser() {
        if (ivjPatternFileChooser == null) {
            try {
                ivjPatternFileChooser = new TEDIFileChooser(
                    0);
                ivjPatternFileChooser.setName("PatternFileChooser");
                ivjPatternFileChooser.setLocation(90, 21);
                ivjPatternFileChooser.setTitle("Pattern File Name");
                ivjPatternFileChooser.setSelectionType(
                    JFileChooser.FILES_ONLY);
                ivjPatternFileChooser.setJFCTitle("Pattern file name");
                ivjPatternFileChooser.setJFCApproveButtonToolTip(
                    "Selects a new pattern file");
                ivjPatternFileChooser.setOpenOrSave(
                    4);
                ivjPatternFileChooser.setJFCApproveButtonText("Select");
                ivjPatternFileChooser.setJFCApproveButtonMnemonic('S');
                ivjPatternFileChooser.setFilterDetails(
                    "txt",
                    " text files only");
                ivjPatternFileChooser.setHomeDirectory(
                    Jit3DefaultValues.DEFAULT_PATTERN_DIRECTORY_PHX);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPatternFileChooser;
    }

    /**
     * Return the patternGuidancePanel property (field).
     *
     * @return tek.swing.support.TekLabelledPanel
     */
    private TekLabelledPanel getPatternGuidancePanel() {
        if (ivjPatternGuidancePanel == null) {
            try {
                ivjPatternGuidancePanel = new tek.swing.support.TekLabelledPanel();
                ivjPatternGuidancePanel.setName("PatternGuidancePanel");
                ivjPatternGuidancePanel.setLayout(null);
                ivjPatternGuidancePanel.setBounds(10, 100, 390, 98);
                ivjPatternGuidancePanel.setTitle("Known Data Pattern");
                ivjPatternGuidancePanel.add(
                    getPatternOffButton(),
                    getPatternOffButton().getName());
                ivjPatternGuidancePanel.add(
                    getPatternFileButton(),
                    getPatternFileButton().getName());
                ivjPatternGuidancePanel.add(
                    getPatternFileChooser(),
                    getPatternFileChooser().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPatternGuidancePanel;
    }

    /**
     * Return the patternOffButton property (field).
     *
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getPatternOffButton() {
        if (ivjPatternOffButton == null) {
         try {
            ivjPatternOffButton = new TekToggleButton();
            ivjPatternOffButton.setName("PatternOffButton");
            ivjPatternOffButton.setText("Off");
            ivjPatternOffButton.setBounds(15, 55, 45, 25);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjPatternOffButton;
   }

    /**
     * Return the periodInput property (field).
     *
     * @return tek.swing.support.TekLabelledNumericInput
     */
    private tek.swing.support.TekLabelledNumericInput getPeriodInput() {
        if (ivjPeriodInput == null) {
            try {
                ivjPeriodInput = new tek.swing.support.TekLabelledNumericInput();
                ivjPeriodInput.setName("PeriodInput");
                ivjPeriodInput.setBounds(90, 25, 101, 46);
                ivjPeriodInput.setTitle("Unit Interval");
                ivjPeriodInput.setDesiredMPKnob(1);

                KnobControllerModel model = new KnobControllerModel();
                model.setUnits("s");
                // Resolution 1e-12 s is 1 ps. The range 1e-10 s to 1 s mirrors the bit rate knob's
                // 1e10 b/s down to 1 b/s.
                model.setResolution(1e-12);
                model.setMinimumValue(1e-10);
                model.setMaximumValue(1.0);
                model.setValue(1e-9);
                ivjPeriodInput.setModel(model);
                ivjPeriodInput.getModel().addPropertyChangeListener(this);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPeriodInput;
    }

    /**
     * Return the rateGuidancePanel property (field).
     *
     * @return tek.swing.support.TekLabelledPanel
     */
    private TekLabelledPanel getRateGuidancePanel() {
        if (ivjRateGuidancePanel == null) {
         try {
            ivjRateGuidancePanel = new TekLabelledPanel();
            ivjRateGuidancePanel.setName("RateGuidancePanel");
            ivjRateGuidancePanel.setLayout(null);
            ivjRateGuidancePanel.setBounds(10, 5, 390, 95);
            ivjRateGuidancePanel.setTitle("Nominal Data Rate");
            ivjRateGuidancePanel.add(getRateOffButton(), getRateOffButton().getName());
            ivjRateGuidancePanel.add(getRateOnButton(), getRateOnButton().getName());
            ivjRateGuidancePanel.add(getPeriodInput(), getPeriodInput().getName());
            ivjRateGuidancePanel.add(getFrequencyInput(), getFrequencyInput().getName());
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjRateGuidancePanel;
   }

    /**
     * Return the rateOffButton property (field).
     *
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getRateOffButton() {
        if (ivjRateOffButton == null) {
         try {
            ivjRateOffButton = new TekToggleButton();
            ivjRateOffButton.setName("RateOffButton");
            ivjRateOffButton.setText("Off");
            ivjRateOffButton.setBounds(15, 55, 45, 25);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjRateOffButton;
   }

    /**
     * Return the rateOnButton property (field).
     *
     * @return tek.swing.support.TekToggleButton
     */
    private TekToggleButton getRateOnButton() {
        if (ivjRateOnButton == null) {
         try {
            ivjRateOnButton = new TekToggleButton();
            ivjRateOnButton.setName("RateOnButton");
            ivjRateOnButton.setText("On");
            ivjRateOnButton.setBounds(15, 20, 45, 25);
         } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return ivjRateOnButton;
   }

    /**
     * Handle the throwable generated by some process (probably one of my buttons).
     */
    private void handleException(java.lang.Throwable exception) {

        // Nothing is rethrown. A getter that fails returns whatever it had built so far, which may
        // be null.
        exception.printStackTrace(System.out);
    }

    /**
     * Connects the buttons to the event handler.
     */
    private void initConnections() throws java.lang.Exception {
        getRateOnButton().addActionListener(ivjEventHandler);
        getRateOffButton().addActionListener(ivjEventHandler);
        getPatternFileButton().addActionListener(ivjEventHandler);
        getPatternOffButton().addActionListener(ivjEventHandler);
        getOkayButton().addActionListener(ivjEventHandler);
        getCancelButton().addActionListener(ivjEventHandler);
    }

    /**
     * Sets up the dialog's name, size, title and content pane.
     */
    private void jbInit() {
        try {
            setName("AdvancedGuidanceDialog");
            // Closing the window acts like Cancel: nothing is written to sourceData and no OK
            // event fires.
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(new Dimension(420, 265));
            setModal(true);
            setTitle(" Guided Data Measurements");
            setContentPane(getJDialogContentPane());
            setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
        } catch (java.lang.Exception ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Initialize our data and make our various connections.
     */
    private void initialize() {
        try {
            // The event handler is attached to the buttons already placed in the content pane,
            // because the getters return the instances jbInit created.
            initConnections();

            getPatternFileChooser().addPropertyChangeListener(this);
            
            // The groups keep each On/Off pair mutually exclusive. The handlers still record the
            // choice in the local flags.
            radioGroupForRate.add(getRateOffButton());
            radioGroupForRate.add(getRateOnButton());
            radioGroupForPattern.add(getPatternOffButton());
            radioGroupForPattern.add(getPatternFileButton());

            // if this is an XVGA (or better) display, change sizes accordingly
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }

        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     *  The pattern filename as currently seen in the chooser takes precedence
     *  over what is on the leaf data object, so fill in the leaf data's pattern
     *  name.  Fire a dialog OK event so other may also take action.
     *
     * @param e java.awt.event.ActionEvent
     */
    private void okayButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            // This runs before sourceData is touched, so the reset happens even if a later step
            // throws.
            JIT3App.getApplication().getMeasurement().resetAll();
            // sourceData is set only by updateState. If that has not run, the NullPointerException
            // lands in the catch below and the dialog still closes without firing OK_BUTTON_PROP.
            // The knob value is stored as the nominal period even when rate guidance is off; only
            // the use flag tells the two cases apart.
            sourceData.setUseNominalPeriod(localUseNominalPeriod);
            sourceData.setNominalPeriod(localNominalPeriod);

            // The path is built even when no pattern is used. In that case it is still stored as
            // the filename, so the chooser's choice carries over to the next updateState.
            StringBuffer buffer =
                new StringBuffer(getPatternFileChooser().getDirChosen())
                    .append(File.separator)
                    .append(getPatternFileChooser().getFileChosen());

            if (localUsePattern) {

                // generate the pattern data from the selected file
                boolean result =
                    sourceData.generatePatternDataFromFile(buffer.toString());
                // On a failed load the pattern is turned off and the earlier filename is left in
                // place.
                if (result) {
                    sourceData.setUsePattern(true);
                    sourceData.setPatternFilename(buffer.toString());
                } else
                    sourceData.setUsePattern(false);

            } else {
                sourceData.setPatternFilename(
                    buffer.toString());
                sourceData.setUsePattern(false);
            }

            // Raise OK event for any listeners
            getPropertyChange().firePropertyChange(
                OK_BUTTON_PROP,
                null,
                "OK");
        } catch (Exception ex) {
            System.out.println(
                this.getClass().getName()
                    + ".okayButton_ActionPerformed: error");
            ex.printStackTrace();
        }
        // This runs whether or not the steps above threw. dispose frees the native window, but the
        // shared instance can be shown again later.
        dispose();
    }

    /**
     *  The pattern file button has been selected.
     *
     * @param e java.awt.event.ActionEvent
     */
    private void patternFileButton_ActionPerformed(
        java.awt.event.ActionEvent e) {
        // flag that the user wants to use a pattern
        localUsePattern = true;
    }

    /**
     *  The pattern off button has been selected, so disable
     *  pattern guidance.
     *
     * @param e java.awt.event.ActionEvent
     */
    private void patternOffButton_ActionPerformed(
        java.awt.event.ActionEvent e) {
        // flag that the user does not want to use a pattern
        localUsePattern = false;
    }

    /**
     *  Process the property event.  Determine who made the most recent
     *  adjustment and match the other one accordingly.  Remember that
     *  the period = 1 / frequency.
     *
     * @param event java.beans.PropertyChangeEvent
     */
    private void processPropertyEvent(java.beans.PropertyChangeEvent event) {
        // Only "value" events are acted on, and only from the two knob models. Other events, such
        // as those from the pattern file chooser, fall through. The new value is taken to be a
        // Double.
        if (event.getPropertyName().equals("value")) {
            // This event was raised by the knob model.
            if (event.getSource() == getPeriodInput().getModel()) {
                // the period has changed
                localNominalPeriod = ((Double) event.getNewValue()).doubleValue();
                // No need to watch events during the following two lines. 
                getPeriodInput().getModel().removePropertyChangeListener(this);
                // Setting the frequency can report back through propertyChange with the frequency
                // model as the source. That echo sets the period while the period listener is
                // detached, so the exchange stops after one round instead of bouncing between the
                // knobs. Example: a period of 2e-9 s sets the bit rate to 1 / 2e-9 = 5e8 b/s.
                getFrequencyInput().getModel().setValue(
                    1 / localNominalPeriod);
                // The listener is reattached only after the frequency is set, so later turns of
                // the period knob are seen again.
                getPeriodInput().getModel().addPropertyChangeListener(this);
            } else if (
                event.getSource() == getFrequencyInput().getModel()) {
                // the frequency has changed
                localNominalPeriod = 1d / ((Double) event.getNewValue()).doubleValue();
                // No need to watch events during the following two lines. 
                getFrequencyInput().getModel().removePropertyChangeListener(this);
                // This mirrors the period branch. localNominalPeriod already holds the reciprocal
                // here, e.g. 2.5e9 b/s gives 4e-10 s.
                getPeriodInput().getModel().setValue(localNominalPeriod);
                getFrequencyInput().getModel().addPropertyChangeListener(this);
            }
        }
    }

    /**
     *  The rate guidance settings have been turned off.
     *
     * @param e java.awt.event.ActionEvent
     */
    private void rateOffButton_ActionPerformed(java.awt.event.ActionEvent e) {
        // disable the period/frequency inputs
        getPeriodInput().setEnabled(false);
        getFrequencyInput().setEnabled(false);
        // The knob values stay as they are and are still stored on OK; only the use flag is
        // cleared.
        localUseNominalPeriod = false;
    }

    /**
     *  The user has elected to use rate guidance
     *
     * @param e java.awt.event.ActionEvent
     */
    private void rateOnButton_ActionPerformed(java.awt.event.ActionEvent e) {
        // enable the period/frequency inputs
        getPeriodInput().setEnabled(true);
        getFrequencyInput().setEnabled(true);
        // Any earlier knob value becomes the nominal period stored on OK.
        localUseNominalPeriod = true;
    }

    /**
     *  Set the currentAlgorithm field.
     *
     * @param newCurrentAlgorithm
     *            tek.apps.dso.jit3.interfaces.DataMeasurementInterface
     */
    void setCurrentAlgorithm(DataMeasurementInterface newCurrentAlgorithm) {
        currentAlgorithm = newCurrentAlgorithm;
    }

    /**
     *  Set the pattern file chooser to reflect the provided path/file name.
     *
     * @param fName java.lang.String
     */
    private void updatePatternFileChooser(String fName) {
        TEDIFileChooser pChooser = getPatternFileChooser();
        // A null name only clears the initial file. The selected file and the initial directory
        // keep their earlier values.
        if (null != fName) {
            // set the selected file to the one given
            pChooser.setSelectedFile(new File(fName));

            // now parse out the file name and path (and use that to make the chooser work as
            // we hope it will)
            String separator = System.getProperty("file.separator");
            int lastSeparatorIdx = fName.lastIndexOf(separator);
            // A separator at index 0 counts as no path. A name that starts with the separator
            // therefore goes to the default directory, with the separator kept in the initial
            // file.
            if (lastSeparatorIdx > 0) {
                // this is the full path, so split them
                pChooser.setInitialDirectory(
                    fName.substring(0, lastSeparatorIdx));
                pChooser.setInitialFile(fName.substring(lastSeparatorIdx + 1));
            } else {
                // no path, so simply set the initial file using the given fName
                pChooser.setInitialDirectory(
                    Jit3DefaultValues.DEFAULT_PATTERN_DIRECTORY_PHX);
                pChooser.setInitialFile(fName);
            }

        } else {
            // provided the fName was null, empty the chooser's selection
            pChooser.setInitialFile("");
        }
    }

    /**
     *  Call this method to update the state of the dialog to match the state of
     *  the current algorithm.  This dialog, even though it should be modal, is
     *  persistent and not destroyed and then restored.
     *
     */
    public void updateState() {
        // This assumes the current measurement is a DataMeasurementInterface. Any other type
        // throws ClassCastException out of this method.
        sourceData = ((DataMeasurementInterface) JIT3App
            .getApplication()
            .getMeasurement()
        .getCurrentMeasurement())
            .getSourceData();

        // set the dialog's title to reflect the current leaf's name
        setTitle(
            " Guided Data Measurements for "
                + sourceData.getSourceName());

        localNominalPeriod = sourceData.getNominalPeriod();
        getPeriodInput().getModel().setValue(localNominalPeriod);
        // A stored period of 0 gives Infinity here, because double division does not throw. Each
        // setValue above may come back through propertyChange and recompute localNominalPeriod
        // from the other knob.
        getFrequencyInput().getModel().setValue(1 / localNominalPeriod);

        updatePatternFileChooser(sourceData.getPatternFilename());

        // setSelected does not fire an ActionEvent, so the button handlers do not run. That is why
        // the local flags are set here directly.
        if (sourceData.isUseNominalPeriod()) {
            getRateOnButton().setSelected(true);
            getPeriodInput().setEnabled(true);
            getFrequencyInput().setEnabled(true);
            localUseNominalPeriod = true;
        } else {
            getRateOffButton().setSelected(true);
            getPeriodInput().setEnabled(false);
            getFrequencyInput().setEnabled(false);
            localUseNominalPeriod = false;
        }
        if (sourceData.isUsePattern()) {
            getPatternFileButton().setSelected(true);
            localUsePattern = true;
        } else {
            getPatternOffButton().setSelected(true);
            localUsePattern = false;
        }
    }
    
    ////////////////////////////////////////////////////////////////////////////
    //
    // Helper methods to handle moving up to next higher resolution
    //
    ////////////////////////////////////////////////////////////////////////////
    
    
    private void mapToXGA() {
        try {
            DisplaySizeMapper sizeMapper =
                DisplaySizeMapper.getDisplaySizeMapper();

            // Frame or dialog gets mapped first
            sizeMapper.mapSizeVGAToXGA(this,  420,  265);
            setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
            
            // All other sub-components get mapped after
            sizeMapper.mapBoundsVGAToXGA(getCancelButton(), 220, 205, 45, 25);
            sizeMapper.mapBoundsVGAToXGA(getFrequencyInput(), 210, 25, 101, 46);
            sizeMapper.mapBoundsVGAToXGA(getOkayButton(), 155, 205, 45, 25);
            sizeMapper.mapBoundsVGAToXGA(getPatternFileButton(), 15, 20, 45, 25);
            sizeMapper.mapBoundsVGAToXGA(getPatternGuidancePanel(), 10, 100, 390, 98);
            sizeMapper.mapBoundsVGAToXGA(getPatternOffButton(), 15, 55, 45, 25);
            sizeMapper.mapBoundsVGAToXGA(getPeriodInput(), 90, 25, 101, 46);
            sizeMapper.mapBoundsVGAToXGA(getRateGuidancePanel(), 10, 5, 390, 95);
            sizeMapper.mapBoundsVGAToXGA(getRateOffButton(), 15, 55, 45, 25);
            sizeMapper.mapBoundsVGAToXGA(getRateOnButton(), 15, 20, 45, 25);

        } catch (Exception ee) {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException(ee);
        }
    }

}
