/*
 * Builds a fixed-size panel holding a three-tab pane: Measurements, Ref Levels and Miscellaneous,
 * each tab a null-layout JPanel wrapping one summary panel. Every child is created lazily by its
 * getter and cached in a field, and initialize adds the tab pane, registers a change listener and,
 * on an XVGA display, rescales every child through DisplaySizeMapper. Each tab change runs
 * selectConfigTab, which posts a status help code and writes the static Jit3MasterPanel.target
 * field for that tab. Other panels read or drive the selection through getCurrentTab and
 * setCurrentTab.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * Configuration Summary Panel
 */
public class SummaryPanel extends javax.swing.JPanel
{
    /**
     * Each field is filled on the first call to its getter and returned unchanged afterwards, so
     * initialize, the tab pane and mapToXGA can call the getters repeatedly and get the same
     * instance.
     */
    private MeasSummaryPanel ivjMeasSummaryPanel = null;
    private JPanel ivjMeasSummaryTab = null;
    private JPanel ivjSourceSummaryTab = null;
    private JTabbedPane ivjSummaryTabPane = null;
    private SourceSummaryPanel ivjSourceSummaryPanel = null;
    private OtherSummaryPanel ivjOtherSummaryPanel1 = null;
    private JPanel ivjOtherSummaryTab = null;

    /**
     * Only this constructor runs initialize; the three below pass their arguments to JPanel and
     * build no tab pane, listener or XGA mapping.
     */
    public SummaryPanel() 
    {
        super();
        initialize();
    }

    /**
     * Forwards tab changes on the summary tab pane to selectConfigTab.
    */
    class TabPaneChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            selectConfigTab(e);
        }
    }

    public SummaryPanel(LayoutManager layout) {
        super(layout);
    }

    public SummaryPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public SummaryPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    private static void getBuilderData() {
    }

    /**
     * Allows others to extract the current selected tab.
     */    
    public int getCurrentTab()
    {
        // Gives 0, 1 or 2 for the tabs inserted in getSummaryTabPane, or -1 if nothing is
        // selected.
        return getSummaryTabPane().getSelectedIndex();
    }

    private MeasSummaryPanel getMeasSummaryPanel() {
        // If construction throws, the exception is printed and the field stays null, so null is
        // returned and the next call tries again.
        if (ivjMeasSummaryPanel == null) {
            try {
                ivjMeasSummaryPanel = new MeasSummaryPanel();
                ivjMeasSummaryPanel.setName("MeasSummaryPanel");
                // Only a location is set for this panel, so mapToXGA maps only its location as
                // well.
                ivjMeasSummaryPanel.setLocation(0, 2);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMeasSummaryPanel;
    }

    private JPanel getMeasSummaryTab() {
        if (ivjMeasSummaryTab == null) {
            try {
                ivjMeasSummaryTab = new JPanel();
                ivjMeasSummaryTab.setName("MeasSummaryTab");
                ivjMeasSummaryTab.setLayout(null);
                // The field is already assigned, so this self-call returns the new panel instead
                // of building a second one.
                getMeasSummaryTab().add(getMeasSummaryPanel(), getMeasSummaryPanel().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMeasSummaryTab;
    }

    private OtherSummaryPanel getOtherSummaryPanel1() {
        if (ivjOtherSummaryPanel1 == null) {
            try {
                ivjOtherSummaryPanel1 = new OtherSummaryPanel();
                ivjOtherSummaryPanel1.setName("OtherSummaryPanel1");
                ivjOtherSummaryPanel1.setAutoscrolls(false);
                // These VGA bounds are repeated in mapToXGA and must be kept equal there.
                ivjOtherSummaryPanel1.setBounds(0, 2, 560, 164);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOtherSummaryPanel1;
    }

    private JPanel getOtherSummaryTab() 
    {
        if (ivjOtherSummaryTab == null) {
            try {
                ivjOtherSummaryTab = new JPanel();
                ivjOtherSummaryTab.setName("OtherSummaryTab");
                ivjOtherSummaryTab.setLayout(null);
                getOtherSummaryTab().add(getOtherSummaryPanel1(), getOtherSummaryPanel1().getName());
            } catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjOtherSummaryTab;
    }

    private SourceSummaryPanel getSourceSummaryPanel() 
    {
        if (ivjSourceSummaryPanel == null) {
            try {
                ivjSourceSummaryPanel = new SourceSummaryPanel();
                ivjSourceSummaryPanel.setName("SourceSummaryPanel");
                // Same VGA bounds as passed to mapToXGA; change both together.
                ivjSourceSummaryPanel.setBounds(0, 2, 562, 165);
            } catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjSourceSummaryPanel;
    }

    private JPanel getSourceSummaryTab() 
    {
        if (ivjSourceSummaryTab == null) {
            try {
                ivjSourceSummaryTab = new JPanel();
                ivjSourceSummaryTab.setName("SourceSummaryTab");
                ivjSourceSummaryTab.setLayout(null);
                getSourceSummaryTab().add(getSourceSummaryPanel(), getSourceSummaryPanel().getName());
            } catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjSourceSummaryTab;
    }
    
    public JTabbedPane getSummaryTabPane() 
    {
        if (ivjSummaryTabPane == null) 
        {
            try {
                ivjSummaryTabPane = new JTabbedPane();
                ivjSummaryTabPane.setName("SummaryTabPane");
                // Same 565 by 192 as the panel size in initialize, so the tab pane fills the
                // panel.
                ivjSummaryTabPane.setBounds(0, 0, 565, 192);
                // Insertion order fixes indices 0, 1 and 2, which the switch in selectConfigTab
                // and callers of setCurrentTab rely on; reordering these calls changes which
                // target each tab writes.
                ivjSummaryTabPane.insertTab("Measurements", null, getMeasSummaryTab(), null, 0);
                ivjSummaryTabPane.insertTab("Ref Levels", null, getSourceSummaryTab(), null, 1);
                ivjSummaryTabPane.insertTab("Miscellaneous", null, getOtherSummaryTab(), null, 2);
            } catch (java.lang.Throwable ivjExc) 
            {
                handleException(ivjExc);
            }
        }
        return ivjSummaryTabPane;
    }
    
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
        // Exceptions are printed to standard output and not rethrown, so a failed build leaves the
        // panel partly populated instead of failing the caller.
        exception.printStackTrace(System.out);
    }
    /**
     * Initializes connections
     */
    private void initialize() {
        try {
            setName("SummaryPanel");
            // With no layout manager, children appear only where the explicit sizes, bounds and
            // locations in the getters and mapToXGA place them.
            setLayout(null);
            setSize(565, 192);
            add(getSummaryTabPane(), getSummaryTabPane().getName());

        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // The listener is registered only after the tab pane and its three tabs exist, so the
        // insertTab calls do not reach selectConfigTab; the XVGA check then rescales after all
        // components are added.
        TabPaneChangeListener changeListener = new TabPaneChangeListener();
        
        // Listen for any tab changes on the summary tab pane
        getSummaryTabPane().addChangeListener(changeListener);

        // set default tab selection to be Measurements
        getSummaryTabPane().setSelectedIndex(0);

        // check for resolution and move to XGA if needed
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
            mapToXGA();

    }
    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        try {
            // The look and feel is installed before the panel is constructed so its components are
            // created with it; main only shows the panel in a frame.
            javax.swing.UIManager.getLookAndFeel();
            javax.swing.UIManager.setLookAndFeel(
                new tek.swing.plaf.PhoenixLookAndFeel());
            javax.swing.JFrame aJFrame = new javax.swing.JFrame();
            aJFrame.setContentPane(new tek.apps.dso.jit3.phxui.setup.SummaryPanel());
            aJFrame.setSize(645,245);
            aJFrame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    // Closing the frame ends the whole JVM.
                    System.exit(0);
                };
            });
             aJFrame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Posts the status help for the selected tab and updates the master panel target.
     */
    private void selectConfigTab(javax.swing.event.ChangeEvent event) 
    {
        int index = -1;
        
        // Example: selecting Ref Levels (index 1) posts status H232 and sets target to 4; an index
        // outside 0 to 2, such as -1, changes neither and only revalidates.
        switch (((JTabbedPane)event.getSource()).getSelectedIndex())
        {
            case 0:
                JIT3App.getApplication().getNotifier().notifyStatus(2, "H231");
                // target is a static field, so the value written here stays until another write
                // replaces it.
                Jit3MasterPanel.target = 1;
            break;
            
            case 1:
                JIT3App.getApplication().getNotifier().notifyStatus(2, "H232");
                Jit3MasterPanel.target = 4;
            break;
            
            case 2:
                JIT3App.getApplication().getNotifier().notifyStatus(2, "H233");
                Jit3MasterPanel.target = 3;
            break;
        }
        
        // Revalidating then repainting redraws the panel after the tab switch.
        validate();
        repaint();
        
    }
    /**
     * Allows other panels to set the tab selection
     */    
    public void setCurrentTab(int currentTab_)
    {
        try
        {
            // When the index differs from the current selection, the tab pane fires its change
            // event and selectConfigTab runs; an index below -1 or above 2 makes setSelectedIndex
            // throw, which is caught below and leaves the selection as it was.
            getSummaryTabPane().setSelectedIndex(currentTab_);
            validate();
            repaint();
        }
        catch (Throwable t) 
        {
            System.out.println(getClass().getName()
                + ".setSelectedIndex:");
            handleException(t);
        }
    }
    /**
     * This method is used to move the panel from VGA to XGA
     */    
    private void mapToXGA()
    {
        // Every call repeats the VGA numbers used in initialize and the getters, and the mapper
        // converts them for XGA; if a VGA value changes there, it must change here too.
        DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
        
        // Map the current panel from VGA to XGA
        dsm.mapSizeVGAToXGA(this, 565, 192);

        // MEASUREMENT TAB //
        // Measurement summary panel
        dsm.mapLocationVGAToXGA(getMeasSummaryPanel(), 0, 2);
        
        // OTHER TAB //
        dsm.mapBoundsVGAToXGA(getOtherSummaryPanel1(), 0, 2, 560, 164);

        // SOURCE Tab
        dsm.mapBoundsVGAToXGA(getSourceSummaryPanel(), 0, 2, 562, 165);
        
        // TAB PANE //
        dsm.mapBoundsVGAToXGA(getSummaryTabPane(), 0, 0, 565, 192);

    }

}
