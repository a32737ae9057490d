package tek.apps.dso.jit3.interfaces;

/**
 * Interface to the histogram
 */
public interface HistogramExporterInterface extends PropertySupport {
	
	/**
	 * Use this String to locate the verticalAxis of the Histogram
	 */		
	public String getVerticalAxis();
	/**
	 * Use this String to set the verticalAxis of the Histogram
	 */
	public void setVerticalAxis(String verticalAxis);
	/**
	 * Get the display Resolution of the Display
	 * @return String
	 */
	public String getDisplayResolution();
	/**
	 * Set the display resolution
	 * @param value
	 */
	public void setDisplayResolution(String value);
}
