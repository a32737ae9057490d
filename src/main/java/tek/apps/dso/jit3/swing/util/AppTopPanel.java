package tek.apps.dso.jit3.swing.util;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.ColorUIResource;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.master.PhxJit3MainFrame;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.IconifiableWindow;

/**
 * The AppTopPanel contains a label that shows the application logo,
 * a button (TekPushButton) that allows the user to iconify the application
 * window, and a button (TekPushButton) that allows the user to exit the
 * application.
 *
 * @see tek.swing.support.TekPushButton
 */

public class AppTopPanel extends JPanel { 
	/**
	 * Shared by the panel, the logo label and the toolbar so their backgrounds match. Being a
	 * ColorUIResource, it may be replaced by the look-and-feel default when updateUI runs.
	 */
	private static ColorUIResource bg = new ColorUIResource(214 , 211 , 206 );
	private JLabel ivjAppLabel = null;
	private TekPushButton ivjExitButton = null;
	private TekPushButton ivjHideButton = null;
	private JPanel ivjToolBarPanel = null;
	private TDSApplication tdsApplication = null;
	/**
	 * Created as a field initializer, so it exists before the constructor body runs and
	 * initialize() can hand it the application.
	 */
	private HideExitControlPanel mExitPanel = new HideExitControlPanel();

	/**
	 * One handler serves both buttons and dispatches by event source. The getters return the
	 * cached button instances once jbInit has built them, so the identity comparison holds.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AppTopPanel.this.getExitButton())
				connEtoC1(e);
			if (e.getSource() == AppTopPanel.this.getHideButton())
				connEtoC2(e);
		};
	};
	/**
	 * Field initializers run before the constructor body, so this handler exists when
	 * initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
/**
 * AppTopPanel constructor.
 */
public AppTopPanel() {
	// Only this constructor builds the children, wires the listeners and sets the application. The
	// other constructors leave the panel empty, and the hide action would then fail on a null
	// application.
	super();
	// Must run before initialize(), because mapToXGA rescales components that only exist once
	// jbInit has created them at their VGA bounds.
	jbInit();
	initialize();
}
/**
 * AppTopPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public AppTopPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * AppTopPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public AppTopPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * AppTopPanel constructor.
 * @param isDoubleBuffered boolean
 */
public AppTopPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Forwards an exit button action event.
 */
	private void connEtoC1(java.awt.event.ActionEvent event) {
	// Any Throwable from the handler is printed here, so it does not propagate out of the listener
	// call.
	try {
			this.exitButton_ActionPerformed(event);
	} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
	};
};
/**
 * Forwards a hide button action event.
 */
	private void connEtoC2(java.awt.event.ActionEvent event) {
	try {
			this.hideButton_ActionPerformed( event );
	} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
	};
};
/**
 * exitButton_ActionPerformed action: shows the exit dialog.
 * @param a java.awt.event.ActionEvent
 */
public void exitButton_ActionPerformed(java.awt.event.ActionEvent a) {
	getExitPanel().getExitJDialog().setLocationRelativeTo ( Jit3MasterPanel.getJit3MasterPanel() );
	getExitPanel().getExitJDialog().show();
}
/**
 * Label that shows the application logo graphic.
 * @return javax.swing.JLabel
 */
private JLabel getAppLabel() {
	// Created lazily on first call. jbInit calls this getter twice in one statement and gets the
	// same instance both times.
	if (ivjAppLabel == null) {
		try {
			ivjAppLabel = new JLabel();
			ivjAppLabel.setName("AppLabel");
			ivjAppLabel.setAutoscrolls(false);
			ivjAppLabel.setForeground(Color.black);
			ivjAppLabel.setBackground(bg);
			// The gray bottom/right outer edge and the white top/left inner edge give a raised
			// look. The toolbar uses the same border.
			CompoundBorder comBorder = BorderFactory.createCompoundBorder
										(BorderFactory.createMatteBorder(0,0,1,1,Color.gray),
		 				      				 BorderFactory.createMatteBorder(1,1,0,0,Color.white));
			ivjAppLabel.setBorder(comBorder);
			//  Display the Icon image on the ivjAppLabel		
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				if (JIT3App.getApplication().isPro()){
					ivjAppLabel.setIcon(new ImageIcon(getClass().getResource("/TDSJIT3_Analysis_XGA.gif")));
				}else {
					ivjAppLabel.setIcon(new ImageIcon(getClass().getResource("/TDSJIT3_Essentials_XGA.gif")));
				}
			}else
				if (JIT3App.getApplication().isPro()){
					ivjAppLabel.setIcon(new ImageIcon(getClass().getResource("/TDSJIT3_Analysis.gif")));
				}else {
					ivjAppLabel.setIcon(new ImageIcon(getClass().getResource("/TDSJIT3_Essentials.gif")));
				}
			// The panel uses a null layout, so these bounds are the layout. The label spans x 0 to
			// 183, and the toolbar starts at x 185.
			ivjAppLabel.setBounds(new java.awt.Rectangle(0,1,184,24));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppLabel;
}
/**
 * Contains a custom class (TekPushButton) that allows the user to
 * close the application.
 * @return tek.swing.support.TekPushButton
 * @see tek.swing.support.TekPushButton
 */
private TekPushButton getExitButton() {
	if (ivjExitButton == null) {
		try {
			ivjExitButton = new TekPushButton();
			ivjExitButton.setName("ExitButton");
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				ivjExitButton.setIcon(new ImageIcon(getClass().getResource("/Exit_Xga.gif")));
			}else{
				ivjExitButton.setIcon(new ImageIcon(getClass().getResource("/Exit.gif")));			
			}
			ivjExitButton.setToolTipText("Exit Application");
			ivjExitButton.setText("");
			// Absolute position inside the 70x24 toolbar, to the right of the hide button at x 11.
			// At 3 + 18 = 21 px it stays inside the toolbar height.
			ivjExitButton.setBounds(40,3,20,18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjExitButton;
}
/**
 * getExitPanel method comment.
 * @return tek.apps.dso.jit3.swing.util.HideExitControlPanel
 */
public HideExitControlPanel getExitPanel() {
	// Always returns the instance created at field initialization, never null.
	return mExitPanel;
}
/**
 * Contains a custom class (TekPushButton) that allows the user to
 * iconify the application.
 * @return tek.swing.support.TekPushButton
 */
private TekPushButton getHideButton() {
	if (ivjHideButton == null) {
		try {
			ivjHideButton = new TekPushButton();
			ivjHideButton.setName("HideButton");
			if (ScopeInfo.getScopeInfo().isXVGADisplay()){
				ivjHideButton.setIcon(new ImageIcon(getClass().getResource("/Minimize_Xga.gif")));
			}else{
				ivjHideButton.setIcon(new ImageIcon(getClass().getResource("/Minimize.gif")));
			}
			ivjHideButton.setAutoscrolls(false);
			ivjHideButton.setToolTipText("Minimize Application");
			ivjHideButton.setText("");
			ivjHideButton.setBounds(11,3,20,18);			
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHideButton;
}
/**
 * getTdsApplication method comment.
 * @return tek.apps.dso.TDSApplication
 * @see tek.apps.dso.TDSApplication
 */
public TDSApplication getTdsApplication() {
	return tdsApplication;
}
/**
 * The JPanel that holds the exit and hide buttons.
 * @return javax.swing.JPanel
 */
private JPanel getToolBarPanel() {
	if (ivjToolBarPanel == null) {
		try {
			ivjToolBarPanel = new JPanel();
			ivjToolBarPanel.setName("ToolBarPanel");
			CompoundBorder comBorder = BorderFactory.createCompoundBorder
										(BorderFactory.createMatteBorder(0,0,1,1,Color.gray),
		 				      				 BorderFactory.createMatteBorder(1,1,0,0,Color.white));
			ivjToolBarPanel.setBorder(comBorder);
			// A null layout makes the buttons' own setBounds calls decide their placement. Under
			// it, the name constraint passed to add is not used.
			ivjToolBarPanel.setLayout(null);
			ivjToolBarPanel.setBackground(bg);
			// 185 + 70 = 255, which fits inside the 256-wide panel set in jbInit.
			ivjToolBarPanel.setBounds(new java.awt.Rectangle(185,1,70,24));
			// Calling the getter here does not recurse, because the field was assigned above.
			getToolBarPanel().add(getExitButton(), getExitButton().getName());
			getToolBarPanel().add(getHideButton(), getHideButton().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToolBarPanel;
}
/**
 * Prints the stack trace of the given exception.
 */
private void handleException(java.lang.Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * hideButton_ActionPerformed action: allows the user to iconify application.
 * @param a java.awt.event.ActionEvent
 */
public void hideButton_ActionPerformed(java.awt.event.ActionEvent a) {
	try {
		// When the scope application window is reported as "MINIMIZED" (case ignored), only the
		// owner frame is iconified and hideApplication is not called.
		if(ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().
											getScopeAppWindow().equalsIgnoreCase("MINIMIZED")){
			try {
				
				// In testing mode the main frame is iconified directly instead of going through
				// the root pane's window.
				if ( JIT3App.getApplication().isInTestingMode() ){
					 PhxJit3MainFrame.getJit3MainFrame().setState(JFrame.ICONIFIED);
				}else{
					((IconifiableWindow)getRootPane().getParent()).getWindowOwner().setState(JFrame.ICONIFIED);						 
				}
			}catch ( ClassCastException e ){
				// Reached when the root pane's parent is not an IconifiableWindow. The window then
				// stays as it is.
				e.printStackTrace();
			}
		}else {
			//
			//  The root pane's parent can be either a JWindow or a JFrame,
			//  so take care of both possibilities.
			//
			if ( getRootPane().getParent() instanceof JWindow ){
				// A JWindow cannot be iconified itself, so its owner frame is iconified when one
				// exists. If the JWindow is not an IconifiableWindow, the cast throws and
				// hideApplication below is skipped.
				if ( null != ((IconifiableWindow)getRootPane().getParent()).getWindowOwner())
					((IconifiableWindow)getRootPane().getParent()).getWindowOwner().setState(JFrame.ICONIFIED);
								
			} else if (  getRootPane().getParent() instanceof JFrame ){
						    ((JFrame)getRootPane().getParent()).setState(JFrame.ICONIFIED);
			}
			// Runs whichever window type holds the panel, including neither. It needs the
			// application set in initialize(); otherwise the outer catch handles the failure.
			getTdsApplication().hideApplication();	
		}
		} catch( Exception e ){
			System.out.println(this.getClass().getName() + ".hideButton_ActionPerformed: " + e.getMessage() );
			handleException(e);
		}
}
/**
 * Initializes all action event listeners.
 */
private void initConnections() throws java.lang.Exception {
	// Both buttons share the one handler, which tells them apart by source.
	getExitButton().addActionListener(ivjEventHandler);
	getHideButton().addActionListener(ivjEventHandler);

}
/**
 * Initializes user interface elements.
 */
private void jbInit() {
	try {
		setName("AppTopPanel");
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(null);
		setBackground(bg);
		// VGA size of the panel. mapToXGA rescales it only on an XGA display.
		setSize(new java.awt.Dimension(256,27));
		setPreferredSize(new java.awt.Dimension(256,27));
		add(getAppLabel(), getAppLabel().getName());
		add(getToolBarPanel(), getToolBarPanel().getName());
		// Its checked Exception is absorbed by the catch below, leaving whatever was built so far.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void initialize() {
	try {
	    // The hide action depends on this value.
	    setTdsApplication( JIT3App.getApplication());    
	    getExitPanel().setTdsApplication(JIT3App.getApplication());
		
		//  If found a xga display, then map the dialog.
		   if (ScopeInfo.getScopeInfo().isXVGADisplay())
			  mapToXGA();
		}catch ( Exception e){
			handleException(e);
	    }
		
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
	    javax.swing.UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel( new tek.swing.plaf.PhoenixLookAndFeel() );
		JFrame frame = new javax.swing.JFrame();
		AppTopPanel appTopPanel = new AppTopPanel();
		frame.setContentPane(appTopPanel);
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			frame.setSize(424, 70);
		else 
			frame.setSize(265, 54);	
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		exception.printStackTrace();
	}
}
/**
 * Sets the application this panel controls.
 * @param newTdsApplication tek.apps.dso.TDSApplication
 * @see tek.apps.dso.TDSApplication
 */
public void setTdsApplication(TDSApplication newTdsApplication) {
	tdsApplication = newTdsApplication;
}
/**
 * Maps labels and bounds of components to that for XGA display.
 */
private void mapToXGA() {
	DisplaySizeMapper  dsm = DisplaySizeMapper.getDisplaySizeMapper();

	// Values are given in VGA units and scaled by the mapper. These, not the values set in jbInit,
	// decide the XGA sizes and positions.
	dsm.mapSizeVGAToXGA(this, 260, 27);
	dsm.mapBoundsVGAToXGA(getAppLabel(),0,1,184,24);
	dsm.mapBoundsVGAToXGAForButton(getHideButton(),14,3,20,18);
	dsm.mapBoundsVGAToXGAForButton(getExitButton(),42,3,20,18);
	// Set directly in XGA pixels without mapping, so changing the toolbar's VGA bounds does not
	// affect the XGA layout.
	getToolBarPanel().setBounds(295, 1, 115, 31);
}
}
