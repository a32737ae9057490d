package tek.apps.dso.jit3.interfaces;

/**
 * JIT3 interface to get the data TIE paramater values.
 *
 */
public interface DataTIEParametersInterface extends PropertySupport, 
DataEdgeSelectionInterface
{
	/**
	 * Method getFreqMethod
	 * @return String
	 */
	public String getFreqMethod ();

	/**
	 * Method getUserFreq
	 * @return double
	 */
	public double getUserFreq ();

	/**
	 * Method setFreqMethod
	 * @param freqMethod
	 */
	public void setFreqMethod (String freqMethod);

	/**
	 * Method setUserFreq
	 * @param userFreq
	 */
	public void setUserFreq (double userFreq);

}
