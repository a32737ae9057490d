/*
 * Builds an empty grid-bag panel sized 200 by 340 that serves as the wizard's selection area. The
 * constructor runs jbInit, which sets the layout and the minimum and preferred sizes; on an XVGA
 * display it then calls mapToXGA, so the scaled sizes replace the VGA values just set. Errors
 * during setup are printed and do not stop construction.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * <p>Title: WizardMasterSelectionPanel.java</p>
 *
 * <p>Description: A grid bag panel used as the selection area
 * of the wizard.</p>
 *
 */

public class WizardMasterSelectionPanel extends JPanel
{
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private TitledBorder titledBorder = null;

    private TekLabelledPanelNoSpace wizardMeasCategoryPanel = null;

    /**
     * WizardMasterSelectionPanel default constructor
     */
    public WizardMasterSelectionPanel()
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

            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            WizardMasterSelectionPanel wizardMasterSelectionPanel = new
                WizardMasterSelectionPanel();
              // The frame is enlarged when ScopeInfo reports an XVGA display.
              wizardMasterSelectionPanel.setSize(new Dimension(200,340));
            frame.getContentPane().add(wizardMasterSelectionPanel);
            frame.setDefaultCloseOperation(frame.EXIT_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                frame.setSize(new Dimension(320, 442));

            }

            frame.show();
            frame.pack();
        }
        catch (Throwable ex)
        {
            ex.printStackTrace(System.out);
        }
    }

    /**
     * <p>jbInit() - initialization method called from the constructor</p>
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        try
        {
            titledBorder = new TitledBorder(BorderFactory.
                                            createEtchedBorder(Color.white, new
                Color(148, 145, 140)), "");

            // VGA base size; with no maximum set, only the minimum and preferred sizes constrain
            // the layout.
            this.setMinimumSize(new Dimension(200,340));
             this.setPreferredSize(new Dimension(200,340));
            this.setEnabled(true);
             this.setLayout(thisGridBagLayout);


            // Runs after the sizes above, so the scaled values overwrite them; calling it earlier
            // would let the VGA sizes replace the scaled ones.
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
            	mapToXGA();
            }
        }
        catch (Exception ex)
        {
            System.out.println(this.getClass().getName() +
                               ".jbInit(): " + System.getProperty("line.separator")
                                   + ex.getMessage());
            // Prints the stack trace after the short message above.
            handleException(ex);
        }
    }
    /**
     * Default exception handler
     * @param t - Throwable
     */
    private void handleException(Throwable t)
    {
        t.printStackTrace();
    }

    /**
     * <p>Method will map this class to an XGA size and
     * location.</p>
     *
     */
    private void mapToXGA()
    {
        try
        {

            DisplaySizeMapper dsMap = DisplaySizeMapper.getDisplaySizeMapper();
            // Three separate calls map the current size, the minimum size and the preferred size,
            // each from the same 200 by 340 VGA base.
            dsMap.mapSizeVGAToXGA(this, 200, 340);
            dsMap.mapMinimumSizeVGAToXGAForButton(this, 200, 340);
            dsMap.mapPreferredSizeVGAToXGA(this, 200, 340);

        }
        catch (Exception ex)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): " +
                               System.getProperty("line.separator")
                               + ex.getMessage());
            handleException(ex);
        }
    }


}
