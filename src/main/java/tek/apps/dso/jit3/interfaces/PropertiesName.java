package tek.apps.dso.jit3.interfaces;

public interface PropertiesName
{
	/** For registering large measurement request 
	 */	
	static final String MEAS_ADD = "addMeasurement";
	/** For deleting large measurement request 
	 */	
	static final String MEAS_DEL = "deleteMeasurement";
	/** For receiving notification about an active measurement 
	 */	
	static final String ACTIVE_MEAS = "activeMeasurement";
	/** For changing the main source
	 */
	static final String PRI_SOURCE = "inputMainSource";
	/** For changing the main middle reference voltage
	 */
	static final String PRI_VREF_MID = "inputMainRefMid";
	/** For changing the main lower reference voltage
	 */
	static final String PRI_VREF_LOW = "inputMainRefLow";
	/** For changing the main upper reference voltage
	 */
	static final String PRI_VREF_HIGH = "inputMainRefHigh";
	/** For changing the main hysteresis
	 */
	static final String PRI_HYSTERESIS = "inputMainHysteresis";
	/** For changing the main middle reference voltage percentage
	 */
	static final String PRI_VREF_MID_PER = "inputMainMidPer";
	/** For changing the main lower reference voltage percentage
	 */
	static final String PRI_VREF_LOW_PER = "inputMainLowPer";
	/** For changing the main upper reference voltage percentage
	 */
	static final String PRI_VREF_HIGH_PER = "inputMainHighPer";
	/** For changing the main hysteresis percentage
	 */
	static final String PRI_HYSTERESIS_PER = "inputMainHysPer";
	/** For changing the second source
	 */
	static final String SEC_SOURCE = "input2ndSource";
	/** For changing the second middle reference voltage
	 */
	static final String SEC_VREF_MID = "input2ndRefMid";
	/** For changing the second hysteresis
	 */
	static final String SEC_HYSTERESIS = "input2ndHysteresis";
	/** For changing the second middle reference voltage percentage
	 */
	static final String SEC_VREF_MID_PER = "input2ndMidPer";
	/** For changing the second hysteresis percentage
	 */
	static final String SEC_HYSTERESIS_PER = "input2ndHysPer";
	/** For clock edge (single and double clocked) measurements 
	 */	
	static final String CLOCK_EDGE = "clockEdge";
	/** For data edge measurements
	 */	
	static final String DATA_EDGE = "dataEdge";
	/** For positive width measurement
	 */	
	static final String POS_WIDTH_UP_RANGE = "pwUpRange";
	/** For positive width measurement
	 */	
	static final String POS_WIDTH_LOW_RANGE = "pwLowRange";
	/** For negative width measurement
	 */	
	static final String NEG_WIDTH_UP_RANGE = "nwUpRange";
	/** For negative width measurement
	 */	
	static final String NEG_WIDTH_LOW_RANGE = "nwLowRange";
	/** For setup time measurement
	 */	
	static final String SETUP_UP_RANGE = "setupUpRange";
	/** For setup time measurement
	 */	
	static final String SETUP_LOW_RANGE = "setupLowRange";
	/** For hold time measurement
	 */	
	static final String HOLD_UP_RANGE = "holdUpRange";
	/** For hold time measurement
	 */	
	static final String HOLD_LOW_RANGE = "holdLowRange";
	/** For Tco measurement
	 */	
	static final String TCO_UP_RANGE = "tcoUpRange";
	/** For Tco measurement
	 */	
	static final String TCO_LOW_RANGE = "tcoLowRange";
	/** For skew measurement
	 */	
	static final String SKEW_UP_RANGE = "skewUpRange";
	/** For skew measurement
	 */	
	static final String SKEW_LOW_RANGE = "skewLowRange";
	/** For deskew ranges
	 */	
	static final String DESKEW_UP_RANGE = "deskewUpRange";
	/** For deskew ranges
	 */	
	static final String DESKEW_LOW_RANGE = "deskewLowRange";
	/** For N cycle span value 
	 */	
	static final String NCYCLE_SPAN = "nCycleSpan";
	/** For N cycle start value
	 */	
	static final String NCYCLE_START = "nCycleStart";
	/** For N cycle jump value
	 */	
	static final String NCYCLE_JUMP = "nCycleJump";
	/** For the Recall panel button
	 */	
	static final String RECALL_STATE = "recallStateChange";
	/** For CTIE method
	 */	
	static final String CTIE_FREQ_METHOD = "cTIEFreqMethod";
	/** For DTIE method
	 */	
	static final String DTIE_FREQ_METHOD = "dTIEFreqMethod";
	/** For DPeriod method
	 */	
	static final String DPERIOD_FREQ_METHOD = "dPFreqMethod";
	/** For DFreq method
	 */	
	static final String DFREQ_FREQ_METHOD = "dFFreqMethod";
	/** For CTIE measurement
	 */	
	static final String CTIE_FREQ = "cTIEFreq";
	/** For DTIE measurement
	 */	
	static final String DTIE_FREQ = "dTIEFreq";
	/** For DPeriod measurement
	 */	
	static final String DPERIOD_FREQ = "dPFreq";
	/** For Freq measurement
	 */	
	static final String DFREQ_FREQ = "dFFreq";
	/** For skew from edge
	 */	
	static final String SKEW_FROM_EDGE = "skewFromEdge";
	/** For skew to edge
	 */	
	static final String SKEW_TO_EDGE = "skewToEdge";
	/** For delay of the clock iterator during cdj measurements
	 */	
	static final String CDJ_CLOCK_DELAY_BY = "cdjDelayClockBy";
	/** For the log worstcase button
	 */	
	static final String WORSTCASE_STATE = "logWorstcaseState";
	/** For setting the worstcase directory
	 */	
	static final String WORSTCASE_DIR = "logWorstcaseDirectory";
	/** For storing the results vector so that multiple 
	    classes can have access to its contents.
	 */	
	static final String RESULTS = "results";
	/** For storing the results vector (w/ units, icons) so that multiple 
	    classes can have access to its contents.
	 */	
	static final String FULL_RESULTS = "fullResults";
	/** For generating an error message for the UI
	 */	
	static final String UI_ERROR = "uiError";
	/** For generating a warning message for the UI
	 */	
	static final String UI_WARNING = "uiWarning";
	/** For generating a conflict error message for the UI
	 */	
	static final String UI_CONFLICT_ERROR = "uiConflictError";
	/** For changing the qualifier source
	 */
	static final String QUA1_SOURCE = "inputQualifySource";
	/** For changing the qualifier middle reference voltage
	 */
	static final String QUA1_VREF_MID = "inputQualifierRefMid";
	/** For changing the qualifier hysteresis
	 */
	static final String QUA1_HYSTERESIS = "inputQualifierHysteresis";
	/** For enabling the qualifier
	 */
	static final String QUA1_STATE = "qualifierState";
	/** For qualifier validity
	 */
	static final String QUA1_VALID = "inputQualifyValid";
	/** For changing the qualifier voltage percentage
	 */
	static final String QUA1_VREF_MID_PER = "inputQualifyMidPer";
	/** For changing the qualifier hysteresis percentage
	 */
	static final String QUA1_HYSTERESIS_PER = "inputQualifyHysPer";
	/** For enabling gating
	 */	
	static final String GATING_STATE = "gatingState";
	/** For enabling No Acquisition
	 */
	static final String NOACQ_STATE = "NoAcqState";	
	/** For changing the save directory
	 */
	static final String SAVE_DIRECTORY = "saveDirectory";
	/** For changing the recall directory
	 */
	static final String RECALL_DIRECTORY = "recallDirectory";
	/** For clearing result check
	 */
	static final String CHK_RESULT = "chkResult";
	/** For resetting all
	 */
	static final String RESET_ALL = "resetAll";
	/** For noting that a new waveform has been acquired
	 */
	static final String NEW_WAVEFORM = "newWaveform";
	/** For noting that a new waveform has been completed
	 */
	static final String END_WAVEFORM = "endWaveform";
	/** For noting that clear all measurements has been done
	 */
	static final String CLEARED_ALL_MEAS = "clearAllMeas";
	/** For notification of horizontal check status
	 */
	static final String HORZ_CHECK_STATUS = "horizontalCheck";
	/** For notification of deskew operation does not end in planned manner
	 */
	static final String DESKEW_ABNORMAL_STOP = "AbnormalStopDeskew";
	/** For notification of deskew operation begin
	 */
	static final String DESKEW_START = "deskewStart";
	/** For notification of deskew operation end
	 */
	static final String DESKEW_END = "deskewEnd";
	/** For notification of deskew operation completes a search
	 */
	static final String DESKEW_COMPLETE = "deskewComplete";
	/** For the deskew edge
	 */
	static final String DESKEW_EDGE = "deskewEdge";
	/** Hysteresis of first voltage window for deskew operation
	 */
	static final String DESKEW_HYST1 = "deskewHyst1";
	/** Hysteresis of second voltage window for deskew operation
	 */
	static final String DESKEW_HYST2 = "deskewHyst2";
	/** For deskew operation
	 */
	static final String DESKEW_MAX = "deskewMax";
	/** For deskew operation
	 */
	static final String DESKEW_MID1 = "deskewMid1";
	/** For deskew operation
	 */
	static final String DESKEW_MID2 = "deskewMid2";
	/** For deskew operation
	 */
	static final String DESKEW_MIN = "deskewMin";
	/** For stopping the deskew operation
	 */
	static final String DESKEW_STOP = "StopDeskew";
	/** For determining the profiler height
	 */
	static final String PROFILER_HEIGHT = "profilerHeight";
	/** For determining the spectrum height
	 */
	static final String SPECTRUM_HEIGHT = "spectrumHeight";
	/** For determining the time trend height
	 */
	static final String TIME_TREND_HEIGHT = "timeTrendHeight";
	/** For determining the profiler length
	 */
	static final String PROFILER_LENGTH = "profilerLength";
	/** For getting/setting the histogram center percentage
	 */
	static final String HISTOGRAM_CENTER = "histogramCenter";
	/** For getting/setting the histogram span percentage
	 */
	static final String HISTOGRAM_SPAN = "histogramSpan";
	/** For getting the histogram height
	 */
	static final String HISTOGRAM_HEIGHT = "histogramHeight";
	/** For the default log directory
	 */
	static final String LOG_DIRECTORY_DEFAULT = "logDirectoryDefault";
	/** For enabling, disabling or clearing statistics logging
	 */
	static final String LOG_STATE = "logStatsState";
	/** For the files statistics are logged to
	 */
	static final String LOG_DESTINATION = "logStatsDestination";
	/** For setting the current statistics log directory
	 */
	static final String LOG_DIRECTORY = "logStatsDirectory";
	/** For setting the current log directory for measurements
	 */
	static final String MEAS_LOG_DIRECTORY = "logMeasurementsDirectory";
	/** For notifying about sequencer state
	 */
	static final String SEQUENCER_STATE = "sequencerStateForTDSUI";
	/** For notifying about default, automatic or user specified timeout
	 */
	static final String ACQ_TIMEOUT_MODE = "acqTimeOutMode";
	/** For specifying Acquisition TimeOut value
	 */
	static final String ACQ_TIMEOUT = "acqTimeOut";
	/** For deleting all plots added using Lasso tool
	 */
	static final String RESET_PLOTS = "resetPlots";
	/** For notifying about Instruction hint state on TDS by tek application
	 */
	static final String HINT_STATE = "hintStateForTDSUI";
	/** For notifying about Menu state on TDS by tek application
	 */
	static final String MENU_STATE = "menuStateForTDSUI";
	/** For limiting the total number of measurements which can be added using
	 * 		Populations limit dialog box
	 */
	static final String POPLIMIT = "popLimit";
	/** For setting the total number of measurements in Populations limit dialog box
	 */
	static final String POPLIMIT_STATE = "popLimitState";
	/** For setting the horizontal axis of spectrum plot
	 */
	static final String SPECTRUM_HORZSCALE_STATE = "spectrumHorzScaleState";
	/** For setting the vertical axis of spectrum plot
	 */
	static final String SPECTRUM_VERTSCALE_STATE = "spectrumVertScaleState";
	/** For setting the spectrum window state
	 */
	static final String SPECTRUM_WINDOW_STATE = "spectrumWindowState";
	/** For setting the spectrum mode state
	 */
	static final String SPECTRUM_MODE_STATE = "spectrumModeState";
	/** For setting Histogram bin resolution for acquiring data
	 */
	static final String HISTOGRAM_BIN_RESOLUTION = "HistogramBinResolution";
	/** For changing the falling edge upper reference voltage percentage
	 */
	static final String FALL_VREF_HIGH_PER = "inputFallHighPer";
	/** For changing the falling edge middle reference voltage percentage
	 */
	static final String FALL_VREF_MID_PER = "inputFallMidPer";
	/** For changing the falling edge lower reference voltage percentage
	 */
	static final String FALL_VREF_LOW_PER = "inputFallLowPer";
	/** For changing the rising edge middle reference voltage percentage
	 */
	static final String RISE_VREF_MID_PER = "inputRiseMidPer";
	/** For changing the rising edge upper reference voltage percentage
	 */
	static final String RISE_VREF_HIGH_PER = "inputRiseHighPer";
	/** For changing the rising edge lower reference voltage percentage
	 */
	static final String RISE_VREF_LOW_PER = "inputRiseLowPer";
	/** For changing the hysteresis percentage
	 */
	static final String VREF_HYSTERESIS_PER = "inputHysPer";
	/** For the CVT main edge
	 */
	static final String CVT_MAIN_EDGE = "cvtMainEdge";
	/** For selecting a measurement table row
	 */
	static final String SYNC_SELECTMEAS_TABLEROW = "syncSelectMeasTableRow";
	/** For selecting a plot table row
	 */
	static final String SYNC_SELECTPLOT_TABLEROW = "syncSelectPlotTableRow";
	/** For CTIE standard frequency
	 */
	static final String CTIE_STDFREQ = "cSTDTIEFreq";
	/** For DTIE standard frequency
	 */
	static final String DTIE_STDFREQ = "dSTDTIEFreq";
	/** For the TIE active edge
	 */
	static final String TIE_ACTIVE_EDGE = "tieActiveEdge";
	/** For setting the vertical axis of bathtub plot
	 */
	static final String BATHTUB_VERTSCALE_STATE = "bathtubVertScaleState";
	/** For the dB value
	 */
	static final String DB_VALUE = "dbValue";
	/** For setting the vertical axis of histogram plot
	 */
	static final String HISTOGRAM_VERTSCALE_STATE = "histogramVertScaleState";
	/** For the recall name
	 */
	static final String RECALL_NAME = "recallName";
	/** For the save name
	 */
	static final String SAVE_NAME = "saveName";
	/** For the setup directory
	 */
	static final String SETUP_DIRECTORY = "setupDirectory";
	/** For resetting results
	 */
	static final String RESULTS_RESET = "resultsReset";
	/** For the standard frequency
	 */
	static final String STD_FREQ = "stdFreq";
	/** For setting the current measurements snapshot directory
	 */
	static final String MEAS_SNAPSHOT_DIRECTORY = "logCurrentMeasurementsDirectory";
	/** For the files current statistics are logged to
	 */
	static final String SNAPSHOT_DESTINATION = "logCurrentStatsDestination";
	/** For setting the current statistics snapshot directory
	 */
	static final String SNAPSHOT_DIRECTORY = "logCurrentStatsDirectory";
	/** For CVT measurement
	 */
	static final String CVT_LOW_RANGE = "cvtLowRange";
	/** For CVT measurement
	 */
	static final String CVT_UP_RANGE = "cvtUpRange";
	/** For selecting measurements for logging
	 */
	static final String RECORD_LOG_SELECTED_MEAS = "selectMeasForLogging";
	/** For plotting results
	 */
	static final String PLOT_RESULTS_XY = "plotResults";
	/** For deleting all plots added using Lasso tool
	 */
	static final String CLEAR_ALL_PLOTS = "clearPlots";
	/** For clearing the results log
	 */
	static final String LOG_CLEAR = "logResultsClear";
	/** For the default statistics log directory
	 */
	static final String LOG_DEFAULTDIRECTORY = LOG_DIRECTORY;
	/** For selecting the results log file
	 */
	static final String LOG_SELECT = "logResultsSelect";
	/** For clearing the measurements log
	 */
	static final String MEAS_CLEAR = "logMeasurementsClear";
	/** For the default measurements log directory
	 */
	static final String MEAS_LOG_DEFAULTDIRECTORY = MEAS_LOG_DIRECTORY;
	/** For selecting the measurements log file
	 */
	static final String MEAS_SELECT = "logMeasurementsSelect";
	/** For clearing the current measurements log
	 */
	static final String MEAS_SNAPSHOT_CLEAR = "logCurrentMeasurementsClear";
	/** For the default current measurements log directory
	 */
	static final String MEAS_SNAPSHOT_DEFAULTDIRECTORY = "logCurrentMeasurementsDirectory";
	/** For logging the current measurements now
	 */
	static final String MEAS_SNAPSHOT_NOW = "logCurrentMeasurements";
	/** For the state of measurements logging
	 */
	static final String MEAS_STATE = "logMeasurementsState";
	/** For clearing the current results log
	 */
	static final String SNAPSHOT_CLEAR = "logCurrentResultsClear";
	/** For the default current statistics log directory
	 */
	static final String SNAPSHOT_DEFAULTDIRECTORY = SNAPSHOT_DIRECTORY;
	/** For logging the current statistics now
	 */
	static final String SNAPSHOT_NOW = "logCurrentStats";
	/** For clearing the worstcase log
	 */
	static final String WORSTCASE_CLEAR = "logWorstcaseClear";
	/** For the default worstcase log directory
	 */
	static final String WORSTCASE_DEFAULTDIR = WORSTCASE_DIR;
	/** For selecting the worstcase log file
	 */
	static final String WORSTCASE_SELECT = "logWorstcaseSelect";
	/** For activation of the qualifier
	 */
	static final String QUAL_VREF_HYSTERESIS = "setQualifierHyst";
	/** For activation of the qualifier
	 */
	static final String QUAL_VREF_MID = "setQualifierMid";
	/** For position JAWS plots automatically or manually
	 */
	static final String PLOT_POSITION = "plotPosition";
	/** For setting JAWS plot modes
	 */
	static final String PLOT_MODE = "plotMode";
	/** For notifying whether scope has added any measurement(s) to the scope app in last acquisition 
	 */
	static final String SCOPE_ON_TOP = "scopeOnTop";
	/** To notify resource conflict
	 */
	static final String RESOURCE_CONFLICT = "conflictInResourceUsage";
	/** For updating the selected measurements from the GPIB setup
	 */
	static final String SYNC_GPIBMEAS = "syncGPIBMeas";
	/** For updating the loggers default directories from the GPIB setup
	 */
	static final String UILOG_DIRECTORY = "UIlogStatsDirectory";
	/** For updating the loggers default directories from the GPIB setup
	 */
	static final String UIMEAS_LOG_DIRECTORY = "UIlogMeasurementsDirectory";
	/** For updating the loggers default directories from the GPIB setup
	 */
	static final String UIMEAS_SNAPSHOT_DIRECTORY = "UIlogCurrentMeasurementsDirectory";
	/** For updating the loggers default directories from the GPIB setup
	 */
	static final String UISNAPSHOT_DIRECTORY = "UIlogCurrentStatsDirectory";
	/** For updating the loggers default directories from the GPIB setup
	 */
	static final String UIWORSTCASE_DIR = "UIlogWorstcaseDirectory";
	/** For changing the math definition
	 */
	static final String MATH_DEFINITION = "mathDefinition";
	/** For updating the app when math definition changes
	 */
	static final String MATH_DEF_CHANGED = "mathDefinitionChanged";
	/** For notify measurement table row is de-selected based on GPIB commands
	 */
	static final String SYNC_DESELECTMEAS_TABLEROW = "syncDeSelectMeasTableRow";
	/** For notify plot table row is de-selected based on GPIB commands
	 */
	static final String SYNC_DESELECTPLOT_TABLEROW = "syncDeSelectPlotTableRow";
	/** For notifying when to end random and data dependent
	 * 		jitter acquisition
	 */
	static final String RJDJ_END = "rjdjEnd";
	/** For notifying when to start random and data dependent
	 * 		jitter acquisition
	 */
	static final String RJDJ_START = "rjdjStart";
	/** For unregistering axis listener to acquisition thread
	 */
	static final String REMOVE_AXIS_LISTENER = "removeAxisListener";
	/** For unregistering configuration listener to acquisition thread
	 */
	static final String REMOVE_CONFIG_LISTENER = "removeConfigListener";
	/** For notifying worst case calculation is completed
	 */
	static final String WORSTCASE_END = "worstCaseEnd";
	/** For checking if worst case calculation is running
	 */
	static final String WORSTCASE_START = "worstCaseStart";
	/** For requesting plot repaint after time position scrolling using horizontal slider 
	 */
	static final String PLOT_REPAINT = "plotRepaint";
	/** For information about use of rate guidance
	 */
	static final String USE_RATE_GUIDANCE = "useRateGuidance";


	/** For information about use of pattern guidance
	 */
	static final String USE_PATTERN_GUIDANCE = "usePatternGuidance";
}
