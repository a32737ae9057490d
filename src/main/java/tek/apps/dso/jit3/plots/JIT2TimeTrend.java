package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.interfaces.CursorInterface;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.interfaces.PlotExportInterface;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.interfaces.TrendInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.ResultProfiler;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.tds.proxies.CursorSystemProxy;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;

public class JIT2TimeTrend extends ResultProfiler implements TrendInterface, PlotExportInterface, CursorInterface  {
	protected int fieldSelectedIndex1, fieldSelectedIndex2;
	protected final String NULL = "NULL";
	protected double sourceHorizOffset, sourceHorizScale;
	protected boolean wfmComplete;
	protected int sourceWfmLength;
	protected boolean wrapAround;
	private StatisticsProvider statSource = null;
	protected double stepWidthFactor;
	public double currentDecimation = -1;
	protected boolean wfmCleared;
    public static final int ONE_SECOND = 1000;
	protected double wrapValue, wrapValueTime;
	protected boolean meanBaseline;
	protected String plotMode = "vector";
	
	public static final double log2 = Math.log(2);
	
public JIT2TimeTrend() {
	// Defaults to 500 points, half of ONE_SECOND.
	this(ONE_SECOND/2);
}
public JIT2TimeTrend(int size) {
	super(size);

	initialize();
	
	// When running programmable, take this plot out of the remote variable dispatcher
	if ( null != System.getProperties().getProperty("tekProgrammable") ) 
		RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
}
protected void activate() {
	// triggered when source is activated
	// override method
	updateValueSource();
}
/**************************************************************************************************
 * activateCursors
 * 
 *   This method causes this plot to become a property change listener for state change events in 
 * the cursors.  This is a bit problematic since this object is a property change listener for other
 * property change events as well.  
**************************************************************************************************/
public void activateCursors(){
	try{
		CursorSystemInterface cs = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
		if (cs != null){
			// Get out notified when the cursor mode (e.g. OFF, VBARS, HBARS) or the 
			// the vbar position changes...
			cs.addMonitorFor("cursor function");
			cs.addMonitorFor("selected vbar position");
			// Become a listener for all property change events.
			cs.addPropertyChangeListener( this);
		}
	}
	catch (Throwable t){
		t.printStackTrace( System.out);
	}
}
protected void calcWrapValue() {
	// calculate the value of the trend function that lies at its leading edge
	// the horizontal scale of the source wfm, wfm position and source wfm offset
	// t1 starting time is of last value in result buffer
	// therefore Wrap convert to absolute time coordinate of the source wfm
	// Wrap time is wfmWidth from last wfm time
	// Determine the value of the interpolant at Wrap

	try {

		double[] result = getResults().getData();
		double[] resultsSet = getResultsPosition().getData();
		double wfmOffset = getWaveform().getHorizontalOffset();
		double wfmWidth = getWaveform().getHorizontalScale() * getLength();
		double sourceWidth = getSourceHorizScale() * getSourceWfmLength();

		// find last index contained in source wfm
		// last index of results may have wider spacing than source wfm width
		int lar = getResultsPosition().size() - 1;
		double last = resultsSet[lar];
		if (wfmWidth < sourceWidth) {
			// source wfm may be wider than trend so take this into account
			// do not do this routine if they are equal
			lar = (int) Math.floor((lar * wfmWidth) / sourceWidth);
			last = resultsSet[lar];
			while (last < (wfmOffset + wfmWidth)
					&& lar < getResultsPosition().size() - 1)
				last = resultsSet[++lar];
			while (last > (wfmOffset + wfmWidth))
				last = resultsSet[--lar];
		}

		double lard = wfmOffset + wfmWidth - last; // dt
		double firstd = resultsSet[0] - wfmOffset; // dt0
		double firstv = result[0]; // v0
		double larv = result[lar]; // components are from source wfm
		// Linear interpolation across the wrap from the last result in the window to the first
		// result. For example, larv = 2, firstv = 4, lard = 1 and firstd = 3 give 2 + 2*1/4 = 2.5.
		double wrapv = larv + (firstv - larv) * (lard) / (lard + firstd);

		setWrapValue(wrapv);
		setWrapValueTime(wfmOffset + wfmWidth);

	} catch (Throwable tr) {
		tr.printStackTrace();
	}
}
public void computeResults() {
	exportPlot();
}
/**************************************************************************************************
 * deActivateCursors
 * 
 *   This method causes this plot to stop listening for state change events in the cursors.
**************************************************************************************************/
public void deActivateCursors(){
	try{
		CursorSystemInterface cs = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
		if (cs != null){
			// Undoes exactly the monitors and listener added in activateCursors.
			cs.removeMonitorFor("cursor function");
			cs.removeMonitorFor("selected vbar position");
			cs.removePropertyChangeListener( this);
		}
	}
	catch (Throwable t){
		t.printStackTrace( System.out);
	}
}
protected double decimateLength(int destLength, int sourceLength) {
	// this method returns a decimation factor for algos which
	//  need to decimate to reduce sample size (like Spectrum)

	return 0.0;  // do not decimate
}
public String defaultSettingString() {
	StringBuffer sb = new StringBuffer();
   
	sb.append("[Time Trend]\r\n");
	sb.append("Max Height=").append(4.0).append("\r\n");
	sb.append("Value Source=").append("CP").append("\r\n");

	return sb.toString();
}
protected boolean measSpanOnly = false, horizResSameAsWfm = true;
/**************************************************************************************************
 * exportPlot
 * 
 * 	In many cases the length of the results would put off long traces.  That is why in general length 
 * of scope trace is made to be different from the number of result points.  A value then needs to be
 * calculated for each trace point.  In vector mode the values are interpolated linearly between
 * consecutive results; in bar mode each result is placed at its nearest trace point.
 * 
 *   Nothing is plotted when there are fewer than two results or when the result positions are not
 * strictly increasing.
**************************************************************************************************/
public void exportPlot() {
	
	try{
		//Don't bother trying to plot if there's insufficient data...	
		if (minPositionSpacing() <= 0.0)
			throw new PlotException("exportPlot(): measurement spacing.");
		
		//Don't bother trying to plot if there's insufficient data...
		int resultsSize = getResultsSize();
		// At least two results are needed for a spacing and an interpolation; otherwise the trace
		// is left as it was.
		if (2 > resultsSize)
			return;
	
		//This is the largest number of data samples that we expect to be able to cope with...
		int MAX_TREND_WFM_LEN;
		if(null != JIT3App.getApplication())
			MAX_TREND_WFM_LEN = JIT3App.getApplication().getMaxTrendWfmLen();
		else
			MAX_TREND_WFM_LEN = 8000000;
	
		int start = 0, end, trendLength;
		double trendScale = 1.0, trendOffset = 0.0;
		
		if(!horizResSameAsWfm) {
			//Adjust the length of the trend so that we don't loose any of its qualities. This trend length will
			//be based on the smallest difference between its various points.
			double resultsPositions[] = getResultsPosition().getData();
			double lastResultsPosition = resultsPositions[1], currSmallestSpan = resultsPositions[1] - resultsPositions[0];
			double newSpan;
			for (int i = 2; i < resultsSize; i++) {
				newSpan = (resultsPositions[i] - lastResultsPosition);
				lastResultsPosition = resultsPositions[i];
				currSmallestSpan = Math.min(currSmallestSpan, newSpan);
			}
			// One tenth of the closest spacing, so every pair of results is at least about 10
			// trace points apart.
			double desiredTrendHorizRes = currSmallestSpan / 10.0;  //Do 1/10 so we show all the details
			double trendSpan;
			if(measSpanOnly)
				trendSpan = (resultsPositions[resultsSize-1] - resultsPositions[0]) + desiredTrendHorizRes;
			else
				trendSpan = getSourceHorizScale() * getSourceWfmLength();
			// Rounds the point count up to a multiple of 500. For example, span/resolution = 10200
			// gives ceil(20.4) = 21, so 10500 points.
			trendLength = (int)Math.ceil((trendSpan / desiredTrendHorizRes) / 500.0) * 500;
			if(MAX_TREND_WFM_LEN < trendLength)
				trendLength = MAX_TREND_WFM_LEN;
			trendScale = trendSpan / trendLength;
			if(measSpanOnly)
				trendOffset = resultsPositions[0] - desiredTrendHorizRes / 2.0f;
			else
				trendOffset = getSourceHorizOffset();
		} else {
			//Adjust the length of the trend if it exceeds our maximum trace length
			trendLength = this.getSourceWfmLength();
			//If the length of the trend is too large, scale it back to something that we can actually do something with...
			if(trendLength > MAX_TREND_WFM_LEN) {
				// Widens each point so the trace still covers the whole source span. For example,
				// 16M source points with an 8M limit give a factor of 2, which doubles the scale.
				double trendExtension = (double)trendLength / (double)MAX_TREND_WFM_LEN;
				trendLength = MAX_TREND_WFM_LEN;
				trendScale = getSourceHorizScale() * trendExtension;
			}
			else
				trendScale = getSourceHorizScale();
			trendOffset = getSourceHorizOffset();
		}
		
		// Wrap, mean baseline and stepping are all off for every export.
		setWrapAround(false);
		setMeanBaseline(false);
		setStepWidthFactor(0.0);

		end = trendLength;

		// Length, scale and offset are set before filling because the fill routines read the
		// trace's horizontal offset and scale.
		setLength(trendLength);
		getWaveform().setHorizontalScale(trendScale);
		getWaveform().setHorizontalOffset(trendOffset);
		// Any mode other than "vector" is drawn as bars in envelope format.
		if(getPlotMode().equals("vector")) {
			getWaveform().setPointFormat("Y");
			updateExportWaveform(start, end);
		} else {
			getWaveform().setPointFormat("ENV");
			updateExportBar(start, end);
		}
		Thread.yield();
		// Rescales only the range just written.
		getVerticalScaler().scaleValuesBetween(start, end);
		Thread.yield();

		// Marks the trace as holding data, so the next resetPlot clears it.
		setWfmCleared(false);
	}
	catch (PlotException plotE){
		//These can only be caused by a definite lack of data...
		System.out.println("JIT2Spectrum: non-fatal exception.");
		String fileAndLine = plotE.getStackTrace()[0].toString();
		System.out.println("  Location: " + fileAndLine.substring(fileAndLine.lastIndexOf('(')));
		System.out.println("  Message:  " + plotE.getMessage());
	}
	catch (Throwable t){
		t.printStackTrace();
		System.out.println("Unknown problem: " + t.getMessage());
	}
}
public void exportWaveform(int start, int end) {
	
	try
	{
		ScopeWaveformExporter x = new ScopeWaveformExporter(getWaveform(), getDestinationName());
		
		try
		{
			// Only the points from start up to end are sent to the scope trace.
			ScopeProxyRegistry.getRegistry().getWaveformAccessProxy().exportWaveformFor(x, start, end);
		}
		catch(WaveformExportException wee)
		{
			// Export failures are only logged, so the plot keeps its previous trace.
			System.err.println("ResultProfiler>>exportWaveform failed!");
		}
	}
	catch(Throwable tr) {
		tr.printStackTrace(System.out);
	}
}
/**************************************************************************************************
 * minPositionSpacing
 * 
 * Returns the smallest difference between two consecutive result positions, considering all of
 * the results.
**************************************************************************************************/
public double minPositionSpacing() {
	return minPositionSpacing(getResultsPosition().size());
}
/**************************************************************************************************
 * minPositionSpacing
 * 
 * 	Returns the smallest difference between two consecutive result positions among the first
 * trendLength positions, or 0 when there are fewer than two of them.  The search stops as soon as
 * a difference of 0 or less is found.
**************************************************************************************************/
public double minPositionSpacing(int trendLength) {
	double minPositionSpacing = 0.0;
	
	try{
		int resultsSize = Math.min(getResultsPosition().size(), trendLength);
		double resultsPositions[] = getResultsPosition().getData();
		
		if(1 < resultsSize) {
			double lastResultsPosition = resultsPositions[1], currSmallestSpan = resultsPositions[1] - resultsPositions[0];
			double newSpan;
			for (int i = 2; i < resultsSize; i++) {
				newSpan = (resultsPositions[i] - lastResultsPosition);
				lastResultsPosition = resultsPositions[i];
				currSmallestSpan = Math.min(currSmallestSpan, newSpan);
				// A non-positive spacing already means the positions are unusable, so the rest is
				// not scanned.
				if (0 >= currSmallestSpan)
					break;
			}
			// Clamps a negative spacing to 0, so callers only see 0 or a positive gap.
			minPositionSpacing = Math.max(minPositionSpacing, currSmallestSpan);
		}
	}
	
	catch (Throwable t) {
		t.printStackTrace();
		minPositionSpacing = 0.0;
	}
	
	return minPositionSpacing;
}
protected double getCurrentDecimation() {
	return currentDecimation;
}
public double getMaxHeight() {
	try {
		return getVerticalScaler().getMaxHeight();
	} catch (Throwable tr) {
		tr.printStackTrace();
		// Failures report 0 instead of throwing, so callers always get a number.
		return 0;
	}
}
public double getMaxValue() {
	try {
		return getStatSource().getStatistics().getCurrentMax();
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0;
	}
}
public double getMeanValue() {
	try {
		return getStatSource().getStatistics().getMean();
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0;
	}
}
public double getMinValue() {
	try {
		return getStatSource().getStatistics().getCurrentMin();
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0;
	}
}
public double getSelectedValueAtVBar1() {
	// returns the value at the Vertical Bar
	// by response of the Cursor component
	try {
		return getData()[fieldSelectedIndex1];
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0.0;
	}
}
public double getSelectedValueAtVBar2() {
	// returns the value at the Vertical Bar
	// by response of the Cursor component
	try {
		return getData()[fieldSelectedIndex2];
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0.0;
	}
}
public double getSelectedValueDelta() {
	// returns difference between values at the Vertical Bars
	// by response of the Cursor component
	try {
		// Absolute difference, so the bar order does not matter.
		return Math.abs(getData()[fieldSelectedIndex1] - getData()[fieldSelectedIndex2]);
	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0.0;
	}
}
public double getSourceHorizOffset() {
	return sourceHorizOffset;
}
public double getSourceHorizScale() {
	return sourceHorizScale;
}
public int getSourceWfmLength() {
	return sourceWfmLength;
}
public StatisticsProvider getStatSource() {
   return (StatisticsProvider) getValueSource();
}
protected double getStepWidthFactor() {
	return stepWidthFactor;
}
protected double getWrapValue() {
	return wrapValue;
}
protected double getWrapValueTime() {
	return wrapValueTime;
}
private void initialize() {
	// one time only initialize

	if (getWaveform() != null)
		getWaveform().setHorizontalUnits("s");

	setStepWidthFactor(1.0);

	setSourceHorizScale(1.0);
	setSourceHorizOffset(0.0);
	// 500 matches the fixed 500-point decimation case in updateDecimation.
	setSourceWfmLength(500);

	setWfmCleared(true);

}
protected boolean isMeanBaseline() {
	return meanBaseline;
}
protected boolean isWfmCleared() {
	return wfmCleared;
}
protected boolean isWfmComplete() {
	return wfmComplete;
}
protected boolean isWrapAround() {
	return wrapAround;
}
public void propertyChange(PropertyChangeEvent evt) {
	// evt.source is the notifier = algo that changed
	// evt.propertyName is name of property that changed declared by fire.
	// evt.newValue from property changed
	// evt.oldValue from property that changed

	if (evt == null)
		return;
	// Every event, cursor events included, is ignored while there is no value source.
	if (getValueSource() == null)
		return;

	super.propertyChange(evt);

	// code specific to this plot

	if (evt.getPropertyName().equals("resetPlots")) {
		resetPlot();
		setWfmComplete(false);
		return;
	}

	if (evt.getPropertyName().equals("newWaveform")) {
		// new results for plots; new algoType
		// traces to preset preset cache values

		JIT3Sequencer seq = JIT3App.getApplication().getSequencer();
		String currentChannel = null;	
		setSourceHorizScale(seq.getEdgeWaveformHorizScale(currentChannel));
		setSourceHorizOffset(seq.getEdgeWaveformHorizOffset(currentChannel));
		setSourceWfmLength(seq.getEdgeWaveformLength(currentChannel));
		
		return;
	}

	if (evt.getPropertyName().equals("endWaveform")) {
		// mark the waveform as complete
		setWfmComplete(true);
		return;
	}
	
	// Index lookup only runs when this plot's destination is the selected one and a reference
	// waveform is allocated for its channel.
	if (evt.getPropertyName().equals("selected vbar position")){
		
		// This change listener was hitched to the CursorSystem proxy so all we check for is the "selected vbar
		// position" event and if so, we proceed to find the sample index associated with the vertical VBar position.
		SaveRecallSystemInterface srsp = ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy();
		boolean thisAlgoSelected = 
			ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getSelectControl().equalsIgnoreCase(getDestinationName());
		// The fourth character of the destination name is parsed as the channel number, so it must
		// be a digit.
		int channel = new Integer(getDestinationName().substring(3, 4)).intValue();
		if(thisAlgoSelected && srsp.getAllocateWaveformRef(channel) != 0)
			updateSelectedIndex();
		
		return;
	}

}
/**************************************************************************************************
 * recallFromReader
 * 
 *  Call this method to ask this JITTimeTrend object to load itself with any persistent settings that
 * may have been saved to disk.  All data will come from the stream.  
**************************************************************************************************/
public void recallFromReader( BufferedReader reader){
	try{		
		//Make sure that we're even worrying about our section before jumping in and making any changes to the 
		//existing application state, but make sure to be careful here that we can reset the stream if this
		//is the wrong row!
		int count = 0;
		String tempLine = "";
		try{
			// The mark lets the reader go back when the first line is not this section's header.
			// That line must fit in the 500-character mark limit.
			reader.mark(500);
		}
		catch (IOException ioE){
			System.err.println("Failed to mark Reader in RsultProfiler recallFromReader \n");
			return;
		}
		try{
			tempLine = reader.readLine();
		}
		catch (IOException ioE){
			tempLine = "";  //Force a no-hit on the search below
		}
				
		if(-1 == tempLine.indexOf("Time Trend")){
			try{
				reader.reset();
			}
			catch (IOException ioE){
				System.err.println("ResultProfiler>>recallFromReader failed to reset Reader \n");
			}
			return;
		}

		//Ah, at last we're at the appropriate buffered reader location that is
		//guaranteed to fall into our "[Time Trend]" section, let's pull out the key information...
		String tempStr = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
		// Values are read in the order saveToStream writes them: Max Height, then Value Source.
		setMaxHeight(new Double(tempStr).doubleValue());					
		tempStr = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);                
		// "invalid" is treated as the name "Off". The NULL marker means no value source.
		if(tempStr.equals("invalid"))  //In case you got an invalid search string by mistake
			tempStr = "Off";               	
		if(tempStr.equals(NULL))
			setValueSource(null);
		else
			setValueSource(JIT3App.getApplication().getMeasurement().getAlgorithm(tempStr));

	}
	catch (java.lang.Throwable t){
		t.printStackTrace(System.out);
	}
	return;
}
public void resetPlot() {
	// reset to empty plot

	if (isWfmCleared())
		return;

	if (null != getWaveform()) {
		getWaveform().setVerticalUnits(getValueSource().getValueUnits());
		getWaveform().setVerticalScale(0.4);
		getWaveform().setHorizontalUnits("s"); 
		getWaveform().setHorizontalOffset(0.0);
		getWaveform().setHorizontalScale( (getSourceHorizScale() * getSourceWfmLength()) / 500.0);
	}

	// Resets trace points 1 to 500, matching the default 500-point trace.
	resetWaveform(1, 500);
	setWfmCleared(true);
}
public void resetProfile() {
	// do not empty  decimation buffer

	resetResultCache();
	if (null != getVerticalScaler())
		getVerticalScaler().reset();
	setCurrentDecimation(-1);
}
public void resetWaveform(int start, int end) {
	
	try
	{
		ScopeWaveformExporter x = new ScopeWaveformExporter(getWaveform(), getDestinationName()); 
		
		try
		{
			ScopeProxyRegistry.getRegistry().getWaveformAccessProxy().resetWaveformFor(x, start, end);
		}
		catch(WaveformExportException wee)
		{
			System.err.println("ResultProfiler>>exportWaveform failed!");
		}
	}
	catch(Throwable tr) {
		tr.printStackTrace(System.out);
	}
}
/**************************************************************************************************
 * saveToStream
 * 
 *  Call this method to ask this JITTimeTrend object to save itself to the stream provided.
**************************************************************************************************/
public void saveToStream(DataOutputStream writer) {
	
	try{
		//Preliminaries...
		String precsource;
		StringBuffer sb = new StringBuffer();
	
	
		//Gather up any data that we'll need to save...
		if (getValueSource() == null) {
			precsource = NULL;
		} 
		else {
			precsource = ((JIT3Algorithm)getValueSource()).getName();
		}
	
		//Assemble the buffer that will be saved to the stream...
		sb.append("[Time Trend]").append("\r\n");
		sb.append("Max Height=").append(getMaxHeight()).append("\r\n");
		sb.append("Value Source=").append(precsource).append("\r\n");
			
		//Save the buffer's contents...
		try
		{
			writer.writeBytes(sb.toString());
		}
		catch(IOException ioe)
		{
			System.err.println("ResultProfiler>>saveToStream failed to write settings \n");
			ioe.printStackTrace(System.out);
		}
	}
	catch (Throwable t){
		t.printStackTrace(System.out);
	}

	return;
}
protected void setCurrentDecimation(double decimation) {
	currentDecimation = decimation;
}
public void setMaxHeight(double d) {
	// The old height is read before the change so the event carries both values.
	Double dOld = new Double(getVerticalScaler().getMaxHeight()); // old value
	Double dNew = new Double(d); // new value

	if (null != getVerticalScaler())
		getVerticalScaler().setMaxHeight(d);

	// let listeners know that height has changed
	// can cause to recalc/refresh  when maxheight changes
	firePropertyChange("timeTrendHeight", dOld, dNew);
}
protected void setMeanBaseline(boolean meanBaseline) {
	this.meanBaseline = meanBaseline;
}
protected void setSourceHorizOffset(double sourceHorizOffset) {
	this.sourceHorizOffset = sourceHorizOffset;
}
protected void setSourceHorizScale(double sourceHorizScale) {
	// check if horizontal scale has changed; we need to reset the decimation
	if (this.sourceHorizScale != sourceHorizScale)
		setCurrentDecimation(-1.0);  // flag state change
	this.sourceHorizScale = sourceHorizScale;
}
protected void setSourceWfmLength(int sourceWfmLength) {
	// check if wfm length has changed; we need to reset the decimation
	if (this.sourceWfmLength != sourceWfmLength)
		setCurrentDecimation(-1.0);  // flag state change
	this.sourceWfmLength = sourceWfmLength;
}
public void setStatSource(StatisticsProvider s) {
}
protected void setStepWidthFactor(double f) {
	// Negative factors are clamped to 0, which stepWidthFor treats as off.
	stepWidthFactor = Math.max(0.0, f);
}
protected void setWfmCleared(boolean wfmCleared) {
	this.wfmCleared = wfmCleared;
}
protected void setWfmComplete(boolean wfmComplete) {
	this.wfmComplete = wfmComplete;
}
protected void setWrapAround(boolean wrapAround) {
	this.wrapAround = wrapAround;
}
protected void setWrapValue(double wrapValue) {
	this.wrapValue = wrapValue;
}
protected void setWrapValueTime(double wrapValueTime) {
	this.wrapValueTime = wrapValueTime;
}
private double stepWidthFor(double valueExtent) {
	double stepWidth = 1.01 * getSourceHorizScale();
	try {
		// A factor below 0.005 turns stepping off.
		if (getStepWidthFactor() < 0.005)
			return 0;

		if (getValueSource().getValueUnits().equals("s"))
			stepWidth = Math.max(stepWidth, getStepWidthFactor() * Math.abs(valueExtent));
		else
			if (getValueSource().getValueUnits().equals("Hz")) {
				stepWidth = Math.max(stepWidth, getStepWidthFactor() / Math.abs(valueExtent));
			}

		return stepWidth;

	} catch (Throwable tr) {
		tr.printStackTrace();
		return 0;
	}

}
protected void updateDecimation() {

	try {
		double[] resultsSet = getResultsPosition().getData();
		// With fewer than two positions no spacing exists, so the decimation is cleared.
		if (getResultsPosition().size() < 2) {
			setCurrentDecimation(-1.0);
			return;
		}

		// fixed decimation for the standard record lengths
		int srcWfmLen = getSourceWfmLength();
		// The 500- and 1000-point source lengths use fixed ratios without scanning the positions.
		if (500 == srcWfmLen) {
			setCurrentDecimation(0.5);
			return;
		}

		if (1000 == srcWfmLen) {
			setCurrentDecimation(1.0);
			return;
		}

		double sr = resultsSet[0];
		double sp = resultsSet[1];
		double smallestGap = sp - sr;
		int resSize = getResultsPosition().size();
		for (int n = 2; n < resSize; n++) {
			sr = sp;
			sp = resultsSet[n];
			smallestGap = Math.min(smallestGap, sp - sr);
		}

		// return if smallest gap <= 0, i.e., bad copy of resultsSet
		if (smallestGap <= 0) {
			System.out.println("In decimationUpdate() method in JITTimeTrend :" + "SmallestGap = " + smallestGap +
				"\n");
			System.out.println("Before update CurrentDecimationRatio = " + currentDecimation + "\n");
			return;
		}

		// Estimate the decimation from the closest pair of results, measured in source samples.
		// For example, a 7.8 us gap at 1 us/sample gives 7.8/3.9 = 2.0.
		double approxDecRatio = smallestGap / (3.9 * getSourceHorizScale());

		// A positive decimation is kept unless the new estimate falls to 0.9 of it or below. A
		// value of -1 (cleared by a scale or length change) always forces a recompute.
		if (0 < getCurrentDecimation() && approxDecRatio > 0.9 * getCurrentDecimation())
			return; // nothing has changed sufficiently so keep the decimation we have

		setCurrentDecimation(approxDecRatio);

		// round the decimation to a power-of-two division of the source length
		int srcWfmLenNow = getSourceWfmLength();
		// Rounds the ratio to the source length divided by a power of two, never above the
		// estimate. For example, length 2000 and estimate 3.0 give 2000/3 = 666.7, log2 = 9.38,
		// ceil = 10, so 2000/1024 = 1.953.
		setCurrentDecimation(srcWfmLenNow / Math.pow(2.0, Math.ceil(Math.log(srcWfmLenNow/approxDecRatio) / log2)));

		if (currentDecimation <= 0)
			System.out.println("After update CurrentDecimationRatio = " + currentDecimation + "\n");

	} catch (Throwable tr) {
		tr.printStackTrace();
	}

}
protected void updateExportWaveform(int start, int end){
	try{
		//preliminaries
		int lar = getResultsPosition().size() - 1;
		if(0 > lar)
			return;
		
		double[] waveData = getData();
		double[] resCache = getResults().getData();
		double[] resultsSet = getResultsPosition().getData();
		
		double wfmOffset = getWaveform().getHorizontalOffset();
		double wfmScale = getWaveform().getHorizontalScale();
		
		double first = resultsSet[0];		// t0 tInit
		// Trace index nearest the first result. Points before it take the mean as a baseline.
		int i0 = (int)Math.round((first - wfmOffset)/wfmScale);
		double tLeft = wfmOffset + i0*wfmScale;
		
		//Baseline the trace to the mean value before the first result
		double myMean = getMeanValue();
		for (int idx_0 = 0; idx_0 < i0; idx_0++) {
			waveData[idx_0] = myMean;
		}
		
		double ti = first;
		waveData[i0] = resCache[0];		//v0 vInit
		
		//next filling step assumes at least one measurement period
		boolean wfmFull = false;
		for (int measInxm1 = 1; measInxm1 <= lar; measInxm1++) {
			ti = resultsSet[measInxm1];
			// Counts points from tLeft, which only advances by whole points, so rounding does not
			// build up across results. For example, tLeft = 0, scale = 1 us and ti = 3.4 us give
			// nFill = 3.
			int nFill = (int)Math.round((ti - tLeft)/wfmScale); //number of wfm interval until missing measurement
			
			double vp = resCache[measInxm1 - 1];
			double vi = resCache[measInxm1];
			// With nFill of 0 the inner loop does not run, so this slope is never used. Two
			// results on the same point keep the earlier value.
			double slope = (vi - vp)/nFill;
			
			for (int point = 1; point <= nFill; point++) {
				// When the trace is full, i0 is left at end-1, so the padding loop below writes
				// nothing.
				if (++i0 >= end) {
					i0--;
					wfmFull = true;
					break;
				}
				else {
					double vj = vp + point*slope;
					waveData[i0] = vj;
				}
			}
			if (wfmFull){
				break;			//all done
			}
			
			tLeft += wfmScale * nFill;
		}

		//Pad the rest of the trace with the mean value
		while (++i0 < end)
			waveData[i0] = myMean;
		
	}
	catch(Throwable tr) {
		tr.printStackTrace();
	}
}
public void updateSelectedIndex() {	
	try{
		int vBarIndex1 = 0;
		int vBarIndex2 = 0;
		
		CursorSystemProxy csp = (CursorSystemProxy)(ScopeProxyRegistry.getRegistry().getCursorSystemProxy());
		if(csp != null){
			//Time Trend can have up to 500 points(0 - 499)
			//This scaling maps the vbar percentage onto the point index; the result is clamped to 499 below
			vBarIndex1 = (int)(csp.getVbarsPosition1AsPercent() * 5.0);
			vBarIndex2 = (int)(csp.getVbarsPosition2AsPercent() * 5.0);
		}
		
		if (0 > vBarIndex1)
			vBarIndex1 = 0;
		if (0 > vBarIndex2)
			vBarIndex2 = 0;
		if (500 <= vBarIndex1)
			vBarIndex1 = 499;
		fieldSelectedIndex1 = vBarIndex1; 
		if (500 <= vBarIndex2)
			vBarIndex2 = 499;
		fieldSelectedIndex2 = vBarIndex2;
	
		firePropertyChange("selectedIndex", null, null);
	}
	catch (Throwable t){
		t.printStackTrace( System.out);
	}
}
protected void updateValueSource() {
}
public int getResultsSize() {
	if (null == getResults())
		return 0;
        
	return getResults().size();
}
public ShortWaveform getWaveform() {
	return super.getWaveform();
}
public StaticAllocatedDoubleData getResults() {
	try {
		return ((JIT3Algorithm) getValueSource()).getResults();
	} catch (Throwable tr) {
		tr.printStackTrace();
		// Returns null on failure; getResultsSize then reports 0.
		return null;
	}
}
public StaticAllocatedDoubleData getResultsPosition() {
	try {
		return ((JIT3Algorithm) getValueSource()).getResultsPosition();
	} catch (Throwable tr) {
		tr.printStackTrace();
		return null;
	}
}
public JIT3ResultProvider getSource() {
	return getValueSource();
}
protected void processResultsChange(double[] newResults, double[] newResultsPosition) {
	// Nothing happens here beyond the completion check.
	if (!isWfmComplete())
		return;
}
public void setSource(JIT3ResultProvider source) {
	setValueSource(source);
}
protected void setValueSource(JIT3ResultProvider source) {
	super.setValueSource(source);
	// After the base class stores the source, this plot is removed from that source's listener
	// list.
	if (null != getValueSource())
		getValueSource().removePropertyChangeListener(this);
}
public String getPlotMode() {
	return plotMode;
}
public void setPlotMode(String plotMode) {
	this.plotMode = plotMode;
}
protected void updateExportBar(int start, int end){
	try{
		//Preliminaries
		double[] waveData = getData();
		double[] resCache = getResults().getData();
		double[] resultsSet = getResultsPosition().getData();
	
		//Index of the last result
		int lar = getResultsPosition().size() - 1;

		//Clear old data from the waveform by baselining the trace to the mean value
		double myMean = getMeanValue();

		// The whole range is set to the mean first, so trace points with no result show the
		// baseline.
		for (int idx = 0; idx < end; idx++)
			waveData[idx] = myMean;

		if(0 > lar)
			return;
			
		//Start crafting the new waveform using time boundaries and filling our waveform from values in the
		//cached data array
		double wfmOffset = getWaveform().getHorizontalOffset();
		double wfmScale = getWaveform().getHorizontalScale();
		double halfWfmScale = (wfmScale / 2.0f);

		int destInx = 0;
		double value, currentTime, valueTime;
		for (int srcInx = 0; srcInx <= lar; srcInx++) {
			value = resultsSet[srcInx];			//Get the position of the current result
			currentTime = wfmOffset + ((double)destInx * wfmScale);	//Get the trace time at the current destination index
			// destInx is not reset between results, so positions must be increasing. A later
			// result that lands on the same point overwrites an earlier one.
			while (destInx < end && currentTime < value) {
				destInx++;
				currentTime += wfmScale;
			}
			if (destInx == end)
				break;  // No more values to interpolate!
			valueTime = currentTime - value;
			// Nearest-point placement. With a 1 us scale and 0 offset, a result at 2.3 us stops at
			// index 3 (0.7 us past it) and goes to index 2, while one at 2.6 us (0.4 us) stays at
			// 3.
			if (valueTime <= halfWfmScale || destInx == 0)
				waveData[destInx] = resCache[srcInx];
			else
				waveData[destInx - 1] = resCache[srcInx];
		}
	}
	catch(Throwable tr) {
		tr.printStackTrace();
	}
}
}
