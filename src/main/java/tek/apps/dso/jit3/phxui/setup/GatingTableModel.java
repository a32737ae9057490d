/*
 * Shared single-cell table model for the "Source Gating" column, available through the
 * synchronized getGatingTableModel() singleton. The cell storage and the numRows count are static,
 * so every reference sees the same data. getRowCount() always reports MAX_ROWS, while numRows
 * counts only the rows added by insertRow(). The private constructor writes "Off" into cell (0,0)
 * without changing numRows, so after construction numRows is 0 even though the table shows a
 * value.
 */
package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

/**
 * GatingTableModel. :
 * Class to implement the model for the Field Gating table.
 */

public class GatingTableModel extends AbstractTableModel {
    public static final int MAX_ROWS = 1;
    public static final int NUM_COLS = 1;

    /**
     * Static storage that every instance shares; the methods that read or write cells lock on this
     * array.
     */
    private static String[][] data = new String[MAX_ROWS][NUM_COLS];

    public static int numRows = 0;
    
	final private String [] columnNames = {
	"Source Gating"};
	private static GatingTableModel fieldGatingTableModel = null;

	
	private GatingTableModel() {
			initialize();
	}
	
	public String getColumnName(int col) {
		return columnNames[col];
	}
	
	public void deleteAllRows() {
		// Deletes from the last filled row down to row 0, so the shifting inside deleteRow(int)
		// never moves a row that is still to be deleted.
		for (int i=numRows-1; i>=0; i--)	{
			deleteRow(i);
		}
		
	}

	/**
	 * searches the table data for a matching row and removes it
	 * @param row
	 */
	public void deleteRow(Object[] row) {
		// Compares each given column with the stored cell using String.equals and deletes only the
		// first row that matches in every column. A null element in the given row throws a
		// NullPointerException.
		String s = "";
		if (row != null)
		{
			for (int i=0; i<numRows; i++)
			{
				boolean foundTheRow = true;
				for (int j=0; j<row.length; j++)
				{
					s = (String)row[j];
					if (!s.equals(data[i][j]))
						foundTheRow = false;
				}
				if (foundTheRow)
				{
					deleteRow(i);
					return;
				}
			}		
		}
	}
	/**
	 * removes row and pulls up subsequent rows...
	 * @param rowIndex
	 */
	public void deleteRow(int rowIndex) {
		synchronized (data) {
		if (rowIndex >= 0 && (rowIndex < numRows))
		{
			// Shifts each row after rowIndex up by one, clears the last filled row and decrements
			// the count. For example, with numRows 1, deleting row 0 skips the shift, clears row 0
			// and leaves numRows at 0.
			for (int i=rowIndex; i<(numRows-1); i++)
			{
				String s[] = new String[NUM_COLS];
				for (int j=0; j<NUM_COLS; j++)
				{
					s[j] = data[i+1][j];
				}
				data [i] = s;				
			}
	
			for (int j=0; j<NUM_COLS; j++)
			{
				data[numRows-1][j] = null;
			}
			numRows--;
			fireTableRowsUpdated(0, MAX_ROWS);
		}
		}
	}
	public int getColumnCount() {
		return NUM_COLS;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		// Always reports one row, whatever numRows is, so the single row is always displayed,
		// including a cleared one as null.
		return MAX_ROWS;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		synchronized (data) {
			String s = data[rowIndex][columnIndex];
			return s;
		}
	}

	
	/**
	 * Writes each value into row numRows and then counts the row, so rows are filled in order from
	 * index 0.
	 */
	public void insertRow(Object[] row) {
		for (int i=0; i<row.length; i++)
		{
			setValueAt(row[i], numRows, i);
		}	
		numRows++;
	}


	public void setValueAt(Object aValue, int row, int col) {
		synchronized (data) {
		data [row][col] = (String)aValue;
		fireTableRowsUpdated(row, row);
		}
	}
	
	
	public void initialize()	{
		// Only sets the displayed cell; numRows is left unchanged.
		Object after[] = {"Off"};
		
		setValueAt(after[0], 0, 0);
	}

	public int getNumRows()	{
		return numRows;
	}
	
	public static synchronized GatingTableModel getGatingTableModel() {
		if (fieldGatingTableModel == null) {
			 fieldGatingTableModel = new GatingTableModel();
		}
		return fieldGatingTableModel;
	}


}
