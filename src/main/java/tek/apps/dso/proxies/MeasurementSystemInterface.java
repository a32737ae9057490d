package tek.apps.dso.proxies;

/**
 * The immediate measurement of the scope and its reference levels. Types, sources and methods
 * travel as strings; values and percentages as doubles.
 */
public interface MeasurementSystemInterface {

	public void setImmediateSource1(String source);

	public void setImmediateType(String type);

	/**
	 * Answers the value of the immediate measurement set by the source and type.
	 */
	public double getImmediateValue();

	public String getMethod();

	public void setMethod(String method);

	public String getReflevelMethod();

	public void setReflevelMethod(String method);

	public double getReflevelPercentHigh();

	public void setReflevelPercentHigh(double level);

	public double getReflevelPercentLow();

	public void setReflevelPercentLow(double level);
}
