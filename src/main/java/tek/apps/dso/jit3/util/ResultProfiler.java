package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Arrays;
import java.util.Vector;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.interfaces.JIT3DataProvider;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;

/**
 * Base of the plot engines that turn the results of a value source into a scope waveform.
 * <p>
 * The profiler holds a cache of double values (getData) and a vertical scaler whose scaled
 * waveform (getWaveform) is what gets shown or exported to the destination. Both are allocated
 * once at the size given to the constructor; the length (getLength) is the part of them in use.
 * A subclass's exportPlot reads the value source's results, writes the plot values into getData
 * from index 0, sets the length, and asks getVerticalScaler to scale them into the waveform. The
 * scaler reads the values back through this object as its JIT3DataProvider.
 */
public abstract class ResultProfiler implements JIT3DataProvider, Programmable {
	protected transient PropertyChangeSupport propertyChange;
	private JIT3ResultProvider fieldValueSource = null;
	private JIT3VerticalScalingStrategy fieldVerticalScaler = null;
	private String fieldDestinationName = null;
	private double[] data = null;

/**
 * Creates a profiler whose cache and waveform hold up to cacheSize values.
 */
public ResultProfiler(int cacheSize) {
	super();
	setVerticalScaler(new JIT3VerticalScalingStrategy(this, new StaticAllocatedShortWaveform(cacheSize)));
	resetResultCache();
	// Subclasses take themselves off this list again when the property is set.
	if (null != System.getProperties().getProperty("tekProgrammable"))
		RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
}

public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
	getPropertyChange().addPropertyChangeListener(listener);
}

public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	getPropertyChange().removePropertyChangeListener(listener);
}

protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}

protected PropertyChangeSupport getPropertyChange() {
	if (null == propertyChange)
		propertyChange = new PropertyChangeSupport(this);
	return propertyChange;
}

/**
 * The base takes no action on any event; subclasses handle the cursor and waveform events after
 * calling this.
 */
public void propertyChange(PropertyChangeEvent evt) {
}

/**
 * No remote variables belong to a profiler.
 */
public Vector submitPropertyNames() {
	return new Vector();
}

/**
 * The cached plot values. The array is live and at least getLength() long.
 */
public double[] getData() {
	return data;
}

public double getValueAtIndex(int index) {
	return getData()[index];
}

/**
 * Clears the cache, allocating it again when it is shorter than the waveform can hold.
 */
public void resetResultCache() {
	int size = getVerticalScaler().getMaxDataLength();
	if (null == data || data.length < size)
		data = new double[size];
	else
		Arrays.fill(data, 0.0);
}

/**
 * Number of points in use, which is the scaled waveform's length.
 */
public int getLength() {
	return getVerticalScaler().getDataLength();
}

/**
 * Sets the number of points in use; it is capped at the size given to the constructor.
 */
public void setLength(int length) {
	getVerticalScaler().setDataLength(length);
}

/**
 * Starts a new profile of the given length: sets the length and clears the cache.
 */
public void newLength(int length) {
	setLength(length);
	resetResultCache();
}

/**
 * Index after the newest cached result. The cache is filled from index 0, so this is the length.
 */
protected int getCurrentIndex() {
	return getLength();
}

public JIT3VerticalScalingStrategy getVerticalScaler() {
	return fieldVerticalScaler;
}

protected void setVerticalScaler(JIT3VerticalScalingStrategy scaler) {
	fieldVerticalScaler = scaler;
}

public ShortWaveform getWaveform() {
	if (null == getVerticalScaler())
		return null;
	return getVerticalScaler().getScaledWaveform();
}

public String getDestinationName() {
	return fieldDestinationName;
}

public void setDestinationName(String name) {
	fieldDestinationName = name;
}

/**
 * Sends the whole scaled waveform to the destination.
 */
public void exportWaveform() {
	try {
		new ScopeWaveformExporter(getWaveform(), getDestinationName()).exportWaveform();
	} catch (WaveformExportException e) {
		System.err.println("ResultProfiler>>exportWaveform failed!");
	} catch (Throwable t) {
		t.printStackTrace(System.out);
	}
}

public JIT3ResultProvider getValueSource() {
	return fieldValueSource;
}

/**
 * Stores the source without touching listeners, so a plot can switch between sources during one
 * export.
 */
protected void basicSetValueSource(JIT3ResultProvider source) {
	fieldValueSource = source;
}

/**
 * Moves this profiler from the old source's listeners to the new one's, then lets the subclass
 * follow the change.
 */
protected void setValueSource(JIT3ResultProvider source) {
	if (null != fieldValueSource)
		fieldValueSource.removePropertyChangeListener(this);
	basicSetValueSource(source);
	if (null != source)
		source.addPropertyChangeListener(this);
	updateValueSource();
}

protected abstract void updateValueSource();

/**
 * The value source's results, or null without a source.
 */
public StaticAllocatedDoubleData getResults() {
	if (null == getValueSource())
		return null;
	return getValueSource().getResults();
}

public String getValueUnits() {
	if (null == getValueSource())
		return "";
	return getValueSource().getValueUnits();
}
}
