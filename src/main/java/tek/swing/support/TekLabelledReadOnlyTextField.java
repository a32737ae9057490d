package tek.swing.support;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * A read-only text field with a title label above it.
 */
 
public class TekLabelledReadOnlyTextField extends JPanel {
	private TekLabel ivjLabel = null;
	private BoxLayout ivjTekLabelledReadOnlyTextFieldBoxLayout = null;
	private TekReadOnlyTextField ivjTextField = null;
/**
 * TekLabelledReadOnlyTextField constructor comment.
 */
public TekLabelledReadOnlyTextField() {
	super();

	this.initialize();
}
/**
 * TekLabelledReadOnlyTextField constructor comment.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledReadOnlyTextField(LayoutManager layout) {
	super(layout);
	this.initialize();
}
/**
 * TekLabelledReadOnlyTextField constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledReadOnlyTextField(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
	this.initialize();
}
/**
 * TekLabelledReadOnlyTextField constructor comment.
 * @param isDoubleBuffered boolean
 */
public TekLabelledReadOnlyTextField(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
	this.initialize();
}
/**
 * Return the Label property value.
 * @return TekLabel
 */
protected TekLabel getLabel() {
	// Created once on first call; later calls return the same label.
	if (ivjLabel == null) {
		try {
			ivjLabel = new TekLabel();
			ivjLabel.setName("Label");

			Dimension panelSize = new Dimension(75, 19);

			ivjLabel.setPreferredSize( panelSize );
			ivjLabel.setMaximumSize( panelSize );
			ivjLabel.setMinimumSize( panelSize );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel;
}


/**
 * Creates a new vertical BoxLayout for this panel.
 */

private BoxLayout getTekLabelledReadOnlyTextFieldBoxLayout() {
	// Each call builds a new vertical BoxLayout bound to this panel and returns null if
	// construction throws.
	BoxLayout ivjTekLabelledReadOnlyTextFieldBoxLayout = null;
	try {
		ivjTekLabelledReadOnlyTextFieldBoxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
	} catch (Throwable ivjExc) {

		handleException(ivjExc);
	}
	return ivjTekLabelledReadOnlyTextFieldBoxLayout;
}
public String getText() {
	return getTextField().getText();
}
/**
 * Return the TextField property value.
 * @return TekReadOnlyTextField
 */
protected TekReadOnlyTextField getTextField() {
	if (ivjTextField == null) {
		try {
			ivjTextField = new TekReadOnlyTextField();
			ivjTextField.setName("TextField");

			Dimension panelSize = new Dimension(75, 20);

			ivjTextField.setPreferredSize( panelSize );
			ivjTextField.setMaximumSize( panelSize );
			ivjTextField.setMinimumSize( panelSize );
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField;
}
public String getTitle() {
	return getLabel().getText();
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

private void initialize() {

    	// Any failure is swallowed and can leave the panel partly built.
    	try {
 			this.setName("TekLabelledReadOnlyTextField");

			Dimension panelSize = new Dimension(84, 47);

			this.setPreferredSize( panelSize );

			// Replaces any layout passed to a constructor.
			this.setLayout(getTekLabelledReadOnlyTextFieldBoxLayout());
			this.setSize(84, 47);
			this.setMaximumSize( panelSize );
			this.setMinimumSize( panelSize );


			// The order of the add calls puts the label above the text field; BoxLayout does not
			// use the name strings.
			add( getLabel(), getLabel().getName() );
    		add( getTextField(), getTextField().getName() );
		} 
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		//Create a JFrame and add a TekLabelledReadOnlyTextField.

			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame f = new JFrame();
		TekLabelledReadOnlyTextField aTekLabelledTextField;
   	aTekLabelledTextField = new TekLabelledReadOnlyTextField();
		f.getContentPane().add("Center", aTekLabelledTextField);
		f.pack();
		f.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Enables or disables this panel and all its child components.
 */
public void setEnabled(boolean b)
{
	super.setEnabled(b);

	Component[] comps = getComponents();

	// Reaches direct children only.
	for (int i = 0; i < comps.length; i++) 
	{
		comps[i].setEnabled(b);
	}


}
/**
 * Set the Label property value.
 * @param newValue TekLabel
 */
protected void setLabel(TekLabel newValue) {
	this.ivjLabel = newValue;
}
public void setText(String text) {
	getTextField().setText(text);
}
/**
 * Set the TextField property value.
 * @param newValue TekReadOnlyTextField
 */
protected void setTextField(TekReadOnlyTextField newValue) {
	// Only the field changes; the text field already added to the panel stays in place.
	this.ivjTextField = newValue;
}
public void setTitle(String title) {
	
		 getLabel().setText(title);
}
}
