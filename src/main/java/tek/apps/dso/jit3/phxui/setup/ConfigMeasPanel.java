/*
 * Builds the measurement configuration screen: a six-row measurement list with a numbered toggle
 * button beside each row, and a tabbed area (General, Clock Recovery, and Filters on the Pro
 * edition) holding the settings panels for the selected measurement. The button, mouse and key
 * handlers do not change the selection themselves; they only send select or deselect requests
 * through the application's common parameter notifier. The actual change happens in
 * processPropertyEvent, when this panel receives the syncSelectMeasTableRow or
 * syncDeSelectMeasTableRow property, or an add, delete or clear event from the measurement
 * selector. That method then calls selectRow or deselectRow, which set selectedRow and rebuild the
 * tab contents in setCurrentConfigPanel. The settings panels are static and created lazily, so
 * they are shared across instances. The constructor must run jbInit before initialize, because
 * listeners are attached to components that jbInit lays out.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.config.ClockDataJitterSetupPanel;
import tek.apps.dso.jit3.phxui.config.ConfigClkRecoverAdvancedPanel;
import tek.apps.dso.jit3.phxui.config.ConfigClockEdgePanel;
import tek.apps.dso.jit3.phxui.config.ConfigClockPLLTIEActiveEdgePanel;
import tek.apps.dso.jit3.phxui.config.ConfigClockTIEActiveEdgePanel;
import tek.apps.dso.jit3.phxui.config.ConfigCrossOverPanel;
import tek.apps.dso.jit3.phxui.config.ConfigDataPLLTIEPanel;
import tek.apps.dso.jit3.phxui.config.ConfigDataTIEPanel;
import tek.apps.dso.jit3.phxui.config.ConfigNCyclePanel;
import tek.apps.dso.jit3.phxui.config.ConfigNoPanel;
import tek.apps.dso.jit3.phxui.config.ConfigPLLTIEPanel;
import tek.apps.dso.jit3.phxui.config.ConfigRjDjPanel;
import tek.apps.dso.jit3.phxui.config.ConfigSetupPanel;
import tek.apps.dso.jit3.phxui.config.ConfigSkewPanel;
import tek.apps.dso.jit3.phxui.config.ConfigTIEPanel;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This panel contains a group of configuration panels that allow a user to set 
 * measurement source and method parameters. The panels will change to reflect 
 * new measurement source and selections.   
 */
public class ConfigMeasPanel extends JPanel implements PropertyChangeListener {
	/**
	 * Holds the tabbed pane and is placed at x=214 in this panel's absolute layout, to the right
	 * of the measurement list. It is created on first use by getConfigMeasAreaPanel.
	 */
	private JPanel ivjConfigMeasAreaPanel = null;
	/**
	 * Wraps the measurement table with both scroll bars turned off, so the table must fit the
	 * pane's fixed bounds.
	 */
	private JScrollPane ivjMeasScrollPane = null;
	/**
	 * Shows the measurement and source columns of the shared table model; the model's third column
	 * is removed from this view in getMeasTable.
	 */
	private JTable ivjMeasTable = null;
	/**
	 * The six select buttons pair with table rows 0 to 5 by the digit that ends each button's
	 * name. selectRowFromTable reads that digit, so the names set in the getters must keep this
	 * form.
	 */
	private TekToggleButton ivjSelectButton1 = null;
	private TekToggleButton ivjSelectButton2 = null;
	private TekToggleButton ivjSelectButton3 = null;
	private TekToggleButton ivjSelectButton4 = null;
	private TekToggleButton ivjSelectButton5 = null;
	private TekToggleButton ivjSelectButton6 = null;
	/**
	 * Static, so every instance of this panel shows the same model. It is fetched once from
	 * ActiveMeasTableModel.getActiveMeasTableModel() in getTableModel.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	/**
	 * Scratch reference reused while getMeasTable removes and sizes the table columns; it holds no
	 * state after that.
	 */
	private TableColumn tableColumn = null;

	// Remember the row that is selected
	private int selectedRow = 0;

	//  instances of various configuration panels
	private static ConfigClockEdgePanel configClockEdgePanel             = null;
	/**
	 * The settings panels below are static and built on first request. Each one is therefore a
	 * single component shared by every caller of its getter. Because a Swing component can have
	 * only one parent, adding one here takes it out of any container that held it before.
	 */
	private static ConfigClockTIEActiveEdgePanel configClockTIEActiveEdgePanel = null;
	private static ConfigClockPLLTIEActiveEdgePanel configClockPLLTIEActiveEdgePanel = null;
	/**
	 * Two separate instances of the same class: DP measurements use the period instance and DF
	 * measurements use the frequency instance, so the two never share a component.
	 */
	private static ConfigClkRecoverAdvancedPanel configPeriodClkRecoverAdvancedPanel    = null;
    private static ConfigClkRecoverAdvancedPanel configFrequencyClkRecoverAdvancedPanel    = null;
	private static ConfigTIEPanel configTIEPanel                   = null;
    private static ConfigPLLTIEPanel configPLLTIEPanel = null;
    private static ConfigDataTIEPanel configDataTIEPanel           = null;
    private static ConfigDataPLLTIEPanel configDataPLLTIEPanel = null;
	private static ConfigSetupPanel configSetupPanel               = null;
	private static ConfigCrossOverPanel configCrossOverPanel       = null;
	private static ConfigSkewPanel configSkewPanel                   = null;
	private static ConfigNCyclePanel configNCyclePanel             = null;
	private static ConfigNoPanel configNoPanel                     = null;
    private static ConfigRjDjPanel configRjDjPanel                 = null;
    /**
     * Static like the other settings panels, although its getter, getFilterConfigPanel, is an
     * instance method.
     */
    private static FilterConfigPanel filterConfigPanel             = null;

    
	/**
	 * Absolutely laid-out container for the measurement scroll pane and the six select buttons.
	 */
	private JPanel ivjActiveMeasPanel = null;
	/**
	 * Keeps at most one select button selected. Each programmatic unselect takes all six buttons
	 * out of the group, clears the flag, and then puts them back.
	 */
	private javax.swing.ButtonGroup radioGroup = new javax.swing.ButtonGroup();
	/**
	 * Layout for the configuration area, so the tabbed pane can stretch to fill the area's bounds.
	 */
	private java.awt.GridBagLayout gridBagLayout1 = new java.awt.GridBagLayout();
	/**
	 * Tabs are added in jbInit in the order General, Clock Recovery, Filters, which must match
	 * GENERAL_TAB_INDEX, CLK_RECOVER_TAB_INDEX and FILTERS_TAB_INDEX.
	 */
	private JTabbedPane configMeasTabbedPane = new JTabbedPane();
	/**
	 * Content of the General tab. setCurrentConfigPanel empties it and refills it each time the
	 * selection changes.
	 */
	private JPanel generalPanel = new JPanel();
	/**
	 * Content of the Clock Recovery tab. It is emptied and refilled together with the other tab
	 * panels.
	 */
	private JPanel clkRecoverPanel = new JPanel();
    private JPanel cfgRjDjPanel = new JPanel();
	/**
	 * Content of the Filters tab, which exists only on the Pro edition. Every use of
	 * FILTERS_TAB_INDEX is guarded by isPro.
	 */
	private JPanel filtersPanel = new JPanel();
	/**
	 * One instance is shared by all six select buttons. It passes each button press to
	 * selectRowFromTable, which works out the row from the button's name.
	 */
	private class TableActionListener implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e) {
			selectRowFromTable(e);
		}
	}
	
    
	/*
	 * The mouse listener class. It is used to listen to the mouse clicks on
	 * the measurement list field.  
	 */
	private class MouseListListener implements MouseListener
	{
		public void mouseClicked(java.awt.event.MouseEvent e) 
		{
		}

		public void mouseEntered(java.awt.event.MouseEvent e) 
		{
		}

		public void mouseExited(java.awt.event.MouseEvent e) 
		{
		}

		/**
		 * Only presses on the measurement table are handled; clicks, enters, exits and releases do
		 * nothing.
		 */
		public void mousePressed(java.awt.event.MouseEvent e)
		{
			if (e.getSource() == getMeasTable()) 
			{
				selectTableRow(e);
			}
		}

		public void mouseReleased(java.awt.event.MouseEvent e) 
		{
		}
	}

	/*
	 * The key listener class. It is used to listen to the key releases on
	 * the measurement list field.  
	 */
	private class KeyListListener implements KeyListener
	{
		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			// Any key release on the table, including the arrow keys that move its selection,
			// sends a request for the row the table now has selected.
			selectTableRow1(e);
		}

		public void keyTyped(KeyEvent e)
		{
		}
	}
    
	// constants referring to the tab index
	public static final int GENERAL_TAB_INDEX =  0;
	/**
	 * Valid as a tab index only after jbInit has added the Clock Recovery tab.
	 */
	public static final int CLK_RECOVER_TAB_INDEX =  1;
	/**
	 * This tab exists only when isPro() is true. Calling setEnabledAt with this index on other
	 * editions would be out of range, so every such call checks isPro first.
	 */
	public static final int FILTERS_TAB_INDEX =  2;
	/**
	 * Static and created lazily by getClockDataJitterSetupPanel, like the other settings panels.
	 */
	private static ClockDataJitterSetupPanel clockDataJitterSetupPanel = null;

	/*
	 * The constructor for this class. Construct from superclass then 
	 * initialize the components.
	 */
	public ConfigMeasPanel() {
		super();

		// jbInit builds and sizes the components, and initialize then attaches listeners to them.
		// If either one throws, the error is printed and the panel stays partly built.
		try {
			jbInit();
			initialize();
		} catch (java.lang.Throwable ivjExc) {
			System.out.println(getClass().getName() + ".ConfigMeasPanel:");
			handleException(ivjExc);
		}
	}

	/*
	 * Add measurement to Button group. 
	 */
	private void addToGroup() {
		// Puts all six buttons into radioGroup. It is called once in initialize and again after
		// each programmatic unselect.
		radioGroup.add(getSelectButton1());
		radioGroup.add(getSelectButton2());
		radioGroup.add(getSelectButton3());
		radioGroup.add(getSelectButton4());
		radioGroup.add(getSelectButton5());
		radioGroup.add(getSelectButton6());
	}

	/*
	 * The panel that contains the measurement scroll pane and select 
	 * buttons.
	 */
	private JPanel getActiveMeasPanel() {
		// Built on first call. Later calls return the same panel.
		if (ivjActiveMeasPanel == null) {
			try {
				ivjActiveMeasPanel = new JPanel();
				ivjActiveMeasPanel.setName("ActiveMeasPanel");
				// Uses a null layout, so every child relies on the bounds it was given. The scroll
				// pane starts at x=35 and the 28-pixel-wide buttons sit at x=2 to its left.
				ivjActiveMeasPanel.setLayout(null);
				ivjActiveMeasPanel.setBounds(new java.awt.Rectangle(5, 30, 201, 159));
				// These calls to getActiveMeasPanel come after the field has been assigned, so
				// they return the panel being built rather than creating another one.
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
	 * This getter and the ones like it create their panel on the first call and return the same
	 * static instance afterwards. There is no locking around the null check.
	 */
	public static ConfigCrossOverPanel getConfigCrossOverPanel()
	{
		if (configCrossOverPanel == null)
		{
			configCrossOverPanel = new ConfigCrossOverPanel();
		}
		return configCrossOverPanel;
	}

	public static ConfigDataPLLTIEPanel getConfigDataPLLTIEPanel()
	{
		if (configDataPLLTIEPanel == null)
		{
			configDataPLLTIEPanel = new ConfigDataPLLTIEPanel();
		}
		return configDataPLLTIEPanel;
	}
    

	public static ConfigDataTIEPanel getConfigDataTIEPanel()
	{
		if (configDataTIEPanel == null)
		{
			configDataTIEPanel = new ConfigDataTIEPanel();
		}
		return configDataTIEPanel;
	}
    
	
	public static ConfigClockEdgePanel getConfigClockEdgePanel()
	{
		if (configClockEdgePanel == null)
		{
			configClockEdgePanel = new ConfigClockEdgePanel();
		}
		return configClockEdgePanel;
	}
	
	public static ConfigClockTIEActiveEdgePanel getConfigClockTIEActiveEdgePanel()
    {
        if (configClockTIEActiveEdgePanel == null)
        {
            configClockTIEActiveEdgePanel = new ConfigClockTIEActiveEdgePanel();
        }
        return configClockTIEActiveEdgePanel;
    }

    public static ConfigClockPLLTIEActiveEdgePanel getConfigClockPLLTIEActiveEdgePanel()
    {
        if (configClockPLLTIEActiveEdgePanel == null)
        {
            configClockPLLTIEActiveEdgePanel = new ConfigClockPLLTIEActiveEdgePanel();
        }
        return configClockPLLTIEActiveEdgePanel;
    }

    /**
     * Private getter for the instance that the DF branch of setCurrentConfigPanel places on the
     * Clock Recovery tab.
     */
    private static ConfigClkRecoverAdvancedPanel getFrequencyConfigClkRecoverAdvancedPanel()
    {
        if (configFrequencyClkRecoverAdvancedPanel == null)
        {
            configFrequencyClkRecoverAdvancedPanel = new ConfigClkRecoverAdvancedPanel();
        }
        return configFrequencyClkRecoverAdvancedPanel;
    }

    /**
     * Private getter for the instance that the DP branch of setCurrentConfigPanel places on the
     * Clock Recovery tab.
     */
    private static ConfigClkRecoverAdvancedPanel getPeriodConfigClkRecoverAdvancedPanel()
    {
        if (configPeriodClkRecoverAdvancedPanel == null)
        {
            configPeriodClkRecoverAdvancedPanel = new ConfigClkRecoverAdvancedPanel();
        }
        return configPeriodClkRecoverAdvancedPanel;
    }
    
	
	/*
	 * The panel that contains the tabbed pane of configuration panels.
	 */
	private JPanel getConfigMeasAreaPanel() 
	{
		if (ivjConfigMeasAreaPanel == null) 
		{
			try 
			{
				ivjConfigMeasAreaPanel = new JPanel();
				ivjConfigMeasAreaPanel.setName("ConfigMeasAreaPanel");
				ivjConfigMeasAreaPanel.setAutoscrolls(false);
				// An empty compound border has no inner or outer border, so it draws nothing.
				ivjConfigMeasAreaPanel.setBorder(new javax.swing.border.CompoundBorder());
				ivjConfigMeasAreaPanel.setLayout(gridBagLayout1);
				ivjConfigMeasAreaPanel.setBounds(new java.awt.Rectangle(214, 0, 345, 190));
				// Weights of 1.0 and BOTH fill make the tabbed pane take up the whole 345 by 190
				// area, not just its preferred size.
				ivjConfigMeasAreaPanel.add(configMeasTabbedPane, new java.awt.GridBagConstraints(0,0,1,1,1.0,1.0, java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0,0,0,0), 0,0));
			}
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjConfigMeasAreaPanel;
	}

	public static ConfigNCyclePanel getConfigNCyclePanel()
	{
		if (configNCyclePanel == null)
		{
			configNCyclePanel = new ConfigNCyclePanel();
		}
		return configNCyclePanel;
	}
	
	public static ConfigNoPanel getConfigNoPanel()
	{
		if (configNoPanel == null)
		{
			configNoPanel = new ConfigNoPanel();
		}
		return configNoPanel;
	}

	public static ConfigPLLTIEPanel getConfigPLLTIEPanel()
	{
		if (configPLLTIEPanel == null)
		{
			configPLLTIEPanel = new ConfigPLLTIEPanel();
		}
		return configPLLTIEPanel;
	}
	
	/**
	 * The instance comes from ConfigRjDjPanel.getInstance() rather than a constructor, and is
	 * cached in this class's own static field.
	 */
	private static ConfigRjDjPanel getConfigRjDjPanel()
	{
		if (configRjDjPanel == null)
		{
			configRjDjPanel = ConfigRjDjPanel.getInstance();
		}
		return configRjDjPanel;
	}
    
	
	public static ConfigSetupPanel getConfigSetupPanel()
	{
		if (configSetupPanel == null)
		{
			configSetupPanel = new ConfigSetupPanel();
		}
		return configSetupPanel;
	}
	
	public static ClockDataJitterSetupPanel getClockDataJitterSetupPanel()
	{
		if (clockDataJitterSetupPanel == null)
		{
			clockDataJitterSetupPanel = new ClockDataJitterSetupPanel();
		}
		return clockDataJitterSetupPanel;
	}

	
	public static ConfigSkewPanel getConfigSkewPanel()
	{
		if (configSkewPanel == null)
		{
			configSkewPanel = new ConfigSkewPanel();
		}
		return configSkewPanel;
        
	}
	

	public static ConfigTIEPanel getConfigTIEPanel()
	{
		if (configTIEPanel == null)
		{
			configTIEPanel = new ConfigTIEPanel();
		}
		return configTIEPanel;
        
	}
	/*
	 * The scroll pane that holds the measurement list.  
	 */
	private JScrollPane getMeasScrollPane() 
	{
		// Both scroll bars are disabled, so the table must fit inside the 164 by 159 bounds. At
		// the VGA row height of 23, six rows take 138 pixels, leaving room for the header.
		if (ivjMeasScrollPane == null) 
		{
			try 
			{
				ivjMeasScrollPane = new JScrollPane();
				ivjMeasScrollPane.setName("MeasScrollPane");
				ivjMeasScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
				ivjMeasScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjMeasScrollPane.setBounds(new java.awt.Rectangle(35, 0, 164, 159));
				// The field is set before this call, so when getMeasTable asks for the scroll pane
				// it gets this one instead of building a second pane.
				getMeasScrollPane().setViewportView(getMeasTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMeasScrollPane;
	}

	/*
	 * The table that allows the selection of measurements.
	 */
	private JTable getMeasTable() {
		if (ivjMeasTable == null) {
			try {
				ivjMeasTable = new JTable();
				ivjMeasTable.setName("MeasTable");
				// Placing the header by hand in the column header view keeps it visible above the
				// rows.
				getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
				getMeasScrollPane().getViewport().setScrollMode(javax.swing.JViewport.BACKINGSTORE_SCROLL_MODE);
				// With auto-resize off, the fixed widths set below are kept instead of being
				// stretched to the viewport.
				ivjMeasTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

                // if this is an XGA display, make the data table 1.6 times the default size
                if (ScopeInfo.getScopeInfo().isXVGADisplay())
                {
                    ivjMeasTable.setPreferredSize(new Dimension(262, 206));
                    ivjMeasTable.setBounds(0, 0, 262, 206);
                    // The model has to be set before the columns are looked up, because the
                    // table's columns are created from it. Removing a column later changes only
                    // the view, so the model keeps all three columns.
                    ivjMeasTable.setModel(getTableModel());
                    ivjMeasTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                    
                    // remove the third column from the view
                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
                    ivjMeasTable.removeColumn(tableColumn);
                    
                    ivjMeasTable.setRowHeight(29);
                    // size the measurement and source columns
                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
                    // Setting the same minimum and maximum fixes the width. On XGA the two columns
                    // total 160 + 94 = 254 pixels of the 262-pixel table.
                    tableColumn.setMaxWidth(160);
                    tableColumn.setMinWidth(160);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
                    tableColumn.setMaxWidth(94);
                    tableColumn.setMinWidth(94);

                }
                else
                {
                    ivjMeasTable.setPreferredSize(new Dimension(164, 159));
                    ivjMeasTable.setBounds(0, 0, 164, 159);
                    ivjMeasTable.setRowHeight(23);
                    ivjMeasTable.setModel(getTableModel());
                    ivjMeasTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                    // remove the third column from the view
                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
                    ivjMeasTable.removeColumn(tableColumn);

                    // size the measurement and source columns
                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
                    // VGA widths: 100 + 59 = 159 pixels of the 164-pixel table.
                    tableColumn.setMaxWidth(100);
                    tableColumn.setMinWidth(100);

                    tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
                    tableColumn.setMaxWidth(59);
                    tableColumn.setMinWidth(59);
                }
                
				// turn off reordering and resizing of the header
				JTableHeader header = ivjMeasTable.getTableHeader(); 
				// With reordering and resizing locked, view columns 0 and 1 always keep the
				// positions and widths set above.
				header.setReorderingAllowed(false);
				header.setResizingAllowed(false);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMeasTable;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 1 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton1() {
		if (ivjSelectButton1 == null) {
			try {
				ivjSelectButton1 = new TekToggleButton();
				ivjSelectButton1.setName("SelectButton1");
				ivjSelectButton1.setText(" 1 >");
				// The buttons are 23 pixels apart (y = 21, 44, 67, 90, 113, 136), the same as the
				// VGA row height, so button n lines up with table row n-1 below the header.
				ivjSelectButton1.setBounds(new java.awt.Rectangle(2, 21, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton1;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 2 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton2() {
		if (ivjSelectButton2 == null) {
			try {
				ivjSelectButton2 = new TekToggleButton();
				ivjSelectButton2.setName("SelectButton2");
				ivjSelectButton2.setText(" 2 >");
				ivjSelectButton2.setBounds(new java.awt.Rectangle(2, 44, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton2;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 3 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton3() {
		if (ivjSelectButton3 == null) {
			try {
				ivjSelectButton3 = new TekToggleButton();
				ivjSelectButton3.setName("SelectButton3");
				ivjSelectButton3.setText(" 3 >");
				ivjSelectButton3.setBounds(new java.awt.Rectangle(2, 67, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton3;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 4 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton4() {
		if (ivjSelectButton4 == null) {
			try {
				ivjSelectButton4 = new TekToggleButton();
				ivjSelectButton4.setName("SelectButton4");
				ivjSelectButton4.setText(" 4 >");
				ivjSelectButton4.setBounds(new java.awt.Rectangle(2, 90, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton4;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 5 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton5() {
		if (ivjSelectButton5 == null) {
			try {
				ivjSelectButton5 = new TekToggleButton();
				ivjSelectButton5.setName("SelectButton5");
				ivjSelectButton5.setText(" 5 >");
				ivjSelectButton5.setBounds(new java.awt.Rectangle(2, 113, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton5;
	}

	/*
	 * The select button used for selecting and deselecting measurements in 
	 * slot 6 of the Measurement List.  
	 */
	private TekToggleButton getSelectButton6() {
		if (ivjSelectButton6 == null) {
			try {
				ivjSelectButton6 = new TekToggleButton();
				ivjSelectButton6.setName("SelectButton6");
				ivjSelectButton6.setText(" 6 >");
				ivjSelectButton6.setBounds(new java.awt.Rectangle(2, 136, 28, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton6;
	}

	/*
	 * The table Model used to present info in the table.  
	 */
	private ActiveMeasTableModel getTableModel() {
		// Any failure here is swallowed and leaves the field null, so the next call tries again.
		// Callers then receive null.
		if (mTableModel == null) {
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			} catch (java.lang.Throwable ivjExc) {
			}
		}
		return mTableModel;
	}

	/*
	 * Called whenever the part throws an exception.
	 */
	private void handleException(Throwable e) {
		// Prints the stack trace to standard output. The error is not rethrown, so callers carry
		// on with whatever was built.
		e.printStackTrace(System.out);
	}

	/*
	 * Initializes the components and layout
	 */
	private void jbInit() {
		try 
		{ 
			setName("ConfigMeasPanel");
			// Absolute layout. The list panel covers x=5 to 206 and the configuration area starts
			// at x=214, within a total width of 563.
			setLayout(null);
			this.setSize(new Dimension(563, 192));
			this.setPreferredSize(new Dimension(563, 192));

			// A horizontal BoxLayout lets two settings panels sit side by side on the General tab,
			// such as the clock TIE edge panel and the RjDj panel. The other tab panels keep
			// JPanel's default FlowLayout.
			generalPanel.setLayout(new BoxLayout(generalPanel, BoxLayout.X_AXIS));
			generalPanel.setMinimumSize(new Dimension(340, 175));
			generalPanel.setPreferredSize(new Dimension(419, 175));
			clkRecoverPanel.setMinimumSize(new Dimension(340, 175));
			clkRecoverPanel.setPreferredSize(new Dimension(419, 175));
			cfgRjDjPanel.setMinimumSize(new Dimension(340, 175));
			cfgRjDjPanel.setPreferredSize(new Dimension(419, 175));
			filtersPanel.setMinimumSize(new Dimension(340, 175));
			filtersPanel.setPreferredSize(new Dimension(419, 175));
			// Each getter's name lookup happens after the component has been built, so the name
			// given to add is the one set in that getter.
			add(getConfigMeasAreaPanel(), getConfigMeasAreaPanel().getName());
			add(getActiveMeasPanel(), getActiveMeasPanel().getName());
			configMeasTabbedPane.setMinimumSize(new Dimension(343, 192));
			configMeasTabbedPane.setPreferredSize(new Dimension(419, 192));
			
			configMeasTabbedPane.add(generalPanel, "General");
			configMeasTabbedPane.add(clkRecoverPanel, "Clock Recovery");
			// Only the Pro edition gets a third tab. FILTERS_TAB_INDEX is therefore valid only
			// when isPro() is true.
			if (JIT3App.getApplication().isPro())
            {
				configMeasTabbedPane.add(filtersPanel, "Filters");
            }
			
			// use this if your display is not VGA 
			if(ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				// Runs last, after every component has its VGA bounds and sizes, because the
				// mapper rescales those values.
				mapToXGA();
			}
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}

	/*
	 * Initialize the UI, register this panel as a listener on the measurement
	 * selector and the common parameter notifier, register the action listener
	 * to the select buttons and the key and mouse listeners to the table.
	 */
	private void initialize() {
		try 
		{
			// register this panel as a listener on the measurement selector
			JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);

			// for button group
			addToGroup();

			// add select button listeners
			TableActionListener listener = new TableActionListener();
			getSelectButton1().addActionListener(listener);
			getSelectButton2().addActionListener(listener);
			getSelectButton3().addActionListener(listener);
			getSelectButton4().addActionListener(listener);
			getSelectButton5().addActionListener(listener);
			getSelectButton6().addActionListener(listener);
			
			// disable the select buttons to begin with
			getSelectButton1().setEnabled(false);
			getSelectButton2().setEnabled(false);
			getSelectButton3().setEnabled(false);
			getSelectButton4().setEnabled(false);
			getSelectButton5().setEnabled(false);
			getSelectButton6().setEnabled(false);

			// no row is selected in the table at the start
			selectedRow = -1;
			KeyListListener keyDataFields = new KeyListListener();
			getMeasTable().addKeyListener(keyDataFields);
			MouseListListener mouseDataFields = new MouseListListener();
			getMeasTable().addMouseListener(mouseDataFields);

			// Registered only for these two names. The select and deselect requests sent by the
			// handlers arrive through these properties.
			JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncSelectMeasTableRow", this);
			JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncDeSelectMeasTableRow", this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Standalone preview that installs the Phoenix look and feel and shows one panel in a frame.
	 * Construction still goes through JIT3App.getApplication(), so that application object must be
	 * available.
	 */
	public static void main(java.lang.String[] args) 
	{
		try 
		{
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setContentPane(new ConfigMeasPanel());
			frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
			frame.pack();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/*
	 * Handle measurement list property change events.  
	 */
	public void propertyChange(final PropertyChangeEvent evt) 
	{
		try 
		{
			// A null event is ignored. Otherwise the event is handled at once on the Swing event
			// thread, or queued onto that thread from any other thread, so all component changes
			// happen there.
			if (null != evt)
			{
				final PropertyChangeEvent thisEvt = evt;
				if (SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					SwingUtilities.invokeLater( new Runnable()
						{
							public void run()
							{
								processPropertyEvent(thisEvt);
							}
						}
					);
					// Only a scheduling hint to the current thread. The queued Runnable runs later
					// on the event thread, so this method returns before the event has been
					// handled.
					Thread.yield();
				}
		
				
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	private void processPropertyEvent( final PropertyChangeEvent evt)
	{
		// Each branch matches one property name. Names not listed here still reach the validate
		// and repaint calls at the end.
		String propertyName = evt.getPropertyName();
		// add measurement
		if (propertyName.equals("addMeasurement"))
		{ 
			// Cases fall through on purpose. With a count of 3, case 3 enables button 3, then
			// falls into 2 and 1 and stops at the break. Higher buttons are left unchanged, and a
			// count of 0 or more than 6 changes nothing.
			switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()) 
			{
			case 6:
				getSelectButton6().setEnabled(true);
			case 5:
				getSelectButton5().setEnabled(true);
			case 4:
				getSelectButton4().setEnabled(true);
			case 3:
				getSelectButton3().setEnabled(true);
			case 2:
				getSelectButton2().setEnabled(true);
			case 1:
				getSelectButton1().setEnabled(true);
				break;
			default:
				break;
			}
			validate();
			repaint();
		} 
		// delete measurement
		else if (propertyName.equals("deleteMeasurement")) 
		{
			// The count after deletion plus one is the first slot that is now empty. With a count
			// of 2 this gives case 3, which disables buttons 3 to 6 by fall-through. A count of 0
			// gives case 1 and disables all six. Button selection is not changed here.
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
				break;
			default:
				break;
			}
			validate();
			repaint();
		} 
		// clear all measurements
		else if (propertyName.equals("clearAllMeas")) 
		{
			// for button group
			removeFromGroup();

			// All buttons are outside radioGroup at this point, so each selected flag can be
			// cleared directly.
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
			// Clearing the table selection and setting selectedRow to -1 means
			// setCurrentConfigPanel only empties the tabs.
			getMeasTable().getSelectionModel().clearSelection();
			// set selected config panel
			setCurrentConfigPanel();
		}
		// select a measurement row
		else if (propertyName.equals("syncSelectMeasTableRow"))
		{
			// The new value must be a String whose first character is the slot digit '1' to '6';
			// any other first character leaves the selection as it is.
			selectRow(((String)evt.getNewValue()).charAt(0));
		}
		// deselect a measurement row 
		else if (propertyName.equals("syncDeSelectMeasTableRow"))
		{
			deselectRow(((String)evt.getNewValue()).charAt(0));
		}
		validate();
		repaint();
		// The configuration area is revalidated separately, because its tab contents may have been
		// replaced.
		getConfigMeasAreaPanel().validate();
		getConfigMeasAreaPanel().repaint();
	}

	/*
	 * Remove measurement select button from group. 
	 */
	private void removeFromGroup() 
	{
		// Undoes addToGroup. A button removed from the group can have its selected flag cleared on
		// its own.
		radioGroup.remove(getSelectButton1());
		radioGroup.remove(getSelectButton2());
		radioGroup.remove(getSelectButton3());
		radioGroup.remove(getSelectButton4());
		radioGroup.remove(getSelectButton5());
		radioGroup.remove(getSelectButton6());
	}

	/*
	 * Select the row in the measurement list, select the measurement button, 
	 * set the current selected measurement, show the current config panel. 
	 */
	private void selectRow(char keyChar) {
		try {
			// Each case selects the table row first. If that row does not exist,
			// setRowSelectionInterval throws before the button, selectedRow or the panels change.
			// The error is printed and the earlier selection stays. Selecting a button in
			// radioGroup unselects whichever button was selected before.
			switch (keyChar) {
				case '1' :
					getMeasTable().setRowSelectionInterval(0, 0);
					getSelectButton1().setSelected(true);
					selectedRow = 0;
					setCurrentConfigPanel();
					break;
				case '2' :
					getMeasTable().setRowSelectionInterval(1, 1);
					getSelectButton2().setSelected(true);
					selectedRow = 1;
					setCurrentConfigPanel();
					break;
				case '3' :
					getMeasTable().setRowSelectionInterval(2, 2);
					getSelectButton3().setSelected(true);
					selectedRow = 2;
					setCurrentConfigPanel();
					break;
				case '4' :
					getMeasTable().setRowSelectionInterval(3, 3);
					getSelectButton4().setSelected(true);
					selectedRow = 3;
					setCurrentConfigPanel();
					break;
				case '5' :
					getMeasTable().setRowSelectionInterval(4, 4);
					getSelectButton5().setSelected(true);
					selectedRow = 4;
					setCurrentConfigPanel();
					break;
				case '6' :
					getMeasTable().setRowSelectionInterval(5, 5);
					getSelectButton6().setSelected(true);
					selectedRow = 5;
					setCurrentConfigPanel();
					break;
			}
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			System.out.println(getClass().getName() + ".selectRow:");
			handleException(ivjExc);
		}
		validate();
		repaint();
	}

	/*
	 * Request selection of the row that belongs to the pressed select button,
	 * or its deselection if that row is already selected.
	 */
	private void selectRowFromTable(java.awt.event.ActionEvent e)
	{
		// Reads the digit after the 12-character prefix of the button name. For example,
		// "SelectButton3".charAt(12) is '3', which requests slot 3 (row index 2).
		switch ((((TekToggleButton)e.getSource()).getName()).charAt(12))
		{
		case '1':
			// select the row unless it is already selected, in which case deselect it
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
			// select the row unless it is already selected, in which case deselect it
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
			// select the row unless it is already selected, in which case deselect it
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
			// select the row unless it is already selected, in which case deselect it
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
			// select the row unless it is already selected, in which case deselect it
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
			// select the row unless it is already selected, in which case deselect it
			if (selectedRow != 5)
			{
				JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
			}
			else
			{
				JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
			}
			break;
		}
		validate();
		repaint();

	}

	/*
	 * Handle a mouse press on the measurement table: request selection or
	 * deselection of the row under the table selection.
	 */
	private void selectTableRow(java.awt.event.MouseEvent e) 
	{
		// The table has already moved its selection to the pressed row, and that row decides the
		// action. An enabled button that is not selected asks for selection. An enabled, selected
		// button asks for deselection. A disabled button (an empty slot) asks to deselect that
		// slot and then to select selectedRow + 1 again.
		int lastSelectedRow = -1;
		String currRbName = "";

		// getSelectedRow returns -1 when nothing is selected. That matches no case, so only the
		// repaint happens.
		switch (getMeasTable().getSelectedRow()) {
			case 0 :
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton1().isEnabled() & !getSelectButton1().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
					currRbName = "1";
				}
				else
				{
					if(getSelectButton1().isEnabled() & getSelectButton1().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
						
					}
					else
					{
						
						currRbName = "1";
						// Turns the zero-based selectedRow into the slot number selectRow expects.
						// For example, with row 2 selected, clicking an empty row 5 sends deselect
						// "5" and then select "3". If no row was selected, this gives "0", which
						// matches no case in selectRow.
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
			case 1:
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton2().isEnabled()  & !getSelectButton2().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
					currRbName = "2";
				}
				else
				{
					if(getSelectButton2().isEnabled() & getSelectButton2().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
						
					}
					else
					{
						
						currRbName = "2";
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
			case 2:
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton3().isEnabled() & !getSelectButton3().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
					currRbName = "3";
				}
				else
				{
					if(getSelectButton3().isEnabled() & getSelectButton3().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
						
					}
					else
					{
						
						currRbName = "3";
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
			case 3:
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton4().isEnabled() & !getSelectButton4().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
					currRbName = "4";
				}
				else
				{
					if(getSelectButton4().isEnabled() & getSelectButton4().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
						
					}
					else
					{
						
						currRbName = "4";
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
			case 4:
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton5().isEnabled() & !getSelectButton5().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
					currRbName = "5";
				}
				else
				{
					if(getSelectButton5().isEnabled() & getSelectButton5().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
						
					}
					else
					{
						
						currRbName = "5";
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
			case 5:
				// select the row if it holds a measurement and is not selected yet
				if(getSelectButton6().isEnabled() & !getSelectButton6().isSelected())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
					currRbName = "6";
				}
				else
				{
					if(getSelectButton6().isEnabled() & getSelectButton6().isSelected())
					{
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
						
					}
					else
					{
						
						currRbName = "6";
						lastSelectedRow = selectedRow + 1;
						// the row holds no measurement: deselect it and restore the
						// previously selected row
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
						JIT3App.getApplication().getCommonParamNotifier().
							notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
					}
				}
				break;
		}
		validate();
		repaint();
	}
	
	/*
	 * Handle a key release on the measurement table: request selection of
	 * the row under the table selection.
	 */
	private void selectTableRow1(java.awt.event.KeyEvent e) 
	{
		int lastSelectedRow = -1;
		String currRbName = "";

		// Unlike the mouse handler, this does not toggle: if the row's button is enabled, the row
		// is requested even when it is already selected.
		switch (getMeasTable().getSelectedRow()) {
			case 0 :
				// select the row if it holds a measurement
				if(getSelectButton1().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
					currRbName = "1";
				}
				else
				{
					currRbName = "1";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
			case 1:
				// select the row if it holds a measurement
				if(getSelectButton2().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
					currRbName = "2";
				}
				else
				{
					currRbName = "2";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
			case 2:
				// select the row if it holds a measurement
				if(getSelectButton3().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
					currRbName = "3";
				}
				else
				{
					currRbName = "3";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
			case 3:
				// select the row if it holds a measurement
				if(getSelectButton4().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
					currRbName = "4";
				}
				else
				{
					currRbName = "4";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
			case 4:
				// select the row if it holds a measurement
				if(getSelectButton5().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
					currRbName = "5";
				}
				else
				{
					currRbName = "5";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
			case 5:
				// select the row if it holds a measurement
				if(getSelectButton6().isEnabled())
				{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
					currRbName = "6";
				}
				else
				{
					currRbName = "6";
					lastSelectedRow = selectedRow + 1;
					// the row holds no measurement: deselect it and restore the
					// previously selected row
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, currRbName);
					JIT3App.getApplication().getCommonParamNotifier().
						notifySelectMeasTableRow(null, Integer.toString(lastSelectedRow));
				}
				break;
		}
		validate();
		repaint();
	}
	
	/*
	 * Show the panel that matches the current measurement.
	 */
	private void setCurrentConfigPanel()
	{
		try 
		{
			// move the focus to the menu bar before swapping panels
			Jit3MasterPanel.getJit3MasterPanel().getMenuBar().requestFocus();
			// All four tab panels are emptied first. When selectedRow is -1, they stay empty and
			// the tab enabled states are left as they were.
			generalPanel.removeAll();
			clkRecoverPanel.removeAll();
			cfgRjDjPanel.removeAll();
			filtersPanel.removeAll();
			
			if (selectedRow > -1) 
			{
				// Runs before any panel's setup(), so the application's current measurement has
				// already been updated when those calls run.
				setCurrentMeasurement();
				// Get current measurement selected.
				String measurement = (String) getTableModel().getValueAt(selectedRow, 0);

				if (measurement != null) 
				{
					// Prefixes are checked in order and the first match wins, so longer prefixes
					// must come before shorter ones they begin with. For example, "CPLL" would
					// also match "CP", and "DPLL" would match "DP". On non-Pro editions those two
					// IDs skip their Pro branches and land in the CP and DP branches. A CRVT ID on
					// non-Pro matches nothing and leaves the tabs empty.
					String measStr = KeyConverter.getIDForMeasString(measurement);
					// show the panels for the measurement type
					if (measStr.startsWith("TCO")) 
					{
						generalPanel.add(getConfigSetupPanel());
						getConfigSetupPanel().setup();
						// The Clock Recovery tab is disabled and General is then selected, so a
						// disabled tab is never left showing.
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("CDJ")) 
					{
						generalPanel.add(getClockDataJitterSetupPanel());
						getClockDataJitterSetupPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (JIT3App.getApplication().isPro() &&  measStr.startsWith("CPLL")) 
					{
						generalPanel.add(getConfigClockPLLTIEActiveEdgePanel());
						getConfigClockPLLTIEActiveEdgePanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
						clkRecoverPanel.add(getConfigPLLTIEPanel());
						getConfigPLLTIEPanel().setup();
						if (JIT3App.getApplication().isPro())
                        {
							// The General tab now holds two panels side by side, laid out by its
							// horizontal BoxLayout. The selected tab is not changed in this
							// branch.
							generalPanel.add(getConfigRjDjPanel());
							getConfigRjDjPanel().setup(measStr );
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();                        
                        }
					}
                    else if (JIT3App.getApplication().isPro() && measStr.startsWith("DPLL")) 
                    {
                    	generalPanel.add(getConfigNoPanel());
                        getConfigNoPanel().setup();
                        configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
                        clkRecoverPanel.add(getConfigDataPLLTIEPanel());
                        getConfigDataPLLTIEPanel().setup();
                        if (JIT3App.getApplication().isPro())
						{
							// Removes the panel added just above, so on the Pro edition the
							// General tab holds only the RjDj panel.
							generalPanel.removeAll();	
							generalPanel.add(getConfigRjDjPanel());
							getConfigRjDjPanel().setup(measStr);
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
						}
                    }
					else if (measStr.startsWith("CCP")) 
					{
						generalPanel.add(getConfigClockEdgePanel());
						getConfigClockEdgePanel().setup();
						
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("DF")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
						if (JIT3App.getApplication().isPro())
                        {
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
                        }
						// DF gets the frequency instance of the advanced clock recovery panel, and
						// DP below gets the separate period instance.
						clkRecoverPanel.add(getFrequencyConfigClkRecoverAdvancedPanel());
						getFrequencyConfigClkRecoverAdvancedPanel().setup();
					}
					else if (measStr.startsWith("DP")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
						if (JIT3App.getApplication().isPro())
                        {
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
                        }
						clkRecoverPanel.add(getPeriodConfigClkRecoverAdvancedPanel());
						getPeriodConfigClkRecoverAdvancedPanel().setup();
					}
					else if (measStr.startsWith("DTIE")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
						clkRecoverPanel.add(getConfigDataTIEPanel());
						getConfigDataTIEPanel().setup();
						if (JIT3App.getApplication().isPro())
						{
							// Same replacement as the DPLL branch: the placeholder panel is
							// removed and the RjDj panel takes its place.
							generalPanel.removeAll();	
							generalPanel.add(getConfigRjDjPanel());
							getConfigRjDjPanel().setup(measStr);
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
						}
					}
					else if (measStr.startsWith("FALL")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("CF")) 
					{
						generalPanel.add(getConfigClockEdgePanel());
						getConfigClockEdgePanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
                        {
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
                        }
						// The tab switches to General only when Clock Recovery, now disabled, was
						// showing. If Filters was showing, it stays selected.
						if (CLK_RECOVER_TAB_INDEX == getTabIndex())
						{
							setTabIndex(GENERAL_TAB_INDEX);
						}
					}
					else if (measStr.startsWith("HIGH")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("HOLD")) 
					{
						generalPanel.add(getConfigSetupPanel());
						getConfigSetupPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("LOW")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("NCP")) 
					{
						generalPanel.add(getConfigNCyclePanel());
						getConfigNCyclePanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("NCCD")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("NDC")) 
					{
						generalPanel.add(getConfigClockEdgePanel());
						getConfigClockEdgePanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("NW")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("CP")) 
					{
						generalPanel.add(getConfigClockEdgePanel());
						getConfigClockEdgePanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
						}
						if (CLK_RECOVER_TAB_INDEX == getTabIndex())
						{
							setTabIndex(GENERAL_TAB_INDEX);
						}
					}
					else if (measStr.startsWith("PCCD")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("PDC")) 
					{
						generalPanel.add(getConfigClockEdgePanel());
						getConfigClockEdgePanel().setup();

						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("PW")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("RISE")) 
					{
						generalPanel.add(getConfigNoPanel());
						getConfigNoPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("SU")) 
					{
						generalPanel.add(getConfigSetupPanel());
						getConfigSetupPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("SKEW")) 
					{
						generalPanel.add(getConfigSkewPanel());
						getConfigSkewPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					else if (measStr.startsWith("TIE"))
					{
						generalPanel.add(getConfigClockTIEActiveEdgePanel());
						getConfigClockTIEActiveEdgePanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, true);
						clkRecoverPanel.add(getConfigTIEPanel());
						getConfigTIEPanel().setup();
						if (JIT3App.getApplication().isPro())
                        {
							generalPanel.add(getConfigRjDjPanel());
							getConfigRjDjPanel().setup(measStr );
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, true);
							filtersPanel.add(getFilterConfigPanel());
							getFilterConfigPanel().setup();
                        }
                    }
					else if (JIT3App.getApplication().isPro() && measStr.startsWith("CRVT"))
					{
						generalPanel.add(getConfigCrossOverPanel());
						getConfigCrossOverPanel().setup();
						configMeasTabbedPane.setEnabledAt(CLK_RECOVER_TAB_INDEX, false);
						if (JIT3App.getApplication().isPro())
						{
							configMeasTabbedPane.setEnabledAt(FILTERS_TAB_INDEX, false);
						}
						setTabIndex(GENERAL_TAB_INDEX);
					}
					// Revalidation happens only when column 0 held a measurement. A null entry
					// leaves the emptied tabs as they are.
					getConfigMeasAreaPanel().validate();
					getConfigMeasAreaPanel().repaint();
				}
			}
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			System.out.println(getClass().getName() + ".setCurrentConfigPanel:");
			handleException(ivjExc);
		}
	}
	
	/*
	 * Gets the current selected row from the table model and sets the current
	 * selected measurement from within this class.
	 */
	private void setCurrentMeasurement()
	{
		String measCh1 = null;
		String measCh2 = null;
		Object measurement = null;
		Object measType = null;
		String measSrcs = null;
		Object measCurrScopeType = null;
		Object measUnderTest = null;
		// Get current measurement selected.
		measurement = (String) getTableModel().getValueAt(selectedRow, 0);
		if (null == measurement)
		{
			return;
		}

		measType = KeyConverter.getIDForMeasString((String) measurement);

		measSrcs = (String) getTableModel().getValueAt(selectedRow, 1);
		// Column 1 lists the sources separated by commas. "A,B" gives two tokens, so both channels
		// are set. "A" gives one token and measCh2 stays null. With three or more tokens only the
		// first is used. An empty string makes nextToken throw, and setCurrentConfigPanel catches
		// that.
		StringTokenizer st = new StringTokenizer(measSrcs, ",", false);
		if (st.countTokens() == 2) 
		{
			measCh1 = st.nextToken();
			measCh2 = st.nextToken();
		}
		else
		{
			measCh1 = st.nextToken();
		}
		
		// set current measurement from within this class
		JIT3App.getApplication().getMeasurement().setCurrentMeasurement(
			(String) measType, measCh1, measCh2);
	}
	
	/*
	 * Deselect the measurement button, clear the row selection in the
	 * measurement list and refresh the config panel. 
	 */
	private void deselectRow(char keyChar)
	{
		// for button group
		removeFromGroup();
		// Any character still reaches the lines after the switch, so the table selection is
		// cleared and selectedRow is reset even if no button matches.
		switch (keyChar)
		{
			case '1' :
				getSelectButton1().setSelected(false);
				break;
			case '2' :
				getSelectButton2().setSelected(false);
				break;
			case '3' :
				getSelectButton3().setSelected(false);
				break;
			case '4' :
				getSelectButton4().setSelected(false);
				break;
			case '5' :
				getSelectButton5().setSelected(false);
				break;
			case '6' :
				getSelectButton6().setSelected(false);
				break;
		}
		addToGroup();
		getMeasTable().getSelectionModel().clearSelection();
		// Set before setCurrentConfigPanel so that call only empties the tabs and loads no
		// measurement.
		selectedRow = -1;
		// set selected config panel
		setCurrentConfigPanel();
		validate();
		repaint();
	}
	
	/*
	 * Maps VGA gui component sizes to XGA values
	 */
	private void mapToXGA()
	{
		// Rescales the VGA sizes and bounds set in jbInit and the getters. Where numbers are
		// passed, they are the VGA values to map from. This also builds several shared settings
		// panels early, through their getters.
		DisplaySizeMapper map = DisplaySizeMapper.getDisplaySizeMapper();
		// container
		map.mapSizeVGAToXGA(this, 563, 192); 
		// active meas panel
		map.mapBoundsVGAToXGA(getActiveMeasPanel());
		// configuration area
		map.mapBoundsVGAToXGA(getConfigMeasAreaPanel());
		// scroll pane
		map.mapBoundsVGAToXGA(getMeasScrollPane(), 34, 0, 162, 156); 
		// Buttons
		map.mapBoundsVGAToXGA(getSelectButton1());
		map.mapBoundsVGAToXGA(getSelectButton2());
		map.mapBoundsVGAToXGA(getSelectButton3());
		map.mapBoundsVGAToXGA(getSelectButton4());
		map.mapBoundsVGAToXGA(getSelectButton5());
		map.mapBoundsVGAToXGA(getSelectButton6());
		// config panel
		map.mapPreferredSizeVGAToXGA(configMeasTabbedPane);
		map.mapMinimumSizeVGAToXGA(configMeasTabbedPane, 343, 192); 
		map.mapPreferredSizeVGAToXGA(generalPanel);
		map.mapMinimumSizeVGAToXGA(generalPanel, 340, 175);
		map.mapPreferredSizeVGAToXGA(clkRecoverPanel);
		map.mapMinimumSizeVGAToXGA(clkRecoverPanel, 340, 175);
		map.mapPreferredSizeVGAToXGA(cfgRjDjPanel);
		map.mapMinimumSizeVGAToXGA(cfgRjDjPanel, 340, 175);
		map.mapPreferredSizeVGAToXGA(filtersPanel);
		map.mapMinimumSizeVGAToXGA(filtersPanel, 340, 175);
		map.mapPreferredSizeVGAToXGA(getConfigClockEdgePanel()); 
		map.mapMinimumSizeVGAToXGA(getConfigClockEdgePanel(), 110, 170);
		map.mapPreferredSizeVGAToXGA(getConfigCrossOverPanel());
		map.mapMinimumSizeVGAToXGA(getConfigCrossOverPanel(), 335, 155); 
		map.mapPreferredSizeVGAToXGA(getConfigNCyclePanel());
		map.mapMinimumSizeVGAToXGA(getConfigNCyclePanel(), 352, 168);
		// The RjDj panel gets the same preferred and minimum size, 352 by 172, before mapping.
		map.mapPreferredSizeVGAToXGA(getConfigRjDjPanel(), 352, 172);
		map.mapMinimumSizeVGAToXGA(getConfigRjDjPanel(), 352, 172);
		map.mapPreferredSizeVGAToXGA(getConfigSetupPanel());
		map.mapMinimumSizeVGAToXGA(getConfigSetupPanel(), 350, 170);
		map.mapPreferredSizeVGAToXGA(getConfigSkewPanel());
		map.mapMinimumSizeVGAToXGA(getConfigSkewPanel(), 340, 172);
		
	}

	/**
	 * Selects a tab by index. An index with no tab, such as FILTERS_TAB_INDEX on a non-Pro
	 * edition, throws inside JTabbedPane; the error is printed and the selection stays as it was.
	 */
	public void setTabIndex(int index) 
	{
		try 
		{
			configMeasTabbedPane.setSelectedIndex(index);
		}
		catch (Exception se) 
		{
			se.printStackTrace();
		}
	}
    
    /**
     * Returns the selected tab's index, or -1 if no tab is selected. It returns 0 only if the call
     * throws.
     */
    private int getTabIndex() 
	{
        int tabIndex = 0;
		try 
		{
			tabIndex = configMeasTabbedPane.getSelectedIndex();
		}
		catch (Exception se) 
		{
			se.printStackTrace();
		}
        return tabIndex;
	}

	
	/**
	 * Created on the first call and kept in the static field, so every instance shares one filter
	 * panel even though this getter is not static.
	 */
	private FilterConfigPanel getFilterConfigPanel()
	{
		if (null == filterConfigPanel)
		{
			filterConfigPanel = new FilterConfigPanel();
		}
		return filterConfigPanel;
	}

}
