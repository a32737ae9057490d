/*
 * Styles a Swing text field whose colours and border are computed on every paint query, not
 * stored. Each getter checks two things: whether the field has keyboard focus and whether the
 * current look-and-feel ID is "Phoenix". Only when both hold does the field show the focused
 * Phoenix scheme: a white background with black text. Otherwise it shows a medium-blue background
 * with white text. Each constructor delegates to JTextField and then calls initialize. A small
 * main method shows the field alone in a window.
 */
package tek.swing.support;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.text.Document;

import tek.swing.plaf.PhoenixLookAndFeel;

public class TekTextField extends JTextField {
/**
 * TekTextField constructor.
 */
public TekTextField() {
	super();
	initialize ();
}
/**
 * TekTextField constructor.
 */
public TekTextField(int columns) {
	super(columns);
	initialize ();
}
/**
 * TekTextField constructor.
 */
public TekTextField(String text) {
	super(text);
	initialize ();
}
/**
 * TekTextField constructor.
 */
public TekTextField(String text, int columns) {
	super(text, columns);
	initialize ();
}
/**
 * TekTextField constructor.
 */
public TekTextField(Document doc, String text, int columns) {
	super(doc, text, columns);
	initialize ();
}
/**
 * Returns white while focused under the Phoenix look and feel, otherwise medium blue.
 */
public java.awt.Color getBackground() {
	java.awt.Color result = null;
	
	if (hasFocus() && 
		UIManager.getLookAndFeel().getID().equals("Phoenix")) {
		result = PhoenixLookAndFeel.PHX_WHITE;
	} else {
		result = PhoenixLookAndFeel.PHX_MED_BLUE;
	}
	return result;

}
/**
 * Both branches build a fresh lowered bevel with light-blue highlights and a black outer shadow.
 * They differ only in the inner shadow: medium gray when focused under Phoenix, dark blue
 * otherwise.
 */
public javax.swing.border.Border getBorder() {
	javax.swing.border.Border result = null;
	
	if (hasFocus() && 
		UIManager.getLookAndFeel().getID().equals("Phoenix")) {
		result = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_MED_GRAY, PhoenixLookAndFeel.PHX_BLACK);
	} else {
		result = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_LIGHT_BLUE, PhoenixLookAndFeel.PHX_DARK_BLUE, PhoenixLookAndFeel.PHX_BLACK);
	}

	return result;

}
/**
 * Returns black while focused under the Phoenix look and feel, otherwise white.
 */
public java.awt.Color getForeground() {
	java.awt.Color result = null;
	
	if (hasFocus() && 
		UIManager.getLookAndFeel().getID().equals("Phoenix")) {
		result = PhoenixLookAndFeel.PHX_BLACK;
	} else {
		result = PhoenixLookAndFeel.PHX_WHITE;
	}
	return result;

}
private void handleException(Throwable exception) {
}
/**
 * Initializes component state
 */
public void initialize () {
	try {
		setName("TekTextField");
		setBorder(new javax.swing.border.BevelBorder (javax.swing.border.BevelBorder.RAISED));
		setDisabledTextColor(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
		// This 160 by 120 size is what main reads back to size its frame.
		setSize(160, 120);			
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows a text field alone in a frame.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame ();
		TekTextField aTekTextField;
		aTekTextField = new TekTextField();
		// The field becomes the frame's entire content pane, so it fills the window.
		frame.setContentPane(aTekTextField);
		frame.setSize(aTekTextField.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM, not just the frame.
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of tek.swing.support.TekTextField");
		// The message goes to System.err but the stack trace goes to System.out.
		exception.printStackTrace(System.out);
	}
}
}
