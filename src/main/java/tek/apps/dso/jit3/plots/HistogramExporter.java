/*
 * Builds a 500-entry export array from a parent autoscaling histogram's integer counts by summing
 * them into a configurable number of bins. It then passes that array through a vertical scaling
 * strategy and sends the resulting waveform to a scope reference destination. While the state is
 * "On", result and reset events from the parent trigger a rebuild and re-export, and the cursor's
 * selected vertical bar picks an entry index. Remote property events set destination, resolution,
 * axis and state, and the same settings are saved to and recalled from a bracketed text section.
 * setState drives activate and deactivate, which subscribe to or drop cursor events and show or
 * hide the reference waveform; a strategy must be set through setScalingStrategy before an export
 * can succeed.
 */
package tek.apps.dso.jit3.plots;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import tek.api.tds.waveform.ScopeWaveformExporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.WaveformExportException;
import tek.apps.dso.jit3.interfaces.JIT3DataProvider;
import tek.apps.dso.jit3.meas.JIT3AutoscalingHistogram;
import tek.apps.dso.jit3.util.JIT3VerticalScalingStrategy;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.apps.dso.proxies.ZoomSystemInterface;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/*
	Exports the counts of a JIT3AutoscalingHistogram, summed into bins, as a waveform
	on a reference destination of the scope.
*/
public class HistogramExporter implements Programmable, JIT3DataProvider, SaveRecallObject {
   /**
    * Created lazily by getPropertyChange, so it may stay null until the first fire, add or remove
    * call.
    */
   protected transient PropertyChangeSupport propertyChange;
   private String fieldDestinationName = null;
   /**
    * Starts as "Off", so construction never activates; isActive compares it case-insensitively
    * with "ON".
    */
   private String fieldState = "Off";
   private String fieldVerticalAxis = null;
   private String fieldVerticalScale = null;
   private JIT3VerticalScalingStrategy fieldScalingStrategy = null;
   /**
    * Divisor used by updateExportHistogram; initialize replaces this 2500 with 100 straight away.
    */
   private int fieldBinCount = 2500;
   private double fieldCenter = 0.5;
   private double fieldSpan = 1.0;
   /**
    * Loop bound used only by resetData; updateExportHistogram sizes its writes from the array
    * length instead.
    */
   protected int histoForExportArraySize = 500;
   /**
    * getValueAtIndex, updateSelectedIndex and the scaleValuesBetween call all work with 500
    * entries.
    */
   protected double [] histoArrayForExport = new double [500];
   /**
    * Set by reset and cleared once updateExportHistogram finishes a rebuild.
    */
   private boolean resetState = false;

   protected JIT3AutoscalingHistogram parentHisto = null;
   private String fieldDisplayResolution = "Medium";
   /**
    * Kept within 0..499 by updateSelectedIndex.
    */
   private int fieldSelectedIndex = 0;

   /**
    * Registering with the parent first lets its result and reset events reach propertyChange; with
    * the state still "Off", only the named remote properties are acted on.
    */
   public HistogramExporter (JIT3AutoscalingHistogram parent) {
      parentHisto = parent;
      if (null != parentHisto)
         parentHisto.addPropertyChangeListener (this);
      initialize ();
   }

   /**
    * The order matters: the array is rebuilt and exported before the reference is turned on, and
    * only then are cursor monitors added, so vbar events see current data. Errors are printed, not
    * rethrown.
    */
   protected void activate () {
      try {
         updateExportHistogram ();
	 exportHistogramWaveform();
         turnHistWfmOn ();

         CursorSystemInterface csProxy =
            ScopeProxyRegistry.getRegistry().getCursorSystemProxy ();
         csProxy.addMonitorFor ("cursor function");
         csProxy.addMonitorFor ("selected vbar position");
         csProxy.addPropertyChangeListener (this);
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }
   }

   public synchronized void addPropertyChangeListener (PropertyChangeListener listener) {
      try
      {
         PropertyChangeSupport pc = getPropertyChange();
         if (pc != null)
           pc.addPropertyChangeListener (listener);
      } catch (Exception ee) {
         ee.printStackTrace ();
      }
   }

   /**
    * Centres the horizontal position and sets the zoom vertical scale to 1; when the zoom
    * horizontal lock is not "ALL", it turns zoom on just long enough to set a horizontal scale of
    * 0.5 and a position of 50, then puts the prior zoom state back.
    */
   protected void adjustDestinationZoomFactors () {
     try {

         HorizontalSystemInterface hsProxy =
            ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy ();
         ZoomSystemInterface zsProxy =
            ScopeProxyRegistry.getRegistry().getZoomSystemProxy ();

        // center the horizontal position and set the zoom vertical scale to one
        hsProxy.setPosition (50.0);
        zsProxy.setVerticalScale (1.0);

        // set the zoom variables if needed
	if (!zsProxy.getHorizontalLock ().equals ("ALL"))
	{
	    String zoomstate = zsProxy.getState ();
	    if (!zoomstate.equals ("ON"))
		zsProxy.setState ("ON");

	    zsProxy.setHorizontalScale (0.5);
	    zsProxy.setHorizontalPosition (50.0);
	    // Restores the earlier zoom state only when it was forced on above.
	    if (!zoomstate.equals ("ON"))
		zsProxy.setState (zoomstate);
	}
     } catch (Throwable e) {
        e.printStackTrace ();
     }
   }

   /**
    * Undoes activate in reverse: cursor monitors and this listener are dropped before the
    * reference is turned off.
    */
   protected void deactivate () {
      try {
         CursorSystemInterface csProxy =
            ScopeProxyRegistry.getRegistry().getCursorSystemProxy ();
         csProxy.removeMonitorFor ("cursor function");
         csProxy.removeMonitorFor ("selected vbar position");
         csProxy.removePropertyChangeListener (this);
         turnHistWfmOff ();
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }
   }

   /**
    * Uses the same keys, in the same order, that saveToStream writes and recallFromReader reads
    * back positionally.
    */
   public String defaultSettingString ()
   {
       return "[Histogram Exporter]\r\n" +
           "Target=Ref2\r\n" +
           "Display Resolution=Medium\r\n" +
           "Vertical Axis=Linear\r\n" +
           "Center=0.5\r\n" +
           "Span=1.0\r\n" +
           "State=Off\r\n";
   }

	/**
		generates the arrays from the histogram array and exports to DSO
	*/
  	public boolean exportHistogramWaveform () {
        // Becomes false on a WaveformExportException or on any other throwable, including a
        // missing scaling strategy.
        boolean Xportresult = true;
		try {
		    // if the strategy setup a good waveform, get it
		    ShortWaveform sWfm = getScalingStrategy ().getScaledWaveform ();
 		    int size = sWfm.getLength ();
            if (null != sWfm)
            {
                // Spreads the span over the waveform points and starts at center minus half the
                // span; for example, center 0.5, span 1.0 and 500 points give 0.002 per point
                // starting at 0.0.
                sWfm.setHorizontalScale (getSpan() / ((double)size));
                sWfm.setHorizontalOffset (getCenter() - getSpan()/2.0);
                sWfm.setPointFormat ("ENV");
                // clear the waveform data before scaling into it
                for (int i = 0; i < size ; i++)
                    sWfm.data [i] = 0;
                // get the strategy to scale the histogram array into the procured waveform
                getScalingStrategy().
                    setVerticalAxis (getVerticalAxis());
                (getScalingStrategy ()).scaleValuesBetween (0, 500);
                // Counts are labelled "hits" vertically, while the horizontal units follow the
                // parent histogram.
                sWfm.setVerticalUnits (getValueUnits());
                sWfm.setHorizontalUnits (getParentHisto().getValueUnits());
            }
       		// Fetches the strategy's waveform again and sends it to whatever destination is
       		// current at this moment.
       		ScopeWaveformExporter sWfmExporter = new
			ScopeWaveformExporter (getScalingStrategy().getScaledWaveform(), getDestinationName());
			try {
				// The export failure is handled here so that the "exportedWaveform" event below
				// still fires.
				sWfmExporter.exportWaveform();
			} catch (WaveformExportException e) {
		       System.err.println ("Failed to export histogram") ;
               Xportresult = false;
			}
            // PropertyChangeSupport fires even when both values are null, so listeners hear about
            // every export attempt that reaches this point.
            firePropertyChange ("exportedWaveform", null, null);
		} catch (Throwable e) {
	    	e.printStackTrace (System.out);
            Xportresult = false;
		}
        return Xportresult;
	}

   /**
    * Going through getPropertyChange means firing works even before any listener has been added.
    */
   protected void firePropertyChange (String prop, Object oldValue, Object newValue) {
      getPropertyChange ().firePropertyChange (prop, oldValue, newValue);
   }

   public int getBinCount () {
      return fieldBinCount;
   }

   public double getCenter () {
      return fieldCenter;
   }

  	public double [] getData () {
		return histoArrayForExport;
  	}

   public synchronized String getDestinationName () {
      return fieldDestinationName;
   }

   public String getDisplayResolution () {
      return fieldDisplayResolution;
   }


   /**
    * Returns the int loop bound widened to long.
    */
   public long getHistoForExportArraySize(){
		return histoForExportArraySize;
	}

	/**
	 * Both getMaxValue and getMinValue return a constant 0.
	 */
	public double getMaxValue()  {
       return 0;
   }

   public double getMinValue()  {
       return 0;
   }

   public JIT3AutoscalingHistogram getParentHisto () {
      return parentHisto;
   }

   protected PropertyChangeSupport getPropertyChange () {
      if (propertyChange == null) {
         propertyChange = new PropertyChangeSupport (this);
      }
      return propertyChange;
   }

   /**
    * Returns a new, empty data object on each call.
    */
   public StaticAllocatedDoubleData getResults (){
	   return new StaticAllocatedDoubleData();
   }

   public JIT3VerticalScalingStrategy getScalingStrategy () {
      return fieldScalingStrategy;
   }

   public int getSelectedIndex () {
      return fieldSelectedIndex;
   }

   /**
    * Reads the entry chosen by the cursor, which updateSelectedIndex keeps in range.
    */
   public double getSelectedValue () {
      if (null != getData ())
         return getData ()[getSelectedIndex()];
      else
         return 0;
   }

   public double getSpan () {
      return fieldSpan;
   }

   public String getState () {
      return fieldState;
   }

   /**
    * Any index outside 0..499 yields 0. On a "Log" axis, a positive count becomes 20·log10(val)
    * minus the bias, which adds 6.021; for example, 100 hits gives 40 + 6.021 = 46.021.
    */
   public double getValueAtIndex (int index) {
      double val = 0;
      if ( ! ((0 > index) || (index >= 500)) )
      {
         if (null != getData ())
             val = getData()[index];
         if ((null != getVerticalAxis()) && (getVerticalAxis().equals ("Log")))
         {
             // functor for converting linear to log: log10(val) = ln(val)/ln(10)
             // then multiply by 20 for dB
             double ln10 = Math.log (10);
             // 20/ln(10) ≈ 8.686, so multiplying ln(val) by it gives 20·log10(val).
             double log10_to_dB = 20.0/ln10;
             // bias subtracted from the dB value
             double log10_bias = -6.021; // 20*log10(1/2)
             // ln is undefined at 0, so empty entries stay at 0 on the log axis.
             if (val > 0)
                 val = log10_to_dB * Math.log(val) - log10_bias;
         }
      }

      return val;
   }

   public String getValueUnits() {
      return "hits";
   }

   public String getVerticalAxis () {
      return fieldVerticalAxis;
   }

   public String getVerticalScale () {
      return fieldVerticalScale;
   }

   /**
    * The remote dispatcher learns of this object only when the "tekProgrammable" system property
    * is set; the defaults are then applied through the setters, which fire events, and the state
    * is left "Off".
    */
   protected void initialize () {
      if (null != System.getProperties ().getProperty ("tekProgrammable"))
         RemoteVariableDispatcher.getDispatcher ().addProgrammable (this);
      setDestinationName ("Ref2");
      setBinCountInitial (100);
      setVerticalAxis("Linear");
      setVerticalScale("Auto");
      setCenter (0.5);
      setSpan (1.0);
      resetData ();
   }

   /**
    * Case-insensitive, so "On", "ON" and "on" all count as active.
    */
   public boolean isActive () {
      boolean val = false;

      if (null != getState ())
         val = getState().equalsIgnoreCase ("ON");

      return val;
   }

   /**
    * Reports false when the vertical proxy is absent or the query throws.
    */
   protected boolean isDestinationWaveformSelected () {
      boolean val = false;

      try {
         VerticalSystemInterface vsProxy =
            ScopeProxyRegistry.getRegistry().getVerticalSystemProxy ();
         if (null != vsProxy)
            val = vsProxy.isSelectedWaveform (getDestinationName ());
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }

      return val;
   }

   public boolean isReset() {
      return (resetState);
   }

   /**
    * The four remote properties are handled whatever the state; all other events, meaning parent
    * results, reset and cursor moves, are handled only while active. A null new value for a remote
    * property ends in the catch below.
    */
   public void propertyChange (PropertyChangeEvent evt) {
      try {
         if (null == evt)
            return;

         String eventName = evt.getPropertyName();
         RemoteVariableDispatcher rvd = RemoteVariableDispatcher.getDispatcher ();
         if (eventName.equals ("histogramDestination")) {
            // toRefString converts the value; when it returns null, the destination is left
            // unchanged.
            String refString = rvd.toRefString ((String)evt.getNewValue ());
            if (null != refString)
               setDestinationName (refString);
            return;
         }
         if (eventName.equals ("histogramState")) {
            String evtString = rvd.toOnOffString ((String)evt.getNewValue ());
            if (null != evtString)
               setState (evtString);
            // Reapplied even when setState saw no change, so an "On" or "Off" event always makes
            // the reference visibility match the state.
            if (isActive ())
               turnHistWfmOn ();
            else
               turnHistWfmOff ();
            return;
         }
         if (eventName.equals ("histogramResolution")) {
            // Matching is case-insensitive; values other than high, medium or low are ignored.
            String evtString = ((String)evt.getNewValue ()).toUpperCase ();
            if (evtString.equals ("HIGH"))
               setDisplayResolution ("High");
            else if (evtString.equals ("MEDIUM"))
               setDisplayResolution ("Medium");
            else if (evtString.equals ("LOW"))
               setDisplayResolution ("Low");

            return;
         }
         if (eventName.equals ("histogramVAxis")) {
            String evtString = ((String)evt.getNewValue ()).toUpperCase ();
            if (evtString.equals ("LINEAR"))
               setVerticalAxis ("Linear");
            else if (evtString.equals ("LOG"))
               setVerticalAxis ("Log");

            return;
         }
         // Every branch after this point is skipped while the exporter is off.
         if (! isActive ())
            return;
         // property names containing "result" carry new results
    	 if (0 <= eventName.indexOf ("result")) {
         	// rebuild the export array from the parent's data
            updateExportHistogram ();
			exportHistogramWaveform ();
    	 } else if (eventName.equals ("reset"))
         {
             // Clears the strategy and the array, then exports, so the destination shows an empty
             // histogram.
             reset ();
             exportHistogramWaveform ();
         } else if (eventName.equals ("selected vbar position"))
         {
            // only follow the cursor while the destination waveform is selected
            VerticalSystemInterface vsProxy =
               ScopeProxyRegistry.getRegistry().getVerticalSystemProxy ();
            // Compared case-insensitively with the destination name, so cursor moves on other
            // waveforms leave the index alone.
            if (vsProxy.getSelectControl().equalsIgnoreCase (getDestinationName()))
                updateSelectedIndex ();
         }
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }
   }

   // if the header is missing, the reader is reset to where it was
   public void recallFromReader (java.io.BufferedReader strm) {
	   // The mark of 500 characters lets reset return the reader to the header line when it does
	   // not belong to this section. After the header, the six settings are read in saveToStream
	   // order, and each "invalid" is replaced by its default.
	   try {
		   final String errMesg = "Failed to mark Reader in ResultProfiler recallFromReader \n";
		   int counter = 0;
		   try {
			   counter = 500;  // number of characters to keep marked
			   strm.mark (counter);
		   } catch (java.io.IOException e) {
			   System.err.println (errMesg);
			   return;
		   }
		   // read the first line & check header
		   String headerToken = "Histogram Exporter";
		   String readerSuccess;
		   try {
			   readerSuccess = strm.readLine ();
		   } catch (java.io.IOException e) {
			   // A read failure is treated as a missing header, so the reader is reset.
			   readerSuccess = "";
		   }
		   if (-1 == readerSuccess.indexOf (headerToken))
		   {
			   try {
				   strm.reset ();
			   } catch (java.io.IOException e) {
				   System.err.println ("HistogramExporter>>recallFromReader failed to reset Reader \n");
				   return;
			   }
		   } else {
			   // process rest of the stream
			   String recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = "Ref2";
			   setDestinationName(recalledSetting);
			   recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = "Medium";
			   setDisplayResolution (recalledSetting);
			   recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = "Linear";
			   setVerticalAxis (recalledSetting);
			   recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = "0.5";
			   // A non-numeric value throws here and is caught at the end, leaving span and state
			   // as they were.
			   setCenter ((new Double(recalledSetting)).doubleValue());
			   recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = "1.0";
			   setSpan ((new Double(recalledSetting)).doubleValue());
			   recalledSetting = SaveRecallDispatcher.getDispatcher ().getStringFromReader (strm);
			   if (recalledSetting.equals("invalid"))
					recalledSetting = new String("Off");
			   // State is applied last, so an activation uses the recalled destination, axis,
			   // center and span.
			   setState (recalledSetting);
		   }
	   } catch (Throwable e) {
		   e.printStackTrace (System.out);
	   }
   }

   public synchronized void removePropertyChangeListener (PropertyChangeListener listener) {
      getPropertyChange ().removePropertyChangeListener (listener);
   }

   /**
    * Resets the strategy before zeroing the array and raises the reset flag, which the next
    * rebuild clears.
    */
   protected void reset () {
      if (null != getScalingStrategy ())
         getScalingStrategy ().reset ();
      resetData ();
      resetState = true;
   }

   /**
    * Zeroes entries up to histoForExportArraySize rather than up to the array length.
    */
   protected void resetData () {
      if (null != histoArrayForExport) {
         for (int i = 0; i < getHistoForExportArraySize(); i++)
            histoArrayForExport [i] = 0;
      }
   }

   /**
    * Writes the same seven lines as defaultSettingString, but with the current values; an
    * IOException from the write is dropped without output.
    */
   public void saveToStream (DataOutputStream strm) {
      try {

	 // we need to write all the histogram related settings now
	 // finish writing out the string
	 String saveString = new StringBuffer().
	   append("[Histogram Exporter]\r\n").
	     append("Target=").
	     append(getDestinationName()).append("\r\n").
	     append("Display Resolution=").
	     append(getDisplayResolution()).append("\r\n").
	     append("Vertical Axis=").
	     append(getVerticalAxis()).append("\r\n").
	     append("Center=").
	     append(getCenter()).append("\r\n").
	     append("Span=").
	     append(getSpan()).append("\r\n").
	     append("State=").
	     append(getState()).append("\r\n").toString();

	 // write out the string
	 try {
	   // writeBytes writes only the low byte of each char, which suits this ASCII text.
	   strm.writeBytes(saveString);
	 } catch (java.io.IOException e) {

	 }
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }
   }

   /**
    * The new count becomes the divisor for the next rebuild; the array is not rebuilt here.
    */
   public void setBinCount (int val) {
      int oldBins = fieldBinCount;

      fieldBinCount = val;
      firePropertyChange ("binCount", new Integer (oldBins), new Integer (fieldBinCount));
   }

   /**
    * Behaves like setBinCount, setting the field and firing "binCount"; initialize calls it.
    */
   public void setBinCountInitial (int val) {
      int oldBins = fieldBinCount;

      fieldBinCount = val;
      firePropertyChange ("binCount", new Integer (oldBins), new Integer (fieldBinCount));
   }

   public void setCenter (double val) {
      double oldVal = fieldCenter;

      fieldCenter = val;
      firePropertyChange ("center", new Double (oldVal), new Double (fieldCenter));
   }

   /**
    * A null or unchanged name is ignored. While active, the old reference is turned off before the
    * switch and the new one turned on after it.
    */
   public synchronized void setDestinationName (String val) {
      if (null == val)
         return;
      String oldVal = fieldDestinationName;
      if (val.equals (oldVal))
         return;
      if (isActive ())    // if we are drawing the histogram
         turnHistWfmOff ();
      fieldDestinationName = val;
      if (isActive ())
         turnHistWfmOn ();
      firePropertyChange ("histogramDestination", oldVal, fieldDestinationName);
   }

   public void setDisplayResolution (String val) {
      String oldValue = fieldDisplayResolution;

      fieldDisplayResolution = val;
      firePropertyChange ("histogramResolution", oldValue, fieldDisplayResolution);
   }

   public void setHistoForExportArraySize (int size)
   {
		histoForExportArraySize = size;
   }

   public void setScalingStrategy (JIT3VerticalScalingStrategy strategy) {
      fieldScalingStrategy = strategy;
   }

   public void setSpan (double val) {
      double oldVal = fieldSpan;

      fieldSpan = val;
      firePropertyChange ("span", new Double (oldVal), new Double (fieldSpan));
   }

   /**
    * The comparison with the old state is case-sensitive, so going from "On" to "ON" still calls
    * activate again. Any value other than "on" in any case deactivates. activate runs before the
    * field is updated.
    */
   public void setState (String val) {
      if (null == val)
         return;

      String oldVal = fieldState;
      // a changed state activates or deactivates the exporter
      if (oldVal.equals (val) == false) {
         if (val.equalsIgnoreCase ("On"))
            activate ();
         else
            deactivate ();
      }
      fieldState = val;
      firePropertyChange ("histogramState", oldVal, fieldState);
   }

   /**
    * The new axis is passed to the strategy and, if active, re-exported at once; without a
    * strategy, only the field and the event change.
    */
   public void setVerticalAxis (String val) {
      String oldVal = fieldVerticalAxis;

      fieldVerticalAxis = val;
      if (null != getScalingStrategy ()) {
         // force ScalingStrategy to do any needed translation
         getScalingStrategy().setVerticalAxis (val);
         // re-export so the new axis is shown
         if (isActive ())
             exportHistogramWaveform ();
      }
      firePropertyChange ("histogramVAxis", oldVal, fieldVerticalAxis);
   }

   public void setVerticalScale (String val) {
      String oldVal = fieldVerticalScale;

      fieldVerticalScale = val;
      firePropertyChange ("verticalScale", oldVal, fieldVerticalScale);
   }

   /**
    * These are the same four names that propertyChange handles regardless of state.
    */
   public Vector submitPropertyNames () {
      Vector result = new Vector ();
      result.addElement ("histogramDestination");
      result.addElement ("histogramResolution");
      result.addElement ("histogramState");
      result.addElement ("histogramVAxis");
      return result;
   }

   /**
    * Hides the destination source and then reactivates the application menu.
    */
   public synchronized void turnHistWfmOff () {
      try {
         // Remove window view
         WaveformAccessInterface wfmProxy =
            ScopeProxyRegistry.getRegistry().getWaveformAccessProxy ();
         if (null != wfmProxy)
            wfmProxy.turnOffSource (getDestinationName ());
         (ScopeProxyRegistry.getRegistry().getMenuSystemProxy ()).activateApplicationMenu ();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * A SourceInvalidException for a bad destination name is printed and ignored.
    */
   public synchronized void turnHistWfmOn () {
     try {
         WaveformAccessInterface wfmProxy =
            ScopeProxyRegistry.getRegistry().getWaveformAccessProxy ();
         if (null != wfmProxy)
            wfmProxy.turnOnSource (getDestinationName ());
      } catch (SourceInvalidException ee) {
         ee.printStackTrace ();
      } catch (Throwable e) {
         e.printStackTrace (System.out);
      }
   }

 	/*
	 sums the parent histo's counts into binCount bins and spreads each sum
	 over its share of this exporter's double array
	*/
	public void updateExportHistogram(){
		// binSize source counts are summed into each bin, and that sum is written into binskip
		// consecutive export entries. For example, 1000 source entries and 100 bins give binSize
		// 10 and binskip 5, so 100 sums fill all 500 entries. A bin count larger than the source
		// size makes binSize 0, and the divide throws into the catch.
		try {
			int [] SourceHist = getParentHisto ().getHistoArray ();
			int numElements = getParentHisto().getSize ();
			int exportArraySize = histoArrayForExport.length;
			int binCount = getBinCount();
			int binSize = numElements / binCount;
			int binskip = exportArraySize / binCount;
			int j = 0;

			for (int i = 0; i < numElements; i += binSize) // loop over the source bins
			{
				double srcSum = 0;
				for (int k = 0; k < binSize; k++)
					srcSum += (double) SourceHist [ i + k ];
				// store the accumulated value in the export entries while there is room
				for (int k = 0; k < binskip; k++)
				{
					// Stops writing once the next entry would pass the end of the export array.
					if ( (j + k) >= exportArraySize)
						break;
					histoArrayForExport[j+k] = srcSum;
				}
				// shift to the export entries of the next source bin
				j += binskip;
			}
			// Cleared only after a rebuild completes without throwing.
			resetState = false;
		}	catch (Throwable e) {
			e.printStackTrace();
		}
	}

   public void updateSelectedIndex () {
      try {
         // map the cursor percent 0-100 onto the 500 export entries
         double scale = 500/100.0;
         // The percent is scaled by 5 and truncated; for example, 37.5% gives index 187.
         // Out-of-range results are clamped to 0..499.
         int idx = (int)(ScopeProxyRegistry.getRegistry().
            getCursorSystemProxy().getSelectedVbarsPositionAsPercent ()*scale);
         if (0 > idx)
            idx = 0;
         if (500 <= idx)
            idx = 500 - 1;
         fieldSelectedIndex = idx;
         // Null old and new values make the event fire even when the index has not changed.
         firePropertyChange ("selectedIndex", null, null);
      }
      catch (Throwable e)
      { 
         e.printStackTrace (System.out);
      }
   }


}
