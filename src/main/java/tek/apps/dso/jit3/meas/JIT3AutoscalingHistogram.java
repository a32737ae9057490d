package tek.apps.dso.jit3.meas;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.plots.JIT2CenterSpanSelector;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.utilities.Histogram;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;

/**
 * JIT3AutoscalingHistogram is an extension of the DSO measurement utility Histogram.
 * Results are binned into 2500 equally sized bins between the lower and upper limits.
 * Calling autoScale() fits the limits to the data collected so far.
 */
public class JIT3AutoscalingHistogram extends Histogram implements Programmable
{
    /**
     * Transient and created lazily by getPropertyChange(), so it is rebuilt on first use when
     * null.
     */
    private transient PropertyChangeSupport propertyChange = null;

    /**
     * Reference to a JIT3ResultProvider.
     */
    private JIT3ResultProvider fieldResultProvider = null;

    /**
     * Reference to a span-center selector class.
     */
    private JIT2CenterSpanSelector centerSpanSelector;


/**
 * JIT3AutoscalingHistogram constructor
 * @param newResultProvider JIT3ResultProvider
 */
public JIT3AutoscalingHistogram(JIT3ResultProvider newResultProvider)
{
    super();

    centerSpanSelector = new JIT2CenterSpanSelector();

    // Registers with the remote dispatcher only when the system property tekProgrammable is set.
    if (System.getProperties().getProperty("tekProgrammable") != null)
    {
        RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
    }

    // The bin count must stay at 2500, because processNewValues() clamps indices to 2499.
    setSize(2500);
    initializeHistogramArray(getSize());

    histoBuffer = new double[histoBufferSize];

    // Stores the provider and adds this histogram as its listener.
    setResultProvider(newResultProvider);
}

/**
 * Add the specified property addPropertyChangeListener.
 */
public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
{
    // Failures are printed rather than thrown to the caller.
    try {
        PropertyChangeSupport pc = this.getPropertyChange();
        if (pc != null)
        {
            pc.addPropertyChangeListener(listener);
        }
    } catch(Exception e)
    {
            e.printStackTrace();
    }
}

/**
 * Single results are ignored; results are added in blocks via addResults().
 * @param newValue double.
 */
public void addResult(double newValue)
{
}

/**
 * Add the results currently held by the ResultProvider set via setResultProvider().
 * @see setResultProvider(JIT3ResultProvider)
 */
public void addResults()
{
    try {
    	addResults(getResultProvider().getResults());
   	} catch (Throwable t)
    {
		System.out.println(getClass().getName() + ".addResults:");
		handleException(t);
	}
}


public void addResults(StaticAllocatedDoubleData newResults)
{
    try {
        // An empty block changes nothing and fires no "results" event.
        if (newResults.size() > 0)
        {
            processNewValues(newResults);
            updateStats();
            // Old value null and new value "" always differ, so the event always fires.
            this.firePropertyChange("results",null,"");
        }
    } catch (Throwable t)
    {
        System.out.println(getClass().getName() + ".addResults(StaticAllocatedDoubleData):");
        handleException(t);
    }
}
/**
 * Autoscale the Histogram so that the upper and lower limits encompass all the data which
 * have been added.
 */
public void autoScale()
{
    //
    //  The autoscaling only happens if we have at least 3 data to work with
    //  else comparison of the min() and max() values is meaningless.
    //
    if (3 <= getNumberOfHits())
    {
        double new1 = getMin();
        double new2 = getMax();
        // When min equals max there is no width to scale to, so the limits stay unchanged.
        if (Double.compare(new1, new2) != 0)
        {
            double minimal = getCenterSpanSelector().getSpanResolutionFor(this);
            // Rounds the mean to a multiple of 2*minimal. For example, minimal 0.1 and mean 1.23
            // give round(6.15)=6, so the center is 1.2.
            double calcNewBaseCenter = Math.round((getMean() / minimal) * .5) * minimal * 2;
            // Each side is 1.5 times the distance from the center to an extreme. The larger side
            // is used so that both extremes fit. For example, center 1.2, min 1.0 and max 1.6 give
            // sides 0.3 and 0.6, so the limits become 0.6 to 1.8.
            double span1 = (calcNewBaseCenter - new1) * 1.5;
            double span2 = (new2 - calcNewBaseCenter) * 1.5;

            span1 = Math.round(span1 / minimal) * minimal;
            span2 = Math.round(span2 / minimal) * minimal;

            double newBaseSpan = Math.max(span1, span2);

            setUpperLimit(calcNewBaseCenter + newBaseSpan);
            setLowerLimit(calcNewBaseCenter - newBaseSpan);
            // setBaseSpan and setBaseCenter each reset the histogram and fire their own event, so
            // the data collected so far is cleared.
            setBaseSpan(2 * newBaseSpan);
            setBaseCenter(calcNewBaseCenter);

            // Clears only the bins, then fires "reset".
            resetForAutoScale();

            firePropertyChange("histogramAutoScale", null, null);
        }
    }
}
/**
 * This version does not refresh the histogram.
 */
protected void basicSetBaseCenter(double baseCenter)
{
    // Calls the superclass setter directly, bypassing this class's reset and events.
    super.setBaseCenter(baseCenter);
}
/**
 * This version does not refresh the histogram.
 */
protected void basicSetBaseSpan(double baseSpan)
{
    super.setBaseSpan(baseSpan);
}

/**
 * Fire a property change.
 */
public void firePropertyChange(String propertyName,Object oldValue,Object newValue)
{
    this.getPropertyChange().firePropertyChange(propertyName,oldValue,newValue);
}

/**
 * Get the property change.
 */
protected PropertyChangeSupport getPropertyChange()
{
    if (propertyChange == null)
    {
      propertyChange = new java.beans.PropertyChangeSupport(this);
    }
    return propertyChange;
}

/**
 * Gets the ResultProvider.
 * @return JIT3ResultProvider.
 */
protected JIT3ResultProvider getResultProvider()
{
    return fieldResultProvider;
}
/**
 *
 * Gets value units from a ResultProvider set via setResultProvider().
 *  @see setResultProvider(JIT3ResultProvider)
 */
public String getValueUnits()
{
    String retval = null;

    try {
        retval =  getResultProvider().getValueUnits();
    }
    catch (Throwable t)
    {
        System.out.println(getClass().getName() + ".getValueUnits:");
        handleException(t);
    }

    return retval;
}
/**
 * Allocate the histogram bin array.
 */
protected void initializeHistogramArray(int newBufferSize)
{
    try {
                histoArray = new int[newBufferSize];
        }
    catch (Throwable t)
    {
        handleException(t);
    }
}
/**
 * Set the initial span and center from the center-span selector's defaults.
 */
protected void initializeSpanAndCenter()
{
    setBaseSpan(getCenterSpanSelector().getDefaultSpanFor(this));
    setBaseCenter(getCenterSpanSelector().getDefaultCenterFor(this));
}
/**
 * Process the specified values.
 */
protected void processNewValues(StaticAllocatedDoubleData newValues)
{
    double value = 0;
    double normValue = 0.0;
    boolean outside;
    int i = 0;
    int histoIndex = 0;
    double factor = 0.0;

    // Bins per unit of value. For example, limits 0 to 1 give 2500, so 0.5 lands in bin 1250.
    factor = getSize() / (getUpperLimit() - getLowerLimit());

    // Measure & add each incoming value.
    for (i = 0; i < newValues.size(); i++)
    {
                value = newValues.getValueAt(i);

        // Keep track of min and max
        // Min and max are re-initialized when numberOfHits == 1
        if(Double.compare(numberOfHits, 1.0) == 0)
        {
            min = value;
            max = value;
        }

        // Check to see if the value is inside the range
        outside = false;
        // Out-of-range values increase numberOfHits but never touch the bins, the accumulations,
        // or min and max.
        if (value > upperLimit)
        {
            upperOutsideCount++;
            numberOfHits = numberOfHits + 1.0;
            outside = true;
        }
        else if (value < lowerLimit)
        {
            lowerOutsideCount++;
            numberOfHits = numberOfHits + 1.0;
            outside = true;
        }
        if (! outside)
        {
            // A value equal to upperLimit rounds to 2500, so it is clamped into the last bin.
            histoIndex = (int)Math.round((value-lowerLimit)*factor);
            if (histoIndex < 0)
                histoIndex = 0;
            if (histoIndex >= 2500)
                histoIndex = 2499;
            histoArray[histoIndex]++;
            accumulation += value;

            accumulationSquared = accumulationSquared + (value * value);

            // Because of else-if, one value can update only one of max and min.
            if( value > max )
                max = value;
            else if ( value < min)
                min = value;

            numberOfHits = numberOfHits + 1.0;
        } // if inside the limits
    }
}
/**
 * Handles result, reset and histogram control property changes.
 */
public void propertyChange(PropertyChangeEvent propertyChangeEvent)
{
    Double newValue;

    try {
        if (null == propertyChangeEvent)
            return;

        String propertyName = propertyChangeEvent.getPropertyName();
        if(propertyName.equals("result"))
        {
            newValue = (Double)propertyChangeEvent.getNewValue();
            addResult(newValue.doubleValue());
            return;
        }
        if(propertyName.equals("results"))
        {
            addResults();
            return;
        }
        if(propertyName.equals("reset"))
        {
            // Reset requests are ignored while the histogram is off.
            if (isOn() == false)
                return;
            reset();
            return;
        }
        if(propertyName.equals("histogram"))
        {
            // Values other than "On" or "Off" leave the state unchanged.
            if(((String)propertyChangeEvent.getNewValue()).equals("On"))
                setOnOff(true);
            else if (((String)propertyChangeEvent.getNewValue()).equals("Off"))
                setOnOff(false);
                return;
        }
        if(propertyName.equals("histogramSpan"))
        {
            // A non-numeric string throws NumberFormatException. It is caught below and printed.
            setBaseSpan((new Double((String)propertyChangeEvent.getNewValue())).doubleValue());
            return;
        }
        if(propertyName.equals("histogramCenter"))
        {
            setBaseCenter((new Double((String)propertyChangeEvent.getNewValue())).doubleValue());
            return;
        }
        if(propertyName.equals("histogramAutoscale"))
        {
            if (((String)propertyChangeEvent.getNewValue()).equals("On"))
                autoScale();
            return;                
        }
    } catch (Throwable t)
    {
        System.out.println(getClass().getName() + ".propertyChange:");
        handleException(t);
    }
}
/**
 * Unregister the specified property change listener.
 */
public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
{
    getPropertyChange().removePropertyChangeListener(listener);
}
/**
 * Resets the histogram to the beginning state.
 */
public void reset()
{
    super.reset();
    firePropertyChange("reset",null,null);
}
/**
 * Resets the histogram to the beginning state in preparation for AutoScale.
 */
public void resetForAutoScale()
{
    for (int i = 0; i < getSize(); i++)
        histoArray[i] = 0;

    firePropertyChange("reset",null,null);
}
/**
 * Sets the histogram center and resets the histogram.
 */
public void setBaseCenter(double newBaseCenter)
{
    super.setBaseCenter(newBaseCenter);

    // Resets after updating the limits so that bins filled under the old limits are cleared. The
    // event carries the new center as a string.
    updateHistoLimits();
    // Reset of the Histogram must be used in order to clear hash marks.
    reset();

    firePropertyChange("histogramCenter", null, getBaseCenter() + "");
}
/**
 * Sets the histogram span and resets the histogram.
 */
public void setBaseSpan(double newBaseSpan)
{
    super.setBaseSpan(newBaseSpan);

    updateHistoLimits();
    reset();

    firePropertyChange("histogramSpan", null, getBaseSpan() + "");
}
/**
 * Sets the ResultProvider. Typically, the ResultProvider is set to the Algorithm providing
 * the results which are to be histogrammed.
 * @see JIT3ResultProvider
 */
protected void setResultProvider(JIT3ResultProvider newResultProvider)
{
    // Detaches from the previous provider, then listens to the new one for its results.
    if (null != fieldResultProvider)
        fieldResultProvider.removePropertyChangeListener(this);

    fieldResultProvider = newResultProvider;
    if (null != fieldResultProvider)
        fieldResultProvider.addPropertyChangeListener(this);
}
/**
 * Tells an autoregulating application the list of PropertyChanges that it might possibly expect.
 */
public Vector submitPropertyNames()
{
    // These names match the controls handled in propertyChange().
    Vector newPropertyList = new Vector();
    newPropertyList.addElement("histogram");
    newPropertyList.addElement("histogramCenter");
    newPropertyList.addElement("histogramSpan");
    newPropertyList.addElement("histogramAutoscale");

    return newPropertyList;
}
/**
 * Gets the attribute centerSpanSelector.
 */
public JIT2CenterSpanSelector getCenterSpanSelector()
{
    return centerSpanSelector;
}
/**
 * Sets the attribute centerSpanSelector.
 */
public void setCenterSpanSelector(JIT2CenterSpanSelector value)
{
    this.centerSpanSelector = value;
    // Applies the new selector's default span and center, which also resets the histogram.
    initializeSpanAndCenter();
}

/**
 * Handle an exception.
 */
private void handleException(Throwable t)
{
    t.printStackTrace(System.out);
}
}
