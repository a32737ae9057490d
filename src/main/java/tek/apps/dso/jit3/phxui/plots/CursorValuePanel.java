/*
 * Builds a fixed-layout Swing readout for two cursors: a position block with two rows and their
 * difference, and a value block laid out the same way. The constructor builds every child once
 * through cached getters and nests them under one inner panel. It then remaps bounds for an XGA
 * display if needed and starts in the hidden NO_CURSORS state. Property change events are handed
 * to the event thread, where they switch between vertical, horizontal and no cursors, remembering
 * the last cursor mode so a return from zoom restores it. Each cursor mode rebinds the two
 * position readouts to a pair of lazily built knob models, and setCursorValue writes formatted
 * numbers into either block.
 */
package tek.apps.dso.jit3.phxui.plots;

import java.awt.Color;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import tek.swing.support.KnobControllerModel;
import tek.swing.support.KnobReadoutLabel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * As a PropertyChangeListener it reacts only to the CURSORS and CURSORS_OR_ZOOM property names;
 * events with other names are ignored.
 */
public class CursorValuePanel
	extends JPanel
	implements PropertyChangeListener {
	/**
	 * Header label whose text becomes "Vert Cursor" or "Horiz Cursor" when a cursor mode is
	 * applied.
	 */
	private TekLabel ivjCursorValuePanelsLabel =
		null;
	private JSeparator ivjJSeparator1 =
		null;
	private TekLabel valueLabel = null;
	private TekLabel value1CursorLabel = null;
	private TekLabel value2CursorLabel = null;
	private TekLabel valueDeltaNameLabel = null;
	private TekLabel value1NameLabel = null;
	private TekLabel value2NameLabel = null;
	private JPanel cursorValuesPanel = null;
	private TekLabel positionDeltaNameLabel = null;
	private TekLabel position1NameLabel = null;
	private TekLabel position2NameLabel = null;
	private JPanel cursorPositionsPanel = null;
	/**
	 * Knob readout labels for the position rows; each is the other's readout peer, and both are
	 * bound to the vertical or horizontal knob models depending on the mode.
	 */
	private KnobReadoutLabel position1CursorLabel = null;
	private TekLabel positionLabel = null;
	private KnobReadoutLabel position2CursorLabel = null;
	private TekLabel positionDeltaCursorLabel = null;
	private TekLabel valueDeltaCursorLabel = null;
	/**
	 * Inner panel holding every other child; hiding it blanks the readout while the outer panel
	 * keeps its size and background.
	 */
	private JPanel ivjMotherPanel = null;
	private JSeparator ivjJSeparator11 = null;
	private JSeparator ivjJSeparator12 = null;
	/**
	 * Last mode received through a CURSORS event, seeded as NO_CURSORS; setZoomORCursors reapplies
	 * it when the zoom/cursor property returns to CURSORS.
	 */
	private String presentCursorsMode = null;
	/**
	 * Shared formatter used by setCursorValue for both positions and their delta.
	 */
	private NumberToScientificFormatter nsf =
		new NumberToScientificFormatter(5);
	/**
	 * Built on first use by their getters and reused afterwards, so switching modes rebinds the
	 * labels to the same model objects rather than new ones.
	 */
	private KnobControllerModel verticalKnob1Model = null;
	private KnobControllerModel verticalKnob2Model = null;
	private KnobControllerModel horizontalKnob1Model = null;
	private KnobControllerModel horizontalKnob2Model = null;

	/**
	 * jbInit must run first to build and add the component tree; initialize then adjusts bounds
	 * and colours and applies NO_CURSORS, which hides the inner panel.
	 */
	public CursorValuePanel() {
		super();
		jbInit();
		initialize();
	}

	/**
	 * Like every component getter here, it builds the component on the first call and returns the
	 * cached one afterwards, so jbInit, initialize and mapToXGA all act on the same instance; if
	 * construction itself throws, the error is printed and the field stays null.
	 */
	private TekLabel getCursorValuePanelsLabel() {
		if (ivjCursorValuePanelsLabel == null) {
			try {
				ivjCursorValuePanelsLabel = new TekLabel();
				ivjCursorValuePanelsLabel.setName("CursorValuePanelsLabel");
				ivjCursorValuePanelsLabel.setText("Cursor");
				// Top of the 100-pixel-wide panel, 18 high, directly above the separator at y 18.
				ivjCursorValuePanelsLabel.setBounds(new Rectangle(0, 0, 100, 18));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCursorValuePanelsLabel;
	}

	private JSeparator getJSeparator1() {
		if (ivjJSeparator1 == null) {
			try {
				ivjJSeparator1 = new JSeparator();
				ivjJSeparator1.setName("JSeparator1");
				ivjJSeparator1.setBackground(new Color(125, 162, 197));

				// First of three separators: y 18 under the header, y 88 between the two row
				// panels and y 158 below the value rows.
				ivjJSeparator1.setBounds(new Rectangle(10, 18, 80, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	private TekLabel getValueLabel() {
		if (valueLabel == null) {
			try {
				valueLabel = new TekLabel();
				valueLabel.setName("VerticalLabel");
				valueLabel.setText("Value");
				// Title of the value block at the top of its own panel; setVerORHorCursors changes
				// its text to "Values" in vertical mode.
				valueLabel.setBounds(new Rectangle(0, 0, 100, 10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return valueLabel;
	}

	/**
	 * Every getter and event path sends failures here, so errors are printed to standard output
	 * and are not passed on to callers.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);

	}

	/**
	 * Runs after the tree exists; the XGA remap replaces the bounds set by the getters, and the
	 * final mode call leaves the panel hidden until a CURSORS event arrives.
	 */
	private void initialize() {

		if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
			mapToXGA();
		}
		// The row readouts take the shared first and second cursor colours, so they match the name
		// labels set up in their getters.
		getValue1CursorLabel().setForeground(PlotsConstants.FIRST_CURSOR_COLOR);
		getValue2CursorLabel().setForeground(
			PlotsConstants.SECOND_CURSOR_COLOR);
		getPosition1CursorLabel().setForeground(
			PlotsConstants.FIRST_CURSOR_COLOR);
		getPosition2CursorLabel().setForeground(
			PlotsConstants.SECOND_CURSOR_COLOR);

		// Both delta readouts get the same RGB as the value delta name label.
		getPositionDeltaCursorLabel().setForeground(new Color(255, 255, 0));
		getValueDeltaCursorLabel().setForeground(new Color(255, 255, 0));

		// Seeding the remembered mode means a CURSORS_OR_ZOOM switch to CURSORS before any CURSORS
		// event keeps the panel hidden.
		presentCursorsMode = "NO_CURSORS";
		setVerORHorCursors(presentCursorsMode);

	}

	/**
	 * A null layout places every child by its absolute bounds; the 100x180 size here matches the
	 * inner panel.
	 */
	private void jbInit() {
		try {
			setName("CursorValuePanel");
			setMinimumSize(new java.awt.Dimension(100, 180));
			setPreferredSize(new java.awt.Dimension(100, 180));
			setLayout(null);
			setBackground(new java.awt.Color(39, 78, 117));
			setSize(new java.awt.Dimension(100, 180));
			// Calling getMotherPanel builds the whole child hierarchy through the nested getters.
			add(getMotherPanel(), getMotherPanel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Standalone harness that shows the panel in a frame; closing the window exits the JVM.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			CursorValuePanel aCursorValuePanel =
				new tek.apps.dso.jit3.phxui.plots
					.CursorValuePanel();
			frame.setContentPane(aCursorValuePanel);
			frame.setSize(aCursorValuePanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// The insets are read after the frame is shown, when its border is known, and are
			// added so the content area keeps the panel's size.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Name for the position-independent difference row, right-aligned against its readout at x 30;
	 * the text it ends with is a Greek capital delta and a colon.
	 */
	private TekLabel getValueDeltaNameLabel() {
		if (valueDeltaNameLabel == null) {
			try {
				valueDeltaNameLabel = new TekLabel();
				valueDeltaNameLabel.setName("DeltaLabel");
				valueDeltaNameLabel.setText("1-2:");
				valueDeltaNameLabel.setBounds(new Rectangle(5, 43, 22, 15));
				valueDeltaNameLabel.setForeground(new Color(255, 255, 0));
				valueDeltaNameLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
				valueDeltaNameLabel.setText("\u0394:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return valueDeltaNameLabel;
	}

	/**
	 * Same coordinates as the value delta name, but placed inside the positions panel.
	 */
	private TekLabel getPositionDeltaNameLabel() {
		if (positionDeltaNameLabel == null) {
			try {
				positionDeltaNameLabel = new TekLabel();
				positionDeltaNameLabel.setName("DeltaLabel2");
				positionDeltaNameLabel.setText("1-2:");
				positionDeltaNameLabel.setBounds(new Rectangle(5, 43, 22, 15));
				positionDeltaNameLabel.setForeground(new Color(248, 255, 0));
				positionDeltaNameLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
				positionDeltaNameLabel.setText("\u0394:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return positionDeltaNameLabel;
	}

	private TekLabel getPosition1NameLabel() {
		if (position1NameLabel == null) {
			try {
				position1NameLabel = new TekLabel();
				position1NameLabel.setName("H1Label");
				position1NameLabel.setText("1:");
				// Row name labels sit at x 5 and rows are 15 pixels apart: first at y 13, second
				// at 28, delta at 43.
				position1NameLabel.setBounds(new Rectangle(5, 13, 22, 15));
				position1NameLabel.setForeground(new Color(0, 255, 255));
				position1NameLabel.setHorizontalAlignment(
					SwingConstants
						.RIGHT);
				// The colour applied last is the one shown, matching the readout to its right.
				position1NameLabel.setForeground(
					PlotsConstants
						.FIRST_CURSOR_COLOR);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return position1NameLabel;
	}

	private TekLabel getPosition2NameLabel() {
		if (position2NameLabel == null) {
			try {
				position2NameLabel = new TekLabel();
				position2NameLabel.setName("H2Label");
				position2NameLabel.setText("2:");
				position2NameLabel.setBounds(new Rectangle(5, 28, 22, 15));
				position2NameLabel.setForeground(new Color(0, 255, 0));
				position2NameLabel.setHorizontalAlignment(
					SwingConstants
						.RIGHT);
				position2NameLabel.setForeground(
					PlotsConstants
						.SECOND_CURSOR_COLOR);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return position2NameLabel;
	}

	/**
	 * Holds the position rows at y 25 to 85 of the inner panel; children use coordinates local to
	 * it, so both row panels can share identical child bounds.
	 */
	private JPanel getCursorPositionsPanel() {
		if (cursorPositionsPanel == null) {
			try {
				cursorPositionsPanel = new JPanel();
				cursorPositionsPanel.setName("HorizontalCursorsPanel");
				cursorPositionsPanel.setLayout(null);
				cursorPositionsPanel.setBackground(
					new Color(39, 78, 117));

				cursorPositionsPanel.setBounds(new Rectangle(0, 25, 100, 60));
				cursorPositionsPanel.add(
					getPositionDeltaCursorLabel(),
					getPositionDeltaCursorLabel().getName());
				cursorPositionsPanel.add(
					getPosition1NameLabel(),
					getPosition1NameLabel().getName());
				cursorPositionsPanel.add(
					getPosition2NameLabel(),
					getPosition2NameLabel().getName());
				cursorPositionsPanel.add(
					getPosition1CursorLabel(),
					getPosition1CursorLabel().getName());
				cursorPositionsPanel.add(
					getPosition2CursorLabel(),
					getPosition2CursorLabel().getName());
				cursorPositionsPanel.add(
					getPositionDeltaNameLabel(),
					getPositionDeltaNameLabel().getName());
				cursorPositionsPanel.add(getHorizontalLabel(), getHorizontalLabel().getName());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cursorPositionsPanel;
	}

	/**
	 * Readout for the position difference row, 55 wide against 65 for the knob readouts;
	 * setCursorValue fills it when cursor is 0.
	 */
	private TekLabel getPositionDeltaCursorLabel() {
		if (positionDeltaCursorLabel == null) {
			try {
				positionDeltaCursorLabel = new TekLabel();
				positionDeltaCursorLabel.setName("HorizontalDelta");
				positionDeltaCursorLabel.setText(" 1.1508ms");
				positionDeltaCursorLabel.setBounds(new Rectangle(30, 43, 55, 15));
				positionDeltaCursorLabel.setForeground(new Color(255, 255, 0));

				positionDeltaCursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return positionDeltaCursorLabel;
	}

	/**
	 * Public so callers can reach the knob readout for the first position row.
	 */
	public KnobReadoutLabel getPosition1CursorLabel() {
		if (position1CursorLabel == null) {
			try {
				position1CursorLabel = new KnobReadoutLabel();
				// The field is assigned before this call, so the nested getPosition2CursorLabel,
				// which asks for this label back as its peer, finds it non-null and returns it
				// instead of recursing without end.
				position1CursorLabel.setReadoutPeer(getPosition2CursorLabel());
				position1CursorLabel.setName("HorizontalFirstCursor");
				// The two readouts get different attachment numbers: 1 here and 2 on the peer.
				position1CursorLabel.setKnobAttachment(1);
				position1CursorLabel.setText("-1.0608ms");
				position1CursorLabel.setBounds(new Rectangle(30, 13, 65, 15));
				position1CursorLabel.setForeground(new Color(0, 255, 255));
				position1CursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return position1CursorLabel;
	}

	/**
	 * Title for the position block; no code in this class changes its text after this.
	 */
	private TekLabel getHorizontalLabel() {
		if (positionLabel == null) {
			try {
				positionLabel = new TekLabel();
				positionLabel.setName("HorizontalLabel");
				positionLabel.setText("Position");
				positionLabel.setBounds(new Rectangle(0, 0, 100, 10));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return positionLabel;
	}

	public KnobReadoutLabel getPosition2CursorLabel() {
		if (position2CursorLabel == null) {
			try {
				position2CursorLabel = new KnobReadoutLabel();
				// Mirror of the first readout: if this getter runs first, the same early
				// assignment lets the inner call pick up this label as its peer.
				position2CursorLabel.setReadoutPeer(getPosition1CursorLabel());
				position2CursorLabel.setName("HorizontalSecondCursor");
				position2CursorLabel.setKnobAttachment(2);
				position2CursorLabel.setText(" 1.1508ms");
				position2CursorLabel.setBounds(new Rectangle(30, 28, 65, 15));
				position2CursorLabel.setForeground(new Color(0, 255, 0));

				position2CursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return position2CursorLabel;
	}

	private TekLabel getValue1NameLabel() {
		if (value1NameLabel == null) {
			try {
				value1NameLabel = new TekLabel();
				value1NameLabel.setName("V1Label");
				value1NameLabel.setText("1:");
				value1NameLabel.setBounds(new Rectangle(5, 13, 22, 15));
				value1NameLabel.setForeground(new Color(0, 255, 255));
				value1NameLabel.setHorizontalAlignment(
					SwingConstants
						.RIGHT);
				value1NameLabel.setForeground(
					PlotsConstants
						.FIRST_CURSOR_COLOR);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return value1NameLabel;
	}

	private TekLabel getValue2NameLabel() {
		if (value2NameLabel == null) {
			try {
				value2NameLabel = new TekLabel();
				value2NameLabel.setName("V2Label");
				value2NameLabel.setText("2:");
				value2NameLabel.setBounds(new Rectangle(5, 28, 22, 15));
				value2NameLabel.setForeground(new Color(0, 255, 0));
				value2NameLabel.setHorizontalAlignment(
					SwingConstants
						.RIGHT);
				value2NameLabel.setForeground(
					PlotsConstants
						.SECOND_CURSOR_COLOR);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return value2NameLabel;
	}

	/**
	 * Holds the value rows at y 95 to 155; this is the block shown in vertical mode and hidden in
	 * horizontal mode.
	 */
	private JPanel getCursorValuesPanel() {
		if (cursorValuesPanel == null) {
			try {
				cursorValuesPanel = new JPanel();
				cursorValuesPanel.setName("VerticalCursorsPanel");
				cursorValuesPanel.setLayout(null);
				cursorValuesPanel.setBackground(
					new Color(39, 78, 117));

				cursorValuesPanel.setBounds(new Rectangle(0, 95, 100, 60));
				cursorValuesPanel.add(
					getValueDeltaCursorLabel(),
					getValueDeltaCursorLabel().getName());
				cursorValuesPanel.add(
					getValue1NameLabel(),
					getValue1NameLabel().getName());
				cursorValuesPanel.add(
					getValue2NameLabel(),
					getValue2NameLabel().getName());
				cursorValuesPanel.add(
					getValue1CursorLabel(),
					getValue1CursorLabel().getName());
				cursorValuesPanel.add(
					getValue2CursorLabel(),
					getValue2CursorLabel().getName());
				cursorValuesPanel.add(
					getValueDeltaNameLabel(),
					getValueDeltaNameLabel().getName());
				cursorValuesPanel.add(getValueLabel(),
					getValueLabel().getName());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cursorValuesPanel;
	}

	/**
	 * Difference readout for the value rows, filled when setCursorValue is called with cursor 1.
	 */
	private TekLabel getValueDeltaCursorLabel() {
		if (valueDeltaCursorLabel == null) {
			try {
				valueDeltaCursorLabel = new TekLabel();
				valueDeltaCursorLabel.setName("VerticalDelta");
				valueDeltaCursorLabel.setText(" 1.1508ms");
				valueDeltaCursorLabel.setBounds(new Rectangle(30, 43, 55, 15));
				valueDeltaCursorLabel.setForeground(new Color(255, 255, 0));
				valueDeltaCursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return valueDeltaCursorLabel;
	}

	/**
	 * Plain labels rather than knob readouts: the value rows are only written by setCursorValue
	 * and are never bound to a knob model.
	 */
	private TekLabel getValue1CursorLabel() {
		if (value1CursorLabel == null) {
			try {
				value1CursorLabel = new TekLabel();
				value1CursorLabel.setName("VerticalFirstCursor");
				value1CursorLabel.setText("-1.0608ms");
				value1CursorLabel.setBounds(new Rectangle(30, 13, 55, 15));
				value1CursorLabel.setForeground(new Color(0, 247, 255));
				value1CursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return value1CursorLabel;
	}

	private TekLabel getValue2CursorLabel() {
		if (value2CursorLabel == null) {
			try {
				value2CursorLabel = new TekLabel();
				value2CursorLabel.setName("VerticalSecondCursor");
				value2CursorLabel.setText(" 1.1508ms");
				value2CursorLabel.setBounds(new Rectangle(30, 28, 55, 15));
				value2CursorLabel.setForeground(new Color(0, 255, 0));
				value2CursorLabel.setHorizontalAlignment(
					javax
						.swing
						.SwingConstants
						.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return value2CursorLabel;
	}

	/** 
	* Implementation for the PropertyChangeListener interface.  Listens for cursor mode change
	* events.
	* 
	* @param pce the property change event
	*/
	public void propertyChange(PropertyChangeEvent pce) {

		// A null event is ignored. On the event thread the event is handled at once; from other
		// threads it is queued with invokeLater and handled later, in the order queued.
		try {
			if (null != pce) {
				// Copied into a final local so the anonymous Runnable can capture it.
				final PropertyChangeEvent thisPce = pce;
				if (SwingUtilities.isEventDispatchThread()) {
					processPropertyChange(thisPce);
				} else {
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							processPropertyChange(thisPce);
						}
					});
					//Give up the current thread so that the event thread can process its events.
					Thread.yield();
				}
			}
		} catch (Exception exp) {
			handleException(exp);
		}
	}

	/**
	 * Handles cursor mode and cursor/zoom mode changes on the event thread.
	 * @param pce the property change event
	 */
	private void processPropertyChange(PropertyChangeEvent pce) {
		try {
			String propertyName = pce.getPropertyName();

			// Names other than CURSORS and CURSORS_OR_ZOOM fall through untouched. The new value
			// is cast to String, so a non-String value throws ClassCastException, which the catch
			// below prints.
			if (null != pce)
				if (propertyName.equals("CURSORS")) {
					// Stored before being applied, so setZoomORCursors can restore this mode after
					// a zoom.
					presentCursorsMode = (String) pce.getNewValue();
					setVerORHorCursors(presentCursorsMode);
				} else if (
					propertyName.equals(
						"CURSORS_OR_ZOOM"))
					setZoomORCursors((String) pce.getNewValue());

		} catch (Throwable throwable) {
			handleException(throwable);
		}

	}

	/**
	 * Deactivation runs before every branch, including NO_CURSORS and unknown strings. An unknown
	 * string only deactivates and leaves visibility as it was, and a null mode throws at the first
	 * equals after deactivating.
	 */
	private void setVerORHorCursors(String cursorMode) {
		deactivateCursors();

		if (cursorMode.equals("VERTICAL_CURSORS")) {
			getCursorValuesPanel().setVisible(true);
			// The inner panel may have been hidden by NO_CURSORS or a zoom, so each cursor mode
			// shows it again.
			getMotherPanel().setVisible(true);

			getCursorValuePanelsLabel().setText("Vert Cursor");
			getValueLabel().setText("Values");
			// In vertical mode the position readouts are driven by the vertical models, while the
			// value block is shown but stays plain text.
			getPosition1CursorLabel().setModel(getVerticalKnob1Model());
			getPosition2CursorLabel().setModel(getVerticalKnob2Model());
			getPosition1CursorLabel().activate();

		} else if (cursorMode.equals("HORIZONTAL_CURSORS")) {
			// Horizontal mode shows only the position block; the value block stays hidden until
			// vertical mode is applied again.
			getCursorValuesPanel().setVisible(false);
			getMotherPanel().setVisible(true);
			getCursorValuePanelsLabel().setText("Horiz Cursor");

			getPosition1CursorLabel().setModel(getHorizontalKnob1Model());
			getPosition2CursorLabel().setModel(getHorizontalKnob2Model());
			getPosition1CursorLabel().activate();

		} else if (cursorMode.equals("NO_CURSORS"))
			getMotherPanel().setVisible(false);

	}

	/**
	 * Shows the cursors for the present cursor mode in cursor mode, hides the panel otherwise.
	 * @param zoomMode the cursor or zoom mode
	 */
	private void setZoomORCursors(String zoomMode) {
		// Any value other than CURSORS hides the inner panel; a null value throws here and is
		// caught in processPropertyChange.
		if (zoomMode.equals("CURSORS"))
			setVerORHorCursors(presentCursorsMode);
		else
			getMotherPanel().setVisible(false);

	}

	/**
	 * Package-private. Cursor 0 writes the position rows, cursor 1 the value rows, and any other
	 * number formats the strings but changes no label; the delta is position2 minus position1.
	 */
	void setCursorValue(int cursor, double position1, double position2) {
		String position1Str = nsf.stringForValue(position1);
		String position2Str = nsf.stringForValue(position2);
		// Non-negative numbers get a leading space in the place a minus sign takes, so rows line
		// up. For position1 = -2 and position2 = 3 the delta is 5: the first string gets no space,
		// the second and the delta each get one. NaN fails the test and gets no space.
		if (position1 >= 0)
			position1Str =
				" " + nsf.stringForValue(position1);
		if (position2 >= 0)
			position2Str =
				" " + nsf.stringForValue(position2);
		double delta = position2 - position1;
		String deltaStr = nsf.stringForValue(delta);
		if (delta >= 0)
			deltaStr =
				" " + nsf.stringForValue(delta);

		if (cursor == 0) {
			getPosition1CursorLabel().setText(position1Str);
			getPosition2CursorLabel().setText(position2Str);
			getPositionDeltaCursorLabel().setText(deltaStr);
		} else if (cursor == 1) {
			getValue1CursorLabel().setText(position1Str);
			getValue2CursorLabel().setText(position2Str);
			getValueDeltaCursorLabel().setText(deltaStr);
		}

	}

	private JPanel getMotherPanel() {
		if (ivjMotherPanel == null) {
			try {
				ivjMotherPanel = new JPanel();
				ivjMotherPanel.setName("MotherPanel");
				ivjMotherPanel.setLayout(null);
				ivjMotherPanel.setBackground(
					new Color(39, 78, 117));

				ivjMotherPanel.setBounds(new Rectangle(0, 0, 100, 180));
				// These getMotherPanel calls return the instance being built because the field was
				// assigned above, so they do not recurse.
				getMotherPanel().add(
					getCursorValuePanelsLabel(),
					getCursorValuePanelsLabel().getName());
				getMotherPanel().add(getJSeparator1(), getJSeparator1().getName());

				getMotherPanel().add(
					getCursorPositionsPanel(),
					getCursorPositionsPanel().getName());
				getMotherPanel().add(
					getCursorValuesPanel(),
					getCursorValuesPanel().getName());
				getMotherPanel().add(
					getJSeparator11(),
					getJSeparator11().getName());
				getMotherPanel().add(
					getJSeparator12(),
					getJSeparator12().getName());

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMotherPanel;
	}

	private JSeparator getJSeparator11() {
		if (ivjJSeparator11 == null) {
			try {
				ivjJSeparator11 = new JSeparator();
				ivjJSeparator11.setName("JSeparator11");
				ivjJSeparator11.setBackground(new Color(125, 162, 197));

				// Between the positions panel, which ends at y 85, and the values panel, which
				// starts at 95.
				ivjJSeparator11.setBounds(new Rectangle(10, 88, 80, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator11;
	}

	private JSeparator getJSeparator12() {
		if (ivjJSeparator12 == null) {
			try {
				ivjJSeparator12 = new JSeparator();
				ivjJSeparator12.setName("JSeparator12");
				ivjJSeparator12.setBackground(new Color(125, 162, 197));

				// Below the values panel, which ends at y 155.
				ivjJSeparator12.setBounds(new Rectangle(10, 158, 80, 2));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator12;
	}

	/*
	 * Maps the sizes and bounds of the components for an XGA display.
	 */
	private void mapToXGA() {
		DisplaySizeMapper displaySizeMapper =
			DisplaySizeMapper.getDisplaySizeMapper();
		// Each call passes a layout in the base 100x180 coordinates and leaves the conversion to
		// the mapper; several numbers differ from the getters' bounds, such as header height 14
		// rather than 18 and readouts at x 24 rather than 30.
		displaySizeMapper.mappSizeVGAToXGA(this, 100, 180);

		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getCursorValuePanelsLabel(),
			0,
			0,
			100,
			14);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getJSeparator1(),
			10,
			16,
			80,
			2);

		displaySizeMapper.mappBoundsVGAToXGAForButton(getHorizontalLabel(), 0, 0, 100, 10);

		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getPosition1CursorLabel(),
			24,
			13,
			62,
			15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getPosition2CursorLabel(),
			24,
			28,
			62,
			15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getPositionDeltaCursorLabel(),
			24,
			43,
			55,
			15);

		displaySizeMapper.mappBoundsVGAToXGAForButton(getPosition1NameLabel(), 8, 13, 22, 15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(getPosition2NameLabel(), 8, 28, 22, 15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getPositionDeltaNameLabel(),
			8,
			43,
			22,
			15);

		// Row panels use the panel variant of the mapper; in these coordinates the positions panel
		// spans y 20 to 78 and the values panel y 83 to 141, with separators at 79 and 141.
		displaySizeMapper.mappBoundsVGAToXGAPanelModification(
			getCursorPositionsPanel(),
			0,
			20,
			100,
			58);

		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getJSeparator11(),
			10,
			79,
			80,
			2);

		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getValueLabel(),
			0,
			0,
			100,
			10);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getValue1CursorLabel(),
			24,
			13,
			55,
			15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getValue2CursorLabel(),
			24,
			28,
			55,
			15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getValueDeltaCursorLabel(),
			24,
			43,
			55,
			15);

		displaySizeMapper.mappBoundsVGAToXGAForButton(getValue1NameLabel(), 8, 13, 22, 15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(getValue2NameLabel(), 8, 28, 22, 15);
		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getValueDeltaNameLabel(),
			8,
			43,
			22,
			15);

		displaySizeMapper.mappBoundsVGAToXGAPanelModification(
			getCursorValuesPanel(),
			0,
			83,
			100,
			58);

		// The inner panel is remapped after its children, at the full 100x180.
		displaySizeMapper.mappBoundsVGAToXGAPanelModification(getMotherPanel(), 0, 0, 100, 180);

		displaySizeMapper.mappBoundsVGAToXGAForButton(
			getJSeparator12(),
			10,
			141,
			80,
			2);

	}

	/**
	 * @return the knob model of the first horizontal cursor
	 */
	private KnobControllerModel getHorizontalKnob1Model() {

		// Horizontal models range from 0 to PlotsConstants.MAX_Y with resolution 1.0 and start at
		// 70 and 150; the vertical pair uses MAX_X and starts at 70 and 100.
		if (null == horizontalKnob1Model) {
			horizontalKnob1Model = new KnobControllerModel();
			horizontalKnob1Model.setMaximumValue(PlotsConstants.MAX_Y);
			horizontalKnob1Model.setMinimumValue(0.0);
			horizontalKnob1Model.setResolution(1.0);
			horizontalKnob1Model.setValue(70.0);
		}
		return horizontalKnob1Model;
	}

	/**
	 * @return the knob model of the second horizontal cursor
	 */
	private KnobControllerModel getHorizontalKnob2Model() {
		if (null == horizontalKnob2Model) {
			horizontalKnob2Model = new KnobControllerModel();
			horizontalKnob2Model.setMaximumValue(PlotsConstants.MAX_Y);
			horizontalKnob2Model.setMinimumValue(0.0);
			horizontalKnob2Model.setResolution(1.0);
			horizontalKnob2Model.setValue(150.0);
		}

		return horizontalKnob2Model;
	}

	/**
	 * @return the knob model of the first vertical cursor
	 */
	private KnobControllerModel getVerticalKnob1Model() {
		if (null == verticalKnob1Model) {
			verticalKnob1Model = new KnobControllerModel();
			verticalKnob1Model.setMaximumValue(PlotsConstants.MAX_X);
			verticalKnob1Model.setMinimumValue(0.0);
			verticalKnob1Model.setResolution(1.0);
			verticalKnob1Model.setValue(70.0);
		}
		return verticalKnob1Model;
	}

	/**
	 * @return the knob model of the second vertical cursor
	 */
	private KnobControllerModel getVerticalKnob2Model() {
		if (null == verticalKnob2Model) {
			verticalKnob2Model = new KnobControllerModel();
			verticalKnob2Model.setMaximumValue(PlotsConstants.MAX_X);
			verticalKnob2Model.setMinimumValue(0.0);
			verticalKnob2Model.setResolution(1.0);
			verticalKnob2Model.setValue(100.0);
		}
		return verticalKnob2Model;
	}

	/*
	 * Deactivate all the cursors.
	 */
	public void deactivateCursors() {
		// Calls deactivate on the first position readout, the same label that setVerORHorCursors
		// activates.
		getPosition1CursorLabel().deactivate();
	}

	/*
	 * Update the max of the horizontal cursors.
	 * @param maximum double
	 */
	public void updateHorizontalCursorMax(double maximum) {
		// Creates the horizontal models if they do not exist yet; since the getters never reset
		// them, a maximum set here replaces MAX_Y from then on, and the current knob values are
		// left unchanged.
		getHorizontalKnob1Model().setMaximumValue(maximum);
		getHorizontalKnob2Model().setMaximumValue(maximum);

	}

	/*
	 * Update the max of the vertical cursors.
	 * @param maximum double
	 */
	public void updateVerticalCursorMax(double maximum) {
		// Same for the vertical pair, replacing MAX_X.
		getVerticalKnob1Model().setMaximumValue(maximum);
		getVerticalKnob2Model().setMaximumValue(maximum);

	}

}
