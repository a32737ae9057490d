/*
 * Builds a fixed-size panel with a two-tab pane: a Config tab holding a LogMeasLocationPanel and a
 * File Names tab holding a LogMeasSaveDelPanel, each inside its own null-layout JPanel. Each
 * component is built lazily by its getter and cached in a field, and initialize assembles them
 * through those getters. initialize then registers a listener that posts a status notification for
 * the selected tab. When ScopeInfo reports isXVGADisplay, it rescales the finished layout through
 * DisplaySizeMapper. The table model reference is static, so all instances share it.
 */
package tek.apps.dso.jit3.phxui.log;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class LogMeasPanel extends javax.swing.JPanel {

	/**
	 * Forwards every selection change of the tab pane to selectConfigTab, so the status
	 * notification follows both user clicks and setCurrentTab calls.
	 */
	class TabPaneChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			selectConfigTab(e);
		}
	}

	/**
	 * Static, so a setTableModel call on any instance replaces the model seen by every
	 * LogMeasPanel.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	private TableColumn tableColumn = null;
	private JTabbedPane ivjBaseTabPane = null;
	private JPanel ivjLocationTab = null;
	private JPanel ivjSaveDelTab = null;
	private LogMeasLocationPanel ivjLocationPanel = null;
	private LogMeasSaveDelPanel ivjSaveDelPanel = null;

	public LogMeasPanel() {
		super();
		initialize();
	}

	/**
	 * Only the no-argument constructor calls initialize, so panels made through these constructors
	 * have no tabs, listener or display mapping.
	 */
	public LogMeasPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public LogMeasPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public LogMeasPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}


	/**
	 * The field is assigned before the tabs are inserted, so if a later step throws, the exception
	 * is printed and callers get the partly built pane.
	 */
	private JTabbedPane getBaseTabPane() {
		if (ivjBaseTabPane == null) {
			try {
				ivjBaseTabPane = new JTabbedPane();
				ivjBaseTabPane.setName("BaseTabPane");
				ivjBaseTabPane.setAutoscrolls(false);
				ivjBaseTabPane.setBounds(0, 0, 633, 192);
				// Tab indexes 0 and 1 are the values selectConfigTab switches on and setCurrentTab
				// takes, so reordering these inserts changes which status each tab posts.
				ivjBaseTabPane.insertTab("Config", null, getLocationTab(), null, 0);
				ivjBaseTabPane.insertTab("File Names", null, getSaveDelTab(), null, 1);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBaseTabPane;
	}

	private static void getBuilderData() {}

	/**
	 * JTabbedPane returns -1 here when no tab is selected.
	 */
	public int getCurrentTab() {
		return getBaseTabPane().getSelectedIndex();
	}

	private LogMeasLocationPanel getLocationPanel() {
		if (ivjLocationPanel == null) {
			try {
				ivjLocationPanel = new LogMeasLocationPanel();
				ivjLocationPanel.setName("LocationPanel");
				ivjLocationPanel.setLocation(0, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocationPanel;
	}

	private JPanel getLocationTab() {
		if (ivjLocationTab == null) {
			try {
				ivjLocationTab = new JPanel();
				ivjLocationTab.setName("LocationTab");
				ivjLocationTab.setLayout(null);
				// The recursive getLocationTab call returns the field assigned just above instead
				// of building a second panel.
				getLocationTab().add(getLocationPanel(), getLocationPanel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocationTab;
	}

	private LogMeasSaveDelPanel getSaveDelPanel() {
		if (ivjSaveDelPanel == null) {
			try {
				ivjSaveDelPanel = new LogMeasSaveDelPanel();
				ivjSaveDelPanel.setName("SaveDelPanel");
				ivjSaveDelPanel.setLocation(0, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveDelPanel;
	}

	private JPanel getSaveDelTab() {
		if (ivjSaveDelTab == null) {
			try {
				ivjSaveDelTab = new JPanel();
				ivjSaveDelTab.setName("SaveDelTab");
				ivjSaveDelTab.setLayout(null);
				getSaveDelTab().add(getSaveDelPanel(), getSaveDelPanel().getName());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveDelTab;
	}

	/**
	 * A failure is swallowed and leaves the field null, so the next call tries the shared accessor
	 * again.
	 */
	public ActiveMeasTableModel getTableModel() {
		if (mTableModel == null) {
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			} catch (Throwable ivjExc) {}
		}
		return mTableModel;
	}

	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	private void initialize() {
		try {
			setName("LogMeasPanel");
			setLayout(null);
			setSize(638, 192);
			add(getBaseTabPane(), getBaseTabPane().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Registered after both tabs exist, so the automatic selection of tab 0 during insertion
		// posts no status.
		TabPaneChangeListener listener = new TabPaneChangeListener();
		getBaseTabPane().addChangeListener(listener);
		// Runs last because mapToXGA reads the child panels' current bounds, which exist only
		// after the getters have run.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	}

	public static void main(java.lang.String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new JFrame();
			frame.setContentPane(new LogMeasPanel());
			frame.setSize(650, 250);
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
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
	 * Index 0 posts "H521" and index 1 posts "H522", each with first argument 2; any other index,
	 * such as -1, posts nothing but still revalidates and repaints.
	 */
	private void selectConfigTab(ChangeEvent e) {
		int keyCode = -1;
		switch (((JTabbedPane) e.getSource()).getSelectedIndex()) {
		case 0:
			JIT3App.getApplication().getNotifier().notifyStatus(2, "H521");
			break;
		case 1:
			JIT3App.getApplication().getNotifier().notifyStatus(2, "H522");
			break;
		}
		validate();
		repaint();
	}

	/**
	 * JTabbedPane fires the change listener only when the index actually changes, and an
	 * out-of-range index throws IndexOutOfBoundsException.
	 */
	public void setCurrentTab(int index) {
		getBaseTabPane().setSelectedIndex(index);
		validate();
		repaint();
	}

	/**
	 * Assigns only when the reference differs; passing null clears the shared field so
	 * getTableModel fetches again.
	 */
	public void setTableModel(ActiveMeasTableModel tableModel) {
		if (mTableModel != tableModel)
			try {
				mTableModel = tableModel;
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
	}

	/**
	 * The mapper gets VGA-sized inputs: a 634x192 size for this panel (initialize set 638x192),
	 * the tab pane's 0,0,634,192 bounds, and each child panel's bounds as currently set.
	 */
	private void mapToXGA() {
		try {
			DisplaySizeMapper dsMapper = DisplaySizeMapper.getDisplaySizeMapper();
			dsMapper.mapSizeVGAToXGA(this, 634, 192);
			dsMapper.mapBoundsVGAToXGA(getBaseTabPane(), 0, 0, 634, 192);
			dsMapper.mapBoundsVGAToXGA(getSaveDelPanel(),
									   getSaveDelPanel().getX(),
									   getSaveDelPanel().getY(),
									   getSaveDelPanel().getWidth(),
									   getSaveDelPanel().getHeight());

			dsMapper.mapBoundsVGAToXGA(getLocationPanel(),
									   getLocationPanel().getX(),
									   getLocationPanel().getY(),
									   getLocationPanel().getWidth(),
									   getLocationPanel().getHeight());

		} catch (Exception e) {
			System.out.println(this.getClass().getName()+".mapToXGA:");
			handleException(e);
		}
	}
}
