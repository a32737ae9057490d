/*
 * Collects one measurement's results into a histogram, draws it as a bar chart and exports it as a
 * waveform, a reference or a raw data file. A JIT2Histogram holds the bin counts, and a
 * JIT2HistogramExporter copies them into a ShortWaveform. showPlot maps that waveform's vertical
 * scale and this plot's base center and span into the shared diagram data. associateMeasurement
 * must run before connect, because connect builds the exporter around the current histogram. The
 * histogram reports center and span changes back through propertyChange, which mirrors them in
 * this plot's fields and fires them again to its own listeners.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.JIT3ScaleByPeakValue;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.util.SaveRecallDispatcher;

public class HistogramPlot extends Plot implements PropertyChangeListener
{

    // Histogram and HistogramExporter handle the actual data

    private JIT2Histogram histogramInstance = null;
    /**
     * Built in connect around the current histogram, and replaced on every connect call.
     */
    private JIT2HistogramExporter exporterInstance = null;

    // variables used for user interface of plot

    private String binResolution = "250";       // used to communicate with UI
    private double vertDbValue = 5;             // used to communicate with UI
    private String vertState = "Linear";        // used to communicate with UI
    /**
     * Base center and span are in the measurement's x units; with 100e-9 and 4e-9, showPlot sets
     * the horizontal range to 98e-9 through 102e-9.
     */
    private double baseCenter = 100e-9;         // used to communicate with UI
    private double baseSpan = 4e-9;             // used to communicate with UI

    // constants for zooming and histogram functions

    public static final int MAX_BINS = 2500;

    /**
     * Constructor 
     */
    public HistogramPlot()
    {
        super();
        // Makes the diagram draw bars instead of a trace.
        getPlotDiagramData().isBarChart = true;
    }

    /**
     * compute histogram points
     */
    public void computePlot()
    {
        // Order matters: the histogram takes in new results before the exporter copies it, and the
        // zoom is reset last. No redraw happens here, so callers such as autoset call showPlot
        // afterwards.
        if (null != histogramInstance)
        {
            histogramInstance.addResults();      // Compute value for histogram instance
        }
        if (null != exporterInstance)
        {
            exporterInstance.exportPlot();       // Copies Histogram instance into HistogramExporter
        }
        resetZoom();
    }
   /**
     * initialize exporter
     */
    protected void initializeExporterInstance(String destinationName)
    {
        // The exporter wraps whatever histogram is current, so associateMeasurement must already
        // have run.
        exporterInstance = new JIT2HistogramExporter(histogramInstance);
        exporterInstance.setScalingStrategy(new JIT3ScaleByPeakValue(exporterInstance));
        if (null != exporterInstance)
        {
            // Defaults are medium resolution and a linear axis, which matches the starting
            // "Linear" value of vertState.
            exporterInstance.setDestinationName(destinationName);
            exporterInstance.setDisplayResolution("Medium");
            exporterInstance.setVerticalAxis("Linear");
        }
    }
    /**
     * Resets data in exporter and in histogram.
     */
    public void reset()
    {
        try
        {
            // The histogram is cleared before the exporter. Any failure, such as no exporter yet,
            // is caught and printed.
            histogramInstance.reset();
            exporterInstance.resetPlot();
         }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }
    }
    /**
     * Show plot
     */
    public void showPlot()
    {
        try
        {
            // Takes the exporter's current waveform and treats all of its points as the visible
            // range.
            ShortWaveform _waveform = exporterInstance.getWaveform();
         
            validStartIndex = 0;
            validStopIndex = _waveform.getLength();

            // The inherited exportPlotForXY receives the full index range, from 0 to the waveform
            // length.
            exportPlotForXY(_waveform,validStartIndex,validStopIndex);
            synchronized (aPlotDiagramData)
            {
                // Multiplier 1 and offset 0 mean an unzoomed view on both axes.
                aPlotDiagramData.zoomLimitReached = false;
                aPlotDiagramData.xMultFactor = 1;
                aPlotDiagramData.xAbsFraction = 0;
                aPlotDiagramData.yMultFactor = 1;
                aPlotDiagramData.yAbsFraction = 0;

                double _topVoltage = exporterInstance.getMaxHeight();
                double _bottomVoltage = exporterInstance.getBaselineValue();
                double _vertScale = _waveform.getVerticalScale();
                double _vertOffset = _waveform.getVerticalOffset();
               
                // Converts volts to raw waveform counts as floor((volts - offset) / scale). A top
                // of 40 with offset 0 and scale 0.5 gives 80.
                aPlotDiagramData.maxValue = (int) Math.floor((_topVoltage - _vertOffset) / _vertScale);
                aPlotDiagramData.minValue = (int) Math.floor((_bottomVoltage - _vertOffset) / _vertScale);

                // The horizontal minimum is center minus half the span: 100e-9 - 2e-9 = 98e-9.
                aPlotDiagramData.fullHorizontalMin = this.getBaseCenter() -
                                                     (this.getBaseSpan() / 2);
                aPlotDiagramData.fullHorizontalSpan = this.getBaseSpan();
                aPlotDiagramData.fullHorizontalPoints = _waveform.getLength();
                aPlotDiagramData.fullVerticalScale = _vertScale;
                aPlotDiagramData.fullVerticalOffset = _vertOffset;

                aPlotDiagramData.vMaxFull = _topVoltage;
                aPlotDiagramData.vMinFull = _bottomVoltage;
                // In dB mode the axis is labelled Log10 with a " Hits " unit. Otherwise the label
                // is just Hits.
                if(exporterInstance.getVerticalAxis().equals("dB"))
                {
                    aPlotDiagramData.yUnit = " Hits ";
                    aPlotDiagramData.yUnitLabel ="Log10";
                }
                else
                {
                    aPlotDiagramData.yUnit = "";
                    aPlotDiagramData.yUnitLabel = "Hits";
                }
                aPlotDiagramData.hMaxFull = this.getBaseCenter() + (this.getBaseSpan() / 2);
                aPlotDiagramData.hMinFull = this.getBaseCenter() - (this.getBaseSpan() / 2);
            }
          }
        catch (Throwable exc)
        {
            exc.printStackTrace(System.out);
        }
    }
    /**
     * dummy implementation for abstract
     */
    public void updateEndWfm()
    {
    }

    /**
     * dummy implementation for abstract
     */
    public void updateStartWfm()
    {
    }
    /**
     * Associates a measurement with this plot.
     *
     * @param ithAlg   The Measurement associated with this Plot.
     */
    public void associateMeasurement(JIT3Algorithm ithAlg)
    {
        // A null measurement leaves the histogram and the labels unchanged.
        if (null == ithAlg)
            return;
        // Each call builds a new histogram, replacing any earlier one. The exporter keeps the old
        // histogram until connect runs again.
        initializeHistogramInstance(ithAlg);

        synchronized (aPlotDiagramData) {
            if (null != aPlotDiagramData)
            {
                    // The x units and their label come from the measurement, and the y axis counts
                    // hits.
                    aPlotDiagramData.PlotType = "Histogram";
                aPlotDiagramData.xUnit = ithAlg.getValueUnits();
                aPlotDiagramData.xUnitLabel =
                                   KeyConverter.getLabelForUnit(ithAlg.getValueUnits());
                aPlotDiagramData.yUnit = "Hits";
                aPlotDiagramData.yUnitLabel = "Hits";
            }
        }
        // setTitle is inherited and is given the measurement itself.
        setTitle(ithAlg);
    }
    /**
     * (Re)connect to the specified plot title.  
     */
    public void connect(JIT3Algorithm ithAlg,String plotTitle)
    {
        try
        {
            // Builds a fresh exporter named after the plot title, so the histogram must already
            // exist.
            initializeExporterInstance(plotTitle);
            if (null != exporterInstance)
            {
                // Points the exporter at the histogram again and copies the histogram's own center
                // and span into it.
                exporterInstance.setParentHisto(histogramInstance);
                // set exporter center and span from the histogram base values
                exporterInstance.setCenter(histogramInstance.getBaseCenter());
                exporterInstance.setSpan(histogramInstance.getBaseSpan());
            }
            // Stored for getDestination, which setToFullView uses to notify the plot controller.
            destination = plotTitle;
        }
        catch (Throwable exc)
        {
            exc.printStackTrace(System.out);
        }
    }
    /**
     * initialize the instance of the Histogram data generator.
     * @param ithAlg the measurement instance for which this histogram will be
     * generated.
     */
    protected void initializeHistogramInstance(JIT3Algorithm ithAlg) 
    {
        // Registers this plot before initializeCenterAndSpan runs, so any center or span events
        // fired during setup already reach propertyChange.
        histogramInstance = new JIT2Histogram(ithAlg);
        if (null != histogramInstance)
        {
            histogramInstance.addPropertyChangeListener(this);
            histogramInstance.initializeCenterAndSpan();
        }
    }

    /**
     * returns the bin resolution.
     */
   public String getBinResolution()
   {
       return binResolution;
   }
   /**
    * Sets bin resolution and updates plot.
    */
   public void setBinResolution(String val)
   {
       // A null value is ignored entirely.
       if (null == val)
           return;

       String oldString = binResolution;
       // The event fires only on a real change, but the export below runs on every call, even with
       // an unchanged value.
       if (false == val.equals(oldString))
       {
          binResolution = val;
          firePropertyChange("HistogramBinResolution", oldString, val);
       }
       try
       {
            // A non-numeric string makes parseInt throw, and the exception is caught. By then the
            // field has already been updated and the event fired.
            exporterInstance.setBinCount(Integer.parseInt(val));
            exporterInstance.exportPlot();
            resetZoom();
            showPlot();
            // Tells the controller that the result named by the exporter's destination has new
            // data.
            PlotController.getPlotController().notifyXYPlotResult(exporterInstance.getDestinationName());
       }
       catch (Throwable exc)
       {
            exc.printStackTrace();
       }
   }
   /**
    *
    * Returns dB  noise histogram value
    */
   public double getVerticalDBValue()
   {
       return vertDbValue;
   }
   /**
    * Returns vertical scale state.
    */
   public String getVerticalScalar()
   {
       return vertState;
   }
   /**
    * Sets dB value of histogram.
    */
   public void setVerticalDBValue(double val)
   {
       double oldVal = vertDbValue;
       // Uses an absolute tolerance of 5e-12, so smaller differences neither change the value nor
       // fire an event.
       if (Math.abs(oldVal - val) > .000000000005)
       {
          vertDbValue = val;
          firePropertyChange("dbValue", new Double(oldVal), new Double(val));
       }
   }

   /**
    * Sets vertical scale state and updates plot.
    */
   public void setVerticalScalar(String state)
   {
       try
       {
           // A null state makes equals throw, and the exception is caught.
           String oldState = vertState;

           if( false == state.equals(oldState))
           {
              vertState = state;
              // The exporter's axis changes only on a real change. The re-export below runs every
              // time, using whatever axis the exporter holds.
              exporterInstance.setVerticalAxis(state);
              firePropertyChange("histogramVertScaleState",
              oldState, vertState);
           }

           exporterInstance.exportHistogramWaveform();
           resetZoom();
           showPlot();
           PlotController.getPlotController().notifyXYPlotResult(exporterInstance.getDestinationName());
       }
       catch (Throwable exc)
       {
      exc.printStackTrace();
       }

   }
   /**
    * gets save info from UI 
    */
   public String getSaveInformation()
   {
        // Writes four key=value lines ending in CRLF, in a fixed order that recallFromReader reads
        // back.
        StringBuffer objBuffer = new StringBuffer();

        objBuffer.append("Vertical Scale=").append(getVerticalScalar()).append("\r\n");
        objBuffer.append("Bin Resolution=").append(getBinResolution()).append("\r\n");
        objBuffer.append("Base Center=").append(getBaseCenter()).append("\r\n");
        objBuffer.append("Base Span=").append(getBaseSpan()).append("\r\n");

        return (objBuffer.toString());
   }

   /**
    * Recall setup information from a saved setup.
    */
   public void recallFromReader(BufferedReader objReader)
   {
       try
       {
           try
           {
                // Marks up to 500 characters of read-ahead. If marking fails, nothing is recalled.
                objReader.mark(500);
           }
           catch (IOException exc)
           {
                System.err.println("Failed to mark Reader in HistogramPlot recallFromReader \n");
                return ;
           }

            // Reads in the same order getSaveInformation writes: vertical scale, bin resolution,
            // center, span. Each setter applies its value, so the plot is re-exported during
            // recall.
            setVerticalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(objReader));

            setBinResolution(SaveRecallDispatcher.getDispatcher().getStringFromReader(objReader));

            setBaseCenter(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(objReader));

            setBaseSpan(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(objReader));
       }
       catch( Throwable exc)
       {
          exc.printStackTrace(System.out);
       }
   }

   /**
    * gets baseline center setting from UI
    */
   public double getBaseCenter()
   {
       return baseCenter;
   }
   /**
    * gets base span setting from UI
    */
   public double getBaseSpan()
   {
       return baseSpan;
    }
   /**
    * sets base center setting from UI
    */
   public void setBaseCenter(double newCenter)
   {
       double oldCenter = getBaseCenter();

       // A change counts only if it exceeds 0.1% of the old center. An old center of 100e-9 needs
       // a change above 1e-10. If the old center is zero, any nonzero change passes. A negative
       // old center uses its magnitude.
       if (Math.abs(oldCenter - newCenter) > .001 * Math.abs(oldCenter))
       {
          // The histogram gets the new center first, then listeners get the stored value with a
          // null old value.
          baseCenter = newCenter;
          if (null != histogramInstance)
             histogramInstance.setBaseCenter(baseCenter);
          firePropertyChange("histogramCenter", null,
                 new Double(getBaseCenter()));
       }
   }

   /**
    * sets baseline span for UI
    */
   public void setBaseSpan(double newSpan)
   {
       double oldSpan = getBaseSpan();

       // The span must change by more than 0.1% of the old span: 4e-9 needs a change above 4e-12.
       // baseSpan itself is not assigned here; it changes only when a histogramSpan event reaches
       // propertyChange.
       if( Math.abs(oldSpan - newSpan) > .001 * oldSpan)
       {
          if (null != histogramInstance)
             histogramInstance.setBaseSpan(newSpan);
          // Fires getBaseSpan, which reflects any span the histogram has already sent back through
          // propertyChange.
          firePropertyChange("histogramSpan", null,
                 new Double(getBaseSpan()));
       }
   }

    /**
     * gets the plot destination
     */
    public String getDestination()
    {
        return destination;
    }
    /**
     * gets the waveform from the exporterInstance
     */
    public ShortWaveform getWaveform()
    {
        try
        {
            // Returns null if the exporter is missing or fails.
            return exporterInstance.getWaveform();
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }
        return null;
    }
    /**
     * sets plot in default state.
     */
    public void setToFullView()
    {
        try
        {
         // reexport plot data to exporter
             exporterInstance.exportPlot();

             resetZoom();
             showPlot();
             PlotController.getPlotController().notifyXYPlotResult(getDestination());
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
       }
    }
    /**
     * decimate the input data into the yArray for export
     * @param pnt the waveform points to be decimated into yArray.
     * @param startIndex point in pnt to begin loading data.
     * @param pointsToTake length of valid data in input pnt
     */
    protected void decimateForExport(short[] pnt, int startIndex, int pointsToTake)
    {
        try
        {
            synchronized( aPlotDiagramData )
            {
                int i;

                // xInc is pixels per input point. With 500 points into 250 pixels, xInc is 0.5 and
                // nextX starts at 0.25, the middle of the first point's share.
                double xInc = ((double) plotLengthInPixels / (double) pointsToTake);
                double nextX = xInc / 2;

                // New arrays are allocated on every call, so the diagram never sees a half-filled
                // old array.
                aPlotDiagramData.yArray = new int[plotLengthInPixels];
                aPlotDiagramData.xArray = new double[plotLengthInPixels];
                aPlotDiagramData.xLength = plotLengthInPixels;

                // The min and max arrays are the same arrays as yArray and xArray, so each pixel
                // carries a single value.
                aPlotDiagramData.yMaxArray = aPlotDiagramData.yArray;
                aPlotDiagramData.yMinArray = aPlotDiagramData.yArray;
                aPlotDiagramData.xMaxArray = aPlotDiagramData.xArray;
                aPlotDiagramData.xMinArray = aPlotDiagramData.xArray;

                int currentPoint = 0;
                int destPoint = 0;
                // The first point seeds the running extremes, and the loop starts at the next
                // point.
                short maxVal = pnt[startIndex];
                short minVal = pnt[startIndex];
                int maxValY = startIndex;
                int minValY = startIndex;

                for( i = startIndex + 1; i < startIndex + pointsToTake; i++)
                {
                    // Points whose rounded position equals the current pixel are folded into its
                    // max and min. In the 500-to-250 case, i=1 rounds 0.25 to pixel 0 and is
                    // folded in, while i=2 rounds 0.75 to pixel 1 and closes pixel 0.
                    if( (int)Math.round(nextX) == destPoint)
                    {
                        if (pnt[i] > maxVal)
                        {
                            maxVal = pnt[i];
                            maxValY = i;
                        }
                        if (pnt[i] < minVal)
                        {
                            minVal = pnt[i];
                            minValY = i;
                        }
                    }

                    else                        // force one point in min max screen
                    {
                        // Closing a pixel stores only its max, then starts a new group with the
                        // current point as both extremes.
                        aPlotDiagramData.yArray[destPoint] = maxVal;
                        destPoint += 1;
                        saveMinMaxValues(maxVal,maxValY,minVal,minValY);
                        maxVal = pnt[i];
                        minVal = pnt[i];
                        maxValY = i;
                        minValY = i;
                    }
                    nextX += xInc;
                }

                // The last open group is always written to the final pixel, whatever destPoint
                // reached.
                currentPoint = plotLengthInPixels - 1;
                aPlotDiagramData.yArray[currentPoint] = maxVal;

                saveMinMaxValues(maxVal, maxValY, minVal, minValY);
                // Reports the full pixel width as the valid length.
                aPlotDiagramData.xLength  = currentPoint + 1;

            }

        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }       
    }

    /**
     * zoom on user defined area of the Plot.
     */
    public void zoomForWindow( double [ ] window)
    {
       try
       {
           synchronized( aPlotDiagramData)
           {

        // convert zoom window to local histogram drawing area

             double left = window[0] *
                     (currentZoomWindowRight - currentZoomWindowLeft) +
                     currentZoomWindowLeft;
             double right = window[1] *
                     (currentZoomWindowRight - currentZoomWindowLeft) +
                     currentZoomWindowLeft;
             double bottom = window[2] *
                     (currentZoomWindowTop - currentZoomWindowBottom) +
                     currentZoomWindowBottom;
             double top = window[3] *
                     (currentZoomWindowTop - currentZoomWindowBottom) +
                     currentZoomWindowBottom;

             // The factors are the inverse of the new window size: a width of 0.5 gives an x
             // factor of 2.
             double newXFactor = 1 / ( right - left);
             double newYFactor = 1 / ( top - bottom);

             // Fractions map onto indices 0 to 499, with one added to the stop index and both
             // clamped to 0 through 500. Left 0.25 gives 125 (124.75 rounded), and right 0.75
             // gives 374 + 1 = 375.
             int startIndex = (int)Math.round(left * 499);
               if (startIndex < 0)
                   startIndex = 0;
            int stopIndex = (int)Math.round(right * 499) + 1;
                    if (stopIndex > 500)
                   stopIndex = 500;

               // A range under 5 points, or a window under 1% of the full height, only raises the
               // limit flag. Nothing is pushed and the view is unchanged.
               if ( (stopIndex - startIndex < 5) || (newYFactor > 100.))
               {
                   aPlotDiagramData.zoomLimitReached = true;
                   return;
               }
               else
                   aPlotDiagramData.zoomLimitReached = false;

               // The current window is saved before it is replaced, so zoomOut can restore it.
               zoomStack.push(new ZoomData(currentZoomWindowLeft,
                          currentZoomWindowRight,
                          currentZoomWindowBottom,
                          currentZoomWindowTop,
                          currentXFactor,
                          currentYFactor));

               validStartIndex = startIndex;
                validStopIndex = stopIndex;

            // Redraws only the selected index range of the exporter's waveform.
            exportPlotForXY(getWaveform(),startIndex, stopIndex);

             aPlotDiagramData.yMultFactor = newYFactor;
             aPlotDiagramData.yAbsFraction = bottom;
             aPlotDiagramData.xMultFactor = newXFactor;
             aPlotDiagramData.xAbsFraction = left;

             currentZoomWindowLeft = left;
             currentZoomWindowRight = right;
             currentZoomWindowTop = top;
             currentZoomWindowBottom = bottom;
             currentYFactor = newYFactor;
             currentXFactor = newXFactor;
        }
       }
       catch (Throwable exc)
       {
          exc.printStackTrace();
       }
    }
    /**
     * subsample for zoom out
     */
    public void zoomOut()
    {
        try
        {
            synchronized( aPlotDiagramData )
            {

        // zoom limit reached is set to false to ensure that
        // top left cell on front panel is updated properly.

                aPlotDiagramData.isNewDataSetByModel = true;
                aPlotDiagramData.zoomLimitReached = false;

                // Restores the most recently pushed window. With nothing pushed, it returns to
                // full view and raises the limit flag.
                if( ! zoomStack.empty() )
                {
                    ZoomData currentZoom = (ZoomData)zoomStack.pop();
                    if (null == currentZoom)
                        setToFullView();
                    else
                    {
                        double zoomLeft = currentZoom.getZoomLeftFraction();
                        double zoomRight = currentZoom.getZoomRightFraction();
                        double zoomTop = currentZoom.getZoomTopFraction();
                        double zoomBottom = currentZoom.getZoomBottomFraction();

                        double newXFactor = currentZoom.getXMultFactor();
                        double newYFactor = currentZoom.getYMultFactor();

               // the next few lines translate the drawing window
               // to indices which can be passed to exportPlotForXY.

            int startIndex = (int)Math.round(zoomLeft * 500);
            if( startIndex < 0)
                startIndex = 0;

            int stopIndex = (int)Math.round(zoomRight * 500);
            if( stopIndex > 500)
                stopIndex = 500;

                        // An empty or reversed range restores nothing, though that entry has
                        // already been popped.
                        if( startIndex < stopIndex)
            {
                    validStartIndex = startIndex;
                    validStopIndex = stopIndex;

                    exportPlotForXY(getWaveform(),startIndex,stopIndex);
      
                aPlotDiagramData.xMultFactor = newXFactor;
                aPlotDiagramData.xAbsFraction = zoomLeft;
                
                currentZoomWindowLeft = zoomLeft;
                currentZoomWindowRight = zoomRight;
                currentXFactor = newXFactor;

                        // restore flag
                        if( stopIndex - startIndex > 5)
                        {
                            // These inherited flags clear only when the restored window is above
                            // the thresholds that zoomForWindow uses, 5 points and a y factor of
                            // 100.
                            xZoomLimitReached = false;
                        }

                        aPlotDiagramData.yMultFactor = newYFactor;
                aPlotDiagramData.yAbsFraction = zoomBottom;
                currentZoomWindowBottom = zoomBottom;
                currentZoomWindowTop = zoomTop;
                currentYFactor = newYFactor;

                        if( newYFactor < 100)
                        {
                            yZoomLimitReached = false;
                        }
                    }
                }
            }
            else
            {
               // setToFullView runs while this thread holds the diagram lock. Java locks are
               // reentrant, so the lock taken again in showPlot does not block.
               setToFullView();
               aPlotDiagramData.zoomLimitReached = true;
            }
        }   // sync block         
      }      
      catch (Throwable exc)
      {
         exc.printStackTrace();         
      }              
   }
    /**
     * Records the overall maximum and minimum values and their indices.
     */
    protected void saveMinMaxValues(int maxVal, int maxValY, int minVal, int minValY)
    {
        try
        {
            // Updates the inherited overall extremes only on a strict improvement, so on ties the
            // earliest index is kept.
            if (max < maxVal)
            {
                max = maxVal;
                maxIndex = maxValY;
            }
            if (min > minVal)
            {
                min = minVal;
                minIndex = minValY;
            }
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }
    }
    /**
     * autoscale settings of plot.
     */
    public void autoset()
    {
        try
        {
            if (null != histogramInstance)
            {
                // The histogram picks its own scale, then results are recomputed and redrawn. Only
                // Exception is caught here, not Throwable.
                histogramInstance.autoScale();
            }
            computePlot();
            showPlot();
            if (null != PlotController.getPlotController())
                PlotController.getPlotController().notifyXYPlotResult(exporterInstance.getDestinationName());
        }
        catch (java.lang.Exception exc)
        {
            exc.printStackTrace();
        }
    }
    /**
     * refresh plots with last source data using current setup values.
     */
    public void refresh()
    {
        try
        {
            // Rebuilds the histogram from its last source data with the current settings before
            // exporting and redrawing.
            histogramInstance.refreshHistogram();
            exporterInstance.exportPlot();
            resetZoom();
            showPlot();
            PlotController.getPlotController().notifyXYPlotResult(exporterInstance.getDestinationName());
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }
    }
    /**
     * Register change listener.
     */

    public synchronized void addPropertyChangeListener( PropertyChangeListener listenerToAdd)
    {
        try
        {
            // The listener is also attached to the current histogram, so it hears histogram events
            // directly as well as the events this plot fires again. A histogram created later does
            // not get listeners added before it existed.
            if (null != histogramInstance)
            {
                histogramInstance.addPropertyChangeListener(listenerToAdd);
            }
            super.addPropertyChangeListener(listenerToAdd);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
    }
    /**
     * Gets the Center/Span selector from the histogramInstance
     */
    public JIT2CenterSpanSelector getCenterSpanSelector()
    {
        try
        {
            // Returns null if there is no histogram or the call fails.
            return histogramInstance.getCenterSpanSelector();
        }
        catch (Throwable exc)
        {
            exc.printStackTrace();
        }

        return null;
    }

    /**
    * Used by histogram instance to communicate with Plot instance.
    */

    public void propertyChange(PropertyChangeEvent evt)
    {
        try
        {
            String propName = evt.getPropertyName();
            // The value is mirrored directly instead of through setBaseCenter, so there is no
            // threshold check and nothing is sent back to the histogram. A new value that is not a
            // Double is caught as an exception.
            if (propName.equals("histogramCenter"))
            {
                baseCenter = ((Double) evt.getNewValue()).doubleValue();
                // pass the change on to our own listeners
                firePropertyChange("histogramCenter", null,
                                                          new Double(baseCenter));                   
                                   
            }
            else if (propName.equals("histogramSpan"))
            {
                baseSpan = ((Double) evt.getNewValue()).doubleValue();
                // pass the change on to our own listeners
                firePropertyChange("histogramSpan", null,
                                                          new Double(baseSpan));

            }
        }
        catch (Throwable exc)
        {
            exc.printStackTrace(System.out);
        }
    }

    /**
     * Gets the internal histogram.
     */
    public JIT2Histogram getHistogramInstance()
    {
        return histogramInstance;
    }

    /**
     * Reads raw data from the histogram and exports it
     * with exportDataArray.
     */
    public boolean exportRawData(String fullFilePath)
    {
        boolean success = false;
        try
        {
            // The first bin starts at center minus half the span, and each bin is span divided by
            // bin count wide. Center 100e-9, span 4e-9 and 250 bins give a start of 98e-9 and a
            // width of 1.6e-11.
            int histoSize = exporterInstance.getParentHisto().getSize();
            double histoSpan = exporterInstance.getParentHisto().getBaseSpan();
            double histoCenter = exporterInstance.getParentHisto().getBaseCenter();
            double histoMin = histoCenter - (histoSpan / 2);
            double binWidth = (histoSpan / histoSize);

            // Copies the integer hit counts into doubles for exportDataArray.
            int iArry[] = exporterInstance.getParentHisto().getHistoArray();
            double [] dArry = new double[histoSize];
            for (int i = 0; i < histoSize; i++)
                dArry[i] = iArry[i];

            success = ResultExporter.exportDataArray(fullFilePath, histoMin,
                                         binWidth,  histoSize,
                                         dArry,     getPlotDiagramData().plotTitle );

        }
        catch (Throwable exc)
        {
            // On any failure the message is printed and false is returned.
            System.out.println(getClass().getName() + ".exportRawData: " + exc.getMessage());
            exc.printStackTrace();
        }
        return success;
    }

    /**
     * Exports the histogram waveform to the named reference.
     */
    public boolean exportToRef(String sourceName)
    {
        boolean isExported = false;
        try
        {
            // The exporter's destination name is changed only for this export, then set back
            // afterwards.
            String oldName = exporterInstance.getDestinationName();
            exporterInstance.setDestinationName(sourceName);
            // make sure the parent histogram data is up to date;
            exporterInstance.updateExportHistogram();
            // The plot's center and span are used for the exported waveform.
            exporterInstance.setCenter(getBaseCenter());
            // The plot's own center and span are used, not the histogram's, so the exported
            // waveform matches the plot's current settings.
            exporterInstance.setSpan(getBaseSpan());
            // put waveform into Ref
            isExported = exporterInstance.exportHistogramWaveformSuper();
            // reset exporter
            exporterInstance.setDestinationName(oldName);
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
        }
        return isExported;
    }
}
