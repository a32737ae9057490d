/*
 * Builds a small control strip for the application's sequencer and keeps it in step with the
 * sequencer's state. It holds buttons for plot selection, Run/Stop, Single, Clear and New Acq,
 * plus labels and thin separator panels, all placed at fixed pixel positions with no layout
 * manager. Each component is created on first use by its getter. The no-argument constructor runs
 * jbInit to place the components, then initialize to attach one shared action handler, fetch the
 * sequencer and register for its property changes. Clicks pass through the handler to guarded
 * wrappers and then to action methods that set the sequencing mode and start or stop the
 * sequencer; sequencer events are moved onto the event dispatch thread and update which buttons
 * are enabled or selected.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekEnumToggleButton;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Uses absolute positioning throughout, so every child's position comes from its setBounds call,
 * and mapToXGA rescales those bounds on XGA displays. Implements PropertyChangeListener so the
 * sequencer can push state, mode and no-acquisition changes to it.
 */
public class JIT3AppControlPanel extends JPanel implements PropertyChangeListener {
    private javax.swing.JPanel ivjLinePanel = null;
    private javax.swing.JPanel ivjBasePanel = null;
    private TekPushButton ivjClearButton = null;
    private JLabel ivjClearLabel = null;
    private JPanel ivjLine1 = null;
    private JLabel ivjMeasureLabel = null;
    private JLabel ivjMovePlotLabel = null;
    private JLabel ivjNewAcqLabel = null;
    private TekToggleButton ivjRunStopButton = null;
    private JLabel ivjRunStopLabel = null;
    private JLabel ivjSingleLabel = null;
    private TekToggleButton ivjSingleButton = null;
    private JPanel ivjLine11 = null;
    private JPanel ivjLinePanel1 = null;
    private JPanel ivjLinePanel11 = null;
    private JPanel ivjVertLine1 = null;
    /**
     * Sequencer driven by the buttons, assigned once in initialize and read through
     * getModelObject. It stays null if the application returns no sequencer; the Clear and New Acq
     * actions check for null and then do nothing.
     */
    private tek.apps.dso.jit3.JIT3Sequencer fieldModelObject = null;
    /**
     * One handler instance is registered on all five buttons in initConnections and tells them
     * apart by the event source.
     */
    private IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private tek.swing.support.TekEnumToggleButton ivjNewAcqButton = null;
    private TekPushButton ivjPlotSelectorButton = null;
    /**
     * Static, so it is shared by every instance; each panel built with the no-argument constructor
     * replaces it in initialize, and getPlotSelectorDialog returns the most recently created one.
     */
    private static PlotSelectorDialog selDialog = null;

    /**
     * Compares the event source by identity with each getter's result. This works because each
     * getter caches its component in a field and returns that same instance on every later call.
     */
    private class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == tek.apps.dso.jit3.swing.util.JIT3AppControlPanel.this.getClearButton())
                connEtoC2(e);
            if (e.getSource() == JIT3AppControlPanel.this.getNewAcqButton())
                connEtoC4(e);
            if (e.getSource() == JIT3AppControlPanel.this.getPlotSelectorButton())
                connEtoC5(e);
            if (e.getSource() == tek.apps.dso.jit3.swing.util.JIT3AppControlPanel.this.getRunStopButton())
                connEtoC1(e);
            if (e.getSource() == tek.apps.dso.jit3.swing.util.JIT3AppControlPanel.this.getSingleButton())
                connEtoC3(e);
        }
    }

    /**
     * Only this constructor builds and wires the panel. jbInit must run before initialize, because
     * mapToXGA in initialize rescales bounds that the getters set while jbInit adds the
     * components.
     */
    public JIT3AppControlPanel() {
        super();
        jbInit();
        initialize();
    }

    /**
     * Sets the layout only; no children are added, no listeners are attached and no sequencer is
     * connected.
     */
    public JIT3AppControlPanel(java.awt.LayoutManager layout) {
        super(layout);
    }

    public JIT3AppControlPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public JIT3AppControlPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * Resets the sequencer's measurement when one is present; with no sequencer the click has no
     * effect.
     */
    private void clearButton_ActionPerformed(java.awt.event.ActionEvent e) {
        if (null != getModelObject())
            getModelObject().resetMeasurement();
    }

    /**
     * Runs the Run/Stop action inside a catch of Throwable, so a failure is printed by
     * handleException and does not propagate into the event dispatch thread. The other connEtoC
     * wrappers follow the same pattern for their own buttons.
     */
    private void connEtoC1(java.awt.event.ActionEvent e) {
        try {
            this.runStopButton_ActionPerformed(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.ActionEvent e) {
        try {
            this.clearButton_ActionPerformed(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC3(java.awt.event.ActionEvent e) {
        try {
            this.singleButton_ActionPerformed(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC4(java.awt.event.ActionEvent e) {
        try {
            this.newAcqButton_ActionPerformed(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Inner container placed inside the outer panel at 2,2, just right of the 2-pixel left line.
     * All labels, buttons and inner separators are positioned in its coordinate space.
     */
    private JPanel getBasePanel() {
        if (ivjBasePanel == null) {
            try {
                ivjBasePanel = new javax.swing.JPanel();
                ivjBasePanel.setName("BasePanel");
                ivjBasePanel.setAutoscrolls(false);
                ivjBasePanel.setLayout(null);
                ivjBasePanel.setBounds(2, 2, 106, 191);
                // The nested getBasePanel calls return the field assigned above, so they do not
                // recurse. The component name is passed as the add constraint; with a null layout
                // it has no effect on placement.
                getBasePanel().add(getLinePanel11(), getLinePanel11().getName());
                getBasePanel().add(getLine11(), getLine11().getName());
                getBasePanel().add(getLinePanel1(), getLinePanel1().getName());
                getBasePanel().add(getNewAcqButton(), getNewAcqButton().getName());
                getBasePanel().add(getNewAcqLabel(), getNewAcqLabel().getName());
                getBasePanel().add(getLine1(), getLine1().getName());
                getBasePanel().add(getMeasureLabel(), getMeasureLabel().getName());
                getBasePanel().add(getSingleLabel(), getSingleLabel().getName());
                getBasePanel().add(getRunStopLabel(), getRunStopLabel().getName());
                getBasePanel().add(getClearLabel(), getClearLabel().getName());
                getBasePanel().add(getClearButton(), getClearButton().getName());
                getBasePanel().add(getMovePlotLabel(), getMovePlotLabel().getName());
                getBasePanel().add(getPlotSelectorButton(), getPlotSelectorButton().getName());
                getBasePanel().add(getRunStopButton(), getRunStopButton().getName());
                getBasePanel().add(getSingleButton(), getSingleButton().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBasePanel;
    }

    private TekPushButton getClearButton() {
        if (ivjClearButton == null) {
            try {
                ivjClearButton = new TekPushButton();
                ivjClearButton.setName("ClearButton");
                // The icon resource is chosen by the display type, so XGA screens get their own
                // image. The text is then cleared so that only the icon shows.
                if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                    ivjClearButton.setIcon(new ImageIcon(getClass().getResource("/Clear_Xga.gif")));
                } else {
                    ivjClearButton.setIcon(new ImageIcon(getClass().getResource("/Clear.gif")));
                }
                ivjClearButton.setText("");
                ivjClearButton.setBounds(6, 157, 47, 27);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjClearButton;
    }

    private JLabel getClearLabel() {
        if (ivjClearLabel == null) {
            try {
                ivjClearLabel = new JLabel();
                ivjClearLabel.setName("ClearLabel");
                ivjClearLabel.setText("Clear");
                ivjClearLabel.setBounds(6, 140, 44, 14);
                ivjClearLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjClearLabel;
    }

    /**
     * A 1-pixel horizontal rule at y 64 that runs from x -1 to 109 across the base panel. It
     * divides the plot section above from the measurement controls below.
     */
    private JPanel getLine1() {
        if (ivjLine1 == null) {
            try {
                ivjLine1 = new JPanel();
                ivjLine1.setName("Line1");
                ivjLine1.setBorder(new EtchedBorder());
                ivjLine1.setLayout(null);
                ivjLine1.setBackground(Color.white);
                ivjLine1.setBounds(-1, 64, 110, 1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLine1;
    }

    /**
     * Together with the two 1-pixel vertical lines at x 57 and x 102, which run from y 135 to y
     * 187, this bottom rule at y 187 boxes in the New Acq label and button.
     */
    private JPanel getLine11() {
        if (ivjLine11 == null) {
            try {
                ivjLine11 = new JPanel();
                ivjLine11.setName("Line11");
                ivjLine11.setBorder(new EtchedBorder());
                ivjLine11.setLayout(null);
                ivjLine11.setBackground(Color.white);
                ivjLine11.setBounds(57, 187, 46, 1);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLine11;
    }

    /**
     * A 2-pixel-wide white strip along the left edge of the outer panel, covering its full
     * 194-pixel height.
     */
    private JPanel getLinePanel() {
        if (ivjLinePanel == null) {
            try {
                ivjLinePanel = new javax.swing.JPanel();
                ivjLinePanel.setName("LinePanel");
                ivjLinePanel.setBorder(new EtchedBorder());
                ivjLinePanel.setLayout(null);
                ivjLinePanel.setBackground(Color.white);
                ivjLinePanel.setBounds(0, 0, 2, 194);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLinePanel;
    }

    private JPanel getLinePanel1() {
        if (ivjLinePanel1 == null) {
            try {
                ivjLinePanel1 = new JPanel();
                ivjLinePanel1.setName("LinePanel1");
                ivjLinePanel1.setBorder(new EtchedBorder());
                ivjLinePanel1.setLayout(null);
                ivjLinePanel1.setBackground(Color.white);
                ivjLinePanel1.setBounds(57, 135, 1, 52);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLinePanel1;
    }

    private JPanel getLinePanel11() {
        if (ivjLinePanel11 == null) {
            try {
                ivjLinePanel11 = new JPanel();
                ivjLinePanel11.setName("LinePanel11");
                ivjLinePanel11.setBorder(new EtchedBorder());
                ivjLinePanel11.setLayout(null);
                ivjLinePanel11.setBackground(Color.white);
                ivjLinePanel11.setBounds(102, 135, 1, 52);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLinePanel11;
    }

    private JLabel getMeasureLabel() {
        if (ivjMeasureLabel == null) {
            try {
                ivjMeasureLabel = new JLabel();
                ivjMeasureLabel.setName("MeasureLabel");
                ivjMeasureLabel.setText("Measure");
                ivjMeasureLabel.setBounds(20, 71, 70, 14);
                ivjMeasureLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMeasureLabel;
    }

    /**
     * May return null until initialize has found a sequencer.
     */
    private JIT3Sequencer getModelObject() {
        return fieldModelObject;
    }

    private JLabel getMovePlotLabel() {
        if (ivjMovePlotLabel == null) {
            try {
                ivjMovePlotLabel = new JLabel();
                ivjMovePlotLabel.setName("MovePlotLabel");
                ivjMovePlotLabel.setText("Plots");
                ivjMovePlotLabel.setBounds(14, 5, 80, 14);
                ivjMovePlotLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjMovePlotLabel;
    }

    /**
     * A selected button shows "No" and an unselected one shows "Yes". newAcqButton_ActionPerformed
     * and singleButton_ActionPerformed map the selected state to the MeasureOnly mode and the
     * unselected state to Single.
     */
    private tek.swing.support.TekEnumToggleButton getNewAcqButton() {
        if (ivjNewAcqButton == null) {
            try {
                ivjNewAcqButton = new tek.swing.support.TekEnumToggleButton();
                ivjNewAcqButton.setName("NewAcqButton");
                ivjNewAcqButton.setOffText("Yes");
                ivjNewAcqButton.setBounds(61, 157, 38, 27);
                ivjNewAcqButton.setOnText("No");
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewAcqButton;
    }

    private JLabel getNewAcqLabel() {
        if (ivjNewAcqLabel == null) {
            try {
                ivjNewAcqLabel = new JLabel();
                ivjNewAcqLabel.setName("NewAcqLabel");
                ivjNewAcqLabel.setText("New Acq");
                ivjNewAcqLabel.setBounds(58, 140, 44, 14);
                ivjNewAcqLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewAcqLabel;
    }

    private JLabel getRunStopLabel() {
        if (ivjRunStopLabel == null) {
            try {
                ivjRunStopLabel = new JLabel();
                ivjRunStopLabel.setName("RunStopLabel");
                ivjRunStopLabel.setText("Run/Stop");
                ivjRunStopLabel.setBounds(7, 91, 44, 14);
                ivjRunStopLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRunStopLabel;
    }

    private JLabel getSingleLabel() {
        if (ivjSingleLabel == null) {
            try {
                ivjSingleLabel = new JLabel();
                ivjSingleLabel.setName("SingleLabel");
                ivjSingleLabel.setText("Single");
                ivjSingleLabel.setBounds(58, 92, 44, 14);
                ivjSingleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSingleLabel;
    }

    /**
     * Placed at x 110 in an outer panel that is 111 pixels wide, so only one of its two pixel
     * columns falls inside the panel.
     */
    private JPanel getVertLine1() {
        if (ivjVertLine1 == null) {
            try {
                ivjVertLine1 = new JPanel();
                ivjVertLine1.setName("VertLine1");
                ivjVertLine1.setBorder(new EtchedBorder());
                ivjVertLine1.setLayout(null);
                ivjVertLine1.setBackground(Color.white);
                ivjVertLine1.setBounds(110, 0, 2, 194);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjVertLine1;
    }

    /**
     * Prints the stack trace to standard output and swallows the exception. Every guarded getter
     * and wrapper therefore carries on after a failure, and a getter may return null if
     * construction failed before its field was assigned.
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * Calling this more than once would register the handler again, and each click would then run
     * its action twice.
     */
    private void initConnections() throws Exception {
        getClearButton().addActionListener(ivjEventHandler);
        getNewAcqButton().addActionListener(ivjEventHandler);
        getPlotSelectorButton().addActionListener(ivjEventHandler);
        getRunStopButton().addActionListener(ivjEventHandler);
        getSingleButton().addActionListener(ivjEventHandler);
    }

    /**
     * Fixes the outer panel at 111 by 194 pixels, for both its current size and its preferred
     * size. It then adds the left line, the base panel and the right line.
     */
    private void jbInit() {
        try {
            this.setName("AppControlPanel");
            this.setLayout(null);
            this.setSize(new Dimension(111, 194));
            this.setPreferredSize(new Dimension(111, 194));
            this.add(getLinePanel(), getLinePanel().getName());
            this.add(getBasePanel(), getBasePanel().getName());
            this.add(getVertLine1(), getVertLine1().getName());
        } catch (Exception ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The steps run in order: attach listeners, look up the sequencer, create the plot dialog,
     * then rescale for XGA. A Throwable at any step skips the remaining ones; for example, if
     * getSequencer throws, no dialog is created and no XGA mapping is done.
     */
    private void initialize() {
        try {
            initConnections();
            fieldModelObject = JIT3App.getApplication().getSequencer();
            if (null != fieldModelObject)
                fieldModelObject.addPropertyChangeListener(this);
            selDialog = new PlotSelectorDialog();
            if (ScopeInfo.getScopeInfo().isXVGADisplay())
                mapToXGA();
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Standalone preview: installs the Phoenix look and feel and shows the panel as the content
     * pane of an exiting frame. The panel fetches the application's sequencer in initialize as
     * usual.
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            javax.swing.JFrame frame = new javax.swing.JFrame();
            tek.apps.dso.jit3.swing.util.JIT3AppControlPanel aJIT3AppControlPanel;
            aJIT3AppControlPanel = new tek.apps.dso.jit3.swing.util.JIT3AppControlPanel();
            frame.setContentPane(aJIT3AppControlPanel);
            frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            frame.pack();
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Runs after the toggle has already flipped, so isSelected reflects the new state. For
     * example, clicking from "Yes" to "No" sets the MeasureOnly mode.
     */
    private void newAcqButton_ActionPerformed(java.awt.event.ActionEvent e) {
        if (null != getModelObject()) {
            if (getNewAcqButton().isSelected()) {
                getModelObject().setSequencingMode("MeasureOnly");
            } else {
                getModelObject().setSequencingMode("Single");
            }
        }
    }

    /**
     * Sequencer events may arrive on any thread. On the event dispatch thread they are handled at
     * once; otherwise they are queued with invokeLater, so Swing components are only changed on
     * the dispatch thread. A null event is ignored.
     */
    public void propertyChange(final java.beans.PropertyChangeEvent event) {
        try {
            if (null != event) {
                final java.beans.PropertyChangeEvent thisEvt = event;
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    });
                    // Hints the scheduler to let other threads, such as the dispatch thread, run
                    // after the task is queued. It does not wait for the task to finish.
                    Thread.yield();
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Handles three property names; any other name is ignored. The new values are cast to String,
     * so each of these properties must carry a String value.
     */
    private void processPropertyEvent(java.beans.PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        if (propertyName.equals("sequencerState")) {
            String inState = (String) event.getNewValue();
            // "Ready" re-enables the four control buttons and releases both toggles, so that
            // either run style can be started again.
            if (inState.equals("Ready")) {
                // Enable values if previously disabled.
                JIT3App.getApplication().setMessagedDisabled(false);
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S001");
                getSingleButton().setEnabled(true);
                getRunStopButton().setEnabled(true);
                getClearButton().setEnabled(true);
                getNewAcqButton().setEnabled(true);
                getSingleButton().setSelected(false);
                getRunStopButton().setSelected(false);
            } else if (inState.indexOf("Sequencing") == 0) {
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S002");
                // In FreeRun, entered from Ready by Run/Stop, Run/Stop shows pressed and Single
                // stays enabled so the user can switch to a single run. In the other modes
                // Run/Stop is disabled and Single shows pressed.
                if (getModelObject().getSequencingMode().equals("FreeRun")) {
                    getSingleButton().setEnabled(true);
                    getRunStopButton().setSelected(true);
                } else {
                    getRunStopButton().setEnabled(false);
                    getSingleButton().setSelected(true);
                }
                // Clear and New Acq are locked while any sequencing is in progress and are
                // re-enabled only by the next "Ready" state.
                getNewAcqButton().setEnabled(false);
                getClearButton().setEnabled(false);
            }
        } else if (propertyName.equals("sequencerMode")) {
            String newMode = (String) event.getNewValue();
            // Invalid modes are ignored. A valid mode that arrives during sequencing is always
            // replaced by Single; outside sequencing the new mode is applied as given.
            if (getModelObject().isValidMode(newMode)) {
                if (getModelObject().getActiveStateName().indexOf("Sequencing") == 0) {

                    // Case of SelfActivation Switching Mode
                    if (newMode.equals("MeasureOnly") || newMode.equals("Single"))
                    {

                        // In case of these modes forced single
                        getRunStopButton().setSelected(false);
                        getRunStopButton().setEnabled(false);
                        getSingleButton().setSelected(true);
                    }

                    // For example, a FreeRun mode event during sequencing still sets Single here
                    // but leaves the buttons untouched, because only MeasureOnly and Single enter
                    // the block above.
                    getModelObject().setSequencingMode("Single");
                } else {
                    getModelObject().setSequencingMode(newMode);
                }
            }
        } else if (propertyName.equals("NoAcqState")) {
            // Only the exact value "On" selects the New Acq button (shown as "No"); any other
            // String deselects it.
            if (((String) event.getNewValue()).equals("On"))
                getNewAcqButton().setSelected(true);
            else
                getNewAcqButton().setSelected(false);
        }
    }

    /**
     * Three cases. From "Ready" it sets FreeRun, reports a status and starts. While in FreeRun it
     * reports a status and stops. In any other situation, such as a Single run, it does nothing.
     * Button appearance is then set by the sequencerState events that follow.
     */
    private void runStopButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            if (getModelObject().getActiveStateName().equals("Ready")) {
                getModelObject().setSequencingMode("FreeRun");
                // Notify
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S004");
                getModelObject().startSequencing();
            } else if (getModelObject().getSequencingMode().equals("FreeRun")) {
                // Notify
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S005");
                getModelObject().stopSequencing();
            }
        } catch (Throwable t) {
            System.out.println(getClass().getName() + ".runStopButton_ActionPerformed: " + t.getMessage());
            handleException(t);
        }
    }

    /**
     * From "Ready" it starts a single-style run, choosing MeasureOnly when New Acq is selected and
     * Single otherwise. During a MeasureOnly or Single run it stops the sequencer. During FreeRun
     * it only changes the mode to Single without stopping.
     */
    private void singleButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            if (getModelObject().getActiveStateName().equals("Ready")) {
                if (getNewAcqButton().isSelected()) {
                    getModelObject().setSequencingMode("MeasureOnly");
                } else {
                    getModelObject().setSequencingMode("Single");
                }
                // Notify
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S004");
                getModelObject().startSequencing();
            } else if (getModelObject().getSequencingMode().equals("MeasureOnly")
                    || getModelObject().getSequencingMode().equals("Single")) {
                // Notify
                JIT3App.getApplication().getNotifier().notifyStatus(3, "S005");
                getModelObject().stopSequencing();
            } else if (getModelObject().getSequencingMode().equals("FreeRun")) {
                getModelObject().setSequencingMode("Single");
            }
        } catch (Throwable t) {
            System.out.println(getClass().getName() + ".singleButton_ActionPerformed: " + t.getMessage());
            handleException(t);
        }
    }

    private void connEtoC5(java.awt.event.ActionEvent e) {
        try {
            this.plotSelectorButton_ActionPerformed1(e);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * The text and enabled state are each set twice; the last calls win. The button ends enabled
     * and uses the TekPushButton form of setText that takes the two strings "Select" and "View".
     */
    private TekPushButton getPlotSelectorButton() {
        if (ivjPlotSelectorButton == null) {
            try {
                ivjPlotSelectorButton = new TekPushButton();
                ivjPlotSelectorButton.setName("PlotSelectorButton");
                ivjPlotSelectorButton.setText("Selector");
                ivjPlotSelectorButton.setBounds(30, 22, 50, 30);
                ivjPlotSelectorButton.setEnabled(false);
                ivjPlotSelectorButton.setText("Select", "View");
                ivjPlotSelectorButton.setEnabled(true);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPlotSelectorButton;
    }

    /**
     * Positions the shared static dialog relative to the master panel and then shows it. If
     * initialize failed before creating the dialog, selDialog is null and the resulting exception
     * is printed by the catch.
     */
    private void plotSelectorButton_ActionPerformed1(java.awt.event.ActionEvent e) {
        try {
            selDialog.setLocationRelativeTo(Jit3MasterPanel.getJit3MasterPanel());
            selDialog.show();
        } catch (Throwable ivjExc) {
            System.out.println(getClass().getName() + ".plotSelectorButton_ActionPerformed1: " + ivjExc.getMessage());
            handleException(ivjExc);
        }
    }

    private TekToggleButton getRunStopButton() {
        if (ivjRunStopButton == null) {
            try {
                ivjRunStopButton = new TekToggleButton();
                ivjRunStopButton.setName("RunStopButton");
                // The Run icon depends on the display type, like the Clear and Single icons; the
                // empty text leaves only the image showing.
                if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                    ivjRunStopButton.setIcon(new ImageIcon(getClass().getResource("/JIt3Run_Xga.gif")));
                } else {
                    ivjRunStopButton.setIcon(new ImageIcon(getClass().getResource("/JIt3Run.gif")));
                }
                ivjRunStopButton.setText("");
                ivjRunStopButton.setBounds(6, 108, 47, 27);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjRunStopButton;
    }

    private TekToggleButton getSingleButton() {
        if (ivjSingleButton == null) {
            try {
                ivjSingleButton = new TekToggleButton();
                ivjSingleButton.setName("SingleButton");
                if (ScopeInfo.getScopeInfo().isXVGADisplay()) {
                    ivjSingleButton.setIcon(new ImageIcon(getClass().getResource("/Single_Xga.gif")));
                } else {
                    ivjSingleButton.setIcon(new ImageIcon(getClass().getResource("/Single.gif")));
                }
                ivjSingleButton.setText("");
                ivjSingleButton.setBounds(57, 108, 47, 27);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSingleButton;
    }

    /**
     * Returns null until a panel has run initialize far enough to create the dialog.
     */
    public static PlotSelectorDialog getPlotSelectorDialog() {
        return selDialog;
    }

    /**
     * Method to map appropriate 
     *   components to target resolution.
     * 
     */
    private void mapToXGA() {
        // Each call passes VGA-space bounds that the mapper converts for the XGA display. Most
        // values repeat the getters' bounds, but the panel width (115 here, 111 in jbInit), the
        // Line1 width (114 here, 110 in its getter) and the short vertical lines' height (53 here,
        // 52 in their getters) differ. The XGA layout is therefore not an exact rescale of the VGA
        // one.
        DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
        displaySizeMapper.mapSizeVGAToXGA(this, 115, 194);
        displaySizeMapper.mapBoundsVGAToXGA(getBasePanel(), 2, 2, 106, 191);
        displaySizeMapper.mapBoundsVGAToXGA(getClearButton(), 6, 157, 47, 27);
        displaySizeMapper.mapBoundsVGAToXGA(getClearLabel(), 6, 140, 44, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getLine1(), -1, 64, 114, 1);
        displaySizeMapper.mapBoundsVGAToXGA(getLine11(), 57, 187, 46, 1);
        displaySizeMapper.mapBoundsVGAToXGA(getLinePanel(), 0, 0, 2, 194);
        displaySizeMapper.mapBoundsVGAToXGA(getLinePanel1(), 57, 135, 1, 53);
        displaySizeMapper.mapBoundsVGAToXGA(getLinePanel11(), 102, 135, 1, 53);
        displaySizeMapper.mapBoundsVGAToXGA(getMeasureLabel(), 20, 71, 70, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getMovePlotLabel(), 14, 5, 80, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getNewAcqButton(), 61, 157, 38, 27);
        displaySizeMapper.mapBoundsVGAToXGA(getNewAcqLabel(), 58, 140, 44, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getPlotSelectorButton(), 30, 22, 50, 30);
        displaySizeMapper.mapBoundsVGAToXGA(getRunStopButton(), 6, 108, 47, 27);
        displaySizeMapper.mapBoundsVGAToXGA(getRunStopLabel(), 7, 91, 44, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getSingleButton(), 57, 108, 47, 27);
        displaySizeMapper.mapBoundsVGAToXGA(getSingleLabel(), 58, 92, 44, 14);
        displaySizeMapper.mapBoundsVGAToXGA(getVertLine1(), 110, 0, 2, 194);
    }
}
