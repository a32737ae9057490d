/*
 * Shows the active measurements as a two-column table with six numbered toggle buttons beside its
 * rows. To the right it shows the statistics panel of the selected row, or an empty panel when no
 * row is selected. Button presses, mouse presses on the table and key releases in it do not change
 * the selection themselves: they send select or deselect requests carrying a 1-based measurement
 * number through the application's common parameter notifier. selectRow or deselectRow apply the
 * change when a matching "syncSelectMeasTableRow" or "syncDeSelectMeasTableRow" event reaches
 * propertyChange. The same listener enables or disables buttons as measurements are added, deleted
 * or cleared, and on "results" copies each measurement's statistics into its row's panel. All
 * handling runs on the Swing event thread, and selectedRow (-1 for none, otherwise 0 to 5) is the
 * shared state that ties the buttons, the table selection and the visible panel together.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.StatDisplayData;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Child components use null layouts and absolute bounds, so every size here is in pixels; the XGA
 * branches and mapToXGA supply the larger-display variants.
 */
public class AllResultPanel extends javax.swing.JPanel implements PropertyChangeListener {
	/**
	 * Left-hand container for the scroll pane and the six buttons; like the other ivj fields, it
	 * is built lazily by its getter.
	 */
	private JPanel ivjActiveMeasPanel = null;
	private JScrollPane ivjMeasScrollPane = null;
	private JTable ivjMeasTable = null;
	/**
	 * Buttons 1 to 6 sit beside table rows 0 to 5. A button is enabled only while at least that
	 * many measurements exist, and radioGroup keeps at most one of them selected.
	 */
	private TekToggleButton ivjSelectButton1 = null;
	private TekToggleButton ivjSelectButton2 = null;
	private TekToggleButton ivjSelectButton3 = null;
	private TekToggleButton ivjSelectButton4 = null;
	private TekToggleButton ivjSelectButton5 = null;
	private TekToggleButton ivjSelectButton6 = null;

	// Active Meas Table Model
	private static ActiveMeasTableModel mTableModel = null;

	/**
	 * Scratch holder reused in getMeasTable while hiding model column 2 and fixing the widths of
	 * the two visible columns.
	 */
	private TableColumn tableColumn = null;

	/**
	 * Index into resultPanels of the row shown on the right, or -1 for none; initialize sets it to
	 * -1, so the 0 here only lasts during construction.
	 */
	private int selectedRow = 0;

	/**
	 * Makes the six buttons mutually exclusive. Swing ignores setSelected(false) on the selected
	 * member of a group, so deselectRow and the clearAllMeas branch take the buttons out of the
	 * group first and put them back afterwards.
	 */
	private ButtonGroup radioGroup = new ButtonGroup();

	/**
	 * One statistics panel per table row. These explicit null initializers run before the
	 * resultPanels initializer below because fields initialize in textual order; placed after it,
	 * they would reset the fields to null after the getters had filled them.
	 */
	private TableResultPanel1 mStatsPanel1 = null;
	private TableResultPanel1 mStatsPanel2 = null;
	private TableResultPanel1 mStatsPanel3 = null;
	private TableResultPanel1 mStatsPanel4 = null;
	private TableResultPanel1 mStatsPanel5 = null;
	private TableResultPanel1 mStatsPanel6 = null;

	/**
	 * Shown on the right whenever selectedRow is -1; it is created through its getter during field
	 * initialization, before the constructor body runs.
	 */
	private TableResultPanel1 mNoStatsPanel = getNoStatsPanel();

	/**
	 * Indexed by selectedRow (0 to 5) and built from the lazy getters, so each entry and its
	 * mStatsPanelN field hold the same panel. setCurrentResultPanel and processPropertyChange loop
	 * over exactly six entries.
	 */
	private TableResultPanel1[] resultPanels =
		{ getStatsPanel1(), getStatsPanel2(), getStatsPanel3(), getStatsPanel4(), getStatsPanel5(), getStatsPanel6()}; // Add any new meas's here

	/**
	 * One instance is shared by all six buttons; the source button's name tells selectRowFromTable
	 * which measurement was pressed.
	 */
	private class TableActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			selectRowFromTable(e);
		}
	}

	// KEY Listener
	private class KeyListListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
		}
		/**
		 * Runs on release, after the table's own key handling has acted on the press, so
		 * getSelectedRow in selectTableRow1 reports the row the key moved to.
		 */
		public void keyReleased(KeyEvent e) {
			selectTableRow1(e);
		}
		public void keyTyped(KeyEvent e) {
		}
	}

	private class MouseListListener implements MouseListener {
		public void mouseClicked(MouseEvent e) {
		}
		public void mouseEntered(MouseEvent e) {
		}
		public void mouseExited(MouseEvent e) {
		}
		/**
		 * The listener is registered only on the table, so this check passes for every press it
		 * receives.
		 */
		public void mousePressed(MouseEvent e) {
			if (e.getSource() == getMeasTable()) {
				selectTableRow(e);
			}
		}
		public void mouseReleased(MouseEvent e) {
		}

	}

	/**
	 * Only this constructor builds the panel: jbInit lays out the left-hand panel, then initialize
	 * wires the listeners and subscriptions. A failure in either is printed and swallowed, which
	 * can leave a partly built panel.
	 */
	public AllResultPanel() {
		super();
		try {
			jbInit();
			initialize();
		} catch (Throwable ivjExc) {
			System.out.println(getClass().getName() + ".AllResultPanel:");
			handleException(ivjExc);
		}
	}
	/**
	 * Passes its arguments to JPanel only. jbInit and initialize are not called, so no children
	 * are added and no listeners are registered, although the field initializers still create the
	 * stats panels.
	 */
	public AllResultPanel(LayoutManager parm1) {
		super(parm1);
	}
	public AllResultPanel(LayoutManager parm1, boolean parm2) {
		super(parm1, parm2);
	}
	public AllResultPanel(boolean parm1) {
		super(parm1);
	}

	/**
	 * Puts the six buttons back under mutual exclusion; it is paired with removeFromGroup around
	 * any step that must clear a selected button.
	 */
	public void addToGroup() {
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
	 * @return JPanel
	 */
	private JPanel getActiveMeasPanel() {
		// Adding the scroll pane here also creates the table, because getMeasScrollPane sets the
		// table as its viewport view. The 201 by 160 panel at (2, 5) holds the 164-pixel-wide
		// scroll pane at x 35 and the 28-pixel-wide buttons at x 3.
		if (ivjActiveMeasPanel == null) {
			try {
				ivjActiveMeasPanel = new JPanel();
				ivjActiveMeasPanel.setName("ActiveMeasPanel");
				ivjActiveMeasPanel.setLayout(null);
				ivjActiveMeasPanel.setBounds(2, 5, 201, 160);
				getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
				getActiveMeasPanel().add(getSelectButton1(), getSelectButton1().getName());
				getActiveMeasPanel().add(getSelectButton2(), getSelectButton2().getName());
				getActiveMeasPanel().add(getSelectButton3(), getSelectButton3().getName());
				getActiveMeasPanel().add(getSelectButton4(), getSelectButton4().getName());
				getActiveMeasPanel().add(getSelectButton5(), getSelectButton5().getName());
				getActiveMeasPanel().add(getSelectButton6(), getSelectButton6().getName());

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjActiveMeasPanel;
	}
	/**
	 * Return the MeasScrollPane property value.
	 * 
	 * @return JScrollPane
	 */
	private JScrollPane getMeasScrollPane() {
		// ivjMeasScrollPane is assigned before getMeasTable is called, so the getMeasScrollPane
		// call inside getMeasTable returns this instance instead of building another. Policies 21
		// and 31 are the ScrollPaneConstants values that never show the vertical and horizontal
		// scroll bars.
		if (ivjMeasScrollPane == null) {
			try {
				ivjMeasScrollPane = new JScrollPane();
				ivjMeasScrollPane.setName("MeasScrollPane");
				ivjMeasScrollPane.setVerticalScrollBarPolicy(21);
				ivjMeasScrollPane.setHorizontalScrollBarPolicy(31);
				ivjMeasScrollPane.setBounds(35, 0, 164, 159);
				getMeasScrollPane().setViewportView(getMeasTable());

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMeasScrollPane;
	}
	/**
	 * Return the MeasTable property value.
	 * 
	 * @return JTable
	 */
	private JTable getMeasTable() {
		// The table shows the shared ActiveMeasTableModel with model column 2 removed from view
		// only. The model keeps that column, and processPropertyChange reads model columns 0 and 1
		// directly. Equal min and max widths, plus disabled header reordering and resizing, pin
		// the two visible columns in place.
		if (ivjMeasTable == null) {
			try {
				ivjMeasTable = new JTable();
				ivjMeasTable.setName("MeasTable");
				getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
				ivjMeasTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
				// Larger-display variant: 29-pixel rows and columns fixed at 130 and 76 pixels.
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjMeasTable.setPreferredSize(new java.awt.Dimension(262, 206));
					ivjMeasTable.setBounds(0, 0, 262, 206);
					ivjMeasTable.setRowHeight(29);
					ivjMeasTable.setModel(getTableModel());
					ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					// getColumnName(2) is read before any column is removed, so it names the third
					// view column; after the removal the remaining columns keep view indices 0 and
					// 1.
					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
					ivjMeasTable.removeColumn(tableColumn);

					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
					tableColumn.setMaxWidth(130);
					tableColumn.setMinWidth(130);

					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
					tableColumn.setMaxWidth(76);
					tableColumn.setMinWidth(76);

					JTableHeader tableHeader = ivjMeasTable.getTableHeader();
					tableHeader.setReorderingAllowed(false);
					tableHeader.setResizingAllowed(false);
				} else {
					ivjMeasTable.setPreferredSize(new java.awt.Dimension(162, 159));
					ivjMeasTable.setBounds(0, 0, 162, 159);
					// Two row heights are set in turn and the later value, 23, is the one in
					// effect; the select buttons are spaced by the same 23 pixels.
					ivjMeasTable.setRowHeight(22);
					ivjMeasTable.setRowHeight(23);
					ivjMeasTable.setModel(getTableModel());
					ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
					ivjMeasTable.removeColumn(tableColumn);

					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
					// 100 plus 60 gives 160 pixels of columns inside the 162-pixel table and the
					// 164-pixel scroll pane.
					tableColumn.setMaxWidth(100);
					tableColumn.setMinWidth(100);

					tableColumn = ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
					tableColumn.setMaxWidth(60);
					tableColumn.setMinWidth(60);

					JTableHeader tableHeader = ivjMeasTable.getTableHeader();
					tableHeader.setReorderingAllowed(false);
					tableHeader.setResizingAllowed(false);
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMeasTable;
	}
	/**
	 * Return the NoStatsPanel property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getNoStatsPanel() {
		// First called from the field initializer of mNoStatsPanel, while that field is still
		// null, so the first call always creates the panel.
		if (mNoStatsPanel == null) {
			try {
				mNoStatsPanel = new TableResultPanel1();
				mNoStatsPanel.setName("NoStatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mNoStatsPanel;
	}
	/**
	 * Return the SelectButton1 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton1() {
		// Each button is 28 by 18 at x 3. Their y positions are 21, 44, 67, 90, 113 and 136, a
		// step of 23 that matches the row height of the non-XGA table.
		if (ivjSelectButton1 == null) {
			try {
				ivjSelectButton1 = new TekToggleButton();
				ivjSelectButton1.setName("SelectButton1");
				ivjSelectButton1.setText(" 1 >");
				ivjSelectButton1.setBounds(3, 21, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton1;
	}
	/**
	 * Return the SelectButton2 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton2() {
		if (ivjSelectButton2 == null) {
			try {
				ivjSelectButton2 = new TekToggleButton();
				ivjSelectButton2.setName("SelectButton2");
				ivjSelectButton2.setText(" 2 >");
				ivjSelectButton2.setBounds(3, 44, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton2;
	}
	/**
	 * Return the SelectButton3 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton3() {
		if (ivjSelectButton3 == null) {
			try {
				ivjSelectButton3 = new TekToggleButton();
				ivjSelectButton3.setName("SelectButton3");
				ivjSelectButton3.setText(" 3 >");
				ivjSelectButton3.setBounds(3, 67, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton3;
	}
	/**
	 * Return the SelectButton4 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton4() {
		if (ivjSelectButton4 == null) {
			try {
				ivjSelectButton4 = new TekToggleButton();
				ivjSelectButton4.setName("SelectButton4");
				ivjSelectButton4.setText(" 4 >");
				ivjSelectButton4.setBounds(3, 90, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton4;
	}
	/**
	 * Return the SelectButton5 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton5() {
		if (ivjSelectButton5 == null) {
			try {
				ivjSelectButton5 = new TekToggleButton();
				ivjSelectButton5.setName("SelectButton5");
				ivjSelectButton5.setText(" 5 >");
				ivjSelectButton5.setBounds(3, 113, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton5;
	}
	/**
	 * Return the SelectButton6 property value.
	 * 
	 * @return TekToggleButton
	 */

	private TekToggleButton getSelectButton6() {
		if (ivjSelectButton6 == null) {
			try {
				ivjSelectButton6 = new TekToggleButton();
				ivjSelectButton6.setName("SelectButton6");
				ivjSelectButton6.setText(" 6 >");
				ivjSelectButton6.setBounds(3, 136, 28, 18);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectButton6;
	}
	/**
	 * Return the StatsPanel1 property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getStatsPanel1() {
		// The six stats getters are first called from the resultPanels field initializer; later
		// calls return that same instance.
		if (mStatsPanel1 == null) {
			try {
				mStatsPanel1 = new TableResultPanel1();
				mStatsPanel1.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel1;
	}

	/**
	 * Return the StatsPanel2 property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getStatsPanel2() {
		if (mStatsPanel2 == null) {
			try {
				mStatsPanel2 = new TableResultPanel1();
				mStatsPanel2.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel2;
	}
	/**
	 * Return the StatsPanel3 property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getStatsPanel3() {
		if (mStatsPanel3 == null) {
			try {
				mStatsPanel3 = new TableResultPanel1();
				mStatsPanel3.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel3;
	}
	/**
	 * Return the StatsPanel4 property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getStatsPanel4() {
		if (mStatsPanel4 == null) {
			try {
				mStatsPanel4 = new TableResultPanel1();
				mStatsPanel4.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel4;
	}
	/**
	 * Return the StatsPanel5 property value.
	 * 
	 * @return TableResultPanel1
	 */
	private TableResultPanel1 getStatsPanel5() {
		if (mStatsPanel5 == null) {
			try {
				mStatsPanel5 = new TableResultPanel1();
				mStatsPanel5.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel5;
	}
	/**
	 * Return the StatsPanel6 property value.
	 * 
	 * @return TableResultPanel1
	 */

	private TableResultPanel1 getStatsPanel6() {
		if (mStatsPanel6 == null) {
			try {
				mStatsPanel6 = new TableResultPanel1();
				mStatsPanel6.setName("StatsPanel1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return mStatsPanel6;
	}

	/**
	 * Return the Table Model
	 * 
	 * @return ActiveMeasTableModel
	 */
	private ActiveMeasTableModel getTableModel() {
		// mTableModel is static, so every AllResultPanel in the process shares the one model
		// obtained from ActiveMeasTableModel.getActiveMeasTableModel. Model rows 0 to 5 correspond
		// to buttons 1 to 6.
		if (mTableModel == null) {
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return mTableModel;
	}

	/**
	 * Prints the stack trace to standard output and does not rethrow, so callers carry on with
	 * whatever was built before the failure.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	/**
	 * Only the left-hand panel is added here; setCurrentResultPanel adds the right-hand panels
	 * later, one at a time. With the null layout, the 520 by 165 size and the child bounds are
	 * used exactly as given.
	 */
	private void jbInit() {
		try {
			setName("AllResultPanel");
			setAutoscrolls(false);
			setLayout(null);
			setSize(new java.awt.Dimension(520, 165));
			add(getActiveMeasPanel(), getActiveMeasPanel().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Runs after jbInit, so mapToXGA finds the table and its columns already built and resizes
	 * them in place.
	 */
	private void initialize() {
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
		// Grouping happens before any selection is made, so selecting one button clears the
		// others.
		addToGroup();

		TableActionListener al = new TableActionListener();
		getSelectButton1().addActionListener(al);
		getSelectButton2().addActionListener(al);
		getSelectButton3().addActionListener(al);
		getSelectButton4().addActionListener(al);
		getSelectButton5().addActionListener(al);
		getSelectButton6().addActionListener(al);

		// All buttons start disabled; the addMeasurement branch of processPropertyChange enables
		// them as measurements appear.
		getSelectButton1().setEnabled(false);
		getSelectButton2().setEnabled(false);
		getSelectButton3().setEnabled(false);
		getSelectButton4().setEnabled(false);
		getSelectButton5().setEnabled(false);
		getSelectButton6().setEnabled(false);

		KeyListListener listener1 = new KeyListListener();
		getMeasTable().addKeyListener(listener1);

		MouseListListener listener2 = new MouseListListener();
		getMeasTable().addMouseListener(listener2);

		// -1 marks no selected row. setCurrentResultPanel is not called here, so the right-hand
		// area stays empty until the first select or deselect event.
		selectedRow = -1;

		// The selector subscription delivers every property of the measurement selector. The
		// common notifier subscription covers only the two sync names that carry select and
		// deselect requests to this panel.
		JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncSelectMeasTableRow", this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncDeSelectMeasTableRow", this);

	}
	/**
	 * Standalone harness: shows the panel in a 650 by 250 frame under the Phoenix look and feel
	 * and exits the JVM when the window closes.
	 */
	public static void main(java.lang.String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			javax.swing.JFrame frame = new javax.swing.JFrame();
			AllResultPanel aAllResultPanel;
			aAllResultPanel = new AllResultPanel();
			frame.setContentPane(aAllResultPanel);
			frame.setSize(650, 250);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Entry point for every subscribed event; the work is done in processPropertyChange on the
	 * Swing event thread. It runs directly if the caller is already on that thread; otherwise it
	 * is queued with invokeLater, and exceptions later thrown inside the Runnable are not caught
	 * by this try. Thread.yield only hints to the scheduler and does not wait for the queued work.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		try {
			if (null == pce)
				return;

			// Copied into a final local so the anonymous Runnable can capture it.
			final PropertyChangeEvent thisPce = pce;

			if (SwingUtilities.isEventDispatchThread())
				processPropertyChange(thisPce);
			else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processPropertyChange(thisPce);
					}
				});
				Thread.yield();
			}
		} catch (Exception ivjExc) {
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(ivjExc);
		}
	}

	/**
	 * Lets setSelected(false) take effect on a button that the group would otherwise keep
	 * selected.
	 */
	public void removeFromGroup() {
		radioGroup.remove(getSelectButton1());
		radioGroup.remove(getSelectButton2());
		radioGroup.remove(getSelectButton3());
		radioGroup.remove(getSelectButton4());
		radioGroup.remove(getSelectButton5());
		radioGroup.remove(getSelectButton6());
	}
	/**
	 * Applies a select request. measNum '1' to '6' maps to table row and selectedRow measNum minus
	 * '1'; for example, '3' selects row 2, selects button 3 (the group clears the others) and
	 * shows resultPanels[2]. Any other character changes nothing but still revalidates.
	 */
	private void selectRow(char measNum) {

		switch (measNum) {
			case '1' :
				getMeasTable().setRowSelectionInterval(0, 0);
				getSelectButton1().setSelected(true);
				selectedRow = 0;
				setCurrentResultPanel();
				break;
			case '2' :
				getMeasTable().setRowSelectionInterval(1, 1);
				getSelectButton2().setSelected(true);
				selectedRow = 1;
				setCurrentResultPanel();
				break;
			case '3' :
				getMeasTable().setRowSelectionInterval(2, 2);
				getSelectButton3().setSelected(true);
				selectedRow = 2;
				setCurrentResultPanel();
				break;
			case '4' :
				getMeasTable().setRowSelectionInterval(3, 3);
				getSelectButton4().setSelected(true);
				selectedRow = 3;
				setCurrentResultPanel();
				break;
			case '5' :
				getMeasTable().setRowSelectionInterval(4, 4);
				getSelectButton5().setSelected(true);
				selectedRow = 4;
				setCurrentResultPanel();
				break;
			case '6' :
				getMeasTable().setRowSelectionInterval(5, 5);
				getSelectButton6().setSelected(true);
				selectedRow = 5;
				setCurrentResultPanel();
				break;

			default :
				break;
		}

		validate();
		repaint();
	}

	/**
	 * Turns a button press into a request instead of changing state directly. Index 12 is the
	 * first character after the 12-letter prefix "SelectButton", so "SelectButton4" gives '4'. If
	 * that row is already the selected one, the press asks for deselection, otherwise for
	 * selection; the real update happens when the matching sync event reaches propertyChange.
	 */
	private void selectRowFromTable(ActionEvent actionEvent) {

		// The button name ends with its measurement number ("SelectButtonN")
		char measNumChar = ((TekToggleButton) actionEvent.getSource()).getName().charAt(12);

		switch (measNumChar) {
			case '1' :
				if (selectedRow != 0) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
				}
				break;

			case '2' :
				if (selectedRow != 1) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
				}
				break;

			case '3' :
				if (selectedRow != 2) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
				}

				break;

			case '4' :
				if (selectedRow != 3) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
				}
				break;

			case '5' :
				if (selectedRow != 4) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
				}

				break;

			case '6' :
				if (selectedRow != 5) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
				} else {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
				}
				break;

			default :
				break;
		}

		validate();
		repaint();

	}

	/**
	 * Reads the table's selected row after a mouse press and decides per row. An enabled,
	 * unselected button asks to select that row, and an enabled, selected one asks to deselect it,
	 * so a second click on the same row toggles it off. A disabled button asks to deselect its row
	 * and then to reselect the previous one; for example, with selectedRow 1 and a press on row 4
	 * (button 5 disabled), the requests are deselect "5" then select "2".
	 */
	private void selectTableRow(MouseEvent me) {

		String message = "";
		String selectedRowStr;
		int selectedRow1 = -1;

		switch (getMeasTable().getSelectedRow()) {
			case 0 :
				if (getSelectButton1().isEnabled() & !getSelectButton1().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
				} else if (getSelectButton1().isEnabled() & getSelectButton1().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
				} else {
					// The previous row number is captured before the deselect request because
					// deselectRow resets selectedRow to -1. With no previous selection the string
					// is "0", which selectRow ignores.
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}
				break;

			case 1 :
				if (getSelectButton2().isEnabled() & !getSelectButton2().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
				} else if (getSelectButton2().isEnabled() & getSelectButton2().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			case 2 :
				if (getSelectButton3().isEnabled() & !getSelectButton3().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
				} else if (getSelectButton3().isEnabled() & getSelectButton3().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			case 3 :
				if (getSelectButton4().isEnabled() & !getSelectButton4().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
				} else if (getSelectButton4().isEnabled() & getSelectButton4().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}
				break;
			case 4 :
				if (getSelectButton5().isEnabled() & !getSelectButton5().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
				} else if (getSelectButton5().isEnabled() & getSelectButton5().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;
			case 5 :
				if (getSelectButton6().isEnabled() & !getSelectButton6().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
				} else if (getSelectButton6().isEnabled() & getSelectButton6().isSelected()) {
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			default :
				break;
		}

		validate();
		repaint();
	}

	/**
	 * Keyboard counterpart of selectTableRow that never toggles off, so a row with an enabled
	 * button is always requested for selection. A key that lands on a row whose button is disabled
	 * triggers the same deselect-then-reselect pair; for example, moving from row 1 to row 2 with
	 * only two measurements requests deselect "3" then select "2".
	 */
	private void selectTableRow1(KeyEvent me) {

		String message = "";
		String selectedRowStr;
		int selectedRow1 = -1;

		switch (getMeasTable().getSelectedRow()) {
			case 0 :
				if (getSelectButton1().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");

				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}
				break;

			case 1 :
				if (getSelectButton2().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");

				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			case 2 :
				if (getSelectButton3().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");

				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			case 3 :
				if (getSelectButton4().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");

				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}
				break;
			case 4 :
				if (getSelectButton5().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");

				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;
			case 5 :
				if (getSelectButton6().isEnabled()) {
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
				} else {
					selectedRowStr = Integer.toString(selectedRow + 1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, selectedRowStr);
				}

				break;

			default :
				break;
		}

		validate();
		repaint();

	}
	/**
	 * Hides all seven right-hand panels, then adds and shows exactly one: mNoStatsPanel when
	 * selectedRow is -1, otherwise resultPanels[selectedRow], so selectedRow must be in -1 to 5.
	 * Container.add first removes a component from its current parent, so repeated calls re-add a
	 * panel rather than duplicate it, and panels added earlier remain as hidden children.
	 */
	public void setCurrentResultPanel() {
		for (int i = 0; i <= 5; i++) {
			resultPanels[i].setVisible(false);
			mNoStatsPanel.setVisible(false);
		}
		if (selectedRow == -1) {
			add(mNoStatsPanel);
			// On XGA the panel goes at x 336; otherwise at x 210, just right of the left-hand
			// panel, which ends at x 203.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				mNoStatsPanel.setBounds(336, 3, 396, 208);
			} else {
				mNoStatsPanel.setBounds(210, 5, 250, 160);
			}

			mNoStatsPanel.setVisible(true);
		} else {
			add(resultPanels[selectedRow]);
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				resultPanels[selectedRow].setBounds(336, 8, 396, 208);
			} else {
				resultPanels[selectedRow].setBounds(210, 5, 250, 160);
			}

			resultPanels[selectedRow].setVisible(true);
		}

		validate();
		repaint();
	}

	/**
	 * Clears the given button's selection, then clears the table selection and sets selectedRow to
	 * -1 whichever row was selected, so the empty panel is shown. The buttons leave the group for
	 * the setSelected(false) call, which the group would otherwise ignore.
	 */
	public void deselectRow(char measNum) {

		removeFromGroup();

		switch (measNum) {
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
			default :
				break;
		}

		addToGroup();
		getMeasTable().getSelectionModel().clearSelection();
		selectedRow = -1;
		setCurrentResultPanel();

		validate();
		repaint();
	}

	/**
	 * Dispatches on the event's property name, always on the event thread, and every path ends
	 * with a revalidate and repaint. The add, delete and clear branches adjust only buttons and
	 * selection, "results" fills the stats panels, the reset names clear them, and the two sync
	 * names apply select and deselect requests.
	 */
	private void processPropertyChange(PropertyChangeEvent pce) {

		String message = "";
		String selectedRowStr;
		int selectedRow1 = -1;
		Vector statDisplay = null;
		Vector selectedDescriptors = null;

		String propertyName = pce.getPropertyName();
		if (propertyName.equals("addMeasurement")) {
			// Enables every button from 1 up to the current count, not only the newest one; for
			// example, a count of 3 enables buttons 1, 2 and 3. Counts outside 1 to 6 change
			// nothing.
			int aCurrentCount = JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount();
			switch (aCurrentCount) {
				case 1 :
					getSelectButton1().setEnabled(true);
					break;
				case 2 :
					getSelectButton1().setEnabled(true);
					getSelectButton2().setEnabled(true);
					break;
				case 3 :
					getSelectButton1().setEnabled(true);
					getSelectButton2().setEnabled(true);
					getSelectButton3().setEnabled(true);
					break;
				case 4 :
					getSelectButton1().setEnabled(true);
					getSelectButton2().setEnabled(true);
					getSelectButton3().setEnabled(true);
					getSelectButton4().setEnabled(true);
					break;
				case 5 :
					getSelectButton1().setEnabled(true);
					getSelectButton2().setEnabled(true);
					getSelectButton3().setEnabled(true);
					getSelectButton4().setEnabled(true);
					getSelectButton5().setEnabled(true);
					break;
				case 6 :
					getSelectButton1().setEnabled(true);
					getSelectButton2().setEnabled(true);
					getSelectButton3().setEnabled(true);
					getSelectButton4().setEnabled(true);
					getSelectButton5().setEnabled(true);
					getSelectButton6().setEnabled(true);
					break;

				default :
					break;
			}

			validate();
			repaint();

		} else if (propertyName.equals("deleteMeasurement")) {
			// The count is taken as the number left after the deletion, so adding one names the
			// slot that emptied: going from 4 measurements to 3 gives 4 and disables button 4. The
			// selection and the shown panel are not changed here.
			int aCurrentCount = JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount();
			aCurrentCount += 1;
			switch (aCurrentCount) {
				case 1 :
					getSelectButton1().setEnabled(false);
					break;
				case 2 :
					getSelectButton2().setEnabled(false);
					break;
				case 3 :
					getSelectButton3().setEnabled(false);
					break;
				case 4 :
					getSelectButton4().setEnabled(false);
					break;
				case 5 :
					getSelectButton5().setEnabled(false);
					break;
				case 6 :
					getSelectButton6().setEnabled(false);
					break;

				default :
					break;
			}
			validate();
			repaint();

		} else if (propertyName.equals("clearAllMeas")) {

			// Unlike deselectRow, this branch hides every right-hand panel, the empty one
			// included, and does not call setCurrentResultPanel, so the right-hand area stays
			// blank until the next select or deselect.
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

			for (int i = 0; i <= 5; i++) {
				resultPanels[i].setVisible(false);
				mNoStatsPanel.setVisible(false);
			}
			getMeasTable().getSelectionModel().clearSelection();
			selectedRow = -1;

		}
		// Copies statistics from each selected algorithm into the stats panel of the table row
		// whose key matches that algorithm's key.
		if (propertyName.equals("results")) {

			NumberToScientificFormatter format = new NumberToScientificFormatter();
			Vector algorithmList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();

			algorithmList.trimToSize();
			Enumeration algorithms = algorithmList.elements();
			JIT3Algorithm algorithm = null;
			boolean atLeastOneAlgo = false;
			boolean atLeastOneAlgoError = false;

			// If none selected, do nothing
			if ((null != algorithmList) && (algorithmList.size() != 0) && null != algorithms) {

				int measIdx = 0;
				// An algorithm matching no row leaves it at -1, and its stats are not written.
				int currentMeasure = 0;
				int aMeasItr = 0;

				String valueStr = "";
				String measKeys[] = new String[6];
				for (int i = 0; i < measKeys.length; i++)
					measKeys[i] = null;
				String key = null;
				StatDisplayData statEntry;
				Statistics stats;

				// Get ID for measurment
				for (measIdx = 0; measIdx < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); measIdx++) {

					// A row's key is the ID that KeyConverter gives for the column 0 text,
					// followed by the column 1 text without its comma. A value of "A,B"
					// contributes "AB", a single token is used as it is, and with three or more
					// tokens only the first is used. To be matched, these keys must equal what
					// JIT3Measurement.getKey returns for the same algorithm.
					measKeys[measIdx] = (String) (getTableModel().getValueAt(measIdx, 0));
					measKeys[measIdx] = KeyConverter.getIDForMeasString(measKeys[measIdx]);

					valueStr = (String) (getTableModel().getValueAt(measIdx, 1));
					StringTokenizer tokens = new StringTokenizer(valueStr, ",", false);
					if (tokens.countTokens() == 2) {
						message = tokens.nextToken();
						message += tokens.nextToken();
					} else
						message = tokens.nextToken();

					measKeys[measIdx] = measKeys[measIdx] + message;
				}

				// Each algorithm is matched to a row by key rather than by its position in the
				// list, so the list order need not follow the table order.
				for (aMeasItr = 0; algorithms.hasMoreElements(); aMeasItr++) {

					algorithm = (JIT3Algorithm) algorithms.nextElement();

					key = JIT3Measurement.getKey(algorithm);

					// an unmatched key leaves currentMeasure at -1
					currentMeasure = -1;
					for (measIdx = 0; measIdx < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); measIdx++) {

						if (key.equals(measKeys[measIdx])) {
							currentMeasure = measIdx;
							break;
						}
					}

					stats = algorithm.getStatistics();
					statDisplay = stats.getStatDisplay();

					// An error is sent to the notifier for each failing algorithm, and that row's
					// stats are left as they were; after the loop, a single notifyMeasError is
					// sent if any algorithm failed.
					if (stats.isError()) {
						atLeastOneAlgoError = true;
						int delimPos = ((String) (pce.getNewValue())).indexOf(":");
						if (delimPos != -1) {
							message = stats.getErrStr().substring(0, delimPos + 1);
						} else {
							message = stats.getErrStr();
						}

						JIT3App.getApplication().getNotifier().notifyError(stats.getErrStr());
					} else {
						// Statistics are written only when the algorithm matched a row;
						// resultPanels is indexed by that row, the same index selectedRow uses.
						if (null != statDisplay && 0 <= currentMeasure) {
							atLeastOneAlgo = true;
							TableResultModel1 tableModel = resultPanels[currentMeasure].getTableModel();
							JTable statTable = getMeasTable();

							statDisplay.trimToSize();
							double[] values = new double[2];
							int statLen = statDisplay.size();
							// Entries come in (time, statistic) pairs: element i gives values[0],
							// and element i + 1 gives the name and values[1] for row k. At most 8
							// rows are written, and an odd last entry is skipped. With 5 entries,
							// pairs (0, 1) and (2, 3) fill rows 0 and 1; with 20 entries the loop
							// stops after row 7.
							for (int i = 0, k = 0; i < statLen - 1 && k <= 7; i += 2, k++) { // pull out in pairs
								StatDisplayData statEntryTime = (StatDisplayData) (statDisplay.elementAt(i));

								StatDisplayData statEntryStat = (StatDisplayData) (statDisplay.elementAt(i + 1));

								message = statEntryStat.getName();
								message = message.trim();

								values[0] = statEntryTime.getValue();
								values[1] = statEntryStat.getValue();

								String curUnitStr;
								// A statistic whose name contains "freq", in any letter case, is
								// labelled in Hz instead of the measurement's own unit.
								if (0 <= message.toLowerCase().indexOf("freq"))
									curUnitStr = "Hz";
								else
									curUnitStr = stats.getUnitString();

								tableModel.updateRow(k, message, values, curUnitStr);
							}

						}
					}

				}

				if (atLeastOneAlgoError)
					JIT3App.getApplication().getNotifier().notifyMeasError();
			}

		} else if (propertyName.equals("resultsReset") || propertyName.equals("resetAll")) {

			// Both reset names clear all six stats tables; the selection and the button states are
			// untouched.
			for (int i = 0; i <= 5; i++) {
				resultPanels[i].getTableModel().initialize();
			}

		} else if (propertyName.equals("syncSelectMeasTableRow")) {

			// The new value holds the 1-based measurement number as a string and only its first
			// character is used, so "3" selects row 2.
			selectRow(((String) (pce.getNewValue())).charAt(0));

		} else if (propertyName.equals("syncDeSelectMeasTableRow")) {

			deselectRow(((String) (pce.getNewValue())).charAt(0));

		}

		validate();
		repaint();

	}
	/**
	 * Rescales the layout for the larger display through DisplaySizeMapper, passing VGA
	 * coordinates that replace the ones the getters set; for example, the buttons move from x 3 to
	 * x 6 before mapping.
	 */
	private void mapToXGA() {

		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		Object convertedComponent = null;
		mapper.mapSizeVGAToXGA(this, 520, 165);

		mapper.mapBoundsVGAToXGA(getActiveMeasPanel(), 2, 7, 200, 162);

		mapper.mappBoundsVGAToXGA(getSelectButton1(), 6, 21, 28, 18);
		mapper.mappBoundsVGAToXGA(getSelectButton2(), 6, 44, 28, 18);
		mapper.mappBoundsVGAToXGA(getSelectButton3(), 6, 67, 28, 18);
		mapper.mappBoundsVGAToXGA(getSelectButton4(), 6, 90, 28, 18);
		mapper.mappBoundsVGAToXGA(getSelectButton5(), 6, 113, 28, 18);
		mapper.mappBoundsVGAToXGA(getSelectButton6(), 6, 136, 28, 18);

		mapper.mappBoundsVGAToXGA(getMeasScrollPane(), 35, 0, 163, 156);
		getMeasScrollPane().getHorizontalScrollBar().setPreferredSize(new Dimension(25, 25));
		getMeasScrollPane().getVerticalScrollBar().setPreferredSize(new Dimension(25, 25));

		getMeasTable().getTableHeader().setSize(28, 28);

		// setPreferredWidth is clamped to each column's min and max, which getMeasTable fixed at
		// 130 and 76 on XGA, so the requested 144 leaves the widths at 130 and 76.
		for (int i = 0; i < getMeasTable().getColumnCount(); i++) {
			getMeasTable().getColumnModel().getColumn(i).setPreferredWidth(144);
		}

	}
}
