package tek.apps.dso.jit3.phxui.utility;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * PreviewTableModel is a TableModel extension that extends AbstractTableModel
 * and implements the singleton pattern.
 * 
 * This class contains a two-dimensional array that stores the name of the measurement or histogram that 
 * was recalled and also stores the channel on which the measurement/histogram used as the source.
 **/
public class PreviewTableModel extends AbstractTableModel {

	public static final int MAX_ROWS = 6;
	public static final int NUM_COLS = 2;

	/**
	 * Static storage, so the rows outlive any dialog. Callers clear them with deleteAllRows.
	 */
	private static String data[][] = new String[MAX_ROWS][NUM_COLS];
	static public int numRows = 0;
	private final String[] columnNames = { "Measurement", "Sources" };

	/**
	 * Constructor for PreviewTableModel
	 */
	private PreviewTableModel() {
		// Only nulls the cells; numRows is left as it was.
		initialize();
	}

	/*
	 * --------------------------------------------------------------------- getColumnName
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Given a column number this method returns the name of that column.
	 * 
	 * @param column
	 *            int defines a column in the array
	 * @return String that gives the name of the column
	 **/
	public String getColumnName(int column) {
		return columnNames[column];
	}

	/*
	 * --------------------------------------------------------------------- deleteAllRows
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Deletes all rows of the array by looping from the last filled row down to the first.
	 **/
	public void deleteAllRows() {
		// Deleting from the last row down means no deleteRow call has rows left to shift.
		for (int i = numRows - 1; i >= 0; i--)
			deleteRow(i);
	}

	/*
	 * --------------------------------------------------------------------- deleteRow
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Given a one-dimensional array of strings the method will match that full row and content to an existing row
	 * within this class two-dimensional string array and will delete the first matching row
	 * 
	 * @param thisRow
	 *            One-dimensional array of strings
	 **/
	public void deleteRow(Object[] thisRow) {
		boolean match = true;

		if (thisRow != null) {
			for (int row = 0; row < numRows; row++) {
				match = true;
				for (int col = 0; col < thisRow.length; col++) {
					// Only thisRow.length columns are compared, so a shorter row matches on its
					// prefix. A null or non-String element throws.
					if (!((String) thisRow[col]).equals(data[row][col]))
						match = false;
				}
				if (match) {
					deleteRow(row);
					break;
				}
			}
		}
	}

	/*
	 * --------------------------------------------------------------------- deleteRow
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Given a row number for a row within the two-dimensional array this method will remove that row by shifting
	 * the following rows up and clearing the last filled row
	 * 
	 * @param rowNum
	 *            int defines the particular row number within the array to delete
	 **/
	public void deleteRow(int rowNum) {
		if ((rowNum >= 0) && (rowNum < numRows)) {

			String newRow[];

			// Each row is copied into a new array so that no two indices share one array.
			// Otherwise clearing the last row would also clear the row shifted into its place.
			// Example: with numRows 3, deleting 0 moves rows 1 and 2 up, clears row 2 and leaves
			// numRows at 2.
			for (int i = rowNum; i < numRows - 1; i++) {
				newRow = new String[NUM_COLS];
				for (int j = 0; j < NUM_COLS; j++)
					newRow[j] = data[i + 1][j];
				data[i] = newRow;
			}

			for (int i = 0; i < NUM_COLS; i++)
				data[numRows - 1][i] = null;

			numRows--;
			// Every row may have moved, so the whole range is reported as updated.
			fireTableRowsUpdated(0, MAX_ROWS);
		}
	}

	/*
	 * --------------------------------------------------------------------- getColumnCount
	 * ---------------------------------------------------------------------
	 */
	/**
	 * This method returns the number of columns of the table
	 * 
	 * @return int of the number of columns
	 **/
	public int getColumnCount() {
		return NUM_COLS;
	}

	/*
	 * --------------------------------------------------------------------- getRowCount
	 * ---------------------------------------------------------------------
	 */
	/**
	 * This method returns the maximum number of rows of the table
	 * 
	 * @return int of the number of rows
	 **/
	public int getRowCount() {
		// Always MAX_ROWS, so the table shows empty rows below the filled ones. getNumRows gives
		// the filled count.
		return MAX_ROWS;
	}

	/*
	 * --------------------------------------------------------------------- getValueAt
	 * ---------------------------------------------------------------------
	 */
	/**
	 * This method will return the value of a particular cell location as defined by the input parameters
	 * 
	 * @param row
	 *            int of the row number within the two-dimensional array
	 * @param col
	 *            int of the column number within the two-dimensional array
	 **/
	public Object getValueAt(int row, int col) {
		return (data[row][col]);
	}

	/*
	 * --------------------------------------------------------------------- insertRow
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Given a one-dimensional array of strings this method will insert that entire array of strings as one row
	 * within the two-dimensional array for this object
	 * 
	 * @param thisRow
	 *            One-dimensional array of strings
	 **/
	public void insertRow(Object[] thisRow) {
		// There is no capacity check. With numRows already at MAX_ROWS, setValueAt indexes past
		// the array and throws before numRows changes.
		for (int i = 0; i < thisRow.length; i++)
			setValueAt(thisRow[i], numRows, i);
		numRows++;
	}

	/*
	 * --------------------------------------------------------------------- setValueAt
	 * ---------------------------------------------------------------------
	 */
	/**
	 * Sets the value for a cell at a particular row and column locations. The method then causes this table to be repainted.
	 * 
	 * @param aValue
	 *            Object of the value to insert at the given row and column
	 * @param row
	 *            int of the row number to set the value
	 * @param col
	 *            int of the column number to set the value
	 **/
	public void setValueAt(Object aValue, int row, int col) {
		// Null is accepted; any non-String value throws ClassCastException.
		data[row][col] = (String) aValue;
		fireTableRowsUpdated(row, row);
	}

	/*
	 * --------------------------------------------------------------------- initialize
	 * ---------------------------------------------------------------------
	 */
	/**
	 * This method clears all cells of the table
	 **/
	public void initialize() {
		Object defaultRow[] = { null, null };

		// Rows 0 to 5 are all MAX_ROWS rows.
		for (int i = 0; i <= 5; i++)
			for (int j = 0; j < defaultRow.length; j++)
				setValueAt(defaultRow[j], i, j);
	}
	/*
	 * --------------------------------------------------------------------- getNumRows
	 * ---------------------------------------------------------------------
	 */
	/**
	 * @return number of rows in the table model.
	 **/
	public int getNumRows() {
		return numRows;
	}

	/*
	 * --------------------------------------------------------------------- singleton
	 * ---------------------------------------------------------------------
	 * Note: Method that implements Singleton pattern.
	 *
	 **/
	static private PreviewTableModel instance = null;

	/**
	 * Returns the single instance of the PreviewTableModel.
	 * @return the shared PreviewTableModel
	 */
	static synchronized public PreviewTableModel getPreviewTableModel() {

		// If an instance does not exist yet, create it.
		if (instance == null) {
			// Creation is synchronized so only one instance is made. The row methods themselves
			// are not synchronized.
			instance = new PreviewTableModel();
		}

		// Return the single instance.
		return instance;
	}
}
