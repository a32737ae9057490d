/*
 * Wraps a JIT3Bathtub, created on first use, and copies its waveform into the shared plot diagram
 * data it inherits from Plot. associateMeasurement gives the bathtub its measurement and sets the
 * axis units. connect then stores the destination and registers this plot as a listener on the
 * measurement's RjDj field interface; release removes that listener. Vertical-mode changes,
 * dB-baseline changes and some property events rerun computePlot and then showPlot. showPlot
 * rebuilds the axis limits under a lock on aPlotDiagramData. The vertical mode and dB value are
 * saved as text and recalled in that same order.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.IOException;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.util.SaveRecallDispatcher;

/**
 * <p>BathtubPlot class.</p>
 *
 *
 */
public class BathtubPlot extends Plot implements PropertyChangeListener{

	/**
	 * Vertical axis mode. "Log" gives BER/Log10 labels in showPlot, and any other value gives
	 * linear bit-error-rate labels. "dB" also adds a dB value to the saved state.
	 */
	private String vertState = "Log";
	/**
	 * Null until getBathtubInstance creates it. Methods here either test for null or rely on their
	 * catch blocks when it is unset.
	 */
	private JIT3Bathtub bathtubInstance = null;
	
	/**
	 * Set by connect by casting the measurement. It is used to reach the RjDj field interface for
	 * listener registration and for the analysis-mode check.
	 */
	private TIEInterface tieAlgo = null;
	
	private double maxForAnnotate = 0.0;
	private double minForAnnotate = 0.0;

	public BathtubPlot() {
	}

	/**
	 * The bathtub exports its plot data first, and then the inherited zoom is reset.
	 */
	public void computePlot() {
		if (null != bathtubInstance) {
			bathtubInstance.exportPlot();
		}
		resetZoom();
	}

	public void reset() {
		// Clears the x data held in the diagram before the bathtub itself is reset.
		aPlotDiagramData.xArray = null;
		aPlotDiagramData.xLength = 0;

		if (null != bathtubInstance) {
			bathtubInstance.resetPlot();
		}
	}

	public void showPlot() {
		try {
			ShortWaveform wfm = this.bathtubInstance.getWaveform();
			// The whole waveform is exported, from index 0 up to its length.
			validStartIndex = 0.0;
			validStopIndex = wfm.getLength();

			exportPlotForXY(wfm, validStartIndex, validStopIndex);
			// Limits are written under the diagram-data lock, which associateMeasurement also
			// takes.
			synchronized (aPlotDiagramData) {
				aPlotDiagramData.xMultFactor = 1.;
				aPlotDiagramData.xAbsFraction = 0.0;
				aPlotDiagramData.yMultFactor = 1.;
				aPlotDiagramData.yAbsFraction = 0.0;
				double maxHeight = bathtubInstance.getVerticalScaler().getMaxHeight();
				double baselineValue = bathtubInstance.getVerticalScaler().getBaselineValue();
				double vertScl = wfm.getVerticalScale();
				double vertOffset = wfm.getVerticalOffset();
				// Physical limits become raw sample codes as floor((value - offset) / scale). For
				// example, maxHeight 1.0 with offset 0 and scale 0.01 gives 100, and baseline -12
				// gives -1200.
				aPlotDiagramData.maxValue = (int) Math.floor((maxHeight - vertOffset) / vertScl);
				aPlotDiagramData.minValue = (int) Math.floor((baselineValue - vertOffset) / vertScl);
				aPlotDiagramData.vMaxFull = maxHeight;
				aPlotDiagramData.vMinFull = baselineValue;
				aPlotDiagramData.fullHorizontalMin = wfm.getHorizontalOffset();
				// The span is fixed at 1, while hMaxFull comes from offset + length * scale. For
				// example, offset -0.5, length 1000 and scale 0.001 give hMaxFull 0.5.
				aPlotDiagramData.fullHorizontalSpan = 1;
				aPlotDiagramData.fullHorizontalPoints = bathtubInstance.getLength();
				aPlotDiagramData.fullVerticalScale = vertScl;
				aPlotDiagramData.fullVerticalOffset = vertOffset;
				aPlotDiagramData.hMaxFull = wfm.getHorizontalOffset() + wfm.getLength() * wfm.getHorizontalScale();
				aPlotDiagramData.hMinFull = wfm.getHorizontalOffset();
				if (getVerticalScalar().equals("Log")) {
					aPlotDiagramData.yUnit = " BER ";
					aPlotDiagramData.yUnitLabel = "Log10";
				}
				else {
					aPlotDiagramData.yUnit = "";
					aPlotDiagramData.yUnitLabel = "Bit Error Rate";
				}
			}
		}
		catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * updateStartWfm clears the bathtub's completion flag and updateEndWfm sets it. Both do
	 * nothing before the bathtub exists.
	 */
	public void updateEndWfm() {
		if (null != bathtubInstance) {
			bathtubInstance.setWfmComplete(true);
		}
	}

	public void updateStartWfm() {
		if (null != this.bathtubInstance) {
			this.bathtubInstance.setWfmComplete(false);
		}
	}

	/**
	 * <p>associateMeasurement.</p>
	 *
	 * @param meas a {@link tek.apps.dso.jit3.meas.JIT3Algorithm} object.
	 */
	public void associateMeasurement(JIT3Algorithm meas) {
	    try{
			if(null != meas)
			{			
					// The measurement reaches the bathtub before the labels are set. The y labels
					// start as Log10 BER whatever vertState holds.
					this.initializeBathtubInstance(meas);
					synchronized (aPlotDiagramData)
					{
						aPlotDiagramData.PlotType = "Bathtub";
						aPlotDiagramData.xUnit = "UI";
						aPlotDiagramData.xUnitLabel = "UI";
							aPlotDiagramData.yUnit = " BER ";
							aPlotDiagramData.yUnitLabel = "Log10";
						this.setTitle(meas);
					}
			}
	    } catch (Throwable e){
	    	e.printStackTrace();
	    }
	}

	/**
	 * <p>connect.</p>
	 *
	 * @param meas a {@link tek.apps.dso.jit3.meas.JIT3Algorithm} object.
	 * @param dest a {@link java.lang.String} object.
	 */
	public void connect(JIT3Algorithm meas, String dest) {
		try{
			// A measurement that isn't a TIEInterface fails this cast. The catch below then skips
			// both the source and the destination updates.
			tieAlgo = (TIEInterface)meas;
			if(null != meas){
				this.getBathtubInstance().setDestinationName(dest);
				
				// Paired with release; the events arrive in propertyChange.
				tieAlgo.getFieldRjDjInterface().addPropertyChangeListener(this);
			}
			source = SourceNameConverter.getFullSourceName(meas.getSource1());
			destination = dest;
		} catch (Throwable throwable){
			throwable.printStackTrace();
		}		
	}

	/**
	 * <p>getVerticalScalar.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getVerticalScalar() {
		return vertState;
	}

	/**
	 * <p>setVerticalScalar.</p>
	 *
	 * @param vertState a {@link java.lang.String} object.
	 */
	public void setVerticalScalar(String vertState) {
	    try{
			// Only a changed mode is passed to the bathtub and replotted. The plot controller is
			// notified either way.
			if (!vertState.equals(this.vertState)) {
				this.vertState = vertState;
				this.bathtubInstance.setVerticalAxis(this.vertState);
				this.updatePlot();
			}
			if(null != PlotController.getPlotController()){
				PlotController.getPlotController().notifyXYPlotResult(getDestination());
			}
	    }
	    catch(Throwable e){
	    	e.printStackTrace();
	    }
	}

	/**
	 * <p>getVerticalDBValue.</p>
	 *
	 * @return a double.
	 */
	public double getVerticalDBValue() {
		try {
			// Returns 0.0 if the bathtub is unset or the call throws.
			return this.bathtubInstance.getLogBaseline();
		}
		catch (Exception ex) {
			return 0.0;
		}
	}

	/**
	 * <p>setVerticalDBValue.</p>
	 *
	 * @param dBVal a double.
	 */
	public void setVerticalDBValue(double dBVal) {
	    try
	    {
			double oldVal = this.bathtubInstance.getLogBaseline();

			// Differences of 5e-12 or less are ignored, so no event fires and nothing is redrawn.
			// For example, -12.0 against -12.0000000000001 differs by 1e-13 and is skipped.
			if (Math.abs(oldVal - dBVal) > 5e-12) {
				this.bathtubInstance.setLogBaseline(dBVal);
				this.firePropertyChange("dbValue", new Double(oldVal), new Double(dBVal));
				this.updatePlot();
				PlotController.getPlotController().notifyXYPlotResult(getDestination());
			}
	    }
	    catch(Throwable e){
	    	e.printStackTrace();
	    }
	}

	/**
	 * <p>getSaveInformation.</p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getSaveInformation() {
		StringBuffer buffer = new StringBuffer();
		// Writes a "Vertical Scale=<mode>" line, plus a "dB Value=<v>" line only in dB mode.
		// recallFromReader reads them back in this order.
		buffer.append("Vertical Scale=").append(this.getVerticalScalar()).append("\r\n");
		if (getVerticalScalar().equals("dB")) {
			buffer.append("dB Value=").append(getVerticalDBValue()).append("\r\n");
		}
		return buffer.toString();
	}

	/**
	 * <p>recallFromReader.</p>
	 *
	 * @param reader a {@link java.io.BufferedReader} object.
	 */
	public void recallFromReader(BufferedReader reader)  {
	    try{
			final int BUFFERSIZE = 500;
			try {
				// Marks the reader with a 500-character read-ahead limit. If marking fails, recall
				// returns without changing anything.
				reader.mark(BUFFERSIZE);
			}
			catch (IOException IOE) {
				System.err.println("Failed to mark Reader in RsultProfiler recallFromReader \n");
				return;
			}
	
			// The mode is recalled first, because the dB line is read only when the recalled mode
			// is "dB".
			setVerticalScalar(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
			if (getVerticalScalar().equals("dB")) {
				setVerticalDBValue(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
			}
	    }
	    catch(Throwable e){
	    	e.printStackTrace();
	    }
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
		try{
			return this.bathtubInstance.getWaveform();
		}
		catch(Throwable e){
			e.printStackTrace();
		}
		return null;
	}

	private void initializeBathtubInstance(JIT3Algorithm meas) {
	    try
	    {
	    	// An existing bathtub is reused, so associating again just swaps its measurement.
	    	bathtubInstance = getBathtubInstance();
	    	bathtubInstance.setAlgo(meas);
	    }
	    catch(Throwable e){
	    	e.printStackTrace();
	    }
	}

	private void updatePlot() {
		this.computePlot();
		this.showPlot();
	}

	public void release() {
		try{
			// If connect never set tieAlgo, the resulting exception is caught and printed.
			tieAlgo.getFieldRjDjInterface().removePropertyChangeListener(this);
		} catch (Throwable throwable){
			throwable.printStackTrace();
		}		
	}
	
	public void propertyChange(PropertyChangeEvent pce) {
		try{
			
			// Only these three property names act. With analysis mode off the plot is reset
			// instead of recomputed, and the controller is notified in both cases.
			if (pce.getPropertyName().equals("Target BER")
				|| pce.getPropertyName().equals("Pattern Length")
				|| pce.getPropertyName().equals("AnalysisMode") ){
					
					if(this.tieAlgo.getFieldRjDjInterface().getAnalysisMode()){
						updatePlot();
					}
					else{
						this.reset();
					}
					if(null != PlotController.getPlotController()){
						PlotController.getPlotController().notifyXYPlotResult(getDestination());
					}	
			}
		} catch (Throwable throwable){
			throwable.printStackTrace();
		}
	}
	
	/**
	 * <p>getBathtubInstance.</p>
	 *
	 * @return a {@link tek.apps.dso.jit3.plots.JIT3Bathtub} object.
	 */
	public JIT3Bathtub getBathtubInstance() {
		// Created lazily. If the constructor throws, this returns null.
		if (bathtubInstance == null) {
			try {
				bathtubInstance = new JIT3Bathtub();
			}
			catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		return bathtubInstance;
	}
	
	/* (non-Javadoc)
	 * @see tek.apps.dso.jit3.plots.Plot#exportRawData(java.lang.String)
	 */
	public boolean exportRawData(String fname) {
		boolean success = false;
		try{
			ShortWaveform bathtubWaveform = bathtubInstance.getWaveform();
			// Writes the bathtub data with the waveform's horizontal offset and scale, titled with
			// the plot title. Any failure returns false.
			success = ResultExporter.exportDataArray(fname, bathtubWaveform.getHorizontalOffset(),
									bathtubWaveform.getHorizontalScale(),bathtubWaveform.getLength(), bathtubInstance.getData(), 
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
			ShortWaveform bathTubWfm = getWaveform();
			// getWaveform yields null on failure, and the inherited conversion prepares the
			// waveform for reference export. Any exception makes the result false.
			ShortWaveform exportWfm = getWaveformForRefExport(bathTubWfm);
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
