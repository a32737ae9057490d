package tek.apps.dso.jit3.phxui.analysis;

import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.util.swing.DisplaySizeMapper;

/*****************************************************************

   tek.apps.dso.jit3.phxui.analysis

   Description: Axis panel with the horizontal length input on the
				Analysis view dialog box.

******************************************************************/
public class CTAxisPanel extends JPanel {
	private TekLabelledPanel ivjHorizontalPanel = null;
	private TekLabelledNumericInput ivjLengthInput = null;
/**
 * CTAxisPanel constructor comment.
 */
public CTAxisPanel() {
	// Only this constructor builds the controls. The other constructors leave the panel empty.
	super();
	initialize();
}
/**
 * CTAxisPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public CTAxisPanel(java.awt.LayoutManager layout) {
	super(layout);
}
/**
 * CTAxisPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CTAxisPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * CTAxisPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public CTAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
/**
 * Return the HorizontalPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private TekLabelledPanel getHorizontalPanel() {
	if (ivjHorizontalPanel == null) {
		try {
			ivjHorizontalPanel = new TekLabelledPanel();
			ivjHorizontalPanel.setName("HorizontalPanel");
			ivjHorizontalPanel.setLayout(null);
			// Starts 2 pixels above the panel's top edge, and mapToXGA repeats that offset.
			ivjHorizontalPanel.setBounds(0, -2, 126, 83);
			ivjHorizontalPanel.setTitle("Horizontal");
			getHorizontalPanel().add(getLengthInput(), getLengthInput().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHorizontalPanel;
}
/**
 * Return the LengthInput property value.
 * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
 */
private TekLabelledNumericInput getLengthInput() {
	if (ivjLengthInput == null) {
		try {
			ivjLengthInput = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
			ivjLengthInput.setName("LengthInput");
			// Only the location is set. The size is whatever the input gives itself, and mapToXGA
			// maps those current bounds.
			ivjLengthInput.setLocation(13, 24);
			ivjLengthInput.setTitle("Length");
			ivjLengthInput.setDesiredMPKnob(1);
			KnobControllerModel model = new KnobControllerModel();
			// Record length in points: 500 to 50000 in steps of 500, default 500.
			model.setUnits("Pt");
			model.setResolution(500.0);
			model.setMinimumValue(500.0);
			model.setMaximumValue(50000.0);
			model.setValue(500.0);
			ivjLengthInput.setModel(model);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLengthInput;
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
		setName("CTAxisPanel");
		setAutoscrolls(false);
		setLayout(null);
		setSize(270, 145);
		add(getHorizontalPanel(), getHorizontalPanel().getName());
		// Runs after the components are added, because it maps their bounds. The VGA values given
		// there must match those in the getters.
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
		frame.setContentPane(new CTAxisPanel());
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
            mapper.mapBoundsVGAToXGA(getHorizontalPanel(), 0, -2, 126, 83);
			// Map the current bounds of the component for XGA
            mapper.mapBoundsVGAToXGA(getLengthInput(), getLengthInput().getX(),
            getLengthInput().getY(), getLengthInput().getWidth(), 
            getLengthInput().getHeight()); 
        } catch(Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException(e);
        }
    } // end mapToXGA()
}
