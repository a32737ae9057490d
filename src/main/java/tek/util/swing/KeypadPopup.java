/*
 * Modal on-screen keypad that lets the user build a number, optionally choose an engineering
 * prefix for a units suffix, and report the result as a "keypadValue" property change. Button
 * presses and keystrokes in the result field all go through updateTextField, which edits the text
 * around the caret or selection. updatePushButtons then re-enables the controls and disables the
 * decimal point once one is present. A separate read-only units field holds the chosen prefix
 * followed by the units string, and getResultAsDouble scales the parsed text by that prefix's
 * first character. Construction lazily builds every component, wires the listeners and hides the
 * controls that have no units, minimum or maximum; the reInitializeDialog overloads later reload
 * the value, units and previous value into those same fields.
 */
package tek.util.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.util.NumberToScientificFormatter;

/**
 * Components sit at fixed pixel bounds on a null-layout content pane. The same coordinates are
 * repeated in mapToXGA, so moving a control means changing both places.
 */
public class KeypadPopup extends javax.swing.JDialog
{

    /**
     * Routes the BKSP button to the same BACKSPACE action that the Backspace key uses, so both
     * paths share one editing rule.
     */
    private class BackspaceButtonMonitor implements ActionListener
    {
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(BACKSPACE, null);
        }
    }

    /**
     *
     * Handles the "CLR" button pressed. Reset the text field to 0.
     */
    private class ClearButtonMonitor implements ActionListener
    {
        /**
         * Besides resetting the text, the CLEAR action also puts the units field back to the bare
         * units string, dropping any chosen prefix.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(CLEAR, null);
        }
    }

    /**
     * Handle the "Enter" button
     */
    private class EnterButtonMonitor implements ActionListener
    {
        /**
         * The new value is the scaled double from getResultAsDouble rendered by Double.toString,
         * so 2.5 with an "m" prefix is reported as "0.0025". If parsing throws, no event is fired
         * and dispose is not reached, so the dialog stays open.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            // PropertyChangeSupport skips the event when old and new values are equal and
            // non-null. For example, an oldValue of "2.5" and an unchanged result of 2.5 produce
            // no notification.
            pcs.firePropertyChange("keypadValue", oldValue,
                                   (new Double(getResultAsDouble())).toString());
            dispose();
        }
    }

    /**
     * Handle the Escape button
     */
    private class EscButtonMonitor implements ActionListener
    {
        /**
         * Closes the dialog without firing any property change, so listeners see no value.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            dispose();
        }
    }

    /**
     * Handles pressing any of the numeric buttons
     */
    private class NumberButtonMonitor implements ActionListener
    {
        /**
         * A button with no explicit action command reports its label, so the digit buttons deliver
         * "0" through "9" as the text to insert.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(INSERT_NUMBER, theActionEvent.getActionCommand());
        }
    }

    /**
     * This class is to add keyboard functionality to the keypad.
     */
    private class ResultTextFieldMonitor implements KeyListener
    {
        /**
         * Only events from the result field are forwarded. Each forwarded event carries its event
         * type so handleKeyboardInput can split key codes (Enter, Backspace, Delete) from typed
         * characters.
         */
        public void keyPressed(final KeyEvent theKeyEvent)
        {
            if (theKeyEvent.getSource() == getResultTextField())
            {
                handleKeyboardInput(theKeyEvent, KeyEvent.KEY_PRESSED);
            }
        }

        public void keyReleased(final KeyEvent theKeyEvent)
        {
        }

        /**
         * Typed characters arrive here after keyPressed. All of them are consumed downstream, so
         * the text field never inserts characters on its own.
         */
        public void keyTyped(final KeyEvent theKeyEvent)
        {
            if (theKeyEvent.getSource() == getResultTextField())
            {
                handleKeyboardInput(theKeyEvent, KeyEvent.KEY_TYPED);
            }
        }
    }

    /**
     * updates text field when "." button is pushed
     */
    private class PeriodButtonMonitor implements ActionListener
    {
        /**
         * The period button is disabled by updatePushButtons once the text holds a '.', so this
         * listener can't add a second decimal point.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(INSERT_PERIOD, null);
        }
    }

    /**
     * updates text field when "-/+" button is pushed
     */
    private class PlusMinusButtonMonitor implements ActionListener
    {
        /**
         * Toggles the sign of the whole value rather than inserting a character at the caret.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(INSERT_PLUSMINUS, null);
        }
    }

    /**
     * Loads mMaxValue through setValueAndUnits; the button is hidden when no maximum string was
     * supplied.
     */
    private class SetMaxButtonMonitor implements ActionListener
    {
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(SET_MAX, null);
        }
    }

    /**
     * Sets value to min when the set to min button is pushed
     */
    private class SetMinButtonMonitor implements ActionListener
    {
        /**
         * The button is hidden by initialize when mMinValue is empty, so this listener only runs
         * with a non-empty minimum string.
         */
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(SET_MIN, null);
        }
    }

    /**
     * The action command is the button's label, such as "mV", and it replaces the units field text
     * as a whole. getResultAsDouble later reads only its first character as the multiplier.
     */
    private class SuffixButtonMonitor implements ActionListener
    {
        public void actionPerformed(final ActionEvent theActionEvent)
        {
            updateTextField(INSERT_SUFFIX, theActionEvent.getActionCommand());
        }
    }

    /**
     * Built by getJDialogContentPane, which also creates and adds every child component on first
     * call.
     */
    private javax.swing.JPanel ivjJDialogContentPane = null;

    /**
     * Holds the editable numeric text. Its caret and selection positions drive every edit made by
     * updateTextField.
     */
    private javax.swing.JTextField ivjResultTextField = null;

    /**
     * Read-only field showing a prefix plus units, for example "mV". getResultAsDouble compares it
     * with mUnits to decide whether to scale the value.
     */
    private javax.swing.JTextField ivjUnitsTextField = null;

    private TekPushButton ivjClearPushButton = null;

    private TekPushButton ivjEightPushButton = null;

    private TekPushButton ivjEnterPushButton = null;

    private TekPushButton ivjFivePushButton = null;

    private TekPushButton ivjFourPushButton = null;

    private TekPushButton ivjNinePushButton = null;

    private TekPushButton ivjOnePushButton = null;

    private TekPushButton ivjPlusMinusPushButton = null;

    private TekPushButton ivjPST1PushButton = null;

    private TekPushButton ivjPST2PushButton = null;

    private TekPushButton ivjPST3PushButton = null;

    private TekPushButton ivjSetToMaxPushButton = null;

    private TekPushButton ivjSetToMinPushButton = null;

    private TekPushButton ivjSevenPushButton = null;

    private TekPushButton ivjSixPushButton = null;

    private TekPushButton ivjThreePushButton = null;

    private TekPushButton ivjTwoPushButton = null;

    private TekPushButton ivjZeroPushButton = null;

    private TekPushButton ivjBackspacePushButton = null;

    private TekPushButton ivjPeriodPushButton = null;

    private TekPushButton ivjPicoPushButton = null;

    private TekPushButton ivjKiloPushButton = null;

    private TekPushButton ivjMegaPushButton = null;

    private TekPushButton ivjMicroPushButton = null;

    private TekPushButton ivjMilliPushButton = null;

    private TekPushButton ivjNanoPushButton = null;

    /**
     * Action codes selected by the switch in updateTextField. INSERT_NUMBER and INSERT_SUFFIX also
     * need a text argument; the others ignore it.
     */
    private final int INSERT_NUMBER = 0;

    private final int INSERT_PLUSMINUS = 1;

    private final int INSERT_PERIOD = 2;

    private final int BACKSPACE = 3;

    private final int CLEAR = 4;

    private final int INSERT_SUFFIX = 5;

    private final int SET_MIN = 6;

    private final int SET_MAX = 7;

    /**
     * Created in initialize. The add and remove listener methods delegate to it, and both the
     * Enter button and the Enter key fire through it.
     */
    private PropertyChangeSupport pcs = null;

    /**
     * Previous value passed as the old value of the "keypadValue" event. Only the string overload
     * of reInitializeDialog sets it; an empty initial value leaves it null.
     */
    private String oldValue = null;

    private TekPushButton ivjEscPushButton = null;

    /**
     * Units suffix appended to the prefix labels and to the units field. setMUnits stores NO_UNITS
     * instead of an empty string, while initialize turns a never-set null into "", which hides the
     * prefix controls.
     */
    private String mUnits;

    /**
     * Minimum and maximum are kept as strings and only parsed by setValueAndUnits when the Min or
     * Max button is pressed. An empty string hides the matching button during initialize.
     */
    private String mMinValue;

    private String mMaxValue;

    private TekPushButton ivjUnitButton = null;

    /**
     * A single space keeps mUnits non-empty after setMUnits runs with null or blank input. As a
     * result, the units field and prefix buttons stay shown, and getResultAsDouble sees a units
     * field equal to mUnits and applies no scaling.
     */
    private final static String NO_UNITS = " ";

    /**
     * Creates a keypad popup.
     */
    public KeypadPopup()
    {
        // This constructor does not call setMUnits, so mUnits stays null until initialize turns it
        // into "" and hides the prefix buttons and units field. jbInit makes the dialog modal.
        super();
        jbInit();
        initialize();
    }

    /**
     * Creates a modal keypad popup.
     *
     * @param theOwner
     *            java.awt.Frame
     * @param theTitle
     *            java.lang.String
     */
    public KeypadPopup(final java.awt.Frame theOwner, final String theTitle)
    {
        super(theOwner, theTitle);
        // The owner may be null, as main shows. The call to setModal makes a later
        // setVisible(true) block until the dialog is disposed.
        setModal(true);
        jbInit();
        initialize();
    }

    /**
     * Creates a modal keypad popup.
     *
     * @param theOwner
     *            java.awt.Frame
     * @param theTitle
     *            java.lang.String
     */
    public KeypadPopup(final java.awt.Frame theOwner, final String theTitle,
                       final String theUnits)
    {
        super(theOwner, theTitle);
        setModal(true);
        // setMUnits runs before jbInit and creates the seven prefix buttons already labelled with
        // the units. jbInit then adds those same instances to the content pane.
        setMUnits(theUnits);
        jbInit();
        initialize();
    }

    /**
     * Creates a modal keypad popup.
     *
     * @param theOwner
     *            java.awt.Frame
     * @param theTitle
     *            java.lang.String
     */
    public KeypadPopup(final java.awt.Frame theOwner, final String theTitle,
                       final String theUnits, final String theMinValue,
                       final String theMaxValue)
    {
        super(theOwner, theTitle);
        setModal(true);
        setMUnits(theUnits);
        // The limits are assigned before initialize so that its emptiness checks decide whether
        // the Min and Max buttons are shown.
        mMinValue = theMinValue;
        mMaxValue = theMaxValue;
        jbInit();
        initialize();
    }

    /**
     * Add a PropertyChangeListener to the listener list. The listener is registered for all properties.
     *
     * @param theListener
     *            java.beans.PropertyChangeListener - The PropertyChangeListener to be added
     */
    public synchronized void addPropertyChangeListener(final PropertyChangeListener theListener)
    {
        // Listeners registered here go to pcs, which is the object the "keypadValue" event is
        // fired from.
        pcs.addPropertyChangeListener(theListener);
    }

    /**
     * Return the BackspacePushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getBackspacePushButton()
    {
        // Each component getter creates its component on first call and returns the cached
        // instance afterwards. Any Throwable during setup goes to handleException, which does
        // nothing, so a failure leaves the field partly configured or null.
        if (ivjBackspacePushButton == null)
        {
            try
            {
                ivjBackspacePushButton = new TekPushButton();
                ivjBackspacePushButton.setName("BackspacePushButton");
                ivjBackspacePushButton.setText("BKSP");
                // These bounds are in the base layout and are repeated in mapToXGA; both must
                // change together.
                ivjBackspacePushButton.setBounds(127, 222, 47, 30);
                ivjBackspacePushButton.setEnabled(true);
                // With request focus disabled, clicking the button leaves focus, caret and
                // selection in the result field. updateTextField relies on that when it reads the
                // caret position.
                ivjBackspacePushButton.setRequestFocusEnabled(false);
                ivjBackspacePushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjBackspacePushButton;
    }

    /**
     * Return the ClearPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getClearPushButton()
    {
        if (ivjClearPushButton == null)
        {
            try
            {
                ivjClearPushButton = new TekPushButton();
                ivjClearPushButton.setName("ClearPushButton");
                ivjClearPushButton.setText("CLR");
                ivjClearPushButton.setBounds(69, 222, 47, 30);
                ivjClearPushButton.setEnabled(true);
                ivjClearPushButton.setRequestFocusEnabled(false);
                ivjClearPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjClearPushButton;
    }

    /**
     * Return the EightPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getEightPushButton()
    {
        if (ivjEightPushButton == null)
        {
            try
            {
                ivjEightPushButton = new TekPushButton();
                ivjEightPushButton.setName("EightPushButton");
                ivjEightPushButton.setText("8");
                ivjEightPushButton.setBounds(127, 54, 47, 30);
                ivjEightPushButton.setRequestFocusEnabled(false);
                ivjEightPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjEightPushButton;
    }

    /**
     * Return the EnterPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getEnterPushButton()
    {
        if (ivjEnterPushButton == null)
        {
            try
            {
                ivjEnterPushButton = new TekPushButton();
                ivjEnterPushButton.setName("EnterPushButton");
                ivjEnterPushButton.setText("Enter");
                ivjEnterPushButton.setBounds(185, 222, 47, 30);
                ivjEnterPushButton.setEnabled(true);
                ivjEnterPushButton.setRequestFocusEnabled(false);
                ivjEnterPushButton.setBackground(PhoenixLookAndFeel.PHX_BRIGHT_GREEN);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjEnterPushButton;
    }

    /**
     * Return the EscPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getEscPushButton()
    {
        if (ivjEscPushButton == null)
        {
            try
            {
                ivjEscPushButton = new TekPushButton();
                ivjEscPushButton.setName("EscPushButton");
                ivjEscPushButton.setText("Esc");
                ivjEscPushButton.setBounds(11, 21, 47, 21);
                ivjEscPushButton.setRequestFocusEnabled(false);
                ivjEscPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjEscPushButton;
    }

    /**
     * Return the FivePushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getFivePushButton()
    {
        if (ivjFivePushButton == null)
        {
            try
            {
                ivjFivePushButton = new TekPushButton();
                ivjFivePushButton.setName("FivePushButton");
                ivjFivePushButton.setText("5");
                ivjFivePushButton.setBounds(127, 96, 47, 30);
                ivjFivePushButton.setRequestFocusEnabled(false);
                ivjFivePushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjFivePushButton;
    }

    /**
     * Return the FourPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getFourPushButton()
    {
        if (ivjFourPushButton == null)
        {
            try
            {
                ivjFourPushButton = new TekPushButton();
                ivjFourPushButton.setName("FourPushButton");
                ivjFourPushButton.setText("4");
                ivjFourPushButton.setBounds(69, 96, 47, 30);
                ivjFourPushButton.setRequestFocusEnabled(false);
                ivjFourPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjFourPushButton;
    }

    /**
     * Return the JDialogContentPane property value.
     *
     * @return javax.swing.JPanel
     */
    private javax.swing.JPanel getJDialogContentPane()
    {
        if (ivjJDialogContentPane == null)
        {
            try
            {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                // The preferred and minimum size match the base layout, and mapToXGA rescales only
                // the preferred size.
                ivjJDialogContentPane.setPreferredSize(new java.awt.Dimension(302, 266));
                // The null layout means each child's setBounds call alone decides its position.
                ivjJDialogContentPane.setLayout(null);
                ivjJDialogContentPane.setMinimumSize(new java.awt.Dimension(302, 266));
                ivjJDialogContentPane.setMaximumSize(new java.awt.Dimension(640, 480));
                // Each child is added under its component name. Calling a getter here triggers
                // lazy creation when a constructor has not already created the button through
                // setMUnits.
                ivjJDialogContentPane.add(getResultTextField(), getResultTextField().getName());
                ivjJDialogContentPane.add(getUnitsTextField(), getUnitsTextField().getName());
                ivjJDialogContentPane.add(getPicoPushButton(), getPicoPushButton().getName());
                ivjJDialogContentPane.add(getPST1PushButton(), getPST1PushButton().getName());
                ivjJDialogContentPane.add(getSevenPushButton(), getSevenPushButton().getName());
                ivjJDialogContentPane.add(getEightPushButton(), getEightPushButton().getName());
                ivjJDialogContentPane.add(getNinePushButton(), getNinePushButton().getName());
                ivjJDialogContentPane.add(getNanoPushButton(), getNanoPushButton().getName());
                ivjJDialogContentPane.add(getPST2PushButton(), getPST2PushButton().getName());
                ivjJDialogContentPane.add(getFourPushButton(), getFourPushButton().getName());
                ivjJDialogContentPane.add(getFivePushButton(), getFivePushButton().getName());
                ivjJDialogContentPane.add(getSixPushButton(), getSixPushButton().getName());
                ivjJDialogContentPane.add(getMicroPushButton(), getMicroPushButton().getName());
                ivjJDialogContentPane.add(getPST3PushButton(), getPST3PushButton().getName());
                ivjJDialogContentPane.add(getOnePushButton(), getOnePushButton().getName());
                ivjJDialogContentPane.add(getTwoPushButton(), getTwoPushButton().getName());
                ivjJDialogContentPane.add(getThreePushButton(), getThreePushButton().getName());
                ivjJDialogContentPane.add(getMilliPushButton(), getMilliPushButton().getName());
                ivjJDialogContentPane.add(getSetToMinPushButton(), getSetToMinPushButton().getName());
                ivjJDialogContentPane.add(getZeroPushButton(), getZeroPushButton().getName());
                ivjJDialogContentPane.add(getPeriodPushButton(), getPeriodPushButton().getName());
                ivjJDialogContentPane.add(getPlusMinusPushButton(), getPlusMinusPushButton().getName());
                ivjJDialogContentPane.add(getKiloPushButton(), getKiloPushButton().getName());
                ivjJDialogContentPane.add(getSetToMaxPushButton(), getSetToMaxPushButton().getName());
                ivjJDialogContentPane.add(getClearPushButton(), getClearPushButton().getName());
                ivjJDialogContentPane.add(getBackspacePushButton(), getBackspacePushButton().getName());
                ivjJDialogContentPane.add(getEnterPushButton(), getEnterPushButton().getName());
                ivjJDialogContentPane.add(getMegaPushButton(), getMegaPushButton().getName());
                ivjJDialogContentPane.add(getEscPushButton(), getEscPushButton().getName());
                ivjJDialogContentPane.add(getUnitButton(), getUnitButton().getName());
                ivjJDialogContentPane.setBackground(PhoenixLookAndFeel.PHX_MED_BLUE);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * Return the KiloPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getKiloPushButton()
    {
        if (ivjKiloPushButton == null)
        {
            try
            {
                ivjKiloPushButton = new TekPushButton();
                ivjKiloPushButton.setName("KiloPushButton");
                ivjKiloPushButton.setToolTipText("mega");
                ivjKiloPushButton.setBounds(254, 192, 37, 21);
                ivjKiloPushButton.setEnabled(true);
                ivjKiloPushButton.setRequestFocusEnabled(false);
                ivjKiloPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjKiloPushButton.setText("M" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjKiloPushButton;
    }

    /**
     * Return the MegaPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getMegaPushButton()
    {
        if (ivjMegaPushButton == null)
        {
            try
            {
                ivjMegaPushButton = new TekPushButton();
                ivjMegaPushButton.setName("MegaPushButton");
                ivjMegaPushButton.setToolTipText("mega");
                ivjMegaPushButton.setBounds(254, 227, 37, 21);
                ivjMegaPushButton.setEnabled(true);
                ivjMegaPushButton.setRequestFocusEnabled(false);
                ivjMegaPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjMegaPushButton.setText("G" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjMegaPushButton;
    }

    /**
     * Return the MicroPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getMicroPushButton()
    {
        if (ivjMicroPushButton == null)
        {
            try
            {
                ivjMicroPushButton = new TekPushButton();
                ivjMicroPushButton.setName("MicroPushButton");
                ivjMicroPushButton.setToolTipText("micro");
                ivjMicroPushButton.setText("u");
                ivjMicroPushButton.setBounds(254, 87, 37, 21);
                ivjMicroPushButton.setEnabled(true);
                ivjMicroPushButton.setRequestFocusEnabled(false);
                ivjMicroPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjMicroPushButton.setText("u" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjMicroPushButton;
    }

    /**
     * Return the MilliPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getMilliPushButton()
    {
        if (ivjMilliPushButton == null)
        {
            try
            {
                ivjMilliPushButton = new TekPushButton();
                ivjMilliPushButton.setName("MilliPushButton");
                ivjMilliPushButton.setToolTipText("milli");
                ivjMilliPushButton.setText("m");
                ivjMilliPushButton.setBounds(254, 122, 37, 21);
                ivjMilliPushButton.setEnabled(true);
                ivjMilliPushButton.setRequestFocusEnabled(false);
                ivjMilliPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjMilliPushButton.setText("m" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjMilliPushButton;
    }

    /**
     * Returns the MMaxValue property value.
     *
     * @return java.lang.String
     */
    public String getMMaxValue()
    {
        return mMaxValue;
    }

    /**
     * Returns the MMinValue property value.
     *
     * @return java.lang.String
     */
    public String getMMinValue()
    {
        return mMinValue;
    }

    /**
     * Returns the MUnits property value.
     *
     * @return java.lang.String
     */
    public String getMUnits()
    {
        return mUnits;
    }

    /**
     * Return the NanoPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getNanoPushButton()
    {
        if (ivjNanoPushButton == null)
        {
            try
            {
                ivjNanoPushButton = new TekPushButton();
                ivjNanoPushButton.setName("NanoPushButton");
                ivjNanoPushButton.setToolTipText("nano");
                ivjNanoPushButton.setText("n");
                ivjNanoPushButton.setBounds(254, 52, 37, 21);
                ivjNanoPushButton.setEnabled(true);
                ivjNanoPushButton.setRequestFocusEnabled(false);
                ivjNanoPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjNanoPushButton.setText("n" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjNanoPushButton;
    }

    /**
     * Return the NinePushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getNinePushButton()
    {
        if (ivjNinePushButton == null)
        {
            try
            {
                ivjNinePushButton = new TekPushButton();
                ivjNinePushButton.setName("NinePushButton");
                ivjNinePushButton.setText("9");
                ivjNinePushButton.setContentAreaFilled(true);
                ivjNinePushButton.setBounds(185, 54, 47, 30);
                ivjNinePushButton.setRequestFocusEnabled(false);
                ivjNinePushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjNinePushButton;
    }

    /**
     * Return the OnePushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getOnePushButton()
    {
        if (ivjOnePushButton == null)
        {
            try
            {
                ivjOnePushButton = new TekPushButton();
                ivjOnePushButton.setName("OnePushButton");
                ivjOnePushButton.setText("1");
                ivjOnePushButton.setBounds(69, 138, 47, 30);
                ivjOnePushButton.setRequestFocusEnabled(false);
                ivjOnePushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjOnePushButton;
    }

    /**
     * Return the PeriodPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPeriodPushButton()
    {
        if (ivjPeriodPushButton == null)
        {
            try
            {
                ivjPeriodPushButton = new TekPushButton();
                ivjPeriodPushButton.setName("PeriodPushButton");
                ivjPeriodPushButton.setText(".");
                ivjPeriodPushButton.setBounds(127, 180, 47, 30);
                ivjPeriodPushButton.setRequestFocusEnabled(false);
                ivjPeriodPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPeriodPushButton;
    }

    /**
     * Return the PicoPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPicoPushButton()
    {
        if (ivjPicoPushButton == null)
        {
            try
            {
                ivjPicoPushButton = new TekPushButton();
                ivjPicoPushButton.setName("PicoPushButton");
                ivjPicoPushButton.setToolTipText("pico");
                ivjPicoPushButton.setText("p");
                ivjPicoPushButton.setBounds(254, 17, 37, 21);
                ivjPicoPushButton.setEnabled(true);
                ivjPicoPushButton.setRequestFocusEnabled(false);
                ivjPicoPushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                ivjPicoPushButton.setText("p" + mUnits);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPicoPushButton;
    }

    /**
     * Return the PlusMinusPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPlusMinusPushButton()
    {
        if (ivjPlusMinusPushButton == null)
        {
            try
            {
                ivjPlusMinusPushButton = new TekPushButton();
                ivjPlusMinusPushButton.setName("PlusMinusPushButton");
                ivjPlusMinusPushButton.setText("+/-");
                ivjPlusMinusPushButton.setBounds(185, 179, 47, 30);
                ivjPlusMinusPushButton.setRequestFocusEnabled(false);
                ivjPlusMinusPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPlusMinusPushButton;
    }

    /**
     * Return the PST1PushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPST1PushButton()
    {
        if (ivjPST1PushButton == null)
        {
            try
            {
                ivjPST1PushButton = new TekPushButton();
                ivjPST1PushButton.setName("PST1PushButton");
                ivjPST1PushButton.setText("PST1");
                ivjPST1PushButton.setBounds(11, 54, 47, 30);
                ivjPST1PushButton.setVisible(false);
                ivjPST1PushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_DARK_BLUE);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPST1PushButton;
    }

    /**
     * Return the PST2PushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPST2PushButton()
    {
        if (ivjPST2PushButton == null)
        {
            try
            {
                ivjPST2PushButton = new TekPushButton();
                ivjPST2PushButton.setName("PST2PushButton");
                ivjPST2PushButton.setText("PST2");
                ivjPST2PushButton.setBounds(11, 96, 47, 30);
                ivjPST2PushButton.setVisible(false);
                ivjPST2PushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_DARK_BLUE);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPST2PushButton;
    }

    /**
     * Return the PST3PushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getPST3PushButton()
    {
        if (ivjPST3PushButton == null)
        {
            try
            {
                ivjPST3PushButton = new TekPushButton();
                ivjPST3PushButton.setName("PST3PushButton");
                ivjPST3PushButton.setText("PST3");
                ivjPST3PushButton.setBounds(11, 138, 47, 30);
                ivjPST3PushButton.setVisible(false);
                ivjPST3PushButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_DARK_BLUE);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjPST3PushButton;
    }

    /**
     * This function returns the value of the ResultTextField as a double.
     *
     * @exception NumberFormatException
     *                Thrown when the ResultTextField contains a value that cannot be properly converted to
     *                a double.
     * @return double
     */
    private double getResultAsDouble() throws NumberFormatException
    {
        double theDoubleValue = 0.0d;

        try
        {
            // Double.valueOf accepts optional sign, decimal point and exponent, and it throws
            // NumberFormatException for text such as "-" or "1.2.3".
            theDoubleValue = Double.valueOf(getResultTextField().getText()).doubleValue();
            // A multiplier applies only when units are configured and the units field holds
            // something other than the bare units. For example, with units "V" and the field
            // reading "mV", a text of "2.5" yields 2.5 * 1.0e-3 = 0.0025. An empty field, or one
            // equal to "V", leaves the parsed value unscaled.
            if (mUnits.length() > 0 && getUnitsTextField().getText().length() > 0
                    && !getUnitsTextField().getText().equals(mUnits))
            {
                // Only the first character of the units field selects the power of ten. For
                // example, "kHz" with mUnits "Hz" multiplies by 1.0e+3, and "uV" with mUnits "V"
                // multiplies by 1.0e-6.
                switch (getUnitsTextField().getText().charAt(0))
                {
                case 'f':
                    theDoubleValue = theDoubleValue * 1.0e-15;
                    break;
                case 'p':
                    theDoubleValue = theDoubleValue * 1.0e-12;
                    break;
                case 'n':
                    theDoubleValue = theDoubleValue * 1.0e-9;
                    break;
                case 'u':
                    theDoubleValue = theDoubleValue * 1.0e-6;
                    break;
                case 'm':
                    theDoubleValue = theDoubleValue * 1.0e-3;
                    break;
                case 'k':
                    theDoubleValue = theDoubleValue * 1.0e+3;
                    break;
                case 'M':
                    theDoubleValue = theDoubleValue * 1.0e+6;
                    break;
                case 'G':
                    theDoubleValue = theDoubleValue * 1.0e+9;
                    break;
                case 'T':
                    theDoubleValue = theDoubleValue * 1.0e+12;
                    break;
                default:
                    // Reached when the units field differs from mUnits and starts with a letter
                    // outside the nine prefixes, for example "xV" with units "V".
                    throw new NumberFormatException("Unrecognized engineering "
                            + "multiplier: " + getUnitsTextField().getText().charAt(0) + "\n"
                            + "Valid engineering multipliers are: f, p, n, u, m, " + "k, M, G, or T.");
                }
            }
        }
        catch (NumberFormatException theException)
        {
            // Both parse failures and unknown prefixes are caught and rethrown with the inner
            // message wrapped, so callers see a single exception type with a combined message.
            throw new NumberFormatException("Unable to convert the string: "
                    + theException.getMessage() + "\n" + "into a double.");
        }

        return theDoubleValue;
    }

    /**
     * Return the ResultTextField property value.
     *
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getResultTextField()
    {
        if (ivjResultTextField == null)
        {
            try
            {
                ivjResultTextField = new javax.swing.JTextField();
                ivjResultTextField.setName("ResultTextField");
                ivjResultTextField.setBounds(69, 21, 119, 21);
                // Right alignment keeps the digits next to the units field.
                ivjResultTextField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
                ivjResultTextField.setBackground(java.awt.Color.white);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjResultTextField;
    }

    /**
     * Return the SetToMaxPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getSetToMaxPushButton()
    {
        if (ivjSetToMaxPushButton == null)
        {
            try
            {
                ivjSetToMaxPushButton = new TekPushButton();
                ivjSetToMaxPushButton.setName("SetToMaxPushButton");
                ivjSetToMaxPushButton.setText("Max");
                ivjSetToMaxPushButton.setBounds(11, 222, 47, 30);
                ivjSetToMaxPushButton.setEnabled(true);
                ivjSetToMaxPushButton.setRequestFocusEnabled(false);
                ivjSetToMaxPushButton.setBackground(PhoenixLookAndFeel.PHX_LIGHT_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSetToMaxPushButton;
    }

    /**
     * Return the SetToMinPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getSetToMinPushButton()
    {
        if (ivjSetToMinPushButton == null)
        {
            try
            {
                ivjSetToMinPushButton = new TekPushButton();
                ivjSetToMinPushButton.setName("SetToMinPushButton");
                ivjSetToMinPushButton.setText("Min");
                ivjSetToMinPushButton.setBounds(11, 180, 47, 30);
                ivjSetToMinPushButton.setEnabled(true);
                ivjSetToMinPushButton.setRequestFocusEnabled(false);
                ivjSetToMinPushButton.setBackground(PhoenixLookAndFeel.PHX_LIGHT_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSetToMinPushButton;
    }

    /**
     * Return the SevenPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getSevenPushButton()
    {
        if (ivjSevenPushButton == null)
        {
            try
            {
                ivjSevenPushButton = new TekPushButton();
                ivjSevenPushButton.setName("SevenPushButton");
                ivjSevenPushButton.setText("7");
                ivjSevenPushButton.setBounds(69, 54, 47, 30);
                ivjSevenPushButton.setRequestFocusEnabled(false);
                ivjSevenPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSevenPushButton;
    }

    /**
     * Return the SixPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getSixPushButton()
    {
        if (ivjSixPushButton == null)
        {
            try
            {
                ivjSixPushButton = new TekPushButton();
                ivjSixPushButton.setName("SixPushButton");
                ivjSixPushButton.setText("6");
                ivjSixPushButton.setBounds(185, 96, 47, 30);
                ivjSixPushButton.setRequestFocusEnabled(false);
                ivjSixPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjSixPushButton;
    }

    /**
     * Return the ThreePushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getThreePushButton()
    {
        if (ivjThreePushButton == null)
        {
            try
            {
                ivjThreePushButton = new TekPushButton();
                ivjThreePushButton.setName("ThreePushButton");
                ivjThreePushButton.setText("3");
                ivjThreePushButton.setBounds(185, 138, 47, 30);
                ivjThreePushButton.setRequestFocusEnabled(false);
                ivjThreePushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjThreePushButton;
    }

    /**
     * Return the TwoPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getTwoPushButton()
    {
        if (ivjTwoPushButton == null)
        {
            try
            {
                ivjTwoPushButton = new TekPushButton();
                ivjTwoPushButton.setName("TwoPushButton");
                ivjTwoPushButton.setText("2");
                ivjTwoPushButton.setBounds(127, 138, 47, 30);
                ivjTwoPushButton.setRequestFocusEnabled(false);
                ivjTwoPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjTwoPushButton;
    }

    private TekPushButton getUnitButton()
    {
        if (ivjUnitButton == null)
        {
            try
            {
                ivjUnitButton = new TekPushButton();
                ivjUnitButton.setName("UnitButton");
                ivjUnitButton.setToolTipText("kilo");
                ivjUnitButton.setText("k" + mUnits);
                ivjUnitButton.setBounds(254, 157, 37, 21);
                ivjUnitButton.setEnabled(true);
                ivjUnitButton.setRequestFocusEnabled(false);
                ivjUnitButton.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
                // The constructor that calls setMUnits reaches this point with mUnits already set,
                // while the other constructors reach it through jbInit with mUnits still null.
                if (mUnits == null)
                {
                    ivjUnitButton.setText("unit");
                }
                else
                {
                    ivjUnitButton.setText(mUnits);
                }
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjUnitButton;
    }

    /**
     * Return the UnitsTextField property value.
     *
     * @return javax.swing.JTextField
     */
    private javax.swing.JTextField getUnitsTextField()
    {
        if (ivjUnitsTextField == null)
        {
            try
            {
                ivjUnitsTextField = new javax.swing.JTextField();
                ivjUnitsTextField.setName("UnitsTextField");
                ivjUnitsTextField.setText("");
                ivjUnitsTextField.setBounds(198, 21, 34, 21);
                // The units field is not editable and can't take focus, so its text changes only
                // through updateTextField, setValueAndUnits and the reInitializeDialog overloads.
                ivjUnitsTextField.setEditable(false);
                ivjUnitsTextField.setRequestFocusEnabled(false);
                ivjUnitsTextField.setBackground(PhoenixLookAndFeel.PHX_KEYPAD_LIGHT_BLUE);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjUnitsTextField;
    }

    /**
     * Return the ZeroPushButton property value.
     *
     * @return javax.swing.JButton
     */
    private TekPushButton getZeroPushButton()
    {
        if (ivjZeroPushButton == null)
        {
            try
            {
                ivjZeroPushButton = new TekPushButton();
                ivjZeroPushButton.setName("ZeroPushButton");
                ivjZeroPushButton.setText("0");
                ivjZeroPushButton.setBounds(69, 180, 47, 30);
                ivjZeroPushButton.setRequestFocusEnabled(false);
                ivjZeroPushButton.setBackground(PhoenixLookAndFeel.PHX_MED_GRAY);
            }
            catch (Throwable e)
            {
                handleException(e);
            }
        }
        return ivjZeroPushButton;
    }

    /**
     * Ignores exceptions thrown while building this dialog.
     *
     * @param t -
     *            the Throwable instance which was uncaught.
     */
    private void handleException(final Throwable t)
    {
    }

    /**
     * This function handles keyboard input.
     *
     * @param theKeyEvent
     * @param theEventType
     */
    private void handleKeyboardInput(final KeyEvent theKeyEvent, final int theEventType)
    {
        // Key codes are handled on press because Enter, Backspace and Delete don't produce useful
        // typed characters.
        if (theEventType == KeyEvent.KEY_PRESSED)
        {
            int theKeyCode = theKeyEvent.getKeyCode();

            // Each keyboard branch checks the matching button's enabled state, so keys follow the
            // same enablement as the buttons, including after setEnabled(false). This branch fires
            // the same event as EnterButtonMonitor and can throw in the same way.
            if (theKeyCode == KeyEvent.VK_ENTER && getEnterPushButton().isEnabled())
            {
                pcs.firePropertyChange("keypadValue", oldValue,
                                       (new Double(getResultAsDouble())).toString());
                dispose();
            }
            else if (theKeyCode == KeyEvent.VK_BACK_SPACE && getBackspacePushButton().isEnabled())
            {
                updateTextField(BACKSPACE, null);
                // Consuming the key stops the text field's own deletion, so only updateTextField
                // changes the text.
                theKeyEvent.consume();
            }
            // Delete key presses are consumed without further handling
            else if (theKeyCode == KeyEvent.VK_DELETE)
            {
                // Delete has no keypad equivalent. Consuming it prevents the text field from
                // deleting the character after the caret.
                theKeyEvent.consume();
            }
        }
        else if (theEventType == KeyEvent.KEY_TYPED)
        {
            char theKeyChar = theKeyEvent.getKeyChar();

            // The One button's enabled state stands in for all digit buttons, since
            // updatePushButtons enables and disables them together.
            if (Character.isDigit(theKeyChar) && getOnePushButton().isEnabled())
            {
                updateTextField(INSERT_NUMBER, String.valueOf(theKeyChar));
            }
            else if (theKeyChar == KeyEvent.VK_PERIOD && getPeriodPushButton().isEnabled())
            {
                updateTextField(INSERT_PERIOD, null);
            }
            else if ((theKeyChar == '+' || theKeyChar == '-')
                     && getPlusMinusPushButton().isEnabled())
            {
                updateTextField(INSERT_PLUSMINUS, null);
            }
            else if ((theKeyChar == 'f' || theKeyChar == 'p' || theKeyChar == 'n'
                    || theKeyChar == 'u' || theKeyChar == 'm' || theKeyChar == 'k'
                    || theKeyChar == 'M' || theKeyChar == 'G' || theKeyChar == 'T')
                     && getPicoPushButton().isEnabled())
            {
                updateTextField(INSERT_SUFFIX, String.valueOf(theKeyChar));
            }

            // Every typed character is consumed, whether or not a branch matched, so letters and
            // other symbols never reach the field.
            theKeyEvent.consume();
        }
    }

    /**
     *
     * This function hides the magnitude buttons, for use when no units are supported.
     */
    public void hideMultiplierButtons()
    {
        // Six prefix buttons are hidden; the unit button shares their listener but is not hidden
        // here.
        getPicoPushButton().setVisible(false);
        getNanoPushButton().setVisible(false);
        getMicroPushButton().setVisible(false);
        getMilliPushButton().setVisible(false);
        getKiloPushButton().setVisible(false);
        getMegaPushButton().setVisible(false);
    }

    /**
     * Sets up the dialog window and its content pane.
     */
    private void jbInit()
    {
        // Called from every constructor before initialize, because initialize expects the content
        // pane and its children to exist.
        try
        {
            setName("KeypadPopup");
            setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
            setSize(new java.awt.Dimension(314, 282));
            // Repeats the modal flag so that the default constructor, which does not call setModal
            // itself, also produces a modal dialog.
            setModal(true);
            setResizable(false);
            setContentPane(getJDialogContentPane());
        }
        catch (Throwable t)
        {
            handleException(t);
        }
    }

    /**
     * Initialize module
     */
    private void initialize()
    {
        // One listener instance is shared by all digit buttons; the digit comes from each event's
        // action command.
        NumberButtonMonitor theNumberButtonMonitor = new NumberButtonMonitor();
        getZeroPushButton().addActionListener(theNumberButtonMonitor);
        getOnePushButton().addActionListener(theNumberButtonMonitor);
        getTwoPushButton().addActionListener(theNumberButtonMonitor);
        getThreePushButton().addActionListener(theNumberButtonMonitor);
        getFourPushButton().addActionListener(theNumberButtonMonitor);
        getFivePushButton().addActionListener(theNumberButtonMonitor);
        getSixPushButton().addActionListener(theNumberButtonMonitor);
        getSevenPushButton().addActionListener(theNumberButtonMonitor);
        getEightPushButton().addActionListener(theNumberButtonMonitor);
        getNinePushButton().addActionListener(theNumberButtonMonitor);

        PeriodButtonMonitor theDecimalPointButtonMonitor = new PeriodButtonMonitor();
        getPeriodPushButton().addActionListener(theDecimalPointButtonMonitor);

        PlusMinusButtonMonitor thePlusMinusButtonMonitor = new PlusMinusButtonMonitor();
        getPlusMinusPushButton().addActionListener(thePlusMinusButtonMonitor);

        ClearButtonMonitor theClearButtonMonitor = new ClearButtonMonitor();
        getClearPushButton().addActionListener(theClearButtonMonitor);

        BackspaceButtonMonitor theBackspaceButtonMonitor = new BackspaceButtonMonitor();
        getBackspacePushButton().addActionListener(theBackspaceButtonMonitor);

        EnterButtonMonitor theEnterButtonMonitor = new EnterButtonMonitor();
        getEnterPushButton().addActionListener(theEnterButtonMonitor);

        SuffixButtonMonitor suffixButtonListener = new SuffixButtonMonitor();
        getPicoPushButton().addActionListener(suffixButtonListener);
        getNanoPushButton().addActionListener(suffixButtonListener);
        getMicroPushButton().addActionListener(suffixButtonListener);
        getMilliPushButton().addActionListener(suffixButtonListener);
        // The unit button shares the suffix listener, so pressing it writes its own label into the
        // units field.
        getUnitButton().addActionListener(suffixButtonListener);
        getKiloPushButton().addActionListener(suffixButtonListener);
        getMegaPushButton().addActionListener(suffixButtonListener);

        SetMinButtonMonitor theSetMinButtonMonitor = new SetMinButtonMonitor();
        getSetToMinPushButton().addActionListener(theSetMinButtonMonitor);

        SetMaxButtonMonitor theSetMaxButtonMonitor = new SetMaxButtonMonitor();
        getSetToMaxPushButton().addActionListener(theSetMaxButtonMonitor);

        EscButtonMonitor theEscButtonMonitor = new EscButtonMonitor();
        getEscPushButton().addActionListener(theEscButtonMonitor);

        ResultTextFieldMonitor theResultTextFieldMonitor = new ResultTextFieldMonitor();
        getResultTextField().addKeyListener(theResultTextFieldMonitor);

        // Created after the buttons are wired but before any user action can fire an event.
        // addPropertyChangeListener relies on initialize having run.
        pcs = new PropertyChangeSupport(this);

        // Null strings are replaced so that the length checks below and later string concatenation
        // don't face null.
        if (mUnits == null)
        {
            mUnits = "";
        }

        if (mMinValue == null)
        {
            mMinValue = "";
        }

        if (mMaxValue == null)
        {
            mMaxValue = "";
        }

        // The result field starts at "0" with the caret after it, so the first digit replaces the
        // zero instead of being appended.
        getResultTextField().requestFocus();
        getResultTextField().setText("0");
        getResultTextField().setCaretPosition(1);

        // If no units are supported then hide the suffix buttons
        if (mUnits.length() == 0)
        {
            hideMultiplierButtons();
            // With the units field removed, the result field is widened from 119 to 162 pixels to
            // fill the space. mapToXGA repeats this choice by checking mUnits length.
            getJDialogContentPane().remove(getUnitsTextField());
            ivjResultTextField.setBounds(new Rectangle(69, 21, 162, 21));
        }
        else
        {
            getUnitsTextField().setText(mUnits);
        }

        // Empty limits hide the buttons, so SET_MIN and SET_MAX are only reachable with a
        // non-empty limit string.
        if (mMinValue.length() == 0)
        {
            getSetToMinPushButton().setVisible(false);
        }

        if (mMaxValue.length() == 0)
        {
            getSetToMaxPushButton().setVisible(false);
        }

        
        // On the larger display, every recorded base-layout bound is passed to mapToXGA after all
        // components exist.
        if (ScopeInfo.getScopeInfo().isXVGADisplay())
        {
            mapToXGA();
        }
    }

    /**
     * Demonstration entry point with volts and a 10 to 2500 range. Because the dialog is modal,
     * setVisible blocks until Enter or Esc disposes it, and then the process exits.
     */
    public static void main(final java.lang.String[] theArgs)
    {
        try
        {
            (new tek.util.swing.KeypadPopup(null, "Set Trigger Value", "V", "10.0 ", "2500.0 ")).setVisible(true);
        }
        catch (NumberFormatException theException)
        {
            System.err.println("An error has occurred!\n" + theException.getMessage());
        }
        catch (Throwable theException)
        {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            theException.printStackTrace(System.out);
        }
        
        // Runs after the modal dialog returns or after an exception has been printed.
        System.exit(0);
    }

    /**
     * Sets the initial value of the ResultTextField.
     *
     * @param theInitialValue
     */
    public void reInitializeDialog(final String theInitialValue, final String theUnits)
    {
        // Loads a caller-supplied value and units text; for example, ("2.5", "mV") shows "2.5"
        // with units "mV", and oldValue becomes "2.5".
        getResultTextField().requestFocus();

        String theUpdatedInitialValue = theInitialValue;

        // A missing value shows "0" and clears oldValue, so the next event has a null old value
        // and always fires.
        if (theInitialValue == null || theInitialValue.length() == 0)
        {
            theUpdatedInitialValue = "0";
            oldValue = null;
        }
        else
        {
            oldValue = theInitialValue;
        }

        // Update the value readout
        getResultTextField().setText(theUpdatedInitialValue);
        getResultTextField().setCaretPosition(theUpdatedInitialValue.length());

        if (theUnits == null || theUnits.length() == 0)
        {
            getUnitsTextField().setText("");
        }
        else
        {
            getUnitsTextField().setText(theUnits);
        }

        // The buttons are re-enabled and the period is disabled if the loaded text already has a
        // '.'.
        updatePushButtons();

        // Selecting all makes the next digit, period or backspace replace the whole loaded value
        // through the selection branch of updateTextField.
        getResultTextField().selectAll();
    }

    /**
     *
     * Method reInitializeDialog. Reinitialize Dialog with knob's settings
     *
     * @param theKnobController
     */
    public void reInitializeDialog(KnobControllerModel theKnobController)
    {
        // Takes value, units and limits from the knob model. The limits become strings through
        // Double.toString, so the Min and Max buttons are shown even for a limit of 0.0.
        double theInitialValue = theKnobController.getValue();
        this.setMUnits(theKnobController.getUnits());
        this.setMMaxValue(Double.toString(theKnobController.getMaximumValue()));
        this.setMMinValue(Double.toString(theKnobController.getMinimumValue()));

        getResultTextField().requestFocus();

        String theValueText = "";
        String unitsText = "";
        double multiplier = 1.0d;
        // The prefix is chosen from the absolute value, so negative values get the same prefix as
        // their magnitude; for example, -1500 gets "k".
        double theMagnitude = Math.abs(theInitialValue);

        // Pick the engineering multiplier matching the magnitude
        if (theMagnitude >= 1e12 && theMagnitude < 1e15)
        {
            unitsText = "T";
            multiplier = multiplier * 1e12;
        }
        else if (theMagnitude >= 1e9 && theMagnitude < 1e12)
        {
            unitsText = "G";
            multiplier = multiplier * 1e9;
        }
        else if (theMagnitude >= 1e6 && theMagnitude < 1e9)
        {
            unitsText = "M";
            multiplier = multiplier * 1e6;
        }
        else if (theMagnitude >= 1e3 && theMagnitude < 1e6)
        {
            unitsText = "k";
            multiplier = multiplier * 1e3;
        }
        else if (theMagnitude >= 1e0 && theMagnitude < 1e3)
        {
            unitsText = "";
            multiplier = multiplier * 1e0;
        }
        else if (theMagnitude >= 1e-3 && theMagnitude < 1e0)
        {
            unitsText = "m";
            multiplier = multiplier * 1e-3;
        }
        else if (theMagnitude >= 1e-6 && theMagnitude < 1e-3)
        {
            unitsText = "u";
            multiplier = multiplier * 1e-6;
        }
        else if (theMagnitude >= 1e-9 && theMagnitude < 1e-6)
        {
            unitsText = "n";
            multiplier = multiplier * 1e-9;
        }
        else if (theMagnitude >= 1e-12 && theMagnitude < 1e-9)
        {
            unitsText = "p";
            multiplier = multiplier * 1e-12;
        }
        else if (theMagnitude >= 1e-15 && theMagnitude < 1e-12)
        {
            unitsText = "f";
            multiplier = multiplier * 1e-15;
        }
        else
        {
            // Zero and any magnitude below 1e-15 or at or above 1e15 fall through to here. The
            // field then shows "0" with the bare units and no prefix.
            theValueText = "0";

            // Update the value readout
            getResultTextField().setText(theValueText);
            getResultTextField().setCaretPosition(theValueText.length());

            // Update units text field with "units" field only
            getUnitsTextField().setText(new String("" + getMUnits()));
            updatePushButtons();
            getResultTextField().selectAll();

            return;
        }

        // Dividing by the chosen multiplier leaves a quotient between 1 and 1000 in magnitude,
        // which Double.toString writes without an exponent; for example, 1500.0 / 1e3 gives "1.5".
        theValueText = Double.toString(theInitialValue / multiplier);

        // The text is cut to 13 characters to keep long fractions such as "333.33333333333334"
        // within the field.
        if (13 < theValueText.length())
        {
            theValueText = theValueText.substring(0, 13);
        }

        /* Cut all the trailing zeros */
        int ii = theValueText.length() - 1;

        // Trailing zeros are stripped, and then a bare '.' is removed. For example, 2000.0 / 1e3
        // gives "2.0", then "2.", then "2". The loop stops at the '.', so "10.0" becomes "10"
        // rather than losing integer zeros.
        while (theValueText.charAt(ii) == '0')
        {
            ii--;
        }

        if (theValueText.charAt(ii) == '.')
        {
            ii--;
        }
        theValueText = theValueText.substring(0, ii + 1);

        // Update the value readout
        getResultTextField().setText(theValueText);
        getResultTextField().setCaretPosition(theValueText.length());
        getResultTextField().selectAll();

        // Update units text field
        getUnitsTextField().setText(new String(unitsText + getMUnits()));
        // This overload does not touch oldValue, so the next event carries whatever the string
        // overload last stored.
        updatePushButtons();
    }

    /**
     * Remove a PropertyChangeListener from the listener list.
     *
     * @param theListener
     *            java.beans.PropertyChangeListener - The PropertyChangeListener to be removed
     */
    public synchronized void removePropertyChangeListener(final PropertyChangeListener theListener)
    {
        // Removes a listener from the same pcs that addPropertyChangeListener registered it with.
        pcs.removePropertyChangeListener(theListener);
    }

    /**
     * Sets both this KeypadPopup and all of its child components to enabled or disabled.
     *
     * @param theFlag
     */
    public void setEnabled(final boolean theFlag)
    {
        // Direct children of the content pane are disabled too. Because handleKeyboardInput checks
        // button states, disabling the dialog also blocks keyboard editing and Enter.
        super.setEnabled(theFlag);

        Component[] theChildComponents = getContentPane().getComponents();

        for (int ii = 0; ii < theChildComponents.length; ii++)
        {
            theChildComponents[ii].setEnabled(theFlag);
        }
    }

    /**
     * Sets the MMaxValue property value.
     *
     * @param theMaxValue
     *            java.lang.String
     */
    public void setMMaxValue(final String theMaxValue)
    {
        mMaxValue = theMaxValue;
    }

    /**
     * Sets the MMinValue property value.
     *
     * @param theMinValue
     *            java.lang.String
     */
    public void setMMinValue(final java.lang.String theMinValue)
    {
        mMinValue = theMinValue;
    }

    /**
     * Sets the MUnits property value.
     *
     * @param theUnits
     *            java.lang.String
     */
    public void setMUnits(final java.lang.String theUnits)
    {

        // Blank or null units become a single space, not an empty string, so units-dependent
        // controls stay visible after this call.
        if (theUnits == null || theUnits.trim().equals(""))
        {
            mUnits = NO_UNITS;
        }
        else
        {
            mUnits = theUnits;    
        }
        
        // Ensure that there is no more than 4 characters for units
        if (mUnits.length() > 4)
        {
            // Units longer than four characters are cut to their first four, for example "Volts"
            // becomes "Volt".
            mUnits = theUnits.substring(0, 4);
        }

        // The prefix buttons are relabelled with their prefix letter plus the units; since their
        // labels are their action commands, this also changes the text SuffixButtonMonitor writes
        // into the units field.
        getPicoPushButton().setText("p" + mUnits);
        getNanoPushButton().setText("n" + mUnits);
        getMicroPushButton().setText("u" + mUnits);
        getMilliPushButton().setText("m" + mUnits);
        getUnitButton().setText("k" + mUnits);
        getKiloPushButton().setText("M" + mUnits);
        getMegaPushButton().setText("G" + mUnits);
    }

    /**
     * This function changes the value of the text field to theValue, correctly sets the engineering format based on
     * the range the value is in
     *
     * @param theValue
     */
    private void setValueAndUnits(final String theValue)
    {
        // A missing limit shows "0" with the bare units rather than parsing an empty string.
        if (theValue == null || theValue.length() == 0)
        {
            getResultTextField().setText("0");
            getUnitsTextField().setText(mUnits);
            return;
        }

        // handle units
        if (mUnits == null || mUnits.length() <= 0)
        {
            getResultTextField().setText(theValue);
            getUnitsTextField().setText("");
            getResultTextField().setCaretPosition(theValue.length());
        }
        else
        {
            String theUpdatedValue = "";
            String theUpdatedUnitMultiplier = "";
            // With units present, the limit is parsed with Double.valueOf, which ignores
            // surrounding spaces such as those in main's "10.0 ", and then handed to the formatter
            // with eight digits.
            NumberToScientificFormatter theNumberToScientificFormatter = new NumberToScientificFormatter();
            theNumberToScientificFormatter.setValueToConvert(Double.valueOf(theValue).doubleValue());
            theNumberToScientificFormatter.setNumberOfDigits(8);

            String theResultText = theNumberToScientificFormatter.stringForValue();

            // A trailing letter in the formatter output is taken as a prefix and moved into the
            // units field. For example, an output of "2.5k" with units "V" would show "2.5" and
            // "kV".
            if (Character.isLetter(theResultText.charAt(theResultText.length() - 1)))
            {
                theUpdatedUnitMultiplier += theResultText.charAt(theResultText.length() - 1);
                theUpdatedValue = theResultText.substring(0, theResultText.length() - 1);
            }
            else
            {
                theUpdatedValue = theResultText;
            }

            getResultTextField().setText(theUpdatedValue);
            theUpdatedUnitMultiplier += getMUnits();
            getUnitsTextField().setText(theUpdatedUnitMultiplier);
            getResultTextField().setCaretPosition(theUpdatedValue.length());
        }
    }

    /**
     * This function updates the buttons in the KeypadPopup based on the contents of the ResultTextField.
     */
    private void updatePushButtons()
    {
        // The decimal-point rule is the only state-dependent one: every listed button is enabled
        // first, and then the period is disabled if needed.
        getZeroPushButton().setEnabled(true);
        getOnePushButton().setEnabled(true);
        getTwoPushButton().setEnabled(true);
        getThreePushButton().setEnabled(true);
        getFourPushButton().setEnabled(true);
        getFivePushButton().setEnabled(true);
        getSixPushButton().setEnabled(true);
        getSevenPushButton().setEnabled(true);
        getEightPushButton().setEnabled(true);
        getNinePushButton().setEnabled(true);

        getPeriodPushButton().setEnabled(true);
        getPlusMinusPushButton().setEnabled(true);
        getClearPushButton().setEnabled(true);

        getBackspacePushButton().setEnabled(true);

        getEnterPushButton().setEnabled(true);

        getPicoPushButton().setEnabled(true);
        getNanoPushButton().setEnabled(true);
        getMicroPushButton().setEnabled(true);
        getMilliPushButton().setEnabled(true);
        getKiloPushButton().setEnabled(true);
        getMegaPushButton().setEnabled(true);

        // The whole text is scanned, so a '.' anywhere, not only before the caret, disables the
        // period button.
        boolean decimalPointPresent = false;

        for (int ii = 0; ii < getResultTextField().getText().length(); ii++)
        {
            if (getResultTextField().getText().charAt(ii) == '.')
            {
                decimalPointPresent = true;
            }
        }

        if (decimalPointPresent)
        {
            getPeriodPushButton().setEnabled(false);
        }
    }

    /**
     * This method adjusts the content of the result text field based on the theAction argument.
     *
     * @param theAction
     *            The argument that tells what action must be performed on the value.
     * @param theNewValue
     *            The new value to place in the value field
     */
    private void updateTextField(final int theAction, final String theNewValue)
    {
        // The caret and selection are read before any change, because every branch below computes
        // the new caret from them.
        int theNewCursorPosition = getResultTextField().getCaretPosition();
        final int theSelectionStart = getResultTextField().getSelectionStart();
        final int theSelectionEnd = getResultTextField().getSelectionEnd();

        String theOldText = getResultTextField().getText();
        String theUpdatedText = "";

        // If there's a selection and the action requires that it be
        // replaced, then remove the selection first
        if (theSelectionStart != theSelectionEnd
                && (theAction == INSERT_NUMBER
                        || theAction == INSERT_PERIOD || theAction == BACKSPACE))
        {
            // Selected text is removed only for digit, period and backspace. For example, "123"
            // fully selected then pressing 7 removes all text, which becomes "0", and the
            // INSERT_NUMBER branch then replaces that "0" with "7".
            theUpdatedText = theOldText.substring(0, theSelectionStart)
                    + theOldText.substring(theSelectionEnd);

            if (theUpdatedText.length() == 0)
            {
                theUpdatedText = "0";
                theNewCursorPosition = 1;
            }
            else
            {
                theNewCursorPosition = theSelectionStart;
            }

            // Place text with selection removed back into result text field
            getResultTextField().setText(theUpdatedText);
            theOldText = theUpdatedText;
            theUpdatedText = "";

            // With a selection, backspace only deletes the selection and returns, leaving the
            // character before it intact.
            if (theAction == BACKSPACE)
            {
                updatePushButtons();

                // place caret where selection used to start
                getResultTextField().requestFocus();
                getResultTextField().setCaretPosition(theNewCursorPosition);
                getResultTextField().setSelectionStart(theNewCursorPosition);
                getResultTextField().setSelectionEnd(theNewCursorPosition);

                // nothing more to do
                return;
            }
            else
            {
                getResultTextField().setCaretPosition(theNewCursorPosition);
            }
        }

        switch (theAction)
        {
        // Insert the number button pushed at the current position
        case INSERT_NUMBER:

            // A lone "0" or "-0" is replaced rather than extended, so typing 5 gives "5" or "-5"
            // instead of "05".
            if (theOldText.equals("0"))
            {
                theUpdatedText = theNewValue;
                theNewCursorPosition = theUpdatedText.length();
            }
            else if (theOldText.equals("-0"))
            {
                theUpdatedText = "-" + theNewValue;
                theNewCursorPosition = theUpdatedText.length();
            }
            else
            {
                // Otherwise the digit goes in at the caret and the caret moves past it; for
                // example, "12" with caret 1 plus 5 gives "152" with caret 2.
                StringBuffer theStringBuffer = new StringBuffer(theOldText);
                theStringBuffer.insert(theNewCursorPosition, theNewValue);
                theUpdatedText = theStringBuffer.toString();
                theNewCursorPosition++;
            }

            break;

        // Handle the plusminus button
        case INSERT_PLUSMINUS:

            // Zero keeps no sign, so toggling leaves "0" unchanged.
            if (theOldText.equals("0"))
            {
                theUpdatedText = theOldText;
                break;
            }

            boolean theNegativeMarkFound = false;

            // The scan looks for a '-' anywhere in the text, but removal drops the first
            // character, which assumes the sign leads the text. For example, "-3.5" becomes "3.5"
            // and a caret at 4 moves to 3.
            for (int ii = 0; ii < getResultTextField().getText().length(); ii++)
            {
                if (getResultTextField().getText().charAt(ii) == '-')
                {
                    theNegativeMarkFound = true;
                }
            }

            // If the negative mark wasn't found in the field
            // then make the value negative
            if (theNegativeMarkFound)
            {
                theUpdatedText = theOldText.substring(1);
                if (theNewCursorPosition > 0)
                {
                    theNewCursorPosition--;
                }
            }
            else
            {
                theUpdatedText = "-" + theOldText;
                theNewCursorPosition++;
            }

            break;

        // Handle the period button
        case INSERT_PERIOD:

            // A lone "0" or "-0" gets the point appended and the caret moved to the end. Otherwise
            // the point is inserted at the caret, so "12" with caret 1 becomes "1.2".
            if (theOldText.equals("0"))
            {
                theUpdatedText = "0.";
                theNewCursorPosition = theUpdatedText.length();
            }
            else if (theOldText.equals("-0"))
            {
                theUpdatedText = "-0.";
                theNewCursorPosition = theUpdatedText.length();
            }
            else
            {
                StringBuffer theStringBuffer = new StringBuffer(theOldText);
                theStringBuffer.insert(theNewCursorPosition, ".");
                theUpdatedText = theStringBuffer.toString();
                theNewCursorPosition = theNewCursorPosition + 1;
            }

            break;

        // Remove the character before the caret
        case BACKSPACE:

            // With the caret at the start there is nothing before it to delete, so only the caret
            // and selection are reset.
            if (theNewCursorPosition == 0)
            {
                getResultTextField().requestFocus();
                getResultTextField().setCaretPosition(theNewCursorPosition);
                getResultTextField().setSelectionStart(theNewCursorPosition);
                getResultTextField().setSelectionEnd(theNewCursorPosition);

                return;
            }

            // Both branches remove the character just before the caret; for example, "123" with
            // caret 2 gives "13" with caret 1.
            if (theNewCursorPosition < theOldText.length())
            {
                theUpdatedText = theOldText.substring(0, theNewCursorPosition - 1)
                        + theOldText.substring(theNewCursorPosition);
            }
            else
            {
                theUpdatedText = theOldText.substring(0, theOldText.length() - 1);
            }

            theNewCursorPosition--;

            // Deleting the last digit, or leaving only a sign, falls back to "0", so the field
            // never holds empty or sign-only text after a backspace; for example, "-5" with caret
            // 2 gives "0".
            if (theUpdatedText.length() == 0 || theUpdatedText.equals("-"))
            {
                theUpdatedText = "0";
                theNewCursorPosition = 1;
            }

            break;

        case CLEAR:
            // Clearing resets both fields and puts the caret after the zero, matching the state
            // set by initialize.
            theUpdatedText = "0";
            getUnitsTextField().setText(mUnits);
            theNewCursorPosition = 1;
            break;

        // Replace the units text with the chosen multiplier
        case INSERT_SUFFIX:
            // The numeric text is left unchanged; only the units field changes, and with it the
            // multiplier getResultAsDouble applies.
            getUnitsTextField().setText(theNewValue);
            theUpdatedText = theOldText;

            break;

        // set the value of the screen to min
        case SET_MIN:
            // setValueAndUnits already placed the text and caret, so this branch returns before
            // the shared caret handling below.
            setValueAndUnits(mMinValue);
            updatePushButtons();

            return;

        // set the value of the screen to max
        case SET_MAX:
            setValueAndUnits(mMaxValue);
            updatePushButtons();

            return;

        default:
            break;
        }

        // Every branch that reaches here writes its result back and refreshes the buttons so the
        // period state matches the new text.
        getResultTextField().setText(theUpdatedText);

        updatePushButtons();

        // Focus returns to the result field and the selection collapses onto the caret, so the
        // next keypress inserts rather than replaces.
        getResultTextField().requestFocus();
        getResultTextField().setCaretPosition(theNewCursorPosition);
        getResultTextField().setSelectionStart(theNewCursorPosition);
        getResultTextField().setSelectionEnd(theNewCursorPosition);
    }
    
    /**
     * Each component's base-layout size or bounds are passed to DisplaySizeMapper for conversion.
     * The numbers must stay equal to those in the component getters and in initialize.
     */
    private void mapToXGA()
    {
        DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

        // The dialog's base size 314 by 282 matches the size set in jbInit.
        mapper.mapSizeVGAToXGA(this, 314, 282);
        mapper.mapPreferredSizeVGAToXGA(ivjJDialogContentPane, 302, 266);
        mapper.mapBoundsVGAToXGA(ivjBackspacePushButton, 127, 222, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjClearPushButton, 69, 222, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjEightPushButton, 127, 54, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjEnterPushButton, 185, 222, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjEscPushButton, 11, 21, 47, 21);
        mapper.mapBoundsVGAToXGA(ivjFivePushButton, 127, 96, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjFourPushButton, 69, 96, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjKiloPushButton, 254, 192, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjMegaPushButton, 254, 227, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjMicroPushButton, 254, 87, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjMilliPushButton, 254, 122, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjNanoPushButton, 254, 52, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjNinePushButton, 185, 54, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjOnePushButton, 69, 138, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjPeriodPushButton, 127, 180, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjPicoPushButton, 254, 17, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjPlusMinusPushButton, 185, 179, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjPST1PushButton, 11, 54, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjPST2PushButton, 11, 96, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjPST3PushButton, 11, 138, 47, 30);
        // The result field's width depends on whether initialize removed the units field: 162
        // pixels without units, 119 with them.
        mapper.mapBoundsVGAToXGA(ivjResultTextField, 69, 21, mUnits.length() == 0 ? 162 : 119, 21);
        mapper.mapBoundsVGAToXGA(ivjSetToMaxPushButton, 11, 222, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjSetToMinPushButton, 11, 180, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjSevenPushButton, 69, 54, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjSixPushButton, 185, 96, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjThreePushButton, 185, 138, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjTwoPushButton, 127, 138, 47, 30);
        mapper.mapBoundsVGAToXGA(ivjUnitButton, 254, 157, 37, 21);
        mapper.mapBoundsVGAToXGA(ivjUnitsTextField, 198, 21, 34, 21);
        mapper.mapBoundsVGAToXGA(ivjZeroPushButton, 69, 180, 47, 30);
    }
}
