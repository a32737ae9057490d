package tek.apps.dso.jit3.interfaces;

/**
 * This an interface which is to be REFINED by individual histograms
 */
public interface HistogramInterface extends PropertySupport	{
	
	/**
	 * Used to access the Baseline Histogram Center of the histograms
	 */
	public double getBaseCenter();	
	/**
	 * Used to access the Baseline Histogram Span of the histograms
	 */
	public double getBaseSpan();
	
	/**
	 * Used to access the units of the histogram values
	 */
	public String getValueUnits();	
	/**
	 * Used to set the Baseline Histogram Center of the histograms
	 */		
	public  void setBaseCenter ( double value);
	/**
	 * Used to set the Baseline Histogram Span of the histograms
	 */		
	public  void setBaseSpan ( double value);
}
