/*
 * Shows the shared active-measurement table model in a fixed-size, horizontally scrolling table.
 * The scroll pane and table are built lazily by getters that call each other. Each getter stores
 * its new component in its field before calling the other, so the second call finds the cached
 * object and the recursion stops. Column widths and row height are fixed, with one set of values
 * for VGA and another for XVGA. The panel bounds are remapped to XGA during initialize.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.JPanel;
import javax.swing.JTable;

import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class MeasSummaryPanel extends JPanel {
	private javax.swing.JScrollPane ivjMeasSummaryScrollPane = null;
	private JTable ivjMeasSummaryTable = null;
	/**
	 * Static, so every instance shares one model; it is filled lazily from
	 * ActiveMeasTableModel.getActiveMeasTableModel or replaced through setTableModel.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	private javax.swing.table.TableColumn tableColumn = null;
	/**
	 * Width of the third column on VGA; the XVGA branch uses 3200 instead.
	 */
	private static final int THIRD_COL_WIDTH=2000;
/**
 * MeasSummaryPanel constructor comment.
 */
public MeasSummaryPanel() {
	// jbInit catches its own errors, so construction continues to initialize even if building the
	// table fails.
	super();
	jbInit();
	initialize();
}
/**
 * MeasSummaryPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public MeasSummaryPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * MeasSummaryPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public MeasSummaryPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * MeasSummaryPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public MeasSummaryPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Return the MeasSummaryScrollPane property value.
 *
 */

private javax.swing.JScrollPane getMeasSummaryScrollPane() {
	if (ivjMeasSummaryScrollPane == null) {
		try {
			// The field is assigned before getMeasSummaryTable runs below; that method calls back
			// into this getter and must get this pane rather than start a second one.
			ivjMeasSummaryScrollPane = new javax.swing.JScrollPane();
			ivjMeasSummaryScrollPane.setName("MeasSummaryScrollPane");		
			// Rows beyond the 159-pixel height are cut off, with no vertical bar. The horizontal
			// bar appears because the three column widths add up to far more than the 558-pixel
			// pane.
			ivjMeasSummaryScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjMeasSummaryScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ivjMeasSummaryScrollPane.setBounds(2, 3, 558, 159);
			this.getMeasSummaryScrollPane().setViewportView(this.getMeasSummaryTable());
			getMeasSummaryTable().revalidate();
			getMeasSummaryTable().repaint();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasSummaryScrollPane;
}
/**
 * Return the MeasSummaryTable property value.
 *
 */

	private javax.swing.JTable getMeasSummaryTable() {
	if (ivjMeasSummaryTable == null) {
		try {
			// Assigned before the call to getMeasSummaryScrollPane on the next line, which stops
			// the mutual recursion between the two getters.
			ivjMeasSummaryTable = new javax.swing.JTable();
			ivjMeasSummaryTable.setName("MeasSummaryTable");
				getMeasSummaryScrollPane().setColumnHeaderView(ivjMeasSummaryTable.getTableHeader());
			ivjMeasSummaryTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			ivjMeasSummaryTable.setAutoscrolls(true);
			// The two branches differ only in row height and widths: XVGA uses 26 and 160/94/3200,
			// VGA uses 20 and 100/59/2000. The first two XVGA widths are about 1.6 times the VGA
			// ones.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					ivjMeasSummaryTable.setRowHeight(26);
					ivjMeasSummaryTable.setModel(getTableModel());
					ivjMeasSummaryTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							// set the minimum and maximum sizes for each column to be
							// equal
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(0));
					// Equal minimum and maximum widths pin each column, and header resizing is
					// disabled below, so users cannot change them.
					tableColumn.setMaxWidth(160);
					tableColumn.setMinWidth(160);	
					
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(1));
					tableColumn.setMaxWidth(94);
					tableColumn.setMinWidth(94);	
					
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(2));
					tableColumn.setMaxWidth(3200);	
					tableColumn.setMinWidth(3200);	
				
					javax.swing.table.JTableHeader tableHeader = ivjMeasSummaryTable.getTableHeader();
					tableHeader.setReorderingAllowed(false);
					tableHeader.setResizingAllowed(false);
					ivjMeasSummaryTable.setRowSelectionAllowed(false);
				
					tableHeader.getColumnModel().getColumn(0).setPreferredWidth(160);
					ivjMeasSummaryTable.getColumnModel().getColumn(0).setPreferredWidth(160);	
				
					tableHeader.getColumnModel().getColumn(1).setPreferredWidth(94);
					ivjMeasSummaryTable.getColumnModel().getColumn(1).setPreferredWidth(94);	
				
					tableHeader.getColumnModel().getColumn(2).setPreferredWidth(3200);
					ivjMeasSummaryTable.getColumnModel().getColumn(2).setPreferredWidth(3200);				
				}
			else{
					ivjMeasSummaryTable.setRowHeight(20);
					ivjMeasSummaryTable.setModel(getTableModel());
					ivjMeasSummaryTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
							// set the minimum and maximum sizes for each column to be
							// equal
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(0));
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);	
					
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(1));
					tableColumn.setMaxWidth(59);
					tableColumn.setMinWidth(59);	
					
					tableColumn = ivjMeasSummaryTable.getColumn(ivjMeasSummaryTable.getColumnName(2));
					tableColumn.setMaxWidth(THIRD_COL_WIDTH);	
					tableColumn.setMinWidth(THIRD_COL_WIDTH);	
				
					javax.swing.table.JTableHeader tableHeader = ivjMeasSummaryTable.getTableHeader();
					tableHeader.setReorderingAllowed(false);
					tableHeader.setResizingAllowed(false);
					ivjMeasSummaryTable.setRowSelectionAllowed(false);
				
					tableHeader.getColumnModel().getColumn(0).setPreferredWidth(100);
					ivjMeasSummaryTable.getColumnModel().getColumn(0).setPreferredWidth(100);	
				
					tableHeader.getColumnModel().getColumn(1).setPreferredWidth(59);
					ivjMeasSummaryTable.getColumnModel().getColumn(1).setPreferredWidth(59);	
				
					tableHeader.getColumnModel().getColumn(2).setPreferredWidth(THIRD_COL_WIDTH);
					ivjMeasSummaryTable.getColumnModel().getColumn(2).setPreferredWidth(THIRD_COL_WIDTH);				
				}
   		ivjMeasSummaryTable.doLayout();
					} catch (java.lang.Throwable ivjExc) {
						handleException(ivjExc);
					}
		
				}
		return ivjMeasSummaryTable;
	}
    /** 
     * Get the tablemodel instance
     */
    public ActiveMeasTableModel getTableModel() {
      // Any failure from the factory is swallowed and the field stays null, so the next call
      // retries. Passing that null to JTable.setModel throws IllegalArgumentException, which
      // getMeasSummaryTable catches and prints.
      if (mTableModel == null) {
         try {
            mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
         } catch(Throwable t) {
         }
      }
      
      return mTableModel;
   }
/**
 * handleException: prints the stack trace of the exception to stdout
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * jbInit: lays out the components of this panel
 */
private void jbInit() {
	try {
		this.setName("MeasSummaryPanel");
		this.setLayout(null);
		// Size and preferred size are both 560x165; the scroll pane at (2,3,558,159) sits just
		// inside them.
		this.setSize(new java.awt.Dimension(560, 165));
		this.setPreferredSize(new java.awt.Dimension(560, 165));
		this.add(getMeasSummaryScrollPane(), getMeasSummaryScrollPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void initialize()
{
	if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		
		javax.swing.UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel( new tek.swing.plaf.PhoenixLookAndFeel());
		
		javax.swing.JFrame frame = new javax.swing.JFrame();
		MeasSummaryPanel aMeasSummaryPanel;
		aMeasSummaryPanel = new MeasSummaryPanel();
		frame.setContentPane(aMeasSummaryPanel);
		frame.setSize(550, 200);
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.setVisible(true);
		// pack resizes the frame to the panel's preferred size, replacing the earlier setSize(550,
		// 200).
		frame.pack();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Sets the shared table model instance
 * @param newTableModel ActiveMeasTableModel
 */
public void setTableModel(ActiveMeasTableModel newTableModel) {
      // Only the static field changes; a table that is already built keeps its old model. Later
      // getTableModel calls from any instance return the new one.
      if (mTableModel != newTableModel) {
         try {
            mTableModel = newTableModel;
         } catch(Throwable t) {
            handleException(t);
         }
      }	
    }
/**
 * mapToXGA - call to map from VGA to XGA in all interested components
 */
private void mapToXGA() {
    DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
    // Repeats the VGA size and scroll-pane bounds from jbInit and getMeasSummaryScrollPane, so
    // these numbers must be edited together with those.
    mapper.mapSizeVGAToXGA(this, 560, 165);
		mapper.mapPreferredSizeVGAToXGA(this, 560, 165);
		mapper.mapBoundsVGAToXGA(getMeasSummaryScrollPane(),2,3 ,558 ,159 );
}
}
