/*
 * Builds a one-row panel holding a checkbox that records whether the wizard is shown at startup,
 * persisting the choice as the "wizardAtStartup" key of a properties file under the JIT3 default
 * directory. The checkbox is created lazily by its getter, which reads its initial state through
 * loadWizardAtStartupProperty; that method reads the file once and caches the Properties object,
 * which storeWizardAtStartupProperty then updates and writes back in full. A click saves the new
 * value and copies it onto the checkbox of the panel held by the WizardMasterPanel singleton.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.swing.plaf.PhoenixLookAndFeel;

/**
 * <p>Title: WizardCheckboxAtStartupPanel.java</p>
 *
 * <p>Description: A Panel that contains a checkbox used to control
 * whether the wizard should be displayed at JIT3 application startup.</p>
 *
 */

public class WizardCheckboxAtStartupPanel extends JPanel
{
    /**
     * File name only; the directory comes from Jit3DefaultValues and is joined with the platform
     * file separator.
     */
    private final String WIZARD_AT_STARTUP_INI_FILE = "WizardAtStartup.ini";
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * Created on the first call to getWizardCheckBoxAtStartup, so every later call returns the
     * same checkbox with a single listener.
     */
    private JCheckBox wizardCheckBoxAtStartup = null;
    /**
     * Shared cache for load and store: once non-null, the file is no longer read, so a store made
     * before any load leaves later loads returning only the stored key.
     */
    private Properties wizardAtStartupProperty = null;

    /**
     * WizardCheckboxAtStartupPanel default constructor
     *
     */
    public WizardCheckboxAtStartupPanel()
    {
        super();

        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * @param args String[]
     */
    public static void main(String args[])
    {

        try
        {
            UIManager.getLookAndFeel();

            // Installed before any component is built so the panel and checkbox pick up this look
            // and feel.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            WizardCheckboxAtStartupPanel wizardAtStartupMaster = new
                WizardCheckboxAtStartupPanel();
            wizardAtStartupMaster.setSize(new Dimension(500, 50));
            frame.setContentPane(wizardAtStartupMaster);

            frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);

            frame.pack();
            frame.show();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace(System.out);
        }
    }

    /**
     * jbInit() - initialization method called from the constructor
     *
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        try
        {
            this.setLayout(thisGridBagLayout);
            // Unbounded maximum, while the minimum and preferred sizes fix the row at 500 by 15.
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(500, 15));
            this.setPreferredSize(new Dimension(500, 15));
            this.setEnabled(true);

            // Single cell with weights 1.0 and fill NONE, so the checkbox keeps its 200 by 15
            // preferred size pinned to the top-left corner and the spare space stays empty.
            this.add(getWizardCheckBoxAtStartup(),
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                            , GridBagConstraints.NORTHWEST
                                            , GridBagConstraints.NONE
                                            , new Insets(1, 2, 1, 1), 0, 0));

        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".jbInit: " +
                               System.getProperty("line.separator")
                               + ex.getMessage());
            handleException(ex);
        }
    }

    /**
     * <p>Getter method for "Show Wizard at Startup" JCheckBox.</p>
     *
     *
     * @return the wizard check box at startup.
     */
    public JCheckBox getWizardCheckBoxAtStartup()
    {
        try
        {
            // Lazy creation: the settings below, the file read and the listener registration
            // happen only once per panel.
            if (null == wizardCheckBoxAtStartup)
            {
                wizardCheckBoxAtStartup = new JCheckBox();
                wizardCheckBoxAtStartup.setEnabled(true);
                // Removing the border and content fill keeps the checkbox visually flat against
                // the panel background.
                wizardCheckBoxAtStartup.setBorder(null);
                wizardCheckBoxAtStartup.setMaximumSize(new Dimension(Integer.
                    MAX_VALUE,
                    Integer.MAX_VALUE));
                wizardCheckBoxAtStartup.setMinimumSize(new Dimension(200, 15));
                wizardCheckBoxAtStartup.setPreferredSize(new Dimension(200, 15));
                wizardCheckBoxAtStartup.setContentAreaFilled(false);
                wizardCheckBoxAtStartup.setHorizontalAlignment(SwingConstants.
                    TRAILING);

                // The default "true" applies when the key is absent or the file could not be read;
                // the match ignores case, so "TRUE" checks the box while any other text, such as
                // "yes", leaves it clear.
                if ("true".equalsIgnoreCase(loadWizardAtStartupProperty().
                                             getProperty("wizardAtStartup",
                    "true")))
                {
                    wizardCheckBoxAtStartup.setSelected(true);
                }
                else
                {
                    wizardCheckBoxAtStartup.setSelected(false);
                }
                wizardCheckBoxAtStartup.setText("show this wizard at startup");

                // Registered inside the null check, so repeated getter calls never add a second
                // listener.
                wizardCheckBoxAtStartup.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        wizardCheckBoxAtStartup_actionPerformed(e);
                    }
                });
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".getWizardCheckBoxAtStartup: " +
                               System.getProperty("line.separator")
                               + ex.getMessage());
            handleException(ex);
        }
        return wizardCheckBoxAtStartup;
    }

    /**
     * <p>Action performed event handler for JCheckBox.</p>
     *
     * @param e ActionEvent
     */
    private void wizardCheckBoxAtStartup_actionPerformed(ActionEvent e)
    {
        try
        {
            // By the time the action fires, the click has already toggled the checkbox, so its
            // current state is the new setting.
            if (getWizardCheckBoxAtStartup().isSelected())
            {
                storeWizardAtStartupProperty("true");
                // Mirrors the new state onto the panel owned by the WizardMasterPanel singleton;
                // setSelected does not fire action events, so this does not re-enter the handler
                // even when that panel is this one.
                WizardMasterPanel.getInstance().getWizardCheckboxAtStartupPanel().
                    getWizardCheckBoxAtStartup().setSelected(true);
            }
            else
            {
                storeWizardAtStartupProperty("false");
                WizardMasterPanel.getInstance().getWizardCheckboxAtStartupPanel().
                    getWizardCheckBoxAtStartup().setSelected(false);
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() +
                               ".wizardCheckBoxAtStartup_actionPerformed(): " +
                               System.getProperty("line.separator") +
                               ex.getMessage());
            handleException(ex);
        }
    }

    /**
     * <p>Method stores the property to the JIT3 default directory.</p>
     * @param setting String
     */
    public void storeWizardAtStartupProperty(String setting)
    {
        try
        {
            // Store may run before any load; in that case a fresh, empty Properties object becomes
            // the cache.
            if (null == wizardAtStartupProperty)
            {
                wizardAtStartupProperty = new Properties();
            }

            // Replaces any earlier value, so the file holds a single "wizardAtStartup" entry.
            wizardAtStartupProperty.put("wizardAtStartup", setting);
            // create the directory as well as any needed parent directories
            new File(Jit3DefaultValues.
                DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY).mkdirs();
            // Opens the file for overwrite; every property in the cached object is rewritten, not
            // just the changed key.
            FileOutputStream fileOut = new FileOutputStream(Jit3DefaultValues.
                DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY +
                System.getProperty("file.separator") + WIZARD_AT_STARTUP_INI_FILE);

            try
            {
                wizardAtStartupProperty.store(fileOut,
                                              " Stores the \"show wizard at startup\" setting: true/false.");
            }
            finally
            {
                // Closed in finally so the handle is released even when store throws.
                fileOut.close();
            }
        }
        catch (Exception ex)
        {
            // Failures are only printed; callers are not told, and the checkbox keeps its new
            // state even if the file was not written.
            System.out.println(getClass().getName() +
                               ".storeWizardAtStartupProperty(): " +
                               System.getProperty("line.separator") +
                               ex.getMessage());
        }
    }

    /**
     * <p>Method loads the property stored in the JIT3 default directory.</p>
     * @return Properties
     */
    public Properties loadWizardAtStartupProperty()
    {
        try
        {
            if (null == wizardAtStartupProperty)
            {
                // Assigned before reading, so when the file is missing the FileInputStream
                // constructor throws, the empty object stays cached and later calls return it
                // without retrying the read.
                wizardAtStartupProperty = new Properties();

                FileInputStream fileIn = new FileInputStream(
                    Jit3DefaultValues.
                    DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY +
                    System.getProperty("file.separator") +
                    WIZARD_AT_STARTUP_INI_FILE);

                try
                {
                    wizardAtStartupProperty.load(fileIn);
                }
                finally
                {
                    fileIn.close();
                }
            }
        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() +
                               ".loadWizardAtStartupProperty(): " +
                               System.getProperty("line.separator") +
                               ex.getMessage());
        }
        // Never null after the first call: either the loaded properties or an empty Properties
        // object.
        return wizardAtStartupProperty;
    }

    /**
     * Default exception handler
     * @param t - Throwable
     */
    private void handleException(Throwable t)
    {
        t.printStackTrace();
    }
}
