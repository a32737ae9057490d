/*
 * Singleton JFrame that PhxJIT3Creator uses in testing mode in place of the owned product window.
 * The private constructor runs initialize and then sets the title by edition. initialize marks the
 * external application active, shows a splash label at a position corrected for the frame's
 * decorations, then swaps the content pane for the shared Jit3MasterPanel and shows it. Closing
 * the frame asks JIT3App to terminate.
 */
package tek.apps.dso.jit3.phxui.master;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.ScopeInfo;
import tek.util.swing.IconifiableWindow;

public class PhxJit3MainFrame extends JFrame implements IconifiableWindow {

  /**
   * Created lazily by getJit3MainFrame and never reset.
   */
  private static PhxJit3MainFrame aSingleFrame;

	 
  /** 
   * Used in testing mode.
   */
  private PhxJit3MainFrame() {
    try {		
      initialize();
			// The title is set after initialize, so the frame is first shown untitled.
			if (JIT3App.getApplication().isPro())
			{ 
  			setTitle("TDSJIT3");
			}
			else
			{
				setTitle("TDSJIT3 Essentials");
			}
	} catch(Throwable throwable) {
      System.out.println( getClass().getName() + ".PhxJit3MainFrame:" );
      throwable.printStackTrace(System.out);
    }
  }

		
  protected void finalize() throws Throwable {
	super.finalize();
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
   * Shows the splash label, then replaces it with the master panel
   * and shows the frame.
   */
  protected void initialize() {
	// Outside the try, so a failure here goes to the constructor's catch and skips all window
	// setup.
	ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);	
	try {
	  dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
	  JLabel lbl = new JLabel();
	  if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
		if (JIT3App.getApplication().isPro()) { 
    	  lbl.setIcon(new ImageIcon(getClass().getResource("/jit3Adv_xga_splash.gif")));
		} else {
	      lbl.setIcon(new ImageIcon(getClass().getResource("/jit3Ess_xga_splash.gif")));
		}
		this.setSize(1024,335);
		// The frame is shown briefly because getInsets reports decoration sizes only once it is
		// displayable; e.g. top 23 and bottom 4 put the frame at y=459-27=432.
		this.setVisible(true);
		Insets WinInsets = this.getInsets();
		this.setVisible(false);
		this.setLocation(0, 459 - WinInsets.top - WinInsets.bottom);
		this.setContentPane(lbl);
		this.setVisible(true);
	  } else {
		if (JIT3App.getApplication().isPro()) { 
		  lbl.setIcon(new ImageIcon(getClass().getResource("/jit3Adv_vga_splash.gif")));
		} else {
		  lbl.setIcon(new ImageIcon(getClass().getResource("/jit3Ess_vga_splash.gif")));
		}
		// VGA frame: 647x265, aimed at y=240 less the top and bottom insets.
		this.setSize(647, 265);
		this.setVisible(true);
		Insets WinInsets = this.getInsets();
		this.setVisible(false);
		this.setLocation(0, 240 - WinInsets.top - WinInsets.bottom);
		this.setContentPane(lbl);
		this.setVisible(true);
	  }
	  this.setResizable(false);
	  // No resize follows, so the master panel fills the splash-sized frame.
	  setContentPane(getJit3MasterPanel());
	  this.setVisible(true);
				
	  this.addWindowListener(new WindowAdapter() {
  		public void windowClosing(WindowEvent e) {
			// JFrame's default close operation still hides the frame as well.
			JIT3App.getApplication().terminateApplication();			
		}		  			  
	  }
	  );
	  getJit3MasterPanel().setVisible(true);
	  dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_ACTIVATED));
	}
	catch(Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
	} // end of main-catch	 
	finally {
	} // end try-finally	  
  }

  /** 
   * Method executed by main() in stand-alone mode.
   * 
   * @param args String[]
   */
  public static void main(String[] args) {
	try {
	  // Runs the owned product window with no owner, not this frame.
	  PhxJit3Main lMainPanelParent = new PhxJit3Main();
	  lMainPanelParent.setVisible(true);
	}
	catch(Throwable exception) {
      System.err.println("Exception occurred in main() of PhxJIT3Main");
      exception.printStackTrace(System.out);
	} // end of main-catch	 
  }
  
  /** 
   * Returns the sole instance of {@link PhxJit3MainFrame}
   * @return PhxJit3MainFrame
   */
  public static synchronized PhxJit3MainFrame getJit3MainFrame() {
	if (aSingleFrame == null)
	{
	  aSingleFrame = new PhxJit3MainFrame();
	}
	return aSingleFrame;  
  }
  
	private Jit3MasterPanel getJit3MasterPanel()
	{
		// Not cached; each call asks the Jit3MasterPanel singleton.
		return Jit3MasterPanel.getJit3MasterPanel();

	}

}
