/*
 * Builds default folder and file paths by joining a C: drive root and folder names with
 * File.separator. Every path except DATA_DEFAULT_DIRECTORY_PHX hangs off
 * DEFAULT_INITIAL_DIRECTORY_PHX; the data folder hangs off the Program Files root instead. Because
 * these values come from method calls, they are computed when the interface is initialized, so
 * they use the separator of the running platform.
 */
package tek.apps.dso.jit3.interfaces;

import java.io.File;

public interface Jit3DefaultValues {

	/**
	*	Default constants are defined here
	*/

	public final static String DEFAULT_INITIAL_DIRECTORY_PHX = new StringBuffer().append("C:").append(File.separator).append("TekApplications").append(File.separator).append("TDSJIT3v2").toString();
	public final static String DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY = new StringBuffer().append("C:").append(File.separator).append("Program Files").append(File.separator).append("TekApplications").append(File.separator).append("TDSJIT3v2").toString();
	
	/**
	 * With a backslash separator, this yields the initial root followed by "\setup"; the sibling
	 * folders below follow the same pattern.
	 */
	public final static String DEFAULT_SETUP_DIRECTORY_PHX =
		new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("setup").toString();
	
	public final static String DEFAULT_LOG_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("log").toString();
		
	public final static String DEFAULT_WORST_CASE_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("waveforms").toString();
	
	public final static String DEFAULT_MEAS_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("measurements").toString();

	public final static String DEFAULT_MEAS_SNAPSHOTDIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("measurementsSnapshot").toString();

	public final static String DATA_DEFAULT_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY).append(File.separator).append("data").toString();

	
	public final static String DEFAULT_WARNING_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("warning").toString();
	
	public final static String DEFAULT_PATTERN_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("patterns").toString();
	
	public final static String DEFAULT_PLOT_DATA_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("plotData").toString();
	
	public final static String DEFAULT_PLOT_FIGS_DIRECTORY_PHX =
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("plotFigures").toString();
	
	
	
	
	
	/**
	 * The temporary ini file, named ~temp.ini, sits inside the same setup folder as
	 * DEFAULT_SETUP_DIRECTORY_PHX.
	 */
	public final static String TEMPORARY_JIT3_INI_FILE = 
	new StringBuffer().append(DEFAULT_INITIAL_DIRECTORY_PHX).append(File.separator).append("setup").append(File.separator).append("~temp.ini").toString();
	  
	
	/**
	 * Unlike the paths above, the option file is a bare name with no folder, and it is a
	 * compile-time constant.
	 */
	public  final static String  DEFAULT_OPTION_INI_FILE = "jit3option.ini";
	
}
