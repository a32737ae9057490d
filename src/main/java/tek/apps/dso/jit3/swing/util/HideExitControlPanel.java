/*
 * A two-button Swing panel: Close hides the application, and Exit opens a modal confirmation
 * dialog before the application terminates. Close asks the scope proxy registry for the scope
 * application window state. If that state is minimized, the panel iconifies the owning window
 * instead of hiding. Exit disables itself and shows the dialog: Yes recalls a saved setup and
 * terminates, No terminates, and Cancel or the close box dismisses the dialog and re-enables Exit.
 * Every widget is built lazily by its getter and cached in a field. All clicks go through one
 * shared handler, and the actions rely on setTdsApplication having supplied the application.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.IconifiableWindow;

public class HideExitControlPanel extends JPanel {
	private TekPushButton ivjExitPushButton = null;
	private TekPushButton ivjHidePushButton = null;
	/**
	 * One listener instance serves all five buttons; initConnections registers it once on each.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Target of hideApplication and terminateApplication; it stays null until setTdsApplication is
	 * called.
	 */
	private TDSApplication tdsApplication;
	private JPanel ivjBottomJPanel = null;
	private TekPushButton ivjCancelButton = null;
	private JDialog ivjExitJDialog = null;
	private JPanel ivjJDialogContentPane = null;
	private TekPushButton ivjOkButton = null;
	private TekPushButton ivjExitWithoutReStoreButton = null;
	private TekLabel ivjLabel1 = null;
	private TekLabel ivjLabel11 = null;

	/**
	 * Compares the event source by identity against the getters. This works because each getter
	 * returns the cached instance once it exists. Each button routes to exactly one connEto
	 * wrapper, and the checks are independent ifs rather than else-ifs.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == HideExitControlPanel.this.getHidePushButton())
				connEtoC2(e);
			if (e.getSource() == HideExitControlPanel.this.getExitPushButton())
				connEtoM1(e);
			if (e.getSource() == HideExitControlPanel.this.getOkButton())
				connEtoC1(e);
			if (e.getSource() == HideExitControlPanel.this.getCancelButton())
				connEtoC4(e);
			if (e.getSource() == HideExitControlPanel.this.getExitWithoutReStoreButton())
				connEtoC3(e);
		};
	};

	/**
	 * Only this constructor calls initialize. The other constructors leave an empty panel with no
	 * buttons, listeners or sizing.
	 */
	public HideExitControlPanel() {
		super();
		initialize();
	}

	public HideExitControlPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public HideExitControlPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public HideExitControlPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Re-enabling Exit undoes the disable done in connEtoM1; without it, Exit would stay greyed
	 * out after a cancelled exit.
	 */
	private void cancelButton_ActionPerformed(ActionEvent actionEvent) {
		getExitJDialog().dispose();
		getExitPushButton().setEnabled(true);

		return;
	}

	/**
	 * Each connEto wrapper forwards to one handler and sends any Throwable to handleException, so
	 * a failure prints a stack trace instead of escaping the event dispatch.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			this.okButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent arg1) {
		try {
			this.hidePushButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent arg1) {
		try {
			this.exitWithoutReStoreButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			this.cancelButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The dialog is modal, so show() does not return until one of its buttons or the close box
	 * disposes it.
	 */
	private void connEtoM1(ActionEvent arg1) {
		try {
			// Disable the exit button while the exit dialog is shown
			getExitPushButton().setEnabled(false);

			getExitJDialog().show();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The No answer disposes the dialog and ends the application without recalling any setup.
	 */
	private void exitWithoutReStoreButton_ActionPerformed(ActionEvent actionEvent) {
		getExitJDialog().dispose();
		getTdsApplication().terminateApplication();
	}

	/**
	 * The dialog body uses a null layout, so every child is placed by the absolute bounds set in
	 * its getter or later in mapToXGA. The nested getBottomJPanel() calls return the just-assigned
	 * field, so they do not recurse.
	 */
	private JPanel getBottomJPanel() {
		if (ivjBottomJPanel == null) {
			try {
				ivjBottomJPanel = new JPanel();
				ivjBottomJPanel.setName("BottomJPanel");
				ivjBottomJPanel.setLayout(null);
				ivjBottomJPanel.setBounds(6, 6, 336, 99);
				getBottomJPanel().add(getOkButton(), getOkButton().getName());
				getBottomJPanel().add(getCancelButton(), getCancelButton().getName());
				getBottomJPanel().add(getExitWithoutReStoreButton(), getExitWithoutReStoreButton().getName());
				getBottomJPanel().add(getLabel1(), getLabel1().getName());
				getBottomJPanel().add(getLabel11(), getLabel11().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBottomJPanel;
	}

	private static void getBuilderData() {}

	private TekPushButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new TekPushButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("Cancel");
				ivjCancelButton.setBounds(200, 55, 65, 30);
				ivjCancelButton.setForeground(PhoenixLookAndFeel.PHX_BLACK);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * The dialog is built once and reused on every Exit click; dispose does not clear the field.
	 * DISPOSE_ON_CLOSE and the window listener together make the close box behave like Cancel.
	 */
	public javax.swing.JDialog getExitJDialog() {
		if (ivjExitJDialog == null) {
			try {
				ivjExitJDialog = new javax.swing.JDialog();
				ivjExitJDialog.setName("ExitJDialog");
				ivjExitJDialog.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);

				ivjExitJDialog.setTitle("Exit");
				ivjExitJDialog.setModal(true);
				ivjExitJDialog.setBounds(31, 135, 300, 130);
				ivjExitJDialog.setEnabled(true);
				ivjExitJDialog.setResizable(false);
				// Calling the getter here is safe because the field was already assigned above.
				getExitJDialog().setContentPane(getJDialogContentPane());

				ivjExitJDialog.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						getExitJDialog().dispose();
						getExitPushButton().setEnabled(true);
					};
				});

				// The position relative to this panel is computed only when the dialog is first
				// built. On XGA displays, mapToXGA later sets the dialog bounds again.
				ivjExitJDialog.setLocationRelativeTo(this);

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitJDialog;
	}

	/**
	 * This accessor is package-visible and final, unlike the other private widget getters.
	 */
	final TekPushButton getExitPushButton() {
		if (ivjExitPushButton == null) {
			try {
				ivjExitPushButton = new TekPushButton();
				ivjExitPushButton.setName("ExitPushButton");
				ivjExitPushButton.setAlignmentY(0.5F);
				ivjExitPushButton.setText("Exit");
				ivjExitPushButton.setMinimumSize(new Dimension(30, 30));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitPushButton;
	}

	private TekPushButton getExitWithoutReStoreButton() {
		if (ivjExitWithoutReStoreButton == null) {
			try {
				ivjExitWithoutReStoreButton = new TekPushButton();
				ivjExitWithoutReStoreButton.setName("ExitWithoutReStoreButton");
				ivjExitWithoutReStoreButton.setText("No");
				ivjExitWithoutReStoreButton.setBounds(110, 55, 65, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExitWithoutReStoreButton;
	}

	private TekPushButton getHidePushButton() {
		if (ivjHidePushButton == null) {
			try {
				ivjHidePushButton = new TekPushButton();
				ivjHidePushButton.setName("HidePushButton");
				ivjHidePushButton.setAlignmentY(0.5F);
				ivjHidePushButton.setText("Close");
				ivjHidePushButton.setMinimumSize(new Dimension(30, 30));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjHidePushButton;
	}

	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getBottomJPanel(), getBottomJPanel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	private TekLabel getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new TekLabel();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("Do you want to restore the oscilloscope settings to");
				ivjLabel1.setBounds(20, 7, 280, 20);
				ivjLabel1.setHorizontalAlignment(2);
				ivjLabel1.setHorizontalTextPosition(2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}

	private TekLabel getLabel11() {
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new TekLabel();
				ivjLabel11.setName("Label11");
				ivjLabel11.setText("their state prior to starting this application?");
				ivjLabel11.setBounds(20, 22, 280, 20);
				ivjLabel11.setHorizontalAlignment(2);
				ivjLabel11.setHorizontalTextPosition(2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}

	private TekPushButton getOkButton() {
		if (ivjOkButton == null) {
			try {
				ivjOkButton = new TekPushButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setText("Yes");
				ivjOkButton.setBounds(20, 55, 65, 30);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	public TDSApplication getTdsApplication() {
		return tdsApplication;
	}

	/**
	 * Every caught failure in this class ends up here and is only printed to standard output; none
	 * is rethrown.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * The outer catch keeps any failure, including one from the registry lookup, from propagating
	 * out of the button event.
	 */
	private void hidePushButton_ActionPerformed(ActionEvent actionEvent) {

		try {

			// The scope application window may have been minimized externally
			ScopeProxyRegistry registry = ScopeProxyRegistry.getRegistry();
			// If this state is null, the comparison below throws, the outer catch handles it, and
			// neither branch runs.
			String scopeAppWindowState = registry.getApplicationBridgeProxy().getScopeAppWindow();

			// The match ignores case, so "minimized" also matches. The cast succeeds only when the
			// panel's root pane sits inside an IconifiableWindow. Otherwise the ClassCastException
			// is swallowed, nothing is iconified, and the application is not hidden either.
			if (scopeAppWindowState.equalsIgnoreCase("MINIMIZED")) {
				try {
					((IconifiableWindow) this.getRootPane().getParent()).getWindowOwner().setState(Frame.ICONIFIED);
				} catch (ClassCastException cce) {
					// ignore
				}
			} else {
				// Normal case
				getTdsApplication().hideApplication();
			}
		} catch (Throwable exc) {
			// Don't crash in the middle of an application. Be noted.
			System.out.println(getClass().getName() + ".hidePushButton_ActionPerformed: " + exc.getMessage());
			handleException(exc);
		}

	}

	/**
	 * This must run after the getters can build the buttons. Because initialize calls it once,
	 * each button gets the handler exactly once.
	 */
	private void initConnections() throws Exception {
		this.getHidePushButton().addActionListener(ivjEventHandler);
		this.getExitPushButton().addActionListener(ivjEventHandler);
		getOkButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
		getExitWithoutReStoreButton().addActionListener(ivjEventHandler);
	}

	/**
	 * The GridBag places Exit in column 0 and Close in column 1. Both fill their cells with
	 * weightx 1.0, so extra width is split evenly, each with 4-pixel insets; for example, at 112
	 * wide each cell is about 56 pixels including insets.
	 */
	private void initialize() {
		try {
			setName("HideExitControlPanel");
			setAlignmentY(0.5F);
			setLayout(new java.awt.GridBagLayout());
			setMaximumSize(new Dimension(112, 106));
			setPreferredSize(new Dimension(112, 49));
			setAlignmentX(0.5F);
			setSize(112, 49);
			setMinimumSize(new Dimension(80, 49));
			java.awt.GridBagConstraints constraintsExitPushButton = new java.awt.GridBagConstraints();
			constraintsExitPushButton.gridx = 0;
			constraintsExitPushButton.gridy = 0;
			constraintsExitPushButton.fill = java.awt.GridBagConstraints.BOTH;
			constraintsExitPushButton.weightx = 1.0;
			constraintsExitPushButton.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getExitPushButton(), constraintsExitPushButton);

			java.awt.GridBagConstraints constraintsHidePushButton = new java.awt.GridBagConstraints();
			constraintsHidePushButton.gridx = 1;
			constraintsHidePushButton.gridy = 0;
			constraintsHidePushButton.fill = java.awt.GridBagConstraints.BOTH;
			constraintsHidePushButton.weightx = 1.0;
			constraintsHidePushButton.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getHidePushButton(), constraintsHidePushButton);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// This step sits outside the try, so the background and XGA remapping still happen even if
		// building the buttons failed.
		setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
		// Map models.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	/**
	 * This is a standalone harness that shows the panel in a frame sized to the panel's current
	 * size (112x49 unless remapped). Closing the frame exits the JVM.
	 */
	public static void main(String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			JPanel aHideExitControlPanel;
			aHideExitControlPanel = new HideExitControlPanel();
			frame.setContentPane(aHideExitControlPanel);
			frame.setSize(aHideExitControlPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * The Yes answer tries to restore the scope setup, then terminates whether or not the recall
	 * succeeded.
	 */
	private void okButton_ActionPerformed(ActionEvent actionEvent) {
		// restore the scope to its original settings
		// set it to the specific location and file name on the hard drive
		String path = "scopeOriginal.set";
		try {
			// The recall happens only where the file separator is a backslash; for example, it
			// builds "C:\scopeOriginal.set". On any other separator, no recall is attempted.
			if (System.getProperty("file.separator").equals("\\")) {
				ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy()
						.recallSetup("C:" + System.getProperty("file.separator") +
						path);
			}
		} catch (Exception e) {
			// A recall exception is reduced to one printed line, and exit continues.
			System.out.println(System.out.getClass().getName() + ".failed to save TDS setup file: "+path);
		}

		getExitJDialog().dispose();
		getTdsApplication().terminateApplication();
	}

	/**
	 * Enabling or disabling the panel passes the flag to its direct children, which are the Exit
	 * and Close buttons. The dialog's buttons are not children of this panel and are unaffected.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);

		Component[] components = getComponents();

		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(b);
		}
	}

	public void setTdsApplication(TDSApplication newTdsApplication) {
		tdsApplication = newTdsApplication;
	}

	// The map models method for the HideExitControlPanel.
	private void mapToXGA() {
		// These are VGA figures that the mapper converts for XGA displays. Several differ from the
		// getters' own values: the dialog here is 270 wide at (150, 275) rather than 300 at (31,
		// 135), and the dialog buttons sit at x 20, 100 and 180 instead of 20, 110 and 200. On XGA
		// displays, these figures are the ones that take effect. Calling the getters here also
		// builds the dialog and its contents during initialize.
		DisplaySizeMapper sizer = DisplaySizeMapper.getDisplaySizeMapper();

		sizer.mapMaximumSizeVGAToXGA(this, 112, 106);
		sizer.mapPreferredSizeVGAToXGA(this, 112, 49);
		sizer.mapSizeVGAToXGA(this, 112, 49);
		sizer.mapMinimumSizeVGAToXGA(this, 80, 49);

		sizer.mapBoundsVGAToXGA(getBottomJPanel(), 6, 6, 336, 99);
		sizer.mapBoundsVGAToXGA(getExitJDialog(), 150, 275, 270, 130);
		sizer.mapMinimumSizeVGAToXGAForButton(getExitPushButton(), 30, 30);
		sizer.mapMinimumSizeVGAToXGAForButton(getHidePushButton(), 30, 30);

		sizer.mapBoundsVGAToXGAForButton(getLabel1(), 20, 8, 314, 17);
		sizer.mapBoundsVGAToXGAForButton(getLabel11(), 20, 20, 314, 17);
		sizer.mapBoundsVGAToXGAForButton(getOkButton(), 20, 50, 65, 30);
		sizer.mapBoundsVGAToXGAForButton(getExitWithoutReStoreButton(), 100, 50, 65, 30);
		sizer.mapBoundsVGAToXGAForButton(getCancelButton(), 180, 50, 65, 30);
	}
};
