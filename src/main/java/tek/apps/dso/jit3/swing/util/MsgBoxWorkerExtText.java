package tek.apps.dso.jit3.swing.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.swing.SwingWorker;

/**
 *
 * Launch an instance of the COmmon MsgBox according to the Swing spec.
 */

public class MsgBoxWorkerExtText extends SwingWorker {
	
	/**
	 * This is the actual message that will be displayed in the dialog box.
	 * It should be set using the setMessage method.
	 */
	private String message = "No Message Defined";
	/**
	 * This is title of the dialog box displayed.  It should
	 * be set using the setTitle method.
	 */
	private String title = "No Title Defined";
	/**
	 * This is the time the dialog box will display on the screen.  If
	 * this is set to zero, then the dialog box will stay on the screen
	 * until the user explicitly closes it.  This should be set using
	 * the setDelay method.
	 */
	private int delay = 0;
	/**
	 * The dialog box most recently created by a worker.
	 */
	private static MsgBoxExtText msgBox=null;
	/**
	 * A timer object used to help create the "delay" object
	 */
	private javax.swing.Timer timer = null;
	/**
	 * Define constants to cycle through the different message levels
	 */
	public static final int INFORMATION_MESSAGE=10;
	/**
	 * The levels are 10, 11 and 12. MsgBoxExtText shows any other value as information.
	 */
	public static final int WARNING_MESSAGE=11;
	public static final int ERROR_MESSAGE=12;
	/**
	 * This is message level.  These can be either 
	 *    MsgBoxWorkerExtText.INFORMATION_MESSAGE, 
	 *    MsgBoxWorkerExtText.WARNING_MESSAGE, or 
	 *    MsgBoxWorkerExtText.ERROR_MESSAGE
	 * The default will be an informational message.
	 */
	private int messageLevel=MsgBoxWorkerExtText.INFORMATION_MESSAGE;


/**
 * This constructor instantiates the MsgBox and sets 
 * the message, title and delay.  If the delay is zero, then
 * the message will be displayed until the user explicitly
 * closes it.
 * @param aMessage java.lang.String
 * @param aTitle java.lang.String
 * @param aDelay int
 */
public MsgBoxWorkerExtText(String aMessage, String aTitle, int aDelay) {
	this.setMessage(aMessage);
	this.setTitle(aTitle);
	this.setDelay(aDelay);
}

/**
 * This constructor instantiates the MsgBox and sets 
 * the message, title, message level and delay.  If the delay is zero, then
 * the message will be displayed until the user explicitly
 * closes it.
 * @param aMessage java.lang.String
 * @param aTitle java.lang.String
 * @param aMessageLevel int
 * @param aDelay int
 */
public MsgBoxWorkerExtText(String aMessage, String aTitle, int aMessageLevel, int aDelay) {
	this.setMessage(aMessage);
	this.setTitle(aTitle);
	this.setMessageLevel(aMessageLevel);
	this.setDelay(aDelay);
}

/**
 * The constructor set defaults for the message 
 * and title, and indicates that the message will not
 * disappear until the user closes it.
 */
public MsgBoxWorkerExtText() {
}

/**
 * The constructor set the message 
 * and title, and indicates that the message will not
 * disappear until the user closes it.
 */
public MsgBoxWorkerExtText(String message, String title) {
	this.setMessage(message);
	this.setTitle(title);
}

/**
 * Nothing is computed in the background; returns null.
 */
public Object construct(){
	// Nothing runs in the background, so all the work happens in finished.
	return null;
}

/**
 * Create the msgbox after the dispatch thread has finished.
 */
public void finished() {
	try {
		 // Each call replaces the static msgBox, so getMsgBox returns only the most recently
		 // created box.
		 msgBox=new MsgBoxExtText(this.getMessage(), this.getTitle(), this.getMessageLevel());
		 final MsgBoxExtText ownBox=msgBox;
		 msgBox.validate();
		 msgBox.repaint();
		 // If a delay time was supplied, then set up a timer
		 // to kill the message boxafter the delay time expires
		 if (0 < this.getDelay()) {
			 // A javax.swing.Timer repeats by default, so stopping it on its first fire makes it
			 // one-shot. The listener disposes the box this worker created and clears the
			 // static field only if it still holds that box.
			 this.setTimer(new javax.swing.Timer(this.getDelay(), new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ownBox.dispose();
						if (msgBox==ownBox) {
							msgBox=null;
						}
						// getTimer here returns this worker's timer, which is stopped and then
						// cleared.
						getTimer().stop();
						setTimer(null);
					}
				}));
		 this.getTimer().start();
		}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".finished:");
		exception.printStackTrace();
	}
}

/**
 * Returns the delay in milliseconds.
 * @return int
 */
public int getDelay() {
	return(delay);
}

/**
 * Returns the message text.
 * @return String
 */
public String getMessage() {
	return(message);
}

/**
 * Returns the message level.
 * @return int
 */
private int getMessageLevel() {
	return(messageLevel);
}

/**
 * Returns the timer.
 * @return javax.swing.Timer
 */
private javax.swing.Timer getTimer() {
	return(timer);
}

/**
 * Returns the title.
 * @return String
 */
public String getTitle() {
	return(title);
}

/**
 * This method is used for testing.
 * @param args String[]
 */
public static void main(String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel();
		try{
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());			
		}catch( Throwable t){
		}
						
		MsgBoxWorkerExtText aMsgBoxWorkerExtText;
		aMsgBoxWorkerExtText = new MsgBoxWorkerExtText();
		aMsgBoxWorkerExtText.setMessage("Bogus Error Message.");
		aMsgBoxWorkerExtText.setTitle("Error");
		aMsgBoxWorkerExtText.setMessageLevel(MsgBoxWorkerExtText.ERROR_MESSAGE);
		aMsgBoxWorkerExtText.setDelay(0);
		aMsgBoxWorkerExtText.start();
		// The sleeps let each box appear before the next one starts. The warning and information
		// boxes close after 3000 ms, while the error box has no delay and stays.
		Thread.sleep(3000);

		aMsgBoxWorkerExtText = new MsgBoxWorkerExtText();
		aMsgBoxWorkerExtText.setMessage("Bogus Warning Message.");
		aMsgBoxWorkerExtText.setTitle("Warning");
		aMsgBoxWorkerExtText.setMessageLevel(MsgBoxWorkerExtText.WARNING_MESSAGE);
		aMsgBoxWorkerExtText.setDelay(3000);
		aMsgBoxWorkerExtText.start();
		Thread.sleep(3000);
		
		aMsgBoxWorkerExtText = new MsgBoxWorkerExtText();
		aMsgBoxWorkerExtText.setMessage("Bogus Information Message.");
		aMsgBoxWorkerExtText.setTitle("Information");
		aMsgBoxWorkerExtText.setMessageLevel(MsgBoxWorkerExtText.INFORMATION_MESSAGE);
		aMsgBoxWorkerExtText.setDelay(3000);
		aMsgBoxWorkerExtText.start();
		Thread.sleep(5000);

		// Exiting closes any boxes still open, including the error box.
		System.exit(0);
	} catch(Exception e) {}
}

/**
 * Sets the delay in milliseconds.
 * @param newDelay int
 */
public void setDelay(int newDelay) {
	delay=newDelay;
}

/**
 * Sets the message text.
 * @param newMessage String
 */
public void setMessage(String newMessage) {
	message=newMessage;
}

/**
 * Sets the message level.
 * @param newMessageLevel int
 */
private void setMessageLevel(int newMessageLevel) {
	messageLevel=newMessageLevel;
}

/**
 * Sets the timer.
 * @param newTimer javax.swing.Timer
 */
private void setTimer(javax.swing.Timer newTimer) {
	timer=newTimer;
}

/**
 * Sets the title.
 * @param newTitle String
 */
public void setTitle(String newTitle) {
	title=newTitle;
}
public static MsgBoxExtText getMsgBox() {
	return msgBox;
}
/**
 * The box stored here is the one returned by getMsgBox.
 */
public static void setMsgBox(MsgBoxExtText aMsgBox) {
	msgBox = aMsgBox;
}
}
