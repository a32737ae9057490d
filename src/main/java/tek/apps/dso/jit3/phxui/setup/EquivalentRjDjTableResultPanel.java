/*
 * Shows the equivalent RJ/DJ/TJ results table in a single-instance panel backed by the shared
 * singleton table model. The scroll pane and table are built lazily, with row heights and column
 * widths chosen by whether the scope reports an XVGA display. As a property listener, it moves
 * events onto the Swing event thread. processPropertyEvent then reacts to analysis-mode,
 * separation and reset events: it finds the selected measurement's RJDJ interface and passes its
 * results to updateRJDJValues, or it clears the table. Values are formatted in scientific notation
 * with an "s" suffix and written into the model's current and averaged columns.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class EquivalentRjDjTableResultPanel extends JPanel implements PropertyChangeListener{

	private GridBagLayout gridBagLayout = new GridBagLayout();

	private JTable resultTable = null;
	private JScrollPane resultTableScrollPane = null;

	/**
	 * Static and cached on first use; it always refers to the model's own singleton, so the panel
	 * and any other user see the same cells.
	 */
	private static EquivalentRjDjResultTableModel tableModel = null;

	private TableColumn tableColumn = null;
    private static EquivalentRjDjTableResultPanel instance = null;

	private EquivalentRjDjTableResultPanel() {
		super();

		// Construction errors are printed rather than thrown, so getInstance still returns a panel
		// even if setup fails part way.
		try {
			jbInit();
			initialize();
		}
		catch (Throwable e) {
			handleException(e);
		}
	}

	public static EquivalentRjDjTableResultPanel getInstance() {
		if (instance == null)
			instance = new EquivalentRjDjTableResultPanel();
		return instance;
	}

	public static void main(String[] args) {
		new EquivalentRjDjTableResultPanel();
	}

	private void jbInit() {
		try {
			this.setName("RjDjTableResultPanel");
			this.setLayout(gridBagLayout);

			// Base VGA size; mapToXGA passes the same 305 width to the display mapper with a 175
			// height on XVGA displays.
			this.setSize(new Dimension(305, 155));
			this.setPreferredSize(new Dimension(305, 155));

			// The scroll pane fills the panel's only grid cell, with weight 1.0 in both directions
			// and small insets.
			this.add(getResultTableSrollPane(),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 1, 4), 0, 0));
		}
		catch (Throwable e) {
			handleException(e);
		}
	}

	private void initialize() {
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	private void handleException(Throwable e) {
		e.printStackTrace(System.out);
	}

	private void mapToXGA() {
		DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		displaySizeMapper.mapSizeVGAToXGA(this, 305, 175);

		getResultTableSrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25, 25));
		getResultTableSrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25, 25));
		getResultTable().getTableHeader().setSize(28, 28);

		// Every column gets a preferred width of 144, still held within the min and max widths set
		// in getResultTable.
		for (int i=0; i <getResultTable().getColumnCount(); i++)
			getResultTable().getColumnModel().getColumn(i).setPreferredWidth(144);
	}

	/**
	 * This getter and getResultTable call each other; each assigns its field before calling the
	 * other, so the second call returns the existing object instead of recursing, whichever getter
	 * runs first.
	 */
	private JScrollPane getResultTableSrollPane() {
		if (resultTableScrollPane == null) {
			try {
				resultTableScrollPane = new JScrollPane();
				resultTableScrollPane.setName("ResultTableSrollPane");
				// Both scrollbars are disabled, so the table is never scrollable in this pane.
				resultTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				resultTableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				resultTableScrollPane.setViewportView(getResultTable());
				resultTableScrollPane.getViewport().setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
			}
			catch (Throwable e) {
				handleException(e);
			}
		}
		return resultTableScrollPane;
	}

	private JTable getResultTable() {
		if (resultTable == null) {
			try {
				resultTable = new JTable();
				resultTable.setName("ResultTable");
				getResultTableSrollPane().setColumnHeaderView( resultTable.getTableHeader() );
				getResultTableSrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

				// XVGA displays use 23-pixel rows and wider column limits; other displays use
				// 18-pixel rows.
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					resultTable.setAutoCreateColumnsFromModel(true);
					resultTable.setRowHeight(23);
					// The model must be set before the lookups below, because auto-created columns
					// come from the model and getColumn finds them by their header names.
					resultTable.setModel(getTableModel());

					tableColumn = resultTable.getColumn(resultTable.getColumnName(0));
					tableColumn.setMaxWidth(195);
					tableColumn.setMinWidth(149);
					tableColumn = resultTable.getColumn(resultTable.getColumnName(1));
					tableColumn.setMaxWidth(130);
					tableColumn.setMinWidth(97);
					tableColumn = resultTable.getColumn(resultTable.getColumnName(2));
					tableColumn.setMaxWidth(130);
					tableColumn.setMinWidth(97);
				}
				else {
					resultTable.setAutoCreateColumnsFromModel(true);
					resultTable.setRowHeight(18);
					resultTable.setModel(getTableModel());

					tableColumn = resultTable.getColumn(resultTable.getColumnName(0));
					tableColumn.setMaxWidth(120);
					tableColumn.setMinWidth(120);
					tableColumn = resultTable.getColumn(resultTable.getColumnName(1));
					tableColumn.setMaxWidth(90);
					tableColumn.setMinWidth(70);
					tableColumn = resultTable.getColumn(resultTable.getColumnName(2));
					tableColumn.setMaxWidth(90);
					tableColumn.setMinWidth(70);
				}

				// The header is fixed in place, so the width limits above stay as set; rows can't
				// be selected.
				JTableHeader tableHeader = resultTable.getTableHeader();
				tableHeader.setReorderingAllowed(false);
				tableHeader.setResizingAllowed(false);
				resultTable.setRowSelectionAllowed(false);
			}
			catch (Throwable e) {
				handleException(e);
			}
		}
		return resultTable;
	}

	public EquivalentRjDjResultTableModel getTableModel() {
		if (tableModel == null) {
			try {
				tableModel = EquivalentRjDjResultTableModel.getInstance();
			}
			catch (Throwable e) {
				handleException(e);
			}
		}
		return tableModel;
	}

	public void updateRJDJValues(RjDjResultData rjdjResultData){
		try{
			// A status of 1 clears both result columns instead of writing numbers.
			if ( 1 == rjdjResultData.getStatus())
				resetRJDJValues();
			else{
				StringBuffer sbuf = new StringBuffer("s");
				// Rows 0, 1 and 2 match the RJ, DJ and TJ labels from the model's initialize,
				// column 1 is current and column 2 is averaged; each cell is a space, the
				// formatted number, then the "s" suffix.
				NumberToScientificFormatter numberFormat = new NumberToScientificFormatter();

				// --- updating Current Acq values ---
				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqCurrentRJ())).append(sbuf).toString(), 0, 1);

				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqCurrentDJ())).append(sbuf).toString(), 1, 1);

				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqCurrentTJ())).append(sbuf).toString(), 2, 1);

				// --- updating Averaged values ---
				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqRJ())).append(sbuf).toString(), 0, 2);

				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqDJ())).append(sbuf).toString(), 1, 2);

				getTableModel().setValueAt( new StringBuffer().append(" ").append(
					numberFormat.stringForValue(rjdjResultData.getEqTJ())).append(sbuf).toString(), 2, 2);
			}
		}
		catch (Throwable e) {
			// Logs the class and method name before the trace; cells written before the failure
			// keep their new values.
			System.out.println(new StringBuffer().append(this.getClass().getName()).append(".updateRJDJValues:").toString());
			handleException(e);
		}
	}

	public void resetRJDJValues() {
		getTableModel().clearResults();
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			if (null != evt) {
				final PropertyChangeEvent thisEvt = evt;
				// Events raised off the Swing thread are queued with invokeLater so model writes
				// and repaints happen on the event thread; yield only offers that thread a turn
				// and does not wait for it.
				if (javax.swing.SwingUtilities.isEventDispatchThread()) {
					processPropertyEvent(thisEvt);
				} else {
					javax.swing.SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							processPropertyEvent(thisEvt);
						}
					});
					Thread.yield();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processPropertyEvent(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();

		// The new value must be a Boolean; true turns the remote RjDj mode on unless GPIB is off
		// and shows results, and false turns it off and clears the table.
		if (propertyName.equals("AnalysisMode") )	{
			RJDJInterface rjdjInterface = null;
			if ( true == ((Boolean)evt.getNewValue()).booleanValue()) {

				if (!JIT3App.getApplication().isGpibOff())
					JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("On");

				// Updating equivalent RJDJ
				JIT3Algorithm algorithm=null;
				Vector selectedMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
				selectedMeas.trimToSize();
				if( null != selectedMeas && 0 != selectedMeas.size() ) {
					// The selected row of the other panel is used directly as an index into the
					// selected-measurements list, so both must be in the same order.
					algorithm = (JIT3Algorithm)selectedMeas.elementAt(EquivalentRjDjResultPanel.getSelectedRow());
					// Only algorithms implementing TIEInterface supply an RJDJ interface; for
					// others, the table is left unchanged.
					if (algorithm instanceof TIEInterface)
						rjdjInterface = ((TIEInterface)algorithm).getFieldRjDjInterface();
					if ( rjdjInterface != null ) {
						updateRJDJValues(rjdjInterface.getResults());
					}
				}
			}
			else {
				if (!JIT3App.getApplication().isGpibOff())
					JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("Off");
				resetRJDJValues();
			}
		}
		else if (propertyName.equals("RjDjSeperated") ) {

			// The measurement is found by comparing each algorithm's key to the selected row's
			// source with its first comma removed: "A,B" is compared as "AB".
			if(EquivalentRjDjResultPanel.getSelectedRowMeasSource() != null) {
					RJDJInterface rjdjInterface = null;
					JIT3Algorithm algorithm = null;
					Vector selectedMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();

					selectedMeas.trimToSize();
					if( null != selectedMeas && 0 != selectedMeas.size() ) {

						Enumeration enum_algops=selectedMeas.elements();
						while(enum_algops.hasMoreElements()){
							algorithm=(JIT3Algorithm)enum_algops.nextElement();
							if(JIT3Measurement.getKey(algorithm).equals(EquivalentRjDjResultPanel.getSelectedRowMeasSource().replaceFirst(",", "")))
								break;
							// Reset after each mismatch, so algorithm ends as null when no key
							// matches.
							algorithm = null;
						}
					}
					if(algorithm != null) {
						String algorithmName = algorithm.getName();
						if (algorithm instanceof TIEInterface)
							rjdjInterface = ((TIEInterface)algorithm).getFieldRjDjInterface();
						// Results are written only while that interface's analysis mode is on.
						if ((null != rjdjInterface) && (rjdjInterface.getAnalysisMode()))
							updateRJDJValues(rjdjInterface.getResults());
					}
			}
		}
	
		else if (propertyName.equals("RjDjReset") ) {
			// Performs the same key search and conditional update as the separation event.
			if(EquivalentRjDjResultPanel.getSelectedRowMeasSource() != null) {

				RJDJInterface rjdjInterface = null;
				JIT3Algorithm algorithm = null;
				Vector selectedMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();

				selectedMeas.trimToSize();
				if( null != selectedMeas &&
					0 != selectedMeas.size() ) {

					Enumeration enum_algops=selectedMeas.elements();
					while(enum_algops.hasMoreElements()){
						algorithm=(JIT3Algorithm)enum_algops.nextElement();
						if(JIT3Measurement.getKey(algorithm).equals(EquivalentRjDjResultPanel.getSelectedRowMeasSource().replaceFirst(",", "")))
							break;
						algorithm = null;
					}
					if(algorithm != null) {
						String algorithmName = algorithm.getName();
						if (algorithm instanceof TIEInterface)
							rjdjInterface = ((TIEInterface)algorithm).getFieldRjDjInterface();
						if ((null != rjdjInterface) && (rjdjInterface.getAnalysisMode()))
							updateRJDJValues(rjdjInterface.getResults());
					}
				}
			}
		}
		// Runs after every event, including property names this method does not handle.
		this.validate();
		this.repaint();
	} 
}
