/*
 * Classifies the screen once, on the first getScopeInfo call: XVGA when it is at least 1024 by
 * 768, otherwise VGA. setDisplay can override that choice. The flags are static, so every caller
 * sees the same setting.
 */
package tek.swing.support;

public class ScopeInfo {
	private static ScopeInfo fieldScopeInfo = null;
	static java.awt.Dimension screenSize = null;
	static boolean isVGADisplay = false;
	static boolean isXVGADisplay = false;
/**
 * Singleton
 */
private ScopeInfo() {
	super();
	initialize();
}
public static ScopeInfo getScopeInfo() {
	if (fieldScopeInfo == null) {
		fieldScopeInfo = new ScopeInfo();
	}
	return fieldScopeInfo;
}
public java.awt.Dimension getScreenSize() {
	return screenSize;
}
private void initialize() {
	screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	// Both sizes must reach the threshold: 1280 by 720 counts as VGA because its height is under
	// 768.
	if (screenSize.width >= 1024 && screenSize.height >= 768) {
		setXVGADisplay();
	} else {
		setVGADisplay();
	}
}
/**
 * Accepts "VGA" or "XVGA" in any letter case; other strings leave the flags unchanged, and null
 * throws NullPointerException.
 */
public void setDisplay(String string) {
	if (string.equalsIgnoreCase("VGA"))
		setVGADisplay();
	else 
		if (string.equalsIgnoreCase("XVGA"))
			setXVGADisplay();
}
private void setVGADisplay() {
	isVGADisplay = true;
	isXVGADisplay = false;
}
public boolean isVGADisplay() {
	return isVGADisplay;
}
private void setXVGADisplay() {
	isXVGADisplay = true;
	isVGADisplay = false;
}
public boolean isXVGADisplay() {
	return isXVGADisplay;
}
}
