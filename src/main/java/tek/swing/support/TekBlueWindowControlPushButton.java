/*
 * A JButton whose colours and border are computed on every read from its enabled and pressed state
 * under the Phoenix look and feel, with fixed sizes taken from DisplayCharacteristics.
 * setText(top, bottom) replaces the single text with two centred labels. getForeground keeps the
 * colour of those labels in step with the pressed state.
 */
package tek.swing.support;

import javax.swing.border.Border;

public class TekBlueWindowControlPushButton
	extends javax.swing.JButton
	implements TekMultilineButton {
	/**
	 * Empty placeholders until setText(top, bottom) replaces them and adds them to the button.
	 */
	javax.swing.JLabel topLabel = new javax.swing.JLabel();
	javax.swing.JLabel bottomLabel = new javax.swing.JLabel();
public TekBlueWindowControlPushButton() {
	super();
	initialize();
}
public TekBlueWindowControlPushButton(String text) {
	super(text);
	initialize();
	// Restores the caller's text, which initialize overwrote with "?????".
	setText(text);
}
public TekBlueWindowControlPushButton(String text, javax.swing.Icon icon) {
	super(text, icon);
	initialize();
	setText(text);
}
public TekBlueWindowControlPushButton(javax.swing.Icon icon) {
	super(icon);
	initialize();
}
/**
 * White while pressed and armed under the look and feel whose ID is "Phoenix", medium blue
 * otherwise, dark gray when disabled. The colour is chosen afresh on each call rather than stored.
 */
public java.awt.Color getBackground() {
	java.awt.Color color = null;
	if (isEnabled()) {
		if ((getModel()).isPressed()
			&& (getModel()).isArmed()
			&& javax.swing.UIManager.getLookAndFeel().getID().equals("Phoenix")) {
			color = tek.swing.plaf.PhoenixLookAndFeel.PHX_WHITE;
		} else {
			color = tek.swing.plaf.PhoenixLookAndFeel.PHX_MED_BLUE;
		}
	} else {
		color = tek.swing.plaf.PhoenixLookAndFeel.PHX_DARK_GRAY;
	}
	return color;
}
public javax.swing.border.Border getBorder() {
	Border border;
	if (isEnabled()) {
		if ((getModel()).isPressed()
			&& (getModel()).isArmed()
			&& javax.swing.UIManager.getLookAndFeel().getID().equals("Phoenix")) {
			// A lowered bevel while pressed makes the button look pushed in; released buttons get
			// a raised bevel, and disabled ones a flat 2-pixel blue line.
			border =
				new javax.swing.border.BevelBorder(
					javax.swing.border.BevelBorder.LOWERED,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_LIGHT_BLUE,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_WHITE,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_MED_GRAY,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_BLACK);
		} else {
			border =
				new javax.swing.border.BevelBorder(
					javax.swing.border.BevelBorder.RAISED,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_LIGHT_BLUE,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_MED_BLUE,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_BLACK,
					tek.swing.plaf.PhoenixLookAndFeel.PHX_DARK_BLUE);
		}
	} else {
		border =
			javax.swing.BorderFactory.createLineBorder(
				tek.swing.plaf.PhoenixLookAndFeel.PHX_MED_BLUE, 2);
	}
	return border;
};
public java.awt.Color getForeground() {
	java.awt.Color color = null;
	// Unlike background and border, this ignores whether the button is enabled.
	if ((getModel()).isPressed()
		&& (getModel()).isArmed()
		&& javax.swing.UIManager.getLookAndFeel().getID().equals("Phoenix")) {
		// Recolours both labels as a side effect, because they paint their own text; the null
		// checks cover calls made before the label fields are set.
		if ((topLabel != null) && (bottomLabel != null)) {
			topLabel.setForeground(tek.swing.plaf.PhoenixLookAndFeel.PHX_BLACK);
			bottomLabel.setForeground(tek.swing.plaf.PhoenixLookAndFeel.PHX_BLACK);
		}
		color = tek.swing.plaf.PhoenixLookAndFeel.PHX_BLACK;
	} else {
		if ((topLabel != null) && (bottomLabel != null)) {
			topLabel.setForeground(tek.swing.plaf.PhoenixLookAndFeel.PHX_WHITE);
			bottomLabel.setForeground(tek.swing.plaf.PhoenixLookAndFeel.PHX_WHITE);
		}
		color = tek.swing.plaf.PhoenixLookAndFeel.PHX_WHITE;
	}
	return color;
}
protected void initialize() {
	setSizeToStandard();
	setMargin(new java.awt.Insets(2, 2, 2, 2));
	setText("?????");
	setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	setAlignmentX(0.5F);
	setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	setFocusPainted(false);
}
public void setSizeToSmall() {
	java.awt.Dimension dim = DisplayCharacteristics.getSmallButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
public void setSizeToSquare() {
	java.awt.Dimension dim = DisplayCharacteristics.getSquareButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
/**
 * Minimum, preferred and maximum all get the same dimension, so layouts keep the button at that
 * size.
 */
public void setSizeToStandard() {
	java.awt.Dimension dim = DisplayCharacteristics.getStandardButtonDimension();
	setMinimumSize(dim);
	setPreferredSize(dim);
	setMaximumSize(dim);
}
/**
 * Clears the button's own text and any earlier labels, and stacks the two strings as centred
 * labels in a one-column grid.
 */
public void setText(String topText, String bottomText) {
	super.setText("");
	removeAll();
	// Zero rows with one column lets the grid hold any number of rows; with two labels, each gets
	// half the height.
	setLayout(new java.awt.GridLayout(0, 1));
	topLabel = new javax.swing.JLabel(topText);
	topLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	add(topLabel);
	bottomLabel = new javax.swing.JLabel(bottomText);
	bottomLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	add(bottomLabel);
}
}
