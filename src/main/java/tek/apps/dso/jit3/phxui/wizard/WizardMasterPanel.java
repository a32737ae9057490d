/*
 * Builds the wizard's one master panel and moves the user through its step panels. The panel holds
 * four regions: a steps panel at the left, a selection area at the right that shows one step panel
 * at a time, a button row below them, and a checkbox row at the bottom. Next and Back swap the
 * shown step panel by following the current panel's getNext/getBack links, and Next writes the
 * back link first so that Back retraces the path actually taken. The currentPanel field is the
 * state that all navigation, enabling and restore methods share. Run hands off to WizardModel and
 * Cancel to WizardMasterDialog, and on XVGA displays every size is rescaled once the layout is
 * built.
 */
package tek.apps.dso.jit3.phxui.wizard;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * Singleton Swing panel; every step panel it shows is created lazily by its getter and cached in a
 * field, so each getter returns the same object on every call.
 */
public class WizardMasterPanel extends JPanel {
    
    /**
     * Assigned only by getInstance, and the constructor is private, so it is the only instance
     * that can exist.
     */
    private static WizardMasterPanel instance = null;
    
    /**
     * Passed each time Back, Next or restoreWizardState adds a step panel to the selection panel,
     * so each swapped-in panel is requested at cell 0,0 with no fill and no insets.
     */
    private final GridBagConstraints selectionPanelConstraints = 
            new GridBagConstraints(0, 0, 1, 1, 1, 1, 
        GridBagConstraints.CENTER, GridBagConstraints.NONE, 
        new java.awt.Insets(0, 0, 0, 0), 0, 0);
    
    /**
     * The step panel now shown in the selection panel; Back and Next remove this exact object
     * before replacing it, so it must always be the panel really in the container, and it is cast
     * to Component/JPanel, so every implementation must be a JPanel.
     */
    private WizardBackAndNextPanelInterface currentPanel = null;
    private GridBagLayout thisGridBagLayout = new GridBagLayout();
    /**
     * These panel fields start null and are filled by their getters on first call; none of them is
     * ever reset to null again.
     */
    private WizardAutosetSourceScalesPanel wizardAutosetSourceScalesPanel = null;
    private WizardAutosetSourceRefLevelPanel wizardAutosetSourceRefLevelPanel = null;
    private WizardCheckboxAtStartupPanel wizardCheckboxAtStartupPanel = null;
    private WizardMasterSelectionPanel wizardMasterSelectionPanel = null;
    private WizardMeasCategoryPanel wizardMeasCategoryPanel = null;
    private WizardMeasChChPanel wizardMeasChChPanel = null;
    private WizardMeasConfigSkewPanel wizardMeasConfigSkewPanel = null;
    private WizardMeasConfigSetupAndHoldPanel wizardMeasConfigSetupAndHoldPanel = null;
    private WizardMeasPanel wizardMeasPanel = null;
    private WizardMeasSourceChChPanel wizardMeasSourceChChPanel = null;
    private WizardMeasSourcePanel wizardMeasSourcePanel = null;
    private WizardOperationPanel wizardOperationPanel = null;
    private WizardPlotTypePanel wizardPlotTypePanel = null;
    private WizardStepsPanel wizardStepsPanel = null;
    
    /**
     * Any exception from jbInit is printed and swallowed, so construction never fails, but the
     * panel may then be only partly built.
     */
    private WizardMasterPanel() {
        super();
        try {
            this.jbInit();
        } catch ( Exception exception ) {
            exception.printStackTrace();
        }
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each construct a panel; the
     * first call also runs the whole jbInit build.
     */
    public static synchronized WizardMasterPanel getInstance() {
        if ( null == instance )
            instance = new WizardMasterPanel();
        return instance;
    }    

    /**
     * Standalone launcher that shows the panel in its own frame under the Phoenix look and feel,
     * exiting the process when the frame closes.
     */
    public static void main(String[] args) {
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());

            JFrame frame = new JFrame();
            WizardMasterPanel panel = getInstance();
            panel.setSize( new Dimension(500, 400) );
            frame.setContentPane( panel );
            frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
            if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
                frame.setSize( new Dimension(800, 520));
            }
            // pack() resizes the frame to its content's preferred size, which jbInit has already
            // scaled through mapToXGA on XVGA displays, so the size set just above does not last
            // past this call.
            frame.pack();
            frame.show();
        } catch ( Throwable throwable ) {
            throwable.printStackTrace( System.out );
        }
    }
    
    /**
     * Lays out a three-row grid: row 0 holds the steps panel (column 0) and the selection panel
     * (column 1); row 1 holds the button panel across both columns; row 2 holds the checkbox panel
     * across both. Extra height goes to rows by weight 1.0, 0.2 and 0, so, for example, 120 spare
     * pixels give about 100 to the top row, 20 to the buttons and none to the checkbox row.
     */
    private void jbInit() throws Exception {
        try {
            this.setLayout( thisGridBagLayout );
            this.setSize( new java.awt.Dimension(500, 400) );
            this.setMinimumSize( new java.awt.Dimension(500, 400) );
            this.setPreferredSize( new java.awt.Dimension(500, 400) );
            this.setEnabled( true);
            
            this.add( getWizardStepsPanel(), new GridBagConstraints(0, 0, 1, 1, 
                    1.0d, 1.0d, 
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                    new java.awt.Insets(2, 2, 2, 2), 0, 0) );
            // getWizardMasterSelectionPanel already places the category panel inside the selection
            // panel, which the setCurrentPanel call below has to agree with.
            this.add( getWizardMasterSelectionPanel(), new GridBagConstraints(1, 0, 1, 1, 
                    1.0d, 1.0d, 
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                    new java.awt.Insets(2, 2, 2, 2), 0, 0) );
            this.add( getWizardOperationPanel(), new GridBagConstraints(0, 1, 2, 1, 
                    1.0d, 0.20d, 
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                    new java.awt.Insets(2, 2, 2, 2), 0, 0) );
            // Weight 0 keeps the checkbox row at its preferred height, and NORTHWEST pins it to
            // the left edge of its cell.
            this.add( getWizardCheckboxAtStartupPanel(), new GridBagConstraints(0, 2, 2, 1,  
                    1.0d, 0.0d, 
                    GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                    new java.awt.Insets(2, 2, 4, 2), 0, 0) );
            
            // Makes currentPanel match the category panel that the selection panel already holds;
            // Back and Next depend on this match because they remove currentPanel from that
            // container.
            this.setCurrentPanel( this.getWizardMeasCategoryPanel() );
            
            // The four listeners read the button fields of the operation panel directly, so those
            // fields must already be set when its constructor returns.
            this.getWizardOperationPanel().cancelButton.addActionListener( new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    cancelButton_actionPerformed( event );
                }
            });
            this.getWizardOperationPanel().backButton.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    backButton_actionPerformed( event );
                }
            });
            this.getWizardOperationPanel().nextButton.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    nextButton_actionPerformed( event );
                }
            });
            this.getWizardOperationPanel().runButton.addActionListener( new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    runButton_actionPerformed( event );
                }
            });
            
            // Runs last, after all regions are added; mapToXGA calls every getter, so panels that
            // are not yet on screen are created here as well.
            if ( ScopeInfo.getScopeInfo().isXVGADisplay() ) {
                mapToXGA();
            }
        } catch ( Exception exception ) {
            // Failures are printed with the method name and then passed on to handleException;
            // nothing is rethrown to the caller.
            System.out.println( this.getClass().getName() + ".jbInit(): "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }

    public void setNextStep( String stepSelection ) {
    }
    /**
     * Only stores the reference; callers must remove and add the panel in the selection container
     * and update the buttons themselves.
     */
    private void setCurrentPanel( WizardBackAndNextPanelInterface panel ) {
        try {
            currentPanel = panel;
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".setCurrentPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }
    public WizardBackAndNextPanelInterface getCurrentPanel() {
        return this.currentPanel;
    }

    /**
     * Creates the panel on first call and fixes its minimum and preferred size at 200x340; if the
     * constructor throws, the field stays null and null is returned, and if a later setter throws,
     * the half-configured panel is kept and returned.
     */
    public WizardAutosetSourceScalesPanel getWizardAutosetSourceScalesPanel() {
        try {
            if ( null == this.wizardAutosetSourceScalesPanel ) {
                this.wizardAutosetSourceScalesPanel = new WizardAutosetSourceScalesPanel();
                this.wizardAutosetSourceScalesPanel.setEnabled( true);
                // 2147483647 is Integer.MAX_VALUE, so the maximum size places no upper limit on
                // the panel.
                this.wizardAutosetSourceScalesPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardAutosetSourceScalesPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardAutosetSourceScalesPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardAutosetSourceScalesPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardAutosetSourceScalesPanel;
    }

    public WizardAutosetSourceRefLevelPanel getWizardAutosetSourceRefLevelPanel() {
        try {
            if ( null == this.wizardAutosetSourceRefLevelPanel ) {
                this.wizardAutosetSourceRefLevelPanel = new WizardAutosetSourceRefLevelPanel();
                this.wizardAutosetSourceRefLevelPanel.setEnabled( true);
                this.wizardAutosetSourceRefLevelPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardAutosetSourceRefLevelPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardAutosetSourceRefLevelPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardAutosetSourceRefLevelPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardAutosetSourceRefLevelPanel;
    }

    /**
     * Sized 500x20 so that it spans the full 500-pixel width of the master panel in the bottom
     * row.
     */
    public WizardCheckboxAtStartupPanel getWizardCheckboxAtStartupPanel() {
        try {
            if ( null == this.wizardCheckboxAtStartupPanel ) {
                this.wizardCheckboxAtStartupPanel = new WizardCheckboxAtStartupPanel();
                this.wizardCheckboxAtStartupPanel.setEnabled( true);
                this.wizardCheckboxAtStartupPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardCheckboxAtStartupPanel.setMinimumSize( new java.awt.Dimension(500, 20) );
                this.wizardCheckboxAtStartupPanel.setPreferredSize( new java.awt.Dimension(500, 20) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardCheckboxAtStartupPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardCheckboxAtStartupPanel;
    }

    /**
     * On creation this also builds the category panel and adds it as the first child, with 2-pixel
     * insets, while panels swapped in later use selectionPanelConstraints with none.
     */
    public WizardMasterSelectionPanel getWizardMasterSelectionPanel() {
        try {
            if ( null == this.wizardMasterSelectionPanel ) {
                this.wizardMasterSelectionPanel = new WizardMasterSelectionPanel();
                this.wizardMasterSelectionPanel.setEnabled( true);
                this.wizardMasterSelectionPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMasterSelectionPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMasterSelectionPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
                this.wizardMasterSelectionPanel.setRequestFocusEnabled( true);
                this.wizardMasterSelectionPanel.add( this.getWizardMeasCategoryPanel(), 
                        new java.awt.GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, 
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, 
                        new java.awt.Insets(2, 2, 2, 2), 0, 0) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMasterSelectionPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMasterSelectionPanel;
    }

    /**
     * The first step panel: jbInit and restoreWizardState both make it the current one, and
     * restoreWizardState selects its dummy radio button.
     */
    public WizardMeasCategoryPanel getWizardMeasCategoryPanel() {
        try {
            if ( null == this.wizardMeasCategoryPanel ) {
                this.wizardMeasCategoryPanel = new WizardMeasCategoryPanel();
                this.wizardMeasCategoryPanel.setEnabled( true);
                this.wizardMeasCategoryPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasCategoryPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasCategoryPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasCategoryPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasCategoryPanel;
    }

    public WizardMeasChChPanel getWizardMeasChChPanel() {
        try {
            if ( null == this.wizardMeasChChPanel ) {
                this.wizardMeasChChPanel = new WizardMeasChChPanel();
                this.wizardMeasChChPanel.setEnabled( true);
                this.wizardMeasChChPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasChChPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasChChPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasChChPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasChChPanel;
    }

    public WizardMeasConfigSkewPanel getWizardMeasConfigSkewPanel() {
        try {
            if ( null == this.wizardMeasConfigSkewPanel ) {
                this.wizardMeasConfigSkewPanel = new WizardMeasConfigSkewPanel();
                this.wizardMeasConfigSkewPanel.setEnabled( true);
                this.wizardMeasConfigSkewPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasConfigSkewPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasConfigSkewPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasConfigSkewPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasConfigSkewPanel;
    }

    public WizardMeasConfigSetupAndHoldPanel getWizardMeasConfigSetupAndHoldPanel() {
        try {
            if ( null == this.wizardMeasConfigSetupAndHoldPanel ) {
                this.wizardMeasConfigSetupAndHoldPanel = new WizardMeasConfigSetupAndHoldPanel();
                this.wizardMeasConfigSetupAndHoldPanel.setEnabled( true);
                this.wizardMeasConfigSetupAndHoldPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasConfigSetupAndHoldPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasConfigSetupAndHoldPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasConfigSetupAndHoldPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasConfigSetupAndHoldPanel;
    }

    public WizardMeasPanel getWizardMeasPanel() {
        try {
            if ( null == this.wizardMeasPanel ) {
                this.wizardMeasPanel = new WizardMeasPanel();
                this.wizardMeasPanel.setEnabled( true);
                this.wizardMeasPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasPanel;
    }

    public WizardMeasSourceChChPanel getWizardMeasSourceChChPanel() {
        try {
            if ( null == this.wizardMeasSourceChChPanel ) {
                this.wizardMeasSourceChChPanel = new WizardMeasSourceChChPanel();
                this.wizardMeasSourceChChPanel.setEnabled( true);
                this.wizardMeasSourceChChPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasSourceChChPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasSourceChChPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasSourceChChPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasSourceChChPanel;
    }

    public WizardMeasSourcePanel getWizardMeasSourcePanel() {
        try {
            if ( null == this.wizardMeasSourcePanel ) {
                this.wizardMeasSourcePanel = new WizardMeasSourcePanel();
                this.wizardMeasSourcePanel.setEnabled( true);
                this.wizardMeasSourcePanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardMeasSourcePanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardMeasSourcePanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardMeasSourcePanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardMeasSourcePanel;
    }

    /**
     * Sized 500x40 to span the master panel's width, with an etched border; jbInit attaches the
     * Cancel, Back, Next and Run listeners to its buttons.
     */
    public WizardOperationPanel getWizardOperationPanel() {
        try {
            if ( null == this.wizardOperationPanel ) {
                this.wizardOperationPanel = new WizardOperationPanel();
                this.wizardOperationPanel.setEnabled( true);
                this.wizardOperationPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardOperationPanel.setMinimumSize( new java.awt.Dimension(500, 40) );
                this.wizardOperationPanel.setPreferredSize( new java.awt.Dimension(500, 40) );
                this.wizardOperationPanel.setBorder( BorderFactory.createEtchedBorder() );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardOperationPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardOperationPanel;
    }

    public WizardPlotTypePanel getWizardPlotTypePanel() {
        try {
            if ( null == this.wizardPlotTypePanel ) {
                this.wizardPlotTypePanel = new WizardPlotTypePanel();
                this.wizardPlotTypePanel.setEnabled( true);
                this.wizardPlotTypePanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardPlotTypePanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardPlotTypePanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardPlotTypePanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardPlotTypePanel;
    }

    /**
     * Left-column panel that tracks which step is selected; Next and Back move its selection, and
     * restoreAllStepSelectionBuffersToDefaultSettings resets it.
     */
    public WizardStepsPanel getWizardStepsPanel() {
        try {
            if ( null == this.wizardStepsPanel ) {
                this.wizardStepsPanel = new WizardStepsPanel();
                this.wizardStepsPanel.setEnabled( true);
                this.wizardStepsPanel.setMaximumSize( new java.awt.Dimension(2147483647, 2147483647) );
                this.wizardStepsPanel.setMinimumSize( new java.awt.Dimension(200, 340) );
                this.wizardStepsPanel.setPreferredSize( new java.awt.Dimension(200, 340) );
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".getWizardStepsPanel: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
        return wizardStepsPanel;
    }

    /**
     * Hands closing to the dialog singleton; no wizard state is reset here.
     */
    void cancelButton_actionPerformed( ActionEvent event ) {
        try {
            WizardMasterDialog.getInstance().exitWizard();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".cancelButton_actionPerformed: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }

    /**
     * Passes the wizard's collected choices to the model singleton;
     * handleEnablingForBackAndNextButtons enables Run only when the current panel has no next
     * panel.
     */
    void runButton_actionPerformed(ActionEvent event) {
        try {
            WizardModel.getInstance().updateJitterModelAndSequence();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".cancelButton_actionPerformed: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }

    /**
     * Moves the step list back one position, or two when the current panel sets its skip-back
     * flag, then swaps the shown panel for the one getBack returns. For example, after Next from A
     * to B, B's back link is A, so Back shows A again.
     */
    void backButton_actionPerformed( ActionEvent event ) {
        try {
            // Adjust steps panel to new step selection
            getWizardStepsPanel().setBackStepSelection();
            if ( getCurrentPanel().isSkipBackStepFlagSet() ) {
                getWizardStepsPanel().setBackStepSelection();
            }
            // Must run before setCurrentPanel, because it removes the panel by the old
            // currentPanel reference.
            getWizardMasterSelectionPanel().remove( (Component)getCurrentPanel() );

            // Change current panel to previous
            setCurrentPanel( getCurrentPanel().getBack() );

            // Add previous panel to selection panel.
            getWizardMasterSelectionPanel().add( (JPanel)getCurrentPanel(), selectionPanelConstraints );
            
            // Button states are recomputed from the new current panel, then validate re-lays out
            // the container after the remove and add, and repaint redraws it.
            handleEnablingForBackAndNextButtons();
            validate();
            repaint();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".backButton_actionPerformed: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }

    /**
     * Advances the step list by the current panel's step selection, plus one step more with an
     * empty selection when the skip-next flag is set. It then links the next panel back to the
     * current one and shows the next panel. Next is enabled only while getNext is non-null,
     * because handleEnablingForBackAndNextButtons turns it off otherwise.
     */
    void nextButton_actionPerformed( ActionEvent event ) {
        try {
            // Adjust steps panel to new step selection
            getWizardStepsPanel().setNextStepSelection( currentPanel.getStepSelection() );
            if ( getCurrentPanel().isSkipNextStepFlagSet() ) {
                getWizardStepsPanel().setNextStepSelection("");
            }
            
            // Remember current panel by setting "back" pointer on the next panel.
            WizardBackAndNextPanelInterface tempCurrentPanel =  getCurrentPanel();
            // The back link is rewritten on every Next, so a panel that can be reached from more
            // than one step returns, on Back, to whichever one led to it last.
            getCurrentPanel().getNext().setBack( tempCurrentPanel );
            
            // Remove current panel from selection panel.
            getWizardMasterSelectionPanel().remove( (Component)getCurrentPanel() );
            
            // Make the next panel the current one
            setCurrentPanel( getCurrentPanel().getNext() );

            // Add new current panel (next) to selection panel.
            getWizardMasterSelectionPanel().add( (JPanel) getCurrentPanel(), selectionPanelConstraints );

            // Same ordering as in Back: button states first, then layout, then repaint.
            handleEnablingForBackAndNextButtons();
            validate();
            repaint();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".nextButton_actionPerformed: "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException(exception);
        }
    }
    
    /**
     * Next and Run are always in opposite states: the last panel (no next) gets Run on and Next
     * off, any other panel gets Next on and Run off. Back is enabled exactly when the current
     * panel has a back link.
     */
    private void handleEnablingForBackAndNextButtons() {
        try {
            // Enable/disable next and run buttons based on existence of next panel.
            if ( (null == getCurrentPanel().getNext()) ) {
                // getInstance() returns this same object, since the private constructor allows no
                // other instance.
                getInstance().getWizardOperationPanel().getNextButton().setEnabled( false);
                getInstance().getWizardOperationPanel().getRunButton().setEnabled( true);
            } else {
                getInstance().getWizardOperationPanel().getNextButton().setEnabled( true);
                getInstance().getWizardOperationPanel().getRunButton().setEnabled( false);
            }
            
            // Enable/disable back button based on existence of back panel.
            if ( (null == getCurrentPanel().getBack() ) ) {
                getInstance().getWizardOperationPanel().getBackButton().setEnabled( false);
            } else {
                getInstance().getWizardOperationPanel().getBackButton().setEnabled( true);
            }
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() + ".handleBackAndNextButtonEnabling(): " 
                                + System.getProperty("line.separator") 
                                + exception.getMessage() );
            handleException( exception );
        }
    }

    /**
     * Every caught failure in the class ends here: the stack trace is printed and execution
     * continues.
     */
    private void handleException( java.lang.Throwable throwable ) {
        throwable.printStackTrace();
    }
    
    /**
     * Resets each step panel's local buffers, then the steps panel. Because it goes through the
     * getters, panels the user never reached are created here just to be reset.
     */
    protected void restoreAllStepSelectionBuffersToDefaultSettings() {
        try {
            // Get master panel instance
            WizardMasterPanel wizardMasterPanel 
                              = WizardMasterPanel.getInstance();

            // For every step selection panel, 
            // call it's restore defaults method.
            // This will reset all the local buffers
            // kept in the panel to the default
            // settings.
            wizardMasterPanel.getWizardMeasCategoryPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasChChPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasSourcePanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasSourceChChPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasConfigSetupAndHoldPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardMeasConfigSkewPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardAutosetSourceScalesPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardAutosetSourceRefLevelPanel().restoreLocalSettings();
            wizardMasterPanel.getWizardPlotTypePanel().restoreLocalSettings();
            
            // The steps panel is reset after all the step panels.
            wizardMasterPanel.getWizardStepsPanel().restoreLocalSettings();
            
            this.validate();
            this.repaint();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName()
                    + ".restoreAllPanelsToDefaultSettings(): "
                    + System.getProperty("line.separator")
                    + exception.getMessage() );
            handleException( exception );
        }
    }
    
    /**
     * Returns the wizard to its first step: the shown panel is swapped for the category panel,
     * every buffer is reset, and all three navigation buttons are disabled. Back links that
     * earlier Next presses set are left in place; the next Next press overwrites them.
     */
    protected void restoreWizardState() {
        try {
            // Remove current wizard panel
            getWizardMasterSelectionPanel().remove( (JPanel)this.getCurrentPanel() );
            // Set current panel back to the first panel
            this.setCurrentPanel( this.getWizardMeasCategoryPanel() );
            // Add current wizard panel
            getWizardMasterSelectionPanel().add( (JPanel)this.getCurrentPanel(), selectionPanelConstraints );
            
            // Restore defaults
            this.restoreAllStepSelectionBuffersToDefaultSettings();
            // Select first radio button
            this.getWizardMeasCategoryPanel().getDummyInvisibleJRadioButton().setSelected(true);
            
            // Disable all operation buttons
            getInstance().getWizardOperationPanel().getNextButton().setEnabled( false);
            // This method never re-enables any of these buttons, so Next, Run and Back all stay
            // off until something else turns them on.
            getInstance().getWizardOperationPanel().getRunButton().setEnabled( false);
            getInstance().getWizardOperationPanel().getBackButton().setEnabled( false);

            // validate is needed because the selection container changed children above.
            this.validate();
            this.repaint();
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName()
                    + ".restoreWizardState(): "
                    + System.getProperty("line.separator")
                    + exception.getMessage() );
            handleException( exception );
        }
    }
    
    /**
     * Scales sizes from VGA to XGA, passing the same base sizes that jbInit and the getters set.
     * The master panel has its size, minimum and preferred size mapped; each child has only its
     * minimum and preferred size mapped, so its maximum stays unlimited.
     */
    private void mapToXGA() {
        try {
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

            // Do this panel with scaling from VGA to XGA
            displaySizeMapper.mapSizeVGAToXGA( this,  500, 400);
            displaySizeMapper.mapMinimumSizeVGAToXGA( this,  500, 400);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this,  500, 400);
            
            // Map all the child Panels too
            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardAutosetSourceRefLevelPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardAutosetSourceRefLevelPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardAutosetSourceScalesPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardAutosetSourceScalesPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardCheckboxAtStartupPanel(), 500, 20);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardCheckboxAtStartupPanel(), 500, 20);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMasterSelectionPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMasterSelectionPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasCategoryPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasCategoryPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasChChPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasChChPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasConfigSetupAndHoldPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasConfigSetupAndHoldPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasConfigSkewPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasConfigSkewPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasSourceChChPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasSourceChChPanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardMeasSourcePanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardMeasSourcePanel(), 200, 340);

            // Uses 500x40, the same size getWizardOperationPanel gave this panel at creation.
            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardOperationPanel(), 500, 40);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardOperationPanel(), 500, 40);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardPlotTypePanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardPlotTypePanel(), 200, 340);

            displaySizeMapper.mapMinimumSizeVGAToXGA( this.getWizardStepsPanel(), 200, 340);
            displaySizeMapper.mapPreferredSizeVGAToXGA( this.getWizardStepsPanel(), 200, 340);
        } catch ( Exception exception ) {
            System.out.println( this.getClass().getName() 
                                + ".mapToXGA(): "
                                + System.getProperty("line.separator")
                                + exception.getMessage() );
            handleException( exception );
        }
    }

}
