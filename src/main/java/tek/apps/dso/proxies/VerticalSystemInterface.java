package tek.apps.dso.proxies;

import java.util.ArrayList;

/**
 * <code>VerticalSystemInterface</code>
 * 
 */
public interface VerticalSystemInterface {
	/**
	 * Answer the Bandwidth setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Bandwidth as a String
	 */
	public abstract String getBandwidthForChannel(String channel);
	
	/**
	 * Answer the Coupling setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Coupling as a String
	 */
	public abstract String getCouplingForChannel(String channel);
	
	/**
	 * Answer the definition for the requested math waveform.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @return Definition as a String
	 */
	public abstract String getDefinitionForMath(String mathWaveform);
	
	/**
	 * Answer the Deskew setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Deskew as a double
	 */
	public abstract double getDeskewForChannel(String channel);
	
	/**
	 * Answer the impedance for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Impedance as a String
	 */
	public abstract String getImpedanceForChannel(String channel);
	
	/**
	 * Answer the label for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Label as a String
	 */
	public abstract String getLabelForChannel(String channel);
	
	/**
	 * Answer the number of averages for the requested math waveform.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @return Numavg as an int
	 */
	public abstract int getNumavgForMath(String mathWaveform);
	
	/**
	 * Answer the offset for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Offset as a double
	 */
	public abstract double getOffsetForChannel(String channel);
	
	/**
	 * Answer the position for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Position as a double
	 */
	public abstract double getPositionForChannel(String channel);
	
	/**
	 * Answer the probe calibration for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Probe Calibration as a String
	 */
	public abstract String getProbeCalForChannel(String channel);
	
	/**
	 * Answer the probe setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Probe Setting (attenuation) as a double
	 */
	public abstract double getProbeForChannel(String channel);
	
	/**
	 * Answer the probe function extended attenuation setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Probe function extended attenuation setting as a double
	 */
	public abstract double getProbefuncExtattenForChannel(String channel);
	
	/**
	 * Answer the probe function extended dB attenuation setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @return Probe function extended dB attenuation setting as a double
	 */
	public abstract double getProbefuncExtdbattenForChannel(String channel);
	
	/**
	 * Answer the processing option (vertical unit) for the requested math waveform.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @return Processing as a String
	 */
	public abstract String getProcessingForMath(String mathWaveform);
	
	/**
	 * Answer the vertical scale specified for the requested (channel) waveform.
	 * 
	 * @param channel The channel identification string.
	 * @return Scale as a double
	 */
	public abstract double getScaleForChannel(String channel);
	
	/**
	 * Answer the current control specified for the current selected waveform.
	 * 
	 * @return current selected control as a string
	 * @see #setSelectControl
	 */
	public abstract String getSelectControl();
	
	/**
	 * Answer the vertical state of the requested waveform.
	 * 
	 * @param waveform - "CH1, CH2, CH3, CH4, REF1, REF2, REF3, or REF4"
	 * @return selectedState - "ON" if the waveform is displayed, "OFF" otherwise
	 */
	public abstract String getSelectedStateForWaveform(String waveform);
	
	/**
	 * Answer the state of the selected waveform.
	 * 
	 * @return state of the selected waveform, i.e. CH1 or CH2 or CH3 or CH4 or MATH or REF1 or REF2 or REF3 or REF4.
	 */
	public abstract String getSelectedState();
	
	/**
	 * Accessor for SourceList.
	 * 
	 * @return SourceList as an ArrayList
	 */
	@SuppressWarnings("rawtypes")
	public abstract ArrayList getSourceList();
	
	/**
	 * Answer true or false depending on whether the requested waveform is the currently selected waveform.
	 * 
	 * @param waveform The waveform identification string
	 * @return true if this is the current waveform
	 */
	public abstract boolean isSelectedWaveform(String waveform);
	
	/**
	 * Answer if the requested waveform is an available waveform source.
	 * 
	 * @param waveform The waveform identification string
	 * @return true if this is an available source
	 */
	public abstract boolean isSourceAvailable(String waveform);
	
	/**
	 * Answer whether the requested waveform is displayed.
	 * 
	 * @param waveform
	 * @return true or false
	 */
	public abstract boolean isWaveformDisplayed(String waveform);
	
	/**
	 * Set the Bandwidth setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param bandwidth
	 */
	public abstract void setBandwidthForChannel(String channel, String bandwidth);
	
	/**
	 * Set the Coupling setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param coupling
	 */
	public abstract void setCouplingForChannel(String channel, String coupling);
	
	/**
	 * Set the definition for the requested math waveform by sending the argument string to the scope. The definition argument will be a valid string for the DEFINE command.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @param definition
	 */
	public abstract void setDefinitionForMath(String mathWaveform, String definition);
	
	/**
	 * Set the Deskew setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param deskew
	 */
	public abstract void setDeskewForChannel(String channel, double deskew);
	
	/**
	 * Set the impedance for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param impedance - (50 ohms, 1M ohm)
	 */
	public abstract void setImpedanceForChannel(String channel, String impedance);
	
	/**
	 * Set the label for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param label
	 */
	public abstract void setLabelForChannel(String channel, String label);
	
	/**
	 * Set the number of averages for the requested math waveform.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @param numavg
	 */
	public abstract void setNumavgForMath(String mathWaveform, int numavg);
	
	/**
	 * Set the offset for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param offset
	 */
	public abstract void setOffsetForChannel(String channel, double offset);
	
	/**
	 * Set the position for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param position
	 */
	public abstract void setPositionForChannel(String channel, double position);
	
	/**
	 * Set the probe function extended attenuation setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param attenuation - The new attenuation value.
	 */
	public abstract void setProbefuncExtattenForChannel(String channel,	double attenuation);
	
	/**
	 * Set the probe function extended dB attenuation setting for the requested channel.
	 * 
	 * @param channel The channel identification string.
	 * @param attenuation - The new attenuation value.
	 */
	public abstract void setProbefuncExtdbattenForChannel(String channel, double attenuation);
	
	/**
	 * Set the processing option (vertical unit) for the requested math waveform by sending the argument string to the scope.
	 * 
	 * @param mathWaveform The math waveform identification string.
	 * @param processing
	 */
	public abstract void setProcessingForMath(String mathWaveform,	String processing);
	
	/**
	 * Set the vertical scale specified for the requested (channel) waveform.
	 * 
	 * @param channel The channel identification string.
	 * @param scale
	 */
	public abstract void setScaleForChannel(String channel, double scale);
	
    /**
     * Set the current control for the current selected waveform.
     * 
     * @param control - "", "scale", "offset", "position" 
     * @see #getSelectControl
     */
	public abstract void setSelectControl(String control);
	
	/**
	 * Set the vertical state for the requested waveform. 
     * 
     * @param waveform - "CH1, CH2, CH3, CH4, REF1, REF2, REF3, or REF4"
	 * @param selectedState - "ON" if the waveform is displayed, "OFF" otherwise
	 */
	public abstract void setSelectedStateForWaveform(String waveform,	String selectedState);
	
	/**
	 * Set the vertical state of the selected waveform.
	 * 
	 * @param selected - "CH1, CH2, CH3, CH4, MATH, REF1, REF2, REF3, or REF4"
	 */
	public abstract void setSelectedState(String selected);
	
	/**
	 * Verify the proxy commands.
	 */
	public abstract void verifyProxyCommands();
}
