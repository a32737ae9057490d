package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

/**
 * Singleton model for at most MAX_ROWS rows. The data array and numRows are static, so every
 * reference to this model reads and writes the same rows.
 */
public class ActiveMeasTableModel extends AbstractTableModel 
{
	public final static int MAX_ROWS = 6;
	public final static int NUM_COLS = 3;

	/**
	 * Cells beyond numRows hold null, so they show as empty rows.
	 */
	private static String data[][] = new String[MAX_ROWS][NUM_COLS]; 
	public static int numRows = 0;
	private final String[] columnNames = new String[]
	{ "Measurement", "Sources", "Configuration Parameters" };

	// **** Constructor ****
	private ActiveMeasTableModel() 
	{
		initialize();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int col) 
	{
		synchronized (data) { return columnNames[col]; }
	}
	
	/**
	 * Deletes all rows in the table.
	 */
	public void deleteAllRows()
	{
		// Works from the last row upward, so each delete removes the tail and no row needs to
		// shift.
		for (int i=numRows-1; i>=0; i--) deleteRow(i);
	}
	
	/**
	 * Deletes the first row whose leading cells are equal to the given keys.
	 * @param keys
	 */
	public void deleteRow(Object[] keys)
	{
		if (keys != null)
		{
			boolean succes = false;
			for (int i=0; i<numRows; i++)
			{
				succes = true;
				for (int j=0; j<keys.length; j++)
				{
					// Each key is compared with the cell in the same column, starting at column 0.
					// A non-String key throws ClassCastException, and a null key throws
					// NullPointerException.
					if (!((String)keys[j]).equals(data[i][j]))
					{
						succes = false;
					}
				}
				if (succes)
				{
					deleteRow(i);
					break;
				}
			}
		}
	}
	
	/**
	 * This method deletes the row row and shifts all other
	 * rows up.
	 * @param row
	 */
	public void deleteRow(int row)
	{
		if ((row >= 0) && (row < numRows))
		{
			synchronized (data)
			{
				// Each row from the deleted one downward takes a fresh copy of the row below it.
				// The last used row is then cleared.
				for (int srow=row; srow<numRows-1; srow++)
				{
					String[] tmp = new String[NUM_COLS];
					for (int tRow=0; tRow<NUM_COLS; tRow++)
						tmp[tRow] = data[srow+1][tRow];
					data[srow] = tmp;
				}
				for (int tRow=0; tRow<NUM_COLS; tRow++)
					data[numRows-1][tRow] = null;
				numRows--;
			}
			// Every row below the deleted one has moved, so the whole table is announced as
			// updated.
			fireTableRowsUpdated(0, MAX_ROWS);
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() 
	{
		return NUM_COLS;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() 
	{
		// Always MAX_ROWS, whatever numRows is, so the view always shows six rows.
		return MAX_ROWS;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) 
	{
		Object rtnString = null;
		// A bad index is printed rather than thrown, and the cell reads as null.
		try { synchronized (data) { rtnString = data[row][col]; } }
		catch (Throwable t)
		{
			System.out.println(getClass().getName() +  ".getValueAt:");
			t.printStackTrace(System.out);
		}
		return rtnString;
	}

 	/**
	 * This method appends a row after the last used row
	 * and increments numRows.
	 * @param keys
	 */
	public void insertRow(Object [] keys)
	{
		// Keys beyond NUM_COLS are ignored, and columns without a key keep their old value. The
		// caller must keep numRows below MAX_ROWS, because the array has no row past index 5.
		for (int i=0; i<Math.min(keys.length,NUM_COLS); i++)
		{
			data[numRows][i] = (String) keys[i];
		}
 		// Fired before numRows grows, so it names the index of the new row.
 		fireTableRowsUpdated(numRows, numRows);
 		numRows++;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object aValue, int row, int col) 
	{
		synchronized (data) 
		{
			data[row][col] = (String)aValue;
		}
		fireTableRowsUpdated(row, row);
	}

// SINGLETON design pattern support -----------------------
	// NOTE: SINGLETON requires that the classes Constructor be
	// declared "private"!!!

	private static ActiveMeasTableModel fieldActiveMeasTableModel = null;

	/**
	 * Returns the single ActiveMeasTableModel instance, creating it on first use.
	 */
	public synchronized static ActiveMeasTableModel getActiveMeasTableModel()
	{
		// Synchronized on the class so that the first calls from several threads create only one
		// instance.
		if (fieldActiveMeasTableModel == null) 
		{
			fieldActiveMeasTableModel = new ActiveMeasTableModel();
		}
		return fieldActiveMeasTableModel;
	}

	/**
	 *  This method Initializes the table model to blanks.
	 */
	public void initialize()
	{
		// Iterate over the table, setting the values to blanks...
		int bound0 = data.length;
		for (int i=0; i < bound0; i++) {
			int boundI = data[i].length;
			for (int j=0; j < boundI; j++) {
				data[i][j] = null;
			}
		}
		fireTableRowsUpdated(0,data.length-1);
	}
	/**
	 * @return Returns the numRows.
	 */
	public int getNumRows() {
		return numRows;
	}
}
