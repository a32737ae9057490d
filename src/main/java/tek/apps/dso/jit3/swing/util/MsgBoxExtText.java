package tek.apps.dso.jit3.swing.util;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Simple Dialog Box
 * 
 */

public class MsgBoxExtText extends JDialog{
	class KeyHandler implements KeyListener {

		/**
		 * Closes the dialog on any key press.
		 */
		public void keyPressed(KeyEvent event) {
			setVisible(false);
			dispose();			
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyTyped(KeyEvent event) {
			
		}
		
	}
	private JLabel ivjJLabel1 = null;
	private JTextArea ivjJTextArea1 = null;
	private TekPushButton ivjOkButton = null;
	public String titleStr = "Error";
	/**
	 * One handler serves both the Ok button and this dialog's window events. It is registered in
	 * initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();	
	private JPanel ivjMsgBoxContentPane = null;
	/**
	 * The icons are static, so they are loaded once for all dialogs. Each keeps the size chosen by
	 * the display type when it was first loaded.
	 */
	private static ImageIcon warningIcon=null;
	private static ImageIcon errorIcon=null;
	private static ImageIcon informationIcon=null;
	/**
	 * setMessageLevel keeps this in step with the icon. Values other than the warning and error
	 * levels are stored as the information level.
	 */
	private int messageLevel=MsgBoxWorkerExtText.INFORMATION_MESSAGE;
	private Point location=null;
	/**
	 * This flag is static, so it reflects the last open, closing or closed event from any
	 * instance, not from this one alone.
	 */
	private static boolean windowOpen=false;


/**
 * Each callback checks the event source, so only this dialog and its own Ok button drive the
 * connEtoC methods.
 */
class IvjEventHandler implements ActionListener , WindowListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == MsgBoxExtText.this.getOkButton()) 
				connEtoC1();
		}

		public void windowActivated(WindowEvent e) {
			
		}

		public void windowClosed(WindowEvent e) {
			if (e.getSource() == MsgBoxExtText.this) 
				connEtoC3(e);
		}

		public void windowClosing(WindowEvent e) {
			if (e.getSource() == MsgBoxExtText.this) 
				connEtoC2(e);
		}

		public void windowDeactivated(WindowEvent e) {
			
		}

		public void windowDeiconified(WindowEvent e) {
			
		}

		public void windowIconified(WindowEvent e) {
			
		}

		public void windowOpened(WindowEvent e) {
			if (e.getSource() == MsgBoxExtText.this) 
				connEtoC4(e);
		}
	};
	
	
public MsgBoxExtText() {
	super();
	initialize();
}

/**
 * Exceptions from setting the text are printed and swallowed. By then this() has already built and
 * shown the dialog.
 */
public MsgBoxExtText(String message) {
	this();
	try {
		setText(message);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(getClass().getName() + ".JIT2MsgBox(String):");
		handleException(ivjExc);
	}
}

public MsgBoxExtText(String message, String title) {
	this();
	try {
		setTitleStr(title);
		setText(message);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(getClass().getName() + ".MsgBox(String,String):");
		handleException(ivjExc);
	}
}

/**
 * The dialog is already visible here, so the title, text and icon change on a window that is on
 * screen.
 */
public MsgBoxExtText(String message, String title, int messageLevel) {
	this();
	try {
		setTitleStr(title);
		setText(message);
		setMessageLevel(messageLevel);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(getClass().getName() + ".MsgBox(String,String):");
		handleException(ivjExc);
	}
}

/**
 * connEtoC1:  (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> MsgBox.okButton_ActionEvents()V)
 */
private void connEtoC1() {
	try {
		this.okButton_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("");
			ivjJLabel1.setDisabledIcon(new ImageIcon());
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjJLabel1.setMaximumSize(new java.awt.Dimension(96,41));
				ivjJLabel1.setMinimumSize(new java.awt.Dimension(96,41));
				// The label starts with the information icon, which matches the default
				// messageLevel, until setMessageLevel replaces it.
				this.ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/Inform_Xga.gif")));
			}
			else {
				ivjJLabel1.setMaximumSize(new java.awt.Dimension(60,32));
				ivjJLabel1.setMinimumSize(new java.awt.Dimension(60,32));
				this.ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/Inform.gif")));

			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}

/**
 * Return the JTextArea1 property value.
 * @return javax.swing.JTextArea
 */
private JTextArea getJTextArea1() {
	if (ivjJTextArea1 == null) {
		try {
			// The caret and highlighter are set here instead of coming from the look and feel. The
			// caret blinks every 500 ms.
			javax.swing.plaf.basic.BasicTextUI.BasicCaret caret=new javax.swing.plaf.basic.BasicTextUI.BasicCaret();
			caret.setBlinkRate(500);
			ivjJTextArea1 = new javax.swing.JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			ivjJTextArea1.setWrapStyleWord(true);
			javax.swing.plaf.basic.BasicTextUI.BasicHighlighter bh= new javax.swing.plaf.basic.BasicTextUI.BasicHighlighter();
			ivjJTextArea1.setHighlighter(bh);
			ivjJTextArea1.setCaret(caret);
			// The text area is read-only and wraps at word boundaries. It fills its grid cell
			// through fill BOTH in the content pane.
			ivjJTextArea1.setEditable(false);
			ivjJTextArea1.setMinimumSize(new java.awt.Dimension(54,34));
			ivjJTextArea1.setLineWrap(true);
			ivjJTextArea1.setText("Message Here");
			ivjJTextArea1.setBackground(new java.awt.Color(39,78,117));
			ivjJTextArea1.setForeground(new java.awt.Color(226,226,226));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}

/**
 * Return the titleStr property value.
 * @return String
 * @see #setTitleStr
 */
public String getTitleStr() {
	return titleStr;
}

/**
 * Prints the stack trace of an exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Errors are only printed to standard output. Callers keep running with whatever was built
	// before the failure.
	exception.printStackTrace(System.out);
}

/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getOkButton().addActionListener(ivjEventHandler);
	this.addWindowListener(ivjEventHandler);
}

/**
 * Initialize the dialog.
 */
private void initialize() {
	try {
		setName("MsgBox");
		setBackground(new java.awt.Color(212,208,200));
		setVisible(false);
		setModal(false);
		// setSize below replaces this 300x140 with 300x200 and keeps the origin at 0,0. mapToXGA
		// repeats both steps with the same VGA numbers.
		setBounds(new java.awt.Rectangle(0,0,300,140));

		setSize(300,200);
		setTitle("Error");
		setContentPane(getMsgBoxContentPane());
		initConnections();
		try{
			// Centering uses the size already set, so this must stay after setSize. Exceptions are
			// ignored, and the dialog then stays at 0,0.
			setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
		}
		catch (Exception ex){
			//do nothing if there is no parent
		}
		// This runs after centering, so the XGA mapping works from the location already set.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
		// The dialog is shown from the constructor. It is non-modal, so construction returns while
		// the dialog is on screen.
		setVisible(true);
		this.repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
	
		// Look-and-feel failures are ignored, so the sample still shows with the current look and
		// feel.
		javax.swing.UIManager.getLookAndFeel();
		try{
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());			
		}catch( Throwable t){
		}
		
		tek.apps.dso.jit3.swing.util.MsgBoxExtText aMsgBoxExtText;
		aMsgBoxExtText = new tek.apps.dso.jit3.swing.util.MsgBoxExtText("This is a sample Message","With this simple Title");
		aMsgBoxExtText.addWindowListener(
			new java.awt.event.WindowAdapter() {
				// The sample exits only when the frame is closed. Ok disposes the dialog without
				// exiting.
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
		aMsgBoxExtText.setVisible(true);
		// The text is replaced while the dialog is visible. Line wrap is on, so the long run is
		// broken across lines.
		aMsgBoxExtText.setText("sdlkvhasdhasdflh  asdlfkhasdflhasfd12345678901234567890");
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}

/**
 * Hides and disposes the dialog when Ok is pressed.
 */
private void okButton_ActionEvents() {
	// dispose fires windowClosed, which clears the shared windowOpen flag.
	this.setVisible(false);
	this.dispose(); 
}

/**
 * Set the message text.
 * @param message String
 */
public void setText(String message){
	try {
		this.getJTextArea1().setText(message);
	} catch (Throwable exception) {
		System.out.println(getClass().getName() + ".setText:");
		exception.printStackTrace();		
	}

}

/**
 * Set the titleStr property value.
 * @param titleStr String
 * @see #getTitleStr
 */
public void setTitleStr(String titleStr) {
	try{
		this.titleStr = titleStr;
		this.setTitle(this.titleStr);
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".setTitleStr:");
		handleException(exception);
	}
}

/**
 * Marks the window as closed.
 */
public void msgBox_WindowClosed(java.awt.event.WindowEvent windowEvent) {
	// Both closing and closed clear the flag, so it ends false whether the box is closed from its
	// frame or by Ok.
	setWindowOpen(false);
}

/**
 * Marks the window as closed.
 */
public void msgBox_WindowClosing(java.awt.event.WindowEvent windowEvent) {
	setWindowOpen(false);
}

/**
 * Marks the window as open.
 */
public void msgBox_WindowOpened(java.awt.event.WindowEvent windowEvent) {
	setWindowOpen(true);
}

/**
 * This method returns the errorIcon Property.
 * @return The errorIcon Property
 */
private ImageIcon getErrorIcon() {
	try {
		if(null == errorIcon){
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				errorIcon=new ImageIcon(this.getClass().getResource("/Error_Xga.gif"));
			}
			else {
				errorIcon=new ImageIcon(this.getClass().getResource("/Error.gif"));
			}		
		}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".getErrorIcon:");
		exception.printStackTrace();
	}
	return(errorIcon);
}

/**
 * This method returns the informationIcon Property.
 * @return The informationIcon Property
 */
private ImageIcon getInformationIcon() {
	try {
		if(null == informationIcon){
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				informationIcon=new ImageIcon(this.getClass().getResource("/Inform_Xga.gif"));
			}
			else {
				informationIcon=new ImageIcon(this.getClass().getResource("/Inform.gif"));
			}		
		}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".getInformationIcon:");
		exception.printStackTrace();
	}
	return(informationIcon);
}

/**
 * This method returns the messageLevel Property.
 * @return The messageLevel Property
 */
public int getMessageLevel() {
	return(messageLevel);
}

/**
 * Return the MsgBoxContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getMsgBoxContentPane() {
	if (ivjMsgBoxContentPane == null) {
		try {
			// The field is set before any children are added. That way the getMsgBoxContentPane()
			// calls below return this panel instead of building another.
			ivjMsgBoxContentPane = new javax.swing.JPanel();
			ivjMsgBoxContentPane.setName("MsgBoxContentPane");
			ivjMsgBoxContentPane.setLayout(new java.awt.GridBagLayout());
			ivjMsgBoxContentPane.setForeground(new java.awt.Color(255,255,255));
			ivjMsgBoxContentPane.setPreferredSize(new java.awt.Dimension(292,108));
			ivjMsgBoxContentPane.setMinimumSize(new java.awt.Dimension(0,0));

			// Layout: the icon sits at column 1 row 1. The text sits at column 2 row 1 and takes
			// the spare width and height. Ok sits at column 2 row 2 and spans two columns.
			java.awt.GridBagConstraints constraintsOkButton = new java.awt.GridBagConstraints();
			constraintsOkButton.gridx = 2;
			constraintsOkButton.gridy = 2;
			constraintsOkButton.gridwidth = 2;
			constraintsOkButton.weighty = 1.0;
			constraintsOkButton.insets = new java.awt.Insets(4, 4, 4, 4);
			getMsgBoxContentPane().add(getOkButton(), constraintsOkButton);

			java.awt.GridBagConstraints constraintsJTextArea1 = new java.awt.GridBagConstraints();
			constraintsJTextArea1.gridx = 2; constraintsJTextArea1.gridy = 1;
			constraintsJTextArea1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJTextArea1.weightx = 1.0;
			constraintsJTextArea1.weighty = 1.0; 
			constraintsJTextArea1.insets = new java.awt.Insets(4, 4, 4, 4);
			getMsgBoxContentPane().add(getJTextArea1(), constraintsJTextArea1);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 1; constraintsJLabel1.gridy = 1;
			constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
			getMsgBoxContentPane().add(getJLabel1(), constraintsJLabel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMsgBoxContentPane;
}

/**
 * This method returns the warningIcon Property.
 * @return The warningIcon Property
 */
private ImageIcon getWarningIcon() {
	try {
		if(null == warningIcon){
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				warningIcon=new ImageIcon(this.getClass().getResource("/Warn_Xga.gif"));
			}
			else {
				warningIcon=new ImageIcon(this.getClass().getResource("/Warn.gif"));
			}		}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".getWarningIcon:");
		exception.printStackTrace();
	}
	return(warningIcon);
}

/**
 * This method sets the messageLevel Property.
 * @param newMessageLevel The messageLevel Property
 */
public void setMessageLevel(int newMessageLevel) {
	try {
		switch (newMessageLevel) {
			case MsgBoxWorkerExtText.WARNING_MESSAGE:
				getJLabel1().setIcon(getWarningIcon());
				messageLevel=newMessageLevel;
				break;
			case MsgBoxWorkerExtText.ERROR_MESSAGE:
				getJLabel1().setIcon(getErrorIcon());
				messageLevel=newMessageLevel;
				break;
			// Any unmatched level, zero included, shows the information icon and is stored as
			// INFORMATION_MESSAGE.
			default:
				getJLabel1().setIcon(getInformationIcon());
				messageLevel=MsgBoxWorkerExtText.INFORMATION_MESSAGE;				
			}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".setMessageLevel:");
		exception.printStackTrace();
	}
}

/**
 * connEtoC2:  (MsgBox.window.windowClosing --> MsgBox.msgBox_WindowClosing)
 */
private void connEtoC2(java.awt.event.WindowEvent arg1) {
	try {
		this.msgBox_WindowClosing(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC3:  (MsgBox.window.windowClosed --> MsgBox.msgBox_WindowClosed)
 */
private void connEtoC3(java.awt.event.WindowEvent arg1) {
	try {
		this.msgBox_WindowClosed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC4:  (MsgBox.window.windowOpened --> MsgBox.msgBox_WindowOpened)
 */
private void connEtoC4(java.awt.event.WindowEvent arg1) {
	try {
		this.msgBox_WindowOpened(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * This method returns the location for the MsgBox.  If the location is set,
 * then that specific point is returned.  If it is not set, then the MsgBox will show
 * up in the center of the screen.
 * @return The location Property
 */
public Point getLocation() {
	try {
		// The first call returns the screen-centered point for the current size and caches it. For
		// example, a 640x480 screen and a 300x200 dialog give (170,140). Later calls return the
		// window's actual position from super.getLocation().
		if(null == location){
			java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			java.awt.Dimension appSize = this.getSize();
			location=new Point((screenSize.width - appSize.width) / 2,(screenSize.height - appSize.height) / 2 );		
		}
		else{
			location= super.getLocation();
		}
	} catch (Exception exception) {
		System.out.println(getClass().getName() + ".getLocation:");
		exception.printStackTrace();
	}
	return(location);
}

/**
 * Return the OkButton property value.
 * @return tek.swing.support.TekPushButton
 */
private TekPushButton getOkButton() {
	if (ivjOkButton == null) {
		try {
			ivjOkButton = new TekPushButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setHorizontalTextPosition(2);
			ivjOkButton.setActionCommand("Ok");
			ivjOkButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjOkButton.setMinimumSize(new java.awt.Dimension(47, 30));
			ivjOkButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
			ivjOkButton.setText("Ok");
			ivjOkButton.setMaximumSize(new java.awt.Dimension(47, 30));
			ivjOkButton.setAlignmentX((float) 0.5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOkButton;
}

/**
 * This method returns the windowOpen Property.
 * @return The windowOpen Property
 */
public static boolean isWindowOpen() {
	return(windowOpen);
}

/**
 * 
 * This method does two things in general:
 *   - maps the MsgBox to an XGA size if necessary
 *   - does NOT map a VGA size if on a VGA platform
 * This is because the dimensions of the MsgBox must be loaded at construction time
 * as the size is the actual size of the component, not the preferred size.
 * Therefore, VGA sizes are put in that can be dynamically mapped to XGA
 */
private void mapToXGA() {
	DisplaySizeMapper dsm=DisplaySizeMapper.getDisplaySizeMapper();	
	// The VGA numbers here must match those in initialize and in the component getters, because
	// the mapper replaces the values set there.
	dsm.mapBoundsVGAToXGA(this, 0,0,300,140);
	dsm.mapSizeVGAToXGA(this,300,200);
	// The location comes from the overridden getLocation. If this is the first call, that is the
	// cached screen-centered point rather than the window's position.
	Point loc=this.getLocation();
	dsm.mapLocationVGAToXGA(this,loc.x,loc.y+70);
	dsm.mapMinimumSizeVGAToXGA(this.getJTextArea1(),54,34);
	dsm.mapPreferredSizeVGAToXGA(this.getMsgBoxContentPane(),292,108);
	dsm.mapMinimumSizeVGAToXGA(this.getMsgBoxContentPane(),0,0);
	dsm.mapSizeVGAToXGA(this.getOkButton(),47,30);
	dsm.mapMaximumSizeVGAToXGA(this.getOkButton(),47,30);
}

/**
 * This method sets the windowOpen Property.
 * @param newWindowOpen boolean The windowOpen Property
 */
public static void setWindowOpen(boolean newWindowOpen) {
	windowOpen=newWindowOpen;
}
}
