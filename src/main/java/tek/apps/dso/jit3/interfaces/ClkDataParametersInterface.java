/*
 * Joins property support with clock- and data-edge selection and adds a settable lower and upper
 * range, both doubles.
 */
package tek.apps.dso.jit3.interfaces;

public interface ClkDataParametersInterface
		extends
			PropertySupport,
			ClockEdgeSelectionInterface,
			DataEdgeSelectionInterface {
	public double getLowerRange();

	public double getUpperRange();

	public void setLowerRange(double userTime);

	public void setUpperRange(double userTime);
}
