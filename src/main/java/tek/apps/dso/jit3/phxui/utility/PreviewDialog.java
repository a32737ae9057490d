/*
 * Shows a modal "Recall Preview" dialog: a two-column table of recalled measurements and their
 * sources, a fixed explanatory text, and Ok and Cancel buttons. Each component is built once by
 * its lazy getter. initialize() pulls them all in through the content pane and then wires the
 * buttons to one shared listener. The table reads from the PreviewTableModel singleton, which is
 * cached in a static field. Ok disposes the dialog and runs the recall in a SwingWorker, with a
 * blinking status bar and a wait cursor that finished() clears. Cancel sets
 * Jit3MasterPanel.isCancel and disposes.
 */
package tek.apps.dso.jit3.phxui.utility;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SwingWorker;

public class PreviewDialog extends javax.swing.JDialog {
	private JPanel ivjJDialogContentPane = null;
	private JScrollPane ivjPreviewScrollPane = null;
	private JTable ivjPreviewTable = null;
	private TekPushButton ivjCancelButton = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel111 = null;
	private JLabel ivjJLabel1111 = null;
	private JLabel ivjJLabel11111 = null;
	private TekPushButton ivjOkButton = null;
	/**
	 * The field is static, so the model is fetched once and every later dialog shows whatever rows
	 * the shared singleton holds at that time. If the fetch fails the field stays null and the
	 * next getTableModel call tries again.
	 */
	private static PreviewTableModel mPreviewTableModel = null;
	private TableColumn tableColumn = null;

	/**
	 * Dispatches by comparing the event source to the cached buttons; the getters return the same
	 * instances registered in initConnections, so the identity check matches.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == PreviewDialog.this.getOkButton())
				connEtoC1(e);
			if (e.getSource() == PreviewDialog.this.getCancelButton())
				connEtoC2(e);
		}
	};
	/**
	 * Field initializers run before any constructor body, so the handler exists when initialize()
	 * calls initConnections.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Every constructor calls initialize(), which builds the content pane, size and button listeners.
	 */
	public PreviewDialog() {
		super();
		initialize();
	}

	public PreviewDialog(Dialog owner) {
		super(owner);
		initialize();
	}

	public PreviewDialog(Dialog owner, String title) {
		super(owner, title);
		initialize();
		// Called after initialize() because initialize() sets the title to "Recall Preview", which
		// would otherwise replace the caller's title.
		setTitle(title);
	}

	public PreviewDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
		setTitle(title);
		// Called after initialize() because initialize() forces modal to true; without this,
		// passing false would still give a modal dialog.
		setModal(modal);
	}

	public PreviewDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		initialize();
		setModal(modal);
	}

	public PreviewDialog(Frame owner) {
		super(owner);
		initialize();
	}

	public PreviewDialog(Frame owner, String title) {
		super(owner, title);
		initialize();
		setTitle(title);
	}

	public PreviewDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		initialize();
		setTitle(title);
		setModal(modal);
	}

	public PreviewDialog(Frame owner, boolean modal) {
		super(owner, modal);
		initialize();
		setModal(modal);
	}

	public void cancelButton_ActionPerformed(java.awt.event.ActionEvent cancelButtonActionEvent) {
		// The dialog sets this static flag but never sets it back to false.
		Jit3MasterPanel.isCancel = true;
		this.dispose();
	}

	/**
	 * Wraps the Ok handler so any Throwable is printed by handleException instead of escaping the
	 * listener.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.okButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cancelButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the CancelButton property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new TekPushButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText("Cancel");
				// VGA coordinates inside the null-layout content pane; mapToXGA repeats these
				// exact numbers, so change both places together.
				ivjCancelButton.setBounds(276, 139, 51, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	/**
	 * Return the JDialogContentPane property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getJDialogContentPane() {
		if (ivjJDialogContentPane == null) {
			try {
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				// With no layout manager, each child appears only where its own setBounds call
				// places it.
				ivjJDialogContentPane.setLayout(null);
				getJDialogContentPane().add(getPreviewScrollPane(), getPreviewScrollPane().getName());
				getJDialogContentPane().add(getOkButton(), getOkButton().getName());
				getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
				// The five labels together form one sentence, stacked at y = 23, 43, 61, 81 and 99
				// with the same x and width.
				getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
				getJDialogContentPane().add(getJLabel11(), getJLabel11().getName());
				getJDialogContentPane().add(getJLabel111(), getJLabel111().getName());
				getJDialogContentPane().add(getJLabel1111(), getJLabel1111().getName());
				getJDialogContentPane().add(getJLabel11111(), getJLabel11111().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}

	/**
	 * Return the JLabel1 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Completing the recall will");
				ivjJLabel1.setBounds(189, 23, 174, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Return the JLabel11 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel11() {
		if (ivjJLabel11 == null) {
			try {
				ivjJLabel11 = new JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setText("change the selected");
				ivjJLabel11.setBounds(189, 43, 174, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}

	/**
	 * Return the JLabel111 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel111() {
		if (ivjJLabel111 == null) {
			try {
				ivjJLabel111 = new JLabel();
				ivjJLabel111.setName("JLabel111");
				ivjJLabel111.setText("measurements to those");
				ivjJLabel111.setBounds(189, 61, 174, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel111;
	}

	/**
	 * Return the JLabel1111 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel1111() {
		if (ivjJLabel1111 == null) {
			try {
				ivjJLabel1111 = new JLabel();
				ivjJLabel1111.setName("JLabel1111");
				ivjJLabel1111.setText("displayed to the left, and alter");
				ivjJLabel1111.setBounds(189, 81, 174, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1111;
	}

	/**
	 * Return the JLabel11111 property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getJLabel11111() {
		if (ivjJLabel11111 == null) {
			try {
				ivjJLabel11111 = new JLabel();
				ivjJLabel11111.setName("JLabel11111");
				ivjJLabel11111.setText("other setup properties as well.");
				ivjJLabel11111.setBounds(189, 99, 174, 14);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11111;
	}

	/**
	 * Return the OkButton property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getOkButton() {
		if (ivjOkButton == null) {
			try {
				ivjOkButton = new TekPushButton();
				ivjOkButton.setName("OkButton");
				ivjOkButton.setText("Ok");
				ivjOkButton.setBounds(207, 139, 51, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	/**
	 * Return the PreviewScrollPane property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getPreviewScrollPane() {
		if (ivjPreviewScrollPane == null) {
			try {
				ivjPreviewScrollPane = new JScrollPane();
				ivjPreviewScrollPane.setName("PreviewScrollPane");
				// Both scroll bars are off, so the table must fit the viewport. On VGA, 6 rows ×
				// 23 px = 138 px plus the header fits in the 159 px pane height, and columns of
				// 100 + 59 = 159 px fit in its 164 px width.
				ivjPreviewScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				ivjPreviewScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjPreviewScrollPane.setBounds(10, 9, 164, 159);
				// Building the table calls getPreviewScrollPane again; the field was already
				// assigned above, so that call returns this pane instead of recursing.
				getPreviewScrollPane().setViewportView(getPreviewTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPreviewScrollPane;
	}

	/**
	 * Return the PreviewTable property value.
	 * 
	 * @return JTable
	 */
	private JTable getPreviewTable() {
		if (ivjPreviewTable == null) {
			try {
				ivjPreviewTable = new JTable();
				ivjPreviewTable.setName("PreviewTable");
				getPreviewScrollPane().setColumnHeaderView(ivjPreviewTable.getTableHeader());
				ivjPreviewTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// On the larger display the table gets its bigger size here directly (6 × 29 px
				// rows, columns of 160 + 94 = 254 px within 262 px), because mapToXGA rescales
				// only the scroll pane.
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjPreviewTable.setPreferredSize(new Dimension(262, 206));
					ivjPreviewTable.setBounds(0, 0, 262, 206);
					ivjPreviewTable.setRowHeight(29);
					ivjPreviewTable.setModel(this.getTableModel());
					// Columns are found by their header value ("Measurement", then "Sources").
					// Setting min and max to the same number pins each width, and AUTO_RESIZE_OFF
					// keeps the table from stretching them.
					tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(0));
					tableColumn.setMaxWidth(160);
					tableColumn.setMinWidth(160);

					tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(1));
					tableColumn.setMaxWidth(94);
					tableColumn.setMinWidth(94);
				} else {
					ivjPreviewTable.setPreferredSize(new Dimension(164, 159));
					ivjPreviewTable.setBounds(0, 0, 164, 159);
					ivjPreviewTable.setRowHeight(23);
					ivjPreviewTable.setModel(this.getTableModel());
					tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(0));
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);

					tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(1));
					tableColumn.setMaxWidth(59);
					tableColumn.setMinWidth(59);
				}

				// Headers can't be dragged or resized, so the fixed column order and widths set
				// above stay as they are.
				JTableHeader header = ivjPreviewTable.getTableHeader();
				header.setReorderingAllowed(false);
				header.setResizingAllowed(false);
				ivjPreviewTable.setRowSelectionAllowed(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPreviewTable;
	}

	/**
	 * Return the TableModel property value.
	 * 
	 * @return PreviewTableModel
	 */
	private PreviewTableModel getTableModel() {
		// Any Throwable from the singleton fetch is dropped, and null is returned for that call.
		if (mPreviewTableModel == null)
			try {
				mPreviewTableModel = PreviewTableModel.getPreviewTableModel();
			} catch (Throwable ie) {
			}
		return mPreviewTableModel;
	}

	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws java.lang.Exception {
		getOkButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
	}

	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			// Modal by default; the constructors that take a modal argument override this
			// afterwards.
			setModal(true);
			setName("PreviewDialog");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			// 380 × 206 is the VGA size; mapToXGA rescales it from these same numbers.
			setSize(380, 206);
			setTitle("Recall Preview");
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Outside the try, so rescaling still runs if building the components failed partway.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	/**
	 * main entrypoint - starts the application when it is run as an application
	 * 
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
		// Standalone launch for viewing the dialog alone; closing its window ends the JVM.
		try {
			PreviewDialog aPreviewDialog;
			aPreviewDialog = new PreviewDialog();
			aPreviewDialog.setModal(true);
			aPreviewDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aPreviewDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}

	public void okButton_ActionPerformed(java.awt.event.ActionEvent okButtonActionEvent) {
		try {
			// The dialog is disposed first, so it is gone before the recall work starts.
			this.dispose();
			// construct() does the recall behind the busy indicators, and finished() takes those
			// indicators down and reports any scope setup error.
			SwingWorker worker = new SwingWorker() {
				public Object construct() {
					try {

						StatusPanel.getStatusBar().startStatusBlink(" Recall Setup");
						Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

						// An exception from the recall is only printed, and construct returns true
						// either way, so the caller can't tell success from failure through this
						// value.
						JIT3App.getApplication().getSaveRecallDispatcher().recallState();
					} catch (Exception e) {
						e.printStackTrace();
					}

					return new Boolean(true);
				}

				public void finished() {
					try {
						// Once done, restore the default cursor
						Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
						// Turn off the animation and clear the status display
						StatusPanel.getStatusBar().stopStatusBlink();
						// notify user if scope setup error
						if ((JIT3App.getApplication().getSaveRecallDispatcher().isScopeSetupError())) {

							// Shown when the dispatcher reports a scope setup error after recall;
							// the text tells the user the .ini settings were still recalled.
							JOptionPane.showMessageDialog(Jit3MasterPanel.getJit3MasterPanel(), "Scope setup file is missing or corrupt."
									+ "\n       TDSJIT3 .ini Recall successful.");

						}
					} catch (HeadlessException e) {
						e.printStackTrace();
					}

				}
			};
			worker.start(); // start recall thread

		} catch (java.lang.Throwable ivjExc) {
			// Prints the class and method name before the stack trace so the output shows where it
			// came from.
			System.out.println("" + getClass().getName() + ".okButton_ActionPerformed:");
			handleException(ivjExc);
		}
	}

	/**
	 * Attempt to map the panel and all GUI components to an approximate size on XGA display (1024 x 768);
	 */
	private void mapToXGA() {

		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
		// Feeds the VGA size and bounds from the getters and initialize() to the mapper. The table
		// itself isn't listed, because getPreviewTable already picks its display-specific size.
		dsm.mapSizeVGAToXGA(this, 380, 206);
		dsm.mapBoundsVGAToXGA(getJLabel1(), 189, 23, 174, 14);
		dsm.mapBoundsVGAToXGA(getJLabel11(), 189, 43, 174, 14);
		dsm.mapBoundsVGAToXGA(getJLabel111(), 189, 61, 174, 14);
		dsm.mapBoundsVGAToXGA(getJLabel1111(), 189, 81, 174, 14);
		dsm.mapBoundsVGAToXGA(getJLabel11111(), 189, 99, 174, 14);
		dsm.mapBoundsVGAToXGA(getCancelButton(), 276, 139, 51, 30);
		dsm.mapBoundsVGAToXGA(getOkButton(), 207, 139, 51, 30);
		dsm.mapBoundsVGAToXGA(this.getPreviewScrollPane(), 10, 9, 164, 159);
	}
}
