package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

/**
 * Same layout as ActiveMeasTableModel, with nine result columns. The data array and numRows are
 * static and shared.
 */
public class CurrentResultTableModel extends AbstractTableModel 
{
	public final static int MAX_ROWS = 6;
	public final static int NUM_COLS = 9;
	
	private static String data[][] = new String[MAX_ROWS][NUM_COLS]; 
	private static int numRows = 0;
	private final String[] columnNames = new String[]
	{ "Measurement", "Sources", "Population", "Max", "Min", "Mean", "StdDev",
		"Max + \u0394", "Max - \u0394"};
	
	private static CurrentResultTableModel fieldCurrentResultTableModel = null;	
	
	/**
	 * Private constructor; use getCurrentResultTableModel().
	 */
	private CurrentResultTableModel() 
	{
		initialize();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int col) 
	{
		return columnNames[col];
	}
	
	/**
	 * Deletes all rows in the table.
	 */
	public void deleteAllRows()
	{
		for (int i=numRows-1; i>=0; i--) 
			deleteRow(i);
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
		// The bounds check, the shift and the notification all happen under the same lock.
		synchronized (data) {
			if ((row >= 0) && (row < numRows)) 
			{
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
				fireTableRowsUpdated(0, MAX_ROWS);
			}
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
		return MAX_ROWS;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int row, int col) 
	{
		Object value = null ;
		synchronized (data) {
			value = data[row][col];
		}
		return value;
	}

 	/**
	 * This method inserts a row at the end of the table
	 * and increments numRows.
	 * @param keys
	 */
	public void insertRow(Object [] keys)
	{
		// Each key goes through setValueAt, which fires one event per cell. More than NUM_COLS
		// keys, or a full table, throws ArrayIndexOutOfBoundsException.
		for (int i=0; i<keys.length; i++)
		{
			setValueAt(keys[i], numRows, i);
		}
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
			// The listeners run while the data lock is held.
			fireTableRowsUpdated(row, row);
		}
	}
	
	/**
	 * Clears all cells of the table.
	 */
	public void initialize()
	{
		Object[] vals = new Object[]
		{   null, null, null, null, null, null, 
			null, null, null};
	    
		// The bound 5 covers MAX_ROWS rows (0..5) and must change if MAX_ROWS does. Clearing cell
		// by cell fires 6 x 9 = 54 events. numRows keeps its value.
		for (int i=0; i<=5; i++)
		{
	   		for (int j=0; j<vals.length; j++)
	   			setValueAt( vals[j], i, j);
		}
	}
	
	/**
	 * @return Returns the single CurrentResultTableModel instance.
	 */
	public synchronized static CurrentResultTableModel getCurrentResultTableModel() 
	{
		if (fieldCurrentResultTableModel == null)
			fieldCurrentResultTableModel = new CurrentResultTableModel();
		return fieldCurrentResultTableModel;
	}
}
