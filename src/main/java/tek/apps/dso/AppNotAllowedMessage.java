/*
 * Builds a fixed-size text pane holding the message shown when the scope lacks the features an
 * application needs. TDSApplication wraps it in AppNotAllowedScrollPane and shows it in an error
 * dialog when isAppAllowed returns false. Only the no-argument constructor calls initialize, so a
 * pane built from a StyledDocument gets neither the text nor the 240 by 120 sizing.
 */
package tek.apps.dso;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.text.StyledDocument;

import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

 public  class AppNotAllowedMessage
	extends JTextPane
{
	public AppNotAllowedMessage() {
		super();
		initialize();
	}
	public AppNotAllowedMessage(StyledDocument doc) {
		super(doc);
	}
private void handleException(Throwable exception) {
}
/**
 * Any Throwable from the setup calls goes to handleException, so construction itself does not
 * fail; the steps after the one that threw are skipped.
 */
private void initialize() {
	try {
		this.setName("AppNotAllowedMessage");
		this.setText("This application is not allowed to run on this scope since the scope does not have the required features to run the application.  \n" +
			"\n" +
			"To find out the requirements on scope features to run this application, check Readme.txt file, or contact your Tektronix representative.  " +
			"For information on the ways you can contact Tektronix, select Technical Support in the Help menu.");
		// Maximum, preferred, current and minimum sizes are all pinned to 240 by 120, leaving a
		// layout manager no room to grow or shrink the pane.
		this.setMaximumSize(new Dimension(240, 120));
		this.setPreferredSize(new Dimension(240, 120));
		if(ScopeInfo.getScopeInfo().isXVGADisplay()) {}
		this.setSize(240, 120);
		this.setMinimumSize(new Dimension(240, 120));
	} catch (Throwable exception) {
		handleException(exception);
	}
}
/**
 * Stand-alone preview that shows the pane in a frame sized from getSize, which initialize set to
 * 240 by 120, and ends the JVM when the window closes.
 */
public static void main(String[] args){
	try {
			JFrame frame = new JFrame();
			AppNotAllowedMessage aAppNotAllowedMessage;
			aAppNotAllowedMessage = new AppNotAllowedMessage();
			frame.setContentPane(aAppNotAllowedMessage);
			frame.setSize(aAppNotAllowedMessage.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { 
					System.exit(0); 
				};
			});
			frame.setVisible(true);
	} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of tek.util.swing.AppNotAllowedMessage");
			exception.printStackTrace(System.out);
	}  
}
/**
 * Passes the same 240 by 120 figures used in initialize to the shared DisplaySizeMapper for the
 * maximum, preferred and minimum sizes, so the two places must change together.
 */
private void mapToXGA() {
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	mapper.mapMaximumSizeVGAToXGA(this, 240, 120);
	mapper.mapPreferredSizeVGAToXGA(this, 240, 120);
	mapper.mapMinimumSizeVGAToXGA(this, 240, 120);
}
}
