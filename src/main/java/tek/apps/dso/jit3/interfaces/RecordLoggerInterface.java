package tek.apps.dso.jit3.interfaces;

/**
 * Selected measurements travel as a boolean array, and the logging state is a String.
 */
public interface RecordLoggerInterface {
	public static final int SRC_POS	   = 0;
	public static final int DST_POS    = 0;
	public static final int DST_LENGTH = 6;

	/** Deletes a log file
	 */
	public abstract void deleteLogFile(String dir);
	/** Checks if the current results are reset
	 */
	public boolean getCurResultReset();
	/** All the selected measurements
	 */
	public boolean[] getSelectedMeas();
	/** State of the logger
	 */
	public abstract String getState();

	/** Logs to the selected file
	 */
	public abstract void logSelect(String dir);
	/** Sets the current statistics
	 */
	public void setCurrentStatistics();
	/** Sets the selected measurements
	 */
	public void setSelectedMeas(boolean m[]);
	/** Sets the snapshot state
	 */
	public void setSnapshotState(boolean flag);	
	/** Sets the logging state
	 */
	public void setState(String newstate);
}
