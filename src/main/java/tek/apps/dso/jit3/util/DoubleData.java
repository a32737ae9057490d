package tek.apps.dso.jit3.util;

/**
 * Holds a double array that callers read and replace. getData returns the live array, not a copy.
 */
public class DoubleData {
    static final int DOUBLE = 4;

    public void setData(double[] data) {
        // free up the memory of a large previous array
        // before replacing it
        try {
            // An array over 250,000 elements (2,000,000 bytes of doubles) is released and a
            // collection requested before the reference changes.
            if (null != this.data && 250 * 1000 < this.data.length) {
                this.data = null; // may give memory to garbage collector
                java.lang.System.gc(); // make sure to garbage collect
                Thread.yield();   // make sure to run low priority gc thread
            }
            this.data = data;
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".setData: ");
            e.printStackTrace();
        }
    }

    /**
     * volatile so a replacement made on one thread is seen by readers on others. Starts as 500
     * zeros.
     */
    private volatile double[] data = new double[500];

    public double[] getData() {
        double[] temp = null;
        try {
            temp = data;
        } catch (Exception e) {
            System.out.println(getClass().getName() + ".getData: ");
            e.printStackTrace();
        }
        return temp;
    }

    public static int getDataType() {
        return DOUBLE;
    }

    public double getValueAt(int index) {
        double value = 0;
        double[] d = data;
        if (null != d && 0 < d.length) {
            // Out-of-range indexes are clamped: -3 reads element 0, and 600 on 500 elements reads
            // element 499. Null or empty data gives 0.
            if (index < 0)
                index = 0;
            else if (index >= d.length)
                index = d.length - 1;
            value = d[index];
        }
        return value;
    }

    /**
     * Replaces the array with zeros, so old values are lost. A negative length gives an empty
     * array.
     */
    public void setLength(int length) {
        // free up the memory of a large previous array
        // before replacing it
        if (null != data && 250 * 1000 < data.length) {
            data = null; // may give memory to garbage collector
            java.lang.System.gc(); // make sure to garbage collect
            Thread.yield();   // make sure to run low priority gc thread
        }
        // now make sure length is "sane"
        if (0 <= length)
            data = new double[length];
        else
            data = new double[0];
    }

    public void setValueAt(double value, int index) {
        // Out-of-range writes are ignored without notice.
        if (index < 0) return;
        if (index >= data.length) return;
        data[index] = value;
    }

    public int size() {
        return data.length;
    }

}
