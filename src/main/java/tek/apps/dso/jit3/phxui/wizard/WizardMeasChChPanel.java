/*
 * Shows a titled wizard step with three mutually exclusive radio buttons, Setup, Hold and Skew,
 * and turns the chosen one into a one-word step summary and a measurement-name code in the shared
 * WizardModel. The buttons are built lazily by their getters. Creating the Setup button, which
 * starts selected, immediately runs updateSelectionAndModelState, so the model holds the Setup
 * code from construction on. Clicking a button only refreshes labels on other panels reached
 * through the WizardMasterPanel singleton; the summary buffer and the model are rewritten only
 * when getStepSelection or updateSelectionAndModelState runs. Back and next links are stored here,
 * and setting the back panel also fixes the next panel to the master's Ch-Ch source panel.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class allows the user to selection the type of Ch-Ch Meas. they 
 * want to make. Setup, Hold, or Skew measurements are valid.
 */
public class WizardMeasChChPanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface{
    
	private GridBagLayout thisGridBagLayout = new GridBagLayout();

    /**
     * Lets the user select only one of the three buttons at a time; with Setup selected by
     * default, the user can never reach a state with none selected.
     */
    private ButtonGroup selectChChMeasButtonGroup = new ButtonGroup();

    private JRadioButton setupRadioButton = null;

    private JRadioButton holdRadioButton = null;

    private JRadioButton skewRadioButton = null;
    
    private String chChMeasSelection = null;
    
    /**
     * Stays null until setBack or setNext is called, so getNext returns null before then.
     */
    private WizardBackAndNextPanelInterface nextPanel = null;
    
    private WizardBackAndNextPanelInterface backPanel = null;
    
    /**
     * Current step summary; every writer clears it before appending, so it holds one word such as
     * "Hold", or is empty if no button is selected.
     */
    private StringBuffer stepSelection = new StringBuffer();
    
    /**
     * Never assigned in this class, so isSkipBackStepFlagSet always returns false.
     */
    private boolean skipBackStepFlag = false;
    
    /**
     * Never assigned in this class, so isSkipNextStepFlagSet always returns false.
     */
    private boolean skipNextStepFlag = false;
    
	/**
	 * Constructor WizardMeasChChPanel
	 */
	public WizardMeasChChPanel() {
		// Failures in jbInit are printed rather than thrown, so construction always yields a
		// panel, possibly partly built.
		super();
        
		try{	 
            jbInit();
        }catch(Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Standalone preview that shows the panel alone in a frame under the Phoenix look and feel.
     */
    public static void main(String[] args) {
        try{
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardMeasChChPanel panel = new WizardMeasChChPanel();
            
            panel.setSize(new Dimension(200,340));
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay()){
                frame.setSize(new Dimension(320,442));
            }
              
            frame.pack();
            frame.show();
        }catch(Throwable e){
            e.printStackTrace(System.out);
        }
    }
    
 
    /**
     * Sets the base VGA sizes and title, places the buttons, groups them, then rescales for XVGA
     * displays; errors are printed and swallowed.
     */
    private void jbInit() throws Exception{
        try{
	        this.setLayout(thisGridBagLayout);
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setEnabled(true);
            this.setRequestFocusEnabled(false);
            this.setVerifyInputWhenFocusTarget(false);
            this.setTitle("2. Select Ch-Ch Meas");
            
            // Hold is added first but gets gridy 1, so the column shows Setup at 0, Hold at 1 and
            // Skew at 2; add order has no effect on position.
            this.add(
                getHoldRadioButton(), 
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(4, 4, 4, 4), 0, 0));
                
            this.add(
                getSetupRadioButton(), 
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(4, 4, 4, 4), 0, 0));
                
            this.add(
                getSkewRadioButton(), 
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                new Insets(4, 4, 4, 4), 0, 0));
                
           // Each getter returns the same cached button it returned during layout, so the group
           // holds the on-screen instances.
           selectChChMeasButtonGroup.add(getSetupRadioButton());
           selectChChMeasButtonGroup.add(getHoldRadioButton());
           selectChChMeasButtonGroup.add(getSkewRadioButton());
           
           // Runs after the base sizes are set because the mapper converts from the VGA values
           // 200x340 and 70x25 used above.
           if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                this.mapToXGA();
            }   
            
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".jbInit(): " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }

    /**
     * Lazily builds the Setup button the first time it is asked for and returns the cached
     * instance after that.
     */
    protected JRadioButton getSetupRadioButton(){
        try{
	        // The field is assigned before updateSelectionAndModelState runs below, so that
	        // method's own call back into this getter sees a non-null button and returns it
	        // instead of building a second one.
	        if(null == setupRadioButton){
                setupRadioButton = new JRadioButton();
                setupRadioButton.setEnabled(true);
                setupRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		        setupRadioButton.setMinimumSize(new Dimension(70, 25));
                setupRadioButton.setPreferredSize(new Dimension(70, 25));
                setupRadioButton.setOpaque(false);
                setupRadioButton.setRequestFocusEnabled(false);
                setupRadioButton.setVerifyInputWhenFocusTarget(false);
                setupRadioButton.setContentAreaFilled(false);
                setupRadioButton.setFocusPainted(false);
                
                // Must precede the update call below, which reads isSelected to choose "Setup" and
                // the "SU" code.
                setupRadioButton.setSelected(true);
                setupRadioButton.setText("Setup");
                
                // The listener only refreshes other panels' labels; the summary and model are
                // updated later through updateSelectionAndModelState.
                setupRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        setupRadioButton_actionPerformed(event);
                    }
                });

                // Need to call updateSelectionAndModelState() here, so that it will
                // capture the default state Setup state
                this.updateSelectionAndModelState();
	        }
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".getSetupRadioButton: " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
        return setupRadioButton;
	}
    
    /**
     * Built the same way as Setup but not selected, and creating it does not trigger a model
     * update.
     */
    protected JRadioButton getHoldRadioButton(){
        try{
	        if(null == holdRadioButton){
                holdRadioButton = new JRadioButton();
		        holdRadioButton.setEnabled(true);
                holdRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                holdRadioButton.setMinimumSize(new Dimension(70, 25));
                holdRadioButton.setOpaque(false);
                holdRadioButton.setPreferredSize(new Dimension(70, 25));
                holdRadioButton.setRequestFocusEnabled(false);
                holdRadioButton.setVerifyInputWhenFocusTarget(false);
                holdRadioButton.setContentAreaFilled(false);
                holdRadioButton.setFocusPainted(false);
				holdRadioButton.setText("Hold");
                
                holdRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        holdRadioButton_actionPerformed(event);
                    }
                });
	        }
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".getHoldRadioButton: " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
        return holdRadioButton;
	}
    
    /**
     * Built the same way as Hold, unselected and with no model update on creation.
     */
    protected JRadioButton getSkewRadioButton(){
        try{
	        if(null == skewRadioButton){
                skewRadioButton = new JRadioButton();
		        skewRadioButton.setEnabled(true);
                skewRadioButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                skewRadioButton.setMinimumSize(new Dimension(70, 25));
                skewRadioButton.setOpaque(false);
                skewRadioButton.setPreferredSize(new Dimension(70, 25));
                skewRadioButton.setRequestFocusEnabled(false);
                skewRadioButton.setVerifyInputWhenFocusTarget(false);
                skewRadioButton.setContentAreaFilled(false);
                skewRadioButton.setFocusPainted(false);
				skewRadioButton.setText("Skew");
                
                skewRadioButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        skewRadioButton_actionPerformed(event);
                    }
                });
	        }
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".getSkewRadioButton: " + System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
        return skewRadioButton;
	}
    
    /**
     * Tells the Ch-Ch source panel and the setup-and-hold config panel to show Setup wording;
     * exceptions from either panel are printed and swallowed.
     */
    private void setupRadioButton_actionPerformed(ActionEvent event){
         try{
            // Update source labels
             WizardMasterPanel.getInstance().
                 getWizardMeasSourceChChPanel().updateSourceLabels("Setup");
             
             // Update the Measurement Config Diagram Title 
             WizardMasterPanel.getInstance().
               getWizardMeasConfigSetupAndHoldPanel().updateTitle("Setup");

         }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".setupRadioButton_actionPerformed: " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Same as the Setup handler but passes "Hold" to both panels.
     */
    private void holdRadioButton_actionPerformed(ActionEvent event){
         try{
            // Update source labels
            WizardMasterPanel.getInstance().
                getWizardMeasSourceChChPanel().updateSourceLabels("Hold");

            // Update the Measurement Config Diagram Title 
            WizardMasterPanel.getInstance().
               getWizardMeasConfigSetupAndHoldPanel().updateTitle("Hold");
             
          }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".holdRadioButton_actionPerformed: " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Passes "Skew" only to the source panel; the setup-and-hold config panel's title is left as
     * it was.
     */
    private void skewRadioButton_actionPerformed(ActionEvent event){
         try{
            // Update source labels
             WizardMasterPanel.getInstance().
                 getWizardMeasSourceChChPanel().updateSourceLabels("Skew");
 

         }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".skewRadioButton_actionPerformed: " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Method returns the next WizardBackAndNextInterfacePanel to display
     * @return WizardBackAndNextPanelInterface
     */
    public WizardBackAndNextPanelInterface getNext(){
        // Returns whatever setBack or setNext last stored; it stays null until one of them is
        // called.
        return nextPanel;  
    }
    
    /**
     * Method returns the previous WizardBackAndNextInterfacePanel  
     * @return WizardBackAndNextPanelInterface
     */
    public WizardBackAndNextPanelInterface getBack(){
        return  backPanel;   
    }
    
    /**
     * Method returns the users Selection(s)
     * @return String
     */
    public String getStepSelection(){
        // Rebuilds the buffer and model from the current buttons first, so a click made since the
        // last call is included; for example, with Hold selected it returns "Hold" and sets the
        // model code "HOLD".
        this.updateSelectionAndModelState();//Start fresh 
        
        return stepSelection.toString();
    }
    
    
    /**
     * Appends without clearing, so callers must call deleteStepSelection first to keep a single
     * word in the buffer.
     */
    private void setStepSelection(String prompt){
        try{
            stepSelection.append(prompt);  
        }catch(Exception e){
            System.out.println(
                    this.getClass().getName() + 
                    ".setStepSelection(): " + 
                    System.getProperty("line.separator") + 
                    e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Method accepts the next WizardBackAndNextPanel to display
     * @param next WizardBackAndNextPanelInterface
     */  
    public void setNext(WizardBackAndNextPanelInterface next){
     // Stores the link as given; null is accepted and simply makes getNext return null.
     try{  
        this.nextPanel = next;
      }catch(Exception e){
        System.out.println(
                this.getClass().getName() + 
                ".setNext(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
        handleException(e);
      }
    }
    
     /**
      * Method accepts the previous WizardBackAndNextPanel to display
      * @param back WizardBackAndNextPanel
      */
     public void setBack(WizardBackAndNextPanelInterface back){
        // Setting back always overwrites the next link with the master's Ch-Ch source panel, so a
        // custom next panel must be set after setBack.
        try{  
            this.backPanel =  back;
            
            // The next panel is always the Ch-Ch source panel
            this.setNext(WizardMasterPanel.getInstance().getWizardMeasSourceChChPanel());
                
         }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".setBack(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
         }
    }
    
     /**
      * Method returns true if this panel should be skipped if Next push button
      * was pressed.
      * @return boolean
      */
     public boolean isSkipNextStepFlagSet(){
        // Always false here, because the flag is never changed.
        return skipNextStepFlag; 
    }
    
     /**
      * Method returns true if this panel should be skipped if Back push button
      * was pressed.
      * @return boolean
      */
    public boolean isSkipBackStepFlagSet(){
       // Always false here, because the flag is never changed.
       return skipBackStepFlag;   
    }
    
    /**
     * Resets the buffer to "Setup", points the source panel's labels at Setup and reselects the
     * Setup button, which also deselects the others through the group. Calling setSelected does
     * not fire the button's ActionListener, and WizardModel is not written here; the "SU" code is
     * stored on the next updateSelectionAndModelState call.
     */
    public void restoreLocalSettings(){
        try{
            // Clear the string buffer
            deleteStepSelection();
            
            // Add a prompt
            this.setStepSelection("Setup");
            
            // Update the source labels in the next block
            WizardMasterPanel.getInstance().
                getWizardMeasSourceChChPanel().updateSourceLabels("Setup");
        
            // Restore default radio button selection
            this.getSetupRadioButton().setSelected(true);
            
        }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                 ".restoreLocalSettings(): " + 
                 System.getProperty("line.separator") + 
                 e.getMessage());
            handleException(e);
        }
    }
    
     /**
     * Update the Step Selection(s) 
     */
    public void updateSelectionAndModelState(){
        // Clears the buffer, then checks the buttons in Setup, Hold, Skew order and records the
        // first selected one both as summary text and as a model code.
        try{
            // Clear it
            this.deleteStepSelection();
            
            // Selection Selected and update model
            if(this.getSetupRadioButton().isSelected()){
                // Setup is stored in the model under the code "SU", while Hold and Skew use their
                // names in upper case.
                this.setStepSelection("Setup");
                WizardModel.getInstance().setMeasurementNameProperty("SU");
            }else if(this.getHoldRadioButton().isSelected()){
                this.setStepSelection("Hold");
                WizardModel.getInstance().setMeasurementNameProperty("HOLD");
            }else if(this.getSkewRadioButton().isSelected()){
                this.setStepSelection("Skew");
                WizardModel.getInstance().setMeasurementNameProperty("SKEW");
            }else{
                // Reached only when no button is selected; the buffer is then left empty and the
                // model keeps its previous code.
                System.out.println(
                    this.getClass().getName() + 
                    ".updateStepSelectionState(): Error! Expecting: " + 
                    "Setup, Hold, or Skew choice." + 
                    System.getProperty("line.separator"));
            }
               
        }catch(Exception e){
            System.out.println(
                this.getClass().getName() + 
                ".updateStepSelectionState(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Empties the buffer in place so the same StringBuffer object is reused.
     */
    private void deleteStepSelection(){
        try{
            stepSelection.delete(0, stepSelection.length());
        }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                ".deleteStepSelection(): " + 
                System.getProperty("line.separator") +
                e.getMessage());
            handleException(e);
        }
    }
    
    /**
     * Every error path in this class ends here and only prints the stack trace, so no exception
     * propagates to callers.
     */
    private void handleException(Throwable ex) {
        ex.printStackTrace();
    }
    
    /**
     * Method provides mapping this Class from VGA to XGA coordinates.
     */
    private void mapToXGA(){
        // Rescales minimum and preferred sizes from the VGA values; these numbers must match the
        // sizes set in jbInit and the button getters, or the mapped sizes will be wrong.
        try{
            DisplaySizeMapper mapper = 
            DisplaySizeMapper.getDisplaySizeMapper();
        
            mapper.mapMinimumSizeVGAToXGA(this, 200, 340);
            mapper.mapPreferredSizeVGAToXGA(this, 200, 340);

            mapper.mapMinimumSizeVGAToXGA(this.getSetupRadioButton(), 70, 25);
            mapper.mapPreferredSizeVGAToXGA(this.getSetupRadioButton(), 70, 25);
            
            mapper.mapMinimumSizeVGAToXGA(this.getHoldRadioButton(), 70, 25);
            mapper.mapPreferredSizeVGAToXGA(this.getHoldRadioButton(), 70, 25);
            
            mapper.mapMinimumSizeVGAToXGA(this.getSkewRadioButton(), 70, 25);
            mapper.mapPreferredSizeVGAToXGA(this.getSkewRadioButton(), 70, 25);
            
        }catch(Exception e){
            System.out.println(this.getClass().getName() + 
                ".mapToXGA(): " + 
                System.getProperty("line.separator") + 
                e.getMessage());
            this.handleException(e);
        }
     }
     
}
