/*
 * Binds a FilterArb's high-pass (F1) and low-pass (F2) settings to this panel in both directions.
 * Each side has a combo box whose selected index is the filter order (0 for no filter, then 1 to
 * 3) and a numeric input for the cutoff frequency in hertz. User edits are written straight into
 * currentFilter, and the filter's property change events are written back into the controls, moved
 * onto the event dispatch thread when needed. setup() must bind a filter before any control is
 * used, because the combo and frequency handlers call currentFilter without a null check. The
 * Advanced button opens a lazily created dialog aimed at whichever filter is active.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.JIT3BluePushButton;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekLabelledComboBoxListener;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/** 
 * <p>Title: FilterConfigPanel</p>
 * <p>Description: Panel to manage filter settings</p>
 */
public class FilterConfigPanel extends JPanel implements PropertyChangeListener {
    //layout managers
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel filterGraphicLabel = new JLabel();
    private TekLabelledPanelNoSpace highPassPanel = new TekLabelledPanelNoSpace();
    private TekLabelledPanelNoSpace lowPassPanel = new TekLabelledPanelNoSpace();
    private JIT3BluePushButton advancedPushButton = new JIT3BluePushButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private GridBagLayout gridBagLayout3 = new GridBagLayout();
    //custom UI components
    private TekLabelledComboBox hpFilterSpecLabelledComboBox = new TekLabelledComboBox();
    /**
     * Created lazily by getHpFreqNumericInput(), which every caller uses, so the field is never
     * read while still null.
     */
    private TekLabelledNumericInput hpFreqNumericInput = null;
    private TekLabelledComboBox lpFilterSpecLabelledComboBox = new TekLabelledComboBox();
    private TekLabelledNumericInput lpFreqNumericInput = null;
    /**
     * Built on the first Advanced press by getFilterAdvancedConfigDialog() and reused after that.
     */
    private FilterAdvancedConfigDialog filterAdvancedConfigDialog = null;

    //static UI members
    //combo box array
    private static final String[] FILTER_SPEC_ARRAY = { "No Filter", "1st Order",
            "2nd Order", "3rd Order" };
    //highpass menu item indexes
    private static final int NO_FILTER_IDX = 0;
    //limits for hp (lp) cutoff frequency
    public static final double LOW_FREQ_LIMIT = 1E3;
    /**
     * These bounds are shared by both frequency models, so each cutoff can range from 1 kHz to 1
     * THz in 1 kHz steps.
     */
    public static final double HIGH_FREQ_LIMIT = 1E12;
    public static final double FREQ_RESOLUTION = 1E3;

    //state
    private FilterArb currentFilter = null;

    /**
     * An exception thrown while building the layout is only printed, so the panel can come out
     * partly built instead of failing to construct.
     */
    public FilterConfigPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //test driver
    public static void main(String [] args) {
        // Standalone driver that shows the panel in its own frame under the Phoenix look and feel;
        // no filter is bound, so only the layout can be checked.
        try {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            
            FilterConfigPanel filterConfigPanel = new FilterConfigPanel();
            JFrame frame = new JFrame();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(filterConfigPanel);
            frame.show();
            frame.pack();
        } catch (UnsupportedLookAndFeelException uEx) {
            uEx.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
    	
        // The VGA base size is 352x160; on an XGA display mapToXGA() later replaces these sizes
        // with its own mapped values.
        this.setMinimumSize(new Dimension(352, 160));
        this.setPreferredSize(new Dimension(352, 160));
        this.setSize(new Dimension(352, 160));
        try {
            // The VGA image is loaded first and replaced by the XGA image on XGA displays. If a
            // resource is missing, the ImageIcon constructor throws, the catch prints the error,
            // and the label keeps whatever icon it had, which may be none.
            filterGraphicLabel.setIcon(new ImageIcon(this.getClass().getResource(
                    "/filter_freq.png")));
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                filterGraphicLabel.setIcon(new ImageIcon(this.getClass().getResource(
                        "/filter_freq_xga.png")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.setLayout(gridBagLayout1);
        advancedPushButton.setMaximumSize(new Dimension(64, 25));
        advancedPushButton.setMinimumSize(new Dimension(64, 25));
        advancedPushButton.setPreferredSize(new Dimension(64, 25));
        advancedPushButton.setText("Advanced");
        advancedPushButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                advancedPushButton_actionPerformed(ev);
            }
        });
        advancedPushButton.setName("filterConfigAdvancedPushButton");
        highPassPanel.setMinimumSize(new Dimension(117, 114));
        highPassPanel.setPreferredSize(new Dimension(117, 114));
        highPassPanel.setTitle("High Pass (F1)");
        highPassPanel.setLayout(gridBagLayout2);
        lowPassPanel.setMinimumSize(new Dimension(117, 114));
        lowPassPanel.setPreferredSize(new Dimension(117, 114));
        lowPassPanel.setTitle("Low Pass (F2)");
        lowPassPanel.setLayout(gridBagLayout3);
        hpFilterSpecLabelledComboBox.setTitle("Filter Spec");
        hpFilterSpecLabelledComboBox.setName("hpFilterSpecLabelledComboBox");
        getHpFilterSpecComboBox().setModel(
                new DefaultComboBoxModel(FILTER_SPEC_ARRAY));
        hpFilterSpecLabelledComboBox
                .addTekLabelledComboBoxListener(new TekLabelledComboBoxListener() {
                    public void actionPerformed(EventObject evt) {
                        hpFilterSpecComboBox_actionPerformed(evt);
                    }
                });
        lpFilterSpecLabelledComboBox.setTitle("Filter Spec");
        lpFilterSpecLabelledComboBox.setName("lpFilterSpecLabelledComboBox");
        getLpFilterSpecComboBox().setModel(
                new DefaultComboBoxModel(FILTER_SPEC_ARRAY));
        lpFilterSpecLabelledComboBox
                .addTekLabelledComboBoxListener(new TekLabelledComboBoxListener() {
                    public void actionPerformed(EventObject evt) {
                        lpFilterSpecComboBox_actionPerformed(evt);
                    }
                });
        filterGraphicLabel.setMaximumSize(new Dimension(224, 46));
        filterGraphicLabel.setMinimumSize(new Dimension(224, 46));
        filterGraphicLabel.setPreferredSize(new Dimension(224, 46));
        // Grid: the graphic fills row 0 across columns 0 and 1, and row 1 holds the high-pass
        // panel, the low-pass panel and the Advanced button, which is pinned to the bottom of its
        // cell.
        this.add(filterGraphicLabel, new GridBagConstraints(0, 0, 2, 1, 0.0,
                1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        this.add(highPassPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        0, 4, 1, 4), 0, 0));
        this.add(lowPassPanel, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
                        0, 4, 1, 4), 0, 0));
        this.add(advancedPushButton, new GridBagConstraints(2, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.SOUTH, GridBagConstraints.NONE,
                new Insets(4, 4, 8, 4), 0, 0));
        // The negative insets move the combo up 4 px and let the numeric input reach 2 px past its
        // cell, so both fit the 114 px tall titled panel.
        highPassPanel.add(hpFilterSpecLabelledComboBox, new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(-4, 0, 0, 0), 0, 0));
        highPassPanel.add(getHpFreqNumericInput(), new GridBagConstraints(0, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, -2, 0), 0, 0));
        lowPassPanel.add(lpFilterSpecLabelledComboBox, new GridBagConstraints(
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(-4, 0, 0, 0), 0, 0));
        lowPassPanel.add(getLpFreqNumericInput(), new GridBagConstraints(0, 1,
                1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, -2, 0), 0, 0));

        // A DefaultComboBoxModel built from a non-empty array selects its first item, so both
        // combos start at "No Filter". That leaves both frequency inputs and the Advanced button
        // disabled until an order is chosen.
        updateInputEnabledState();
        updateAdvancedButtonEnabledState();

        //map all our components to XGA if necessary
        if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
            mapToXGA();
        }
    }
    
    //custom UI components

    private TekLabelledNumericInput getHpFreqNumericInput() {
        // The default of 637 kHz is set before this panel registers as a listener, so the initial
        // value raises no event while currentFilter is still null.
        if (null == hpFreqNumericInput) {
            hpFreqNumericInput = new TekLabelledNumericInput();
            hpFreqNumericInput.setMaximumSize(new Dimension(105, 47));
            hpFreqNumericInput.setMinimumSize(new Dimension(105, 47));
            hpFreqNumericInput.setPreferredSize(new Dimension(105, 47));
            hpFreqNumericInput.setTitle("Freq (F1)");
            hpFreqNumericInput.setName("hpFreqNumericInput");
            //set up the model of the hp freq input
            KnobControllerModel nModel = new KnobControllerModel();
            nModel.setUnits("Hz");
            nModel.setResolution(FREQ_RESOLUTION);
            nModel.setMinimumValue(LOW_FREQ_LIMIT);
            nModel.setMaximumValue(HIGH_FREQ_LIMIT);
            nModel.setValue(637E3);
            hpFreqNumericInput.setModel(nModel);
            hpFreqNumericInput.setDesiredMPKnob(1);
            //add ourself as listener
            hpFreqNumericInput.getModel().addPropertyChangeListener(this);
        }
        return hpFreqNumericInput;
    }
    
    /**
     * Mirror of getHpFreqNumericInput() for the low-pass cutoff, with the same units, resolution,
     * range and default.
     */
    private TekLabelledNumericInput getLpFreqNumericInput() {
        if (null == lpFreqNumericInput) {
            lpFreqNumericInput = new TekLabelledNumericInput();
            lpFreqNumericInput.setMaximumSize(new Dimension(105, 47));
            lpFreqNumericInput.setMinimumSize(new Dimension(105, 47));
            lpFreqNumericInput.setPreferredSize(new Dimension(105, 47));
            lpFreqNumericInput.setTitle("Freq (F2)");
            lpFreqNumericInput.setName("lpFreqNumericInput");
            //set up the model of the lp freq input
            KnobControllerModel nModel = new KnobControllerModel();
            nModel.setUnits("Hz");
            nModel.setResolution(FREQ_RESOLUTION);
            nModel.setMinimumValue(LOW_FREQ_LIMIT);
            nModel.setMaximumValue(HIGH_FREQ_LIMIT);
            nModel.setValue(637E3);
            lpFreqNumericInput.setModel(nModel);
            lpFreqNumericInput.setDesiredMPKnob(1);
            //add ourself as listener
            lpFreqNumericInput.getModel().addPropertyChangeListener(this);
        }
        return lpFreqNumericInput;
    }
    
    //convenience getters of interior components
    private JComboBox getHpFilterSpecComboBox() {
        return hpFilterSpecLabelledComboBox.getComboBox();
    }
    
    private JComboBox getLpFilterSpecComboBox() {
        return lpFilterSpecLabelledComboBox.getComboBox();
    }
    
    //hp filter combo box changed
    private void hpFilterSpecComboBox_actionPerformed(EventObject ev) {
        // The selected index is passed directly as the high-pass order, so the position of an item
        // in FILTER_SPEC_ARRAY is its order; for example "2nd Order" at index 2 sets order 2.
        JComboBox cb = (JComboBox)ev.getSource();
        if (null != cb) {
            int sel = cb.getSelectedIndex();
            
            currentFilter.setHighpassOrder(sel);
            //on to other things...
            updateInputEnabledState();
            // Recomputed after each order change, so a frequency input is editable only while its
            // filter is on.
            updateAdvancedButtonEnabledState();
        }
    }
    
    //lp filter combo box changed
    private void lpFilterSpecComboBox_actionPerformed(EventObject ev) {
        JComboBox cb = (JComboBox)ev.getSource();
        if (null != cb) {
            int sel = cb.getSelectedIndex();
            
            currentFilter.setLowpassOrder(sel);
            //on to other things...
            updateInputEnabledState();
            updateAdvancedButtonEnabledState();
        }
    }

    /**
     * Events can come from the knob models or from the filter, possibly off the event dispatch
     * thread. Off that thread the event is queued with invokeLater so that Swing components are
     * only touched on the event dispatch thread. Thread.yield() only gives the queue a chance to
     * run; it does not wait for the queued work.
     */
    public void propertyChange(final PropertyChangeEvent ev) {
        try {
            if (null != ev) {
                final PropertyChangeEvent thisEvt = ev;
                //check if in event dispatch thread

                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            processPropertyEvent(thisEvt);
                        }

                    });
                    //let the queued event run
                    Thread.yield();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * handles property changes from the freq input models and the filter;
     * always run in the event dispatch thread
     * @param ev
     */
    private void processPropertyEvent(PropertyChangeEvent ev) {
        try {
            String propName = ev.getPropertyName();
            // A "value" event comes from one of the two knob models, and the source is identified
            // by comparing it with each input's model. Every other property name comes from the
            // filter, and its new value is written into the matching control. A missing or wrongly
            // typed new value throws a cast or null error, which the catch prints and otherwise
            // ignores.
            if ("value".equals(propName)) {
                //we're listening for value changes on the knob controller models
                //the numeric inputs provide...
                KnobControllerModel mod = (KnobControllerModel)ev.getSource();
                //which one is it?
                if (mod.equals(getHpFreqNumericInput().getModel())) {
                    //we just take the input and kick it back down...
                    double newV = mod.getValue();
                    currentFilter.setHighpassCutoffFrequency(newV);
                } else if (mod.equals(getLpFreqNumericInput().getModel())) {
                    //we just take the input and kick it back down
                    double newV = mod.getValue();
                    currentFilter.setLowpassCutoffFrequency(newV);
                }
            } else if (propName.equals("highpassCutoffFrequency")) {
                double dVal = ((Double)ev.getNewValue()).doubleValue();
                // Setting the knob model raises another "value" event, which writes the same
                // cutoff back into the filter.
                getHpFreqNumericInput().getModel().setValue(dVal);
            } else if (propName.equals("lowpassCutoffFrequency")) {
                double dVal = ((Double)ev.getNewValue()).doubleValue();
                getLpFreqNumericInput().getModel().setValue(dVal);
            } else if (propName.equals("highpassOrder")) {
                int iVal = ((Integer)ev.getNewValue()).intValue();
                getHpFilterSpecComboBox().setSelectedIndex(iVal);
            } else if (propName.equals("lowpassOrder")) {
                int iVal = ((Integer)ev.getNewValue()).intValue();
                getLpFilterSpecComboBox().setSelectedIndex(iVal);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //advanced button pressed
    private void advancedPushButton_actionPerformed(ActionEvent ev) {
        //set filter selection
        if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex())
            getFilterAdvancedConfigDialog().setTdFilter("F2");
        else
            getFilterAdvancedConfigDialog().setTdFilter("F1");
        //locate properly
        try {
            // The field can be read directly here because the getter call just above has already
            // created the dialog.
            filterAdvancedConfigDialog.setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //update the dialog
        getFilterAdvancedConfigDialog().setup();
        
        getFilterAdvancedConfigDialog().show();
    }
    
    //external api
    /**
     * use the model of the selected measurement to do this setup
     */
    public void setup() {
        // Binds this panel to the filter of the measurement that is currently selected. The
        // listener is removed from the previous filter so that its events stop reaching these
        // controls. The new filter is stored before any control is set, because setting the knob
        // models fires "value" events that write into currentFilter. If the new filter is null,
        // nothing is listened to and the controls keep their old values.
        try {
            //extract the filter arb and use ourselves as a listener
            FilterArb filter2Use = JIT3App.getApplication().getMeasurement().getCurrentMeasurement().getFilterArb();
            if (null != currentFilter) {
                currentFilter.removePropertyChangeListener(this);
            }
            currentFilter = filter2Use;
            if (null != currentFilter) {
                currentFilter.addPropertyChangeListener(this);
                
                //set up the controller UI to track it             
                //HP Order
                int hpOrder = currentFilter.getHighpassOrder();
                getHpFilterSpecComboBox().setSelectedIndex(hpOrder);
                //LP Order
                int lpOrder = currentFilter.getLowpassOrder();
                getLpFilterSpecComboBox().setSelectedIndex(lpOrder);
                //Highpass freq
                double hpFreq =currentFilter.getHighpassCutoffFrequency(); 
                getHpFreqNumericInput().getModel().setValue(hpFreq);
                //Lowpass freq
                double lpFreq =currentFilter.getLowpassCutoffFrequency(); 
                getLpFreqNumericInput().getModel().setValue(lpFreq);
            }
        } catch (Exception eEx) {
            eEx.printStackTrace();
        }
    }
    
    //storage
    private FilterAdvancedConfigDialog getFilterAdvancedConfigDialog() {
        // The dialog is placed relative to the master panel when it is created. A failure to place
        // it is printed, and the dialog is still returned.
        if (null == filterAdvancedConfigDialog) {
            filterAdvancedConfigDialog = new FilterAdvancedConfigDialog();
            //locate properly
            try {
                filterAdvancedConfigDialog.setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return filterAdvancedConfigDialog;
    }
    
   
    //convenience methods
    private void mapToXGA() {
        // Scales each component's VGA size for XGA through DisplaySizeMapper, using the same base
        // sizes as the VGA layout; the Advanced button uses the button-specific mappings. The
        // graphic label is given a fixed 322x65 instead of a mapped size, to fit the XGA image
        // loaded in jbInit.
        DisplaySizeMapper sizeMap = DisplaySizeMapper.getDisplaySizeMapper();
        //self
        sizeMap.mapSizeVGAToXGA(this, 352, 165);
        sizeMap.mapPreferredSizeVGAToXGA(this, 352, 165);
        sizeMap.mapMinimumSizeVGAToXGA(this, 352, 165);
        sizeMap.mapMaximumSizeVGAToXGA(this, 352, 165);
        //adv button
        sizeMap.mapPreferredSizeVGAToXGAForButton(advancedPushButton, 64, 25);
        sizeMap.mapMinimumSizeVGAToXGAForButton(advancedPushButton, 64, 25);
        sizeMap.mapMaximumSizeVGAToXGAForButton(advancedPushButton, 64, 25);
        //filter spec boxes
        sizeMap.mapPreferredSizeVGAToXGA(this.hpFilterSpecLabelledComboBox, 94, 47);
        sizeMap.mapMinimumSizeVGAToXGA(this.hpFilterSpecLabelledComboBox, 94, 47);
        sizeMap.mapMaximumSizeVGAToXGA(this.hpFilterSpecLabelledComboBox, 94, 47);
        sizeMap.mapPreferredSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
        sizeMap.mapMinimumSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
        sizeMap.mapMaximumSizeVGAToXGA(lpFilterSpecLabelledComboBox, 94, 47);
        //freq nums
        
        sizeMap.mapPreferredSizeVGAToXGA(getHpFreqNumericInput(), 105, 47);
        sizeMap.mapMinimumSizeVGAToXGA(getHpFreqNumericInput(), 105, 47);
        sizeMap.mapMaximumSizeVGAToXGA(getHpFreqNumericInput(), 105, 47);
        sizeMap.mapPreferredSizeVGAToXGA(getLpFreqNumericInput(), 105, 47);
        sizeMap.mapMinimumSizeVGAToXGA(getLpFreqNumericInput(), 105, 47);
        sizeMap.mapMaximumSizeVGAToXGA(getLpFreqNumericInput(), 105, 47);
        
        //silly graphic
        this.filterGraphicLabel.setPreferredSize(new Dimension(322,65));
        this.filterGraphicLabel.setMinimumSize(new Dimension(322,65));
        this.filterGraphicLabel.setMaximumSize(new Dimension(322,65));
        //panels
        sizeMap.mapPreferredSizeVGAToXGA(highPassPanel, 117, 114);
        sizeMap.mapMinimumSizeVGAToXGA(highPassPanel, 117, 114);
        sizeMap.mapMaximumSizeVGAToXGA(highPassPanel, 117, 114);
        sizeMap.mapPreferredSizeVGAToXGA(lowPassPanel, 117, 114);
        sizeMap.mapMinimumSizeVGAToXGA(lowPassPanel, 117, 114);
        sizeMap.mapMaximumSizeVGAToXGA(lowPassPanel, 117, 114);
    }
    
    private void updateInputEnabledState() {
        // Each frequency input is enabled only while its own combo selects an order above 0.
        if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex()) {
            getHpFreqNumericInput().setEnabled(false);
        } else {
            getHpFreqNumericInput().setEnabled(true);
        }
        if (NO_FILTER_IDX == lpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex()) {
            getLpFreqNumericInput().setEnabled(false);
        } else {
            getLpFreqNumericInput().setEnabled(true);
        }      
    }

    private void updateAdvancedButtonEnabledState() {
        // The Advanced button is disabled only when both filters are off; a single active filter
        // is enough to enable it.
        if (NO_FILTER_IDX == hpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex()
                && NO_FILTER_IDX == lpFilterSpecLabelledComboBox.getComboBox().getSelectedIndex()) {
            advancedPushButton.setEnabled(false);
        } else {
            advancedPushButton.setEnabled(true);
        }
    }
}
