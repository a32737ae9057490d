package tek.apps.dso.jit3.interfaces;

/**
 * This is the interface of the measurement logger.
 */
public interface MeasurementLoggerInterface
{
	/** Source selector position in the list.*/
	final static int SRC_POS = 0;
	/** Destination position in the list.*/
	final static int DST_POS = 0;
	/** Destination length.*/
	final static int DST_LENGTH = 6;

	/**
	 * Method deleteLogFile
	 * @param fileName String
	 * @return void
	 */
	public void deleteLogFile(String fileName);

	/**
	 * Method getCurResultReset
	 * @return boolean
	 */
	public boolean getCurResultReset();

	/**
	 * Method getSelectedMeas
	 * @return boolean[]
	 */
	public boolean[] getSelectedMeas();

	/**
	 * Method getState
	 * @return String
	 */
	public String getState();

	/**
	 * Method logSelect
	 * @param fileName String
	 * @return void
	 */
	public void logSelect (String fileName);

	/**
	 * Method setCurrentStatistics
	 * @return void
	 */
	public void setCurrentStatistics ();

	/**
	 * Method setSelectedMeas
	 * @param selectedMeas boolean[]
	 * @return void
	 */
	public void setSelectedMeas(boolean[] selectedMeas);

	/**
	 * Method setState
	 * @param state String
	 * @return void
	 */
	public void setState (String state);


}
