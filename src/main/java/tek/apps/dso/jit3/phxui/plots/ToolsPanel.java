/*
 * Builds a 640 by 40 toolbar for a plot window with absolutely positioned groups for export, plot
 * location, zoom-or-cursors control, view selection, and zoom and cursor tools, and reports the
 * user's choices as property change events. Components are created lazily by their getters; the
 * constructor runs jbInit to lay them out and then initialize to attach listeners, form exclusive
 * button groups, pick the starting selections and, on XGA displays, remap sizes. A click goes from
 * IvjEventHandler through a connEtoC wrapper, which catches and prints any Throwable, to an
 * _ActionEvents method that swaps the XGA or standard icons and fires a named property change such
 * as CURSORS, ZOOM_PLUS or LOCATION. The sync-button state, the view selector placement and all
 * three export actions read the shared aPlotFrame, so setPlotFrame should be called before those
 * are used.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.ExportDataFileChooser;
import tek.apps.dso.jit3.swing.util.ExportFigFileChooser;
import tek.apps.dso.jit3.swing.util.JIT3AppControlPanel;
import tek.apps.dso.jit3.swing.util.PlotSelectorDialog;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.SwingWorker;

/**
 * Title: ToolsPanel Description: Tools Panel for the New UI for JIT Plots. It
 * has Plot Controller buttons and Exoprt buttons.
 */

public class ToolsPanel extends JPanel implements ActionListener {

	/**
	 * Created on first call to getLocationBottomButton and placed in the same ButtonGroup as the
	 * top button, so only one of the two is selected at a time.
	 */
	private TekPushButton ivjLocationBottomButton = null;

	/**
	 * Holds the top and bottom location buttons with a null layout, so each child keeps the bounds
	 * its getter gave it.
	 */
	private JPanel ivjLocationPanel = null;

	private TekPushButton ivjLocationTopButton = null;

	private JLabel ivjControlLabel = null;

	/**
	 * Holds the Control label and the zoom and cursors toggles; which toggle is selected decides
	 * whether the zoom panel or the cursors panel is visible.
	 */
	private JPanel ivjControlPanel = null;

	/**
	 * Grouped with the zoom plus button in initialize, so selecting one deselects the other.
	 */
	private TekToggleButton ivjZoomMinusButton = null;

	/**
	 * Occupies the same bounds as the cursors panel; setZoomORCursors keeps exactly one of the two
	 * visible.
	 */
	private JPanel ivjZoomPanel = null;

	private TekToggleButton ivjZoomPlusButton = null;

	private JLabel ivjCursorsLabel = null;

	private JPanel ivjCursorsPanel = null;

	/**
	 * One of three mutually exclusive cursor modes, together with the vertical and no-cursors
	 * buttons.
	 */
	private TekToggleButton ivjHorizontalCursorsButton = null;

	private TekToggleButton ivjVerticalCursorsButton = null;

	/**
	 * Single listener that initConnections registers on twelve buttons; the two Sync buttons are
	 * not among them and report to this panel's own actionPerformed instead.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private TekPushButton ivjViewSelector = null;

	/**
	 * Finds the clicked button by comparing the event source by identity with each getter's
	 * result. This works because every getter returns its cached instance once it has been
	 * created. The checks are not chained with else, but a source matches at most one, since each
	 * getter returns a different component.
	 */
	private class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == ToolsPanel.this.getZoomMinusButton())
				connEtoC1();
			if (e.getSource() == ToolsPanel.this.getZoomPlusButton())
				connEtoC2();
			if (e.getSource() == ToolsPanel.this.getControlCursorsButton())
				connEtoC4();
			if (e.getSource() == ToolsPanel.this.getControlZoomButton())
				connEtoC5();
			if (e.getSource() == ToolsPanel.this.getVerticalCursorsButton())
				connEtoC9();
			if (e.getSource() == ToolsPanel.this.getHorizontalCursorsButton())
				connEtoC10();
			if (e.getSource() == ToolsPanel.this.getViewSelector())
				connEtoC11();
			if (e.getSource() == ToolsPanel.this.getzoomResetButton())
				connEtoC12();
			if (e.getSource() == ToolsPanel.this.getMinMax())
				connEtoC13();
			if (e.getSource() == ToolsPanel.this.getNoCursorsButton())
				connEtoC14();
			if (e.getSource() == ToolsPanel.this.getLocationTopButton())
				connEtoC3();
			if (e.getSource() == ToolsPanel.this.getLocationBottomButton())
				connEtoC6();
		}
	}

	/**
	 * Filled once from ExportDataFileChooser.getInstance and reused for every data export.
	 */
	private tek.apps.dso.jit3.swing.util.ExportDataFileChooser ivjExportDataFileChooser = null;

	private ExportFigFileChooser ivjExportFigFileChooser = null;

	private JLabel ivjExportLabel = null;

	private JPanel ivjExportPanel = null;

	/**
	 * Acts as a menu: choosing an entry starts that export, and the selection is then put back on
	 * the first entry.
	 */
	private JComboBox exportDataComboBox = null;

	/**
	 * The position of each entry must match SAVE_IDX, DATA_IDX, FIG_IDX and REF_IDX, because the
	 * item listener switches on the selected index; reordering the array means changing those
	 * constants too.
	 */
	private static final String[] EXPORT_DATA_COMBO_SELECTIONS = { "Save",
			"Data", "Fig", "Ref" };

	/**
	 * Resting selection of the export combo box; selecting it does nothing, and every export
	 * action returns the combo box to it.
	 */
	public static final int SAVE_IDX = 0;

	public static final int DATA_IDX = 1;

	public static final int FIG_IDX = 2;

	public static final int REF_IDX = 3;

	/**
	 * Built on the first reference export and then reused; each later showing passes it the
	 * current plot algorithm.
	 */
	private ExportDataRefSelectDialog exportDataRefSelectDialog = null;

	/**
	 * Set by setPlotFrame and read without a null check by the sync-state methods and the exports;
	 * a missing frame shows up as a caught, printed exception.
	 */
	PlotFrame aPlotFrame = null;

	/**
	 * Refreshed from JIT3AppControlPanel each time the view selector is pressed, so it always
	 * holds the most recently returned shared dialog.
	 */
	private PlotSelectorDialog selDialog = null;

	/**
	 * Each connEtoC wrapper calls one handler and sends any Throwable to handleException, so a
	 * failing handler prints a stack trace and the exception goes no further up the event
	 * dispatch.
	 */
	private void connEtoC1() {
		try {
			zoomMinusButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10() {
		try {
			horizontalCursorsButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			zoomPlusButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3() {
		try {
			locationTopButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4() {
		try {
			controlCursorsButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5() {
		try {
			controlZoomButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6() {

		try {
			locationBottomButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9() {
		try {
			verticalCursorsButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Acts only on selection, not on deselection. It shows the cursors icon as selected and the
	 * zoom icon as deselected, in the XGA or the standard set, then switches the visible panel
	 * through setZoomORCursors. Any exception, including one from a missing icon resource, is
	 * printed here and not passed to connEtoC4.
	 */
	private void controlCursorsButton_ActionEvents() {
		try {

			if (getControlCursorsButton().isSelected()) {
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					getControlCursorsButton().setIcon(
							new ImageIcon(
									getClass().getResource(
											"/Cursors_selected_Xga.gif")));
					getControlZoomButton().setIcon(
							new ImageIcon(
									getClass().getResource(
											"/zoom_deselected_Xga.gif")));
				} else {
					getControlCursorsButton().setIcon(
							new ImageIcon(
									getClass().getResource(
											"/Cursors_selected.gif")));

					getControlZoomButton().setIcon(
							new ImageIcon(
									getClass().getResource(
											"/zoom_deselected.gif")));
				}
				setZoomORCursors("CURSORS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of the cursors handler: highlights the zoom icon, dims the cursors icon and shows the
	 * zoom panel. It has no try block of its own, so failures reach the catch in connEtoC5.
	 */
	private void controlZoomButton_ActionEvents() {
		if (getControlZoomButton().isSelected()) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				getControlZoomButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/zoom_selected_Xga.gif")));
				getControlCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/Cursors_deselected_Xga.gif")));
			} else {

				getControlZoomButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/zoom_selected.gif")));
				getControlCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/Cursors_deselected.gif")));
			}
			setZoomORCursors("ZOOM");
		}
	}

	/**
	 * Return the ControlCursorsButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getControlCursorsButton() {
		// Unlike the other icon buttons, this getter always starts with the standard
		// selected-cursors icon; the XGA variant is only set when
		// controlCursorsButton_ActionEvents runs.
		if (ivjControlCursorsButton == null) {
			try {
				ivjControlCursorsButton = new tek.swing.support.TekToggleButton();
				ivjControlCursorsButton.setName("ControlCursorsButton");
				ivjControlCursorsButton.setIcon(new ImageIcon(getClass()
						.getResource("/Cursors_selected.gif")));
				ivjControlCursorsButton.setText("");
				// Bounds are relative to the control panel, whose layout is null; on XGA displays
				// mapToXGA replaces them.
				ivjControlCursorsButton.setBounds(82, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControlCursorsButton;
	}

	/**
	 * Return the ControlLabel property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getControlLabel() {
		if (ivjControlLabel == null) {
			try {
				ivjControlLabel = new javax.swing.JLabel();
				ivjControlLabel.setName("ControlLabel");
				ivjControlLabel.setText("Control");
				ivjControlLabel.setBounds(2, 11, 42, 18);
				ivjControlLabel.setForeground(Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControlLabel;
	}

	/**
	 * Return the ControlPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getControlPanel() {
		// Calling getControlPanel again inside its own construction is harmless, because the field
		// is assigned first and the nested calls return it at once without building another panel.
		if (ivjControlPanel == null) {
			try {
				ivjControlPanel = new javax.swing.JPanel();
				ivjControlPanel.setName("ControlPanel");
				ivjControlPanel.setLayout(null);
				// All panels in the toolbar share this background color so the groups blend into
				// one bar.
				ivjControlPanel.setBackground(new java.awt.Color(39, 78, 117));
				ivjControlPanel.setBounds(264, 1, 120, 38);
				ivjControlPanel.setForeground(Color.black);
				getControlPanel().add(getControlCursorsButton(),
						getControlCursorsButton().getName());
				getControlPanel().add(getControlLabel(),
						getControlLabel().getName());
				getControlPanel().add(getControlZoomButton(),
						getControlZoomButton().getName());
				getControlPanel().setBorder(
						BorderFactory.createBevelBorder(BevelBorder.RAISED));
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjControlPanel;
	}

	/**
	 * Return the ControlZoomButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getControlZoomButton() {
		if (ivjControlZoomButton == null) {
			try {
				ivjControlZoomButton = new tek.swing.support.TekToggleButton();
				ivjControlZoomButton.setName("ControlZoomButton");
				ivjControlZoomButton.setIcon(new ImageIcon(getClass()
						.getResource("/zoom_deselected.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjControlZoomButton.setIcon(new ImageIcon(getClass()
							.getResource("/zoom_deselected_Xga.gif")));
				}

				ivjControlZoomButton.setText("");
				ivjControlZoomButton.setBounds(46, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjControlZoomButton;
	}

	/**
	 * Return the CursorsLabel property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getCursorsLabel() {
		if (ivjCursorsLabel == null) {
			try {
				ivjCursorsLabel = new javax.swing.JLabel();
				ivjCursorsLabel.setName("CursorsLabel");
				ivjCursorsLabel.setText("Cursors");
				ivjCursorsLabel.setBounds(2, 11, 48, 17);
				ivjCursorsLabel.setForeground(Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCursorsLabel;
	}

	/**
	 * Return the CursorsPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getCursorsPanel() {
		// Builds the cursors group with vertical, horizontal, no-cursors, Min Max and Sync
		// controls; the nested getCursorsPanel calls return the field that was just assigned.
		if (ivjCursorsPanel == null) {
			try {
				ivjCursorsPanel = new javax.swing.JPanel();
				ivjCursorsPanel.setName("CursorsPanel");
				ivjCursorsPanel.setLayout(null);
				ivjCursorsPanel.setBackground(new java.awt.Color(39, 78, 117));
				ivjCursorsPanel.setBounds(391, -3, 242, 38);
				getCursorsPanel().add(getVerticalCursorsButton(),
						getVerticalCursorsButton().getName());
				getCursorsPanel().add(getCursorsLabel(),
						getCursorsLabel().getName());
				getCursorsPanel().add(getHorizontalCursorsButton(),
						getHorizontalCursorsButton().getName());
				getCursorsPanel().add(getMinMax(), getMinMax().getName());
				getCursorsPanel().add(getNoCursorsButton(),
						getNoCursorsButton().getName());
				getCursorsPanel().add(getSyncCursorsButton(),
						getSyncCursorsButton().getName());
				// This second setBounds call overrides the one made right after construction, so
				// the panel ends up at x 390, y 1.
				ivjCursorsPanel.setBounds(390, 1, 242, 38);
				getCursorsPanel().setBorder(
						new javax.swing.border.BevelBorder(
								javax.swing.border.BevelBorder.RAISED));
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjCursorsPanel;
	}

	/**
	 * Return the HorizontalCursorsButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getHorizontalCursorsButton() {
		if (ivjHorizontalCursorsButton == null) {
			try {

				ivjHorizontalCursorsButton = new tek.swing.support.TekToggleButton();
				ivjHorizontalCursorsButton.setName("HorizontalCursorsButton");
				ivjHorizontalCursorsButton.setIcon(new ImageIcon(getClass()
						.getResource("/HorizontalCursors.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjHorizontalCursorsButton.setIcon(new ImageIcon(getClass()
							.getResource("/HorizontalCursors_Xga.gif")));
				}

				ivjHorizontalCursorsButton.setText("");
				ivjHorizontalCursorsButton.setBounds(122, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjHorizontalCursorsButton;
	}

	/**
	 * Return the LocationPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getLocationPanel() {
		// Location group on the left of the toolbar, between the export and control groups; its
		// two buttons choose where the plot goes and fire LOCATION.
		if (ivjLocationPanel == null) {
			try {
				ivjLocationPanel = new javax.swing.JPanel();
				ivjLocationPanel.setName("LocationPanel");
				ivjLocationPanel.setLayout(null);
				ivjLocationPanel.setBackground(new java.awt.Color(39, 78, 117));
				ivjLocationPanel.setBounds(125, 1, 80, 38);
				getLocationPanel().add(getLocationTopButton(),
						getLocationTopButton().getName());
				getLocationPanel().add(getLocationBottomButton(),
						getLocationBottomButton().getName());
				getLocationPanel().setBorder(
						new javax.swing.border.BevelBorder(
								javax.swing.border.BevelBorder.RAISED));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLocationPanel;
	}

	/**
	 * Return the VerticalCursorsButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getVerticalCursorsButton() {
		if (ivjVerticalCursorsButton == null) {
			try {
				ivjVerticalCursorsButton = new tek.swing.support.TekToggleButton();
				ivjVerticalCursorsButton.setName("VerticalCursorsButton");
				ivjVerticalCursorsButton.setIcon(new ImageIcon(getClass()
						.getResource("/VerticalCursors.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjVerticalCursorsButton.setIcon(new ImageIcon(getClass()
							.getResource("/VerticalCursors_Xga.gif")));
				}

				ivjVerticalCursorsButton.setText("");
				ivjVerticalCursorsButton.setBounds(86, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjVerticalCursorsButton;
	}

	/**
	 * Return the ZoomLabel property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getZoomLabel() {
		if (ivjZoomLabel == null) {
			try {
				ivjZoomLabel = new javax.swing.JLabel();
				ivjZoomLabel.setName("ZoomLabel");
				ivjZoomLabel.setText("Zoom");
				ivjZoomLabel.setBounds(4, 11, 34, 17);
				ivjZoomLabel.setForeground(Color.white);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjZoomLabel;
	}

	/**
	 * Return the ZoomMinusButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getZoomMinusButton() {
		if (ivjZoomMinusButton == null) {
			try {
				ivjZoomMinusButton = new tek.swing.support.TekToggleButton();
				ivjZoomMinusButton.setName("ZoomMinusButton");
				ivjZoomMinusButton.setIcon(new ImageIcon(getClass()
						.getResource("/zoomOUT.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjZoomMinusButton.setIcon(new ImageIcon(getClass()
							.getResource("/zoomOUT_Xga.gif")));
				}

				ivjZoomMinusButton.setText("");
				ivjZoomMinusButton.setBounds(86, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjZoomMinusButton;
	}

	/**
	 * Return the ZoomPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getZoomPanel() {
		// Builds the zoom group with plus, minus, 100% and Sync controls; it starts hidden,
		// because initialize shows the cursors panel first.
		if (ivjZoomPanel == null) {
			try {
				ivjZoomPanel = new javax.swing.JPanel();
				ivjZoomPanel.setName("ZoomPanel");
				ivjZoomPanel.setLayout(null);
				ivjZoomPanel.setBackground(new java.awt.Color(39, 78, 117));
				ivjZoomPanel.setBounds(388, 12, 242, 38);
				getZoomPanel().add(getZoomPlusButton(),
						getZoomPlusButton().getName());
				getZoomPanel().add(getZoomLabel(), getZoomLabel().getName());
				getZoomPanel().add(getZoomMinusButton(),
						getZoomMinusButton().getName());
				getZoomPanel()
						.add(getzoomResetButton(), getzoomResetButton().getName());
				getZoomPanel().add(getSyncZoomButton(),
						getSyncZoomButton().getName());
				// Overrides the bounds set at construction, giving exactly the bounds of the
				// cursors panel so the two panels can swap in place.
				ivjZoomPanel.setBounds(390, 1, 242, 38);
				getZoomPanel().setBorder(
						new javax.swing.border.BevelBorder(
								javax.swing.border.BevelBorder.RAISED));

			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjZoomPanel;
	}

	/**
	 * Return the ZoomPlusButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getZoomPlusButton() {
		if (ivjZoomPlusButton == null) {
			try {
				ivjZoomPlusButton = new tek.swing.support.TekToggleButton();
				ivjZoomPlusButton.setName("ZoomPlusButton");
				ivjZoomPlusButton.setIcon(new ImageIcon(getClass()
						.getResource("/zoomIN_pressed.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjZoomPlusButton.setIcon(new ImageIcon(getClass()
							.getResource("/zoomIN_pressed_Xga.gif")));
				}

				ivjZoomPlusButton.setText("");
				ivjZoomPlusButton.setBounds(50, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjZoomPlusButton;
	}

	/**
	 * Called whenever the part throws an exception.
	 */
	private void handleException(java.lang.Throwable exception) {

		// Only prints to standard output and rethrows nothing. If a getter fails before assigning
		// its field, it returns null and later callers fail on that null; if it fails after
		// assigning, it returns a partly configured component.
		exception.printStackTrace(System.out);
	}

	/**
	 * Runs only when the button has become selected. It highlights the horizontal icon and resets
	 * the vertical and no-cursors icons, then fires CURSORS with HORIZONTAL_CURSORS. For a Time
	 * Trend plot, setSyncButtonState then enables Sync zoom but disables Sync cursors, because
	 * vertical is no longer selected. Min Max is enabled, since a cursor mode is now active.
	 */
	private void horizontalCursorsButton_ActionEvents() {
		if (getHorizontalCursorsButton().isSelected()) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				getHorizontalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/HorizontalCursors_selected_Xga.gif")));
				getVerticalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/VerticalCursors_Xga.gif")));
				getNoCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/NoCursors_Xga.gif")));

			} else {
				getHorizontalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/HorizontalCursors_selected.gif")));
				getVerticalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/VerticalCursors.gif")));
				getNoCursorsButton().setIcon(
						new ImageIcon(getClass().getResource("/NoCursors.gif")));

			}

			firePropertyChange("CURSORS", null, "HORIZONTAL_CURSORS");
			setSyncButtonState();
			getMinMax().setEnabled(true);
		}
	}

	/**
	 * Initializes connections
	 * 
	 * @exception java.lang.Exception
	 *                The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		// Registers the shared handler once per button; running this a second time would register
		// it twice, and every click would then be handled twice.
		getZoomMinusButton().addActionListener(ivjEventHandler);
		getZoomPlusButton().addActionListener(ivjEventHandler);
		getControlCursorsButton().addActionListener(ivjEventHandler);
		getControlZoomButton().addActionListener(ivjEventHandler);
		getVerticalCursorsButton().addActionListener(ivjEventHandler);
		getHorizontalCursorsButton().addActionListener(ivjEventHandler);
		getViewSelector().addActionListener(ivjEventHandler);
		getzoomResetButton().addActionListener(ivjEventHandler);
		getMinMax().addActionListener(ivjEventHandler);
		getNoCursorsButton().addActionListener(ivjEventHandler);
		getLocationTopButton().addActionListener(ivjEventHandler);
		getLocationBottomButton().addActionListener(ivjEventHandler);
	}

	/**
	 * Initialize the class.
	 */
	private void jbInit() {
		// Sets up the panel at its VGA base size with absolute positions; each add call first
		// creates its group through the lazy getters.
		try {
			setName("ToolsPanel");
			setLayout(null);
			setBackground(new java.awt.Color(39, 78, 117));
			// The size and the preferred size are both fixed at 640 by 40, because with a null
			// layout nothing computes a preferred size; mapToXGA may resize this later.
			setSize(new java.awt.Dimension(640, 40));
			setPreferredSize(new java.awt.Dimension(640, 40));
			add(getExportPanel(), getExportPanel().getName());
			add(getLocationPanel(), getLocationPanel().getName());
			add(getControlPanel(), getControlPanel().getName());
			add(getViewSelector(), getViewSelector().getName());
			add(getZoomPanel(), getZoomPanel().getName());
			add(getCursorsPanel(), getCursorsPanel().getName());
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	/**
	 * Initializes connections, button groups and the initial button states.
	 */
	private void initialize() {

		// Wiring failures are printed and setup continues, so the button groups and starting
		// states are still applied.
		try {
			initConnections();
		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
		// ButtonGroup makes these buttons mutually exclusive, so selecting one deselects the
		// others in the same group; the cursor group has three members and the others have two.
		ButtonGroup bgLocation = new ButtonGroup();
		bgLocation.add(getLocationTopButton());
		bgLocation.add(getLocationBottomButton());

		ButtonGroup bgControl = new ButtonGroup();
		bgControl.add(this.getControlCursorsButton());
		bgControl.add(this.getControlZoomButton());

		ButtonGroup bgZoom = new ButtonGroup();
		bgZoom.add(this.getZoomPlusButton());
		bgZoom.add(this.getZoomMinusButton());

		ButtonGroup bgCursors = new ButtonGroup();
		bgCursors.add(this.getVerticalCursorsButton());
		bgCursors.add(this.getHorizontalCursorsButton());
		bgCursors.add(this.getNoCursorsButton());

		// The starting selections match the icons that the getters already set (selected cursors,
		// zoom in pressed, no cursors selected), so the buttons and icons agree without any
		// handler running.
		getControlCursorsButton().setSelected(true);

		getZoomPanel().setVisible(false);
		getCursorsPanel().setVisible(true);

		getZoomPlusButton().setSelected(true);

		getNoCursorsButton().setSelected(true);

		// With no cursors selected at start there is nothing to sync or measure; Sync zoom keeps
		// its default enabled state until a setSyncButtonState method runs.
		getSyncCursorsButton().setEnabled(false);
		getMinMax().setEnabled(false);

		// The Sync buttons report to this panel's actionPerformed rather than to ivjEventHandler,
		// which keeps them out of the connEtoC wrappers.
		getSyncZoomButton().addActionListener(this);
		getSyncCursorsButton().addActionListener(this);

		// map to XGA display size
		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			// Runs last, after every component has been created and laid out, so each mapping call
			// adjusts a component that already exists.
			mapToXGA();
		}
	}

	/**
	 * Passing null as the old value makes the event fire on every click, even when the same
	 * location is chosen twice in a row.
	 */
	private void locationBottomButton_ActionEvents() {
		firePropertyChange("LOCATION", null, "BOTTOM");
	}

	private void locationTopButton_ActionEvents() {
		firePropertyChange("LOCATION", null, "TOP");
	}

	/**
	 * Main entrypoint - starts the part when it is run as an application.
	 * 
	 * @param args
	 *            Array of parameters passed to the application via the command
	 *            line.
	 */
	public static void main(java.lang.String[] args) {
		// Shows the panel alone in a frame that ends the process when closed; setPlotFrame is
		// never called here, so the sync-state, view and export actions have no frame to work
		// with.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			tek.apps.dso.jit3.phxui.plots.ToolsPanel aToolsPanel;
			aToolsPanel = new tek.apps.dso.jit3.phxui.plots.ToolsPanel();
			frame.getContentPane().add(aToolsPanel);
			frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
			frame.show();
			frame.pack();
		} catch (Throwable exception) {

			exception.printStackTrace();
		}
	}

	/**
	 * Like the horizontal handler but fires VERTICAL_CURSORS. It is the only cursor mode in which
	 * setSyncButtonState can enable Sync cursors, and only for a Time Trend plot.
	 */
	private void verticalCursorsButton_ActionEvents() {
		if (getVerticalCursorsButton().isSelected()) {
			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				getVerticalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/VerticalCursors_selected_Xga.gif")));
				getHorizontalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/HorizontalCursors_Xga.gif")));
				getNoCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/NoCursors_Xga.gif")));
			} else {
				getVerticalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/VerticalCursors_selected.gif")));
				getHorizontalCursorsButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/HorizontalCursors.gif")));
				getNoCursorsButton().setIcon(
						new ImageIcon(getClass().getResource("/NoCursors.gif")));
			}

			firePropertyChange("CURSORS", null, "VERTICAL_CURSORS");
			setSyncButtonState();
			getMinMax().setEnabled(true);
		}
	}

	/**
	 * Highlights zoom out and dims zoom in, then fires ZOOM_MINUS with both values null; listeners
	 * must act on the property name alone, and the event fires on every selection.
	 */
	private void zoomMinusButton_ActionEvents() {
		if (getZoomMinusButton().isSelected()) {

			if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
				getZoomMinusButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/zoomOUT_pressed_Xga.gif")));
				getZoomPlusButton().setIcon(
						new ImageIcon(getClass().getResource("/zoomIN_Xga.gif")));
			} else {
				getZoomMinusButton().setIcon(
						new ImageIcon(getClass().getResource(
								"/zoomOUT_pressed.gif")));
				getZoomPlusButton().setIcon(
						new ImageIcon(getClass().getResource("/zoomIN.gif")));
			}
			firePropertyChange("ZOOM_MINUS", null, null);
		}
	}

	/**
	 * Counterpart of the zoom minus handler: it shows the zoom-in icon as pressed, fires
	 * ZOOM_PLUS, and prints any exception itself.
	 */
	private void zoomPlusButton_ActionEvents() {
		try {
			if (getZoomPlusButton().isSelected()) {
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					getZoomPlusButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/zoomIN_pressed_Xga.gif")));
					getZoomMinusButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/zoomOUT_Xga.gif")));
				} else {
					getZoomPlusButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/zoomIN_pressed.gif")));
					getZoomMinusButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/zoomOUT.gif")));
				}
				firePropertyChange("ZOOM_PLUS", null, null);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Return the ViewSelector property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getViewSelector() {
		// Plain push button outside any ButtonGroup; pressing it opens the shared plot selector
		// dialog.
		if (ivjViewSelector == null) {
			try {
				ivjViewSelector = new tek.swing.support.TekPushButton();
				ivjViewSelector.setName("ViewSelector");
				ivjViewSelector.setText("Select View ");
				ivjViewSelector.setBounds(210, 5, 47, 30);
				ivjViewSelector.setText("Select", "View");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjViewSelector;
	}

	/**
	 * ToolsPanel constructor comment.
	 */
	public ToolsPanel() {
		super();
		jbInit();
		initialize();
	}

	private void connEtoC11() {
		try {
			viewSelector_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Shows the zoom or the cursors panel and fires CURSORS_OR_ZOOM.
	 * 
	 * @param mode :ZOOM
	 *            or CURSORS
	 */
	public void setZoomORCursors(String mode) {

		if (mode.equals("ZOOM")) {
			getZoomPanel().setVisible(true);
			getCursorsPanel().setVisible(false);
		} else if (mode.equals("CURSORS")) {
			getZoomPanel().setVisible(false);
			getCursorsPanel().setVisible(true);
		}
		firePropertyChange("CURSORS_OR_ZOOM", null, mode);
	}

	/**
	 * Gets the shared selector dialog each time and centers it on the plot frame before showing
	 * it. Failures, for example when no dialog is available, are printed with the method name for
	 * context.
	 */
	private void viewSelector_ActionEvents() {
		try {
			selDialog = JIT3AppControlPanel.getPlotSelectorDialog();

			// Set the plot selection dialog to the center of the PlotFrame
			// window
			selDialog.setLocationRelativeTo(this.aPlotFrame);
			Point dialogLocation = selDialog.getLocation();
			selDialog.setLocation(dialogLocation);
			selDialog.show();
		} catch (java.lang.Throwable ivjExc) {

			System.out.println(this.getClass().getName()
					+ ".viewSelector_ActionEvents:");
			handleException(ivjExc);
		}
	}

	/**
	 * Same wrapper pattern as the other connEtoC methods, here for the 100% zoom button.
	 */
	private void connEtoC12() {
		try {
			zoomResetButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the zoomResetButton property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getzoomResetButton() {
		// The 100% button has no toggle state; each press fires ZOOM_RESET.
		if (ivjzoomResetButton == null) {
			try {
				ivjzoomResetButton = new tek.swing.support.TekPushButton();
				ivjzoomResetButton.setName("zoomResetButton");
				ivjzoomResetButton.setText("100%");
				ivjzoomResetButton.setBounds(124, 6, 34, 26);
				ivjzoomResetButton.setText("100%");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjzoomResetButton;
	}

	/**
	 * Fires with both values null so that every press reaches the listeners.
	 */
	private void zoomResetButton_ActionEvents() {
		firePropertyChange("ZOOM_RESET", null, null);
	}

	private TekPushButton ivjzoomResetButton = null;

	private TekPushButton ivjMinMax = null;

	private TekToggleButton ivjNoCursorsButton = null;

	private TekToggleButton ivjControlCursorsButton = null;

	private TekToggleButton ivjControlZoomButton = null;

	private TekPushButton ivjSyncCursorsButton = null;

	private JLabel ivjZoomLabel = null;

	private TekPushButton ivjSyncZoomButton = null;

	/**
	 * Handles only the two Sync buttons; the events carry no values, so listeners act on
	 * SYNC_CURSORS or SYNC_ZOOM alone.
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == getSyncCursorsButton()) {
			firePropertyChange("SYNC_CURSORS", null, null);
		}
		if (evt.getSource() == getSyncZoomButton()) {
			firePropertyChange("SYNC_ZOOM", null, null);
		}
	}

	/**
	 * Relays the caller's state string unchanged as the new value of UPDATE; this panel keeps no
	 * state of its own for it.
	 */
	public void updateONOFF(String state) {

		firePropertyChange("UPDATE", null, state);

	}

	private void connEtoC13() {
		try {
			minMax_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the MinMax property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getMinMax() {
		// Enabled only while the horizontal or vertical cursor mode is selected; the no-cursors
		// handler, resetButtonsState and disableAllPlotControllers disable it.
		if (ivjMinMax == null) {
			try {
				ivjMinMax = new tek.swing.support.TekPushButton();
				ivjMinMax.setName("MinMax");
				ivjMinMax.setText("Min Max");
				ivjMinMax.setBounds(158, 6, 34, 26);
				ivjMinMax.setText("Min", "Max");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjMinMax;
	}

	/**
	 * Fires CURSORS_MINMAX with no values on each press, so listeners act on the name alone.
	 */
	private void minMax_ActionEvents() {
		firePropertyChange("CURSORS_MINMAX", null, null);
	}

	private void connEtoC14() {
		try {
			noCursorsButton_ActionEvents();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the NoCursorsButton property value.
	 * 
	 * @return TekToggleButton
	 */
	private TekToggleButton getNoCursorsButton() {
		// Built already selected, with the selected icon, so the starting cursor mode is none;
		// clearing the pressed icon keeps the icon from changing while the mouse is held.
		if (ivjNoCursorsButton == null) {
			try {
				ivjNoCursorsButton = new tek.swing.support.TekToggleButton();
				ivjNoCursorsButton.setName("NoCursorsButton");
				ivjNoCursorsButton.setIcon(new ImageIcon(getClass()
						.getResource("/NoCursors_Selected.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjNoCursorsButton.setIcon(new ImageIcon(getClass()
							.getResource("/NoCursors_Selected_Xga.gif")));
				}

				ivjNoCursorsButton.setSelected(true);
				ivjNoCursorsButton.setText("");
				ivjNoCursorsButton.setBounds(50, 6, 32, 26);
				ivjNoCursorsButton.setPressedIcon(null);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjNoCursorsButton;
	}

	/**
	 * Enabled only for a Time Trend plot in vertical cursor mode; the rules are in the
	 * setSyncButtonState methods.
	 */
	private TekPushButton getSyncCursorsButton() {
		if (ivjSyncCursorsButton == null) {
			try {
				ivjSyncCursorsButton = new tek.swing.support.TekPushButton();
				ivjSyncCursorsButton.setName("SyncCursorsButton");
				ivjSyncCursorsButton.setText("Sync");
				ivjSyncCursorsButton.setBounds(196, 6, 34, 26);
				ivjSyncCursorsButton.setActionCommand("");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjSyncCursorsButton;
	}

	private TekPushButton getSyncZoomButton() {
		if (ivjSyncZoomButton == null) {
			try {
				ivjSyncZoomButton = new tek.swing.support.TekPushButton();
				ivjSyncZoomButton.setName("SyncZoomButton");
				ivjSyncZoomButton.setText("Sync");
				ivjSyncZoomButton.setBounds(162, 6, 34, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjSyncZoomButton;
	}

	/**
	 * When none becomes selected it resets the vertical and horizontal icons, highlights the none
	 * icon and fires NO_CURSORS. Sync cursors and Min Max are disabled, because no cursor mode is
	 * active to sync or measure. Any exception is printed here.
	 */
	private void noCursorsButton_ActionEvents() {
		try {
			if (getNoCursorsButton().isSelected()) {
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					getVerticalCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/VerticalCursors_Xga.gif")));
					getHorizontalCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/HorizontalCursors_Xga.gif")));
					getNoCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/NoCursors_Selected_Xga.gif")));
				} else {
					getVerticalCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/VerticalCursors.gif")));
					getHorizontalCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/HorizontalCursors.gif")));
					getNoCursorsButton().setIcon(
							new ImageIcon(getClass().getResource(
									"/NoCursors_Selected.gif")));
				}
				firePropertyChange("CURSORS", null, "NO_CURSORS");
				getSyncCursorsButton().setEnabled(false);
				getMinMax().setEnabled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before any cursor handler, sync-state call, view selection or export, because
	 * all of them read this frame.
	 */
	public void setPlotFrame(PlotFrame p) {
		aPlotFrame = p;
	}

	/**
	 * Locks on the plot data object while it reads the plot type, so the check matches other code
	 * that synchronizes on that object. For Time Trend with vertical selected, both Sync buttons
	 * are enabled; with horizontal or none selected, only Sync zoom is. Any other plot type
	 * disables both. The type comparison is exact and case-sensitive.
	 */
	public void setSyncButtonState() {

		try {
			synchronized (aPlotFrame.getPlotData()) {
				if (aPlotFrame.getPlotData().getPlotType()
						.equals("Time Trend")) {
					getSyncZoomButton().setEnabled(true);
					if (getVerticalCursorsButton().isSelected()) {
						getSyncCursorsButton().setEnabled(true);
					} else {
						getSyncCursorsButton().setEnabled(false);
					}
				} else {
					getSyncCursorsButton().setEnabled(false);
					getSyncZoomButton().setEnabled(false);
				}
			}
		} catch (Exception ex) {
			System.out.println(this.getClass().getName()
					+ ".setSyncButtonState:");
			handleException(ex);
		}
	}

	public void setLocation(String location) {
		if (location.equals("Top")) {
			getLocationBottomButton().setSelected(true);
		} else if (location.equals("Bottom")) {
			getLocationTopButton().setSelected(true);
		}
	}

	/**
	 * Return the LocationBottomButton property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getLocationBottomButton() {
		// Push button kept in a ButtonGroup with the top button; clicking it fires LOCATION with
		// BOTTOM.
		if (ivjLocationBottomButton == null) {
			try {
				ivjLocationBottomButton = new tek.swing.support.TekPushButton();
				ivjLocationBottomButton.setName("LocationBottomButton");
				ivjLocationBottomButton.setIcon(new ImageIcon(getClass()
						.getResource("/Bottom.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjLocationBottomButton.setIcon(new ImageIcon(getClass()
							.getResource("/Bottom_Xga.gif")));
				}

				ivjLocationBottomButton.setText("");
				ivjLocationBottomButton.setBounds(42, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLocationBottomButton;
	}

	/**
	 * Return the LocationTopButton property value.
	 * 
	 * @return TekPushButton
	 */
	private TekPushButton getLocationTopButton() {
		if (ivjLocationTopButton == null) {
			try {
				ivjLocationTopButton = new tek.swing.support.TekPushButton();
				ivjLocationTopButton.setName("LocationTopButton");
				ivjLocationTopButton.setIcon(new ImageIcon(getClass()
						.getResource("/Top.gif")));
				if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
					ivjLocationTopButton.setIcon(new ImageIcon(getClass()
							.getResource("/Top_Xga.gif")));
				}

				ivjLocationTopButton.setText("");
				ivjLocationTopButton.setBounds(6, 6, 32, 26);
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjLocationTopButton;
	}

	/**
	 * A true argument disables the zoom, control, cursor and 100% buttons; false enables them. The
	 * location buttons, the view selector and the export combo box are left as they are. For
	 * example, with false and a cursor mode active, Min Max is enabled and the Sync buttons follow
	 * the plot type; with true, Min Max and both Sync buttons are disabled.
	 */
	public void disableAllPlotControllers(boolean action) {

		getZoomMinusButton().setEnabled(!action);
		getZoomPlusButton().setEnabled(!action);
		getControlCursorsButton().setEnabled(!action);
		getControlZoomButton().setEnabled(!action);
		getVerticalCursorsButton().setEnabled(!action);
		getHorizontalCursorsButton().setEnabled(!action);
		getzoomResetButton().setEnabled(!action);

		getNoCursorsButton().setEnabled(!action);

		boolean syncCandZ = !action;
		setSyncButtonState(syncCandZ);
		if (syncCandZ) {
			if (getNoCursorsButton().isSelected()) {
				getMinMax().setEnabled(false);
			} else {
				getMinMax().setEnabled(true);
			}
		} else {
			getMinMax().setEnabled(false);
		}

	}

	/**
	 * Like the no-argument version, but the argument sets an upper limit: false disables both Sync
	 * buttons for every plot type, and true gives the same result as the no-argument method.
	 */
	public void setSyncButtonState(boolean action) {

		try {
			synchronized (aPlotFrame.getPlotData()) {
				if (aPlotFrame.getPlotData().getPlotType()
						.equals("Time Trend")) {
					getSyncZoomButton().setEnabled(action);
					if (getVerticalCursorsButton().isSelected()) {
						getSyncCursorsButton().setEnabled(action);
					} else {
						getSyncCursorsButton().setEnabled(false);
					}
				} else {
					getSyncCursorsButton().setEnabled(false);
					getSyncZoomButton().setEnabled(false);
				}
			}
		} catch (Exception ex) {
			System.out.println(this.getClass().getName()
					+ ".setSyncButtonState(boolean):");
			handleException(ex);
		}
	}

	/**
	 * Selects each button and then calls its handler directly, so the icons and property changes
	 * (CURSORS_OR_ZOOM, CURSORS with NO_CURSORS, ZOOM_PLUS) follow as if the user had clicked. The
	 * panel visibility is set first so the toolbar is already in cursors mode when the handlers
	 * run.
	 */
	public void resetButtonsState() {

		getZoomPanel().setVisible(false);
		getCursorsPanel().setVisible(true);

		getControlCursorsButton().setSelected(true);
		controlCursorsButton_ActionEvents();
		getNoCursorsButton().setSelected(true);
		noCursorsButton_ActionEvents();
		getZoomPlusButton().setSelected(true);
		zoomPlusButton_ActionEvents();

		getSyncCursorsButton().setEnabled(false);
		getMinMax().setEnabled(false);
	}

	/**
	 * Forces the no-cursors mode first, so turning off the vertical and horizontal buttons never
	 * leaves a disabled mode selected or cursors showing.
	 */
	public void setEnableCursorButtons(boolean action) {
		getNoCursorsButton().setSelected(true);
		noCursorsButton_ActionEvents();

		getVerticalCursorsButton().setEnabled(action);
		getHorizontalCursorsButton().setEnabled(action);

	}

	/**
	 * Repeats the chooser until the user settles on a path. If the chooser is not approved, the
	 * method returns. When the file exists, Yes goes on, No shows the chooser again and Cancel
	 * returns. The export itself runs in a SwingWorker behind a wait cursor, and a failed write
	 * shows an error message.
	 */
	private void showExportDataFileChooser() {

		try {
			ExportDataFileChooser tmpExportDataFileChooser;
			boolean allowRedo;

			tmpExportDataFileChooser = getExportDataFileChooser();
			tmpExportDataFileChooser.rescanCurrentDirectory();
			do {
				// A null approve text lets the chooser use its own button label; any result other
				// than approval ends the export.
				if (JFileChooser.APPROVE_OPTION != tmpExportDataFileChooser.showDialog(
						aPlotFrame, null)) {
					return;
				}
				allowRedo = true;
				if (new File(tmpExportDataFileChooser.getExportFilename())
						.exists()) {
					// The starting value 2 equals JOptionPane.CANCEL_OPTION, so off the event
					// dispatch thread, where no dialog is shown, an existing file makes the method
					// return without overwriting it.
					int confirmed = 2;

					allowRedo = false;
					if (SwingUtilities.isEventDispatchThread()) {
						confirmed = JOptionPane
								.showConfirmDialog(
										null,
										"File already exists.\nDo you want to overwrite the file?");
					} else {
						System.out
								.println(this.getClass().getName()
										+ ".showExportDataFileChooser: not overwriting file");
					}
					if (JOptionPane.YES_OPTION == confirmed) {
						allowRedo = true;
					} else if (JOptionPane.CANCEL_OPTION == confirmed) {
						return;
					}
				}
			} while (!allowRedo);

			// Export on a worker thread and show a wait cursor meanwhile.

			final ExportDataFileChooser exportDataFileChooser;

			// Copied into a final variable so the anonymous worker can read the chosen file name.
			exportDataFileChooser = tmpExportDataFileChooser;

			SwingWorker worker = new SwingWorker() {
				// Sets the wait cursor on the master panel and runs the raw-data export of the
				// plot's algorithm; its boolean result says whether the file was written.
				public Object construct() {

					Jit3MasterPanel.getJit3MasterPanel().setCursor(
							Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					boolean finished = aPlotFrame
							.getPlotAreaPanel()
							.getPlotData()
							.getPlotAlgorithm()
							.exportRawData(
									exportDataFileChooser.getExportFilename());

					// Boxed so that finished can read the result back through getValue.
					return new Boolean(finished);
				}

				// Always restores the default cursor first, then shows an error dialog naming the
				// file if the export reported failure.
				public void finished() {
					try {
						Jit3MasterPanel.getJit3MasterPanel().setCursor(
								Cursor.getDefaultCursor());

						boolean finished = ((Boolean) getValue()).booleanValue();

						if (!finished) {
							JOptionPane
									.showMessageDialog(
											ToolsPanel.this,
											"Unable to write file "
													+ exportDataFileChooser
															.getExportFilename(),
											"File I/O Error",
											JOptionPane.ERROR_MESSAGE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			worker.start();
			Thread.yield();
		} catch (Throwable anException) {
			System.out.println(this.getClass().getName()
					+ ".exportDataButton_ActionEvents: "
					+ anException.getMessage());
			anException.printStackTrace();
		}
	}

	/**
	 * Uses the same overwrite loop as the data export, but writes the image on the calling thread
	 * without a worker or wait cursor, and reports a failed write in an error dialog.
	 */
	private void showExportFigFileChooser() {

		try {
			ExportFigFileChooser tmpExportFigFileChooser;
			boolean allowRedo;

			tmpExportFigFileChooser = getExportFigFileChooser();
			tmpExportFigFileChooser.rescanCurrentDirectory();
			do {
				if (JFileChooser.APPROVE_OPTION != tmpExportFigFileChooser.showDialog(
						aPlotFrame, null)) {
					return;
				}
				allowRedo = true;
				if (new File(tmpExportFigFileChooser.getExportFilename())
						.exists()) {
					// Same rule as in the data export: 2 is CANCEL_OPTION, so when no dialog can
					// be shown the method returns without overwriting.
					int confirmed = 2;

					allowRedo = false;
					if (SwingUtilities.isEventDispatchThread()) {
						confirmed = JOptionPane
								.showConfirmDialog(
										null,
										"File already exists.\nDo you want to overwrite the file?");
					} else {
						System.out
								.println(this.getClass().getName()
										+ ".showExportFigFileChooser: not overwriting file");
					}
					if (JOptionPane.YES_OPTION == confirmed) {
						allowRedo = true;
					} else if (JOptionPane.CANCEL_OPTION == confirmed) {
						return;
					}
				}
			} while (!allowRedo);
			// exportImage returns false when it cannot write the file, which leads to the error
			// message below.
			if (!aPlotFrame
					.getPlotAreaPanel()
					.exportImage(tmpExportFigFileChooser.getExportFilename())) {
				JOptionPane.showMessageDialog(this, "Unable to write file "
						+ tmpExportFigFileChooser.getExportFilename(),
						"File I/O Error", JOptionPane.ERROR_MESSAGE);
			}
		} catch (Throwable anException) {
			System.out.println(this.getClass().getName()
					+ ".exportFigButton_ActionEvents: "
					+ anException.getMessage());
			anException.printStackTrace();
		}
	}

	/**
	 * The dialog is cached, so setPlot hands it the current plot algorithm every time; because the
	 * dialog is modal, show blocks until the user closes it.
	 */
	private void showExportRefSelectDialog() {
		getExportDataRefSelectDialog().setLocationRelativeTo(aPlotFrame);
		getExportDataRefSelectDialog().setPlot(
				aPlotFrame.getPlotAreaPanel().getPlotData().getPlotAlgorithm());
		getExportDataRefSelectDialog().show();
	}

	/**
	 * Returns the file chooser for exporting the data shown in the current
	 * plot.
	 */
	private ExportDataFileChooser getExportDataFileChooser() {
		// Sets the title on the instance returned by getInstance, once, on the first call.
		if (ivjExportDataFileChooser == null) {
			try {
				ivjExportDataFileChooser = ExportDataFileChooser.getInstance();
				ivjExportDataFileChooser
						.setDialogTitle("Export the data shown in the current plot");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjExportDataFileChooser;
	}

	/**
	 * Returns the file chooser for exporting the current image.
	 */
	private ExportFigFileChooser getExportFigFileChooser() {
		// Same lazy pattern as the data chooser, with its own title for image export.
		if (ivjExportFigFileChooser == null) {
			try {
				ivjExportFigFileChooser = ExportFigFileChooser.getInstance();
				ivjExportFigFileChooser.setDialogTitle("Export the current image");
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjExportFigFileChooser;
	}

	/**
	 * Return the ExportLabel property value.
	 * 
	 * @return JLabel
	 */
	private JLabel getExportLabel() {
		if (ivjExportLabel == null) {
			try {
				ivjExportLabel = new javax.swing.JLabel();
				ivjExportLabel.setName("ExportLabel");

				ivjExportLabel.setText("Export");
				ivjExportLabel.setBounds(2, 11, 41, 16);
				ivjExportLabel.setForeground(Color.white);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjExportLabel;
	}

	/**
	 * Return the ExportPanel property value.
	 * 
	 * @return JPanel
	 */
	private JPanel getExportPanel() {
		// Export group at the far left, holding the Export label and the export combo box.
		if (ivjExportPanel == null) {
			try {
				ivjExportPanel = new javax.swing.JPanel();
				ivjExportPanel.setName("ExportPanel");
				ivjExportPanel.setLayout(null);
				ivjExportPanel.setBackground(new java.awt.Color(39, 78, 117));
				ivjExportPanel.setBounds(4, 1, 114, 38);
				ivjExportPanel.add(getExportLabel(), getExportLabel().getName());
				// Added with a null constraint, which is fine here because the null layout ignores
				// constraints.
				ivjExportPanel.add(this.getExportDataComboBox(), null);

				ivjExportPanel.setBorder(new javax.swing.border.BevelBorder(
						javax.swing.border.BevelBorder.RAISED));
			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return ivjExportPanel;
	}

	/**
	 * Method to map to XGA display size
	 */
	private void mapToXGA() {
		try {

			DisplaySizeMapper displaySizeMapper = DisplaySizeMapper
					.getDisplaySizeMapper();

			// Map the ToolsPanel
			displaySizeMapper.mapSizeVGAToXGA(this, 640, 40);
			// map LocationTopButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getLocationTopButton(),
					8, 6, 32, 26);
			// map LocationBottomButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getLocationBottomButton(), 44, 6, 32, 26);

			// mapLocationPanel
			displaySizeMapper.mapBoundsVGAToXGAPanelModification(
					getLocationPanel(), 114, 1, 80, 38);

			// map ControlLabel
			displaySizeMapper.mapBoundsVGAToXGAForButton(getControlLabel(), 5,
					10, 42, 18);
			// map ControlPanel
			displaySizeMapper.mapBoundsVGAToXGAPanelModification(
					getControlPanel(), 247, 1, 120, 38);

			// map ZoomMinusButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getZoomMinusButton(),
					86, 6, 32, 26);
			// map ZoomPanel
			displaySizeMapper.mapBoundsVGAToXGAPanelModification(getZoomPanel(),
					367, 1, 205, 38);

			// map ZoomPlusButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getZoomPlusButton(),
					50, 6, 32, 26);

			// map CursorsLabel
			displaySizeMapper.mapBoundsVGAToXGAForButton(getCursorsLabel(), 5,
					10, 48, 17);
			// map CursorsPanel
			displaySizeMapper.mapBoundsVGAToXGAPanelModification(
					getCursorsPanel(), 367, 1, 235, 38);
			// map HorizontalCursorsButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getHorizontalCursorsButton(), 122, 6, 32, 26);
			// map VerticalCursorsButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getVerticalCursorsButton(), 86, 6, 32, 26);

			// map ControlCursorsButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getControlCursorsButton(), 82, 6, 32, 26);
			// map ControlZoomButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getControlZoomButton(),
					46, 6, 32, 26);

			// map SyncCursorsButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getSyncCursorsButton(), 196, 6, 34, 26);
			// map SyncZoomButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getSyncZoomButton(),
					162, 6, 34, 26);
			// map ZoomLabel
			displaySizeMapper.mapBoundsVGAToXGAForButton(getZoomLabel(), 5, 10,
					34, 17);
			// map ViewSelector
			displaySizeMapper.mapBoundsVGAToXGAForButton(getViewSelector(), 201,
					5, 47, 30);
			// map getzoomResetButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(
					getzoomResetButton(), 124, 6, 34, 26);
			// map MinMaxButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getMinMax(), 158, 6, 34,
					26);
			// map NoCursorsButton
			displaySizeMapper.mapBoundsVGAToXGAForButton(getNoCursorsButton(),
					50, 6, 32, 26);
			// map exportDataComboBox
			displaySizeMapper.mapBoundsVGAToXGAForButton(getExportDataComboBox(),
					42, 8, 71, 21);
			// map ExportLabel
			displaySizeMapper
					.mapBoundsVGAToXGAForButton(getExportLabel(), 5, 10, 41, 16);
			// map ExportPanel
			displaySizeMapper.mapBoundsVGAToXGAPanelModification(getExportPanel(),
					4, 1, 110, 38);

		} catch (Exception e) {
			System.out.println(this.getClass().getName() + ".mapToXGA:");
			handleException(e);
		}
	}

	/**
	 * 
	 * Event handler for the exportDataComboBox's item state change.
	 * 
	 * @param event
	 *            the ItemEvent generated by the item state change
	 */

	private void exportDataComboBox_itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
			final Object source = event.getSource();
			if (source.equals(this.getExportDataComboBox())) {
				// The action is deferred with invokeLater, so the chooser opens after the combo
				// box has finished processing this selection; the index is read inside run for the
				// same reason.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						final int idx = ((JComboBox) source).getSelectedIndex();
						// For example, picking Fig (index 2) opens the image chooser and then sets
						// index 0. That fires a new SELECTED event whose deferred run reads 0 and
						// falls to default, so resetting the combo box never starts another
						// export.
						switch (idx) {
						case DATA_IDX:
							showExportDataFileChooser();
							getExportDataComboBox().setSelectedIndex(SAVE_IDX);
							break;
						case FIG_IDX:
							showExportFigFileChooser();
							getExportDataComboBox().setSelectedIndex(SAVE_IDX);
							break;

						case REF_IDX:
							showExportRefSelectDialog();
							getExportDataComboBox().setSelectedIndex(SAVE_IDX);
						default:
							break;
						}
					}
				});
				Thread.yield();
			}
		}
	}

	/**
	 * Return the ExportDataComboBox property value.
	 * 
	 * @return JComboBox
	 */
	private JComboBox getExportDataComboBox() {
		// The first item is selected before the listener is added, so creating the combo box fires
		// no export action.
		if (null == exportDataComboBox) {
			exportDataComboBox = new JComboBox(EXPORT_DATA_COMBO_SELECTIONS);
			exportDataComboBox.setSelectedIndex(0);
			exportDataComboBox.setName("exportDataComboBox");
			exportDataComboBox.setBounds(new java.awt.Rectangle(42, 8, 71, 21));
			exportDataComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					exportDataComboBox_itemStateChanged(event);
				}
			});
		}
		return exportDataComboBox;
	}

	/**
	 * Returns the dialog for selecting which reference data to save.
	 */
	private ExportDataRefSelectDialog getExportDataRefSelectDialog() {
		// Created once with the plot algorithm of that moment and made modal;
		// showExportRefSelectDialog updates the plot on every later use.
		if (null == exportDataRefSelectDialog) {
			exportDataRefSelectDialog = new ExportDataRefSelectDialog(
					aPlotFrame.getPlotAreaPanel()
							.getPlotData().getPlotAlgorithm());
			exportDataRefSelectDialog.setLocationRelativeTo(aPlotFrame);
			exportDataRefSelectDialog.setModal(true);
		}
		return exportDataRefSelectDialog;
	}

	/**
	 * Fires the current cursor mode again so listeners can redraw their cursors; in no-cursors
	 * mode nothing is fired.
	 */
	public void refreshCursorKnobs() {
		try {
			if (getHorizontalCursorsButton().isSelected()) {
				firePropertyChange("CURSORS", null, "HORIZONTAL_CURSORS");
			} else if (getVerticalCursorsButton().isSelected()) {
				firePropertyChange("CURSORS", null, "VERTICAL_CURSORS");
			}
		} catch (Exception e) {
			handleException(e);
		}
	}
}
