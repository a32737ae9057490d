package tek.swing.support;

import javax.swing.JMenu;

/**
 * JMenu subclass that passes every constructor argument through unchanged.
 */
public class TekMenu extends JMenu {
/**
 * This constructs a new JMenu with no text
 *
 */
public TekMenu() {
 
	super();
}

/**
 * This constructs a new JMenu with the supplied string as its text
 * @param s the text for the menu label

 */
public TekMenu(String s) {
	super(s);
   
}

/**
 * This constructs a new JMenu with the supplied string as its text
 * and specified as a tear-off menu or not.
 *
 * @param s the text for the menu label

 */
public TekMenu(String s, boolean b) {
	// The boolean is JMenu's tear-off flag.
	super(s, b);
   
}
}
