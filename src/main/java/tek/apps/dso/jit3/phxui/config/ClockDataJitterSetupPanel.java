/*
 * Swing panel that shows and edits the clock edge, data edge and clock delay of the application's
 * current measurement, and opens an Rj/Dj setup dialog. Child components are built lazily by
 * private getters and placed with fixed VGA coordinates, which mapToXGA rescales on XGA displays.
 * Edge button presses go straight to the current measurement through updateActionClock and
 * updateActionData, while setup copies the measurement's values back into the buttons and delay
 * input. Property events are moved onto the Swing event thread, and processPropertyEvent then
 * writes the delay to the measurement or reselects buttons before it rewrites that measurement's
 * summary in the shared active measurement table.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkDataParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.ClockDataTIEMeasurement;
import tek.apps.dso.jit3.phxui.master.PhxJIT3Creator;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.JIT3BluePushButton;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ButtonSeparator;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Listens for property changes from the delay knob model it registers on, and also reacts to
 * events named "cdjDelayClockBy" and "clockEdge" from any source that delivers them here.
 */
public class ClockDataJitterSetupPanel extends javax.swing.JPanel implements java.beans.PropertyChangeListener  {
	private ButtonSeparator ivjButtonSeparator1 = null;
	private ButtonSeparator ivjButtonSeparator2 = null;
	private ButtonSeparator ivjButtonSeparator3 = null;
	/**
	 * Each edge has its own button group; once initialize adds the three buttons to it, selecting
	 * one clears the other two.
	 */
	private ButtonGroup ivjClockEdgeButtonGroup = null;
	private TekLabelledPanel ivjClockEdgeLabelledPanel = null;
	private TekToggleButton ivjClockFallToggleButton = null;
	private TekToggleButton ivjClockRiseToggleButton = null;
	private TekToggleButton ivjDataBothToggleButton = null;
	private ButtonGroup ivjDataEdgeButtonGroup = null;
	private TekLabelledPanel ivjDataEdgeLabelledPanel = null;
	private TekToggleButton ivjDataFallToggleButton = null;
	private TekToggleButton ivjDataRiseToggleButton = null;
	/**
	 * One instance is attached to each clock edge button, so a press on any of them reaches
	 * updateActionClock with that button's action command.
	 */
	class ClockButtonListener implements ActionListener {		
		public void actionPerformed(java.awt.event.ActionEvent event) {
			updateActionClock(event);
		}
	}

	/**
	 * Counterpart of ClockButtonListener for the three data edge buttons, routing presses to
	 * updateActionData.
	 */
	class DataButtonListener implements ActionListener {		
		public void actionPerformed(java.awt.event.ActionEvent event) {
			updateActionData(event);
		}
	}

	private TekLabelledPanel ivjLimitRangeLabelledPanel = null;
	private TekLabelledNumericInput ivjMaxValueNumericInput = null;
	/**
	 * Static, so every instance of this panel shares the one table model that getTableModel
	 * fetches on first use.
	 */
	private static ActiveMeasTableModel mTableModel = null;
	private ButtonSeparator ivjButtonSeparator5 = null;
	private TekToggleButton ivjClockBothToggleButton = null;
	/**
	 * Unlike the lazily built fields, these two buttons exist as soon as the object does;
	 * rjOkPushButton is never placed on this panel, only inside each JitterDialog.
	 */
	private JIT3BluePushButton jitterSetupPushButton = new JIT3BluePushButton();	
	private TekPushButton rjOkPushButton = new TekPushButton();
	/**
	 * Holds the most recently opened dialog so the OK handler knows what to dispose; it is
	 * replaced each time the Rj/Dj button is pressed.
	 */
	private JitterDialog jitterDialog = null;	
	/**
	 * Filled from ConfigRjDjPanel.getInstance the first time either the button handler or
	 * JitterDialog needs it.
	 */
	private ConfigRjDjPanel configRjDjPanel = null;
	/**
	 * Creates and initializes the panel.
	 */
	public ClockDataJitterSetupPanel() {
		super();
		// Only this constructor calls initialize; the other constructors leave the panel empty
		// until a getter is used.
		initialize();
	}
	/**
	 * Creates the panel with the given layout, without initializing it.
	 * @param layout java.awt.LayoutManager
	 */
	public ClockDataJitterSetupPanel(java.awt.LayoutManager layout) {
		super(layout);
	}
	/**
	 * Creates the panel with the given layout and buffering, without initializing it.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public ClockDataJitterSetupPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	/**
	 * Creates the panel with the given buffering, without initializing it.
	 * @param isDoubleBuffered boolean
	 */
	public ClockDataJitterSetupPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Return the ButtonSeparator1 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private ButtonSeparator getButtonSeparator1() {
		// Every lazy getter follows this pattern: build the component on first call, name it so
		// the name can serve as the add() constraint, and on any Throwable print it and return
		// whatever the field holds, which may be null.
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
	private ButtonSeparator getButtonSeparator2() {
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
	private ButtonSeparator getButtonSeparator3() {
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
	 * Return the ClockEdgeButtonGroup property value.
	 * @return javax.swing.ButtonGroup
	 */
	private ButtonGroup getClockEdgeButtonGroup() {
		// Created bare; initialize fills it with the clock buttons after the panels are built.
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
	private TekLabelledPanel getClockEdgeLabelledPanel() {
		if (ivjClockEdgeLabelledPanel == null) {
			try {
				ivjClockEdgeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjClockEdgeLabelledPanel.setName("ClockEdgeLabelledPanel");
				// With a null layout each child sits exactly where its own setBounds puts it: Rise
				// at y 25, Fall at 66 and Both at 107, 41 pixels apart with separators between.
				ivjClockEdgeLabelledPanel.setLayout(null);
				ivjClockEdgeLabelledPanel.setTitle("Clock Edge");
				// Each getter call here builds the button on first use, so this line both creates
				// and adds it.
				ivjClockEdgeLabelledPanel.add(getClockRiseToggleButton(), getClockRiseToggleButton().getName());
				ivjClockEdgeLabelledPanel.add(getButtonSeparator1(), getButtonSeparator1().getName());
				ivjClockEdgeLabelledPanel.add(getClockFallToggleButton(), getClockFallToggleButton().getName());
				ivjClockEdgeLabelledPanel.add(getButtonSeparator5(), getButtonSeparator5().getName());
				ivjClockEdgeLabelledPanel.add(getClockBothToggleButton(), getClockBothToggleButton().getName());
				// These bounds must match the VGA values passed in mapToXGA, which scales from
				// them.
				ivjClockEdgeLabelledPanel.setBounds(5, 7, 90, 150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjClockEdgeLabelledPanel;
	}
	/**
	 * Return the ClockFallToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getClockFallToggleButton() {
		if (ivjClockFallToggleButton == null) {
			try {
				ivjClockFallToggleButton = new tek.swing.support.TekToggleButton();
				ivjClockFallToggleButton.setName("ClockFallToggleButton");
				ivjClockFallToggleButton.setText("Fall");
				// A new listener object per button; they behave the same because updateActionClock
				// reads only the event's action command.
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
	private TekToggleButton getClockRiseToggleButton() {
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
	private TekToggleButton getDataBothToggleButton() {
		if (ivjDataBothToggleButton == null) {
			try {
				ivjDataBothToggleButton = new tek.swing.support.TekToggleButton();
				ivjDataBothToggleButton.setName("DataBothToggleButton");
				ivjDataBothToggleButton.setText("Both");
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
	private ButtonGroup getDataEdgeButtonGroup() {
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
	private TekLabelledPanel getDataEdgeLabelledPanel() {
		if (ivjDataEdgeLabelledPanel == null) {
			try {
				ivjDataEdgeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjDataEdgeLabelledPanel.setName("DataEdgeLabelledPanel");
				ivjDataEdgeLabelledPanel.setLayout(null);
				ivjDataEdgeLabelledPanel.setTitle("Data Edge");
				// Calling getDataEdgeLabelledPanel from inside itself does not recurse, since the
				// field was already assigned a few lines above, so the nested call returns the
				// same panel.
				getDataEdgeLabelledPanel().add(getDataRiseToggleButton(), getDataRiseToggleButton().getName());
				getDataEdgeLabelledPanel().add(getButtonSeparator2(), getButtonSeparator2().getName());
				getDataEdgeLabelledPanel().add(getDataFallToggleButton(), getDataFallToggleButton().getName());
				getDataEdgeLabelledPanel().add(getButtonSeparator3(), getButtonSeparator3().getName());
				getDataEdgeLabelledPanel().add(getDataBothToggleButton(), getDataBothToggleButton().getName());
				// Sits beside the clock edge panel: 5 + 90 = 95, leaving a 2-pixel gap before x
				// 97.
				ivjDataEdgeLabelledPanel.setBounds(97, 7, 90, 150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDataEdgeLabelledPanel;
	}
	/**
	 * Return the DataFallToggleButton property value.
	 * @return tek.swing.support.TekToggleButton
	 */
	private TekToggleButton getDataFallToggleButton() {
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
	private TekToggleButton getDataRiseToggleButton() {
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
	
	/**getKey
	 * Meta-key for this plugin
	 */
	public String getKey() {
		// Fixed key string for this panel, independent of which measurement is current.
		return "SU";
	}
	/**
	 * Return the LimitRangeLabelledPanel property value.
	 * @return tek.swing.support.TekLabelledPanel
	 */
	private TekLabelledPanel getLimitRangeLabelledPanel() {
		if (ivjLimitRangeLabelledPanel == null) {
			try {
				// A TekLabelledPanelNoSpace held under the TekLabelledPanel type; no null layout
				// is set, so the panel's own layout positions the numeric input.
				ivjLimitRangeLabelledPanel = new TekLabelledPanelNoSpace();
				ivjLimitRangeLabelledPanel.setName("LimitRangeLabelledPanel");
				ivjLimitRangeLabelledPanel.setBounds(97, 7, 147, 150);
				ivjLimitRangeLabelledPanel.add(getMaxValueNumericInput(), getMaxValueNumericInput().getName());				
				ivjLimitRangeLabelledPanel.setTitle("Clock Delay Time");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLimitRangeLabelledPanel;
	}
	/**
	 * Return the MaxValueNumericInput property value.
	 * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getMaxValueNumericInput() {
		if (ivjMaxValueNumericInput == null) {
			try {
				ivjMaxValueNumericInput = new TekLabelledNumericInput();
				ivjMaxValueNumericInput.setName("MaxValueNumericInput");
				ivjMaxValueNumericInput.setPreferredSize(new java.awt.Dimension(99, 47));
				ivjMaxValueNumericInput.setMaximumSize(new java.awt.Dimension(99, 47));
				ivjMaxValueNumericInput.setMinimumSize(new java.awt.Dimension(75, 47));
				ivjMaxValueNumericInput.setTitle("Delay (s)");
				// The knob model limits the delay to -1 s through +1 s in steps of 1e-12 s (one
				// picosecond), starting at 0 until setup loads the measurement's value.
				ivjMaxValueNumericInput.setDesiredMPKnob(1);
				KnobControllerModel knobModel = new KnobControllerModel();
				knobModel.setUnits("s");
				knobModel.setResolution(1.0E-12);
				knobModel.setMinimumValue(-1.0E0);
				knobModel.setMaximumValue(1.0E0);
				knobModel.setValue(0.0E0);
				ivjMaxValueNumericInput.setModel(knobModel);
				// Registering this panel lets user edits of the delay reach propertyChange, which
				// routes "value" events to setClockDelayBy on the current measurement.
				ivjMaxValueNumericInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMaxValueNumericInput;
	}
	/**
	 * The exception listener method.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Prints the trace to standard output and carries on, so a failed getter leaves its field
		// null for later callers.
		exception.printStackTrace(System.out);
	}
	/**
	 * Initialize the newly instantiated component.
	 */
	private void initialize() {
		try {
			// The panel uses absolute positioning at a fixed 350 x 170 size, matching the base
			// sizes mapToXGA scales.
			setName("ConfigSetupPanel");
			setMinimumSize(new java.awt.Dimension(350, 170));
			setPreferredSize(new java.awt.Dimension(350, 170));
			setLayout(null);
			setSize(new java.awt.Dimension(350, 170));			
						
			// Lower right corner: x 290 + 47 = 337 and y 127 + 30 = 157, inside the 350 x 170
			// panel.
			jitterSetupPushButton.setBounds(new Rectangle(290, 127, 47, 30));
			jitterSetupPushButton.setActionCommand("Rj/Dj");
			jitterSetupPushButton.setText("Rj/Dj...");
			jitterSetupPushButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent actionEvent) {
					jitterSetupPushButton_actionPerformed(actionEvent);
				}
			});
			
			// Wired here once, so the OK button keeps working in every JitterDialog that later
			// reuses it.
			rjOkPushButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					rjOkPushButton_actionPerformed(e);
				}
			});			
			
			// Each get call here builds the labelled panel and, through it, its buttons or numeric
			// input.
			add(getClockEdgeLabelledPanel(), getClockEdgeLabelledPanel().getName());
			add(getLimitRangeLabelledPanel(), getLimitRangeLabelledPanel().getName());
			add(jitterSetupPushButton, null);
	
			// Scaling runs through the same getters, so it also creates any component not built
			// yet, including the data edge buttons.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				mapToXGA();
			}
			// Grouping makes setSelected(true) on one edge button deselect the others, which setup
			// depends on.
			getClockEdgeButtonGroup().add(getClockRiseToggleButton());
			getClockEdgeButtonGroup().add(getClockFallToggleButton());
			getClockEdgeButtonGroup().add(getClockBothToggleButton());
			getDataEdgeButtonGroup().add(getDataRiseToggleButton());
			getDataEdgeButtonGroup().add(getDataFallToggleButton());
			getDataEdgeButtonGroup().add(getDataBothToggleButton());
			rjOkPushButton.setText("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**main
	 *  for testing purposes.
	  */
	public static void main(java.lang.String[] args) {
		// Stand-alone test harness that shows a single panel in a frame using the Phoenix look and
		// feel.
		try {
			javax.swing.UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			javax.swing.JFrame jframe = new javax.swing.JFrame();
			jframe.setContentPane(new ClockDataJitterSetupPanel());
			jframe.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			jframe.setVisible(true);
			jframe.pack();
		} catch (Throwable exception) {
			exception.printStackTrace();
		}
	}
	/**propertyChange
	 * When the value of the model effectively changes, notifications are sent to all interested listeners through this method.
	 */
	public void propertyChange(java.beans.PropertyChangeEvent arg1) {
		try	{
			//ignore null events
			if(null != arg1)	{
				final java.beans.PropertyChangeEvent thisEvt = arg1;

				// Swing components may only be touched on the event dispatch thread, so events
				// from other threads are queued with invokeLater; thisEvt is final so the Runnable
				// can capture it.
				if(SwingUtilities.isEventDispatchThread())	{
					//process immediately
					processPropertyEvent(thisEvt);
				}
				else	{
					//invoke later
					SwingUtilities.invokeLater(new Runnable()	{
												public void run()	{
													processPropertyEvent(thisEvt);
												}
					});
				//stall for possible new events
				java.lang.Thread.yield();
				}
			}
		}
		catch(java.lang.Exception e)	{
			System.out.println(
			this.getClass().getName()
			+ ".propertyChange:");
			handleException(e);
		}
	}
	/**
	 * Enables or disables the panel and the components of its labelled panels.
	 * @param enabled boolean
	 */
	public void setEnabled(boolean enabled) {
		// Swing does not pass setEnabled down to children, so the panel's direct children and then
		// each labelled panel's children are switched one by one.
		super.setEnabled(enabled);
		java.awt.Component[] myComps = this.getComponents();
		for (int j = 0; j < myComps.length; j++) {
			myComps[j].setEnabled(enabled);
		}				
		// Each labelled-panel getter builds its panel if needed, so disabling can create
		// components that were not built before.
		java.awt.Component[] myComps1 = getClockEdgeLabelledPanel().getComponents();
		for (int i = 0; i <  myComps1.length; i++) {
			myComps1[i].setEnabled(enabled);
		}
		java.awt.Component[] myComps2 = getDataEdgeLabelledPanel().getComponents();
		for (int i = 0; i <  myComps2.length; i++) {
			myComps2[i].setEnabled(enabled);
		}
		java.awt.Component[] myComps3 = getLimitRangeLabelledPanel().getComponents();
		for (int i = 0; i <  myComps3.length; i++) {
			myComps3[i].setEnabled(enabled);
		}						
	}
	
	/**updateActionClock
	 * Method called when Clock Button is pressed.
	 * @param command java.awt.event.ActionEvent
	 * 
	 */
	public void updateActionClock(ActionEvent command) {
		// Casts the current measurement to ClkDataParametersInterface and hands it the pressed
		// button's action command; if the measurement is not that type, the ClassCastException is
		// printed and nothing changes.
		try {					
			((ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement()).setClockEdge(command.getActionCommand());						
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**updateActionData
	 * Method called when Data Button is pressed.
	 * @param command java.awt.event.ActionEvent
	 * 
	 */
	public void updateActionData(ActionEvent command) {
		try {					
			((ClkDataParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement()).setDataEdge(command.getActionCommand());			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	/**
	 * setup
	 * Set up panel with current values for current measurement
	 */
	public void setup() {		
		try {
			// If the current measurement is not a ClockDataTIEMeasurement the cast fails, the
			// ClassCastException is silently ignored, and the panel keeps whatever it showed
			// before.
			ClockDataTIEMeasurement mCurMeas = (ClockDataTIEMeasurement)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();			
			// An edge string other than "Rise", "Fall" or "Both" selects nothing, leaving the
			// group's previous selection in place.
			if (mCurMeas.getClockEdge().equals("Rise")) {
				getClockRiseToggleButton().setSelected(true);
			} else if (mCurMeas.getClockEdge().equals("Fall")) {
				getClockFallToggleButton().setSelected(true);
			} else if (mCurMeas.getClockEdge().equals("Both")) {
				getClockBothToggleButton().setSelected(true);
			}
			if (mCurMeas.getDataEdge().equals("Rise")) {
				getDataRiseToggleButton().setSelected(true);
			} else if (mCurMeas.getDataEdge().equals("Fall")) {
				getDataFallToggleButton().setSelected(true);
			} else if (mCurMeas.getDataEdge().equals("Both")) {
				getDataBothToggleButton().setSelected(true);
			}
			// The listener is detached during setValue so any change notification it raises is not
			// handled as a user edit, which would write the same delay back to the measurement and
			// rewrite the table.
			getMaxValueNumericInput().getModel().removePropertyChangeListener(this);
			getMaxValueNumericInput().getModel().setValue(mCurMeas.getClockDelayBy());					
			getMaxValueNumericInput().getModel().addPropertyChangeListener(this);
		} catch(ClassCastException cce) {
			//ignore
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**getTableModel
	 * return the one and only model for the table
	 * @return ActiveMeasTableModel
	 */
	private ActiveMeasTableModel getTableModel() {
		// The lookup is retried on each call until it succeeds; a thrown error is swallowed and
		// leaves null for the caller.
		if (mTableModel == null) {
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			} catch (Throwable ex) {
				//ignore
			}
		}
		return mTableModel;
	}
	/**getCurrentRow
	 * Finds the table row of the current measurement.
	 * @return int the row index, or -1 if not found
	 */
	private int getCurrentRow() {		
		// Finds the table row whose converted column-0 ID followed by its column-1 text, with
		// commas removed, equals the current measurement's key.
		String preKey = JIT3Measurement.getKey(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
		String aKey = null;
		String postKey = null;
		String userKey = null;
		int rowToChange = -1;				
		// The loop bound comes from the measurement count, not from the table's row count, so the
		// two are assumed to agree.
		for (int i =0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {								
			aKey = KeyConverter.getIDForMeasString((String)getTableModel().getValueAt(i,0));
			userKey = (String)getTableModel().getValueAt(i,1);				
			// Column 1 is split on commas without returning the delimiters: "A,B" gives postKey
			// "AB", "A" gives "A", and "A,B,C" keeps only "A" through the else branch. An empty
			// string has no tokens, so nextToken throws NoSuchElementException to the caller.
			StringTokenizer st = new StringTokenizer(userKey,",",false);
			if (st.countTokens() == 2) {
				postKey = st.nextToken();
				postKey +=st.nextToken(); 							
			} else postKey = st.nextToken();							
			// Stops at the first match; with no match the method returns -1.
			if ((aKey + postKey).equals(preKey)) {					
				rowToChange = i;
				break;
			}				
		}	
		return rowToChange;
	}

	/**
	 * Return the ButtonSeparator5 property value.
	 * @return tek.swing.support.ButtonSeparator
	 */
	private ButtonSeparator getButtonSeparator5() {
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
	private TekToggleButton getClockBothToggleButton() {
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
	 * Handles one property event on the event thread: a "value" event from the delay model updates
	 * the measurement, "cdjDelayClockBy" refreshes the delay input, "clockEdge" reselects the
	 * clock buttons, and then the table summary row is rewritten for every event that gets this
	 * far, whatever its name.
	 */
	private void processPropertyEvent(java.beans.PropertyChangeEvent evt) {
		
				
		//get the current measurement
		ClockDataTIEMeasurement mCurMeas = (ClockDataTIEMeasurement)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
		
		// Formats the upper and lower range values for the table summary string built below.
		NumberToScientificFormatter nf = new NumberToScientificFormatter();
		// Event names are compared by equals, so an event with a null property name throws a
		// NullPointerException here.
		if(evt.getPropertyName().equals("value"))	{
			//check the source
			if(evt.getSource() == getMaxValueNumericInput().getModel())				
					mCurMeas.setClockDelayBy(((Double)evt.getNewValue()).doubleValue());
				
		} else 
			if (evt.getPropertyName().equals("cdjDelayClockBy")) {
				//update display with the new clock delay
				double delay = ((Double)evt.getNewValue()).doubleValue();
				// Written to the model directly, so the displayed delay follows whatever value the
				// measurement reports.
				getMaxValueNumericInput().getModel().setValue(delay);
		} else
			if (evt.getPropertyName().equals("clockEdge")) {
				// All three buttons are set explicitly instead of relying on the button group, so
				// the buttons match the new edge in a single pass.
				if (evt.getNewValue().equals("Rise")) {
					getClockRiseToggleButton().setSelected(true);
					getClockFallToggleButton().setSelected(false);
					getClockBothToggleButton().setSelected(false);
				} else if (evt.getNewValue().equals("Fall")) {
					getClockRiseToggleButton().setSelected(false);
					getClockFallToggleButton().setSelected(true);
					getClockBothToggleButton().setSelected(false);
					
				} else if (evt.getNewValue().equals("Both")) {
					getClockRiseToggleButton().setSelected(false);
					getClockFallToggleButton().setSelected(false);
					getClockBothToggleButton().setSelected(true);
				}				
			} 
			// Updates only rows 0 to 5; for example, a match at row 2 writes "Clock Edge : Rise ,
			// Data Edge : Both , Upper Range : … , Lower Range : …" into column 2. getCurrentRow
			// is evaluated again for each use.
			if (getCurrentRow() > -1 && (getCurrentRow() < 6)) {				
				getTableModel().setValueAt("Clock Edge : " +mCurMeas.getClockEdge()+" , "+"Data Edge : " + mCurMeas.getDataEdge() +
				" , "+"Upper Range : " + nf.stringForValue(mCurMeas.getUpperRange()) +
				" , "+"Lower Range : " + nf.stringForValue(mCurMeas.getLowerRange()), getCurrentRow(),2);
			}
			
	}
	/**
	 * Scales the panel and its components for an XGA display.
	 */
	private void mapToXGA() {
		// Each call passes the same VGA coordinates and sizes that the getters and initialize use,
		// and the mapper converts them to XGA values for the component.
		try {
			DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();						
			dsm.mapSizeVGAToXGA(this, 350, 170);
			dsm.mapPreferredSizeVGAToXGA(this, 350, 170);
			dsm.mapMaximumSizeVGAToXGA(this, 350, 170);
			dsm.mapMinimumSizeVGAToXGA(this, 350, 170);
			dsm.mapBoundsVGAToXGA(getClockBothToggleButton(), 21, 107, 47, 30);
			dsm.mapBoundsVGAToXGA(getClockEdgeLabelledPanel(), 5, 7, 90, 150);
			dsm.mapBoundsVGAToXGA(getClockFallToggleButton(), 21, 66, 47, 30);
			dsm.mapBoundsVGAToXGA(getClockRiseToggleButton(), 21, 25, 47, 30);
			dsm.mapBoundsVGAToXGA(getDataBothToggleButton(), 21, 107, 47, 30);
			dsm.mapBoundsVGAToXGA(getDataEdgeLabelledPanel(), 97, 7, 90, 150);
			dsm.mapBoundsVGAToXGA(getDataFallToggleButton(), 21, 66, 47, 30);
			dsm.mapBoundsVGAToXGA(getDataRiseToggleButton(), 21, 25, 47, 30);
			dsm.mapBoundsVGAToXGA(getLimitRangeLabelledPanel(), 97, 7, 147, 150);
			dsm.mapPreferredSizeVGAToXGA(getMaxValueNumericInput(), 99,  47);
			dsm.mapMaximumSizeVGAToXGA(getMaxValueNumericInput(), 99,  47);
			dsm.mapMinimumSizeVGAToXGA(getMaxValueNumericInput(), 75,  47);			
			dsm.mapBoundsVGAToXGA(jitterSetupPushButton, 290, 127, 47, 30);
			// The OK button is not on this panel, so only its sizes are mapped for the BoxLayout
			// inside the dialog.
			dsm.mapPreferredSizeVGAToXGA(rjOkPushButton, 47, 30);
			dsm.mapMaximumSizeVGAToXGA(rjOkPushButton, 47, 30);
			dsm.mapMinimumSizeVGAToXGA(rjOkPushButton, 47, 30);
		} catch(java.lang.Exception e) {
			System.out.println(this.getClass().getName()+ ".mapToXGA:");
			handleException(e);
		}
	}
	/**
	 * Opens the Rj/Dj setup dialog for the current measurement.
	 * @param actionEvent java.awt.event.ActionEvent
	 */
	private void jitterSetupPushButton_actionPerformed(java.awt.event.ActionEvent actionEvent) 
	{
		// Reuses one shared ConfigRjDjPanel instance and loads it with the current measurement's
		// name before each dialog opens.
		try {								
			if (null == configRjDjPanel) {
				configRjDjPanel = ConfigRjDjPanel.getInstance();
			}
			
			String measName = JIT3App.getApplication().getMeasurement().getCurrentMeasurement().getName();
			configRjDjPanel.setup(measName);
			jitterDialog = null;
			// A fresh dialog is built on each press and the previous reference is dropped; the
			// shared panel and OK button move into the new one.
			jitterDialog = new JitterDialog(this);			
			jitterDialog.setSize(350, 250);
			// XGA displays get a larger 560 x 325 dialog instead of 350 x 250.
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {				
				jitterDialog.setSize(560, 325);
			}											
			jitterDialog.setLocationRelativeTo(PhxJIT3Creator.getPhxJit3Main());
			// The dialog was constructed modal, so show() blocks here until the dialog is closed.
			jitterDialog.show();
			jitterDialog.pack();
			jitterDialog.setModal(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the Rj/Dj dialog.
	 */
	private void rjOkPushButton_actionPerformed(ActionEvent e) {		
		// Nothing to close if the Rj/Dj button has never been pressed.
		if (null != jitterDialog) {			
			jitterDialog.dispose();
		}
	}
	/**
	 * Static nested dialog that reads the outer panel's private fields through its owner reference
	 * and stacks the shared Rj/Dj panel above the OK button.
	 */
	private static class JitterDialog extends JDialog {
		private final ClockDataJitterSetupPanel owner;
		public JitterDialog(ClockDataJitterSetupPanel parent)
		{
			// Owned by the application's main window and modal, so input to that window is blocked
			// while the dialog is open.
			super(PhxJIT3Creator.getPhxJit3Main().getWindowOwner(),true);
			owner = parent;
			try {			
					// Guards direct construction of the dialog, where the button handler has not
					// yet fetched the shared panel.
					if (null == owner.configRjDjPanel) {							
						owner.configRjDjPanel = ConfigRjDjPanel.getInstance();						
					}					
					BoxLayout bl = new BoxLayout(this.getContentPane(),BoxLayout.Y_AXIS);							
					getContentPane().setLayout(bl);
					// Adding a component that already has a parent removes it from that parent, so
					// an earlier dialog loses the shared panel and OK button when a new dialog
					// takes them.
					getContentPane().add(owner.configRjDjPanel);
					getContentPane().add(owner.rjOkPushButton);
					// Closing the window with the frame control disposes it the same way the OK
					// button does.
					setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			} catch (Exception e) {
				e.printStackTrace();				
			}			
		}
	}
}
