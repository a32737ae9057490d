/*
 * Shows up to six active measurements in a table with six numbered toggle buttons beside it, and
 * on the right the jitter separation results for the selected row. Any click on a button, mouse
 * press on a row or key release in the table is not applied locally: it is sent to the
 * application's common parameter notifier, which sends "syncSelectMeasTableRow" or
 * "syncDeSelectMeasTableRow" back to propertyChange. Those events run selectRow or deselectRow,
 * which set the static selectedRow and then rebuild the result area in setCurrentResultPanel. Rows
 * whose measurement ID starts with TIE, DTIE, DPLL, CPLL or CDJ show the shared table result panel
 * together with either a confidence bar or a good/bad icon. Other rows show the no-result panel.
 * Measurement add, delete and clear events enable or disable the buttons, and property events from
 * other threads are handed to the Swing event thread before any state is touched.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.ClockDataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataTIEMeasurement;
import tek.apps.dso.jit3.phxui.config.ConfigRjDjPanel;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/** This panel displays the various results for the measurements i.e., clock, random.
 */
public class EquivalentRjDjResultPanel extends javax.swing.JPanel implements PropertyChangeListener {
	/**
	 * Standalone harness that puts the singleton in a frame; it still registers with JIT3App
	 * during initialize, so the application object must be available.
	 */
	public static void main(java.lang.String[] args) {
		EquivalentRjDjResultPanel aAllResultPanel;
		aAllResultPanel = new EquivalentRjDjResultPanel();
		
		JFrame aFrame = new JFrame();
			aFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			aFrame.getContentPane().add(aAllResultPanel);
			aFrame.show();
			aFrame.pack();
	}
	// instance
	private JPanel ivjActiveMeasPanel = null;
	private TekLabelledPanel ivjResultAreaPanel = null;
	/**
	 * One toggle button per table row; the digit at the end of each button's name is what
	 * selectRowFromTable reads to know the row.
	 */
	private TekToggleButton ivjSelectButton1 = null;
	private TekToggleButton ivjSelectButton2 = null;
	private TekToggleButton ivjSelectButton3 = null;
	private TekToggleButton ivjSelectButton4 = null;
	private TekToggleButton ivjSelectButton5 = null;
	private TekToggleButton ivjSelectButton6 = null;
	
	private javax.swing.JScrollPane ivjMeasScrollPane = null;
	
	private javax.swing.JTable ivjMeasTable = null;
	
	/**
	 * Static, so every panel that uses the table reads the same model; it is fetched once from
	 * ActiveMeasTableModel.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	private TableColumn tableColumn = null;
	
	/**
	 * Shared singleton result table, added to the result area for all five TIE-family prefixes.
	 */
	private EquivalentRjDjTableResultPanel mTIEResultPanel = EquivalentRjDjTableResultPanel.getInstance();
			
	/**
	 * Zero-based index of the selected row, or -1 when none is selected. Being static, it can be
	 * read through getSelectedRow without holding the instance.
	 */
	private static int selectedRow = 0;
	
	/**
	 * Measurement ID followed by the source column text for the selected TIE-family row, otherwise
	 * null; it is rebuilt on each call to setCurrentResultPanel.
	 */
	private static String selectedRowMeasSource = null;

	private RjDjNoResultPanel mNoResultPanel = new RjDjNoResultPanel();
	/**
	 * Makes the six toggle buttons behave as radio buttons, so at most one stays selected.
	 */
	private ButtonGroup radioGroup = new ButtonGroup();
	
	private ConfidenceIndicatorPanel confidenceIndicatorPanel = null;
	
	/**
	 * Lazily created singleton; the constructor is private, so getInstance is the only way to get
	 * the panel.
	 */
	private static EquivalentRjDjResultPanel instance = null;

	private JPanel goodBadPanel = null;
	private JLabel goodBadLabel = null;
	private ImageIcon warningIcon = null;
	private ImageIcon errorIcon = null;
	
/**
 * Routes every toggle button press to selectRowFromTable, which tells the notifier instead of
 * changing the selection itself.
 */
private class TableActionListener implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		selectRowFromTable(event);
	}
}

/**
 * Acts on key release, by which time the table has moved its selection, so selectTableRow1 reads
 * the new row.
 */
private class KeyListListener implements KeyListener {
	public void keyPressed(KeyEvent event) {
	}
	public void keyReleased(KeyEvent event) {
		selectTableRow1(event);
	}
	public void keyTyped(KeyEvent event) {
	}
}

private class MouseListListener implements MouseListener {
	public void mouseClicked(MouseEvent event) {
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseExited(MouseEvent event) {
	}
	/**
	 * Presses outside the table are ignored; a press inside it uses the selection the table has
	 * just made.
	 */
	public void mousePressed(MouseEvent event) {
		if (event.getSource() == getMeasTable()) {
			selectTableRow(event);
		}
	}
	public void mouseReleased(MouseEvent event) {
	}
}

/** class constructor */
private EquivalentRjDjResultPanel() {
	super();
	// Components must exist before initialize, which adds listeners to them and may rescale them
	// for XGA.
	jbInit();
	initialize();
}

/** singleton constructor
 */
public static EquivalentRjDjResultPanel getInstance() {
	// Not synchronized; the first call creates the panel, so it is meant to run on one thread.
	if (null == instance)
		instance = new EquivalentRjDjResultPanel();
	
	return instance;
}

/** initializes panel properties
 */
private void jbInit() {
	try {
		setName("AllResultPanel");
		// A null layout means every child is placed by the absolute bounds set in the getters and
		// in mapToXGA.
		setLayout(null);
		setSize(new java.awt.Dimension(520, 165));
		setPreferredSize(new java.awt.Dimension(520, 165));
		add(getActiveMeasPanel(), getActiveMeasPanel().getName());
		add(getResultAreaPanel(), getResultAreaPanel().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/** initializes panel
 */
private void initialize() {
	try {
		// Listens to all property changes of the measurement selector, which delivers
		// addMeasurement, deleteMeasurement and clearAllMeas.
		JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
		addToGroup();
		
		TableActionListener tableActionListener = new TableActionListener();
		getSelectButton1().addActionListener(tableActionListener);
		getSelectButton2().addActionListener(tableActionListener);
		getSelectButton3().addActionListener(tableActionListener);
		getSelectButton4().addActionListener(tableActionListener);
		getSelectButton5().addActionListener(tableActionListener);
		getSelectButton6().addActionListener(tableActionListener);
	
		// All buttons start disabled; processPropertyEvent enables them as addMeasurement events
		// raise the measurement count.
		getSelectButton1().setEnabled(false);
		getSelectButton2().setEnabled(false);
		getSelectButton3().setEnabled(false);
		getSelectButton4().setEnabled(false);
		getSelectButton5().setEnabled(false);
		getSelectButton6().setEnabled(false);
	
		// Starts with no selection, so setCurrentResultPanel returns at once until a row is
		// picked.
		selectedRow = -1;
		
		KeyListListener kL = new KeyListListener();
		getMeasTable().addKeyListener(kL);
		
		MouseListListener mL = new MouseListListener();
		getMeasTable().addMouseListener(mL);
		
		// These two names carry the row-number string that the selectTable* and selectRowFromTable
		// methods send out, closing the loop back into selectRow and deselectRow.
		JIT3App.getApplication().getCommonParamNotifier().
			addPropertyChangeListener("syncSelectMeasTableRow", this);
		JIT3App.getApplication().getCommonParamNotifier().
			addPropertyChangeListener("syncDeSelectMeasTableRow", this);
		
		// Do all mapping on display here
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
			
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/** returns the active measurement selector panel
*/
private JPanel getActiveMeasPanel() {
	if (ivjActiveMeasPanel == null) {
		try {
			ivjActiveMeasPanel = new JPanel();
			ivjActiveMeasPanel.setName("ActiveMeasPanel");
			ivjActiveMeasPanel.setLayout(null);
			ivjActiveMeasPanel.setBounds(2, 5, 201, 160);

			// The field is already assigned above, so this inner call to getActiveMeasPanel
			// returns the new panel instead of recursing.
			getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
			getActiveMeasPanel().add(getSelectButton5(), getSelectButton5().getName());
			getActiveMeasPanel().add(getSelectButton1(), getSelectButton1().getName());
			getActiveMeasPanel().add(getSelectButton2(), getSelectButton2().getName());
			getActiveMeasPanel().add(getSelectButton3(), getSelectButton3().getName());
			getActiveMeasPanel().add(getSelectButton4(), getSelectButton4().getName());
			getActiveMeasPanel().add(getSelectButton6(), getSelectButton6().getName());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	return ivjActiveMeasPanel;
}

/** returns the result area panel, which displays the current measurement's results.
*/
private TekLabelledPanel getResultAreaPanel() {
	if (ivjResultAreaPanel == null) {
		try {
			ivjResultAreaPanel = new TekLabelledPanel();
			ivjResultAreaPanel.setName("ResultAreaPanel");
			ivjResultAreaPanel.setAutoscrolls(false);
			ivjResultAreaPanel.setLayout(null);
			ivjResultAreaPanel.setBounds(207, 2, 308, 160);
			// On XGA displays the VGA bounds set just above are replaced by larger ones.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				ivjResultAreaPanel.setBounds(331, 2, 492, 208);
			ivjResultAreaPanel.setTitle("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	return ivjResultAreaPanel;
}
	
private void handleException(java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
}

private TekToggleButton buildSelectButton(int number) {
	TekToggleButton sB = new TekToggleButton();
	sB.setName("SelectButton" + number);
	sB.setText(" " + number + " >");
	// Buttons are stacked 23 pixels apart from y = 21; for example button 4 gets y = 21 + 3 * 23 =
	// 90, which lines up with row 4 at the VGA row height of 23.
	sB.setBounds(3, 21 + (number - 1) * 23, 28, 18);
	return sB;
}

private TekToggleButton getSelectButton1() {
	if (ivjSelectButton1 == null) {
		try {
			ivjSelectButton1 = buildSelectButton(1);
		} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	}
	return ivjSelectButton1;
}

private TekToggleButton getSelectButton2() {
	if (ivjSelectButton2 == null) {
		try {
			ivjSelectButton2 = buildSelectButton(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		}
	return ivjSelectButton2;
}

private TekToggleButton getSelectButton3() {
	if (ivjSelectButton3 == null) {
		try {
			ivjSelectButton3 = buildSelectButton(3);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		}
	return ivjSelectButton3;
}

private TekToggleButton getSelectButton4() {
	if (ivjSelectButton4 == null) {
		try {
			ivjSelectButton4 = buildSelectButton(4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		}
	return ivjSelectButton4;
}

private TekToggleButton getSelectButton5() {
	if (ivjSelectButton5 == null) {
		try {
			ivjSelectButton5 = buildSelectButton(5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		}
	return ivjSelectButton5;
}

private TekToggleButton getSelectButton6() {
	if (ivjSelectButton6 == null) {
		try {
			ivjSelectButton6 = buildSelectButton(6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectButton6;
}

private javax.swing.JScrollPane getMeasScrollPane() {
	if (ivjMeasScrollPane == null) {
		try {
			ivjMeasScrollPane = new javax.swing.JScrollPane();
			ivjMeasScrollPane.setName("MeasScrollPane");
			ivjMeasScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setBounds(35, 0, 164, 159);
			// getMeasTable calls back into getMeasScrollPane; this field is set before the call,
			// so the null check there stops the recursion.
			getMeasScrollPane().setViewportView(getMeasTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasScrollPane;
}

private javax.swing.JTable getMeasTable() {
	if (ivjMeasTable == null) {
		try {
			ivjMeasTable = new javax.swing.JTable();
			ivjMeasTable.setName("MeasTable");
			// The table is added through setViewportView rather than through the scroll pane
			// constructor, so its header is placed by hand here.
			getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
			getMeasScrollPane().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
			ivjMeasTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjMeasTable.setPreferredSize(new Dimension(262, 206));
				ivjMeasTable.setBounds(0, 0, 262, 206);
				ivjMeasTable.setRowHeight(29);
				ivjMeasTable.setModel(getTableModel());
				ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				// The name of view column 2 is read before the removal, so the model needs at
				// least three columns. The column leaves only the view; the model still holds it
				// for getValueAt.
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
				ivjMeasTable.removeColumn(tableColumn);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				// Equal min and max widths fix the column. On XGA that is 130 + 76 = 206 of the
				// 262-pixel table, and on VGA 100 + 60 = 160 of 164.
				tableColumn.setMaxWidth(130);
				tableColumn.setMinWidth(130);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(76);
				tableColumn.setMinWidth(76);
			} else {
				ivjMeasTable.setPreferredSize(new Dimension(164, 159));
				ivjMeasTable.setBounds(0, 0, 162, 159);
				ivjMeasTable.setRowHeight(23);
				ivjMeasTable.setModel(getTableModel());
				ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
				ivjMeasTable.removeColumn(tableColumn);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				tableColumn.setMaxWidth(100);
				tableColumn.setMinWidth(100);
				tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(60);
				tableColumn.setMinWidth(60);
			}
			JTableHeader aTableHeader = ivjMeasTable.getTableHeader();
			aTableHeader.setReorderingAllowed(false);
			aTableHeader.setResizingAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasTable;
}

/**
 * Cached in the static field; if the factory throws, the exception is printed and null is
 * returned.
 */
private ActiveMeasTableModel getTableModel() {
	if (mTableModel == null) {
		try {
			mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mTableModel;
}

/** This method displays the appropriate results panel based on the
 * measurement selection.
 */
private void setCurrentResultPanel() {
	// Moves focus away from the table before the result area is torn down and rebuilt.
	Jit3MasterPanel.getJit3MasterPanel().getMenuBar().requestFocus();

	// Clears the old result view first, so each call shows only the panels for the current row.
	getResultAreaPanel().removeAll();
	getConfidenceIndicatorPanel().setVisible(false);

	// With no selection the method returns before validate and repaint, so callers such as
	// deselectRow repaint for themselves.
	if (selectedRow == -1) {
		selectedRowMeasSource = null;
		return;
	}	
	
	String measStr1 = (String) getTableModel().getValueAt(selectedRow, 0);
	if (null != measStr1) {
		// Column 0 holds the display name, which KeyConverter maps to a measurement ID; the
		// leading letters of that ID pick the branch below.
		String algoStr = KeyConverter.getIDForMeasString(measStr1);
		if (algoStr.startsWith("TIE") ||
		        algoStr.startsWith("DTIE") ||
		        algoStr.startsWith("CPLL") ||
				algoStr.startsWith("CDJ") ||
		        algoStr.startsWith("DPLL")) {
			String measStr = (String)getTableModel().getValueAt(selectedRow, 1);
			// For example, an ID starting with CPLL and the source text from column 1 are joined
			// with no separator to form the stored source key.
			selectedRowMeasSource = algoStr + measStr;
		} else {
			selectedRowMeasSource = null;
		}
		
		if (algoStr.startsWith("TIE")) {
			getResultAreaPanel().add(mTIEResultPanel);
			mapTIEResultPanel();
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				// Assumes table row N matches element N of the selected-measurement vector. The
				// instanceof test skips objects of another type without showing results.
				Object o = measurements.elementAt(selectedRow);
				if (o instanceof ClockTIEMeasurement) {
					ClockTIEMeasurement measurement = (ClockTIEMeasurement) o;
					RJDJInterface rjdji = measurement.getFieldRjDjInterface();
					if (null != rjdji)
						updateRjDjTableResultPanel(rjdji);
				}
			}
		}
		else if (algoStr.startsWith("DTIE")) {
			getResultAreaPanel().add(mTIEResultPanel);
			mapTIEResultPanel();
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				// Unlike the TIE branch, this cast is not guarded; a ClassCastException thrown
				// here is swallowed by selectRow.
				DataTIEMeasurement measurement = (DataTIEMeasurement) measurements.elementAt(selectedRow);
				RJDJInterface rjdji = measurement.getFieldRjDjInterface();
				if (null != rjdji)
					updateRjDjTableResultPanel(rjdji);
			}				
		}

		else if (algoStr.startsWith("DPLL")) {
			getResultAreaPanel().add(mTIEResultPanel);
			mapTIEResultPanel();
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				DataPLLTIEMeasurement measurement = (DataPLLTIEMeasurement) measurements.elementAt(selectedRow);
				RJDJInterface rjdji = measurement.getFieldRjDjInterface();
				if (null != rjdji)
					updateRjDjTableResultPanel(rjdji);
			}				
		}
		
		else if (algoStr.startsWith("CPLL")) {
			getResultAreaPanel().add(mTIEResultPanel);
			mapTIEResultPanel();
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				Object o = measurements.elementAt(selectedRow);
				if (o instanceof ClockPLLTIEMeasurement) {
					ClockPLLTIEMeasurement measurement = (ClockPLLTIEMeasurement) o;
					RJDJInterface rjdji = measurement.getFieldRjDjInterface();
					if (null != rjdji)
						updateRjDjTableResultPanel(rjdji);
				}
			}				
		}
		
		else if (algoStr.startsWith("CDJ")) {
			getResultAreaPanel().add(mTIEResultPanel);
			mapTIEResultPanel();
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				Object o = measurements.elementAt(selectedRow);
				if (o instanceof ClockDataTIEMeasurement) {
					ClockDataTIEMeasurement measurement = (ClockDataTIEMeasurement) o;
					RJDJInterface rjdji = measurement.getFieldRjDjInterface();
					if (null != rjdji)
						updateRjDjTableResultPanel(rjdji);
				}
			}
		}
		
		else {
			// Rows without RJ/DJ support get the placeholder panel, sized to fill the result area
			// for the current display.
			getResultAreaPanel().add(mNoResultPanel);
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				mNoResultPanel.setBounds(3, 3, 488, 197);
			else
				mNoResultPanel.setBounds(2, 3, 305, 152);
		}
	} else {
		selectedRowMeasSource = null;
	}
	
	validate();
	repaint();
}

public void deselectRow(char rowIndex) {
	try {
		// A button cannot be turned off with setSelected(false) while it is in its ButtonGroup, so
		// the buttons leave the group for the change and rejoin afterwards.
		removeFromGroup();
		switch (rowIndex) {
		case '1' : getSelectButton1().setSelected(false);
				break;
		case '2' : getSelectButton2().setSelected(false);
				break;
		case '3' : getSelectButton3().setSelected(false);
				break;
		case '4' : getSelectButton4().setSelected(false);
				break;
		case '5' : getSelectButton5().setSelected(false);
				break;
		case '6' : getSelectButton6().setSelected(false);
				break;
		}
		addToGroup();
		
		// Clears both the table highlight and the static index, so setCurrentResultPanel empties
		// the result area.
		getMeasTable().getSelectionModel().clearSelection();
		selectedRow = -1;
		
		setCurrentResultPanel();
		
		validate();
		repaint();	
	} catch (java.lang.Throwable exception) {
		System.out.println(getClass().getName() + ".deselectRow:");
		handleException(exception);
	}
}

/** Selects the given row in the table */
public void selectRow(char rowNum) {
	// Takes the row as a character from '1' to '6' and sets the table row, the button and the
	// zero-based selectedRow together; any other character selects nothing. A ClassCastException
	// from setCurrentResultPanel is dropped silently, while other errors are printed.
	try {
		switch (rowNum) {
		case '1' :
			getMeasTable().setRowSelectionInterval(0, 0);
				getSelectButton1().setSelected(true);
				selectedRow = 0;
				setCurrentResultPanel();
				break;
		case '2' :
			getMeasTable().setRowSelectionInterval(1, 1);
				getSelectButton2().setSelected(true);
				selectedRow = 1;
				setCurrentResultPanel();
				break;
		case '3' :
			getMeasTable().setRowSelectionInterval(2, 2);
				getSelectButton3().setSelected(true);
				selectedRow = 2;
				setCurrentResultPanel();
				break;
		case '4' :
			getMeasTable().setRowSelectionInterval(3, 3);
				getSelectButton4().setSelected(true);
				selectedRow = 3;
				setCurrentResultPanel();
				break;
		case '5' :
			getMeasTable().setRowSelectionInterval(4, 4);
				getSelectButton5().setSelected(true);
				selectedRow = 4;
				setCurrentResultPanel();
				break;
		case '6' :
			getMeasTable().setRowSelectionInterval(5, 5);
				getSelectButton6().setSelected(true);
				selectedRow = 5;
				setCurrentResultPanel();
				break;
		}
		
		validate();
		repaint();
	} catch (ClassCastException cE) {
	} catch (java.lang.Throwable exception) {
		System.out.println(getClass().getName() + ".selectRow:");
		handleException(exception);
	}
}

/**
 * Adding a button that is already in a ButtonGroup adds it a second time, so calls here are paired
 * with removeFromGroup.
 */
private void addToGroup() {
	radioGroup.add(getSelectButton1());
	radioGroup.add(getSelectButton2());
	radioGroup.add(getSelectButton3());
	radioGroup.add(getSelectButton4());
	radioGroup.add(getSelectButton5());
	radioGroup.add(getSelectButton6());
}

/**
 * Used with addToGroup around any change that must turn a selected button off.
 */
private void removeFromGroup() {
	radioGroup.remove(getSelectButton1());
	radioGroup.remove(getSelectButton2());
	radioGroup.remove(getSelectButton3());
	radioGroup.remove(getSelectButton4());
	radioGroup.remove(getSelectButton5());
	radioGroup.remove(getSelectButton6());
}

/** This method listens for interesting events from outside the
 * package and responds appropriately. (Interesting events are 
 * measurement added, deleted).
 * @param event The property change event received
 */
public void propertyChange(PropertyChangeEvent event) {
	try {
		if (null != event) {
			// A final copy is needed so the anonymous Runnable can capture the event.
			final PropertyChangeEvent thisEvt = event;
			if (SwingUtilities.isEventDispatchThread()) {
				processPropertyEvent(thisEvt);
			} else {
				// Events arriving on other threads are queued to the event thread, because
				// processPropertyEvent changes Swing components and the static selection.
				SwingUtilities.invokeLater(new Runnable() {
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

private void processPropertyEvent(PropertyChangeEvent event) {
	String propName = event.getPropertyName();
	if (propName.equals("addMeasurement")) {
		// The cases fall through on purpose: a count of 4 enables buttons 4, 3, 2 and 1. A count
		// of 1 enables only button 1, and counts outside 1 to 6 change nothing.
		switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()) {
			case 1 :
				getSelectButton1().setEnabled(true);
				break;
			case 6 :
				getSelectButton6().setEnabled(true);
			case 5 :
				getSelectButton5().setEnabled(true);
			case 4 :
				getSelectButton4().setEnabled(true);
			case 3 :
				getSelectButton3().setEnabled(true);
			case 2 :
				getSelectButton2().setEnabled(true);
				getSelectButton1().setEnabled(true);
				break;
			default :
		}
	} 
	else if (propName.equals("deleteMeasurement")) {
		// Adding 1 gives the count before the delete. For example, going from 3 to 2 measurements
		// hits case 3, which disables buttons 3 to 6, while going from 6 to 5 disables only button
		// 6.
		switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() + 1) {
			case 1 :
				getSelectButton1().setEnabled(false);
			case 2 :
				getSelectButton2().setEnabled(false);
			case 3 :
				getSelectButton3().setEnabled(false);
			case 4 :
				getSelectButton4().setEnabled(false);
			case 5 :
				getSelectButton5().setEnabled(false);
				getSelectButton6().setEnabled(false);
				break;
			case 6 :
				getSelectButton6().setEnabled(false);
				break;
			default :
		}
	} 
	else if (propName.equals("clearAllMeas")) {
		// Buttons leave the group so setSelected(false) takes effect, then every row is cleared
		// and the result area is emptied.
		removeFromGroup();
		
		getSelectButton1().setSelected(false);
		getSelectButton1().setEnabled(false);
		getSelectButton2().setSelected(false);
		getSelectButton2().setEnabled(false);
		getSelectButton3().setSelected(false);
		getSelectButton3().setEnabled(false);
		getSelectButton4().setSelected(false);
		getSelectButton4().setEnabled(false);
		getSelectButton5().setSelected(false);
		getSelectButton5().setEnabled(false);
		getSelectButton6().setSelected(false);
		getSelectButton6().setEnabled(false);
	
		addToGroup();
		selectedRow = -1;
		getMeasTable().getSelectionModel().clearSelection();
		setCurrentResultPanel();
		updateConfidenceIndicator(0);
	} else if (propName.equals("syncSelectMeasTableRow")) {
		// The new value is the row-number string sent by the notifier; only its first character is
		// used.
		selectRow(((String) event.getNewValue()).charAt(0));
	} else if (propName.equals("syncDeSelectMeasTableRow")) {
		deselectRow(((String) event.getNewValue()).charAt(0));
	} else if (propName.equals("resetAll") || propName.equals("resultsReset")) {
		// A quality of 100 is at least 66, so the good/bad icon is cleared, and the confidence bar
		// drops to 0.
		updateConfidenceIndicator(0);
		updateGoodBadIndicator(100);
	} else if (propName.equals("RjDjSeperated")) {
		String a = (String) event.getNewValue();
		// Only a null new value triggers the refresh. The loop looks for the measurement whose key
		// equals the row source reported by RjDjResultPanel.
		if (null == a) {
			
			JIT3Algorithm measurement = null;
			RJDJInterface rjdj = null;
			boolean foundSelectedAlgo = false; 
			Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			measurements.trimToSize();
			if (null != measurements && measurements.size() != 0) {
				Enumeration allMeasurements = measurements.elements();
				while (allMeasurements.hasMoreElements()) {
					measurement = (JIT3Algorithm) allMeasurements.nextElement();
					
					try {
						if (null != RjDjResultPanel.getSelectedRowMeasSource()) {
							StringBuffer bA = new StringBuffer(RjDjResultPanel.getSelectedRowMeasSource());
							// Removes the first comma only when it is not at index 0, so the
							// string can be compared with JIT3Measurement.getKey.
							if (0 < bA.indexOf(",")) bA.deleteCharAt(bA.indexOf(","));
							if (JIT3Measurement.getKey(measurement).equals(bA.toString())) {
								foundSelectedAlgo = true; 
								break;
							}
						}
					}  catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			// If nothing matched, measurement still holds the last element of the loop, so the
			// foundSelectedAlgo flag is what stops it from being used.
			if (foundSelectedAlgo && measurement != null) {
				if (measurement instanceof TIEInterface)
					rjdj = ((TIEInterface) measurement).getFieldRjDjInterface();
				
				// Results are shown only when the measurement exposes an RJDJ interface and its
				// analysis mode is on.
				if (null != rjdj && rjdj.getAnalysisMode())
					updateRjDjTableResultPanel(rjdj);
			}
		}
	} else if (propName.equals("RjDjReset")) {
		updateConfidenceIndicator(0);
		updateGoodBadIndicator(100);
	}
	
	validate();
	repaint();

}

/** This method is responsible for setting the buttons to a decent size to
 * fit in XGA display.
 */
private void mapToXGA() {
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	Object a = null;
	
	// Each call passes the layout's VGA geometry to DisplaySizeMapper, which scales it for XGA.
	// The buttons use x = 6 here, not the x = 3 set in buildSelectButton.
	mapper.mapSizeVGAToXGA(this, 520, 165);
	
	mapper.mapBoundsVGAToXGA(getActiveMeasPanel(), 2, 7, 201, 160);
	mapper.mappBoundsVGAToXGA(getMeasScrollPane(), 35, 0, 163, 156);
	
	// Same 23-pixel spacing as buildSelectButton: 21, 44, 67, 90, 113, 136.
	mapper.mappBoundsVGAToXGA(getSelectButton1(), 6, 21, 28, 18); 
	mapper.mappBoundsVGAToXGA(getSelectButton2(), 6, 44, 28, 18);
	mapper.mappBoundsVGAToXGA(getSelectButton3(), 6, 67, 28, 18); 
	mapper.mappBoundsVGAToXGA(getSelectButton4(), 6, 90, 28, 18); 
	mapper.mappBoundsVGAToXGA(getSelectButton5(), 6, 113, 28, 18);
	mapper.mappBoundsVGAToXGA(getSelectButton6(), 6, 136, 28, 18);
	
	getMeasScrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25, 25));
	getMeasScrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25, 25));
	
	getMeasTable().getTableHeader().setSize(28, 28);
	for (int i = 0; i < getMeasTable().getColumnCount(); i++)
		getMeasTable().getColumnModel().getColumn(i).setPreferredWidth(144); 
}

private void selectTableRow(MouseEvent event) {
	int rowNumer = -1;
	String newSelectedRow = "";
	
	// The table has already moved its selection when the mouse press arrives, so the row read here
	// is the one clicked.
	switch (getMeasTable().getSelectedRow()) {
		case 0 : 
			// Three cases per row. An enabled, unselected button asks for that row to be selected,
			// and an enabled, selected one asks for it to be deselected. A disabled button is
			// deselected and the earlier row is selected again.
			if (getSelectButton1().isEnabled() &
				!getSelectButton1().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "1");
			}
			else if (getSelectButton1().isEnabled() &
				getSelectButton1().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "1");
			}
			else {
				// The old row is captured before any notification; for example selectedRow 2 gives
				// "3". With no selection it gives "0", which selectRow ignores, so only the
				// deselect has any effect.
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "1");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 1 : 
			if (getSelectButton2().isEnabled() &
				!getSelectButton2().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "2");
			}
			else if (getSelectButton2().isEnabled() &
				getSelectButton2().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "2");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "2");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 2 : 
			if (getSelectButton3().isEnabled() &
				!getSelectButton3().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "3");
			}
			else if (getSelectButton3().isEnabled() &
				getSelectButton3().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "3");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "3");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 3 : 
			if (getSelectButton4().isEnabled() &
				!getSelectButton4().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "4");
			}
			else if (getSelectButton4().isEnabled() &
				getSelectButton4().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "4");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "4");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 4 : 
			if (getSelectButton5().isEnabled() &
				!getSelectButton5().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "5");
			}
			else if (getSelectButton5().isEnabled() &
				getSelectButton5().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "5");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "5");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 5 : 
			if (getSelectButton6().isEnabled() &
				!getSelectButton6().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "6");
			}
			else if (getSelectButton6().isEnabled() &
				getSelectButton6().isSelected()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "6");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "6");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		default : 
		}
	validate();
	repaint();	
}

/**
 * Keyboard version of selectTableRow with no toggling: landing on an enabled row always asks for
 * it to be selected, and a disabled row brings the earlier selection back.
 */
private void selectTableRow1(KeyEvent event) {
	int rowNumer = -1;
	String newSelectedRow = "";
	
	switch (getMeasTable().getSelectedRow()) {
		case 0 : 
			if (getSelectButton1().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "1");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "1");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 1 : 
			if (getSelectButton2().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "2");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "2");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 2 : 
			if (getSelectButton3().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "3");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "3");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 3 : 
			if (getSelectButton4().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "4");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "4");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 4 : 
			if (getSelectButton5().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "5");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "5");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		case 5 : 
			if (getSelectButton6().isEnabled()) {
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "6");
			}
			else {
				newSelectedRow = Integer.toString(selectedRow + 1);
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "6");
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, newSelectedRow);
			}
			break;

		default : 
		}
	validate();
	repaint();	
}

private void selectRowFromTable(ActionEvent event) {
	TekToggleButton toggleButton = (TekToggleButton) event.getSource();
	String rowNum = toggleButton.getName();
	// Index 12 is just past the 12-letter prefix "SelectButton", so "SelectButton3" gives '3';
	// this works only for single-digit button numbers.
	char rowNumChar = rowNum.charAt(12);
	
	switch (rowNumChar) {
		case '1' :
			// Pressing the button of the row already selected asks for a deselect, so a second
			// press clears the selection.
			if (selectedRow != 0)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "1");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "1");
			break;
		
		case '2' :
			if (selectedRow != 1)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "2");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "2");
			break;
		
		case '3' :
			if (selectedRow != 2)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "3");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "3");
			break;
		
		case '4' :
			if (selectedRow != 3)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "4");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "4");
			break;
		
		case '5' :
			if (selectedRow != 4)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "5");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "5");
			break;
		
		case '6' :
			if (selectedRow != 5)
				JIT3App.getApplication().getCommonParamNotifier().
					notifySelectMeasTableRow(null, "6");
			else
				JIT3App.getApplication().getCommonParamNotifier().
					notifyDeSelectMeasTableRow(null, "6");
			break;
		
		default: 
		}
		
		validate();
		repaint();
}

/**
 * Static accessor for the shared zero-based selection, -1 when nothing is selected.
 */
public static int getSelectedRow() {
	return selectedRow;
}

/**
 * Returns null unless the selected row belongs to one of the TIE-family prefixes.
 */
public static String getSelectedRowMeasSource() {
	return selectedRowMeasSource;
}

/**
 * Created hidden by nothing but starting at value 0 with a green fill; the VGA bounds set here may
 * be changed later by mapTIEResultPanel.
 */
private ConfidenceIndicatorPanel getConfidenceIndicatorPanel() {
	if (null == confidenceIndicatorPanel) {
		confidenceIndicatorPanel = new ConfidenceIndicatorPanel();
		confidenceIndicatorPanel.setBounds(new Rectangle(8, 8, 10, 144));
		confidenceIndicatorPanel.setPreferredSize(new Dimension(10, 144));
		confidenceIndicatorPanel.setName("rjconfidenceIndicatorPanel");
		confidenceIndicatorPanel.setValue(0);
		confidenceIndicatorPanel.setFillColor(Color.GREEN);
	}
	
	return confidenceIndicatorPanel;
}

/**
 * Holds the good/bad label centred in a BorderLayout, so the icon stays in the middle of the
 * narrow strip.
 */
private JPanel getGoodBadPanel() {
	if (null == goodBadPanel) {
		goodBadPanel = new JPanel();
		goodBadPanel.setBounds(new Rectangle(4, 8, 22, 144));
		goodBadPanel.setPreferredSize(new Dimension(22, 144));
		goodBadPanel.setLayout(new BorderLayout());
		goodBadPanel.setName("goodBadPanel");
		
		goodBadPanel.add(getGoodBadLabel(), BorderLayout.CENTER);
	}
	
	return goodBadPanel;
}

private JLabel getGoodBadLabel() {
	if (null == goodBadLabel) {
		goodBadLabel = new JLabel();
		goodBadLabel.setName("goodBadLabel");
		goodBadLabel.setHorizontalAlignment(SwingConstants.CENTER);		
	}
	
	return goodBadLabel;
}

/**
 * Loaded once per panel, picking the XGA or VGA image on first use. A missing resource leaves the
 * field null, so it is tried again on the next call.
 */
private ImageIcon getWarningIcon() {
	if (null == warningIcon) {
		try {
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				warningIcon = new ImageIcon(getClass().getResource("/Warn_sm_Xga.gif"));
			else
				warningIcon = new ImageIcon(getClass().getResource("/Warn_sm.gif"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	return warningIcon;
}

private ImageIcon getErrorIcon() {
	if (null == errorIcon) {
		try {
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				errorIcon = new ImageIcon(getClass().getResource("/Error_sm_Xga.gif"));
			else
				errorIcon = new ImageIcon(getClass().getResource("/Error_sm.gif"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	return errorIcon;
}

/**
 * Sizes the indicator strip and the result table so they sit side by side in the result area for
 * the current display.
 */
private void mapTIEResultPanel() {
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		getConfidenceIndicatorPanel().setBounds(new Rectangle(12, 10, 16, 187));
		getConfidenceIndicatorPanel().setPreferredSize(new Dimension(16, 187));

		getGoodBadPanel().setBounds(new Rectangle(6, 10, 35, 187));
		getGoodBadPanel().setPreferredSize(new Dimension(35, 187));

		mTIEResultPanel.setBounds(35, 7, 456, 193);
	} else {
		getConfidenceIndicatorPanel().setBounds(new Rectangle(8, 8, 10, 144));
		
		getGoodBadPanel().setBounds(new Rectangle(2, 8, 30, 144));
		
		mTIEResultPanel.setBounds(22, 4, 285, 150);
	}
}

private void updateConfidenceIndicator(int level) {
	getConfidenceIndicatorPanel().setValue(level);
}

/**
 * Maps a 0 to 100 quality onto icons: for example 20 shows the error icon, 50 the warning icon,
 * and 66 or more no icon.
 */
private void updateGoodBadIndicator(int level) {
	if (33 > level)
		getGoodBadLabel().setIcon(getErrorIcon());
	else if (66 > level)
		getGoodBadLabel().setIcon(getWarningIcon());
	else
		getGoodBadLabel().setIcon(null);
}

/**
 * Always copies target BER, pattern length and analysis mode into ConfigRjDjPanel, even when the
 * analysis mode is off.
 */
private void updateRjDjTableResultPanel(RJDJInterface rjdji) {
	ConfigRjDjPanel.getInstance().updateParams(rjdji.getTargetBER(),
			rjdji.getPatternLength(), rjdji.getAnalysisMode());

	if (rjdji.getAnalysisMode()) {
		EquivalentRjDjTableResultPanel.getInstance().updateRJDJValues(rjdji.getResults());
		
		// With the "arbitraryPattern" method, the separation quality is shown on the confidence
		// bar; any other method shows it as a good/bad icon.
		if (rjdji.getAnalysisMethod().equals("arbitraryPattern")) {
			int sepQual = rjdji.getResults().getSeparationQuality();
			
				// Both indicators are removed before one is added back, so the result area never
				// holds both or the same one twice.
				getResultAreaPanel().remove(getConfidenceIndicatorPanel());
				getResultAreaPanel().remove(getGoodBadPanel());
				getResultAreaPanel().add(getConfidenceIndicatorPanel());
				getConfidenceIndicatorPanel().setVisible(true);
				getGoodBadPanel().setVisible(false);
				updateConfidenceIndicator(sepQual);
		} else {
			int sepQual = rjdji.getResults().getSeparationQuality();
			
				getResultAreaPanel().remove(getConfidenceIndicatorPanel());
				getResultAreaPanel().remove(getGoodBadPanel());
				getResultAreaPanel().add(getGoodBadPanel());
				getConfidenceIndicatorPanel().setVisible(false);
				getGoodBadPanel().setVisible(true);
				updateGoodBadIndicator(sepQual);
		}
	}
	else {
		// With the analysis mode off, the result table is cleared and the confidence bar reset,
		// while the icon stays as it was.
		EquivalentRjDjTableResultPanel.getInstance().resetRJDJValues();
		updateConfidenceIndicator(0);
	}
	
}

} // classEOF
