package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.PlotsSelectInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.plots.UIPlotsController;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;
import tek.util.swing.SwingWorker;

/**
 * The PlotController class connects the UI for plots and the saving results
 * to the actual data. It also handles all the saving and recalling of plots.
 */
public class PlotController implements PropertyChangeListener, PlotsSelectInterface, SaveRecallObject, Programmable
{
	private PropertyChangeSupport			pcs 			= new PropertyChangeSupport(this);
	private static PlotController			plotController	= null;

	private Hashtable						plotObjectsTable;

	private PlotData						currentPlotData;

	private boolean							areResultsAvailable;

	private Vector							saveRecallVector;

	// Add property constants HERE
	public static final String	PLOT_SPEC_PROP_NAME						// property used for notifying clients of image selection currently under
																		// remote control or manually set
	= "plotSpec";
	public static final String	PLOT_SELECT_PROP_NAME					// property used for notifying clients of image selection by number
	= "plotSelect";
	public static final String	PLOT_IMAGE_DIRECTORY_PROP_NAME			// property used for notifying clients of image destination directory
	= "plotImageDir";
	public static final String	PLOT_DATA_DIRECTORY_PROP_NAME			// property used for notifying clients of image data export destination
	= "plotDataDir";
	public static final String	PLOT_IMAGE_FILENAME_PROP_NAME			// property used for notifying clients of image filename currently under
																		// remote control or manually set
	= "plotImageDest";
	public static final String	PLOT_DATA_FILENAME_PROP_NAME			// property used for notifying clients of data filename currently under
																		// remote control or manually set
	= "plotDataDest";
	public static final String	PLOT_REF_DESTINATION_PROP_NAME			// property used for notifying clients of data ref destination (e.g. Ref1,
																		// Ref2...)
	= "plotRefDest";
	public static final String	PLOT_EXPORT_PROP_NAME					// property used for notifying clients of data export
	= "plotExport";
	public static final String	READY_STATE								// Status that indicates text related to post-export message
	= "Ready";
	// fields for GPIB control of plot exports
	private PlotData			gpibPlotSource							// holds the current plot source for all export operations vs. the currently-selected 1-based index selected for display
																		// this allows other plots to be imported, to a ref, for example
	= null;
	int							gpibPlotSourceIndex;
	private String				gpibPlotDataDirectory					// holds the currently-specified data file export directory
	= Jit3DefaultValues.DEFAULT_PLOT_DATA_DIRECTORY_PHX;
	private String				gpibPlotImageDirectory					// holds the currently-specified image (screenshot) export directory
	= Jit3DefaultValues.DEFAULT_PLOT_FIGS_DIRECTORY_PHX;
	private String				gpibPlotDataFilename					// holds the currently-specified data file export name/base name
	= "aPlotData.txt";
	private String				gpibPlotImageFilename					// holds the currently-specified image (screenshot) export name/base name
	= "aPlotImage.png";
	private String				gpibPlotRefTarget						// holds the currently-selected target between Ref1 - Ref4, for data export
																		// to a ref instead of file
	= "";
	// An array to map GPIB plot selection indices to actual plot table key
	// names.
	// GPIB command [PLOT_SELECT_PROP_NAME] indices are 1-based, whereas we
	// are guaranteed to have the [PLOT_MAP_ARRAY] in the order of
	// Javaplot1-4
	private static final String	PLOT_MAP_ARRAY[]						// array to map GPIB_selected index to plot selection
	= new String[]
	{
			"Javaplot1",
			"Javaplot2",
			"Javaplot3",
			"Javaplot4"
	};
	// The GPIB exported reference names available to be selected
	private static final ArrayList REF_NAME_LIST = new ArrayList(4);
	static
	{
		REF_NAME_LIST.add("Ref1");
		REF_NAME_LIST.add("Ref2");
		REF_NAME_LIST.add("Ref3");
		REF_NAME_LIST.add("Ref4");
	}
	// plot export types available
	public static final String	DATA_PLOT_NAME
	= "Data";
	public static final String	IMAGE_PLOT_NAME
	= "Image";
	public static final String	REF_PLOT_NAME
	= "Ref";																// base for ref export names
	public static final String	PNG_EXT
	= ".png";
	public static final String	BMP_EXT
	= ".bmp";
	public static final String	JPG_EXT
	= ".jpg";
	public static final int		MAX_NAME_LENGTH
	= 1024;

	// ===========================================
	private PlotController()
	{
		initialize();
	}

	// Listener --------------------------------------------------

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		pcs.addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		pcs.addPropertyChangeListener(propertyName, listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		pcs.removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		pcs.removePropertyChangeListener(propertyName, listener);
	}

	final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		pcs.firePropertyChange(propertyName, oldValue, newValue);
	}

	// Listener --------------------------------------------------

	private void computePlots()
	{
		areResultsAvailable = true;
		synchronized(this.plotObjectsTable)
		{
			// just let it hang there until the computation is completed
			// so that we don't have deal with managing threads
			Iterator plotDataIterator = getIterator();
			if(null != plotDataIterator)
			{
				while(plotDataIterator.hasNext())
				{
					PlotData plotData = (PlotData)plotDataIterator.next();
					if(null != plotData)
					{
						synchronized(plotData)
						{
							computeCurrentPlot(plotData);
						}
					}
					Thread.yield();
				}
			}
		}
	}

	private Iterator getIterator()
	{
		return this.plotObjectsTable.values().iterator();
	}

	/**
	 * @return the PlotController singleton, created on first use
	 */
	public static synchronized PlotController getPlotController()
	{
		if(PlotController.plotController == null)
		{
			PlotController.plotController = new PlotController();
		}
		return PlotController.plotController;
	}

	/**
	 * @return a new plot for the given plot type name, or null if the name is unknown
	 */
	private synchronized Plot getPlotFor(String plotName)
	{
		Plot plot = null;
		if(null != plotName)
		{
			if(plotName.equals("Histogram"))
			{
				plot = new HistogramPlot();
			}
			else if(plotName.equals("Time Trend"))
			{
				plot = new TimeTrendPlot();
			}
			else if(plotName.equals("Cycle Trend"))
			{
				plot = new CycleTrendPlot();
			}
			else if(plotName.equals("Spectrum"))
			{
				plot = new SpectrumPlot();
			}
			else if(plotName.equals("Bathtub"))
			{
				plot = new BathtubPlot();
			}
			else if(plotName.equals("Phase Noise"))
			{
				plot = new PhaseNoisePlot();
			}
			else if(plotName.equals("Transfer Function"))
			{
				plot = new TransferFuncPlot();
			}
		}
		return plot;
	}

	private void initialize()
	{
		try
		{
			// Create classes, initializes resources and variables here
			if(null != System.getProperties().getProperty("tekProgrammable"))
			{
				RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
			}
			this.plotObjectsTable = new Hashtable();
			this.saveRecallVector = new Vector(4);
			// the measurement may not be available
			if(null != JIT3App.getApplication().getMeasurement())
			{
				JIT3App.getApplication().getMeasurement().addPropertyChangeListener(this);
			}
			// Check for and create default exported results directory
			File dir = new File(this.gpibPlotDataDirectory);
			if(!dir.isDirectory() && !dir.mkdir())
			{
				System.err.println(this.getClass().getName() + ".initialize: could not create dir " + this.gpibPlotDataDirectory);
			}
			dir = new File(this.gpibPlotImageDirectory);
			if(!dir.isDirectory() && !dir.mkdir())
			{
				System.err.println(this.getClass().getName() + ".initialize: could not create dir " + this.gpibPlotImageDirectory);
			}
			// don't forget to initialize plots [GPIB-related] display controls
			firePropertyChange(PLOT_DATA_DIRECTORY_PROP_NAME, null, this.gpibPlotDataDirectory);
			firePropertyChange(PLOT_IMAGE_DIRECTORY_PROP_NAME, null, this.gpibPlotImageDirectory);
			firePropertyChange(PLOT_DATA_FILENAME_PROP_NAME, null, this.gpibPlotDataFilename);
			firePropertyChange(PLOT_IMAGE_FILENAME_PROP_NAME, null, this.gpibPlotImageFilename);
			firePropertyChange(PLOT_SELECT_PROP_NAME, null,  new Integer(this.gpibPlotSourceIndex + 1)); // display 1-based index
			firePropertyChange(PLOT_REF_DESTINATION_PROP_NAME, null, "");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		try
		{
			if(null == evt)
			{
				return;
			}
			String property = evt.getPropertyName();
			if(!property.equals("results"))
			{
				if(property.equals("newWaveform"))
				{
					updatePlotsOnStartWfm();
					return;
				}
				if(property.equals("endWaveform"))
				{
					updatePlotsOnEndWfm();
					return;
				}
				if(property.equals("resetAll"))
				{
					resetPlots();
					return;
				}
				if(property.equals(PLOT_SELECT_PROP_NAME))
				{
					processGpibPlotSourceEvt(evt);
					return;
				}
				if(property.equals(PLOT_DATA_DIRECTORY_PROP_NAME))
				{
					updateGpibPlotDataDirectory(evt);
					return;
				}
				if(property.equals(PLOT_IMAGE_DIRECTORY_PROP_NAME))
				{
					updateGpibPlotImageDirectory(evt);
					return;
				}
				if(property.equals(PLOT_IMAGE_FILENAME_PROP_NAME))
				{
					updateGpibPlotImageFilename(evt);
					return;
				}
				if(property.equals(PLOT_DATA_FILENAME_PROP_NAME))
				{
					updateGpibPlotDataFilename(evt);
					return;
				}
				if(property.equals(PLOT_REF_DESTINATION_PROP_NAME))
				{
					String refTarget = (String)evt.getNewValue();
					if(REF_NAME_LIST.contains(refTarget))
					{
						this.gpibPlotRefTarget = refTarget;
					}
					else
					{
						firePropertyChange(property, refTarget, gpibPlotRefTarget);
					}
					return;
				}
				if(property.equals(PLOT_EXPORT_PROP_NAME))
				{
					exportGpibPlot(evt);
					return;
				}
				return;
			}
			if(!JIT3App.getApplication().getSequencer().isStopRequested())
			{
				computePlots();
				notifyXYPlotResult(null);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return;
		}
	}

	// Update a change in the selected plot source index
	private void processGpibPlotSourceEvt( PropertyChangeEvent evt)
	{
		try
		{
			// Selection is 1-based, but so is the actual plot name displayed to the user, so our array index is 1 less than the value that we need here (i.e. Javaplot1 maps to a selected value of 1)
			String plotIndexString = (String)evt.getNewValue();
			String plotIndexProp = evt.getPropertyName();
			int plotSelectIndex =  Math.abs(Integer.parseInt(plotIndexString)); // 1-based GPIB index
			// verify that if the selected index exists among active plots, that we can actually select it
			if(this.getCurrentPlotCount() >= plotSelectIndex && 0 < plotSelectIndex)
			{
				// The selected (1-based) index value is corrected by -1 to index the [PLOT_MAP_ARRAY]
				String plotName = PLOT_MAP_ARRAY[plotSelectIndex - 1]; // map selected index value into array to get plot name
				// create array and lookup based on selected plot name
				String foundKey = null;
				synchronized(this.plotObjectsTable)
				{
					// We only need to find a single matching key element within the
					// [plotObjectsTable], since it will likely be composed of the
					// same selected plot name and its associated measurement.
					boolean isFound = false;
					for(Enumeration e = this.plotObjectsTable.keys(); e.hasMoreElements();)
					{
						foundKey = (String)e.nextElement();
						if(null != foundKey && (foundKey.indexOf(plotName) != -1))
						{
							isFound = true;
							break;
						}
					}
					// if our proposed index corresponds to a valid hashtable entry
					if(null != foundKey && isFound)
					{
						// We have been asked to select a new plot using a numeric (1-based) index, but
						// the convention for internal use is 0-based
						updateGpibPlotSource(foundKey, plotSelectIndex, plotIndexProp); // update the GPIB source data object to use instead of default displayed source
						// Bring the newly activated plot to the front.
						UIPlotsController.getUIPlotsController().getPlotFrame( plotSelectIndex - 1).toFront(); //update displayed plot to that selected by GPIB
					}
					else
					{
						// revert to 0 selected index and clear the export source
						firePropertyChange(plotIndexProp, null, Integer.toString(0));
						this.gpibPlotSource = null;
					}
				}
			}
		}
		catch(NumberFormatException ne)
		{
			ne.printStackTrace();
		}
	}

	// Update a change in the selected plot source index
	// Assumes that the parameters are correctly populated
	private void updateGpibPlotSource(String foundKey, int plotSourceIndx, String plotIndexProp)
	{
		try
		{
			this.gpibPlotSource = (PlotData)this.plotObjectsTable.get(foundKey); // set new plot source to use instead of display
			this.gpibPlotSourceIndex =  plotSourceIndx - 1; // correct for 1-based selected index parameter
			firePropertyChange(plotIndexProp, null, Integer.toString(plotSourceIndx));
			notifyRemotePlotSpec(foundKey); // notify remote listeners of new spec
		}
		catch(NumberFormatException ne)
		{
			ne.printStackTrace();
		}
	}

	// Need to revalidate subdirectory input and validity, regardless of whether its parent is valid or not
	private void updateGpibPlotDataDirectory( PropertyChangeEvent evt)
	{
		try
		{
			boolean isOk = true;
			String newStr = (String)evt.getNewValue();
			if(this.isValidGpibFilename(newStr))
			{ // validate string
				File newFile = new File(newStr); // validate that we can access the specified directory
				if(!newFile.exists() || !newFile.canWrite())
				{ // if we can't access the directory, then create it and set accordingly
					newFile.mkdirs(); // create the directory as well as any needed parent directories
					if(!newFile.exists() || !newFile.canWrite())
					{
						isOk = false; // indicate that we shouldn't update the controller value
						System.err.println(this.getClass().getName() + ".updateGpibPlotDataDirectory: error creating directory " + newStr);
						JIT3App.getApplication().getNotifier().notifyError("E" + "1116" + ": " + newStr); // notify user through the error system
					}
				}
				if(isOk)
				{
					this.gpibPlotDataDirectory = newStr; // update internal directory var
					firePropertyChange(evt.getPropertyName(), this.gpibPlotDataDirectory, newStr); // update clients of actual value
				}
				else
				{
					firePropertyChange(evt.getPropertyName(), newStr, this.gpibPlotDataDirectory); // update clients of actual value
				}
			}
			else
			{
				firePropertyChange(evt.getPropertyName(), newStr, this.gpibPlotDataDirectory); // update clients of actual value
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// Need to revalidate subdirectory input and validity, regardless of whether its parent is valid or not
	private void updateGpibPlotImageDirectory(PropertyChangeEvent evt)
	{
		try
		{
			boolean isOk = true;
			String newStr = (String)evt.getNewValue();
			if(this.isValidGpibFilename(newStr))
			{ // validate string
				File newFile = new File(newStr); // validate that we can access the specified directory
				if(!newFile.exists() || !newFile.canWrite())
				{ // if we can't access the directory, then create it and set accordingly
					newFile.mkdirs(); // create the directory as well as any needed parent directories
					if(!newFile.exists() || !newFile.canWrite())
					{
						isOk = false; // indicate that we shouldn't update the controller value
						System.err.println(this.getClass().getName() + ".updateGpibPlotImageDirectory: error creating directory " + newStr);
						JIT3App.getApplication().getNotifier().notifyError("E" + "1116" + ": " + newStr); // notify user through the error system
					}
				}
				if(isOk)
				{
					this.gpibPlotImageDirectory = newStr; // update internal directory var
					firePropertyChange(evt.getPropertyName(), this.gpibPlotImageDirectory, newStr); // update clients of actual value
				}
				else
				{
					firePropertyChange(evt.getPropertyName(), newStr, this.gpibPlotImageDirectory); // update clients of actual value
				}
			}
			else
			{
				firePropertyChange(evt.getPropertyName(), newStr, this.gpibPlotImageDirectory); // update clients of actual value
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void updateGpibPlotImageFilename(PropertyChangeEvent evt)
	{
		try
		{
			String filename = (String)evt.getNewValue();
			// append the default image extension when no supported one is given
			if( !(filename.toLowerCase().endsWith( PNG_EXT) || filename.toLowerCase().endsWith( BMP_EXT) || filename.toLowerCase().endsWith( JPG_EXT)))
			{
				filename = filename + PNG_EXT;
			}
			if(isValidGpibFilename(filename))
			{
				this.gpibPlotImageFilename = filename;
			}
			else
			{
				firePropertyChange(evt.getPropertyName(), filename, this.gpibPlotImageFilename); // update clients of actual value
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void updateGpibPlotDataFilename(PropertyChangeEvent evt)
	{
		try
		{
			String filename = (String)evt.getNewValue();
			if(isValidGpibFilename(filename))
			{
				this.gpibPlotDataFilename = filename;
			}
			else
			{
				firePropertyChange(evt.getPropertyName(), filename, this.gpibPlotDataFilename); // update clients of actual value
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private boolean isValidGpibFilename(String filename)
	{
		boolean isValid = true;
		try
		{
			if(PlotController.MAX_NAME_LENGTH >= filename.length())
			{
				new File(filename);
			}
			else
			{
				isValid = false;
			}
		}
		catch(Exception ex)
		{
			isValid = false;
			ex.printStackTrace();
		}
		return isValid;
	}

	private boolean isValidPcFilename(String pathFilename)
	{
		boolean isValid = true;
		try
		{
			new File(pathFilename); // verify full filename to include path
		}
		catch(Exception ex)
		{
			isValid = false;
			ex.printStackTrace();
		}
		return isValid;
	}

	private void exportGpibPlot(PropertyChangeEvent evt)
	{ // export the GPIB plot source as data file, image file or to a reference
		try
		{
			String exportType = (String)evt.getNewValue();
			boolean isOk = false; // assume we have an error until otherwise indicated
			// Flush any previous errors that may have been set
			firePropertyChange("error", null, "");
			if(this.isValidPlotExportType(exportType) && null != this.gpibPlotSource)
			{
				if(DATA_PLOT_NAME.equalsIgnoreCase(exportType))
				{ // export data file
					String filename = this.gpibPlotDataDirectory + File.separator + this.gpibPlotDataFilename;
					if(this.isValidPcFilename(filename))
					{
						if(this.gpibPlotSource.getPlotAlgorithm().exportRawData(filename))
						{
							isOk = true;
						}
						else
						{
							JIT3App.getApplication().getNotifier().notifyError("E" + "1113");
						}
					}
					else
					{
						JIT3App.getApplication().getNotifier().notifyError("E" + "1113");
					}
				}
				else if(IMAGE_PLOT_NAME.equalsIgnoreCase(exportType))
				{ // export image file
					String filename = this.gpibPlotImageDirectory + File.separator + this.gpibPlotImageFilename;
					final PropertyChangeEvent evtFinal = evt;
					if(this.isValidPcFilename(filename))
					{
						// start a worker thread to avoid blocking the UI thread
						SwingWorker worker = new SwingWorker()
						{
							private boolean	isOk	= true;

							public Object construct()
							{
								return new Boolean(this.isOk);
							}

							public void finished()
							{
								try
								{
									UIPlotsController.getUIPlotsController().getPlotFrame( PlotController.this.gpibPlotSourceIndex).getPlotAreaPanel().exportImage(filename);
								} // guards against errors while exporting the image
								catch(Exception ex)
								{
									ex.printStackTrace();
									JIT3App.getApplication().getNotifier().notifyError("E" + "1114");
									PlotController.this.firePropertyChange(evtFinal.getPropertyName(), exportType, "Plot Export Error");
									this.isOk = false;
								}
							}
						}; // end worker
						worker.start();
						Thread.yield();
						isOk = true;
					}
					else
					{
						JIT3App.getApplication().getNotifier().notifyError("E" + "1114");
					}
				}
				else if(REF_NAME_LIST.contains(this.gpibPlotRefTarget))
				{ // export to reference
					if(this.gpibPlotSource.getPlotAlgorithm().exportToRef(this.gpibPlotRefTarget))
					{
						isOk = true;
					}
					else
					{ // failed data to ref
						JIT3App.getApplication().getNotifier().notifyError("E" + "1115");
					}
				}
				else
				{ // invalid data to ref target
					JIT3App.getApplication().getNotifier().notifyError("E" + "1115");
				}
			}
			if(isOk)
			{ // export run successfully : update UI accordingly
				firePropertyChange(evt.getPropertyName(), exportType, PlotController.READY_STATE);
			}
			else
			{ // Notify UI of errant or failed export
				firePropertyChange(evt.getPropertyName(), exportType, "Plot Export Error");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			firePropertyChange(evt.getPropertyName(), evt.getNewValue(), "Plot Export Error"); // Update clients of failed export
		}
	}

	// Validate possible Plot export types between DATA_PLOT_NAME, IMAGE_PLOT_NAME, and REF_PLOT_NAME
	// @param exportType
	private boolean isValidPlotExportType(String exportType)
	{
		boolean isValid = false;
		if(DATA_PLOT_NAME.equalsIgnoreCase(exportType) || IMAGE_PLOT_NAME.equalsIgnoreCase(exportType) || REF_PLOT_NAME.equalsIgnoreCase(exportType))
		{
			isValid = true;
		}
		return isValid;
	}

	// resets all plots and marks the results as unavailable
	public void resetPlots()
	{
		try
		{
			synchronized(this.plotObjectsTable)
			{
				this.areResultsAvailable = false;
				Iterator plotDataIterator = getIterator();
				if(null != plotDataIterator)
				{
					while(plotDataIterator.hasNext())
					{
						PlotData plotData = (PlotData)plotDataIterator.next();
						if(null != plotData)
						{
							plotData.getPlotAlgorithm().reset();
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// called when a waveform has finished so that each plot
	// can perform its end-of-waveform update
	private void updatePlotsOnEndWfm()
	{
		try
		{
			synchronized(this.plotObjectsTable)
			{
				Iterator plotDataIterator = getIterator();
				if(null != plotDataIterator)
				{
					while(plotDataIterator.hasNext())
					{
						PlotData plotData = (PlotData)plotDataIterator.next();
						if(null != plotData)
						{
							synchronized(plotData)
							{
								plotData.getPlotAlgorithm().updateEndWfm();
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// called when a new waveform starts so that each plot
	// can perform its start-of-waveform update
	private void updatePlotsOnStartWfm()
	{
		try
		{
			synchronized(this.plotObjectsTable)
			{
				Iterator plotDataIterator = getIterator();
				if(null != plotDataIterator)
				{
					while(plotDataIterator.hasNext())
					{
						PlotData plotData = (PlotData)plotDataIterator.next();
						if(null != plotData)
						{
							synchronized(plotData)
							{
								plotData.getPlotAlgorithm().updateStartWfm();
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public synchronized String getDisplayState(String measurementAndInput, String plotName, String plotType)
	{
		String displayState = "";
		try
		{
			displayState = ((PlotData)this.plotObjectsTable.get(measurementAndInput + plotName + plotType)).getDisplayState();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return displayState;
	}

	public void setDisplayState(String measurementAndInput, String plotName, String plotType, String displayState)
	{
		try
		{
			synchronized(((PlotData)this.plotObjectsTable.get(measurementAndInput + plotName + plotType)))
			{
				((PlotData)this.plotObjectsTable.get(measurementAndInput + plotName + plotType)).setDisplayState(displayState);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public int getCurrentPlotCount()
	{
		int count = 0;
		try
		{
			if(null != plotObjectsTable)
			{
				synchronized(this.plotObjectsTable)
				{
					count = this.plotObjectsTable.size();
				}
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
		return count;
	}

	public void deactivateAllPlot()
	{
		try
		{
			synchronized(this.plotObjectsTable)
			{
				Iterator plotDataIterator = getIterator();
				PlotData plotData = null;
				while(plotDataIterator.hasNext())
				{
					plotData = (PlotData)plotDataIterator.next();
					try
					{ // added check for released bathtub
						if(plotData.getPlotType().equals("Bathtub"))
						{
							((BathtubPlot)plotData.getPlotAlgorithm()).release();
						}
						firePropertyChange("removeAxisListener", null, plotData);
					}
					catch(NullPointerException npe)
					{
					}
				}
			}
			this.plotObjectsTable.clear();
			this.saveRecallVector.removeAllElements();
			this.gpibPlotSource = null; // need to revalidate there are actually plots, if user clears all then attempts export we will get bad behavior
			firePropertyChange("clearAllPlot", null, "clearAllPlot");
		}
		catch(Throwable t)
		{
			t.printStackTrace();
		}
	}

	public void deactivatePlot(String measurementAndInput, String plotType)
	{
		try
		{
			String plotName;
			PlotData plotData;
			// try each plot name and see if it exists
			for(int i = 1; i < 5; i++)
			{
				plotName = measurementAndInput + "Javaplot" + i + plotType;
				plotData = (PlotData)this.plotObjectsTable.get(plotName);
				try
				{
					if(null != plotData)
					{
						synchronized(this.plotObjectsTable)
						{
						synchronized(plotData)
						{
							// added check for released bathtub
							if(plotData.getPlotType().equals("Bathtub"))
							{
								((BathtubPlot)plotData.getPlotAlgorithm()).release();
							}
							this.plotObjectsTable.remove(plotName);
							if(getCurrentPlotCount() == 0)
							{
								firePropertyChange("removeAxisListener", null, plotData);
								firePropertyChange("clearAllPlot", null, plotName);
							}
							else
							{
								firePropertyChange("deletePlot", null, plotData);
							}
							this.saveRecallVector.removeElement(plotName);
							if(plotData.equals(this.gpibPlotSource))
							{ // This plot was just removed, so fix app so we can't export it
								this.gpibPlotSource = null; // null the plot source to not permit GPIB exports until the user
															// selects a new, valid plot
							}
							break;
						}
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the default plots settings string, with no plots.
	 * 
	 * @return The string containing the default plots settings
	 */
	public String defaultSettingString()
	{
		StringBuffer saveString = new StringBuffer();
		saveString.append("[Plots]\r\n");
		saveString.append("Size=" + 0).append("\r\n");
		return saveString.toString();
	}

	/**
	 * Restores the plots configuration from the given reader.
	 */
	public void recallFromReader(BufferedReader reader)
	{ // Mark the reader in order to check if the next line
			// has the string "[Plots]". If this line is not
			// there it could be that we are trying to recall
			// an older file that did not have this line.
			// If the line is not there, we will reset the reader
			// back to it's beginning state
			try
			{
				reader.mark(500);
			}
			catch(IOException ioe)
			{
				System.err.println("Failed to mark Reader in RsultProfiler recallFromReader \n");
				return;
			}
			String line = "";
			try
			{
				line = reader.readLine();
			}
			catch(IOException ioe)
			{
			}
			if(null == line || -1 == line.indexOf("Plots"))
			{
				// No [Plots] line is present so just reset the reader
				// and return
				try
				{
					reader.reset();
				}
				catch(IOException ioe)
				{
					System.err.println("ResultProfiler>>recallFromReader failed to reset Reader \n");
				}
			}
			else
			{
				try
				{
					deactivateAllPlot();
					this.saveRecallVector.clear();
					String plotType;
					String measurementAndInput;
					String plotName;
					int plotCount = (int)SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader);
					while(plotCount > 0)
					{
						plotType = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
						measurementAndInput = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
						if(!JIT3App.getApplication().isPro()&&
								(measurementAndInput.startsWith("CRVT") ||
								 measurementAndInput.startsWith("DPLL")||
								 measurementAndInput.startsWith("CPLL")||
								 plotType.equals("Bathtub")))
						{
							// skip the saved settings lines of a plot not available in this version
							int  downSize = 0;
							if( plotType.equals("Bathtub")){
								 downSize = 2;
							}else if( plotType.equals("Histogram")){
								 downSize = 4;
							}else if( plotType.equals("Spectrum")){
								 downSize = 2;
							}else if( plotType.equals("Cycle Trend")){
								 downSize = 0;
							}else if( plotType.equals("Time Trend")){
								 downSize = 1;
							}

							for(int k = 0; k < downSize; k++){
								SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
							}
						}else{
							plotName = activatePlot(plotType, measurementAndInput);
							PlotData plotData = ((PlotData)this.plotObjectsTable.get(plotType + plotName + measurementAndInput));
							if(null != plotData)
							{
								synchronized(plotData)
								{ // multi-thread protect plot data so we don't have invalid GUI display
									plotData.getPlotAlgorithm().recallFromReader(reader);
								}
							}
						}
						plotCount--; // count down plots to end of list
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
	}

	/**
	 * Writes the plots configuration to the given stream.
	 * 
	 * @param stream
	 *            The DataOutputStream to write the configuration
	 *            settings/results to.
	 */
	public void saveToStream(DataOutputStream stream)
	{ // Synchronize save results to protect againts other threads creating table has entries
			// but we do not getting information yet from the corresponding plot objects
			StringBuffer saveString = new StringBuffer();
			saveString.append("[Plots]").append("\r\n");
			int plotCount = this.plotObjectsTable.size();
			saveString.append("Size=").append(plotCount).append("\r\n");
			String currentKey;
			PlotData plotData;
			synchronized(this.saveRecallVector)
			{
				for(Iterator plotDataIterator = this.saveRecallVector.iterator(); plotDataIterator.hasNext();)
				{
					currentKey = (String)plotDataIterator.next();
					plotData = (PlotData)this.plotObjectsTable.get(currentKey);
					if(null != plotData)
					{
						synchronized(plotData)
						{
							saveString.append(plotData.getPlotType()).append("\r\n");
							saveString.append(plotData.getMeasurementAndInput()).append("\r\n");
							saveString.append(plotData.getPlotAlgorithm().getSaveInformation());
						}
					}
				}
			}
			try
			{
				stream.writeBytes(saveString.toString());
			}
			catch(IOException ioe)
			{
			}
	}

	public synchronized PlotData getCurrentAxisPlot()
	{
		return this.currentPlotData;
	}

	public void setCurrentAxisPlot(String plotName, String measurementAndOutput)
	{
		String plotKey;
		if(null == plotName || null == measurementAndOutput)
		{
			return;
		}
		// Set current plot to null, only if the plot is found will it be set.
		// Otherwise there is no current plot in use
		this.currentPlotData = null;
		plotKey = plotName + "Javaplot" + "1" + measurementAndOutput;
		if(null != this.plotObjectsTable)
		{
			synchronized(this.plotObjectsTable)
			{
				if(this.plotObjectsTable.get(plotKey) != null)
				{
					this.currentPlotData = (PlotData)this.plotObjectsTable.get(plotKey);
					return;
				}
				plotKey = plotName + "Javaplot" + "2" + measurementAndOutput;
				if(this.plotObjectsTable.get(plotKey) != null)
				{
					this.currentPlotData = (PlotData)this.plotObjectsTable.get(plotKey);
					return;
				}
				plotKey = plotName + "Javaplot" + "3" + measurementAndOutput;
				if(this.plotObjectsTable.get(plotKey) != null)
				{
					this.currentPlotData = (PlotData)this.plotObjectsTable.get(plotKey);
				}
				// set the plot key to the desired 4th plot number
				plotKey = plotName + "Javaplot" + "4" + measurementAndOutput;
				if(null != this.plotObjectsTable.get(plotKey))
				{ // last plot set must match before returning as current plot
					this.currentPlotData = (PlotData)this.plotObjectsTable.get(plotKey);
				}
			}
		}
	}

	/**
	 * This method activates a plot by adding it to the plots container. It also
	 * sets the current plot for the Plot Setup Dialog
	 * 
	 * @param plotName
	 *            the plot type name
	 * @param measurementAndInput
	 *            the measurement and input the plot is connected to
	 * @return the assigned plot name (Javaplot1-4), "No Plot" if the plot
	 *         can't be added, "" on error
	 */
	public String activatePlot(String plotName, String measurementAndInput)
	{ // return plot name so we can lookup for recalls
			String plotKey;
			try
			{
				String actualPlotName = null;
				// Prohibit potential overflow of maximum plots
				if(this.plotObjectsTable.size() >= 4)
				{
					firePropertyChange("plotOverflow", null, plotName);
					return "No Plot";
				}
				// Protect against adding exact same plot twice for the same measurement
				String tempPlotKey = plotName + "Javaplot" + 1 + measurementAndInput;
				if(this.plotObjectsTable.get(tempPlotKey) != null)
				{ // can't add plot with same plot type
					firePropertyChange("plotRepeated", null, tempPlotKey);
					return "No Plot";
				}
				tempPlotKey = plotName + "Javaplot" + 2 + measurementAndInput;
				if(this.plotObjectsTable.get(tempPlotKey) != null)
				{ // can't add plot with same plot type
					firePropertyChange("plotRepeated", null, tempPlotKey);
					return "No Plot";
				}
				tempPlotKey = plotName + "Javaplot" + 3 + measurementAndInput;
				if(this.plotObjectsTable.get(tempPlotKey) != null)
				{ // can't add plot with same plot type
					firePropertyChange("plotRepeated", null, tempPlotKey);
					return "No Plot";
				}
				tempPlotKey = plotName + "Javaplot" + 4 + measurementAndInput;
				if(this.plotObjectsTable.get(tempPlotKey) != null)
				{ // can't add plot with same plot type
					firePropertyChange("plotRepeated", null, tempPlotKey);
					return "No Plot";
				}
				// generate Plot Key
				// we know for sure that the plotName is not repeated
				// previously added, since we checked for it above
				// So we arrive at the plot number by sequentially checking for
				// "Javaplot1 "Javaplot2" ... "Javaplot4"
				Plot plot = getPlotFor(plotName);
				if(null == plot)
				{
					return actualPlotName;
				}
				synchronized(this.plotObjectsTable)
				{
					Iterator plotDataIterator = getIterator();
					String keyString = null;
					PlotData tempPlotData;
					while(plotDataIterator.hasNext())
					{
						tempPlotData = (PlotData)plotDataIterator.next();
						keyString = keyString + tempPlotData.getDestination();
					}
					if(keyString != null)
					{
						if(keyString.indexOf("Javaplot" + 1) == -1)
						{
							actualPlotName = PlotController.PLOT_MAP_ARRAY[0];
						}
						else if(keyString.indexOf("Javaplot" + 2) == -1)
						{
							actualPlotName = PlotController.PLOT_MAP_ARRAY[1];
						}
						else if(keyString.indexOf("Javaplot" + 3) == -1)
						{
							actualPlotName = PlotController.PLOT_MAP_ARRAY[2];
						}
						else if(keyString.indexOf("Javaplot" + 4) == -1)
						{
							actualPlotName = PlotController.PLOT_MAP_ARRAY[3];
						}
					}
					else
					{
						actualPlotName = PlotController.PLOT_MAP_ARRAY[0];
					}
					PlotData plotData = new PlotData(plotName, actualPlotName, measurementAndInput, plot);
					if(!plotName.equals("Transfer Function"))
					{
						JIT3Algorithm alg = JIT3App.getApplication().getMeasurement().getAlgorithm(plotData.getMeasurementAndInput());
						plot.associateMeasurement(alg);
						plot.connect(alg, actualPlotName);
					}
					else
					{
						StringTokenizer strtok = new StringTokenizer(measurementAndInput, "/", false);
						JIT3Algorithm transmit = JIT3App.getApplication().getMeasurement().getAlgorithm(strtok.nextToken());
						JIT3Algorithm receive = JIT3App.getApplication().getMeasurement().getAlgorithm(strtok.nextToken());
						TransferFuncPlot transferfunc = (TransferFuncPlot)plot;
						transferfunc.associateMeasurement(transmit, receive);
						plot.connect(transmit, actualPlotName);
					}
					plotKey = plotName + actualPlotName + measurementAndInput;
					this.plotObjectsTable.put(plotKey, plotData);
					this.saveRecallVector.add(plotKey);
					// Set the first added plot to be current
					if(null == this.currentPlotData)
					{
						this.currentPlotData = plotData;
					}
					// Pre-select a plot source for the export functionality.
					// Pick the first found plot...
					if(null == this.gpibPlotSource)
					{
						this.gpibPlotSource = plotData; // store plot as default source
						// cache the selected value index to use with the export spinner
						int index = -1; // if we can't compute the correct index, it is a bug
						for(int k = 0; k < PlotController.PLOT_MAP_ARRAY.length; k++)
						{
							if(plotKey.indexOf(PlotController.PLOT_MAP_ARRAY[k]) > -1)
							{
								index = k + 1; // need to correct for 1-based spinner indices
								break;
							}
						}
						if(-1 < index)
						{ // make sure we have valid index before displaying new plot...
							updateGpibPlotSource(plotKey, index, PLOT_SELECT_PROP_NAME);
						}
					}
					// add the plot to the UI
					firePropertyChange("addPlot", null, plotData);
					// Update the newly added plot if data is available or has just been imported
					if(this.areResultsAvailable)
					{
						plot.updateStartWfm();
						computeCurrentPlot(plotData);
						notifyXYPlotResult(actualPlotName);
					}
				}
				return actualPlotName;
			}
			catch(Throwable t)
			{
				t.printStackTrace();
				return "";
			}
	}

	public void notifyXYPlotResult(Object plotObj)
	{
		if(this.areResultsAvailable)
		{
			firePropertyChange("plotResults", null, plotObj);
		}
	}

	private void computeCurrentPlot(PlotData plotData)
	{
		try
		{
			Plot plot = plotData.getPlotAlgorithm();
			if(null != plot)
			{
				plot.resetZoom(); // reset zoom before computing the plot
				plot.computePlot();
				plot.showPlot();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void notifyPlotChanged(Object newTitle)
	{
		if(this.areResultsAvailable)
		{ // verify that we have had a measurement run before sending GUI update
			firePropertyChange("plotRepaint", null, newTitle);
		}
	}

	/*
	 * Implements the submitPropertyNames from the Programmable Interface
	 */
	public Vector submitPropertyNames()
	{
		Vector propertyNames = new Vector();
		// Add new property names here
		propertyNames.addElement(PLOT_SPEC_PROP_NAME);
		propertyNames.addElement(PLOT_SELECT_PROP_NAME);
		propertyNames.addElement(PLOT_IMAGE_DIRECTORY_PROP_NAME);
		propertyNames.addElement(PLOT_DATA_DIRECTORY_PROP_NAME);
		propertyNames.addElement(PLOT_IMAGE_FILENAME_PROP_NAME);
		propertyNames.addElement(PLOT_DATA_FILENAME_PROP_NAME);
		propertyNames.addElement(PLOT_REF_DESTINATION_PROP_NAME);
		propertyNames.addElement(PLOT_EXPORT_PROP_NAME);
		return propertyNames;
	}

	// Notify remote programmables of newly-updated plot configuration
	// Expects a currently-active [plotName] (which may also be a currently-selected plot as a GPIB source)
	private void notifyRemotePlotSpec(String plotName)
	{
		firePropertyChange(PLOT_SPEC_PROP_NAME, null, plotName);
	}

	// swaps the two measurements of a transfer function plot key
	public void notifyTFPlotInvert(String measAndInput)
	{
		String oldMeasName = "";
		StringBuffer newMeasName = null;
		String plotName = null;
		int fpIndx = -1;
		String measAndInList[] = null;
		String oldKey = null;
		PlotData tfPlotData = null;

		for(int i = 0; i < saveRecallVector.size(); i++)
		{
			plotName = (String)saveRecallVector.elementAt(i);
			fpIndx = plotName.indexOf(measAndInput);
			if(-1 == fpIndx)
			{
				continue;
			}
			else
			{
				fpIndx += measAndInput.length();
			}
			oldMeasName = plotName.substring(fpIndx);
			measAndInList = oldMeasName.split("/");
			newMeasName = new StringBuffer(plotName.substring(0, fpIndx));
			newMeasName.append(measAndInList[1]);
			newMeasName.append("/");
			newMeasName.append(measAndInList[0]);
			saveRecallVector.setElementAt(newMeasName.toString(), i);
			oldKey = plotName;
			tfPlotData = (PlotData)plotObjectsTable.get(plotName);
			plotObjectsTable.remove(oldKey);
			plotObjectsTable.put(newMeasName.toString(), tfPlotData);
			firePropertyChange("plotInvert", null, oldKey);
			break;
		}
	}
}
