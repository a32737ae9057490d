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
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Wizard step 5: a Yes/No choice on autosetting the source scales. Yes is the default, but the
 * check methods force No and disable Yes when the sources are reference waveforms. Whether the
 * back step is skipped depends on the measurement category chosen earlier.
 */
public class WizardAutosetSourceScalesPanel extends TekLabelledPanelNoSpace
											implements WizardBackAndNextPanelInterface
{
	private Border border;
	private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private ButtonGroup yesNoRadioButtonGroup = new ButtonGroup();
	private JRadioButton yesRadioButton = null;
	private JRadioButton noRadioButton = null;
	private JTextArea noMsgTextArea = null;

	private String categorySelected = null;

    // Store the adjacent panel references
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    // Store current selection
    private StringBuffer stepSelection = new StringBuffer();
    // Wizard flags to control path
    private boolean skipBackStepFlag = true;
    private boolean skipNextStepFlag = false;

    /**
	 * Constructor.
     */
	public WizardAutosetSourceScalesPanel()
	{
		try
		{
			jbInit();
   		}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
	}

	/**
	* Standalone Test Driver .
    	*/
	public static void main(String args[])
	{
		try
		{
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			// component dimensions as defined during development
			WizardAutosetSourceScalesPanel component = new WizardAutosetSourceScalesPanel();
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
			border = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(178, 178, 178));

			this.setForeground(Color.gray);
			this.setMaximumSize(new Dimension(2147483647, 2147483647));
			this.setMinimumSize(new Dimension(200, 340));
			this.setPreferredSize(new Dimension(200, 340));
			this.setToolTipText("");
			this.setTitle("5. Autoset Src Scales?");
			this.setLayout(thisGridBagLayout);
	        	// row 0 begin
			add(getYesRadioButton(), new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0
									, GridBagConstraints.CENTER
									, GridBagConstraints.HORIZONTAL
									, new Insets(4, 4, 8, 4),
									  0, 0));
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
			// Yes is created selected, so after grouping exactly one button is selected.
			yesNoRadioButtonGroup.add(getNoRadioButton());

		        // This runs after the VGA sizes are set, so the XGA values replace them.
		        if(ScopeInfo.getScopeInfo().isXVGADisplay())
            		this.mapToXGA();
		}
		catch(Exception exception)
		{
                // Failures are logged and swallowed here, so the constructor's catch never sees
                // them.
                System.out.println(this.getClass().getName() + ".jbInit(): "
                                                            + System.getProperty("line.separator")
                                                            + exception.getMessage());
		    	this.handleException(exception);
		}
	}

    /**
	* Configure the Yes radio button choice, described in VGA resolution.
	**/
	private JRadioButton getYesRadioButton()
	{
    	try
    	{
            // The button is created once and reused, so the group, the check methods and mapToXGA
            // share one instance.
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
            System.out.println(this.getClass().getName() + ".getYesRadioButton: "
                                                        + System.getProperty("line.separator")
                                                        + exception.getMessage());
		    this.handleException(exception);
    	}
    	return yesRadioButton;
	}

    /**
	* Configure the No radio button choice, described in VGA resolution.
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
            System.out.println(this.getClass().getName() + ".getNoRadioButton: "
                                                        + System.getProperty("line.separator")
                                                        + exception.getMessage());
		    this.handleException(exception);
    	}
    	return noRadioButton;
	}

    /**
	* Configure the noMsgTextArea component, described in VGA resolution.
	**/
	private JTextArea getNoMsgTextArea()
	{
    	try
    	{
            if( null == noMsgTextArea )
            {
                noMsgTextArea = new JTextArea();
                noMsgTextArea.setEnabled(true);
                noMsgTextArea.setOpaque(false);
                noMsgTextArea.setEditable(false);
                noMsgTextArea.setForeground(Color.white);
                noMsgTextArea.setMargin(new Insets(1, 1, 1, 1));
                noMsgTextArea.setText("Selecting No, will retain the current oscilloscope settings.");
                noMsgTextArea.setLineWrap(true);
                noMsgTextArea.setTabSize(5);
                noMsgTextArea.setWrapStyleWord(true);
			}
    	}
    	catch(Exception exception)
    	{
            System.out.println(this.getClass().getName() + ".getNoMsgTextArea: "
                                                        + System.getProperty("line.separator")
                                                        + exception.getMessage());
		    this.handleException(exception);
    	}
    	return noMsgTextArea;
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
     * getStepSelection. Update the model and return the current selection.
     *
     * @param none
     * @return the current selection.
     **/
    public String getStepSelection()
    {
    	// Update the the object model to reflect current selection.
    	updateSelectionAndModelState();
    	// Each call rewrites the model property from the buttons, so reading the selection also
    	// updates WizardModel.
    	return stepSelection.toString();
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
     * setStepSelection
     *
     * @param value for the current selection.
     * @return void
     **/
    private void setStepSelection( String value)
    {
        try
        {
            // This appends, so callers clear first with deleteStepSelection or the values would
            // run together as "YesNo".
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
     * setNext. Configure reference to the next wizard panel in progression.
     *
     * @param reference to the next Panel in the workflow.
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
     * setBack. Configure reference to the previous wizard panel in progression
     *
     * @param reference to the back Panel in the workfiow.
     * @return void
     **/
    public void setBack( WizardBackAndNextPanelInterface backPanel)
    {
        try
        {
            this.backPanel = backPanel;
            // The next panel is always the reference level panel, replacing anything passed to
            // setNext earlier.
            setNext(WizardMasterPanel.getInstance().getWizardAutosetSourceRefLevelPanel());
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
     * @param void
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
     * @param void
     * @return boolean flag indication. True if skip back step, False if not.
     **/
    public boolean isSkipBackStepFlagSet()
    {
        try
        {

			// The flag is recomputed on every call from the category panel: Ch-Ch gives false, and
			// Data or Clock gives true. With none of them selected, the previous value is kept
			// (initially true) and an error is logged.
			if( WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getChChJRadioButton().isSelected())
	        {
    	        	//  Hanlde the Ch-Ch selection and execute steps
    	        	skipBackStepFlag = false;
			}
			else if(WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getDataJRadioButton().isSelected() ||
			        WizardMasterPanel.getInstance().getWizardMeasCategoryPanel().getClockJRadioButton().isSelected() )
			{
				// Data and Clk are the same selecttion. and therefore the same step selection
				skipBackStepFlag = true;
			}
			else
			{
		    	System.out.println(this.getClass().getName() + ".isSkipBackStepFlagSet(): "
							+ "Error! Expecting: Data, Clock, or Ch-Ch, selection."
                                	    	    	+ System.getProperty("line.separator"));
			}
      	}
		catch(Exception exception)
		{
    	    System.out.println(this.getClass().getName() + ".isSkipBackStepFlagSet(): "
									+ System.getProperty("line.separator")
									+ exception.getMessage());
		    this.handleException(exception);
		}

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

    		// The same literal goes into stepSelection and the model. Yes is tested first. If
    		// neither button is selected, stepSelection stays empty, the model is unchanged and an
    		// error is logged.
    		if( getYesRadioButton().isSelected() )
    		{
    			setStepSelection("Yes");
    			WizardModel.getInstance().setAutosetSourceScalesProperty("Yes");
    		}
    		else if( getNoRadioButton().isSelected() )
    		{
    			setStepSelection("No");
    			WizardModel.getInstance().setAutosetSourceScalesProperty("No");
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
     * checkSrcForRefWfms. Forces the No selection when the source is a
     * reference waveform.
     *
     * @param none
     * @return void
     **/
    protected void checkSrcForRefWfms()
    {
    	try
    	{
		// A first character of 'R' marks a reference waveform. An empty or null source makes this
		// test throw. The catch logs it, and the buttons and message stay as they were.
		if( WizardModel.getInstance().getSource1Property().charAt(0) == 'R')
		{
			// Yes is disabled and No selected so that autoset cannot be chosen for a reference
			// source. The yellow text tells the user why.
			getYesRadioButton().setEnabled(false);
			getNoRadioButton().setSelected(true);
                	// noMsgTextArea is used directly rather than through its getter. It is
                	// assigned during jbInit, so construction must have created it.
                	noMsgTextArea.setForeground(Color.yellow);
		    	noMsgTextArea.setText("Set to \"No\", when source is a reference waveform.");
		}
		else
		{
			// Any non-reference source re-enables Yes and selects it. An earlier No chosen by the
			// user is therefore replaced by the default each time this check runs.
			getYesRadioButton().setEnabled(true);
			getYesRadioButton().setSelected(true);
                	noMsgTextArea.setForeground(Color.white);
		        noMsgTextArea.setText("Selecting No, will retain the current oscilloscope settings.");
		}
    	}
    	catch(Exception exception)
    	{
            System.out.println(this.getClass().getName() + ".checkForSourceScalesAutoset(): "
                                                        + System.getProperty("line.separator")
                                                        + exception.getMessage());
		    this.handleException(exception);
    	}
    }

    /**
     * checkChChSrcForRefWfms. Forces the No selection when both sources are
     * reference waveforms.
     *
     * @param none
     * @return void
     **/
    protected void checkChChSrcForRefWfms()
    {
    	try
    	{
			String source1Property = WizardModel.getInstance().getSource1Property();
			String source2Property = WizardModel.getInstance().getSource2Property();
    		// Both sources must be references. With only one reference source, Yes stays
    		// available. If source1 does not start with 'R', source2 is never indexed, so an empty
    		// source2 throws only when source1 is a reference.
    		if( source1Property.charAt(0) == 'R' &&
    			source2Property.charAt(0) == 'R' )
			{
				getYesRadioButton().setEnabled(false);
				getNoRadioButton().setSelected(true);
                		noMsgTextArea.setForeground(Color.yellow);
		    		noMsgTextArea.setText("Set to \"No\", when both sources are reference waveforms.");
			}
			else
			{
				// This is the same reset as in checkSrcForRefWfms: Yes becomes selected again even
				// if No was chosen before.
				getYesRadioButton().setEnabled(true);
				getYesRadioButton().setSelected(true);
                		noMsgTextArea.setForeground(Color.white);
		        	noMsgTextArea.setText("Selecting No, will retain the current oscilloscope settings.");
			}
    	}
    	catch(Exception exception)
    	{
            System.out.println(this.getClass().getName() + ".checkForSourceScalesAutoset(): "
                                    + System.getProperty("line.separator")
                                    + exception.getMessage());
		this.handleException(exception);
    	}
    }

    /**
     * restoreLocalSettings. Fill the local container for the step selection and
     * update the RB/UI to match this selection.
     *
     * @param void
     * @return void
     **/
    public void restoreLocalSettings()
    {
    	// Only the selection and stepSelection are reset. The enabled state and message text set
    	// by the check methods are left as they were, and WizardModel is not updated here.
    	try
    	{
    		// Cleanup the local container.
    		deleteStepSelection();
    		// Set the default selection
		setStepSelection("Yes");
		// Update the UI to match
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
        // This only prints the trace. No method here rethrows.
        exception.printStackTrace();
    }

    /**
     * mapToXGA. When the scope UI is running in XGA resolution this method
     * maps the sizes of these components to the XGA resolution
     * from the VGA values.
     *
     * @param none.
     * @return void.
     **/
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
            // Sizes are given in VGA units and scaled for XGA. The radio buttons use the same 100
            // x 25 as at creation.
            dsm.mapMinimumSizeVGAToXGA(this, 200, 340);
            dsm.mapPreferredSizeVGAToXGA(this, 200, 340);
	    dsm.mapMinimumSizeVGAToXGA(getYesRadioButton(), 100, 25);
	    dsm.mapPreferredSizeVGAToXGA(getYesRadioButton(), 100, 25);
	    dsm.mapMinimumSizeVGAToXGA(getNoRadioButton(), 100, 25);
	    dsm.mapPreferredSizeVGAToXGA(getNoRadioButton(), 100, 25);
	}
        catch(Exception exception)
        {
            System.out.println(this.getClass().getName() + ".mapToXGA(): "
                                                        + System.getProperty("line.separator")
                                                        + exception.getMessage());
            this.handleException(exception);
        }
    }
}
