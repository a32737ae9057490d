/*
 * Builds a titled Swing panel with two columns of three mutually exclusive radio buttons (Rise,
 * Fall, Both): one column for the clock edge and one for the data edge. The private getters create
 * each widget on first call and return the same instance afterwards, and jbInit calls them from
 * the constructor, so the widgets normally exist once construction finishes. getStepSelection
 * reads both selections, rebuilds a summary string such as "Rise, Fall" in a reused buffer, and
 * writes the clock choice to the WizardModel edge1 property and the data choice to edge2.
 * restoreLocalSettings brings back the starting selections, Clock Rise and Data Fall. Exceptions
 * are printed with the class and method name and a stack trace, and are never passed on to
 * callers.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/** Panel contains the selection options for selecting active edges for
    Setup and Hold Time measurements.
 **/
public class WizardMeasConfigSetupAndHoldActiveEdgePanel extends TekLabelledPanelNoSpace {

    /**
     * Separate groups make each column exclusive on its own. A single group across all six buttons
     * would let only one edge be chosen for clock and data together.
     */
    private ButtonGroup clockButtonGroup = new ButtonGroup();
    private ButtonGroup dataButtonGroup = new ButtonGroup();
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * Holds the summary built by updateSelectionAndModelState. The same buffer object is cleared
     * and refilled on each call rather than replaced.
     */
    private StringBuffer stepSelection = new StringBuffer();

    /**
     * Last value computed by getClockEdgeState. It is reset to null at the start of each call, so
     * it stays null when no clock button is selected or an exception occurs.
     */
    private String clockEdgeState = null;
    private String dataEdgeState = null;

    // --- Widgets

    private JRadioButton clockBothRadioButton = null;
    /**
     * Each widget field stays null until its getter builds it. Code should go through the getters
     * rather than reading these fields directly.
     */
    private JRadioButton clockRiseRadioButton = null;
    private JRadioButton clockFallRadioButton = null;
    private JRadioButton dataBothRadioButton = null;
    private JRadioButton dataRiseRadioButton = null;
    private JRadioButton dataFallRadioButton = null;
    private JLabel clockLabel = null;
    private JLabel dataLabel = null;

    /**
        Creates new WizardMeasConfigSetupAndHoldActiveEdgePanel object.
     **/
    public WizardMeasConfigSetupAndHoldActiveEdgePanel() {
	// Any exception from jbInit is printed and swallowed here, so a partly built panel can still
	// be returned to the caller.
	try {
	    jbInit();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
        For testing only
     **/
    public static void main(String[] args) {
	try {
	    UIManager.getLookAndFeel();
	    // The look and feel is installed before the panel is created, so the new components pick
	    // up its UI delegates.
	    UIManager.setLookAndFeel(new PhoenixLookAndFeel());

	    JFrame frame = new JFrame();
	    WizardMeasConfigSetupAndHoldActiveEdgePanel panel = new WizardMeasConfigSetupAndHoldActiveEdgePanel();
	    panel.setSize(new Dimension(170, 140));
	    frame.setContentPane(panel);
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    // pack sizes the frame from the panel's preferred size, which jbInit sets to 170 by 140.
	    frame.pack();
	    frame.show();

	} catch (Throwable e) {
	    e.printStackTrace(System.out);
	}
    }

    /**Component initialization.
     **/
    private void jbInit() throws Exception {
	try {
	    // The maximum size is unbounded, so the panel can grow, while the minimum and preferred
	    // sizes of 170 by 140 give its starting size.
	    setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	    setMinimumSize(new Dimension(170, 140));
	    setPreferredSize(new Dimension(170, 140));
	    setTitle("Setup/Hold Edges");
	    setEnabled(true);
	    setLayout(thisGridBagLayout);
	    // Column 1 holds the clock widgets and column 2 the data widgets. Row 0 is the label, row
	    // 1 Rise, row 2 Fall and row 3 Both. Clock Both spans two rows and Data Both spans three.
	    // The x weights of 0.5 split extra width evenly between the two columns.
	    add(getClockLabel(), new GridBagConstraints(1, 0, 1, 1, 0.5, 0.25
		, GridBagConstraints.CENTER, GridBagConstraints.BOTH
		, new Insets(4, 8, 4, 4), 0, 0));
	    add(getClockBothRadioButton(), new GridBagConstraints(1, 3, 1, 2, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));
	    add(getClockRiseRadioButton(), new GridBagConstraints(1, 1, 1, 1, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));
	    add(getClockFallRadioButton(), new GridBagConstraints(1, 2, 1, 1, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));
	    // With fill BOTH the label fills its whole cell, so the left text alignment set in
	    // getDataLabel places the text, not this WEST anchor.
	    add(getDataLabel(), new GridBagConstraints(2, 0, 1, 1, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.BOTH
		, new Insets(4, 8, 4, 4), 0, 0));
	    add(getDataBothRadioButton(), new GridBagConstraints(2, 3, 1, 3, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));
	    add(getDataRiseRadioButton(), new GridBagConstraints(2, 1, 1, 1, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));
	    add(getDataFallRadioButton(), new GridBagConstraints(2, 2, 1, 1, 0.5, 0.25
		, GridBagConstraints.WEST, GridBagConstraints.NONE
		, new Insets(4, 4, 4, 4), 0, 0));

	    // Add button objects to button groups:
	    dataButtonGroup.add(getDataBothRadioButton());
	    dataButtonGroup.add(getDataRiseRadioButton());
	    dataButtonGroup.add(getDataFallRadioButton());
	    // ButtonGroup.add keeps the first selected button it receives and deselects any later
	    // selected one. Only Clock Rise and Data Fall start selected, one in each group, so each
	    // group keeps its default.
	    clockButtonGroup.add(getClockBothRadioButton());
	    clockButtonGroup.add(getClockRiseRadioButton());
	    clockButtonGroup.add(getClockFallRadioButton());
	} catch (Exception e) {
	    // The failure is logged and handed to handleException instead of being rethrown, so the
	    // constructor carries on.
	    System.out.println(getClass().getName() + ".jbInit:"
		+ System.getProperty("line.separator") + e.getMessage());
	    handleException(e);
	}
    }

    /** Return reference to Clock Rise Option radio button.
     **/
    private JRadioButton getClockRiseRadioButton() {
	try {
	    // Lazy creation: the first call builds and configures the button, and later calls skip
	    // this block and return the same instance.
	    if (null == clockRiseRadioButton) {
		clockRiseRadioButton = new JRadioButton();
		clockRiseRadioButton.setEnabled(true);
		clockRiseRadioButton.setEnabled(true);
		clockRiseRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		clockRiseRadioButton.setMinimumSize(new Dimension(55, 25));
		clockRiseRadioButton.setOpaque(true);
		clockRiseRadioButton.setPreferredSize(new Dimension(55, 25));
		clockRiseRadioButton.setContentAreaFilled(false);
		clockRiseRadioButton.setFocusPainted(false);
		// This is the starting clock selection. restoreLocalSettings selects the same button to
		// return to the default.
		clockRiseRadioButton.setSelected(true);
		clockRiseRadioButton.setText("Rise");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getClockRiseRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	// If the JRadioButton constructor itself failed, the field is still null here. If a later
	// setter failed, the partly configured button is returned.
	return clockRiseRadioButton;
    }

    /** Return reference to Clock Fall Option radio button.
     **/
    private JRadioButton getClockFallRadioButton() {
	try {
	    if (null == clockFallRadioButton) {
		clockFallRadioButton = new JRadioButton();
		clockFallRadioButton.setEnabled(true);
		clockFallRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		clockFallRadioButton.setMinimumSize(new Dimension(55, 25));
		clockFallRadioButton.setOpaque(false);
		clockFallRadioButton.setPreferredSize(new Dimension(55, 25));
		clockFallRadioButton.setContentAreaFilled(false);
		clockFallRadioButton.setFocusPainted(false);
		clockFallRadioButton.setText("Fall");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getClockFallRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return clockFallRadioButton;
    }

    /** Return reference to Clock Both Option radio button.
     **/
    private JRadioButton getClockBothRadioButton() {
	try {
	    // No setEnabled call is made here; a new JRadioButton is enabled by default.
	    if (null == clockBothRadioButton) {
		clockBothRadioButton = new JRadioButton();
		clockBothRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		clockBothRadioButton.setMinimumSize(new Dimension(55, 25));
		clockBothRadioButton.setOpaque(false);
		clockBothRadioButton.setPreferredSize(new Dimension(55, 25));
		clockBothRadioButton.setContentAreaFilled(false);
		clockBothRadioButton.setFocusPainted(false);
		clockBothRadioButton.setText("Both");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getClockBothRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return clockBothRadioButton;
    }

    /** Return reference to Data Rise Option radio button.
     **/
    private JRadioButton getDataRiseRadioButton() {
	try {
	    if (null == dataRiseRadioButton) {
		dataRiseRadioButton = new JRadioButton();
		dataRiseRadioButton.setEnabled(true);
		dataRiseRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		dataRiseRadioButton.setMinimumSize(new Dimension(55, 25));
		dataRiseRadioButton.setOpaque(false);
		dataRiseRadioButton.setPreferredSize(new Dimension(55, 25));
		dataRiseRadioButton.setContentAreaFilled(false);
		dataRiseRadioButton.setFocusPainted(false);
		dataRiseRadioButton.setText("Rise");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getDataRiseRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return dataRiseRadioButton;
    }

    /** Return reference to Data Fall Option radio button.
     **/
    private JRadioButton getDataFallRadioButton() {
	try {
	    if (null == dataFallRadioButton) {
		dataFallRadioButton = new JRadioButton();
		dataFallRadioButton.setEnabled(true);
		dataFallRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		dataFallRadioButton.setMinimumSize(new Dimension(55, 25));
		dataFallRadioButton.setOpaque(false);
		dataFallRadioButton.setPreferredSize(new Dimension(55, 25));
		dataFallRadioButton.setContentAreaFilled(false);
		dataFallRadioButton.setFocusPainted(false);
		// This is the starting data selection, matched again in restoreLocalSettings.
		dataFallRadioButton.setSelected(true);
		dataFallRadioButton.setText("Fall");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getDataFallRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return dataFallRadioButton;
    }

    /** Return reference to Data Both Option radio button.
     **/
    private JRadioButton getDataBothRadioButton() {
	try {
	    if (null == dataBothRadioButton) {
		dataBothRadioButton = new JRadioButton();
		dataBothRadioButton.setMaximumSize(new Dimension(Integer
		    .MAX_VALUE, Integer.MAX_VALUE));
		dataBothRadioButton.setMinimumSize(new Dimension(55, 25));
		dataBothRadioButton.setOpaque(false);
		dataBothRadioButton.setPreferredSize(new Dimension(55, 25));
		dataBothRadioButton.setContentAreaFilled(false);
		dataBothRadioButton.setFocusPainted(false);
		dataBothRadioButton.setText("Both");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getDataBothRadioButton:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return dataBothRadioButton;
    }

    /** Return reference to "Data" label.
     **/
    private JLabel getDataLabel() {
	try {
	    if (null == dataLabel) {
		dataLabel = new JLabel();
		dataLabel.setEnabled(true);
		// Style 1 is Font.BOLD, at 12 points.
		dataLabel.setFont(new Font("Dialog", 1, 12));
		dataLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer
		    .MAX_VALUE));
		dataLabel.setMinimumSize(new Dimension(55, 17));
		dataLabel.setPreferredSize(new Dimension(55, 17));
		dataLabel.setHorizontalAlignment(SwingConstants.LEFT);
		dataLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		dataLabel.setText("Data:");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getDataLabel:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return dataLabel;
    }

    /** Return reference to "clock" label.
     **/
    private JLabel getClockLabel() {
	try {
	    if (null == clockLabel) {
		clockLabel = new JLabel();
		clockLabel.setEnabled(true);
		clockLabel.setFont(new Font("Dialog", 1, 12));
		clockLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE,
		    Integer.MAX_VALUE));
		clockLabel.setMinimumSize(new Dimension(55, 17));
		clockLabel.setPreferredSize(new Dimension(55, 17));
		clockLabel.setHorizontalAlignment(SwingConstants.LEFT);
		clockLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		clockLabel.setText("Clock:");
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getClockLabel:"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	return clockLabel;
    }

    /** Return selected edge for clock from Clock Edge Selection dialog widgets:
        rise, fall, or both edges.
     **/
    public String getClockEdgeState() {
	try {
	    // Clearing first means a value from an earlier call cannot leak into this result when
	    // nothing is selected.
	    clockEdgeState = null;
	    
	    // The group allows at most one selected button, so at most one branch can match. The else
	    // branch is reached only when the group has no selection, and it returns null.
	    if (getClockRiseRadioButton().isSelected()) {
		clockEdgeState = "Rise";
	    } else if (getClockFallRadioButton().isSelected()) {
		clockEdgeState = "Fall";
	    } else if (getClockBothRadioButton().isSelected()) {
		clockEdgeState = "Both";
	    } else {
		System.out.println(getClass().getName()
		    + ".getClockEdgeState(): Error! "
		    + "Expecting: Rise, Fall, or Both selection."
		    + System.getProperty("line.separator"));
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".getClockEdgeState(): "
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	// Example: with the starting selections this returns "Rise". If selecting Fall has deselected
	// Rise, it returns "Fall".
	return clockEdgeState;
    }

    /** Return selected edge for data from Data Edge Selection dialog widgets:
        rise, fall, or both edges.
     **/
    public String getDataEdgeState() {
	try {
	    // Reset for the same reason as in getClockEdgeState, so null means no data button was
	    // selected or an error occurred.
	    dataEdgeState = null;
	    
	    if (getDataRiseRadioButton().isSelected()) {
		dataEdgeState = "Rise";
	    } else if (getDataFallRadioButton().isSelected()) {
		dataEdgeState = "Fall";
	    } else if (getDataBothRadioButton().isSelected()) {
		dataEdgeState = "Both";
	    } else {
		System.out.println(getClass().getName()
		    + ".getDataEdgeState(): Error! "
		    + "Expecting: Rise, Fall, or Both selection."
		    + System.getProperty("line.separator"));
	    }
	} catch (Exception e) {
	    System.out.println(getClass().getName() + ".getDataEdgeState(): "
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
	// Example: with the starting selections this returns "Fall".
	return dataEdgeState;
    }

    /** Updates the model's active edge properties with the edge options
        selected in the panel.
     **/
    public void updateSelectionAndModelState() {
	try {
	    // Without clearing, each call would append again, so two calls with the defaults would
	    // give "Rise, FallRise, Fall".
	    deleteStepSelection();	    // build the step selection string
	    // StringBuffer.append of a null String adds the text "null". With no data selection the
	    // summary therefore becomes "Rise, null".
	    setStepSelection(getClockEdgeState());
	    setStepSelection(", ");
	    setStepSelection(getDataEdgeState());
	    
	    // The edge getters re-read the buttons here rather than reusing the summary values. The
	    // model receives the same strings unless the selection changes between the two reads, and
	    // it receives null when a group has no selection.
	    WizardModel.getInstance().setEdge1Property(getClockEdgeState());
	    WizardModel.getInstance().setEdge2Property(getDataEdgeState());
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".updateSelectionAndModelState(): "
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
    }

    /** Delete contents of step selection resulting from panel.
     **/
    private void deleteStepSelection() {
	try {
	    // Empties the buffer in place, so the same object keeps being reused.
	    stepSelection.delete(0, stepSelection.length());
	} catch (Exception e) {
	    System.out.println(getClass().getName() + ".deleteStepSelection(): "
		+ System.getProperty("line.separator") + e.getMessage());
	    handleException(e);
	}
    }

    /** Restore Edge selections to default panel selections.
     **/
    public void restoreLocalSettings() {
	try {
	    // Only the summary and the buttons are reset. The WizardModel edge properties keep their
	    // previous values until updateSelectionAndModelState or getStepSelection runs again.
	    deleteStepSelection();
	    // Because the buttons share a ButtonGroup, selecting the default deselects whichever
	    // button in its column was selected before.
	    getClockRiseRadioButton().setSelected(true);
	    getDataFallRadioButton().setSelected(true);

	    // validate and repaint refresh the layout and the display after the selection changes.
	    validate();
	    repaint();
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".restoreLocalSettings(): "
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
    }

    /** Updates the model and returns the wizard step selection summary string
        for this panel. The string includes the state of the edge selections
        for Clock and Data.
     **/
    public String getStepSelection() {
	// This getter has a side effect: it writes both edge properties to the WizardModel before
	// returning the rebuilt summary, for example "Rise, Fall" with the defaults.
	updateSelectionAndModelState();
	return stepSelection.toString();
    }

    /** Append to the wizard step selection summary string for this panel.
     **/
    private void setStepSelection(String s) {
	try {
	    // A null argument is appended as the text "null" rather than throwing.
	    stepSelection.append(s);
	} catch (Exception e) {
	    System.out.println(getClass().getName()
		+ ".setStepSelection(): "
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
    }

    /** Handle exceptions.
     **/
    private void handleException(Throwable e) {
	// Only prints the stack trace. Callers continue with whatever values were assigned before the
	// failure.
	e.printStackTrace();
    }

    /** Map widget and component sizes to XGA resolution.
     **/
    private void mapToXGA() {
	// The base sizes passed here (170 by 140 for the panel, 55 by 25 for the buttons, 55 by 17 for
	// the labels) repeat the sizes set in jbInit and the getters. A change to one set of sizes
	// should be made in both places.
	try {
	    DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
	    
	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(this, 170, 140);
	    
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(this, 170, 140);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getClockRiseRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getClockRiseRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getClockFallRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getClockFallRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getClockBothRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getClockBothRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getDataRiseRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getDataRiseRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getDataFallRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getDataFallRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getDataBothRadioButton(), 55, 25);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getDataBothRadioButton(), 55, 25);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getDataLabel(), 55, 17);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getDataLabel(), 55, 17);

	    // Map MinimumSize VGA dimensions to XGA:
	    displaySizeMapper.mapMinimumSizeVGAToXGA(getClockLabel(), 55, 17);
			
	    // Map PreferredSize VGA dimensions to XGA:
	    displaySizeMapper.mapPreferredSizeVGAToXGA(getClockLabel(), 55, 17);
	} catch (Exception e) {
	    // A failure partway through leaves the components mapped before it at their new sizes and
	    // the rest at their base sizes.
	    System.out.println(getClass().getName() + ".mapToXGA():"
		+ System.getProperty("line.separator")
		+ e.getMessage());
	    handleException(e);
	}
    }
}
