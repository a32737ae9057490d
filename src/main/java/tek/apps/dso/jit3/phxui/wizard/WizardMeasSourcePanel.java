/*
 * Provides the wizard step titled "3. Select Data Source", where the user picks one channel or
 * reference as the measurement source. The panel shows a bold caption above a source selector, and
 * enlarges both when the scope reports an XVGA display. The wizard asks the panel for its back and
 * next panels and its skip flags; setBack must run first, because setBack is what fills in the
 * next panel. Each call to getStepSelection reads the current choice and writes it to the step
 * buffer and to WizardModel, then alerts the autoset source scales panel, so the model changes
 * only when the wizard reads this step.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.apps.dso.jit3.phxui.wizard.util.ChRefSrcSelectorComboBox;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

public class WizardMeasSourcePanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface{

	private GridBagLayout thisGridBagLayout = new GridBagLayout();
	/**
	 * Built lazily by its getter during jbInit; updateSelectionAndModelState reads this field
	 * directly, so it depends on that construction having succeeded.
	 */
	private ChRefSrcSelectorComboBox measSourceSelectorComboBox = null;
	private JLabel dataClkSourceLabel = null;
	
	// record where the next step should be
	private WizardBackAndNextPanelInterface nextPanel = null;
	/**
	 * Filled by setBack; nextPanel stays null until setBack or setNext runs.
	 */
	private WizardBackAndNextPanelInterface backPanel = null;
	
    // store the selections made by the user
	private StringBuffer stepSelection = new StringBuffer();
	/**
	 * Nothing in this class changes either skip flag, so isSkipBackStepFlagSet always returns
	 * false and isSkipNextStepFlagSet always returns true.
	 */
	private boolean skipBackStepFlag = false;

    // by default, the next step should be skipped
	private boolean skipNextStepFlag = true;
	
	public WizardMeasSourcePanel() {
		super();
		
		try {
			jbInit();
		}
		catch(Exception e) {
			// jbInit catches and prints its own exceptions, so this catch only sees what escapes
			// that handling.
			handleException(e);
		}
	}

    /**
     * Shows the panel alone in a frame under the Phoenix look and feel; pack() runs after the XVGA
     * setSize, so the frame ends at the preferred size of its contents.
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new javax.swing.JFrame();

            WizardMeasSourcePanel jPanel = new WizardMeasSourcePanel();
            jPanel.setSize(new Dimension(200, 340));
            frame.setContentPane(jPanel);
            frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);

            if(ScopeInfo.getScopeInfo().isXVGADisplay()){
                frame.setSize(new Dimension(320,442));
            }
           
	        frame.pack();
    	    frame.show();
        }
        catch(Throwable throwable) {
            throwable.printStackTrace(System.out);
        }
    }
	
	private void jbInit() throws Exception {
	try {
		this.setLayout(thisGridBagLayout);
		this.setMaximumSize(new Dimension(2147483647, 2147483647));
		this.setMinimumSize(new Dimension(200, 340));
		this.setPreferredSize(new Dimension(200, 340));
		this.setTitle("3. Select Data Source");
		// The selector goes in row 1 and the caption in row 0; weightx 1.0 with fill NONE centres
		// each at its preferred size instead of stretching it.
		this.add(getMeasSourceSelectorComboBox(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
		this.add(getDataClkSourceLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			
		// The XGA mapping must come after the VGA sizes above, because it rescales from those same
		// 200x340 and 94x47 values.
		if(ScopeInfo.getScopeInfo().isXVGADisplay()){
		    mapToXGA();
		}
		
	}
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".jbInit(): " +  System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	}

	private JLabel getDataClkSourceLabel(){
	try {
		// Lazy creation: the first call builds and styles the label, and later calls return the
		// same instance; if creation throws, whatever the field holds, possibly null, is returned.
		if(null == dataClkSourceLabel ) {
			dataClkSourceLabel = new JLabel();
			dataClkSourceLabel.setFont(new Font("Dialog", Font.BOLD, 12));
			dataClkSourceLabel.setMaximumSize(new Dimension(2147483647, 2147483647));
			dataClkSourceLabel.setMinimumSize(new Dimension(78, 17));
			dataClkSourceLabel.setPreferredSize(new Dimension(78, 17));
			dataClkSourceLabel.setHorizontalAlignment(SwingConstants.CENTER);
			dataClkSourceLabel.setText("Ch or Ref");
			dataClkSourceLabel.setEnabled(true);
			
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getDataClkSourceLabel: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return dataClkSourceLabel;
	}

	private ChRefSrcSelectorComboBox getMeasSourceSelectorComboBox(){
	try {
		// Same lazy pattern as the label; the 94x47 size here is repeated in mapToXGA and must be
		// changed in both places.
		if(null == measSourceSelectorComboBox ) {
			measSourceSelectorComboBox = new ChRefSrcSelectorComboBox();
			measSourceSelectorComboBox .setMaximumSize(new Dimension(2147483647, 2147483647));
			measSourceSelectorComboBox .setMinimumSize(new Dimension(94, 47));
			 measSourceSelectorComboBox .setPreferredSize(new Dimension(94, 47));
			 measSourceSelectorComboBox .setTitle("Ch or Ref");
			 measSourceSelectorComboBox .setEnabled(true);
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getMeasSourceSelectorComboBox: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return measSourceSelectorComboBox;
	}
 	
	// get the next step's panel instance
	public WizardBackAndNextPanelInterface getNext(){
		return nextPanel; 
	}

	// get the previous step's panel instance
	public WizardBackAndNextPanelInterface getBack(){
		return backPanel; 
	}

	// see if this panel provides a skip next
	// step flag
	public boolean isSkipNextStepFlagSet(){
		return skipNextStepFlag;
	}

	// see if this panel provides a skip previous
	// step flag
	public boolean isSkipBackStepFlagSet(){
		return skipBackStepFlag;
	}
	
	/**
	 * updateSelectionAndModelState clears the buffer before appending, so the result holds only
	 * the current choice, for example "Ch1", and never earlier ones; each call also writes the
	 * model again.
	 */
	public String getStepSelection(){
		// always send new information to 
		// the model before exiting
		updateSelectionAndModelState();
		return stepSelection.toString();
	}

	private void setStepSelection(String input){
	    try {
	    	// Appends rather than replaces, so callers must call deleteStepSelection first or
	    	// earlier text stays in front.
	    	stepSelection.append(input);
	    }
	    catch(Exception exception){
	        System.out.println(getClass().getName() + ".setStepSelection(): " + System.getProperty("line.separator")+ exception.getMessage());
	        handleException(exception);
	    }
	}

	private void deleteStepSelection(){
	    try {
	    	stepSelection.delete(0,stepSelection.length());
	    }
	    catch(Exception exception){
	        System.out.println(getClass().getName() + ".deleteStepSelection(): " + System.getProperty("line.separator")
	            + exception.getMessage());
	        handleException(exception);
	    }
	}
	
	public void setNext(WizardBackAndNextPanelInterface nextPanel){
	    try {
	    	this.nextPanel = nextPanel;
	    }
	    catch(Exception exception){
	        System.out.println(getClass().getName() + ".setNext(): " + System.getProperty("line.separator") + exception.getMessage());
	        handleException(exception);
	    }
	}

	public void setBack(WizardBackAndNextPanelInterface backPanel){
	    try {
	    	// Setting back also fixes next, so the wizard must call setBack on entering this step
	    	// before it asks getNext.
	    	this.backPanel = backPanel;
	    	
	    	// for this panel, the next panel is always the
	    	// autoset source scales panel
	    	setNext(WizardMasterPanel.getInstance().getWizardAutosetSourceScalesPanel());
	    	
	    }
	    catch(Exception exception){
	        System.out.println(getClass().getName() + ".setBack(): " + System.getProperty("line.separator") + exception.getMessage());
	        handleException(exception);
	    }
	}

	// this panel does not update the model until
	// it has been processed
	public void updateSelectionAndModelState(){
	    // The cast expects the combo box to hold String items; any other item type throws
	    // ClassCastException, which is caught and printed below like every other failure here.
	    try {
	    	//first update the measurement selected
	    	String selectedMeasSource = (String)measSourceSelectorComboBox.getComboBox().getSelectedItem();    	
	    	
	    	// clear the selection buffer
	    	deleteStepSelection();
	    	
	    	// write the selection to the step selection
	    	setStepSelection(selectedMeasSource);
	    	
	    	// now update the model with the new settings
			WizardModel.getInstance().setSource1Property(selectedMeasSource);
			// The second source is set to null, so Source1 is the only source this step leaves
			// set.
			WizardModel.getInstance().setSource2Property(null);
			
			// after updating the source, always make sure that checked
			// for enabling/disabling the "Ref" No from the source 
			// selected
			WizardMasterPanel.getInstance().getWizardAutosetSourceScalesPanel().checkSrcForRefWfms();
		} catch(Exception exception){
	        System.out.println(getClass().getName() + ".updateSelectionAndModelState(): " + System.getProperty("line.separator") + exception.getMessage());
	        handleException(exception);
	    }
	}
	
	// restore the local settings to the values
	// at initial startup
	public void restoreLocalSettings(){
	    // Selects "Ch1" as the startup default; the step buffer and the model stay untouched until
	    // getStepSelection or updateSelectionAndModelState runs.
	    try {
	    	// reset the default values in the widgets
	    	getMeasSourceSelectorComboBox().getComboBox().setSelectedItem("Ch1");
	    }
	    catch(Exception exception){
	        System.out.println(getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator")
	            + exception.getMessage());
	        handleException(exception);
	    }
	}
	
	/**
	 * Every catch in this class ends here, so failures are only printed and the calling method
	 * returns normally.
	 */
	private void handleException(Throwable e) {
	    e.printStackTrace();
	}
    
    /**
     * Only the panel and the selector are rescaled, from the VGA sizes set in jbInit and
     * getMeasSourceSelectorComboBox; the caption label keeps its 78x17 size.
     */
    private void mapToXGA(){
        try {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
            
            displaySizeMapper.mapSizeVGAToXGA(this,200,340);
            displaySizeMapper.mapMinimumSizeVGAToXGAForButton(this,200,340);
            displaySizeMapper.mapPreferredSizeVGAToXGA(this,200,340);
            
            displaySizeMapper.mapMinimumSizeVGAToXGAForButton(getMeasSourceSelectorComboBox(),94,47);
            displaySizeMapper.mapPreferredSizeVGAToXGA(getMeasSourceSelectorComboBox(),94,47);
        
         
        }
        catch(Exception exception){
            System.out.println(getClass().getName() + ".mapToXGA(): " + System.getProperty("line.separator") + exception.getMessage());
            handleException(exception);
        }
    }
}
