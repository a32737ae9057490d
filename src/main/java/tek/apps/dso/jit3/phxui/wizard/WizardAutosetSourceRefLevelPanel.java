package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Wizard step 6: a Yes/No choice on autosetting the source reference levels. The choice is copied
 * into stepSelection and into WizardModel each time getStepSelection or
 * updateSelectionAndModelState runs. Both skip flags stay false, so those flags never skip this
 * step.
 */
public class WizardAutosetSourceRefLevelPanel extends TekLabelledPanelNoSpace
												implements WizardBackAndNextPanelInterface
{
	// Default constants
        public static final String YES = "Yes";
        public static final String NO = "No";
	private GridBagLayout thisGridBagLayout = new GridBagLayout();
        private ButtonGroup yesNoRadioButtonGroup = new ButtonGroup();
	private JRadioButton yesRadioButton = null;
	private JRadioButton noRadioButton = null;
	private JTextArea noMsgTextArea = null;

        // Store the adjacent panel references
        private WizardBackAndNextPanelInterface nextPanel = null;
        private WizardBackAndNextPanelInterface backPanel = null;
        // Store current selection
        private StringBuffer stepSelection = new StringBuffer();
        // Wizard flags to control path
        private boolean skipBackStepFlag = false;
        private boolean skipNextStepFlag = false;

    public WizardAutosetSourceRefLevelPanel()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
	* Standalone Test Driver for WizardAutosetSourceRefLevelPanel.
    */
    public static void main(String args[])
    {
        try
        {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardAutosetSourceRefLevelPanel component = new WizardAutosetSourceRefLevelPanel();
            component.setSize(new Dimension(200,340));
            frame.setContentPane(component);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            	frame.setSize(new Dimension(320, 442));
            frame.pack();
            frame.show();
        }
        catch(Throwable exp)
        {
            exp.printStackTrace(System.out);
        }
    }

    private void jbInit() throws Exception
    {
    	try
    	{
		this.setForeground(Color.gray);
		// 2147483647 is Integer.MAX_VALUE, so the maximum size places no limit on layout growth.
		this.setMaximumSize(new Dimension(2147483647, 2147483647));
		this.setMinimumSize(new Dimension(200, 340));
		this.setPreferredSize(new Dimension(200, 340));
		this.setToolTipText("");
		this.setTitle("6. Autoset Src Ref Lev?");
		this.setLayout(thisGridBagLayout);
	        // row 0 begin
		add(getYesRadioButton(), new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
									, GridBagConstraints.CENTER
									, GridBagConstraints.HORIZONTAL
									, new Insets(4, 4, 8, 4)
									, 0, 0));
		// row 1 begin
		add(getNoRadioButton(), new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0
									, GridBagConstraints.CENTER
									, GridBagConstraints.HORIZONTAL
									, new Insets(8, 4, 4, 4)
									, 0, 0));
		// row 2 begin
		add(getNoMsgTextArea(), new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
									, GridBagConstraints.CENTER
									, GridBagConstraints.HORIZONTAL
									, new Insets(4, 4, 4, 4)
									, 0, 0));
		// create Yes/No group
		yesNoRadioButtonGroup.add(getYesRadioButton());
		// Grouping makes the buttons mutually exclusive. Yes was created selected, so after
		// construction exactly one button is selected.
		yesNoRadioButtonGroup.add(getNoRadioButton());

	        // This runs after the VGA sizes are set, so the XGA mapping replaces them instead of
	        // being overwritten.
	        if(ScopeInfo.getScopeInfo().isXVGADisplay())
            		this.mapToXGA();
    	}
    	catch(Exception exception)
    	{
            // Failures are logged and swallowed here, so the constructor's own catch never sees
            // them and a partly built panel is kept.
            System.out.println(this.getClass().getName() + ".jbInit(): "
                                            + System.getProperty("line.separator")
                                            + exception.getMessage());
    	    this.handleException(exception);
    	}
    }

    /**
	* Configure the Yes choise described in VGA resolution.
	**/
    private JRadioButton getYesRadioButton()
    {
	try
	{
		// The button is created once and reused, so jbInit, the button group and mapToXGA all work
		// on the same instance.
		if( null == yesRadioButton )
		{
			yesRadioButton = new JRadioButton();
			yesRadioButton.setEnabled(true);
			yesRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
			yesRadioButton.setMinimumSize(new Dimension(100, 25));
			yesRadioButton.setPreferredSize(new Dimension(100, 25));
			yesRadioButton.setOpaque(false);
			yesRadioButton.setContentAreaFilled(false);
			yesRadioButton.setFocusPainted(false);
			yesRadioButton.setSelected(true);
			yesRadioButton.setText("Yes  (recommended)");
		}
	}
	catch(Exception exception)
	{
                System.out.println(getClass().getName() + ".getYesRadioButton:\n\t "
									+ exception.getMessage());
		this.handleException(exception);
	}
	return yesRadioButton;
    }

    /**
	* Configure the No choise described in VGA resolution.
	**/
    private JRadioButton getNoRadioButton()
    {
	try
	{
		if( null == noRadioButton )
		{
			noRadioButton = new JRadioButton();
			noRadioButton.setEnabled(true);
			noRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647));
			noRadioButton.setMinimumSize(new Dimension(100, 25));
			noRadioButton.setPreferredSize(new Dimension(100, 25));
			noRadioButton.setOpaque(false);
			noRadioButton.setContentAreaFilled(false);
			noRadioButton.setFocusPainted(false);
			noRadioButton.setText("No");
		}
	}
	catch(Exception exception)
	{
                System.out.println(getClass().getName() + ".getNoRadioButton:\n\t "
									+ exception.getMessage());
		this.handleException(exception);
	}
	return noRadioButton;
    }

    /**
	* Configure the message describing the consequences of selecting No.
	**/
    private JTextArea getNoMsgTextArea()
    {
	try
	{
		if( null == noMsgTextArea )
		{
			noMsgTextArea = new JTextArea();
			noMsgTextArea.setEnabled(true);
			noMsgTextArea.setForeground(Color.white);
			noMsgTextArea.setOpaque(false);
			noMsgTextArea.setEditable(false);
			noMsgTextArea.setMargin(new Insets(1, 1, 1, 1));
			noMsgTextArea.setText("Selecting No, will retain the application's current reference levels.");
			noMsgTextArea.setLineWrap(true);
			noMsgTextArea.setTabSize(5);
			noMsgTextArea.setWrapStyleWord(true);
		}
	}
	catch(Exception exception)
	{
                System.out.println(getClass().getName() + ".getNoMsgTextArea:\n\t "
									+ exception.getMessage());
		this.handleException(exception);
	}
	return noMsgTextArea;
    }

    /**
     * deleteStepSelection. Cleanup the local container.
     *
     * @param none
     * @return void
     **/
    private void deleteStepSelection()
    {
        try
        {
            stepSelection.delete(0, stepSelection.length());
        }
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".deleteStepSelection(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
        }
    }

    /**
     * setStepSelection.
     *
     * @param value for the current step selection.
     * @return void
     **/
    private void setStepSelection( String value)
    {
        try
        {
            // This appends rather than replaces, so callers clear first with deleteStepSelection.
            // Two appends without a clear would give "YesNo".
            stepSelection.append(value);
        }
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".setStepSelection(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
        }
    }

    /**
     * getNext.
     *
     * @param none
     * @return reference for the next Panel in the workflow sequence.
     **/
    public WizardBackAndNextPanelInterface getNext()
    {
        return nextPanel;
    }

    /**
     * getBack.
     *
     * @param none
     * @return reference for the back Panel in the workflow sequence.
     **/
    public WizardBackAndNextPanelInterface getBack()
    {
        return backPanel;
    }

    /**
     * getStepSelection. Update the model and return current selection.
     *
     * @param none
     * @return the current selection.
     **/
    public String getStepSelection()
    {
    	// Update the the object model to reflect current selection.
    	updateSelectionAndModelState();
    	// The call above has just rewritten the model property, so reading the selection also
    	// pushes it into WizardModel.
    	return stepSelection.toString();
    }

    /**
     * setNext. Configure reference to the next wizard panel in progression.
     *
     * @param reference to the next Panel in the wizard.
     * @return void
     **/
    public void setNext( WizardBackAndNextPanelInterface nextPanel)
    {
        try
        {
            this.nextPanel = nextPanel;
        }
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".setNext(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
        }
    }

    /**
     * setBack. Configure reference to the previous wizard panel in progression.
     *
     * @param reference to the previous Panel in the wizard.
     * @return void
     **/
    public void setBack( WizardBackAndNextPanelInterface backPanel)
    {
        try
        {
            // Whatever was passed to setNext earlier is replaced here, because the next panel is
            // always the plot type panel. If the WizardMasterPanel lookup throws, backPanel is
            // already stored but the next link and the label update may not have happened.
            this.backPanel = backPanel;
            // the plot type panel is the next reference
            setNext(WizardMasterPanel.getInstance().getWizardPlotTypePanel());
            // Force update of the plot meas panel label
            WizardMasterPanel.getInstance().getWizardPlotTypePanel().updatePlotMeasLabel();
        }
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".setBack(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
        }
    }

    /**
     * isSkipNextStepFlagSet.
     *
     * @param none
     * @return boolean flag indication. True if skip to next wizard, False if not.
     **/
    public boolean isSkipNextStepFlagSet()
    {
    	// skipNextStepFlag is never assigned in this class, so this always returns false.
    	return skipNextStepFlag;
    }

    /**
     * isSkipBackStepFlagSet.
     *
     * @param none
     * @return boolean flag indication. True if skip back step, False if not.
     **/
    public boolean isSkipBackStepFlagSet()
    {
    	// skipBackStepFlag is likewise never assigned here and is always false.
    	return skipBackStepFlag;
    }

    /**
     * updateSelectionAndModelState.
     *
     * @param none
     * @return void
     **/
    public void updateSelectionAndModelState()
    {
    	try
    	{
    		// Clean up, before building selection.
    		deleteStepSelection();
    		// Yes is tested first. The else branch runs only when neither button is selected.
    		// stepSelection was just cleared, so it stays empty, and the model keeps its previous
    		// value.
    		if( getYesRadioButton().isSelected() )
    		{
    			setStepSelection(WizardAutosetSourceRefLevelPanel.YES);
    			WizardModel.getInstance().setAutosetSourceRefLevelProperty(WizardAutosetSourceRefLevelPanel.YES);
    		}
    		else if( getNoRadioButton().isSelected() )
    		{
    			setStepSelection(WizardAutosetSourceRefLevelPanel.NO);
    			WizardModel.getInstance().setAutosetSourceRefLevelProperty(WizardAutosetSourceRefLevelPanel.NO);
    		}
    		else
    		{
            		System.out.println(this.getClass().getName() + ".updateSelectionAndModelState(): "
                               + "Error! Expecting: Yes or No selection."
                               + System.getProperty("line.separator"));
    		}
    	}
    	catch(Exception exception)
    	{
            System.out.println(this.getClass().getName() + ".updateSelectionAndModelState(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
    	}
    }

    /**
     * restoreLocalSettings. Fill the local step selection container and make the
     * appropriate RB selection.
     *
     * @param none
     * @return void
     **/
    public void restoreLocalSettings()
    {
    	// This resets only the local selection and the buttons. WizardModel is not touched until
    	// updateSelectionAndModelState runs again.
    	try
    	{
    		// Cleanup the local step selection container.
    		deleteStepSelection();
    		// Configure for autoset source ref level to YES as default
		setStepSelection(WizardAutosetSourceRefLevelPanel.YES);
		// Selecting Yes inside the button group deselects No, so the buttons and stepSelection
		// agree afterward.
		getYesRadioButton().setSelected(true);
    	}
    	catch(Exception exception)
    	{
            System.out.println(this.getClass().getName() + ".restoreLocalSettings(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
            this.handleException(exception);
    	}
    }

    /**
     * handleException is the general exception error handler.
     *
     * @param exception that needs to be reported.
     * @return void
     **/
    private void handleException(Throwable exception)
    {
        // This only prints the trace. Nothing in this class rethrows, so callers never learn that
        // an operation failed.
        exception.printStackTrace();
    }

    /**
     * mapToXGA. When the scope UI is running in XGA resolution this method
     * maps the sizes of these components to the XGA resolution
     * from the VGA values.
     *
     * @param nothing.
     * @return void.
     **/
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
            // Sizes are given in VGA units and scaled for XGA. The radio buttons are scaled from
            // 150 x 25, not the 100 x 25 set when they were created.
            dsm.mapMinimumSizeVGAToXGA(this, 200, 340);
            dsm.mapPreferredSizeVGAToXGA(this, 200, 340);
	    dsm.mapMinimumSizeVGAToXGA(getYesRadioButton(), 150, 25);
	    dsm.mapPreferredSizeVGAToXGA(getYesRadioButton(), 150, 25);
	    dsm.mapMinimumSizeVGAToXGA(getNoRadioButton(), 150, 25);
	    dsm.mapPreferredSizeVGAToXGA(getNoRadioButton(), 150, 25);
	}
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".mapToXGA():\n\t "
                                        + exception.getMessage());
            this.handleException(exception);
        }
    }
}
