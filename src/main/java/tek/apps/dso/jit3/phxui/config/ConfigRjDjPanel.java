/*
 * Builds the Rj/Dj analysis settings panel. It holds On/Off toggles, a Data Pattern group and a
 * Total Jitter group. The Data Pattern group has a type combo plus either a pattern-length input
 * or window-length and population inputs. The Total Jitter group has a target BER input and an
 * Update button. Values flow both ways with the chosen measurement's RJDJInterface: setup,
 * updateParams and property events fill the widgets, while input-model edits, combo choices and
 * toggle clicks write back. propertyChange moves every event onto the Swing event thread before
 * processPropertyEvent handles it. Mode changes and result refreshes are handed to
 * SetRjDjModeWorker and UpdateResultsWorker.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.setup.RjDjResultPanel;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledComboBox;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Listens both to the measurement selector and to the models of the four numeric inputs;
 * processPropertyEvent tells them apart by property name and, for "value" events, by event source.
 * Measurements whose names start with TIE or CPLL get a narrow 130-pixel layout without the
 * pattern group; all others get the 352-pixel layout.
 */
public class ConfigRjDjPanel extends TekLabelledPanelNoSpace implements PropertyChangeListener {

	private TekLabelledNumericInput ivjTargetBerInput = null;	
	private ButtonGroup onOffButtonGroup = new ButtonGroup();
	private TekLabelledNumericInput ivjPatternLengthInput = null;
	private TekLabelledNumericInput windowLengthInput = null;
	private TekToggleButton ivjOnButton = new TekToggleButton();
	private TekToggleButton ivjOffButton = new TekToggleButton();
	private TekLabelledComboBox patternComboBox = new TekLabelledComboBox();
	/**
	 * Each label is both a combo item and the value compared when mapping to or from the
	 * measurement's method strings; Arbitrary pairs with "arbitraryPattern", Repeating with
	 * anything else.
	 */
	public static final String REPEATING_PATTERN_STR = "Repeating";
	public static final String ARBITRARY_PATTERN_STR = "Arbitrary";
	private static final String[] PATTERN_STR_ARRAY = {REPEATING_PATTERN_STR, ARBITRARY_PATTERN_STR};
	/**
	 * Built from PATTERN_STR_ARRAY, so Repeating is item 0 and Arbitrary item 1.
	 */
	private DefaultComboBoxModel comboModel = new DefaultComboBoxModel(PATTERN_STR_ARRAY);
	/**
	 * Set by setup; setupForMeas and mapToXGA test its prefix for TIE or CPLL to choose the narrow
	 * clock layout over the data layout.
	 */
	private String selectedMeasName = "";
	/**
	 * Shared instance, stored only after the first constructor run has completed jbInit and
	 * initialize.
	 */
	private static ConfigRjDjPanel configRjDjPanel = null;
	private TekLabelledNumericInput popThresholdInput = null;
	private JPanel onOffPanel = new JPanel();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private TekLabelledPanelNoSpace patternPanel = new TekLabelledPanelNoSpace();
	private TekLabelledPanelNoSpace berPanel = new TekLabelledPanelNoSpace();
	private GridBagLayout gridBagLayout5 = new GridBagLayout();
	private TekPushButton berUpdateButton = new TekPushButton();

	/**
	 * Layout and listener registration happen only while no shared instance exists; a later new
	 * ConfigRjDjPanel() gives an object on which neither jbInit nor initialize ran, whereas
	 * getInstance returns the one that was set up.
	 */
	public ConfigRjDjPanel() {
		
		try {
			if (null == configRjDjPanel) {
				jbInit();
				initialize();
				configRjDjPanel = this;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot both build an instance through this
	 * method; the constructor itself stores the new panel, so the assignment here repeats that.
	 */
	public static final synchronized ConfigRjDjPanel getInstance() {
	
		if (null == configRjDjPanel) {
			configRjDjPanel = new ConfigRjDjPanel();
		}
	
		return configRjDjPanel;
	}

	/**
	 * Standalone preview: installs the Phoenix look and feel, builds a panel and calls setup with
	 * "DPLL". Setup also needs JIT3App's current measurement to be a TIEInterface; otherwise setup
	 * swallows the ClassCastException and the panel keeps its built-in defaults.
	 */
	public static void main(String[] args) {

		try {
	
			// set the Phoenix look and feel
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
	
			ConfigRjDjPanel aJit3ConfigRjDjPanel;
			aJit3ConfigRjDjPanel = new ConfigRjDjPanel();
	
			/* Name of the measurement is 'DPLL'. */
			aJit3ConfigRjDjPanel.setup("DPLL");
	
			// create the frame
			JFrame frame = new JFrame();
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(aJit3ConfigRjDjPanel);
			frame.show();
			frame.pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Initialize the class.
	 */
	private void jbInit() throws java.lang.Exception {
		
		try {
			setTitle("Rj/Dj Analysis");
			
			// Fresh toggles replace the ones made by the field initializers, before any listener
			// or group membership is attached to them.
			ivjOnButton = new TekToggleButton();
			ivjOffButton = new TekToggleButton();

			// The combo gets a fixed 90 by 47 size and absolute bounds because patternPanel uses
			// no layout manager.
			patternComboBox.setMaximumSize(new java.awt.Dimension(90, 47));
			patternComboBox.setMinimumSize(new java.awt.Dimension(90, 47));
			patternComboBox.setPreferredSize(new java.awt.Dimension(90, 47));
			patternComboBox.setTitle("Type");
			patternComboBox.setModel(comboModel);
			patternComboBox.setBounds(new java.awt.Rectangle(10, 19, 90, 47));
			JComboBox modelComboBox = patternComboBox.getComboBox();
			// Arbitrary is selected before the combo listener is attached, so this default does
			// not write an analysis method to the measurement; setup later replaces it with the
			// measurement's own method.
			modelComboBox.setSelectedItem(ARBITRARY_PATTERN_STR);
			// Combo changes go to patternComboBox_actionPerformed, which writes the analysis
			// method and redoes the layout.
			patternComboBox
					.addTekLabelledComboBoxListener(new tek.swing.support.TekLabelledComboBoxListener() {
						public void actionPerformed(java.util.EventObject object) {
							ConfigRjDjPanel.this.patternComboBox_actionPerformed(object);
						}
					});

			onOffPanel.setLayout(gridBagLayout2);
			onOffPanel.setBounds(new java.awt.Rectangle(6, 16, 116, 26));
			patternPanel.setLayout(null);
			patternPanel.setTitle(" Data Pattern ");
			patternPanel.setBounds(new java.awt.Rectangle(6, 42, 220, 120));
			berPanel.setLayout(gridBagLayout5);
			berPanel.setTitle(" Total Jitter ");
			berPanel.setBounds(new java.awt.Rectangle(225, 42, 116, 120));
			berUpdateButton.setText("Update");
			// Update starts disabled; only a Target BER event that finds a nonzero result
			// population enables it.
			berUpdateButton.setEnabled(false);
			berUpdateButton
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							berUpdateButton_actionPerformed(e);
						}
					});
			berUpdateButton.setText("Update", "Results");
			ivjOnButton.setMaximumSize(new Dimension(47, 22));
			ivjOnButton.setMinimumSize(new Dimension(47, 22));
			ivjOnButton.setPreferredSize(new Dimension(47, 22));
			ivjOffButton.setMaximumSize(new Dimension(47, 22));
			ivjOffButton.setMinimumSize(new Dimension(47, 22));
			ivjOffButton.setPreferredSize(new Dimension(47, 22));
			
			// The group keeps On and Off mutually exclusive, so selecting one in code clears the
			// other.
			onOffButtonGroup.add(ivjOnButton);
			onOffButtonGroup.add(ivjOffButton);
			
			// The panel uses absolute positioning: every child relies on its setBounds call, and
			// setupForMeas moves them when the layout changes.
			setLayout(null);
			ivjOnButton.setText("On");
			
			ivjOnButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					ivjOnButton_actionPerformed(e);
				}
			});
			
			// Off is the initial state until setup or an AnalysisMode event reports the
			// measurement's mode.
			ivjOffButton.setSelected(true);
			ivjOffButton.setText("Off");
			
			ivjOffButton.addActionListener (new java.awt.event.ActionListener() {
				public void actionPerformed (java.awt.event.ActionEvent e) {
					ivjOffButton_actionPerformed(e);
				}
			});
			
			// 352 by 172 matches the data-pattern layout in setupForMeas; the clock layout shrinks
			// the width to 130.
			setMinimumSize(new Dimension(352, 172));
			setPreferredSize(new Dimension(352, 172));
			setSize(new Dimension(352, 172));
			
			onOffPanel.add(ivjOnButton, new GridBagConstraints(0, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(2, 2, 2, 5), 0, 0));
			
			onOffPanel.add(ivjOffButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));
			
			this.add(onOffPanel, null);
			// Pattern length and population go into the pattern group now, at y 21 and y 70.
			// Window length is added only when setupForMeas picks the Arbitrary layout, since it
			// shares pattern length's bounds.
			patternPanel.add(getPatternLengthInput(), null);
			this.add(berPanel, null);
			berPanel.add(getTargetBerInput(), new GridBagConstraints(0, 0, 1, 1,
							1.0, 1.0, GridBagConstraints.NORTH,
							GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			berPanel.add(berUpdateButton, new GridBagConstraints(0, 1, 1, 1, 0.0,
							0.0, GridBagConstraints.CENTER,
							GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
			this.add(patternPanel, null);
			patternPanel.add(patternComboBox, null);
			patternPanel.add(getPopThresholdInput(), null);
			berUpdateButton.setEnabled(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Each input model's change later arrives as a "value" event, which processPropertyEvent
	 * writes to the measurement's RJDJ object.
	 */
	private void initialize() {
		try {
			// The selector registration has its own try, so a failure there still lets the input
			// models be registered.
			try {
				JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
			} catch (Exception ex) {ex.printStackTrace();}

			getPatternLengthInput().getModel().addPropertyChangeListener(
					this);
			getTargetBerInput().getModel().addPropertyChangeListener(this);
			getWindowLengthInput().getModel().addPropertyChangeListener(this);
			getPopThresholdInput().getModel().addPropertyChangeListener(this);
		} catch (Exception ex) {ex.printStackTrace();}

		// xga mapping
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
	}

	/**
	 * Acts only when the click leaves On selected; the measurement's analysis mode is then
	 * switched on through a SetRjDjModeWorker.
	 */
	private void ivjOnButton_actionPerformed(ActionEvent e) {
		if (ivjOnButton.isSelected())
			setRjDjEnabled(true);
	}

	/**
	 * Acts only when the click leaves Off selected, switching the measurement's analysis mode off
	 * the same way.
	 */
	private void ivjOffButton_actionPerformed(ActionEvent e) {
		if (ivjOffButton.isSelected())
			setRjDjEnabled(false);
	}
	
	/**
	 * Events can arrive on any thread; widget updates run directly on the Swing event thread or
	 * are queued there with invokeLater. Null events are ignored, and exceptions are printed
	 * rather than passed back to the sender.
	 */
	public void propertyChange(final java.beans.PropertyChangeEvent event) {
		try {
			if (null != event) {
				// The final copy lets the anonymous Runnable capture the event.
				final java.beans.PropertyChangeEvent thisEvt = event;
		
				/* Process the property event if this is the AWT thread. */
				if (javax.swing.SwingUtilities.isEventDispatchThread()) {
					processPropertyEvent(thisEvt);
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							processPropertyEvent(thisEvt);
		
						}
					});
					// Yields the sending thread after queuing so the event thread gets a chance to
					// run the update.
					Thread.yield();
				}
			}
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * ConfigRjDjPanel has registered as a {@link java.beans.PropertyChangeListener} with the
	 * measurement selector and with the models of its numeric inputs.
	 * This method is used to update the ConfigRjDjPanel GUI elements.
	 * 
	 * @param event
	 *            a {@link java.beans.PropertyChangeEvent}
	 */
	private void processPropertyEvent(java.beans.PropertyChangeEvent event) {
		try {
			
			if (null != event) {
				String propertyName = event.getPropertyName();
				// AnalysisMode carries a Boolean. The remote result communicator is told the new
				// mode unless GPIB is off, and the matching toggle is selected, with the group
				// clearing the other.
				if (propertyName.equals("AnalysisMode")) {
				
					final boolean isOn = 
							((Boolean) event.getNewValue()).booleanValue();
					
					if (true == isOn) {
						if (!JIT3App.getApplication().isGpibOff()){
							JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("On");
						}
						ivjOnButton.setSelected(true);
					} else {
						if (!JIT3App.getApplication().isGpibOff()){
							JIT3App.getApplication().getRemoteResultCommunicator().setRjDjMode("Off");
						}
						ivjOffButton.setSelected(true);
					}
					
				} else if (propertyName.equals("Pattern Length")) {
					
					// The measurement is taken from the selected-measurements list at the row
					// selected in RjDjResultPanel, so that row must index into this list.
					Vector measList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
					measList.trimToSize();
					if ((null != measList) && (measList.size() > 0)){
						
						final JIT3Algorithm jit3 = (JIT3Algorithm)measList.elementAt(RjDjResultPanel.getSelectedRow());
					
						String measName = jit3.getName();
					
						// Only names starting with DTIE or DPLL update the pattern-length input;
						// for example "DPLL1" passes, while "TIE1" leaves the input untouched.
						if (measName.startsWith("DTIE") || measName.startsWith("DPLL")) {
							Integer newPatternLength = (Integer) event.getNewValue();						
							int inewPatternLength = newPatternLength.intValue();
							// Both the model value and the shown text are set so the field
							// displays the new number at once.
							getPatternLengthInput().getModel().setValue(inewPatternLength);
							getPatternLengthInput().textFieldSetText(event.getNewValue().toString());
							// A new pattern length also switches analysis on, as do the other
							// handled settings events below.
							setRjDjEnabled(true);	
						}
					}
					
				} else if (propertyName.equals("Target BER")) {				
					
					
					// Target BER arrives as an Integer exponent, matching the input title
					// @BER=1E-?; for example 12 is shown as 12 and stands for 1E-12.
					Integer newTargetBER = (Integer) event.getNewValue();						
					int intTargetBER = newTargetBER.intValue();
					getTargetBerInput().getModel().setValue(intTargetBER);
					getTargetBerInput().textFieldSetText(event.getNewValue().toString());
					
					if (!JIT3App.getApplication().isGpibOff()){
						// Mirrors the target to the remote result communicator unless GPIB is off.
						JIT3App.getApplication().getRemoteResultCommunicator().setRjDjTarget(intTargetBER);
					}
					
					// Unlike the pattern-length and "value" branches, this reads the current
					// measurement rather than the one at the selected row.
					TIEInterface currentTie = (TIEInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
					RJDJInterface rjdj = currentTie.getFieldRjDjInterface();
					
					// Update is enabled only when the current results hold at least one sample; a
					// population of 0 keeps it disabled.
					berUpdateButton.setEnabled(0 < rjdj.getResults().getPopulation());
					setRjDjEnabled(true);
					
				} else if (propertyName.equals("value")) {
					
					// "value" events come from the four input models registered in initialize; the
					// number is written to the RJDJ object of the measurement at the selected row.
					Vector measList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
					measList.trimToSize();
					if ((null != measList) && (measList.size() > 0)){
	
						final JIT3Algorithm jit3 = (JIT3Algorithm)measList.elementAt(RjDjResultPanel.getSelectedRow());
					
						RJDJInterface rjdj = null;					
						// If that measurement is not a TIEInterface the cast throws, and the outer
						// catch prints the exception, leaving the RJDJ object unchanged.
						TIEInterface tie = (TIEInterface) jit3;
						rjdj = tie.getFieldRjDjInterface();
						if (null != rjdj) {
							// The model value is a Double truncated toward zero, e.g. 12.0 gives
							// 12; the same number serves whichever input sent the event.
							int patternValue = ((Double) event.getNewValue()).intValue();
							// Sources are compared by identity with each lazily built model, so
							// the getters must keep returning the same model objects that
							// initialize registered.
							if (event.getSource() == getPatternLengthInput().getModel()) {
								rjdj.setPatternLength(patternValue);
							} else if (event.getSource() == getTargetBerInput().getModel()) {
								rjdj.setTargetBER(patternValue);
							} else if (event.getSource() == getWindowLengthInput().getModel()) {
								rjdj.setArbWindowLength(patternValue);			
							} else if (event.getSource() == getPopThresholdInput().getModel()) {
								rjdj.setArbStatistcThreshold(patternValue);
							} 
						}
					}							
				} else if (propertyName.equals("arbStatistcThreshold")) {				
						// The population threshold from the measurement is copied into the
						// population input; the layout is left as it is.
						Integer windowLength = (Integer) event.getNewValue();						
						int iwindowLength = windowLength.intValue();
						getPopThresholdInput().getModel().setValue(iwindowLength);
						getPopThresholdInput().textFieldSetText(event.getNewValue().toString());
						setRjDjEnabled(true);	
					
				} else if (propertyName.equals("arbWindowLength")) {				
						// The window length from the measurement is copied into the window-length
						// input; the layout is left as it is.
						Integer windowLength = (Integer) event.getNewValue();						
						int iwindowLength = windowLength.intValue();
						getWindowLengthInput().getModel().setValue(iwindowLength);
						getWindowLengthInput().textFieldSetText(event.getNewValue().toString());
						setRjDjEnabled(true);	
						
				} else if (propertyName.equals("analysisMethod")) {
					// "arbitraryPattern" selects Arbitrary; any other method string selects
					// Repeating.
					final String methodString= 
							((String) event.getNewValue());	
					if ("arbitraryPattern".equals(methodString)) {
						JComboBox modelComboBox = patternComboBox.getComboBox();
						modelComboBox.setSelectedItem(ARBITRARY_PATTERN_STR);						
					} else {
						JComboBox modelComboBox1 = patternComboBox.getComboBox();
						modelComboBox1.setSelectedItem(REPEATING_PATTERN_STR);
					}
					setRjDjEnabled(true);	
				}
				// Runs after every event, matched or not, so the panel is revalidated and
				// repainted each time.
				validate();
				this.repaint();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Records the measurement name, then loads mode, pattern type, the inputs for that type and
	 * target BER from the current measurement's RJDJ object. A null RJDJ object leaves the widgets
	 * as they were.
	 */
	public void setup(final String measName) {
		try {
			setSelectedMeasName(measName);
			TIEInterface currentTie = (TIEInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			
			RJDJInterface rjdj = currentTie.getFieldRjDjInterface();
			
			if (null != rjdj) {
				
				if (true == rjdj.getAnalysisMode()) {
					ivjOnButton.setSelected(true);
					ivjOffButton.setSelected(false);
				} else {
					ivjOnButton.setSelected(false);
					ivjOffButton.setSelected(true);
				}

				// Only the inputs of the active pattern type are refreshed. For Arbitrary the
				// pattern length keeps its previous value; for Repeating the window length and
				// population do.
				if ("arbitraryPattern".equals(rjdj.getAnalysisMethod())) {
					JComboBox modelComboBox = patternComboBox.getComboBox();
					modelComboBox.setSelectedItem(ARBITRARY_PATTERN_STR);
					int looptimes = rjdj.getArbWindowLength();
					getWindowLengthInput().getModel().setValue(looptimes);
					getWindowLengthInput().textFieldSetText(Integer.toString(looptimes));
					int pop = rjdj.getArbStatistcThreshold();
					getPopThresholdInput().getModel().setValue(pop);
					getPopThresholdInput().textFieldSetText(Integer.toString(pop));
				} else {
					JComboBox modelComboBox = patternComboBox.getComboBox();
					modelComboBox.setSelectedItem(REPEATING_PATTERN_STR);
					int patternLength = rjdj.getPatternLength();
					getPatternLengthInput().getModel().setValue(patternLength);
					getPatternLengthInput().textFieldSetText(Integer.toString(patternLength));					
				}

				// Must follow the combo selection above, because setupForMeas reads the selected
				// pattern type to decide which inputs to show.
				setupForMeas();
				
				int targetBer = rjdj.getTargetBER();			
				getTargetBerInput().getModel().setValue(targetBer);			
				getTargetBerInput().textFieldSetText(Integer.toString(targetBer));	
			}
		} catch (java.lang.ClassCastException ex) {
			/* Do nothing: the current measurement is not a TIEInterface. */
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes "arbitraryPattern" for Arbitrary and "spectrumAnalysis" for any other choice to the
	 * current measurement's RJDJ object, then redoes the layout.
	 */
	private void patternComboBox_actionPerformed(java.util.EventObject object) {
		
		final JComboBox comboBox = (JComboBox)object.getSource();
		if (null != comboBox) {
			try {
				String selectionString = (String)comboBox.getSelectedItem();				
				TIEInterface tie = (TIEInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
				RJDJInterface rjDj = tie.getFieldRjDjInterface();
				if (ARBITRARY_PATTERN_STR.equals(selectionString)) {
					rjDj.setAnalysisMethod("arbitraryPattern");
				} else {
					rjDj.setAnalysisMethod("spectrumAnalysis");					
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Outside the try, so the layout follows the combo even if the write failed.
			setupForMeas();
		}		
	}
	
	public String getSelectedMeasName() {
		
		return selectedMeasName;
	}
	
	public void setSelectedMeasName(final String name) {
		
		selectedMeasName = name;
	}

	/**
	 * Picks one of two fixed layouts from the measurement name and, for data measurements, from
	 * the combo selection. Each branch sets sizes, visibility, enablement and bounds in VGA
	 * pixels, then rescales on XGA displays.
	 */
	private void setupForMeas() {
		String selectionString = (String) patternComboBox.getComboBox()
				.getSelectedItem();
		
		// A name such as "TIE1" gets the 130-wide clock layout, with the pattern group hidden and
		// the BER group moved left to x 6.
		if (getSelectedMeasName().startsWith("TIE") || getSelectedMeasName().startsWith("CPLL")) {
			this.setMinimumSize(new Dimension(130, 172));
			this.setMaximumSize(new Dimension(130, 172));
			this.setPreferredSize(new Dimension(130, 172));
			this.setSize(new Dimension (130, 172));
			getPatternLengthInput().setEnabled(false);
			getPopThresholdInput().setEnabled(false);
			getWindowLengthInput().setEnabled(false);
			patternComboBox.setEnabled(false);
			patternPanel.setVisible(false);
			onOffPanel.setBounds(new java.awt.Rectangle(6, 16, 116, 26));
			berPanel.setBounds(new java.awt.Rectangle(6, 42, 116, 120));
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				mapToXGAForClock();
			}	
		} else {
			
			this.setMinimumSize(new Dimension(352, 172));
			this.setMaximumSize(new Dimension(352, 172));
			this.setPreferredSize(new Dimension(352, 172));
			this.setSize(new Dimension (352, 172));
			patternComboBox.setEnabled(true);
			patternComboBox.setVisible(true);
			patternPanel.setVisible(true);
			// Arbitrary shows window length and population. Pattern length is removed because it
			// has the same bounds as window length in the null-layout pattern group.
			if (ARBITRARY_PATTERN_STR.equals(selectionString)) {
				getPatternLengthInput().setVisible(false);
				getPatternLengthInput().setEnabled(false);
				patternPanel.remove(getPatternLengthInput());
				getWindowLengthInput().setEnabled(true);
				getPopThresholdInput().setEnabled(true);
				getWindowLengthInput().setVisible(true);
				getPopThresholdInput().setVisible(true);
				// Adding a component that is already in the container moves it rather than
				// duplicating it, so repeated calls keep one copy.
				patternPanel.add(getWindowLengthInput(), null);
				patternPanel.add(getPopThresholdInput(), null);
			} else {
				getWindowLengthInput().setEnabled(false);
				getPopThresholdInput().setEnabled(false);
				getWindowLengthInput().setVisible(false);
				getPopThresholdInput().setVisible(false);
				patternPanel.remove(getWindowLengthInput());
				patternPanel.remove(getPopThresholdInput());
				getPatternLengthInput().setVisible(true);
				getPatternLengthInput().setEnabled(true);
				patternPanel.add(getPatternLengthInput(), null);
			}
			// On/Off moves to x 115 in the wide layout; the clock layout places it at x 6.
			onOffPanel.setBounds(new java.awt.Rectangle(115, 16, 116, 26));	
			patternPanel.setBounds(new java.awt.Rectangle(6, 42, 220, 120));
			berPanel.setBounds(new java.awt.Rectangle(225, 42, 116, 120));			
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				mapToXGAForData();
			}
		}
	}
	
	/**
	 * Rescales the layout for the current name, then the fixed-size toggles, Update button and
	 * inputs. Each call is given the same VGA numbers set elsewhere, e.g. 47 by 22 for the
	 * toggles.
	 */
	private void mapToXGA() {	
		DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		if (getSelectedMeasName().startsWith("TIE") || getSelectedMeasName().startsWith("CPLL")) {
			mapToXGAForClock();
		} else {		
			mapToXGAForData();
		}
		displaySizeMapper.mapPreferredSizeVGAToXGA(ivjOffButton, 47, 22);
		displaySizeMapper.mapMinimumSizeVGAToXGA(ivjOffButton, 47, 22);
		displaySizeMapper.mapMaximumSizeVGAToXGA(ivjOffButton, 47, 22);
		displaySizeMapper.mapPreferredSizeVGAToXGA(ivjOnButton, 47, 22);
		displaySizeMapper.mapMinimumSizeVGAToXGA(ivjOnButton, 47, 22);
		displaySizeMapper.mapMaximumSizeVGAToXGA(ivjOnButton, 47, 22);
		displaySizeMapper.mapPreferredSizeVGAToXGA(berUpdateButton, 47, 30);
		displaySizeMapper.mapMinimumSizeVGAToXGA(berUpdateButton, 47, 30);
		displaySizeMapper.mapMaximumSizeVGAToXGA(berUpdateButton, 47, 30);
		displaySizeMapper.mapBoundsVGAToXGA(patternComboBox, 10, 19, 90, 47);	
		displaySizeMapper.mapBoundsVGAToXGA(getPatternLengthInput(), 111, 21, 105, 47);
		displaySizeMapper.mapBoundsVGAToXGA(getPopThresholdInput(), 111, 70, 105, 47);
		displaySizeMapper.mapPreferredSizeVGAToXGA(getTargetBerInput(), 105, 47);
		displaySizeMapper.mapMinimumSizeVGAToXGA(getTargetBerInput(), 105, 47);
		displaySizeMapper.mapMaximumSizeVGAToXGA(getTargetBerInput(), 105, 47);
		displaySizeMapper.mapBoundsVGAToXGA(getWindowLengthInput(), 111, 21, 105, 47);	
	}

	/**
	 * These VGA numbers copy the data branch of setupForMeas, so both must change together.
	 */
	private void mapToXGAForData() {
		DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		displaySizeMapper.mapMinimumSizeVGAToXGA(this, 352, 172);
		displaySizeMapper.mapMaximumSizeVGAToXGA(this, 352, 172);
		displaySizeMapper.mapPreferredSizeVGAToXGA(this, 352, 172);
		displaySizeMapper.mapSizeVGAToXGA(this, 352, 172);
		displaySizeMapper.mapBoundsVGAToXGA(onOffPanel, 115, 16, 116, 26);		
		displaySizeMapper.mapBoundsVGAToXGA(patternPanel, 6, 42, 220, 120);
		displaySizeMapper.mapBoundsVGAToXGA(berPanel, 225, 42, 116, 120);		
	}

	/**
	 * These VGA numbers copy the clock branch of setupForMeas, so both must change together.
	 */
	private void mapToXGAForClock() {
		DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
		displaySizeMapper.mapMinimumSizeVGAToXGA(this, 130, 172);
		displaySizeMapper.mapMaximumSizeVGAToXGA(this, 130, 172);
		displaySizeMapper.mapPreferredSizeVGAToXGA(this, 130, 172);
		displaySizeMapper.mapSizeVGAToXGA(this, 130, 172);
		displaySizeMapper.mapBoundsVGAToXGA(onOffPanel, 6, 16, 116, 26);
		displaySizeMapper.mapBoundsVGAToXGA(berPanel, 6, 42, 116, 120);		
	}

	
	/**
	 * Sets the pattern-length and target BER inputs and the toggles. Window length, population and
	 * layout stay as they are, and any Throwable is printed.
	 */
	public void updateParams(final int targetBer, final int patternLength, final boolean analysisOn) {
		
		try {
			getPatternLengthInput().getModel().setValue(patternLength);
			getPatternLengthInput().textFieldSetText(Integer.toString(patternLength));
			getTargetBerInput().getModel().setValue(targetBer);
			getTargetBerInput().textFieldSetText(Integer.toString(targetBer));
			
			if (true == analysisOn) {
				ivjOnButton.setSelected(true);
			} else {
				ivjOffButton.setSelected(true);
			}		
			
		} catch (Throwable excpt) {
			excpt.printStackTrace();
		}
	}
	/**
	 * Return the PatternLengthInput property value.
	 *
	 * @return 		TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getPatternLengthInput() {
		// Built once on first use. Range is 2 to 1,000,000 UI in steps of 1, starting at 2, placed
		// at (111, 21) in the pattern group.
		if (null == ivjPatternLengthInput) {
	
			KnobControllerModel knobControllerModel = new KnobControllerModel();
	        
			knobControllerModel.setUnits	 (" UI");
	        knobControllerModel.setResolution(1.0);
	        knobControllerModel.setMinimumValue(2.0);
	        knobControllerModel.setMaximumValue(1.0E6);
	        knobControllerModel.setValue	  (2.0);
	        
			ivjPatternLengthInput = new TekLabelledNumericInput();
	
			ivjPatternLengthInput.setModel(knobControllerModel);
			ivjPatternLengthInput.setDesiredMPKnob(1);
	
			ivjPatternLengthInput.setTitle("Pattern Length");
	
			ivjPatternLengthInput.setName("PatternLengthInput");
			ivjPatternLengthInput
					.setMaximumSize(new java.awt.Dimension(105, 47));
			ivjPatternLengthInput
					.setMinimumSize(new java.awt.Dimension(105, 47));
			ivjPatternLengthInput
					.setPreferredSize(new java.awt.Dimension(105, 47));
			ivjPatternLengthInput
					.setBounds(new java.awt.Rectangle(111, 21, 105, 47));
			
		}
	
		return ivjPatternLengthInput;
	}
	/**
	 * Return the windowLengthInput property value.
	 *
	 * @return 		TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getWindowLengthInput() {
		
		// Range is 2 to 16 UI, step 1, default 5. It has the same bounds as pattern length, since
		// only one of them is shown at a time.
		if (null == windowLengthInput) {
			
			KnobControllerModel knobControllerModel = new KnobControllerModel();
	        
			knobControllerModel.setUnits	 (" UI");
	        knobControllerModel.setResolution(1.0);
	        knobControllerModel.setMinimumValue(2.0);
	        knobControllerModel.setMaximumValue(16.0);
	        knobControllerModel.setValue	(5.0);
	        
	        windowLengthInput = new TekLabelledNumericInput();
	
	        windowLengthInput.setModel(knobControllerModel);
	        windowLengthInput.setDesiredMPKnob(1);
	
	        windowLengthInput.setTitle("Window Length");
	
	        windowLengthInput.setName("windowLengthInput");
	        windowLengthInput
					.setMaximumSize(new java.awt.Dimension(105, 47));
	        windowLengthInput
					.setMinimumSize(new java.awt.Dimension(105, 47));
	        windowLengthInput
					.setPreferredSize(new java.awt.Dimension(105, 47));
	        windowLengthInput
					.setBounds(new java.awt.Rectangle(111, 21, 105, 47));
			
		}
	
		return windowLengthInput;
	}

	/**
	 * Return the TargetBerInput property value.
	 *
	 * @return 		TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getTargetBerInput() {
		// Range is 2 to 18, step 1, default 12, read as the exponent in 1E-?. No bounds are set
		// because berPanel places it with GridBagLayout.
		if (null == ivjTargetBerInput) {
	
			KnobControllerModel knobControllerModel = new KnobControllerModel();
	        
			knobControllerModel.setUnits	 ("");
	        knobControllerModel.setResolution(1.0);
	        knobControllerModel.setMinimumValue(2.0);
	        knobControllerModel.setMaximumValue(18.0);
	        knobControllerModel.setValue	  (12.0);
	        
			ivjTargetBerInput = new TekLabelledNumericInput();
	        
			ivjTargetBerInput.setModel(knobControllerModel);				   
			ivjTargetBerInput.setModel(knobControllerModel);
			ivjTargetBerInput.setDesiredMPKnob(1);
	
			ivjTargetBerInput.setTitle("@BER=1E-?");
	
			ivjTargetBerInput.setName("TargetBerInput");
			ivjTargetBerInput.setMaximumSize(new java.awt.Dimension(105, 47));
			ivjTargetBerInput.setMinimumSize(new java.awt.Dimension(105, 47));
			ivjTargetBerInput.setPreferredSize(new java.awt.Dimension(105, 47));

		}
	
		return ivjTargetBerInput;
	}

	/**
	 * Return the popThresHoldInput property value.
	 *
	 * @return 		TekLabelledNumericInput
	 */
	private TekLabelledNumericInput getPopThresholdInput() {

		// Range is 5 to 5000, step 1, default 100, placed below the window-length slot at y 70.
		if (null == popThresholdInput) {
	
			KnobControllerModel knobControllerModel = new KnobControllerModel();
	        
			knobControllerModel.setUnits	 ("");
	        knobControllerModel.setResolution(1.0);
	        knobControllerModel.setMinimumValue(5.0);
			knobControllerModel.setMaximumValue(5000.0);
	        knobControllerModel.setValue	  (100.0);
	        
			popThresholdInput = new TekLabelledNumericInput();
	        
			popThresholdInput.setModel(knobControllerModel);				   
			popThresholdInput.setModel(knobControllerModel);
			popThresholdInput.setDesiredMPKnob(1);
	
			popThresholdInput.setMaximumSize(new java.awt.Dimension(105, 47));
			popThresholdInput.setMinimumSize(new java.awt.Dimension(105, 47));
			popThresholdInput.setPreferredSize(new java.awt.Dimension(105, 47));
			popThresholdInput.setBounds(new java.awt.Rectangle(111, 70, 105, 47));

			popThresholdInput.setTitle("Population");
	
			popThresholdInput.setName("popThresholdInput");
		}
	
		return popThresholdInput;
	}

	/**
	 * Disables Update first so it cannot start a second refresh while the worker runs; only a
	 * later Target BER event with results enables it again.
	 */
	void berUpdateButton_actionPerformed(ActionEvent event) {
		
		berUpdateButton.setEnabled(false);
		TIEInterface currentTie = (TIEInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
		final RJDJInterface rjdj = currentTie.getFieldRjDjInterface();
		new UpdateResultsWorker(this, rjdj).start();
		Thread.yield();
	}

	/**
	 * Starts a SetRjDjModeWorker for the measurement at the selected row when it is a TIEInterface
	 * with an RJDJ object; otherwise nothing happens. The toggles themselves are not changed here.
	 */
	private void setRjDjEnabled(final boolean doEnable) {
		
		Vector measList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
		measList.trimToSize();
		if ((null != measList) && (measList.size() != 0)){
			final JIT3Algorithm jit3 = (JIT3Algorithm)measList.elementAt(RjDjResultPanel.getSelectedRow());
		
			RJDJInterface rjdj = null;					
			if (jit3 instanceof TIEInterface) {
				TIEInterface tie = (TIEInterface) jit3;
				rjdj = tie.getFieldRjDjInterface();
				if (null != rjdj) {
					
					SetRjDjModeWorker setRjDjModeWorker = new SetRjDjModeWorker(this, rjdj, doEnable);
					setRjDjModeWorker.start();
					
					// Yields after starting the worker so it gets a chance to begin.
					Thread.yield();			
				}
			}
		}
}
}
