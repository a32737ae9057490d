/*
 * Builds the wizard's single row of control buttons, Cancel, Back, Next and Run from left to
 * right. Public lazy getters hand the buttons out so other code can attach listeners and change
 * their enabled state. Only Cancel starts enabled. The constructor lays the row out once through
 * jbInit, and any failure there is printed rather than thrown.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

public class WizardOperationPanel extends JPanel {
    private GridBagLayout gridBagLayoutForWizardControl = new GridBagLayout();
    /**
     * Protected so subclasses can reach the buttons directly; each button is created on the first
     * call to its getter and reused after that.
     */
    protected  JButton cancelButton = null;
    protected  JButton runButton = null;
    protected  JButton nextButton = null;
    protected  JButton backButton = null;

	public WizardOperationPanel() {
		super();
		
		try {
			jbInit();
		} 
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shows the button row alone in a frame under the Phoenix look and feel; pack() then sizes the
	 * frame from the panel's 500x60 preferred size.
	 */
	public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardOperationPanel jPanel = new WizardOperationPanel();
            
            jPanel.setSize(new Dimension(500, 60));
            frame.setContentPane(jPanel);
            frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);
           
	        frame.pack();
    	    frame.show();
        }
        catch(Throwable throwable) {
            throwable.printStackTrace(System.out);
        }
    }
	
	private void jbInit() throws Exception {
	try {
		this.setLayout(gridBagLayoutForWizardControl);
		this.setEnabled(true);
		this.setMinimumSize(new Dimension(500, 60));
		this.setPreferredSize(new Dimension(500, 60));
		this.setToolTipText(""); // NOI18N
		// With false, Swing does not run the input verifier of the focused component before this
		// panel takes focus.
		this.setVerifyInputWhenFocusTarget(false);
		// All four cells have weight 1.0, so spare width is split equally; Back anchors east and
		// Next anchors west so the two meet in the middle with 6 px insets, while Cancel and Run
		// anchor to the outer edges with 8 px insets.
		this.add(getNextButton(), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 6, 4, 4), 0, 0));
		this.add(getRunButton(), new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
		this.add(getBackButton(), new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 6), 0, 0));
		this.add(getCancelButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
	}
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".jbInit: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	}

	public JButton getCancelButton(){
	try {
		// Each getter follows this pattern: the first call builds and configures the button, and
		// later calls return the same one; if an exception occurs, the current field value,
		// possibly null, is returned.
		if(null == cancelButton ) {
		    cancelButton= new JButton();
		    cancelButton.setEnabled(true);
		    cancelButton.setMaximumSize(new Dimension(2147483647, 2147483647));
		    cancelButton.setMinimumSize(new Dimension(90, 30));
		    cancelButton.setPreferredSize(new Dimension(90, 30));
		    cancelButton.setText("Cancel"); // NOI18N
			
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getCancelButton: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return cancelButton;
	}

	public JButton getRunButton(){
	try {
		if(null == runButton ) {
		    runButton= new JButton();
		    // Run, Next and Back start disabled; some other code has to enable them before they
		    // respond to clicks.
		    runButton.setEnabled(false);
		    runButton.setMaximumSize(new Dimension(2147483647, 2147483647));
		    runButton.setMinimumSize(new Dimension(90, 30));
		    runButton.setPreferredSize(new Dimension(90, 30));
		    runButton.setText("Run"); // NOI18N
			
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getRunButton: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return runButton;
	}
	public JButton getNextButton(){
	try {
		if(null == nextButton ) {
			nextButton= new JButton();
			nextButton.setEnabled(false);
			nextButton.setMaximumSize(new Dimension(2147483647, 2147483647));
			nextButton.setMinimumSize(new Dimension(90, 30));
			nextButton.setPreferredSize(new Dimension(90, 30));
			nextButton.setSelected(true);
			nextButton.setText("Next >"); // NOI18N
			
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getNextButton: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return nextButton;
	}
	
	public JButton getBackButton(){
	try {
		if(null == backButton ) {
		    backButton= new JButton();
		    backButton.setEnabled(false);
		    backButton.setMaximumSize(new Dimension(2147483647, 2147483647));
		    backButton.setMinimumSize(new Dimension(90, 30));
		    backButton.setPreferredSize(new Dimension(90, 30));
		    backButton.setText("< Back"); // NOI18N
			
		}
	} 
	catch(Exception e) {
	    System.out.println(getClass().getName() + ".getBackButton: " +System.getProperty("line.separator") + e.getMessage());
		handleException(e);
	}
	return backButton;
	}


	/**
	 * Only prints the stack trace, so methods that hit an exception still return normally.
	 */
	private void handleException(Throwable e) {
	    e.printStackTrace();
	}
   
}
