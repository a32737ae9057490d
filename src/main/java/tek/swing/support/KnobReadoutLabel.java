/*
 * Shows a knob model's value as a label and, when clicked, hands that model's range, resolution,
 * units, label text and value to the application bridge for the upper or lower knob, with this
 * label as owner. Activating a label also activates its readout peer, so a pair can drive both
 * knobs at once. Property events are processed on the Swing event thread: bridge knob values are
 * written into the model, and model range changes are sent back to the bridge. The icon shows
 * whether a knob is attached.
 */
package tek.swing.support;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;

import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.util.NumberToScientificFormatter;

public class KnobReadoutLabel extends javax.swing.JLabel implements PropertyChangeListener, GPKnobOwner {

	public static final int	UPPER_KNOB	= 1;

	public static final int	LOWER_KNOB	= 2;

	/**
	 * Only UPPER_KNOB or LOWER_KNOB is ever stored here, because setKnobAttachment maps every
	 * other value to UPPER_KNOB.
	 */
	private int				knobAttachement	= UPPER_KNOB;

	private ApplicationBridgeInterface bridge			= null;

	private KnobControllerModel	model				= null;
	/**
	 * activate and deactivate forward to this peer, but the link is one-way, so each label of a
	 * pair must be given the other, as main does.
	 */
	private KnobReadoutLabel	readoutPeer			= null;	
	/**
	 * When true, each "value" event from the model reformats the text; when false, the text is set
	 * only by setModel and setTextValue.
	 */
	private boolean				autoconvert			= false;
	/**
	 * Separate from the model's listener support; only updateModelValue fires on it, under the
	 * name "knobValuePropertyName".
	 */
	private PropertyChangeSupport	pcs					= new PropertyChangeSupport(this);

	private javax.swing.ImageIcon	activeIcon			= null;

	private javax.swing.ImageIcon	inactiveIcon		= null;

	/**
	 * Stops activate from pushing the model to the bridge again while this label already holds its
	 * knob.
	 */
	private boolean				knobActive			= false;

	private static class MouseHandler extends MouseAdapter{
		private final KnobReadoutLabel owner;
	
		private MouseHandler(KnobReadoutLabel label) {
			owner = label;
		}
		public void mouseReleased(MouseEvent e) {
			owner.activate();
		}
	}

	/**
	 * Creates a readout label.
	 */
	public KnobReadoutLabel() {
		super();
		jbInit();
	}

	/**
	 * Creates a readout label with the given autoconvert setting.
	 */
	public KnobReadoutLabel(boolean autoconvert) {
		super();
		setAutoconvert( autoconvert);
		jbInit();
	}

	/**
	 * Demo: the upper knob runs from 0 to 100 in steps of 1 and starts at 100; the lower runs from
	 * 0 to 1 in steps of 0.0001 and starts at 0.
	 */
	public static void main(String[] args) {

		try {
			ScopeProxyRegistry.createTDSProxies();
			ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().startDispatching();
			ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(false);

			ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			KnobControllerModel leftModel = new KnobControllerModel();

			leftModel.setMaximumValue( 100);
			leftModel.setMinimumValue( 0.);
			leftModel.setResolution( 1);
			leftModel.setUnits( "W");  //$NON-NLS-1$
			leftModel.setValue( 100.);

			final KnobReadoutLabel leftButton = new KnobReadoutLabel();
			leftButton.setKnobAttachment(UPPER_KNOB);
			leftButton.setModel( leftModel);

			KnobControllerModel rightModel = new KnobControllerModel();

			rightModel.setMaximumValue( 1);
			rightModel.setMinimumValue( 0);
			rightModel.setResolution( 0.0001);
			rightModel.setUnits( "W"); //$NON-NLS-1$
			rightModel.setValue( 0);

			final KnobReadoutLabel rightButton = new KnobReadoutLabel();
			rightButton.setKnobAttachment(LOWER_KNOB);
			rightButton.setModel( rightModel);

			leftButton.setReadoutPeer( rightButton);
			rightButton.setReadoutPeer( leftButton);

			JFrame frame = new javax.swing.JFrame ();
			frame.getContentPane().setLayout( new java.awt.FlowLayout());
			frame.getContentPane().add( leftButton);
			frame.getContentPane().add( rightButton);

			frame.setSize(new Dimension( 160, 120));
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					try{
						// Holding the GPIB device's lock makes knob release, the
						// external-application state change and going offline happen as one block
						// against other code that locks that device.
						synchronized( ScopeProxyRegistry.getRegistry().getGpibDevice()){
							leftButton.deactivate();
							ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
							ScopeProxyRegistry.getRegistry().getGpibDevice().offline();
						}
						java.lang.Thread.yield();
						System.exit(0);
					}catch (Exception ex){
						ex.printStackTrace();
					}
				};
			});

			frame.addWindowFocusListener(new java.awt.event.WindowFocusListener() {
				public void windowGainedFocus(java.awt.event.WindowEvent e) {
				}
				// Clears owner and active state for both knobs on the bridge directly; the labels'
				// own flags and icons are left as they were.
				public void windowLostFocus(java.awt.event.WindowEvent e) {
						try{
							ApplicationBridgeInterface bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
							if( null !=bridge){
								bridge.setKnobOwner( null);
								bridge.setKnobActive( false);
								bridge.setKnob2Owner( null);
								bridge.setKnob2Active( false);
							}
						}catch (Exception ex){
							ex.printStackTrace();						
						}
				};
			});
		

		    frame.setVisible( true);	
			leftButton.activate();
			
		} catch ( java.lang.Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sets up the label's size, icon, text and mouse handling.
	 */
	private void jbInit() {
		// The icon load has its own catch, so a failure there still lets the text and the mouse
		// listener be set.
		try {
			setMaximumSize( new java.awt.Dimension(1024, 768));			
			setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
			
			try{
				setIcon( getInactiveIcon());
			}catch (Exception e){
				e.printStackTrace();
			}
			
			setText("0.0");	 //$NON-NLS-1$
	
			addMouseListener(new MouseHandler(this));		
	
		} catch ( java.lang.Exception ivjExc) {
			ivjExc.printStackTrace();
		}
	}

	/**
	 * @return int
	 */
	public int getKnobAttachment() {
		return this.knobAttachement;
	}

	/**
	 * @param attachToKnob int
	 */
	public void setKnobAttachment(int attachToKnob) {
		// Clearing the cached active icon makes the next activation load the image for the new
		// knob; the inactive icon is the same for both knobs and is kept.
		this.knobAttachement = (LOWER_KNOB == attachToKnob) ? LOWER_KNOB:UPPER_KNOB;
		activeIcon = null;
	}

	/**
	 * The peer is sent activateKnob rather than activate, so it does not forward back to this
	 * label; the peer's own active flag is not checked first.
	 */
	public void activate(){
		if( !isKnobActive()){
			activateKnob();
			if( null != getReadoutPeer()){
				getReadoutPeer().activateKnob();
			}
		}
	}

	/**
	 * Runs whether or not the knob is active; an exception from this label's own release skips the
	 * peer.
	 */
	public void deactivate(){
		try{
			deactivateKnob();
			if( null != getReadoutPeer()){
				getReadoutPeer().deactivateKnob();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing, and leaves the label inactive, when the bridge or the model is missing. The
	 * label text sent is the current display, for example "100W".
	 */
	private void activateKnob(){
		if(  null != getBridge() ){
			if( null != getModel() ){
				try{
					setIcon( getActiveIcon());
				} catch (Exception e){
					e.printStackTrace();
				}
				if( LOWER_KNOB == getKnobAttachment()){
					getBridge
					().setKnob2MinValue(getModel().getMinimumValue());
					getBridge
					().setKnob2MaxValue(getModel().getMaximumValue());
					getBridge
					().setKnob2Resolution(getModel().getResolution());
					getBridge
					().setKnob2Units(getModel().getUnits());
					getBridge
					().setKnob2Label(getText());
					getBridge
					().setKnob2Value(getModel().getValue());
					getBridge
					().setKnob2Owner(this);
					getBridge
					().setKnob2Active(true);
				} else {
					getBridge
					().setKnobMinValue(getModel().getMinimumValue());
					getBridge
					().setKnobMaxValue(getModel().getMaximumValue());
					getBridge
					().setKnobResolution(getModel().getResolution());
					getBridge
					().setKnobUnits(getModel().getUnits());
					getBridge
					().setKnobLabel(getText());
					getBridge
					().setKnobValue(getModel().getValue());
					getBridge
					().setKnobOwner(this);
					getBridge
					().setKnobActive(true);
				}
				// The flag is set only after every bridge call returns, so an exception from the
				// bridge leaves the label inactive.
				setKnobActive( true);
			}
		}
	}

	private void deactivateKnob(){
				try{
					javax.swing.ImageIcon icon =  getInactiveIcon();
					setIcon( icon);
				} catch (Exception e){
					e.printStackTrace();
				}

		if( LOWER_KNOB == getKnobAttachment()){
			getBridge().setKnob2Owner( null);
			getBridge().setKnob2Active( false);
			getBridge().removePropertyChangeListener(this);
		} else {
			getBridge().setKnobOwner(null);
			getBridge().setKnobActive( false);
			getBridge().removePropertyChangeListener(this);
		}
		setKnobActive( false);
	}

	/**
	 * @return tek.apps.dso.proxies.ApplicationBridgeInterface
	 */
	private ApplicationBridgeInterface getBridge() {
		// The bridge is looked up once and cached; a failed lookup leaves it null, so the next
		// call tries again.
		if( bridge == null){
			try{
				bridge= ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
			} catch (Exception e){
				bridge = null; 
			}
		}	
		return bridge;
	}

	/**
	 * Getter for property model.
	 * @return Value of property model.
	 */
	public KnobControllerModel getModel() {
		return this.model;
	}

	/**
	 * Setter for property model.
	 * @param newModel The new value of property model.
	 */
	public void setModel(KnobControllerModel newModel) {

		// A null model throws when the listener is added; the exception is printed and the label's
		// model is left null. The text is set whatever the autoconvert setting.
		try{		
			this.model = newModel;
			this.model.addPropertyChangeListener(this);
			setText(convertValue(String.valueOf(getModel().getValue())));
	
		} catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Events from other threads are queued with invokeLater, which keeps their order; null events
	 * are ignored.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		try{
			if( null != pce ){
				final PropertyChangeEvent thisPce = pce;
				if( javax.swing.SwingUtilities.isEventDispatchThread()){
					processPropertyChange( thisPce);
				} else {
					javax.swing.SwingUtilities.invokeLater(
						new Runnable(){
							public void run(){
								processPropertyChange( thisPce);
							}
						}
					);
					java.lang.Thread.yield();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A knob value event is applied only by the label attached to that knob. It goes through
	 * updateModelValue into the model, whose rounding and clamping fire "value" back here. Range
	 * changes are sent to the bridge even while the label is inactive.
	 */
	private void processPropertyChange(PropertyChangeEvent pce){
		try{
			final String propertyName = pce.getPropertyName();	
			if( propertyName.equals("knobValue") ) { //$NON-NLS-1$
				if( UPPER_KNOB == getKnobAttachment() ){
					updateModelValue( ((Double)pce.getNewValue()).doubleValue());
				}
			} else if ( propertyName.equals("knob2Value") ) { //$NON-NLS-1$
				if( LOWER_KNOB == getKnobAttachment() ){
					updateModelValue( ((Double)pce.getNewValue()).doubleValue());
				}
			} else if (propertyName.equals("value") ) { //$NON-NLS-1$
				if( isAutoconvert() ){
					setText(convertValue(String.valueOf(getModel().getValue())));
				}		
			} else if (propertyName.equals("minimumValue") ) { //$NON-NLS-1$
				double minValue = getModel().getMinimumValue();			
				if( LOWER_KNOB == getKnobAttachment()){
					getBridge().setKnob2MinValue(minValue);
				} else {
					getBridge().setKnobMinValue(minValue);
				}
			} else if (propertyName.equals("maximumValue") ) { //$NON-NLS-1$
				double maxValue = getModel().getMaximumValue();			
				if( LOWER_KNOB == getKnobAttachment()){
					getBridge().setKnob2MaxValue(maxValue);
				} else {
					getBridge().setKnobMaxValue(maxValue);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Changes only this label's icon and flag; neither the bridge nor the peer is told.
	 */
	public void releaseKnob() {
		setIcon( getInactiveIcon());
		setKnobActive(false);
	}

	/**
	 * Getter for property readoutPeer.
	 * @return Value of property readoutPeer.
	 */
	public KnobReadoutLabel getReadoutPeer() {
		return this.readoutPeer;
	}

	/**
	 * Setter for property readoutPeer.
	 * @param newPeer The new value of property readoutPeer.
	 */
	public void setReadoutPeer(KnobReadoutLabel newPeer) {
		this.readoutPeer = newPeer;
	}

	/**
	 * The event carries the requested value, not the stored one: with resolution 1 and range 0 to
	 * 100, a request of 100.4 stores 100 but reports 100.4. PropertyChangeSupport skips the event
	 * when the old and new Doubles are equal.
	 */
	protected void updateModelValue(double newValue){
		if( null != getModel()){
			double oldValue = getModel().getValue();
			getModel().setValue(newValue);
			pcs.firePropertyChange("knobValuePropertyName", new Double(oldValue), new Double(newValue)); //$NON-NLS-1$		
		} else {
			System.out.println("Null knobModel... no action taken"); //$NON-NLS-1$
		}
	}

	/**
	 * Needs a model. A trailing letter of the formatted text is kept as a suffix; zeros are
	 * trimmed from the end, keeping at least two characters and dropping a bare trailing point.
	 * For example "100.000" becomes "100" and "1.50000" becomes "1.5", then the units are
	 * appended.
	 */
	private java.lang.String convertValue(java.lang.String newValue){
		java.lang.String rv = ""; //$NON-NLS-1$
		java.lang.String base = ""; //$NON-NLS-1$
		java.lang.String expon = ""; //$NON-NLS-1$
		NumberToScientificFormatter formatter = new NumberToScientificFormatter();
		double value = 0.0;
		value = Double.valueOf( newValue).doubleValue();

		formatter.setValueToConvert( value);
		formatter.setNumberOfDigits( 6);
		java.lang.String svalue = formatter.stringForValue();

		if( Character.isLetter( svalue.charAt( svalue.length() - 1))) {
			expon = expon + svalue.charAt( svalue.length() - 1);
			svalue = svalue.substring( 0, svalue.length() - 1);
		}
		if( svalue.indexOf( "  ")>=0){ //$NON-NLS-1$
			svalue = svalue.substring( 2);
		}
		int length = svalue.length() - 1;

		while ((length > 1) && (svalue.charAt( length) == '0')) {
			length--;
		}
		if( svalue.charAt( length)!= '.'){
			length++;
		}
		base = svalue.substring( 0, length);
		
		if( getModel().getUnits() != null && getModel().getUnits().length() > 0) {
			rv = base + expon + getModel().getUnits();		
		} else if( expon.trim().equals( "") ) { //$NON-NLS-1$
			rv = base + expon + getModel().getUnits();		
		} else {
			rv = base + expon;
		}
		return rv;
	}

	/**
	 * Formats only when a model with non-empty units is set; otherwise the text is shown as given.
	 */
	public void setTextValue(java.lang.String newValue) {
		if( null != getModel() && getModel().getUnits().length() > 0){
			setText(convertValue(newValue));
		} else {
			setText(newValue);		
		}
	}
	/**
	 * Getter for property autoconvert.
	 * @return Value of property autoconvert.
	 */
	public boolean isAutoconvert() {
		return autoconvert;
	}

	/**
	 * Setter for property autoconvert.
	 * @param autoconvert New value of property autoconvert.
	 */
	public void setAutoconvert(boolean autoconvert) {
		this.autoconvert = autoconvert;
	}

	/**
	 * Lets callers listen for "knobValuePropertyName" events fired by updateModelValue.
	 */
	public PropertyChangeSupport getPropertyChangeSupport(){
		return pcs;
	}

	/**
	 * Sends the value to the bridge for the attached knob, then reads the bridge's value back into
	 * the model, so the model holds what the bridge accepted. Does nothing without a model.
	 */
	public void setValue( double newValue) {
		if( null != this.model){
		if( LOWER_KNOB == getKnobAttachment()){
				getBridge().setKnob2Value( newValue);
				updateModelValue( getBridge().getKnob2Value());
			} else {
				getBridge().setKnobValue( newValue);
				updateModelValue( getBridge().getKnobValue());
			}
		}
	}

	/**
	 * Picks the image by display type and attachment and caches it; if loading throws, the
	 * exception is printed, null is returned and the next call tries again.
	 */
	private javax.swing.ImageIcon getActiveIcon(){
		if( null == activeIcon){
			try{
				if( ScopeInfo.getScopeInfo().isXVGADisplay()){
					if( LOWER_KNOB == knobAttachement){
						activeIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsLower_Xga.png")); //$NON-NLS-1$
					} else {
						activeIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsUpper_Xga.png")); //$NON-NLS-1$
					}
				} else {
					if( LOWER_KNOB == knobAttachement){
						activeIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsLower.png")); //$NON-NLS-1$
					} else {
						activeIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsUpper.png")); //$NON-NLS-1$
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return activeIcon;
	}

	/**
	 * Shared by both knobs and cached for the life of the label; chosen only by display type.
	 */
	private javax.swing.ImageIcon getInactiveIcon(){
		if( null == inactiveIcon){
			try{
				if( ScopeInfo.getScopeInfo().isXVGADisplay()){
					inactiveIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsNeither_Xga.png")); //$NON-NLS-1$
				} else {
					inactiveIcon = new javax.swing.ImageIcon(getClass().getResource("/smallKnobsNeither.png")); //$NON-NLS-1$
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return inactiveIcon;
	}
	/**
	 * Getter for property knobActive.
	 * @return Value of property knobActive.
	 */
	public boolean isKnobActive() {
		return knobActive;
	}

	/**
	 * Setter for property knobActive.
	 * @param knobActive New value of property knobActive.
	 */
	private void setKnobActive(boolean knobActive) {
		this.knobActive = knobActive;
	}

}
