/*
 * Swing panel that edits the skew settings of the application's current measurement through three
 * groups: From Edge toggles (Rise/Fall/Both), To Edge toggles (same/opposite), and max/min range
 * knob inputs. Button presses go through the two inner listeners to updateActionFrom and
 * updateActionTo, which write straight into the SkewParametersInterface. Knob value changes arrive
 * at propertyChange, which moves them onto the event dispatch thread for processPropertyEvent.
 * Events named skewUpRange, skewLowRange, skewFromEdge and skewToEdge update the controls instead,
 * and every event then rewrites the measurement's summary in the shared active measurement table.
 * Use the no-argument constructor, which runs jbInit then initialize, and call setup() to load the
 * current values.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.SkewParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Controls are created lazily by their getters, so each getter both builds and configures its
 * component on first use and returns the same instance afterwards.
 */
public class ConfigSkewPanel extends JPanel implements PropertyChangeListener {
	/**
	 * Shared by both To Edge buttons; updateActionTo tells them apart by event source.
	 */
	class ToButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			updateActionTo(event);
		}

	}
	/**
	 * Shared by all three From Edge buttons; updateActionFrom passes the action command through
	 * unchanged, so it must equal "Rise", "Fall" or "Both" to match what setup and
	 * processPropertyEvent compare against.
	 */
	class FromButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			updateActionFrom(event);
		}
	}
	
	/**
	 * Static, so every instance of this panel writes to the same table model; getTableModel fills
	 * it once and retries on later calls while it is still null.
	 */
	private static ActiveMeasTableModel mTableModel = null;

private javax.swing.ButtonGroup ivjToEdgeButtonGroup = null;
private tek.swing.support.TekLabelledPanelNoSpace ivjToEdgeLabelledPanel = null;
private javax.swing.BoxLayout ivjToEdgeLabelledPanelBoxLayout = null;
private tek.swing.support.TekToggleButton ivjToSameToggleButton = null;
private tek.swing.support.TekToggleButton ivjToOppositeToggleButton = null;
private tek.swing.support.TekToggleButton ivjFromBothToggleButton = null;
private javax.swing.ButtonGroup ivjFromEdgeButtonGroup = null;
private tek.swing.support.TekLabelledPanelNoSpace ivjFromEdgeLabelledPanel = null;
private javax.swing.BoxLayout ivjFromEdgeLabelledPanelBoxLayout = null;
private tek.swing.support.TekToggleButton ivjFromFallToggleButton = null;
private tek.swing.support.TekToggleButton ivjFromRiseToggleButton = null;
private tek.swing.support.TekLabelledPanelNoSpace ivjLimitRangeLabelledPanel = null;
private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput ivjMinValueNumericInput = null;
private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput ivjMaxValueNumericInput = null;

/**
 * Returned by getKey; getCurrentRow declares a local of the same name that hides this field.
 */
private final String measKey = "SKEW";
/**
 * Layout 1 is for this panel, 2 for the From Edge panel, 3 for the To Edge panel and 4 for the
 * Limit Range panel.
 */
private GridBagLayout gridBagLayout1 = new GridBagLayout();
private GridBagLayout gridBagLayout2 = new GridBagLayout();
private GridBagLayout gridBagLayout3 = new GridBagLayout();
private GridBagLayout gridBagLayout4 = new GridBagLayout();
/**
 * Applies a property change to the measurement or the controls and
 * refreshes the measurement's row in the active measurement table.
 */
private void processPropertyEvent(PropertyChangeEvent event){

	// The cast throws ClassCastException when the current measurement is not a skew measurement;
	// on the direct path propertyChange catches and prints it.
	SkewParametersInterface m= (SkewParametersInterface) 
						JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

	NumberToScientificFormatter numFormatter = new NumberToScientificFormatter();

	// "value" events come from the two knob models registered in their getters; the event source
	// decides which range is written, and the two checks are independent.
	if(event.getPropertyName().equals("value")){
		if(event.getSource() == this.getMaxValueNumericInput().getModel()){
			m.setUpperRange ( ((Double) event.getNewValue()).doubleValue() );
		}
		if(event.getSource() == this.getMinValueNumericInput().getModel()){
			m.setLowerRange( ((Double) event.getNewValue()).doubleValue() );
		}
	}else if(event.getPropertyName().equals("skewUpRange")){
		double value = ((Double) event.getNewValue()).doubleValue();
		this.getMaxValueNumericInput().getModel().setValue(value);
	}else if(event.getPropertyName().equals("skewLowRange")){
		double value = ((Double) event.getNewValue()).doubleValue();
		this.getMinValueNumericInput().getModel().setValue(value);
	}else if(event.getPropertyName().equals("skewFromEdge")){
		// Edge names are compared case-sensitively: from-edge values are capitalized and to-edge
		// values are lower case. An unmatched string leaves the buttons as they were.
		if(((String)event.getNewValue()).equals("Rise")){
			this.getFromRiseToggleButton().setSelected(true);
			this.getFromFallToggleButton().setSelected(false);
			this.getFromBothToggleButton().setSelected(false);
		}
		else if(((String)event.getNewValue()).equals("Fall")){
			this.getFromRiseToggleButton().setSelected(false);
			this.getFromFallToggleButton().setSelected(true);
			this.getFromBothToggleButton().setSelected(false);
		}

		else if(((String)event.getNewValue()).equals("Both")){
			this.getFromRiseToggleButton().setSelected(false);
			this.getFromFallToggleButton().setSelected(false);
			this.getFromBothToggleButton().setSelected(true);
		}
	}else if(event.getPropertyName().equals("skewToEdge")){
		if(((String)event.getNewValue()).equals("same"))
		{
			this.getToSameToggleButton().setSelected(true);
			this.getToOppositeToggleButton().setSelected(false);			
		}
		else if(((String)event.getNewValue()).equals("opposite"))
		{
			this.getToSameToggleButton().setSelected(false);
			this.getToOppositeToggleButton().setSelected(true);			
		}		
	}
	
	
	// Row -1 means getCurrentRow found no match, and rows from 6 upward are skipped. For example,
	// row 3 gets column 2 set to "From Edge : Rise , To Edge : same , Upper Range : <formatted>s ,
	// Lower Range : <formatted>s". Each getCurrentRow call repeats the table scan.
	if (getCurrentRow() > -1 && getCurrentRow() < 6 ) {
		getTableModel().setValueAt("From Edge : "
			+m.getFromEdge()
			+" , To Edge : "
			+m.getToEdge()
			+" , Upper Range : "
			+numFormatter.stringForValue(m.getUpperRange())
			+"s"
			+" , Lower Range : "
			+numFormatter.stringForValue(m.getLowerRange())
			+"s"
			, getCurrentRow(),2);
	}
}
/**
 * Only this constructor builds the panel. jbInit must run first because it creates the components
 * whose sizes initialize maps and which it adds to the button groups.
 */
public ConfigSkewPanel() {
	super();
	jbInit();
	initialize();
}
/**
 * @param aLayout java.awt.LayoutManager
 */
public ConfigSkewPanel(LayoutManager aLayout) {
	// These constructors only call JPanel's constructor; no controls are added until a getter is
	// called.
	super(aLayout);
}
/**
 * @param aLayout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public ConfigSkewPanel(LayoutManager aLayout, boolean isDoubleBuffered) {
	super(aLayout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public ConfigSkewPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Finds the row of the active measurement table that holds the current measurement.
 * @return int the row, or -1 if none matches
 */
private int getCurrentRow() {
	
	// The returned value is discarded; the next line fetches the measurement again.
	JIT3App.getApplication().getMeasurement();
	// A row matches when its channel ID and measurement string, joined together, equal this key.
	String measKey = JIT3Measurement.getKey(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
	
	String channelName = null;
	String measString = null;
	String rowMeasString = null;
	String refLevelString = null;
	int row = -1;
	
	// Scans only the first getCurrentMeasCount rows. Column 0 holds the channel name, converted to
	// an ID, and column 1 holds the measurement string.
	for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
		channelName = KeyConverter.getIDForMeasString((String) getTableModel().getValueAt(i, 0));
		rowMeasString = (String) getTableModel().getValueAt(i, 1);
		StringTokenizer tokenizer = new StringTokenizer(rowMeasString,",",false);
		// Two comma-separated tokens are joined with the comma removed, so "A,B" becomes "AB". Any
		// other count keeps only the first token, and an empty cell makes nextToken throw
		// NoSuchElementException.
		if (tokenizer.countTokens() == 2) {
			measString = tokenizer.nextToken();
			refLevelString = tokenizer.nextToken();
			measString += refLevelString;
		} else {
			measString = tokenizer.nextToken();
		}
		// The first matching row wins.
		if ((channelName+measString).equals(measKey)) {
			row = i;
			break;
		}
	}
	return row;
}
/**
 * Return the FromBothToggleButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getFromBothToggleButton() {
	// If construction throws, the exception is printed and the field stays null, so null is
	// returned and the next call tries again.
	if (ivjFromBothToggleButton == null) {
		try {
			ivjFromBothToggleButton = new TekToggleButton();
			ivjFromBothToggleButton.setName("FromBothToggleButton");
			ivjFromBothToggleButton.setText("Both");
			ivjFromBothToggleButton.addActionListener(new FromButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromBothToggleButton;
}
/**
 * Return the FromEdgeButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getFromEdgeButtonGroup() {
	// The group makes the From Edge buttons mutually exclusive once initialize adds them.
	if (ivjFromEdgeButtonGroup == null) {
		try {
			ivjFromEdgeButtonGroup = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromEdgeButtonGroup;
}
/**
 * Return the FromEdgeLabelledPanel property value.
 * @return tek.swing.support.TekLabelledPanelNoSpace
 */
private TekLabelledPanelNoSpace getFromEdgeLabelledPanel() {
	// The field is assigned before the add calls, so the getFromEdgeLabelledPanel() calls inside
	// return this same instance instead of recursing. Rise, Fall and Both go in rows 0, 1 and 2.
	if (ivjFromEdgeLabelledPanel == null) {
		try {
			ivjFromEdgeLabelledPanel = new TekLabelledPanelNoSpace();
			ivjFromEdgeLabelledPanel.setName("FromEdgeLabelledPanel");
			ivjFromEdgeLabelledPanel.setMinimumSize(new java.awt.Dimension(90, 150));
			ivjFromEdgeLabelledPanel.setPreferredSize(new java.awt.Dimension(90, 150));
			ivjFromEdgeLabelledPanel.setLayout(gridBagLayout2);
			ivjFromEdgeLabelledPanel.setTitle("From Edge");

			getFromEdgeLabelledPanel().add(getFromRiseToggleButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 0, 0));
			getFromEdgeLabelledPanel().add(getFromFallToggleButton(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			getFromEdgeLabelledPanel().add(getFromBothToggleButton(), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromEdgeLabelledPanel;
}
/**
 * Return the FromEdgeLabelledPanelBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private javax.swing.BoxLayout getFromEdgeLabelledPanelBoxLayout() {
	// Builds a new vertical BoxLayout on every call and keeps it in a local that hides the field
	// of the same name.
	javax.swing.BoxLayout ivjFromEdgeLabelledPanelBoxLayout = null;
	try {
		ivjFromEdgeLabelledPanelBoxLayout = new javax.swing.BoxLayout(getFromEdgeLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);;
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjFromEdgeLabelledPanelBoxLayout;
}
/**
 * Return the FromFallToggleButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getFromFallToggleButton() {
	if (ivjFromFallToggleButton == null) {
		try {
			ivjFromFallToggleButton = new TekToggleButton();
			ivjFromFallToggleButton.setName("FromFallToggleButton");
			ivjFromFallToggleButton.setText("Fall");
			ivjFromFallToggleButton.addActionListener(new FromButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromFallToggleButton;
}
/**
 * Return the FromRiseToggleButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getFromRiseToggleButton() {
	if (ivjFromRiseToggleButton == null) {
		try {
			ivjFromRiseToggleButton = new TekToggleButton();
			ivjFromRiseToggleButton.setName("FromRiseToggleButton");
			ivjFromRiseToggleButton.setText("Rise");
			ivjFromRiseToggleButton.addActionListener(new FromButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFromRiseToggleButton;
}
	public String getKey() {
	return measKey;
}
/**
 * Return the LimitRangeLabelledPanel property value.
 * @return tek.swing.support.TekLabelledPanelNoSpace
 */
private TekLabelledPanelNoSpace getLimitRangeLabelledPanel() {
	// The title is set twice, and the later "Meas Range Limits" is the one shown. Max is placed on
	// row 0 and Min on row 1, each widened by an ipadx of 12 pixels.
	if (ivjLimitRangeLabelledPanel == null) {
		try {
			ivjLimitRangeLabelledPanel = new TekLabelledPanelNoSpace();
			ivjLimitRangeLabelledPanel.setName("LimitRangeLabelledPanel");
			ivjLimitRangeLabelledPanel.setLayout(gridBagLayout4);
			ivjLimitRangeLabelledPanel.setTitle("Limit Range");

			getLimitRangeLabelledPanel().add(getMaxValueNumericInput(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 12, 0));

									getLimitRangeLabelledPanel().add(getMinValueNumericInput(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
							, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 12, 0));
						
			ivjLimitRangeLabelledPanel.setTitle("Meas Range Limits");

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
			ivjMaxValueNumericInput.setPreferredSize(new java.awt.Dimension(106, 47));
			ivjMaxValueNumericInput.setMaximumSize(new java.awt.Dimension(120, 47));
			ivjMaxValueNumericInput.setMinimumSize(new java.awt.Dimension(99, 47));
			ivjMaxValueNumericInput.setTitle("Max. Value");
			
			ivjMaxValueNumericInput.setDesiredMPKnob(1);
			
			// The max knob runs from -0.49999999999 to 0.5 s in 1e-11 s steps and starts at 10 ns.
			// Its lower limit is -0.5 plus one resolution step.
			KnobControllerModel model = new KnobControllerModel();
			
			model.setUnits("s");
			model.setResolution(1e-11);
			model.setMinimumValue(-0.49999999999);
			model.setMaximumValue(0.5);
			// The value is set before the listener is added, so this default is never written to
			// the measurement.
			model.setValue(1e-8);
			
			ivjMaxValueNumericInput.setModel(model);
			// Registering the panel on its own model is what routes knob turns into
			// processPropertyEvent and then into setUpperRange.
			ivjMaxValueNumericInput.getModel().addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMaxValueNumericInput;
}
/**
 * Return the MinValueNumericInput property value.
 * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
 */
private TekLabelledNumericInput getMinValueNumericInput() {
	if (ivjMinValueNumericInput == null) {
		try {
			ivjMinValueNumericInput = new TekLabelledNumericInput();
			ivjMinValueNumericInput.setName("MinValueNumericInput");
			ivjMinValueNumericInput.setPreferredSize(new java.awt.Dimension(106, 47));
			ivjMinValueNumericInput.setMaximumSize(new java.awt.Dimension(120, 47));
			ivjMinValueNumericInput.setMinimumSize(new java.awt.Dimension(99, 47));
			ivjMinValueNumericInput.setTitle("Min. Value");
			ivjMinValueNumericInput.setDesiredMPKnob(1);
			
			// Mirrors the max knob: from -0.5 to 0.49999999999 s, stopping one 1e-11 s step short
			// of 0.5, with a default of -10 ns.
			KnobControllerModel model = new KnobControllerModel();
			
			model.setUnits("s");
			model.setResolution(1e-11);
			model.setMinimumValue(-0.5);
			model.setMaximumValue(0.49999999999);
			model.setValue(-1e-8);
			
			ivjMinValueNumericInput.setModel(model);
			ivjMinValueNumericInput.getModel().addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMinValueNumericInput;
}
/**
 * Returns the shared active measurement table model.
 * @return tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel
 */
private ActiveMeasTableModel getTableModel() {
	// A failed lookup is swallowed, so null can be returned and the lookup is repeated on the next
	// call.
	if (mTableModel == null) {
		try {
			mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch (Throwable t) {
		}
	}
	return mTableModel;
}
/**
 * Return the ToEdgeButtonGroup property value.
 * @return javax.swing.ButtonGroup
 */
private javax.swing.ButtonGroup getToEdgeButtonGroup() {
	if (ivjToEdgeButtonGroup == null) {
		try {
			ivjToEdgeButtonGroup = new javax.swing.ButtonGroup();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToEdgeButtonGroup;
}
/**
 * Return the ToEdgeLabelledPanel property value.
 * @return tek.swing.support.TekLabelledPanelNoSpace
 */
private TekLabelledPanelNoSpace getToEdgeLabelledPanel() {
	// Same goes in row 0 and Opposite in row 1; as in the From Edge panel, the field is assigned
	// before the self-calls.
	if (ivjToEdgeLabelledPanel == null) {
		try {
			ivjToEdgeLabelledPanel = new TekLabelledPanelNoSpace();
			ivjToEdgeLabelledPanel.setName("ToEdgeLabelledPanel");
			ivjToEdgeLabelledPanel.setMinimumSize(new java.awt.Dimension(90, 150));
			ivjToEdgeLabelledPanel.setPreferredSize(new java.awt.Dimension(90, 150));
			ivjToEdgeLabelledPanel.setLayout(gridBagLayout3);
			ivjToEdgeLabelledPanel.setTitle("To Edge");

			getToEdgeLabelledPanel().add(getToSameToggleButton(), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));
			getToEdgeLabelledPanel().add(getToOppositeToggleButton(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 4, 4, 4), 0, 0));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToEdgeLabelledPanel;
}
/**
 * Return the ToEdgeLabelledPanelBoxLayout property value.
 * @return javax.swing.BoxLayout
 */
private javax.swing.BoxLayout getToEdgeLabelledPanelBoxLayout() {
	// Like the From Edge version, this creates a fresh layout each call and stores it in a local,
	// not in the field.
	javax.swing.BoxLayout ivjToEdgeLabelledPanelBoxLayout = null;
	try {
		ivjToEdgeLabelledPanelBoxLayout = new javax.swing.BoxLayout(getToEdgeLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);;
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjToEdgeLabelledPanelBoxLayout;
}
/**
 * Return the ToOppositeToggleButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getToOppositeToggleButton() {
	if (ivjToOppositeToggleButton == null) {
		try {
			ivjToOppositeToggleButton = new TekToggleButton();
			ivjToOppositeToggleButton.setName("ToOppositeToggleButton");
			ivjToOppositeToggleButton.setText("Opposite", "as From");
			ivjToOppositeToggleButton.addActionListener(new ToButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToOppositeToggleButton;
}
/**
 * Return the ToSameToggleButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getToSameToggleButton() {
	if (ivjToSameToggleButton == null) {
		try {
			ivjToSameToggleButton = new TekToggleButton();
			ivjToSameToggleButton.setName("ToSameToggleButton");
			ivjToSameToggleButton.setText("Same ", "as From");
			ivjToSameToggleButton.addActionListener(new ToButtonListener());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjToSameToggleButton;
}
/**
 * Prints the exception's stack trace to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

	// Execution continues after printing, so callers may receive null or partly configured
	// components.
	exception.printStackTrace(System.out);
}
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// On the event dispatch thread the event is handled at once; from any other thread it is
	// queued with invokeLater. An exception thrown later inside the queued run() is outside this
	// try and is not caught here.
	try {	
		if (null != evt) {	
			final PropertyChangeEvent thisEvt = evt;
			if (SwingUtilities.isEventDispatchThread()) {
				processPropertyEvent(thisEvt);
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processPropertyEvent(thisEvt);
					}
				});
				Thread.yield();
			}
		}
	} catch (java.lang.Exception e) {
		System.out.println(getClass().getName() + ".propertyChange:");
		handleException(e);
	}

}
/**
 * Enables or disables the panel and the components of its sub-panels.
 * @param enabled boolean
 */
public void setEnabled(boolean enabled) {
	// Reaches only the direct children and the components inside the three labelled sub-panels,
	// one level deep.
	super.setEnabled(enabled);

	java.awt.Component[] comps = this.getComponents();
	for(int i = 0; i < comps.length; i++)
		comps[i].setEnabled(enabled);

	comps = this.getFromEdgeLabelledPanel().getComponents();
	for(int i = 0; i < comps.length; i++)
		comps[i].setEnabled(enabled);

	comps = this.getLimitRangeLabelledPanel().getComponents();
	for(int i = 0; i < comps.length; i++)
		comps[i].setEnabled(enabled);

	comps = this.getToEdgeLabelledPanel().getComponents();
	for(int i = 0; i < comps.length; i++)
		comps[i].setEnabled(enabled);
}
/**
 * Loads the current measurement's skew settings into the controls.
 */
public void setup(){
	// A ClassCastException, raised when the current measurement is not a skew measurement, is
	// ignored silently; any other exception is printed. Selecting one toggle lets its ButtonGroup
	// clear the others, and an unknown edge string keeps the previous selection.
	try{
		SkewParametersInterface m= (SkewParametersInterface) 
							JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

		if ( m.getFromEdge().equals("Rise") )
			this.getFromRiseToggleButton().setSelected(true);
		else if( m.getFromEdge().equals("Fall") )
			this.getFromFallToggleButton().setSelected(true);
		else if( m.getFromEdge().equals("Both") )
			this.getFromBothToggleButton().setSelected(true);
		
		if( m.getToEdge().equals("same") )
			this.getToSameToggleButton().setSelected(true);
		else if( m.getToEdge().equals("opposite") )
			this.getToOppositeToggleButton().setSelected(true);

		// stop listening while the values are reset
		this.getMaxValueNumericInput().getModel().removePropertyChangeListener(this);
		this.getMinValueNumericInput().getModel().removePropertyChangeListener(this);
		
		// With the listeners detached, these setValue calls do not echo back through
		// processPropertyEvent into setUpperRange, setLowerRange or the table.
		this.getMaxValueNumericInput().getModel().setValue(m.getUpperRange() );
		this.getMinValueNumericInput().getModel().setValue(m.getLowerRange() );

		this.getMaxValueNumericInput().getModel().addPropertyChangeListener(this);
		this.getMinValueNumericInput().getModel().addPropertyChangeListener(this);

	}catch(ClassCastException e){
	}catch(Exception e){
		e.printStackTrace();
	}

}
/**
 * Sets the measurement's from edge to the pressed button's action command.
 * @param ae java.awt.event.ActionEvent
 */
public void updateActionFrom(java.awt.event.ActionEvent ae) {
	try {
		SkewParametersInterface m = (SkewParametersInterface) JIT3App.getApplication()
				.getMeasurement()
				.getCurrentMeasurement();
		// The action command is stored unchanged as the from edge.
		m.setFromEdge(ae.getActionCommand());
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/**
 * Sets the measurement's to edge from the pressed button.
 * @param ae java.awt.event.ActionEvent
 */
public void updateActionTo(java.awt.event.ActionEvent ae) {
	
	try {
		SkewParametersInterface m = (SkewParametersInterface) JIT3App.getApplication()
			.getMeasurement()
			.getCurrentMeasurement();
	
		// Compares against the lazily created buttons; a source that is neither leaves the
		// measurement unchanged.
		if (ae.getSource() == getToOppositeToggleButton()){
			m.setToEdge("opposite");
		}
		if (ae.getSource() == getToSameToggleButton()){
			m.setToEdge("same");
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/**
 * Scales the component sizes from VGA to XGA.
 */
private void mapToXGA() {
	
	// Sizes passed in are VGA pixel sizes. For example, the panel's 370 by 172 matches jbInit, and
	// the numeric inputs use 99 by 47 here rather than the 106 by 47 preferred size set in their
	// getters.
	DisplaySizeMapper mapper = null;
	
	try {
		mapper = DisplaySizeMapper.getDisplaySizeMapper();
		
mapper.mapSizeVGAToXGA(this, 370, 172);
mapper.mapPreferredSizeVGAToXGA(getFromEdgeLabelledPanel(), 90, 150);
mapper.mapMinimumSizeVGAToXGA(getFromEdgeLabelledPanel(), 90, 150);
mapper.mapPreferredSizeVGAToXGA(getLimitRangeLabelledPanel() , 147, 149);
mapper.mapMinimumSizeVGAToXGA(getLimitRangeLabelledPanel(), 147, 149);
mapper.mapPreferredSizeVGAToXGA(getToEdgeLabelledPanel(), 90, 122);
mapper.mapMinimumSizeVGAToXGA(getToEdgeLabelledPanel(), 90, 122);

mapper.mapPreferredSizeVGAToXGA(getFromBothToggleButton(), 47, 30);
mapper.mapMinimumSizeVGAToXGA(getFromBothToggleButton(), 47, 30);

mapper.mapPreferredSizeVGAToXGA(getFromFallToggleButton(), 47, 30);
mapper.mapMinimumSizeVGAToXGA(getFromFallToggleButton(), 47, 30);

mapper.mapPreferredSizeVGAToXGA(getFromRiseToggleButton(), 47, 30);
mapper.mapMinimumSizeVGAToXGA(getFromRiseToggleButton(), 47, 30);

mapper.mapPreferredSizeVGAToXGA(getToOppositeToggleButton(), 47, 30);
mapper.mapMinimumSizeVGAToXGA(getToOppositeToggleButton() , 47, 30);

mapper.mapPreferredSizeVGAToXGA(getToSameToggleButton(), 47, 30);
mapper.mapMinimumSizeVGAToXGA(getToSameToggleButton(), 47, 30);

mapper.mapPreferredSizeVGAToXGA(getMaxValueNumericInput(), 99, 47);

mapper.mapPreferredSizeVGAToXGA(getMinValueNumericInput(), 99, 47);

	} catch (java.lang.Exception e) {
		System.out.println(getClass().getName() + ".mapToXGA:");
		handleException(e);
	}
}
/**
 * Maps sizes for XGA displays and groups the toggle buttons.
 */
private void initialize() {
	
	try {
		// Sizes are mapped only on XVGA displays; otherwise the sizes from jbInit and the getters
		// stay as they are.
		if( ScopeInfo.getScopeInfo().isXVGADisplay()){
			mapToXGA();
		}

		// Grouping enforces one selection per group, which processPropertyEvent and setup depend
		// on when they select a single button.
		getToEdgeButtonGroup().add(getToSameToggleButton());
		getToEdgeButtonGroup().add(getToOppositeToggleButton());
		
		getFromEdgeButtonGroup().add(getFromRiseToggleButton());
		getFromEdgeButtonGroup().add(getFromFallToggleButton());
		getFromEdgeButtonGroup().add(getFromBothToggleButton());

	} catch (Exception ivjExc) {
		handleException(ivjExc);
	} 


}
	/**
 * Sets up the panel's size and lays out its sub-panels.
 */
private void jbInit() {
	try {
		// From Edge goes in column 0 and To Edge in column 1, both filling only vertically with no
		// horizontal weight. Limit Range in column 2 has weightx 1.0 and fill BOTH, so it takes
		// all extra space.
		setName("ConfigSetupPanel");
		setMinimumSize(new java.awt.Dimension(370, 172));
		setPreferredSize(new java.awt.Dimension(370, 172));
		setLayout(gridBagLayout1);	
		setSize(new java.awt.Dimension(370, 172));
			add(getToEdgeLabelledPanel(), new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(4, 4, 4, 4), 0, 0));
			add(getFromEdgeLabelledPanel(), new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(4, 4, 4, 4), 0, 0));
			add(getLimitRangeLabelledPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
					, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
 * Shows the panel in a frame.
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	// The look and feel is set before the panel is constructed so its components pick it up.
	// setup() is not called, so the knobs show their built-in defaults and no toggle is selected.
	// The frame is sized from the panel's setSize of 370 by 172, or from the XGA-mapped size on
	// XVGA displays.
	try {
		
	    UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ConfigSkewPanel aConfigSkewPanel;
		aConfigSkewPanel = new ConfigSkewPanel();
		frame.setContentPane(aConfigSkewPanel);
		frame.setSize(aConfigSkewPanel.getSize());
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
}
