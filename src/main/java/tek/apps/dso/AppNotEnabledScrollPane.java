/*
 * Wraps one AppNotEnabledMessage in a 220 by 100 scroll pane, which TDSApplication shows in its
 * "Installation Error" dialog when isAppPermanent returns false. The no-argument constructor runs
 * initialize, which sizes the pane and sets the lazily built message as the viewport view. The
 * other constructors only forward their arguments to JScrollPane, so for those the message is
 * created only if the getter is later called.
 */
package tek.apps.dso;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import tek.util.swing.DisplaySizeMapper;

 public  class AppNotEnabledScrollPane
	extends JScrollPane
{
	/**
	 * Created on first use by getAppNotEnabledMessage1 and then reused, so initialize and mapToXGA
	 * act on the same message pane.
	 */
	private AppNotEnabledMessage ivjAppNotEnabledMessage1 = null;
	public AppNotEnabledScrollPane() {
		super();
		initialize();
	}
	public AppNotEnabledScrollPane(int param1, int param2) {
		super(param1, param2);
	}
	public AppNotEnabledScrollPane(Component param1) {
		super(param1);
	}
	public AppNotEnabledScrollPane(Component param1, int param2, int param3) {
		super(param1, param2, param3);
	}
	/**
	 * If constructing the message throws, the field is left null and null is returned, so the next
	 * call tries again.
	 */
	private AppNotEnabledMessage getAppNotEnabledMessage1() {
		if (ivjAppNotEnabledMessage1 == null) {
			try {
				ivjAppNotEnabledMessage1 = new AppNotEnabledMessage();
				ivjAppNotEnabledMessage1.setName("AppNotEnabledMessage1");
				ivjAppNotEnabledMessage1.setLocation(0, 0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAppNotEnabledMessage1;
	}
private void handleException(Throwable exception) {
}
private void initialize() {
	try {
		this.setName("AppNotEnabledScrollPane");
		// At 220 by 100 the pane is smaller than the message's fixed 240 by 120, so only part of
		// the message is visible at once and the rest is reached by scrolling.
		this.setPreferredSize(new Dimension(220, 100));
		this.setSize(220, 100);
		this.setMaximumSize(new Dimension(220, 100));
		// The message is first created here, through the lazy getter.
		this.setViewportView(getAppNotEnabledMessage1());
	} catch (Throwable exception) {
		handleException(exception);
	}
}
public static void main(String[] args){
	try {
			JFrame frame = new JFrame();
			AppNotEnabledScrollPane aAppNotEnabledScrollPane;
			aAppNotEnabledScrollPane = new AppNotEnabledScrollPane();
			frame.setContentPane(aAppNotEnabledScrollPane);
			frame.setSize(aAppNotEnabledScrollPane.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) { 
					System.exit(0); 
				};
			});
			frame.setVisible(true);
	} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of tek.util.swing.AppNotEnabledScrollPane");
			exception.printStackTrace(System.out);
	}  
}
/**
 * Sends the 220 by 100 figures from initialize and the message's 0,0 location to the shared
 * DisplaySizeMapper, so any change to those numbers in initialize must be repeated here.
 */
private void mapToXGA() {
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	mapper.mapPreferredSizeVGAToXGA(this, 220, 100);
	mapper.mapSizeVGAToXGA(this, 220, 100);
	mapper.mapMaximumSizeVGAToXGA(this, 220, 100);
	mapper.mapLocationVGAToXGA(getAppNotEnabledMessage1(), 0, 0);
}
}
