package tek.apps.dso.jit3.phxui.utility;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Modal dialog showing the deskew value of each source in a table.
 */
public class DeskewSummaryDialog extends JDialog {
	private JPanel ivjJDialogContentPane = null;
	private JScrollPane ivjPreviewScrollPane = null;
	private JTable ivjPreviewTable = null;
	private TekPushButton ivjOkButton = null;
	/**
	 * Static, so every dialog instance shares one model and its values outlive each disposed
	 * dialog.
	 */
	static private DeskewSummaryTableModel mDeskewSummaryTableModel = null;
	private TableColumn tableColumn = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == DeskewSummaryDialog.this.getOkButton()) 
				connEtoC1(e);
		};
	};
	IvjEventHandler ivjEventHandler =  new IvjEventHandler();
/**
 * Creates the dialog and builds its components.
 */
public DeskewSummaryDialog() {
	super();
	initialize();
}
/**
 * @param owner java.awt.Dialog
 */
public DeskewSummaryDialog(Dialog owner) {
	// Like the no-argument constructor, this calls initialize() to set the components, size
	// and OK listener.
	super(owner);
	initialize();
}
/**
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public DeskewSummaryDialog(Dialog owner, String title) {
	super(owner, title);
	initialize();
	setTitle(title);
}
/**
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public DeskewSummaryDialog(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}
/**
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public DeskewSummaryDialog(Dialog owner, boolean modal) {
	super(owner, modal);
	initialize();
	setModal(modal);
}
/**
 * @param owner java.awt.Frame
 */
public DeskewSummaryDialog(Frame owner) {
	super(owner);
	initialize();
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public DeskewSummaryDialog(Frame owner, String title) {
	super(owner, title);
	initialize();
	setTitle(title);
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public DeskewSummaryDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}
/**
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public DeskewSummaryDialog(Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
	setModal(modal);
}
/**
 * connEtoC1:  (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> DeskewSummaryDialog.okButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		// Exceptions from the handler are printed rather than passed to the event thread.
		this.okButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout only setBounds places children. mapToXGA later rescales those
			// same bounds.
			ivjJDialogContentPane.setLayout(null);
			getJDialogContentPane().add(getPreviewScrollPane(), getPreviewScrollPane().getName());
			getJDialogContentPane().add(getOkButton(), getOkButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
private TekPushButton getOkButton() {
	if (ivjOkButton == null) {
		try {
			ivjOkButton = new TekPushButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setText("Ok");
			// These VGA bounds are repeated in mapToXGA, so change both together.
			ivjOkButton.setBounds(63, 129, 51, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOkButton;
}
/**
 * Return the PreviewScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getPreviewScrollPane() {
	if (ivjPreviewScrollPane == null) {
		try {
			ivjPreviewScrollPane = new javax.swing.JScrollPane();
			ivjPreviewScrollPane.setName("PreviewScrollPane");
			ivjPreviewScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjPreviewScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Also repeated in mapToXGA; the non-XGA table size below matches 164 by 115.
			ivjPreviewScrollPane.setBounds(10, 9, 164, 115);
			getPreviewScrollPane().setViewportView(getPreviewTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPreviewScrollPane;
}
/**
 * Return the PreviewTable property value.
 * @return javax.swing.JTable
 */
private JTable getPreviewTable() {
	if (ivjPreviewTable == null) {
		try {
			ivjPreviewTable = new javax.swing.JTable();
			ivjPreviewTable.setName("PreviewTable");
			// This calls getPreviewScrollPane() while that getter is still building the pane. It
			// only works because the field is assigned before setViewportView, so the call returns
			// the pane and does not recurse.
			getPreviewScrollPane().setColumnHeaderView(ivjPreviewTable.getTableHeader());
			getPreviewScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjPreviewTable.setAutoResizeMode(ivjPreviewTable.AUTO_RESIZE_OFF);
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				ivjPreviewTable.setPreferredSize(new Dimension(262, 149));
				ivjPreviewTable.setBounds(0, 0, 262, 149);
				ivjPreviewTable.setRowHeight(29);
				// The model must be set before looking up columns, since the table's columns come
				// from the model. Column identifiers are the header names, e.g. "Source".
				ivjPreviewTable.setModel(getTableModel());

				//Fix-up data column	
				tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(0));
				// Equal min and max pin the width. With AUTO_RESIZE_OFF and header resizing
				// disabled, 94 + 160 = 254 stays within the 262 table width.
				tableColumn.setMaxWidth(94);
				tableColumn.setMinWidth(94);
				tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(1));
				tableColumn.setMaxWidth(160);
				tableColumn.setMinWidth(160);
			}
			else
			{
				ivjPreviewTable.setPreferredSize(new Dimension(164, 115));
				ivjPreviewTable.setBounds(0, 0, 164, 115);
				// Four rows at 23 pixels give 92, inside the 115-pixel pane height.
				ivjPreviewTable.setRowHeight(23);
				ivjPreviewTable.setModel(getTableModel());
				
				//Fix-up data column	
				tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(0));
				// Pinned VGA widths: 59 + 100 = 159 fits the 164-wide scroll pane, which shows no
				// scroll bars.
				tableColumn.setMaxWidth(59);
				tableColumn.setMinWidth(59);
				tableColumn = ivjPreviewTable.getColumn(ivjPreviewTable.getColumnName(1));
				tableColumn.setMaxWidth(100);
				tableColumn.setMinWidth(100);
			}
			
			JTableHeader header = ivjPreviewTable.getTableHeader();
			// Fixed order and widths keep the pinned column sizes in place.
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
 * This method returns the model initialized to show the deskew summary
 */
public DeskewSummaryTableModel getTableModel() {
	if (mDeskewSummaryTableModel == null)
	{		
		try
		{		
			// If the factory throws, the error is discarded and null is returned; the next call
			// retries.
			mDeskewSummaryTableModel = DeskewSummaryTableModel.getDeskewSummaryTableModel();
		}catch (Throwable anException)
		{
		}
	}
	return mDeskewSummaryTableModel;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getOkButton().addActionListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setModal(true);
		setName("DeskewSummaryDialog");
		// Disposing leaves the shared static model intact.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(189, 192);
		setTitle("Deskew Summary");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs outside the try, so XGA rescaling happens even if setup above failed.
	if (ScopeInfo.getScopeInfo().isXVGADisplay())

		mapToXGA();
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		DeskewSummaryDialog aDeskewSummaryDialog;
		aDeskewSummaryDialog = new DeskewSummaryDialog();
		aDeskewSummaryDialog.setModal(true);
		aDeskewSummaryDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Only for standalone runs: closing the window ends the JVM.
				System.exit(0);
			};
		});
		aDeskewSummaryDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Closes the dialog when the Ok button is pressed.
 * @param e java.awt.event.ActionEvent
 */
public void okButton_ActionPerformed(java.awt.event.ActionEvent e) {
	dispose();
}
/**
 * Rescales the dialog and its components for an XGA display.
 */
private void mapToXGA() {
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	// These numbers must match those in initialize(), getOkButton() and getPreviewScrollPane().
	mapper.mapSizeVGAToXGA(this, 189, 192);
	mapper.mapBoundsVGAToXGA(getOkButton(), 63, 129, 51, 30);
	mapper.mapBoundsVGAToXGA(getPreviewScrollPane(), 10, 9, 164, 115);
}
}
