/*
 * Asks one RJDJInterface to recompute its results, as a SwingWorker started by the panel's Update
 * button. It shows the master panel's wait cursor until finished restores the default.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Cursor;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.util.swing.SwingWorker;

class UpdateResultsWorker extends SwingWorker {

	private final tek.apps.dso.jit3.interfaces.RJDJInterface rjDj;
    private boolean status;
    private final ConfigRjDjPanel panel;

	UpdateResultsWorker (final ConfigRjDjPanel panelIn, final tek.apps.dso.jit3.interfaces.RJDJInterface rjdji) {
		super ();
		panel = panelIn;
		rjDj = rjdji;
		status = true;
	}   
	    
	public Object construct() {
		try {
			Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			rjDj.updateResults();
		} catch (Exception ex) {
			ex.printStackTrace();
			status = false;
		}
		// Returns false only if updateResults threw; nothing here enables the Update button again.
		return new Boolean(status);
	}

	public void finished() {
		try {
			Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
