/*
 * Keeps exactly four plot windows, indexed 0 to 3 and named "Javaplot1" to "Javaplot4", and drives
 * them from property-change events. The single instance is built lazily by getUIPlotsController;
 * its constructor creates the frames and subscribes to the plot controller, measurement, plot
 * selector dialog and sequencer, while initializePropertyChanges must be called separately to
 * receive the application-iconified event. propertyChange moves every event onto the Swing event
 * thread, where processPropertyEvent dispatches on the property name to add, show, repaint,
 * remove, clear, reposition or minimize frames. The static frame array, the static sequencing flag
 * and the per-instance results-ready flag are the state shared across these handlers.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.master.PhxJIT3Creator;
import tek.apps.dso.jit3.phxui.master.PhxJit3Main;
import tek.apps.dso.jit3.plots.PlotController;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.swing.util.JIT3AppControlPanel;

public class UIPlotsController implements PropertyChangeListener {
    /**
     * Index i holds the frame for destination "Javaplot" followed by i+1; the array is replaced
     * when the constructor runs.
     */
    private static PlotFrame[] aPlotFrames = new PlotFrame[4];

    private static UIPlotsController aController = null;

    /**
     * True between the sequencer's "Sequencing" and "Ready" states; static so isInSequencingMode
     * can be asked without an instance, and used to keep controllers disabled when plots arrive
     * mid-run.
     */
    private static boolean sequencingMode = false;

    /**
     * Set by "plotResults" and cleared by "resetAll"; viewSelector reads it to decide whether a
     * hidden frame may be opened.
     */
    private boolean isResultReady = false;

    /**
     * Private so that the instance, and with it the listener registrations, is only created
     * through getUIPlotsController.
     */
    private UIPlotsController() {
        initializeAllPlotFrames();
    }

    /**
     * Binds the data to the frame named by its destination, marks the frame non-empty, resets
     * cursors and tool buttons, sets an icon by plot type and returns the frame to location 0. A
     * destination outside Javaplot1 to Javaplot4 yields a null frame, so the resulting
     * NullPointerException is printed and nothing is changed.
     */
    private void addPlot(PlotData aPlot) {
        try {
            // Locks the same object that processPropertyEvent already holds; the lock is
            // reentrant, and other handlers lock the PlotData before touching it.
            synchronized (aPlot) {
                PlotFrame pf = getPlotFrame(aPlot.getDestination());
                pf.setPlotData(aPlot);
                pf.setPlotUpdate(true);
                pf.isPlotsEmty = false;
                pf.getPlotAreaPanel().repositionCursors();
                pf.getToolsPanel().resetButtonsState();
                ImageIcon plot_icon = null;
                // The plot type must match one of these strings exactly, including case; anything
                // else falls through to the generic icon.
                if (aPlot.getPlotType()
                        .equals("Histogram")) {
                    // Histogram Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_hs.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Time Trend")) {
                    // Time Trend Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_tt.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Cycle Trend")) {
                    // Cycle Trend Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_ct.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Spectrum")) {
                    // Spectrum Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_sp.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Bathtub")) {
                    // Bathtub Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_bt.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Phase Noise")) {
                    // Phase Noise Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_ph.gif"));
                } else if (aPlot.getPlotType().equals(
                        "Transfer Function")) {
                    // Transfer Function Plot ...
                    plot_icon =
                            new ImageIcon(getClass()
                                    .getResource("/J3_tf.gif"));
                } else {
                    plot_icon =
                            new ImageIcon(getClass().getResource(
                                    "/J3_icon_XGA.gif"));
                }
                pf.setIconImage(plot_icon.getImage());

                // Reset the plot location.
                pf.setPlotLocation(0);
            }
        }

        catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Only frames that hold data are touched; callers pass the sequencing flag so controllers stay
     * locked while the sequencer runs.
     */
    private void disablePlotControllers(boolean disable) {
        for (int i = 0; i < 4; i++) {
            if (getPlotFrame(i).getPlotData() != null)
                getPlotFrame(i).disableAllPlotControllers(disable);
        }
    }

    /**
     * For every frame, zeroes both cursor rows; for frames holding data, it also marks them empty
     * and drops the diagram arrays under the data lock, then repaints.
     */
    private void emtyAllPlots() { // called from propertyChange()
        try {
            PlotData aData = null;
            CursorValuePanel cvp = null;
            PlotDiagramData pdd = null;
            for (int i = 0; i < 4; i++) {
                aData = getPlotFrame(i).getPlotData();
                cvp = getPlotFrame(i).getPublicCursorValuePanel();
                cvp.setCursorValue(PlotsConstants.CURSOR_POSITION, 0, 0); // Reset the cursor position.
                cvp.setCursorValue(PlotsConstants.CURSOR_VALUE, 0, 0); // Reset the cursor Value.
                if (aData != null) {
                    synchronized (aData) {
                        getPlotFrame(i).isPlotsEmty = true;
                        pdd = (aData.getPlotAlgorithm()).getPlotDiagramData();
                        // Nulling both arrays and setting xLength to 0 leaves the diagram with no
                        // points, so the repaint that follows draws an empty plot.
                        pdd.yArray = null;
                        pdd.xArray = null;
                        pdd.xLength = 0;
                        getPlotFrame(i).getPlotAreaPanel()
                                .resetAndRepaint();
                    }
                }
            }
        }

        catch (NullPointerException npe) {
            System.out
                    .println(this.getClass().getName() + ".emtyAllPlots: ");
            npe.printStackTrace();
        }
    }

    /**
     * Enables or disables the cursor buttons of every plot that has data.
     */
    private void enableDisableCursorButtons() {
        for (int i = 0; i < 4; i++) {
            if (getPlotFrame(i).getPlotData() != null)
                getPlotFrame(i).getPlotAreaPanel().enableDisableCursorButtons();
        }
    }

    /**
     * Valid indices are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    public PlotFrame getPlotFrame(int x) {
        return aPlotFrames[x];
    }

    /**
     * Returns null for any name other than the four destinations; a null name throws
     * NullPointerException.
     */
    private PlotFrame getPlotFrame(String plotDestination) {
        PlotFrame frame = null;
        if (plotDestination.equals("Javaplot1"))
            frame = getPlotFrame(0);
        else if (plotDestination.equals("Javaplot2"))
            frame = getPlotFrame(1);
        else if (plotDestination.equals("Javaplot3"))
            frame = getPlotFrame(2);
        else if (plotDestination.equals("Javaplot4"))
            frame = getPlotFrame(3);

        return frame;
    }

    /**
     * Inverse of the name lookup: 0 gives "Javaplot1", 3 gives "Javaplot4", any other index gives
     * null.
     */
    private String getPlotName(int location) {
        String name = null;
        if (location == 0)
            name = "Javaplot1";
        else if (location == 1)
            name = "Javaplot2";
        else if (location == 2)
            name = "Javaplot3";
        else if (location == 3)
            name = "Javaplot4";
        return name;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and the listeners are
     * registered once.
     */
    public synchronized static UIPlotsController getUIPlotsController() {
        if (aController == null)
            aController = new UIPlotsController();
        return aController;
    }

    private void initializeAllPlotFrames() {
        try {
            aPlotFrames = new PlotFrame[4];
            aPlotFrames[0] = new PlotFrame("Javaplot1");
            aPlotFrames[1] = new PlotFrame("Javaplot2");
            aPlotFrames[2] = new PlotFrame("Javaplot3");
            aPlotFrames[3] = new PlotFrame("Javaplot4");
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "addPlot", this);
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "plotInvert", this);
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "plotResults", this);
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "plotRepaint", this);
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "deletePlot", this);
            ((PlotController) JIT3App.getApplication()
                    .getPlotsSelectInterface()).addPropertyChangeListener(
                    "clearAllPlot", this);
            JIT3App.getApplication().getMeasurement()
                    .addPropertyChangeListener("resetAll", this);
            JIT3AppControlPanel.getPlotSelectorDialog()
                    .addPropertyChangeListener(PlotsConstants.VIEW_SELECTOR,
                            this);
            // Listen for sequencer state changes.
            JIT3App.getApplication().getSequencer()
                    .addPropertyChangeListener(this);
        } catch (Exception ex) {
            // A failure here is only printed, so the frames may exist while later subscriptions
            // were skipped.
            ex.printStackTrace();
        }
    }

    /**
     * Must be called for APP_ICONIFIED events to arrive; on that event the frames holding data are
     * minimized.
     */
    public void initializePropertyChanges(PhxJIT3Creator parent) {
        try {
            parent.addPropertyChangeListener(this);
        }

        catch (Exception error) {
            error.printStackTrace();
        }

    }

    public static boolean isInSequencingMode() {
        return sequencingMode;
    }

    /**
     * Events can come from other threads; off the event thread the work is queued with
     * invokeLater, so frame and Swing calls always run on the event thread. Null events are
     * ignored.
     */
    public void propertyChange(PropertyChangeEvent event) {
        try {
            if (null != event) {
                // A final copy is needed so the anonymous Runnable can capture the event.
                final PropertyChangeEvent thisEvt = event;
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    Thread.yield();
                }
            }
        }

        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent event) {
        String property = event.getPropertyName();
        PlotData pData = null;
        if (property.equals("addPlot")) {
            // A null value skips adding, but controllers are still set from the sequencing flag.
            pData = (PlotData) event.getNewValue(); // Need to check null object.
            if (null != pData) {
                try {
                    synchronized (pData) {
                        addPlot(pData);
                    }
                } catch (Exception outerEx) {
                    outerEx.printStackTrace();
                }
            }
            disablePlotControllers(isInSequencingMode());
        } else if (property.equals("plotInvert")) {
            String plotName = (String) event.getNewValue();
            // The value must contain "Javaplot"; nine characters are taken from there, e.g.
            // "a;Javaplot3;b" gives "Javaplot3".
            int semicolan = plotName.indexOf("Javaplot");
            plotName = plotName.substring(semicolan, semicolan + 9);
            showPlot(plotName);
        } else if (property.equals("plotResults")) {
            // Results mark every frame non-empty; a null value shows each frame that has data,
            // while a destination name shows only that frame.
            isResultReady = true;
            for (int i = 0; i < 4; i++)
                getPlotFrame(i).isPlotsEmty = false;
            if (null == event.getNewValue())
                showAllPlots();
            else {
                // Shown unconditionally here, because showPlot only opens frames whose panel holds
                // data.
                getPlotFrame((String) event.getNewValue()).show();
                showPlot((String) event.getNewValue());
            }
            disablePlotControllers(isInSequencingMode());
            enableDisableCursorButtons();
        } else if (property.equals("plotRepaint")) {
            PlotFrame pfPanel =
                    getPlotFrame((String) event.getNewValue());
            // Flags the background image as changed before repainting so the panel does not reuse
            // its previous background.
            pfPanel.getPlotAreaPanel().setBackgroundImageChanged(true);
            pfPanel.getPlotAreaPanel().repaint();
            pfPanel.repaint();
        } else if (property.equals("deletePlot")) {
            // The value is the PlotData being deleted; its destination selects the frame to hide
            // and clear.
            removePlot(((PlotData) event.getNewValue()).getDestination());
        } else if (property.equals("clearAllPlot")) {
            removeAllPlots();
        } else if (property.equals("resetAll")) {
            isResultReady = false;
            emtyAllPlots();
        }
        else if (property.equals(PlotsConstants.VIEW_SELECTOR))
            viewSelector((String) event.getNewValue());
        else if (property.equals("sequencerState")) {
            // Only "Sequencing" and "Ready" change anything; on "Ready" the cursor buttons are
            // refreshed after controllers are re-enabled.
            if (((String) event.getNewValue()).equals("Sequencing")) {
                disablePlotControllers(true);
                sequencingMode = true;
            } else if (((String) event.getNewValue()).equals("Ready")) {
                disablePlotControllers(false);
                enableDisableCursorButtons();
                sequencingMode = false;
            }
        } else if (property.equals(PhxJIT3Creator.APP_ICONIFIED)) {
            minimizeAllPlots();
        }
    }

    private void removeAllPlots() {
        removePlot("Javaplot1");
        removePlot("Javaplot2");
        removePlot("Javaplot3");
        removePlot("Javaplot4");
    }

    /**
     * Hides the frame, then detaches its data; an unknown name makes the lookup return null and
     * throws.
     */
    private void removePlot(String aString) {
        getPlotFrame(aString).setVisible(false);
        getPlotFrame(aString).setPlotData(null);
    }

    /**
     * Frames without data are not minimized.
     */
    private void minimizeAllPlots() {
        for (int i = 0; i < 4; i++) {
            if (getPlotFrame(i).getPlotData() != null)
                getPlotFrame(i).setMinimized();
        }
    }

    /**
     * Converts each index to its destination name because showPlot looks frames up by name.
     */
    private void showAllPlots() { // called in propertyChange
        String plotDestination = null;
        for (int i = 0; i < 4; i++) {
            if (getPlotFrame(i).getPlotData() != null) {
                plotDestination = getPlotName(i); // Returns the PlotDestination/Location.
                showPlot(plotDestination);
            }
        }
    }

    /**
     * Takes the title from the diagram data, shows the frame if hidden and redraws it.
     * setFirstTimeData runs even when the panel has no data, and a null frame makes it throw,
     * which is printed.
     */
    private void showPlot(String plotDest) {
        PlotFrame pfPanel = null;
        PlotData pdata = null;
        try {
            pfPanel = getPlotFrame(plotDest);
            if (null != pfPanel) {
                pdata = pfPanel.getPlotAreaPanel().getPlotData();
                if (null != pdata) {
                    pfPanel.setTitle(pdata.getPlotAlgorithm()
                            .getPlotDiagramData().plotTitle);
                    if (!pfPanel.isVisible())
                        pfPanel.show();
                    pfPanel.getPlotAreaPanel().resetAndRepaint();
                }
            }
            pfPanel.setFirstTimeData(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts "Scope", "Jit3App", or a "type,test|position" string naming one plot.
     */
    private void viewSelector(String location) {
        // Handles the scope view, the application view or a single plot's location.
        try {
            if (location.equals("Scope")) {
                int x = 0;
                int y = 0;
                for (int i = 0; i < 4; i++) {
                    // Only frames in the normal state are checked; iconified frames are left
                    // alone.
                    if (getPlotFrame(i).getState() == Frame.NORMAL) {
                        x = (int) getPlotFrame(i).getLocation().getX();
                        y = (int) getPlotFrame(i).getLocation().getY();
                        // Negative coordinates are shifted by the same bounds tested below, e.g. x
                        // = -100 becomes 519 and still counts as inside, while x = 700 stays
                        // outside and the frame is not iconified.
                        x = (x < 0) ? (x + 619) : x;
                        y = (y < 0) ? (y + 239) : y;
                        // Iconify plots lying over the scope display area.
                        if ((x >= 0 && x <= 619) && (y >= 0 && y <= 239))
                            getPlotFrame(i).setState(Frame.ICONIFIED);
                    }
                }
            } else if (location.equals("Jit3App")) {
                // Below code segment is used to show JIT3 App from minimized state. 
                Frame frame =
                        ((PhxJit3Main) Jit3MasterPanel
                                .getJit3MasterPanel().getRootPane().getParent())
                                .getWindowOwner();
                // The owner frame is restored before the main window is made visible and focused.
                frame.setState(Frame.NORMAL);
                (((PhxJit3Main) Jit3MasterPanel.getJit3MasterPanel()
                        .getRootPane().getParent())).setVisible(true);
                Jit3MasterPanel.getJit3MasterPanel().requestFocus();
            } else {
                // Splits on ',' and '|', e.g. "Histogram,Ch1|Bottom" gives type "Histogram", test
                // "Ch1" and location 1; any third token other than "Bottom" gives 0. Fewer than
                // three tokens throws NoSuchElementException, which the outer catch prints.
                int location1 = 0;
                StringTokenizer locationTokens =
                        new StringTokenizer(location, ",|", false);
                String plotType = locationTokens.nextToken();
                String testName = locationTokens.nextToken();
                if (locationTokens.nextToken().equals(
                        "Bottom"))
                    location1 = 1;
                // The first frame whose data matches both test name and plot type is handled and
                // the method returns; if none matches nothing happens.
                for (int i = 0; i < 4; i++) {
                    try {
                        if (getPlotFrame(i).getPlotData() != null)// Need to check null object.
                            synchronized (getPlotFrame(i).getPlotData()) {
                                if ((getPlotFrame(i).getPlotData()
                                        .getMeasurementAndInput()
                                        .equals(testName))
                                        && (getPlotFrame(i).getPlotData()
                                                .getPlotType()
                                                .equals(plotType))) {
                                    // Before results, a hidden frame is not opened: a message is
                                    // shown on the event thread or printed otherwise, and only an
                                    // already visible frame is repositioned.
                                    if (!isResultReady) {
                                        if (!getPlotFrame(i).isVisible()) {
                                            if (SwingUtilities
                                                    .isEventDispatchThread())
                                                JOptionPane.showMessageDialog(
                                                        getPlotFrame(i),
                                                        "No results available, please start\n sequencing to view plot windows.",
                                                        "Information",
                                                        JOptionPane.INFORMATION_MESSAGE);
                                            else {
                                                System.out
                                                        .println(this
                                                                .getClass()
                                                                .getName()
                                                                .concat(
                                                                        "No results available, please start\n sequencing to view plot windows."));
                                            }
                                        } else {
                                            getPlotFrame(i).setPlotLocation(
                                                    location1);
                                            getPlotFrame(i).setVisible(true);
                                        }
                                    } else
                                    {
                                        // Once results exist, the matching frame is always moved
                                        // to the chosen location and made visible.
                                        getPlotFrame(i).setPlotLocation(
                                                location1);
                                        getPlotFrame(i).setVisible(true);
                                    }
                                    return;
                                }
                            }
                    }

                    catch (NullPointerException npe) {
                        // A null inside one frame's data is printed and the loop goes on to the
                        // next frame.
                        npe.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
