package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

public class RjDjResultTableModel extends AbstractTableModel {

	final static public int MAX_ROWS = 7;
	final static public int NUM_COLS = 3;
	/**
	 * Static, so the labels and values are shared by every instance.
	 */
	static private String[][] data = new String[MAX_ROWS][NUM_COLS];
	private static int numRows = 0;
	private final String[] columnNames = {"Jitter Components", "Current Acq", "Averaged" };
	private static RjDjResultTableModel fieldResultTableModel = null;

private RjDjResultTableModel() 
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
	// The start index is read once, before each deleteRow decrements numRows. Deleting from the
	// last row means no rows need shifting.
	for (int i = numRows-1; i >=0; --i)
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
synchronized(data){	
	// delete the string in the row
	if (in >= 0 && in < numRows)
	{
		for (int i = in; i < numRows-1; ++i) 
		{
			String[] tempRow = new String[NUM_COLS];
			
			// Copying into a new array keeps data[i] from sharing data[i+1], which the loop below
			// clears.
			System.arraycopy(data[i+1], 0, tempRow, 0, NUM_COLS);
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
	return MAX_ROWS;
}
public Object getValueAt(int row, int column) 
{
	String value;
	
synchronized(data)
{
 	value = data[row][column];
}	
	return value;
}
/**
 * Appends the row after the filled rows, the label rows included. When all MAX_ROWS rows are
 * filled the call is ignored, so no label row is overwritten.
 */
public void insertRow(Object[] values)
{
	if (numRows >= MAX_ROWS)
	{
		return;
	}

	int numCells = values.length;

	for (int i = 0; i < numCells; i++)
	{
		// Writes at numRows, the first row after the filled ones.
		setValueAt (values[i], numRows, i);
	}
	// increment the number of rows
	numRows++;
}
public void setValueAt(Object anObj, int row, int column) 
{
synchronized(data) {
 	data[row][column] = (String) anObj;
 	fireTableRowsUpdated(row, row);
}
}

private void initialize()
{
	String[] labels =
	{ 
		" Random (RMS)",
		" Deterministic (Pk-Pk)",
		"    Periodic",
		"    Duty Cycle",
		"    Data Dependent (ISI)",
		" Total @ BER (Pk-Pk)",
		" Eye Opening @ BER"
	};

	synchronized ( data )
	{
		// Bounded by both lengths, so a label list longer or shorter than MAX_ROWS cannot index
		// past either array. The seven labels fill all seven rows.
		int rowCount = Math.min(data.length, labels.length);
		int colCount = data[0].length;
	
		for ( int rowIndex = 0; rowIndex < rowCount; rowIndex++ )
		{
			data[rowIndex][0] = labels[ rowIndex ];
	
			for ( int colIndex = 1; colIndex < colCount; colIndex++ )
			{
				data[ rowIndex ][ colIndex ] = null;
			}
		}
		// The label rows are filled rows, so insertRow appends after them instead of writing
		// over label row 0.
		numRows = rowCount;
		fireTableRowsUpdated( 0, (rowCount-1 ) );
	}
}
public void clearResults()
{
	synchronized ( data )
	{
		int rowCount = data.length;
		int colCount = data[0].length;

		// column 0 holds the row labels and is kept
		for ( int rowIndex = 0; rowIndex < rowCount; rowIndex++ )
		{
			// Starting at column 1 keeps the labels written by initialize.
			for ( int colIndex = 1; colIndex < colCount; colIndex++ )
			{
				data[ rowIndex ][ colIndex ] = null;
			}
		}
		fireTableRowsUpdated( 0, (rowCount-1 ) );
	}
}

/**
 * @return tek.apps.dso.jit3.phxui.setup.RjDjResultTableModel
 */
public synchronized static RjDjResultTableModel getRjDjResultTableModel()
{
	if ( fieldResultTableModel == null )
	{
		fieldResultTableModel = new RjDjResultTableModel();
	}
	return fieldResultTableModel;
}
}
