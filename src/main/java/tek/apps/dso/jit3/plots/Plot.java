/*
 * Keeps one plot's display data in a shared PlotDiagramData and fills it from a window of a
 * short-sample waveform, either sample by sample or reduced to one mid/min/max bucket per pixel.
 * The zoom state is a window given as fractions from 0 to 1 of the full horizontal and vertical
 * extent. A horizontal fraction maps to a sample index either linearly or on a base-10 log scale.
 * zoomForWindow first passes the request through refineZoom, then pushes the old window on
 * zoomStack and re-exports; zoomOut and restoreZoomState pop it. Every export and zoom step locks
 * on aPlotDiagramData, and subclasses supply the waveform, the computation and save/recall.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.util.Stack;

import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.plots.PlotDiagramData;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.MeasNameConverter;
import tek.swing.support.ScopeInfo;

/**Abstract parent class of all the plot classes that computes, stores and exports data
 * and takes care of zooming as well.
 *
 */

public abstract class Plot
{
	/** Support for property change events */
	protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport( this );

	/** Plot specific data that will be used by other algorithms or components */
	protected PlotDiagramData aPlotDiagramData = new PlotDiagramData();

    /** Name of the plot source */
    protected String source = null;

    /** This variable indicates how many points do we have to export for the
     * plot to be displayed.
     */
    public int plotLengthInPixels = ScopeInfo.getScopeInfo().isXVGADisplay() ? 800 : 500;

    /** Number of points exported for a histogram. */
	public static final int HISTOGRAM_EXPORT_LENGTH = 500;

    /** Stores the current zoom window bottom fraction */
	protected double currentZoomWindowBottom = 0;

    /** Stores the current zoom window left fraction */
	protected double currentZoomWindowLeft = 0;

    /** Stores the current zoom window right fraction */
	protected double currentZoomWindowRight = 1;

    /** Stores the current zoom window top fraction */
	protected double currentZoomWindowTop = 1;

	/** Each time the user zooms in XY plot we store the current zoom settings */
	protected Stack zoomStack;

    /** The maximum value in the input waveform */
	protected int max = 0;

    /** The minimum value in the input waveform */
	protected int min = 0;

	protected int maxIndex = -1;
	protected int minIndex = -1;

    /** Keeps track of the currently applied Y mult factor */
	protected double currentYFactor = 1;

    /** Name of the resultant waveform */
	protected String destination = null;

    /** True when we should not zoom any more in horizontal direction */
	protected boolean xZoomLimitReached = false;

    /** True when we should not zoom any more in vertical direction */
	protected boolean yZoomLimitReached = false;

	/** This variable keeps the currently applied X mult factor */
    protected double currentXFactor = 1.0;
	/**
	 * Lookup table read by exportXArrayFor; its length may differ from the waveform length,
	 * because waveform indexes are scaled by the ratio of the two lengths before lookup.
	 */
	protected int [] xArrayForXYPlot = null;

    /** Stores the last valid start index */
    protected double validStartIndex = -1;

    /** Stores the last valid stop index */
    protected double validStopIndex = -1;

    /* Minimum number of data points that a horizontal zoom window may hold. */
	public static final int MIN_POINTS_FOR_ZOOM = 5;
	/**
	 * Upper bound for the vertical mult factor 1/(top - bottom); at 100 the visible window is one
	 * hundredth of the full height.
	 */
	public static final double MAX_VERT_ZOOM_RATIO = 100.0;
	protected String horzState = "Linear";

	/** Zoom window that restoreZoomState zooms back into */
    protected ZoomData zoomDataBackup;

    /**
     * Multiplying a natural log by this gives a base-10 log, e.g. Math.log(1000) * lnToLog10 = 3.
     */
    private static final double lnToLog10 = 1/Math.log(10);

	/**
	 * Starts with an empty zoom stack, which zoomOut treats as already being at full view.
	 */
	public Plot()
	{
		zoomStack = new Stack();
	}

	/**
	* Computes the XY result or histogram data
	* and stores it in the current xArray and yArray
	*/
	public abstract void computePlot();

	public abstract void reset();

	public abstract void showPlot();

	public abstract void updateEndWfm();

	public abstract void updateStartWfm();

	public abstract void associateMeasurement( JIT3Algorithm inAlgorithm );

	/**Gets the sources for the measurement to be plotted connected
	 * and ready for computation
	 */
	public abstract void connect( JIT3Algorithm inAlgorithm, String ref );

    /** Adds the specified PropertyChangeListener to this bean */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
       // Goes through getPropertyChange so a support object lost to deserialization is recreated;
       // any exception is printed and not rethrown to the caller.
       try
       {
            PropertyChangeSupport ps = getPropertyChange();
            if ( ps != null )
                ps.addPropertyChangeListener(listener);
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    /** Fires a PropertyChange. */
    public void firePropertyChange(String property, Object old, Object newObj)
    {
        // PropertyChangeSupport sends no event when old and new are equal and non-null.
        getPropertyChange().firePropertyChange(property, old, newObj);
    }

    /** Gets the PropertyChangeSupport or creates one if it is necessary */
    protected PropertyChangeSupport getPropertyChange()
    {
    // The field is transient, so it is null after Java deserialization; it is created lazily here
    // rather than relying on the field initializer.
    if (propertyChange == null)
        propertyChange =
            new PropertyChangeSupport(this);
    return propertyChange;
    }

    /** Removes the specified PropertyChangeListener from this bean */
   	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
   	{
       getPropertyChange().removePropertyChangeListener(listener);
   	}

    public abstract String getSaveInformation();

    public abstract void recallFromReader( BufferedReader inReader );

   /**get plot data instance for this plot
    * @return plot data as a PlotDiagramData instance
    */
	public synchronized PlotDiagramData getPlotDiagramData()
	{
        // Returns the same instance that the zoom and export code locks on and fills in place.
        return aPlotDiagramData;
	}

   /**set plot data instance for this plot
    * @param inPlotDiagramData as a PlotDiagramData instance
    */
	public void setPlotDiagramData(PlotDiagramData inPlotDiagramData )
	{
		// A non-null replacement is swapped in while holding the old object's monitor; later
		// synchronized blocks in this class lock on the new instance, since they read the field
		// again.
		if ( null != inPlotDiagramData ) {
			synchronized(aPlotDiagramData)
			{aPlotDiagramData = inPlotDiagramData;}
		}
		else
			aPlotDiagramData = inPlotDiagramData;
	}

    /**
     * showPlot runs first, then resetZoom clears the stack and restores the full window, then the
     * controller, if one exists, is told that this destination has a new result.
     */
    public void setToFullView()
    {
       showPlot();
       resetZoom();
       if ( null != PlotController.getPlotController() )
           PlotController.getPlotController().notifyXYPlotResult( getDestination() );
    }

    /**
     * Undoes one zoom level by popping the window saved before the last zoomForWindow and
     * re-exporting it; with an empty stack it goes to full view and flags that no further zoom out
     * is possible.
     */
    public void zoomOut()
    {
        try
        {
            synchronized( aPlotDiagramData )
            {
                aPlotDiagramData.zoomLimitReached = false;
                if ( !zoomStack.empty() )
                {
                   ZoomData aZoomData = (ZoomData) zoomStack.pop();
                   if (null == aZoomData)
                      setToFullView();
                   else
                   {
                       // Waveform length turns the saved fractions back into sample indexes the
                       // same way zoomForWindow does.
                       double wfmLength = getWaveform().getLength();

                       double currentLeft = aZoomData.getZoomLeftFraction();
                       double currentRight = aZoomData.getZoomRightFraction();
                       double currentTop = aZoomData.getZoomTopFraction();
                       double currentBottom = aZoomData.getZoomBottomFraction();
                       double xFactor = aZoomData.getXMultFactor();
                       double yFactor = aZoomData.getYMultFactor();

                       int startIndex = 0, stopIndex=0;
                       if ( aPlotDiagramData.horizontalIsLinear )
                       {
                           // Linear mapping: fraction f gives index round(f*(N-1)), and stop gets
                           // +1 to make it exclusive; e.g. N=1001, left 0.25, right 0.5 give 250
                           // and 501, i.e. 251 samples.
                           startIndex = (int) Math.round( currentLeft * (wfmLength -1) );
                           stopIndex = (int) Math.round( currentRight * (wfmLength -1) ) + 1;
                       }
                       else
                       {
                           // Log mapping: fraction f gives index 10^(f*log10(N-1)); e.g. N=1001
                           // makes log10(1000)=3, so f=0 gives 1, f=0.5 gives round(31.62)=32 and
                           // f=1 gives 1000 (+1 for stop). Index 0 cannot be reached on this
                           // scale.
                           double logStopIndex = lnToLog10*Math.log(wfmLength - 1);
                           startIndex = (int) Math.round( Math.pow(10, currentLeft * logStopIndex) );
                           stopIndex = (int) Math.round( Math.pow(10, currentRight * logStopIndex) ) + 1;
                       }

                       // Clamp to the valid range [0, N] with stop exclusive.
                       if ( startIndex < 0 )
                           startIndex = 0;
                       if ( stopIndex > wfmLength )
                           stopIndex = (int) wfmLength;

                       // If the restored window holds no sample, nothing changes, but the entry
                       // has already been popped.
                       if ( startIndex < stopIndex )
                       {
                           validStartIndex = startIndex;
                           validStopIndex = stopIndex;
                           exportPlotForXY( getWaveform(), startIndex, stopIndex );
                           aPlotDiagramData.xMultFactor = xFactor;

                           // The absolute fractions of the left and bottom edges tell the display
                           // where the zoomed window sits inside the full plot.
                           aPlotDiagramData.xAbsFraction = currentLeft;

                           currentZoomWindowLeft = currentLeft;
                           currentZoomWindowRight   = currentRight;
                           currentXFactor = xFactor;
                           // The horizontal limit is lifted only when the restored window holds
                           // more than MIN_POINTS_FOR_ZOOM samples, so a window of exactly five
                           // still blocks further horizontal zoom.
                           if ( (stopIndex - startIndex) > MIN_POINTS_FOR_ZOOM )
                               xZoomLimitReached = false;

                           aPlotDiagramData.yMultFactor = yFactor;
                           aPlotDiagramData.yAbsFraction = currentBottom;

                           currentZoomWindowBottom = currentBottom;
                           currentZoomWindowTop = currentTop;
                           currentYFactor = yFactor;
                           // Likewise the vertical limit is lifted only below the maximum ratio.
                           if ( yFactor < MAX_VERT_ZOOM_RATIO )
                               yZoomLimitReached = false;
                       }
                   }
                }
                else
                {
                    // The flag is set after setToFullView so it is the value left in place when
                    // this branch ends.
                    setToFullView();
                    aPlotDiagramData.zoomLimitReached = true;
                }
            }
        }
        catch (Throwable e)
        {
           // Any Throwable is printed and swallowed, leaving whatever state was already written.
           e.printStackTrace();
        }
    }

    /**
     * zoomParams holds left, right, bottom and top as fractions of the current window, not of the
     * full plot; refineZoom may rewrite them in place before they are used.
     */
    public void zoomForWindow( double[] zoomParams )
    {
        try
        {
            refineZoom( zoomParams );

            double wfmLength = getWaveform().getLength();
            // Relative to absolute: e.g. a current window of 0.2..0.6 with params 0.25 and 0.75
            // gives left 0.3 and right 0.5.
            double left   = currentZoomWindowLeft +
                     zoomParams[0] * ( currentZoomWindowRight -
                                       currentZoomWindowLeft );
            double right  = currentZoomWindowLeft +
                     zoomParams[1] * ( currentZoomWindowRight -
                                       currentZoomWindowLeft );
            double bottom = currentZoomWindowBottom +
                     zoomParams[2] * ( currentZoomWindowTop -
                                       currentZoomWindowBottom );
            double top    = currentZoomWindowBottom +
                     zoomParams[3] * ( currentZoomWindowTop -
                                       currentZoomWindowBottom );

            // Mult factors are magnification against full view; the 0.3..0.5 example gives
            // xMultFactor 1/0.2 = 5.
            double yMultFactor = 1.0 / (top - bottom);
            double xMultFactor = 1.0 / (right - left);
            synchronized( aPlotDiagramData )
            {
                int startIndex=0, stopIndex=0;
                if ( aPlotDiagramData.horizontalIsLinear )
                {
                    startIndex = (int) Math.round( left * (wfmLength-1) );
                    // Same mapping as zoomOut: adding 1 inside the round equals adding it
                    // afterwards, since 1 is an integer.
                    stopIndex = (int) Math.round( right * (wfmLength-1) +1 );
                }
                else
                {
                    double logStopIndex = lnToLog10*Math.log(wfmLength - 1);
                    startIndex = (int) Math.round( Math.pow(10, left * logStopIndex) );
                    stopIndex = (int) Math.round( Math.pow(10, right * logStopIndex) ) + 1;
                }

                // Only the upper end is clamped here; the lower end comes from the refined params.
                if ( stopIndex > wfmLength )
                    stopIndex = (int) wfmLength;

                // A window under MIN_POINTS_FOR_ZOOM samples or taller than the vertical ratio
                // allows is refused: only the flag is set, and nothing is pushed or exported, so
                // the current zoom stays as it was.
                if ( ( (stopIndex - startIndex) < MIN_POINTS_FOR_ZOOM ) ||
                     ( yMultFactor > MAX_VERT_ZOOM_RATIO ) )
                {
                    aPlotDiagramData.zoomLimitReached = true;
                    return;
                }
                aPlotDiagramData.zoomLimitReached = false;

                // Backup the previous zoom data
                zoomStack.push( new ZoomData( currentZoomWindowLeft,
                                              currentZoomWindowRight,
                                              currentZoomWindowBottom,
                                              currentZoomWindowTop,
                                              currentXFactor,
                                              currentYFactor ) );
                // Remembered so refreshZoom can re-export the same samples later at a new pixel
                // width.
                validStartIndex = startIndex;
                validStopIndex = stopIndex;
                exportPlotForXY( getWaveform(), startIndex, stopIndex );

                aPlotDiagramData.yMultFactor = yMultFactor;
                aPlotDiagramData.yAbsFraction = bottom;

                aPlotDiagramData.xMultFactor = xMultFactor;
                aPlotDiagramData.xAbsFraction = left;

                // Backup the current settings
                currentZoomWindowLeft = left;
                currentZoomWindowRight   = right;
                currentZoomWindowTop = top;
                currentZoomWindowBottom = bottom;
                currentYFactor = yMultFactor;
                currentXFactor = xMultFactor;
            }

        }
        catch (Throwable e)
        {
           e.printStackTrace();
        }
    }

	/**
	 * Re-exports the last accepted window at a new pixel width without changing any zoom fraction.
	 * Before any zoom has set them, both indices are -1, which yields a zero-length export.
	 */
	public void refreshZoom( int inPlotLengthInPixels )
	{
		try
		{
			plotLengthInPixels = inPlotLengthInPixels;
            synchronized( aPlotDiagramData )
            {
                exportPlotForXY( getWaveform(), validStartIndex, validStopIndex );
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

	/**
	 * Indexes are rounded, and stop is exclusive. A range that fits in plotLengthInPixels is
	 * copied sample for sample with x set to the sample index; a longer range is bucketed per
	 * pixel.
	 */
	protected void exportPlotForXY( ShortWaveform inWaveform, double inStartIndex, double inStopIndex )
	{
		try
		{
            synchronized( aPlotDiagramData )
            {
                int startIndex = (int) Math.round( inStartIndex );
                int stopIndex = (int) Math.round( inStopIndex );
                int aLength = stopIndex - startIndex;

                // Overall extremes start at the opposite ends of the short range so the first
                // sample replaces both. xMinValue and xMaxValue later hold the output position,
                // not the sample index.
                aPlotDiagramData.isNewDataSetByModel = true;
                aPlotDiagramData.yMinValue = Short.MAX_VALUE;
                aPlotDiagramData.yMaxValue = Short.MIN_VALUE;
            	aPlotDiagramData.xMinValue = startIndex;
            	aPlotDiagramData.xMaxValue = startIndex;

                short []data = inWaveform.data;
                // E.g. with 500 pixels, a 300-sample range is copied directly, and a 2000-sample
                // range is decimated at 4 samples per pixel.
                if ( aLength <= plotLengthInPixels )
                {
                    aPlotDiagramData.isDecimated = false;
                    aPlotDiagramData.yArray = new int[ aLength ];
                    aPlotDiagramData.xArray = new double[ aLength ];

                    aPlotDiagramData.yMaxArray = null;
                    aPlotDiagramData.yMinArray = null;
                    aPlotDiagramData.xMinArray = null;
                    aPlotDiagramData.xMaxArray = null;

                    aPlotDiagramData.xLength = aLength;
                    int aDataVal;
                    for ( int i=startIndex, j=0; i<stopIndex; i++, j++)
                    {
                        // The short is already a whole number, so ceil leaves the value unchanged
                        // when widening to int.
                        aDataVal = (int) Math.ceil( data[i] );
                        aPlotDiagramData.yArray[j] = aDataVal;
                        aPlotDiagramData.xArray[j] = i;

                        if ( aPlotDiagramData.yMinValue > aDataVal )
                        {
                        	aPlotDiagramData.yMinValue = aDataVal;
                        	aPlotDiagramData.xMinValue = j;
                        }
                        if ( aPlotDiagramData.yMaxValue < aDataVal )
                        {
                        	aPlotDiagramData.yMaxValue = aDataVal;
                        	aPlotDiagramData.xMaxValue = j;
                        }
                    }
                }
                else
                {
                    aPlotDiagramData.isDecimated = true;
                    decimateForExport( data, startIndex, aLength );
                }
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

	/**
	 * Splits aLength samples into plotLengthInPixels consecutive buckets and stores each bucket's
	 * mid, min and max. The caller passes aLength greater than the pixel count, so oversample
	 * exceeds 1 and every bucket holds at least one sample.
	 */
	protected void decimateForExport( short [] data, int startIndex, int aLength )
	{
		try
		{
            synchronized( aPlotDiagramData )
            {
                double oversample = (double) aLength / (double) plotLengthInPixels;
                aPlotDiagramData.yArray = new int[ plotLengthInPixels ];
                aPlotDiagramData.xArray = new double[ plotLengthInPixels ];

                aPlotDiagramData.yMaxArray = new int[ plotLengthInPixels ];
                aPlotDiagramData.yMinArray = new int[ plotLengthInPixels ];
                aPlotDiagramData.xMinArray = new double[ plotLengthInPixels ];
                aPlotDiagramData.xMaxArray = new double[ plotLengthInPixels ];

                aPlotDiagramData.xLength = plotLengthInPixels;
                int j;
                int start = startIndex;
                // Bucket ends are inclusive; bucket j runs from startIndex+round(j*os) to
                // startIndex+round((j+1)*os)-1, and the last bucket ends on the last sample of the
                // range.
                int stop = startIndex - 1 + (int) Math.round(oversample);
                for (j=0; j<plotLengthInPixels; j++)
                {
                    setMinMaxValues(j, data, start, stop);
                    start = stop +1;
                    // The next end comes from the cumulative position (j+2)*os rather than by
                    // adding a rounded step, so rounding never drifts. E.g. os=2.5 gives bucket
                    // sizes 3, 2, 3, 2...
                    stop = startIndex - 1 + (int) Math.round((j+2)*oversample);
                }
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

	/**
	 * Lays samples out on base-10 log-spaced pixels, with pixel 0 at startIndex and the last pixel
	 * at stopIndex. It needs startIndex of at least 1, because the log of zero is undefined.
	 */
	protected void exportLogHorizontal( ShortWaveform inWaveform, double inStartIndex, double inStopIndex )
	{
		try
		{
                      synchronized( aPlotDiagramData )
            {
                int startIndex = (int) Math.round( inStartIndex );
                int stopIndex = (int) Math.round( inStopIndex );

                aPlotDiagramData.isNewDataSetByModel = true;
                aPlotDiagramData.yMinValue = Short.MAX_VALUE;
                aPlotDiagramData.yMaxValue = Short.MIN_VALUE;
            	aPlotDiagramData.xMinValue = startIndex;
            	aPlotDiagramData.xMaxValue = startIndex;

                short []data = inWaveform.data;

                if (startIndex <= 0)
                {
                   System.err.println("exportLogHorizontal: Cannot plot log of a number <= zero");
                   return;
                }
                // Forces at least a one-sample span so the two logs differ; with equal logs
                // logStep is 0, and the export below becomes a single plain sample.
                if (stopIndex < (startIndex+1) )
                {
                   stopIndex = startIndex+1;
                }
                double logxMinVal = lnToLog10 * Math.log(startIndex);
                double logxMaxVal = lnToLog10 * Math.log(stopIndex);
                // logStep is the log10 distance per pixel, and multiStep is the ratio between the
                // sample positions of neighbouring pixels.
                double logStep = (logxMaxVal - logxMinVal) / (plotLengthInPixels-1);
                double multiStep = Math.pow( 10, logStep );

                int aLength = stopIndex - startIndex;
                // xValInit is the sample gap between the last two pixels, the widest gap on a log
                // scale. Below 1, every pixel is closer than one sample, so samples are exported
                // directly. E.g. 1..100 over 500 pixels gives about 0.92.
                double xValInit = stopIndex*(1 - 1/multiStep );
                if (xValInit < 1) // Expand the data points
                {
                    aPlotDiagramData.isDecimated = false;
                    aPlotDiagramData.yArray = new int[ aLength ];
                    aPlotDiagramData.xArray = new double[ aLength ];

                    aPlotDiagramData.yMaxArray = null;
                    aPlotDiagramData.yMinArray = null;
                    aPlotDiagramData.xMinArray = null;
                    aPlotDiagramData.xMaxArray = null;

                    aPlotDiagramData.xLength = aLength;
                    int aDataVal;
                    for ( int i=startIndex, j=0; i<stopIndex; i++, j++)
                    {
                        aDataVal = (int) Math.ceil( data[i] );
                        aPlotDiagramData.yArray[j] = aDataVal;
                        aPlotDiagramData.xArray[j] = i;

                        if ( aPlotDiagramData.yMinValue > aDataVal )
                        {
                        	aPlotDiagramData.yMinValue = aDataVal;
                        	aPlotDiagramData.xMinValue = j;
                        }
                        if ( aPlotDiagramData.yMaxValue < aDataVal )
                        {
                        	aPlotDiagramData.yMaxValue = aDataVal;
                        	aPlotDiagramData.xMaxValue = j;
                        }
                    }
                }
                else
                {
                    aPlotDiagramData.isDecimated = true;
                    aPlotDiagramData.yArray = new int[ plotLengthInPixels ];
                    aPlotDiagramData.xArray = new double[ plotLengthInPixels ];

                    aPlotDiagramData.yMaxArray = new int[ plotLengthInPixels ];
                    aPlotDiagramData.yMinArray = new int[ plotLengthInPixels ];
                    aPlotDiagramData.xMinArray = new double[ plotLengthInPixels ];
                    aPlotDiagramData.xMaxArray = new double[ plotLengthInPixels ];

                    aPlotDiagramData.xLength = plotLengthInPixels;
                    int end = 0;
                    int start = startIndex;
                    int endIndex = start+1;
                    int endPixel;
                    while ( end < plotLengthInPixels-1 )
                    {
                        endIndex = start+1;
                        // endPixel is the pixel on which the next sample lands:
                        // round((log10(endIndex) - log10(startIndex)) / logStep).
                        endPixel = (int) Math.round( ( Math.log(endIndex) * lnToLog10 - logxMinVal) / logStep );
                        switch( endPixel - end )
                        {
                            // Case 0: several samples share this pixel, so endIndex becomes the
                            // sample at the pixel's upper boundary (end + 0.5), and the whole run
                            // is reduced to one min/max bucket.
                            case 0: // Find max and min in between
                                endIndex = (int) Math.round(Math.pow(10, logxMinVal + (end + 0.5)*logStep ));
                                setMinMaxValues( end, data, start, endIndex );
                                end++;
                                start = endIndex+1;
                                break;
                            // Case 1: the next sample falls on the next pixel, so this pixel gets
                            // exactly one sample.
                            case 1:
                                setAllXY( end, data[start], start );
                                end++;
                                start = endIndex;
                                break;
                            // Gap of several pixels: values and x positions are interpolated
                            // linearly between the two samples. E.g. sample 10 on pixel 100 and
                            // sample 11 on pixel 103 give x 10, 10.333 and 10.667 with slope
                            // (d11-d10)/3.
                            default:
                                double slope = (data[endIndex] - data[start]) / (double)(endPixel - end);
                                setAllXY( end, data[start], start );
                                for (int k=end+1; k < endPixel; k++ )
                                {
                                    setAllXY( k, data[start]+(int)Math.round((k-end)*slope),
                                              start+((double)k-end)/(endPixel - end) );
                                }
                                // If endPixel is not ahead of end, this still moves one pixel, so
                                // the loop keeps progressing.
                                if ( endPixel > end )
                                {
                                    end = endPixel;
                                }
                                else
                                    end++;
                                start = endIndex;
                                break;
                        }
                    }
                    // The last pixel takes whatever samples remain; setMinMaxValues treats stop as
                    // inclusive, so this bucket includes the sample at stopIndex.
                    if ( end < plotLengthInPixels )
                    {
                        if ( start < stopIndex )
                            setMinMaxValues( end, data, start, stopIndex );
                        else
                            setAllXY( end, data[start], start );
                    }
                }
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

    /**
     * Writes one value into the mid, min and max arrays, so an exact or interpolated point looks
     * like a one-sample bucket; it needs the decimated arrays to be allocated, and it updates the
     * overall extremes by pixel index.
     */
    void setAllXY(int end, int yVal, double xVal )
    {
        aPlotDiagramData.xArray[end] = xVal;
        aPlotDiagramData.xMaxArray[end] = xVal;
        aPlotDiagramData.xMinArray[end] = xVal;
        aPlotDiagramData.yArray[end] = yVal;
        aPlotDiagramData.yMaxArray[end] = yVal;
        aPlotDiagramData.yMinArray[end] = yVal;

        if ( aPlotDiagramData.yMaxValue < yVal )
        {
            aPlotDiagramData.yMaxValue = yVal;
            aPlotDiagramData.xMaxValue = end;
        }
        if ( aPlotDiagramData.yMinValue > yVal )
        {
            aPlotDiagramData.yMinValue = yVal;
            aPlotDiagramData.xMinValue = end;
        }
    }

	public abstract String getDestination();
	/**
	 * Source of every index conversion and export in this class; its length sets the index range
	 * for all zoom fractions.
	 */
	public abstract ShortWaveform getWaveform();

	/**
	 * Builds a copy whose samples are scaled by 25/32 and whose vertical scale is divided by the
	 * same factor, so sample times scale is kept. E.g. 32000 at 0.001 becomes 25000 at 0.00128,
	 * both giving 32; on any Throwable the input is returned.
	 */
	protected ShortWaveform getWaveformForRefExport( ShortWaveform inWaveform )
	{
		try
		{
			ShortWaveform aWaveform = new ShortWaveform();

			int i, aLength = inWaveform.getLength();
			aWaveform.data = new short[ aLength ];

			short[] aTempData = inWaveform.getData();
			short[] aWaveformData = aWaveform.getData();

			double scaleDown = 25./32;

			for ( i=0; i<aLength; i++ )
			{
				// The cast truncates toward zero, e.g. -3 becomes -2.34 and then -2.
				aWaveformData[i] = (short) (int) (aTempData[i] * scaleDown);
			}

			aWaveform.setHorizontalOffset( inWaveform.getHorizontalOffset() );
			aWaveform.setHorizontalScale( inWaveform.getHorizontalScale() );
			aWaveform.setHorizontalUnits( inWaveform.getHorizontalUnits() );

			aWaveform.setVerticalScale( inWaveform.getVerticalScale() / scaleDown );
			aWaveform.setVerticalOffset( inWaveform.getVerticalOffset() );
			aWaveform.setVerticalUnits( inWaveform.getVerticalUnits() );

			return aWaveform;
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
		return inWaveform;
	}

	/**
	 * Fills xArray with round(stop - start) entries taken from xArrayForXYPlot, scaling each
	 * waveform index by the table-to-waveform length ratio. E.g. a table of 1000 for a 2000-sample
	 * waveform maps index 901 to round(450.5) = 451, clamped to the last entry.
	 */
	protected void exportXArrayFor( double inStartIndex, double inStopIndex )
	{
		try
		{
			double arrayLength = inStopIndex - inStartIndex;
            synchronized( aPlotDiagramData )
            {
                aPlotDiagramData.xArray = new double[ (int) Math.round(arrayLength) ];

                int i,j;
                int startIndex = (int) Math.round( inStartIndex );
                int stopIndex = startIndex + (int) Math.round(arrayLength);
                for (i=startIndex, j=0; i<stopIndex; j++, i++)
                {
                    double factor = (double)xArrayForXYPlot.length / getWaveform().getLength();
                    int index = xArrayForXYPlot[Math.min( (int) Math.round(i*factor), xArrayForXYPlot.length - 1 )];
                    aPlotDiagramData.xArray[j] = index;
                }
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

	/**Does nothing here; subclasses may override it.
	 */
	public void syncVertCursors( double barLeft, double barRight )
	{
	}

	/**Does nothing here; subclasses may override it.
	 */
	public void syncCursors( double barLeft, double barRight, boolean adjustYPositions )
	{
	}

	/**Does nothing here; subclasses may override it.
	 */
	public void syncZoom()
	{
	}

	/**
	 * Adjusts a requested zoom, given relative to the current window, in place so that
	 * zoomForWindow accepts it. It caps the vertical magnification at MAX_VERT_ZOOM_RATIO and
	 * widens the horizontal span to at least MIN_POINTS_FOR_ZOOM indices, setting the matching
	 * limit flags as it goes.
	 */
	public void refineZoom( double[] zoomParams )
	{
		try
		{
			int length = getWaveform().getLength();
			int axisXLength = getPlotDiagramData().maxX;
			int axisYLength = getPlotDiagramData().maxY;

            synchronized( aPlotDiagramData )
            {
                // With both limits reached, the params become 0,1,0,1, which zoomForWindow reads
                // as the current window unchanged.
                if ( xZoomLimitReached && yZoomLimitReached )
                {
                    aPlotDiagramData.zoomLimitReached = true;
                    zoomParams[0] = 0;
                    zoomParams[1] = 1;
                    zoomParams[2] = 0;
                    zoomParams[3] = 1;
                    return;
                }
                aPlotDiagramData.zoomLimitReached = false;

                double initialDistance = currentZoomWindowRight - currentZoomWindowLeft;
                double initialHeight = currentZoomWindowTop - currentZoomWindowBottom;

                double left   = currentZoomWindowLeft +
                                zoomParams[0] * initialDistance;
                double right  = currentZoomWindowLeft +
                                zoomParams[1] * initialDistance;
                double bottom = currentZoomWindowBottom +
                                zoomParams[2] * initialHeight;
                double top    = currentZoomWindowBottom +
                                zoomParams[3] * initialHeight;

                // Once vertical zoom is at its limit, the current height is kept whatever was
                // requested.
                if ( yZoomLimitReached )
                {
                    zoomParams[2] = 0;
                    zoomParams[3] = 1;
                }
                else if ( (zoomParams[3] - zoomParams[2]) > 0.9999 &&
                          xZoomLimitReached )
                {
                    aPlotDiagramData.zoomLimitReached = true;
                }
                else // This just prevents very large vertical expansion
                {
                    // An over-tall request is replaced by a window exactly 1/100 high around the
                    // requested centre and then shifted back inside the current window. E.g.
                    // 0.5..0.505 within 0..1 becomes 0.4975..0.5075.
                    double vFactor = 1 / ( top - bottom );
                    double newHeight, vCenter;
                    if ( vFactor > MAX_VERT_ZOOM_RATIO )
                    {
                        newHeight = MAX_VERT_ZOOM_RATIO;
                        vCenter = (bottom + top)/2;
                        top = vCenter + 0.5 / newHeight;
                        bottom = vCenter - 0.5 / newHeight;

                        if ( top > currentZoomWindowTop )
                        {
                            bottom -= ( top - currentZoomWindowTop );
                            top = currentZoomWindowTop;
                        }
                        else if ( bottom < currentZoomWindowBottom )
                        {
                            top += ( currentZoomWindowBottom - bottom);
                            bottom = currentZoomWindowBottom;
                        }

                        yZoomLimitReached = true;
                        zoomParams[2] = ( bottom - currentZoomWindowBottom ) / initialHeight;
                        zoomParams[3] = ( top - currentZoomWindowBottom ) / initialHeight;
                    }
                    else if ( vFactor == MAX_VERT_ZOOM_RATIO )
                    {
                        yZoomLimitReached = true;
                    }
                }

                if ( xZoomLimitReached )
                {
                    zoomParams[0] = 0;
                    zoomParams[1] = 1;
                }
                else // Just make sure 5 points are enough.
                {
                    // floor and ceil are used so the measured span is never under-counted before
                    // the five-point check.
                    int startIndex=0, stopIndex=0;
                    double logStopIndex = 0;
                    if ( aPlotDiagramData.horizontalIsLinear )
                    {
                        startIndex = (int) Math.floor( left * (length-1) );
                        stopIndex = (int) Math.ceil( right * (length-1) );
                    }
                    else
                    {
                        logStopIndex = lnToLog10 * Math.log(length - 1);
                        startIndex = (int) Math.floor( Math.pow(10, left * logStopIndex) );
                        stopIndex = (int) Math.ceil( Math.pow(10, right * logStopIndex) );
                    }

                    // pointsLeft is how many indexes the span lacks; the lower side gets the
                    // smaller half. E.g. 100..102 lacks 3 and becomes 99..104, and further
                    // horizontal zoom is blocked.
                    int pointsLeft = MIN_POINTS_FOR_ZOOM - (stopIndex - startIndex);
                    if ( pointsLeft > 0 )
                    {
                        int takeLower = pointsLeft / 2;
                        int takeGreater = pointsLeft - takeLower;
                        startIndex -= takeLower;
                        stopIndex  += takeGreater;
                        xZoomLimitReached = true;
                    }
                    else if ( pointsLeft == 0 )
                        xZoomLimitReached = true;

                    // The lowest usable index is 0 on a linear scale and 1 on a log scale; the
                    // window is shifted, keeping its width, to fit between that and length-1.
                    int lowerIndex = aPlotDiagramData.horizontalIsLinear ? 0 : 1;
                    if ( startIndex < lowerIndex )
                    {
                        stopIndex += lowerIndex - startIndex;
                        startIndex = lowerIndex;
                    }
                    else if ( stopIndex > length-1 )
                    {
                        startIndex -= stopIndex - (length-1);
                        stopIndex = length - 1;
                    }

                    // Indexes go back to absolute fractions: i/(N-1) when linear,
                    // log10(i)/log10(N-1) on the log scale.
                    double zoomLeft, zoomRight;
                    if ( aPlotDiagramData.horizontalIsLinear )
                    {
                        zoomLeft = startIndex / (double)(length-1);
                        zoomRight = stopIndex / (double)(length-1);
                    }
                    else
                    {
                        zoomLeft = lnToLog10 * Math.log(startIndex) / logStopIndex;
                        zoomRight = lnToLog10 * Math.log(stopIndex) / logStopIndex;
                    }
                    // Clamped to [0, 1] of the current window, so the refined window never leaves
                    // it; near an edge this can cut off part of the widening.
                    zoomParams[0] = Math.max( ( zoomLeft - currentZoomWindowLeft ) /
                                           initialDistance, 0 );
                    zoomParams[1] = Math.min( ( zoomRight - currentZoomWindowLeft ) /
                                           initialDistance, 1 );
                }
            }
		}
		catch (Throwable e)
		{
		   e.printStackTrace();
		}
	}

	/**
	 * Pops one entry and makes it current, then re-zooms into zoomDataBackup's fractions relative
	 * to it; zoomForWindow pushes that entry again. zoomDataBackup must be non-null whenever the
	 * popped entry is non-null, as nothing here catches an exception.
	 */
	public void restoreZoomState()
	{
		if ( !zoomStack.empty() )
		{
		   ZoomData aZoomData = (ZoomData) zoomStack.pop();

		   if (null != aZoomData)
		   {
			currentZoomWindowLeft = aZoomData.getZoomLeftFraction();
			currentZoomWindowRight = aZoomData.getZoomRightFraction();
			currentXFactor = aZoomData.getXMultFactor();
			currentZoomWindowBottom = aZoomData.getZoomBottomFraction();
			currentZoomWindowTop = aZoomData.getZoomTopFraction();
			currentYFactor = aZoomData.getYMultFactor();
			double[] zoomParams = new double[4];
			zoomParams[0] = zoomDataBackup.getZoomLeftFraction();
			zoomParams[1] = zoomDataBackup.getZoomRightFraction();
			zoomParams[2] = zoomDataBackup.getZoomBottomFraction();
			zoomParams[3] = zoomDataBackup.getZoomTopFraction();

			zoomForWindow(zoomParams);
		   }
		}
	}

	/**
	 * Only the zoom state is reset: the stack is emptied, the window becomes 0..1 both ways, the
	 * factors become 1 and both limits are cleared. No data is re-exported, and validStartIndex
	 * and validStopIndex keep their old values.
	 */
	public void resetZoom()
	{
       if ( null != zoomStack )
           zoomStack.clear();
	   currentXFactor = 1.0;
	   currentYFactor = 1.0;
	   currentZoomWindowBottom = 0;
	   currentZoomWindowTop = 1;
	   currentZoomWindowLeft = 0;
	   currentZoomWindowRight = 1;

	   xZoomLimitReached = false;
	   yZoomLimitReached = false;
	}

	/**
	 * Reduces data[start..stop] (stop inclusive) into pixel index: the sample at floor((start +
	 * stop) / 2) is the representative point, and the first minimum and first maximum are kept
	 * with their sample indexes. E.g. 8..11 uses sample 9 as mid. If start is past stop, only
	 * data[start] is used.
	 */
	protected void setMinMaxValues( int index, short []data, int start, int stop )
	{
		try
		{
			short min = data[start];
			short max = min;
			int maxIndex = start;
			int minIndex = start;
			for (int i=start+1; i<=stop; i++ )
			{
				if ( data[i] < min )
                {
					min = data[i];
                    minIndex = i;
                }
				else if ( data[i] > max )
                {
					max = data[i];
                    maxIndex = i;
                }
			}

            synchronized( aPlotDiagramData )
            {
                int mid = (start + stop) / 2;
                aPlotDiagramData.yArray[index] = (int) data[mid];		// Mid
                aPlotDiagramData.xArray[index] = mid;

                aPlotDiagramData.yMinArray[index] = min;				// Min
                aPlotDiagramData.xMinArray[index] = minIndex;
                aPlotDiagramData.yMaxArray[index] = max;				// Max
                aPlotDiagramData.xMaxArray[index] = maxIndex;

                if ( aPlotDiagramData.yMaxValue < max )
                {
                	aPlotDiagramData.yMaxValue = max;
                	aPlotDiagramData.xMaxValue = index;
                }
                if ( aPlotDiagramData.yMinValue > min )
                {
                	aPlotDiagramData.yMinValue = min;
                	aPlotDiagramData.xMinValue = index;
                }
            }
		}
		catch (Throwable e)
		{
			 e.printStackTrace();
		}
	}

	public abstract boolean exportRawData( String fileName );

	public abstract boolean exportToRef( String fileName );

	/**
	 * Builds the title as the plot type, " Of ", the compact measurement name, then the first
	 * source in parentheses; a second source is added after a comma only when the measurement has
	 * more than one source.
	 */
	protected void setTitle( JIT3Algorithm inAlgorithm )
	{
		String algoKey = KeyConverter.getMeasStringForID(inAlgorithm.getName());
		StringBuffer aBuffer = new StringBuffer( aPlotDiagramData.PlotType );
		aBuffer.append(" Of ");
		aBuffer.append( MeasNameConverter.getCompactMeasName( algoKey ) );
		aBuffer.append( "(" ).append( inAlgorithm.getSource1() );
		if ( JIT3Measurement.getSourceCount(inAlgorithm.getName()) > 1 )
			aBuffer.append( "," ).append(inAlgorithm.getSource2() );
		aBuffer.append( ")" );
		aPlotDiagramData.plotTitle = aBuffer.toString();
	}

}
