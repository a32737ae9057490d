package tek.apps.dso.jit3.phxui.setup;

import java.awt.Cursor;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.util.swing.SwingWorker;

/**
 * This is a wrapper client for the autoset all command for the reference level dialog
 */
class RefLevelAutosetAllWorker extends SwingWorker {
    /** Reference level config panel that instantiates this worker */
    private final RefLevelConfigPanel owner;

    /**
     * Constructor
     */
    RefLevelAutosetAllWorker(final RefLevelConfigPanel owner) {
        super();
        this.owner = owner;
    }

    public Object construct() {
        StatusPanel.getStatusBar().startStatusBlink(" Autoset All");
        // The blinking status and the wait cursor are set before the blocking autoset all, so they
        // are visible while it runs.
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JIT3App.getApplication().getSourceInput().refLevelAutosetAll();

        /* This is a throwaway return value */
        return new Boolean(true);
    }

    public void finished() {
        // This undoes the cursor and the status blink set in construct. The value construct
        // returns is not read.
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();
    }
}
