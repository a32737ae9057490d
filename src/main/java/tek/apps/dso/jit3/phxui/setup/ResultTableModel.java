/*
 * Holds measurement results for a Swing table in one shared six-by-nine grid of strings, reached
 * through the single instance that getResultTableModel creates on first use. insertRow fills the
 * row at numRows, the deleteRow methods shift later rows up over a removed one, and each change
 * fires a table update. Grid access is synchronized on the data array.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel {
	static public final int MAX_ROWS = 6;
	static public final int NUM_COLS = 9;
	static private String[][] data = new String[MAX_ROWS][NUM_COLS];
	private static int numRows = 0;
	private final String[] columnNames = { "Measurement", "Sources", "Population", "Max", "Min", "Mean", "StdDev", "Max + \u0394", "Max - \u0394" };
	private static ResultTableModel fieldResultTableModel = null;

private ResultTableModel()
{
	super();
	initialize();
}
public String getColumnName(int col)
{
	return columnNames[col];
}
public void deleteAllRows()
{
	// numRows is copied first because each deleteRow call decrements it; deleting from the last
	// row down means no row has to shift.
	int numTempRows = numRows;
	for (int i = numTempRows-1; i >= 0; --i)
	{
		deleteRow(i);
	}
}
/**
 * Delete the row from the result matrix exactly equals the given array
 */
public void deleteRow(Object[] rowToDelete)
{
	if (rowToDelete != null) 
	{
		for (int i = 0; i < numRows; ++i) 
		{
			// A row matches when its first rowToDelete.length cells equal the given strings; only
			// the first matching row is removed.
			boolean equalToArray = true;
			
			for (int j = 0; j < rowToDelete.length; ++j) 
			{
				if ( !((String)rowToDelete[j]).equals(data[i][j]) )
				{
					equalToArray = false;
				}
			}
			if ( equalToArray )
			{
				deleteRow( i );
				return;
			} 
		}		
	}
}

public void deleteRow(int in)
{
synchronized(data) {	
	// delete the string in the row
	if (in >= 0 && in < numRows)
	{
		// Example: with three filled rows, deleting row 0 copies rows 1 and 2 up to 0 and 1,
		// clears row 2 and leaves numRows at 2.
		for (int i = in; i < numRows-1; ++i) 
		{
			String[] tempRow = new String[NUM_COLS];
			for (int j = 0; j < NUM_COLS; ++j)
			{
				tempRow[j] = data[i+1][j];
			}
			data[i] = tempRow;
		}
		for (int j = 0; j < NUM_COLS; ++j)
		{
			data[numRows-1][j] = null;
		}
		
		numRows--;
		fireTableRowsUpdated(0, MAX_ROWS);
	}
}

}
public int getColumnCount() 
{
	return NUM_COLS;
}
/**
* Return the number of visible rows
*/
public int getRowCount() 
{
	// Always the full grid, so unfilled rows show as empty cells.
	return MAX_ROWS;
}
public Object getValueAt(int row, int column) 
{
synchronized(data)
{
	return data[row][column];
}	
}
public void insertRow(Object[] values)
{
	int numCells = values.length;

	for (int i = 0; i < numCells; i++)
	{
		// numRows only advances after every cell of the row is written.
		setValueAt (values[i], numRows, i);
	}
	numRows++;
}
public void setValueAt(Object anObj, int row, int column) 
{
	synchronized(data)
	{
		data[row][column] = (String) anObj;
		fireTableRowsUpdated(row, row);
	}
}

/**
 * @return tek.apps.dso.jit3.phxui.setup.ResultTableModel
 */
public synchronized static ResultTableModel getResultTableModel()
{
	if ( fieldResultTableModel == null )
	{
		fieldResultTableModel = new ResultTableModel();
	}
	return fieldResultTableModel;
}

public void initialize()
{
	synchronized(data)
	{
	int rowCount = data.length;
	int colCount = data[0].length;
	
	for ( int rowIndex = 0; rowIndex < rowCount; rowIndex++ )
	{
		for ( int colIndex = 0; colIndex < colCount; colIndex++ )
		{
			setValueAt( null, rowIndex, colIndex );
		}
	}
	}
}
}
