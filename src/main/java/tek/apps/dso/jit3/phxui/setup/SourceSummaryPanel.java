/*
 * Shows a fixed grid of rise, fall and hysteresis reference levels for twelve sources and keeps it
 * current from property-change events. The no-argument constructor builds the absolutely
 * positioned labels and scroll-wrapped table through lazy getters. It then registers the panel
 * with the application's source input. Each event is moved onto the Swing event thread, rounded
 * and formatted, suffixed with the source's Y units, and written into the shared SourceTableModel.
 * The cell's row comes from the property name and its column from sourceNumberMap. Every instance
 * writes into the same static model, so all panels show the same values.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceValue;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class SourceSummaryPanel extends JPanel implements java.beans.PropertyChangeListener {
	private JScrollPane ivjSourceScrollPane = null;
	private JTable ivjSourceTable = null;
	/**
	 * Static, so it is filled once and then shared by every instance; it points at the
	 * SourceTableModel singleton.
	 */
	private static SourceTableModel mTableModel = null;
	private JLabel ivjHystLabel = null;
	private JLabel ivjTitleLabel = null;
	private JLabel ivjHighLabel1 = null;
	private JLabel ivjHighLabel2 = null;
	private JLabel ivjLowLabel1 = null;
	private JLabel ivjLowLabel2 = null;
	private JLabel ivjMidLabel1 = null;
	private JLabel ivjMidLabel2 = null;
        /**
         * Maps full source names to table column indices 0 to 11, in the same order as
         * SourceTableModel's column names; filled in the static block.
         */
        private static HashMap sourceNumberMap = new HashMap();
         /**
          * One static formatter shared by all instances and all events; it is built in the static
          * block, and initialize sets its digit count each time a panel is constructed.
          */
         private static final NumberToScientificFormatter formatter;

/**
 * Only this constructor calls initialize, so the others give an empty panel that is not registered
 * for source-input events.
 */
public SourceSummaryPanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public SourceSummaryPanel(LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public SourceSummaryPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public SourceSummaryPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
 /**
  * Row labels sit at fixed y positions that line up with table rows: rise high 40, rise mid 54,
  * rise low 67, hysteresis 81, fall high 97, fall mid 110, fall low 124.
  */
 private JLabel getHighLabel1()
{
	if( ivjHighLabel1 == null)
	{
		try
		{
			ivjHighLabel1 = new JLabel();
			ivjHighLabel1.setName( "HighLabel1" );
			ivjHighLabel1.setText( "Rise High" );
			ivjHighLabel1.setBounds( 5, 40, 45, 14 );
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjHighLabel1;
}
 private JLabel getHighLabel2()
{
	if( ivjHighLabel2 == null)
	{
		try
		{
			ivjHighLabel2 = new JLabel();
			ivjHighLabel2.setName( "HighLabel2" );
			ivjHighLabel2.setText( "Fall High" );
			ivjHighLabel2.setBounds( 5, 97, 45, 14 );
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjHighLabel2;
}
 private JLabel getHystLabel()
{
	if( ivjHystLabel == null)
	{
		try
		{
			ivjHystLabel = new JLabel();
			ivjHystLabel.setName( "HystLabel" );
			ivjHystLabel.setText( "Hysteresis" );
			ivjHystLabel.setBounds( 5, 81, 45, 14 );
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjHystLabel;
}
 private JLabel getLowLabel1()
{
	if( ivjLowLabel1 == null)
	{
		try
		{
			ivjLowLabel1 = new JLabel();
			ivjLowLabel1.setName( "LowLabel1" );
			ivjLowLabel1.setText( "Rise Low" );
			ivjLowLabel1.setBounds( 5, 67, 45, 14 );
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLowLabel1;
}
 private JLabel getLowLabel2()
{
	if( ivjLowLabel2 == null)
	{
		try
		{
			ivjLowLabel2 = new JLabel();
			ivjLowLabel2.setName( "LowLabel2" );
			ivjLowLabel2.setText( "Fall Low" );
			ivjLowLabel2.setBounds( 5, 124, 45, 14 );
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjLowLabel2;
}
	/**
	 * Return the MidLabel1 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getMidLabel1()
	{
		if( ivjMidLabel1 == null)
		{
			try
			{
				ivjMidLabel1 = new JLabel();
				ivjMidLabel1.setName( "MidLabel1" );
				ivjMidLabel1.setText( "Rise Mid" );
				ivjMidLabel1.setBounds( 5, 54, 45, 14 );
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMidLabel1;
	}
	/**
	 * Return the MidLabel2 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getMidLabel2()
	{
		if( ivjMidLabel2 == null)
		{
			try
			{
				ivjMidLabel2 = new JLabel();
				ivjMidLabel2.setName( "MidLabel2" );
				ivjMidLabel2.setText( "Fall Mid" );
				ivjMidLabel2.setBounds( 5, 110, 45, 14 );
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMidLabel2;
	}
	/**
	 * Return the SourceScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSourceScrollPane()
	{
		if( ivjSourceScrollPane == null)
		{
			try
			{
				ivjSourceScrollPane = new JScrollPane();
				ivjSourceScrollPane.setName( "SourceScrollPane" );
				ivjSourceScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
				ivjSourceScrollPane.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
				ivjSourceScrollPane.setBounds( 55, 22, 500, 137 );
				// The recursive call is safe because the field was assigned just above, so it
				// returns at once; getSourceTable also calls back here and relies on the same
				// early assignment.
				getSourceScrollPane().setViewportView( getSourceTable() );
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSourceScrollPane;
	}
	/**
	 * Return the SourceTable property value.
	 * @return javax.swing.JTable
	 */
	private JTable getSourceTable()
	{
		if( ivjSourceTable == null)
		{
			try
			{
				ivjSourceTable = new JTable();
				ivjSourceTable.setName( "SourceTable" );
				// Installs the header directly as the scroll pane's column header; this reaches
				// getSourceScrollPane, which must already hold its pane.
				getSourceScrollPane().setColumnHeaderView( ivjSourceTable.getTableHeader() );
				// Columns keep their own widths, so the twelve columns overflow the 500-pixel
				// viewport and use the always-shown horizontal scroll bar.
				ivjSourceTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
				// The XGA branch uses taller rows (20 against 13); otherwise both branches set the
				// same model and selection mode.
				if( ScopeInfo.getScopeInfo().isXVGADisplay() ){
					ivjSourceTable.setRowHeight( 20 );
					ivjSourceTable.setModel( getTableModel() );
					ivjSourceTable.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION );
				}else{
					ivjSourceTable.setRowHeight( 13 );
					ivjSourceTable.setModel( getTableModel() );
					ivjSourceTable.setSelectionMode( javax.swing.ListSelectionModel.SINGLE_SELECTION );
				}
				// Header reordering is off so the columns stay in the order of sourceNumberMap,
				// and row selection is off so clicks don't highlight rows.
				ivjSourceTable.getTableHeader().setReorderingAllowed( false ); 
				ivjSourceTable.setRowSelectionAllowed( false );
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjSourceTable;
	}
	/**
	 * Return the TableModel property value.
	 * @return SourceTableModel
	 */
	private SourceTableModel getTableModel(){
		// Fetched once and kept in the static field; if the factory throws, the exception is
		// discarded and null is returned, so later callers retry.
		if( mTableModel == null)
			try{
				mTableModel = SourceTableModel.getSourceTableModel();
			}
			catch ( java.lang.Throwable exc){}
		
		return mTableModel;
	}
	/**
	 * Return the TitleLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel(){
		if( ivjTitleLabel == null){
			try{
				ivjTitleLabel = new JLabel();
				ivjTitleLabel.setName( "TitleLabel" );
				ivjTitleLabel.setAutoscrolls( false );
				ivjTitleLabel.setText( "Ref Levels For Active Sources" );
				ivjTitleLabel.setBounds( 24, 3, 528, 14 );
				ivjTitleLabel.setHorizontalAlignment( JLabel.CENTER );
			}
			catch ( java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return ivjTitleLabel;
	}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Every lazy getter and initialize route failures here; they are printed to standard output
	// and building continues with whatever parts exist.
	exception.printStackTrace( System.out );
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName( "AllResultPanel" );
		// A null layout makes the setBounds calls in the getters, and mapToXGA later, fully
		// control placement.
		setLayout( null );
		setSize( 560, 165 );
		add( getSourceScrollPane(), getSourceScrollPane().getName() );
		add( getHighLabel2(), getHighLabel2().getName() );
		add( getMidLabel2(), getMidLabel2().getName() );
		add( getLowLabel2(), getLowLabel2().getName() );
		add( getHystLabel(), getHystLabel().getName() );
		add( getTitleLabel(), getTitleLabel().getName() );
		add( getHighLabel1(), getHighLabel1().getName() );
		add( getMidLabel1(), getMidLabel1().getName() );
		add( getLowLabel1(), getLowLabel1().getName() );
	}
	catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs after all children are added, because mapToXGA resizes the panel and resets each
	// child's bounds.
	if( ScopeInfo.getScopeInfo().isXVGADisplay() ) mapToXGA();
	//Needs to listen for input
	if(null != JIT3App.getApplication()){
		JIT3App.getApplication().getSourceInput().addPropertyChangeListener(this);
	}

        /** format all refs the same way **/
       formatter.setNumberOfDigits(6);
}
static {
    // Keys are full source names; getActiveSourceNo converts short names to this form before the
    // lookup.
    sourceNumberMap.put("Ch1", new Integer(0));
    sourceNumberMap.put("Ch2", new Integer(1));
    sourceNumberMap.put("Ch3", new Integer(2));
    sourceNumberMap.put("Ch4", new Integer(3));
    sourceNumberMap.put("Ref1", new Integer(4));
    sourceNumberMap.put("Ref2", new Integer(5));
    sourceNumberMap.put("Ref3", new Integer(6));
    sourceNumberMap.put("Ref4", new Integer(7));
    sourceNumberMap.put("Math1", new Integer(8));
    sourceNumberMap.put("Math2", new Integer(9));
    sourceNumberMap.put("Math3", new Integer(10));
    sourceNumberMap.put("Math4", new Integer(11));
    // Created here rather than in the field initializer, after the map is filled, so the final
    // field is set before any constructor runs.
    formatter = new NumberToScientificFormatter();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
	// Test harness: shows one panel under the Phoenix look and feel in a 650 by 250 frame and
	// exits the JVM when the window closes.
	try{
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel( new PhoenixLookAndFeel() );
		JFrame frame = new javax.swing.JFrame();
		SourceSummaryPanel aSourceSummaryPanel;
		aSourceSummaryPanel = new SourceSummaryPanel();
		frame.setContentPane(aSourceSummaryPanel);
		frame.setSize(650, 250 );
		frame.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e){
				System.exit(0);
			};
		});
		frame.setVisible(true);
	}
	catch (java.lang.Throwable exc){
		System.err.println("Exception occurred in main() of JPanel");
		exc.printStackTrace( System.out );
	}
}
/**
 * Map panel size and bounds to XGA.
 */
private void mapToXGA(){
	// Recomputes every bound from VGA coordinates via DisplaySizeMapper; labels use width 50 here
	// instead of 45, and the scroll pane starts at y 16 and is 150 high.
	DisplaySizeMapper dpm = DisplaySizeMapper.getDisplaySizeMapper();
	dpm.mapSizeVGAToXGA( this, 560, 165 );
	dpm.mapBoundsVGAToXGA( getHighLabel1(),  5,  40,  50,  14 );
	dpm.mapBoundsVGAToXGA( getHighLabel2(), 5, 97, 50, 14 );
	dpm.mapBoundsVGAToXGA( getHystLabel(), 5,  81, 50, 14 );
	dpm.mapBoundsVGAToXGA( getLowLabel1(),  5,  67,  50,  14 );
	dpm.mapBoundsVGAToXGA( getLowLabel2(), 5, 124, 50, 14 );
	dpm.mapBoundsVGAToXGA( getMidLabel1(),  5,  54,  50,  14 );
	dpm.mapBoundsVGAToXGA( getMidLabel2(), 5, 110, 50, 14 );
	dpm.mapBoundsVGAToXGA( getSourceScrollPane(), 55,  16,  500, 150 );
	// Both scroll bars are set to 25 pixels for the larger display, though the vertical one is
	// never shown under the current policy.
	getSourceScrollPane().getHorizontalScrollBar().setPreferredSize( new Dimension( 25, 25 ) );
	getSourceScrollPane().getVerticalScrollBar().setPreferredSize( new Dimension( 25, 25 ) );
	( getSourceTable().getTableHeader() ).setSize( 28, 28 );
	// Each of the twelve columns is set to 144 pixels, so the table is much wider than the
	// viewport and relies on horizontal scrolling.
	for( int i = 0; i < getSourceTable().getColumnCount(); i++ )
	getSourceTable().getColumnModel().getColumn( i ).setPreferredWidth( 144 );
	dpm.mapBoundsVGAToXGA( getTitleLabel(),   24,   0,  528,  14 );
}
/**
 * Updates the table cell matching a changed reference level of a source.
 * @param propertyChangeEvent java.beans.PropertyChangeEvent
 */
private void processPropertyEvent(java.beans.PropertyChangeEvent propertyChangeEvent){
	// Must run on the event thread (propertyChange ensures this) because it writes to a model that
	// fires table events.
	if (null != propertyChangeEvent){
		java.beans.PropertyChangeEvent evt = propertyChangeEvent;
		String formattedValue = null;
		String unitString = null;
		String propertyName = evt.getPropertyName();
		// The source input supplies the unit string that is appended to each value, for example a
		// formatted 30m followed by the source's Y unit.
		SourceInputInterface input = JIT3App.getApplication().getSourceInput();
		SourceValue val = null;
		Double doubleValue = null;
		// Property names pick the row: rise high 0, rise mid 1, rise low 2, hysteresis 3, fall
		// high 4, fall mid 5, fall low 6. Names not in this list are ignored.
		if ( propertyName.equals( "inputHysteresisSI" )){
			// The new value is expected to be a SourceValue holding a Double; other types throw
			// ClassCastException, which propertyChange's catch only handles when called directly
			// on the event thread.
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue = getFormattedValue( doubleValue.doubleValue(), 0.000001 );
			formattedValue = formattedValue + unitString;
			// The column comes from the event's source name, so a Ch3 event always lands in column
			// 2 whatever the source's position in the active list.
			getTableModel().setValueAt( formattedValue, 3, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputRiseRefHighSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 0, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputRiseRefLowSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 2, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputRiseRefMidSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 1, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputFallRefHighSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 4, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputFallRefLowSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 6, getActiveSourceNo( val.sourceName ) );
		}
		else if ( propertyName.equals( "inputFallRefMidSI" )){
			val = ( SourceValue ) evt.getNewValue();
			doubleValue = ( Double ) val.value;
			unitString = input.getSourceYUnits( val.sourceName );
			formattedValue =  getFormattedValue(  doubleValue.doubleValue() );
			formattedValue = formattedValue + unitString;
			getTableModel().setValueAt( formattedValue, 5, getActiveSourceNo( val.sourceName ) );
		}
	}
}
/**
 * Handles the event on the event dispatch thread.
 * @param propertyChangeEvent java.beans.PropertyChangeEvent
 */
public void propertyChange( java.beans.PropertyChangeEvent propertyChangeEvent ){
	try {
		if (null != propertyChangeEvent){
			final java.beans.PropertyChangeEvent thisEvt = propertyChangeEvent;
			// On the event thread the update happens at once; from any other thread it is queued
			// so the table model is only touched on the event thread.
			if( SwingUtilities.isEventDispatchThread() )
				processPropertyEvent(thisEvt);
			else{
				final SourceSummaryPanel panelObj = this;
				SwingUtilities.invokeLater( new Runnable(){
					public void run(){
						panelObj.processPropertyEvent(thisEvt);
					}
				});
				// Only a hint to the scheduler to give the queued update a chance to run; it gives
				// no ordering guarantee.
				Thread.yield();
			}
		}
	} catch ( Exception e) {e.printStackTrace();};
}
/**
 * 
 * @param sourceName java.lang.String
 */
private int getActiveSourceNo( String sourceName ){
	// Stays -1 when the name is not in the map: get returns null, the unboxing throws, and the
	// catch prints the trace.
	int activeSourceNo = -1;
	try{
		activeSourceNo = ( ( Integer ) sourceNumberMap.get( SourceNameConverter.getFullSourceName( sourceName ) ) ).intValue();
	}
	catch ( Exception e ){
		e.printStackTrace();
	}

	return activeSourceNo;
}
    /**
     * Method to take a value and return a rounded off string representation.
     *
     * @param value value to be rounded and converted to a string
     * @return String :
     */
  private String getFormattedValue( double value )
  {
      // Rounds to one millionth, the same unit the hysteresis branch passes explicitly.
      return getFormattedValue( value, 0.000001 );

  }    
    /**
     * Method to take a value and return a rounded off string representation.
     *
     * @param value value to be rounded and converted to a string
     * @param roundingUnit rounding unit
     * @return String :
     */
  private String getFormattedValue( double value, double roundingUnit )
   {
            String mag = "";
            try
            {
                    // Rounds half up to the nearest roundingUnit: 0.0300004 with 1e-6 gives
                    // floor(30000.4 + 0.5) = 30000, times 1e-6 = 0.03.
                    value = Math.floor( (value / roundingUnit) + 0.5) * roundingUnit;
            }
            catch( NumberFormatException e )
            {
                    System.out.println( "RoundToResolution: Resolution = " + roundingUnit + " :" );
                    e.printStackTrace();
            }
            // Let the formatter take care of showing me the right # of digits
             /** round here - send the rounded value to the formatter **/
            String valueStr = formatter.stringForValue( value );
            // Need to know if there is a suffix and if we changed the string length due to removal of the suffix string
            if ( Character.isLetter( valueStr.charAt( valueStr.length() - 1 ) ) )
            {
                    // A trailing letter from the formatter is treated as a magnitude suffix; it is
                    // cut off so zero trimming works on the digits, then appended again.
                    mag = mag + valueStr.charAt( valueStr.length() - 1 );
                    valueStr = valueStr.substring( 0,( valueStr.length()-1 ) );
            }
            // A double space marks leading padding, and only the first two characters are dropped.
            if ( valueStr.indexOf( "  " ) >= 0 )
            { valueStr = valueStr.substring( 2 ); }
            // Trailing zeros are trimmed from the end but never past index 1, so the first
            // character is always kept.
            int k = valueStr.length() - 1;
            while ( k > 1 )
            {
                    if ( valueStr.charAt( k ) == '0' )
                    { k--; }
                    else
                    { break; }
            }
            // A digit at k is kept by moving k past it; a decimal point at k is dropped. For
            // example 1.50000 becomes 1.5, 2.00000 becomes 2, and 30.0000m becomes 30m.
            if ( ( valueStr.charAt( k ) ) != '.' )  // if we get a digit
            { k++; }  // show the digit
            String shownString = valueStr.substring( 0, k );
            shownString = shownString + mag;

            return( shownString );

   }

}
