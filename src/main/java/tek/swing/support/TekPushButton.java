package tek.swing.support;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * Push button drawn in Phoenix colors, able to show one line of text or two stacked labels. Its
 * colors and border are worked out on each read rather than stored, so they follow the button
 * state without listeners.
 */
public class TekPushButton extends javax.swing.JButton implements TekMultilineButton{
/**
 * Constructor for TekPushButton.
 */
public TekPushButton() {
	super();
	initialize ();	
} 
/**
 * Constructor for TekPushButton.
 * @param text java.lang.String:  Text to be displayed on the button
 */
public TekPushButton(String text) {
	super(text);
	initialize();
	setText(text);
}
/**
 * Constructor for TekPushButton.
 * @param text java.lang.String  Text to be displayed on the button
 * @param icon javax.swing.Icon  Icon displayed on the button
 */
public TekPushButton(String text, javax.swing.Icon icon) {
	super(text, icon);
	initialize();
	setText(text);
}
/**
 * Constructor for TekPushButton.
 * @param arrow javax.swing.Icon:  Icon displayed on the button
 */
public TekPushButton(Icon arrow) {
	super(arrow);
	initialize();
}
/**
 * Returns the background color; white while pressed under the Phoenix look and feel.
 * @return java.awt.Color
 */
public java.awt.Color getBackground() {
	java.awt.Color result = null;
	
	// Armed drops when the pointer leaves while the mouse is held, so the white pressed look shows
	// only while release would fire the button.
	if (getModel().isPressed() && getModel().isArmed()) {
		if ( (UIManager.getLookAndFeel ().getID ()).equals ("Phoenix"))
			result = PhoenixLookAndFeel.PHX_WHITE;
		else {			
			result = super.getBackground();
		}
	}
	else
		result = super.getBackground();

	return result;
	
}
/**
 * Returns a lowered border while pressed under the Phoenix look and feel, otherwise a raised one.
 * @return javax.swing.border.Border
 */
public javax.swing.border.Border getBorder() {
	// TODO move this border to the look and feel definition?!!

	javax.swing.border.Border result = null;
	// A new border is built on each call, so it always matches the current pressed state and look
	// and feel.
	if (getModel().isPressed() && getModel().isArmed()) {
		if ( (UIManager.getLookAndFeel ().getID ()).equals ("Phoenix"))
			result = new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.LOWERED, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_MED_GRAY, PhoenixLookAndFeel.PHX_BLACK);
		else {			
			result = new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.RAISED, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_BLACK, PhoenixLookAndFeel.PHX_DARK_GRAY);
		}
	}
	else
		result = new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.RAISED, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_BLACK, PhoenixLookAndFeel.PHX_DARK_GRAY);

	return result;
	
}
/**
 * Returns the foreground color, always black.
 * @return java.awt.Color
 */
public java.awt.Color getForeground() {
	// Always black, so setForeground has no effect on this button.
	return PhoenixLookAndFeel.PHX_BLACK;
}
protected void initialize () {
	// Min, preferred and max are set to one size, pinning the button in layouts that honor them.
	setSizeToStandard();
	setMargin(new java.awt.Insets(2, 2, 2, 2));
	setText("?????");
	setHorizontalTextPosition(0x2);
	// Centers the button in a BoxLayout column.
	setAlignmentX(0.5F);
	setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	setFocusPainted(false);	

}
/**
 * Sets the enabled state of the button and its child components
 * @param b boolean newState Set to true to enable the button, false to disable the button
 */
public void setEnabled(boolean b) {
	// Children exist only after setText(line1, line2); they are dimmed or restored with the
	// button.
	super.setEnabled(b);
	Component[] components = getComponents ();

	for (int i = 0; i < components.length; i ++) {
		components[i].setEnabled (b);
	}
}
/**
 * Sizes the button to the small button dimension
 */
public void setSizeToSmall () {
	java.awt.Dimension dim = DisplayCharacteristics.getSmallButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
/**
 * Sizes the button to the square button dimension
 */
public void setSizeToSquare () {
	java.awt.Dimension dim = DisplayCharacteristics.getSquareButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
/**
 * Sizes the button to the standard button dimension
 */
public void setSizeToStandard () {
	java.awt.Dimension dim = DisplayCharacteristics.getStandardButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
/**
 * Sets the text as two lines
 * @param line1 java.lang.String -- first line of text.
 * @param line2 java.lang.String  Second line of text.
 */
public void setText (String line1, String line2) {
	// Clears the button's own text and any earlier labels so only the two new labels show.
	super.setText ("");
	removeAll ();
	// Zero rows with one column stacks the labels vertically, one per line.
	setLayout (new java.awt.GridLayout (0, 1));

	JLabel label = new JLabel (line1);
	// Set on each label because the button's black foreground is not passed to them.
	label.setForeground (java.awt.Color.black);
	label.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
	add (label);

	label = new JLabel (line2);
	label.setForeground (java.awt.Color.black);
	label.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
	add (label);

}
}
