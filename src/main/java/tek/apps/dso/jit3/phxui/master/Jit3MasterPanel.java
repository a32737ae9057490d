/*
 * Builds the application's main menu bar and, when a menu item is picked, swaps setup, result,
 * plot, log and utility panels into a shared application area. A single instance, reached through
 * getJit3MasterPanel, listens to its own menu items, to the sequencer and to a shared file
 * chooser. Sequencer state changes can arrive on any thread, so they are moved onto the Swing
 * event thread before menus are enabled or disabled. Save and recall go through the application's
 * save/recall dispatcher, and a successful recall or save pushes the file onto a four-entry
 * recent-files list. That list is written to a properties-style text file and rebuilt into the
 * Recent Files submenu. The panel can also move between its docked host window and that host's
 * owner frame.
 */
package tek.apps.dso.jit3.phxui.master;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import tek.apps.dso.TDSApplication;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3SaveRecallDispatcher;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.phxui.analysis.PlotPanel;
import tek.apps.dso.jit3.phxui.log.LogMeasPanel;
import tek.apps.dso.jit3.phxui.log.LogStatPanel;
import tek.apps.dso.jit3.phxui.log.LogWorstCasePanel;
import tek.apps.dso.jit3.phxui.plots.UIPlotsController;
import tek.apps.dso.jit3.phxui.setup.ConfigMeasPanel;
import tek.apps.dso.jit3.phxui.setup.ConfigPanel;
import tek.apps.dso.jit3.phxui.setup.MeasSetupSequenceButtonPanel;
import tek.apps.dso.jit3.phxui.setup.ResultPanel;
import tek.apps.dso.jit3.phxui.setup.SelectMeasPanel;
import tek.apps.dso.jit3.phxui.setup.SummaryPanel;
import tek.apps.dso.jit3.phxui.utility.AcqTimeOutPanel;
import tek.apps.dso.jit3.phxui.utility.DefaultPreviewDialog;
import tek.apps.dso.jit3.phxui.utility.DeskewPanel;
import tek.apps.dso.jit3.phxui.utility.PreviewDialog;
import tek.apps.dso.jit3.phxui.utility.PreviewTableModel;
import tek.apps.dso.jit3.phxui.utility.WarningPanel;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;
import tek.apps.dso.jit3.swing.util.FileValidator;
import tek.apps.dso.jit3.swing.util.HideExitControlPanel;
import tek.apps.dso.jit3.swing.util.JIT3AppControlPanel;
import tek.apps.dso.jit3.swing.util.JIT3TekApplicationPanel;
import tek.apps.dso.jit3.util.ConvertRecallJit2toJit3;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.HelpLauncher;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekMenu;
import tek.swing.support.TekMenuItem;
import tek.util.swing.DisplaySizeMapper;
import tek.util.swing.IconifiableWindow;
import tek.util.swing.TekAboutDialog;

/**
 * Fills the menu bar, status bar and application-specific area of the shared application panel it
 * extends. The constructor is private, so other classes go through getJit3MasterPanel, while main
 * builds its own separate instance for standalone display.
 */
public class Jit3MasterPanel extends JIT3TekApplicationPanel
   implements ActionListener, PropertyChangeListener
{
   /**
    * Top-level menus. jbInit adds them to the menu bar in this order: File, Measurements, Results,
    * Plot, Log, Utility, Help; Results is declared further down.
    */
   private final TekMenu fileMenu               = new TekMenu("File");
   private final TekMenu measurementMenu        = new TekMenu("Measurements");
   private final TekMenu analysisMenu           = new TekMenu("Plot");
   private final TekMenu utilityMenu            = new TekMenu("Utility");
   private final TekMenu logMenu                = new TekMenu("Log");
   private final TekMenu helpMenu               = new TekMenu("Help");
   private final TekMenuItem defaultMenuItem    = new TekMenuItem("Default Setup");
   private final TekMenuItem recallMenuItem     = new TekMenuItem("Recall...");
   private final TekMenuItem saveMenuItem       = new TekMenuItem("Save...");
   private final TekMenuItem dockMenuItem       = new TekMenuItem("Dock");
   private final TekMenuItem undockMenuItem     = new TekMenuItem("Undock");
   private final TekMenuItem minimizeMenuItem   = new TekMenuItem("Minimize");
   private final TekMenuItem exitMenuItem       = new TekMenuItem("Exit");
   /**
    * Declared as TekMenu rather than TekMenuItem because it is a submenu of Log holding the Config
    * and File Names items; the other TekMenu fields named like menu items are submenus as well.
    */
   private final TekMenu saveMeasMenuItem       = new TekMenu("Measurements");
   private final TekMenu selectMeasMenuItem     = new TekMenu("Select");
   private final TekMenu configMenuItem         = new TekMenu("Configure Meas");
   private final TekMenu configSrcMenuItem      = new TekMenu("Configure Sources");
   
   private final TekMenu viewSummaryMenuItem   = new TekMenu("Summary of");
   private final TekMenuItem measWizardItem    = new TekMenuItem("Wizard...");
   private final TekMenuItem createPlotMenuItem  = new TekMenuItem("Create");
   private final TekMenuItem configAxisMenuItem  = new TekMenuItem("Vert/Horiz Axis");
   private final TekMenuItem deskewMenuItem      = new TekMenuItem("Deskew");
   private final TekMenuItem acqTimeOutMenuItem  = new TekMenuItem("Acq Timeout");
   private final TekMenuItem warningMenuItem     = new TekMenuItem("Warnings");
   private final TekMenuItem logResultMenuItem   = new TekMenuItem("Statistics");
   private final TekMenu saveWorstCaseMenuItem   = new TekMenu("Worst Case Waveforms");
   private final TekMenuItem aboutMenuItem       = new TekMenuItem("About TDSJIT3...");
   private final TekMenuItem helpTopicMenuItem   = new TekMenuItem("Topics...");
   private final TekMenuItem helpWizardItem        = new TekMenuItem("Wizard...");   
   /**
    * Holds the singleton that getJit3MasterPanel creates on its first call; null until then.
    */
   private static Jit3MasterPanel jit3MasterPanel = null;
   /**
    * Each content panel is created once with this object and then reused. A menu pick removes
    * everything from the application area and re-adds one of these instances instead of building a
    * new one, so the state of a panel survives switching away from it and back.
    */
   private final WarningPanel mWarningPanel = new WarningPanel();
   private final AcqTimeOutPanel mAcqTimeOutPanel = new AcqTimeOutPanel();
   private final JIT3AppControlPanel mAppControlPanel = new JIT3AppControlPanel();
   private final DeskewPanel mDeskewPanel = new DeskewPanel();
   private final PlotPanel mPlotPanel = new PlotPanel();
   private final ResultPanel mResultPanel = new ResultPanel();
   private final SelectMeasPanel mSelectMeasPanel = new SelectMeasPanel();
   private final SummaryPanel mSummaryPanel = new SummaryPanel();
   /**
    * Static, so getTdsApplication returns whatever the last setTdsApplication call stored, from
    * any instance; initialize sets it to the running application.
    */
   private static TDSApplication tdsApplication = null;
   private final ConfigPanel mConfigPanel = new ConfigPanel();
   private final ConfigMeasPanel mConfigMeasPanel = new ConfigMeasPanel();
   private final LogMeasPanel mLogMeasPanel = new LogMeasPanel();
   private final LogStatPanel mLogStatPanel = new LogStatPanel();
   private final LogWorstCasePanel mLogWorstCasePanel = new LogWorstCasePanel();
   private final TekMenuItem allResultMenuItem = new TekMenuItem("All Statistics");
   /**
    * Validator for .ini files. initialize creates it, and both save and recall use it to check the
    * chooser's selection before acting on it.
    */
   private FileValidator iniValidator = null; 
   private final TekMenuItem meanDevResultMenuItem = new TekMenuItem("Mean/Std Dev");
   private final HideExitControlPanel mExitPanel = new HideExitControlPanel();
   private final TekMenuItem minMaxResultMenuItem = new TekMenuItem("Min/Max");
   private final TekMenu resultMenu = new TekMenu("Results");
   private final TekMenuItem rjdjResultMenuItem = new TekMenuItem("TIE: RjDj - BER"); 
   private final TekMenuItem equivalentRjdjResultMenuItem = new TekMenuItem("Equivalent RjDj");
   /**
    * Preview table shared with the preview dialogs. getTableModel fetches it on first use and
    * leaves it null if the fetch throws.
    */
   private static PreviewTableModel mTableModel = null;
   /**
    * Public, static tab selector shared with other classes. The Select menu picks and
    * SELECT_MEAS_PANEL_ID reset it to 0. CONFIG_SOURCE_PANEL_ID reads the values 1, 3 or 4 to
    * choose a source tab and then rewrites the value to 6, 8 or 7.
    */
   public static int target = 0;
   private TekAboutDialog aboutDialog = null;
   /**
    * Number of entries named by the RF.RecentFiles key of the stored file; defaults to 4 when that
    * key is missing or not a number. saveRecentFiles reads it as well.
    */
   private int fileCount = 0;
   /**
    * Kept as a field so that saveRecentFiles can close it in its finally block.
    */
   private FileOutputStream outputStream = null;
   private File fullPath = null;
   /**
    * Filled from the recent-files store by loadRecentFiles and then read key by key.
    */
   private Properties properties = new Properties();
   /**
    * Location of the recent-files store, a properties-format text file in the default initial
    * directory. loadRecentFiles creates it empty when it does not exist.
    */
   private static String rfFile =  Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX + File.separator + "xyz.txt";
   /**
    * Scratch values used by addRecentFiles to shorten long paths: the first eight and the last
    * eight characters of the path.
    */
   private String pathPrefix = null;
   private static final String ELLIPSIS = "...";
   private String pathSuffix = null;
   /**
    * Rebuilt on every saveRecentFiles call to hold the full text written to the store.
    */
   private StringBuffer saveBuffer = null;
   public static final String VERSION_STRING = "Version: ";
   private final TekMenuItem configAutosetMenuItem = new TekMenuItem("Autoset"); 
   private final TekMenuItem configGateQualifyMenuItem = new TekMenuItem("Gate/Qualify");
   private final TekMenuItem configPopLimitMenuItem = new TekMenuItem("Stat Pop Limit");
   private final TekMenuItem configRefLevelsMenuItem = new TekMenuItem("Ref Levels");
   private final TekMenuItem configGeneralMenuItem = new TekMenuItem("General");
   private final TekMenuItem configClkRecoverMenuItem = new TekMenuItem("Clock Recovery");
   private final TekMenuItem configFiltersMenuItem = new TekMenuItem("Filters");
   private final TekMenuItem saveMeasLocationMenuItem = new TekMenuItem("Config");
   private final TekMenuItem saveMeasSaveDelMenuItem = new TekMenuItem("File Names");
   private final TekMenuItem saveWorstConfigMenuItem = new TekMenuItem("Config");
   private final TekMenuItem saveWorstFileNameMenuItem = new TekMenuItem("File Names");
   private final TekMenuItem selectClockDataMenuItem = new TekMenuItem("Clock-Data");
   private final TekMenuItem selectClockMenuItem = new TekMenuItem("Clock");
   private final TekMenuItem selectDataMenuItem = new TekMenuItem("Data");
   private final TekMenuItem selectGeneralMenuItem = new TekMenuItem("General");
   private final TekMenuItem summaryMeasMenuItem = new TekMenuItem("Measurements");  
   private final TekMenuItem summaryOtherMenuItem = new TekMenuItem("Miscellaneous");
   private final TekMenuItem summarySourceMenuItem = new TekMenuItem("Source Ref Levels");
   /**
    * Submenu listing up to four recalled or saved setups. getRecentFiles recreates its items each
    * time the list changes. It is disabled when the list is empty, and disableMenus also turns it
    * off while sequencing.
    */
   private final TekMenu recentFilesMenu = new TekMenu("Recent Files");
   /**
    * Parallel lists, most recent first, capped at four entries by addRecentFiles. The full-path
    * list supplies the menu labels, tooltips and recall paths. This list holds display strings: a
    * path longer than 20 characters is shortened to eight characters, an ellipsis and eight
    * characters. Only the size of this list is read elsewhere.
    */
   private Vector recentFilesVector = new Vector();
   private Vector recentFilesFullPathVector = new Vector();
   /**
    * Placeholders that getRecentFiles replaces. actionPerformed compares the event source against
    * whatever objects these fields hold, so each new item must be stored back into its field to be
    * recognized.
    */
   private TekMenuItem firstRecentFileMenuItem = new TekMenuItem();  
   private TekMenuItem secondRecentFileMenuItem = new TekMenuItem();  
   private TekMenuItem thirdRecentFileMenuItem = new TekMenuItem();  
   private TekMenuItem fourthRecentFileMenuItem = new TekMenuItem();  
   /**
    * Public static flag. recall_ActionEvents clears it before showing the preview dialog and reads
    * it afterwards; if it is true after the dialog returns, the recalled file is not added to the
    * recent list.
    */
   public static boolean isCancel = false;   
   /**
    * One chooser shared by save and recall. Each use reconfigures its title, dialog type, button
    * text and selected file. It reports directory changes back to this panel.
    */
   private JFileChooser jfc = null;
   /**
    * When true, the next directoryChanged event from the chooser resets the chooser to the default
    * setup directory and clears this flag.
    */
   private boolean isHome = false;
   /**
    * Identifiers accepted by setCurrentPanel; any other value leaves the application area as it
    * is.
    */
   public static final int SELECT_MEAS_PANEL_ID = 1;
   public static final int CONFIG_MEAS_PANEL_ID = 2;
   public static final int CONFIG_SOURCE_PANEL_ID = 3;
   public static final int RESULTS_PANEL_ID = 4;
   /**
    * Cached result of the equivalentRjDj option, filled by the first isEquivalentRjDjEnabled call.
    * A null property string marks that the option has not been read yet.
    */
   private boolean equivalentRjDjEnabled = false;
   private String equivalentRjDjProperty = null;   
        
   /**
    * Handles events forwarded by propertyChange, which calls it only on the Swing event thread.
    * For sequencerState events outside the deskew state, Ready re-enables the gated menus and
    * clears the disable flag, and a value beginning with Sequencing disables them unless the flag
    * is set. Any other value changes no menus. The branch for other threads queues the same enable
    * or disable work but neither clears nor checks the flag.
    */
   private void processPropertyChange(final PropertyChangeEvent event)
   {    
      // Only the sequencerState and directoryChanged properties are acted on; any other property
      // goes straight to the re-layout at the end.
      if (event.getPropertyName().equals("sequencerState"))  
      {
   	     // Deskew also runs the sequencer, so state changes during deskew leave the menus
   	     // unchanged.
   	     if (!JIT3App.getApplication().getSequencer().isDeskewState())
   	     {
   	        // The new value is cast to String, so sequencerState events must carry String values.
   	        // A value matches the Sequencing case only when that word starts at index 0.
   	        String new_value = (String) event.getNewValue();
   	           		        
   		    if(SwingUtilities.isEventDispatchThread()) 
    	    {
    		   if( new_value.equals("Ready"))
    		   {			      	   
    			    enableMenus();
    			    setDisableMenusFlag(false);
    		   }
    		   else if( (new_value.indexOf("Sequencing") == 0) &&
    		   		 (false == isDisableMenuFlag()) )
    		   { 
    			   disableMenus();  		      
    		   }
    	    }
    		else
    		{
    		   if( new_value.equals("Ready"))
    		   {	
    			 SwingUtilities.invokeLater(new Runnable()
						   					{
							   				   public void run()							   				
			                                   {
    			    					          enableMenus();
			                                   }
    			                        		});
    			  Thread.yield();
    		   }
    		   else if( new_value.indexOf("Sequencing") == 0)
    		   {	
    			 SwingUtilities.invokeLater(new Runnable()
						   					{
		                                       public void run()
		                                       {
		                                          disableMenus();
		                                       }
			                        		});
    			 Thread.yield();
    		   }
    		}
   	     }
      }
      else if (event.getPropertyName().equals("directoryChanged"))
      {   
    	//If the HOME button is selected... 
       if (true == isHome)
       {
    	  // Re-set the isHome flag
          isHome = false;
          // Reset the current directory to the default directory
          jfc.setCurrentDirectory(new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX));	 
       }
      }
      // Runs for every event, including the ones ignored above, so the panel is laid out and
      // repainted again after each sequencer or chooser change.
      validate();
      repaint();     
   }  
    
   /**
    * Set the flag equal to the passed-in value.
    * 
    * @param flag -- State of disableMenusFlag 
    */
   public void setDisableMenusFlag(boolean flag)
   {
	  disableMenuFlag = flag;
   }
   
   /**
    * Returns the state of the disable-menus flag.
    * 
    * @return State of disableMenusFlag 
    */
   public boolean isDisableMenuFlag()
   {
	  return disableMenuFlag;
   }
   /**
    * Public, and also set through setDisableMenusFlag. While it is true, a Sequencing state
    * handled on the event thread does not disable the menus; a Ready state clears it.
    */
   public boolean disableMenuFlag = false;
   
   /**
    * jbInit must build the menus before initialize runs, because initialize appends the RjDj items
    * to the Results menu after the three items jbInit placed there. Any Throwable is printed and
    * swallowed, so a failure leaves a partly built panel rather than no panel.
    */
   private Jit3MasterPanel()
   {      
      super();
      try
      {   
         jbInit();
         initialize();
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   
   /**
    * Dispatches every item registered through addMenuItem by comparing the event source against
    * each field. Most branches follow one pattern: clear the application area and switch it to
    * absolute positioning, then add a content panel. Beside it goes either the step button strip
    * on the left or the app control panel on the right. The branch then marks the content panel
    * active, selects a tab, sends two status codes to the notifier and rescales for the larger
    * display.
    */
   public void actionPerformed(ActionEvent event)
   {     
      // Set focus on the menu bar for key accelerated sub menus. 
      getMenuBar().requestFocus();            
      // Get the application specific panel
      JPanel applicationPanel = getApplicationSpecificJPanel();
      Object src = event.getSource();
      
      // The recent-file items map to positions 0 through 3 of the full-path list, in the same
      // order getRecentFiles created them.
      if (src == firstRecentFileMenuItem) 
	  {
         recallMethod((String)recentFilesFullPathVector.elementAt(0));
      }
	  else if (src == secondRecentFileMenuItem)
	  { 
		 recallMethod((String)recentFilesFullPathVector.elementAt(1));
      }
	  else if (src == thirdRecentFileMenuItem)
	  { 
		 recallMethod((String)recentFilesFullPathVector.elementAt(2));
      }
	  else if (src == fourthRecentFileMenuItem)
	  { 
		 recallMethod((String)recentFilesFullPathVector.elementAt(3));
      }
      else if(src == defaultMenuItem)
      {       
         default_ActionEvents();
      }
      else if(src == saveMenuItem)
      {      
         save_ActionEvents();
      }      
      else if(src == recallMenuItem)
      {      
         recall_ActionEvents();
      }
      else if (src == minimizeMenuItem)      
      { 
    	 // Outside testing mode, the panel's top-level parent decides which frame is iconified.
    	 // When the panel is docked in a JWindow, that window is cast to IconifiableWindow and its
    	 // owner frame is iconified. When undocked, the parent is itself the JFrame. In testing
    	 // mode the main frame is iconified directly.
    	 if (!JIT3App.getApplication().isInTestingMode())
       {
        if (getRootPane().getParent()instanceof JWindow)
         {
           ((IconifiableWindow)getRootPane().getParent()).
           getWindowOwner().setState(JFrame.ICONIFIED);
         }
         else
         {
           ((JFrame)getRootPane().getParent()).setState(JFrame.ICONIFIED);
         }
       }
       else
       {
    	   PhxJit3MainFrame.getJit3MainFrame().setState(JFrame.ICONIFIED);
       }
        // Runs in every case after iconifying, so the host application view is hidden as well.
        getTdsApplication().hideApplication();
      }      
      else if ( event.getSource() == undockMenuItem )
      {
         undockMainWindow();
      }
      else if (src == dockMenuItem)
      {
            dockMainWindow();
      }      
      else if(src == exitMenuItem)
      {
         // The exit dialog is positioned over this panel on every show, because the panel may have
         // moved between its docked and undocked windows.
         getExitPanel().getExitJDialog().setLocationRelativeTo(this); 
         getExitPanel().getExitJDialog().show();         
      }
      else if(src == selectClockMenuItem)   
      {  
         // Setup layout: the content panel covers x 74 to 638, and the 75-wide step button strip
         // sits at x -3, so together they fill the 640-pixel VGA width. Button 1 of the strip is
         // highlighted for the select step.
         applicationPanel.removeAll();           
         applicationPanel.setLayout(null);
         applicationPanel.add(getSelectMeasPanel());
         setActiveAppComponent(getSelectMeasPanel());
         getSelectMeasPanel().setBounds( 74, 0, 565, 192);   
         // Select panel tabs 0 to 3 correspond to the Clock, Data, Clock-Data and General items in
         // this and the next three branches.
         getSelectMeasPanel().setCurrentTab(0);             
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);     
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M211");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H211");
         getMeasSetupSequenceButtonPanel().setCurrentButton(1);
         // Resets the shared source-tab selector, so a later CONFIG_SOURCE_PANEL_ID switch falls
         // through to its default tab.
         target = 0;
         // On the larger display, mapToXGA rescales every listed content panel from its VGA
         // bounds, including the ones just placed.
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         } 
      }
      else if(src == selectDataMenuItem)
      {       
         applicationPanel.removeAll();
         applicationPanel.setLayout(null);                   
         applicationPanel.add(getSelectMeasPanel());  
         setActiveAppComponent(getSelectMeasPanel());       
         getSelectMeasPanel().setBounds( 74, 0, 565, 192);   
         getSelectMeasPanel().setCurrentTab(1);         
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194); 
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M211");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H211");
         getMeasSetupSequenceButtonPanel().setCurrentButton(1);
         target = 0;
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == selectClockDataMenuItem)
      {
         applicationPanel.removeAll();
         applicationPanel.setLayout(null);
         applicationPanel.add(getSelectMeasPanel());  
         setActiveAppComponent(getSelectMeasPanel());       
         getSelectMeasPanel().setBounds( 74, 0, 565, 192);   
         getSelectMeasPanel().setCurrentTab(2);             
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);                  
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M211");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H211");
         getMeasSetupSequenceButtonPanel().setCurrentButton(1);   
         target = 0;
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if(src == selectGeneralMenuItem)
      {    
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         applicationPanel.add(getSelectMeasPanel());  
         setActiveAppComponent(getSelectMeasPanel());      
         getSelectMeasPanel().setBounds( 74, 0, 565, 192);    
         getSelectMeasPanel().setCurrentTab(3);        
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M211");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H211");
         getMeasSetupSequenceButtonPanel().setCurrentButton(1);   
         target = 0;
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }           
      }
      else if(src == configClkRecoverMenuItem)
      {    
         // Config Meas tabs are General 0, Clock Recovery 1 and Filters 2. These three branches
         // highlight button 0 of the step strip and, unlike the other setup branches, send no
         // status codes.
         applicationPanel.removeAll();   
         applicationPanel.setLayout(null);   
         applicationPanel.add(getConfigMeasPanel());    
         setActiveAppComponent(getConfigMeasPanel());            
         getConfigMeasPanel().setBounds( 74, 0, 565, 192);  
         getConfigMeasPanel().setTabIndex(1);
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);         
         getMeasSetupSequenceButtonPanel().setCurrentButton(0);            
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if(src == configFiltersMenuItem)
      {    
         applicationPanel.removeAll();  
         applicationPanel.setLayout(null);   
         applicationPanel.add(getConfigMeasPanel());  
         setActiveAppComponent(getConfigMeasPanel());               
         getConfigMeasPanel().setBounds( 74, 0, 565, 192);     
         // The Filters item is added to the menu only for the Pro application, so this branch is
         // reachable only there.
         getConfigMeasPanel().setTabIndex(2);
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);  
         getMeasSetupSequenceButtonPanel().setCurrentButton(0);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if(src == configGeneralMenuItem)
      {    
         applicationPanel.removeAll();  
         applicationPanel.setLayout(null);   
         applicationPanel.add(getConfigMeasPanel()); 
         setActiveAppComponent(getConfigMeasPanel());                      
         getConfigMeasPanel().setBounds( 74, 0, 565, 192);  
         getConfigMeasPanel().setTabIndex(0);
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);                  
         getMeasSetupSequenceButtonPanel().setCurrentButton(0);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == configAutosetMenuItem)
      {    
         // Configure Sources tabs are Autoset 0, Gate/Qualify 1, Ref Levels 2 and Stat Pop Limit
         // 3, each with step button 2 highlighted and its own help status code.
         applicationPanel.removeAll();
         applicationPanel.setLayout(null);  
         applicationPanel.add(getConfigPanel());
         setActiveAppComponent(getConfigPanel());                
         getConfigPanel().setBounds( 74, 0, 565, 192);
         getConfigPanel().setCurrentTab(0);       
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M221");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H222");
         getMeasSetupSequenceButtonPanel().setCurrentButton(2);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == configGateQualifyMenuItem)
      {   
    	 applicationPanel.removeAll();
         applicationPanel.setLayout(null);  
         applicationPanel.add(getConfigPanel());
         setActiveAppComponent(getConfigPanel());                
         getConfigPanel().setBounds( 74, 0, 565, 192);
         getConfigPanel().setCurrentTab(1);       
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M221");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H223");
         getMeasSetupSequenceButtonPanel().setCurrentButton(2);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }     	
      }
      else if (src == configRefLevelsMenuItem)
      {   
    	 applicationPanel.removeAll();
         applicationPanel.setLayout(null);  
         applicationPanel.add(getConfigPanel());
         setActiveAppComponent(getConfigPanel());                
         getConfigPanel().setBounds( 74, 0, 565, 192);
         getConfigPanel().setCurrentTab(2);       
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M221");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H224");
         getMeasSetupSequenceButtonPanel().setCurrentButton(2);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == configPopLimitMenuItem)
      {   
    	 applicationPanel.removeAll(); 
         applicationPanel.setLayout(null);  
         applicationPanel.add(getConfigPanel());
         setActiveAppComponent(getConfigPanel());                
         getConfigPanel().setCurrentTab(3); 
         getConfigPanel().setBounds( 74, 0, 565, 192);     
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M221");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H225");
         getMeasSetupSequenceButtonPanel().setCurrentButton(2);         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if(src == summaryMeasMenuItem)
      {   
         // The Summary branches select tabs 0 to 2 and leave the highlighted button of the step
         // strip unchanged.
         applicationPanel.removeAll();   
         applicationPanel.setLayout(null); 
         applicationPanel.add(getSummaryPanel());    
         setActiveAppComponent(getSummaryPanel());              
         getSummaryPanel().setBounds( 74, 0, 565, 192);   
         getSummaryPanel().setCurrentTab(0);        
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);         
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M231");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H231");         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == summarySourceMenuItem)
      {
         applicationPanel.removeAll();      
         applicationPanel.setLayout(null);
         applicationPanel.add(getSummaryPanel());   
         setActiveAppComponent(getSummaryPanel());           
         getSummaryPanel().setCurrentTab(1);    
         getSummaryPanel().setBounds( 74, 0, 565, 192);    
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M232");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H232"); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if (src == summaryOtherMenuItem)
      {   
         applicationPanel.removeAll();  
         applicationPanel.setLayout(null);
         applicationPanel.add(getSummaryPanel());  
         setActiveAppComponent(getSummaryPanel());     
         getSummaryPanel().setBounds( 74, 0, 565, 192);           
         getSummaryPanel().setCurrentTab(2);
         applicationPanel.add(getMeasSetupSequenceButtonPanel());
         getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);     
         JIT3App.getApplication().getNotifier().notifyStatus(1,"M233");
         JIT3App.getApplication().getNotifier().notifyStatus(2,"H233");                
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {            
            mapToXGA();
         }
      }
      else if ( src == allResultMenuItem)
      { 
         // Results layout: the result panel covers x 0 to 524 and the 115-wide control panel
         // starts at x 525, for 640 pixels in total. On the larger display both panels first get
         // explicit sizes of 840 by 249 and 184 by 252, and then mapToXGA also runs.
         applicationPanel.removeAll();
         applicationPanel.setLayout(null);  
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {  
            getResultPanel().setBounds( 0, 0, 840, 249);
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getResultPanel().setBounds( 0, 0, 525, 192);
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }                              
         applicationPanel.add(getResultPanel());    
         setActiveAppComponent(getResultPanel());     
         // The statistics items use result panel tabs 1 to 5: All 1, Min/Max 2, Mean/Std Dev 3,
         // RjDj 4 and Equivalent RjDj 5.
         getResultPanel().setCurrentTab(1);            
         applicationPanel.add(getAppcontrolPanel());        
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M311");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H311");
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }         
      }      
      else if(src == minMaxResultMenuItem)
      {   
         applicationPanel.removeAll();
         applicationPanel.setLayout(null);  
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {  
            getResultPanel().setBounds( 0, 0, 840, 249);
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getResultPanel().setBounds( 0, 0, 525, 192);
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }                                    
         applicationPanel.add(getResultPanel());  
         setActiveAppComponent(getResultPanel());         
         getResultPanel().setCurrentTab(2);           
         applicationPanel.add(getAppcontrolPanel());        
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M321");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H321");
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }
      }
      else if(src == meanDevResultMenuItem)
      {  
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {  
            getResultPanel().setBounds( 0, 0, 840, 249);
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getResultPanel().setBounds( 0, 0, 525, 192);
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }                                    
         applicationPanel.add(getResultPanel());   
         setActiveAppComponent(getResultPanel());        
         getResultPanel().setCurrentTab(3);            
         applicationPanel.add(getAppcontrolPanel());        
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M331");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H331");        
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }
      }      
      else if(src == rjdjResultMenuItem)  
      {         
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null);  
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {  
            getResultPanel().setBounds( 0, 0, 840, 249);
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getResultPanel().setBounds( 0, 0, 525, 192);
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }                                    
         applicationPanel.add(getResultPanel());      
         setActiveAppComponent(getResultPanel());         
         getResultPanel().setCurrentTab(4);           
         applicationPanel.add(getAppcontrolPanel());        
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M341");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H341");
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }
      }
      else if(src == equivalentRjdjResultMenuItem) 
      {
    	// Acts only when the equivalentRjDj option is on; otherwise the click leads only to the
    	// validate and repaint at the end.
    	if( isEquivalentRjDjEnabled() ) 
    	{
            applicationPanel.removeAll();
            applicationPanel.setLayout(null);  
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            {  
               getResultPanel().setBounds( 0, 0, 840, 249);
               getAppcontrolPanel().setBounds( 525, 0, 184, 252);
            }
            else
            {
               getResultPanel().setBounds( 0, 0, 525, 192);
               getAppcontrolPanel().setBounds( 525, 0, 115, 194);
            }                                    
            applicationPanel.add(getResultPanel());   
            setActiveAppComponent(getResultPanel());      
            getResultPanel().setCurrentTab(5);            
            applicationPanel.add(getAppcontrolPanel());        
            JIT3App.getApplication().getNotifier().notifyStatus(1, "M351");
            JIT3App.getApplication().getNotifier().notifyStatus(2, "H351");
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            { 
               mapToXGA();
            }
    	}
      }
      else if ( src == createPlotMenuItem)
      {         
         // The plot panel is not among the panels mapToXGA rescales. On the larger display it
         // therefore keeps the explicit 840 by 249 bounds set here, while the control panel is
         // still remapped.
         applicationPanel.removeAll();     
         applicationPanel.setLayout(null);
         applicationPanel.add(getPlotPanel());     
         setActiveAppComponent(getPlotPanel());              
         // Plot tabs are Create 1 and Vert/Horiz Axis 2.
         getPlotPanel().setCurrentTab(1);
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {    
            getPlotPanel().setBounds( 0, 0, 840, 249);            
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getPlotPanel().setBounds( 0, 0, 525, 192);            
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }       
         applicationPanel.add(getAppcontrolPanel());        
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M411");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H411"); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }      
      }
      else if(src == configAxisMenuItem)
      {         
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null);
         applicationPanel.add(getPlotPanel());    
         setActiveAppComponent(getPlotPanel());              
         getPlotPanel().setCurrentTab(2);
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {        
            getPlotPanel().setBounds( 0, 0, 840, 249);            
            getAppcontrolPanel().setBounds( 525, 0, 184, 252);
         }
         else
         {
            getPlotPanel().setBounds( 0, 0, 525, 192);            
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         }   
         applicationPanel.add(getAppcontrolPanel());  
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M421");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H421");                      
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }
      }
      else if(src == logResultMenuItem) 
      {         
         // Log panels take the full 638-pixel width, with no control panel or step strip beside
         // them.
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null);
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            getLogStatPanel().setBounds( 0, 0, 1020, 249);
         }
         else
         { 
            getLogStatPanel().setBounds( 0, 0, 638, 192);
         }
         applicationPanel.add(getLogStatPanel());    
         setActiveAppComponent(getLogStatPanel());              
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M511");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H511");            
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            mapToXGA();
         }       
      }      
      else if (src == saveMeasLocationMenuItem)      
      {
      	 applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         applicationPanel.add(getLogMeasPanel());   
         setActiveAppComponent(getLogMeasPanel());               
         // The log measurement panel always gets VGA bounds here; on the larger display mapToXGA
         // rescales it afterwards.
         getLogMeasPanel().setBounds( 0, 0, 638, 192);
         getLogMeasPanel().setCurrentTab(0);                             
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M521");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H521");
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {         
            mapToXGA();
         }        
      }
      else if (src == saveMeasSaveDelMenuItem)
      { 
      	 applicationPanel.removeAll();
         applicationPanel.setLayout(null);                     
         applicationPanel.add(getLogMeasPanel());  
         setActiveAppComponent(getLogMeasPanel());             
         getLogMeasPanel().setBounds( 0, 0, 638, 192);
         getLogMeasPanel().setCurrentTab(1);       
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M522");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H522");  
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }     
      }
      else if (src == saveWorstConfigMenuItem)
      {         
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         { 
            getLogWorstCasePanel().setBounds( 0, 0, 1020, 249);
         }
         else
         { 
            getLogWorstCasePanel().setBounds( 0, 0, 638, 192);
         }     
         applicationPanel.add(getLogWorstCasePanel());   
         setActiveAppComponent(getLogWorstCasePanel());            
         getLogWorstCasePanel().setCurrentTab(0); 
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M531");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H531"); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }        
      }
      else if (src == saveWorstFileNameMenuItem)
      {
         applicationPanel.removeAll();   
         applicationPanel.setLayout(null);               
         applicationPanel.add(getLogWorstCasePanel()); 
         setActiveAppComponent(getLogWorstCasePanel());                       
         // Unlike the worst-case Config branch, File Names sets VGA bounds on both displays and
         // leaves the scaling to mapToXGA.
         getLogWorstCasePanel().setBounds( 0, 0, 638, 192);
         getLogWorstCasePanel().setCurrentTab(1);                                      
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M532");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H532");
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }        
      }
      else if(src == deskewMenuItem)
      {   
         // Utility panels reuse the results layout: 525-wide content at x 0 and the control panel
         // at x 525.
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null);  
         applicationPanel.add(getDeskewPanel());   
         setActiveAppComponent(getDeskewPanel());             
         getDeskewPanel().setBounds( 0, 0, 525, 192);  
         applicationPanel.add(getAppcontrolPanel()); 
         getAppcontrolPanel().setBounds( 525, 0, 115, 194);       
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M611");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H611"); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }
      }
      else if(src == acqTimeOutMenuItem)
      {    
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         applicationPanel.add(getAcqTimeOutPanel());    
         setActiveAppComponent(getAcqTimeOutPanel());             
         getAcqTimeOutPanel().setBounds( 0, 0, 525, 192);          
         applicationPanel.add(getAppcontrolPanel()); 
         getAppcontrolPanel().setBounds( 525, 0, 115, 194);
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M621");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H621"); 
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }           
      }
      else if(src == warningMenuItem) 
      {       
         applicationPanel.removeAll(); 
         applicationPanel.setLayout(null); 
         applicationPanel.add(getWarningPanel());  
         setActiveAppComponent(getWarningPanel());                
         getWarningPanel().setBounds( 0, 0, 525, 192);     
         applicationPanel.add(getAppcontrolPanel()); 
         getAppcontrolPanel().setBounds( 525, 0, 115, 194); 
         JIT3App.getApplication().getNotifier().notifyStatus(1, "M631");
         JIT3App.getApplication().getNotifier().notifyStatus(2, "H631");  
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {     
            mapToXGA();
         }      
      }
      else if(src == aboutMenuItem)
      {
         // The about dialog is built once and then reused; see getAboutDialog.
         getAboutDialog().show();
      }
      else if((src == measWizardItem) || (src == helpWizardItem))
      {
         // Both Wizard items, in the Measurements and Help menus, open the same shared wizard
         // dialog.
         WizardMasterDialog.getInstance().show();
      }
      else if( src == helpTopicMenuItem )
      {   
     	  HelpLauncher.displayHelpWindow(); 
      }  
      // Runs after every branch so the swapped panels are laid out and drawn; items that only open
      // dialogs still pass through here.
      applicationPanel.validate();
      applicationPanel.repaint();
   }
   
   
   /**
    * Add listener and menu item to the respective menu.
    * 
    * @param menu A menu to which the item is to be added
    * @param menuItem A menu item which is to be added to the menu
    */
   private void addMenuItem(TekMenu menu, TekMenuItem menuItem)
   {
      // Every item added here reports to actionPerformed. Submenus added with plain add, such as
      // Recent Files, get no listener of their own.
      menu.add(menuItem);
      menuItem.addActionListener(this);
   }

   /**
    * Add the recalled file name to the Recent Files list
    * 
    * @param recalledFileName full path of the recalled file
    */
   private void addRecentFiles( String recalledFileName)
   {
      // Moves an existing path to the front of both lists, or inserts a new one at the front and
      // trims both lists to four, then writes the list to the store. Example for a new
      // 23-character path C:\Setups\myconfig1.ini: the full list gets the path, and the display
      // list gets C:\Setup...fig1.ini, its first and last eight characters around an ellipsis. A
      // failed write is printed, and the lists in memory keep the change.
      final int FILE_MENU_COUNT = 4;
      
      if ( recentFilesFullPathVector.contains( recalledFileName))
      {
         // An existing path is removed from its position in both lists and reinserted at index 0.
         // The length of the lists stays the same, so this branch needs no trimming.
         if (recentFilesFullPathVector.elementAt(0) != recalledFileName)
         {
            int fileIndex = recentFilesFullPathVector.indexOf( recalledFileName);
            recentFilesFullPathVector.remove( fileIndex);
            recentFilesFullPathVector.insertElementAt( recalledFileName, 0);
            recentFilesVector.remove( fileIndex);
            if ( recalledFileName.length() > 20)
            {
               pathPrefix = recalledFileName.substring(0, 8);
               pathSuffix = recalledFileName.substring( recalledFileName.length() - 8, recalledFileName.length());
               recalledFileName = pathPrefix + ELLIPSIS + pathSuffix;
            }               
            recentFilesVector.insertElementAt(recalledFileName, 0);
         }
      }
      else
      {
         recentFilesFullPathVector.insertElementAt( recalledFileName, 0);
         if ( recalledFileName.length() > 20)
         {
            pathPrefix = recalledFileName.substring(0, 8);
            pathSuffix = recalledFileName.substring( recalledFileName.length() - 8, recalledFileName.length());
            recalledFileName = pathPrefix + ELLIPSIS + pathSuffix;
         }                     
         recentFilesVector.insertElementAt(recalledFileName, 0);
         // Only the insert branch can grow the lists, and one insert can go over four by one entry
         // at most, so removing index 4 restores the cap.
         if ( recentFilesVector.size() > FILE_MENU_COUNT)
         {
            recentFilesVector.remove( FILE_MENU_COUNT);
            recentFilesFullPathVector.remove( FILE_MENU_COUNT);
         }
      }
      try
      {
         // Every change is written at once, including each entry that loadRecentFiles re-adds
         // while it reads the store.
         saveRecentFiles();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      
   }   
   
   /**
    * Builds a new preview dialog for each Default Setup pick and centers it on this panel.
    */
   private void default_ActionEvents()   
   {    
      DefaultPreviewDialog defaultDialog = new DefaultPreviewDialog();
      defaultDialog.setLocationRelativeTo(this);
      defaultDialog.show();
   }
   
   /**
    * Disables the file, setup, deskew, acquisition timeout and wizard entries while the sequencer
    * runs; the result, plot, log and warning entries stay usable. It acts only when called on the
    * Swing event thread, so a call from any other thread changes nothing.
    */
   public void disableMenus()
   { 
	   if(SwingUtilities.isEventDispatchThread())
	   {   
		   defaultMenuItem.setEnabled(false);
		   recallMenuItem.setEnabled(false);
		   saveMenuItem.setEnabled(false);
		   recentFilesMenu.setEnabled(false);
		   selectMeasMenuItem.setEnabled(false);
		   configMenuItem.setEnabled(false);
		   configSrcMenuItem.setEnabled(false);
		   deskewMenuItem.setEnabled(false);
		   acqTimeOutMenuItem.setEnabled(false);
		   helpWizardItem.setEnabled(false);
		   measWizardItem.setEnabled(false);
	   }
   }
   
   
   /**
    * Re-enables the same items disableMenus turns off. It does not check the calling thread; the
    * callers in this file reach it on the event thread.
    */
   private void enableMenus()
   {  
      defaultMenuItem.setEnabled(true);
      recallMenuItem.setEnabled(true);
      saveMenuItem.setEnabled(true);
      recentFilesMenu.setEnabled(true);
      selectMeasMenuItem.setEnabled(true);
      configMenuItem.setEnabled(true);
      configSrcMenuItem.setEnabled(true);
      deskewMenuItem.setEnabled(true);
      acqTimeOutMenuItem.setEnabled(true);
      helpWizardItem.setEnabled(true);
      measWizardItem.setEnabled(true);
   }
   
   /** 
    * Escapes the backslashes of a file path so that it can be stored
    * in the recent files properties file.
    */ 
   private String fileCheck(String rfFileName)
   {
      // Doubles each backslash so that Properties.load, which treats a backslash as an escape,
      // reads the path back unchanged. Example: C:\a\b.ini yields C: plus two backslashes on the
      // first pass, then a plus two backslashes, then b.ini, giving C:\\a\\b.ini. A path without a
      // backslash is returned as it is. This local rfFile hides the static store path inside this
      // method.
      String rfFile = "";
      String stemp = "";
      int pos = 0;
      while (pos != -1)
      {  
         pos = rfFileName.indexOf("\\");
         if (pos != -1)
         {
            stemp = rfFileName.substring(0,pos);
            rfFile = rfFile + stemp + "\\\\";
            // Drops the text already copied together with the backslash itself, so the next
            // indexOf finds the following separator.
            rfFileName = rfFileName.substring( stemp.length() + 1, rfFileName.length());
         }
      }
      rfFile = rfFile + rfFileName;
      return rfFile;           
   }
   
   /**
    * Gets a TekAboutDialog.
    * 
    * @return a TekAboutDialog.
    */
   private TekAboutDialog getAboutDialog()
   {
      // Builds the dialog only on first use. The edition name depends on isPro at that moment and
      // is not updated later.
      if (null == aboutDialog)
      {
         aboutDialog = new TekAboutDialog();
         if (JIT3App.getApplication().isPro())
         {
            aboutDialog.setAppName("TDSJIT3 Advanced");
         }
         else
         {
            aboutDialog.setAppName("TDSJIT3 Essentials");
         }
         aboutDialog.setNomeclature("Jitter Analysis");
         aboutDialog.setVersion(VERSION_STRING + JIT3App.getVersion());
         aboutDialog.setCopyright("Copyright (C) 2004, Example Instruments, Inc.");
         aboutDialog.setPatentReference("U.S. Patents: 6,812,688;  6,832,172;  6,853,933");
         aboutDialog.setTitle("About TDSJIT3");
      }
      return aboutDialog;
   }   
   private AcqTimeOutPanel getAcqTimeOutPanel()
   {
      return mAcqTimeOutPanel;
   }
   private JIT3AppControlPanel getAppcontrolPanel()
   {
      return mAppControlPanel;
   }

   private ConfigPanel getConfigPanel()
   {
      return mConfigPanel;
   }
   private ConfigMeasPanel getConfigMeasPanel()
   {
      return mConfigMeasPanel;
   }
   private DeskewPanel getDeskewPanel()
   {
      return mDeskewPanel;
   }
   private HideExitControlPanel getExitPanel()
   {
      return mExitPanel;
   }
   /**
    * This accessor method is used to make Jit3MasterPanel a singleton
    * to be used by all the classes needing access to it.
    * 
    * @return jit3MasterPanel
    */
   public static synchronized Jit3MasterPanel getJit3MasterPanel()
   {
      // Synchronized so two threads cannot both construct the panel. If construction throws, the
      // exception is printed, null is returned, and the next call tries again.
      if ( jit3MasterPanel == null)
      {
         try
         {   
            jit3MasterPanel = new Jit3MasterPanel();
         }
         catch ( Exception exp)
         {
             exp.printStackTrace();
         }      
      }      
      return jit3MasterPanel;        
   }
   private LogMeasPanel getLogMeasPanel()
   {
      return mLogMeasPanel;
   }
   private LogStatPanel getLogStatPanel()
   {
      return mLogStatPanel;
   }
   private LogWorstCasePanel getLogWorstCasePanel()
   {
      return mLogWorstCasePanel;
   }    
   private PlotPanel getPlotPanel()
   {
      return mPlotPanel;
   }       
   /**
    * Rebuilds the Recent Files submenu from the full-path list. Each label is the entry's position
    * plus the file name without directory or extension, and the full path is shown as a tooltip;
    * for example, C:\Setups\run1.ini becomes item "1. run1" with mnemonic 1. New TekMenuItem
    * objects replace the fields each time, so actionPerformed matches the current items. The
    * submenu is enabled when the list has entries, but this method does not disable it when the
    * list is empty.
    */
   private void getRecentFiles() 
   {   
      String eachFile;
      String rfFileName;
      recentFilesMenu.removeAll();
      for (int i = 0; i < recentFilesVector.size(); i++)
      {
         eachFile = recentFilesFullPathVector.elementAt( i).toString();
         //Get the file name only without extension
         String temp = eachFile.substring(eachFile.lastIndexOf("\\") + 1);
         // Everything after the last backslash is taken as the file name, and the extension is cut
         // at the last dot, so the name is expected to contain a dot.
         rfFileName = temp.substring( 0, temp.lastIndexOf( "."));
                                 
         if ( i == 0)
         {
            firstRecentFileMenuItem = new TekMenuItem( "1. " + rfFileName);
            addMenuItem(recentFilesMenu, firstRecentFileMenuItem);
            firstRecentFileMenuItem.setMnemonic('1');
            firstRecentFileMenuItem.setToolTipText((String)recentFilesFullPathVector.elementAt(0));
         }
         else if (i == 1)
         {
            secondRecentFileMenuItem = new TekMenuItem( "2. " + rfFileName);
            addMenuItem(recentFilesMenu, secondRecentFileMenuItem);
            secondRecentFileMenuItem.setMnemonic('2');
            secondRecentFileMenuItem.setToolTipText((String)recentFilesFullPathVector.elementAt(1));
         }
         else if (i == 2)
         {
            thirdRecentFileMenuItem = new TekMenuItem( "3. " + rfFileName);
            addMenuItem(recentFilesMenu, thirdRecentFileMenuItem);
            thirdRecentFileMenuItem.setMnemonic('3');
            thirdRecentFileMenuItem.setToolTipText((String)recentFilesFullPathVector.elementAt(2));
         }
         else if (i == 3)
         {
            fourthRecentFileMenuItem = new TekMenuItem( "4. " + rfFileName);
            addMenuItem(recentFilesMenu, fourthRecentFileMenuItem);
            fourthRecentFileMenuItem.setMnemonic('4');
            fourthRecentFileMenuItem.setToolTipText((String)recentFilesFullPathVector.elementAt(3));
         }         
      }
      if ( recentFilesVector.size() > 0)
      {
         recentFilesMenu.setEnabled(true);
      }       
   }  
   private ResultPanel getResultPanel()
   {
      return mResultPanel;
   }
   /**
    * Get the SaveRecallDispatcher
    * 
    * @return the application's save/recall dispatcher
    */
   protected JIT3SaveRecallDispatcher getSaveRecallDispatcher()
   {
      // Fetched from the running application on each call rather than cached here, so save and
      // recall use the same dispatcher as the rest of the application.
      return JIT3App.getApplication().getSaveRecallDispatcher();
   }
   private SelectMeasPanel getSelectMeasPanel()
   {
      return mSelectMeasPanel;
   }   
   private SummaryPanel getSummaryPanel()
   {
      return mSummaryPanel;
   }
   /**
    * Fetches the shared preview table model once. A Throwable during the fetch is printed, and
    * null is returned until a later call succeeds.
    */
   private PreviewTableModel getTableModel()
   {
      if ( mTableModel == null)
      {
         try
         {
            mTableModel = PreviewTableModel.getPreviewTableModel();
         }
         catch ( java.lang.Throwable ivjExc) 
         {
            ivjExc.printStackTrace();
         }
      }
      return mTableModel;
   }

   public static TDSApplication getTdsApplication() 
   {
      return tdsApplication;
   }

   private WarningPanel getWarningPanel()
   {
      return mWarningPanel;
   }
   
   /**
    * Returns the shared button strip from its own static accessor rather than from a field, so
    * every layout here places the same instance.
    */
   private MeasSetupSequenceButtonPanel getMeasSetupSequenceButtonPanel()
   {
      return MeasSetupSequenceButtonPanel.getMeasSetupSequenceButtonPanel();
   }
   
   /**
    * Construction, initialization and propertyChange failures end here and are only printed.
    */
   private void handleException(Throwable exception)
   {
      exception.printStackTrace();
   }
   
   /**
    * Runs after jbInit. It adds the RjDj result items only for the Pro application, and the
    * equivalent item also requires the option. It hides the menu bar cup in testing mode and
    * registers the running application. It then creates the .ini validator and the shared chooser
    * rooted at the default setup directory. Finally it makes sure the plots controller exists and
    * subscribes to the sequencer so processPropertyChange can gate the menus. An exception skips
    * the remaining steps and is printed.
    */
   private void initialize()
   {
      try
      {      	
         if (JIT3App.getApplication().isPro()) 
         {
            addMenuItem(resultMenu, rjdjResultMenuItem);
            if( isEquivalentRjDjEnabled() )
            {
               addMenuItem(resultMenu, equivalentRjdjResultMenuItem);
            }
         }
         if (JIT3App.getApplication().isInTestingMode())
         {
            getMenuBar().setCupVisible(false);
         }
         // Leaves no content panel showing until a menu pick or setCurrentPanel adds one.
         getApplicationSpecificJPanel().removeAll(); //remove all components from this panel
         // Initial status text, shown before the sequencer reports any state.
         getStatusBar().getStatusLabel3().setText(" Status: Ready");
         setTdsApplication(JIT3App.getApplication());
         getExitPanel().setTdsApplication(JIT3App.getApplication());
         iniValidator = new FileValidator("ini","All ini Files");
         jfc = new JFileChooser(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX);
         // Only directoryChanged events are requested from the chooser; processPropertyChange uses
         // them for the home-directory reset.
         jfc.addPropertyChangeListener("directoryChanged", this);                
         // Make sure the plots controller is created.
         UIPlotsController.getUIPlotsController();

         // listen for changes in sequencer state (so we can disable menus)
         JIT3App.getApplication().getSequencer().addPropertyChangeListener(this);
      }  
      catch ( Exception ivjExc)
      {        
         handleException(ivjExc);
      }
   }   
   /**
    * Builds the menus, registers this panel as listener on each item added through addMenuItem,
    * loads the recent files and sets the mnemonics. Filters is added only for Pro, and initialize
    * adds the RjDj items later. Dock starts disabled and Undock enabled; enableDockMenu later
    * flips the two together.
    */
   private void jbInit()
   {
      try
      {
         setName("Jit3MasterPanel");
         addMenuItem(fileMenu, defaultMenuItem);
         fileMenu.addSeparator();
         addMenuItem(fileMenu, recallMenuItem);
         addMenuItem(fileMenu, saveMenuItem);
         fileMenu.addSeparator();
         fileMenu.add( recentFilesMenu);         
         fileMenu.addSeparator();
         addMenuItem(fileMenu, dockMenuItem);
         dockMenuItem.setEnabled(false); // start with dock menu disabled
         addMenuItem(fileMenu,undockMenuItem);
         addMenuItem(fileMenu,minimizeMenuItem);        
         addMenuItem(fileMenu, exitMenuItem);
         measurementMenu.add( selectMeasMenuItem);  
         addMenuItem( selectMeasMenuItem, selectClockMenuItem);
         addMenuItem( selectMeasMenuItem, selectDataMenuItem);
         addMenuItem( selectMeasMenuItem, selectClockDataMenuItem);
         addMenuItem( selectMeasMenuItem, selectGeneralMenuItem);
         measurementMenu.add(configMenuItem);
         addMenuItem( configMenuItem, configGeneralMenuItem);
         addMenuItem( configMenuItem, configClkRecoverMenuItem);
         if ( JIT3App.getApplication().isPro()) // add menu only if Pro
         {
            addMenuItem( configMenuItem, configFiltersMenuItem);
         }         
         measurementMenu.add(configSrcMenuItem);
         addMenuItem( configSrcMenuItem, configAutosetMenuItem);
         addMenuItem( configSrcMenuItem, configGateQualifyMenuItem);         
         addMenuItem( configSrcMenuItem, configRefLevelsMenuItem);
         addMenuItem( configSrcMenuItem, configPopLimitMenuItem);
         measurementMenu.add(viewSummaryMenuItem);
         addMenuItem( viewSummaryMenuItem, summaryMeasMenuItem);
         addMenuItem( viewSummaryMenuItem, summarySourceMenuItem);
         addMenuItem( viewSummaryMenuItem, summaryOtherMenuItem);
         measurementMenu.addSeparator();
         addMenuItem(measurementMenu,measWizardItem);
         measurementMenu.addSeparator();
         addMenuItem(resultMenu, allResultMenuItem);
         addMenuItem(resultMenu, minMaxResultMenuItem);
         addMenuItem(resultMenu, meanDevResultMenuItem);                  
         addMenuItem(analysisMenu, createPlotMenuItem);
         addMenuItem(analysisMenu, configAxisMenuItem);
         addMenuItem(logMenu, logResultMenuItem);
         logMenu.add(saveMeasMenuItem);
         addMenuItem( saveMeasMenuItem, saveMeasLocationMenuItem);
         addMenuItem( saveMeasMenuItem, saveMeasSaveDelMenuItem);                  
         logMenu.add(saveWorstCaseMenuItem );
         addMenuItem( saveWorstCaseMenuItem, saveWorstConfigMenuItem);
         addMenuItem( saveWorstCaseMenuItem, saveWorstFileNameMenuItem);
         addMenuItem(utilityMenu, deskewMenuItem);
         addMenuItem(utilityMenu, acqTimeOutMenuItem);
         addMenuItem(utilityMenu, warningMenuItem);
         addMenuItem(helpMenu,helpWizardItem);
         helpMenu.addSeparator();
         addMenuItem(helpMenu, helpTopicMenuItem);
         addMenuItem(helpMenu, aboutMenuItem);         
         getMenuBar().add(fileMenu);
         getMenuBar().add(measurementMenu);
         getMenuBar().add(resultMenu);
         getMenuBar().add(analysisMenu);
         getMenuBar().add(logMenu);
         getMenuBar().add(utilityMenu);
         getMenuBar().add(helpMenu); 
         // Runs after the File menu holds the Recent Files submenu, so the submenu can be filled
         // in place.
         loadRecentFiles();        
         //  Set Mnemonics  
         fileMenu.setMnemonic('F');
         defaultMenuItem.setMnemonic('D');
         recallMenuItem.setMnemonic('A');
         saveMenuItem.setMnemonic('V');
         recentFilesMenu.setMnemonic('C');
         dockMenuItem.setMnemonic('K'); 
         undockMenuItem.setMnemonic('U'); 
         minimizeMenuItem.setMnemonic('N'); 
         exitMenuItem.setMnemonic('X');               
         measurementMenu.setMnemonic('M');
         selectMeasMenuItem.setMnemonic('S');
         selectClockMenuItem.setMnemonic('L');
         selectDataMenuItem.setMnemonic('D');
         selectClockDataMenuItem.setMnemonic('K');
         selectGeneralMenuItem.setMnemonic('G');
         configMenuItem.setMnemonic('C');
         configGeneralMenuItem.setMnemonic('G');
         configClkRecoverMenuItem.setMnemonic('R');
         configFiltersMenuItem.setMnemonic('F');
         configSrcMenuItem.setMnemonic('I');
         configAutosetMenuItem.setMnemonic('A');
         configGateQualifyMenuItem.setMnemonic('G');
         configRefLevelsMenuItem.setMnemonic('R');
         configPopLimitMenuItem.setMnemonic('P'); 
         viewSummaryMenuItem.setMnemonic('Y');      
         summaryMeasMenuItem.setMnemonic('M');
         summarySourceMenuItem.setMnemonic('R');
         summaryOtherMenuItem.setMnemonic('O');
         resultMenu.setMnemonic('R');
         allResultMenuItem.setMnemonic('A');
         minMaxResultMenuItem.setMnemonic('N');
         meanDevResultMenuItem.setMnemonic('S');
         rjdjResultMenuItem.setMnemonic('T'); 
         // The mnemonic is set only when the option is on, matching initialize, which adds the
         // item only then.
         if ( isEquivalentRjDjEnabled() )
         {
            equivalentRjdjResultMenuItem.setMnemonic('Q');
         }
         analysisMenu.setMnemonic('P');
         createPlotMenuItem.setMnemonic('C');
         configAxisMenuItem.setMnemonic('A');
         logMenu.setMnemonic('L');
         logResultMenuItem.setMnemonic('T');
         saveWorstCaseMenuItem.setMnemonic('W');
         saveMeasMenuItem.setMnemonic('S');
         saveMeasLocationMenuItem.setMnemonic('G');
         saveMeasSaveDelMenuItem.setMnemonic('N');          
         saveWorstConfigMenuItem.setMnemonic('C');
         saveWorstFileNameMenuItem.setMnemonic('F');
         utilityMenu.setMnemonic('U');
         deskewMenuItem.setMnemonic('D');
         acqTimeOutMenuItem.setMnemonic('A');
         warningMenuItem.setMnemonic('W');
         helpMenu.setMnemonic('H');
         aboutMenuItem.setMnemonic('A');
         helpTopicMenuItem.setMnemonic('T');
         measWizardItem.setMnemonic('Z');
         helpWizardItem.setMnemonic('Z');                                
      }  
      catch ( java.lang.Throwable ivjExc)
      {        
         handleException(ivjExc);
      }
      
   }
   /**
    * Loads the list of recent files from rfFile.
    */
   private void loadRecentFiles()
   {        
      // Reads the store, then adds entries from RF.s<fileCount> down to RF.s1 through
      // addRecentFiles. Because each add goes to the front, the stored order is restored: with
      // RF.s1=A and RF.s2=B, B is added first and then A, leaving A, B. Missing keys and empty
      // values are skipped.
      try
      {
         FileInputStream inputStream = new FileInputStream(rfFile);         
         try
         {
            properties.load(inputStream);
         }
         finally
         {
            inputStream.close();
         }
         String tempFileName;
         try
         {
            // A missing or non-numeric RF.RecentFiles value falls back to 4, the capacity of the
            // submenu.
            fileCount = Integer.parseInt( properties.getProperty( "RF.RecentFiles" ));
         }
         catch (Exception e)
         {
            fileCount = 4;
         }
         for (int i = fileCount; i > 0; i--)
         {
            if ( properties.getProperty( "RF.s" + Integer.toString(i)) != null)
            {
               if ( properties.getProperty( "RF.s" + Integer.toString(i)).length() == 0)
               {
                  continue;
               }
               else
               {
                  tempFileName = properties.getProperty( "RF.s" + Integer.toString(i));
                  addRecentFiles( tempFileName );
               }   
            }
         }    
         // The submenu is built once, after all entries are in, because addRecentFiles does not
         // touch the menu.
         getRecentFiles();         
      }
      //If configuration file does not exists then a blank text file is created.
      catch (FileNotFoundException fne)
      {
         // A missing store is created empty so that later writes have a file to replace; any
         // failure while creating it is ignored.
         try
         {
            (new File(rfFile)).createNewFile();
         }
         catch (Exception e)
         {}
      }   
      catch (Exception exp)
      {
         exp.printStackTrace();
      } 
      // Sets the submenu's enabled state from the final list size, whichever branch ran above.
      if (recentFilesVector.size() == 0)
      {
         recentFilesMenu.setEnabled(false);
      }
      else
      {
         recentFilesMenu.setEnabled(true);
      }        
   } 
   /**
    * Starts the application.
    * 
    * @param args
    *            an array of command-line arguments
    */

   public static void main(java.lang.String[] args)
   {
      // Shows the panel alone in a plain frame with the application's look and feel, at the VGA or
      // larger-display position and size, and ends the JVM when the frame closes.
      try
      {
            UIManager.setLookAndFeel(new PhoenixLookAndFeel());
          JFrame frame = new JFrame();
          frame.setLocation(0,244);
          // Builds a new instance directly rather than through the singleton, so a later
          // getJit3MasterPanel call in the same JVM would create a second one.
          frame.setContentPane(new Jit3MasterPanel());
          frame.setSize(640,240);
          if(ScopeInfo.getScopeInfo().isXVGADisplay())
          {            
             frame.setLocation(0,317);
             frame.setSize(1024,309);
          }  
          frame.addWindowListener(new WindowAdapter()
          {
              public void windowClosing(WindowEvent e)
                     {
                        System.exit(0);
              }
              }
          );
          frame.setVisible(true);        
      }      
      catch (java.lang.Throwable ivjExc) 
      {
         System.err.println(
            "Exception occurred in main() of javax.swing.JPanel");
         ivjExc.printStackTrace(System.out);
      }   
   }
   
    /**
    * This method is called when a property has changed.
    * 
    * @param event The PropertyChangeEvent
    * 
    */
   public void propertyChange(final PropertyChangeEvent event) 
   {
      // Entry point for both sequencer and chooser events; it makes sure processPropertyChange
      // runs on the Swing event thread. On that thread the call is direct; otherwise it is queued
      // with invokeLater, and then the calling thread yields. Null events are ignored. Exceptions
      // raised here, including from the direct call, are printed rather than passed back to the
      // event source.
      try
      {
         if(null != event)
         {
            final PropertyChangeEvent thisPce = event;
            if(SwingUtilities.isEventDispatchThread()) 
            {
               processPropertyChange(thisPce);
            }
            else
            {
               SwingUtilities.invokeLater(new Runnable()		            
    		            					{
    		    	                           public void run()
    		    	                           {
    		    	                              processPropertyChange(thisPce);
    		    	                           }
    		                        		});
    		   Thread.yield();
            }
         }
      }
      catch(Exception exp)
      {
         System.out.println(getClass().getName() + ".propertyChange:");
         handleException(exp);
      }
   } 
   
   /**
    * Prompts for a setup file, starting at the dispatcher's last recall location, then converts
    * it, checks its checksum, fills the preview table and shows the preview dialog. Each failure
    * shows a message and stops before the preview; a false validator result does nothing.
    */
   private void recall_ActionEvents()
   {        
	  PreviewDialog previewDialogRecall = new PreviewDialog();
      JIT3SaveRecallDispatcher recallDispatcher = getSaveRecallDispatcher();            
      String sFilePathRecall = recallDispatcher.getRecallDirectory()
                            	 + File.separator + recallDispatcher.getRecallName();
      // Preselects the last recalled file, so the chooser opens on it.
      jfc.setSelectedFile(new File(sFilePathRecall));
      // A custom dialog type lets the approve button read Open, with its own tooltip and mnemonic.
      jfc.setDialogType(JFileChooser.CUSTOM_DIALOG);  
      jfc.setDialogTitle("Select file to recall");
      jfc.setApproveButtonText("Open");
      jfc.setApproveButtonToolTipText("Recall from the selected File");       
      jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);   
      jfc.setApproveButtonMnemonic('O');     
 
      // Ensure the selected file is a .ini file with proper naming conventions.
      if ( true == iniValidator.validate(jfc,true,(byte) 30))
      {
    	  // The validated entry, not the chooser selection, supplies the directory and name stored
    	  // in the dispatcher, so the conversion and checksum below work on that file.
    	  File recallFile = iniValidator.getValidatedEntry();
    	  recallDispatcher.setRecallDirectory(recallFile.getParentFile().toString());
    	  recallDispatcher.setRecallName(recallFile.getName());
    	  ConvertRecallJit2toJit3 convertRecall = new ConvertRecallJit2toJit3();
    	  try
    	  {
    		 // Any exception from the conversion ends the recall with a message, before the
    		 // checksum is read.
    		 convertRecall.convertFile(recallDispatcher.getRecallDirectory(),recallDispatcher.getRecallName());
    	  }
    	  catch ( Exception exp)
    	  {
    		 JOptionPane.showMessageDialog(this, "Recall failed");
    		 return;
    	  }    	               
    	  try
          {
    	     // The checksum is checked after the conversion has run.
    	     if (recallDispatcher.isChecksumOK() == false)
             {
                JOptionPane.showMessageDialog(this, "The file is corrupted\nRecall failed");
                return;
             }
    	  }
       	  catch (Exception e)
    	  {
    		 JOptionPane.showMessageDialog(this, "Recall failed");
    		 return;
    	  }
     
          // A null list ends the recall without a message. Otherwise its first twelve entries fill
          // six rows of two columns, with entry 2r+c going to row r, column c; for example, entry
          // 5 lands in row 2, column 1.
          Object[] cont =  recallDispatcher.getPreviewMeasList();
          if ( cont == null)
          {
             return;
          }        
          // Transfer the saved measurements into the table.
          getTableModel().setValueAt(cont[0],0,0);
          getTableModel().setValueAt(cont[1],0,1);
          getTableModel().setValueAt(cont[2],1,0);
          getTableModel().setValueAt(cont[3],1,1);
          getTableModel().setValueAt(cont[4],2,0);
          getTableModel().setValueAt(cont[5],2,1);
          getTableModel().setValueAt(cont[6],3,0);
          getTableModel().setValueAt(cont[7],3,1);
          getTableModel().setValueAt(cont[8],4,0);
          getTableModel().setValueAt(cont[9],4,1);
          getTableModel().setValueAt(cont[10],5,0);
          getTableModel().setValueAt(cont[11],5,1);
          // Display the dialog. 
          previewDialogRecall.setLocationRelativeTo(this);   
          // Cleared just before showing the dialog, so a value left over from an earlier recall
          // cannot block this one.
          isCancel = false;
          previewDialogRecall.show();
          if ( isCancel == false)
          {
             // Only a preview that was not cancelled adds the file to the recent list and rebuilds
             // the submenu.
             addRecentFiles( recallFile.toString());
             getRecentFiles();   
          }
         	        
      }
   }
   
   /**
    * Recalls a file chosen from the Recent Files submenu, using the same convert, checksum and
    * preview steps as recall_ActionEvents but without a chooser. Error text goes to a dialog on
    * the Swing event thread and to standard output on any other thread. Unlike the chooser path,
    * this one moves the file to the front of the recent list after the preview whether or not the
    * preview was cancelled.
    */
   private void recallMethod( String fullPathName)
   {    
      JIT3SaveRecallDispatcher sr = getSaveRecallDispatcher();  
      PreviewDialog previewDialogRecall = new PreviewDialog();      
      // Set the Recall path while recalling from Recent Files list
      fullPath = new File( fullPathName);
      sr.setRecallDirectory( fullPath.getParent());
      sr.setRecallName(fullPath.getName().trim()); 
      ConvertRecallJit2toJit3 convertRecall = new ConvertRecallJit2toJit3();
      try
      {
         // Reads back the dispatcher values that were just set from fullPathName.
         convertRecall.convertFile(getSaveRecallDispatcher().getRecallDirectory(),getSaveRecallDispatcher().getRecallName());
      }
      catch ( Exception exp)
      {
         JOptionPane.showMessageDialog(this, "Recall failed");
         return;
      }         

      // Verify the checksum of the ini file   
      try
      {
         if (sr.isChecksumOK() == false)
         {
        	 if (SwingUtilities.isEventDispatchThread())
        	 {
        		 JOptionPane.showMessageDialog(this, "The file is corrupted\nRecall failed");
        	 }
        	 else
        	 {
        		 System.out.println ("Jit3MasterPanel.recallMethod: The file is corrupted\nRecall failed");
        	 }
             return;
         }
      }
      catch (FileNotFoundException f)
      {
    	  if (SwingUtilities.isEventDispatchThread())
    	  {
    		  JOptionPane.showMessageDialog(this, "File does not exist");
    	  }
    	  else
    	  {
    		  System.out.println ("Jit3MasterPanel.recallMethod: File does not exist");
    	  }
          return;
      }         
      catch (Exception e)
      {
    	  // Any other failure while checking the checksum reports the same text as a missing file.
    	  if (SwingUtilities.isEventDispatchThread())
    	  {
    		  JOptionPane.showMessageDialog(this, "File does not exist");
    	  }
    	  else
    	  {
    		  System.out.println ("Jit3MasterPanel.recallMethod: File does not exist");
    	  }
          return;
      }   
          
      // Separate the Measurements content from the file.
      Object[] cont =  sr.getPreviewMeasList();
      if ( cont == null)
      {
         return;
      }        
      // Transfer the saved measurements into the table.
      getTableModel().setValueAt(cont[0],0,0);
      getTableModel().setValueAt(cont[1],0,1);
      getTableModel().setValueAt(cont[2],1,0);
      getTableModel().setValueAt(cont[3],1,1);
      getTableModel().setValueAt(cont[4],2,0);
      getTableModel().setValueAt(cont[5],2,1);
      getTableModel().setValueAt(cont[6],3,0);
      getTableModel().setValueAt(cont[7],3,1);
      getTableModel().setValueAt(cont[8],4,0);
      getTableModel().setValueAt(cont[9],4,1);
      getTableModel().setValueAt(cont[10],5,0);
      getTableModel().setValueAt(cont[11],5,1);
      // Display the dialog. 
      previewDialogRecall.setLocationRelativeTo(this);
      previewDialogRecall.show();
      addRecentFiles(fullPathName);
      getRecentFiles();     
   }

   
   /**
    * Prompts for a save target, starting at the dispatcher's last save location, and stores its
    * directory and its name without extension in the dispatcher. It then starts a SaveSetupWorker
    * for this panel and records the file in the recent list. Any Throwable is printed to the error
    * and output streams.
    */
   private void save_ActionEvents()
   { 
      JIT3SaveRecallDispatcher saveDispatcher = getSaveRecallDispatcher();         
      String sFilePathSave = saveDispatcher.getSaveDirectory()
                             	+ File.separator + saveDispatcher.getSaveName();   
      // Preselects the last saved file, so the chooser opens on it.
      jfc.setSelectedFile(new File(sFilePathSave));                 
      jfc.setDialogType(JFileChooser.SAVE_DIALOG);  
      jfc.setDialogTitle("Select file to Save");
      jfc.setApproveButtonText("Save");
      jfc.setApproveButtonToolTipText("Save to the selected File");       
      jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);   
      jfc.setApproveButtonMnemonic('S');  
      
      // If Cancel button is pressed, boolean returns false.
      boolean returnValue = iniValidator.validate(jfc,false,(byte) 30);
      try
      {         
         if ( true == returnValue)
         {
        	File saveFile = iniValidator.getValidatedEntry();
        	String saveName = saveFile.getName();        	      	
        	// Strips the last .ini, matched without regard to case, from the file name. Example:
        	// Run1.INI lowercases to run1.ini, the match is at index 4, and the stored name is
        	// Run1.
        	String tempSaveName = saveName.substring( 0, saveName.toLowerCase().substring(0,saveName.length()).lastIndexOf( ".ini"));
        	saveDispatcher.setSaveDirectory(saveFile.getParentFile().toString());
        	saveDispatcher.setSaveName(tempSaveName); 
        	// Save on a separate thread, off the event dispatch thread.
         	SaveSetupWorker saveWorker = new SaveSetupWorker(this);
         	// The worker runs on its own thread, so this method returns to the event thread
         	// without waiting for the write, and the recent list below is updated before the save
         	// has finished.
         	saveWorker.start();
        	addRecentFiles( saveFile.toString());
            getRecentFiles();         
         }         
      }
      catch(Throwable ex)
      {
         System.err.println(getClass().getName() + 
            "Exception occurred in save_ActionEvents()" + ex.getMessage());
         ex.printStackTrace(System.out);
      } 
   }
   
   /**  
    * Writes the changes made to the list of recent files to rfFile.
    */ 
   private void saveRecentFiles() throws Exception
   {
      // Replaces the whole store with RF.RecentFiles=n followed by RF.s1 through RF.sn. Each line
      // ends with CR LF, and fileCheck doubles the backslashes in each path. For two entries the
      // text is RF.RecentFiles=2 followed by the RF.s1 and RF.s2 lines. An empty list writes an
      // empty file.
      int size = recentFilesFullPathVector.size();  
      saveBuffer = new StringBuffer();     
      if(size > 0)
      {
         if (size > 4 )
         {
            size = fileCount;
         }
         saveBuffer.append("RF.RecentFiles=").append( Integer.toString(size)).append("\r\n");
         for(int i = 0; i < size; i++)
         {
            saveBuffer.append("RF.s").
            append(Integer.toString(i + 1)).append("=").append(fileCheck( (String)recentFilesFullPathVector.elementAt(i))).append( "\r\n");
         }
      }           
      try
      {
         outputStream = new FileOutputStream(rfFile);   
         String output = saveBuffer.toString();
         outputStream.write(output.getBytes());
         outputStream.flush();
         outputStream.close();
      }
      finally
      {
         outputStream.close();
      }      
   }

   /**
    * Public entry that lets other classes switch the application area to one of four panels by ID.
    * Only the source configuration case changes a tab. Unlike actionPerformed, it does not mark
    * the panel as the active component, and it validates and repaints inside each case; an unknown
    * ID does nothing.
    */
   public void setCurrentPanel( int currentPanel)
   {
      JPanel appPanel = getApplicationSpecificJPanel();
      switch (currentPanel)
      {
         case SELECT_MEAS_PANEL_ID:
        	 appPanel.removeAll();           
             appPanel.setLayout(null);
             appPanel.add(getSelectMeasPanel());
             getSelectMeasPanel().setBounds( 74, 0, 565, 192);                  
             appPanel.add(getMeasSetupSequenceButtonPanel());
             getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);     
             JIT3App.getApplication().getNotifier().notifyStatus(1,"M211");
             JIT3App.getApplication().getNotifier().notifyStatus(2,"H211");
             getMeasSetupSequenceButtonPanel().setCurrentButton(1);
             target = 0;
             if(ScopeInfo.getScopeInfo().isXVGADisplay())
             {            
                mapToXGA();
             }                        
             appPanel.validate();
             appPanel.repaint();             
             break;         
         case CONFIG_MEAS_PANEL_ID:
            appPanel.removeAll();  
            appPanel.setLayout(null);   
            appPanel.add(getConfigMeasPanel());                   
            getConfigMeasPanel().setBounds( 74, 0, 565, 192);                    
            appPanel.add(getMeasSetupSequenceButtonPanel());
            getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);    
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            {            
               mapToXGA();
            }
            getMeasSetupSequenceButtonPanel().setCurrentButton(0);            
            appPanel.validate();
            appPanel.repaint();
            break;
         case CONFIG_SOURCE_PANEL_ID:
            appPanel.removeAll(); 
            appPanel.setLayout(null);     
            appPanel.add(getConfigPanel());                           
            getConfigPanel().setBounds( 74, 0, 565, 192);
            appPanel.add(getMeasSetupSequenceButtonPanel());
            getMeasSetupSequenceButtonPanel().setBounds( -3, 0, 75, 194);   
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            {            
               mapToXGA();
            }
            
            // Chooses the source tab from the shared target and rewrites target. Value 1 selects
            // tab 0 and becomes 6; 3 selects tab 2 and becomes 8; 4 selects tab 3 and becomes 7.
            // Any other value, including the 0 the Select items leave behind, selects tab 0 and
            // becomes 6.
            switch ( target)
            {
               case 1:
                  getConfigPanel().getConfigTabPane().setSelectedIndex(0);
                  target = 6;
                  break;
               case 3:
                  getConfigPanel().getConfigTabPane().setSelectedIndex(2);
                  target = 8;      
                  break;
               case 4:
                  getConfigPanel().getConfigTabPane().setSelectedIndex(3);
                  target = 7;      
                  break;
               default:
                  getConfigPanel().getConfigTabPane().setSelectedIndex(0);
                  target = 6;
                  break;
            }
                         
            // The status codes follow whichever tab the panel reports after the selection above;
            // tab values outside 0 to 4 send none.
            switch ( getConfigPanel().getCurrentTab())
            {
               case 0:
                  JIT3App.getApplication().getNotifier().notifyStatus(1,"M221");
                  JIT3App.getApplication().getNotifier().notifyStatus(2,"H221");
                  break;
               case 1:
                  JIT3App.getApplication().getNotifier().notifyStatus(1,"M222");
                  JIT3App.getApplication().getNotifier().notifyStatus(2,"H222");
                  break;
               case 2:
                  JIT3App.getApplication().getNotifier().notifyStatus(1,"M223");
                  JIT3App.getApplication().getNotifier().notifyStatus(2,"H223");
                  break;
               case 3:
                  JIT3App.getApplication().getNotifier().notifyStatus(1,"M224");
                  JIT3App.getApplication().getNotifier().notifyStatus(2,"H224");
                  break;
               case 4:
                  JIT3App.getApplication().getNotifier().notifyStatus(1,"M225");
                  JIT3App.getApplication().getNotifier().notifyStatus(2,"H225");
                  break;
               default:
                  break;   
            }          
            getMeasSetupSequenceButtonPanel().setCurrentButton(2);
            
            appPanel.validate();
            appPanel.repaint();
            break;
         case RESULTS_PANEL_ID:
            appPanel.removeAll(); 
            appPanel.setLayout(null);  
            appPanel.add(getResultPanel());           
            getResultPanel().setBounds( 0, 0, 525, 192);         
            appPanel.add(getAppcontrolPanel());        
            getAppcontrolPanel().setBounds( 525, 0, 115, 194);         
            if(ScopeInfo.getScopeInfo().isXVGADisplay())
            { 
               mapToXGA();
            }
            // Status codes come from the result panel's current tab; tab 5 and any other value
            // send none.
            switch (getResultPanel().getCurrentTab())
            {
               case 0:
                  JIT3App.getApplication().getNotifier().notifyStatus(1, "M311");
                  JIT3App.getApplication().getNotifier().notifyStatus(2, "H311");
                  break;  
               case 1:
                  JIT3App.getApplication().getNotifier().notifyStatus(1, "M321");
                  JIT3App.getApplication().getNotifier().notifyStatus(2, "H321");
                  break;
               case 2:
                  JIT3App.getApplication().getNotifier().notifyStatus(1, "M331");
                  JIT3App.getApplication().getNotifier().notifyStatus(2, "H331");
                  break;
               case 3:
                  JIT3App.getApplication().getNotifier().notifyStatus(1, "M341");
                  JIT3App.getApplication().getNotifier().notifyStatus(2, "H341");
                  break;
               case 4:
                  JIT3App.getApplication().getNotifier().notifyStatus(1, "M351");
                  JIT3App.getApplication().getNotifier().notifyStatus(2, "H351");
                 break;
             default:
                break;   
            }                   
            appPanel.validate();
            appPanel.repaint();     
            break;
         default:
            break;
      }       
   }   
   /**
    * Map all panels to full screen if the Display
    * Size of OScope is greater than 640x480.
    */
   private void mapToXGA()
   {
      // Asks the display-size mapper to convert each listed panel from the same VGA bounds the
      // layout code uses, so every listed panel is rescaled whichever one is showing. The plot
      // panel is not in this list.
      DisplaySizeMapper dsmXGA = DisplaySizeMapper.getDisplaySizeMapper();     
      dsmXGA.mapBoundsVGAToXGA(getAcqTimeOutPanel(), 0, 0, 525, 192);                         
      dsmXGA.mapBoundsVGAToXGA(getLogStatPanel(), 0, 0, 638, 192);
      dsmXGA.mapBoundsVGAToXGA(getLogMeasPanel(), 0, 0, 638, 192);
      dsmXGA.mapBoundsVGAToXGA(getLogWorstCasePanel(), 0, 0, 638, 192);      
      dsmXGA.mapBoundsVGAToXGA(getDeskewPanel(), 0, 0, 525, 192);         
      dsmXGA.mapBoundsVGAToXGA(getWarningPanel(), 0, 0, 525, 192);   
      dsmXGA.mapBoundsVGAToXGA(getSelectMeasPanel(),74, 0, 565, 192);         
      dsmXGA.mapBoundsVGAToXGA(getConfigPanel(), 74, 0, 565, 192);
      dsmXGA.mapBoundsVGAToXGA(getConfigMeasPanel(), 74, 0, 565, 192);   
      dsmXGA.mapBoundsVGAToXGA(getSummaryPanel(), 74, 0, 565, 192);  
      dsmXGA.mapBoundsVGAToXGA(getMeasSetupSequenceButtonPanel(), -3, 0, 75, 194);   
      dsmXGA.mapBoundsVGAToXGA(getResultPanel(), 0, 0, 525, 192);   
      dsmXGA.mapBoundsVGAToXGA(getAppcontrolPanel(), 525, 0, 115, 194);       
   }  

   /**
    * Stores into a static field, so the value is shared by every instance, including one built by
    * main.
    */
   public void setTdsApplication(TDSApplication newTDSApplication) 
   {
      tdsApplication = newTDSApplication;
   }
   
   /** 
    * Enables the Dock menu item and disables Undock, or the reverse.
    */
   private void enableDockMenu(boolean flag)
   {
      // Dock and Undock are always set to opposite states, so only one of them can be chosen at a
      // time.
      dockMenuItem.setEnabled(flag);
      undockMenuItem.setEnabled(!flag);
   }

   /**
    * Move this panel out of the PhxJit3Main window into its owner frame.
    */
   protected void undockMainWindow()
   { 
      // Acts only when the host window exists and the panel is still inside a JWindow, so a second
      // Undock does nothing. It moves the panel into the host's owner frame, placed 30 pixels
      // above the host's position. The frame is sized 1024 by 335 on the larger display or 647 by
      // 265 otherwise. Example: a host at (0, 244) puts the frame at (0, 214).
      PhxJit3Main phxJit3Main = PhxJIT3Creator.getPhxJit3Main();
      if ( null != phxJit3Main && 
            getRootPane().getParent() instanceof JWindow )
      {    
         enableDockMenu(true);        
         JFrame aFrame = (JFrame)phxJit3Main.getWindowOwner();                 
         Point loc = phxJit3Main.getLocation();
         aFrame.setLocation(new Point(loc.x, loc.y-30));         
         // The host is emptied and hidden first; the frame then becomes the panel's only
         // container.
         phxJit3Main.getContentPane().removeAll();         
         phxJit3Main.setVisible(false);
         
         if(ScopeInfo.getScopeInfo().isXVGADisplay())
         {
            aFrame.setSize( new Dimension( 1024, 335));
         }
         else
         {
            aFrame.setSize( new Dimension( 647, 265));
         }
         
         aFrame.getContentPane().add(this);
         getMenuBar().setCupVisible(false);
         aFrame.setVisible(true);
         aFrame.repaint();
         
         // The frame gets the base class's window adapter; dockMainWindow removes it again.
         aFrame.addWindowListener( getFrameWindowAdapter() );        
         // The separator used to drag the docked window loses its listeners and is hidden while
         // the panel is undocked; dockMainWindow restores both.
         getMoveWindowJSeparator().removeMouseListener( moveWindowMouseListener ); 
         getMoveWindowJSeparator().removeMouseMotionListener( moveWindowMouseListener ); 
         getMoveWindowJSeparator().setVisible( false );
         JIT3App.getApplication().hideApplication();
         try
         {
             // Pauses briefly after hiding the application and before bringing the frame to the
             // front.
             Thread.sleep(200);
         } 
         catch (InterruptedException e) 
         {}          
        // Bring the undocked window in Focus. 
        aFrame.toFront();
        }
   }
   
   /**
    * Dock the Jit3MasterPanel back in the PhxJit3Main.
    */
   protected void dockMainWindow()
   {  
      // Reverses undockMainWindow. It empties the owner frame, shrinks it to 100 by 40 pixels and
      // makes its close button do nothing. It then places the host in the lower part of the screen
      // and puts the singleton panel back into the host. The host goes to (0, 459) at 1024 by 309
      // on the larger display, or (0, 244) at 640 by 240 otherwise; these sizes match the ones
      // main uses.
      enableDockMenu(false); 
      PhxJit3Main phxJit3Main = PhxJIT3Creator.getPhxJit3Main();
      JFrame aFrame = (JFrame)phxJit3Main.getWindowOwner();
      aFrame.getContentPane().removeAll();
      aFrame.setSize( new Dimension( 100, 40));
      if(ScopeInfo.getScopeInfo().isXVGADisplay())
      {
         phxJit3Main.setLocation( 0, 459);
         phxJit3Main.setSize(1024,309);        
         aFrame.setLocation( 0, 463);
      }
      else
      {
         phxJit3Main.setLocation( 0, 244);
         phxJit3Main.setSize(640,240);        
         aFrame.setLocation( 0, 250);
      }
      aFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      aFrame.removeWindowListener( getFrameWindowAdapter() );      
      phxJit3Main.setVisible(true);
      // Adds getJit3MasterPanel() rather than this; they are the same object except for an
      // instance built by main.
      phxJit3Main.getContentPane().add(getJit3MasterPanel());
      getMenuBar().setCupVisible(true);
      phxJit3Main.setVisible(true);
      getJit3MasterPanel().setVisible(true);
      getApplicationSpecificJPanel().setVisible(true);
      phxJit3Main.repaint();
      // Tells the scope, through the application bridge proxy, to show the application window in
      // half-screen mode.
      ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setScopeAppWindow("HALFSCREEN");  
      getMoveWindowJSeparator().addMouseListener( moveWindowMouseListener ); 
      getMoveWindowJSeparator().addMouseMotionListener( moveWindowMouseListener ); 
      getMoveWindowJSeparator().setVisible( true );  
   }
   
   /**
    * @return <code>true</code> if Equivalent RjDj functionality is enabled,
    *         or <code>false</code> if it is disabled.
    */
   private boolean isEquivalentRjDjEnabled()
   {
      // get property
      if( null == equivalentRjDjProperty ) {
         // Reads the equivalentRjDj option only once, defaulting to false; only the text true, in
         // any letter case, enables it. Later changes to the option are not seen, because the
         // cached string is no longer null.
         equivalentRjDjProperty = JIT3App.getApplication().getOptions().getProperty( "equivalentRjDj", "false" );
         equivalentRjDjEnabled = equivalentRjDjProperty.equalsIgnoreCase( "true" );
      }
            
      return equivalentRjDjEnabled;
   }
}
