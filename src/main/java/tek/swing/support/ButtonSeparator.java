/*
 * An invisible square spacer for button rows, always DisplayCharacteristics.getButtonSpacing()
 * pixels on each side. Since that unit is at least 10, the side is at least 15.
 */
package tek.swing.support;

import java.awt.Dimension;

import javax.swing.JSeparator;

public class ButtonSeparator extends JSeparator {

	public ButtonSeparator() {
		super();
		initialize();
	}

	public ButtonSeparator(int orientation) {
		super(orientation);
		initialize();
	}

	// Orientation changes are ignored
	public void setOrientation(int orientation) {
	}

	public void initialize() {
		int separatorSize = DisplayCharacteristics.getButtonSpacing();
		Dimension separatorDimension =
			new Dimension(separatorSize, separatorSize);
		// Setting minimum, preferred and maximum to one size keeps layouts from stretching or
		// shrinking it.
		setMinimumSize(separatorDimension);
		setPreferredSize(separatorDimension);
		setMaximumSize(separatorDimension);
		setVisible(false);
	}
}
