/*
 * Swing panel that edits the main edge (Rise, Fall or Both) and the upper and lower range limits
 * of the application's current measurement, which it treats as a CrossoverParameterInterface.
 * Components are built lazily by their getters; the no-argument constructor lays them out and
 * groups the edge buttons. Edge clicks flow through ButtonListener into updateAction, while
 * changes on the two numeric models arrive in propertyChange and are handled on the event dispatch
 * thread by processPropertyEvent. That method writes the limits to the measurement, updates the
 * controls from measurement events, and rewrites the summary cell of the matching row in the
 * shared active measurement table. setup copies the measurement's settings into the controls.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.CrossoverParameterInterface;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ButtonSeparator;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Also registered as the listener on both numeric input models, so their "value" changes drive the
 * measurement's range limits.
 */
public class ConfigCrossOverPanel extends JPanel implements PropertyChangeListener {
	private TekLabelledPanel ivjEdgePanel = null;
	private TekToggleButton ivjFallButton = null;
	private TekToggleButton ivjRiseButton = null;
	private ButtonGroup radioGroup1 = new ButtonGroup();
	private ButtonGroup radioGroup2 = new ButtonGroup();
	private TekToggleButton ivjBothButton = null;
	/**
	 * Static, so every instance shares one table model; it is fetched once and kept after the
	 * first non-null result.
	 */
	private static ActiveMeasTableModel mTableModel = null;

	/**
	 * Shared by all three edge buttons; each click is handed to updateAction.
	 */
	class ButtonListener implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			updateAction(e);
		}
	}

	/**
	 * Only this constructor builds and wires the components; the other three call the superclass
	 * alone and leave the panel empty. jbInit must run before initialize, because jbInit sets the
	 * panel to its VGA size and mapToXGA, reached from initialize, rescales it afterwards;
	 * reversed, the VGA size would overwrite the mapped one.
	 */
	public ConfigCrossOverPanel() {
		super();
		jbInit();
		initialize();
	}

	public ConfigCrossOverPanel(LayoutManager layout) {
		super(layout);
	}

	public ConfigCrossOverPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public ConfigCrossOverPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Created on first call and cached; if construction throws, the error is printed and null may
	 * be returned. Bounds are VGA pixels inside the null-layout edge panel.
	 */
	private TekToggleButton getBothButton() {
		if (ivjBothButton == null) {
			try {
				ivjBothButton = new tek.swing.support.TekToggleButton();
				ivjBothButton.setName("BothButton");
				ivjBothButton.setText("Both");
				ivjBothButton.setBounds(26, 106, 46, 30);
				ivjBothButton.addActionListener(new ButtonListener());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBothButton;
	}

	private static void getBuilderData() {
	}

	/**
	 * Uses a null layout, so the three buttons are placed solely by the bounds their getters give
	 * them.
	 */
	private TekLabelledPanel getEdgePanel() {
		if (ivjEdgePanel == null) {
			try {
				ivjEdgePanel = new tek.swing.support.TekLabelledPanel();
				ivjEdgePanel.setName("EdgePanel");
				ivjEdgePanel.setLayout(null);
				ivjEdgePanel.setTitle("Main Edge");
				// The field is already assigned at this point, so these getEdgePanel calls return
				// the same panel rather than recursing.
				getEdgePanel().add(getRiseButton(), getRiseButton().getName());
				getEdgePanel().add(getFallButton(), getFallButton().getName());
				getEdgePanel().add(getBothButton(), getBothButton().getName());
				ivjEdgePanel.setBounds(10, 0, 100, 147);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjEdgePanel;
	}

	private TekToggleButton getFallButton() {
		if (ivjFallButton == null) {
			try {
				ivjFallButton = new tek.swing.support.TekToggleButton();
				ivjFallButton.setName("FallButton");
				ivjFallButton.setText("Fall");
				ivjFallButton.addActionListener(new ButtonListener());
				ivjFallButton.setBounds(26, 66, 46, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFallButton;
	}

	private TekToggleButton getRiseButton() {
		if (ivjRiseButton == null) {
			try {
				ivjRiseButton = new tek.swing.support.TekToggleButton();
				ivjRiseButton.setName("RiseButton");
				ivjRiseButton.setText("Rise");
				ivjRiseButton.addActionListener(new ButtonListener());
				ivjRiseButton.setBounds(26, 27, 47, 30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRiseButton;
	}

	/**
	 * Any failure is swallowed and null is returned; the lookup is retried on the next call
	 * because the field stays null.
	 */
	private ActiveMeasTableModel getTableModel() {
		if (mTableModel == null) {
			try {
				mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
			} catch (java.lang.Throwable exception) {}
		}
		return mTableModel;
	}

	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * Absolute positioning throughout: the panel has no layout manager and is sized 335 by 155 VGA
	 * pixels.
	 */
	private void jbInit() {
		try {
			this.setName("ConfigDataTIEPanel");
			this.setAutoscrolls(true);
			this.setMinimumSize(new Dimension(335, 155));
			this.setPreferredSize(new Dimension(335, 155));
			this.setLayout(null);
			this.setSize(new Dimension(335, 155));
			this.add(getEdgePanel(), getEdgePanel().getName());
			this.add(getLimitRangeLabelledPanel(), getLimitRangeLabelledPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The ButtonGroup makes the three edge toggles mutually exclusive, so selecting one deselects
	 * the others. On an XVGA display the VGA geometry is rescaled first.
	 */
	private void initialize() {
		try {
			ScopeInfo scopeInfo = ScopeInfo.getScopeInfo();
			if (scopeInfo.isXVGADisplay())
				mapToXGA();
			radioGroup1.add(getRiseButton());
			radioGroup1.add(getFallButton());
			radioGroup1.add(getBothButton());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Standalone harness that shows the panel in a frame under the Phoenix look and feel and exits
	 * the JVM when the window closes.
	 */
	public static void main(String[] args) {
		try {
			UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			JFrame frame = new javax.swing.JFrame();
			ConfigCrossOverPanel aConfigDataTIEPanel;
			aConfigDataTIEPanel = new ConfigCrossOverPanel();
			frame.setContentPane(aConfigDataTIEPanel);
			frame.setSize(500, 250);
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
	 * Null events are ignored. Events from other threads are queued with invokeLater, so they are
	 * processed later but in arrival order, and the caller does not wait for them.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		if (null != evt) {
			final PropertyChangeEvent thisEvt = evt;
			try {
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
			} catch (Exception e) {
				System.out.println(this.getClass().getName() + ".propertyChange:");
				handleException(e);
			}
		}
	}

	/**
	 * Loads the current measurement into the controls. An edge string other than Rise, Fall or
	 * Both leaves the previous selection. If the current measurement is not a crossover
	 * measurement, the ClassCastException is ignored and the panel stays as it was.
	 */
	public void setup() {
		try {
			CrossoverParameterInterface cMeas =
				(CrossoverParameterInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			if (cMeas.getMainEdge().equals("Rise"))
				getRiseButton().setSelected(true);
			else if (cMeas.getMainEdge().equals("Fall"))
				getFallButton().setSelected(true);
			else if (cMeas.getMainEdge().equals("Both"))
				getBothButton().setSelected(true);
			// The panel is detached from both models while their values are set, so these
			// programmatic changes do not come back as "value" events that would write the same
			// limits back and rewrite the table cell.
			getMaxValueNumericInput().getModel().removePropertyChangeListener(this);
			getMinValueNumericInput().getModel().removePropertyChangeListener(this);
			getMaxValueNumericInput().getModel().setValue(cMeas.getUpperRange());
			getMinValueNumericInput().getModel().setValue(cMeas.getLowerRange());
			getMaxValueNumericInput().getModel().addPropertyChangeListener(this);
			getMinValueNumericInput().getModel().addPropertyChangeListener(this);

		} catch (ClassCastException ccE) {

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the measurement's main edge from the action command. No command is set on the buttons,
	 * so Swing falls back to their text: "Rise", "Fall" or "Both".
	 */
	public void updateAction(ActionEvent l_e) {
		try {
			CrossoverParameterInterface cMeas =
				(CrossoverParameterInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
			cMeas.setMainEdge(l_e.getActionCommand());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private ButtonSeparator ivjButtonSeparator4 = null;
	private TekLabelledPanel ivjLimitRangeLabelledPanel = null;
	private TekLabelledNumericInput ivjMaxValueNumericInput = null;
	private TekLabelledNumericInput ivjMinValueNumericInput = null;

	private ButtonSeparator getButtonSeparator4() {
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
	 * Finds the table row of the current measurement, or returns -1 if none matches. For each row
	 * within the current measurement count, the column-0 name is converted to an ID and column 1
	 * supplies the sources. Two comma-separated sources are joined, so "Ch1,Ch2" becomes "Ch1Ch2",
	 * while a single one is used as is. ID plus sources is then compared with the measurement key.
	 * Column 1 must hold at least one token.
	 */
	private int getCurrentRow() {
		JIT3App.getApplication().getMeasurement();
		String measName2 = "";
		String measKey = JIT3Measurement.getKey(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
		String measKey2 = null;
		String measKeySrc1 = null;
		String measKeySrc2 = null;
		int row = (-1);

		for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
			measName2 = KeyConverter.getIDForMeasString((String) (getTableModel().getValueAt(i, 0)));
			measKey2 = (String) (getTableModel().getValueAt(i, 1));
			StringTokenizer tokens = new StringTokenizer(measKey2, ",", false);
			if (tokens.countTokens() == 2) {
				measKeySrc1 = tokens.nextToken();
				measKeySrc2 = tokens.nextToken();
				measKey2 = measKeySrc1 + measKeySrc2;
			} else {
				measKey2 = tokens.nextToken();
			}
			if ((measName2 + measKey2).equals(measKey)) {
				row = i;
				break;
			}
		}
		return row;
	}

	/**
	 * The title is set twice, and the later value, "Meas Range Limits", is the one shown. The
	 * separator is added between the max and min inputs.
	 */
	private TekLabelledPanel getLimitRangeLabelledPanel() {
		if (ivjLimitRangeLabelledPanel == null) {
			try {
				ivjLimitRangeLabelledPanel = new tek.swing.support.TekLabelledPanel();
				ivjLimitRangeLabelledPanel.setName("LimitRangeLabelledPanel");
				ivjLimitRangeLabelledPanel.setTitle("Limit Range");
				getLimitRangeLabelledPanel().add(getMaxValueNumericInput(), getMaxValueNumericInput().getName());
				getLimitRangeLabelledPanel().add(getButtonSeparator4(), getButtonSeparator4().getName());
				getLimitRangeLabelledPanel().add(getMinValueNumericInput(), getMinValueNumericInput().getName());
				ivjLimitRangeLabelledPanel.setTitle("Meas Range Limits");
				ivjLimitRangeLabelledPanel.setBounds(135, 0, 147, 149);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLimitRangeLabelledPanel;
	}

	/**
	 * Upper limit input in volts: 1 mV steps, range -9.999 to 10.0, initial value 0.5. The panel
	 * listens to this model from creation, which is why setup detaches itself before loading
	 * values.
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
				KnobControllerModel model = new tek.swing.support.KnobControllerModel();
				model.setUnits("V");
				model.setResolution(1.0d / 1000.0d);
				model.setMinimumValue(-9.999d);
				model.setMaximumValue(10.0d);
				model.setValue(0.5d);

				ivjMaxValueNumericInput.setModel(model);
				ivjMaxValueNumericInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMaxValueNumericInput;
	}

	/**
	 * Lower limit input in volts: 1 mV steps, range -10.0 to 9.999, initial value -0.5.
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
				KnobControllerModel model = new tek.swing.support.KnobControllerModel();
				model.setUnits("V");
				model.setResolution(1.0d / 1000.0d);
				model.setMinimumValue(-10.0d);
				model.setMaximumValue(9.999d);
				model.setValue(-0.5d);

				ivjMinValueNumericInput.setModel(model);
				ivjMinValueNumericInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMinValueNumericInput;
	}

	/**
	 * Handles four event names. "value" comes from the two input models and sets the measurement's
	 * upper or lower range, matched by event source. "skewUpRange" and "skewLowRange" move the new
	 * values into the inputs. "cvtMainEdge" selects the matching edge button. New values for the
	 * range events are expected to be Double.
	 */
	private void processPropertyEvent(final PropertyChangeEvent evt) {
		if (!SwingUtilities.isEventDispatchThread())
			System
				.out
				.println(
					this.getClass().getName()
						+ ".propertyChange called from thread "
						+ "\n\t"
						+ Thread.currentThread().getName()
						+ ", please FIX me!");
		CrossoverParameterInterface cMeas =
			(CrossoverParameterInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
		// These hold a new value only when the matching event arrives; otherwise they stay 0.0 and
		// are not used.
		double skewUpRange = 0.0D;
		double skewLowRange = 0.0D;
		NumberToScientificFormatter ntoSciFormat = new NumberToScientificFormatter();
		if (evt.getPropertyName().equals("value")) {
			if (evt.getSource() == getMaxValueNumericInput().getModel())
				cMeas.setUpperRange(((Double) evt.getNewValue()).doubleValue());
			if (evt.getSource() == getMinValueNumericInput().getModel())
				cMeas.setLowerRange(((Double) evt.getNewValue()).doubleValue());
		}
		if (evt.getPropertyName().equals("skewUpRange")) {
			skewUpRange = ((Double) evt.getNewValue()).doubleValue();
			getMaxValueNumericInput().getModel().setValue(skewUpRange);
		}
		if (evt.getPropertyName().equals("skewLowRange")) {
			skewLowRange = ((Double) evt.getNewValue()).doubleValue();
			getMinValueNumericInput().getModel().setValue(skewLowRange);
		}
		if (evt.getPropertyName().equals("cvtMainEdge")) {
			if (evt.getNewValue().equals("Rise"))
				getRiseButton().setSelected(true);
			else if (evt.getNewValue().equals("Fall"))
				getFallButton().setSelected(true);
			else if (evt.getNewValue().equals("Both"))
				getBothButton().setSelected(true);
		}

		// The summary cell in column 2 is rewritten after every event, but only when the row lies
		// from 0 to 5. getCurrentRow scans the table again on each of its three calls here.
		if (getCurrentRow() > (-1) && getCurrentRow() < 6)
			getTableModel().setValueAt(
				"Main Edge : "
					+ cMeas.getMainEdge()
					+ " , Upper Range : "
					+ ntoSciFormat.stringForValue(cMeas.getUpperRange())
					+ "V"
					+ " , Lower Range : "
					+ ntoSciFormat.stringForValue(cMeas.getLowerRange())
					+ "V",
				getCurrentRow(),
				2);
	}
	/**
	 * Passes the same VGA numbers that the getters and jbInit use, so the mapper can scale each
	 * one to XGA. Any change to a component's VGA geometry must be made in both places.
	 */
	private void mapToXGA()
	{	
		try
		{
			DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		
			//this
			mapper.mapSizeVGAToXGA( this, 335, 155);
		
			//BothButton
			mapper.mapBoundsVGAToXGA( getBothButton(), 26, 106, 46, 30);
		
			//EdgePanel
			mapper.mapBoundsVGAToXGA( getEdgePanel(),10, 0, 100, 147);
		
			//FallButton
			mapper.mapBoundsVGAToXGA( getFallButton(), 26, 66, 46, 30);
		
			//LimitRangeLabelledPanel
			mapper.mapBoundsVGAToXGA( getLimitRangeLabelledPanel(), 135, 0, 147, 149);
		
			//MaxValueNumericInput
			mapper.mapPreferredSizeVGAToXGA( getMaxValueNumericInput(), 99, 47);
			mapper.mapMaximumSizeVGAToXGA( getMaxValueNumericInput(), 99, 47);
			mapper.mapMinimumSizeVGAToXGA( getMaxValueNumericInput(), 75, 47);
		
			//MinValueNumericInput
			mapper.mapPreferredSizeVGAToXGA( getMinValueNumericInput(), 99, 47);
			mapper.mapMaximumSizeVGAToXGA( getMinValueNumericInput(), 99, 47);
			mapper.mapMinimumSizeVGAToXGA( getMinValueNumericInput(), 75, 47);
		
			//RiseButton
			mapper.mapBoundsVGAToXGA( getRiseButton(), 26, 27, 47, 30);
		}
		catch( Exception e )
		{
			System.out.println(this.getClass().getName() + ".mapToXGA:");
			handleException(e);		
		}
	}
}
