package tek.swing.plaf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The down arrow of the Phoenix combo box: a filled triangle drawn in the colour the arrow button
 * has set on the graphics before painting it.
 */
class PhoenixComboBoxIcon implements Icon {
	private static final int WIDTH = 9;
	private static final int HEIGHT = 5;

	public int getIconWidth() {
		return WIDTH;
	}

	public int getIconHeight() {
		return HEIGHT;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Each row is one pixel shorter at both ends than the row above it.
		for (int row = 0; row < HEIGHT; row++) {
			g.drawLine(x + row, y + row, x + WIDTH - 1 - row, y + row);
		}
	}
}
