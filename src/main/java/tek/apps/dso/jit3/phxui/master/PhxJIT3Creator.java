package tek.apps.dso.jit3.phxui.master;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.plots.UIPlotsController;
import tek.swing.support.ScopeInfo;

/**
 * The name of this file is PhxJIT3Creator.java.<P>
 * 
 * Container class for the JIT3 application.
 */
public class PhxJIT3Creator {

	/** 
	 * Used to supply a parent frame for Swing's
	 * windowing context.
	 */
	private static JFrame windowOwner = new JFrame();

	private static PhxJit3Main phxJit3Main = null;

	// lets listeners get changes through the property change event mechanism
	protected transient PropertyChangeSupport propertyChange;

	public static String APP_ICONIFIED = "appIconified";


	public PhxJIT3Creator() {
		try {
			propertyChange = new PropertyChangeSupport(this);
			initialize();
		} catch(Throwable throwable) {
			System.out.println(getClass().getName() + ".PhxJIT3Creator:" );
			throwable.printStackTrace(System.out);
		}
	} // end constructor

	/**
	 * Gets the JIT3 UI up on the screen at a x,y location within
	 * 1. the whole screen for testing and
	 * 2. the owner frame's area for product  
	 */
	public void initialize()  {
		try {
			ImageIcon lImageIcon = new ImageIcon(getClass().getResource("/J3_icon_XGA.gif"));
			// In testing mode only the stand-alone frame is built; windowOwner stays hidden and
			// phxJit3Main stays null.
			if (JIT3App.getApplication().isInTestingMode()) {
				PhxJit3MainFrame.getJit3MainFrame();
			} else {
				windowOwner.setTitle("TDSJIT3");
				windowOwner.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				windowOwner.setLocation(0, 250);
				// XVGA displays override the 250 offset above with 463.
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
					windowOwner.setLocation(0, 463);
				windowOwner.setResizable(false);
				windowOwner.setVisible(true);
                                windowOwner.addWindowListener(new WindowAdapter() {

                                    public void windowDeiconified(WindowEvent e) {
                                        // The active component is read before validate and repaint
                                        // and set again afterwards, so the same one is active
                                        // after deiconifying.
                                        Component comp = Jit3MasterPanel.getJit3MasterPanel().getActiveAppComponent();
                         Jit3MasterPanel.getJit3MasterPanel().validate();
                         Jit3MasterPanel.getJit3MasterPanel().repaint();
                         Jit3MasterPanel.getJit3MasterPanel().setActiveAppComponent(comp);
                    }

                    public void windowIconified(WindowEvent e) {
                      // False to true always differs, so PropertyChangeSupport delivers this event
                      // on every iconify.
                      firePropertyChange(APP_ICONIFIED, false, true);
                    }
                });
				windowOwner.setIconImage(lImageIcon.getImage());

				// The main window is built after the owner is visible and has its listener.
				phxJit3Main = new PhxJit3Main(windowOwner);

				// Runs only after phxJit3Main exists.
				UIPlotsController uPlotsController = UIPlotsController.getUIPlotsController();
				uPlotsController.initializePropertyChanges(this);
			}
		} catch(Throwable throwable) {
			throwable.printStackTrace();
		}
	} // end initialize()


	/**
	 * returns the phxJit3Main whose contentPane holds the Jit3MasterPanel
	 */
	public static PhxJit3Main getPhxJit3Main() {
		// Null in testing mode, before initialize, or if initialize threw before the main window
		// was built.
		return phxJit3Main;
	}

	/**
	 * mechanism to listen for property changes fired by this creator
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
		try {
			PropertyChangeSupport changeEvent = getPropertyChange();
			if (changeEvent != null) {
				changeEvent.addPropertyChangeListener(l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} // end addPropertyChangeListener(PropertyChangeListener l)

	public void firePropertyChange(String pname, boolean oldval, boolean newval) {
		getPropertyChange().firePropertyChange(pname, oldval, newval);
	} // end firePropertyChange(String pname, boolean oldval, boolean newval)

	/**
	 * getter for property's propertyChange member
	 */
	protected PropertyChangeSupport getPropertyChange() {
		// Lazy creation covers a transient field, which is null after deserialization.
		if (propertyChange == null)	propertyChange = new PropertyChangeSupport(this);
		return propertyChange;
	} // end getPropertyChange()


} // end class
