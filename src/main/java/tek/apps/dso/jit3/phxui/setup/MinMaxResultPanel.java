/*
 * Shows per-measurement statistics in two tables stacked at the same spot, one backed by a
 * cumulative model and one by a current-acquisition model, and lets two grouped toggle buttons
 * choose which table is visible. The no-argument constructor runs initialize, which builds the
 * scroll panes, tables and buttons lazily through their getters, sizes them for VGA or maps them
 * to XGA, wires the buttons and registers the panel as a property change listener on the
 * measurement selector. propertyChange does its work on the Swing event thread, either directly or
 * through invokeLater. On "results" it writes formatted values into both models by matching row
 * keys to the selected algorithms, and on "resetAll" or "resultsReset" it blanks the value cells.
 * Both table models are static, so every panel instance reads and writes the same two models.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.StatDisplayData;
import tek.apps.dso.jit3.util.ErrorLookupTable;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 *  Panel showing the min/max statistics results for all acquisitions and for the current acquisition.
 */
public class MinMaxResultPanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Holds the cumulative table and has the same bounds as ivjCurrentResultScrollPane, so the two
	 * overlay each other and only the visible one is seen.
	 */
	private JScrollPane ivjResultScrollPane = null;
	private JTable ivjResultTable = null;
	/**
	 * Static, so one cumulative model is shared by every panel instance; it is set on the first
	 * getTableModel call or through setTableModel.
	 */
	private static ResultTableModel mTableModel = null;
	/**
	 * Static current-acquisition model, shared the same way and set by getCurrentTableModel or
	 * setCurrentTableModel.
	 */
	private static CurrentResultTableModel mCurrentTableModel = null;

	/**
	 * Scratch reference reused while removing and sizing columns in the two table getters; it
	 * holds no state between calls.
	 */
	private javax.swing.table.TableColumn tableColumn = null;
	private JScrollPane ivjCurrentResultScrollPane = null;
	private JTable ivjCurrentResultTable = null;
	/**
	 * Single listener that initConnections attaches to both toggle buttons; it tells them apart by
	 * event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	// radio button objects...
	private ButtonGroup radioGroup = new ButtonGroup();
	private TekToggleButton ivjCumulativeButton = null;
	private TekToggleButton ivjCurrentButton = null;
	/**
	 * Routes an action to connEtoC1 for the current button or connEtoC2 for the cumulative button,
	 * comparing identity with the instances the lazy getters return.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if(e.getSource() == MinMaxResultPanel.this.getCurrentButton())
				connEtoC1(e);
			if(e.getSource() == MinMaxResultPanel.this.getCumulativeButton())
				connEtoC2(e);
		}
	}
	/**
	 * MinMaxResultPanel constructor.
	 */
	public MinMaxResultPanel()
	{
		super();
		// Any failure during initialize is printed with the class name and swallowed, so
		// construction does not throw but the panel may be only partly built.
		try
		{
			initialize();
		}
		catch (java.lang.Throwable ivjExc)
		{
			System.out.println(getClass().getName() + ".MinMaxResultPanel:");
			handleException(ivjExc);
		}
	}
	/**
	 * MinMaxResultPanel constructor.
	 * @param layout java.awt.LayoutManager
	 */
	public MinMaxResultPanel(LayoutManager layout)
	{
		// Unlike the no-argument constructor, this one and the two below do not call initialize,
		// so the panel gets no tables, no buttons and no measurement listener.
		super(layout);
	}
	/**
	 * MinMaxResultPanel constructor.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public MinMaxResultPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
	/**
	 * MinMaxResultPanel constructor.
	 * @param isDoubleBuffered boolean
	 */
	public MinMaxResultPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
	/**
	 * connEtoC1:  (CurrentButton.action.actionPerformed(java.awt.event.ActionEvent) --> MinMaxResultPanel.currentButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		// Wraps the handler so an exception is printed instead of propagating into the Swing event
		// thread.
		try
		{
			currentButton_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (CumulativeButton.action.actionPerformed(java.awt.event.ActionEvent) --> MinMaxResultPanel.cumulativeButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(ActionEvent arg1)
	{
		try
		{
			cumulativeButton_ActionPerformed(arg1);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Shows the cumulative results table.
	 */
	public void cumulativeButton_ActionPerformed(ActionEvent arg1)
	{
		// Hides the current pane before showing the cumulative one; both sit at the same bounds
		// under the null layout, and validate and repaint redraw the swap.
		getCurrentResultScrollPane().setVisible (false);
		getResultScrollPane().setVisible (true);
		validate();
		repaint();
	}
	/**
	 * Shows the current acquisition results table.
	 */
	public void currentButton_ActionPerformed(ActionEvent arg1)
	{
		// Mirror of cumulativeButton_ActionPerformed with the two panes swapped.
		getResultScrollPane().setVisible (false);
		getCurrentResultScrollPane().setVisible (true);
		validate();
		repaint();
	}
	private static void getBuilderData()
	{
	}
	/**
	 * Returns the cumulative acquisition toggle button
	 * @return TekToggleButton
	 */
	private TekToggleButton getCumulativeButton()
	{
		// Built once on the first call; initialize, mapToXGA and the event handler all depend on
		// getting this same instance back.
		if(ivjCumulativeButton == null)
		{
			try
			{
				ivjCumulativeButton = new TekToggleButton();
				ivjCumulativeButton.setName("CumulativeButton");
				ivjCumulativeButton.setText("Cumulative Acq");
				// VGA position under the panel's null layout; on XGA displays mapToXGA passes
				// these values, with width 60, through the display mapper.
				ivjCumulativeButton.setBounds(3, 50, 50, 30);
				ivjCumulativeButton.setText("All", "Acqs");

			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCumulativeButton;
	}
	/**
	 * Returns the current acquisition toggle button
	 * @return TekToggleButton
	 */
	private TekToggleButton getCurrentButton()
	{
		if(ivjCurrentButton == null)
		{
			try
			{
				ivjCurrentButton = new TekToggleButton();
				ivjCurrentButton.setName("CurrentButton");
				ivjCurrentButton.setText("Current Acq");
				// Sits 40 pixels below the cumulative button, which is at y 50.
				ivjCurrentButton.setBounds(3, 90, 50, 30);
				ivjCurrentButton.setText("Current", "Acq");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCurrentButton;
	}
	/**
	 * Returns the scroll pane holding the current acquisition results table.
	 * @return JScrollPane
	 */
	private JScrollPane getCurrentResultScrollPane()
	{
		if (ivjCurrentResultScrollPane == null)
		{
			try
			{
				// The field is assigned before getCurrentResultTable runs. That getter calls back
				// into this one, so the reentrant call returns this pane instead of building a
				// second one.
				ivjCurrentResultScrollPane = new JScrollPane();
				ivjCurrentResultScrollPane.setName("CurrentResultScrollPane");
				// Both scroll bars are disabled, so any content beyond the viewport cannot be
				// reached by scrolling.
				ivjCurrentResultScrollPane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				ivjCurrentResultScrollPane.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				// Same bounds as the cumulative pane, so the two overlay each other.
				ivjCurrentResultScrollPane.setBounds(57, 5, 455, 159);
				ivjCurrentResultScrollPane.setVisible (true);
				getCurrentResultScrollPane().setViewportView(getCurrentResultTable());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCurrentResultScrollPane;
	}
	/**
	 * Returns the current acquisition results table.
	 * @return JTable
	 */
	private JTable getCurrentResultTable()
	{
		if (ivjCurrentResultTable == null)
		{
			try
			{
				ivjCurrentResultTable = new JTable();
				ivjCurrentResultTable.setName("CurrentResultTable");

				// Calls getCurrentResultScrollPane, which at this point returns the pane that is
				// still being built.
				getCurrentResultScrollPane().setColumnHeaderView(ivjCurrentResultTable.getTableHeader());
				getCurrentResultScrollPane().getViewport().setBackingStoreEnabled(true);
				// With auto resize off, the fixed column widths set below are kept rather than
				// stretched to fit the table width.
				ivjCurrentResultTable.setAutoResizeMode (ivjCurrentResultTable.AUTO_RESIZE_OFF);

				ivjCurrentResultTable .setAutoscrolls (false);

				ivjCurrentResultTable .setVisible (true);
				ivjCurrentResultTable.setAutoCreateColumnsFromModel(true);

				// If XGA, then switch params to suit...
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					// The fixed XGA widths below add up to 160 + 96 + 96 + 4 × 88 = 704 pixels,
					// against the 720-pixel preferred width.
					ivjCurrentResultTable.setPreferredSize(new Dimension(720, 206));
					ivjCurrentResultTable .setBounds (0, 0, 720, 206);
					// The second setRowHeight call overrides the first, which leaves 29-pixel
					// rows.
					ivjCurrentResultTable .setRowHeight (28);
					ivjCurrentResultTable .setRowHeight (29);
					ivjCurrentResultTable .setModel (getCurrentTableModel());

					ivjCurrentResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					// Model columns 5 and 6 are dropped from the view by their header names; the
					// model keeps them and propertyChange can still write into them. After the
					// removal the view indices shift down, so view index 5 no longer refers to
					// model column 5.
					tableColumn = ivjCurrentResultTable.getColumn (getCurrentTableModel().getColumnName(5));
					ivjCurrentResultTable.removeColumn(tableColumn);
					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (getCurrentTableModel().getColumnName(6));
					ivjCurrentResultTable.removeColumn(tableColumn);
					tableColumn = null;

					// From here on, indices are view positions read through the table, not model
					// positions.
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(0));
					tableColumn.setMaxWidth (160);
					tableColumn.setMinWidth (160);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(1));
					tableColumn.setMaxWidth (96);
					tableColumn.setMinWidth (96);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(2));
					tableColumn.setMaxWidth (96);
					tableColumn.setMinWidth (96);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(3));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(4));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(5));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(6));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);
				}
				else
				{
					// The fixed VGA widths below add up to 100 + 60 + 70 + 4 × 55 = 450 pixels,
					// against the 457-pixel preferred width.
					ivjCurrentResultTable.setPreferredSize(new Dimension(457, 159));
					ivjCurrentResultTable .setBounds (0, 0, 457, 159);
					ivjCurrentResultTable .setRowHeight (23);
					ivjCurrentResultTable .setModel (getCurrentTableModel());

					ivjCurrentResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					tableColumn = ivjCurrentResultTable.getColumn (getCurrentTableModel().getColumnName(5));
					ivjCurrentResultTable.removeColumn(tableColumn);
					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (getCurrentTableModel().getColumnName(6));
					ivjCurrentResultTable.removeColumn(tableColumn);
					tableColumn = null;

					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(0));
					tableColumn.setMaxWidth (100);
					tableColumn.setMinWidth (100);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(1));
					tableColumn.setMaxWidth (60);
					tableColumn.setMinWidth (60);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(2));
					tableColumn.setMaxWidth (70);
					tableColumn.setMinWidth (70);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(3));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(4));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(5));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjCurrentResultTable.getColumn (ivjCurrentResultTable.getColumnName(6));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);
				}

				// Prevent moving or resizing of columns.
				JTableHeader thdr = ivjCurrentResultTable.getTableHeader();
				// With reordering and resizing off, the view keeps the column order and fixed
				// widths set above.
				thdr.setReorderingAllowed (false);
				thdr.setResizingAllowed (false);
				ivjCurrentResultTable.setRowSelectionAllowed(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCurrentResultTable;
	}
	/**
	 * Returns the shared current acquisition table model.
	 * @return CurrentResultTableModel
	 */
	public CurrentResultTableModel getCurrentTableModel()
	{
		// The model is fetched once from CurrentResultTableModel's factory and cached in the
		// static field. A failure is swallowed and leaves the field null, so the next call tries
		// again.
		if (mCurrentTableModel == null)
		{
			try
			{
				mCurrentTableModel = CurrentResultTableModel.getCurrentResultTableModel();
			}
			catch (java.lang.Throwable ivjExc)
			{
			}
		}
		return mCurrentTableModel;
	}
	/**
	 * Returns the scroll pane holding the cumulative results table.
	 * @return JScrollPane
	 */
	private JScrollPane getResultScrollPane()
	{
		if (ivjResultScrollPane == null)
		{
			try
			{
				ivjResultScrollPane = new JScrollPane();
				ivjResultScrollPane.setName("ResultScrollPane");
				ivjResultScrollPane.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				ivjResultScrollPane.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				ivjResultScrollPane.setBounds(57, 5, 455, 159);
				ivjResultScrollPane.setVisible (true);
				// The same reentrancy as the current pane: getResultTable calls back here and
				// receives this pane because the field is already set.
				getResultScrollPane().setViewportView(getResultTable());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjResultScrollPane;
	}
	/**
	 * Returns the cumulative results table.
	 * @return JTable
	 */
	private JTable getResultTable()
	{
		if (ivjResultTable == null)
		{
			try
			{
				ivjResultTable = new JTable();
				ivjResultTable.setName("ResultTable");

				getResultScrollPane().setColumnHeaderView(ivjResultTable.getTableHeader());
				getResultScrollPane().getViewport().setBackingStoreEnabled(true);
				ivjResultTable.setAutoResizeMode (ivjResultTable.AUTO_RESIZE_OFF);

				ivjResultTable .setAutoscrolls (false);

				ivjResultTable .setVisible (true);
				ivjResultTable.setAutoCreateColumnsFromModel(true);

				// If XGA, then switch params to suit...
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					ivjResultTable.setPreferredSize(new Dimension(720, 206));
					ivjResultTable .setBounds (0, 0, 720, 206);
					// The second setRowHeight call wins, which leaves 29-pixel rows.
					ivjResultTable .setRowHeight (28);
					ivjResultTable .setRowHeight (29);
					ivjResultTable .setModel (getTableModel());

					ivjResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					tableColumn = ivjResultTable.getColumn (getTableModel().getColumnName(5));
					ivjResultTable.removeColumn(tableColumn);
					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (getTableModel().getColumnName(6));
					ivjResultTable.removeColumn(tableColumn);
					tableColumn = null;

					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(0));
					tableColumn.setMaxWidth (160);
					tableColumn.setMinWidth (160);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(1));
					tableColumn.setMaxWidth (96);
					tableColumn.setMinWidth (96);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(2));
					tableColumn.setMaxWidth (96);
					tableColumn.setMinWidth (96);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(3));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(4));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(5));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(6));
					tableColumn.setMaxWidth (88);
					tableColumn.setMinWidth (88);
				}
				else
				{
					ivjResultTable.setPreferredSize(new Dimension(457, 159));
					ivjResultTable .setBounds (0, 0, 457, 159);
					// The second setRowHeight call wins, which leaves 23-pixel rows, the same as
					// the current table at VGA.
					ivjResultTable .setRowHeight (22);
					ivjResultTable .setRowHeight (23);
					ivjResultTable .setModel (getTableModel());

					ivjResultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

					tableColumn = ivjResultTable.getColumn (getTableModel().getColumnName(5));
					ivjResultTable.removeColumn(tableColumn);
					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (getTableModel().getColumnName(6));
					ivjResultTable.removeColumn(tableColumn);
					tableColumn = null;

					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(0));
					tableColumn.setMaxWidth (100);
					tableColumn.setMinWidth (100);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(1));
					tableColumn.setMaxWidth (60);
					tableColumn.setMinWidth (60);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(2));
					tableColumn.setMaxWidth (70);
					tableColumn.setMinWidth (70);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(3));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(4));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(5));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);

					tableColumn = null;
					tableColumn = ivjResultTable.getColumn (ivjResultTable.getColumnName(6));
					tableColumn.setMaxWidth (55);
					tableColumn.setMinWidth (55);
				}

				// Prevent moving or resizing of columns.
				JTableHeader thdr = ivjResultTable.getTableHeader();
				thdr.setReorderingAllowed (false);
				thdr.setResizingAllowed (false);
				ivjResultTable.setRowSelectionAllowed(false);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjResultTable;
	}
	/**
	 * Returns the shared cumulative results table model.
	 * @return ResultTableModel
	 */
	public ResultTableModel getTableModel()
	{
		// The model is cached from ResultTableModel's factory; a failure is swallowed and leaves
		// null, so a later call retries.
		if (mTableModel == null)
		{
			try
			{
				mTableModel = ResultTableModel.getResultTableModel();
			}
			catch (java.lang.Throwable ivjExc)
			{
			}
		}
		return mTableModel;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		// Prints the stack trace to standard output, after which the caller carries on.
		exception.printStackTrace(System.out);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception
	{
		// Both buttons share one handler; the getters build the buttons on demand, so this works
		// even if they were not created earlier.
		getCurrentButton().addActionListener(ivjEventHandler);
		getCumulativeButton().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("MinMaxResultPanel");
			setAutoscrolls (false);
			// Null layout: each child is placed by its own setBounds, or by mapToXGA on XGA
			// displays.
			setLayout(null);
			setSize(520, 165);
			// Both panes are added here, but the state set after the try leaves only the
			// cumulative one visible.
			add(getResultScrollPane(), getResultScrollPane().getName());
			add(getCurrentResultScrollPane(), getCurrentResultScrollPane().getName());

			add (getCurrentButton(), getCurrentButton().getName());
			add (getCumulativeButton(), getCumulativeButton().getName());

			// If XGA, then switch params to suit...
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				// Runs after the children have been added, so the mapper resizes the same
				// instances that sit in the panel.
				mapToXGA();
			}

			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}

		// This is outside the try, so the button group, the default selection and the listener
		// registration still happen even if layout or wiring failed. Selecting the cumulative
		// button and hiding the current pane makes the display match that button. setSelected does
		// not fire an action event, so the handlers are not involved here.
		radioGroup.add (getCumulativeButton());
		radioGroup.add (getCurrentButton());
		getCumulativeButton().setSelected (true);

		getCurrentResultScrollPane().setVisible (false);

		// Add listener...
		JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener (this);
	}
	/**
	 * Main method for debug and standalone operation
	 */
	public static void main(String[] args)
	{
		// Standalone harness: shows one panel in a 550 by 200 frame and exits the VM when the
		// frame is closed.
		try
		{
			UIManager.getLookAndFeel();
			// Installs the Phoenix look and feel before the panel is built, so its components are
			// created under it.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setContentPane(new MinMaxResultPanel());
			frame.setSize(550, 200);
			frame.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				}});
			frame.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Updates both result tables when new results arrive or clears them on a reset.
	 * @param evt java.beans.PropertyChangeEvent
	 */
	public synchronized void propertyChange(java.beans.PropertyChangeEvent evt)
	{
		// synchronized holds the panel lock only while the update is posted or run inline; a
		// Runnable posted with invokeLater runs later without holding that lock.
		try
		{
			// check for null properties
			if (null == evt)
				return;

			// copy the reference
			final PropertyChangeEvent thisPce = evt;
			// Swing models should change on the event dispatch thread, so calls from other threads
			// post the work with invokeLater and return at once. Calls already on that thread do
			// the same work inline in the else branch. The local is final so that the Runnable can
			// read it.
			if (!SwingUtilities.isEventDispatchThread())
			{
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// grab the property name
						String name = thisPce.getPropertyName();
						// Only results, resetAll and resultsReset are handled; any other property
						// name is ignored.
						if(name.equals("results"))
				  		{
				  			NumberToScientificFormatter formatter = new NumberToScientificFormatter();

					  		// Each selected algorithm is placed by matching its key to a row, so
					  		// the order of this list does not decide the row.
					  		Vector selectedMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
					  		selectedMeas.trimToSize();
					  		Enumeration enum1 = selectedMeas.elements();

					  		if(null != selectedMeas &&
					  		   selectedMeas.size() != 0 &&
					  		   null != enum1)
					  		{
						  		// Six slots, one for each row key; the row loop fills one slot per
						  		// row up to getCurrentMeasCount, so that count must not exceed
						  		// six.
						  		String[] sourceStrArr = {null, null, null, null, null, null};
						  		int resultIndex = 0;
						  		String strippedAlgo = null;

						  		for (int index = 0; index < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); index++)
						  		{
									// A row key is the measurement ID converted by KeyConverter
									// from column 0, followed by the column 1 source text with its
									// comma removed.
									sourceStrArr[index] = ((String) getTableModel().getValueAt (index, 0)).trim();
									sourceStrArr[index] = KeyConverter.getIDForMeasString (sourceStrArr[index]);
									String sourceString = ((String) getTableModel().getValueAt (index, 1)).trim();

									// parse the source descriptor string to remove commas...
									StringTokenizer tkizer = new StringTokenizer (sourceString, ",", false);
									// When there are exactly two comma-separated parts they are
									// joined with nothing between them, so "Ch1,Ch2" becomes
									// "Ch1Ch2" and "Ch1, Ch2" becomes "Ch1 Ch2". A single part is
									// kept as it is, and with three or more parts only the first
									// is kept. A source with no tokens makes nextToken throw
									// NoSuchElementException.
									if (2 == tkizer.countTokens())
									{
										String freFirstpartOfSource = tkizer.nextToken();
										sourceString = freFirstpartOfSource + tkizer.nextToken();
									}
									else
									{
										sourceString = tkizer.nextToken();
									}
									sourceStrArr[index] += sourceString;
								}

								while(enum1.hasMoreElements())
							    {
							    	JIT3Algorithm algorithm = (JIT3Algorithm)enum1.nextElement();
						    		// The key from getKey must have the same form as the row keys
						    		// built above, or the algorithm is skipped.
						    		strippedAlgo = JIT3App.getApplication().getMeasurement().getKey(algorithm);

							    	// Finds the row whose key equals the algorithm key. If no row
							    	// matches, the algorithm is skipped.
							    	resultIndex = -1;
							    	for (int index = 0; index < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); index++)
							    	{
							    		// Check for algorithm
						    			if(strippedAlgo.equals(sourceStrArr[index]))
						    			{
						    				resultIndex = index;
						    				break;
						    			}
						    		}
						    		if (resultIndex < 0)
						    			continue;

								    tek.apps.dso.jit3.meas.Statistics statistics = algorithm.getStatistics();
								    Vector statDisp = statistics.getStatDisplay();
								    statistics.getName();

									// we got an error
									if(statistics.isError())
									{
									    int loc = ((String)thisPce.getNewValue()).indexOf(":");
									    String errBuf = statistics.getErrStr().substring(0, loc + 1);
									    errBuf += ErrorLookupTable.getErrorString(statistics.getErrStr());
									}
									else
									{
									    int a0 = 0;
									    // STAT_MAX_DATA is the highest model column a value may be
									    // written to; a0 holds the target column, with 0 meaning
									    // none.
									    int STAT_MAX_DATA = 8;
										String dispStr = "";
										// Unit suffix for values that are neither populations nor
										// frequencies.
										String cntExt = statistics.getUnitString();

									    if(statDisp != null)
									    {
									        String popString = "";
									        statDisp.trimToSize();
									        int index = 0;

											// Entries are read in pairs. The first of each pair is
											// formatted into popString for the current-acquisition
											// model, the second into dispStr for the cumulative
											// model, and the second entry's name picks the column.
											// The bound size - 1 guarantees that the second entry
											// exists, so an unpaired last entry is skipped; with
											// four entries the loop runs twice, at index 0 and
											// index 2.
											while(index < statDisp.size() - 1)
											{
										    	StatDisplayData displayData = (StatDisplayData)statDisp.elementAt(index);

												String statName = displayData.getName().trim();

												String value = formatter.stringForValue(displayData.getValue());

												// A name containing pop, in any case, shows the
												// value truncated to an int, so 1234.7 becomes
												// "1234". A name containing freq gets Hz, and any
												// other name gets the statistic's own unit.
												if (0 <= statName.toLowerCase().indexOf("pop"))
												{
													popString = "" + (int)(displayData.getValue());
												}
												else if (0 <= statName.toLowerCase().indexOf("freq"))
												{
													popString = value +"Hz";
												}
												else
												{
													popString = value +cntExt;
												}

												// A leading space is added to text that does not
												// start with a minus sign, so it lines up with
												// negative values.
												if ('-' != popString.charAt(0))
												{
													popString = " " + popString;
												}

												index++;

										    	displayData = (StatDisplayData)statDisp.elementAt(index);

												statName = displayData.getName().trim();

												value = formatter.stringForValue(displayData.getValue());

												if (0 <= statName.toLowerCase().indexOf("pop"))
												{
													dispStr = "" + (int)(displayData.getValue());
												}
												else if (0 <= statName.toLowerCase().indexOf("freq"))
												{
													dispStr = value +"Hz";
												}
												else
												{
													dispStr = value +cntExt;
												}

												if ('-' != dispStr.charAt(0))
												{
													dispStr = " " + dispStr;
												}

												a0 = 0;

												// Exact, case-sensitive names map to model columns 2
												// to 8. Any other name leaves a0 at 0, and that pair
												// writes nothing. For example, if the second entry
												// is named "Mean", popString goes into the current
												// model and dispStr into the cumulative model, both
												// at column 5 of the matched row.
												if (statName.equals("Population"))
												{
													a0 = 2;
												}
												else if (statName.equals("Max"))
												{
													a0 = 3;
												}
												else if (statName.equals("Min"))
												{
													a0 = 4;
												}
												else if (statName.equals("Mean"))
												{
													a0 = 5;
												}
												else if (statName.equals("Std Dev"))
												{
													a0 = 6;
												}
												else if (statName.equals("Max + \u0394"))
												{
													a0 = 7;
												}
												else if (statName.equals("Max - \u0394"))
												{
													a0 = 8;
												}

												// Writes to model columns 5 and 6 are stored even
												// though both tables hide those columns.
												if (a0 >= 2 && a0 <= STAT_MAX_DATA)
												{
													// set value
													getCurrentTableModel().setValueAt (popString, resultIndex, a0);
													getTableModel().setValueAt (dispStr, resultIndex, a0);

													// reset indexes so that it parses normally
													a0 = 0;
												}

												index++;
									        	}
									        }
									    }
									}
								}
							}

							// check if scope has signalled a reset
							else if(name.equals("resetAll") ||
									name.equals("resultsReset"))
							{
								// Clears value columns 2 to 8 of rows 0 to 5 in both models, which
								// is 42 cells per model. Columns 0 and 1, from which the row keys
								// are built, are left in place.
								for (int zappy = 0; zappy <= 5; zappy++)
									for (int index = 2; index <= 8; index++)
									{
										getTableModel().setValueAt (null, zappy, index);
										getCurrentTableModel().setValueAt (null, zappy, index);
									}
							}
				  	}
				});

				// yield only hints to the scheduler; the posted update can still run after this
				// method has returned.
				Thread.yield();
				return;
			}

			else
			{
				// grab the property name
				String name = thisPce.getPropertyName();
				// The same steps as the posted Runnable, run directly because the caller is
				// already on the event dispatch thread; a change to one copy has to be made in the
				// other as well.
				if(name.equals("results"))
		  		{
		  			NumberToScientificFormatter formatter = new NumberToScientificFormatter();

			  		Vector selectedMeas = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
			  		selectedMeas.trimToSize();
			  		Enumeration enum1 = selectedMeas.elements();

			  		if(null != selectedMeas &&
			  		   selectedMeas.size() != 0 &&
			  		   null != enum1)
			  		{
				  		String[] sourceStrArr = {null, null, null, null, null, null};
				  		int resultIndex = 0;
				  		String strippedAlgo = null;

				  		for (int index = 0; index < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); index++)
				  		{
							// Row keys are rebuilt from the cumulative model on every results
							// event, so they follow whatever rows the model holds at that moment.
							sourceStrArr[index] = ((String) getTableModel().getValueAt (index, 0)).trim();
							sourceStrArr[index] = KeyConverter.getIDForMeasString (sourceStrArr[index]);
							String sourceString = ((String) getTableModel().getValueAt (index, 1)).trim();

							// parse the source descriptor string to remove commas...
							StringTokenizer tkizer = new StringTokenizer (sourceString, ",", false);
							if (2 == tkizer.countTokens())
							{
								String freFirstpartOfSource = tkizer.nextToken();
								sourceString = freFirstpartOfSource + tkizer.nextToken();
							}
							else
							{
								sourceString = tkizer.nextToken();
							}
							sourceStrArr[index] += sourceString;
						}

						while(enum1.hasMoreElements())
					    {
					    	JIT3Algorithm algorithm = (JIT3Algorithm)enum1.nextElement();
				    		strippedAlgo = JIT3App.getApplication().getMeasurement().getKey(algorithm);

					    	// -1 marks no match; an algorithm without a matching row is skipped
					    	// rather than written to a default row.
					    	resultIndex = -1;
					    	for (int index = 0; index < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); index++)
					    	{
					    		// Check for algorithm
				    			if(strippedAlgo.equals(sourceStrArr[index]))
				    			{
				    				resultIndex = index;
				    				break;
				    			}
				    		}
				    		if (resultIndex < 0)
				    			continue;

						    tek.apps.dso.jit3.meas.Statistics statistics = algorithm.getStatistics();
						    Vector statDisp = statistics.getStatDisplay();
						    statistics.getName();

							// we got an error
							if(statistics.isError())
							{
							    int loc = ((String)thisPce.getNewValue()).indexOf(":");
							    String errBuf = statistics.getErrStr().substring(0, loc + 1);
							    errBuf += ErrorLookupTable.getErrorString(statistics.getErrStr());
							}
							else
							{
							    int a0 = 0;
							    int STAT_MAX_DATA = 8;
								String dispStr = "";
								String cntExt = statistics.getUnitString();

							    if(statDisp != null)
							    {
							        String popString = "";
							        statDisp.trimToSize();
							        int index = 0;

									// The same pairing as in the posted path; if statDisp has
									// fewer than two entries, nothing is written.
									while(index < statDisp.size() - 1)
									{
								    	StatDisplayData displayData = (StatDisplayData)statDisp.elementAt(index);

										String statName = displayData.getName().trim();

										String value = formatter.stringForValue(displayData.getValue());

										if (0 <= statName.toLowerCase().indexOf("pop"))
										{
											popString = "" + (int)(displayData.getValue());
										}
										else if (0 <= statName.toLowerCase().indexOf("freq"))
										{
											popString = value +"Hz";
										}
										else
										{
											popString = value +cntExt;
										}

										if ('-' != popString.charAt(0))
										{
											popString = " " + popString;
										}

										index++;

								    	displayData = (StatDisplayData)statDisp.elementAt(index);

										statName = displayData.getName().trim();

										value = formatter.stringForValue(displayData.getValue());

										if (0 <= statName.toLowerCase().indexOf("pop"))
										{
											dispStr = "" + (int)(displayData.getValue());
										}
										else if (0 <= statName.toLowerCase().indexOf("freq"))
										{
											dispStr = value +"Hz";
										}
										else
										{
											dispStr = value +cntExt;
										}

										if ('-' != dispStr.charAt(0))
										{
											dispStr = " " + dispStr;
										}

										a0 = 0;

										if (statName.equals("Population"))
										{
											a0 = 2;
										}
										else if (statName.equals("Max"))
										{
											a0 = 3;
										}
										else if (statName.equals("Min"))
										{
											a0 = 4;
										}
										else if (statName.equals("Mean"))
										{
											a0 = 5;
										}
										else if (statName.equals("Std Dev"))
										{
											a0 = 6;
										}
										else if (statName.equals("Max + \u0394"))
										{
											a0 = 7;
										}
										else if (statName.equals("Max - \u0394"))
										{
											a0 = 8;
										}

										if (a0 >= 2 && a0 <= STAT_MAX_DATA)
										{
											// set value
											getCurrentTableModel().setValueAt (popString, resultIndex, a0);
											getTableModel().setValueAt (dispStr, resultIndex, a0);

											// reset indexes so that it parses normally
											a0 = 0;
										}

										index++;
							        	}
							        }
							    }
							}
						}
					}

				// check if scope has signalled a reset
				else if(name.equals("resetAll") ||
						name.equals("resultsReset"))
				{
					// Blanks rows 0 to 5 and columns 2 to 8 of both models, as in the posted path.
					for (int zappy = 0; zappy <= 5; zappy++)
						for (int index = 2; index <= 8; index++)
						{
							getTableModel().setValueAt (null, zappy, index);
							getCurrentTableModel().setValueAt (null, zappy, index);
						}
				}
			}
		}
		catch(Throwable exception)
		{
			// Only exceptions from the inline path and from posting arrive here; anything thrown
			// inside the posted Runnable happens later on the event thread, outside this try.
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(exception);
		}
	}
	/**
	 * Sets the shared current acquisition table model.
	 * @param newModel CurrentResultTableModel
	 */
	public void setCurrentTableModel(CurrentResultTableModel newModel)
	{
		// Replaces the static model shared by all panels. Tables that are already built keep the
		// model they were given with setModel, while propertyChange and later getter calls use the
		// new one.
		if (mCurrentTableModel != newModel)
		{
			try
			{
				mCurrentTableModel = newModel;
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
	}
	/**
	 * Maps the GUI for XGA.
	 */
	private void mapToXGA ()
	{
		// Passes VGA coordinates to DisplaySizeMapper, which sets the XGA size and bounds. Before
		// mapping, the panes get x + 10, width + 90 and height - 3, which gives 67, 5, 545, 156,
		// and the buttons get width + 10.
		DisplaySizeMapper am = DisplaySizeMapper.getDisplaySizeMapper();
		Dimension vgaScreenSize = null;
		am.mapSizeVGAToXGA(this, 520, 165);

		am.mappBoundsVGAToXGA(getResultScrollPane(), 57 + 10, 5, 455 + 90, 159 - 3);
		am.mappBoundsVGAToXGA(getCurrentResultScrollPane(), 57 + 10, 5, 455 + 90, 159 - 3);

		am.mappBoundsVGAToXGA(getCumulativeButton(), 3, 50, 50 + 10, 30);
		am.mappBoundsVGAToXGA(getCurrentButton(), 3, 90, 50 + 10, 30);


		return;
	}
	/**
	 * Sets the shared cumulative results table model.
	 * @param newModel ResultTableModel
	 */
	public void setTableModel(ResultTableModel newModel)
	{
		// Same rule as setCurrentTableModel, but for the cumulative model.
		if (mTableModel != newModel)
		{
			try
			{
				mTableModel = newModel;
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
	}
}
