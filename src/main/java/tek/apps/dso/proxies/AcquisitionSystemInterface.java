package tek.apps.dso.proxies;

/**
 * Acquisition settings. Modes and states travel as strings, and counts as ints.
 */
public interface AcquisitionSystemInterface {

	public void setAcquisitionMode(String newValue);

	public String getAcquisitionMode();

	public void setAcquisitionState(String newValue);

	public String getAcquisitionState();
	
	public void setAutosaveState(String newValue);
	
	public String getAutosaveState();

	public void setFastAcqState(String newValue);

	public String getFastAcqState();

	public void setNumAvg(int newValue);

	public int getNumAvg();

	public void setNumEnv(int newValue);

	public int getNumEnv();

	/**
	 * This count has no setter and can only be read.
	 */
	public int getNumAcq();

	/*
	* sets a new value for REPEt?
	*/
	public void setRepetState(String newValue);

	/*
	* returns REPEt?
	*/
	public String getRepetState();

	/*
	* Sets the acquisition SAMPLING MODE
	*/
	public void setSamplingMode(String newValue);
	
	/*
	* returns the acquisition SAMPLING MODE
	*/
	public String getSamplingMode();
	
	/*
	* Sets the STOPAfter? Condition
	*/
	public void setStopCondition(String newValue);
	
	/*
	* Gets the STOPAfter? Condition
	*/
	public String getStopCondition();

	
	/***** GPIB Instrument specific methods ******/
	public void waitOnBusySignalExceptionAfter (int milliseconds) throws BusyTimeoutException;
	public void verifyProxyCommands();
}
