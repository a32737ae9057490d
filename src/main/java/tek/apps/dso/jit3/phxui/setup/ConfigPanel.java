package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * Configuration panel holding a tabbed pane with four tabs:
 * Source Autoset, Gate/Qualify, Ref Levels and Stat Pop Limit.
 */
public class ConfigPanel extends JPanel {
	
	private RefLevelConfigPanel refLevelConfigPanel = null;
	private javax.swing.JTabbedPane ivjConfigTabPane = null;
	private GateQualifyPanel ivjGateQualifyPanel = null;
	private javax.swing.JPanel ivjGateQualifyTab = null;
	private PopLimitPanel ivjPopLimitPanel = null;
	private javax.swing.JPanel ivjPopLimitTab = null;
	private SourceAutosetPanel ivjSourceAutosetPanel = null;
	private javax.swing.JPanel ivjSourceAutosetTab = null;
	private javax.swing.JPanel ivjRefLevelTab = null;

	/** Tab index constant for the source autoset configuration tab. */
	public final static int AUTOSET_TAB_INDEX = 0 ;

	/** Tab index constant for the gate/qualify configuration tab. */	
	public final static int GATE_TAB_INDEX = 1 ;
	
	/** Tab index constant for the reference level configuration tab. */	
	public final static int REF_LEV_TAB_INDEX = 2 ;
	
	/** Tab index constant for the population limit configuration tab. */	
	public final static int POPULATION_TAB_INDEX = 3 ;

	/*
	 * Forwards tab selection changes of the config tab pane
	 * to configTabPaneStateChanged().
	 */
	private class TabPaneChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			configTabPaneStateChanged(e);
		}
	}

/**
 * ConfigPanel constructor comment.
 */
public ConfigPanel() 
{
	super();
	try
	{
		// jbInit must run before initialize, because initialize registers the listener on the tab
		// pane that jbInit adds.
		jbInit();
		initialize();
	}
	catch (Throwable t)
	{
		System.out.println(getClass().getName() + ".ConfigPanel:");
		handleException(t);
	}
}

/**
 * ConfigPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public ConfigPanel(LayoutManager layout)
{
	// This constructor and the two below skip jbInit and initialize. They give an empty panel with
	// no tabs and no listener.
	super(layout);
}

/**
 * ConfigPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public ConfigPanel(LayoutManager layout, boolean isDoubleBuffered)
{
	super(layout, isDoubleBuffered);
}

/**
 * ConfigPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public ConfigPanel(boolean isDoubleBuffered)
{
	super(isDoubleBuffered);
}

/**
 * Return the RefLevelConfigPanel property value.
 * @return RefLevelConfigPanel
 */
private RefLevelConfigPanel getRefLevelConfigPanel() {
	if (refLevelConfigPanel == null) {
		try {
			refLevelConfigPanel = new RefLevelConfigPanel();
			refLevelConfigPanel.setName("RefLevelConfigPanel");
			// The parent tab uses a null layout, so these bounds alone place the panel. mapToXGA
			// repeats the same VGA numbers, so keep the two in step.
			refLevelConfigPanel.setBounds(0, 0, 560, 165);
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return refLevelConfigPanel;
}
/**
 * Return the ConfigTabPane property value.
 * @return javax.swing.JTabbedPane
 */
public javax.swing.JTabbedPane getConfigTabPane() 
{
	if (ivjConfigTabPane == null)
	{
		try
		{
			ivjConfigTabPane = new javax.swing.JTabbedPane();
			ivjConfigTabPane.setName("ConfigTabPane");
			// The insertion order here must match the *_TAB_INDEX constants 0..3. selectConfigTab
			// switches on these indices.
			ivjConfigTabPane.setAutoscrolls(false);
			ivjConfigTabPane.setBounds(0, 0, 560, 192);
           	// Inserting the first tab selects index 0.
           	ivjConfigTabPane.insertTab("Source Autoset", null, getSourceAutosetTab(), null, 0);
			ivjConfigTabPane.insertTab("Gate/Qualify", null, getGateQualifyTab(), null, 1);
			ivjConfigTabPane.insertTab("Ref Levels", null, getRefLevelTab(), null, 2);
			ivjConfigTabPane.insertTab("Stat Pop Limit", null, getPopLimitTab(), null, 3);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjConfigTabPane;
}

public int getCurrentTab( ) {
	return getConfigTabPane().getSelectedIndex() ;
}
/**
 * Return the GateQualifyPanel property value.
 * @return GateQualifyPanel
 */
private GateQualifyPanel getGateQualifyPanel() {
	if (ivjGateQualifyPanel == null) {
		try {
			ivjGateQualifyPanel = new GateQualifyPanel();
			ivjGateQualifyPanel.setName("GateQualifyPanel");
			ivjGateQualifyPanel.setBounds( 0, 0, 560, 165 );
		} catch (Throwable exception) {
			handleException(exception);
		}
	}
	return ivjGateQualifyPanel;
}
/**
 * Return the GateQualifyTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getGateQualifyTab() {
	if (ivjGateQualifyTab == null) {
		try {
			ivjGateQualifyTab = new javax.swing.JPanel();
			ivjGateQualifyTab.setName("GateQualifyTab");
			ivjGateQualifyTab.setLayout( null );
			// Under a null layout the name argument has no effect on placement. The nested getter
			// returns the field that was just assigned, so it does not recurse.
			getGateQualifyTab().add(getGateQualifyPanel(), getGateQualifyPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjGateQualifyTab;
}
/**
 * Return the PopLimitPanel property value.
 * @return PopLimitPanel
 */
private PopLimitPanel getPopLimitPanel() {
	if (ivjPopLimitPanel == null) {
		try {
			ivjPopLimitPanel = new PopLimitPanel();
			ivjPopLimitPanel.setName("PopLimitPanel");
			ivjPopLimitPanel.setLocation(1, 2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitPanel;
}
/**
 * Return the PopLimitTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPopLimitTab() {
	if (ivjPopLimitTab == null) {
		try {
			ivjPopLimitTab = new javax.swing.JPanel();
			ivjPopLimitTab.setName("PopLimitTab");
			ivjPopLimitTab.setLayout( null );
			getPopLimitTab().add(getPopLimitPanel(), getPopLimitPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPopLimitTab;
}

/**
 * This method initializes ivjRefLevelTab	
 * 	
 * @return javax.swing.JPanel	
 */    
private javax.swing.JPanel getRefLevelTab() 
{
	if (ivjRefLevelTab == null) 
	{
		try 
		{
			ivjRefLevelTab = new javax.swing.JPanel();
			ivjRefLevelTab.setName("RefLevelTab");
			ivjRefLevelTab.setLayout( null );
			getRefLevelTab().add(getRefLevelConfigPanel(), getRefLevelConfigPanel().getName());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjRefLevelTab;
}

/**
 * Return the SourceAutosetPanel property value.
 * @return SourceAutosetPanel
 */
private SourceAutosetPanel getSourceAutosetPanel() 
{
	if (ivjSourceAutosetPanel == null) 
	{
		try 
		{
			ivjSourceAutosetPanel = new SourceAutosetPanel();
			ivjSourceAutosetPanel.setName("SourceAutosetPanel");
			ivjSourceAutosetPanel.setLocation(1, 2);
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjSourceAutosetPanel;
}

/**
 * Return the SourceAutosetTab property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getSourceAutosetTab() 
{
	if (ivjSourceAutosetTab == null) 
	{
		try 
		{
			ivjSourceAutosetTab = new javax.swing.JPanel();
			ivjSourceAutosetTab.setName("SourceAutosetTab");
			ivjSourceAutosetTab.setLayout( null );
			getSourceAutosetTab().add(getSourceAutosetPanel(), getSourceAutosetPanel().getName());
		} 
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}
	return ivjSourceAutosetTab;
}

	/**
	 * Returns the shared MeasSetupSequenceButtonPanel instance,
	 * or null if it could not be obtained.
	 * 
	 * @return MeasSetupSequenceButtonPanel
	 */    
	private MeasSetupSequenceButtonPanel getMeasSetupSequenceButtonPanel( )
	{
		MeasSetupSequenceButtonPanel retPanel = null ;
		try 
		{
			// Any exception is swallowed here, and the caller receives null.
			retPanel = MeasSetupSequenceButtonPanel.getMeasSetupSequenceButtonPanel( )  ;
		} 
		catch (Exception e) {}

		return retPanel ;
	}
	/**
 * handleException method comment.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}	

/**
 * Sets up the panel layout and adds the tab pane.
 */
private void jbInit() 
{
	try 
	{
		this.setName("ConfigPanel");
		this.setLayout(null);
		this.setSize(new Dimension(565,192));
		add(getConfigTabPane(), getConfigTabPane().getName());
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}
/**
 * Maps sizes for XGA displays, registers the tab listener and selects the first tab.
 */
private void initialize ()
{
	// Sizes are mapped before the listener is added and a tab is selected.
	if (ScopeInfo.getScopeInfo().isXVGADisplay())
    {
         // only required for XGA mapping
         mapToXGA();
    }
   	
	// Initialize the tab pane listener
	TabPaneChangeListener configTabPaneChangeListener = new TabPaneChangeListener();
	// Tab 0 is already selected once the tabs are inserted. The selection that follows therefore
	// fires no change event, and selectConfigTab does not run during construction.
	getConfigTabPane().addChangeListener( configTabPaneChangeListener );

	// Set up the current tab for display
	getConfigTabPane().setSelectedIndex( AUTOSET_TAB_INDEX ) ;
    
}

public static void main(String[] args)  
{
	try 
	{
		UIManager.getLookAndFeel();

		UIManager.setLookAndFeel(new PhoenixLookAndFeel());  

		JFrame frame = new JFrame();
		frame.setContentPane(new ConfigPanel());
		// set up defaults
		frame.setSize(650, 250);
		frame.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent e) 
			{
				System.exit(0);
			}
		}); 
		frame.setVisible(true);
	} 
	catch (Throwable exception)
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}


/**
 * Set up the tab based on the tab index.
 * 
 * @param tabIndex
 */
private void selectConfigTab( int tabIndex ) 
{
	try 
	{
		int target = -1;

		// Update the status line
		switch( tabIndex )
		{
			// Each tab posts its own status id on channel 2 and sets Jit3MasterPanel.target. An
			// index with no case, such as -1 when nothing is selected, only reaches validate and
			// repaint.
			case AUTOSET_TAB_INDEX :
				JIT3App.getApplication().getNotifier().notifyStatus(
					 2, "H221" ) ;
				Jit3MasterPanel.target = 6 ;
				break;

			case GATE_TAB_INDEX : 
				JIT3App.getApplication().getNotifier().notifyStatus(
					 2, "H222" ) ;
				Jit3MasterPanel.target = 7 ;
				break;
				
			case REF_LEV_TAB_INDEX : 
				JIT3App.getApplication().getNotifier().notifyStatus(
					 2, "H223" ) ;
				Jit3MasterPanel.target = 8 ;
				// The reference level tab also moves its table selection to the first row each
				// time it is shown.
				getRefLevelConfigPanel().selectFirstRow() ;
				break;
				
			case POPULATION_TAB_INDEX : 
				JIT3App.getApplication().getNotifier().notifyStatus(
					 2, "H224" ) ;
				Jit3MasterPanel.target = 7 ;
				break;
		}

		validate();
		repaint();
	} 
	catch (Exception t) 
	{ 
		handleException(t);
	}
}  //  end selectConfigTab()


/**
 * Respond to a tab selection change (triggered by a swing event handler).
 * @param event
 */
private void configTabPaneStateChanged( ChangeEvent event )
{
	try
	{
		// The listener is registered only on the config tab pane, so the source is always that
		// pane.
		JTabbedPane pane = (JTabbedPane)event.getSource();
		selectConfigTab( pane.getSelectedIndex() );
	}
	catch ( Exception e )
	{
		handleException( e );
	}
}  //  end configTabPaneStateChanged()

public void setCurrentTab( int tabIndex ) 
{
	try 
	{
		// When the index changes, this fires the listener, which calls selectConfigTab. The direct
		// call below then runs it a second time. An index outside 0..3 throws here, and the
		// exception is caught below.
		getConfigTabPane().setSelectedIndex( tabIndex ) ;
		selectConfigTab( tabIndex ) ;
		validate() ;
		repaint() ;
	}
	catch (java.lang.Throwable ivjExc) 
	{
		System.out.println(getClass().getName() +  ".setCurrentTab:");
		handleException(ivjExc);
	}	
}
/**
 * Maps the sizes and positions of this panel and its sub-panels from VGA to XGA.
 */
	private void mapToXGA()
	{
	// only required for XGA mapping
      DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper() ;
      
      // These VGA figures must equal those set in jbInit and the getters. The mapper scales them
      // for XGA.
      mapper.mapSizeVGAToXGA( this, 565, 192 ) ;
      mapper.mapBoundsVGAToXGA( getRefLevelConfigPanel(), 0, 0, 560, 165 ) ;
      mapper.mapBoundsVGAToXGA( getConfigTabPane(), 0, 0, 560, 192 ) ;
      mapper.mapBoundsVGAToXGA( getGateQualifyPanel(), 0, 0, 560, 165 ) ;
      mapper.mapLocationVGAToXGA( getPopLimitPanel(), 1, 2 ) ;
      mapper.mapLocationVGAToXGA( getSourceAutosetPanel(), 1, 2 ) ;

	} 
	
}
