/*
 * Shows a modal dialog for choosing a Base-Top method (Min - Max, Low - High histogram, or Auto)
 * and for editing rise, fall and hysteresis reference levels in percent. Each level has a lazily
 * built numeric input whose knob model is seeded from a stored double. Each model reports "value"
 * changes back to this dialog, which moves them onto the Swing event thread and forwards each one
 * to the parent panel as an AutoComponent change naming the input. Choosing a method writes the
 * static fieldMethod, which every instance shares, and pushes it to the application's source input
 * at once. OK sends a final change with the flag true and closes the dialog, while Cancel only
 * closes it. Stored levels must be set before initialize runs, because the inputs read them only
 * when first built.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.AutoComponent;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * A JDialog that also listens to property changes from its own knob models; it is registered on
 * each numeric input's model when that input is built.
 */
public class AutosetRefLevelDialog extends JDialog implements PropertyChangeListener {
    /**
     * Content pane with a null layout, so each child is placed by its own setBounds call, and
     * mapToXGA replaces those bounds on an XGA display.
     */
    private JPanel ivjJDialogContentPane = null;

    private TekPushButton ivjOkButton = null;

    private TekPushButton ivjCancelButton = null;

    private TekLabelledNumericInput ivjHighRefLevelNumericInput = null;

    private TekLabelledNumericInput ivjLowRefLevelNumericInput = null;

    private TekLabelledNumericInput ivjMidRefLevelNumericInput = null;

    private TekToggleButton ivjHistHighLowToggleButton = null;

    private TekToggleButton ivjPeakMinMaxToggleButton = null;

    private TekLabelledPanel ivjTekLabelledPanel1 = null;

    /**
     * Groups the three method toggles so that selecting one clears the others; it is filled in
     * initialize.
     */
    private ButtonGroup ivjRelativeToButtonGroup = null;

    /**
     * Created with the field, before any constructor body runs, so initConnections can attach it
     * to OK and Cancel.
     */
    private IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Stored levels returned by the public getters. Each numeric input copies its value into its
     * model once, when built, and later changes to these fields do not reach a model that already
     * exists.
     */
    private double lowVal = .00, highVal = .00, midVal = .00, hysteresisVal = .00;

    private TekLabelledNumericInput ivjHysteresisRefLevelNumericInput = null;

    /**
     * The key constants equal the names the matching inputs end up with, so a key given to
     * updateNumericField and the name of the input it sets are the same string.
     */
    public static final String AUTO_MID_REF = "MidRefLevelNumericInput";

    public static final String AUTO_LOW_REF = "LowRefLevelNumericInput";

    public static final String AUTO_HIGH_REF = "HighRefLevelNumericInput";

    /**
     * Used both as the hysteresis input's name and as its updateNumericField key.
     */
    public static final String AUTO_HYSTERESIS = "HysteresisRefLevelNumericInput";

    /**
     * Auxillary class to handle events...
     * 
     */
    private class IvjEventHandler implements ActionListener {
        /**
         * One handler serves both buttons and tells them apart by the identity of the event
         * source; the getters return the cached instances, so the comparison matches the buttons
         * it was registered on.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == AutosetRefLevelDialog.this.getCancelButton())
                connEtoM1(e);
            if (e.getSource() == AutosetRefLevelDialog.this.getOkButton())
                connEtoM2(e);
        }
    };

    /**
     * Receiver of change notifications. It is cast to AutoComponent when a value changes and when
     * OK is pressed, and a null value means nothing is notified.
     */
    private Component parentPanel = null;

    private TekToggleButton ivjAutoToggleButton = null;

    private TekLabel ivjMethodLabel = null;

    private TekLabelledPanel ivjTekLabelledPanel2 = null;

    public static final String AUTO_FALLHIGH_REF = "FallHighRefLevelNumericInput";

    public static final String AUTO_FALLLOW_REF = "FallLowRefLevelNumericInput";

    public static final String AUTO_FALLMID_REF = "FallMidRefLevelNumericInput";

    /**
     * Fall levels, stored and seeded into their models the same way as the rise levels above.
     */
    private double fallHighVal = .00, fallLowVal = .00, fallMidVal = .00;

    /**
     * Static, so the last method chosen in any dialog instance is shared by all of them and
     * reported by getMethodType; it starts as "Auto", matching the toggle selected in initialize.
     */
    public static String fieldMethod = "Auto";

    private TekLabelledNumericInput ivjFallHighRefLevelNumericInput = null;

    private TekLabelledNumericInput ivjFallLowRefLevelNumericInput = null;

    private TekLabelledNumericInput ivjFallMidRefLevelNumericInput = null;

    /**
     * Auxillary class to handle method type update events...
     * 
     */
    private class MethodTypeListener implements ActionListener {
        /**
         * Registered on all three method toggles; the clicked button's name decides which method
         * is chosen.
         */
        public void actionPerformed(ActionEvent e) {

            setMethodType(e);

        }
    };

    /**
     * Passes "value" property changes on to valueEntered.
     */
    private void processPropertyEvent(PropertyChangeEvent evt) {
        // Only the "value" property is forwarded, and other properties from the models are
        // ignored; a null property name throws here and is printed by the catch below.
        try {
            if (evt.getPropertyName().equals("value")) {
                valueEntered(evt);
            }
        } catch (Throwable ivjExc) {
            // Any failure, including a parent that is not an AutoComponent, is printed and
            // swallowed so that event handling carries on.
            System.out.println(getClass().getName() + ".propertyChange: " + ivjExc.getMessage());
            handleException(ivjExc);
        }
    }

    /**
     * AutosetRefLevelDialog constructor comment.
     */

    public AutosetRefLevelDialog() {
        super();

        // The levels are reset before initialize because initialize builds the numeric inputs,
        // which read these fields to seed their models.
        lowVal = .00;
        midVal = .00;
        highVal = .00;

        fallLowVal = .00;
        fallMidVal = .00;
        fallHighVal = .00;

        hysteresisVal = .00;

        initialize();
    }

    /**
     * AutosetRefLevelDialog constructor comment. The argument is not used.
     */

    public AutosetRefLevelDialog(double dval) {
        super();

        // The stored levels keep their zero initializers, so every input model is given 0.
        initialize();
    }

    /**
     * AutosetRefLevelDialog constructor comment.
     */
    public AutosetRefLevelDialog(double aLow, double aMid, double aHigh, double aFallLow, double aFallMid,
            double aFallHigh, double hysteresis) {
        super();

        // Assigned before initialize so that each input's model is given these values. For
        // example, new AutosetRefLevelDialog(10, 50, 90, 10, 50, 90, 5) opens with Rise Low set to
        // 10, Rise High set to 90 and Hysteresis set to 5.
        lowVal = aLow;
        midVal = aMid;
        highVal = aHigh;

        fallLowVal = aFallLow;
        fallMidVal = aFallMid;
        fallHighVal = aFallHigh;

        hysteresisVal = hysteresis;
        initialize();
    }

    /**
     * AutosetRefLevelDialog constructor comment.
     */
    public AutosetRefLevelDialog(JPanel aParent) {
        super();
        // Stored before initialize; with this constructor the levels keep their zero initializers.
        // A JPanel argument selects the protected JPanel overload of setParentPanel.
        setParentPanel(aParent);
        initialize();
    }

    /**
     * connEtoM1: (CancelButton.action.actionPerformed(java.awt.event.ActionEvent)
     * --> AutosetRefLevelDialog.dispose()V)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoM1(ActionEvent arg1) {
        try {
            // Cancel closes without notifying the parent. Changes already forwarded through
            // valueEntered while the dialog was open stay with the parent.
            this.dispose();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * connEtoM2: (OkButton.action.actionPerformed(java.awt.event.ActionEvent)
     * --> notifies the parent panel and disposes the dialog)
     * 
     * @param arg1
     *            java.awt.event.ActionEvent
     */
    private void connEtoM2(ActionEvent arg1) {
        try {
            // The final notification carries no event and no component, only the true flag.
            // valueEntered, by contrast, passes false together with the changed input.
            if (null != getParentPanel()) {
                ((AutoComponent) getParentPanel()).autoComponentChanged(null, true, null);
            }
            // Reached only if the notification returned normally. If the cast or the parent's
            // handler throws, the exception is printed and the dialog stays open.
            dispose();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the AutoToggleButton property value.
     * 
     * @return TekToggleButton
     */
    private TekToggleButton getAutoToggleButton() {
        if (ivjAutoToggleButton == null) {
            try {
                // Each lazy getter assigns its field before configuring it. If a setter throws,
                // the exception is printed and later calls return the partly configured component
                // rather than building a new one.
                ivjAutoToggleButton = new TekToggleButton();
                ivjAutoToggleButton.setName("AutoToggleButton");
                ivjAutoToggleButton.setText("");

                // The same VGA bounds that mapToXGA rescales on an XGA display, so both places
                // must be kept in step.
                ivjAutoToggleButton.setBounds(19, 133, 63, 30);

                // The name set above is what setMethodType matches to choose "Auto".
                ivjAutoToggleButton.setText("Auto");

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAutoToggleButton;
    }

    /**
     * Return the CancelButton property value.
     * 
     * @return TekPushButton
     */
    private TekPushButton getCancelButton() {
        if (ivjCancelButton == null) {
            try {
                ivjCancelButton = new tek.swing.support.TekPushButton();
                ivjCancelButton.setName("CancelButton");
                ivjCancelButton.setText("Cancel");

                ivjCancelButton.setBounds(510, 125, 64, 30);

                // The event handler identifies Cancel by its source, so this action command is not
                // read anywhere in this class.
                ivjCancelButton.setActionCommand("?????");

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCancelButton;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getFallHighRefLevel() {
        // Returns the stored field, set by a constructor or by setValues, not the current value of
        // the input's model.
        return fallHighVal;
    }

    /**
     * Return the AUTO_FALLHIGH_REF TekLabelledNumericInput FallRefLevel.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getFallHighRefLevelNumericInput() {
        if (ivjFallHighRefLevelNumericInput == null) {
            try {
                ivjFallHighRefLevelNumericInput = new TekLabelledNumericInput();
                // The later setName below replaces this name, so the component ends up named
                // AUTO_FALLHIGH_REF.
                ivjFallHighRefLevelNumericInput.setName("HighRefLevelNumericInput");
                ivjFallHighRefLevelNumericInput.setTitle("Fall High");

                ivjFallHighRefLevelNumericInput.setBounds(130, 15, 110, 50);

                ivjFallHighRefLevelNumericInput.setName(AUTO_FALLHIGH_REF);
                ivjFallHighRefLevelNumericInput.setDesiredMPKnob(1);
                // Whole-percent steps from 2 to 99. The high levels start at 2 and the low levels
                // stop at 98, which leaves room for a low level below a high one at either end of
                // the range.
                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                tNumInMd.setMinimumValue(2.);
                tNumInMd.setMaximumValue(99.00);
                tNumInMd.setValue(fallHighVal);
                ivjFallHighRefLevelNumericInput.setModel(tNumInMd);

                // The listener goes on the model rather than the component, which is why
                // valueEntered compares the event source with getModel(). It is added after
                // setModel so that it attaches to the model just installed.
                ivjFallHighRefLevelNumericInput.getModel().addPropertyChangeListener(this);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFallHighRefLevelNumericInput;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getFallLowRefLevel() {
        return fallLowVal;
    }

    /**
     * Return the AUTO_FALLLOW_REF FallRefLevel.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getFallLowRefLevelNumericInput() {
        if (ivjFallLowRefLevelNumericInput == null) {
            try {
                ivjFallLowRefLevelNumericInput = new TekLabelledNumericInput();
                // Replaced by AUTO_FALLLOW_REF below, so this input does not keep the same name as
                // the Rise Low input.
                ivjFallLowRefLevelNumericInput.setName("LowRefLevelNumericInput");
                ivjFallLowRefLevelNumericInput.setTitle("Fall Low");

                ivjFallLowRefLevelNumericInput.setBounds(130, 120, 110, 45);

                ivjFallLowRefLevelNumericInput.setName(AUTO_FALLLOW_REF);
                ivjFallLowRefLevelNumericInput.setDesiredMPKnob(1);

                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                // Range is 1 to 98 percent in steps of 1, the same as Rise Low.
                tNumInMd.setMinimumValue(1.00);
                tNumInMd.setMaximumValue(98.00);
                tNumInMd.setValue(fallLowVal);
                ivjFallLowRefLevelNumericInput.setModel(tNumInMd);

                ivjFallLowRefLevelNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFallLowRefLevelNumericInput;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getFallMidRefLevel() {
        return fallMidVal;
    }

    /**
     * Return the AUTO_FALLMID_REF TekLabelledNumericInput FallRefLevel.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getFallMidRefLevelNumericInput() {
        if (ivjFallMidRefLevelNumericInput == null) {
            try {
                ivjFallMidRefLevelNumericInput = new TekLabelledNumericInput();
                // Replaced by AUTO_FALLMID_REF below, so it does not share the Rise Mid input's
                // name.
                ivjFallMidRefLevelNumericInput.setName("MidRefLevelNumericInput");
                ivjFallMidRefLevelNumericInput.setTitle("Fall Mid");

                ivjFallMidRefLevelNumericInput.setBounds(130, 65, 110, 50);

                ivjFallMidRefLevelNumericInput.setName(AUTO_FALLMID_REF);
                ivjFallMidRefLevelNumericInput.setDesiredMPKnob(1);

                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                // Mid levels may span 1 to 99, the widest range of the three.
                tNumInMd.setMinimumValue(1.00);
                tNumInMd.setMaximumValue(99.00);
                tNumInMd.setValue(fallMidVal);
                ivjFallMidRefLevelNumericInput.setModel(tNumInMd);

                ivjFallMidRefLevelNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFallMidRefLevelNumericInput;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getHighRefLevel() {
        return highVal;
    }

    /**
     * Return the AUTO_HIGH_REF TekLabelledNumericInput.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getHighRefLevelNumericInput() {
        if (ivjHighRefLevelNumericInput == null) {
            try {
                ivjHighRefLevelNumericInput = new TekLabelledNumericInput();
                // This name already equals AUTO_HIGH_REF, the key used by updateNumericField.
                ivjHighRefLevelNumericInput.setName("HighRefLevelNumericInput");

                ivjHighRefLevelNumericInput.setBounds(130, 20, 110, 50);

                ivjHighRefLevelNumericInput.setTitle("Rise High");

                // This later call sets the bounds the input keeps, and they are the ones mapToXGA
                // uses.
                ivjHighRefLevelNumericInput.setBounds(10, 15, 110, 50);

                ivjHighRefLevelNumericInput.setDesiredMPKnob(1);
                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                tNumInMd.setMinimumValue(2.00);
                tNumInMd.setMaximumValue(99.00);
                tNumInMd.setValue(highVal);
                ivjHighRefLevelNumericInput.setModel(tNumInMd);

                ivjHighRefLevelNumericInput.getModel().addPropertyChangeListener(this);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHighRefLevelNumericInput;
    }

    /**
     * Return the HistHighLowToggleButton property value.
     * 
     * @return TekToggleButton
     */
    private TekToggleButton getHistHighLowToggleButton() {
        if (ivjHistHighLowToggleButton == null) {
            try {
                ivjHistHighLowToggleButton = new TekToggleButton();
                ivjHistHighLowToggleButton.setName("HistHighLowToggleButton");
                ivjHistHighLowToggleButton.setText("");

                ivjHistHighLowToggleButton.setBounds(19, 85, 63, 33);

                // Two-line caption; the name set above is what setMethodType matches to choose
                // "Low High".
                ivjHistHighLowToggleButton.setText("Low - High", "(Histogram)");

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHistHighLowToggleButton;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getHysteresisRefLevel() {
        return hysteresisVal;
    }

    /**
     * Return the HysteresisRefLevelNumericInput property value.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getHysteresisRefLevelNumericInput() {
        if (ivjHysteresisRefLevelNumericInput == null) {
            try {
                ivjHysteresisRefLevelNumericInput = new TekLabelledNumericInput();
                // Equals AUTO_HYSTERESIS, so the name doubles as the updateNumericField key.
                ivjHysteresisRefLevelNumericInput.setName("HysteresisRefLevelNumericInput");
                ivjHysteresisRefLevelNumericInput.setTitle("Hysteresis");

                ivjHysteresisRefLevelNumericInput.setBounds(250, 65, 110, 50);

                ivjHysteresisRefLevelNumericInput.setDesiredMPKnob(1);

                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                // Hysteresis runs from 0 to 50 percent, unlike the levels, whose minimum is at
                // least 1.
                tNumInMd.setMinimumValue(.00);
                tNumInMd.setMaximumValue(50);
                tNumInMd.setValue(hysteresisVal);
                ivjHysteresisRefLevelNumericInput.setModel(tNumInMd);

                ivjHysteresisRefLevelNumericInput.getModel().addPropertyChangeListener(this);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHysteresisRefLevelNumericInput;
    }

    /**
     * Return the JDialogContentPane property value.
     * 
     * @return JPanel
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                // With no layout manager, the name passed as the constraint to add has no effect
                // on placement.
                ivjJDialogContentPane.setLayout(null);
                ivjJDialogContentPane.setVisible(true);
                // The field is already assigned, so these calls to getJDialogContentPane return
                // the same panel instead of recursing into another build.
                getJDialogContentPane().add(getOkButton(), getOkButton().getName());
                getJDialogContentPane().add(getCancelButton(), getCancelButton().getName());
                getJDialogContentPane().add(getTekLabelledPanel1(), getTekLabelledPanel1().getName());
                getJDialogContentPane().add(getTekLabelledPanel2(), getTekLabelledPanel2().getName());

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getLowRefLevel() {
        return lowVal;
    }

    /**
     * Return the AUTO_LOW_REF TekLabelledNumericInput LowRefLevel.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getLowRefLevelNumericInput() {
        if (ivjLowRefLevelNumericInput == null) {
            try {
                ivjLowRefLevelNumericInput = new TekLabelledNumericInput();
                ivjLowRefLevelNumericInput.setName("LowRefLevelNumericInput");
                ivjLowRefLevelNumericInput.setTitle("Rise Low");

                ivjLowRefLevelNumericInput.setBounds(10, 120, 110, 45);

                ivjLowRefLevelNumericInput.setDesiredMPKnob(1);

                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                tNumInMd.setMinimumValue(1.00);
                tNumInMd.setMaximumValue(98.00);
                tNumInMd.setValue(lowVal);
                ivjLowRefLevelNumericInput.setModel(tNumInMd);

                ivjLowRefLevelNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLowRefLevelNumericInput;
    }

    /**
     * Return the MethodLabel property value.
     * 
     * @return TekLabel
     */
    private TekLabel getMethodLabel() {
        if (ivjMethodLabel == null) {
            try {
                ivjMethodLabel = new TekLabel();
                ivjMethodLabel.setName("MethodLabel");
                ivjMethodLabel.setText("Method");

                ivjMethodLabel.setBounds(7, 17, 89, 17);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMethodLabel;
    }

    /**
     * Return the fieldMethod property value.
     * 
     * @return String
     */
    public static String getMethodType() {
        // Static, so it reports the method last set by any instance, whether through a toggle or
        // through updateMethodType.
        return fieldMethod;
    }

    /**
     * Return the value property value.
     * 
     * @return double
     */
    public double getMidRefLevel() {
        return midVal;
    }

    /**
     * Return the AUTO_MID_REF TekLabelledNumericInput RefLevel.
     * 
     * @return TekLabelledNumericInput
     */
    private TekLabelledNumericInput getMidRefLevelNumericInput() {
        if (ivjMidRefLevelNumericInput == null) {
            try {
                ivjMidRefLevelNumericInput = new TekLabelledNumericInput();
                ivjMidRefLevelNumericInput.setName("MidRefLevelNumericInput");
                ivjMidRefLevelNumericInput.setTitle("Rise Mid");

                ivjMidRefLevelNumericInput.setBounds(10, 65, 110, 50);

                ivjMidRefLevelNumericInput.setDesiredMPKnob(1);
                KnobControllerModel tNumInMd = new KnobControllerModel();
                tNumInMd.setUnits("%");
                tNumInMd.setResolution(1.00);
                tNumInMd.setMinimumValue(1.00);
                tNumInMd.setMaximumValue(99.00);
                tNumInMd.setValue(midVal);
                ivjMidRefLevelNumericInput.setModel(tNumInMd);

                ivjMidRefLevelNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMidRefLevelNumericInput;
    }

    /**
     * Return the OkButton property value.
     * 
     * @return TekPushButton
     */
    private TekPushButton getOkButton() {
        if (ivjOkButton == null) {
            try {
                ivjOkButton = new tek.swing.support.TekPushButton();
                ivjOkButton.setName("OkButton");
                ivjOkButton.setText("OK");

                // Sits 50 pixels above Cancel in the right-hand column, outside both labelled
                // panels.
                ivjOkButton.setBounds(510, 75, 64, 30);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOkButton;
    }

    /**
     * Return the parentPanel property value.
     * 
     * @return Component
     */
    protected Component getParentPanel() {
        return parentPanel;
    }

    /**
     * Return the PeakMinMaxToggleButton property value.
     * 
     * @return TekToggleButton
     */
    private TekToggleButton getPeakMinMaxToggleButton() {
        if (ivjPeakMinMaxToggleButton == null) {
            try {
                ivjPeakMinMaxToggleButton = new TekToggleButton();
                ivjPeakMinMaxToggleButton.setName("PeakMinMaxToggleButton");
                ivjPeakMinMaxToggleButton.setText("");

                ivjPeakMinMaxToggleButton.setBounds(19, 37, 63, 30);

                ivjPeakMinMaxToggleButton.setText("Min - Max");

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPeakMinMaxToggleButton;
    }

    /**
     * Return the RelativeToButtonGroup property value.
     * 
     * @return ButtonGroup
     */
    private ButtonGroup getRelativeToButtonGroup() {
        if (ivjRelativeToButtonGroup == null) {
            try {
                ivjRelativeToButtonGroup = new ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRelativeToButtonGroup;
    }

    /**
     * Return the TekLabelledPanel1 property value.
     * 
     * @return TekLabelledPanel
     */
    private TekLabelledPanel getTekLabelledPanel1() {
        if (ivjTekLabelledPanel1 == null) {
            try {
                ivjTekLabelledPanel1 = new tek.swing.support.TekLabelledPanel();
                ivjTekLabelledPanel1.setName("TekLabelledPanel1");
                ivjTekLabelledPanel1.setLayout(null);
                // Left panel for the method toggles; its children's coordinates are relative to
                // this panel.
                ivjTekLabelledPanel1.setBounds(10, 10, 100, 170);
                ivjTekLabelledPanel1.setTitle("Base-Top");

                // The label is added under the histogram button's name. With the null layout this
                // constraint is not used, and setBounds alone positions the label.
                getTekLabelledPanel1().add(getMethodLabel(), getHistHighLowToggleButton().getName());
                getTekLabelledPanel1().add(getHistHighLowToggleButton(), getHistHighLowToggleButton().getName());
                getTekLabelledPanel1().add(getPeakMinMaxToggleButton(), getPeakMinMaxToggleButton().getName());
                getTekLabelledPanel1().add(getAutoToggleButton(), getAutoToggleButton().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTekLabelledPanel1;
    }

    /**
     * Return the TekLabelledPanel2 property value.
     * 
     * @return TekLabelledPanel
     */
    private TekLabelledPanel getTekLabelledPanel2() {
        if (ivjTekLabelledPanel2 == null) {
            try {
                ivjTekLabelledPanel2 = new tek.swing.support.TekLabelledPanel();
                ivjTekLabelledPanel2.setName("TekLabelledPanel2");
                ivjTekLabelledPanel2.setLayout(null);
                // Right panel, 370 wide, holding the seven numeric inputs.
                ivjTekLabelledPanel2.setBounds(125, 10, 370, 170);
                ivjTekLabelledPanel2.setTitle("Set Ref Level % Relative to Base-Top");
                // Rise inputs sit in the left column at x 10, fall inputs at x 130, and hysteresis
                // alone at x 250 level with the mid row.
                ivjTekLabelledPanel2.add(getHighRefLevelNumericInput(), getHighRefLevelNumericInput().getName());
                ivjTekLabelledPanel2.add(getMidRefLevelNumericInput(), getMidRefLevelNumericInput().getName());
                ivjTekLabelledPanel2.add(getLowRefLevelNumericInput(), getLowRefLevelNumericInput().getName());
                ivjTekLabelledPanel2.add(getFallHighRefLevelNumericInput(), getFallHighRefLevelNumericInput()
                        .getName());
                ivjTekLabelledPanel2.add(getFallMidRefLevelNumericInput(), getFallMidRefLevelNumericInput().getName());
                ivjTekLabelledPanel2.add(getFallLowRefLevelNumericInput(), getFallLowRefLevelNumericInput().getName());
                ivjTekLabelledPanel2.add(getHysteresisRefLevelNumericInput(),
                        getHysteresisRefLevelNumericInput().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTekLabelledPanel2;
    }

    /**
     * Prints the stack trace of an exception to stdout.
     * 
     * @param exception
     *            java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        // Prints the trace and returns, so callers go on with whatever steps follow the failed
        // one.
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes connections
     * 
     * @exception java.lang.Exception
     *                The exception description.
     */
    private void initConnections() throws java.lang.Exception {
        // Only OK and Cancel go through this handler; the method toggles get their own listener at
        // the end of initialize.
        getCancelButton().addActionListener(ivjEventHandler);
        getOkButton().addActionListener(ivjEventHandler);
    }

    /**
     * Initializes the UI components
     */
    private void initialize() {
        try {
            setName("AutosetRefLevelDialog");
            // Closing from the title bar disposes the dialog as Cancel does, with no notice to the
            // parent.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            setTitle("Autoset Ref Level");
            setSize(600, 220);
            // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
            setModal(true);
            setResizable(false);
            // Building the content pane runs every lazy getter and so creates all inputs and
            // toggles, which means the stored levels must already be set by this point.
            setContentPane(getJDialogContentPane());
            initConnections();
            // On an XGA display, every bound set by the getters and the dialog size are replaced
            // by scaled ones from mapToXGA.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                mapToXGA();
            }
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // Runs outside the try block, so the group and listeners are set up even if a step above
        // threw.
        getRelativeToButtonGroup().add(getHistHighLowToggleButton());
        getRelativeToButtonGroup().add(getPeakMinMaxToggleButton());
        getRelativeToButtonGroup().add(getAutoToggleButton());

        MethodTypeListener methodActionListener = new MethodTypeListener();
        getHistHighLowToggleButton().addActionListener(methodActionListener);
        getPeakMinMaxToggleButton().addActionListener(methodActionListener);
        getAutoToggleButton().addActionListener(methodActionListener);

        // Auto is selected on every new dialog, whatever the static fieldMethod holds;
        // updateMethodType can then show another method.
        getAutoToggleButton().setSelected(true);
    }

    /**
     * main entrypoint - starts the part when it is run as an application
     * 
     * @param args
     *            java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        try {
            // Standalone run with no parent panel, so OK only closes the dialog.
            AutosetRefLevelDialog aAutosetRefLevelDialog = new AutosetRefLevelDialog();
            aAutosetRefLevelDialog.setModal(true);
            // Closing the window ends the JVM; setVisible below blocks until then because the
            // dialog is modal.
            aAutosetRefLevelDialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    System.exit(0);
                };
            });
            aAutosetRefLevelDialog.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Model events may arrive on any thread. On the Swing event thread they are handled at once;
     * otherwise they are queued with invokeLater, so forwarding to the parent always runs on that
     * thread.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            if (evt != null) {
                // A final copy is needed so the anonymous Runnable can capture the event.
                final PropertyChangeEvent thisEvt = evt;
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // Only a hint to the scheduler; the queued handling may still run after this
                    // method returns.
                    Thread.yield();
                }
            }

        } catch (java.lang.Exception e) {
            System.out.println(getClass().getName() + ".propertyChange:");
            handleException(e);
        }
    }

    /**
     * setMethodType method comment.
     */
    private void setMethodType(ActionEvent e) {
        // The cast holds because this listener is attached only to the three toggle buttons.
        TekToggleButton src = (TekToggleButton) e.getSource();

        // Names set in the toggle getters map to method strings: PeakMinMax to "Min Max",
        // HistHighLow to "Low High" and Auto to "Auto". Any other name leaves fieldMethod as it
        // was.
        if (src.getName().equals("PeakMinMaxToggleButton"))
            fieldMethod = "Min Max";
        else if (src.getName().equals("HistHighLowToggleButton"))
            fieldMethod = "Low High";
        else if (src.getName().equals("AutoToggleButton"))
            fieldMethod = "Auto";

        // Pushed to the application right away, before OK or Cancel, so Cancel does not undo a
        // method change. The method is pushed even when the name matched no branch.
        JIT3App.getApplication().getSourceInput().setRefLevelAutosetMethodAll(fieldMethod);
    }

    /**
     * Sets the parentPanel property value.
     * 
     * @param aParent
     *            The new value for the property.
     */
    public void setParentPanel(Component aParent) {
        // Public overload for any Component. The value must implement AutoComponent by the time a
        // level changes or OK is pressed.
        parentPanel = aParent;
    }

    /**
     * Sets the parentPanel property value.
     * 
     * @param aParent
     *            The new value for the property.
     */
    protected void setParentPanel(JPanel aParent) {
        // Chosen over the Component overload when the argument's static type is JPanel, as in the
        // JPanel constructor.
        parentPanel = aParent;
    }

    /**
     * Sets the stored reference level values.
     */

    public void setValues(double aLow, double aMid, double aHigh, double fallLowVal2, double fallMidVal2,
            double fallHighVal2, double hysteresis) {

        // Only the stored fields and their getters change; the inputs built in the constructor
        // keep the model values they were given.
        lowVal = aLow;
        midVal = aMid;
        highVal = aHigh;

        fallLowVal = fallLowVal2;
        fallMidVal = fallMidVal2;
        fallHighVal = fallHighVal2;

        hysteresisVal = hysteresis;
    }

    /**
     * updateMethodType method comment.
     */
    public void updateMethodType(String method) {
        // Sets the static method and the toggle selection directly; this method itself does not
        // call setMethodType. An unrecognised string changes fieldMethod but no toggle.
        fieldMethod = method;
        if (fieldMethod.equals("Min Max")) {
            // Uses the fields directly; they are set when initialize builds the panels.
            ivjAutoToggleButton.setSelected(false);
            ivjHistHighLowToggleButton.setSelected(false);
            ivjPeakMinMaxToggleButton.setSelected(true);
        } else if (fieldMethod.equals("Low High")) {
            ivjAutoToggleButton.setSelected(false);
            ivjHistHighLowToggleButton.setSelected(true);
            ivjPeakMinMaxToggleButton.setSelected(false);
        } else if (fieldMethod.equals("Auto")) {
            ivjAutoToggleButton.setSelected(true);
            ivjHistHighLowToggleButton.setSelected(false);
            ivjPeakMinMaxToggleButton.setSelected(false);
        }
    }

    /**
     * Sets the value of the numeric input named by key.
     */
    public void updateNumericField(String key, Object val) {
        //
        // Cast the value to Byte and set it on the model of the
        // field chosen by key; the change is then reported
        // through the propertyChange event.
        //
        try {
            // A null key throws NullPointerException, which is printed by the catch below; a key
            // that matches no constant does nothing.
            if (key.equals(AUTO_MID_REF)) {

                // A null val fails on unboxing and any non-Byte type fails the cast; both are
                // printed and swallowed. For example, val = Byte.valueOf((byte) 40) sets Rise
                // Mid's model to 40.
                byte tval = (Byte) val;
                getMidRefLevelNumericInput().getModel().setValue(tval);

            } else if (key.equals(AUTO_LOW_REF)) {

                byte tval = (Byte) val;
                getLowRefLevelNumericInput().getModel().setValue(tval);

            } else if (key.equals(AUTO_HIGH_REF)) {

                byte tval = (Byte) val;
                getHighRefLevelNumericInput().getModel().setValue(tval);

            } else if (key.equals(AUTO_FALLMID_REF)) {
                byte tval = (Byte) val;
                getFallMidRefLevelNumericInput().getModel().setValue(tval);
            } else if (key.equals(AUTO_FALLLOW_REF)) {
                byte tval = (Byte) val;
                getFallLowRefLevelNumericInput().getModel().setValue(tval);
            } else if (key.equals(AUTO_FALLHIGH_REF)) {
                byte tval = (Byte) val;
                getFallHighRefLevelNumericInput().getModel().setValue(tval);
            } else if (key.equals(AUTO_HYSTERESIS)) {
                byte tval = (Byte) val;
                getHysteresisRefLevelNumericInput().getModel().setValue(tval);
            }
        } catch (Throwable ivjExc) {
            System.out.println(getClass().getName() + ".updateNumericField: " + ivjExc.getMessage());
            handleException(ivjExc);
        }
    }

    /**
     * valueEntered method comment.
     */
    void valueEntered(PropertyChangeEvent evt) {

        // With no parent nothing is forwarded. The getters here return the inputs built during
        // initialize, and each branch compares models by identity, so an event matches only the
        // input whose model sent it.
        if (null != getParentPanel()) {
            if (evt.getSource() == getHighRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getHighRefLevelNumericInput());

            } else if (evt.getSource() == getLowRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getLowRefLevelNumericInput());

            } else if (evt.getSource() == getMidRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getMidRefLevelNumericInput());

            } else if (evt.getSource() == getFallHighRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getFallHighRefLevelNumericInput());

            } else if (evt.getSource() == getFallLowRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getFallLowRefLevelNumericInput());

            } else if (evt.getSource() == getFallMidRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getFallMidRefLevelNumericInput());

            } else if (evt.getSource() == getHysteresisRefLevelNumericInput().getModel()) {

                ((AutoComponent) getParentPanel()).autoComponentChanged(evt, false, getHysteresisRefLevelNumericInput());
            }
        }
    }

    /**
     * Rescales the dialog and each component from fixed VGA geometry to XGA. The numbers repeat
     * those in the getters and in initialize's setSize, so changing the layout means changing both
     * places.
     */
    private void mapToXGA() {

        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

        // Same 600 by 220 size that initialize sets before calling this method.
        mapper.mapSizeVGAToXGA(this, 600, 220);

        mapper.mapBoundsVGAToXGA(getOkButton(), 510, 75, 64, 30);
        mapper.mapBoundsVGAToXGA(getCancelButton(), 510, 125, 64, 30);
        mapper.mapBoundsVGAToXGA(getPeakMinMaxToggleButton(), 19, 37, 63, 30);
        mapper.mapBoundsVGAToXGA(getHistHighLowToggleButton(), 19, 85, 63, 33);
        mapper.mapBoundsVGAToXGA(getAutoToggleButton(), 19, 133, 63, 30);
        mapper.mapBoundsVGAToXGA(getHighRefLevelNumericInput(), 10, 15, 110, 50);
        mapper.mapBoundsVGAToXGA(getMidRefLevelNumericInput(), 10, 65, 110, 50);
        mapper.mapBoundsVGAToXGA(getLowRefLevelNumericInput(), 10, 120, 110, 45);

        mapper.mapBoundsVGAToXGA(getFallHighRefLevelNumericInput(), 130, 15, 110, 50);

        mapper.mapBoundsVGAToXGA(getFallMidRefLevelNumericInput(), 130, 65, 110, 50);
        mapper.mapBoundsVGAToXGA(getFallLowRefLevelNumericInput(), 130, 120, 110, 45);

        mapper.mapBoundsVGAToXGA(getHysteresisRefLevelNumericInput(), 250, 65, 110, 50);
        mapper.mapBoundsVGAToXGA(getMethodLabel(), 7, 17, 89, 17);
        // The panels are mapped last, using the same coordinates as their getters.
        mapper.mapBoundsVGAToXGA(getTekLabelledPanel1(), 10, 10, 100, 170);
        mapper.mapBoundsVGAToXGA(getTekLabelledPanel2(), 125, 10, 370, 170);
    }

}
