/*
 * Builds a fixed-layout Swing panel for the N-cycle measurement settings and keeps it in step with
 * the application's current measurement, which is cast to NCycleParametersInterface each time it
 * is used. The no-argument constructor creates the controls through lazy getters in jbInit, then
 * initialize may rescale them and groups the toggle buttons; setup copies the measurement's clock
 * edge, edge increment, cycle span and start cycle into the controls. Button presses go through
 * the two inner listeners to updateAction and updateActionRepeat. Knob changes and other property
 * events arrive at propertyChange, are moved onto the Swing event thread and are applied by
 * processPropertyEvent, which then writes the measurement's summary into its row of the shared
 * active measurement table, found by getCurrentRow.
 */
package tek.apps.dso.jit3.phxui.config;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.NCycleParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.support.ButtonSeparator;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * A panel to configure the NCycle measurement.
 */

public class ConfigNCyclePanel extends javax.swing.JPanel implements PropertyChangeListener {
    /**
     * Child controls and groups: each stays null until its getter first builds it, and then holds
     * that one instance, so other code should go through the getters rather than these fields.
     */
    private tek.swing.support.TekToggleButton ivjFallToggleButton = null;
    private tek.swing.support.TekToggleButton ivjRiseToggleButton = null;
    private javax.swing.ButtonGroup ivjCycleStartEdgeButtonGroup = null;
    private tek.swing.support.TekLabelledPanel ivjCycleStartEdgeLabelledPanel = null;
    private javax.swing.BoxLayout ivjCycleStartEdgeLabelledPanelBoxLayout = null;
    private tek.swing.support.ButtonSeparator ivjButtonSeparator1 = null;
    private tek.swing.support.ButtonSeparator ivjButtonSeparator2 = null;
    private javax.swing.ButtonGroup ivjIncEdgesButtonGroup = null;
    private tek.swing.support.TekLabelledPanel ivjIncEdgesLabelledPanel = null;
    private javax.swing.BoxLayout ivjIncEdgesLabelledPanelBoxLayout = null;
    private tek.swing.support.TekToggleButton ivjNToggleButton = null;
    private tek.swing.support.TekToggleButton ivjOneToggleButton = null;
    private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput ivjStartAtEdgeNumericInput = null;
    private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput ivjValueOfNNumericInput = null;
    private tek.swing.support.TekLabel ivjCycleLabel = null;
    private tek.swing.support.TekLabel ivjTekLabel1 = null;

    /**
    * The key for this entry in the table model
    */
    private final String measKey = "NCP";

    /**
     * Forwards presses of the Rise, Fall and Both buttons to updateAction; each of the three
     * buttons gets its own listener instance.
     */
    class ButtonListener implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            updateAction(e);
        }
    }

    /**
     * Forwards presses of the 1 and N edge increment buttons to updateActionRepeat, so their text
     * ends up as the measurement's repeat setting rather than its clock edge.
     */
    class RepeatButtonListener implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            updateActionRepeat(e);
        }
    }

    /**
     * Hold acess to the dataModel for the table
     */
    private static ActiveMeasTableModel mTableModel = null;
    /**
     * Built lazily like the fields above; the Both button and the separator above it both sit in
     * the clock edge panel.
     */
    private tek.swing.support.TekToggleButton ivjBothToggleButton = null;
    private ButtonSeparator ivjButtonSeparator3 = null;
    /**
     * Apply a property change to the current measurement or to the controls,
     * then refresh the measurement's row in the active measurement table.
     */
    private void processPropertyEvent(PropertyChangeEvent i) {
        // The current measurement is fetched and cast again for every event. If it is not an
        // N-cycle measurement the cast throws; when this runs directly on the event thread,
        // propertyChange's catch prints it, and when it was queued through invokeLater the
        // exception goes to the event thread instead.
        final NCycleParametersInterface ncycle = (NCycleParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

        // Both knob models send "value" events to this panel, so the event source tells which
        // input moved: the N= input sets the cycle span and the start input sets the start cycle.
        // The Double is cast to int, which truncates, so 6.0 becomes 6 and 6.9 would also become
        // 6.
        if (i.getPropertyName().equals("value")) {
                                                 //Knob Event
                                                 if (i.getSource() == getValueOfNNumericInput().getModel()) {
                                                                                                               ncycle.setCycleSpan((int) ((Double) i.getNewValue()).doubleValue());
                                                                                                           }

                                                 if (i.getSource() == getStartAtEdgeNumericInput().getModel()) {
                                                                                                                   ncycle.setMeasStartCycle((int) ((Double) i.getNewValue()).doubleValue());
                                                                                                               }
                                             } else if (i.getPropertyName().equals("nCycleSpan")) {
                                                                                                   // The other property names carry the measurement's
                                                                                                   // new settings back into the controls; cycle span
                                                                                                   // and start cycle arrive as Integer and are written
                                                                                                   // into the matching knob model.
                                                                                                   int value = ((Integer) i.getNewValue()).intValue();
                                                                                                   getValueOfNNumericInput().getModel().setValue(value);
                                                                                               } else if (i.getPropertyName().equals("nCycleStart")) {
                                                                                                                                                      int value = ((Integer) i.getNewValue()).intValue();
                                                                                                                                                      // The start-at-edge knob model was set up with a
                                                                                                                                                      // range of 1 to 1000.
                                                                                                                                                      getStartAtEdgeNumericInput().getModel().setValue(value);
                                                                                                                                                  } else if (i.getPropertyName().equals("clockEdge")) {
                                                                                                                                                                                                      // Each clock edge string selects one of the three
                                                                                                                                                                                                      // buttons and clears the other two by hand; a string
                                                                                                                                                                                                      // other than "Rise", "Fall" or "Both" leaves the
                                                                                                                                                                                                      // selection as it was.
                                                                                                                                                                                                      if (i.getNewValue().equals("Rise")) {
                                                                                                                                                                                                                                              getRiseToggleButton().setSelected(true);
                                                                                                                                                                                                                                              getFallToggleButton().setSelected(false);
                                                                                                                                                                                                                                              getBothToggleButton().setSelected(false);
                                                                                                                                                                                                                                          } else if (i.getNewValue().equals("Fall")) {
                                                                                                                                                                                                                                                                                      getRiseToggleButton().setSelected(false);
                                                                                                                                                                                                                                                                                      getFallToggleButton().setSelected(true);
                                                                                                                                                                                                                                                                                      getBothToggleButton().setSelected(false);
                                                                                                                                                                                                                                                                                  } else if (i.getNewValue().equals("Both")) {
                                                                                                                                                                                                                                                                                                                                              getRiseToggleButton().setSelected(false);
                                                                                                                                                                                                                                                                                                                                              getFallToggleButton().setSelected(false);
                                                                                                                                                                                                                                                                                                                                              getBothToggleButton().setSelected(true);
                                                                                                                                                                                                                                                                                                                                          }
                                                                                                                                                  } else if (i.getPropertyName().equals("nCycleJump")) {
                                                                                                                                                                                                            // The edge increment arrives as the string "1" or
                                                                                                                                                                                                            // "N"; any other value changes nothing.
                                                                                                                                                                                                            if (i.getNewValue().equals("1")) {
                                                                                                                                                                                                                                                  getOneToggleButton().setSelected(true);
                                                                                                                                                                                                                                                  getNToggleButton().setSelected(false);
                                                                                                                                                                                                                                              } else if (i.getNewValue().equals("N")) {
                                                                                                                                                                                                                                                                                      getOneToggleButton().setSelected(false);
                                                                                                                                                                                                                                                                                      getNToggleButton().setSelected(true);
                                                                                                                                                                                                                                                                                  }
                                                                                                                                                                                                        }

        // The summary is written only when the row lies in 0 to 5; getCurrentRow gives -1 when no
        // row matches. If the measurement reports edge Rise, span 6, start 1 and increment 1,
        // column 2 becomes "Clock Edge : Rise , Cycle Span : 6 , Start Cycle : 1 , Edge Increment
        // : 1". getCurrentRow is called three times here, and each call scans the table again.
        if ((getCurrentRow() > -1) && (getCurrentRow() < 6))
            getTableModel().setValueAt("Clock Edge : " + ncycle.getClockEdge() + " , Cycle Span : " + ncycle.getCycleSpan() + " , Start Cycle : " + ncycle.getMeasStartCycle() + " , Edge Increment : " + ncycle.getMeasRepeatCycles(),
                                       getCurrentRow(), 2);
    }

    /**
     * ConfigNCyclePanel constructor comment.
     */
    public ConfigNCyclePanel() {
        // jbInit must run first: it creates and places every control, and initialize then groups
        // the already built buttons and may rescale them for XGA.
        jbInit();
        initialize();
    }

    /**
     * ConfigNCyclePanel constructor comment.
     * @param layout java.awt.LayoutManager
     */
    public ConfigNCyclePanel(final java.awt.LayoutManager layout) {
        // This constructor and the two below only pass their arguments to JPanel; unlike the
        // no-argument constructor they create no child controls, join no button groups and
        // register no listeners.
        super(layout);
    }

    /**
     * ConfigNCyclePanel constructor comment.
     * @param layout java.awt.LayoutManager
     * @param isDoubleBuffered boolean
     */
    public ConfigNCyclePanel(final java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    /**
     * ConfigNCyclePanel constructor comment.
     * @param isDoubleBuffered boolean
     */
    public ConfigNCyclePanel(final boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Return the BothToggleButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getBothToggleButton() {
        // Every getter follows one pattern: build on the first call, configure, cache in the
        // field. A failure is printed by handleException and may leave the field null or partly
        // configured. The bounds are VGA coordinates that mapToXGA repeats, so a change here must
        // be copied there.
        if (ivjBothToggleButton == null) {
            try {
                ivjBothToggleButton = new tek.swing.support.TekToggleButton();
                ivjBothToggleButton.setName("ClockBothToggleButton");
                ivjBothToggleButton.setText("Both");
                ivjBothToggleButton.addActionListener(new ButtonListener());
                ivjBothToggleButton.setBounds(21, 107, 47, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBothToggleButton;
    }

    /**
     * Return the ButtonSeparator1 property value.
     * @return tek.swing.support.ButtonSeparator
     */
    private tek.swing.support.ButtonSeparator getButtonSeparator1() {
        // Separators 1 and 3 go between the clock edge buttons and separator 2 between the 1 and N
        // buttons; none of them is given bounds here or in mapToXGA.
        if (ivjButtonSeparator1 == null) {
            try {
                ivjButtonSeparator1 = new tek.swing.support.ButtonSeparator();
                ivjButtonSeparator1.setName("ButtonSeparator1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonSeparator1;
    }

    /**
     * Return the ButtonSeparator2 property value.
     * @return tek.swing.support.ButtonSeparator
     */
    private tek.swing.support.ButtonSeparator getButtonSeparator2() {
        if (ivjButtonSeparator2 == null) {
            try {
                ivjButtonSeparator2 = new tek.swing.support.ButtonSeparator();
                ivjButtonSeparator2.setName("ButtonSeparator2");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonSeparator2;
    }

    /**
     * Return the ButtonSeparator3 property value.
     * @return tek.swing.support.ButtonSeparator
     */
    private tek.swing.support.ButtonSeparator getButtonSeparator3() {
        if (ivjButtonSeparator3 == null) {
            try {
                ivjButtonSeparator3 = new tek.swing.support.ButtonSeparator();
                ivjButtonSeparator3.setName("ButtonSeparator3");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonSeparator3;
    }

    /**
     * Get the row where the ConfigXX Panel is present
     * @return int
     */
    private int getCurrentRow() {
        JIT3App.getApplication().getMeasurement();
        // The current measurement's key is compared with a key rebuilt from each table row, so
        // both must be formed the same way: the measurement ID from column 0 followed by the
        // source names with no separator.
        final String key = JIT3Measurement.getKey(JIT3App.getApplication().getMeasurement().getCurrentMeasurement());
        String measName;
        String sourceNames, sourceName;
        String value;
        int row = -1;

        // Only the first getCurrentMeasCount rows are scanned, and the first row that matches
        // wins.
        for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++) {
            measName = KeyConverter.getIDForMeasString((String) getTableModel().getValueAt(i, 0));
            sourceNames = (String) getTableModel().getValueAt(i, 1);

            // Column 1 holds the source names separated by commas. With exactly two names the
            // comma is dropped, so "Ch1,Ch2" becomes "Ch1Ch2"; with any other count only the first
            // name is kept, so "Ch1,Ch2,Ch3" would give "Ch1".
            final StringTokenizer st = new StringTokenizer(sourceNames, ",", false);

            if (st.countTokens() == 2) {
                                           final String source1 = st.nextToken();
                                           final String source2 = st.nextToken();
                                           sourceName = new StringBuffer().append(source1).append(source2).toString();
                                       } else {
                                                  sourceName = st.nextToken();
                                              }

            value = new StringBuffer().append(measName).append(sourceName).toString();

            // On a match the row index is returned at once, without looking at later rows.
            if (value.equals(key)) {
                                       return i;
                                   }
        }

        // -1 means no row matched, and processPropertyEvent then skips the table update.
        return row;
    }

    /**
     * Return the CycleLabel property value.
     * @return tek.swing.support.TekLabel
     */
    private tek.swing.support.TekLabel getCycleLabel() {
        if (ivjCycleLabel == null) {
            try {
                ivjCycleLabel = new tek.swing.support.TekLabel();
                ivjCycleLabel.setName("CycleLabel");
                ivjCycleLabel.setText("Common Cycle");
                ivjCycleLabel.setBounds(25, 10, 114, 16);
                ivjCycleLabel.setVisible(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCycleLabel;
    }

    /**
     * Return the CycleStartEdgeButtonGroup property value.
     * @return javax.swing.ButtonGroup
     */
    private javax.swing.ButtonGroup getCycleStartEdgeButtonGroup() {
        // Filled in initialize with Rise, Fall and Both, so selecting one of them clears the other
        // two.
        if (ivjCycleStartEdgeButtonGroup == null) {
            try {
                ivjCycleStartEdgeButtonGroup = new javax.swing.ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCycleStartEdgeButtonGroup;
    }

    /**
     * Return the CycleStartEdgeLabelledPanel property value.
     * @return tek.swing.support.TekLabelledPanel
     */
    private tek.swing.support.TekLabelledPanel getCycleStartEdgeLabelledPanel() {
        if (ivjCycleStartEdgeLabelledPanel == null) {
            try {
                ivjCycleStartEdgeLabelledPanel = new tek.swing.support.TekLabelledPanel();
                ivjCycleStartEdgeLabelledPanel.setName("CycleStartEdgeLabelledPanel");
                // With a null layout the buttons and separators keep the absolute bounds set in
                // their own getters.
                ivjCycleStartEdgeLabelledPanel.setLayout(null);

                ivjCycleStartEdgeLabelledPanel.setTitle("Start Edge");
                // Rise, separator, Fall, separator and Both are added in that order; their place
                // on screen comes from their bounds, at y = 25, 66 and 107.
                getCycleStartEdgeLabelledPanel().add(getRiseToggleButton(), getRiseToggleButton().getName());
                getCycleStartEdgeLabelledPanel().add(getButtonSeparator1(), getButtonSeparator1().getName());
                getCycleStartEdgeLabelledPanel().add(getFallToggleButton(), getFallToggleButton().getName());
                getCycleStartEdgeLabelledPanel().add(getButtonSeparator3(), getButtonSeparator3().getName());
                getCycleStartEdgeLabelledPanel().add(getBothToggleButton(), getBothToggleButton().getName());

                ivjCycleStartEdgeLabelledPanel.setBounds(new java.awt.Rectangle(5, 7, 90, 150));
                ivjCycleStartEdgeLabelledPanel.setTitle("Clock Edge");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCycleStartEdgeLabelledPanel;
    }

    /**
     * Return the CycleStartEdgeLabelledPanelBoxLayout property value.
     * @return javax.swing.BoxLayout
     */
    private javax.swing.BoxLayout getCycleStartEdgeLabelledPanelBoxLayout() {
        javax.swing.BoxLayout ivjCycleStartEdgeLabelledPanelBoxLayout = null;
        try {
            ivjCycleStartEdgeLabelledPanelBoxLayout = new javax.swing.BoxLayout(getCycleStartEdgeLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjCycleStartEdgeLabelledPanelBoxLayout;
    }

    /**
     * Return the FallToggleButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getFallToggleButton() {
        if (ivjFallToggleButton == null) {
            try {
                ivjFallToggleButton = new tek.swing.support.TekToggleButton();
                ivjFallToggleButton.setName("FallToggleButton");
                ivjFallToggleButton.setText("Fall");
                ivjFallToggleButton.addActionListener(new ButtonListener());
                ivjFallToggleButton.setBounds(21, 66, 47, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFallToggleButton;
    }

    /**
     * Return the IncEdgesButtonGroup property value.
     * @return javax.swing.ButtonGroup
     */
    private javax.swing.ButtonGroup getIncEdgesButtonGroup() {
        // Filled in initialize with the 1 and N buttons, which makes them a single choice.
        if (ivjIncEdgesButtonGroup == null) {
            try {
                ivjIncEdgesButtonGroup = new javax.swing.ButtonGroup();
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjIncEdgesButtonGroup;
    }

    /**
     * Return the IncEdgesLabelledPanel property value.
     * @return tek.swing.support.TekLabelledPanel
     */
    private tek.swing.support.TekLabelledPanel getIncEdgesLabelledPanel() {
        if (ivjIncEdgesLabelledPanel == null) {
            try {
                ivjIncEdgesLabelledPanel = new tek.swing.support.TekLabelledPanel();
                ivjIncEdgesLabelledPanel.setName("IncEdgesLabelledPanel");
                ivjIncEdgesLabelledPanel.setLayout(null);

                ivjIncEdgesLabelledPanel.setTitle("Edge Increment");
                // With a null layout the 1 button sits at y = 26 and N at y = 66 inside this 115
                // by 115 panel.
                getIncEdgesLabelledPanel().add(getOneToggleButton(), getOneToggleButton().getName());
                getIncEdgesLabelledPanel().add(getButtonSeparator2(), getButtonSeparator2().getName());
                getIncEdgesLabelledPanel().add(getNToggleButton(), getNToggleButton().getName());

                ivjIncEdgesLabelledPanel.setBounds(new java.awt.Rectangle(220, 5, 115, 115));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjIncEdgesLabelledPanel;
    }

    /**
     * Return the IncEdgesLabelledPanelBoxLayout property value.
     * @return javax.swing.BoxLayout
     */
    private javax.swing.BoxLayout getIncEdgesLabelledPanelBoxLayout() {
        javax.swing.BoxLayout ivjIncEdgesLabelledPanelBoxLayout = null;
        try {
            ivjIncEdgesLabelledPanelBoxLayout = new javax.swing.BoxLayout(getIncEdgesLabelledPanel(), javax.swing.BoxLayout.Y_AXIS);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjIncEdgesLabelledPanelBoxLayout;
    }

    /**
     * Return the key used to store this measurement's acitve meassurement table entry.
     * @return java.lang.String
     */
    public String getKey() {
        return measKey;
    }

    /**
     * Return the NToggleButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getNToggleButton() {
        if (ivjNToggleButton == null) {
            try {
                ivjNToggleButton = new tek.swing.support.TekToggleButton();
                ivjNToggleButton.setName("NToggleButton");
                ivjNToggleButton.setText("N");
                // The N and 1 buttons use RepeatButtonListener instead of ButtonListener, so their
                // text goes to setMeasRepeatCycles.
                ivjNToggleButton.addActionListener(new RepeatButtonListener());
                ivjNToggleButton.setBounds(30, 66, 55, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNToggleButton;
    }

    /**
     * Return the OneToggleButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getOneToggleButton() {
        if (ivjOneToggleButton == null) {
            try {
                ivjOneToggleButton = new tek.swing.support.TekToggleButton();
                ivjOneToggleButton.setName("OneToggleButton");
                ivjOneToggleButton.setText("1");
                ivjOneToggleButton.addActionListener(new RepeatButtonListener());
                ivjOneToggleButton.setBounds(30, 26, 55, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOneToggleButton;
    }

    /**
     * Return the RiseToggleButton property value.
     * @return tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getRiseToggleButton() {
        if (ivjRiseToggleButton == null) {
            try {
                ivjRiseToggleButton = new tek.swing.support.TekToggleButton();
                ivjRiseToggleButton.setName("RiseToggleButton");
                ivjRiseToggleButton.setText("Rise");

                ivjRiseToggleButton.addActionListener(new ButtonListener());
                ivjRiseToggleButton.setBounds(21, 25, 47, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRiseToggleButton;
    }

    /**
     * Return the StartAtEdgeNumericInput property value.
     * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
     */
    private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput getStartAtEdgeNumericInput() {
        // The start-at-edge input uses a knob model limited to 1 to 1000, starting at 1 with a
        // resolution of 1.0. The panel listens to the model, so a knob turn reaches
        // processPropertyEvent as a "value" event.
        if (ivjStartAtEdgeNumericInput == null) {
            try {
                ivjStartAtEdgeNumericInput = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
                ivjStartAtEdgeNumericInput.setName("StartAtEdgeNumericInput");
                ivjStartAtEdgeNumericInput.setTitle("Start @ Edge");
                // The setBounds call right after replaces this location, so the input ends up at
                // (104, 75).
                ivjStartAtEdgeNumericInput.setLocation(104, 70);
                ivjStartAtEdgeNumericInput.setBounds(new java.awt.Rectangle(104, 75, 101, 47));
                ivjStartAtEdgeNumericInput.setDesiredMPKnob(0);
                tek.swing.support.KnobControllerModel ivjLocalModel = new tek.swing.support.KnobControllerModel();
                ivjLocalModel.setUnits("");
                ivjLocalModel.setResolution(1.0);
                ivjLocalModel.setMinimumValue(1.0);
                ivjLocalModel.setMaximumValue(1000.0);
                ivjLocalModel.setValue(1.0);
                ivjStartAtEdgeNumericInput.setModel(ivjLocalModel);
                ivjStartAtEdgeNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStartAtEdgeNumericInput;
    }

    /**
     * Gets the TableModel for the TableView.
     */
    private ActiveMeasTableModel getTableModel() {
        // The model is kept in a static field, so every instance of this panel shares it. If
        // fetching it throws, the error is dropped, the field stays null and the next call tries
        // again.
        if (mTableModel == null) {
            try {
                mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
            } catch (Throwable t) {
            }
        }

        return mTableModel;
    }

    /**
     * Return the TekLabel1 property value.
     * @return tek.swing.support.TekLabel
     */
    private tek.swing.support.TekLabel getTekLabel1() {
        // Caption for the start-at-edge input, placed at y = 58, just above the input at y = 75.
        if (ivjTekLabel1 == null) {
            try {
                ivjTekLabel1 = new tek.swing.support.TekLabel();
                ivjTekLabel1.setName("TekLabel1");
                ivjTekLabel1.setText("1st Meas:");
                ivjTekLabel1.setBounds(105, 58, 90, 22);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTekLabel1;
    }

    /**
     * Return the ValueOfNNumericInput property value.
     * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
     */
    private tek.apps.dso.jit3.swing.util.TekLabelledNumericInput getValueOfNNumericInput() {
        // The N= input uses a knob model with a range of 1 to 100000, starting at 6 with a
        // resolution of 1.0; it asks for knob 1 while the start input asks for knob 0.
        if (ivjValueOfNNumericInput == null) {
            try {
                ivjValueOfNNumericInput = new tek.apps.dso.jit3.swing.util.TekLabelledNumericInput();
                ivjValueOfNNumericInput.setName("ValueOfNNumericInput");
                ivjValueOfNNumericInput.setTitle("N=");
                // The setBounds call right after replaces this location, so the input ends up at
                // (104, 10).
                ivjValueOfNNumericInput.setLocation(107, 0);
                ivjValueOfNNumericInput.setBounds(new java.awt.Rectangle(104, 10, 101, 47));
                ivjValueOfNNumericInput.setDesiredMPKnob(1);
                tek.swing.support.KnobControllerModel ivjLocalModel = new tek.swing.support.KnobControllerModel();
                ivjLocalModel.setUnits("");
                ivjLocalModel.setResolution(1.0);
                ivjLocalModel.setMinimumValue(1.0);
                ivjLocalModel.setMaximumValue(100000.0);
                ivjLocalModel.setValue(6.0);
                ivjValueOfNNumericInput.setModel(ivjLocalModel);
                ivjValueOfNNumericInput.getModel().addPropertyChangeListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjValueOfNNumericInput;
    }

    /**
     * Handle an exception
     */
    private void handleException(Throwable exception) {
        // Prints only to standard output; callers carry on with whatever was built before the
        // failure.
        exception.printStackTrace(System.out);
    }

    /**
     * Initialize the class.
     */
    private void jbInit() {
        // The panel has a null layout and a fixed size of 352 by 168, so every child is placed by
        // the absolute bounds set in its getter. The getters run here for the first time, which is
        // what creates the controls.
        try {
            setName("ConfigNCyclePanel");
            setMinimumSize(new java.awt.Dimension(352, 168));
            setPreferredSize(new java.awt.Dimension(352, 168));
            setLayout(null);
            setSize(new java.awt.Dimension(352, 168));
            add(getCycleLabel(), getCycleLabel().getName());
            add(getTekLabel1(), getTekLabel1().getName());
            add(getIncEdgesLabelledPanel(), getIncEdgesLabelledPanel().getName());
            add(getValueOfNNumericInput(), getValueOfNNumericInput().getName());
            add(getStartAtEdgeNumericInput(), getStartAtEdgeNumericInput().getName());
            // The clock edge panel is added last; building it also creates its three buttons and
            // two separators.
            add(getCycleStartEdgeLabelledPanel(), getCycleStartEdgeLabelledPanel().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Initialize the connections
     */
    private void initialize() {
        try {
            // On an XGA display every bound is rescaled from its VGA value; this relies on jbInit
            // having already added the controls.
            if (ScopeInfo.getScopeInfo().isXVGADisplay()) mapToXGA();

            // The groups make each set act as a single choice: selecting Rise, Fall or Both clears
            // the others, and likewise for 1 and N.
            getCycleStartEdgeButtonGroup().add(getRiseToggleButton());
            getCycleStartEdgeButtonGroup().add(getFallToggleButton());
            getCycleStartEdgeButtonGroup().add(getBothToggleButton());
            getIncEdgesButtonGroup().add(getOneToggleButton());
            getIncEdgesButtonGroup().add(getNToggleButton());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Main program for the ConfigNCyclePanel class.
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        // Entry point that shows the panel on its own in a frame of the panel's size and exits the
        // JVM when the window closes.
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();

            ConfigNCyclePanel aConfigNCyclePanel;
            aConfigNCyclePanel = new ConfigNCyclePanel();

            frame.setContentPane(aConfigNCyclePanel);
            frame.setSize(aConfigNCyclePanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Called whenever a bound property changes; the event is handled on the
     * event dispatch thread.
     */
    public void propertyChange(PropertyChangeEvent i) {
        try {
            // Swing components must be updated on the event dispatch thread. Events already on it
            // are handled at once; events from other threads are queued with invokeLater and
            // handled in arrival order.
            if (null != i) {
                // The event is copied into a final local so the anonymous Runnable can capture it.
                final PropertyChangeEvent thisEvt = i;
                if (SwingUtilities.isEventDispatchThread()) processPropertyEvent(thisEvt);
                else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // yield is only a hint to the scheduler; it does not wait for the queued
                    // update to run.
                    Thread.yield();
                }
            }
        } catch (Exception exc) {
            // The class and method name are printed before the stack trace so the output shows
            // where the failure came from.
            System.out.println(new StringBuffer().append(this.getClass().getName()).append(".propertyChange:").toString());
            handleException(exc);
        }
    }

    /**
     * Set the enabled state of the panel and of all its components.
     */
    public void setEnabled(boolean state) {
        // Only the direct children of this panel are changed; the toggle buttons inside the two
        // labelled panels change state only if those panels pass the call on.
        super.setEnabled(state);

        //
        //  Iterate through the array of components to set the enabled state.
        //
        java.awt.Component[] comp = getComponents();

        for (int i = 0; i < comp.length; i++) {
            comp[i].setEnabled(state);
        }
    }

    /**
     * setup the panel
     */
    public void setup() {
        try {
            // Rise and 1 are selected first as defaults, so a clock edge or increment string that
            // matches none of the cases below still leaves one button chosen in each group.
            getRiseToggleButton().setSelected(true);
            getOneToggleButton().setSelected(true);

            // If the current measurement is not an N-cycle one, the cast throws
            // ClassCastException, which is ignored, leaving the defaults above and the knob values
            // as they were.
            NCycleParametersInterface ncycle = (NCycleParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

            if (ncycle.getClockEdge().equals("Rise")) getRiseToggleButton().setSelected(true);
            else if (ncycle.getClockEdge().equals("Fall")) getFallToggleButton().setSelected(true);
            else if (ncycle.getClockEdge().equals("Both")) getBothToggleButton().setSelected(true);

            if (ncycle.getMeasRepeatCycles().equals("1")) getOneToggleButton().setSelected(true);
            else if (ncycle.getMeasRepeatCycles().equals("N")) getNToggleButton().setSelected(true);

            // The measurement's integer span and start cycle are written straight into the two
            // knob models.
            getValueOfNNumericInput().getModel().setValue(ncycle.getCycleSpan());
            getStartAtEdgeNumericInput().getModel().setValue(ncycle.getMeasStartCycle());
        } catch (java.lang.ClassCastException cce) {
            //  nothing to do
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Set the clock edge of the current measurement from the pressed button.
     */
    public void updateAction(java.awt.event.ActionEvent event) {
        try {
            // The button's action command becomes the new edge. No command is set on these
            // buttons, so Swing reports their text, "Rise", "Fall" or "Both", which are the same
            // strings that processPropertyEvent and setup compare against.
            final NCycleParametersInterface ncycle = (NCycleParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
            ncycle.setClockEdge(event.getActionCommand());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Set the edge increment of the current measurement from the pressed button.
     */
    public void updateActionRepeat(java.awt.event.ActionEvent event) {
        try {
            final NCycleParametersInterface ncycle = (NCycleParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
            // Sends the pressed button's text, "1" or "N", as the edge increment; these are the
            // strings that setup and processPropertyEvent check.
            ncycle.setMeasRepeatCycles(event.getActionCommand());
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Map from a display size of VGA to XGA
     */
    private void mapToXGA() {
        try {
            // Each call repeats the VGA numbers set in the getters, and the mapper converts them
            // for XGA; keep both lists in step when moving or resizing a control.
            final DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();

            mapper.mapSizeVGAToXGA(this, 352, 168);
            mapper.mapBoundsVGAToXGA(getBothToggleButton(), 21, 107, 47, 30);
            mapper.mapBoundsVGAToXGA(getCycleLabel(), 25, 10, 114, 16);
            mapper.mapBoundsVGAToXGA(getCycleStartEdgeLabelledPanel(), 5, 7, 90, 150);
            mapper.mapBoundsVGAToXGA(getFallToggleButton(), 21, 66, 47, 30);
            mapper.mapBoundsVGAToXGA(getIncEdgesLabelledPanel(), 220, 5, 115, 115);
            mapper.mapBoundsVGAToXGA(getNToggleButton(), 30, 66, 55, 30);
            mapper.mapBoundsVGAToXGA(getOneToggleButton(), 30, 26, 55, 30);
            mapper.mapBoundsVGAToXGA(getRiseToggleButton(), 21, 25, 47, 30);
            mapper.mapBoundsVGAToXGA(getStartAtEdgeNumericInput(), 104, 75, 101, 47);
            mapper.mapBoundsVGAToXGA(getTekLabel1(), 105, 58, 90, 22);
            // The bounds call on the next line sets the final position, so this location is
            // replaced.
            mapper.mapLocationVGAToXGA(getValueOfNNumericInput(), 104, 1);
            mapper.mapBoundsVGAToXGA(getValueOfNNumericInput(), 104, 10, 101, 47);
        } catch (Exception exc) {
            System.out.println(new StringBuffer().append(this.getClass().getName()).append(".mapToXGA:").toString());
            handleException(exc);
        }
    }
}
