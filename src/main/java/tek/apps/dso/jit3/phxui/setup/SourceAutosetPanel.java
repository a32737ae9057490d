/*
 * Builds the scope's autoset setup page with fixed pixel positions: a column of autoset buttons
 * (All, Vertical, Horizontal, Undo), an Optimize pair of toggles that picks the horizontal
 * criterion, and an HTML explanation pane. A button press goes through IvjEventHandler to a
 * connEtoC method and then to a handler that starts the matching worker, so the scope call is not
 * made inside the click handler. A toggle click writes the criterion into the source input.
 * Property events from the measurement selector, the source input and the qualifier input come
 * back through propertyChange to processPropertyEvent, which updates the toggles and the Undo
 * button. Every component is created lazily by a cached getter; jbInit wires them together before
 * initialize scales them.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.StopWatch;
import tek.util.swing.DisplaySizeMapper;

/**
 * A Jit3 Phoenix User Interface Class.
 * 
 */
public class SourceAutosetPanel extends javax.swing.JPanel implements PropertyChangeListener {

    private final boolean localSpeedCheck = false;
    private TekLabelledPanel ivjAutosetPanel = null;
    private TekLabelledPanel ivjOptimizeHorizPanel = null;
    private TekPushButton ivjAllAutosetButton = null;
    private TekPushButton ivjVerticalAutosetButton = null;
    private TekPushButton ivjHorizontalAutosetButton = null;
    private TekPushButton ivjAutosetUndoButton = null;
    private JPanel ivjLinePanel = null;
    private TekLabelledPanelNoSpace ivjExplanationPanel = null;
    /**
     * One listener shared by the four autoset buttons; initConnections attaches it to them.
     */
    private IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private TekLabel horizLabel1 = null;
    private TekLabel horizLabel2 = null;
    /**
     * A ButtonGroup keeps these two toggles mutually exclusive. Which one is selected follows the
     * source input's autosetHorizResCriteria: true selects Max Edge Count and false selects Edge
     * Resolution.
     */
    private TekToggleButton edgeResButton = null;
    private TekToggleButton maxEdgeButton = null;
    /**
     * borderLayout1 lays out the explanation panel. jScrollPane1 fills its center and shows
     * explanationEditorPane in its viewport.
     */
    private BorderLayout borderLayout1 = new BorderLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JEditorPane explanationEditorPane = null;

    /**
     * Compares the click source by identity with the instance each getter has cached, so it
     * matches only the buttons that initConnections registered. A source that is none of the four
     * buttons is ignored.
     */
    private class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == SourceAutosetPanel.this.getAutosetButtonVertical()) 
                connEtoC1(e);
            else if (e.getSource() == SourceAutosetPanel.this.getAutosetButtonHorizontal()) 
                connEtoC2(e);
            else if (e.getSource() == SourceAutosetPanel.this.getAutosetButtonAll()) 
                connEtoC3(e);
            else if (e.getSource() == SourceAutosetPanel.this.getAutosetButtonUndo()) 
                connEtoC8(e);
        }
    }

    /**
     * Every constructor calls jbInit before initialize. jbInit sets the 563x165 VGA size and
     * builds the children, and initialize then scales them for XGA. In the reverse order, jbInit's
     * setSize would overwrite the scaled size.
     */
    public SourceAutosetPanel() {
        super();
        jbInit();
        initialize();
    }

    /**
     * @param layout java.awt.LayoutManager
     */
    public SourceAutosetPanel(java.awt.LayoutManager layout) {
        super(layout);
        jbInit();        
        initialize();
    }

    /**
     * @param layout java.awt.LayoutManager
     * @param isDoubleBuffered boolean
     */
    public SourceAutosetPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        jbInit();
        initialize();
    }

    /**
     * @param isDoubleBuffered boolean
     */
    public SourceAutosetPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        jbInit();
        initialize();
    }
    /**
     * A StopWatch is always created, but the worker starts it only when JIT3App.isSpeedCheck() is
     * true. An exception while building or starting the worker is printed and not rethrown.
     */
    private void autosetAllButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            boolean watchIt = JIT3App.isSpeedCheck();
            StopWatch watch = new StopWatch();
            if(watchIt)
                watch.setIDToClassMethodNames(false);
            new AutosetAllWorker(this, watchIt, watch).start();
        } 
        catch (java.lang.Throwable ivjExc) {
            System.out.println(getClass().getName() + ".autosetAllButton_ActionPerformed:");
            handleException(ivjExc);
        }
    }
    /**
     * Same steps as the All handler, but it starts the horizontal-only worker.
     */
    private void autosetHorizontalButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            boolean watchIt = JIT3App.isSpeedCheck();
            StopWatch watch = new StopWatch();
            if(watchIt)
                watch.setIDToClassMethodNames(false);
            new AutosetHorizontalWorker(this, watchIt, watch).start();
        } 
        catch (java.lang.Throwable ivjExc) {
            System.out.println(getClass().getName() + ".autosetHorizontalButton_ActionPerformed:");
            handleException(ivjExc);
        }
    }
    /**
     * Same steps as the All handler, but it starts the vertical-only worker.
     */
    private void autosetVerticalButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            boolean watchIt = JIT3App.isSpeedCheck();
            StopWatch watch = new StopWatch();
            if(watchIt)
                watch.setIDToClassMethodNames(false);
            new AutosetVerticalWorker(this, watchIt, watch).start();
        } 
        catch (java.lang.Throwable ivjExc) {
            System.out.println(getClass().getName() + ".autosetVerticalButton_ActionPerformed:");
            handleException(ivjExc);
        }
    }
    /**
     * Undo is disabled before the worker starts so it can't be pressed again while the recall
     * runs. It is enabled again only when processPropertyEvent receives okToRecall with the value
     * true.
     */
    private void autosetUndoButton_ActionPerformed(java.awt.event.ActionEvent e) {
        try {
            boolean watchIt = JIT3App.isSpeedCheck();
            StopWatch watch = new StopWatch();
            if(watchIt)
                watch.setIDToClassMethodNames(false);
            getAutosetButtonUndo().setEnabled(false);
            new AutosetUndoWorker(this, watchIt, watch).start();
        } 
        catch (java.lang.Throwable ivjExc) {
            System.out.println(getClass().getName() + ".autosetUndoButton_ActionPerformed:");
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC1:  (AutosetButtonVertical.action. --> SourceAutosetPanel.autosetVerticalButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        // Each connEtoC method wraps its handler in a second catch, so any Throwable the handler
        // lets through is printed instead of leaving actionPerformed.
        try {
            this.autosetVerticalButton_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.autosetHorizontalButton_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoC3(java.awt.event.ActionEvent arg1) {
        try {
            this.autosetAllButton_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    private void connEtoC8(java.awt.event.ActionEvent arg1) {
        try {
            this.autosetUndoButton_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Return the AutosetButtonUndo property value.
     * @return TekPushButton
     */
    private TekPushButton getAutosetButtonUndo() {
        // Created on the first call and then cached. The bounds are VGA pixels inside the Autoset
        // panel, and mapToXGA scales them on XGA displays.
        if (ivjAutosetUndoButton == null) {
            try {
                ivjAutosetUndoButton = new TekPushButton();
                ivjAutosetUndoButton.setName("UndoButton");
                ivjAutosetUndoButton.setText("Undo");
                ivjAutosetUndoButton.setBounds(12, 125, 61, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAutosetUndoButton;
    }
    /**
     * Return the AutosetButtonAll property value.
     * @return TekPushButton
     */
    private TekPushButton getAutosetButtonAll() {
        // The four buttons are 30 px high with their tops 35 px apart (y 20, 55, 90, 125), which
        // leaves a 5 px gap between them.
        if (ivjAllAutosetButton == null) {
            try {
                ivjAllAutosetButton = new TekPushButton();
                ivjAllAutosetButton.setName("AllAutosetButton");
                ivjAllAutosetButton.setText("All");
                ivjAllAutosetButton.setBounds(12, 20, 61, 30);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAllAutosetButton;
    }
    /**
     * Return the AutosetPanel property value.
     * @return TekLabelledPanel
     */
    private TekLabelledPanel getAutosetPanel() {
        // The null layout means each button keeps the bounds its getter set. Undo starts disabled
        // and is enabled only through an okToRecall event.
        if (ivjAutosetPanel == null) {
            try {
                ivjAutosetPanel = new TekLabelledPanel();
                ivjAutosetPanel.setName("AutosetPanel");
                ivjAutosetPanel.setLayout(null);
                ivjAutosetPanel.setBounds(6, 2, 83, 162);
                ivjAutosetPanel.setTitle("Autoset");
                ivjAutosetPanel.add(getAutosetButtonAll(), getAutosetButtonAll().getName());
                ivjAutosetPanel.add(getAutosetButtonVertical(), getAutosetButtonVertical().getName());
                ivjAutosetPanel.add(getAutosetButtonHorizontal(), getAutosetButtonHorizontal().getName());
                ivjAutosetPanel.add(getAutosetButtonUndo(), getAutosetButtonUndo().getName());
                getAutosetButtonUndo().setEnabled(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjAutosetPanel;
    }
    /**
     * Return the ExplanationPanel property value.
     * @return TekLabelledPanelNoSpace
     */
    private TekLabelledPanelNoSpace getExplanationPanel() {
        // Placed at x 193, 10 px right of the Optimize panel's right edge (100 + 83 = 183). Its
        // width of 360 ends it at 553, inside the 563 px page. BorderLayout stretches the scroll
        // pane, and with it the editor pane, to fill this panel.
        if (ivjExplanationPanel == null) {
            try {
                ivjExplanationPanel = new TekLabelledPanelNoSpace();
                ivjExplanationPanel.setName("ExplanationPanel");
                ivjExplanationPanel.setLayout(borderLayout1);
                ivjExplanationPanel.setBounds(193, 2, 360, 162);
                ivjExplanationPanel.setTitle("Explanation");
                ivjExplanationPanel.add(jScrollPane1, java.awt.BorderLayout.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjExplanationPanel;
    }

    /**
     * Built once as a read-only pane in the Phoenix blues. It loads an HTML page chosen by display
     * type; the leading slash makes getResource look from the classpath root rather than this
     * class's package. If the resource is missing, a message goes to stderr and the pane stays
     * empty. If loading throws an IOException, it is printed and the pane is still returned.
     */
    private JEditorPane getExplanationEditorPane() {
        if(null == explanationEditorPane) {
            explanationEditorPane = new JEditorPane();
            explanationEditorPane.setBackground(PhoenixLookAndFeel.PHX_DARK_BLUE);
            explanationEditorPane.setForeground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
            explanationEditorPane.setEditable(false);
            String fileName;
            if(ScopeInfo.getScopeInfo().isXVGADisplay()) { 
                fileName = "/AutosetChoicesXga.html";
            }
            else {
                fileName = "/AutosetChoicesVga.html";
            }
            URL url = getClass().getResource(fileName);
            if(null != url) {
                try {
                    explanationEditorPane.setPage(url);
                }
                catch(IOException e) {
                    handleException(e);
                }
            } else {
                System.err.println(getClass().getName() + ".getExplanationEditorPane: Could not find file \"" + fileName + "\"");
            } 
        }
        return explanationEditorPane;
    }
    /**
     * Return the AutosetButtonHorizontal property value.
     * @return TekPushButton
     */
    private TekPushButton getAutosetButtonHorizontal() {
        // Third button in the column, at y 90; the line panel is drawn level with this button.
        if (ivjHorizontalAutosetButton == null) {
            try {
                ivjHorizontalAutosetButton = new TekPushButton();
                ivjHorizontalAutosetButton.setName("HorizontalAutosetButton");
                ivjHorizontalAutosetButton.setBounds(12, 90, 61, 30);
                ivjHorizontalAutosetButton.setText("Horizontal", "Resolution");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjHorizontalAutosetButton;
    }
    /**
     * Return the LinePanel property value.
     * @return JPanel
     */
    private JPanel getLinePanel() {
        // A 12x1 etched strip from x 89 to 101. It starts at the Autoset panel's right edge (6 +
        // 83 = 89) and reaches just into the Optimize panel, which begins at x 100. It sits at y
        // 106, near the middle of the Horizontal button (2 + 90 + 15 = 107), joining that button
        // to the Optimize choices.
        if (ivjLinePanel == null) {
            try {
                ivjLinePanel = new JPanel();
                ivjLinePanel.setName("LinePanel");
                ivjLinePanel.setBorder(new EtchedBorder());
                ivjLinePanel.setMinimumSize(new Dimension(16, 1));
                ivjLinePanel.setPreferredSize(new Dimension(16, 1));
                ivjLinePanel.setLayout(null);
                ivjLinePanel.setBackground(Color.white);
                ivjLinePanel.setBounds(new Rectangle(89, 106, 12, 1));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLinePanel;
    }
    /**
     * Return the OptimizeHorizPanel property value.
     * @return TekLabelledPanel
     */
    private TekLabelledPanel getOptimizeHorizPanel() {
        // Sits at y 45, below the top of the Autoset panel, and is 119 high so its bottom lines up
        // with that panel's bottom (2 + 162 = 45 + 119 = 164).
        if (ivjOptimizeHorizPanel == null) {
            try {
                ivjOptimizeHorizPanel = new TekLabelledPanel();
                ivjOptimizeHorizPanel.setName("SelectSourcePanel");
                ivjOptimizeHorizPanel.setAutoscrolls(false);
                ivjOptimizeHorizPanel.setLayout(null);
                ivjOptimizeHorizPanel.setBounds(new Rectangle(100, 45, 83, 119));
                ivjOptimizeHorizPanel.setTitle("Optimize");
                ivjOptimizeHorizPanel.add(getHorizLabel1(), getHorizLabel1().getName());
                ivjOptimizeHorizPanel.add(getHorizLabel2(), getHorizLabel2().getName());
                ivjOptimizeHorizPanel.add(getEdgeResButton(), null);
                ivjOptimizeHorizPanel.add(getMaxEdgeButton(), null);
                // The group allows only one toggle to be selected at a time. Edge Resolution is
                // selected at first, and processPropertyEvent later overrides this from the source
                // input's criterion.
                ButtonGroup group = new ButtonGroup();
                group.add(getEdgeResButton());
                group.add(getMaxEdgeButton());
                getEdgeResButton().setSelected(true);
                // The Edge Resolution listener is attached here, reading the field directly,
                // because getEdgeResButton() has already created the button on the line above. Max
                // Edge Count attaches its own listener in its getter.
                edgeResButton.addActionListener( new java.awt.event.ActionListener() {
                    public void actionPerformed( java.awt.event.ActionEvent e ) {
                        edgeResButton_actionPerformed(e);
                    }
                } );

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjOptimizeHorizPanel;
    }
    private TekLabel getHorizLabel1() {
        if (horizLabel1 == null) {
            try {
                horizLabel1 = new TekLabel();
                horizLabel1.setFont(new Font("Dialog", Font.BOLD, 13));
                horizLabel1.setName("horizLabel1");
                horizLabel1.setText("Horizontal");
                horizLabel1.setBounds(new Rectangle(1, 14, 81, 17));
                // Replaces the 13 pt font set above with a bold font one point larger than the
                // look and feel's label font; for example, a 12 pt Label.font gives 13 pt here.
                int labelFontSize = ((Font)UIManager.get("Label.font")).getSize()+1;
                horizLabel1.setFont(new Font("dialog.bold", Font.BOLD, labelFontSize));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return horizLabel1;
    }
    private TekLabel getHorizLabel2() {
        if (horizLabel2 == null) {
            try {
                horizLabel2 = new TekLabel();
                horizLabel2.setFont(new Font("Dialog", Font.BOLD, 13));
                horizLabel2.setName("horizLabel2");
                horizLabel2.setText("For");
                horizLabel2.setBounds(new Rectangle(15, 28, 54, 17));
                int labelFontSize = ((Font)UIManager.get("Label.font")).getSize()+1;
                // Same sizing rule as horizLabel1: the label font size plus one.
                horizLabel2.setFont(new Font("dialog.bold", Font.BOLD, labelFontSize));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return horizLabel2;
    }
    /**
     * Return the AutosetButtonVertical property value.
     * @return TekPushButton
     */
    private TekPushButton getAutosetButtonVertical() {
        // Second button in the column, at y 55, between All and Horizontal.
        if (ivjVerticalAutosetButton == null) {
            try {
                ivjVerticalAutosetButton = new TekPushButton();
                ivjVerticalAutosetButton.setName("verticalScaleAutosetButton");
                ivjVerticalAutosetButton.setBounds(12, 55, 61, 30);
                ivjVerticalAutosetButton.setText("Vertical", "Scale");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjVerticalAutosetButton;
    }
    /**
     * Unlike most getters, this one and getEdgeResButton have no try/catch. A click on this toggle
     * sets the source input's criterion to true.
     */
    private TekToggleButton getMaxEdgeButton() {
        if(null == maxEdgeButton) {
            maxEdgeButton = new TekToggleButton();
            maxEdgeButton.setText("Max Edge Count");
            maxEdgeButton.setText("Max Edge", "Count");
            maxEdgeButton.setBounds(new Rectangle(12, 82, 61, 30));
            maxEdgeButton.addActionListener( new java.awt.event.ActionListener() {
                public void actionPerformed( java.awt.event.ActionEvent e ) {
                    maxEdgeButton_actionPerformed(e);
                }
            } );
        }
        return maxEdgeButton;
    } 
    /**
     * Placed at y 46, with Max Edge Count at y 82 below it; both are 30 px high and sit inside the
     * Optimize panel.
     */
    private TekToggleButton getEdgeResButton() {
        if(null == edgeResButton) {
            edgeResButton = new TekToggleButton();
            edgeResButton.setText("Edge Resolution");
            edgeResButton.setText("Edge", "Resolution");
            edgeResButton.setBounds(new Rectangle(12, 46, 61, 30));
        }
        return edgeResButton;
    }
    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
        // Every failure in this class ends here and only prints the stack trace. A getter whose
        // setup throws still returns its component, partly configured, or null if the constructor
        // failed, and creation is tried again on the next call.
        exception.printStackTrace();
    }
    /**
     * Registers the event handler with the autoset buttons.
     */
    private void initConnections() throws java.lang.Exception {
        // This must run only once: Swing keeps duplicate listeners, so a second call would start
        // two workers for each click.
        this.getAutosetButtonAll().addActionListener(ivjEventHandler);
        this.getAutosetButtonVertical().addActionListener(ivjEventHandler);
        this.getAutosetButtonHorizontal().addActionListener(ivjEventHandler);
        this.getAutosetButtonUndo().addActionListener(ivjEventHandler);
    }
    /**
     * Initialize the class.
     */
    private void jbInit() {
        // With a null layout, each child's bounds decide where it appears. The editor pane goes
        // into the scroll pane's viewport, and the listeners are attached last, once every button
        // exists.
        try {
            setName("SourceAutosetPanel");
            setLayout(null);
            setSize(new Dimension(563, 165));
            setPreferredSize(new Dimension(563, 165));
            setMinimumSize(new Dimension(563, 165));
            add(getOptimizeHorizPanel(), getOptimizeHorizPanel().getName());
            add(getAutosetPanel(), getAutosetPanel().getName());
            add(getExplanationPanel(), getExplanationPanel().getName());
            add(getLinePanel(), getLinePanel().getName());
            jScrollPane1.getViewport().add(getExplanationEditorPane(), null);
            initConnections();
        } catch (java.lang.Exception ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Initialize the class.
     */
    private void initialize() {
        try {
            // mapToXGA scales from the VGA sizes jbInit has already set.
            if(ScopeInfo.getScopeInfo().isXVGADisplay()) { 
                mapToXGA(); 
            }
            //  Listen for changes from the measurement selector, source and qualifier inputs
            JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);
            JIT3App.getApplication().getSourceInput().addPropertyChangeListener(this);
            JIT3App.getApplication().getQualifierInput().addPropertyChangeListener(this);


        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * Main entry point for running under standalone test conditions.
     * Sets the PhoenixLookAndFeel as default and a wrapper JFrame holds the panel.
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            // Installs the Phoenix look and feel before the panel is created, so the panel's
            // components are built under it. The frame exits the JVM when it is closed.
            UIManager.setLookAndFeel(new tek.swing.plaf.PhoenixLookAndFeel());
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.setContentPane(new tek.apps.dso.jit3.phxui.setup.SourceAutosetPanel());
            frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            frame.pack();
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * Method to handle events for the PropertyChangeListener interface.
     * @param e java.beans.PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent e) {
        // Property events can be fired from threads other than Swing's. An event that arrives off
        // the event dispatch thread is queued with invokeLater; one already on that thread is
        // handled at once. The event is copied into a final local so the anonymous Runnable can
        // capture it. A null event is ignored.
        try {
            if (null != e) {
                final PropertyChangeEvent thisEvt = e;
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
            }
        } catch (Exception X) {
            X.printStackTrace();
        }
    }
    /*  processPropertyEvent - This is the method which reacts to property changes
        events. These operations should take place in the EventDispatch thread as
        there are GUI componets being updated.
    */
    private void processPropertyEvent(PropertyChangeEvent pEvent) {
        // The new value must be a Boolean, and a null value leaves the controls unchanged.
        // autosetHorizResCriteria true selects Max Edge Count and false selects Edge Resolution,
        // the same values that the two toggle handlers store. sourceScaleSelect and any other
        // property name change nothing but still reach validate and repaint.
        String propName = pEvent.getPropertyName();
        if (propName.equals("sourceScaleSelect"))
            ;
        else if (propName.equals("autosetHorizResCriteria")) {
            if(pEvent.getNewValue() != null) {
                boolean ok = ((Boolean)pEvent.getNewValue()).booleanValue();
                if(ok)
                    getMaxEdgeButton().setSelected(true);
                else if(!ok)
                    getEdgeResButton().setSelected(true);
            }
        }

        else if (propName.equals("okToRecall")) {
            if(pEvent.getNewValue() != null) {
                boolean ok = ((Boolean)pEvent.getNewValue()).booleanValue();
                getAutosetButtonUndo().setEnabled(ok);
            }
        }

        validate();
        repaint();
    }
    /**
     * This method maps this panel to XGA resolution
     */
    private void mapToXGA() {
        // Scales from the VGA numbers jbInit used, so the page size is passed in as 563x165. Each
        // child with fixed bounds is mapped in turn, including the buttons and labels inside
        // panels, whose bounds are relative to their panel. The scroll pane and editor pane are
        // not mapped because BorderLayout sizes them from the explanation panel.
        DisplaySizeMapper dconv = DisplaySizeMapper.getDisplaySizeMapper();
        dconv.mapSizeVGAToXGA(this, 563, 165);
        dconv.mapPreferredSizeVGAToXGA(this, 563, 165);
        dconv.mapMinimumSizeVGAToXGA(this, 563, 165);
        dconv.mapBoundsVGAToXGA(getAutosetButtonAll());
        dconv.mapBoundsVGAToXGA(getAutosetButtonVertical());
        dconv.mapBoundsVGAToXGA(getAutosetButtonHorizontal());
        dconv.mapBoundsVGAToXGA(getAutosetButtonUndo());
        dconv.mapBoundsVGAToXGA(getAutosetPanel());
            dconv.mapBoundsVGAToXGA(getHorizLabel1());
            dconv.mapBoundsVGAToXGA(getHorizLabel2());
        dconv.mapBoundsVGAToXGA(getOptimizeHorizPanel());
            dconv.mapBoundsVGAToXGA(getMaxEdgeButton());
            dconv.mapBoundsVGAToXGA(getEdgeResButton());
        dconv.mapBoundsVGAToXGA(getLinePanel());
        dconv.mapBoundsVGAToXGA(getExplanationPanel());
    }



    /**
     * Edge Resolution stores false as the criterion, the value processPropertyEvent maps back to
     * this toggle.
     */
    private void edgeResButton_actionPerformed(ActionEvent e) {
        JIT3App.getApplication().getSourceInput().setAutosetHorizResCriteria(false);
    }

    /**
     * Max Edge Count stores true as the criterion, the value processPropertyEvent maps back to
     * this toggle.
     */
    private void maxEdgeButton_actionPerformed(ActionEvent e) {
        JIT3App.getApplication().getSourceInput().setAutosetHorizResCriteria(true);
    }
}
