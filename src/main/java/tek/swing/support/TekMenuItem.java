package tek.swing.support;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * JMenuItem subclass that adds no behavior; each constructor passes its arguments straight to the
 * superclass.
 */
public class TekMenuItem extends JMenuItem {
/**
 * This constructor constructs build a new MenuItem with no text
 *
 */
public TekMenuItem() {
 
	super();

}
/**
 * This constructor constructs a new JMenuItem with the supplied string as its text
 * @param s the text for menu label

 */
public TekMenuItem(String s) {

	super(s);
}


   /**
     * This constructor constructs a new JMenuItem with the supplied
     * string and an integer to use for the mnemonic key
     * @param s the text for menu label
     * @param mnemonic the key to use as the menu mnemonic

     */

public TekMenuItem(String s, int mnemonic) {

	// The mnemonic is a key code used as the item's keyboard shortcut.
	super(s, mnemonic);

}

/**
 * This constructor constructs a new JMenuItem with the supplied string and an
 * icon
 * @param s the text for menu label
 * @param i the icon for the menu label

 */
public TekMenuItem(String s, Icon i) {

	super(s,i);
   
}
/**
 * This constructor constructs a new JMenuItem with the supplied icon and no text
 * @param i the icon for the menu label

 */
public TekMenuItem(Icon i) {

	super(i);

}
}
