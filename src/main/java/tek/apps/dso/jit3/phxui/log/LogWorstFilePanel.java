/*
 * Builds a 635x165 null-layout panel that shows the log table model's rows in a fixed-size table.
 * The panel holds a files panel at (45,2), sized 575x160, which holds a scroll pane with both
 * scroll bars turned off; the scroll pane's viewport shows the table. The private getters create
 * each component once and cache it, and getNameTable takes its model from getLogTableModel, hides
 * one model column and pins the widths of the six view columns that remain. On an XVGA display the
 * table is sized directly in getNameTable, while mapToXGA rescales the panel, the files panel and
 * the scroll pane.
 */
package tek.apps.dso.jit3.phxui.log;

import javax.swing.ButtonGroup;
import javax.swing.table.JTableHeader;

import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class LogWorstFilePanel extends javax.swing.JPanel {
	private static ActiveMeasTableModel mTableModel = null;
	/**
	 * Static and shared by every instance; getLogTableModel fills it on first use and
	 * setLogTableModel swaps it for all instances.
	 */
	private static tek.apps.dso.jit3.phxui.log.LogTableModel mLogTableModel = null;
	private javax.swing.table.TableColumn tableColumn = null;
	private javax.swing.JPanel ivjFileNamesPanel = null;
	private javax.swing.JScrollPane ivjNameScrollPane = null;
	private javax.swing.JTable ivjNameTable = null;
	private ButtonGroup radioGroup = new ButtonGroup();
	private int selectedRow = -1;

public LogWorstFilePanel() {
	super();
	initialize();
}

/**
 * Only the no-argument constructor calls initialize; this one and the two below build no table.
 */
public LogWorstFilePanel(java.awt.LayoutManager layout) {
	super(layout);
}

public LogWorstFilePanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public LogWorstFilePanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

private static void getBuilderData() {
}
/**
 * Return the FileNamesPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getFileNamesPanel() {
	if (ivjFileNamesPanel == null) {
		try {
			ivjFileNamesPanel = new javax.swing.JPanel();
			ivjFileNamesPanel.setName("FileNamesPanel");
			ivjFileNamesPanel.setLayout(null);
			ivjFileNamesPanel.setBounds(45, 2, 575, 160);
			getFileNamesPanel().add(getNameScrollPane(), getNameScrollPane().getName());
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjFileNamesPanel;
}
public LogTableModel getLogTableModel() {

	// A failing lookup is swallowed and null is returned; the next call retries.
	if (mLogTableModel == null) {
		try {
			mLogTableModel = LogTableModel.getLogTableModel();
		} catch (Throwable e) {
		}
	}

	return mLogTableModel;
}
/**
 * Return the NameScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getNameScrollPane() {
	if (ivjNameScrollPane == null) {
		try {
			ivjNameScrollPane = new javax.swing.JScrollPane();
			ivjNameScrollPane.setName("NameScrollPane");
			// With both scroll bars off, rows or columns beyond the 575x159 view are cut off
			// rather than scrollable.
			ivjNameScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjNameScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjNameScrollPane.setBounds(0, 0, 575, 159);
			getNameScrollPane().setViewportView(getNameTable());
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjNameScrollPane;
}
/**
 * Return the NameTable property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getNameTable() {
	if (ivjNameTable == null) {
		try {
			ivjNameTable = new javax.swing.JTable();
			ivjNameTable.setName("NameTable");
			// The table header is placed in the scroll pane's column-header area, above the
			// viewport that holds the table.
			getNameScrollPane().setColumnHeaderView(ivjNameTable.getTableHeader());
			getNameScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjNameTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			// XVGA uses a 920x206 table with 29-pixel rows and VGA uses 575x159 with 23-pixel
			// rows. If the model is null, setModel throws IllegalArgumentException and the catch
			// prints it, leaving the rest unconfigured.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjNameTable.setPreferredSize(new java.awt.Dimension(920, 206));
				ivjNameTable.setBounds(0, 0, 920, 206);
				ivjNameTable.setRowHeight(29);
				ivjNameTable.setModel(getLogTableModel());
			} else {
				ivjNameTable.setPreferredSize(new java.awt.Dimension(575, 159));
				ivjNameTable.setBounds(0, 0, 575, 159);
				ivjNameTable.setRowHeight(23);
				ivjNameTable.setModel(getLogTableModel());
			}

			// hide the third model column; the remaining view columns shift down
			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(2));
			ivjNameTable.removeColumn(tableColumn);

			// After the removal, view indices 0..5 map to model columns 0, 1, 3, 4, 5 and 6, so
			// the model needs at least seven columns; otherwise getColumnName(5) throws and the
			// later widths stay unset. getColumn looks a column up by its header name, so two
			// columns with the same name would resolve to the first.
			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(0));
			// Equal minimum and maximum widths, together with AUTO_RESIZE_OFF, pin each width. The
			// VGA widths total 100+59+4x101=563 of the 575 viewport, and the XVGA widths total
			// 160+94+4x161=898 of 920.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(160);
				tableColumn.setMinWidth(160);
			} else {
				tableColumn.setMaxWidth(100);
				tableColumn.setMinWidth(100);
			} //if

			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(1));

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(94);
				tableColumn.setMinWidth(94);
			} else {
				tableColumn.setMaxWidth(59);
				tableColumn.setMinWidth(59);
			}

			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(2));

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(161);
				tableColumn.setMinWidth(161);
			} else {
				tableColumn.setMaxWidth(101);
				tableColumn.setMinWidth(101);
			}

			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(3));

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(161);
				tableColumn.setMinWidth(161);
			} else {
				tableColumn.setMaxWidth(101);
				tableColumn.setMinWidth(101);
			}

			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(4));

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(161);
				tableColumn.setMinWidth(161);
			} else {
				tableColumn.setMaxWidth(101);
				tableColumn.setMinWidth(101);
			}

			tableColumn = ivjNameTable.getColumn(ivjNameTable.getColumnName(5));

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				tableColumn.setMaxWidth(161);
				tableColumn.setMinWidth(161);
			} else {
				tableColumn.setMaxWidth(101);
				tableColumn.setMinWidth(101);
			}
			// With reordering, resizing and row selection turned off, users cannot change the
			// fixed column layout set above.
			JTableHeader jt = ivjNameTable.getTableHeader();
			jt.setReorderingAllowed(false);
			jt.setResizingAllowed(false);
			ivjNameTable.setRowSelectionAllowed(false);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjNameTable;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

		 // Only prints the error; the calling getter returns whatever it built so far.
		 exception.printStackTrace(System.out); 
}
/**
 * Initializes connections
 */
private void initialize() {
	try {
		setName("LogWorstFilePanel");
		setAutoscrolls(false);
		setLayout(null);
		setSize(635, 165);
		add(getFileNamesPanel(), getFileNamesPanel().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// Mapping runs after the files panel, scroll pane and table exist, so it rescales the VGA
	// bounds just set.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		mapToXGA();
	}
}
/**
 * main entrypoint - starts part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel();

		javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());

		javax.swing.JFrame frame = new javax.swing.JFrame();
		// Shows this panel alone in a 650x250 frame under PhoenixLookAndFeel; closing the window
		// exits the VM.
		LogWorstFilePanel aLogMeasPanel;
		aLogMeasPanel = new LogWorstFilePanel();
		frame.setContentPane(aLogMeasPanel);
		frame.setSize(650, 250);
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
 * 
 * @param newLogTableModel LogTableModel
 */
public void setLogTableModel(LogTableModel newLogTableModel) {

	// Only the static field changes; a table already built keeps the model it was given in
	// getNameTable.
	if (mLogTableModel != newLogTableModel) {
		try {
			LogWorstFilePanel.mLogTableModel = newLogTableModel;
		} catch (Throwable e) {
			handleException(e);
		}
	}

}
/**
 * Performs XVGA mapping.
 */
private void mapToXGA() 
{
	try
	{
		DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

		// The table is not mapped here because getNameTable already gave it its XVGA size and row
		// height.
		dsm.mapSizeVGAToXGA(this,638,165);
		dsm.mapBoundsVGAToXGA(getFileNamesPanel(), 45, 2, 575, 160);
		dsm.mapBoundsVGAToXGA(getNameScrollPane(), 0, 0, 575, 159);    
	}//try
	catch (Exception ex)
	{
		// A failure is printed, and components not yet mapped keep their VGA bounds.
		System.out.println(this.getClass().getName() + ".mapToXGA:");
		handleException(ex);
	}//catch
}//mapToXGA
}
