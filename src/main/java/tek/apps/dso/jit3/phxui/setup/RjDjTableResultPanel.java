/*
 * Shows RJ/DJ jitter analysis results as a small fixed-size Swing table, with rows 0 to 6 for RJ,
 * DJ, PJ, DCD, DDJ, TJ and eye opening, column 1 for current and column 2 for overall values.
 * Property change events arrive on any thread and are moved onto the event dispatch thread, where
 * processPropertyEvent finds the selected measurement's RJDJInterface and passes its
 * RjDjResultData to updateRJDJValues. That method formats each number into a string and writes it
 * into the table model that all instances share through a static field. The table and its scroll
 * pane are built lazily and sized for the normal or the XVGA display.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * For Jitter with RJ/DJ this panel displays the measurement results.
 * See RjDjResultTableModel, too.
 */

public class RjDjTableResultPanel extends JPanel  implements PropertyChangeListener
{

    /**
     * Built lazily by getResultTable; stays null until jbInit first asks for the scroll pane.
     */
    private JTable ivjResultTable = null;
    /**
     * Assigned in getResultTableSrollPane before the table is placed in it, which stops the two
     * lazy getters from calling each other forever.
     */
    private JScrollPane ivjResultTableSrollPane = null;
    /**
     * Static, so every panel instance reads and writes the same model, which getTableModel obtains
     * from RjDjResultTableModel's own accessor.
     */
    private static RjDjResultTableModel mTableModel = null;
    /**
     * Scratch reference reused for each column while getResultTable sets its width limits; it
     * holds no lasting state.
     */
    private TableColumn tableColumn = null;

    //Singleton access
    private static RjDjTableResultPanel fieldRjDjTableResultPanel = null;

    /**
     * Only this constructor builds the table and layout; the other three just pass their arguments
     * to JPanel and leave the panel empty.
     */
    public RjDjTableResultPanel()
    {
	super();
	try
	    {
		// jbInit must run first because initialize, on XVGA displays, resizes the scroll pane and
		// table that jbInit creates.
		jbInit();
            	initialize();
	    }
	catch (Throwable ivjExc)
	    {
		// A failure is printed and swallowed, so the constructor still returns a panel that may be
		// partly built.
		System.out.println(getClass().getName() + ".RjDjTableResultPanel:");
		handleException(ivjExc);
	    }
    }

    /**
     * Skips jbInit and initialize, so the panel has no result table.
     */
    public RjDjTableResultPanel(LayoutManager layout)
    {
        super(layout);
    }

    /**
     * Like the layout constructor, this builds no table.
     */
    public RjDjTableResultPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    /**
     * Also skips building the table.
     */
    public RjDjTableResultPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     * Return the ResultTable property value.
     * @return JTable
     */
    private JTable getResultTable()
    {
        // Lazy creation: later calls return the same table without setting it up again.
        if (ivjResultTable == null)
        {
            try
            {
                ivjResultTable = new JTable();
                ivjResultTable.setName("ResultTable");
                // Calls getResultTableSrollPane again; when the pane is already being built, its
                // field is set, so this returns that pane and does not recurse.
                getResultTableSrollPane().setColumnHeaderView(ivjResultTable.getTableHeader());
                getResultTableSrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
                // The XVGA branch uses taller rows (23 versus 18) and wider column limits than the
                // standard branch.
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    // The model must be set before the column lookups below, because columns are
                    // created from that model.
                    ivjResultTable.setAutoCreateColumnsFromModel(true);
                    ivjResultTable.setRowHeight(23);
                    ivjResultTable.setModel(getTableModel());

                    // Looking up a column by its name works because columns made from the model
                    // use the column name as their identifier.
                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
                    tableColumn.setMaxWidth(195);
                    tableColumn.setMinWidth(149);

                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
                    tableColumn.setMaxWidth(130);
                    tableColumn.setMinWidth(97);

                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
                    tableColumn.setMaxWidth(130);
                    tableColumn.setMinWidth(97);
                }
                else
                {
                    ivjResultTable.setAutoCreateColumnsFromModel(true);
                    ivjResultTable.setRowHeight(18);
                    ivjResultTable.setModel(getTableModel());

                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
                    tableColumn.setMaxWidth(120);
                    tableColumn.setMinWidth(120);

                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
                    tableColumn.setMaxWidth(90);
                    tableColumn.setMinWidth(70);

                    tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
                    tableColumn.setMaxWidth(90);
                    tableColumn.setMinWidth(70);
                }
                // Fixed column order and widths, with no row selection, keep each value in its row
                // and column slot.
                JTableHeader header = ivjResultTable.getTableHeader();
                header.setReorderingAllowed(false);
                header.setResizingAllowed(false);
                ivjResultTable.setRowSelectionAllowed(false);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjResultTable;
    }

    /**
     * Return the ResultTableSrollPane property value.
     * @return JScrollPane
     */
    private JScrollPane getResultTableSrollPane()
    {
        // Created once; jbInit places this pane in the panel.
        if (ivjResultTableSrollPane == null)
        {
            try
            {
                ivjResultTableSrollPane = new JScrollPane();
                ivjResultTableSrollPane.setName("ResultTableSrollPane");
                // Both scroll bars are turned off, so all seven rows must fit in the fixed panel
                // height.
                ivjResultTableSrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                ivjResultTableSrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                // Triggers creation of the table the first time, which in turn sets this pane's
                // column header view.
                ivjResultTableSrollPane.setViewportView(getResultTable());
                ivjResultTableSrollPane.getViewport().setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjResultTableSrollPane;
    }

    // Store singleton
    public static RjDjTableResultPanel getRjDjTableResultPanel()
    {
        // The single shared panel is created on the first call; code that uses the public
        // constructors, as main does, gets separate instances.
        if (fieldRjDjTableResultPanel == null)
        {
            fieldRjDjTableResultPanel = new RjDjTableResultPanel();
        }
        return fieldRjDjTableResultPanel;
    }

    /**
     * Returns an instance of the shared result table model
     */
    public RjDjResultTableModel getTableModel()
    {
        // If the model accessor throws, the error is printed and null is returned, and the next
        // call tries again.
        if(mTableModel == null)
        {
            try
            {
                mTableModel = RjDjResultTableModel.getRjDjResultTableModel();
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return mTableModel;
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception)
    {
        // Every caught failure in this class is only printed to standard output, so construction
        // and updates keep going.
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes the panel layout and components
     */
    private void jbInit()
    {
        // The gridBagLayout1 field is declared later in the class, but field initializers run
        // before the constructor body, so it is already set here.
        try
        {
            this.setName("RjDjTableResultPanel");
            this.setLayout(gridBagLayout1);
            // Setting size, preferred, minimum and maximum to the same 305 by 155 fixes the panel
            // size for the layout that holds it.
            this.setSize(new Dimension(305, 155));
            this.setPreferredSize(new Dimension(305, 155));
            this.setMinimumSize(new Dimension(305, 155));
            this.setMaximumSize(new Dimension(305, 155));
            // The scroll pane fills the single grid cell, with insets of 2 at the top, 4 at each
            // side and 1 at the bottom.
            this.add(getResultTableSrollPane(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                      GridBagConstraints.CENTER,
                                                                      GridBagConstraints.BOTH,
                                                                      new Insets(2, 4, 1, 4), 0, 0));
        }
        catch (Throwable exception)
        {
            handleException(exception);
        }
    }

    private void initialize()
    {
        // Runs only after jbInit has built the components, because mapToXGA resizes them.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }
    }

    public static void main(String[] args)
    {
        // Test harness that shows the panel in a frame with the Phoenix look and feel.
        try
        {
            UIManager.getLookAndFeel();
            // The look and feel is set before the panel is created, so its components take on that
            // look.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            frame.setContentPane(new RjDjTableResultPanel());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            frame.pack();
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
        }
    }

    // Events from other threads are handled on the event dispatch thread
    public void propertyChange(PropertyChangeEvent evt)
    {
        try
        {
            // A null event is ignored.
            if (null != evt)
            {
                // Copied into a final local so the anonymous Runnable can refer to it.
                final PropertyChangeEvent thisEvt = evt;
                if (SwingUtilities.isEventDispatchThread())
                {
                    // Already on the event dispatch thread, so the table is updated straight away.
                    processPropertyEvent(thisEvt);
                }
                else
                {
                    // From any other thread the update is queued to the event dispatch thread,
                    // because Swing models and components are updated there.
                    SwingUtilities.invokeLater(
                        new Runnable()
                        {
                            public void run()
                            {
                                processPropertyEvent(thisEvt);
                            }
                        }
                    );
                    Thread.yield();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent evt)
    {
        // Handles three property names; any other name skips to the validate and repaint at the
        // end.
        String propName = evt.getPropertyName();
        if (propName.equals("AnalysisMode"))
        {
            // The new value is taken to be a Boolean; true turns RJ/DJ display on and false clears
            // the table.
            if (true == ((Boolean)evt.getNewValue()).booleanValue())	//on
            {
                // The remote result interface is told the mode only when GPIB is not off.
                if (!JIT3App.getApplication().isGpibOff())
                    JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("On");

                Vector measVector =  JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
                measVector.trimToSize();
                if (null != measVector && measVector.size() != 0)
                {
                    // Get the Algorithm for selected row (measurement)
                    //
                    JIT3Algorithm measAlg = (JIT3Algorithm)measVector.elementAt(RjDjResultPanel.getSelectedRow());
                    RJDJInterface myRJDJInt = null;

                    // Only algorithms that implement TIEInterface provide an RJDJInterface; for
                    // any other kind the table stays as it was.
                    if (measAlg instanceof TIEInterface)
                        myRJDJInt = ((TIEInterface)measAlg).getFieldRjDjInterface();

                    if (null != myRJDJInt)
                    {
                        updateRJDJValues(myRJDJInt.getResults());
                    }
                }
            }
            else
            {
                if (!JIT3App.getApplication().isGpibOff())
                    JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("Off");

                resetRJDJValues();
            }
        }
        else if (propName.equals("RjDjSeperated"))
        {
            // With no measurement source selected, nothing is updated.
            if(RjDjResultPanel.getSelectedRowMeasSource() != null)
            {
                Object newValue = null;
                // Get the Algorithm for selected row (measurement)
                //
                JIT3Algorithm measAlg = null;
                RJDJInterface myRJDJInt = null;

                Vector measVector =  JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
                measVector.trimToSize();
                if (null != measVector && measVector.size() != 0)
                {
                    for (Enumeration e = measVector.elements(); e.hasMoreElements();)
                    {
                        JIT3Algorithm nextAlg = (JIT3Algorithm)e.nextElement();
                        // Only the first comma is removed from the selected row's source before
                        // the key is compared, so "a,b,c" would compare as "ab,c".
                        if (JIT3Measurement.getKey(nextAlg).equals(RjDjResultPanel.getSelectedRowMeasSource().replaceFirst(",", "")))
                        {
                            //found
                            measAlg = nextAlg;
                            break;
                        }
                    }
                }
                if(measAlg!= null)
                {
                    if (measAlg instanceof TIEInterface)
                        myRJDJInt = ((TIEInterface)measAlg).getFieldRjDjInterface();

                    if (null != myRJDJInt)
                    {
                        // Results are shown only while that interface reports analysis mode on, so
                        // a change while analysis is off leaves the table alone.
                        if (myRJDJInt.getAnalysisMode())
                        {
                            updateRJDJValues(myRJDJInt.getResults());
                        }
                    }
                }
            }
        }
        else if (propName.equals("RjDjReset"))
        {
            // Same lookup and update as the separated-mode branch, this time for a reset event.
            if(RjDjResultPanel.getSelectedRowMeasSource() != null)
            {
                Object newValue = null;
                // Get the Algorithm for selected row (measurement)
                //
                JIT3Algorithm measAlg = null;
                RJDJInterface myRJDJInt = null;

                Vector measVector =  JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
                measVector.trimToSize();
                if (null != measVector && measVector.size() != 0)
                {
                    for (Enumeration e = measVector.elements(); e.hasMoreElements();)
                    {
                        JIT3Algorithm nextAlg = (JIT3Algorithm)e.nextElement();
                        // Matches the selected row's source with its first comma removed against
                        // each measurement's key, stopping at the first match.
                        if (JIT3Measurement.getKey(nextAlg).equals(RjDjResultPanel.getSelectedRowMeasSource().replaceFirst(",", "")))
                        {
                            //found
                            measAlg = nextAlg;
                            break;
                        }
                    }
                }
                if(measAlg!= null)
                {
                    if (measAlg instanceof TIEInterface)
                        myRJDJInt = ((TIEInterface)measAlg).getFieldRjDjInterface();

                    if (null != myRJDJInt)
                    {
                        // Refreshes only while analysis mode is on; otherwise the table keeps its
                        // current contents.
                        if (myRJDJInt.getAnalysisMode())
                        {
                            updateRJDJValues(myRJDJInt.getResults());
                        }
                    }
                }
            }
        }
        // Runs after every event, including ones whose names are not recognised.
        this.validate();
        this.repaint();
    }

    /**
     * Reset all RJDJ values
     */
    public void resetRJDJValues()
    {
        // Clears the shared model, which also empties every other panel that uses it.
        getTableModel().clearResults();
    }

    //Use the GridBag layout manager
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Adapt the Panel to the XGA resolution
     */
    private void mapToXGA()
    {
      // Remaps the panel from a 305 by 175 VGA size, which differs from the 155 height set in
      // jbInit.
      DisplaySizeMapper displSize = DisplaySizeMapper.getDisplaySizeMapper();
      displSize.mapSizeVGAToXGA(this, 305, 175);

      getResultTableSrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25,25));
      getResultTableSrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25,25));
      // A 28 pixel header, sized for the larger display.
      getResultTable().getTableHeader().setSize(28,28);

      // setPreferredWidth clamps to each column's min and max, so on XVGA column 0 gets 144 but
      // columns 1 and 2 get 130.
      for (int i = 0; i < getResultTable().getColumnCount(); i++)
        getResultTable().getColumnModel().getColumn(i).setPreferredWidth(144);


    }

    /**
     * Updates the table with the new result data
     *
     * @param resultData  A reference to the <code>RjDjResultData</code> structure
     *                    containing the new data.
     */
    public void updateRJDJValues(RjDjResultData resultData)
    {
        // Any failure while formatting or writing is printed and swallowed, so earlier cells may
        // already hold new values.
        try
        {
            // Status 1 means no valid results
            if (1 == resultData.getStatus())
            {
                // A status of 1 clears all values instead of showing stale or invalid ones.
                resetRJDJValues();
            }
            else
            {
                // Time-based values get an "s" suffix, while eye opening is shown in unit
                // intervals through uiStringForValue.
                String unitStr = "s";
                StringBuffer timeUnitUIStr = new StringBuffer(unitStr);

                NumberToScientificFormatter formatter = new NumberToScientificFormatter();
                // Each value starts with a leading space; column 0 is never written here.
                String prePendStr = " ";

                /* Current Results */

                // RJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentRJ()) + timeUnitUIStr,
                                     0,
                                     1);

                // DJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentDJ()) + timeUnitUIStr,
                                     1,
                                     1);

                // PJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentPJ()) + timeUnitUIStr,
                                     2,
                                     1);

                // DCD
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentDCD()) + timeUnitUIStr,
                                     3,
                                     1);

                // DDJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentDDJ()) + timeUnitUIStr,
                                     4,
                                     1);

                // TJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getCurrentTJ()) + timeUnitUIStr,
                                     5,
                                     1);

                // Eye Open
                getTableModel().setValueAt(prePendStr +
                                     uiStringForValue(resultData.getCurrentBerEyeOpen()),
                                     6,
                                     1);

                /* Overall Results */

                // RJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getRJ()) + timeUnitUIStr,
                                     0,
                                     2);

                // DJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getDJ()) + timeUnitUIStr,
                                     1,
                                     2);

                // PJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getPJ()) + timeUnitUIStr,
                                     2,
                                     2);

                // DCD
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getDCD()) + timeUnitUIStr,
                                     3,
                                     2);

                // DDJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getDDJ()) + timeUnitUIStr,
                                     4,
                                     2);

                // TJ
                getTableModel().setValueAt(prePendStr +
                                     formatter.stringForValue(resultData.getTJ()) + timeUnitUIStr,
                                     5,
                                     2);

                // Eye Open
                getTableModel().setValueAt(prePendStr +
                                     uiStringForValue(resultData.getBerEyeOpen()),
                                     6,
                                     2);
            }
     } catch (Throwable ivjExc) {
            // The class name is printed before the stack trace so the failing method can be found
            // in the log.
            System.out.println(getClass().getName() + ".updateRJDJValues:");
            handleException(ivjExc);
     }
    }

    /**
     * Converts the <code>double</code> value into a string
     * in unit intervals with four decimal places.
     *
     * @param unitInterval  The value in unit interval
     *
     * @return A string containing the value in the "UI" format.
     */
    private String uiStringForValue(double unitInterval)
    {
        // Builds a four-decimal string by hand from the value scaled to ten-thousandths, not with
        // a number formatter.
        StringBuffer result = new StringBuffer(10);

        // Rounds to ten-thousandths, so 0.0375 becomes 375 and 0.99996 becomes 10000.
        double doubleVal = Math.round(unitInterval * 10000);

        // Any value that rounds to 10000 or more, that is from about 0.99995 up, is shown as
        // "1.0000UI".
        if (doubleVal >= 10000)
        {
            // Value rounds to a full unit interval
            result.append("1.0000");
        }
        else
        {
            // Fraction of a unit interval
            result.append("0.");

            // Add in zeros to fill up four places
            String strValue = Integer.toString((int)doubleVal);
            // Pads with leading zeros to four digits: 375 becomes "0375", which gives "0.0375UI".
            for (int idx = strValue.length(); idx < 4; idx++)
            {
                result.append("0");
            }
            // The zero-padded digits follow the "0." prefix.
            result.append(strValue);
        }

        // Add in "UI"
        result.append("UI");

        // For example, 0.25 gives 2500 and returns "0.2500UI".
        return result.toString();
    }
}
