package tek.swing.support;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * Toggle button drawn in Phoenix colors. Selection, not pressing, drives the white background and
 * lowered border, so the look stays until it is toggled off.
 */
public class TekToggleButton extends javax.swing.JToggleButton implements TekMultilineButton{
/**
 * Constructor for TekToggleButton.
 */
public TekToggleButton() {
	super();
	initialize ();	
}
/**
 * Returns the background color; white while selected under the Phoenix look and feel.
 * @return java.awt.Color
 */
public java.awt.Color getBackground() {
	java.awt.Color result = null;
	
	// Under other look and feels the inherited background is used even while selected.
	if (isSelected() && (UIManager.getLookAndFeel ().getID ()).equals ("Phoenix"))
		result = PhoenixLookAndFeel.PHX_WHITE;
	else
		result = super.getBackground();

	return result;
	
}
/**
 * Returns a lowered border while selected under the Phoenix look and feel, otherwise a raised one.
 * @return javax.swing.border.Border
 */
public javax.swing.border.Border getBorder() {
	// TODO move this border to the look and feel definition?!!

	javax.swing.border.Border result = null;
	// A new border is built on each call so it always matches the selected state.
	if (isSelected() && (UIManager.getLookAndFeel ().getID ()).equals ("Phoenix"))
		result = new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.LOWERED, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_MED_GRAY, PhoenixLookAndFeel.PHX_BLACK);
	else
		result = new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.RAISED, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_WHITE, PhoenixLookAndFeel.PHX_BLACK, PhoenixLookAndFeel.PHX_DARK_GRAY);

	return result;
	
}
/**
 * Returns the foreground color, always black.
 * @return java.awt.Color
 */
public java.awt.Color getForeground() {
	// Always black, so setForeground has no effect.
	return PhoenixLookAndFeel.PHX_BLACK;
}
protected void initialize () {
	// Min, preferred and max are set to one size, pinning the button in layouts that honor them.
	setSizeToStandard();
	setMargin(new java.awt.Insets(2, 2, 2, 2));
	setText("?????");
	setHorizontalTextPosition(0x2);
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
 * Sets the text as two lines, replacing any previous labels
 * @param line1 java.lang.String -- first line of text.
 * @param line2 java.lang.String  Second line of text.
 */
public void setText (String line1, String line2) {
	super.setText ("");

	try {
		// Drops earlier labels so repeated calls replace the two lines instead of adding more. Any
		// failure here is ignored and the new labels are still added.
		removeAll ();
	}
	catch (Exception e) {
	}

	// Zero rows with one column stacks the labels vertically, one per line.
	setLayout (new java.awt.GridLayout (0, 1));

	JLabel label = new JLabel (line1);
	label.setForeground (java.awt.Color.black);
	label.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
	add (label);

	label = new JLabel (line2);
	label.setForeground (java.awt.Color.black);
	label.setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
	add (label);

}
}
