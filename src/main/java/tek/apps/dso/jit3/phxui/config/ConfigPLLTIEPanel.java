/*
 * Builds a Swing panel that edits the PLL settings (frequency method, loop bandwidth, PLL order,
 * damping) of the application's current measurement, whenever that measurement implements
 * ClkPLLTIEParametersInterface. Button clicks and combo selections write straight into the current
 * measurement. Property change events from the two knob models, and from the bound algorithm's
 * FilterArb, come back through propertyChange. propertyChange passes them to processPropertyEvent
 * on the Swing event thread, which refreshes the widgets and rewrites that measurement's summary
 * text in column 2 of the active measurement table, shared by all instances. The no-argument
 * constructor must run jbInit before initialize, and setup() must be called to bind
 * currentAlgorithm; until then processPropertyEvent ignores every event.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkPLLTIEParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.PLLBWConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Listens twice over: as an ItemListener on the bandwidth combo, and as a PropertyChangeListener
 * on the user-frequency and damping knob models and on the bound algorithm's FilterArb.
 */
public class ConfigPLLTIEPanel extends javax.swing.JPanel implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {

    /**
     * Holds both toggle buttons once initialize adds them, so selecting one, by click or by
     * setSelected, deselects the other.
     */
    private javax.swing.ButtonGroup radioGroup1 = new ButtonGroup();
    private tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox bandWidthCombo = null;
    private javax.swing.JPanel loopBWPanel = null;
    private tek.swing.support.TekToggleButton standardButton = null;
    private javax.swing.JLabel standardLabel = null;
    private tek.swing.support.TekToggleButton userButton = null;
    /**
     * Sends action events from the Standard and Custom buttons to their handlers; initConnections
     * registers it on both buttons.
     */
    private IvjEventHandler eventHandler = new IvjEventHandler();
    /**
     * Static, so the first instance to call getTableModel caches the table model for every
     * instance of this panel.
     */
    private static tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel mTableModel = null;
    private TekLabelledNumericInput userInput = null;

    /**
     * Inner class to listen to events related to action on the widgets
     */
    private class IvjEventHandler implements java.awt.event.ActionListener{
        /**
         * Compares the source by identity with the lazily built buttons; the getters return the
         * same instances once built, so the comparison matches the registered buttons.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            if (event.getSource() == ConfigPLLTIEPanel.this.getStandardButton())
                connEtoM6(event);
            if (event.getSource() == ConfigPLLTIEPanel.this.getUserButton())
                connEtoM7(event);
        };
    }
    /**
     * Algorithm whose FilterArb this panel listens to; stays null until setup finds a PLL-capable
     * current measurement, and processPropertyEvent skips all work while it is null.
     */
    private JIT3Algorithm  currentAlgorithm = null;
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private TekLabelledComboBox pllOrderLabelledComboBox = null;
    private TekLabelledNumericInput dampingFactorNumericInput = null;

    /**
     * Serves both as a combo item text and as the value compared in
     * pllOrderLabelledComboBox_itemStateChanged, where any item other than this string is treated
     * as second order.
     */
    public static final String FIRST_ORDER_STR = "First";
    public static final String SECOND_ORDER_STR = "Second";
    /**
     * Etched sub-panel holding the Loop BW label, both toggle buttons, the bandwidth combo, the
     * user frequency input and the two separator strips.
     */
    private JPanel bwPanel = new JPanel();
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private JLabel bwLabel = new JLabel();
    private JPanel linePanel1 = null;
    private JPanel linePanel2 = null;
    /**
     * Forwards PLL order combo selections to pllOrderLabelledComboBox_itemStateChanged; jbInit
     * registers it.
     */
    private class OrderItemListener implements ItemListener{
        public void itemStateChanged(java.awt.event.ItemEvent event){
            ConfigPLLTIEPanel.this.pllOrderLabelledComboBox_itemStateChanged(event);
        }
    }
/**
 * The only constructor that builds and wires the widgets; jbInit lays them out first, then
 * initialize attaches listeners and the button group.
 */
public ConfigPLLTIEPanel() {
	    super();

        jbInit();
	    initialize();
	    
	
}
/**
 * Passes straight to JPanel and skips jbInit and initialize, so no widgets are added and no
 * listeners are wired; the same holds for the two constructors below.
 */
public ConfigPLLTIEPanel(java.awt.LayoutManager layout) {
	super(layout);
}
public ConfigPLLTIEPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public ConfigPLLTIEPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

    /**
     * Event handler method used for activations from Standard button
     * @param event original event
     */
    private void connEtoM6(java.awt.event.ActionEvent event) {
	    // Catches every Throwable from the handler and prints it, so a failing click never reaches
	    // the Swing dispatcher.
	    try {
            standardButton_ActionPerformed(event);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }

    /**
     * Event handler method used for activations from User button
     * @param event original event
     */
    private void connEtoM7(java.awt.event.ActionEvent event) {
	    try {
            userButton_ActionPerformed(event);
        } catch (java.lang.Throwable e) {
            handleException(e);
        }
    }

    /**
     * Return the BandWidthCombo property value.
     * @return tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox
     */
    private tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox getBandWidthCombo() {
        // Built on first call only; later calls return the same combo, which initialize and
        // processPropertyEvent depend on for listener registration and selection.
        if ( bandWidthCombo == null ) {
            try {
                bandWidthCombo = new tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox();
                bandWidthCombo.setName( "BandWidthCombo" );
                bandWidthCombo.setMaximumSize( new java.awt.Dimension(122,47) );
                bandWidthCombo.setMinimumSize( new java.awt.Dimension(94,37) );
                bandWidthCombo.setPreferredSize( new java.awt.Dimension(122,44) );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return bandWidthCombo;
    }

    /**
     * Method to get the Index of the measurement in the Measurement model for
     * a specified measurement
     * @param meas measurement whose index in model should be returned
     * @return index of measurement, -1 if not found
     */
    private int getMeasRow ( tek.apps.dso.jit3.meas.JIT3Algorithm meas ) { 
        // Get the key of the meas and do a search
        String keyToSearch = tek.apps.dso.jit3.meas.JIT3Measurement.getKey(meas);
        String modelRowKey = null;
        String modelRowColumn = null;
        String modelRowName = null;    
        int modelRowNum = -1;
        // Loops up to the measurement subsystem's current measurement count, not the table model's
        // row count.
        for (int modelRow = 0 ; modelRow < JIT3App.getApplication().getMeasurement().getCurrentMeasCount();modelRow++){
            modelRowKey = tek.apps.dso.jit3.util.KeyConverter.getIDForMeasString((String)getTableModel().getValueAt(modelRow,0));
            modelRowColumn = (String)getTableModel().getValueAt(modelRow,1);
            java.util.StringTokenizer measTokens = new java.util.StringTokenizer(modelRowColumn,",",false);
            if (measTokens.countTokens() == 2)
                modelRowName = measTokens.nextToken() + measTokens.nextToken();
            else
                modelRowName = measTokens.nextToken();
            // Stops at the first match, so when keys repeat the lowest row wins; -1 remains when
            // nothing matches.
            if ((modelRowKey + modelRowName).equals(keyToSearch)){
                modelRowNum = modelRow;
                break;
            }
        }
        return modelRowNum;                       
        
    }

    /**
     * Return the LoopBWPanel property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLoopBWPanel() {
        // Puts bwPanel across both columns of row 0, with the PLL order combo at column 0 and the
        // damping input at column 1 of row 1. It relies on jbInit creating
        // pllOrderLabelledComboBox before the first call.
        if ( loopBWPanel == null ) {
            try {
                loopBWPanel = new javax.swing.JPanel();
                loopBWPanel.setName( "LoopBWPanel" );
                loopBWPanel.setMinimumSize( new java.awt.Dimension(256,160) );
                loopBWPanel.setPreferredSize( new java.awt.Dimension(256,160) );
                loopBWPanel.setLayout(gridBagLayout2);
                loopBWPanel.add(pllOrderLabelledComboBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 4, 2), 0, 0));
                loopBWPanel.add(getDampingFactorNumericInput(), new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
                loopBWPanel.add(bwPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return loopBWPanel;
    }

    /**
     * Return the StandardButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getStandardButton() {
        if ( standardButton == null ) {
            try {
                standardButton = new tek.swing.support.TekToggleButton();
                standardButton.setName( "StandardButton" );
                standardButton.setMaximumSize( new java.awt.Dimension(64,30) );
                standardButton.setMinimumSize( new java.awt.Dimension(64,30) );
                standardButton.setPreferredSize( new java.awt.Dimension(64,30) );
                standardButton.setText( "Standard" );
                standardButton.setText( "Standard", "Frequency" );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return standardButton;
    }

    /**
     * Return the StandardLabel property value.
     * @return javax.swing.JLabel
     */
    private javax.swing.JLabel getStandardLabel() {
        // The label sits above the bandwidth combo in column 2 of bwPanel.
        if ( standardLabel == null ) {
            try {
                standardLabel = new javax.swing.JLabel();
                standardLabel.setName( "StandardLabel" );
                standardLabel.setText( "Standard : Speed(Gb/s)" );
                standardLabel.setHorizontalAlignment( javax.swing.JLabel.CENTER );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return standardLabel;
    }

    /**
     * Return the TableModel property value.
     * @return tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel
     */
    private tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel getTableModel() {
        // Fetched once from the ActiveMeasTableModel singleton accessor; getMeasRow reads it and
        // processPropertyEvent writes the summary into it.
        if ( mTableModel == null ) {
            try {
                mTableModel = tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel.getActiveMeasTableModel();
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return mTableModel;
    }

    /**
     * Return the UserButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getUserButton() {
        if ( userButton == null ) {
            try {
                userButton = new tek.swing.support.TekToggleButton();
                userButton.setName( "UserButton" );
                userButton.setMaximumSize( new java.awt.Dimension(64,30) );
                userButton.setMinimumSize( new java.awt.Dimension(64,30) );
                userButton.setPreferredSize( new java.awt.Dimension(64,30) );
                userButton.setText( "Custom" );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return userButton;
    }

    /**
     * Return the UserInput property value.
     * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
     */
    private TekLabelledNumericInput getUserInput() {
        // The knob runs from 1 Hz to 5e9 Hz in 1 Hz steps and starts at 1e6 Hz. This panel
        // registers on the knob model, so its "value" events reach processPropertyEvent, which
        // calls setUserFreq.
        if ( userInput == null ) {
            try {
                userInput = new TekLabelledNumericInput();
                userInput.setName( "UserInput" );
                userInput.setMaximumSize( new java.awt.Dimension(106,47) );
                userInput.setMinimumSize( new java.awt.Dimension(99,47) );
                userInput.setPreferredSize( new java.awt.Dimension(106,47) );
                userInput.setTitle( "Value" );
                userInput.setDesiredMPKnob( 1 );
                KnobControllerModel knobMod = new KnobControllerModel();
                knobMod.setUnits("Hz");
                knobMod.setResolution(1.0);
                knobMod.setMinimumValue(1.0);
                knobMod.setMaximumValue(5e9);
                knobMod.setValue(1.0e6);
                userInput.setModel(knobMod);
                userInput.getModel().addPropertyChangeListener(this);
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return userInput;
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        // Only prints the stack trace to standard output; every caller carries on afterwards.
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception {
        getStandardButton().addActionListener(eventHandler);
        getUserButton().addActionListener(eventHandler);
    }

    /**
     * Initializes the panel with default properties and actions.
     */
    private void initialize() {
        
        // XGA resizing runs only when the scope reports an XVGA display; otherwise the VGA sizes
        // from jbInit stay in force.
        try {
            initConnections();
            if (tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
                mapToXGA();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // make buttons behave like radio buttons
        radioGroup1.add(getUserButton());
        radioGroup1.add(getStandardButton());
        // Registered after jbInit has placed the combo, so selecting a bandwidth name calls this
        // panel's itemStateChanged, which writes the frequency into the current measurement.
        getBandWidthCombo().getComboBox().addItemListener(this);
        
  
        
    }

    private void jbInit() {
      try {
        this.setName("ConfigPLLTIEPanel");
        this.setAutoscrolls(false);
 
        this.setLayout(gridBagLayout1);
        this.setSize(new Dimension(335, 160));
        this.setPreferredSize(new Dimension(335, 162));
        // Created here, before getLoopBWPanel is first called below, because that getter adds this
        // combo directly to the loop panel.
        pllOrderLabelledComboBox = new TekLabelledComboBox();
        pllOrderLabelledComboBox.setTitle("PLL Order");
        pllOrderLabelledComboBox.setName("ConfigPLLTIEPanelOrderComboBox");
        pllOrderLabelledComboBox.getComboBox().addItem(FIRST_ORDER_STR);
        pllOrderLabelledComboBox.getComboBox().addItem(SECOND_ORDER_STR);
        // Added after both items, so filling the combo does not send item events to the order
        // handler before any measurement is bound.
        pllOrderLabelledComboBox.getComboBox().addItemListener(new OrderItemListener());
        bwPanel.setLayout(gridBagLayout4);
        bwPanel.setBorder(BorderFactory.createEtchedBorder());
        bwPanel.setMinimumSize(new Dimension(200, 70));
        bwPanel.setPreferredSize(new Dimension(200, 124));
        bwLabel.setText("Loop BW");
        // Calling getLoopBWPanel here also builds the damping input and adds bwPanel, which the
        // lines below then fill.
        this.add(getLoopBWPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 0, 0));
        // Grid of bwPanel: row 0 holds the Loop BW label and the standard label, row 1 the
        // Standard button, a separator strip and the bandwidth combo, row 2 the Custom button, a
        // separator strip and the user input.
        bwPanel.add(getStandardButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        bwPanel.add(getStandardLabel(), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        bwPanel.add(getBandWidthCombo(), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 20), 0, 0));
        // The only cell in bwPanel with vertical weight, so extra height goes to the user input
        // row.
        bwPanel.add(getUserInput(), new GridBagConstraints(2, 2, 1, 1, 0.0, 1.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 2), 0, 0));
        bwPanel.add(getUserButton(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        bwPanel.add(bwLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        bwPanel.add(getLinePanel1(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        bwPanel.add(getLinePanel2(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * This method is fired when an item in the combobox of Standard PLLs is chosen
     * @param comboItemEvent the item change event on the combo box
     * 
     */
    public void itemStateChanged(java.awt.event.ItemEvent comboItemEvent) {
        // Ignores the event's state and reads the combo's current selection instead. A
        // deselect/select pair therefore writes the same value twice. When the current measurement
        // is not PLL-capable, the cast fails and the exception is printed.
        try {
            ClkPLLTIEParametersInterface pmeas = (ClkPLLTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
            // Converts the displayed bandwidth name to a number with PLLBWConverter and stores it
            // as the measurement's standard frequency.
            pmeas.setStdFreq(PLLBWConverter.getBWValue(getBandWidthCombo().getComboBox().getSelectedItem().toString()));
        }
        catch (Exception e){    
             e.printStackTrace();
        }
    }

    /**
     * Sets the PLL order of the current measurement from the order combo
     * @param event itemEvent from PLL order combo
     */
    private void pllOrderLabelledComboBox_itemStateChanged(java.awt.event.ItemEvent event) {
        // Item events for both deselection and selection arrive here. The deselect event carries
        // the old item, so switching from First to Second sets order 1 and then order 2. There is
        // no catch, so a failed cast goes to the Swing dispatcher.
        String filterType = (String) event.getItem();
        // Writes to whatever measurement is current, not to currentAlgorithm.
        ClkPLLTIEParametersInterface pmeas = (ClkPLLTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
        if (FIRST_ORDER_STR.equals(filterType)) {
            pmeas.setOrder(1);
        }
        else {
            pmeas.setOrder(2);
            
        }
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main( java.lang.String[] args ) {
        // Standalone preview: shows the panel in a frame under the Phoenix look and feel, with no
        // measurement bound.
        try {
            javax.swing.UIManager.getLookAndFeel();
            javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            javax.swing.JFrame frame = new javax.swing.JFrame();
            ConfigPLLTIEPanel panel;
            panel = new ConfigPLLTIEPanel();
            frame.setContentPane( panel );
            frame.setDefaultCloseOperation( javax.swing.JFrame.EXIT_ON_CLOSE );
            frame.setVisible( true );
            frame.pack();
        } catch ( Throwable exception ) {
            System.err.println( "Exception occurred in main() of javax.swing.JPanel" );
            exception.printStackTrace( System.out );
        }
    }

/**
	 * Method to handle property change events from various DirectControllerModels
 */
    public void propertyChange(java.beans.PropertyChangeEvent propEvt) {
        try {
            if (null != propEvt) {
                // Store a reference to the current property change event
                // so that it can be referenced in the runnable object
                final java.beans.PropertyChangeEvent thisEvt = propEvt;
                // Knob models or the filter may fire from other threads; widgets are touched only
                // on the event dispatch thread, directly when already on it, otherwise through
                // invokeLater.
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                }
                else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run(){
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // Yield to other threads
                    Thread.yield();
                }            
            }
        }
        catch (java.lang.Throwable ivjExc) {
            System.out.println(this.getClass().getName() + ".propertyChange:");
            handleException(ivjExc);
        }                    
    }

    /**
     * Helper method for process information for  a property change event
     * @param changeEvent the property change event to process
     */
    private void processPropertyEvent(java.beans.PropertyChangeEvent changeEvent){
        try {                                                         
            // Events arriving before setup binds an algorithm are dropped, including knob changes,
            // so the user input is not written anywhere yet.
            if (null != currentAlgorithm) {
                ClkPLLTIEParametersInterface pMeas = (ClkPLLTIEParametersInterface)currentAlgorithm;
                NumberToScientificFormatter nts = new NumberToScientificFormatter();
                String measParam = changeEvent.getPropertyName();
                // "value" events come from the two knob models; the source's identity decides
                // whether the new Double becomes the user frequency or the damping factor.
                if (measParam.equals("value")) {
                    if (changeEvent.getSource() == getUserInput().getModel()) {
                        pMeas.setUserFreq(((Double)changeEvent.getNewValue()).doubleValue());
                    }
                    else if (changeEvent.getSource() == getDampingFactorNumericInput().getModel()) {
                        pMeas.setDampingFactor(((Double)changeEvent.getNewValue()).doubleValue());
                    }
                }
                else if (measParam.equals("cTIEFreq")) {
                   double val = ((Double)changeEvent.getNewValue()).doubleValue();
                   getUserInput().getModel().setValue(val);
                }
                else if (measParam.equals("stdFreq")) {
                   Double val = (Double)changeEvent.getNewValue();
                   // The Double is turned into text with Double.toString before the name lookup;
                   // for example 1000000.0 becomes "1000000.0" and 1.0E7 stays "1.0E7".
                   getBandWidthCombo().getComboBox().setSelectedItem(PLLBWConverter.getBWName(val.toString()));
                }
                else if (measParam.equals("clkDampingFactor")) {
                   double val = ((Double)changeEvent.getNewValue()).doubleValue();
                   getDampingFactorNumericInput().getModel().setValue(val);

                }
                else if (measParam.equals("cTIEFreqMethod")) {
                    // "Standard" enables the combo and disables the user input, "User Specified"
                    // does the reverse, and any other value leaves both unchanged. The inner
                    // JComboBox is toggled here, while setup toggles the outer wrapper.
                    if (changeEvent.getNewValue().equals("Standard")) {
                        getStandardButton().setSelected(true);
                        getBandWidthCombo().getComboBox().setEnabled(true);
                        getUserInput().setEnabled(false);
                    }
                    else if (changeEvent.getNewValue().equals("User Specified")) {
                        getUserButton().setSelected(true);
                        getBandWidthCombo().getComboBox().setEnabled(false);
                        getUserInput().setEnabled(true);
                    }
                }
                else if (measParam.equals("clkPLLOrder")) {
                    Integer value = (Integer)changeEvent.getNewValue();
                    // Damping matters only for second order: 2 enables the input, while 1 or any
                    // other value disables it.
                    switch(value.intValue()){
                        case 1: getDampingFactorNumericInput().setEnabled(false); break;
                        case 2: getDampingFactorNumericInput().setEnabled(true); break;
                        default : getDampingFactorNumericInput().setEnabled(false);
                    }
                }
                // Runs after every event that passes the null check, including events with names
                // not handled above, so the table summary is rebuilt each time.
                FilterArb filter = currentAlgorithm.getFilterArb();
                int measRow = getMeasRow(currentAlgorithm);
                // Only update rows within the table's range
                if ((measRow > -1) && (measRow < 6)){
                    // append the filter order and break frequency also
                    StringBuffer measMessageBuffer = new StringBuffer();
                    // Builds text such as "Frequency Method : Standard , Value : <bandwidth name>
                    // , Active Edge : <edge> , PLL order : 2". If the method is neither string,
                    // the frequency part stays empty.
                    if (pMeas.getFreqMethod().equals("User Specified"))
                        measMessageBuffer.append("Frequency Method : " + pMeas.getFreqMethod() + " , Value : " + 
                            nts.stringForValue(pMeas.getUserFreq()) + "Hz" + " , Active Edge : " + 
                            pMeas.getClockEdge() + " , PLL order : " + pMeas.getOrder());
                    else if (pMeas.getFreqMethod().equals("Standard")){
                        Double freq = new Double(pMeas.getStdFreq());
                        measMessageBuffer.append("Frequency Method : "+ pMeas.getFreqMethod() + " , Value : " + 
                           PLLBWConverter.getBWName(freq.toString()) + " , Active Edge : " + 
                            pMeas.getClockEdge() + " , PLL order : " + pMeas.getOrder());
                    }
                    // Filter details are appended only when the filter is on. Each lowpass or
                    // highpass section appears only when its order is non-zero, and the settling
                    // time appears whenever the filter is on.
                    if (filter.isFilterOn()) {
                        if (filter.getLowpassOrder() != 0){
                            measMessageBuffer.append(", Lowpass order : " + filter.getLowpassOrder());
                            measMessageBuffer.append(", Lowpass break frequency : " + 
                            nts.stringForValue(filter.getLowpassCutoffFrequency()) + "Hz");
                        }
                        if (filter.getHighpassOrder() != 0){
                            measMessageBuffer.append(", Highpass order : " + filter.getHighpassOrder());
                            measMessageBuffer.append(", Highpass break frequency : " + 
                            nts.stringForValue(filter.getHighpassCutoffFrequency()) + "Hz");
                        }
                        measMessageBuffer.append(", Settling time : " + nts.stringForValue(filter.getTransientPeriod()) + "s");
                    }     
                    // Column 2 of the matched row holds the configuration summary.
                    getTableModel().setValueAt(measMessageBuffer.toString(),measRow,2);
                }
            }
        }
        catch (Exception e) {
            System.out.println(this.getClass().getName() + ".processPropertyEvent(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

	/**
     * Method to set up panel with a new measurement
     */
    public void setup(){
        // Does nothing unless the current measurement implements the PLL parameter interface, so
        // earlier bindings and widget states stay as they were.
        try {
            if (JIT3App.getApplication().getMeasurement().getCurrentMeasurement() instanceof ClkPLLTIEParametersInterface) {
                Object evt = null;
                if (null != currentAlgorithm) {
                	// Stop listening to the previous algorithm's filter
                    currentAlgorithm.getFilterArb().removePropertyChangeListener(this);
                }
                // Listening moves from the previous algorithm's filter to the new one, so only the
                // current filter's events reach processPropertyEvent.
                currentAlgorithm = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
                currentAlgorithm.getFilterArb().addPropertyChangeListener(this);
                ClkPLLTIEParametersInterface currentMeas = (ClkPLLTIEParametersInterface)currentAlgorithm;
                // The frequency method sets which button is selected and which input is enabled;
                // any other method string leaves the buttons and enablement unchanged.
                if (currentMeas.getFreqMethod().equals("Standard")) {
                    getStandardButton().setSelected(true);
                    getBandWidthCombo().setEnabled(true);
                    getUserInput().setEnabled(false);
                }
                else if (currentMeas.getFreqMethod().equals("User Specified")) {
                    getUserButton().setSelected(true);
                    getUserInput().setEnabled(true);
                    getBandWidthCombo().setEnabled(false);
                }
                getUserInput().getModel().setValue(currentMeas.getUserFreq());
                Double freq = new Double(currentMeas.getStdFreq());
                // If this changes the selection, the combo's item listener runs itemStateChanged,
                // which writes the standard frequency back into the measurement.
                getBandWidthCombo().getComboBox().setSelectedItem(PLLBWConverter.getBWName(freq.toString()));
                // Order 1 selects First, order 2 selects Second, and any other order falls back to
                // First. A changed selection also fires the order handler, which writes the order
                // back.
                switch(currentMeas.getOrder()) {
                    case 1 : pllOrderLabelledComboBox.getComboBox().setSelectedItem(ConfigPLLTIEPanel.FIRST_ORDER_STR);break;
                    case 2 : pllOrderLabelledComboBox.getComboBox().setSelectedItem(ConfigPLLTIEPanel.SECOND_ORDER_STR);break;
                    default: pllOrderLabelledComboBox.getComboBox().setSelectedItem(ConfigPLLTIEPanel.FIRST_ORDER_STR);
                }
                getDampingFactorNumericInput().getModel().setValue(currentMeas.getDampingFactor());
           }
        }
        catch (ClassCastException e){
            
        }
        catch (Exception e){
            e.printStackTrace(); 
        }

    }

    /**
     * Event handler method for the standard button
     * @param event the event to process
     */
    private void standardButton_ActionPerformed(java.awt.event.ActionEvent event) {
        // Only records the method in the measurement. Enabling the combo and disabling the user
        // input happen in processPropertyEvent on a cTIEFreqMethod event, or in setup.
        try {
            ClkPLLTIEParametersInterface pmeas = (ClkPLLTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
            pmeas.setFreqMethod("Standard");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Event handler for the user button
     * @param event the event to process
     */
    private void userButton_ActionPerformed(java.awt.event.ActionEvent event) {
        // Records "User Specified" as the frequency method; like the Standard handler, it changes
        // no widget state itself.
        try {
            ClkPLLTIEParametersInterface pmeas = (ClkPLLTIEParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
            pmeas.setFreqMethod("User Specified");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Method to map the widgets in this panel to XGA 
     */
    private void mapToXGA() { 
        // Each call passes the widget's VGA baseline size, which DisplaySizeMapper scales for XGA.
        // Some baselines differ from jbInit's sizes, for example the bandwidth combo at 94x44
        // against 122x44, and bwPanel at 200x120.
        try {
            // Get a handle to  DisplaySizeMapper
            DisplaySizeMapper dmapper = DisplaySizeMapper.getDisplaySizeMapper();
    
            // Map this panel's bounds from VGA to XGA        
            dmapper.mapSizeVGAToXGA(this,335,160);        
            dmapper.mapMinimumSizeVGAToXGA(this,335,160);
            dmapper.mapMaximumSizeVGAToXGA(this,335,160);
            dmapper.mapPreferredSizeVGAToXGA(this,335,160);
            
            // Map the bandWidthCombo bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getBandWidthCombo(),94,44);        
            dmapper.mapMaximumSizeVGAToXGA(getBandWidthCombo(),94,44);
            dmapper.mapPreferredSizeVGAToXGA(getBandWidthCombo(),94,44);

            
            // Map the userButton bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getUserButton(),64,30);        
            dmapper.mapMaximumSizeVGAToXGA(getUserButton(),64,30);
            dmapper.mapPreferredSizeVGAToXGA(getUserButton(),64,30);

            // Map the loopBWPanel bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getLoopBWPanel(),256,160);        
            dmapper.mapMaximumSizeVGAToXGA(getLoopBWPanel(),256,160);
            dmapper.mapPreferredSizeVGAToXGA(getLoopBWPanel(),256,160);

            // Map the bwPanel bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(bwPanel,200,120);        
            dmapper.mapMaximumSizeVGAToXGA(bwPanel,200,120);
            dmapper.mapPreferredSizeVGAToXGA(bwPanel,200,120);

            // Map the standardButton bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getStandardButton(),64,30);        
            dmapper.mapMaximumSizeVGAToXGA(getStandardButton(),64,30);
            dmapper.mapPreferredSizeVGAToXGA(getStandardButton(),64,30);

            // Map the standardLabel bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getStandardLabel(),129,17);        
            dmapper.mapMaximumSizeVGAToXGA(getStandardLabel(),129,17);
            dmapper.mapPreferredSizeVGAToXGA(getStandardLabel(),129,17);

            
            // Map the userButton bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getUserButton(),64,30);        
            dmapper.mapMaximumSizeVGAToXGA(getUserButton(),64,30);
            dmapper.mapPreferredSizeVGAToXGA(getUserButton(),64,30);

            
            // Map the userInput bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getUserInput(),106,47);        
            dmapper.mapMaximumSizeVGAToXGA(getUserInput(),106,47);
            dmapper.mapPreferredSizeVGAToXGA(getUserInput(),106,47);


            // Map the dampingInput bounds from VGA to XGA
            dmapper.mapMinimumSizeVGAToXGA(getDampingFactorNumericInput(),106,47);        
            dmapper.mapMaximumSizeVGAToXGA(getDampingFactorNumericInput(),106,47);
            dmapper.mapPreferredSizeVGAToXGA(getDampingFactorNumericInput(),106,47);
        }
        catch ( java.lang.Exception ivjExc ) {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException( ivjExc );
        }
    }

	/**
	 * Built on first call without a try block; it is first reached from getLoopBWPanel during
	 * jbInit.
	 */
	private TekLabelledNumericInput getDampingFactorNumericInput(){
		if(null == dampingFactorNumericInput) {
			dampingFactorNumericInput = new TekLabelledNumericInput();
			dampingFactorNumericInput.setPreferredSize(new Dimension(106, 47));
		    dampingFactorNumericInput.setMinimumSize(new Dimension(99, 47));
		    dampingFactorNumericInput.setPreferredSize(new Dimension(106, 47));
		    dampingFactorNumericInput.setTitle("Damping");
		    dampingFactorNumericInput.setName("ConfigPLLTIEPanelDampingInput");
		    dampingFactorNumericInput.setMaximumSize(new Dimension(106, 47));
		    dampingFactorNumericInput.setDesiredMPKnob(1);
			// Damping runs from 0.5 to 1.0 in 0.01 steps and starts at 0.7, with no units; this
			// panel's listener turns knob changes into setDampingFactor calls.
			KnobControllerModel knobMod = new KnobControllerModel();
            knobMod.setUnits("");
            knobMod.setResolution(0.01);
            knobMod.setMinimumValue(0.5);
            knobMod.setMaximumValue(1.0);
            knobMod.setValue(0.7);
            dampingFactorNumericInput.setModel(knobMod);
            dampingFactorNumericInput.getModel().addPropertyChangeListener(this);
            // Starts disabled and is enabled only by a clkPLLOrder event with value 2 in
            // processPropertyEvent.
            dampingFactorNumericInput.setEnabled(false);
		}
		return dampingFactorNumericInput;
	}

    /**
     * Return the LinePanel1 property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLinePanel1() {
        // A 30x1 white etched strip drawn as a separator between the Standard button and the
        // bandwidth combo.
        if ( linePanel1 == null ) {
            try {
                linePanel1 = new javax.swing.JPanel();
                linePanel1.setName( "LinePanel1" );
                linePanel1.setBorder(new javax.swing.border.EtchedBorder());
                linePanel1.setMinimumSize( new java.awt.Dimension(30,1) );
                linePanel1.setPreferredSize( new java.awt.Dimension(30,1) );
                linePanel1.setLayout(null);
                linePanel1.setBackground( java.awt.Color.white );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return linePanel1;
    }

    /**
     * Return the LinePanel2 property value.
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getLinePanel2() {
        // Same separator strip, placed between the Custom button and the user frequency input.
        if ( linePanel2 == null ) {
            try {
                linePanel2 = new javax.swing.JPanel();
                linePanel2.setName( "ivjLinePanel2" );
                linePanel2.setBorder(new javax.swing.border.EtchedBorder());
                linePanel2.setMinimumSize( new java.awt.Dimension(30,1) );
                linePanel2.setPreferredSize( new java.awt.Dimension(30,1) );
                linePanel2.setLayout(null);
                linePanel2.setBackground( java.awt.Color.white );
            }
            catch ( java.lang.Throwable ivjExc ) {
                handleException( ivjExc );
            }
        } 
        return linePanel2;
    }
}
