/*
 * Shows a JIT2ResultProfiler's per-cycle results as an index-based trend plot.
 * associateMeasurement builds a fresh profiler for the measurement each time and takes the y
 * labels from the measurement's units. connect passes the destination to the profiler only if one
 * already exists, so association must come first. computePlot recomputes results and resets zoom,
 * then showPlot copies the profile limits into the shared diagram data under its lock. The x axis
 * runs from 1 to the profile length. No settings are saved or recalled.
 */
package tek.apps.dso.jit3.plots;

import java.io.BufferedReader;
import java.io.DataOutputStream;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.ResultExporter;

/**
 * <p>CycleTrendPlot class.</p>
 *
 *
 */
public class CycleTrendPlot extends Plot {

	/**
	 * Replaced on every associateMeasurement and null before the first one.
	 */
	private JIT2ResultProfiler cycleTrendInstance = null;

	public CycleTrendPlot(){
	}
	
	public void computePlot() {
		if (null != this.cycleTrendInstance) {
			this.cycleTrendInstance.computeResults();
		}		
		this.resetZoom();
	}

	public void reset() {	
		if (null != this.cycleTrendInstance) {
			this.cycleTrendInstance.resetProfile();
		}
	}

	public void showPlot() {
		try{
			ShortWaveform wfm = this.cycleTrendInstance.getWaveform();
			validStartIndex = 0.0;
			// The stop index comes from the profiler's length, not from the waveform's.
			validStopIndex = this.cycleTrendInstance.getLength();

			this.exportPlotForXY(wfm, validStartIndex, validStopIndex);
			synchronized (aPlotDiagramData) {
				aPlotDiagramData.xMultFactor = 1.;
				aPlotDiagramData.xAbsFraction = 0.0;
				aPlotDiagramData.yMultFactor = 1.;
				aPlotDiagramData.yAbsFraction = 0.0;
				double maxHeight = this.cycleTrendInstance.getVerticalScaler().getMaxHeight();
				double baselineValue = this.cycleTrendInstance.getVerticalScaler().getBaselineValue();
				double vertScl = wfm.getVerticalScale();
				double vertOffset = wfm.getVerticalOffset();
				// Same conversion as raw = floor((value - offset) / scale). For example, maxHeight
				// 4.0 with offset 0 and scale 0.01 gives 400.
				aPlotDiagramData.maxValue = (int)Math.floor((maxHeight-vertOffset)/vertScl);
				aPlotDiagramData.minValue = (int)Math.floor((baselineValue-vertOffset)/vertScl);
				aPlotDiagramData.vMaxFull = maxHeight;
				aPlotDiagramData.vMinFull = baselineValue;
				// The index axis starts at 1 with span length - 1. A length of 500 covers 1 to
				// 500.
				aPlotDiagramData.fullHorizontalMin = 1;
				aPlotDiagramData.fullHorizontalSpan = (this.cycleTrendInstance.getLength() - 1);
				aPlotDiagramData.fullHorizontalPoints = this.cycleTrendInstance.getLength();
				aPlotDiagramData.fullVerticalScale = vertScl;
				aPlotDiagramData.fullVerticalOffset = vertOffset;	
				aPlotDiagramData.hMinFull = 1;
				aPlotDiagramData.hMaxFull = this.cycleTrendInstance.getLength();
			}
		}
		catch(Throwable e){
			e.printStackTrace();
		}	
	}

	public void updateEndWfm() {
		if(null != this.cycleTrendInstance){
			this.cycleTrendInstance.setWfmComplete(true);
		}
	}

	public void updateStartWfm() {
		if(null != this.cycleTrendInstance){
			this.cycleTrendInstance.setWfmComplete(false);
			// Besides clearing completion, also clears the profiler's newest-measurement flag.
			this.cycleTrendInstance.setNewestMeasInPlot(false);
		}
	}

	/**
	 * <p>associateMeasurement.</p>
	 *
	 * @param meas a {@link tek.apps.dso.jit3.meas.JIT3Algorithm} object.
	 */
	public void associateMeasurement(JIT3Algorithm meas) {
		if(null == meas){
			return;
		}
		synchronized (aPlotDiagramData) {
			if(null != aPlotDiagramData){
				// A new profiler is built before the labels are set. The y unit and its label both
				// come from the measurement's value units.
				this.initializeCycleTrendInstance(meas);
					aPlotDiagramData.PlotType = "Cycle Trend";
					aPlotDiagramData.xUnit = "i";
					aPlotDiagramData.xUnitLabel = "Index";
					aPlotDiagramData.yUnit = meas.getValueUnits();
					aPlotDiagramData.yUnitLabel = KeyConverter.getLabelForUnit(meas.getValueUnits());
					this.setTitle(meas);
			}
		}
	}

	/**
	 * <p>connect.</p>
	 *
	 * @param meas a {@link tek.apps.dso.jit3.meas.JIT3Algorithm} object.
	 * @param dest a {@link java.lang.String} object.
	 */
	public void connect(JIT3Algorithm meas, String dest) {
		// Without a profiler, only the destination field is stored. A profiler built later by
		// associateMeasurement does not receive it.
		if (null != this.cycleTrendInstance) {
			this.cycleTrendInstance.setDestinationName(dest);  
		}
		destination = dest;
	}

	protected void initializeCycleTrendInstance(JIT3Algorithm meas) {
		int maxNumEdges;
		if (null != JIT3App.getApplication()) {
			maxNumEdges = JIT3App.getApplication().getMaxNumEdges();
		}
		else {
			// Used when JIT3App.getApplication returns null.
			maxNumEdges = 8000000;
		}
		this.cycleTrendInstance = new JIT2ResultProfiler(maxNumEdges);
		if (null != this.cycleTrendInstance) {
			// The measurement serves as both the value source and the statistics source, with a
			// fixed max height and a 500-point length.
			cycleTrendInstance.setSource(meas);
			cycleTrendInstance.setMaxHeight(4.0);
			cycleTrendInstance.setLength(500);
			cycleTrendInstance.setStatSource(meas);
		}
	}

	/**
	 * <p>getSaveInformation.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getSaveInformation() {
		// Nothing is saved, and recallFromReader reads nothing back.
		return "";
	}

	/**
	 * <p>recallFromReader.</p>
	 *
	 * @param reader a {@link java.io.BufferedReader} object.
	 */
	public void recallFromReader(BufferedReader reader) {
	}

	public void saveToStream(DataOutputStream stream) {
	}

	/**
	 * <p>Getter for the field <code>destination</code>.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * <p>Getter for the field <code>waveform</code>.</p>
	 *
	 * @return a {@link tek.api.tds.waveform.ShortWaveform} object.
	 */
	public ShortWaveform getWaveform() {
		// Returns null when no profiler exists.
		ShortWaveform wfm = null;
		if (null != this.cycleTrendInstance) {
			wfm = this.cycleTrendInstance.getWaveform();
		}
		return wfm;
	}
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.jit3.plots.Plot#exportRawData(java.lang.String)
	 */
	public boolean exportRawData(String fname) {
		boolean success = false;
		try{
			// Offset and scale of 1.0 match the 1-based index axis that showPlot sets.
			success = ResultExporter.exportDataArray(fname, 1.0d, 1.0d,
									this.cycleTrendInstance.getWaveform().getLength(), this.cycleTrendInstance.getData(),									
									this.getPlotDiagramData().plotTitle);
		} catch (Throwable t){
			System.out.println(this.getClass().getName()+".exportRawData: "+t.getMessage());
			t.printStackTrace();
		}
		return success;
	}
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.jit3.plots.Plot#exportToRef(java.lang.String)
	 */
	public boolean exportToRef(String refLabel) {
		boolean exportOK = true;
		try {
			// An unset profiler throws here, and the catch below turns that into false.
			ShortWaveform cycleTrendWfm = cycleTrendInstance.getWaveform();
			ShortWaveform exportWfm = getWaveformForRefExport(cycleTrendWfm);
			ScopeWaveformExporter refExporter = new ScopeWaveformExporter(exportWfm, refLabel);
			try{
				refExporter.exportWaveform();
			}
			catch(WaveformExportException wee){
				System.err.println("Failed to export data to "+refLabel+".");
				wee.printStackTrace();
				exportOK = false;
			}
		}
		catch(Exception e){	
			e.printStackTrace();
			exportOK = false;
		}
		return exportOK;
	}
	
}
