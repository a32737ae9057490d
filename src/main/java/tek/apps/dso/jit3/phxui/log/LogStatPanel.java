/*
 * Shows a Swing panel where the user picks which of up to six active measurements are logged,
 * switches continuous statistics logging on and off, and saves or deletes csv statistics files.
 * Events from the measurement selector reach propertyChange and are moved onto the event dispatch
 * thread. processPropertyEvent then enables, selects or clears the six log buttons and the
 * matching table rows. The handlers that change those buttons end by pushing all six states to the
 * application's record logger interface. The On, Save and Delete buttons set loggingMode and open
 * a file chooser, and that chooser's later fileChanged or cancel event is routed by the same mode.
 * The result logger's own property events keep the displayed paths, chooser defaults and On/Off
 * toggles in step with it.
 */
package tek.apps.dso.jit3.phxui.log;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.util.JIT3RecordLogger;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * This Class handles the log file editing. 
 *
 * @see JPanel
 * @see PropertyChangeListener
 */


public class LogStatPanel
       extends JPanel
       implements PropertyChangeListener
{


    /**
     * LogAllActionListener This class provides the ActionListener for All Yes and All No buttons.
     */
    private class LogAllActionListener implements ActionListener
    {

        /**
         * Action Performed Event
         *
         * @param   event  ActionEvent the ActionEvent
         */
        public void actionPerformed( ActionEvent event )
        {
            // Both the All Yes and All No buttons share this listener instance, so logAll tells
            // them apart by comparing the event source with each button.
            logAll( event );
        }
    }

    /**
     * TableActionListener This class performs the listening to the single selection.  
     */
    private class TableActionListener implements ActionListener
    {

        /**
         * Action Performed Event
         *
         * @param   event  ActionEvent The ActionEvent for performed action
         */
        public void actionPerformed( ActionEvent event )
        {
            // Only the six log buttons have this listener, so a click on any of them re-syncs that
            // button's table row through the digit at the end of the button's name.
            selectRowFromTable( event );
        }
    }


    /**
     * KeyListListener This class provides the key listen events and associaltes with the table selection.
     */
    private class KeyListListener implements KeyListener
    {

        /**
         * KeyPressed Event
         *
         * @param   event  KeyEvent the KeyEvent
         */
        public void keyPressed( KeyEvent event )
        {
        }


        /**
         * KeyReleased Event
         *
         * @param   event  keyEvent the KeyEvent
         */
        public void keyReleased( KeyEvent event )
        {
            // Runs on every key release over the table. The table's own key bindings act on key
            // press, so by now getSelectedRow already reports the row the key moved to.
            selectTableRow1( event );
        }


        /**
         * KeyTyped Event
         *
         * @param   event  keyEvent the KeyEvent
         */
        public void keyTyped( KeyEvent event )
        {
        }
    }


    /**
     * MouseListListener This class performs the mouse listening events for table selections.
     */
    private class MouseListListener implements MouseListener
    {

        /**
         * MouseClicked Event
         *
         * @param   event  MouseEvent the MouseEvent
         */
        public void mouseClicked( MouseEvent event )
        {
        }


        /**
         * MouseEntered Event
         *
         * @param   event  MouseEvent the MouseEvent
         */
        public void mouseEntered( MouseEvent event )
        {
        }


        /**
         * MouseExited Event
         *
         * @param   event  MouseEvent the MouseEvent
         */
        public void mouseExited( MouseEvent event )
        {
        }


        /**
         * MousePressed Event
         *
         * @param   event  MouseEvent the MouseEvent
         */
        public void mousePressed( MouseEvent event )
        {
            // Only presses whose source is the measurement table toggle a slot; presses from any
            // other source change nothing.
            if( event.getSource() == getMeasTable() )
            {
                // selectTableRow works from the row the table reports as selected, not from the
                // press coordinates.
                selectTableRow( event );
            }
        }


        /**
         * MouseReleased Event
         *
         * @param   event  MouseEvent the MouseEvent
         */
        public void mouseReleased( MouseEvent event )
        {
        }
    }


    /**
     * Local Variable Declarations
     */
    private javax.swing.JPanel ivjActiveMeasPanel = null;
    /**
     * One toggle per measurement slot: LogButtonN stands for slot N, which is table row N-1 and
     * fieldSelectedMeas index N-1. Each name ends in the digit N, which selectRowFromTable reads
     * back to find the row.
     */
    private tek.swing.support.TekEnumToggleButton ivjLogButton1 = null;
    private tek.swing.support.TekEnumToggleButton ivjLogButton2 = null;
    private tek.swing.support.TekEnumToggleButton ivjLogButton3 = null;
    private tek.swing.support.TekEnumToggleButton ivjLogButton4 = null;
    private tek.swing.support.TekEnumToggleButton ivjLogButton5 = null;
    private tek.swing.support.TekEnumToggleButton ivjLogButton6 = null;
    private javax.swing.JScrollPane ivjMeasScrollPane = null;
    /**
     * Shows the shared measurement model with one row per slot. Its row selection is kept as a
     * copy of the six log buttons' states rather than as an independent choice.
     */
    private javax.swing.JTable ivjMeasTable = null;
    /**
     * Scratch reference that getMeasTable reuses while it removes one column and fixes the widths
     * of the other two.
     */
    private javax.swing.table.TableColumn tableColumn = null;
    /**
     * Static, so every LogStatPanel in the process shares one model. getTableModel fetches it from
     * ActiveMeasTableModel at most once while the fetch succeeds.
     */
    private static ActiveMeasTableModel mTableModel = null;
    private tek.swing.support.TekPushButton ivjAllNoButton = null;
    private tek.swing.support.TekPushButton ivjAllYesButton = null;
    /**
     * Thin bordered panels drawn as connecting lines. Line21 is a one-pixel-wide vertical bar, and
     * Line31 and Line41 are short horizontal stubs that run out to the middles of the two All
     * buttons.
     */
    private javax.swing.JPanel ivjLine21 = null;
    private javax.swing.JPanel ivjLine31 = null;
    private javax.swing.JPanel ivjLine41 = null;
    /**
     * Holds the six log-button states and is refreshed only by getSelectedMeas. The same array
     * object is returned and passed to the record logger, so anyone reading it sees the values of
     * the last refresh.
     */
    private boolean[] fieldSelectedMeas = new boolean[ 6 ];
    private tek.swing.support.TekPushButton ivjDeleteContinousButton = null;
    private javax.swing.JLabel ivjLogContinousFile = null;
    private tek.swing.support.TekReadOnlyTextField ivjLogContinousFileName = null;
    private tek.swing.support.TekLabelledPanel ivjLogContinousPanel = null;
    private tek.swing.support.TekToggleButton ivjOffContinousButton = null;
    /**
     * On and Off belong to radioGroup, so selecting either one deselects the other.
     */
    private tek.swing.support.TekToggleButton ivjOnContinousButton = null;
    private tek.swing.support.TekPushButton ivjDeleteSnapshotButton = null;
    /**
     * Created when the field is initialised, which happens before the constructor body, so it
     * already exists when jbInit calls initConnections.
     */
    private IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjLogContinousFileChooser = null;
    private javax.swing.JLabel ivjLogSnapshotFile = null;
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjLogSnapshotFileChooser = null;
    private tek.swing.support.TekReadOnlyTextField ivjLogSnapshotFileName = null;
    private tek.swing.support.TekLabelledPanel ivjLogSnapshotPanel = null;
    private tek.swing.support.TekPushButton ivjSaveSnapshotButton = null;
    /**
     * Holds only the On and Off toggles of the continuous logging panel, keeping at most one of
     * them selected.
     */
    private javax.swing.ButtonGroup radioGroup = new javax.swing.ButtonGroup();
    /**
     * Separator used to join directory and file name for delete requests. The displayed paths are
     * built with File.separator instead.
     */
    private final String fileSeparator = System.getProperty( "file.separator" );
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjDeleteContinousFileChooser = null;
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser ivjDeleteSnapshotFileChooser = null;
    /**
     * Set to logContinous, logSnapshot, deleteContinous or deleteSnapshot just before a chooser is
     * opened. The fileChanged and cancel events from the choosers do not say which chooser sent
     * them, so processPropertyEvent decides what the chosen file is for from this value. It stays
     * null until one of those buttons has been pressed.
     */
    private String loggingMode = null;


    /**
     * IvjEventHandler This class handles disptaching for action events
     */
    private class IvjEventHandler
          implements ActionListener
    {

        /**
         * actionPerformed Event
         *
         * @param   event  ActionEvent the ActionEvent
         */
        public void actionPerformed( ActionEvent event )
        {
            // The checks are separate ifs rather than else-if. Each compares against a different
            // button instance, so at most one branch matches a given event.
            if( event.getSource() == getOnContinousButton() )
            {
                connEtoC1( event );
            }
            if( event.getSource() == getOffContinousButton() )
            {
                connEtoC2( event );
            }
            if( event.getSource() == getDeleteContinousButton() )
            {
                connEtoC3( event );
            }
            if( event.getSource() == getSaveSnapshotButton() )
            {
                connEtoC4( event );
            }
            if( event.getSource() == getDeleteSnapshotButton() )
            {
                connEtoC5( event );
            }
        }
    };


    /*
     * Constructor LogStatPanel Creates an new LogStatPanel.
     */
    public LogStatPanel()
    {
        // jbInit has to run first because it creates, places and wires the components. initialize
        // then sets their starting states, adds the remaining listeners and registrations, and may
        // rescale everything for XGA.
        super();
        try
        {
            jbInit();
            initialize();
        }
        catch( Throwable e )
        {
            // A failure in either step is printed and swallowed, which can leave the panel only
            // partly built or partly wired.
            System.out.println( getClass().getName() + ".LogStatPanel:" );
            handleException( e );
        }
    }


    /*
     * LogStatPanel Constructor with the given layout manager.
     *
     * @param   layout  pass the type of LayoutManager
     */
    public LogStatPanel( LayoutManager layout )
    {
        // Only the no-argument constructor builds the panel. This constructor and the two below
        // only call the JPanel constructor, so the panels they produce have no child components,
        // no listeners and no registrations with the application.
        super( layout );
    }


    /*
     * LogStatPanel Constructor with the given layout manager and buffering strategy.
     *
     * @param   layout           LayoutManager pass the type of LayoutManager.
     * @param   isDoubleBuffered boolean      pass the flag for doubleBuffering.
     */
    public LogStatPanel( LayoutManager layout, boolean isDoubleBuffered )
    {
        super( layout, isDoubleBuffered );
    }


    /*
     * LogStatPanel Constructor with the given buffering strategy.
     *
     * @param   isDoubleBuffered boolean pass the flag for doubleBuffering.
     */
    public LogStatPanel( boolean isDoubleBuffered )
    {
        super( isDoubleBuffered );
    }


    /**
     * connEtoC1:  (OnContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogStatPanel.onContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     *
     * @param   arg1  java.awt.event.ActionEvent
     */
    private void connEtoC1( java.awt.event.ActionEvent arg1 )
    {
        // Catches Throwable so that an error inside the handler is printed through handleException
        // and does not propagate back into Swing's event dispatch.
        try
        {
            this.onContinousButton_ActionPerformed( arg1 );
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * connEtoC2:  (OffContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogStatPanel.offContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     *
     * @param   arg1  java.awt.event.ActionEvent
     */
    private void connEtoC2( java.awt.event.ActionEvent arg1 )
    {
        // Uses the same wrapping as connEtoC1, here around the Off toggle's handler.
        try
        {
            this.offContinousButton_ActionPerformed( arg1 );
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * connEtoC3:  (DeleteContinousButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogStatPanel.deleteContinousButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     *
     * @param   arg1  java.awt.event.ActionEvent
     */
    private void connEtoC3( java.awt.event.ActionEvent arg1 )
    {
        // Wraps the continuous log delete handler, which only opens a chooser. The delete itself
        // happens later, in the fileChanged branch.
        try
        {
            this.deleteContinousButton_ActionPerformed( arg1 );
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * connEtoC4:  (SaveSnapshotButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogStatPanel.saveSnapshotButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     *
     * @param   arg1  java.awt.event.ActionEvent
     */
    private void connEtoC4( java.awt.event.ActionEvent arg1 )
    {
        // Wraps the snapshot Save handler. Any validation errors it finds are reported through the
        // notifier, not thrown.
        try
        {
            this.saveSnapshotButton_ActionPerformed( arg1 );
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * connEtoC5:  (DeleteSnapshotButton.action.actionPerformed(java.awt.event.ActionEvent) --> LogStatPanel.deleteSnapshotButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
     *
     * @param   arg1  java.awt.event.ActionEvent
     */
    private void connEtoC5( java.awt.event.ActionEvent arg1 )
    {
        // Wraps the snapshot delete handler in the same catch-all as the other four connections.
        try
        {
            this.deleteSnapshotButton_ActionPerformed( arg1 );
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * deleteContinousButton_ActionPerformed Opens the file chooser to pick a statistics log file to delete.
     *
     * @param   arg1  ActionEvent
     */
    private void deleteContinousButton_ActionPerformed( ActionEvent arg1 )
    {
        // Recorded before the chooser opens, so the fileChanged event it fires later is treated as
        // a request to delete a statistics log file.
        loggingMode = "deleteContinous";
        // Seeds the chooser with the text currently shown in the continuous log file field.
        getDeleteContinousFileChooser().setInitialDirectory( getLogContinousFileName().getText() );
        getDeleteContinousFileChooser().pressBrowseButton( true );
    }


    /**
     * deleteSnapshotButton_ActionPerformed Opens the file chooser to pick a snapshot file to delete.
     *
     * @param   arg1  ActionEvent
     */
    private void deleteSnapshotButton_ActionPerformed( ActionEvent arg1 )
    {
        // Recorded before the chooser opens, so its fileChanged event is routed to the snapshot
        // delete branch.
        loggingMode = "deleteSnapshot";
        // Seeds the chooser with the text currently shown in the snapshot file field.
        getDeleteSnapshotFileChooser().setInitialDirectory( getLogSnapshotFileName().getText() );
        getDeleteSnapshotFileChooser().pressBrowseButton( true );
    }


    /**
     * Return the ActiveMeasPanel property value
     *
     * @return  javax.swing.JPanel
     */
    private javax.swing.JPanel getActiveMeasPanel()
    {
        if( ivjActiveMeasPanel == null )
        {
            try
            {
                ivjActiveMeasPanel = new javax.swing.JPanel();
                ivjActiveMeasPanel.setName( "ActiveMeasPanel" );
                // The null layout means the scroll pane is positioned only by its own setBounds.
                ivjActiveMeasPanel.setLayout( null );
                // These bounds are repeated in mapToXGA. If one is changed without the other, the
                // VGA and XGA layouts will differ.
                ivjActiveMeasPanel.setBounds( 50, 20, 166, 160 );
                // getMeasScrollPane builds the table in turn, so the first call here creates the
                // whole table hierarchy.
                getActiveMeasPanel().add( getMeasScrollPane(), getMeasScrollPane().getName() );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjActiveMeasPanel;
    }


    /**
     * Return the ActiveMeasTableModel property value
     *
     * @return  ActiveMeasTableModel 
     */
    private ActiveMeasTableModel getTableModel()
    {
        // Because the field is static, the model is fetched once for all instances. A failure is
        // discarded, the field stays null, and the fetch is tried again on the next call.
        if( mTableModel == null )
        {
            try
            {
                mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
            }
            catch( java.lang.Throwable ivjExc )
            {}
        }

        return mTableModel;
    }


    /**
     * Return the AllNoButton property value
     *
     * @return  tek.swing.support.TekPushButton
     */
    private tek.swing.support.TekPushButton getAllNoButton()
    {
        if( ivjAllNoButton == null )
        {
            try
            {
                ivjAllNoButton = new tek.swing.support.TekPushButton();
                ivjAllNoButton.setName( "AllNoButton" );
                ivjAllNoButton.setText( "None" );
                // At y 121 with height 30 the button's middle is at y 136, the height of Line41.
                ivjAllNoButton.setBounds( 243, 121, 40, 30 );
                // The two-string caption replaces the single caption set a few lines above.
                ivjAllNoButton.setText( "No to", "All" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjAllNoButton;
    }


    /**
     * Return the AllYesButton property value
     *
     * @return  tek.swing.support.TekPushButton
     */
    private tek.swing.support.TekPushButton getAllYesButton()
    {
        if( ivjAllYesButton == null )
        {
            try
            {
                ivjAllYesButton = new tek.swing.support.TekPushButton();
                ivjAllYesButton.setName( "AllYesButton" );
                ivjAllYesButton.setText( "All" );
                // At y 80 with height 30 the button's middle is at y 95, where Line31 meets it.
                ivjAllYesButton.setBounds( 243, 80, 40, 30 );
                // The two-string caption replaces the single caption set just above.
                ivjAllYesButton.setText( "Yes to", "All" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjAllYesButton;
    }


    /**
     * Return the DeleteContinousButton property value
     *
     * @return  tek.swing.support.TekPushButton
     */
    private tek.swing.support.TekPushButton getDeleteContinousButton()
    {
        if( ivjDeleteContinousButton == null )
        {
            try
            {
                ivjDeleteContinousButton = new tek.swing.support.TekPushButton();
                ivjDeleteContinousButton.setName( "DeleteContinousButton" );
                ivjDeleteContinousButton.setText( "Delete" );
                // This is the rightmost of the three buttons in the continuous panel, all at y 53:
                // On at x 75, Off at x 166 and Delete at x 256.
                ivjDeleteContinousButton.setBounds( 256, 53, 50, 30 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjDeleteContinousButton;
    }


    /**
     * Return the DeleteContinousFileChooser property value
     *
     * @return  tek.apps.dso.jit3.swing.util.TEDIFileChooser
     */
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser getDeleteContinousFileChooser()
    {
        if( ivjDeleteContinousFileChooser == null )
        {
            try
            {
                // The constructor argument, setSelectionType and setOpenOrSave values are passed
                // through to TEDIFileChooser as given. The two delete choosers use 4 for
                // setOpenOrSave and the two log choosers use 3.
                ivjDeleteContinousFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser( 0 );
                ivjDeleteContinousFileChooser.setName( "DeleteContinousFileChooser" );
                // On XGA displays mapToXGA sets this location again from the same figures.
                ivjDeleteContinousFileChooser.setLocation( 328, 233 );
                ivjDeleteContinousFileChooser.setTitle( "Delete File Name" );
                ivjDeleteContinousFileChooser.setSelectionType( 0 );
                ivjDeleteContinousFileChooser.setJFCTitle( "Delete file name" );
                ivjDeleteContinousFileChooser.setJFCApproveButtonToolTip( "Selects for deleting stats log" );
                ivjDeleteContinousFileChooser.setOpenOrSave( 4 );
                ivjDeleteContinousFileChooser.setJFCApproveButtonText( "Select" );
                ivjDeleteContinousFileChooser.setJFCApproveButtonMnemonic( 'S' );
                // Limits the listing to files with the csv extension.
                ivjDeleteContinousFileChooser.setFilterDetails( "csv", " csv files only" );

                // The home directory comes from the application defaults. The starting directory
                // and file come from the result logger when this chooser is first built.
                ivjDeleteContinousFileChooser.setHomeDirectory( Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX );
                // The application's result logger must already exist when this getter first runs.
                // Later directory changes reach the log chooser through processPropertyEvent, but
                // not this delete chooser.
                ivjDeleteContinousFileChooser.setInitialDirectory( getResultLogStatisticsModel().getDirectory() );
                // A destination name of stats, for example, gives stats.csv as the suggested file.
                ivjDeleteContinousFileChooser.setInitialFile( getResultLogStatisticsModel().getDestinationName() +
                                                              ".csv" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjDeleteContinousFileChooser;
    }


    /**
     * Return the DeleteSnapshotButton property value
     *
     * @return  tek.swing.support.TekPushButton
     */
    private tek.swing.support.TekPushButton getDeleteSnapshotButton()
    {
        if( ivjDeleteSnapshotButton == null )
        {
            try
            {
                ivjDeleteSnapshotButton = new tek.swing.support.TekPushButton();
                ivjDeleteSnapshotButton.setName( "DeleteSnapshotButton" );
                ivjDeleteSnapshotButton.setText( "Delete" );
                // In the snapshot panel Save sits at x 77 and Delete at x 170, both at y 52 with
                // the same 50 by 30 size.
                ivjDeleteSnapshotButton.setBounds( 170, 52, 50, 30 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjDeleteSnapshotButton;
    }


    /**
     * Return the DeleteSnapshotFileChooser property value
     *
     * @return  tek.apps.dso.jit3.swing.util.TEDIFileChooser
     */
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser getDeleteSnapshotFileChooser()
    {
        if( ivjDeleteSnapshotFileChooser == null )
        {
            try
            {
                ivjDeleteSnapshotFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser( 0 );
                ivjDeleteSnapshotFileChooser.setName( "DeleteSnapshotFileChooser" );
                // On XGA displays mapToXGA sets this location again from the same figures.
                ivjDeleteSnapshotFileChooser.setLocation( 329, 319 );
                ivjDeleteSnapshotFileChooser.setTitle( "Delete File Name" );
                ivjDeleteSnapshotFileChooser.setSelectionType( 0 );
                ivjDeleteSnapshotFileChooser.setJFCTitle( "Delete file name" );
                ivjDeleteSnapshotFileChooser.setJFCApproveButtonToolTip( "Selects for deleting stats log" );
                ivjDeleteSnapshotFileChooser.setOpenOrSave( 4 );
                ivjDeleteSnapshotFileChooser.setJFCApproveButtonText( "Select" );
                // Uses a lowercase s mnemonic, while the other three choosers use an uppercase S.
                ivjDeleteSnapshotFileChooser.setJFCApproveButtonMnemonic( 's' );
                ivjDeleteSnapshotFileChooser.setFilterDetails( "csv", " csv files only" );

                ivjDeleteSnapshotFileChooser.setHomeDirectory( Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX );
                // Defaults come from the logger's snapshot directory and snapshot destination
                // name, which are kept separately from the continuous log settings.
                ivjDeleteSnapshotFileChooser.setInitialDirectory( getResultLogStatisticsModel().getSnapshotDirectory() );
                ivjDeleteSnapshotFileChooser.setInitialFile(
                      getResultLogStatisticsModel().getSnapshotDestinationName() + ".csv" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjDeleteSnapshotFileChooser;
    }


    /**
     * Return the Line21 property value
     *
     * @return  javax.swing.JPanel
     */
    private javax.swing.JPanel getLine21()
    {
        if( ivjLine21 == null )
        {
            try
            {
                // A one-pixel-wide panel with an etched border and white background, drawn as a
                // vertical rule.
                ivjLine21 = new javax.swing.JPanel();
                ivjLine21.setName( "Line21" );
                ivjLine21.setBorder( new javax.swing.border.EtchedBorder() );
                ivjLine21.setLayout( null );
                ivjLine21.setBackground( java.awt.Color.white );
                // Runs down from y 39 for 136 pixels to y 175 at x 225, between the measurement
                // table and the All buttons.
                ivjLine21.setBounds( 225, 39, 1, 136 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLine21;
    }


    /**
     * Return the Line31 property value
     *
     * @return  javax.swing.JPanel
     */
    private javax.swing.JPanel getLine31()
    {
        if( ivjLine31 == null )
        {
            try
            {
                ivjLine31 = new javax.swing.JPanel();
                ivjLine31.setName( "Line31" );
                ivjLine31.setBorder( new javax.swing.border.EtchedBorder() );
                ivjLine31.setLayout( null );
                ivjLine31.setBackground( java.awt.Color.white );
                // Spans x 226 to 243, joining Line21 to the left edge of All Yes at x 243, at that
                // button's mid-height of 95.
                ivjLine31.setBounds( 226, 95, 17, 1 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLine31;
    }


    /**
     * Return the Line41 property value
     *
     * @return  javax.swing.JPanel
     */
    private javax.swing.JPanel getLine41()
    {
        if( ivjLine41 == null )
        {
            try
            {
                ivjLine41 = new javax.swing.JPanel();
                ivjLine41.setName( "Line41" );
                ivjLine41.setBorder( new javax.swing.border.EtchedBorder() );
                ivjLine41.setLayout( null );
                ivjLine41.setBackground( java.awt.Color.white );
                // Spans x 226 to 243 at y 136, joining Line21 to the middle of All No, which is
                // 121 plus half of 30.
                ivjLine41.setBounds( 226, 136, 17, 1 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLine41;
    }


    /**
     * Return the LogButton1 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton1()
    {
        if( ivjLogButton1 == null )
        {
            try
            {
                // Each log button starts deselected and disabled by initialize and is enabled only
                // when its slot has a measurement.
                ivjLogButton1 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton1.setName( "LogButton1" );
                ivjLogButton1.setText( "No" );
                ivjLogButton1.setOffText( " 1 >" );
                // The six buttons are 23 pixels apart (42, 65, 88, 111, 134, 157), the same step
                // as the 23-pixel VGA row height set in getMeasTable.
                ivjLogButton1.setBounds( 11, 42, 28, 18 );
                ivjLogButton1.setOnText( " 1 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton1;
    }


    /**
     * Return the LogButton2 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton2()
    {
        if( ivjLogButton2 == null )
        {
            try
            {
                ivjLogButton2 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton2.setName( "LogButton2" );
                ivjLogButton2.setText( "No" );
                ivjLogButton2.setOffText( " 2 >" );
                // Second slot, one 23-pixel step below LogButton1.
                ivjLogButton2.setBounds( 11, 65, 28, 18 );
                ivjLogButton2.setOnText( " 2 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton2;
    }


    /**
     * Return the LogButton3 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton3()
    {
        if( ivjLogButton3 == null )
        {
            try
            {
                ivjLogButton3 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton3.setName( "LogButton3" );
                ivjLogButton3.setText( "No" );
                ivjLogButton3.setOffText( " 3 >" );
                ivjLogButton3.setBounds( 11, 88, 28, 18 );
                ivjLogButton3.setOnText( " 3 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton3;
    }


    /**
     * Return the LogButton4 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton4()
    {
        if( ivjLogButton4 == null )
        {
            try
            {
                ivjLogButton4 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton4.setName( "LogButton4" );
                ivjLogButton4.setText( "No" );
                ivjLogButton4.setOffText( " 4 >" );
                ivjLogButton4.setBounds( 11, 111, 28, 18 );
                ivjLogButton4.setOnText( " 4 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton4;
    }


    /**
     * Return the LogButton5 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton5()
    {
        if( ivjLogButton5 == null )
        {
            try
            {
                ivjLogButton5 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton5.setName( "LogButton5" );
                ivjLogButton5.setText( "No" );
                ivjLogButton5.setOffText( " 5 >" );
                ivjLogButton5.setBounds( 11, 134, 28, 18 );
                ivjLogButton5.setOnText( " 5 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton5;
    }


    /**
     * Return the LogButton6 property value
     *
     * @return  tek.swing.support.TekEnumToggleButton
     */
    private tek.swing.support.TekEnumToggleButton getLogButton6()
    {
        if( ivjLogButton6 == null )
        {
            try
            {
                ivjLogButton6 = new tek.swing.support.TekEnumToggleButton();
                ivjLogButton6.setName( "LogButton6" );
                ivjLogButton6.setText( "No" );
                ivjLogButton6.setOffText( " 6 >" );
                // The last of the six slots: y 157 is 42 plus five 23-pixel steps.
                ivjLogButton6.setBounds( 11, 157, 28, 18 );
                ivjLogButton6.setOnText( " 6 >" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogButton6;
    }


    /**
     * Return the LogContinousFile property value
     *
     * @return  javax.swing.JLabel
     */
    private javax.swing.JLabel getLogContinousFile()
    {
        if( ivjLogContinousFile == null )
        {
            try
            {
                ivjLogContinousFile = new javax.swing.JLabel();
                ivjLogContinousFile.setName( "LogContinousFile" );
                ivjLogContinousFile.setText( "File :" );
                // The label spans x 7 to 38, and the file field starts right after it at x 39.
                ivjLogContinousFile.setBounds( 7, 20, 31, 26 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogContinousFile;
    }


    /**
     * Return the LogContinousFileChooser property value
     *
     * @return  tek.apps.dso.jit3.swing.util.TEDIFileChooser
     */
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser getLogContinousFileChooser()
    {
        if( ivjLogContinousFileChooser == null )
        {
            try
            {
                // This chooser is opened by the On toggle. Its fileChanged event stores the chosen
                // directory and name on the logger and switches logging On.
                ivjLogContinousFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser( 0 );
                ivjLogContinousFileChooser.setName( "LogContinousFileChooser" );
                // On XGA displays mapToXGA sets this location again from the same figures.
                ivjLogContinousFileChooser.setLocation( 18, 233 );
                ivjLogContinousFileChooser.setTitle( "Log File Name" );
                ivjLogContinousFileChooser.setSelectionType( 0 );
                ivjLogContinousFileChooser.setJFCTitle( "Log file name" );
                ivjLogContinousFileChooser.setOpenOrSave( 3 );
                ivjLogContinousFileChooser.setJFCApproveButtonToolTip( "Selects for stats log" );
                ivjLogContinousFileChooser.setJFCApproveButtonText( "Select" );
                ivjLogContinousFileChooser.setJFCApproveButtonMnemonic( 'S' );
                ivjLogContinousFileChooser.setFilterDetails( "csv", " csv files only" );

                ivjLogContinousFileChooser.setHomeDirectory( Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX );
                // Starts at the logger's continuous log directory. The UIlogStatsDirectory,
                // logStatsDirectory and logStatsDestination events keep it updated afterwards.
                ivjLogContinousFileChooser.setInitialDirectory( getResultLogStatisticsModel().getDirectory() );
                ivjLogContinousFileChooser.setInitialFile( getResultLogStatisticsModel().getDestinationName() + ".csv" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogContinousFileChooser;
    }


    /**
     * Return the LogContinousFileName property value
     *
     * @return  tek.swing.support.TekReadOnlyTextField
     */
    private tek.swing.support.TekReadOnlyTextField getLogContinousFileName()
    {
        if( ivjLogContinousFileName == null )
        {
            try
            {
                ivjLogContinousFileName = new tek.swing.support.TekReadOnlyTextField();
                ivjLogContinousFileName.setName( "LogContinousFileName" );
                // The field is read-only, and its text is only ever set from code, from the
                // defaults in initialize or from logger events in processPropertyEvent.
                ivjLogContinousFileName.setBounds( 39, 20, 293, 26 );
                ivjLogContinousFileName.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogContinousFileName;
    }


    /**
     * Return the LogContinousPanel property value
     *
     * @return  tek.swing.support.TekLabelledPanel
     */
    private tek.swing.support.TekLabelledPanel getLogContinousPanel()
    {
        if( ivjLogContinousPanel == null )
        {
            try
            {
                ivjLogContinousPanel = new tek.swing.support.TekLabelledPanel();
                ivjLogContinousPanel.setName( "LogContinousPanel" );
                ivjLogContinousPanel.setLayout( null );
                // Placed to the right of the measurement area at x 296. The snapshot panel below
                // it starts at y 99.
                ivjLogContinousPanel.setBounds( 296, 0, 340, 92 );
                ivjLogContinousPanel.setTitle( "Log Stattistics" );
                // Children are placed in this panel's own coordinates; for example, the file field
                // at x 39 follows the label spanning x 7 to 38.
                getLogContinousPanel().add( getLogContinousFile(), getLogContinousFile().getName() );
                getLogContinousPanel().add( getDeleteContinousButton(), getDeleteContinousButton().getName() );
                getLogContinousPanel().add( getOffContinousButton(), getOffContinousButton().getName() );
                getLogContinousPanel().add( getOnContinousButton(), getOnContinousButton().getName() );
                getLogContinousPanel().add( getLogContinousFileName(), getLogContinousFileName().getName() );
                ivjLogContinousPanel.setTitle( "Log Statistics" );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogContinousPanel;
    }


    /**
     * Return the LogSnapshotFile property value
     *
     * @return  javax.swing.JLabel
     */
    private javax.swing.JLabel getLogSnapshotFile()
    {
        if( ivjLogSnapshotFile == null )
        {
            try
            {
                ivjLogSnapshotFile = new javax.swing.JLabel();
                ivjLogSnapshotFile.setName( "LogSnapshotFile" );
                ivjLogSnapshotFile.setText( "File :" );
                ivjLogSnapshotFile.setBounds( 7, 20, 31, 26 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogSnapshotFile;
    }


    /**
     * Return the LogSnapshotFileChooser property value
     *
     * @return  tek.apps.dso.jit3.swing.util.TEDIFileChooser
     */
    private tek.apps.dso.jit3.swing.util.TEDIFileChooser getLogSnapshotFileChooser()
    {
        if( ivjLogSnapshotFileChooser == null )
        {
            try
            {
                // This chooser is opened by Save. Its fileChanged event stores the snapshot
                // directory and name and asks the logger for the current statistics.
                ivjLogSnapshotFileChooser = new tek.apps.dso.jit3.swing.util.TEDIFileChooser( 0 );
                ivjLogSnapshotFileChooser.setName( "LogSnapshotFileChooser" );
                ivjLogSnapshotFileChooser.setLocation( 18, 318 );
                ivjLogSnapshotFileChooser.setTitle( "Log File Name" );
                ivjLogSnapshotFileChooser.setSelectionType( 0 );
                ivjLogSnapshotFileChooser.setJFCTitle( "Log file name" );
                ivjLogSnapshotFileChooser.setOpenOrSave( 3 );
                ivjLogSnapshotFileChooser.setJFCApproveButtonToolTip( "Selects for stats log" );
                ivjLogSnapshotFileChooser.setJFCApproveButtonText( "Select" );
                ivjLogSnapshotFileChooser.setJFCApproveButtonMnemonic( 'S' );
                ivjLogSnapshotFileChooser.setFilterDetails( "csv", " csv files only" );

                // Starts at the logger's snapshot directory and snapshot destination name. The
                // UIlogCurrentStatsDirectory, logCurrentStatsDirectory and
                // logCurrentStatsDestination events keep it updated.
                ivjLogSnapshotFileChooser.setInitialDirectory( getResultLogStatisticsModel().getSnapshotDirectory() );
                ivjLogSnapshotFileChooser.setInitialFile(
                      getResultLogStatisticsModel().getSnapshotDestinationName() + ".csv" );

                ivjLogSnapshotFileChooser.setHomeDirectory( Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogSnapshotFileChooser;
    }


    /**
     * Return the LogSnapshotFileName property value
     *
     * @return  tek.swing.support.TekReadOnlyTextField
     */
    private tek.swing.support.TekReadOnlyTextField getLogSnapshotFileName()
    {
        if( ivjLogSnapshotFileName == null )
        {
            try
            {
                ivjLogSnapshotFileName = new tek.swing.support.TekReadOnlyTextField();
                ivjLogSnapshotFileName.setName( "LogSnapshotFileName" );
                // Uses the same position as the continuous file field, but relative to the
                // snapshot panel.
                ivjLogSnapshotFileName.setBounds( 39, 20, 293, 26 );
                ivjLogSnapshotFileName.setHorizontalAlignment( javax.swing.SwingConstants.LEFT );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogSnapshotFileName;
    }


    /**
     * Return the LogSnapshotPanel property value
     *
     * @return  tek.swing.support.TekLabelledPanel
     */
    private tek.swing.support.TekLabelledPanel getLogSnapshotPanel()
    {
        if( ivjLogSnapshotPanel == null )
        {
            try
            {
                ivjLogSnapshotPanel = new tek.swing.support.TekLabelledPanel();
                ivjLogSnapshotPanel.setName( "LogSnapshotPanel" );
                ivjLogSnapshotPanel.setLayout( null );
                // Sits directly below the continuous panel: 0 plus a height of 92 ends at 92, and
                // this panel starts at 99.
                ivjLogSnapshotPanel.setBounds( 297, 99, 340, 92 );
                ivjLogSnapshotPanel.setTitle( "Save Current Statistics" );
                getLogSnapshotPanel().add( getLogSnapshotFile(), getLogSnapshotFile().getName() );
                getLogSnapshotPanel().add( getDeleteSnapshotButton(), getDeleteSnapshotButton().getName() );
                getLogSnapshotPanel().add( getLogSnapshotFileName(), getLogSnapshotFileName().getName() );
                getLogSnapshotPanel().add( getSaveSnapshotButton(), getSaveSnapshotButton().getName() );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjLogSnapshotPanel;
    }


    /**
     * Return the MeasScrollPane property value
     *
     * @return  javax.swing.JScrollPane
     */
    private javax.swing.JScrollPane getMeasScrollPane()
    {
        if( ivjMeasScrollPane == null )
        {
            try
            {
                ivjMeasScrollPane = new javax.swing.JScrollPane();
                ivjMeasScrollPane.setName( "MeasScrollPane" );
                // Both scroll bars are turned off, so rows below the viewport's height cannot be
                // scrolled into view.
                ivjMeasScrollPane.setVerticalScrollBarPolicy( javax.swing.JScrollPane
                                                              .VERTICAL_SCROLLBAR_NEVER );
                ivjMeasScrollPane.setHorizontalScrollBarPolicy( javax.swing.JScrollPane
                                                                .HORIZONTAL_SCROLLBAR_NEVER );
                ivjMeasScrollPane.setBounds( 0, 0, 164, 159 );
                // getMeasTable also calls back into this getter. The field was already assigned
                // above, so that nested call returns this pane and does not build a second one.
                getMeasScrollPane().setViewportView( getMeasTable() );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjMeasScrollPane;
    }


    /**
     * Return the MeasTable property value
     *
     * @return  javax.swing.JTable
     */
    private javax.swing.JTable getMeasTable()
    {
        if( ivjMeasTable == null )
        {
            try
            {
                // Assigned to the field before getMeasScrollPane is called. If the pane is being
                // built for the first time, its nested getMeasTable call finds this table and the
                // two getters do not recurse.
                ivjMeasTable = new javax.swing.JTable();
                ivjMeasTable.setName( "MeasTable" );
                getMeasScrollPane().setColumnHeaderView( ivjMeasTable.getTableHeader() );
                getMeasScrollPane().getViewport().setScrollMode( javax.swing.JViewport
                                                                 .BACKINGSTORE_SCROLL_MODE );
                // Turning auto-resize off, together with the equal minimum and maximum widths
                // below, fixes each visible column at an exact pixel width.
                ivjMeasTable.setAutoResizeMode( javax.swing.JTable.AUTO_RESIZE_OFF );

                // XVGA displays get larger rows and columns here. All other displays use the VGA
                // sizes that the rest of the panel is laid out for.
                if( ScopeInfo.getScopeInfo().isXVGADisplay() )
                {
                    ivjMeasTable.setPreferredSize( new Dimension( 262, 206 ) );

                    ivjMeasTable.setBounds( 0, 0, 262, 206 );
                    ivjMeasTable.setRowHeight( 29 );
                    // The model must be set before columns are removed or sized, because setModel
                    // rebuilds the table's columns from the model.
                    ivjMeasTable.setModel( getTableModel() );

                    // Model column 2 is removed from the view only; the model still has it.
                    // Removing it first means the two lookups below still find view columns 0 and
                    // 1 at the same indexes.
                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 2 ) );
                    ivjMeasTable.removeColumn( tableColumn );

                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 0 ) );
                    // 160 plus 94 gives 254 pixels, which fits inside the 262-pixel table width.
                    tableColumn.setMaxWidth( 160 );
                    tableColumn.setMinWidth( 160 );

                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 1 ) );
                    tableColumn.setMaxWidth( 94 );
                    tableColumn.setMinWidth( 94 );

                }
                else
                {
                    ivjMeasTable.setPreferredSize( new Dimension( 164, 159 ) );

                    ivjMeasTable.setBounds( 0, 0, 164, 159 );
                    // A row height of 23 matches the 23-pixel step between the log buttons.
                    ivjMeasTable.setRowHeight( 23 );
                    ivjMeasTable.setModel( getTableModel() );

                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 2 ) );
                    ivjMeasTable.removeColumn( tableColumn );

                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 0 ) );
                    // 100 plus 59 gives 159 pixels, which fits inside the 164-pixel table width.
                    tableColumn.setMaxWidth( 100 );
                    tableColumn.setMinWidth( 100 );

                    tableColumn = ivjMeasTable.getColumn( ivjMeasTable.getColumnName( 1 ) );
                    tableColumn.setMaxWidth( 59 );
                    tableColumn.setMinWidth( 59 );

                }
                JTableHeader tableHeader = ivjMeasTable.getTableHeader();
                // Reordering and resizing are both blocked, so dragging the header cannot change
                // the view column indexes or fixed widths set above.
                tableHeader.setReorderingAllowed( false );

                tableHeader.setResizingAllowed( false );

            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjMeasTable;
    }


    /**
     * Return the OffContinousButton property value
     *
     * @return  tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getOffContinousButton()
    {
        if( ivjOffContinousButton == null )
        {
            try
            {
                ivjOffContinousButton = new tek.swing.support.TekToggleButton();
                ivjOffContinousButton.setName( "OffContinousButton" );
                ivjOffContinousButton.setText( "Off" );
                // Starts selected, because initialize selects it. The logStatsState events and a
                // cancelled On chooser select it again later.
                ivjOffContinousButton.setBounds( 166, 53, 56, 30 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjOffContinousButton;
    }


    /**
     * Return the OnContinousButton property value
     *
     * @return  tek.swing.support.TekToggleButton
     */
    private tek.swing.support.TekToggleButton getOnContinousButton()
    {
        if( ivjOnContinousButton == null )
        {
            try
            {
                ivjOnContinousButton = new tek.swing.support.TekToggleButton();
                ivjOnContinousButton.setName( "OnContinousButton" );
                ivjOnContinousButton.setText( "On" );
                // Selecting this toggle only opens the chooser; logging is switched On only after
                // a file has been chosen.
                ivjOnContinousButton.setBounds( 75, 53, 56, 30 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjOnContinousButton;
    }


    /**
     * Return the resultLogStatisticsModelLogger property value
     *
     * @return  JIT3RecordLogger
     */
    private JIT3RecordLogger getResultLogStatisticsModel()
    {
        // Fetched from the application on every call instead of being cached, so each call returns
        // whatever result logger the application holds at that moment.
        return JIT3App.getApplication().getResultLogger();
    }


    /**
     * Return the SaveSnapshotButton property value
     *
     * @return  tek.swing.support.TekPushButton
     */
    private tek.swing.support.TekPushButton getSaveSnapshotButton()
    {
        if( ivjSaveSnapshotButton == null )
        {
            try
            {
                ivjSaveSnapshotButton = new tek.swing.support.TekPushButton();
                ivjSaveSnapshotButton.setName( "SaveSnapshotButton" );
                ivjSaveSnapshotButton.setText( "Save" );
                // Disabled while the logger reports On, together with both Delete buttons.
                ivjSaveSnapshotButton.setBounds( 77, 52, 50, 30 );
            }
            catch( java.lang.Throwable ivjExc )
            {
                handleException( ivjExc );
            }
        }
        return ivjSaveSnapshotButton;
    }


    /**
     * getSelectedMeas Returns the status of the measurement items that are selected for logging. 
     *
     * @return  boolean[] 
     */
    private boolean[] getSelectedMeas()
    {
        // Index i records LogButton(i+1). The same array object is filled and returned each time,
        // so a caller that keeps the reference sees later refreshes.
        if( getLogButton1().isSelected() )
            fieldSelectedMeas[ 0 ] = true;
        else
            fieldSelectedMeas[ 0 ] = false;

        if( getLogButton2().isSelected() )
            fieldSelectedMeas[ 1 ] = true;
        else
            fieldSelectedMeas[ 1 ] = false;

        if( getLogButton3().isSelected() )
            fieldSelectedMeas[ 2 ] = true;
        else
            fieldSelectedMeas[ 2 ] = false;

        if( getLogButton4().isSelected() )
            fieldSelectedMeas[ 3 ] = true;
        else
            fieldSelectedMeas[ 3 ] = false;

        if( getLogButton5().isSelected() )
            fieldSelectedMeas[ 4 ] = true;
        else
            fieldSelectedMeas[ 4 ] = false;

        if( getLogButton6().isSelected() )
            fieldSelectedMeas[ 5 ] = true;
        else
            fieldSelectedMeas[ 5 ] = false;

        return fieldSelectedMeas;
    }


    /**
     * Prints the given exception to standard output.
     */
    private void handleException( Throwable exception )
    {
        // Errors are only printed to standard output, and callers carry on after this returns.
        exception.printStackTrace( System.out );
    }


    /**
     * initConnections -Method to that connects actions with event listeners
     */
    private void initConnections() throws java.lang.Exception
    {
        // Only these five buttons use ivjEventHandler. The log buttons and All buttons get their
        // own listeners in initialize.
        getOnContinousButton().addActionListener( ivjEventHandler );
        getOffContinousButton().addActionListener( ivjEventHandler );
        getDeleteContinousButton().addActionListener( ivjEventHandler );
        getSaveSnapshotButton().addActionListener( ivjEventHandler );
        getDeleteSnapshotButton().addActionListener( ivjEventHandler );
    }


    /**
     * Method to Initialize the user interface components and values
     */
    private void initialize()
    {
        // Registers with the measurement selector, whose events reach processPropertyEvent through
        // propertyChange.
        JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener( this );

        // All six slots start deselected and disabled. The addMeasurement branch enables them as
        // the measurement count rises.
        getLogButton1().setSelected( false );
        getLogButton1().setEnabled( false );
        getLogButton2().setSelected( false );
        getLogButton2().setEnabled( false );
        getLogButton3().setSelected( false );
        getLogButton3().setEnabled( false );
        getLogButton4().setSelected( false );
        getLogButton4().setEnabled( false );
        getLogButton5().setSelected( false );
        getLogButton5().setEnabled( false );
        getLogButton6().setSelected( false );
        getLogButton6().setEnabled( false );

        // The All buttons stay disabled until the addMeasurement branch sees at least one
        // measurement.
        getAllYesButton().setEnabled( false );
        getAllNoButton().setEnabled( false );

        // One listener instance is shared by both buttons; logAll tells them apart by the event
        // source.
        LogAllActionListener logAllListener = new LogAllActionListener();
        getAllYesButton().addActionListener( logAllListener );
        getAllNoButton().addActionListener( logAllListener );

        TableActionListener tableListener = new TableActionListener();
        // All six log buttons share one listener, which finds the slot from the button's name.
        getLogButton1().addActionListener( tableListener );
        getLogButton2().addActionListener( tableListener );
        getLogButton3().addActionListener( tableListener );
        getLogButton4().addActionListener( tableListener );
        getLogButton5().addActionListener( tableListener );
        getLogButton6().addActionListener( tableListener );

        KeyListListener keyListener = new KeyListListener();
        // The key and mouse listeners are attached only to the table. They let a row click or key
        // press change the matching log button.
        getMeasTable().addKeyListener( keyListener );

        MouseListListener mouseListener = new MouseListListener();
        getMeasTable().addMouseListener( mouseListener );

        /* SetUp for Statistics Logging */
        radioGroup.add( getOnContinousButton() );
        radioGroup.add( getOffContinousButton() );
        // Off is selected at startup. The logger's logStatsState events later set the toggles to
        // the logger's reported state.
        getOffContinousButton().setSelected( true );

        // setting the default name for the log file
        getLogContinousFileName().setText( Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX + File.separator +
              "stats.csv" );

        // With a default directory D, the fields show D, then the separator, then stats.csv or
        // statsSnapshot.csv. Later logger events overwrite these with the logger's own directory
        // and destination names.
        getLogSnapshotFileName().setText(
              Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX + File.separator + "statsSnapshot.csv" );

        // All four choosers report their fileChanged and cancel events to this panel, and
        // loggingMode tells which request each event belongs to.
        getLogContinousFileChooser().addPropertyChangeListener( this );
        getLogSnapshotFileChooser().addPropertyChangeListener( this );
        getDeleteContinousFileChooser().addPropertyChangeListener( this );
        getDeleteSnapshotFileChooser().addPropertyChangeListener( this );
        // listen for model changes in the resultLogStatisticsModel
        JIT3App.getApplication().getResultLogger().addPropertyChangeListener( this );

        // Runs last, after every component has been created and placed, because it rescales their
        // bounds and the chooser locations.
        if( ScopeInfo.getScopeInfo().isXVGADisplay() )
            mapToXGA();
    }


    /**
     * Builds the panel layout and adds the components.
     */
    private void jbInit()
    {
        try
        {
            // The null layout means every child is positioned by the absolute bounds set in its
            // getter.
            setName( "LogStatPanel" );
            setAutoscrolls( false );
            setLayout( null );
            // 638 by 192 is the VGA size. mapToXGA rescales it from the same figures on XGA
            // displays.
            setSize( new java.awt.Dimension( 638, 192 ) );
            // Each getter creates its component on first call, so adding them here also creates
            // them. The four choosers are not added to the panel and are first created when
            // initialize asks for them.
            add( getActiveMeasPanel(), getActiveMeasPanel().getName() );
            add( getLogButton1(), getLogButton1().getName() );
            add( getLogButton2(), getLogButton2().getName() );
            add( getLogButton3(), getLogButton3().getName() );
            add( getLogButton4(), getLogButton4().getName() );
            add( getLogButton5(), getLogButton5().getName() );
            add( getLogButton6(), getLogButton6().getName() );
            add( getAllYesButton(), getAllYesButton().getName() );
            add( getAllNoButton(), getAllNoButton().getName() );
            add( getLine21(), getLine21().getName() );
            add( getLine41(), getLine41().getName() );
            add( getLine31(), getLine31().getName() );
            add( getLogContinousPanel(), getLogContinousPanel().getName() );
            add( getLogSnapshotPanel(), getLogSnapshotPanel().getName() );
            // Wiring happens after the components are added. If anything above fails, the failure
            // is printed and this wiring is skipped.
            initConnections();
        }
        catch( java.lang.Throwable ivjExc )
        {
            handleException( ivjExc );
        }
    }


    /**
     * logAll Requests selecting all or no measurements for logging.
     *
     * @param   event  the action event of the All Yes or All No button
     */
    private void logAll( ActionEvent event )
    {
        // The cast relies on this listener being attached only to the two TekPushButton All
        // buttons.
        if( ( TekPushButton )event.getSource() == getAllYesButton() )
        {
            // Only the request is sent here. The buttons themselves are changed in logSelect,
            // which processPropertyEvent calls for a logResultsSelect event.
            JIT3App.getApplication().getRecordLoggerInterface().logSelect( "All" );
        }
        else if( ( TekPushButton )event.getSource() == getAllNoButton() )
        {
            JIT3App.getApplication().getRecordLoggerInterface().logSelect( "None" );
        }
    }


    /**
     * Main Starts the application.
     *
     * @param   args  1. The command line arguments
     */
    public static void main( String[] args )
    {
        try
        {
            UIManager.getLookAndFeel();

            // The look and feel is installed before the panel is built, so the components created
            // in its constructor use it.
            UIManager.setLookAndFeel( new PhoenixLookAndFeel() );

            javax.swing.JFrame frame = new javax.swing.JFrame();
            LogStatPanel aLogStatPanel;
            aLogStatPanel = new LogStatPanel();

            frame.setContentPane( aLogStatPanel );
            // The frame is made slightly larger than the panel's 638 by 192 size.
            frame.setSize( 650, 250 );

            frame.addWindowListener( new java.awt.event.WindowAdapter()
                {
                    public void windowClosing( java.awt.event.WindowEvent e )
                    {
                        // Closing the window ends the whole JVM.
                        System.exit( 0 );
                    }
                } );

            frame.setVisible( true );
        }
        catch( java.lang.Throwable ivjExc )
        {
            java.lang.System.err.println( "Exception occurred in main() of javax.swing.JPanel" );
            ivjExc.printStackTrace( System.out );
        }
    }


    /**
     * offContinousButton_ActionPerformed Turn log statistics off.
     *
     * @param   arg1  ActionEvent
     */
    private void offContinousButton_ActionPerformed( ActionEvent arg1 )
    {
        try
        {
            // Nothing is sent when the logger already reports Off.
            if( getResultLogStatisticsModel().getState().equals( "Off" ) )
                return;

            // This handler leaves the toggles alone. The logStatsState branch of
            // processPropertyEvent sets them from the state the logger reports.
            JIT3App.getApplication().getRecordLoggerInterface().setState( "Off" );
        }
        catch( java.lang.Throwable ivjExc )
        {
            System.out.println( getClass().getName() + ".offContinousButton_ActionPerformed:" );
            handleException( ivjExc );
        }
    }


    /**
     * onContinousButton_ActionPerformed Opens the file chooser to pick the statistics log file.
     *
     * @param   arg1  ActionEvent
     */
    private void onContinousButton_ActionPerformed( ActionEvent arg1 )
    {
        try
        {
            // Pressing On while the logger already reports On does nothing, so the chooser is not
            // opened again.
            if( getResultLogStatisticsModel().getState().equals( "On" ) )
                return;

            // The mode is recorded before the chooser opens, because the chooser's fileChanged or
            // cancel event is matched against it.
            loggingMode = "logContinous";
            getLogContinousFileChooser().setInitialDirectory( getResultLogStatisticsModel().getDirectory() );
            // Suggests stats.csv each time the chooser opens, whatever the logger's current
            // destination name is.
            getLogContinousFileChooser().setSelectedFile( new File( "stats.csv" ) );
            // Logging only starts once the chooser reports fileChanged, so the On toggle is
            // selected while the logger is still Off. A cancel selects Off again.
            getLogContinousFileChooser().pressBrowseButton( false );

        }
        catch( java.lang.Throwable ivjExc )
        {
            System.out.println( getClass().getName() + ".onContinousButton_ActionPerformed:" );
            handleException( ivjExc );
        }
    }


    /**
     * This method fires when a PropertyChangeEvent is fired. Follows the Runnable pattern for multithreading
     *
     * @param   event  The Property Change event
     */
    public void propertyChange( PropertyChangeEvent event )
    {
        try
        {
            // A null event is ignored.
            if( null != event )
            {
                // A final copy, so the anonymous Runnable below can capture it.
                final PropertyChangeEvent thisEvt = event;

                // On the event dispatch thread the event is handled at once. Otherwise it is
                // queued with invokeLater. Either way processPropertyEvent only ever runs on that
                // thread.
                if( SwingUtilities.isEventDispatchThread() )
                    processPropertyEvent( thisEvt );
                else
                {
                    Runnable processEventRunnable = new Runnable(  )
                    {
                            public void run()
                            {
                                processPropertyEvent( thisEvt );
                            }
                        };

                    SwingUtilities.invokeLater( processEventRunnable );
                    // The calling thread yields after queuing the work, but the event is still
                    // processed later, not before this method returns.
                    java.lang.Thread.yield();
                }
            }
        }
        catch( Exception e )
        {
            // Only exceptions thrown while dispatching are caught here. Anything thrown later
            // inside the queued Runnable does not pass through this catch.
            e.printStackTrace();
        }
    }


    /**
     * This method notifies that a property has changed.
     *
     * @param   event  PropertyChangeEvent
     */
    private void processPropertyEvent( PropertyChangeEvent event )
    {
        // Each branch handles one property name. Names not listed here skip every branch and only
        // reach the validate and repaint at the end.
        String propertyName = event.getPropertyName();

        if( propertyName.equals( "addMeasurement" ) )
        {
            // The cases have no break until case 1, so a count of N enables and selects slots N
            // down to 1. For example, a count of 3 runs cases 3, 2 and 1, turning on LogButton3, 2
            // and 1 and rows 2, 1 and 0, and selects again any of them the user had cleared.
            switch( JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() )
            {
                case 6:
                    getLogButton6().setEnabled( true );
                    // The All buttons are enabled as soon as any measurement exists; the isEnabled
                    // checks only skip buttons that are already enabled.
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton6().setSelected( true );
                    // addSelectionInterval with the same start and end adds that single row
                    // without dropping rows that are already selected.
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );

                case 5:
                    getLogButton5().setEnabled( true );
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton5().setSelected( true );
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );

                case 4:
                    getLogButton4().setEnabled( true );
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton4().setSelected( true );
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );

                case 3:
                    getLogButton3().setEnabled( true );
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton3().setSelected( true );
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );

                case 2:
                    getLogButton2().setEnabled( true );
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton2().setSelected( true );
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );

                case 1:
                    getLogButton1().setEnabled( true );
                    if( !getAllYesButton().isEnabled() )
                        getAllYesButton().setEnabled( true );
                    if( !getAllNoButton().isEnabled() )
                        getAllNoButton().setEnabled( true );
                    getLogButton1().setSelected( true );
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                    break;

                // A count of 0, or of more than 6, changes no button.
                default:

                    break;
            }

            // Pushes the six updated states to the logger after the buttons have changed.
            JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
            validate();
            repaint();
        }
        else if( propertyName.equals( "deleteMeasurement" ) )
        {
            // After a delete the count is one lower, so adding 1 gives the slot that has just
            // become empty. For example, going from 4 to 3 measurements evaluates case 4, which
            // clears and disables LogButton4 and row 3. Only that highest slot is cleared.
            switch( JIT3App.getApplication().getMeasurementSelector().getCurrentMeasCount() + 1 )
            {
                // Case 1 means the last measurement is gone, so the All buttons are disabled as
                // well.
                case 1:
                    getLogButton1().setSelected( false );
                    getLogButton1().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );
                    getAllYesButton().setEnabled( false );
                    getAllNoButton().setEnabled( false );
                    break;

                case 2:
                    getLogButton2().setSelected( false );
                    getLogButton2().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );
                    break;

                case 3:
                    getLogButton3().setSelected( false );
                    getLogButton3().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );
                    break;

                case 4:
                    getLogButton4().setSelected( false );
                    getLogButton4().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );
                    break;

                case 5:
                    getLogButton5().setSelected( false );
                    getLogButton5().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );
                    break;

                case 6:
                    getLogButton6().setSelected( false );
                    getLogButton6().setEnabled( false );
                    getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );
                    break;

                default:

                    break;
            }

            // Pushes the reduced selection so the logger stops counting the removed slot.
            JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
            validate();
            repaint();
        }
        else if( propertyName.equals( "clearAllMeas" ) )
        {
            // Clears every slot whatever the current count is, then pushes an all-false selection
            // to the logger.
            getMeasTable().getSelectionModel().clearSelection();
            getLogButton1().setSelected( false );
            getLogButton1().setEnabled( false );
            getLogButton2().setSelected( false );
            getLogButton2().setEnabled( false );
            getLogButton3().setSelected( false );
            getLogButton3().setEnabled( false );
            getLogButton4().setSelected( false );
            getLogButton4().setEnabled( false );
            getLogButton5().setSelected( false );
            getLogButton5().setEnabled( false );
            getLogButton6().setSelected( false );
            getLogButton6().setEnabled( false );
            getAllYesButton().setEnabled( false );
            getAllNoButton().setEnabled( false );

            JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
        }
        else if( propertyName.equals( "fileChanged" ) )
        {

            boolean result = false;
            // The loop condition calls getSelectedMeas on every pass, so fieldSelectedMeas is
            // refreshed from the buttons before it is read. result becomes true as soon as any
            // slot is selected.
            for( int index = 0; index <= getSelectedMeas().length - 1; index++ )
            {
                if( true == fieldSelectedMeas[ index ] )
                {
                    result = true;
                    break;
                }
            }

            // loggingMode says which chooser produced this event; it was set by the button handler
            // that opened that chooser.
            if( loggingMode.equals( "logContinous" ) )
            {
                String fileChosen = getLogContinousFileChooser().getFileChosen();
                String dirChosen = getLogContinousFileChooser().getDirChosen();
                // The directory and name are stored before setState, so they are already in place
                // when the logger is switched On.
                getResultLogStatisticsModel().setDirectory( dirChosen );
                getResultLogStatisticsModel().setDestinationName( fileChosen );
                // The selection is only pushed when at least one slot is selected, but logging is
                // switched On either way.
                if( result )
                {
                    JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
                }
                JIT3App.getApplication().getRecordLoggerInterface().setState( "On" );
            }

            else if( loggingMode.equals( "logSnapshot" ) )
            {
                // A snapshot needs at least one selected slot. With none, the chosen file is not
                // stored and nothing is sent to the logger.
                if( result )
                {
                    String fileChosen = getLogSnapshotFileChooser().getFileChosen();
                    String dirChosen = getLogSnapshotFileChooser().getDirChosen();

                    getResultLogStatisticsModel().setSnapshotDirectory( dirChosen );
                    getResultLogStatisticsModel().setSnapshotDestinationName( fileChosen );
                    JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
                    // The directory, name and selection are all set on the logger before
                    // setCurrentStatistics is called.
                    JIT3App.getApplication().getRecordLoggerInterface().setCurrentStatistics();
                }

            } //if loggingMode is "logSnapshot"

            else if( loggingMode.equals( "deleteContinous" ) )
            {
                String fileChosen = getDeleteContinousFileChooser().getFileChosen();
                String dirChosen = getDeleteContinousFileChooser().getDirChosen();
                // For example, a directory logs and file old.csv on a system whose separator is a
                // slash give logs/old.csv. The result is reported back as a fileDelete event.
                JIT3App.getApplication().getRecordLoggerInterface().deleteLogFile(
                      dirChosen + fileSeparator + fileChosen );

            }

            else if( loggingMode.equals( "deleteSnapshot" ) )
            {
                String fileChosen = getDeleteSnapshotFileChooser().getFileChosen();
                String dirChosen = getDeleteSnapshotFileChooser().getDirChosen();
                // The path is built the same way as for the continuous log. The two branches
                // differ only in which chooser they read from.
                JIT3App.getApplication().getRecordLoggerInterface().deleteLogFile(
                      dirChosen + fileSeparator + fileChosen );

            }
        } // propertyName=="fileChanged"

        // file chooser canceled
        else if( propertyName.equals( tek.apps.dso.jit3.swing.util.TEDIFileChooser.FILE_CANCELED_PROPERTY ) )
        {
            // Only a cancelled On chooser needs undoing. The click had already selected the On
            // toggle, so Off is selected again and the three buttons are re-enabled. Cancelling a
            // save or delete chooser changes nothing.
            if( loggingMode.equals( "logContinous" ) )
            {
                getOffContinousButton().setSelected( true );
                getSaveSnapshotButton().setEnabled( true );
                getDeleteContinousButton().setEnabled( true );
                getDeleteSnapshotButton().setEnabled( true );

            }

        }
        // statistics log directory
        else if( propertyName.equals( "UIlogStatsDirectory" ) )
        {
            // The chooser takes the event's new directory, while the displayed path is rebuilt
            // from the logger's stored values. For example, directory D and name stats show D, the
            // separator, then stats.csv.
            getLogContinousFileChooser().setInitialDirectory( ( String )event.getNewValue() );
            getLogContinousFileName().setText( getResultLogStatisticsModel().getDirectory() + File.separator +
                  getResultLogStatisticsModel().getDestinationName() + ".csv" );

        }
        else if( propertyName.equals( "logStatsDirectory" ) )
        {
            // Handled exactly like UIlogStatsDirectory.
            getLogContinousFileChooser().setInitialDirectory( ( String )event.getNewValue() );
            getLogContinousFileName().setText( getResultLogStatisticsModel().getDirectory() + File.separator +
                  getResultLogStatisticsModel().getDestinationName() + ".csv" );

        } // current statistics (snapshot) directory
        else if( propertyName.equals( "UIlogCurrentStatsDirectory" ) )
        {
            // Same as the continuous directory case, but for the snapshot chooser and field, using
            // the logger's snapshot directory and snapshot name.
            getLogSnapshotFileChooser().setInitialDirectory( ( String )event.getNewValue() );
            getLogSnapshotFileName().setText( getResultLogStatisticsModel().getSnapshotDirectory() + File.separator +
                  getResultLogStatisticsModel().getSnapshotDestinationName() + ".csv" );
        }
        else if( propertyName.equals( "logCurrentStatsDirectory" ) )
        {
            // Handled exactly like UIlogCurrentStatsDirectory.
            getLogSnapshotFileChooser().setInitialDirectory( ( String )event.getNewValue() );
            getLogSnapshotFileName().setText( getResultLogStatisticsModel().getSnapshotDirectory() + File.separator +
                  getResultLogStatisticsModel().getSnapshotDestinationName() + ".csv" );
        }
        // FileName
        else if( propertyName.equals( "logStatsDestination" ) )
        {
            // The event's new value becomes the chooser's initial file exactly as given, without
            // the .csv that the displayed path adds.
            getLogContinousFileChooser().setInitialFile( ( String )event.getNewValue() );
            getLogContinousFileName().setText( getResultLogStatisticsModel().getDirectory() + File.separator +
                  getResultLogStatisticsModel().getDestinationName() + ".csv" );
        }
        else if( propertyName.equals( "logCurrentStatsDestination" ) )
        {
            // Same as logStatsDestination, but for the snapshot chooser and field.
            getLogSnapshotFileChooser().setInitialFile( ( String )event.getNewValue() );
            getLogSnapshotFileName().setText( getResultLogStatisticsModel().getSnapshotDirectory() + File.separator +
                  getResultLogStatisticsModel().getSnapshotDestinationName() + ".csv" );
        }
        // logStatsState
        else if( propertyName.equals( "logStatsState" ) )
        {
            // The new value is cast to String, and any value other than On is treated as Off.
            // While logging is On, Save and both Delete buttons are disabled.
            if( ( ( String )event.getNewValue() ).equals( "On" ) )
            {
                getOnContinousButton().setSelected( true );
                getSaveSnapshotButton().setEnabled( false );
                getDeleteContinousButton().setEnabled( false );
                getDeleteSnapshotButton().setEnabled( false );
            }
            else
            {

                getOffContinousButton().setSelected( true );
                getSaveSnapshotButton().setEnabled( true );
                getDeleteContinousButton().setEnabled( true );
                getDeleteSnapshotButton().setEnabled( true );
            }
        }

        else if( propertyName.equals( "selectMeasForLogging" ) )
        {

            // All six slots and the table selection are cleared first, so only the slots the
            // logger marks as selected end up on.
            getLogButton1().setSelected( false );
            getLogButton2().setSelected( false );
            getLogButton3().setSelected( false );
            getLogButton4().setSelected( false );
            getLogButton5().setSelected( false );
            getLogButton6().setSelected( false );

            getMeasTable().getSelectionModel().clearSelection();

            // The logger's array is read at indexes 0 to 5, so it must hold at least six entries.
            boolean[] selectedMeas = JIT3App.getApplication().getRecordLoggerInterface().getSelectedMeas();
            boolean m1 = selectedMeas[ 0 ];
            boolean m2 = selectedMeas[ 1 ];
            boolean m3 = selectedMeas[ 2 ];
            boolean m4 = selectedMeas[ 3 ];
            boolean m5 = selectedMeas[ 4 ];
            boolean m6 = selectedMeas[ 5 ];
            // Whether a button is enabled is not checked here, so a slot can be selected even
            // while its button is disabled.
            if( m1 )
            {

                getLogButton1().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
            }

            if( m2 )
            {

                getLogButton2().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
            }
            if( m3 )
            {
                getLogButton3().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
            }

            if( m4 )
            {

                getLogButton4().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
            }
            if( m5 )
            {

                getLogButton5().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
            }
            if( m6 )
            {

                getLogButton6().setSelected( true );

                getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
            }

            // The resulting states are sent back to the logger, so its array matches the buttons
            // again.
            JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
        }

        else if( propertyName.equals( "logResultsSelect" ) )
        {
            // The new value is expected to be All or None. Any other value leaves the buttons
            // unchanged but still pushes their states.
            logSelect( ( String )event.getNewValue() );
        }

        else if( propertyName.equals( "fileDelete" ) )
        {
            String msg = ( String )event.getNewValue();
            // processPropertyEvent is only reached through propertyChange, which runs it on the
            // event dispatch thread, so on that path this check passes. Values other than Deleted
            // and NotDeleted show no message.
            if( SwingUtilities.isEventDispatchThread() )
            {
                if( ( "Deleted" ).equals( msg ) )
                    JOptionPane.showMessageDialog( Jit3MasterPanel.getJit3MasterPanel(), "File deleted" );
                else if( ( "NotDeleted" ).equals( msg ) )
                    JOptionPane.showMessageDialog( Jit3MasterPanel.getJit3MasterPanel(), "File not deleted" );
            }
        }

        // Runs after every event, including those whose branch already called validate and
        // repaint.
        validate();
        repaint();
    }


    /**
     * saveSnapshotButton_ActionPerformed Opens the file chooser to save the current statistics.
     *
     * @param   arg1  ActionEvent
     */
    private void saveSnapshotButton_ActionPerformed( ActionEvent arg1 )
    {
        try
        {

            // Reads the cached array without refreshing it, so it holds the states from the last
            // getSelectedMeas call. Each selection-changing handler ends with such a call.
            boolean r = false;

            for( int i = 0; i <= fieldSelectedMeas.length - 1; i++ )
            {
                if( true == fieldSelectedMeas[ i ] )
                {
                    r = true;
                    break;
                }

            }

            if( r == false )
            {
                // With no slot selected, the error is reported and no chooser opens.
                JIT3App.getApplication().getNotifier().notifyError( "E903" );
                return;
            }

            // The chooser only opens when the logger's getCurResultReset returns false; otherwise
            // a different error is reported and nothing else happens.
            if( false == JIT3App.getApplication().getRecordLoggerInterface().getCurResultReset() )
            {
                // The mode is recorded before the chooser opens, so its fileChanged event is
                // routed to the snapshot branch.
                loggingMode = "logSnapshot";
                getLogSnapshotFileChooser().setInitialDirectory( getResultLogStatisticsModel().getSnapshotDirectory() );
                // Suggests statsSnapshot.csv each time the chooser opens.
                getLogSnapshotFileChooser().setSelectedFile( new File( "statsSnapshot.csv" ) );
                // The snapshot is requested later, in the fileChanged branch, once a file has been
                // chosen.
                getLogSnapshotFileChooser().pressBrowseButton( false );
            }
            else
            {
                JIT3App.getApplication().getNotifier().notifyError( "E901" );
                return;
            }

        }
        catch( java.lang.Throwable ivjExc )
        {
            System.out.println( getClass().getName() + ".saveSnapshotButton_ActionPerformed:" );
            handleException( ivjExc );
        }
    }


    /**
     * selectRow Syncs the table row selection with the state of the given log button.
     *
     * @param   key  char the number of the log button
     */
    private void selectRow( char key )
    {
        // key is the digit at the end of a log button's name: '1' to '6' map to rows 0 to 5. Any
        // other character only pushes the current states again.
        switch( key )
        {
            case '1':
                // A toggle button has already changed state when its action fires, so the row just
                // copies the button: selected adds row 0 and deselected removes it.
                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );
                break;

            case '2':
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );
                break;

            case '3':
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );
                break;

            case '4':
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );
                break;

            case '5':
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );
                break;

            case '6':
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );
                break;

            default:

                break;
        }

        // Pushes all six states, not only the one that changed.
        JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
        validate();
        repaint();
    }


    /**
     * selectRowFromTable processes the selected table row.
     *
     * @param   event                    the selected event
     */
    private void selectRowFromTable( ActionEvent event )
    {
        // For example, a button named LogButton4 gives '4', which selectRow maps to row 3.
        String source = ( ( TekToggleButton )event.getSource() ).getName();
        // the button number follows the "LogButton" prefix
        char key = source.charAt( 9 );

        selectRow( key );
        validate();
        repaint();
    }


    /**
     * selectTableRow
     *
     * @param   e  MouseEvent
     */
    private void selectTableRow( MouseEvent e )
    {
        int row = -1;

        // Works on the table's selected row, where row N stands for LogButton(N+1). With no
        // selected row, getSelectedRow returns -1 and the default case only pushes the states
        // again.
        switch( getMeasTable().getSelectedRow() )
        {
            case 0:
                // There are three outcomes. An enabled, unselected slot becomes selected. An
                // enabled, selected slot becomes deselected. A disabled slot has its row removed
                // from the selection, so an empty slot never shows as chosen.
                if( getLogButton1().isEnabled() & !getLogButton1().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                    getLogButton1().setSelected( true );
                }
                else if( getLogButton1().isEnabled() & getLogButton1().isSelected() )
                {
                    getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );
                    getLogButton1().setSelected( false );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );

                // The other five rows are added back from their buttons, so the table selection
                // ends up matching all six buttons whatever the click did to it.
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 1:
                // The same three-way toggle as row 0, applied to LogButton2 and row 1.
                if( getLogButton2().isEnabled() & !getLogButton2().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                    getLogButton2().setSelected( true );
                }
                else if( getLogButton2().isEnabled() & getLogButton2().isSelected() )
                {
                    getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );
                    getLogButton2().setSelected( false );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 2:
                // The same toggle for LogButton3 and row 2. The rows of the other five buttons are
                // then restored from their states.
                if( getLogButton3().isEnabled() & !getLogButton3().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                    getLogButton3().setSelected( true );
                }
                else if( getLogButton3().isEnabled() & getLogButton3().isSelected() )
                {
                    getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );
                    getLogButton3().setSelected( false );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 3:
                if( getLogButton4().isEnabled() & !getLogButton4().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                    getLogButton4().setSelected( true );
                }
                else if( getLogButton4().isEnabled() & getLogButton4().isSelected() )
                {
                    getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );
                    getLogButton4().setSelected( false );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 4:
                // The same toggle for LogButton5 and row 4.
                if( getLogButton5().isEnabled() & !getLogButton5().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                    getLogButton5().setSelected( true );
                }
                else if( getLogButton5().isEnabled() & getLogButton5().isSelected() )
                {

                    getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );
                    getLogButton5().setSelected( false );
                }

                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 5:
                // The same toggle for LogButton6 and row 5, the last slot.
                if( getLogButton6().isEnabled() & !getLogButton6().isSelected() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                    getLogButton6().setSelected( true );
                }
                else if( getLogButton6().isEnabled() & getLogButton6().isSelected() )
                {
                    getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );
                    getLogButton6().setSelected( false );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                break;

            default:

                break;
        }

        // Sends the states once, after both the toggled slot and the restored rows are settled.
        JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );

        validate();
        repaint();

    }


    /**
     * selectTableRow1
     *
     * @param   e  KeyEvent
     */
    private void selectTableRow1( KeyEvent e )
    {
        int row = -1;

        // Any released key triggers this, including navigation keys that have just moved the
        // selected row. For every row, a key release only selects the slot when its button is
        // enabled and never deselects it.
        switch( getMeasTable().getSelectedRow() )
        {
            case 0:
                // There is no deselect branch, unlike the mouse path. An enabled slot is set
                // selected even if it already was.
                if( getLogButton1().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                    getLogButton1().setSelected( true );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );

                // The rows of the other selected buttons are added back, so the table keeps
                // matching all six buttons.
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 1:
                if( getLogButton2().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                    getLogButton2().setSelected( true );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 2:
                if( getLogButton3().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                    getLogButton3().setSelected( true );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 3:
                if( getLogButton4().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                    getLogButton4().setSelected( true );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 4:
                if( getLogButton5().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                    getLogButton5().setSelected( true );
                }

                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton6().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                break;

            case 5:
                if( getLogButton6().isEnabled() )
                {
                    getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
                    getLogButton6().setSelected( true );
                }
                else
                    getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );

                if( getLogButton1().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
                if( getLogButton2().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
                if( getLogButton3().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
                if( getLogButton4().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
                if( getLogButton5().isSelected() )
                    getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
                break;

            default:

                break;
        }

        // Pushes the six states after every key release, even when nothing changed.
        JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );
        validate();
        repaint();
    }


    /**
     * logSelect Selects or deselects all enabled measurements for logging.
     *
     * @param   selection  "All" or "None"
     */
    private void logSelect( String selection )
    {
        // Only enabled slots are changed, so slots without a measurement stay off. For example,
        // with three measurements, All selects LogButton1 to 3 and rows 0 to 2 and leaves slots 4
        // to 6 as they are.
        if( selection.equals( "All" ) )
        {
            if( getLogButton1().isEnabled() )
            {
                getLogButton1().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 0, 0 );
            }
            if( getLogButton2().isEnabled() )
            {
                getLogButton2().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 1, 1 );
            }
            if( getLogButton3().isEnabled() )
            {
                getLogButton3().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 2, 2 );
            }
            if( getLogButton4().isEnabled() )
            {
                getLogButton4().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 3, 3 );
            }
            if( getLogButton5().isEnabled() )
            {
                getLogButton5().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 4, 4 );
            }
            if( getLogButton6().isEnabled() )
            {
                getLogButton6().setSelected( true );
                getMeasTable().getSelectionModel().addSelectionInterval( 5, 5 );
            }

        }
        else if( selection.equals( "None" ) )
        {
            // None clears every enabled slot and its row, and leaves disabled slots untouched.
            if( getLogButton1().isEnabled() )
            {
                getLogButton1().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 0, 0 );
            }
            if( getLogButton2().isEnabled() )
            {
                getLogButton2().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 1, 1 );
            }
            if( getLogButton3().isEnabled() )
            {
                getLogButton3().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 2, 2 );
            }
            if( getLogButton4().isEnabled() )
            {
                getLogButton4().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 3, 3 );
            }
            if( getLogButton5().isEnabled() )
            {
                getLogButton5().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 4, 4 );
            }
            if( getLogButton6().isEnabled() )
            {
                getLogButton6().setSelected( false );
                getMeasTable().getSelectionModel().removeSelectionInterval( 5, 5 );
            }

        }

        // Pushed for any selection value, including one that matched neither branch.
        JIT3App.getApplication().getRecordLoggerInterface().setSelectedMeas( getSelectedMeas() );

    }


    /**
     * This method processes the mapping of the components to XGA resolution.
     */
    private void mapToXGA()
    {
        // Called from initialize only on XVGA displays, after every component and chooser has been
        // created.
        try
        {
            // Every figure in the calls below repeats the VGA bounds or location set in a
            // component getter, so changing a layout means editing both places. The panel itself,
            // the container panels, the scroll pane and the lines go through mapBoundsVGAToXGA;
            // the buttons, labels and fields go through mappBoundsVGAToXGA; the choosers only have
            // their locations mapped.
            DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();

            // mapping the size of the panel to XGA resolution
            displaySizeMapper.mapSizeVGAToXGA( this, 638, 192 );

            // map ActiveMeasPanel
            displaySizeMapper.mapBoundsVGAToXGA( getActiveMeasPanel(), 50, 20, 166, 160 );

            // map AllNoButton
            displaySizeMapper.mappBoundsVGAToXGA( getAllNoButton(), 243, 121, 40, 30 );

            // map AllYesButton
            displaySizeMapper.mappBoundsVGAToXGA( getAllYesButton(), 243, 80, 40, 30 );

            // map DeleteContinousButton
            displaySizeMapper.mappBoundsVGAToXGA( getDeleteContinousButton(), 256, 53, 50, 30 );

            // map DeleteContinousFileChooser location
            displaySizeMapper.mapLocationVGAToXGA( getDeleteContinousFileChooser(), 328, 233 );

            // map DeleteSnapshotButton
            displaySizeMapper.mappBoundsVGAToXGA( getDeleteSnapshotButton(), 170, 52, 50, 30 );

            // map DeleteSnapshotFileChooser location
            displaySizeMapper.mapLocationVGAToXGA( getDeleteSnapshotFileChooser(), 329, 319 );

            // map Line21 
            displaySizeMapper.mapBoundsVGAToXGA( getLine21(), 225, 39, 1, 136 );

            // map Line31 
            displaySizeMapper.mapBoundsVGAToXGA( getLine31(), 226, 95, 17, 1 );

            // map Line41 
            displaySizeMapper.mapBoundsVGAToXGA( getLine41(), 226, 136, 17, 1 );

            // map LogButton1
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton1(), 11, 42, 28, 18 );

            // map LogButton2
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton2(), 11, 65, 28, 18 );

            // map LogButton3
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton3(), 11, 88, 28, 18 );

            // map LogButton4
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton4(), 11, 111, 28, 18 );

            // map LogButton5
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton5(), 11, 134, 28, 18 );

            // map LogButton6
            displaySizeMapper.mappBoundsVGAToXGA( getLogButton6(), 11, 157, 28, 18 );

            // map LogContinousFile
            displaySizeMapper.mappBoundsVGAToXGA( getLogContinousFile(), 7, 20, 31, 26 );

            // map LogContinousFileChooser location
            displaySizeMapper.mapLocationVGAToXGA( getLogContinousFileChooser(), 18, 233 );

            // map LogContinousFileName
            displaySizeMapper.mappBoundsVGAToXGA( getLogContinousFileName(), 39, 20, 293, 26 );

            // map LogContinousPanel
            displaySizeMapper.mapBoundsVGAToXGA( getLogContinousPanel(), 296, 0, 340, 92 );

            // map LogSnapshotFile
            displaySizeMapper.mappBoundsVGAToXGA( getLogSnapshotFile(), 7, 20, 31, 26 );

            // map LogSnapshotFileChooser location
            displaySizeMapper.mapLocationVGAToXGA( getLogSnapshotFileChooser(), 18, 318 );

            // map LogSnapshotFileName
            displaySizeMapper.mappBoundsVGAToXGA( getLogSnapshotFileName(), 39, 20, 293, 26 );

            // map LogSnapshotPanel
            displaySizeMapper.mapBoundsVGAToXGA( getLogSnapshotPanel(), 297, 99, 340, 92 );

            // map MeasScrollPane
            displaySizeMapper.mapBoundsVGAToXGA( getMeasScrollPane(), 0, 0, 164, 159 );

            // map OffContinousButton
            displaySizeMapper.mappBoundsVGAToXGA( getOffContinousButton(), 166, 53, 56, 30 );

            // map OnContinousButton
            displaySizeMapper.mappBoundsVGAToXGA( getOnContinousButton(), 75, 53, 56, 30 );

            // map SaveSnapshotButton
            displaySizeMapper.mappBoundsVGAToXGA( getSaveSnapshotButton(), 77, 52, 50, 30 );

        }
        catch( Exception e )
        {
            // A failure part way through leaves the components mapped so far at XGA size and the
            // rest at their VGA bounds.
            System.out.println( getClass().getName() + ".mapToXGA:" );
            handleException( e );
        }
    }


}
