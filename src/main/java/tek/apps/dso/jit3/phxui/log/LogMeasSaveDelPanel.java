/*
 * Shows the shared LogTableModel in a JTable, nested as panel, then scroll pane, then table, all
 * positioned by absolute bounds. initialize builds the chain through lazy getters
 * (getActiveMeasPanel, then getLogScrollPane, then getLogTable, then getTableModel), and each
 * getter caches its result in a field. Sizes, row height and visible columns depend on
 * ScopeInfo.isXVGADisplay: that display gets a 480x206 table showing three columns, and the other
 * gets a 300x159 table. Column widths are pinned, and header reordering and resizing are disabled,
 * so the fixed widths hold.
 */
package tek.apps.dso.jit3.phxui.log;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class LogMeasSaveDelPanel extends javax.swing.JPanel {
	private JPanel ivjActiveMeasPanel = null;
	/**
	 * Static, so every instance shares one model reference, and setTableModel on one instance
	 * affects all of them.
	 */
	private static LogTableModel mTableModel = null;
	private TableColumn tableColumn = null;
	private ButtonGroup radioGroup = new ButtonGroup();
	private ButtonGroup radioGroup1 = new ButtonGroup();
	private int selectedRow = -1;
	private JScrollPane ivjLogScrollPane = null;
	private JTable ivjLogTable = null;

	public LogMeasSaveDelPanel() {
		super();
		initialize();
	}

	/**
	 * These constructors skip initialize, so no child components are built.
	 */
	public LogMeasSaveDelPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public LogMeasSaveDelPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public LogMeasSaveDelPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	private JPanel getActiveMeasPanel() {
		if (ivjActiveMeasPanel == null) {
			try {
				ivjActiveMeasPanel = new JPanel();
				ivjActiveMeasPanel.setName("ActiveMeasPanel");
				ivjActiveMeasPanel.setLayout(null);
				// In the XVGA case these VGA bounds are rescaled later by mapToXGA.
				ivjActiveMeasPanel.setBounds(37, 2, 302, 160);
				getActiveMeasPanel().add(getLogScrollPane(), getLogScrollPane().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjActiveMeasPanel;
	}

	private static void getBuilderData() {}

	private JScrollPane getLogScrollPane() {
		if (ivjLogScrollPane == null) {
			try {
				ivjLogScrollPane = new JScrollPane();
				ivjLogScrollPane.setName("LogScrollPane");
				ivjLogScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				ivjLogScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				// The XVGA size is set directly here rather than mapped, and it matches the
				// table's preferred size so both scrollbars can stay off.
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
					ivjLogScrollPane.setBounds(0, 0, 480, 206);
				else
					ivjLogScrollPane.setBounds(0, 0, 300, 159);
				// getLogTable calls back into getLogScrollPane, which returns this
				// already-assigned field instead of recursing.
				getLogScrollPane().setViewportView(getLogTable());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogScrollPane;
	}

	/**
	 * Columns are looked up with getColumn(getColumnName(i)), so view index i maps to a header
	 * name and back to its TableColumn; this depends on the model's column names being unique.
	 */
	private JTable getLogTable() {
		if (ivjLogTable == null) {
			try {
				ivjLogTable = new JTable();
				ivjLogTable.setName("LogTable");
				getLogScrollPane().setColumnHeaderView(ivjLogTable.getTableHeader());
				getLogScrollPane().getViewport().setBackingStoreEnabled(true);
				ivjLogTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					// This clears the layout of the enclosing LogMeasSaveDelPanel, not the
					// table's; initialize also sets a null layout.
					setLayout(null);
					ivjLogTable.setPreferredSize(new Dimension(480, 206));
					ivjLogTable.setBounds(0, 0, 480, 206);
					ivjLogTable.setRowHeight(22);
					ivjLogTable.setRowHeight(23);
					ivjLogTable.setModel(getTableModel());
					// Row selection is turned off further down, so this single-selection mode has
					// no visible effect while that holds.
					ivjLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					/* Setting column widths*/

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(0));
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(1));
					tableColumn.setMaxWidth(59);
					tableColumn.setMinWidth(59);

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(2));
					tableColumn.setMaxWidth(135);
					tableColumn.setMinWidth(135);

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(3));
					// Each removal shifts later columns left, so removing view index 3 four times
					// drops model columns 3, 4, 5 and 6 of the seven. Only Measurement, Sources
					// and File Names remain.
					ivjLogTable.removeColumn(tableColumn);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(3));
					ivjLogTable.removeColumn(tableColumn);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(3));
					ivjLogTable.removeColumn(tableColumn);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(3));
					ivjLogTable.removeColumn(tableColumn);
					// The last setRowHeight call wins, so XVGA rows end up 30 pixels high, not 22
					// or 23.
					ivjLogTable.setRowHeight(30);
					// The three remaining columns are re-pinned at 160+95+216=471 pixels, which
					// fits the 480-pixel table.
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(0));
					tableColumn.setMaxWidth(160);
					tableColumn.setMinWidth(160);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(1));
					tableColumn.setMaxWidth(95);
					tableColumn.setMinWidth(95);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(2));
					tableColumn.setMaxWidth(216);
					tableColumn.setMinWidth(216);
					// A JTableHeader sized through setSize is given 28 for both width and height.
					ivjLogTable.getTableHeader().setSize(28, 28);
				} else {
					ivjLogTable.setPreferredSize(new Dimension(300, 159));
					ivjLogTable.setBounds(0, 0, 300, 159);
					ivjLogTable.setRowHeight(23);
					ivjLogTable.setModel(getTableModel());
					ivjLogTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(0));
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(1));
					tableColumn.setMaxWidth(59);
					tableColumn.setMinWidth(59);

					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(2));
					tableColumn.setMaxWidth(135);
					tableColumn.setMinWidth(135);
					tableColumn = ivjLogTable.getColumn(ivjLogTable.getColumnName(3));
					// One removal drops model column 3, which leaves six columns. Only the first
					// three get fixed widths, 100+59+135=294 of the 300-pixel table, so the rest
					// start past the right edge with no scrollbar.
					ivjLogTable.removeColumn(tableColumn);
				}
				JTableHeader tableHeader = ivjLogTable.getTableHeader();
				tableHeader.setReorderingAllowed(false);
				tableHeader.setResizingAllowed(false);
				ivjLogTable.setRowSelectionAllowed(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLogTable;
	}


	/**
	 * Any failure is swallowed and leaves null, so getLogTable would then set a null model on the
	 * table.
	 */
	public LogTableModel getTableModel() {
		if (mTableModel == null) {
			try {
				mTableModel = LogTableModel.getLogTableModel();
			} catch (Throwable ivjExc) {}
		}
		return mTableModel;
	}

	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	private void initialize() {
		try {
			setName("LogStatPanel");
			setAutoscrolls(false);
			setLayout(null);
			// The XVGA size 1016x214 is set directly, while the inner panel's bounds are rescaled
			// afterward in mapToXGA.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				setSize(1016, 214);
			else
				setSize(635, 165);
			add(getActiveMeasPanel(), getActiveMeasPanel().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	public static void main(java.lang.String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			frame.setContentPane(new LogMeasSaveDelPanel());
			frame.setSize(650, 250);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Replaces the shared reference only, and the table built earlier keeps the model it was
	 * given.
	 */
	public void setTableModel(LogTableModel tableModel) {
		if (mTableModel != tableModel)
			try {
				mTableModel = tableModel;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
	}

	private void mapToXGA() {
		try {
			DisplaySizeMapper dsMapper = DisplaySizeMapper.getDisplaySizeMapper();
			// Rescales the same VGA bounds that getActiveMeasPanel assigned.
			dsMapper.mapBoundsVGAToXGA(getActiveMeasPanel(),  37, 2, 302, 160);
		} catch (Exception e) {
			System.out.println(this.getClass().getName()+".mapToXGA:");
			handleException(e);
		}
	}
}
