/*
 * A labelled numeric entry panel that keeps a text field, a keypad popup and a shared hardware
 * knob in step with one KnobControllerModel. When the text field gains focus, activate() copies
 * the model's range, resolution, units, label and value to the application bridge and claims the
 * knob. Knob and keypad changes arrive as property events that set the model, and model events
 * reformat the text. Typed text is parsed back into the model on Enter or on focus loss, through
 * ensureTextFieldValueIsValid(). The focusGained flag is shared by the mouse and focus listeners
 * so that a click first focuses the field and only a later click opens the keypad.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.MPKnobIcon;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekTextField;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.KeypadPopup;

public class TekLabelledNumericInput extends javax.swing.JPanel implements PropertyChangeListener, GPKnobOwner { 

    /**
     * Static, so it reaches the panel's private state only through the explicit owner reference it
     * is given.
     */
    private static class MouseMonitor extends java.awt.event.MouseAdapter {
        private final TekLabelledNumericInput owner;
        private MouseMonitor(TekLabelledNumericInput owner) { 
            super(); 
            this.owner = owner; 
        }
        public void mousePressed(java.awt.event.MouseEvent e) {
            // The first press on an unfocused text field only sets the flag and returns, so the
            // focus listener handles activation and the keypad does not open on that same click.
            if (!owner.focusGained && e.getSource() == owner.getTextField()) {
                //  Allow the focus gained event to be processed first 
                // ( puts a blue line around our control )
                owner.focusGained = true;
                return;
            } else if (!owner.getTextField().hasFocus()) {
                owner.getTextField().requestFocus();
                owner.focusGained = true;
                return;
            }
            if (owner.getTextField().isEnabled()) {
                String currText = owner.getTextField().getText(); // should be just the numerical part, 
                String currUnits = "";      // no units part
                String searchStr = " ";     // search for a space
                // Splits text such as "2.5 mV" at the first space into number and units; neither
                // part is used further, because the keypad is reinitialized from the model rather
                // than from the text.
                int index = owner.getTextField().getText().indexOf(searchStr.charAt(0));
                if (index >= 0) {
                    currUnits = currText.substring(index+1);
                    currText = currText.substring(0,index);
                }
                // The keypad popup is created in initialize() and replaced in setModel(); if both
                // failed, the press is still consumed but nothing is shown.
                if (null != owner.keypadPopup) {
                    owner.keypadPopup.reInitializeDialog(owner.getModel());
                    owner.keypadPopup.setLocationRelativeTo(owner);
                    owner.keypadPopup.show();
                }
                // Consuming the event stops other mouse listeners from acting on the press that
                // opened the keypad.
                e.consume();
                owner.focusGained = true;
            }
        }
    }

    /**
     * Reacts only to focus events from the text field, and only while the panel is enabled, so a
     * disabled control never claims the knob.
     */
    private class FocusMonitor implements java.awt.event.FocusListener {
        public void focusGained(java.awt.event.FocusEvent e) {
            if (e.getSource() == TekLabelledNumericInput.this.getTextField() && 
              TekLabelledNumericInput.this.isEnabled()) {
                TekLabelledNumericInput.this.activate();
            }
        }
        public void focusLost(java.awt.event.FocusEvent e) {
            // The flag is cleared even when disabled, so the next press is again treated as a
            // first, focus-only click.
            TekLabelledNumericInput.this.focusGained = false;
            if (e.getSource() == TekLabelledNumericInput.this.getTextField() && 
              TekLabelledNumericInput.this.isEnabled()) {
                TekLabelledNumericInput.this.deactivate();
            }
        }
    }

    private class TextFieldMonitor implements java.awt.event.KeyListener {
        public void keyPressed(java.awt.event.KeyEvent e) {
            if (e.getSource() == TekLabelledNumericInput.this.getTextField()) { 
                // Only key presses are forwarded; handleKeyboardInput acts on Enter alone.
                TekLabelledNumericInput.this.handleKeyboardInput(e, e.KEY_PRESSED); 
            }
        }
        public void keyReleased(java.awt.event.KeyEvent e) { /* ignore */ }
        public void keyTyped(java.awt.event.KeyEvent e) { /* ignore */ }
    }

    /**
     * Runs on the event thread for off-thread text updates. It reads the latest stored text when
     * it runs rather than when it was queued, so several queued runs all show the newest value.
     */
    private class TextFieldUpdater implements Runnable {
        public void run() {
            TekLabelledNumericInput.this.getTextField().setText(
                        TekLabelledNumericInput.this.getCurrentText() );
            try {
                // Puts the caret at the end of the text and clears any selection, so a refreshed
                // value is not left highlighted.
                TekLabelledNumericInput.this.getTextField().setCaretPosition( 
                            TekLabelledNumericInput.this.getCaretPosition() );
                TekLabelledNumericInput.this.getTextField().setSelectionStart(0);
                TekLabelledNumericInput.this.getTextField().setSelectionEnd(0);
                TekLabelledNumericInput.this.getTextField().repaint();
            }
            catch (Exception e) { 
                System.out.println("*** TextFieldUpdater.run(): exception occurred setting caret position");
            }
        }
    }

    /**
     * One shared instance is created lazily by getTextFieldUpdater() and reused for every queued
     * update.
     */
    private Runnable textFieldUpdater = null;
    private tek.swing.support.TekLabel ivjLabel = null;
    private tek.swing.support.TekTextField ivjTextField = null;
    private javax.swing.JPanel ivjEtchedPanel = null;
    private javax.swing.JPanel ivjKeypadAndTextFieldPanel = null;
    private javax.swing.JLabel ivjKeypadIcon = null;
    /**
     * Stays null if construction in initialize() threw; every use checks for null.
     */
    private KeypadPopup keypadPopup = null;
    /**
     * Created on demand by getModel(), so callers never see null unless setModel() is given null.
     */
    private KnobControllerModel model = null;
    /**
     * Mirrors whether this control holds the knob; only setKnobOwner() writes it, and that also
     * switches the knob icon on or off.
     */
    private boolean knobOwner = false;
    /**
     * Shared with MouseMonitor and FocusMonitor to tell a focusing click from a click that should
     * open the keypad.
     */
    private boolean focusGained = false;
    private MPKnobIcon ivjMPKnobIcon = null;
    /**
     * Last formatted text meant for the field, written by setCurrentText() and read back by the
     * text-field updater.
     */
    private String currentText = "";
    private java.awt.GridBagLayout gridBagLayout1 = new java.awt.GridBagLayout();

    /**
     * Each constructor builds the component tree in jbInit() before initialize(), because
     * initialize() attaches listeners to the text field and ends by calling deactivate(), which
     * removes the keypad icon that jbInit() put in place.
     */
    public TekLabelledNumericInput() {
        super();
        jbInit();
        initialize();
    }

    public TekLabelledNumericInput(java.awt.LayoutManager layout) {
        super(layout);
        jbInit();
        initialize();
    }

    public TekLabelledNumericInput(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        jbInit();
        initialize();
    }

    public TekLabelledNumericInput(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        jbInit();
        initialize();
    }

// Support methods
    private void activate() {
        // Does nothing for a disabled field, so no border, no knob claim and no keypad icon.
        if (this.getTextField().isEnabled()) {
            if ( null != this.getBridge() )
            {
                // The bridge's knob settings are written as one block under its lock, so no other
                // code synchronizing on the bridge sees a half-configured knob; the value is set
                // after the range so it is applied within the new limits.
                synchronized (this.getBridge()) {
                    this.getBridge().setKnobMinValue( this.getModel().getMinimumValue() );
                    this.getBridge().setKnobMaxValue( this.getModel().getMaximumValue() );
                    this.getBridge().setKnobResolution( this.getModel().getResolution() );
                    this.getBridge().setKnobUnits( this.getModel().getUnits() );
                    this.getBridge().setKnobLabel( this.getLabel().getText() );
                    this.getBridge().setKnobValue( this.getModel().getValue() );
                    this.getBridge().setKnobOwner(this);
                    this.getBridge().setKnobActive(true);
                    this.setKnobOwner(true);
                }
            }
            // The blue border and the keypad icon are the visible signs that this control owns the
            // knob; deactivate() and setEnabled(false) remove both.
            this.getEtchedPanel().setBorder( getCustomBorder() );
            this.getKeypadAndTextFieldPanel().add(this.getKeypadIcon(), BorderLayout.WEST);
            // Selecting all lets typing replace the whole value.
            this.getTextField().selectAll();
            this.validate();
            this.repaint();
        }
    }

    private void deactivate() {
        // Typed text is committed before the knob is released, so a value edited and then left by
        // moving focus is not lost.
        this.ensureTextFieldValueIsValid();
        ApplicationBridgeInterface appBridge = getBridge(); 
        if (null != appBridge)
        {
            synchronized (appBridge) {
                appBridge.setKnobOwner(null);
                appBridge.setKnobActive(false);
                // Drops this panel as a bridge listener; the code shown never adds it to the
                // bridge.
                appBridge.removePropertyChangeListener(this);
            }
        }
        // Resets the flag and the knob icon even when no bridge is available.
        this.setKnobOwner(false);
        this.getEtchedPanel().setBorder(null);
        this.getKeypadAndTextFieldPanel().remove(getKeypadIcon());
        this.validate();
        this.repaint();
    }

    /**
     * Parses the field text and commits it only when it differs from the model value. With a
     * bridge, the new value goes to the knob, the model takes whatever the knob then reports, and
     * the text is rewritten if that differs from what was typed. Without a bridge, a differing
     * value is neither stored nor reset. When the parsed value equals the model value, the text is
     * simply reformatted, which turns "2.5E-3" into the engineering form.
     */
    private void ensureTextFieldValueIsValid() {
        if ( null != getModel()) {
            double modelVal = getModel().getValue();
            double newTextFieldVal = getNewTextFieldValue(modelVal);
            if (modelVal != newTextFieldVal)
            {
                if (null != getBridge()){
                    synchronized (this.getBridge()) {
                        getBridge().setKnobValue(newTextFieldVal);
                        updateAssociatedProperty( this.getBridge().getKnobValue() );
                        // For example, if "5k" is typed and the knob reports back a different
                        // value, the field shows the reported value instead.
                        if (newTextFieldVal != getBridge().getKnobValue())
                            this.setTextFieldValue( String.valueOf( this.getBridge().getKnobValue() ));
                    }
                }
            }
            else
                this.setTextFieldValue(String.valueOf(this.getModel().getValue()));
        }
    }

    /**
     * Every lookup goes through the registry; any exception becomes null, so each caller must
     * handle a missing bridge.
     */
    private ApplicationBridgeInterface getBridge() {
        ApplicationBridgeInterface bridge;
        try {
        	bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
        }
        catch (Exception e) {
        	bridge = null;
        }
        return bridge;
    }


    /**
     * Always the end of the current text, so refreshed values leave the caret after the last
     * character.
     */
    private int getCaretPosition() { return this.getTextField().getText().length(); }
    
    private String getCurrentText() {
        // Reads under the same lock that setCurrentText() takes, so the updater runnable sees a
        // whole string written from another thread.
        synchronized (this.currentText) { return this.currentText; }
    }
    
    private LineBorder getCustomBorder() {
        return new LineBorder(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
    }
    
    /**
     * Passes through to the knob icon, which keeps the id set by setDesiredMPKnob().
     */
    public int getDesiredMPKnob() { 
        return this.getMPKnobIcon().getDesiredMPKnob(); 
    }
    
    private javax.swing.JPanel getEtchedPanel() {
        // Lazily built once. The field is assigned before the layout and children are set up, so
        // the nested getEtchedPanel() calls here and in getEtchedPanelBoxLayout() return this same
        // panel instead of recursing.
        if (ivjEtchedPanel == null) {
            try {
                ivjEtchedPanel = new javax.swing.JPanel();
                ivjEtchedPanel.setName("EtchedPanel");
                ivjEtchedPanel.setAutoscrolls(false);
                ivjEtchedPanel.setLayout(getEtchedPanelBoxLayout());
                ivjEtchedPanel.setAlignmentY(0.5F);
                // Fixed 84x47 size matching the label height plus the text-field row; mapToXGA()
                // rescales these values on XGA displays.
                ivjEtchedPanel.setMaximumSize(new java.awt.Dimension(84, 47));
                ivjEtchedPanel.setPreferredSize(new java.awt.Dimension(84, 47));
                ivjEtchedPanel.setAlignmentX(0.5F);
                ivjEtchedPanel.setMinimumSize(new java.awt.Dimension(84, 47));
                // Stacks the label above the keypad-and-field row, in that order, through the
                // vertical box layout.
                getEtchedPanel().add(getLabel(), getLabel().getName());
                getEtchedPanel().add(getKeypadAndTextFieldPanel(), getKeypadAndTextFieldPanel().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjEtchedPanel;
    }

    private javax.swing.BoxLayout getEtchedPanelBoxLayout() {
        javax.swing.BoxLayout ivjEtchedPanelBoxLayout = null;
        try {
            // A BoxLayout must be given the very panel it lays out; this relies on the
            // etched-panel field already being set.
            ivjEtchedPanelBoxLayout = new javax.swing.BoxLayout(getEtchedPanel(), javax.swing.BoxLayout.Y_AXIS);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjEtchedPanelBoxLayout;
    }

    private javax.swing.JPanel getKeypadAndTextFieldPanel() {
        if (ivjKeypadAndTextFieldPanel == null) {
            try {
                ivjKeypadAndTextFieldPanel = new javax.swing.JPanel();
                ivjKeypadAndTextFieldPanel.setName("KeypadAndTextFieldPanel");
                ivjKeypadAndTextFieldPanel.setLayout(new BorderLayout());
                ivjKeypadAndTextFieldPanel.setAlignmentY(0.5F);
                ivjKeypadAndTextFieldPanel.setMaximumSize(new java.awt.Dimension(75, 20));
                ivjKeypadAndTextFieldPanel.setPreferredSize(new java.awt.Dimension(75, 20));
                ivjKeypadAndTextFieldPanel.setAlignmentX(0.5F);
                ivjKeypadAndTextFieldPanel.setMinimumSize(new java.awt.Dimension(75, 20));
                // The keypad icon sits to the left of the text field; activate() and deactivate()
                // re-add and remove it, so its presence tracks knob ownership.
                getKeypadAndTextFieldPanel().add(getKeypadIcon(), BorderLayout.WEST);
                getKeypadAndTextFieldPanel().add(getTextField(), BorderLayout.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjKeypadAndTextFieldPanel;
    }

    private javax.swing.JLabel getKeypadIcon() {
        if (ivjKeypadIcon == null) {
            try {
                ivjKeypadIcon = new javax.swing.JLabel();
                ivjKeypadIcon.setName("KeypadIcon");
                // Picks the larger image on XVGA displays; a missing resource makes the icon
                // creation throw, and handleException only logs it.
                if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
                    ivjKeypadIcon.setIcon( new ImageIcon(this.getClass().getResource("/keypad_Xga.gif")) );
                else
                    ivjKeypadIcon.setIcon( new ImageIcon(this.getClass().getResource("/keypad.gif")) );
                ivjKeypadIcon.setText("");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjKeypadIcon;
    }

    public TekLabel getLabel() {
        if (ivjLabel == null) {
            try {
                ivjLabel = new tek.swing.support.TekLabel();
                ivjLabel.setName("Label");
                // Placeholder title until labelSetText() or setTitle() replaces it.
                ivjLabel.setText("?????");
                ivjLabel.setMaximumSize(new java.awt.Dimension(84, 19));
                ivjLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
                ivjLabel.setPreferredSize(new java.awt.Dimension(84, 19));
                ivjLabel.setAlignmentX(0.5F);
                ivjLabel.setMinimumSize(new java.awt.Dimension(75, 19));
                ivjLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel;
    }
    
    public tek.swing.support.KnobControllerModel getModel() { 
        // Lazily creates a default model so every caller gets a usable one even before setModel()
        // is called.
        if (null == model) {
            model = new KnobControllerModel();
        }
        return model;
    }
 
    private MPKnobIcon getMPKnobIcon() {
        if (ivjMPKnobIcon == null) {
            try {
                ivjMPKnobIcon = new tek.swing.support.MPKnobIcon();
                ivjMPKnobIcon.setName("MPKnobIcon");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMPKnobIcon;
    }


/**
 * Parses a value from the textField's text, honouring an optional engineering multiplier
 * (f, p, n, u, m, k, M, G, T); returns the given old value if nothing can be parsed.
 */
private double getNewTextFieldValue(double oldNumericValue)
{
    // Collects the leading numeric characters of the text despite its name; the multiplier is
    // applied afterwards.
    StringBuffer exponent = new StringBuffer();
    String multiplier = "";
    
    if ( null != this.getTextField() )
    {
        String textFieldValue = this.getTextField().getText();
        if ( null != textFieldValue && textFieldValue.length() > 0) // textfield has characters...
        {
            // First, see if we can parse a value from the text field...
            try { 
            	// Plain numeric text, including exponent forms such as "1.5E-3", is taken as is
            	// and skips the multiplier parsing below.
            	return (Double.valueOf(textFieldValue)).doubleValue(); 
            }
            catch (NumberFormatException e) {		// ignore...
            }

            // The multiplier letters are returned as tokens, so "2.5m" yields "2.5" then "m".
            // Leading and trailing blanks are trimmed first.
            StringTokenizer st = new StringTokenizer(textFieldValue.trim(),"fpnumkMGT",true);
            if (st.hasMoreTokens())
                textFieldValue = st.nextToken();
            if (st.hasMoreTokens())
                multiplier = st.nextToken();
            // A multiplier counts only if it follows a digit directly. For "3 kV" the first token
            // is "3 ", which ends in a space, so the "k" is dropped and the result is 3.0.
            if ( !Character.isDigit( textFieldValue.charAt( textFieldValue.length()-1)) )
                multiplier = ""; 
            
            try
            {
                // Keeps digits, dots and minus signs up to the first other character, so "12.5x"
                // gives "12.5". Text with no leading digits leaves the buffer empty and falls
                // through to the old value.
                for (int i=0; i<=textFieldValue.length()-1; i++)
                    if ( Character.isDigit( textFieldValue.charAt(i) ) || 
                  		textFieldValue.charAt(i) == '.' || 
                  		textFieldValue.charAt(i) == '-' )
                        exponent = exponent.append(textFieldValue.charAt(i));
                    else
                        break;
                String mantissaStr = exponent.toString();
                if (mantissaStr.length() > 0)
                {
                    // A malformed run such as "1.2.3" throws here and is caught below, so the old
                    // value is returned.
                    double mantissa = ( Double.valueOf(mantissaStr).doubleValue() );
                    if (multiplier.length() > 0)
                        switch (multiplier.charAt(0))
                        {
                            case 'f'  : 
                                // Each multiplier is applied by appending a decimal exponent to
                                // the parsed text. For example, "2.5m" becomes "2.5E-3", which
                                // parses to 0.0025.
                                mantissa = ( Double.valueOf(mantissaStr+"E-15")).doubleValue(); 
                                break;
                            case 'p'  : 
                                mantissa = ( Double.valueOf(mantissaStr+"E-12")).doubleValue(); 
                                break;
                            case 'n'  : 
                                mantissa = ( Double.valueOf(mantissaStr+"E-9")).doubleValue(); 
                                break;
                            case 'u'  : 
                                mantissa = ( Double.valueOf(mantissaStr+"E-6")).doubleValue(); 
                                break;
                            case 'm'  : 
                                mantissa = ( Double.valueOf(mantissaStr+"E-3")).doubleValue(); 
                                break;
                            case 'k'  : 
                                mantissa = ( Double.valueOf(mantissaStr+"E3")).doubleValue(); 
                                break;
                            case 'M' : 
                                mantissa = ( Double.valueOf(mantissaStr+"E6")).doubleValue(); 
                                break;
                            case 'G' : 
                                mantissa = ( Double.valueOf(mantissaStr+"E9")).doubleValue(); 
                                break;
                            case 'T' : 
                                mantissa = ( Double.valueOf(mantissaStr+"E12")).doubleValue(); 
                                break;
                                // no multiplier match
                            default : break;
                        } 
            
                    return mantissa;
                }
            }
            catch (java.lang.NumberFormatException e)
            {	// ignore - returns old value instead...
            }
        }
    }
    // Reached for empty or null text, unparseable text, or a missing field; the model value passed
    // in is returned unchanged.
    return oldNumericValue;
}


    
    public String getText() { return this.getTextField().getText(); }
 
    /**
     * Lazily built; the mouse, key and focus listeners are attached to this one instance in
     * initialize().
     */
    public TekTextField getTextField() {
        if (ivjTextField == null) {
            try {
                ivjTextField = new tek.swing.support.TekTextField();
                ivjTextField.setName("TextField");
                ivjTextField.setMaximumSize(new java.awt.Dimension(75, 20));
                ivjTextField.setPreferredSize(new java.awt.Dimension(75, 20));
                ivjTextField.setAlignmentX(0.0F);
                ivjTextField.setMinimumSize(new java.awt.Dimension(59, 20));
                ivjTextField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTextField;
    }

    private Runnable getTextFieldUpdater() {
        if ( null == textFieldUpdater )
            textFieldUpdater = new TextFieldUpdater();
        return textFieldUpdater;
    }

    public String getTitle() { return this.getLabel().getText(); }

    private void handleException(java.lang.Throwable e) { e.printStackTrace(System.out); }
 
    // validates the text field's value when Enter is pressed
    private void handleKeyboardInput(java.awt.event.KeyEvent key, int typedInput) {
        // Called only with KEY_PRESSED from TextFieldMonitor; Enter commits the typed text the
        // same way leaving the field does.
        if ( typedInput == key.KEY_PRESSED) {
            switch(key.getKeyCode()) {
                case java.awt.event.KeyEvent.VK_ENTER : {
                    this.ensureTextFieldValueIsValid();
                    break;
                }
                default : break;
            }
        }
    }



    private void jbInit() {
        try {
            // Ensures the knob icon starts in its inactive state.
            setKnobOwner(false);
            this.setName("TekNumericInput");
            this.setPreferredSize(new java.awt.Dimension(101, 47));
            this.setLayout(gridBagLayout1);
            this.setSize(new java.awt.Dimension(101, 47));
            this.setMaximumSize(new java.awt.Dimension(101, 47));
            this.setMinimumSize(new java.awt.Dimension(75, 47));
            // Grid bag column 0 holds the label and field panel, column 1 the knob icon; both have
            // equal weights and fill their cells.
            this.add(getEtchedPanel(), new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                    ,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
            this.add(getMPKnobIcon(), new java.awt.GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
                    ,java.awt.GridBagConstraints.CENTER, java.awt.GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 2), 0, 0));
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void initialize() {
        try {
            // Resizes for XGA before the listeners and keypad are set up; a failure here is logged
            // and construction continues at the default sizes.
            if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
                this.mapToXGA();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // One MouseMonitor is shared by the panel and its text field, so a click on either goes
        // through the same focus-then-keypad logic.
        MouseMonitor mMonitor = new MouseMonitor(this);
        this.addMouseListener( mMonitor );
        this.getTextField().addMouseListener( mMonitor );

        TextFieldMonitor textFieldMonitor = new TextFieldMonitor();
        this.getTextField().addKeyListener( textFieldMonitor );
        

        FocusMonitor focusMonitor = new FocusMonitor();
        this.getTextField().addFocusListener( focusMonitor );

        try
        {
            // The keypad is built with the current label text, which is still the placeholder
            // during construction; setTitle() later updates it.
            keypadPopup = new KeypadPopup( null, this.getLabel().getText(), null );
            if ( null != keypadPopup )
                keypadPopup.addPropertyChangeListener( this ); // listen to keypad prop changes
            else
                System.out.println(getClass().getName() + ".initialize: " + "KeypadPopup is null");
        }
        catch (Throwable e) 
        {
            System.out.println(getClass().getName() + ".initialize: " + e.getMessage());
            e.printStackTrace();
        }
        // Starts the control in its released state: knob not owned, no border and no keypad icon.
        this.deactivate();
    }

    public String labelGetText() { return this.getLabel().getText(); }
    public void labelSetText( String newTitle) { this.getLabel().setText(newTitle); }
    
    /* main entry point for debug and test purposes only. */
    public static void main(String[] args) {
        try {
            // Debug launcher that shows the control in a frame with the application look and feel
            // and knob 1 requested.
            javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            javax.swing.JFrame frame = new javax.swing.JFrame();
            TekLabelledNumericInput aTekNumericInput;
            aTekNumericInput = new TekLabelledNumericInput();
            aTekNumericInput.labelSetText("Num Input");
            aTekNumericInput.setDesiredMPKnob( 1 );
            frame.setContentPane( aTekNumericInput );
            frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            frame.pack();
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    private void processPropertyEvent( final PropertyChangeEvent theEvent ) {
        try {   
            //
            // There are two instances where proxied property changes are generated... 
            // 1). from the knob and 2). from the Keypad popup... The property names are knobValue and keypadValue
            //

            if ( theEvent.getPropertyName().equals("knobValue") ) {          // from proxied knob property Change
                // A knob event carries a Double that goes straight into the model; the resulting
                // model "value" event then reformats the text.
                updateAssociatedProperty( ((Double) theEvent.getNewValue()).doubleValue() ); // should be just the numerical part, no units part
            }
            else if ( theEvent.getPropertyName().equals("keypadValue") ) {   // test for prop change from keypad popup,
                String keypadValue = (String) theEvent.getNewValue();
                // Keypad values arrive as strings; a non-numeric one throws and is only logged by
                // the catch below.
                updateAssociatedProperty( (new Double(keypadValue)).doubleValue() );
            }
            else if ( theEvent.getPropertyName().equals("value") ) {
                // Model value changes refresh the text and also copy the model's current limits to
                // the keypad, so the popup always shows the range that was current at the last
                // change.
                setTextFieldValue( String.valueOf( getModel().getValue() ) );
                if (null != keypadPopup)
                {
                    keypadPopup.setMMinValue( String.valueOf( getModel().getMinimumValue() ) );
                    keypadPopup.setMMaxValue( String.valueOf( getModel().getMaximumValue() ) );
                }
            }
            else if ( theEvent.getPropertyName().equals("units") ) {
                // A units change only reformats the current value so the new unit suffix appears.
                setTextFieldValue( String.valueOf( getModel().getValue() ) );
            }
        }
        catch (Throwable e) {
            System.out.println(getClass().getName() + ".propertyChange: " + e.getMessage());
            e.printStackTrace();
        }
}
    
    //
    // Called when an proxied property has been changed. 
    //
    public void propertyChange( final PropertyChangeEvent theEvent ) {
        try {
            if ( null != theEvent )
            {
                final PropertyChangeEvent thisEvt = theEvent;
                // Events may arrive from the bridge, keypad or model on any thread; Swing work is
                // always moved onto the event dispatch thread.
                if ( SwingUtilities.isEventDispatchThread() )
                    processPropertyEvent( thisEvt );
                else {
                    SwingUtilities.invokeLater(new Runnable() { 
 
                        public void run() {
                            processPropertyEvent( thisEvt );
                        }
                    }); 
                    // Gives the event thread a chance to run the queued update soon; the update is
                    // not waited for.
                    Thread.yield();
                }
            }
        }
        catch (Throwable e) {
            System.out.println(getClass().getName() + ".propertyChange:");
            this.handleException( e );
        }
    }


    /**
     * Empty here: the knob is released only through deactivate() and setEnabled(false).
     */
    public void releaseKnob() {
    }

    /**
     * Replaces the stored text under the old string's monitor.
     */
    private void setCurrentText( String txt ) { synchronized(this.currentText) { this.currentText = txt; } }

    public void setDesiredMPKnob( int mpKnobId ) {
        this.getMPKnobIcon().setDesiredMPKnob( mpKnobId );
    }
    
    
    /**
     * Disabling releases the knob and hides the border and keypad icon as deactivate() does, but
     * without committing any typed text first.
     */
    public void setEnabled( boolean e ) {
        super.setEnabled( e );
        this.getTextField().setEnabled( e );
        this.getTextField().setEditable( e );
        if (!e) {
            ApplicationBridgeInterface appBridge = getBridge(); 
            if (null != appBridge)
            {
                synchronized (appBridge) {
                    appBridge.setKnobOwner(null);
                    appBridge.setKnobActive(false);
                    appBridge.removePropertyChangeListener(this);
                }
            }
            this.setKnobOwner(false);
            this.getEtchedPanel().setBorder(null);
            this.getKeypadAndTextFieldPanel().remove(getKeypadIcon());
            this.validate();
            this.repaint();
        }
    }

    /**
     * The flag and the knob icon state change together; an exception from the icon is only
     * printed, and the flag keeps its new value.
     */
    private void setKnobOwner(boolean o) {
        try {
            this.knobOwner = o;
            if (this.knobOwner) 
                this.getMPKnobIcon().activate();
            else 
                this.getMPKnobIcon().deactivate();
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * The new model is listened to for "value" and "units" events, and a fresh keypad is built
     * with the model's units and limits. A null model throws and is only logged.
     */
    public void setModel(tek.swing.support.KnobControllerModel newModel) {
        try {
            model = newModel;
            model.addPropertyChangeListener(this);
            // Shows the new model's value at once rather than waiting for its first change event.
            this.setTextFieldValue( String.valueOf( newModel.getValue() ) );
            keypadPopup = new KeypadPopup( null, this.getLabel().getText(), 
                                getModel().getUnits(),
                                (new Double( getModel().getMinimumValue() )).toString(),
                                (new Double( getModel().getMaximumValue() )).toString() );
            if ( null != keypadPopup )
                keypadPopup.addPropertyChangeListener( this ); // listen to keypad prop changes
        }
        catch (Throwable e) { 
            System.out.println(getClass().getName() + ".setModel: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    // uses the engineering notation formatter with six digits;
    // textfield value should be used to display model values and used to read keypad values
    private void setTextFieldValue( String newValue ) {
        String currUnits = "";
        String rangeSpecificor = "";
        NumberToScientificFormatter valueToScientificNotationFormatter = new NumberToScientificFormatter();
        // The value must be a parseable number; the formatter is asked for six significant digits.
        valueToScientificNotationFormatter.setValueToConvert( (Double.valueOf(newValue)).doubleValue() );
        valueToScientificNotationFormatter.setNumberOfDigits(6);
        String convertedString = valueToScientificNotationFormatter.stringForValue();
        // convertedString might contain a trailing letter (range specifier!), so 
        // remove trailing zeros and save range specifier
        if ( Character.isLetter( convertedString.charAt( convertedString.length() -1 ) ) )
        {
            rangeSpecificor =  "" + convertedString.charAt( convertedString.length() -1 );
            convertedString = convertedString.substring( 0, convertedString.length() -1 );
        }
        // Drops two leading characters whenever a double space appears anywhere in the formatted
        // text.
        if ( convertedString.indexOf("  ") >= 0 )
            convertedString = convertedString.substring(2); // remove padding on left... 
        int index;
        // Trims trailing zeros but never looks below index 2. "12.500" stops at '5' (index 3), the
        // increment gives 4, and the result is "12.5". "3.000" stops at index 1 on '.', there is
        // no increment, and the result is "3".
        for (index=convertedString.length()-1; index>1; index--)
            if (convertedString.charAt(index) != '0')
                break;
        if (convertedString.charAt(index) != '.')
            index++;
        convertedString = convertedString.substring(0, index);
        
        // With units the text is number, range letter, then units, for example "12.5kHz". Without
        // units the range letter is kept alone, as in "12.5k".
        if ( null != this.getModel().getUnits() && this.getModel().getUnits().length() > 0 )
        {
            setCurrentText( convertedString + rangeSpecificor + this.getModel().getUnits() );
        }
        else if ( rangeSpecificor.trim().equals("") )
            setCurrentText( convertedString + rangeSpecificor + this.getModel().getUnits() );
        else
            setCurrentText( convertedString + rangeSpecificor );

        // Skips the update when the field already shows this text, so the caret and selection are
        // not reset for no reason.
        if ( ! this.getCurrentText().equals(this.getTextField().getText())) {
            if ( SwingUtilities.isEventDispatchThread() ) {
                this.getTextField().setText( this.getCurrentText() );
                this.getTextField().setCaretPosition( this.getCaretPosition() );
                this.getTextField().setSelectionStart(0);
                this.getTextField().setSelectionEnd(0);
                this.getTextField().repaint();
            }
            else {
                // Off the event thread, the shared updater applies the stored text later.
                SwingUtilities.invokeLater( this.getTextFieldUpdater() );
            }
        }
 
    }

    /**
     * Keeps the keypad popup's title in step with the label.
     */
    public void setTitle( String newTitle ) {
        this.getLabel().setText(newTitle);
        if (null != keypadPopup)
            keypadPopup.setTitle( newTitle );
    }
    

    public String textFieldGetText() { return this.getTextField().getText(); }
    
    public void textFieldSetText( String newTextFieldVal ) {
        try {
            // With units set, the text must be numeric and is reformatted with its unit suffix;
            // without units it is shown exactly as given.
            if ( this.getModel().getUnits().length() > 0 )
                this.setTextFieldValue( newTextFieldVal );
            else
            {
                setCurrentText( newTextFieldVal );
                if ( SwingUtilities.isEventDispatchThread() ) {
                    this.getTextField().setText( this.getCurrentText() );
                    this.getTextField().setCaretPosition( this.getCaretPosition() );
                    this.getTextField().setSelectionStart(0);
                    this.getTextField().setSelectionEnd(0);
                    this.getTextField().repaint();
                }
                else {
                    SwingUtilities.invokeLater( this.getTextFieldUpdater() );
                }
            }
        }
        catch (Throwable e) { 
            System.out.println(getClass().getName() + ".textFieldSetText: " + e.getMessage());
            e.printStackTrace();
        }
    }

    //
    // updateAssociatedProperty SHOULD BE CALLED ONLY BY WHEN THIS COMPONENT HAS THE KNOBS CONTROL!!!
    //
    protected void updateAssociatedProperty( double newVal ) {
        // Besides setting the model, which triggers a "value" event that reformats the field,
        // listeners of this panel receive "numbericInputValue". As with Swing property changes, no
        // event is sent when old and new values are equal.
        if ( null != this.getModel() )
        {
            Double oldValue = new Double ( this.getModel().getValue() );
            this.getModel().setValue( newVal );
            firePropertyChange("numbericInputValue", oldValue, new Double( newVal ) );
        }
        else
            System.out.println("Null knobModel... no action taken");
    }
    
    /**
     * Scales each fixed VGA size to XGA through the shared mapper: the outer panel, the etched
     * panel, the keypad-and-field row and the label.
     */
    private void mapToXGA() {
        DisplaySizeMapper m = DisplaySizeMapper.getDisplaySizeMapper();
        m.mapSizeVGAToXGA( this, 101, 47 );
        m.mapMaximumSizeVGAToXGA( this, 94, 47 ); 
        m.mapPreferredSizeVGAToXGA( this, 94, 47 ); 
        m.mapMinimumSizeVGAToXGA( this, 75, 47 ); 

        m.mapMaximumSizeVGAToXGA( this.getEtchedPanel(), 84, 47 ); 
        m.mapPreferredSizeVGAToXGA( this.getEtchedPanel(), 84, 47 ); 
        m.mapMinimumSizeVGAToXGA( this.getEtchedPanel(), 84, 47 ); 

        m.mapMaximumSizeVGAToXGA( this.getKeypadAndTextFieldPanel(), 84, 20 ); 
        m.mapPreferredSizeVGAToXGA( this.getKeypadAndTextFieldPanel(), 84, 20 ); 
        m.mapMinimumSizeVGAToXGA( this.getKeypadAndTextFieldPanel(), 84, 20 ); 

        m.mapMaximumSizeVGAToXGA( this.getLabel(), 84, 19 ); 
        m.mapPreferredSizeVGAToXGA( this.getLabel(), 84, 19 );
        m.mapMinimumSizeVGAToXGA( this.getLabel(), 84, 19 ); 
    }
}
