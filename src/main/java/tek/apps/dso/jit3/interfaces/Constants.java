/*
 * Holds shared string keys and numeric limits, each an implicitly public static final interface
 * field. The groups cover measurement codes, acquisition and sequence mode names, edge names,
 * resource names, visualization and statistic labels, export targets and numeric bounds. Several
 * strings appear under more than one name, so a comparison by value cannot tell those constants
 * apart.
 */
package tek.apps.dso.jit3.interfaces;

public interface Constants {
  // global measurements (user settable)
  public static final String CF = "CF";
  public static final String DF = "DF";
  public static final String CP = "CP";
  public static final String DP = "DP";
  public static final String CCP = "CCP";
  public static final String NCP = "NCP";
  public static final String PCCD = "PCCD";
  public static final String NCCD = "NCCD";
  public static final String PDC = "PDC";
  public static final String NDC = "NDC";
  public static final String PW = "PW";
  public static final String NW = "NW";
  // global measurements (non user settable)
  public static final String RISE = "RISE";
  public static final String FALL = "FALL";
  public static final String HIGH = "HIGH";
  public static final String LOW = "LOW";
  // independent measurements
  public static final String SU = "SU";
  public static final String HOLD = "HOLD";
  public static final String TCO = "TCO";
  public static final String SKEW = "SKEW";
  public static final String TIE = "TIE";
  public static final String DTIE = "DTIE";
  public static final String RJDJ = "RJDJ";
  public static final String CPLL = "CPLL";
  public static final String CRVT = "CRVT";
  public static final String DPLL = "DPLL";
  public static final String CDJ = "CDJ";

  /**
   * A literal, not computed from the code strings above, so adding or removing a code leaves it
   * unchanged.
   */
  public static final int TOTAL_MEAS_NUMBER = 22;
  /**
   * These four bounds are doubles although each holds a whole number, so checks against them
   * compare as floating point; 1000.5 exceeds the maximum.
   */
  public static final double MAX_1ST_MEAS_START_AT_EDGE = 1000;
  public static final double MIN_1ST_MEAS_START_AT_EDGE = 1;
  public static final double MAX_N_CYCLE_VALUE_FOR_N = 1000;
  public static final double MIN_N_CYCLE_VALUE_FOR_N = 1;
  /**
   * Hysteresis and VREF share the same 0.0 to 2.0 range only by value; changing one pair does not
   * change the other.
   */
  public static final double MAX_HYSTERESIS = 2.0d;
  public static final double MIN_HYSTERESIS = 0.0d;

  public static final double MAX_VREF = 2.0d;
  public static final double MIN_VREF = 0.0d;

  /**
   * Integer counterpart of the N-cycle range, 1 to 1000 as ints.
   */
  public static final int MAX_CYCLE_SPAN = 1000;
  public static final int MIN_CYCLE_SPAN = 1;

  // acquisition names
  public final static String ACQ = "Single NoAcq";
  public final static String SINGLE = "Single Run";
  public final static String FREE = "Free Run";

  /**
   * String equality is case-sensitive, so FALLING_EDGE ("Fall") never equals the measurement code
   * FALL ("FALL").
   */
  public static final String FALLING_EDGE = "Fall";
  public static final String RISING_EDGE = "Rise";
  public static final String BOTH_EDGES = "Both";
  /**
   * Same value as BOTH_EDGES, so a stored "Both" does not show which of the two constants set it.
   */
  public static final String TRANSITIONAL_EDGE = "Both";
  public static final String USER_SPECIFIED = "User Specified";

  public final static String LOGIC_OUTSIDE = "outside";
  public final static String LOGIC_BETWEEN = "between";
  /**
   * These share their text with HIST_DISP_HIGH and HIST_DISP_LOW, so "High" matches both groups.
   */
  public final static String DATA_TYPE_HIGH = "High";
  public final static String DATA_TYPE_LOW = "Low";

  public final static String STOP = "Stop";
  public final static String CONTINUE = "Continue";

  // histogram resolution values
  public final static String HIST_DISP_MEDIUM = "Medium";
  public final static String HIST_DISP_LOW = "Low";
  public final static String HIST_DISP_HIGH = "High";

  // resource names
  static public final String CH1 = "Ch1";
  static public final String CH2 = "Ch2";
  static public final String CH3 = "Ch3";
  static public final String CH4 = "Ch4";
  static public final String REF1 = "Ref1";
  static public final String REF2 = "Ref2";
  static public final String REF3 = "Ref3";
  static public final String REF4 = "Ref4";
  static public final String MATH1 = "Math1";
  static public final String MATH2 = "Math2";
  static public final String MATH3 = "Math3";
  static public final String MATH4 = "Math4";
  static public final String OFF = "Off";
  static public final String ON = "On";

  /**
   * Carriage return plus line feed, the same text as CRLF.
   */
  public final static String CR = "\r\n";

  // visualizations
  public static final String HISTOGRAM = "Histogram";
  public static final String TRANSFER_FUNCTION = "Transfer Function";
  public static final String CYCLE_TREND = "Cycle Trend";
  public static final String TIME_TREND = "Time Trend";
  public static final String SPECTRUM = "Spectrum";
  public static final String PHASE_NOISE = "Phase Noise";
  /**
   * Lower case "none", unlike the capitalised visualization names above.
   */
  public static final String NONE = "none";

  /**
   * Spectrum and transfer-function modes share "Normal" and "Average"; only the spectrum list adds
   * "Peak Hold".
   */
  public static final String SPECTRUM_MODE_NORM = "Normal";
  public static final String SPECTRUM_MODE_AVG = "Average";
  public static final String SPECTRUM_MODE_PEAK = "Peak Hold";
  /**
   * Array order sets each mode's index: 0 Normal, 1 Average, 2 Peak Hold.
   */
  public static final String[] SPECTRUM_MODES = { SPECTRUM_MODE_NORM,
      SPECTRUM_MODE_AVG, SPECTRUM_MODE_PEAK };
  public static final String TF_MODE_NORM = "Normal";
  public static final String TF_MODE_AVG = "Average";
  public static final String[] TF_MODES = { TF_MODE_NORM, TF_MODE_AVG };

  public static final double DELTA_PERCENT = 0.001;
  /**
   * 1e-13, ten orders of magnitude smaller than DELTA_PERCENT's 0.001.
   */
  public static final double RANGE_DELTA_PERCENT = 0.0000000000001;

  public static final String SAME = "same";
  public static final String OPPOSITE = "opposite";

  public static final String MEAN = "Mean";
  public static final String MAX = "Max";
  public static final String MIN = "Min";
  public static final String PK_PK = "Pk-Pk";
  public static final String ST_DEV = "Std Dev";
  public static final String POSITIVE_MEAN = "Mean +";
  public static final String POSITIVE_MAX = "Max +";
  public static final String POSITIVE_POPULATION = "Pop +";
  public static final String NEGATIVE_MEAN = "Mean -";
  public static final String NEGATIVE_MAX = "Max -";
  public static final String NEGATIVE_POPULATION = "Pop -";
  /**
   * Its text is "Est Freq"; CUR_EST_MEAN prefixes that text with "Current ".
   */
  public static final String EST_MEAN = "Est Freq";
  public static final String POPULATION = "Population";

  public static final String RESOURCE_TYPE_SOURCE = "Source";

  public static final int MIN_POP_FOR_DESKEW = 10;
  public static final int MAX_ACQ_FOR_DESKEW = 10;

  /**
   * Sequence mode strings differ from the acquisition names above: "FreeRun" here against "Free
   * Run" there, so the two sets never compare equal.
   */
  public static final String NOACQ_STATE_FOR_FREE_RUN = "noAcqFree";
  public static final String SEQ_MODE_FREE_RUN = "FreeRun";
  public static final String SEQ_MODE_SINGLE = "Single";
  public static final String SEQ_MODE_SINGLE_NO_ACQ = "MeasureOnly";

  public static final String REPEAT_ONE = "1";
  public static final String REPEAT_N = "N";
  /**
   * The two timeout mode strings, "Auto" and "User", that the acquisition timeout state takes.
   */
  public static final String ACQ_TIMEOUT_AUTO = "Auto";
  public static final String ACQ_TIMEOUT_USER = "User";

  public static final String SOURCE_PRIMARY = "Primary";
  public static final String SOURCE_SECONDARY = "Secondary";
  public static final String SOURCE_SELECTED = "Selected";
  public static final String SOURCE_UNSELECTED = "Unselected";

  /**
   * Held as a byte with value 6; there are also six row names, ROW1 to ROW6.
   */
  public static final byte MAX_MEAS_NUMBER = 6;
  /**
   * Punctuation kept as strings rather than chars.
   */
  public final static String CLOSE_BRACE = ")";
  public final static String COMMA = ",";
  public final static String MINUS = "-";
  public final static String OPEN_BRACE = "(";

  public final static String BATHTUB = "Bathtub";
  public final static String CORLT = "Correlate";
  public final static String HORZ = "Horizontal";
  public final static String JAVAPLOT1 = "Javaplot1";
  public final static String JAVAPLOT2 = "Javaplot2";
  public final static String JAVAPLOT3 = "Javaplot3";
  public final static String JAVAPLOT4 = "Javaplot4";
  /**
   * Each M value equals two resource names joined by MINUS: CH1 + MINUS + CH2 is "Ch1-Ch2", and M4
   * is REF3 + MINUS + REF4.
   */
  public final static String M1 = "Ch1-Ch2";
  public final static String M2 = "Ch3-Ch4";
  public final static String M3 = "Ref1-Ref2";
  public final static String M4 = "Ref3-Ref4";
  /**
   * These extensions include the leading dot, so appending one to a base name needs no separator.
   */
  public final static String MATLAB = ".mat";
  public final static String ROW1 = "row1";
  public final static String ROW2 = "row2";
  public final static String ROW3 = "row3";
  public final static String ROW4 = "row4";
  public final static String ROW5 = "row5";
  public final static String ROW6 = "row6";
  public final static String SPREADSHEET = ".csv";
  public final static String STAT = "Statistics";
  public final static String USER = "Scope User";
  public final static String VERT = "Vertical";
  public final static String WORST = "Worstcase";

  public static final String GATE_TYPE_CURSORS = "Cursors";
  public static final String GATE_TYPE_ZOOM = "Zoom";

  /**
   * Each Cur name is "Cur" placed directly before a statistic label with no space: "Cur" + PK_PK
   * gives "CurPk-Pk", and "Cur" + ST_DEV gives "CurStd Dev", which keeps the inner space.
   */
  public final static String CURMAX = "CurMax";
  public final static String CURMAX_NEGDEV = "CurMaxNegDev";
  public final static String CURMAX_POSDEV = "CurMaxPosDev";
  public final static String CURMEAN = "CurMean";
  public final static String CURMIN = "CurMin";
  public final static String CURPK_PK = "CurPk-Pk";
  public final static String CURPOPULATION = "CurPopulation";
  public final static String CURST_DEV = "CurStd Dev";
  public final static String MAX_NEGDEV = "MaxNegDev";
  public final static String MAX_POSDEV = "MaxPosDev";

  /**
   * Long-form labels with a "Current" prefix and a space, unlike the short Cur forms above.
   */
  public static final String CUR_NEG_MAX = "Current Negative Max";
  public static final String CUR_NEG_MEAN = "Current Negative Mean";
  public static final String CUR_NEG_POPULATION = "Current Negative Population";
  public static final String CUR_POS_MAX = "Current Positive Max";
  public static final String CUR_POS_MEAN = "Current Positive Mean";
  public static final String CUR_POS_POPULATION = "Current Positive Population";

  public final static String NOPLOT = "No Plot";
  public final static String SCALE_LINEAR = "Linear";
  /**
   * The logarithmic scale is labelled "dB", not "Log".
   */
  public final static String SCALE_LOG = "dB";

  public static final String CUR_EST_MEAN = "Current Est Freq";

  public static final String AUTOCALC_EVERYACQ = "Autocalc Every Acq";
  public static final String AUTOCALC_FIRSTACQ = "Autocalc First Acq";

  public static final String STANDARD = "Standard";

  public static final String ADDED = "Added";
  public static final String APP = "Jit3App";
  public static final String BOTTOM = "Bottom";
  public static final String CLOSED = "Closed";
  public static final String DELETED = "Deleted";
  public static final String MINIMIZED = "Minimized";
  public static final String SCOPE = "Scope";
  public static final String TOP = "Top";

  public static final String ENVELOPE = "envelope";
  public static final String VECTOR = "vector";
  /**
   * Same text as CR.
   */
  public static final String CRLF = "\r\n";

  public static final String DEFAULT = "Default";
  public static final String INI_FILE = "iniFile";
  public static final String NOT_FOUND = ".ini file not found.";

  //Invalid Checksum
  public static final String SAVE_RECALL_INVALID_CHECKSUM = "Checksum error while reaclling File";

  public static final double MIN_DATA_PERIOD = 1e-11;
  /**
   * The largest finite double, so with MIN_DATA_PERIOD at 1e-11 any finite period of 1e-11 or more
   * lies within the range.
   */
  public static final double MAX_DATA_PERIOD = java.lang.Double.MAX_VALUE;

  //Minimum free memory to carry out Clock and Data Measurement
  //approximately 40MB
  public static final long MIN_FREE_MEMORY = (long) 40000000;
  
  // Files for Recall for Arbitrary Symbol Pattern
  public static final String ARBITRARYPATTERN = "arbitraryPattern";

  public static final String SPECTRUMANALYSIS = "spectrumAnalysis";

}
