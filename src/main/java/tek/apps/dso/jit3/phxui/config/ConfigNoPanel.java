package tek.apps.dso.jit3.phxui.config;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * A class that presents options for an algorithm that does NOT have any config data
 */
public class ConfigNoPanel extends javax.swing.JPanel {
	/**
	 * Both labels are created lazily by their getters, so read them through
	 * getLabel1()/getLabel2() rather than the fields.
	 */
	private JLabel ivjLabel1 = null;
	private JLabel ivjLabel2 = null;

public ConfigNoPanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public ConfigNoPanel(LayoutManager layout) {
	// Only the no-argument constructor calls initialize(). Panels built through the other
	// constructors have no labels and no XGA mapping.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public ConfigNoPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public ConfigNoPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
/**
 * Return the Label1 property value.
 * @return JLabel
 */
private JLabel getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new JLabel();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("No Configuration Parameters ");
			// Bounds are in VGA coordinates. mapToXGA() repeats these exact numbers, so change
			// both together.
			ivjLabel1.setBounds(53, 52, 239, 14);
			ivjLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the Label2 property value.
 * @return JLabel
 */
private JLabel getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new JLabel();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("available for Current Selection");
			ivjLabel2.setBounds(53, 76, 239, 14);
			ivjLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	 exception.printStackTrace(System.out);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("NoAxisPanel");
		setAutoscrolls(false);
		setBorder(new javax.swing.border.EtchedBorder());
		// With a null layout the labels keep the absolute bounds set in their getters.
		setLayout(null);
		setSize(335, 155);
		add(getLabel1(), getLabel1().getName());
		add(getLabel2(), getLabel2().getName());
		// Runs after the labels are added, so the XGA mapping overrides the VGA bounds set in the
		// getters.
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			this.mapToXGA();
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel( new PhoenixLookAndFeel() );				
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ConfigNoPanel aConfigNoPanel;
		aConfigNoPanel = new ConfigNoPanel();
		frame.setContentPane(aConfigNoPanel);
		frame.setSize(600, 250);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);

	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
   /**
    * Does nothing because this panel has no settings to load from a measurement.
    */
   public void setup() {	}
    
	/**
	 * Maps the displays components for XGA display
	 */
	private void mapToXGA() {
		try {
			// get the DisplayMapper singleton instance
			DisplaySizeMapper dmap = DisplaySizeMapper.getDisplaySizeMapper();
			// These numbers must match the VGA size and label bounds used above, or the two
			// display modes drift apart.
			dmap.mapSizeVGAToXGA(this,335, 155);
			dmap.mapBoundsVGAToXGA(this.getLabel1(),53,52,239,14);
			dmap.mapBoundsVGAToXGA(this.getLabel2(),53,76,239,14);
        } catch (Exception ex) {
			System.out.println(this.getClass().getName()+".mapToXGA:");
			handleException(ex);
        }
	}
}
