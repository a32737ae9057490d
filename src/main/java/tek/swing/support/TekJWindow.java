package tek.swing.support;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JWindow;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.tds.proxies.ApplicationBridgeProxy;
import tek.util.swing.IconifiableWindow;

/**
 * Custom window. The most recently created instance is available
 * through getTekJWindow().
 */
 
public class TekJWindow extends JWindow 
    implements FocusListener, PropertyChangeListener  
{

    /**
     * Holds the instance whose initialize() ran last; every constructor overwrites it, and it
     * stays null until the first instance is built.
     */
    private static TekJWindow tekJWindow = null;


/**
 * TekJWindow constructor, owned by a new hidden frame.
 */
public TekJWindow() {

    // The new JFrame is only an owner and is never made visible here.
    super(new JFrame());

    initialize();
}

/**
 * TekJWindow constructor.
 */
public TekJWindow(Frame owner) {
	super(owner);

	initialize();
}

/**
 * TekJWindow constructor.
 */
public TekJWindow(Window owner) {
	super(owner);
	
	initialize();
}

/**
 * Registers this window for property changes of the application bridge proxy.
 */
 public void addListenerForScopeProxyRegistry() {

	// Any failure, including a failed cast, is logged and ignored, so the window still works
	// without the registration.
	try {

		((ApplicationBridgeProxy)ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy()).addPropertyChangeListener(this);

	}
	catch (Exception e) 
	{
		System.out.println ( this.getClass().getName() + ".TekJWindow " + e.getMessage()  );
		e.printStackTrace();

	}

}

protected void finalize() throws Throwable 
{
	super.finalize ();
}
/**
 * Invoked when a component gains the keyboard focus.
 * Dispatches a window-activated event to this window.
 */
public void focusGained(FocusEvent e) {

	// Focus gain is turned into a window-activation event, so window listeners see it as
	// activation.
	dispatchEvent( new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED)  ); 
}
/**
 * Invoked when a component loses the keyboard focus. Does nothing.
 */
public void focusLost(FocusEvent e) {

	
}

/**
 * Returns the most recently created TekJWindow.
 */
 public static TekJWindow getTekJWindow() {
	return tekJWindow;
}


private void initialize() {



	addFocusListener(this);

	// Sends one activation event during construction, before the window is shown.
	dispatchEvent( new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED) );

	

	// Runs last, so the static refers to this instance only after its focus listener is in place.
	TekJWindow.tekJWindow = this;

}
/**
 * Restores or iconifies the owner window of the enclosing
 * IconifiableWindow, depending on the property name.
 */
public void propertyChange(PropertyChangeEvent evt) {

	try {
		
		if (null != evt) {


			String propertyName = evt.getPropertyName();

			// A null property name throws here and is only printed by the catch below.
			if(propertyName.equals("AppButtonPressed"))
			{
			 	((IconifiableWindow)this.getRootPane().getParent() ).
					getWindowOwner().setState(JFrame.NORMAL);



			}
			else if(propertyName.equals("ScopeWindowMinimized"))
			{
			 	((IconifiableWindow)this.getRootPane().getParent() ).
					getWindowOwner().setState(JFrame.ICONIFIED);

			}


		}



	} catch (Exception e) {
			e.printStackTrace();
	}

}
/**
 * Unregisters this window from property changes of the application bridge proxy.
 */
public void removeListenerForScopeProxyRegistry() {


	try {
		
		((ApplicationBridgeProxy)ScopeProxyRegistry.getRegistry().
				 getApplicationBridgeProxy()).removePropertyChangeListener(this);

	}
	catch (Exception e) 
	{
		System.out.println ( this.getClass().getName() + ".TekJWindow " + e.getMessage()  );
		e.printStackTrace();
	}

}
}
