/*
 * Shows a modal dialog where the user picks which window goes in the top and bottom positions. It
 * has a Top column of Scope and Plot1–Plot4 buttons, a Bottom column of App and Plot1–Plot4
 * buttons, and a table of active plots backed by a shared ActivePlotTableModel. The constructor
 * builds every component lazily through its getter in jbInit; initialize then wires the buttons,
 * registers the dialog with the application's plots select interface and disables all eight plot
 * buttons. Property events named addPlot, deletePlot and clearAllPlot then enable or disable plot
 * buttons to match the current plot count, on the event dispatch thread. A button press fires a
 * VIEW_SELECTOR property change from this dialog, carrying a window string built from a table
 * row's key, and on XVGA displays the VGA-coordinate layout is rescaled after it is built.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.analysis.ActivePlotTableModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Acts both as a source of VIEW_SELECTOR property changes, through the inherited
 * firePropertyChange, and as a listener for plot count changes from the plots select interface.
 */
public class PlotSelectorDialog extends JDialog 
							    implements PropertyChangeListener
{
	private JPanel ivjJDialogContentPane = null;
	
	private TekPushButton ivjCancelButton = null;
	
	private TekLabel ivjBottomLabel = null;
	
	private JScrollPane ivjPlotScrollPane = null;
	private JTable 		ivjPlotTable			= null;
	
	private TekLabel ivjTopLabel = null;
	
	/**
	 * Static, so every PlotSelectorDialog in the JVM shares this one model; getTableModel fetches
	 * it once and leaves it null if that fetch threw.
	 */
	private static ActivePlotTableModel mTableModel = null;
	
	private TekLabel ivjPlotSummaryLabel = null;
		/**
		 * One handler serves both the Close and size buttons and tells them apart by event source.
		 */
		private IvjEventHandler ivjEventHandler = new IvjEventHandler();
		
		private TekPushButton ivjAppButton = null;
		private TekPushButton ivjScopeButton = null;
			private TekPushButton ivjBottomButton1 = null;
			private TekPushButton ivjBottomButton2 = null;
			private TekPushButton ivjBottomButton3 = null;
			private TekPushButton ivjBottomButton4 = null;
				private TekPushButton ivjUpperButton1 = null;
				private TekPushButton ivjUpperButton2 = null;
				private TekPushButton ivjUpperButton3 = null;
				private TekPushButton ivjUpperButton4 = null;
				/**
				 * Scratch reference that getPlotTable reuses, first for column 0 and then for
				 * column 1.
				 */
				private TableColumn tableColumn = null;
				
				private class IvjEventHandler implements ActionListener 
				{
	public void actionPerformed(ActionEvent e) {
		// The two checks are separate ifs rather than else-if; since the getters return different
		// button objects, a source matches at most one.
		if (e.getSource() == PlotSelectorDialog.this.getCancelButton()) 
			connEtoC2(e);
		if (e.getSource() == PlotSelectorDialog.this.getSizeButton()) 
			connEtoC1(e);
	};
		};
		/**
		 * The label of this button doubles as the dialog's size state, which
		 * sizeButton_ActionPerformed reads and flips.
		 */
		private TekPushButton ivjSizeButton = null;
/**
 * PlotSelectorDialog constructor.
 */
public PlotSelectorDialog() 
{
	super();
	// jbInit must run first: it creates the components and content pane that initialize then
	// attaches listeners to, disables and, on XVGA, rescales.
	jbInit();
	initialize();
}

/**
 * Closes the dialog.
 */
private void cancelButton_ActionPerformed(ActionEvent actionEvent) 
{
	// Same effect as closing the window, given the DISPOSE_ON_CLOSE set in jbInit.
	this.dispose();
}

/**
 * connEtoC1:  (SizeButton.action.actionPerformed(java.awt.event.ActionEvent) --> PlotSelectorDialog.sizeButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(ActionEvent arg1) 
{
	// Exceptions from the handler are printed by handleException instead of propagating into the
	// event dispatch thread.
	try 
	{
		this.sizeButton_ActionPerformed(arg1);
	} 
	catch (Throwable exception) 
	{
		handleException(exception);
	}
}


/**
 * connEtoC2:  (CancelButton.action.actionPerformed(java.awt.event.ActionEvent) --> PlotSelectorDialog.cancelButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(ActionEvent arg1) 
{
	try 
	{
		this.cancelButton_ActionPerformed(arg1);
	} 
	catch (Throwable exception) 
	{
		handleException(exception);
	}
}

/**
 * Return the AppButton property value.
 * @return TekPushButton
 */
private TekPushButton getAppButton() 
{
	// The first call builds and places the button and later calls return the same instance. Bounds
	// are in VGA pixels and mapToXGA rescales them on XVGA displays.
	if (ivjAppButton == null) 
	{
		try 
		{
			ivjAppButton = new TekPushButton();
			ivjAppButton.setName("AppButton");
			ivjAppButton.setText("App");
			
	// user code begin {1}
			ivjAppButton.setBounds(60, 32, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjAppButton;
}
/**
 * Return the BottomButton1 property value.
 * @return TekPushButton
 */
private TekPushButton getBottomButton1() 
{
	// Bottom column buttons sit at x=60 and step 23 pixels down (y 55, 78, 101, 124), each 35x18;
	// PlotN reads table row N-1 in selectBottomWindow.
	if (ivjBottomButton1 == null) 
	{
		try 
		{
			ivjBottomButton1 = new TekPushButton();
			ivjBottomButton1.setName("BottomButton1");
			ivjBottomButton1.setText("Plot1");
			
	// user code begin {1}
			ivjBottomButton1.setBounds(60, 55, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBottomButton1;
}
/**
 * Return the BottomButton2 property value.
 * @return TekPushButton
 */
private TekPushButton getBottomButton2() 
{
	if (ivjBottomButton2 == null) 
	{
		try 
		{
			ivjBottomButton2 = new TekPushButton();
			ivjBottomButton2.setName("BottomButton2");
			ivjBottomButton2.setText("Plot2");
			
	// user code begin {1}
			ivjBottomButton2.setBounds(60, 78, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBottomButton2;
}
/**
 * Return the BottomButton3 property value.
 * @return TekPushButton
 */
private TekPushButton getBottomButton3() 
{
	if (ivjBottomButton3 == null) 
	{
		try 
		{
			ivjBottomButton3 = new TekPushButton();
			ivjBottomButton3.setName("BottomButton3");
			ivjBottomButton3.setText("Plot3");
			
	// user code begin {1}
			ivjBottomButton3.setBounds(60, 101, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBottomButton3;
}
/**
 * Return the BottomButton4 property value.
 * @return TekPushButton
 */
private TekPushButton getBottomButton4() 
{
	if (ivjBottomButton4 == null) 
	{
		try 
		{
			ivjBottomButton4 = new TekPushButton();
			ivjBottomButton4.setName("BottomButton4");
			ivjBottomButton4.setText("Plot4");
			
	// user code begin {1}
			ivjBottomButton4.setBounds(60, 124, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBottomButton4;
}

/**
 * Return the BottomLabel property value.
 * @return TekLabel
 */
private TekLabel getBottomLabel() 
{
	// The two labels head the button columns: Bottom over the buttons at x=60, Top over those at
	// x=9.
	if (ivjBottomLabel == null) 
	{
		try 
		{
			ivjBottomLabel = new TekLabel();
			ivjBottomLabel.setName("BottomLabel");
	// user code begin {1}
		    if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		    { 
		    }
			ivjBottomLabel.setText("Bottom");

			ivjBottomLabel.setBounds(57, 11, 41, 17);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjBottomLabel;
}
/**
 * Return the CancelButton property value.
 * @return TekPushButton
 */
private TekPushButton getCancelButton()
{
	// Close sits at the bottom left, next to the size button at x=55 on the same row.
	if (ivjCancelButton == null) 
	{
		try 
		{
			ivjCancelButton = new TekPushButton();
			ivjCancelButton.setName("CancelButton");
			ivjCancelButton.setText("Close");
			
	// user code begin {1}
		ivjCancelButton.setBounds(5, 150, 45, 25);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjCancelButton;
}
/**
 * Return the JDialogContentPane property value.
 * @return JPanel
 */
private JPanel getJDialogContentPane() 
{
	if (ivjJDialogContentPane == null) 
	{
		try 
		{
			ivjJDialogContentPane = new JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout each child is placed only by the setBounds call in its getter and
			// by mapToXGA; nothing moves them when the dialog is resized.
			ivjJDialogContentPane.setLayout(null);
			// The nested getJDialogContentPane calls do not recurse, because the field was
			// assigned above and they simply return it.
			getJDialogContentPane().add(getPlotScrollPane(), getPlotScrollPane().getName());
			getJDialogContentPane().add(getTopLabel(), getTopLabel().getName());
			getJDialogContentPane().add(getBottomLabel(), getBottomLabel().getName());
			getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
			getJDialogContentPane().add(getPlotSummaryLabel(), getPlotSummaryLabel().getName());
			getJDialogContentPane().add(getScopeButton(), getScopeButton().getName());
			getJDialogContentPane().add(getUpperButton1(), getUpperButton1().getName());
			getJDialogContentPane().add(getUpperButton2(), getUpperButton2().getName());
			getJDialogContentPane().add(getUpperButton3(), getUpperButton3().getName());
			getJDialogContentPane().add(getUpperButton4(), getUpperButton4().getName());
			getJDialogContentPane().add(getAppButton(), getAppButton().getName());
			getJDialogContentPane().add(getBottomButton1(), getBottomButton1().getName());
			getJDialogContentPane().add(getBottomButton2(), getBottomButton2().getName());
			getJDialogContentPane().add(getBottomButton3(), getBottomButton3().getName());
			getJDialogContentPane().add(getBottomButton4(), getBottomButton4().getName());
			getJDialogContentPane().add(getSizeButton(), getSizeButton().getName());
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the PlotScrollPane property value.
 * @return JScrollPane
 */
private JScrollPane getPlotScrollPane() 
{
	if (ivjPlotScrollPane == null) 
	{
		try 
		{
			// Assigning the field before getPlotTable runs matters, because getPlotTable calls
			// getPlotScrollPane to install the header and would otherwise recurse without end.
			ivjPlotScrollPane = new JScrollPane();
			ivjPlotScrollPane.setName("PlotScrollPane");
			// Both scroll bars are off, so the table has to fit inside the pane; getPlotTable pins
			// the column widths to make it fit.
			ivjPlotScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjPlotScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	// user code begin {1}
			
			ivjPlotScrollPane.setBounds(105, 33, 174, 114);
	// user code end
			getPlotScrollPane().setViewportView(getPlotTable());
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPlotScrollPane;
}
/**
 * Return the PlotSummaryLabel property value.
 * @return TekLabel
 */
private TekLabel getPlotSummaryLabel() 
{
	if (ivjPlotSummaryLabel == null) 
	{
		try 
		{
			ivjPlotSummaryLabel = new TekLabel();
			ivjPlotSummaryLabel.setName("PlotSummaryLabel");
	// user code begin {1}
		    if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		    { 
		    }

			ivjPlotSummaryLabel.setText("Active Plots Summary");
			ivjPlotSummaryLabel.setBounds(125, 11, 125, 17);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPlotSummaryLabel;
}
/**
 * Return the PlotTable property value.
 * @return JTable
 */
private JTable getPlotTable()
{
	if (ivjPlotTable == null) 
	{
		try 
		{
			ivjPlotTable = new JTable();
			ivjPlotTable.setName("PlotTable");
			// getPlotScrollPane returns the pane already under construction here, since its field
			// is set before this getter is reached.
			getPlotScrollPane().setColumnHeaderView(ivjPlotTable.getTableHeader());
	// user code begin {1}
			// set size, font, others
			ivjPlotTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			 
		    // The two branches differ only in sizes: XVGA uses a 278x148 table, 29-pixel rows and
		    // columns of 166+104 = 270 pixels, while VGA uses 174x114, 23-pixel rows and 104+65 =
		    // 169 pixels, so both fit the table width.
		    if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		    {	
				ivjPlotTable.setPreferredSize(new Dimension(278, 148));
			    ivjPlotTable.setBounds(0, 0, 278, 148);
			    ivjPlotTable.setRowHeight(29);
			    ivjPlotTable.setRowSelectionAllowed(false);
			    // The model has to be set before the column names are read, since the columns are
			    // created from it; getColumn then finds each column by its header name.
			    ivjPlotTable.setModel(getTableModel());
			    ivjPlotTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			    tableColumn = 
			    	ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
			    // Equal minimum and maximum widths pin the column, and with AUTO_RESIZE_OFF and
			    // header resizing disabled the width cannot change.
			    tableColumn.setMaxWidth(166);
			    tableColumn.setMinWidth(166);
			    tableColumn = 
			    	ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
			    tableColumn.setMaxWidth(104);
			    tableColumn.setMinWidth(104);
		    }
		    else
		    {	

		    	ivjPlotTable.setPreferredSize(new Dimension(174, 114));
			    ivjPlotTable.setBounds(0, 0, 174, 114);
			    ivjPlotTable.setRowHeight(23);
				ivjPlotTable.setRowSelectionAllowed(false);
			    ivjPlotTable.setModel(getTableModel());
			    ivjPlotTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			    tableColumn = 
			    	ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
			    tableColumn.setMaxWidth(104);
			    tableColumn.setMinWidth(104);
			    tableColumn = 
			    	ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
			    tableColumn.setMaxWidth(65);
			    tableColumn.setMinWidth(65);
		    }
		    
		    // Header drags are blocked so both columns keep the order and widths set above.
		    JTableHeader header = ivjPlotTable.getTableHeader();
		    header.setReorderingAllowed(false);
		    header.setResizingAllowed(false);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjPlotTable;
}
/**
 * Return the ScopeButton property value.
 * @return TekPushButton
 */
private TekPushButton getScopeButton() 
{
	if (ivjScopeButton == null) 
	{
		try 
		{
			ivjScopeButton = new TekPushButton();
			ivjScopeButton.setName("ScopeButton");
			ivjScopeButton.setText("Scope");
			
	// user code begin {1}
			ivjScopeButton.setBounds(9, 32, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjScopeButton;
}
/**
 * Return the SizeButton property value.
 * @return TekPushButton
 */
private TekPushButton getSizeButton() 
{
	// Starts as << Less because the dialog opens at its full size.
	if (ivjSizeButton == null) 
	{
		try 
		{
			ivjSizeButton = new TekPushButton();
			ivjSizeButton.setName("SizeButton");
			ivjSizeButton.setText("<< Less");
			
	// user code begin {1}
			ivjSizeButton.setBounds(55, 150, 45, 25);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjSizeButton;
}
/**
 * Return the shared active plot table model.
 * @return ActivePlotTableModel
 */
private ActivePlotTableModel getTableModel()
{
	if (mTableModel == null) 
	{
		try 
		{
			// A failure here is swallowed without a log, leaving mTableModel null, and the next
			// call tries again.
			mTableModel = ActivePlotTableModel.getActivePlotTableModel();
		} 
		catch (Throwable ivjExc) 
		{

		}
	}
	return mTableModel;
}
/**
 * Return the TopLabel property value.
 * @return TekLabel
 */
private TekLabel getTopLabel() 
{
	if (ivjTopLabel == null) 
	{
		try 
		{
			ivjTopLabel = new TekLabel();
			ivjTopLabel.setName("TopLabel");
			
	// user code begin {1}
		   if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		   { 
		   }
		   
			ivjTopLabel.setText("Top");
	
			ivjTopLabel.setBounds(5, 11, 41, 17);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjTopLabel;
}
/**
 * Return the UpperButton1 property value.
 * @return TekPushButton
 */
private TekPushButton getUpperButton1() 
{
	// Top column buttons sit at x=9 with the same y steps as the Bottom ones, so each row pairs
	// the Top and Bottom buttons for one table row.
	if (ivjUpperButton1 == null) 
	{
		try 
		{
			ivjUpperButton1 = new TekPushButton();
			ivjUpperButton1.setName("UpperButton1");
			ivjUpperButton1.setText("Plot1");
			
	// user code begin {1}
			ivjUpperButton1.setBounds(9, 55, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjUpperButton1;
}
/**
 * Return the UpperButton2 property value.
 * @return TekPushButton
 */
private TekPushButton getUpperButton2() 
{
	if (ivjUpperButton2 == null) 
	{
		try 
		{
			ivjUpperButton2 = new TekPushButton();
			ivjUpperButton2.setName("UpperButton2");
			ivjUpperButton2.setText("Plot2");
			
	// user code begin {1}
			ivjUpperButton2.setBounds(9, 78, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjUpperButton2;
}
/**
 * Return the UpperButton3 property value.
 * @return TekPushButton
 */
private TekPushButton getUpperButton3() 
{
	if (ivjUpperButton3 == null) 
	{
		try 
		{
			ivjUpperButton3 = new TekPushButton();
			ivjUpperButton3.setName("UpperButton3");
			ivjUpperButton3.setText("Plot3");
			
	// user code begin {1}
			ivjUpperButton3.setBounds(9, 101, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjUpperButton3;
}
/**
 * Return the UpperButton4 property value.
 * @return TekPushButton
 */
private TekPushButton getUpperButton4() 
{
	if (ivjUpperButton4 == null) 
	{
		try 
		{
			ivjUpperButton4 = new TekPushButton();
			ivjUpperButton4.setName("UpperButton4");
			ivjUpperButton4.setText("Plot4");
			
	// user code begin {1}
			ivjUpperButton4.setBounds(9, 124, 35, 18);
	// user code end
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjUpperButton4;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) 
{
	// Only prints the trace to System.out; the caller carries on, so a getter whose construction
	// failed returns a null or partly set up component.
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception
{
	// Only Close and the size button go through ivjEventHandler; the plot, Scope and App buttons
	// are wired in initialize.
	getCancelButton().addActionListener(ivjEventHandler);
	getSizeButton().addActionListener(ivjEventHandler);
}
/**
 * initialize method
 */
private void initialize() 
{
	try 
	{
		// init
		UpperActionListener upperAL = new UpperActionListener();
		// One UpperActionListener serves the whole Top column and one BottomActionListener the
		// Bottom column; each finds the pressed button from the event source.
		getUpperButton1().addActionListener(upperAL);
		getUpperButton2().addActionListener(upperAL);
		getUpperButton3().addActionListener(upperAL);
		getUpperButton4().addActionListener(upperAL);
		getScopeButton().addActionListener(upperAL);
		
		BottomActionListener bottomAL = new BottomActionListener ();
		getBottomButton1().addActionListener(bottomAL);
		getBottomButton2().addActionListener(bottomAL);
		getBottomButton3().addActionListener(bottomAL);
		getBottomButton4().addActionListener(bottomAL);
		getAppButton().addActionListener(bottomAL);
		
		// add this as listener of model
		JIT3App.getApplication().getPlotsSelectInterface().addPropertyChangeListener(this);

		//inactive added plot selection buttons
		getUpperButton1().setEnabled(false);
		// All eight plot buttons start disabled, and only processPropertyEvent turns them on again
		// when addPlot events arrive from the interface registered above.
		getUpperButton2().setEnabled(false);
		getUpperButton3().setEnabled(false);
		getUpperButton4().setEnabled(false);
		getBottomButton1().setEnabled(false);
		getBottomButton2().setEnabled(false);
		getBottomButton3().setEnabled(false);
		getBottomButton4().setEnabled(false);
		
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		{
			// Runs last so that every getter has already set the VGA bounds that get rescaled.
			mapToXGA();
		}
		
	} 
	catch (Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Initializes the GUI components for this dialog
 */ 
private void jbInit()
{
	try 
	{
		// The icon goes on the owner frame, not on the dialog; with the no-argument JDialog
		// constructor the owner is Swing's shared hidden frame.
		ImageIcon icon = new ImageIcon(this.getClass().getResource("/J3_icon_XGA.gif"));
		((Frame)this.getOwner()).setIconImage(icon.getImage());

		this.setName("PlotSelectorDialog");
		this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
		// 294x208 is the full VGA size; sizeButton_ActionPerformed toggles between this and
		// 95x208, and mapToXGA rescales it on XVGA displays.
		this.setSize(new java.awt.Dimension(294, 208));
		this.setModal(true);
		this.setTitle("Locate Window at ...");
		this.setContentPane(getJDialogContentPane());
		// Exceptions here are caught as Exception rather than Throwable, so an Error still escapes
		// the constructor.
		initConnections();
	} 
	catch (java.lang.Exception ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) 
{
	try 
	{
		PlotSelectorDialog aPlotSelectorDialog;
		aPlotSelectorDialog = new PlotSelectorDialog();
		aPlotSelectorDialog.setModal(true);
		aPlotSelectorDialog.addWindowListener(new java.awt.event.WindowAdapter() 
		{
			public void windowClosing(java.awt.event.WindowEvent e) 
			{
				// Standalone launch only: closing the window ends the JVM.
				System.exit(0);
			};
		});
		aPlotSelectorDialog.setVisible(true);
	} 
	catch (Throwable exception) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * 
 * The object in question has fired a property change...<BR>
 */
public void propertyChange(final java.beans.PropertyChangeEvent evt) 
{
	try 
	{
		// A null event is ignored. Events raised on the event dispatch thread are handled at once,
		// and any others are queued with invokeLater so that button state is only changed on that
		// thread.
		if (null != evt) 
		{
			final PropertyChangeEvent thisEvt = evt;
			
			// It's safe to fire the event from the
			// event dispatcher thread
			if (SwingUtilities.isEventDispatchThread()) 
			{
			 	processPropertyEvent(thisEvt);
			}
			else 
			{ 
				// Otherwise, ensure that our GUI manipulations happen on the
				// event dispatch thread
				SwingUtilities.invokeLater(new Runnable() 
			    {  
					public void run() 
					{  
					 	processPropertyEvent(thisEvt);
					}  
				});
				
				// After the event is initiated via the invokeLater() method,
				// it's OK to let this thread continue onwards.
				Thread.yield();
			}
		}
	} 
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}
/**
 * Dispatches on the property name and ignores any name other than the three below; a null property
 * name would throw from equals.
 */
private void processPropertyEvent(java.beans.PropertyChangeEvent evt)
{
	int i = 0;
	String eventName = evt.getPropertyName();
	if (eventName.equals("addPlot")) 
	{
		i = JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount();
		// The cases have no break, so each one enables its pair and every lower pair. With 3
		// plots, case 3 enables pairs 3, 2 and 1, while a count of 0 or above 4 matches nothing.
		switch (i) 
		{
			case 4: 
				getUpperButton4().setEnabled(true);
				getBottomButton4().setEnabled(true);
			case 3: 
				getUpperButton3().setEnabled(true);
				getBottomButton3().setEnabled(true);
			case 2: 
				getUpperButton2().setEnabled(true);
				getBottomButton2().setEnabled(true);
			case 1: 
				getUpperButton1().setEnabled(true);
				getBottomButton1().setEnabled(true);
		}
	} 
	else if (eventName.equals("deletePlot")) 
	{
		i = JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount();
		// The count is read after the delete, so count+1 is the slot that just went away and only
		// that pair is disabled. Dropping from 3 to 2 plots gives case 3 and turns off the Plot3
		// buttons; a count of 4 gives 5 and changes nothing.
		switch (i + 1) 
		{
			case 4: 
				getUpperButton4().setEnabled(false);
				getBottomButton4().setEnabled(false);
				break;
			case 3: 
				getUpperButton3().setEnabled(false);
				getBottomButton3().setEnabled(false);
				break;
			case 2: 
				getUpperButton2().setEnabled(false);
				getBottomButton2().setEnabled(false);
				break;
			case 1: 
				getUpperButton1().setEnabled(false);
				getBottomButton1().setEnabled(false);
				break;
		}
	} 
	else if (eventName.equals("clearAllPlot")) 
	{
		// Clears any table selection before disabling every pair.
		getPlotTable().getSelectionModel().clearSelection();
		getUpperButton1().setEnabled(false);
		getBottomButton1().setEnabled(false);
		getUpperButton2().setEnabled(false);
		getBottomButton2().setEnabled(false);
		getUpperButton3().setEnabled(false);
		getBottomButton3().setEnabled(false);
		getUpperButton4().setEnabled(false);
		getBottomButton4().setEnabled(false);
	}
}
/**
 * Fires a VIEW_SELECTOR change naming the window to place at the bottom.
 */
private void selectBottomWindow(ActionEvent evt)
{
	// Stays empty if the source is none of the listed buttons, and the event is still fired with
	// that empty value.
	String window = "";
	TekPushButton button = (TekPushButton)evt.getSource();
	if (button == getAppButton()) {
		window = "Jit3App";
	} else if (button == getBottomButton1()) {
		// Button N reads the key of table row N-1, so the model's row order decides which plot a
		// button names; the value sent is that key followed by |Bottom.
		String plotKey = getTableModel().getKeyAt(0);
		window = plotKey + "|" + "Bottom";
	} else if (button == getBottomButton2()) {
		String plotKey = getTableModel().getKeyAt(1);
		window = plotKey + "|" + "Bottom";
	} else if (button == getBottomButton3()) {
		String plotKey = getTableModel().getKeyAt(2);
		window = plotKey + "|" + "Bottom";
	} else if (button == getBottomButton4()) {
		String plotKey = getTableModel().getKeyAt(3);
		window = plotKey + "|" + "Bottom";
	}
	// Because the old value is null, firePropertyChange delivers the event even when the same
	// window is chosen twice in a row.
	firePropertyChange("VIEW_SELECTOR", null, window);
	setVisible(true);
}
/**
 * Fires a VIEW_SELECTOR change naming the window to place at the top.
 */
private void selectUpperWindow(ActionEvent evt)
{
	String window = "";
	TekPushButton button = (TekPushButton)evt.getSource();
	// Mirrors selectBottomWindow for the Top column, sending Scope in place of Jit3App and using a
	// |Top suffix.
	if (button == getScopeButton()) {
		window = "Scope";
	} else if (button == getUpperButton1()) {
		String plotKey = getTableModel().getKeyAt(0);
		window = plotKey + "|" + "Top";
	} else if (button == getUpperButton2()) {
		String plotKey = getTableModel().getKeyAt(1);
		window = plotKey + "|" + "Top";
	} else if (button == getUpperButton3()) {
		String plotKey = getTableModel().getKeyAt(2);
		window = plotKey + "|" + "Top";
	} else if (button == getUpperButton4()) {
		String plotKey = getTableModel().getKeyAt(3);
		window = plotKey + "|" + "Top";
	}
	firePropertyChange("VIEW_SELECTOR", null, window);
	setVisible(true);
}
/**
 * Toggles the dialog between its full and compact size.
 */
private void sizeButton_ActionPerformed(ActionEvent event) 
{
	// The label gives the current state: More >> means the dialog is compact and is about to
	// expand, and any other text means it is about to shrink.
	if (getSizeButton().getText().equals("More >>")) 
	{
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		{
			this.setSize(new Dimension( 470, 270 ));
			getSizeButton().setText("<< Less");
		} 
		else 
		{
			this.setSize(294, 208);
			getSizeButton().setText("<< Less");
		}
	} 
	else 
	{
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
		{
			this.setSize(new Dimension( 172, 270 ));
			getSizeButton().setText("More >>");
		} 
		else 
		{
			// 95 pixels keeps the Top and Bottom button columns, which span x 9 to 95, and cuts
			// off the plot table, which starts at x=105.
			this.setSize(95, 208);
			getSizeButton().setText("More >>");
		}
	}
 	this.validate();
    this.repaint();
}

/**
 * Rescales the dialog's 294x208 VGA size, and the VGA bounds that each getter set, into XGA
 * coordinates through the shared DisplaySizeMapper. The plot table is not mapped because
 * getPlotTable already gives it XVGA dimensions, but its scroll pane is.
 */
private void mapToXGA()
{
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	
	mapper.mapSizeVGAToXGA(this, 294, 208 );
 	
	mapper.mapBoundsVGAToXGA(getAppButton());
	mapper.mapBoundsVGAToXGA(getBottomButton1());
	mapper.mapBoundsVGAToXGA(getBottomButton2());
	mapper.mapBoundsVGAToXGA(getBottomButton3());
	mapper.mapBoundsVGAToXGA(getBottomButton4());
			
	mapper.mapBoundsVGAToXGA(getBottomLabel());
	mapper.mapBoundsVGAToXGA(getCancelButton());
	mapper.mapBoundsVGAToXGA(getPlotScrollPane());
	mapper.mapBoundsVGAToXGA(getPlotSummaryLabel());
	mapper.mapBoundsVGAToXGA(getScopeButton());
	mapper.mapBoundsVGAToXGA(getSizeButton());
	mapper.mapBoundsVGAToXGA(getTopLabel());

	mapper.mapBoundsVGAToXGA(getUpperButton1());
	mapper.mapBoundsVGAToXGA(getUpperButton2());
	mapper.mapBoundsVGAToXGA(getUpperButton3());
	mapper.mapBoundsVGAToXGA(getUpperButton4());
}

/**
 * Sends every Top column press, Scope and Plot1–Plot4 alike, to selectUpperWindow.
 */
private class UpperActionListener implements ActionListener 
{
	public void actionPerformed(ActionEvent event) 
	{
		selectUpperWindow(event);
	}
}

/**
 * Sends every Bottom column press, App and Plot1–Plot4 alike, to selectBottomWindow.
 */
private class BottomActionListener implements ActionListener 
{
	public void actionPerformed(ActionEvent event) 
	{
		selectBottomWindow(event);
	}
}
}
