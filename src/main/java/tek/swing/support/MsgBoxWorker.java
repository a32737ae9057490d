/*
 * Carries a message, title, level and optional delay to a worker whose construct step does nothing
 * and whose finished step opens a MsgBox with those values. When the delay is positive, a Swing
 * timer fires after that many milliseconds. It then disposes the box, stops itself and clears both
 * references, so it acts once. With a delay of zero or less, the box stays until its Ok button is
 * used.
 */
package tek.swing.support;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.UIManager;

public class MsgBoxWorker extends tek.util.swing.SwingWorker {
	private String message = "No Message Defined";
	private String title = "No Title Defined";
	/**
	 * Milliseconds before the box closes automatically; zero keeps it open.
	 */
	private int delay = 0;
	private tek.swing.support.MsgBox msgBox = null;
	private javax.swing.Timer timer = null;

	/**
	 * Level codes read by MsgBox.setMessageLevel, which treats any other value as information.
	 */
	public static final int INFORMATION_MESSAGE = 10;
	public static final int WARNING_MESSAGE = 11;
	public static final int ERROR_MESSAGE = 12;
	private int messageLevel = INFORMATION_MESSAGE;
public MsgBoxWorker(String message, String title, int delay) {
	super();
	setMessage(message);
	setTitle(title);
	setDelay(delay);
	return;
}
public MsgBoxWorker(String message, String title, int messageLevel, int delay) {
	super();
	setMessage(message);
	setTitle(title);
	setMessageLevel(messageLevel);
	setDelay(delay);
	return;
}
public MsgBoxWorker() {
	super();
	return;
}
public MsgBoxWorker(String message, String title) {
	super();
	setMessage(message);
	setTitle(title);
	return;
}
/**
 * Construct and return the value that will be produced by the worker thread.
 * The value returned from this method and provided to the current thread (the "dispatch thread"). 
 */
public Object construct() {
	// No background work is needed here; finished does not read this result.
	return null;
} 
/**
 * Shows the message box and, if a delay is set, disposes of it after that delay.
 */
public void finished() {
	try {
		msgBox = new MsgBox(getMessage(), getTitle(), getMessageLevel());
	
		msgBox.validate();
		msgBox.repaint();
		
		if (0 < getDelay()) {
			setTimer(new Timer(getDelay(), new ActionListener() {
				public void actionPerformed(ActionEvent arg1) {
					msgBox.dispose();
					msgBox = null;
					getTimer().stop();
					setTimer(null);
				}
			}));
			timer.start();
		}
	} catch (Exception aException) {
		System.out.println( "" + this.getClass().getName() + ".finished:" + "");
		aException.printStackTrace();
	}
	
	return;
} 
public int getDelay() {
	return delay;
}
public String getMessage() {
	return message;
}
private int getMessageLevel() {
	return messageLevel;
}
private javax.swing.Timer getTimer() {
	return timer;
}
public String getTitle() {
	return title;
}
/**
 * Demo that shows an error box that stays open, then a warning box and an information box that
 * each close after three seconds. It waits between boxes and exits after the last one.
 */
public static void main(String[] args) {
	try {			
		UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
		} catch (Throwable t) {}
	
		MsgBoxWorker msgBoxWorker;
	
		msgBoxWorker = 
			new MsgBoxWorker(
				"Bogus Error Message.", 
				"Error", 
				MsgBoxWorker.ERROR_MESSAGE, 
				0);
		msgBoxWorker.start();
		Thread.currentThread().sleep(3000);
	
		msgBoxWorker = 
			new MsgBoxWorker(
				"Bogus Warning Message.", 
				"Warning", 
				MsgBoxWorker.WARNING_MESSAGE, 
				3000);
		msgBoxWorker.start();
		Thread.currentThread().sleep(3000);
	
		msgBoxWorker = 
			new MsgBoxWorker(
				"Bogus Information Message.", 
				"Information", 
				MsgBoxWorker.INFORMATION_MESSAGE, 
				3000);
		msgBoxWorker.start();
		Thread.currentThread().sleep(5000);
		System.exit(0);
	} catch (Exception aException) {
	}
	return;
}
public void setDelay(int i) {
	delay = i;
}
public void setMessage(String string) {
	message = string;
}
private void setMessageLevel(int i) {
	messageLevel = i;
}
private void setTimer(javax.swing.Timer timer) {
	this.timer = timer;
}
public void setTitle(String string) {
	title = string;
}
}
