/*
 * Singleton Swing panel that lists the active measurements in a table, with six numbered toggle
 * buttons beside it, and shows Rj/Dj separation results for the chosen row in a result area on the
 * right. A button press, mouse press or key release on the table does not change the selection
 * directly. It sends a select or deselect request with the row number "1" to "6" to the
 * application's common notifier. The panel subscribes to the "syncSelectMeasTableRow" and
 * "syncDeSelectMeasTableRow" events and applies them in selectRow and deselectRow, which then
 * rebuild the result area in setCurrentResultPanel. The chosen row and its measurement key are
 * kept in static fields that other classes read through static getters, and every property event
 * is handled on the event dispatch thread.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.config.ConfigRjDjPanel;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class RjDjResultPanel extends javax.swing.JPanel implements PropertyChangeListener
{
    /**
     * Left-hand panel with a null layout that holds the table's scroll pane and the six select
     * buttons at fixed bounds; it is built on first use by getActiveMeasPanel.
     */
    private JPanel ivjActiveMeasPanel = null;

    private JScrollPane ivjMeasScrollPane = null;

    private javax.swing.JTable ivjMeasTable = null;

    private tek.swing.support.TekToggleButton ivjSelectButton1 = null;

    private tek.swing.support.TekToggleButton ivjSelectButton2 = null;

    private tek.swing.support.TekToggleButton ivjSelectButton3 = null;

    private tek.swing.support.TekToggleButton ivjSelectButton4 = null;

    private tek.swing.support.TekToggleButton ivjSelectButton5 = null;

    private tek.swing.support.TekToggleButton ivjSelectButton6 = null;

    /**
     * Static, so every panel uses the one model returned by
     * ActiveMeasTableModel.getActiveMeasTableModel(); column 0 holds the measurement name and
     * column 1 its source.
     */
    private static ActiveMeasTableModel mTableModel = null;

    /**
     * Scratch reference that getMeasTable reuses while it removes and sizes the table's columns.
     */
    private TableColumn tableColumn;

    /**
     * Zero-based index of the row whose results are shown, or -1 when no row is chosen. initialize
     * sets it to -1, selectRow sets it to 0 to 5, and deselectRow and the "clearAllMeas" event
     * reset it.
     */
    private static int selectedRow = 0;

    /**
     * Makes the six select buttons mutually exclusive. A ButtonGroup will not let a member be
     * unselected through setSelected(false), so the code that clears buttons removes them from the
     * group first and adds them back afterwards.
     */
    private ButtonGroup radioGroup = new ButtonGroup();

    private tek.swing.support.TekLabelledPanel ivjResultAreaPanel = null;

    /**
     * Result view added to the result area when the chosen measurement has an Rj/Dj interface.
     */
    private RjDjTableResultPanel mTIEResultPanel = RjDjTableResultPanel.getRjDjTableResultPanel();

    /**
     * Placeholder view shown when the chosen measurement has no Rj/Dj results to display.
     */
    private RjDjNoResultPanel mNoResultPanel = new RjDjNoResultPanel();

    /**
     * Vertical fill bar used for the "arbitraryPattern" analysis method; it is built lazily by
     * getConfidenceIndicatorPanel.
     */
    private ConfidenceIndicatorPanel confidenceIndicatorPanel = null;

    private static RjDjResultPanel instance = null;

    /**
     * Measurement key plus source of the chosen row, for TIE, DTIE, CPLL, CDJ and DPLL keys only;
     * otherwise null. The "RjDjSeperated" event compares it with each measurement's key.
     */
    private static String selectedRowMeasSource = null;

    /**
     * Holder for the pass/fail icon shown instead of the confidence bar for every method other
     * than "arbitraryPattern".
     */
    private JPanel goodBadPanel = null;

    private JLabel goodBadLabel = null;

    /**
     * The warning and error icons are loaded once from the classpath and cached in these fields.
     */
    private ImageIcon WarningIcon = null;

    private ImageIcon ErrorIcon = null;

    /**
     * Listens on key release so that it reads the table's selection after the key has been
     * processed, then passes the work to selectTableRow1.
     */
    private class KeyListListener implements java.awt.event.KeyListener
    {

        public void keyPressed(KeyEvent event)
        {
        }

        public void keyReleased(KeyEvent event)
        {
            selectTableRow1(event);

        }

        public void keyTyped(KeyEvent event)
        {
        }

    }// end KeyListListener

    /**
     * Only presses on the measurement table are acted on; the other mouse callbacks are left
     * empty.
     */
    private class MouseListListener implements java.awt.event.MouseListener
    {
        public void mouseClicked(MouseEvent event)
        {
        }

        public void mouseEntered(MouseEvent event)
        {
        }

        public void mouseExited(MouseEvent event)
        {
        }

        public void mousePressed(MouseEvent event)
        {
            if (event.getSource() == getMeasTable())
            {
                selectTableRow(event);
            }

        }

        public void mouseReleased(MouseEvent event)
        {
        }

    }// end MouseListListener

    /**
     * One instance of this listener is shared by all six select buttons; selectRowFromTable works
     * out which button fired from the button's name.
     */
    private class TableActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            selectRowFromTable(e);
        }

    };

    /**
     * jbInit builds and places the child components, then initialize wires the listeners and
     * subscriptions. A Throwable from either step is printed rather than thrown, so the caller
     * still gets a panel, possibly only partly built.
     */
    private RjDjResultPanel()
    {
        super();
        try
        {
            jbInit();
            initialize();
        }
        catch (Throwable e)
        {
            System.out.println(getClass().getName() + ".RjDjResultPanel:");
            handleException(e);
        }

    }

    /**
     * This constructor and the two below only call the JPanel constructor. They skip jbInit and
     * initialize, so a panel made through them has no children, listeners or subscriptions.
     */
    private RjDjResultPanel(LayoutManager layout)
    {
        super(layout);
    }

    private RjDjResultPanel(LayoutManager layout, boolean isDoubleBuffered)
    {
        super(layout, isDoubleBuffered);
    }

    private RjDjResultPanel(boolean isDoubleBuffered)
    {
        super(isDoubleBuffered);
    }

    /**
     * This is a singleton rule.
     * 
     */
    public static final RjDjResultPanel getInstance()
    {

        // Builds the panel on the first call and returns that same object on every later call.
        if (null == instance)
        {
            instance = new RjDjResultPanel();
        }
        return instance;

    }

    private void addToGroup()
    {
        radioGroup.add(getSelectButton1());
        radioGroup.add(getSelectButton2());
        radioGroup.add(getSelectButton3());
        radioGroup.add(getSelectButton4());
        radioGroup.add(getSelectButton5());
        radioGroup.add(getSelectButton6());
    }

    /**
     * Return the ActiveMeasPanel property value.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getActiveMeasPanel()
    {
        // A null layout means each child keeps the bounds given in its own getter, so the order in
        // which they are added does not affect their position.
        if (ivjActiveMeasPanel == null)
        {

            try
            {
                ivjActiveMeasPanel = new JPanel();
                ivjActiveMeasPanel.setName("ActiveMeasPanel");
                ivjActiveMeasPanel.setLayout(null);
                ivjActiveMeasPanel.setBounds(2, 5, 201, 160);
                // The nested getActiveMeasPanel() calls return the field assigned just above, so
                // they do not recurse again.
                getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
                getActiveMeasPanel().add(getSelectButton5(), getSelectButton5().getName());
                getActiveMeasPanel().add(getSelectButton1(), getSelectButton1().getName());
                getActiveMeasPanel().add(getSelectButton2(), getSelectButton2().getName());
                getActiveMeasPanel().add(getSelectButton3(), getSelectButton3().getName());
                getActiveMeasPanel().add(getSelectButton4(), getSelectButton4().getName());
                getActiveMeasPanel().add(getSelectButton6(), getSelectButton6().getName());
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjActiveMeasPanel;
    }

    /**
     * Return the MeasScrollPane property value.
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getMeasScrollPane()
    {
        if (ivjMeasScrollPane == null)
        {

            try
            {
                ivjMeasScrollPane = new JScrollPane();
                ivjMeasScrollPane.setName("MeasScrollPane");
                // With both scroll bars turned off, the table's fixed row height and column widths
                // have to fit the 164 by 159 viewport.
                ivjMeasScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
                ivjMeasScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                ivjMeasScrollPane.setBounds(35, 0, 164, 159);
                // getMeasTable calls getMeasScrollPane again; because ivjMeasScrollPane is already
                // assigned, that call returns at once instead of recursing.
                getMeasScrollPane().setViewportView(getMeasTable());
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjMeasScrollPane;
    }

    /**
     * Return the MeasTable property value.
     * 
     * @return javax.swing.JTable
     */
    private javax.swing.JTable getMeasTable()
    {
        if (ivjMeasTable == null)
        {
            try
            {
                ivjMeasTable = new javax.swing.JTable();
                ivjMeasTable.setName("MeasTable");

                // Puts the table header in the scroll pane's column header area so it stays above
                // the rows.
                getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
                getMeasScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
                // With auto-resize turned off, the fixed column widths set below are kept instead
                // of being stretched to the viewport width.
                ivjMeasTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                // The XGA and VGA branches differ only in their sizes: XGA uses rows 29 pixels
                // high and columns of 130 and 76, VGA uses rows 23 pixels high and columns of 100
                // and 60.
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    ivjMeasTable.setPreferredSize(new Dimension(262, 206));
                    ivjMeasTable.setBounds(0, 0, 262, 206);
                    ivjMeasTable.setRowHeight(29);
                    ivjMeasTable.setModel(getTableModel());
                    ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                    // removeColumn takes the third column out of the view only, so the model still
                    // has it. Removing index 2 first leaves view indices 0 and 1 unchanged for the
                    // sizing that follows.
                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
                    ivjMeasTable.removeColumn(tableColumn);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
                    // Setting the same minimum and maximum fixes the width. The maximum is set
                    // before the minimum, so the minimum is never larger than the maximum while
                    // the two calls run.
                    tableColumn.setMaxWidth(130);
                    tableColumn.setMinWidth(130);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
                    tableColumn.setMaxWidth(76);
                    tableColumn.setMinWidth(76);

                }
                else
                {
                    ivjMeasTable.setPreferredSize(new Dimension(162, 159));
                    ivjMeasTable.setBounds(0, 0, 164, 159);
                    ivjMeasTable.setRowHeight(23);
                    ivjMeasTable.setModel(getTableModel());
                    ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
                    ivjMeasTable.removeColumn(tableColumn);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
                    tableColumn.setMaxWidth(100);
                    tableColumn.setMinWidth(100);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
                    tableColumn.setMaxWidth(60);
                    tableColumn.setMinWidth(60);

                }
                // Turning off dragging and resizing in the header keeps the fixed column widths
                // and layout as set above.
                JTableHeader header = ivjMeasTable.getTableHeader();
                header.setReorderingAllowed(false);
                header.setResizingAllowed(false);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjMeasTable;
    }

    /**
     * Return the ResultAreaPanel property value.
     * 
     * @return tek.swing.support.TekLabelledPanel
     */
    private tek.swing.support.TekLabelledPanel getResultAreaPanel()
    {
        if (ivjResultAreaPanel == null)
        {
            try
            {
                ivjResultAreaPanel = new tek.swing.support.TekLabelledPanel();
                ivjResultAreaPanel.setName("ResultAreaPanel");
                ivjResultAreaPanel.setAutoscrolls(false);
                ivjResultAreaPanel.setLayout(null);
                // On VGA the result area spans x 207 to 515, just to the right of the left panel,
                // which ends at x 203. The XGA branch below replaces these bounds.
                ivjResultAreaPanel.setBounds(207, 2, 308, 160);

                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    ivjResultAreaPanel.setBounds(331, 2, 492, 208);
                }

                ivjResultAreaPanel.setTitle("");
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjResultAreaPanel;
    }

    /**
     * Builds the select button with the given number.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton buildSelectButton(int i)
    {
        // The name "SelectButton" plus the number puts the digit at index 12, which
        // selectRowFromTable reads. Buttons are spaced 23 pixels apart vertically: button 3 gets y
        // = 21 + 2 * 23 = 67.
        TekToggleButton b = new TekToggleButton();
        b.setName("SelectButton" + i);
        b.setText(" " + i + " >");
        b.setBounds(3, 21 + (i - 1) * 23, 28, 18);

        return b;

    }

    /**
     * Return the SelectButton1 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton1()
    {
        if (ivjSelectButton1 == null)
        {
            try
            {
                // Each select-button getter builds its button only once. If building fails, the
                // exception is printed and the getter returns null.
                ivjSelectButton1 = buildSelectButton(1);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton1;
    }

    /**
     * Return the SelectButton2 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton2()
    {
        if (ivjSelectButton2 == null)
        {
            try
            {
                ivjSelectButton2 = buildSelectButton(2);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton2;
    }

    /**
     * Return the SelectButton3 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton3()
    {
        if (ivjSelectButton3 == null)
        {
            try
            {
                ivjSelectButton3 = buildSelectButton(3);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton3;
    }

    /**
     * Return the SelectButton4 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton4()
    {
        if (ivjSelectButton4 == null)
        {
            try
            {
                ivjSelectButton4 = buildSelectButton(4);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton4;
    }

    /**
     * Return the SelectButton5 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton5()
    {
        if (ivjSelectButton5 == null)
        {
            try
            {
                ivjSelectButton5 = buildSelectButton(5);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton5;
    }

    /**
     * Return the SelectButton6 property value.
     * 
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getSelectButton6()
    {
        if (ivjSelectButton6 == null)
        {
            try
            {
                ivjSelectButton6 = buildSelectButton(6);

            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSelectButton6;
    }

    /**
     * Returns -1 when no row is chosen, otherwise a zero-based index from 0 to 5.
     */
    public static int getSelectedRow()
    {
        return selectedRow;
    }

    private ActiveMeasTableModel getTableModel()
    {
        if (mTableModel == null)
        {
            try
            {
                // If the model lookup throws, the exception is printed and mTableModel stays null,
                // so the next call tries again.
                mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }

        return mTableModel;
    }

    /**
     * Prints the stack trace of any exception thrown while building or updating the panel to standard output.
     * 
     * @param e
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable e)
    {
        // Errors go to standard output together with their stack trace; callers carry on
        // afterwards.
        e.printStackTrace(System.out);
    }/* End of handleException() method */

    /**
     * Lays out the panel and adds its sub panels.
     */
    private void jbInit()
    {
        try
        {
            // The panel is 520 by 165 pixels with absolute positions. mapToXGA later rescales it
            // on XGA displays.
            setName("AllResultPanel");
            setLayout(null);
            setSize(new Dimension(520, 165));
            add(getActiveMeasPanel(), getActiveMeasPanel().getName());
            add(getResultAreaPanel(), getResultAreaPanel().getName());
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }

    /**
     * Initializes class attributes and provides client notifications *after* the classes initial construction.
     */
    private void initialize()
    {
        // Registers for all of the measurement selector's property events; processPropertyEvent
        // acts on the names it knows and ignores the rest apart from revalidating.
        JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
        addToGroup();

        TableActionListener listener = new TableActionListener();

        // All six buttons share one listener, and each starts disabled. The "addMeasurement" event
        // enables button n once n measurements exist.
        getSelectButton1().addActionListener(listener);
        getSelectButton2().addActionListener(listener);
        getSelectButton3().addActionListener(listener);
        getSelectButton4().addActionListener(listener);
        getSelectButton5().addActionListener(listener);
        getSelectButton6().addActionListener(listener);
        getSelectButton1().setEnabled(false);
        getSelectButton2().setEnabled(false);
        getSelectButton3().setEnabled(false);
        getSelectButton4().setEnabled(false);
        getSelectButton5().setEnabled(false);
        getSelectButton6().setEnabled(false);

        // Overrides the field's initial value of 0 so that no row counts as chosen until a sync
        // select event arrives.
        selectedRow = -1;

        KeyListListener listener1 = new KeyListListener();

        getMeasTable().addKeyListener(listener1);

        MouseListListener listener2 = new MouseListListener();

        getMeasTable().addMouseListener(listener2);

        // Subscribes only to the two sync events by name; selectRow and deselectRow run only when
        // the notifier delivers them.
        JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncSelectMeasTableRow", this);

        JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncDeSelectMeasTableRow", this);
        // map to XGA size if needed.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            // Runs after every component exists, because mapToXGA resizes the buttons, the scroll
            // pane and the table.
            mapToXGA();
        }
    }

    /**
     * main entrypoint - starts the part when it is run as an application.
     * 
     * @param args
     *            java.lang.String[]
     */
    public static void main(java.lang.String[] args)
    {
        // Standalone launcher that creates a panel directly rather than through getInstance, so
        // the singleton field stays null.
        try
        {
            javax.swing.UIManager.getLookAndFeel();
            javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            javax.swing.JFrame frame = new javax.swing.JFrame();
            RjDjResultPanel aRjDjResultPanel;
            aRjDjResultPanel = new RjDjResultPanel();
            frame.setContentPane(aRjDjResultPanel);
            frame.setSize(650, 250);
            frame.addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent e)
                {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        }
        catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Events that arrive on the event dispatch thread are handled at once; events from other
     * threads are queued with invokeLater and handled later, so the state they describe may have
     * moved on by then. Null events are ignored.
     */
    public void propertyChange(final PropertyChangeEvent event)
    {
        try
        {

            if (null != event)
            {
                final PropertyChangeEvent thisEvt = event;
                // If we are called from the context of the EDT, all is OK,
                // if not, we will swap contexts.
                if (SwingUtilities.isEventDispatchThread())
                {
                    processPropertyEvent(thisEvt);
                }
                else
                {
                    // Sneak in here from another thread and have the EDT
                    // process
                    // the event
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // Yielding only hints that other threads, such as the event dispatch thread,
                    // may run; it does not wait for the queued work to finish.
                    Thread.yield();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void processPropertyEvent(PropertyChangeEvent event)
    {
        String propertyName = event.getPropertyName();

        if (propertyName.equals("addMeasurement"))
        {
            // Enables buttons 1 through the current measurement count: a count of 3 enables
            // buttons 1, 2 and 3. A count of 0, or any count above 6, changes nothing, and this
            // branch never disables a button.
            switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount())
            {
            case 0:
                break;
            case 1:
                getSelectButton1().setEnabled(true);
                break;
            case 2:
                getSelectButton1().setEnabled(true);
                getSelectButton2().setEnabled(true);
                break;
            case 3:
                getSelectButton1().setEnabled(true);
                getSelectButton2().setEnabled(true);
                getSelectButton3().setEnabled(true);
                break;
            case 4:
                getSelectButton1().setEnabled(true);
                getSelectButton2().setEnabled(true);
                getSelectButton3().setEnabled(true);
                getSelectButton4().setEnabled(true);
                break;
            case 5:
                getSelectButton1().setEnabled(true);
                getSelectButton2().setEnabled(true);
                getSelectButton3().setEnabled(true);
                getSelectButton4().setEnabled(true);
                getSelectButton5().setEnabled(true);
                break;
            case 6:
                getSelectButton1().setEnabled(true);
                getSelectButton2().setEnabled(true);
                getSelectButton3().setEnabled(true);
                getSelectButton4().setEnabled(true);
                getSelectButton5().setEnabled(true);
                getSelectButton6().setEnabled(true);
                break;
            }

        }
        else if (propertyName.equals("deleteMeasurement"))
        {

            // The cases deliberately fall through, so the button at count + 1 and every button
            // above it are disabled. A count of 2 enters case 3 and disables buttons 3 to 6; a
            // count of 6 reaches default and disables nothing.
            switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() + 1)
            {
            case 1:
                getSelectButton1().setEnabled(false);
            case 2:
                getSelectButton2().setEnabled(false);
            case 3:
                getSelectButton3().setEnabled(false);
            case 4:
                getSelectButton4().setEnabled(false);
            case 5:
                getSelectButton5().setEnabled(false);
            case 6:
                getSelectButton6().setEnabled(false);
            default:
                break;
            }
        }
        else if (propertyName.equals("clearAllMeas"))
        {
            // The buttons leave the group so that setSelected(false) can clear them. Afterwards
            // the selection is reset to -1, the confidence bar goes to 0, and
            // setCurrentResultPanel empties the result area.
            removeFromGroup();
            getSelectButton1().setSelected(false);
            getSelectButton1().setEnabled(false);
            getSelectButton2().setSelected(false);
            getSelectButton2().setEnabled(false);
            getSelectButton3().setSelected(false);
            getSelectButton3().setEnabled(false);
            getSelectButton4().setSelected(false);
            getSelectButton4().setEnabled(false);
            getSelectButton5().setSelected(false);
            getSelectButton5().setEnabled(false);
            getSelectButton6().setSelected(false);
            getSelectButton6().setEnabled(false);
            addToGroup();
            selectedRow = -1;

            getMeasTable().getSelectionModel().clearSelection();

            updateConfidenceIndicator(0);

            setCurrentResultPanel();
        }

        else if (propertyName.equals("syncSelectMeasTableRow"))
        {
            // The new value must be a String whose first character is the row number "1" to "6",
            // matching what the notify calls in this panel send.
            selectRow(((String)event.getNewValue()).charAt(0));
        }
        else if (propertyName.equals("syncDeSelectMeasTableRow"))
        {
            deselectRow(((String)event.getNewValue()).charAt(0));

        }
        else if (propertyName.equals("resetAll") || propertyName.equals("resultsReset"))
        {
            // Reinitialises the Rj/Dj buffers of every selected measurement that implements
            // TIEInterface and has an Rj/Dj interface. An exception on one measurement is printed
            // and the loop goes on to the next.
            Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
            // trimToSize only shrinks the vector's capacity; its contents and size are unchanged.
            measurements.trimToSize();
            Enumeration measurementsE = measurements.elements();

            RJDJInterface rjdji = null;
            JIT3Algorithm alg = null;

            if (null != measurements)
            {
                if (0 == measurements.size())
                {

                }
                else
                {
                    while (measurementsE.hasMoreElements())
                    {
                        try
                        {
                            alg = (JIT3Algorithm)measurementsE.nextElement();
                            rjdji = null;

                            if (alg instanceof TIEInterface)
                            {
                                rjdji = ((TIEInterface)alg).getFieldRjDjInterface();
                                if (null != rjdji)
                                {
                                    rjdji.initializeRjDjBuffers();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            System.out.println(this.getClass().getName() + ".processPropertyChange: " + e.getMessage());
                        }
                    }
                }
            }

            updateConfidenceIndicator(0);

            // A value of 100 is 66 or more, so updateGoodBadIndicator clears the pass/fail icon.
            updateGoodBadIndicator(100);
        }
        else if (propertyName.equals("RjDjSeperated"))
        {
            // Acts only when the event's new value is null. It looks for the selected measurement
            // whose key matches the chosen row's key and source, and refreshes the results if
            // analysis is active.
            if (null == (String)event.getNewValue())
            {
                Vector aMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();

                // trimToSize
                aMeas.trimToSize();

                boolean found = false;

                JIT3Algorithm alg = null;
                RJDJInterface rjdji = null;

                // use enumeration
                Enumeration measE = aMeas.elements();

                // if 0 size
                if (null == aMeas || 0 == aMeas.size())
                {
                    // do nothing
                }
                // otherwise
                else
                {
                    // iterate through vector
                    while (measE.hasMoreElements())
                    {
                        // compare the measurement key with the selected row
                        alg = (JIT3Algorithm)measE.nextElement();
                        try
                        {
                            if (null != getSelectedRowMeasSource())
                            {
                                // compare without comma
                                StringBuffer msStri = new StringBuffer(this.getSelectedRowMeasSource());
                                // The first comma is removed only when it is past index 0, so a
                                // source ending in "x,y" is compared as "xy".
                                if (0 < msStri.indexOf(","))
                                {
                                    msStri.deleteCharAt(msStri.indexOf(","));
                                }

                                if (JIT3Measurement.getKey(alg).equals(msStri.toString()))
                                {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // alg holds the last element visited even when nothing matched, so found is what
                // guards this branch.
                if (found && null != alg)
                {
                    if (alg instanceof TIEInterface)
                    {
                        rjdji = ((TIEInterface)alg).getFieldRjDjInterface();
                    }

                    // if field not null
                    if (null != rjdji)
                    {
                        // check if analysis is active
                        if (rjdji.getAnalysisMode())
                        {
                            // get results and update gui if the analysis is
                            // active
                            updateRjDjTableResultPanel(rjdji);
                        }
                    }
                }

            }
        }
        else if (propertyName.equals("RjDjReset"))
        {
            updateConfidenceIndicator(0);
            updateGoodBadIndicator(100);
        }

        // Runs after every event, including names that none of the branches above handle.
        this.validate();
        this.repaint();
    }

    private void removeFromGroup()
    {
        radioGroup.remove(getSelectButton1());
        radioGroup.remove(getSelectButton2());
        radioGroup.remove(getSelectButton3());
        radioGroup.remove(getSelectButton4());
        radioGroup.remove(getSelectButton5());
        radioGroup.remove(getSelectButton6());
    }

    /**
     * The characters '1' to '6' map to rows 0 to 5. Each case selects the table row and its
     * button, records the row, and rebuilds the result area. Because the button is in the group,
     * selecting it unselects whichever button was selected before.
     */
    private void selectRow(char index)
    {
        try
        {
            switch (index)
            {
            case '1':
                // If the table has fewer rows than the index, setRowSelectionInterval throws
                // IllegalArgumentException. The Throwable handler prints it, and the button and
                // selectedRow stay unchanged.
                getMeasTable().setRowSelectionInterval(0, 0);
                getSelectButton1().setSelected(true);
                selectedRow = 0;
                setCurrentResultPanel();
                break;

            case '2':
                getMeasTable().setRowSelectionInterval(1, 1);
                getSelectButton2().setSelected(true);
                selectedRow = 1;
                setCurrentResultPanel();
                break;

            case '3':
                getMeasTable().setRowSelectionInterval(2, 2);
                getSelectButton3().setSelected(true);
                selectedRow = 2;
                setCurrentResultPanel();
                break;

            case '4':
                getMeasTable().setRowSelectionInterval(3, 3);
                getSelectButton4().setSelected(true);
                selectedRow = 3;
                setCurrentResultPanel();
                break;

            case '5':
                getMeasTable().setRowSelectionInterval(4, 4);
                getSelectButton5().setSelected(true);
                selectedRow = 4;
                setCurrentResultPanel();
                break;

            case '6':
                getMeasTable().setRowSelectionInterval(5, 5);
                getSelectButton6().setSelected(true);
                selectedRow = 5;
                setCurrentResultPanel();
                break;
            default:
                break;
            }
            this.validate();
            this.repaint();
        }
        catch (ClassCastException npe)
        {
            // ignored
        }
        catch (Throwable e)
        {
            System.out.println(getClass().getName() + ".selectRow:");
            handleException(e);
        }

    }

    /**
     * Turns a button press into a request to the notifier: the row is deselected if it is already
     * the one shown, and selected otherwise. For example, "SelectButton4" gives '4'; if
     * selectedRow is 3 the request is a deselect of "4", otherwise a select of "4".
     */
    private void selectRowFromTable(ActionEvent event)
    {

        // the button number follows the "SelectButton" prefix
        char id = ((TekToggleButton)event.getSource()).getName().charAt(12);

        switch (id)
        {
        case '1':

            if (selectedRow != 0)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
            }
            break;
        case '2':
            if (selectedRow != 1)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
            }
            break;
        case '3':
            if (selectedRow != 2)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
            }
            break;
        case '4':
            if (selectedRow != 3)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
            }
            break;
        case '5':
            if (selectedRow != 4)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
            }
            break;
        case '6':
            if (selectedRow != 5)
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
            }
            else
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
            }
            break;
        default:
            break;

        }
        this.validate();
        this.repaint();
    }

    /**
     * The local selectedRow hides the static field, so the static value is read as
     * RjDjResultPanel.selectedRow. A value of -1, meaning no table selection, matches no case.
     */
    private void selectTableRow(MouseEvent event)
    {
        int selectedRow = -1;
        String selectedRowstr = "";
        selectedRow = getMeasTable().getSelectedRow();

        switch (selectedRow)
        {

        case 0:
            // An enabled, unselected row asks to select; an enabled, selected row asks to
            // deselect. A disabled row has no measurement, so it is deselected and the previous
            // row is asked for again. If row 2 was shown and the disabled row 4 is pressed, the
            // calls are deselect "4" then select "2"; if nothing was shown, the select asks for
            // "0", which selectRow ignores.
            if (getSelectButton1().isEnabled() & !getSelectButton1().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
            }
            else if (getSelectButton1().isEnabled() & getSelectButton1().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 1:
            if (getSelectButton2().isEnabled() & !getSelectButton2().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
            }
            else if (getSelectButton2().isEnabled() & getSelectButton2().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 2:
            if (getSelectButton3().isEnabled() & !getSelectButton3().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
            }
            else if (getSelectButton3().isEnabled() & getSelectButton3().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 3:
            if (getSelectButton4().isEnabled() & !getSelectButton4().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
            }
            else if (getSelectButton4().isEnabled() & getSelectButton4().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 4:
            if (getSelectButton5().isEnabled() & !getSelectButton5().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
            }
            else if (getSelectButton5().isEnabled() & getSelectButton5().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 5:
            if (getSelectButton6().isEnabled() & !getSelectButton6().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
            }
            else if (getSelectButton6().isEnabled() & getSelectButton6().isSelected())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;

        }

        this.validate();
        this.repaint();
    }

    /**
     * Keyboard version of selectTableRow. An enabled row is always selected and never toggled off;
     * a disabled row triggers the same deselect-then-reselect of the previous row as a mouse press
     * does.
     */
    private void selectTableRow1(KeyEvent event)
    {
        int selectedRow = -1;
        String selectedRowstr = "";
        selectedRow = getMeasTable().getSelectedRow();

        switch (selectedRow)
        {

        case 0:
            if (getSelectButton1().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 1:
            if (getSelectButton2().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 2:
            if (getSelectButton3().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 3:
            if (getSelectButton4().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 4:
            if (getSelectButton5().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;
        case 5:
            if (getSelectButton6().isEnabled())
            {
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
            }
            else
            {
                String selectedIndex = Integer.toString(RjDjResultPanel.selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedIndex);
            }
            break;

        }

        this.validate();
        this.repaint();
    }

    private void setCurrentResultPanel()
    {

        // Requests focus for the master panel's menu bar before the result area is rebuilt.
        Jit3MasterPanel.getJit3MasterPanel().getMenuBar().requestFocus();

        // reset the previous result panel.
        getResultAreaPanel().removeAll();

        // Both indicators are hidden here; updateRjDjTableResultPanel shows the one that suits the
        // analysis method.
        getConfidenceIndicatorPanel().setVisible(false);
        getGoodBadPanel().setVisible(false);

        // When no row is chosen the result area is left empty, and validate and repaint are left
        // to the caller.
        if (selectedRow < 0)
        {
            selectedRowMeasSource = null;
        }
        else
        {
            // Column 0 holds the measurement name, which KeyConverter turns into a key. For the
            // TIE family of keys, the column 1 source is appended to form selectedRowMeasSource.
            String temp = (String)getTableModel().getValueAt(selectedRow, 0);
            // check for null string
            if (null != temp)
            {
                // get corresonding measurement key
                temp = KeyConverter.getIDForMeasString(temp);

                // check for tie key type
                if (temp.startsWith("TIE") || temp.startsWith("DTIE") || temp.startsWith("CPLL") || temp.startsWith("CDJ") || temp.startsWith("DPLL"))
                {
                    // concatenate key with source to specify the measurement
                    selectedRowMeasSource = temp + (String)(getTableModel().getValueAt(selectedRow, 1));
                }
                else
                {
                    // invalidate rjdj flag
                    selectedRowMeasSource = null;
                }

                // Treats the table row index as an index into the selected-measurements vector, so
                // the table and the vector must list measurements in the same order.
                Vector measurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
                // trim space
                measurements.trimToSize();
                // get element located at the selected row index
                Object alg = measurements.elementAt(selectedRow);

                // This check on the measurement's type is separate from the key-prefix check
                // above. A TIEInterface measurement can show results here even when
                // selectedRowMeasSource was set to null.
                if (alg instanceof TIEInterface)
                {
                    // if the measurement list is not null or 0
                    if (null == measurements || 0 == measurements.size())
                    {
                        // do nothing
                    }
                    else
                    {
                        // get rjdj
                        RJDJInterface rjdj = ((TIEInterface)alg).getFieldRjDjInterface();

                        // With an Rj/Dj interface present, the table result view is added,
                        // positioned and filled. Without one, the no-result placeholder is shown
                        // at bounds that fit the display size.
                        if (null != rjdj)
                        {
                            // alg's rjdj interface selected. add it for display
                            // entire interface for results can now be obtained.
                            getResultAreaPanel().add(mTIEResultPanel);

                            mapTIEResultPanel();

                            updateRjDjTableResultPanel(rjdj);
                        }
                        else
                        {
                            // add "no random results" panel to indicate this
                            // contains no results
                            getResultAreaPanel().add(mNoResultPanel);
                            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                            {
                                mNoResultPanel.setBounds(3, 3, 488, 197);
                            }
                            else
                            {
                                mNoResultPanel.setBounds(2, 3, 305, 152);
                            }

                        }
                    }
                }
                else
                {
                    // default case for non tie measurements
                    getResultAreaPanel().add(mNoResultPanel);
                    if (ScopeInfo.getScopeInfo().isXVGADisplay())
                    {
                        mNoResultPanel.setBounds(3, 3, 488, 197);
                    }
                    else
                    {
                        mNoResultPanel.setBounds(2, 3, 305, 152);
                    }
                }
            }
            else
            {
                selectedRowMeasSource = null;
            }

            // make changes visible
            this.validate();
            this.repaint();

        }
    }

    /**
     * Returns null when no row is chosen or when the chosen row is not a TIE-family measurement.
     */
    public static String getSelectedRowMeasSource()
    {
        return selectedRowMeasSource;
    }

    /**
     * Clears the whole selection whatever the index: the table selection is emptied, selectedRow
     * becomes -1 and the result area is emptied. The index only picks which button is unselected
     * while it is outside the group.
     */
    private void deselectRow(char index)
    {
        try
        {
            removeFromGroup();

            switch (index)
            {
            case '1':
                getSelectButton1().setSelected(false);
                break;
            case '2':
                getSelectButton2().setSelected(false);
                break;
            case '3':
                getSelectButton3().setSelected(false);
                break;
            case '4':
                getSelectButton4().setSelected(false);
                break;
            case '5':
                getSelectButton5().setSelected(false);
                break;
            case '6':
                getSelectButton6().setSelected(false);
                break;
            default:
                break;
            }
            addToGroup();

            getMeasTable().getSelectionModel().clearSelection();

            selectedRow = -1;
            setCurrentResultPanel();
            this.validate();
            this.repaint();
        }

        catch (Throwable e)
        {
            System.out.println(getClass().getName() + ".deselectRow:");
            handleException(e);
        }
    }

    /*
     * Map VGA to XGA bounds for this panel
     */
    private void mapToXGA()
    {
        // Rescales fixed VGA bounds to XGA through the display mapper. The buttons' y values of
        // 21, 44, 67, 90, 113 and 136 follow the same 23-pixel step used in buildSelectButton.
        DisplaySizeMapper dMapper = DisplaySizeMapper.getDisplaySizeMapper();
        Object unused = null;
        dMapper.mapSizeVGAToXGA(this, 520, 165);
        dMapper.mapBoundsVGAToXGA(getActiveMeasPanel(), 2, 7, 201, 160);
        dMapper.mappBoundsVGAToXGA(getMeasScrollPane(), 35, 0, 163, 156);
        dMapper.mappBoundsVGAToXGA(getSelectButton1(), 6, 21, 28, 18);
        dMapper.mappBoundsVGAToXGA(getSelectButton2(), 6, 44, 28, 18);
        dMapper.mappBoundsVGAToXGA(getSelectButton3(), 6, 67, 28, 18);
        dMapper.mappBoundsVGAToXGA(getSelectButton4(), 6, 90, 28, 18);
        dMapper.mappBoundsVGAToXGA(getSelectButton5(), 6, 113, 28, 18);
        dMapper.mappBoundsVGAToXGA(getSelectButton6(), 6, 136, 28, 18);
        // Scroll bars and the header are given 25 and 28 pixel sizes for the XGA display.
        getMeasScrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25, 25));
        getMeasScrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25, 25));
        getMeasTable().getTableHeader().setSize(28, 28);
        // Each visible column gets a preferred width of 144. TableColumn clamps a preferred width
        // to its minimum and maximum, so with the fixed XGA widths from getMeasTable the columns
        // keep 130 and 76.
        int newColWidth = 138 + 6;
        javax.swing.table.TableColumnModel columnModel = getMeasTable().getColumnModel();
        for (int i = 0; i < getMeasTable().getColumnCount(); i++)
        {
            columnModel.getColumn(i).setPreferredWidth(newColWidth);
        }
    }

    /**
     * This method returns the confidence indicator panel.
     * 
     * @return ConfidenceIndicatorPanel
     */
    private ConfidenceIndicatorPanel getConfidenceIndicatorPanel()
    {
        if (null == confidenceIndicatorPanel)
        {
            confidenceIndicatorPanel = new ConfidenceIndicatorPanel();
            // The height is 27 * 6 - 18 = 144 pixels; mapTIEResultPanel replaces these bounds
            // whenever results are shown.
            confidenceIndicatorPanel.setBounds(new Rectangle(8, 8, 10, (27 * 6) - 18));
            confidenceIndicatorPanel.setPreferredSize(new Dimension(10, (27 * 6) - 18));
            confidenceIndicatorPanel.setName("rjconfidenceIndicatorPanel");
            // The bar starts empty and green; updateConfidenceIndicator changes the value.
            confidenceIndicatorPanel.setValue(0);// initialize to no confidence
            confidenceIndicatorPanel.setFillColor(Color.GREEN);
        }
        return confidenceIndicatorPanel;
    }

    /**
     * This method returns a panel that will display the pass/fail (good/bad) icon for results not using the arbitrary pattern method.
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getGoodBadPanel()
    {
        if (null == goodBadPanel)
        {
            goodBadPanel = new JPanel();
            // Uses the same height of 144 as the confidence bar but is 22 pixels wide; the label
            // in its centre holds the icon.
            goodBadPanel.setBounds(new Rectangle(4, 8, 22, (27 * 6) - 18));
            goodBadPanel.setPreferredSize(new Dimension(22, (27 * 6) - 18));
            goodBadPanel.setLayout(new BorderLayout());
            goodBadPanel.setName("goodBadPanel");
            goodBadPanel.add(getGoodBadLabel(), java.awt.BorderLayout.CENTER);
        }
        return goodBadPanel;
    }

    /**
     * This method initializes a label that contains the pass/fail icon (Warning/Error)
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGoodBadLabel()
    {
        if (null == goodBadLabel)
        {
            goodBadLabel = new JLabel();
            goodBadLabel.setName("goodBadLabel");
            goodBadLabel.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return goodBadLabel;
    }

    /**
     * This method initializes and return the warning icon.
     * 
     * @return javax.swing.ImageIcon
     */
    private ImageIcon getWarningIcon()
    {
        if (null == WarningIcon)
        {
            try
            {
                // The XGA variant of the image is picked once, on the first call. If loading
                // fails, the exception is printed and the field stays null, so a later call tries
                // again.
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    WarningIcon = new ImageIcon(getClass().getResource("/Warn_sm_Xga.gif"));
                }
                else
                {
                    WarningIcon = new ImageIcon(getClass().getResource("/Warn_sm.gif"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return WarningIcon;
    }

    /**
     * This method initializes and returns the error icon.
     * 
     * @return javax.swing.ImageIcon
     */
    private ImageIcon getErrorIcon()
    {
        if (null == ErrorIcon)
        {
            try
            {
                // The error icon is loaded the same way as the warning icon: once, with the
                // variant matching the display size.
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    ErrorIcon = new ImageIcon(getClass().getResource("/Error_sm_Xga.gif"));
                }
                else
                {
                    ErrorIcon = new ImageIcon(getClass().getResource("/Error_sm.gif"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return ErrorIcon;
    }

    /**
     * This method handles handles the mapping of the result panel when the resolution is VGA or XGA.
     */
    private void mapTIEResultPanel()
    {
        // Places the indicator column at the left of the result area and the table result view
        // beside it. On VGA the view spans x 22 to 307, inside the 308-pixel-wide area.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            getConfidenceIndicatorPanel().setBounds(new Rectangle(12, 10, 16, 187));
            getConfidenceIndicatorPanel().setPreferredSize(new Dimension(16, 187));
            getGoodBadPanel().setBounds(new Rectangle(6, 10, 35, 187));
            getGoodBadPanel().setPreferredSize(new Dimension(35, 187));
            mTIEResultPanel.setBounds(35, 7, 456, 193);
        }
        else
        {
            getConfidenceIndicatorPanel().setBounds(new Rectangle(8, 8, 10, 6 * 27 - 18));
            getGoodBadPanel().setBounds(new Rectangle(2, 8, 30, 6 * 27 - 18));
            mTIEResultPanel.setBounds(22, 4, 285, 150);
        }
    }

    /**
     * This method will update the confidence indicator with the provided value
     */
    private void updateConfidenceIndicator(int value)
    {
        // Only sets the value; whether the bar is visible is decided by setCurrentResultPanel and
        // updateRjDjTableResultPanel.
        getConfidenceIndicatorPanel().setValue(value);
    }

    /**
     * This method will update the icon for pass/fail based on the value given.
     */
    private void updateGoodBadIndicator(int value)
    {
        // Values below 33 show the error icon, values from 33 to 65 the warning icon, and 66 or
        // more no icon. For example, 50 gives the warning icon and 100 clears it.
        if (33 > value)
        {
            getGoodBadLabel().setIcon(getErrorIcon());
        }
        else if (66 > value)
        {
            getGoodBadLabel().setIcon(getWarningIcon());
        }
        else
        {
            // keep the area but no icon is passing (more than 66%)
            getGoodBadLabel().setIcon(null);
        }
    }

    /**
     * do stuff for when there are results to be updated.
     * 
     * @param rjdji
     *            RJDJInterface
     */
    private void updateRjDjTableResultPanel(RJDJInterface rjdji)
    {
        // Always copies the target BER, pattern length and analysis mode to the configuration
        // panel. When analysis is active, it also shows the separation quality, as a bar for
        // "arbitraryPattern" or as a pass/fail icon for any other method.
        int value;
        // update parameters
        ConfigRjDjPanel.getInstance().updateParams(rjdji.getTargetBER(), rjdji.getPatternLength(), rjdji.getAnalysisMode());
        // if the mode is active
        if (rjdji.getAnalysisMode())
        {
            // get results and update gui if the analysis is active
            // get the panel instance
            RjDjTableResultPanel.getRjDjTableResultPanel().updateRJDJValues(rjdji.getResults());

            // arbitrary pattern uses the confidence indicator, other methods the good/bad icon
            if (rjdji.getAnalysisMethod().equals("arbitraryPattern"))
            {
                // Both indicators are removed before one is added back, so the result area holds
                // only the indicator for the current method.
                value = rjdji.getResults().getSeparationQuality();
                // remove any objects from the result area panel
                getResultAreaPanel().remove(getConfidenceIndicatorPanel());
                getResultAreaPanel().remove(getGoodBadPanel());
                // add the pattern specific gui element
                getResultAreaPanel().add(getConfidenceIndicatorPanel());
                // make the panel visible
                getConfidenceIndicatorPanel().setVisible(true);
                getGoodBadPanel().setVisible(false);
                // update the value of the gui element
                updateConfidenceIndicator(value);
            }
            else
            {
                value = rjdji.getResults().getSeparationQuality();
                // remove any objects from the result area panel
                getResultAreaPanel().remove(getConfidenceIndicatorPanel());
                getResultAreaPanel().remove(getGoodBadPanel());
                // add the clock specific gui elemnet
                getResultAreaPanel().add(getGoodBadPanel());
                // make the panel visible
                getConfidenceIndicatorPanel().setVisible(false);
                // The icon's level comes from the same separation quality value that feeds the
                // confidence bar, using the 33 and 66 thresholds.
                getGoodBadPanel().setVisible(true);
                // update the value of the gui element
                updateGoodBadIndicator(value);
            }
        }
        else
        {
            // reset rjdj values
            RjDjTableResultPanel.getRjDjTableResultPanel().resetRJDJValues();
            // update the gui indicator to indicate no results
            updateConfidenceIndicator(0);
        }

    }
}
