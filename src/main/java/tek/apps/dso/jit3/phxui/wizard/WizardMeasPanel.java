package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * <p>Title: WizardMeasPanel</p>
 *
 * <p>Description: Wizard measurement selection panel.
 * This panel provides the measurement selection for the Data/Clock
 * source channel.</p>
 */

public class WizardMeasPanel extends TekLabelledPanelNoSpace
                            implements WizardBackAndNextPanelInterface,
                                       PropertyChangeListener{

    private GridBagLayout thsiGridBagLayout = new GridBagLayout();


    private ButtonGroup radioButtonGroup = new ButtonGroup();
    private JRadioButton tieRadioButton = null;
    private JRadioButton periodRadioButton = null;
    private JCheckBox rjDjCheckBox = null;
    private WizardMeasConfigRjDjAnalysisPanel  wizardMeasConfigRjDjAnalysisPanel = null;


    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    // stepSelection is used to remember the user's selection for this step
    private StringBuffer stepSelection = new StringBuffer();
    /**
     * Neither skip flag is ever changed in this class, so both are always false.
     */
    private boolean skipBackStepFlag = false;
    private boolean skipNextStepFlag = false;

    /**
     * Construct a Wizard measurement selection panel
     */
    public WizardMeasPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
           e.printStackTrace();
        }
    }

    /** Construct and shows the panel in a frame, for testing purposes. */
    public static void main( String[] args ){
        try{
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel (new PhoenixLookAndFeel ());

            JFrame frame = new JFrame();
            WizardMeasPanel thisPanel = new WizardMeasPanel();
            thisPanel.setSize( new Dimension(200,340) );
            frame.setContentPane( thisPanel );
            frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            if( ScopeInfo.getScopeInfo().isXVGADisplay() ){
                frame.setSize(new Dimension(320,442) );
            }
            // pack resizes the frame to its preferred size, replacing any size set above.
            frame.pack();
            frame.show();
        }
        catch( Throwable t ){
            t.printStackTrace( System.out );
        }
    }

    /**
     * Initializes Wizard Meas panel components and layout
     * @throws Exception
     */
    private void jbInit() throws Exception {
        try {
            // Integer.MAX_VALUE in both directions places no upper bound on growth.
            this.setMaximumSize(new Dimension(2147483647, 2147483647));
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setTitle("2. Select Measurement(s)");
            this.setEnabled(true);
            this.setLayout(thsiGridBagLayout);
            this.add(getPeriodRadioButton(),
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(4, 6, 4, 4), 0, 0));
            this.add(getTieRadioButton(),
                     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(4, 6, 0, 4), 0, 0));

            // Only the Pro application gets the RjDj checkbox and config panel. Rows 0, 1, 2 and 4
            // are used and row 3 stays empty. The config panel alone has weight 0.5, so it takes
            // the spare space.
            if( JIT3App.getApplication().isPro() ){
                this.add(getWizardMeasConfigRjDjAnalysisPanel(),
                         new GridBagConstraints(0, 4, 1, 1, .5, .5,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.NONE,
                                                new Insets(1, 1, 1, 1), 0, 0));
                this.add(getRjDjCheckBox(),
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(8, 4, 4, 8), 0, 0));
            }

            // Grouping makes Period and TIE mutually exclusive; Period starts selected.
            radioButtonGroup.add(getPeriodRadioButton());
            radioButtonGroup.add(getTieRadioButton());

            if( ScopeInfo.getScopeInfo().isXVGADisplay() ){
                // Runs after every component has its VGA size. The base sizes passed in mapToXGA
                // must match those set in the getters.
                mapToXGA();
            }

        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".jbInit(): " + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Set the customized PERIOD
     * GUI for data or clock channel.
     * @return JRadioButton.
     */
    protected JRadioButton getPeriodRadioButton() {
        try {
            if (null == periodRadioButton) {
                periodRadioButton = new JRadioButton();
                periodRadioButton.setEnabled(true);
                periodRadioButton.setMaximumSize(new Dimension(2147483647,
                        2147483647));
                periodRadioButton.setMinimumSize(new Dimension(61, 25));
                periodRadioButton.setPreferredSize(new Dimension(61, 25));
                periodRadioButton.setOpaque(false);
                periodRadioButton.setRequestFocusEnabled(false);
                periodRadioButton.setContentAreaFilled(false);
                periodRadioButton.setFocusPainted(false);
                periodRadioButton.setText("Period");
                periodRadioButton.setSelected(true);
                periodRadioButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        periodRadioButton_actionPerformed(e);
                    }
                });

            }
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".getPeriodRadioButton: " + System.getProperty("line.separator")
                               + e.getMessage());
            handleException(e);
        }
        return periodRadioButton;
    }

    /**
     * Set the customized TIE
     * GUI for data or clock channel.
     * @return JRadioButton.
     */
    protected JRadioButton getTieRadioButton() {
        try {
            if (null == tieRadioButton) {
                tieRadioButton = new JRadioButton();
                tieRadioButton.setEnabled(true);
                tieRadioButton.setMaximumSize(new Dimension(2147483647,
                        2147483647));
                tieRadioButton.setMinimumSize(new Dimension(61, 25));
                tieRadioButton.setPreferredSize(new Dimension(61, 25));
                tieRadioButton.setOpaque(false);
                tieRadioButton.setRequestFocusEnabled(false);
                tieRadioButton.setContentAreaFilled(false);
                tieRadioButton.setFocusPainted(false);
                tieRadioButton.setText("TIE");
                tieRadioButton.setSelected(false);
                tieRadioButton.addActionListener(new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        tieRadioButton_actionPerformed(e);
                    }
                });
           }
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".getTieRadioButton: " + System.getProperty("line.separator") +
                               e.getMessage());
            handleException(e);
        }
        return tieRadioButton;
    }


    /**
     * Set the customized RjDj checkbox GUI for data or clock channel.
     * @return JCheckBox
     */
    protected JCheckBox getRjDjCheckBox() {
        try {
            if (null == rjDjCheckBox) {
                rjDjCheckBox = new JCheckBox();
                rjDjCheckBox.setMaximumSize(new Dimension(2147483647, 2147483647));
                rjDjCheckBox.setMinimumSize(new Dimension(49, 25));
                rjDjCheckBox.setPreferredSize(new Dimension(49, 25));
                rjDjCheckBox.setOpaque(false);
                rjDjCheckBox.setRequestFocusEnabled(false);
                rjDjCheckBox.setContentAreaFilled(false);
                rjDjCheckBox.setFocusPainted(false);
                rjDjCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
                rjDjCheckBox.setText("RjDj");
                // The checkbox starts disabled; only the TIE handler enables it, and only in the
                // Pro application.
                rjDjCheckBox.setEnabled(false);
                rjDjCheckBox.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent e) {
                        rjDjCheckBox_itemStateChanged(e);
                    }
                });
            }
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".getRjDjCheckBox: " + System.getProperty("line.separator") +
                               e.getMessage());
            handleException(e);
        }
        return rjDjCheckBox;
    }


    /**
     * Create and initialize the embedded RJDJ configuration GUI panel (initially hidden and disabled).
     * @return WizardMeasConfigRjDjAnalysisPanel
     */
    private WizardMeasConfigRjDjAnalysisPanel getWizardMeasConfigRjDjAnalysisPanel() {
        try {
            if (null == wizardMeasConfigRjDjAnalysisPanel) {
                wizardMeasConfigRjDjAnalysisPanel = new WizardMeasConfigRjDjAnalysisPanel();
                wizardMeasConfigRjDjAnalysisPanel.setMaximumSize(new Dimension(2147483647, 2147483647));
                wizardMeasConfigRjDjAnalysisPanel.setMinimumSize(new Dimension(170, 160));
                wizardMeasConfigRjDjAnalysisPanel.setPreferredSize(new Dimension(170, 160));
                // Starts hidden and disabled; it is shown only when a data channel has RjDj
                // checked.
                wizardMeasConfigRjDjAnalysisPanel.setVisible(false);
                wizardMeasConfigRjDjAnalysisPanel.setEnabled(false);
                // Lets propertyChange copy the config panel's step selection into this panel.
                wizardMeasConfigRjDjAnalysisPanel.addPropertyChangeListener(this);
                
            }
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".getWizardMeasConfigRjDjAnalysisPanel: " + System.getProperty("line.separator") +
                               e.getMessage());
            handleException(e);
        }
        return wizardMeasConfigRjDjAnalysisPanel;
    }

    /**
     * Set the measurement selection state.
     * The RjDj checkbox is disabled and cleared.
     * @param actionEvent ActionEvent
     */
    private void periodRadioButton_actionPerformed(ActionEvent actionEvent) {
        try {
            getRjDjCheckBox().setEnabled(false);
            getRjDjCheckBox().setSelected(false);
            // The pattern length is reset to 2.0 here, on RjDj check, and in restoreLocalSettings;
            // keep the three values equal. Calling the getter also creates the config panel in a
            // non-Pro application, where it is never added to the layout.
            getWizardMeasConfigRjDjAnalysisPanel().getPatternLengthValueFromTekLabelledNumericInput().getModel().setValue(2.0d);
            // Runs after the checkbox is cleared, so the model receives RjDj false.
            updateSelectionAndModelState();
            this.validate();
            this.repaint();
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".periodRadioButton_actionPerformed(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

    }

    /**
     * Set the measurement selection state.
     * The RjDj checkbox is enabled for the Pro application.
     * @param actionEvent ActionEvent
     */
    private void tieRadioButton_actionPerformed(ActionEvent actionEvent) {
        try {
            // In a non-Pro application the checkbox stays disabled and is not on the panel at all.
            if( JIT3App.getApplication().isPro() ){
                getRjDjCheckBox().setEnabled(true);
            }
            updateSelectionAndModelState();
            this.validate();
            this.repaint();
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".tieRadioButton_actionPerformed(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }

    }

    /**
     * Show or hide the RjDj configuration panel for a data channel.
     * @param event ItemEvent
     */
    void rjDjCheckBox_itemStateChanged(ItemEvent event) {
        try {
            // The config panel is shown only for a data channel. For a clock channel, checking
            // RjDj leaves the panel hidden and only affects the text and model on the next update.
            if (WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getDataJRadioButton().isSelected()) {
                if (getRjDjCheckBox().isSelected()) {
                    getWizardMeasConfigRjDjAnalysisPanel().setVisible(true);
                    getWizardMeasConfigRjDjAnalysisPanel().setEnabled(true);
                    getWizardMeasConfigRjDjAnalysisPanel().getPatternLengthValueFromTekLabelledNumericInput().getModel().setValue(2.0d);
                }
                else {
                    WizardMasterPanel.getInstance().getWizardMeasPanel().getWizardMeasConfigRjDjAnalysisPanel().setVisible(false);
                    WizardMasterPanel.getInstance().getWizardMeasPanel().getWizardMeasConfigRjDjAnalysisPanel().setEnabled(false);
                }
            }
            // A hidden component takes no layout space, so the layout is revalidated after its
            // visibility changes.
            this.validate();
            this.repaint();
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".rjDjCheckBox_itemStateChanged(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }


    /**
     * Method required by WizardBackandNextPanel interface.
     * @return Return the next panel to be used.
     */
    public WizardBackAndNextPanelInterface getNext() {
        return nextPanel;
    }

    /**
     * Method required by WizardBackandNextPanel interface.
     * @return Return the back (previous) panel to be used.
     */
    public WizardBackAndNextPanelInterface getBack() {
        return backPanel;
    }

    /**
     * Method required by WizardBackandNextPanel interface.
     * @return Return the user's selection for this panel.
     */
    public String getStepSelection() {
        // Recomputes from the current button states before returning, so the text is current even
        // if no button event ran. As a side effect it also writes the RjDj and measurement name
        // properties to the wizard model.
        updateSelectionAndModelState();
        return stepSelection.toString();
    }

    /**
     * Method set the user's selection for this panel.
     */
    private void setStepSelection(String selected) {
        try {
            // Appends rather than replaces, so callers must clear with deleteStepSelection first
            // or the old text is kept in front.
            stepSelection.append(selected);
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".setStepSelection(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Method delete the user's selection for this panel.
     */
    private void deleteStepSelection() {
        try {
            // Deleting from an empty buffer leaves it empty without error.
            stepSelection.delete(0, stepSelection.length());
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".deleteStepSelection(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Method required by WizardBackandNextPanel interface.
     * @param nextPanel the next panel to be used.
     */
    public void setNext(WizardBackAndNextPanelInterface nextPanel) {
        try {
            this.nextPanel = nextPanel;
        }
         catch(Exception e) {
             System.out.println(getClass().getName() + ".setNext(): " +
                                System.getProperty("line.separator") + e.getMessage());
             handleException(e);
         }
    }

    /**
     * Method required by WizardBackandNextPanel interface.
     * Also sets the next panel to the measurement source panel.
     * @param backPanel the back panel to be used.
     */
    public void setBack(WizardBackAndNextPanelInterface backPanel) {
        try {
            this.backPanel = backPanel;

            // Setting the back panel also fixes the next panel to the measurement source panel. A
            // setNext call after this one overrides it.
            setNext(WizardMasterPanel.getInstance().getWizardMeasSourcePanel());

        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".setBack(): " +
                               System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

    /**
     * Method required by WizardBackandNextPanel interface.  Flag used to determine
     * whether back/next navigation buttons need to be skipped for the current
     * panel.  This would allow an arbitrary number of panels to be skipped for
     * the current setup based on branching criteria.
     * @return true if the next step is to be skipped
     */
    public boolean isSkipNextStepFlagSet() {
        return skipNextStepFlag;
    }

    /**
     * Method required by WizardBackandNextPanel interface.  Flag used to determine
     * whether back/next navigation buttons need to be skipped for the current
     * panel.  This would allow an arbitrary number of panels to be skipped for
     * the current setup based on branching criteria.
     * @return true if the back step is to be skipped
     */
    public boolean isSkipBackStepFlagSet() {
        return skipBackStepFlag;
    }

    /**
     * Method update the user's selected status GUI and Wizard Model.
     */
     public void updateSelectionAndModelState() {
         try {
             // Measurement names by channel: data gives "DP" for Period and "DTIE" for TIE; clock
             // gives "CP" for Period and "TIE" for TIE. If neither data nor clock is selected,
             // nothing changes and the previous text and model values remain.
             if (WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getDataJRadioButton().isSelected()) {
                 if (getPeriodRadioButton().isSelected()) {
                     // Remove the previous selections from stepSelection;
                     deleteStepSelection();
                     setStepSelection("Period");
                     WizardModel.getInstance().setRjDjProperty(false);
                     WizardModel.getInstance().setMeasurementNameProperty("DP");
                 }
                 else if (getTieRadioButton().isSelected()) {
                     // Remove the previous selections from stepSelection;
                     deleteStepSelection();
                     // Same effect as setStepSelection, because the buffer was just cleared.
                     stepSelection.append("TIE");
                     // In the data branch the RjDj property is always false, even with RjDj
                     // checked; only the clock branch sets it true. With RjDj checked, only the
                     // step text changes, taken from the config panel.
                     WizardModel.getInstance().setRjDjProperty(false);
                     WizardModel.getInstance().setMeasurementNameProperty("DTIE");
                     // If rjdjCheckbox is selected for DTIE.
                     if (this.getRjDjCheckBox().isSelected()) {
                         // current rjdj panel selection is arbitrary
                         if( this.getWizardMeasConfigRjDjAnalysisPanel().getArbitraryRadioButton().isSelected() ){
                             deleteStepSelection();
                             setStepSelection(getWizardMeasConfigRjDjAnalysisPanel().getStepSelection());
                         }
                         // current rjdj panel selection is repeating
                         else if( this.getWizardMeasConfigRjDjAnalysisPanel().getRepeatingRadioButton().isSelected() ){
                             deleteStepSelection();
                             setStepSelection(getWizardMeasConfigRjDjAnalysisPanel().getStepSelection());

                         }
                     }
                 }
             }
             else if (WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getClockJRadioButton().isSelected()) {
                 if (getPeriodRadioButton().isSelected()) {
                     // Remove the previous selections from stepSelection;
                     deleteStepSelection();
                     setStepSelection("Period");
                     WizardModel.getInstance().setRjDjProperty(false);
                     WizardModel.getInstance().setMeasurementNameProperty("CP");
                 }
                 else if (getTieRadioButton().isSelected()) {
                     // Remove the previous selections from stepSelection;
                     deleteStepSelection();
                     setStepSelection("TIE");
                     WizardModel.getInstance().setRjDjProperty(false);
                     WizardModel.getInstance().setMeasurementNameProperty("TIE");

                     // If rjdjCheckbox is selected
                     if (getRjDjCheckBox().isSelected()) {
                         // Remove the previous selections from stepSelection;
                         deleteStepSelection();
                         // Clock TIE with RjDj builds "TIE, RjDj" from three appends and sets the
                         // RjDj property true. The measurement name stays "TIE".
                         setStepSelection("TIE");
                         setStepSelection(", ");
                         setStepSelection("RjDj");
                         WizardModel.getInstance().setRjDjProperty(true);
                         WizardModel.getInstance().setMeasurementNameProperty("TIE");
                     }
                 }
             }
         }
         catch(Exception e) {
             System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " +
                                System.getProperty("line.separator") + e.getMessage());
             handleException(e);
         }
     }


     /**
      * Method reset the user selection for PERIOD measurement as default.
      * All configuration GUI for this panel will be initialized as default settings.
      */
     protected void restoreLocalSettings() {
         // Selecting Period programmatically fires no ActionEvent, so the resets from
         // periodRadioButton_actionPerformed are repeated here by hand. The wizard model is not
         // updated here; it catches up on the next updateSelectionAndModelState call.
         try {
             // Remove the previous selections from stepSelection;
             deleteStepSelection();
             // Default to PERIOD measurement selection
             setStepSelection("Period");
             WizardMasterPanel.getInstance().getWizardMeasPanel().getPeriodRadioButton().setSelected(true);
             // Clearing the checkbox fires an ItemEvent when its state changes, which runs
             // rjDjCheckBox_itemStateChanged. The panel is still hidden explicitly below, because
             // that handler does nothing for a clock channel.
             WizardMasterPanel.getInstance().getWizardMeasPanel().getRjDjCheckBox().setSelected(false);
             WizardMasterPanel.getInstance().getWizardMeasPanel().getRjDjCheckBox().setEnabled(false);
             getWizardMeasConfigRjDjAnalysisPanel().getPatternLengthValueFromTekLabelledNumericInput().getModel().setValue(2.0d);
             WizardMasterPanel.getInstance().getWizardMeasPanel().getWizardMeasConfigRjDjAnalysisPanel().setVisible(false);
             WizardMasterPanel.getInstance().getWizardMeasPanel().getWizardMeasConfigRjDjAnalysisPanel().setEnabled(false);
             // Default to setup when switch from TIE and RJ/DJ meas panels to period.
             WizardMasterPanel.getInstance().getWizardMeasChChPanel().getSetupRadioButton().setSelected(true);
             // Setup is enabled as well as selected, so it is usable again after Period is
             // restored.
             WizardMasterPanel.getInstance().getWizardMeasChChPanel().getSetupRadioButton().setEnabled(true);
             this.validate();
             this.repaint();
         }
         catch(Exception e) {
             System.out.println(getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator") +
                                e.getMessage());
             handleException(e);
         }
     }

    /**
     * Property change for the panel. Related to WizardMeasConfigRjDjAnalysisPanel
     * Change the measurement Dtie selection for RJDJ.
     * @param e PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent e) {
        // The property name is not checked, so every event the config panel reports replaces the
        // text with the panel's own step selection. The next updateSelectionAndModelState call
        // rebuilds the text from the buttons.
        try {
            // Remove the previous selections from stepSelection;
            deleteStepSelection();
            stepSelection.append(getWizardMeasConfigRjDjAnalysisPanel().getStepSelection());
        }
        catch(Exception ex) {
            System.out.println(getClass().getName() + ".propertyChange(): " +
                               System.getProperty("line.separator") + ex.getMessage());
            handleException(ex);
        }
    }

    /**
     * Private exception handler; prints the stack trace.
     * @param e Throwable
     */
    private void handleException(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Map the GUI to XGA scope mode.
     */
    private void mapToXGA() {
        try {
            DisplaySizeMapper dm = DisplaySizeMapper.getDisplaySizeMapper();
            // These base sizes repeat the ones in jbInit and the getters; change both places
            // together.
            dm.mapSizeVGAToXGA(this, 200, 340);
            dm.mapMinimumSizeVGAToXGA( getPeriodRadioButton(), 61, 25);
            dm.mapPreferredSizeVGAToXGA( getPeriodRadioButton(), 61, 25);
            dm.mapMinimumSizeVGAToXGA( getRjDjCheckBox(), 49, 25);
            dm.mapPreferredSizeVGAToXGA( getRjDjCheckBox(), 49, 25);
            dm.mapMinimumSizeVGAToXGA( getTieRadioButton(), 61, 25);
            dm.mapPreferredSizeVGAToXGA(getTieRadioButton(), 61, 25);
            dm.mapMinimumSizeVGAToXGA( getWizardMeasConfigRjDjAnalysisPanel(), 170, 160 );
            dm.mapPreferredSizeVGAToXGA( getWizardMeasConfigRjDjAnalysisPanel(), 170, 160 );
        }
        catch(Exception e) {
            System.out.println(getClass().getName() + ".mapToXGA(): " + System.getProperty("line.separator") +
                               e.getMessage());
            handleException(e);
        }
    }
}
