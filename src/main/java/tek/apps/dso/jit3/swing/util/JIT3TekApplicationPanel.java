/*
 * Builds a fixed 640x236 panel for the instrument display: a thin vertical separator on the left
 * works as a drag handle, and beside it a hand-placed panel holds a menu bar, a top panel, an
 * application area and a status bar. Each child is built lazily by its getter, and jbInit pulls
 * them all in through getLeftJPanel. Dragging the separator moves the main window and its owner
 * frame by the pointer offset; releasing it calls undockMainWindow. A shared window adapter calls
 * dockMainWindow when a frame closes. On an XGA display, mapToXGA rescales every size and bound
 * from the VGA figures.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;

import tek.apps.dso.jit3.phxui.master.PhxJIT3Creator;
import tek.apps.dso.jit3.phxui.master.PhxJit3Main;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekMenuBar;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SequencerControlPanel2Listener;

/**
 * Application panel with a drag handle, menu bar, top panel,
 * application specific area and status bar.
 */
public abstract class JIT3TekApplicationPanel extends javax.swing.JPanel implements SequencerControlPanel2Listener {
	private javax.swing.JPanel ivjLeftJPanel = null;
	private javax.swing.JPanel ivjApplicationSpecificJPanel = null;
	private javax.swing.JLabel ivjApplicationSpecificJLabel = null;
	private java.awt.Component activeAppComponent = null;
	private TekMenuBar menuBar = null;
	private AppTopPanel appTopPanel = null;
	private StatusPanel statusBar = null;
	private JSeparator moveWindowJSeparator = new JSeparator();	
	/**
	 * Static, so every instance shares the one adapter that getFrameWindowAdapter creates first.
	 */
	private static WindowAdapter frameWindowAdapter = null;
	
	/**
	 * Returns the frameWindowAdapter field, creating it on first use.
	 * The adapter docks the main window when the frame is closing.
	 * @return java.awt.event.WindowAdapter
	 */
	protected final java.awt.event.WindowAdapter getFrameWindowAdapter() {
		
		if ( null == frameWindowAdapter )
		{
			// The adapter is built once, by whichever panel calls first, so dockMainWindow always
			// runs on that panel, even when the adapter is attached to frames of later instances.
			frameWindowAdapter = new WindowAdapter()
			{
				 public void windowClosing( WindowEvent e )
				 {
					 // An exception from the subclass's dockMainWindow is printed and swallowed,
					 // so the window close goes on.
					 try 
					 {
						dockMainWindow();
					 }
					 catch (Exception x)
					 {
						 x.printStackTrace();
					 }
				 }
			};
		}
		return frameWindowAdapter;
	}
	
	
	/**
	 * Moves the main window and its owner frame while the separator is dragged.
	 */
	private static class MoveWindowMouseListener extends MouseInputAdapter
	{
		/**
		 * Point of the press in separator coordinates; it is set only in mousePressed and is the
		 * base for every later drag delta.
		 */
		private Point startPoint;
		private Point stopPoint;
		private final JIT3TekApplicationPanel panel;
		private MoveWindowMouseListener( JIT3TekApplicationPanel panel)
		{	
			this.panel = panel;
			startPoint = new Point();
			stopPoint = null;			
		}
		public void mousePressed(MouseEvent e) 
		{
			// Shows the move cursor only while a drag is under way; mouseReleased puts back the
			// default cursor.
			panel.moveWindowJSeparator.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			int x = e.getX();
			int y = e.getY();
			
			startPoint.setLocation(x,y);
		}
		public void mouseDragged(MouseEvent e) 
		{			
			// Each drag event moves the windows at once, so they follow the pointer live instead
			// of jumping on release.
			updateWindowLocation( e );
		}
		
		public void mouseReleased(MouseEvent e) 
		{							
			// Applies the last pointer step before undocking, so the final spot matches where the
			// button was let go.
			updateWindowLocation( e );						
			panel.moveWindowJSeparator.setCursor(Cursor.getDefaultCursor());			
	 		
	 		try 
	 		{
	 			// The window counts as undocked only after a finished drag; a press alone never
	 			// calls undockMainWindow.
	 			panel.undockMainWindow();
	 		}
	 		catch (Exception x)
	 		{
	 			x.printStackTrace();
	 		}
		}
		
		void updateWindowLocation( MouseEvent e )
		{
			try 
	 		{
	 			/*
	 			 * Get the stop location
	 			 */
	 			int x = e.getX();
	 			int y = e.getY();
	 			
	 			stopPoint = new Point(x,y);	 						
				

				/*
				 * Calculate the delta and add it to the main window location
				 * and to the window frame location.
	 			 */
							
				int dX = x - startPoint.x;
				// The delta is always measured from the press point, not from the last event. This
				// works as a step when the separator moves with the window: pressing at y=100 and
				// dragging to y=110 gives dY=10, and once the window has moved 10 down the pointer
				// is back at y=100.
				int dY = y - startPoint.y;
	
				PhxJit3Main main = PhxJIT3Creator.getPhxJit3Main();
				
				// With no main window yet, the event does nothing.
				if ( null != main )
				{			
					Point newPoint = null;
					newPoint = main.getLocation();
					newPoint = new Point ( newPoint.x + dX, newPoint.y + dY );		
					main.setLocation( newPoint );
					// The owner frame gets the same delta as the main window, so the two stay
					// aligned.
					Frame frame =main.getWindowOwner();					
					frame.setLocation( new Point ( frame.getLocation().x + dX, frame.getLocation().y + dY ));
					
					panel.repaint();
				}
	 		}
	 		catch (Exception x)
	 		{
	 			// Errors, such as a missing owner frame, are printed and drop that one update;
	 			// dragging can go on.
	 			x.printStackTrace();
	 		}
		}
		
	}
	
	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * exists when jbInit adds it to the separator.
	 */
	protected MoveWindowMouseListener 	moveWindowMouseListener = new MoveWindowMouseListener(this);

public JIT3TekApplicationPanel() {
	super();
	// Only this constructor builds the layout; the other constructors leave the panel empty.
	jbInit();	
}
/**
 * @param layout java.awt.LayoutManager
 */
public JIT3TekApplicationPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public JIT3TekApplicationPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public JIT3TekApplicationPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

protected void finalize() throws java.lang.Throwable 
{
	super.finalize();
}
/**
 * @return java.awt.Component
 */
public java.awt.Component getActiveAppComponent() {
	return activeAppComponent;
}
/**
 * Return the ApplicationSpecificJLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getApplicationSpecificJLabel() 
{
	// Built on first request and then cached; a failed build leaves the field null, so the next
	// call tries again.
	if (ivjApplicationSpecificJLabel == null) 
	{
		try {
			ivjApplicationSpecificJLabel = new javax.swing.JLabel();
			ivjApplicationSpecificJLabel.setName("ApplicationSpecificJLabel");
			ivjApplicationSpecificJLabel.setAlignmentX(0.5F);
			ivjApplicationSpecificJLabel.setText("Application Specific Area");
			ivjApplicationSpecificJLabel.setHorizontalAlignment(JLabel.CENTER);
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}
	return ivjApplicationSpecificJLabel;
}
/**
 * Return the ApplicationSpecificJPanel property value.
 * @return javax.swing.JPanel
 */
public javax.swing.JPanel getApplicationSpecificJPanel() {
	if (ivjApplicationSpecificJPanel == null) {
		try {
			ivjApplicationSpecificJPanel = new javax.swing.JPanel();
			ivjApplicationSpecificJPanel.setName("ApplicationSpecificJPanel");
			ivjApplicationSpecificJPanel.setLayout(new java.awt.BorderLayout());
			ivjApplicationSpecificJPanel.setMaximumSize(new java.awt.Dimension(640, 194));
			ivjApplicationSpecificJPanel.setPreferredSize(new java.awt.Dimension(640, 194));
			ivjApplicationSpecificJPanel.setAlignmentX(0.5F);
			ivjApplicationSpecificJPanel.setMinimumSize(new java.awt.Dimension(640, 194));
			// The field is already set at this point, so this call returns the same panel instead
			// of recursing.
			getApplicationSpecificJPanel().add(getApplicationSpecificJLabel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjApplicationSpecificJPanel;
}
/**
 * Return the LeftJPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getLeftJPanel() {
	if (ivjLeftJPanel == null) {
		try {
			ivjLeftJPanel = new javax.swing.JPanel();
			ivjLeftJPanel.setName("LeftJPanel");
			// With a null layout the setBounds calls below decide all placement; the sizes set
			// here only matter to the outer BoxLayout.
			ivjLeftJPanel.setLayout(null);
			ivjLeftJPanel.setMaximumSize(new java.awt.Dimension(640, 236));
			ivjLeftJPanel.setPreferredSize(new java.awt.Dimension(640, 236));
			ivjLeftJPanel.setMinimumSize(new java.awt.Dimension(640, 236));
			ivjLeftJPanel.setAlignmentX(0.5F);
			getMenuBar().setBounds(new java.awt.Rectangle(0, 0, 380, 26));
			// Gray on the bottom and right with white on the top and left gives the menu bar a
			// raised edge inside a light gray outline.
			MatteBorder outerBorder = BorderFactory.createMatteBorder(0,0,1,1,Color.gray);
			MatteBorder innerBorder = BorderFactory.createMatteBorder(1,1,0,0,Color.white);			
			CompoundBorder border = BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( new Color(214,211,206) ), 
												BorderFactory.createCompoundBorder( outerBorder, innerBorder  ));			
			getMenuBar().setBorder(border);			
			getAppTopPanel().setBounds(new java.awt.Rectangle(380, 0, 260, 26));
			getApplicationSpecificJPanel().setBounds(new java.awt.Rectangle(0, 26, 640, 194));
			// Starts at y=221 and is 15 high, so it ends at y=236, the full panel height, leaving
			// a one-pixel gap under the 194-high area that ends at y=220.
			getStatusBar().setBounds(new java.awt.Rectangle(0, 221, 640, 15));
			// ivjLeftJPanel is already assigned, so getLeftJPanel returns this same panel here.
			getLeftJPanel().add(getMenuBar());
			getLeftJPanel().add(this.getAppTopPanel());
			getLeftJPanel().add(getApplicationSpecificJPanel());
			getLeftJPanel().add(getStatusBar());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLeftJPanel;
}
/**
 * Return the MenuBar property value.
 * @return TekMenuBar
 */
public TekMenuBar getMenuBar() {
	// A bar set earlier through setMenuBar is kept; this only makes a new one when none exists.
	if (menuBar == null) {
		try {
			menuBar = new TekMenuBar();
			menuBar.setName("JavaAppMenubar");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return menuBar;
}
/**
 * Prints the stack trace of the exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * Lays out the drag handle separator and the left panel side by side.
 */
private void jbInit() 
{
	try {
		setName("TekApplicationPanel");
		setPreferredSize(new java.awt.Dimension(640, 236));
		// X_AXIS places the 4-pixel separator and the 640-wide left panel side by side.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setSize(640, 236);
		setMaximumSize(new java.awt.Dimension(640, 236));
		setMinimumSize(new java.awt.Dimension(640, 236));
				
		moveWindowJSeparator.setName("window handle");
		moveWindowJSeparator.setOrientation(SwingConstants.VERTICAL);
		moveWindowJSeparator.setMinimumSize(new java.awt.Dimension(4,236));
		moveWindowJSeparator.setPreferredSize(new java.awt.Dimension(4,309));
		moveWindowJSeparator.setToolTipText("Click to drag window");		
		moveWindowJSeparator.addMouseListener(moveWindowMouseListener);
		moveWindowJSeparator.addMouseMotionListener(moveWindowMouseListener);
		
		this.add(moveWindowJSeparator,null);
		// getLeftJPanel builds the whole child tree on this first call.
		add(getLeftJPanel(), getLeftJPanel().getName());		
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Runs after the try block, so it is still reached if building the layout threw part way.
	if (ScopeInfo.getScopeInfo().isXVGADisplay()) 
	{
		mapToXGA();
	}
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) 
{
	System.out.println("TekApplicationPanel.main entered");
	
	try 
	{
		javax.swing.JWindow frame;
		frame = new javax.swing.JWindow();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
	
		JIT3TekApplicationPanel aTekApplication;
		
		// The anonymous subclass stubs out the two abstract window methods, so the panel can be
		// shown on its own in a borderless JWindow.
		aTekApplication = new JIT3TekApplicationPanel()
		{
			protected void undockMainWindow(){};	
			protected void dockMainWindow(){};
		};
		
		frame.setContentPane(aTekApplication);
		frame.setSize(aTekApplication.getSize());
		frame.setLocation( 0,244);
		frame.show();
	} catch (java.lang.Throwable ivjExc) 
	{
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		ivjExc.printStackTrace(System.out);
	}
}
/**
 * @param newActiveAppComponent java.awt.Component
 */
public void setActiveAppComponent(java.awt.Component newActiveAppComponent) 
{
	activeAppComponent = newActiveAppComponent;
}

/**
 * @param newMenuBar TekMenuBar
 */
public void setMenuBar(TekMenuBar newMenuBar) {
	// Replaces only the field; if getLeftJPanel has already run, the old bar stays on screen.
	menuBar = newMenuBar;
}
/**
 * startToggleButtonAction_actionPerformed.
 * @param event java.util.EventObject
 */
public void startToggleButtonAction_actionPerformed(java.util.EventObject event){}

/**
 * Return the AppTopPanel property value.
 * @return AppTopPanel
 */
public AppTopPanel getAppTopPanel() {
	if (appTopPanel == null) {
		try {
			appTopPanel = new AppTopPanel();
			appTopPanel.setName("JavaAppTopPanel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return appTopPanel;
}
/**
 * Return the StatusBar property value.
 * @return StatusPanel
 */
public StatusPanel getStatusBar() 
{
	if (statusBar == null) 
	{
		try 
		{
			// The status bar comes from StatusPanel's own static getter rather than a new
			// instance.
			statusBar = StatusPanel.getStatusBar();
			statusBar.setName("JavaAppStatusbar");
		} catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}			
	}
	return statusBar;
}


/**
     Maps this class size from VGA to XGA.
     */
    private void mapToXGA() 
    {
        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
                
        
        // The figures passed are the VGA sizes to map from; the mapper turns them into XGA sizes
        // for each component.
        mapper.mapMaximumSizeVGAToXGA  (this, 640, 240);	       	        
        mapper.mapMinimumSizeVGAToXGA  (this, 640, 240);
        mapper.mapPreferredSizeVGAToXGA(this, 640, 240);
        mapper.mapSizeVGAToXGA  	   (this, 640, 240);
        mapper.mapMaximumSizeVGAToXGA  (getLeftJPanel(), 640, 236);
        mapper.mapMinimumSizeVGAToXGA  (getLeftJPanel(), 640, 236);
        mapper.mapPreferredSizeVGAToXGA(getLeftJPanel(), 640, 236);
        mapper.mapBoundsVGAToXGA	   (getMenuBar(), 0, 0, 380, 26);
        mapper.mapBoundsVGAToXGA	   (getAppTopPanel(), 380, 0, 260, 26);
        mapper.mapBoundsVGAToXGA	   (getApplicationSpecificJPanel(), 0, 26, 640, 194);
        // The status bar is mapped from 637x18, not the 640x15 used for its VGA bounds.
        mapper.mapBoundsVGAToXGA	   (getStatusBar(), 0, 221, 637, 18);
    }

	

	/**
	 * Returns the moveWindowJSeparator field.
	 * @return JSeparator
	 */
	protected JSeparator getMoveWindowJSeparator() {
		return moveWindowJSeparator;
	}

	
	/**
	 * Subclasses say what undocking means; it is called after each finished drag of the separator.
	 */
	protected abstract void undockMainWindow();
	/**
	 * Called by the shared frame window adapter when a frame is closing.
	 */
	protected abstract void dockMainWindow();



	}
