/*
 * Holds source-qualify settings as strings in a fixed two-row, one-column grid, shared through the
 * synchronized lazy singleton getQualifyTableModel; the constructor fills it with "Off" and "Ch3".
 * It follows the same layout as PopLimitTableModel: the grid and numRows are static, getRowCount
 * always reports MAX_ROWS, and numRows changes only in insertRow and deleteRow. Unlike that model,
 * no method here locks the data array, so only the singleton accessor is synchronized.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

public class QualifyTableModel extends AbstractTableModel
{
	public static final int MAX_ROWS = 2;
	public static final int NUM_COLS = 1;

	private	 static	String[][] data = new String[MAX_ROWS][NUM_COLS];
	public 	 static int 		numRows = 0;

	private final String[] columnNames = {
		"Source Qualify"
	};


	private QualifyTableModel()
	{	
		super();
		initialize();
	}


	public String getColumnName(int column)
	{	
		return columnNames[column];
	}

	public void deleteAllRows()
	{	
		for (int i = (numRows - 1); i >= 0; i--)
		{
			deleteRow(i);
		}
	}

	public void deleteRow(Object[] rowData)
	{	
	boolean match;

		if (rowData == null)
			return;

		for (int i = 0; i < numRows; i++)
		{
			// every column is compared, even after a mismatch
			match = true;
			for (int j = 0; j < rowData.length; j++)
			{
				// Each element of rowData is cast to String, and a null element throws
				// NullPointerException.
				if (!((String)rowData[j]).equals(data[i][j]))
					match = false;
			}

			if (match == true)
			{
				deleteRow(i);
				return;
			}
		}
	}

	public void deleteRow(int row)
	{	
		if(row < 0 || row >= numRows)
			return;

		// Later rows move up one place, and then the old last row is cleared to nulls.
		for(int i = row; i < (numRows - 1); i++)
		{	
			String[] currRow = new String[NUM_COLS];
			for(int j = 0; j < NUM_COLS; j++)
			{
				currRow[j] = data[i+1][j];
			}
			data[i] = currRow;
		}
		for(int j = 0; j < NUM_COLS; j++)
		{	
			data[(numRows - 1)][j] = null;
		}
		numRows--;

		// Notifies listeners with the full row range, 0 to MAX_ROWS, after each deletion.
		fireTableRowsUpdated(0,MAX_ROWS);
	}

	public int getColumnCount()
	{	
		return NUM_COLS;
	}


	public int getRowCount()
	{
		return MAX_ROWS;
	}


	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return data[rowIndex][columnIndex];
	}

	public void insertRow(Object[] rowData)
	{	
		int i;
		for(i = 0; i < rowData.length; i++)
		{	
			// Values are written at row index numRows, which must stay below MAX_ROWS, so at most
			// two rows can be inserted.
			setValueAt(rowData[i],numRows,i);
		}
		numRows++;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{	
		data[rowIndex][columnIndex] = (String)aValue;
		fireTableRowsUpdated(rowIndex,rowIndex);
	}

	public void initialize()
	{
		// "Off" goes into row 0 and "Ch3" into row 1, both in column 0.
		Object[] rowData = {"Off","Ch3"};
		int rows = rowData.length;
		for (int i = 0; i < rows; i++)
			setValueAt(rowData[i], i, 0);
	}

	public int getNumRows()
	{	
		return numRows;
	}

	private static QualifyTableModel fieldQualifyTableModel = null;

	/**
	 * Synchronizing the accessor ensures that concurrent first calls create only one instance.
	 */
	public static synchronized QualifyTableModel getQualifyTableModel()
	{	
		if (fieldQualifyTableModel == null)
		{	
			fieldQualifyTableModel = new QualifyTableModel();
		}
		return fieldQualifyTableModel;
	}

}
