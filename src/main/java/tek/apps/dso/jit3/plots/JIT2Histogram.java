package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.HistogramInterface;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3AutoscalingHistogram;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;

/** 
  * This class implements a JIT2 Histogram.
  */
public class JIT2Histogram extends JIT3AutoscalingHistogram implements HistogramInterface {
	/**
	 * True from reset() until results are added or refreshHistogram finishes. While it is true,
	 * reset() does nothing.
	 */
	boolean isReset= false;
	/**
	 * Written as the provider name when there is no provider. recallFromReader maps it back to
	 * null.
	 */
	private final String NULL= "NULL";
	/**
	 * True only while the superclass initializeSpanAndCenter call runs.
	 */
	protected boolean centerAndSpanToBeFired= false;
	protected boolean centerOrSpanSet;
/**
  * Add results to the histogram and autoscale if needed.
  */
public void addResults() {
	try {
		// Must run first, because the flag it computes decides whether this batch starts with an
		// autoscale.
		setCenterOrSpanSet();	
		// Autoscales only when no hit is counted yet and center and span still equal the selector
		// defaults. autoScale also needs at least two hits in the provider's statistics.
		if(numberOfHits == 0.0 && !isCenterOrSpanSet()) {
			autoScale();
		}
		addResults(((JIT3Algorithm)getResultProvider()).getResults());
		setIsReset(false);
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
/**
  * Autoscale.  Only done once at least two hits have been collected.
  * @attribute void autoScale()
  */
public void autoScale() {
	// Counts the provider's statistics population, not the local numberOfHits field.
	if(2 > this.getNumberOfHits())
		return;

	super.autoScale();
}
/**
  * <B>defaultSettingString</B> Initial settings for the histogram.
  * @return String
  */
public String defaultSettingString() {
	// Uses the same keys, in the same order, that saveToStream writes and recallFromReader reads
	// back.
	return
		"[Histogram]\r\n" +
		"Provider=CP\r\n" +
		"Autorange Type=Off\r\n" +
		"Center=0.5\r\n" +
		"Span=1.0\r\n";
}
/**
  * Get the maximum values found so far.
  * @return the maximum value found
  */
public double getMax() {
	try {
		// Reads the provider's statistics, not the local max field. With no provider, or one that
		// is not a StatisticsProvider, the result is 0.
		return getStatSource().getStatistics().getMax();
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
	public double getMaxValue() {
		try {
			return getStatSource().getStatistics().getMax();
		} catch(Throwable t) {
			t.printStackTrace();
			return 0.0;
		}
	}
/**
  * Get the mean found so far by the histogram.
  * @return the mean found so far
  */
public double getMean() {
	try {
		return getStatSource().getStatistics().getMean();
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the minimum measurement value found so far.
  * @return the minimum value found
  */
public double getMin() {
	try {
		return getStatSource().getStatistics().getMin();
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
	public double getMinValue() {
		try {
			return getStatSource().getStatistics().getMin();
		} catch(Throwable t) {
			t.printStackTrace();
			return 0.0;
		}
	}
/**
  * Get the number of readings found so far.
  * @return the number of measurements found
  */
public double getNumberOfHits() {
	try {
		return getStatSource().getStatistics().getPopulation();
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the histogram's reset mode.
  * @return True if the histogram is clear
  */
public boolean getResetMode() {
	return isReset;
}
/**
  * Initialize the Histogram.
  * @attribute void initialize()
  */
private void initialize() {
}
/**
  * Initialize the center and span for a histogram if present.
  * @attribute void initializeCenterAndSpan()
  */
public void initializeCenterAndSpan() {
	initializeSpanAndCenter();
}
/**
  * Initialize the span and center for a fresh histogram.
  */
protected void initializeSpanAndCenter() {
	try {
		centerAndSpanToBeFired= true;
		super.initializeSpanAndCenter();
		centerAndSpanToBeFired= false;
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
/**
  * Check the reset mode.
  * @return True if the histogram is clear
  */
public boolean isResetMode() {
	return isReset;
}
/**
  * React to a Provider property change.
  * @param event the event to respond to
  * @attribute void propertyChange(PropertyChangeEvent)
  */
public void propertyChange(PropertyChangeEvent event) {
	if(null == event)
		return;
	if(null == getResultProvider())
		return;

	// "results" events are dropped before the superclass sees them. Only "fullResults" then adds
	// the provider's results.
	if(event.getPropertyName().equals("results"))
		return;

	super.propertyChange(event);
	if(event.getPropertyName().equals("fullResults")) {
			addResults();
			return;
	}
}
/**
  * Read user's recall settings for the histogram.
  * @param reader the reader to get the settings recall data from
  * @precondition reader is not null
  * @attribute void recallFromReader(BufferedReader)
  */
public void recallFromReader(BufferedReader reader) {
	try {
		String temp= new String();
		try {
			// The header line must fit in 500 characters for reset to rewind. A section whose
			// first line lacks "Histogram" is pushed back for the next reader.
			reader.mark(500);
		} catch(IOException e) {
			System.err.println("Failed to mark Reader in recallFromReader::Histogram \n");
			return;
		}
		try {
			// At end of stream readLine gives null and the indexOf call throws into the outer
			// catch, so nothing is recalled.
			temp= reader.readLine();
		} catch(IOException e) {
			temp= "";
		}
		if (-1 == temp.indexOf("Histogram")) {
			try {
				reader.reset();
			} catch(IOException e) {
				System.err.println("recallFromReader::Histogram failed to reset Reader \n");
			}
		} else {
			// Fields arrive in save order: provider, autorange type, center, span. "invalid"
			// substitutes a default for each.
			String providerName= SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			if(providerName.equals("invalid")) {
				providerName= "Off";
			}
			if(providerName.equals(NULL)) {
				setProvider(null);
			} else {
				setProvider(JIT3App.getApplication().getMeasurement().getAlgorithm(providerName));
			}
			String temp2= SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			if(temp2.equals("invalid")) {
				temp2= "Off";
			}
			setAutorangeType(temp2);
			temp2= SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			if(temp2.equals("invalid")) {
				temp2= "100.0e-9";
			}
			// A malformed number throws into the outer catch, leaving the remaining fields unread.
			setBaseCenter(new Double(temp2).doubleValue());
			temp2= SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			if(temp2.equals("invalid")) {
				temp2= "4.0e-9";
			}
			setBaseSpan(new Double(temp2).doubleValue());
		}
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
/**
  * Refresh the histogram completely.  Reset statistics and re-add the provider's results to the histogram.
  * @attribute void refreshHistogram()
  */
public void refreshHistogram() {
	// If the histogram is already reset, reset() does nothing. setIsReset(false) afterwards lets
	// the next reset clear again.
	reset();
	if(null != getProvider())
		addResults(getProvider().getResults());
	setIsReset(false);
}
/**
  * Reset the histogram statistics.
  * @attribute void reset()
  */
public void reset() {
	if(isResetMode())
		return;
	mean= 0.0;
	median= 0.0;
	min= 0.0;
	max= 0.0;
	stdev= 0.0;
	numberOfHits= 0.0;
	accumulation= 0.0;
	accumulationSquared= 0.0;
	lowerOutsideCount= 0;
	upperOutsideCount= 0;
	if(null != histoArray) 
		for(int i= 0; i < getSize(); i++) {
			histoArray[i]= 0;
		}
	setIsReset(true);
}
/**
  * Write a recall string into the buffered output stream
  * @attribute void saveToStream(DataOutputStream)
  * @param times the stream to write the settings to
  */
public void saveToStream(DataOutputStream times) {
	try {
		String saveString= null;
		String providerName= null;
		if(getProvider() == null) {
			providerName= NULL;
		} else {
			providerName= ((JIT3Algorithm)getProvider()).getName();
		}
		saveString=
			"[Histogram]\r\n" +
			"Provider=" + providerName + "\r\n" +
			"Autorange Type=" + getAutorangeType() + "\r\n" +
			"Center=" + getBaseCenter()+ "\r\n" +
			"Span=" + getBaseSpan() + "\r\n";
		try {
			// writeBytes keeps only the low byte of each char. A write failure is logged.
			times.writeBytes(saveString);
		} catch(IOException e) {
			e.printStackTrace(System.out);
		}
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
/**
  * Set the base center for the histogram.
  * @param center the new center
  * @attribute void setBaseCenter(double)
  */
public void setBaseCenter(double center) {
	double oldCenter= getBaseCenter();
	// Changes under 0.1% of the old center are ignored: from 1e-7, the value 1.00005e-7 differs by
	// 5e-12, below the 1e-10 threshold. With a zero old center any different value passes; a
	// negative old center uses its magnitude for the threshold.
	if(Math.abs(oldCenter - center) > 0.001 * Math.abs(oldCenter)) {
		baseCenter= center;
		updateHistoLimits();
		reset();
		firePropertyChange("histogramCenter", null, new Double(getBaseCenter()));
	}
}
/**
  * Set the base span for the histogram.
  * @param span the new span
  * @attribute void setBaseSpan(double)
  */
public void setBaseSpan(double span) {
	double oldSpan= getBaseSpan();
	// Same 0.1% relative threshold as setBaseCenter. Each accepted change clears the bins.
	if(Math.abs(oldSpan - span) > 0.001 * oldSpan) {
		basicSetBaseSpan(span);
		updateHistoLimits();
		reset();
		firePropertyChange("histogramSpan", null, new Double(getBaseSpan()));
	}
}
/**
  * Set the reset mode for the histogram.
  * @param reset
  * @attribute void setIsReset(boolean)
  */
public void setIsReset(boolean reset) {
	isReset= reset;
}
/**
  * Set lower limit for the histogram.
  * @param value the new lower limit
  * @attribute void setLowerLimit(double)
  */
public void setLowerLimit(double value) {
	super.setLowerLimit(value);
	firePropertyChange("limit", null, new Double(value));
}
/**
  * Check if the center or span has been set by user.
  */
public void setCenterOrSpanSet() {
	if(null != getCenterSpanSelector()) {
		// Uses exact double comparison, so only values identical to the selector defaults count as
		// unset. With no selector the flag keeps its previous value.
		if((getBaseCenter() == getCenterSpanSelector().getDefaultCenterFor(this)) && (getBaseSpan() == getCenterSpanSelector().getDefaultSpanFor(this))) {
			centerOrSpanSet= false;
		} else {
			centerOrSpanSet= true;
		}
	}
}
/**
  * Implements a method to return this histogram as a StatisticsProvider
  * @return a StatisticsProvider
  * @attribute StatisticsProvider getStatSource()
  */
public StatisticsProvider getStatSource() {
	return (StatisticsProvider)getResultProvider();
}
/**
  * One of two methods for getting results into the histogram.  "AddResults" is used by the provider to add new values to the histogram.
  * @param newValue new values to add
  * @precondition newValue is not null
  */
public void addResults(StaticAllocatedDoubleData newValue) {
	try {
		// An empty batch changes nothing and fires no event. A null batch throws into the catch.
		if(newValue.size() > 0) {
			processNewValues(newValue);
			updateStats();
			firePropertyChange("results", null, "");
		}
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
/**
  *  Bin the new values into the histogram array and update the running statistics.
  *  @param newValue the new data values to add to the histogram
  */
protected void processNewValues(StaticAllocatedDoubleData newValue) {
	try {
		double [] data= newValue.getData();
		double value= 0.0;
		int index= 0;
		// Bins per unit of value, e.g. size 2500 over 0 to 5e-9 gives 5e11, so 2e-9 lands in bin
		// 1000.
		double scale= (double)size / (getUpperLimit() - getLowerLimit());
		for(int i= 0; i < newValue.size(); i++) {
			value= data[i];
			if(1.0 == numberOfHits) {
				max= value;
				min= value;
			}
			boolean isOutside= false;
			// Out-of-range values count as hits and in the outside counters, but not in bins,
			// sums, min or max.
			if(value > upperLimit) {
				upperOutsideCount++;
				numberOfHits++;
				isOutside= true;
			} else if(value < lowerLimit) {
				lowerOutsideCount++;
				numberOfHits++;
				isOutside= true;
			}
			if(isOutside) continue;
			index= (int)Math.round((value - lowerLimit) * scale);
			if(index < 0)
				index= 0;
			// A value exactly at upperLimit rounds to size, so the index is clamped to 0..2499.
			if(index >= 2500)
				index= 2499;
			histoArray[index]+= 1;
			accumulation+= value;
			accumulationSquared+= value * value;
			if(value > max) {
				max= value;
			} else if(value < min) {
				min= value;
			}
			numberOfHits++;
		}
	} catch(Throwable t) {
		t.printStackTrace(System.out);
	}
}
public boolean isCenterOrSpanSet() {
	return centerOrSpanSet;
}
/**
 * Create a histogram for the given result provider.
 */
public JIT2Histogram(JIT3ResultProvider provider) {
	super(provider);
	initialize();
	// When the tekProgrammable system property is set, this histogram is removed from the remote
	// dispatcher.
	if(null != System.getProperties().getProperty("tekProgrammable")) {
		RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
	}
}
/**
 * Create a JITHistogram with the given result provider and system selector
 */
public JIT2Histogram(JIT3ResultProvider provider, JIT2CenterSpanSelector centerSpan) {
	this(provider);
	setCenterSpanSelector(centerSpan);
}
/**
  * Returns the result provider.
  * @return the result provider
  * @attribute JIT3ResultProvider getProvider()
  */
public JIT3ResultProvider getProvider() {
	return getResultProvider();
}
/**
  * Sets the result provider.
  */
public void setProvider(JIT3ResultProvider provider) {
	setResultProvider(provider);
}
/**
  * Set the result provider.
  * @param provider the new provider
  */
protected void setResultProvider(JIT3ResultProvider provider) {
	super.setResultProvider(provider);
	// Removes this histogram from the provider's listeners after the superclass call. A null
	// provider skips this step.
	if(provider != null)
		provider.removePropertyChangeListener(this);
}
}
