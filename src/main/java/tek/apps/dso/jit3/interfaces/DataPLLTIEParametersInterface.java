/*
 * Extends the data TIE parameters with PLL settings: a standard frequency, an order and a damping
 * factor, with FIRST_ORDER (1) and SECOND_ORDER (2) naming the order values.
 */
package tek.apps.dso.jit3.interfaces;

public interface DataPLLTIEParametersInterface extends PropertySupport, DataTIEParametersInterface {
        public final static int FIRST_ORDER = 1;
        public final static int SECOND_ORDER = 2;
        public final static String ORDER_PROPERTY_NAME = "dataPLLOrder";
        public final static String DAMPING_PROPERTY_NAME = "dataDampingFactor";
        public double getStdFreq ();
	public void setStdFreq (double freq);
        public int getOrder();
        public void setOrder(int order);
        public double getDampingFactor();
        public void setDampingFactor(double value);
}
