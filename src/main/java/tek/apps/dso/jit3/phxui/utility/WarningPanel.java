/*
 * Provides a "Warning History" group with View and Clear buttons. View opens warnings.txt from the
 * default application directory in notepad.exe, closes the child process's output streams, and
 * then tells the application notifier to clear the error log. Clear asks the application to reset
 * the warnings file. Components are built lazily by getters and wired to one shared listener; on
 * the larger display mapToXGA rescales them. Only the no-argument constructor calls initialize(),
 * so the other three give an empty panel.
 */
package tek.apps.dso.jit3.phxui.utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3Constants;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

public class WarningPanel extends javax.swing.JPanel {
	private TekLabelledPanel ivjHistorytPanel = null;
	private TekPushButton ivjviewButton = null;

	/**
	 * Picks the handler by comparing the event source with the cached buttons that initConnections
	 * registered.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == WarningPanel.this.getviewButton())
				connEtoC1(e);
			if (e.getSource() == WarningPanel.this.getclearButton())
				connEtoC2(e);
		}
	};

	private TekPushButton ivjclearButton = null;
	/**
	 * Although declared after the inner class, this is still set before the constructor body runs
	 * initialize().
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	public WarningPanel() {
		super();
		try {
			initialize();
		} catch (Throwable ivjExc) {
			System.out.println(getClass().getName() + ".WarningPanel:");
			handleException(ivjExc);
		}
	}

	/**
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public WarningPanel(java.awt.LayoutManager layout) {
		// initialize() isn't called, so this panel has no buttons, no listeners and no XGA
		// mapping.
		super(layout);
	}

	/**
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public WarningPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public WarningPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Resets the warnings file.
	 * 
	 * @param clearButtonActionEvent
	 *            java.awt.event.ActionEvent
	 */
	private void clearButton_ActionPerformed(java.awt.event.ActionEvent clearButtonActionEvent) {
		try {
			// Any exception from the reset is printed, and the panel shows no message to the user.
			JIT3App.getApplication().resetWarningsFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.viewButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.clearButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the clearButton property value.
	 * 
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getclearButton() {
		if (ivjclearButton == null) {
			try {
				ivjclearButton = new TekPushButton();
				ivjclearButton.setName("clearButton");
				ivjclearButton.setText("Clear");

				// Coordinates are relative to the history panel, which uses a null layout.
				// mapToXGA repeats these numbers, so keep both in step.
				ivjclearButton.setBounds(128, 38, 66, 30);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjclearButton;
	}

	/**
	 * Return the HistorytPanel property value.
	 * 
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getHistorytPanel() {
		if (ivjHistorytPanel == null) {
			try {
				ivjHistorytPanel = new TekLabelledPanel();
				ivjHistorytPanel.setName("HistorytPanel");

				ivjHistorytPanel.setLayout(null);
				// Places the group at x = 150, y = 25 inside this panel's 520 × 220 area.
				ivjHistorytPanel.setBounds(150, 25, 227, 103);
				ivjHistorytPanel.setTitle("Warning History");
				getHistorytPanel().add(getviewButton(), getviewButton().getName());
				getHistorytPanel().add(getclearButton(), getclearButton().getName());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHistorytPanel;
	}

	/**
	 * Return the viewButton property value.
	 * 
	 * @return tek.swing.support.TekPushButton
	 */
	private TekPushButton getviewButton() {
		if (ivjviewButton == null) {
			try {
				ivjviewButton = new TekPushButton();
				ivjviewButton.setName("viewButton");
				ivjviewButton.setText("View");

				ivjviewButton.setBounds(37, 38, 66, 30);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjviewButton;
	}

	/**
	 * Prints the exception's stack trace to stdout.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		getviewButton().addActionListener(ivjEventHandler);
		getclearButton().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// The component name is "Acq", not the class name.
			setName("Acq");
			setLayout(null);
			setSize(520, 220);
			add(getHistorytPanel(), getHistorytPanel().getName());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Outside the try, so rescaling runs even if building the components threw.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	/**
	 * Opens the warnings file in Notepad and notifies that the error log is cleared.
	 * 
	 * @param viewButton_Start_ActionEvent
	 *            java.awt.event.ActionEvent
	 */
	private void viewButton_ActionPerformed(java.awt.event.ActionEvent viewButton_Start_ActionEvent) {
		try {

			// display the warnings file
			String path = Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX + Jit3Constants.SYSTEM_FILE_SEPARATOR
					+ "warnings.txt";
			// In the array form each element is passed as a separate argument, so a path
			// containing spaces still reaches the program as one argument.
			String[] command = new String[] { "\"notepad.exe\"", path };

			Process p = Runtime.getRuntime().exec(command);
			// close the child process streams
			BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
			BufferedReader err = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			// The streams are closed without being read, and nothing waits for the editor to exit,
			// so the next step runs right after launch.
			out.close();
			err.close();

			// clear the error log
			JIT3App.getApplication().getNotifier().notifyClearErrorLog();

		} catch (IOException ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}

	}

	/**
	 * Attempt to map the panel and all GUI components to an approximate size on XGA display (1024 x 768);
	 */
	private void mapToXGA() {

		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
		// Uses the same VGA numbers as initialize() and the getters; a bounds change in one place
		// needs the matching change here.
		dsm.mapSizeVGAToXGA(this, 520, 220);
		dsm.mapBoundsVGAToXGA(getclearButton(), 128, 38, 66, 30);
		dsm.mapBoundsVGAToXGA(getHistorytPanel(), 150, 25, 227, 103);
		dsm.mapBoundsVGAToXGA(getviewButton(), 37, 38, 66, 30);

	}
}
