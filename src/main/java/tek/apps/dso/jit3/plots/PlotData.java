/*
 * Holds one plot entry: its type, destination, measurement-and-input label, display state and the
 * Plot algorithm that draws it. The constructor sets every field except displayState, which stays
 * null until setDisplayState is called.
 */
package tek.apps.dso.jit3.plots;

public class PlotData
{
    /**
     * The empty default applies only until the constructor replaces it.
     */
    private String plotType = "";
    private String destination;
    private String measurementAndInput;
    private Plot plotAlgorithm = null;
    private String displayState;

    public PlotData( String theType, String theDestination, String theMeasurement, Plot thePlot )
    {
        setPlotType( theType );
        setDestination( theDestination );
        setMeasurementAndInput( theMeasurement );
        setPlotAlgorithm( thePlot );
    }

    public String getDestination()
    {
        return destination;
    }

    public String getMeasurementAndInput()
    {
        return measurementAndInput;
    }

    public String getPlotType()
    {
        return plotType;
    }

    public void setDestination( String aString )
    {
        destination = aString;
    }

    public void setMeasurementAndInput( String aString )
    {
        measurementAndInput = aString;
    }

    public void setPlotAlgorithm( Plot aPlot )
    {
        try
        {
            plotAlgorithm = aPlot;
        }
        catch ( Exception th )
        {
            System.out.print( this.getClass().getName() + ".setPlotAlgorithm:" );
            th.printStackTrace();
        }
    }

    public void setPlotType( String aString )
    {
        plotType = aString;
    }
    
    public String getDisplayState()
    {
        return displayState;
    }

    public void setDisplayState(String aString)
    {
        displayState = aString;
    }
    
    public Plot getPlotAlgorithm()
    {
        return plotAlgorithm;
    }
}
