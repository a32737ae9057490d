/*
 * Applies an on or off Rj/Dj analysis mode to one RJDJInterface, as a SwingWorker started by
 * ConfigRjDjPanel.setRjDjEnabled. construct shows the master panel's wait cursor and calls
 * setAnalysisMode; finished restores the default cursor.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Cursor;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.util.swing.SwingWorker;

class SetRjDjModeWorker extends SwingWorker {
	
	private final tek.apps.dso.jit3.interfaces.RJDJInterface rjDj;
	private final boolean enabled;	
    private boolean status;
    private final ConfigRjDjPanel panel;

	SetRjDjModeWorker (final ConfigRjDjPanel panelIn, final tek.apps.dso.jit3.interfaces.RJDJInterface rjdji, final boolean isEnabled) {
		super ();
		panel = panelIn;
		rjDj = rjdji;
		enabled = isEnabled;
		status = true;
	}

	public Object construct() {
		
		try {
			Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			rjDj.setAnalysisMode(enabled);
		} catch (Exception ex) {
			ex.printStackTrace();
			status = false;
		}
		
		// The Boolean is false only when setting the mode threw.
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
