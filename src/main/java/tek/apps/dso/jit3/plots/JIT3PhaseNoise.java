package tek.apps.dso.jit3.plots;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.util.RemoteVariableDispatcher;

/**
 * Specialized version of JIT3Spectrum plot, specifically for JIT3 Phase Noise
 */
public class JIT3PhaseNoise extends JIT2Spectrum {

    public static final String PHASENOISE_INTEGRATION = "phaseNoiseIntegration";
    public static final String PHASENOISE_BASELINE = "phaseNoiseBaseline";

    // window correction factor applied to the integration result
    private static final double PN_SPECTRUM_WIN_GAIN = 0.866;

    /**
     * The default integration band runs from 0 Hz to 1 MHz.
     */
    private double lowIntergrationFreqLimit = 0.0;
    private double upperIntergrationFreqLimit = 1.0e6;

    // used for phase noise integration calculation
    private double pnBinSize = 0.0;
    private double pnIntegration = 0.0;
    private double pnSpectrumScale = 1.0;
    /**
     * phaseNoiseScale stores the pn fields and phaseNoiseIntegration reads them. Until the first
     * scaling the bin size is 0, so the integration stays 0.0.
     */
    private int pnSpectrumLength = 1;

    /**
     * Constructor for JIT3PhaseNoise.
     */
    public JIT3PhaseNoise() {
    }

    public JIT3PhaseNoise(int maxLength) {
        super(maxLength);
        initialize();
        // Only this constructor sets the -170 baseline.
        super.setBaseline(-170.0);
        if (null != System.getProperties().getProperty("tekProgrammable"))
            RemoteVariableDispatcher.getDispatcher().removeProgrammable(this);
    }

    public static void main(String[] args) {
    }

    public void exportPlot() {
        try {
            // Fewer than 4 results produce no plot. The value source must be a JIT3Algorithm.
            if (4 > getResultsSize())
                    return;
            // do nothing until all chunks from a long wfm measurement
            if (!((JIT3Algorithm) this.getValueSource()).isLastWaveformChunk())
                return;

            if (isResetOnExport()) {
                // Frequency, span and the time trend are rebuilt only on a reset export.
                // configSpectrum runs only before the first update.
                updateFreqAndSpan();
                if (0 == numUpdates) configSpectrum();
                buildTimeTrend();
            }

                // A window type change on its own rebuilds the spectrum without rebuilding the
                // time trend.
                if (isResetOnExport() || getWindow().isTypeChanged()) {
            	buildSpectrum();
            }

            scalePhaseNoise();
        } catch (PlotException e) {
            // A PlotException is only reported, and this export stops without rescaling.
            System.out.println("JIT3PhaseNoise: non-fatal exception.");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Scale vertical to match baseline
     */
    protected void scalePhaseNoise() {
        try {
            // Order matters here. The data must be copied before phaseNoiseScale multiplies it,
            // and the integration needs the bin size and scale that phaseNoiseScale stores.
            if (isResetOnExport() || getWindow().isTypeChanged()) {
                ShortWaveform wf = this.getVerticalScaler()
                        .getScaledWaveform();
                wf.setHorizontalScale(this.getBinSize());
                wf.setHorizontalOffset(0.0);
                wf.setHorizontalUnits("Hz");
                wf.setLength(getNumberOfBins());

                this.copySpectrumToData();

                phaseNoiseScale();
                this.getVerticalScaler().setVerticalAxis("dB");

                //added for phase noise integration
                setPNIntegration(phaseNoiseIntegration());

                if (!this.isBaselineInitialized())
                    updateBaseline();
            }//reset OnExport
            // only call setBaseline if axis != Linear
            if (getVAxis() != "Linear")
            	super.setBaseline(getBaseline());
        
            this.getVerticalScaler().scaleValuesBetween(0,
                    getNumberOfBins() - 1);
            Thread.yield();
            this.setWfmCleared(false);
            // With the reset flag cleared, later exports only rescale until the next reset or
            // window type change.
            this.setResetOnExport(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** 
     * scale spectrum to proper phase noise value
     */
    private void phaseNoiseScale() {
        // Example: a 1 MHz clock frequency and a 100 Hz bin size give pi × 1e6 / 10 × 1.414 ≈
        // 444,288.
        double pnScale =
            Math.PI * this.getCurClkDataFreq() / Math.sqrt(getBinSize())
                * Math.sqrt(2.0);

        for (int i = 0; i < this.getNumberOfBins(); i++)
            this.getData()[i] = pnScale * this.getData()[i];

        //save bin size, scale, and spec. length for phase noise integration
        this.setPNBinSize(this.getBinSize());
        // The reciprocal is kept so the integration can undo this scaling, since its square
        // cancels the square of the scaled data.
        this.setPNSpectrumScale(1.0 / pnScale);
        this.setPNSpectrumLength(this.getNumberOfBins());

    }

    /**
     * @return double - computed integration value
     */
    private double phaseNoiseIntegration() {
        // Returns 0.0 when the bin size is 0 or the upper limit is not above the lower one.
        double integration = 0.0, scale;
        int lbin, ubin, cbin;
        double pbs = this.getPNBinSize();

        if (Double.compare(0.0, pbs) != 0) {
            try {
                // compute bin positions of frequency limits
                lbin =
                    (int) Math.round(this.lowIntergrationFreqLimit / pbs);
                // Limits round to the nearest bin. With 100 Hz bins, 1,030 Hz gives bin 10 and
                // 5,020 Hz gives bin 50.
                ubin =
                    (int) Math.round(this.upperIntergrationFreqLimit / pbs);

                // Verify upper & lower bin values
                if ((this.upperIntergrationFreqLimit - this.lowIntergrationFreqLimit)
                    <= 0.0)
                    integration = 0.0;
                else {
                    //verify upper and lower bounds do not extend
                    //past spectrum limits
                    lbin = Math.max(lbin, 0);
                    // Edge weights for that example are 0.5 - 10.3 + 10 = 0.2 at the lower edge
                    // and 0.5 + 50.2 - 50 = 0.7 at the upper edge. A limit clamped here can give a
                    // weight above 1, which is capped at 1.
                    ubin =
                        Math.min(ubin, this.getPNSpectrumLength() - 1);

                    // get scale for integration of spectrum data
                    scale =
                        this.getPNSpectrumScale() * this.getPNSpectrumScale();

                    // add half bin integration on lower band edge proportional to separation between lower limit and beginning of bin
                    integration +=
                    		Math.min(1.0, 0.5 - this.lowIntergrationFreqLimit / pbs + lbin)
                            * getData()[lbin]
                            * getData()[lbin]
                            * scale;

                    // add half bin integration on upper band edge proportional to separation between upper limit and end of bin
                    integration +=
                    		Math.min(1.0, 0.5 + this.upperIntergrationFreqLimit / pbs - ubin)
                            * getData()[ubin]
                            * getData()[ubin]
                            * scale;

                    // add spectrum data in full bin widths between lower bin + 1 and upper bin
                    for (cbin = lbin + 1; cbin < ubin; cbin++)
                        integration +=
                            getData()[cbin]
                                * getData()[cbin]
                                * scale;

                    // take square root and apply correction for window used
                    integration = PN_SPECTRUM_WIN_GAIN * Math.sqrt(integration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return integration;
    }

    /** 
     * @param  lowFreq - chosen lower limit for phase noise integration 
     */
    public void setLowIntergrationFreqLimit(double lowFreq) {
        //only update and recompute if change, otherwise loop
        if (Math.abs(this.lowIntergrationFreqLimit - lowFreq) > 0.0) {
            // A change recomputes the integration at once, using the last stored bin size and
            // scale.
            this.lowIntergrationFreqLimit = lowFreq;

            this.setPNIntegration(phaseNoiseIntegration());
        }
    }

    /** 
     * @return double - value for lower frequency limit used in phase noise integration
     */
    public double getLowIntergrationFreqLimit() {
        return this.lowIntergrationFreqLimit;
    }

    /** 
     * @param  upFreq - chosen upper limit for phase noise integration 
     */
    public void setUpperIntergrationFreqLimit(double upFreq) {
        //only update and recompute if change, otherwise loop
        if (Math.abs(this.upperIntergrationFreqLimit - upFreq) > 0.0) {
            this.upperIntergrationFreqLimit = upFreq;
            this.setPNIntegration(phaseNoiseIntegration());
        }
    }

    /** 
     * @return double - value for upper frequency limit used in phase noise integration
     */
    public double getUpperIntergrationFreqLimit() {
        return this.upperIntergrationFreqLimit;
    }

    public void setBaseline(double value) {
        super.setBaseline(value);
    }

    /** 
     * @param double - bin size for computed spectrum
     */
    public void setPNBinSize(double binsize) {
        this.pnBinSize = binsize;
    }

    /** 
     * @return double - bin size
     */
    public double getPNBinSize() {
        return this.pnBinSize;
    }

    /** 
     * @param  double - phase noise integration
     */
    public void setPNIntegration(double pn) {
        // The event always carries a null old value rather than the previous integration.
        double old = this.pnIntegration;

        this.pnIntegration = pn;

        firePropertyChange(PHASENOISE_INTEGRATION, null, new Double(pn));
    }

    /** 
     * @return double - phase noise integration
     */
    public double getPNIntegration() {
        return this.pnIntegration;
    }

    /** 
     * @param double - scale value used to adjust value of spectrum
     */
    public void setPNSpectrumScale(double scale) {
        this.pnSpectrumScale = scale;
    }

    /** 
     * @return int - spectrum length
     */
    public int getPNSpectrumLength() {
        return this.pnSpectrumLength;
    }

    /** 
     * @param  int - spectrum length 
     */
    public void setPNSpectrumLength(int length) {
        this.pnSpectrumLength = length;
    }

    /** 
     * @return double - scale value
     */
    public double getPNSpectrumScale() {
        return this.pnSpectrumScale;
    }

}
