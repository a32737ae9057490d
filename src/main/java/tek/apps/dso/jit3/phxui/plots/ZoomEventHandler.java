/*
 * Turns mouse gestures on the plot area into zoom requests; every event is ignored while the plots
 * controller is in sequencing mode. A press inside the diagram bounds loads the current diagram
 * data and records the start corner, dragging updates the end corner and repaints the panel, and
 * release records the end corner and sends the rectangle to the plot algorithm. Corners are
 * clamped to the diagram bounds, and the data loaded on press is reused by the later steps.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import tek.apps.dso.jit3.plots.Plot;

/**
 * This class handles the mouse events of the plot area panel
 * used for zooming.
 */

public class ZoomEventHandler extends MouseAdapter implements MouseMotionListener {
	  PlotAreaPanel aPlotAreaPanel  = null;
	  PlotDiagramData pdd = null;
	  public int zoomX1, zoomY1, zoomX2, zoomY2;
	  /**
	   * Starts true and is reset by each press; dragging and releasing do nothing when the last
	   * press fell outside the bounds.
	   */
	  private boolean isMousePressedINside = true;
	  PlotFrame aPlotFrame;

	public void mouseDragged(MouseEvent e) {
		try {
			if(UIPlotsController.getUIPlotsController().isInSequencingMode()) return;
			if(this.isMousePressedINside && aPlotAreaPanel.isZoomInward()) {
				zoomX2 = xLimits(e.getX());
				zoomY2 = yLimits(e.getY());
				aPlotAreaPanel.isMouseDragging = true;
				aPlotAreaPanel.repaint();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void mouseMoved(MouseEvent e)  {}

	public void mousePressed(MouseEvent e)  {
		 try{
			if(UIPlotsController.getUIPlotsController().isInSequencingMode()) return;
			// This check also loads pdd, which xLimits and yLimits read, so it must run before
			// them.
			if(isMousePressedINside(e.getX(),e.getY())) {
				zoomX1 = xLimits(e.getX());
				zoomY1 = yLimits(e.getY());
			}
		} catch ( Exception ex) {
		}
	}

	public void mouseReleased(MouseEvent e) {
		try {
			if(UIPlotsController.getUIPlotsController().isInSequencingMode()) return;
			if(this.isMousePressedINside) {
				if(aPlotAreaPanel.isZoomInward()) {
					zoomX2 = xLimits(e.getX());
					zoomY2 = yLimits(e.getY());
					aPlotAreaPanel.isMouseDragging = false;
				}
				// Called on any release that follows a press inside the bounds, including when
				// zooming outward.
				sendZoomCoordinatesToModel();
			}
		} catch (Exception ex ) {
			ex.printStackTrace();
		}
	}

	// a selection smaller than the selectable rectangle is treated as a click
	// and widened to a quarter of the drawable width on each side.
	private void isClick() {
		// Example: with drawableWidth 400, xExtent is 100, so a tiny selection at x 200 becomes x
		// 100 to 300 (clamped) over the full height 0 to maxY.
		if(aPlotAreaPanel.isZoomInward() &&
			((this.zoomX2 - this.zoomX1) <
			PlotsConstants.SELECTABLE_RECTANGLE) &&
			((zoomY2 - this.zoomY1) < PlotsConstants.SELECTABLE_RECTANGLE)) {

			int xExtent = pdd.drawableWidth / 4;

			int tempX = this.zoomX1;
			int tempY = this.zoomY1;

			this.zoomX1 =  xLimits(this.zoomX1 - xExtent);
			this.zoomY1 = 0;

			this.zoomX2 = xLimits(tempX + xExtent);
			this.zoomY2 = pdd.maxY;
		}
	}

	private void sendZoomCoordinatesToModel() {
		 try {
			// Swapping makes corner 1 the lower coordinate, which isClick's size test relies on.
			if(this.zoomX1 > this.zoomX2) { // this means xDragDistance is -ve, swap
				    int tempCoord = this.zoomX1;
				    this.zoomX1 = this.zoomX2;
				    this.zoomX2 = tempCoord;
				}

			if(this.zoomY1 > this.zoomY2) {
			    // this means yDragDistance is -ve, swap
			    int tempCoord = this.zoomY1;
			    this.zoomY1 = this.zoomY2;
			    this.zoomY2 = tempCoord;
			}

			isClick();

			Plot plotAlgorithm =
				aPlotAreaPanel.getPlotData().getPlotAlgorithm();

			if((null != plotAlgorithm)
					&& !aPlotAreaPanel.isDataNull()) {

				if(aPlotAreaPanel.isZoomInward()) {
					// When the zoom limit is reached no zoom is requested, but the panel is still
					// repainted.
					if(!pdd.zoomLimitReached )
					{
						double dox1 =  (double)this.zoomX1/pdd.maxX;
						double dox2 =  (double)this.zoomX2/pdd.maxX;
						// Pixel y grows downward, so y is flipped: with maxY 200, zoomY1 50 and
						// zoomY2 150 give doy1 0.75 and doy2 0.25.
						double doy2 =  (double)(pdd.maxY - this.zoomY2)/pdd.maxY;
						double doy1 =  (double)(pdd.maxY - this.zoomY1)/pdd.maxY;

						plotAlgorithm.zoomForWindow(
							new double[]{dox1,dox2,doy2,doy1});
					}
				} else {
					plotAlgorithm.zoomOut();
				}
			}
			// Flags the background image as changed so the panel redraws it after the zoom.
			aPlotAreaPanel.setBackgroundImageChanged(true);
			aPlotAreaPanel.repaint();
			aPlotFrame.repaint();
		} catch(NullPointerException  e) {
			e.printStackTrace();
		}
	}

	private int xLimits(int x) {
		int xLimit = x;
		if(x < pdd.minX) xLimit = pdd.minX;
		else if(x > pdd.maxX) xLimit = pdd.maxX;
		return xLimit;
	}

	private int yLimits(int y) {
		int yLimit = y;
		if(y < pdd.minY) yLimit = pdd.minY;
		else if(y > pdd.maxY) yLimit = pdd.maxY;
		return yLimit;
	}

	private boolean isMousePressedINside(int x, int y) {
		// Reloaded on every press so later steps use the current bounds.
		pdd = aPlotAreaPanel.getPlotData().getPlotAlgorithm().getPlotDiagramData();
		if((x < pdd.minX) || (x > pdd.maxX) ||
			(y < pdd.minY) || (y > pdd.maxY)) {
		      isMousePressedINside = false;
		      return false;
		}
		isMousePressedINside = true;
		return true;
	}

	public ZoomEventHandler(PlotAreaPanel aPlotAreaPanel, PlotFrame pf) {
		this.aPlotFrame = pf;
    this.aPlotAreaPanel = aPlotAreaPanel;
	}
}
