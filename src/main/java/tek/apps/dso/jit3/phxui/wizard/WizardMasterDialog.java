package tek.apps.dso.jit3.phxui.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * <p>Title: WizardMasterDialog.java</p>
 *
 * <p>Description: A dialog used to display the a panel containing the wizard
 * and provide modality for the wizard.</p>
 *
 */

public class WizardMasterDialog extends JDialog
{
    /**
     * Single shared dialog, created on the first call to getInstance and kept after it is
     * disposed.
     */
    private static WizardMasterDialog instance = null;

    /**
     * WizardMasterDialog paramaterized constructor
     *
     * @param parent Frame
     */
    private WizardMasterDialog(Frame parent)
    {
        super(parent);
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() +
                               ".WizardMasterDialog(): " +
                               System.getProperty("line.separator") +
                               ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * <p>Method returns an instance of WizardMasterDialog class.</p>
     * @return the instance
     */
    public static synchronized WizardMasterDialog getInstance()
    {
        if(null == instance)
        {
            // The owner is the nearest Frame containing the JIT3 master panel; if none is found
            // the owner is null, and Swing then supplies a shared hidden frame.
            Frame displayFrame = (Frame)SwingUtilities.getAncestorOfClass(frameClass == null ? (frameClass = classForName("java.awt.Frame")) : frameClass,Jit3MasterPanel.getJit3MasterPanel());
            instance = new WizardMasterDialog(displayFrame);
        }

        return instance;
    }
    //Main method used for development tests
    public static void main(String[] args)
    {
        try
        {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            WizardMasterDialog dlg = WizardMasterDialog.getInstance();
            dlg.setSize(new Dimension(500, 400));

            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                dlg.setSize(new Dimension(800, 520));
            }

            dlg.pack();
            dlg.show();

        }
        catch (Throwable t)
        {
            System.err.println(
                "Exception occurred in main() of tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog");
            t.printStackTrace(System.out);
        }
    }

    // jbInit def init method
    private void jbInit() throws Exception
    {
        try
        {
            this.setTitle("Jitter Wizard");
            // The WizardMasterPanel singleton is added here; a Swing component has only one
            // parent, so it is removed from any other container.
            this.getContentPane().add(WizardMasterPanel.getInstance(),
                BorderLayout.CENTER);

            // Modal, so show() blocks its caller until the wizard is closed.
            this.setModal(true);
            // Closing disposes the window but keeps the cached instance, so the next show() reuses
            // it.
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                mapToXGA();
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".jbInit(): " +
                               System.getProperty("line.separator")
                               + ex.getMessage());
            handleException(ex);
        }
    }

    /**
     * <p>Displays the wizard dialog only when the user clicks on
     * the wizard button tab. This method is inherited by the JDialog class.</p>
     *
     */
    public void show()
    {
      //restore the previous state of the wizard
      WizardMasterPanel.getInstance().restoreWizardState();

      //make wizard dialog not resizable
      this.setResizable(false);

      //display wizard dialog centered relative to Jit3 application
      pack();
      // Centering uses the size computed by pack() above, so it must run after pack().
      setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
      // Because the dialog is modal, this returns only after the wizard is closed or exitWizard()
      // disposes it.
      super.show();
    }

    /**
     * <p>Method returns the wiz at startup variable in the properties file. This value
     * is used to determine if wizard should be shown at startup depending on
     * the user's preference.</p>
     * @return boolean - true is the user wants the wizard shown at application startup
     */
    public boolean isShowWizardAtStartup()
    {
        // Same rule as the check box: a missing file or key counts as "true", so the wizard shows
        // at startup.
        boolean showWizard = false;

        //this will determine if wizard should be shown at startup
        if ("true".equalsIgnoreCase(WizardMasterPanel.getInstance().
                                    getWizardCheckboxAtStartupPanel().
                                    loadWizardAtStartupProperty().
                                    getProperty("wizardAtStartup",
                                                "true")))
        {
            showWizard = true;
        }

        return showWizard;
    }

    /**
     * <p>Exit wizard method called by the exit button on the wizard. This is a hook
     * to close or dispose the wizard dialog.</p>
     *
     */
    public void exitWizard()
    {
      //dispose wizard dialog panel
      dispose();
    }

    /**
     * Default exception handler
     * @param ex - Throwable
     */
    private void handleException(Throwable ex)
    {
        ex.printStackTrace();
    }

    /**
     * <p>Method will map this VGA class to an XVGA size and
     * location.</p>
     *
     */
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper dsMap = DisplaySizeMapper.
                getDisplaySizeMapper();

            // 500 x 400 is the VGA base size; the mapper scales it for the XGA display.
            dsMap.mapSizeVGAToXGA(this, 500, 400);
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): " +
                               System.getProperty("line.separator")
                               + ex.getMessage());
            handleException(ex);
        }
    }
    /**
     * Cached Class for java.awt.Frame, looked up on first use in getInstance.
     */
    static Class frameClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an error, so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
