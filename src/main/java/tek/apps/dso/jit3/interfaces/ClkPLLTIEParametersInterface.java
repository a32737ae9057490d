/*
 * Extends the clock TIE parameters with a standard frequency, an integer order and a damping
 * factor, each with its own getter and setter.
 */
package tek.apps.dso.jit3.interfaces;

public interface ClkPLLTIEParametersInterface
		extends
			PropertySupport,
			ClkTIEParametersInterface {
	/**
	 * FIRST_ORDER and SECOND_ORDER are the order values named here for getOrder and setOrder.
	 */
	static public final int FIRST_ORDER = 1;

	static public final int SECOND_ORDER = 2;

	static public final String ORDER_PROPERTY_NAME = "clkPLLOrder";

	static public final String DAMPING_PROPERTY_NAME = "clkDampingFactor";

	public double getStdFreq();

	public void setStdFreq(double stdFreq);

	public int getOrder();

	public void setOrder(int order);

	public double getDampingFactor();

	public void setDampingFactor(double dampFactor);
}
