/*
 * A fixed 522x192 container with a null layout holding a two-tab pane. Tab 0 ("Create") wraps a
 * CreatePlotPanel and tab 1 ("Vert/Horz Axis") wraps a PlotAxisPanel, each inside a null-layout
 * JPanel with absolute bounds. Components are built lazily by getters, and only the no-argument
 * constructor runs initialize to assemble them. Tab changes post status codes through the
 * application notifier. On an XVGA display, mapToXGA rescales all bounds from their VGA values.
 */
package tek.apps.dso.jit3.phxui.analysis;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import tek.apps.dso.jit3.JIT3App;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

public class PlotPanel extends javax.swing.JPanel {
	/**
	 * The inner panels are 27 pixels shorter (165) to leave room for the tab headers. mapToXGA
	 * repeats 165 as a literal, so both places must change together.
	 */
	private static final int PLOT_PANEL_HEIGHT = 192;
	private javax.swing.JPanel ivjCreatePlotTab = null;
	private javax.swing.JPanel ivjPlotAxisTab = null;
	private javax.swing.JTabbedPane ivjPlotBaseTabPane = null;
	private CreatePlotPanel ivjCreatePlotPanel = null;
	private PlotAxisPanel ivjPlotAxisPanel = null;
	
	/**
	 * Forwards tab-pane selection changes to selectConfigTab.
	 */
	class TabPaneChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent evt)
		{
			selectConfigTab( evt );
		}
	}
	
	/**
	 * PlotPanel constructor.
	 */
	public PlotPanel() {
		super();
		initialize();
	}
	
	/**
	 * PlotPanel constructor.
	 * @param layout java.awt.LayoutManager
	 */
	public PlotPanel(java.awt.LayoutManager layout) {
		// This constructor and the two below do not call initialize, so they produce an empty
		// panel.
		super(layout);
	}
	
	/**
	 * PlotPanel constructor.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean  
	 */
	public PlotPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * PlotPanel constructor.
	 * @param isDoubleBuffered boolean
	 */
	public PlotPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/** 
	 * Return the CreatePlotPanel property value.
	 * @return CreatePlotPanel
	 */
	private CreatePlotPanel getCreatePlotPanel() {
		if (ivjCreatePlotPanel == null) {
			try {
				ivjCreatePlotPanel = new CreatePlotPanel();
				ivjCreatePlotPanel.setName("CreatePlotPanel");
				// Placed 2 pixels below the tab top, 525 wide and 192 - 27 = 165 high.
				ivjCreatePlotPanel.setBounds(0, 2,  525, PlotPanel.PLOT_PANEL_HEIGHT - 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCreatePlotPanel;
	}

	/** 
	 * Return the CreatePlotTab property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCreatePlotTab() {
		if (ivjCreatePlotTab == null) {
			try {
				ivjCreatePlotTab = new javax.swing.JPanel();
				ivjCreatePlotTab.setName("CreatePlotTab");
				ivjCreatePlotTab.setLayout(null);
				// The nested getCreatePlotTab() call returns the field that was just assigned, so
				// it does not recurse.
				getCreatePlotTab().add(getCreatePlotPanel(), getCreatePlotPanel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCreatePlotTab;
	}
	
	/** 
	 * Return the PlotAxisPanel property value.
	 * @return PlotAxisPanel
	 */
	private PlotAxisPanel getPlotAxisPanel() {
		if (ivjPlotAxisPanel == null) {
			try {
				ivjPlotAxisPanel = new PlotAxisPanel();
				ivjPlotAxisPanel.setName("PlotAxisPanel");
				ivjPlotAxisPanel.setBounds(0, 2, 522, PlotPanel.PLOT_PANEL_HEIGHT - 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPlotAxisPanel;
	}
	
	/** 
	 * Return the PlotAxisTab property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPlotAxisTab() {
		if (ivjPlotAxisTab == null) {
			try {
				ivjPlotAxisTab = new javax.swing.JPanel();
				ivjPlotAxisTab.setName("PlotAxisTab");
				ivjPlotAxisTab.setLayout(null);
				getPlotAxisTab().add(getPlotAxisPanel(), getPlotAxisPanel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPlotAxisTab;
	}
	
	
	/**
	 * Return the PlotBaseTabPane property value.
	 * @return javax.swing.JTabbedPane
	 */
	private javax.swing.JTabbedPane getPlotBaseTabPane() {
		if (ivjPlotBaseTabPane == null) {
			try {
				ivjPlotBaseTabPane = new javax.swing.JTabbedPane();
				ivjPlotBaseTabPane.setName("PlotBaseTabPane");
				ivjPlotBaseTabPane.setAutoscrolls(true);
				ivjPlotBaseTabPane.setBounds(0, 0, 522, PlotPanel.PLOT_PANEL_HEIGHT);
				// The insertion order fixes the indexes that selectConfigTab and setCurrentTab
				// depend on: 0 is Create, 1 is Vert/Horz Axis.
				ivjPlotBaseTabPane.insertTab("Create", null, getCreatePlotTab(), null, 0);
				ivjPlotBaseTabPane.insertTab("Vert/Horz Axis", null, getPlotAxisTab(), null, 1 );
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPlotBaseTabPane;
	}
	
	private static void getBuilderData() {
	}
	
	/**
	 * Prints the given exception to stdout.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// Exceptions from the getters and initialize are only printed, to stdout, and are not
		// rethrown.
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("PlotPanel");
			// The null layout makes the absolute bounds set in the getters take effect.
			setLayout(null);
			setSize(522, PlotPanel.PLOT_PANEL_HEIGHT);
			add(getPlotBaseTabPane(), getPlotBaseTabPane().getName());
			TabPaneChangeListener changeL = new TabPaneChangeListener();
			getPlotBaseTabPane().addChangeListener( changeL );
			// mapToXGA runs after every component exists, because it rescales the bounds of the
			// tab pane and both inner panels.
			if( ScopeInfo.getScopeInfo().isXVGADisplay() )
				mapToXGA();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.UIManager.getLookAndFeel();
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			
			final JFrame jframe = new JFrame();
			jframe.setContentPane(new PlotPanel());
			jframe.setSize(600, 250);
			jframe.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			jframe.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	private void selectConfigTab( ChangeEvent evt )
	{
		JTabbedPane pane = (JTabbedPane)evt.getSource();
		int tabNumber = pane.getSelectedIndex();
		int idx = -1;

		// Tab 0 posts M411 and H411 to status channels 1 and 2, and tab 1 posts M421 and H421. Any
		// other index, such as -1 when nothing is selected, posts nothing.
		switch( tabNumber )
		{
			case 0:
				JIT3App.getApplication().getNotifier().notifyStatus( 1, "M411" );
				JIT3App.getApplication().getNotifier().notifyStatus( 2, "H411" );
				
				break;
			case 1:
				JIT3App.getApplication().getNotifier().notifyStatus( 1, "M421" );
				JIT3App.getApplication().getNotifier().notifyStatus( 2, "H421" );
				break;
				
		}

		validate();
		repaint();
	}
	
	public void setCurrentTab( int index )
	{
		// The index is 1-based: 1 selects Create and 2 selects Vert/Horz Axis, and other values
		// are ignored. Changing the selection fires the change listener, so selectConfigTab also
		// posts the matching status codes.
		switch (index) {
			case 1:
				getPlotBaseTabPane().setSelectedIndex( 0 );
				break;
			case 2:
				getPlotBaseTabPane().setSelectedIndex( 1 );
				break;
		}
	}
	
	/**
	* Scales the panel and its components from VGA to XGA size.
	*/
	private void mapToXGA() {
		try
		{
			DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
			// The VGA sizes are passed in and DisplaySizeMapper converts them to XGA, so these
			// numbers must match the VGA bounds set in initialize and the getters.
			dsm.mapSizeVGAToXGA( this, 522,PLOT_PANEL_HEIGHT );
			dsm.mapBoundsVGAToXGA( getPlotBaseTabPane(), 0, 0, 522,PLOT_PANEL_HEIGHT );
			dsm.mapBoundsVGAToXGA( getCreatePlotPanel(), 0, 2, 525, 165 );
			dsm.mapBoundsVGAToXGA( getPlotAxisPanel(), 0, 2, 522, 165 );
		}
		catch( Exception ex )
		{
			System.out.println( this.getClass().getName() + ".mapToXGA:" );
			handleException( ex );
		}
	}
}
