/*
 * Recalls the scope settings that were saved before an autoset when the panel's Undo button is
 * pressed. construct() optionally times the call, blinks a status message, sets the wait cursor
 * and calls instSetupRecall, then returns true whatever happens; unlike the autoset workers it
 * does not yield first. The panel disables Undo before starting this worker and enables it again
 * only on an okToRecall event.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Cursor;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.StopWatch;
import tek.util.swing.SwingWorker;

class AutosetUndoWorker extends SwingWorker {
    private final boolean watchIt;
    private final StopWatch watch;
    private final SourceAutosetPanel panel;

    AutosetUndoWorker(SourceAutosetPanel panel, boolean watchIt, StopWatch watch) {
        this.panel = panel;
        this.watchIt = watchIt;
        this.watch = watch;
    }

    public Object construct() {
        if(watchIt)
            watch.start();
        StatusPanel.getStatusBar().startStatusBlink(" Undo Autoset");
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        //    Issue a command to the scope to recall the last saved settings
        JIT3App.getApplication().getSourceInput().instSetupRecall();
        return new Boolean(true);
    }
    public void finished() {
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();
        if(watchIt)
            watch.stopAndPrintWithID();
    }
}
