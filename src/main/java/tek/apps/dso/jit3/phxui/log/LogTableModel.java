package tek.apps.dso.jit3.phxui.log;

/* Collects and formats Log data.
	This Class controls the look and format of the Log table. */

public class LogTableModel extends javax.swing.table.AbstractTableModel {
	/**
	 * The table always shows MAX_ROWS rows. Only the first numRows rows hold data, and the rows
	 * below are null.
	 */
	public static final int MAX_ROWS = 6;
	public static final int NUM_COLS = 7;
	/**
	 * The data and count are static, so they are shared by the singleton and all its views.
	 */
	private static String[][] data = new String[MAX_ROWS][NUM_COLS];
	private static int numRows = 0;

	// Constructor
	private LogTableModel() {
		super();
		initialize();
	}

	/* Returns the column name at the specified location */

	public String getColumnName(int column) {
		synchronized(columnNames) {
			return columnNames[column];
		}
	}

	public void deleteAllRows() {
		// Deleting from the last row upward means each call removes the tail with nothing left to
		// shift.
		for(int row = numRows-1; row >= 0; row--) {
			deleteRow(row);
		}
	}
	/**
	 * Every element must be a non-null String. Only the first rowValues.length columns are
	 * compared, and only the first matching row is removed.
	 */
	public void deleteRow(Object[] rowValues) {
		if(rowValues == null) {
			return;
		}

		for(int row = 0; row < numRows; row++) {
			// check to see if the rowValues match
			boolean equal = true;
			for(int x = 0; x < rowValues.length; x++) {
				if(!((String)rowValues[x]).equals(data[row][x])) {
					equal = false;
				}
			}

			if(equal) {
				deleteRow(row);
				break;
			}
		}
	}
	/**
	 * An index outside 0..numRows-1 is ignored. Every row below the deleted one moves up one, so
	 * the update covers the whole table.
	 */
	public void deleteRow(int row) {
		if(row < 0 || row >= numRows) {
			return;
		}

		synchronized (data) {
			for(int i = row; i < numRows-1; i++) {
				// Shift rows up
				String[] nextRow = new String[NUM_COLS];
				for(int col = 0; col < NUM_COLS; col++) {
					nextRow[col] = data[i+1][col];
				}
				data[i] = nextRow;
			}
			// Delete the last row
			for(int col = 0; col < NUM_COLS; col++) {
				data[numRows-1][col] = null;
			}
			// Update row count
			numRows--;
		}
		fireTableRowsUpdated(0, MAX_ROWS);
	}

	public int getColumnCount() {
		return NUM_COLS;
	}

	/**
	 * This reports MAX_ROWS, not numRows, so empty rows still appear as blank cells.
	 */
	public int getRowCount() {
		return MAX_ROWS;
	}

	public Object getValueAt(int row, int column) {
		synchronized (data) {
			return data[row][column];
		}
	}

	// Precondition: 'rowValues' length is NUM_COLS
	public void insertRow(Object[] rowValues) {
		// When all MAX_ROWS rows are filled, setValueAt throws ArrayIndexOutOfBoundsException
		// before numRows changes.
		for (int i=0; i < rowValues.length; i++) {
			setValueAt(rowValues[i], numRows, i);
		}
		numRows++;
	}
	public void setValueAt(Object value, int row, int column) {
		synchronized (data) {
			// A value that is not a String or null throws ClassCastException.
			data[row][column] = (String)value;
		}
		fireTableRowsUpdated(row, row);
	}
	/**
	 * Fills every cell with null and fires one update per cell: 6 × 7 = 42 events.
	 */
	public void initialize() {
		Object[] rowValues = {	null,
								null,
								null,
								null,
								null,
								null,
								null
			};
			for (int i2=0; i2 <= MAX_ROWS-1; i2++)
			{
				for (int i=0; i < rowValues.length; i++)
				{
					setValueAt(rowValues[i], i2, i);
				}
		}
	}

	/**
	 * Columns 3 to 6 are the ones LogMeasSaveDelPanel hides on XVGA displays.
	 */
	private final String[] columnNames = {
		 "Measurement",
		 "Sources",
		 "File Names",
		 "Src1 on Max (.wfm)",	//First source on maximum
		 "Src1 on Min (.wfm)", //First source on minimum
		 "Src2 on Max (.wfm)",	//Second source on maximum
		 "Src2 on Min (.wfm)"	//Second source on minimum
	};
	private static LogTableModel instance = null;
	/**
	 * The constructor is private, so this synchronized accessor is the only way to obtain the
	 * model.
	 */
	public static synchronized LogTableModel getLogTableModel() {
		if (instance == null)
			instance = new LogTableModel();
		return instance;
	}

}
