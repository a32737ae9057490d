/*
 * Builds one wizard step, titled "4. Config Skew Meas", that stacks an active-edge sub-panel above
 * a skew range-limit sub-panel in a single grid column. Each sub-panel is created on first use by
 * its getter and cached, so jbInit, mapToXGA and the step methods all work on the same two
 * instances. getStepSelection rebuilds a summary by asking each sub-panel for its own summary and
 * joining the two with ", ". Asking the range-limit sub-panel also writes its min and max into
 * WizardModel. Navigation is fixed: setBack stores the back link and then always points next at
 * the autoset source-scales panel. Every method catches its own exceptions, prints them and goes
 * on.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

public class WizardMeasConfigSkewPanel
   extends TekLabelledPanelNoSpace
   implements WizardBackAndNextPanelInterface
{
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * Read through the getter rather than directly, so the null check creates the panel before
     * first use.
     */
    private WizardMeasConfigSkewRangeLimitPanel aWizardMeasConfigSkewRangeLimitPanel = null;
    private WizardMeasConfigSkewActiveEdgePanel aWizardMeasConfigSkewActiveEdgePanel = null;

    /**
     * Neighbouring steps in the wizard chain; a setNext made before setBack is lost, because
     * setBack resets this link.
     */
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;

    /**
     * Reused summary buffer: it is cleared and refilled on each refresh instead of being
     * reallocated.
     */
    private StringBuffer stepSelection = new StringBuffer();
    /**
     * Both skip flags start false, and nothing in this class assigns them, so both query methods
     * report false.
     */
    private boolean skipBackStepFlag = false;
    private boolean skipNextStepFlag = false;
	
    /**
     * If jbInit throws, the trace is printed and the panel is still returned, possibly without its
     * sub-panels.
     */
    public WizardMeasConfigSkewPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** main for test purposes */
    public static void main(String[] args)
    {
        // Stand-alone harness that shows the panel in a frame under the Phoenix look and feel.
        try
        {
            javax.swing.UIManager.getLookAndFeel();
            javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            javax.swing.JFrame f = new javax.swing.JFrame();
            WizardMeasConfigSkewPanel staticMeasurements = new WizardMeasConfigSkewPanel();
            staticMeasurements.setSize(new Dimension(200, 340));
            f.setContentPane(staticMeasurements);
            f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            ScopeInfo info = ScopeInfo.getScopeInfo();
            if (info.isXVGADisplay())
            {
                f.setSize(new Dimension(320, 442));
            }
            f.pack();
            f.show();
        }
        catch (Throwable localThrowable)
        {
            localThrowable.printStackTrace(System.out);
        }
    }

    private void jbInit()
        throws Exception
    {
        try
        {
            // The 200 x 340 minimum and preferred sizes are the VGA base values that mapToXGA
            // scales again.
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setTitle("4. Config Skew Meas");
            this.setLayout(thisGridBagLayout);
            // Row 0 holds the active-edge panel. weighty 0.5 on both rows splits spare height
            // evenly, and fill NONE keeps each child at its preferred size, centred.
            this.add(
                getWizardMeasConfigSkewActiveEdgePanel(),
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    0.0,
                    0.5,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE,
                    new Insets(2, 2, 2, 2),
                    0,
                    0));
            // Row 1 holds the range-limit panel, under the active-edge panel.
            this.add(
                getWizardMeasConfigSkewRangeLimitPanel(),
                new GridBagConstraints(
                    0,
                    1,
                    1,
                    1,
                    0.0,
                    0.5,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.NONE,
                    new Insets(2, 2, 2, 2),
                    0,
                    0));
            // Rescaling runs after both children are added, so mapToXGA's getters return the
            // instances already in the layout.
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                this.mapToXGA();
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".jbInit: "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    /**
     * Lazily creates the active-edge panel with a 180 x 160 base size, and returns the cached
     * instance on later calls.
     */
    private WizardMeasConfigSkewActiveEdgePanel getWizardMeasConfigSkewActiveEdgePanel()
    {
        try
        {
            if (null == aWizardMeasConfigSkewActiveEdgePanel)
            {
                aWizardMeasConfigSkewActiveEdgePanel = new WizardMeasConfigSkewActiveEdgePanel();
                aWizardMeasConfigSkewActiveEdgePanel.setEnabled(true);
                aWizardMeasConfigSkewActiveEdgePanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                aWizardMeasConfigSkewActiveEdgePanel.setMinimumSize(new Dimension(180, 160));
                aWizardMeasConfigSkewActiveEdgePanel.setPreferredSize(new Dimension(180, 160));
            }
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".getWizardMeasConfigSkewActiveEdgePanel: "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
        // If the constructor threw before the field was assigned, null is returned and callers get
        // no panel.
        return aWizardMeasConfigSkewActiveEdgePanel;
    }

    /**
     * Lazy creator for the range-limit panel, with a 170 x 160 base size that mapToXGA also uses.
     */
    private WizardMeasConfigSkewRangeLimitPanel getWizardMeasConfigSkewRangeLimitPanel()
    {
        try
        {
            if (null == aWizardMeasConfigSkewRangeLimitPanel)
            {
                aWizardMeasConfigSkewRangeLimitPanel = new WizardMeasConfigSkewRangeLimitPanel();
                aWizardMeasConfigSkewRangeLimitPanel.setEnabled(true);
                aWizardMeasConfigSkewRangeLimitPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                aWizardMeasConfigSkewRangeLimitPanel.setMinimumSize(new Dimension(170, 160));
                aWizardMeasConfigSkewRangeLimitPanel.setPreferredSize(new Dimension(170, 160));
            }
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".getWizardMeasConfigSkewRangeLimitPanel: "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
        return aWizardMeasConfigSkewRangeLimitPanel;
    }

    public WizardBackAndNextPanelInterface getNext()
    {
        return nextPanel;
    }

    public WizardBackAndNextPanelInterface getBack()
    {
        return backPanel;
    }

    /**
     * Always refreshes before reading, so the result reflects the current child settings; children
     * returning "A" and "B" give "A, B".
     */
    public String getStepSelection()
    {
        updateSelectionAndModelState();
        return stepSelection.toString();
    }

    /**
     * Empties the buffer in place so the next append starts a fresh summary.
     */
    private void deleteStepSelection()
    {
        try
        {
            stepSelection.delete(0, stepSelection.length());
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".deleteStepSelection(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    /**
     * Appends rather than replaces, so callers must clear the buffer first.
     */
    private void setStepSelection(String selection)
    {
        try
        {
            stepSelection.append(selection);
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".setStepSelection(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    public void setNext(WizardBackAndNextPanelInterface panel)
    {
        try
        {
            this.nextPanel = panel;
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".setNext(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    /**
     * Besides storing the back link, this fixes the next step to the autoset source-scales panel
     * taken from the WizardMasterPanel singleton.
     */
    public void setBack(WizardBackAndNextPanelInterface panel)
    {
        try
        {
            this.backPanel = panel;
            setNext(WizardMasterPanel.getInstance().getWizardAutosetSourceScalesPanel());
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".setBack(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    public boolean isSkipNextStepFlagSet()
    {
        return this.skipNextStepFlag;
    }

    public boolean isSkipBackStepFlagSet()
    {
        return this.skipBackStepFlag;
    }

    /**
     * Clears the summary and makes each sub-panel reset its own controls; the range limits go back
     * to -10 ns and +10 ns.
     */
    public void restoreLocalSettings()
    {
        try
        {
            this.deleteStepSelection();
            getWizardMeasConfigSkewActiveEdgePanel().restoreLocalSettings();
            getWizardMeasConfigSkewRangeLimitPanel().restoreLocalSettings();
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".restoreLocalSettings(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    /**
     * Clearing first is required; without it each call would append another copy of the summary to
     * the last one.
     */
    public void updateSelectionAndModelState()
    {
        try
        {
            deleteStepSelection();
			// The child's getStepSelection runs the child's own refresh. For the range-limit panel
			// this also pushes min and max into WizardModel, so this call has model side effects.
			setStepSelection(getWizardMeasConfigSkewActiveEdgePanel().getStepSelection());
            // The separator sits between the two child summaries even when either child returns an
            // empty string.
            setStepSelection(", ");
            setStepSelection(getWizardMeasConfigSkewRangeLimitPanel().getStepSelection());
        }
        catch (Exception e)
        {
            System.out.println(
                getClass().getName()
                    + ".updateSelectionAndModelState(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }

    /** Exception handler */
    private void handleException(Throwable t)
    {
        t.printStackTrace();
    }

    /**
     * Scales minimum and preferred sizes from VGA to XGA using the same base numbers as jbInit and
     * the getters; change both places together.
     */
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
            mapper.mapMinimumSizeVGAToXGA(this, 200, 340);
            mapper.mapPreferredSizeVGAToXGA(this, 200, 340);
            mapper.mapMinimumSizeVGAToXGA(this.getWizardMeasConfigSkewRangeLimitPanel(), 170, 160);
            mapper.mapPreferredSizeVGAToXGA(this.getWizardMeasConfigSkewRangeLimitPanel(), 170, 160);
            mapper.mapMinimumSizeVGAToXGA(this.getWizardMeasConfigSkewActiveEdgePanel(), 180, 160);
            mapper.mapPreferredSizeVGAToXGA(this.getWizardMeasConfigSkewActiveEdgePanel(), 180, 160);
        }
        catch (Exception e)
        {
            System.out.println(
                this.getClass().getName()
                    + ".mapToXGA(): "
                    + System.getProperty("line.separator")
                    + e.getMessage());
            this.handleException(e);
        }
    }
}
