/*
 * Starts and runs the jitter analysis application on the scope. main turns command-line flags into
 * static settings, creates the single JIT3App instance and calls initializeAndRun. That method
 * sets up the scope proxies and the GPIB event dispatcher, rejects scope IDs where the four
 * characters after "TDS" end in 2, loads options, builds the model objects, then the UI, then
 * activates remote programmables. After startup the instance serves as a registry: other code
 * reaches the shared modules through getApplication() and its getters, and several of those
 * getters build their object on first use. terminateApplication turns logging off, frees native
 * and backed-up data, and then hands over to the base class.
 */
package tek.apps.dso.jit3;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.TDSApplication;
import tek.apps.dso.jit3.data.DataRepository;
import tek.apps.dso.jit3.data.DeskewModule;
import tek.apps.dso.jit3.data.MathDefinitions;
import tek.apps.dso.jit3.data.OtherInputModule;
import tek.apps.dso.jit3.data.QualifierInputModule;
import tek.apps.dso.jit3.interfaces.AcqTimeOutInterface;
import tek.apps.dso.jit3.interfaces.DWAMToMMInterface;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.EdgeSelectorToDWAMInterface;
import tek.apps.dso.jit3.interfaces.EdgeSelectorToSequencerInterface;
import tek.apps.dso.jit3.interfaces.GatingInputInterface;
import tek.apps.dso.jit3.interfaces.Jit3Constants;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.MMToDWAMInterface;
import tek.apps.dso.jit3.interfaces.MeasurementLoggerInterface;
import tek.apps.dso.jit3.interfaces.MeasurementSelectionInterface;
import tek.apps.dso.jit3.interfaces.PlotsSelectInterface;
import tek.apps.dso.jit3.interfaces.PopLimitInterface;
import tek.apps.dso.jit3.interfaces.QWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.RecordLoggerInterface;
import tek.apps.dso.jit3.interfaces.ResultNotifierInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.interfaces.WorstcaseToUIInterface;
import tek.apps.dso.jit3.meas.CommonParamNotifier;
import tek.apps.dso.jit3.meas.EdgeSelector;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.Notifier;
import tek.apps.dso.jit3.meas.algo.ArbitraryJitter;
import tek.apps.dso.jit3.meas.algo.RjDjSeparation;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.phxui.master.PhxJIT3Creator;
import tek.apps.dso.jit3.phxui.master.PhxJit3MainFrame;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;
import tek.apps.dso.jit3.plots.PlotController;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.jit3.swing.util.WaitingForTriggerWindow;
import tek.apps.dso.jit3.util.ConflictAnalyzer;
import tek.apps.dso.jit3.util.JIT3MeasurementLogger;
import tek.apps.dso.jit3.util.JIT3RecordLogger;
import tek.apps.dso.jit3.util.JIT3Worstcase;
import tek.apps.dso.jit3.util.RemoteResultCommunicator;
import tek.apps.dso.jit3.wam.DataWaveformAnalysisModule;
import tek.apps.dso.jit3.wam.QualifierWaveformAnalysisModule;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.tds.proxies.ApplicationBridgeProxy;
import tek.tds.proxies.HorizontalSystemProxy;
import tek.util.MemoryReportTask;
import tek.util.RemoteVariableDispatcher;
import tek.util.SysOutRedirect;
import tek.util.TekISDMgr;

/**
 * There is one application instance, held in fieldCurrentApp. It receives application bridge
 * property changes only after addListenerForScopeProxyRegistry has registered it.
 */
public class JIT3App extends TDSApplication implements PropertyChangeListener
{
	/**
	 * Built in initializeModelObjects, or earlier on demand by getDataRepository. The source,
	 * qualifier, deskew and other-input modules all come from this object.
	 */
	protected DataRepository dataRepository = null;

	/**
	 * Set once in main before initializeAndRun, so code running during startup can already reach
	 * the app through getApplication.
	 */
	private static JIT3App fieldCurrentApp = null;
	protected JIT3Measurement fieldMeasurement = null;
	
	/**
	 * Cached result of getVersion, leading space included; null until the first call.
	 */
	private static  String jit3Version = null;
	/**
	 * Cached by getScopeID. It stays null if the ID query failed, so the next call queries the
	 * scope again.
	 */
	private static String scopeIdString = null;
	protected JIT3Sequencer sequencer = null;	
	private RJDJInterface fieldRJDJInterface = null;
	
	public static final int REF_NO_POS     = 3;
	public static final int BASE_10        = 10;
	
	
	private JIT3SaveRecallDispatcher fieldSaveRecallDispatcher = null;
	protected JIT3Worstcase worstCaseModel = null;
	private JIT3MeasurementLogger measLogger = null;
	private JIT3RecordLogger fieldResultLogger = null;
	/**
	 * Working directory captured when the instance is constructed.
	 */
	private final String initalDirectory = System.getProperty("user.dir");
	private static boolean isInTestingMode= false;
	private static boolean isMessagedDisabled = false;
	private static boolean safetyMode = false;
	private static boolean speedCheck = false;
private  RemoteResultCommunicator fieldRemoteResultCommunicator = null;

	/**
	 * Number of command-line arguments, recorded by processArgs.
	 */
	private static int argLength = 0;
	/**
	 * Stream to warnings.txt. It is null if opening failed, is closed by resetLogger and is
	 * reopened by resetWarningsFile.
	 */
	private DataOutputStream warningFile = null;
	private static String dynamicMessage="";

	private JIT3VariableDispatcher fieldVariableDispatcher = null;
	public static boolean isChecksumOff = false;
	private MathDefinitions mathDefs = null;
	private Notifier fieldNotifier = null;
	public  static boolean  gpibWait = false; 
	/**
	 * Set by the gpib-off argument. When true, no RemoteResultCommunicator is created and the
	 * application name is not sent to the bridge.
	 */
	private static boolean gpibOff = false;
	
	private static JDialog terminateDialog = null;
    public static final Runtime RUNTIME = Runtime.getRuntime();


    
    public static final int ONE_SECOND = 1000;
    public static final int ONE_MINUTE = 60 * ONE_SECOND;
    

	/**
	 * Set by the autoTerminate argument and read only by checkAutoTerminate.
	 */
	private static boolean autoTerminate = false;
	/**
	 * Starts true. The lite argument or the license check in isAppPermanent can clear it, which
	 * changes getName and the license number checked in isAppAllowed.
	 */
	private static boolean isProVersion = true;
	private static boolean gpibEnabled = true;
	private static WaitingForTriggerWindow noTriggerWindow = null;
	
	private Properties options = null;
	/**
	 * Size limits that use these defaults unless a name=value argument in processArgs replaces
	 * them.
	 */
	private static int maxBufLength = 1000000;
	private static int maxNumOfEdges = 8000000;
	private static int maxTrendWfmLen = 8000000;
	private static int maxSpecWfmLen = 2000000;

	/**
	 * Private, so main is the only place that creates the instance.
	 */
	private JIT3App()
	{
	}

	/**
	 * Creates each of the five default data directories, with any missing parents, when it does
	 * not already exist. The mkdirs results are not checked, so a failed creation only shows up
	 * when a later file access fails.
	 */
	protected void ensureDataDirectories()
	{
		File  file = new File(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX);
		boolean isDirectory = file.isDirectory();
		if ( false == isDirectory)
		{
			// create the setups directory
			file.mkdirs();
		}
		file = new File(Jit3DefaultValues.DEFAULT_LOG_DIRECTORY_PHX);
		isDirectory = file.isDirectory();
		if ( false == isDirectory)
		{
			// create the logs directory
			file.mkdirs();
		}
		file = new File(Jit3DefaultValues.DEFAULT_MEAS_DIRECTORY_PHX);
		isDirectory = file.isDirectory();
		if ( false == isDirectory)
		{
			// create the measurements directory
			file.mkdirs();
		}
		file = new File(Jit3DefaultValues.DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX);
		isDirectory = file.isDirectory();
		if ( false == isDirectory)
		{
			// create the measurement snapshot directory
			file.mkdirs();
		}
		
		file = new File(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);
		isDirectory = file.isDirectory();
		if ( false == isDirectory)
		{
			// create the worst case directory
			file.mkdirs();
		}
	}
	//---------------------------------------------------------------------------------------------------------
	// accessors (getters, setters)

	public AcqTimeOutInterface getAcqTimeOut()
	{
		// The acquisition time-out, gating and population limit interfaces, and
		// getOtherInputModule, all return the same other-input object from the repository.
		return getDataRepository().getOtherInput();
	}

	public static JIT3App getApplication()
	{
		return fieldCurrentApp;
	}

	public int getArgLength()
	{
		return argLength;
	}

	public CommonParamNotifier getCommonParamNotifier()
	{
		return CommonParamNotifier.getCommonParamNotifier();
	}
	public ConflictAnalyzer getConflictAnalyzer()
	{
		return ConflictAnalyzer.getConflictAnalyzer();
	}
	/**
	 * Builds the repository lazily, so callers that run before initializeModelObjects still get
	 * one. initializeModelObjects later replaces it with a fresh instance.
	 */
	public synchronized DataRepository getDataRepository()
	{
		if ( null == dataRepository )
		{
			System.out.println(this.getClass().getName() + ".getDataRepository: dataRepository is null, constructing...");
			dataRepository = new DataRepository();
		}

		return dataRepository;
	}
	
	
		public synchronized DeskewModule getDeskewInputModule()
	{
		return getDataRepository().getDeskewInput();
	}

	public synchronized DWAMToMMInterface getDWAMToMMInterface()
	{
		// Both DWAM getters return the same module singleton, seen through different interfaces.
		return DataWaveformAnalysisModule.getDataWaveformAnalysisModule();
	}

	public synchronized DWAMToSequencerInterface getDWAMToSequencerInterface()
	{
		return DataWaveformAnalysisModule.getDataWaveformAnalysisModule();
	}

	public synchronized EdgeSelectorToDWAMInterface getEdgeSelectorToDWAMInterface()
	{
		return EdgeSelector.getEdgeSelector();
	}
	public synchronized EdgeSelectorToSequencerInterface getEdgeSelectorToSequencerInterface()
	{
		return EdgeSelector.getEdgeSelector();
	}
	public synchronized GatingInputInterface getGatingInput()
	{
		return getDataRepository().getOtherInput();
	}
	public synchronized String getInitialDirectory()
	{
		return initalDirectory;
	}
	//---------------------------------------------------------------------------------------------------------
	// interfaces

	public synchronized JIT3MeasurementLogger getMeasLogger()
	{
		return measLogger;
	}
	public synchronized JIT3Measurement getMeasurement()
	{
		// Built on first request if initializeModelObjects has not yet created it.
		if ( null == fieldMeasurement )
		{
			System.out.println(this.getClass().getName() + ".getMeasurement: fieldMeasurement is null, constructing...");
			fieldMeasurement = new JIT3Measurement();
		}
		
		return fieldMeasurement;
	}

	public synchronized MeasurementLoggerInterface getMeasurementLoggerInterface()
	{
		return getMeasLogger();
	}

	public synchronized MeasurementSelectionInterface getMeasurementSelector()
	{
		// Returns the field directly, without the lazy build in getMeasurement, so it is null
		// until initializeModelObjects or getMeasurement has run; getResultNotifier behaves the
		// same way.
		return fieldMeasurement;
	}

	public synchronized MMToDWAMInterface getMMToDWAMInterface()
	{
		// The measurement's algorithm is cast to JIT3Algorithm, so any other algorithm type throws
		// ClassCastException.
		return (JIT3Algorithm) getMeasurement().getAlgorithm();
	}


	public String getName()
	{
		// Reads the pro flag through the static instance: the A name for the pro variant, the E
		// name otherwise.
		if ( getApplication().isPro() )
		{
			return "TDSJIT3v2A";
		}
		else
		{
			return "TDSJIT3v2E";
		}
	}

	public synchronized Notifier getNotifier()
	{
		if ( null == fieldNotifier )
		{
			fieldNotifier = new Notifier();
		}
		return  fieldNotifier;
	}



	public synchronized OtherInputModule getOtherInputModule()
	{
		return getDataRepository().getOtherInput();
	}

	public synchronized PlotsSelectInterface getPlotsSelectInterface()
	{
		return PlotController.getPlotController();
	}

	public synchronized PopLimitInterface getPopLimit()
	{
		return getDataRepository().getOtherInput();
	}

	public synchronized QualifierInputsInterface getQualifierInput()
	{
		return getDataRepository().getQualifierInput();
	}

	public synchronized QualifierInputModule getQualifierInputModule()
	{
		return getDataRepository().getQualifierInput();
	}

	public synchronized QWAMToSequencerInterface getQWAMToSequencerInterface()
	{
		return QualifierWaveformAnalysisModule.getQualifierWaveformAnalysisModule();
	}

	public synchronized RecordLoggerInterface getRecordLoggerInterface()
	{
		return getResultLogger();
	}


	public synchronized RemoteResultCommunicator getRemoteResultCommunicator()
	{
		return fieldRemoteResultCommunicator;
	}

	public synchronized JIT3RecordLogger getResultLogger()
	{
		return fieldResultLogger;
	}


	public synchronized ResultNotifierInterface getResultNotifier()
	{
		return fieldMeasurement;
	}

	public synchronized RJDJInterface getRJDJInterface()
	{
		// Built on first request and reused afterwards.
		if ( fieldRJDJInterface == null )
		{
			fieldRJDJInterface = new RjDjSeparation();
			return fieldRJDJInterface;
		}

		return fieldRJDJInterface;
	}


	public synchronized JIT3SaveRecallDispatcher getSaveRecallDispatcher()
	{
		return fieldSaveRecallDispatcher;
	}

	public synchronized JIT3Sequencer getSequencer()
	{
		return sequencer;
	}

	public synchronized SourceInputInterface getSourceInput()
	{
		return getDataRepository().getSourceInput();
	}

	/**
	 * get the version string of the application
	 * 
	 * @return the version string of the application, with a leading space
	 */
	public static String getVersion()
	{
		// Computed once. A non-null value other than "0.0" gets a leading space, so "2.0.1"
		// becomes " 2.0.1"; otherwise a built-in fallback string is used.
		if ( null == jit3Version )
		{
			String version = getVersionString();
															
			if ( (null != version) && (false == version.equals("0.0") ))
			{
				jit3Version = " " + version;   // leading space added
			}
			else
			{
				jit3Version=" 1.9.51 (MG 14-Sep-2004)";
			}
		}

		return jit3Version;
	}

	/** 
	 * Name: getScopeID    
	 * Method: Query ID? command of scope through GPIB
	 */
	public static final String getScopeID() 
	{
		if(null == scopeIdString)
		{
			try
			{
				// Example: a reply "TEK/ABC,X,Y" has "TEK/" skipped and its commas turned into
				// spaces, giving "Tektronix ABC X Y". A reply without "TEK/" is used from its
				// first character.
				String scopeType = ScopeProxyRegistry.getRegistry().getGpibDevice().getReplyForQuery("ID?");
				int indexOf = scopeType.indexOf("TEK/");
				if( indexOf >= 0)
				{
					indexOf = indexOf+4;
				}
				else
				{
					indexOf = 0;
				};

				String substring = scopeType.substring(indexOf);
				substring =substring.replace(',', ' ');	

				scopeIdString = "Tektronix " + substring;
	
				
			}
			catch (Exception e)
			{
				// On any failure, including a null reply, scopeIdString stays null and null is
				// returned.
				e.printStackTrace();
			}
		}
		
		return scopeIdString;
	}
	/**
	 * get the version string of the application, but do not alter the format
	 * 
	 * @return the plain version string of the application
	 */
	public static final String getVersionString()
	{
		String version = null;

		// test to see if the iSD file exists
		TekISDMgr tekISDmgr = new TekISDMgr();

		// With an iSD document present, the version comes from its "Jitter Analysis" entry;
		// otherwise it comes from app.version in the version properties. Any error yields null,
		// which getVersion maps to its fallback.
		if ( null != tekISDmgr.getDocument() )
		{
			// iSD file exists, use it
			try
			{
				version = tekISDmgr.getVersion("Jitter Analysis");

			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				version = null;
			}

		}

		else
		// no iSD file, so read app.ini to get the version string
		{
			try
			{
				version =  getApplication().getVersionProperties().getProperty("app.version");
			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				version = null;
			}

		}
		return version;
	}



	public synchronized DataOutputStream getWarningFile()
	{
		return warningFile;
	}

	public synchronized JIT3Worstcase getWorstCaseLogger()
	{
		return worstCaseModel;
	}

	public synchronized WorstcaseToUIInterface getWorstcaseToUIInterface()
	{
		return getWorstCaseLogger();
	}

	protected void initializeGUI()
	{
		initializePhxUI();
	}

	protected void initializeModelObjects()
	{
		ensureDataDirectories();
		fieldVariableDispatcher = new JIT3VariableDispatcher();
		fieldSaveRecallDispatcher = new JIT3SaveRecallDispatcher();
		fieldMeasurement = new JIT3Measurement();
		sequencer = new JIT3Sequencer();
		dataRepository = new DataRepository();
		mathDefs = new MathDefinitions();
		fieldResultLogger = new JIT3RecordLogger();
		measLogger = new JIT3MeasurementLogger();
		worstCaseModel = new JIT3Worstcase();
		// With gpib-off no communicator is created, so getRemoteResultCommunicator returns null.
		if (!isGpibOff())
			fieldRemoteResultCommunicator =new RemoteResultCommunicator();
			
		// make sure the data waveform analysis module exists
		getDWAMToSequencerInterface();
		// Relies on the event dispatcher proxy that initializeAndRun installed before calling this
		// method. The call just above forces the data waveform analysis module singleton to exist
		// first.
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setApplication(this);
		
		try {
			// FileOutputStream truncates any earlier warnings.txt. If opening fails, warningFile
			// stays null, which resetLogger tolerates.
			warningFile = new DataOutputStream(new FileOutputStream(Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX+ Jit3Constants.SYSTEM_FILE_SEPARATOR + "warnings.txt"));
		} catch (IOException e) {
			System.out.println(this.getClass().getName() + ".initializeModelObjects:");
			e.printStackTrace();}

	}

	/**
	 * Builds the Phoenix UI and shows the wizard at startup if it is enabled.
	 */
	void initializePhxUI()
	{
		try
		{
			// Constructing the creator builds the UI; the reference itself is not kept.
			PhxJIT3Creator phxJIT3Creator = new PhxJIT3Creator();
			
			// select the initial master panel
			Jit3MasterPanel.getJit3MasterPanel().setCurrentPanel(1);
			
			// The wizard is shown later on the event dispatch thread, and only when its startup
			// option is set.
			SwingUtilities.invokeLater(   
					new Runnable()
					{
						public void run()
						{
							WizardMasterDialog wizardmaster = WizardMasterDialog.getInstance();

							if (wizardmaster.isShowWizardAtStartup())
								wizardmaster.show();
						}
					}
			);
			
			// yield so we will draw all of the UI
			Thread.yield();
			// Builds the static terminate dialog now, so later calls to getTerminateDialog reuse
			// this instance.
			JDialog terminateDialog = getTerminateDialog();
		}

		catch ( Throwable t )
		{
			System.out.println(this.getClass().getName() + ".initializePhxUI:");
			t.printStackTrace();
		}
	}

	protected boolean isAppPermanent()
	{
		boolean isAppPermanent = false;
		
		// is this a pro or a plain version
		try
		{
			// When the feature query is supported, a permanent, non-trial license for 67 makes
			// this the pro version. Otherwise the pro flag is cleared and permanence is taken from
			// 68. Without the query, the current pro flag decides which of the two is checked.
			// Errors leave the result false.
			if ( ScopeProxyRegistry.getRegistry().getHardwareAccountantSystemProxy().isFeatureQuerySupported(67) )
			{
				isAppPermanent = ScopeProxyRegistry.getRegistry().getHardwareAccountantSystemProxy().isPermanentNotTrial(67);
				if (isAppPermanent)
					isProVersion = true;
				else
				{
					isProVersion = false;
					isAppPermanent = ScopeProxyRegistry.getRegistry().getHardwareAccountantSystemProxy().isPermanent(68);
					
				}
			}
			else
			{
				if (isProVersion)
					isAppPermanent = ScopeProxyRegistry.getRegistry().getHardwareAccountantSystemProxy().isPermanent(67);
				else
					isAppPermanent = ScopeProxyRegistry.getRegistry().getHardwareAccountantSystemProxy().isPermanent(68);
			}
		}
		catch (Throwable t)
		{
			System.out.println(this.getClass().getName() + ".isAppPermanent:");
			t.printStackTrace();
		}
		
	    // Runs whether or not the license check above succeeded.
	    ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy().checkFastframeQueryEnable();
		return isAppPermanent;
	}

	protected boolean isAppAllowed()
	{
		boolean isAppAllowed = false;
		
		// Without an iSD document, or if the check throws, the application is allowed. With a
		// document, the result for 67 or 68 is used, chosen by isPro.
		TekISDMgr tekISDmgr = new TekISDMgr();

		// test to see if the iSD file exists
		if ( null != tekISDmgr.getDocument() )
		{
			// iSD file exists, use it
			try
			{
				if (isPro())
					isAppAllowed = tekISDmgr.isAllowed(67);
				else
					isAppAllowed = tekISDmgr.isAllowed(68);
					
			}
			catch ( Throwable t )
			{
				t.printStackTrace();
				isAppAllowed = true;
			}

		}
		else
			isAppAllowed = true;
		
		return isAppAllowed;
	}

	public synchronized boolean isInTestingMode()
	{
		return isInTestingMode;
	}
	
	public synchronized boolean isMessagedDisabled()
	{
		return isMessagedDisabled;
	}
	
	public static boolean isSafetyMode()
	{
		return safetyMode;
	}
	
	public static boolean isSpeedCheck()
	{
		return speedCheck;
	}

	private static void processArgs(String[] args)
	{
		// argLength is set even when there are no arguments, so getArgLength then returns 0.
		argLength = args.length;
		
		if (args.length > 0)
		{
			System.out.println("Command Line Arguments:");
			String threeLetter = "";
			int i = 0;
			// One try covers the whole loop. The first bad argument, such as a non-numeric
			// chunkSize=abc, therefore stops parsing of all arguments after it, while values set
			// before it stay set.
			try
			{
				for (i = 0; i < args.length; i++)
				{
					threeLetter = args[i];
					System.out.println("\targ[" + i + "] = " + threeLetter);
					if (threeLetter.equalsIgnoreCase("checksum-off"))
					{
						isChecksumOff = true;
					}
					else if (threeLetter.equalsIgnoreCase("window-mode"))
					{
						isInTestingMode = true;
					}
					else if ( threeLetter.equalsIgnoreCase("VGA") || threeLetter.equalsIgnoreCase("XVGA") ) 
				     { 					    	 
				         // Passes the argument on exactly as typed, with its original case.
				         ScopeInfo.getScopeInfo().setDisplay(args[i]);      
				     }
					else if (threeLetter.equalsIgnoreCase("gpib-off"))
					{
						gpibOff = true;;
					}
					else if (threeLetter.equalsIgnoreCase("gpibWait"))
					{
						gpibWait = true;
					}
					else if (threeLetter.equalsIgnoreCase("autoTerminate"))
					{
						autoTerminate = true;
					}
					else if (threeLetter.toLowerCase().equalsIgnoreCase("-lite")
							|| threeLetter.toLowerCase().equalsIgnoreCase("lite"))
					{
						// Matches lite or -lite in any letter case.
						isProVersion = false;
					}
					else if (threeLetter.equalsIgnoreCase("safety-mode"))
					{
						safetyMode = true;
					}
					else if (threeLetter.equalsIgnoreCase("speedCheck"))
					{
						speedCheck = true;
					}
					else if (0 < threeLetter.indexOf('='))
					{
						String value = threeLetter.substring(threeLetter.indexOf('=') + 1);
						// maxEdgesPerWfm must be tested before maxEdges because it also starts
						// with maxEdges. maxEdgesPerWfm=4000 sets the edge limit to 8000, while
						// maxEdges=4000 sets it to 4000. An unknown name with '=' is ignored.
						if (threeLetter.startsWith("chunkSize"))
							maxBufLength = Integer.parseInt( value ); 
						else if (threeLetter.startsWith("maxEdgesPerWfm"))
							maxNumOfEdges = 2 *Integer.parseInt( value ); 
						else if (threeLetter.startsWith("maxEdges"))
							maxNumOfEdges = Integer.parseInt( value ); 
						else if (threeLetter.startsWith("maxTrendLen"))
							maxTrendWfmLen = Integer.parseInt( value ); 
						else if (threeLetter.startsWith("maxSpectLen"))
							maxSpecWfmLen= Integer.parseInt( value ); 
					}

				}// end for
			}
			catch ( Exception e )
			{
				System.out.println("Error in command line arg: " + threeLetter);
				System.out.println(e.getMessage());
			}
		}
	}

	public static void main(String[] args)
	{      
		// Arguments are parsed first so that flags such as gpib-off and lite are in place before
		// any initialization reads them.
		processArgs(args);
		
		JIT3App jit2 = null;
        try
        {
        	// From here on, all console output goes to JIT3log.txt, beginning with the date and
        	// every system property.
        	SysOutRedirect.start("JIT3log.txt");

        	UIManager.getLookAndFeel();
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());
			
			System.out.println(new Date().toString());

			Properties props = System.getProperties();
			String propertyString = "";
			Enumeration keyEnumeration = props.keys();
			while (keyEnumeration.hasMoreElements())
			{
				String key = (String) keyEnumeration.nextElement();
				System.out.println(key + " = " + props.getProperty(key));
			}
			System.out.println();
        }
        catch(Exception e)
        {
       	 e.printStackTrace();
        }

        try
        {                	
    		System.getProperties().put("tekProgrammable", "true");
    		
    		// The instance must be stored before initializeAndRun, because startup code such as
    		// getName reaches it through getApplication.
    		fieldCurrentApp  =  new JIT3App();
    		
    		jit2 = JIT3App.getApplication();
    		jit2.initializeAndRun();

        }
        catch (GpibErrorException ex)
        {
        	System.err.println(ex.getMessage());
    		ex.printStackTrace();
    		// GPIB errors and timeouts terminate the app. Other failures only stop the output
    		// redirect, and the process exits with -1 only if stopping the redirect itself fails.
    		jit2.terminateApplication();
        }
        catch (GpibTimeoutException ge)
        {
        	ge.printStackTrace();
    		jit2.terminateApplication();
        }
        catch (Throwable e)
        {
			e.printStackTrace();
		try
		{
			SysOutRedirect.stop();
		}
		catch (Throwable t)
		{
			System.exit(-1);
		}
        }
		
	}
	public synchronized void resetWarningsFile()
	{
		try
		{
			// resetLogger closes the current stream, so a new, truncated warnings.txt is opened
			// right after it.
			resetLogger();
			warningFile = new DataOutputStream(new FileOutputStream(Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX + Jit3Constants.SYSTEM_FILE_SEPARATOR + "warnings.txt"));
		}
		catch ( IOException e )
		{
			System.out.println(this.getClass().getName() + ".resetWarningsFile:");
			e.printStackTrace();
		}
	}

	public void setMeasLogger(JIT3MeasurementLogger measLogger)
	{
		this.measLogger = measLogger;
	}

	public void setResultLogger(JIT3RecordLogger fieldResultLogger)
	{
		this.fieldResultLogger = fieldResultLogger;
	}

	public void setSequencer(JIT3Sequencer sequencer)
	{
		this.sequencer = sequencer;
	}
	public synchronized void terminateApplication()
	{
	    try
	    {
			// Failures here are ignored so that the data cleanup and base-class termination below
			// still run. Native memory is released only while ArbitraryJitter instances exist.
			resetLogger();
			if ( ArbitraryJitter.getInstanceCount()>0 )
				ArbitraryJitter.releaseNativeMemory();
	    }
	    catch (Throwable t)
	    {
	    	
	    }
		
		try
		{
			// getMeasurement builds a measurement if none exists, so in practice only a missing
			// data allocator skips this cleanup.
			if ( null != getMeasurement() && null != getMeasurement().getDataAllocator() )
			{
				getMeasurement().getDataAllocator().reset();
				getMeasurement().getDataAllocator().deleteAllBackedUpSourcesAndResults();
			}
			super.terminateApplication();
		}

		catch ( Throwable t )
		{
			System.out.println(this.getClass().getName() + ".terminateApplication:");
			t.printStackTrace();
			// Any failure during cleanup or base-class termination ends the process with status
			// -1.
			System.exit(-1);
		}
	}

	public synchronized JIT3VariableDispatcher getVariableDispatcher()
	{
		return fieldVariableDispatcher;
	}

	public synchronized MathDefinitions getMathDefinitionsSelector()
	{
		return mathDefs;
	}


	protected void resetLogger() throws IOException
	{
		// Does nothing until a result logger exists. Otherwise it switches logging Off, flushes
		// and closes the warnings stream, and tells listeners to clear the error log.
		if(getResultLogger()!=null)
		  {			
		  
			getResultLogger().setState("Off");
		    if (null != warningFile)
		    {
		    	warningFile.flush();
		    	warningFile.close();
		    }
		    getNotifier().notifyClearErrorLog();
		  }		
	}
	protected  void validateApplication() throws InvalidKeyException
	{
		boolean validationFailed = false;
		try
		{
			HorizontalSystemProxy horizontalSystem = (HorizontalSystemProxy)ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();
			String scopeModel = horizontalSystem.getIdString();
			
			// Only an ID containing "TDS" after its first character is checked. The four
			// characters after "TDS" are taken, and the model is rejected if they end in 2; for
			// example "...TDS7102..." gives "7102". An ID too short for the substring throws, the
			// throw is caught, and the check passes.
			int tdsIndex = scopeModel.indexOf("TDS");
			if ( tdsIndex > 0 )
			{
				String model = scopeModel.substring(tdsIndex + 3, tdsIndex + 7);
				if ( model.endsWith("2"))
					validationFailed = true;
			}
			
			// two channel scope models are not supported
			if ( validationFailed )
			{				
				// Off the event dispatch thread, the message box is started on a worker and the
				// thread yields; on that thread, the box is built directly.
				if (!SwingUtilities.isEventDispatchThread())
				{
					JIT2MsgBoxWorker errorNotification = new JIT2MsgBoxWorker("TDSJIT3 does not run on Two Channel Scope Models.", "Error");
					errorNotification.start();			
					Thread.yield();
				}
				else
				{
					JIT2MsgBox errorNotification = new JIT2MsgBox("TDSJIT3 does not run on Two Channel Scope Models.", "Error");
				}
			}
			
		}

		catch ( Throwable t )
		{
			System.out.println(this.getClass().getName() + ".terminateApplication:");
			t.printStackTrace();
		}
		
		// Thrown after the catch block so the caller can react; initializeAndRun waits and then
		// terminates.
		if ( validationFailed )
			throw(new InvalidKeyException());
		
	}
	
	
	

	public synchronized void setMessagedDisabled(boolean isMessagedDisabled)
	{
		JIT3App.isMessagedDisabled = isMessagedDisabled;
	}
	
	public void initializeAndRun()
	{
		initializeProxies();
		// The long GPIB timeout is set before the dispatcher is installed and before any
		// validation query.
		ScopeProxyRegistry.getRegistry().getGpibDevice().setTimeout(GpibBus.T300s);
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(true);
		
		// install the JIT3 event dispatcher proxy on the GPIB device
		ScopeProxyRegistry.getRegistry().setEventDispatcherProxy(new tek.apps.dso.jit3.JIT3EventDispatcherProxy(ScopeProxyRegistry.getRegistry().getGpibDevice() ) );
		
		try
		{
		// On rejection, the 30-second sleep leaves the error box on screen before
		// terminateApplication runs.
		validateApplication();
		}
		catch (InvalidKeyException ike)
		{
			// give time for the error popup to render itself
			try
			{
				Thread.sleep(1000 * 30);
			}
			catch (InterruptedException ie)
			{
				;
			}
			
			// exit app immediately
			terminateApplication();
		}
		
		// Options are loaded and dispatching is started before the model objects, GUI and final
		// setup are built, in that order.
		options = getOptions();
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().startDispatching();
		
		initializeModelObjects();
		initializeGUI();
		finalizeSetup();
		finalizeGUI();
		
		System.out.println("JIT3 Version = " + getVersion());    
		System.out.println();
		System.out.println("scope model/firmware = " + getScopeID());
		System.out.println();
		
		try
		{
    		// Two-second pause before programmable remote variables are activated and the
    		// dispatcher leaves its initial state.
    		Thread.sleep(2*1000);
		}
		catch(Exception e)
		{
		}
		
		RemoteVariableDispatcher.getDispatcher().activateProgrammables();
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(false);
		
        // The application name, which depends on isPro, is published to the bridge only when GPIB
        // is on.
        if (isGpibOff() == false)
            ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setVariableToValue("application", getName());		
	}

	public synchronized boolean isGpibOff()
	{
		return gpibOff;
	}
	
	public static JDialog getTerminateDialog()
	{
		// Built once and reused: an error-message dialog with a single default option and no
		// parent window.
		if ( null == terminateDialog )
		{
			terminateDialog = 
				new JOptionPane(
						"Fatal Error occurred, exiting application.",
						JOptionPane.ERROR_MESSAGE, 
						JOptionPane.DEFAULT_OPTION, 
						null, 
						null, 
						null
				).createDialog(null, "Error");
		}
		
		return terminateDialog;
	}
	
	public static void startMemoryTimer()
	{
    	System.out.print("JIT3App.startMemoryTimer: ");
    	System.out.println(new Date().toString());
    	
    	System.out.print("memory used = ");
    	// Used memory is total minus free, shown in KB by integer division. For example, 65536 KB
    	// total and 16384 KB free prints 49152 KB used.
    	System.out.print((RUNTIME.totalMemory() - RUNTIME.freeMemory()) / 1024L);
    	System.out.print("KB");
    	
    	System.out.print(", free memory = ");
    	System.out.print(RUNTIME.freeMemory() / 1024L);
    	System.out.print("KB");
    	
    	System.out.print(", total memory = ");
    	System.out.print(RUNTIME.totalMemory() / 1024L);
    	System.out.println("KB");
    	System.out.println();
    	
    	// A Swing timer repeating every 300000 ms (five minutes) runs MemoryReportTask on the
    	// event dispatch thread. No reference to the timer is kept here.
    	Timer memoryTimer = new Timer(ONE_SECOND * 60 * 5, new MemoryReportTask() );
    	memoryTimer.start();
	}
	
	public static final void checkAutoTerminate()
	{
		// Exits with -1 only when autoTerminate was given, flushing both streams first so the log
		// is complete.
		if ( autoTerminate )
		{
			System.out.println("JIT3App.checkAutoTerminate: terminating app.");
			System.out.flush();
			System.err.flush();
			System.exit(-1);
		}
	}
	
	public void addListenerForScopeProxyRegistry()
	{
		 try
		 {
			 // listen for application bridge property changes
			 ApplicationBridgeProxy proxy = (ApplicationBridgeProxy) ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
 	    	 // Registers this object so propertyChange receives application bridge events;
 	    	 // removeListenerForScopeProxyRegistry undoes the registration.
 	    	 proxy.addPropertyChangeListener(this); 
		 } 
		 catch (Exception e) 
		 {
			System.out.println(this.getClass().getName() + ".TekJWindow " + e.getMessage());
			e.printStackTrace();
		 }
	}	
	
	public static synchronized String getDynamicMessage()
	{
		return dynamicMessage;
	}
	
	public int getMaxBufLength()
	{
		return maxBufLength;
	}
	
	public int getMaxNumEdges()
	{
		return maxNumOfEdges;
	}
	
	public int getMaxTrendWfmLen()
	{
		return maxTrendWfmLen;
	}
	
	public int getMaxSpecWfmLen()
	{
		return maxSpecWfmLen;
	}

	public static WaitingForTriggerWindow getNoTriggerWindow()
	{
		// Fetches the shared waiting-for-trigger window once and caches it.
		if (null == noTriggerWindow)
			noTriggerWindow = WaitingForTriggerWindow.getInstance();
		
		return noTriggerWindow;
	}
		
		public Properties getOptions()
		{
			// Loaded once from jit3option.ini in the working directory. If the file loads but
			// lacks firstOrderPLL, that key is set to true and pllOptionMissing is added. If
			// loading fails, optionFileMissing and firstOrderPLL=true are set, on top of any
			// entries read before the failure.
			if (null == options)
			{
				options = new Properties();
				
				try
				{
					options = new Properties();
					FileInputStream optionStream = new FileInputStream( "jit3option.ini");
					try
					{
						options.load(optionStream);
					}
					finally
					{
						optionStream.close();
					}
					
					if (null == options.getProperty("firstOrderPLL" ) )
					{
						options.setProperty("firstOrderPLL", "true");
						options.setProperty("pllOptionMissing", "true");
					}
					
					
				} 
				catch (Throwable t)
				{
					System.out.println("JIT3App.getOptions():  unable to load \"jit3option.ini\" file");
					options.setProperty("optionFileMissing" , "true");
					options.setProperty("firstOrderPLL", "true");
				}
				
			}
			
			return options;
		}
	
		 public synchronized boolean isPro()
		 {
			 return isProVersion;
		 }
		 
		 public void propertyChange(final PropertyChangeEvent event)
		{
    	    try 
    	    {        
	    	    if (null != event)
	    	    { 	    	  
	    	    	// Only AppButtonPressed is handled, and it restores the main frame to its
	    	    	// normal state. A null property name throws, which is caught and logged.
	    	    	if (event.getPropertyName().equals("AppButtonPressed"))
	    	    	{
	    	    		PhxJit3MainFrame.getJit3MainFrame().setState(Frame.NORMAL);
	    	    	}
	    	    }
    	    }
    	    catch (Exception e) 
    	    {
    	    	System.out.println(this.getClass().getName() + ".PropertyChangeEvent " + e.getMessage());
    	    	e.printStackTrace();
    	    }
    	    
		}
		
		public void removeListenerForScopeProxyRegistry()
		{	    	
			 try
			 {
				ApplicationBridgeProxy proxy = (ApplicationBridgeProxy) ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
	    	    proxy.removePropertyChangeListener(this);
			} 
			 catch (Exception e) 
			 {
				System.out.println(this.getClass().getName() + ".TekJWindow " + e.getMessage());
				e.printStackTrace();
			 }
				
		}		 

	public static synchronized void setDynamicMessage(String dynamicMessage)
	{
		JIT3App.dynamicMessage = dynamicMessage;
	}
	
	void setOptions(Properties options)
	{
		// Replaces the cache, so getOptions will not reread the file while this value is non-null.
		this.options = options;
	}

	public static final synchronized void setGpibEnabled(boolean gpibEn)
	{
		gpibEnabled = gpibEn;
	}

	public static final boolean isGpibEnabled()
	{
		return gpibEnabled;
	}
}
