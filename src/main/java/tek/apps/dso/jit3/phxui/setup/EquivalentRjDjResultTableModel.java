/*
 * Keeps a fixed 3×3 grid of strings behind a Swing table. Column 0 holds the equivalent RJ, DJ and
 * TJ labels, and columns 1 and 2 hold the current-acquisition and averaged results. The grid and
 * the filled-row count are static, so every use of the single instance from getInstance shares
 * them. initialize writes the labels and sets the row count, and clearResults blanks only the
 * result columns. Every write fires a row-update event so an attached JTable repaints.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

public class EquivalentRjDjResultTableModel extends AbstractTableModel {

	public static final int MAX_ROWS = 3;
	public static final int NUM_COLS = 3;

	/**
	 * Also used as the lock object for reads and writes of cells.
	 */
	private static final String data[][] = new String[MAX_ROWS][NUM_COLS];

	/**
	 * Counts the filled rows: initialize counts the label rows, and insertRow adds after them.
	 */
	private static int numRows = 0;

	private static final String[] columnNames = {
		"Jitter Components", "Current Acq", "Averaged"};

	/**
	 * Created lazily by getInstance; the constructor is private.
	 */
	private static EquivalentRjDjResultTableModel fieldEquivalentResultTableModel = null;

	public static void main(String[] args) {
		new EquivalentRjDjResultTableModel();
	}

	private EquivalentRjDjResultTableModel() {
		initialize();
	}

	/**
	 * Class-level synchronization keeps two threads from each creating an instance on the first
	 * call.
	 */
	public static synchronized EquivalentRjDjResultTableModel getInstance() {
		if (fieldEquivalentResultTableModel == null)
			fieldEquivalentResultTableModel = new EquivalentRjDjResultTableModel();
		return fieldEquivalentResultTableModel;
	}

	public Object getValueAt(int rowIndex, int column) {
		synchronized (data) {
			return data[rowIndex][column];
		}
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		synchronized (data) {
			// Only String or null is accepted; any other type throws ClassCastException here.
			data[rowIndex][columnIndex] = (String) aValue;
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
	}

	public int getRowCount() {
		return NUM_COLS;
	}

	public int getColumnCount() {
		return NUM_COLS;
	}

	public String getColumnName(int column) {
		return columnNames[column];
	}

	public void deleteAllRows() {
		// Deletes from the last filled row down, so no row ever needs shifting: with numRows 3 it
		// deletes rows 2, 1 and then 0.
		for (int i = numRows -1; i>=0; i--)
			deleteRow(i);
	}

	public void deleteRow(Object[] anObjectArray) {
		if (anObjectArray == null)
			return;

		int i = 0;
		boolean isSelectedRow;
		// Deletes the first filled row whose leading cells equal the array entries; entries are
		// compared with equals, so each must be a non-null String.
		while (i < numRows) {
			isSelectedRow = true;
			for (int j = 0; j < anObjectArray.length; j++)
			{
				String j_obj = (String)anObjectArray[j];
				if (!j_obj.equals(data[i][j]))
					isSelectedRow = false;
			}
			if (isSelectedRow) {
				deleteRow(i);
				return;
			}
			++i;
		}
	}

	public void deleteRow(int row) {
		synchronized(data) {
			if (row < 0 || row >= numRows)
				return;
			// Shifts each later row up by one, copying into a fresh array: deleting row 0 of 3
			// copies row 1 into 0 and row 2 into 1, then blanks row 2.
			for (int i=row; i<numRows-1; i++)
			{
				String[] tmpArray = new String[NUM_COLS];
				System.arraycopy(data[i+1], 0, tmpArray, 0, NUM_COLS);
				data[i] = tmpArray;
			}
			for (int i=0; i<NUM_COLS; i++)
				data[numRows-1][i] = null;
			--numRows;
			fireTableRowsUpdated(0, MAX_ROWS);
		}
	}

	/**
	 * Writes at index numRows. When all MAX_ROWS rows are filled the call is ignored, so no label
	 * row is overwritten.
	 */
	public void insertRow(Object[] anObjectArray) {
		if (numRows >= MAX_ROWS)
			return;
		for (int j = 0; j < anObjectArray.length; j++) {
			setValueAt(anObjectArray[j], numRows, j);
		}
		++numRows;
	}

    private void initialize() {

		String equivalentTxt[] = {" Equivalent RJ (RMS)", " Equivalent DJ (Pk-Pk)", " Equivalent TJ (Pk-Pk)"};

		synchronized (data) {
			// Fills only as many rows as both the grid and the label list have; here both are 3.
			int dataRows = Math.min(data.length, equivalentTxt.length);
			int dataCols = data[0].length;

			for (int i=0; i <dataRows; i++) {
				data[i][0] = equivalentTxt[i];
				for (int j=1; j<dataCols; j++)
					data[i][j] = null;
			}
			numRows = dataRows;
			fireTableRowsUpdated(0, dataRows-1);
		}
    }

	 public void clearResults() {
		 synchronized (data) {
			 // Clears columns 1 and 2 of every grid row; labels and numRows are left as they are.
			 int dataRows = data.length;
			 int dataCols = data[0].length;

			 for (int i=0; i <dataRows; i++) {
				 for (int j=1; j<dataCols; j++)
					 data[i][j] = null;
			 }
			 fireTableRowsUpdated(0, dataRows-1);
		 }
	 }
}
