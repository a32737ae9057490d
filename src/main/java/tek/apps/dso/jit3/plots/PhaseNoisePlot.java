/*
 * Adapts a lazily created JIT3PhaseNoise engine to the plot framework. computePlot pushes the
 * source waveform's horizontal scale, offset and length into the engine and asks it to compute.
 * showPlot then copies the engine's waveform scaling into aPlotDiagramData for a log-frequency
 * display. The baseline and integration-limit setters write through to the engine and fire
 * property changes, and events from the engine come back through propertyChange to be relayed or
 * applied. updateStartWfm and updateEndWfm bracket an update by toggling the engine's completion
 * and reset flags, and updateUI runs computePlot and then showPlot.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.Waveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.util.SaveRecallDispatcher;

public class PhaseNoisePlot extends Plot implements PropertyChangeListener
{

    /**
     * Created on the first call to getSpectrumInstance. exportToRef reads this field directly, so
     * it returns false if no engine exists yet.
     */
    private JIT3PhaseNoise spectrumInstance = null;

    /**
     * Names of the properties this plot fires. PHASENOISE_INTEGRATION is also matched against
     * incoming engine events in propertyChange.
     */
    public static final String PHASENOISE_INTEGRATION = "phaseNoiseIntegration";
    public static final String PHASENOISE_BASELINE = "baseline";
    public static final String PHASENOISE_LOWER_FREQ_LIMIT = "lowIntergrationFreqLimit";
    public static final String PHASENOISE_UPPER_FREQ_LIMIT = "upperIntergrationFreqLimit";

/**
 * Constructor
 */
    public PhaseNoisePlot()
    {
        // Selects a logarithmic horizontal axis, which fits exportPlotForXY delegating to
        // exportLogHorizontal.
        aPlotDiagramData.horizontalIsLinear = false;
    }

    public void computePlot()
    {
        try
        {
            // The getSpectrumInstance call in the condition also creates the engine, so the
            // spectrumInstance field used below is set whenever this branch runs.
            if ( ( null != getSpectrumInstance() ) )
            {
                // source is the full source name stored by connect. The waveform's scale, offset
                // and length must reach the engine before computeResults runs.
                Waveform wfm = JIT3App.getApplication().getSourceInput().getSource( source ).getWaveform();
                if ( wfm != null )
                {
                    spectrumInstance.setSourceHorizScale( wfm.getHorizontalScale() );
                    spectrumInstance.setSourceHorizOffset( wfm.getHorizontalOffset() );
                    spectrumInstance.setSourceWfmLength( wfm.getLength() );
                    getSpectrumInstance().computeResults();
                }
            }
            // Runs even when no source waveform or engine was available.
            resetZoom();
        }
        catch ( Exception e )
        {
            System.out.println( this.getClass().getName() + ".computePlot(): " + System.getProperty( "line.separator" ) + e.getMessage() );
            e.printStackTrace();
        }
    }

    public void reset()
    {
        if ( null != getSpectrumInstance() )
        {
            // Clears the engine's accumulated profile and its baseline-initialized flag.
            getSpectrumInstance().resetProfile();
            getSpectrumInstance().setBaselineInitialized( false );
        }
    }

    public void showPlot()
    {
        try
        {
            ShortWaveform wfm = getSpectrumInstance().getWaveform();
            // The valid range runs from index 1 to the waveform length, so the first point is
            // skipped; hMinFull below starts one sample in to match.
            validStartIndex = 1;
            validStopIndex = wfm.getLength();

            exportPlotForXY(wfm, validStartIndex, validStopIndex);

            // define parameters to (exportedPlotParms) that we need
            // to use to plot for XY in real time
            synchronized ( aPlotDiagramData )
            {
                // initial settings
                aPlotDiagramData.xMultFactor = 1.0;
                // Unit multipliers and zero fractions give the full, unzoomed view.
                aPlotDiagramData.xAbsFraction = 0.0;
                aPlotDiagramData.yMultFactor = 1.0;
                aPlotDiagramData.yAbsFraction = 0.0;

                double MaxHeight = getSpectrumInstance().getVerticalScaler().getMaxHeight();
                double BaselineValue = getSpectrumInstance().getVerticalScaler().getBaselineValue();
                double vScaleFactor = wfm.getVerticalScale();
                // Both levels are turned into raw sample levels below as floor((value −
                // vReferencePosition) / vScaleFactor). For example, a MaxHeight of 8.0 with an
                // offset of −2.0 and a scale of 0.5 gives a maxValue of 20.
                double vReferencePosition = wfm.getVerticalOffset();

                // Determine the maximum height and scale factor
				aPlotDiagramData.maxValue = ( (int)Math.floor( ( MaxHeight - vReferencePosition ) / vScaleFactor ) );

                // Determine the minimum height and scale factor
                aPlotDiagramData.minValue = ( (int)Math.floor( ( BaselineValue - vReferencePosition ) / vScaleFactor ) );

                // horizontal settings
                aPlotDiagramData.fullHorizontalMin = wfm.getHorizontalOffset();
                // Span is points times spacing; for example, 1000 points at 10 Hz spacing give
                // 10000.
                aPlotDiagramData.fullHorizontalSpan = wfm.getLength() * wfm.getHorizontalScale();
                aPlotDiagramData.fullHorizontalPoints = wfm.getLength();

                // vertical settings
                aPlotDiagramData.fullVerticalScale = vScaleFactor;
                aPlotDiagramData.fullVerticalOffset = vReferencePosition;

                // full size vertical frame
                aPlotDiagramData.vMaxFull = MaxHeight;
                aPlotDiagramData.vMinFull = BaselineValue;

                // full size horizontal frame
                aPlotDiagramData.hMaxFull = wfm.getHorizontalOffset() + wfm.getLength() * wfm.getHorizontalScale();
                // Starts one horizontal step past the offset, so an offset of 0 and a scale of 10
                // give 10. This matches validStartIndex = 1.
                aPlotDiagramData.hMinFull = wfm.getHorizontalOffset() + 1.0 * wfm.getHorizontalScale();
                // Overwrites the unit that associateMeasurement took from the algorithm each time
                // the plot is shown.
                aPlotDiagramData.yUnit = " dBc/Hz ";
                aPlotDiagramData.yUnitLabel = "Phase Noise";

                aPlotDiagramData.PlotType = "Phase Noise";
            }
        }
        catch ( Throwable th )
        {
            // Also catches the NullPointerException thrown when no engine could be created.
            th.printStackTrace();
        }
    }

/**
 * Marks the waveform as complete.
 */
    public void updateEndWfm()
    {
        // Ends the bracket opened by updateStartWfm.
        if ( null != getSpectrumInstance() )
            getSpectrumInstance().setWfmComplete( true );
    }

/**
 * start updating waveform...
 */
    public void updateStartWfm()
    {
        try
        {
            if ( null != getSpectrumInstance() )
            {
                // Marks the engine's waveform as incomplete and sets its reset-on-export flag
                // until updateEndWfm runs.
                spectrumInstance.setWfmComplete( false );
                spectrumInstance.setResetOnExport( true );
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    public void associateMeasurement( JIT3Algorithm alg )
    {
        try
        {
            // A null algorithm leaves the existing association unchanged.
            if ( null == alg ) return;
            // Binds the engine to the algorithm before its units are copied into the diagram data.
            initializeSpectrumInstance( alg );

// define parameters to (exportedPlotParms) that we need
// to use to plot for XY in real time
            synchronized ( aPlotDiagramData )
            {
                aPlotDiagramData.PlotType = "Phase Noise";
                aPlotDiagramData.yUnit = alg.getValueUnits();
                // Derives the axis label from the algorithm's unit string.
                aPlotDiagramData.yUnitLabel = KeyConverter.getLabelForUnit( alg.getValueUnits() );
                aPlotDiagramData.xUnit = "Hz";
                aPlotDiagramData.xUnitLabel = "Frequency";

                setTitle( alg );
            }
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

    public void connect( JIT3Algorithm meas, String displayType )
    {
        try
        {
            // getSpectrumInstance creates the engine on demand, so this is skipped only when
            // creating it failed.
            if ( null != getSpectrumInstance() )
                getSpectrumInstance().setDestinationName( displayType );

            // computePlot uses this stored name to look up the source waveform.
            source = SourceNameConverter.getFullSourceName( meas.getSource1() );
            destination = displayType;
        }
        catch ( Throwable th )
        {
            th.printStackTrace( System.out );
        }
    }

    protected void initializeSpectrumInstance( JIT3Algorithm alg )
    {
        // Goes through the getter so that the engine exists before it is configured.
        spectrumInstance = getSpectrumInstance();
        spectrumInstance.setSource( alg );
        spectrumInstance.setStatSource( alg );
        // Sets the engine's initial maximum height to 8.0.
        spectrumInstance.setMaxHeight( 8.0 );
    }

    public String getSaveInformation()
    {
        StringBuffer sb = new StringBuffer();
        // Writes one CRLF-terminated line per value, in the order baseline, lower limit, upper
        // limit, which is the order recallFromReader reads them back.
        sb.append( "Vertical BaselinePosition=" ).append( getBaselineValue() ).append( "\r\n" );
        sb.append( "Lower Limit=" ).append( getLowerLimitValue() ).append( "\r\n" );
        sb.append( "Upper Limit=" ).append( getUpperLimitValue() ).append( "\r\n" );

        return sb.toString();
    }

    public void recallFromReader( java.io.BufferedReader reader )
    {
        try
        {
            double offset = 0.0;
            try
            {
                // If the reader cannot be marked, recall stops before any value is changed.
                reader.mark( 500 );
            }
            catch ( IOException ie )
            {
                System.err.println( "Failed to mark Reader in PhaseNoisePlot.recallFromReader \n" );
                return;
            }

            // Zeroes the engine's bin size before the saved values are applied, and its
            // integration value after them.
            getSpectrumInstance().setPNBinSize( 0.0 );
            // setBaselineValue recomputes and redraws only when the recalled value differs from
            // the current one.
            setBaselineValue( SaveRecallDispatcher.getDispatcher().getDoubleFromReader( reader ) );
            setLowerLimitValue( SaveRecallDispatcher.getDispatcher().getDoubleFromReader( reader ) );
            setUpperLimitValue( SaveRecallDispatcher.getDispatcher().getDoubleFromReader( reader ) );

            getSpectrumInstance().setPNIntegration( 0.0 );

        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
    }

/**
 * @return String the destination
 */
    public String getDestination()
    {
        return destination;
    }

/**
 * @return the phase noise waveform
 */
    public ShortWaveform getWaveform()
    {
        // Stays null if the engine is missing or the call throws.
        ShortWaveform retval = null;
        try
        {
            retval = getSpectrumInstance().getWaveform();
        }
        catch ( Throwable th )
        {
            th.printStackTrace();
        }
        return retval;
    }

    public void updateUI()
    {
        // Computing first means showPlot reads the freshly computed waveform.
        computePlot();
        showPlot();
    }

/**
 * @return JIT3PhaseNoise, created on first use
 */
    public JIT3PhaseNoise getSpectrumInstance()
    {
        if ( spectrumInstance == null )
        {
            try
            {
                int specWfmLen;
                // The length comes from the application when one exists; otherwise it falls back
                // to 2,000,000.
                if ( null != JIT3App.getApplication() )
                    specWfmLen = JIT3App.getApplication().getMaxSpecWfmLen();
                else
                    specWfmLen = 2000000;

                spectrumInstance = new JIT3PhaseNoise( specWfmLen );
                // Registers this plot so it can receive the engine's integration and baseline
                // events in propertyChange.
                spectrumInstance.addPropertyChangeListener( this );
            }
            catch ( Throwable th )
            {
                // If creation fails, the field stays null and the next call tries again.
                th.printStackTrace();
            }
        }
        return spectrumInstance;
    }

/**
 * Exports the raw data to an ascii file.
 * @param filename String ascii file name to export the raw data to
 * @return boolean true if successful
 */
    public boolean exportRawData( String filename )
    {
        boolean retval = false;
        try
        {
            ShortWaveform waveform = getSpectrumInstance().getWaveform();

            // Passes the waveform's offset, scale and length together with the engine's data and
            // the plot title. Any throwable leaves retval false.
            retval = ResultExporter.exportDataArray( filename,
            waveform.getHorizontalOffset(),
            waveform.getHorizontalScale(),
            waveform.getLength(),
            getSpectrumInstance().getData(),
            getPlotDiagramData().plotTitle );
        }
        catch ( Throwable th )
        {
            System.out.println( this.getClass().getName() + ".exportRawData: " + th.getMessage() );
            th.printStackTrace();
        }
        return retval;
    }

/**
 * Export data to a ref port.
 * @param filename String filename of export ref destination.
 * @return boolean true on sucessful export.
 */
    public boolean exportToRef( final String filename )
    {
        // Stays true unless the export or its preparation throws.
        boolean retval = true;
        try
        {
            ShortWaveform showWaveform = spectrumInstance.getWaveform();
            // Prepares the displayed waveform for writing to a reference through the inherited
            // getWaveformForRefExport.
            ShortWaveform exportWfm = getWaveformForRefExport( showWaveform );

            ScopeWaveformExporter wfmExporter = new ScopeWaveformExporter( exportWfm, filename );
            try
            {
                wfmExporter.exportWaveform();
            }
            catch ( WaveformExportException wee )
            {
                System.err.println( "Failed to export data to " + filename + "." );
                wee.printStackTrace();
                retval = false;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            retval = false;
        }
        return retval;
    }

    public void setBaselineValue( double value )
    {
        try
        {
            double oldValue = getSpectrumInstance().getBaseline();

            // Double.compare counts NaN as equal to NaN and 0.0 as different from −0.0. Only a
            // real change triggers the recompute, the controller notice and the event.
            if ( Double.compare( oldValue, value ) != 0 )
            {
                getSpectrumInstance().setBaseline( value );
                updateUI();
                // Notifies the controller after updateUI has rebuilt the plot, so listeners see
                // the new curve.
                PlotController.getPlotController().notifyXYPlotResult( getDestination() );

                // The new value reported is read back from the engine, not taken from the
                // argument.
                firePropertyChange( PHASENOISE_BASELINE,
                new Double( oldValue ),
                new Double( getSpectrumInstance().getBaseline() ) );
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public double getBaselineValue()
    {
        return getSpectrumInstance().getBaseline();
    }

    public void setLowerLimitValue( double value )
    {
        try
        {
            // Unlike the baseline setter, this neither checks for equality nor redraws. It only
            // updates the engine and fires the event.
            double oldValue = getSpectrumInstance().getLowIntergrationFreqLimit();
            getSpectrumInstance().setLowIntergrationFreqLimit( value );

            firePropertyChange( PHASENOISE_LOWER_FREQ_LIMIT,
            new Double( oldValue ),
            new Double( getSpectrumInstance().getLowIntergrationFreqLimit() ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public double getLowerLimitValue()
    {
        return getSpectrumInstance().getLowIntergrationFreqLimit();
    }

    public void setUpperLimitValue( double value )
    {
        try
        {
            // Mirrors setLowerLimitValue: no equality check and no redraw.
            double oldValue = getSpectrumInstance().getUpperIntergrationFreqLimit();
            getSpectrumInstance().setUpperIntergrationFreqLimit( value );

            firePropertyChange( PHASENOISE_UPPER_FREQ_LIMIT,
            new Double( oldValue ),
            new Double( getSpectrumInstance().getUpperIntergrationFreqLimit() ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    public double getUpperLimitValue()
    {
        return getSpectrumInstance().getUpperIntergrationFreqLimit();
    }

    public double getPNIntegration()
    {
        return getSpectrumInstance().getPNIntegration();
    }

/**
 * @param evt PropertyChangeEvent
 */
    public void propertyChange( java.beans.PropertyChangeEvent evt )
    {
        try
        {
            String propName = evt.getPropertyName();
            // Re-fires the engine's integration result from this plot with a null old value.
            if ( propName.equals( PHASENOISE_INTEGRATION ) )
            {
                double newvalue = ( (Double)evt.getNewValue() ).doubleValue();
                firePropertyChange( PHASENOISE_INTEGRATION, null, new Double( newvalue ) );
            }
            else if ( propName.equals( "phaseNoiseBaseline" ) )
            {
                setBaselineValue( ( (Double)evt.getNewValue() ).doubleValue() );
            }
        }
        catch ( Throwable th )
        {
            th.printStackTrace( System.out );
        }
    }

    /**
     * Registers the listener on both the engine and this plot, so engine events reach it directly
     * as well as through the relay in propertyChange.
     */
    public synchronized void addPropertyChangeListener( java.beans.PropertyChangeListener pcs )
    {
        try
        {
            if ( null != getSpectrumInstance() )
                getSpectrumInstance().addPropertyChangeListener( pcs );

            super.addPropertyChangeListener( pcs );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


/**
 * Plot a logarithmic spectrum.
 *
 * @param wfm the incoming waveform.
 * @param validStartIndex the index of the first valid data point.
 * @param validEndIndex the index of the last valid data point.
 */
    protected void exportPlotForXY( ShortWaveform wfm, double validStartIndex, double validEndIndex )
    {
        // validEndIndex is the waveform length passed by showPlot.
        exportLogHorizontal( wfm, validStartIndex, validEndIndex );
    }

}
