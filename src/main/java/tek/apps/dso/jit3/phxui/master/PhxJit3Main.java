/*
 * Builds the product's top-level window, owned by a frame or window, which first shows a splash
 * image chosen by display type and edition and then hosts the shared Jit3MasterPanel. Each
 * constructor runs jbInit. It marks the external application as active through the application
 * bridge proxy, sizes and places the window, adds the splash label, then the master panel, resizes
 * to the panel and drops the label. Closing the window ends the JVM, and a setup failure asks
 * JIT3App to terminate.
 */
package tek.apps.dso.jit3.phxui.master;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekJWindow;
import tek.util.swing.IconifiableWindow;

/**
 * The name of this file is PhxJit3Main.java.<P>
 * 
 * The application window. Shows a splash label first and
 * then hosts the Jit3MasterPanel.
 */
public class PhxJit3Main extends TekJWindow implements IconifiableWindow {

	private Jit3MasterPanel mJit3MasterPanel=null;

   /**
    * Used by PhxJit3MainFrame.main for stand-alone runs; any Throwable raised while building is
    * printed rather than passed to the caller.
    */
   public PhxJit3Main() {
      try {
        jbInit();
      } catch(Throwable e) {
        System.out.println( getClass().getName() + ".PhxJit3Main:" );
        e.printStackTrace(System.out);
      } // end catch
    } // end constructor

	/**
	 * PhxJIT3Creator passes its owner JFrame here, which is what getWindowOwner's cast to Frame
	 * relies on.
	 */
	public PhxJit3Main(Frame parent) {
		super(parent);
                jbInit();
	} // end constructor

	public PhxJit3Main(Window parent) {
		super(parent);
                jbInit();
	} // end constructor
    
	protected void finalize() throws Throwable {
		super.finalize();
	} // end finalize()

	
   private Jit3MasterPanel getJit3MasterPanel()
   {
    // The singleton is fetched once and cached; if the lookup throws, this call returns null and
    // the next call tries again.
    if (mJit3MasterPanel == null)
    {
        try
        {
            mJit3MasterPanel = Jit3MasterPanel.getJit3MasterPanel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    return mJit3MasterPanel;
   }
   /**
	 * Inquiry.
	 * The "owner" of our application is a {@link Frame}.
	 * 
	 * @return Frame
	 * @see java.awt.Frame
	 */
	public Frame getWindowOwner() {
		return (Frame) super.getOwner();
	}

	/**
	 * Shows the window and activates it.
	 */
	  private void initialize() {
		setVisible(true);
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
	  }
	/**
	 * Internal method. Shows the splash label, then replaces it
	 * with the master panel.
	 *
	 */
	private void jbInit()  {
		try {		  
			try { 
				
				// Runs before any content is built, so the scope side is told an external
				// application is active even if a later step fails.
				ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);
			  dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
			  
			  JLabel mLbl = new JLabel();
				// Pro picks the Adv splash, otherwise Ess; XGA uses 1024x309 at y=459, other
				// displays 640x240 at y=244.
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					if (JIT3App.getApplication().isPro()) {
						mLbl.setIcon(new ImageIcon(getClass().getResource("/jit3Adv_xga_splash.gif")));
					} else {
						mLbl.setIcon(new ImageIcon(getClass().getResource("/jit3Ess_xga_splash.gif")));
					}
					setLocation(0, 459);
					setSize(1024, 309);
					dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));

				} else {
					if (JIT3App.getApplication().isPro()) {
						mLbl.setIcon(new ImageIcon(getClass().getResource("/jit3Adv_vga_splash.gif")));
					} else {
						mLbl.setIcon(new ImageIcon(getClass().getResource("/jit3Ess_vga_splash.gif")));
					}
					setLocation(0, 244);
					setSize(640, 240);
				}
				getContentPane().add(mLbl);
			    // The window is shown with only the label so the splash is visible while
			    // getJit3MasterPanel may still be building the panel.
			    setVisible(true);
				getContentPane().setSize(mLbl.getSize());
				getContentPane().add(getJit3MasterPanel());
				// The splash sizes are replaced by the master panel's own size.
				setSize(getJit3MasterPanel().getSize());
                                getContentPane().remove(mLbl);
				addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						// Ends the whole JVM, not just this window.
						System.exit(0);
					}		  			  
				});
				initialize();
			
			} 
			catch(Throwable exception) {
			  System.err.println("Exception occurred in main() of javax.swing.JPanel");
			  exception.printStackTrace(System.out);
				try
				{
					// Any exception from termination is dropped so the original failure's trace
					// stays the last output.
					JIT3App.getApplication().terminateApplication();
				} catch (Exception e) {
						// ignored intentionally
					}			  
			} // end of main-catch	 
		} 
		finally 
		{
		} // end try-finally	  
	} // end jbInit()

	public static void main(String[] args) {
		// The owner frame is never shown; it only gives the window a parent.
		JFrame f = new JFrame();
		try
		{
			new PhxJit3Main(f);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	  
	 /**
	  * Only swaps the cached reference; the panel already placed in the content pane stays there,
	  * and null makes the next lookup fetch the singleton again.
	  */
	 public void setJit3MasterPanel(Jit3MasterPanel mJit3MasterPanel) {
	  this.mJit3MasterPanel = mJit3MasterPanel;
	 }
}
