package tek.swing.support;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Supports the management of the two Oscilloscope knobs.
 * Two MPKnobIcon instances are typically used, one is used 
 * to monitor the state of the upper MP knob and the other
 * for the lower. The MPKnobIcon for handling the upper
 * MP knob will be constructed with a desired knob of 1.
 * The MPKnobIcon for the lower knob will be constructed
 * with a desired knob of 0. 
 *
 * Clients of this class can force an update of the state
 * of the MPKnobIcon with the use of the activate and deactive
 * methods.
 *
 */
public  class MPKnobIcon extends javax.swing.JPanel {
	private JLabel ivjIcon = null;

	/**
	 * Not the same values as KnobReadoutLabel, where LOWER_KNOB is 2.
	 */
	public static final int LOWER_KNOB = 0;
	public static final int UPPER_KNOB = 1;
	public static final int NEITHER_KNOB = 2;

	private int desiredKnob = NEITHER_KNOB;
	/**
	 * Starts at 0, which is LOWER_KNOB, so the lower image shows until activate or deactivate is
	 * called.
	 */
	private int currentKnob;
	/**
	 * Creates an icon for neither knob.
	 */
	public MPKnobIcon() {
		super();
		desiredKnob = NEITHER_KNOB;
		initialize();
	}
	/**
	 * Creates an icon for the given knob.
	 */
	public MPKnobIcon(int whichKnob) {
		super();
		desiredKnob = whichKnob;
		initialize();
	}

	/**
	 * Shows the desired knob; with the default constructor that is NEITHER_KNOB.
	 */
	public void activate(){
		currentKnob = desiredKnob;
		updateIcon();
	}
	public void deactivate(){
		currentKnob = NEITHER_KNOB;
		updateIcon();
	}
	/**
	 * @return int
	 */
	public int getDesiredMPKnob() {
		return this.desiredKnob;
	}

	/**
	 * Return the Icon property value.
	 * @return javax.swing.JLabel
	 */
private JLabel getIcon() {
	if (ivjIcon == null) {
		try {
			ivjIcon = new JLabel();
			ivjIcon.setName("Icon");
			ivjIcon.setText("");
			ivjIcon.setMaximumSize(new java.awt.Dimension(15, 41));
			ivjIcon.setIcon( null);
			ivjIcon.setPreferredSize(new java.awt.Dimension(15, 41));
			ivjIcon.setBounds(0, 0, 15, 41);
			ivjIcon.setMinimumSize(new java.awt.Dimension(15, 41));
			ivjIcon.setBounds(0, 0, 15, 41);
			// ivjIcon is assigned before this call, which updateIcon relies on.
			updateIcon();

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIcon;
}
/**
 * Called whenever the part throws an exception; the exception is ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes the panel and its icon label.
 */
private void initialize() {

	try {
		setName("MPKnobIcon");
		setPreferredSize(new java.awt.Dimension(15, 41));
		// With a null layout, the label is placed only by its explicit bounds.
		setLayout(null);
		setSize(15, 41);
		setMinimumSize(new java.awt.Dimension(15, 41));
		setMaximumSize(new java.awt.Dimension(15, 41));
		add(getIcon(), getIcon().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	
	// Sizes are applied again outside the try so they hold even if setup above failed. Preferred,
	// minimum and maximum stay 15 x 41 while the current size is 19 x 39.
	this.setSize(19, 39);
	setMinimumSize(new java.awt.Dimension(15, 41));
	setPreferredSize(new java.awt.Dimension(15, 41));
	setMaximumSize(new java.awt.Dimension(15, 41));
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		MPKnobIcon aMPKnobIcon;
		aMPKnobIcon = new MPKnobIcon( LOWER_KNOB);
		frame.setContentPane( aMPKnobIcon);
		frame.setSize(aMPKnobIcon.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); };
		});
		// pack replaces the size set above with the preferred 15 x 41.
		frame.pack();
		frame.setVisible(true);

	} catch ( java.lang.Throwable e) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		e.printStackTrace(System.out);
	}
}
/**
 * @param desiredKnob int
 */
public void setDesiredMPKnob(int desiredKnob) {
	// Takes effect only at the next activate.
	this.desiredKnob= desiredKnob;
}
/**
 * Any other currentKnob leaves the image unchanged but still repaints.
 */
private void updateIcon() {
		if (currentKnob == UPPER_KNOB) {
			ivjIcon.setIcon( new ImageIcon(getClass().getResource("/mpk_max_upper.gif"))); //$NON-NLS-1$
		} else if (currentKnob == LOWER_KNOB) {
			ivjIcon.setIcon( new ImageIcon(getClass().getResource("/mpk_max_lower.gif"))); //$NON-NLS-1$
		} else if (currentKnob == NEITHER_KNOB) {
			ivjIcon.setIcon( new ImageIcon(getClass().getResource("/mpk_max_neither.gif"))); //$NON-NLS-1$
		} 
		repaint();
}
}
