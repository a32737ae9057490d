/*
 * A wizard step panel that stacks an edge-selection sub-panel above a range-limit sub-panel and
 * merges their choices into one summary string. Both sub-panels are created lazily by their
 * getters and then shared by the layout, the XGA size mapping, the summary and the restore.
 * getStepSelection rebuilds the summary on every call by clearing a shared buffer and appending
 * the edge text, ", " and the range text. setBack also points the forward link at the master
 * panel's autoset-source-scales step, so the back link must be set before getNext returns
 * anything. The two skip flags start false and nothing in this class changes them.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements the wizard navigation contract: the back and next links are plain stored references,
 * and updateTitle relabels the edge sub-panel to match a Setup or Hold choice.
 */
public class WizardMeasConfigSetupAndHoldPanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface 
{
	//instance variables
	private GridBagLayout thisGridBagLayout = new GridBagLayout();
	/**
	 * Null until its getter first runs, which jbInit does while laying out the panel.
	 */
	private WizardMeasConfigRangeLimitPanel aWizardMeasConfigRangeLimitPanel = null;
	private WizardMeasConfigSetupAndHoldActiveEdgePanel aWizardMeasConfigSetupAndHoldActiveEdgePanel = null;
	private WizardBackAndNextPanelInterface nextPanel = null;
	private WizardBackAndNextPanelInterface backPanel = null;
	/**
	 * Reused buffer for the summary; it is cleared and refilled rather than replaced.
	 */
	private StringBuffer stepSelection = new StringBuffer();
	/**
	 * Never set to true in this class, so both skip queries report false.
	 */
	private boolean skipBackStepFlag = false;
	private boolean skipNextStepFlag = false;
	
	/**
	 * Errors in jbInit are printed and swallowed, so a failed build still leaves an object that
	 * can be used.
	 */
	public WizardMeasConfigSetupAndHoldPanel() {
		super();
		try
		{
			jbInit();
		}catch(java.lang.Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Standalone preview that shows the panel in a frame under the Phoenix look and feel; pack()
	 * runs after the XVGA setSize and sizes the frame from the preferred sizes.
	 */
	public static void main(String[] args) {
		try
		{
			//get the current look and feel
			UIManager.getLookAndFeel();
			//set the look and feel for this panel
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			WizardMeasConfigSetupAndHoldPanel panel = new WizardMeasConfigSetupAndHoldPanel();
	        panel.setSize(new Dimension(200, 340));
	        frame.setContentPane(panel);
	        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	        if ( (ScopeInfo.getScopeInfo()).isXVGADisplay() == true)
	            frame.setSize(new Dimension(320, 442));
	        frame.pack();
	        frame.show();
		
		}catch(Throwable e){
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * The edge panel sits in row 0 and the range panel in row 1, each with a vertical weight of
	 * 0.5, so extra height is split evenly; only the range panel stretches horizontally.
	 */
	private void jbInit() throws Exception {
		try
		{
			//set this's size attributes
			this.setMaximumSize(new Dimension (Integer.MAX_VALUE, Integer.MAX_VALUE));
			this.setMinimumSize(new Dimension (200,340));
			this.setPreferredSize(new Dimension (200, 340));
			this.setToolTipText("");
			this.setTitle("4. Config Ch-Ch Meas");
			this.setEnabled(true);
			//set this's layout manager
			this.setLayout(thisGridBagLayout);
			//add WizardMeasConfigRangeLimitPanel
			this.add(getWizardMeasConfigRangeLimitPanel(),
					 new GridBagConstraints(0, 
					 						1, 
					 						1, 
					 						1, 
											0,
											0.5,
					 						GridBagConstraints.CENTER, 
					 						GridBagConstraints.HORIZONTAL,
					 						new Insets(2,2,2,2), 
											0,
											0)
								);
			//add WizardMeasConfigSetupAndHoldActiveEdgePanel
			this.add(getWizardMeasConfigSetupAndHoldActiveEdgePanel(),
					 new GridBagConstraints(0, 
							 				0, 
							 				1, 
							 				1, 
											0,
											0.5,
							 				GridBagConstraints.CENTER, 
							 				GridBagConstraints.NONE, 
							 				new Insets(2,2,2,2), 
											0,
											0)
								);
			// Runs after both sub-panels exist and their VGA sizes are set, so the XGA mapping
			// replaces those sizes.
			if (ScopeInfo.getScopeInfo().isXVGADisplay() == true)
				mapToXGA();
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".jbInit: "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	
	/**
	 * Creates and sizes the panel (170x160) only on the first call; if creation throws, the error
	 * is printed and the field may still be null when returned.
	 */
	private WizardMeasConfigRangeLimitPanel getWizardMeasConfigRangeLimitPanel() {
		try
		{
			if (null == aWizardMeasConfigRangeLimitPanel)
			{
				aWizardMeasConfigRangeLimitPanel = new WizardMeasConfigRangeLimitPanel();
				aWizardMeasConfigRangeLimitPanel.setEnabled(true);
				aWizardMeasConfigRangeLimitPanel.setMaximumSize(new Dimension (Integer.MAX_VALUE, Integer.MAX_VALUE));
				aWizardMeasConfigRangeLimitPanel.setMinimumSize(new Dimension (170, 160));
				aWizardMeasConfigRangeLimitPanel.setPreferredSize(new Dimension(170, 160));
			}
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".getWizardMeasConfigRangeLimitPanel: "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
		return aWizardMeasConfigRangeLimitPanel;
	}
	
	/**
	 * Same lazy pattern at 180x160; the default title "Setup Edges" matches what updateTitle sets
	 * for "Setup".
	 */
	private WizardMeasConfigSetupAndHoldActiveEdgePanel getWizardMeasConfigSetupAndHoldActiveEdgePanel() {
		try
		{
			if (null == aWizardMeasConfigSetupAndHoldActiveEdgePanel)
			{
				aWizardMeasConfigSetupAndHoldActiveEdgePanel = new WizardMeasConfigSetupAndHoldActiveEdgePanel();
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setEnabled(true);
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setMinimumSize(new Dimension (180, 160));
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setPreferredSize(new Dimension (180,160));
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setTitle("Setup Edges");
			}
		}catch(Exception e) {
			System.out.println(this.getClass().getName()+
							  ".getWizardMeasConfigSetupAndHoldActiveEdgePanel: "+
							  System.getProperty("line.separator")+
							  e.getMessage());
			handleException(e);
		}
		return aWizardMeasConfigSetupAndHoldActiveEdgePanel;
	}
	
	public WizardBackAndNextPanelInterface getNext ()
	{
		return nextPanel;
	}
	
	public WizardBackAndNextPanelInterface getBack ()
	{
		return backPanel;
	}
	
	/**
	 * Recomputes on every call, so the result reflects the sub-panels' current state; edge text A
	 * and range text B give "A, B".
	 */
	public String getStepSelection ()
	{
		updateSelectionAndModelState();
		return stepSelection.toString();
	}
	
	private void deleteStepSelection ()
	{
		try
		{
			// Empties the whole buffer so the next appends start from nothing.
			stepSelection.delete(0, stepSelection.length());
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".deleteStepSelection(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	private void setStepSelection (String theStepSelection)
	{
		try
		{
			// Appends rather than replaces, so callers clear the buffer first.
			stepSelection.append(theStepSelection);
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".setStepSelection(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	public void setNext (WizardBackAndNextPanelInterface nextPanel)
	{
		try
		{
			this.nextPanel = nextPanel;
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".setNext(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	public void setBack (WizardBackAndNextPanelInterface backPanel)
	{
		try
		{
			this.backPanel = backPanel;
			// The forward link is fixed here, not passed in, so any earlier setNext call is
			// overwritten.
			setNext(WizardMasterPanel.getInstance().getWizardAutosetSourceScalesPanel());
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".setBack(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	public boolean isSkipNextStepFlagSet ()
	{
		return skipNextStepFlag;
	}

	public boolean isSkipBackStepFlagSet()
	{
		return skipBackStepFlag;
	}
	
	/**
	 * Matching is exact and case-sensitive; any other value only prints a message, and a null
	 * selection throws inside the try and is printed.
	 */
	public void updateTitle(String theSelection)
	{
		try
		{
			//check if theSelection is equal to 'Setup'
			if (theSelection.equals("Setup") == true)
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setTitle("Setup Edges");
			//check if theSelection is equal to 'Hold'
			else if (theSelection.equals("Hold") == true)
				aWizardMeasConfigSetupAndHoldActiveEdgePanel.setTitle("Hold Edges");
			else
				System.out.println(getClass().getName()+
								   ".updateTitle(): Error! Unknown selection, "+
								   theSelection+
								   ". Expecting Setup or Hold selection."+
								   System.getProperty("line.separator"));
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".updateTitle(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	public void updateSelectionAndModelState ()
	{
		try
		{
			// Without clearing first, repeated calls would keep appending to the previous summary.
			deleteStepSelection();
			setStepSelection(getWizardMeasConfigSetupAndHoldActiveEdgePanel().getStepSelection());
			setStepSelection(", ");
			setStepSelection(getWizardMeasConfigRangeLimitPanel().getStepSelection());
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".updateSelectionAndModelState(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	public void restoreLocalSettings ()
	{
		try
		{
			// Clears the summary and has each sub-panel restore its own settings; the next
			// getStepSelection rebuilds the text.
			deleteStepSelection();
			getWizardMeasConfigSetupAndHoldActiveEdgePanel().restoreLocalSettings();
			getWizardMeasConfigRangeLimitPanel().restoreLocalSettings();
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".restoreLocalSettings(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
	
	/**
	 * Only prints the stack trace, so no error from this panel reaches its callers.
	 */
	private void handleException (Throwable throwable)
	{
		throwable.printStackTrace();
	}
	
	/**
	 * The VGA base sizes passed here must match those set in jbInit and the getters; only minimum
	 * and preferred sizes are mapped, and the maximum stays unbounded.
	 */
	private void mapToXGA ()
	{
		try
		{
			DisplaySizeMapper xgaMapper = DisplaySizeMapper.getDisplaySizeMapper();
			xgaMapper.mapMinimumSizeVGAToXGA(this, 200, 340);
			xgaMapper.mapPreferredSizeVGAToXGA(this, 200, 340);
			xgaMapper.mapMinimumSizeVGAToXGA(getWizardMeasConfigSetupAndHoldActiveEdgePanel(), 180, 160);
			xgaMapper.mapPreferredSizeVGAToXGA(getWizardMeasConfigSetupAndHoldActiveEdgePanel(), 180, 160);
			xgaMapper.mapMinimumSizeVGAToXGA(getWizardMeasConfigRangeLimitPanel(), 170, 160);
			xgaMapper.mapPreferredSizeVGAToXGA(getWizardMeasConfigRangeLimitPanel(), 170, 160);
		}catch(Exception e){
			System.out.println(getClass().getName()+
							   ".mapToXGA(): "+
							   System.getProperty("line.separator")+
							   e.getMessage());
			handleException(e);
		}
	}
}
