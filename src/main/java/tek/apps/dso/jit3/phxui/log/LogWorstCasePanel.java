/*
 * Builds a 638x192 panel whose tabbed pane holds two tabs: "Config" with a LogWorstControlPanel
 * and "File Names" with a LogWorstFilePanel, each placed at (0,2) in a null-layout tab page. The
 * private getters create each component on first call and cache it, so initialize, the tab getters
 * and mapToXGA all share one instance of each. A change listener, attached only after both tabs
 * exist, posts a status help id when the selected tab changes. On an XVGA display, mapToXGA
 * rescales the VGA sizes set here as the last step of construction.
 */
package tek.apps.dso.jit3.phxui.log;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class LogWorstCasePanel extends javax.swing.JPanel {
	/**
	 * Inner class so the listener can reach the outer panel's private selectConfigTab.
	 */
	class TabPaneChangeListener implements ChangeListener {
		/**
		 * Forwards tab selection changes to selectConfigTab.
		 */
		public void stateChanged(ChangeEvent e) {
			selectConfigTab(e);
		}
	}

	/**
	 * Static, so one table model is shared by every instance of this panel; getTableModel fills it
	 * lazily and setTableModel replaces it for all of them.
	 */
	private static ActiveMeasTableModel mTableModel = null;

	private javax.swing.table.TableColumn tableColumn = null;
	private javax.swing.JTabbedPane ivjBaseTabPane = null;
	private javax.swing.JPanel ivjControlTab = null;
	private javax.swing.JPanel ivjFileNamesTab = null;
	private LogWorstControlPanel ivjControlPanel = null;
	private LogWorstFilePanel ivjLogWorstFileNamePanel = null;

	public LogWorstCasePanel() {
		super();
		initialize();
	}

	/**
	 * Only the no-argument constructor calls initialize; this one and the two below leave the
	 * panel empty, with no tabs and no listener.
	 */
	public LogWorstCasePanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public LogWorstCasePanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public LogWorstCasePanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

/**
	 * Return the BaseTabPane property value.
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getBaseTabPane() {
		// The first call builds and caches the pane, and later calls return the same object; if
		// setup throws, the error is printed and the field may hold a partly configured pane.
		if (ivjBaseTabPane == null) {
			try {
				ivjBaseTabPane = new javax.swing.JTabbedPane();
				ivjBaseTabPane.setName("BaseTabPane");
				ivjBaseTabPane.setAutoscrolls(false);
				ivjBaseTabPane.setBounds(0, 0, 638, 192);
				// Inserting the first tab makes Config the selected tab, but no status is posted
				// for it because the listener is added later in initialize.
				ivjBaseTabPane.insertTab("Config", null, getControlTab(), null, 0);
				ivjBaseTabPane.insertTab("File Names", null, getFileNamesTab(), null, 1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBaseTabPane;
	}

private static void getBuilderData() {
}

/**
 * Return the ControlPanel property value.
 * @return LogWorstControlPanel
 */
private LogWorstControlPanel getControlPanel() {
    // The tab page has a null layout, so this fixed location (0,2) alone positions the panel; no
    // size is set here.
    if (ivjControlPanel == null) {
        try {
        	ivjControlPanel = new tek.apps.dso.jit3.phxui.log.LogWorstControlPanel();
        	ivjControlPanel.setName("ControlPanel");
        	ivjControlPanel.setLocation(0, 2);
        } catch (Throwable e) {
            handleException(e);
        }
    }
    return ivjControlPanel;
}
/**
 * Return the ControlTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getControlTab() {
	if (ivjControlTab == null) {
		try {
			ivjControlTab = new javax.swing.JPanel();
			ivjControlTab.setName("ControlTab");
			ivjControlTab.setLayout(null);
			// getControlTab is re-entered here, but the field was already assigned above, so the
			// nested call returns at once.
			getControlTab().add(getControlPanel(), getControlPanel().getName());
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjControlTab;
}
/**
 * Return the currently selected tab.
 * 
 */
public int getCurrentTab() {
	// Returns -1 when no tab is selected, otherwise 0 for Config or 1 for File Names.
	return getBaseTabPane().getSelectedIndex();
}
/**
 * Return the FileNamesTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getFileNamesTab() {
	if (ivjFileNamesTab == null) {
		try {
			ivjFileNamesTab = new javax.swing.JPanel();
			ivjFileNamesTab.setName("FileNamesTab");
			ivjFileNamesTab.setLayout(null);
			// As in getControlTab, the nested getter call finds the field already set and does not
			// recurse.
			getFileNamesTab().add(getLogWorstFileNamePanel(), getLogWorstFileNamePanel().getName());
		} catch (Throwable e) {
			handleException(e);
		}
	}
	return ivjFileNamesTab;
}

/**
 * Return the LogWorstFileNamePanel property value.
 * @return LogWorstFilePanel
 */
private LogWorstFilePanel getLogWorstFileNamePanel() {
    if (ivjLogWorstFileNamePanel == null) {
        try {
        	ivjLogWorstFileNamePanel = new tek.apps.dso.jit3.phxui.log.LogWorstFilePanel();
        	ivjLogWorstFileNamePanel.setName("LogWorstFileNamePanel");
        	ivjLogWorstFileNamePanel.setLocation(0, 2);
        } catch (Throwable e) {
            handleException(e);
        }
    }
    return ivjLogWorstFileNamePanel;
}

public ActiveMeasTableModel getTableModel() {

	// If the lookup throws, the exception is dropped silently and null is returned; the next call
	// tries again.
	if (mTableModel == null) {
		try {
			mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch (Throwable e) {
		}
	}

	return mTableModel;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

		 // Errors are only printed and construction goes on, so getters can hand back null or
		 // partly set-up components.
		 exception.printStackTrace(System.out); 
}

/**
 * Initializes connections
 */
private void initialize() {
	try {
		setName("LogMeasPanel");
		setLayout(null);
		setSize(638, 192);
		add(getBaseTabPane(), getBaseTabPane().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}

	// The listener is attached only after the tabs were inserted, so building the pane posts no
	// status; later selection changes, including those made through setCurrentTab, do post it.
	TabPaneChangeListener tl = new TabPaneChangeListener();
	getBaseTabPane().addChangeListener(tl);

	// Scaling runs last, so it rescales the VGA geometry just applied and nothing later overwrites
	// the scaled values.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		mapToXGA();
	}
}
/**
 * main entrypoint - starts part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel();

		javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());

		// Shows a LogMeasPanel in a 650x250 frame under PhoenixLookAndFeel; closing the window
		// exits the VM.
		javax.swing.JFrame frame = new javax.swing.JFrame();
		LogMeasPanel aLogMeasPanel;
		aLogMeasPanel = new LogMeasPanel();
		frame.setContentPane(aLogMeasPanel);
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
 * Callback for when a tab is selected; posts the tab's status help.
 * 
 */
private void selectConfigTab(ChangeEvent ce)
{
	// The source is cast to JTabbedPane, so this handler works only for events from a tabbed pane.
	JTabbedPane pane = (JTabbedPane)ce.getSource();
	int index = pane.getSelectedIndex();
	String idString = null;

	// Index 0 gives H531 and index 1 gives H532; any other index, such as -1 when nothing is
	// selected, leaves idString null, so nothing is posted.
	switch (index) {
		case 0:
			idString = "H531";
			break;
		case 1:
			idString = "H532";
			break;
	}
    
    if (idString != null) {
    	JIT3App.getApplication().getNotifier().notifyStatus( 2,
			            idString);
    }
    
    validate();
    repaint();

    
}

/**
 * Sets the currently selected tab.
 * 
 */
public void setCurrentTab(int currentTab) {
	// Choosing a different index fires the change listener, which posts that tab's status help; an
	// index outside -1..1 makes JTabbedPane throw IndexOutOfBoundsException.
	getBaseTabPane().setSelectedIndex(currentTab);
	validate();
	repaint();
}

public void setTableModel(ActiveMeasTableModel newTableModel) {

	// Only the static field changes, so the new model applies to every instance; the identity
	// check skips reassigning the same object.
	if (mTableModel != newTableModel) {
		try {
			mTableModel = newTableModel;
		} catch (Throwable e) {
			handleException(e);
		}
	}
}
/**
         * Performs XVGA mapping.
         */
        private void mapToXGA() {
                try {
                        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

                        // Passes the same VGA figures used at construction (638x192 at (0,0) and
                        // the (0,2) child locations), so the mapper scales each one from its VGA
                        // value.
                        dsm.mapSizeVGAToXGA(this, 638, 192);
                        dsm.mapBoundsVGAToXGA(getBaseTabPane(), 0, 0, 638, 192);
                        dsm.mapLocationVGAToXGA(getControlPanel(), 0, 2);
                        dsm.mapLocationVGAToXGA(getLogWorstFileNamePanel(), 0, 2);
                } //try
                catch (Exception ex) {
                        // Any failure is printed, and components not yet mapped keep their VGA
                        // geometry.
                        System.out.println( this.getClass().getName() + ".mapToXGA:" );
                        handleException(ex);
                } //catch
        } //mapToXGA
        
}
