/*
 * Builds a fixed-layout Swing panel for choosing how measurements are gated (Off, Cursors, Zoom)
 * and qualified by a logic source (Off, High, Low, plus a source combo box with read-only
 * mid-reference and hysteresis fields). Button clicks go through one ActionListener to per-button
 * handlers that write the new state into the application's gating or qualifier input. Those
 * handlers never touch the table models or value fields. Those are updated only when the inputs,
 * the source input or the notifier fire property changes back, which propertyChange moves onto the
 * Swing event thread and processPropertyEvent applies. Components are created lazily by getters,
 * so initialize must run first to build, group and wire them, and mapToXGA repeats every VGA bound
 * for rescaling.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.GatingInputInterface;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.swing.util.SourceSelectorComboBox;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekReadOnlyTextField;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Listens for item changes on the source combo box and for property changes from the application's
 * gating, qualifier and source inputs and its notifier.
 */
public class GateQualifyPanel extends javax.swing.JPanel
implements java.awt.event.ItemListener, java.beans.PropertyChangeListener {
	/**
	 * Each component field stays null until its getter first runs; other code reaches components
	 * through the getters, which build and configure them on demand.
	 */
	private TekToggleButton cursorsButton = null;
	private TekLabelledPanel gatingPanel = null;
	private TekLabelledPanel qualifyPanel = null;
	private TekToggleButton zoomButton = null;
	private TekToggleButton highButton = null;
	private TekToggleButton lowButton =  null;
	private TekLabelledPanel explanationPanel = null;
	/**
	 * Receives the three gating buttons in initialize so that selecting one deselects the others.
	 */
	private javax.swing.ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * Makes the qualifier Off, High and Low buttons mutually exclusive.
	 */
	private javax.swing.ButtonGroup radioGroup2 = new ButtonGroup();
	private TekLabelledPanel polarityPanel = null;
	private JLabel explainLabel1 = null;
	private JLabel explainLabel11 = null;
	private JLabel explainLabel111 = null;
	private JLabel explainLabel1111 = null;
	private TekReadOnlyTextField hystValue = null;
	private JLabel midLabel = null;
	private JLabel hysteresisLabel = null;
	private TekReadOnlyTextField midValue = null;
	private SourceSelectorComboBox sourceCombo = null;
	private TekLabelledPanel sourcePanel = null;
	private TekToggleButton gatingOffButton = null;
	private TekToggleButton qualifyOffButton = null;
	/**
	 * Static, so every instance of this panel shares the one cached reference, filled on first use
	 * from QualifyTableModel.getQualifyTableModel.
	 */
	private static QualifyTableModel mQualifyTableModel = null;
	private static GatingTableModel	 mGatingTableModel = null;

	/**
	 * Routes each button's ActionEvent to its connection method by identity. The lazy getters
	 * return the already built buttons, so these tests match the buttons registered in
	 * initConnections.
	 */
	private class EventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			if (event.getSource() == GateQualifyPanel.this.getGatingOffButton())
				gatingOffConnection(event);
			if (event.getSource() == GateQualifyPanel.this.getZoomButton())
				zoomConnection(event);
			if (event.getSource() == GateQualifyPanel.this.getCursorsButton())
				cursorsConnection(event);
			if (event.getSource() == GateQualifyPanel.this.getQualifyOffButton())
				qualifyOffConnection(event);
			if (event.getSource() == GateQualifyPanel.this.getHighButton())
				highConnection(event);
			if (event.getSource() == GateQualifyPanel.this.getLowButton())
				lowConnection(event);
		};
	};
	private EventHandler eventHandler = new EventHandler();
/**
 * GateQualifyPanel constructor comment.
 */
public GateQualifyPanel() {
	super();
	// Only this constructor builds the panel; the other three only pass their arguments to JPanel
	// and leave it empty, with no child components or listeners.
	try {
		initialize();
	}
	catch ( java.lang.Throwable throwable ) 
	{
		System.out.println( getClass().getName() + ".GateQualifyPanel:" );
		handleException( throwable );
	}
}
/**
 * GateQualifyPanel constructor comment.
 * @param p0 java.awt.LayoutManager
 */
public GateQualifyPanel(java.awt.LayoutManager p0) {
	// Leaves the panel without components or listeners, since initialize is not called.
	super(p0);
}
/**
 * GateQualifyPanel constructor comment.
 * @param p0 java.awt.LayoutManager
 * @param p1 boolean
 */
public GateQualifyPanel(java.awt.LayoutManager p0, boolean p1) {
	super(p0, p1);
}
/**
 * GateQualifyPanel constructor comment.
 * @param p0 boolean
 */
public GateQualifyPanel(boolean p0) {
	super(p0);
}
private void cursorsButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		// Sets the state only when it differs, so clicking the already selected button sends
		// nothing. The gating table model is updated later from the resulting gatingState property
		// event, not here.
		GatingInputInterface gi = JIT3App.getApplication().getGatingInput( );
		if ( !( gi.getGatingState( ).equals( "Cursors" ) ) )
		{
			gi.setGatingState( "Cursors" );
		}
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void cursorsConnection(java.awt.event.ActionEvent arg1) {
	try {
		// Wraps the handler so that any Throwable, not only an Exception, is printed through
		// handleException instead of propagating to the event dispatch thread.
		cursorsButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
}
private void gatingOffButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		GatingInputInterface gi = JIT3App.getApplication().getGatingInput( );
		if ( !( gi.getGatingState( ).equals( "Off" ) ) )
		{
			gi.setGatingState( "Off" );
		}
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void gatingOffConnection(java.awt.event.ActionEvent arg1) {
	try {
		gatingOffButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
}
/**
 * Return the CursorsButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getCursorsButton() {
	if ( cursorsButton == null ) {
		try {
			cursorsButton = new TekToggleButton();
			cursorsButton.setName( "CursorsButton" );
			cursorsButton.setText( "Cursors" );
			// Bounds are VGA pixels inside the gating panel's null layout. mapToXGA repeats them,
			// so a change here must be copied there.
			cursorsButton.setBounds( 12, 116, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return cursorsButton;
}
/**
 * Return the ExplainLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getExplainLabel1() {
	// The four explanation labels together form one sentence, split across lines about 14 pixels
	// apart.
	if ( explainLabel1 == null ) {
		try {
			explainLabel1 = new javax.swing.JLabel();
			explainLabel1.setName( "ExplainLabel1" );
			explainLabel1.setText( "Gate and Qualify are methods" );
			explainLabel1.setBounds( 11, 23, 151, 14 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return explainLabel1;
}
/**
 * Return the ExplainLabel11 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getExplainLabel11() {
	if ( explainLabel11 == null ) {
		try {
			explainLabel11 = new javax.swing.JLabel();
			explainLabel11.setName( "ExplainLabel11" );
			explainLabel11.setText( "for limiting measurements to " );
			explainLabel11.setBounds( 11, 37, 151, 14 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return explainLabel11;
}
/**
 * Return the ExplainLabel111 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getExplainLabel111() {
	if ( explainLabel111 == null ) {
		try {
			explainLabel111 = new javax.swing.JLabel();
			explainLabel111.setName( "ExplainLabel111" );
			explainLabel111.setText( "specified regions of the " );
			explainLabel111.setBounds( 11, 50, 151, 14 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return explainLabel111;
}
/**
 * Return the ExplainLabel1111 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getExplainLabel1111() {
	if ( explainLabel1111 == null ) {
		try {
			explainLabel1111 = new javax.swing.JLabel();
			explainLabel1111.setName( "ExplainLabel1111" );
			explainLabel1111.setText( "Source waveforms." );
			explainLabel1111.setBounds( 11, 66, 151, 14 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return explainLabel1111;
}
/**
 * Return the ExplanationPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getExplanationPanel() {
	if ( explanationPanel == null ) {
		try {
			explanationPanel = new tek.swing.support.TekLabelledPanel();
			explanationPanel.setName( "ExplanationPanel" );
			explanationPanel.setAutoscrolls( false );
			// With a null layout every child relies on the absolute bounds set in its getter.
			explanationPanel.setLayout( null );
			explanationPanel.setBounds( 360, 2, 173, 162 );
			explanationPanel.setTitle( "Explanation" );
			// The field is already assigned above, so this getter call returns the same panel
			// instead of building another.
			getExplanationPanel().add( getExplainLabel1(), getExplainLabel1().getName() );
			getExplanationPanel().add( getExplainLabel11(), getExplainLabel11().getName() );
			getExplanationPanel().add( getExplainLabel111(), getExplainLabel111().getName() );
			getExplanationPanel().add( getExplainLabel1111(), getExplainLabel1111().getName() );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return explanationPanel;
}
/**
 * Return the GatingOffButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getGatingOffButton() {
	if ( gatingOffButton == null ) {
		try {
			gatingOffButton = new TekToggleButton();
			gatingOffButton.setName( "GatingOffButton" );
			gatingOffButton.setText( "Off" );
			gatingOffButton.setBounds( 12, 32, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return gatingOffButton;
}
/**
 * Return the GatingPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getGatingPanel() {
	if ( gatingPanel == null ) {
		try {
			gatingPanel = new tek.swing.support.TekLabelledPanel();
			gatingPanel.setName( "GatingPanel" );
			gatingPanel.setLayout( null );
			gatingPanel.setBounds( 8, 2, 82, 162 );
			gatingPanel.setTitle( "Gate " );
			// Off, Zoom and Cursors sit at y 32, 74 and 116, so Off appears at the top of the
			// column.
			getGatingPanel().add( getCursorsButton(), getCursorsButton().getName() );
			getGatingPanel().add( getZoomButton(), getZoomButton().getName() );
			getGatingPanel().add( getGatingOffButton(), getGatingOffButton().getName() );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return gatingPanel;
}
/**
 * Return the shared gating table model.
 */
private GatingTableModel getGatingTableModel() {
	if ( mGatingTableModel == null ) {
		try {
			// If the factory throws, the field stays null, the next call retries, and this call
			// returns null to its caller.
			mGatingTableModel =  GatingTableModel.getGatingTableModel ( ) ;
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return mGatingTableModel;
}

/**
 * Return the HighButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getHighButton() {
	if ( highButton == null ) {
		try {
			highButton = new TekToggleButton();
			highButton.setName( "HighButton" );
			highButton.setText( "High" );
			highButton.setBounds( 15, 64, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return highButton;
}
/**
 * Return the HystValue property value.
 * @return tek.swing.support.TekReadOnlyTextField
 */
private TekReadOnlyTextField getHystValue() {
	if ( hystValue == null ) {
		try {
			hystValue = new TekReadOnlyTextField();
			hystValue.setName( "HystValue" );
			hystValue.setText( "10mV" );
			hystValue.setBounds( 10, 111, 76, 20 );
			hystValue.setEditable( false );
			// Replaces the placeholder text with 0.030 V formatted by getFormattedValue.
			// setHystValue reads the field back through getHystValue, which returns it because it
			// was assigned above, so the getter does not recurse.
			setHystValue( .030 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return hystValue;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if ( midLabel == null ) {
		try {
			midLabel = new javax.swing.JLabel();
			midLabel.setName( "JLabel1" );
			midLabel.setText( "Mid" );
			midLabel.setBounds( 10, 53, 76, 14 );
			midLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return midLabel;
}
/**
 * Return the JLabel11 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel11() {
	if ( hysteresisLabel == null ) {
		try {
			hysteresisLabel = new javax.swing.JLabel();
			hysteresisLabel.setName( "JLabel11" );
			hysteresisLabel.setText( "Hysteresis" );
			hysteresisLabel.setBounds( 10, 93, 76, 14 );
			hysteresisLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return hysteresisLabel;
}
/**
 * Return the LowButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getLowButton() {
	if ( lowButton == null ) {
		try {
			lowButton = new TekToggleButton();
			lowButton.setName( "LowButton" );
			lowButton.setText( "Low" );
			lowButton.setBounds( 15, 104, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return lowButton;
}
/**
 * Return the MidValue property value.
 * @return tek.swing.support.TekReadOnlyTextField
 */
private TekReadOnlyTextField getMidValue() {
	if ( this.midValue == null ) {
		try {
			midValue = new TekReadOnlyTextField();
			midValue.setName( "MidValue" );
			midValue.setText( "0V" );
			midValue.setBounds( 10, 70, 76, 20 );
			// Formats 0 V into the field; as with the hysteresis field, the getter returns the
			// assigned field here instead of constructing a second one.
			setMidValue( 0 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return midValue;
}
/**
 * Return the PolarityPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getPolarityPanel() {
	if ( polarityPanel == null ) {
		try {
			polarityPanel = new tek.swing.support.TekLabelledPanel();
			polarityPanel.setName( "PolarityPanel" );
			polarityPanel.setLayout( null );
			polarityPanel.setBounds( 140, 15, 91, 143 );
			polarityPanel.setTitle( "Active " );
			// Off, High and Low are stacked at y 23, 64 and 104 inside this sub-panel.
			getPolarityPanel().add( getHighButton(), getHighButton().getName() );
			getPolarityPanel().add( getLowButton(), getLowButton().getName() );
			getPolarityPanel().add( getQualifyOffButton(), getQualifyOffButton().getName() );
			radioGroup.add ( getLowButton() );
			radioGroup.add ( getHighButton() );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return polarityPanel;
}
/**
 * Return the QualifyOffButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getQualifyOffButton() {
	if ( qualifyOffButton == null ) {
		try {
			qualifyOffButton = new TekToggleButton();
			qualifyOffButton.setName( "QualifyOffButton" );
			qualifyOffButton.setText( "Off" );
			qualifyOffButton.setBounds( 15, 23, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return qualifyOffButton;
}
/**
 * Return the QualifyPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getQualifyPanel() {
	if ( qualifyPanel == null ) {
		try {
			qualifyPanel = new tek.swing.support.TekLabelledPanel();
			qualifyPanel.setName( "QualifyPanel" );
			qualifyPanel.setLayout( null );
			qualifyPanel.setBounds( 100, 2, 250, 162 );
			qualifyPanel.setTitle( "Qualify with Logic Waveform" );
			// The polarity and source sub-panels are placed inside this panel's own null layout,
			// not the outer one.
			getQualifyPanel().add( getPolarityPanel(), getPolarityPanel().getName() );
			getQualifyPanel().add( getSourcePanel(), getSourcePanel().getName() );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return qualifyPanel;
}
/**
 * Return the shared qualify table model.
 */
private QualifyTableModel getQualifyTableModel() {
	if ( mQualifyTableModel == null ) {
		try {
			mQualifyTableModel =  QualifyTableModel.getQualifyTableModel ( ) ;
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return mQualifyTableModel;
};
/**
 * Return the SourceCombo property value.
 * @return tek.apps.dso.jit3.swing.util.SourceSelectorComboBox
 */
private SourceSelectorComboBox getSourceCombo() {
	if ( sourceCombo == null ) {
		try {
			sourceCombo = new SourceSelectorComboBox();
			sourceCombo.setName( "SourceCombo" );
			sourceCombo.setBounds( 10, 25, 76, 25 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return sourceCombo;
}
/**
 * Return the SourcePanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private tek.swing.support.TekLabelledPanel getSourcePanel() {
	if ( sourcePanel == null ) {
		try {
			sourcePanel = new tek.swing.support.TekLabelledPanel();
			sourcePanel.setName( "SourcePanel" );
			sourcePanel.setLayout( null );
			sourcePanel.setBounds( 20, 15, 98, 143 );
			sourcePanel.setTitle( "Source" );
			getSourcePanel().add( getSourceCombo(), getSourceCombo().getName() );
			getSourcePanel().add( getMidValue(), getMidValue().getName() );
			getSourcePanel().add( getHystValue(), getHystValue().getName() );
			getSourcePanel().add( getJLabel1(), getJLabel1().getName() );
			getSourcePanel().add( getJLabel11(), getJLabel11().getName() );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return sourcePanel;
}
/**
 * Return the ZoomButton property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getZoomButton() {
	if ( zoomButton == null ) {
		try {
			zoomButton = new TekToggleButton();
			zoomButton.setName( "ZoomButton" );
			zoomButton.setText( "Zoom" );
			zoomButton.setBounds( 12, 74, 57, 30 );
		}
		catch ( java.lang.Throwable throwable ) {
			handleException( throwable );
		}
	}
	return zoomButton;
}
private void handleException(java.lang.Throwable exception) {
	// Every failure routed here is only printed to standard output, and execution continues.
	exception.printStackTrace( System.out );
}
private void highButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		// Unlike the gating handlers, the qualifier handlers call setState on every click without
		// first checking the current state.
		JIT3App.getApplication().getQualifierInput().setState( "High" );
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void highConnection(java.awt.event.ActionEvent arg1) {
	try {
		highButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
}
/**
 * Initialize the connections
 */
private void initConnections() throws java.lang.Exception {
	getGatingOffButton().addActionListener(eventHandler);
	getZoomButton().addActionListener(eventHandler);
	getCursorsButton().addActionListener(eventHandler);
	getQualifyOffButton().addActionListener(eventHandler);
	getHighButton().addActionListener(eventHandler);
	getLowButton().addActionListener(eventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("GateQualifyPanel");
		// Absolute layout of 563 by 165 VGA pixels; mapToXGA rescales these same numbers.
		setLayout(null);
		setSize(563, 165);
		add(getQualifyPanel(), getQualifyPanel().getName());
		add(getGatingPanel(), getGatingPanel().getName());
		add(getExplanationPanel(), getExplanationPanel().getName());
		// Listeners are attached only after all buttons exist. If anything above throws, the steps
		// below still run because they sit outside the try.
		initConnections();
	}
	catch ( java.lang.Throwable throwable ) {
		handleException( throwable );
	}
	// Groups are filled outside the try so selection stays exclusive even if building the layout
	// failed part way.
	radioGroup.add( getCursorsButton ( ) );
	radioGroup.add( getZoomButton ( ) );
	radioGroup.add( getGatingOffButton ( ) );
	radioGroup2.add ( getQualifyOffButton ( ) );
	radioGroup2.add ( getHighButton ( ) );
	radioGroup2.add ( getLowButton ( ) );

	// Start with both gating and qualifying Off, and seed the shared table models to match.
	// Qualify row 0 holds the state and row 1 the source; gating row 0 holds the state.
	getQualifyOffButton ( ).setSelected ( true );
	getGatingOffButton ( ).setSelected  ( true );
	getQualifyTableModel ( ).setValueAt ( "Off", 0, 0 );
	getQualifyTableModel ( ).setValueAt ( "Ch4", 1, 0 );
	getGatingTableModel ( ).setValueAt ( "Off", 0, 0 );
    // From here on, changes to the gating and qualifier inputs come back through propertyChange.
    JIT3App.getApplication().getGatingInput().addPropertyChangeListener(this);
    JIT3App.getApplication().getQualifierInput().addPropertyChangeListener(this);
	// The initial Ch4 selection, converted to its full display name, is made before the item
	// listener is added on the next step. Because of that order it does not push a source into the
	// qualifier input.
	getSourceCombo().getComboBox().setSelectedItem(
		SourceNameConverter.getFullSourceName("Ch4"));
	getSourceCombo().getComboBox().addItemListener(this);

    // These two sources share the same single dispatch in processPropertyEvent with the gating and
    // qualifier inputs.
    JIT3App.getApplication().getNotifier().addPropertyChangeListener ( this ) ;
    JIT3App.getApplication().getSourceInput().addPropertyChangeListener ( this ) ;
	// Rescaling runs last so it overrides the VGA bounds already set by the getters.
	if ( ScopeInfo.getScopeInfo().isXVGADisplay() )
	{
		mapToXGA ( );
    }
};
/**
 * Pushes a newly selected qualifier source to the qualifier input.
 */
public void itemStateChanged( ItemEvent event ) {
	try
	{
		// The item is the full display name shown in the combo box.
		String qualSource = (String) event.getItem ( );

		if ( !( qualSource.equals( JIT3App.getApplication().getQualifierInput().getSource() ) ) )
		{
			// Deselection events for the previous item are ignored. Only a SELECTED event sends
			// the compact form of the name to the qualifier input.
			if ( event.getStateChange() == ItemEvent.SELECTED )
				JIT3App.getApplication().getQualifierInput().setSource (
					SourceNameConverter.getCompactSourceName( qualSource ));
		}

	}
	catch ( Throwable t ) {
		System.out.println( getClass ( ).getName( ) + ".itemStateChanged:" );
		handleException ( t );
	}
}
private void lowButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		JIT3App.getApplication().getQualifierInput().setState( "Low" );
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void lowConnection(java.awt.event.ActionEvent arg1) {
	try {
		lowButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.UIManager.getLookAndFeel ( );
		// Stand-alone harness: the look and feel is installed before the panel is built so its
		// components pick it up.
		javax.swing.UIManager.setLookAndFeel( new PhoenixLookAndFeel ( ) );
		javax.swing.JFrame frame = new javax.swing.JFrame();
		javax.swing.JPanel gateQualifyPanel = new GateQualifyPanel();
		frame.setContentPane(gateQualifyPanel);
		frame.setSize(650, 250);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println(
			"Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}

/**
 * Handles property changes on the Swing event thread.
 */
public void propertyChange( final PropertyChangeEvent e )
{
	try
	{
		// A null event is ignored.
		if( null != e ) {
			// Copied to a final local so the anonymous Runnable below can capture it.
			final PropertyChangeEvent thisEvt = e;
			// Events fired on the event dispatch thread are applied at once. From any other thread
			// they are queued with invokeLater, so all component changes happen on the Swing
			// thread, after the firing call has returned.
			if ( SwingUtilities.isEventDispatchThread( ) )
			{
				processPropertyEvent ( thisEvt );
			}
			else
			{
				SwingUtilities.invokeLater( new Runnable(){
					public void run( )
					{
						processPropertyEvent( thisEvt );
					}
				} );
				// The yield is only a hint to the scheduler; the queued update still runs whenever
				// the event thread reaches it.
				Thread.yield ( );
			}
		}
	}
	catch ( Exception ex ) {
		ex.printStackTrace( );
	}
}

/**
 * Updates the buttons, value fields and table models for a property change.
 */
private void processPropertyEvent ( PropertyChangeEvent e) {
	// Dispatches on the property name. A name not listed below changes nothing but still reaches
	// the validate and repaint at the end.
	String propName = e.getPropertyName ( );
	String tempState;
	String tempString;
    SourceInputInterface sourceInput =
        JIT3App.getApplication().getSourceInput();
	QualifierInputsInterface q =
		JIT3App.getApplication ( ).getQualifierInput ( );

	// The new state is read back from the gating input rather than from the event value. A state
	// other than Off, Cursors or Zoom leaves the buttons and model unchanged.
	if ( propName.equals ( "gatingState" ) )
	{
		GatingInputInterface g =
			JIT3App.getApplication ( ).getGatingInput ( );
		tempState = g.getGatingState ( );

		if ( tempState.equals ( "Off" ) )
		{
			getGatingOffButton ( ).setSelected ( true );
			getGatingTableModel ( ).setValueAt ( "Off", 0, 0 );
		}
		else if ( tempState.equals ( "Cursors" ) )
		{
			getCursorsButton ( ).setSelected ( true );
			getGatingTableModel ( ).setValueAt ( "Cursors", 0, 0 );
		}
		else if ( tempState.equals ( "Zoom" ) )
		{
			getZoomButton ( ).setSelected ( true );
			getGatingTableModel ( ).setValueAt ( "Zoom", 0, 0 );
		}
	}
	else if ( propName.equals ( "qualifierState" ) )
	{
		// The qualifier's current source decides which channel's mid reference and hysteresis are
		// shown. For Off the two fields keep their last values.
		tempString = q.getSource ( );
		tempState = q.getState ( );
		if ( tempState.equals ( "Off" ) )
		{
			getQualifyOffButton ( ).setSelected ( true );
			getQualifyTableModel ( ).setValueAt ( "Off", 0, 0 );
		}
		else if ( tempState.equals ( "High" ) )
		{
			getHighButton ( ).setSelected ( true );
			setMidValue ( sourceInput.getMidRef ( tempString ) );
			setHystValue ( sourceInput.getHysteresis ( tempString ) );
			getQualifyTableModel ( ).setValueAt ( "High", 0, 0 );
		}
		else if ( tempState.equals ( "Low" ) )
		{
			getLowButton ( ).setSelected ( true );
			setMidValue ( sourceInput.getMidRef ( tempString ) );
			setHystValue ( sourceInput.getHysteresis ( tempString ) );
			getQualifyTableModel ( ).setValueAt ( "Low", 0, 0 );
		}
	}
	else if ( propName.equals ( "inputQualifySource" ) )
	{
		// Here the new value is the compact source name. The combo gets its full form, while row 1
		// of the qualify table model stores the compact form as given.
		tempString = (String) e.getNewValue ( );
		// Changing the selection fires itemStateChanged, which compares the name with the
		// qualifier's current source before any setSource.
		getSourceCombo ( ).getComboBox ( ).setSelectedItem (
			SourceNameConverter.getFullSourceName ( tempString ) );

		// Mid and hysteresis are refreshed only while qualifying is High or Low, not Off.
		if ( !( q.getState( ).equals( "Off" ) ) )
		{
			setMidValue ( sourceInput.getMidRef ( tempString ) );
			setHystValue ( sourceInput.getHysteresis ( tempString ) );
		}
		getQualifyTableModel ( ).setValueAt ( tempString, 1, 0 );
	}
	else if ( propName.equals ( "uiConflictError" ) )
	{
		// Keeps the text up to and including the first colon: "Source busy: Ch2" becomes "Source
		// busy:". With no colon, indexOf returns -1 and substring(0, 0) passes an empty message to
		// the notifier.
		int index = ( ( String ) e.getNewValue ( ) ).indexOf ( ":" );
		String errMsg = ( ( String ) e.getNewValue ( ) ).substring (
			0, index + 1 );
		JIT3App.getApplication ( ).getNotifier ( ).notifyError ( errMsg );
	}
	else if ( propName.equals ( "setQualifierMid" ) )
	{
		// The new value must be a Double; any other type throws ClassCastException, which is not
		// caught in this method.
		setMidValue ( ( ( Double ) e.getNewValue ( ) ).doubleValue ( ) );
	}
	else if ( propName.equals ( "setQualifierHyst" ) )
	{
		setHystValue ( ( ( Double ) e.getNewValue ( ) ).doubleValue ( ) );
	}
	else if ( propName.equals ( "conflictInResourceUsage" ) )
	{
		// The modal dialog blocks the event thread until the user dismisses it.
		JOptionPane.showMessageDialog( this,
			"Conflict detected in resource usage.", "Conflict",
			JOptionPane.WARNING_MESSAGE );
	}

	// Runs for every event, including unhandled property names.
	validate ( );
	repaint ( );
};
private void qualifyOffButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		JIT3App.getApplication().getQualifierInput().setState( "Off" );
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void qualifyOffConnection( java.awt.event.ActionEvent arg1 )
{
	try {
		qualifyOffButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
}
private void zoomButton_ActionPerformed( ActionEvent arg1 )
{
	try {
		GatingInputInterface gi = JIT3App.getApplication().getGatingInput( );
		if ( !( gi.getGatingState( ).equals( "Zoom" ) ) )
		{
			gi.setGatingState( "Zoom" );
		}
	}
	catch ( Exception e )
	{
		e.printStackTrace ( );
	}
};
private void zoomConnection(java.awt.event.ActionEvent arg1) {
	try {
		zoomButton_ActionPerformed ( arg1 );
	}
	catch ( Throwable t ) {
		handleException ( t );
	}
};
/**
 * Formats a value in volts with a scale letter, rounded to the given step size
 * and without trailing zeros.
 */
private String getFormattedValue
	( double value, double stepSize )
{
	// Both callers pass 0.000001, so values are rounded to the nearest microvolt.
	double resolution = stepSize;
	// Rounding adds half a step and floors. For example, 0.0123456789 / 0.000001 = 12345.6789,
	// plus 0.5 floors to 12346, giving 0.012346. Halves go toward positive infinity, so -0.0000015
	// becomes -0.000001.
	try
	{
		// round to the requested resolution
		value = ( Math.floor ( value / resolution + .5 )  * resolution );
	}
	catch ( NumberFormatException e )
	{
		System.out.println ( "RoundToResolution: Resolution = " +
			resolution + " :" );
		e.printStackTrace ( );
	}

	String formattedValue = "";
	String scaleChar = "";

	NumberToScientificFormatter v =
		new NumberToScientificFormatter ( );
	v.setValueToConvert ( value );
	// Asks for six digits; if the result ends in a scale letter, that letter is split off so
	// trailing zeros can be trimmed before it.
	v.setNumberOfDigits ( 6 );

	formattedValue = v.stringForValue ( );
	if ( Character.isLetter ( formattedValue.charAt (
		formattedValue.length ( ) - 1 ) ) )
	{
		scaleChar = "" +
			formattedValue.charAt ( formattedValue.length ( ) - 1 );
		formattedValue = formattedValue.substring ( 0,
			formattedValue.length ( ) - 1 );
	}

	// remove leading double space
	if ( formattedValue.indexOf ( "  " ) >= 0 )
	{
		// Whenever two adjacent spaces occur anywhere in the string, its first two characters are
		// dropped.
		formattedValue = formattedValue.substring ( 2 );
	}

	// Trims trailing zeros, and the decimal point when nothing follows it. "30.0000" stops at the
	// '.', which is then cut, giving "30", and "1.50" gives "1.5". The i > 1 bound keeps at least
	// the first character, so "0.00000" becomes "0".
	int i = formattedValue.length ( )-1;
	while ( i > 1 && formattedValue.charAt ( i ) == '0' ) { i--; }
	if ( formattedValue.charAt ( i ) != '.' ) { i++; }
	formattedValue = formattedValue.substring ( 0, i );

	// The scale letter and unit are appended last, so a value formatted as "30.0000m" ends as
	// "30mV".
	formattedValue = formattedValue + scaleChar + "V";
	return formattedValue;
}
private void setHystValue ( double value ) {
	// Formats to the microvolt step, then re-lays out and repaints the panel so the new text is
	// shown.
	getHystValue ( ).setText ( getFormattedValue ( value, .000001 ) );
	validate ( );
	repaint ( );
};
private void setMidValue( double value )
{
	getMidValue ( ).setText ( getFormattedValue ( value, .000001 ) );
	validate ( );
	repaint ( );
};
/**
 * Rescales the panel and its components for an XGA display.
 */
private void mapToXGA ( ) {

	// Each call repeats the VGA bounds from the matching getter, so these numbers must be kept
	// equal to those whenever the layout changes.
	DisplaySizeMapper	dpm = DisplaySizeMapper.getDisplaySizeMapper ( );
	dpm.mapSizeVGAToXGA ( this, 563, 165 );
	dpm.mapBoundsVGAToXGA ( getCursorsButton ( ), 12, 116, 57, 30 );
	dpm.mapBoundsVGAToXGA ( getExplainLabel1 ( ), 11, 23, 151, 14 );
	dpm.mapBoundsVGAToXGA ( getExplainLabel11 ( ), 11, 37, 151, 14 );
	dpm.mapBoundsVGAToXGA ( getExplainLabel111 ( ), 11, 50, 151, 14 );
	dpm.mapBoundsVGAToXGA ( getExplainLabel1111 ( ), 11, 66, 151, 14 );
	dpm.mapBoundsVGAToXGA ( getExplanationPanel ( ), 360, 2, 173, 162 );
	dpm.mapBoundsVGAToXGA ( getGatingOffButton ( ), 12, 32, 57, 30 );
	dpm.mapBoundsVGAToXGA ( getGatingPanel ( ), 8, 2, 82, 162 );
	dpm.mapBoundsVGAToXGA ( getHighButton ( ), 15, 64, 57, 30 );
	dpm.mapBoundsVGAToXGA ( getHystValue ( ), 10, 111, 76, 20 );
	dpm.mapBoundsVGAToXGA ( getJLabel1 ( ), 10, 53, 76, 14 );
	dpm.mapBoundsVGAToXGA ( getJLabel11 ( ), 10, 93, 76, 14 );
	dpm.mapBoundsVGAToXGA ( getLowButton ( ), 15, 104, 57, 30 );
	dpm.mapBoundsVGAToXGA ( getMidValue ( ), 10, 70, 76, 20 );
	dpm.mapBoundsVGAToXGA ( getPolarityPanel ( ), 140, 15, 91, 143 );
	dpm.mapBoundsVGAToXGA ( getQualifyOffButton ( ), 15, 23, 57, 30 );
	dpm.mapBoundsVGAToXGA ( getQualifyPanel ( ), 100, 2, 250, 162 );
	dpm.mapBoundsVGAToXGA ( getSourceCombo ( ), 10, 25, 76, 25 );
	dpm.mapBoundsVGAToXGA ( getSourcePanel ( ), 20, 15, 98, 143 );
	dpm.mapBoundsVGAToXGA ( getZoomButton ( ), 12, 74, 57, 30 );
};
}
