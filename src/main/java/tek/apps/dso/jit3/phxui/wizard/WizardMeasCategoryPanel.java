/*
 * Builds the first wizard step, where the user picks one of three measurement categories: Data,
 * Clock or Ch-Ch. A fourth, hidden radio button in the same group starts out selected, so none of
 * the visible buttons begins chosen. Clicking a visible button sets this panel's forward link to a
 * panel taken from the WizardMasterPanel singleton, clears the back link, enables the shared Next
 * button and asks the master panel to restore all step selection buffers to defaults. Reading
 * getStepSelection rebuilds the selection text from whichever button is selected and writes the
 * same category into the WizardModel singleton. The getters create components lazily, jbInit
 * stacks them in one column, and on XVGA displays mapToXGA resizes them through DisplaySizeMapper.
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
 * Implements the wizard's back and next contract so the surrounding wizard can ask this step where
 * to go and what was chosen.
 */
final class WizardMeasCategoryPanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface {

    private GridBagLayout thisGridBagLayout = new GridBagLayout();
		private ButtonGroup selectMeasButtonGroup = new ButtonGroup();
    private JRadioButton clockJRadioButton = null;
    private JRadioButton dataJRadioButton = null;
    private JRadioButton chChJRadioButton = null;
    /**
     * Starts selected and sits in the same ButtonGroup, so while it stays selected the three
     * visible buttons all read as unselected.
     */
    private JRadioButton dummyInvisibleJRadioButton = null;
    
		/**
		 * Both links stay null until a category button is clicked; the click handlers are the only
		 * code here that sets them, apart from the public setters.
		 */
		private WizardBackAndNextPanelInterface nextPanel = null;
		private WizardBackAndNextPanelInterface backPanel = null;
		
		/**
		 * Holds at most one category string, because updateSelectionAndModelState empties it
		 * before every append.
		 */
		private StringBuffer stepSelection = new StringBuffer();
		
		private boolean skipBackStepFlag = false;
		private boolean skipNextStepFlag = false;

    /**
     * Standalone preview that installs the Phoenix look and feel and shows the panel in a frame;
     * pack() then sizes the frame from the components' preferred sizes.
     */
    public static void main  (String[] args ) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardMeasCategoryPanel wizardPanel = new WizardMeasCategoryPanel();
            wizardPanel.setSize(new Dimension(200, 340));
            frame.getContentPane().add(wizardPanel);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
               frame.setSize(new Dimension(320, 442));
            }
            frame.pack();
            frame.show();
        }
        catch ( Throwable t ) {
            t.printStackTrace(System.out);
        }
    }
    
  	/**
  	 * Any exception escaping jbInit is printed here, so construction itself does not throw.
  	 */
  	WizardMeasCategoryPanel(  ) {
	    try {
	      jbInit();
  	  }
    	catch( Exception e ) {
        	e.printStackTrace();
	    }
    }

    private void jbInit() throws Exception { // Initialize component
        try {
            this.setLayout(thisGridBagLayout);
            // Integer.MAX_VALUE in both dimensions puts no upper limit on how far the layout may
            // stretch the panel.
            this.setMaximumSize(new Dimension(2147483647, 2147483647));
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setRequestFocusEnabled(false);
            this.setVerifyInputWhenFocusTarget(false);
            this.setTitle("1. Select Meas Category");
            // Every button goes in column 0 on its own row (0 to 3). A weightx of 1.0 shares spare
            // width among the rows, and fill NONE keeps each button at its preferred 70 by 25,
            // centred.
            this.add(getDataJRadioButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
            this.add(getClockJRadioButton(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
            this.add(getChChJRadioButton(), new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
            this.add(getDummyInvisibleJRadioButton(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
          	           
  					// Group the radio buttons
  					selectMeasButtonGroup.add(getDataJRadioButton());
  					// Grouping makes the buttons mutually exclusive. When the dummy is added
  					// already selected and no other member is selected, it becomes the group's
  					// selection.
  					selectMeasButtonGroup.add(getClockJRadioButton());
						selectMeasButtonGroup.add(getChChJRadioButton());
						selectMeasButtonGroup.add(getDummyInvisibleJRadioButton());
						
						// Runs only after all buttons exist, because mapToXGA resizes each one
						// through its getter.
						if (ScopeInfo.getScopeInfo().isXVGADisplay()){
              mapToXGA();
            }
        }
        catch(Exception e) {
  		    System.out.println(this.getClass().getName() + ".jbInit(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
    }

  	/**
  	 * Creates the button once and returns the same instance on every later call. That way jbInit,
  	 * the ButtonGroup and mapToXGA all work on one object, and the listener is attached only once.
  	 */
  	protected JRadioButton getDataJRadioButton() {
        try {
            if ( null == this.dataJRadioButton ) {
                this.dataJRadioButton = new JRadioButton();
                this.dataJRadioButton.setEnabled(true);
                this.dataJRadioButton.setSelected(false);
                this.dataJRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
                this.dataJRadioButton.setMinimumSize(new Dimension(70, 25));
                this.dataJRadioButton.setPreferredSize(new Dimension(70, 25));
                this.dataJRadioButton.setContentAreaFilled(false);
                this.dataJRadioButton.setFocusPainted(false);
                this.dataJRadioButton.setText("Data");
                // Sends each click on Data to dataJRadioButton_actionPerformed. Swing fires this
                // even when the button was already selected.
                this.dataJRadioButton.addActionListener(new ActionListener() {
		                public void actionPerformed(ActionEvent e) {
                        dataJRadioButton_actionPerformed(e);
                    }
                });
            }
        }
        catch( Exception e ) {
  		    System.out.println(this.getClass().getName() + ".getDataJRadioButton: " + e.getMessage());
            handleException(e);
        }
        return this.dataJRadioButton;
    }

    protected JRadioButton getClockJRadioButton() {
        try {
            if ( null == this.clockJRadioButton ) {
                this.clockJRadioButton = new JRadioButton();
                this.clockJRadioButton.setEnabled(true);
                this.clockJRadioButton.setSelected(false);
                this.clockJRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
                this.clockJRadioButton.setMinimumSize(new Dimension(70, 25));
                this.clockJRadioButton.setPreferredSize(new Dimension(70, 25));
                this.clockJRadioButton.setContentAreaFilled(false);
                this.clockJRadioButton.setFocusPainted(false);

                this.clockJRadioButton.setText("Clock");
                this.clockJRadioButton.addActionListener(new ActionListener() {
		                public void actionPerformed(ActionEvent e) {
                        clockJRadioButton_actionPerformed(e);
                    }
                });
            }
        }
        catch( Exception e ) {
	        System.out.println(this.getClass().getName() + ".getClockJRadioButton: " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
        }
        return this.clockJRadioButton;
    }
    
    protected JRadioButton getChChJRadioButton() {
        try {
	        	if ( null == this.chChJRadioButton) {
    	          this.chChJRadioButton = new JRadioButton();
                this.chChJRadioButton.setEnabled(true);
                this.chChJRadioButton.setSelected(false);
                this.chChJRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
                this.chChJRadioButton.setMinimumSize(new Dimension(70, 25));
                this.chChJRadioButton.setPreferredSize(new Dimension(70, 25));
                this.chChJRadioButton.setContentAreaFilled(false);
                this.chChJRadioButton.setFocusPainted(false);

                this.chChJRadioButton.setText("Ch-Ch");
                this.chChJRadioButton.addActionListener(new ActionListener() {
    	            public void actionPerformed(ActionEvent e) {
        	            chChJRadioButton_actionPerformed(e);
                	}
            	});
            }
        }
        catch( Exception e ) {
	        System.out.println(this.getClass().getName() + ".getChChJRadioButton: " + e.getMessage());
            handleException(e);
        }
        return this.chChJRadioButton;
    }
    
    /**
     * Gets no action listener, so selecting this button changes neither the navigation links nor
     * the Next button.
     */
    protected JRadioButton getDummyInvisibleJRadioButton() {
        try {
	        	if ( null == this.dummyInvisibleJRadioButton) {
    	          this.dummyInvisibleJRadioButton = new JRadioButton();
                this.dummyInvisibleJRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
                this.dummyInvisibleJRadioButton.setMinimumSize(new Dimension(70, 25));
                this.dummyInvisibleJRadioButton.setPreferredSize(new Dimension(70, 25));
                this.dummyInvisibleJRadioButton.setText("");
                this.dummyInvisibleJRadioButton.setEnabled(true);
                this.dummyInvisibleJRadioButton.setSelected(true);
                this.dummyInvisibleJRadioButton.setVisible(false);
            }
        }
        catch( Exception e ) {
	        System.out.println(this.getClass().getName()
  					+ ".getDummyInvisibleJRadioButton: " + e.getMessage());
            handleException(e);
        }
        return this.dummyInvisibleJRadioButton;
    }        

  	/**
  	 * Data and Clock both lead to the same WizardMeasPanel, while Ch-Ch leads to
  	 * WizardMeasChChPanel. The back link is cleared because this is step 1.
  	 */
  	private void dataJRadioButton_actionPerformed(ActionEvent e) {
    	try {
      	    WizardMeasPanel wizardMeasPanel = WizardMasterPanel.getInstance().getWizardMeasPanel();
                     setBack(null);
                     setNext(wizardMeasPanel);
                     // Enables the wizard's Next button, which lives on the operation panel held
                     // by the master panel.
                     WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().
                             setEnabled(true);
					 	 // Runs on every click, even a repeated click on the same category, after
					 	 // the forward link has been set.
					 	 WizardMasterPanel.getInstance().restoreAllStepSelectionBuffersToDefaultSettings();
		    }
		    catch(Exception ex) {
      			System.out.println(this.getClass().getName() + ".dataJRadioButton_actionPerformed(): " + System.getProperty("line.separator") + ex.getMessage());
            handleException(ex);
		    }
    }

  	private void clockJRadioButton_actionPerformed(ActionEvent e) {
    	try {
      	    WizardMeasPanel wizardMeasPanel = WizardMasterPanel.getInstance().getWizardMeasPanel();
                     setBack(null);
                     setNext(wizardMeasPanel);
                     WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().
                             setEnabled(true);
                     WizardMasterPanel.getInstance().restoreAllStepSelectionBuffersToDefaultSettings();
		    }
	    	catch(Exception ex) {
  		    System.out.println(this.getClass().getName() + ".clockJRadioButton_actionPerformed(): " + System.getProperty("line.separator") + ex.getMessage());
            handleException(ex);
      	}
    }

    private void chChJRadioButton_actionPerformed(ActionEvent e) {
        try {
            WizardMeasChChPanel wizardMeasChChPanel =
                                  WizardMasterPanel.getInstance().getWizardMeasChChPanel();
                     setBack(null);
                     setNext(wizardMeasChChPanel);
                     WizardMasterPanel.getInstance().getWizardOperationPanel().getNextButton().
                             setEnabled(true);
                     WizardMasterPanel.getInstance().restoreAllStepSelectionBuffersToDefaultSettings();
        }
        catch(Exception ex) {
  		    System.out.println(this.getClass().getName() + ".chChJRadioButton_actionPerformed(): " + System.getProperty("line.separator") + ex.getMessage());
            handleException(ex);
        }
    }


  	/**
  	 * Rebuilds the selection from the current button state. For example, with Clock selected the
  	 * buffer is emptied, "Clock" is appended and the model's category becomes "Clock". If the
  	 * hidden button is still selected, the buffer stays empty, an error is printed and the model
  	 * is left unchanged.
  	 */
  	public void updateSelectionAndModelState() {

	    try {
  	      // Delete any previous setting
    	    deleteStepSelection();

      	  // The group allows only one selected button, so the order of these checks only fixes
      	  // which branch handles the single selected one.
      	  if ( getDataJRadioButton().isSelected() ) {
					 setStepSelection("Data");
					 WizardModel.getInstance().setCategoryProperty("Data");
        	} else if (getClockJRadioButton().isSelected()) {
					 setStepSelection("Clock");
   	   		 WizardModel.getInstance().setCategoryProperty("Clock");
   	   		} else {
   	   			 if (getChChJRadioButton().isSelected()) {
					 		 setStepSelection("Ch-Ch");
					 		 WizardModel.getInstance().setCategoryProperty("Ch-Ch");
					 	} else {
					 		System.out.println(this.getClass().getName()
				   		+ ".updateSelectionAndModelState(): Error! "
				   		+ "Expecting Data, Clock, or Ch-Ch category."
              + System.getProperty("line.separator"));
					 	}
				 }
      }
    	catch( Exception e ) {
  		    System.out.println(this.getClass().getName() + ".updateSelectionAndModelState(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
	    }      				
  	}

		/**
		 * Returns null until a category click has set the forward panel.
		 */
		public WizardBackAndNextPanelInterface getNext() {
    	return nextPanel;
    }
    
    public WizardBackAndNextPanelInterface getBack() {
    	return backPanel;
    }

		/**
		 * Only assigns the field; the category click handlers call it with the panel that comes
		 * next.
		 */
		public void setNext(WizardBackAndNextPanelInterface nextPanel ) {
      try {
      	  this.nextPanel = nextPanel;
      }
      catch( Exception e ) {
  		    System.out.println(this.getClass().getName() + ".setNext(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
      }
    }

    public void setBack(WizardBackAndNextPanelInterface backPanel ) {
      try {
      		this.backPanel = backPanel;
      }
      catch( Exception e ) {
  		    System.out.println(this.getClass().getName() + ".setBack(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
      }
    }


    /**
     * Returns the same field as getBack.
     */
    public WizardBackAndNextPanelInterface getBackPanel() {
    	return backPanel;
    }


    /**
     * Has side effects: each read also rewrites the buffer and the WizardModel category. It
     * returns "Data", "Clock" or "Ch-Ch", or an empty string while the hidden button is selected.
     */
    public String getStepSelection() {
			updateSelectionAndModelState();
			return stepSelection.toString();
    }
    
    /**
     * delete(0, length) empties the buffer; on an already empty buffer it removes nothing.
     */
    private void deleteStepSelection()  {
    	try {
      	  stepSelection.delete(0, stepSelection.length());
      }
      catch( Exception e ) {
      	System.out.println(this.getClass().getName() + ".deleteStepSelection(): " + System.getProperty("line.separator") + e.getMessage());
        handleException(e);
      }
			
    }
    
    /**
     * Appends rather than replaces, so callers must empty the buffer first to keep a single
     * category in it.
     */
    private void setStepSelection( String stringToAppend ) {
      try {
      		stepSelection.append(stringToAppend);
      }
      catch( Exception e ) {
  		    System.out.println(this.getClass().getName() + ".setStepSelection(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
      }
			
    }
    
    /**
     * Both skip flags start false and are only read here.
     */
    public boolean isSkipNextStepFlagSet() {
    	return skipNextStepFlag;
    }
    
    public boolean isSkipBackStepFlagSet() {
    	return skipBackStepFlag;
    }
    
    /**
     * Empties only the text buffer. The selected button and the model stay as they are, so the
     * next getStepSelection rebuilds the text from the button.
     */
    public void restoreLocalSettings() {
      try {
        // For a radiobutton always delete the step selection
                deleteStepSelection();
      }
      catch( Exception e ) {
        System.out.println(this.getClass().getName() + ".restoreLocalSettings(): " + System.getProperty("line.separator") + e.getMessage());
            handleException(e);
      }
    }
    
    
  	/**
  	 * Every catch block in this class ends here, so failures are printed and then swallowed rather
  	 * than passed to callers.
  	 */
  	private void handleException( Throwable e ) {
      e.printStackTrace();
    }
    
    /**
     * Passes the same VGA base sizes used in jbInit and in the getters (200 by 340 for the panel,
     * 70 by 25 for each button) to the mapper's minimum and preferred size methods. The hidden
     * button is not mapped.
     */
    private void mapToXGA() {
    try {
      DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
      displaySizeMapper.mapMinimumSizeVGAToXGA(this, 200, 340);
      displaySizeMapper.mapPreferredSizeVGAToXGA(this, 200, 340);
      displaySizeMapper.mapMinimumSizeVGAToXGA(this.getDataJRadioButton(), 70, 25);
      displaySizeMapper.mapPreferredSizeVGAToXGA(this.getDataJRadioButton(), 70, 25);
      displaySizeMapper.mapMinimumSizeVGAToXGA(this.getClockJRadioButton(), 70, 25);
      displaySizeMapper.mapPreferredSizeVGAToXGA(this.getClockJRadioButton(), 70, 25);
      displaySizeMapper.mapMinimumSizeVGAToXGA(this.getChChJRadioButton(), 70, 25);
      displaySizeMapper.mapPreferredSizeVGAToXGA(this.getChChJRadioButton(), 70, 25);
    }
    catch( Exception e ) {
            // The printed prefix names mapToXGA for any failure among these mapping calls.
            System.out.println(this.getClass().getName()
          + ".mapToXGA(): " + ".getChChJRadioButton: " + System.getProperty("line.separator")
          + e.getMessage());
            handleException(e);
        }
  }
    
}
