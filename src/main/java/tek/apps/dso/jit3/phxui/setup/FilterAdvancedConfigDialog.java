/*
 * A modal Swing dialog that sets a filter's settling time as a multiple of 1/F1 or 1/F2 and shows
 * the resulting duration in seconds. jbInit builds the layout around a knob-driven numeric input
 * and a read-only duration field. setup() binds the dialog to the current measurement's FilterArb
 * as a property listener and loads its transient factor into the input. Property events from both
 * the input model and the filter are routed onto the event dispatch thread. There, a new factor is
 * divided by the selected cutoff frequency to give the displayed duration and is written back to
 * the filter. setTdFilter chooses whether the high-pass (F1) or low-pass (F2) cutoff is the
 * divisor.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekLabelledReadOnlyTextField;
import tek.swing.support.TekPushButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Advanced settings for filter configuration.
 */
public class FilterAdvancedConfigDialog extends javax.swing.JDialog implements PropertyChangeListener
{
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private TekLabelledPanelNoSpace settlingTimePanel = new TekLabelledPanelNoSpace();
    private TekPushButton okPushButton = new TekPushButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel graphicLabel = new JLabel();
    /**
     * Created lazily by getDurationInput so that jbInit, setTdFilter and the event handlers all
     * share one instance; jbInit creates it before any direct field access.
     */
    private TekLabelledNumericInput durationInput = null;
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    public static final String F1_STR = "F1";
    public static final String F2_STR = "F2";
    private TekLabelledReadOnlyTextField durationTextField = new TekLabelledReadOnlyTextField();
    private double frequency = 1.0;
    /**
     * The filter this dialog listens to and writes the transient factor into; null until setup()
     * succeeds, in which case getFrequency falls back to 1.0.
     */
    private FilterArb currentFilter = null;
    /**
     * Selects which cutoff getFrequency divides by: true (the default) uses the high-pass F1
     * cutoff, false uses the low-pass F2 cutoff.
     */
    private boolean highpass = true;

    /**
     * @throws HeadlessException
     */
    public FilterAdvancedConfigDialog() throws HeadlessException
    {
        super();

        try
        {
            // Any layout failure is only printed, so the dialog can still be constructed with a
            // partial layout.
            jbInit();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * @param args
     * @throws HeadlessException
     */
    public static void main(String[] args) throws HeadlessException
    {
        try
        {

            // The look and feel is installed before the dialog is constructed so its components
            // pick up the Phoenix UI delegates.
            javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            new FilterAdvancedConfigDialog().show();
        }
        catch (HeadlessException e)
        {
            e.printStackTrace();
        }
        catch (javax.swing.UnsupportedLookAndFeelException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @throws Exception
     */
    private void jbInit() throws Exception
    {
        this.setSize(new Dimension(527, 240));
        this.getContentPane().setLayout(gridBagLayout1);
        this.setModal(true);
        this.setTitle("Advanced Filter Configuration");
        settlingTimePanel.setTitle("Settling Time");
        settlingTimePanel.setLayout(gridBagLayout2);
        okPushButton.setText("OK");
        okPushButton.setName("okPushButton");
        okPushButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                FilterAdvancedConfigDialog.this.okPushButton_actionPerformed(event);
            }
        });

        try
        {
            // The VGA picture is loaded first and replaced on XGA displays; if a resource cannot
            // be loaded, the exception is printed and the label keeps whatever icon it already
            // had.
            graphicLabel.setIcon(new ImageIcon(getClass().getResource("/filter_time.png")));
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
            {
                graphicLabel.setIcon(new ImageIcon(getClass().getResource("/filter_time_xga.png")));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        jLabel1.setText("The settling time allows the filter to respond to initial conditions.");
        jLabel2.setText("Measurement statistics exclude events that occur during the settling time.");
        jLabel3.setText("Time Trend plots will show a flat line for measurements"
            + " that occur during");
        jLabel4.setText("the settling time.");
        jLabel5.setText("The transient time is set relative to 1/F1 when the high pass filter is");
        jLabel6.setText("active, and relative to 1/F2 when only the low pass filter is active.");
        durationTextField.setTitle("Duration");

        // Row 0 holds the picture, the knob input and the duration field; rows 1 to 6 hold the
        // explanatory text across two columns.
        this.getContentPane().add(
            settlingTimePanel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        settlingTimePanel.add(graphicLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
        settlingTimePanel.add(getDurationInput(), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));
        settlingTimePanel.add(durationTextField, new GridBagConstraints(2, 0, 3, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 4, 4), 0, 0));
        settlingTimePanel.add(jLabel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel2, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel3, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel4, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 4, 0), 0, 0));
        settlingTimePanel.add(jLabel5, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 5, 0, 0), 0, 0));
        settlingTimePanel.add(jLabel6, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The OK button spans rows 5 to 7 in column 2 and is the only cell with vertical weight,
        // so extra height pushes it to the bottom.
        settlingTimePanel.add(okPushButton, new GridBagConstraints(2, 5, 1, 3, 0.0, 1.0,
            GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(4, 8, 8, 8), 0, 0));

        // Map to XGA for XGA resolution screens
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            // mapToXGA reads durationInput directly, which is safe here only because
            // getDurationInput has already created it above.
            mapToXGA();
        }

    }

    /**
     * Builds the input on first call with a model ranging from 0 to 10 in 0.1 steps, default 2.0,
     * meaning 2/F1. The dialog listens to the model so that "value" changes reach
     * processPropertyEvent.
     */
    private TekLabelledNumericInput getDurationInput()
    {
        if (null == durationInput)
        {
            durationInput = new TekLabelledNumericInput();
            durationInput.setMaximumSize(new Dimension(105, 47));
            durationInput.setMinimumSize(new Dimension(105, 47));
            durationInput.setPreferredSize(new Dimension(105, 47));
            durationInput.setTitle("Duration(Td)");
            durationInput.setName("durationInput");

            KnobControllerModel model = new KnobControllerModel();
            model.setUnits("/F1");
            model.setResolution(.1);
            model.setMinimumValue(0.0);
            model.setMaximumValue(10.0);
            model.setValue(2.0);
            durationInput.setModel(model);
            durationInput.setDesiredMPKnob(1);
            durationInput.getModel().addPropertyChangeListener(this);
        }

        return durationInput;
    }

    /**
     * Disposing the modal dialog lets the caller's show() return.
     */
    private void okPushButton_actionPerformed(ActionEvent event)
    {
        Thread.yield();
        dispose();
    }

    /**
     * Events can arrive from the filter on non-Swing threads, so those are deferred with
     * invokeLater and Swing components are only touched on the event dispatch thread. A null event
     * is ignored.
     */
    public void propertyChange(final java.beans.PropertyChangeEvent event)
    {
        try
        {
            if (null != event)
            {
                // A final copy is needed so the anonymous Runnable can capture the event.
                final PropertyChangeEvent thisEvt = event;
                if (!SwingUtilities.isEventDispatchThread())
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    Thread.yield();
                }
                else
                {
                    processPropertyEvent(thisEvt);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Handles "value" from the input model and "transientFactor" from the filter, which pushes the
     * filter's factor into the knob. A new value that is not a Double, or is null, throws inside
     * the try and is only printed.
     */
    private void processPropertyEvent(java.beans.PropertyChangeEvent event)
    {
        try
        {
            double doubleValue = 0.0;
            String propertyName = event.getPropertyName();

            if ("value".equals(propertyName))
            {
                // If the value of the input changed, update the duration
                updateDurationTextValue(((Double) event.getNewValue()).doubleValue());

            }
            else if ("transientPeriod".equals(propertyName))
            {
                doubleValue = ((Double) event.getNewValue()).doubleValue();
            }
            else if ("transientFactor".equals(propertyName))
            {
                doubleValue = ((Double) event.getNewValue()).doubleValue();
                durationInput.getModel().setValue(doubleValue);

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rescales the dialog and its fixed-size components from their VGA base sizes to XGA, keeping
     * the same base sizes used when they were created.
     */
    private void mapToXGA()
    {
        DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

        displaySizeMapper.mapSizeVGAToXGA(this, 440, 240);
        displaySizeMapper.mapPreferredSizeVGAToXGA(okPushButton, 47, 30);
        displaySizeMapper.mapMinimumSizeVGAToXGA(okPushButton, 47, 30);
        displaySizeMapper.mapMaximumSizeVGAToXGA(okPushButton, 47, 30);
        displaySizeMapper.mapPreferredSizeVGAToXGA(durationInput, 105, 47);
        displaySizeMapper.mapMinimumSizeVGAToXGA(durationInput, 105, 47);
        displaySizeMapper.mapMaximumSizeVGAToXGA(durationInput, 105, 47);
        displaySizeMapper.mapPreferredSizeVGAToXGA(durationTextField, 84, 47);
        displaySizeMapper.mapMinimumSizeVGAToXGA(durationTextField, 84, 47);
        displaySizeMapper.mapMaximumSizeVGAToXGA(durationTextField, 84, 47);

    }

    /**
     * Only the exact string "F2" selects the low-pass cutoff; any other name, including null,
     * selects F1. The input text is then rewritten with the current model value so the new units
     * show at once.
     */
    public void setTdFilter(String filterName)
    {
        if (F2_STR.equals(filterName))
        {
            getDurationInput().getModel().setUnits("/F2");
            highpass = false;
        }
        else
        {
            getDurationInput().getModel().setUnits("/F1");
            highpass = true;
        }

        getDurationInput().textFieldSetText(Double.toString(getDurationInput().getModel().getValue()));
        getDurationInput().validate();
        getDurationInput().repaint();
    }

    /**
     * Double.compare is used, so NaN also passes this test while zero and negative values do
     * nothing. The text is refreshed from the filter's own transient factor, which requires
     * currentFilter to be non-null, as setup() ensures.
     */
    private void updateDuration(double value)
    {
        if (Double.compare(value, 0.0) > 0)
        {

            updateDurationTextValue(currentFilter.getTransientFactor());
        }
    }

    /**
     * Returns the cutoff in hertz chosen by highpass, or 1.0 when no filter is bound, in which
     * case the displayed duration equals the factor itself.
     */
    public double getFrequency()
    {
        double result = 1.0;
        if (null != currentFilter)
        {
            if (highpass)
            {
                result = currentFilter.getHighpassCutoffFrequency();
            }
            else
            {
                result = currentFilter.getLowpassCutoffFrequency();
            }

        }
        return result;
    }

    /**
     * Converts a factor into seconds; for example, a factor of 2.0 with F1 = 1,000,000 Hz gives
     * 2.0 / 1e6 = 2e-6, shown with six digits and an "s" suffix. A zero cutoff would make the
     * result infinite or NaN.
     */
    private void updateDurationTextValue(double value)
    {

        // Get the new duration Td (seconds).
        double duration = (value / getFrequency());
        NumberToScientificFormatter formatter = new NumberToScientificFormatter();
        formatter.setValueToConvert(Double.valueOf(Double.toString(duration)).doubleValue());
        formatter.setNumberOfDigits(6);
        String newDurationString = formatter.stringForValue();
        durationTextField.setText(newDurationString + "s");

        // Adjust the filter transient factor setting for later retrieval.
        if (null != currentFilter)
        {
            currentFilter.setTransientFactor(value);
        }
    }

    /**
     * Converts a duration in seconds back into a factor by multiplying by the cutoff, for example
     * 2e-6 s times 1e6 Hz gives 2.0. It returns 1.0 if getFrequency throws.
     */
    private double updateDurationInput(double value)
    {
        double result = 1.0;
        try
        {
            result = (value * getFrequency());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Must run before the dialog is shown so that it reflects the active measurement. Any failure,
     * such as a missing measurement, is printed and the dialog keeps the state it had reached.
     */
    public void setup()
    {
        try
        {
            FilterArb filterArb =
                JIT3App.getApplication().getMeasurement().getCurrentMeasurement().getFilterArb();
            // The listener is moved from the previous filter to the new one so that only one
            // filter feeds events into this dialog across repeated setup() calls.
            if (null != currentFilter)
            {
                currentFilter.removePropertyChangeListener(this);
            }
            currentFilter = filterArb;
            currentFilter.addPropertyChangeListener(this);

            durationInput.getModel().setValue(filterArb.getTransientFactor());
            // The frequency passed in only serves as the positive check in updateDuration; the
            // duration text itself is rebuilt from the filter's transient factor.
            updateDuration(getFrequency());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
