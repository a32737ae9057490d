/*
 * Builds a cycle trend plot from a JIT3Algorithm value source. exportPlot copies the source's
 * results into the profiler's data array and scales them into a ShortWaveform. propertyChange
 * tracks waveform progress in wfmComplete and newestMeasInPlot, and it turns cursor vbar moves
 * into the two selected indexes read by the getSelectedValue methods. activateCursors must run
 * before vbar events arrive, and deActivateCursors undoes it. saveToStream writes four settings
 * lines that recallFromReader reads back in the same order.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.CursorInterface;
import tek.apps.dso.jit3.interfaces.CycleTrendInterface;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.interfaces.PlotExportInterface;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.ResultProfiler;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.tds.proxies.CursorSystemProxy;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;

/**
 * The basic class for JIT2 Profilers.
 */
public class JIT2ResultProfiler extends ResultProfiler implements
		CycleTrendInterface, CursorInterface, PlotExportInterface {

	/**
	 * Lower bound handed to scaleValuesBetween in exportPlot.
	 */
	protected int startInCache;
	/**
	 * Data index for vbar 1, kept in 0–499 by updateSelectedIndex.
	 */
	protected int fieldSelectedIndex1;
	protected int fieldSelectedIndex2;

	/**
	 * Marker written when there is no value source; on recall it maps back to a null source.
	 */
	private final String NULL = "NULL";

	/**
	 * False after "newWaveform", true after "endWaveform".
	 */
	protected boolean wfmComplete;
	private StatisticsProvider statSource = null;

	/**
	 * True once exportPlot runs, cleared by each "newWaveform" event.
	 */
	protected boolean newestMeasInPlot;

	public JIT2ResultProfiler() {
		this(50000);
	}

	public JIT2ResultProfiler(int cacheSize) {
		super(cacheSize);
		initialize();
		// When the tekProgrammable system property is present, this instance is removed from the
		// remote variable dispatcher's programmables.
		if (null != System.getProperties().getProperty("tekProgrammable"))
			RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
	}

	/**
	 * Add this instance to cursor property listeners.
	 */
	public void activateCursors() {
		// Without these monitors and the listener, propertyChange never sees "selected vbar
		// position". With no cursor proxy this returns without registering.
		try {
			CursorSystemInterface myCSI = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
			if (null == myCSI)
				return;
			myCSI.addMonitorFor("cursor function");
			myCSI.addMonitorFor("selected vbar position");
			myCSI.addPropertyChangeListener(this);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * computeResults - calls exportPlot
	 * 
	 */
	public void computeResults() {
		exportPlot();
	}

	/**
	 * Remove this instance from cursor property listeners.
	 */
	public void deActivateCursors() {
		try {
			CursorSystemInterface myCSI = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
			if (null == myCSI)
				return;
			myCSI.removeMonitorFor("cursor function");
			myCSI.removeMonitorFor("selected vbar position");
			myCSI.removePropertyChangeListener(this);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * Same keys and order as saveToStream, with fixed defaults in place of the current length,
	 * height and source.
	 */
	public String defaultSettingString() {
		StringBuffer header = new StringBuffer();
		header.append("[Cycle Trend]" + "\r\n");
		header.append("Length=" + 500 + "\r\n");
		header.append("Max Height=" + 4.0 + "\r\n");
		header.append("Value Source=" + "CP" + "\r\n");
		return header.toString();
	}

	public void exportPlot() {
		try {
			this.setNewestMeasInPlot(true);
			StaticAllocatedDoubleData measArray = getResults();
			if (measArray == null)
				return;
			// Length is set before the empty check, so zero results leave the plot length at 0
			// with nothing copied or scaled.
			this.setLength(measArray.size());
			if (0 == measArray.size())
				return;

			processResultsChange(measArray);
			this.getWaveform().setHorizontalUnits("");
			this.getWaveform().setHorizontalScale(1.0);
			// Places the newest result at the right edge. For example, current index 1000 and 500
			// results give an offset of -(1000 - 500 - 1) = -499.
			this.getWaveform().setHorizontalOffset(-(this.getCurrentIndex() - getResultsSize() - 1.0));
			getVerticalScaler().scaleValuesBetween(startInCache, this.getLength() - 1);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public double getMaxHeight() {
		try {
			return this.getVerticalScaler().getMaxHeight();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0.0;
	}

	public double getMaxValue() {
		try {
			return getStatSource().getStatistics().getCurrentMax();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0.0;
	}

	public double getMinValue() {
		try {
			return getStatSource().getStatistics().getCurrentMin();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0.0;
	}

	/**
	 * Any failure, such as a stale index past the data array, is printed and yields 0.0.
	 */
	public double getSelectedValueAtVBar1() {
		try {
			return this.getData()[fieldSelectedIndex1];
		} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	public double getSelectedValueAtVBar2() {
		try {
			return this.getData()[fieldSelectedIndex2];
		} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	public double getSelectedValueDelta() {
		try {
			// Absolute difference, so the result does not depend on which vbar is left of the
			// other.
			return Math.abs(this.getData()[fieldSelectedIndex1] - this.getData()[fieldSelectedIndex2]);
		} catch (Throwable e) {
			e.printStackTrace();
			return 0.0;
		}
	}

	private void initialize() {
	}

	protected boolean isNewestMeasInPlot() {
		return newestMeasInPlot;
	}

	protected boolean isWfmComplete() {
		return wfmComplete;
	}

	public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
		if (null == propertyChangeEvent)
			return;
		// Events are ignored entirely while no value source is set, including the superclass
		// handling.
		if(null == this.getValueSource())
			return;
		super.propertyChange(propertyChangeEvent);
		if (propertyChangeEvent.getPropertyName().equals(
				"newWaveform")) {
			this.setWfmComplete(false);
			this.setNewestMeasInPlot(false);
			return;
		}
		if (propertyChangeEvent.getPropertyName().equals(
				"endWaveform")) {
			this.setWfmComplete(true);
			return;
		}
		if (propertyChangeEvent.getPropertyName().equals(
				"selected vbar position")) {
			SaveRecallSystemInterface srsi = ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy();
			boolean isSelected = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy().getSelectControl()
					.equalsIgnoreCase(getDestinationName());
			// Takes the single character at position 3 of the destination name as the channel
			// number; a name like "ABC2" gives 2.
			int chanNumber = new Integer(this.getDestinationName().substring(3, 4)).intValue();
			// Indexes change only when this plot's destination is the selected control and that
			// reference reports a nonzero allocation.
			if(isSelected && 0 != srsi.getAllocateWaveformRef(chanNumber)) {
				updateSelectedIndex();
				return;
			}

		}
	}

	public void recallFromReader(BufferedReader reader) {
		try {
			String initialPosition = "";
			String length = null;
			String maxHeight = null;
			String measSource = NULL;

			try {
				// The 500-character mark lets a section that is not a cycle trend be pushed back
				// for the next reader.
				reader.mark(500);
			} catch (IOException ioe) {
				System.err.println("Failed to mark Reader in RsultProfiler recallFromReader \n");
				return;
			}

			try {
				initialPosition = reader.readLine();
			} catch (IOException ioe) {
				initialPosition = "";
			}

			// A first line without "Cycle Trend" means another section; resetting returns that
			// line to the stream.
			if (-1 == initialPosition.indexOf("Cycle Trend")) {
				try {
					reader.reset();
				} catch (IOException ioe) {
					System.err
							.println("ResultProfiler>>recallFromReader failed to reset Reader \n");
				}
				return;
			}

			// Three values are read in saved order: length, max height, value source.
			String currentLine = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

			length = currentLine;
			setLength((new Integer(length)).intValue());

			currentLine = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			maxHeight = currentLine;
			// "invalid" keeps the current height by feeding it back through setMaxHeight.
			if (maxHeight.equals("invalid"))
				maxHeight = String.valueOf(this.getMaxHeight());
			setMaxHeight((new Double(maxHeight)).doubleValue());

			currentLine = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			measSource = currentLine;
			// "invalid" is looked up as the algorithm named "Off".
			if (measSource.equals("invalid"))
				measSource = "Off";
			if (measSource.equals(NULL))
				this.setValueSource(null);
			else
				this.setValueSource(JIT3App
						.getApplication().getMeasurement().getAlgorithm(
								measSource));
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	public void resetPlot() {
		try {
			this.getWaveform().setHorizontalOffset(0.0);
			// Rescales the full length from index 0 after the offset is cleared, then republishes
			// the waveform.
			getVerticalScaler().scaleValuesBetween(0, this.getLength() - 1);
			exportWaveform();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void resetProfile() {
		this.resetResultCache();
		if (null != this.getVerticalScaler()) {
			this.getVerticalScaler().reset();
		}

		// Null old and new values, so listeners get the event whatever the cursor state.
		this.firePropertyChange("cursorPosition", null, null);
	}

	/**
	 * To save the settings to the output stream.
	 */

	public void saveToStream(DataOutputStream dos) {
		try {
			// Matches defaultSettingString's layout. A write failure is printed.
			StringBuffer header = new StringBuffer();
			String valSource = null;
			if (getValueSource() == null)
				valSource = NULL;
			else
				valSource = ((JIT3Algorithm) getValueSource()).getName();

			header.append("[Cycle Trend]" + "\r\n");
			header.append("Length=" + getLength() + "\r\n");
			header.append("Max Height=" + this.getMaxHeight() + "\r\n");
			header.append("Value Source=" + valSource + "\r\n");

			try {
				dos.writeBytes(header.toString());
			} catch (IOException ioe) {
				ioe.printStackTrace(System.out);
			}
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	/**
	 * setMaxHeight - sets height of graph
	 * 
	 * @param height
	 */
	public void setMaxHeight(double height) {
		// Without a vertical scaler the call does nothing and no "profilerHeight" event fires.
		if (null != this.getVerticalScaler()) {
			Double oldHeight = new Double(this.getVerticalScaler()
					.getMaxHeight());
			Double newHeight = new Double(height);
			this.getVerticalScaler().setMaxHeight(height);
			firePropertyChange("profilerHeight", oldHeight, newHeight);
		}
	}

	protected void setNewestMeasInPlot(boolean newestMeasInPlot) {
		this.newestMeasInPlot = newestMeasInPlot;
	}

	protected void setWfmComplete(boolean wfmComplete) {
		this.wfmComplete = wfmComplete;
	}

	public void updateSelectedIndex() {
		try {
			// Both indexes stay 0 when no cursor proxy exists.
			int sIndex1 = 0, sIndex2 = 0;

			CursorSystemProxy csp = (CursorSystemProxy) ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
			if(null != csp) {
				// Percent times 5 maps 0–100% onto indexes 0–500. For example, 37.5% gives 187,
				// and 100% gives 500, which is clamped to 499.
				sIndex1 = (int) (csp.getVbarsPosition1AsPercent() * 5.0);
				sIndex2 = (int) (csp.getVbarsPosition2AsPercent() * 5.0);
			}

			// Clamping runs after the truncating cast, so negative percentages become 0.
			if (sIndex1 < 0) {
				sIndex1 = 0;
			}
			if (sIndex2 < 0) {
				sIndex2 = 0;
			}
			if (500 <= sIndex1) {
				sIndex1 = 499;
			}

			fieldSelectedIndex1 = sIndex1;
			if (500 <= sIndex2) {
				sIndex2 = 499;
			}

			fieldSelectedIndex2 = sIndex2;

			(this).firePropertyChange("selectedIndex", null, null);
		} catch (Throwable e) {
			e.printStackTrace(System.out);
		}
	}

	protected void updateValueSource() {
	}

	public StatisticsProvider getStatSource() {
		return statSource;
	}

	public void setStatSource(StatisticsProvider provider) {
		statSource = provider;
	}

	public int getResultsSize() {
		// Returns 0 when there is no source, so exportPlot's offset then uses only the current
		// index.
		if (null == getResults()) {
			return 0;
		} else {
			return getResults().size();
		}
	}

	public ShortWaveform getWaveform() {
		// Null when no vertical scaler exists, so callers that chain on it fall into their catch
		// blocks.
		if (null != getVerticalScaler())
			return getVerticalScaler().getScaledWaveform();
		else
			return null;
	}

	protected void processResultsChange(StaticAllocatedDoubleData values) {
		if (null == values)
			return;
		int numberInMeas = values.size();
		int index = 0;
		try {
			// Locks on this while filling the shared data array. If the results exceed the array,
			// arraycopy throws and the error is printed.
			synchronized (this) {
				double[] data = getData();
				System.arraycopy(values.getData(), 0, data, 0, numberInMeas);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

    public StaticAllocatedDoubleData getResults() {
        if (null == getValueSource())
            return null;
        // The cast assumes the source is a JIT3Algorithm.
        return((JIT3Algorithm)getValueSource()).getResults();
    }
    public StaticAllocatedDoubleData getResultsPosition() {
        if (null == getValueSource())
            return null;
        return((JIT3Algorithm)getValueSource()).getResultsPosition();
    }
    
	public JIT3ResultProvider getSource() {
		return this.getValueSource();
	}

	public void setSource(JIT3ResultProvider source) {
		this.setValueSource(source);
	}
	
	protected void setValueSource(JIT3ResultProvider valueRef) {
		// After the superclass stores the source, this profiler is removed from the source's
		// listeners, so results arrive only through exportPlot or computeResults.
		super.setValueSource(valueRef);
		if(valueRef != null)
			valueRef.removePropertyChangeListener(this);
	}
}
