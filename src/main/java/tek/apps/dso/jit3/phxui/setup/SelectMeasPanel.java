/*
 * Builds the panel where measurements are chosen. Tabbed grids of buttons add a measurement for
 * the sources picked in two combo boxes. A table of up to six rows, with toggle buttons 1 to 6
 * beside it, lists the active measurements, and Clear and Clear All remove them. A button click is
 * turned into a measurement key through its button name and passed to the application's
 * measurement object. Rows are not added here directly: the panel waits for property events such
 * as addMeasurement, deleteMeasurement and clearAllMeas, moves them onto the Swing event thread
 * and updates four shared table models in step. Row selection goes out as select or deselect
 * requests through the common notifier and comes back as sync events that set selectedRow, the
 * table selection and the toggle buttons together.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.ClockDataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockFrequencyMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockOutMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockPeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.ClockTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.CrossoverVoltageMeasurement;
import tek.apps.dso.jit3.meas.algo.CycleCyclePeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.DataPLLTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.DataTIEMeasurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.meas.algo.HoldTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.NCyclePeriodMeasurement;
import tek.apps.dso.jit3.meas.algo.NegativeDutyCycleMeasurement;
import tek.apps.dso.jit3.meas.algo.PositiveDutyCycleMeasurement;
import tek.apps.dso.jit3.meas.algo.SetupTimeMeasurement;
import tek.apps.dso.jit3.meas.algo.SkewMeasurement;
import tek.apps.dso.jit3.phxui.config.ConfigRjDjPanel;
import tek.apps.dso.jit3.phxui.log.LogTableModel;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.MathDefSelectorComboBox;
import tek.apps.dso.jit3.swing.util.MathSelectorComboBox;
import tek.apps.dso.jit3.swing.util.SourceSelectorComboBox;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.PLLBWConverter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements PropertyChangeListener so that one method, propertyChange, receives events from the
 * measurement selector, the math definition selector and two named properties of the common
 * notifier. Implements ItemListener so that both source combo boxes can report selection changes;
 * itemStateChanged uses these to remember the combo indices for each tab.
 */
public class SelectMeasPanel
  extends JPanel
  implements java.beans.PropertyChangeListener,ItemListener
{
  /**
   * Each ivj field below stays null until its matching get method first runs. That getter builds,
   * names and positions the component once, then returns the same instance. Code should always go
   * through the getter rather than the field, because a field read before the getter has run is
   * still null.
   */
  private TekPushButton ivjClearButton = null;
  private JPanel ivjClockTab = null;
  private JPanel ivjDataTab = null;
  private TekLabelledPanel ivjClkDataMeasPanel = null;
  private TekLabelledPanel ivjClockMeasPanel = null;
  private TekPushButton ivjClockOutButton = null;
  private TekPushButton ivjClockDataTIEButton = null;
  private TekPushButton ivjCycleCyclePeriodButton = null;
  private TekPushButton ivjDataFrequencyButton = null;
  private TekLabelledPanel ivjDataMeasPanel = null;
  private TekPushButton ivjDataPeriodButton = null;
  private TekPushButton ivjDataPLLTIEButton = null;
  private TekPushButton ivjDataTIEButton = null;
  private TekPushButton ivjFallButton = null;
  private TekPushButton ivjFrequencyButton = null;
  private TekLabelledPanel ivjGeneralMeasPanel = null;
  private TekPushButton ivjHighTimeButton = null;
  private TekPushButton ivjHoldButton = null;
  private TekPushButton ivjLowTimeButton = null;
  private TekPushButton ivjNCycleButton = null;
  private TekPushButton ivjNegativeCyCyDutyButton = null;
  private TekPushButton ivjNegativeDutyButton = null;
  private TekPushButton ivjNegativeWidthButton = null;
  private TekPushButton ivjPeriodButton = null;
  private TekPushButton ivjPositiveCyCyDutyButton = null;
  private TekPushButton ivjPositiveDutyButton = null;
  private TekPushButton ivjPositiveWidthButton = null;
  private TekPushButton ivjRiseButton = null;
  private TekPushButton ivjSetupButton = null;
  private TekPushButton ivjSkewButton = null;
  private TekPushButton ivjTimeIntervalErrorButton = null;
  /**
   * The tab index of this pane (Clock 0, Data 1, Clk-Data 2, General 3) is used to index src1Array
   * and src2Array and to choose a case in selectMeasTab.
   */
  private JTabbedPane ivjMeasTabPane = null;
  private JPanel ivjActiveMeasPanel = null;
  private JScrollPane ivjMeasScrollPane = null;
  private JTable ivjMeasTable = null;
  /**
   * These six toggle buttons sit beside table rows 1 to 6. addToGroup puts them in radioGroup, so
   * at most one can be selected at a time. They start disabled, and processPropertyEvent enables
   * as many as there are current measurements.
   */
  private TekToggleButton ivjSelectButton1 = null;
  private TekToggleButton ivjSelectButton2 = null;
  private TekToggleButton ivjSelectButton3 = null;
  private TekToggleButton ivjSelectButton4 = null;
  private TekToggleButton ivjSelectButton5 = null;
  private TekToggleButton ivjSelectButton6 = null;
  /**
   * The model is static, so every instance of this panel shares one ActiveMeasTableModel. Its view
   * shows columns 0 and 1, the measurement name and the sources. Its column 2 holds the parameter
   * text from getMeasParam and is removed from the view in getMeasTable.
   */
  private static ActiveMeasTableModel mTableModel = null;
  /**
   * Only getMeasTable uses this column handle, as scratch space while it sizes and removes view
   * columns.
   */
  private TableColumn tableColumn = null;
  /**
   * Zero-based index of the highlighted row, or -1 when none is selected. Only selectRow and
   * deselectRow change it during use; for example, the request "3" sets it to 2. clearMeasurement
   * and the deleteMeasurement branch rely on it pointing at the row to act on.
   */
  private int selectedRow = -1;
  private SourceSelectorComboBox ivjSource1 = null;
  private SourceSelectorComboBox ivjSource2 = null;
  private TekPushButton ivjClearAllButton = null;
  private JPanel ivjClkDataTab = null;
  private TekPushButton ivjClockPLLTIEButton = null;
  private TekPushButton ivjCrossoverVoltageButton = null;
  private JLabel ivjEqualSignLabel = null;
  private JPanel ivjGeneralTab = null;
  private JPanel ivjHorzLine1 = null;
  private JPanel ivjHorzLine2 = null;
  private MathSelectorComboBox ivjMath = null;
  private MathDefSelectorComboBox ivjMathDef = null;
  private TekLabelledPanel ivjMathDefPanel = null;
  private TekLabelledPanel ivjSelectSourcePanel = null;
  private JLabel ivjSource1Label = null;
  private JLabel ivjSource2Label = null;
  private JPanel ivjVertLine1 = null;

  /**
   * Maps a button's component name to the measurement key sent to the measurement object.
   * initialize puts 23 entries here, plus 3 more when the application is Pro; the Hashtable grows
   * beyond its initial capacity of 22 as needed. Because the table is static, later instances
   * write the same entries again.
   */
  private static final Hashtable mapButtonToKey = new Hashtable(22);

  /**
   * Static models shared by all instances of this panel. getCurrentTableModel, getLogTableModel
   * and getResultTableModel fill them lazily from their class factories. processPropertyEvent
   * inserts into and deletes from all of them, together with mTableModel, so that row n means the
   * same measurement in each.
   */
  private static CurrentResultTableModel mCurrentTableModel = null;

  private static LogTableModel mLogTableModel = null;

  private static ResultTableModel mResultTableModel = null;


  /**
   * Exclusive group for the six select toggle buttons. It is emptied and rebuilt around any code
   * that has to clear a selected button, because a button in a group cannot be turned off
   * directly.
   */
  private ButtonGroup radioGroup = new ButtonGroup();
  /**
   * Compact source names taken from the two combo boxes by selectSource1 and selectSource2.
   * selectMeasurement reads them when a measurement button is pressed. Both stay null until the
   * first comboBoxChanged action event arrives.
   */
  private String source1 = null,
                 source2 = null;
  // Listeners
  private MathDefActionListener mathDefListener = new MathDefActionListener();
  /**
   * These listeners are kept in fields rather than created inline so that the mathDefinition
   * branch of processPropertyEvent can remove and then re-add these same instances while it
   * changes the combos from code.
   */
  private MathActionListener mathListener = new MathActionListener();
  // array to hold source selections for source1 and source2 combo boxes.
  // index corresponds to tab index ( clk=0, data=1, clk-data=2, general=3 ).
  private int[] src1Array = new int[4];
  private int[] src2Array = new int[4];

/**
 * Only this constructor calls initialize. The other constructors leave an empty JPanel with no
 * child components, listeners or key map.
 */
public SelectMeasPanel()
{
  super();
  initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public SelectMeasPanel(LayoutManager layout)
{
  super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public SelectMeasPanel(LayoutManager layout, boolean isDoubleBuffered)
{
  super(layout,isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public SelectMeasPanel(boolean isDoubleBuffered)
{
  super(isDoubleBuffered);
}

/**
 * Holds the measurement table and the six select buttons with absolute positions. The buttons are
 * 28 pixels wide starting at x=2, so they end at x=30, and the scroll pane starts at x=34, to the
 * right of that column.
 */
private JPanel getActiveMeasPanel()
{
  if (ivjActiveMeasPanel == null) {
    try {
      ivjActiveMeasPanel = new JPanel();
      ivjActiveMeasPanel.setName("ActiveMeasPanel");
      ivjActiveMeasPanel.setLayout(null);
      ivjActiveMeasPanel.setBounds(355, 4, 202, 159);
      getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
      getActiveMeasPanel().add(getSelectButton1(), getSelectButton1().getName());
      getActiveMeasPanel().add(getSelectButton2(), getSelectButton2().getName());
      getActiveMeasPanel().add(getSelectButton3(), getSelectButton3().getName());
      getActiveMeasPanel().add(getSelectButton4(), getSelectButton4().getName());
      getActiveMeasPanel().add(getSelectButton5(), getSelectButton5().getName());
      getActiveMeasPanel().add(getSelectButton6(), getSelectButton6().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjActiveMeasPanel;
}
/**
 * Return the ClearButton property value.
 */
private TekPushButton getClearButton()
{
  // Clear sits at x=403 and Clear All at x=485 on the bottom strip, below the active measurement
  // panel, which ends at y=4+159=163. The thin line panels are placed between and to the left of
  // them.
  if (ivjClearButton == null) {
    try {
      ivjClearButton = new TekPushButton();
      ivjClearButton.setName("ClearButton");
      ivjClearButton.setText("Clear");
      ivjClearButton.setBounds(403, 166, 54, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClearButton;
}

private TekLabelledPanel getClkDataMeasPanel()
{
  // The Clk-Data grid has a single column at x=11, with rows at y=21, 56, 91 and 126, spaced 35
  // pixels apart for buttons 30 pixels tall. Its buttons map to the keys SU, HOLD, TCO and CDJ in
  // initialize.
  if (ivjClkDataMeasPanel == null) {
    try {
      ivjClkDataMeasPanel = new TekLabelledPanel();
      ivjClkDataMeasPanel.setName("ClkDataMeasPanel");
      ivjClkDataMeasPanel.setLayout(null);
      ivjClkDataMeasPanel.setBounds(0, 0, 235, 165);
      ivjClkDataMeasPanel.setTitle("Add Measurement");
      getClkDataMeasPanel().add(getSetupButton(), getSetupButton().getName());
      getClkDataMeasPanel().add(getHoldButton(), getHoldButton().getName());
      getClkDataMeasPanel().add(getClockOutButton(), getClockOutButton().getName());
      getClkDataMeasPanel().add(getClockDataTIEButton(), getClockDataTIEButton().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClkDataMeasPanel;
}

private TekLabelledPanel getClockMeasPanel()
{
  // The Clock grid uses columns at x=11, 84 and 157 (65-pixel buttons with an 8-pixel gap) and the
  // same 35-pixel row spacing as the other tabs. All four tab panels are 235x165 and sit at 0,0
  // inside their tab.
  if (ivjClockMeasPanel == null) {
    try {
      ivjClockMeasPanel = new TekLabelledPanel();
      ivjClockMeasPanel.setName("ClockMeasPanel");
      ivjClockMeasPanel.setLayout(null);
      ivjClockMeasPanel.setBounds(0, 0, 235, 165);
      ivjClockMeasPanel.setTitle("Add Measurement");
      getClockMeasPanel().add(getPeriodButton(), getPeriodButton().getName());
      getClockMeasPanel().add(getNCycleButton(), getNCycleButton().getName());
      getClockMeasPanel().add(getFrequencyButton(), getFrequencyButton().getName());
      getClockMeasPanel().add(getPositiveCyCyDutyButton(), getPositiveCyCyDutyButton().getName());
      getClockMeasPanel().add(getNegativeCyCyDutyButton(), getNegativeCyCyDutyButton().getName());
      getClockMeasPanel().add(getPositiveDutyButton(), getPositiveDutyButton().getName());
      getClockMeasPanel().add(getNegativeDutyButton(), getNegativeDutyButton().getName());
      getClockMeasPanel().add(getTimeIntervalErrorButton(), getTimeIntervalErrorButton().getName());
      getClockMeasPanel().add(getCycleCyclePeriodButton(), getCycleCyclePeriodButton().getName());
      // isPro is checked once, when the panel is first built. The PLL TIE button is added only
      // then, and initialize registers its key and listener under the same check.
      if (JIT3App.getApplication().isPro() == true) {
        getClockMeasPanel().add(getClockPLLTIEButton(), getClockPLLTIEButton().getName());
      }
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClockMeasPanel;
}
/**
 * Return the ClockOutButton property value.
 */
private TekPushButton getClockOutButton()
{
  // Clk-Data tab, third row. initialize maps this button's name to the key TCO.
  if (ivjClockOutButton == null) {
    try {
      ivjClockOutButton = new TekPushButton();
      ivjClockOutButton.setName("ClockOutButton");
      ivjClockOutButton.setText("Clock-Out");
      ivjClockOutButton.setBounds(11, 91, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClockOutButton;
}
/**
 * Return the ClockDataTIEButton property value.
 */
private TekPushButton getClockDataTIEButton()
{
  // Clk-Data tab, fourth row. initialize maps this button's name to the key CDJ. It is a
  // two-source measurement in the same tab as Setup and Hold.
  if (ivjClockDataTIEButton == null) {
    try {
      ivjClockDataTIEButton = new TekPushButton();
      ivjClockDataTIEButton.setName("ClockDataTIEButton");
      ivjClockDataTIEButton.setText("Clock-Data");
      ivjClockDataTIEButton.setBounds(11, 126, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClockDataTIEButton;
}

private JPanel getClockTab()
{
  // Each tab is a null-layout panel holding one labelled button grid. The 235x165 grid fits inside
  // the 240x191 tab pane, which leaves room for the tab strip.
  if (ivjClockTab == null) {
    try {
      ivjClockTab = new JPanel();
      ivjClockTab.setName("ClockTab");
      ivjClockTab.setLayout(null);
      getClockTab().add(getClockMeasPanel(), getClockMeasPanel().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClockTab;
}
/**
 * Return the CycleCyclePeriodButton property value.
 */
private TekPushButton getCycleCyclePeriodButton()
{
  // Clock tab, second column, first row, mapped to the key CCP. The two-argument setText after
  // setBounds supplies the final label from two parts, replacing the single string set just
  // before.
  if (ivjCycleCyclePeriodButton == null) {
    try {
      ivjCycleCyclePeriodButton = new TekPushButton();
      ivjCycleCyclePeriodButton.setName("CycleCyclePeriodButton");
      ivjCycleCyclePeriodButton.setText("Cycle-Cycle");
      ivjCycleCyclePeriodButton.setBounds(84, 21, 65, 30);
      ivjCycleCyclePeriodButton.setText("Cycle -", "Cycle");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjCycleCyclePeriodButton;
}
/**
 * Return the DataFrequencyButton property value.
 */
private TekPushButton getDataFrequencyButton()
{
  // Data tab, second row, mapped to the key DF. The Data tab's one-source measurements take their
  // source from the Source2 combo; see selectMeasurement.
  if (ivjDataFrequencyButton == null) {
    try {
      ivjDataFrequencyButton = new TekPushButton();
      ivjDataFrequencyButton.setName("DataFrequencyButton");
      ivjDataFrequencyButton.setText("Frequency");
      ivjDataFrequencyButton.setBounds(11, 56, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataFrequencyButton;
}

private TekLabelledPanel getDataMeasPanel()
{
  // The Data grid is a single column at x=11. PLL TIE takes the fourth row (y=126) only in the Pro
  // application; otherwise that row is left empty.
  if (ivjDataMeasPanel == null) {
    try {
      ivjDataMeasPanel = new TekLabelledPanel();
      ivjDataMeasPanel.setName("DataMeasPanel");
      ivjDataMeasPanel.setLayout(null);
      ivjDataMeasPanel.setBounds(0, 0, 235, 165);
      ivjDataMeasPanel.setTitle("Add Measurement");
      getDataMeasPanel().add(getDataPeriodButton(), getDataPeriodButton().getName());
      getDataMeasPanel().add(getDataFrequencyButton(), getDataFrequencyButton().getName());
      getDataMeasPanel().add(getDataTIEButton(), getDataTIEButton().getName());
      if (JIT3App.getApplication().isPro() == true) {
        getDataMeasPanel().add(getDataPLLTIEButton(), getDataPLLTIEButton().getName());
      }
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataMeasPanel;
}
/**
 * Return the DataPeriodButton property value.
 */
private TekPushButton getDataPeriodButton()
{
  // Data tab, first row, mapped to the key DP.
  if (ivjDataPeriodButton == null) {
    try {
      ivjDataPeriodButton = new TekPushButton();
      ivjDataPeriodButton.setName("DataPeriodButton");
      ivjDataPeriodButton.setText("Period");
      ivjDataPeriodButton.setBounds(11, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataPeriodButton;
}
/**
 * Return the DataPLLTIEButton property value.
 */
private TekPushButton getDataPLLTIEButton()
{
  // Fourth row of the Data tab, mapped to the key DPLL. initialize adds this mapping only for Pro,
  // so without Pro the button is never placed or listened to.
  if (ivjDataPLLTIEButton == null) {
    try {
      ivjDataPLLTIEButton = new TekPushButton();
      ivjDataPLLTIEButton.setName("DataPLLTIEButton");
      ivjDataPLLTIEButton.setText("PLL TIE");
      ivjDataPLLTIEButton.setBounds(11, 126, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataPLLTIEButton;
}

/**
 * Holds the Data grid. Its tab index 1 is the one selectMeasurement checks to decide which source
 * a one-source measurement uses.
 */
private JPanel getDataTab()
{
  if (ivjDataTab == null) {
    try {
      ivjDataTab = new JPanel();
      ivjDataTab.setName("DataTab");
      ivjDataTab.setLayout(null);
      getDataTab().add(getDataMeasPanel(), getDataMeasPanel().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataTab;
}
/**
 * Return the DataTIEButton property value.
 */
private TekPushButton getDataTIEButton()
{
  // Data tab, third row, mapped to the key DTIE.
  if (ivjDataTIEButton == null) {
    try {
      ivjDataTIEButton = new TekPushButton();
      ivjDataTIEButton.setName("DataTIEButton");
      ivjDataTIEButton.setText("TIE");
      ivjDataTIEButton.setBounds(11, 91, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjDataTIEButton;
}
/**
 * Return the FallButton property value.
 */
private TekPushButton getFallButton()
{
  // General tab, second column, first row, mapped to the key FALL.
  if (ivjFallButton == null) {
    try {
      ivjFallButton = new TekPushButton();
      ivjFallButton.setName("FallButton");
      ivjFallButton.setText("Fall Time");
      ivjFallButton.setBounds(84, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFallButton;
}
/**
 * Return the FrequencyButton property value.
 */
private TekPushButton getFrequencyButton()
{
  // Clock tab, first column, second row, mapped to the key CF.
  if (ivjFrequencyButton == null) {
    try {
      ivjFrequencyButton = new TekPushButton();
      ivjFrequencyButton.setName("FrequencyButton");
      ivjFrequencyButton.setText("Frequency");
      ivjFrequencyButton.setBounds(11, 56, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFrequencyButton;
}

private TekLabelledPanel getGeneralMeasPanel()
{
  // General grid: Rise/Fall, Positive/Negative Width and High/Low Time fill rows 1 to 3 of columns
  // x=11 and x=84. Skew sits at (11,126). In the Pro application Crossover Voltage sits beside it
  // at (84,126).
  if (ivjGeneralMeasPanel == null) {
    try {
      ivjGeneralMeasPanel = new TekLabelledPanel();
      ivjGeneralMeasPanel.setName("GeneralMeasPanel");
      ivjGeneralMeasPanel.setLayout(null);
      ivjGeneralMeasPanel.setBounds(0, 0, 235, 165);
      ivjGeneralMeasPanel.setTitle("Add Measurement");
      getGeneralMeasPanel().add(getRiseButton(), getRiseButton().getName());
      getGeneralMeasPanel().add(getFallButton(), getFallButton().getName());
      getGeneralMeasPanel().add(getPositiveWidthButton(), getPositiveWidthButton().getName());
      getGeneralMeasPanel().add(getNegativeWidthButton(), getNegativeWidthButton().getName());
      getGeneralMeasPanel().add(getHighTimeButton(), getHighTimeButton().getName());
      getGeneralMeasPanel().add(getLowTimeButton(), getLowTimeButton().getName());
      if (JIT3App.getApplication().isPro() == true) {
        getGeneralMeasPanel().add(getCrossoverVoltageButton(), getCrossoverVoltageButton().getName());
      }
      getGeneralMeasPanel().add(getSkewButton(), getSkewButton().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjGeneralMeasPanel;
}
/**
 * Return the HighTimeButton property value.
 */
private TekPushButton getHighTimeButton()
{
  // General tab, first column, third row, mapped to the key HIGH.
  if (ivjHighTimeButton == null) {
    try {
      ivjHighTimeButton = new TekPushButton();
      ivjHighTimeButton.setName("HighTimeButton");
      ivjHighTimeButton.setText("High");
      ivjHighTimeButton.setBounds(11, 91, 65, 30);
      ivjHighTimeButton.setText("High", "Time");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjHighTimeButton;
}
/**
 * Return the HoldButton property value.
 */
private TekPushButton getHoldButton()
{
  // Clk-Data tab, second row, mapped to the key HOLD.
  if (ivjHoldButton == null) {
    try {
      ivjHoldButton = new TekPushButton();
      ivjHoldButton.setName("HoldButton");
      ivjHoldButton.setText("Hold");
      ivjHoldButton.setBounds(11, 56, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjHoldButton;
}
/**
 * Return the LowTimeButton property value.
 */
private TekPushButton getLowTimeButton()
{
  // General tab, second column, third row, mapped to the key LOW.
  if (ivjLowTimeButton == null) {
    try {
      ivjLowTimeButton = new TekPushButton();
      ivjLowTimeButton.setName("LowTimeButton");
      ivjLowTimeButton.setText("Low");
      ivjLowTimeButton.setBounds(84, 91, 65, 30);
      ivjLowTimeButton.setText("Low", "Time");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjLowTimeButton;
}
/**
 * Return the MeasScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getMeasScrollPane()
{
  // Both scroll bars are turned off, so the viewport shows only as many rows as fit. At the VGA
  // row height of 23, six rows take 138 of the 159 pixels; the remaining space is left for the
  // column header.
  if (ivjMeasScrollPane == null) {
    try {
      ivjMeasScrollPane = new JScrollPane();
      ivjMeasScrollPane.setName("MeasScrollPane");
      ivjMeasScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      ivjMeasScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      ivjMeasScrollPane.setBounds(34, 1, 164, 159);
      // ivjMeasScrollPane is assigned before this call. getMeasTable calls getMeasScrollPane back,
      // and that call therefore returns this same pane instead of building a second one.
      getMeasScrollPane().setViewportView(getMeasTable());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMeasScrollPane;
}
/**
 * Return the MeasTable property value.
 * @return javax.swing.JTable
 */
private JTable getMeasTable()
{
  // Builds the active measurement table over the shared ActiveMeasTableModel. It shows only two
  // view columns, with fixed widths and row heights chosen for an XVGA or a VGA display, and it
  // allows one selected row at a time.
  if (ivjMeasTable == null) {
    try {
      ivjMeasTable = new JTable();
      ivjMeasTable.setName("MeasTable");
      // The header is put into the scroll pane's column header area explicitly, so that it stays
      // above the viewport the table is placed into.
      getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
      getMeasScrollPane().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
      // Automatic resizing is turned off so the fixed column widths set below are kept instead of
      // being stretched to the table width.
      ivjMeasTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
      if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
        // The XVGA sizes are larger than the VGA ones: 262x206 with 29-pixel rows, against 164x159
        // with 23-pixel rows. mapToXGA also scales the surrounding scroll pane to match.
        ivjMeasTable.setPreferredSize(new Dimension(262, 206));
        ivjMeasTable.setBounds(0, 0, 262, 206);
        ivjMeasTable.setModel(getTableModel());
        ivjMeasTable.setRowHeight(29);
        ivjMeasTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
        // Column 3 data is not required to be displayed in the table.
        ivjMeasTable.removeColumn(tableColumn);
        // After column 2 leaves the view, view indices 0 and 1 still name the first two model
        // columns. removeColumn changes only the column model, so the model data in column 2 stays
        // available to clearMeasurement and to other readers of the model.
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
        // The min and max widths are equal, which fixes each width: 160 + 94 = 254 pixels of the
        // 262-pixel XVGA table width.
        tableColumn.setMaxWidth(160);
        tableColumn.setMinWidth(160);
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
        tableColumn.setMaxWidth(94);
        tableColumn.setMinWidth(94);
      } else {        // VGA display
        ivjMeasTable.setPreferredSize(new Dimension(164, 159));
        ivjMeasTable.setBounds(0, 0, 164, 159);
        ivjMeasTable.setModel(getTableModel());
        ivjMeasTable.setRowHeight(23);
        ivjMeasTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
        // Column 3 data is not required to be displayed in the table.
        ivjMeasTable.removeColumn(tableColumn);
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
        // For VGA the fixed widths are 100 + 59 = 159 pixels of the 164-pixel table width.
        tableColumn.setMaxWidth(100);
        tableColumn.setMinWidth(100);
        tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
        tableColumn.setMaxWidth(59);
        tableColumn.setMinWidth(59);
      }
      JTableHeader tableHeader = ivjMeasTable.getTableHeader();
      // Reordering and resizing are both turned off: a dragged column would break the fixed view
      // order assumed above, and a resized one would undo the fixed widths.
      tableHeader.setReorderingAllowed(false);
      tableHeader.setResizingAllowed(false);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMeasTable;
}
/**
 * Return the MeasTabPane property value.
 * @return javax.swing.JTabbedPane
 */
private JTabbedPane getMeasTabPane()
{
  // Tabs are inserted at fixed indices 0 to 3. If the order changes, the src1Array and src2Array
  // slots and the cases in selectMeasTab have to change with it.
  if (ivjMeasTabPane == null) {
    try {
      ivjMeasTabPane = new JTabbedPane();
      ivjMeasTabPane.setName("MeasTabPane");
      ivjMeasTabPane.setAutoscrolls(false);
      ivjMeasTabPane.setBounds(109, 0, 240, 191);
      ivjMeasTabPane.insertTab("Clock", null, getClockTab(), null, 0);
      ivjMeasTabPane.insertTab("Data", null, getDataTab(), null, 1);
      ivjMeasTabPane.insertTab("Clk-Data", null, getClkDataTab(), null, 2);
      ivjMeasTabPane.insertTab("General", null, getGeneralTab(), null, 3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMeasTabPane;
}
/**
 * Return the NCycleButton property value.
 */
private TekPushButton getNCycleButton()
{
  // Clock tab, third column, first row, mapped to the key NCP. Its getMeasParam text includes the
  // cycle span, start cycle and edge increment.
  if (ivjNCycleButton == null) {
    try {
      ivjNCycleButton = new TekPushButton();
      ivjNCycleButton.setName("NCycleButton");
      ivjNCycleButton.setText("N-Cycle");
      ivjNCycleButton.setBounds(157, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNCycleButton;
}
/**
 * Return the NegativeCyCyDutyButton property value.
 */
private TekPushButton getNegativeCyCyDutyButton()
{
  // Clock tab, third column, second row, mapped to the key NCCD. The later two-part setText
  // supplies the shown label.
  if (ivjNegativeCyCyDutyButton == null) {
    try {
      ivjNegativeCyCyDutyButton = new TekPushButton();
      ivjNegativeCyCyDutyButton.setName("NegativeCyCyDutyButton");
      ivjNegativeCyCyDutyButton.setText("Negatice Cy-Cy Duty");
      ivjNegativeCyCyDutyButton.setBounds(157, 56, 65, 30);
      ivjNegativeCyCyDutyButton.setText("Negative", "Cy-Cy Duty");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNegativeCyCyDutyButton;
}
/**
 * Return the NegativeDutyButton property value.
 */
private TekPushButton getNegativeDutyButton()
{
  // Clock tab, third column, third row, mapped to the key NDC.
  if (ivjNegativeDutyButton == null) {
    try {
      ivjNegativeDutyButton = new TekPushButton();
      ivjNegativeDutyButton.setName("NegativeDutyButton");
      ivjNegativeDutyButton.setText("Negative Duty Cycle");
      ivjNegativeDutyButton.setBounds(157, 91, 65, 30);
      ivjNegativeDutyButton.setText("Negative", "Duty Cycle");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNegativeDutyButton;
}
/**
 * Return the NegativeWidthButton property value.
 */
private TekPushButton getNegativeWidthButton()
{
  // General tab, second column, second row, mapped to the key NW.
  if (ivjNegativeWidthButton == null) {
    try {
      ivjNegativeWidthButton = new TekPushButton();
      ivjNegativeWidthButton.setName("NegativeWidthButton");
      ivjNegativeWidthButton.setText("Negative Width");
      ivjNegativeWidthButton.setBounds(84, 56, 65, 30);
      ivjNegativeWidthButton.setText("Negative", "Width");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNegativeWidthButton;
}
/**
 * Return the PeriodButton property value.
 */
private TekPushButton getPeriodButton()
{
  // Clock tab, first row, mapped to the key CP. In getMeasParam its branch follows the CPLL test,
  // because CPLL also starts with CP.
  if (ivjPeriodButton == null) {
    try {
      ivjPeriodButton = new TekPushButton();
      ivjPeriodButton.setName("PeriodButton");
      ivjPeriodButton.setText("Period");
      ivjPeriodButton.setBounds(11, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPeriodButton;
}
/**
 * Return the PositiveCyCyDutyButton property value.
 */
private TekPushButton getPositiveCyCyDutyButton()
{
  // Clock tab, second column, second row, mapped to the key PCCD.
  if (ivjPositiveCyCyDutyButton == null) {
    try {
      ivjPositiveCyCyDutyButton = new TekPushButton();
      ivjPositiveCyCyDutyButton.setName("PositiveCyCyDutyButton");
      ivjPositiveCyCyDutyButton.setText("Positive Cy-Cy Duty");
      ivjPositiveCyCyDutyButton.setBounds(84, 56, 65, 30);
      ivjPositiveCyCyDutyButton.setText("Positive", "Cy-Cy Duty");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPositiveCyCyDutyButton;
}
/**
 * Return the PositiveDutyButton property value.
 */
private TekPushButton getPositiveDutyButton()
{
  // Clock tab, second column, third row, mapped to the key PDC.
  if (ivjPositiveDutyButton == null) {
    try {
      ivjPositiveDutyButton = new TekPushButton();
      ivjPositiveDutyButton.setName("PositiveDutyButton");
      ivjPositiveDutyButton.setText("Positive Duty Cycle");
      ivjPositiveDutyButton.setBounds(84, 91, 65, 30);
      ivjPositiveDutyButton.setText("Positive", "Duty Cycle");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPositiveDutyButton;
}
/**
 * Return the PositiveWidthButton property value.
 */
private TekPushButton getPositiveWidthButton()
{
  // General tab, first column, second row, mapped to the key PW.
  if (ivjPositiveWidthButton == null) {
    try {
      ivjPositiveWidthButton = new TekPushButton();
      ivjPositiveWidthButton.setName("PositiveWidthButton");
      ivjPositiveWidthButton.setText("Positive Width");
      ivjPositiveWidthButton.setBounds(11, 56, 65, 30);
      ivjPositiveWidthButton.setText("Positive", "Width");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjPositiveWidthButton;
}
/**
 * Return the RiseButton property value.
 */
private TekPushButton getRiseButton()
{
  // General tab, first column, first row, mapped to the key RISE.
  if (ivjRiseButton == null) {
    try {
      ivjRiseButton = new TekPushButton();
      ivjRiseButton.setName("RiseButton");
      ivjRiseButton.setText("Rise Time");
      ivjRiseButton.setBounds(11, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjRiseButton;
}
/**
 * Return the SetupButton property value.
 */
private TekPushButton getSetupButton()
{
  // Clk-Data tab, first row, mapped to the key SU. Setup, Hold and TCO all add the same setup
  // config panel as a listener in addConfigListener.
  if (ivjSetupButton == null) {
    try {
      ivjSetupButton = new TekPushButton();
      ivjSetupButton.setName("SetupButton");
      ivjSetupButton.setText("Setup");
      ivjSetupButton.setBounds(11, 21, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSetupButton;
}
/**
 * Return the SkewButton property value.
 */
private TekPushButton getSkewButton()
{
  // General tab, fourth row, mapped to the key SKEW. It is a two-source measurement, and the
  // General tab labels its sources Main and Skew/Cross.
  if (ivjSkewButton == null) {
    try {
      ivjSkewButton = new TekPushButton();
      ivjSkewButton.setName("SkewButton");
      ivjSkewButton.setText("Skew");
      ivjSkewButton.setBounds(11, 126, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSkewButton;
}

  /**
   * Gets the shared ActiveMeasTableModel once and caches it in the static field. If the factory
   * throws, the error is dropped, the field stays null and the next call tries again.
   */
  private ActiveMeasTableModel getTableModel()
  {
    if (mTableModel == null) {
      try {
         mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
      } catch (java.lang.Throwable ivjExc) {
      }
    }
    return mTableModel;
  }

/**
 * Return the TimeIntervalErrorButton property value.
 */
private TekPushButton getTimeIntervalErrorButton()
{
  // Clock tab, first column, third row, mapped to the key TIE. In getMeasParam its branch cannot
  // be taken by DTIE, because DTIE does not start with TIE.
  if (ivjTimeIntervalErrorButton == null) {
    try {
      ivjTimeIntervalErrorButton = new TekPushButton();
      ivjTimeIntervalErrorButton.setName("TimeIntervalErrorButton");
      ivjTimeIntervalErrorButton.setText("TIE");
      ivjTimeIntervalErrorButton.setBounds(11, 91, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjTimeIntervalErrorButton;
}
/* Add to the hashtable the various keys for the measurements associated with the buttons. */
private void initialize()
{
  // Every key is stored under the component name set in its button getter, so each button name
  // must stay unique. MeasActionListener finds the measurement key only through this name.
  try {
    mapButtonToKey.put(getClockOutButton().getName(), "TCO");
    mapButtonToKey.put(getClockDataTIEButton().getName(), "CDJ");
    mapButtonToKey.put(getCycleCyclePeriodButton().getName(), "CCP");
    mapButtonToKey.put(getDataFrequencyButton().getName(), "DF");
    mapButtonToKey.put(getDataPeriodButton().getName(), "DP");
    mapButtonToKey.put(getDataTIEButton().getName(), "DTIE");
    mapButtonToKey.put(getFallButton().getName(), "FALL");
    mapButtonToKey.put(getFrequencyButton().getName(), "CF");
    mapButtonToKey.put(getHighTimeButton().getName(), "HIGH");
    mapButtonToKey.put(getHoldButton().getName(), "HOLD");
    mapButtonToKey.put(getLowTimeButton().getName(), "LOW");
    mapButtonToKey.put(getNCycleButton().getName(), "NCP");
    mapButtonToKey.put(getNegativeCyCyDutyButton().getName(), "NCCD");
    mapButtonToKey.put(getNegativeDutyButton().getName(), "NDC");
    mapButtonToKey.put(getNegativeWidthButton().getName(), "NW");
    mapButtonToKey.put(getPeriodButton().getName(), "CP");
    mapButtonToKey.put(getPositiveCyCyDutyButton().getName(), "PCCD");
    mapButtonToKey.put(getPositiveDutyButton().getName(), "PDC");
    mapButtonToKey.put(getPositiveWidthButton().getName(), "PW");
    mapButtonToKey.put(getRiseButton().getName(), "RISE");
    mapButtonToKey.put(getSetupButton().getName(), "SU");
    mapButtonToKey.put(getSkewButton().getName(), "SKEW");
    mapButtonToKey.put(getTimeIntervalErrorButton().getName(), "TIE");
    // add the pro buttons here.
    if (JIT3App.getApplication().isPro() == true) {
      // These three buttons exist only in Pro panels, so their keys are added under the same isPro
      // check used when the panels were built.
      mapButtonToKey.put(getCrossoverVoltageButton().getName(), "CRVT");
      mapButtonToKey.put(getClockPLLTIEButton().getName(), "CPLL");
      mapButtonToKey.put(getDataPLLTIEButton().getName(), "DPLL");
    }

    // These registrations make the measurement and math definition selectors deliver their
    // property events to propertyChange, which is where measurement rows are added and removed.
    JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
    JIT3App.getApplication().getMathDefinitionsSelector().addPropertyChangeListener(this);

    // The panel is laid out at VGA size, 563x192, with absolute bounds. On an XVGA display
    // mapToXGA scales everything at the end of initialize.
    setName("SelectMeasPanel");
    setLayout(null);
    setSize(563, 192);
    add(getClearButton(), getClearButton().getName());
    add(getClearAllButton(), getClearAllButton().getName());
    add(getMeasTabPane(), getMeasTabPane().getName());
    add(getSelectSourcePanel(), getSelectSourcePanel().getName());
    add(getActiveMeasPanel(), getActiveMeasPanel().getName());
    add(getMathDefPanel(), getMathDefPanel().getName());
    add(getVertLine1(), getVertLine1().getName());
    add(getHorzLine1(), getHorzLine1().getName());
    add(getHorzLine2(), getHorzLine2().getName());
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  try {
    // One listener serves all six select buttons. selectRowFromTable tells them apart by the digit
    // at the end of each button's name.
    TableActionListener tableListener = new TableActionListener();
    getSelectButton1().addActionListener(tableListener);
    getSelectButton2().addActionListener(tableListener);
    getSelectButton3().addActionListener(tableListener);
    getSelectButton4().addActionListener(tableListener);
    getSelectButton5().addActionListener(tableListener);
    getSelectButton6().addActionListener(tableListener);
    TabPaneChangeListener tabListener = new TabPaneChangeListener();
    getMeasTabPane().addChangeListener(tabListener);
    // The source combos report through action events, which set the source1 and source2 fields,
    // and through item events (registered in their getters), which store the per-tab indices.
    Source1ActionListener source1Listener = new Source1ActionListener();
    getSource1().getComboBox().addActionListener(source1Listener);
    Source2ActionListener source2Listener = new Source2ActionListener();
    getSource2().getComboBox().addActionListener(source2Listener);
    getMath().getComboBox().addActionListener(mathListener);
    getMathDef().getComboBox().addActionListener(mathDefListener);
    // Clear and Clear All share one listener. clearMeasurement tells them apart by comparing the
    // event source with each button.
    ClearActionListener buttonListener = new ClearActionListener();
    getClearButton().addActionListener(buttonListener);
    getClearAllButton().addActionListener(buttonListener);
    // All measurement buttons share a single listener. The key each one adds comes from
    // mapButtonToKey and the button's name, not from the listener.
    MeasActionListener addMeasListener = new MeasActionListener();
    getRiseButton().addActionListener(addMeasListener);
    getFallButton().addActionListener(addMeasListener);
    getPositiveWidthButton().addActionListener(addMeasListener);
    getNegativeWidthButton().addActionListener(addMeasListener);
    getHighTimeButton().addActionListener(addMeasListener);
    getLowTimeButton().addActionListener(addMeasListener);
    getFrequencyButton().addActionListener(addMeasListener);
    getPeriodButton().addActionListener(addMeasListener);
    getCycleCyclePeriodButton().addActionListener(addMeasListener);
    getNCycleButton().addActionListener(addMeasListener);
    getPositiveCyCyDutyButton().addActionListener(addMeasListener);
    getNegativeCyCyDutyButton().addActionListener(addMeasListener);
    getPositiveDutyButton().addActionListener(addMeasListener);
    getNegativeDutyButton().addActionListener(addMeasListener);
    getTimeIntervalErrorButton().addActionListener(addMeasListener);
    getDataFrequencyButton().addActionListener(addMeasListener);
    getDataPeriodButton().addActionListener(addMeasListener);
    getDataTIEButton().addActionListener(addMeasListener);
    getSetupButton().addActionListener(addMeasListener);
    getHoldButton().addActionListener(addMeasListener);
    getClockOutButton().addActionListener(addMeasListener);
    getClockDataTIEButton().addActionListener(addMeasListener);
    getSkewButton().addActionListener(addMeasListener);
    if (JIT3App.getApplication().isPro() == true) {
      getCrossoverVoltageButton().addActionListener(addMeasListener);
      getClockPLLTIEButton().addActionListener(addMeasListener);
      getDataPLLTIEButton().addActionListener(addMeasListener);
    }

    // The defaults are set after the action listeners are attached, so that selectSource1 and
    // selectSource2 fill the source1 and source2 fields from these first selections. The item
    // events also store indices 0 and 1 in slot 0, the Clock tab's slot.
    getSource1().getComboBox().setSelectedIndex(0);
    getSource2().getComboBox().setSelectedIndex(1);
    // The pane already shows the Clock tab after the first insertTab, so selectMeasTab may not run
    // here. The Clock tab's enable states for the combos are therefore applied directly below.
    setCurrentTab(0);
    getSource1().getComboBox().setEnabled(true);
    getSource2().getComboBox().setEnabled(false);
    // No measurement exists yet. The addMeasurement branch of processPropertyEvent enables buttons
    // 1 to n as the count n grows.
    getSelectButton1().setEnabled(false);
    getSelectButton2().setEnabled(false);
    getSelectButton3().setEnabled(false);
    getSelectButton4().setEnabled(false);
    getSelectButton5().setEnabled(false);
    getSelectButton6().setEnabled(false);
    selectedRow = -1;
    // The table reacts to key releases and mouse presses by sending select or deselect requests
    // through the notifier, rather than changing selectedRow itself.
    KeyListListener tableKeyListener = new KeyListListener();
    getMeasTable().addKeyListener(tableKeyListener);
    MouseListListener tableMouseListener = new MouseListListener();
    getMeasTable().addMouseListener(tableMouseListener);
    // The select buttons join the exclusive group only once they all exist.
    addToGroup();
    // The panel listens only to these two notifier properties. Its own buttons and table also send
    // their requests through notifySelectMeasTableRow and notifyDeSelectMeasTableRow, so every
    // selection change returns here and reaches selectRow or deselectRow.
    JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener( "syncSelectMeasTableRow", this );
    JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener( "syncDeSelectMeasTableRow", this );
    // Scaling runs last, after every component has been built and placed at its VGA bounds.
    if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
      mapToXGA();
    }
  } catch(Exception exc) {
      System.out.println("Exception here");
  }
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
  // Shows the panel by itself in a 700x250 frame with the Phoenix look and feel. Closing the
  // window exits the JVM.
  try {
    UIManager.getLookAndFeel();
    UIManager.setLookAndFeel(new PhoenixLookAndFeel());
    JFrame frame = new JFrame();
    SelectMeasPanel aSelectMeasPanel;
    aSelectMeasPanel = new SelectMeasPanel();
    frame.setContentPane(aSelectMeasPanel);
    frame.setSize(700, 250);
    frame.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        System.exit(0);
      }
    });
    frame.setVisible(true);
  } catch (Throwable t) {
    System.err.println("Exception occurred in main() of javax.swing.JPanel");
    t.printStackTrace(System.out);
  }
}

  /**
   * Forwards both Clear and Clear All clicks to clearMeasurement.
   */
  private class ClearActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      clearMeasurement(evt);
    }
  }

  /**
   * Acts only on key release. JTable moves its selection on key press, so by release time
   * getSelectedRow already reports the row the arrow key moved to.
   */
  private class KeyListListener
    implements KeyListener
  {
    public void keyPressed(KeyEvent evt)  {
    }
    public void keyReleased(KeyEvent evt) {
      selectTableRow1(evt);
    }
    public void keyTyped(KeyEvent evt) {
    }

  }

  /**
   * Forwards Math combo actions to selectMath. processPropertyEvent detaches this listener while
   * it sets the combo from code.
   */
  private class MathActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      selectMath(evt);
    }
  }

  /**
   * Forwards MathDef combo actions to selectMathDef, which writes the pair back to the math
   * definition selector.
   */
  private class MathDefActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      selectMathDef(evt);
    }
  }

  /**
   * Forwards every measurement button click to selectMeasurement.
   */
  private class MeasActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      selectMeasurement(evt);
    }
  }

  /**
   * Only mousePressed does anything, and only for presses on the measurement table; clicks and
   * releases are ignored.
   */
  private class MouseListListener
    implements MouseListener
  {
    public void mouseClicked(MouseEvent evt) {
    }
    public void mouseEntered(MouseEvent evt) {
    }
    public void mouseExited(MouseEvent evt) {
    }
    public void mousePressed(MouseEvent evt)
    {
      if (evt.getSource()== getMeasTable()) {
         selectTableRow(evt);
      }
    }
    public void mouseReleased(MouseEvent evt) {
    }

  }

  /**
   * Each combo has its own listener so that selectSource1 and selectSource2 update only their own
   * field.
   */
  private class Source1ActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      selectSource1(evt);
    }
  }

  private class Source2ActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
      selectSource2(evt);
    }
  }

  /**
   * Forwards select button presses to selectRowFromTable.
   */
  private class TableActionListener
    implements ActionListener
  {
    public void actionPerformed(ActionEvent evt)
    {
        selectRowFromTable(evt);
    }
  }

  /**
   * Runs selectMeasTab on every tab switch, to restore that tab's source indices and set the combo
   * labels and enable states.
   */
  private class TabPaneChangeListener
    implements ChangeListener
  {
    public void stateChanged(ChangeEvent evt)
    {
        selectMeasTab(evt);
    }
  }

  /**
   * Grouping makes the six toggle buttons exclusive, so selecting one clears the others.
   * removeFromGroup has to be called first whenever a selected button must be turned off.
   */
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
   * Both buttons reset the sequencer first, even when nothing is selected. The table rows
   * themselves are not removed here: the deleteMeasurement and clearAllMeas branches of
   * processPropertyEvent remove them.
   */
  private void clearMeasurement(ActionEvent evt)
  {
    // These locals named source1 and source2 shadow the fields, so clearing a row never changes
    // the combo-driven sources used for adding measurements.
    String  measString = null,
            source1 = null,
            source2 = null,
            sourceString = null,
            measOnly = null;

    if ((TekPushButton)evt.getSource() == getClearButton()) {
      JIT3App.getApplication().getSequencer().resetMeasurement();
      // With no row highlighted (selectedRow is -1), Clear only resets the sequencer.
      if (selectedRow == -1) {
        return;
      } else {
        // delete the selected measurement from the list.
        measOnly = KeyConverter.getIDForMeasString(
                                  (String)getTableModel().getValueAt(selectedRow,0));
        // The sources cell holds one name or two joined by a comma. For example "A,B" gives
        // source1 "A" and source2 "B"; a single "A" leaves source2 null, which is how one-source
        // measurements are named.
        sourceString = (String)getTableModel().getValueAt(selectedRow,1);
        StringTokenizer st = new StringTokenizer(sourceString,",",false);
        if (st.countTokens() == 2) {
          source1 = st.nextToken();
          source2 = st.nextToken();
        } else {
          source1 = st.nextToken();
        }
        // Only the key and sources are passed. The deleteMeasurement branch then removes the row
        // at selectedRow from all four models, so selectedRow must still point at this row when
        // that event arrives.
        JIT3App.getApplication().getMeasurement().deSelectMeasurementNamed(measOnly,
                                                                   source1,
                                                                   source2);
      }
    } else if ((TekPushButton)evt.getSource() == getClearAllButton()) {
      JIT3App.getApplication().getSequencer().resetMeasurement();
      // The matching clearAllMeas branch of processPropertyEvent empties the four models and
      // resets the select buttons.
      JIT3App.getApplication().getMeasurement().clearAllSelectedMeasurements();
    }
  }
/**
 * Return the ClearAllButton property value.
 */
private TekPushButton getClearAllButton()
{
  // Clear All is 54x25 at x=485, on the same y=166 line as Clear.
  if (ivjClearAllButton == null) {
    try {
      ivjClearAllButton = new TekPushButton();
      ivjClearAllButton.setName("ClearAllButton");
      ivjClearAllButton.setText("Clear All");
      ivjClearAllButton.setBounds(485, 166, 54, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClearAllButton;
}

/**
 * Holds the Clk-Data grid. Its tab index 2 enables both source combos in selectMeasTab.
 */
private JPanel getClkDataTab()
{
  if (ivjClkDataTab == null) {
    try {
      ivjClkDataTab = new JPanel();
      ivjClkDataTab.setName("ClkDataTab");
      ivjClkDataTab.setLayout(null);
      getClkDataTab().add(getClkDataMeasPanel(), getClkDataMeasPanel().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClkDataTab;
}
/**
 * Return the ClockPLLTIEButton property value.
 */
private TekPushButton getClockPLLTIEButton()
{
  // Clock tab, fourth row, mapped to the key CPLL in Pro only. addConfigListener ties its RjDj
  // interface to five result and config panels.
  if (ivjClockPLLTIEButton == null) {
    try {
      ivjClockPLLTIEButton = new TekPushButton();
      ivjClockPLLTIEButton.setName("ClockPLLTIEButton");
      ivjClockPLLTIEButton.setText("PLL TIE");
      ivjClockPLLTIEButton.setBounds(11, 126, 65, 30);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjClockPLLTIEButton;
}
/**
 * Return the CrossoverVoltageButton property value.
 */
private TekPushButton getCrossoverVoltageButton()
{
  // General tab, second column, fourth row, mapped to the key CRVT in Pro only. Its getMeasParam
  // text gives the ranges in volts, not seconds.
  if (ivjCrossoverVoltageButton == null) {
    try {
      ivjCrossoverVoltageButton = new TekPushButton();
      ivjCrossoverVoltageButton.setName("CrossoverVoltageButton");
      ivjCrossoverVoltageButton.setText("CrossOverVoltage");
      ivjCrossoverVoltageButton.setBounds(84, 126, 65, 30);
      ivjCrossoverVoltageButton.setText("Crossover", "Voltage");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjCrossoverVoltageButton;
}

  /**
   * Same lazy, error-swallowing pattern as getTableModel. This model receives the two-element
   * result row on each add.
   */
  private CurrentResultTableModel getCurrentTableModel()
  {
    if (mCurrentTableModel == null) {
      try {
        mCurrentTableModel = CurrentResultTableModel.getCurrentResultTableModel();
      } catch (java.lang.Throwable ivjExc) {
      }
    }
    return mCurrentTableModel;
  }
/**
 * Return the EqualSignLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getEqualSignLabel()
{
  // The "=" label sits at y=47, between the Math combo (y 21 to 46) and the MathDef combo (from
  // y=62), and reads as math = definition.
  if (ivjEqualSignLabel == null) {
    try {
      ivjEqualSignLabel = new JLabel();
      ivjEqualSignLabel.setName("EqualSignLabel");
      ivjEqualSignLabel.setText("=");
      ivjEqualSignLabel.setBounds(9, 47, 86, 14);
      ivjEqualSignLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjEqualSignLabel;
}

/**
 * Holds the General grid. Tab index 3 relabels the sources Main and Skew/Cross.
 */
private JPanel getGeneralTab()
{
  if (ivjGeneralTab == null) {
    try {
      ivjGeneralTab = new JPanel();
      ivjGeneralTab.setName("GeneralTab");
      ivjGeneralTab.setLayout(null);
      getGeneralTab().add(getGeneralMeasPanel(), getGeneralMeasPanel().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjGeneralTab;
}
/**
 * Return the HorzLine1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getHorzLine1()
{
  // A 1-pixel-high line from x=371 to 400, ending just left of Clear at x=403. VertLine1 drops to
  // meet it at x=371.
  if (ivjHorzLine1 == null) {
    try {
      ivjHorzLine1 = new JPanel();
      ivjHorzLine1.setName("HorzLine1");
      ivjHorzLine1.setBorder(new javax.swing.border.EtchedBorder());
      ivjHorzLine1.setLayout(null);
      ivjHorzLine1.setBackground(java.awt.Color.white);
      ivjHorzLine1.setBounds(371, 178, 29, 1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjHorzLine1;
}
/**
 * Return the HorzLine2 property value.
 * @return javax.swing.JPanel
 */
private JPanel getHorzLine2()
{
  // A 1-pixel-high line from x=459 to 483, joining the right edge of Clear (403+54=457) to Clear
  // All at x=485.
  if (ivjHorzLine2 == null) {
    try {
      ivjHorzLine2 = new JPanel();
      ivjHorzLine2.setName("HorzLine2");
      ivjHorzLine2.setBorder(new javax.swing.border.EtchedBorder());
      ivjHorzLine2.setLayout(null);
      ivjHorzLine2.setBackground(java.awt.Color.white);
      ivjHorzLine2.setBounds(459, 178, 24, 1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjHorzLine2;
}

  /**
   * Same lazy, error-swallowing pattern as getTableModel. This model gets the seven-element log
   * row built on each add.
   */
  private LogTableModel getLogTableModel()
  {
    if (mLogTableModel == null) {
      try {
        mLogTableModel = LogTableModel.getLogTableModel();
      } catch (java.lang.Throwable ivjExc) {
      }
    }
    return mLogTableModel;
  }
/**
 * Return the Math property value.
 */
private MathSelectorComboBox getMath()
{
  // Lists the math channels. selectSource1 and selectSource2 select its index 0 to 3 when a source
  // named Math1 to Math4 is chosen.
  if (ivjMath == null) {
    try {
      ivjMath = new MathSelectorComboBox();
      ivjMath.setName("Math");
      ivjMath.setBounds(9, 21, 86, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMath;
}
/**
 * Return the MathDef property value.
 */
private MathDefSelectorComboBox getMathDef()
{
  // Shows the definition for the math channel chosen in the Math combo. Choosing an entry here
  // writes that pair to the math definition selector.
  if (ivjMathDef == null) {
    try {
      ivjMathDef = new MathDefSelectorComboBox();
      ivjMathDef.setName("MathDef");
      ivjMathDef.setBounds(9, 62, 86, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMathDef;
}
/**
 * Return the MathDefPanel property value.
 */
private TekLabelledPanel getMathDefPanel()
{
  // Placed at y=99, directly under the source panel (y 0 to 100), in the same 104-pixel-wide left
  // column.
  if (ivjMathDefPanel == null) {
    try {
      ivjMathDefPanel = new TekLabelledPanel();
      ivjMathDefPanel.setName("MathDefPanel");
      ivjMathDefPanel.setLayout(null);
      ivjMathDefPanel.setBounds(2, 99, 104, 95);
      ivjMathDefPanel.setTitle("Math Defs");
      getMathDefPanel().add(getMath(), getMath().getName());
      getMathDefPanel().add(getMathDef(), getMathDef().getName());
      getMathDefPanel().add(getEqualSignLabel(), getEqualSignLabel().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjMathDefPanel;
}

  /**
   * Builds the parameter text stored in the hidden column 2 of the active table. It chooses a
   * branch by the prefix of the algorithm's name and casts the algorithm to the matching
   * measurement class. Prefix order matters: CPLL and DPLL are tested before CP and DP, which they
   * also start with. A name matching no tested prefix, such as CDJ, returns null.
   */
  private String getMeasParam(JIT3Algorithm algo)
  {
    String measID = algo.getName(),
           meas = null;

    // One formatter serves every value below. Each number it formats gets its unit suffix (s, Hz,
    // V or b/s) appended right after.
    NumberToScientificFormatter fmtr = new NumberToScientificFormatter();
    // run through the various measurements and create a string
    // that contains the  measurement parameters selected by the user.
    if (measID.startsWith("TCO")) {
      // The TCO text shows the clock and data edges and the upper and lower range, each range
      // followed by "s".
      meas = new StringBuffer()
                     .append("Clock Edge : ")
                     .append(((ClockOutMeasurement)algo).getClockEdge())
                     .append(" , Data Edge : ")
                     .append(((ClockOutMeasurement)algo).getDataEdge())
                     .append(" , Upper Range : ")
                     .append(fmtr.stringForValue(((ClockOutMeasurement)algo).getUpperRange()))
                     .append("s")
                     .append(" , Lower Range : ")
                     .append(fmtr.stringForValue(((ClockOutMeasurement)algo).getLowerRange()))
                     .append("s").toString();
    }
    else if (measID.startsWith("CPLL") && JIT3App.getApplication().isPro() == true) {
        // For CPLL, a Standard frequency method shows the converter's name for the standard value;
        // any other method shows the user frequency formatted. The active edge is always written
        // as Rise.
        FilterArb filter = algo.getFilterArb();
        StringBuffer cpllBuff = new StringBuffer();
        if (((ClockPLLTIEMeasurement)algo).getFreqMethod().equals("Standard")) {
          // PLLBWConverter receives the Double.toString form of the standard value; for example,
          // 2.5 is passed as "2.5".
          Double val = new Double(((ClockPLLTIEMeasurement)algo).getStdFreq());
          cpllBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((ClockPLLTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value: ")
                              .append(PLLBWConverter.getBWName(val.toString()))
                              .append(" , Active Edge : ")
                              .append("Rise")
                              .append(" , PLL order : ")
                              .append(((ClockPLLTIEMeasurement)algo).getOrder()).toString());
        }
        else {
          cpllBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((ClockPLLTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value: ")
                              .append(fmtr.stringForValue(((ClockPLLTIEMeasurement)algo).getUserFreq()))
                              .append(" , Active Edge : ")
                              .append("Rise")
                              .append(" , PLL order : ")
                              .append(((ClockPLLTIEMeasurement)algo).getOrder()).toString());
        }

      // Filter details are added only while the filter is on. A lowpass or highpass stage with
      // order 0 is left out, and the settling time is always added once the filter is on.
      if (filter.isFilterOn() == true) {
        if (filter.getLowpassOrder() != 0) {
          cpllBuff.append(new StringBuffer()
              .append(", Lowpass order : ")
              .append(String.valueOf(filter.getLowpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Lowpass break frequency : ")
              .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
              .append("Hz").toString());
        }

        if (filter.getHighpassOrder() != 0) {
          cpllBuff.append(new StringBuffer()
              .append(", Highpass order : ")
              .append(String.valueOf(filter.getHighpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Highpass break frequency : ")
              .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
              .append("Hz").toString());
        }

        cpllBuff.append(new StringBuffer()
            .append(", Settling time : ")
            .append(fmtr.stringForValue(filter.getTransientPeriod()))
            .append("s").toString());

      }
      meas = cpllBuff.toString();
    }
    else if (measID.startsWith("DPLL") && JIT3App.getApplication().isPro() == true) {
        // DPLL builds the same text as CPLL without an active edge, then adds the nominal bit rate
        // and the pattern file from the source data. The same order is used in the DF/DP and DTIE
        // branches.
        FilterArb filter = algo.getFilterArb();

        SourceInputData data = ((DataMeasurementInterface)algo).getSourceData();
        StringBuffer cpllBuff = new StringBuffer();
        if (((DataPLLTIEMeasurement)algo).getFreqMethod().equals("Standard")) {
          Double stdFreq = new Double(((DataPLLTIEMeasurement)algo).getStdFreq());
          cpllBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((DataPLLTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value: ")
                              .append(PLLBWConverter.getBWName(stdFreq.toString()))
                              .append(" , PLL order : ")
                              .append(((DataPLLTIEMeasurement)algo).getOrder())
                              .toString());

        }
        else {
          cpllBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((DataPLLTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value: ")
                              .append(fmtr.stringForValue(((DataPLLTIEMeasurement)algo).getUserFreq()))
                              .append(" , PLL order : ")
                              .append(((DataPLLTIEMeasurement)algo).getOrder())
                              .toString());

        }

      if (filter.isFilterOn() == true) {
        if (filter.getLowpassOrder() != 0) {
          cpllBuff.append(new StringBuffer()
              .append(", Lowpass order : ")
              .append(String.valueOf(filter.getLowpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Lowpass break frequency : ")
              .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
              .append("Hz").toString());
        }

        if (filter.getHighpassOrder() != 0) {
          cpllBuff.append(new StringBuffer()
              .append(", Highpass order : ")
              .append(String.valueOf(filter.getHighpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Highpass break frequency : ")
              .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
              .append("Hz").toString());
        }

        cpllBuff.append(new StringBuffer()
            .append(", Settling time : ")
            .append(fmtr.stringForValue(filter.getTransientPeriod()))
            .append("s").toString());

      }
      // The bit rate is the reciprocal of the nominal period: a period of 1e-9 s is shown as 1e9
      // formatted, followed by "b/s".
      if (data.isUseNominalPeriod() == true) {
        cpllBuff.append(new StringBuffer()
            .append(", Nominal bit rate : ")
            .append(fmtr.stringForValue(1/data.getNominalPeriod()))
            .append("b/s").toString());
      }
      if (data.isUsePattern() == true) {
        cpllBuff.append(new StringBuffer()
            .append(", Known data pattern : ")
            .append(data.getPatternFilename()).toString());
      }

      meas = cpllBuff.toString();
    }

    else if (measID.startsWith("CCP")) {
        // CCP shows only the clock edge.
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((CycleCyclePeriodMeasurement)algo).getClockEdge())
                       .toString();
    }
    else if (measID.startsWith("DF") ||
             measID.startsWith("DP")) {
        // DF and DP start from the fixed no-parameters text. dataBuff begins empty, so its first
        // part always starts with ", ".
        meas = "No Configuration Parameters Available";
      FilterArb filter = algo.getFilterArb();

      SourceInputData data = ((DataMeasurementInterface)algo).getSourceData();
      StringBuffer dataBuff = new StringBuffer();

      if (filter.isFilterOn() == true) {
        if (filter.getLowpassOrder() != 0) {
          dataBuff.append(new StringBuffer()
              .append(", Lowpass order : ")
              .append(String.valueOf(filter.getLowpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Lowpass break frequency : ")
              .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
              .append("Hz").toString());
        }

        if (filter.getHighpassOrder() != 0) {
          dataBuff.append(new StringBuffer()
              .append(", Highpass order : ")
              .append(String.valueOf(filter.getHighpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Highpass break frequency : ")
              .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
              .append("Hz").toString());
        }

      dataBuff.append(new StringBuffer()
          .append(", Settling time : ")
          .append(fmtr.stringForValue(filter.getTransientPeriod()))
          .append("s").toString());

      }
      if (data.isUseNominalPeriod() == true) {
        dataBuff.append(new StringBuffer()
            .append(", Nominal bit rate : ")
            .append(fmtr.stringForValue(1/data.getNominalPeriod()))
            .append("b/s").toString());
      }
      if (data.isUsePattern() == true) {
        dataBuff.append(new StringBuffer()
            .append(", Known data pattern : ")
            .append(data.getPatternFilename()).toString());
      }

      // keep the default text unless parameters were added; drop the leading separator.
      if (dataBuff.length() > 0) {
        // Example: ", Settling time : Xs" becomes "Settling time : Xs" after substring(1) and
        // trim(). The text would otherwise open with a separator, because no fixed lead text comes
        // first.
        if (dataBuff.indexOf(",") == 0) {
          meas = dataBuff.substring(1).trim();
        } else {
          meas = dataBuff.toString();
        }
      }
    }
    else if (measID.startsWith("DTIE")) {
        // For DTIE, only the User Specified method adds a value in Hz; any other method shows just
        // the method name. Filter and source data details follow.
        FilterArb filter = algo.getFilterArb();

        SourceInputData data = ((DataMeasurementInterface)algo).getSourceData();
        StringBuffer dtieBuff = new StringBuffer();
        if (((DataTIEMeasurement)algo).getFreqMethod().equals("User Specified")) {
          dtieBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((DataTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value : ")
                              .append(fmtr.stringForValue(((DataTIEMeasurement)algo).getUserFreq()))
                              .append("Hz").toString());

        }
        else {
          dtieBuff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((DataTIEMeasurement)algo).getFreqMethod())
                              .toString());

        }

      if (filter.isFilterOn() == true) {
        if (filter.getLowpassOrder() != 0) {
          dtieBuff.append(new StringBuffer()
              .append(", Lowpass order : ")
              .append(String.valueOf(filter.getLowpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Lowpass break frequency : ")
              .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
              .append("Hz").toString());
        }

        if (filter.getHighpassOrder() != 0) {
          dtieBuff.append(new StringBuffer()
              .append(", Highpass order : ")
              .append(String.valueOf(filter.getHighpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Highpass break frequency : ")
              .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
              .append("Hz").toString());
        }

        dtieBuff.append(new StringBuffer()
            .append(", Settling time : ")
            .append(fmtr.stringForValue(filter.getTransientPeriod()))
            .append("s").toString());

      }
      if (data.isUseNominalPeriod() == true) {
        dtieBuff.append(new StringBuffer()
            .append(", Nominal bit rate : ")
            .append(fmtr.stringForValue(1/data.getNominalPeriod()))
            .append("b/s").toString());
      }
      if (data.isUsePattern() == true) {
        dtieBuff.append(new StringBuffer()
            .append(", Known data pattern : ")
            .append(data.getPatternFilename()).toString());
      }

      meas = dtieBuff.toString();
    }
    else if (measID.startsWith("FALL")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("CF")) {
        // CF always starts with the clock edge, so the filter parts that follow, with their
        // leading ", ", read as a continued list.
        FilterArb filter = algo.getFilterArb();
        StringBuffer buff = new StringBuffer();
        buff.append(
             new StringBuffer()
                         .append("Clock Edge : ")
                         .append(((ClockFrequencyMeasurement)algo).getClockEdge())
                         .toString());

      if (filter.isFilterOn() == true) {
        if (filter.getLowpassOrder() != 0) {
          buff.append(new StringBuffer()
              .append(", Lowpass order : ")
              .append(String.valueOf(filter.getLowpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Lowpass break frequency : ")
              .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
              .append("Hz").toString());
        }

        if (filter.getHighpassOrder() != 0) {
          buff.append(new StringBuffer()
              .append(", Highpass order : ")
              .append(String.valueOf(filter.getHighpassOrder())).toString())
              .append(new StringBuffer()
              .append(", Highpass break frequency : ")
              .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
              .append("Hz").toString());
        }

      buff.append(new StringBuffer()
        .append(", Settling time : ")
        .append(fmtr.stringForValue(filter.getTransientPeriod()))
        .append("s").toString());
      }

      meas =  buff.toString();
    }
    else if (measID.startsWith("HIGH")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("HOLD")) {
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((HoldTimeMeasurement)algo).getClockEdge())
                       .append(" , Data Edge : ")
                       .append(((HoldTimeMeasurement)algo).getDataEdge())
                       .append(" , Upper Range : ")
                       .append(fmtr.stringForValue(((HoldTimeMeasurement)algo).getUpperRange()))
                       .append("s")
                       .append(" , Lower Range : ")
                       .append(fmtr.stringForValue(((HoldTimeMeasurement)algo).getLowerRange()))
                       .append("s").toString();
    }
    else if (measID.startsWith("LOW")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("NCP")) {
        // NCP shows the clock edge, the cycle span, the start cycle and the repeat count, labelled
        // Edge Increment.
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((NCyclePeriodMeasurement)algo).getClockEdge())
                       .append(" , Cycle Span : ")
                       .append(((NCyclePeriodMeasurement)algo).getCycleSpan())
                       .append(" , Start Cycle : ")
                       .append(((NCyclePeriodMeasurement)algo).getMeasStartCycle())
                       .append(" , Edge Increment : ")
                       .append(((NCyclePeriodMeasurement)algo).getMeasRepeatCycles())
                       .toString();
    }
    else if (measID.startsWith("NCCD")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("NDC")) {
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((NegativeDutyCycleMeasurement)algo).getClockEdge())
                       .toString();
    }
    else if (measID.startsWith("NW")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("CP")) {
        // CP has the same layout as CF: the clock edge first, then filter details when the filter
        // is on. This branch follows the CPLL test because CPLL also starts with CP.
        FilterArb filter = algo.getFilterArb();
        StringBuffer buff = new StringBuffer();
        buff.append(new StringBuffer()
                              .append("Clock Edge : ")
                              .append(((ClockPeriodMeasurement)algo).getClockEdge())
                              .toString());

        if (filter.isFilterOn() == true) {
          if (filter.getLowpassOrder() != 0) {
            buff.append(new StringBuffer()
                .append(", Lowpass order : ")
                .append(String.valueOf(filter.getLowpassOrder())).toString())
                .append(new StringBuffer()
                .append(", Lowpass break frequency : ")
                .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
                .append("Hz").toString());
          }

          if (filter.getHighpassOrder() != 0) {
            buff.append(new StringBuffer()
                .append(", Highpass order : ")
                .append(String.valueOf(filter.getHighpassOrder())).toString())
                .append(new StringBuffer()
                .append(", Highpass break frequency : ")
                .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
                .append("Hz").toString());
          }

          buff.append(new StringBuffer()
              .append(", Settling time : ")
              .append(fmtr.stringForValue(filter.getTransientPeriod()))
              .append("s").toString());

        }
      meas = buff.toString();
    }
    else if (measID.startsWith("PCCD")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("PDC")) {
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((PositiveDutyCycleMeasurement)algo).getClockEdge())
                       .toString();
    }
    else if (measID.startsWith("PW")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("RISE")) {
        meas = "No Configuration Parameters Available";
    }
    else if (measID.startsWith("SU")) {
        // SU shows the same four fields as HOLD and TCO, read through SetupTimeMeasurement.
        meas = new StringBuffer()
                       .append("Clock Edge : ")
                       .append(((SetupTimeMeasurement)algo).getClockEdge())
                       .append(" , Data Edge : ")
                       .append(((SetupTimeMeasurement)algo).getDataEdge())
                       .append(" , Upper Range : ")
                       .append(fmtr.stringForValue(((SetupTimeMeasurement)algo).getUpperRange()))
                       .append("s")
                       .append(" , Lower Range : ")
                       .append(fmtr.stringForValue(((SetupTimeMeasurement)algo).getLowerRange()))
                       .append("s").toString();
    }
    else if (measID.startsWith("SKEW")) {
        // SKEW shows its from and to edges and the upper and lower range in seconds.
        meas = new StringBuffer()
                       .append("From Edge : ")
                       .append(((SkewMeasurement)algo).getFromEdge())
                       .append(" , To Edge : ")
                       .append(((SkewMeasurement)algo).getToEdge())
                       .append(" , Upper Range : ")
                       .append(fmtr.stringForValue(((SkewMeasurement)algo).getUpperRange()))
                       .append("s")
                       .append(" , Lower Range : ")
                       .append(fmtr.stringForValue(((SkewMeasurement)algo).getLowerRange()))
                       .append("s").toString();
    }
    else if (measID.startsWith("TIE")) {
        // For TIE, the User Specified method shows the value in Hz and Rise as the active edge.
        // Any other method shows the active edge read from the algorithm.
        FilterArb filter = algo.getFilterArb();
        StringBuffer buff = new StringBuffer();
        if (((ClockTIEMeasurement)algo).getFreqMethod().equals("User Specified")) {
          buff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((ClockTIEMeasurement)algo).getFreqMethod())
                              .append(" , Value : ")
                              .append(fmtr.stringForValue(((ClockTIEMeasurement)algo).getUserFreq()))
                              .append("Hz")
                              .append(" , Active Edge : ")
                              .append("Rise").toString());
        }
        else {
          buff.append(new StringBuffer()
                              .append("Frequency Method: ")
                              .append(((ClockTIEMeasurement)algo).getFreqMethod())
                              .append(" , Active Edge : ")
                              .append(((ClockTIEMeasurement)algo).getClockEdge()).toString());
        }

              if (filter.isFilterOn() == true) {
          if (filter.getLowpassOrder() != 0) {
            buff.append(new StringBuffer()
                .append(", Lowpass order : ")
                .append(String.valueOf(filter.getLowpassOrder())).toString())
                .append(new StringBuffer()
                .append(", Lowpass break frequency : ")
                .append(fmtr.stringForValue(filter.getLowpassCutoffFrequency()))
                .append("Hz").toString());
          }

          if (filter.getHighpassOrder() != 0) {
            buff.append(new StringBuffer()
                .append(", Highpass order : ")
                .append(String.valueOf(filter.getHighpassOrder())).toString())
                .append(new StringBuffer()
                .append(", Highpass break frequency : ")
                .append(fmtr.stringForValue(filter.getHighpassCutoffFrequency()))
                .append("Hz").toString());
          }

          buff.append(new StringBuffer()
              .append(", Settling time : ")
              .append(fmtr.stringForValue(filter.getTransientPeriod()))
              .append("s").toString());

        }

      meas = buff.toString();
    }
    else if (measID.startsWith("CRVT") && JIT3App.getApplication().isPro() == true) {
        // CRVT shows the main edge and its range in volts.
        meas = new StringBuffer()
                       .append("Main Edge : ")
                       .append(((CrossoverVoltageMeasurement)algo).getMainEdge())
                       .append(" , Upper Range : ")
                       .append(fmtr.stringForValue(((CrossoverVoltageMeasurement)algo).getUpperRange()))
                       .append("V")
                       .append(" , Lower Range : ")
                       .append(fmtr.stringForValue(((CrossoverVoltageMeasurement)algo).getLowerRange()))
                       .append("V").toString();
    }


    return meas;
  }

  /**
   * Same lazy, error-swallowing pattern as getTableModel, for the two-column result model.
   */
  private ResultTableModel getResultTableModel()
  {
    if (mResultTableModel == null) {
      try {
        mResultTableModel = ResultTableModel.getResultTableModel();
      } catch (java.lang.Throwable ivjExc) {
      }
    }
    return mResultTableModel;
  }

/**
 * Return the SelectButton1 property value.
 */
private TekToggleButton getSelectButton1()
{
  // The select buttons start at y=23 and step down by 23 pixels (23, 46 and so on up to 138), the
  // same as the VGA row height, so each sits beside its table row. The digit in each name is read
  // at index 12 by selectRowFromTable.
  if (ivjSelectButton1 == null) {
    try {
      ivjSelectButton1 = new TekToggleButton();
      ivjSelectButton1.setName("SelectButton1");
      ivjSelectButton1.setText(" 1 >");
      ivjSelectButton1.setBounds(2, 23, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton1;
}
/**
 * Return the SelectButton2 property value.
 */
private TekToggleButton getSelectButton2()
{
  if (ivjSelectButton2 == null) {
    try {
      ivjSelectButton2 = new TekToggleButton();
      ivjSelectButton2.setName("SelectButton2");
      ivjSelectButton2.setText(" 2 >");
      ivjSelectButton2.setBounds(2, 46, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton2;
}
/**
 * Return the SelectButton3 property value.
 */
private TekToggleButton getSelectButton3()
{
  if (ivjSelectButton3 == null) {
    try {
      ivjSelectButton3 = new TekToggleButton();
      ivjSelectButton3.setName("SelectButton3");
      ivjSelectButton3.setText(" 3 >");
      ivjSelectButton3.setBounds(2, 69, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton3;
}
/**
 * Return the SelectButton4 property value.
 */
private TekToggleButton getSelectButton4()
{
  if (ivjSelectButton4 == null) {
    try {
      ivjSelectButton4 = new TekToggleButton();
      ivjSelectButton4.setName("SelectButton4");
      ivjSelectButton4.setText(" 4 >");
      ivjSelectButton4.setBounds(2, 92, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton4;
}
/**
 * Return the SelectButton5 property value.
 */
private TekToggleButton getSelectButton5()
{
  if (ivjSelectButton5 == null) {
    try {
      ivjSelectButton5 = new TekToggleButton();
      ivjSelectButton5.setName("SelectButton5");
      ivjSelectButton5.setText(" 5 >");
      ivjSelectButton5.setBounds(2, 115, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton5;
}
/**
 * Return the SelectButton6 property value.
 */
private TekToggleButton getSelectButton6()
{
  if (ivjSelectButton6 == null) {
    try {
      ivjSelectButton6 = new TekToggleButton();
      ivjSelectButton6.setName("SelectButton6");
      ivjSelectButton6.setText(" 6 >");
      ivjSelectButton6.setBounds(2, 138, 28, 18);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectButton6;
}
/**
 * Return the SelectSourcePanel property value.
 */
private TekLabelledPanel getSelectSourcePanel()
{
  // The source panel heads the left column: two combos with their labels above them, at y=19/31
  // and y=57/70.
  if (ivjSelectSourcePanel == null) {
    try {
      ivjSelectSourcePanel = new TekLabelledPanel();
      ivjSelectSourcePanel.setName("SelectSourcePanel");
      ivjSelectSourcePanel.setLayout(null);
      ivjSelectSourcePanel.setBounds(2, 0, 104, 100);
      ivjSelectSourcePanel.setTitle("Select Source");
      getSelectSourcePanel().add(getSource1(), getSource1().getName());
      getSelectSourcePanel().add(getSource2(), getSource2().getName());
      getSelectSourcePanel().add(getSource1Label(), getSource1Label().getName());
      getSelectSourcePanel().add(getSource2Label(), getSource2Label().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSelectSourcePanel;
}
/**
 * Return the Source1 property value.
 */
private SourceSelectorComboBox getSource1()
{
  // Registering this panel as item listener lets itemStateChanged store this combo's index for the
  // current tab whenever the selection changes.
  if (ivjSource1 == null) {
    try {
      ivjSource1 = new SourceSelectorComboBox();
      ivjSource1.setName("Source1");
      ivjSource1.setBounds(9, 31, 86, 25);
      ivjSource1.getComboBox().addItemListener(this);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSource1;
}

  /**
   * Called by both source combos. On each new selection it stores both combos' current indices in
   * the slot of the tab now shown, so selectMeasTab can restore them when the user returns to that
   * tab.
   */
  public void itemStateChanged(java.awt.event.ItemEvent evt) {
    try {
      // A JComboBox change sends DESELECTED for the old item and SELECTED for the new one. Only
      // SELECTED is recorded, so each change writes once.
      if (evt.getStateChange() == evt.SELECTED) {
        src1Array[getMeasTabPane().getSelectedIndex()] = getSource1().getComboBox().getSelectedIndex();
        src2Array[getMeasTabPane().getSelectedIndex()] = getSource2().getComboBox().getSelectedIndex();
      }
    } catch (Exception ex) {
      System.out.println(this.getClass().getName() + ".itemStateChanged: " +
            System.getProperty("line.separator") + ex.getMessage());
      handleException (ex);
    }
  }
/**
 * Return the Source1Label property value.
 * @return javax.swing.JLabel
 */
private JLabel getSource1Label()
{
  // The label text starts as Clock; selectMeasTab changes it per tab to Clock, ---, Clock or Main.
  if (ivjSource1Label == null) {
    try {
      ivjSource1Label = new JLabel();
      ivjSource1Label.setName("Source1Label");
      ivjSource1Label.setText("Clock");
      ivjSource1Label.setBounds(9, 19, 86, 14);
      ivjSource1Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSource1Label;
}
/**
 * Return the Source2 property value.
 */
private SourceSelectorComboBox getSource2()
{
  // Same registration as Source1. Both combos write both array slots, so either change keeps the
  // pair for the current tab up to date.
  if (ivjSource2 == null) {
    try {
      ivjSource2 = new SourceSelectorComboBox();
      ivjSource2.setName("Source2");
      ivjSource2.setBounds(9, 70, 86, 25);
      ivjSource2.getComboBox().addItemListener(this);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSource2;
}
/**
 * Return the Source2Label property value.
 * @return javax.swing.JLabel
 */
private JLabel getSource2Label()
{
  // Starts as Data; selectMeasTab sets ---, Data, Data or Skew/Cross per tab.
  if (ivjSource2Label == null) {
    try {
      ivjSource2Label = new JLabel();
      ivjSource2Label.setName("Source2Label");
      ivjSource2Label.setText("Data");
      ivjSource2Label.setBounds(9, 57, 86, 14);
      ivjSource2Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSource2Label;
}
/**
 * Return the VertLine1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getVertLine1()
{
  // A 1-pixel-wide line at x=371 from y=158 to 179, meeting HorzLine1 at y=178.
  if (ivjVertLine1 == null) {
    try {
      ivjVertLine1 = new JPanel();
      ivjVertLine1.setName("VertLine1");
      ivjVertLine1.setBorder(new javax.swing.border.EtchedBorder());
      ivjVertLine1.setLayout(null);
      ivjVertLine1.setBackground(java.awt.Color.white);
      ivjVertLine1.setBounds(371, 158, 1, 21);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjVertLine1;
}

  // Property events are always processed on the Swing event dispatch thread.
  public void propertyChange (java.beans.PropertyChangeEvent evt) {
  // Null events are dropped. The final copy is needed so that the anonymous Runnable can use the
  // event later on the event thread.
  try {
      if (null != evt) {
          final PropertyChangeEvent thisEvt = evt;
          if ( SwingUtilities.isEventDispatchThread() )
              processPropertyEvent(thisEvt);
          else {
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    processPropertyEvent(thisEvt);
                }
              });
              // yield only hints to the scheduler. It does not wait for the posted Runnable, so
              // the event may be processed after propertyChange has returned.
              Thread.yield();
          }
      }
  } catch (Exception ex) {
      ex.printStackTrace();
  }
  }

  /**
   * Handles each property by name in a chain of tests. Adds build one row for each of the four
   * shared models; deletes and clear-all remove rows from all four together; other properties show
   * dialogs or sync the row selection. Every branch ends in validate and repaint.
   */
  private void processPropertyEvent(PropertyChangeEvent evt) {
    String property = evt.getPropertyName();
    JIT3Algorithm newMeas = null,
                  oldMeas = null;
    String src2 = null;
    // Array sizes match the models: 3 cells for the active table (name, sources, parameter text),
    // 7 for the log table, 2 for the result tables.
    String[] currentTableRow = new String[3];
    String[] logTableRow = new String[7];
    String[] resultTableRow = new String[2];
    String messageLoggerText = null;
        if (property.equals("addMeasurement")) {
      // The new value is the added measurement.
      newMeas = (JIT3Algorithm)evt.getNewValue();
      String measKey = newMeas.getName();
      String src1 = newMeas.getSource1();
      // The source is compared with the text "null", not checked for a null reference; src2 is
      // read only for other values.
      if (!(newMeas.getSource1().equals("null"))) {
        src2 = newMeas.getSource2();
      }
      // Config panels are attached before the rows are built, so they follow this measurement from
      // the moment it is listed.
      addConfigListener(newMeas);
        // Create an array and insert the contents in the master list model.
        currentTableRow[0] = KeyConverter.getMeasStringForID(measKey);
        resultTableRow[0] = KeyConverter.getMeasStringForID(measKey);
        logTableRow[0] = KeyConverter.getMeasStringForID(measKey);
        // The key's source count decides the sources cell and the log names; a count other than 1
        // or 2 leaves those cells null.
        switch (JIT3Measurement.getSourceCount(measKey)) {
          case 1: //update the tablecomponent with one source selection
                  currentTableRow[1] = src1;
                  resultTableRow[1] = src1;
                  logTableRow[1] = src1;
                  // Log names join the key and the source. For example, key SKEW with sources S1
                  // and S2 gives SKEWS1S2.csv, SKEWS1S2Max1 and so on; with one source A, key CP
                  // gives CPA.csv, CPAMax1 and CPAMin1.
                  logTableRow[2] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(".csv").toString();
                  logTableRow[3] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append("Max1").toString();
                  logTableRow[4] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append("Min1").toString();
                  break;
          case 2: //update the tablecomponent with two source selections
                  // Two-source rows show "src1,src2". clearMeasurement splits on that comma, so
                  // the separator has to stay a single comma.
                  currentTableRow[1] = new StringBuffer()
                    .append(src1)
                    .append(",")
                    .append(src2).toString();
                  resultTableRow[1] = new StringBuffer()
                    .append(src1)
                    .append(",")
                    .append(src2).toString();
                  logTableRow[1] = new StringBuffer()
                    .append(src1)
                    .append(",")
                    .append(src2).toString();
                  logTableRow[2] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(src2)
                    .append(".csv").toString();
                  logTableRow[3] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(src2)
                    .append("Max1").toString();
                  logTableRow[4] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(src2)
                    .append("Min1").toString();
                  logTableRow[5] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(src2)
                    .append("Max2").toString();
                  logTableRow[6] = new StringBuffer()
                    .append(measKey)
                    .append(src1)
                    .append(src2)
                    .append("Min2").toString();
                  break;
          default:break;
        }
        currentTableRow[2] = getMeasParam(newMeas);
        // All four models get their row in the same call order, which keeps row n the same
        // measurement in each. The delete branch relies on that by removing the same selectedRow
        // from all of them.
        getTableModel().insertRow(currentTableRow);
        getResultTableModel().insertRow(resultTableRow);
        // The current-result model receives the same two-element resultTableRow as the result
        // model.
        getCurrentTableModel().insertRow(resultTableRow);
        getLogTableModel().insertRow(logTableRow);
      try {
        // Cases fall through on purpose: with 3 current measurements, buttons 3, 2 and 1 are all
        // enabled.
        switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()) {
          case 6:getSelectButton6().setEnabled(true);
          case 5:getSelectButton5().setEnabled(true);
          case 4:getSelectButton4().setEnabled(true);
          case 3:getSelectButton3().setEnabled(true);
          case 2:getSelectButton2().setEnabled(true);
          case 1:getSelectButton1().setEnabled(true);
                 break;
          default:break;
        }
        // Selects the newest row through the notifier: a count of 3 sends "3", which comes back as
        // syncSelectMeasTableRow and leads selectRow to set selectedRow to 2.
        switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()) {
         case 1:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "1");
                 break;
         case 2:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "2");
                 break;
         case 3:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "3");
                 break;
         case 4:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "4");
                 break;
         case 5:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "5");
                 break;
         case 6:JIT3App.getApplication().getCommonParamNotifier().
                          notifySelectMeasTableRow( null, "6");
                 break;
          default:break;
        }
      } catch (NullPointerException ex) {
        System.out.println (this.getClass().getName() + ".propertyChange:");
        handleException (ex);
      }
    } else
        if (property.equals("measurementOverflow")) {
          // The overflow dialog is centred on the master panel; the other dialogs below use this
          // panel.
          JOptionPane.showMessageDialog(
                       (Jit3MasterPanel.getJit3MasterPanel()),
                       "You can only select six measurements at a time",
                       "Exceeded the limit",
                       JOptionPane.INFORMATION_MESSAGE);
        } else
            if (property.equals("measurementRepeated")) {
              JOptionPane.showMessageDialog(
                           this,
                           "This measurement is already selected ",
                           "Repeated Selection",
                           JOptionPane.INFORMATION_MESSAGE);
            } else
                if (property.equals("sourceRepeated")) {
                  JOptionPane.showMessageDialog(
                               this,
                               "Both the sources are same ",
                               "Repeated Source",
                               JOptionPane.INFORMATION_MESSAGE);
                } else
                    if (property.equals("deleteMeasurement")) {
                      // Listeners are detached from the measurement named by the event, but the
                      // rows removed are the ones at selectedRow. The Clear button path is what
                      // sets that row before this event.
                      removeConfigListener((JIT3Algorithm)evt.getNewValue());
                        getTableModel().deleteRow(selectedRow);
                        getLogTableModel().deleteRow(selectedRow);
                        getResultTableModel().deleteRow(selectedRow);
                        getCurrentTableModel().deleteRow(selectedRow);
                        // disable the buttons from the previous count up to the last one.
                        switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() + 1) {
                          // The switch value is the count after the delete plus one. With 2
                          // measurements left, the value 3 falls through to disable buttons 3 to
                          // 6, and buttons 1 and 2 stay enabled.
                          case 2:getSelectButton2().setEnabled(false);
                          case 3:getSelectButton3().setEnabled(false);
                          case 4:getSelectButton4().setEnabled(false);
                          case 5:getSelectButton5().setEnabled(false);
                          case 6:getSelectButton6().setEnabled(false);
                                  break;
                          default:break;
                        }
                        // If the deleted row was the last one (3 rows, selectedRow 2, count now
                        // 2), request row "2", the new last row. Otherwise request selectedRow+1,
                        // the one-based number of the row that moved up into the freed index.
                        if (JIT3App.getApplication().getMeasurementSelector().
                            getCurrentMeasCount() == selectedRow) {
                          JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(
                                  null, Integer.toString(selectedRow));
                        } else {
                            if (JIT3App.getApplication().getMeasurementSelector().
                                getCurrentMeasCount() > 0) {
                                JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(
                                  null, Integer.toString(selectedRow + 1));
                            }
                        }
                    } else
                        if (property.equals("clearAllMeas")) {
                            getTableModel().deleteAllRows();
                          getLogTableModel().deleteAllRows();
                          getResultTableModel().deleteAllRows();
                          getCurrentTableModel().deleteAllRows();
                          // The buttons leave the group so that setSelected(false) can really turn
                          // each one off; they rejoin afterwards.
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
                          // Clearing the table's own selection and setting selectedRow to -1
                          // leaves nothing targeted by a later Clear.
                          getMeasTable().getSelectionModel().clearSelection();
                          selectedRow = -1;
                        } else
                            if (property.equals("conflictInResourceUsage")) {
                              JOptionPane.showMessageDialog(
                                           this,
                                           "Conflict detected in resource usage.",
                                           "Conflict",
                                           JOptionPane.WARNING_MESSAGE);
                            } else
                               if (property.equals("mathDefinition")) {
                                  // The action listeners are detached so that setting both combos
                                  // from the event does not run selectMath and selectMathDef,
                                  // which would write the definition back to the selector.
                                  getMathDef().getComboBox().removeActionListener(mathDefListener);
                                  getMath().getComboBox().removeActionListener(mathListener);
                                  getMath().getComboBox().setSelectedItem((String)evt.getNewValue());
                                  getMathDef().getComboBox().setSelectedItem(JIT3App.getApplication().
                                         getMathDefinitionsSelector().getMathDefinition(
                                         (String) evt.getNewValue()));
                                  getMathDef().getComboBox().addActionListener(mathDefListener);
                                  getMath().getComboBox().addActionListener(mathListener);
                               } else
                                if (property.equals("mathDefinitionChanged")) {
                                    // Without dialogs, the application's math definition is
                                    // replaced by the scope's. With dialogs, the user chooses: Yes
                                    // restores the application definition and turns it on, No
                                    // adopts the scope's, and Cancel or closing the box stops a
                                    // running sequence.
                                    String mathID = (String)evt.getNewValue();
                                    // check if user wants to be shown a dialog.
                                    if (JIT3App.getApplication().isMessagedDisabled() == true) {
                                      // without a dialog, set math definition to scope's math definition.
                                      JIT3App.getApplication().getMathDefinitionsSelector().setMathToScopeDefinition(mathID);

                                    } else {
                                      // the parameter needed for ConfirmDialog
                                      String messageTooltip = new StringBuffer().append("Do you wish to change ").
                                                    append(mathID).append(" back to ").
                                                    append(JIT3App.getApplication().getMathDefinitionsSelector().getMathDefinition(mathID)).
                                                    append(" ?").toString();
                                      // titleTooltip holds the YES_NO_CANCEL option type passed to
                                      // showConfirmDialog. input starts at 1 and is then replaced
                                      // by the dialog's answer.
                                      int titleTooltip =
                                          JOptionPane.YES_NO_CANCEL_OPTION,
                                          input = 1;

                                      input = JOptionPane.showConfirmDialog(
                                                  this,
                                                  messageTooltip,
                                                  "Math Definition Change Confirm dialog",
                                                  titleTooltip);

                                      if (input == JOptionPane.YES_OPTION) {
                                        // when an answer "Yes" is selected.
                                        JIT3App.getApplication().getMathDefinitionsSelector().setMathToDefinitionAndTurnOn(mathID);
                                      } else if (input == JOptionPane.NO_OPTION) {
                                        // when answer "No is selected"
                                        JIT3App.getApplication().getMathDefinitionsSelector().setMathToScopeDefinition(mathID);
                                      } else if (input == JOptionPane.CLOSED_OPTION) {
                                        // when answer "dialog box is closed"
                                        if (JIT3App.getApplication().getSequencer().getActiveStateName().equals("Sequencing") == true) {
                                          JIT3App.getApplication().getSequencer().stopSequencing();
                                        }
                                      }
                                      else if (input == JOptionPane.CANCEL_OPTION) {
                                        // when answer "Cancel is selected"
                                        if (JIT3App.getApplication().getSequencer().getActiveStateName().equals("Sequencing") == true) {
                                          JIT3App.getApplication().getSequencer().stopSequencing();
                                        }
                                      }
                                    }
                                } else
                                    if (property.equals("syncSelectMeasTableRow")) {
                                        // Only the first character of the value is read. Values
                                        // are "1" to "6", which selectRow maps to rows 0 to 5.
                                        selectRow(((String)evt.getNewValue()).charAt( 0 ));
                                    }  else
                                        if (property.equals("syncDeSelectMeasTableRow")) {
                                            deselectRow(((String)evt.getNewValue()).charAt(0 ));
                                        }  else
                                            if (property.equals("removeConfigListener")) {
                                                // Lets other code ask this panel to detach the
                                                // config and RjDj listeners from a measurement
                                                // without deleting its row.
                                                removeConfigListener((JIT3Algorithm)evt.getNewValue());
                                            }
                                            // To validate() SelectMeasPanel's child panels.
    validate();
    repaint();
  }

  /**
   * Removing every button from the group lets a selected button be set to false; addToGroup must
   * follow to restore exclusivity.
   */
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
   * Shows the stored definition for the chosen math channel. Setting the MathDef combo can fire
   * its action listener, so selectMathDef may write the same definition back.
   */
  private void selectMath(ActionEvent evt)
  {
    try {
      getMathDef().getComboBox().setSelectedItem(JIT3App.getApplication().getMathDefinitionsSelector().
                                         getMathDefinition((String)getMath().getComboBox().getSelectedItem()));
    } catch (Throwable ivjExc) {
      System.out.println (this.getClass().getName() + ".selectMath:");
      handleException(ivjExc);
    }
  }

  /**
   * Stores the pair shown in the Math and MathDef combos as the math definition in the
   * application's selector.
   */
  private void selectMathDef(ActionEvent evt)
  {
    try {
      JIT3App.getApplication().getMathDefinitionsSelector().setMathDefinition(
              (String)getMath().getComboBox().getSelectedItem(),
              (String)getMathDef().getComboBox().getSelectedItem());
    } catch (Throwable ivjExc) {
      System.out.println (this.getClass().getName() + ".selectMathDef:");
      handleException(ivjExc);
    }
  }
  /**
   * Restores the source indices saved for the newly shown tab, then sets the combo labels and
   * which combos are enabled.
   */
  private void selectMeasTab(ChangeEvent evt)
  {
    int oldTab = -1;
    int currentTab = ((JTabbedPane)evt.getSource()).getSelectedIndex();
    // Both indices are read before either combo changes. Each setSelectedIndex fires
    // itemStateChanged, which rewrites both slots for this tab from the combos' indices at that
    // moment and would otherwise overwrite the saved Source2 value.
    int src1Index = src1Array[currentTab],
        src2Index = src2Array[currentTab];

    getSource1().getComboBox().setSelectedIndex(src1Index);
    getSource2().getComboBox().setSelectedIndex(src2Index);
    // Clock uses only Source1 and Data uses only Source2. Clk-Data and General use both, with
    // different label texts.
    switch (currentTab) {
      case 0 :
        getSource1Label().setText("Clock");
        getSource2Label().setText("---");
        getSource1().getComboBox().setEnabled(true);
        getSource2().getComboBox().setEnabled(false);
        break;
      case 1 :
        getSource1Label().setText("---");
        getSource2Label().setText("Data");
        getSource1().getComboBox().setEnabled(false);
        getSource2().getComboBox().setEnabled(true);
        break;
      case 2 :
        getSource1Label().setText("Clock");
        getSource2Label().setText("Data");
        getSource1().getComboBox().setEnabled(true);
        getSource2().getComboBox().setEnabled(true);
        break;
    case 3 :
      getSource1Label().setText("Main");
      getSource2Label().setText("Skew/Cross");
      getSource1().getComboBox().setEnabled(true);
      getSource2().getComboBox().setEnabled(true);
      break;
      default: break;
    }
    validate();
    repaint();
  }

  /**
   * Looks up the key for the pressed button, then asks the measurement object to select it with
   * one or two sources taken from the source1 and source2 fields.
   */
  private void selectMeasurement(ActionEvent evt)
  {
    JIT3Algorithm newMeas = null;
    String currentMeas = (String)mapButtonToKey.get(((TekPushButton)evt.getSource()).getName());
    try {
      switch (JIT3Measurement.getSourceCount(currentMeas)) {
        // On the Data tab (index 1) only the Source2 combo is enabled, so a one-source measurement
        // there takes source2. On any other tab it takes source1.
        case 1:if ( getMeasTabPane().getSelectedIndex() ==1 )
                 JIT3App.getApplication().getMeasurement().selectMeasurementNamed(currentMeas, source2,null);
               else
                 JIT3App.getApplication().getMeasurement().selectMeasurementNamed(currentMeas, source1,null);
               break;
      // Two-source measurements always pass both fields in Source1, Source2 order.
      case 2:JIT3App.getApplication().getMeasurement().
                      selectMeasurementNamed(currentMeas, source1, source2);
               break;
        default:break;
      }
    } catch (Exception ex) {
      System.out.println("Here's the error in selecting:"+ex);
      ex.printStackTrace();
    }
  }

  /**
   * Index 12 of a name such as "SelectButton4" is its digit ('4'), which names the row. Pressing
   * the button of the row already selected sends a deselect request for it; any other press sends
   * a select request.
   */
  private void selectRowFromTable(ActionEvent evt)
  {
      switch (((TekToggleButton)evt.getSource()).getName().charAt( 12 )) {
         // Row 1 is selectedRow 0: when it is already selected the press deselects it, otherwise
         // it selects it.
         case '1': if ( selectedRow != 0 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "1");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "1");
                        break;
                   }
         case '2': if ( selectedRow != 1 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "2");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "2");
                        break;
                   }
         case '3': if ( selectedRow != 2 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "3");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "3");
                        break;
                   }
         case '4': if ( selectedRow != 3 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "4");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "4");
                        break;
                   }
         case '5': if ( selectedRow != 4 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "5");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "5");
                        break;
                   }
         case '6': if ( selectedRow != 5 ){
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifySelectMeasTableRow(null, "6");
                        break;
                   }
                   else{
                        JIT3App.getApplication().getCommonParamNotifier().
                                                 notifyDeSelectMeasTableRow(null, "6");
                        break;
                   }
         default: break;
      }
      // To validate() SelectMeasPanel's child panels.
      validate();
      repaint();
  }

  private void selectSource1(ActionEvent evt)
  {
    // Only comboBoxChanged actions count, which is the command JComboBox uses for selection
    // changes.
    if (evt.getActionCommand().equals("comboBoxChanged")) {
      // Choosing Math1 to Math4 also moves the Math combo to index 0 to 3, so the Math Defs panel
      // shows that channel's definition.
      source1 = (String)getSource1().getComboBox().getSelectedItem();
      // keep the math selector in step with a math source.
      if (source1.equals("Math1")) {
        getMath().getComboBox().setSelectedIndex(0);
      } else if (source1.equals("Math2")) {
        getMath().getComboBox().setSelectedIndex(1);
      } else if (source1.equals("Math3")) {
        getMath().getComboBox().setSelectedIndex(2);
      } else if (source1.equals("Math4")) {
        getMath().getComboBox().setSelectedIndex(3);
      }
      // The field keeps the compact form from SourceNameConverter, which is what selectMeasurement
      // passes on.
      source1 = SourceNameConverter.getCompactSourceName(source1);
    }
  }

  private void selectSource2(ActionEvent evt)
  {
    if (evt.getActionCommand().equals("comboBoxChanged")) {
      // Same steps as selectSource1, applied to the Source2 combo and the source2 field.
      source2 = (String)getSource2().getComboBox().getSelectedItem();
      // keep the math selector in step with a math source.
      if (source2.equals("Math1")) {
        getMath().getComboBox().setSelectedIndex(0);
      } else if (source2.equals("Math2")) {
        getMath().getComboBox().setSelectedIndex(1);
      } else if (source2.equals("Math3")) {
        getMath().getComboBox().setSelectedIndex(2);
      } else if (source2.equals("Math4")) {
        getMath().getComboBox().setSelectedIndex(3);
      }
      source2 = SourceNameConverter.getCompactSourceName(source2);
    }
  }

  /**
   * Handles a mouse press on the table row now selected. If the row's button is enabled and off,
   * the row is selected; if it is enabled and on, the row is deselected. If the button is disabled
   * because the row has no measurement, the press is undone and the previous selection is
   * restored.
   */
  private void selectTableRow(MouseEvent evt)
  {
      int row = -1;
      String meas = "";
      switch (getMeasTable().getSelectedRow()) {
         case 0:
            if ( getSelectButton1().isEnabled() & !getSelectButton1().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "1");
               break;
            }
            else if ( getSelectButton1().isEnabled() & getSelectButton1().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "1");
               break;
            }
            else {
               // meas is taken before the deselect request, because that request ends in
               // deselectRow, which resets selectedRow to -1. For example, with row 2 selected
               // (selectedRow 1), a press on an empty row 5 deselects "5" and then reselects "2".
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "1");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 1:
            if ( getSelectButton2().isEnabled() & !getSelectButton2().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "2");
               break;
            }
            else if ( getSelectButton2().isEnabled() & getSelectButton2().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "2");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "2");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 2:
            if ( getSelectButton3().isEnabled() & !getSelectButton3().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "3");
               break;
            }
            else if ( getSelectButton3().isEnabled() & getSelectButton3().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "3");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "3");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 3:
            if ( getSelectButton4().isEnabled() & !getSelectButton4().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "4");
               break;
            }
            else if ( getSelectButton4().isEnabled() & getSelectButton4().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "4");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "4");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 4:
            if ( getSelectButton5().isEnabled() & !getSelectButton5().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "5");
               break;
            }
            else if ( getSelectButton5().isEnabled() & getSelectButton5().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "5");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "5");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 5:
            if ( getSelectButton6().isEnabled() & !getSelectButton6().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "6");
               break;
            }
            else if ( getSelectButton6().isEnabled() & getSelectButton6().isSelected() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "6");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "6");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         default: break;
      }
      // To validate() SelectMeasPanel's child panels.
      validate();
      repaint();
  }

  /**
   * Keyboard version of selectTableRow. An enabled row is always selected, never toggled off,
   * because holding an arrow key should keep moving the selection rather than clear it.
   */
  private void selectTableRow1(KeyEvent evt)
  {
      // The table's own selection is used here rather than selectedRow.
      int row = -1;
      String meas = "";
      switch (getMeasTable().getSelectedRow()) {
         case 0:
            if ( getSelectButton1().isEnabled() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "1");
               break;
            }
            else {
               // As in selectTableRow, the previous row number is taken before the deselect
               // request resets selectedRow, so moving onto an empty row returns the selection to
               // the row it came from.
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "1");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 1:
            if ( getSelectButton2().isEnabled() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow( null, "2");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "2");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 2:
            if ( getSelectButton3().isEnabled() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow( null, "3");
               break;
            } else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "3");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 3:
            if ( getSelectButton4().isEnabled() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "4");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "4");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 4:
            if ( getSelectButton5().isEnabled() ) {
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, "5");
               break;
            }
            else {
               meas = Integer.toString(selectedRow + 1);
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifyDeSelectMeasTableRow(null, "5");
               JIT3App.getApplication().getCommonParamNotifier().
                                        notifySelectMeasTableRow(null, meas);
               break;
            }
         case 5:
            if ( getSelectButton6().isEnabled() ) {
                JIT3App.getApplication().getCommonParamNotifier().
                                         notifySelectMeasTableRow(null, "6");
                break;
             }
             else {
                meas = Integer.toString(selectedRow + 1);
                JIT3App.getApplication().getCommonParamNotifier().
                                         notifyDeSelectMeasTableRow(null, "6");
                JIT3App.getApplication().getCommonParamNotifier().
                                         notifySelectMeasTableRow(null, meas);
                break;
             }
         default: break;
      }
      // To validate() SelectMeasPanel's child panels.
      validate();
      repaint();
  }
/**
 * Selects the measurement tab at the given index.
 * @param index int
 */
public void setCurrentTab(int index) {
    // Changing the index fires the tab pane's change listener, which runs selectMeasTab for the
    // new tab. Selecting the tab already shown does not.
    try {
      getMeasTabPane().setSelectedIndex(index);
      // To validate() SelectMeasPanel's child panels.
      validate();
      repaint();
    } catch (Throwable ivjExc) {
      System.out.println (this.getClass().getName() + ".setCurrentTab:");
      handleException(ivjExc);
    }
  }
  /**
   * Turns off the given row's select button, then clears the table selection and selectedRow. The
   * group is emptied first so that setSelected(false) is not ignored.
   */
  private void deselectRow(char row) {
    removeFromGroup();
    switch (row){
        case '1':getSelectButton1().setSelected(false);
                 break;
        case '2':getSelectButton2().setSelected(false);
                 break;
        case '3':getSelectButton3().setSelected(false);
                 break;
        case '4':getSelectButton4().setSelected(false);
                 break;
        case '5':getSelectButton5().setSelected(false);
                 break;
        case '6':getSelectButton6().setSelected(false);
                 break;
        default : break;
    }
    addToGroup();
    getMeasTable().getSelectionModel().clearSelection();
    selectedRow = -1;
    validate();
    repaint();
  }
  /**
   * Highlights the table row, switches on its button (the group turns any other one off) and
   * records the zero-based row in selectedRow. For example, '4' selects table row 3.
   */
  private void selectRow(char row) {
    switch (row){
        case '1':getMeasTable().setRowSelectionInterval(0,0);
                 getSelectButton1().setSelected(true);
                 selectedRow = 0;
                 break;
        case '2':getMeasTable().setRowSelectionInterval(1,1);
                 getSelectButton2().setSelected(true);
                 selectedRow = 1;
                 break;
        case '3':getMeasTable().setRowSelectionInterval(2,2);
                 getSelectButton3().setSelected(true);
                 selectedRow = 2;
                 break;
        case '4':getMeasTable().setRowSelectionInterval(3,3);
                 getSelectButton4().setSelected(true);
                 selectedRow = 3;
                 break;
        case '5':getMeasTable().setRowSelectionInterval(4,4);
                 getSelectButton5().setSelected(true);
                 selectedRow = 4;
                 break;
        case '6':getMeasTable().setRowSelectionInterval(5,5);
                 getSelectButton6().setSelected(true);
                 selectedRow = 5;
                 break;
        default : break;
    }
    validate();
    repaint();
  }
  /**
   * Attaches the config panels, and for the jitter measurements also the RjDj result panels, that
   * must follow changes to a newly added measurement. removeConfigListener mirrors these branches,
   * so any change here has to be made there too, or the listeners stay attached after deletion.
   */
  private void addConfigListener(JIT3Algorithm newMeas) {
    String measID = newMeas.getName();
    if (measID.startsWith("TCO")) {
      // TCO, HOLD and SU all share the setup config panel.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (JIT3App.getApplication().isPro() == true && measID.startsWith("CPLL")) {
      // CPLL adds two panels to the measurement itself and five listeners to its RjDj interface
      // object: the RjDj table, the RjDj result, the two equivalent RjDj panels and the RjDj
      // config panel.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigPLLTIEPanel());
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockPLLTIEActiveEdgePanel());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (JIT3App.getApplication().isPro() == true && measID.startsWith("DPLL")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigDataPLLTIEPanel());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("CCP")) {
      // CCP, CF, NDC, CP and PDC all share the clock edge config panel.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("DTIE")) {
      // DTIE adds the data TIE config panel plus the same five RjDj listeners as CPLL.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigDataTIEPanel());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("CF")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("HOLD")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (measID.startsWith("NCP")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigNCyclePanel());
    }
    else if (measID.startsWith("NDC")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("CP")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("PDC")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("SU")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (measID.startsWith("SKEW")) {
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigSkewPanel());
    }
    else if (measID.startsWith("TIE")) {
      // TIE adds the TIE config panel and the clock TIE active edge panel, plus the five RjDj
      // listeners. Its startsWith test does not match DTIE.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigTIEPanel());
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigClockTIEActiveEdgePanel());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("CDJ")) {
      // CDJ adds the clock-data jitter setup panel plus the five RjDj listeners.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getClockDataJitterSetupPanel());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          addPropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (JIT3App.getApplication().isPro() == true && measID.startsWith("CRVT")) {
      // CRVT in Pro adds the crossover config panel.
      newMeas.addPropertyChangeListener(
          ConfigMeasPanel.getConfigCrossOverPanel());
    }
  }

  /**
   * Undoes addConfigListener for one measurement, using the same prefixes and the same singleton
   * panel instances so that each removal matches an earlier add. The RjDj listeners are removed in
   * a different order than they were added, which does not change the result.
   */
  private void removeConfigListener(JIT3Algorithm newMeas) {
    String measID = newMeas.getName();
    if (measID.startsWith("TCO")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (measID.startsWith("CPLL") && JIT3App.getApplication().isPro() == true) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigPLLTIEPanel());
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockPLLTIEActiveEdgePanel());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("DPLL") && JIT3App.getApplication().isPro() == true) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigDataPLLTIEPanel());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((DataPLLTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("CCP")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("DTIE")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigDataTIEPanel());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((DataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(ConfigRjDjPanel.getInstance());
    }
    else if (measID.startsWith("CF")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("HOLD")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (measID.startsWith("NCP")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigNCyclePanel());
    }
    else if (measID.startsWith("NDC")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("CP")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("PDC")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockEdgePanel());
    }
    else if (measID.startsWith("SU")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigSetupPanel());
    }
    else if (measID.startsWith("SKEW")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigSkewPanel());
    }
    else if (measID.startsWith("TIE")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigTIEPanel());
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigClockTIEActiveEdgePanel());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(ConfigRjDjPanel.getInstance());
    } else if (measID.startsWith("CDJ")) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getClockDataJitterSetupPanel());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjTableResultPanel.getRjDjTableResultPanel());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(RjDjResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjTableResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(EquivalentRjDjResultPanel.getInstance());
      ((ClockDataTIEMeasurement)newMeas).getFieldRjDjInterface().
          removePropertyChangeListener(ConfigRjDjPanel.getInstance());
    } else if (measID.startsWith("CRVT") && JIT3App.getApplication().isPro() == true) {
      newMeas.removePropertyChangeListener(
          ConfigMeasPanel.getConfigCrossOverPanel());
    }
}

 /**
  * Restores the default source selections of every measurement tab,
  * selects the Clock tab and the default source combo values.
  */
  protected void restoreMeasTabSrcSelectionsDefaults() {
    // Slots are [Clock, Data, Clk-Data, General]. Every tab defaults to Source1 index 0 and
    // Source2 index 1, except Data, which uses index 0 for both.
    try {
      int tab = 0;
      // each index in the array corresponds to the tab selection index in the following order:
      // [clk, data, clk-data, general ];
      src1Array[0] = 0;
      src2Array[0] = 1;
      // data only. here src1 is not used.
      src1Array[1] = 0;
      src2Array[1] = 0;
      // clk-data
      src1Array[2] = 0;
      src2Array[2] = 1;
      // general
      src1Array[3] = 0;
      src2Array[3] = 1;
      // set the current tab to "clock", and select the default source combo values.
      setCurrentTab(tab);
      getSource1().getComboBox().setSelectedIndex(0);
      getSource2().getComboBox().setSelectedIndex(1);
    } catch (Exception ex) {
      System.out.println(this.getClass().getName() + ".restoreMeasTabSrcSelectionsDefaults(): " +
              System.getProperty("line.separator")+ex.getMessage());
      handleException (ex);
    }
  }
/**
 * Method to handle exceptions in SelectMeasPanel
 */
private void handleException(java.lang.Throwable exception) {

  // Each error is printed with its stack trace to standard output and then dropped, so the lazy
  // getter that caught it returns whatever its field holds.
  exception.printStackTrace(System.out);
}

/**
 * mapToXGA maps SelectMeasPanel components from VGA sizes and locations
 * to XGA sizes and locations.
 * Called by: SelectMeasPanel.initialize()
 */
private void mapToXGA()
{
  // Runs only on XVGA displays, from the end of initialize. It scales the panel from 563x192 and
  // every child's VGA bounds to XGA. Calling a Pro-only getter here creates that button even when
  // it was never added to a panel.
  DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
  displaySizeMapper.mapSizeVGAToXGA( this, 563, 192 );
  displaySizeMapper.mapBoundsVGAToXGA( getActiveMeasPanel() );
  // The scroll pane is mapped from the VGA bounds 34,1,162,156 given here, not from the bounds it
  // currently holds.
  displaySizeMapper.mapBoundsVGAToXGA( getMeasScrollPane(), 34, 1, 162, 156 );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton1() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton2() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton3() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton4() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton5() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectButton6() );
  displaySizeMapper.mapBoundsVGAToXGA( getClearAllButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getClearButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getVertLine1() );
  displaySizeMapper.mapBoundsVGAToXGA( getHorzLine1() );
  displaySizeMapper.mapBoundsVGAToXGA( getHorzLine2() );
  displaySizeMapper.mapBoundsVGAToXGA( getMeasTabPane() );
  displaySizeMapper.mapBoundsVGAToXGA( getClockMeasPanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getPeriodButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getFrequencyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getTimeIntervalErrorButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getClockPLLTIEButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getCycleCyclePeriodButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getNCycleButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getPositiveCyCyDutyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getNegativeCyCyDutyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getPositiveDutyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getNegativeDutyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getClkDataMeasPanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getSetupButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getHoldButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getClockOutButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getClockDataTIEButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getDataMeasPanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getDataPeriodButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getDataFrequencyButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getDataTIEButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getDataPLLTIEButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getGeneralMeasPanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getRiseButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getFallButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getPositiveWidthButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getNegativeWidthButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getHighTimeButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getLowTimeButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getSkewButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getCrossoverVoltageButton() );
  displaySizeMapper.mapBoundsVGAToXGA( getSelectSourcePanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getSource1() );
  displaySizeMapper.mapBoundsVGAToXGA( getSource2() );
  displaySizeMapper.mapBoundsVGAToXGA( getSource1Label() );
  displaySizeMapper.mapBoundsVGAToXGA( getSource2Label() );
  displaySizeMapper.mapBoundsVGAToXGA( getMathDefPanel() );
  displaySizeMapper.mapBoundsVGAToXGA( getMath() );
  displaySizeMapper.mapBoundsVGAToXGA( getEqualSignLabel() );
  displaySizeMapper.mapBoundsVGAToXGA( getMathDef() );
}

}
