/*
 * Builds the bathtub plot's Vertical Scale controls on the Analysis view: a Log/Linear toggle pair
 * and a numeric input for the minimum displayed BER exponent. Changes flow both ways through the
 * plot returned by getCurrentAxisPlot(). Button clicks go through updateVertLogLin and knob edits
 * go through propertyChange, and both write to that plot's BathtubPlot algorithm. setup() and the
 * "bathtubVertScaleState" and "dbValue" property events copy plot state back into the controls.
 * Every property event is moved onto the Swing event thread before processPropertyEvent touches
 * the widgets, and every component uses absolute VGA bounds that mapToXGA rescales on XVGA
 * displays.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.plots.BathtubPlot;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/*****************************************************************

   tek.apps.dso.jit3.phxui.analysis

   Description: Axis panel for bathtub plots on the Analysis view
				dialog box (vertical scale settings).

******************************************************************/
public class BTAxisPanel extends JPanel implements PropertyChangeListener {
	private ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * Holds the Log and Linear buttons, so selecting one deselects the other and exactly one scale
	 * shows as active.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup();
	private TekToggleButton ivjLinearButton1 = null;
	private TekLabelledPanel ivjVerticalPanel = null;
	private TekToggleButton ivjLogButton1 = null;
	private TekLabelledNumericInput ivjdbValueVertical = null;
	private JPanel ivjHorzLine11 = null;
	private TekLabel ivjScaleLabel = null;
	/**
	 * One instance serves both buttons; updateVertLogLin tells them apart by comparing the event
	 * source with each button.
	 */
	class VertLogLinListener implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			updateVertLogLin(event);
		}
	}
	/**
	 * Always runs on the event dispatch thread (see propertyChange), and handles three property
	 * names; any other name is ignored.
	 */
	private void processPropertyEvent(PropertyChangeEvent e){
		try {
            if (null == e) return;
            // Mirrors a scale change made elsewhere into the controls without writing to the plot;
            // any new value other than "Log" selects Linear and disables the input.
            if (e.getPropertyName().equals("bathtubVertScaleState")) {
            	if (((String)e.getNewValue()).equals("Log")) {
            		getLogButton1().setSelected(true);
            		getdbValueVertical().setEnabled(true);
            	}
            	else {
            		getLinearButton1().setSelected(true);
            		getdbValueVertical().setEnabled(false);
            	}
            } else if (e.getPropertyName().equals("value")) {
            	// Only changes from this panel's own knob model are written to the plot, so
            	// "value" events from other sources are dropped here.
            	if ((e.getSource()) != this.getdbValueVertical().getModel()) return;
            	PlotData currentPlot =
                JIT3App.getApplication().
                getPlotsSelectInterface().getCurrentAxisPlot();
            	try {
                    // If there is no current plot, synchronizing on null throws
                    // NullPointerException before the inner null check runs, and the catch below
                    // ends the call quietly.
                    synchronized (currentPlot) {
                        if (currentPlot != null &&
                        currentPlot.getPlotType().equals("Bathtub")) {
                            ((BathtubPlot) currentPlot.getPlotAlgorithm()).
                            setVerticalDBValue(((Double) e.getNewValue()).doubleValue());;
                        }
                    }
                } catch (NullPointerException npe) {
                    return;
                }
            } else if(e.getPropertyName().equals("dbValue")) {
            	// Pushes an externally set dB value into the knob. The listener is detached around
            	// setValue so the resulting model change is not treated as a user edit and written
            	// back to the plot.
            	double d = ((Double) e.getNewValue()).doubleValue();
            	getdbValueVertical().getModel().removePropertyChangeListener(this);
            	getdbValueVertical().getModel().setValue(d);
            	getdbValueVertical().getModel().addPropertyChangeListener(this);
            }
        } catch (Exception ex) {
            System.out.println(this.getClass().getName() + ".propertyChange:");
            handleException(ex);
        }
	}
/**
 * BTAxisPanel constructor.
 */
public BTAxisPanel() {
	super();
	// Only this constructor builds the controls; the other constructors leave the panel empty.
	initialize();
}
/**
 * BTAxisPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public BTAxisPanel(java.awt.LayoutManager layout) {
	// Skips initialize(), so no controls or listeners are created.
	super(layout);
}
/**
 * BTAxisPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public BTAxisPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * BTAxisPanel constructor.
 * @param isDoubleBuffered boolean
 */
public BTAxisPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
private static void getBuilderData() {
}
/**
 * Return the dbValueVertical property value.
 * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
 */
private TekLabelledNumericInput getdbValueVertical() {
	// Built lazily on first call and cached in the field, so every caller shares the same input
	// and model.
	if (ivjdbValueVertical == null) {
		try {
			ivjdbValueVertical = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
			ivjdbValueVertical.setName("dbValueVertical");
			ivjdbValueVertical.setBounds(95, 80, 103, 47);
			ivjdbValueVertical.setTitle("BER =1E-?");
			ivjdbValueVertical.setDesiredMPKnob(1);
			KnobControllerModel logModel = new KnobControllerModel();
			logModel.setUnits("");
			// The knob steps by whole numbers from 2 to 18 and starts at 12; its value stands in
			// for the ? in the "BER =1E-?" title, e.g. 12 for 1E-12.
			logModel.setResolution(1.0);
			logModel.setMinimumValue(2.0);
			logModel.setMaximumValue(18.0);
			logModel.setValue(12.0);
			ivjdbValueVertical.setModel(logModel);
			// This subscription is how knob edits reach processPropertyEvent's "value" branch and
			// from there the plot.
			ivjdbValueVertical.getModel().addPropertyChangeListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjdbValueVertical;
}
/**
 * Return the HorzLine11 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getHorzLine11() {
	if (ivjHorzLine11 == null) {
		try {
			ivjHorzLine11 = new javax.swing.JPanel();
			ivjHorzLine11.setName("HorzLine11");
			ivjHorzLine11.setBorder(new javax.swing.border.EtchedBorder());
			ivjHorzLine11.setLayout(null);
			ivjHorzLine11.setBackground(java.awt.Color.white);
			ivjHorzLine11.setBounds(59, 104, 32, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHorzLine11;
}
/**
 * Return the LinearButton1 property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getLinearButton1() {
	if (ivjLinearButton1 == null) {
		try {
			ivjLinearButton1 = new TekToggleButton();
			ivjLinearButton1.setName("LinearButton1");
			ivjLinearButton1.setText("Linear");
			ivjLinearButton1.setBounds(10, 37, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLinearButton1;
}
/**
 * Return the LogButton1 property value.
 * @return tek.swing.support.TekToggleButton
 */
private TekToggleButton getLogButton1() {
	if (ivjLogButton1 == null) {
		try {
			ivjLogButton1 = new TekToggleButton();
			ivjLogButton1.setName("LogButton1");
			ivjLogButton1.setText("Log");
			ivjLogButton1.setBounds(10, 89, 47, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLogButton1;
}
/**
 * Return the ScaleLabel property value.
 * @return tek.swing.support.TekLabel
 */
private TekLabel getScaleLabel() {
	if (ivjScaleLabel == null) {
		try {
			ivjScaleLabel = new TekLabel();
			ivjScaleLabel.setName("ScaleLabel");
			ivjScaleLabel.setText("Minimum Displayed ");
			ivjScaleLabel.setBounds(83, 61, 131, 17);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScaleLabel;
}
/**
 * Return the VerticalPanel property value.
 * @return tek.swing.support.TekLabelledPanel
 */
private TekLabelledPanel getVerticalPanel() {
	if (ivjVerticalPanel == null) {
		try {
			ivjVerticalPanel = new TekLabelledPanel();
			ivjVerticalPanel.setName("VerticalPanel");
			ivjVerticalPanel.setAutoscrolls(false);
			ivjVerticalPanel.setLayout(null);
			// The null layout means every child relies on the fixed bounds set in its getter;
			// mapToXGA repeats these same numbers, so a change here must be made there too.
			ivjVerticalPanel.setBounds(4, 3, 220, 136);
			ivjVerticalPanel.setTitle("Vertical Scale");
			// The field is already assigned at this point, so these calls to getVerticalPanel()
			// return it instead of recursing again.
			getVerticalPanel().add(getLogButton1(), getLogButton1().getName());
			getVerticalPanel().add(getLinearButton1(), getLinearButton1().getName());
			getVerticalPanel().add(getdbValueVertical(), getdbValueVertical().getName());
			getVerticalPanel().add(getHorzLine11(), getHorzLine11().getName());
			getVerticalPanel().add(getScaleLabel(), getScaleLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVerticalPanel;
}
/**
 * Prints the stack trace of the given exception to stdout.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Failures are only printed, so a control whose getter threw stays null and later calls on it
	// throw again.
	exception.printStackTrace(System.out);
}
/**
 * Initializes the panel.
 */
private void initialize() {
	try {
		setName("HistAxisPanel");
		setLayout(null);
		setSize(270, 145);
		add(getVerticalPanel(), getVerticalPanel().getName());
		// Runs after the getters have set their VGA bounds, which mapToXGA then overrides for the
		// larger display.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
            mapToXGA();
        radioGroup1.add(getLogButton1());
		radioGroup1.add(getLinearButton1());
		// Log is the starting selection; setup() later replaces it with the current plot's
		// setting.
		getLogButton1().setSelected(true);
		VertLogLinListener vListener = new VertLogLinListener();
		getLogButton1().addActionListener(vListener);
		getLinearButton1().addActionListener(vListener);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Shows the panel alone in a frame with the Phoenix look and feel; closing the window exits
	// the JVM.
	try {
		UIManager.getLookAndFeel();
	UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		/* Create the frame */
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.setContentPane(new BTAxisPanel());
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
/**
 * Method to handle events for the PropertyChangeListener interface.
 * @param e java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent e) {
    try {
        if (null == e) {
            return;
        }
        final PropertyChangeEvent thisEvt = e;
        // Listeners may be called from worker threads, so off-thread events are queued with
        // invokeLater and the captured event is processed later on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            processPropertyEvent(thisEvt);
        } else {
            SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    processPropertyEvent(thisEvt);
                }
            }
            );
            Thread.yield();
        }
    } catch (Exception ex) {
        System.out.println(this.getClass().getName() + ".propertyChange:");
        handleException(ex);
    }
}
/**
 * Loads the vertical scale settings of the current bathtub plot
 * into the controls.
 */
public void setup() {
    // Copies the current bathtub plot's scale and dB value into the controls. When there is no
    // plot or it is not a bathtub plot, the controls keep their previous state.
    try {
        PlotData currentPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
        synchronized(currentPlot) {
            if(currentPlot != null && currentPlot.getPlotType().equals("Bathtub")){
            	BathtubPlot plot = (BathtubPlot)currentPlot.getPlotAlgorithm();
                if(plot.getVerticalScalar().equals("Log")){
                    getLogButton1().setSelected(true);
				    getdbValueVertical().setEnabled(true);
                    // If the model reports this as a "value" event, processPropertyEvent writes
                    // the same number straight back to the plot.
                    getdbValueVertical().getModel().setValue(plot.getVerticalDBValue());
				}
				else {
					getLinearButton1().setSelected(true);
					// The value is loaded even in Linear mode, so switching to Log later shows the
					// plot's number and not a stale one.
					getdbValueVertical().getModel().setValue(plot.getVerticalDBValue());
					getdbValueVertical().setEnabled(false);
				}
			}
        }
    } catch (NullPointerException npe) {
    }
}
/* 
		This method sets the vertical axis scaling to either Log or Linear. 
		This method also enables or disables the BER value input.
		
	*/  
	public void updateVertLogLin(ActionEvent ae) {
		// Sets the plot's scale first and then updates the controls; with no current bathtub plot,
		// neither the plot nor the buttons change.
		try{
            PlotData currentPlot = JIT3App.getApplication().getPlotsSelectInterface().getCurrentAxisPlot();
            synchronized(currentPlot) {
                if(currentPlot != null && currentPlot.getPlotType().equals("Bathtub")){
                    BathtubPlot plot = (BathtubPlot)currentPlot.getPlotAlgorithm();
					if(ae.getSource() == getLogButton1()) {
						getLogButton1().setSelected(true);
						plot.setVerticalScalar("Log");
						getdbValueVertical().setEnabled(true);
                        // Refreshes the input from the plot when switching to Log, because the
                        // input was disabled and not updated from edits while Linear was active.
                        getdbValueVertical().getModel().setValue(plot.getVerticalDBValue());
					}
					else if(ae.getSource() == getLinearButton1()) {
						getLinearButton1().setSelected(true);
						plot.setVerticalScalar("Linear");
						// Linear leaves the plot's stored dB value untouched and only disables the
						// input, so that value is restored when Log is chosen again.
						getdbValueVertical().setEnabled(false);
					}
				}
			}
        }
        catch(NullPointerException npe){
        	npe.printStackTrace();
        }
    }
	/**
	 * Rescales the panel and each child from the VGA sizes used in the getters to XGA. Every
	 * literal here must match the bounds in the corresponding getter, or the component is
	 * misplaced on XVGA displays.
	 */
	private void mapToXGA() {
        try {
            // Get the DisplaySizeMapper instance
            DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
            // Map the size of the component to XGA
            mapper.mapSizeVGAToXGA(this, 270, 145);
            // Map the bounds of the component for XGA
            mapper.mapBoundsVGAToXGA(getdbValueVertical(), 95, 80, 103, 47);
            // Map the bounds of the component for XGA
            mapper.mapBoundsVGAToXGA(getHorzLine11(), 59, 104, 32, 1);
            // Map the bounds of the component for XGA
            mapper.mappBoundsVGAToXGA(getLinearButton1(), 10, 37, 47, 30);
            // Map the bounds of the component for XGA
            mapper.mappBoundsVGAToXGA(getLogButton1(), 10, 89, 47, 30);
            // Map the bounds of the component for XGA
            mapper.mappBoundsVGAToXGA(getScaleLabel(), 83, 61, 131, 17);
            // Map the bounds of the component for XGA
            mapper.mapBoundsVGAToXGA(getVerticalPanel(), 4, 3, 220, 136);
        } catch(Exception e) {
            System.out.println(this.getClass().getName() + ".mapToXGA:");
            handleException(e);
        }
    } // end mapToXGA()

} // end class BTAxisPanel
