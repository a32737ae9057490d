/*
 * Swing panel that edits the PLL-based TIE settings of the current measurement: whether the loop
 * bandwidth comes from a standard list or a user frequency, the PLL order, and the damping factor.
 * Button, combo and knob actions write straight into the current measurement through
 * DataPLLTIEParametersInterface. Change events from the knob models, from the bound algorithm's
 * FilterArb and from the AdvancedGuidanceDialog arrive at propertyChange, which moves them onto
 * the event thread. processPropertyEvent then updates the controls and rewrites that measurement's
 * settings summary in the active measurements table. setup() must run first to bind
 * currentAlgorithm; until then property events change nothing.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.DataPLLTIEParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.AdvancedGuidanceDialog;
import tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox;
import tek.apps.dso.jit3.swing.util.JIT3BluePushButton;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.PLLBWConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class ConfigDataPLLTIEPanel extends JPanel implements  ItemListener,
															PropertyChangeListener {

	/**
	 * Holds the Standard and Custom toggle buttons so only one is selected; initialize() fills it
	 * after the buttons exist.
	 */
	private ButtonGroup radioGroup1= new ButtonGroup();

	private BandWidthSelectorComboBox bandWidthCombo= null;

	private JPanel loopBWPanel= null;

	private TekToggleButton standardButton= null;

	private JLabel standardLabel= null;

	private TekToggleButton userButton= null;

	/**
	 * Routes action events from the two frequency-method buttons; it is registered in
	 * initConnections().
	 */
	private EventHandler eventHandler= new EventHandler();

	private TekLabelledNumericInput userInput= null;

	/**
	 * Static, so every instance of this panel shares the one table model that getTableModel()
	 * fetches on first use.
	 */
	private static ActiveMeasTableModel tableModel= null;

	private JIT3BluePushButton advancedPushButton= new JIT3BluePushButton();

	private GridBagLayout gridBagLayout1= new GridBagLayout();

    private GridBagLayout gridBagLayout2= new GridBagLayout();

	private JPanel standardPanel = new JPanel();

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * Created eagerly in jbInit(), not by a getter, and getLoopBWPanel() reads this field
	 * directly, so jbInit() must create it before it first calls getLoopBWPanel().
	 */
	private TekLabelledComboBox pllOrderLabelledComboBox = null;

	private TekLabelledNumericInput dampingFactorNumericInput = null;

    /**
     * The order listener maps FIRST_ORDER_STR to order 1 and any other item to order 2; setup()
     * maps orders back to these same strings.
     */
    public static final String FIRST_ORDER_STR  = "First";
    public static final String SECOND_ORDER_STR = "Second";

	private JPanel bwPanel = new JPanel();

	private JLabel bwLabel = new JLabel();

    private JPanel linePanel1 = null;
    private JPanel linePanel2 = null;

	/**
	 * Bound by setup(); the panel listens to this algorithm's FilterArb, and while it is null
	 * processPropertyEvent ignores every event.
	 */
	private JIT3Algorithm currentAlgorithm = null;

	/**
	 * Matches the event source by identity against the lazily created buttons, so both getters
	 * must return the same instances that received this listener.
	 */
	private class EventHandler implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			if (e.getSource() == ConfigDataPLLTIEPanel.this.getStandardButton())

				connEtoC1(e);

			if (e.getSource() == ConfigDataPLLTIEPanel.this.getUserButton())

				connEtoC2(e);

		}

	}


	/**
	 * Registered on the order combo box in jbInit(); it forwards every item event, selected or
	 * deselected, to pllOrderLabelledComboBox_itemStateChanged.
	 */
	private class OrderItemListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {

			pllOrderLabelledComboBox_itemStateChanged(e);

		}

	}


	/**
	 * Applies a property change to the controls or the current algorithm and
	 * refreshes the settings summary in the active measurements table.
	 */
	private void processPropertyEvent(PropertyChangeEvent evt) {
		// Any exception here, including a ClassCastException when the bound algorithm lacks the
		// PLL TIE or measurement interfaces, is printed with the class name and then its stack
		// trace; it is not rethrown.
		try {
			if (null != currentAlgorithm) {
				DataPLLTIEParametersInterface algoTIEInterface =
						(DataPLLTIEParametersInterface) currentAlgorithm;
				FilterArb filter = currentAlgorithm.getFilterArb();
				SourceInputData sourceData =
						((DataMeasurementInterface) currentAlgorithm).getSourceData();
				NumberToScientificFormatter fmtr = new NumberToScientificFormatter();
				String propertyName = evt.getPropertyName();

				// "value" events come from the two knob models; the source is compared against
				// each model instance to decide whether the user frequency or the damping factor
				// is written.
				if (evt.getPropertyName().equals("value")) {
					if (evt.getSource() == getUserInput().getModel()) {
						algoTIEInterface.setUserFreq(((Double) evt.getNewValue())
								.doubleValue());
					}
					else if (evt.getSource()
							== getDampingFactorNumericInput().getModel()) {
					    algoTIEInterface.setDampingFactor(((Double) evt.getNewValue())
						        .doubleValue());
					}
				}
				else if (evt.getPropertyName().equals("cTIEFreq")) {
					// Echoes a user frequency changed elsewhere into the Value knob so the control
					// matches the measurement.
					double val = ((Double) evt.getNewValue()).doubleValue();

					getUserInput().getModel().setValue(val);
				}
				else if (evt.getPropertyName().equals("stdFreq")) {
					// The Double's toString() form is the lookup key for the bandwidth name;
					// setup() builds the key the same way, so both paths select the same combo
					// entry.
					Double val = (Double) evt.getNewValue();
					(getBandWidthCombo().getComboBox()).setSelectedItem(PLLBWConverter
							.getBWName(val.toString()));
				}
				else if (evt.getPropertyName().equals("cTIEFreqMethod")) {
					// Enables the inner combo box and disables the Value knob for Standard; User
					// Specified does the reverse. Other method strings leave the controls as they
					// are.
					if (evt.getNewValue().equals("Standard")) {
						getStandardButton().setSelected(true);
						getBandWidthCombo().getComboBox().setEnabled(true);
						getUserInput().setEnabled(false);
					}
					else if (evt.getNewValue().equals("User Specified")) {
						getUserButton().setSelected(true);
						getBandWidthCombo().getComboBox().setEnabled(false);
						getUserInput().setEnabled(true);

					}
				}
				else if (propertyName.equals("dataPLLOrder")) {
					// Only order 2 enables the damping input; order 1 and any other value disable
					// it.
					int vOrder = ( (Integer)evt.getNewValue() ).intValue();
					switch (vOrder) {
						case 1:
							this.getDampingFactorNumericInput().setEnabled( false );
							break;
						case 2:
							this.getDampingFactorNumericInput().setEnabled( true );
							break;
						default:
							this.getDampingFactorNumericInput().setEnabled( false );
					}
				}

				// Reached after every event whatever its property name, so filter changes from
				// FilterArb also refresh the summary text.
				int rowIndex = getMeasRow(currentAlgorithm);
				// Only table rows 0 through 5 are updated; -1 (not found) and any higher index are
				// skipped.
				if (rowIndex > -1 && rowIndex < 6) {
					StringBuffer message = new StringBuffer();
					
					// For example, User Specified with order 2 yields "Frequency Method : User
					// Specified , Value : <formatted>Hz , PLL order : 2"; the Standard branch
					// shows the bandwidth name instead of a frequency.
					if (algoTIEInterface.getFreqMethod().equals("User Specified")) {
						message.append(
								new StringBuffer()
										.append("Frequency Method : ")
										.append(algoTIEInterface.getFreqMethod())
										.append(" , Value : ")
										.append(fmtr.stringForValue(algoTIEInterface
												.getUserFreq()))
										.append("Hz")
										.append(" , PLL order : ")
										.append(algoTIEInterface.getOrder()).toString());
					}
					else if (algoTIEInterface.getFreqMethod().equals("Standard")) {
						Double d = new Double(algoTIEInterface.getStdFreq());
						message.append(
								new StringBuffer()
										.append("Frequency Method : ")
										.append(algoTIEInterface.getFreqMethod())
										.append(" , Value : ")
										.append(PLLBWConverter.getBWName(d.toString()))
										.append(" , PLL order : ")
										.append(algoTIEInterface.getOrder())
										.toString());
					}

					// Filter details appear only while the filter is on. A lowpass or highpass
					// part is added only when its order is non-zero, but the settling time is
					// always added when the filter is on.
					if (filter.isFilterOn()) {
						if (filter.getLowpassOrder() != 0) {
							message.append(
								new StringBuffer()
									.append(", Lowpass order : ")
									.append(filter.getLowpassOrder())
									.toString())
								.append(
									new StringBuffer()
										.append(
											", Lowpass break frequency : ")
										.append(
											fmtr
												.stringForValue(
													filter.getLowpassCutoffFrequency()))
										.append("Hz").toString());
						}

						if (filter.getHighpassOrder() != 0) {
							message.append(
								new StringBuffer()
									.append(", Highpass order : ")
									.append(filter.getHighpassOrder())
									.toString())
								.append(
									new StringBuffer()
										.append(
											", Highpass break frequency : ")
										.append(
											fmtr
												.stringForValue(
													filter.getHighpassCutoffFrequency()))
										.append("Hz").toString());
						}
						message.append(
							new StringBuffer()
								.append(", Settling time : ")
								.append(
									fmtr
										.stringForValue(
											filter.getTransientPeriod()))
								.append("s").toString());
					}

					// The nominal period is turned into a rate: for example a period of 1e-9 s is
					// shown as the formatted value of 1e9 followed by "b/s".
					if (sourceData.isUseNominalPeriod()) {
						message.append(
							new StringBuffer().append(", Nominal bit rate : ")
								.append(
									fmtr.stringForValue(
										1.0 / sourceData.getNominalPeriod()))
								.append("b/s").toString());
					}

					if (sourceData.isUsePattern()) {
						message.append(
							new StringBuffer()
								.append(", Known data pattern : ")
								.append(sourceData.getPatternFilename())
								.toString());
					}

					// Column 2 of the active measurements table holds this settings text.
					getTableModel().setValueAt(message.toString(), rowIndex, 2);
				}
			}
		}
		catch (Exception e) {
			// Prints the class name, a line separator and the exception message, then the stack
			// trace through handleException.
			System.out
				.println(
					new StringBuffer()
						.append(getClass().getName())
						.append(
							".processPropertyEvent(): ")
						.append(System.getProperty("line.separator"))
						.append(e.getMessage()).toString());
			handleException(e);
		}

	}


	/**
	 * Only this constructor builds the controls; jbInit() lays them out before initialize() wires
	 * listeners and scales sizes.
	 */
	public ConfigDataPLLTIEPanel() {

		super();

		jbInit();

		initialize();

	}


	/**
	 * Unlike the no-argument constructor, this one and the two below call neither jbInit() nor
	 * initialize(), so the panel stays empty and unwired.
	 */
	public ConfigDataPLLTIEPanel(LayoutManager layout) {

		super(layout);

	}


	public ConfigDataPLLTIEPanel(LayoutManager layout, boolean isDoubleBuffered) {

		super(layout, isDoubleBuffered);

	}


	public ConfigDataPLLTIEPanel(boolean isDoubleBuffered) {

		super(isDoubleBuffered);

	}


	/**

	 * connEtoC1: (StandardButton.action.actionPerformed(java.util.EventObject) --> ConfigDataPLLTIEPanel.standardButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)

	 * @param arg1 ActionEvent

	 */

	private void connEtoC1(ActionEvent arg1) {

		// Every Throwable from the handler is caught and printed, so a failed button action never
		// reaches the event thread.
		try {

			this.standardButton_ActionPerformed(arg1);

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);

		}

	}


	/**

	 * connEtoC2: (UserButton.action.actionPerformed(java.util.EventObject) --> ConfigDataPLLTIEPanel.userButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)

	 * @param arg1 ActionEvent

	 */

	private void connEtoC2(ActionEvent arg1) {

		try {

			this.userButton_ActionPerformed(arg1);

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);

		}

	}



	/**

	 * Return the BandWidthCombo property value.

	 * @return tek.apps.dso.jit3.swing.util.BandWidthSelectorComboBox

	 */

	private BandWidthSelectorComboBox getBandWidthCombo() {

		// Created once; later calls return the same instance that the mapping, enable and listener
		// code all depend on.
		if (bandWidthCombo == null) {

			try {

				bandWidthCombo= new BandWidthSelectorComboBox();

				bandWidthCombo.setName("BandWidthCombo");

				bandWidthCombo.setMinimumSize(new Dimension(94, 37));

				bandWidthCombo.setPreferredSize(new Dimension(94, 44));

				bandWidthCombo.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return bandWidthCombo;

	}



	/**
	 * Finds the row of the given algorithm in the active measurements table
	 * model, or -1 if it is not listed.
	 */
	private int getMeasRow(JIT3Algorithm algorithm) {
		// Rebuilds each table row's key as the ID that KeyConverter derives from column 0 plus the
		// name in column 1 with a comma removed, then compares it to the algorithm's key.
		String key = JIT3Measurement.getKey(algorithm);
		String realKey = null;
		String chan    = null;
		String meas    = null;
		int index      = -1;
		StringTokenizer str = null;

		// The loop bound is the application's current measurement count, not the table's row
		// count.
		for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
			chan = KeyConverter.getIDForMeasString( (String)getTableModel().getValueAt( i, 0 ) );
			meas = (String)getTableModel().getValueAt( i, 1 );
			str = new StringTokenizer(meas, ",", false);

			// For example "A,B" becomes "AB"; a name without a comma is used whole, and one with
			// three or more parts keeps only its first part.
			if (str.countTokens() == 2) {
				meas = str.nextToken();
				meas = meas + str.nextToken();
			} else {
				meas = str.nextToken();
			}

			realKey = chan + meas;

			if (realKey.equals(key)) {
				index = i;

				break;
			}
		}

		return index;
	}



	/**

	 * Return the LoopBWPanel property value.

	 * @return javax.swing.JPanel

	 */

	private JPanel getLoopBWPanel() {

		// Built once. bwPanel gets the label at (0,0), the standard panel spanning rows 0–1 in
		// column 2, and the two buttons in column 0 with the Value knob beside Custom; jbInit()
		// adds the divider strips in column 1.
		if (loopBWPanel == null) {

			try {

				loopBWPanel= new JPanel();

				loopBWPanel.setName("LoopBWPanel");

				loopBWPanel.setMinimumSize(new Dimension(246, 160));

				loopBWPanel.setPreferredSize(new Dimension(256, 160));

				loopBWPanel.setLayout(this.gridBagLayout2);

				// bwPanel is created with the object but only given its layout and border here, on
				// the first call.
				this.bwPanel.setLayout(this.gridBagLayout4);

				this.bwPanel.setBorder(BorderFactory.createEtchedBorder());

				bwPanel.add(getStandardButton(),
						new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 2, 2, 2), 0, 0));

				bwPanel.add(getUserInput(),
					new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 0, 0, 0), 0, 0));

				bwPanel.add(getUserButton(),
					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(2, -2, 2, 2), 0, 0));

				bwPanel.add(standardPanel,
					new GridBagConstraints(2, 0, 1, 2, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

                bwPanel.add(this.bwLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets(0, 0, 0, 0), 0, 0));

				// Row 1 of the loop panel puts the order combo next to the damping input, under
				// bwPanel, which spans both columns in row 0.
				loopBWPanel.add(pllOrderLabelledComboBox,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

				loopBWPanel.add( this.getDampingFactorNumericInput(),
					new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

				loopBWPanel.add(bwPanel,
					new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(1,1, 1, 1), 0, 0));

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return loopBWPanel;

	}


	/**

	 * Return the StandardButton property value.

	 * @return tek.swing.support.TekToggleButton

	 */

	private TekToggleButton getStandardButton() {

		if (standardButton == null) {

			try {

				// Size is fixed at 64×30 by setting minimum, maximum and preferred alike, so the
				// layout cannot stretch it.
				standardButton= new TekToggleButton();

				standardButton.setName("StandardButton");

				standardButton.setMaximumSize(new Dimension(64, 30));

				standardButton.setMinimumSize(new Dimension(64, 30));

				standardButton.setPreferredSize(new Dimension(64, 30));

				standardButton.setText("Standard");

				standardButton.setText("Standard", "Frequency");

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return standardButton;

	}


	/**

	 * Return the StandardLabel property value.

	 * @return javax.swing.JLabel

	 */

	private JLabel getStandardLabel() {

		if (standardLabel == null) {

			try {

				standardLabel= new JLabel();

				standardLabel.setName("StandardLabel");

				standardLabel.setText("Standard : Speed(Gb/s)");

				standardLabel.setHorizontalAlignment(SwingConstants.CENTER);

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return standardLabel;

	}


	/**

	 * Return the tableModel property value.

	 * @return tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel

	 */

	private ActiveMeasTableModel getTableModel() {

		// Fetched from ActiveMeasTableModel once and kept in the static field for every later call
		// by any instance.
		if (tableModel == null) {
			try {
				tableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			}
			catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return tableModel;

	}


	/**

	 * Return the UserButton property value.

	 * @return tek.swing.support.TekToggleButton

	 */

	private TekToggleButton getUserButton() {

		if (userButton == null) {

			try {

				// Sized the same 64×30 as the Standard button so the two toggle buttons line up in
				// column 0 of bwPanel.
				userButton= new TekToggleButton();

				userButton.setName("UserButton");

				userButton.setMaximumSize(new Dimension(64, 30));

				userButton.setMinimumSize(new Dimension(64, 30));

				userButton.setPreferredSize(new Dimension(64, 30));

				userButton.setText("Custom");

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return userButton;

	}


	/**

	 * Return the UserInput property value.

	 * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput

	 */

	private TekLabelledNumericInput getUserInput() {

		if (userInput == null) {

			try {

				userInput= new TekLabelledNumericInput();

				userInput.setName("UserInput");

				userInput.setMaximumSize(new Dimension(106, 47));

				userInput.setMinimumSize(new Dimension(106, 47));

				userInput.setPreferredSize(new Dimension(106, 47));

				userInput.setTitle("Value");

				userInput.setDesiredMPKnob(1);

				// The knob accepts 1 Hz to 5e9 Hz in 1 Hz steps and starts at 1e6 Hz; the panel
				// listens to the model so edits arrive as "value" events.
				KnobControllerModel temp_model = new KnobControllerModel();

				temp_model.setUnits("Hz");

				temp_model.setResolution(1.0);

				temp_model.setMinimumValue(1.0);

				temp_model.setMaximumValue(5e9);

				temp_model.setValue(1e6);

				userInput.setModel(temp_model);

				userInput.getModel().addPropertyChangeListener( this );

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return userInput;

	}


	/**
	 * Prints the stack trace to standard output only; callers continue after it returns.
	 */
	private void handleException(Throwable exception) {

		exception.printStackTrace(System.out);

	}


	/**

	 * Registers the button and dialog listeners.

	 */

	private void initConnections()
		throws
			Exception {

		// Also subscribes the panel to the AdvancedGuidanceDialog singleton, so that dialog's
		// property changes also go through propertyChange and refresh the table summary.
		getStandardButton().addActionListener(eventHandler);

		getUserButton().addActionListener(eventHandler);

		AdvancedGuidanceDialog.getInstance().addPropertyChangeListener(this);

	}


	/**
	 * Order matters: the order combo must exist before getLoopBWPanel() runs. The Advanced button
	 * sits to the right of the loop panel, anchored to the top.
	 */
	private void jbInit() {

		try {

			this.setName("ConfigDataPLLTIEPanel");

			this.setAutoscrolls(false);

			this.setMinimumSize(new Dimension(335, 162));

			this.setLayout(this.gridBagLayout1);

			this.setSize(new Dimension(335, 158));

			this.setPreferredSize(new Dimension(335, 162));

			advancedPushButton.setMaximumSize(new Dimension(64,25));

			advancedPushButton.setMinimumSize(new Dimension(64,25));

			advancedPushButton.setPreferredSize(new Dimension(64,25));

			advancedPushButton.setText("Advanced");

			advancedPushButton.setName("ConfigDataPLLTIEPanelAdvancedButton");

            // The Advanced button is wired here rather than in initConnections(), so it works even
            // if initialize() fails.
            advancedPushButton.addActionListener(new java.awt.event.ActionListener()

                {

                        public void actionPerformed(ActionEvent av)

                        {

                                advancedPushButton_actionPerformed(av);

                        }

                });

			this.standardPanel.setLayout(this.gridBagLayout3);

			this.pllOrderLabelledComboBox = new TekLabelledComboBox();
			this.pllOrderLabelledComboBox.setTitle( "PLL Order" );
			this.pllOrderLabelledComboBox.setName( "ConfigDataPLLTIEPanelOrderComboBox" );

			this.pllOrderLabelledComboBox.getComboBox().addItem(FIRST_ORDER_STR);
			this.pllOrderLabelledComboBox.getComboBox().addItem(SECOND_ORDER_STR);

			// This listener fires during setup() too, because selecting an item in code raises the
			// same item events.
			this.pllOrderLabelledComboBox.getComboBox().addItemListener( new OrderItemListener() );

			this.bwLabel.setText("Loop BW");

			add(getLoopBWPanel(),	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.BOTH,
							new Insets(0, 1, 0, 1), 0, 0));

			add(advancedPushButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.NORTH, GridBagConstraints.NONE,
							new Insets(4, 4, 10, 4), 0, 0));

			this.standardPanel.add(getStandardLabel(),
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

			this.standardPanel.add(getBandWidthCombo(),
					new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
							GridBagConstraints.CENTER,
							GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// The thin strips sit in bwPanel's middle column, beside the Standard and Custom
			// buttons.
			this.bwPanel.add(getLinePanel1(),
					new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			this.bwPanel.add(getLinePanel2(),
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);

		}

	}


	/**

	 * ConfigDataPLLTIEPanel Initialization.

	 */

	private void initialize() {

		try {

			// Size scaling runs only when ScopeInfo reports an XGA display; otherwise the VGA
			// sizes set in jbInit() stay.
			initConnections();

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {

				mapToXGA();

			}

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);

		}

		// These lines run outside the try block, so the buttons are grouped even if wiring or
		// scaling threw.
		radioGroup1.add(getUserButton());

		radioGroup1.add(getStandardButton());

		// The bandwidth combo reports to this panel's itemStateChanged, which writes the standard
		// frequency.
		getBandWidthCombo().getComboBox().addItemListener(this);

	}


	/**

	 * Method to handle events for the ItemListener interface.

	 * @param evt java.awt.event.ItemEvent

	 */

	public void itemStateChanged(ItemEvent evt) {

		// Writes to the application's current measurement, not to currentAlgorithm. Because a
		// combo box selection change raises both a deselected and a selected event, and both read
		// getSelectedItem(), the same value is written twice.
		try {

			((DataPLLTIEParametersInterface) (JIT3App.getApplication().getMeasurement().getCurrentMeasurement())).
				setStdFreq(PLLBWConverter.getBWValue(getBandWidthCombo().getComboBox().getSelectedItem().toString()));

		}

		catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void pllOrderLabelledComboBox_itemStateChanged(ItemEvent evt) {

		// Handles both deselected and selected events: switching from First to Second first sets
		// order 1 (the old item), then order 2, so the final order matches the selected item.
		String selection = (String) evt.getItem();
		DataPLLTIEParametersInterface algoInterface =
			(DataPLLTIEParametersInterface) JIT3App.getApplication().getMeasurement()
				.getCurrentMeasurement();

		if (FIRST_ORDER_STR.equals(selection))
			algoInterface.setOrder( 1 );

		else
			algoInterface.setOrder( 2 );

	}


	/**

	 * main entrypoint - starts the part when it is run as an application

	 * @param args java.lang.String[]

	 */

	public static void main(java.lang.String[] args) {

		// Runs the panel alone in a frame with the Phoenix look and feel; no measurement is bound,
		// so no events change anything.
		try {

			UIManager.getLookAndFeel();

			UIManager.setLookAndFeel(
					new PhoenixLookAndFeel());

			JFrame frame= new JFrame();

			frame.setContentPane(new ConfigDataPLLTIEPanel());

			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

			frame.setVisible(true);

			frame.pack();

		}

		catch (Throwable exception) {

			System.err.println(

					"Exception occurred in main() of javax.swing.JPanel");

			exception.printStackTrace(System.out);

		}

	}
	
	/**
	 * Null events are ignored. On the event thread the event is handled at once; otherwise a final
	 * copy is queued with invokeLater, so Swing controls are only touched on the event thread.
	 */
	public void propertyChange(PropertyChangeEvent evt){
	  try{
	  if(null!=evt){
	  final PropertyChangeEvent thisEvt =evt;
	  
	  if(SwingUtilities.isEventDispatchThread()){
	  	this.processPropertyEvent(thisEvt);	
	  }else{
	  	SwingUtilities.invokeLater(new Runnable(){
	  		public void run(){
	  		ConfigDataPLLTIEPanel.this.processPropertyEvent(thisEvt);	
	  		}
	  	});
	  	Thread.yield();
	  }
	  }
	  }catch(Exception E){
		  System.out.println(
			        new StringBuffer().append( getClass().getName() ).append( ".propertyChange:" ).toString() );
		      handleException( E );
	  }
	}


	/**

	 * Loads the controls from the current measurement and listens to its filter.

	 */
	public void setup() {

		// Removing the listener from the previous algorithm's filter first keeps the panel from
		// being registered on more than one filter.
		try {
			Double d;
			if(null!=currentAlgorithm){
				currentAlgorithm.getFilterArb().removePropertyChangeListener(this);
			}
			// currentAlgorithm is bound and its filter listened to before the cast below, so a
			// non-PLL measurement stays bound even though the ClassCastException is silently
			// ignored.
			currentAlgorithm  = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();		
			currentAlgorithm.getFilterArb().addPropertyChangeListener(this);
			DataPLLTIEParametersInterface p = (DataPLLTIEParametersInterface) currentAlgorithm;
			if (p.getFreqMethod().equals("Standard")) {
				getStandardButton().setSelected(true);
				getBandWidthCombo().setEnabled(true);
				getUserInput().setEnabled(false);
			}
			else if (p.getFreqMethod().equals("User Specified")) {
				getUserButton().setSelected(true);
				getUserInput().setEnabled(true);
				getBandWidthCombo().setEnabled(false);
			}
			// Setting these controls raises their listeners, so the user frequency, standard
			// frequency and order are written back to the measurement as they are loaded.
			getUserInput().getModel().setValue(p.getUserFreq());
			d = new Double(p.getStdFreq());

			getBandWidthCombo().getComboBox().setSelectedItem(PLLBWConverter.getBWName(d.toString()));
			// Orders other than 1 or 2 are shown as First.
			switch (p.getOrder()) {
				case 1:
					this.pllOrderLabelledComboBox.getComboBox().setSelectedItem(
							FIRST_ORDER_STR);
					break;
				case 2:
					this.pllOrderLabelledComboBox.getComboBox().setSelectedItem(
							SECOND_ORDER_STR);
					break;
				default:
					this.pllOrderLabelledComboBox.getComboBox().setSelectedItem(
							FIRST_ORDER_STR);
					break;
			}
			getDampingFactorNumericInput().getModel().setValue(p.getDampingFactor());
		} catch (ClassCastException cce) {
		} catch (Exception e) {e.printStackTrace();}

	}


	/**
	 * Only sets the method on the measurement; which controls are enabled changes when a
	 * "cTIEFreqMethod" event reaches processPropertyEvent.
	 */
	private void standardButton_ActionPerformed(ActionEvent e) {

		try {

			((DataPLLTIEParametersInterface) (JIT3App.getApplication().getMeasurement().getCurrentMeasurement())).
				setFreqMethod("Standard");

		}

		catch (Exception excp) {

			excp.printStackTrace();

		}

	}


	/**
	 * Sets the method to User Specified on the current measurement; processPropertyEvent then
	 * enables the Value knob when the "cTIEFreqMethod" event arrives.
	 */
	private void userButton_ActionPerformed(ActionEvent e) {

		try {

			((DataPLLTIEParametersInterface) (JIT3App.getApplication().getMeasurement().getCurrentMeasurement())).
				setFreqMethod("User Specified");

		}

		catch (Exception excp) {

			excp.printStackTrace();

		}

	}


	/**

	 * Map widgets sizes from VGA to XGA display resolution.

	 */

	private void mapToXGA() {

		// Each call passes the component's VGA-base size for the mapper to scale; the panel itself
		// uses 335×160 here, although jbInit() set a 162 minimum and preferred height.
		try {

			DisplaySizeMapper dsm= DisplaySizeMapper.getDisplaySizeMapper();

			// "this" container

			dsm.mapSizeVGAToXGA(this, 335, 160);

			dsm.mapMinimumSizeVGAToXGA(this, 335, 160);

			dsm.mapMaximumSizeVGAToXGA(this, 335, 160);

			dsm.mapPreferredSizeVGAToXGA(this, 335, 160);

			dsm.mapMinimumSizeVGAToXGA(getBandWidthCombo(), 94, 44);

			dsm.mapMaximumSizeVGAToXGA(getBandWidthCombo(), 94, 44);

			dsm.mapPreferredSizeVGAToXGA(getBandWidthCombo(), 94, 44);

			dsm.mapMinimumSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapMaximumSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapPreferredSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapMinimumSizeVGAToXGA(getLoopBWPanel(), 256, 160);

			dsm.mapMaximumSizeVGAToXGA(getLoopBWPanel(), 256, 160);

			dsm.mapPreferredSizeVGAToXGA(getLoopBWPanel(), 256, 160);

			dsm.mapMinimumSizeVGAToXGA(standardPanel, 129, 54);

			dsm.mapMaximumSizeVGAToXGA(standardPanel, 129, 54);

			dsm.mapPreferredSizeVGAToXGA(standardPanel, 129, 54);

			dsm.mapMinimumSizeVGAToXGA(getStandardButton(), 64, 30);

			dsm.mapMaximumSizeVGAToXGA(getStandardButton(), 64, 30);

			dsm.mapPreferredSizeVGAToXGA(getStandardButton(), 64, 30);

			dsm.mapMinimumSizeVGAToXGA(getStandardLabel(), 129, 17);

			dsm.mapMaximumSizeVGAToXGA(getStandardLabel(), 129, 17);

			dsm.mapPreferredSizeVGAToXGA(getStandardLabel(), 129, 17);

			dsm.mapMinimumSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapMaximumSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapPreferredSizeVGAToXGA(getUserButton(), 64, 30);

			dsm.mapMinimumSizeVGAToXGA(getUserInput(), 106, 47);

			dsm.mapMaximumSizeVGAToXGA(getUserInput(), 106, 47);

			dsm.mapPreferredSizeVGAToXGA(getUserInput(), 106, 47);

			dsm.mapMinimumSizeVGAToXGA(getDampingFactorNumericInput(), 106, 47);

			dsm.mapMaximumSizeVGAToXGA(getDampingFactorNumericInput(), 106, 47);

			dsm.mapPreferredSizeVGAToXGA(getDampingFactorNumericInput(), 106, 47);

			dsm.mapMinimumSizeVGAToXGA(advancedPushButton, 64, 25);

			dsm.mapMaximumSizeVGAToXGA(advancedPushButton, 64, 25);

			dsm.mapPreferredSizeVGAToXGA(advancedPushButton, 64,25);

		}

		catch (Exception e) {

			System.out
				.println(
					new StringBuffer().append(getClass().getName()).append(
						".mapToXGA:").toString());

			handleException(e);

		}

	}


	/**
	 * updateState() runs before show() so the dialog opens with current values.
	 */
	private void advancedPushButton_actionPerformed(ActionEvent av){

		AdvancedGuidanceDialog advancedDialog = AdvancedGuidanceDialog.getInstance();

		advancedDialog.updateState();

		advancedDialog.show();

	}


	/**
	 * Return the damping factor input, created disabled on first use.
	 */
	private TekLabelledNumericInput getDampingFactorNumericInput() {

		// Unlike the other getters this one has no try block. The knob ranges 0.5 to 1.0 in steps
		// of 0.01, starts at 0.7, and stays disabled until a "dataPLLOrder" event of 2 arrives.
		if (null == this.dampingFactorNumericInput) {

			this.dampingFactorNumericInput = new TekLabelledNumericInput();

			this.dampingFactorNumericInput.setPreferredSize(new Dimension(
				106, 47));

			this.dampingFactorNumericInput.setMinimumSize(new Dimension(
				99, 47));

			this.dampingFactorNumericInput.setPreferredSize(new Dimension(
					106, 47));

			this.dampingFactorNumericInput.setTitle("Damping");

			this.dampingFactorNumericInput.setName("ConfigDataPLLTIEPanelDampingInput");

			this.dampingFactorNumericInput.setDesiredMPKnob(1);

            KnobControllerModel model= new KnobControllerModel();

            model.setUnits("");

            model.setResolution(.01);

            model.setMinimumValue(.5);

            model.setMaximumValue(1.0);
            
            model.setValue(0.7);
            
            dampingFactorNumericInput.setModel(model);

            dampingFactorNumericInput.getModel().addPropertyChangeListener( this );
            
            this.dampingFactorNumericInput.setEnabled( false );

		}

		return this.dampingFactorNumericInput;

	}

	/**

	 * Return the LinePanel1 property value.

	 * @return javax.swing.JPanel

	 */

	private JPanel getLinePanel1() {

		// A 30×1 etched white strip with no layout, used as a divider in bwPanel.
		if (linePanel1 == null) {

			try {

				linePanel1 = new JPanel();

				linePanel1.setName("LinePanel1");

				linePanel1.setBorder(

						new EtchedBorder());

				linePanel1.setMinimumSize(

						new Dimension(30, 1));

				linePanel1.setPreferredSize(

						new Dimension(30, 1));

				linePanel1.setLayout(null);

                linePanel1.setBackground(Color.white);

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return linePanel1;

	}


	/**

	 * Return the LinePanel2 property value.

	 * @return javax.swing.JPanel

	 */

	private JPanel getLinePanel2() {

		// Same 30×1 divider as getLinePanel1(), placed beside the Custom button.
		if (linePanel2 == null) {

			try {

				linePanel2 = new JPanel();

				linePanel2.setName("ivjLinePanel2");

				linePanel2.setBorder(

						new EtchedBorder());

				linePanel2.setMinimumSize(

						new Dimension(30, 1));

				linePanel2.setPreferredSize(

						new Dimension(30, 1));

				linePanel2.setLayout(null);

                linePanel2.setBackground(Color.white);

			}

			catch (Throwable ivjExc) {

				handleException(ivjExc);

			}

		}

		return linePanel2;

	}

}
