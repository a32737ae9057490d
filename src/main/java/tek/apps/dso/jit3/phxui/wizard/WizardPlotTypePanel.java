/*
 * Shows a wizard page with one label and three check boxes for choosing time trend, spectrum and
 * histogram plots, and copies those choices into the shared WizardModel singleton. The constructor
 * runs jbInit, which lays out the components through lazily built getters and, on an XVGA display,
 * rescales their sizes with mapToXGA. Clicking a check box runs updateModelState, which writes all
 * three selections to the model at once, while restoreLocalSettings clears both the boxes and the
 * model. updatePlotMeasLabel reads the measurement name from the model, turns short codes into
 * display names and shows the result above the boxes. Pages are chained with setNext and setBack
 * and reached again through getNext and getBack.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class represents Wizard Plot Type Panel that allows the user to
 * select plot type in Wizard parameter selections.
 *
 */
public class WizardPlotTypePanel extends TekLabelledPanelNoSpace implements WizardBackAndNextPanelInterface
{
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    private JCheckBox timeTrendCheckBox = null;
    private JCheckBox spectrumCheckBox = null;
    private JCheckBox histogramCheckBox = null;
    private JLabel measNameLabel = null;
    /**
     * Neighbouring pages in the wizard chain; both stay null until setNext or setBack is called,
     * so getNext and getBack can return null.
     */
    private WizardBackAndNextPanelInterface nextPanel = null;
    private WizardBackAndNextPanelInterface backPanel = null;
    /**
     * Starts empty; getStepSelection returns its current contents as a new String.
     */
    private StringBuffer stepSelection = new StringBuffer();
    private boolean skipBackStepFlag = false;
    private boolean skipNextStepFlag = false;

    /**
     * Any exception from building the panel is printed rather than thrown, so construction returns
     * a panel even if it is only partly built.
     */
    public WizardPlotTypePanel()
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

    /**
     * Launcher that shows the panel alone in its own frame under the Phoenix look and feel;
     * closing the frame exits the JVM.
     */
    public static void main(String[] args)
    {
        try
        {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();

            WizardPlotTypePanel p = new WizardPlotTypePanel();
            p.setSize(new Dimension(200, 340));
            frame.setContentPane(p);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                frame.setSize(new Dimension(320, 442));
            }
            // pack() resizes the frame to its content's preferred size, so the panel's 200 x 340
            // preferred size, or its XGA-mapped value, sets the final frame size.
            frame.pack();
            frame.show();
        }
        catch(Throwable t)
        {
            t.printStackTrace(System.out);
        }
    }

    private void jbInit() throws Exception
    {
        try
        {
            //set and initialize the main panel
            this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
            // These 200 x 340 sizes are the VGA base values that mapToXGA passes again; change
            // both places together or the XGA mapping will start from the wrong size.
            this.setMinimumSize(new Dimension(200, 340));
            this.setPreferredSize(new Dimension(200, 340));
            this.setLayout(thisGridBagLayout);
            this.setTitle("7. Select Plot Types");

            //add components to this panel
            this.add(getMeasNameLabel(), new GridBagConstraints(0, 0, 1, 1, 0.25,
                            0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                            new Insets(4, 4, 4, 4), 0, 0));
            // Rows come from gridy, not from add order: label row 0, Time Trend 1, Spectrum 2,
            // Histogram 3. Every component has fill BOTH and weightx 0.25 in a single column, so
            // each stretches to the panel width; weighty is 0 everywhere, so spare height goes to
            // no row. The 12-pixel left inset on the boxes, against 4 on the label, indents them
            // under it.
            this.add(getHistogramCheckBox(), new GridBagConstraints(0, 3, 1, 1, 0.25,
                            0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                            new Insets(4, 12, 4, 4), 0, 0));
            this.add(getTimeTrendCheckBox(), new GridBagConstraints(0, 1, 1, 1, 0.25,
                            0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                            new Insets(4, 12, 4, 4), 0, 0));
            this.add(getSpectrumCheckBox(), new GridBagConstraints(0, 2, 1, 1, 0.25,
                            0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                            new Insets(4, 12, 4, 4), 0, 0));

            //check to see if we are on a XVGA display
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                //do mapping to xvga
                mapToXGA();
            }
        }
        catch (Exception e1)
        {
            System.out.println(getClass().getName() + ".jbInit: " +
                                System.getProperty("line.separator") +
                                e1.getMessage() );

            // The error is logged and swallowed, so the constructor carries on with whatever
            // components were added before the failure.
            handleException(e1);
        }
    }

    /**
     * Creates the label on the first call and returns that same instance afterwards, so jbInit and
     * mapToXGA size one shared component. Its text stays "Period" until updatePlotMeasLabel
     * replaces it.
     */
    private JLabel getMeasNameLabel()
    {
        try
        {
            if (null == measNameLabel)
            {
                measNameLabel = new JLabel();
                measNameLabel.setEnabled(true);
                measNameLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                measNameLabel.setMinimumSize(new Dimension(50, 17));
                measNameLabel.setPreferredSize(new Dimension(50, 17));
                measNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
                measNameLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                measNameLabel.setText("Period");
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".getMeasNameLabel: " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
        return measNameLabel;
    }

    /**
     * Built lazily like the other boxes, but also made non-opaque and not focusable by mouse
     * click. Its listener reaches updateModelState, so a click writes all three box states into
     * the model.
     */
    protected JCheckBox getHistogramCheckBox()
    {
        try
        {
            if (null == histogramCheckBox)
            {
                histogramCheckBox = new JCheckBox();
                histogramCheckBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                histogramCheckBox.setMinimumSize(new Dimension(50, 17));
                histogramCheckBox.setPreferredSize(new Dimension(50, 17));
                histogramCheckBox.setContentAreaFilled(false);
                histogramCheckBox.setBorder(null);
                histogramCheckBox.setOpaque(false);
                histogramCheckBox.setRequestFocusEnabled(false);
                histogramCheckBox.setFocusPainted(false);
                histogramCheckBox.setEnabled(true);
                histogramCheckBox.setText("Histogram");
                histogramCheckBox.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent evnt)
                    {
                        spectrumCheckBox_actionPerformed(evnt);
                    }

                });
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".getSpectrumCheckBox: " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
        return histogramCheckBox;
    }

    /**
     * Lazily created once; its listener runs timeTrendCheckBox_actionPerformed, which refreshes
     * the whole model state.
     */
    protected JCheckBox getTimeTrendCheckBox()
    {
        try
        {
            if (null == timeTrendCheckBox)
            {
                timeTrendCheckBox = new JCheckBox();
                timeTrendCheckBox.setEnabled(true);
                timeTrendCheckBox.setBorder(null);
                timeTrendCheckBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                timeTrendCheckBox.setMinimumSize(new Dimension(50, 17));
                timeTrendCheckBox.setPreferredSize(new Dimension(50, 17));
                timeTrendCheckBox.setContentAreaFilled(false);
                timeTrendCheckBox.setFocusPainted(false);
                timeTrendCheckBox.setText("Time Trend");
                timeTrendCheckBox.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent evnt)
                    {
                        timeTrendCheckBox_actionPerformed(evnt);
                    }

                });
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".getTimeTrendCheckBox: " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
        return timeTrendCheckBox;
    }

    /**
     * Lazily created once with the same 50 x 17 base size as the other boxes, which mapToXGA
     * relies on.
     */
    protected JCheckBox getSpectrumCheckBox()
    {
        try
        {
            if (null == spectrumCheckBox)
            {
                spectrumCheckBox = new JCheckBox();
                spectrumCheckBox.setEnabled(true);
                spectrumCheckBox.setBorder(null);
                spectrumCheckBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
                spectrumCheckBox.setMinimumSize(new Dimension(50, 17));
                spectrumCheckBox.setPreferredSize(new Dimension(50, 17));
                spectrumCheckBox.setContentAreaFilled(false);
                spectrumCheckBox.setFocusPainted(false);
                spectrumCheckBox.setText("Spectrum");
                spectrumCheckBox.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent evnt)
                    {
                        spectrumCheckBox_actionPerformed(evnt);
                    }

                });
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".getSpectrumCheckBox: " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
        return spectrumCheckBox;
    }

    /**
     * The handlers each run the same full refresh rather than setting only their own property, so
     * after a click the model matches every box.
     */
    void histogramCheckBox_actionPerformed(ActionEvent e)
    {
        updateModelState();
    }

    void timeTrendCheckBox_actionPerformed(ActionEvent e)
    {
        updateModelState();
    }

    void spectrumCheckBox_actionPerformed(ActionEvent e)
    {
        updateModelState();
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
     * Returns a snapshot; later changes to the buffer do not alter a String already returned.
     */
    public String getStepSelection()
    {
        return stepSelection.toString();
    }

    /**
     * Appends rather than replaces: with "A" already held, passing "B" leaves "AB", so clear with
     * deleteStepSelection first to store a fresh value.
     */
    private void setStepSelection(String putthis)
    {
        try
        {
            stepSelection.append(putthis);
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".setStepSelection(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }

    /**
     * Deleting the range 0 to length empties the buffer but keeps the same object for later
     * appends.
     */
    private void deleteStepSelection()
    {
        try
        {
            stepSelection.delete(0, stepSelection.length());
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".deleteStepSelection(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);

        }
    }

    /**
     * Plain assignment; passing null unlinks the next page and makes getNext return null.
     */
    public void setNext(WizardBackAndNextPanelInterface next)
    {
        try
        {
            nextPanel = next;
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".setNext(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }

    public void setBack(WizardBackAndNextPanelInterface back)
    {
        try
        {
            backPanel = back;
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".setBack(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }

    public boolean isSkipNextStepFlagSet()
    {
        return skipNextStepFlag;
    }
    
    public boolean isSkipBackStepFlagSet()
    {
        return skipBackStepFlag;
    }

    /**
     * setSelected does not fire an ActionEvent, so the box handlers do not run here; that is why
     * the three model properties are cleared explicitly afterwards.
     */
    public void restoreLocalSettings()
    {
        try
        {
            getTimeTrendCheckBox().setSelected(false);
            getHistogramCheckBox().setSelected(false);
            getSpectrumCheckBox().setSelected(false);
            WizardModel.getInstance().setHistogramProperty(false);
            WizardModel.getInstance().setSpectrumProperty(false);
            WizardModel.getInstance().setTimeTrendProperty(false);
        }
        catch(Exception e)
        {
            System.out.println(getClass().getName() + ".restoreLocalSettings(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }
	/**
	 * Writes each box's selected state to its model property on every call; for example, Time
	 * Trend and Histogram ticked with Spectrum clear sets time trend true, histogram true and
	 * spectrum false.
	 */
	public void updateModelState()
    {
        try
        {
            if (getTimeTrendCheckBox().isSelected())
            {
                WizardModel.getInstance().setTimeTrendProperty(true);
            }
            else
            {
                WizardModel.getInstance().setTimeTrendProperty(false);
            }
            if (getHistogramCheckBox().isSelected())
            {
                WizardModel.getInstance().setHistogramProperty(true);
            }
            else
            {
                WizardModel.getInstance().setHistogramProperty(false);
            }
            if (getSpectrumCheckBox().isSelected())
            {
                WizardModel.getInstance().setSpectrumProperty(true);
            }
            else
            {
                WizardModel.getInstance().setSpectrumProperty(false);
            }
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".updateModelState(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }

	/**
	 * Depends on an earlier step having stored a measurement name in WizardModel; a null name
	 * passes through convertMeasName2PlotName unchanged and JLabel shows it as blank text.
	 */
	public void updatePlotMeasLabel()
    {
        try
        {
            getMeasNameLabel().setText(
                convertMeasName2PlotName(WizardModel.getInstance().getMeasurementNameProperty())
                                       );
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".updatePlotMeasLabel(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );

            handleException(e);
        }
    }

	/**
	 * Matches the code exactly and case-sensitively: "DTIE" gives "Data TIE", "TIE" gives "Clock
	 * TIE" and "SU" gives "Setup". "Hold" and "Skew" map to themselves, and null or any other
	 * string, such as "dtie", is returned unchanged.
	 */
	public String convertMeasName2PlotName(String name)
    {
        StringBuffer plotName = null;
        if (null != name)
        {
            try
            {
                // Because equals is exact, "DTIE" never falls into the "TIE" branch, so the order
                // of these branches does not change the result.
                if (name.equals("DP"))
                {
                    name = "Data Period";
                }
                else if (name.equals("CP"))
                {
                    name = "Clock Period";
                }
                else if (name.equals("DTIE"))
                {
                    name = "Data TIE";
                }
                else if (name.equals("TIE"))
                {
                    name = "Clock TIE";
                }
                else if (name.equals("SU"))
                {
                    name = "Setup";
                }
                else if (name.equals("Hold"))
                {
                    name = "Hold";
                }
                else if (name.equals("Skew"))
                {
                    name = "Skew";
                }
            }
            catch (Exception e)
            {
                System.out.println(getClass().getName() + ".convertMeasName2PlotName(): " +
                                    System.getProperty("line.separator") );

                handleException(e);
            }
        }
        return name;
    }

	/**
	 * Every catch in this class ends here: the stack trace goes to standard error and the calling
	 * method carries on and returns normally.
	 */
	private void handleException(java.lang.Throwable t)
    {
        t.printStackTrace();
    }

    /**
     * Called only from jbInit when ScopeInfo reports an XVGA display. It hands each component's
     * VGA minimum and preferred size to DisplaySizeMapper for the XGA mapping, and maximum sizes
     * stay at Integer.MAX_VALUE. The base numbers repeat those set in jbInit and the getters (200
     * x 340 for the panel, 50 x 17 for the rest) and must be kept equal to them.
     */
    private void mapToXGA()
    {
        try
        {
            DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
            dsm.mapMinimumSizeVGAToXGA(this,
                                        200,
                                        340 );
            dsm.mapPreferredSizeVGAToXGA(this,
                                        200,
                                        340 );
            dsm.mapMinimumSizeVGAToXGA(getMeasNameLabel(),
                                        50,
                                        17);
            dsm.mapPreferredSizeVGAToXGA(getMeasNameLabel(),
                                        50,
                                        17);
            dsm.mapMinimumSizeVGAToXGA(getHistogramCheckBox(),
                                        50,
                                        17);
            dsm.mapPreferredSizeVGAToXGA(getHistogramCheckBox(),
                                        50,
                                        17);
            dsm.mapMinimumSizeVGAToXGA(getTimeTrendCheckBox(),
                                        50,
                                        17);
            dsm.mapPreferredSizeVGAToXGA(getTimeTrendCheckBox(),
                                        50,
                                        17);
            dsm.mapMinimumSizeVGAToXGA(getSpectrumCheckBox(),
                                        50,
                                        17);
            dsm.mapPreferredSizeVGAToXGA(getSpectrumCheckBox(),
                                        50,
                                        17);
        }
        catch (Exception e)
        {
            System.out.println(getClass().getName() + ".mapToXGA(): " +
                                System.getProperty("line.separator") +
                                e.getMessage() );
            // A failure here is logged and swallowed, so some components may keep their VGA sizes
            // while others were already mapped.
            handleException(e);
        }
    }
}
