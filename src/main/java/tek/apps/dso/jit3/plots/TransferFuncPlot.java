/*
 * Drives a transfer-function plot, H(f), whose data come from a JIT3TransferFunction built from a
 * numerator and a denominator algorithm. associateMeasurement(alg1, alg2) creates and wires that
 * instance and builds the title, and connect records the source and destination. updateUI runs
 * computePlot, which feeds the source waveform's horizontal scale, offset and length to the
 * instance and computes. It then runs showPlot, which exports the result into the shared
 * aPlotDiagramData while holding its lock. Changing the vertical scale, horizontal scale or mode
 * recomputes the plot and notifies the PlotController for the destination.
 */
package tek.apps.dso.jit3.plots;

import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.Waveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.MeasNameConverter;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.util.SaveRecallDispatcher;

public class TransferFuncPlot extends Plot 
{
    /**
     * Created lazily by getTFInstance and wired in associateMeasurement. showPlot,
     * setVerticalScalar, setMode, exportRawData and exportToRef dereference it directly, so before
     * association they end in their catch blocks.
     */
    private JIT3TransferFunction tfInstance;
    /**
     * Pushed to the instance by initializeTransferFunctionInstance and setVerticalScalar; showPlot
     * picks the unit "log10 ratio" only when this is exactly "Log".
     */
    private String vertState = "Log";
    /**
     * "dB" selects the log horizontal export in exportPlotForXY, and "Linear" sets
     * horizontalIsLinear; any other value gets neither.
     */
    private String horzState = "dB";
    /**
     * updateTitle adds the "Average " prefix only on an exact match, while getMode reports the
     * instance's mode instead of this field.
     */
    private String mode = "Average";


    public TransferFuncPlot()
    {
        super();

        // Field initializers have already run here, so horzState is "dB" and this starts out
        // false.
        aPlotDiagramData.horizontalIsLinear = this.getHorizontalScalar().equals("Linear");

    }

    public void computePlot()
    {
        if (null != tfInstance) {
            // source is the full name set by connect; the instance needs the live source's
            // horizontal geometry before it can compute.
            Waveform wfm = JIT3App.getApplication().getSourceInput().getSource(source).getWaveform();

            if (null != wfm) {
                tfInstance.setSourceHorizScale((wfm.getHorizontalScale()));
                tfInstance.setSourceHorizOffset((wfm.getHorizontalOffset()));
                tfInstance.setSourceWfmLength((wfm.getLength()));

                tfInstance.computeResults();
            }
        }

        // Runs whether or not a computation happened.
        resetZoom();

    }

    public void reset() 
    { 
        if (null != tfInstance) {
            tfInstance.resetPlot();
            tfInstance.setBaselineInitialized(false);
            // Copies the update count right away, so the display shows the reset without waiting
            // for showPlot.
            aPlotDiagramData.numUpdates = tfInstance.getNumUpdates();
        }

    }

    public void showPlot() 
    {
        // export plot data to plot buffer 
        try {
            ShortWaveform wfm = tfInstance.getWaveform();

            // A non-linear horizontal axis skips point 0; hMinFull below is moved one horizontal
            // step to match.
            validStartIndex = ((aPlotDiagramData.horizontalIsLinear) ? 0.0 : 1.0);
            validStopIndex = wfm.getLength();

            this.exportPlotForXY(wfm, validStartIndex, validStopIndex);
            synchronized (aPlotDiagramData) {
                //Set Defaults
                aPlotDiagramData.xMultFactor = 1.0;
                aPlotDiagramData.xAbsFraction = 0.0;
                aPlotDiagramData.yMultFactor = 1.0;
                aPlotDiagramData.yAbsFraction = 0.0;

                double vMax = tfInstance.getVerticalScaler().getMaxHeight();
                double vMin = tfInstance.getVerticalScaler().getBaselineValue();
                double scale = wfm.getVerticalScale();
                double offset = wfm.getVerticalOffset();
                // Converts the vertical limits to raw sample units: vMax 8.0, offset 0.0 and scale
                // 0.001 give maxValue 8000; floor rounds negative results toward minus infinity.
                aPlotDiagramData.maxValue = (int) Math.floor((vMax - offset) / scale);
                aPlotDiagramData.minValue = (int) Math.floor((vMin - offset) / scale);

                //Store Drawing Info
                aPlotDiagramData.fullHorizontalMin = wfm.getHorizontalOffset();
                // Span is points times step: 1000 points at 10 Hz per point span 10000 Hz, so
                // hMaxFull becomes the offset plus 10000.
                aPlotDiagramData.fullHorizontalSpan = wfm.getLength() * wfm.getHorizontalScale();
                aPlotDiagramData.fullHorizontalPoints = wfm.getLength();
                aPlotDiagramData.fullVerticalScale = scale;
                aPlotDiagramData.fullVerticalOffset = offset;

                aPlotDiagramData.vMaxFull = vMax;
                aPlotDiagramData.vMinFull = vMin;
                aPlotDiagramData.hMaxFull = wfm.getHorizontalOffset() + (wfm.getLength() * wfm.getHorizontalScale());
                aPlotDiagramData.hMinFull = aPlotDiagramData.fullHorizontalMin;

                if (!aPlotDiagramData.horizontalIsLinear) aPlotDiagramData.hMinFull += (1.0 * wfm.getHorizontalScale());

                // Both branches use the same label; only the unit string differs.
                if (getVerticalScalar().equals("Log"))  {
                    aPlotDiagramData.yUnit = "log10 ratio";
                    aPlotDiagramData.yUnitLabel = "H(f)";
                } else {
                    aPlotDiagramData.yUnit = "ratio";
                    aPlotDiagramData.yUnitLabel = "H(f)";
                }

                // copy JIT3TransferFunction plotData to PlotDiagramData
                aPlotDiagramData.PlotMode = tfInstance.getMode();
                aPlotDiagramData.numUpdates = tfInstance.getNumUpdates();

                // Runs inside the lock because it rewrites plotTitle from PlotType, which is set
                // in associateMeasurement.
                updateTitle();
            } // end synchronized for plot data
        } catch (Throwable e) {
            // Any failure, including a missing instance, is only printed; fields already written
            // before the failure keep their new values.
            e.printStackTrace();
        } 
    }

    public void updateEndWfm() 
    { 
        if (null != tfInstance) {
            // Together with updateStartWfm this brackets each waveform: the start clears
            // completion and asks the instance to reset on its next export.
            tfInstance.setWfmComplete(true);
        }
    }

    public void updateStartWfm() 
    { 
        if (null != tfInstance) {
            tfInstance.setWfmComplete(false);
            tfInstance.setResetOnExport(true);
        } 
    }

    public void associateMeasurement(JIT3Algorithm alg1) 
    { 
        // Does nothing, because a transfer function needs both a numerator and a denominator.
        System.err.println("TransferFunctionPlot.associateMeasurement(): second algorithm is missing");
    
    }

    public boolean associateMeasurement(JIT3Algorithm alg1, JIT3Algorithm alg2) 
    { 
        boolean retVal = false;

        try {
            // alg1 becomes the numerator and alg2 the denominator; if either is null the method
            // returns false and changes nothing.
            if (null != alg1 && null != alg2) {
                initializeTransferFunctionInstance(alg1, alg2);
                synchronized (aPlotDiagramData) {
                    aPlotDiagramData.PlotType = "Transfer Function";

                    // should leave these fields for showPlot to fill in 
                    // for the real thing.
                    aPlotDiagramData.yUnit = "log10 ratio";
                    aPlotDiagramData.yUnitLabel = "H(f)";

                    aPlotDiagramData.xUnit = "Hz";
                    aPlotDiagramData.xUnitLabel = "Frequency";
                    
                    setTitle(alg1, alg2);
                    
                    retVal = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return retVal; 
    }

    protected void updateTitle()
    {
        try {
            String tempTitle = aPlotDiagramData.plotTitle;
            StringBuffer nTitle = new StringBuffer("");
            
            if (mode.equals("Average")) {
                nTitle.append("Average ");
            }
            // Keeps the text from the first occurrence of PlotType onward, so repeated calls don't
            // stack prefixes: "Average Transfer Function …" becomes "Transfer Function …" and then
            // gets "Average " again. If PlotType is absent, indexOf gives -1, substring throws and
            // the title stays unchanged.
            nTitle.append(tempTitle.substring(tempTitle.indexOf(aPlotDiagramData.PlotType)));
            aPlotDiagramData.plotTitle = nTitle.toString();
        } catch (Exception e) {
            e.printStackTrace(); 
        } 
    }

    public void connect(JIT3Algorithm alg, String destinationId)
    {
        try {
            // The plot's own source is the algorithm's first source, converted to its full name.
            if (null != tfInstance) tfInstance.setDestinationName(destinationId);

            source = SourceNameConverter.getFullSourceName(alg.getSource1());
            destination = destinationId;
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }

    public String getSaveInformation()
    {
        StringBuffer retVal = new StringBuffer();

        // Writes one "key=value" line per setting, ending in CRLF; recallFromReader reads them
        // back in this same order: vertical, horizontal, mode.
        retVal.append("Vertical Scale=").append(getVerticalScalar()).append("\r\n");
        retVal.append("Horizontal Scale=").append(getHorizontalScalar()).append("\r\n");

        retVal.append("Spectral Mode=").append(getMode()).append("\r\n");

        return retVal.toString(); 
    }    

    public void recallFromReader(BufferedReader bufReader)
    {
        try {
            try {
                // Marks with a 500-character read-ahead limit; if marking fails, nothing is
                // recalled.
                bufReader.mark(500);
            } catch (IOException e) {
                System.err.println("Failed to mark Reader in TransferFuncPlot recallFromReader \n");
                return ;
            }

            // Each setter catches its own failures, so one bad value does not stop the next from
            // being applied.
            setVerticalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(bufReader));
            setHorizontalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(bufReader));
            setMode(SaveRecallDispatcher.getDispatcher().getStringFromReader(bufReader));

        } catch (Throwable e) { 
            e.printStackTrace(System.out);
        }
    }

    public String getDestination()     { return destination; }
    
    public ShortWaveform getWaveform()
    {
        try {
            // Returns null on any failure, including when there is no instance yet.
            return tfInstance.getWaveform();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    public JIT3TransferFunction getTFInstance()
    {
        if (tfInstance == null) {
            try {
                int maxWfmLength;
                
                // The application may not exist yet; fall back to a fixed length.
                if (null != JIT3App.getApplication()) {
                    maxWfmLength = JIT3App.getApplication().getMaxSpecWfmLen();
                } else { 
                    // Used when no application exists.
                    maxWfmLength = 2000000;
                }
                
                // If construction throws, tfInstance stays null and null is returned.
                tfInstance = new JIT3TransferFunction(maxWfmLength);
            } catch (Throwable e) { 
                e.printStackTrace();
            }
        }
        return tfInstance;
    }

    protected void initializeTransferFunctionInstance(JIT3Algorithm numerAlg, JIT3Algorithm denomAlg)
    {
        // A null from getTFInstance makes the next line throw, which reaches the catch in
        // associateMeasurement so it returns false. The numerator also serves as the statistics
        // source.
        tfInstance = getTFInstance();
        tfInstance.setNumerSource(numerAlg);
        tfInstance.setDenomSource(denomAlg);
        tfInstance.setStatSource(numerAlg);
        tfInstance.setMaxHeight(8.0);         // This defines the upper limit of the plot for log vertical
        tfInstance.setVerticalAxis(vertState);
    }

    public void updateUI()
    { 
        // Compute must come first so that showPlot exports the freshly computed waveform.
        computePlot();
        showPlot();
    }

    public void setHorizontalScalar(String newState)
    {
        try {
            String oldState = this.horzState;

            // Unchanged values do nothing, so no property change, recompute or notification
            // happens.
            if (!newState.equals(oldState)) {
                this.horzState = newState;
                // Set before updateUI so that showPlot's start index and hMinFull use the new
                // state.
                aPlotDiagramData.horizontalIsLinear = newState.equals("Linear");

                this.firePropertyChange("spectrumHorzScaleState", oldState, newState);

                updateUI();
                PlotController.getPlotController().notifyXYPlotResult(this.getDestination());
            }
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }

    public void setVerticalScalar(String vertState)
    { 
        try {
            // Compares against the instance's axis, not the vertState field; the field is updated
            // only when the value differs.
            if (!vertState.equals(tfInstance.getVerticalAxis())) {
                this.vertState = vertState;
                tfInstance.setVerticalAxis(vertState);

                updateUI();
                PlotController.getPlotController().notifyXYPlotResult(this.getDestination());
            }
        } catch (Throwable e) { 
            e.printStackTrace();
        }
    }

    public String getHorizontalScalar()  { return this.horzState; }

    public String getVerticalScalar()    { return this.vertState; }

    public void setMode(String specMode) 
    { 
        try {
            // The comparison ignores case and invalid modes are ignored, but the field keeps the
            // caller's spelling, so "average" would not get the title prefix.
            if (!specMode.equalsIgnoreCase(tfInstance.getMode()) && tfInstance.validMode(specMode)) {
                this.mode = specMode;
                tfInstance.setMode(specMode);

                updateUI();
                PlotController.getPlotController().notifyXYPlotResult(this.getDestination());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getMode()
    {
        // "Normal" is reported when there is no instance or its getMode throws.
        String retVal = "Normal";
        
        if (null != tfInstance) {
            try {
                retVal = tfInstance.getMode();
            } catch (Exception e) { 
                e.printStackTrace();
            }
        }
        
        return retVal; 
    }
    
    public void invertTransferFunction()
    {
        if (null != tfInstance) {
            tfInstance.invertTransferFunction();
            // After inverting, averaging and baseline are reset and a reset on export is
            // requested, so results from before the inversion don't mix in; the title is rebuilt
            // from the instance's current sources.
            tfInstance.resetAveraging();

            tfInstance.setBaselineInitialized(false);
            tfInstance.setResetOnExport(true);

            setTitle((JIT3Algorithm) tfInstance.getNumerSource(), (JIT3Algorithm) tfInstance.getDenomSource());
            updateUI();

            PlotController.getPlotController().notifyTFPlotInvert(this.getDestination());
            PlotController.getPlotController().notifyPlotChanged( getDestination() );
        }
    }

    public boolean exportRawData(String filename)
    {
        boolean savedOK = false;

        try {
            ShortWaveform wfm = tfInstance.getWaveform();

            // Writes the instance's raw data array with the waveform's horizontal offset, scale
            // and length, plus the current title; any failure leaves the result false.
            savedOK = ResultExporter.exportDataArray(filename,
                                                     wfm.getHorizontalOffset(),
                                                     wfm.getHorizontalScale(),
                                                     wfm.getLength(),
                                                     tfInstance.getData(),
                                                     getPlotDiagramData().plotTitle);
        } catch (Throwable e) {
            System.out.println(getClass().getName() + ".exportRawData: " + e.getMessage());
            e.printStackTrace();
        }
            
        return savedOK;
    }

    public boolean exportToRef(String fullPath) 
    {
        // Starts true and is turned false by either an export failure or any other exception.
        boolean savedOK = true;

        try {
            ShortWaveform wfm = getWaveformForRefExport(tfInstance.getWaveform());
            ScopeWaveformExporter exportUtility;

            exportUtility = new ScopeWaveformExporter(wfm, fullPath);
            try {
                exportUtility.exportWaveform();
            } catch (WaveformExportException e) {
                System.err.println("Failed to export data to " + fullPath + ".");
                e.printStackTrace();
                
                savedOK = false;
            }

        } catch (Exception e) { 
            e.printStackTrace();

            savedOK = false;
        }

        return savedOK; 
    }

    protected void setTitle(JIT3Algorithm num, JIT3Algorithm denom)
    {
        // Builds the base title from the numerator, then appends " / ", the denominator's compact
        // name and its first source in parentheses.
        setTitle(num);

        StringBuffer newTitle = new StringBuffer(aPlotDiagramData.plotTitle);

        newTitle.append(" / ");

        newTitle.append(MeasNameConverter.getCompactMeasName(KeyConverter.getMeasStringForID(denom.getName())));

        newTitle.append("(").append(denom.getSource1()).append(")");


        aPlotDiagramData.plotTitle = newTitle.toString();
    }

    public double getVerticalDBValue()
    {
        // Gives 0.0 when there is no instance.
        return (tfInstance != null) ? tfInstance.getLogBaseline() : 0.0;
    }

    protected void exportPlotForXY(ShortWaveform wfm, double fstart, double fstop)
    {
        // Any value other than "dB", including "Linear", uses the base export.
        if (horzState.equals("dB")) {
            exportLogHorizontal(wfm, fstart, fstop); 
        } else { 
            super.exportPlotForXY(wfm, fstart, fstop);
        } 
    }
}
