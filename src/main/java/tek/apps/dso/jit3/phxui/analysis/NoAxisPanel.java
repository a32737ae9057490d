package tek.apps.dso.jit3.phxui.analysis;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/*****************************************************************

   tek.apps.dso.jit3.phxui.analysis

   Description: Default Panel to be shown on the Analysis view
				dialog box.

******************************************************************/
public class NoAxisPanel extends JPanel {
	private JLabel ivjLabel1 = null;
	private JLabel ivjLabel2 = null;
/**
 * NoAxisPanel constructor comment.
 */
public NoAxisPanel() {
	// Only this constructor builds the labels. The other constructors leave the panel empty.
	super();
	initialize();
}
/**
 * NoAxisPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public NoAxisPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * NoAxisPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public NoAxisPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * NoAxisPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public NoAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
/**
 * Return the Label1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new javax.swing.JLabel();
			ivjLabel1.setName("Label1");
			// Together with Label2 this forms one two-line message, with each line centred within
			// its own bounds.
			ivjLabel1.setText("No Axis Parameters available for");
			ivjLabel1.setBounds(22, 44, 239, 14);
			ivjLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the Label2 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new javax.swing.JLabel();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Current Selection");
			ivjLabel2.setBounds(29, 68, 210, 14);
			ivjLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Prints the stack trace of the given exception to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("NoAxisPanel");
		setAutoscrolls(false);
		setLayout(null);
		setSize(270, 145);
		add(getLabel1(), getLabel1().getName());
		add(getLabel2(), getLabel2().getName());
		// Runs after both labels are added. The VGA bounds given there must match those in the
		// getters.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
            mapToXGA();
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
	UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setContentPane(new NoAxisPanel());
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
	private void mapToXGA() {
        try {
            // Get the DisplaySizeMapper instance
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
            // Map the size of the component to XGA
            mapper.mapSizeVGAToXGA(this, 270, 145);
            // Map the bounds of the component for XGA
            mapper.mappBoundsVGAToXGA(getLabel1(), 22, 44, 239, 14);
			// Map the bounds of the component for XGA
            mapper.mappBoundsVGAToXGA(getLabel2(), 29, 68, 210, 14); 
        } catch(Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException(e);
        }
    } // end mapToXGA()
}
