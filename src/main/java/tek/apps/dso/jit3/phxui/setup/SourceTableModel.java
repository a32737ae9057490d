package tek.apps.dso.jit3.phxui.setup;

import javax.swing.table.AbstractTableModel;

import tek.util.NumberToScientificFormatter;

/**
 * Shared table model holding the reference levels of each source.
 */
public class SourceTableModel extends AbstractTableModel {
    public static final int MAX_ROWS = 7;
	public static final int NUM_COLS = 12;
	/**
	 * Static, so the rows are shared through the single instance returned by
	 * getSourceTableModel().
	 */
	private static String data[][] = new String[MAX_ROWS][NUM_COLS];
	/**
	 * Counts rows added by insertRow(). initialize() fills cells directly and leaves this at 0.
	 */
	private static int numRows = 0;
	private final String[] columnNames = { "Ch1", "Ch2", "Ch3", "Ch4", "Ref1", "Ref2", "Ref3", "Ref4", "Math1", "Math2", "Math3", "Math4"};
	private static SourceTableModel fieldSourceTableModel = null;
/**
 * SourceTableModel constructor.
 */
private SourceTableModel(){
	super();
	initialize();
}
/**
 * Method to return column value.
 * @return java.lang.string
 * @param index int
 */
public String getColumnName( int index ){
	String nameStr = null;
	synchronized ( columnNames ){
		nameStr = columnNames[ index ];
	}
	return nameStr;
}
/**
 * Method to delete all rows.
 */
public void deleteAllRows(){
	// Deletes from the last row down, so no row still to be deleted is shifted.
	for ( int i = ( numRows - 1 ); i >= 0; i-- )
		deleteRow( i );
}
/**
 * Method to delete one row.
 * @param info java.lang.Object[]
 */
public void deleteRow( Object info[]){
	// Removes only the first row whose leading info.length cells equal the given values, and each
	// entry must be a String.
	if ( info != null ){
		boolean deleteRequestedRow = false;
		for ( int i = 0; i < numRows; i++ ){
			deleteRequestedRow = true;
			for ( int j = 0; j < info.length; j++ )
				if ( !( ( ( String ) info[ j ] ).equals( data[ i ][ j ] ) ) )
					deleteRequestedRow = false;
			if ( deleteRequestedRow ){
				deleteRow( i );
				return;
			}
		}
	}
}
/**
 * Method to delete one row.
 * @param index int
 */
public void deleteRow( int index ){
	if ( ( index >= 0 ) && ( index < numRows )){
		synchronized ( data ){
			String newDataRow[];
			// Shifts the later rows up by one, then clears the old last row.
			for ( int i = index; i < ( numRows - 1 ); i++ ){
				newDataRow = new String[ NUM_COLS ];
				for ( int j = 0; j < NUM_COLS; j++ )
					newDataRow[ j ] = data[ ( i + 1 ) ][ j ];
				data[ i ] = newDataRow;
			}
			for ( int k = 0; k < NUM_COLS; k++ )
				data[ ( numRows - 1 ) ][ k ] = null;
			numRows--;
		}
		fireTableRowsUpdated( 0, MAX_ROWS );
	}
}
/**
 * Method to return column count.
 * @return int
 */
public int getColumnCount(){
	return NUM_COLS;
}
/**
 * Method to return row count.
 * @return int
 */
public int getRowCount(){
	// Always the full 7 rows regardless of numRows, so unfilled rows show null cells.
	return MAX_ROWS;
}
/**
 * Method to return a data set at a location.
 * @return java.lang.Object
 * @param rowIndex int
 * @param columnIndex int
 */
public Object getValueAt( int rowIndex, int columnIndex ){
	String retData = null;
	synchronized ( data ){
		retData = data[ rowIndex ][ columnIndex ];
	}
	return retData;
}
/**
 * Method to insert one row.
 * @param info java.lang.Object[]
 */
public void insertRow( Object info[]){
	// Writes at row numRows, so once 7 rows are inserted the next insert throws an array index
	// exception.
	for ( int i = 0; i < info.length; i++ )
		setValueAt( info[ i ], numRows, i );
	numRows++;
}
/**
 * Method to set data at a particular location.
 * @param aValue java.lang.Object
 * @param row int
 * @param col int
 */
public void setValueAt( Object aValue, int row, int col ){
	synchronized ( data ){
		// Values that are not Strings fail this cast.
		data[ row ][ col ] = ( String )aValue;
	}
	fireTableRowsUpdated( row, row );
}
/**
 * Method to initialize.
 *
 */
public void initialize(){
	// Defaults for all 12 columns are 1.0 for the high rows 0 and 4, 0.0 for the mid rows 1 and 5,
	// -1.0 for the low rows 2 and 6, and 0.030 for hysteresis row 3.
	for ( int i = 0; i <= 11; i++ ){
		setValueAt( getFormattedValue( 1.0,0.000001 ), 0, i );
		setValueAt( getFormattedValue( 1.0,0.000001 ), 4, i );
		setValueAt( getFormattedValue( 0.0,0.000001 ), 1, i );
		setValueAt( getFormattedValue( 0.0,0.000001 ), 5, i );
		setValueAt( getFormattedValue( -1.0,0.000001 ), 2, i );
		setValueAt( getFormattedValue( -1.0,0.000001 ), 6, i );
		setValueAt( getFormattedValue( 0.030,0.000001 ), 3, i );
	}
}
/**
 * 
 * @return SourceTableModel
 */
public synchronized static SourceTableModel getSourceTableModel(){
	// Synchronized so that concurrent first calls create only one model.
	if ( fieldSourceTableModel == null )
		fieldSourceTableModel = new SourceTableModel();
	return fieldSourceTableModel;
}
    /**
     * Method to take a value and return a rounded off string rep.
     *
     * @param value value to be rounded
     * @param roundingUnit resolution
     * @return String : rounded value in volts
     */
    private String getFormattedValue( double value, double roundingUnit )
    {
            String mag = "";
            try
            {
                    value = Math.floor((value/roundingUnit)+.5)*roundingUnit;
            }
            catch( NumberFormatException e )
            {
                    System.out.println( "RoundToResolution: Resolution = " + roundingUnit + " :" );
                    e.printStackTrace();
            }
            NumberToScientificFormatter formatter = new NumberToScientificFormatter();
            formatter.setValueToConvert( value );
            formatter.setNumberOfDigits( 6 );
            String valueStr = formatter.stringForValue();
            // Need to know if there is a suffix and if we changed the string length due to removal of the suffix string
            if ( Character.isLetter( valueStr.charAt( valueStr.length() - 1 ) ) )
            {
                    mag = mag + valueStr.charAt( valueStr.length() - 1 );
                    valueStr = valueStr.substring( 0,( valueStr.length()-1 ) );
            }
            if ( valueStr.indexOf( "  " ) >= 0 )
            { valueStr = valueStr.substring(2); }
            int k = valueStr.length() - 1;
            while ( k > 1 )
            {
                    if ( valueStr.charAt( k ) == '0' )
                    { k--; }
                    else
                    { break; }
            }
            if ( ( valueStr.charAt( k ) ) != '.' )  // if we get a digit
            { k++; }  // show the digit
            String shownString = valueStr.substring( 0, k );
            // Unlike the panel's formatting, this always appends "V" rather than the source's
            // units.
            shownString = shownString + mag + "V";

            return( shownString );
    }
}
