package tek.apps.dso.jit3.interfaces;

/**
 * JIT3 access to internal data
 */
public interface JIT3DataProvider extends JIT3ResultProvider {
	/**
	 * Adds raw array, min, max and indexed access on top of JIT3ResultProvider.
	 */
	public double[] getData();
	public double getMaxValue();
	public double getMinValue();
	public double getValueAtIndex(int index);
}
