/*
 * Shows a small dialog with an icon, a read-only wrapping message area and an Ok button that hides
 * and disposes the dialog. Each constructor first runs initialize. It builds the content pane
 * through lazy getters, wires the button listener, centres the dialog and makes it visible. Only
 * then do the title, text and level setters run, so they update a dialog already on screen. The
 * message level picks the icon, and the three icons are cached in static fields shared by all
 * instances. Failures while building or updating are printed and not passed back to the caller.
 */
package tek.swing.support;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicTextUI;

public class MsgBox extends javax.swing.JDialog {
	/**
	 * Hides and disposes the dialog on any key press; the release and typed events do nothing.
	 */
	class KeyHandler implements KeyListener {	
		public void keyPressed(KeyEvent evtKeyEvent) {
			setVisible(false);
			dispose();
			return;
		}
		public void keyReleased(KeyEvent keyEvent) {
		}
		public void keyTyped(KeyEvent keyEvent) {
		}
	}
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JTextArea ivjJTextArea1 = null;
	private TekPushButton ivjOkButton = null;
	/**
	 * Holds the last string given to setTitleStr; the window title itself starts as "Error" from
	 * initialize.
	 */
	public String titleStr = "Error";
	/**
	 * One listener instance, registered on the Ok button by initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private javax.swing.JPanel ivjMsgBoxContentPane = null;
	/**
	 * Each icon is loaded once per class on first use and then reused by every dialog, so the
	 * display-size variant picked at first load stays even if the display setting changes later.
	 */
	private static javax.swing.ImageIcon warningIcon = null;
	private static javax.swing.ImageIcon errorIcon = null;
	private static javax.swing.ImageIcon informationIcon = null;
	/**
	 * Stays INFORMATION_MESSAGE unless setMessageLevel receives WARNING_MESSAGE or ERROR_MESSAGE.
	 */
	private int messageLevel = MsgBoxWorker.INFORMATION_MESSAGE;
	/**
	 * Null until the first getLocation call stores the centred position.
	 */
	private java.awt.Point location = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Only events whose source is the Ok button reach connEtoC1.
			if (e.getSource() == MsgBox.this.getOkButton())
				connEtoC1();
		}
	}

public MsgBox() {
	super();
	initialize();
}
/**
 * The message is applied after this() has fully built and shown the dialog; if it fails, the trace
 * is printed and the text area keeps its placeholder text.
 */
public MsgBox(String message) {
	this();
	try {
		setText(message);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(
			"" 
				+ getClass().getName() 
				+ ".JIT2MsgBox(String):" 
				+ "");
		handleException(ivjExc);
	}
}
public MsgBox(String message, String title) {
	this();
	try {
		setTitleStr(title);
		setText(message);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(
			"" 
				+ getClass().getName() 
				+ ".MsgBox(String,String):" 
				+ "");
		handleException(ivjExc);
	}
}
/**
 * Applies the title, then the text, then the level; an unknown level falls back to the information
 * icon.
 */
public MsgBox(String message, String title, int messageLevel) {
	this();
	try {
		setTitleStr(title);
		setText(message);
		setMessageLevel(messageLevel);
	} catch (java.lang.Throwable ivjExc) {
		System.out.println(
			"" + getClass().getName() 
			+ ".MsgBox(String,String):" 
			+ "");
		handleException(ivjExc);
	}
}
/**
 * Routes the Ok button action to okButton_ActionEvents and prints any failure instead of letting
 * it reach the event dispatcher.
 */
private void connEtoC1() {
	try {
		okButton_ActionEvents();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("");
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(60, 32));
			ivjJLabel1.setDisabledIcon(new javax.swing.ImageIcon());
			// The label starts with the information icon, loaded here directly rather than through
			// the static cache; setMessageLevel later replaces it.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjJLabel1.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/Inform_Xga.gif")));
			} else {
				ivjJLabel1.setIcon(
					new javax.swing.ImageIcon(
					getClass().getResource("/Inform.gif")));
			}
			ivjJLabel1.setMinimumSize(new java.awt.Dimension(60, 32));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
private javax.swing.JTextArea getJTextArea1() {
	if (ivjJTextArea1 == null) {
		try {
   			// Gives the read-only area its own caret, with a 500 ms blink rate, and its own
   			// highlighter.
   			BasicTextUI.BasicCaret caret = new BasicTextUI.BasicCaret();
   			caret.setBlinkRate(500);
			ivjJTextArea1 = new javax.swing.JTextArea();
			ivjJTextArea1.setName("JTextArea1");
			// With word wrap and line wrap both on, long messages break at word boundaries within
			// the width the layout gives the area.
			ivjJTextArea1.setWrapStyleWord(true);
			ivjJTextArea1.setHighlighter(new BasicTextUI.BasicHighlighter());
			ivjJTextArea1.setCaret(caret);
			ivjJTextArea1.setEditable(false);
			ivjJTextArea1.setMinimumSize(new java.awt.Dimension(54, 34));
			ivjJTextArea1.setLineWrap(true);
			// Placeholder shown until setText replaces it.
			ivjJTextArea1.setText("Message Here");
			ivjJTextArea1.setBackground(new java.awt.Color(39, 78, 117));
			ivjJTextArea1.setForeground(new java.awt.Color(226, 226, 226));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTextArea1;
}

public String getTitleStr() {
	return titleStr;
}
/**
 * Prints the trace to standard output and returns. The caller carries on, so a lazy getter whose
 * construction failed may return a partly set up component or null.
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
private void initConnections() throws java.lang.Exception {
	getOkButton().addActionListener(ivjEventHandler);
}
private void initialize() {
	try {
		setName("MsgBox");
		setBackground(new java.awt.Color(212, 208, 200));
		setVisible(false);
		// The size must be set before the later getLocation call, because centring uses getSize.
		setBounds(new java.awt.Rectangle(0, 0, 300, 140));
		setSize(300, 140);
		setTitle("Error");
		setContentPane(getMsgBoxContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Hide, place, then show. The first getLocation call centres the 300 by 140 dialog: on a 1024
	// by 768 screen it lands at (362, 314).
	setVisible(false);
	setLocation(getLocation());
	setVisible(true);	
	repaint();
}
/**
 * Demo entry point. It tries to install the Phoenix look and feel and silently keeps the current
 * one on failure. It then shows a sample box and ends the program when its window is closed.
 */
public static void main(String[] args) {
	try {
		UIManager.getLookAndFeel();
		try {
			UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
		} catch (Throwable t) {}
		tek.swing.support.MsgBox aMsgBox;
		aMsgBox = new tek.swing.support.MsgBox("This is a sample Message", "With this simple Title");
		aMsgBox.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aMsgBox.setVisible(true);
		// A long string with few spaces exercises the line and word wrapping of the message area.
		String str = new String("sdlkvhasdhasdflh  asdlfkhasdflhasfd12345678901234567890");
		aMsgBox.setText(str);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JFrame");
		exception.printStackTrace(System.out);
	}
}
private void okButton_ActionEvents() {
	setVisible(false);
	dispose();
	return;
}
/**
 * Only the text area content changes; the window is not resized, so long text wraps inside the 300
 * by 140 dialog.
 */
public void setText(String message) {
	try {
		getJTextArea1().setText(message);
	} catch (Exception aException) {
		System.out.println(
			"" + this.getClass().getName() + ".setText:" + "");
		aException.printStackTrace();
	}
	return;
}

/**
 * Stores the string and also makes it the window title.
 */
public void setTitleStr(String string) {
	try {
		titleStr = string;
		setTitle(titleStr);
	} catch (Exception  e) {
		System.out.println(
			"" + this.getClass().getName() + ".setTitleStr:" + "");
		handleException(e);
	}
	return ;
}
/**
 * On the first call, loads the error icon, using the larger variant when ScopeInfo reports an XVGA
 * display, and returns the cached icon afterwards. If loading throws, the trace is printed and the
 * field is returned as it stands, possibly null.
 */
private javax.swing.ImageIcon getErrorIcon() {
	try {
		if (null == errorIcon) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ClassLoader loader = getClass().getClassLoader();
				java.net.URL url = loader.getSystemResource("/Error_Xga.gif");
				errorIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Error_Xga.gif"));
			} else {
				ClassLoader loader = getClass().getClassLoader();
				java.net.URL url = loader.getSystemResource("/Error.gif");
				errorIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Error.gif"));
			}
		}
	} catch (Exception aException) {
		System.out.println(
			"" + this.getClass().getName() + ".getErrorIcon:" + "");
		aException.printStackTrace();
	}
	return errorIcon;
}
/**
 * Same lazy, display-dependent loading as the error icon, for the information icon.
 */
private javax.swing.ImageIcon getInformationIcon() {
	try {
		if (null == informationIcon) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				informationIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Inform_Xga.gif"));
			} else {
				informationIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Inform.gif"));
			}
		}
	} catch (Exception aException) {
		System.out.println(
			""
				+ this.getClass().getName()
				+ ".getInformationIcon:"
				+ "");
		aException.printStackTrace();
	}
	return informationIcon;
}
public int getMessageLevel() {
	return messageLevel;
}
/**
 * Lays out a three-cell grid. The icon label sits at column 1, row 1, and the message fills column
 * 2, row 1, taking all extra width. The Ok button sits below the message in row 2 and spans two
 * columns. Both rows have weighty 1.0, so extra height is split between them.
 */
private javax.swing.JPanel getMsgBoxContentPane() {
	if (ivjMsgBoxContentPane == null) {
		try {
			ivjMsgBoxContentPane = new javax.swing.JPanel();
			ivjMsgBoxContentPane.setName("MsgBoxContentPane");
			ivjMsgBoxContentPane.setLayout(
				new java.awt.GridBagLayout());
			ivjMsgBoxContentPane.setForeground(
				new java.awt.Color(255, 255, 255));
			ivjMsgBoxContentPane.setPreferredSize(
				new java.awt.Dimension(292, 108));
			ivjMsgBoxContentPane.setMinimumSize(
				new java.awt.Dimension(0, 0));
			java.awt.GridBagConstraints constraintsOkButton 
					= new java.awt.GridBagConstraints();
			constraintsOkButton.gridx = 2;
			constraintsOkButton.gridy = 2;
			constraintsOkButton.gridwidth = 2;
			constraintsOkButton.weighty = 1.0;
			constraintsOkButton.insets = 
				new java.awt.Insets(4, 4, 4, 4);
			// The field is already assigned, so this nested getter call returns the same panel
			// instead of recursing.
			getMsgBoxContentPane().add(
				getOkButton(),
				constraintsOkButton);
			java.awt.GridBagConstraints constraintsJTextArea1 
					= new java.awt.GridBagConstraints();
			constraintsJTextArea1.gridx = 2;
			constraintsJTextArea1.gridy = 1;
			constraintsJTextArea1.fill =
				java.awt.GridBagConstraints.BOTH;
			constraintsJTextArea1.weightx = 1.0;
			constraintsJTextArea1.weighty = 1.0;
			constraintsJTextArea1.insets = 
				new java.awt.Insets(4, 4, 4, 4);
			getMsgBoxContentPane().add(
				getJTextArea1(),
				constraintsJTextArea1);
			java.awt.GridBagConstraints constraintsJLabel1 
					= new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 1;
			constraintsJLabel1.gridy = 1;
			constraintsJLabel1.insets = 
				new java.awt.Insets(4, 4, 4, 4);
			getMsgBoxContentPane().add(
				getJLabel1(),
				constraintsJLabel1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMsgBoxContentPane;
}
/**
 * Same lazy, display-dependent loading as the error icon, for the warning icon.
 */
private javax.swing.ImageIcon getWarningIcon() {
	try {
		if (null == warningIcon) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				warningIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Warn_Xga.gif"));
			} else {
				warningIcon = 
					new javax.swing.ImageIcon(
					getClass().getResource("/Warn.gif"));
			}
		}
	} catch (Exception aException) {
		System.out.println(
			"" + this.getClass().getName() + ".getWarningIcon:" + "");
		aException.printStackTrace();
	}
	return warningIcon;
}

/**
 * Sets the icon and the stored level together. Any other value, for example 99, shows the
 * information icon and stores INFORMATION_MESSAGE, so getMessageLevel always returns one of the
 * three constants.
 */
public void setMessageLevel(int i) {
	try {
		switch (i) {
			case MsgBoxWorker.WARNING_MESSAGE :
				getJLabel1().setIcon(getWarningIcon());
				messageLevel = i;
				break;
			case MsgBoxWorker.ERROR_MESSAGE :
				getJLabel1().setIcon(getErrorIcon());
				messageLevel = i;
				break;
			default :
				getJLabel1().setIcon(getInformationIcon());
				messageLevel = MsgBoxWorker.INFORMATION_MESSAGE;
				break;
		}
	} catch (Exception aException) {
		System.out.println( "" + this.getClass().getName() + ".setMessageLevel:" + "");
		aException.printStackTrace();
	}
	return;
}

// Centers the dialog on the screen the first time; afterwards returns its current location.
public java.awt.Point getLocation() {	
	try {
		if (null == location) {
			java.awt.Dimension screenSize = 
				java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			java.awt.Dimension frameSize = getSize();
			// Uses integer halves of the size differences; a dialog wider than the screen gets a
			// negative x.
			location = new java.awt.Point(((screenSize.width - frameSize.width) / 2),
				((screenSize.height - frameSize.height) / 2));
		} else {
			location = super.getLocation();
		}
	} catch (Exception aException) {
		System.out.println( "" + this.getClass().getName() + ".getLocation:" + "");
		aException.printStackTrace();
	}
	return location;
}
/**
 * Builds the Ok button once, with minimum and maximum both 47 by 30 and a raised bevel border.
 */
private TekPushButton getOkButton() {
	if (ivjOkButton == null) {
		try {
			ivjOkButton = new TekPushButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setHorizontalTextPosition(
				javax.swing.SwingConstants.LEFT);
			ivjOkButton.setActionCommand("Ok");
			ivjOkButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjOkButton.setMinimumSize(
				new java.awt.Dimension(47, 30));
			ivjOkButton.setBorder(
				new javax.swing.border.BevelBorder(
					javax.swing.border.BevelBorder.RAISED));
			ivjOkButton.setText("Ok");
			ivjOkButton.setMaximumSize(new java.awt.Dimension(47, 30));
			ivjOkButton.setAlignmentX(0.5f);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOkButton;
}
}
