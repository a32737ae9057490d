package tek.apps.dso.jit3.phxui.analysis;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.TimeTrendPlot;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Axis settings panel for time trend plots (vector / bar plot mode).
 */
public class TTAxisPanel extends javax.swing.JPanel implements PropertyChangeListener {
	private TekLabelledNumericInput ivjMaxHeightInput = null;
	private TekLabelledPanel ivjVerticalPanel = null;
	private ButtonGroup radioGroup = new ButtonGroup();
	private TekToggleButton ivjEnvelopModeButton = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TekLabelledPanel ivjPlotMode = null;
	private TekToggleButton ivjVectorModeButton = null;
	private ButtonGroup radioGroup1 = new ButtonGroup();

class IvjEventHandler implements ActionListener {
	public void actionPerformed(ActionEvent event) {
		// Both mode buttons share this one listener. The source is matched by identity against the
		// lazily built buttons.
		if (event.getSource() == TTAxisPanel.this.getVectorModeButton())
			connEtoC1(event);
		if (event.getSource() == TTAxisPanel.this.getEnvelopModeButton())
			connEtoC2(event);
	}
}
/**
 * TTAxisPanel constructor.
 */
public TTAxisPanel() {
	super();
	initialize();
}
/**
 * TTAxisPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public TTAxisPanel(LayoutManager layout) {
	super(layout);
}
/**
 * TTAxisPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public TTAxisPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * TTAxisPanel constructor.
 * @param isDoubleBuffered boolean
 */
public TTAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
/**
 * Return the MaxHeightInput property value.
 * @return TekLabelledNumericInput
 */
private TekLabelledNumericInput getMaxHeightInput() {
	// Each component is built once on first access and reused after that. If construction throws,
	// the error is only printed and the field may stay null.
	if (ivjMaxHeightInput == null) {
		try {
			ivjMaxHeightInput = new TekLabelledNumericInput();
			ivjMaxHeightInput.setName("MaxHeightInput");
			ivjMaxHeightInput.setAutoscrolls(false);
			ivjMaxHeightInput.setBounds(13, 24, 101, 47);
			ivjMaxHeightInput.setTitle("Max Height");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaxHeightInput;
}
/**
 * Return the VerticalPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getVerticalPanel() {
	if (ivjVerticalPanel == null) {
		try {
			ivjVerticalPanel = new TekLabelledPanel();
			ivjVerticalPanel.setName("VerticalPanel");
			// With a null layout, child positions come only from their setBounds calls.
			ivjVerticalPanel.setLayout(null);
			ivjVerticalPanel.setBounds(197, 80, 69, 60);
			// The panel is hidden, so the Max Height input it holds is never shown.
			ivjVerticalPanel.setVisible(false);
			ivjVerticalPanel.setTitle("Vertical");
			// The field is already set at this point, so getVerticalPanel() returns it instead of
			// building it again.
			getVerticalPanel().add(getMaxHeightInput(), getMaxHeightInput().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVerticalPanel;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Exceptions are printed to System.out and swallowed, so callers carry on after a failure.
	exception.printStackTrace(System.out);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("HistAxisPanel");
		setLayout(null);
		setSize(270, 145);
		add(getVerticalPanel(), getVerticalPanel().getName());
		add(getPlotMode(), getPlotMode().getName());
		// Listeners are attached after getPlotMode() has preselected Vector.
		initConnections();
		// This runs last so the XGA bounds replace the VGA bounds set in the getters.
		if (ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setContentPane(new TTAxisPanel());
		frame.setSize(600, 250);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * connEtoC1:  (VectorModeButton.action.actionPerformed(java.util.EventObject) --> TTAxisPanel.vectorModeButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.vectorModeButton_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (EnvelopModeButton.action.actionPerformed(java.util.EventObject) --> TTAxisPanel.envelopModeButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.envelopModeButton_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Switches the current time trend plot to envelope mode.
 */
public void envelopModeButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try {
		// A null current plot throws NullPointerException at the synchronized statement, and the
		// catch below prints it and returns without changing any mode.
		PlotData firstChecked = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		// lock the plot while its algorithm is changed
		synchronized(firstChecked) {
			// The cast below relies on a plot of type "Time Trend" always carrying a TimeTrendPlot
			// algorithm.
			if (firstChecked != null && firstChecked.getPlotType().equals("Time Trend")) {
				((TimeTrendPlot) firstChecked.getPlotAlgorithm()).setPlotMode("envelope");
			}
		}
	} catch (NullPointerException e) {
		/**
		 * No current plot or plot algorithm; report and go on.
		 */
		e.printStackTrace();
		return;
	}
}
/**
 * Return the EnvelopModeButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getEnvelopModeButton() {
	if (ivjEnvelopModeButton == null) {
		try {
			ivjEnvelopModeButton = new TekToggleButton();
			ivjEnvelopModeButton.setName("EnvelopModeButton");
			// Envelope mode is labelled "Bar" for the user.
			ivjEnvelopModeButton.setText("Bar");
			ivjEnvelopModeButton.setBounds(26, 73, 51, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEnvelopModeButton;
}
/**
 * Return the PlotMode property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getPlotMode() {
	if (ivjPlotMode == null) {
		try {
			ivjPlotMode = new TekLabelledPanel();
			ivjPlotMode.setName("PlotMode");
			ivjPlotMode.setLayout(null);
			ivjPlotMode.setBounds(11, 10, 103, 115);
			ivjPlotMode.setTitle("Mode");
			getPlotMode().add(getEnvelopModeButton(), getEnvelopModeButton().getName());
			getPlotMode().add(getVectorModeButton(), getVectorModeButton().getName());
			// make the mode buttons mutually exclusive
			radioGroup1.add(getEnvelopModeButton());
			radioGroup1.add(getVectorModeButton());
			// Vector is the default selection until setup() or a "plotMode" change selects from
			// the plot.
			getVectorModeButton().setSelected(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotMode;
}
/**
 * Return the VectorModeButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getVectorModeButton() {
	if (ivjVectorModeButton == null) {
		try {
			ivjVectorModeButton = new TekToggleButton();
			ivjVectorModeButton.setName("VectorModeButton");
			ivjVectorModeButton.setText(" Vector");
			ivjVectorModeButton.setBounds(26, 32, 51, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVectorModeButton;
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getVectorModeButton().addActionListener(ivjEventHandler);
	getEnvelopModeButton().addActionListener(ivjEventHandler);
}
/**
 * This method gets called when a bound property is changed.
 * @param event A PropertyChangeEvent object describing the event source 
 *            and the property that has changed.
 */

public void propertyChange(java.beans.PropertyChangeEvent event) {

        // This only logs the calling thread; the update still runs on whatever thread called it.
        if(!SwingUtilities.isEventDispatchThread()) {

                System.out.println(getClass().getName() + ".propertyChange called from thread \n\t" + 
                                                                                Thread.currentThread().getName());
        }                                                                                

	try {
	    // Only "plotMode" changes are handled. A null new value throws inside the try and is
	    // printed, not propagated.
	    if((null != event) && event.getPropertyName().equals("plotMode")) {

                String plotMode = (String)event.getNewValue();

                if(plotMode.equals("vector")) {
                    // setSelected fires no ActionEvent, so mirroring the model here does not call
                    // setPlotMode back on the plot.
                    getVectorModeButton().setSelected(true);
                }
    	        else if(plotMode.equals("envelope")) {
            	    getEnvelopModeButton().setSelected(true);
                }
	    }
	} catch (Throwable e1) {

                System.out.println(getClass().getName() + ".propertyChange:");
		handleException(e1);
	}
}

/**
 * Sets the mode buttons from the current axis plot's mode, so the panel matches a plot chosen
 * elsewhere.
 */
public void setup() {
	try {
		// If there is no current plot, the plot is not "Time Trend", or its mode is neither
		// "vector" nor "envelope", the buttons keep their current selection and nothing is
		// reported.
		PlotData firstChecked = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		// lock the plot while its algorithm is read
		synchronized(firstChecked) {
			if (firstChecked != null && firstChecked.getPlotType().equals("Time Trend")) {
				TimeTrendPlot p = (TimeTrendPlot) firstChecked.getPlotAlgorithm();
				if(p.getPlotMode().equals("vector")) {
            				getVectorModeButton().setSelected(true);
                		}
        			else if(p.getPlotMode().equals("envelope")) {
		            		getEnvelopModeButton().setSelected(true);
		                }
			}
		}
	} catch (NullPointerException e) {
		/**
		 * No current plot or plot algorithm; just ignore it.
		 */
		return;
	}
}
/**
 * Switches the current time trend plot to vector mode.
 */
public void vectorModeButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try {
		PlotData firstChecked = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		// lock the plot while its algorithm is changed
		synchronized(firstChecked) {
			if (firstChecked != null && firstChecked.getPlotType().equals("Time Trend")) {
				((TimeTrendPlot) firstChecked.getPlotAlgorithm()).setPlotMode("vector");
			}
		}
	} catch (NullPointerException e) {
		/**
		 * No current plot or plot algorithm; report and go on.
		 */
		e.printStackTrace();
		return;
	}
}

 private void mapToXGA() {
        try{

            DisplaySizeMapper dsMapper = DisplaySizeMapper.getDisplaySizeMapper();
            // These VGA sizes and bounds repeat the ones set in initialize() and the getters.
            // Change both places together, since every layout here is null and uses absolute
            // bounds.
            dsMapper.mapSizeVGAToXGA(this, 270, 145);
 	    dsMapper.mappBoundsVGAToXGA(getEnvelopModeButton(), 26, 73, 51, 30);
	    dsMapper.mapBoundsVGAToXGA(getMaxHeightInput(), 13, 24, 101, 47);
	    dsMapper.mapBoundsVGAToXGA(getPlotMode(), 11, 10, 103, 115);
	    dsMapper.mappBoundsVGAToXGA(getVectorModeButton(), 26, 32, 51, 30);
	    dsMapper.mappBoundsVGAToXGA(getVerticalPanel(), 197, 80, 69, 60);

        } catch (Exception e) {

	    System.out.println(getClass().getName() + ".mapToXGA:");
	    handleException(e);
        }
    }
}
