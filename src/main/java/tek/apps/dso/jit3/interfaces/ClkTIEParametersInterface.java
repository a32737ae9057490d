/*
 * Adds property support and clock-edge selection to a frequency method string and a user frequency
 * double.
 */
package tek.apps.dso.jit3.interfaces;

public interface ClkTIEParametersInterface
		extends
			PropertySupport,
			ClockEdgeSelectionInterface {

	public String getFreqMethod();

	public double getUserFreq();

	public void setFreqMethod(String method);

	public void setUserFreq(double freq);
}
