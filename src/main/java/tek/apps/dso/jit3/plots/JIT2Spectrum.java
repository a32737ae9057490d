package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Constants;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.util.JIT3VerticalScalingStrategy;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.dso.meas.utilities.FourierTransform;
import tek.dso.spectral.meas.WindowCosineSeries;
import tek.dso.spectral.meas.WindowRectangular;
import tek.dso.spectral.meas.WindowSelector;
import tek.tds.proxies.CursorSystemProxy;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;

/**
 * Holds models and behaviour for view Jit Spectrum data. This class
 * creates a linear, log, or dB magnitude spectrum from the results.
 * Also, it manages selected index, vbars etc.
 * <p/>
 * This uses the cursor proxy and dispatches to helper objects.
 */
public class JIT2Spectrum extends JIT2TimeTrend {
/*===============================================================*/
/* Constant Field declarations */
/*===============================================================*/
    private final static String RECTANGULAR = "Rectangular";
    private final static String HANNING = "Hanning";

/*===============================================================*/
/* Variable Instance Field declarations */
/*===============================================================*/
    private int startInCache;
    private boolean resetOnExport;
    private double lastStopTime;
    private double lastValue;
    /**
     * Time trend length value set from configSpectrum method
     */
    protected int timetrendLength;
    /**
     * Index to first vertical bar position
     */
    private int fieldSelectedIndex1;
    /**
     * Index to second vertical bar position
     */
    private int fieldSelectedIndex2;
    /**
     * Spectrum object to apply window weighting to time trend data and calculate spectrum
     */
    private static FourierTransform spectrum = null;
    private WindowSelector window;
    /**
     * Frequency increment between successive spectrum bins
     */
    private double binSize;
    /**
     * Number bins in spectrum waveform to be displayed
     */
    private int numberOfBins;
    /**
     * flag to indicate whether spectrum baseline needs to be initialized
     */
    private boolean baselineInitialized = false;
    /**
     * displayed height range of the spectrum above the baseline
     */
    private double dynamicRange = 8.0;
    /**
     * desired minimum value of spectrum
     */
    private double logBaseline = -12.0;
    /**
     * Number of updates since first new decimation, window,
     * parameter, or averaging value was set.
     */
    protected int numUpdates = 0;
    /**
     * Current display mode type. Use setMode to change.
     */
    protected String mode = "Normal";
    /**
     * Normal (unaveraged) spectrum for most recently acquired waveform
     */
    protected double[] normSpectrum = null;
    /**
     * Running average of spectrum waveform data
     */
    protected double[] avgSpectrum = null;
    /**
     * Peak values at each frequency for successive spectrum waveforms
     */
    protected double[] peakSpectrum = null;
    /**
     * System state mode
     */
    protected int stateMode = 1;
    /**
     * Estimated average clock frequency
     */
    protected double avgClkDataFreq;
    /**
     * Estimated current clock frequency
     */
    protected double curClkDataFreq;
    /**
     * The Horizontal Scale for the fft input waveform
     */
    private double fftInputHorizTimeScale = 1.0;
    /**
     * The time span of the fft input waveform
     */
    private double fftInputHorizTimeSpan = 1.0;
/*===============================================================*/
/* Constructor Method */
/*===============================================================*/

    /**
     * Jit 2.0 Spectrum plot constructor.
     */
    public JIT2Spectrum() {
        this(512);
    }


    /**
     * Construct a spectrum plot with the specified length (number of
     * points).
     *
     * @param length the number of points in this plot.
     */
    public JIT2Spectrum(int length) {
        super(length);
        // The constructor calls initialize, so the shared transform and the default window exist
        // before the plot is used.
        initialize();

        // remove this plot from the remotely programmable objects
        if (null != System.getProperties().getProperty("tekProgrammable"))
            RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
    }

/*===============================================================*/
/* Public Method Methods */
/*===============================================================*/

    protected void activate() {
        //Subclasses may override this to activate
    }

    /**
     * activate - register with cursor system proxy.
     */
    public void activateCursors() {
        // Watches the cursor function and the selected vertical bar position. Failures are printed
        // and leave the plot unregistered.
        try {
            CursorSystemInterface csi = null;
            if (null != (csi = ScopeProxyRegistry.getRegistry().getCursorSystemProxy())) {
                csi.addMonitorFor("cursor function");
                csi.addMonitorFor("selected vbar position");
                csi.addPropertyChangeListener(this);
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }


    /**
     * From super.
     */
    public void computeResults() {
        // only need to export plot, since results are just passed in.
        if (4 <= getResultsSize())
            exportPlot();
    }


    /**
     * deActivate - deregister with cursor system.
     */
    public void deActivateCursors() {
        // Undoes exactly what activateCursors registered.
        try {
            CursorSystemInterface csi = null;
            if (null != (csi = ScopeProxyRegistry.getRegistry().getCursorSystemProxy())) {
                csi.removeMonitorFor("cursor function");
                csi.removeMonitorFor("selected vbar position");
                csi.removePropertyChangeListener(this);
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }


    /**
     * Returns default setting String.
     *
     * @return java.lang.String default setting String.
     */
    public String defaultSettingString() {
        // Uses the same keys and order that saveToStream writes and recallFromReader reads.
        StringBuffer sb = new StringBuffer();
        sb.append("[Spectrum]")
                .append("\r\n")
                .append("Window State")
                .append("=")
                .append("On")
                .append("\r\n")
                .append("V Axis State")
                .append("=")
                .append("Log")
                .append("\r\n")
                .append("Max Height")
                .append("=")
                .append(8.0)
                .append("\r\n")
                .append("Value Source")
                .append("=")
                .append("CP")
                .append("\r\n");
        return sb.toString();
    }


    /**
     * Implementation of method to calculate a Spectrum from the
     * results and build the export waveform.
     */
    public void exportPlot() {
        try {
            // Fewer than four results is reported only through the catch below, and the displayed
            // data is left as it was.
            if (4 > getResultsSize())
                throw new PlotException("Too few data points.");

            // A new waveform rebuilds the time trend. configSpectrum runs only when
            // updateFreqAndSpan has just reset numUpdates to 0, so the FFT length stays fixed
            // while averaging. If any step here throws, scaleSpectrum is not reached and the reset
            // flag stays set, so the rebuild is retried on the next export.
            if (isResetOnExport()) {
                // Step 1: set source decimation, time trend length, and storage length
                updateFreqAndSpan();
                if (0 == numUpdates)
                    configSpectrum();
                buildTimeTrend();
            }

            // A window type change alone redoes the FFT on the existing time trend, and that
            // result is also folded into the average and peak.
            if (isResetOnExport() || getWindow().isTypeChanged()) {
                // Step 2: Copy time trend to FFT array and calculate spectrum
                buildSpectrum();

                // Step 3: update avg and peak values
                updateAvgPeak();
            }

            // Step 4: scale spectrum array to fit waveform display
            scaleSpectrum();

        } catch (PlotException pe) {
            System.out.println("JIT2Spectrum: non-fatal exception.");
            StackTraceElement ste[] = pe.getStackTrace();
            String loc = ste[0].toString();
            // Prints only the "(File.java:line)" part of the top stack frame.
            System.out.println("  Location: " + loc.substring(loc.lastIndexOf('(')));
            System.out.println("  Message:  " + pe.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.println("Unknown problem: " + t.getMessage());
        }
    }


    /**
     * Method to update time trend data length and decimation best matched to current measurement
     * position set. The data length is set to the smallest power-of-two value at least as great as
     * the measurement position set and the source decimation ratio is set to the largest value
     * consistent with making 4 dsp samples per measurement period.
     * Throws a PlotException if there are too few measurement positions or the
     * positions are not increasing.
     */
    protected void configSpectrum() throws PlotException, Throwable {
        try {
            // With fewer than two positions there is no spacing to measure. The decimation is set
            // to -1 before the throw, so later code sees it as unset.
            if (2 > getResultsPosition().size()) {
                setCurrentDecimation(-1.0);
                throw new PlotException("Too few data points.");
            }

            double dtime = minPositionSpacing();

            if (0 >= dtime)
                throw new PlotException("Measurement positions.");

            // Aims for four FFT input samples per smallest gap between measurement positions.
            double hTS = dtime / 4.0;
            double hTSpan = getFFTInputHorizTimeSpan();
            // Picks the power-of-two sample count at or above the span divided by the sample
            // spacing, so the FFT input length is always a power of two. For example, a 100 ns
            // span with a 0.25 ns spacing gives a ratio of 400, which rounds up to 512.
            int len = (int) Math.pow(2.0, Math.ceil(Math.log(hTSpan / hTS) / log2));
            if (len != getLength())
                setLength(len);
            timetrendLength = getLength();


            // Recomputes the spacing so that exactly len samples fill the span. With the numbers
            // above, 100 ns / 512 gives about 0.195 ns, which is never coarser than the
            // four-per-spacing target.
            hTS = hTSpan / len;
            setFFTInputHorizTimeScale(hTS);

            // The decimation is the FFT sample spacing expressed in source samples. For example,
            // 0.195 ns over a 0.05 ns source scale gives about 3.9.
            setCurrentDecimation(hTS / getSourceHorizScale());
        } catch (PlotException pe) {
            // Only PlotException is rewrapped with this method's name. Any other Throwable
            // propagates unchanged to exportPlot.
            throw new PlotException("configSpectrum(): " + pe.getMessage());
        }
    } // end of configSpectrum


    /**
     * Method to update the decimation ratio when a change
     * occurs in the incoming data. This is totally dependent on
     * the simple model used by this results profiler.
     */
    protected void updateDecimation() {
        try {
            double position[] = getResultsPosition().getData();

            if (2 > getResultsPosition().size()) {
                setCurrentDecimation(-1.0);
                throw new PlotException("Too few data points.");
            } // end of if ()

            double min = 0.0;
            double max = position[0];
            double dtime = position[1] - max;
            max = position[1];

            int posLth = getResultsPosition().size();
            for (int i = 2; i < posLth; i++) {
                min = max;
                max = position[i];
                // Positions must be strictly increasing. A repeated or backward position ends the
                // update, and the exception is only printed.
                if (max <= min)
                    throw new PlotException("Measurment position.");
                dtime = Math.min(dtime, max - min);
            } // end of for ()

            dtime /= 4.0;
            double tMax = position[posLth - 1] - position[0];
            double samplesPerPeriod = tMax / dtime + 1.0;
            double Srate = samplesPerPeriod / ((double) getData().length);

            // Set DataDecimation ratio so that the time span maps onto a
            // power-of-two sample count with four samples per minimum spacing
            double interval = dtime / getSourceHorizScale();
            // Chooses the spacing that spreads tMax over a power-of-two point count. For example,
            // a 1 ns minimum gap gives 0.25 ns and tMax 100 ns gives 401 samples. That rounds up
            // to 512, so the spacing becomes 100/511 ns.
            dtime = tMax / (Math.pow(2.0, Math.ceil(Math.log(samplesPerPeriod) / log2)) - 1.0);
            double newDecim = dtime / getSourceHorizScale();
            setCurrentDecimation(dtime / getSourceHorizScale());

            if (currentDecimation <= 0.0) {
                System.out.println("After update CurrentDecimationRatio = " + currentDecimation + "\n");
            }

        } catch (PlotException pe) {
            System.out.println("updateDecimation(): " + pe.getMessage());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    } // end of updateDecimation


    /**
     * This method copies (and removes DC from) the most recently acquired waveform into the FFT array,
     * in which it will replace the existing waveform data.
     */
    protected void buildTimeTrend() throws PlotException, Throwable {
        try {
            Statistics stats = ((JIT3Algorithm) getValueSource()).getStatistics();

            // The negated tests also reject NaN and infinite statistics, not just values at the
            // double extremes.
            if (!(stats.getMax() < Double.MAX_VALUE))
                throw new PlotException("Invalid measurements.");

            if (!(stats.getMin() > -Double.MAX_VALUE))
                throw new PlotException("Invalid measurements.");

            getWaveform().setHorizontalScale(getFFTInputHorizTimeScale());
            double firstPos = getResultsPosition().getData()[0];
            double lastPos = getResultsPosition().getData()[getResultsPosition().size() - 1];
            double posSpan = lastPos - firstPos;
            double delT = getFFTInputHorizTimeScale();
            // This is the slack left in the FFT span after the position span and one sample period
            // are removed.
            double extraTime = (getFFTInputHorizTimeSpan() - delT) - posSpan;

            if (1.0 <= extraTime / delT) {
                // adjust the left edge
                extraTime = Math.round(extraTime / delT / 2);
                // When there is at least one sample of slack, the positions are centred by
                // shifting the left edge half the slack, rounded to whole samples. For example, a
                // slack of 9 samples shifts the edge 5 samples before the first position.
                getWaveform().setHorizontalOffset(firstPos - extraTime * delT);
            } else {
                getWaveform().setHorizontalOffset(firstPos);
            } // end of if ()

            setWrapAround(false);

            // The following forces update of spectrum data buffer for current waveform measurements
            setMeanBaseline(false);
            // Fills only the first timetrendLength samples, the length set by configSpectrum.
            updateExportWaveform(0, timetrendLength);


            Thread.yield();
            // Remove mean and scale value to ratify RMS constraint
            double[] dataArray = getData();
            double mean = stats.getMean();
            // Dividing by the square root of 2 turns a sinusoid's peak amplitude into its RMS
            // value, so a peak of 1.0 becomes about 0.707. The loop assumes the data array holds
            // at least timetrendLength values.
            double gain = Math.sqrt(2.0);
            for (int i = 0; i < timetrendLength; i++) {
                dataArray[i] -= mean;
                dataArray[i] /= gain;
            }
        } catch (PlotException pe) {
            throw new PlotException("buildTimeTrend(): " + pe.getMessage());
        } catch (Throwable t) {
            throw t;
        }
    } // end of buildTimeTrend(void)


    /**
     * This method applies the window to the time trend data, calculates the FFT Spectrum
     * and sets the bin size and number of bins.
     */
    protected void buildSpectrum() {
        try {
            // Calc windowing function as appropriate
            WindowSelector ws = getWindow();
            ws.setLength(timetrendLength);
            ws.execute();

            // Calc spectrum
            FourierTransform fourier = getSpectrum();
            fourier.setWindow(ws);
            normSpectrum = fourier.getTransform(getData());
            int specSize = fourier.getOutputLength();
            // The value stored is the bin spacing, 1 / ((bins - 1) * 2 * dt). For example, 257
            // output bins at dt = 1 ns give 1 / (256 * 2e-9), which is about 1.95 MHz.
            double fNq = 1.0 / ((specSize - 1.0) * 2.0 * getFFTInputHorizTimeScale());
            setBinSize(fNq);
            double estClkFreq = estCurFreq();
            // Shows bins up to half the estimated clock frequency plus one. For example, 100 MHz
            // over 1.95 MHz bins gives ceil(25.6) + 1 = 27.
            int maxBin = (int) Math.ceil(estClkFreq / 2.0 / getBinSize()) + 1;
            // The count never exceeds what the transform produced.
            setNumberOfBins(Math.min(specSize, maxBin));
        } catch (Throwable t) {
            // On failure, normSpectrum, the bin size and the bin count keep their previous values.
            t.printStackTrace();
            // do nothing and allow old buffer contents to be used
        }
    } // end of buildSpectrum()


    /**
     * Scales the spectrum's value array to fit the display height and copies the array to
     * the waveform array.
     */
    protected void scaleSpectrum() {
        try {
            // The horizontal axis and length are redone only when the spectrum itself was
            // recomputed.
            if (isResetOnExport() || getWindow().isTypeChanged()) {
                // set the freq units and set the display scale
                ShortWaveform exportWaveform = getVerticalScaler().getScaledWaveform();
                exportWaveform.setHorizontalScale(getBinSize());
                exportWaveform.setHorizontalOffset(0.0);
                exportWaveform.setHorizontalUnits("Hz");
                exportWaveform.setLength(getNumberOfBins());
                copySpectrumToData();
                // The baseline is derived once from the data. It is derived again only after
                // setBaselineInitialized(false).
                if (!isBaselineInitialized())
                    updateBaseline();
            }

            // adjust baseline when axis state changes (only occurs here):
            if (!"Linear".equals(getVAxis()))
                setBaseline(getLogBaseline());

            // The end index is inclusive, so all getNumberOfBins() points are scaled.
            getVerticalScaler().scaleValuesBetween(0, getNumberOfBins() - 1);
            Thread.yield();

            setWfmCleared(false);
            // The reset flag is cleared only after a complete pass, so a failure earlier in
            // exportPlot leaves a rebuild pending.
            setResetOnExport(false);
        } catch (Throwable t) {
            t.printStackTrace();
            // do nothing and allow old buffer contents to be used
        }
    } // end of scaleSpectrum()


    /**
     * This method updates the averaging value, average spectrum values and peak spectrum
     * values with the currently calculated normal spectrum.
     */
    protected void updateAvgPeak() {
        if (0 == numUpdates) {        // Add 10% to allow for a slightly wider spectrum
            // Sizes the average and peak arrays with 10 % extra bins, so 27 bins become ceil(29.7)
            // = 30. normSpectrum must hold at least that many values, or arraycopy throws. The
            // array length then stays fixed until numUpdates returns to 0.
            int lth = (int) Math.ceil((double) getNumberOfBins() * 1.1);
            avgSpectrum = new double[lth];
            peakSpectrum = new double[lth];
            System.arraycopy(normSpectrum, 0, avgSpectrum, 0, lth);
            System.arraycopy(normSpectrum, 0, peakSpectrum, 0, lth);
        } else {
            int n = avgSpectrum.length;
            double newNumUpdates = (double) numUpdates + 1.0;
            for (int i = 0; i < n; i++) {
                // This is a running mean over numUpdates + 1 spectra. For example, an average of
                // 2.0 over 3 updates with a new value of 6.0 gives (6 + 6) / 4 = 3.0.
                avgSpectrum[i] = (avgSpectrum[i] * numUpdates + normSpectrum[i]) / newNumUpdates;
                peakSpectrum[i] = Math.max(peakSpectrum[i], normSpectrum[i]);
            }
        }
        // numUpdates counts the spectra folded into the average. At 0, the next call reallocates
        // the arrays from the current spectrum.
        numUpdates++;
    } // end of updateAvgPeak


    /**
     * Returns the interval between samples in the FFT Input Waveform in seconds.
     *
     * @return double
     */
    protected double getFFTInputHorizTimeScale() {
        return fftInputHorizTimeScale;
    }


    /**
     * Returns the time span of the FFT Input Waveform in seconds.
     *
     * @return double
     */
    protected double getFFTInputHorizTimeSpan() {
        return fftInputHorizTimeSpan;
    }


    private double getLastStopTime() {
        return lastStopTime;
    }


    private double getLastValue() {
        return lastValue;
    }


    /**
     * Returns the maximum value in the spectrum data array.
     *
     * @return double maximum value of spectrum points
     */
    public double getMaxValue() {
        double v[] = getData();
        if ((null == v) || (0 == v.length))
            return 0.0;

        // Scans getLength() values, so the data array must hold at least that many.
        int lth = getLength();
        if (0 == lth)
            return 0.0;

        double max = v[0];
        for (int i = 1; i < lth; i++) {
            max = (v[i] > max) ? v[i] : max;
        }
        return max;
    }


    /**
     * Returns the minimum value in the spectrum data array.
     *
     * @return double minimum of spectrum points
     */
    public double getMinValue() {
        double v[] = getData();
        if ((null == v) || (0 == v.length))
            return 0.0;
        int lth = getLength();
        if (0 == lth)
            return 0.0;
        double min = v[0];
        for (int i = 1; i < lth; i++) {
            min = (v[i] < min) ? v[i] : min;
        }
        return min;
    }


    /**
     * Returns the spectrum data at the first (left) selected position.
     *
     * @return double spectrum data value at selected index 1
     */
    public double getSelectedValueAtVBar1() {
        try {
            // An index outside the data returns 0.0 through the catch.
            return getData()[fieldSelectedIndex1];
        } catch (Throwable t) {
            t.printStackTrace();
            return 0.0;
        }
    }


    /**
     * returns the spectrum data at the second (right) selected position.
     *
     * @return double spectrum data value at selected index 2
     */
    public double getSelectedValueAtVBar2() {
        try {
            return getData()[fieldSelectedIndex2];
        } catch (Throwable t) {
            t.printStackTrace();
            return 0.0;
        }
    }


    /**
     * returns the difference between spectrum data values at the two selected positions.
     *
     * @return double absolute value of the difference between spectrum data values at selected index 1 and selected index 2.
     */
    public double getSelectedValueDelta() {
        try {
            return java.lang.Math.abs(getData()[fieldSelectedIndex1] - getData()[fieldSelectedIndex2]);
        } catch (Throwable t) {
            t.printStackTrace();
            return 0.0;
        }
    }


    protected int getStartInCache() {
        return startInCache;
    }

    /**
     * get the current Vertical scaler axis value
     *
     * @return String  current vertical axis value string
     */
    public String getVAxis() {
        if (null != getVerticalScaler())
            return getVerticalScaler().getVerticalAxis();
        return null;
    }


    /**
     * Copies the normal, average or peak spectrum array (depending on the mode)
     * to the Profiler's data array. Bins beyond the spectrum length are filled
     * with 1.0e-19. Call this method after an update of normal, avg, or peak
     * spectrum values.
     */
    protected void copySpectrumToData() {
        int binCount = getNumberOfBins();
        getVerticalScaler().setDataLength(binCount);
        // Runs when the data array is shorter than the bin count, before the copy below writes
        // binCount values into it.
        if (getData().length < binCount) resetResultCache();
        double[] spectrum = normSpectrum;
        // Mode names are matched ignoring case, and any other mode shows the normal spectrum.
        if (mode.equalsIgnoreCase("Average"))
            spectrum = avgSpectrum;
        else
        if (mode.equalsIgnoreCase("Peak Hold"))
            spectrum = peakSpectrum;
        // Copies no more than the chosen spectrum holds.
        int n = (spectrum.length < binCount) ? spectrum.length : binCount;
        System.arraycopy(spectrum, 0, getData(), 0, n);
        // Pads the remaining bins with 1.0e-19 rather than zero. The logarithm in updateBaseline
        // then stays finite, at -19 decades.
        if (n < binCount)
            Arrays.fill(getData(), n, binCount, 1.0e-19);
    } // end of copySpectrumToData


    /**
     * Returns the WindowSelector instance we are using to window our spectrum.
     *
     * @return WindowSelector
     */
    protected WindowSelector getWindow() {
        return window;
    }


    /**
     * returns the current Window state.
     *
     * @return String
     */
    public String getWindowState() {
        String state = "Off";
        // Only the "Hanning" type reports as On. Every other type reports as Off.
        if (getWindow().getType().equals("Hanning"))
            state = "On";
        return state;
    }


    protected void initialize() {
        try {
            // The shared transform is created only once, at 512 points. Later plots reuse it.
            if (null == getSpectrum()) {
                setSpectrum(new FourierTransform(512));
                getSpectrum().setFormat("linear");
            }
            normSpectrum = new double[512];
            avgSpectrum = new double[512];
            peakSpectrum = new double[512];
            setWindow(new WindowSelector(HANNING, 512));
            getWindow().setRectangle(new WindowRectangular(RECTANGULAR, 512));
            getWindow().setCosineSeries(new WindowCosineSeries(HANNING, 512));
            getVerticalScaler().setVerticalAxis("Linear");
            setStepWidthFactor(0.0);
            numUpdates = 0;
            setAvgClkDataFreq(1.0);
            setCurClkDataFreq(1.0);
            // The defaults are positive because the setters silently ignore non-positive values.
            setFFTInputHorizTimeSpan(2.0);
            setFFTInputHorizTimeScale(1.0);
            setSourceHorizOffset(0.0);
            setSourceHorizScale(1.0);
            setSourceWfmLength(2);
            setCurrentDecimation(1.0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    } // end of initialize()


    /**
     * Returns the value of isResetOnExport.
     *
     * @return boolean
     */
    protected boolean isResetOnExport() {
        return resetOnExport;
    }


    /**
     * Computes the linear magnitude spectrum from a packed VMS
     * FFT type array.  Mag =  Sqrt(2 * (re * re + im * im)).
     *
     * @param out        the amplitude valuse computed, note the array is NOT cleared
     * @param real       the real components, packed alone
     * @param imag       the imaginary components, packed alone
     * @param startIndex the index in the real and imaginary arrays where magnitude processing will begin
     * @param length     the number of values in the amplitude array to compute
     */
    private void linearMagnitude(double[] out, float[] real, float[] imag, int startIndex, int length) {
        try {
            // validate the length parameter
            if (length < 1)
                length = 1;

            if (length > out.length)
                length = out.length;

            int mx = (real.length < imag.length) ? real.length : imag.length;
            // Only the first half plus one of the shorter array is read. For example, 512 values
            // give 257 bins.
            mx = (mx / 2) + 1;

            // A negative startIndex fills zeros in front, and running past the data fills zeros
            // behind, so every one of the length outputs is written.
            int c = startIndex;
            int i = 0;


            // handle the behavior when the start index is negative
            while ((i < length) && (c < 0)) {
                out[i++] = 0.0;
                c++;
            }

            // it's possible all were zeros
            if (i == length)
                return;


            // compute the actual magnitudes form the available data
            while ((i < length) && (c < mx)) {
                double re = (double) real[c];
                double im = (double) imag[c];
                // The factor of 2 inside the root is applied to every bin, including the first.
                out[i] = Math.sqrt(2.0 * (re * re + im * im));
                i++;
                c++;
            }


            // it's possible we ran out of values
            if (i == length)
                return;


            // we've hit the end, take care of the rest
            while (i < length)
                out[i++] = 0.0;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    } // end of linearMagnitude()


    /**
     * Computes the log magnitude spectrum from a packed VMS FFT type array.
     * Note:
     * Call this routine with valid values in the real and imaginary arrays.
     * If the real and imaginary array lengths are not the same, the shorter
     * of their lengths will be used to determine the upper processing boundary.
     *
     * @param out        the amplitude valuse computed, note the array is NOT cleared
     * @param real       the real components, packed alone
     * @param imag       the imaginary components, packed alone
     * @param startIndex the index in the real and imaginary arrays where magnitude processing will begin
     * @param length     the number of values in the amplitude array to compute
     */
    private void logMagnitude(double[] out, float[] real, float[] imag, int startIndex, int length) {
        try {
            // validate the length parameter
            if (length < 1)
                length = 1;

            if (length > out.length)
                length = out.length;

            int mx = (real.length < imag.length) ? real.length : imag.length;
            mx = (mx / 2) + 1;

            int c = startIndex;
            int i = 0;


            // handle the behavior when the start index is negative
            while ((i < length) && (c < 0)) {
                out[i++] = -400.0;
                c++;
            }

            // it's possible all were zeros
            if (i == length)
                return;

            final double EXP = Math.log(2.0);
            final double DB_LOG = 10.0 / Math.log(10.0d);
            // OFFSET is 10·log10(2), about 3.01 dB. Each output is therefore 10·log10(2·(re² +
            // im²)), which is the dB form of the square of the factor used by linearMagnitude.
            final double OFFSET = DB_LOG * EXP;


            // compute the actual magnitudes form the available data
            while ((i < length) && (c < mx)) {
                double re = (double) real[c];
                double im = (double) imag[c];
                // Powers below 1e-40 would fall under -400 dB, so they are floored at -400, the
                // same value used for padding.
                double mag = re * re + im * im;

                // handle the mag of zero case
                if (mag < 1.0e-40)
                {
                    out[i] = -400.0;
                } // end of if ()
                else {
                    // do the natural log
                    mag = Math.log(mag);

                    // adjust for the base 2 nature of the mag spectrum
                    out[i] = DB_LOG * mag + OFFSET;
                } // end of else

                i++;
                c++;
            }


            // it's possible we ran out of values
            if (i == length)
                return;


            // we've hit the end, take care of the rest
            while (i < length)
                out[i++] = -400.0;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    } // end of logMagnitude()


    /**
     * Result changes need no handling here.
     */
    protected void processResultsChange(Vector v, Vector rp) {
        if (!isWfmComplete())
            return;
    }  // end of processResultsChange(Vector, Vector)


    /**
     * The measurement has fired update data.</br>
     * Force ResultProfiler to reset itself.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (null == evt) return;
        // Events are ignored until a value source is set.
        if (null == getValueSource()) return;  // not set up so update is not needed

        super.propertyChange(evt);
        // Only a new waveform marks the next export for a full rebuild. Other properties are left
        // to the superclass.
        if ((evt.getPropertyName().equals("newWaveform"))) {
            //This is a new cycle waveform
            setResetOnExport(true);
        }
    } // end of propertyChange(PropertyChangeEvent)


    /**
     * Recall settings for the Spectrum plot
     *
     * @param br reader to pull configuration informatin from.
     */
    public void recallFromReader(BufferedReader br) {
        try {
            String buffer;
            try {
                // The 500-character mark lets the reader be rewound when the next line is not a
                // Spectrum section. Any line that contains "Spectrum" is accepted.
                br.mark(500);
            } catch (IOException ioe) {
                System.err.println("Failed to mark Reader in RsultProfiler recallFromReader\n");
                return;
            }
            try {
                buffer = br.readLine();
            } catch (IOException e) {
                buffer = "";
            }
            int idx = buffer.indexOf("Spectrum");

            if (-1 == idx) {
                try {
                    br.reset();
                } catch (IOException ioe1) {
                    System.err.println("ResultProfiler>>recallFromReader failed to reset Reader \n");
                }
                return;
            }
            // Fields are read in the order saveToStream writes them: window state, vertical axis,
            // max height, value source.
            buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            if (buffer.equals("invalid"))
                buffer = "On";
            setWindowState(buffer);
            buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);

            if (buffer.equals("invalid"))
                buffer = "Linear";
            setVerticalAxis(buffer);
            buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);

            // Max height has no "invalid" fallback. A value that cannot be parsed ends the recall
            // here, so the value source is not restored.
            Double dBuf = new Double(buffer);
            setMaxHeight(dBuf);
            buffer = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);

            // "NULL" is the marker saveToStream writes when there is no value source.
            if (buffer.equals("invalid"))
                buffer = "Off";
            if (buffer.equals("NULL"))
                setValueSource(null);
            else
                setValueSource(JIT3App.getApplication().getMeasurement().getAlgorithm(buffer));
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    } // end of recallFromReader


    /**
     * Handle a top level Reset request
     */
    public void resetPlot() {
        if (null == normSpectrum)
            normSpectrum = new double[getNumberOfBins()];
        int nlth = normSpectrum.length;
        Arrays.fill(normSpectrum, 1.0e-19);

        // After a reset all three spectra share one array. The next updateAvgPeak, with numUpdates
        // at 0, gives average and peak separate arrays again.
        avgSpectrum = normSpectrum;
        peakSpectrum = normSpectrum;
        copySpectrumToData();
        // Only very large spectra trigger the explicit collection request.
        if (nlth >= 250000) {
            System.gc();
            Thread.yield();
        }
        numUpdates = 0;
    }    // end of resetPlot


    /**
     * Save settings for the Spectrum plot
     *
     * @param dos stream to write configuration informatin to.
     */
    public void saveToStream(DataOutputStream dos) {
        try {
            StringBuffer sb = new StringBuffer();
            String vs;
            if (getValueSource() == null)
                vs = "NULL";
            else
                vs = ((JIT3Algorithm) getValueSource()).getName();

            // The layout must stay in step with recallFromReader and defaultSettingString.
            sb.append("[Spectrum]").append("\r\n")
                    .append("Window State").append("=").append(getWindowState()).append("\r\n")
                    .append("V Axis State").append("=").append(getVAxis()).append("\r\n")
                    .append("Max Height").append("=").append(getMaxHeight()).append("\r\n")
                    .append("Value Source").append("=").append(vs).append("\r\n");
            try {
                // writeBytes keeps only the low byte of each character. A write failure is
                // ignored.
                dos.writeBytes(sb.toString());
            } catch (IOException ioe) {
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    } // end of saveToStream


    /**
     * Sets the time between samples in the FFT Input Waveform in seconds.
     * Applies the change only if it qualifies, but returns void
     * because it is used as a helpmate.
     *
     * @param fftInputHorizTimeScale double
     */
    protected void setFFTInputHorizTimeScale(double fftInputHorizTimeScale) {
        // Non-positive values are ignored, so the spacing stays positive for the divisions in
        // buildTimeTrend and buildSpectrum.
        if (0.0 < fftInputHorizTimeScale)
            this.fftInputHorizTimeScale = fftInputHorizTimeScale;
    }


    /**
     * Sets the time span of the FFT Input Waveform in seconds.
     * Applies the change only if it qualifies, but returns void
     * because it is used as a helpmate.
     *
     * @param fftInputHorizTimeSpan double
     */
    protected void setFFTInputHorizTimeSpan(double fftInputHorizTimeSpan) {
        if (0.0 < fftInputHorizTimeSpan)
            this.fftInputHorizTimeSpan = fftInputHorizTimeSpan;
    }


    private void setLastStopTime(double stopTime) {
        lastStopTime = stopTime;
    }


    private void setLastValue(double value) {
        lastValue = value;
    }


    /**
     * sets the maximum spectrum height
     *
     * @param maxHeight double upper spectrum scale limit
     */
    public void setMaxHeight(double maxHeight) {
        Double currentHeight = new Double(getVerticalScaler().getMaxHeight());
        Double newHeight = new Double(maxHeight);

        if ((null != getVerticalScaler()))
            getVerticalScaler().setMaxHeight(maxHeight);
    }


    public void setResetOnExport(boolean resetOnExport) {
        this.resetOnExport = resetOnExport;
    }


    protected void setStartInCache(int v) {
        startInCache = v;
    }


    public void setVerticalAxis(String vs) {
        String vAxis = getVerticalAxis();

        // A case-insensitive match, or a missing scaler, changes nothing and fires no event.
        if (vs.equalsIgnoreCase(vAxis) || (null == getVerticalScaler()))
            return;
        getVerticalScaler().setVerticalAxis(vs);
        firePropertyChange("spectrumVertScaleState", vAxis, vs);
    }


    /**
     * Returns the String for the type of vertical axis algorithm choosen.
     *
     * @return String for vertical axis setting
     */
    public String getVerticalAxis() {
        String answer = "";
        if (null != getVerticalScaler())
            answer = getVerticalScaler().getVerticalAxis();
        return answer;
    }


    /**
     * Returns the string for the JIT spectrum mode desired.
     *
     * @return String mode
     */
    public String getMode() {
        return mode;
    }


    /**
     * Allows the setting of the spectrum mode.
     *
     * @param aMode the spectrum mode
     */
    public void setMode(String aMode) {
        // Re-selecting the current mode, compared ignoring case, or giving an unknown mode changes
        // nothing and fires no event.
        if (aMode.equalsIgnoreCase(mode))
            return;

        if (!validMode(aMode))
            return;

        String oldMode = mode;
        mode = aMode;
        // The already computed spectra are recopied, so a mode switch shows at once without a new
        // FFT.
        copySpectrumToData();
        firePropertyChange("spectrumModeState", oldMode, aMode);
    }


    /**
     * Validate the spectrum mode submitted.
     */
    public boolean validMode(String aMode) {
        boolean valid = false;
        for (int i = 0; i < Constants.SPECTRUM_MODES.length; i++) {
            if (aMode.equalsIgnoreCase(Constants.SPECTRUM_MODES[i])) {
                valid = true;
                break;
            } // end of if ()
        } // end of for ()

        return valid;
    }


    /**
     * Set the window that we use for spectrum.
     *
     * @param window WindowSelector
     */
    private void setWindow(WindowSelector window) {
        this.window = window;
    }


    /**
     * sets the Hanning Window state to on or off.
     *
     * @param state String to set to
     */
    public void setWindowState(String state) {
        try {
            String windowState = getWindowState();
            // Any state other than "On" selects the rectangular window.
            if (state.equals("On")) {
                getWindow().setType(HANNING);
            } else {
                getWindow().setType(RECTANGULAR);
            } // end of else
            firePropertyChange("spectrumWindowState", windowState, state);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }


    /**
     * A helper that will make sure the selected indexes are up to date.
     */
    public void updateSelectedIndex() {
        try {
            int vbar1 = 0;
            int vbar2 = 0;

            CursorSystemProxy sys = (CursorSystemProxy) ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
            if (null != sys) {
                // Converts cursor percentages to indexes at 5 per percent, so 50 % becomes 250.
                // The cast truncates toward zero.
                vbar1 = (int) (5.0 * sys.getVbarsPosition1AsPercent());
                vbar2 = (int) (5.0 * sys.getVbarsPosition2AsPercent());
            }// end of if ()
            // Negative cursor positions are clamped to index 0.
            if (0 > vbar1)
                vbar1 = 0;
            if (0 > vbar2)
                vbar2 = 0;
            if (500 <= vbar1)
                vbar1 = 499;

            fieldSelectedIndex1 = vbar1;

            if (500 <= vbar2)
                vbar2 = 499;
            fieldSelectedIndex2 = vbar2;

            firePropertyChange("selectedIndex", null, null);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }


    protected void updateValueSource() {
    }


    /**
     * Set the source of results for this object.
     *
     * @param src JIT3ResultProvider the object to use as source.
     */
    public void setSource(JIT3ResultProvider src) {
        setValueSource(src);
    }


    /**
     * Sets the value source and stops listening to its property changes.
     */
    protected void setValueSource(JIT3ResultProvider aValueSource) {
        super.setValueSource(aValueSource);
        if ((null != getValueSource())) {
            // After the superclass stores the source, this plot is removed from that source's
            // listeners.
            getValueSource().removePropertyChangeListener(this);
        }
    }


    /**
     * Get the low end of the spectrum.
     */
    public double getBaseline() {
        double baseline = 0.0;
        try {
            baseline = getVerticalScaler().getBaselineValue();
        } catch (Throwable t) {
            t.printStackTrace();
        } // end of try-catch

        return baseline;
    } // end of getBaseline()


    /**
     * The spectrum to use in creating the signal power density.
     *
     * @return FourierTransform
     */
    protected FourierTransform getSpectrum() {
        return spectrum;
    }


    /**
     * Set the low end of the spectrum.
     *
     * @param baseline double
     */
    public void setBaseline(double baseline) {
        JIT3VerticalScalingStrategy vertical = getVerticalScaler();
        if (null != vertical) {
            vertical.setBaselineValue(baseline);
            // The top of the display is always the baseline plus the dynamic range. For example,
            // -12 + 8 gives -4.
            vertical.setMaxHeight(baseline + getDynamicRange());
        }
    } // end of setBaseline(double)


    /**
     * Set the Fourier transform that we use for spectrum.
     *
     * @param spectrum FourierTransform
     */
    private void setSpectrum(FourierTransform spectrum) {
        // The transform is static, so every spectrum plot shares the one instance.
        JIT2Spectrum.spectrum = spectrum;
    }


    /**
     * returns the current estimate for clock spectrum frequency components
     */
    public double getCurClkDataFreq() {
        return curClkDataFreq;
    }


    /**
     * Sets the current estimate for clock spectrum frequency components
     *
     * @param val double
     */
    public void setCurClkDataFreq(double val) {
        if (0 < val)
            curClkDataFreq = val;
    } // end of setCurClkDataFreq


    public double getAvgClkDataFreq() {
        return this.avgClkDataFreq;
    }


    public void setAvgClkDataFreq(double avgClkDataFreq) {
        if (0 < avgClkDataFreq)
            this.avgClkDataFreq = avgClkDataFreq;
    } // end of setAvgClkDataFreq


    /**
     * returns the displayed spectrum height range above the baseline
     *
     * @return double
     */
    private double getDynamicRange() {
        return dynamicRange;
    } // end of getDynamicRange


    /**
     * returns the spectrum minimum height in dBm
     *
     * @return double value of minimum Log spectrum height
     */
    public double getLogBaseline() {
        return logBaseline;
    }


    protected boolean isBaselineInitialized() {
        return baselineInitialized;
    }


    /**
     * sets the baseline initialization state when modes change
     *
     * @param flag boolean new state of baseLineInititalized
     */
    public void setBaselineInitialized(boolean flag) {
        baselineInitialized = flag;
    }


    private void setDynamicRange(double dr) {
        dynamicRange = dr;
    } // end of setDynamicRange


    /**
     * sets the spectrum minimum height in dBm
     *
     * @param base double
     */
    public void setLogBaseline(double base) {
        logBaseline = base;
    }


    /**
     * Sets the values of the dynamicRange and logBaseline that define the
     * upper and lower limits for spectral points on the display in dBm.
     */
    protected void updateBaseline() {
        final double dB = 1.0 / Math.log(10.0);
        // Works in decades. The spectrum must be positive, and the 1.0e-19 padding keeps the
        // minimum at -19 or above.
        double min = dB * Math.log(getMinValue());
        double max = dB * Math.log(getMaxValue());
        // Rounds the top up after a 0.1 decade margin. For example, -3.05 becomes -2.95, which
        // rounds up to -2.
        max = Math.ceil(max + 0.1);
        // The height is an even number of decades, clamped to the range 4 to 8. For example, with
        // min -9.3 and max -2, 7.3 / 2 rounds up to 4, giving a height of 8.
        double height = 2.0 * Math.ceil((max - min) / 2.0);
        height = Math.max(height, 4.0);
        height = Math.min(height, 8.0);

        JIT3VerticalScalingStrategy vertical = getVerticalScaler();
        if ((null != vertical) && (vertical.getVerticalAxis() == "dB")) {
            // Converts decades to dB at 20 dB per decade, so 8 decades become 160 dB.
            height *= 20.0;
            max *= 20.0;
        }
        setDynamicRange(height);
        // The baseline sits one full height below the rounded top, so -2 - 8 gives -10.
        min = max - height;
        setLogBaseline(min);
        setBaselineInitialized(true);
        firePropertyChange("dbValue", null, new Double(min));
    }


    /**
     * Updates the FFT input time span and the clock data frequency estimate for
     * spectral analysis. The number of updates is reset when the measured span or the
     * frequency estimate changes significantly.
     * <p/>
     * After a reset, the FFT time span is set to the source waveform span when the
     * measured data series span is at least 98% of it, otherwise to 98% of the measured
     * span. Otherwise the average clock frequency is updated as a running average.
     */
    protected void updateFreqAndSpan() throws PlotException {

        int posCount = getResultsPosition().size();
        if (2 > posCount) {
            // With fewer than two positions everything returns to its defaults, including
            // numUpdates = 0, so configSpectrum then runs and reports too few points.
            initialize();
        } else {
            double spanDeltaFactor = 1.025;
            try {
                double position[] = getResultsPosition().getData();
                double dtime = minPositionSpacing(1000);
                if (0 >= dtime)
                    throw new PlotException("Measurment positions.");

                // Adds a quarter of the minimum spacing, one FFT sample at four samples per
                // spacing, to the first-to-last span.
                double measSpan = position[posCount - 1] - position[0] + dtime / 4.0;
                // measSpan should provide at least 4 samples per measurement period

                double curFreq = estCurFreq();
                double avgFreq = getAvgClkDataFreq();

                // determine the upper frequency limit based on current number of updates
                if (0 < numUpdates){
                    // The tolerance narrows as updates accumulate: 1.05 after one update, about
                    // 1.031 after four, and towards 1.025. Before any update it is 1.025.
                    spanDeltaFactor = (100.0 + 2.5 * (1.0 + 1.0 / numUpdates)) / 100.0;
                }

                // Both the span and the frequency test compare a ratio against the band from
                // 1/factor to factor.
                double timeRatio = measSpan / getFFTInputHorizTimeSpan();

                // always reset if there has ben a significant span or freq change
                if ((timeRatio > spanDeltaFactor) || (timeRatio < 1.0 / spanDeltaFactor)) {
                    // A span change outside the band restarts averaging, and with it
                    // configSpectrum and new arrays.
                    numUpdates = 0;
                }else{
                	if ((curFreq > avgFreq * spanDeltaFactor) || (curFreq < avgFreq / spanDeltaFactor))
                		numUpdates = 0;
                }


                // On a restart the average frequency is replaced. Otherwise it is a running mean,
                // so an average of 100 over 4 updates with a current value of 105 gives (400 +
                // 105) / 5 = 101.
                if (0 == numUpdates) {

                    // estimate new mean time span for source and FFT wfm, and frequency estimate
                    double srcWfmLength = getSourceHorizScale() * (double) getSourceWfmLength();

                    // The 0.98 factor keeps the FFT span just inside the measured data whenever
                    // that data covers less than 98 % of the source record.
                    timeRatio = measSpan / srcWfmLength;

                    // use slightly smaller time span to avoid time trend wrap-around
                    if ((measSpan / srcWfmLength) >= .98) {
                        setFFTInputHorizTimeSpan(srcWfmLength);
                    } else {
                        setFFTInputHorizTimeSpan(measSpan * 0.98);
                    } // end of if ()

                    setAvgClkDataFreq(curFreq);

                } else {
                    // running average of the clock frequency estimate
                    setAvgClkDataFreq((avgFreq * (double) numUpdates + curFreq) / ((double) numUpdates + 1.0));
                } // end of if ()

                // Non-positive estimates are ignored by the setter, so the previous value stays.
                setCurClkDataFreq(curFreq);

            } catch (PlotException pe) {
                throw new PlotException("updateFreqAndSpan(): " + pe.getMessage());
            } // end of try-catch
        } // end of if-else
    } // end of updateFreqAndSpan(void)


    /**
     * Estimates the clock spectrum frequency (Hz) from the results position data.
     * The calculation excludes spans over two successive position intervals that
     * are 30% or more larger than the minimum such span. Such time increments would
     * occur between waveform acquisitions and little confidence can be placed in
     * the time values.
     *
     * @return the estimate of clock spectrum frequency components
     */
    public double estCurFreq() {
        int count;
        double sum;
        try {
            int N = getResultsPosition().size();
            double posData[] = getResultsPosition().getData();
            // Few positions get fixed answers. One or none returns 1.0, two give one interval's
            // inverse, and three give two over the two-interval span.
            if (N <= 1)                              // cannot divide by zero!
                return 1.0;
            else if (N == 2)
                return (1.0 / (posData[1] - posData[0]));
            else if (N == 3)
                return (2.0 / (posData[2] - posData[0]));

            // find the minimum span over two successive intervals
            double pm1 = posData[0];
            double p = posData[1];
            double pp1 = posData[2];
            // Each span covers two successive intervals.
            double minSpan = pp1 - pm1;
            for (int i = 3; i < N; i++) {
                pm1 = p;
                p = pp1;
                pp1 = posData[i];
                minSpan = Math.min(minSpan, pp1 - pm1);
            } // end of for ()
            // Two-interval spans at 1.3 times the minimum or more are left out of the mean.
            double limit = 1.3 * minSpan;

            // average the spans below the limit
            count = 0;
            sum = 0.0;
            double prev = posData[0];
            double cur = posData[1];
            for (int i = 2; i < N; i++) {
                double before = prev;
                prev = cur;
                cur = posData[i];
                double dt2 = cur - before;  // time span for points i through i-2
                if (dt2 < limit) {
                    sum += dt2;
                    count++;
                } // end of if ()
            } // end of for ()
        } // end of try
        catch (Throwable t) {
            t.printStackTrace();
            // Any failure returns 0.0, which setCurClkDataFreq and setAvgClkDataFreq ignore.
            return 0.0;
        } // end of try-catch

        // Two over the mean two-interval span is the inverse of the mean interval. For example,
        // spans of 2 ns give 1 GHz.
        return 2.0 / (sum / count);
    } // end of estCurFreq(void)


    /**
     * resets the number of averaged updates to 0
     */
    public void resetAveraging() {
        numUpdates = 0;
    }


    /**
     * returns the number of updates to the first waveform since last reset
     *
     * @return numUpdates int number of updates since resetAveraging()
     */
    public int getNumUpdates() {
        return numUpdates;
    } // end of getNumUpdates


    /**
     * returns the state mode
     *
     * @return int state mode
     */
    public int getStateMode() {
        return stateMode;
    }


    protected void setBinSize(double binSize) {
        this.binSize = binSize;
    }


    protected double getBinSize() {
        return binSize;
    }


    protected void setNumberOfBins(int numberOfBins) {
        this.numberOfBins = numberOfBins;
    }


    protected int getNumberOfBins() {
        return numberOfBins;
    }

    //End spectrum specific code.

} // end of JIT2Spectrum
