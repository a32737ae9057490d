package tek.apps.dso.jit3.interfaces;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;

/*
	# File 	DWAMToSequencerInterface.java
	# Comment Interface defining methods shared by DWAM and Sequencer when working with each other.
***********************************************************************************************************************/

public interface DWAMToSequencerInterface {

	/**
	 * Performs the looking for edges in the rawBuffer for a Primary Deskew.
	 */
	public void findEdgesForPrimDeskew() throws Exception;

	/**
	 * Performs the looking for edges in the rawBuffer for a Secondary Deskew.
	 */
	public void findEdgesForSecDeskew() throws Exception;

	/**
	 * Returns the rawBuffer.
	 */
	public StaticAllocatedShortWaveform getRawBuffer();
    
	/**
     * Returns the rawBuffer2.
     */
    public StaticAllocatedShortWaveform getRawBuffer2();
    
	/**
	 * Initializes the carryover. This sets the appropriate values in the history buffer that the measurement on the
	 * Primary makes.
	 */
	public void initializeCarryover();

	/**
	 * Performs the edge detection on the raw buffer (pre-hys) and the primary carryoverBuffer depending on the mode.
	 */
	public void processRawBuffer(byte mode) throws Exception;

}
