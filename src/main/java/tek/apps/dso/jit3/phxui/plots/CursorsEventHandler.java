/*
 * Lets the user drag one of two vertical or two horizontal plot cursors, depending on the panel's
 * cursor type string. A press near a cursor records on the panel which one (1 or 2) was grabbed
 * and sets the selected flag. Later drags move that cursor, clamped to the diagram's pixel bounds,
 * and repaint. A release resets both selectors to 0. Every handler returns at once in sequencing
 * mode and prints any exception instead of throwing it.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

class CursorsEventHandler extends MouseAdapter implements MouseMotionListener {
    private PlotAreaPanel aPlotAreaPanel = null;
    private boolean selected = false; // True once a mouse press has grabbed one of the cursors
    /**
     * Half-width in pixels of the grab zone around a cursor; isinBetween excludes both edges, so a
     * press 9 pixels away hits and one 10 pixels away misses.
     */
    private final int selectionArea = 10;

    CursorsEventHandler(PlotAreaPanel plotAreaPanel) {
        super();
        aPlotAreaPanel = plotAreaPanel;
    }

	/**
	* This method simply returns an integer to be within the drawable area of the plot
	*/
	private int cursorLimits(int cursorVal, int minVal, int maxVal){

		int toReturn;

		// Clamps into [minVal, maxVal]; for example, with minY 0 and maxY 159, y = -5 gives 0 and
		// y = 200 gives 159.
		if(cursorVal < minVal)
			toReturn = minVal;
		else if(cursorVal > maxVal)
			toReturn = maxVal;
		else
			toReturn =cursorVal;

		return toReturn;
	}
	
    private void horizontalCursorsMovement(MouseEvent e) {
        int y = e.getY();
        // Moves nothing unless a press grabbed a cursor; the selector chosen in mousePressed
        // decides which of the two rows follows the mouse.
        if(selected) {
            // Get the relevant data object
            PlotDiagramData pdd = aPlotAreaPanel.getPlotData().getPlotAlgorithm().getPlotDiagramData();
            if(aPlotAreaPanel.getHy1_OR_hy2() == 1)
                aPlotAreaPanel.setHy1(cursorLimits(y, pdd.minY, pdd.maxY));
            else if(aPlotAreaPanel.getHy1_OR_hy2() == 2)
                aPlotAreaPanel.setHy2(cursorLimits(y, pdd.minY, pdd.maxY));
            aPlotAreaPanel.repaint();
        }

    }

    private boolean isinBetween(int val, int vx1or2){
        // Strict on both sides: with a cursor at 100, only positions 91 to 109 count as a hit.
        if((val > vx1or2 - selectionArea) && (val < vx1or2 + selectionArea) )
            return true;
        return false;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        try{
            // Nothing to do when in sequencing mode
            if (UIPlotsController.getUIPlotsController().isInSequencingMode())
                return;

            // Any cursor type other than these two literal strings ignores the drag.
            if (aPlotAreaPanel.getCursorType().equals("VERTICAL_CURSORS"))
                verticalCursorsMovement(e);
            else if (aPlotAreaPanel.getCursorType().equals("HORIZONTAL_CURSORS"))
                horizontalCursorsMovement(e);
        }
        catch(Exception mdr){
            mdr.printStackTrace();
        }
    }

    /**
     * Plain motion does nothing; only drags after a grabbing press move cursors.
     */
    public void mouseMoved(MouseEvent e) {}

    public void mousePressed(MouseEvent e) {
        try{
            // Nothing to do when in sequencing mode
            if (UIPlotsController.getUIPlotsController().isInSequencingMode())
                return;
            
            // Get Mouse Coordinates
            int x = e.getX();
            int y = e.getY();
            // Set which cursor has been pressed
            if (aPlotAreaPanel.getCursorType().equals("VERTICAL_CURSORS")) {
                // The first cursor is tested first, so when both lie within the grab zone the
                // first one wins; a press outside both zones leaves selected unchanged.
                if(isinBetween(x, aPlotAreaPanel.getVx1())) {
                    aPlotAreaPanel.setVx1_OR_vx2(1);
                    selected = true;
                }
                else if(isinBetween(x, aPlotAreaPanel.getVx2())) {
                    aPlotAreaPanel.setVx1_OR_vx2(2);
                    selected = true;
                }
            }
            else if (aPlotAreaPanel.getCursorType().equals("HORIZONTAL_CURSORS")) {
                if(isinBetween(y, aPlotAreaPanel.getHy1())) {
                    aPlotAreaPanel.setHy1_OR_hy2(1);
                    selected = true;
                }
                else if(isinBetween(y, aPlotAreaPanel.getHy2())) {
                    aPlotAreaPanel.setHy1_OR_hy2(2);
                    selected = true;
                }
            }
        }
        catch(Exception mpr){
            mpr.printStackTrace();
        }



    }

    public void mouseReleased(MouseEvent e) {
        try{
            // Nothing to do when in sequencing mode
            if (UIPlotsController.getUIPlotsController().isInSequencingMode())
                return;
            
            // Both selectors are cleared whatever the cursor type, so the next drag moves nothing
            // until a new press grabs a cursor.
            aPlotAreaPanel.setVx1_OR_vx2(0);
            aPlotAreaPanel.setHy1_OR_hy2(0);
            selected = false;
        }
        catch(Exception mrr){
            mrr.printStackTrace();
        }
    }

	/**
    * Handles movement of vertical cursors
	*
	*/
	private void verticalCursorsMovement(MouseEvent e) {

		//setup the coordinates
		int x = e.getX();
		// Same scheme as the horizontal case, but it uses x and the minX/maxX bounds.
		if(selected){

            // See if of the two cursors has been selected and move accordingly
            PlotDiagramData pdd = aPlotAreaPanel.getPlotData().getPlotAlgorithm().getPlotDiagramData();
            if(aPlotAreaPanel.getVx1_OR_vx2() == 1)
                aPlotAreaPanel.setVx1(cursorLimits(x, pdd.minX, pdd.maxX));
            else if(aPlotAreaPanel.getVx1_OR_vx2() == 2)
                aPlotAreaPanel.setVx2(cursorLimits(x, pdd.minX, pdd.maxX));
            aPlotAreaPanel.repaint();
        }
    }
}
