package tek.apps.dso.jit3.phxui.utility;

import javax.swing.table.AbstractTableModel;

/**
 * This class creates the data for the table showing the deskew offset values for
 * the various sources.
 */

public class DeskewSummaryTableModel extends AbstractTableModel
{
	/**
	 * getRowCount always returns this, so the table shows four rows however many were inserted;
	 * unfilled rows show null cells.
	 */
	public static final int MAX_ROWS = 4;
	public static final int NUM_COLS = 2;
	
	/**
	 * Static state is shared by every instance and survives dialog disposal.
	 */
	private static String[][] data = new String[MAX_ROWS][NUM_COLS];	//row, column
	public static int numRows = 0;
	private final String[] columnNames =
	{"Source", "Deskew Value"};

	/**
	 * Constructor for DeskewSummaryTableModel.
	 */
	private DeskewSummaryTableModel()
	{
		super();
		// Fills labels Ch1 to Ch4 but leaves numRows at 0, so the first insertRow overwrites row
		// 0.
		initialize();
	}

	/**
	 * Returns a column name for a given column index
	 * <P>
	*/
	public String getColumnName(int colIndex)
	{
		return columnNames[colIndex];
		}

	/**
	 * Deletes all rows from the model
	*/
	public void deleteAllRows()
	{
		// Deleting from the end means each call only clears the last row, with no shifting.
		for (int numrow = numRows - 1; numrow >= 0; numrow--)
		{
			deleteRow(numrow);
		}
	}


	/**
	 * Delete a row from model
	 * @param - an array of the elements (Object) in the row
	 * @return - void
	 * <P>
	 * Deletes a given row if the elements match
	*/
	public void deleteRow(Object[] row)
	{
		boolean found;
		if (row == null)	return;	// nothing to delete

		// Only the first matching row is removed. Elements must be non-null Strings or the cast or
		// equals throws.
		for (int numrow = 0; numrow < numRows; numrow++)
		{
			found = true;
			
			// check for equality of row elements
			for (int j = 0; j < row.length; j++)
				if (!((String) row[j]).equals(data[numrow][j]))
					found = false;
			
			if (found)
			{
				deleteRow(numrow); // delete row
				break;
			}
		}
	}
	/**
	 * Delete a row from model
	 * @param aRow - row number to delete
	 * @return - void
	 * <P>
	*/
	public void deleteRow(int aRow)
	{
		// Out-of-range indexes are ignored.
		if (aRow < 0 || aRow >= numRows)	return; // invalid request to delete row
	
		// move all rows down so the row to delete is overwritten
		for (int j = aRow; j < numRows - 1; j++)
		{
			String[] row;
			row = new String[NUM_COLS];
			for (int k = 0; k < NUM_COLS; k++)
				row[k] = data[j+1][k];
			// Each shifted row gets a new array, so no two indexes share one.
			data[j] = row;
		}
		
		//clear out last row
		for (int i = 0; i < NUM_COLS; i++)
			data[numRows - 1][i] = null;

		numRows -= 1;

		fireTableRowsUpdated(0, MAX_ROWS);
	}

	/**
	 * Returns the number of columns in the model.
	 */
	public int getColumnCount()
	{
		return NUM_COLS;
	}

	/**
	 * Returns the number of rows in the model.
	 */
	public int getRowCount()
	{
		return MAX_ROWS;
	}

	/**
	 * Returns the value of the cell at <I>column</I>
	 * and <I>row</I>.
	 * <P>
	 * 
	 * @param row   the row whose value is to be
	 *      queried.
	 * @param column   the column whose value is to be
	 *      queried.
	 * @return the value Object at the specified cell.
	 */
	public Object getValueAt(int row, int column)
	{
		return data[row][column];
	}
	/**
	 * Inserts a row to the data model
	 * @param rowData - an array of the elements (Objects) in the row
	 * <P>
	 */
	public void insertRow(Object[] rowData)
	{
		// Precondition: numRows < MAX_ROWS and rowData.length <= NUM_COLS, or the array write
		// throws.
		for (int i = 0; i < rowData.length; i++)
			setValueAt(rowData[i], numRows, i);

		numRows++;
	}
	/**
	 * Sets the value for the model cell at row, col
	 * @param aValue the object to add
	 * @param row number of the row the object is being inserted into
	 * @param col number of the col the object is being inserted into
	 * <P>
	 */
	public void setValueAt(Object aValue, int row, int col)
	{
		// Non-String values throw ClassCastException.
		data[row][col] = (String) aValue;
		fireTableRowsUpdated(row, row);
	}

	/**
	 * This method initializes the model to show deskew values
	 * <P>
	*/
	public void initialize()
	{
		// Label and value pairs: even indexes are source names, odd indexes their values.
		Object[] dummyRow = {"Ch1", null, "Ch2", null, "Ch3", null, "Ch4", null};

		setValueAt(dummyRow[0], 0, 0);
		setValueAt(dummyRow[1], 0, 1);
	
		setValueAt(dummyRow[2], 1, 0);
		setValueAt(dummyRow[3], 1, 1);
	
		setValueAt(dummyRow[4], 2, 0);
		setValueAt(dummyRow[5], 2, 1);
	
		setValueAt(dummyRow[6], 3, 0);
		setValueAt(dummyRow[7], 3, 1);
	}
	
	/**
	 * Returns the number of rows inserted into the model.
	*/
	public int getNumRows()	{ return(numRows);}
	
	private static DeskewSummaryTableModel fieldDeskewSummaryTableModel = null;

	/**
	 * Returns an instance of a DeskewSummaryTableModel.
	 */
	public static synchronized DeskewSummaryTableModel getDeskewSummaryTableModel()
	{
		// Synchronized so concurrent callers get one instance; the constructor is private.
		if (fieldDeskewSummaryTableModel == null)
			fieldDeskewSummaryTableModel = new DeskewSummaryTableModel();
			
		return fieldDeskewSummaryTableModel;
	}
}
