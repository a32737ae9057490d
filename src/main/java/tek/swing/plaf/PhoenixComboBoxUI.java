/*
 * Draws combo boxes so that the closed box shows its value in selection colors inside a raised
 * border, and the open box with focus shows plain colors inside a lowered border. createUI returns
 * a new instance for each combo box, so the cached borders and borderState belong to one
 * component. paint switches the borders. paintCurrentValue, paintCurrentValueBackground and
 * setPopupVisible choose matching colors from UIManager keys that PhoenixLookAndFeel fills.
 */
package tek.swing.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.plaf.basic.BasicComboBoxUI;

import tek.swing.support.ComboBoxArrowButton;

public class PhoenixComboBoxUI extends BasicComboBoxUI {

	/**
	 * True after paint last took the closed branch and made sure the closed-state border is
	 * applied.
	 */
	protected boolean borderState;
	protected Border border1 = null;
	protected Border border2 = null;
	protected Border disabledBorder = null;

	protected JButton createArrowButton() {
	    JButton arrowButton = new ComboBoxArrowButton(comboBox, 
							new PhoenixComboBoxIcon(), 
							comboBox.isEditable(), 
							currentValuePane,
							listBox);	

	    arrowButton.setMargin(new Insets(0,1, 1,3));
	    // The arrow starts in the closed-state selection colors, the same pair
	    // setPopupVisible(false) restores.
	    arrowButton.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
	    arrowButton.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
	    ((ComboBoxArrowButton) arrowButton).setIconOnly(comboBox.isEditable());
	    return arrowButton;
	}

	// *** override createRenderer to set some alignment parameters
	protected ListCellRenderer createRenderer() {
		// *** create a BasicComboBoxRenderer
                BasicComboBoxRenderer renderer =
		    (BasicComboBoxRenderer)super.createRenderer();
		
		// *** make it centered horizontally
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		// The value is centered both as a whole and as text relative to any icon in the renderer.
		renderer.setHorizontalTextPosition(SwingConstants.CENTER);

		// *** return it
		return renderer;
	}

    public static ComponentUI createUI(JComponent c) {
		return new PhoenixComboBoxUI();
	}

	public Border getBorder1() {
		// Created once and then cached, so paint's reference comparison with != meets the same
		// object on every call. setBorder1 and setBorder2 replace the cached instance.
		if (border1 == null) {
			border1 = new BevelBorder(BevelBorder.LOWERED,
							PhoenixLookAndFeel.PHX_LIGHT_BLUE,
							PhoenixLookAndFeel.PHX_WHITE,
							PhoenixLookAndFeel.PHX_DARK_BLUE,
							PhoenixLookAndFeel.PHX_BLACK);
		}
		return border1;		
	}

	public Border getBorder2() {
		if (border2 == null) {
			border2 = new BevelBorder(BevelBorder.RAISED,	
					PhoenixLookAndFeel.PHX_LIGHT_BLUE,
					PhoenixLookAndFeel.PHX_LIGHT_BLUE,
					PhoenixLookAndFeel.PHX_BLACK,
					PhoenixLookAndFeel.PHX_DARK_BLUE);
		}
		return border2;
	}

	public Border getdisabledBorder() {
		if (disabledBorder == null) {
			disabledBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED,
							PhoenixLookAndFeel.PHX_MED_BLUE,
							PhoenixLookAndFeel.PHX_BLACK);
		}
		return disabledBorder;
	}

	public boolean isBorderState() {
		return borderState;
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g, c);

		if (!comboBox.isEditable()) {
			// Only a non-editable box repaints its arrow here.
			arrowButton.repaint();
		}

		if (hasFocus && isPopupVisible(comboBox)) {
			// borderState is true after the closed branch has set its border. setBorder runs only
			// when the state flips, or when the closed border no longer matches the enabled state,
			// so repeated paints in one state do not replace the border again.
			if (isBorderState()) {
				if (!comboBox.isEnabled()) {
					comboBox.setBorder(getdisabledBorder());
				} else {
					comboBox.setBorder(getBorder1());
				}
			}

			setBorderState(false);
		} else {
			// The != compares references. The border is reset after enable state changes or after
			// setBorder2, and it is also reset when something outside has replaced the combo box's
			// border.
			if (!isBorderState() || comboBox.getBorder() != (comboBox.isEnabled() ? getBorder2() : getdisabledBorder())) {
				if (!comboBox.isEnabled()) {
					comboBox.setBorder(getdisabledBorder());
				} else {
					comboBox.setBorder(getBorder2());
				}
			}

			setBorderState(true);
		}
	}

	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		ListCellRenderer renderer = comboBox.getRenderer();
		Component c;
		// With nothing selected, no value is drawn, and only the background painted by
		// paintCurrentValueBackground shows.
		if( comboBox.getSelectedIndex() == -1 ) {
			return;
		}

		if ( hasFocus && !isPopupVisible(comboBox) ) {
			// Index -1 marks the current-value cell. It is passed as selected only when the box
			// has focus and its popup is closed.
			c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, true, false );
		} else {
			c = renderer.getListCellRendererComponent( listBox, comboBox.getSelectedItem(), -1, false, false );
		}

		// These colors are set after the renderer returns, so they override whatever the renderer
		// chose. Closed boxes get selection or disabled colors, and open ones get the plain pair.
		if (!isPopupVisible(comboBox)) {
			if (!comboBox.isEnabled()) {
				c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
				c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
			} else {
				c.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
				c.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
			}
		} else {
			c.setForeground(UIManager.getColor("ComboBox.foreground"));
			c.setBackground(UIManager.getColor("ComboBox.background"));
		}

		currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y, bounds.width, bounds.height);
	}

	public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
		// The original color is saved and restored so later painting with the same Graphics is not
		// affected.
		Color sColor = g.getColor();
		if (comboBox.isPopupVisible()) {
			g.setColor(UIManager.getColor("ComboBox.background"));
		} else if (!comboBox.isEnabled()) {
			g.setColor(UIManager.getColor("ComboBox.disabledBackground"));
		} else {
			g.setColor(UIManager.getColor("ComboBox.selectionBackground"));
		}
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(sColor);
	}

	public void setBorder1(Border border1) {
		this.border1 = border1;
	}

	public void setBorder2(Border border2) {
		this.border2 = border2;
	}

	public void setBorderState(boolean borderState) {
		this.borderState = borderState;
	}

	public void setPopupVisible(JComboBox c, boolean v) {
		// While the popup shows, the arrow takes the plain list colors. When it hides, the arrow
		// goes back to selection colors, matching paintCurrentValue's choice.
		if (v) {
			popup.show();
			arrowButton.setForeground(UIManager.getColor("ComboBox.foreground"));
			arrowButton.setBackground(UIManager.getColor("ComboBox.background"));
		} else {
			popup.hide();
			arrowButton.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
			arrowButton.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
		}
		
		arrowButton.repaint();
	}
}
