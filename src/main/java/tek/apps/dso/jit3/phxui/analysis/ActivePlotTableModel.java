package tek.apps.dso.jit3.phxui.analysis;

import javax.swing.table.AbstractTableModel;

/**
 * Table model to store the user active plot selections.
 */
public
class ActivePlotTableModel extends AbstractTableModel{

    /**
     * Fixed number of table rows. The table always reports this many rows, and unused rows show
     * null cells.
     */
    public static final int MAX_ROWS = 4;
    public static final int NUM_COLS = 2;

    private final String columnNames[] = {"Measurement", "Type"};
    /**
     * The cells, keys and row count are static, so every reference to this model sees the same
     * selections.
     */
    private static String[][] data = new String[MAX_ROWS][NUM_COLS];
    private static String[] key = new String[MAX_ROWS];
    /**
     * Number of filled rows. Filled rows always occupy indices 0 to numRows-1, with no gaps.
     */
    private static int numRows = 0;

    private static ActivePlotTableModel instance = null;
    //-----------------------------------------------------------------
    /**
     * Sole constructor
     */
    private ActivePlotTableModel(){
        initialize();
    }
    //-----------------------------------------------------------------
    /**
     * Return the header for the selected column.
     * @param column   Integer column number.
     */
    public String getColumnName(int column){
        return columnNames[column];
    }
    //-----------------------------------------------------------------
    /**
     * Method to delete all the rows in the table.
     */
    public void deleteAllRows(){

        // Deletes from the last row upwards, so no rows are shifted while this runs.
        for(int i = (numRows - 1); i >= 0; i--){
            deleteRow(i);
        }
    }
    //-----------------------------------------------------------------
    /**
     * Delete the passed row from the table.
     * @param row   Object array containing the specifics of
     *              the row to delete.
     */
    public void deleteRow(Object row[]){
        // A null row is ignored. A row matches only if every element equals the cell in the same
        // column. Elements must be Strings, and there may be no more than NUM_COLS of them. A
        // shorter row is compared only on its leading columns. Only the first matching row is
        // deleted.
        if(row != null){
            boolean match = true;

            for(int i = 0; i < numRows; ++i){
                match = true;

                for(int j = 0; j < row.length; ++j){
                    if(!(((String)row[j]).equals(data[i][j]))) match = false;
                }

                if(match){
                    deleteRow(i);
                    return;
                }
            }
        }
    }
    //-----------------------------------------------------------------
    /**
     * Method delete the selected row from the table.
     * @param row   Integer row number.
     */
    public void deleteRow(int row){
        synchronized(data){
            if(row >= 0 && row < numRows){
                String rowContent[];

                // Moves every row below the deleted one up by one. Example: with 3 rows, deleting
                // row 0 moves rows 1 and 2 to 0 and 1, clears row 2 and leaves numRows at 2.
                for(int i  = row; i < (numRows - 1); ++i){
                // Each moved row gets a fresh array so that data[i] and data[i+1] never share one.
                // Otherwise clearing the last row below would also blank the row copied above it.
                rowContent = new String[NUM_COLS];

                    for(int j = 0; j < NUM_COLS; ++j){
                        rowContent[j] = data[i + 1][j];
                    }

                    data[i] = rowContent;
                    key[i] = key[i+1];
                }

                for(int i = 0; i < NUM_COLS; ++i){
                    data[numRows - 1][i] = null;
                }

                key[numRows - 1] = null;

                numRows--;
                // Every row at or below the deleted one changes, so the whole table is reported as
                // updated.
                this.fireTableRowsUpdated(0, MAX_ROWS);
            }
        }
    }
    //-----------------------------------------------------------------
    /**
     * Discards the row selected by the passed key.
     * @param key   Key for the row to be deleted.
     */
    public void deleteRow(String key){
        // A null key is ignored. Only the first row with an equal key is deleted.
        if(key != null){
            for(int i = 0; i < numRows; ++i){
                if(key.equals(this.key[i])){
                    deleteRow(i);
                    return;
                }
            }
        }
    }
    //-----------------------------------------------------------------
    /**
     * Get number of columns in the table.
     * @return integer number of columns in the table.
     */
    public int getColumnCount(){
        return NUM_COLS;
    }
    //-----------------------------------------------------------------
    /**
     * Get the number of rows in the table.
     * @return integer number of rows in the table.
     */
    public int getRowCount(){
        // Returns the fixed capacity rather than numRows, so the table always displays MAX_ROWS
        // rows. Use getNumRows for the number of selections.
        return MAX_ROWS;
    }
    //-----------------------------------------------------------------
    /**
     * Get the value at the selected row and column.
     * @return  String with contains the text string displayed in that
     *          row and column.
     * @param rowIndex    Index of the selected row.
     * @param columnIndex Index of the selected column.
     */
    public Object getValueAt(int rowIndex, int columnIndex){
        String value;

        synchronized(data){
            value = data[rowIndex][columnIndex];
        }

        return value;
    }
    //-----------------------------------------------------------------
    /**
     * Get the key for the selected plot.
     * @return  String that corresponds to the key of the plot selected
     *          via the row index, or null past the last row.
     * @param rowIndex    Index of the selected row.
     */
    public String getKeyAt(int rowIndex){
        return rowIndex < MAX_ROWS ? key[rowIndex] : null;
    }
    //-----------------------------------------------------------------
    /**
     * Insert row with the passed object.
     * The row goes after the filled rows. When all MAX_ROWS rows are filled the call is ignored:
     * the plot controller refuses a fifth plot before it announces one, and each row stays tied to
     * its plot, so no row is dropped or overwritten to make room.
     */
    public synchronized void insertRow(Object row[], String key){
        if(numRows >= MAX_ROWS){
            return;
        }

        for(int i = 0; i < row.length; ++i){
            setValueAt(row[i], numRows, i);
        }

        setKeyAt(key, numRows);
        numRows++;
    }
    //-----------------------------------------------------------------
    /**
     * Set the value of a givens row and column.
     * @param value  String value to be set at the given row and column.
     * @param rowIndex    Index of the selected row.
     * @param columnIndex Index of the selected column.
     */
    public void setValueAt(Object value, int rowIndex, int columnIndex){
        synchronized(data){
            data[rowIndex][columnIndex] = (String)value;
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }
    //-----------------------------------------------------------------
    /**
     * Set the key of the selected plot.
     * @param key    Key to be associated to the value of the
     *                  selected row.
     * @param rowIndex    Index of the selected row.
     */
    public void setKeyAt(String key, int rowIndex){
        this.key[rowIndex] = key;
    }
    //-----------------------------------------------------------------
    /**
     * Method to obtain an instance of the model.
     * @returns ActivePlotTableModel
     */
    public static ActivePlotTableModel getActivePlotTableModel(){
        // Lazily creates the single shared model.
        if(instance == null){
            instance = new ActivePlotTableModel();
        }

        return instance;
    }
    //-----------------------------------------------------------------
    /**
     * Set initial empty values for the rows and columns.
     */
    public void initialize(){
        // Clears only the cell text. Keys and numRows keep their values.
        Object largeRow[] = {null, null};

        // Covers all MAX_ROWS rows, 0 to 3.
        for(int i = 0; i <= 3; ++i){
            for(int j = 0; j < largeRow.length; ++j){
                setValueAt(largeRow[j], i, j);
            }
        }
    }
    //-----------------------------------------------------------------
    /**
     * Return the number of plot selections in the model.
     * @return  Integer number of plot selections.
     */
    public int getNumRows(){
        return numRows;
    }
    //-----------------------------------------------------------------
}
