/*
 * Collects shared names and flags: source names, selection and role markers, bar identifiers,
 * small numeric and character constants, reference-level autoset choices, and logging and status
 * strings.
 */
package tek.apps.dso.jit3.interfaces;

public interface Jit3Constants {
	/** Names of various sources.*/
	String CH1="Ch1", CH2="Ch2", CH3="Ch3",CH4="Ch4";
	
	String REF1="R1",REF2="R2",REF3="R3",REF4="R4";
	String MATH1="M1",MATH2="M2",MATH3="M3",MATH4="M4";
	
	/**
	 * Selected and primary both hold 1, yet they are separate Integer objects, so compare these
	 * with equals, not ==.
	 */
	Integer SOURCE_SELECTED =new Integer(1);
	Integer SOURCE_UNSELECTED= new Integer(0);
	
	Integer SOURCE_PRIMARY =new Integer(1);
	Integer SOURCE_SECONDARY= new Integer(2);	
	
	
	public final static int HINTBAR = 2;
	public final static int MENUBAR = 1;
	public final static int SEQUENCERBAR = 3;
	final static byte ZERO = 0;
	/**
	 * Twelve matches the four channel, four reference and four math names above.
	 */
	final static byte TOTAL_NUMBER_OF_SOURCES=12;
	final static String NULL ="null";
	final static char DELTACHAR = '\u0394';
	final static char SIGMACHAR = '\u03C3';
	final static byte ONE = 1;
	final static String DEFAULT = "Default";
	/**
	 * This value is read from the system property when the interface is initialized, so unlike its
	 * neighbours it is not a compile-time constant.
	 */
	final static String SYSTEM_FILE_SEPARATOR = System.getProperty("file.separator");
	/**
	 * "Auto" here matches the DEFAULT_REF_LEVEL_AUTOSET_METHOD string in the default values.
	 */
	final static String REF_LEVEL_AUTOSET_AUTO = "Auto";
	final static String REF_LEVEL_AUTOSET_LOW_HIGH = "Low High";
	final static String REF_LEVEL_AUTOSET_MIN_MAX = "Min Max";
	
	
	public static final String DELETE_CONTINOUS = "deleteContinous";
	public static final String DELETE_SNAPSHOT = "deleteSnapshot";
	public static final String HANNING = "hanning";
	public static final String LOG_CONTINOUS = "logContinous";
	public static final String LOG_SNAPSHOT = "logSnapshot";
	public static final String NONE = "None";
	public static final String ALL = "All";
	public static final String READY = "Ready";	
	public static final String Dots = "...";
	public static final String EMPTY = "";
        final static String PRODUCTNAME = "Jitter Analysis";
	
}
