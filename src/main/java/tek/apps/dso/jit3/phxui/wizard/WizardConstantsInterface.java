package tek.apps.dso.jit3.phxui.wizard;

/**
 * <p>Title: WizardConstantsInterface.java</p>
 *
 * <p>Description: A set of constants that can be used for all for
 * wizard panels.</p>
 *
 */

public interface WizardConstantsInterface
{
    //wizard constants general
    public final String COMMA_SEPARATOR = ", ";
    /**
     * BLANK is the empty string.
     */
    public final String BLANK = "";
    public final String YES = "Yes";
    public final String NO = "No";

    //wizard constants - wizard pattern selection panel names
    public final String DATA = "Data";
    public final String PERIOD = "Period";
    public final String CLOCK = "Clock";
    public final String CH_CH = "Ch-Ch";
    public final String SETUP = "Setup";
    public final String HOLD = "Hold";
    public final String SKEW = "Skew";

    //wizard constants - pattern ext for jit3 run
    public final String DATA_TIE = "DTIE";
    public final String DATA_PERIOD = "DP";
    public final String CLOCK_PERIOD = "CP";
    public final String MODEL_SETUP = "SU";
    public final String MODEL_HOLD = "HOLD";
    public final String MODEL_SKEW = "SKEW";
    public final String TIE = "TIE";
    /**
     * CLOCK_TIE and TIE have the same value, so they cannot be told apart by comparison.
     */
    public final String CLOCK_TIE = "TIE";

    public final String RJDJ = "RjDj";

    //wizard constants - keys for wizard property file
    public final String STEP_SELECTION = "stepSelection";

    //wizard constants -wizard pattern type names to be used as button names
    public final String ARBITRARY = "Arbitrary";
    public final String REPEATING = "Repeating";

    //wizard constants - source names
    public final String DATA_SOURCE = "Data Source";
    public final String CLOCK_SOURCE = "Clock Source";
    public final String FROM_SOURCE ="From Source";
    public final String TO_SOURCE = "To Source";

    //wizard constants - measurement range resolution and default values
    public final double MEAS_RANGE_RESOLUTION = 0.00000000001; //10ps
    public final double MEAS_RANGE_CALC_POPUP_MIN_VALUE = -0.5;
    public final double MEAS_RANGE_CALC_POPUP_MAX_VALUE = 0.5;
    /**
     * 1e-8 s is 10 ns, and the skew minimum below is -10 ns, so the default skew range runs from
     * -10 ns to +10 ns.
     */
    public final double MEAS_RANGE_DEFAULT_MAX_VALUE = 0.00000001; //defaults to 10ns
    public final double MEAS_RANGE_DEFAULT_MIN_VALUE = 0.0; //defaults to 0
    public final double MEAS_RANGE_DEFAULT_SKEW_MIN_VALUE = -0.00000001; //defaults to -10ns
    public final String MEAS_RANGE_DEFAULT_UNIT = "s"; //seconds
    public final String MEAS_RANGE_HEADER_MIN_VALUE = "Min:";
    public final String MEAS_RANGE_HEADER_MAX_VALUE = "Max:";

    //wizard constants - pattern length resolution and default values
    public final String PATTERN_LENGTH = "Pat Len:";
    public final String PATTERN_LENGTH_DEFAULT_UNIT = " UI";
    /**
     * Pattern lengths are counted in bits, shown with the UI unit; the popup accepts 2 to
     * 1,000,000.
     */
    public final double PATTERN_LENGTH_RESOLUTION = 1; //in bits
    public final double PATTERN_LENGTH_CALC_POPUP_MIN_VALUE = 2;
    public final double PATTERN_LENGTH_CALC_POPUP_MAX_VALUE = 1000000;
    public final int PATTERN_LENGTH_ARBITRARY_DEFAULT_VALUE = 2; //default length is 2
    public final double PATTERN_LENGTH_REPEATING_DEFAULT_VALUE = 2;

    //wizard constants - general pattern names
    public final String ARBITRARY_PATTERN_STR = "Arbitrary";
    public final String REPEATING_PATTERN_STR = "Repeating";

    //wizard constants - CH2
    public final int CH2 = 2;

    //wizard constants - setup and hold checkboxes
    public final String SETUP_EDGES = "Setup Edges";
    public final String HOLD_EDGES = "Hold Edges";

}
