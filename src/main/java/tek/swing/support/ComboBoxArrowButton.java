/*
 * A JButton that stands in for a combo box's display area. It paints the combo's selected item
 * through the combo's own renderer, with the arrow icon at the right, or only the centred icon
 * when iconOnly is set. Its background and icon colours follow the combo's state in the same
 * order: popup open, then enabled, then disabled.
 */
package tek.swing.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class ComboBoxArrowButton extends JButton {

	protected JComboBox comboBox;
	protected CellRendererPane rendererPane;
	protected JList listBox;
	protected Icon comboIcon;
	protected boolean iconOnly;

	// Create a combo box arrow button
	public ComboBoxArrowButton(
		JComboBox comboBox,
		Icon comboIcon,
		boolean primary,
		CellRendererPane rendererPane,
		JList listBox) {
		this.comboBox = comboBox;
		this.comboIcon = comboIcon;
		this.rendererPane = rendererPane;
		this.listBox = listBox;
		// Enabled and focusable state are copied once at construction and do not track later
		// changes to the combo.
		setEnabled(this.comboBox.isEnabled());
		setRequestFocusEnabled(this.comboBox.isEnabled());
		this.setBorderPainted(false);
		this.setFocusPainted(false);
	}

	public boolean isIconOnly() {

		return iconOnly;
	}

	public Color getBackground() {

		// comboBox stays null until the constructor body assigns it, so any call made before then
		// gets the default background.
		if (null == comboBox) {
			return super.getBackground();
		}

		Color backgroundColor;
		if (comboBox.isPopupVisible()) {
			backgroundColor = UIManager.getColor("ComboBox.background");
		} else {
			if (comboBox.isEnabled()) {
				backgroundColor = UIManager.getColor("ComboBox.selectionBackground");
			} else {
				backgroundColor = UIManager.getColor("ComboBox.disabledBackground");
			}
		}

		return backgroundColor;
	}

	// Paint the button
	public void paintComponent(Graphics g) {

		Color iconColor;

		// The popup check comes first, so an open popup wins over both enabled and disabled
		// colours.
		if (comboBox.isPopupVisible()) {
			iconColor = UIManager.getColor("ComboBox.foreground");
		} else {
			if (comboBox.isEnabled()) {
				iconColor = UIManager.getColor("ComboBox.selectionForeground");
			} else {
				iconColor = UIManager.getColor("ComboBox.disabledIcon");
			}
		}
		super.paintComponent(g);

		// Get the button's insets and the height and width inset
		Insets insets = getInsets();
		int width = getWidth() - (insets.left + insets.right);
		int height = getHeight() - (insets.top + insets.bottom);

		// Insets larger than the button leave no room to paint, so painting stops after the
		// background.
		if (height <= 0 || width <= 0) {
			return;
		}

		int left = insets.left;
		int top = insets.top;
		int right = (left + (width - 1));
		int bottom = (top + (height - 1));
		int iconWidth = 0;
		int iconWidthInset = right;

		// Paint an icon
		if (comboIcon != null) {

			iconWidth = comboIcon.getIconWidth();
			int iconHeight = comboIcon.getIconHeight();
			int iconLeft = 0;
			int iconTop = 0;
			if (iconOnly) {
				iconLeft = ((getWidth() / 2) - (iconWidth / 2));
				iconTop = ((getHeight() / 2) - (iconHeight / 2));
			} else {
				// The icon is right-aligned inside the insets and vertically centred. With insets
				// of 2, a 30-pixel-wide button and an 8-pixel icon, width is 26 and iconLeft is
				// 2+25-8 = 19.
				iconLeft = (left + (width - 1) - iconWidth);
				iconTop = (top + ((bottom - top) / 2) - (iconHeight / 2));
			}

			// The icon paints with the graphics colour, so the previous colour is restored
			// afterwards for the renderer.
			Color currentColor = g.getColor();
			g.setColor(iconColor);
			comboIcon.paintIcon(this, g, iconLeft, iconTop);
			g.setColor(currentColor);
		}

		// Paint the combo's current selection
		if (!iconOnly && (comboBox != null)) {

			ListCellRenderer renderer = comboBox.getRenderer();
			boolean renderPressed = getModel().isPressed();
			// Index -1 asks the renderer for the combo's displayed value rather than a popup row;
			// the pressed state is passed as the selected flag.
			Component c =
				renderer.getListCellRendererComponent(
					listBox,
					comboBox.getSelectedItem(),
					-1,
					renderPressed,
					false);

			if (model.isArmed() && model.isPressed()) {
				if (isOpaque() && comboBox.isEnabled()) {
					c.setBackground(UIManager.getColor("Button.select"));
				}
				c.setForeground(comboBox.getForeground());
			} else if (!comboBox.isEnabled()) {
				if (isOpaque()) {
					c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
				}
				c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
			} else {
				c.setForeground(comboBox.getForeground());
				c.setBackground(comboBox.getBackground());
			}

			// The renderer gets the width left of the icon: in the example above, 26-(2+8) leaves
			// 16 pixels starting at left.
			int cWidth = width - (insets.right + iconWidth);
			int cHeight = height;
			rendererPane.paintComponent(g, c, this, left, top, cWidth, cHeight);
		}
	}

	/**
	 * The new value is used on the next repaint.
	 */
	public void setIconOnly(boolean iconOnly) {

		this.iconOnly = iconOnly;
	}
}
