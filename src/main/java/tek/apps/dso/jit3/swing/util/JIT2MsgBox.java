/*
 * Builds and immediately shows a non-modal message dialog: an information icon next to a wrapped,
 * read-only text area, with an Ok button underneath that hides and disposes the dialog. Every
 * constructor runs jbInit, which builds the components lazily through their getters, wires the Ok
 * listener, rescales for an XGA display when one is reported, centres on the master panel if it
 * exists, and makes the dialog visible. Any text or title a constructor passes is applied after
 * that, onto a window already on screen. Failures are printed to standard output rather than
 * thrown, so a failed step leaves a partly built dialog instead of an exception.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This is simple message box
 */
public class JIT2MsgBox extends JDialog {
	/**
	 * Each component field stays null until its getter first runs, and after that the getter
	 * returns the cached instance.
	 */
	private JPanel ivjJFrameContentPane = null;
	private JLabel ivjJLabel1 = null;
	private JTextArea ivjJTextArea1 = null;
	private TekPushButton ivjOkButton = null;
	/**
	 * Field initializers run before the constructor body, so the handler already exists when
	 * initConnections registers it during jbInit.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Only the Ok button is registered with this handler, but the source is still compared
			// by identity before the dialog is closed.
			if (e.getSource() == JIT2MsgBox.this.getOkButton()) {
				connEtoC1();
			}
		};
	};

	/**
	 * Default title, applied by initialize; it stays "Error" unless a constructor or caller passes
	 * a title.
	 */
	private String titleStr = "Error";
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	public JIT2MsgBox() {
		super();
		try {
			jbInit();
		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox():");
			handleException(ivjExc);
		}
	}

	public JIT2MsgBox(String errorText) {
		super();
		try {
			jbInit();
			// Set after jbInit so the caller's text replaces the "Message Here" placeholder on the
			// already visible dialog.
			setText(errorText);
		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String):");
			handleException(ivjExc);
		}
	}

	public JIT2MsgBox(String errorText, String title) {
		super();
		try {
			jbInit();
			// Overrides the default "Error" title that initialize has already applied.
			setTitleStr(title);
			setText(errorText);
		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String,String):");
			handleException(ivjExc);
		}
	}

	/**
	 * The owner variants mirror the ownerless constructors, differing only in the parent window
	 * handed to JDialog.
	 */
	public JIT2MsgBox(Dialog owner) {
		super(owner);
		try {
			jbInit();
		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox():");
			handleException(ivjExc);
		}
	}

    public JIT2MsgBox(Dialog owner, String errorText) {
        super(owner);
        try {
                jbInit();
                setText(errorText);
        } catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String):");
            handleException(ivjExc);
        }
    }

    public JIT2MsgBox(Dialog owner, String errorText, String errorTitle) {
        super(owner);
        try {
                jbInit();
                setTitleStr(errorTitle);
                setText(errorText);
        } catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String,String):");
            handleException(ivjExc);
        }
    }

    public JIT2MsgBox(Frame owner) {
		super(owner);
		try {
			jbInit();
		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox():");
			handleException(ivjExc);
		}
	}

    public JIT2MsgBox(Frame owner, String errorText) {
        super(owner);
        try {
            jbInit();
            setText(errorText);
        } catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String):");
            handleException(ivjExc);
        }
    }

    public JIT2MsgBox(Frame owner, String errorText, String errorTitle) {
        super(owner);
        try {
            jbInit();
            setTitleStr(errorTitle);
            setText(errorText);
        } catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".JIT2MsgBox(String,String):");
            handleException(ivjExc);
        }
    }

    /**
	 * connEtoC1: (OkButton.action.actionPerformed(java.awt.event.ActionEvent) --> JIT2MsgBox.okButton_ActionEvents()V)
	 */
	private void connEtoC1() {
		// Catching here means a failure while closing is only printed, and the event dispatch
		// continues.
		try {
			this.okButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JFrameContentPane property value.
	 * @return JPanel
	 */
	private JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				// The field is assigned before the add calls below, so their nested
				// getJFrameContentPane calls return this panel instead of recursing without end.
				ivjJFrameContentPane = new JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setForeground(java.awt.Color.white);
				ivjJFrameContentPane.setLayout(gridBagLayout1);
				// These fixed bounds and sizes match the VGA base values that mapToXGA rescales,
				// so change both places together.
				ivjJFrameContentPane.setBounds(0, 0, 0, 0);
				ivjJFrameContentPane.setMinimumSize(new Dimension(0,0) );
				// Grid: icon at column 0 row 0, text at column 1 row 0 filling horizontally, and
				// Ok on row 1 spanning both columns, centred.
				getJFrameContentPane().add(
					getOkButton(),
					new GridBagConstraints(
						0, 1,
						2, 1,
						0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE,
						new Insets(4, 2, 8, 2),
						0, 0));
				getJFrameContentPane().add(
					getJTextArea1(),
					new GridBagConstraints(
						1, 0,
						1, 1,
						1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL,
						new Insets(4,4,4,4),
						0, 0));
				getJFrameContentPane().add(
					getJLabel1(),
					new GridBagConstraints(
						0, 0,
						1, 1,
						1.0, 1.0,
						GridBagConstraints.WEST,
						GridBagConstraints.NONE,
						new Insets(2,2,2,2),
						2, 2));

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JLabel1 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setLocation(new Point(7,7));
				ivjJLabel1.setMaximumSize(new Dimension(60,32));
				
				// If the chosen image resource is missing, the failure is caught below and the
				// remaining label settings are skipped.
				if ( ScopeInfo.getScopeInfo().isXVGADisplay() ){
					ivjJLabel1.setIcon(new ImageIcon(getClass ().getResource ("/Inform_Xga.gif")));
				}
				else{
					ivjJLabel1.setIcon(new ImageIcon(getClass ().getResource ("/Inform.gif")));
				}
				ivjJLabel1.setBounds(new Rectangle(7, 7, 36, 38));
				ivjJLabel1.setMinimumSize(new Dimension(60,32));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * Return the JTextArea1 property value.
	 * @return JTextArea
	 */
	private JTextArea getJTextArea1() {
		if (ivjJTextArea1 == null) {
			try {
				ivjJTextArea1 = new JTextArea();
				ivjJTextArea1.setName("JTextArea1");
				// Runs while the panel is being built, so it reuses that panel and copies its
				// white foreground and its background.
				ivjJTextArea1.setForeground(getJFrameContentPane().getForeground());
				ivjJTextArea1.setBackground(getJFrameContentPane().getBackground());
				ivjJTextArea1.setLocation(new java.awt.Point(50, 7));
				// Wraps at word boundaries so long messages grow in height rather than width.
				ivjJTextArea1.setLineWrap(true);
				ivjJTextArea1.setWrapStyleWord(true);
				ivjJTextArea1.setText("Message Here");
				ivjJTextArea1.setEditable(false);
				ivjJTextArea1.setMinimumSize(new Dimension(54,34));

			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJTextArea1;
	}

	/**
	 * Return the OkButton property value.
	 * @return TekPushButton
	 */
	private TekPushButton getOkButton() {
		if (ivjOkButton == null) {
			try {
				ivjOkButton = new TekPushButton();
				ivjOkButton.setName("OkButton");
				// setBounds then setLocation leaves size 47x29 at (127,80); mapToXGA repeats this
				// pair in the same order.
				ivjOkButton.setFocusPainted(true);
				ivjOkButton.setHorizontalTextPosition(SwingConstants.LEFT);
				ivjOkButton.setActionCommand("Ok");
				ivjOkButton.setMargin(new Insets(2, 2, 2, 2));
				ivjOkButton.setMinimumSize(new Dimension(47,30));
				ivjOkButton.setBounds(127, 107, 47, 29);
				ivjOkButton.setLocation(new java.awt.Point(127, 80));
				ivjOkButton.setText("Ok");
				ivjOkButton.setMaximumSize(new Dimension(47,30));
				ivjOkButton.setAlignmentX(0.5F);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOkButton;
	}

	/**
	 * Access method for property TitleStr.
	 * @return java.lang.String
	 */
	public String getTitleStr() {
		return titleStr;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {

		// Stack traces go to standard output, and every caller carries on after this returns.
		exception.printStackTrace(System.out);

	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Registered once per dialog, because each constructor calls jbInit exactly once.
		getOkButton().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void jbInit() {
		// Call private initialization method
		initialize();
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			// Pushes the default title into the window title bar.
			setTitleStr(titleStr);
			setName("JIT2MsgBox");
			// VGA base size; on XGA displays mapToXGA rescales it after the content is added.
			setSize(new Dimension( 250, 150) );
			getContentPane().add(getJFrameContentPane(), null);
			initConnections();
           
            // Non-modal, so setVisible below returns at once and the constructor can go on to set
            // the text and title; a modal dialog would block here until closed.
            setModal(false);
            if ( ScopeInfo.getScopeInfo().isXVGADisplay() ){
		        mapToXGA();
            }
            // locate relative to JIT3 master panel
            if ( null != Jit3MasterPanel.getJit3MasterPanel()){
                setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
            }
            // Shown from inside the constructor, so callers receive an already visible dialog.
            setVisible(true);
            toFront();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			final javax.swing.JFrame ivjMainFrame = new javax.swing.JFrame();
			JIT2MsgBox aJIT2MsgBox;
            
            // Demo run: a dialog owned by a fresh frame, whose text is then replaced and pack
            // resizes it to its preferred size, overriding the 250x150 default.
            aJIT2MsgBox = new JIT2MsgBox(ivjMainFrame,"This is a sample Message","With this simple Title"    );
			aJIT2MsgBox.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			aJIT2MsgBox.setVisible(true);
            aJIT2MsgBox.setText("sdlkvhasdhasdflh  asdlfkhasdflhasfd12345678901234567890");
            aJIT2MsgBox.pack();

		} catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JFrame");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Hides and disposes the message box when Ok is pressed.
	 */
	public void okButton_ActionEvents() {
		// Hides the window, then dispose releases its native resources.
		setVisible( false );
		dispose();
	}

	/**
	 * Set the TextAreaText property for the Message Box
	 * @param text java.lang.String
	 */
	public void setText(String text) {
        // Replaces the whole message; there is no repack, so longer text wraps within the current
        // width.
        getJTextArea1().setText(text);
    }
    
	/**
	 * Set the TitleStr property value.
	 * @param titleStr java.lang.String
	 */
	public void setTitleStr(String titleStr) {
		try {
			// Stored before setTitle so getTitleStr and the title bar agree even if setTitle
			// fails.
			this.titleStr = titleStr;
			setTitle(this.titleStr);


		} catch (Throwable ivjExc) {
            System.out.println(this.getClass().getName()
                               + ".setTitleStr:");
			handleException(ivjExc);
		}
	}

	/**
	 * mapToXGA method to map dialog box to XGA
	 */
	private void mapToXGA() {
		// Each call passes the VGA base values used in the getters; the text area's 220x67 bounds
		// appear only here.
		DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		displaySizeMapper.mapSizeVGAToXGA(this);
		displaySizeMapper.mapBoundsVGAToXGA(this.getJFrameContentPane(),0,0,0,0);
		displaySizeMapper.mapMinimumSizeVGAToXGA(this.getJFrameContentPane(),0,0);
        
        displaySizeMapper.mapMaximumSizeVGAToXGA(this.getJLabel1(),60,32);
        displaySizeMapper.mapLocationVGAToXGA(this.getJLabel1(),7,7);
        displaySizeMapper.mapBoundsVGAToXGA(this.getJLabel1(),7,7,36,38);
        displaySizeMapper.mapMinimumSizeVGAToXGA(this.getJLabel1(),60,32);

        displaySizeMapper.mapLocationVGAToXGA(this.getJTextArea1(),50,7);
        displaySizeMapper.mapBoundsVGAToXGA(this.getJTextArea1(),50,7,220,67);
        displaySizeMapper.mapMinimumSizeVGAToXGA(this.getJTextArea1(),54,34);

        // The button uses the ForButton variants of the mapper calls for its minimum size, bounds
        // and maximum size.
        displaySizeMapper.mapMinimumSizeVGAToXGAForButton(this.getOkButton(),47,30);
        displaySizeMapper.mapBoundsVGAToXGAForButton(this.getOkButton(),127, 107, 47, 29);
        displaySizeMapper.mapLocationVGAToXGA(this.getOkButton(),127, 80);
        displaySizeMapper.mapMaximumSizeVGAToXGAForButton(this.getOkButton(),47,30);
	}

}
