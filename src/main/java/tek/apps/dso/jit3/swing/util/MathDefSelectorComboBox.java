package tek.apps.dso.jit3.swing.util;

import java.awt.event.ActionListener;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.util.swing.DisplaySizeMapper;

/**
 * Combo box for choosing the math definition.
 */
public class MathDefSelectorComboBox extends TekLabelledComboBox implements ActionListener {
public MathDefSelectorComboBox() {
	super();
	// Only this constructor fills in the choices and the XGA size; the others leave the box empty.
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public MathDefSelectorComboBox(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public MathDefSelectorComboBox(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public MathDefSelectorComboBox(boolean isDoubleBuffered) {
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
		setSize(new java.awt.Dimension(70, 25));
		setPreferredSize(new java.awt.Dimension(70, 25));
		// An empty title together with the zero label sizes below leaves only the combo box
		// visible.
		setTitle("");
	} 
   catch (java.lang.Throwable ivjExc) 
   {
		handleException(ivjExc);
	}
	// Outside the try, so the label is still collapsed if the setup above threw.
	this.getLabel().setPreferredSize(new java.awt.Dimension(0, 0));
   this.getLabel().setMaximumSize(new java.awt.Dimension(0, 0));
   this.getLabel().setMinimumSize(new java.awt.Dimension(0, 0));
   // The listener is added before the items, so adding the first item to the empty box selects it
   // and fires an action event during construction; the handler is empty, so nothing happens.
   this.getComboBox().addActionListener(this);
   // Item order fixes the indexes; "Scope User" at index 0 is the initial selection.
   this.getComboBox().addItem("Scope User");
   this.getComboBox().addItem("Ch1-Ch3");
   this.getComboBox().addItem("Ch2-Ch4");
   this.getComboBox().addItem("Ref1-Ref2");
   this.getComboBox().addItem("Ref3-Ref4");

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
		MathDefSelectorComboBox aMathDefSelectorComboBox;
		aMathDefSelectorComboBox = new MathDefSelectorComboBox();
		aMathDefSelectorComboBox.setTitle("Math Def");
		frame.setContentPane(aMathDefSelectorComboBox);
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		frame.pack();
	} catch (java.lang.Throwable ivjExc) {
		System.err.println("Exception occurred in main() of tek.apps.dso.jitter2.phxui.inputs.ChannelSelectorComboBox");
		ivjExc.printStackTrace(System.out);
	}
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
