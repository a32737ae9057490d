/*
 * Holds shared default settings as interface constants, which any implementing class reads without
 * qualification. The primitive and String values here are compile-time constants, so Java copies
 * them into the classes that use them, and those classes must be recompiled after a value changes.
 * The groups cover reference levels and hysteresis, range limits for timing measurements,
 * frequency-method choices, qualifier and gating states, plot and histogram scaling, acquisition
 * limits and workstation bitmap indices.
 */
package tek.apps.dso.jit3.interfaces;

public interface DefaultValues {
	/**
	 * Absolute reference levels, with mid set midway between low (-1) and high (1); their _PER
	 * twins below give the same three levels as percentages (10, 50, 90).
	 */
	public static final double DEFAULT_PRI_VREF_MID  = 0;
	public static final double DEFAULT_PRI_VREF_LOW  = -1;
        public static final double DEFAULT_PRI_VREF_HIGH = 1;
	public static final double DEFAULT_PRI_HYSTERESIS= 0.03; // 3%
	/**
	 * The percentage forms are bytes, so any value above 127 would not compile; hysteresis 3 here
	 * matches the 0.03 fraction above (3 / 100 = 0.03).
	 */
	public static final byte DEFAULT_PRI_VREF_MID_PER  = 50;
	public static final byte DEFAULT_PRI_VREF_LOW_PER  = 10;
        public static final byte DEFAULT_PRI_VREF_HIGH_PER = 90;
	public static final byte DEFAULT_PRI_HYSTERESIS_PER= 3; // 3%
	public static final String DEFAULT_CLOCK_EDGE = "Rise";
	public static final String DEFAULT_DATA_EDGE = "Both";
/**
 * Each lower bound is at or below its upper bound, and positive and negative widths share the same
 * 0 to 1.5 span.
 */
public static final double DEFAULT_POS_WIDTH_UP_RANGE  = 1.5; 
public static final double DEFAULT_POS_WIDTH_LOW_RANGE  = 0.0;
public static final double DEFAULT_NEG_WIDTH_UP_RANGE  = 1.5; 
public static final double DEFAULT_NEG_WIDTH_LOW_RANGE  = 0.0; 	 
/**
 * In Java, 10e-9 equals 1.0e-8, not 1e-9, so the setup, hold and TCO upper bounds are ten times
 * the deskew upper bound below.
 */
public static final double DEFAULT_SETUP_UP_RANGE = 10e-9;
public static final double DEFAULT_SETUP_LOW_RANGE = 0;
public static final double DEFAULT_HOLD_UP_RANGE = 10e-9;
public static final double DEFAULT_HOLD_LOW_RANGE = 0;
public static final double DEFAULT_TCO_UP_RANGE = 10e-9;
public static final double DEFAULT_TCO_LOW_RANGE = 0;
public static final double DEFAULT_CDJ_CLOCK_DELAY_BY = 0;
public static final double DEFAULT_SKEW_UP_RANGE  = 10e-9;
/**
 * The skew range is symmetric about zero, from -10e-9 to 10e-9, while deskew spans only -1e-9 to
 * 1e-9.
 */
public static final double DEFAULT_SKEW_LOW_RANGE = -10e-9;
public static final double DEFAULT_DESKEW_UP_RANGE  = 1e-9;
public static final double DEFAULT_DESKEW_LOW_RANGE = -1e-9;
public static final String DEFAULT_DESKEW_EDGE = "Rise";
/**
 * Span and start are ints, while the jump step is kept as the String "1".
 */
public static final int DEFAULT_NCYCLE_SPAN = 6;
public static final int DEFAULT_NCYCLE_START = 1;
public static final String DEFAULT_NCYCLE_JUMP = "1";
public static final String DEFAULT_SKEW_FROM_EDGE = "Both";
public static final String DEFAULT_SKEW_TO_EDGE = "same";
/**
 * All four frequency methods share one default string; the TIE user frequencies (1e6) differ from
 * the period and frequency ones (3e8).
 */
public static final String DEFAULT_CTIE_FREQ_METHOD = "Autocalc Every Acq";
public static final String DEFAULT_DTIE_FREQ_METHOD = "Autocalc Every Acq";
public static final String DEFAULT_DPERIOD_FREQ_METHOD = "Autocalc Every Acq";
public static final String DEFAULT_DFREQ_FREQ_METHOD = "Autocalc Every Acq";
public static final double DEFAULT_CTIE_FREQ = 1000000; //1MHz
public static final double DEFAULT_DTIE_FREQ = 1000000; //1MHz
public static final double DEFAULT_DPERIOD_FREQ = 300000000; //300MHz
public static final double DEFAULT_DFREQ_FREQ = 300000000; //300MHz
public static final String DEFAULT_QUA1_SOURCE = "Ch4";
public static final double DEFAULT_QUA1_VREF_MID = 0;
public static final double DEFAULT_QUA1_HYSTERESIS = 0;
/**
 * Qualifier defaults: Off, valid when High, and a mid level of 0, with the same 50 and 3
 * percentage forms as the primary input.
 */
public static final String DEFAULT_QUA1_STATE = "Off";
public static final String DEFAULT_QUA1_VALID = "High";
public static final byte DEFAULT_QUA1_VREF_MID_PER = 50;
public static final byte DEFAULT_QUA1_HYSTERESIS_PER = 3;
public static final String DEFAULT_GATING_STATE = "Off";
public static final String DEFAULT_NOACQ_STATE = "Off";
/**
 * The directory default is the empty string, and the file name "setup" carries no extension.
 */
public static final String DEFAULT_DIRECTORY = "";
public static final String DEFAULT_FILE = "setup";
public static final double DEFAULT_HISTOGRAM_HEIGHT = 4.0;
public static final String DEFAULT_HISTOGRAM_DISPLAY_RESOLUTION = "Medium";
public static final String DEFAULT_HISTOGRAM_VAXIS = "Linear";
public static final double DEFAULT_HISTOGRAM_SPAN = 1.0;
public static final double DEFAULT_HISTOGRAM_CENTER_TIME = 0;
public static final double DEFAULT_HISTOGRAM_CENTER_FREQ = 5.0e9;
public static final double DEFAULT_CYCLE_TREND_HEIGHT = 4.0;
public static final int DEFAULT_CYCLE_TREND_LENGTH = 500;
public static final double DEFAULT_TIME_TREND_HEIGHT = 4.0;
public static final double DEFAULT_SPECTRUM_HEIGHT = 8.0;
public static final String DEFAULT_SPECTRUM_VAXIS = "Log";
public static final double DEFAULT_SCALING_HEADROOM = 1.1;
public static final String WORST_CASE_DEFAULT_STATE = "Off";
public static final String DEFAULT_ACQ_TIMEOUT_STATE = "Auto";
public static final double DEFAULT_ACQ_TIMEOUT = 30;
/**
 * The population limit default is a long, but its ceiling is an int; 2000000000 stays below
 * Integer.MAX_VALUE (2147483647).
 */
public static final long DEFAULT_POPLIMIT = 1000;
public static final int DEFAULT_MAX_POPLIMIT = 2000000000;
public static final String DEFAULT_POPLIMIT_STATE = "Off";
public static final double DEFAULT_TIE_VALUE = 100000000.0;
public static final double DEFAULT_DATA_PERIOD = 0.000000001;
public static final double DEFAULT_PLLBW_VALUE = 1e6;
public static final String DEFAULT_ADV_GUIDANCE_PATTERN_FILENAME = "prbs127.txt";
public static final String DEFAULT_CVT_MAIN_EDGE = "Both";
public static final String DEFAULT_REF_LEVEL_AUTOSET_METHOD = "Auto";
public static final byte DEFAULT_USE_COUNT = 0;
public static final int DEFAULT_RJDJ_TARGET_BER = 12;
public static final int DEFAULT_RJDJ_PATTERN_LEN = 2;
public static final int DEFAULT_RJDJ_WINDOW_LEN = 5;
public static final int DEFAULT_RJDJ_POP_THRESH = 100;
public static final boolean DEFAULT_RJDJ_ANALYSIS_MODE = false;
public static final String DEFAULT_RJDJ_ANALYSIS_METHOD = "spectrumAnalysis";

/**
 * The PLL-based TIE frequency methods default to "Standard", a different string from the non-PLL
 * methods above.
 */
public static final String DEFAULT_CPLLTIE_FREQ_METHOD = "Standard";
public static final String DEFAULT_DPLLTIE_FREQ_METHOD = "Standard";
public static final double DEFAULT_STD_FREQ = 79.66;
/**
 * The CVT range bounds are symmetric about zero: -0.5 to 0.5.
 */
public static final double DEFAULT_CVT_LOW_RANGE = -0.5;
public static final double DEFAULT_CVT_UP_RANGE = 0.5; 

public static final String DEFAULT_PLL_FREQ_METHOD = "Standard";

public static final String DEFAULT_PLOT_MODE = "vector";
public static final double DEFAULT_HISTOGRAM_CENTER_CYC = 50;
/**
 * Written as 0.000000000e+000, this is simply 0.0.
 */
public static final double DEFAULT_HISTOGRAM_CENTER_POD = 0.000000000e+000;
public static final double DEFAULT_HISTOGRAM_CENTER_POS = 1e-07;
public static final double DEFAULT_HISTOGRAM_SPAN_CYC = 50;
public static final double DEFAULT_HISTOGRAM_SPAN_FREQ = 5.0e9;
public static final double DEFAULT_HISTOGRAM_SPAN_POD = 0.01;
/**
 * The position and time histogram spans share the same 4e-09 value.
 */
public static final double DEFAULT_HISTOGRAM_SPAN_POS = 4e-09; //4ns
public static final double DEFAULT_HISTOGRAM_SPAN_TIME = 4e-09; //4ns
public static final double DEFAULT_HISTOGRAM_SCALE_VALUE = 5.0;
public static final double DEFAULT_SPECTRUM_BASELINE = -12.0;
public static final double DEFAULT_BATHTUB_BASELINE = 12.0;

/* These defaults are for the bitmaps of the workstations
 */
 public static final int DEFAULT_CLK_TAB_CLK_SRC1_CH1 = 0;
 /**
  * In every name here the CH1 suffix pairs with 0 and the CH2 suffix with 1.
  */
 public static final int DEFAULT_CLK_TAB_DATA_SRC2_CH2 = 1;
 public static final int DEFAULT_DATA_TAB_CLK_SRC1_CH1 = 0;
 public static final int DEFAULT_DATA_TAB_DATA_SRC2_CH1 = 0;
 public static final int DEFAULT_CLK_DATA_TAB_CLK_SRC1_CH1 = 0;
 public static final int DEFAULT_CLK_DATA_TAB_DATA_SRC2_CH2 = 1;
 public static final int DEFAULT_GENERAL_TAB_MAIN_SRC1_CH1 = 0;
 public static final int DEFAULT_GENERAL_TAB_SKEW_CROSS_SRC2_CH2 = 1;
 
}
