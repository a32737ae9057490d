/*
 * Builds a fixed-position Swing panel for editing a clock/data measurement's clock edge, data edge
 * and upper and lower range limits, and keeps it in step with the application's current
 * measurement in both directions. Each child component is created lazily by its getter on first
 * call, and initialize assembles them into three titled sub-panels. Button presses and knob value
 * changes are written into the current measurement through ClkDataParametersInterface. Property
 * change events carrying range or edge values flow back into the widgets, and processPropertyEvent
 * always runs on the Swing event dispatch thread. After each such event the matching row of the
 * shared active-measurement table is rewritten with a summary string. setup loads the widgets from
 * the current measurement; the constructor only fills in default values.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkDataParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.support.KnobControllerModel;
import tek.util.NumberToScientificFormatter;

/**
 * Implements PropertyChangeListener so it can be added to the two knob models built in
 * getMaxValueNumericInput and getMinValueNumericInput; processPropertyEvent also accepts edge and
 * range property names, which reach it from whatever source this panel is registered with.
 */
public  class ConfigSetupPanel extends JPanel implements PropertyChangeListener
{	
	//Constants
	
	//Idenfitier for the current measurement SetupPanel is shown for
	private final String measKey = "SU";
	/**
	 * Shared type for the three clock toggle buttons; each press forwards the event to
	 * updateActionClock, which writes the edge into the current measurement.
	 */
	class ClockButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			updateActionClock(ae);
		}
	}
		
	/**
	 * Counterpart of ClockButtonListener for the three data toggle buttons, routing presses to
	 * updateActionData instead.
	 */
	class DataButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{
			updateActionData(ae);
		}
	}
	
	/**
	 * Static, so every instance of this panel shares one cached table model; getTableModel fills
	 * it on the first successful lookup.
	 */
	private static ActiveMeasTableModel mTableModel = null;	//the table model	
	private tek.swing.support.ButtonSeparator ivjButtonSeparator1 = null;
	private tek.swing.support.ButtonSeparator ivjButtonSeparator2 = null;
	private tek.swing.support.ButtonSeparator ivjButtonSeparator3 = null;
	private tek.swing.support.ButtonSeparator ivjButtonSeparator4 = null;
	private javax.swing.ButtonGroup ivjClockEdgeButtonGroup = null;
	private tek.swing.support.TekLabelledPanel ivjClockEdgeLabelledPanel = null;
	private javax.swing.BoxLayout ivjClockEdgeLabelledPanelBoxLayout = null;
	private tek.swing.support.TekToggleButton ivjClockFallToggleButton = null;
	private tek.swing.support.TekToggleButton ivjClockRiseToggleButton = null;
	private tek.swing.support.TekToggleButton ivjDataBothToggleButton = null;
	private javax.swing.ButtonGroup ivjDataEdgeButtonGroup = null;
	private tek.swing.support.TekLabelledPanel ivjDataEdgeLabelledPanel = null;
	private javax.swing.BoxLayout ivjDataEdgeLabelledPanelBoxLayout = null;
	private tek.swing.support.TekToggleButton ivjDataFallToggleButton = null;
	private tek.swing.support.TekToggleButton ivjDataRiseToggleButton = null;
	private tek.swing.support.TekLabelledPanel ivjLimitRangeLabelledPanel = null;
	/**
	 * Knob-driven inputs whose models hold the range limits in seconds; their value changes reach
	 * propertyChange.
	 */
	private TekLabelledNumericInput ivjMinValueNumericInput = null;
	private TekLabelledNumericInput ivjMaxValueNumericInput = null;
	private tek.swing.support.ButtonSeparator ivjButtonSeparator5 = null;
	private tek.swing.support.TekToggleButton ivjClockBothToggleButton = null;


	/**
	 * Only this constructor calls initialize, which adds the sub-panels, button groups and XGA
	 * mapping.
	 */
	public ConfigSetupPanel() {
		super();
		initialize();
	}
	
	/**
	 * Unlike the no-argument constructor, this one and the two below don't call initialize, so the
	 * panel starts with no children or button groups until getters are called.
	 */
	public ConfigSetupPanel(LayoutManager layout) {
		super(layout);
	}
	
	public ConfigSetupPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	public ConfigSetupPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	
	/**
	 * Return the ButtonSeparator1 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private tek.swing.support.ButtonSeparator getButtonSeparator1() {
		// Lazy creation: the component is built on first call and cached in the field. If
		// construction throws, the error is only printed, the field stays null and null is
		// returned, so the next call tries again. The other getters follow the same pattern.
		if (ivjButtonSeparator1 == null) {
			try {
				ivjButtonSeparator1 = new tek.swing.support.ButtonSeparator();
				ivjButtonSeparator1.setName("ButtonSeparator1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonSeparator1;
	}
	
	/**
	 * Return the ButtonSeparator2 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private tek.swing.support.ButtonSeparator getButtonSeparator2() {
		if (ivjButtonSeparator2 == null) {
			try {
				ivjButtonSeparator2 = new tek.swing.support.ButtonSeparator();
				ivjButtonSeparator2.setName("ButtonSeparator2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonSeparator2;
	}
	
	/**
	 * Return the ButtonSeparator3 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private tek.swing.support.ButtonSeparator getButtonSeparator3() {
		if (ivjButtonSeparator3 == null) {
			try {
				ivjButtonSeparator3 = new tek.swing.support.ButtonSeparator();
				ivjButtonSeparator3.setName("ButtonSeparator3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonSeparator3;
	}
	
	/**
	 * Return the ButtonSeparator4 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private tek.swing.support.ButtonSeparator getButtonSeparator4() {
		if (ivjButtonSeparator4 == null) {
			try {
				ivjButtonSeparator4 = new tek.swing.support.ButtonSeparator();
				ivjButtonSeparator4.setName("ButtonSeparator4");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonSeparator4;
	}
	
	/**
	 * Return the ClockEdgeButtonGroup property value.
	 * @return javax.swing.ButtonGroup
	 */
	private javax.swing.ButtonGroup getClockEdgeButtonGroup() {
		// A ButtonGroup lets at most one of its toggle buttons be selected; initialize adds the
		// three clock buttons to this one.
		if (ivjClockEdgeButtonGroup == null) {
			try {
				ivjClockEdgeButtonGroup = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockEdgeButtonGroup;
	}

	/**
	 * Return the ClockEdgeLabelledPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getClockEdgeLabelledPanel() {
		if (ivjClockEdgeLabelledPanel == null) {
			try {
				ivjClockEdgeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjClockEdgeLabelledPanel.setName("ClockEdgeLabelledPanel");
				// Null layout, so children are placed only by their own setBounds values: Rise at
				// y 25, Fall at y 66 and Both at y 107, each 30 high.
				ivjClockEdgeLabelledPanel.setLayout(null);
				ivjClockEdgeLabelledPanel.setTitle("Clock Edge");
				// These nested getClockEdgeLabelledPanel calls return the field already assigned
				// above, so they don't rebuild the panel. Separators sit between the buttons in
				// the order Rise, Fall, Both.
				getClockEdgeLabelledPanel().add(getClockRiseToggleButton(), getClockRiseToggleButton().getName());
				getClockEdgeLabelledPanel().add(getButtonSeparator1(), getButtonSeparator1().getName());
				getClockEdgeLabelledPanel().add(getClockFallToggleButton(), getClockFallToggleButton().getName());
				getClockEdgeLabelledPanel().add(getButtonSeparator5(), getButtonSeparator5().getName());
				getClockEdgeLabelledPanel().add(getClockBothToggleButton(), getClockBothToggleButton().getName());
				// At x 5 with width 90 this panel ends at x 95, leaving a gap before the data
				// panel at x 97; mapToXGA repeats these numbers for larger displays.
				ivjClockEdgeLabelledPanel.setBounds(5, 7, 90, 150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockEdgeLabelledPanel;
	}
	
	/**
	 * Return the ClockEdgeLabelledPanelBoxLayout property value.
	 * @return javax.swing.BoxLayout
	 */
	private javax.swing.BoxLayout getClockEdgeLabelledPanelBoxLayout() {
		javax.swing.BoxLayout ivjClockEdgeLabelledPanelBoxLayout = null;
		try {
			/* Create part */
			ivjClockEdgeLabelledPanelBoxLayout = new javax.swing.BoxLayout(getClockEdgeLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjClockEdgeLabelledPanelBoxLayout;
	}

	/**
	 * Return the ClockFallToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getClockFallToggleButton() {
		if (ivjClockFallToggleButton == null) {
			try {
				ivjClockFallToggleButton = new tek.swing.support.TekToggleButton();
				ivjClockFallToggleButton.setName("ClockFallToggleButton");
				ivjClockFallToggleButton.setText("Fall");
				// Each clock button gets its own ClockButtonListener instance; all of them route
				// to updateActionClock with the pressed button's action command.
				ivjClockFallToggleButton.addActionListener(new ClockButtonListener());
				ivjClockFallToggleButton.setBounds(21, 66, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockFallToggleButton;
	}

	/**
	 * Return the ClockRiseToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getClockRiseToggleButton() {
		if (ivjClockRiseToggleButton == null) {
			try {
				ivjClockRiseToggleButton = new tek.swing.support.TekToggleButton();
				ivjClockRiseToggleButton.setName("ClockRiseToggleButton");
				ivjClockRiseToggleButton.setText("Rise");
				ivjClockRiseToggleButton.addActionListener(new ClockButtonListener());
				ivjClockRiseToggleButton.setBounds(21, 25, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockRiseToggleButton;
	}
	
	/**
	 * Return the DataBothToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getDataBothToggleButton() {
		if (ivjDataBothToggleButton == null) {
			try {
				ivjDataBothToggleButton = new tek.swing.support.TekToggleButton();
				ivjDataBothToggleButton.setName("DataBothToggleButton");
				ivjDataBothToggleButton.setText("Both");
				// Data buttons use DataButtonListener, so their presses set the data edge, not the
				// clock edge.
				ivjDataBothToggleButton.addActionListener(new DataButtonListener());
				ivjDataBothToggleButton.setBounds(22, 107, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataBothToggleButton;
	}
	
	/**
	 * Return the DataEdgeButtonGroup property value.
	 * @return javax.swing.ButtonGroup
	 */
	private javax.swing.ButtonGroup getDataEdgeButtonGroup() {
		// Kept apart from the clock group, so one clock button and one data button can be selected
		// at the same time.
		if (ivjDataEdgeButtonGroup == null) {
			try {
				ivjDataEdgeButtonGroup = new javax.swing.ButtonGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataEdgeButtonGroup;
	}

	/**
	 * Return the DataEdgeLabelledPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getDataEdgeLabelledPanel() {
		if (ivjDataEdgeLabelledPanel == null) {
			try {
				ivjDataEdgeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjDataEdgeLabelledPanel.setName("DataEdgeLabelledPanel");
				ivjDataEdgeLabelledPanel.setLayout(null);
				// This first setBounds is replaced by the later call below, so the panel ends up
				// at x 97, y 7, 90 by 150.
				ivjDataEdgeLabelledPanel.setBounds(95, 0, 90, 164);
				ivjDataEdgeLabelledPanel.setTitle("Data Edge");
				getDataEdgeLabelledPanel().add(getDataRiseToggleButton(), getDataRiseToggleButton().getName());
				getDataEdgeLabelledPanel().add(getButtonSeparator2(), getButtonSeparator2().getName());
				getDataEdgeLabelledPanel().add(getDataFallToggleButton(), getDataFallToggleButton().getName());
				getDataEdgeLabelledPanel().add(getButtonSeparator3(), getButtonSeparator3().getName());
				getDataEdgeLabelledPanel().add(getDataBothToggleButton(), getDataBothToggleButton().getName());
				// 97 plus width 90 ends at 187, five pixels left of the limit panel at x 192.
				ivjDataEdgeLabelledPanel.setBounds(97, 7, 90, 150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataEdgeLabelledPanel;
	}

	/**
	 * Return the DataEdgeLabelledPanelBoxLayout property value.
	 * @return javax.swing.BoxLayout
	 */
	private javax.swing.BoxLayout getDataEdgeLabelledPanelBoxLayout() {
		javax.swing.BoxLayout ivjDataEdgeLabelledPanelBoxLayout = null;
		try {
			/* Create part */
			ivjDataEdgeLabelledPanelBoxLayout = new javax.swing.BoxLayout(getDataEdgeLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjDataEdgeLabelledPanelBoxLayout;
	}

	/**
	 * Return the DataFallToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getDataFallToggleButton() {
		if (ivjDataFallToggleButton == null) {
			try {
				ivjDataFallToggleButton = new tek.swing.support.TekToggleButton();
				ivjDataFallToggleButton.setName("DataFallToggleButton");
				ivjDataFallToggleButton.setText("Fall");
				ivjDataFallToggleButton.addActionListener(new DataButtonListener());
				ivjDataFallToggleButton.setBounds(22, 66, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataFallToggleButton;
	}

	/**
	 * Return the DataRiseToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getDataRiseToggleButton() {
		if (ivjDataRiseToggleButton == null) {
			try {
				ivjDataRiseToggleButton = new tek.swing.support.TekToggleButton();
				ivjDataRiseToggleButton.setName("DataRiseToggleButton");
				ivjDataRiseToggleButton.setText("Rise");
				ivjDataRiseToggleButton.addActionListener(new DataButtonListener());
				ivjDataRiseToggleButton.setBounds(22, 25, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataRiseToggleButton;
	}
	
	/**
	 * Returns the measKey property value.
	 * @return java.lang.String
	 */
	public String getKey()
	{
		// Always the constant "SU", the same for every instance.
		return measKey;
	}
	
	/**
	 * Return the LimitRangeLabelledPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private tek.swing.support.TekLabelledPanel getLimitRangeLabelledPanel() {
		if (ivjLimitRangeLabelledPanel == null) {
			try {
				ivjLimitRangeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjLimitRangeLabelledPanel.setName("LimitRangeLabelledPanel");
				// No setLayout(null) here, so the two numeric inputs are arranged by the panel's
				// own layout from their preferred, minimum and maximum sizes rather than by
				// bounds.
				ivjLimitRangeLabelledPanel.setBounds(192, 7, 147, 140);
				ivjLimitRangeLabelledPanel.setTitle("Limit Range");
				getLimitRangeLabelledPanel().add(getMaxValueNumericInput(), getMaxValueNumericInput().getName());
				getLimitRangeLabelledPanel().add(getButtonSeparator4(), getButtonSeparator4().getName());
				getLimitRangeLabelledPanel().add(getMinValueNumericInput(), getMinValueNumericInput().getName());
				// This second title replaces "Limit Range" set above, so "Meas Range Limits" is
				// the title shown.
				ivjLimitRangeLabelledPanel.setTitle("Meas Range Limits");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLimitRangeLabelledPanel;
	}
	
	/**
	 * Return the MaxValueNumericInput property value.
	 * @return TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getMaxValueNumericInput() {
		if (ivjMaxValueNumericInput == null) {
			try {
				ivjMaxValueNumericInput = new TekLabelledNumericInput();
				ivjMaxValueNumericInput.setName("MaxValueNumericInput");
				ivjMaxValueNumericInput.setPreferredSize(new java.awt.Dimension(99, 47));
				ivjMaxValueNumericInput.setMaximumSize(new java.awt.Dimension(99, 47));
				ivjMaxValueNumericInput.setMinimumSize(new java.awt.Dimension(75, 47));
				ivjMaxValueNumericInput.setTitle("Max. Value");
				ivjMaxValueNumericInput.setDesiredMPKnob(1);
				
				// The model works in seconds with a step of 1/1.E11, i.e. 10 ps. The maximum input
				// runs from -0.49999999999 s to 0.5 s, each end one step above the minimum input's
				// range, and starts at 10000/1.E12 = 1e-8 s, 10 ns.
				KnobControllerModel aKCM=new KnobControllerModel();
				aKCM.setUnits("s");
				aKCM.setResolution(1/1.E11);
				aKCM.setMinimumValue(-499999999990.0/1.E12);
				aKCM.setMaximumValue(500000000000.0/1.E12);
				aKCM.setValue(10000/1.E12);

				ivjMaxValueNumericInput.setModel(aKCM);
				// The panel listens to the model, not the widget, so processPropertyEvent
				// identifies the sender by comparing event.getSource() with this model.
				ivjMaxValueNumericInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMaxValueNumericInput;
	}
	
	/**
	 * Return the MinValueNumericInput property value.
	 * @return TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getMinValueNumericInput() {
		if (ivjMinValueNumericInput == null) {
			try {
				ivjMinValueNumericInput = new TekLabelledNumericInput();
				ivjMinValueNumericInput.setName("MinValueNumericInput");
				ivjMinValueNumericInput.setPreferredSize(new java.awt.Dimension(99, 47));
				ivjMinValueNumericInput.setMaximumSize(new java.awt.Dimension(99, 47));
				ivjMinValueNumericInput.setMinimumSize(new java.awt.Dimension(75, 47));
				ivjMinValueNumericInput.setTitle("Min. Value");
				ivjMinValueNumericInput.setDesiredMPKnob(1);
				
				// Same 10 ps step as the maximum input; the range -0.5 s to 0.49999999999 s sits
				// one step below the maximum input's range, and the default is 0 s.
				KnobControllerModel aKCM=new KnobControllerModel();
				aKCM.setUnits("s");
				aKCM.setResolution(1/1.E11);
				aKCM.setMinimumValue(-500000000000.0/1.E12);
				aKCM.setMaximumValue(499999999990.0/1.E12);
				aKCM.setValue(0.0/1.E12);

				ivjMinValueNumericInput.setModel(aKCM);
				ivjMinValueNumericInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMinValueNumericInput;
	}
	
	/**
	 * Prints the given exception to stdout.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Initializes the panel and its components.
	 */
	private void initialize() {
			// A failure while building is printed and leaves the panel partly built; later getter
			// calls still create any missing children.
			try 
			{
				setName("ConfigSetupPanel");
				setMinimumSize(new java.awt.Dimension(350, 170));
				setPreferredSize(new java.awt.Dimension(350, 170));
				// With a null layout the three sub-panels are placed only by their setBounds
				// values inside this 350 by 170 panel.
				setLayout(null);
				setSize(new java.awt.Dimension(350, 170));
				add(getClockEdgeLabelledPanel(), getClockEdgeLabelledPanel().getName());
				add(getDataEdgeLabelledPanel(), getDataEdgeLabelledPanel().getName());
				add(getLimitRangeLabelledPanel(), getLimitRangeLabelledPanel().getName());
				// On an XVGA display mapToXGA rescales this panel's 350 by 170 size and every
				// child's VGA bounds and sizes.
				if(tek.swing.support.ScopeInfo.getScopeInfo().isXVGADisplay())
				{
					mapToXGA();
				}
				
				//Add elements to the button group
				getClockEdgeButtonGroup().add(getClockRiseToggleButton());
				// Grouping makes the toggle buttons mutually exclusive, so selecting one, by a
				// press or in setup, clears the others in the same group.
				getClockEdgeButtonGroup().add(getClockFallToggleButton());
				getClockEdgeButtonGroup().add(getClockBothToggleButton());
				getDataEdgeButtonGroup().add(getDataRiseToggleButton());
				getDataEdgeButtonGroup().add(getDataFallToggleButton());
				getDataEdgeButtonGroup().add(getDataBothToggleButton());
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
	
	/**
	 * Shows the panel in a standalone frame.
	 */
	public static void main(String[] args) 
	{
		try 
		{
			javax.swing.JFrame aJFrame;
			aJFrame = new javax.swing.JFrame();
			ConfigSetupPanel aConfigSetupPanel = new ConfigSetupPanel();
			aJFrame.setContentPane(aConfigSetupPanel);
			// The frame takes the panel's size as set by initialize, 350 by 170 or its XGA-mapped
			// size.
			aJFrame.setSize(aConfigSetupPanel.getSize());
			aJFrame.addWindowListener(new WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						// Closing the window ends the JVM, since this frame is the only thing main
						// shows.
						System.exit(0);
					}
				}
			);
			aJFrame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * Processes the property change on the event dispatch thread.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		try
		{
			if( null != event )
			{				
				// Copied to a final local so the anonymous Runnable below may capture it.
				final PropertyChangeEvent thisEvt = event;
				
				// Events fired on the dispatch thread are handled at once; those from any other
				// thread are queued with invokeLater, so Swing components are only touched on the
				// dispatch thread.
				if( javax.swing.SwingUtilities.isEventDispatchThread() )
					processPropertyEvent(thisEvt);
				else
				{
					Runnable eventProcessor = new Runnable()
						{
							public void run()
							{
								//Process this event
								processPropertyEvent(thisEvt);		
							}
						};
					
					// Exceptions thrown later inside the queued Runnable are not caught by this
					// try; they surface on the dispatch thread.
					javax.swing.SwingUtilities.invokeLater(eventProcessor);	
					Thread.yield();// Give swing dispatch thread a chance
				} //end elseif
			}//endif
		}
		catch (Exception e)
		{
			// Only exceptions from synchronous handling, or from queuing the Runnable, reach this
			// handler.
			System.out.println(getClass().getName() + ".propertyChange" + ":");
			handleException(e);
		}
	}
	
	/**
	 * Sets the enabled property value.
	 * @param enabled boolean
	 * @see java.awt.Component#setEnabled
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Swing doesn't pass setEnabled down to children, so each level is walked by hand: first
		// the three sub-panels added in initialize, then the buttons, separators and numeric
		// inputs inside each.
		Component[] components = this.getComponents();
		for(int i=0; i<components.length; i++)
		{
			components[i].setEnabled(enabled);
		}
		components = this.getClockEdgeLabelledPanel().getComponents();
		for(int i=0; i<components.length; i++)
		{
			components[i].setEnabled(enabled);
		}		
		components = this.getDataEdgeLabelledPanel().getComponents();
		for(int i=0; i<components.length; i++)
		{
			components[i].setEnabled(enabled);
		}	
		components = this.getLimitRangeLabelledPanel().getComponents();
		for(int i=0; i<components.length; i++)
		{
			components[i].setEnabled(enabled);
		}	
	}
	
	/**
	 * Sets the clock edge of the current measurement from the pressed button.
	 */
	public void updateActionClock(ActionEvent ae)
	{
		try
		{			
			// The cast throws ClassCastException when the current measurement isn't a clock/data
			// measurement; it is caught below and only printed.
			ClkDataParametersInterface aKCMI_itf = 
				(ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			// No action command is set on these buttons; with the usual AbstractButton behaviour
			// the command falls back to the button text, so "Rise", "Fall" or "Both" is passed,
			// the same strings setup and processPropertyEvent compare against.
			aKCMI_itf.setClockEdge(ae.getActionCommand());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the data edge of the current measurement from the pressed button.
	 */
	public void updateActionData(ActionEvent ae)
	{
		try
		{			
			ClkDataParametersInterface aKCMI_itf = 
				(ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			// Same route as updateActionClock, passing the data button's command to setDataEdge.
			aKCMI_itf.setDataEdge(ae.getActionCommand());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Configures components for display of measurement parameters
	 * corresponding to the current measurement
	 */
	public void setup()
	{
		try
		{			
			//get the current measurement's clock/data parameters
			ClkDataParametersInterface aKCMI_itf = (ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			
			//set the state of the clock edge
			if (aKCMI_itf.getClockEdge().equals("Rise"))
			{
				// If the stored edge matches none of "Rise", "Fall" or "Both", no branch runs and
				// the previous selection remains. setSelected fires no action event, so this
				// doesn't write the edge back to the measurement.
				getClockRiseToggleButton().setSelected(true);
			}			
			else if (aKCMI_itf.getClockEdge().equals("Fall"))
			{
				getClockFallToggleButton().setSelected(true);
			}
			else if (aKCMI_itf.getClockEdge().equals("Both"))
			{
				getClockBothToggleButton().setSelected(true);
			}			
			
			//set the state of the data edge
			if (aKCMI_itf.getDataEdge().equals("Rise"))
			{
				getDataRiseToggleButton().setSelected(true);
			}
			else if (aKCMI_itf.getDataEdge().equals("Fall"))
			{
				getDataFallToggleButton().setSelected(true);
			}
			else if (aKCMI_itf.getDataEdge().equals("Both"))
			{
				getDataBothToggleButton().setSelected(true);
			}	
			
			//disconnect while setting the values so no change events are handled
			getMaxValueNumericInput().getModel().removePropertyChangeListener(this);
			getMinValueNumericInput().getModel().removePropertyChangeListener(this);
			
			//set the upper and lower range boxes
			getMaxValueNumericInput().getModel().setValue(aKCMI_itf.getUpperRange());
			getMinValueNumericInput().getModel().setValue(aKCMI_itf.getLowerRange());
			//reconnect
			getMaxValueNumericInput().getModel().addPropertyChangeListener(this);
			getMinValueNumericInput().getModel().addPropertyChangeListener(this);
		}
		catch ( java.lang.ClassCastException e)
		{
			//do nothing, not a clock/data measurement
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Return the tablemodel used in the ActiveMeasListPanel
	 */
	private ActiveMeasTableModel getTableModel()
	{
		// A failed lookup is swallowed and leaves the field null, so it is retried on the next
		// call and callers may receive null.
		if (mTableModel == null)
			{
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			}
			catch(Throwable e) {}
		}
			return mTableModel;
	}
	
	/**
	 * Returns the row number of the current measurement.
	 * -1 if not in list.
	 * 
	 * @return row number of table for measurement
	 */
	private int getCurrentRow()
	{
		JIT3App.getApplication().getMeasurement();
		
		//get this measurement's key
		String aMeasurementKey = JIT3Measurement.getKey(
			JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
					
		//iterate through the table to find the measurement
		String aKey = null;
		String anEditedString = null;
		String aDir = null;	
		//start with invalid row number	
		int aRow = -1;	
		// The loop is bounded by the measurement's current count, not the table's row count, and
		// stops at the first row whose rebuilt key equals the current measurement's key.
		for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++)
		{
			//get the key of the current measurement in the table
			aKey = KeyConverter.getIDForMeasString((String)getTableModel().getValueAt(i, 0));
	
			//construct the key
			aDir = (String)(getTableModel().getValueAt(i, 1));
			// Only commas split the text, so spaces stay inside the tokens. With two tokens, e.g.
			// "A,B", they are joined to "AB"; otherwise only the first token is kept, and an empty
			// column makes nextToken throw NoSuchElementException.
			StringTokenizer aST = new StringTokenizer(aDir, ",", false);
			if (aST.countTokens() == 2)//channel number, Edge
			{
				anEditedString = aST.nextToken();
				anEditedString = anEditedString + aST.nextToken();
			}
			else
			{
				anEditedString = aST.nextToken();
			}
			//prepend the measurement id
			anEditedString = aKey + anEditedString;
	
			
			if (anEditedString.equals(aMeasurementKey))
			{
				aRow = i;
				break;//we found it!
			}
		}
		// Stays -1 when no row matched.
		return aRow;
	}		

	/**
	 * Return the ButtonSeparator5 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private tek.swing.support.ButtonSeparator getButtonSeparator5() {
		if (ivjButtonSeparator5 == null) {
			try {
				ivjButtonSeparator5 = new tek.swing.support.ButtonSeparator();
				ivjButtonSeparator5.setName("ButtonSeparator5");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjButtonSeparator5;
	}
	
	/**
	 * Return the ClockBothToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private tek.swing.support.TekToggleButton getClockBothToggleButton() {
		if (ivjClockBothToggleButton == null) {
			try {
				ivjClockBothToggleButton = new tek.swing.support.TekToggleButton();
				ivjClockBothToggleButton.setName("ClockBothToggleButton");
				ivjClockBothToggleButton.setText("Both");
				ivjClockBothToggleButton.addActionListener(new ClockButtonListener());
				ivjClockBothToggleButton.setBounds(21, 107, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockBothToggleButton;
	}
	
	/**
	 * Actual work to process property change event.
	 * 
	 * @param event PropertyChangeEvent
	 */
	private void processPropertyEvent(PropertyChangeEvent event)
	{

		//do the work associated with the event
		ClkDataParametersInterface aClkDataParameters = (ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
		// Used only to format the two range values in the table summary at the end.
		NumberToScientificFormatter aFormatter = new NumberToScientificFormatter();
		// "value" events come from the knob models, so user edits there are written into the
		// measurement. The two checks are separate ifs, and the source is compared by identity
		// with each model.
		if (event.getPropertyName().equals("value"))
		{
			if (event.getSource() == getMaxValueNumericInput().getModel())
			{
				// The new value must be a Double here, or the cast throws ClassCastException.
				aClkDataParameters.setUpperRange(((Double)event.getNewValue()).doubleValue());
			}
			if (event.getSource() == getMinValueNumericInput().getModel())
			{
				aClkDataParameters.setLowerRange(((Double)event.getNewValue()).doubleValue());
			}
		}
		else if (event.getPropertyName().equals("setupUpRange"))
		{
			//value coming from setup/hold measurement
			double aValue = ((Double)event.getNewValue()).doubleValue();
			// The value is pushed into the model while this panel is still registered as its
			// listener; unlike setup, nothing is detached first.
			getMaxValueNumericInput().getModel().setValue(aValue);
		}

		else if (event.getPropertyName().equals("setupLowRange"))
		{
			//value coming from setup/hold measurement
			double aValue = ((Double)event.getNewValue()).doubleValue();
			getMinValueNumericInput().getModel().setValue(aValue);
		}

		else if (event.getPropertyName().equals("holdUpRange"))
		{
			//value coming from setup/hold measurement
			double aValue = ((Double)event.getNewValue()).doubleValue();
			getMaxValueNumericInput().getModel().setValue(aValue);
		}

		else if (event.getPropertyName().equals("holdLowRange"))
		{
			//value coming from setup/hold measurement
			double aValue = ((Double)event.getNewValue()).doubleValue();
			getMinValueNumericInput().getModel().setValue(aValue);
		}

		else if (event.getPropertyName().equals("tcoUpRange"))
		{
			//value coming from tco
			double aValue = ((Double)event.getNewValue()).doubleValue();
			getMaxValueNumericInput().getModel().setValue(aValue);
		}
	
		else if (event.getPropertyName().equals("tcoLowRange"))
		{
			//value coming from tco settup
			double aValue = ((Double)event.getNewValue()).doubleValue();
			getMinValueNumericInput().getModel().setValue(aValue);
		}
	
		else if (event.getPropertyName().equals("clockEdge"))
		{
			// Each branch selects one button and clears the other two; any other value changes
			// nothing.
			if (event.getNewValue().equals("Rise"))
			{
				getClockRiseToggleButton().setSelected(true);
				getClockFallToggleButton().setSelected(false);
				getClockBothToggleButton().setSelected(false);
			}								
			else if (event.getNewValue().equals("Fall"))
			{
				getClockRiseToggleButton().setSelected(false);
				getClockFallToggleButton().setSelected(true);
				getClockBothToggleButton().setSelected(false);
			}
			else if (event.getNewValue().equals("Both"))
			{
				getClockRiseToggleButton().setSelected(false);
				getClockFallToggleButton().setSelected(false);
				getClockBothToggleButton().setSelected(true);
			}							
		}
	
		else if (event.getPropertyName().equals("dataEdge"))
		{
			// Same three-way selection as for the clock edge, applied to the data buttons.
			if (event.getNewValue().equals("Rise"))
			{
				getDataRiseToggleButton().setSelected(true);
				getDataFallToggleButton().setSelected(false);							
				getDataBothToggleButton().setSelected(false);
			}
			else if (event.getNewValue().equals("Fall")) 
			{	
				getDataRiseToggleButton().setSelected(false);
				getDataFallToggleButton().setSelected(true);							
				getDataBothToggleButton().setSelected(false);
			}
			else if (event.getNewValue().equals("Both")) 
			{	
				getDataRiseToggleButton().setSelected(false);
				getDataFallToggleButton().setSelected(false);							
				getDataBothToggleButton().setSelected(true);
			}
		}
	
		//update the table model
		if(getCurrentRow() > -1 && getCurrentRow() < 6)
		{
			getTableModel().setValueAt(new String(
				"Clock Edge : " + aClkDataParameters.getClockEdge() + 
				" , " +
				"Data Edge : " + aClkDataParameters.getDataEdge() +
				" , " +
				"Upper Range : " + aFormatter.stringForValue(aClkDataParameters.getUpperRange()) +
				" , " +
				"Lower Range : " + aFormatter.stringForValue(aClkDataParameters.getLowerRange())), 
				getCurrentRow(), 
				2);	
		}
		
	}
	
	/**
	 * Maps all components to XVGA format.
	 */
	private void mapToXGA()
	{
		try
		{
			//get the mapper
			tek.util.swing.DisplaySizeMapper aDisplaySizeMapper =
				tek.util.swing.DisplaySizeMapper.getDisplaySizeMapper();
			// Each call repeats the VGA numbers given to setBounds or the size setters in the
			// getters, so a layout change must be made in both places to look the same on XVGA
			// displays.
			aDisplaySizeMapper.mapSizeVGAToXGA(this, 350, 170);
			
			aDisplaySizeMapper.mapBoundsVGAToXGA(getClockBothToggleButton(), 21, 107, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getClockEdgeLabelledPanel(), 5, 7, 90, 150);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getClockFallToggleButton(), 21, 66, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getClockRiseToggleButton(), 21, 25, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getDataBothToggleButton(), 21, 107, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getDataEdgeLabelledPanel(), 97, 7, 90, 150);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getDataFallToggleButton(), 21, 66, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getDataRiseToggleButton(), 21, 25, 47, 30);
			aDisplaySizeMapper.mapBoundsVGAToXGA(getLimitRangeLabelledPanel(), 192, 7, 147, 140);
			// The numeric inputs get sizes rather than bounds because the limit panel positions
			// them through its layout.
			aDisplaySizeMapper.mapPreferredSizeVGAToXGA(getMaxValueNumericInput(), 99, 47);
			aDisplaySizeMapper.mapMaximumSizeVGAToXGA(getMaxValueNumericInput(), 99, 47);
			aDisplaySizeMapper.mapMinimumSizeVGAToXGA(getMaxValueNumericInput(), 75, 47);
			aDisplaySizeMapper.mapPreferredSizeVGAToXGA(getMinValueNumericInput(), 99, 47);
			aDisplaySizeMapper.mapMaximumSizeVGAToXGA(getMinValueNumericInput(), 99, 47);
			aDisplaySizeMapper.mapMinimumSizeVGAToXGA(getMinValueNumericInput(), 75, 47);
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".mapToXGA" + ":");
			handleException(e);
		}
	}
}
