/*
 * Runs a vertical-only autoset for the panel's Vertical Scale button. construct() optionally
 * starts the timer, blinks " Autoset Vert", sets the wait cursor and calls
 * autosetScopeVertHorizAll with only the middle flag true, where All passes all three and
 * Horizontal only the last, then wraps the busy flag in a Boolean. finished() restores the cursor,
 * stops the blink and prints the time.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Cursor;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.StopWatch;
import tek.util.swing.SwingWorker;

class AutosetVerticalWorker extends SwingWorker {
    private final boolean watchIt;
    private final StopWatch watch;
    private final SourceAutosetPanel panel;

    AutosetVerticalWorker(SourceAutosetPanel panel, boolean watchIt, StopWatch watch) {
        this.panel = panel;
        this.watchIt = watchIt;
        this.watch = watch;
    }

    public Object construct() {
        if(watchIt)
            watch.start();
        StatusPanel.getStatusBar().startStatusBlink(" Autoset Vert");
        Thread.yield();  // yield so status has a chance to be shown to the user
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean scopeIsBusy = JIT3App.getApplication().getSourceInput().autosetScopeVertHorizAll(false, true, false);
        return new Boolean(scopeIsBusy);
    }
    public void finished() {
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();
        if(watchIt)
            watch.stopAndPrintWithID();
    }
}
