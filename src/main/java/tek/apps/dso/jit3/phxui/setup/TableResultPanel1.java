/*
 * Shows a three-column results table in a fixed-size panel: a JTable inside a scroll pane with
 * both scroll bars hidden, backed by a lazily created TableResultModel1. getResultTable chooses
 * row height, table size and fixed column widths from the ScopeInfo XVGA check, while initialize
 * and mapToXGA size the panel and scroll pane through DisplaySizeMapper. The table and scroll-pane
 * getters call each other during construction, and each stores its field first so that neither is
 * built twice.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class TableResultPanel1 extends JPanel {
	private JTable ivjResultTable = null;
	private JScrollPane ivjResultTableScrollPane = null;
	private tek.apps.dso.jit3.phxui.setup.TableResultModel1 mTableModel = null;
	private TableColumn tableColumn = null; 
/**
 * Only this constructor runs initialize; the others build no table or scroll pane.
 */
public TableResultPanel1() {
	super();
	initialize();
}
public TableResultPanel1(LayoutManager layout) {
	super(layout);
}
public TableResultPanel1(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public TableResultPanel1(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
private JTable getResultTable() {
	if (ivjResultTable == null) {
		try {
			ivjResultTable = new javax.swing.JTable();
			ivjResultTable.setName("ResultTable");
			// ivjResultTable is already assigned, so if the scroll pane is created by this call,
			// its own getResultTable call returns this table instead of recursing.
			getResultTableScrollPane().setColumnHeaderView(ivjResultTable.getTableHeader());
			getResultTableScrollPane().getViewport().setBackingStoreEnabled(true);
			// Turning autoresize off keeps the fixed column widths below from being stretched to
			// the table width.
			ivjResultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF );		
			
			// check for XGA resolution
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				// The XGA sizes are set directly here and not mapped in mapToXGA; the model always
				// reports eight rows, so 8 × 22 = 176 pixels of rows.
				ivjResultTable.setPreferredSize(new java.awt.Dimension(392, 206));
				ivjResultTable.setBounds(0, 0, 392, 208);
				ivjResultTable.setAutoCreateColumnsFromModel(true);
				ivjResultTable.setRowHeight(22);
				// The model must be set before the column lookups below, because
				// autoCreateColumnsFromModel builds the columns, identified by the model names
				// Statistic, Current Acq and All Acqs.
				ivjResultTable.setModel(getTableModel());
			
				// Manually set the width for the first column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
				// Equal minimum and maximum pin each column at 102 pixels, 306 for all three.
				tableColumn.setMaxWidth(102);
				tableColumn.setMinWidth(102);

				// Manually set the width for the second column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
				tableColumn.setMaxWidth(102);
				tableColumn.setMinWidth(102);

				// Manually set the width for the third column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
				tableColumn.setMaxWidth(102);
				tableColumn.setMinWidth(102);	
			}
			else
			{
				ivjResultTable.setPreferredSize(new java.awt.Dimension(245, 159));
				ivjResultTable.setBounds(0, 0, 243, 159);
				ivjResultTable.setAutoCreateColumnsFromModel(true);
				// Eight rows at 17 pixels take 8 × 17 = 136 pixels, which fits the 159-pixel
				// height since no scroll bar is shown.
				ivjResultTable.setRowHeight(17);
				ivjResultTable.setModel(getTableModel());
			
				// Manually set the width for the first column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
				// Three columns of 80 pixels give 240, inside the 243-pixel table width.
				tableColumn.setMaxWidth(80);
				tableColumn.setMinWidth(80);

				// Manually set the width for the second column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
				tableColumn.setMaxWidth(80);
				tableColumn.setMinWidth(80);

				// Manually set the width for the third column
				tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
				tableColumn.setMaxWidth(80);
				tableColumn.setMinWidth(80);
			}
			JTableHeader tableHeader = ivjResultTable.getTableHeader();
			// Blocking reordering and resizing keeps the pinned widths and keeps view column i
			// equal to model column i.
			tableHeader.setReorderingAllowed(false);
			tableHeader.setResizingAllowed(false);
			ivjResultTable.setRowSelectionAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjResultTable;
}
private JScrollPane getResultTableScrollPane() 
{
	if (ivjResultTableScrollPane == null) 
	{
		try 
		{
			ivjResultTableScrollPane = new JScrollPane();
			ivjResultTableScrollPane.setName("ResultTableScrollPane");
			// With both scroll bars hidden, any content beyond the bounds cannot be scrolled into
			// view.
			ivjResultTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			ivjResultTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			ivjResultTableScrollPane.setBounds(2, 0, 244, 159);
			getResultTableScrollPane().setViewportView(getResultTable());
			
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjResultTableScrollPane;
}
/**
 * Access the TableResultModel
 */             
public TableResultModel1 getTableModel()
{
    if(mTableModel==null)
    {
        try
        {
            // Any exception here is dropped without a message, leaving the field null, so null is
            // returned and the next call tries again.
            mTableModel = new TableResultModel1();
        }
        catch(Throwable t)
        {

        }
    }
    return mTableModel;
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
 */
private void initialize() {
	try {
		setName("ResultPanel1");
		// With no layout manager, the scroll pane appears only at the bounds set in its getter,
		// inside this 245 by 159 size; on XVGA, mapToXGA then rescales both.
		setLayout(null);
		setSize(245, 159);
		add(getResultTableScrollPane(), getResultTableScrollPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// check resolution. If xga then move
	if (ScopeInfo.getScopeInfo().isXVGADisplay())
		mapToXGA();	
	
}
/**
 * Starts the application.
 */
public static void main(java.lang.String[] args) {
	try {
		// The look and feel is installed before the panel is built; main only shows the panel in a
		// frame and exits the JVM on close.
		javax.swing.UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel(
			new tek.swing.plaf.PhoenixLookAndFeel());
		javax.swing.JFrame aJFrame = new javax.swing.JFrame();
		aJFrame.setContentPane(new tek.apps.dso.jit3.phxui.setup.TableResultPanel1());
		aJFrame.setSize(650, 250);
		aJFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		 aJFrame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Coverts the panel from VGA to XGA
 */
private void mapToXGA()
{
	
	// Only the panel size and the scroll pane bounds pass through the mapper; the table's own XGA
	// size and row height were already chosen in getResultTable.
	DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
	Font theFont=null;
	
	// Map the current panel from VGA to XGA
	dsm.mapSizeVGAToXGA(this, 245, 159);
	
	// Scroll Pane
	dsm.mappBoundsVGAToXGA(getResultTableScrollPane(), 2, 0, 239, 157);
	
	getResultTable().getTableHeader().setSize(28,28);
	getResultTableScrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25, 25));
	getResultTableScrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25, 25));
	for(int i=0;i<getResultTable().getColumnCount();i++)
	{	
		getResultTable().getColumnModel().getColumn(i).setPreferredWidth(144);
	} 
	
}
}
