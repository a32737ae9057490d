/*
 * Renders one plot from a PlotData into a panel and lets the user place measurement cursors or
 * drag a zoom region on it. Settings arrive as property change events, which are moved onto the
 * event dispatch thread and then swap mouse handlers, set the cursor kind or zoom direction, or
 * move cursors from knob readouts. Painting uses two layers: a background image holding the trace,
 * grid and mode annotation is rebuilt only when the background-changed flag is set or the panel
 * size has changed, and each paint copies it into a second buffer that gets the cursor or
 * zoom-rectangle overlay. The PlotData object is the lock around every read of its diagram data,
 * and a new data set is shown by calling setPlotData and then resetAndRepaint on the event
 * dispatch thread.
 */
package tek.apps.dso.jit3.phxui.plots;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.HistogramPlot;
import tek.apps.dso.jit3.plots.Plot;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.TimeTrendPlot;
import tek.swing.support.KnobReadoutLabel;
import tek.swing.support.ScopeInfo;

/**
 * Listens both to the frame's mode events and to the two knob readout labels, which send
 * "knobValuePropertyName" changes once addRemoveListener has subscribed this panel.
 */
public class PlotAreaPanel extends JPanel implements PropertyChangeListener {

    /**
     * Null until setPlotData is called; paint draws nothing while it is null, and every drawing
     * method synchronizes on this object before touching its diagram data.
     */
    private PlotData aPlotData = null;
    private PlotFrame aPlotFrame = null;
    private CursorsEventHandler ceh;
    private ZoomEventHandler zeh;
    /**
     * Holds the plot trace, border, grid and annotation, already flipped so larger values sit
     * higher; it is rebuilt only by writeToBigBuffer when isBackgroudImageChanged() is true, so
     * cursor moves do not redraw the trace.
     */
    private BufferedImage backgroundBufferedImage = new BufferedImage(PlotsConstants.DRAWABLE_WIDTH,
            PlotsConstants.DRAWABLE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
    private Graphics2D backgroundImage_g2d = backgroundBufferedImage.createGraphics();
    /**
     * Opaque composite redrawn on every writeToBigBuffer call: the background image copied in,
     * then the cursors or zoom rectangle on top; paint draws this buffer to the screen.
     */
    private BufferedImage bigBuffer = new BufferedImage(PlotsConstants.DRAWABLE_WIDTH, PlotsConstants.DRAWABLE_HEIGHT,
            BufferedImage.TYPE_INT_RGB);
    /**
     * Cleared at the end of a background rebuild in writeToBigBuffer and by displayMessageBox; a
     * size different from lastSize forces a rebuild even while this stays false.
     */
    private boolean isBackgroundImageChanged = true; //if true only when plotting new data set or resize
    /**
     * True when the last CURSORS_OR_ZOOM event carried "CURSORS"; any other value puts the panel
     * in zoom mode, which draws the zoom rectangle instead of cursors.
     */
    private boolean isCursorsORZoom = true;
    private boolean cursorTooHigh = false; // using only in snap to min Max function
    /**
     * Set by keepInsideTheBoundaries when a value is clamped up to zero; snapToMinMax clears both
     * flags before clamping and reads them afterwards to choose its message.
     */
    private boolean cursorTooLow = false;
    /**
     * Multiplying a natural logarithm by this gives the base-10 logarithm, e.g. ln(1000) ×
     * lnToLog10 = 3.
     */
    private static final double lnToLog10 = 1 / Math.log(10);
    /**
     * Public so the zoom mouse handling can set it; writeToBigBuffer draws the zoom rectangle only
     * while this is true in zoom mode.
     */
    public boolean isMouseDragging = false;
    /**
     * Compared against "NO_CURSORS", "VERTICAL_CURSORS" and "HORIZONTAL_CURSORS"; set from the
     * CURSORS property event and decides which cursor pair is drawn and which pair the knob
     * readouts control.
     */
    private String cursorType = "NO_CURSORS";
    /**
     * Records the last ZOOM_PLUS / ZOOM_MINUS event and only selects the wording of the zoom-limit
     * message.
     */
    private boolean ZoomInward = true;
    /**
     * The vertical cursor pair, created in initialize; the panel stores positions inside these
     * objects, and several methods reuse Vx1 temporarily to read trace values at a given x.
     */
    private VCursor Vx1 = null;
    private VCursor Vx2 = null;
    private int vx1_OR_vx2 = 1; //using for manual setting of cursors
    /**
     * Valid values for the manual-selection setters; any other value passed to them is stored as
     * NEITHER_CURSOR.
     */
    public static final int NEITHER_CURSOR = 0;
    public static final int CURSOR_ONE = 1;
    public static final int CURSOR_TWO = 2;
    /**
     * The horizontal cursor pair; their y values are buffer rows counted from the top of the
     * unflipped overlay.
     */
    private HCursor Hy1 = null;
    private HCursor Hy2 = null;
    private int hy1_OR_hy2 = 1; //using for manual setting of cursors
    /**
     * Which mouse handler set is installed: 0 none, 1 the cursor handler plus knob listeners, 2
     * the zoom handler; addRemoveListener reads it to remove the previous set before installing a
     * new one.
     */
    private int listeners = 0;
    /**
     * True means a zoom-limit dialog may be shown; paint clears it before calling
     * displayMessageBox so repeated paints do not stack dialogs, and displayMessageBox sets it
     * back when the dialog closes.
     */
    private boolean isZoomReachedMessageBoxShowing = true;
    private boolean firstTimeForCursorValues = true;
    public boolean isFirstTimeDataset = true;
    /**
     * Taken during field initialization, before jbInit sizes the panel, so it starts as the empty
     * size and the first writeToBigBuffer call sees a size change and builds the buffers.
     */
    private Dimension lastSize = getSize();
    /**
     * Cached lazily by getCursorValuePanel from the frame on first use.
     */
    private CursorValuePanel cursorValuePanel = null;

    //produces horizontal and vertical grid lines
    private void drawGrid(Graphics2D g) {
        //set a color and style for grid
        g.setColor(new Color(155, 155, 135));
        // Dash pattern of 1 pixel on and 7 off gives the dotted grid look.
        g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 0f, new float[]{1.0f, 7.0f}, 0f));

        //draw vertical axes
        int y1 = 0;
        // Vertical lines run the full current height, not the constant drawable height, so the
        // grid follows resizes.
        int y2 = getHeight();
        int NUMBER_OF_HORIZONTAL_LINES = 10;
        // Ten columns give nine interior lines; with width 500, dx = 50 and lines fall at x = 50,
        // 100, …, 450, leaving the outer edges to the border.
        double dx = ((double) getWidth()) / NUMBER_OF_HORIZONTAL_LINES;
        for (int i = 1; i < NUMBER_OF_HORIZONTAL_LINES; i++) {
            int x = (int) Math.round(i * dx);
            g.drawLine(x, y1, x, y2);
        }

        //draw horizontal axes
        int x1 = 0;
        int x2 = getWidth();
        // Four rows give three interior horizontal lines.
        int NUMBER_OF_VERTICAL_LINES = 4;
        // Height 250 gives dy = 62.5 and rows round(62.5)−1 = 62, 124 and 188−1 = 187; since the
        // grid is drawn before flipImage, row r lands at 249−r, so 62 ↔ 187 swap and 124 becomes
        // 125.
        double dy = ((double) getHeight()) / NUMBER_OF_VERTICAL_LINES;
        for (int i = 1; i < NUMBER_OF_VERTICAL_LINES; i++) {
            int y = (int) Math.round(i * dy) - 1;
            g.drawLine(x1, y, x2, y);
        }

        //reset stroke
        g.setStroke(new BasicStroke());
    }

    /**
     * Every failure in this panel is printed to standard output and then swallowed, so callers
     * never see the exception.
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * Must run after aPlotFrame is assigned because the zoom handler receives it; both handlers
     * keep a reference back to this panel.
     */
    private void initialize() {
        zeh = new ZoomEventHandler(this, aPlotFrame);
        ceh = new CursorsEventHandler(this);

        // Default cursor pixel positions; repositionCursors restores these same values.
        Vx1 = new VCursor(this, 70);
        Vx2 = new VCursor(this, 100);
        Hy1 = new HCursor(this, 70);
        Hy2 = new HCursor(this, 150);
    }

    /**
     * Absolute positioning (null layout) and a black background; the initial size matches the
     * initial buffers built from the same constants.
     */
    private void jbInit() {
        try {
            this.setName("PlotAreaPanel");
            this.setLayout(null);
            this.setBackground(Color.black);
        } catch (Throwable e) {
            handleException(e);
        }
        // Outside the try so the size is set even if the naming or layout calls fail.
        this.setSize(new Dimension(PlotsConstants.DRAWABLE_WIDTH, PlotsConstants.DRAWABLE_HEIGHT));
    }

    /**
     * Overrides paint itself and works only on the event dispatch thread; otherwise it logs a
     * stack trace and draws nothing.
     */
    public void paint(Graphics g) {
        try {
            // The thread check matters because the buffers and cursor objects are also changed
            // from event-thread code without other locking.
            if (SwingUtilities.isEventDispatchThread()) {
                boolean sizeChanged = false;
                float heightScale = 1;
                float widthScale = 1;
                
                // With no plot data nothing is drawn at all.
                if (null != aPlotData) {
                    final PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                    Dimension size = getSize();
                    // The diagram data remembers the size it was last laid out for; comparing with
                    // the live size detects a resize, e.g. 250 → 500 rows gives heightScale 2.
                    if ( plotDiagramData.drawableHeight != size.height) {
                        sizeChanged = true;
                        heightScale = (float)size.height / plotDiagramData.drawableHeight;
                        plotDiagramData.drawableHeight = size.height;
                        // maxY is the last row index, so a 500-row panel has maxY 499, and the
                        // readout's upper limit for horizontal cursors follows it.
                        plotDiagramData.maxY = size.height-1;
                        getCursorValuePanel().updateHorizontalCursorMax(plotDiagramData.maxY);
                    }
                    
                    if ( plotDiagramData.drawableWidth != size.width) {
                        sizeChanged = true;
                        widthScale = (float)size.width / plotDiagramData.drawableWidth;
                        plotDiagramData.drawableWidth = size.width;
                        plotDiagramData.maxX = size.width - 1;
                        getCursorValuePanel().updateVerticalCursorMax(plotDiagramData.maxX);
                    }

                    // After a resize the zoom is recomputed for the new width and all four cursors
                    // are scaled by the same ratio, e.g. Hy1 at 70 becomes 140 when the height
                    // doubles; the setters also update the readout labels.
                    if (sizeChanged) {
                        aPlotData.getPlotAlgorithm().refreshZoom(size.width);
                        setVx1(Math.round(getVx1() * widthScale));
                        setVx2(Math.round(getVx2() * widthScale));
                        setHy1(Math.round(getHy1() * heightScale));
                        setHy2(Math.round(getHy2() * heightScale));
                    } 
                    else {
                        // Without a resize only the vertical cursors are refreshed, before the
                        // overlay is drawn.
                        Vx1.refresh();
                        Vx2.refresh();
                    }
                    
                    // While the zoom limit is flagged the buffers are not redrawn, so bigBuffer
                    // still holds the previous image and that is what gets drawn below.
                    synchronized (aPlotData) {
                        // displayMessageBox clears zoomLimitReached and the background flag, so
                        // the next paint only redraws the overlay on top of the old plot.
                        if (plotDiagramData.zoomLimitReached) {
                            if (isZoomReachedMessageBoxShowing) {
                                isZoomReachedMessageBoxShowing = false;
                                displayMessageBox();
                            }
                        } else {
                            writeToBigBuffer();
                        }
                    }
                    
                    // Drawn on every paint, even when no redraw happened above.
                    g.drawImage(bigBuffer, 0, 0, this);
                    
                }
            } else {
                // Off-thread paint requests are reported with a stack trace instead of being
                // drawn.
                System.out.println(getClass().getName() + ".paint: NOT in AWT-event thread");
                new Exception().printStackTrace();
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".paint:");
            handleException(e);
        }
    }

    /**
     * May be called from any thread; off the event thread the event is queued with invokeLater, so
     * processPropertyChange runs on the event thread either way.
     */
    public void propertyChange(final PropertyChangeEvent pce) {
        try {
            if (null != pce) {
                final PropertyChangeEvent thisPce = pce;
                // On the event thread the event is handled at once, before this method returns.
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyChange(thisPce);
                } else {
                    // Asynchronous: the change takes effect after this call returns, in queue
                    // order with other queued events.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyChange(thisPce);
                        }
                    });

                    // Only gives other threads a chance to run; it does not wait for the queued
                    // handler.
                    Thread.yield();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the property name; a null name throws a NullPointerException, which is caught
     * and printed like any other failure.
     */
    private void processPropertyChange(PropertyChangeEvent pce) {
        try {
            String propName = pce.getPropertyName();

            // Both sync events are forwarded to the plot algorithm so other plots can follow this
            // one.
            if (propName.equals("SYNC_CURSORS")) {
                syncCursors();
            } else if (propName.equals("SYNC_ZOOM")) {
                syncZoom();
            } else if (propName.equals("CURSORS_OR_ZOOM")) {
                // The new value must be a String; "CURSORS" selects cursor mode and any other
                // value zoom mode, and the mouse handlers are swapped to match.
                String s = (String) pce.getNewValue();
                isCursorsORZoom = (s).equals("CURSORS") ? true : false;
                // Swapping handlers also reloads the readout labels from the cursor pair of the
                // current cursor type.
                addRemoveListener(s);
                repaint();
            } else if (propName.equals("CURSORS")) {
                // The readouts are reloaded from whichever pair the new type uses; with
                // "NO_CURSORS" the labels keep their old values.
                cursorType = (String) pce.getNewValue();
                if (getCursorType().equals("VERTICAL_CURSORS")) {
                    aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().setValue(getVx1());
                    aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel().setValue(getVx2());
                } else if (getCursorType().equals("HORIZONTAL_CURSORS")) {
                    aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().setValue(getHy1());
                    aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel().setValue(getHy2());
                }
                repaint();
            } else if (propName.equals("ZOOM_PLUS")) {
                // Direction is only remembered here; the zoom itself is done by the zoom handler.
                ZoomInward = true;
                repaint();
            } else if (propName.equals("ZOOM_MINUS")) {
                ZoomInward = false;
                repaint();
            } else if (propName.equals("knobValuePropertyName")) {
                // Fractions are dropped by intValue, e.g. 123.9 moves the cursor to pixel 123.
                Double val = (Double) pce.getNewValue();
                if (getCursorType().equals("VERTICAL_CURSORS")) {
                    CursorValuePanel panel = getCursorValuePanel();
                    // Sources are compared by equals against the labels of the lazily cached
                    // cursor panel.
                    if ( pce.getSource().equals(panel.getPosition1CursorLabel())) {
                        int data = val.intValue();
                        Vx1.setX(data);
                        int checkData = Vx1.getX();
                        //the cursor may have clamped the value; show the real position
                        if ( data != checkData) {
                            panel.getPosition1CursorLabel().setValue(checkData);
                        }
                    } else if ( pce.getSource().equals(panel.getPosition2CursorLabel())) {
                        int data = val.intValue();
                        Vx2.setX(data);
                        int checkData = Vx2.getX();
                        if ( data != checkData) {
                            panel.getPosition2CursorLabel().setValue(checkData);
                        }
                    }                    
                        repaint();
                    } 
                else if (getCursorType().equals("HORIZONTAL_CURSORS")) {
                    // Horizontal cursors are moved without reading the position back, so the label
                    // keeps the requested value.
                    if ( pce.getSource().equals(aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel())) {
                        int y = val.intValue();
                        Hy1.setY( y );
                    } else if ( pce.getSource().equals(aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel())) {
                        int y = val.intValue();
                        Hy2.setY( y );
                    }
                    repaint();
                } else {
                    // With no cursor type the knob value is ignored and the panel just repaints.
                    repaint();
                }
            }
        } catch (Exception e) {
            handleException(e);
        }

    }

    //write on our "easle" -- BufferedImage
    private void writeToBigBuffer() {
        try {
            // Both buffers are rebuilt at the current size when the flag is set or the size
            // differs from lastSize, so after a resize nothing is drawn into a buffer of the old
            // size.
            if (isBackgroudImageChanged()) {
                //if needed, recreate our easle
                Dimension size = getSize();
                // ARGB so the background can be copied over bigBuffer; bigBuffer itself is RGB.
                backgroundBufferedImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
                backgroundImage_g2d = backgroundBufferedImage.createGraphics();
                bigBuffer = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
            }

            // A new Graphics is taken on every call; the grey fill is immediately covered by the
            // background copy.
            Graphics2D g2d = bigBuffer.createGraphics();
            g2d.setColor(new Color(192, 192, 192));
            g2d.fillRect(0, 0, getSize().width - 1, getSize().height - 1);

            // Still true here because the flag is cleared only at the end of this block.
            if (isBackgroudImageChanged()) {
                //draw background plot annotation
                backgroundImage_g2d.setColor(Color.black);
                // Black is also the colour calculateMinMax treats as empty background.
                backgroundImage_g2d.fillRect(0, 0, getSize().width - 1, getSize().height - 1);

                // One-pixel border in the annotation colour around the plot area.
                backgroundImage_g2d.setColor(PlotsConstants.ANNOTATION_COLOR);
                backgroundImage_g2d.drawRect(0, 0, getSize().width - 1, getSize().height - 1);

                //draw actual plot on the easle
                if ((!aPlotFrame.isPlotsEmty) && !isDataNull()) {
                    try {
                        synchronized (aPlotData) {
                            // The plot type string picks the drawing routine; Phase Noise, Bathtub
                            // and Transfer Function are drawn only when the application reports
                            // the Pro version, and an unknown type leaves just the border and
                            // grid.
                            if (aPlotData.getPlotType().equals("Histogram")) {
                                drawHistogram(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Spectrum")) {
                                drawSpectrum(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Phase Noise") && JIT3App.getApplication().isPro()) {
                                drawPhaseNoise(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Cycle Trend")) {
                                drawCycleTrend(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Time Trend")) {
                                drawTimeTrend(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Bathtub") && JIT3App.getApplication().isPro()) {
                                drawBathtub(backgroundImage_g2d);
                            } else if (aPlotData.getPlotType().equals("Transfer Function") && JIT3App.getApplication().isPro()) {
                                drawJitterTransfer(backgroundImage_g2d);
                            }
                        }
                    } catch (Exception e) {
                        handleException(e);
                    }
                }

                // Order matters: trace and grid are drawn with data row 0 at the top, then
                // flipImage mirrors them so larger values appear higher, and the annotation text
                // is drawn after the flip so it is not mirrored.
                drawGrid(backgroundImage_g2d);
                flipImage(backgroundImage_g2d);
                drawPanelAnnotation(backgroundImage_g2d);
                //new data set is set - disable it
                setBackgroundImageChanged(false);                  
            }
            
            //copy final image to the bigBuffer
            g2d.drawImage(backgroundBufferedImage, 0, 0, this);

            // Overlays go onto bigBuffer, not the background, so moving a cursor or dragging a
            // zoom box redraws only the copy and overlay.
            if (isCursorsORZoom && !getCursorType().equals("NO_CURSORS")) {
                drawCursor(g2d);
            } else {
                // In zoom mode nothing is overlaid unless a drag is in progress.
                if (!isCursorsORZoom && isMouseDragging) {
                    drawZoomRectangle(g2d);
                }
            }
            
            // Records the size the buffers now match, so the next call only rebuilds if the panel
            // is resized again.
            lastSize = getSize();            
        } catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }       
    }

    //draw point rectangle for zoom region selection
    private void drawZoomRectangle(Graphics2D g2d) {
        //set region color and style
        g2d.setColor(Color.white);
        // Dash pattern of 4 on and 4 off, so the selection box looks different from the dotted
        // grid.
        g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_BEVEL, 0f, new float[]{4f, 4.0f}, 0f));

        //fix coordinates
        int x1 = zeh.zoomX1;
        // Drag corners come straight from the zoom handler's public fields, in panel pixels.
        int x2 = zeh.zoomX2;
        int y1 = zeh.zoomY1;
        int y2 = zeh.zoomY2;

        // The drag may go in any direction; e.g. from (300, 200) to (100, 50) is normalized to a
        // box at (100, 50) of size 200 × 150, so width and height are never negative.
        if (x1 > x2) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }
        if (y1 > y2) {
            int t = y1;
            y1 = y2;
            y2 = t;
        }

        //draw rectangle
        g2d.drawRect(x1, y1, x2 - x1, y2 - y1);

        g2d.setStroke(new BasicStroke());
    }

    /**
     * The frame is stored before initialize runs, because the zoom handler is created with it.
     */
    public PlotAreaPanel(PlotFrame aPlotFrame) {
        this.aPlotFrame = aPlotFrame;
        jbInit();
        initialize();
    }

    /**
     * Removes the handler set that listeners records, then installs the set for the requested
     * mode; with an argument that is neither "CURSORS" nor "ZOOM", nothing new is installed.
     */
    private void addRemoveListener(String cursorsOrZoom) {
        try {
            // Leaving cursor mode also deactivates both knob readouts and unsubscribes from them,
            // so later knob turns no longer move cursors.
            if (listeners == 1) {
                removeMouseListener(ceh);
                removeMouseMotionListener(ceh);
                // The readout labels are fetched fresh from the frame each time instead of through
                // the cached panel.
                KnobReadoutLabel cursor1 = aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel();
                cursor1.deactivate();
                cursor1.getPropertyChangeSupport().removePropertyChangeListener("knobValuePropertyName", this);

                KnobReadoutLabel cursor2 = aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel();
                cursor2.deactivate();
                cursor2.getPropertyChangeSupport().removePropertyChangeListener("knobValuePropertyName", this);
            } else {
                if (listeners == 2) {
                    removeMouseListener(zeh);
                    removeMouseMotionListener(zeh);
                }
            }

            // Entering cursor mode installs the cursor mouse handler and loads both readouts from
            // the pair of the current type; any type other than vertical, including "NO_CURSORS",
            // loads the horizontal pair.
            if (cursorsOrZoom.equals("CURSORS")) {
                addMouseListener(ceh);
                addMouseMotionListener(ceh);
                KnobReadoutLabel cursor1 = aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel();
                // Only the first readout is activated here; the second gets a value and a listener
                // but no activate call.
                cursor1.activate();
                if ( getCursorType().equals("VERTICAL_CURSORS")) {
                    cursor1.setValue(Vx1.getX());
                }
                else {
                    cursor1.setValue(Hy1.getY());
                }
                // The listener is registered for the knob property name alone, which is the name
                // processPropertyChange handles for knob moves.
                cursor1.getPropertyChangeSupport().addPropertyChangeListener("knobValuePropertyName", this);

                KnobReadoutLabel cursor2 = aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel();
                if ( getCursorType().equals("VERTICAL_CURSORS")) {
                    cursor2.setValue(Vx2.getX());
                }
                else {
                    cursor2.setValue(Hy2.getY());
                }
                cursor2.getPropertyChangeSupport().addPropertyChangeListener("knobValuePropertyName", this);
                // Remembered so the next mode switch removes exactly this handler set.
                listeners = 1;
            } else {
                if (cursorsOrZoom.equals("ZOOM")) {
                    addMouseListener(zeh);
                    addMouseMotionListener(zeh);
                    listeners = 2;
                }
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    public boolean isZoomInward() {
        return ZoomInward;
    }

    public PlotData getPlotData() {
        return aPlotData;
    }

    /**
     * Does not redraw; resetAndRepaint must follow to rebuild the background from the new data.
     */
    public void setPlotData(PlotData data) {
        aPlotData = data;
    }

    /**
     * Event-thread only: refreshes the cursor buttons, marks the background for rebuild and
     * repaints both this panel and its frame.
     */
    public void resetAndRepaint() {
        if (SwingUtilities.isEventDispatchThread()) {
            // Nothing to reset until plot data has been set.
            if ( null == getPlotData() ) {
                return;
            }
            
            //enable disabled cursor buttons
            enableDisableCursorButtons();            
            
            try {
                synchronized (getPlotData()) {
                    // While the zoom limit is flagged the old image is kept, so the dialog shown
                    // by paint appears over the previous plot rather than a new one.
                    if (!getPlotData().getPlotAlgorithm().getPlotDiagramData().zoomLimitReached) {
                        //recreate a easle (BufferedImage)
                        setBackgroundImageChanged(true);
                    }
                    
                    firstTimeForCursorValues = true; 
                }

                // repaint only queues a paint; the rebuild happens later in paint →
                // writeToBigBuffer.
                repaint();
                aPlotFrame.repaint();
            } catch (Exception e) {
                System.out.println(getClass().getName() + ".resetAndRepaint:");
                handleException(e);
            }
        } else {
            System.out.println(getClass().getName() + ".resetAndRepaint: NOT in AWT-event thread");
            new Exception().printStackTrace();
        }
    }
    
    /**
     * Spectrum trace: at most one data point per pixel column, then a scaled polyline or
     * per-column min/max lines in yellow.
     */
    private void drawSpectrum(Graphics2D g2d) throws Exception {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                // A yArray longer than the panel width throws; the exception reaches the catch in
                // writeToBigBuffer and the background is left without a trace.
                if (plotDiagramData.yArray.length > getSize().width)
                    throw new Exception(" PlotDiagramData.yArray Length is bigger than DRAWABLE_WIDTH");
                else {
                    int points = plotDiagramData.xLength;
                    // x pixel positions are regenerated when the model flagged new data or the
                    // background is being rebuilt, and the model flag is cleared afterwards so the
                    // next redraw at the same size reuses them.
                    if ( isnewDataSetByModel()) {
                        generateXPixelArray( plotDiagramData );
                        newDataSetByModel(false);
                    }
                    
                    //draw "thick as I can" polyline
                    g2d.setColor(Color.yellow);
                    // Uses the shared value-to-pixel scaling in drawScaledLine.
                    drawScaledLine( g2d );
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }       
    }
    
    /**
     * Phase noise uses the spectrum drawing unchanged.
     */
    private void drawPhaseNoise(Graphics2D g2d) throws Exception {
        drawSpectrum(g2d);
    }
    
    /**
     * Transfer function uses the spectrum drawing unchanged.
     */
    private void drawJitterTransfer(Graphics2D g2d) throws Exception {
        drawSpectrum(g2d);
    }
    
    /**
     * True when a rebuild was requested or the panel size differs from the size of the last
     * completed rebuild.
     */
    private boolean isBackgroudImageChanged() {
        return isBackgroundImageChanged || (!lastSize.equals(getSize())); 
    }
    
    /**
     * Public so outside code can request or suppress a background rebuild before the next paint.
     */
    public void setBackgroundImageChanged(boolean isChanged) {
        isBackgroundImageChanged = isChanged;
    }

    //flip the background image vertically onto itself
    private void flipImage(Graphics2D g2d) {
        try {
            // Locks the plot data like the other drawing steps, although only the image is read
            // here.
            synchronized (aPlotData) {
                Dimension size = getSize();
                // Draws a copy of the image onto it with a negative height, which mirrors it
                // vertically; drawn onto itself, it would read rows it has already overwritten.
                // Row r ends up at row height-1-r.
                BufferedImage source = new BufferedImage(backgroundBufferedImage.getColorModel(), backgroundBufferedImage.copyData(null), false, null);
                g2d.drawImage(source, 0, size.height, size.width, -(size.height), this);
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }
    }
    
    /**
     * Time trend: "vector" plot mode draws a scaled line, any other mode draws bars from the data
     * mean yMean; the algorithm must be a TimeTrendPlot or the cast fails.
     */
    private void drawTimeTrend(Graphics2D g2d) throws Exception {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                if (plotDiagramData.yArray.length > getSize().width)
                    throw new Exception(" PlotDiagramData.yArray Length is bigger than DRAWABLE_WIDTH");
                else {
                    int points = plotDiagramData.xLength;
                    if ( isnewDataSetByModel()) {
                        generateXPixelArray( plotDiagramData );
                        newDataSetByModel(false);
                    }
                    else
                        System.out.println("Here");
    
                    g2d.setColor(Color.yellow);
                    if ( ((TimeTrendPlot)aPlotData.getPlotAlgorithm()).getPlotMode().equals("vector") ){
                        drawScaledLine( g2d );
                    }            
                    else 
                    {
                        // Bars start at the mean, so values below the mean hang downward from the
                        // baseline.
                        drawBarGraph( g2d, plotDiagramData.yMean );
                    }
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }       
    }

    /**
     * Unlike the other trace routines this one catches every exception itself, so a too-long
     * yArray is printed here and writeToBigBuffer carries on drawing the grid.
     */
    private void drawBathtub(Graphics2D g2d) throws Exception {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                if (plotDiagramData.yArray.length > getSize().width)
                    throw new Exception(" PlotDiagramData.yArray Length is bigger than DRAWABLE_WIDTH");
                else {
                    int points = plotDiagramData.xLength;
                    if ( isnewDataSetByModel()) {
                        generateXPixelArray( plotDiagramData );
                        newDataSetByModel(false);
                    }
                    
                    //draw "thick as I can" polyline
                    g2d.setColor(Color.yellow);
                    drawScaledLine( g2d );
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }         
        catch ( Exception e ) {
            e.printStackTrace();
        }         
    }
    
    //conceptually should work for all vector plots
    private void drawScaledLine( Graphics2D g2d ) {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                int points = plotDiagramData.xLength;
                int [] yArray = plotDiagramData.yArray;
                // Maps data values to rows: the full value range is divided by the vertical
                // magnification, then by the pixel range, giving value units per pixel.
                double totalWindowAbsRange = plotDiagramData.maxValue - plotDiagramData.minValue;  //e.g. 0-10000
                double totalPixelRange = plotDiagramData.maxY - plotDiagramData.minY; //e.g. 249
                double screenAbsRange = totalWindowAbsRange / plotDiagramData.yMultFactor;  // e.g 500
                double absRangePerPixel = screenAbsRange / totalPixelRange; // e.g. 2
                // The value at row 0; e.g. minValue 0, maxValue 10000, yAbsFraction 0.25 gives
                // 2500, so value 3000 maps to (3000−2500)/2 = row 250, and flipImage later moves
                // row 0 to the bottom.
                double topOfScreenAbsValue = plotDiagramData.minValue + plotDiagramData.yAbsFraction * totalWindowAbsRange; //e.g. 2500
                // Decimated data holds a min and max per pixel column, so each column is drawn as
                // a vertical segment instead of a polyline.
                if ( plotDiagramData.isDecimated ) {
                    int [] yMaxPixels = new int[points];
                    int [] yMinPixels = new int[points]; 
                    // Sentinels so the first column is not constrained by a previous one.
                    int previousDrawableTopY = Integer.MIN_VALUE;
                    int previousDrawableBottomY = Integer.MAX_VALUE;
                    
                    // fill the arrays with pixels (no bounds yet)
                    for ( int i=0; i<points; i++) {
                        // The cast truncates toward zero, so a value slightly below
                        // topOfScreenAbsValue still maps to row 0 and not to −1.
                        yMaxPixels[i] = (int)( (plotDiagramData.yMaxArray[i]-topOfScreenAbsValue) / absRangePerPixel );
                        yMinPixels[i] = (int)( (plotDiagramData.yMinArray[i]-topOfScreenAbsValue) / absRangePerPixel );
                    } 
                    
                    // way to apply heuristics to the data to make a nice picture-- if adjacent data is separated by more than 1 pixel, put a middle one
                    for ( int i=0; i<points; i++) {
                        int gap = -1;
                        int yMax = yMaxPixels[i];
                        int yMin = yMinPixels[i];
                        // The last column has no right neighbour, so gap stays −1 and nothing is
                        // extended.
                        if ( i<(points-1) ) {
                            // If the next column starts more than one pixel beyond this column's
                            // max, the max is stretched halfway toward it; e.g. yMax 10 and next
                            // min 16 give gap 6 and yMax 13.
                            gap = yMinPixels[i+1]-yMax;
                                if ( gap > 1) {                                    
                                    yMax = yMax + (gap/2);
                                }
                                else {
                                    // Otherwise the same is tried in the other direction, pulling
                                    // this min halfway toward the next column's max.
                                    gap = yMin - yMaxPixels[i+1];
                                    if ( gap > 1) {                                    
                                        yMin = yMin - (gap/2);
                                    }
                                } 
                        }
                        
                        // never draw on the same pixels as previous point and always draw 1 pixel (or more)
                        yMaxPixels[i] = (yMax > previousDrawableTopY) ? yMax : previousDrawableTopY;
                        yMinPixels[i] = (yMin < previousDrawableBottomY) ? yMin : previousDrawableBottomY;
                        // The next column's max is forced to at least yMin−1 and its min to at
                        // most yMax+1; e.g. a column spanning rows 20–30 followed by raw 5–8
                        // becomes 5–19, so the trace stays connected.
                        previousDrawableTopY = yMin-1;
                        previousDrawableBottomY = yMax+1;
                    }

                    // draw the individual vertical lines
                    for ( int i=0; i<points; i++) {
                        // For decimated data xPixel[i] equals i, so column i is drawn at x = i.
                        g2d.drawLine( plotDiagramData.xPixel[i], yMaxPixels[i], plotDiagramData.xPixel[i], yMinPixels[i]);
                    }
                }
                else {
                    // Non-decimated data is drawn as one polyline through xPixel and the mapped
                    // rows; xPixel must have at least points entries.
                    int [] yPixels = new int[points];
                    
                    // fill the array with ypixels corresponding to the yvalues
                    for ( int i=0; i<points; i++) {
                        yPixels[i] = (int)( (yArray[i]-topOfScreenAbsValue) / absRangePerPixel );
                    } 
                    // draw the x,ypixel polyline
                    g2d.drawPolyline(plotDiagramData.xPixel, yPixels, points);
                }                        
            }            
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }
    }    
    
    /**
     * Bars from a baseline value in data units; the baseline goes through the same mapping as the
     * data, e.g. baseline 2500 with top value 2500 gives row 0.
     */
    private void drawBarGraph( Graphics2D g2d, int baseline ) {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                int points = plotDiagramData.xLength;
                int [] yArray = plotDiagramData.yArray;
                double totalWindowAbsRange = plotDiagramData.maxValue - plotDiagramData.minValue;  //e.g. 0-10000
                double totalPixelRange = plotDiagramData.maxY - plotDiagramData.minY; //e.g. 249
                double screenAbsRange = totalWindowAbsRange / plotDiagramData.yMultFactor;  // e.g 500
                double absRangePerPixel = screenAbsRange / totalPixelRange; // e.g. 2
                double topOfScreenAbsValue = plotDiagramData.minValue + plotDiagramData.yAbsFraction * totalWindowAbsRange; //e.g. 2500
                int baselinePixel = (int) ( (baseline-topOfScreenAbsValue) / absRangePerPixel); 
                if ( plotDiagramData.isDecimated ) {
                    int [] yMaxPixels = new int[points];
                    int [] yMinPixels = new int[points];
                    
                    // For decimated data each column's segment is widened to include the baseline:
                    // max is raised to at least baselinePixel and min lowered to at most it.
                    for ( int i=0; i<points; i++) {
                        yMaxPixels[i] = (int)((plotDiagramData.yMaxArray[i]-topOfScreenAbsValue) / absRangePerPixel );
                        yMaxPixels[i] = Math.max( yMaxPixels[i], baselinePixel);
                        yMinPixels[i] = (int)((plotDiagramData.yMinArray[i]-topOfScreenAbsValue) / absRangePerPixel );
                        yMinPixels[i] = Math.min( yMinPixels[i], baselinePixel);
                        // A column whose segment has collapsed to the baseline alone is skipped,
                        // so flat stretches draw no dots.
                        if ( yMaxPixels[i] != yMinPixels[i])
                        { 
                            g2d.drawLine( plotDiagramData.xPixel[i], yMaxPixels[i], plotDiagramData.xPixel[i], yMinPixels[i]);
                        }
                    } 
                }
                else //not decimated
                {
                    // Each point gets a bar one point-spacing wide centered on it; e.g. maxX 499,
                    // minX 0 and 100 points give dx ≈ 5.04.
                    double dx = (double)(plotDiagramData.maxX - plotDiagramData.minX) / (points-1);
                    double cy = dx/2;
                    // The first bar starts half a spacing left of 0: round(−2.52) = −3 to
                    // round(2.52) = 3, the next from 3 to round(7.56) = 8, so bars tile without
                    // gaps.
                    int lastXPixel = (int)Math.round(-cy);  
                    int yPixel = 0;
                    int newXPixel = 0;
                    int barHeight = 0;
                    for ( int i=0; i<points; i++) {
                        newXPixel = (int)Math.round(cy);  //horizontal line Pixel
                        yPixel = baselinePixel;  //vertical baseline on y axis             
                        // Signed height in rows relative to the baseline; zero-height bars are
                        // skipped.
                        barHeight = (int)((plotDiagramData.yArray[i]-topOfScreenAbsValue) / absRangePerPixel) - yPixel; //this is actually just a bar height
                        if ( barHeight != 0 ) {
                            //a bar below the baseline is drawn from its lower end
                            if ( barHeight < 0 ) {
                                barHeight *= (-1);
                                yPixel -= barHeight;
                            }
                            // For a value row 30 and baseline row 50, the height −20 becomes 20
                            // starting at row 30, so the rectangle covers rows 30–50.
                            g2d.fillRect( lastXPixel, yPixel, newXPixel-lastXPixel, barHeight ) ;
                        }
                        lastXPixel = newXPixel;
                        cy += dx;
                    }
                }
                // Histograms get no baseline line because their baseline is the minimum value,
                // which ends up at the bottom edge after the flip.
                if (!getPlotData().getPlotType().equals("Histogram"))
                {
                    g2d.drawLine(plotDiagramData.minX, baselinePixel, plotDiagramData.maxX, baselinePixel);                    
                }
            }            
        }
        catch ( Exception e ) {
            e.printStackTrace();
        }        
    }
    
    //draws the histogram as a bar graph from the minimum value
    private void drawHistogram( Graphics2D g2d ) throws Exception {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                if (plotDiagramData.yArray.length > getSize().width)
                    throw new Exception(" PlotDiagramData.yArray Length is bigger than DRAWABLE_WIDTH");
                else {
                    int points = plotDiagramData.xLength;
                    if ( isnewDataSetByModel()) {
                        generateXPixelArray( plotDiagramData );
                        newDataSetByModel(false);
                    }
                    else
                        System.out.println("drawHistogram: !newDataSetByModel");
                    
                    g2d.setColor(Color.yellow);
                    // Using the minimum value as baseline makes every histogram bar grow up from
                    // the bottom of the plot.
                    drawBarGraph( g2d, plotDiagramData.minValue );
                }
            }            
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }       
    }
    
    //shows the averaging mode and the number of updates for spectrum-like plots
    private void drawPanelAnnotation( Graphics2D g2d ) {
        try {
            // Called after the flip, so the text is drawn upright.
            if ( null == getPlotData() ) {
                return;
            }
            
            synchronized( getPlotData() ) {
                PlotDiagramData p = getPlotData().getPlotAlgorithm().getPlotDiagramData();
                // Only spectrum and transfer function plots show the averaging annotation;
                // "Normal" mode shows nothing.
                if ( aPlotData.getPlotType().equals("Spectrum") || aPlotData.getPlotType().equals("Transfer Function")) 
                {
                    String mode = p.PlotMode;
                    
                    if ( mode.equals("Normal") || mode.equals("Normal")) {
                        // don't do anything special 
                    }
                    else 
                    {
                        g2d.setColor(PlotsConstants.GRID_ANNOTATIONS_COLOR);
    
                        // Modes other than Average and Peak Hold show an empty mode label and just
                        // the update count.
                        String modeString = "";
                        if ( mode.equals("Average") || mode.equals("Average")) 
                        {
                            modeString = "Avg.";
                        }
                        else if ( mode.equals("Peak Hold"))
                        {
                            modeString = "Pk Hold";
                        }
                        // The count shown is the number of updates the algorithm has accumulated.
                        String numString = "N = " + String.valueOf(p.numUpdates);
                        
                        FontMetrics fm = g2d.getFontMetrics();
                        int lineHeight = fm.getAscent();
                        int modeStringLen = fm.stringWidth(modeString);
                        int numStringLen = fm.stringWidth(numString);
                
                        // Two lines under the top edge, spaced by the font ascent: mode at 1.25
                        // and count at 2.5 ascents.
                        int modeY = (int) (lineHeight * 1.25);  //room for border between lines
                        int numberY = (int) (lineHeight * 2.5);
                        // The mode label is centered over the count line, which ends 10 pixels
                        // from the right edge; e.g. width 500 with a 40-pixel count and 20-pixel
                        // label gives numberX 450 and modeX 460.
                        int modeX = getWidth() - 10 - ((modeStringLen + numStringLen) / 2);
                        int numberX = getWidth() - 10 - numStringLen;
                        
                        g2d.drawString( modeString, modeX, modeY );
                        g2d.drawString( numString, numberX, numberY );
                    }
                }
            }            
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }        
    }
    
    //draw selected cursors
    private void drawCursor(Graphics2D g2d) {
        try {
            double xValue = 0;
            double yValue = 0;
            // No cursors are drawn while the arrays are missing.
            if ( isDataNull() )
                return;
            
            final PlotData plotData = getPlotData();
            synchronized( plotData ) {
                PlotDiagramData plotDiagramData = plotData.getPlotAlgorithm().getPlotDiagramData();
                String plotType = plotData.getPlotType();
                // Pro bathtub plots need at least two points before cursors can be placed.
                if ( plotType.equals("Bathtub") && JIT3App.getApplication().isPro()) {
                    if ( isArraysSizeLess() )
                        return;
                }
                
                // An empty data set draws no cursors.
                if ( 1 > plotDiagramData.xLength )
                    return;
                
                if ( getCursorType().equals("VERTICAL_CURSORS")) {

                    int Vx1_D_y = 0;
                    int Vx2_D_y = 0;
    
                    plotData.getPlotAlgorithm();

                    //draw first vertical cursor
                    g2d.setColor(PlotsConstants.FIRST_CURSOR_COLOR);
                    // Vertical cursors span from minY to maxY on the unflipped overlay, each with
                    // a red cross on the trace.
                    g2d.drawLine(Vx1.getX(), plotDiagramData.minY, Vx1.getX(), plotDiagramData.maxY);
                    Vx1_D_y = Vx1.getY();
                    // The cursor's y is counted from the bottom, so it is converted to a row as
                    // maxY − y.
                    drawCross(g2d, Vx1.getX(), plotDiagramData.maxY - Vx1_D_y );
                    
                    //draw second vertical cursor
                    g2d.setColor(PlotsConstants.SECOND_CURSOR_COLOR);
                    g2d.drawLine(Vx2.getX(), plotDiagramData.minY, Vx2.getX(), plotDiagramData.maxY);
                    Vx2_D_y = Vx2.getY();
                    drawCross(g2d, Vx2.getX(), plotDiagramData.maxY - Vx2_D_y );

                    //populating the cursor panel
                    CursorValuePanel cursorValuePanel = aPlotFrame.getPublicCursorValuePanel();
                    // Readout row 0 gets the two x values and row 1 the two trace values at those
                    // x positions.
                    cursorValuePanel.setCursorValue(0, Vx1.getXValue(), Vx2.getXValue() );                     
                    double y1 = Vx1.getYValue();
                    double y2 = Vx2.getYValue();
                    //round y values for histograms with a linear vertical scale
                    if ( plotType.equals("Histogram") && ((HistogramPlot)getPlotData().getPlotAlgorithm()).getVerticalScalar().equals("Linear")) {
                        y1 = Math.round( y1 );
                        y2 = Math.round( y2 );
                    }
                    // For a histogram with a linear vertical scale, counts are shown as whole
                    // numbers, e.g. 41.6 shows as 42.
                    cursorValuePanel.setCursorValue(1, y1, y2 );                    
                } 
                else if ( getCursorType().equals("HORIZONTAL_CURSORS")) {
                    double iValue = 0;
                    
                    //draw first horizontal cursor
                    g2d.setColor(PlotsConstants.FIRST_CURSOR_COLOR);
                    // Horizontal cursors span the full width at their row.
                    g2d.drawLine(0, Hy1.getY(), plotDiagramData.maxX, Hy1.getY());
                    double totalVertAbsRange = plotDiagramData.vMaxAnno-plotDiagramData.vMinAnno;
                    double yFractionPixels1 = (double)(plotDiagramData.maxY - Hy1.getY())/(double)(plotDiagramData.maxY - plotDiagramData.minY); 
                    double yValue1 = plotDiagramData.vMinAnno + yFractionPixels1 * totalVertAbsRange;
                    
                    //draw second horizontal cursor
                    g2d.setColor(PlotsConstants.SECOND_CURSOR_COLOR);
                    g2d.drawLine(0, Hy2.getY(), plotDiagramData.maxX, Hy2.getY());
                    double yFractionPixels2 = (double)(plotDiagramData.maxY - Hy2.getY())/(double)(plotDiagramData.maxY - plotDiagramData.minY); 
                    double yValue2 = plotDiagramData.vMinAnno + yFractionPixels2 * totalVertAbsRange;
                    
                    // The readout row 0 shows the values held by the horizontal cursor objects.
                    aPlotFrame.getPublicCursorValuePanel().setCursorValue(0, Hy1.getYValue(), Hy2.getYValue() );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //converts cursor pixel positions to percentages of the image size
    private void percentage( double[] cursorData, int imageSize ) {
        // Equivalent to position × 100 / size; e.g. pixel 125 in a 500-pixel panel gives 25, and
        // pixel 0 gives 100/∞ = 0.
        cursorData[0] = 100.0 / ((imageSize*1.0) / cursorData[0]);
        cursorData[1] = 100.0 / ((imageSize*1.0) / cursorData[1]);
    }
    
    /**
     * Shares this plot's cursor positions with the plot algorithm as percentages of the panel
     * size, so another plot can place its cursors at the same relative spot.
     */
    private void syncCursors() {
        try {
            if (isDataNull()) {
                return;
            }

            double[] cursorData = new double[2];
            synchronized (aPlotData) {
                Plot plot = aPlotData.getPlotAlgorithm();
                if ( getCursorType().equals("VERTICAL_CURSORS")) {
                    // Vertical cursors are measured from the left edge.
                    cursorData[0] = Vx1.getX();
                    cursorData[1] = Vx2.getX();
                    percentage(cursorData, getSize().width);
                    plot.syncCursors(cursorData[0], cursorData[1], true);
                } 
                else {
                    if ( getCursorType().equals("HORIZONTAL_CURSORS"))  {
                        // Horizontal cursors are converted to height above the bottom; e.g. height
                        // 250 and Hy1 at row 49 give 200, which becomes 80%.
                        cursorData[0] = getSize().height - 1 - Hy1.getY();
                        cursorData[1] = getSize().height - 1 - Hy2.getY();
                        percentage(cursorData, getSize().height);
                        // The boolean tells the algorithm whether the values are horizontal (true)
                        // or vertical (false) positions.
                        plot.syncCursors(cursorData[0], cursorData[1], false);
                    }
                }
            }
        } catch (  NullPointerException npe ) {
            npe.printStackTrace();
        }
    }

    /**
     * Delegates zoom syncing to the plot algorithm under the plot data lock; does nothing while
     * the arrays are missing.
     */
    private void syncZoom() {
        if ( isDataNull() ) {
            return;
        }
        
        try {
            synchronized (aPlotData) {
                aPlotData.getPlotAlgorithm().syncZoom();
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".syncZoom:");
            handleException(e);
        }
    }

    // if horizontal cursors are used and peak values are not on screen, they may be snapped to max/min values
    public void snapToMinMax() {
        try {
            // Cleared first because keepInsideTheBoundaries only ever sets them.
            cursorTooHigh = false;
            cursorTooLow = false;
                // Histograms are searched in the rendered pixels; other plots use the recorded
                // indices of the maximum and minimum.
                if (getPlotData().getPlotType().equals("Histogram")) {
                // Zoom mode with no drag in progress makes writeToBigBuffer draw no overlay, so
                // only trace, grid and background are scanned.
                isCursorsORZoom = false;
                        // that is the only way we can get the array data printed to the screen for calculations
                writeToBigBuffer();  
                // Scans the whole composite image; it sets Vx2/Hy2 from the top of the trace and
                // Vx1/Hy1 from the bottom.
                calculateMinMax(bigBuffer, 0, 0, getSize().width, getSize().height, this.getCursorType());
                // Cursor mode is switched back on unconditionally afterwards.
                isCursorsORZoom = true;
            } 
            else {
                synchronized ( getPlotData() ) {
                    PlotDiagramData plotDiagramData = getPlotData().getPlotAlgorithm().getPlotDiagramData();
                    int maxX = 0;
                    int maxY = 0;
                    int minX = 0;
                    int minY = 0;
                    // xMaxValue and xMinValue are point indices; on a linear axis pixel = index ×
                    // spacing, e.g. 100 points across 499 pixels and index 40 give round(40 ×
                    // 5.04) = 202.
                    if (plotDiagramData.horizontalIsLinear) {
                        // minX is not added here; the pixel is counted from 0.
                        double unitx = (double) (plotDiagramData.maxX - plotDiagramData.minX) / (double) (plotDiagramData.xArray.length - 1);
                        maxX = (int) Math.round(plotDiagramData.xMaxValue * unitx);
                        minX = (int) Math.round(plotDiagramData.xMinValue * unitx);
            } 
            else {
                        // On other axes the pixel is looked up in the xPixel table built by
                        // generateXPixelArray.
                        maxX = plotDiagramData.xPixel[plotDiagramData.xMaxValue];
                        minX = plotDiagramData.xPixel[plotDiagramData.xMinValue];
                    }
                    //find screen coords
                    if ( getCursorType().equals("VERTICAL_CURSORS") ) {
                        // Cursor 1 goes to the maximum and cursor 2 to the minimum.
                        Vx1.setX(maxX);
                        Vx1.setBias(1);
                        Vx2.setX(minX);
                        Vx2.setBias(2);
                        
                        // Clamped to 0..maxX and set through the setters so the readouts update; a
                        // clamp here also sets cursorTooLow or cursorTooHigh.
                        setVx1(keepInsideTheBoundaries(Vx1.getX(), plotDiagramData.maxX));
                        setVx2(keepInsideTheBoundaries(Vx2.getX(), plotDiagramData.maxX));
                    } 
                    else if ( getCursorType().equals("HORIZONTAL_CURSORS")) {
                        //project upper cursor 
                        int oldX = Vx1.getX();
                        // Vx1 is borrowed to read the trace height at the extreme's x, so its
                        // position and bias are saved and restored afterwards.
                        int oldBias = Vx1.getBias();
                        Vx1.setX(maxX);
                        Vx1.setBias(1);
                        // Vx1.getY counts from the bottom, so after clamping to 0..maxY it becomes
                        // a row as maxY − y.
                        maxY = plotDiagramData.maxY - this.keepInsideTheBoundaries(Vx1.getY(), plotDiagramData.maxY);
                        Hy1.setY(maxY);
                        // A clamped maximum is given the top annotation value instead of the trace
                        // value, since the trace leaves the visible range there.
                        if (this.cursorTooHigh) {
                            Hy1.setYValue(plotDiagramData.vMaxAnno);
                    } 
                    else {
                            Hy1.setYValue(Vx1.getYValue());  //load into vertical cursor for getting value
                        }
                        
                        //project lower cursor
                        Vx1.setX(minX);        
                        Vx1.setBias(2);
                        minY =  plotDiagramData.maxY - this.keepInsideTheBoundaries(Vx1.getY(), plotDiagramData.maxY);
                        Hy2.setY(minY);
                        if (this.cursorTooLow) {
                            Hy2.setYValue(plotDiagramData.vMinAnno);
                    } 
                    else {
                            Hy2.setYValue(Vx1.getYValue());  //load into vertical cursor for getting value
                        }                        
                        
                        //restore old values
                        Vx1.setX(oldX);
                        Vx1.setBias(oldBias);
                    }

                    // One message reports both, just one, or no offscreen extreme, based on the
                    // clamp flags.
                    if (cursorTooHigh && cursorTooLow) {
                        JOptionPane.showMessageDialog(this, "Maximum and minimum are offscreen");
                    } 
                    else if (cursorTooHigh) {
                        JOptionPane.showMessageDialog(this, "Maximum is offscreen");
                    } 
                    else {
                        if (cursorTooLow) {
                            JOptionPane.showMessageDialog(this, "Minimum is offscreen");
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".snapToMinMax:");
            handleException(e);
        }
    }

    /**
     * Red diagonal cross, 9 × 9 pixels, centered on (x, y); it leaves the colour set to red.
     */
    private void drawCross(Graphics2D g2d, int x, int y) {
        int x1 = x - 4;
        int x2 = x + 4;
        int y1 = y - 4;
        int y2 = y + 4;

        //draw to diagonal lines to form "red" cross
        g2d.setColor(Color.red);
        g2d.drawLine(x1, y1, x2, y2);
        g2d.drawLine(x1, y2, x2, y1);
    }
    
    /**
     * Cycle trend uses the same drawing path as the spectrum.
     */
    private void drawCycleTrend(Graphics2D g2d) throws Exception {
        try {
            synchronized( aPlotData ) {
                PlotDiagramData plotDiagramData = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                if (plotDiagramData.yArray.length > getSize().width)
                    throw new Exception(" PlotDiagramData.yArray Length is bigger than DRAWABLE_WIDTH");
                else {
                    int points = plotDiagramData.xLength;
                    if ( isnewDataSetByModel()) {
                        generateXPixelArray( plotDiagramData );
                        newDataSetByModel(false);
                    }
                    
                    //draw "thick as I can" polyline
                    g2d.setColor(Color.yellow);
                    drawScaledLine( g2d );
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }       
    }
    
    public String getCursorType() {
        return cursorType;
    }

    /**
     * Writes the model's new-data flag under both this panel's lock and the plot data lock;
     * failures are printed and the flag is left unchanged.
     */
    private synchronized void newDataSetByModel(boolean isNew) {
        try {
            PlotData plotData = getPlotData();
            synchronized (plotData) {
                PlotDiagramData plotDiagramData = plotData.getPlotAlgorithm().getPlotDiagramData();
                plotDiagramData.isNewDataSetByModel = isNew;
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".newDataSetByModel:");
            handleException(e);
        }
    }

    //move the cursors back to their default positions
    void repositionCursors() {
        // Sets positions directly, so the readout labels keep their old values until the cursors
        // are next reported.
        Vx1.setX(70);
        Vx2.setX(100);
        Hy1.setY(70);
        Hy2.setY(150);
    }

    /**
     * Also true whenever the background needs rebuilding, so x pixels are regenerated after a
     * resize; if reading the model flag fails, only the background state decides.
     */
    public synchronized boolean isnewDataSetByModel() {
        boolean isNew = false;
        try {
            PlotData plotData = getPlotData();
            synchronized (plotData) {
                PlotDiagramData plotDiagramData = plotData.getPlotAlgorithm().getPlotDiagramData();
                isNew = plotDiagramData.isNewDataSetByModel;
            }
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".isNewDataSetByModel:");
            handleException(e);
        }
        return isNew || isBackgroudImageChanged();
    }

    //clamps the value into [0, max] and records which bound was hit
    private int keepInsideTheBoundaries( int val, int max) {
        // Clamps into 0..max, e.g. −5 → 0 with cursorTooLow and max+3 → max with cursorTooHigh;
        // values inside the range leave both flags as they were.
        if (val < 0) {
            val = 0;
            cursorTooLow = true;
        } else if (val > max) {
            val = max;
            cursorTooHigh = true;
        }

        return val;
    }

    /**
     * Finds trace extremes in a rendered image by exact colour match: the first yellow pixel from
     * the top and the first black pixel from the bottom.
     */
    private void calculateMinMax(Image img, int x, int y, int w, int h, String cursorType) {
        // Pixels are stored row by row, so pixel (i, j) is at index j × w + i.
        int[] pixelArray = new int[w * h];
        PixelGrabber pg = new PixelGrabber(img, x, y, w, h, pixelArray, 0, w);
        try {
            // Blocks until the pixels are copied; an interruption or aborted grab leaves the
            // cursors unchanged.
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            return;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return;
        }

        // Exact ARGB equality, so only pixels exactly yellow (trace) or exactly black (background)
        // count.
        int penColor = Color.yellow.getRGB();
        int backgroundColor = Color.black.getRGB();
        int offset;

        //determine cursor1
        boolean broke = false;
        // The first yellow pixel found scanning down from the top row is the highest point of the
        // trace.
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                offset = (j * w) + i;
                if (pixelArray[offset] == penColor) {
                    if (this.getCursorType().equals("HORIZONTAL_CURSORS")) {
                        setHy2(j);
                    } 
                    else {
                        // Vertical cursors go to the middle of the yellow run in that row; e.g. a
                        // run from x 120 to 124 gives (120 + 124)/2 = 122.
                        int iTemp = 1;
                        while (((i + iTemp) < w) && (pixelArray[(j * w) + i + iTemp] == penColor)) {
                            iTemp++;
                        }
                        setVx2((i + (i + iTemp - 1)) / 2);
                    }
                    // A trace already touching row 0 means the true maximum is above the visible
                    // area.
                    if (j == 0) {
                        if (SwingUtilities.isEventDispatchThread())
                            JOptionPane.showMessageDialog(this, "Maximum out of screen");
                    }
                    broke = true;
                    break;
                }
            }
            if (broke) {
                break;
            }
        }

        //determine cursor2
        broke = false;
        // The second scan goes up from the bottom row and stops at the first row containing a
        // black background pixel.
        for (int j = h - 1; j >= 0; j--) {
            for (int i = 0; i < w; i++) {
                offset = (j * w) + i;
                // Grid dots, border and bar pixels are not black, so rows filled by them are
                // passed over.
                if (pixelArray[offset] == backgroundColor) {
                    if (this.getCursorType().equals("HORIZONTAL_CURSORS")) {
                        // Set one row below the row found.
                        setHy1(j + 1);
                    } 
                    else {
                        int iTemp;
                        // Middle of the black run, computed the same way as for the yellow run.
                        for (iTemp = 1; ((i + iTemp) < w) && (pixelArray[(j * w) + i + iTemp] == backgroundColor); iTemp++);
                        setVx1(((i + (i + iTemp - 1)) / 2));
                    }
                    broke = true;
                    break;
                }
            }
            if (broke) {
                break;
            }
        }
    }
    
    //true when the plot data, its diagram data or its x or y array is missing
    boolean isDataNull() {
        // Starts true; a null aPlotData makes the synchronized block throw, which is caught and
        // leaves the result true.
        boolean result = true;
        
        try {
            // Only reaching the assignment below with both arrays present yields false.
            synchronized ( aPlotData ) {
                PlotDiagramData p = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                double [] xArray = p.xArray;
                int [] yArray = p.yArray;
                result = false;
                if (xArray == null || yArray == null) {
                    result = true;
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
            result = true;
        }

        return result;
    }
        
    /**
     * Does nothing while data is missing; fewer than two points disables the cursor buttons.
     */
    void enableDisableCursorButtons() {
        if ( isDataNull() ) {
            return;
        }
        if (isArraysSizeLess()) {
            aPlotFrame.getToolsPanel().setEnableCursorButtons(false);
        } 
        else if ( !UIPlotsController.isInSequencingMode() ){
            // Buttons are re-enabled only outside sequencing mode.
            aPlotFrame.getToolsPanel().setEnableCursorButtons(true);
        }
    }

    //true when the arrays are missing or have fewer than two elements
    private boolean isArraysSizeLess() {
        // Stays true when the diagram data or either array is missing.
        boolean result = true;
        
        try {
            synchronized ( aPlotData ) {
                PlotDiagramData p = aPlotData.getPlotAlgorithm().getPlotDiagramData();
                // Both arrays need at least two elements for cursors to make sense.
                if (( null != p ) && ((null != p.xArray) && (null != p.yArray))) {
                    int xArrayLength = p.xArray.length;
                    int yArrayLength = p.yArray.length;
                    
                    if (xArrayLength < 2 || yArrayLength < 2) {
                        result = true;
                    }
                    else {
                        result = false;
                    }
                }  
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
            result = true;
        }

        return result;
    }
    
    /**
     * Shows the zoom-limit dialog for the current zoom direction, then clears the limit flag and
     * repaints with the old image kept.
     */
    private synchronized void displayMessageBox() {
        final String m;
        if (isZoomInward()) {
            m = ("Zoom In Limit Reached");
        } else {
            m = ("Zoom Out Limit Reached");
        }

        // When called from paint this is already the event thread, so the modal dialog blocks
        // right here.
        if (SwingUtilities.isEventDispatchThread()) {
            JOptionPane.showMessageDialog(this, m, "Zoom Limit Reached", JOptionPane.INFORMATION_MESSAGE);
        } 
        else {
            Runnable r = new Runnable() {

                public void run() {
                    JOptionPane.showMessageDialog(PlotAreaPanel.this, m, "Zoom Limit Reached", JOptionPane.INFORMATION_MESSAGE);
                }
            };

            java.lang.Thread.yield();
            try {
                // From another thread the call waits until the dialog is closed; failures are
                // printed and the cleanup below still runs.
                SwingUtilities.invokeAndWait(r);
            } 
            catch (InvocationTargetException itex) {
                System.out.println(getClass().getName() + ".confirmS.......:");
                itex.printStackTrace();
            } 
            catch (InterruptedException iex) {
                System.out.println(getClass().getName() + ".confir..........");
                iex.printStackTrace();
            }

            java.lang.Thread.yield();
        }

        //reset zoomLimitReached to false
        if ( null != aPlotData ) {
            // Clearing the limit lets the next paint continue normally.
            synchronized ( aPlotData ) {
                aPlotData.getPlotAlgorithm().getPlotDiagramData().zoomLimitReached = false;
            }
        }
        
        // Re-arms the dialog for the next time the limit is reached.
        isZoomReachedMessageBoxShowing = true;
        
        // Both flags are cleared so the repaint reuses the existing background instead of
        // redrawing the rejected zoom.
        newDataSetByModel(false);
        setBackgroundImageChanged(false);
        repaint();
    }

    /**
     * Renders the whole plot frame off screen, adds a logo below the plot rectangle, crops to that
     * rectangle and writes the result with a Jimi writer created from the file name; returns true
     * only if nothing threw.
     */
    public boolean exportImage(String fileName) {
        boolean val = false;
        try {
            //getPlotFrameCoordinates
            Rectangle rect = aPlotFrame.getPlotFrameCoordinates();
            int x = (int) rect.getX();
            int y = (int) rect.getY();
            int w = (int) rect.getWidth();
            int h = (int) rect.getHeight();

            // Crop rectangle in frame coordinates, as reported by the frame.
            CropImageFilter filter = new CropImageFilter(x, y, w, h);
            Container source = aPlotFrame;
            // The frame is painted into an image of its own full size, so the crop has frame
            // content to cut from.
            Image img = source.createImage(source.getWidth(), source.getHeight());
            Graphics g = img.getGraphics();
            
            g.setClip(0, 0, source.getWidth(), source.getHeight());
            // Paints the frame and its children directly into the off-screen image.
            source.paint(g);
            
            //add tek logo
            MediaTracker tracker = new MediaTracker(source);
            // The logo resource depends on the display type reported by ScopeInfo.
            Image image;
            
            if ( ScopeInfo.getScopeInfo().isXVGADisplay()) {
                image  = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/tek_logo_15x7_Xga.gif"));
            }
            else {
                image  = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/tek_logo_15x7.gif"));
            }
            tracker.addImage(image,0);
            try {
                // Waits for the logo to load before drawing it; an interruption is ignored and the
                // export continues.
                tracker.waitForAll();
            } 
            catch (InterruptedException e) {
            }
                        
            if ( ScopeInfo.getScopeInfo().isXVGADisplay()) {
                // Logo offsets differ per display type; the y is measured from the plot height,
                // not from the crop rectangle's y.
                g.drawImage(image, 6, (int)rect.getHeight() + 60, source);
            }
            else {
                g.drawImage(image, 5, (int)rect.getHeight() + 53, source);
            }

            // Applies the crop lazily; the pixels are produced when the writer pulls them.
            FilteredImageSource src = new FilteredImageSource(img.getSource(), filter);
            
            // The writer is created from the file name alone.
            JimiWriter jpegWriter = Jimi.createJimiWriter(fileName);
            jpegWriter.setSource(src);
            jpegWriter.putImage(fileName);
            
            // Reached only if the write finished without throwing.
            val = true;
        }
        catch ( Throwable t ) {
            System.out.println( getClass().getName() + ".exportImage: " + t.getMessage() );
            t.printStackTrace();
        }
        
        return val;        
    }   
    
    //Create the x pixel position for each element of xArray
    private void generateXPixelArray( PlotDiagramData plotDiagramData ) {
        try {
            synchronized( plotDiagramData ) {
                // A new xPixel array is allocated each time and sized to xArray.
                int arrayLength = plotDiagramData.xArray.length;
                plotDiagramData.xPixel = new int[arrayLength];
                int [] pixelArray = plotDiagramData.xPixel;
    
                // Decimated data has one point per pixel column, so point i sits at x = i.
                if ( plotDiagramData.isDecimated ) {
                    for ( int i=0; i<arrayLength; i++) {
                        pixelArray[i] = i;
                    }
                }
                else if (plotDiagramData.horizontalIsLinear) {   
                    // Linear axis: points spread evenly from 0; e.g. 84 points over 249 pixels
                    // give 3 pixels each, so point i is at round(3i).
                    double totalPixelRange = plotDiagramData.maxX - plotDiagramData.minX;  //e.g. 249-0=249 pixels
                    double pixelsPerDataPoint = totalPixelRange / (arrayLength-1);
                    for ( int i=0; i<arrayLength; i++) {
                        pixelArray[i] = (int)Math.round( i * pixelsPerDataPoint );  //x pixel value for each data point
                    }
                }
                else {  //horizontal axis is logarithmic
                    // Log axis: the full range in decades from hMinFull to hMaxFull; e.g. 10 to
                    // 10^6 gives logMin 1, logMax 6, range 5.
                    double logMax = lnToLog10 * Math.log(plotDiagramData.hMaxFull);
                    double logMin = lnToLog10 * Math.log(plotDiagramData.hMinFull);
                    double logRange = logMax - logMin;                
                    // The visible window starts at xAbsFraction of the log range and covers
                    // 1/xMultFactor of it; with 0.2 and 2, arg1 = 2 and arg2 = 4.5, i.e. 100 to
                    // about 31623.
                    double arg1 = logMin + (logRange * (plotDiagramData.xAbsFraction));
                    double arg2 = logMin + (logRange * (plotDiagramData.xAbsFraction + (1.0 / plotDiagramData.xMultFactor)));
                    double realMinValue = Math.pow( 10, arg1);
                    double realMaxValue = Math.pow( 10, arg2 );
                    // Points are taken as evenly spaced in linear x across the visible window,
                    // then placed by their logarithm.
                    double unitx = (realMaxValue - realMinValue) / (double)( arrayLength - 1);
                    double tempx = realMinValue;
                    double lnMinValue = Math.log(realMinValue);
                    double lnMaxValue = Math.log(realMaxValue);
                    //pixels per unit of ln(x) over the visible range
                    double pixelsPerLogBratUnit = (plotDiagramData.maxX - plotDiagramData.minX) / (lnMaxValue-lnMinValue);
                    for ( int i=0; i<arrayLength; i++) {
                        // Point i lands at minX plus its ln distance from the window start times
                        // pixels per ln unit, so the first point is at minX and the last at about
                        // maxX.
                        pixelArray[i] = plotDiagramData.minX + (int)Math.round(pixelsPerLogBratUnit * (Math.log(tempx)-lnMinValue));
                        tempx += unitx;
                    }
                }
            }
        }
        catch ( NullPointerException npe ) {
            npe.printStackTrace();
        }
    }

    public int getVx1() {
        return this.Vx1.getX();
    }

    /**
     * Updates the readout only when vertical cursors are active; the label gets the requested
     * value before the cursor applies it.
     */
    public void setVx1(int Vx1) {
        try {
            // Comparing from the literal side avoids a NullPointerException if cursorType were
            // null.
            if ( "VERTICAL_CURSORS".equals(this.getCursorType())) {
                aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().setValue( Vx1 );
            }
            // The cursor object is moved whether or not the readout was updated.
            this.Vx1.setX( Vx1 );
        }
        catch( Exception e ) {
            handleException(e);
        }
    }

    public int getVx2() {
        return this.Vx2.getX();
    }

    public void setVx2(int Vx2) {
        try {
            if ( "VERTICAL_CURSORS".equals(this.getCursorType())) {
                aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel().setValue( Vx2);
            }
            this.Vx2.setX( Vx2 );
        }
        catch( Exception e ) {
            handleException(e);
        }
    }

    public int getHy1() {
        return this.Hy1.getY();
    }

    public void setHy1(int hy1) {
        try {
            if ( "HORIZONTAL_CURSORS".equals(this.getCursorType())) {
                aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().setValue( hy1 );
            }
            this.Hy1.setY( hy1 );
        }
        catch( Exception e ) {
            handleException(e);
        }        
    }

    public int getHy2() {
        return this.Hy2.getY();
    }

    public void setHy2(int hy2) {
        try {
            if ( "HORIZONTAL_CURSORS".equals(this.getCursorType())) {
                aPlotFrame.getPublicCursorValuePanel().getPosition2CursorLabel().setValue( hy2 );
            }
            this.Hy2.setY( hy2 );
        }
        catch( Exception e ) {
            handleException(e);
        }
    }

    public int getVx1_OR_vx2() {
        return vx1_OR_vx2;
    }

    /**
     * Values other than the three constants are stored as NEITHER_CURSOR; the first readout is
     * activated in every case.
     */
    public void setVx1_OR_vx2(int vx1_OR_vx2) {
        if ((NEITHER_CURSOR == vx1_OR_vx2)
                || (CURSOR_ONE == vx1_OR_vx2)
                || (CURSOR_TWO == vx1_OR_vx2)) {
            this.vx1_OR_vx2 = vx1_OR_vx2;
        } else {
            this.vx1_OR_vx2 = NEITHER_CURSOR;
        }
        
        try {            
            // Activating the readout does not depend on which cursor was selected.
            aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().activate();
        }
        catch( Exception e ) {
            handleException(e);
        }              
    }

    public int getHy1_OR_hy2() {
        return hy1_OR_hy2;
    }

    /**
     * Same validation and readout activation as setVx1_OR_vx2, for the horizontal pair.
     */
    public void setHy1_OR_hy2(int hy1_OR_hy2) {
        if ((NEITHER_CURSOR == hy1_OR_hy2)
                || (CURSOR_ONE == hy1_OR_hy2)
                || (CURSOR_TWO == hy1_OR_hy2)) {
            this.hy1_OR_hy2 = hy1_OR_hy2;
        } 
        else {
            
            this.hy1_OR_hy2 = NEITHER_CURSOR;
        }
        try {            
            aPlotFrame.getPublicCursorValuePanel().getPosition1CursorLabel().activate();
        }
        catch( Exception e ) {
            handleException(e);
        }              
    }
    
    /**
     * Fetched from the frame once and reused; a different panel installed in the frame later would
     * not be picked up here.
     */
    private CursorValuePanel getCursorValuePanel() { 
        if ( null == cursorValuePanel ) {
            cursorValuePanel = aPlotFrame.getPublicCursorValuePanel();
        }
        return cursorValuePanel;
    }
}
