/*
 * Turns a histogram's bin counts into a fixed-size short-integer waveform and scales it for
 * display on the scope, driven by remote-variable, cursor and parent-histogram property events.
 * Data flows from the parent histogram's integer bins through updateExportHistogram into
 * histoArrayForExport, then scaleValuesBetween converts those doubles into aWaveform.data, and
 * exportHistogramWaveform sets the waveform's horizontal scale, offset and units. Vertical-bar
 * cursor moves arrive through propertyChange, which calls updateSelectedIndex to set the bin
 * indexes that the getSelectedValue methods read. Settings are written by saveToStream and read
 * back by recallFromReader in the same four-line order.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.interfaces.CursorInterface;
import tek.apps.dso.jit3.interfaces.HistogramExporterInterface;
import tek.apps.dso.jit3.interfaces.PlotExportInterface;
import tek.apps.dso.jit3.meas.JIT3AutoscalingHistogram;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.tds.proxies.CursorSystemProxy;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;

public class JIT2HistogramExporter extends HistogramExporter
                                        implements HistogramExporterInterface,
                                                    CursorInterface,
                                                    PlotExportInterface {

    /**
     * Selected bin indexes, kept in 0..499 by updateSelectedIndex; getSelectedValueDelta treats
     * whichever is larger as the end of its range.
     */
    protected int fieldSelectedIndex1 = 0;
    protected int fieldSelectedIndex2 = 0;
    /**
     * Baseline and maximum height are filled in by scaleValuesBetween each time values are scaled:
     * 0 and the padded peak count on a linear axis, -1 and the padded log peak on a dB axis.
     */
    private double baselineValue = 0;
    private double fieldMaxHeight = 2;
    /**
     * Stays null until setVerticalAxis is called, from a remote-variable event or a recalled
     * setting.
     */
    protected String verticalAxis = null;
    /**
     * Field initializers run after the superclass constructor, so the waveform length comes from
     * getHistoForExportArraySize as the superclass has set it up.
     */
    private StaticAllocatedShortWaveform aWaveform = new StaticAllocatedShortWaveform((int)getHistoForExportArraySize());
/**
 * Turns the histogram waveform on, then asks the cursor proxy to monitor cursor function and vbar
 * position so that propertyChange receives the "selected vbar position" events.
 */
public void activateCursors()
{
	try {
	    turnHistWfmOn();
	    /* Register for Cursor Changes */
	    CursorSystemInterface csProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
	    if (null != csProxy)
	    {
	        csProxy.addMonitorFor("cursor function");
	        csProxy.addMonitorFor("selected vbar position");	    
	        csProxy.addPropertyChangeListener(this);
	    }
	}catch (Throwable th)
	{
		th.printStackTrace(System.out);
	}
}
/**
 * Delegates to the superclass deactivate; any failure is printed and swallowed.
 */
public void deActivateCursors()
{
	try {
	    super.deactivate();
	}catch (Throwable th)
	{
		th.printStackTrace(System.out);
	}
}
/**
 * @return java.lang.String
 */
public String defaultSettingString()
{
    StringBuffer    sb = new StringBuffer();
    sb.append("[Histogram Exporter]\r\n");
    sb.append("Target=").append(getDestinationName()).append("\r\n");
    sb.append("Display Resolution=Medium\r\n");
    sb.append("Vertical Axis=Linear\r\n");
    sb.append("Histogram Height=4.0\r\n");
    return sb.toString();
    
}
/**
 * Re-bins the parent's full range, from 0 up to its size, before scaling, so the exported waveform
 * reflects the current counts.
 */
public void exportPlot() {
    if (null != getParentHisto()) {
        updateExportHistogram(0,getParentHisto().getSize());
        exportHistogramWaveform();
    }
}
/**
 * @return double
 */
public double getHistogramHeight()
{
    // Returns 0 when the scaling strategy is missing or throws.
    try {
        return this.getScalingStrategy().getMaxHeight();
    }catch( Throwable th)
    {
        th.printStackTrace();
    }
    return 0d;
}
public double getSelectedValueAtVBar1() {
    // Any failure, such as missing data or an index past the end, yields 0 instead of an
    // exception.
    try {
        return getData()[fieldSelectedIndex1];
    } catch (Throwable th) {
        th.printStackTrace();
    }
    return 0d;
}
public double getSelectedValueAtVBar2() {
    try {
        return getData()[fieldSelectedIndex2];
    } catch (Throwable th) {
        th.printStackTrace();
    }
    return 0d;
}
/**
 * @return double
 */
public double getSelectedValueDelta() {
    int sum = 0;
    int sliceStart = 0;
    int sliceEnd = 0;
    int i = 0;

    if (fieldSelectedIndex1 > fieldSelectedIndex2) {
        sliceStart = fieldSelectedIndex1;
        sliceEnd = fieldSelectedIndex2;
    } else {
        sliceStart = fieldSelectedIndex2;
        sliceEnd = fieldSelectedIndex1;
    }

    if (null != getData()) {
        for (i = sliceEnd; i <= sliceStart; i++) {
            sum += getData()[i];
        }
    }
    return sum;
}
/**
 * 
 * @param event java.beans.PropertyChangeEvent
 */
public void propertyChange(PropertyChangeEvent event) {
    try {
        if (null == event)
            return;
        String propName = event.getPropertyName();
        SaveRecallSystemInterface srsProxy =
            ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy();
        RemoteVariableDispatcher rvDispatcher = RemoteVariableDispatcher.getDispatcher();

        if (propName.equals("histogramDestination")) {
            String newRef = rvDispatcher.toRefString((String) event.getNewValue());
            if (null != newRef)
                setDestinationName(newRef);
        } else if (propName.equals("histogramState"))
        {
            // The isActive check below runs whether or not the state string was null, so the
            // histogram waveform is switched to match the current active flag either way.
            String newState = rvDispatcher.toOnOffString((String) event.getNewValue());
            if (null != newState)
                    setState(newState);
                    if (this.isActive())
                        turnHistWfmOn();
                    else
                        turnHistWfmOff();
        }else if (propName.equals("histogramResolution"))
        {
            // Values are compared in upper case, so any casing is accepted; unrecognized values
            // leave the setting unchanged.
            String procResolution = ((String) event.getNewValue()).toUpperCase();
            if (procResolution.equals("HIGH"))
                setDisplayResolution("High");
            else if (procResolution.equals("MEDIUM"))
                setDisplayResolution("Medium");
            else if (procResolution.equals("LOW"))
                setDisplayResolution("Low");
        }else if (propName.equals("histogramVAxis"))
        {
            String procVAxis = ((String) event.getNewValue()).toUpperCase();
            if (procVAxis.equals("LINEAR"))
                setVerticalAxis("Linear");
            else if (procVAxis.equals("LOG"))
                setVerticalAxis("Log");
        }else if (propName.equals("reset"))
        {
            // A reset only re-exports while active, so an inactive exporter does not redraw.
            if (isActive())
            {
                reset();
                exportHistogramWaveform();
            }
        }
        else if (propName.equals("selected vbar position")) {
            // Only reacts when the vertical system's selected control is this exporter's
            // destination.
            boolean mySelect =
                    (ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getSelectControl().equalsIgnoreCase(getDestinationName()));
            // Takes the fourth character of the destination name as the reference number, so
            // "Ref2" gives 2; a non-digit there throws and is caught below.
            int mySrcRef = new Integer(getDestinationName().substring(3, 4)).intValue();
            if (!mySelect || !(srsProxy.getAllocateWaveformRef(mySrcRef) != 0))
                return;

                updateSelectedIndex();
            } else
                return;
        }catch( Throwable th)
        {
            th.printStackTrace(System.out);
        }
    }
/**
 * Marks the reader so that a block belonging to another component can be pushed back for that
 * component to read.
 */
public void recallFromReader(BufferedReader br) {
    try {
        String tStr;

        try {
            br.mark(500);
        }
        catch (IOException ioe) {
            System.err.println("Failed to mark Reader in ResultProfiler recallFromReader \n");
            return;
        }

        try {
            tStr = br.readLine();
        }
        catch (IOException ioe) {
            tStr = "";
        }
        // A header without "Histogram Exporter" means this block is not ours, so the reader is
        // rewound to the mark.
        if (-1 == tStr.indexOf("Histogram Exporter")) {
            try {
                br.reset();
            }
            catch (IOException ioeR) {
                System.err.println("HistogramExporter>>recallFromReader failed to reset Reader \n");
            }
        }
        else {
            // Fields are read in the order saveToStream writes them: target, resolution, vertical
            // axis, height; an "invalid" value is replaced by a default.
            String newRef = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            if (newRef.equals("invalid"))
                newRef = "Ref2";
            setDestinationName(newRef);
            String newResolution =
            SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            if (newResolution.equals("invalid"))
                newResolution = "Medium";
            setDisplayResolution(newResolution);
            String newVAxis =
            SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            if (newVAxis.equals("invalid"))
                newVAxis = "Linear";

            setVerticalAxis(newVAxis);
            setHistogramHeight(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br));
        }
    }catch (Throwable th)
    {
        th.printStackTrace(System.out);
    }
}
/**
 * Uses the superclass no-argument re-binning, then rescales and sets up the waveform.
 */
public void resetPlot() {
    try {
        updateExportHistogram();
        exportHistogramWaveform();
    }catch (Throwable th)
    {
        th.printStackTrace(System.out);
    }
}
/**
 * Write errors are printed, not thrown, so a failed save leaves the stream partly written.
 */
public void saveToStream(DataOutputStream dos) {
	try {
		StringBuffer sb = new StringBuffer();
		sb.append("[Histogram Exporter]\r\n");
		sb.append("Target=" + getDestinationName() + "\r\n");
		sb.append("Display Resolution=" + this.getDisplayResolution() + "\r\n");
		sb.append("Vertical Axis=" + this.getVerticalAxis() + "\r\n");
		sb.append("Histogram Height=" + this.getHistogramHeight() + "\r\n");
		try {
			dos.writeBytes(sb.toString());
		}
		catch (java.io.IOException ioe) {
			ioe.printStackTrace(System.out);
		}
	}catch( Throwable th)
	{
		th.printStackTrace(System.out);
	}
}
/**
 * @param displayres java.lang.String
 */
public void setDisplayResolution(String displayres) {
    super.setDisplayResolution(displayres);
}
/**
 * Sets the histogramHeight property (double).
 * 
 * @param value
 *            The new histogramHeight value.
 * @see #getHistogramHeight
 */
public void setHistogramHeight(double value) {
    // Clamps to 0.5..4.0 and rounds down to a half-step; e.g. 2.7 gives intVal 5 and 2.5, and 7
    // clamps to 4.0. Listeners are only notified when the stored maximum actually changes.
    double consValue = Math.min(Math.max(value, 0.5), 4.0);
    int intVal = (int) (consValue * 2);
    double roundedVal = intVal / 2d;
    double localVal = consValue;
    if (Math.abs(value - roundedVal) > 0.001)
        localVal = roundedVal;
    if (null != getScalingStrategy() && (localVal != getScalingStrategy().getMaxHeight())) {
        getScalingStrategy().setMaxHeight(localVal);
        firePropertyChange("histogramHeight", null, new Double(localVal));

    }
}
public void updateSelectedIndex() {
    try {
        int localIndex1 = 0;
        int localIndex2 = 0;

        CursorSystemProxy csProxy =
        (CursorSystemProxy) ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
        if (null != csProxy) {
            // The first bar position is read but not used.
            csProxy.getVbarsPosition1AsPercent();
            // only the second bar moves the selection; the range always starts at bin 0
            localIndex1 = (int) (csProxy.getVbarsPosition2AsPercent() * 5);
        }
        if (0 > localIndex1)
            localIndex1 = 0;
        if (500 <= localIndex1)
            localIndex1 = 499;
            
        if (0 > localIndex2)
            localIndex2 = 0;
            
        if (500 <= localIndex2)
            localIndex2 = 499;
            
        fieldSelectedIndex1 = localIndex1;
        if (500 <= localIndex2)
            localIndex2 = 499;
        fieldSelectedIndex2 = localIndex2;
        firePropertyChange("selectedIndex", null, null);
    }catch( Throwable th)
    {
        th.printStackTrace(System.out);
    }
}
public double[] getHistogramArrayForExport()
{
    return histoArrayForExport;
}
/**
 * Scales bins 0..499 into the waveform, then spreads the histogram span over the points; e.g. span
 * 10 and center 0 give offset -5, the left edge. Returns false if any step throws.
 */
public boolean exportHistogramWaveform() {
    boolean ret = true;

    try {
        int numPts = aWaveform.getLength();
        scaleValuesBetween(0, 500);
        aWaveform.setHorizontalScale(getSpan() / numPts);
        aWaveform.setHorizontalOffset(getCenter() - getSpan() / 2d);
        aWaveform.setPointFormat("ENV");
        aWaveform.setVerticalUnits(getValueUnits());
        aWaveform.setHorizontalUnits(getParentHisto().getValueUnits());
    }catch( Throwable th)
    {
        th.printStackTrace(System.out);
        ret = false;
    }
    return ret;
}
/**
 * Lets callers reach the superclass export, bypassing the scaling done here.
 */
public boolean exportHistogramWaveformSuper() {
    return super.exportHistogramWaveform();
}
protected ShortWaveform getWaveform()
{
    return aWaveform;
}
/**
 * Copies bin index data from histo array to exported histogram array.
 */
public void updateExportHistogram(int startPos, int endPos) {
    try {
        int[] histArray = getParentHisto().getHistoArray();
        int localsize = endPos - startPos;
        int histoSize = histoArrayForExport.length;
        // Cleared first so entries not reached by the loop do not keep values from an earlier
        // export.
        resetExportArray(histoArrayForExport);
        int resolution = getBinCount();
        int decimation = Math.max(localsize / resolution, 1);
        int step = histoSize / resolution;
        int indexValue = 0;
        double preFill = 0;
        int startIndex = 0;

        for (int i = startPos; i < endPos; i += decimation) {
            preFill = 0;
            for (int j = 0; j < decimation; j++) {
                preFill += (double)histArray[i + j];
            }

            for (int j = 0; j < step; j++) {
                indexValue = startIndex + j;
                if (indexValue >= histoSize)
                    break;
                histoArrayForExport[indexValue] = preFill;
            }
            startIndex += step;
        }
    }catch( Throwable th)
    {
        th.printStackTrace();
    }
}
public String getVerticalAxis() {
    return verticalAxis;
}
/**
 * 
 * @param histArray double[]
 */
public void resetExportArray(double[] histArray) {
    if (null != histArray) {
        for (int i = 0; i < histArray.length; i++) {
            histArray[i] = 0;
        }
    }
}
/**
 * Maps export values onto signed 16-bit samples, centered so the full 65535-count span fits in a
 * short; maxVal starts at 1 so an all-zero histogram still divides safely.
 */
public void scaleValuesBetween(int startPos, int endPos) {
    double maxVal = 1;
    double scaleFactor = 1;

    try {
        for (int j = startPos; j < endPos; j++) {
            if (histoArrayForExport[j] > maxVal)
                maxVal = histoArrayForExport[j];
         }
        double logFactor = (1d / Math.log(10));
        // Only an axis named exactly "dB" takes the log branch; any other value, including
        // "Linear" and "Log", is scaled linearly.
        if (getVerticalAxis().equals("dB")) {

            double midLine = -1;
            double newmidLine = logFactor * Math.log(maxVal);
            // Spans log10 values from -1 to log10(maxVal); e.g. maxVal 1000 gives a span of 4,
            // bias 1, empty bins at -32767 and the peak at floor(32767.5) = 32767.
            scaleFactor = (newmidLine - midLine) / 65535d;
            double bias = (newmidLine + midLine) / 2d;
            setBaselineValue(midLine);
            setMaxHeight(newmidLine * 1.1);
            for (int i = startPos; i < endPos; i++) {
                if (histoArrayForExport[i] == 0)
                    aWaveform.data[i] = (short) ((((midLine - bias) / scaleFactor) + 0.5d));
                else
                    aWaveform.data[i] = (short)
                                               Math.floor(
                                               (
                                               (
                                               logFactor
                                               * Math.log(histoArrayForExport[i])
                                               - bias
                                               )
                                               / scaleFactor
                                               )
                                               );
            }
            aWaveform.setVerticalScale(scaleFactor);
            aWaveform.setVerticalOffset((newmidLine + midLine) / 2d);
        } else {

            scaleFactor = 1;
            double offset = 0;
            // Counts above 65535 are divided down; e.g. maxVal 131070 gives scale 2 and offset
            // 65535, mapping 0 to -32768 and the peak to 32767. Smaller counts are only shifted by
            // half the peak.
            if (65535d < maxVal) {
                scaleFactor = maxVal / 65535d;
                offset = maxVal / 2;
                for (int j = startPos; j < endPos; j++) {
                    aWaveform.data[j] = (short)Math.floor((histoArrayForExport[j] - offset) / (scaleFactor));
                }
            } else {
                offset = maxVal / 2d;
                for (int j = startPos; j < endPos; j++) {
                    aWaveform.data[j] = (short)Math.floor(histoArrayForExport[j] - offset);
                }
            }
            aWaveform.setVerticalScale(scaleFactor);
            aWaveform.setVerticalOffset(offset);
            setBaselineValue(0);
            // The height is padded 10% above the peak and rounded up, e.g. a peak of 1000 gives
            // 1100.
            setMaxHeight(Math.ceil(maxVal * 1.1));
        }
    }catch( Throwable th)
    {
        th.printStackTrace();
    }
}
/**
 * Sets the verticalAxis property (java.lang.String).
 * 
 * @param value
 *            The new verticalAxis value.
 * @see #getVerticalAxis
 */
public void setVerticalAxis(String value) {
    this.verticalAxis = value;
}
/**
 * When the tekProgrammable system property is set, the exporter is removed from the
 * remote-variable dispatcher's programmables; the bin count is fixed at 250 for re-binning.
 */
public JIT2HistogramExporter(JIT3AutoscalingHistogram histo) {
    super(histo);
    if (null != System.getProperties().getProperty("tekProgrammable"))
        RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
    this.setBinCount(250);
}
/**
 * Moves this exporter's listener from the old histogram to the new one, so only one parent ever
 * sends it events.
 */
public void setParentHisto(JIT3AutoscalingHistogram aHisto) {
    if (parentHisto != null)
        parentHisto.removePropertyChangeListener(this);
    parentHisto = aHisto;
    if (null != aHisto)
        aHisto.addPropertyChangeListener(this);
}
public double getBaselineValue() {
    return baselineValue;
}
public double getMaxHeight() {
	return fieldMaxHeight;
}
public void setBaselineValue(double baselineValue) {
    this.baselineValue = baselineValue;
}
public void setMaxHeight(double maxHeight) {
	this.fieldMaxHeight = maxHeight;
}
}
