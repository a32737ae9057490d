package tek.util.swing;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekJDialog;

/**
 * The "About"dialog for Phoenix applications
 *
 */
public class TekAboutDialog extends TekJDialog
{
    /** reference to the JLabel instance for displaying the app name  */
    private JLabel ivjAppNameJLabel = null;

    /** reference to the JLabel instance for displaying the copyright notice  */
    private JLabel ivjCopyrightJLabel = null;
    
    /** reference to the JLabel instance for displaying the patents notice  */
    private JLabel ivjPatentReferenceJLabel = null;
    
    /** reference to the JLabel instance for displaying the program nomeclature   */
    private JLabel ivjNomeclatureJLabel = null;

    /** reference to the JPanel instance for the primary content   */
    private JPanel ivjTekJDialogContentPane = null;

    /** reference to the JLabel instance for displaying the version */
    private JLabel ivjVersionJLabel = null;

    /** close the dialog */
    private JButton ivjOkJButton = null;
    /**
     * Created with the instance, before the constructor body runs initialize(), so
     * initConnections() has a listener to register.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JLabel ivjTekLogoJLabel = null;
    private JPanel ivjTekLogoJPanel = null;
    /**
     * The unscaled dialog size; mapToXGA() and the 416 by 338 in initialize() both derive from it.
     */
    private final static int DIALOG_WIDTH = 260;
    private final static int DIALOG_HEIGHT = 260;

/**
 * Dispatches the OK button action.
 */
class IvjEventHandler implements java.awt.event.ActionListener
{
	/**
	 *
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// getOkJButton() returns the same button once it exists, so this identity test matches the
		// button the listener was added to.
		if (e.getSource() == TekAboutDialog.this.getOkJButton())
		{
			connEtoC1();
		}
	}
};

/**
 * Default constructor.
 */
public TekAboutDialog()
{
	super();
	// Every constructor runs initialize() after the TekJDialog constructor.
	initialize();
}

/**
 * Construct a new dialog from its parent.
 *
 * @param parent java.awt.Dialog
 */
public TekAboutDialog(Dialog parent)
{
	super(parent);
	initialize();
}

/**
 * Construct a new dialog from its parent and title.
 *
 * @param parent java.awt.Dialog
 * @param title java.lang.String
 */
public TekAboutDialog(Dialog parent, String title)
{
	super(parent, title);
	initialize();
	setTitle(title);
}

/**
 * Construct a new dialog from its parent, title, and modality.
 *
 * @param parent java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public TekAboutDialog(Dialog parent, String title, boolean modal)
{
	super(parent, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}

/**
 * Construct a new dialog from its parent and modality
 *
 * @param parent java.awt.Dialog
 * @param modal boolean
 */
public TekAboutDialog(Dialog parent, boolean modal)
{
	super(parent, modal);
	initialize();
	setModal(modal);
}

/**
 * Construct a new dialog from its parent.
 *
 * @param parent java.awt.frame
 */
public TekAboutDialog(Frame parent)
{
	super(parent);
	initialize();
}

/**
 * Construct a new dialog from its parent and title.
 *
 * @param parent java.awt.frame
 * @param title java.lang.String
 */
public TekAboutDialog(Frame parent, String title)
{
	super(parent, title);
	initialize();
	setTitle(title);
}

/**
 * Construct a new dialog from its parent, title, and modality.
 *
 * @param parent java.awt.frame
 * @param title java.lang.String
 * @param modal boolean
 */
public TekAboutDialog(Frame parent, String title, boolean modal)
{
	super(parent, title, modal);
	initialize();
	setTitle(title);
	setModal(modal);
}

/**
 * Construct a new dialog from its parent and modality
 *
 * @param parent java.awt.frame
 * @param modal boolean
 */
public TekAboutDialog(Frame parent, boolean modal)
{
	super(parent, modal);
	initialize();
	setModal(modal);
}

/**
 * Handle the OK button action.
 */
private void connEtoC1()
{
	// Any failure in the handler is printed here instead of propagating to the event dispatch
	// thread.
	try
	{
		okJButton_ActionEvents();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * Get the app name.
 *
 * @return java.lang.String
 */
public java.lang.String getAppName()
{
	return getAppNameJLabel().getText();
}

/**
 * Return the AppNameJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getAppNameJLabel()
{
	if (ivjAppNameJLabel == null)
	{
		try
		{
			// Each label getter creates its label on the first call and keeps it. If construction
			// throws, the error is printed and null may be returned.
			ivjAppNameJLabel = new javax.swing.JLabel();
			ivjAppNameJLabel.setName("AppNameJLabel");
			ivjAppNameJLabel.setText("App Name");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjAppNameJLabel;
}

/**
 * Get the copyright notification.
 *
 * @return java.lang.String
 */
public java.lang.String getCopyright()
{
	return getCopyrightJLabel().getText();
}

/**
 * Return the CopyrightJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getCopyrightJLabel()
{
	if (ivjCopyrightJLabel == null)
	{
		try
		{
			ivjCopyrightJLabel = new javax.swing.JLabel();
			ivjCopyrightJLabel.setName("CopyrightJLabel");
			ivjCopyrightJLabel.setText("Copyright");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCopyrightJLabel;
}

/**
 * Get the patent reference notice.
 *
 * @return java.lang.String
 */
public java.lang.String getPatentReference()
{
	return getPatentReferenceJLabel().getText();
}

/**
 * Return the PatentReferenceJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getPatentReferenceJLabel()
{
	if (ivjPatentReferenceJLabel == null)
	{
		try
		{
			ivjPatentReferenceJLabel = new javax.swing.JLabel();
			ivjPatentReferenceJLabel.setName("PatentReferenceJLabel");
			ivjPatentReferenceJLabel.setText("Patents");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjPatentReferenceJLabel;
}

/**
 * Get the program nomeclature notice.
 *
 * @return java.lang.String
 */
public java.lang.String getNomeclature()
{
	return getNomeclatureJLabel().getText();
}

/**
 * Return the NomeclatureJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getNomeclatureJLabel()
{
	if (ivjNomeclatureJLabel == null)
	{
		try
		{
			ivjNomeclatureJLabel = new javax.swing.JLabel();
			ivjNomeclatureJLabel.setName("NomeclatureJLabel");
			ivjNomeclatureJLabel.setText("Nomeclature");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjNomeclatureJLabel;
}

/**
 * Return the OkJButton property value.
 *
 * @return javax.swing.JButton
 */
private javax.swing.JButton getOkJButton()
{
	if (ivjOkJButton == null)
	{
		try
		{
			ivjOkJButton = new javax.swing.JButton();
			ivjOkJButton.setName("OkJButton");
			ivjOkJButton.setText("OK");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjOkJButton;
}

/**
 * Return the TekJDialogContentPane property value.
 *
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTekJDialogContentPane()
{
	if (ivjTekJDialogContentPane == null)
	{
		try
		{
			ivjTekJDialogContentPane = new javax.swing.JPanel();
			ivjTekJDialogContentPane.setName("TekJDialogContentPane");
			// The panel is stored in the field before the add calls below, which call this getter
			// again; they get the stored panel instead of recursing.
			ivjTekJDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsAppNameJLabel = new java.awt.GridBagConstraints();
			constraintsAppNameJLabel.gridx = 0;
			constraintsAppNameJLabel.gridy = 1;
			constraintsAppNameJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getAppNameJLabel(), constraintsAppNameJLabel);

			java.awt.GridBagConstraints constraintsNomeclatureJLabel = new java.awt.GridBagConstraints();
			constraintsNomeclatureJLabel.gridx = 0;
			constraintsNomeclatureJLabel.gridy = 2;
			constraintsNomeclatureJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getNomeclatureJLabel(), constraintsNomeclatureJLabel);

			java.awt.GridBagConstraints constraintsVersionJLabel = new java.awt.GridBagConstraints();
			constraintsVersionJLabel.gridx = 0;
			constraintsVersionJLabel.gridy = 3;
			constraintsVersionJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getVersionJLabel(), constraintsVersionJLabel);

			java.awt.GridBagConstraints constraintsCopyrightJLabel = new java.awt.GridBagConstraints();
			constraintsCopyrightJLabel.gridx = 0;
			constraintsCopyrightJLabel.gridy = 4;
			constraintsCopyrightJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getCopyrightJLabel(), constraintsCopyrightJLabel);

			java.awt.GridBagConstraints constraintsPatentReferenceJLabel = new java.awt.GridBagConstraints();
			constraintsPatentReferenceJLabel.gridx = 0;
			constraintsPatentReferenceJLabel.gridy = 5;
			constraintsPatentReferenceJLabel.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getPatentReferenceJLabel(), constraintsPatentReferenceJLabel);

			java.awt.GridBagConstraints constraintsOkJButton = new java.awt.GridBagConstraints();
			constraintsOkJButton.gridx = 0;
			constraintsOkJButton.gridy = 6;
			constraintsOkJButton.insets = new java.awt.Insets(4, 4, 4, 4);
			getTekJDialogContentPane().add(getOkJButton(), constraintsOkJButton);

			java.awt.GridBagConstraints constraintsTekLogoJPanel = new java.awt.GridBagConstraints();
			constraintsTekLogoJPanel.gridx = 0;
			constraintsTekLogoJPanel.gridy = 0;
			// VERTICAL fill stretches the logo panel to its row's height but not across it.
			constraintsTekLogoJPanel.fill = java.awt.GridBagConstraints.VERTICAL;
			constraintsTekLogoJPanel.weightx = 1.0;
			constraintsTekLogoJPanel.weighty = 1.0;
			constraintsTekLogoJPanel.insets = new java.awt.Insets(2, 8, 2, 8);
			getTekJDialogContentPane().add(getTekLogoJPanel(), constraintsTekLogoJPanel);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjTekJDialogContentPane;
}

/**
 * Return the TekLogoJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getTekLogoJLabel()
{
	if (ivjTekLogoJLabel == null)
	{
		try
		{
			ivjTekLogoJLabel = new javax.swing.JLabel();
			ivjTekLogoJLabel.setName("TekLogoJLabel");
            // The logo image is chosen by display type. If the resource is missing, getResource
            // returns null, the ImageIcon constructor fails, and the catch below prints the error,
            // leaving the label without an icon.
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                ivjTekLogoJLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Color_Xga.JPG")));
            }
            else
            {
                ivjTekLogoJLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/COLOR.JPG")));
            }
			ivjTekLogoJLabel.setText("");
			ivjTekLogoJLabel.setBackground(java.awt.SystemColor.window);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjTekLogoJLabel;
}

/**
 * Return the TekLogoJPanel property value.
 *
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getTekLogoJPanel()
{
	if (ivjTekLogoJPanel == null)
	{
		try
		{
			ivjTekLogoJPanel = new javax.swing.JPanel();
			ivjTekLogoJPanel.setName("TekLogoJPanel");
			ivjTekLogoJPanel.setBorder(new javax.swing.border.EtchedBorder());
			ivjTekLogoJPanel.setLayout(new java.awt.GridBagLayout());
			ivjTekLogoJPanel.setBackground(java.awt.Color.white);

			java.awt.GridBagConstraints constraintsTekLogoJLabel = new java.awt.GridBagConstraints();
			constraintsTekLogoJLabel.gridx = 0;
			constraintsTekLogoJLabel.gridy = 0;
			constraintsTekLogoJLabel.weighty = 1.0;
			// The field is already set, so this getter returns the same panel instead of building
			// another.
			getTekLogoJPanel().add(getTekLogoJLabel(), constraintsTekLogoJLabel);
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjTekLogoJPanel;
}

/**
 * Get the program version string.
 *
 * @return java.lang.String
 */
public java.lang.String getVersion()
{
	return getVersionJLabel().getText();
}

/**
 * Return the VersionJLabel property value.
 *
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getVersionJLabel()
{
	if (ivjVersionJLabel == null)
	{
		try
		{
			ivjVersionJLabel = new javax.swing.JLabel();
			ivjVersionJLabel.setName("VersionJLabel");
			ivjVersionJLabel.setText("Version");
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjVersionJLabel;
}

/**
 * Print an uncaught exception to stdout.
 *
 * @param exception Throwable
 */
private void handleException(Throwable exception)
{
	// Failures are only printed to standard output; the dialog carries on with whatever parts were
	// built.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

/**
 * Connect the event handler to the OK button.
 *
 * @exception Exception The exception description.
 */
private void initConnections() throws java.lang.Exception
{
	getOkJButton().addActionListener(ivjEventHandler);
}

/**
* Typical JavaBean initialization procedure.
*/
private void initialize()
{
    Dimension actualDialogSize;
    Dimension DialogSizeAfterMapping;
	try
	{
		setName("TekAboutDialog");
		// Closing hides the dialog rather than disposing it, so it can be shown again with the
		// same labels.
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		setResizable(false);
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		setModal(true);
		setTitle("About");
		setContentPane(getTekJDialogContentPane());
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
    // Centering runs outside the try, so it happens even if the setup above failed.
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    actualDialogSize = null;
    if(ScopeInfo.getScopeInfo().isXVGADisplay())
    {
      // 416 by 338 is 260 by 260 scaled by 1.6 and 1.3, the size mapToXGA() sets. It must stay in
      // step with those factors, or the dialog is centered on the wrong size.
      DialogSizeAfterMapping = new Dimension(416, 338);
      mapToXGA();
    }
    else
    {
      DialogSizeAfterMapping = new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT);
    }
    // center the dialog on the screen, clamped to the top-left corner
    int left = (screenSize.width - DialogSizeAfterMapping.width) / 2;
    // On a 1024 by 768 screen with the XGA size, left is (1024 - 416) / 2 = 304 and top is (768 -
    // 338) / 2 = 215.
    int top = (screenSize.height - DialogSizeAfterMapping.height) / 2;
    // A dialog larger than the screen would get a negative origin; clamping pins it to the
    // top-left edge.
    if(left < 0)
    {
      left = 0;
    }
    if(top < 0)
    {
      top = 0;
    }
    setLocation(left, top);
}

/**
 * Main entry point for testing.
 *
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args)
{
	try
	{
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		TekAboutDialog aTekAboutDialog;
		aTekAboutDialog = new TekAboutDialog();
		// Modal, so setVisible(true) below blocks until the dialog is hidden.
		aTekAboutDialog.setModal(true);
		aTekAboutDialog.addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent e)
			{
				// Only closing the window ends the test program; OK just hides the dialog.
				System.exit(0);
			}
		});
		aTekAboutDialog.setVisible(true);
	}
	catch (Throwable exception)
	{
		System.err.println("Exception occurred in main() of tek.swing.support.TekJDialog");
		exception.printStackTrace(System.out);
	}
}

/**
 * Hide the dialog.
 */
public void okJButton_ActionEvents()
{
	// Hides without disposing, so the dialog keeps its labels for the next show.
	setVisible(false);
}

/**
 * Set the app name.
 *
 * @param name java.lang.String
 */
public void setAppName(java.lang.String name)
{
	getAppNameJLabel().setText(name);
	// Each call makes the font bold and adds 2 points to the current size, so calling it twice
	// adds 4.
	String currentFont = getAppNameJLabel().getFont().getFontName();
	int currentSize = getAppNameJLabel().getFont().getSize();
	getAppNameJLabel().setFont(new Font(currentFont, Font.BOLD, currentSize + 2));
}

/**
 * Set the copyright notification.
 *
 * @param copyright java.lang.String
 */
public void setCopyright(java.lang.String copyright)
{
	getCopyrightJLabel().setText(copyright);
}

/**
 * Set the patent reference notice.
 *
 * @param patentReference java.lang.String
 */
public void setPatentReference(java.lang.String patentReference)
{
	getPatentReferenceJLabel().setText(patentReference);
}

/**
 * Set the program nomeclature notice.
 *
 * @param nomeclature java.lang.String
 */
public void setNomeclature(java.lang.String nomeclature)
{
	getNomeclatureJLabel().setText(nomeclature);
	// Each call adds 2 points to the current bold size, so repeated calls keep growing the font.
	String currentFont = getNomeclatureJLabel().getFont().getFontName();
	int currentSize = getNomeclatureJLabel().getFont().getSize();
	getNomeclatureJLabel().setFont(new Font(currentFont, Font.BOLD, currentSize + 2));
}

/**
 * Set the version string.
 *
 * @param version java.lang.String
 */
public void setVersion(java.lang.String version)
{
	getVersionJLabel().setText(version);
}

private void mapToXGA() {
    // 260 by 260 becomes 416 by 338, the size initialize() centers on. The literals match
    // DIALOG_WIDTH and DIALOG_HEIGHT.
    DisplaySizeMapper.getDisplaySizeMapper().mapSizeVGAToXGA(this, 260, 260);
}
}
