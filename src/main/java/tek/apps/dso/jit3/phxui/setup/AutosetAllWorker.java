/*
 * Runs a full autoset of the scope when the panel's All button is pressed. construct() optionally
 * starts the timer, blinks a status message, shows the wait cursor and calls
 * autosetScopeVertHorizAll with all three flags true, returning the busy result as a Boolean.
 * finished() then restores the default cursor, stops the blink and prints the time when timing is
 * on.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Cursor;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.StopWatch;
import tek.util.swing.SwingWorker;

class AutosetAllWorker extends SwingWorker {
    private final boolean watchIt;
    private final StopWatch watch;
    private final SourceAutosetPanel panel;

    AutosetAllWorker(SourceAutosetPanel panel, boolean watchIt, StopWatch watch) {
        this.panel = panel;
        this.watchIt = watchIt;
        this.watch = watch;
    }

    public Object construct() {
        if(watchIt)
            watch.start();
        StatusPanel.getStatusBar().startStatusBlink(" Autoset All");
        Thread.yield();  // yield so status has a chance to be shown to the user
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean scopeIsBusy = JIT3App.getApplication().getSourceInput().autosetScopeVertHorizAll(true, true, true);
        return new Boolean(scopeIsBusy);
    }
    public void finished() {
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();
        if(watchIt)
            watch.stopAndPrintWithID();
    }
}
