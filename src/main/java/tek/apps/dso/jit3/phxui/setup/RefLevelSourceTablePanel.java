package tek.apps.dso.jit3.phxui.setup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Panel with a table of the active sources and their reference level
 * autoset state.
 */
public class RefLevelSourceTablePanel extends JPanel implements PropertyChangeListener {
  /**
   * Scroll pane
   */
  private JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * The source selection table
   */
  private JTable sourceJTable = new JTable();
  /**
   * Column index of the autoset checkbox
   */
  public final static int CHECKBOX_COL_INDEX = 1;
  /**
   * Constant for the column of the Source label
   */
  public final static int SOURCE_BUTTON_COL_INDEX = 0;
  /**
   * A linked list of the table rows of all active sources
   */
  private LinkedList sourceSelectionList = new LinkedList();
  /**
   * A HashMap of all active sources
   */
  private HashMap activeSourceList = new HashMap();

  //---------------------------------------------------

  //------------- Table Specific Class ----------------

  private class AutosetSourceTableRow {
    //Autoset checkbox state
    private boolean autosetSelected = true;
    //Source Name
    private String sourceName = "";

    /**
     * Constructor
     *
     * @param sName
     */
    public AutosetSourceTableRow(String sName) {
      // Rows start with autoset selected until a checkbox update sets them from the source input.
      setSourceName(sName);
    }

    /**
     * Returns isAutosetSelected
     *
     * @return Returns the autosetSelected.
     */
    public boolean isAutosetSelected() {
      return autosetSelected;
    }

    /**
     * Sets autosetSelected
     *
     * @param autosetSelected The autosetSelected to set.
     */
    public void setAutosetSelected(boolean autosetSelected) {
      this.autosetSelected = autosetSelected;
    }

    /**
     * Returns sourceName
     *
     * @return Returns the sourceName.
     */
    public String getSourceName() {
      return sourceName;
    }

    /**
     * Sets sourceName
     *
     * @param sourceName The sourceName to set.
     */
    public void setSourceName(String sourceName) {
      this.sourceName = sourceName;
    }
  }

  //table model

  private static class AutosetSourceTableModel extends AbstractTableModel {
    /**
     * The panel holding the table data
     */
    private final RefLevelSourceTablePanel panel;

    /**
     * @param panel
     */
    private AutosetSourceTableModel(RefLevelSourceTablePanel panel) {
      this.panel = panel;
    }

    public int getColumnCount() {
      // Header names and model columns both come from columnNames, so adding a column means
      // extending that array and getValueAt.
      return this.panel.columnNames.length;
    }

    public int getRowCount() {
      return this.panel.sourceSelectionList.size();
    }

    public String getColumnName(int column) {
      return this.panel.columnNames[column];
    }

    public Object getValueAt(int row, int column) {
      Object value = null;

      try {
        // Out-of-range rows give null, and any column other than 0 reads the autoset flag.
        if (0 <= row && this.panel.sourceSelectionList.size() > row) {
          if (0 == column) {
            value = ((AutosetSourceTableRow) this.panel.sourceSelectionList.get(row)).getSourceName();
          } else {
            value = ((AutosetSourceTableRow) this.panel.sourceSelectionList.get(row)).isAutosetSelected();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return value;
    }

    public Class getColumnClass(int column) {
      // The class comes from the row 0 value, so the autoset column reports the boxed Boolean, and
      // JTable then uses its checkbox renderer and editor for that column.
      return getValueAt(0, column).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
      // if sourceSelectionList is not null or 0 size. rowIndex can be accessed.
      if (0 <= rowIndex && this.panel.sourceSelectionList.size() > rowIndex) {
        // Column 0 is never written here, because the source button editor hands back the button's
        // Boolean state and storing it would replace the source name.
        if (0 == columnIndex) {
          // do nothing on the first column;
        } else if (CHECKBOX_COL_INDEX == columnIndex) {
          ((AutosetSourceTableRow) this.panel.sourceSelectionList.get(rowIndex)).setAutosetSelected(((Boolean) value).booleanValue());
        }
        fireTableCellUpdated(rowIndex, columnIndex);
      }
    }
  }

  //custom cell renderer class
  private static class SourceButtonRenderer extends JPanel implements TableCellRenderer {
    //The renderer is a button panel
    private TekToggleButton tButton;
    private final Dimension buttonDimension;
    private final Dimension buttonCellDimension;
    private final RefLevelSourceTablePanel panel;

    //constructor
    public SourceButtonRenderer(RefLevelSourceTablePanel panel) {
      super();
      this.panel = panel;
      tButton = new TekToggleButton();
      // The 34x18 button sits in a 36x22 cell, 2 px narrower and 4 px shorter; on XGA both sizes
      // are remapped from these VGA values.
      buttonDimension = new Dimension(34, 18);
      buttonCellDimension = new Dimension(36, 22);

      //Set the fixed size of the button
      tButton.setMinimumSize(this.buttonDimension);
      tButton.setMaximumSize(this.buttonDimension);
      tButton.setPreferredSize(this.buttonDimension);

      //Set the panel fixed size
      this.setMinimumSize(this.buttonCellDimension);
      this.setMaximumSize(this.buttonCellDimension);
      this.setPreferredSize(this.buttonCellDimension);

      //Remap if on XGA Monitor
      if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
        DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
        displaySizeMapper.mapSizeVGAToXGA(this, this.buttonCellDimension.width, this.buttonCellDimension.height);
        displaySizeMapper.mapMinimumSizeVGAToXGA(this, this.buttonCellDimension.width, this.buttonCellDimension.height);
        displaySizeMapper.mapMaximumSizeVGAToXGA(this, this.buttonCellDimension.width, this.buttonCellDimension.height);
        displaySizeMapper.mapPreferredSizeVGAToXGA(this, this.buttonCellDimension.width, this.buttonCellDimension.height);

        displaySizeMapper.mapSizeVGAToXGA(tButton, this.buttonDimension.width, this.buttonDimension.height);
        displaySizeMapper.mapMinimumSizeVGAToXGA(tButton, this.buttonDimension.width, this.buttonDimension.height);
        displaySizeMapper.mapMaximumSizeVGAToXGA(tButton, this.buttonDimension.width, this.buttonDimension.height);
        displaySizeMapper.mapPreferredSizeVGAToXGA(tButton, this.buttonDimension.width, this.buttonDimension.height);
      }
      add(tButton); //Add to the panel
    }

    /**
     * Defines the cell renderer method
     *
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      //Modify the button to be a square button using the value
      try {
        tButton.setText((java.lang.String) value);
        // A selected or focused cell shows a pressed button.
        tButton.setSelected(isSelected || hasFocus);
      } catch (Exception e) {

        e.printStackTrace();
      }
      return this;
    }

    /**
     * Get the button
     *
     * @return tButton
     */
    public TekToggleButton getButton() {
      return tButton;
    }
  }

  //custom cell editor class

  private static class SourceButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
    /**
     * The editor owns a separate renderer instance, so the live button it returns is never the
     * component the table reuses to paint other source cells.
     */
    private SourceButtonRenderer renderer;
    private TekToggleButton button;
    private static final String EDIT = "edit";
    private final RefLevelSourceTablePanel panel;

    //Constructor
    public SourceButtonEditor(RefLevelSourceTablePanel panel) {
      super();
      this.panel = panel;
      this.renderer = new SourceButtonRenderer(this.panel);
      this.button = renderer.getButton();
      this.button.setActionCommand(EDIT);
      this.button.addActionListener(this);
    }

    /**
     * Initialize cell editor
     *
     * @param table
     * @param value
     * @param isSelected
     * @param row
     * @param column
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
      // Editing reuses rendering with hasFocus true, so the button in the cell being edited always
      // shows selected.
      return renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
    }

    /**
     * Get the cell edit value
     */
    public Object getCellEditorValue() {
      // Returns the toggle state as a Boolean, and the model discards it for the source column.
      return button.isSelected();
    }

    /**
     * Update this source state when the button is edited
     *
     * @param evt
     */
    public void actionPerformed(ActionEvent evt) {
      if (EDIT.equals(evt.getActionCommand())) {
        // Ending the edit right after the click returns the cell to the shared renderer, and the
        // value then goes to setValueAt, which ignores it for column 0.
        fireEditingStopped();
      }
    }
  }

  //---------------------------------------------------

  // consts

  /**
   * Column names array
   */
  private String[] columnNames = {"Source", "Autoset"};

  /**
   * Table Model
   */
  private AutosetSourceTableModel tableModel = new AutosetSourceTableModel(this);

  /**
   * Subclass for rendering tables.
   */
  private SourceButtonRenderer sourceButtonRenderer = new SourceButtonRenderer(this);

  /**
   * Editor class
   */
  private SourceButtonEditor sourceButtonEditor = new SourceButtonEditor(this);

  /**
   * Constructor.
   */
  public RefLevelSourceTablePanel() {
    // Failures are printed, not thrown, so a panel may come back partly built.
    try {
      jbInit();
      initialize();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Main
   * @param args
   */
  public static void main(String[] args) {
    try {
      //Set the Phoenix LAF
      UIManager.setLookAndFeel(new PhoenixLookAndFeel());
      // Create an instance of the test application
      RefLevelSourceTablePanel panel = new RefLevelSourceTablePanel();
      JFrame frame = new JFrame();
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.getContentPane().add(panel);
      frame.show();
      frame.pack();
    } catch (UnsupportedLookAndFeelException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Build the GUI.
   * @throws Exception
   */
  private void jbInit() throws Exception {
    // Panel and scroll pane share a fixed 150x160 VGA size, which mapToXGA remaps from the same
    // numbers.
    this.setMinimumSize(new Dimension(150, 160));
    this.setMaximumSize(new Dimension(150, 160));
    this.setPreferredSize(new Dimension(150, 160));

    jScrollPane1.setMinimumSize(new Dimension(150, 160));
    jScrollPane1.getViewport().setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
    jScrollPane1.setMaximumSize(new Dimension(150, 160));
    jScrollPane1.setPreferredSize(new Dimension(150, 160));

    this.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(sourceJTable, null);

    //Set the Data Source
    sourceJTable.setModel(this.tableModel);
    sourceJTable.setName("sourceJTable");
    TableColumn col;
    // This name must match columnNames[0]; getColumn looks up the column identifier, which
    // defaults to the header value taken from the model's column name, and throws if none matches.
    col = sourceJTable.getColumn("Source");
    col.setCellRenderer(this.sourceButtonRenderer);
    col.setCellEditor(this.sourceButtonEditor);

    sourceJTable.getTableHeader().setResizingAllowed(false);
    // Reordering must stay off, because the row height code mixes model and view column indices.
    sourceJTable.getTableHeader().setReorderingAllowed(false);
    sourceJTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    sourceJTable.setSelectionBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
  }

  /**
   * Initialize the panel. Map display for XGA
   */
  private void initialize() {
    // The sizes set in jbInit are VGA values; remapping must come after jbInit so it overrides
    // them.
    if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
      mapToXGA();
    }

    try {
      //Update the column widths based on the space available
      this.updateColWidths(sourceJTable);

      //Only one row is selectable at a time
      sourceJTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Without a running application, as in main, no listeners are registered and the table stays
    // empty.
    if (null != JIT3App.getApplication()) {
      try {
        JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
        JIT3App.getApplication().getSourceInput().addPropertyChangeListener(this);
        JIT3App.getApplication().getQualifierInput().addPropertyChangeListener(this);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Handle the property events
   * @param event
   */
  public void propertyChange(PropertyChangeEvent event) {

    try {
      //dispatch the event on the EDT
      if (null != event) {
        final PropertyChangeEvent thisEvt = event;
        // Model changes and table events must run on the event dispatch thread; events from other
        // threads are queued and run later in arrival order.
        if (SwingUtilities.isEventDispatchThread()) {
          processPropertyEvent(thisEvt);
        } else {
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              processPropertyEvent(thisEvt);
            }
          });
          // yield only hints the scheduler and does not wait for the queued update to run.
          Thread.yield();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Process the property change event
   * @param event
   */
  private void processPropertyEvent(PropertyChangeEvent event) {
    try {
      String propertyName = event.getPropertyName();
      String source1 = "";
      String source2 = "";
      String formattedName1 = "";
      String formattedName2 = "";

      //if a measurement has been added to the table
      if (propertyName.equals("addMeasurement")) {
        // The new value must be a JIT3Algorithm; any other type throws ClassCastException, which
        // the outer catch prints.
        JIT3Algorithm alg = (JIT3Algorithm) event.getNewValue();
        source1 = alg.getSource1();
        source2 = alg.getSource2();

        //get the full formatted names for the sources
        formattedName1 = SourceNameConverter.getFullSourceName(source1);
        formattedName2 = SourceNameConverter.getFullSourceName(source2);

        // Sources that are null, the text "null", or empty get no row.
        if (null == source1 || "null".equals(source1) || "".equals(source1)) {
          // do nothing
        } else {
          // activeSourceList and sourceSelectionList must change together: the map keeps one row
          // per formatted name, and the list fixes the row order and so the table row index.
          if (!this.activeSourceList.containsKey(formattedName1)) {
            //create the new row
            AutosetSourceTableRow row = new AutosetSourceTableRow(formattedName1);
            //put the row into the hashmap keyed by the formatted name
            this.activeSourceList.put(formattedName1, row);
            //add to the list.
            this.sourceSelectionList.add(row);
          }
        }

        // No insert event is fired for new rows; the setRowHeight call after the checkbox updates
        // makes the table resize and repaint with the new row count.
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // update the source checkbox
        // find the row in the table
        TableModel tMod = getTableModel();
        // Rows are matched by formatted name, and setValueAt then fires a cell update for the
        // checkbox.
        for (int row = 0; row < tMod.getRowCount(); row++) {
          if (tMod.getValueAt(row, SOURCE_BUTTON_COL_INDEX).equals(formattedName1)) {
            // this is the row to check
            this.getTableModel().setValueAt(new Boolean(sourceInput.isRefLevelAutoset(source1)), row, CHECKBOX_COL_INDEX);
            break;
          }
        }


        if (null == source2 || "null".equals(source2) || "".equals(source2)) {
          // do nothing
        } else {

          if (!this.activeSourceList.containsKey(formattedName2)) {
            //create the new row
            AutosetSourceTableRow row = new AutosetSourceTableRow(formattedName2);
            //put the row into the hashmap keyed by the formatted name
            this.activeSourceList.put(formattedName2, row);
            //add to the list.
            this.sourceSelectionList.add(row);
          }
        }
        // update the source checkbox state

        // find the row in the table
        for (int row = 0; row < tMod.getRowCount(); row++) {
          if (tMod.getValueAt(row, SOURCE_BUTTON_COL_INDEX).equals(formattedName2)) {
            // this is the row to check
            this.getTableModel().setValueAt(new Boolean(sourceInput.isRefLevelAutoset(source2)), row, CHECKBOX_COL_INDEX);
            break;
          }
        }


        // update view
        sourceJTable.setRowHeight(getMaxRowHeight());
      } else if (propertyName.equals("deleteMeasurement")) {
        JIT3Algorithm alg = (JIT3Algorithm) event.getNewValue();
        source1 = alg.getSource1();
        source2 = alg.getSource2();

        formattedName1 = SourceNameConverter.getFullSourceName(source1);
        formattedName2 = SourceNameConverter.getFullSourceName(source2);

        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // A source still counted by another measurement keeps its row, so only the removal of its
        // last user deletes the row.
        if (null == source1 || "".equals(source1) || sourceInput.getUseCount(source1) > 0) {
          // don't need to do anything
        } else {
          if (this.activeSourceList.containsKey(formattedName1)) {
            // get the row
            AutosetSourceTableRow row = (AutosetSourceTableRow) this.activeSourceList.get(formattedName1);
            // get the index
            int dataIndex = this.sourceSelectionList.indexOf(row);
            // delete the row from the list
            this.sourceSelectionList.remove(row);
            // fire the table event
            ((AutosetSourceTableModel) this.getTableModel()).fireTableRowsDeleted(dataIndex, dataIndex);
            this.activeSourceList.remove(formattedName1);
          } else {
            // do nothing
          }
        }
        // table row deletion done

        if (null == source2 || "".equals(source2) || sourceInput.getUseCount(source2) > 0) {
          // don't need to do anything since another measurement is using source
        } else {

          if (this.activeSourceList.containsKey(formattedName2)) {
            // get the row
            AutosetSourceTableRow row = (AutosetSourceTableRow) this.activeSourceList.get(formattedName2);
            // get the index
            int dataIndex = this.sourceSelectionList.indexOf(row);
            // delete the row from the list
            this.sourceSelectionList.remove(row);
            // fire the table event
            ((AutosetSourceTableModel) this.getTableModel()).fireTableRowsDeleted(dataIndex, dataIndex);
            this.activeSourceList.remove(formattedName2);
          } else {
            // do nothing
          }
        }
        // table row deletion done

        // update the UI with the selection
        if (0 < this.tableModel.getRowCount()) {
          // Selecting row 0 after a removal keeps a selection in place and notifies listeners
          // added through addListSelectionListener.
          sourceJTable.getSelectionModel().setSelectionInterval(0, 0);
        }
      } else if (propertyName.equals("qualifierState")) {
        // toggle the qualifier row
        // get the source name from the qualifier input
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
        QualifierInputsInterface qIn = JIT3App.getApplication().getQualifierInput();
        source1 = qIn.getSource();
        formattedName1 = SourceNameConverter.getFullSourceName(source1);

        // Any state other than Off, compared ignoring case, counts as on and adds the source row.
        if (qIn.getState().equalsIgnoreCase("Off")) {
          // stop the qualifier measurement

          if (null == source1 || "".equals(source1) || sourceInput.getUseCount(source1) > 0) {
            // don't need to do anything
          } else {

            if (this.activeSourceList.containsKey(formattedName1)) {
              // get the row
              AutosetSourceTableRow row = (AutosetSourceTableRow) this.activeSourceList.get(formattedName1);
              // get the index
              int dataIndex = this.sourceSelectionList.indexOf(row);
              // delete the row from the list
              this.sourceSelectionList.remove(row);
              // fire the table event
              ((AutosetSourceTableModel) this.getTableModel()).fireTableRowsDeleted(dataIndex, dataIndex);
              this.activeSourceList.remove(formattedName1);
            } else {
              // do nothing
            }
          }
        } else {
          // start qualifier
          if (null == source1 || "null".equals(source1) || "".equals(source1)) {
            // do nothing
          } else {
            if (!this.activeSourceList.containsKey(formattedName1)) {
              //create the new row
              AutosetSourceTableRow row = new AutosetSourceTableRow(formattedName1);
              //put the row into the hashmap keyed by the formatted name
              this.activeSourceList.put(formattedName1, row);
              //add to the list.
              this.sourceSelectionList.add(row);
            }
          }


          // update the source checkbox
          // find the row in the table
          TableModel tMod = getTableModel();
          for (int row = 0; row < tMod.getRowCount(); row++) {
            if (tMod.getValueAt(row, SOURCE_BUTTON_COL_INDEX).equals(formattedName1)) {
              // this is the row to check
              this.getTableModel().setValueAt(new Boolean(sourceInput.isRefLevelAutoset(source1)), row, CHECKBOX_COL_INDEX);
              break;
            }
          }
          // update view
          sourceJTable.setRowHeight(getMaxRowHeight());
        }
        // update the UI with the selection
        if (0 < this.tableModel.getRowCount()) {
          sourceJTable.getSelectionModel().setSelectionInterval(0, 0);
        }
      } else if (propertyName.equals("inputQualifySource")) {
        // handle a source change on the qualifier

        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
        QualifierInputsInterface qIn = JIT3App.getApplication().getQualifierInput();
        source1 = qIn.getSource();
        formattedName1 = SourceNameConverter.getFullSourceName(source1);

        // Same add and remove rules as qualifierState, applied to the qualifier's current source.
        if (qIn.getState().equalsIgnoreCase("Off")) {
          // stop the measurement

          if (null == source1 || "".equals(source1) || sourceInput.getUseCount(source1) > 0) {
            // don't need to do anything
          } else {

            if (this.activeSourceList.containsKey(formattedName1)) {
              // get the row
              AutosetSourceTableRow row = (AutosetSourceTableRow) this.activeSourceList.get(formattedName1);
              // get the index
              int dataIndex = this.sourceSelectionList.indexOf(row);
              // delete the row from the list
              this.sourceSelectionList.remove(row);
              // fire the table event
              ((AutosetSourceTableModel) this.getTableModel()).fireTableRowsDeleted(dataIndex, dataIndex);
              this.activeSourceList.remove(formattedName1);
            } else {
              // do nothing
            }
          }
        } else {
          // insert the autoset
          if (null == source1 || "null".equals(source1) || "".equals(source1)) {
            // do nothing
          } else {
            if (!this.activeSourceList.containsKey(formattedName1)) {
              //create the new row
              AutosetSourceTableRow row = new AutosetSourceTableRow(formattedName1);
              //put the row into the hashmap keyed by the formatted name
              this.activeSourceList.put(formattedName1, row);
              //add to the list.
              this.sourceSelectionList.add(row);
            }
          }


          // update the source checkbox
          // find the row in the table
          TableModel tMod = getTableModel();

          for (int row = 0; row < tMod.getRowCount(); row++) {
            if (tMod.getValueAt(row, SOURCE_BUTTON_COL_INDEX).equals(formattedName1)) {
              // this is the row to check
              this.getTableModel().setValueAt(new Boolean(sourceInput.isRefLevelAutoset(source1)), row, CHECKBOX_COL_INDEX);
              break;
            }
          }
          // update view
          sourceJTable.setRowHeight(getMaxRowHeight());
        }
        // update the UI with the selection
        if (0 < this.tableModel.getRowCount()) {
          sourceJTable.getSelectionModel().setSelectionInterval(0, 0);
        }

      } else if (propertyName.equals("clearAllMeas")) {
        // clear all button selected. If qualifier override it.

        QualifierInputsInterface qIn = JIT3App.getApplication().getQualifierInput();
        source1 = qIn.getSource();
        formattedName1 = SourceNameConverter.getFullSourceName(source1);


        // After clearing, only an enabled qualifier's source comes back, and its row keeps the row
        // default of autoset selected instead of reading the source input.
        this.activeSourceList.clear();
        this.sourceSelectionList.clear();
        if (qIn.getState().equalsIgnoreCase("Off")) {
          // do nothing
        } else {
          // start the measurement
          if (null == source1 || "null".equals(source1) || "".equals(source1)) {
            // do nothing
          } else {
            if (!this.activeSourceList.containsKey(formattedName1)) {
              //create the new row
              AutosetSourceTableRow row = new AutosetSourceTableRow(formattedName1);
              //put the row into the hashmap keyed by the formatted name
              this.activeSourceList.put(formattedName1, row);
              //add to the list.
              this.sourceSelectionList.add(row);
            }
          }
        }
        this.tableModel.fireTableDataChanged();
      } else if (propertyName.equals("setRefLevelAutoset")) {
        // update the autoset state of a single source

        SourceInputData sourceData = (SourceInputData) event.getNewValue();
        String sName = SourceNameConverter.getFullSourceName(sourceData.getSourceName());

        // find the row in the table
        TableModel tMod = getTableModel();
        // Only an existing row is updated; a source without a row is not added here.
        for (int row = 0; row < tMod.getRowCount(); row++) {
          if (tMod.getValueAt(row, SOURCE_BUTTON_COL_INDEX).equals(sName)) {
            // this is the row to check
            this.getTableModel().setValueAt(new Boolean(sourceData.isRefLevelAutoset()), row, CHECKBOX_COL_INDEX);
            break;
          }
        }


      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Return the max row height among all cells in the column.
   * @param column
   * @return height
   */
  private int getMaxRowHeightForColumn(TableColumn column) {
    // The model index c is passed to JTable calls that take view indices; the two agree only
    // because column reordering is turned off in jbInit.
    int c, r, h, tmp;
    c = r = h = tmp = 0;
    Component vp = null;
    TableCellRenderer cp = null;
    Dimension size = null;

    // get the model col index
    c = column.getModelIndex();

    // loop thru the rows finding common value
    for (r = 0; r < sourceJTable.getRowCount(); r++) {
      // get the cell renderer
      cp = sourceJTable.getCellRenderer(r, c);
      // get the size
      vp = cp.getTableCellRendererComponent(sourceJTable, sourceJTable.getValueAt(r, c), false, false, r, c);
      // Maximum rather than preferred height is used, so source rows take the fixed button cell
      // height, 22 on VGA.
      size = vp.getMaximumSize();
      tmp = size.height;
      h = (tmp > h) ? tmp : h;
    }
    // Stays 0 when the table has no rows.
    return h;
  }

  /**
   * Find the max row height among all columns.
   * @return height
   */
  private int getMaxRowHeight() {
    int rcount, i, h, tmp;
    rcount = i = h = tmp = 0;
    Object cp = null, vp = null;
    Dimension size = null;

    // get the column count of the table
    rcount = sourceJTable.getColumnCount();

    // loop thru the columns finding common value
    for (i = 0; i < rcount; i++) {
      // get the column height
      tmp = this.getMaxRowHeightForColumn(sourceJTable.getColumnModel().getColumn(i));
      h = Math.max(tmp, h);
    }
    return h;
  }

  /**
   Update the widths of all columns to their preferred widths.
   */
  private void updateColWidths(JTable table) {
    int gap = 75;
    TableColumn col;

    // Each column is looked up by its header name, so columnNames must stay the same strings the
    // model reports.
    for (int i = this.columnNames.length - 1; i > -1; i--) {
      // get the col
      col = table.getColumn(this.columnNames[i]);
      //get the preferred col width
      int width = this.getPreferredWidthForColumn(table, col);
      // set the preferred width
      col.setPreferredWidth(width);
      // set the col width
      col.setWidth(width);
    }
  }

  /**
     Get the preferred width for a TableColumn, returns the max of the header and
     the column cells' widths.
     @param JTable table   The table with the given column
     @param TableColumn col   The column in question
     @return      width for col
   */
  public int getPreferredWidthForColumn(JTable table, TableColumn col) {
    int w1 = this.columnHeaderWidth(table, col);
    int w2 = this.widestCellInColumn(table, col);
    // Example: a header 40 px wide plus 4 gives 44, cells floor at 70, so the column gets 70.
    return (w1 > w2) ? w1 : w2;
  }

  /**
     Get the preferred width size for each header column.  Returns the preferred
     width.  Makes some adjustments don't worry about it.
     @param TableColumn col   The column in question
     @return       Returns width size
   */
  private int columnHeaderWidth(JTable table,
      TableColumn col) {
    Dimension size = null;
    // 95 is returned only when no header renderer is found or rendering throws.
    int width = 95; // init the return val

    try {
      // get the renderer for the col
      TableCellRenderer renderer = col.getHeaderRenderer();
      if (null == renderer) {
        renderer = table.getTableHeader().getDefaultRenderer();
      }
      if (null != renderer) {
        // get the component
        Component comp =
            renderer.getTableCellRendererComponent(
            table,
            col.getHeaderValue(), false, false, 0, 0);
        // get the width
        size = comp.getPreferredSize();
        width = size.width + 4;
      } else {
        System.err.println("columnHeaderWidth: col renderer is null");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return width;
  }

  /**
     Takes a table and column and returns the width of the biggest cell in
     the column.
     @param JTable table   The table with the given column
     @param TableColumn col   The column we want to find the widest cell in
     @return    Returns width of widest cell in column.
   */
  private int widestCellInColumn(JTable table, TableColumn col) {
    // 70 is a floor, so with no rows, as during initialize, every column is at least 70 wide.
    int w = 70; // init the return val
    Object vp = null;
    Dimension size = null;

    try {
      // get the model col index
      int c = col.getModelIndex();
      // the cell renderer
      Object cp = null;

      // loop thru the rows finding common value
      int tmp;
      for (int r = 0; r < table.getRowCount(); r++) {
        cp = table.getCellRenderer(r, c);
        // get the size
        vp = ((TableCellRenderer) cp).getTableCellRendererComponent(table, table.getValueAt(r, c), false, false, r, c);

        size = ((Component) vp).getPreferredSize();
        tmp = size.width;
        w = (tmp > w) ? tmp : w;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return w;
  }

  /**
   * Map for Resolution
   */
  private void mapToXGA() {
    DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

    // These must stay the same 150x160 values set in jbInit, or VGA and XGA displays get different
    // layouts.
    displaySizeMapper.mapSizeVGAToXGA(this, 150, 160);
    displaySizeMapper.mapMinimumSizeVGAToXGA(this, 150, 160);
    displaySizeMapper.mapMaximumSizeVGAToXGA(this, 150, 160);
    displaySizeMapper.mapPreferredSizeVGAToXGA(this, 150, 160);

    displaySizeMapper.mapSizeVGAToXGA(jScrollPane1, 150, 160);
    displaySizeMapper.mapMinimumSizeVGAToXGA(jScrollPane1, 150, 160);
    displaySizeMapper.mapMaximumSizeVGAToXGA(jScrollPane1, 150, 160);
    displaySizeMapper.mapPreferredSizeVGAToXGA(jScrollPane1, 150, 160);
  }

  /**
   * Access
   * @param listener
   */
  public void addListSelectionListener(ListSelectionListener listener) {
    try {
      sourceJTable.getSelectionModel().addListSelectionListener(listener);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Access
   * @return tableModel
   */
  public TableModel getTableModel() {
    return tableModel;
  }

  /**
   * Access
   * @return sourceJTable
   */
  public JTable getSourceJTable() {
    return sourceJTable;
  }
}
