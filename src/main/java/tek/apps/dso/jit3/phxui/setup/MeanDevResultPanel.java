/*
 * A Swing panel that shows two result tables, cumulative and current acquisition, in the same
 * spot, and lets two toggle buttons pick which one is visible. Only the no-argument constructor
 * calls initialize, which builds the scroll panes, tables and buttons through lazy getters,
 * rescales bounds on XVGA displays and wires the buttons through IvjEventHandler to the two
 * show/hide handlers. Both table models live in static fields, so every instance shares them; the
 * getters fetch them from factory methods on first use. Each table hides model columns 3, 4, 7 and
 * 8 and pins the widths of its first five visible columns.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class MeanDevResultPanel extends JPanel implements PropertyChangeListener  {
	private JScrollPane ivjResultScrollPane = null;
	private JTable ivjResultTable = null;
   /**
    * Static, so setTableModel or setCurrentTableModel on any instance changes the model later
    * returned to every instance.
    */
   private static ResultTableModel  mTableModel = null;
   private static CurrentResultTableModel mCurrentTableModel = null;
   /**
    * Scratch field reused while each table's columns are looked up, removed or sized; it holds no
    * lasting state.
    */
   private TableColumn tableColumn = null ;
   private JScrollPane ivjCurrentResultScrollPane = null;
   private JTable ivjCurrentResultTable = null;
   /**
    * One handler serves both buttons and tells them apart by event source.
    */
   IvjEventHandler ivjEventHandler = new IvjEventHandler();
   /**
    * Makes the two toggle buttons mutually exclusive; the buttons are added at the end of
    * initialize.
    */
   private ButtonGroup radioGroup = new ButtonGroup();
   private TekToggleButton ivjCumulativeButton = null;
   private TekToggleButton ivjCurrentButton = null;
    
  class IvjEventHandler implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         // Identity comparison works because the getters return the same cached button once it has
         // been created.
         if (e.getSource() == MeanDevResultPanel.this.getCurrentButton()) 
               connEtoC1(e);
         if (e.getSource() == MeanDevResultPanel.this.getCumulativeButton()) 
               connEtoC2(e);
      }
  }
   
	/**
	 * Called from initialize after the buttons are added; the getters would create the buttons
	 * here if they did not exist yet.
	 */
	private void initConnections() throws Exception {
      getCurrentButton().addActionListener(ivjEventHandler);
      getCumulativeButton().addActionListener(ivjEventHandler);
   }
   
/**
 * The only constructor that builds the children and listeners.
 */
public MeanDevResultPanel() {
	super();
   initialize();
}

/**
 * Skips initialize, so the panel has no tables or buttons.
 */
public MeanDevResultPanel(LayoutManager layout) {
	super(layout);
}

public MeanDevResultPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public MeanDevResultPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

  public void propertyChange(PropertyChangeEvent evt) {
   
  }
	/**
	 * connEtoC1:  (CurrentButton.action.actionPerformed(java.util.EventObject) --> MeanDevResultPanel.currentButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Catches every Throwable so a failing handler is printed by handleException instead of
		// reaching the event dispatch thread.
		try {
			this.currentButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (CumulativeButton.action.actionPerformed(java.util.EventObject) --> MeanDevResultPanel.cumulativeButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.cumulativeButton_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
  /**
   * Shows the cumulative results table and hides the current one.
   */
  public void cumulativeButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
   // Both panes share the same bounds, so exactly one must be visible; validate and repaint make
   // the switch show at once.
   getCurrentResultScrollPane().setVisible(false);
   getResultScrollPane().setVisible(true);
   this.validate();
   this.repaint();
  }
  /**
   * Shows the current acquisition results table and hides the cumulative one.
   */
  public void currentButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
   // Mirror of the cumulative handler with the visibility swapped.
   getResultScrollPane().setVisible(false);
   getCurrentResultScrollPane().setVisible(true);
   this.validate();
   this.repaint();
  }

	private static void getBuilderData() {
	}
	/**
	 * Return the CumulativeButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getCumulativeButton() {
		// Built once; if construction throws, the field stays null, and if a later step throws, a
		// partly configured button is returned.
		if (ivjCumulativeButton == null) {
			try {
				ivjCumulativeButton = new TekToggleButton();
				ivjCumulativeButton.setName("CumulativeButton");
				ivjCumulativeButton.setText("Cumulative Acq");
				// The buttons stack at x 3 (y 50 and y 90), left of the tables, which start at x
				// 57.
				ivjCumulativeButton.setBounds(3, 50, 50, 30);
            // This two-string setText replaces the single-string label set a few lines earlier.
            ivjCumulativeButton.setText( "All", "Acqs");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCumulativeButton;
	}
	/**
	 * Return the CurrentButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getCurrentButton() {
		if (ivjCurrentButton == null) {
			try {
				ivjCurrentButton = new TekToggleButton();
				ivjCurrentButton.setName("CurrentButton");
				ivjCurrentButton.setText("Current Acq");
				ivjCurrentButton.setBounds(3, 90, 50, 30);
            ivjCurrentButton.setText( "Current", "Acq");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCurrentButton;
	}
/**
 * Return the CurrentResultScrollPane property value.
 * @return JScrollPane
 */
private JScrollPane getCurrentResultScrollPane() {
	// This getter and getCurrentResultTable call each other; the field is assigned before the
	// table getter runs, so its call back here returns this pane instead of recursing.
	if (ivjCurrentResultScrollPane == null) {
		try {
			ivjCurrentResultScrollPane = new JScrollPane();
			ivjCurrentResultScrollPane.setName("CurrentResultScrollPane");
			ivjCurrentResultScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjCurrentResultScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjCurrentResultScrollPane.setBounds(57, 5, 345, 159);
			// Returns the pane just assigned above.
			getCurrentResultScrollPane().setViewportView(getCurrentResultTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurrentResultScrollPane;
}
/**
 * Return the CurrentResultTable property value.
 * @return JTable
 */
private JTable getCurrentResultTable() {
	if (ivjCurrentResultTable == null) {
		try {
			ivjCurrentResultTable = new JTable();
			ivjCurrentResultTable.setName("CurrentResultTable");
			// If the table getter ran first, this call builds the pane, which asks for the table
			// again and gets this already assigned field.
			getCurrentResultScrollPane().setColumnHeaderView(ivjCurrentResultTable.getTableHeader());
            getCurrentResultScrollPane().getViewport().setBackingStoreEnabled(true);
            // Auto resize off keeps the pinned widths below; with the horizontal scroll bar set to
            // never, columns wider than the viewport are cut off.
            ivjCurrentResultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            ivjCurrentResultTable.setAutoscrolls(false);
            ivjCurrentResultTable.setAutoCreateColumnsFromModel(true);
   // XVGA uses the larger sizes: 556 by 206 against 345 by 159.
   if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
        ivjCurrentResultTable.setPreferredSize(new Dimension(556, 206));
        ivjCurrentResultTable.setBounds(0, 0, 556, 206);
        
        // The second call wins, so rows are 29 pixels high here and 23 in the other branch.
        ivjCurrentResultTable.setRowHeight(28);
        ivjCurrentResultTable.setRowHeight(29);
        
        // With autoCreateColumnsFromModel on, each setModel rebuilds the columns from the model,
        // so the column removals below act on the columns made by the last call.
        ivjCurrentResultTable.setModel(getCurrentTableModel());
        ivjCurrentResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        ivjCurrentResultTable.setModel(getCurrentTableModel());
        ivjCurrentResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        // Hide model columns 3, 4, 7 and 8 from the view
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(3));
        // getColumn matches on the header value, which comes from the model column name; names are
        // taken from the model, so model indices stay valid while earlier columns are removed. An
        // unknown name throws IllegalArgumentException, which the catch prints, leaving the table
        // partly configured.
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(4));
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(7));
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(8));
        ivjCurrentResultTable.removeColumn(tableColumn);
        
        // From here names come from the view: after the removals, view column 3 is model column 5
        // and view column 4 is model column 6.
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(0));
        // Equal min and max pin the width; the XVGA widths are 160+96+96+88+88 = 528 pixels.
        tableColumn.setMaxWidth(160);
        tableColumn.setMinWidth(160);
        
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(1));
        tableColumn.setMaxWidth(96);
        tableColumn.setMinWidth(96);
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(2));
        tableColumn.setMaxWidth(96);
        tableColumn.setMinWidth(96);
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(3));
        tableColumn.setMaxWidth(88);
        tableColumn.setMinWidth(88);
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(4));
        tableColumn.setMaxWidth(88);
        tableColumn.setMinWidth(88);
	} else {
        // In the smaller layout, widths 100+60+70+55+55 = 340 fit inside the 345-pixel pane.
        ivjCurrentResultTable.setPreferredSize(new Dimension(345, 159));
        ivjCurrentResultTable.setBounds(0, 0, 345, 159);
        
        ivjCurrentResultTable.setRowHeight(22);
        ivjCurrentResultTable.setRowHeight(23);
        
        ivjCurrentResultTable.setModel(getCurrentTableModel());
        ivjCurrentResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        ivjCurrentResultTable.setModel(getCurrentTableModel());
        ivjCurrentResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        // Hide model columns 3, 4, 7 and 8 from the view
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(3));
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(4));
        
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(7));
        ivjCurrentResultTable.removeColumn(tableColumn);
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(8));
        ivjCurrentResultTable.removeColumn(tableColumn);
        
        // Uses the model name, which matches view column 0 because model column 0 is never
        // removed.
        tableColumn = ivjCurrentResultTable.getColumn(getCurrentTableModel().getColumnName(0));
        tableColumn.setMaxWidth(100);
        tableColumn.setMinWidth(100);
        
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(1));
        tableColumn.setMaxWidth(60);
        tableColumn.setMinWidth(60);
        
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(2));
        tableColumn.setMaxWidth(70);
        tableColumn.setMinWidth(70);
        
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(3));
        tableColumn.setMaxWidth(55);
        tableColumn.setMinWidth(55);
        
        tableColumn = ivjCurrentResultTable.getColumn(ivjCurrentResultTable.getColumnName(4));
        tableColumn.setMaxWidth(55);
        tableColumn.setMinWidth(55);
    }
    // The header is locked so users cannot drag columns back into a different order or width.
    JTableHeader hdr = ivjCurrentResultTable.getTableHeader();
    
    hdr.setReorderingAllowed(false);
    
    hdr.setResizingAllowed(false);
    
    // Row selection is turned off even though single-selection mode was set above.
    ivjCurrentResultTable.setRowSelectionAllowed(false);
    
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCurrentResultTable;
}

  /**
   * On first call, fetches the shared model from the static factory; any Throwable is swallowed,
   * leaving null. setModel(null) then throws inside the table getter, and handleException prints
   * it.
   */
  public CurrentResultTableModel getCurrentTableModel() {
   if (mCurrentTableModel == null) {
      try {
        
        mCurrentTableModel =  CurrentResultTableModel.getCurrentResultTableModel();
        
      } catch (Throwable err) { }
   }   
   return mCurrentTableModel;
  }
	/**
	 * Return the ResultScrollPane property value.
	 * @return JScrollPane
	 */
	private JScrollPane getResultScrollPane() {
		// Same mutual-recursion pattern as the current-result pane; the field is assigned before
		// getResultTable is called.
		if (ivjResultScrollPane == null) {
			try {
				ivjResultScrollPane = new JScrollPane();
				ivjResultScrollPane.setName("ResultScrollPane");
				ivjResultScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjResultScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
				ivjResultScrollPane.setBounds(57, 5, 345, 159);
				getResultScrollPane().setViewportView(getResultTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResultScrollPane;
	}
	/**
	 * Return the ResultTable property value.
	 * @return JTable
	 */
	private JTable getResultTable() {
		// Mirrors getCurrentResultTable, but on XVGA it sets one row height of 29 and bounds 4
		// pixels narrower than its preferred width.
		if (ivjResultTable == null) {
			try {
				ivjResultTable = new JTable();
				ivjResultTable.setName("ResultTable");
				getResultScrollPane().setColumnHeaderView(ivjResultTable.getTableHeader());
            getResultScrollPane().getViewport().setBackingStoreEnabled(true);
            ivjResultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            ivjResultTable.setAutoscrolls(false);
            ivjResultTable.setAutoCreateColumnsFromModel(true);
   if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
        ivjResultTable.setPreferredSize(new Dimension(556, 206));
        ivjResultTable.setBounds(0, 0, 552, 206);
        
        ivjResultTable.setRowHeight(29);
        
        ivjResultTable.setModel(getTableModel());
        ivjResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        
        // Hide model columns 3, 4, 7 and 8 from the view
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(3));
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(4));
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(7));
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(8));
        ivjResultTable.removeColumn(tableColumn);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
        tableColumn.setMaxWidth(160);
        tableColumn.setMinWidth(160);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
        tableColumn.setMaxWidth(96);
        tableColumn.setMinWidth(96);
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
        tableColumn.setMaxWidth(96);
        tableColumn.setMinWidth(96);
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(3));
        tableColumn.setMaxWidth(88);
        tableColumn.setMinWidth(88);
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(4));
        tableColumn.setMaxWidth(88);
        tableColumn.setMinWidth(88);
	} else {
        ivjResultTable.setPreferredSize(new Dimension(345, 159));
        ivjResultTable.setBounds(0, 0, 345, 159);
        
        ivjResultTable.setRowHeight(22);
        ivjResultTable.setRowHeight(23);
        
        ivjResultTable.setModel(getTableModel());
        ivjResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        ivjResultTable.setModel(getTableModel());
        ivjResultTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        
        // Hide model columns 3, 4, 7 and 8 from the view
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(3));
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(4));
        
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(7));
        ivjResultTable.removeColumn(tableColumn);
        tableColumn = ivjResultTable.getColumn(getTableModel().getColumnName(8));
        ivjResultTable.removeColumn(tableColumn);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(0));
        tableColumn.setMaxWidth(100);
        tableColumn.setMinWidth(100);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(1));
        tableColumn.setMaxWidth(60);
        tableColumn.setMinWidth(60);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(2));
        tableColumn.setMaxWidth(70);
        tableColumn.setMinWidth(70);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(3));
        tableColumn.setMaxWidth(55);
        tableColumn.setMinWidth(55);
        
        tableColumn = ivjResultTable.getColumn(ivjResultTable.getColumnName(4));
        tableColumn.setMaxWidth(55);
        tableColumn.setMinWidth(55);
    }
    JTableHeader hdr = ivjResultTable.getTableHeader();
    
    hdr.setReorderingAllowed(false);
    
    hdr.setResizingAllowed(false);
    
    ivjResultTable.setRowSelectionAllowed(false);
    
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResultTable;
	}

  /**
   * Same lazy, exception-swallowing fetch as getCurrentTableModel, for the cumulative model.
   */
  public ResultTableModel getTableModel() {
   if (mTableModel == null) {
      try {
        mTableModel = ResultTableModel.getResultTableModel();
      } catch (Throwable err) { }
   }   
   return mTableModel;
  }
    /**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Prints to standard output only; callers continue with whatever state was built.
		exception.printStackTrace(System.out);
	}
 
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("MinMaxResultPanel");
			setAutoscrolls(false);
			// A null layout means each child keeps the bounds set in its getter, or the bounds
			// mapToXGA sets.
			setLayout(null);
			setSize(520, 165);
			// Adding the result pane first builds the result table and model; the name constraint
			// has no effect under a null layout.
			add(getResultScrollPane(), getResultScrollPane().getName());
			add(getCurrentResultScrollPane(), getCurrentResultScrollPane().getName());
			add(getCurrentButton(), getCurrentButton().getName());
			add(getCumulativeButton(), getCumulativeButton().getName());
			
            // Runs after the children are added, so the mapper resizes the same cached components.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }
			
			initConnections();
			
			
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	  // Outside the try, so it runs even if setup failed; the cumulative button is selected and
	  // the current pane hidden to match the state in which both panes start visible.
	  radioGroup.add(getCumulativeButton());
      radioGroup.add(getCurrentButton());
      getCumulativeButton().setSelected(true);
      getCurrentResultScrollPane().setVisible(false);
   
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
         UIManager.getLookAndFeel();
					UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			
			JFrame aJFrame;
						
			aJFrame = new JFrame();
			MeanDevResultPanel panel = new MeanDevResultPanel();
			aJFrame.setContentPane(panel);
			aJFrame.setSize(550, 200);
			aJFrame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			
			aJFrame.setVisible(true);
      } catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

    /**
     * Replaces only the shared static reference; a table already built keeps the model it was
     * given, so the change applies to tables built later and to getCurrentTableModel callers.
     */
    public void setCurrentTableModel(CurrentResultTableModel model) {
     if (mCurrentTableModel != model) {
      try {
         mCurrentTableModel = model;
      } catch (Throwable err) {
         handleException(err);
      }
     }
    }
   
    /**
     * Hands VGA-space bounds to the mapper; these differ from the getters' values (tables at x 67
     * and width 410 instead of 57 and 345, buttons 60 wide instead of 50).
     */
    private void mapToXGA() {
     DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
     TekToggleButton tekToggle = null;
     mapper.mapSizeVGAToXGA(this, 520, 165);
     mapper.mappBoundsVGAToXGA(getResultScrollPane(), 67, 5, 410, 156);
     mapper.mappBoundsVGAToXGA(getCurrentResultScrollPane(), 67, 5, 410, 156);
     mapper.mappBoundsVGAToXGA(getCumulativeButton(), 3, 50, 60, 30);
     mapper.mappBoundsVGAToXGA(getCurrentButton(), 3, 90, 60, 30);
    }

    /**
     * Like setCurrentTableModel, this swaps the shared cumulative model reference without calling
     * setModel on an existing table.
     */
    public void setTableModel(ResultTableModel model) {
     if (mTableModel != model) {
      try {
         mTableModel = model;
      } catch (Throwable err) {
         handleException(err);
      }
     }
    }
}
