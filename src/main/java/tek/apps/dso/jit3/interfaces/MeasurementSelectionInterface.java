package tek.apps.dso.jit3.interfaces;

import java.util.Vector;

import tek.apps.dso.jit3.meas.JIT3Algorithm;

public interface MeasurementSelectionInterface extends PropertySupport {
	/**
	 * Same value as DST_LENGTH in MeasurementLoggerInterface.
	 */
	public static final int MAX_SELECTED_MEAS = 6;
	//--- string constants to fire events to registered listeners ----
	public static final String MEAS_ADD = "addMeasurement";	
	public static final String MEAS_DEL = "deleteMeasurement";
	public static final String MEAS_DEL_PLOTS = "deleteMeasForPlots";
	public static final String MEAS_OVER = "measurementOverflow";
	public static final String CLEARED_ALL_MEAS = "clearAllMeas";
	public static final String MEAS_REPEATED = "measurementRepeated";
	public static final String SOURCE_REPEATED = "sourceRepeated";
	
	public void clearAllSelectedMeasurements();
	public Vector getSelectedMeasurements();
	/**
	 * Checks by name only, while selecting and deselecting also take both sources.
	 */
	public boolean isMeasurementSelected(String measName);	
        public void resetAllWorstCase();
	/**
	 * @param measName
	 */
	public void deSelectMeasurementNamed(String measName,String source1, String source2);
	public JIT3Algorithm getActiveMeasurement();
	/**
	 * @param measName the measurement Name
	 * @return the transient object for all measurements except FastFrame 
	 * for which it can only be a model since extract dual parameters requires 
	 * dialog methods 
	 */
	public JIT3Algorithm getAlgorithm(String measName);
	/**
	 * @param measName
	 */
	public void selectMeasurementNamed(String measName,String source1, String source2);
	/**
	 * @param measName
	 */
	
	public void setActiveMeasurement(String measName,String source1, String source2);
	
	
	public int getCurrentMeasCount();
}
