package tek.swing.support;

import java.awt.GridBagConstraints;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.KeypadPopup;

/**
 * Labelled numeric entry panel bound to a KnobControllerModel. On mouse release it shows a focus
 * border and a keypad button and claims one of two hardware knobs through the application bridge.
 * Text, knob and keypad input all end up in the model value.
 */
public class TekLabelledNumericInput extends JPanel implements PropertyChangeListener, GPKnobOwner 
{
	private JPanel ivjEtchedPanel = null;
	private JPanel ivjKeypadAndTextFieldPanel = null;
	private TekPushButton ivjKeypadIconButton = null;
	private TekLabel ivjLabel = null;
	private MPKnobIcon ivjMPKnobIcon = null;
	private TekTextField ivjTextField = null;
	private boolean ivjConnPtoP1Aligning = false;
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private KeypadPopup ivjKeypadPopup = null;
	private String currentText = "";
	private boolean knobOwner = false;
    private KnobControllerModel model = null;
    private TextFieldUpdater textFieldUpdater = null;
	private int ivjDesiredMPKnob = 0;
	private TekLabelledNumericInput inputPeer = null;
/**
 * Also makes the field read-only. Because activate checks isEnabled, a disabled input cannot claim
 * a knob.
 */
public void setEnabled(boolean b) {
	super.setEnabled(b);
	getTextField().setEnabled(b);
	getTextField().setEditable(b);
}
/**
 * TekLabelledNumericInput constructor.
 */
public TekLabelledNumericInput() {
	// Only this constructor builds the children and listeners; the other constructors leave an
	// empty panel.
	super();
	jbInit();
	initialize();
}
/**
 * TekLabelledNumericInput constructor.
 * @param layout java.awt.LayoutManager
 */
public TekLabelledNumericInput(LayoutManager layout) {
	super(layout);
}
/**
 * TekLabelledNumericInput constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TekLabelledNumericInput(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * TekLabelledNumericInput constructor.
 * @param isDoubleBuffered boolean
 */
public TekLabelledNumericInput(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Method to manage knob input and functionality from the scope/GPIB.
 * 
 */
private void activateKnob() {
	// Claims a hardware knob through the bridge, loading limits, resolution, units, label and
	// value before making this the owner and switching it on. A desired knob of 1 selects knob 1;
	// every other value, including the 0 used in main, selects knob 2. A model must be set. With
	// no bridge nothing changes, not even the knob icon.
	if (getBridge() != null) {
		if (1 == getDesiredMPKnob()) {
			// Configure Knob 1
			getBridge().setKnobMinValue(getModel().getMinimumValue());
			getBridge().setKnobMaxValue(getModel().getMaximumValue());
			getBridge().setKnobResolution(getModel().getResolution());
			getBridge().setKnobUnits(getModel().getUnits());
			getBridge().setKnobLabel(getLabel().getText());
			getBridge().setKnobValue(getModel().getValue());
			getBridge().setKnobOwner(this);
			getBridge().setKnobActive(true);
		} else {
			// Configure Knob 2
			getBridge().setKnob2MinValue(getModel().getMinimumValue());
			getBridge().setKnob2MaxValue(getModel().getMaximumValue());
			getBridge().setKnob2Resolution(getModel().getResolution());
			getBridge().setKnob2Units(getModel().getUnits());
			getBridge().setKnob2Label(getLabel().getText());
			getBridge().setKnob2Value(getModel().getValue());
			getBridge().setKnob2Owner(this);
			getBridge().setKnob2Active(true);
		}
		setKnobOwner(true);
	}
}
/**
 * Activate the outer panel components when active.
 * 
 */
private void activate() {
    if (getTextField().isEnabled()) {
    	activateKnob(); 
	    getEtchedPanel().setBorder(getCustomBorder());
	    
	    // Puts the keypad button back at index 0, left of the text field; deactivate removes it
	    // again. Adding a component already in this panel moves it rather than duplicating it.
	    getKeypadAndTextFieldPanel().add(getKeypadIconButton(), getKeypadIconButton().getName(), 0);
	    // Select the whole thing to make user typing easier
	    getTextField().requestFocus();
	    getTextField().selectAll();
    }
}
private void connEtoC1(MouseEvent arg1) {
	try {
		this.textField_MouseReleased(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(FocusEvent arg1) {
	try {
		this.keypadIconButton_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(FocusEvent arg1) {
	try {
		this.textField_FocusLost(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(KeyEvent arg1) {
	try {
		this.textField_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC5(FocusEvent arg1) {
	try {
		this.textField_FocusGained(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the keypad popup when the keypad button is pressed.
 */
private void connEtoM1(ActionEvent arg1) {
	try {
		// Get text, and current suffix (if any)
	    String currentValue = getTextField().getText();
	    int index = getTextField().getText().indexOf(' ');
	    String mantissa = currentValue;
	    String suffix = "";
	    if (index >= 0)
        {
            mantissa = currentValue.substring(index + 1);
            suffix = currentValue.substring(0, index);
        }
    
        // Update keypad dialog properties
        getKeypadPopup().reInitializeDialog(getModel());
        getKeypadPopup().setLocationRelativeTo(this);
        getKeypadPopup().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Set Source Loop Control
 */
private void connPtoP1SetSource() {
	// The aligning flag breaks the loop between this component and MPKnobIcon. Setting the icon's
	// knob fires "desiredMPKnob", whose handler calls connPtoP1SetTarget, and that returns at once
	// while the flag is set. The flag is also cleared on failure so later syncs are not blocked.
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			getMPKnobIcon().setDesiredMPKnob(getDesiredMPKnob());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Set Target Loop Control
 */
private void connPtoP1SetTarget() {
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			this.setDesiredMPKnob(getMPKnobIcon().getDesiredMPKnob());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Method to remove the outer panel frame when focus is lost.
 */
private void deactivate() {
  // Commits the text before the border and keypad button are removed. If committing throws, both
  // stay in place.
  try {
      ensureTextFieldValueIsValid();
    // Turn off the outer panel frame
    getEtchedPanel().setBorder(null);

    // Remove the keypad button
    getKeypadAndTextFieldPanel().remove(getKeypadIconButton());
  } catch (Exception exc) {
    handleException(exc);
  }
}
/**
	 Method to ensure that the text field always contains a believable
	 and useable value
 */
private void ensureTextFieldValueIsValid() {
    // Commits typed text. A parsed value that differs from the model is sent to knob 1 through the
    // bridge. The model then takes the bridge's knob value, not the typed one, and the text is
    // rewritten only if those two differ. With no bridge, neither the model nor the text changes.
    // An unchanged value just re-formats the text from the model.
    if (getModel() != null) {
        double textFieldValue = getModel().getValue();
        double caluclatedValue = getNewTextFieldValue(textFieldValue);
        if (textFieldValue != caluclatedValue) {
            if (getBridge() != null) {
                getBridge().setKnobValue(caluclatedValue);
                updateAssociatedProperty(getBridge().getKnobValue());
                if (caluclatedValue != getBridge().getKnobValue()) {
                    // The knob bridge has changed the value for us.
                    setTextFieldValue(String.valueOf(getBridge().getKnobValue()));
                }
            }
        } else {
            setTextFieldValue(String.valueOf(getModel().getValue()));
        }
    }
}
/**
 * Method to manage singleton instance of ApplicationBridge object
 * 
 * @return tek.apps.dso.proxies.ApplicationBridgeInterface
 */
private ApplicationBridgeInterface getBridge() {
	// Any failure from the registry counts as no bridge. The lookup is repeated on every call, and
	// every caller checks for null.
	ApplicationBridgeInterface bridge = null;
	try {
		bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
	} catch (Exception e) {
		bridge = null;
	}
	return bridge;
}
/**
 * Method to retrieve caret position from the text field
 */
private int getCaretPosition() {
    // The caret position is always the end of the current text.
    return getTextField().getText().length();
}
/**
 * Get the currentText.
 * @return String
 */
private synchronized String getCurrentText() {
    return currentText;
}
private LineBorder getCustomBorder() {
    LineBorder border = new LineBorder(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
    return border;
}
/**
 * Getter to retrieve the desired MP knob
 *                                   
 */
public int getDesiredMPKnob() {
	return ivjDesiredMPKnob;
}
/**
 * Return the EtchedPanel property value.
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getEtchedPanel() {
	if (ivjEtchedPanel == null) {
		try {
			java.awt.GridBagConstraints constraintsLabel = null;
			ivjEtchedPanel = new javax.swing.JPanel();
			ivjEtchedPanel.setName("EtchedPanel");
			ivjEtchedPanel.setPreferredSize(new java.awt.Dimension(84, 47));
			ivjEtchedPanel.setLayout(new java.awt.GridBagLayout());
			ivjEtchedPanel.setMaximumSize(new java.awt.Dimension(84, 47));
			ivjEtchedPanel.setMinimumSize(new java.awt.Dimension(84, 47));
			constraintsLabel = new java.awt.GridBagConstraints();
			constraintsLabel.gridx = 0;
			constraintsLabel.gridy = 0;
			constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
			// The getEtchedPanel() calls here return the field assigned above, so they do not
			// rebuild the panel.
			getEtchedPanel().add(getLabel(), constraintsLabel);

			GridBagConstraints gbcPanel = new java.awt.GridBagConstraints();
			gbcPanel.gridx = 0;
			gbcPanel.gridy = 1;
			gbcPanel.fill = GridBagConstraints.HORIZONTAL;
			gbcPanel.weightx = 1.0;
			gbcPanel.weighty = 1.0;
			// Note: getKeypadAndTextFieldPanel will add icon and textField
			// automatically when needed.
			getEtchedPanel().add(getKeypadAndTextFieldPanel(), gbcPanel);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEtchedPanel;
}
/**
 * Return the KeypadAndTextFieldPanel property value.
 * 
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getKeypadAndTextFieldPanel() {
	if (ivjKeypadAndTextFieldPanel == null) {
		try {
			ivjKeypadAndTextFieldPanel = new javax.swing.JPanel();
			ivjKeypadAndTextFieldPanel.setName("KeypadAndTextFieldPanel");
			// BoxLayout is given the panel through its getter, which already returns the field
			// assigned above.
			ivjKeypadAndTextFieldPanel.setLayout(new javax.swing.BoxLayout(
					getKeypadAndTextFieldPanel(), javax.swing.BoxLayout.X_AXIS));
			getKeypadAndTextFieldPanel().add(getKeypadIconButton(),
					getKeypadIconButton().getName()); // NOTE: The keypad icon
														// button will be removed
														// when the text field
														// loses focus
			getKeypadAndTextFieldPanel().add(getTextField(),
					getTextField().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeypadAndTextFieldPanel;
}
/**
 * Return the KeypadIconButton property value.
 * 
 * @return TekPushButton
 */
private TekPushButton getKeypadIconButton() {
	if (ivjKeypadIconButton == null) {
		try {
			ivjKeypadIconButton = new TekPushButton();
			ivjKeypadIconButton.setName("KeypadIconButton");
			ivjKeypadIconButton.setText("");
			ivjKeypadIconButton.setMaximumSize(new java.awt.Dimension(16, 20));
			ivjKeypadIconButton.setPreferredSize(new java.awt.Dimension(16, 20));
			ivjKeypadIconButton.setMinimumSize(new java.awt.Dimension(16, 20));

			if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
			{
				ivjKeypadIconButton.setIcon(new javax.swing.ImageIcon(
											getClass().getResource("/keypad_Xga.gif")));
			}
			else
			{
				ivjKeypadIconButton.setIcon(new javax.swing.ImageIcon(
											getClass().getResource("/keypad.gif")));
			}
			
			ivjKeypadIconButton.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeypadIconButton;
}
/**
 * Return the KeypadPopup property value.
 * 
 * @return tek.util.swing.KeypadPopup
 */
private tek.util.swing.KeypadPopup getKeypadPopup() {
	if (ivjKeypadPopup == null) {
		try {
			ivjKeypadPopup = new tek.util.swing.KeypadPopup();
			ivjKeypadPopup.setName("KeypadPopup");
			ivjKeypadPopup.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjKeypadPopup;
}
/**
 * Return the Label property value.
 * 
 * @return tek.swing.support.TekLabel
 */
private tek.swing.support.TekLabel getLabel() {
	if (ivjLabel == null) {
		try {
			ivjLabel = new tek.swing.support.TekLabel();
			ivjLabel.setName("Label");
			ivjLabel.setText("Label");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel;
}
/**
 * Method to manage safe and single getter/setter access to model object.
 * 
 * @return KnobControllerModel
 */
public KnobControllerModel getModel() {
	return model;
}
/**
 * Return the MPKnobIcon property value.
 * 
 * @return MPKnobIcon
 */
private MPKnobIcon getMPKnobIcon() {
	if (ivjMPKnobIcon == null) {
		try {
			ivjMPKnobIcon = new MPKnobIcon();
			ivjMPKnobIcon.setName("MPKnobIcon");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMPKnobIcon;
}
/**
 * Parses the text field back to a number, returning the passed-in value when the text is missing,
 * empty or has no leading numeric part. Plain numbers go straight through Double.valueOf.
 * Otherwise the text is split on the SI prefix letters f p n u m k M G T, and each of those is
 * kept as its own token. For "2.5m" the tokens are "2.5" and "m", giving 2.5E-3 = 0.0025. For
 * "100U" no prefix letter occurs, so the mantissa scan stops at 'U' and yields 100.
 */
private double getNewTextFieldValue(double textFieldValue) {
	StringBuffer mantissaStringBuffer = new StringBuffer();
	String suffix = "";
	
	if (getTextField() == null) {
		return textFieldValue;
	}
	
	String textFieldString = getTextField().getText();
	if (textFieldString == null || textFieldString.length() <= 0) {   // the textfield had no string or empty text
		return textFieldValue;
	}
	
	try { // try to convert the text field string directly to number
		return (Double.valueOf(textFieldString)).doubleValue();
	}
	catch ( NumberFormatException e ) { 	// number format exception
		// split off an SI suffix and convert the mantissa with it
		StringTokenizer nonSiUnitsTokens = new StringTokenizer(textFieldString.trim(),"fpnumkMGT", true);
		if (nonSiUnitsTokens.hasMoreTokens()) {
			textFieldString = nonSiUnitsTokens.nextToken();
		}
		if (nonSiUnitsTokens.hasMoreTokens()) {
			suffix = nonSiUnitsTokens.nextToken();
		}

		// If last character in mantissa is not numeric, drop suffix
		if (!Character.isDigit(textFieldString.charAt(textFieldString.length() - 1))) {
			suffix = "";
		}

		try {
			String textFieldMantissa = "";
			int index = 0;
			int length = textFieldString.length() - 1;
			// Only a leading run of digits, '.' and '-' is kept. Text that starts with a prefix
			// letter, such as "m5", leaves an empty mantissa, and the input value is returned.
			while (index <= length && (Character.isDigit(textFieldString.charAt(index)) || 
					textFieldString.charAt(index) == '.' || 
					textFieldString.charAt(index) == '-')) {
				mantissaStringBuffer = mantissaStringBuffer.append(textFieldString.charAt(index));
				index++;
			}
			textFieldMantissa = mantissaStringBuffer.toString();
			// use this to check for trailing letters
			if ( textFieldMantissa.length() > 0) {
				textFieldValue = ((Double.valueOf(textFieldMantissa)).doubleValue());// first try to convert this directly
				if (suffix.length() > 0) {
					switch (suffix.charAt(0)) {
						case 'f':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E-15")).doubleValue();
							break;
						case 'p':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E-12")).doubleValue();
							break;
						case 'n':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E-9")).doubleValue();
							break;
						case 'u':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E-6")).doubleValue();
							break;
						case 'm':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E-3")).doubleValue();
							break;
						case 'k':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E3")).doubleValue();
							break;
						case 'M':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E6")).doubleValue();
							break;
						case 'G':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E9")).doubleValue();
							break;
						case 'T':
							textFieldValue = (Double.valueOf(textFieldMantissa +"E12")).doubleValue();
							break;
						default:
							break;
					}
				}
			}
		} // end of try block, if fails return the passed in textFieldValue
		catch ( NumberFormatException ee ) {
			return textFieldValue;
		}
	}
	return textFieldValue;
}
/**
 * Return the TextField property value.
 * 
 * @return tek.swing.support.TekTextField
 */
public tek.swing.support.TekTextField getTextField() {
	if (ivjTextField == null) {
		try {
			ivjTextField = new tek.swing.support.TekTextField();
			ivjTextField.setName("TextField");
			ivjTextField.setPreferredSize(new java.awt.Dimension(59, 20));
			ivjTextField.setMinimumSize(new java.awt.Dimension(59, 20));
			ivjTextField.setMaximumSize(new java.awt.Dimension(75, 20));
			ivjTextField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextField;
}
/**
 * Get the textFieldUpdater.
 */
private Runnable getTextFieldUpdater() {
    if (textFieldUpdater == null) {
        textFieldUpdater = new TextFieldUpdater();
    }
    return textFieldUpdater;
}
/**
 * Method to allow user to retrieve title bar of keypad
 * 
 * @return java.lang.String
 */
public String getTitle() {
	return getLabel().getText();
}
/**
 * Method to handle all "global" exception handleing
 * 
 */
private void handleException(Throwable t) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    t.printStackTrace(System.out);
}
/**
 * Handles key input from the text field
 */
private void handleKeyboardInput(KeyEvent event,int key) {
    if (key == KeyEvent.KEY_PRESSED) {
    	// Enter commits the typed text. Otherwise the text is committed only when the field loses
    	// focus.
    	if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        	ensureTextFieldValueIsValid();
    	}
	    if (!getTextField().hasFocus()) {
	        System.out.println("TextField does NOT have focus");
	    }
    }
}
/**
 * Initialize the connections component.
 */
private void initConnections() throws java.lang.Exception {
	getMPKnobIcon().addPropertyChangeListener(ivjEventHandler);
	getTextField().addMouseListener(ivjEventHandler);
	getKeypadIconButton().addActionListener(ivjEventHandler);
	getKeypadIconButton().addFocusListener(ivjEventHandler);
	getTextField().addKeyListener(ivjEventHandler);
	getTextField().addFocusListener(ivjEventHandler);
	// Pulls the icon's initial desired knob into this component.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
	{ //makes use of ScopeInfo to determine XVGA display.
		mapToXGA();
	}
	getKeypadPopup(); // Kick start the keypad popup
	
	// Create the keypad popup ahead of use.
	try {
		// Replaces the popup made just above. Only this one has this component as a listener,
		// until setModel replaces it again with units and limits.
		ivjKeypadPopup = new KeypadPopup(
				null, getLabel().getText(), null);
		ivjKeypadPopup.addPropertyChangeListener(this);
	} catch (Exception e) {
        e.printStackTrace();
	}
        
	// Put this label in its unfocused state
	deactivate();
}
private void jbInit() {
	try {
		setKnobOwner(false); // initialize knob owner
		setName("TekLabelledInputNew");
		setPreferredSize(new java.awt.Dimension(99, 47));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setSize(new java.awt.Dimension(101, 47));
		setMaximumSize(new java.awt.Dimension(101, 47));
		setMinimumSize(new java.awt.Dimension(99, 47));

		add(getEtchedPanel(), getEtchedPanel().getName());
		add(getMPKnobIcon(), getMPKnobIcon().getName());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * keypadAndTextFieldPanel_FocusLost method comment
 */
public void keypadAndTextFieldPanel_FocusLost(FocusEvent event) {
    deactivate();
}
/**
 * Shows the keypad popup when the keypad button gains focus.
 */
public void keypadIconButton_FocusGained(FocusEvent event) {
  try {
      // Get text, and current suffix (if any)
      String currentValue = getTextField().getText();
      int index = getTextField().getText().indexOf(' ');
      String mantissa = currentValue;
      String suffix = "";
      if (index >= 0)
      {
          mantissa = currentValue.substring(index + 1);
          suffix = currentValue.substring(0, index);
      }

      // Update keypad dialog properties
      getKeypadPopup().reInitializeDialog(getModel());
      getKeypadPopup().setLocationRelativeTo(this);
      getKeypadPopup().show();
      // Moves focus off the button once the popup is shown, so the button does not keep it.
      getKeypadAndTextFieldPanel().requestFocus(); 
  } catch (Exception exc) {
        exc.printStackTrace();
  }
}
/**
 * Method to change label value from access point.
 * 
 * @return String
 */
public String labelGetText() {
	return getLabel().getText();
}
/**
 * Method to change label value from access point.
 * 
 * @param label java.lang.String
 */
public void labelSetText(String label) {
	getLabel().setText(label);
}
/**
 * Test harness showing two inputs that share the knobs.
 */
public static void main(String[] args)
   {
	try {
		boolean GP_AVAILABLE = true;
		ScopeProxyRegistry.createTDSProxies();
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().startDispatching();
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(false);
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(GP_AVAILABLE);
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		final JFrame jFrame1;
		jFrame1 = new JFrame();
		KnobControllerModel model1 = new KnobControllerModel();
		model1.setMaximumValue(100.0);
		model1.setMinimumValue(0.0);
		model1.setResolution(1.0);
		model1.setUnits("U");
		model1.setValue(100.0);

		KnobControllerModel model2 = new KnobControllerModel();
		model2.setMaximumValue(100.0);
		model2.setMinimumValue(0.0);
		model2.setResolution(1.0);
		model2.setUnits("U");
		model2.setValue(0.0);

		TekLabelledNumericInput ll1 = new TekLabelledNumericInput();
		// ll1 claims knob 1 and ll2, with 0, claims knob 2. As peers, a click in either claims
		// both.
		ll1.setDesiredMPKnob(1);
		ll1.setTitle("Upper");
		ll1.setModel(model1);

		TekLabelledNumericInput ll2 = new TekLabelledNumericInput();
		ll2.setDesiredMPKnob(0);
		ll2.setTitle("Lower");
		ll2.setModel(model2);
		ll1.setInputPeer(ll2);
		ll2.setInputPeer(ll1);
		jFrame1.getContentPane().add(ll1);
		jFrame1.getContentPane().add(ll2);

		jFrame1.pack();
		jFrame1.setSize(new java.awt.Dimension(200, 300));
		jFrame1.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				synchronized (ScopeProxyRegistry.getRegistry().getGpibDevice()) {
					ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
					ScopeProxyRegistry.getRegistry().getGpibDevice().offline();
				}
				System.exit(0);
			}
		});
		// Losing window focus clears the owner of both knobs and switches both off.
		jFrame1.addWindowFocusListener(new java.awt.event.WindowFocusListener() {
			public void windowGainedFocus(java.awt.event.WindowEvent event) {
			}
			public void windowLostFocus(java.awt.event.WindowEvent event) {
			   try {
				   ApplicationBridgeInterface bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
				   if(bridge != null) {
					   bridge.setKnobOwner(null);
					   bridge.setKnobActive(false);
					   bridge.setKnob2Owner(null);
					   bridge.setKnob2Active(false);
				   }
			   } catch(Exception e) { e.printStackTrace(); }
			}
		});

		jFrame1.show();
		java.awt.Insets insets = jFrame1.getInsets();
		// Adds the frame insets on top of the size set before showing, once the insets are known.
		jFrame1.setSize(jFrame1.getWidth() + insets.left + insets.right, jFrame1.getHeight() + insets.top + insets.bottom);
		jFrame1.setVisible(true);
	} catch (java.lang.Throwable ivjExc) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		ivjExc.printStackTrace(System.out);
	}
}
/**
 * Method to manage PropertyChange events received from Propertidable classes
 * 
 */
public void propertyChange(PropertyChangeEvent e) {
	// Knob 1 values are taken only when the desired knob is 1, and knob 2 values only when it is
	// exactly 0. A "keypadValue" that does not parse as a double throws here and is only printed.
	try {
		if (e.getPropertyName().equals("knobValue")) {
		    // Knob 1
			if (1 == getDesiredMPKnob()) {
				updateAssociatedProperty(((Double)e.getNewValue()).doubleValue());
			}
		} else if (e.getPropertyName().equals("knob2Value")) {
			// Knob 2
			if (0 == getDesiredMPKnob()) {
				updateAssociatedProperty(((Double)e.getNewValue()).doubleValue());
			}
		} else if (e.getPropertyName().equals("keypadValue")) {
			// Keypad
            String newValue = ((String)e.getNewValue());
            updateAssociatedProperty((new Double(newValue)).doubleValue());
		} else if (e.getPropertyName().equals("value")) {
            // Value from the Model
            setTextFieldValue(String.valueOf(getModel().getValue()));
			// This is needed by the keypad since tekLabeledNumeericInput has the model BUT
			// the mantissa has keypad
			getKeypadPopup().setMMinValue(String.valueOf(getModel().getMinimumValue()));
			getKeypadPopup().setMMaxValue(String.valueOf(getModel().getMaximumValue()));
		} else if (e.getPropertyName().equals("units")) {
            // Units from the Model
            setTextFieldValue(String.valueOf(getModel().getValue()));
		} 
	} catch ( Exception exc ) {
		exc.printStackTrace();
	}
}
/**
 * Method to allow owner class to push up the knob handle
 */
public void releaseKnob() {
}
/**
 * Set the currentText.
 * @param currentText The currentText to set
 */
private synchronized void setCurrentText(String currentText) {
    this.currentText = currentText;
}
/**
 * Setter to associate GPIB property with mouse over/mouse click of some other object
 * 
 */
public void setDesiredMPKnob(int newDesiredMPKnob) {
	// Setting the same value does nothing. The icon is updated before listeners hear
	// "desiredMPKnob". 1 means knob 1, and any other value means knob 2.
	if (ivjDesiredMPKnob != newDesiredMPKnob) {
		try {
			int oldValue = getDesiredMPKnob();
			ivjDesiredMPKnob = newDesiredMPKnob;
			connPtoP1SetSource();
		    
			// Notify my listeners
			firePropertyChange("desiredMPKnob", oldValue, newDesiredMPKnob);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Method to aid in maintaining knob assignment (knob 1 OR knob 2) and updating on appropriate on/off/selected/hover states
 */
private void setKnobOwner(boolean ownershipStatus) {
	knobOwner = ownershipStatus;
	if (knobOwner == true) {
		getMPKnobIcon().activate();
	} else {
		getMPKnobIcon().deactivate();
	}
}
/**
 * Method to allow user to manage model object
 * 
 */
public void setModel(KnobControllerModel model) {
	// A null model is stored but fails at listener registration, so the field ends up null and the
	// old popup stays. The new popup carries the model's units and limits, and its "keypadValue"
	// events are the ones that reach propertyChange.
	try {
		this.model = model;
		this.model.addPropertyChangeListener(this);

		// Sync up the text field value with model value
		setTextFieldValue(String.valueOf(model.getValue()));
		ivjKeypadPopup = new KeypadPopup(
        	null, getLabel().getText(), getModel().getUnits(), 
       		new Double( getModel().getMinimumValue()).toString(), 
			new Double( getModel().getMaximumValue()).toString());
 		ivjKeypadPopup.addPropertyChangeListener(this);
	} catch (Exception e) {
        e.printStackTrace();
	}
}
/**
 * Method to set value of embedded text box with number according to standard number formats
 * 
 */
private void setTextFieldValue(String newValue) {
    // Formats a numeric string for display with six digits. newValue must parse as a double and a
    // model must be set, otherwise this throws. A trailing letter from the formatter is split off
    // as the SI prefix and re-attached before the model's units.
    String formattedValue = "";
    String unitsLetter = "";
    NumberToScientificFormatter sfr = new NumberToScientificFormatter();
    Double passedInDouble = Double.valueOf(newValue);
    sfr.setValueToConvert(passedInDouble.doubleValue());
    int desiredNumberOfDigits = 6;
    sfr.setNumberOfDigits(desiredNumberOfDigits);
    formattedValue = sfr.stringForValue();
     
    char lastChar = formattedValue.charAt(formattedValue.length() - 1);
    if (Character.isLetter(lastChar))
    {
        unitsLetter = unitsLetter + formattedValue.charAt(formattedValue.length() - 1);
        formattedValue = formattedValue.substring(0, formattedValue.length() - 1);
    }
    if (formattedValue.indexOf("  ") >= 0)
    {
        formattedValue = formattedValue.substring(2);
    }

    // Strip trailing zeros, and a trailing decimal point
    int strLength = formattedValue.length();
    while ((formattedValue.charAt(strLength - 1) == '0')) {
        if ( strLength > 2 ) {
            strLength--;
        } else break;
    }
    if (formattedValue.charAt(strLength - 1) == '.') {
        strLength--;
    }
    newValue = formattedValue.substring(0, strLength);
    
    if ((getModel().getUnits() != null) && (getModel().getUnits().length() > 0)) {
        setCurrentText(newValue + unitsLetter + getModel().getUnits());
    } else if ((unitsLetter.trim()).equals("")) {
        setCurrentText(newValue + unitsLetter + getModel().getUnits());
    } else {
        setCurrentText(newValue + unitsLetter);
    }
    // The text is only written when it differs. Off the event thread the write is deferred.
    // Because TextFieldUpdater reads currentText when it runs, several queued updates all show the
    // latest value.
    if (!getCurrentText().equals(getTextField().getText())) {
        if ( SwingUtilities.isEventDispatchThread() ) {
            getTextField().setText(getCurrentText());
            // The caret goes to the end and the selection is cleared, which undoes the selectAll
            // made by activate.
            getTextField().setCaretPosition(getCaretPosition());
            getTextField().setSelectionStart(0);
            getTextField().setSelectionEnd(0);
            getTextField().repaint(); // Clean up the picture
        } else {
            // Not in the Event Dispatch Thread, so we'll do it properly.
            SwingUtilities.invokeLater(getTextFieldUpdater());
        }
    }
}
/**
 * Method to allow user to change title bar of keypad popup
 * 
 * @param title java.lang.String
 */
public void setTitle(String title) {
	try {
		getLabel().setText(title);
		getKeypadPopup().setTitle(title);
	} catch (Exception e) {
        e.printStackTrace();
	}
}
/**
 * textField_FocusGained method comment
 */
public void textField_FocusGained(FocusEvent event) {
}
/**
 * textField_FocusLost method comment
 */
public void textField_FocusLost(FocusEvent event) {
    deactivate();
}
/**
 * textField_KeyPressed method comment
 */
public void textField_KeyPressed(KeyEvent event) {
    handleKeyboardInput(event,KeyEvent.KEY_PRESSED);
}
/**
 * Activates this input and the knob of its peer on mouse release.
 */
public void textField_MouseReleased(MouseEvent Event) {
	activate();
    // The peer claims its own knob as well, so one click leaves both inputs of a pair holding knob
    // 1 and knob 2 together.
    if ( null != getInputPeer() ) {
        getInputPeer().activateKnob();
    }
}
/**
 * Method to change textfield property from access point
 * 
 * @return String
 */
public String textFieldGetText() {
	return getTextField().getText();
}
/**
 * Method to change textfield property from access point
 * 
 * @param text java.lang.String
 */
public void textFieldSetText(String text) {
    // With units set, the text must parse as a number and is reformatted; without units it is
    // shown verbatim. A model with null units throws here, and the exception is only printed.
    try {
        if (getModel().getUnits().length() > 0) {
            setTextFieldValue(text);
        } else {
            setCurrentText(text);
            if ( SwingUtilities.isEventDispatchThread() ) {
                getTextField().setText(getCurrentText());
                getTextField().setCaretPosition(getCaretPosition());
                getTextField().setSelectionStart(0);
                getTextField().setSelectionEnd(0);
                getTextField().repaint(); // Clean up the picture
            } else {
                // Not in the Event Dispatch Thread, so we'll do it properly.
                SwingUtilities.invokeLater(getTextFieldUpdater());
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
}
/**
 * Sets the model value and notifies listeners of the change.
 */
protected void updateAssociatedProperty(double newValue) {
	// PropertyChangeSupport does not fire when the old and new values are equal, so
	// "numbericInputValue" is sent only for real changes.
	if (null != getModel()) {
		Double oldValue = new Double(getModel().getValue());
		getModel().setValue(newValue);
		firePropertyChange("numbericInputValue", oldValue, new Double(newValue));
	} else {
		System.out.println("Null knobModel... no action taken");
	}
}
/**
 * The VGA sizes here mirror the literal sizes set in jbInit and the component getters; change them
 * together.
 */
private void mapToXGA()
{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		mapper.mapPreferredSizeVGAToXGA(this,99,47);
		mapper.mapSizeVGAToXGA(this,101,47);
		mapper.mapMaximumSizeVGAToXGA(this,101,47);
		mapper.mapMinimumSizeVGAToXGA(this,99,47);
		
		mapper.mapSizeVGAToXGA(getEtchedPanel(),84,47);
		mapper.mapMaximumSizeVGAToXGA(getEtchedPanel(),84,47);
		mapper.mapMinimumSizeVGAToXGA(getEtchedPanel(),84,47);
		
		mapper.mapSizeVGAToXGA(getKeypadIconButton(),16,20);
		mapper.mapMaximumSizeVGAToXGA(getKeypadIconButton(),16,20);
		mapper.mapMinimumSizeVGAToXGA(getKeypadIconButton(),16,20);
		
		mapper.mapPreferredSizeVGAToXGA(getTextField(),59,20);
		mapper.mapMaximumSizeVGAToXGA(getTextField(),75,20);
		mapper.mapMinimumSizeVGAToXGA(getTextField(),59,20);
}

/**
 * This class updates the text field in a manner compatible with the Swing thread model. To
 * use this class, it needs to be executed by something that has called
 * SwingUtilities.invokeLater(Runnable).
 */
private class TextFieldUpdater implements Runnable {

    /**
     * Simple and straight-forward, this method updates the text field with whatever text the
     * label needs to display, and causes the label to repaint.
     * 
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Runs on the event thread through invokeLater and reads currentText at that moment, not
        // at the time it was queued.
        getTextField().setText(getCurrentText());
        try {
            getTextField().setCaretPosition(getCaretPosition());
        } catch (IllegalArgumentException ex) {
            // Just report but do not throw out any exceptions.
            System.out.println("*** TextFieldUpdater.run(): exception occurred setting caret position");
        }
        getTextField().setSelectionStart(0);
        getTextField().setSelectionEnd(0);
        getTextField().repaint(); // Clean up the picture
    }

}

public TekLabelledNumericInput getInputPeer() {
    return inputPeer;
}
public void setInputPeer(TekLabelledNumericInput inputPeer) {
    this.inputPeer = inputPeer;
}
/**
 * A single listener for all child components, dispatching on the event source.
 */
private class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.FocusListener, java.awt.event.KeyListener, java.awt.event.MouseListener, PropertyChangeListener {
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == TekLabelledNumericInput.this.getKeypadIconButton())
			connEtoM1(e);
	};
	public void focusGained(java.awt.event.FocusEvent e) {
		if (e.getSource() == TekLabelledNumericInput.this.getKeypadIconButton())
			connEtoC2(e);
		if (e.getSource() == TekLabelledNumericInput.this.getTextField())
			connEtoC5(e);
	};
	public void focusLost(java.awt.event.FocusEvent e) {
		if (e.getSource() == TekLabelledNumericInput.this.getTextField())
			connEtoC3(e);
	};
	public void keyPressed(java.awt.event.KeyEvent e) {
		if (e.getSource() == TekLabelledNumericInput.this.getTextField())
			connEtoC4(e);
	};
	public void keyReleased(java.awt.event.KeyEvent e) {};
	public void keyTyped(java.awt.event.KeyEvent e) {};
	public void mouseClicked(java.awt.event.MouseEvent e) {};
	public void mouseEntered(java.awt.event.MouseEvent e) {};
	public void mouseExited(java.awt.event.MouseEvent e) {};
	public void mousePressed(java.awt.event.MouseEvent e) {};
	public void mouseReleased(java.awt.event.MouseEvent e) {
		if (e.getSource() == TekLabelledNumericInput.this.getTextField())
			connEtoC1(e);
	};
	public void propertyChange(java.beans.PropertyChangeEvent evt) {
		if (evt.getSource() == TekLabelledNumericInput.this.getMPKnobIcon() && (evt.getPropertyName().equals("desiredMPKnob")))
			connPtoP1SetTarget();
	};
};
}
