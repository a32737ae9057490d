package tek.apps.dso.jit3.plots;

import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.util.RemoteVariableDispatcher;
import tek.util.StopWatch;

/**
 * Transfer function: the numerator measurement's spectrum divided bin by bin by the denominator's.
 * Both spectra are built in turn on the same inherited spectrum state, so the denominator pass
 * must finish and be copied before the numerator pass runs.
 */
public class JIT3TransferFunction extends JIT2Spectrum
{
	/**
	 * JIT3ResultProviders, for Numer and Denom Source<br> When we normalize
	 * the spectrum (divide numerator spec by denominator spec), we use the
	 * data points from a previously saved denominator spectrum as a look up
	 * table.
	 */
	public JIT3ResultProvider numeratorMeas = null;
	public JIT3ResultProvider denominatorMeas = null;

	private double denomFftInputHorizTimeScale = 1.0;
	private double denomFftInputHorizTimeSpan = 1.0;
	private double numerFftInputHorizTimeScale = 1.0;
	private double numerFftInputHorizTimeSpan = 1.0;
	private double denomAvgClkDataFreq = 1.0;
	private double denomCurClkDataFreq = 1.0;
	private double numerAvgClkDataFreq = 1.0;
	private double numerCurClkDataFreq = 1.0;

	double[] denominatorSpectrum;
	double denominatorBinSize;
	int denominatorNumberOfBins;
	final StopWatch watch = new StopWatch();

///////////////////////////////////////////////////////////////////////////////////////
//
//     Transfer Function Class Methods
//
///////////////////////////////////////////////////////////////////////////////////////

/**
 * <p> Constructor that creates a new transfer function spectrum for time-trend data.</p>
 */
    public JIT3TransferFunction()
    {
        // Default point size is 1000.
        this( 1000 );
    }

    public JIT3TransferFunction( int pointSize )
    {
        super( pointSize );
        setMode( "Average" );
        // When the tekProgrammable property is set, this instance is removed from the remote
        // variable dispatcher.
        if ( null != System.getProperties().getProperty( "tekProgrammable" ) )
        {
            RemoteVariableDispatcher.getDispatcher().removeProgrammable( this );
        }
    }

    public void exportPlotDebug()
    {
        try
        {
// Plot the denominator spectrum
            basicSetValueSource( denominatorMeas );
            // Each source needs at least 2 results and its last waveform chunk before it is used;
            // otherwise the export stops with no change.
            if ( 2 > getResultsSize() )
            {
// need at least 2 results
                return;
            }

            // Wait for the last waveform chunk.
            if ( ! ( (JIT3Algorithm) getValueSource() ).isLastWaveformChunk() ) return;
            if ( isResetOnExport() )
            {
                updateFreqAndSpan();              // update sampling freq and span
                if ( 0 == numUpdates ) configSpectrum(); // spectrum computation of complete time data set
                buildTimeTrend();                   // retrieve time-trend data
            }
            if ( isResetOnExport() || getWindow().isTypeChanged() )
            {
                buildSpectrum();                    // build FFT of results
// save the denominator spectrum
                saveDenominatorSpectrum();
            }

// Plot the numerator spectrum
            basicSetValueSource( numeratorMeas );
            if ( 2 > getResultsSize() )
            {
// need at least 2 results
                return;
            }

            // Wait for the last waveform chunk before normalizing.
            if ( ! ( (JIT3Algorithm) getValueSource() ).isLastWaveformChunk() ) return;

            if ( isResetOnExport() )
            {
                updateFreqAndSpan();
                if ( 0 == numUpdates ) configSpectrum();
                buildTimeTrend();
            }
            if ( isResetOnExport() || getWindow().isTypeChanged() )
            {
                buildSpectrum();
                buildNormalizedSpectrum();
                updateAvgPeak();
            }
            scaleSpectrum();                      // compute height spec
        }
        catch ( PlotException PE )
        {
            System.out.println( "JIT3TransferFunction: non-fatal exception." );
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

/**
 * Restores the saved configuration for the denominator.
 */
    private void restoreDenomConfig()
    {
        // The Scale field holds the span and the Span field holds the scale. saveDenomConfig,
        // saveNumerConfig and initialize store them crossed the same way, so the values
        // round-trip. Change all of them together.
        setFFTInputHorizTimeSpan( denomFftInputHorizTimeScale );
        setFFTInputHorizTimeScale( denomFftInputHorizTimeSpan );
        setAvgClkDataFreq( denomAvgClkDataFreq );
        setCurClkDataFreq( denomCurClkDataFreq );
    }

/**
 * Restores the saved configuration for the numerator.
 */
    private void restoreNumerConfig()
    {
        setFFTInputHorizTimeSpan( numerFftInputHorizTimeScale );
        setFFTInputHorizTimeScale( numerFftInputHorizTimeSpan );
        setAvgClkDataFreq( numerAvgClkDataFreq );
        setCurClkDataFreq( numerCurClkDataFreq );
    }

/**
 * Stores the configuration for the denominator.
 */
    private void saveDenomConfig()
    {
        denomFftInputHorizTimeScale = getFFTInputHorizTimeSpan();
        denomFftInputHorizTimeSpan = getFFTInputHorizTimeScale();
        denomAvgClkDataFreq = getAvgClkDataFreq();
        denomCurClkDataFreq = getCurClkDataFreq();
    }

/**
 * Stores the configuration for the numerator.
 */
    private void saveNumerConfig()
    {
        numerFftInputHorizTimeScale = getFFTInputHorizTimeSpan();
        numerFftInputHorizTimeSpan = getFFTInputHorizTimeScale();
        numerAvgClkDataFreq = getAvgClkDataFreq();
        numerCurClkDataFreq = getCurClkDataFreq();
    }

    /**
     * Compute Plot
     */
    public void exportPlot()
    {
        try
        {
        // Both sources need at least 4 results. A null source throws here, and the Throwable
        // handler below catches it.
        if ( 4 > denominatorMeas.getResults().size() ) return;
        if ( 4 > numeratorMeas.getResults().size() ) return;

            // Wait for the last waveform chunk.
            if ( !( (JIT3Algorithm) denominatorMeas ).isLastWaveformChunk() ) return;
                
            // Plot the denominator spectrum
            basicSetValueSource( denominatorMeas );
            
            if ( isResetOnExport() )
            {
                // Each source's horizontal and clock settings are restored before its rebuild and
                // saved after it, so one source's settings never carry over into the other's pass.
                restoreDenomConfig();
                updateFreqAndSpan();              // update sampling freq and span
                if ( 0 == numUpdates ) configSpectrum(); // spectrum computation of complete time data set
                buildTimeTrend();                   // retrieve time-trend data
                saveDenomConfig();
            }
            if ( isResetOnExport() || getWindow().isTypeChanged() )
            {
                buildSpectrum();                    // build FFT of results
// save the denominator spectrum
                saveDenominatorSpectrum();
            }

// Plot the numerator spectrum
            basicSetValueSource( numeratorMeas );

            if ( isResetOnExport() )
            {
                restoreNumerConfig();
                updateFreqAndSpan();
                if ( 0 == numUpdates ) configSpectrum();
                buildTimeTrend();
                saveNumerConfig();
            }
            if ( isResetOnExport() || getWindow().isTypeChanged() )
            {
                buildSpectrum();
// Now normalize the numerator spec by dividing by denominator spec
                buildNormalizedSpectrum();
                updateAvgPeak();
            }

            scaleSpectrum();                      // compute height spec
        }
        catch ( PlotException PE )
        {
            System.out.println( "JIT3TransferFunction: non-fatal exception." );
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

/**
 * Normalize the spectrum by dividing the current normalized spec by the saved denominator spectrum.<br>
 * If the bin sizes differ, the denominator value is linearly interpolated at each bin frequency and
 * the number of bins is cut where the denominator spectrum ends. Otherwise the number of bins is
 * limited to the denominator's number of bins.
 */
    protected void buildNormalizedSpectrum()
    {
        try
        {
            double freq;
            // Bin 0 is divided directly, because both spectra start at frequency 0. A zero
            // denominator value gives Infinity or NaN, not an exception.
            normSpectrum[ 0 ] = normSpectrum[ 0 ] / denominatorSpectrum[ 0 ];
            if ( getBinSize() != denominatorBinSize )
            {
                double interpolatedValue;
                int leftIndex;
                double freqOffset;
                double slope;
                for ( int i = 1; i < getNumberOfBins(); i++ )
                {
                    freq = i * getBinSize();
                    // Linear interpolation between denominator bins. Example: bin size 10 and
                    // denominator bin size 4 at i = 3 gives freq 30, leftIndex 7 and offset 2, so
                    // the value is d[7] + (d[8] - d[7]) * 2 / 4.
                    leftIndex = (int)Math.floor( freq / denominatorBinSize );
                    // leftIndex + 1 must be a valid denominator index. Past that point the
                    // spectrum is truncated and the loop stops.
                    if ( leftIndex + 1 >= denominatorNumberOfBins )
                    {
                        setNumberOfBins( i );
                        break;
                    }
                    freqOffset = freq - denominatorBinSize * leftIndex;
                    slope = denominatorSpectrum[ leftIndex + 1 ] - denominatorSpectrum[ leftIndex ];
                    interpolatedValue = denominatorSpectrum[ leftIndex ] + slope * freqOffset / denominatorBinSize;
                    normSpectrum[ i ] = normSpectrum[ i ] / interpolatedValue;
                }
            }
            else
            {
                // With equal bin sizes, the bin count is cut to the denominator's so
                // denominatorSpectrum[i] stays in range.
                if ( denominatorNumberOfBins < getNumberOfBins() )
                {
                    setNumberOfBins( denominatorNumberOfBins );
                }
            
                for ( int i = 1; i < getNumberOfBins(); i++ )
                {
                    normSpectrum[ i ] = normSpectrum[ i ] / denominatorSpectrum[ i ];
                }

            } // end of else block
        } // end of protected void buildNormalizedSpectrum
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

/**
 * Save the current spectrum as the denominator reference.
 */
    protected void saveDenominatorSpectrum()
    {
        try
        {
            // The spectrum is copied into a new array because normSpectrum is reused for the
            // numerator. The bin count and bin size are kept so later divisions can interpolate.
            denominatorNumberOfBins = getNumberOfBins();
            denominatorBinSize = getBinSize();
            denominatorSpectrum = new double[ denominatorNumberOfBins ];
            System.arraycopy( normSpectrum, 0, denominatorSpectrum, 0, denominatorNumberOfBins );
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

/*
* Getters and Setters for two different sources, the numerator and denominator ALGs.
*/
    public JIT3ResultProvider getDenomSource()
    {
        return denominatorMeas;
    }

    public JIT3ResultProvider getNumerSource()
    {
        return numeratorMeas;
    }

    /**
     * Only the numerator also becomes the value source. exportPlot sets the value source itself
     * for each pass.
     */
    public void setNumerSource( JIT3ResultProvider ALG )
    {
        setValueSource( ALG );
        numeratorMeas = ALG;
    }

    public void setDenomSource( JIT3ResultProvider ALG )
    {
        denominatorMeas = ALG;
    }
                            
/**
 * Swap the denominator and numerator measurements.
 */
    public void invertTransferFunction()
    {
        JIT3ResultProvider temp;
        temp = numeratorMeas;
        numeratorMeas = denominatorMeas;
        denominatorMeas = temp;
    }

/**
 * Initialize the saved denominator and numerator configurations (AvgClkDataFreq,
 * CurClkDataFreq, FFT scale and span) from the current settings.
 */
    protected void initialize()
    {
        try
        {
            super.initialize();
            denomFftInputHorizTimeScale = getFFTInputHorizTimeSpan();
            denomFftInputHorizTimeSpan = getFFTInputHorizTimeScale();

            numerFftInputHorizTimeScale = getFFTInputHorizTimeSpan();
            numerFftInputHorizTimeSpan = getFFTInputHorizTimeScale();

            denomAvgClkDataFreq = getAvgClkDataFreq();
            denomCurClkDataFreq = getCurClkDataFreq();

            numerAvgClkDataFreq = getAvgClkDataFreq();
            numerCurClkDataFreq = getCurClkDataFreq();
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

    /**
     * Running mean over updates: avg = (avg * n + new) / (n + 1). Example: avg 2 after n = 3, new
     * 6 gives (6 + 6) / 4 = 3. The first update copies the spectrum. Later updates assume the bin
     * count has not grown since the array was allocated.
     */
    protected void updateAvgPeak2()
    {
        if ( 0 == numUpdates )
        {
            avgSpectrum = new double[ getNumberOfBins() ];
            System.arraycopy( normSpectrum, 0, avgSpectrum, 0, getNumberOfBins() );
        }
        else
        {
// compute averages
            for ( int i = 0; i < getNumberOfBins(); i++ )
            {
                avgSpectrum[ i ] = ( avgSpectrum[ i ] * numUpdates + normSpectrum[ i ] ) / ( numUpdates + 1 );
            }
        }

        numUpdates++;
    }
}
