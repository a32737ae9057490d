package tek.apps.dso.jit3.meas;

/**
 * Centers range from 0 to 100 for every unit. Span limits depend on the histogram's value units.
 */
public class JIT3DefaultCenterSpanSelector {
public JIT3DefaultCenterSpanSelector()
{
	super();
}
/**
 * This method returns the center resolution: one thousandth of the range
 * between the minimum and maximum center values.
 * @return double
 */
public double getCenterResolutionFor(JIT3AutoscalingHistogram histogram)
{
	// With the fixed range this is (100-0)/1000 = 0.1.
	return (getMaxCenterValueFor(histogram) - getMinCenterValueFor(histogram)) / 1000;
}
/**
 * This method returns the default center for the span-center display:
 * the midpoint between the minimum and maximum center values.
 * @return double
 */
public double getDefaultCenterFor(JIT3AutoscalingHistogram histogram)
{
	// With the fixed range this is 50.
	return ((getMaxCenterValueFor(histogram) - getMinCenterValueFor(histogram)) / 2) + getMinCenterValueFor(histogram);
}
/**
 * This method returns the default span for the supplied histogram.
 * @return double
 * @param histogram JIT3AutoscalingHistogram
 */
public double getDefaultSpanFor(JIT3AutoscalingHistogram histogram)
{
    double retval = 0.0;

	try {
		// The default span is the maximum span, for example 1.0 for "s". It is 0.0 if the lookup
		// throws.
		retval = getMaxSpanValueFor(histogram);
	} catch (Throwable t)
	{
		System.out.println(getClass().getName() + ".getDefaultSpanFor:");
		handleException(t);
	}
	return retval;
}
/**
 * This method returns the maximum possible center for the supplied histogram.
 * @return double
 */
public double getMaxCenterValueFor(JIT3AutoscalingHistogram histogram)
{
	return 100;
}
/**
 * This method returns the maximum possible span for the supplied histogram,
 * based upon its value units.
 * @return double
 * @param histogram JIT3AutoscalingHistogram
 */
public double getMaxSpanValueFor(JIT3AutoscalingHistogram histogram)
{
	// Units other than "s", "Hz" or "V" get a maximum span of 100.
	double retval = 1.0E2;
	// Null units throw NullPointerException on the equals calls below.
	String valueUnits = histogram.getValueUnits();
	if (valueUnits.equals("s") == true)
	{
		retval = 1.0;
	}
	else if (valueUnits.equals("Hz") == true)
	{
		retval = 1.0E9;
	}
	else if (valueUnits.equals("V") == true)
	{
		retval = 10.0;
	}
	return retval;
}
/**
 * This method returns the minimum possible center for the supplied histogram.
 * @return double
 */
public double getMinCenterValueFor(JIT3AutoscalingHistogram histogram)
{
	return 0;
}
/**
 * This method provides the minimum span for the supplied histogram,
 * based upon its value units.
 * @return double
 * @param histogram JIT3AutoscalingHistogram
 */
public double getMinSpanValueFor(JIT3AutoscalingHistogram histogram)
{
	// Units other than "s", "Hz" or "V" get a minimum span of 0.
	double retval = 0;
	String valueUnits = histogram.getValueUnits();
	if (valueUnits.equals("s") == true)
	{
		retval = 1.00E-11;
	}
	else if (valueUnits.equals("Hz") == true)
	{
		retval = 1;
	}
	else if (valueUnits.equals("V") == true)
	{
		retval = .01;
	}
	return retval;
}
/**
 * This method returns the span resolution: one thousandth of the range
 * between the minimum and maximum span values.
 * @return double
 * @param histogram JIT3AutoscalingHistogram
 */
public double getSpanResolutionFor(JIT3AutoscalingHistogram histogram)
{
	// For example, volts give (10-0.01)/1000 = 0.00999, and seconds give roughly 0.001.
	return (getMaxSpanValueFor(histogram) - getMinSpanValueFor(histogram)) / 1000;
}
/**
 * Handle an exception.
 */
private void handleException(Throwable t)
{
	t.printStackTrace(System.out);
}
}
