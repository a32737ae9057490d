/*
 * Builds a small Swing panel for choosing skew edges and turns the choice into text and model
 * values. The left column offers Rise, Fall or Both, and the right column offers Same or Opposite.
 * The constructor calls jbInit once, which lays out the widgets; each widget is created lazily by
 * its own private getter. Callers read the choice through getStepSelection or
 * updateSelectionAndModelState. These rebuild the shared stepSelection buffer and pass both edge
 * strings to the WizardModel singleton. getFromEdgeState and getToEdgeState read the buttons
 * afresh on every call, and restoreLocalSettings puts the buttons back to Rise and Opposite.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.util.swing.DisplaySizeMapper;

/**
 * Wizard panel for the skew edge selection: the 'from' edge (Rise, Fall or
 * Both) and the 'to' edge (Same or Opposite).
 */

public class WizardMeasConfigSkewActiveEdgePanel extends TekLabelledPanelNoSpace {

    // GUI Components	-----------------------------------------------------------
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * jbInit fills this group with the Opposite and Same buttons, so at most one of those two can
     * be selected at a time.
     */
    private ButtonGroup fromButtonGroup = new ButtonGroup();
    /**
     * jbInit fills this group with the Rise, Fall and Both buttons, so at most one of those three
     * can be selected at a time.
     */
    private ButtonGroup toButtonGroup = new ButtonGroup();
    /**
     * Each widget field stays null until its getter first runs; the getter then creates and
     * configures it once and returns that same instance on every later call.
     */
    private JRadioButton fallRadioButton = null;
    private JRadioButton riseRadioButton = null;
    private JRadioButton bothRadioButton = null;
    private JRadioButton sameRadioButton = null;
    private JRadioButton oppositeRadioButton = null;

    private JLabel fromLabel = null;
    private JLabel toLabel = null;

    // Data	---------------------------------------------------------------------
    private StringBuffer stepSelection = new StringBuffer();
    /**
     * Holds the last value computed by getFromEdgeState, which resets it to null first, so it only
     * ever holds "Rise", "Fall", "Both" or null.
     */
    private String fromEdgeState = null;
    /**
     * Holds the last value computed by getToEdgeState: "same", "opposite" (both lowercase) or
     * null.
     */
    private String toEdgeState = null;

    // Constructors	---------------------------------------------------------
    public WizardMeasConfigSkewActiveEdgePanel() {
        try {
            // Builds and lays out every widget during construction, so the state getters can be
            // called on a fully populated panel straight away.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the panel in a frame for testing.
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            // The look and feel is set before any component is created, so the panel and its
            // buttons are built with its UI delegates.
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
            JFrame frame = new JFrame();
            WizardMeasConfigSkewActiveEdgePanel panel =
                new WizardMeasConfigSkewActiveEdgePanel();
            panel.setSize(new java.awt.Dimension(170, 140));
            frame.setContentPane(panel);
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
            // pack sizes the frame from the content pane's preferred size, which jbInit sets to
            // 170 by 140.
            frame.pack();
            frame.show();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    // Access Methods	-----------------------------------------------------------
    private void jbInit() throws Exception {
        try {
            // The grid puts the From label at column 0, row 0, with Rise, Fall and Both in rows 1
            // to 3 below it. The To label sits at column 1, row 0, with Same at row 1 and Opposite
            // at row 2. Every cell weights 0.5 across and 0.25 down, so extra width is split
            // evenly between the two columns.
            this.setLayout(thisGridBagLayout);
            // 2147483647 is Integer.MAX_VALUE, so this sets no practical upper limit on the
            // panel's size.
            this.setMaximumSize(new Dimension(2147483647, 2147483647));
            this.setMinimumSize(new Dimension(170, 140));
            this.setPreferredSize(new Dimension(170, 140));
            this.setTitle("Skew Edges");
            this.setEnabled(true);
            //	Add physical widgets	---------------------------------------
            this.add(
                getFromLabel(),
                new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 8, 4, 4),
                    0,
                    0));
            // Labels get a left inset of 8 against 4 for the buttons, which sets each column
            // heading slightly to the right.
            this.add(
                getToLabel(),
                new GridBagConstraints(
                    1,
                    0,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 8, 4, 4),
                    0,
                    0));
            this.add(
                getRiseRadioButton(),
                new GridBagConstraints(
                    0,
                    1,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4),
                    0,
                    0));
            this.add(
                getFallRadioButton(),
                new GridBagConstraints(
                    0,
                    2,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4),
                    0,
                    0));
            this.add(
                getBothRadioButton(),
                new GridBagConstraints(
                    0,
                    3,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4),
                    0,
                    0));
            // Opposite is the only widget with fill BOTH, so it stretches to fill its cell; the
            // others keep their own size and anchor to the west.
            this.add(
                getOppositeRadioButton(),
                new GridBagConstraints(
                    1,
                    2,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.BOTH,
                    new Insets(4, 4, 4, 4),
                    0,
                    0));
            this.add(
                getSameRadioButton(),
                new GridBagConstraints(
                    1,
                    1,
                    1,
                    1,
                    0.5,
                    0.25,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(4, 4, 4, 4),
                    0,
                    0));
            //	Organize radio button group	---------------------------------------
            toButtonGroup.add(getRiseRadioButton());
            // Order matters here. ButtonGroup.add keeps an added button selected only if the group
            // has no selection yet. Rise goes in first unselected, then Fall, which its getter
            // created selected, so Fall becomes this group's initial choice.
            toButtonGroup.add(getFallRadioButton());
            toButtonGroup.add(getBothRadioButton());
            // Opposite was created selected and goes into its group first, so it stays the initial
            // choice and Same starts unselected.
            fromButtonGroup.add(getOppositeRadioButton());
            fromButtonGroup.add(getSameRadioButton());
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".jbInit: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            // handleException only prints the stack trace and does not rethrow, so construction
            // carries on with whatever widgets were already added.
            handleException(e);
        }
    }

    //	The 'from' label for the 'toButtonGroup'
    private JLabel getFromLabel() {
        try {
            // Created only on the first call; later calls skip straight to the return.
            if (null == fromLabel) {
                fromLabel = new JLabel();
                fromLabel.setEnabled(true);
                // "Dialog" is a Java logical font name, here bold at 12 points.
                fromLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                fromLabel.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                fromLabel.setMinimumSize(new Dimension(50, 17));
                fromLabel.setPreferredSize(new Dimension(50, 17));
                // The From label is centered in its cell, while the To label is left-aligned.
                fromLabel.setHorizontalAlignment(SwingConstants.CENTER);
                fromLabel.setText("From:");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getFromLabel: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            // Should creation fail partway, the field may already hold a partly configured label,
            // and that label is what gets returned.
            handleException(e);
        }
        return fromLabel;
    }

    //	The 'to' label for the 'fromButtonGroup'
    private JLabel getToLabel() {
        try {
            if (null == toLabel) {
                toLabel = new JLabel();
                toLabel.setEnabled(true);
                toLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                toLabel.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                toLabel.setMinimumSize(new Dimension(80, 17));
                toLabel.setPreferredSize(new Dimension(80, 17));
                // Left alignment differs from the centered From label above its column.
                toLabel.setHorizontalAlignment(SwingConstants.LEFT);
                toLabel.setText("To:");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getToLabel: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return toLabel;
    }

    private JRadioButton getBothRadioButton() {
        try {
            if (null == bothRadioButton) {
                bothRadioButton = new JRadioButton();
                bothRadioButton.setEnabled(true);
                bothRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                bothRadioButton.setMinimumSize(new Dimension(55, 25));
                bothRadioButton.setPreferredSize(new Dimension(55, 25));
                // With opacity and content-area fill turned off, the panel's background shows
                // through the button.
                bothRadioButton.setOpaque(false);
                bothRadioButton.setContentAreaFilled(false);
                bothRadioButton.setFocusPainted(false);
                bothRadioButton.setHorizontalAlignment(SwingConstants.LEADING);
                bothRadioButton.setText("Both");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getBothRadioButton: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return bothRadioButton;
    }

    private JRadioButton getFallRadioButton() {
        try {
            if (null == fallRadioButton) {
                fallRadioButton = new JRadioButton();
                fallRadioButton.setEnabled(true);
                fallRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                fallRadioButton.setMinimumSize(new Dimension(55, 25));
                fallRadioButton.setPreferredSize(new Dimension(55, 25));
                fallRadioButton.setOpaque(false);
                fallRadioButton.setContentAreaFilled(false);
                fallRadioButton.setFocusPainted(false);
                fallRadioButton.setHorizontalAlignment(SwingConstants.LEADING);
                // Preselected at creation; together with the group order in jbInit, this makes
                // Fall the from-edge a new panel reports.
                fallRadioButton.setSelected(true);
                fallRadioButton.setText("Fall");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getFallRadioButton: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return fallRadioButton;
    }

    private JRadioButton getRiseRadioButton() {
        try {
            if (null == riseRadioButton) {
                riseRadioButton = new JRadioButton();
                riseRadioButton.setEnabled(true);
                riseRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                riseRadioButton.setMinimumSize(new Dimension(55, 25));
                riseRadioButton.setPreferredSize(new Dimension(55, 25));
                // Unlike the other buttons, Rise is opaque, so it paints its own background behind
                // its unfilled content area.
                riseRadioButton.setOpaque(true);
                riseRadioButton.setContentAreaFilled(false);
                riseRadioButton.setFocusPainted(false);
                riseRadioButton.setHorizontalAlignment(SwingConstants.LEADING);
                riseRadioButton.setText("Rise");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getRiseRadioButton: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return riseRadioButton;
    }

    private JRadioButton getSameRadioButton() {
        try {
            if (null == sameRadioButton) {
                sameRadioButton = new JRadioButton();
                sameRadioButton.setEnabled(true);
                sameRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                sameRadioButton.setMinimumSize(new Dimension(80, 25));
                sameRadioButton.setPreferredSize(new Dimension(80, 25));
                sameRadioButton.setOpaque(false);
                sameRadioButton.setContentAreaFilled(false);
                sameRadioButton.setFocusPainted(false);
                sameRadioButton.setHorizontalAlignment(SwingConstants.LEADING);
                sameRadioButton.setText("Same");
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getSameRadioButton: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return sameRadioButton;
    }

    private JRadioButton getOppositeRadioButton() {
        try {
            if (null == oppositeRadioButton) {
                oppositeRadioButton = new JRadioButton();
                oppositeRadioButton.setEnabled(true);
                oppositeRadioButton.setMaximumSize(new Dimension(2147483647, 2147483647)); //MAX_VALUE
                oppositeRadioButton.setMinimumSize(new Dimension(80, 25));
                oppositeRadioButton.setPreferredSize(new Dimension(80, 25));
                oppositeRadioButton.setOpaque(false);
                oppositeRadioButton.setContentAreaFilled(false);
                oppositeRadioButton.setFocusPainted(false);
                oppositeRadioButton.setHorizontalAlignment(SwingConstants.LEADING);
                oppositeRadioButton.setText("Opposite");
                // Preselected at creation, so a new panel reports "opposite" as its to-edge.
                oppositeRadioButton.setSelected(true);
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getOppositeRadioButton: "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return oppositeRadioButton;
    }

    //	Event Methods	-------------------------------------------------------
    void fallRadioButton_actionPerformed(ActionEvent e) {		
	}

    void oppositeRadioButton_actionPerformed(ActionEvent e) {		
	}

    // Methods	-----------------------------------------------------------------

    //	Public	---------------------------------------------------
    public String getStepSelection() {
        // Refreshes the buffer and the model before reading. After construction, for example, this
        // returns "Fall, opposite".
        updateSelectionAndModelState();
        return stepSelection.toString();
    }

    private void setStepSelection(String item) {
        try {
            // StringBuffer.append of a null String appends the four characters "null". If a group
            // has nothing selected, the text therefore reads like "null, opposite".
            stepSelection.append(item);
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".setStepSelection(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
    }

    public String getFromEdgeState() {
        try {
            // Clearing first makes a call with no selected button return null rather than the
            // result of an earlier call.
            fromEdgeState = null;
            // The group allows at most one selection, so the order of these checks only matters
            // for which branch runs when none is selected.
            if (getRiseRadioButton().isSelected()) {
                fromEdgeState = "Rise";
            }
            else if (getFallRadioButton().isSelected()) {
                fromEdgeState = "Fall";
            }
            else if (getBothRadioButton().isSelected()) {
                fromEdgeState = "Both";
            }
            else
                System.out.println(
                	this.getClass().getName()
                    + ".getFromEdgeState(): Error! "
                    + "Expecting: Rise, Fall, or Both selection."
                    + System.getProperty("line.separator")); 
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getFromEdgeState(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return fromEdgeState;
    }

    public String getToEdgeState() {
        try {
            toEdgeState = null;
            if (getSameRadioButton().isSelected()) {
                // Unlike the capitalized from-edge strings, these values are lowercase, and they
                // are passed on to the model exactly as written.
                toEdgeState = "same";
            }
            else if (getOppositeRadioButton().isSelected()) {
                toEdgeState = "opposite";
            }
            else {
                System.out.println(
                	this.getClass().getName()
                    + ".getToEdgeState(): Error! "
                    + "Expecting: Rise, Fall, or Both selection."
                    + System.getProperty("line.separator")); 
            }
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".getToEdgeState(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
        return toEdgeState;
    }

    public void updateSelectionAndModelState() {
        try {
            // setStepSelection only appends, so without this clear each call would add another
            // "from, to" pair to the previous text.
            deleteStepSelection();
            setStepSelection(getFromEdgeState());
            setStepSelection(", ");
            setStepSelection(getToEdgeState());
            // Each getter is called again here rather than reusing the strings built above. The
            // model gets the same values as long as the selection does not change in between.
            WizardModel.getInstance().setEdge1Property(getFromEdgeState());
            WizardModel.getInstance().setEdge2Property(getToEdgeState());
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".updateSelectionAndModelState(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
    }

    //	Private	-------------------------------------------------------
    private void deleteStepSelection() {
        try {
            // delete(0, length) empties the buffer in place and keeps the same StringBuffer
            // object; on an empty buffer it changes nothing.
            stepSelection.delete(0, stepSelection.length());
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".deleteStepSelection(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
    }

    // Restores the default settings for this panel.
    public void restoreLocalSettings() {
        try {
            // This clears the text but does not update WizardModel; the model only changes on the
            // next call to getStepSelection or updateSelectionAndModelState.
            deleteStepSelection();
            // Selecting a button in a ButtonGroup deselects the others in that group. These two
            // calls therefore leave exactly Rise and Opposite selected, whereas a newly built
            // panel starts on Fall.
            getRiseRadioButton().setSelected(true);
            getOppositeRadioButton().setSelected(true);
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".restoreLocalSettings(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
    }

    // Exception Handling	-------------------------------------------------------
    private void handleException(Throwable t) {
        // This only prints, so every caller continues after a failure, and a lazy getter may
        // return null if creation threw before its field was assigned.
        t.printStackTrace();
    }

    /**
     * This method maps the current panel to the XGA physical display size.
     */
    private void mapToXGA() {
        // Passes VGA width and height pairs to DisplaySizeMapper, which sets the minimum and
        // preferred size of the panel and of each widget. The panel uses 170 by 140, both labels
        // 55 by 17, the left-column buttons 55 by 25 and the right-column buttons 80 by 25.
        try {
            DisplaySizeMapper mapper =
                DisplaySizeMapper.getDisplaySizeMapper();
            // These match the panel's minimum and preferred size set in jbInit.
            int width = 170; // VGA
            int height = 140; // VGA
            // Map current panel
            mapper.mapMinimumSizeVGAToXGA(this, width, height);
            mapper.mapPreferredSizeVGAToXGA(this, width, height);
            // set properties based upon desired mapping	---------------------------------------
            width = 55; // VGA
            height = 17; // VGA
            // Each widget is mapped for both its minimum and its preferred size, so the two stay
            // equal just as the getters set them.
            mapper.mapMinimumSizeVGAToXGA(getFromLabel(), width, height);
            mapper.mapPreferredSizeVGAToXGA(getFromLabel(), width, height);
            width = 55; // VGA
            height = 17; // VGA
            mapper.mapMinimumSizeVGAToXGA(getToLabel(), width, height);
            mapper.mapPreferredSizeVGAToXGA(getToLabel(), width, height);
            width = 55; // VGA
            height = 25; // VGA
            mapper.mapMinimumSizeVGAToXGA(getRiseRadioButton(), width, height);
            mapper.mapPreferredSizeVGAToXGA(
                getRiseRadioButton(),
                width,
                height);
            width = 55; // VGA
            height = 25; // VGA
            mapper.mapMinimumSizeVGAToXGA(getFallRadioButton(), width, height);
            mapper.mapPreferredSizeVGAToXGA(getFallRadioButton(), width, height);
            width = 55; // VGA
            height = 25; // VGA
            mapper.mapMinimumSizeVGAToXGA(getBothRadioButton(), width, height);
            mapper.mapPreferredSizeVGAToXGA(getBothRadioButton(), width, height);
            // The right-column buttons use the wider 80, the same width their getters give them.
            width = 80; // VGA                        
            height = 25; // VGA
            mapper.mapMinimumSizeVGAToXGA(
                getOppositeRadioButton(),
                width,
                height);
            mapper.mapPreferredSizeVGAToXGA(
                getOppositeRadioButton(),
                width,
                height);
            width = 80; // VGA                        
            height = 25; // VGA
            mapper.mapMinimumSizeVGAToXGA(getSameRadioButton(), width, height);
            mapper.mapPreferredSizeVGAToXGA(getSameRadioButton(), width, height);
        } catch (Exception e) {
            System.out.println(
            	this.getClass().getName()
                + ".mapToXGA(): "
                + System.getProperty("line.separator")
                + e.getMessage()); 

            handleException(e);
        }
    }

}
