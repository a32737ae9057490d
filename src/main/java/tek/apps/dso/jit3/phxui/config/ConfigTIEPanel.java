/*
 * Swing panel for choosing how a clock TIE measurement gets its reference clock frequency:
 * autocalculated on the first acquisition, on every acquisition, or a user-entered value. The
 * three toggle buttons write a method string into the current measurement, cast to
 * ClkTIEParametersInterface, and setup() copies the measurement's state back into the buttons and
 * the numeric input. Property events from the input's knob model and from the algorithm's
 * FilterArb are moved onto the event dispatch thread and handled in processPropertyEvent. That
 * method updates the algorithm or the widgets, then rewrites a summary string in column 2 of the
 * measurement's row in the shared ActiveMeasTableModel. processPropertyEvent reads
 * currentAlgorithm, which only setup() assigns. The three method strings must match exactly across
 * the button handlers, setup() and processPropertyEvent.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkTIEParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class ConfigTIEPanel extends javax.swing.JPanel implements PropertyChangeListener {
	private TekToggleButton ivjAutoEveryButton = null;
	private TekToggleButton ivjAutoFirstButton = null;
	private TekLabelledPanel ivjMethodPanel = null;
	private javax.swing.ButtonGroup radioGroup2 = new javax.swing.ButtonGroup();
	private JPanel ivjHorzLine11 = null;
	private TekToggleButton ivjUserButton = null;
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private TekLabelledNumericInput ivjUserInput = null;
	/**
	 * Static, so every instance of this panel shares one table model, fetched lazily by
	 * getTableModel().
	 */
	private static ActiveMeasTableModel mTableModel = null;	
	/**
	 * The measurement last bound by setup(); this panel is registered on its FilterArb, and it is
	 * null until setup() runs.
	 */
	private JIT3Algorithm currentAlgorithm = null;
	
	/**
	 * One handler serves all three buttons and dispatches on the event source; each button is a
	 * distinct object, so an event matches at most one branch.
	 */
	private class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ConfigTIEPanel.this.getAutoEveryButton()) 
				connEtoC1(e);
			if (e.getSource() == ConfigTIEPanel.this.getAutoFirstButton()) 
				connEtoC2(e);
			if (e.getSource() == ConfigTIEPanel.this.getUserButton()) 
				connEtoC3(e);
		};
	};
/**
 * jbInit builds the component tree; initialize then attaches listeners to those same lazily
 * created buttons, rescales for XGA and groups the buttons.
 */
public ConfigTIEPanel() {
    super();
    jbInit();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public ConfigTIEPanel(LayoutManager layout) {
	// Unlike the no-argument constructor, this one calls neither jbInit nor initialize, so the
	// panel has no children and no listeners.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public ConfigTIEPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public ConfigTIEPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * Stores the method string in the current measurement; a measurement that is not a clock TIE
 * measurement fails the cast, and the exception is printed.
 */
private void autoEveryButton_ActionPerformed(ActionEvent actionEvent) {
	
	try {
		ClkTIEParametersInterface cAlg = (ClkTIEParametersInterface)(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
     cAlg.setFreqMethod("Autocalc Every Acq");

	} catch(Exception ex1) {
		ex1.printStackTrace();
	}	

}
private void autoFirstButton_ActionPerformed(ActionEvent actionEvent) {
	try {
		ClkTIEParametersInterface cAlg = (ClkTIEParametersInterface)(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
        cAlg.setFreqMethod("Autocalc First Acq");
        
	} catch(Exception ex1) {
		ex1.printStackTrace();
	}
}
/**
 * Forwards AutoEveryButton actions to autoEveryButton_ActionPerformed.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.autoEveryButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards AutoFirstButton actions to autoFirstButton_ActionPerformed.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.autoFirstButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Forwards UserButton actions to userButton_ActionPerformed.
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.userButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the AutoEveryButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getAutoEveryButton() {
	// Lazy getter; if construction throws, the field may stay null and the next call tries again.
	if (ivjAutoEveryButton == null) {
		try {
			ivjAutoEveryButton = new TekToggleButton();
			ivjAutoEveryButton.setName("AutoEveryButton");
			ivjAutoEveryButton.setText("Autocalc");
			ivjAutoEveryButton.setBounds(12, 69, 64, 30);
            // The two-argument setText replaces the single-line text set above with a two-line
            // label.
            ivjAutoEveryButton.setText("Autocalc"," Every Acq");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAutoEveryButton;
}
/**
 * Return the AutoFirstButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getAutoFirstButton() {
	if (ivjAutoFirstButton == null) {
		try {
			ivjAutoFirstButton = new TekToggleButton();
			ivjAutoFirstButton.setName("AutoFirstButton");
			ivjAutoFirstButton.setText("Autocalc 1st Acq");
			// Buttons sit 45 px apart vertically: 1st Acq at y 24, Every Acq at y 69, Custom at y
			// 114.
			ivjAutoFirstButton.setBounds(12, 24, 64, 30);
			ivjAutoFirstButton.setText("Autocalc","1st Acq");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAutoFirstButton;
}
/**
 * Return the HorzLine11 property value.
 * @return JPanel
 */
private JPanel getHorzLine11() {
	if (ivjHorzLine11 == null) {
		try {
			ivjHorzLine11 = new JPanel();
			ivjHorzLine11.setName("HorzLine11");
			ivjHorzLine11.setBorder(new javax.swing.border.EtchedBorder());
			ivjHorzLine11.setLayout(null);
			ivjHorzLine11.setBackground( Color.white );
			// A 1 px white line from x 77 to 109 at y 129 joins the Custom button's right edge (12
			// + 64 = 76) to the input at x 109, at the button's vertical middle (114 + 15 = 129).
			ivjHorzLine11.setBounds(77, 129, 32, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHorzLine11;
}
/**
 * Return the MethodPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getMethodPanel() {
	// The field is assigned before children are added, so the getMethodPanel() calls inside this
	// block return the same instance rather than recursing.
	if (ivjMethodPanel == null) {
		try {
			ivjMethodPanel = new tek.swing.support.TekLabelledPanel();
			ivjMethodPanel.setName("MethodPanel");
			ivjMethodPanel.setLayout(null);
			ivjMethodPanel.setBounds(7, -2, 220, 156);
			ivjMethodPanel.setTitle("Ref Clock Frequency ");
			getMethodPanel().add(getUserButton(), getUserButton().getName());
			getMethodPanel().add(getAutoFirstButton(), getAutoFirstButton().getName());
			getMethodPanel().add(getAutoEveryButton(), getAutoEveryButton().getName());
			getMethodPanel().add(getHorzLine11(), getHorzLine11().getName());
			getMethodPanel().add(getUserInput(), getUserInput().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMethodPanel;
}
/**
 * Return the ActiveMeasTableModel.
 * @return ActiveMeasTableModel
 */
private ActiveMeasTableModel getTableModel() {
	if (mTableModel == null) {
		try {
			mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mTableModel;
}
/**
 * Return the UserButton property value.
 * @return TekToggleButton
 */
private TekToggleButton getUserButton() {
	// The Custom button selects "User Specified", the only method that enables the numeric input.
	if (ivjUserButton == null) {
		try {
			ivjUserButton = new TekToggleButton();
			ivjUserButton.setName("UserButton");
			ivjUserButton.setText("Custom");
			ivjUserButton.setBounds(12, 114, 64, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUserButton;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	 exception.printStackTrace(System.out);
}
/**
 * Registers the event handler with the frequency method buttons.
 */
private void initConnections() throws Exception {
	// Called only from initialize(), so each button gets the handler once per fully constructed
	// panel.
	getAutoEveryButton().addActionListener(ivjEventHandler);
	getAutoFirstButton().addActionListener(ivjEventHandler);
	getUserButton().addActionListener(ivjEventHandler);
}
private void jbInit() {
	try {
		setName("ConfigDataTIEPanel");
		setAutoscrolls(false);

		// A null layout means every child is placed by the absolute bounds set in its getter, and
		// mapToXGA must rescale each one.
		setLayout(null);
		setSize(new Dimension(335, 158));
		setPreferredSize(new Dimension(335, 158));
		add(getMethodPanel(), getMethodPanel().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		initConnections();
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			this.mapToXGA();
		}
		// The ButtonGroup keeps selection exclusive, so setSelected(true) on one button in setup()
		// or processPropertyEvent clears the other two.
		radioGroup2.add(this.getAutoEveryButton());
		radioGroup2.add(this.getAutoFirstButton());
		radioGroup2.add(this.getUserButton());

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
		UIManager.setLookAndFeel( new PhoenixLookAndFeel() );				
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ConfigTIEPanel aConfigTIEPanel;
		aConfigTIEPanel = new ConfigTIEPanel();
		frame.setContentPane(aConfigTIEPanel);
		frame.setSize(500, 250);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);

	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
	/**
	 * Can be called on any thread: on the event dispatch thread the event is handled at once,
	 * otherwise it is queued with invokeLater. Null events are ignored.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
	     try {
	     		if ( null != evt ) {
	     			final PropertyChangeEvent thisEvt = evt;
	     			if ( SwingUtilities.isEventDispatchThread() ) {
	     				processPropertyEvent(thisEvt);
	     			}
	     			else {
					    SwingUtilities.invokeLater(new Runnable() {                 
						    public void run() {
						    	processPropertyEvent(thisEvt);                                          
						    }                                       
					    });
						Thread.yield();
					}
	     		}
		} catch (Throwable th) {
		    System.out.println(this.getClass().getName()+".propertyChange:");
			handleException(th);
		}
	}
	/**
	 * This method is called by the propertyChange method and executed on the event dispatch thread.
	 * @param evt PropertyChangeEvent
	 */
	private void processPropertyEvent(PropertyChangeEvent evt) {
		try {
			// Only reports a wrong thread and continues; it does not block the update.
			if (!SwingUtilities.isEventDispatchThread()) {
				System.out.println(this.getClass().getName()+".propertyChange called from thread \n\t"+
								   Thread.currentThread().getName()+", please FIX me!");
			}
				ClkTIEParametersInterface ctie = (ClkTIEParametersInterface) currentAlgorithm;
				NumberToScientificFormatter nts = new NumberToScientificFormatter();
				// if the user input value changes
				if ( evt.getPropertyName().equals("value") &&
				     (evt.getSource() == getUserInput().getModel()) ) {
					// Only a "value" event whose source is this panel's knob model writes the new
					// Double into the algorithm as the user frequency; the source check keeps
					// "value" events from other sources out.
					ctie.setUserFreq(((Double)(evt.getNewValue())).doubleValue() );
				}
				// Copies the algorithm's frequency into the input display.
				if (evt.getPropertyName().equals("cTIEFreq")) {
					double val =((Double)evt.getNewValue()).doubleValue();
					getUserInput().getModel().setValue(val);
				}
				// Mirrors the algorithm's method into the buttons and enables the input only for
				// "User Specified", the same mapping setup() uses.
				if (evt.getPropertyName().equals("cTIEFreqMethod")) {
					if (evt.getNewValue().equals("Autocalc First Acq")){
						getAutoFirstButton().setSelected(true);
						getUserInput().setEnabled(false);
					}
					else if (evt.getNewValue().equals("Autocalc Every Acq")) {
						getAutoEveryButton().setSelected(true);
						getUserInput().setEnabled(false);
					}
					else if ( evt.getNewValue().equals("User Specified") ) {
						getUserButton().setSelected(true);
						getUserInput().setEnabled(true);
					}
				}
				// The summary is rebuilt after every event, whatever its property name.
				FilterArb cfilt = currentAlgorithm.getFilterArb();
				int row = this.getMeasRow(currentAlgorithm);
				// Only rows 0 to 5 are rewritten; a measurement not found in the table (-1) is
				// skipped.
				if ( row > -1 && row < 6 ) {
					StringBuffer mystringb = new StringBuffer();
					// For example, with "User Specified" the text reads "Frequency Method : User
					// Specified , Value : <formatted>Hz , Active Edge : <edge>"; other methods
					// omit the Value part.
					if ( ctie.getFreqMethod().equals("User Specified") ) {
					 	mystringb.append("Frequency Method : "+ctie.getFreqMethod()+" , Value : "+
							 nts.stringForValue(ctie.getUserFreq())+"Hz"+" , Active Edge : "+ctie.getClockEdge());
					}
					else {
					 	mystringb.append("Frequency Method : "+ctie.getFreqMethod()+" , Active Edge : "+
	 						ctie.getClockEdge());
					}

					// add the filter config to any algorithms that are filtered
					if ( cfilt.isFilterOn() ) {
						// Filter details are appended only when the filter is on, and an order of
						// 0 omits that lowpass or highpass section while settling time is always
						// added.
						if ( cfilt.getLowpassOrder() != 0 ) {
							mystringb.append(", Lowpass order : "+cfilt.getLowpassOrder());
							mystringb.append( ", Lowpass break frequency : "+
											  nts.stringForValue(cfilt.getLowpassCutoffFrequency())+"Hz");
						} 
						if ( cfilt.getHighpassOrder() != 0 ) {
							mystringb.append(", Highpass order : "+cfilt.getHighpassOrder());
							mystringb.append( ", Highpass break frequency : "+
											  nts.stringForValue(cfilt.getHighpassCutoffFrequency())+"Hz");
						}
						mystringb.append(", Settling time : "+
										 nts.stringForValue(cfilt.getTransientPeriod())+"s");
					}
					// Column 2 of the measurement's row holds this configuration summary.
					getTableModel().setValueAt(mystringb.toString(),row,2);
				}
		} catch(Exception ex1) {
			ex1.printStackTrace();
		}
	}
    public void setup() {
    		try {
    			JIT3Algorithm currentAlg = null;
    				// remove ourself from any measurement we previously listened to
					if ( null != currentAlgorithm) {
						// Detaching from the previous algorithm first means filter events from
						// only one algorithm reach this panel.
						currentAlgorithm.getFilterArb().removePropertyChangeListener(this);
					}
    				 currentAlg =  (JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
					// currentAlgorithm is replaced and the listener added before the cast below,
					// so a non-TIE measurement is still bound even though its ClassCastException
					// is then swallowed.
					currentAlgorithm = currentAlg;	    		
    				// add ourself to this new measurement
    				currentAlg.getFilterArb().addPropertyChangeListener(this);
					ClkTIEParametersInterface ctie = (ClkTIEParametersInterface) currentAlg;
					if ( ctie.getFreqMethod().equals("Autocalc First Acq")){
						this.getAutoFirstButton().setSelected(true);
						this.getUserInput().setEnabled(false);
					}
					else if (ctie.getFreqMethod().equals("Autocalc Every Acq")) {
						this.getAutoEveryButton().setSelected(true);
						this.getUserInput().setEnabled(false);
					}
					else if ( ctie.getFreqMethod().equals("User Specified") ) {
						this.getUserButton().setSelected(true);
						this.getUserInput().setEnabled(true);
					}
					// The input shows the algorithm's user frequency whichever method is selected;
					// it is just disabled unless the method is "User Specified".
					this.getUserInput().getModel().setValue(ctie.getUserFreq());
    		} catch (ClassCastException cex) {
    			// the current measurement is not a clock TIE measurement
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
    }
private void userButton_ActionPerformed(ActionEvent actionEvent) {
	try {
		ClkTIEParametersInterface cAlg = (ClkTIEParametersInterface)(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
    	cAlg.setFreqMethod("User Specified");

	} catch(Exception ex1) {
		ex1.printStackTrace();
	}
	

}
    
	/**
	 * Finds the table row for an algorithm by rebuilding its key: the ID from column 0 via
	 * KeyConverter, followed by the tokens of column 1 split on commas. With exactly two tokens
	 * both are joined without the comma, e.g. "Ch1,Ch2" gives ID + "Ch1Ch2"; otherwise only the
	 * first token is used. Rows with a null column 1 are skipped. The loop runs to the
	 * application's current measurement count, not the table's row count, and returns -1 when
	 * nothing matches.
	 */
	private int getMeasRow(JIT3Algorithm alg) {
				String strkey = JIT3Measurement.getKey(alg);
				String tstring = null, tstring2 = null;
				String key =null, key2 = null;
				int retval = -1;
				int mysize = JIT3App.getApplication().getMeasurement().getCurrentMeasCount();
				for (int i=0; i< mysize; i++ ) {
					tstring2 = (String)getTableModel().getValueAt(i,0);
					key = KeyConverter.getIDForMeasString(tstring2);
					tstring = (String)getTableModel().getValueAt(i,1);
					if ( null != tstring ) {
						StringTokenizer strtok = new StringTokenizer(tstring,",",false);
						if ( strtok.countTokens() == 2 ) {
							key2 = strtok.nextToken();
							key2 += strtok.nextToken();
						}
						else {
							key2 = (strtok.nextToken());
						}
						key2 = (key + key2);
					
						if ( key2.equals(strkey)) {
							retval = i;
							break;
						}
					}	
				}
		return retval;
	}
/**
 * Return the UserInput property value.
 * @return TekLabelledNumericInput
 */
private TekLabelledNumericInput getUserInput() {
	if (ivjUserInput == null) {
		try {
			ivjUserInput = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
			ivjUserInput.setName("UserInput");
			ivjUserInput.setBounds(109, 102, 101, 46);
			ivjUserInput.setTitle("Value");
			
			ivjUserInput.setDesiredMPKnob(1);
			
			KnobControllerModel model = new KnobControllerModel();
			model.setUnits("Hz");
			// Range 1 Hz to 5e9 Hz in 1 Hz steps; the initial 1e8 Hz shows until setup()
			// overwrites it with the algorithm's value.
			model.setResolution(1.0);
			model.setMinimumValue(1.0);
			model.setMaximumValue(5e9);
			model.setValue(1.0e8);
			ivjUserInput.setModel(model);
			// Registered when the input is first created, which happens in the constructor via
			// getMethodPanel, so "value" events can arrive before setup() has set
			// currentAlgorithm.
			ivjUserInput.getModel().addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUserInput;
}
	/**
	 * Maps the displays components for XGA display
	 */
	private void mapToXGA() {
		try {
			// get the DisplayMapper singleton instance
			DisplaySizeMapper dmap = DisplaySizeMapper.getDisplaySizeMapper();
			// These VGA sizes and bounds repeat the values in the getters and jbInit; a change to
			// one must be made in both places.
			dmap.mapSizeVGAToXGA(this,335, 158);
			dmap.mapPreferredSizeVGAToXGA(this,335, 158);
			dmap.mapBoundsVGAToXGA(this.getAutoEveryButton(),12,69,64,30);
			dmap.mapBoundsVGAToXGA(this.getAutoFirstButton(),12,24,64,30);
			dmap.mapBoundsVGAToXGA(this.getHorzLine11(),77,129,32,1);
			dmap.mapBoundsVGAToXGA(this.getMethodPanel(),7,-2,220,156);
			dmap.mapBoundsVGAToXGA(this.getUserButton(),12,114,64,30);
			dmap.mapBoundsVGAToXGA(this.getUserInput(),109,102,101,46);
        } catch (Exception ex) {
			System.out.println(this.getClass().getName()+".mapToXGA:");
			handleException(ex);
        }
	}
}
