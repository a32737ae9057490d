package tek.apps.dso.proxies;

/**
 * <code>WfmpreSystemInterface</code>
 * 
 */
public interface WfmpreSystemInterface {
	/**
	 * Answer the available record length for the specified waveform.
	 * <P>The available record length is the record length of the currently selected trace. This method answers 0 if the specified waveform is not the waveform currently being acquired and the end of acquisition has not completed.
	 * 
	 * @param WfmName
	 * @return the number of points in the waveform
	 */
	public abstract int getAvailableRecLength(String WfmName);

	/**
	 * Answer the current number of bits per sample.
	 * 
	 * @return the bit number
	 */
	public abstract int getBit_nr();

	/**
	 * Answer the number of bits per sample for the specified waveform.
	 * 
	 * @return the bit number
	 */
	public abstract int getBit_nr(String WfmName);

	/**
	 * Answer the current Binary Number Format.
	 * 
	 * @return a String
	 */
	public abstract String getBn_Fmt();

	/**
	 * Answer the Binary Number Format for the specified waveform.
	 * 
	 * @return a String
	 */
	public abstract String getBn_Fmt(String WfmName);

	/**
	 * Answer the current Byte Number of samples.
	 * 
	 * @return an integer of the size indicated by the Bn_Fmt.
	 */
	public abstract int getByte_nr();

	/**
	 * Answer the Byte Number of samples for the specified waveform.
	 * 
	 * @return an integer of the size indicated by the Bn_Fmt.
	 */
	public abstract int getByte_nr(String WfmName);

	/**
	 * Accessor for DataStart.
	 * 
	 * @return DataStart as an int
	 */
	public abstract int getDataStart();

	/**
	 * Accessor for DataStop.
	 * 
	 * @return DataStop as an int
	 */
	public abstract int getDataStop();

	/**
	 * Accessor for Destination.
	 * 
	 * @return Destination as a String
	 * @see #setDestination(String)
	 */
	public abstract String getDestination();

	/**
	 * Answer the current Encoding Method.
	 * 
	 * @return a String
	 */
	public abstract String getEncdg();

	/**
	 * Answer the current Record Length.
	 * 
	 * @return the number of points in the waveform
	 */
	public abstract int getNr_pt();

	/**
	 * Answer the Record Length for the specified waveform.
	 * 
	 * @return the number of points in the waveform
	 */
	public abstract int getNr_pt(String WfmName);

	/**
	 * Answer the current Point Format.
	 * <P>
	 * <ul>
	 * <li>Y -- one value specifies each data point.</li>
	 * <li>ENV -- two values (maximum and minimum) specify each data point.</li>
	 * <li>XY -- two values (x and y) specify each data point.</li>
	 * </ul>
	 * 
	 * @return a String
	 */
	public abstract String getPt_fmt();

	/**
	 * Answer the Point Format for the specified waveform.
	 * 
	 * @return a String
	 */
	public abstract String getPt_fmt(String WfmName);

	/**
	 * Answer the current Pt_off value.
	 * <P>The Pt_off value is the number of samples from Time Zero that coordinate zero will acquire.
	 * 
	 * @return the Pt_off value
	 */
	public abstract int getPt_off();

	/**
	 * Answer the Pt_off for the specified waveform.
	 * <P>The Pt_off value is the number of samples from Time Zero that coordinate zero will acquire.
	 * 
	 * @return the Pt_off value
	 */
	public abstract int getPt_off(String WfmName);

	/**
	 * Answer the current Record Length.
	 * 
	 * @return the number of points in the waveform
	 */
	public abstract int getRecordLength();

	/**
	 * Answer the Record Length for the specified waveform.
	 * 
	 * @return the number of points in the waveform
	 */
	public abstract int getRecordLength(String WfmName);

	/**
	 * Accessor for Source.
	 * 
	 * @return Source as a String
	 * @see #setSource(String)
	 */
	public abstract String getSource();

	/**
	 * Answer the current WFID string. (The vertical parser must be in sync)
	 * 
	 * @return a String
	 */
	public abstract String getWfmId();

	/**
	 * Answer a WFID string for the specified waveform.
	 * 
	 * @return a String
	 */
	public abstract String getWfmId(String WfmName);

	/**
	 * Answer the current WFMOutpre structure.
	 * 
	 * @return a String
	 * @see #updateWfmOutPre()
	 * @see #setWfmOutPreWfmFormat(String)
	 */
	public abstract String getWfmOutPre();

	/**
	 * Answer the WFMO structure for the specified waveform.
	 * <P>
	 * (
	 * <ul>
	 * <li>The vertical parser must be in sync</li>
	 * <li>The wfm parser must be in sync</li>
	 * <li>The source waveform must be displayed</li>
	 * <li>An acquisition must not be in progress</li>
	 * <li>The wfm parser answers "" if the scope is in roll mode</li>
	 * </ul>
	 * )
	 * 
	 * @return a String
	 */
	public abstract String getWfmOutPre(String WfmName);

	/**
	 * Answer the current X division.
	 * <P>The X division is determined from the scope WFMPRE query.
	 * 
	 * @return the current horizontal division setting
	 */
	public abstract int getXDivision();

	/**
	 * Answer the X division for the specified waveform.
	 * <P>The X division is determined from the WFMO parser.
	 * 
	 * @return the horizontal division for the specified waveform.
	 */
	public abstract int getXDivision(String WfmName);

	/**
	 * Answer the current XIncr value.
	 * <P>The XIncr value is the distance in time between 2 adjacent samples.
	 * 
	 * @return the XIncr value
	 */
	public abstract double getXincr();

	/**
	 * Answer the XIncr for the specified waveform.
	 * <P>The XIncr value is the distance in time between 2 adjacent samples.
	 * 
	 * @return the XIncr value for the specified waveform
	 */
	public abstract double getXincr(String WfmName);

	/**
	 * Answer the current X units.
	 * 
	 * @return the current Xunit value
	 */
	public abstract String getXunit();

	/**
	 * Answer the X units for the specified waveform.
	 * 
	 * @return the Xunit value for the specified waveform
	 */
	public abstract String getXunit(String WfmName);

	/**
	 * Answer the current XZero value.
	 * <P>The XZero value is the time position of point one (the first sample) of the selected waveform.
	 * 
	 * @return the XZero value
	 */
	public abstract double getXzero();

	/**
	 * Answer the XZero for the specified waveform.
	 * <P>The XZero value is the time position of point one (the first sample) of the selected waveform.
	 * 
	 * @return the XZero value for the specified waveform
	 */
	public abstract double getXzero(String WfmName);

	/**
	 * Answer the current YMult value.
	 * 
	 * @return the YMult value
	 */
	public abstract double getYmult();

	/**
	 * Answer the YMult for the specified waveform.
	 * 
	 * @return the YMult value for the specified waveform
	 */
	public abstract double getYmult(String WfmName);

	/**
	 * Answer the current YOff value.
	 * <P>The YOff value is the quantization level value read when the Y position is at 0.
	 * 
	 * @return the YOff value
	 */
	public abstract double getYoff();

	/**
	 * Answer the YOff for the specified waveform.
	 * <P>The YOff value is the quantization level value read when the Y position is at 0.
	 * 
	 * @return the YOff value for the specified waveform
	 */
	public abstract double getYoff(String WfmName);

	/**
	 * Answer the current Y units.
	 * 
	 * @return the current Yunit value
	 */
	public abstract String getYunit();

	/**
	 * Answer the Y units for the specified waveform.
	 * 
	 * @return the Yunit value for the specified waveform
	 */
	public abstract String getYunit(String WfmName);

	/**
	 * Answer the current YZero value.
	 * 
	 * @return the YZero value
	 */
	public abstract double getYzero();

	/**
	 * Answer the YZero for the specified waveform.
	 * 
	 * @return the YZero value for the specified waveform
	 */
	public abstract double getYzero(String WfmName);

	/**
	 * Answer the current ZMult value.
	 * 
	 * @return the ZMult value
	 */
	public abstract double getZmult();

	/**
	 * Answer the ZMult for the specified waveform.
	 * 
	 * @return the ZMult value for the specified waveform
	 */
	public abstract double getZmult(String WfmName);

	/**
	 * Answer the current ZOff value.
	 * 
	 * @return the ZOff value
	 */
	public abstract double getZoff();

	/**
	 * Answer the ZOff for the specified waveform.
	 * 
	 * @return the ZOff value for the specified waveform
	 */
	public abstract double getZoff(String WfmName);

	/**
	 * Answer the current Z units.
	 * 
	 * @return the current Zunit value
	 */
	public abstract String getZunit();

	/**
	 * Answer the Z units for the specified waveform.
	 * 
	 * @return the Zunit value for the specified waveform
	 */
	public abstract String getZunit(String WfmName);

	/**
	 * Answer the current ZZero value.
	 * 
	 * @return the ZZero value
	 */
	public abstract double getZzero();

	/**
	 * Answer the ZZero for the specified waveform.
	 * 
	 * @return the ZZero value for the specified waveform
	 */
	public abstract double getZzero(String WfmName);

	/**
	 * Accessor for WopBIT_NR.
	 * 
	 * @return WopBIT_NR as an int
	 */
	public abstract int getWopBIT_NR();

	/**
	 * Accessor for WopBN_FMT.
	 * 
	 * @return WopBN_FMT as a String
	 */
	public abstract String getWopBN_FMT();

	/**
	 * Accessor for WopBYT_NR.
	 * 
	 * @return WopBYT_NR as an int
	 */
	public abstract int getWopBYT_NR();

	/**
	 * Accessor for WopBYT_OR.
	 * 
	 * @return WopBYT_OR as a String
	 */
	public abstract String getWopBYT_OR();

	/**
	 * Accessor for WopENCDG.
	 * 
	 * @return WopENCDG as a String
	 */
	public abstract String getWopENCDG();

	/**
	 * Accessor for WopNR_FR.
	 * 
	 * @return WopNR_FR as an int
	 */
	public abstract int getWopNR_FR();

	/**
	 * Accessor for WopNR_PT.
	 * 
	 * @return WopNR_PT as an int
	 */
	public abstract int getWopNR_PT();

	/**
	 * Accessor for WopPT_FMT.
	 * 
	 * @return WopPT_FMT as a String
	 */
	public abstract String getWopPT_FMT();

	/**
	 * Accessor for WopPT_OFF.
	 * 
	 * @return WopPT_OFF as an int
	 */
	public abstract int getWopPT_OFF();

	/**
	 * Accessor for WopWFID.
	 * 
	 * @return WopWFID as a String
	 */
	public abstract String getWopWFID();

	/**
	 * Accessor for WopWfidAcqMode.
	 * 
	 * @return WopWfidAcqMode as a String
	 */
	public abstract String getWopWfidAcqMode();

	/**
	 * Accessor for WopWfidDataSource.
	 * 
	 * @return WopWfidDataSource as a String
	 */
	public abstract String getWopWfidDataSource();

	/**
	 * Accessor for WopWfidHorizRecLength.
	 * 
	 * @return WopWfidHorizRecLength as an int
	 */
	public abstract int getWopWfidHorizRecLength();

	/**
	 * Accessor for WopWfidHorizScale.
	 * 
	 * @return WopWfidHorizScale as a double
	 */
	public abstract double getWopWfidHorizScale();

	/**
	 * Accessor for WopWfidVertCoupling.
	 * 
	 * @return WopWfidVertCoupling as a String
	 */
	public abstract String getWopWfidVertCoupling();

	/**
	 * Accessor for WopWfidVertScale.
	 * 
	 * @return WopWfidVertScale as a double
	 */
	public abstract double getWopWfidVertScale();

	/**
	 * Accessor for WopXINCR.
	 * 
	 * @return WopXINCR as a double
	 */
	public abstract double getWopXINCR();

	/**
	 * Accessor for WopXUNIT.
	 * 
	 * @return WopXUNIT as a String
	 */
	public abstract String getWopXUNIT();

	/**
	 * Accessor for WopXZERO.
	 * 
	 * @return WopXZERO as a double
	 */
	public abstract double getWopXZERO();

	/**
	 * Accessor for WopYMULT.
	 * 
	 * @return WopYMULT as a double
	 */
	public abstract double getWopYMULT();

	/**
	 * Accessor for WopYOFF.
	 * 
	 * @return WopYOFF as a double
	 */
	public abstract double getWopYOFF();

	/**
	 * Accessor for WopYUNIT.
	 * 
	 * @return WopYUNIT as a String
	 */
	public abstract String getWopYUNIT();

	/**
	 * Accessor for WopYZERO.
	 * 
	 * @return WopYZERO as a double
	 */
	public abstract double getWopYZERO();

	/**
	 * Set the dataframe start pt for the WfmOutPre object.
	 * 
	 * @param value
	 */
	public abstract void setDataframeStart(int value);

	/**
	 * Set the dataframe stop pt for the WfmOutPre object.
	 * 
	 * @param value
	 */
	public abstract void setDataframeStop(int value);

	/**
	 * Mutator for DataStart.
	 * 
	 * @param dataStart The DataStart to set.
	 */
	public abstract void setDataStart(int dataStart);

	/**
	 * Mutator for DataStop.
	 * 
	 * @param dataStop The DataStop to set.
	 */
	public abstract void setDataStop(int dataStop);

	/**
	 * Mutator for Destination.
	 * 
	 * @param destination The Destination to set.
	 */
	public abstract void setDestination(String destination);

	/**
	 * Set the current Encoding Method.
	 * 
	 * @param newEncdg The Encoding Method to set.
	 */
	public abstract void setEncdg(String newEncdg);

	/**
	 * Mutator for Source.
	 * 
	 * @param source The Source to set.
	 */
	public abstract void setSource(String source);
	
	/**
	 * Set the waveform format of the WfmOutPre.
	 * 
	 * @param format
	 * @throws Exception
	 */
	public abstract void setWfmOutPreWfmFormat(String format) throws Exception;
	

	/**
	 * Set the storage width for the WfmOutPre object.
	 * 
	 * @param width
	 */
	public abstract void setWidth(int width);

	/**
	 * Set the proxy to update the WfmOutPre and update the WfmOutPre object.
	 * <P>
	 * The WfmOutPre object has its buffers cleared.
	 * <P>
	 * This method is called by the WfmOutPre active object resource after the WfmOutPre is marked for update.
	 */
	public abstract void updateWfmOutPre();

	/**
	 * Verify the proxy commands.
	 */
	public abstract void verifyProxyCommands();
}
