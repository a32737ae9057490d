/*
 * A toggle button whose reported text follows its selection: getText returns the on text while
 * selected and the off text otherwise, and both start as "?????".
 */
package tek.swing.support;

public class TekEnumToggleButton extends tek.swing.support.TekToggleButton {
	private String onText = null;
	private String offText = null;
public TekEnumToggleButton() {
	super();
	initialize();
}
public String getOffText() {
	return offText;
}
public String getOnText() {
	return onText;
}
public String getText() {
	if (isSelected()) {
		return onText;
	} else {
		return offText;
	}
}
protected void initialize() {
	setSizeToStandard();
	setMargin(new java.awt.Insets(2, 2, 2, 2));
	// Text passed to setText is not what getText returns; getText reads only the on and off
	// strings.
	setText("?????");
	setOnText("?????");
	setOffText("?????");
	setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
	setAlignmentX(0.5F);
	setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	setFocusPainted(false);
}
public void setOffText(String text) {
	offText = text;
}
public void setOnText(String text) {
	onText = text;
}
}
