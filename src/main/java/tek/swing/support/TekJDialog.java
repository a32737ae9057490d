/*
 * A JDialog subclass whose constructors pass the owner, title and modality straight to the
 * matching JDialog constructors and add no behaviour; the owner may be a Dialog or a Frame.
 */
package tek.swing.support;

public class TekJDialog extends javax.swing.JDialog {
public TekJDialog() {
	super();
	return;
}
public TekJDialog(java.awt.Dialog owner) {
	super(owner);
	return;
}
public TekJDialog(java.awt.Dialog owner, String title) {
	super(owner, title);
	return;
}
public TekJDialog(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	return;
}
public TekJDialog(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
	return;
}
public TekJDialog(java.awt.Frame owner) {
	super(owner);
	return;
}
public TekJDialog(java.awt.Frame owner, String title) {
	super(owner, title);
	return;
}
public TekJDialog(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	return;
}
public TekJDialog(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	return;
}
}
