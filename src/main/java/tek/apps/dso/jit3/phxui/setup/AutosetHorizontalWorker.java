/*
 * Runs a horizontal-only autoset for the panel's Horizontal Resolution button, following the same
 * steps as the other autoset workers. construct() optionally starts the timer, blinks " Autoset
 * Horiz", sets the wait cursor and calls autosetScopeVertHorizAll with only the third flag true,
 * returning the busy result as a Boolean. finished() removes the cursor and blink and prints the
 * time when timing is on.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Cursor;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.StopWatch;
import tek.util.swing.SwingWorker;

class AutosetHorizontalWorker extends SwingWorker {
    private final boolean watchIt;
    private final StopWatch watch;
    private final SourceAutosetPanel panel;

    AutosetHorizontalWorker(SourceAutosetPanel panel, boolean watchIt, StopWatch watch) {
        this.panel = panel;
        this.watchIt = watchIt;
        this.watch = watch;
    }

    public Object construct() {
        if(watchIt)
            watch.start();
        StatusPanel.getStatusBar().startStatusBlink(" Autoset Horiz");
        Thread.yield();  // yield so status has a chance to be shown to the user
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean scopeIsBusy = JIT3App.getApplication().getSourceInput().autosetScopeVertHorizAll(false, false, true);
        return new Boolean(scopeIsBusy);
    }
    public void finished() {
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();
        if(watchIt)
            watch.stopAndPrintWithID();
    }

}
