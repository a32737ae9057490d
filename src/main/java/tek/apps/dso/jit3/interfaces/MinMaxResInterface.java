/*
 * Holds the bounds and step sizes for numeric settings as shared double constants: a MIN_ and MAX_
 * pair gives a range, and the RESOLUTION_ value with the same suffix gives the increment within
 * it. Interface fields are implicitly public, static and final, so these values cannot be
 * reassigned, and every class that implements or names the interface reads the same numbers.
 * Nothing in this file applies the bounds; checking a value against them is left to the code that
 * reads them.
 */
package tek.apps.dso.jit3.interfaces;

public interface MinMaxResInterface {
    /**
     * Whole-count settings in this first block step by 1. For example, the N-cycle value runs from
     * 1 to 1e5, which allows 100000 values.
     */
    public static double MIN_NCYCLE_VALUE_FOR_N = 1;
    public static double MIN_1ST_MEAS_START_AT_EDGE = 1;
    public static double MIN_TIE = 1;
    public static double MIN_RJDJ_PATTERN_LEN = 2;
    public static double MIN_RJDJ_WINDOW_LEN = 2;
    public static double MIN_RJDJ_POP_THRESH = 5; // Minimum population
    public static double MIN_PLLBW = 1;
    public static double MIN_DATA_PERIOD = 1e-10;
    /**
     * The setup, hold, clock-out, skew and cycle-cycle bounds are symmetric about zero, from -0.5
     * to 0.5. With their 1e-11 resolutions that range is 1e11 steps wide.
     */
    public static double MIN_SETUP = -0.5;
    public static double MIN_HOLD = -0.5;
    public static double MIN_CLOCKOUT = -0.5;
    public static double MIN_SKEW = -0.5;
    /**
     * The CDJ delay range of -1 to 1 pairs with RESOLUTION_CDJ of 1e-12, which gives 2e12 steps.
     */
    public static double MIN_CDJ_DELAY = -1;
    public static double MIN_CYCLE_CYCLE = -0.5;
    /**
     * The main reference range runs from this LOW bound of -20 to MAX_MAIN_VREF_HIGH of 20 in 1e-6
     * steps. The main autoref levels run from 1 to 99 in steps of 1, which gives 99 values.
     */
    public static double MIN_MAIN_VREF_LOW = -20;
    public static double MIN_MAIN_VREF_MID = -20;
    public static double MIN_MAIN_VREF_HYSTERESIS = 0;
    public static double MIN_MAIN_AUTOREF_LOW = 1;
    public static double MIN_MAIN_AUTOREF_MID = 1;
    public static double MIN_MAIN_AUTOREF_HYSTERESIS = 0;
    /**
     * Secondary and QUA1 reference mids have a narrower range of -9.99 to 9.99. Their hysteresis
     * maximum is 5, against 10 for the main reference.
     */
    public static double MIN_SEC_VREF_MID = -9.99;
    public static double MIN_SEC_VREF_HYSTERESIS = 0;
    public static double MIN_SEC_AUTOREF_MID = 1;
    public static double MIN_SEC_AUTOREF_HYSTERESIS = 0;
    public static double MIN_QUA1_AUTOREF_MID = 1;
    public static double MIN_QUA1_AUTOREF_HYSTERESIS = 1;
    public static double MIN_QUA1_VREF_MID = -9.99;
    public static double MIN_QUA1_VREF_HYSTERESIS = 0;
    /**
     * Histogram center and span bounds differ by kind. The TIME center runs from -0.5 to 0.5 while
     * the TIME span runs from 1e-12 to 1. The CYC span runs from 0 to 100 at a resolution of
     * 0.005, which is 20000 steps.
     */
    public static double MIN_HISTOGRAM_CENTER_POS = 1e-12;
    public static double MIN_HISTOGRAM_CENTER_FREQ = 1;
    public static double MIN_HISTOGRAM_CENTER_TIME = -.5;
    public static double MIN_HISTOGRAM_CENTER_CYC = 0;
    public static double MIN_HISTOGRAM_SPAN_POS = 1e-12;
    public static double MIN_HISTOGRAM_SPAN_TIME = 1e-12;
    public static double MIN_HISTOGRAM_SPAN_FREQ = 1;
    public static double MIN_HISTOGRAM_SPAN_CYC = 0;
    /**
     * Histogram, spectrum and time-trend heights run from 1 to 8 in steps of 1, which gives 8
     * values.
     */
    public static double MIN_HISTOGRAM_HEIGHT = 1;
    public static double MIN_SPECTRUM_HEIGHT = 1;
    public static double MIN_TIME_TREND_HEIGHT = 1;
    /**
     * Deskew runs from -25e-9 to +25e-9 with a 1e-10 resolution, which is 500 steps or 501 values.
     */
    public static double MIN_SEC_DESKEW = -25e-9;
    /**
     * The horizontal cycle-trend axis runs from this minimum of 500 to a maximum of 50000 in steps
     * of 500, which gives 100 values.
     */
    public static double MIN_PLOT_CYCLE_TREND_AXIS_HORZ = 500;
    public static double MIN_PLOT_CYCLE_TREND_AXIS_VERT = 1;

    public static double MAX_NCYCLE_VALUE_FOR_N = 1e5;
    public static double MAX_1ST_MEAS_START_AT_EDGE = 1e3;
    public static double MAX_TIE = 5e9;
    public static double MAX_RJDJ_PATTERN_LEN = 1e6;
    public static double MAX_RJDJ_WINDOW_LEN = 16;
    public static double MAX_RJDJ_POP_THRESH = 5e3;
    public static double MAX_PLLBW = 5e9;
    public static double MAX_PLL_RATIO = 10;
    public static double MAX_DATA_PERIOD = 1;
    public static double MAX_SETUP = 0.5;
    public static double MAX_HOLD = 0.5;
    public static double MAX_CLOCKOUT = 0.5;
    public static double MAX_SKEW = 0.5;
    public static double MAX_CDJ_DELAY = 1;
    public static double MAX_CYCLE_CYCLE = 0.5;
    public static double MAX_MAIN_VREF_HIGH = 20;
    public static double MAX_MAIN_VREF_MID = 20;
    public static double MAX_MAIN_VREF_HYSTERESIS = 10;
    public static double MAX_MAIN_AUTOREF_HIGH = 99;
    public static double MAX_MAIN_AUTOREF_MID = 99;
    public static double MAX_MAIN_AUTOREF_HYSTERESIS = 50;
    public static double MAX_SEC_AUTOREF_MID = 99;
    public static double MAX_SEC_AUTOREF_HYSTERESIS = 50;
    public static double MAX_SEC_VREF_MID = 9.99;
    public static double MAX_SEC_VREF_HYSTERESIS = 5;
    public static double MAX_QUA1_AUTOREF_MID = 99;
    public static double MAX_QUA1_AUTOREF_HYSTERESIS = 50;
    public static double MAX_QUA1_VREF_MID = 9.99;
    public static double MAX_QUA1_VREF_HYSTERESIS = 5;
    public static double MAX_HISTOGRAM_CENTER_POS = 1;
    public static double MAX_HISTOGRAM_CENTER_FREQ = 1e10;
    public static double MAX_HISTOGRAM_CENTER_TIME = .5;
    public static double MAX_HISTOGRAM_CENTER_CYC = 100;
    public static double MAX_HISTOGRAM_SPAN_POS = 1;
    public static double MAX_HISTOGRAM_SPAN_FREQ = 1e10;
    public static double MAX_HISTOGRAM_SPAN_TIME = 1;
    public static double MAX_HISTOGRAM_SPAN_CYC = 100;
    public static double MAX_HISTOGRAM_HEIGHT = 8;
    public static double MAX_SPECTRUM_HEIGHT = 8;
    public static double MAX_TIME_TREND_HEIGHT = 8;
    public static double MAX_PLOT_CYCLE_TREND_AXIS_VERT = 8;
    public static double MAX_SEC_DESKEW = +25e-9;
    public static double MAX_PLOT_CYCLE_TREND_AXIS_HORZ = 50000;

    public static double RESOLUTION_NCYCLE_VALUE_FOR_N = 1;
    public static double RESOLUTION_1ST_MEAS_START_AT_EDGE = 1;
    public static double RESOLUTION_TIE = 1;
    public static double RESOLUTION_RJDJ_PATTERN_LEN = 1;
    public static double RESOLUTION_RJDJ_WINDOW_LEN = 1;
    public static double RESOLUTION_RJDJ_POP_THRESH = 1;
    public static double RESOLUTION_PLLBW = 1;
    public static double RESOLUTION_DATA_PERIOD = 1e-12;
    public static double RESOLUTION_DATA_RATE = 1;
    public static double RESOLUTION_SETUP = 1e-11;
    public static double RESOLUTION_HOLD = 1e-11;
    public static double RESOLUTION_CLOCKOUT = 1e-11;
    public static double RESOLUTION_CDJ = 1e-12;
    public static double RESOLUTION_SKEW = 1e-11;
    public static double RESOLUTION_CYCLE_CYCLE = 1e-11;
    public static double RESOLUTION_MAIN_VREF = 1e-6;
    public static double RESOLUTION_MAIN_VREF_HYSTERESIS = 1e-6;
    public static double RESOLUTION_MAIN_AUTOREF_MID = 1;
    public static double RESOLUTION_MAIN_AUTOREF = 1;
    public static double RESOLUTION_MAIN_AUTOREF_HYSTERESIS = 1;
    public static double RESOLUTION_SEC_AUTOREF_HYSTERESIS = 1;
    public static double RESOLUTION_SEC_AUTOREF_MID = 1;
    public static double RESOLUTION_SEC_VREF_MID = 1e-6;
    public static double RESOLUTION_SEC_VREF_HYSTERESIS = 1e-6;
    public static double RESOLUTION_QUA1_AUTOREF_HYSTERESIS = 1;
    public static double RESOLUTION_QUA1_AUTOREF_MID = 1;
    public static double RESOLUTION_QUA1_MID = 1e-6;
    public static double RESOLUTION_QUA1_VREF_HYSTERESIS = 1e-6;
    public static double RESOLUTION_HISTOGRAM_SPAN_POS = 1e-12;
    public static double RESOLUTION_HISTOGRAM_SPAN_FREQ = 1;
    public static double RESOLUTION_HISTOGRAM_SPAN_TIME = 1e-12;
    public static double RESOLUTION_HISTOGRAM_SPAN_CYC = .005;
    public static double RESOLUTION_HISTOGRAM_HEIGHT = 1;
    public static double RESOLUTION_SPECTRUM_HEIGHT = 1;
    public static double RESOLUTION_TIME_TREND_HEIGHT = 1;
    public static double RESOLUTION_SEC_DESKEW = 1e-10;
    public static double RESOLUTION_PLOT_CYCLE_TREND_AXIS_HORZ = 500;
    public static double RESOLUTION_PLOT_CYCLE_TREND_AXIS_VERT = 1;

    /**
     * The population limit runs from 1 to 1e6 in steps of 1.
     */
    public static double MAX_POP_LIMIT = 1e6;
    public static double MIN_POP_LIMIT = 1;
    public static double RESOLUTION_POP_LIMIT = 1;
    public static double MAX_BATHTUB_SCALE_VALUE = 18;
    public static double MAX_CVT = 10;
    public static double MAX_HISTOGRAM_SCALE_VALUE = 10;
    public static double MAX_SPECTRUM_SCALE_VALUE = 15;

    /**
     * These scale minimums pair with the maximums above. CVT runs from -10 to 10 at 0.001, which
     * is 20000 steps. Spectrum scale runs from -20 to 15 at 0.5, which is 71 values. Bathtub scale
     * runs from 2 to 18, which is 17 values.
     */
    public static double MIN_BATHTUB_SCALE_VALUE = 2;
    public static double MIN_CVT = -10;
    public static double MIN_HISTOGRAM_SCALE_VALUE = 1;
    public static double MIN_SPECTRUM_SCALE_VALUE = -20;
    public static double RESOLUTION_BATHTUB_SCALE_VALUE = 1;
    public static double RESOLUTION_CVT = .001;
    public static double RESOLUTION_HISTOGRAM_SCALE_VALUE = 1;
    public static double RESOLUTION_SPECTRUM_SCALE_VALUE = .5;

    /**
     * The POD center runs from -1 to 1 and has no resolution entry. The POD span runs from 0 to 1
     * at 1e-3, which is 1001 values.
     */
    public static double MAX_HISTOGRAM_CENTER_POD = 1;
    public static double MAX_HISTOGRAM_SPAN_POD = 1;
    public static double MIN_HISTOGRAM_CENTER_POD = -1;
    public static double MIN_HISTOGRAM_SPAN_POD = 0;
    public static double RESOLUTION_HISTOGRAM_SPAN_POD = 1e-3;
}
