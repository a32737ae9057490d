package tek.swing.support;

import javax.swing.text.Document;

import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * Display-only field: Phoenix colors are fixed in the getters, so setBackground, setForeground and
 * setBorder have no visible effect.
 */
public class TekReadOnlyTextField extends javax.swing.JTextField {
/**
 * Constructor for TekReadOnlyTextField.
 */
public TekReadOnlyTextField() {
	super();
	initialize ();
}
/**
 * Constructor for TekReadOnlyTextField.
 * @param columns int -- Width of the text field, measured in character-width cells
 */
public TekReadOnlyTextField(int columns) {
	super(columns);
	initialize ();
}
/**
 * Constructor for TekReadOnlyTextField.
 * @param text java.lang.String  Text to be used as contents of the text field
 */
public TekReadOnlyTextField(String text) {
	super(text);
	initialize ();
}
/**
 * Constructor for TekReadOnlyTextField.
 * @param text java.lang.String
 * @param columns int
 */
public TekReadOnlyTextField(String text, int columns) {
	super(text, columns);
	initialize ();
}
/**
 * Constructor for TekReadOnlyTextField.
 * @param doc javax.swing.text.Document
 * @param text java.lang.String
 * @param columns int
 */
public TekReadOnlyTextField(Document doc, String text, int columns) {
	super(doc, text, columns);
	initialize ();
}
/**
 * Returns the background color, always medium blue.
 * @return java.awt.Color
 */
public java.awt.Color getBackground() {
	return PhoenixLookAndFeel.PHX_MED_BLUE;
}
/**
 * Returns no border.
 * @return javax.swing.border.Border
 */
public javax.swing.border.Border getBorder() {
	return null;
}
/**
 * Returns the foreground color, always white.
 * @return java.awt.Color
 */
public java.awt.Color getForeground() {
	return PhoenixLookAndFeel.PHX_WHITE;
}
/**
 * Initializes the component settings
 */
public void initialize () {
	setEditable (false);
	// A mouse click does not take focus away from other components.
	setRequestFocusEnabled (false);
	// Same white as the foreground, so the text looks unchanged when the field is disabled.
	setDisabledTextColor (PhoenixLookAndFeel.PHX_WHITE);
	// Centers the field in a BoxLayout column.
	setAlignmentX (0.5F);
	setHorizontalAlignment (javax.swing.SwingConstants.CENTER);
}
}
