/*
 * Keeps a table of active plots, four numbered toggle buttons beside it and a "Modify Axis" area
 * that holds the axis editor for the selected plot's type. Button presses, mouse presses and key
 * releases on the table never change the selection directly; they post select or deselect
 * notifications through the application's common parameter notifier. This panel listens for those
 * sync events and applies them in selectRow or deselectRow, which update the table row, the
 * button, selectedRow and then the axis area. Plot add, delete and clear events from the plots
 * select interface enable, disable or reset the buttons. propertyChange moves every event onto the
 * event dispatch thread, and the axis editors are static lazy singletons shared by all instances.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * PlotAxisPanel is a category and subcategory dependent panel, 
 * which is used to configure the plot's axis parameters.
 * 
 */



public class PlotAxisPanel extends JPanel  implements PropertyChangeListener
{
	/**
	 * Left "Select Plot" panel with an absolute layout; it holds the scroll pane and the four
	 * select buttons and is built on first access.
	 */
	private TekLabelledPanel ivjActivePlotPanel = null;
	/**
	 * Right "Modify Axis" panel; setCurrentAxisPanel empties it and then adds at most one axis
	 * editor.
	 */
	private TekLabelledPanel ivjPlotAxisAreaPanel = null;
	private JScrollPane ivjPlotScrollPane = null;
	private JTable ivjPlotTable = null;
	/**
	 * Static, so every instance uses the one model returned by ActivePlotTableModel; each row key
	 * is a comma separated string whose first token names the plot type.
	 */
	private static ActivePlotTableModel mTableModel = null;
	/**
	 * Scratch reference, reused while fixing the widths of both table columns.
	 */
	private TableColumn tableColumn=null;
	
	/**
	 * Zero-based index of the selected plot, or -1 for none; button n corresponds to row n-1. It
	 * is changed only in selectRow, deselectRow and the clearAllPlot branch.
	 */
	private int selectedRow =-1;
	/**
	 * Each button's name ends with its plot digit at index 12, which selectRowFromTable reads.
	 */
	private TekToggleButton ivjSelectButton1 = null;
	private TekToggleButton ivjSelectButton2 = null;
	private TekToggleButton ivjSelectButton3 = null;
	private TekToggleButton ivjSelectButton4 = null;

	/**
	 * Keeps at most one button selected. A ButtonGroup ignores setSelected(false) on its selected
	 * member, so the buttons are taken out of the group before they are deselected and then put
	 * back.
	 */
	private ButtonGroup radioGroup = new ButtonGroup();

	/**
	 * Axis editors are created lazily by their static getters and shared by every PlotAxisPanel;
	 * because a Swing component has one parent, adding one here removes it from any other
	 * container.
	 */
	private static HistAxisPanel mPlotHistogramAxisPanel = null;
	private static TTAxisPanel mPlotTimeTrendAxisPanel = null;
	private static STAxisPanel mPlotJitterSpectrumAxisPanel = null;
	private static BTAxisPanel mPlotBathtubAxisPanel = null;
	/**
	 * Created eagerly when the class loads and shown for "Cycle Trend" plots, with no setup call.
	 */
	private static NoAxisPanel mPlotNoAxisPanel = new NoAxisPanel();
	private static PhaseNoiseAxisPanel mPhaseNoiseAxisPanel = null;
	private static TFAxisPanel mPlotTransferFunctionAxisPanel = null;



	/**
	 * One instance is shared by all four buttons and forwards each press to selectRowFromTable.
	 */
	private class TableActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			selectRowFromTable(e);
		}
	}
	private class MouseListListener implements MouseListener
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
		/**
		 * Only a press whose source is the plot table acts; selectTableRow then reads the table's
		 * current selected row.
		 */
		public void mousePressed(MouseEvent event)
		{
			if(event.getSource()==getPlotTable())
			{
				selectTableRow(event);	
			}
		}
		public void mouseReleased(MouseEvent event)
		{
		}
	}
	private class KeyListListener implements KeyListener
	{
		public void keyPressed(KeyEvent e)
		{
		}
		/**
		 * Acting on release means the table's key handling of the press, such as moving the
		 * selection, has already happened when selectTableRow1 reads the selected row.
		 */
		public void keyReleased(KeyEvent e)
		{
			selectTableRow1(e);
		}
		public void keyTyped(KeyEvent e)
		{
		}
	}
	/**
	 * Dispatches on the property name. It acts only on the event dispatch thread; propertyChange
	 * queues events from other threads, so this guard returns only on a direct call from
	 * elsewhere. Any exception is printed and the event is dropped.
	 */
	private void processPropertyEvent(PropertyChangeEvent ps)
	{
		try{
			PropertyChangeEvent event =ps;
			String eventName = event.getPropertyName();
			
			if(!SwingUtilities.isEventDispatchThread())
			{
				return;
			}
			if(eventName.equals("addPlot"))
			{
				// enable the buttons of all plots up to the current count
				switch(JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount())
				{
					// Cases fall through: a count of 3 enters at case 3 and enables buttons 3, 2
					// and 1. A count below 1 or above 4 changes nothing.
					case 4			:	getSelectButton4().setEnabled(true);
					case 3			:	getSelectButton3().setEnabled(true);
					case 2			:	getSelectButton2().setEnabled(true);
					case 1			:	getSelectButton1().setEnabled(true);
										break;
					default			:	break;
				}
			}
			else if(eventName.equals("deletePlot"))
			{
				// disable the buttons of all plots beyond the remaining count
				switch(JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount()+1)
				{
					// Adding one makes the entry case the first button past the remaining plots.
					// With 2 plots left, case 3 disables buttons 3 and 4; with 0 left, all four
					// are disabled. A count of 4 gives 5, which is the default and changes
					// nothing.
					case 1			:	getSelectButton1().setEnabled(false);
					case 2			:	getSelectButton2().setEnabled(false);
					case 3			:	getSelectButton3().setEnabled(false);
					case 4			:	getSelectButton4().setEnabled(false);
										break;
					default			:	break;
				}
			}

			else if(eventName.equals("clearAllPlot"))
			{
				// Each button is deselected while outside the group so that setSelected(false)
				// takes effect, and the buttons are regrouped afterwards.
				removeFromGroup();

				getSelectButton1().setSelected(false);
				getSelectButton1().setEnabled(false);

				getSelectButton2().setSelected(false);
				getSelectButton2().setEnabled(false);

				getSelectButton3().setSelected(false);
				getSelectButton3().setEnabled(false);

				getSelectButton4().setSelected(false);
				getSelectButton4().setEnabled(false);
				
				addToGroup();
				// With selectedRow at -1, setCurrentAxisPanel empties the axis area and returns
				// without adding an editor.
				selectedRow = -1;
				getPlotTable().getSelectionModel().clearSelection();
				setCurrentAxisPanel();
			}
			else if(eventName.equals("syncSelectPlotTableRow"))
			{
				// The new value is the plot number as a string, and only its first character is
				// used. A character other than '1' to '4' reaches selectRow's default, which only
				// refreshes the axis area.
				selectRow(((String)event.getNewValue()).charAt(0));
			}
			else if(eventName.equals("syncDeSelectPlotTableRow"))
			{
				deselectRow(((String)event.getNewValue()).charAt(0));
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
/**
 * Only this constructor calls initialize; the other three leave the panel without children and
 * without listener registrations.
 */
public PlotAxisPanel() {
	super();
	initialize();
}
public PlotAxisPanel(LayoutManager layout) {
	super(layout);
}
public PlotAxisPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public PlotAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * ButtonGroup.add deselects an added button if the group already has a selection, so after
 * regrouping at most one button stays selected.
 */
private void addToGroup()
{
	radioGroup.add(getSelectButton1());
	radioGroup.add(getSelectButton2());
	radioGroup.add(getSelectButton3());
	radioGroup.add(getSelectButton4());
}
/**
 * Deselects the plot with the given number and clears the axis area.
 * @param key char
 */
private void deselectRow(char key)
{
	// Off the event dispatch thread this only prints a warning and still carries on.
	if(!SwingUtilities.isEventDispatchThread())
	{
		System.out.println(this.getClass().getName() + ".deselectRow called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	// Ungrouping first lets setSelected(false) clear the button; ButtonGroup would otherwise keep
	// it selected.
	removeFromGroup();
	
	// An unknown key deselects no button, but the table selection, selectedRow and the axis area
	// are still cleared below.
	switch(key)
	{
		case '1'	:	getSelectButton1().setSelected(false);
						break;
		case '2'	:	getSelectButton2().setSelected(false);
						break;
		case '3'	:	getSelectButton3().setSelected(false);
						break;
 		case '4'	:	getSelectButton4().setSelected(false);
 						break;
		
	}

	addToGroup();
	// Clearing happens whichever plot was named, so any deselect leaves no plot selected and an
	// empty axis area.
	getPlotTable().getSelectionModel().clearSelection();
	selectedRow = -1;
	setCurrentAxisPanel();
	validate();
	repaint();
}
/**
 * Building this panel also builds the scroll pane, table and buttons through their lazy getters.
 * If a step throws, the error is printed and the panel may be returned partly filled.
 */
private TekLabelledPanel getActivePlotPanel() {
	if (ivjActivePlotPanel == null) {
		try {
			ivjActivePlotPanel = new tek.swing.support.TekLabelledPanel();
			ivjActivePlotPanel.setName("ActivePlotPanel");
			ivjActivePlotPanel.setLayout(null);
			ivjActivePlotPanel.setBounds(2, -3, 222, 166);
			ivjActivePlotPanel.setTitle("Select Plot");
			// These getter calls return the field assigned above rather than building a second
			// panel.
			getActivePlotPanel().add(getPlotScrollPane(), getPlotScrollPane().getName());
			getActivePlotPanel().add(getSelectButton1(), getSelectButton1().getName());
			getActivePlotPanel().add(getSelectButton2(), getSelectButton2().getName());
			getActivePlotPanel().add(getSelectButton3(), getSelectButton3().getName());
			getActivePlotPanel().add(getSelectButton4(), getSelectButton4().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActivePlotPanel;
}
/**
 * Starts empty; an editor is added only when a plot is selected.
 */
private TekLabelledPanel getPlotAxisAreaPanel() {
	if (ivjPlotAxisAreaPanel == null) {
		try {
			ivjPlotAxisAreaPanel = new tek.swing.support.TekLabelledPanel();
			ivjPlotAxisAreaPanel.setName("PlotAxisAreaPanel");
			ivjPlotAxisAreaPanel.setAutoscrolls(false);
			ivjPlotAxisAreaPanel.setLayout(null);
			ivjPlotAxisAreaPanel.setBounds(227, -3, 289, 166);
			ivjPlotAxisAreaPanel.setTitle("Modify Axis");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotAxisAreaPanel;
}
/**
 * Each static editor getter prints a warning off the event dispatch thread but still creates and
 * returns the shared instance.
 */
public static BTAxisPanel getPlotBathtubAxisPanel() {
	
	if (!SwingUtilities.isEventDispatchThread())
	{
		System.out.println("getPlotBathtubAxisPanel called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	
	if (mPlotBathtubAxisPanel == null) {
		mPlotBathtubAxisPanel = new BTAxisPanel();
	}
	return mPlotBathtubAxisPanel;
}
public static HistAxisPanel getPlotHistogramAxisPanel() {
	
	if (!SwingUtilities.isEventDispatchThread())
	{
		System.out.println("getPlotHistogramAxisPanel called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	
	if (mPlotHistogramAxisPanel == null) {
		mPlotHistogramAxisPanel = new HistAxisPanel();
	}
	return mPlotHistogramAxisPanel;
}
/**
 * The pane shows no scrollbars, so the table's rows must fit within its bounds.
 */
private JScrollPane getPlotScrollPane() {
	if (ivjPlotScrollPane == null) {
		try {
			ivjPlotScrollPane = new javax.swing.JScrollPane();
			ivjPlotScrollPane.setName("PlotScrollPane");
			ivjPlotScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjPlotScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjPlotScrollPane.setBounds(40, 20, 174, 114);
			// getPlotTable and getPlotScrollPane call each other, and this works in either order
			// because each assigns its field before calling the other.
			getPlotScrollPane().setViewportView(getPlotTable());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotScrollPane;
}
public static STAxisPanel getPlotSpectrumAxisPanel() {
	
	if (!SwingUtilities.isEventDispatchThread())
	{
		System.out.println("getPlotSpectrumAxisPanel called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	
	if (mPlotJitterSpectrumAxisPanel == null) {
		mPlotJitterSpectrumAxisPanel = new STAxisPanel();
	}
	return mPlotJitterSpectrumAxisPanel;
}
/**
 * Unlike the other editor getters, this one has no thread check.
 */
public static PhaseNoiseAxisPanel getPhaseNoiseAxisPanel()
{
	if (mPhaseNoiseAxisPanel == null) {
		mPhaseNoiseAxisPanel = new PhaseNoiseAxisPanel();
	}
	return mPhaseNoiseAxisPanel;

}
public static TFAxisPanel getPlotTFAxisPanel() {
	
	if (!SwingUtilities.isEventDispatchThread())
	{
		System.out.println("getPlotTFAxisPanel called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	
	
	if (mPlotTransferFunctionAxisPanel == null) {
		mPlotTransferFunctionAxisPanel = new TFAxisPanel();
	}
	return mPlotTransferFunctionAxisPanel;
}
private JTable getPlotTable() {
	if (ivjPlotTable == null) {
		try {
			ivjPlotTable = new javax.swing.JTable();
			ivjPlotTable.setName("PlotTable");
			// The table header is placed by hand as the pane's column header view, before the
			// table is itself placed in the viewport.
			getPlotScrollPane().setColumnHeaderView(ivjPlotTable.getTableHeader());
			ivjPlotTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
			
			// The XVGA display gets larger sizes and rows of 29 pixels; the other display uses
			// 23-pixel rows, matching the 23-pixel step between the select buttons at y 43, 66, 89
			// and 112.
			if(ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				ivjPlotTable.setPreferredSize(new Dimension(278, 148));
				ivjPlotTable.setBounds(0, 0, 278, 148);
				ivjPlotTable.setRowHeight(29);
				// The model has to be set before columns 0 and 1 are looked up, because the
				// columns come from it. If getTableModel returned null, the lookups throw and the
				// exception is printed.
				ivjPlotTable.setModel(getTableModel());
				ivjPlotTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

				// Setting equal minimum and maximum widths fixes each column's width while auto
				// resize is off.
				tableColumn = ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
				tableColumn.setMaxWidth(148);
				tableColumn.setMinWidth(148);
				
				tableColumn = ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
				tableColumn.setMaxWidth(92);
				tableColumn.setMinWidth(92);
			}
			else
			{
				ivjPlotTable.setPreferredSize(new Dimension(174, 114));
				ivjPlotTable.setBounds(0, 0, 174, 114);
				ivjPlotTable.setRowHeight(23);
				ivjPlotTable.setModel(getTableModel());
				ivjPlotTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
				
				
				tableColumn = ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
				tableColumn.setMaxWidth(104);
				tableColumn.setMinWidth(104);
				
				tableColumn = ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
				tableColumn.setMaxWidth(65);
				tableColumn.setMinWidth(65);
			}		
			
				// Column order and widths stay fixed, so the layout set above cannot be altered by
				// dragging.
				JTableHeader tableHeader = ivjPlotTable.getTableHeader();
				tableHeader.setReorderingAllowed(false);
				tableHeader.setResizingAllowed(false);
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotTable;
}
public static TTAxisPanel getPlotTTAxisPanel() {
	
	if (!SwingUtilities.isEventDispatchThread())
	{
		System.out.println("getPlotTTAxisPanel called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	
	if (mPlotTimeTrendAxisPanel == null) {
		mPlotTimeTrendAxisPanel = new TTAxisPanel();
	}
	return mPlotTimeTrendAxisPanel;
}
/**
 * Bounds put each button in line with its table row; the name "SelectButton1" carries the digit
 * that selectRowFromTable reads.
 */
private TekToggleButton getSelectButton1() {
	if (ivjSelectButton1 == null) {
		try {
			ivjSelectButton1 = new tek.swing.support.TekToggleButton();
			ivjSelectButton1.setName("SelectButton1");
			ivjSelectButton1.setText(" 1 >");
			ivjSelectButton1.setBounds(8, 43, 28, 18);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectButton1;
}
private TekToggleButton getSelectButton2() {
	if (ivjSelectButton2 == null) {
		try {
			ivjSelectButton2 = new tek.swing.support.TekToggleButton();
			ivjSelectButton2.setName("SelectButton2");
			ivjSelectButton2.setText(" 2 >");
			ivjSelectButton2.setBounds(8, 66, 28, 18);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectButton2;
}
private TekToggleButton getSelectButton3() {
	if (ivjSelectButton3 == null) {
		try {
			ivjSelectButton3 = new tek.swing.support.TekToggleButton();
			ivjSelectButton3.setName("SelectButton3");
			ivjSelectButton3.setText(" 3 >");
			ivjSelectButton3.setBounds(8, 89, 28, 18);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectButton3;
}
private TekToggleButton getSelectButton4() {
	if (ivjSelectButton4 == null) {
		try {
			ivjSelectButton4 = new tek.swing.support.TekToggleButton();
			ivjSelectButton4.setName("SelectButton4");
			ivjSelectButton4.setText(" 4 >");
			ivjSelectButton4.setBounds(8, 112, 28, 18);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectButton4;
}
private ActivePlotTableModel getTableModel() {
	if (mTableModel == null) {
		try {
			// Any failure is swallowed and null is returned; later calls on the model then throw
			// NullPointerException.
			mTableModel = ActivePlotTableModel.getActivePlotTableModel();
		}catch (Throwable cnfe) {
		}
	}
	return mTableModel;
}
/**
 * handle exceptions of Panel
 */
private void handleException(java.lang.Throwable exception) {

	// Prints the trace and returns, so the caller goes on as if nothing had failed.
	exception.printStackTrace(System.out);
}
/**
 * Children are added first, then the listeners are registered and the buttons disabled, and XGA
 * mapping comes last because it restates the VGA bounds set in the getters. Any throwable stops
 * the remaining steps and is only printed.
 */
private void initialize() {
	try {
		setName("PlotAxisPanel");
		setLayout(null);
		setSize(517, 165);
		add(getPlotAxisAreaPanel(), getPlotAxisAreaPanel().getName());
		add(getActivePlotPanel(), getActivePlotPanel().getName());

		// Receives every property from the plots select interface; only addPlot, deletePlot and
		// clearAllPlot act in processPropertyEvent.
		JIT3App.getApplication().getPlotsSelectInterface().addPropertyChangeListener(this);

		addToGroup();
		
		TableActionListener ac = new TableActionListener();
		getSelectButton1().addActionListener(ac);
		getSelectButton2().addActionListener(ac);
		getSelectButton3().addActionListener(ac);
		getSelectButton4().addActionListener(ac);

		KeyListListener keyListener = new KeyListListener();
		getPlotTable().addKeyListener(keyListener);

		MouseListListener ml = new MouseListListener();
		getPlotTable().addMouseListener(ml);
 

		// Buttons stay disabled until an addPlot event reports how many plots exist.
		getSelectButton1().setEnabled(false);
		getSelectButton2().setEnabled(false);
		getSelectButton3().setEnabled(false);
		getSelectButton4().setEnabled(false);
		
		// These registrations bring this panel's own select and deselect notifications back to it,
		// which is where the selection actually changes.
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener ("syncSelectPlotTableRow",this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener ("syncDeSelectPlotTableRow",this);

		// On an XVGA display the VGA geometry above is converted to XGA.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the panel in a frame of its own.
 */
public static void main(java.lang.String[] args) {
	try {
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());

		JFrame frame = new JFrame();
		PlotAxisPanel aPlotAxisPanel;
		aPlotAxisPanel = new PlotAxisPanel();
		frame.setContentPane(aPlotAxisPanel);
		frame.setSize(600, 250);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) 
			{
				// Closing the frame ends the whole JVM.
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}	
}
/**
 * Handles the property change on the event dispatch thread.
 * @param evt PropertyChangeEvent
 */
public void propertyChange(final PropertyChangeEvent evt) {

	// A null event is ignored. On the event dispatch thread the event is handled at once;
	// otherwise it is queued with invokeLater, so queued events run later in the order they were
	// posted.
	try {
		if(null != evt)
		{
			final PropertyChangeEvent thisEvt = evt;
			if(SwingUtilities.isEventDispatchThread())
			{
			processPropertyEvent(thisEvt);
		}
		else
		{
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					processPropertyEvent(thisEvt);
				}
			}
				);
			// Only a scheduling hint; it does not wait for the queued handler to run.
			Thread.yield();

		}
    	}

	} catch (final Exception e) {
		System.out.println(this.getClass().getName() + ".propertyChange:");
		handleException(e);
	}
}
/**
 * Off the event dispatch thread this only prints a warning and still removes all four buttons.
 */
private void removeFromGroup()
{
	if(!SwingUtilities.isEventDispatchThread())
	{
		System.out.println(this.getClass().getName() + ".removeFromGroup called by thread \n\t" + Thread.currentThread().getName() + ", FIX me!");
	}
	radioGroup.remove(getSelectButton1());
	radioGroup.remove(getSelectButton2());
	radioGroup.remove(getSelectButton3());
	radioGroup.remove(getSelectButton4());
}
/**
 * Selects the plot with the given number and shows its axis panel.
 * @param key char
 */
private void selectRow(char key)
{
	// Each case selects the table row, selects the button, records selectedRow and then refreshes
	// the axis area. setRowSelectionInterval throws IllegalArgumentException when the table has
	// fewer rows than the index; that is printed and selectedRow stays unchanged.
	try
	{
		switch(key)
		{
			case '1'	:	getPlotTable().setRowSelectionInterval(0,0);
							// Inside the group, selecting this button deselects any other, so no
							// ungrouping is needed here.
							getSelectButton1().setSelected(true);	
							selectedRow = 0;
							setCurrentAxisPanel();				
							break;
			
			case '2'	:	getPlotTable().setRowSelectionInterval(1,1);
							getSelectButton2().setSelected(true);	
							selectedRow = 1;
							setCurrentAxisPanel();				
							break;
 		
			case '3'	:	getPlotTable().setRowSelectionInterval(2,2);
							getSelectButton3().setSelected(true);	
							selectedRow = 2;	
							setCurrentAxisPanel();					
							break;
			
			case '4'	:	getPlotTable().setRowSelectionInterval(3,3);
							getSelectButton4().setSelected(true);	
							selectedRow = 3;	
							setCurrentAxisPanel();				
							break;

			// An unknown plot number leaves selectedRow unchanged and redraws the current editor.
			default		:	setCurrentAxisPanel();
							break;

		}
		validate();
		repaint();
	}
	catch(NullPointerException e)
	{
		System.out.println(this.getClass().getName() + ".selectRow: " + e.getMessage());
		handleException(e);
	}
	catch(Exception e)
	{
		System.out.println(this.getClass().getName() + ".selectRow:");
		handleException(e);
	}
}
/**
 * Toggles the selection of the plot whose select button was pressed.
 * @param event ActionEvent
 */
private void selectRowFromTable(ActionEvent event)
{
	// Works as a toggle: a button whose row is not selectedRow sends a select notification,
	// otherwise a deselect. No state changes here; selectRow or deselectRow does that when the
	// sync event arrives.
	try{	
	TekToggleButton button =(TekToggleButton)event.getSource();
	String schoice=button.getName();

	// the plot number follows the "SelectButton" prefix
	switch(schoice.charAt(12))
	{
		// Example: with selectedRow 0, pressing button 1 sends deselect "1"; with selectedRow 2 it
		// sends select "1".
		case '1':	
					if(selectedRow!=0)
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"1");
					}
					else
					{
										JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");
					}	
					break;
	
		case '2':	
					if(selectedRow!=1)
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"2");
					}
					else
					{
										JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");
					}	
					
					break;

		case '3':	
					if(selectedRow!=2)
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"3");
					}
					else
					{
										JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");
					}	
					
					break;

		case '4':	
					if(selectedRow!=3)
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"4");
					}
					else
					{
										JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");
					}	
					
					break;
					

	}
	validate();
	repaint();
	}
	catch(final Throwable e)
	{
		System.out.println(this.getClass().getName() + ".selectRowFromTable:");
		handleException(e);
	}

}
/**
 * Handles a mouse press on the plot table.
 * @param event MouseEvent
 */
private void selectTableRow(MouseEvent event)
{
	// Maps the table's selected row to a plot number. If the matching button is enabled, an
	// unselected one is selected and a selected one is deselected. If it is disabled, the row is
	// deselected and the previous plot is selected again. A row of -1 matches no case and only
	// repaints.
	int row = -1;
	String schoice = "";

	row=getPlotTable().getSelectedRow();
	
	switch(row)
	{	
		case 0:		
					if(getSelectButton1().isEnabled() & !getSelectButton1().isSelected())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"1");
					}
					else if(getSelectButton1().isEnabled() & getSelectButton1().isSelected())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");					
					}
					else
					{
					// The previous plot number is taken before any notification runs. Example:
					// with selectedRow 2, a press on disabled row 0 sends deselect "1" and then
					// select "3". With selectedRow -1 the second notice carries "0", which
					// selectRow treats as unknown.
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);
					}
					break;
								
		case 1:		
					if(getSelectButton2().isEnabled() & !getSelectButton2().isSelected())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"2");
					}
					else if(getSelectButton2().isEnabled() & getSelectButton2().isSelected())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");					
					}
					else
					{
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);
					}
					
					break;

		case 2:		
					if(getSelectButton3().isEnabled() & !getSelectButton3().isSelected())
					{
										JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"3");
					}
					else if(getSelectButton3().isEnabled() & getSelectButton3().isSelected())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");					
					}
					else
					{
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);
					}
					
					break;

		case 3:		
				if(getSelectButton4().isEnabled() & !getSelectButton4().isSelected())
				{
								JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"4");
				}
				else if(getSelectButton4().isEnabled() & getSelectButton4().isSelected())
				{
				JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");					
				}
				else
				{
				String localSelectedIcon = Integer.toString(selectedRow+1);
				JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");
				JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);
				}
				
				break;


		
	}
	validate();
	repaint();
}
/**
 * Handles a key release on the plot table.
 * @param event KeyEvent
 */
private void selectTableRow1(KeyEvent event)
{
	// Same mapping as selectTableRow, except that an enabled row is always selected and never
	// toggled off, so moving with the keys onto a live plot selects it.
	int row = -1;
	String schoice = "";

	row=getPlotTable().getSelectedRow();
	
	switch(row)
	{	
		case 0:		
					if(getSelectButton1().isEnabled() )
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"1");
					}
					else
					{
					// Disabled row: "1" is deselected and then the plot selected before the key,
					// selectedRow+1, is selected again.
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);					
					}
					
					break;
								
		case 1:		
					if(getSelectButton2().isEnabled() )
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"2");
					}
					else
					{
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);					
					}
					
					break;

		case 2:		
					if(getSelectButton3().isEnabled())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"3");
					}
					else
					{
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);					
					}
					
					break;

		case 3:		
					if(getSelectButton4().isEnabled())
					{
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"4");
					}
					else
					{
					String localSelectedIcon = Integer.toString(selectedRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,localSelectedIcon);					
					}
					
					break;


		
	}

	validate();
	repaint();
}
/**
 * Shows the axis panel that matches the selected plot's type.
 */ 

private void setCurrentAxisPanel()
{
	try{
		// Keyboard focus goes to the master panel's menu bar before the area is rebuilt, so it
		// leaves the table.
		Jit3MasterPanel.getJit3MasterPanel().getMenuBar().requestFocus();
		JPanel panel = null;
		// The area is emptied every time; for -1 it stays empty and the callers handle validate
		// and repaint.
		getPlotAxisAreaPanel().removeAll();
		if(selectedRow==-1)
		{
			return;
		}
		// The plots select interface learns the current axis plot before the chosen editor's
		// setup() runs.
		setCurrentPlot();
		String mLocString = getTableModel().getKeyAt(selectedRow);
		if(null != mLocString)
		{
			// The text before the first comma picks the editor. A key without a comma makes
			// substring(0, -1) throw; that is printed and the area stays empty.
			String testerString = mLocString.substring(0,mLocString.indexOf(','));

			// Every branch adds the shared editor, sizes it for the display (8,19,432,188 on XVGA,
			// else 5,15,270,145) and calls setup(). A type that matches no branch leaves the area
			// empty.
			if(testerString.equals("Histogram"))
			{
				
				getPlotAxisAreaPanel().add(getPlotHistogramAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPlotHistogramAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPlotHistogramAxisPanel().setBounds(5,15,270,145);
				}
				getPlotHistogramAxisPanel().setup();
			}
			else if(testerString.equals("Spectrum"))
			{
				getPlotAxisAreaPanel().add(getPlotSpectrumAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPlotSpectrumAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPlotSpectrumAxisPanel().setBounds(5,15,270,145);
				}
				
				getPlotSpectrumAxisPanel().setup();

			}
			else if(testerString.equals("Phase Noise"))
			{
				getPlotAxisAreaPanel().add(getPhaseNoiseAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPhaseNoiseAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPhaseNoiseAxisPanel().setBounds(5,15,270,145);
				}
				
				getPhaseNoiseAxisPanel().setup();

				}
			else if(testerString.equals("Transfer Function"))
			{
				getPlotAxisAreaPanel().add(getPlotTFAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPlotTFAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPlotTFAxisPanel().setBounds(5,15,270,145);
				}
				getPlotTFAxisPanel().setup();

			}
			else if(testerString.equals("Cycle Trend"))
			{

				// The Cycle Trend editor gets no setup() call.
				getPlotAxisAreaPanel().add(mPlotNoAxisPanel);
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					mPlotNoAxisPanel.setBounds(8,19,432,188);
				}
				else
				{
					mPlotNoAxisPanel.setBounds(5,15,270,145);
				}

			}
			else if(testerString.equals("Time Trend"))
			{
				getPlotAxisAreaPanel().add(getPlotTTAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPlotTTAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPlotTTAxisPanel().setBounds(5,15,270,145);
				}
				
				getPlotTTAxisPanel().setup();
			}
			else if ((testerString.equals("Bathtub")) && 
				JIT3App.getApplication().isPro())
			{
				// Shown only when the application reports pro; otherwise a Bathtub plot matches no
				// branch and the area stays empty.
				getPlotAxisAreaPanel().add(getPlotBathtubAxisPanel());
				if(ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					getPlotBathtubAxisPanel().setBounds(8,19,432,188);
				}
				else
				{
					getPlotBathtubAxisPanel().setBounds(5,15,270,145);
				}
				getPlotBathtubAxisPanel().setup();
			}

			// Runs for every non-null key, including those that matched no branch.
			validate();
			repaint();
		}
	}
	catch(NullPointerException e)
	{
		// A NullPointerException, such as from a null table model, goes up to the caller:
		// selectRow prints it, while from deselectRow it reaches processPropertyEvent's handler.
		throw e;
	}
	catch(Exception e)
	{
		System.out.println(this.getClass().getName() + ".setCurrentAxisPanel():");
		handleException(e);
	}
}
/**
 * Passes the selected plot's object and category type on as the current axis plot.
 */
private void setCurrentPlot()
{
	// Sends the first two comma separated tokens of the row key as object and category type. A
	// null key sends nothing; a key with one token throws NoSuchElementException, which is
	// printed, and the current axis plot is left unchanged.
	try{

		String plotType = null;
		String objectType =null;
		String categoryType=null;
	String subCategoryType=null;
		String mLocString =null;

		// Sends nulls so that no plot is current when nothing is selected.
		if(selectedRow==-1)
		{
			JIT3App.getApplication().getPlotsSelectInterface().setCurrentAxisPlot(null, null);
			return;
		}
		
		mLocString = getTableModel().getKeyAt(selectedRow);
		if(null != mLocString)
		{
			// Commas are delimiters and are not returned as tokens, so an empty field between
			// commas is skipped and later fields move up.
			StringTokenizer  objectTypeToken = new StringTokenizer(mLocString, ",", false);
			objectType = objectTypeToken.nextToken();

			categoryType = objectTypeToken.nextToken();		
			JIT3App.getApplication().getPlotsSelectInterface().setCurrentAxisPlot(objectType, categoryType);

		}

	}
	catch(NullPointerException e)
	{
		throw e;
	}
	catch(Exception e)
	{
		System.out.println(this.getClass().getName() + ".setCurrentPlot():");
		handleException(e);
	}

}
/**
 * Gives the mapper each component's VGA geometry to rescale for XGA. The table is not mapped here;
 * getPlotTable sizes it for XVGA itself.
 */
private void mapToXGA()
{
	try
	{
		DisplaySizeMapper displayMapper = DisplaySizeMapper.getDisplaySizeMapper();
		// The panel's own size starts from the 517 by 165 set in initialize.
		displayMapper.mapSizeVGAToXGA(this,517,165);

		displayMapper.mapBoundsVGAToXGA(getActivePlotPanel(),2,-3,222,166);

		displayMapper.mapBoundsVGAToXGA(getPlotAxisAreaPanel(),227,-3,289,166);

		displayMapper.mappBoundsVGAToXGA(getPlotScrollPane(),40,20,188,111);

		displayMapper.mapBoundsVGAToXGA(getSelectButton1(),8,43,28,18);

		displayMapper.mapBoundsVGAToXGA(getSelectButton2(),8,66,28,18);

		displayMapper.mapBoundsVGAToXGA(getSelectButton3(),8,89,28,18);

		displayMapper.mapBoundsVGAToXGA(getSelectButton4(),8,112,28,18);
	}

	catch(Exception e)
	{
		System.out.println(this.getClass().getName() + ".mapToXGA:");
		handleException(e);
	}
}


}
