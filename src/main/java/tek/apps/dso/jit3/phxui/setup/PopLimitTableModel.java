/*
 * Holds population-limit settings as strings in a fixed two-row, one-column grid, shared through
 * the synchronized lazy singleton getPopLimitTableModel. The grid and numRows are static, so any
 * instance would see the same data. getRowCount always reports MAX_ROWS. numRows counts only rows
 * added by insertRow; setValueAt and initialize leave it unchanged, so deleteRow acts only after
 * inserts. Reads, writes and row deletion lock on the data array.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

public class PopLimitTableModel extends AbstractTableModel
{
	public static final int MAX_ROWS = 2;
	public static final int NUM_COLS = 1;

	private	 static	String[][] data = new String[MAX_ROWS][NUM_COLS];
	/**
	 * The row count starts at 0 and changes only in insertRow and deleteRow.
	 */
	public 	 static int 		numRows = 0;

	private final String[] columnNames = {
		"Stat Pop Limit"
	};


	private PopLimitTableModel()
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
		// Deleting from the last row down avoids shifting rows that have not been deleted yet.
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
		synchronized (data)
		{

			if (row < 0 || row >= numRows)
				return;

			// Later rows move up one place, and then the old last row is cleared to nulls.
			for (int i = row; i < (numRows - 1); i++)
			{	
				String[] currRow = new String[NUM_COLS];
				for (int j = 0; j < NUM_COLS; j++)
				{
					currRow[j] = data[i+1][j];
				}
				data[i] = currRow;
			}
			for (int j = 0; j < NUM_COLS; j++)
			{	
				data[(numRows - 1)][j] = null;
			}
			numRows--;

			fireTableRowsUpdated(0,MAX_ROWS);
		}
	}

	public int getColumnCount()
	{	
		return NUM_COLS;
	}


	public int getRowCount()
	{
		// Always 2, so a table shows both rows even while numRows is 0.
		return MAX_ROWS;
	}


	public Object getValueAt(int rowIndex, int columnIndex)
	{
		synchronized (data) 
		{
			return data[rowIndex][columnIndex];
		}
	}

	public void insertRow(Object[] rowData)
	{	
		int i;
		for (i = 0; i < rowData.length; i++)
		{	
			// Values are written at row index numRows, which must stay below MAX_ROWS, so at most
			// two rows can be inserted.
			setValueAt(rowData[i],numRows,i);
		}
		numRows++;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{	
		synchronized (data)
		{	
			data[rowIndex][columnIndex] = (String)aValue;
			fireTableRowsUpdated(rowIndex,rowIndex);
		}
	}

	public void initialize()
	{
		// The two values fill column 0 of rows 0 and 1, one value per row.
		Object[] rowData = {"On","10000"};
		int rows = rowData.length;
		for (int i = 0; i < rows; i++)
			setValueAt(rowData[i], i, 0);
	}

	public int getNumRows()
	{	
		return numRows;
	}

	private static PopLimitTableModel fieldPopLimitTableModel = null;

	public static synchronized PopLimitTableModel getPopLimitTableModel()
	{	
		if (fieldPopLimitTableModel == null)
		{	
			fieldPopLimitTableModel = new PopLimitTableModel();
		}
		return fieldPopLimitTableModel;
	}

}
