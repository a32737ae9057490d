/*
 * Wraps a JIT2TimeTrend profile built from one measurement and feeds the trend waveform it
 * produces into the shared plot diagram data. associateMeasurement creates the trend instance and
 * sets units and title. connect records source and destination names. updateStartWfm and
 * updateEndWfm toggle the profile's completeness flag. computePlot copies the source waveform's
 * horizontal geometry into the trend and computes results, and showPlot exports the whole profile
 * and fills the scaling fields. The cursor and zoom sync methods convert plot-relative positions
 * into scope cursor and zoom settings, asking the user first when gating uses those controls. Many
 * methods catch Throwable and print the stack trace instead of propagating it.
 */
package tek.apps.dso.jit3.plots;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.Waveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.jit3.util.ResultExporter;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ZoomSystemInterface;
import tek.util.SaveRecallDispatcher;

public class TimeTrendPlot extends Plot{

    /**
     * Stays null until associateMeasurement runs initializeTimeTrendInstance. computePlot, reset,
     * updateStartWfm, updateEndWfm and connect check for null before using it.
     */
    private JIT2TimeTrend timeTrendInstance = null;

    public TimeTrendPlot () {
        super();
    }
    /**
     * @see Plot#computePlot()
     */
    public void computePlot () {
       if (null != this.timeTrendInstance) {
            // source is the full source name stored by connect, so connect must run before this
            // lookup can find the input.
            Waveform waveform = JIT3App.getApplication().getSourceInput().getSource(source).getWaveform();
            if (null != waveform) {
                // The source's horizontal scale, offset and length are stored in the trend so that
                // showPlot and syncCursors can later convert profile positions back into source
                // time.
                this.timeTrendInstance.setSourceHorizScale(waveform.getHorizontalScale());
                this.timeTrendInstance.setSourceHorizOffset(waveform.getHorizontalOffset());
                this.timeTrendInstance.setSourceWfmLength(waveform.getLength());
                this.timeTrendInstance.computeResults();
            }
        }
        // The zoom is reset even when there is no trend instance or no source waveform.
        resetZoom();
    }
    /**
     * @see Plot#reset()
     */
    public void reset () {
        if (null != this.timeTrendInstance) {   
            this.timeTrendInstance.resetProfile();
        }
    }
    /**
     * @see Plot#showPlot()
     */
    public void showPlot () {
        try {
                                                        
                // The whole profile is exported, from index 0 to the waveform length, so any zoom
                // range from setPlotMode is replaced.
                ShortWaveform wfm = this.timeTrendInstance.getWaveform();
                this.validStartIndex = 0.;
                this.validStopIndex = wfm.getLength();
                exportPlotForXY(wfm, validStartIndex, validStopIndex);
                // update scaling and value data
                synchronized (this.aPlotDiagramData) {
                    this.aPlotDiagramData.yMultFactor = 1.;
                    this.aPlotDiagramData.yAbsFraction = 0.;
                    double vMaxFull =  this.timeTrendInstance.getVerticalScaler().getMaxHeight();
                    double vMinFull = this.timeTrendInstance.getVerticalScaler().getBaselineValue();
                    double fullVerticalScale = wfm.getVerticalScale();
                    double fullVerticalOffset = wfm.getVerticalOffset();
                    // The profile limits are converted to raw sample counts. For example, vMaxFull
                    // 4, offset 0 and scale 0.001 give floor(4000) = 4000.
                    aPlotDiagramData.maxValue = (int) Math.floor((vMaxFull-fullVerticalOffset)/fullVerticalScale);
                    aPlotDiagramData.minValue = (int) Math.floor((vMinFull-fullVerticalOffset)/fullVerticalScale);
                    aPlotDiagramData.fullVerticalScale = fullVerticalScale;
                    aPlotDiagramData.fullVerticalOffset = fullVerticalOffset;
                    aPlotDiagramData.vMaxFull = vMaxFull;
                    aPlotDiagramData.vMinFull = vMinFull;
                    aPlotDiagramData.xMultFactor = 1.;
                    aPlotDiagramData.xAbsFraction = 0.;
                    aPlotDiagramData.fullHorizontalMin = this.timeTrendInstance.getSourceHorizOffset();
                    // The horizontal span is the source length times its sample interval. For
                    // example, 1000 points at 1e-9 s give 1e-6 s, so hMaxFull is the offset plus 1
                    // µs.
                    aPlotDiagramData.fullHorizontalSpan = this.timeTrendInstance.getSourceWfmLength() * this.timeTrendInstance.getSourceHorizScale();
                    aPlotDiagramData.fullHorizontalPoints = wfm.getLength();
                    aPlotDiagramData.hMinFull = aPlotDiagramData.fullHorizontalMin;
                    aPlotDiagramData.hMaxFull = aPlotDiagramData.fullHorizontalMin + aPlotDiagramData.fullHorizontalSpan;

                }

        }catch(Throwable t) {
            t.printStackTrace();
        }

    }
    /**
     * @see Plot#updateEndWfm()
     */
    public void updateEndWfm() {
        if (null != this.timeTrendInstance) {
            this.timeTrendInstance.setWfmComplete(true);
        }
    }
    /**
     * @see Plot#updateStartWfm()
     */
    public void updateStartWfm() {
        try {
            if (null != this.timeTrendInstance) {
                this.timeTrendInstance.setWfmComplete(false);
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * @see Plot#associateMeasurement(JIT3Algorithm )
     */
    public void associateMeasurement (JIT3Algorithm algoInst) {
        if (null == algoInst) {
            return;
        }
        try {
            // A new trend instance is built on every call, so any previous profile and its results
            // are discarded.
            initializeTimeTrendInstance(algoInst);
            synchronized (aPlotDiagramData) {
                // The units and labels are set under the same lock that showPlot uses for the
                // scaling fields.
                aPlotDiagramData.PlotType = "Time Trend";
                aPlotDiagramData.yUnit = algoInst.getValueUnits();
                aPlotDiagramData.yUnitLabel = KeyConverter.getLabelForUnit(algoInst.getValueUnits());
                aPlotDiagramData.xUnit = "s";
                aPlotDiagramData.xUnitLabel = "Time";
                setTitle(algoInst);
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }
    /**
     * @see Plot#connect(JIT3Algorithm , String)
     */
    public void connect(JIT3Algorithm algoInst, String destName) {
        try {
            if (null != this.timeTrendInstance) {
                this.timeTrendInstance.setDestinationName(destName);
            }
            this.source = SourceNameConverter.getFullSourceName(algoInst.getSource1());
            this.destination = destName;
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
    /**
     *@param algoInst The measurement to create the data/profile from.
     */
    protected void initializeTimeTrendInstance(JIT3Algorithm algoInst) {
    	// This default length applies only when no application instance exists; otherwise the
    	// application's maximum trend length is used.
    	int maxWfmLen = 8000000;
    	if (null != JIT3App.getApplication()) {
    		maxWfmLen = JIT3App.getApplication().getMaxTrendWfmLen();
    	}
        this.timeTrendInstance = new JIT2TimeTrend(maxWfmLen);
        this.timeTrendInstance.setSource(algoInst);
        this.timeTrendInstance.setStatSource(algoInst);
        this.timeTrendInstance.setMaxHeight(4.);
    }
    /**
     * @see Plot#getSaveInformation()
     */
    public String getSaveInformation(){
        StringBuffer saveInformation = new StringBuffer();
        // Only the plot mode is saved, as a single "Mode=" line ending in CRLF; recallFromReader
        // reads the value back.
        saveInformation.append("Mode=").append(getPlotMode()).append("\r\n");
        return saveInformation.toString();
    }
    /**
     * @see Plot#recallFromReader(BufferedReader)
     */
    public void recallFromReader (BufferedReader reader) {
        try{
            try{
                // If the reader cannot be marked, the method returns and the current plot mode
                // stays unchanged.
                reader.mark(500); // maximum read length is 500
            } catch ( IOException e ) {
                System.err.println("Failed to mark Reader in TimetrendPlot recallFromReader \n");
                return;
            }
            // The string read by the dispatcher goes through setPlotMode, so recalling the same
            // mode does nothing.
            setPlotMode(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
        }catch(Throwable t){
            t.printStackTrace(System.out);
        }
    }
    /**
     * @see Plot#saveToStream(DataOutputStream)
     */
    public void saveToStream (DataOutputStream dataStream) {
        //no items need to be saved.
    }
    /**
     * @see Plot#getDestination()
     */
    public String getDestination() {
        return destination;
    }
    /**
     * @see Plot#getWaveform()
     */
    public ShortWaveform getWaveform() {
        try {
            return this.timeTrendInstance.getWaveform();
        }catch(Throwable t) {
            t.printStackTrace();
            return null;
        }
    }
    /**
     *@param pos1 The position in percent of the first cursor line.
     *@param pos2 The position in percent of the second cursor line.
     */
    public void syncVertCursors(double pos1, double pos2) {
        try {
        	// The sync goes ahead by default. When cursor gating is active, the default becomes
        	// cancel, and only a user's answer on the event thread can override it.
        	int decide = JOptionPane.OK_OPTION;
        	if (JIT3App.getApplication().getGatingInput().getGatingState().equals("Cursors")) {
        		// without a dialog (off the event thread) the sync is cancelled
        		decide = JOptionPane.CANCEL_OPTION;
        		if (SwingUtilities.isEventDispatchThread()) {
        			decide =   JOptionPane.showConfirmDialog(Jit3MasterPanel.getJit3MasterPanel(),
        				"     Cursor Gating is currently enabled. \n"
        				+"Sync will change the position of the Cursors. \n" 
        				+ "          Do you wish to continue?",
        				"Warning",
        				JOptionPane.OK_CANCEL_OPTION);
        		}
 
        	}
        	
        	// Any result other than CANCEL_OPTION goes ahead. This includes CLOSED_OPTION, which
        	// Swing returns when the dialog is closed.
        	if (decide != JOptionPane.CANCEL_OPTION) {
	               // The cursors attach to the measurement's first source, which is turned on
	               // first so that the scope can place cursors on it.
	               String source = SourceNameConverter.getFullSourceName(((JIT3Algorithm)this.timeTrendInstance.getSource()).getSource1());
	        	ScopeProxyRegistry.getRegistry().getWaveformAccessProxy().turnOnSource(source);
	           CursorSystemInterface cursorSystem = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
	           cursorSystem.setCursorSource(source);
	            cursorSystem.setVbarsPosition1(pos1);
	            cursorSystem.setVbarsPosition2(pos2);
	            // The cursor function is switched to vertical bars only after both positions are
	            // set.
	            cursorSystem.setFunction("VBARS");
        	}
        }catch(Throwable t) {
           t.printStackTrace();
        }
    }
	/**
	 * @param pos1 The percentage position of one cursor.
	 * @param pos2 The percentage position of the second cursor line.
	 * @param horiz Whether the positions are converted to time for vertical bars.
	 */
	public void syncCursors(double pos1, double pos2, boolean horiz) {
		try {
            int decide = JOptionPane.OK_OPTION;
            if (JIT3App.getApplication().getGatingInput().getGatingState().equals("Cursors")) {
                // without a dialog (off the event thread) the sync is cancelled
                decide = JOptionPane.CANCEL_OPTION;
                if (SwingUtilities.isEventDispatchThread()) {
                    decide =   JOptionPane.showConfirmDialog(Jit3MasterPanel.getJit3MasterPanel(),
                        "     Cursor Gating is currently enabled. \n"
                        +"Sync will change the position of the Cursors. \n" 
                        + "          Do you wish to continue?",
                        "Warning",
                        JOptionPane.OK_CANCEL_OPTION);
                }
            }
            if (decide != JOptionPane.CANCEL_OPTION) {
                // Positions are percentages of the visible zoom window and are mapped onto the
                // full record. For example, a window from 0.2 to 0.6 has span 0.4, so pos1 = 50
                // becomes 20 + 50 × 0.4 = 40 percent.
                double cZoomWindowSpan = this.currentZoomWindowRight - this.currentZoomWindowLeft;
                double trueZoomLeft = this.currentZoomWindowLeft * (100.);
                pos1 = trueZoomLeft + pos1 * (cZoomWindowSpan);
                pos2 = trueZoomLeft + pos2 * (cZoomWindowSpan);
                String source = SourceNameConverter.getFullSourceName(((JIT3Algorithm)this.timeTrendInstance.getSource()).getSource1());
                ScopeProxyRegistry.getRegistry().getWaveformAccessProxy().turnOnSource(source);
                CursorSystemInterface cursorSystem = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
                cursorSystem.setCursorSource(source);
                // For vertical bars the percentage becomes source time. For example, 40 percent of
                // 1000 points at 1e-9 s gives 4e-7 s plus the horizontal offset.
                if (true == horiz) {
                    double horizOffset = this.timeTrendInstance.getSourceHorizOffset();
                    double horizScale = this.timeTrendInstance.getSourceHorizScale();
                    double numPoint = this.timeTrendInstance.getSourceWfmLength();
                    pos1 = (pos1/(100.)) * numPoint * horizScale + horizOffset;
                    pos2 = (pos2/(100.)) * numPoint * horizScale + horizOffset;
                    cursorSystem.setVbarsPosition1(pos1);
                    cursorSystem.setVbarsPosition2(pos2);
                }else {
                    // Horizontal bars receive the mapped percentages unchanged.
                    cursorSystem.setHbarsPosition1AsPercent(pos1);
                    cursorSystem.setHbarsPosition2AsPercent(pos2);
                }
                cursorSystem.setFunction("VBARS");
            }
        }catch(Throwable t) {
           t.printStackTrace();
		}
	}
	/**
	 * @see Plot#roundToZoomScale(double)
	 */
    protected double roundToZoomScale (double calculatedZoomScale) {
        // Divides by ten until the quotient is at most 1, collecting the removed powers of ten in
        // exp, then snaps the remaining mantissa to a 1-2-5 step.
        int exp = 1;
        double quot = calculatedZoomScale/10.;
        // Example: 37 goes once through the loop, giving mantissa 3.7 and exp 10. Since 3.7 falls
        // in (2,5], the result is 20. An input of 7 skips the loop and returns 5.
        while (quot > 1) {
            calculatedZoomScale = quot;
            quot = calculatedZoomScale/10.;
            exp = (int)(exp * 10.);
        }
        // For a non-positive input none of the ranges match, so the method returns the input
        // divided by ten.
        if ((calculatedZoomScale > 0) && (calculatedZoomScale<=1)) {
            quot = 1 * exp;
        }
        if ((calculatedZoomScale > 1) && (calculatedZoomScale<=2)) {
            quot = 1 * exp;
        }
        if ((calculatedZoomScale > 2) && (calculatedZoomScale<=5)) {
            quot = 2 * exp;
        }
        if ((calculatedZoomScale > 5)) {
            quot = 5 * exp;
        }
        return quot;
    }
    /**
     * @see Plot#syncZoom()
     */
    public void syncZoom() {
        try {
        	// The dialog appears only when zoom gating is active and the call is on the event
        	// thread. Off that thread, or on any answer except cancel, the zoom is changed.
        	if (JIT3App.getApplication().getGatingInput().getGatingState().equals("Zoom")) {
        		if (SwingUtilities.isEventDispatchThread()) {
        			switch (JOptionPane.showConfirmDialog(Jit3MasterPanel.getJit3MasterPanel(),
        				"      Zoom Gating is currently enabled. \n"
        				+"Sync will change the Zoom Window. \n" 
        				+ "          Do you wish to continue?",
						"Warning",
						JOptionPane.OK_CANCEL_OPTION)) {
					case JOptionPane.CANCEL_OPTION:
						return;
					default:
						break;
				}
        		}

        	}
            // currentXFactor is snapped to a 1-2-5 value before it is scaled by the divisions.
            double calculatedZoomScale = roundToZoomScale(currentXFactor);
            // zoomPoint is the centre of the current zoom window as a fraction of the full record.
            double zoomPoint = this.currentZoomWindowLeft + (this.currentZoomWindowRight - this.currentZoomWindowLeft)/(2.);
            double xDiv = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy().getXDivision();
            calculatedZoomScale = calculatedZoomScale * ((0.1) * xDiv);
            zoomPoint = zoomPoint * (0.1 * xDiv);
            ZoomSystemInterface zoomSystem = ScopeProxyRegistry.getRegistry().getZoomSystemProxy();
            zoomSystem.setHorizontalLock("ALL");
            zoomSystem.setHorizontalScale(calculatedZoomScale);
            // With xDiv 10 the first term is 0, so a window from 0.2 to 0.6 centres at 0.4 and
            // gives position 40 percent.
            zoomSystem.setHorizontalPosition( (0.5 * (1. - 0.1 * xDiv) + zoomPoint) * 100.);
            zoomSystem.setVerticalPosition(0.);
            zoomSystem.setVerticalScale(1.);
            zoomSystem.setState("ON");
        } catch (Throwable t) {
            t.printStackTrace();
        }   
    }
    /**
     * @see PlotImpl#getPlotMode()
     */
    public String getPlotMode() {
        return this.plotMode;
    }
    /**
     * @see PlotImpl#setPlotMode(String)
     */
    public void setPlotMode(String mode) {
        try{
            String oldMode = this.plotMode;
            // Setting the current mode again does nothing, so no event fires and no export takes
            // place.
            if (false == mode.equals(oldMode)) {
                this.plotMode = mode;
                this.timeTrendInstance.setPlotMode(mode);
                // Envelope mode is drawn as a bar chart; every other mode clears the flag.
                getPlotDiagramData().isBarChart = "envelope".equals(mode);
                firePropertyChange("plotMode",oldMode,mode);
                // export new data
                this.timeTrendInstance.exportPlot();
                ShortWaveform exportLastProfile = this.timeTrendInstance.getWaveform();
                int len =  exportLastProfile.getLength();
                // The indices follow the current zoom window, and the stop index is exclusive. For
                // example, with len 1001, left 0.25 and right 0.5, start = 250 and stop = 501;
                // stop is limited to len.
                int startIndex = (int) Math.round(this.currentZoomWindowLeft * (len -1));
                int stopIndex = (int) Math.round(this.currentZoomWindowRight * (len -1) + 1.);
                if (stopIndex > len) {
                    stopIndex = len;
                }
                this.validStartIndex = startIndex;
                this.validStopIndex = stopIndex;
                exportPlotForXY(exportLastProfile, startIndex, stopIndex);
                // The destination is notified only after the new range has been exported.
                PlotController.getPlotController().notifyPlotChanged(this.getDestination());
            }
        }catch(Throwable t) {
            t.printStackTrace();
        }
    }
    /**The current plot mode.*/
    private String plotMode = "vector";
    /**
     * @returns The internal time trend instance for this plot.
     */
    public JIT2TimeTrend getTimeTrendInstance() {
        return timeTrendInstance;
    }
    /**
     *@see Plot#exportPlotForXY(ShortWaveform , double , double )
     */
     protected void  exportPlotForXY(ShortWaveform wfm, double startX, double stopX) {
            try{
                super.exportPlotForXY(wfm, startX, stopX);
                // The mean is converted with the profile's own vertical scale and offset, so yMean
                // is in the same raw-count units as maxValue and minValue from showPlot.
                double yFullOffset =  this.getTimeTrendInstance().getWaveform().getVerticalOffset();
                double yFullScale = this.getTimeTrendInstance().getWaveform().getVerticalScale();
                aPlotDiagramData.yMean =  (int)((this.getTimeTrendInstance().getMeanValue() - yFullOffset) / yFullScale);
            }catch(Throwable t) {
                t.printStackTrace();
            }
     }
     /**
      * @see Plot#exportRawData(java.lang.String)
      */
     public boolean exportRawData (String filename) {
         boolean worked = false;
         try {
             // The position and result arrays are written as x/y pairs, using the size of the
             // position data as the count.
             StaticAllocatedDoubleData savedPositions = timeTrendInstance.getResultsPosition();
             double []data = savedPositions.getData();
             // Returns false when any Throwable occurs, and otherwise whatever ResultExporter
             // reports.
             worked = ResultExporter.exportDataArray(filename,savedPositions.size(),data,timeTrendInstance.getResults().getData(), getPlotDiagramData().plotTitle);
         }catch(Throwable t) {
             System.out.println(this.getClass().getName() + ".exportRawData: " + t.getMessage());
             t.printStackTrace();
         }
         return worked;
     }
     /**
      * @see Plot#exportToRef(String)
      */
     public boolean exportToRef (String filename) {
         boolean success = true;
         try {
        	 // The profile is first prepared by getWaveformForRefExport, then written to the given
        	 // file as a scope reference waveform.
        	 ShortWaveform exportWfm = getWaveformForRefExport(this.timeTrendInstance.getWaveform());
            ScopeWaveformExporter exporter = new ScopeWaveformExporter(exportWfm,filename);
            try {
                exporter.exportWaveform();
            }catch(WaveformExportException wme) {
                System.err.println("Failed to export data to " + filename + ".");
                wme.printStackTrace();
                // An export failure and any other exception both give false; otherwise the method
                // returns true.
                success = false;
            }
         }catch(Exception e) {
             e.printStackTrace();
             success = false;
         }
         return success;
     }
}
