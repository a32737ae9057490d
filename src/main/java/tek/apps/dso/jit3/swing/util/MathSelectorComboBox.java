package tek.apps.dso.jit3.swing.util;

import java.awt.event.ActionListener;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 * Combo box for choosing a math waveform.
 */
public class MathSelectorComboBox extends TekLabelledComboBox implements ActionListener {
public MathSelectorComboBox() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public MathSelectorComboBox(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public MathSelectorComboBox(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public MathSelectorComboBox(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
}
/**
 * Prints the stack trace of the exception to standard output.
 * @param aException java.lang.Throwable
 */
private void handleException(Throwable aException) {
	// Goes to standard output, not standard error.
	aException.printStackTrace(System.out);
}
/**
 * Sets up the size, hides the label and fills in the choices.
 */
private void initialize() {
	try 
   {
		setName("SourceSelectorComboBox");
		// Only the size is set here; the preferred size is left to the superclass.
		setSize(70,25);
		setTitle("");
	} 
   catch (java.lang.Throwable ivjExc) 
   {
		handleException(ivjExc);
	}
	// Zero sizes collapse the label so only the combo box takes space.
	this.getLabel().setPreferredSize(new java.awt.Dimension(0, 0));
   this.getLabel().setMaximumSize(new java.awt.Dimension(0, 0));
   this.getLabel().setMinimumSize(new java.awt.Dimension(0, 0));
   // Registered before the items, so adding Math1 to the empty box selects it and fires an action
   // event during construction; the handler is empty, so nothing happens.
   this.getComboBox().addActionListener(this);
   // Item order fixes the indexes; Math1 at index 0 is the initial selection.
   this.getComboBox().addItem("Math1");
   this.getComboBox().addItem("Math2");
   this.getComboBox().addItem("Math3");
   this.getComboBox().addItem("Math4");
   	// Mapping runs last, after the label is collapsed and the items are added.
   	if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
	{
		this.mapToXGA();
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) 
{
	try 
	{		
		javax.swing.JFrame frame;
		frame = new javax.swing.JFrame();
		MathSelectorComboBox aSourceSelectorComboBox;
		aSourceSelectorComboBox = new MathSelectorComboBox();
		frame.setContentPane(aSourceSelectorComboBox);
		frame.setSize(aSourceSelectorComboBox.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable ivjExc) {
		System.err.println("Exception occurred in main() of tek.apps.dso.jitter2.phxui.inputs.ChannelSelectorComboBox");
		ivjExc.printStackTrace(System.out);
	}
}


/**
 * Does nothing.
 */
public void setLabel() 
{
	
}
/**
 * Sets the label to a new TekLabel with the given text.
 * @param newLabel java.lang.String
 */
public void setLabel(String newLabel) 
{
	// Each call builds a new TekLabel rather than changing the text of the current label.
	super.setLabel(new TekLabel(newLabel));
}

/**
     Maps this class size from VGA to XGA.
     */
    private void mapToXGA() 
    {
        // The VGA figures are literals, so changing the size in initialize does not change the XGA
        // result.
        DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToXGA(this, 70, 25);
    }
}
