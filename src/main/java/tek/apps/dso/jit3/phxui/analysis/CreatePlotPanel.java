/*
 * Swing panel that lists active measurements beside six numbered toggles and active plots beside
 * four, and lets the user add a plot of a chosen kind for the selected measurement or clear plots.
 * Table clicks, table key releases and toggle presses send numbered select or deselect requests
 * through the application's common parameter notifier. propertyChange receives those sync events,
 * plus measurement, plot and sequencer events, and runs processPropertyEvent on the event dispatch
 * thread; that method updates the tables, toggles and add-plot buttons. selectedMeasRow and
 * selectedPlotRow hold the 0-based selection, -1 for none. The no-argument constructor runs
 * jbInit, then initialize.
 */
package tek.apps.dso.jit3.phxui.analysis;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.plots.PlotData;
import tek.apps.dso.jit3.plots.SpectrumPlot;
import tek.apps.dso.jit3.plots.TransferFuncPlot;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.MeasNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Implements PropertyChangeListener so the same instance can register itself with the measurement
 * selector, the plots interface, the common parameter notifier and the sequencer in initialize.
 */
public class CreatePlotPanel extends JPanel implements PropertyChangeListener {

	private JPanel ivjActiveMeasPanel = null;
	private TekLabelledPanel ivjActivePlotPanel = null;
	private TekLabelledPanelNoSpace ivjAddPlotPanel = null;
	private TekLabelledPanelNoSpace ivjAddPlotPanel2 = null;
	private TekPushButton ivjCycleTrendButton = null;
	private TekPushButton ivjHistogramButton = null;
	private TekPushButton ivjSpectrumButton = null;
	private TekPushButton ivjTimeTrendButton = null;
	private JScrollPane ivjMeasScrollPane = null;
	private JTable ivjMeasTable = null;
	private TekToggleButton ivjSelectMeasButton1 = null;
	private TekToggleButton ivjSelectMeasButton2 = null;
	private TekToggleButton ivjSelectMeasButton3 = null;
	private TekToggleButton ivjSelectMeasButton4 = null;
	private TekToggleButton ivjSelectMeasButton5 = null;
	private TekToggleButton ivjSelectMeasButton6 = null;
	/**
	 * Static, so every CreatePlotPanel instance shares the measurement and plot table models; each
	 * is fetched lazily from its model class's static accessor on first use.
	 */
	private static ActiveMeasTableModel mMeasTableModel = null;
	private static ActivePlotTableModel mPlotTableModel = null;
	/**
	 * Scratch reference reused by getMeasTable and getPlotTable while they size columns; it
	 * carries nothing from one call to the next.
	 */
	private TableColumn tableColumn = null;
	/**
	 * 0-based row of the selected measurement, or -1 when none; addPlot, getAnalysisMode,
	 * enableButtons and the transfer-function code all index the measurement model or list with
	 * it.
	 */
	private int selectedMeasRow = -1;
	/**
	 * 0-based row of the selected plot, or -1 when none; Clear reads it, and the deletePlot branch
	 * overwrites it with the index of the deleted row.
	 */
	private int selectedPlotRow = -1;
	private JScrollPane ivjPlotScrollPane = null;
	private JTable ivjPlotTable = null;
	private TekToggleButton ivjSelectPlotButton1 = null;
	private TekToggleButton ivjSelectPlotButton2 = null;
	private TekToggleButton ivjSelectPlotButton3 = null;
	private TekToggleButton ivjSelectPlotButton4 = null;
	private TekPushButton ivjClearAllButton = null;
	private TekPushButton ivjClearButton = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;
	private JPanel ivjJPanel3 = null;
	private TekPushButton ivjBathtubButton = null;
	/**
	 * Groups the six measurement toggles so at most one is selected; code that must clear a toggle
	 * takes the buttons out of the group first (see removeFromMeasGroup).
	 */
	private ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * Same grouping for the four plot toggles.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private TekPushButton transferFunctionButton = null;
	private TekPushButton phaseNoiseButton = null;
	/**
	 * More... buttons that swap between the two add-plot panels; more1Button sits on the first
	 * panel, more2Button on the second.
	 */
	private TekBlueWindowControlPushButton more1Button = null;
	private TekBlueWindowControlPushButton more2Button = null;
	/**
	 * Created on the first transfer-function click or transfer-function addPlot call, then reused.
	 */
	private TransferFunctionDefinitionDialog transferFunctionDefinitionDialog = null;
	
/**
 * CreatePlotPanel constructor.
 */
public CreatePlotPanel() {
	super();
	// jbInit adds the three sub-panels to this panel; initialize then rescales for XGA, wires
	// listeners and disables the selection toggles. A Throwable from either is printed and the
	// panel is left as far as it got.
	try {
		jbInit();
		initialize();
	} catch (Throwable ivjExc) {
		System.out.println (getClass ().getName () + 
			".CreatePlotPanel:" );

		handleException(ivjExc);
	}
}
/**
 * CreatePlotPanel constructor.
 * @param layout java.awt.LayoutManager
 */
public CreatePlotPanel(java.awt.LayoutManager layout) {
	// Only super is called: no child components are built and no listeners registered, unlike the
	// no-argument constructor.
	super(layout);
}
/**
 * CreatePlotPanel constructor.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CreatePlotPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	// Same as the layout constructor: an empty panel with no child components or listeners.
	super(layout, isDoubleBuffered);
}
/**
 * CreatePlotPanel constructor.
 * @param isDoubleBuffered boolean
 */
public CreatePlotPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);

}
/**
 * addPlot_actionPerformed method comment.
 */
private void addPlot_actionPerformed(ActionEvent event) {
	// Maps the clicked add-plot button to the plot type string that addPlot and the plots
	// interface use; Bathtub, Transfer Function and Phase Noise map only in the pro edition.
	String plotInstance = null;

	// With no selected measurement row there is nothing to plot; addPlot repeats this check for
	// direct callers.
	if (selectedMeasRow == -1) return;

	if (((TekPushButton) event.getSource()) == getHistogramButton()) {
		plotInstance = "Histogram";
	} else if (((TekPushButton) event.getSource()) == getCycleTrendButton()) {
		plotInstance = "Cycle Trend";
	} else if (((TekPushButton) event.getSource()) == getTimeTrendButton()) {
		plotInstance = "Time Trend";
	} else if (((TekPushButton) event.getSource()) == getSpectrumButton()) {
		plotInstance = "Spectrum";
	} else if (((TekPushButton) event.getSource()) == getBathtubButton() &&
		JIT3App.getApplication().isPro()) {
		plotInstance = "Bathtub";
	} else if (((TekPushButton) event.getSource()) == getTransferFunctionButton() &&
		JIT3App.getApplication().isPro()) {
		plotInstance = "Transfer Function";
	}
	else if (((TekPushButton) event.getSource()) == getPhaseNoiseButton() &&
			JIT3App.getApplication().isPro()) {
			plotInstance = "Phase Noise";
		}

	// A source that matched no branch leaves plotInstance null; addPlot then throws on
	// plotType.equals inside its try and only prints the stack trace.
	addPlot(plotInstance);
}
/**
 * addPlot method comment.
 */
public void addPlot(String plotType) {

	// Builds the plot key and asks the plots interface to activate it; rows enter the plot table
	// only in processPropertyEvent's addPlot branch, never here.
	try {
		String measName = null;
		String inputSource = null;

		if (selectedMeasRow == -1) return;

		/*
		 * get the selected measurement
		 */		

		StringBuffer plotInstanceAndInput=null;
		// Normal plots key on the selected row: the ID that KeyConverter gives for the column 0
		// name, followed by the column 1 input text with its commas dropped; for example inputs
		// A,B contribute AB.
		if (!plotType.equals("Transfer Function")) {
			measName = (String) getMeasTableModel().getValueAt(selectedMeasRow, 0);
			plotInstanceAndInput = new StringBuffer(KeyConverter.getIDForMeasString(measName));
			inputSource = (String) getMeasTableModel().getValueAt(selectedMeasRow, 1);
			StringTokenizer stringTokenizer = new StringTokenizer(inputSource, ",", false);
			while (stringTokenizer.hasMoreTokens())
				plotInstanceAndInput.append(stringTokenizer.nextToken());
		} 
    else {
			// Transfer-function plots key on the dialog's chosen pair instead: numerator name and
			// first source, a slash, then denominator name and first source;
			// setTransferFunctionNames and invertTransferFunctionItem later split this key on the
			// slash.
			TransferFunctionDefinitionDialog dlg = getTransferFunctionDefinitionDialog();
			JIT3Algorithm numerator = dlg.getSelectedNumerator();
			JIT3Algorithm denominator = dlg.getSelectedDenominator();

			plotInstanceAndInput = new StringBuffer(numerator.getName());
			plotInstanceAndInput.append(numerator.getSource1());
			plotInstanceAndInput.append("/").append(denominator.getName()).append(denominator.getSource1());
		}

		String plotKey = plotInstanceAndInput.toString();

		// The wait cursor covers the activatePlot call and is restored as soon as it returns.
		Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		/* 
		 * first argument: plotType
		 * second argument: plotKey
		 */		

		JIT3App.getApplication().getPlotsSelectInterface().activatePlot(plotType, plotKey);

		Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());

	}catch (Exception e) { 
		e.printStackTrace();
	}

}
/**
 * addToMeasGroup method comment.
 */
public void addToMeasGroup() {
	// Puts all six measurement toggles into radioGroup; called at startup and again after each
	// forced deselection, which has to take them out first.
	radioGroup.add(getSelectMeasButton1());
	radioGroup.add(getSelectMeasButton2());
	radioGroup.add(getSelectMeasButton3());
	radioGroup.add(getSelectMeasButton4());
	radioGroup.add(getSelectMeasButton5());
	radioGroup.add(getSelectMeasButton6());

}
/**
 * addToPlotGroup method comment.
 */
public void addToPlotGroup() {

	// Puts the four plot toggles into radioGroup1, mirroring addToMeasGroup.
	radioGroup1.add(getSelectPlotButton1());
	radioGroup1.add(getSelectPlotButton2());
	radioGroup1.add(getSelectPlotButton3());
	radioGroup1.add(getSelectPlotButton4());

}
/**
 * clearPlot method comment.
 */
private void clearPlot(ActionEvent event) {
	String plotKey = null;
	String plotType = null;
	String plotType2 = null;

	// Clear needs a selected plot row; its table key has the form plotType,measurementKey, and
	// both parts are handed to deactivatePlot.
	if (((TekPushButton) event.getSource()) == getClearButton()) {
		if (selectedPlotRow == -1) return;
		plotKey = getPlotTableModel().getKeyAt(selectedPlotRow);

		StringTokenizer stringTokenizer = new StringTokenizer(plotKey, ",", false);
		plotType = stringTokenizer.nextToken();
		plotType2 = stringTokenizer.nextToken();
		// The table is not touched here; rows leave it only in processPropertyEvent's deletePlot
		// and clearAllPlot branches.
		JIT3App.getApplication().getPlotsSelectInterface().deactivatePlot(plotType, plotType2);
	} else
	if (((TekPushButton) event.getSource()) == getClearAllButton()) {
		// Clear All needs no selection and removes every plot through the plots interface.
		JIT3App.getApplication().getPlotsSelectInterface().deactivateAllPlot();
	}

}
/**
 * Return the ActiveMeasPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getActiveMeasPanel() {
	// Lazy getter: the panel is built on first call and cached. A Throwable during construction is
	// only printed, so the field may hold a partly configured panel; the other component getters
	// in this class follow the same pattern.
	if (ivjActiveMeasPanel == null) {
		try {
			ivjActiveMeasPanel = new javax.swing.JPanel();
			ivjActiveMeasPanel.setName("ActiveMeasPanel");
			// Null layout: the scroll pane and the six toggles are placed by absolute bounds, the
			// toggles at x 3 to the left of the table at x 35.
			ivjActiveMeasPanel.setLayout(null);
			ivjActiveMeasPanel.setBounds(2, 3, 201, 160);
			getActiveMeasPanel().add(getMeasScrollPane(), getMeasScrollPane().getName());
			getActiveMeasPanel().add(getSelectMeasButton1(), getSelectMeasButton1().getName());
			getActiveMeasPanel().add(getSelectMeasButton2(), getSelectMeasButton2().getName());
			getActiveMeasPanel().add(getSelectMeasButton3(), getSelectMeasButton3().getName());
			getActiveMeasPanel().add(getSelectMeasButton4(), getSelectMeasButton4().getName());
			getActiveMeasPanel().add(getSelectMeasButton5(), getSelectMeasButton5().getName());
			getActiveMeasPanel().add(getSelectMeasButton6(), getSelectMeasButton6().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActiveMeasPanel;
}
/**
 * Return the ActivePlotPanel property value.
 * @return TekLabelledPanel
 */
private TekLabelledPanel getActivePlotPanel() {
	if (ivjActivePlotPanel == null) {
		try {
			ivjActivePlotPanel = new TekLabelledPanel();
			ivjActivePlotPanel.setName("ActivePlotPanel");
			ivjActivePlotPanel.setAutoscrolls(false);
			ivjActivePlotPanel.setLayout(null);
			// x 288 starts two pixels right of the add-plot panel, which spans x 207 to 286
			// (207+79).
			ivjActivePlotPanel.setBounds(288, -3, 230, 169);
			ivjActivePlotPanel.setTitle("Plots");
			// Children use absolute bounds inside this titled panel: the table at x 45, the
			// toggles at x 11, and the Clear buttons with three one-pixel line panels below the
			// table.
			getActivePlotPanel().add(getPlotScrollPane(), getPlotScrollPane().getName());
			getActivePlotPanel().add(getJPanel1(), getJPanel1().getName());
			getActivePlotPanel().add(getJPanel2(), getJPanel2().getName());
			getActivePlotPanel().add(getJPanel3(), getJPanel3().getName());
			getActivePlotPanel().add(getClearButton(), getClearButton().getName());
			getActivePlotPanel().add(getClearAllButton(), getClearAllButton().getName());
			getActivePlotPanel().add(getSelectPlotButton1(), getSelectPlotButton1().getName());
			getActivePlotPanel().add(getSelectPlotButton2(), getSelectPlotButton2().getName());
			getActivePlotPanel().add(getSelectPlotButton3(), getSelectPlotButton3().getName());
			getActivePlotPanel().add(getSelectPlotButton4(), getSelectPlotButton4().getName());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjActivePlotPanel;
}
/**
 * Return the AddPlotPanel property value.
 * @return TekLabelledPanelNoSpace
 */
private TekLabelledPanelNoSpace getAddPlotPanel() {
	if (ivjAddPlotPanel == null) {
		try {
			ivjAddPlotPanel = new TekLabelledPanelNoSpace();
			ivjAddPlotPanel.setName("AddPlotPanel");
			ivjAddPlotPanel.setLayout(gridBagLayout1);
			ivjAddPlotPanel.setBounds(new Rectangle(207, -3, 79, 169));
			ivjAddPlotPanel.setTitle("Add Plot");
			// Buttons fill grid rows 0 to 3 with zero weights, so they keep their fixed 54x26 size
			// and stack from the top.
			ivjAddPlotPanel.add(getHistogramButton(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 2, 4), 0, 0));
			ivjAddPlotPanel.add(getTimeTrendButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			ivjAddPlotPanel.add(getCycleTrendButton(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			ivjAddPlotPanel.add(getSpectrumButton(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			// The More... button alone has weighty 1.0, so row 4 takes all spare height and the
			// SOUTH anchor pins the button to the bottom edge.
			ivjAddPlotPanel.add(getMore1Button(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0
				, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 4, 0, 4), 0, 0));
			
			// Outside the pro edition the More... button is removed, so the second panel with
			// Bathtub, Transfer Function and Phase Noise cannot be reached from here.
			if (!JIT3App.getApplication().isPro())
				ivjAddPlotPanel.remove(getMore1Button());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAddPlotPanel;
}

/**
 * Return the BathtubButton property value.
 * @return TekPushButton
 */
private TekPushButton getBathtubButton() {
	if (ivjBathtubButton == null) {
		try {
			ivjBathtubButton = new TekPushButton();
			ivjBathtubButton.setName("BathtubButton");
			// Maximum, minimum and preferred are all 54x26, so GridBagLayout gives each add-plot
			// button the same fixed size.
			ivjBathtubButton.setMaximumSize(new Dimension(54, 26));
			ivjBathtubButton.setMinimumSize(new Dimension(54, 26));
			ivjBathtubButton.setPreferredSize(new Dimension(54, 26));
			ivjBathtubButton.setText("Bathtub");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBathtubButton;
}
/**
 * Return the TransferFunctionButton property value.
 * @return TekPushButton
 */
private TekPushButton getTransferFunctionButton() {
	if (transferFunctionButton == null) {
		try {
			transferFunctionButton = new TekPushButton();
			transferFunctionButton.setName("transferFunctionButton");
			transferFunctionButton.setMaximumSize(new Dimension(54, 26));
			transferFunctionButton.setMinimumSize(new Dimension(54, 26));
			transferFunctionButton.setPreferredSize(new Dimension(54, 26));
			transferFunctionButton.setText("Transfer Function");
			// Unlike the other add-plot buttons this one does not call addPlot; it opens the
			// definition dialog instead.
			transferFunctionButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					transferFunctionButton_actionPerformed(evt);
				}
			});
			transferFunctionButton.setText("Transfer","Function");
			// transferFunctionButton is already assigned, so the getTransferFunctionButton call
			// inside updateTransferFunctionButtonState returns this button instead of building
			// another.
			updateTransferFunctionButtonState();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return transferFunctionButton;
}


/**
 * Return the PhaseNoiseButton property value.
 * @return TekPushButton
 */
private TekPushButton getPhaseNoiseButton() {
	if (phaseNoiseButton == null) {
		try {
			phaseNoiseButton = new TekPushButton();
			phaseNoiseButton.setName("phaseNoiseButton");
			phaseNoiseButton.setMaximumSize(new Dimension(54, 26));
			phaseNoiseButton.setMinimumSize(new Dimension(54, 26));
			phaseNoiseButton.setPreferredSize(new Dimension(54, 26));
			phaseNoiseButton.setText("Phase Noise");
			phaseNoiseButton.setText("Phase","Noise");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return phaseNoiseButton;
}



/**
 * Return the More1Button property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getMore1Button() {
	if (more1Button == null) {
		try {
			more1Button = new TekBlueWindowControlPushButton();
			more1Button.setName("more1Button");
			more1Button.setMaximumSize(new Dimension(54, 22));
			more1Button.setMinimumSize(new Dimension(54, 22));
			more1Button.setPreferredSize(new Dimension(54, 22));
			more1Button.setText("More...");
			// Swaps the first add-plot panel out for the second.
			more1Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					more1Button_actionPerformed(evt);
				}
			});
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return more1Button;
}
/**
 * Return the More2Button property value.
 * @return TekBlueWindowControlPushButton
 */
private TekBlueWindowControlPushButton getMore2Button() {
	if (more2Button == null) {
		try {
			more2Button = new TekBlueWindowControlPushButton();
			more2Button.setName("more2Button");
			more2Button.setMaximumSize(new Dimension(54, 22));
			more2Button.setMinimumSize(new Dimension(54, 22));
			more2Button.setPreferredSize(new Dimension(54, 22));
			more2Button.setText("More...");
			// Swaps the second add-plot panel back out for the first.
			more2Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					more2Button_actionPerformed(evt);
				}
			});
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return more2Button;
}



/**
 * Return the AddPlotPanel2 property value.
 * @return TekLabelledPanelNoSpace
 */
private TekLabelledPanelNoSpace getAddPlotPanel2() {
	if (ivjAddPlotPanel2 == null) {
		try {
			ivjAddPlotPanel2 = new TekLabelledPanelNoSpace();
			// Same name, title and bounds as the first add-plot panel, since the two take turns in
			// the same spot of this panel.
			ivjAddPlotPanel2.setName("AddPlotPanel");
			ivjAddPlotPanel2.setLayout(gridBagLayout1);
			ivjAddPlotPanel2.setBounds(new Rectangle(207, -3, 79, 169));
			ivjAddPlotPanel2.setTitle("Add Plot");
			// NORTH anchors stack the three pro buttons from the top; the More... button again
			// takes the spare height in its row and sits at the bottom.
			ivjAddPlotPanel2.add(getBathtubButton(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 4, 2, 4), 0, 0));
			ivjAddPlotPanel2.add(getTransferFunctionButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			ivjAddPlotPanel2.add(getPhaseNoiseButton(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
			ivjAddPlotPanel2.add(getMore2Button(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
				, GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(2, 4, 0, 4), 0, 0));

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAddPlotPanel2;
}

/**
 * Return the ClearAllButton property value.
 * @return TekPushButton
 */
private TekPushButton getClearAllButton() {
	if (ivjClearAllButton == null) {
		try {
			ivjClearAllButton = new TekPushButton();
			ivjClearAllButton.setName("ClearAllButton");
			ivjClearAllButton.setText("Clear All");
			// x 125 continues right after the line panel JPanel3, which ends at 94+30=124.
			ivjClearAllButton.setBounds(125, 138, 55, 24);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjClearAllButton;
}
/**
 * Return the ClearButton property value.
 * @return TekPushButton
 */
private TekPushButton getClearButton() {
	if (ivjClearButton == null) {
		try {
			ivjClearButton = new TekPushButton();
			ivjClearButton.setName("ClearButton");
			ivjClearButton.setText("Clear");
			// The Clear button spans x 47 to 94, between the line panels JPanel2 (ending at 46)
			// and JPanel3 (starting at 94).
			ivjClearButton.setBounds(47, 138, 47, 24);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjClearButton;
}
/**
 * Return the CycleTrendButton property value.
 * @return TekPushButton
 */
private TekPushButton getCycleTrendButton() {
	if (ivjCycleTrendButton == null) {
		try {
			ivjCycleTrendButton = new TekPushButton();
			ivjCycleTrendButton.setName("CycleTrendButton");
			ivjCycleTrendButton.setMaximumSize(new Dimension(54, 26));
			ivjCycleTrendButton.setMinimumSize(new Dimension(54, 26));
			ivjCycleTrendButton.setPreferredSize(new Dimension(54, 26));
			ivjCycleTrendButton.setText("Cycle Trend");
			ivjCycleTrendButton.setText("Cycle","Trend");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCycleTrendButton;
}
/**
 * Return the HistogramButton property value.
 * @return TekPushButton
 */
private TekPushButton getHistogramButton() {
	if (ivjHistogramButton == null) {
		try {
			ivjHistogramButton = new TekPushButton();
			ivjHistogramButton.setName("HistogramButton");
			ivjHistogramButton.setMaximumSize(new Dimension(54, 26));
			ivjHistogramButton.setMinimumSize(new Dimension(54, 26));
			ivjHistogramButton.setPreferredSize(new Dimension(54, 26));
			ivjHistogramButton.setText("Histogram");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjHistogramButton;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel1.setLayout(null);
			ivjJPanel1.setBackground(java.awt.Color.white);
			// A white etched 1x18 panel drawn as a vertical line from (24,131) down to y 149,
			// where the horizontal JPanel2 begins.
			ivjJPanel1.setBounds(24, 131, 1, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel2.setLayout(null);
			ivjJPanel2.setBackground(java.awt.Color.white);
			// 22x1 horizontal line from x 24 to 46 at y 149, ending where the Clear button starts.
			ivjJPanel2.setBounds(24, 149, 22, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setBorder(new javax.swing.border.EtchedBorder());
			ivjJPanel3.setLayout(null);
			ivjJPanel3.setBackground(java.awt.Color.white);
			// 30x1 line from x 94 to 124 at y 149, bridging the Clear button's right edge and the
			// Clear All button at 125.
			ivjJPanel3.setBounds(94, 149, 30, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the MeasScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getMeasScrollPane() {
	if (ivjMeasScrollPane == null) {
		try {
			ivjMeasScrollPane = new javax.swing.JScrollPane();
			ivjMeasScrollPane.setName("MeasScrollPane");
			// Both scroll bars are off, so the rows stay aligned with the fixed toggle buttons
			// beside the table.
			ivjMeasScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			ivjMeasScrollPane.setBounds(35, 0, 164, 159);
			// getMeasTable refers back to this scroll pane; the field is already set, so that
			// nested call returns this pane instead of building another.
			getMeasScrollPane().setViewportView(getMeasTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasScrollPane;
}
/**
 * Return the MeasTable property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getMeasTable() {
	if (ivjMeasTable == null) {
		try {
			ivjMeasTable = new javax.swing.JTable();
			ivjMeasTable.setName("MeasTable");
			// The header is placed in the scroll pane explicitly, using the pane built just before
			// this table.
			getMeasScrollPane().setColumnHeaderView(ivjMeasTable.getTableHeader());
			getMeasScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
			ivjMeasTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			// The XVGA layout uses 29-pixel rows and columns of 130+76=206 in a 262-wide table;
			// the standard layout uses 23-pixel rows and 100+59=159 in a 164-wide table.
			if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjMeasTable.setPreferredSize(new Dimension(262,206));
				ivjMeasTable.setBounds(0, 0, 262, 206);
				ivjMeasTable.setRowHeight(29);
				ivjMeasTable.setModel(getMeasTableModel());
				ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				// Column 2 leaves the view only; the model keeps it. After the removal, view
				// indexes 0 and 1 are the two remaining columns, so the widths must be set after
				// the remove.
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
				ivjMeasTable.removeColumn(tableColumn);
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				tableColumn.setMaxWidth(130);
				tableColumn.setMinWidth(130);
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(76);
				tableColumn.setMinWidth(76);
			}
			else{
				ivjMeasTable.setPreferredSize(new Dimension(164,159));
				ivjMeasTable.setBounds(0, 0, 164, 159);
				// 23-pixel rows match the 23-pixel step of the measurement toggles (y = 21, 44,
				// 67, ...), keeping toggle n beside row n.
				ivjMeasTable.setRowHeight(23);
				ivjMeasTable.setModel(getMeasTableModel());
				ivjMeasTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(2));
				ivjMeasTable.removeColumn(tableColumn);
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(0));
				tableColumn.setMaxWidth(100);
				tableColumn.setMinWidth(100);
				tableColumn=ivjMeasTable.getColumn(ivjMeasTable.getColumnName(1));
				tableColumn.setMaxWidth(59);
				tableColumn.setMinWidth(59);
			}

			// Header reordering and resizing are off, so column positions and widths stay as set
			// here.
			javax.swing.table.JTableHeader jTableHeader = ivjMeasTable.getTableHeader();
			jTableHeader.setReorderingAllowed(false);
			jTableHeader.setResizingAllowed(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasTable;
}
/**
 * Return the MeasTableModel property value.
 * @return ActiveMeasTableModel
 */
private ActiveMeasTableModel getMeasTableModel() {
	if (mMeasTableModel == null) {
		try {
			mMeasTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mMeasTableModel;
}

/**
 * Return the PlotScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getPlotScrollPane() {
	if (ivjPlotScrollPane == null) {
		try {
			ivjPlotScrollPane = new javax.swing.JScrollPane();
			ivjPlotScrollPane.setName("PlotScrollPane");
			ivjPlotScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			ivjPlotScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// The plot table sits at x 45, right of the plot toggles, which end at 11+28=39.
			ivjPlotScrollPane.setBounds(45, 20, 174, 114);
			getPlotScrollPane().setViewportView(getPlotTable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotScrollPane;
}
/**
 * Return the PlotTable property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getPlotTable() {
	if (ivjPlotTable == null) {
		try {
			ivjPlotTable = new javax.swing.JTable();
			ivjPlotTable.setName("PlotTable");
			getPlotScrollPane().setColumnHeaderView(ivjPlotTable.getTableHeader());
			getPlotScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
			ivjPlotTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			
			// Same XVGA split as the measurement table: 29-pixel rows and columns of 148+92,
			// otherwise 23-pixel rows and 104+65; no column is hidden here.
			if(ScopeInfo.getScopeInfo().isXVGADisplay()) {
				ivjPlotTable.setPreferredSize(new Dimension(278,148));
				ivjPlotTable.setBounds(0, 0, 278, 148);
				ivjPlotTable.setRowHeight(29);
				ivjPlotTable.setModel(getPlotTableModel());
				ivjPlotTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				tableColumn=ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
				tableColumn.setMaxWidth(148);
				tableColumn.setMinWidth(148);
				tableColumn=ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
				tableColumn.setMaxWidth(92);
				tableColumn.setMinWidth(92);
			}
		
			else {
				ivjPlotTable.setPreferredSize(new Dimension(174, 114));
				ivjPlotTable.setBounds(0, 0, 174, 114);
				// The 23-pixel rows again match the plot toggles' step (y = 43, 66, 89, 112).
				ivjPlotTable.setRowHeight(23);
				ivjPlotTable.setModel(getPlotTableModel());
				ivjPlotTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				tableColumn=ivjPlotTable.getColumn(ivjPlotTable.getColumnName(0));
				tableColumn.setMaxWidth(104);
				tableColumn.setMinWidth(104);
				tableColumn=ivjPlotTable.getColumn(ivjPlotTable.getColumnName(1));
				tableColumn.setMaxWidth(65);
				tableColumn.setMinWidth(65);
			}
			javax.swing.table.JTableHeader jTableHeader = ivjPlotTable.getTableHeader();
			jTableHeader.setReorderingAllowed(false);      
			jTableHeader.setResizingAllowed(false);            
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPlotTable;
}
/**
 * Return the PlotTableModel property value.
 * @return ActivePlotTableModel
 */
private ActivePlotTableModel getPlotTableModel() {
	if (mPlotTableModel == null) {
		try {
			mPlotTableModel = ActivePlotTableModel.getActivePlotTableModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return mPlotTableModel;
}
/**
 * Return the SelectMeasButton1 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton1() {
	if (ivjSelectMeasButton1 == null) {
		try {
			ivjSelectMeasButton1 = new TekToggleButton();
			// The name matters: selectRowFromMeasTable reads its character at index 16, the digit
			// after SelectMeasButton, to know which row was pressed.
			ivjSelectMeasButton1.setName("SelectMeasButton1");
			ivjSelectMeasButton1.setText(" 1 >");
			// Measurement toggles are 28x18 at x 3, stepping 23 pixels down from y 21: toggle n
			// sits at y 21 + 23*(n-1), so toggle 6 is at 136.
			ivjSelectMeasButton1.setBounds(3, 21, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton1;
}
/**
 * Return the SelectMeasButton2 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton2() {
	if (ivjSelectMeasButton2 == null) {
		try {
			ivjSelectMeasButton2 = new TekToggleButton();
			ivjSelectMeasButton2.setName("SelectMeasButton2");
			ivjSelectMeasButton2.setText(" 2 >");
			ivjSelectMeasButton2.setBounds(3, 44, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton2;
}
/**
 * Return the SelectMeasButton3 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton3() {
	if (ivjSelectMeasButton3 == null) {
		try {
			ivjSelectMeasButton3 = new TekToggleButton();
			ivjSelectMeasButton3.setName("SelectMeasButton3");
			ivjSelectMeasButton3.setText(" 3 >");
			ivjSelectMeasButton3.setBounds(3, 67, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton3;
}
/**
 * Return the SelectMeasButton4 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton4() {
	if (ivjSelectMeasButton4 == null) {
		try {
			ivjSelectMeasButton4 = new TekToggleButton();
			ivjSelectMeasButton4.setName("SelectMeasButton4");
			ivjSelectMeasButton4.setText(" 4 >");
			ivjSelectMeasButton4.setBounds(3, 90, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton4;
}
/**
 * Return the SelectMeasButton5 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton5() {
	if (ivjSelectMeasButton5 == null) {
		try {
			ivjSelectMeasButton5 = new TekToggleButton();
			ivjSelectMeasButton5.setName("SelectMeasButton5");
			ivjSelectMeasButton5.setText(" 5 >");
			ivjSelectMeasButton5.setBounds(3, 113, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton5;
}
/**
 * Return the SelectMeasButton6 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectMeasButton6() {
	if (ivjSelectMeasButton6 == null) {
		try {
			ivjSelectMeasButton6 = new TekToggleButton();
			ivjSelectMeasButton6.setName("SelectMeasButton6");
			ivjSelectMeasButton6.setText(" 6 >");
			ivjSelectMeasButton6.setBounds(3, 136, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectMeasButton6;
}
/**
 * Return the SelectPlotButton1 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectPlotButton1() {
	if (ivjSelectPlotButton1 == null) {
		try {
			ivjSelectPlotButton1 = new TekToggleButton();
			// As with the measurement toggles, selectRowFromPlotTable reads the digit at index 16
			// of this name.
			ivjSelectPlotButton1.setName("SelectPlotButton1");
			ivjSelectPlotButton1.setText(" 1 >");
			// Plot toggles are 28x18 at x 11, at y 43 + 23*(n-1), so toggle 4 sits at 112.
			ivjSelectPlotButton1.setBounds(11, 43, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectPlotButton1;
}
/**
 * Return the SelectPlotButton2 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectPlotButton2() {
	if (ivjSelectPlotButton2 == null) {
		try {
			ivjSelectPlotButton2 = new TekToggleButton();
			ivjSelectPlotButton2.setName("SelectPlotButton2");
			ivjSelectPlotButton2.setText(" 2 >");
			ivjSelectPlotButton2.setBounds(11, 66, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectPlotButton2;
}
/**
 * Return the SelectPlotButton3 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectPlotButton3() {
	if (ivjSelectPlotButton3 == null) {
		try {
			ivjSelectPlotButton3 = new TekToggleButton();
			ivjSelectPlotButton3.setName("SelectPlotButton3");
			ivjSelectPlotButton3.setText(" 3 >");
			ivjSelectPlotButton3.setBounds(11, 89, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectPlotButton3;
}
/**
 * Return the SelectPlotButton4 property value.
 * @return TekToggleButton
 */
private TekToggleButton getSelectPlotButton4() {
	if (ivjSelectPlotButton4 == null) {
		try {
			ivjSelectPlotButton4 = new TekToggleButton();
			ivjSelectPlotButton4.setName("SelectPlotButton4");
			ivjSelectPlotButton4.setText(" 4 >");
			ivjSelectPlotButton4.setBounds(11, 112, 28, 18);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSelectPlotButton4;
}
/**
 * Return the SpectrumButton property value.
 * @return TekPushButton
 */
private TekPushButton getSpectrumButton() {
	if (ivjSpectrumButton == null) {
		try {
			ivjSpectrumButton = new TekPushButton();
			ivjSpectrumButton.setName("SpectrumButton");
			ivjSpectrumButton.setMaximumSize(new Dimension(54, 26));
			ivjSpectrumButton.setMinimumSize(new Dimension(54, 26));
			ivjSpectrumButton.setPreferredSize(new Dimension(54, 26));
			ivjSpectrumButton.setText("Spectrum");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSpectrumButton;
}
/**
 * Return the TimeTrendButton property value.
 * @return TekPushButton
 */
private TekPushButton getTimeTrendButton() {
	if (ivjTimeTrendButton == null) {
		try {
			ivjTimeTrendButton = new TekPushButton();
			ivjTimeTrendButton.setName("TimeTrendButton");
			ivjTimeTrendButton.setMaximumSize(new Dimension(54, 26));
			ivjTimeTrendButton.setMinimumSize(new Dimension(54, 26));
			ivjTimeTrendButton.setPreferredSize(new Dimension(54, 26));
			ivjTimeTrendButton.setText("Time Trend");
			ivjTimeTrendButton.setText("Time","Trend");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTimeTrendButton;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// Prints to standard output and returns; callers carry on, so a failed getter returns whatever
	// its field holds, possibly null.
	exception.printStackTrace(System.out);

}
/**
 * Sets up the panel and adds its sub-panels.
 */
private void jbInit() {
	try {
		setName("CreatePlotPanel");
		// Null layout: the add-plot, measurement and plot panels are placed by their own absolute
		// bounds within 520x165.
		setLayout(null);
		setSize(new Dimension(520, 165));
		setPreferredSize(new Dimension(520, 165));
		// Only the first add-plot panel is added here; more1Button swaps in the second one at the
		// same bounds.
		add(getAddPlotPanel(), getAddPlotPanel().getName());
		add(getActiveMeasPanel(), getActiveMeasPanel().getName());
		add(getActivePlotPanel(), getActivePlotPanel().getName());
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
/**
 * Registers listeners and sets the initial button states.
 */
private void initialize() {

	try {

		// Rescales sizes and bounds on XGA displays only; otherwise the getters' VGA values stand.
		if(ScopeInfo.getScopeInfo().isXVGADisplay())
			mapToXGA();

		/* add plot input listener */

    JIT3Measurement measurement = (JIT3Measurement) JIT3App.getApplication().getMeasurementSelector();

		// Subscribes to three named measurement-selector properties, each handled by a branch of
		// processPropertyEvent; the plots interface below is registered for all its properties.
		measurement.addPropertyChangeListener("addMeasurement", this);
		measurement.addPropertyChangeListener("deleteMeasForPlots", this);
		measurement.addPropertyChangeListener("clearAllMeas", this);

		/* add plot selection listener */

		JIT3App.getApplication().getPlotsSelectInterface().addPropertyChangeListener(this);

		/* measurement selection events */

		MeasTableActionListener measTableActionListener = new MeasTableActionListener();		
		// One listener serves all six toggles; selectRowFromMeasTable tells them apart by name.
		getSelectMeasButton1().addActionListener(measTableActionListener);
		getSelectMeasButton2().addActionListener(measTableActionListener);
		getSelectMeasButton3().addActionListener(measTableActionListener);
		getSelectMeasButton4().addActionListener(measTableActionListener);
		getSelectMeasButton5().addActionListener(measTableActionListener);
		getSelectMeasButton6().addActionListener(measTableActionListener);

		/* plot selection events */

		PlotTableActionListener plotTableActionListener = new PlotTableActionListener();
		getSelectPlotButton1().addActionListener(plotTableActionListener);
		getSelectPlotButton2().addActionListener(plotTableActionListener);
		getSelectPlotButton3().addActionListener(plotTableActionListener);
		getSelectPlotButton4().addActionListener(plotTableActionListener);

		/* clear plot events */

		ClearActionListener clearActionListener = new ClearActionListener();
		getClearButton().addActionListener(clearActionListener);
		getClearAllButton().addActionListener(clearActionListener);

		/* add plot events */		

		AddPlotActionListener addPlotActionListener = new AddPlotActionListener();
		getHistogramButton().addActionListener(addPlotActionListener);
		getSpectrumButton().addActionListener(addPlotActionListener);
		getCycleTrendButton().addActionListener(addPlotActionListener);
		getTimeTrendButton().addActionListener(addPlotActionListener);

		// Bathtub and Phase Noise get the add-plot listener only in the pro edition; the
		// transfer-function button is just built here, since its getter attaches its own listener.
		if(JIT3App.getApplication().isPro()){
			getBathtubButton().addActionListener(addPlotActionListener);
			getPhaseNoiseButton().addActionListener(addPlotActionListener);
			getTransferFunctionButton();
		}

		/* measurement selection initialization */

		getSelectMeasButton1().setEnabled(false);
		getSelectMeasButton2().setEnabled(false);
		getSelectMeasButton3().setEnabled(false);
		getSelectMeasButton4().setEnabled(false);
		getSelectMeasButton5().setEnabled(false);
		getSelectMeasButton6().setEnabled(false);

		// With every toggle disabled, no row is selected at startup; the addMeasurement branch
		// later enables the first n toggles for n measurements.
		addToMeasGroup();
		selectedMeasRow = -1;

		/* plot selection initialization */

		getSelectPlotButton1().setEnabled(false);
		getSelectPlotButton2().setEnabled(false);
		getSelectPlotButton3().setEnabled(false);
		getSelectPlotButton4().setEnabled(false);

		addToPlotGroup();
		selectedPlotRow = -1;

		/* measurement and plot table events */

		KeyMeasListListener keyListener = new KeyMeasListListener();
		// Table clicks and key releases are not applied directly; their handlers send numbered
		// select or deselect requests through the common parameter notifier.
		getMeasTable().addKeyListener(keyListener);

		MouseMeasListListener mouseListener = new MouseMeasListListener();
		getMeasTable().addMouseListener(mouseListener);


		KeyPlotListListener keyPlotListener = new KeyPlotListListener();
		getPlotTable().addKeyListener(keyPlotListener);

		MousePlotListListener mousePlotListener = new MousePlotListListener();
		getPlotTable().addMouseListener(mousePlotListener);

		// These four sync properties bring those requests back to this panel, which then calls
		// selectMeasRow, deselectMeasRow, selectPlotRow or deselectPlotRow.
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncSelectMeasTableRow", this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncDeSelectMeasTableRow", this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncSelectPlotTableRow", this);
		JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener("syncDeSelectPlotTableRow", this);

		// The sequencer's sequencerState events enable or disable the add-plot buttons in
		// processPropertyEvent.
		JIT3App.getApplication().getSequencer().addPropertyChangeListener(this);

		// Bathtub stays disabled until a measurement whose ID qualifies is selected (see
		// selectMeasRow and enableButtons).
		getBathtubButton().setEnabled(false);


	} catch (Exception ex) {
		handleException(ex);
	}
}
/**
 * Shows the panel in a stand-alone frame.
 */
public static void main(java.lang.String[] args) {
	// Stand-alone harness: installs the Phoenix look and feel and shows the panel in a 600x250
	// frame; closing the window exits the JVM.
	try {
		UIManager.getLookAndFeel();
		UIManager.setLookAndFeel(new PhoenixLookAndFeel());
		JFrame frame = new JFrame();
		frame.setContentPane(new CreatePlotPanel());
		frame.setSize(600, 250);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Messages received by the object
 * are processed here
 */
public void propertyChange(PropertyChangeEvent evt) {
	try {
		/* Events arriving on other threads are handed over
		 * to the event dispatch thread.
		 */
		if(null != evt) {
			// Final copy so the anonymous Runnable can capture it.
			final PropertyChangeEvent thisEvt = evt;
			// Events already on the event dispatch thread are handled at once; others are queued
			// with invokeLater and run in arrival order, so every Swing update in
			// processPropertyEvent happens on that thread.
			if(java.awt.EventQueue.isDispatchThread()) {
				processPropertyEvent(thisEvt);
			} else {
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						processPropertyEvent(thisEvt);
					}
				}
				);
				// The posting thread yields after queuing but does not wait for the event to be
				// processed.
				Thread.yield();
			}
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
}
/**
 * Dispatches on the property name; unmatched names skip to the final validate and repaint.
 * propertyChange is its only caller, so it always runs on the event dispatch thread.
 */
private void processPropertyEvent(PropertyChangeEvent evt) {
	String plotKey = "";
	String plotInputText = null;
	// Holds the two visible cells of a new plot row: input text and plot type.
	String[] plotCreation = new String[2];

	String property = evt.getPropertyName();


	if (property.equals("addMeasurement")) {
		// Fall-through enables every toggle up to the count: with 3 measurements, cases 3, 2 and 1
		// run and toggles 3, 2 and 1 are enabled.
		switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()) {
			case 6 :
				getSelectMeasButton6().setEnabled(true);
			case 5 :
				getSelectMeasButton5().setEnabled(true);
			case 4 :
				getSelectMeasButton4().setEnabled(true);
			case 3 :
				getSelectMeasButton3().setEnabled(true);
			case 2 :
				getSelectMeasButton2().setEnabled(true);
			case 1 :
				getSelectMeasButton1().setEnabled(true);
			default :
				break;
		}
		// Refreshes the add-plot buttons, including the transfer-function state that depends on
		// how many measurements qualify.
		enableButtons();
	} else
		if (property.equals("deleteMeasForPlots")) {
			String plotType = null;
			String plotType2 = null;

			// The event's new value is the measurement being removed; its key is matched against
			// the plot keys below.
			JIT3Algorithm monitoringAlgorithm = (JIT3Algorithm) evt.getNewValue();
			String monitoringMeasKey = JIT3Measurement.getKey(monitoringAlgorithm);

			// The count is taken after the removal, so count+1 is the old count and only that last
			// toggle is disabled: going from 3 to 2 measurements turns toggle 3 off. Each case
			// breaks, unlike the addMeasurement switch.
			switch (JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount()+1) {
				case 6 :
					getSelectMeasButton6().setEnabled(false);
					break;
				case 5 :
					getSelectMeasButton5().setEnabled(false);
					break;
				case 4 :
					getSelectMeasButton4().setEnabled(false);
					break;
				case 3 :
					getSelectMeasButton3().setEnabled(false);
					break;
				case 2 :
					getSelectMeasButton2().setEnabled(false);
					break;
				case 1 :
					getSelectMeasButton1().setEnabled(false);
					break;
				default :
					break;
			}

			int plotIndex = 0;
			if (0 < JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount()) {

				// Walks the plot rows until getKeyAt returns null; any plot whose measurement part
				// contains the removed measurement's key is deactivated.
				while (null != (plotKey = getPlotTableModel().getKeyAt(plotIndex))) {

					StringTokenizer plotKeys = new StringTokenizer(plotKey, ",", false);
					plotType = plotKeys.nextToken();
					plotType2 = plotKeys.nextToken();

					/* a deactivated plot leaves the table, so the same index is checked again */
					if (-1 != plotType2.indexOf(monitoringMeasKey)) {
						JIT3App.getApplication().getPlotsSelectInterface().deactivatePlot(plotType, plotType2);
						continue;
					}
					plotIndex++;
				}
			}

			// Recomputes the MeasN labels of transfer-function rows against the measurement table
			// as it now stands.
			setTransferFunctionNames();

			enableButtons();

		} else
			if (property.equals("clearAllMeas")) {
				// The toggles leave the group before setSelected(false), because a ButtonGroup
				// with the standard toggle model keeps its selected member selected when asked to
				// clear it.
				removeFromMeasGroup();
				getSelectMeasButton1().setSelected(false);
				getSelectMeasButton1().setEnabled(false);
				getSelectMeasButton2().setSelected(false);
				getSelectMeasButton2().setEnabled(false);
				getSelectMeasButton3().setSelected(false);
				getSelectMeasButton3().setEnabled(false);
				getSelectMeasButton4().setSelected(false);
				getSelectMeasButton4().setEnabled(false);
				getSelectMeasButton5().setSelected(false);
				getSelectMeasButton5().setEnabled(false);
				getSelectMeasButton6().setSelected(false);
				getSelectMeasButton6().setEnabled(false);

				addToMeasGroup();

				// Clears the table highlight and the stored row, and disables Bathtub, which needs
				// a selected measurement.
				getMeasTable().getSelectionModel().clearSelection();
				selectedMeasRow = -1;
				if(JIT3App.getApplication().isPro()){
					getBathtubButton().setEnabled(false);
				}
			} else
				if (property.equals("addPlot")) {

					String plotType = null;
					String measInputKey = null;
					// The new value describes the plot just activated; its monitor is held while
					// its type and key are read and axis listeners are attached.
					PlotData plotData = (PlotData) evt.getNewValue();

					synchronized (plotData) {

						plotType = plotData.getPlotType();
						measInputKey = plotData.getMeasurementAndInput();

						// Axis panels start listening before the row is shown.
						addAxisListener(plotData);

						if (!plotType.equals("Transfer Function")) {

							String measMnemonicName = null;
							String firstInput = null;
							String secondInput = null;

							/*let's get the measName from the key*/

							Vector measList = JIT3App.getApplication().getMeasurementSelector().getSelectedMeasurements();

							Enumeration measEnum = measList.elements();

							// Searches the selected measurements for the one whose key equals the
							// plot's measurement key, taking its compact name and sources; with no
							// match the three strings stay null and print as null.
							while (measEnum.hasMoreElements()) {
								JIT3Algorithm algorithm = (JIT3Algorithm) measEnum.nextElement();
								if (JIT3Measurement.getKey(algorithm).equals(measInputKey)) {
									measMnemonicName = algorithm.getName();
									measMnemonicName = KeyConverter.getMeasStringForID(measMnemonicName);
									measMnemonicName =MeasNameConverter.getCompactMeasName(measMnemonicName);
									firstInput = algorithm.getSource1();
									secondInput = algorithm.getSource2();
								}
							}									

							// A second source that is null or the text null gives a one-input
							// label such as Name(src); otherwise the label is Name(src1,src2).
							if (secondInput == null || secondInput.equals("null"))
								plotInputText = measMnemonicName + "(" + firstInput + ")";
							else
								plotInputText = measMnemonicName + "(" + firstInput + "," + secondInput + ")";

							plotCreation[0] = plotInputText;
							plotCreation[1] = plotType;
						}
						else{
							// Transfer-function rows get placeholder text;
							// setTransferFunctionNames below replaces column 0 with the MeasA /
							// MeasB label.
							plotCreation[0] = "Meas_/Meas_";
							plotCreation[1] = "Trans. Func";
						}

						// The row key is plotType,measurementKey; clearPlot, findPlotRow and the
						// deleteMeasForPlots loop all split it on the comma.
						getPlotTableModel().insertRow(plotCreation, plotType + "," + measInputKey);

						if(plotType.equals("Transfer Function")) setTransferFunctionNames();

						if(plotType.equals("Bathtub")){

							// The Bathtub notice appears unless a saved setup is being recalled or
							// the selected measurement already has RjDj analysis on (see
							// getAnalysisMode).
							if (!JIT3App.getApplication().getSaveRecallDispatcher().isRecalling() && !getAnalysisMode()) {
								String message = "To view the Bathtub Plot, please\n turn RjDj analysis On and\n enter proper pattern length.";
								if (java.awt.EventQueue.isDispatchThread()) {
									JOptionPane.showMessageDialog(this, message, "Information", JOptionPane.INFORMATION_MESSAGE);
								} else System.out.println(getClass().getName () + message);
							}
						}
						// Fall-through enables every plot toggle up to the new count and sends
						// select requests from the highest number down to 1: with 2 plots, toggles
						// 2 and 1 are enabled and requests 2 then 1 are sent.
						switch (JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount()) {
							case 4 :
								getSelectPlotButton4().setEnabled(true);
								JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "4");

							case 3 :
								getSelectPlotButton3().setEnabled(true);
								JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "3");

							case 2 :
								getSelectPlotButton2().setEnabled(true);
								JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "2");

							case 1 :
								getSelectPlotButton1().setEnabled(true);
								JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "1");

							default :
								break;
						}

					}

				} else
					if (property.equals("plotInvert")) {

						// The new value is a plot key in inverted form; invertTransferFunctionItem
						// swaps numerator and denominator in the stored key, and the labels are
						// then rebuilt from it.
						invertTransferFunctionItem((String)evt.getNewValue());
						setTransferFunctionNames();

					} else
						if (property.equals("plotOverflow")) {
							if (java.awt.EventQueue.isDispatchThread()) {
								// Only shows a notice; neither table changes.
								JOptionPane.showMessageDialog(null, "You can only select four plots at a time",
									"Exceeded the limit", JOptionPane.INFORMATION_MESSAGE);
							} else System.out.println (getClass().getName () +
								".propertyChange: You can only select four plots at a time"); 


						} else 
							if (property.equals("plotRepeated")) {
								if (java.awt.EventQueue.isDispatchThread()) {
									JOptionPane.showMessageDialog(this, "This plot is already selected ",
										"Repeated Selection", JOptionPane.INFORMATION_MESSAGE);
								} else System.out.println (getClass().getName () +
									".propertyChange: This plot is already selected");
							} else 

								if (property.equals("deletePlot")) {
									// Axis listeners are removed first; the row is then located by
									// rebuilding measurementKey+plotType from each table key (see
									// findPlotRow) and deleted.
									PlotData deletedPlot = (PlotData) evt.getNewValue();

									synchronized (deletedPlot) {

										removeAxisListener(deletedPlot);

										/*
										 * find the row
										 */
										plotKey = deletedPlot.getMeasurementAndInput()+deletedPlot.getPlotType();
										// selectedPlotRow is overwritten with the deleted row so
										// the reselection below can pick its neighbour.
										selectedPlotRow = findPlotRow(plotKey);

										getPlotTableModel().deleteRow(selectedPlotRow);

										setTransferFunctionNames();

										// As with measurements, count+1 is the old count and only
										// that toggle is disabled; there is no case 1, so toggle 1
										// stays enabled when the last plot goes.
										switch (JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount()+1) {
											case 4 :
												getSelectPlotButton4().setEnabled(false);
												break;
											case 3 :
												getSelectPlotButton3().setEnabled(false);
												break;
											case 2 :
												getSelectPlotButton2().setEnabled(false);
												break;
											default :
												break;
										}

										// When the deleted row was the last one, the new last row
										// is requested, otherwise the row that moved into its
										// place. With 3 plots, deleting index 2 leaves count 2,
										// equal to 2, so row 2 is requested; deleting index 0
										// leaves count 2, so row 0+1=1 is requested.
										if (JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount() == selectedPlotRow)
											JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, Integer.toString(selectedPlotRow));
										else JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, Integer.toString(selectedPlotRow+1));
									}

								} else 
									if (property.equals("clearAllPlot")) {

										// Rows go first, then the toggles are cleared outside the
										// radio group, as in clearAllMeas.
										getPlotTableModel().deleteAllRows();

										removeFromPlotGroup();
										getSelectPlotButton1().setSelected(false);
										getSelectPlotButton1().setEnabled(false);
										getSelectPlotButton2().setSelected(false);
										getSelectPlotButton2().setEnabled(false);
										getSelectPlotButton3().setSelected(false);
										getSelectPlotButton3().setEnabled(false);
										getSelectPlotButton4().setSelected(false);
										getSelectPlotButton4().setEnabled(false);										
										getPlotTable().getSelectionModel().clearSelection();
										selectedPlotRow = -1;
										addToPlotGroup();
									} else
										if (property.equals("syncSelectMeasTableRow")) {
											// Sync values are digit strings; only the first
											// character picks the row, '1' to '6' for measurements
											// and '1' to '4' for plots.
											selectMeasRow(((String) evt.getNewValue()).charAt(0));
										}else
											if (property.equals("syncDeSelectMeasTableRow")) {

												deselectMeasRow(((String) evt.getNewValue()).charAt(0));
											}

											else
												if (property.equals("syncSelectPlotTableRow")) {

													selectPlotRow(((String) evt.getNewValue()).charAt(0));
												}

												else
													if (property.equals("syncDeSelectPlotTableRow")) {

														deselectPlotRow(((String) evt.getNewValue()).charAt(0));
													} else
														if (property.equals("removeAxisListener")) {
															// Detaches axis listeners without touching the
															// table.
															PlotData plot = (PlotData) evt.getNewValue();

															synchronized (plot) {

																removeAxisListener(plot);

															}
														} else
															if (property.equals("sequencerState")) {
																// During deskew the add-plot buttons are left as
																// they are.
																if (!JIT3App.getApplication().getSequencer().isDeskewState()) {

																String status = (String) evt.getNewValue();

																// Ready enables the add-plot buttons, a status
																// starting with Sequencing disables them, and any
																// other status changes nothing.
																if(status.equals("Ready"))
																	enableButtons();
																else 
																	if(status.indexOf("Sequencing") == 0)
																		disableButtons();

																}
															}

		// Every branch, matched or not, ends with a layout pass and repaint.
		validate();
		repaint();
	}
	/**
	 * removeFromMeasGroup method comment.
	 */
	public void removeFromMeasGroup() {
		// Takes the toggles out of radioGroup so a selected one can be set unselected; each caller
		// adds them back with addToMeasGroup afterwards.
		radioGroup.remove(getSelectMeasButton1());
		radioGroup.remove(getSelectMeasButton2());
		radioGroup.remove(getSelectMeasButton3());
		radioGroup.remove(getSelectMeasButton4());
		radioGroup.remove(getSelectMeasButton5());
		radioGroup.remove(getSelectMeasButton6());
	}

	/**
	 * removeFromPlotGroup method comment.
	 */
	public void removeFromPlotGroup() {
		// Plot counterpart of removeFromMeasGroup; callers re-add the toggles with addToPlotGroup.
		radioGroup1.remove(getSelectPlotButton1());
		radioGroup1.remove(getSelectPlotButton2());
		radioGroup1.remove(getSelectPlotButton3());
		radioGroup1.remove(getSelectPlotButton4());
	}
	/**
	 * selectMeasRow method comment.
	 */
	public void selectMeasRow(char keyEvt) {
		// Applies a measurement selection request arriving as syncSelectMeasTableRow: the digit
		// '1' to '6' picks the table row and toggle, and any other character leaves the selection
		// unchanged.
		int rowToSelect = 0;
		String measAlgoLogID=new String("");
		// Initialised so the variable is assigned even in the default case, where it goes unused.
		TekToggleButton currentMeasNumButton = getSelectMeasButton1();

		try {

			switch (keyEvt) {

				case '1' : 

					rowToSelect = 0;
					currentMeasNumButton = getSelectMeasButton1();
					break;
				case '2' :

					rowToSelect = 1;
					currentMeasNumButton = getSelectMeasButton2();
					break;
				case '3' : 

					rowToSelect = 2;
					currentMeasNumButton = getSelectMeasButton3();
					break;
				case '4' : 

					rowToSelect = 3;
					currentMeasNumButton = getSelectMeasButton4();
					break;
				case '5' : 

					rowToSelect = 4;
					currentMeasNumButton = getSelectMeasButton5();
					break;
				case '6' : 

					rowToSelect = 5;
					currentMeasNumButton = getSelectMeasButton6();
					break;
				default :

					rowToSelect = -1;
					break;
			}

			// If the row lies outside the table's rows, JTable throws IllegalArgumentException,
			// which the catch below prints before anything else has changed.
			if (0 <= rowToSelect) {
				getMeasTable().setRowSelectionInterval(rowToSelect, rowToSelect);
				currentMeasNumButton.setSelected(true);
				selectedMeasRow = rowToSelect;

				// While sequencing outside deskew, the selection is recorded but Bathtub's state
				// is left alone and the repaint inside this block is skipped.
				if (JIT3App.getApplication().getSequencer().isSequencing() &&  
					!JIT3App.getApplication().getSequencer().isDeskewState()) {
					return;
				}

				measAlgoLogID = (String) getMeasTableModel().getValueAt(selectedMeasRow, 0);

				if (null != measAlgoLogID) {
					measAlgoLogID = KeyConverter.getIDForMeasString(measAlgoLogID);

					// Bathtub is offered only for IDs starting with DTIE, TIE, DPLL or CPLL; a
					// missing name disables it.
					if (measAlgoLogID.startsWith("DTIE") 
						||measAlgoLogID.startsWith("TIE")
						||measAlgoLogID.startsWith("DPLL")
						||measAlgoLogID.startsWith("CPLL")) {
							getBathtubButton().setEnabled(true);
						}
						else getBathtubButton().setEnabled(false);
				}
				else getBathtubButton().setEnabled(false);

				validate();
				repaint();
			}

			validate();
			repaint();
		} catch (Throwable exc) {
			System.out.println (getClass ().getName () + ".selectMeasRow:" );

			handleException(exc);
		}
	}
	
	private void selectMeasTableRow(MouseEvent evt) {
		int selectedRow=-1;

		// Mouse press on the measurement table: the row JTable reports as selected becomes a
		// notifier request. An enabled toggle that is off asks to select its row, and an enabled
		// toggle that is on asks to deselect it, so a second click toggles. A disabled toggle
		// means the row holds no measurement, so that row is deselected and the previous row,
		// selectedMeasRow+1, is asked for again.
		selectedRow = getMeasTable().getSelectedRow();

		switch (selectedRow) {

			case 0:

				if( (getSelectMeasButton1().isEnabled() & 
				    !getSelectMeasButton1().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"1");

				else
					if( (getSelectMeasButton1().isEnabled() & 
				     getSelectMeasButton1().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"1");

				else {
				    // With no previous selection selectedMeasRow is -1, so the request is 0, which
				    // selectMeasRow's default case ignores.
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"1");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 1:

				if( (getSelectMeasButton2().isEnabled() & 
				    !getSelectMeasButton2().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"2");

				else
					if( (getSelectMeasButton2().isEnabled() & 
				     getSelectMeasButton2().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"2");

				else {
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"2");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 2:

				if( (getSelectMeasButton3().isEnabled() & 
				    !getSelectMeasButton3().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"3");

				else
					if( (getSelectMeasButton3().isEnabled() & 
				     getSelectMeasButton3().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"3");

				else {
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"3");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 3:

				if( (getSelectMeasButton4().isEnabled() & 
				    !getSelectMeasButton4().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"4");

				else
					if( (getSelectMeasButton4().isEnabled() & 
				     getSelectMeasButton4().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"4");

				else {
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"4");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 4:

				if( (getSelectMeasButton5().isEnabled() & 
				    !getSelectMeasButton5().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"5");

				else
					if( (getSelectMeasButton5().isEnabled() & 
				     getSelectMeasButton5().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"5");

				else {
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"5");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 5:

				if( (getSelectMeasButton6().isEnabled() & 
				    !getSelectMeasButton6().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"6");

				else
					if( (getSelectMeasButton6().isEnabled() & 
				     getSelectMeasButton6().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"6");

				else {
				    String rowRequested = Integer.toString(selectedMeasRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"6");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

		} 

		// Refreshes the add-plot buttons for whatever row is now selected.
		enableButtons();

		validate();
		repaint();

	}
	/**
	 * Keyboard selection in the measurement table.
	 */
	private void selectMeasTableRow1(KeyEvent evt) {
		int selectedRow=-1;


		// Key-release version: an enabled toggle always asks to select its row, with no toggling
		// off, and a disabled row restores the previous selection as the mouse handler does.
		// Unlike that handler it does not call enableButtons.
		selectedRow = getMeasTable().getSelectedRow();

		switch (selectedRow) {

			case 0:

				if(getSelectMeasButton1().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"1");
				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 1:

				if(getSelectMeasButton2().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"2");
				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);

				}

				break;

			case 2:

				if(getSelectMeasButton3().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"3");
				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 3:

				if(getSelectMeasButton4().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"4");
				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"4");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 4:

				if(getSelectMeasButton5().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"5");

				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"5");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

			case 5:

				if(getSelectMeasButton6().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,"6");
				}

				else{

					String rowRequested = Integer.toString(selectedMeasRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null,"6");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null,rowRequested);
				}

				break;

		} 

		validate();
		repaint();
	}

	private void selectPlotTableRow(MouseEvent evt) {
		int selectedRow=-1;

		// Same three cases as selectMeasTableRow, for the four plot rows and selectedPlotRow; a
		// row past the fourth matches no case and sends nothing.
		selectedRow = getPlotTable().getSelectedRow();

		switch (selectedRow) {

			case 0:

				if( (getSelectPlotButton1().isEnabled() & 
				    !getSelectPlotButton1().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"1");

				else
					if( (getSelectPlotButton1().isEnabled() & 
				     getSelectPlotButton1().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");

				else {
				    String rowRequested = Integer.toString(selectedPlotRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

			case 1:

				if( (getSelectPlotButton2().isEnabled() & 
				    !getSelectPlotButton2().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"2");

				else
					if( (getSelectPlotButton2().isEnabled() & 
				     getSelectPlotButton2().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");

				else {
				    String rowRequested = Integer.toString(selectedPlotRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

			case 2:

				if( (getSelectPlotButton3().isEnabled() & 
				    !getSelectPlotButton3().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"3");

				else
					if( (getSelectPlotButton3().isEnabled() & 
				     getSelectPlotButton3().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");

				else {
				    String rowRequested = Integer.toString(selectedPlotRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

			case 3:

				if( (getSelectPlotButton4().isEnabled() & 
				    !getSelectPlotButton4().isSelected()) ) 
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"4");

				else
					if( (getSelectPlotButton4().isEnabled() & 
				     getSelectPlotButton4().isSelected()) )
						JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");

				else {
				    String rowRequested = Integer.toString(selectedPlotRow+1);
				    JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");
				    JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

		} 

		validate();
		repaint();

	}
	/**
	 * Keyboard selection in the plot table.
	 */
	private void selectPlotTableRow1(KeyEvent evt) {
		int selectedRow=-1;


		// Key-release version for plot rows: an enabled toggle selects, a disabled one restores
		// selectedPlotRow+1.
		selectedRow = getPlotTable().getSelectedRow();

		switch (selectedRow) {

			case 0:

				if(getSelectPlotButton1().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"1");
				}

				else{

					String rowRequested = Integer.toString(selectedPlotRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"1");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

			case 1:

				if(getSelectPlotButton2().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"2");
				}

				else{

					String rowRequested = Integer.toString(selectedPlotRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"2");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);

				}

				break;

			case 2:

				if(getSelectPlotButton3().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"3");
				}

				else{

					String rowRequested = Integer.toString(selectedPlotRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"3");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

			case 3:

				if(getSelectPlotButton4().isEnabled()) {

					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,"4");
				}

				else{

					String rowRequested = Integer.toString(selectedPlotRow+1);
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null,"4");
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null,rowRequested);
				}

				break;

		} 

		validate();
		repaint();
	}

	private void selectRowFromMeasTable(ActionEvent evt) {

		// Character 16 of the toggle's name is its digit, since SelectMeasButton is 16 characters
		// long; the press selects that row, or deselects it when it already equals selectedMeasRow
		// (digit minus 1).
		switch (((TekToggleButton) evt.getSource()).getName().charAt(16)) {
			case '1' :
				if (selectedMeasRow != 0)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "1");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "1");

				break;
			case '2' :
				if (selectedMeasRow != 1)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "2");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "2");

				break;
			case '3' :
				if (selectedMeasRow != 2)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "3");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "3");

				break;
			case '4' :
				if (selectedMeasRow != 3)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "4");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "4");

				break;
			case '5' :
				if (selectedMeasRow != 4)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "5");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "5");

				break;
			case '6' :
				if (selectedMeasRow != 5)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, "6");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectMeasTableRow(null, "6");

				break;
		}

		enableButtons();

		validate();
		repaint();

	}
	/**
	 * selectRowFromPlotTable method comment.
	 */
	private void selectRowFromPlotTable(ActionEvent evt) {

		// Same digit lookup for SelectPlotButton names, which also have 16 characters before the
		// digit; a press on the selected row deselects it.
		switch (((TekToggleButton) evt.getSource()).getName().charAt(16)) {
			case '1' :
				if (selectedPlotRow != 0)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "1");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null, "1");

				break;
			case '2' :
				if (selectedPlotRow != 1)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "2");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null, "2");

				break;
			case '3' :
				if (selectedPlotRow != 2)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "3");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null, "3");

				break;
			case '4' :
				if (selectedPlotRow != 3)
					JIT3App.getApplication().getCommonParamNotifier().notifySelectPlotTableRow(null, "4");
				else 
					JIT3App.getApplication().getCommonParamNotifier().notifyDeSelectPlotTableRow(null, "4");

				break;
		}

		validate();
		repaint();

	}
	/**
	 * Method Name: deselectMeasRow():
	 * @param keyEvt char
	 */
	public void deselectMeasRow(char keyEvt) {

		try{

			// Leaving the group first lets setSelected(false) take effect on the selected toggle.
			removeFromMeasGroup();

			/*
			 * compute the selected row
			 */

			switch (keyEvt) {

				case '1' : 
					getSelectMeasButton1().setSelected(false);
					break;
				case '2' :
					getSelectMeasButton2().setSelected(false);
					break;
				case '3' : 
					getSelectMeasButton3().setSelected(false);
					break;
				case '4' : 
					getSelectMeasButton4().setSelected(false);
					break;
				case '5' : 
					getSelectMeasButton5().setSelected(false);
					break;
				case '6' : 
					getSelectMeasButton6().setSelected(false);
					break;
			}

			addToMeasGroup();
			
			// Any digit, even one naming an unselected toggle, clears the whole table selection
			// and selectedMeasRow, and disables Bathtub in the pro edition.
			getMeasTable().getSelectionModel().clearSelection();
			selectedMeasRow = -1;
			if(JIT3App.getApplication().isPro()){
				getBathtubButton().setEnabled(false);
			}
			
			validate();
			repaint();

		} catch (Exception ex) { ex.printStackTrace(); }
	}
	/**
	 * deselectPlotRow method comment.
	 */
	public void deselectPlotRow(char keyEvt) {

		// Same sequence as deselectMeasRow for plots: leave the group, clear the toggle, rejoin,
		// then clear the table selection and selectedPlotRow.
		removeFromPlotGroup();

		/*
		 * compute the selected row
		 */

		switch (keyEvt) {

			case '1' : 
				getSelectPlotButton1().setSelected(false);
				break;
			case '2' :
				getSelectPlotButton2().setSelected(false);
				break;
			case '3' : 
				getSelectPlotButton3().setSelected(false);
				break;
			case '4' : 
				getSelectPlotButton4().setSelected(false);
				break;

		}

		addToPlotGroup();
		
		getPlotTable().getSelectionModel().clearSelection();
		selectedPlotRow = -1;

		validate();
		repaint();

	}
	/**
	 * selectPlotRow method comment.
	 */
	public void selectPlotRow(char keyEvt) {

		/*
		 * compute the selected row
		 */

		switch (keyEvt) {

			// Digit '1' to '4' selects table row digit-1, checks its toggle and stores the row;
			// any other character only repaints. Unlike selectMeasRow there is no catch, so an
			// out-of-range row's IllegalArgumentException reaches the caller.
			case '1' : 
				getPlotTable().setRowSelectionInterval(0, 0);
				getSelectPlotButton1().setSelected(true);
				selectedPlotRow = 0;
				break;
			case '2' :
				getPlotTable().setRowSelectionInterval(1, 1);
				getSelectPlotButton2().setSelected(true);
				selectedPlotRow = 1;
				break;
			case '3' : 
				getPlotTable().setRowSelectionInterval(2, 2);
				getSelectPlotButton3().setSelected(true);
				selectedPlotRow = 2;
				break;
			case '4' : 
				getPlotTable().setRowSelectionInterval(3, 3);
				getSelectPlotButton4().setSelected(true);
				selectedPlotRow = 3;
				break;

		}

		validate();
		repaint();

	}
	/**
	 * Returns the RjDj analysis mode of the selected measurement.
	 */
	private boolean getAnalysisMode() {

		Vector measList = null;

		// Requires selectedMeasRow to index the selected-measurements list; the element there
		// reports RjDj analysis mode only if it implements TIEInterface, otherwise the result is
		// false.
		boolean mode = false;

		String measAlgoLogID = (String) getMeasTableModel().getValueAt(selectedMeasRow, 0);

		measList = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
		measList.trimToSize();

		Object currObject = measList.elementAt(selectedMeasRow);

		if (currObject instanceof TIEInterface && 
			null != measList && 
			0 != measList.size()) {

		mode = ((TIEInterface) currObject).getFieldRjDjInterface().getAnalysisMode();

		}

		return mode;

	}

	public void addAxisListener(PlotData plotData) {
		try {

			synchronized (plotData) {

				// Attaches the shared axis panel for the plot's type to the plot algorithm;
				// Spectrum and Transfer Function plots also attach it to their inner spectrum or
				// transfer-function instance. Cycle Trend and Phase Noise match no branch.
				// removeAxisListener must mirror each branch, or stale listeners stay attached.
				String plotType = plotData.getPlotType();

				if (plotType.equals("Histogram"))
					plotData.getPlotAlgorithm().addPropertyChangeListener(PlotAxisPanel.getPlotHistogramAxisPanel());

				else if (plotType.equals("Spectrum")){

					SpectrumPlot spectrumPlot;
					STAxisPanel spectrumAxisPanel;

					spectrumPlot = (SpectrumPlot) plotData.getPlotAlgorithm();
					spectrumAxisPanel = PlotAxisPanel.getPlotSpectrumAxisPanel();
					spectrumPlot.addPropertyChangeListener(spectrumAxisPanel);
					spectrumPlot.getSpectrumInstance().addPropertyChangeListener(spectrumAxisPanel);

				}

			   else if (plotType.equals("Time Trend"))
					plotData.getPlotAlgorithm().addPropertyChangeListener(PlotAxisPanel.getPlotTTAxisPanel());
                                else if (plotType.equals("Bathtub")){
					// Bathtub's axis panel is attached only in the pro edition, matching
					// removeAxisListener.
					if(JIT3App.getApplication().isPro()){
					plotData.getPlotAlgorithm().addPropertyChangeListener(PlotAxisPanel.getPlotBathtubAxisPanel());
					}
				}
				else if (plotType.equals("Transfer Function")){

					TransferFuncPlot transferFuncPlot = (TransferFuncPlot) plotData.getPlotAlgorithm();
					TFAxisPanel tfAxisPanel = PlotAxisPanel.getPlotTFAxisPanel();
					transferFuncPlot.addPropertyChangeListener(tfAxisPanel);
					transferFuncPlot.getTFInstance().addPropertyChangeListener(tfAxisPanel);

				}

			}

		} 
		catch (Exception ex) { 
			System.out.println (getClass ().getName () + 
				".addAxisListener:" );

			handleException(ex);
		}

	}

	public void removeAxisListener(PlotData plotData) {
		try {

			synchronized (plotData) {

				// Mirrors addAxisListener branch by branch; the Spectrum branch fetches the panel
				// twice from PlotAxisPanel.getPlotSpectrumAxisPanel, so that accessor must return
				// the same panel that was added.
				String plotType = plotData.getPlotType();

				if (plotType.equals("Histogram"))
					plotData.getPlotAlgorithm().removePropertyChangeListener(PlotAxisPanel.getPlotHistogramAxisPanel());

				else if (plotType.equals("Spectrum")) {
					plotData.getPlotAlgorithm().removePropertyChangeListener(PlotAxisPanel.getPlotSpectrumAxisPanel());
					((SpectrumPlot) plotData.getPlotAlgorithm()).getSpectrumInstance().removePropertyChangeListener(PlotAxisPanel.getPlotSpectrumAxisPanel());
				}

			   else if (plotType.equals("Time Trend"))
					plotData.getPlotAlgorithm().removePropertyChangeListener(PlotAxisPanel.getPlotTTAxisPanel());
				else if (plotType.equals("Bathtub")){
					if( JIT3App.getApplication().isPro()){
					plotData.getPlotAlgorithm().removePropertyChangeListener(PlotAxisPanel.getPlotBathtubAxisPanel());
					}
				}
				else if (plotType.equals("Transfer Function")){
					TransferFuncPlot transferFuncPlot = (TransferFuncPlot) plotData.getPlotAlgorithm();
					TFAxisPanel tfAxisPanel = PlotAxisPanel.getPlotTFAxisPanel();
					transferFuncPlot.removePropertyChangeListener(tfAxisPanel);
					transferFuncPlot.getTFInstance().removePropertyChangeListener(tfAxisPanel);
				}

			}

		} 
		catch (Exception ex) { 
			System.out.println (getClass ().getName () + 
				".removeAxisListener:" );

			handleException(ex);
		}

	}

private int findPlotRow(String monitoredPlotKey) {

	// Rebuilds each row's key as measurementKey+plotType, the order deletePlot uses: table key
	// Histogram,K becomes KHistogram. Returns the first matching row, or -1.
	int foundPlotRow = -1;
	String plotKey = null;
	String plotType = null;
	String plotType2 = null;

	for (int plotCount = 0; plotCount <= JIT3App.getApplication().getPlotsSelectInterface().getCurrentPlotCount(); plotCount++) {

		plotKey = getPlotTableModel().getKeyAt(plotCount);

		StringTokenizer plotKeys = new StringTokenizer(plotKey, ",", false);
		plotType = plotKeys.nextToken();
		plotType2 = plotKeys.nextToken();

		if (monitoredPlotKey.equals(plotType2+plotType)) {
			foundPlotRow = plotCount;
			break;
		}
	}
	return foundPlotRow;
}

/**
 * Disables the add plot buttons.
 */
public void disableButtons(){
try {

	// Turns off every add-plot button while the sequencer runs; Bathtub only in pro, since
	// enableButtons only turns it on in pro.
	getHistogramButton().setEnabled(false);
	getSpectrumButton().setEnabled(false);
	getTimeTrendButton().setEnabled(false);
	getCycleTrendButton().setEnabled(false);
	getTransferFunctionButton().setEnabled(false);
	getPhaseNoiseButton().setEnabled(false);
	if (JIT3App.getApplication().isPro()) {
		getBathtubButton().setEnabled(false);
	}

} catch (Exception ex) { ex.printStackTrace(); }
}
/**
 * Enables the add plot buttons that apply to the selected measurement.
 */
public void enableButtons() {

		// The four basic plot types are always enabled; Transfer Function follows
		// updateTransferFunctionButtonState, and Bathtub and Phase Noise depend on the selected
		// row's measurement ID.
		getHistogramButton().setEnabled(true);
		getSpectrumButton().setEnabled(true);
		getTimeTrendButton().setEnabled(true);
		getCycleTrendButton().setEnabled(true);
		updateTransferFunctionButtonState();

		// With no selected row, Bathtub and Phase Noise keep their previous state.
		if(0 <= selectedMeasRow){

			String measAlgoLogID = (String) getMeasTableModel().getValueAt(selectedMeasRow, 0);

			if (null != measAlgoLogID) {

				measAlgoLogID = KeyConverter.getIDForMeasString(measAlgoLogID);
			
				// The Bathtub prefixes here also include CDJ, unlike selectMeasRow. A matching ID
				// outside the pro edition leaves Bathtub unchanged.
				if (measAlgoLogID.startsWith("DTIE") ||
				    measAlgoLogID.startsWith("TIE") ||
					measAlgoLogID.startsWith("DPLL")||
					measAlgoLogID.startsWith("CDJ")||
					measAlgoLogID.startsWith("CPLL")) {
						if (JIT3App.getApplication().isPro()){
							getBathtubButton().setEnabled(true);
						}
					}
				else getBathtubButton().setEnabled(false);
					// Phase Noise is enabled only for IDs starting with TIE; DTIE does not match.
					if (measAlgoLogID.startsWith("TIE")) {
						getPhaseNoiseButton().setEnabled(true);
					}
				else getPhaseNoiseButton().setEnabled(false);

			}
		}

		validate();
		repaint();
	}


	/**
	 * Maps the component sizes and bounds to the XGA display.
	 */
	private void mapToXGA() {

		try {

			// Hands VGA-space sizes and bounds to DisplaySizeMapper for rescaling to the XGA
			// display; mapping both add-plot panels builds the second one here as well.
			DisplaySizeMapper temp = DisplaySizeMapper.getDisplaySizeMapper();

			temp.mapSizeVGAToXGA(this,520, 165);

			temp.mapBoundsVGAToXGA(getActiveMeasPanel(),2, 6, 201, 160);
			temp.mapBoundsVGAToXGA(getActivePlotPanel(),288, -3, 230, 169);
			temp.mapBoundsVGAToXGA(getAddPlotPanel(),207, -3, 79, 169);
			temp.mapBoundsVGAToXGA(getAddPlotPanel2(),207, -3, 79, 169);
			temp.mapPreferredSizeVGAToXGA(getBathtubButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getBathtubButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getBathtubButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getMore1Button(), 54, 24);
			temp.mapMinimumSizeVGAToXGA(getMore1Button(), 54, 24);
			temp.mapMaximumSizeVGAToXGA(getMore1Button(), 54, 24);
			temp.mapPreferredSizeVGAToXGA(getMore2Button(), 54, 24);
			temp.mapMinimumSizeVGAToXGA(getMore2Button(), 54, 24);
			temp.mapMaximumSizeVGAToXGA(getMore2Button(), 54, 24);
			temp.mapPreferredSizeVGAToXGA(getCycleTrendButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getCycleTrendButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getCycleTrendButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getHistogramButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getHistogramButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getHistogramButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getSpectrumButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getSpectrumButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getSpectrumButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getTimeTrendButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getTimeTrendButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getTimeTrendButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getTransferFunctionButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getTransferFunctionButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getTransferFunctionButton(), 54, 27);
			temp.mapPreferredSizeVGAToXGA(getPhaseNoiseButton(), 54, 27);
			temp.mapMinimumSizeVGAToXGA(getPhaseNoiseButton(), 54, 27);
			temp.mapMaximumSizeVGAToXGA(getPhaseNoiseButton(), 54, 27);
			temp.mappBoundsVGAToXGA(getClearAllButton(), 125, 138, 55, 24);
			temp.mappBoundsVGAToXGA(getClearButton(), 47, 138, 47, 24);
			temp.mapBoundsVGAToXGA(getJPanel1(),23, 131, 1, 18);
			temp.mapBoundsVGAToXGA(getJPanel2(),23, 149, 23, 1);
			temp.mapBoundsVGAToXGA(getJPanel3(),87, 149, 37, 1);
			temp.mappBoundsVGAToXGA(getMeasScrollPane(),35, 0, 163, 156);
			temp.mappBoundsVGAToXGA(getPlotScrollPane(),45, 20, 188, 111);
			temp.mappBoundsVGAToXGA(getSelectMeasButton1(),6, 21, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectMeasButton2(),6, 44, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectMeasButton3(),6, 67, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectMeasButton4(),6, 90, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectMeasButton5(),6, 113, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectMeasButton6(),6, 136, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectPlotButton1(),12, 43, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectPlotButton2(),12, 66, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectPlotButton3(),12, 89, 28, 18);
			temp.mappBoundsVGAToXGA(getSelectPlotButton4(),12, 112, 28, 18);


		} catch(Exception e) {
			System.out.println (getClass ().getName () + 
				".mapToXGA:" );

			handleException(e);
		}

	}

	private void more1Button_actionPerformed(ActionEvent e) {

		//Remove the Add Plot1 Panel
		
		remove(getAddPlotPanel());
		// The first panel is removed and hidden before the second, which shares its bounds, is
		// added in its place.
		getAddPlotPanel().setVisible(false);
		getAddPlotPanel().setEnabled(false);
	
		//Now Add The Add Plot2 Panel
		
		add(getAddPlotPanel2(), getAddPlotPanel().getName());
		getAddPlotPanel2().setVisible(true);
		getAddPlotPanel2().setEnabled(true);
				
		// Buttons on the newly shown panel get their current enabled state.
		enableButtons();
		validate();
		repaint();

	}


	private void more2Button_actionPerformed(ActionEvent e) {

		//Remove the Add Plot2 Panel
		
		remove(getAddPlotPanel2());
		// Reverse of more1Button_actionPerformed: the second panel is removed and hidden, and the
		// first is added back at the same bounds.
		getAddPlotPanel2().setVisible(false);
		getAddPlotPanel2().setEnabled(false);
	
		//Now Add The Add Plot1 Panel
		
		add(getAddPlotPanel(), getAddPlotPanel().getName());
		getAddPlotPanel().setVisible(true);
		getAddPlotPanel().setEnabled(true);
		
		enableButtons();
		validate();
		repaint();

	}
	/**
	 * Opens the transfer function definition dialog for the selected measurement.
	 */
	private void transferFunctionButton_actionPerformed(java.awt.event.ActionEvent event) {
		try
		{
			// Opens the definition dialog set up for the selected measurement. setup returning
			// false raises notifier error W1111, and an empty measurement list raises W1112. Needs
			// selectedMeasRow to be a valid index, which updateTransferFunctionButtonState
			// requires before enabling the button.
			JIT3Measurement measurement = JIT3App.getApplication().getMeasurement();
			Vector measList=measurement.getSelectedMeasurements();
			measList.trimToSize();
			if (null != measList && 0 != measList.size())
			{
				JIT3Algorithm algo = (JIT3Algorithm)measList.elementAt(selectedMeasRow);
				if (getTransferFunctionDefinitionDialog().setup(algo))
				{
					getTransferFunctionDefinitionDialog().show();
				}
				else
				{
					JIT3App.getApplication().getNotifier().notifyError("W1111");
				}
			}
			else
			{
				JIT3App.getApplication().getNotifier().notifyError("W1112");
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	/**
	 * Return the TransferFunctionDefinitionDialog property value.
	 * @return TransferFunctionDefinitionDialog
	 */
	private TransferFunctionDefinitionDialog getTransferFunctionDefinitionDialog() {
		// Built once; the dialog gets a reference back to this panel through setCreatePlotPanel
		// and is placed relative to it.
		if (null == transferFunctionDefinitionDialog)
		{
			transferFunctionDefinitionDialog = new TransferFunctionDefinitionDialog();
			transferFunctionDefinitionDialog.setLocationRelativeTo(this);
			transferFunctionDefinitionDialog.setCreatePlotPanel(this);
		}
			
		return transferFunctionDefinitionDialog;
	}
      private void setTransferFunctionNames() {
          String plotType = null;
          String plotInput = null;
          int measPos1 = -1;
          int measPos2 = -1;
          StringBuffer transferFunction = null;

          // For each transfer-function row, the key Transfer Function,num/den splits on commas and
          // slashes into three tokens. num and den are looked up with getMeasIndexFromKey, and
          // column 0 becomes MeasA / MeasB, e.g. Meas1 / Meas3 when they match measurement rows 0
          // and 2. A key with no match gives -1, shown as Meas-1.
          for (int plotCount = 0; plotCount < getPlotTableModel().getNumRows(); plotCount++)
          {
              plotInput = getPlotTableModel().getKeyAt(plotCount);

              // A null key stops the scan after printing a message, so later rows are not
              // relabelled.
              if (null == plotInput)
              {
                  System.out.println(getClass().getName() + ".setTransferFunctionNames: plotSpec is null");
                  break;
              }

              StringTokenizer plotSpec = new StringTokenizer(plotInput, ",/", false);

              plotType = plotSpec.nextToken();

              /* do transfer function plots */
              if (plotType.equals("Transfer Function"))
              {
                  plotInput = plotSpec.nextToken();

                  /* it's a transfer function */
                  transferFunction = new StringBuffer("Meas");
                  measPos1 = getMeasIndexFromKey(plotInput);
                  transferFunction.append(measPos1).append(" / Meas");
                  plotInput = plotSpec.nextToken();
                  measPos2 = getMeasIndexFromKey(plotInput);
                  transferFunction.append(measPos2);
                  getPlotTableModel().setValueAt(transferFunction.toString(), plotCount, 0);
              }
          }
      }
      private void invertTransferFunctionItem(String invertedPlotKey) {
          String originalPlotKey = null;
          String plotKey = null;
          // The inverted key carries the marker Javaplot. The part before it becomes the first
          // part of the rebuilt key, and the text from 9 characters past the marker's start
          // becomes the second, so one character after the 8-letter marker is dropped. The marker
          // must be present, since indexOf would otherwise return -1.
          int startIdx = invertedPlotKey.indexOf("Javaplot");
          String plotData[] = new String[2];

          plotData[0] = invertedPlotKey.substring(0, startIdx);
          plotData[1] = invertedPlotKey.substring(startIdx + 9);
          originalPlotKey = new StringBuffer(plotData[0]).append(",").append(plotData[1]).toString();

          // Each row whose key equals the rebuilt key gets num and den swapped, so Transfer
          // Function,N/D becomes Transfer Function,D/N; the caller rebuilds the display label
          // afterwards.
          for (int plotCount = 0; plotCount < getPlotTableModel().getNumRows(); plotCount++)
          {
              if (originalPlotKey.equals(getPlotTableModel().getKeyAt(plotCount)))
              {
                  StringTokenizer plotSpec = new StringTokenizer(originalPlotKey, ",/", false);

                  plotKey = plotSpec.nextToken();


                  plotData[0] = plotSpec.nextToken();
                  plotData[1] = plotSpec.nextToken();

                  StringBuffer swappedPlotKey = new StringBuffer(plotKey);
                  swappedPlotKey.append(',').append(plotData[1]);
                  swappedPlotKey.append('/').append(plotData[0]);
                  getPlotTableModel().setKeyAt(swappedPlotKey.toString(), plotCount);
              }
          }
      }
      private int getMeasIndexFromKey(String key) {
          String measAlgoLogID = null;
          String inputSource = null;
          int measIndex = -1;
          StringBuffer tmp = null;

          // Rebuilds each measurement's key exactly as addPlot does (ID plus inputs without
          // commas) and returns the 1-based position of the first match, or -1.
          for (int currentMeasIndex = 0; currentMeasIndex < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); currentMeasIndex++)
          {
              measAlgoLogID = (String) getMeasTableModel().getValueAt(currentMeasIndex, 0);
              tmp = new StringBuffer(KeyConverter.getIDForMeasString(measAlgoLogID));
              inputSource = (String) getMeasTableModel().getValueAt(currentMeasIndex, 1);
              StringTokenizer stringTokenizer = new StringTokenizer(inputSource, ",", false);
              while (stringTokenizer.hasMoreTokens())
                  tmp.append(stringTokenizer.nextToken());

              if (key.contentEquals(tmp))
              {
                  measIndex = currentMeasIndex + 1;
                  break;
              }
          }
          return measIndex;
      }

      private void updateTransferFunctionButtonState() {
  		try
  		{
  			JIT3Measurement measurement = JIT3App.getApplication().getMeasurement();
  			Enumeration allMeas = measurement.getSelectedMeasurements().elements();
  			JIT3Algorithm meas = null;
  			String tmp = new String();
  			// Counts the selected measurements whose name starts with one of the eight qualifying
  			// prefixes; an exception from one element is printed and that element is skipped.
  			int numMeasTypes = 0;
  			// count the number of measurement types applicable
  			synchronized (allMeas)
  			{
  				for (; allMeas.hasMoreElements(); )
  				{
  					try
  					{
  						meas = (JIT3Algorithm)allMeas
  							.nextElement();
  						tmp = meas.getName();
  						if ( tmp.startsWith("CF")  || tmp.startsWith("CP") || tmp.startsWith("TIE") || tmp.startsWith("CPLL") 
  						  || tmp.startsWith("DF")  || tmp.startsWith("DP") || tmp.startsWith("DTIE") || tmp.startsWith("DPLL"))
  						{
  							numMeasTypes++;
  						}
  					}
  					catch(Exception ex) { ex.printStackTrace(); }
  				}
  			}
  			Vector measList=measurement.getSelectedMeasurements();
  			boolean isEnabled = false;
  			// The selected row must be a valid index and its own measurement must qualify.
  			// Example: a selected TIE plus one CPLL gives a count of 2 and enables the button; a
  			// lone TIE gives 1 and leaves it disabled.
  			if (null != measList && 0 < measList.size() &&
  				selectedMeasRow > -1 && selectedMeasRow < measList.size())
  			{
  				JIT3Algorithm algo = (JIT3Algorithm)measList.elementAt(selectedMeasRow);
  				String name = algo.getName();
  				isEnabled = name.startsWith("CF")  || name.startsWith("CP") || name.startsWith("TIE") || name.startsWith("CPLL") 
  				  || name.startsWith("DF")  || name.startsWith("DP") || name.startsWith("DTIE") || name.startsWith("DPLL")
  				  ;
  			}
  			// OK if we have at least two applicable measurements then enable the button for the selected measurement
  			getTransferFunctionButton().setEnabled(isEnabled && 1 < numMeasTypes);
  		}
  		catch(Exception ex) { ex.printStackTrace(); }      
      }

    /**
     * Thin adapters: each forwards its event to the panel method that handles it, so all the logic
     * stays in the outer class.
     */
    private class MeasTableActionListener implements java.awt.event.ActionListener {public void actionPerformed(ActionEvent evt) { selectRowFromMeasTable(evt);}}
    private class PlotTableActionListener implements java.awt.event.ActionListener {public void actionPerformed(ActionEvent evt) { selectRowFromPlotTable(evt);}}
    private class AddPlotActionListener implements java.awt.event.ActionListener { public void actionPerformed(ActionEvent evt) { addPlot_actionPerformed(evt);}}	
    private class ClearActionListener implements java.awt.event.ActionListener {	public void actionPerformed(ActionEvent evt) { clearPlot(evt);}}
    private class KeyMeasListListener implements java.awt.event.KeyListener {
	public void keyPressed(KeyEvent evt) { }
	/**
	 * Handled on release, after the table's own key handling has moved the row selection that
	 * selectMeasTableRow1 reads.
	 */
	public void keyReleased(KeyEvent evt) {selectMeasTableRow1(evt); }
	public void keyTyped(KeyEvent evt) { }
    }				
    private class KeyPlotListListener implements java.awt.event.KeyListener {
	public void keyPressed(KeyEvent evt) { }
	/**
	 * Plot-table counterpart: on release, selectPlotTableRow1 reads the row the keys moved to.
	 */
	public void keyReleased(KeyEvent evt) { selectPlotTableRow1(evt);}
	public void keyTyped(KeyEvent evt) { }
	}				
    private class MouseMeasListListener implements java.awt.event.MouseListener {
	public void mouseClicked(MouseEvent evt) {}
	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	/**
	 * Presses from the measurement table go to selectMeasTableRow, which reads the table's
	 * selected row rather than the event's position.
	 */
	public void mousePressed(MouseEvent evt) { if (evt.getSource()==getMeasTable()) {selectMeasTableRow(evt);}}
	public void mouseReleased(MouseEvent evt) {}
	}				
    private class MousePlotListListener implements java.awt.event.MouseListener {
	public void mouseClicked(MouseEvent evt) {}
	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	/**
	 * Presses from the plot table go to selectPlotTableRow, which likewise reads the table's
	 * selected row.
	 */
	public void mousePressed(MouseEvent evt) { if (evt.getSource()==getPlotTable()) {selectPlotTableRow(evt);}}
	public void mouseReleased(MouseEvent evt) {}
	}	
}
