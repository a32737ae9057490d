package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.interfaces.JIT3DataProvider;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

public class JIT3VerticalScalingStrategy implements SaveRecallObject {
	private StaticAllocatedShortWaveform scaledWaveform = null;
	private JIT3DataProvider provider = null;
	/**
	 * Starts at 4.0, the same value that defaultSettingString writes and that recallFromReader
	 * uses when the stored value is "invalid".
	 */
	private double maxHeight = 4.0;
	protected transient PropertyChangeSupport propertyChange;

	private String verticalAxis = null;
	/**
	 * Short.MIN_VALUE marks a point with no data. Reset, both shifts and out-of-range log or dB
	 * samples all write it.
	 */
	public static final short blankValue = Short.MIN_VALUE;
	
	/**
	 * This is the bottom of the display range. scaleLinearBetween sets it, and scaleLogBetween and
	 * scaledBBetween read it.
	 */
	protected double baselineValue;

	
/**
 * Creates a strategy backed by a new 1000 point waveform.
 */
public JIT3VerticalScalingStrategy(JIT3DataProvider p) {
	super();
	StaticAllocatedShortWaveform s = new StaticAllocatedShortWaveform(1000);
	// The length is set to the full capacity so that the reset run by initialize blanks all 1000
	// points.
	s.setLength(1000);
	// The provider and waveform must be set before initialize, because initialize resets the
	// waveform data.
	setProvider(p);
	setScaledWaveform(s);
	initialize();
}


/**
 * Creates a strategy backed by the given waveform.
 */
public JIT3VerticalScalingStrategy(JIT3DataProvider p, StaticAllocatedShortWaveform w) {
	super();
	setProvider(p);
	setScaledWaveform(w);
	initialize();
}


/**
 * Adds the feature property listener
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    try {
	    PropertyChangeSupport changes=getPropertyChange();
	    if(changes!=null)
		    changes.addPropertyChangeListener(listener);
    } catch (Exception e) {
	    e.printStackTrace();
    }
}


/**
 * Return the default setting string.
 * <br>
 * Subclasses wishing to override default values should override 
 * this method, calling super.defaultSettingString then adding the setting
 * they wish to override.
 * @return java.lang.String
 */
public String defaultSettingString() {

	String defaultSettings = (new StringBuffer())
		.append("[").append(getHeadingName()).append("]\r\n")
		.append("Maximum Height=4.0\r\n")
		.append("Vertical Axis=Linear\r\n")
		.toString();
		
	return defaultSettings;
}


/**
 * Fires property changes to propertyChangeListener objects
 */
public void firePropertyChange(String property,Object oldValue, Object newValue) {

	// getPropertyChange creates the support object on first use, so this never dereferences null.
	PropertyChangeSupport changes=getPropertyChange();

	changes.firePropertyChange(property,oldValue, newValue);
}


/**
 * Return the current scaling coefficient information.
 * These will depend upon the application
 * @return
 */
protected double getCurrentScaleFactor() {
	double scaleCoeff = getScaledWaveform().getVerticalScale();	
	// Inverse of setCurrentScaleFactor: a vertical scale of 0.5 gives 3200.
	scaleCoeff *= 6400.0;
	return scaleCoeff;
}


/**
 * Accessor method for corresponding feature attribute
 */
public int getDataLength() {
	return getScaledWaveform().getLength();
}


/**
 * return the heading name for this object
 * @return java.lang.String
 */
protected String getHeadingName() {
	return "Default Scaling";
}


/**
 * Accessor for corresponding feature attribute
 */
public int getMaxDataLength() {
	return getScaledWaveform().getMaximumSize();
}


/**
 * Accessor method for corresponding feature attribute
 */
public double getMaxHeight() {
	return this.maxHeight;
}


/**
 * Accessor for corresponding feature
 */
protected PropertyChangeSupport getPropertyChange(){
	if(propertyChange == null)
		propertyChange = new PropertyChangeSupport(this);
	return propertyChange;
}


/**
 * Accessor for corresponding feature
 */
protected JIT3DataProvider getProvider() {
	return this.provider;
}


/**
 * Accessor for the corresponding feature
 */
public StaticAllocatedShortWaveform getScaledWaveform() {
	return scaledWaveform;
}


/**
 * Accessor for corresponding feature
 */
public String getVerticalAxis() {
	return this.verticalAxis;
}


/**
 * Do all initialization here
 */
protected void initialize() {
	
	getScaledWaveform().setHorizontalScale(1.0);
	getScaledWaveform().setHorizontalOffset(0.0);
	getScaledWaveform().setHorizontalUnits("");
	setVerticalAxis("Linear");
	
	reset();
}


/**
 * Return the smallest 1-2-5 vertical range that covers the given value
 * spread over the maximum height.
 */
protected double nearestVerticalScaleFor(double aScale) {
	double[] vertRanges = new double[] {
		1.0e-15, 2.0e-15, 5.0e-15,
		1.0e-14, 2.0e-14, 5.0e-14,
		1.0e-13, 2.0e-13, 5.0e-13,
		1.0e-12, 2.0e-12, 5.0e-12,
		1.0e-11, 2.0e-11, 5.0e-11,
		1.0e-10, 2.0e-10, 5.0e-10,
		1.0e-09, 2.0e-09, 5.0e-09,
		1.0e-08, 2.0e-08, 5.0e-08,
		1.0e-07, 2.0e-07, 5.0e-07,
		1.0e-06, 2.0e-06, 5.0e-06,
		1.0e-05, 2.0e-05, 5.0e-05,
		1.0e-04, 2.0e-04, 5.0e-04,
		1.0e-03, 2.0e-03, 5.0e-03,
		1.0e-02, 2.0e-02, 5.0e-02,
		1.0e-01, 2.0e-01, 5.0e-01,
		1.0e+00, 2.0e+00, 5.0e+00,
		1.0e+01, 2.0e+01, 5.0e+01,
		1.0e+02, 2.0e+02, 5.0e+02,
		1.0e+03, 2.0e+03, 5.0e+03,
		1.0e+04, 2.0e+04, 5.0e+04,
		1.0e+05, 2.0e+05, 5.0e+05,
		1.0e+06, 2.0e+06, 5.0e+06,
		1.0e+07, 2.0e+07, 5.0e+07,
		1.0e+08, 2.0e+08, 5.0e+08,
		1.0e+09, 2.0e+09, 5.0e+09
	};
	// A zero or negative spread has no range to fit, so the 1.0 entry is returned.
	if( 0.0 >= aScale ) {
		return 1.0;
	}
	int j= 0;
	double result;
	// Example: aScale 3.0 with maxHeight 4.0 needs 0.75, and the first entry at or above that is
	// 1.0. When nothing is large enough, the loop stops on the last entry, 5e9.
	double rangeNeeded = aScale/getMaxHeight();
	while ( (j+1 < vertRanges.length) && !(vertRanges[j]>=rangeNeeded) ) {
		j++;
	}
	result = vertRanges[j];
	return result;
}


/**
 * reads a string representing the attribute value from the provided buffered reader
 *
 */
public void recallFromReader(BufferedReader buffy) {
	String line ="";
	int i = 0;
	
	try {
	    	try {
		    	// Marking lets the heading line be pushed back when this section belongs to
		    	// another object. The reset only works while fewer than 500 characters have been
		    	// read.
		    	buffy.mark(500);
	    	} catch (IOException e) {
	    		System.err.println("Failed to mark Reader in VerticalScalingStrategy recallFromReader \n");
			    return;
	    	}
	    	
		    try {
		    	line = buffy.readLine();
		    } catch (IOException e) {
		    	line = "";
		    }
		    
		    //check the line for the Heading title
		    if (-1 == line.indexOf(getHeadingName())) {
		        //it wasn't, so reset the Reader and return
				try {
					buffy.reset();
				} catch (IOException e) {
			    	System.err.println("recallFromReader::VerticalScalingStrategy failed to reset Reader \n");
				}
		        return;
		    }
	    
	    //It was, so carry on as planned
		    line = SaveRecallDispatcher.getDispatcher().getStringFromReader(buffy);
		    // Fields are read in the order saveToStream writes them: maximum height, then vertical
		    // axis. "invalid" falls back to the defaults.
		    if (line.equals("invalid"))
		        line = "4.0";
		    // A non-numeric value throws here, and the vertical axis is then left unread.
		    setMaxHeight(new Double(line).doubleValue());
		    
		    line = SaveRecallDispatcher.getDispatcher().getStringFromReader(buffy);
		    if (line.equals("invalid"))
		        line = "Linear";
		    setVerticalAxis(line);
	    
	    } catch (Throwable e) {
	    	System.out.println(this.getClass().getName()+".recallFromReader:");
	        handleException(e);
	    }
}


/**
 * Remove the property listener
 *
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
	PropertyChangeSupport changes=getPropertyChange();
	changes.removePropertyChangeListener(listener);
}


/**
 * Reset the contained waveform data
 * to the default value.
 *
 */
public void reset() {
	resetData(0, getDataLength()-1);
	getScaledWaveform().setVerticalOffset(0.0);
	getScaledWaveform().setVerticalScale(1.0);
	getScaledWaveform().setHorizontalOffset(0.0);
	getScaledWaveform().setHorizontalScale(1.0);
}


/**
 * Reset the contained waveform data
 * in the indicated range to the default value.
 *
 */
public void resetData(int startInx, int endInx) {
	try {
		int idx, len;
		short[] d = getScaledWaveform().getData();
		//Bounds check on the indexes
		if (endInx >= (len = d.length))
			endInx = len - 1;
		if (startInx < 0)
			startInx = 0;
		//Fill the array range starting from startInx through (includes) endInx
		for (idx=startInx; idx <= endInx; idx++)
			d[idx] = blankValue;
	} catch (Throwable e) {
	    System.out.println(this.getClass().getName()+".resetData:");
	    handleException(e);
	}
}


/**
 * writes a string representing the vertical attribute values to the provided DataOutputStream
 *
 */
public void saveToStream(DataOutputStream stream) {
	try {
		Object val = null;
	
	    // The heading and key order must match recallFromReader and defaultSettingString.
	    String line = (new StringBuffer())
		    .append("[").append(getHeadingName()).append("]\r\n")
		    .append("Maximum Height=")
		    .append(getMaxHeight()).append("\r\n")
		    .append("Vertical Axis=")
		    .append(getVerticalAxis()).append("\r\n")
			.toString();
	
	    //Write the string
	    try {
			stream.writeBytes(line);
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	} catch (Throwable e) {
		e.printStackTrace();
	}
}


/**
 * Scale values from the provider into the scaler 
 * between the given indexes 
 *
 */
public void scaledBBetween(int startIndex, int stopIndex) 
{
	double lMinVal, vertScale, vertOffset, dbMax, dbMin, logmax, logmin;
	// Multiplying a natural log by 20/ln10 gives 20*log10(x), the amplitude in dB.
	double logcntrrat = 20.0/Math.log(10);
	short aShort;
	ShortWaveform sw = getScaledWaveform();

	try {

		/* Calculate upper full scale, lower full scale, and vert center */
		sw.setVerticalUnits("dB"+getProvider().getValueUnits());
		double scaledx = getProvider().getMaxValue();
		// The 1e-15 floor keeps a zero or negative maximum from producing an infinite or NaN log.
		// It bottoms out at -300 dB.
		double maxval = logcntrrat * Math.log(Math.max(scaledx, .000000000000001));
		// Rounds up to the next multiple of 10 dB: 23.5 becomes 30.
		dbMax = 10.0 * Math.ceil( (maxval)/10.0 );
		// The span is at least 40 dB, and a lower baseline widens it. With dbMax 30, a baseline of
		// 0 gives dbMin -10, while a baseline of -60 gives -60.
		if( getBaselineValue() > (dbMax - 40.0) )
			dbMin = dbMax - 40.0;
		else
			dbMin = getBaselineValue();
		// The span is spread over 65535 counts with the offset at its centre, so dbMax and dbMin
		// land near +32767 and -32767.
		vertScale = (dbMax - dbMin) / 65535.0;
		sw.setVerticalScale(vertScale);
		vertOffset = (dbMax + dbMin) / 2.0;
		sw.setVerticalOffset(vertOffset);
		// The limits are converted back to linear amplitude so raw samples can be tested without
		// taking their log.
		logmax = Math.pow(10,(dbMax/20.0));
		logmin = Math.pow(10,(dbMin/20.0));
	
		/* Transform data from valuearray to waveform */
		short [] dest = sw.getData();
		double [] src = getProvider().getData();
		for (int index = startIndex;index <= stopIndex; index++) 
		{
			lMinVal = src[index];
			// Samples above the top, at or below the bottom, or not positive are blanked rather
			// than clipped.
			if( (lMinVal > logmax) || (lMinVal <= logmin) || (lMinVal <=0.0) )
			{
				aShort = blankValue;
			}
			else
			{
				aShort = (short)((logcntrrat * Math.log(lMinVal)-vertOffset)/vertScale);
			}
			dest[index] = aShort;
		}
	} catch (Throwable e) {
		handleException(e);
	}
}


/**
 * Scale values from the provider into the scaler 
 * between the given indexes 
 *
 */
public void scaleLinearBetween(int startIndex, int stopIndex) {
	ShortWaveform sw = getScaledWaveform();

	double maxHeight, minHeight, vertScale, vertOffset;
	short aShort;

	try {
		sw.setVerticalUnits(getProvider().getValueUnits());
		maxHeight = getProvider().getMaxValue();
		minHeight = getProvider().getMinValue();
		// Equal limits would give a zero scale and a division by zero below. Each limit is moved
		// 5e-12 apart.
		if ( maxHeight == minHeight ) {
			maxHeight = (maxHeight + 0.000000000005);
			minHeight = (minHeight - 0.000000000005);
		}
		vertScale = (maxHeight - minHeight) / 65535.0;
		sw.setVerticalScale(vertScale);
		vertOffset = (maxHeight + minHeight) / 2.0;
		sw.setVerticalOffset(vertOffset);
		// Headroom of 10% on each side of the centre. Example: data 0..2 gives offset 1, maxHeight
		// 2.1 and baseline -0.1. This replaces any recalled maximum height and fires a change.
		setMaxHeight(1.1*(maxHeight - minHeight)/2.0 + vertOffset);
		setBaselineValue(vertOffset - 1.1*(maxHeight - minHeight)/2.0);
	
		//Write the data
		short [] d = sw.getData();
		double [] src = getProvider().getData();
		int len = src.length-1;
		for (int index = 0;index <= len; index++) {
			aShort = (short)((src[index] - vertOffset) / vertScale);
			d[index] = aShort;
		}
	} catch (Throwable e) {
		handleException(e);
	}
}


/**
 * Scale values from the provider into the scaler 
 * between the given indexes 
 *
 */
public void scaleLogBetween(int startIndex, int stopIndex) {
	ShortWaveform sw = getScaledWaveform();

	double maxHeight, minHeight, vertScale, vertOffset, maxval, minval, logcntrrat;
	short aShort;

	try {
		sw.setVerticalUnits("log10("+getProvider().getValueUnits()+")");
		// 1/ln10 turns a natural log into log10.
		logcntrrat = 1.0/Math.log(10);
		// In log mode, maxHeight and baseline are read as decades: maxHeight 4 allows samples up
		// to 10^4.
		maxHeight = getMaxHeight();
		minHeight = getBaselineValue();
		vertScale = (maxHeight - minHeight) / 65535.0;
		sw.setVerticalScale(vertScale);
		vertOffset = (maxHeight + minHeight) / 2.0;
		sw.setVerticalOffset(vertOffset);
		maxval = Math.pow(10,maxHeight);
		minval = Math.pow(10,minHeight);
	
		//Write the data
		short [] d = sw.getData();
		double [] src = getProvider().getData();
		for (int index = startIndex;index <= stopIndex; index++) {
			// Unlike dB mode, values above the top are pinned to Short.MAX_VALUE, while values at
			// or below the bottom, or not positive, are blanked.
			if( src[index] <= minval || src[index] <= 0.0 )
			{
				aShort = blankValue;
			}
			else if( src[index] > maxval )
			{
				aShort = Short.MAX_VALUE;
			} else {
				aShort = (short)((logcntrrat * Math.log(src[index]) - vertOffset) / vertScale);
			}
			d[index] = aShort;
		}
	} catch (Throwable e) {
		handleException(e);
	}
}


/**
 * Scale values from the provider into the scaler 
 * between the given indexes 
 *
 */
public void scaleValueAtIndex(int index) {
	scaleValuesBetween(index, index);
}


/**
 * Scale the values at each of the given indices.
 * @param theIndices java.util.Vector of Integer index values to scale
 */
public void scaleValuesAtIndexes(Vector theIndices) {
	
try {
	Enumeration iter;
	//Scale the values at indices in the Vector
	iter = theIndices.elements();
	int i;
	while (iter.hasMoreElements()){
		i = ((Integer) iter.nextElement()).intValue();
		scaleValuesBetween(i, i);
	}
} catch (Throwable e) {
	e.printStackTrace();
}
}


/**
 * Scale values from the provider into the scaler 
 * between the given indexes 
 *
 */
public void scaleValuesBetween(int startIndex, int stopIndex) {
	// A start past the waveform length does nothing, and the stop is clamped to the last point.
	int l = getScaledWaveform().getLength();
	if (startIndex >= l)
		return;
	int toLim = Math.min(stopIndex, l - 1);
	// The match is exact and case-sensitive. Any name other than "Log" or "dB", including
	// "Linear", scales linearly.
	if (getVerticalAxis().equals("Log"))
		scaleLogBetween(startIndex, toLim);
	else if (getVerticalAxis().equals("dB"))
		scaledBBetween(startIndex, toLim);
	else
		scaleLinearBetween(startIndex, toLim);
}


/**
 * Set the vertical scale from the given scaling coefficient.
 * @param scaleFactor
 */
protected void setCurrentScaleFactor(double scaleFactor) {
	// Inverse of getCurrentScaleFactor: 3200 gives a vertical scale of 0.5.
	getScaledWaveform().setVerticalScale(scaleFactor/6400.0);
}


/**
 * Mutator method for corresponding feature
 */
public void setDataLength(int nPoints) {
	getScaledWaveform().setLength(nPoints);
}


/**
 * Mutator method for corresponding feature attribute
 */
public void setMaxHeight(double newMaxHeight) {
	double old = maxHeight;
	maxHeight = newMaxHeight;
	firePropertyChange ("maxHeight",new Double(old),new Double(maxHeight));
}


/**
 * Accessor for the corresponding feature
 */
public void setProvider(JIT3DataProvider aProvider) {
	this.provider = aProvider;
}


/**
 * Accessor for the corresponding feature
 */
public void setScaledWaveform(StaticAllocatedShortWaveform newScaledWaveform) {
	this.scaledWaveform = newScaledWaveform;
}


/**
 * Accessor for corresponding feature
 */
public void setVerticalAxis(String verticalAxisName) {
	String old = verticalAxis;
	verticalAxis = verticalAxisName;
	firePropertyChange ("verticalAxis",old,verticalAxis);
}


/**
 * This method accepts an integer value and 
 * shifts the graticule contents by
 * that value.  Shifting operation can be positive
 * or negative. 
 * @param value The <code>int</code> number of horizontal
 * bins to shift the graticule data.
 */
public void shiftContents(int value) 
{
	// Zero leaves the data untouched.
	if( value < 0 )
	{
		shiftLeft(-value);
	}
	else if( value > 0 )
	{
		shiftRight(value);
	}
}


/**
 * Shift the data in the graticule to the left
 * the given number of pixels.
 */
protected void shiftLeft(int value) {

	try 
	{
		// create the values array
		short[] dataVals = getScaledWaveform().getData();
		int length = getScaledWaveform().getLength();
		value = Math.min(value, length);
		
		// shift the data to the left
		System.arraycopy(dataVals,value,dataVals,0,length - value);
		// reset each index that was vacated
		Arrays.fill(dataVals, length - value, length, blankValue);
		
	} catch (Throwable e) {
	    System.out.println(this.getClass().getName()+".shiftLeft:");
	    handleException(e);
	}

} //shiftLeft Method

/**
 * Shift the data in the graticule to the right
 * the given number of pixels.
 */
protected void shiftRight(int value) {
	try 
	{
		// create the values array
		short[] dataVals = getScaledWaveform().getData();
		int horizStop = getScaledWaveform().getLength()-1;
		
		// shift the data to the right
		for( int xIdx = horizStop - value; xIdx >= 0; xIdx-- ) {
			dataVals[xIdx+value] = dataVals[xIdx];
		}
		
		// reset each index that was vacated
		Arrays.fill(dataVals, 0, Math.min(value, horizStop + 1), blankValue);
		
	} catch (Throwable e) {
	    System.out.println(this.getClass().getName()+".shiftRight:");
	    handleException(e);
	}
} //shiftRight Method


/**
 * <code>handleException</code>
 *
 */
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
	public double getBaselineValue() {
		return baselineValue;
	}
	
	public void setBaselineValue(double mbBaselineVal) {
		baselineValue = mbBaselineVal;
	}
}
