package tek.apps.dso.jit3.phxui.plots;

import tek.swing.support.ScopeInfo;

/**
 * Holds the data and scaling for one plot diagram. HCursor locks on this instance while it reads
 * vMaxAnno and vMinAnno.
 */
public class PlotDiagramData
{
    public String PlotType = "Time Trend";
    public boolean isBarChart = false;
    public int histogramBinWidth = 1;
	public double[] xArray;
	public int[] yArray;

	//Decimation related settings:
	public boolean isDecimated;
	public double[] xMinArray;
	public double[] xMaxArray;
	public int[] yMinArray;
	public int[] yMaxArray;
	public int xMaxValue;
	public int yMaxValue;
	public int xMinValue;
	public int yMinValue;

	public int maxValue = 910;
	public int minValue = -910;
	public int[] xPixel;

	//The drawable bounds in pixels, depending on the display size
	public int drawableWidth = ScopeInfo.getScopeInfo().isXVGADisplay() ? 440*2-80 : 500;
	public int drawableHeight = ScopeInfo.getScopeInfo().isXVGADisplay() ? 256 : 160;
	// Drawable area of the diagram is one less than the total graph size since 0 position also has
	// a starting pixel so this keeps things consistent with the true marked areas
	public int maxX = drawableWidth-1, maxY = drawableHeight-1, minX = 0, minY = 0;

	//This tells us if the horizontal axis (time) is linear or not
	public boolean horizontalIsLinear = true;

	//This is the scaling multiplier for scaling the entire drawing or diagram
	public double xMultipler = 1f;
	public double yMultipler = 1f;
	public int xPower = 1;
	public boolean zoomLimitReached = false;

	public int xLength;

	//these are the multiplying factors for updating the plot scale and offset.
	public double xMultFactor;
	public double xAbsFraction;
	public double yMultFactor;
	public double yAbsFraction;

	// the vertical and horizontal full values
	public double vMaxFull;
	public double vMinFull;
	/**
	 * HCursor maps this value range onto rows minY..maxY for its readouts.
	 */
	public double vMaxAnno;
	public double vMinAnno;
	public double hMaxFull;
	public double hMinFull;


	public double fullHorizontalSpan;
	public double fullHorizontalMin;
	public int fullHorizontalPoints;
	public double fullVerticalScale;
	public double fullVerticalOffset;

	//Units and Labels for Axis:
	public String xUnit = "";
	public String xUnitLabel = "";

	public String yUnit = "";
	public String yUnitLabel = "";

	public String plotTitle = "";
	public String plotMessage = "";
	/**
	 * It is volatile so that a write from one thread is seen by others without locking.
	 */
	public volatile boolean isNewDataSetByModel;

	//Mean
	public int yMean = 0;
	public int numUpdates = 0;

	//Plot mode:
	public String PlotMode = "Normal";
}
