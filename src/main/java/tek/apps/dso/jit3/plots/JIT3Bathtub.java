package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeListener;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.algo.BitErrorRate;
import tek.apps.dso.jit3.util.ResultProfiler;

/**
 * Plot class for the bathtub plot
 */

public class JIT3Bathtub extends ResultProfiler implements
        PropertyChangeListener {

    // BER measurement reference
    private BitErrorRate myBER = null;
    /**
     * Set by setAlgo. It must implement TIEInterface for exportPlot to draw anything.
     */
    private JIT3Algorithm myAlgo = null;

    /**
     * 5000 points at a horizontal scale of 0.0002 span 1.0 UI, from -0.5 to +0.5 before the BER
     * plot offset is added.
     */
    private final static int bathtubPlotLength = 5000;
    /**
     * On a log axis the baseline becomes the negative of this value, so the default 12.0 gives
     * -12.
     */
    private double logBaseline = 12.0;

    protected boolean wfmCleared;
    protected boolean wfmComplete;

    /**
     * constructor for JIT3Bathtub.
     */
    public JIT3Bathtub() {
        // The cache is sized to the plot length. The plot starts on a log axis and is counted as
        // cleared.
        super(bathtubPlotLength);
        this.setVerticalAxis("Log");
        setWfmCleared(true);
    }

    /**
     * Method exportPlot.
     * 
     * Computes the bit error rate bathtub from the TJ histogram and exports the plot
     */
    public void exportPlot() {
        try {
            RJDJInterface rjdji = null;
 
            try {
                // An algorithm that does not implement TIEInterface leaves rjdji null, so nothing
                // is exported. A null algorithm throws, and the outer catch prints it.
                rjdji = ((TIEInterface) myAlgo).getFieldRjDjInterface();
            } catch (java.lang.ClassCastException e) {
            };

            if (rjdji != null) {
                if (rjdji.getHistTJ() != null) {

                    // A new BitErrorRate is built from the TJ histogram on every export and
                    // becomes the value source.
                    myBER = new BitErrorRate(rjdji.getHistTJ(), rjdji
                            .getTiePeriod(), rjdji.getHistBinWidth());
                    this.setValueSource(myBER);

                    double berPlot[][] = myBER.getBERPlot(bathtubPlotLength);
                    ShortWaveform wf = this.getVerticalScaler()
                            .getScaledWaveform();// Waveform
                    wf.setHorizontalScale(0.0002);//Horizontal Scale of the Waveform
                    wf.setHorizontalOffset(-0.5 + myBER.getBerPlotOffset());//HOffset
                    wf.setHorizontalUnits("");//Units
                    wf.setLength(bathtubPlotLength);//Waveform Length

                    // Makes sure the cache can hold all 5000 points before the loop below writes
                    // them.
                    if (this.getData().length < bathtubPlotLength)
                        this.resetResultCache();

                    double d[] = this.getData();//Data

                    for (int i = 0; i < bathtubPlotLength; i++) {
                        // Only the first column of each BER plot row is drawn.
                        d[i] = berPlot[i][0];
                    }

                    if (this.getVerticalAxis() == "Log") {
                        this.getVerticalScaler().setBaselineValue(
                                -getLogBaseline());
                        // On a log axis the baseline sits at -logBaseline and the max height at
                        // 0.0.
                        this.getVerticalScaler().setMaxHeight(0.0);
                    }

                    this.getVerticalScaler().scaleValuesBetween(0,
                            bathtubPlotLength - 1);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Method resetPlot.
     * 
     * Resets the waveform settings of the plot unless it is already cleared.
     */
    public void resetPlot() {           
        // Waveform settings change only when the plot is not already marked cleared. Either way it
        // ends up marked cleared.
        if (!isWfmCleared()) {
            System.err
                    .println("DEBUG: JIT3Bathtub.resetPlot() was called...");
            if (null != getWaveform()) {
                ShortWaveform wf = this.getWaveform();
                wf.setVerticalUnits(this.getValueSource().getValueUnits());
                wf.setVerticalScale(0.5);
                wf.setHorizontalUnits("UI");
                wf.setHorizontalOffset(0.0);
                wf.setHorizontalScale(0.0);
            }

        }
        this.setWfmCleared(true);
    }

    /**
     * Method setWfmCleared. Sets the value of wfmCleared to the given value.
     * 
     * @param wfmCleared
     */
    protected void setWfmCleared(boolean wfmCleared) {
        this.wfmCleared = wfmCleared;
    }

    /**
     * Method setWfmComplete. Sets the value of wfmComplete to the given value.
     * 
     * @param wfmComplete
     */
    protected void setWfmComplete(boolean wfmComplete) {
        this.wfmComplete = wfmComplete;
    }

    /**
     * Method isWfmCleared. Returns the value of wfmCleared.
     * 
     * @return boolean - wfmCleared
     */
    protected boolean isWfmCleared() {
        return wfmCleared;
    }

    /**
     * Method isWfmComplete. Returns the value of wfmComplete.
     * 
     * @return boolean - wfmComplete
     */
    protected boolean isWfmComplete() {
        return wfmComplete;
    }

    public JIT3ResultProvider getSource() {
        return this.getValueSource();
    }

    /**
     * Sets the algorithm providing the RJ/DJ data for the bathtub.
     * 
     * @param algo
     */
    public void setAlgo(JIT3Algorithm algo) {
        myAlgo = algo;
    }

    public ShortWaveform getWaveform() {
        return super.getWaveform();
    }

    /**
     * Scans only the first getLength() entries, which must not exceed the array size. Returns 0.0
     * when there is no data or the length is 0.
     */
    public double getMaxValue() {
        double cache[] = getData();//Cache

        if (null == cache || 0 == cache.length) {
            return 0.0;
        }

        int cacheLength = getLength();//Cache Length
        if (0 == cacheLength) {
            return 0.0;
        }
        double max = cache[0];//Maximun

        for (int i = 1; i < cacheLength; i++) {
            max = (cache[i] > max) ? cache[i] : max;
        }

        return max;
    }

    public double getMinValue() {
        double cache[] = getData();//Cache

        if (null == cache || 0 == cache.length) {
            return 0.0;
        }

        int cacheLength = getLength();//Cache Length
        if (0 == cacheLength) {
            return 0.0;
        }
        double min = cache[0];//Minimun

        for (int i = 1; i < cacheLength; i++) {
            min = (cache[i] < min) ? cache[i] : min;
        }

        return min;
    }

    public String getVerticalAxis() {
        String ret = "";//Return

        if (null != getVerticalScaler()) {
            ret = this.getVerticalScaler().getVerticalAxis();
        }

        return ret;
    }

    public void setVerticalAxis(String axis) {
        String oldAxis = this.getVerticalAxis();//Axis
        // The comparison ignores case, so changing only letter case does nothing. The event fires
        // only when a scaler exists to take the new axis.
        if (!axis.equalsIgnoreCase(oldAxis)) {
            if (null != this.getVerticalScaler()) {
                this.getVerticalScaler().setVerticalAxis(axis);
                this.firePropertyChange("spectrumVertScaleState",
                        oldAxis, axis);
            }
        }
    }

    /**
     * Method getLogBaseline.
     * 
     * Returns current log baseline value
     * @return double
     */
    public double getLogBaseline() {
        return logBaseline;
    }

    /**
     * Method setLogBaseline.
     * 
     * Sets Log Baseline to input value
     * @param logBaseline
     */
    public void setLogBaseline(double logBaseline) {
        this.logBaseline = logBaseline;
    }

    protected void updateValueSource() {
    }

}
