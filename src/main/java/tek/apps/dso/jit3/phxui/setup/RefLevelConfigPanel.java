/*
 * Lays out a reference-level editor: a table of sources on the left, seven numeric knob inputs
 * (rise high, mid and low, fall high, mid and low, and hysteresis) in the middle, and an Autoset
 * box with an Armed label and Update and Setup buttons on the right. Selecting a table row makes
 * that source active. Knob edits then reach the application's source input through propertyChange,
 * and per-source property events from the source input are copied back into the knob models. Every
 * property event is moved onto the Swing event thread and dispatched by name in
 * processPropertyEvent. Feedback loops are avoided by detaching this panel from the knob models
 * while values are pushed in from code, and by a recall flag. The Setup dialog's edits come back
 * through autoComponentChanged.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceValue;
import tek.apps.dso.jit3.interfaces.AutoComponent;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.swing.util.AutosetRefLevelDialog;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekPushButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Panel used to configure reference levels min/mid/max
 */
public class RefLevelConfigPanel extends JPanel implements PropertyChangeListener, ListSelectionListener, TableModelListener, AutoComponent {
    /**
     * Top-level grid for the panel: the source table sits in column 0, the reference-level box in
     * column 1 and the Autoset box in column 2.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Source table whose row selection and model changes drive this panel. jbInit registers this
     * panel as both the selection listener and the table model listener.
     */
    private RefLevelSourceTablePanel refLevelSourceTablePanel = new RefLevelSourceTablePanel();
    /**
     * Titled box that holds the seven inputs and the graphic. setActiveSource rewrites its title
     * to name the active source, or resets it when there is none.
     */
    private TekLabelledPanelNoSpace refLevelSetPanel = new TekLabelledPanelNoSpace();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * Autoset box with a null layout, so the Armed label and the two buttons keep the fixed bounds
     * given in jbInit, which mapToXGA rescales on XVGA displays.
     */
    private TekLabelledPanelNoSpace tekLabelledPanelNoSpace1 = new TekLabelledPanelNoSpace();
    /**
     * Heading row for the rise column, made of separator, "Rise" label and separator. It sits
     * above the three rise inputs in the same grid column.
     */
    private JPanel riseLabelPanel = new JPanel();
    /** Rise High input */
    private TekLabelledNumericInput riseHighInput = null;
    /** Rise Mid input */
    private TekLabelledNumericInput riseMidInput = null;
    /** Rise Low input */
    private TekLabelledNumericInput riseLowInput = null;
    /**
     * Heading row for the fall column, built the same way as the rise heading row.
     */
    private JPanel fallLabelPanel = new JPanel();
    /** Fall High input */
    private TekLabelledNumericInput fallHighInput = null;
    /** Fall Mid input */
    private TekLabelledNumericInput fallMidInput = null;
    /** Fall Low input */
    private TekLabelledNumericInput fallLowInput = null;
    /** Hysteresis input */
    private TekLabelledNumericInput hysteresisInput = null;
    /**
     * Runs autoset on all sources. Its enabled state is recomputed from the source input on
     * autoset events and in updateRefUI.
     */
    private TekPushButton autosetUpdateButton = new TekPushButton();
    /**
     * Opens refLvlDlg, filled with the active source's percentages or, when no source is active,
     * with the shared values for all sources.
     */
    private TekBlueWindowControlPushButton autosetSetupButton = new TekBlueWindowControlPushButton();
    /**
     * The four separators flank the Rise and Fall labels; they get their colour in jbInit and
     * stretch to fill their heading rows.
     */
    private JSeparator riseSeparator1 = new JSeparator();
    private JLabel riseLabel = new JLabel();
    private JSeparator riseSeparator2 = new JSeparator();
    private JSeparator fallSeparator1 = new JSeparator();
    private JLabel fallLabel = new JLabel();
    private JSeparator fallSeparator2 = new JSeparator();
    /**
     * Grids for the rise and fall heading rows. The separators take all spare width on both sides
     * of the label.
     */
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout5 = new GridBagLayout();
    /**
     * Diagram beside the inputs. Its icon is picked in jbInit by display type, and the label spans
     * grid rows 0 to 2 of column 2.
     */
    private JLabel graphicLabel = new JLabel();
    /** String source that is active with respect to this panel */
    private String activeSource = null;
    /** Dialog used to setup numeric input signals*/
    private AutosetRefLevelDialog refLvlDlg = new AutosetRefLevelDialog();
    /** Flag to indicate that we are in the middle of processing a recall.  When this flag is true,
      * we will not process any events from the knobs */
    private boolean recallInProcess = false;
/** Map of source names to source numbers; used to check for valid sources. */
    private static HashMap sourceNumberMap = new HashMap();
/**
 * The keys are full source names. In the shown code only containsKey is read, in updateRefUI, so a
 * name passes there only if its full form is one of these twelve keys.
 */
static
{
        sourceNumberMap.put("Ch1", new Integer(0));
        sourceNumberMap.put("Ch2", new Integer(1));
        sourceNumberMap.put("Ch3", new Integer(2));
        sourceNumberMap.put("Ch4", new Integer(3));
        sourceNumberMap.put("Ref1", new Integer(4));
        sourceNumberMap.put("Ref2", new Integer(5));
        sourceNumberMap.put("Ref3", new Integer(6));
        sourceNumberMap.put("Ref4", new Integer(7));
        sourceNumberMap.put("Math1", new Integer(8));
        sourceNumberMap.put("Math2", new Integer(9));
        sourceNumberMap.put("Math3", new Integer(10));
        sourceNumberMap.put("Math4", new Integer(11));
}
    /**
     * Shown only when the source input reports autoset as armed. On a refLevelAutosetArmed event
     * it also needs at least one used source with autoset turned on.
     */
    private TekLabel armedLabel = new TekLabel();
    /** lists source names that are available to change reference levels on */
    private final String[] sources = {"Ch1", "Ch2", "Ch3", "Ch4", "R1", "R2", "R3", "R4", "M1", "M2", "M3", "M4"};

   /**
     * Construct the panel
     */
    public RefLevelConfigPanel() {
        // Any exception from building the components is printed, and the panel is left as far as
        // jbInit got.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * Test entry point
 */
public static void main(String[] args)
{
    // Stand-alone entry point. It installs the look and feel before the panel is built so the
    // components pick it up. When no application instance exists, jbInit skips listener
    // registration and leaves the inputs enabled.
    try
    {
        UIManager.setLookAndFeel (new tek.swing.plaf.PhoenixLookAndFeel());
        RefLevelConfigPanel rlcp = new RefLevelConfigPanel();
        JFrame jf = new JFrame();
            jf.getContentPane().add(rlcp);
            jf.setDefaultCloseOperation (javax.swing.WindowConstants.EXIT_ON_CLOSE);
            jf.show();
            jf.pack();
    }
    catch (Exception x)
    {
        x.printStackTrace();
    }
}
//Component initialization
private void jbInit() throws Exception {
	// These sizes are for a VGA display; mapToXGA rescales them on XVGA displays after all the
	// children have been added.
	this.setMinimumSize(new Dimension(563, 162));
	this.setPreferredSize(new Dimension(563, 166));
        this.setLayout(gridBagLayout1);
        // Selection events pick the active source, and table model events carry autoset checkbox
        // edits and the emptied-table case.
        refLevelSourceTablePanel.addListSelectionListener(this);
        refLevelSourceTablePanel.getTableModel().addTableModelListener(this);
        refLevelSourceTablePanel.setMinimumSize(new Dimension(140, 160));
        refLevelSetPanel.setMaximumSize(new Dimension(32768, 32768));
        refLevelSetPanel.setMinimumSize(new Dimension(334, 162));
        refLevelSetPanel.setPreferredSize(new Dimension(334, 172));
        refLevelSetPanel.setTitle("Reference Levels");
        refLevelSetPanel.setLayout(gridBagLayout2);
        tekLabelledPanelNoSpace1.setMaximumSize(new Dimension(32768, 32768));
        tekLabelledPanelNoSpace1.setMinimumSize(new Dimension(74, 162));
        tekLabelledPanelNoSpace1.setPreferredSize(new Dimension(74, 172));
        tekLabelledPanelNoSpace1.setTitle("Autoset");
        tekLabelledPanelNoSpace1.setLayout(null);
        // The Update button's click goes to autosetUpdateButton_actionPerformed through an
        // anonymous listener; the Setup button below is wired the same way.
        autosetUpdateButton.setText("Update");
        autosetUpdateButton.setBounds(new Rectangle(13, 59, 47, 30));
        autosetUpdateButton.setName("autosetUpdateButton");
        autosetUpdateButton.addActionListener(new java.awt.event.ActionListener() {
                                                  public void actionPerformed(ActionEvent e) {
                                                      autosetUpdateButton_actionPerformed(e);
                                                  }
                                              });
        autosetSetupButton.setText("Setup");
        autosetSetupButton.setBounds(new Rectangle(13, 97, 47, 30));
        autosetSetupButton.setName("autosetSetupButton");
        autosetSetupButton.addActionListener(new java.awt.event.ActionListener() {
                                                 public void actionPerformed(ActionEvent e) {
                                                     autosetSetupButton_actionPerformed(e);
                                                 }
                                             });
        riseLabelPanel.setLayout(gridBagLayout4);
        riseLabel.setText("Rise");
        fallLabelPanel.setLayout(gridBagLayout5);
        fallLabel.setText("Fall");
        // Only the display type decides which image is used. Any exception while loading it is
        // printed, and the panel goes on without the graphic.
        try{
    if(ScopeInfo.getScopeInfo().isXVGADisplay())
    {
            graphicLabel.setIcon(new ImageIcon(this.getClass().getResource("/LowMidHighHyst.gif")));
    }
    else
    {
            graphicLabel.setIcon(new ImageIcon(this.getClass().getResource("/LowMidHighHyst_Vga.gif")));
    }
    } catch(Exception e){e.printStackTrace();}
        // All four separators share one colour so that the Rise and Fall heading rows match.
        riseSeparator1.setBackground(new Color(125, 162, 197));
        riseSeparator2.setBackground(new Color(125, 162, 197));
        fallSeparator1.setBackground(new Color(125, 162, 197));
        fallSeparator2.setBackground(new Color(125, 162, 197));
        // The Armed label is opaque so its light blue background shows. Its bounds are mirrored in
        // mapToXGA.
        armedLabel.setHorizontalAlignment(SwingConstants.CENTER);
        armedLabel.setText("Armed");
        armedLabel.setBounds(new Rectangle(13, 30, 47, 18));
        armedLabel.setBackground(PhoenixLookAndFeel.PHX_LIGHT_BLUE);
        armedLabel.setOpaque(true);
        // The panel has one row: the table at the top left, the reference-level box centred, and
        // the Autoset box at the bottom of column 2.
        this.add(refLevelSourceTablePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(refLevelSetPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Inside the reference-level box, column 0 holds the Rise heading at row 0 and high, mid
        // and low at rows 1 to 3. Column 1 holds the fall inputs the same way. Column 2 holds the
        // graphic over rows 0 to 2 and hysteresis at row 3.
        refLevelSetPanel.add(riseLabelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 2), 0, 0));
        riseLabelPanel.add(riseSeparator1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 26, 8));
        riseLabelPanel.add(riseLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
        riseLabelPanel.add(riseSeparator2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 26, 8));
        // This is the first call to each getter, so it creates the input and registers this panel
        // on its knob model.
        refLevelSetPanel.add(getRiseHighInput(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(getRiseMidInput(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(tekLabelledPanelNoSpace1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The Autoset box has a null layout, so the null constraint is ignored and the button's
        // setBounds values place it.
        tekLabelledPanelNoSpace1.add(autosetUpdateButton, null);
        refLevelSetPanel.add(getRiseLowInput(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(fallLabelPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
        refLevelSetPanel.add(getFallHighInput(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(getFallMidInput(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(getFallLowInput(), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(getHysteresisInput(), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        refLevelSetPanel.add(graphicLabel, new GridBagConstraints(2, 0, 1, 3, 0.0, 0.0
                , GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH, new Insets(1, 1, 1, 1), 0, 0));
        tekLabelledPanelNoSpace1.add(autosetSetupButton, null);
        tekLabelledPanelNoSpace1.add(armedLabel, null);
        fallLabelPanel.add(fallSeparator1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 20, 8));
        fallLabelPanel.add(fallLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
        fallLabelPanel.add(fallSeparator2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(7, 0, 0, 0), 20, 8));

// mapToXGA reads the input fields directly rather than through their getters. It must therefore
// run after every getter above has created its input, or it would receive null components.
if(ScopeInfo.getScopeInfo().isXVGADisplay())
{
    mapToXGA();
}
 /* Register with this App instance which will be non null in production */
 if(null != JIT3App.getApplication())
 {
    /* Register for changes on source input */
    JIT3App.getApplication().getSourceInput().addPropertyChangeListener(this);

    /* Register for changes on qual Input*/
    JIT3App.getApplication().getQualifierInput().addPropertyChangeListener(this);
    /* Register for changes on Save Recall Dispatcher*/
    JIT3App.getApplication().getSaveRecallDispatcher().addPropertyChangeListener(this);

    /* Start with the input controls disabled */
    this.setInputControlsEnabled(false);
 }
}
    /**
     * Creates the fall-low input lazily and returns the same instance on every later call. Its
     * knob allows -20.0 to 19.999999 in steps of 0.000001 and starts at -1.0. That range is the
     * mirror of the high inputs, which allow up to 20.0 but not down to -20.0.
     */
    private TekLabelledNumericInput getFallLowInput()
    {
        if(null == fallLowInput)
        {
            fallLowInput = new TekLabelledNumericInput();
            fallLowInput.setMaximumSize(new Dimension(103, 41));
            fallLowInput.setMinimumSize(new Dimension(103, 41));
            fallLowInput.setPreferredSize(new Dimension(103, 41));
            fallLowInput.setTitle("Low");
            fallLowInput.setName("fallLowInput");
            fallLowInput.setDesiredMPKnob(1);

            /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        // "?" is a placeholder unit. updateInputUnits replaces it with the source's Y units, and
        // resetInputControls puts it back.
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-20.0);
        kcModel.setMaximumValue(19.999999);
        kcModel.setValue(-1.0);
        fallLowInput.setModel(kcModel);
        // This registration is what routes knob turns into propertyChange. setKnobListenersActive
        // later removes it and adds it again.
        fallLowInput.getModel().addPropertyChangeListener(this);
        }
        return fallLowInput;
    }

    /**
     * Creates the fall-mid input lazily, with a range of ±19.999999 and a start value of 0.0. Any
     * exception is printed, and the field is returned as far as it was built.
     */
    private TekLabelledNumericInput getFallMidInput()
    {
        if(null == fallMidInput)
        {
              try{
                  fallMidInput = new TekLabelledNumericInput();
            fallMidInput.setMaximumSize(new Dimension(103, 41));
            fallMidInput.setMinimumSize(new Dimension(103, 41));
            fallMidInput.setPreferredSize(new Dimension(103, 41));
            fallMidInput.setTitle("Mid");
            fallMidInput.setName("fallMidInput");
            fallMidInput.setDesiredMPKnob(1);

           /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-19.999999);
        kcModel.setMaximumValue(19.999999);
        kcModel.setValue(0.0);
        fallMidInput.setModel(kcModel);
        fallMidInput.getModel().addPropertyChangeListener(this);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fallMidInput;
    }

    /**
     * Creates the fall-high input lazily, with a range of -19.999999 to 20.0 and a start value of
     * 1.0. It is also the model that updateInputUnits compares against when deciding whether the
     * units changed.
     */
    private TekLabelledNumericInput getFallHighInput()
    {
        if(null == fallHighInput)
        {
           try{
               fallHighInput = new TekLabelledNumericInput();
            fallHighInput.setMaximumSize(new Dimension(103, 41));
            fallHighInput.setMinimumSize(new Dimension(103, 41));
            fallHighInput.setPreferredSize(new Dimension(103, 41));
            fallHighInput.setTitle("High");
            fallHighInput.setName("fallHighInput");
            fallHighInput.setDesiredMPKnob(1);

           /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-19.999999);
        kcModel.setMaximumValue(20.0);
        kcModel.setValue(1.0);
        fallHighInput.setModel(kcModel);
        fallHighInput.getModel().addPropertyChangeListener(this);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fallHighInput;
    }

    /**
     * Creates the hysteresis input lazily. Unlike the level inputs, its range is 0.0 to 10.0 and
     * it starts at 0.03.
     */
    private TekLabelledNumericInput getHysteresisInput()
    {
        if(null == hysteresisInput)
        {
            try {
                hysteresisInput = new TekLabelledNumericInput();
            hysteresisInput.setMaximumSize(new Dimension(103, 41));
            hysteresisInput.setMinimumSize(new Dimension(103, 41));
            hysteresisInput.setPreferredSize(new Dimension(103, 41));
            hysteresisInput.setTitle("Hysteresis");
            hysteresisInput.setName("hysteresisInput");
            hysteresisInput.setDesiredMPKnob(1);

           /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(0.0);
        kcModel.setMaximumValue(10.0);
        kcModel.setValue(0.03);
        hysteresisInput.setModel(kcModel);
        hysteresisInput.getModel().addPropertyChangeListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hysteresisInput;
    }

    /**
     * Creates the rise-high input lazily with the same range and start value as fall high. It is
     * the only input built with request focus disabled.
     */
    private TekLabelledNumericInput getRiseHighInput()
    {
        if(null == riseHighInput)
        {
            try {
                riseHighInput = new TekLabelledNumericInput();
            riseHighInput.setMaximumSize(new Dimension(103, 41));
            riseHighInput.setMinimumSize(new Dimension(103, 41));
            riseHighInput.setPreferredSize(new Dimension(103, 41));
            riseHighInput.setRequestFocusEnabled(false);
            riseHighInput.setTitle("High");
            riseHighInput.setName("riseHighInput");
            riseHighInput.setDesiredMPKnob(1);
        /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-19.999999);
        kcModel.setMaximumValue(20.0);
        kcModel.setValue(1.0);
        riseHighInput.setModel(kcModel);
        riseHighInput.getModel().addPropertyChangeListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return riseHighInput;
    }

    /**
     * Creates the rise-low input lazily with the same range and start value as fall low: -20.0 to
     * 19.999999, starting at -1.0.
     */
    private TekLabelledNumericInput getRiseLowInput()
    {
        if(null == riseLowInput)
        {
            try {
                riseLowInput = new TekLabelledNumericInput();
            riseLowInput.setMaximumSize(new Dimension(103, 41));
            riseLowInput.setMinimumSize(new Dimension(103, 41));
            riseLowInput.setPreferredSize(new Dimension(103, 41));
            riseLowInput.setTitle("Low");
            riseLowInput.setName("riseLowInput");
            riseLowInput.setDesiredMPKnob(1);

            /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-20.0);
        kcModel.setMaximumValue(19.999999);
        kcModel.setValue(-1.0);
        riseLowInput.setModel(kcModel);
        riseLowInput.getModel().addPropertyChangeListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return riseLowInput;
    }

    /**
     * Creates the rise-mid input lazily with the same range and start value as fall mid:
     * ±19.999999, starting at 0.0.
     */
    private TekLabelledNumericInput getRiseMidInput()
    {
        if(null == riseMidInput)
        {
            try {
                riseMidInput = new TekLabelledNumericInput();
            riseMidInput.setMaximumSize(new Dimension(103, 41));
            riseMidInput.setMinimumSize(new Dimension(103, 41));
            riseMidInput.setPreferredSize(new Dimension(103, 41));
            riseMidInput.setTitle("Mid");
            riseMidInput.setName("riseMidInput");
            riseMidInput.setDesiredMPKnob(1);

            /* For now set up dummy knob model for dimensionality */
        KnobControllerModel kcModel = new KnobControllerModel();
        kcModel.setUnits("?");
        kcModel.setResolution(0.000001);
        kcModel.setMinimumValue(-19.999999);
        kcModel.setMaximumValue(19.999999);
        kcModel.setValue(0.0);
        riseMidInput.setModel(kcModel);
        riseMidInput.getModel().addPropertyChangeListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return riseMidInput;
    }

    //**********************************************
    // START REQUIRED LISTENER CLASS METHODS
    //**********************************************
    public void propertyChange(final PropertyChangeEvent evt) {
        // This is the single entry point for events from the knob models, the source input, the
        // qualifier input and the save/recall dispatcher, which may fire from any thread. A null
        // event is ignored.
        try {
            if (null != evt) {
                final PropertyChangeEvent thisEvt = evt;
                // On the event thread the event is handled at once. From any other thread it is
                // queued with invokeLater, so every Swing update here happens on the event thread.
                if (SwingUtilities.isEventDispatchThread()) {
                    processPropertyEvent(thisEvt);
                } else {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            processPropertyEvent(thisEvt);
                        }
                    };
                    SwingUtilities.invokeLater(runnable);
                    // Yields after queueing so the event thread gets a chance to run; the queued
                    // handling may still happen after this method returns.
                    Thread.yield();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is called into by <code>propertyChange(final PropertyChangeEvent evt)</code>
     * on the same thread (i.e. the SwingUtilities.isEventDispatchThread() method determines whether this
     * method is called and on what thread).  This allows us to designate some events to be handled immediately
     * on the calling thread and others delegated to the <code>invokeLater</code> thread to be handled later.
     * @param evt PropertyChangeEvent
     */
    private void processPropertyEvent(PropertyChangeEvent evt) {
        // Dispatches on the property name; each name is matched by at most one branch. After any
        // event, including ones no branch handles, the panel is revalidated and repainted.
        if (null != evt) {
            final PropertyChangeEvent thisEvt = evt;
            String propName = thisEvt.getPropertyName();

            /* Some references for easy access */
            SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
            SourceInputInterface sourceInputRef = null;
            KnobControllerModel kcModel = null;
            Double doubleVal = null;

            // "value" events come from the seven knob models. They are ignored during a recall, so
            // values restored by the recall are not echoed back to the source input.
            if (propName.equals("value") && !this.isRecallInProcess()) {
                sourceInputRef = JIT3App.getApplication().getSourceInput();
                String currSrc = this.getActiveSource();
                // With no active source, meaning no table row has been selected, the knob change
                // is dropped.
                if (currSrc != null) {
                    kcModel = (KnobControllerModel) thisEvt.getSource();
                    doubleVal = (Double) thisEvt.getNewValue();

                    // The event source is matched by identity against each input's model to pick
                    // the setter. For example, turning Rise Mid to 0.5 while "Ch1" is active calls
                    // setMidRef("Ch1", 0.5).
                    if (kcModel == this.getRiseHighInput().getModel()) {
                        sourceInputRef.setHighRef(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getRiseMidInput().getModel()) {
                        sourceInputRef.setMidRef(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getRiseLowInput().getModel()) {
                        sourceInputRef.setLowRef(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getHysteresisInput().getModel()) {
                        sourceInputRef.setHysteresis(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getFallHighInput().getModel()) {
                        sourceInputRef.setFallHighRef(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getFallMidInput().getModel()) {
                        sourceInputRef.setFallMidRef(currSrc, doubleVal.doubleValue());
                    } else if (kcModel == this.getFallLowInput().getModel()) {
                        sourceInputRef.setFallLowRef(currSrc, doubleVal.doubleValue());
                    }
                }
            } else if (propName.equals("inputHysteresisSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getHysteresisInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputRiseRefHighSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getRiseHighInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputRiseRefLowSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getRiseLowInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputRiseRefMidSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getRiseMidInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputFallRefHighSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getFallHighInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputFallRefLowSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getFallLowInput().getModel().setValue(dblVal);
                }

            } else if (propName.equals("inputFallRefMidSI")) {
                SourceValue sValue = (SourceValue) thisEvt.getNewValue();
                Double dblVal = (Double) sValue.value;

                if ((getActiveSource() != null) && sValue.sourceName.equals(getActiveSource())) {
                    this.getFallMidInput().getModel().setValue(dblVal);
                }
            } else if (propName.equals("inputRiseMidPer")) {
                // Events whose names end in "Per" forward the new percentage to the dialog field
                // with this name. The names must match those used in
                // autosetSetupButton_actionPerformed and autoComponentChanged.
                refLvlDlg.updateNumericField("MidRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputRiseLowPer")) {
                refLvlDlg.updateNumericField("LowRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputRiseHighPer")) {
                refLvlDlg.updateNumericField("HighRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputFallMidPer")) {
                refLvlDlg.updateNumericField("FallMidRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputFallLowPer")) {
                refLvlDlg.updateNumericField("FallLowRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputFallHighPer")) {
                refLvlDlg.updateNumericField("FallHighRefLevelNumericInput", thisEvt.getNewValue());
            } else if (propName.equals("inputHysPer")) {
                refLvlDlg.updateNumericField("HysteresisRefLevelNumericInput", thisEvt.getNewValue());
            } else if (this.isShowing() && propName.equals("refLevelSelect")) {
                if (thisEvt.getNewValue() != null) {
                    String uiSourceName = (String) thisEvt.getNewValue();
                    this.updateRefUI(SourceNameConverter.getUISourceName(uiSourceName));
                    this.setInputControlsEnabled(!sourceInput.isRefLevelAutoset(SourceNameConverter.getUISourceName(uiSourceName)));
                    } 
            } else if (this.isShowing() && propName.equals("refLevelAutosetAllComplete")) {
                // After autoset all, row 0 becomes the current row. If another row is selected,
                // selecting row 0 fires valueChanged, which sets the active source.
                if ((0 < this.refLevelSourceTablePanel.getTableModel().getRowCount()) &&
                    (0 != this.refLevelSourceTablePanel.getSourceJTable().getSelectedRow())) {
                    /* This is reset to first row in table if the user did not have the first row selected when
                      he hit auto set all */
                    this.refLevelSourceTablePanel.getSourceJTable().setRowSelectionInterval(0, 0);
                } else {
                    /* Otherwise take the active source from the first row, or null if it is empty */
                    String source = (String) this.refLevelSourceTablePanel.getTableModel().getValueAt(0, 0);

                    if (null == source) {
                        setActiveSource(null);
                    } else {
                        setActiveSource(SourceNameConverter.getCompactSourceName(source));
                    } 
                } 

                //These two stmts are in case the refSource has changed the source
                if (sourceInput.isRefLevelAutosetArmed()) {
                    armedLabel.setVisible(true);
                } else {
                    armedLabel.setVisible(false);
                } 
            } else if (propName.equals("sourceYUnits")) {
                // Goes through updateInputUnits, which only touches the models when the units
                // differ and a source is active.
                updateInputUnits((String) thisEvt.getNewValue());
            } else if (propName.equals("recallStateChange")) {
                String recallNotify = (String) thisEvt.getNewValue();

                // "On" marks a recall and detaches the knob listeners. "Off" selects row 0 so
                // valueChanged repopulates from the recalled state, then clears the flag and
                // attaches the listeners again. Any other string leaves the state as it is.
                if ("On".equals(recallNotify)) {
                    this.setRecallInProcess(true);
                    this.setKnobListenersActive(false);
                } else if ("Off".equals(recallNotify)) {
                    if (0 < this.refLevelSourceTablePanel.getTableModel().getRowCount()) {
                        refLevelSourceTablePanel.getSourceJTable().getSelectionModel().setSelectionInterval(0, 0);
                    } 
                this.setRecallInProcess(false);
                this.setKnobListenersActive(true);
                } 
            } else if (this.isShowing() && propName.equals("refLevelAutosetArmed")) {
                boolean autoSetEntrySelected = false;

                // Scans the compact names in sources and stops at the first one in use (use count
                // above 0) that has autoset on. For example, if Ch2 is used and set to autoset
                // while autoset is armed, the Armed label is shown and Update is enabled.
                for (int ii = 0; ii < sources.length; ii++) {
                    if ((sourceInput.getUseCount(sources[ii]) > 0) && sourceInput.isRefLevelAutoset(sources[ii])) {
                        autoSetEntrySelected = true;
                        break;
                    } 
                } 

                armedLabel.setVisible(autoSetEntrySelected && sourceInput.isRefLevelAutosetArmed());
                autosetUpdateButton.setEnabled(autoSetEntrySelected);
            } else if (this.isShowing() && propName.equals("setRefLevelAutoset")) {
                // Same scan as the armed case above, but only the Update button depends on it
                // here; the Armed label is left as it is.
                boolean autoSetEntrySelected = false;

                for (int ii = 0; ii < sources.length; ii++) {
                    if ((sourceInput.getUseCount(sources[ii]) > 0) && sourceInput.isRefLevelAutoset(sources[ii])) {
                        autoSetEntrySelected = true;
                        break;
                    } 
                } 

                autosetUpdateButton.setEnabled(autoSetEntrySelected);
            } 

            this.validate();
            this.repaint();
        } 
    }

    /**
     * The fall-high model stands in for all seven, because they are always set together. The
     * comparison ignores case, so "v" and "V" count as the same and cause no update. Nothing
     * changes while no source is active.
     */
    private void updateInputUnits(String unitStr) {
        /* Only update units on knob models if they are different or else we would
          force events on all listeners */
        if (!unitStr.equalsIgnoreCase(this.getFallHighInput().getModel().getUnits()) && null != this.getActiveSource()) {
            this.getFallHighInput().getModel().setUnits(unitStr);
            this.getFallLowInput().getModel().setUnits(unitStr);
            this.getFallMidInput().getModel().setUnits(unitStr);
            this.getRiseHighInput().getModel().setUnits(unitStr);
            this.getRiseLowInput().getModel().setUnits(unitStr);
            this.getRiseMidInput().getModel().setUnits(unitStr);
            this.getHysteresisInput().getModel().setUnits(unitStr);
        } 
    }

    private String getActiveSource() {
        return this.activeSource;
    }

    /**
     * A non-null source enables the inputs, puts its full name in the box title followed by "
     * Reference Levels", and passes it to the source input as the active reference-level source.
     * Null only restores the plain title. Disabling the inputs is left to the callers, such as
     * tableChanged.
     */
    private void setActiveSource(String source) {
        this.activeSource = source;

        if (this.activeSource != null) {
            SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

            if (null != sourceInput) {
                this.setInputControlsEnabled(true);
                refLevelSetPanel.setTitle(SourceNameConverter.getFullSourceName(this.activeSource) + " Reference Levels");
                sourceInput.setRefLevelActiveSource(this.activeSource);
            } 
        } else {
            refLevelSetPanel.setTitle("Reference Levels");
        } 
    }

    /**
     * This should be used sparingly.  In most cases when are notified of UI events.
     * However, the ui can become out of synch with the app under certain cases therefore
     * we just synch it completely.
     */
    private void updateRefUI(String sourceName) {
        // A source counts as valid only if its full name is a key of sourceNumberMap. The units
        // are still updated for an invalid source, but the knob values and autoset indicators are
        // then left untouched.
        boolean validSource = sourceNumberMap.containsKey(SourceNameConverter.getFullSourceName(sourceName));
        SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

        // The source input's monitor is held while all seven values and the autoset flags are
        // read, so code that also locks that object cannot interleave with the reload.
        synchronized (sourceInput) {
            updateInputUnits(sourceInput.getSourceYUnits(sourceName));

            if (validSource) {
                // Listeners are detached while values are pushed into the models, so this reload
                // does not turn into setter calls back to the source input.
                this.setKnobListenersActive(false);
                this.getRiseHighInput().getModel().setValue(sourceInput.getHighRef(sourceName));
                this.getRiseLowInput().getModel().setValue(sourceInput.getLowRef(sourceName));
                this.getRiseMidInput().getModel().setValue(sourceInput.getMidRef(sourceName));
                this.getHysteresisInput().getModel().setValue(sourceInput.getHysteresis(sourceName));
                this.getFallHighInput().getModel().setValue(sourceInput.getFallHighRef(sourceName));
                this.getFallLowInput().getModel().setValue(sourceInput.getFallLowRef(sourceName));
                this.getFallMidInput().getModel().setValue(sourceInput.getFallMidRef(sourceName));
                this.autosetUpdateButton.setEnabled(sourceInput.isRefLevelAutosetAny());
                this.armedLabel.setVisible(sourceInput.isRefLevelAutosetArmed());
                // Yields before listeners are attached again, letting other threads run first.
                java.lang.Thread.yield();
                this.setKnobListenersActive(true);
            } 
        }
    }

    /**
     * In this implementation the valueChanged method is called whenever the user changes the selected row
     * by selecting a new row or deselecting an existing one.
     *
     * We are only interested in new rows being selected
     * @param lse ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent lse) {
        // Events that are still adjusting are skipped, so a mouse drag over the rows sets the
        // active source only once, at the end.
        if (false == lse.getValueIsAdjusting()) {
            try {
                ListSelectionModel model = (ListSelectionModel) lse.getSource();
                // The lowest selected row decides the source. The name in column 0 is in table
                // form and is converted to the compact form before use. Any exception from the
                // lookup is printed.
                int index = model.getMinSelectionIndex();

                String source = (String) this.refLevelSourceTablePanel.getTableModel().getValueAt(index, 0);
                if (null == source) {
                    setActiveSource(null);
                } else {
                    setActiveSource(SourceNameConverter.getCompactSourceName(source));
                }
                // Returns focus to the table, so keyboard navigation stays there after the knobs
                // reload.
                this.refLevelSourceTablePanel.requestFocus(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method is needed as a callback event for the TableModel for the main panel
     * so that this panel knows whenever the table structure has changed and must
     * update the screen objects accordingly
     * @param e TableModelEvent
     */
    public void tableChanged(TableModelEvent e) {
        // The changed row and column come from the event. The cell value is read before the row
        // count is checked, and any exception is printed.
        try {
            int rowToDisplay = e.getFirstRow();
            int column = e.getColumn();
            TableModel model = (TableModel) e.getSource();
            Object obj = model.getValueAt(rowToDisplay, column);

            if (0 < model.getRowCount()) {

                /* Column 1 holds the autoset flag */
                if (1 == column) {
                    Boolean autoSetVal = (Boolean) obj;
                    SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();
                    String uiSource = (String) model.getValueAt(rowToDisplay, 0);
                    sourceInput.setRefLevelAutoset(SourceNameConverter.getCompactSourceName(uiSource), autoSetVal.booleanValue());
                    sourceInput.setRefLevelActiveSource(SourceNameConverter.getCompactSourceName(uiSource));
                } 

            } else {
                // An empty table clears the active source, disables the inputs, resets them to
                // zero with "?" units, and resets all reference levels in the source input.
                setActiveSource(null);
                this.setInputControlsEnabled(false);
                this.resetInputControls();

                JIT3App.getApplication().getSourceInput().resetRefLevelAll();
            } 

            this.refLevelSourceTablePanel.requestFocus(true);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Rescales the panel and its parts from the same VGA sizes used in jbInit. The Autoset box
     * children get bounds rather than sizes because that box has a null layout; for example the
     * Update button maps from 13, 59, 47, 30.
     */
    private void mapToXGA() {
        DisplaySizeMapper dsMapper = DisplaySizeMapper.getDisplaySizeMapper();
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this),563,166);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this),563,166);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this),563,166);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this),563,166);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.refLevelSourceTablePanel),150,160);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.refLevelSourceTablePanel),150,160);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.refLevelSourceTablePanel),150,160);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.refLevelSourceTablePanel),150,160);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.refLevelSetPanel),334,172);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.refLevelSetPanel),334,162);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.refLevelSetPanel),334,172);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.refLevelSetPanel),334,172);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.tekLabelledPanelNoSpace1),74,172);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.tekLabelledPanelNoSpace1),74,162);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.tekLabelledPanelNoSpace1),74,172);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.tekLabelledPanelNoSpace1),74,172);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.fallHighInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.fallHighInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.fallHighInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.fallHighInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.fallLowInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.fallLowInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.fallLowInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.fallLowInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.fallMidInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.fallMidInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.fallMidInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.fallMidInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.hysteresisInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.hysteresisInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.hysteresisInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.hysteresisInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.riseHighInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.riseHighInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.riseHighInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.riseHighInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.riseMidInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.riseMidInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.riseMidInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.riseMidInput),103,41);
        dsMapper.mapSizeVGAToXGA((java.awt.Component)(this.riseLowInput),103,41);
        dsMapper.mapMinimumSizeVGAToXGA((java.awt.Component)(this.riseLowInput),103,41);
        dsMapper.mapMaximumSizeVGAToXGA((java.awt.Component)(this.riseLowInput),103,41);
        dsMapper.mapPreferredSizeVGAToXGA((java.awt.Component)(this.riseLowInput),103,41);
        dsMapper.mapBoundsVGAToXGA((java.awt.Component)(this.armedLabel),13,30,47,18);
        dsMapper.mapBoundsVGAToXGA((java.awt.Component)(this.autosetUpdateButton),13,59,47,30);
        dsMapper.mapBoundsVGAToXGA((java.awt.Component)(this.autosetSetupButton),13,97,47,30);
    }

    private void autosetUpdateButton_actionPerformed(ActionEvent e) {
        // With more than one row the active source is cleared, so the run is not tied to one
        // source and a later Setup shows the shared percentages. With a single row the active
        // source is kept.
        if (1 < this.refLevelSourceTablePanel.getTableModel().getRowCount()) {
            this.setActiveSource(null);
        } 

        /* Arm autoset before running autoset all */
        JIT3App.getApplication().getSourceInput().setRefLevelAutosetArmed(true);

        (new RefLevelAutosetAllWorker(this)).start();
    }

    /**
     * Fills the dialog before it is shown: with the shared "All" percentages and method when no
     * source is active, or with the active source's values otherwise. Each percentage is wrapped
     * in a Byte.
     */
    private void autosetSetupButton_actionPerformed(ActionEvent e) {
        try {
            /* Attach the dialog to this panel */
            this.refLvlDlg.setParentPanel(this);
            this.refLvlDlg.setLocationRelativeTo(this);
            SourceInputInterface sourceInput = JIT3App.getApplication().getSourceInput();

            if (this.getActiveSource() == null) {
                this.refLvlDlg.updateNumericField("MidRefLevelNumericInput", new Byte(sourceInput.getMidRefPercentageAll()));
                this.refLvlDlg.updateNumericField("LowRefLevelNumericInput", new Byte(sourceInput.getLowRefPercentageAll()));
                this.refLvlDlg.updateNumericField("HighRefLevelNumericInput", new Byte(sourceInput.getHighRefPercentageAll()));
                this.refLvlDlg.updateNumericField("FallMidRefLevelNumericInput", new Byte(sourceInput.getFallMidRefPercentageAll()));
                this.refLvlDlg.updateNumericField("FallLowRefLevelNumericInput", new Byte(sourceInput.getFallLowRefPercentageAll()));
                this.refLvlDlg.updateNumericField("FallHighRefLevelNumericInput", new Byte(sourceInput.getFallHighRefPercentageAll()));
                this.refLvlDlg.updateNumericField("HysteresisRefLevelNumericInput", new Byte(sourceInput.getHysteresisPercentageAll()));
                this.refLvlDlg.updateMethodType(sourceInput.getRefLevelAutosetMethodAll());
            } else {
                this.refLvlDlg.updateNumericField("MidRefLevelNumericInput", new Byte(sourceInput.getMidRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("LowRefLevelNumericInput", new Byte(sourceInput.getLowRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("HighRefLevelNumericInput", new Byte(sourceInput.getHighRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("FallMidRefLevelNumericInput", new Byte(sourceInput.getFallMidRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("FallLowRefLevelNumericInput", new Byte(sourceInput.getFallLowRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("FallHighRefLevelNumericInput", new Byte(sourceInput.getFallHighRefPercentage(this.getActiveSource())));
                this.refLvlDlg.updateNumericField("HysteresisRefLevelNumericInput", new Byte(sourceInput.getHysteresisPercentage(this.getActiveSource())));
                this.refLvlDlg.updateMethodType(sourceInput.getRefLevelAutosetMethod(this.getActiveSource()));
            }

            this.refLvlDlg.show();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Enables or disables the controls that adjust the reference levels
     * @param enable boolean
     */
    private void setInputControlsEnabled(boolean enable) {
        this.getFallHighInput().setEnabled(enable);
        this.getFallLowInput().setEnabled(enable);
        this.getFallMidInput().setEnabled(enable);
        this.getHysteresisInput().setEnabled(enable);
        this.getRiseHighInput().setEnabled(enable);
        this.getRiseLowInput().setEnabled(enable);
        this.getRiseMidInput().setEnabled(enable);
    }

    /**
     * Resets the config panel input controls back to default values
     */
    private void resetInputControls() {
        // Listeners are detached so the resets are not written back to the source input. Every
        // value goes to 0.0, not to the start values the getters used, such as 1.0, -1.0 or 0.03.
        this.setKnobListenersActive(false);
        this.getFallHighInput().getModel().setUnits("?");
        this.getFallLowInput().getModel().setUnits("?");
        this.getFallMidInput().getModel().setUnits("?");
        this.getHysteresisInput().getModel().setUnits("?");
        this.getRiseHighInput().getModel().setUnits("?");
        this.getRiseLowInput().getModel().setUnits("?");
        this.getRiseMidInput().getModel().setUnits("?");
        this.getFallHighInput().getModel().setValue(0.0);
        this.getFallLowInput().getModel().setValue(0.0);
        this.getFallMidInput().getModel().setValue(0.0);
        this.getHysteresisInput().getModel().setValue(0.0);
        this.getRiseHighInput().getModel().setValue(0.0);
        this.getRiseLowInput().getModel().setValue(0.0);
        this.getRiseMidInput().getModel().setValue(0.0);
        java.lang.Thread.yield();
        this.setKnobListenersActive(true);
    }

    // Called when a field of the autoset dialog changes
    public void autoComponentChanged(final PropertyChangeEvent event, final boolean updateOnly, final TekLabelledNumericInput thisField) {
        // With updateOnly set, the active source's percentages are refreshed, or nothing happens
        // when no source is active. Otherwise the field's name picks the shared setter that
        // applies to all sources.
        try {
            SourceInputInterface siRef = JIT3App.getApplication().getSourceInput();

            if (true == updateOnly) {
                if (getActiveSource() == null) {
                    return;
                } 

                siRef.upDatePercentage(getActiveSource());
            } else {
                if (thisField.getName().equals("MidRefLevelNumericInput")) {
                    // The Double is cast to byte, dropping any fraction; for example 50.7 is
                    // stored as 50. Any Throwable raised in this method is printed.
                    siRef.setMidRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("LowRefLevelNumericInput")) {
                    siRef.setLowRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("HighRefLevelNumericInput")) {
                    siRef.setHighRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("FallMidRefLevelNumericInput")) {
                    siRef.setFallMidRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("FallLowRefLevelNumericInput")) {
                    siRef.setFallLowRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("FallHighRefLevelNumericInput")) {
                    siRef.setFallHighRefPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } else if (thisField.getName().equals("HysteresisRefLevelNumericInput")) {
                    siRef.setHysteresisPercentageAll((byte) ((Double) event.getNewValue()).doubleValue());
                } 
            } 
        } catch (Throwable e) {
            e.printStackTrace();
        } 
    }

    /**
     * Whether a recall is currently being processed
     */
    private boolean isRecallInProcess() {
        return recallInProcess;
    }

    /**
     * Marks whether a recall is currently being processed
     */
    private void setRecallInProcess(boolean recallInProcess) {
        this.recallInProcess = recallInProcess;
    }

    /**
     * Callable from any thread. On the event thread it works at once; otherwise it is queued with
     * invokeLater. An empty table does nothing.
     */
    public void selectFirstRow() {
        try {
            final SourceInputInterface si = JIT3App.getApplication().getSourceInput();
            if (SwingUtilities.isEventDispatchThread()) {
                // Select the first row and refresh the controls
                if (0 < this.refLevelSourceTablePanel.getTableModel().getRowCount()) {
                    // This relies on the selection change having already set activeSource before
                    // updateRefUI reads it. If row 0 was already selected, no event fires and the
                    // current active source is reloaded instead.
                    this.refLevelSourceTablePanel.getSourceJTable().getSelectionModel().setSelectionInterval(0, 0);
                    this.updateRefUI(getActiveSource());
                    this.setInputControlsEnabled(!si.isRefLevelAutoset(getActiveSource()));
                }
            } else {
                Runnable runnable = new Runnable() {
                    public void run() {
                        // Select the first row and refresh the controls
                        if (0 < RefLevelConfigPanel.this.refLevelSourceTablePanel.getTableModel().getRowCount()) {
                            RefLevelConfigPanel.this.refLevelSourceTablePanel.getSourceJTable().getSelectionModel().setSelectionInterval(0, 0);
                            RefLevelConfigPanel.this.updateRefUI(getActiveSource());
                            RefLevelConfigPanel.this.setInputControlsEnabled(!si.isRefLevelAutoset(getActiveSource()));
                        }
                    }
                };
                javax.swing.SwingUtilities.invokeLater(runnable);
                java.lang.Thread.yield();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * This method is a helper method to set listeners dein/reactivated to prevent feedback notification when going through
     * the recall process
     * @param active boolean
     */
    private void setKnobListenersActive(boolean active) {
        /* First de activate all listeners to prevent double notification */
        this.getFallHighInput().getModel().removePropertyChangeListener(this);
        // Every registration is removed first, so calling this with true more than once still
        // leaves one listener per model, and a single knob turn cannot reach propertyChange twice.
        this.getFallLowInput().getModel().removePropertyChangeListener(this);
        this.getFallMidInput().getModel().removePropertyChangeListener(this);
        this.getHysteresisInput().getModel().removePropertyChangeListener(this);
        this.getRiseHighInput().getModel().removePropertyChangeListener(this);
        this.getRiseLowInput().getModel().removePropertyChangeListener(this);
        this.getRiseMidInput().getModel().removePropertyChangeListener(this);

        // Listeners are attached again only when active is true; with false the knobs stay
        // detached until a later call with true.
        if (active) {
            this.getFallHighInput().getModel().addPropertyChangeListener(this);
            this.getFallLowInput().getModel().addPropertyChangeListener(this);
            this.getFallMidInput().getModel().addPropertyChangeListener(this);
            this.getHysteresisInput().getModel().addPropertyChangeListener(this);
            this.getRiseHighInput().getModel().addPropertyChangeListener(this);
            this.getRiseLowInput().getModel().addPropertyChangeListener(this);
            this.getRiseMidInput().getModel().addPropertyChangeListener(this);
        }
    }

}
