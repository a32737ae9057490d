package tek.swing.support;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.plaf.FontUIResource;

/**
 * Every size here is a multiple of one cached unit, the pixel width of 'X' in the base font.
 */
public class DisplayCharacteristics {

	/**
	 * -1 means the unit has not been computed yet.
	 */
	private static int xUnit = -1;

	private static FontUIResource baseFontVga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			10);
	private static FontUIResource baseFontMenuVga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			12);
	private static FontUIResource labeledPaneFontVga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			10);
	private static FontUIResource baseFontXga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			14);
	private static FontUIResource baseFontMenuXga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			16);
	private static FontUIResource labeledPaneFontXga =
		new FontUIResource(
			"Dialog",
			FontUIResource.PLAIN,
			14);

/**
 * Private constructor: only the static methods are used.
 */
private DisplayCharacteristics() {
	super();
}
public static FontUIResource getBaseFontMenuVga() {
	return baseFontMenuVga;
}
public static FontUIResource getBaseFontMenuXga() {
	return baseFontMenuXga;
}
public static FontUIResource getBaseFontVga() {
	return baseFontVga;
}
public static FontUIResource getBaseFontXga() {
	return baseFontXga;
}

public static FontUIResource getlabeledPaneFontVga() {
	return labeledPaneFontVga;
}
public static FontUIResource getlabeledPaneFontXga() {
	return labeledPaneFontXga;
}
/**
 * Return the inter-component spacing of a button button.
 * <p>
 *
 */
public static int getButtonSpacing() {

	// For example, a unit of 10 gives 15.
	return (int) (getXUnitInPixels()*1.5);
}
/**
 * Return the dimensions of the combo box.
 * <p>
 *
 */
public static Dimension getComboBoxDimension() {

	// For example, a unit of 10 gives 92 x 20.
	int dimWidth = (int) (getXUnitInPixels()*9.25);
	int dimHeight = getXUnitInPixels()*2;
	return new Dimension(dimWidth,dimHeight);
}
public static Dimension getKnobControlDimension() {

	// For example, a unit of 10 gives 130 x 52.
	int dimWidth = getXUnitInPixels()*13;
	int dimHeight = (int) (getXUnitInPixels()*5.25);
	return new Dimension(dimWidth,dimHeight);
}
public static Dimension getKnobIconPanelDimension() {

	int dimWidth = (int) (getXUnitInPixels() * 2.5);
	int dimHeight = (int) (getXUnitInPixels() * 5.25);
	return new Dimension(dimWidth,dimHeight);
}
public static Dimension getKnobValueFieldDimension() {

	int dimWidth = (int) (getXUnitInPixels() * 9.35);
	int dimHeight = getXUnitInPixels() * 2;
	return new Dimension(dimWidth,dimHeight);
}
public static Dimension getKnobValuePanelDimension() {

	int dimWidth = (int) (getXUnitInPixels() * 10.5);
	int dimHeight = (int) (getXUnitInPixels() * 5.25);
	return new Dimension(dimWidth,dimHeight);
}
/**
 * Return the dimensions a labelled combo box.
 * <p>
 *
 */
public static Dimension getLabelledComboBoxDimension() {

	int dimWidth = (int) (getXUnitInPixels() * 10.75);
	int dimHeight = (int) (getXUnitInPixels() * 4.5);
	return new Dimension(dimWidth,dimHeight);
}
/**
 * Return the dimensions of a small button button.
 * <p>
 *
 */
public static Dimension getSmallButtonDimension() {

	int dimWidth = (int) (getXUnitInPixels() * 3.8);
	int dimHeight = (int) (getXUnitInPixels() * 2.4);
	return new Dimension(dimWidth,dimHeight);
}
/**
 * Return the dimensions of a square swing button.
 * <p>
 *
 */
public static Dimension getSquareButtonDimension() {

	int dimSide = getXUnitInPixels() * 3;

	return new Dimension(dimSide,dimSide);
}
/**
 * Return the dimensions of a standard button.
 * <p>
 *
 */
public static Dimension getStandardButtonDimension() {

	// For example, a unit of 10 gives 47 x 30.
	int dimWidth = (int) (getXUnitInPixels() * 4.7);
	int dimHeight = getXUnitInPixels() * 3;
	return new Dimension(dimWidth,dimHeight);
}
/**
 * Return the width of one character in the 'base' font.  This is a reference
 * value for 'how many pixels is one x worth?'.
 * The value is cached in a static field so it is only computed once.
 * <p>
 *
 */
public static int getXUnitInPixels() {

	// The unit is measured on the first call only. Later calls return the cached value.
	if (-1 != xUnit) {
		return xUnit;
	}

	FontUIResource baseFont;
	// The display type decides whether the XGA or the VGA font is measured.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		baseFont = getBaseFontXga();
	} else {
		baseFont = getBaseFontVga();
	}

	xUnit =
		Toolkit.getDefaultToolkit().getFontMetrics(baseFont).charWidth(
			"X".charAt(0));
	// For example, an 8-pixel 'X' becomes 10, so getButtonSpacing returns 15.
	if (xUnit < 10) {
		// Enforce a minimum unit of 10 pixels
		xUnit = 10;
	}
	return xUnit;
}
}
