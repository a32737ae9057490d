/*
 * Builds a fixed-position Swing summary panel holding three single-column tables, for gating,
 * qualify and pop limit, each in a scroll pane with no scrollbars and with right-aligned labels
 * beside it. Each child is created lazily by its getter, and initialize adds them all in one pass.
 * The tables take their models from static factory methods and cache them in static fields that
 * every instance shares. All positions are given in VGA pixels. When ScopeInfo reports an XVGA
 * display, the table getters choose wider columns and taller rows, and mapToXGA rescales the panel
 * and child bounds through DisplaySizeMapper.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * The panel has no layout manager, so each child must get its bounds before it is shown, and each
 * getter sets them as it creates the child.
 */
public class OtherSummaryPanel extends JPanel implements PropertyChangeListener{
	private JLabel ivjGatingState = null;
	private JLabel ivjPopLimitSize = null;
	private JLabel ivjPopLimitState = null;
	private JLabel ivjQualifySource = null;
	private JLabel ivjQualifyState = null;
	private JScrollPane ivjQualifyScrollPane = null;
	private JTable ivjQualifyTable = null;
	/**
	 * These are static, so every panel instance shares the same three model references. Each model
	 * is fetched once from its factory and then reused. If the factory throws, the field stays
	 * null and the next getter call tries again.
	 */
	private static QualifyTableModel mQualifyTableModel = null;
	private static GatingTableModel mGatingTableModel = null;
	private static PopLimitTableModel mPopLimitTableModel = null;
	/**
	 * Scratch reference shared by all three table getters; it only holds the first column of
	 * whichever table was configured last.
	 */
	private TableColumn tableColumn = null;
	private JScrollPane ivjGatingScrollPane = null;
	private JTable ivjGatingTable = null;
	private JScrollPane ivjPopLimitScrollPane = null;
	private JTable ivjPopLimitTable = null;

/**
 * Only this constructor runs initialize, so only it builds and adds the labels and tables.
 */
public OtherSummaryPanel() {
	super();
	initialize();
}


/**
 * @param layout java.awt.LayoutManager
 */
public OtherSummaryPanel(LayoutManager layout) {
	// Passes the layout to JPanel without running initialize, so the panel starts with no
	// children.
	super(layout);	
}


/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public OtherSummaryPanel(LayoutManager layout, boolean isDoubleBuffered) {
	// Like the constructor above, this adds no children.
	super(layout, isDoubleBuffered);
}


/**
 * @param isDoubleBuffered boolean
 */
public OtherSummaryPanel(boolean isDoubleBuffered) {
	// Sets double buffering only; no children are added.
	super(isDoubleBuffered);
}


private static void getBuilderData() {
}


/**
 * @return javax.swing.JScrollPane
 */
private JScrollPane getGatingScrollPane() {
	if (ivjGatingScrollPane == null) {
		try {
			// The field is assigned before the table is built, so the getGatingScrollPane calls
			// made below and inside getGatingTable return this same pane rather than creating
			// another.
			ivjGatingScrollPane = new javax.swing.JScrollPane();
			ivjGatingScrollPane.setName("GatingScrollPane");
			// Both scrollbars are off, so any content beyond the 90x45 pane is clipped rather than
			// scrolled.
			ivjGatingScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjGatingScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Given in VGA pixels; mapToXGA maps these same numbers again on an XVGA display.
			ivjGatingScrollPane.setBounds(75, 10, 90, 45);
			getGatingScrollPane().setViewportView(getGatingTable());
		} catch (java.lang.Throwable ivjExc) {
			// The error is only printed, and the getter still returns the field, which may hold a
			// partly configured pane.
			handleException(ivjExc);
		}
	}
	return ivjGatingScrollPane;
}


/**
 * @return javax.swing.JLabel
 */
private JLabel getGatingState() {
	if (ivjGatingState == null) {
		try {
			ivjGatingState = new javax.swing.JLabel();
			ivjGatingState.setName("GatingState");
			ivjGatingState.setAlignmentX(1.0f);
			ivjGatingState.setText("State");
			// At x 24 with width 38, the right edge falls at 62, just left of the gating pane at
			// 75. At y 32 it sits between the pane's top at 10 and its bottom at 55.
			ivjGatingState.setBounds(24, 32, 38, 14);
			ivjGatingState.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGatingState;
}


/**
 * @return javax.swing.JTable
 */
private JTable getGatingTable() {
	if (ivjGatingTable == null) {
		try {
			ivjGatingTable = new javax.swing.JTable();
			ivjGatingTable.setName("GatingTable");
			// javax.swing.JTable column header
			getGatingScrollPane().setColumnHeaderView(ivjGatingTable.getTableHeader());
			getGatingScrollPane().getViewport().setBackingStoreEnabled(true);
			// With auto resize off, the column keeps the fixed width set below and does not
			// stretch to the viewport.
			ivjGatingTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
			// The XVGA sizes scale the VGA ones: width 90 becomes 144 (1.6 times), height 45
			// becomes 58, and row height 23 becomes 29.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjGatingTable.setPreferredSize(new Dimension( 144, 58) );
				ivjGatingTable.setBounds(0, 0, 144, 58);
				ivjGatingTable.setRowHeight(29);
				ivjGatingTable.setModel(getGatingTableModel());
				ivjGatingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				// Make column size be same as size of GatingScrollPane
				tableColumn = ivjGatingTable.getColumn(ivjGatingTable.getColumnName( 0 ));
				// Setting max and min to the same width pins the single column to the pane's
				// visible width.
				tableColumn.setMaxWidth(144);
				tableColumn.setMinWidth(144);
			} else {
				ivjGatingTable.setPreferredSize(new Dimension( 90, 45) );
				ivjGatingTable.setBounds(0, 0, 90, 45);
				ivjGatingTable.setRowHeight(23);
				ivjGatingTable.setModel(getGatingTableModel());
				ivjGatingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				// Make column size be same as size of GatingScrollPane
				tableColumn = ivjGatingTable.getColumn(ivjGatingTable.getColumnName( 0 ));
				tableColumn.setMaxWidth(90);
				tableColumn.setMinWidth(90);
			}
			JTableHeader jth = ivjGatingTable.getTableHeader();
			// The header can be neither dragged nor resized, so the one column stays where it is.
			jth.setReorderingAllowed(false);
			jth.setResizingAllowed(false);
			// Rows cannot be selected, so the table only displays values.
			ivjGatingTable.setRowSelectionAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGatingTable;
}


/**
 * Returns the shared cached model and fetches it from the factory on first use. A failure returns
 * null, and the table then gets no model.
 */
private GatingTableModel getGatingTableModel() {
	if (mGatingTableModel == null) {
		try {
			GatingTableModel ans = GatingTableModel.getGatingTableModel();
			mGatingTableModel = ans;
		} catch (Throwable ex) {
			// don't put anything in the table
		}
	}
	return mGatingTableModel;
}


/**
 * @return javax.swing.JScrollPane
 */
private JScrollPane getPopLimitScrollPane() {
	if (ivjPopLimitScrollPane == null) {
		try {
			ivjPopLimitScrollPane = new javax.swing.JScrollPane();
			ivjPopLimitScrollPane.setName("PopLimitScrollPane");
			ivjPopLimitScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjPopLimitScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Placed right of the qualify pane at 237. Its height of 70 is taller than the gating
			// pane's 45, to match its taller table.
			ivjPopLimitScrollPane.setBounds(390, 10, 90, 70);
			getPopLimitScrollPane().setViewportView(getPopLimitTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitScrollPane;
}


/**
 * @return javax.swing.JLabel
 */
private JLabel getPopLimitSize() {
	if (ivjPopLimitSize == null) {
		try {
			ivjPopLimitSize = new javax.swing.JLabel();
			ivjPopLimitSize.setName("PopLimitSize");
			ivjPopLimitSize.setAlignmentX(1.0f);
			ivjPopLimitSize.setText("Size ");
			// The Size label sits at y 56, below the State label at 32. Both end at x 386, just
			// left of the pane at 390.
			ivjPopLimitSize.setBounds(349, 56, 37, 14);
			ivjPopLimitSize.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitSize;
}


/**
 * @return javax.swing.JLabel
 */
private JLabel getPopLimitState() {
	if (ivjPopLimitState == null) {
		try {
			ivjPopLimitState = new javax.swing.JLabel();
			ivjPopLimitState.setName("PopLimitState");
			ivjPopLimitState.setAlignmentX(1.0f);
			ivjPopLimitState.setText("State ");
			ivjPopLimitState.setBounds(349, 32, 37, 14);
			ivjPopLimitState.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitState;
}


/**
 * @return javax.swing.JTable
 */
private JTable getPopLimitTable() {
	if (ivjPopLimitTable == null) {
		try {
			ivjPopLimitTable = new javax.swing.JTable();
			ivjPopLimitTable.setName("PopLimitTable");
			
			// javax.swing.JTable column header
			getPopLimitScrollPane().setColumnHeaderView(ivjPopLimitTable.getTableHeader());
			getPopLimitScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjPopLimitTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
			if (ScopeInfo.getScopeInfo().isXVGADisplay() ) {
				// default to XGA size
				ivjPopLimitTable.setPreferredSize(new Dimension( 144, 91 ) );
				ivjPopLimitTable.setBounds(0, 0, 144, 91);
				ivjPopLimitTable.setRowHeight(29);
				ivjPopLimitTable.setModel(getPopLimitTableModel());
				ivjPopLimitTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				// Make column size be same as size of PopLimitScrollPane
				tableColumn = ivjPopLimitTable.getColumn(ivjPopLimitTable.getColumnName( 0 ));
				tableColumn.setMaxWidth(144);
				tableColumn.setMinWidth(144);
			} else {
				// default to VGA size
				ivjPopLimitTable.setPreferredSize(new Dimension( 90, 70 ) );
				ivjPopLimitTable.setBounds(0, 0, 90, 70);
				ivjPopLimitTable.setRowHeight(23);
				ivjPopLimitTable.setModel(getPopLimitTableModel());
				ivjPopLimitTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				// Make column size be same as size of PopLimitScrollPane
				tableColumn = ivjPopLimitTable.getColumn(ivjPopLimitTable.getColumnName( 0 ));
				tableColumn.setMaxWidth(90);
				tableColumn.setMinWidth(90);
			}
			JTableHeader jth = ivjPopLimitTable.getTableHeader();
			jth.setReorderingAllowed(false);
			jth.setResizingAllowed(false);
			ivjPopLimitTable.setRowSelectionAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitTable;
}


/**
 * Same caching as the gating model: fetched once, shared by every instance, and retried while it
 * is still null.
 */
private PopLimitTableModel getPopLimitTableModel() {
	if (mPopLimitTableModel == null) {
		try {
			PopLimitTableModel ans = PopLimitTableModel.getPopLimitTableModel();
			mPopLimitTableModel = ans;
		} catch (Throwable ex) {
			// don't put anything in the table
		}
	}
	return mPopLimitTableModel;
}


/**
 * @return javax.swing.JScrollPane
 */
private JScrollPane getQualifyScrollPane() {
	if (ivjQualifyScrollPane == null) {
		try {
			ivjQualifyScrollPane = new javax.swing.JScrollPane();
			ivjQualifyScrollPane.setName("QualifyScrollPane");
			ivjQualifyScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjQualifyScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Centred between the gating section, which ends at 165, and the pop limit section,
			// which starts at 349.
			ivjQualifyScrollPane.setBounds(237, 10, 90, 70);
			getQualifyScrollPane().setViewportView(getQualifyTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjQualifyScrollPane;
}


/**
 * @return javax.swing.JLabel
 */
private JLabel getQualifySource() {
	if (ivjQualifySource == null) {
		try {
			ivjQualifySource = new javax.swing.JLabel();
			ivjQualifySource.setName("QualifySource");
			ivjQualifySource.setAlignmentX(1.0f);
			ivjQualifySource.setText("Source ");
			// Spans x 185 to 230, which ends just left of the qualify pane at 237.
			ivjQualifySource.setBounds(185, 57, 45, 14);
			ivjQualifySource.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjQualifySource;
}


/**
 * @return javax.swing.JLabel
 */
private JLabel getQualifyState() {
	if (ivjQualifyState == null) {
		try {
			ivjQualifyState = new javax.swing.JLabel();
			ivjQualifyState.setName("QualifyState");
			ivjQualifyState.setAlignmentX(1.0f);
			ivjQualifyState.setText("State");
			ivjQualifyState.setBounds(185, 33, 45, 14);
			ivjQualifyState.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjQualifyState;
}


/**
 * @return javax.swing.JTable
 */
private JTable getQualifyTable() {
	if (ivjQualifyTable == null) {
		try {
			ivjQualifyTable = new javax.swing.JTable();
			ivjQualifyTable.setName("QualifyTable");
			// javax.swing.JTable column header
			getQualifyScrollPane().setColumnHeaderView(ivjQualifyTable.getTableHeader());
			getQualifyScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjQualifyTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );
			// The VGA sizes are set for every display. The XVGA branch below only widens the
			// column and raises the row height, while this table's preferred size and bounds are
			// rescaled later by mapToXGA.
			ivjQualifyTable.setPreferredSize(new Dimension( 90, 70 ) );
			ivjQualifyTable.setBounds(0, 0, 90, 70);
			ivjQualifyTable.setRowHeight(23);
			ivjQualifyTable.setModel(getQualifyTableModel());
			ivjQualifyTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			// Make column size be same as size of QualifyScrollPane
			tableColumn = ivjQualifyTable.getColumn(ivjQualifyTable.getColumnName( 0 ));
			tableColumn.setMaxWidth(90);
			tableColumn.setMinWidth(90);
			JTableHeader jth = ivjQualifyTable.getTableHeader();
			jth.setReorderingAllowed(false);
			jth.setResizingAllowed(false);
			// On XVGA the column goes from 90 to 144 pixels and the row height from 23 to 30.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				// default to XGA size
				ivjQualifyTable.setRowHeight(30);
				tableColumn.setMaxWidth(144);
				tableColumn.setMinWidth(144);
			} 
			ivjQualifyTable.setRowSelectionAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjQualifyTable;
}


/**
 * Shared and cached like the other two models; null after a failed fetch, and retried on the next
 * call.
 */
private QualifyTableModel getQualifyTableModel() {
	if (mQualifyTableModel == null) {
		try {
			QualifyTableModel ans = QualifyTableModel.getQualifyTableModel();
			mQualifyTableModel = ans;
		} catch (Throwable ex) {
			// don't put anything in the table
		}
	}
	return mQualifyTableModel;
}


/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Prints the trace to standard output and returns normally, so the caller goes on with
	// whatever its field holds.
	exception.printStackTrace(System.out);
}


/**
 * Initializes the panel and its components.
 */
private void initialize() {
	try {
		setName("OtherSummaryPanel");
		setAutoscrolls(false);
		setBorder(new EtchedBorder());
		// With no layout manager, each child's setBounds decides its place, and no layout reads
		// the name passed to add.
		setLayout(null);
		setBounds(new Rectangle(0,0,125,165));
		// This size replaces the 125x165 size from the bounds above, while the origin stays at
		// 0,0.
		setSize(505, 147);
		setMinimumSize(new Dimension(125, 165));
		// The getter creates the child on its first call, so the second call on this line returns
		// the same object to read its name.
		add(getQualifyState(), getQualifyState().getName());
		add(getQualifySource(), getQualifySource().getName());
		add(getGatingState(), getGatingState().getName());
		add(getPopLimitState(), getPopLimitState().getName());
		add(getPopLimitSize(), getPopLimitSize().getName());
		// Creating each scroll pane also creates its table and loads the shared model, so any
		// model failure shows up here.
		add(getQualifyScrollPane(), getQualifyScrollPane().getName());
		add(getGatingScrollPane(), getGatingScrollPane().getName());
		add(getPopLimitScrollPane(), getPopLimitScrollPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// This check sits outside the try, so on XVGA the rescale still runs even if adding a child
	// failed.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		mapToXGA();
	}
}


/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		UIManager.getLookAndFeel();
		// The look and feel is installed before the panel is built, so its children are created
		// under it.
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame frame = new JFrame();
		frame.setContentPane(new OtherSummaryPanel());
		frame.setSize(550, 200);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole process.
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
public void propertyChange(PropertyChangeEvent evt) {}
	/**
	 * Repeats the VGA numbers from initialize and the getters and hands them to DisplaySizeMapper.
	 * When a child moves, both lists must be changed together. The gating and pop limit tables are
	 * not listed here because their getters already chose XVGA sizes.
	 */
	private void mapToXGA() {
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		// Same order as initialize: the bounds give the origin and the size call after them gives
		// the 505x147 size, so the tables at x = 237 and 390 stay inside the panel.
		mapper.mapBoundsVGAToXGA(this, 0,0,125,165);
		mapper.mapSizeVGAToXGA(this, 505, 147);
		mapper.mapMinimumSizeVGAToXGA(this, 125,165);
		mapper.mapBoundsVGAToXGA(getGatingScrollPane(), 75, 10, 90, 45);
		mapper.mapBoundsVGAToXGA(getGatingState(), 24, 32, 38, 14);
		mapper.mapBoundsVGAToXGA(getPopLimitScrollPane(), 390, 10, 90, 70);
		mapper.mapBoundsVGAToXGA(getPopLimitSize(), 349, 56, 37, 14);
		mapper.mapBoundsVGAToXGA(getPopLimitState(), 349, 32, 37, 14);
		mapper.mapBoundsVGAToXGA(getQualifyScrollPane(), 237, 10, 90, 70);
		mapper.mapBoundsVGAToXGA(getQualifySource(), 185, 57, 45, 14);
		mapper.mapBoundsVGAToXGA(getQualifyState(), 185, 33, 45, 14);
		// The qualify table's getter gave it only VGA preferred size and bounds, so both are
		// rescaled here.
		mapper.mapPreferredSizeVGAToXGA(getQualifyTable(),  90, 70);
		mapper.mapBoundsVGAToXGA(getQualifyTable(), 0,0,90,70);
	}
}
