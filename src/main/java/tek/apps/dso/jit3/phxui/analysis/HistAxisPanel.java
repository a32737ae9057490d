/*
 * A Swing panel of axis controls for whichever plot the application reports as the current axis
 * plot: a bin-count combo box, Log/Linear toggles for the vertical scale, Center and Span knob
 * inputs, and Autoset and Refresh buttons. Getter methods build each control lazily, and
 * initialize assembles them with absolute bounds and wires the listeners. Every user action
 * fetches the current plot from JIT3App and acts only when its plot type is "Histogram", calling
 * into its HistogramPlot algorithm. Property changes, from the knob models or from outside, pass
 * through propertyChange, which moves them onto the event dispatch thread before
 * processPropertyEvent applies them. setup copies the plot's units, limits and values back into
 * the controls, detaching this panel from the knob models while it writes so the writes are not
 * sent back to the plot.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.HistogramPlot;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.swing.util.BinResolutionComboBox;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledReadOnlyTextField;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This panel contains variables which are used for changing the axis scales
 * and doing autosets--vertical and horizontal.
 */
public class HistAxisPanel extends JPanel implements ItemListener, PropertyChangeListener {
	private TekLabelledPanel ivjBinResPanel = null;
	private TekLabelledPanel ivjHorizontalPanel = null;
	private TekPushButton ivjRefreshButton = null;
	// the absolute minimum center operating value
	protected double minCenter = 1e-12;
	// the absolute minimum span operating value
	protected double minSpan = 1e-12;

	// the absolute maximum center operating value
	protected double maxCenter = 1;
	// the absolute maximum span operating value
	protected double maxSpan = 1;

	// the resolution of the knob control
	protected double res = 1e-12;
	
	/**
	 * Units given to both knob models when the getters build them; setup replaces them with the
	 * units the plot's center/span selector reports.
	 */
	protected String unit = "s";
	
	/**
	 * Holds the Log and Linear toggles, filled in initialize, so selecting one deselects the
	 * other.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup();
	private ButtonGroup radioGroup = new ButtonGroup();
	private TekLabelledReadOnlyTextField ivjMaxReadField = null;
	private TekLabelledReadOnlyTextField ivjMinReadField = null;
	private BinResolutionComboBox ivjBinResolutionComboBox = null;
	private TekToggleButton ivjLinearButton1 = null;
	private TekToggleButton ivjLogButton1 = null;
	private TekLabelledPanel ivjVerticalPanel = null;
	private TekLabelledNumericInput ivjCenterValue = null;
	private TekLabelledPanel ivjHorizPanel = null;
	private TekLabelledNumericInput ivjSpanValue = null;
	private TekPushButton ivjAutosetButton = null;

	/**
	 * Routes action events from the Autoset and Refresh buttons by comparing the event source with
	 * each lazily built button.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == HistAxisPanel.this.getAutosetButton()) connEtoC1(e);
			if (e.getSource() == HistAxisPanel.this.getRefreshButton()) connEtoC2(e);
		};
	};

	/**
	 * Registered on both vertical-scale toggles; updateVertLogLin tells the two apart by event
	 * source.
	 */
	class VertLogLinListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			updateVertLogLin(e);
		}
	}
	/**
	 * Models behind the Center and Span inputs; this panel listens on both, and each knob change
	 * reaches processPropertyEvent as a "value" event whose source picks center or span.
	 */
	KnobControllerModel CenterModel = new KnobControllerModel();
	KnobControllerModel SpanModel = new KnobControllerModel();
	IvjEventHandler ivjEventHandler = new IvjEventHandler();


	/**
	 * Applies a property change to the controls or to the current histogram plot.
	 */
	private void processPropertyEvent(PropertyChangeEvent e) {
		PropertyChangeEvent evt = e;
		// Handles five property names; names not listed here are ignored.
		String propertyName = evt.getPropertyName();
		if (propertyName.equals("HistogramBinResolution")) {
			String r = evt.getNewValue().toString();
			// Selecting a different item fires itemStateChanged, which passes the same resolution
			// on to the histogram plot.
			getBinResolutionComboBox().getComboBox().setSelectedItem(r);
		}
		else if (propertyName.equals("histogramVertScaleState")) {
			// "dB" selects Log and any other value selects Linear, the same strings
			// updateVertLogLin writes to the plot.
			if (((String)evt.getNewValue()).equals("dB"))
				getLogButton1().setSelected(true);
			else
				getLinearButton1().setSelected(true);
		}
		else if (propertyName.equals("value")) {
			// "value" events come from the knob models, so the plot is looked up at each change
			// rather than cached.
			PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
			synchronized(plot) {
				// The source is compared with the model object itself, so only the two models this
				// panel built are acted on.
				if (evt.getSource() == getCenterValue().getModel()) {
					try {	
						if (plot!=null) {
							if (plot.getPlotType().equals("Histogram")) {	
								((HistogramPlot)plot.getPlotAlgorithm()).setBaseCenter((Double)evt.getNewValue());
							}
						}	
					} catch (NullPointerException en) {
						// sometimes the plot couldnt be found, so ignore.
					}	
				} else if (evt.getSource() == getSpanValue().getModel()) {
					try {	
						if (plot!=null) {
							if (plot.getPlotType().equals("Histogram")) {	
								((HistogramPlot)plot.getPlotAlgorithm()).setBaseSpan((Double)evt.getNewValue());
							}
						}	
					} catch (NullPointerException e2) {
						// sometimes the plot couldnt be found, so ignore.
					}	
				}
			}	
		} else if (propertyName.equals("histogramCenter")) {
			double center = ((Double)evt.getNewValue()).doubleValue();
			// This panel is detached while writing, so the setValue does not come back here as a
			// "value" event and push the same number straight back to the plot.
			getCenterValue().getModel().removePropertyChangeListener(this);
			getCenterValue().getModel().setValue(center);	
			getCenterValue().getModel().addPropertyChangeListener(this);
		} else if (propertyName.equals("histogramSpan")) {
			double center = ((Double)evt.getNewValue()).doubleValue();
			// Same detach-write-reattach sequence as for the center, applied to the span model.
			getSpanValue().getModel().removePropertyChangeListener(this);
			getSpanValue().getModel().setValue(center);	
			getSpanValue().getModel().addPropertyChangeListener(this);
		}
	}


/**
 * Only this constructor calls initialize; the others leave the panel empty until a getter is
 * called and its control added.
 */
public HistAxisPanel() {
	super();
	initialize();
}


/**
 * Builds no child controls; no listeners are wired.
 */
public HistAxisPanel(LayoutManager layout) {
	super(layout);
}


public HistAxisPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}


public HistAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}


	public void autosetButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {

		try {
			// Asks the histogram algorithm to choose its own center and span; the new values can
			// reach the knobs through the "histogramCenter" and "histogramSpan" events.
			PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
			synchronized(plot) {
				//first make sure a plot exists
				if (plot!=null) {
					if (plot.getPlotType().equals("Histogram")) {	
						((HistogramPlot)plot.getPlotAlgorithm()).autoset();
					}
				}
			}		
		} catch (Exception e) {
			// Any exception is printed here, so connEtoC1 receives none from this method.
			e.printStackTrace();
		}
	}


private void connEtoC1(ActionEvent arg1) {
	// Any Throwable goes to handleException, so it does not propagate into the Swing event loop.
	try {
		autosetButton_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


private void connEtoC2(ActionEvent arg1) {
	// Same wrapping as connEtoC1, for the Refresh button.
	try {
		refreshButton_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


private TekPushButton getAutosetButton() {
	if (ivjAutosetButton == null) {
		try {
			ivjAutosetButton = new tek.swing.support.TekPushButton();
			ivjAutosetButton.setName("AutosetButton");
			ivjAutosetButton.setText("Autoset");
			// Absolute bounds, since the parent panel has a null layout; mapToXGA repeats these
			// exact numbers to rescale them on XGA displays.
			ivjAutosetButton.setBounds(12, 114, 47, 26);
			ivjAutosetButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			ivjAutosetButton.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAutosetButton;
}


private BinResolutionComboBox getBinResolutionComboBox() {
	if (ivjBinResolutionComboBox == null) {
		try {
			ivjBinResolutionComboBox = new tek.apps.dso.jit3.swing.util.BinResolutionComboBox();
			ivjBinResolutionComboBox.setName("BinResolutionComboBox");
			// The same bounds reappear in mapToXGA and must be changed together.
			ivjBinResolutionComboBox.setBounds(17, 24, 95, 25);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBinResolutionComboBox;
}


private TekLabelledPanel getBinResPanel() {
	if (ivjBinResPanel == null) {
		try {
			ivjBinResPanel = new tek.swing.support.TekLabelledPanel();
			ivjBinResPanel.setName("BinResPanel");
			ivjBinResPanel.setLayout(null);
			ivjBinResPanel.setBounds(4, 84, 132, 60);
			ivjBinResPanel.setTitle("No of Bins");
			// The nested getBinResPanel call returns the field just assigned, so it does not
			// recurse further.
			getBinResPanel().add(getBinResolutionComboBox(), getBinResolutionComboBox().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBinResPanel;
}


private static void getBuilderData() {}


private TekLabelledNumericInput getCenterValue() {
	if (ivjCenterValue == null) {
		try {
			ivjCenterValue = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
			ivjCenterValue.setName("CenterValue");
			ivjCenterValue.setBounds(19, 21, 103, 44);
			ivjCenterValue.setTitle("Center");
			// Model limits, resolution and units are set before setModel, so the input is attached
			// to a fully configured model.
			ivjCenterValue.setDesiredMPKnob(1);
			CenterModel.setUnits(unit);
			CenterModel.setResolution(res);
			CenterModel.setMinimumValue(minCenter);
			CenterModel.setMaximumValue(maxCenter);
			// Starting center; setup later overwrites it with the plot's base center.
			CenterModel.setValue(0.0);
			ivjCenterValue.setModel(CenterModel);
			// Attached after the model is configured, so the setup calls above are not delivered
			// to processPropertyEvent.
			ivjCenterValue.getModel().addPropertyChangeListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCenterValue;
}


private TekLabelledPanel getHorizontalPanel() {
	if (ivjHorizontalPanel == null) {
		try {
			ivjHorizontalPanel = new tek.swing.support.TekLabelledPanel();
			ivjHorizontalPanel.setName("HorizontalPanel");
			ivjHorizontalPanel.setLayout(null);
			ivjHorizontalPanel.setBounds(0, -2, 136, 118);
			// Built and added in initialize but left hidden, so its min/max read-outs keep the
			// initial text set below.
			ivjHorizontalPanel.setVisible(false);
			ivjHorizontalPanel.setTitle("Horizontal");
			getHorizontalPanel().add(getMinReadField(), getMinReadField().getName());
			getHorizontalPanel().add(getMaxReadField(), getMaxReadField().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHorizontalPanel;
}


private TekLabelledPanel getHorizPanel() {
	if (ivjHorizPanel == null) {
		try {
			ivjHorizPanel = new tek.swing.support.TekLabelledPanel();
			ivjHorizPanel.setName("HorizPanel");
			ivjHorizPanel.setAutoscrolls(false);
			ivjHorizPanel.setLayout(null);
			// x = 141 places this panel to the right of the vertical and bin panels, which are at
			// most 136 wide.
			ivjHorizPanel.setBounds(141, -2, 130, 146);
			ivjHorizPanel.setTitle("Horizontal Scale");
			// Holds the Center and Span inputs plus both buttons, so the Horizontal Scale group
			// covers all horizontal actions.
			getHorizPanel().add(getCenterValue(), getCenterValue().getName());
			getHorizPanel().add(getSpanValue(), getSpanValue().getName());
			getHorizPanel().add(getAutosetButton(), getAutosetButton().getName());
			getHorizPanel().add(getRefreshButton(), getRefreshButton().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHorizPanel;
}


private TekToggleButton getLinearButton1() {
	if (ivjLinearButton1 == null) {
		try {
			ivjLinearButton1 = new tek.swing.support.TekToggleButton();
			ivjLinearButton1.setName("LinearButton1");
			ivjLinearButton1.setText("Linear");
			ivjLinearButton1.setBounds(70, 31, 47, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLinearButton1;
}


private TekToggleButton getLogButton1() {
	if (ivjLogButton1 == null) {
		try {
			ivjLogButton1 = new tek.swing.support.TekToggleButton();
			ivjLogButton1.setName("LogButton1");
			ivjLogButton1.setText("Log");
			ivjLogButton1.setBounds(14, 31, 47, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton1;
}


private TekLabelledReadOnlyTextField getMaxReadField() {
	if (ivjMaxReadField == null) {
		try {
			ivjMaxReadField = new tek.swing.support.TekLabelledReadOnlyTextField();
			ivjMaxReadField.setName("MaxReadField");
			// Fixed text; nothing in this panel updates it afterwards.
			ivjMaxReadField.setText("10.0ns");
			ivjMaxReadField.setBounds(112, 65, 70, 47);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaxReadField;
}


private TekLabelledReadOnlyTextField getMinReadField() {
	if (ivjMinReadField == null) {
		try {
			ivjMinReadField = new tek.swing.support.TekLabelledReadOnlyTextField();
			ivjMinReadField.setName("MinReadField");
			ivjMinReadField.setText("0.0ns");
			ivjMinReadField.setBounds(112, 17, 70, 47);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMinReadField;
}


private TekPushButton getRefreshButton() {
	if (ivjRefreshButton == null) {
		try {
			ivjRefreshButton = new tek.swing.support.TekPushButton();
			ivjRefreshButton.setName("RefreshButton");
			ivjRefreshButton.setText("Refresh");
			ivjRefreshButton.setBounds(67, 114, 50, 26);
			ivjRefreshButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRefreshButton;
}


private TekLabelledNumericInput getSpanValue() {
	if (ivjSpanValue == null) {
		try {
			ivjSpanValue = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
			ivjSpanValue.setName("SpanValue");
			ivjSpanValue.setBounds(18, 67, 103, 45);
			ivjSpanValue.setTitle("Span");
			ivjSpanValue.setDesiredMPKnob(1);
			SpanModel.setUnits(unit);
			SpanModel.setResolution(res);
			SpanModel.setMinimumValue(minSpan);
			SpanModel.setMaximumValue(maxSpan);
			// Starting span equals maxSpan (1); setup later replaces it with the plot's base span.
			SpanModel.setValue(1.0);
			ivjSpanValue.setModel(SpanModel);
			// Same as for the center: knob changes reach processPropertyEvent as "value" events
			// from SpanModel.
			ivjSpanValue.getModel().addPropertyChangeListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSpanValue;
}


private TekLabelledPanel getVerticalPanel() {
	if (ivjVerticalPanel == null) {
		try {
			ivjVerticalPanel = new tek.swing.support.TekLabelledPanel();
			ivjVerticalPanel.setName("VerticalPanel");
			ivjVerticalPanel.setAutoscrolls(false);
			ivjVerticalPanel.setLayout(null);
			ivjVerticalPanel.setBounds(4, -2, 132, 82);
			ivjVerticalPanel.setTitle("Vertical Scale");
			getVerticalPanel().add(getLogButton1(), getLogButton1().getName());
			getVerticalPanel().add(getLinearButton1(), getLinearButton1().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVerticalPanel;
}


/**
 * Prints the stack trace of the exception to standard output.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Errors from building controls or handling events are printed and otherwise ignored.
	exception.printStackTrace(System.out);
}


private void initConnections() throws java.lang.Exception {
	// Both buttons share one handler, which dispatches by event source.
	getAutosetButton().addActionListener(ivjEventHandler);
	getRefreshButton().addActionListener(ivjEventHandler);
}


private void initialize() {
	try {
		setName("HistAxisPanel");
		setLayout(null);
		setSize(285, 153);
		// Components must be added to this null-layout panel, since each child carries its own
		// bounds.
		add(getHorizontalPanel(), getHorizontalPanel().getName());
		add(getVerticalPanel(), getVerticalPanel().getName());
		add(getBinResPanel(), getBinResPanel().getName());
		add(getHorizPanel(), getHorizPanel().getName());
		// Called after the buttons are built and added.
		initConnections();
		radioGroup1.add(getLogButton1());
		radioGroup1.add(getLinearButton1());
		// Linear is the default vertical scale until setup or a "histogramVertScaleState" event
		// says otherwise.
		getLinearButton1().setSelected(true);
	
		HistAxisPanel.VertLogLinListener listener = new HistAxisPanel.VertLogLinListener();
		getLogButton1().addActionListener(listener);
		getLinearButton1().addActionListener(listener);
		
		// The default bin choice is made before this panel becomes an item listener, so building
		// the panel sends nothing to a plot.
		getBinResolutionComboBox().getComboBox().setSelectedIndex(1);
		getBinResolutionComboBox().getComboBox().addItemListener(this);
		
		// Runs last because mapToXGA calls every getter and needs all controls to exist.
		if(ScopeInfo.getScopeInfo().isXVGADisplay()){
			mapToXGA();
		}
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


public void itemStateChanged(java.awt.event.ItemEvent e) { 

	try {
		String timeClass = (String) e.getItem();
		// Changing the selection also fires DESELECTED for the old item; only the newly selected
		// item is passed to the plot.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
			synchronized(plot) {
             if(plot!=null){
			   if(plot.getPlotType().equals("Histogram")){
			     HistogramPlot plotAlg=(HistogramPlot)plot.getPlotAlgorithm();
			     // The selected item string is handed over as it stands; the same value is read
			     // back by setup through getBinResolution.
			     plotAlg.setBinResolution(timeClass);
			   }  
             }
			}	
		}
	} catch (java.lang.NullPointerException NPEx) {
		// no plot selected yet
		NPEx.printStackTrace();
	}
}


public static void main(java.lang.String[] args) {
	try {
		// Standalone test harness: shows the panel in a frame with the Phoenix look and feel and
		// exits the JVM when the window closes.
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame frame = new JFrame();
		frame.setContentPane(new HistAxisPanel());
		frame.setSize(600, 250);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	}
	catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}


/**
* Method to handle events for the PropertyChangeListener interface.
 * 
******************************************************************/
public void propertyChange(java.beans.PropertyChangeEvent evt) {

	try{
		// A null event is ignored rather than raising an error.
		if (null != evt ) {
			final java.beans.PropertyChangeEvent thisEvt = evt;
			// Swing components may only be touched on the event dispatch thread, so calls from
			// other threads are queued there with invokeLater.
			if (SwingUtilities.isEventDispatchThread()) {
				processPropertyEvent(thisEvt);
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processPropertyEvent(thisEvt); }
						} );
				// Gives other threads, such as the event dispatch thread, a chance to run the
				// queued update.
				Thread.yield();
				}	    
		}
	} catch (Exception e) {
		System.out.println(this.getClass().getName()+".propertyChange:");
		// The class name is printed first so the stack trace can be traced back to this handler.
		handleException(e);
	}	
}


public void refreshButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	try {
		PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		synchronized(plot) {
			//first make sure a plot exists
			if (plot!=null) {	
				// Asks the histogram algorithm to recompute with its current settings; the knob
				// values are not changed here.
				if (plot.getPlotType().equals("Histogram")) {	
					((HistogramPlot)plot.getPlotAlgorithm()).refresh();
				}
			}
		}
	} catch (java.lang.NullPointerException NPEx) {
		// no plot selected yet
		NPEx.printStackTrace();
	}
}


public void setup() {
  try {
	PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
	synchronized(plot) {
		//first make sure a plot exists
		if(plot!=null) {
			if (plot.getPlotType().equals("Histogram")) {
				HistogramPlot plotAlg=(HistogramPlot)plot.getPlotAlgorithm();
				// Selecting the plot's resolution fires itemStateChanged when it differs, which
				// writes the same value back to the plot.
				getBinResolutionComboBox().getComboBox().setSelectedItem(plotAlg.getBinResolution());
				// Detached so that reconfiguring the model does not send its intermediate values
				// to the plot.
				CenterModel.removePropertyChangeListener(this);
				CenterModel.setUnits(plotAlg.getCenterSpanSelector().getUnits(plotAlg.getHistogramInstance()));
				CenterModel.setResolution(plotAlg.getCenterSpanSelector().getResolution(plotAlg.getHistogramInstance()));
				CenterModel.setMinimumValue(plotAlg.getCenterSpanSelector().getMinCenterValueFor(plotAlg.getHistogramInstance()));
				CenterModel.setMaximumValue(plotAlg.getCenterSpanSelector().getMaxCenterValueFor(plotAlg.getHistogramInstance()));
				// When the model already holds the base center, it is first moved to the max
				// center, or to the min when the base equals the max, so the final setValue is
				// always a real change. For example, with model and base at 5e-9 and max 1e-6, the
				// value goes 5e-9, 1e-6, 5e-9.
				if (CenterModel.getValue()==plotAlg.getBaseCenter()) {
					if (plotAlg.getBaseCenter()!=plotAlg.getCenterSpanSelector().getMaxCenterValueFor(plotAlg.getHistogramInstance())) {
						CenterModel.setValue(plotAlg.getCenterSpanSelector().getMaxCenterValueFor(plotAlg.getHistogramInstance()));
					} else {
						CenterModel.setValue(plotAlg.getCenterSpanSelector().getMinCenterValueFor(plotAlg.getHistogramInstance()));
					}
				}
				// Final value is always the plot's base center, within the limits just set.
				CenterModel.setValue(plotAlg.getBaseCenter());
				CenterModel.addPropertyChangeListener(this);

				SpanModel.removePropertyChangeListener(this);
				SpanModel.setUnits(plotAlg.getCenterSpanSelector().getUnits(plotAlg.getHistogramInstance()));
				SpanModel.setResolution(plotAlg.getCenterSpanSelector().getResolution(plotAlg.getHistogramInstance()));
				SpanModel.setMinimumValue(plotAlg.getCenterSpanSelector().getMinSpanValueFor(plotAlg.getHistogramInstance()));
				SpanModel.setMaximumValue(plotAlg.getCenterSpanSelector().getMaxSpanValueFor(plotAlg.getHistogramInstance()));
				// Same nudge as for the center, using the span limits; with model and base both at
				// the max span, the value moves to the min span and then back.
				if (SpanModel.getValue()==plotAlg.getBaseSpan()) {
					if (plotAlg.getBaseSpan()!=plotAlg.getCenterSpanSelector().getMaxSpanValueFor(plotAlg.getHistogramInstance())) {
						SpanModel.setValue(plotAlg.getCenterSpanSelector().getMaxSpanValueFor(plotAlg.getHistogramInstance()));
					} else {
						SpanModel.setValue(plotAlg.getCenterSpanSelector().getMinSpanValueFor(plotAlg.getHistogramInstance()));
					}
				}
				SpanModel.setValue(plotAlg.getBaseSpan());
				SpanModel.addPropertyChangeListener(this);

				// "dB" selects Log; any other scalar selects Linear.
				if (plotAlg.getVerticalScalar().equals("dB")) {
					getLogButton1().setSelected(true);
				} else {
					getLinearButton1().setSelected(true);
				}
                // Revalidates and repaints after all controls have been updated together.
                validate();
                repaint();
			}
		}	
	}
	} catch (java.lang.NullPointerException NPEx) {
		// If objects do not exists, we catch the null pointer exception
	}
}


public void updateCenterAndSpan() {
	try {
		PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		// Unlike setup, this panel stays attached to both models here, so these writes can come
		// back as "value" events that set the plot's base center and span to the values it already
		// has.
		synchronized(plot) {
			if (plot!=null) {
				if (plot.getPlotType().equals("Histogram")) {
					HistogramPlot plotAlg=(HistogramPlot)plot.getPlotAlgorithm();
					getCenterValue().getModel().setValue(plotAlg.getBaseCenter());
					getSpanValue().getModel().setValue(plotAlg.getBaseSpan());
				}
			}
		}	
	} catch (java.lang.NullPointerException NPEx) {
		// no plot selected yet
		NPEx.printStackTrace();
	}
}


public void updateVertLogLin(ActionEvent e) {
	try {
		PlotData plot=JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
		synchronized(plot) {
			//first make sure a plot exists
			if (plot!=null) {
				if (plot.getPlotType().equals("Histogram")) {
					HistogramPlot plotAlg=(HistogramPlot)plot.getPlotAlgorithm();
					// The source decides which of "dB" or "Linear" is sent, the same strings setup
					// and processPropertyEvent test for.
					if (e.getSource() == getLogButton1()) {
						getLogButton1().setSelected(true);
						plotAlg.setVerticalScalar("dB");
					} else if (e.getSource() == getLinearButton1()){ 
						getLinearButton1().setSelected(true);
						plotAlg.setVerticalScalar("Linear");
					}
				}
			}
		}	
	} catch (java.lang.NullPointerException NPEx) {
		// no plot selected yet
		NPEx.printStackTrace();
	}
}

private void mapToXGA(){
		try{
				
			// Each call below gets the same VGA size or bounds that initialize or a getter set, so
			// a layout change must be made in both places.
			DisplaySizeMapper mapper=DisplaySizeMapper.getDisplaySizeMapper();
		
			mapper.mapSizeVGAToXGA(this,285,153);
			mapper.mappBoundsVGAToXGA(getAutosetButton(),12,114,47,26);
			mapper.mapBoundsVGAToXGA(getBinResolutionComboBox(),17,24,95,25);
			mapper.mapBoundsVGAToXGA(getBinResPanel(),4,84,132,60);
			mapper.mapBoundsVGAToXGA(getCenterValue(),19,21,103,44);
			mapper.mapBoundsVGAToXGA(getHorizontalPanel(),0,-2,136,118);
			mapper.mapBoundsVGAToXGA(getHorizPanel(),141,-2,130,146);
			mapper.mappBoundsVGAToXGA(getLinearButton1(),70,31,47,30);
			mapper.mappBoundsVGAToXGA(getLogButton1(),14,31,47,30);
			mapper.mappBoundsVGAToXGA(getMaxReadField(),112,65,70,47);
			mapper.mappBoundsVGAToXGA(getMinReadField(),112,17,70,47);
			mapper.mappBoundsVGAToXGA(getRefreshButton(),67,114,50,26);
			mapper.mapBoundsVGAToXGA(getSpanValue(),18,67,103,45);
			mapper.mapBoundsVGAToXGA(getVerticalPanel(),4,-2,132,82);

			
		}catch(Exception e)	{
			// The class name is printed before handleException prints the stack trace.
			System.out.println(this.getClass().getName()+".mapToXGA:");
			handleException(e);
		}
	}	
}
