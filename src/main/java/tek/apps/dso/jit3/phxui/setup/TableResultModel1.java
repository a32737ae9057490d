package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

import tek.util.NumberToScientificFormatter;

/**
 * Holds at most MAX_ROWS rows of three strings, filled from the top. numRows counts the filled
 * rows, and rows at or above it hold null.
 */
public class TableResultModel1 extends AbstractTableModel 
{

	public final int MAX_ROWS = 8;
	public final int NUM_COLS = 3;

	private String[][] data = new String[MAX_ROWS][NUM_COLS];
	private int numRows = 0;
	private final String[] columnNames = { "Statistic", "Current Acq", "All Acqs" };
	/**
	 * Constructor
	 */
	public TableResultModel1() 
	{
		initialize();
	}
	/**
	 * Called whenever the part throws an Exception that is not detected by the Class.
	 */
	private void handleException(Throwable exception) 
	{
		exception.printStackTrace(System.out);
	}
	/**
	 * Identify the Column Name for a specified column
	 * @param column (index to column)
	 */
	public String getColumnName(int column) 
	{
		String id = null;

		try 
		{
			id = columnNames[column];
		}
		catch ( Throwable t ) 
		{
			System.out.println(getClass().getName() + ".getColumnName:");
			handleException(t);
		}
		return id;   
	}
	/**
	 * Delete all filled rows, last first
	 */
	public void deleteAllRows() 
	{
		// Deleting from the end means no row ever has to be shifted.
		for ( int x = numRows - 1; x >= 0; x-- ) 
		{
			deleteRow(x);
		}
	}
	/**
	 * Delete the first row whose cells match the given values
	 * @param rowName (cell values of the row)
	 */
	public void deleteRow(Object[] rowName) 
	{
		if (rowName != null) 
		{
			for (int i = 0; i < numRows; i++) 
			{
				boolean done = true;
				for (int j = 0; j < rowName.length; j++) 
				{
					// Compares only the first rowName.length columns. Each element must be a
					// non-null String, or the cast or equals call throws and nothing here catches
					// it.
					done &= ((String)rowName[j]).equals(data[i][j]);
				}
				if (done) 
				{
					deleteRow(i);
					return;
				}
			}
		}
	}
	/**
	 * Delete a row and shift the following rows up
	 * @param row (index to row)
	 */      
	public void deleteRow(int row) 
	{
		synchronized (data) 
		{
			// Indices outside the filled rows are ignored.
			if ((row >= 0) && (row < numRows)) 
			{
				for (int x = row; x < numRows - 1; x++ ) 
				{

					// A new array keeps data[x] from sharing data[x+1]'s array. Otherwise the
					// clearing of the last row below would empty both rows.
					String[] newRow = new String[NUM_COLS];

					for ( int col = 0; col < NUM_COLS; col++ ) 
					{
						newRow[col] = data[x+1][col];
					}
					data[x] = newRow;
				}
				for ( int y = 0; y < NUM_COLS; y++ ) 
				{
					data[numRows-1][y] = null;
				}
				numRows--;
				fireTableRowsUpdated(0, MAX_ROWS);      
			}
		}
	}
	/**
	 * Return the number of columns in the model
	 */      
	public int getColumnCount() 
	{
		return NUM_COLS;
	}
	/**
	 * Return the number of rows in the model
	 */      
	public int getRowCount() 
	{
		// Always reports all MAX_ROWS rows so the table keeps a fixed height. Unfilled rows hold
		// null and show as empty cells.
		return MAX_ROWS;
	}
	/**
	 * If it's necessary to retrieve data from the model, this method is
	 * called automatically by the view.
	 */      
	public Object getValueAt(int rowIndex, int colIndex) 
	{
		Object returnValue = null;
		
		try 
		{
			synchronized (data)
			{
				returnValue = data[rowIndex][colIndex];
			}
		} 
		catch (Throwable t)
		{
			System.out.println(getClass().getName() + ".getValueAt:");
			handleException(t);
		}
		return returnValue; 
	}
	/**
	 * Table model specific method.  Used to add values into the specific table.  
	 */      
	public void insertRow(Object[] values) 
	{
		try 
		{
			for (int i=0; i<values.length; i++) 
			{
				// Writes into the first unfilled row. The row is counted only after all its cells
				// are set.
				setValueAt(values[i], numRows, i);
			}
			if (numRows < MAX_ROWS) numRows++ ;
		} 
		catch ( Throwable t ) 
		{
			System.out.println(getClass().getName() + ".insertRow:");
			handleException(t);
		}
	}
	/**
	 * Updates the table model rows
	 * 
	 * @param row Row index
	 * @param statName Statistics Name
	 * @param value Value array
	 * @param units Units
	 */
	public void updateRow(int row, String statName, double[] value, String units) 
	{
		try 
		{

			String scValue;
			String str = " ";

			// format the numbers.
			NumberToScientificFormatter format = new NumberToScientificFormatter();

			synchronized (data) 
			{
				data[row][0] = str + statName;
				// value fills columns 1 onward, so it can hold at most two entries.
				for (int i = 0; i < value.length; i++) 
				{
					// A statistic whose name contains "pop" in any case is shown as a truncated
					// integer without units. For example, 12.7 gives " 12".
					if (0 <= statName.toLowerCase().indexOf("pop")) 
					{
						// population numbers should not be formatted.
						scValue = str + (int)value[i];
					}
					else
					{
						scValue = format.stringForValue(value[i]).trim()
						+ units;

						// A non-negative value gets a leading space so that it lines up with a
						// value that starts with a minus sign.
						if ('-' != scValue.charAt(0)) 
						{
							scValue = str + scValue;
						}
					}
					data[row][i+1] = scValue;
				}
				fireTableRowsUpdated(row, row);
			}
		} catch ( Throwable t ) 
		{
			System.out.println(getClass().getName() + ".setValueAt:");
			handleException(t);
		}    
	}	/**
	 * Store a value in the given cell and notify listeners.
	 */  
	public void setValueAt(Object value, int rowIndex, int colIndex) 
	{
		try 
		{
			synchronized (data) 
			{
				data[rowIndex][colIndex] = (String)value;
				fireTableRowsUpdated(rowIndex, rowIndex);      
			}
		} 
		catch ( Throwable t )
		{
			System.out.println(getClass().getName() + ".setValueAt:");
			handleException(t);
		}
	}
	/**
	 * Initialize the table
	 */  
	public void initialize() 
	{
		try 
		{
			synchronized (data) 
			{
				for (int x=0; x<data.length; x++) 
				{
					for (int y=0; y<data[x].length; y++) 
					{
						data[x][y] = null;
					}
				}
				fireTableRowsUpdated(0, data.length-1);
			}
		}
		catch ( Throwable t ) 
		{
			System.out.println(getClass().getName() + ".initialize:");
			handleException(t);
		}
	}
}
