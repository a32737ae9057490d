/*
 * Paints a Metal-based tabbed pane with notched tab corners. The tab fill leaves a slanted
 * top-left corner that the top-tab border then outlines. Titles are drawn in one fixed foreground
 * colour, or with an embossed look when the pane or the tab is disabled. MetalTabbedPaneUI calls
 * each paint method as a hook during its own tab painting, passing tab bounds in pane coordinates.
 */
package tek.swing.plaf;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

public class PhoenixTabbedPaneUI extends MetalTabbedPaneUI {

	/**
	 * Each call returns a new delegate, so no painting state is shared between tabbed panes.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new PhoenixTabbedPaneUI();
	}

	protected void paintTabBackground(
		Graphics graphics,
		int tabPlacement,
		int tabIndex,
		int x,
		int y,
		int w,
		int h,
		boolean isSelected) {
		int mid = h / 2;
		// A selected tab takes the look-and-feel's selected colour; any other tab uses its own
		// per-tab background.
		if (isSelected) {
			graphics.setColor(
				(ColorUIResource) UIManager.get("TabbedPane.selected"));
		} else {
			graphics.setColor(tabPane.getBackgroundAt(tabIndex));
		}
		// Each placement fills a large body rectangle plus a narrow strip, leaving one corner
		// unpainted. For TOP with x=0, y=0, w=60, h=20, the body is fillRect(4,2,56,18) and the
		// strip is fillRect(2,5,2,15). That leaves x 2..3, y 2..4 empty, under the diagonal that
		// paintTopTabBorder draws from (1,5) to (6,0).
		switch (tabPlacement) {
			case LEFT :
				graphics.fillRect(x + 5, y + 1, w - 5, h - 1);
				graphics.fillRect(x + 2, y + 4, 3, h - 4);
				break;
			case BOTTOM :
				graphics.fillRect(x + 2, y, w - 2, h - 3);
				graphics.fillRect(x + 5, (y + (h - 1)) - 3, w - 5, 3);
				break;
			case RIGHT :
				graphics.fillRect(x + 1, y + 1, w - 5, h - 1);
				graphics.fillRect((x + (w - 1)) - 3, y + 5, 3, h - 5);
				break;
			case TOP :
			default :
				graphics.fillRect(x + 4, y + 2, w - 1 - 3, h - 1 - 1);
				graphics.fillRect(x + 2, y + 5, 2, h - 5);
		}
	}

	protected void paintText(Graphics g,
	                         int tabPlacement,
	                         Font font,
	                         FontMetrics metrics,
	                         int tabIndex,
	                         String title,
	                         Rectangle textRect,
	                         boolean isSelected) {
		// This colour is used only when the tab is enabled; the disabled branch replaces it.
		g.setColor(UIManager.getColor("TabbedPane.foreground"));
		if(tabPane.isEnabled() && tabPane.isEnabledAt(tabIndex)){
	        g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
		}else{
			g.setColor(tabPane.getBackgroundAt(tabIndex).brighter());
	        g.drawString(title, textRect.x, textRect.y + metrics.getAscent());
	        g.setColor(tabPane.getBackgroundAt(tabIndex).darker());
	        g.drawString(title, textRect.x-1, textRect.y + metrics.getAscent()-1);
		}
    }

	protected void paintTopTabBorder(int tabIndex,
	                                 Graphics g, int x, int y,
	                                 int w, int h,
	                                 int btm,
	                                 int rght,
	                                 boolean isSelected) {
		// tabRuns holds the first tab index of each run, so firstIndex and lastIndex bound the run
		// this tab sits in.
		int currentRun = getRunForTab(tabPane.getTabCount(), tabIndex);
		int lastIndex = lastTabInRun(tabPane.getTabCount(), currentRun);
		int firstIndex = tabRuns[currentRun];

		// The corner outside the slanted edge is filled with the colour of whatever lies behind
		// it, so the notch does not show the wrong background.
		if (shouldFillGap(currentRun, tabIndex, x, y)) {
			g.translate(x, y);
			g.setColor(getColorForGap(currentRun, x, y + 1));
			g.fillRect(1, 0, 5, 3);
			g.fillRect(1, 3, 2, 2);
			g.translate(-x, -y);
		}

		// All drawing below uses coordinates relative to the tab's top-left corner; the translate
		// at the end must undo this, or later painting on the same Graphics would be shifted.
		g.translate(x, y);
		int right = w - 1;
		int bottom = h - 1;

		g.setColor(highlight);
		g.drawLine(1, 5, 6, 0);
		g.drawLine(6, 0, right, 0);
		// Only the last tab of a run gets a right edge, because the next tab's left edge forms the
		// border between neighbours.
		if (tabIndex == lastIndex) {
			g.drawLine(right, 0, right, bottom);
		}

		// Tabs starting the last run skip the top six pixels of the left edge so the diagonal
		// corner stays open.
		if (tabIndex != tabRuns[runCount - 1]) {
			// Paint a border along the left of the tab
			g.drawLine(0, 0, 0, bottom);
		} else {
			g.drawLine(0, 6, 0, bottom);
		}

		g.setColor(isSelected ? selectHighlight : lightHighlight);
		g.drawLine(1, 6, 6, 1);
		if (tabIndex == lastIndex) {
			g.drawLine(6, 1, right - 1, 1);
		} else {
			g.drawLine(6, 1, right, 1);
		}
		g.drawLine(1, 6, 1, bottom);

		if (isSelected) {
			g.setColor(isSelected ? darkShadow : lightHighlight);
			g.drawLine(right, 1, right, bottom);
		}

		// Here tabIndex starts its run and that run is not the last one, so currentRun+1 is always
		// a valid index into tabRuns.
		if (tabIndex == firstIndex && tabIndex != tabRuns[runCount - 1]) {
			g.setColor(tabPane.getSelectedIndex() == tabRuns[currentRun + 1]
			           ? darkShadow : highlight);
			g.drawLine(1, 0, 1, 4);
		}
		g.translate(-x, -y);
	}
}
