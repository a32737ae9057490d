/*
 * Keeps per-source measurement settings for twelve oscilloscope waveforms (four channels, four
 * math, four reference) and drives the instrument to autoset scale, horizontal resolution and
 * reference levels for them. Each source's state lives in a SourceInputData entry of the shared
 * selectedSources table. Setters check the new value, keep related low and high levels apart,
 * clear measurements through reset(), and fire property-change events for the UI. Autoset requests
 * arrive mostly through propertyChange, which runs autosetScopeVertHorizAll. That method saves the
 * scope setup, calls autoset for the chosen channels, and recalls the saved setup if autoset
 * fails. Ref level autoset measures each source, checks its amplitude and feeds calculateLevels,
 * which turns percentages into absolute levels.
 */
package tek.apps.dso.jit3.data;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.ResourceOwnerInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.jit3.swing.util.StatusPanel;
import tek.apps.dso.jit3.util.ErrorLookupTable;
import tek.apps.dso.jit3.util.GPIBProgrammable;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.MeasurementSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.tds.proxies.AcquisitionSystemProxy;
import tek.tds.proxies.MeasurementSystemProxy;
import tek.tds.proxies.ScopeSystemProxy;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
  * SourceInputModule provides an interface to the Source Input data.
  * This module is responsible for maintaining the selected sources.
*/

public class SourceInputModule
  implements Programmable, GPIBProgrammable, SourceInputInterface, SaveRecallObject, ResourceOwnerInterface
{
  /**
    * PropertyChangeSupport object to assist in world/GUI interface
  */
  private transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

  /**
   * The application reference and the proxies below are fetched lazily by the getA... helpers and
   * then cached. horizontalResAutoset reads aHorizProxy directly, after its timeout computation
   * has already filled it through getHorizProxy.
   */
  private JIT3App                        aJIT3App = null;
  private AcquisitionSystemInterface     aAcqProxy = null;
  private HorizontalSystemInterface      aHorizProxy = null;
  private MeasurementSystemInterface     aMeasProxy = null;
  private WaveformAccessInterface        aWfmProxy = null;
  /**
   * Channel and math names in index order; getActiveChList maps index i to channel i+1 and scans
   * math definitions with these names.
   */
  private static final String[]          chSources = {"Ch1","Ch2","Ch3","Ch4"};
  private static final String[]          mathSources = {"M1","M2","M3","M4"};
  /**
   * Selected-state command that turns every channel, math and reference display off; autoset sends
   * it before turning on each source, so only that source is shown while it is adjusted.
   */
  private static final String            allOffSelectedState =
        "CH1 0;CH2 0;CH3 0;CH4 0;MATH1 0;MATH2 0;MATH3 0;MATH4 0;REF1 0;REF2 0;REF3 0;REF4 0";

  /**
    * Table containing all of the possible Sources
  */
  private static Hashtable selectedSources = null;

  /**
   * Source being autoset. verticalAutoset, setVerticalOffsetScalePosition, horizontalCheck(true)
   * and getMinRiseFall(true) all act on it, so autoset sets it through setAutosetActiveSource
   * before calling them.
   */
  private SourceInputData  autosetActiveSource = null;
  /**
   * Module-wide default percentages. upDatePercentage copies them into one source, and their
   * setters fire the same property names as the per-source percentage setters.
   */
  private volatile byte    highRefPercentageAll = 90;
  private volatile byte    hysteresisPercentageAll = 3;
  private volatile byte    lowRefPercentageAll = 10;
  private volatile byte    midRefPercentageAll = 50;
  /**
   * Scope ref-level percents saved by saveScopeLevels; -1 means nothing was saved, and
   * resetScopeLevels writes back only values of 0 or more.
   */
  private volatile byte    highPercent = -1;
  private volatile byte    lowPercent = -1;
  private volatile byte    fallHighRefPercentageAll = 90;
  private volatile byte    fallLowRefPercentageAll = 10;
  private volatile byte    fallMidRefPercentageAll = 50;
  /**
   * Method used by refLevelAutoset for every source: "Auto", "Low High", or anything else for
   * min/max. isAmplitudeOK may switch it to "Low High".
   */
  private volatile String  refLevelAutosetMethodAll = null;
  /**
   * Scope measurement method and ref-level method saved by saveScopeLevels; null means not saved,
   * so resetScopeLevels skips them.
   */
  private volatile String  measurementMethod = null;
  private volatile String  refAutosetLevelMethod = null;
  private VerticalSystemInterface     vertProxy = null;
  /**
   * Set by setRefLevelActiveSource and cleared by resetRefLevel or resetRefLevelAll.
   */
  private volatile SourceInputData    refLevelActiveSource = null;
  /**
   * Raised by the absolute level setters after a real change and cleared by an addMeasurement
   * event; isRefLevelsSetNeeded reports the inverse.
   */
  private volatile boolean refLevelsSet = false;
  /**
   * Set by instSetupSave after the undo file is written. instSetupRecall runs only while it is
   * true and then clears it, so each save allows one recall.
   */
  private volatile boolean okToRecall = false;
  /**
   * False means optimise for resolution, true for count; getMinSampPerEdge and getDesiredRecLength
   * branch on it.
   */
  private volatile boolean autosetHorizResCriteria = false;
  private static final String vertAutoTitle = "Vertical Autoset";
  private static final String horizAutoTitle = "Horizontal Autoset";
  /**
   * While armed, refLevelAutosetAll runs. It is disarmed after a run with no error, and re-armed
   * by a resetAll event or by enabling autoset on a source.
   */
  private volatile boolean refLevelAutosetArmed = true;
  /**
   * Raised by notifyError or failed checks during a ref level autoset run; refLevelAutosetAll
   * reads it to decide whether to disarm, then clears it.
   */
  private volatile boolean refLevelAutosetError = false;
  /**
   * Last autoset error code from didNotCompleteMsg; propertyChange sends it as the
   * sourceScaleAutoset value on failure and then empties it.
   */
  private String           sourceAutosetErrStr = "";

  /**
    * Table containing all of the possible sources.  This table is used
    * for initialization purposes.
  */
  private static final String[] sources =
            {"Ch1",  "Ch2",  "Ch3",  "Ch4",  "R1",  "R2",  "R3",  "R4", "M1", "M2", "M3", "M4"};

  /**
   * Constructor SourceInputModule creates a new SourceInputModule instance
  */
  public SourceInputModule()
  {
    // Registers with the remote-variable dispatcher only when the tekProgrammable system property
    // is present, whatever its value.
    if (null != System.getProperties().getProperty("tekProgrammable"))
    {
      RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
    }

    // With a null old value, PropertyChangeSupport delivers the event even when the new value
    // equals the current one.
    firePropertyChange("sourceScaleAutoset", null, "Ready");
    firePropertyChange("refLevelAutoset", null, "Ready");

    // initialize builds a new static table. Every instance shares that table, and each
    // construction replaces it with fresh entries.
    initialize();
  }

  /**
    * Method addPropertyChangeListener adds a listener for property changes.
    * @param    listener PropertyChangeListener
  */
  public void addPropertyChangeListener (PropertyChangeListener listener)
  {
    try
    {
      // getPropertyChange recreates the support object when the transient field is null, as it is
      // after Java deserialisation.
      PropertyChangeSupport propertyEvent = getPropertyChange();
      synchronized (propertyEvent)
      {
        if (null != propertyEvent)
        {
          propertyEvent.addPropertyChangeListener(listener);
        }
      }
    }
    catch (Exception e)
    {
      // A failure is only printed, and the listener then stays unregistered.
      e.printStackTrace();
    }
  }

  private void initialize()
  {
    // Default method for every ref level autoset until setRefLevelAutosetMethodAll or
    // isAmplitudeOK changes it.
    refLevelAutosetMethodAll = "Auto";
    try
    {
      // One SourceInputData per name, keyed by short names such as "Ch1", "M1" and "R1"; lookups
      // in this class are case-sensitive and use these exact keys.
      selectedSources = new Hashtable(sources.length);
      for (int i = 0; i < sources.length; i++)
      {
        selectedSources.put(sources[i], new SourceInputData(sources[i]));
      }
      
      try
      {
        // Add listeners to properties in other classes.
        getApplication().getMeasurementSelector().addPropertyChangeListener(this);
        // Announces the starting horizontal criterion, "Resolution", because
        // autosetHorizResCriteria starts false.
        firePropertyChange("sourceScaleOptimize",
                           null,
                           (true == autosetHorizResCriteria) ? "Count" : "Resolution");
        // Ch1, sent as "C1", is announced as the initial ref level selection.
        firePropertyChange("refLevelSelect", null, "C1");
        // Only the resetAll property of the measurement object is watched; propertyChange uses it
        // to re-arm ref level autoset.
        getApplication().getMeasurement().addPropertyChangeListener("resetAll", this);
      }
      catch (Exception e)
      {
        // If the application is not there yet, getApplication throws and no listeners are
        // attached, but the source table is already built.
        System.err.println(e.getMessage());
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Method defaultSettingString returns the default setup values.
  */
  public String defaultSettingString()
  {
    // Builds one block per source with fixed values, the same mid 0, low -1, high 1 and hysteresis
    // 0.03 that isRefLevelDefaults tests for. Each block is followed by a blank line, and block
    // order follows Hashtable iteration rather than the sources array.
    StringBuffer buffer = new StringBuffer();

    try
    {
      Iterator iter = selectedSources.values().iterator();
      synchronized (iter)
      {
        // Section header; recallFromReader accepts any first line containing "Input Module".
        buffer.append("[Input Module]").append("\r\n");
        while (iter.hasNext())
        {
          SourceInputData sourceInputData = (SourceInputData)iter.next();
          buffer.append("Source=").append(sourceInputData.getSourceName())          .append("\r\n");
          buffer.append("v Ref Mid Rise=").append(0.0)                              .append("\r\n");
          buffer.append("v Ref Low Rise=").append(-1.0)                             .append("\r\n");
          buffer.append("v Ref High Rise=").append(1.0)                             .append("\r\n");
          buffer.append("Hysteresis=").append(0.03)                                 .append("\r\n");
          buffer.append("v Ref Mid Fall=").append(0.0)                              .append("\r\n");
          buffer.append("v Ref Low Fall=").append(-1.0)                             .append("\r\n");
          buffer.append("v Ref High Fall=").append(1.0)                             .append("\r\n");
          buffer.append("Mid Ref Percentage Rise=").append(50)                          .append("\r\n");
          buffer.append("Low Ref Percentage Rise=").append(10)                          .append("\r\n");
          buffer.append("High Ref Percentage Rise=").append(90)                         .append("\r\n");
          buffer.append("Hysteresis Percentage=").append(3)                         .append("\r\n");
          buffer.append("Mid Ref Percentage Fall=").append(50)                          .append("\r\n");
          buffer.append("Low Ref Percentage Fall=").append(10)                          .append("\r\n");
          buffer.append("High Ref Percentage Fall=").append(90)                         .append("\r\n");
          buffer.append("Primary=").append(false)                                   .append("\r\n");
          buffer.append("Qualifier=").append(false)                                 .append("\r\n");
          buffer.append("Use Count=").append(0)                                     .append("\r\n");
          buffer.append("Ref Level Autoset Method=").append("Auto")                 .append("\r\n");
          buffer.append("Ref Level Autoset=").append(true)                          .append("\r\n");
          // The extra CRLF produces the empty line recallFromReader requires after each block.
          buffer.append("Y Units=").append("?")                              .append("\r\n")
                .append("\r\n");
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    return buffer.toString();
  }

  private void firePropertyChange(String propertyName, Object arg, Object arg2)
  {
    // Goes through getPropertyChange, so a null support object is rebuilt before firing.
    getPropertyChange().firePropertyChange(propertyName, arg, arg2);
  }

  public String getName()
  {
    return "Source Input Module";
  }

  private PropertyChangeSupport getPropertyChange()
  {
    // The field is transient and therefore null after deserialisation; it is rebuilt here on first
    // use.
    if (propertyChange == null)
    {
      propertyChange = new PropertyChangeSupport(this);
    }

    return propertyChange;
  }

  /**
    * Method recallFromReader retrieves the object information from the save/recall file.
    *
    * @param reader BufferedReader that is currently at the correct location in the stream
  */
  public synchronized void recallFromReader(BufferedReader reader)
  {
    // Reads one section. If the first line lacks "Input Module", the reader is reset so another
    // object can read the same line. Otherwise exactly twelve source blocks are read in the field
    // order saveToStream writes, and each value goes through the public setters, which fire events
    // and push low and high levels apart. An unknown source name, a missing blank line or a read
    // failure ends the recall in the outer catch, and blocks already applied stay in place.
    try
    {
      // Determine if the object is present in the file by reading the first line, if it is 
      // present then it should start with "[...name...]"
      String header = "";
      try
      {
        // 500 characters is the read-ahead limit; reset only works if the header line fits within
        // it.
        reader.mark(500);
      }
      catch (IOException e)
      {
        System.err.println("Failed to mark Reader in recallFromReader::RBSMeasurements\n");
        return;
      }

      try
      {
        header = reader.readLine();
      }
      catch (IOException e)
      {
      }

      if (null == header)
      {
        // End of stream is treated like a header that does not match.
        header = "";
      }

      if (-1 == header.indexOf("Input Module"))
      {
        try
        {
          reader.reset();
        }
        catch (IOException e)
        {
          System.out.println("recallFromReader::RBSMeasurements  failed to reset Reader \n");
        }
      }
      else
      {
        // Comma list of all twelve names; indexOf only checks that the read name occurs as a
        // substring, so "M3" passes and "X9" aborts the recall.
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(sources[0])
               .append(',').append(sources[1])
               .append(',').append(sources[2])
               .append(',').append(sources[3])
               .append(',').append(sources[8])
               .append(',').append(sources[9])
               .append(',').append(sources[10])
               .append(',').append(sources[11])
               .append(',').append(sources[4])
               .append(',').append(sources[5])
               .append(',').append(sources[6])
               .append(',').append(sources[7]);

        for (int i = 0; i < 12; i++)
        {
          // Source name
          String sourceName = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);

          // Now check to make sure that we haven't received an illeagal waveform in this file.  If we have,
          // reject the file.
          if (0 > strBuff.indexOf(sourceName))
          {
            System.err.println("recallFromReader:: file contained illeagal source type: " + sourceName);
            throw new Exception();
          }

          // Order matters here. If a stored low is at or above the current high, setLowRef first
          // lifts high to low + 0.000001, and the following setHighRef then writes the stored
          // high.
          setMidRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setLowRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setHighRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setHysteresis(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallMidRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallLowRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallHighRef(sourceName, SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          // Percentages are read as doubles and narrowed to byte, so 90.0 becomes 90.
          setMidRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setLowRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setHighRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setHysteresisPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallMidRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallLowRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setFallHighRefPercentage(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setPrimary(sourceName, SaveRecallDispatcher.getDispatcher().getStringFromReader(reader).equalsIgnoreCase("true"));
          setQualifier(sourceName, SaveRecallDispatcher.getDispatcher().getStringFromReader(reader).equalsIgnoreCase("true"));
          // setUseCount sets the count directly, without the Y-units refresh that addSource
          // performs.
          setUseCount(sourceName, (byte) SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
          setRefLevelAutosetMethod(sourceName, SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));

          // The autoset flag and units are keyed pairs checked by name. When the first key is not
          // "Ref Level Autoset", the block is taken to have neither, so autoset is switched off
          // and the units are set to "?".
          String[] key2value_refLevelAutoset = SaveRecallDispatcher.getDispatcher().getKeyValuePairFromReader(reader);
          if (key2value_refLevelAutoset[0].equals("Ref Level Autoset"))
          {
            setRefLevelAutoset(sourceName, key2value_refLevelAutoset[1].equalsIgnoreCase("true"));

            String[] key2value_yUnits = SaveRecallDispatcher.getDispatcher().getKeyValuePairFromReader(reader);
            if (key2value_yUnits[0].equals("Y Units"))
            {
              setSourceYUnits(sourceName, key2value_yUnits[1]);
            }
          }
          else
          {
            //No autoset entry present for this source
            setRefLevelAutoset(sourceName, "false".equalsIgnoreCase("true"));
            setSourceYUnits(sourceName, "?");
          }

          //If ref levels values are default values, but refLevel autoset is false,
          //make sure they set to true since it is true by default.
          if (isRefLevelDefaults(sourceName))
          {
            // Levels equal to the defaults (mid 0, low -1, high 1 for both edges, hysteresis 0.03)
            // switch autoset back on even when the file said false.
            setRefLevelAutoset(sourceName, true);
          }

          try
          {
            // Each block must end with an empty line; a non-empty line means the field count is
            // off, so the recall stops. A null line at end of stream raises an exception and stops
            // it too.
            if (reader.readLine().length() > 0)
            {
              System.err.println("recallFromReader::SourceInputModule failed to read blank line");
              throw new Exception();
            }
          }
          catch (IOException e)
          {
            System.err.println("recallFromReader::SourceInputModule failed to read");
            throw new Exception();
          }
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void removePropertyChangeListener (PropertyChangeListener listener)
  {
    // Synchronises on the same support object that addPropertyChangeListener uses.
    synchronized (getPropertyChange())
    {
      getPropertyChange().removePropertyChangeListener(listener);
    }
  }

  /**
    * Resets all measurements.
  */
  private void reset()
  {
    try
    {
      // Clears all measurement results so they are recomputed with the new levels; most level
      // setters call it after a real change.
      getApplication().getMeasurement().resetAll();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
    * Method saveToStream outputs the object infromation to the save/recall file.
    *
    * @param stream DataOutputStream currently in the correct location to be written to in the file
  */
  public synchronized void saveToStream(DataOutputStream stream)
  {
    // Writes the section header and then one block per source in Hashtable order, each ending with
    // a blank line, in the field order recallFromReader reads. Percentages are written as byte
    // values and flags as true or false.
    StringBuffer buffer = new StringBuffer();
    try
    {
      // Turn this object into a byte array and write it to the stream
      // to write to the file.  
      buffer.append("[Input Module]")
            .append("\r\n");

      Iterator iter = selectedSources.values().iterator();

      synchronized (iter)
      {
        while (iter.hasNext())
        {
          SourceInputData sourceInputData = (SourceInputData)iter.next();
          buffer.append("Source=").append(sourceInputData.getSourceName())         .append("\r\n");

          buffer.append("vRefMid=").append(sourceInputData.getMidRef())             .append("\r\n");
          buffer.append("vRefLow=").append(sourceInputData.getLowRef())             .append("\r\n");
          buffer.append("vRefHigh=").append(sourceInputData.getHighRef())           .append("\r\n");
          buffer.append("Hysteresis=").append(sourceInputData.getHysteresis())      .append("\r\n");
          buffer.append("v Ref Mid Fall=").append(sourceInputData.getFallMidRef())  .append("\r\n");
          buffer.append("v Ref Low Fall=").append(sourceInputData.getFallLowRef())  .append("\r\n");
          buffer.append("v Ref High Fall=").append(sourceInputData.getFallHighRef()).append("\r\n");
          buffer.append("Mid Ref Percentage=").append(sourceInputData.getMidRefPercentage()).append("\r\n");
          buffer.append("Low Ref Percentage=").append(sourceInputData.getLowRefPercentage()).append("\r\n");
          buffer.append("High Ref Percentage=").append(sourceInputData.getHighRefPercentage()).append("\r\n");
          buffer.append("Hysteresis Percentage=").append(sourceInputData.getHysteresisPercentage()).append("\r\n");
          buffer.append("Mid Ref Percentage Fall=").append(sourceInputData.getFallMidRefPercentage()).append("\r\n");
          buffer.append("Low Ref Percentage Fall=").append(sourceInputData.getFallLowRefPercentage()).append("\r\n");
          buffer.append("High Ref Percentage Fall=").append(sourceInputData.getFallHighRefPercentage()).append("\r\n");

          buffer.append("Primary=").append(sourceInputData.isPrimary())            .append("\r\n");
          buffer.append("Qualifier=").append(sourceInputData.isQualifier())        .append("\r\n");
          buffer.append("Use Count=").append(sourceInputData.getUseCount())        .append("\r\n");
          buffer.append("Ref Level Autoset Method=")
                .append(sourceInputData.getRefLevelAutosetMethod()).append("\r\n");
          buffer.append("Ref Level Autoset=").append(sourceInputData.isRefLevelAutoset())
                .append("\r\n");
          buffer.append("Y Units=").append(sourceInputData.getSourceUnits())
                .append("\r\n")
                .append("\r\n");
        }
      }

      try
      {
        // writeBytes writes only the low eight bits of each character, so the text has to stay
        // ASCII; an IOException is swallowed and the section is lost.
        stream.writeBytes(buffer.toString());
      }
      catch (IOException e)
      {
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reports that Autoset did not complete and displays the reason
   * (can be used for all measurements).
   * Also sets 'sourceAutosetErrStr' which indicates the
   * specific autoset error that occured
  */
  private void didNotCompleteMsg(String whichAutoset, String explanation)
  {
    try
    {
      // Notify the user one way or the other
      String strNotification;
      // The title chooses the code: vertical gives E407, horizontal E408, anything else E406. The
      // code is kept for propertyChange, and the notifier receives code plus explanation, e.g.
      // "E407: No signal.".
      if (whichAutoset.equals(vertAutoTitle))
      {
        strNotification = "E407" + ": " + explanation;
        sourceAutosetErrStr = "E407";
        }
        else if (whichAutoset.equals(horizAutoTitle))
        {
          strNotification = "E408" + ": " + explanation;
          sourceAutosetErrStr = "E408";
      }
      else
      {
        strNotification = "E406" + ": " + explanation;
        sourceAutosetErrStr = "E406";
      }
      getApplication().getNotifier().notifyError(strNotification);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * popUpMsg - Creates popUp message box and is thread safe.
  */
  private void popUpMsg(String title, String errMsg)
  {
    try
    {
      // Called only so that a missing application throws, and the message then goes to stderr
      // below.
      getApplication();
      // Off the Swing event thread the box is shown through a worker thread; on that thread it is
      // built directly.
      if (! SwingUtilities.isEventDispatchThread())
      {
        new JIT2MsgBoxWorker(errMsg,title).start();
        Thread.yield();
      }
      else
      {
        new JIT2MsgBox(errMsg,title);
      }
    }
    catch (Exception e)
    {
      System.err.println(e.getMessage());
      System.err.println(title);
      System.err.println(errMsg);
    }
  }

  /**
    * Executes Vertical Autoset on autosetActiveSource
    * @return status - true if Vertical Autoset was successful.
  */
  private boolean verticalAutoset()
  {
    // Measures MAXIMUM and MINIMUM of the active source, then adjusts it in stages. While both
    // ends read as clipped (548 top, 549 bottom, going by the messages below) the scale doubles.
    // While only one end clips, the offset shifts toward the visible side. Once both readings are
    // clean, the signal is fitted to about 8.2 divisions and the scale rounded to a 1-10 step. Any
    // stage that cannot place the signal reports through didNotCompleteMsg and returns false.
    boolean status = true;
    try
    {
      String sourceName = autosetActiveSource.getSourceName();
      double maxVal=0;
      double minVal=0;
      double offset=0;
      double scale=0;
      double scaleChosen=0;
      double ratio=0;
      VerticalSystemInterface vertProxy = getVertProxy();

      /*synchronize - Important to synchronize on the instrument object to
                      avoid any recursive problems between threads.
      */
      synchronized (((MeasurementSystemProxy) getAMeasProxy()).getDevice())
      {
        // Set the source
        getAMeasProxy().setImmediateSource1(sourceName);
        // nap(5) waits 500 ms so the instrument applies the source before the measurement type is
        // set.
        nap(5);
        getAMeasProxy().setImmediateType("MAXIMUM");
        nap(5);
        maxVal = getAMeasProxy().getImmediateValue();
        // The error queue is drained right after each reading; the last code read is the one
        // tested below, and 0 means clean.
        int maxMeasErrNum = checkForMeasErrors();
        getAMeasProxy().setImmediateType("MINIMUM");
        nap(5);
        minVal = getAMeasProxy().getImmediateValue();
        int minMeasErrNum = checkForMeasErrors();
        // Starting scale for the doubling loop; e.g. 0.5 per division becomes 1, 2 and then 4 on
        // successive passes.
        scale = vertProxy.getScaleForChannel(sourceName);
        // Pass counter shared by both clipping loops, so together they make at most ten
        // corrections.
        int i = 0;

        //Loop while the signal is clipped on both top and bottom.
        while ((548 == maxMeasErrNum) &&
               (549 == minMeasErrNum) &&
               (i < 10))
        {
          scale *= 2;
          // Centres on the midpoint of the clipped readings. setVerticalOffsetScalePosition
          // rejects scales above 1.0 and guesses outside ±10, and such a rejection ends the loop.
          if (setVerticalOffsetScalePosition((maxVal + minVal)/2.0,
                                             scale,
                                             maxVal,
                                             minVal))
          {
            getAMeasProxy().setImmediateType("MAXIMUM");
            nap(5);
            maxVal = getAMeasProxy().getImmediateValue();
            maxMeasErrNum = checkForMeasErrors();
            getAMeasProxy().setImmediateType("MINIMUM");
            nap(5);
            minVal = getAMeasProxy().getImmediateValue();
            minMeasErrNum = checkForMeasErrors();
          }
          else
          {
            //Unable to produce a successful scale/position/offset setting
            break;
          }
          i++;
        }
        //The scale is not doubled on the first pass.
        boolean notYetOutOfZoomingBottomWaveform = true;
        //Loop while the signal is clipped on only one side.
        while ((((0 == minMeasErrNum) && (548 == maxMeasErrNum)) ||
                ((0 == maxMeasErrNum) && (549 == minMeasErrNum))) &&
               (i < 10))
        {
          if (notYetOutOfZoomingBottomWaveform)
          {
            notYetOutOfZoomingBottomWaveform = false;
          }
          else
          {
            scale *= 2;
          }
          double newOffsetGuess;
          // With the bottom visible (min clean) the offset goes 4.75 divisions above the minimum,
          // otherwise 4.75 below the maximum; e.g. min -0.2 at 0.1 per division gives 0.275.
          if (0 == minMeasErrNum)
          {
            newOffsetGuess = minVal + (4.75 * scale);
          }
          else
          {
            newOffsetGuess = maxVal - (4.75 * scale);
          }
          if (setVerticalOffsetScalePosition(newOffsetGuess,
                                             scale,
                                             maxVal,
                                             minVal))
          {
            getAMeasProxy().setImmediateType("MAXIMUM");
            nap(5);
            maxVal = getAMeasProxy().getImmediateValue();
            maxMeasErrNum = checkForMeasErrors();
            getAMeasProxy().setImmediateType("MINIMUM");
            nap(5);
            minVal = getAMeasProxy().getImmediateValue();
            minMeasErrNum = checkForMeasErrors();
          }
          else
          {
            //Unable to produce a successful scale/position/offset setting
            break;
          }
          i++;
        }

        if ((0 != maxMeasErrNum) || (0 != minMeasErrNum))
        {
          // One of the 2 measurements is clipped, or the signal is not present.

          // Handle cases where only one of the measurements was clipped.
          if    ((2225 == maxMeasErrNum) || (2225 == minMeasErrNum)) //no signal
          {
            // 2225 is tested first, so a missing signal is reported even when the other reading is
            // clipped.
            didNotCompleteMsg(vertAutoTitle, "No signal.");
          }
          else if ((548 == maxMeasErrNum) && (548 == minMeasErrNum))
          {
            didNotCompleteMsg(vertAutoTitle, "Signal exceeds top of scale.");
          }
          else if ((549 == maxMeasErrNum) && (549 == minMeasErrNum))
          {
            didNotCompleteMsg(vertAutoTitle, "Signal exceeds bottom of scale.");
          }
          else if (548 == maxMeasErrNum)
          {
            didNotCompleteMsg(vertAutoTitle, "Signal clipped on top.");
          }
          else if (549 == minMeasErrNum)
          {
            didNotCompleteMsg(vertAutoTitle, "Signal clipped on bottom.");
          }
          else if (0 != maxMeasErrNum)
          {
            didNotCompleteMsg(vertAutoTitle, "Meas error code: " + maxMeasErrNum + ".");
          }
          else if (0 != minMeasErrNum)
          {
            didNotCompleteMsg(vertAutoTitle, "Meas error code: " + minMeasErrNum + ".");
          }
          // Any remaining error fails vertical autoset, and autoset keeps the failure for the rest
          // of the source list.
          status = false;
        }
        else
        {
          //Both Max and Min measurements found -- the signal is totally
          //in the scope window -- attempt to fit signal to the screen.
          scale = vertProxy.getScaleForChannel(sourceName);
          // The scale is read again because the clipping loops may have changed it. ratio is the
          // signal height in divisions, e.g. 0.6 peak-to-peak at 0.5 per division gives 1.2.
          offset = (maxVal + minVal)/2.0;
          double pk2pk = maxVal - minVal;
          ratio = pk2pk / scale;
          String altErrStr = "";

          if (7.0 < ratio)
          {
            //The signal already takes up more than 7 divisions,
            //recenter it at the current scale.
            setVerticalOffsetScalePosition(offset,
                                           scale,
                                           maxVal,
                                           minVal);
          }
          else
          {
            double offGuess=0;
            boolean successfulPosScaleOffSet=true;

            //The signal takes up less than 2 divisions.
            if (ratio < 2.0)
            {
              //Guess a new scale = old scale * (ratio / 4) -- and try up to 4 times.
              scaleChosen = scale / (4.0/ratio);
              int forLoopCounter;
              // scale * ratio / 4 makes the signal about four divisions tall. For ratio 1.2 at 0.5
              // per division the tries are 0.15, 0.255, 0.4335 and 0.737, each used only if the
              // one before was rejected.
              for (forLoopCounter = 0; forLoopCounter < 4; forLoopCounter++)
              {
                successfulPosScaleOffSet =
                setVerticalOffsetScalePosition(offset,
                                               scaleChosen,
                                               maxVal,
                                               minVal);
                if (successfulPosScaleOffSet)
                {
                  break;
                }
                //Widen the scale and retry.
                scaleChosen *= 1.7;
              }
              // After a successful enlargement the signal is measured again so the final fit uses
              // the new height; the error codes here are read only to empty the queue.
              if (successfulPosScaleOffSet)
              {
                //Measure again at the new scale.
                getAMeasProxy().setImmediateType("MAXIMUM");
                nap(5);
                maxVal = getAMeasProxy().getImmediateValue();
                checkForMeasErrors();
                getAMeasProxy().setImmediateType("MINIMUM");
                nap(5);
                minVal = getAMeasProxy().getImmediateValue();
                checkForMeasErrors();
                scale = vertProxy.getScaleForChannel(sourceName);
                offset = (maxVal + minVal)/2.0;
                pk2pk = maxVal - minVal;
                ratio = pk2pk / scale;
              }
              else
              {
                altErrStr = "Signal has extreme offset.";
              }
            }
            if (successfulPosScaleOffSet)
            {
              //Choose a scale that fits the signal to about 8.2 divisions.
              offGuess = 8.2 / ratio;
              // scale / (8.2 / ratio) equals peak-to-peak / 8.2; e.g. 0.6 peak-to-peak gives about
              // 0.0732 per division.
              scaleChosen = scale / offGuess;
              successfulPosScaleOffSet =
              setVerticalOffsetScalePosition(offset,
                                             scaleChosen,
                                             maxVal,
                                             minVal);
              if (successfulPosScaleOffSet)
              {
                //Fail if the resulting scale is more than 3.2 times the chosen scale.
                double tempScale = vertProxy.getScaleForChannel(sourceName);
                // A read-back scale more than 3.2 times the request, e.g. 0.25 returned for
                // 0.0732, is taken to mean the signal is too small to fit.
                if (3.2 < (tempScale/scaleChosen))
                {
                  successfulPosScaleOffSet = false;
                  altErrStr = "Amplitude of " + sourceName +
                              " is too small.";
                }
                else
                {
                  //Round the chosen scale up to the next step of the 1-10 sequence.
                  double guess = scaleChosen * 0.98;
                  // incrementVoltDouble is divided by ten until it is at or below guess, which
                  // gives the decade; e.g. guess 0.0717 stops at 0.01. The 0.0000011 floor bounds
                  // the loop.
                  double incrementVoltDouble = 1.0;
                  int forLoopCounter;

                  /** Go shrinking guess and incrementVoltDouble together. **/
                  while ((incrementVoltDouble > 0.0000011) &&
                         (incrementVoltDouble > guess))
                  {
                    incrementVoltDouble /= 10.0;
                  }

                  // Steps within a decade; the search stops at the first step whose value times
                  // the decade exceeds guess. For guess 0.0717 and decade 0.01, 7.0 gives 0.07,
                  // which is not above it, and 8.0 gives 0.08, so 0.08 is set.
                  double[] incrementVoltArray = {1.15, 1.3, 1.5, 1.75, 2.0, 2.3, 2.6,
                                                 3.0, 3.3, 3.6, 4.0, 4.5, 5.0, 5.5,
                                                 6.0, 6.5, 7.0, 8.0, 9.0, 10.0};
                  /** Looking to fit within incrementVoltDouble using approximations. **/
                  for (forLoopCounter = 0; (forLoopCounter < incrementVoltArray.length) &&
                      (guess >= (incrementVoltArray[forLoopCounter] * incrementVoltDouble)); forLoopCounter++)
                  {
                    /* nothing to do just search*/
                  }
                  successfulPosScaleOffSet =
                  setVerticalOffsetScalePosition(offset,
                                                 (incrementVoltArray[forLoopCounter] *
                                                 incrementVoltDouble),
                                                 maxVal,
                                                 minVal);
                }
              }
              else
              {
                // Fallback when the 8.2-division scale was rejected: a fixed ladder of scales. The
                // search starts at the first value above scaleChosen, e.g. 0.08 for 0.07, and
                // moves upward until setVerticalOffsetScalePosition accepts one.
                double[] voltageArray = {0.0000013, 0.0000016, 0.000002, 0.0000025,
                                         0.000003,  0.000004,  0.000005, 0.000006,
                                         0.000008,  0.00001,   0.000013, 0.000016,
                                         0.00002,   0.000025,  0.00003,  0.00004,
                                         0.00005,   0.00006,   0.00008,  0.0001,
                                         0.00013,   0.00016,   0.0002,   0.00025,
                                         0.0003,    0.0004,    0.0005,   0.0006,
                                         0.0008,    0.001,     0.0013,   0.0016,
                                         0.002,     0.0025,    0.003,    0.004,
                                         0.005,     0.006,     0.008,    0.01,
                                         0.013,     0.016,     0.02,     0.025,
                                         0.03,      0.04,      0.05,     0.06,
                                         0.08,      0.1,       0.13,     0.16,
                                         0.2,       0.25,      0.3,      0.4,
                                         0.5,       0.6,       0.8,      1.0,
                                         1.3,       1.6,       2.0,      2.5,
                                         3.0,       4.0,       5.0,      6.0,
                                         8.0,       10.0};
                int forLoopCounter;
                /** Looking to fit to known voltages **/
                for (forLoopCounter = 0; (forLoopCounter < voltageArray.length) &&
                    (scaleChosen >= voltageArray[forLoopCounter]); forLoopCounter++)
                {
                  /* nothing to do just search*/
                }
                // Larger values are tried in turn; values above 1.0 are rejected by
                // setVerticalOffsetScalePosition, so 1.0 is the last entry that can succeed.
                for (; (!successfulPosScaleOffSet) &&
                    (forLoopCounter < voltageArray.length); forLoopCounter++)
                {
                  //Look at changing to a more successful alternate voltage.
                  successfulPosScaleOffSet =
                  setVerticalOffsetScalePosition(offset,
                                                 voltageArray[forLoopCounter],
                                                 maxVal,
                                                 minVal);
                }
                if (!successfulPosScaleOffSet)
                {
                  altErrStr = "Amplitude or DC offset of" + sourceName +
                              " is too large.";
                }
              }
            }
            // altErrStr holds the reason set by the stage that failed.
            if (!successfulPosScaleOffSet)
            {
              didNotCompleteMsg(vertAutoTitle, altErrStr);
              status = false;
            }
          }
        }
      }
    }
    catch (Throwable e)
    {
      // Any exception, including one from a null active source, counts as failure.
      e.printStackTrace();
      status = false;
    }

    return status;
  }

  /**
   * checkForMeasErrors()
   * This routine checks for and clears measurement errors that were sent
   * from the scope in response to sending a measure command.
  */
  private int checkForMeasErrors()
  {
    // Drains the instrument error queue and returns the last code read, or 0 if there were none;
    // earlier codes from the same drain are dropped.
    int measErrNum = 0;

    //Poll for the automeasure error.
    while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
    {
       measErrNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
    }

    return measErrNum;
  }

  public void addSource(String sourceName)
  {
    try
    {
      // Adds one user of the source; only the step from zero to one refreshes the Y units from the
      // instrument. An unknown name fails the lookup and is only printed.
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte preSetUseCount = sourceInputData.getUseCount();
      sourceInputData.incrementUseCount();

      if (1 > preSetUseCount)
      {
        if (1 == sourceInputData.getUseCount())
        {
          updateSourceYUnits(sourceName);
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void removeSource(String sourceName)
  {
    try
    {
      // Lowers the use count and keeps the Y units.
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      sourceInputData.decrementUseCount();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * getHighRefPercentage returns the high reference level percentage value.
   *
   * @return byte
  */
  public byte getHighRefPercentage(String sourceName)
  {
    // For an unknown name the lookup throws and 0 is returned; the other per-source getters follow
    // the same pattern with 0, 0.0, false or null.
    byte highRefPercentage;
    try
    {
      highRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getHighRefPercentage();
    }
    catch (Exception e)
    {
      highRefPercentage = ((byte) 0);
    }
    return highRefPercentage;
  }

  /**
   * getHysteresis returns the hysteresis value for the specified source.
   *
   * @param  sourceName String
   * @return double
  */
  public double getHysteresis(String sourceName)
  {
    double hysteresis;
    try
    {
      // Unknown sources read as 0.0 hysteresis.
      hysteresis = ((SourceInputData) selectedSources.get(sourceName)).getHysteresis();
    }
    catch (Exception e)
    {
      hysteresis = 0.0;
    }
    return hysteresis;
  }

  /**
   * getHysteresisPercentage returns the hysteresis percentage value.
   *
   * @return byte
  */
  public byte getHysteresisPercentage(String sourceName)
  {
    byte hysteresisPercentage;
    try
    {
      // Unknown sources read as 0 percent.
      hysteresisPercentage = ((SourceInputData) selectedSources.get(sourceName)).getHysteresisPercentage();
    }
    catch (Exception e)
    {
      hysteresisPercentage = ((byte) 0);
    }
    return hysteresisPercentage;
  }

  /**
   * getLowRef returns the low reference value for the specified source.
   *
   * @param sourceName String
   * @return double
  */
  public double getLowRef(String sourceName)
  {
    double lowRef;
    try
    {
      // Unknown sources read as 0.0.
      lowRef = ((SourceInputData) selectedSources.get(sourceName)).getLowRef();
    }
    catch (Exception e)
    {
      lowRef = 0.0;
    }
    return lowRef;
  }

  /**
   * getLowRefPercentage returns the low reference level percent value.
   *
   * @return byte
  */
  public byte getLowRefPercentage(String sourceName)
  {
    byte lowRefPercentage;
    try
    {
      lowRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getLowRefPercentage();
    }
    catch (Exception e)
    {
      lowRefPercentage = ((byte) 0);
    }
    return lowRefPercentage;
  }

  /**
   * getMidRef returns the mid reference value for the specified source.
   *
   * @return double
  */
  public double getMidRef(String sourceName)
  {
    double midRef;
    try
    {
      // Unknown sources read as 0.0.
      midRef = ((SourceInputData) selectedSources.get(sourceName)).getMidRef();
    }
    catch (Exception e)
    {
      midRef = 0.0;
    }
    return midRef;
  }

  /**
   * getMidRefPercentage returns the mid reference level percentage value.
   *
   * @return byte
  */
  public byte getMidRefPercentage(String sourceName)
  {
    byte midRefPercentage;
    try
    {
      midRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getMidRefPercentage();
    }
    catch (Exception e)
    {
      midRefPercentage = ((byte) 0);
    }
    return midRefPercentage;
  }

  /**
   * setHighRef sets the high reference value for the specified source to the value passed.
   * @param sourceName String
   * @param refLevelPercent double
  */
  public void setHighRef(String sourceName, double refLevelPercent)
  {
    // Stores a new absolute rising high level only if it differs from the old one by more than
    // 0.0000005; smaller changes fire nothing. If the new high is at or below the low level, the
    // low is moved 0.000001 under it, e.g. low 0.5 and new high 0.4 leave low 0.399999.
    // Measurements are then reset and refLevelsSet is raised.
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getHighRef();
      double margin = 0.000001;
      double devFactor = 0.0000005;
      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setHighRef(refLevelPercent);
        // SourceValue pairs carry the source name with the old and new level, so listeners can
        // tell which source changed.
        firePropertyChange("inputRiseRefHighSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                     new SourceValue(sourceName, new Double(refLevelPercent)));
        
        if (refLevelPercent <= sourceInputData.getLowRef())
        {
          oldReflevelPercent = sourceInputData.getLowRef();
          refLevelPercent -= margin;
          sourceInputData.setLowRef(refLevelPercent);
          firePropertyChange("inputRiseRefLowSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                             new SourceValue(sourceName, new Double(refLevelPercent)));
        }
        reset();
        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setHighRefPercentage sets the high reference percentage value to the value passed.
   *
   * @param refLevelPercentage byte
  */
  public void setHighRefPercentage(String sourceName, byte refLevelPercentage)
  {
    // Percentages are compared with a 0.5 threshold, so any change of at least 1 counts. A high at
    // or below the low percentage drags the low to one less, e.g. high 10 with low 10 makes low 9.
    // Unlike the absolute setters, this one does not reset measurements.
    SourceInputData sourceInputData;
    try
    {
      sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getHighRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setHighRefPercentage(refLevelPercentage);
        firePropertyChange("inputRiseHighPer", oldReflevelPercent, refLevelPercentage);
        if (refLevelPercentage <= sourceInputData.getLowRefPercentage())
        {
          oldReflevelPercent = sourceInputData.getLowRefPercentage();
          refLevelPercentage = (byte) (refLevelPercentage - 1.0);
          sourceInputData.setLowRefPercentage(refLevelPercentage);
          firePropertyChange("inputRiseLowPer", oldReflevelPercent, refLevelPercentage);
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setHysteresis sets the hysteresis value for the specified source to the value passed.
   *
   * @param sourceName String
   * @param refLevelPercent double
  */
  public void setHysteresis(String sourceName, double refLevelPercent)
  {
    //If hysteresis setting is changed and a qualifier uses it, then updates the qualifier.
    try
    {
      // Fetched before the change, so a missing application ends the setter before the source is
      // touched.
      QualifierInputsInterface qualifierInputs = getApplication().getQualifierInput();
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldhysteresis = sourceInputData.getHysteresis();
      double devFactor = 0.0000005;

      if (Math.abs(oldhysteresis - refLevelPercent) > devFactor)
      {
        sourceInputData.setHysteresis(refLevelPercent);
        firePropertyChange("inputHysteresisSI", new SourceValue(sourceName, new Double(oldhysteresis)), 
                                          new SourceValue(sourceName, new Double(refLevelPercent)));
        // The qualifier hysteresis event is sent only for a source flagged as qualifier and only
        // when the qualifier state check against "Off" passes.
        if (sourceInputData.isQualifier() == true && qualifierInputs.getState() != "Off")
        {
          firePropertyChange("setQualifierHyst", new Double (oldhysteresis), new Double(refLevelPercent));
        }
      }
      // reset() runs here even when the value did not change, unlike the other absolute setters.
      reset();
    }
    catch (Throwable e)
    {
      System.err.println(e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * setHysteresisPercentage sets the hysteresis percentage value to the value passed.
   *
   * @param refLevelPercentage byte
  */
  public void setHysteresisPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      // Stores the percentage on a change of at least 1 and fires inputHysPer; there is no reset
      // and no ordering check.
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getHysteresisPercentage();

      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setHysteresisPercentage(refLevelPercentage);
        firePropertyChange("inputHysPer", oldReflevelPercent, refLevelPercentage);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setLowRef sets the low reference value for the specified source to the value passed.
   *
   * @param refLevelPercent double
  */
  public void setLowRef(String sourceName, double refLevelPercent)
  {
      
    // Mirror of setHighRef: a new low at or above the high lifts the high to low + 0.000001, e.g.
    // high 1.0 and new low 1.2 give high 1.200001.
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getLowRef();
      double margin = 0.000001;
      double devFactor = 0.0000005;

      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setLowRef(refLevelPercent);
        firePropertyChange("inputRiseRefLowSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                    new SourceValue(sourceName, new Double(refLevelPercent)));

        if (refLevelPercent >= sourceInputData.getHighRef())
        {
          oldReflevelPercent = sourceInputData.getHighRef();
          refLevelPercent += margin;
          sourceInputData.setHighRef(refLevelPercent);
          firePropertyChange("inputRiseRefHighSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                        new SourceValue(sourceName, new Double(refLevelPercent)));
        }
        reset();
        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setLowRefPercentage sets the low reference percentage value to the value passed.
   *
   * @param refLevelPercentage byte
  */
  public void setLowRefPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      // Mirror of setHighRefPercentage: a low at or above the high pushes the high to low + 1,
      // e.g. low 90 with high 90 makes high 91.
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getLowRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setLowRefPercentage(refLevelPercentage);
        firePropertyChange("inputRiseLowPer", oldReflevelPercent, refLevelPercentage);

        if (refLevelPercentage >= sourceInputData.getHighRefPercentage())
        {
          oldReflevelPercent = sourceInputData.getHighRefPercentage();
          refLevelPercentage = (byte) (refLevelPercentage + 1.0);
          sourceInputData.setHighRefPercentage(refLevelPercentage);
          firePropertyChange("inputRiseHighPer", oldReflevelPercent, refLevelPercentage);
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setMidRef sets the mid reference value for the specified source to the value passed.
   *
   * @param      refLevelPercent double
  */
  public void setMidRef(String sourceName, double refLevelPercent)
  {
    try
    {
      // The mid level has no ordering against low and high. Here reset() runs before the event is
      // fired, and the qualifier mid event uses the same qualifier check as setHysteresis.
      QualifierInputsInterface qualifierInputs = getApplication().getQualifierInput();
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getMidRef();
      double devFactor = 0.0000005;

      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setMidRef(refLevelPercent);
        reset();
        firePropertyChange("inputRiseRefMidSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                     new SourceValue(sourceName, new Double(refLevelPercent)));

        if (sourceInputData.isQualifier() && qualifierInputs.getState() != "Off")
        {
          firePropertyChange("setQualifierMid", new Double(oldReflevelPercent), new Double(refLevelPercent));
        }
        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setMidRefPercentage sets the mid reference percentage value to the value passed.
   *
   * @param refLevelPercentage byte
  */
  public void setMidRefPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      // Resets measurements on a change, unlike the high and low percentage setters.
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getMidRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setMidRefPercentage(refLevelPercentage);
        reset();
        firePropertyChange("inputRiseMidPer", oldReflevelPercent, refLevelPercentage);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @param sourceName String
   * @return double
  */
  public double getHighRef(String sourceName)
  {
    // Unlike the other getters, a failed lookup is printed before 0.0 is returned.
    double highRef = 0.0;
    try
    {
      highRef = ((SourceInputData) selectedSources.get(sourceName)).getHighRef();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return highRef;
  }

  /**
   * @param sourceName String
   * @return boolean
  */
  public boolean isPrimary(String sourceName)
  {
    boolean primary;
    try
    {
      // Unknown sources are not primary.
      primary = ((SourceInputData) selectedSources.get(sourceName)).isPrimary();
    }
    catch (Exception e)
    {
      primary = false;
    }
    return primary;
  }

  /**
   * Executes Ref Level Autoset on the specified source.
   * @param sourceName String
  */
  public synchronized void refLevelAutoset(String sourceName)
  {
    // Runs only for sources with autoset enabled. The source is turned on if needed, then
    // isAmplitudeOK may stop the run, switch the module method to "Low High" or ask the user.
    // Units are refreshed, and the module-wide method, not the per-source one, picks the Auto, Low
    // High or min/max measurement; each path ends in calculateLevels.
    try
    {
      //Check to see if refLevel autoset is toggled on.
      if(isRefLevelAutoset(sourceName))
      {
        //Make sure the input is on
        if (!ensureSourceOn(sourceName))
        { 
          // ensureSourceOn has already told the user that the source cannot be turned on.
          return;
        }
        
        //Check to see if the amplitude of the source is large enough to execute autoset.
        if (isAmplitudeOK(sourceName))
        {
          updateSourceYUnits(sourceName);

          //Choose the measurement method for the ref levels.
          if(refLevelAutosetMethodAll.equals("Auto"))
          {
            refLevelAutosetAuto(sourceName);
          }
          else if(refLevelAutosetMethodAll.equals("Low High"))
          {
            refLevelAutosetLowHigh(sourceName);
          }
          else
          {
            refLevelAutosetMinMax(sourceName);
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
   * setPrimary sets the primary value for the specified source.
   *
   * @param sourceName String
   * @param primary boolean
  */
  public void setPrimary(String sourceName, boolean primary)
  {
    // Unknown names are only printed.
    try
    {
      ((SourceInputData) selectedSources.get(sourceName)).setPrimary(primary);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Clears all of the selected sources.
  */
  public synchronized void clearAllSelectedSources()
  {
    try
    {
      // Sets every use count to zero, without refreshing units and without events.
      for (int i = 0; i < sources.length; i++)
      {
        setUseCount(sources[i], (byte)0);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * @return Hashtable
  */
  public synchronized Hashtable getSelectedSources()
  {
    // Returns the shared table itself; changes made through it change this module's state.
    return selectedSources;
  }

  /**
   * getSource return the SourceInputData object for the specified source.
   * Names longer than three characters are reduced to their first and
   * last character (ex. MATH1 becomes M1).
   * @param sourceName String
   * @return SourceInputData
  */
  public synchronized SourceInputData getSource(String sourceName)
  {
    // Names of three characters or fewer are used as given; longer names keep only their first and
    // last character, e.g. "MATH3" becomes "M3" and "REF2" becomes "R2". The lookup is
    // case-sensitive, and a missing key yields null.
    String key;
    SourceInputData sourceInputData = null;

    try
    {
      int length = sourceName.length();
      if (length <= 3)
      {
        key = sourceName;
      }
      else
      {
        key = (new StringBuffer()).append("").append(sourceName.charAt(0)).append(sourceName.charAt(length - 1)).toString();
      }
      sourceInputData = (SourceInputData) selectedSources.get(key);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return sourceInputData;
  }

  /**
   * @param sourceName String
   * @return byte
  */
  public byte getUseCount(String sourceName)
  {
    byte useCount;
    try
    {
      // Unknown sources report a use count of 0.
      useCount = ((SourceInputData) selectedSources.get(sourceName)).getUseCount();
    }
    catch (Exception e)
    {
      useCount = ((byte) 0);
    }
    return useCount;
  }

  /**
   * @param sourceName String
   * @param useCount byte
  */
  private void setUseCount(String sourceName, byte useCount)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      sourceInputData.setUseCount(useCount);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  private String getInstSetupPathName()
  {
    // Uses the application's save directory. If that lookup throws, it falls back to C:\TEMP when
    // that directory exists, otherwise to C:.
    String instSetupSavePath = "";
    try
    {
      instSetupSavePath = getApplication().getSaveRecallDispatcher().getSaveDirectory();
    }
    catch (Exception e)
    {
      instSetupSavePath = "C:" + File.separator + "TEMP";
      if (!(new File(instSetupSavePath)).isDirectory())
      {
        instSetupSavePath = "C:";
      }
    }
    return instSetupSavePath;
  }

  /**
   * Method instSetupSave is used for saving the oscilloscope setup.
  */
  public synchronized void instSetupSave()
  {
    try
    {
      try
      {
        // The undo file AutoUndo.set is overwritten on every save.
        ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy()
                          .saveSetup(getInstSetupPathName() + File.separator + "AutoUndo.set");
        okToRecall = true;
        
        // The old value is passed as the inverse so listeners are always notified.
        
        firePropertyChange("okToRecall", new Boolean (!okToRecall), new Boolean (okToRecall));
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    finally
    {
    }
  }

  /**
   * Method instSetupRecall is used for recalling the saved oscilloscope setup.
  */
  public synchronized void instSetupRecall()
  {
    // One recall is allowed per save; without a prior save nothing happens.
    if (okToRecall)
    {
      try
      {
        try
        {
          ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy()
                            .recallSetup(getInstSetupPathName() + File.separator + "AutoUndo.set");
          // Cleared right after the recall call returns, before acquisition is restarted.
          okToRecall = false;

          // Prime scope to run mode
          getAAcqProxy().setAcquisitionState("RUN");
          // Waits for the acquisition system to stop reporting busy, with 10000 as the limit
          // passed to the proxy.
          getAAcqProxy().waitOnBusySignalExceptionAfter(10000);
          
          // The old value is passed as the inverse so listeners are always notified.
          
          firePropertyChange("okToRecall", new Boolean (!okToRecall), new Boolean (okToRecall));
        }
        catch (Throwable e)
        {
          e.printStackTrace();
        }
      }
      finally
      {
      }
    }
  }
  
  /**
   * Method instSetupRecallNotOk is used to disable a recall
  */
  public void instSetupRecallNotOk()
  {
    // Disables undo; the console test calls this each time sources are reselected.
    okToRecall = false;
    
    // The old value is passed as the inverse so listeners are always notified.
    
    firePropertyChange("okToRecall", new Boolean (!okToRecall), new Boolean (okToRecall));
  }

  /**
   * Method autosetVerticalScaleAll autosets the vertical (offset and scale)
   * for ALL channels.
  */
  public synchronized void autosetVerticalScaleAll()
  {
    // Vertical only: record length and sample rate are put back, and the trigger is not touched.
    autosetScopeVertHorizAll(false, true, false);
  }

  /**
   * Method autosetVerticalScale autosets the vertical scale (and offset) for the passed in channel.
   *
   * @param source The source name
  */
  public synchronized void autosetVerticalScale(String source)
  {
    // Only Ch1 to Ch4 are handled; other names do nothing and return false through
    // autosetScopeVertHoriz.
    autosetScopeVertHoriz(source, false, true, false);
  }

  /**
   * Method autosetHorizontalResAll autosets the horiztonal scale for ALL channels.
  */
  public synchronized void autosetHorizontalResAll()
  {
    // Horizontal only: each channel's vertical settings are read before the scope autoset and
    // written back after it.
    autosetScopeVertHorizAll(false, false, true);
  }

  /**
   * Method autosetHorizontalRes optimizes horiztonal scale for selected channel.
   *
   * @param source The source name
  */
  public synchronized void autosetHorizontalRes(String source)
  {
    autosetScopeVertHoriz(source, false, false, true);
  }

  /**
   * Method autosetAll autosets ALL channels.
  */
  public synchronized void autosetAll()
  {
    // Trigger, vertical and horizontal; on success the trigger is then moved to an active channel.
    autosetScopeVertHorizAll(true, true, true);
  }

  /**
   * Method autosetScopeVertHorizAll autosets ALL active channels.
   *
   * @param trigAuto  when true trigger auto is done
   * @param vertAuto  when true vertical auto is done
   * @param horizAuto when true horizontal auto is done
  */
  public boolean autosetScopeVertHorizAll(boolean trigAuto, boolean vertAuto, boolean horizAuto)
  {
    // Returns false without touching the instrument when no channel is in use, either directly or
    // through a math definition.
    boolean status = false;
    // Find out which sources are on (with math resolution).
    String[] sourceNameList = getActiveChList();

    if (null != sourceNameList && 0 < sourceNameList.length)
    {
      // The undo copy is taken before any change so that a failed autoset can recall it.
      instSetupSave();
      status = autoset(sourceNameList, trigAuto, vertAuto, horizAuto);

      // This if statement successfully recalls the old setting if the autoset fails
      if (!status)
      {
        // The recall restores the whole pre-autoset setup, including settings already changed for
        // sources that succeeded.
        instSetupRecall();
      }
      else if (trigAuto)
      {
        // Reset trigger A level after autoset, in case display window up/down.
        trigOnActive(sourceNameList);
      }
    }
    return status;
  }

  /**
   * Method autosetScopeVertHoriz autosets vertical (offset and scale) and
   * horizontal (scale) for passed in channel.
   *
   * @param source    The source name
   * @param trigAuto  when true trigger auto is done
   * @param vertAuto  when true vertical auto is done
   * @param horizAuto when true horizontal auto is done
  */
  public boolean autosetScopeVertHoriz(String source,boolean trigAuto, boolean vertAuto, boolean horizAuto)
  {
    boolean status = false;
    boolean found = false;
    // Math and reference names are not autoset on their own; only channel names pass this
    // case-insensitive check.
    String[] sourceNameList = {"Ch1", "Ch2", "Ch3", "Ch4"};

    // The CH1,2,3,4 selection is simply omitted if not found in this list
    // It could be a math or reference waveform.
    for (int i = 0; i < sourceNameList.length; i++)
    {
      if (sourceNameList[i].equalsIgnoreCase(source))
      {
        found = true;
        break;
      }
    }

    if(found)
    {
      instSetupSave();
      sourceNameList = new String[1];
      sourceNameList[0] = source;
      status = autoset(sourceNameList, trigAuto, vertAuto, horizAuto);

      //This if statement successfully recalls the old setting if the autoset fails
      if (!status)
      {
        instSetupRecall();
      }
      else if (trigAuto)
      {
         //Reset trigger A level after autoset, in case display window up/down.
        trigOnActive(sourceNameList);

      }
    }
    return status;
  }

  /**
   * Method autoset implements all autoset commands.
   * @param sourceNameList list of sources
   * @param trigAuto  when true trigger auto is done
   * @param vertAuto  when true vertical auto is done
   * @param horizAuto when true horizontal auto is done
   * @return boolean
  */
  private boolean autoset(String[] sourceNameList, boolean trigAuto,
                                                   boolean vertAuto, boolean horizAuto)
  {
      // Runs under the GPIB device lock for the whole list. For each source it shows only that
      // source, does a quick scope autoset at 2.5 ns per division and 500 points, then moves to
      // 10000 points and runs the requested vertical and horizontal steps. After the list, a
      // horizontal run sets a common record length, sample rate and one zoom per source. The
      // finally block restores trigger, displayed sources and the GPIB timeout whether or not a
      // step failed.
      boolean status = true;
      try
      {
        GpibDevice gpibDevice =
          ScopeProxyRegistry.getRegistry().getGpibDevice();

        // Without a GPIB device nothing is done and status stays true.
        if (null != gpibDevice)
        {
          //Important to synchronize on the instrument object to avoid
          //any recursive problems
          synchronized (gpibDevice)
          {
         
              // Saved before any change and restored in the finally block below.
              saveSelectedState();
              saveTrigState();
              AcquisitionSystemInterface aAcqProxy = getAAcqProxy();
              // IT sampling, run/stop mode and RUN give a running acquisition for the scope
              // autoset and the measurements.
              aAcqProxy.setSamplingMode("IT");
              aAcqProxy.setStopCondition("RUNSTOP");
              aAcqProxy.setAcquisitionState("RUN");
              VerticalSystemInterface vertProxy = getVertProxy();
              HorizontalSystemInterface horizProxy = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();  
              ScopeSystemInterface scopeProxy = ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
              // Placeholders; only the vertical-only mode reads the real values, so they can be
              // put back at the end.
              int recordLen = 500;
              double sampleRate = 20.0 * 1e9;
              if (!trigAuto && vertAuto && !horizAuto)
              {
                recordLen = horizProxy.getRecordLength();
                sampleRate = horizProxy.getSampleRate();
              }
              double scale = 1.0;
              double offSet = 0.0;
              double position = 0.0;
              double maxSR = 0.0;
              double hScale = 0.0;
              int timeoutVal = gpibDevice.getTimeout();
              // The long timeout applies for the whole autoset. The saved value is put back after
              // the restores.
              gpibDevice.setTimeout(GpibBus.T300s);
              try
              {

              for (int i = 0; i < sourceNameList.length; i++)
              {
                /* Ready for vert */
                vertProxy.setSelectedState(allOffSelectedState);

                /* Turn that one on */
                String source = sourceNameList[i];
  
                // A source that cannot be turned on is skipped, and status is left as it was.
                if (ensureSourceOn(source))
                {
                  // Makes this source the target of verticalAutoset, horizontalResAutoset and
                  // their helpers.
                  setAutosetActiveSource(source);

                  /* Save the vertical settings when only horizontal autoset is done */
  
                  if (!trigAuto && !vertAuto && horizAuto)
                  {
                    scale = vertProxy.getScaleForChannel(source);
                    offSet = vertProxy.getOffsetForChannel(source);
                    position = vertProxy.getPositionForChannel(source);
                  }
  
                  // Do a quick one shot autoset at a short record length.
                  horizProxy.setScale(2.5e-09);
                  horizProxy.setRecordLength(500);
                  try
                  {
                    // 400 ms for the new timebase to settle before the scope autoset.
                    Thread.sleep(400);
                  }
                  catch (InterruptedException e)
                  {
                  }
                  // The scope's own autoset also changes vertical settings, which the
                  // horizontal-only mode writes back next.
                  scopeProxy.autoset(null);
                  // 10000 points give the following measurements a longer record than the
                  // 500-point autoset.
                  horizProxy.setRecordLength(10000);
                  
                  if (!trigAuto && !vertAuto && horizAuto)
                  {
                    vertProxy.setScaleForChannel(source, scale);
                    vertProxy.setOffsetForChannel(source, offSet);
                    vertProxy.setPositionForChannel(source, position);
                  }

                  if (vertAuto)
                  {
                    try
                    {
                      Thread.sleep(400);
                    }
                    catch (InterruptedException e)
                    {
                    }
                    // A failed source keeps status false for the rest of the list, and horizontal
                    // autoset below runs only while it is true.
                    status = verticalAutoset() && status;
                  }

                  if (horizAuto && status)
                  {
                    try
                    {
                      Thread.sleep(400);
                    }
                    catch (InterruptedException e)
                    {
                    }

                    // Horizontal autoset runs twice; the second pass starts from the resolution
                    // the first pass left.
                    status = horizontalResAutoset();
                    if (status)
                    {
                      // Fine tune the horizontal res autoset
                      status = horizontalResAutoset();

                      // Save off the maximum sample rate for use by all
                      // subsequent waveforms
                      if (status)
                      {
                        // The first source seeds the maxima and later sources can only raise them,
                        // so the largest sample rate and scale across sources win.
                        if (0 == i)
                        {
                          maxSR = horizProxy.getSampleRate();
                          hScale = horizProxy.getScale();
                        }
                        else
                        {
                          maxSR = Math.max(maxSR, horizProxy.getSampleRate());
                          hScale = Math.max(hScale, horizProxy.getScale());
                        }
                      }
                    }
                  }
                  try
                  {
                    Thread.sleep(800);
                  }
                  catch (InterruptedException e)
                  {
                  }
                }
              }

              // After setting up the horizontal scale for all waveforms,
              // there are certain attributes which need to be modified to
              // prepare for zoom
              if (horizAuto && status)
              {
                // set the horizontal record length for allowed max waveform
                int max = (int)(hScale * maxSR * 10.0);
                // Ten divisions at the largest scale and sample rate, e.g. 1e-6 per division at
                // 1e10 per second gives 100000 points.
                horizProxy.setRecordLength(max);
  
                // set the scale for allowed zoom window
                horizProxy.setScale(hScale);
                horizProxy.setPosition(50.0);
                try
                {
                  // 800 ms for the record length and scale to take effect before the common record
                  // length is applied.
                  Thread.sleep(800);
                }
                catch (InterruptedException e)
                {
                }
  
                // Recalc and apply a common sample rate for all waves and zooms
                max = getDesiredRecLength();

                // Record length taken from the criterion: 500000 for resolution, 2000000 for
                // count.
                horizProxy.setRecordLength(max);
  
                double sr = horizProxy.getSampleRate();
                // If the shared record length brought the sample rate below the best one found, it
                // is doubled once, e.g. 5e9 against a best of 1e10 becomes 1e10.
                if (sr < maxSR)
                {
                  horizProxy.setSampleRate(sr * 2.0);
                }
  
                // Zoom scale depends on the horizontal criteria
                int zoomScale;
                if (false == getAutosetHorizResCriteria())
                {
                  // Zoom factor: 500000 / 1000 = 500 for resolution, 2000000 / 500 = 4000 for
                  // count.
                  zoomScale = getDesiredRecLength()/1000;
                }
                else
                {
                  zoomScale = getDesiredRecLength()/500;
                }

                for (int i = 0; i < sourceNameList.length; i++)
                {
                  // Commands are built per source, e.g. "zoom:zoom1:Ch1:hor:scale 500", placing
                  // each zoom at horizontal position 50 with vertical position 0 and scale 1.
                  String zoomName = new StringBuffer("zoom:zoom1:")
                                            .append(sourceNameList[i])
                                            .toString();
                  gpibDevice.send(new StringBuffer(zoomName).append(":hor:pos 50").toString());
                  gpibDevice.send(new StringBuffer(zoomName).append(":hor:scale ").append(zoomScale).toString());
                  gpibDevice.send(new StringBuffer(zoomName).append(":vert:pos 0.0").toString());
                  gpibDevice.send(new StringBuffer(zoomName).append(":vert:scale 1").toString());
                }

                // Zoom 1 and zoom mode are then switched on, with the split graticule setting.
                gpibDevice.send("zoom:zoom1:state on");
                gpibDevice.send("zoom:mode on");
                gpibDevice.send("zoom:grat:split eighty");
              }

              // If only vertical was set, be sure that horiz setting is
              // same as when started.
              if  (!trigAuto && vertAuto && !horizAuto)
              {
                // A vertical-only run puts back the record length and sample rate read at the
                // start.
                horizProxy.setRecordLength(recordLen);
                horizProxy.setSampleRate(sampleRate);
              }
              }
              finally
              {
                try
                {
                  // Trigger first, then the displayed sources; the inner finally restores the
                  // timeout even if these throw.
                  restoreTrigState();
                  restoreSelectedState(sourceNameList);
                }
                finally
                {
                  gpibDevice.setTimeout(timeoutVal);
                }
              }
          }
        }
      }
      catch (Exception e)
      {
        // Exceptions without a message count as failures but print no stack trace.
        if (null != e.getMessage() && 0 < e.getMessage().length())
        {
          e.printStackTrace();
        }
        status = false;
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        status = false;
      }
      return status;
  }

  private String[] getActiveChList()
  {
    // Returns the channels autoset must adjust: each channel with a use count or qualifier flag,
    // plus any channel named "ch1" to "ch4" in the lower-cased definition of a used or qualifier
    // math waveform. E.g. Ch2 in use and M1 defined as "Ch1+Ch3" give Ch1, Ch2, Ch3 in channel
    // order. Reference waveforms never add channels. Returns null when nothing is active or on
    // error.
    String[] sourceNameList = null;
    boolean get = false;
    try
    {
      String sourceName;
      boolean[] used = new boolean[] {false, false, false, false};
      int numChActive = 0;

      //Which of the channels are selected.
      for (int i = 0; i < 4; i++)
      {
        sourceName = chSources[i];
        get = (((SourceInputData) selectedSources.get(sourceName)).getUseCount() > 0  ||
              (isQualifier(sourceName)))
                                                                               ? true : false;
        if (get)
        {
          used[i] = true;
          numChActive++;
        }
      }

      //Look for any math that uses the active channels to possibly get additional
      // channels.
      if (numChActive < 4)
      {
        VerticalSystemInterface vertProxy = getVertProxy();

        //Which of the math waveforms are selected ...
        for (int i = 0; (i < 4) && (numChActive < 4); i++)
        {
          sourceName = mathSources[i];
          get = (((SourceInputData) selectedSources.get(sourceName)).getUseCount() > 0 ||
                 (isQualifier(sourceName)))
                                                                                 ? true : false;
          if (get)
          {
            //... determine if a currently attached waveform is required by the math.
            String definition = vertProxy.getDefinitionForMath(mathSources[i]).toLowerCase();
            for (int j = 0; (j < 4); j++)
            {
              // A channel is counted only once, even when several math definitions name it.
              if(!used[j] && (0 <= definition.indexOf((new StringBuffer("ch")).append(Integer.toString(j+1)).toString())))
              {
                used[j] = true;
                numChActive++;
              }
            }
          }
        }
      }

      if (0 < numChActive)
      {
        //Make parameter sourceNameList from the CH strings where used[n] true.
        sourceNameList = new String[numChActive];
        int j = 0;
        for (int i = 0; i < 4; i++)
        {
          if (used[i])
          {
            sourceNameList[j] = chSources[i];
            j++;
          }
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    return sourceNameList;
  }

/**
  * Method saveSelectedState saves the current vertical selected state.
*/
  private volatile String origSelectedState = null;
  /**
   * Keeps the display-selection string so restoreSelectedState can put it back after autoset turns
   * sources off one by one.
   */
  private void saveSelectedState()
  {
    VerticalSystemInterface vertProxy = getVertProxy();
    if (null != vertProxy)
    {
      origSelectedState = vertProxy.getSelectedState();
    }
  }

/**
  * Method restoreSelectedState is used to turn the selected vertical circuits back on.
*/
  private void restoreSelectedState(String[] sourceNameList)
  {
    // Restores the saved selection, then turns on each autoset source with "<name> 1", e.g. "Ch2
    // 1".
    VerticalSystemInterface vertProxy = getVertProxy();

    if (null != vertProxy && null != origSelectedState)
    {
      vertProxy.setSelectedState(origSelectedState);
    }

    for (int i = 0; i < sourceNameList.length; i++)
    {
      vertProxy.setSelectedState(new StringBuffer(sourceNameList[i]).append(" 1").toString());
    }
  }

/**
  * Method saveTrigState is used to save the trigger A parameters.
*/
  private volatile String origTrigAEdge = null;
  /**
   * Trigger A edge settings and level text captured by saveTrigState; null means not captured, and
   * restoreTrigState then skips that part.
   */
  private volatile String origTrigALevel = null;
  /**
   * Milliseconds per nap unit; nap(5) sleeps 500 ms.
   */
  private static final long BASE = 100L;
  /**
   * Headers are turned on only for the edge query so the reply carries the command path; the text
   * after the last colon is kept for restoreTrigState to append to "TRIGGER:A:EDGE:". Headers are
   * off again for the level query; if that reply has no colon, lastIndexOf gives -1 and the whole
   * reply is kept.
   */
  private void saveTrigState()
  {
    GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();

    if (null != gpibDevice)
    {
      synchronized(gpibDevice)
      {
        String reply;
        gpibDevice.send("HEADER ON");
        reply = gpibDevice.getReplyForQuery("TRIGGER:A:EDGE?");
        gpibDevice.send("HEADER OFF");
        // Trim off the header returned from the scope
        origTrigAEdge = reply.substring(reply.lastIndexOf(':') + 1);

        reply = gpibDevice.getReplyForQuery("TRIGGER:A:LEVEL?");
        origTrigALevel = reply.substring(reply.lastIndexOf(':') + 1);
      }
    }
  }

/**
  * Method restoreTrigState is used to restore the trigger A parameters.
*/
  private void restoreTrigState()
  {
    // Sends back only what saveTrigState captured.
    GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();

    if (null != gpibDevice)
    {
      synchronized(gpibDevice)
      {
        if (null != origTrigAEdge)
        {
          gpibDevice.send(new StringBuffer("TRIGGER:A:EDGE:").append(origTrigAEdge).toString());
        }
        if (null != origTrigALevel)
        {
          gpibDevice.send(new StringBuffer("TRIGGER:A:LEVEL ").append(origTrigALevel).toString());
        }
      }
    }
  }

/**
  * Method trigOnActive is used to set the trigger select to an active channel;
  * the first one is used when the current trigger source is not active.
*/
  private boolean trigOnActive(String[] sourceNameList)
  {
    // Keeps the current trigger source if it matches one of the autoset channels (case ignored);
    // otherwise it switches to the first channel in the list. SETLevel is then sent in either
    // case.
    boolean status = true;
    GpibDevice gpibDevice =
      ScopeProxyRegistry.getRegistry().getGpibDevice();

    if (null != gpibDevice)
    {
      synchronized(gpibDevice)
      {
        try
        {
          String currentTrigSource =
            gpibDevice.getReplyForQuery("TRIGGER:A:EDGE:SOURCE?");

          boolean found = false;
            for (int i = 0; i < sourceNameList.length; i++)
            {
              if (sourceNameList[i].equalsIgnoreCase(currentTrigSource))
              {
                found = true;
                break;
              }
            }
            if (!found)
            {
              gpibDevice.send(new StringBuffer("TRIGGER:A:EDGE:SOURCE ")
                                    .append(sourceNameList[0]).toString());
            }
            gpibDevice.send("TRIGger:A SETLevel");
        }
        catch (Throwable e)
        {
          e.printStackTrace();
          status = false;
        }
      }
    }
    return status;
  }

/**
  * Method horizontalResAutoset does an autoset on the horizontal resolution.
*/
  private boolean horizontalResAutoset()
  {
    // Sets the horizontal resolution of the active source so its rise and fall times can be
    // measured. It saves the scope's measurement levels, switches to min/max at 20/80 percent, and
    // grows the record length while E2220 is reported. If edge errors remain, only E543 leads to a
    // stepwise resolution increase. Once the edges are clean, a sample rate is derived from the
    // minimum rise/fall time and the samples-per-edge target, and resolution and record length are
    // moved toward it.
    boolean waveformOkay = true;
    // Placeholder timeout that the finally block writes back if the device lookup fails before the
    // real value is read.
    int originalTimeout = 12;
    try
    {
      GpibDevice gpibDevice =
        ScopeProxyRegistry.getRegistry().getGpibDevice();

      originalTimeout = gpibDevice.getTimeout();
      saveScopeLevels();
      setScopeLevelsForAutoset();

      // Settle time in ms: 1100 times (ten divisions of scale plus 0.5), rounded up, plus 200.
      // E.g. scale 1e-6 gives 551 + 200 = 751, and scale 0.1 gives 1650 + 200 = 1850.
      int timeout = (int)(Math.ceil(1100.0*(10.0*getHorizProxy().getScale() + 0.5))) + 200;
      int defaultMinimumRecLength = 5000;
      int maximumRecLength = 100000;
      int growthFactor = 10;

      String scopeModel = ((AcquisitionSystemProxy)getAAcqProxy()).getScopeModel();
      
      // The fourth character of the model string chooses between turning repetitive mode off and
      // forcing IT sampling.
      if ('5' == scopeModel.charAt(3))
      {
        // Make sure repetitive mode is off.
        if (getAAcqProxy().getRepetState().equalsIgnoreCase("1"))
        {
          getAAcqProxy().setRepetState("0");
        }
      }
      else
      {
        // Make sure scope is in IT sampling mode.
        if (!getAAcqProxy().getSamplingMode().equalsIgnoreCase("IT"))
        {
          getAAcqProxy().setSamplingMode("IT");
        }
      }
      getAAcqProxy().setStopCondition("RUNSTOP");
      getAAcqProxy().setAcquisitionState("RUN");
      // 400 ms for the acquisition to start before the record length is read.
      nap(4);

      // The record length is clamped to 5000..50000 before the search, e.g. 2000 becomes 5000 and
      // 80000 becomes 50000; the local keeps the value read, and the growth loop starts from it.
      int recordLength = aHorizProxy.getRecordLength();
      if (recordLength < 4000)
      {
        aHorizProxy.setRecordLength(defaultMinimumRecLength);
      }
      else if (recordLength > 50000)
      {
        aHorizProxy.setRecordLength(50000);
      }

      String acqsErrors;
      synchronized (gpibDevice)
      {
        gpibDevice.setTimeout(GpibBus.T300s);
        // Checks RISE and FALL of the active source; any errors come back as text such as
        // "E<code>: <description> on Ch1.".
        acqsErrors = horizontalCheck(true);

        // E2220 in the result starts the record-length search; any other code goes straight to the
        // handling below.
        if (0 < acqsErrors.length() &&
            0 <= acqsErrors.indexOf("E2220"))
        {
          // Find a good record length
          do
          {
            // Grows the record tenfold, capped at 100000; e.g. from 5000 it goes to 50000 and then
            // 100000, and the loop stops there even if E2220 persists.
            if (recordLength < maximumRecLength)
            {
              recordLength = recordLength * growthFactor;
              recordLength = Math.min(recordLength, maximumRecLength);
              aHorizProxy.setRecordLength(recordLength);
            }
            else
            {
              break;
            }
            acqsErrors = horizontalCheck(true);
          }
          while (0 != acqsErrors.length() &&
                 0 <= acqsErrors.indexOf("E2220"));

          // Final tweek to ensure record length is good. It is possible
          // after changing the resolution that the record length or sample
          // rate will change, and when that happens
          // it's possible for a E2220 to occur.
          if (0 <= acqsErrors.indexOf("E2220"))
          {
            // Up to three tries that set the resolution to a tenth of the current record length
            // and then apply the record length again.
            recordLength = aHorizProxy.getRecordLength();

            for (int i = 0; i < 3; i++)
            {
              // Step the resolution down to 1/10th current length
              // then set the record length after that command,
              // and THEN check for any more errors in the RL acq stream.
              aHorizProxy.setResolution(recordLength / 10);
              aHorizProxy.setRecordLength(recordLength);
              acqsErrors = horizontalCheck(true);
              if (0 == acqsErrors.length() ||
                  0 > acqsErrors.indexOf("E2220"))
              {
                break;
              }
            }
          }
        }
        // The long T300s timeout is used only around the checks; the caller's value is restored
        // here.
        gpibDevice.setTimeout(originalTimeout);
      }

      if (0 < acqsErrors.length())
      {
        // Any error other than E543 ends horizontal autoset; the last entry, found after a double
        // space, is shown with the reason.
        if (0 > acqsErrors.indexOf("E543"))
        {
          StringBuffer buffer = new StringBuffer(200);
          // Two spaces mark the start of the last entry; without them the whole text is kept.
          int posNum = acqsErrors.lastIndexOf("  " );

          posNum = (posNum < 0) ? 0 : posNum + 2;
          buffer.append(acqsErrors.substring(posNum));
          buffer.append("  Cannot determine resolution of rising/falling edges.");
          didNotCompleteMsg(horizAutoTitle, buffer.toString());
          waveformOkay = false;
        }
        else
        {
          int res = aHorizProxy.getResolution();

          /**
           * Move resolution up until the edges are resolved properly or
           * the resolution stops changing. */

          int res0 = res;

          synchronized(gpibDevice)
          {
            // Resolution multipliers cycle 2.5, 2, 2, so fact runs 2.5, 5, 10, 25, 50, 100. The
            // loop stops when errors clear, when the read-back resolution stays the same three
            // times in a row, or when it exceeds max(2500 × start, 16000000).
            double[] incr = new double[] {2.5, 2.0, 2.0};
            int i = 0;

            double fact = 1.0;
            int stepsAtSame = 0;

            while ( (res0 <= Math.max(2500 * res, 16000000)) && (stepsAtSame < 3) &&
                    (0 < acqsErrors.length()) )
            {
              fact *= incr[i % 3];
              i++;

              aHorizProxy.setResolution((int)(res * fact));
              try
              {
                Thread.sleep(timeout);
              }
              catch (Exception e)
              {
              }

              int res1 = aHorizProxy.getResolution();
              // Only a real change in resolution triggers a new check; unchanged readings count
              // toward the three-step stop.
              if (res1 != res0)
              {
                res0 = res1;
                stepsAtSame = 0;
                gpibDevice.setTimeout(GpibBus.T300s);
                acqsErrors = horizontalCheck(true);
                gpibDevice.setTimeout(originalTimeout);
              }
              else
              {
                stepsAtSame++;
              }
            }
          }

          if (0 < acqsErrors.length())
          {
            // Errors left after the search are reported, but waveformOkay stays true.
            didNotCompleteMsg(horizAutoTitle, "Horizontal resolution is at maximum.");
          }
        }
      }

      // If no errors remain, set the resolution from the minimum of the
      // rise and fall times.
      if (0 == acqsErrors.length())
      {
        gpibDevice.setTimeout(GpibBus.T300s);
        // Minimum of RISE and FALL for the active source, measured while the 20/80 levels are
        // still set; the user's levels are restored right after.
        double riseFall = getMinRiseFall(true);
        gpibDevice.setTimeout(originalTimeout);
        resetScopeLevels();

        double minSampPerEdge = getMinSampPerEdge();
        // Required sample rate = samples per edge / edge time, e.g. 5 / 1e-10 = 5e10. ratio
        // compares it with the current rate and scales the resolution, e.g. ratio 2 at 2.5e10
        // doubles it.
        double sampleRate = minSampPerEdge / riseFall;
        double currentSampleRate = aHorizProxy.getSampleRate();
        double ratio = sampleRate / currentSampleRate;
        double res1 = ratio * aHorizProxy.getResolution();

        double fact = 1.0;
        // Adjusts only when the rate is too low (ratio above 1) or at least twice too high (ratio
        // 0.5 or below).
        if ((ratio > 1.0) || (ratio <= 0.5))
        {
          synchronized(gpibDevice)
          {
            gpibDevice.setTimeout(GpibBus.T300s);

            int res;
            do
            {
              // Requests res1 × fact, with fact growing by 1.26 per pass (1, 1.26, 1.59, 2.0,
              // 2.52, 3.18, 4.0). It stops once the read-back resolution exceeds res1 or after
              // seven settings.
              aHorizProxy.setResolution((int)(res1 * fact));
              try
              {
                Thread.sleep(timeout);
              }
              catch (Exception e)
              {
              }

              fact *= 1.26;
              res = aHorizProxy.getResolution();
            }
            while ((res1 >= res) && (fact < 4.1));

            // Try to stay within the user preference for Horz Crit.
            currentSampleRate = aHorizProxy.getSampleRate();
            // Tries a record twice the resolution. If the resulting rate falls outside the range
            // from the required rate to the previous rate, the record goes back to the resolution
            // itself. Otherwise the resolution is applied again and doubled when the rate misses
            // either bound, with the record also set back to res when the rate is too high.
            aHorizProxy.setRecordLength(res * 2);
            ratio = aHorizProxy.getSampleRate();
            if ((ratio < sampleRate) || (ratio > currentSampleRate))
            {
              aHorizProxy.setRecordLength(res);
            }
            else
            {
              aHorizProxy.setResolution(res);
              ratio = aHorizProxy.getSampleRate();
              if (ratio < sampleRate)
              {
                aHorizProxy.setResolution(res * 2);
              }
              else if (ratio > currentSampleRate)
              {
                aHorizProxy.setResolution(res * 2);
                aHorizProxy.setRecordLength(res);
              }
            }
            gpibDevice.setTimeout(originalTimeout);
            // A read-back resolution not above res1 means the steps ran out before the target was
            // reached.
            if (res1 >= res)
            {
              didNotCompleteMsg(horizAutoTitle, "Horizontal resolution at maximum.");
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("autsetHorizontalResolution:");
      System.out.println(e.getMessage());
      e.printStackTrace();
      waveformOkay = false;
    }
    catch (Throwable e)
    {
      System.out.println(getClass().getName() + ".autsetHorizontalResolution:");
      e.printStackTrace();
      waveformOkay = false;
    }
    finally
    {
      try
      {
        // Always restores the scope's measurement levels and the caller's timeout, including after
        // a failure.
        resetScopeLevels();
        ScopeProxyRegistry.getRegistry().getGpibDevice().setTimeout(originalTimeout);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return waveformOkay;
  }

  /**
  * Checks for horizontal resolution errors and outputs data
  * about edges.
  * @return String errStr
  * @param source String
  */
  private String horizontalCheckSource(String source)
  {
    // Makes sure the source is displayed before it is measured.
    ensureSourceOn(source);
    String errStr = "";

    try
    {
      ScopeSystemProxy scopeProxy =
        (ScopeSystemProxy)ScopeProxyRegistry.getRegistry().getScopeSystemProxy();

      //Important to synchronize on the instrument object to avoid any recursive
      // problems
      synchronized (scopeProxy.getDevice())
      {
        MeasurementSystemInterface aMeasProxy = getAMeasProxy();
        aMeasProxy.setImmediateSource1(source);
        nap(5);

        int errNum;
        String [] types = {"RISE", "FALL"};
        int i = 0;

        errNum = 0;

        // RISE is measured first; FALL only if RISE left no error.
        while ((i < types.length) && (0 == errNum))
        {
          aMeasProxy.setImmediateType(types[i]);
          nap(5);

          // Read the value first, then look for errors.
          aMeasProxy.getImmediateValue();

          // Each queued error is appended as "E<code>: <text>", separated by newlines; errNum
          // keeps the last code for the loop test.
          while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
          {
            errNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();

            if (0 < errStr.length())
            {
              errStr += "\n";
            }

            errStr += "E" + errNum + ": ";
            errStr  += ErrorLookupTable.getErrorString(errNum);
          }
          i++;
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return errStr;
  }

  /**
    * Checks for horizontal resolution errors on the source or all sources
    * and outputs data about edges.
    * Enter boolean (true) in the case of a single source.
    * Enter boolean (false) in the case of all active sources.
  */
  private String horizontalCheck(boolean singleSource)
  {
    // Returns an empty string when the edges measure cleanly, otherwise the error text with " on
    // <source>." appended. The all-sources form stops at the first failing source by moving i past
    // the end.
    String errorMsg = "";
    try
    {
      if (singleSource)
      {
        if (autosetActiveSource == null)
        {
          errorMsg = "No active sources selected";
        }
        else
        {
          errorMsg = horizontalCheckSource(autosetActiveSource.getSourceName());
          if (0 < errorMsg.length())
          {
            errorMsg += " on " + autosetActiveSource.getSourceName() + ".";
          }
        }
      }
      else
      {
        String[] sourceNameList = getActiveChList();
        if (0 != sourceNameList.length)
        {
          for (int i = 0; i < sourceNameList.length; i++)
          {
            errorMsg = horizontalCheckSource(sourceNameList[i]);
            if (0 < errorMsg.length())
            {
              errorMsg += " on " + sourceNameList[i] + ".";
              i =  sourceNameList.length;
            }
          }
        }
        else
        {
          errorMsg = "No active sources";
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return errorMsg;
  }

  /**
   * getHighRefPercentageAll returns the high reference level percentage value.
   *
   * @return byte
  */
  public synchronized byte getHighRefPercentageAll()
  {
    return highRefPercentageAll;
  }

  public synchronized byte getHysteresisPercentageAll()
  {
    return hysteresisPercentageAll;
  }

  public synchronized byte getLowRefPercentageAll()
  {
    return lowRefPercentageAll;
  }

  public synchronized byte getMidRefPercentageAll()
  {
    return midRefPercentageAll;
  }

  public synchronized void setHighRefPercentageAll(byte highRefPercentageAll)
  {
    try
    {
      // The module-wide setters only store and announce their value; upDatePercentage applies it
      // to a source later. They fire the same property names as the per-source percentage setters.
      byte oldHighPercentAll = this.highRefPercentageAll;
      if (oldHighPercentAll != highRefPercentageAll)
      {
        this.highRefPercentageAll = highRefPercentageAll;
        firePropertyChange("inputRiseHighPer", oldHighPercentAll, highRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setHysteresisPercentageAll(byte hysteresisPercentageAll)
  {
    try
    {
      byte oldHysPercentAll = this.hysteresisPercentageAll;
      if (oldHysPercentAll != hysteresisPercentageAll)
      {
        this.hysteresisPercentageAll = hysteresisPercentageAll;
        firePropertyChange("inputHysPer", oldHysPercentAll, hysteresisPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setLowRefPercentageAll(byte lowRefPercentageAll)
  {
    try
    {
      byte oldLowPercentAll = this.lowRefPercentageAll;
      if (oldLowPercentAll != lowRefPercentageAll)
      {
        this.lowRefPercentageAll = lowRefPercentageAll;
        firePropertyChange("inputRiseLowPer", oldLowPercentAll, lowRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setMidRefPercentageAll(byte midRefPercentageAll)
  {
    try
    {
      byte oldMidPercentAll = this.midRefPercentageAll;
      if (oldMidPercentAll != midRefPercentageAll)
      {
        this.midRefPercentageAll = midRefPercentageAll;
        firePropertyChange("inputRiseMidPer", oldMidPercentAll, midRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public byte getSourceRequirement(String sourceName)
  {
    byte sourceRequirement;
    try
    {
      // Unknown sources read as requirement 0.
      sourceRequirement = ((SourceInputData) selectedSources.get(sourceName)).getSourceRequirement();
    }
    catch (Exception e)
    {
      sourceRequirement = 0;
    }
    return sourceRequirement;
  }

  /**
   * ORs the new requirement bits into the stored ones, then marks the source primary unless the
   * combined value is exactly 1 or 4. E.g. 1 followed by 4 gives 5, which makes it primary, while
   * 4 alone does not.
   */
  public void updateSourceRequirement(String sourceName, byte sourceRequirement)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      sourceInputData.setSourceRequirement((byte) (sourceInputData.getSourceRequirement() | sourceRequirement));
      if ( (sourceInputData.getSourceRequirement() == 1) || (sourceInputData.getSourceRequirement() == 4) )
      {
        setPrimary(sourceName, false);
      }
      else
      {
        setPrimary(sourceName, true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Single entry point for UI, measurement selector and measurement events. Accepted values start
   * work; rejected values are answered by firing the property again, so the UI returns to the old
   * value or to Ready.
   */
  public void propertyChange(PropertyChangeEvent pce)
  {
  try
  {
    String propertyName = pce.getPropertyName();

    if (propertyName.equals("sourceScaleOptimize"))
    {
      String newValue = (String)pce.getNewValue();
      if (isValid(propertyName, newValue))
      {
        // "Count" selects true and "Resolution" false, matched without case.
        setAutosetHorizResCriteria(newValue.equalsIgnoreCase("Count"));
      }
      else
      {
        // Fires the old value back so the UI control reverts.
        firePropertyChange("sourceScaleOptimize", null, pce.getOldValue());
      }
    }
    else if (propertyName.equals("sourceScaleAutoset"))
    {
      String newValue = (String)pce.getNewValue();

      if (isValid(propertyName, newValue))
      {
        // The status bar blinks and a wait cursor shows for the whole autoset, which runs on the
        // calling thread.
        StatusPanel.getStatusBar().startStatusBlink(" Autoset " + newValue);

        // change cursor in absolute parent if overloaded
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        boolean status = false;

        // Dispatch ignores case. An accepted value other than "Vert", "Horiz" or
        // "All" runs the undo branch.
        if (newValue.equalsIgnoreCase("Vert"))
        {
          status = autosetScopeVertHorizAll(false, true, false);
        }
        else if (newValue.equalsIgnoreCase("Horiz"))
        {
          status = autosetScopeVertHorizAll(false, false, true);
        }
        else if (newValue.equalsIgnoreCase("All"))
        {
          status = autosetScopeVertHorizAll (true, true, true);
        }
        else
        {
          // if the value is not either vert, horiz, or all, then it's undo
          instSetupRecall();
        }

        // Return cursor in absolute parent if overloaded
        Jit3MasterPanel.getJit3MasterPanel().setCursor(Cursor.getDefaultCursor());
        StatusPanel.getStatusBar().stopStatusBlink();

        // Listeners see Ready on success, or on failure the code stored by didNotCompleteMsg. An
        // undo leaves status false, so the stored code, possibly empty, is sent.
        if (status)
        {
          firePropertyChange("sourceScaleAutoset", null, "Ready");
          firePropertyChange("error", null, "");
        }
        else
        {
          firePropertyChange("sourceScaleAutoset", null, sourceAutosetErrStr);
        }
        sourceAutosetErrStr = "";
      }
      else
      {
        // An invalid request is answered with Ready unless the value already was Ready, so the
        // module's own Ready event is not echoed.
        if (!newValue.equals("Ready"))
        {
          firePropertyChange("sourceScaleAutoset", null, "Ready");
        }
      }
    }
    else if (propertyName.equals("refLevelSelect"))
    {
      String newValue = (String)pce.getNewValue();
      if (isValid(propertyName, newValue))
      {
        // The selected value goes through SourceNameConverter.getUISourceName before it becomes
        // the active source.
        setRefLevelActiveSource(SourceNameConverter.getUISourceName(newValue));
      }
      else
      {
        // Source not valid, set back to old value
        firePropertyChange("refLevelSelect", null, pce.getOldValue());
      }
    }
    else if (propertyName.equals("refLevelAutoset"))
    {
      String newValue = (String)pce.getNewValue();

      if (isValid(propertyName, newValue))
      {
        if (newValue.equals("Selected"))
        {
          //Get new active source from Application Bridge
          String source = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().getVariable("refLevelSelect");

          // The selection is read from the application bridge rather than from the event, and is
          // skipped when not valid now; Ready is fired either way.
          if(isValid("refLevelSelect", source))
          {
            refLevelAutoset(SourceNameConverter.getUISourceName(source));
          }
          firePropertyChange("refLevelAutoset", null, "Ready");
        }
        else if (newValue.equals("All"))
        {
          refLevelAutosetAll();
          firePropertyChange("refLevelAutoset", null, "Ready");
        }
      }
      else
      {
        if (!newValue.equals("Ready"))
        {
          firePropertyChange("refLevelAutoset", null, "Ready");
        }
      }
    }
    else if (propertyName.equals("addMeasurement"))
    {
      // A new measurement clears refLevelsSet, so isRefLevelsSetNeeded reports true until a level
      // is set.
      setRefLevelsSet(false);
    }
    else if (propertyName.equals("resetAll"))
    {
      //Arm autoset if there are any waveforms used for measurements
      //with refLevelAutoset toggled on.
      boolean refLevelAutoset = false;
      // Arms ref level autoset when any in-use source has it enabled, and disarms it otherwise.
      for(int i=0; i < sources.length; i++)
      {
        if(getUseCount(sources[i])> 0 && isRefLevelAutoset(sources[i]))
        { 
          refLevelAutoset = true;
          break;
        }
      }
      setRefLevelAutosetArmed(refLevelAutoset);
    }
  }
  catch (Throwable e)
  {
    e.printStackTrace();
  }
  }

  /**
   * Returns the names of the properties handled by this module.
   * @return Vector
  */
  public synchronized Vector submitPropertyNames()
  {
    // The four properties this module answers in propertyChange.
    Vector propertyNames = new Vector();
    try
    {
      propertyNames.addElement("sourceScaleOptimize");
      propertyNames.addElement("sourceScaleAutoset");
      propertyNames.addElement("refLevelSelect");
      propertyNames.addElement("refLevelAutoset");
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return propertyNames;
  }

  /**
   * Method isValid returns true if the source names are valid.
   * @return boolean
  */
  public synchronized boolean isValid(String propertyName, String newValue)
  {
    // Checks a proposed value for one of the four properties; unknown property names are invalid.
    boolean isValid = false;
    String source;
    source = "";
    try
    {
      if (propertyName.equals("sourceScaleOptimize"))
      {
        isValid = newValue.equalsIgnoreCase("Count") ||
              newValue.equalsIgnoreCase("Resolution");
      }
      else if (propertyName.equals("sourceScaleAutoset"))
      {
        isValid = newValue.equalsIgnoreCase("Vert") ||
                  newValue.equalsIgnoreCase("Horiz") ||
                  newValue.equalsIgnoreCase("All") ||
                  newValue.equalsIgnoreCase("Undo");
      }
      else if (propertyName.equals("refLevelSelect"))
      {
        // Only C1-C4, R1-R4 and M1-M4 are recognised, with case; the C names map to Ch names for
        // the table lookup.
        if (newValue.equals("C1"))
        {
          source = "Ch1";
        }
        else if (newValue.equals("C2"))
        {
          source = "Ch2";
        }
        else if (newValue.equals("C3"))
        {
          source = "Ch3";
        }
        else if (newValue.equals("C4"))
        {
          source = "Ch4";
        }
        else if (newValue.equals("R1"))
        {
          source = "R1";
        }
        else if (newValue.equals("R2"))
        {
          source = "R2";
        }
        else if (newValue.equals("R3"))
        {
          source = "R3";
        }
        else if (newValue.equals("R4"))
        {
          source = "R4";
        }
        else if (newValue.equals("M1"))
        {
          source = "M1";
        }
        else if (newValue.equals("M2"))
        {
          source = "M2";
        }
        else if (newValue.equals("M3"))
        {
          source = "M3";
        }
        else if (newValue.equals("M4"))
        {
          source = "M4";
        }

        //Check for valid active source name.
        if (source.length()>0)
        {
          //Active sources must either have a measurement using them or 
          //be used by the Qualifier.
          
          QualifierInputsInterface qual = getApplication().getQualifierInput();
          // A recognised source is valid only when a measurement uses it, or when it is a
          // qualifier and the qualifier state check against "Off" passes.
          isValid = ( (((SourceInputData) selectedSources.get(source)).getUseCount() > 0) ||
                      (isQualifier(source) && qual.getState() != "Off"))
                ? true : false;
        }
      }
      else if (propertyName.equals("refLevelAutoset"))
      {
        //Look for allow values.
        isValid = newValue.equals("Selected") || newValue.equals("All");
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    return isValid;
  }

  public double getFallHighRef(String sourceName)
  {
    double fallHighRef;
    try
    {
      // Unknown sources read as 0.0; the fall getters below follow the same pattern.
      fallHighRef = ((SourceInputData) selectedSources.get(sourceName)).getFallHighRef();
    }
    catch (Exception e)
    {
      fallHighRef = 0.0;
    }
    return fallHighRef;
  }

  public byte getFallHighRefPercentage(String sourceName)
  {
    byte fallHighRefPercentage;
    try
    {
      fallHighRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getFallHighRefPercentage();
    }
    catch (Exception e)
    {
      fallHighRefPercentage = ((byte) 0);
    }
    return fallHighRefPercentage;
  }

  public synchronized byte getFallHighRefPercentageAll()
  {
    return fallHighRefPercentageAll;
  }

  public double getFallLowRef(String sourceName)
  {
    double fallLowRef;
    try
    {
      fallLowRef = ((SourceInputData) selectedSources.get(sourceName)).getFallLowRef();
    }
    catch (Exception e)
    {
      fallLowRef = 0.0;
    }
    return fallLowRef;
  }

  public byte getFallLowRefPercentage(String sourceName)
  {
    byte fallLowRefPercentage;
    try
    {
      fallLowRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getFallLowRefPercentage();
    }
    catch (Exception e)
    {
      fallLowRefPercentage = ((byte) 0);
    }
    return fallLowRefPercentage;
  }

  public synchronized byte getFallLowRefPercentageAll()
  {
    return fallLowRefPercentageAll;
  }

  public double getFallMidRef(String sourceName)
  {
    double fallMidRef;
    try
    {
      fallMidRef = ((SourceInputData) selectedSources.get(sourceName)).getFallMidRef();
    }
    catch (Exception e)
    {
      fallMidRef = 0.0;
    }
    return fallMidRef;
  }

  public byte getFallMidRefPercentage(String sourceName)
  {
    byte fallMidRefPercentage;
    try
    {
      fallMidRefPercentage = ((SourceInputData) selectedSources.get(sourceName)).getFallMidRefPercentage();
    }
    catch (Exception e)
    {
      fallMidRefPercentage = ((byte) 0);
    }
    return fallMidRefPercentage;
  }

  public synchronized byte getFallMidRefPercentageAll()
  {
    return fallMidRefPercentageAll;
  }

  /**
   * Falling-edge counterpart of setHighRef, with the same change threshold and the same 0.000001
   * push of the fall low level.
   */
  public void setFallHighRef(String sourceName, double refLevelPercent)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getFallHighRef();
      double margin = 0.000001;
      double devFactor = 0.0000005;
      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setFallHighRef(refLevelPercent);
        firePropertyChange("inputFallRefHighSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                         new SourceValue(sourceName, new Double(refLevelPercent)));

        if (refLevelPercent <= sourceInputData.getFallLowRef())
        {
          oldReflevelPercent = sourceInputData.getFallLowRef();
          refLevelPercent -= margin;
          sourceInputData.setFallLowRef(refLevelPercent);
          firePropertyChange("inputFallRefLowSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                             new SourceValue(sourceName, new Double(refLevelPercent)));

        }
        reset();
        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Falling counterpart of setHighRefPercentage: the fall low moves to one below, and measurements
   * are not reset.
   */
  public void setFallHighRefPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getFallHighRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setFallHighRefPercentage(refLevelPercentage);
        firePropertyChange("inputFallHighPer", oldReflevelPercent, refLevelPercentage);

        if (refLevelPercentage <= sourceInputData.getFallLowRefPercentage())
        {
          oldReflevelPercent = sourceInputData.getFallLowRefPercentage();
          refLevelPercentage = (byte) (refLevelPercentage - 1.0);
          sourceInputData.setFallLowRefPercentage(refLevelPercentage);
          firePropertyChange("inputFallLowPer", oldReflevelPercent, refLevelPercentage);
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setFallHighRefPercentageAll(byte fallHighRefPercentageAll)
  {
    try
    {
      byte oldFallHighPercentAll = this.fallHighRefPercentageAll;
      if (oldFallHighPercentAll != fallHighRefPercentageAll)
      {
        this.fallHighRefPercentageAll = fallHighRefPercentageAll;
        firePropertyChange("inputFallHighPer", oldFallHighPercentAll, fallHighRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Falling counterpart of setLowRef: a fall low at or above the fall high lifts the high to low +
   * 0.000001.
   */
  public void setFallLowRef(String sourceName, double refLevelPercent)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getFallLowRef();
      double margin = 0.000001;
      double devFactor = 0.0000005;

      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setFallLowRef(refLevelPercent);
        firePropertyChange("inputFallRefLowSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                        new SourceValue(sourceName, new Double(refLevelPercent)));


        if (refLevelPercent >= sourceInputData.getFallHighRef())
        {
          oldReflevelPercent = (sourceInputData.getFallHighRef());

          refLevelPercent += margin;
          sourceInputData.setFallHighRef(refLevelPercent);
          firePropertyChange("inputFallRefHighSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                              new SourceValue(sourceName, new Double(refLevelPercent)));
        }
        reset();
        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Falling counterpart of setLowRefPercentage: the fall high moves to one above the new low when
   * needed.
   */
  public void setFallLowRefPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getFallLowRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        sourceInputData.setFallLowRefPercentage(refLevelPercentage);
        firePropertyChange("inputFallLowPer", oldReflevelPercent, refLevelPercentage);

        if (refLevelPercentage >= sourceInputData.getFallHighRefPercentage())
        {
          oldReflevelPercent = sourceInputData.getFallHighRefPercentage();
          refLevelPercentage = (byte) (refLevelPercentage + 1.0);
          sourceInputData.setFallHighRefPercentage(refLevelPercentage);
          firePropertyChange("inputFallHighPer", oldReflevelPercent, refLevelPercentage);

        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setFallLowRefPercentageAll(byte fallLowRefPercentageAll)
  {
    try
    {
      byte oldFallLowPercentAll = this.fallLowRefPercentageAll;
      if (oldFallLowPercentAll != fallLowRefPercentageAll)
      {
        this.fallLowRefPercentageAll = fallLowRefPercentageAll;
        firePropertyChange("inputFallLowPer", oldFallLowPercentAll, fallLowRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Resets measurements before firing, like setMidRef, but sends no qualifier event.
   */
  public void setFallMidRef(String sourceName, double refLevelPercent)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      double oldReflevelPercent = sourceInputData.getFallMidRef();
      double devFactor = 0.0000005;

      if (Math.abs(oldReflevelPercent - refLevelPercent) > devFactor)
      {
        sourceInputData.setFallMidRef(refLevelPercent);
        reset();
        firePropertyChange("inputFallRefMidSI", new SourceValue(sourceName, new Double(oldReflevelPercent)), 
                                        new SourceValue(sourceName, new Double(refLevelPercent)));

        setRefLevelsSet(true);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void setFallMidRefPercentage(String sourceName, byte refLevelPercentage)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      byte oldReflevelPercent = sourceInputData.getFallMidRefPercentage();
      double devFactor = 0.5;
      if (Math.abs(oldReflevelPercent - refLevelPercentage) > devFactor)
      {
        // Resets measurements on a change, like setMidRefPercentage.
        sourceInputData.setFallMidRefPercentage(refLevelPercentage);
        reset();
        firePropertyChange("inputFallMidPer", oldReflevelPercent, refLevelPercentage);

      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void setFallMidRefPercentageAll(byte fallMidRefPercentageAll)
  {
    try
    {
      byte oldFallMidPercentAll = this.fallMidRefPercentageAll;
      if (oldFallMidPercentAll != fallMidRefPercentageAll)
      {
        this.fallMidRefPercentageAll = fallMidRefPercentageAll;
        firePropertyChange("inputFallMidPer", oldFallMidPercentAll, fallMidRefPercentageAll);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public boolean isQualifier(String sourceName)
  {
    boolean isQual;
    try
    {
      // Unknown sources are not qualifiers.
      isQual = ((SourceInputData) selectedSources.get(sourceName)).isQualifier();
    }
    catch (Exception e)
    {
      isQual = false;
    }
    return isQual;
  }

  public void setQualifier(String sourceName, boolean enabled)
  {
    try
    {
      ((SourceInputData) selectedSources.get(sourceName)).setQualifier(enabled);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Runs only while armed. Each source that is in use, or is a qualifier while the qualifier state
   * check against "Off" passes, gets refLevelAutoset. If none qualifies, E403 is reported. The
   * module disarms only when no error was raised during the run, then clears the error flag and
   * announces completion.
   */
  public synchronized void refLevelAutosetAll()
  {
    try
    {
      if (isRefLevelAutosetArmed())
      {
        String qualifierInput = getApplication().getQualifierInput().getState();
        boolean qualOn = (qualifierInput != "Off") ? true : false;
        boolean atLeastOneActive = false;

        for (int i = 0; i < sources.length; i++)
        {
          if((getUseCount(sources[i])> 0 || (isQualifier(sources[i]) && qualOn)))
          {
            refLevelAutoset(sources[i]);
            atLeastOneActive = true;
          }
        }

        if (atLeastOneActive == false)
        {
          //Currently must have least one active waveform to execute Ref Level Autoset.
          getApplication().getNotifier().notifyError("E403");
          setRefLevelAutosetError(true);
        }
        if (!isRefLevelAutosetError())
        {
          setRefLevelAutosetArmed(false);
        }
        setRefLevelAutosetError(false);

        firePropertyChange("refLevelAutosetAllComplete", null, "Complete");
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Applies the current "All" percentage values and autoset method to the given source.
  */
  public void upDatePercentage(String sourceName)
  {
    // Order: fall high, fall low, fall mid, then rise high, low, mid. Each pair setter may push
    // its partner, so the later setter's value wins; e.g. with a fall low of 95, setting fall high
    // 90 first drags fall low to 89, and then fall low is set to the module value.
    try
    {
      setFallHighRefPercentage(sourceName, fallHighRefPercentageAll);
      setFallLowRefPercentage(sourceName, fallLowRefPercentageAll);
      setFallMidRefPercentage(sourceName, fallMidRefPercentageAll);
      setHighRefPercentage(sourceName, highRefPercentageAll);
      setLowRefPercentage(sourceName, lowRefPercentageAll);
      setMidRefPercentage(sourceName, midRefPercentageAll);
      setHysteresisPercentage(sourceName, hysteresisPercentageAll);
      setRefLevelAutosetMethod(sourceName, refLevelAutosetMethodAll);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
    * Sets the source used for autoset and notifies listeners of the change.
    * @param sourceName String
  */
  public synchronized void setAutosetActiveSource(String sourceName)
  {
    // The event carries the RGPIB form of the name and fires only when no source was set or the
    // source changes.
    try
    {
      if (autosetActiveSource == null)
      {
        //NOTE: PHX expects source values in RGPIB format
        //      when updating sourceScaleSelect value
        autosetActiveSource = (SourceInputData)selectedSources.get(sourceName);
        firePropertyChange("sourceScaleSelect", null, SourceNameConverter.getRGPIBSourceName(sourceName));
      }
      else
      {
        String currentSource = autosetActiveSource.getSourceName();
        boolean changed = (false == sourceName.equals(currentSource)) ? true : false;
        if (changed)
        {
          autosetActiveSource = (SourceInputData)selectedSources.get(sourceName);
          firePropertyChange("sourceScaleSelect", currentSource, SourceNameConverter.getRGPIBSourceName(sourceName));
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Clears the autoset active source if it matches the given source.
   * @param sourceName String
  */
  public synchronized void resetAutoset(String sourceName)
  {
    // Reads the current selection from the application bridge, or builds it from
    // autosetActiveSource when GPIB is off. It clears the selection only if it equals sourceName
    // exactly, so callers must pass the same RGPIB form.
    try
    {
      String activeSource = "";
      
      if (getApplication().isGpibOff() == false)
      {
        activeSource = ScopeProxyRegistry.getRegistry()
                         .getApplicationBridgeProxy()
                         .getVariable("sourceScaleSelect");
      }
      else
      {
        //NOTE: PHX expects source values in RGPIB format
        //      when updating sourceScaleSelect value
        activeSource = SourceNameConverter.getRGPIBSourceName(autosetActiveSource.getSourceName());
      }
      if (activeSource.equals(sourceName))
      {
        autosetActiveSource = null;
        firePropertyChange("sourceScaleSelect", null, "");
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void resetAutosetAll()
  {
    autosetActiveSource = null;
    firePropertyChange("sourceScaleSelect", null, "");
  }

  /**
    * getRefLevelAutosetMethod
    * @return String
  */
  public String getRefLevelAutosetMethod(String sourceName)
  {
     String refLevelAutosetMethod = null;

     try
     {
       // null for an unknown source.
       refLevelAutosetMethod = ((SourceInputData) selectedSources.get(sourceName)).getRefLevelAutosetMethod();
     }
     catch (Exception e)
     {
       refLevelAutosetMethod = null;
     }

     return refLevelAutosetMethod;
  }

  /**
    * getRefLevelAutosetMethodAll
  */
  public synchronized String getRefLevelAutosetMethodAll()
  {
    return refLevelAutosetMethodAll;
  }

  public void setRefLevelAutosetMethod(String sourceName, String value)
  {
    try
    {
      ((SourceInputData) selectedSources.get(sourceName)).setRefLevelAutosetMethod(value);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Applies to every later refLevelAutoset; no event is fired.
   */
  public synchronized void setRefLevelAutosetMethodAll(String value)
  {
    refLevelAutosetMethodAll = value;
  }

  public boolean isRefLevelAutoset(String sourceName)
  {
    boolean isRefLevelAutoset;
    try
    {
      isRefLevelAutoset = ((SourceInputData) selectedSources.get(sourceName)).isRefLevelAutoset();
    }
    catch (Exception e)
    {
      // An unknown source reads as autoset enabled.
      isRefLevelAutoset = true;
    }

    return isRefLevelAutoset;
  }

  /**
    * Returns true if any source in use
    * has the isRefLevelAutoset set to true.
  */
  public synchronized boolean isRefLevelAutosetAny()
  {
    boolean isRefLevelAutosetAny = false;
    SourceInputData tempSourceInputData;

    Collection allTheSources = selectedSources.values();
    Iterator iter = allTheSources.iterator();

    // Only sources with a use count above zero are considered.
    while(iter.hasNext())
    {
      tempSourceInputData = (SourceInputData)iter.next();
      if(0 < tempSourceInputData.getUseCount())
      {
        if(tempSourceInputData.isRefLevelAutoset())
        {
          isRefLevelAutosetAny = true;
          break;
        }
      }
      tempSourceInputData = null;
    }

    return isRefLevelAutosetAny;
  }

  public void setRefLevelAutoset(String sourceName, boolean enabled)
  {
    try
    {
      SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);
      // Unknown names are ignored.
      if (null != sourceInputData)
      {
        boolean oldValue = sourceInputData.isRefLevelAutoset();
        sourceInputData.setRefLevelAutoset(enabled);
        
        //If toggling off an active source, see if the autoset should be turned
        //off entirely (if no other autoset on active sources).
        if (enabled == false)
        {
          // Turning autoset off refreshes the Y units from the instrument for an in-use source.
          updateSourceYUnits(sourceName);
          
          boolean atLeastOneActive = false;
          for (int i=0; i<sources.length; i++)
          {
            if(getUseCount(sources[i])> 0 && isRefLevelAutoset(sources[i]))
            {
              atLeastOneActive = true;
              break;
            }
          }
          if (atLeastOneActive == false)
          {
            setRefLevelAutosetArmed(false);
          }
        }
        else
        {
          //Immediately set the Ref Level Autoset button/property at the PHX level.
          setRefLevelAutosetArmed(true);
        }

        if (oldValue != enabled)
        {
          // The old value is null, so listeners always receive the event; the new value is the
          // SourceInputData itself.
          firePropertyChange("setRefLevelAutoset", null, sourceInputData);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Chooses the ref level method from a HIGH measurement of the source.
   * @param sourceName String
  */
  private void refLevelAutosetAuto(String sourceName)
  {
    // Takes one HIGH measurement to pick a method. No signal (2225) reports E406; code 542 falls
    // back to min/max; anything else, including no error, uses low/high.
    int measErrNum = 0;
    try
    {
      MeasurementSystemInterface aMeasProxy = getAMeasProxy();

      //Important to synchronize on the instrument object to avoid any recursive problems
      synchronized(((MeasurementSystemProxy) aMeasProxy).getDevice())
      {
        SourceInputData sourceInputDataStatic = ((SourceInputData) selectedSources.get(sourceName));
        String sourceName1 = sourceInputDataStatic.getSourceName();
        aMeasProxy.setImmediateSource1(SourceNameConverter.getFullSourceName(sourceName1));
        aMeasProxy.setImmediateType("HIGH");
        // The value is not used; only the queued error code matters.
        aMeasProxy.getImmediateValue();

        //Poll for the automeasure error.
        while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
        {
          measErrNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
        }
      }

      if (measErrNum == 2225) //no signal
      {
        notifyError(sourceName);
      }
      else if (measErrNum == 542)
      {
        refLevelAutosetMinMax(sourceName);
      }
      else
      {
        refLevelAutosetLowHigh(sourceName);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      notifyError(sourceName);
    }
  }

  /**
   * Create a RefLevel value based on the HIGH and LOW measurements.
   * @param sourceName String
  */
  private void refLevelAutosetLowHigh(String sourceName)
  {
    // Measures HIGH, then LOW of the full source name under the device lock; a no-signal error
    // after HIGH stops before any level changes.
    double low = 0.00, high = 0.00;
    int measErrNum = 0;

    try
    {
      MeasurementSystemInterface aMeasProxy = getAMeasProxy();

      //Important to synchronize on the instrument object to avoid any recursive problems
      synchronized(((MeasurementSystemProxy) aMeasProxy).getDevice())
      {
        SourceInputData sourceInputDataStatic = (SourceInputData) selectedSources.get(sourceName);
        String sourceName1 = sourceInputDataStatic.getSourceName();
        aMeasProxy.setImmediateSource1(SourceNameConverter.getFullSourceName(sourceName1));
        aMeasProxy.setImmediateType("HIGH");
        high = aMeasProxy.getImmediateValue(); // returns the value of the measurement once
        //Poll for the automeasure error.
        while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
        {
          measErrNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
        }
        if (measErrNum == 2225) //no signal
        {
          notifyError(sourceName);
          return;
        }

        aMeasProxy.setImmediateType("LOW");
        low = aMeasProxy.getImmediateValue(); // returns the value of the measurement once
      }

      // HIGH is passed as max and LOW as min.
      calculateLevels(sourceName, high, low);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
    * Create a RefLevel value based on the MAXIMUM and MINIMUM measurements.
    * @param sourceName String
  */
  private void refLevelAutosetMinMax(String sourceName)
  {
    // Same as refLevelAutosetLowHigh but with MAXIMUM and MINIMUM.
    double min = 0.00, max = 0.00;
    int measErrNum = 0;

    try
    {
      MeasurementSystemInterface aMeasProxy = getAMeasProxy();

      //Important to synchronize on the instrument object to avoid any recursive problems
      synchronized(((MeasurementSystemProxy) aMeasProxy).getDevice())
      {
        SourceInputData sourceInputDataStatic = (SourceInputData) selectedSources.get(sourceName);
        String sourceName1 = sourceInputDataStatic.getSourceName();
        aMeasProxy.setImmediateSource1(SourceNameConverter.getFullSourceName(sourceName1));
        aMeasProxy.setImmediateType("MAXIMUM");
        max = aMeasProxy.getImmediateValue(); // returns the value of the measurement once
        while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
        {
          measErrNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
        }
        if (measErrNum == 2225) //No Signal
        {
          notifyError(sourceName);
          return;
        }

        aMeasProxy.setImmediateType("MINIMUM");
        min = aMeasProxy.getImmediateValue();
      }

      calculateLevels(sourceName, max, min);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Takes in maximum and minimum values, calculated from either auto, lowhigh, or minmax,
   * and sets the percentage values.
   * @param sourceName String
   * @param max double
   * @param min double
  */
  private void calculateLevels(String sourceName, double max, double min)
  {
    // Each level is min + percent / 100 × (max − min); e.g. min 0 and max 3.3 with 10, 90 and 50
    // percent give 0.33, 2.97 and 1.65, and 3 percent hysteresis gives 0.099. Hysteresis is a
    // span, so min is not added to it.
    double lowVal = 0.00, highVal = 0.00;

    try
    {
      SourceInputData sourceInputDataStatic = ((SourceInputData) selectedSources.get(sourceName));
      lowVal = min + (sourceInputDataStatic.getLowRefPercentage()/100.0) * (max - min);
      highVal = min + (sourceInputDataStatic.getHighRefPercentage()/100.0) * (max - min);
      // Low is set before high, so a new low above the old high briefly lifts high by 0.000001
      // before setHighRef writes the computed value; each setter also resets measurements.
      setLowRef(sourceName, lowVal);
      setHighRef(sourceName, highVal);
      setMidRef(sourceName, min + (sourceInputDataStatic.getMidRefPercentage()/100.0) * (max - min));
      setFallLowRef(sourceName, min + (sourceInputDataStatic.getFallLowRefPercentage()/100.0) * (max - min));
      setFallHighRef(sourceName, min + (sourceInputDataStatic.getFallHighRefPercentage()/100.0) * (max - min));
      setFallMidRef(sourceName, min + (sourceInputDataStatic.getFallMidRefPercentage()/100.0) * (max - min));
      double hysPercent = (sourceInputDataStatic.getHysteresisPercentage()/100.0) * (max - min);
      setHysteresis(sourceName, hysPercent);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized int[] getQualifierEdgeLocations(String sourceName)
  {
    int[] qualifierEdgeLocations;
    try
    {
      // Returns the array held by the source data, or null for an unknown source.
      qualifierEdgeLocations = ((SourceInputData) selectedSources.get(sourceName)).getQualifierEdgeLocations();
    }
    catch (Exception e)
    {
      qualifierEdgeLocations = null;
    }
    return qualifierEdgeLocations;
  }

  public synchronized int getQualifierIndex(String sourceName)
  {
    int qualifierIndex;
    try
    {
      qualifierIndex = ((SourceInputData) selectedSources.get(sourceName)).getQualifierIndex();
    }
    catch (Exception e)
    {
      qualifierIndex = 0;
    }
    return qualifierIndex;
  }

  public synchronized int getQualifierIndexForEdgeType(String sourceName)
  {
    int qualifierIndex = 0;
    try
    {
      // Index times three, e.g. index 2 gives 6.
      qualifierIndex = getQualifierIndex(sourceName)*3;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return qualifierIndex;
  }

  public synchronized String[] getQualifierStartEdges(String sourceName)
  {
    String[] qualifierStartEdges;
    try
    {
      qualifierStartEdges = ((SourceInputData) selectedSources.get(sourceName)).getQualifierStartEdges();
    }
    catch (Exception e)
    {
      qualifierStartEdges = null;
    }
    return qualifierStartEdges;
  }

  public void initializeQualifierArrays(String sourceName, int size)
  {
    try
    {
      ((SourceInputData) selectedSources.get(sourceName)).initializeQualifierArrays(size);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public void setQualifierIndex(String sourceName, int index)
  {
    try
    {
      ((SourceInputData) selectedSources.get(sourceName)).setQualifierIndex(index);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Retrieves the min rise fall for a single source and returns it.
   * @return double
   * @param sourceName String
  */
  private double getMinRiseFallForSource(String sourceName)
  {
    // Returns the smaller of RISE and FALL for the source, or 0 when a measurement throws; the
    // error queue is not read here.
    double val;
    val = 0;

    try
    {
      //Important to synchronize on the instrument object to avoid any recursive problems
      synchronized(((MeasurementSystemProxy) getAMeasProxy()).getDevice())
      {
        // Set the source
        getAMeasProxy().setImmediateSource1(sourceName);
        getAMeasProxy().setImmediateType("RISE");
        val = getAMeasProxy().getImmediateValue(); // returns the value of the measurement once

        getAMeasProxy().setImmediateType("FALL");
        double val2 = getAMeasProxy().getImmediateValue();

        val = Math.min(val,val2);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    return val;
  }

  /**
    * Sets the scope measurement levels used while autoset is run.
  */
  private void setScopeLevelsForAutoset() throws Exception
  {
    // Measurement setup used while horizontal autoset measures edges: min/max method and percent
    // levels at 80 and 20, with 500 ms after each command.
    try
    {
      MeasurementSystemInterface aMeasProxy = getAMeasProxy();
      aMeasProxy.setMethod("MINMAX");
      nap(5);

      aMeasProxy.setReflevelMethod("PERCENT");
      nap(5);

      aMeasProxy.setReflevelPercentHigh(80.0);
      nap(5);

      aMeasProxy.setReflevelPercentLow(20.0);
      nap(5);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      // Wraps the failure so the catch in horizontalResAutoset ends the run.
      throw new Exception(e);
    }
  }

  private void saveScopeLevels() throws Exception
  {
    try
    {
      MeasurementSystemInterface aMeasProxy = getAMeasProxy();
      // Stores the scope's method, ref-level method and high/low percents for resetScopeLevels;
      // percents are narrowed to byte, so 90.0 becomes 90.
      measurementMethod = aMeasProxy.getMethod();

      refAutosetLevelMethod = aMeasProxy.getReflevelMethod();

      highPercent = (byte) ( aMeasProxy.getReflevelPercentHigh());

      lowPercent = (byte) ( aMeasProxy.getReflevelPercentLow() );
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      throw new Exception(e);
    }
  }

  /**
    * Needs to be set back correctly after measurements are run.
  */
  private void resetScopeLevels() throws Exception
  {
    try
    {
      // Each saved value is written back only if it was captured.
      if (null != measurementMethod)
      {
        getAMeasProxy().setMethod(measurementMethod);
      }

      if (null != refAutosetLevelMethod)
      {
        getAMeasProxy().setReflevelMethod(refAutosetLevelMethod);
      }

      if (0 <= highPercent)
      {
        getAMeasProxy().setReflevelPercentHigh(highPercent);
      }

      if (0 <= lowPercent)
      {
        getAMeasProxy().setReflevelPercentLow(lowPercent);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      throw new Exception(e);
    }
  }

  /**
    * @param sourceName String
   */
  private void notifyError(String sourceName)
  {
    try
    {
      // Reports "E406: <source>" and raises the error flag, so refLevelAutosetAll stays armed.
      getApplication().getNotifier().notifyError("E406: " + sourceName);
      setRefLevelAutosetError(true);
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Method isAmplitudeOK checks whether the amplitude of the selected
   * source is large enough for ref level autoset.
   * @param sourceName String
   * @return true if the autoset should continue
  */
  private boolean isAmplitudeOK(String sourceName)
  {
    // Measures PK2PK and compares it with one division (the channel scale). Clean and at least one
    // division: OK. Clean but smaller: warning W405, still OK. If errors were queued and one of
    // them is 547-549 or 2227, the module method switches to "Low High", W409 is reported and
    // autoset goes on. Other errors report E404, ask the user on the Swing thread, and refuse off
    // it.
    boolean isOk = false;
    int measErrNum = 0;
    boolean verticalClip = false;
    boolean probablyTooSmall = false;
    String sourceFullName;
    
    try
    {
      SourceInputData sourceInputDataStatic = (SourceInputData) selectedSources.get(sourceName);
      sourceFullName = sourceInputDataStatic.getSourceName();
      sourceFullName = SourceNameConverter.getFullSourceName(sourceFullName);

      double pk2pk = 0.0;
      // Placeholder; the channel scale replaces it before it is used.
      double scale = 0.9e9;

      //Important to synchronize on the instrument object to avoid any recursive problems
      synchronized (((MeasurementSystemProxy) getAMeasProxy()).getDevice())
      {
        getAMeasProxy().setImmediateSource1(sourceFullName);
        getAMeasProxy().setImmediateType("PK2PK");
        pk2pk = getAMeasProxy().getImmediateValue(); // returns the value of the measurement once

        scale = getVertProxy().getScaleForChannel(sourceFullName);

        ArrayList list = new ArrayList();

        while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
        {
          // The first error always sets probablyTooSmall, because verticalClip is still false;
          // later clip codes only set verticalClip.
          if (!verticalClip) probablyTooSmall=true;
          measErrNum = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
          list.add(new Integer(measErrNum));
          if ((547 <= measErrNum && 549 >= measErrNum) || (2227 == measErrNum))
          {
            verticalClip = true;
          }
        }
      }

      if (!(pk2pk < scale) && !probablyTooSmall)
      {
        isOk = true;
      }
      else
      {
        if (probablyTooSmall)
        {
          if (verticalClip)
          {
            probablyTooSmall = false;
            // Vertical clipping: use the Low High ref level method.
            refLevelAutosetMethodAll = "Low High";
            // The module-wide method stays changed for later autosets of every source;
            // refLevelAutoset reads it right after this check returns.
            JIT3App.getApplication().getNotifier().notifyError("W409" + ": " + sourceName);
          }
          else
          {
            JIT3App.getApplication().getNotifier().notifyError("E404");
            setRefLevelAutosetError(true);
          }
        }
        else
        {
          JIT3App.getApplication().getNotifier().notifyWarning("W405");
        }

        if (getApplication().isMessagedDisabled())
        {
          // no special handling
        }

        if (probablyTooSmall)
        {
          if (SwingUtilities.isEventDispatchThread())
          {
            int response = JOptionPane.showConfirmDialog(null,
                      "The amplitude of " + sourceFullName +
                      " is low. Ref Levels will be of low quality. \n" +
                      "                       Do you wish to continue?",
                      "Low Amplitude Confirmation Dialog",
                      JOptionPane.YES_NO_OPTION);
            // Yes (option 0) continues; No or closing the dialog stops.
            isOk = (response == 0) ? true : false;
          }
          else
          {
            // Off the Swing thread no dialog is shown and the autoset stops.
            isOk = false;
          }
        }
        else
        {
          isOk = true;
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      isOk = false;
    }
    return isOk;
  }

  /**
    * Clears the ref level active source if it matches the given source.
    * @param sourceName String
  */
  public synchronized void resetRefLevel(String sourceName)
  {
    try
    {
      // Compares the bridge's refLevelSelect value with sourceName exactly; on a match it clears
      // the active source and fires an empty selection.
      String activeSource = ScopeProxyRegistry.getRegistry()
                              .getApplicationBridgeProxy()
                              .getVariable("refLevelSelect");
                              
      if (activeSource.equals(sourceName))
      {
        refLevelActiveSource = null;
        firePropertyChange("refLevelSelect", null, "");
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void resetRefLevelAll()
  {
    refLevelActiveSource = null;
    firePropertyChange("refLevelSelect", null, "");
  }

  /**
    * Sets the ref level active source and notifies listeners.
    * @param sourceName String
  */
  public synchronized void setRefLevelActiveSource(String sourceName)
  {
    try
    {
    // An unknown name leaves refLevelActiveSource null, and the event still fires with the
    // converted name.
    refLevelActiveSource = (SourceInputData)selectedSources.get(sourceName);
    firePropertyChange("refLevelSelect", null, SourceNameConverter.getRGPIBSourceName(sourceName));
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Find the minimum rise/fall time by checking all souces that are active.
   * Assumes waveforms are of non-zero length.
   * @param singleSource boolean
   * @exception Exception thrown if no sources are found to be active
   * @return double
  */
  private double getMinRiseFall(boolean singleSource) throws Exception
  {
    // Starts at Double.MAX_VALUE so any measured value is smaller; single mode needs an autoset
    // active source, list mode the active channels.
    double minRisFal = Double.MAX_VALUE;

    if (singleSource)
    {
      if (autosetActiveSource == null)
      {
        throw new Exception("No selected source");
      }
      else
      {
        minRisFal = Math.min(minRisFal, getMinRiseFallForSource(autosetActiveSource.getSourceName()));
      }
    }
    else
    {
      String[] sourceNameList = getActiveChList();
      if (0 == sourceNameList.length)
      {
        throw new Exception("No active sources");
      }
      else
      {
        for (int i = 0; i < sourceNameList.length; i++)
        {
          minRisFal = Math.min(minRisFal, getMinRiseFallForSource(sourceNameList[i]));
        }
      }
    }

    return minRisFal;
  }

  public synchronized double[] getQualifierStartTimes(String sourceName)
  {
    double[] qualifierStartTimes;
    try
    {
      // null for an unknown source; the stop-times getter below works the same way.
      qualifierStartTimes = ((SourceInputData) selectedSources.get(sourceName)).getQualifierStartTimes();
    }
    catch (Exception e)
    {
      qualifierStartTimes = null;
    }
    return qualifierStartTimes;
  }

  public synchronized double[] getQualifierStopTimes(String sourceName)
  {
    double[] qualifierStopTimes;
    try
    {
      qualifierStopTimes = ((SourceInputData) selectedSources.get(sourceName)).getQualifierStopTimes();
    }
    catch (Exception e)
    {
      qualifierStopTimes = null;
    }
    return qualifierStopTimes;
  }

  private boolean ensureSourceOn(String sourceName)
  {
    //Checks if the source is on and otherwise turns it on.
    WaveformAccessInterface aWfmProxy = getAWfmProxy();
    // Returns true when the source is already on or could be turned on. A SourceInvalidException
    // shows a message box (through a worker off the Swing thread) and returns false; other
    // failures also return false after the trace.
    boolean aOk = true;
    String newSource = "";
    try
    {
      // if the source is not on, turn it on, if possible
      if(!aWfmProxy.isSourceOn(SourceNameConverter.getFullSourceName(sourceName)))
      {
        try
        {
          newSource = SourceNameConverter.getFullSourceName(sourceName);
          aWfmProxy.turnOnSource(newSource);
        }
        catch (SourceInvalidException sie)
        {
          if (! SwingUtilities.isEventDispatchThread())
          {
            new JIT2MsgBoxWorker(newSource + " cannot be turned On.", "Error").start();
            Thread.yield();
          }
          else
          {
            new JIT2MsgBox(newSource + " cannot be turned On.", "Error");
          }
          aOk = false;
        }
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      aOk = false;
    }
    return aOk;
  }

  /**
   * getApplication.
   * @return JIT3App
  */
  private JIT3App getApplication() throws Exception
  {
    // Cached after the first successful lookup; throws when the application is missing, and
    // callers catch that and treat it as failure.
    if (null == aJIT3App)
    {
      aJIT3App = JIT3App.getApplication();
      if (null == aJIT3App)
      {
        throw new Exception("missing JIT3App parent");
      }
    }
    return aJIT3App;
  }

  /**
   * getAAcqProxy.
   * @return AcquisitionSystemInterface
  */
  private AcquisitionSystemInterface getAAcqProxy()
  {
    // A proxy is cached once found; a failed lookup leaves null and is tried again on the next
    // call. The other proxy getters below work the same way.
    if (null == aAcqProxy)
    {
      try
      {
        aAcqProxy = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return aAcqProxy;
  }

  /**
   * getAMeasProxy.
   * @return MeasurementSystemInterface
  */
  private MeasurementSystemInterface getAMeasProxy()
  {
    if (null == aMeasProxy)
    {
      try
      {
        aMeasProxy = ScopeProxyRegistry.getRegistry().getMeasurementSystemProxy();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return aMeasProxy;
  }

  /**
   * getAWfmProxy.
   * @return WaveformAccessInterface
  */
  private WaveformAccessInterface getAWfmProxy()
  {
    if (null == aWfmProxy)
    {
      try
      {
        aWfmProxy = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return aWfmProxy;
  }

  /**
   * getHorizProxy.
   * @return HorizontalSystemInterface
  */
  private HorizontalSystemInterface getHorizProxy()
  {
    if (null == aHorizProxy)
    {
      try
      {
        aHorizProxy = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return aHorizProxy;
  }

  /**
   * getVertProxy.
   * @return VerticalSystemInterface
  */
  private VerticalSystemInterface getVertProxy()
  {
    if (null == vertProxy)
    {
      try
      {
        vertProxy = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
    }
    return vertProxy;
  }

/**
  * This method sets the vertical position, scale and offset.
  * @return status
  * @param posGuess double
  * @param scaleGuess double
  * @param maxTrace double
  * @param minTrace double
*/
private boolean setVerticalOffsetScalePosition( double posGuess,
                                       double scaleGuess,
                               double maxTrace,
                               double minTrace)
{
  // Rejects scales outside (0, 1] and guesses outside ±10 before touching the instrument.
  if (scaleGuess <= 0.0 || scaleGuess > 1.0 || posGuess > 10.0 || posGuess < -10.0)
  {
    return false;
  }

  boolean status = true;
  String sourceName;

  try
  {
    // The position is the guess in divisions, limited to +/-5 divisions;
    // the offset is then derived from the position and the scale.
    sourceName  = autosetActiveSource.getSourceName();
    VerticalSystemInterface vertProxy = getVertProxy();

    // posNew is the position in divisions that puts posGuess at screen centre, clamped to ±5, and
    // the offset takes the remainder. E.g. posGuess 0.5 at 0.1 per division gives position -5 and
    // offset 0; posGuess 2 at 0.1 gives -20, clamped to -5, and offset 1.5.
    double posNew = -posGuess/scaleGuess;

    double upperLimit = 5.0;
    double lowerLimit = -5.0;

    posNew = (posNew > upperLimit) ? upperLimit : posNew;
    posNew = (posNew < lowerLimit) ? lowerLimit : posNew;

    double offNew = posNew*scaleGuess;
    offNew += posGuess;

    double oldOff = vertProxy.getOffsetForChannel(sourceName);
    double oldScale = vertProxy.getScaleForChannel(sourceName);
    double oldPos = vertProxy.getPositionForChannel(sourceName);

    // Only settings that differ by Double.compare are sent, each followed by a 500 ms pause:
    // position first, then offset, then scale.
    boolean differentOff = (0 == Double.compare(oldOff, offNew)) ? false : true;
    boolean differentScale = (0 == Double.compare(oldScale, scaleGuess)) ? false : true;
    boolean differentPos = (0 == Double.compare(oldPos, posNew)) ? false : true;

    if (differentOff || differentScale || differentPos)
    {
      if(differentPos)
      {
        vertProxy.setPositionForChannel( sourceName,  posNew);
        nap(5);
      }
      if(differentOff)
      {
        vertProxy.setOffsetForChannel( sourceName,  offNew);
        nap(5);
      }
      if(differentScale)
      {
        vertProxy.setScaleForChannel(sourceName, scaleGuess);
        nap(5);
      }
      // Coupling still DC is taken as no overload; any other coupling is treated as an overload
      // disconnect.
      if(vertProxy.getCouplingForChannel(sourceName).compareToIgnoreCase("DC") == 0)
      {
        // Check the actual current offset against the intended offset and
        // verify that the trace fits into the desired range.
        double testOff = vertProxy.getOffsetForChannel( sourceName);

        // When the instrument did not take the offset within a tenth of a division, the trace is
        // checked against ±4.2 divisions around the actual offset. If max or min falls outside,
        // the call reports failure, but the new settings stay in place.
        if (Math.abs( testOff - offNew) > (scaleGuess / 10.0))
        {
          /* Is current position off panel */
          if( (maxTrace > ((4.2 - posNew) * scaleGuess + testOff)) ||
              (minTrace < ((-4.2 - posNew) * scaleGuess + testOff)) )
          {
            status = false;
          }
        }
      }
      else
      {
        // Coupling was overloaded: restore the original settings.
        popUpMsg(vertAutoTitle, "A change to " +  sourceName + " vertical settings caused overload disconnect." +
                                "  Original settings restored and " + sourceName + " reconnected." +
                                "  Ignore oscilloscope message.");

        // Restores the scale, offset and position read before the change and sets DC coupling
        // again.
        vertProxy.setScaleForChannel(sourceName, oldScale);
        nap(5);
        vertProxy.setOffsetForChannel( sourceName,  oldOff);
        nap(5);
        vertProxy.setPositionForChannel( sourceName,  oldPos);
        nap(5);
        vertProxy.setCouplingForChannel(sourceName, "DC");
        nap(5);

        return false;
      }
    }
  }
  catch (Throwable e)
  {
    e.printStackTrace();
    status = false;
  } // try

  return status;
}

  private boolean isRefLevelsSet()
  {
    return refLevelsSet;
  }

  private void setRefLevelsSet(boolean refLevelsSet)
  {
    this.refLevelsSet = refLevelsSet;
  }

  /**
   * True until a level setter runs after the last addMeasurement event.
   */
  public synchronized boolean isRefLevelsSetNeeded()
  {
    return (false == isRefLevelsSet());
  }

  /**
    * Updates the Y Units for a single source and sets them in the data structure.
    * @param sourceName String
  */
  private void updateSourceYUnits(String sourceName)
  {
    // Refreshes units only for an in-use source. Acquired sources query "<full name>:PROBE:UNITS?"
    // and drop the first and last character of the reply; other sources read the unit from the
    // waveform preamble proxy.
    try
    {
      SourceInputData sid = (SourceInputData) selectedSources.get(sourceName);
      if(0 < sid.getUseCount())
      {
        WaveformAccessInterface waveformProxy = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
        String reply = sid.getSourceUnits();
        String Yunits = sid.getSourceUnits();

        boolean isAcquired = waveformProxy.isSourceAcquired(SourceNameConverter.getFullSourceName(sourceName));
        if (isAcquired) //active source
        {
          GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
          synchronized(gpibDevice)
          {
            reply = gpibDevice.getReplyForQuery(":" + SourceNameConverter.getFullSourceName(sourceName) + ":PROBE:UNITS?");
            Yunits = reply.substring(1, reply.length()-1);
          }
        }
        else
        {
          //ref and math waveforms
          Yunits = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy()
                     .getYunit(SourceNameConverter.getFullSourceName(sourceName));
        }

        setSourceYUnits(sourceName, Yunits);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getSourceYUnits(String source)
  {
    // Returns "?" for a null or unknown source.
    String Yunits = "?";
    try
    {
      if (null != source)
      {
        SourceInputData sid = (SourceInputData) selectedSources.get(source);
        if (null != sid)
        {
          Yunits = sid.getSourceUnits();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return Yunits;
  }

  /**
   * Fires sourceYUnits only when the stored text changes; an unknown source ends in the catch.
   */
  public void setSourceYUnits(String source, String newValue)
  {
    try
    {
      if (null != source)
      {
        SourceInputData sid = (SourceInputData) selectedSources.get(source);
        String oldValue = sid.getSourceUnits();
        if (!oldValue.equals(newValue))
        {
          sid.setSourceUnits(newValue);
          firePropertyChange("sourceYUnits", oldValue, newValue);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public synchronized void setAutosetHorizResCriteria(boolean autosetHorizResCriteria)
  {
    if ( false == autosetHorizResCriteria || true == autosetHorizResCriteria)
    {
      // Only on a change, fires autosetHorizResCriteria as a Boolean and sourceScaleOptimize as
      // "Count" (true) or "Resolution" (false).
      if (autosetHorizResCriteria != this.autosetHorizResCriteria)
      {
        Boolean oldHorizCriteria = new Boolean(this.autosetHorizResCriteria);
        Boolean newHorizCriteria = new Boolean(autosetHorizResCriteria);
        this.autosetHorizResCriteria = autosetHorizResCriteria;

        firePropertyChange("autosetHorizResCriteria", oldHorizCriteria, newHorizCriteria);

        String oldUIValue = true == oldHorizCriteria.booleanValue()
                            ? "Count" : "Resolution";

        String newUIValue = true == this.autosetHorizResCriteria
                            ? "Count" : "Resolution";
        firePropertyChange("sourceScaleOptimize", oldUIValue, newUIValue);
      }
    }
  }

  public synchronized boolean getAutosetHorizResCriteria()
  {
    return autosetHorizResCriteria;
  }

  /**
   * Samples per edge targeted by horizontalResAutoset: 5 for resolution, 2.5 for count.
   */
  public synchronized double getMinSampPerEdge()
  {
    double value = 10.0;

    if(false == getAutosetHorizResCriteria())
    {
      value = 5.0;
    }
    else
    {
      value = 2.5;
    }

    return value;
  }

  /**
   * 500000 points for resolution, 2000000 for count; autoset also derives its zoom factor from
   * this value.
   */
  private int getDesiredRecLength()
  {
    int value = 500;

    if(false == getAutosetHorizResCriteria())
    {
      value = 500000;
    }
    else
    {
      value = 2000000;
    }

    return value;
  }

  /**
   * Console test: builds the module, creates the TDS proxies and runs verify; a GPIB error,
   * timeout or other failure exits with -1.
   */
  public static void main(String[] args)
  {
    // The proxy getters are lazy, so the module can be built before createTDSProxies runs.
    final SourceInputModule mod = new SourceInputModule();

    try
    {
      ScopeProxyRegistry.createTDSProxies();
      mod.verify();
    }
    catch (GpibErrorException ge)
    {
      System.out.println ("InstGpibBus: gpibErr: " + ge.getMessage());
      System.exit(-1);
    }
    catch (GpibTimeoutException gt)
    {
      System.out.println ("InstGpibBus: gpibTimeout: " + gt.getMessage());
      System.exit(-1);
    }
    catch (Throwable e)
    {
      System.out.println ("InstGpibBus: <unknown>: " + e.getMessage());
      System.exit(-1);
    }
  }

  private void verify()
  {
    // Interactive loop that reads one-letter commands from standard input, starting with S to
    // select sources; autoset commands are refused until at least one source has been selected.
    String ln = System.getProperty("line.separator");
    char act;

    String src[] = {"Ch1", "Ch2", "Ch3", "Ch4", "M1", "M2", "M3", "M4", "R1", "R2", "R3", "R4"};
 
    System.out.println("\nThis is a test of the SourceInputModule");

    BufferedReader reader = null;
    try
    {
  
      // Routine loop here, programmable interface becomes a part of this class.
      // Allow command line selection and set of objects (waveforms)
      try
      {
        reader = new BufferedReader(new InputStreamReader(System.in));
        boolean confirm = false;
        String input = "";

        // Start by selecting the active sources.
        act = 'S';

        while (true)
        {
          if ('\0' == act)
          {
            System.out.print(ln + "SELECT AN ACTION:");
            System.out.print(ln + " Waveforms: ");
            System.out.print("S=Select Active Sources");
            System.out.print(ln + " Autoset:   ");
            System.out.print("A=All");
            System.out.print(", V=Vertical");
            System.out.print(", H=Horizontal");
            System.out.print(", U=Undo");
            System.out.print(" and M=Horiz Mode");
            System.out.print(ln + " Other:     ");
            System.out.print("Q=Quit Test");

            System.out.print(ln + ">> ");

            try
            {
              input = reader.readLine();
            }
            catch (Exception e)
            {
              break;
            }
      
            act = input.charAt(0);
          }

          // Lower-case letters are shifted to upper case by subtracting 0x20.
          if( act > 'Z')
          {
            act -= 0x20;
          }

          final String opStr = "SAVHMUQ";

          // Anything not in SAVHMUQ shows the menu again.
          if( 0 > opStr.indexOf( act))
          {
            act = '\0';
            continue;
          }

          if (act == 'Q')
          {
            break;
          }
      
          else if( act == 'S')
          {
            SourceInputData sid;

            // DeSelect whats on - for easy reselect of only the ones you want
            for (Iterator i = selectedSources.values().iterator(); i.hasNext();)
            {
              sid = ((SourceInputData)i.next());
              // Use counts are cleared directly, without events, so the new list replaces the old
              // one.
              sid.setUseCount((byte)0);
            }
  
            confirm = false;

            // Undo is disabled each time sources are reselected.
            instSetupRecallNotOk();
            System.out.print(ln + "Specify Active Source Waveforms: (format: ',' separated list of the form (C|M|R)+(1|2|3|4):");
            System.out.print(ln + ">> ");

            try
            {
              input = reader.readLine();
            }
            catch (Exception e)
            {
              break;
            }

            if( input.length() > 0)
            {
              StringTokenizer tok = new StringTokenizer( input, ",");
              int ndx;
              String token;

              while( tok.hasMoreTokens()) // use loop later for multiple selects
              {
                token = tok.nextToken().toUpperCase();
                // Tokens are found in a list of three-character slots, so index / 3 gives the src
                // entry; e.g. "M2" at 15 maps to src[5], "M2".
                ndx = "C1,C2,C3,C4,M1,M2,M3,M4,R1,R2,R3,R4".indexOf( token);
                if( 0 <= ndx)
                {
                  addSource(src[ndx / 3]);
                  confirm = true;
                }
              }
            }

            // what has been added 
            if( confirm)
            { 
              System.out.print("The following sources are in use: ");
              for (int i = 0; i < src.length; i++)
              {
                 if( ((SourceInputData) selectedSources.get(src[i])).getUseCount() > 0)
                 {
                    // Two characters from slot i × 3 give the short name, e.g. i = 4 gives "M1".
                    System.out.print( "C1,C2,C3,C4,M1,M2,M3,M4,R1,R2,R3,R4".substring( i * 3, i * 3 + 2) + ", ");
                 }
              }
              System.out.print( ln);
            }
            else
            {
              System.out.print("No sources are selected!" + ln);
            }
          }

          else if (confirm != true)
          {
            // do this if no sources are select and action is != q or s.
            System.out.println(ln + "Must add at least one waveform prior to autoset" + ln);
          }

          else if (act == 'A')
          {
            System.out.println(ln + "Executing Autoset All ...");
            // instSetupSave runs here and again inside the autoset, so the undo file holds the
            // setup from just before the autoset.
            instSetupSave();
            autosetAll();
           }

          else if (act == 'V')
          {
            System.out.println(ln + "Executing Vertical Autoset ...");
            instSetupSave();
            autosetVerticalScaleAll();
          }

          else if (act == 'H')
          {
            System.out.println(ln + "Executing Horizontal Autoset ...");
            instSetupSave();
            autosetHorizontalResAll();
          }

          else if (act == 'M')
          {
            System.out.print(ln + "Optimize Horizontal Autoset for Edge ... C=Count or R=Resolution:  ");
            try
            {
              input = reader.readLine();
            }
            catch (Exception e)
            {
              break;
            }

            // Any answer other than c or C selects resolution.
            act = input.charAt(0);
            if (act == 'c' || act == 'C')
            {
              setAutosetHorizResCriteria(true);
            }
            else
            {
              setAutosetHorizResCriteria(false);
            }
          }

          else if (act == 'U')
          {
            System.out.println(ln + "Executing Autoset Undo ...");
            instSetupRecall();
          }

          // Clearing act brings the menu back on the next pass.
          act = '\0';
        }
      }
      catch (Exception e)
      {
        System.out.println("Caught GPIB exception\n");
      }
    }
    finally
    {
      if ( null != reader)
      {
        try
        {
          reader.close();
        }
        catch (IOException ioEx)
        {
        }
      }
    }
  }

  /**
   * Sleeps sNap × 100 ms; zero or a negative value does nothing, and an interrupt just ends the
   * sleep.
   */
  private void nap(int sNap)
  {
    if(sNap > 0)
    {
      try
      {
        Thread.sleep(BASE * sNap);
      }
      catch (InterruptedException e)
      {
      }
    }
  }
  
  /**
   * True only when all seven absolute levels equal the defaults exactly by Double.compare: mid 0,
   * low -1 and high 1 for both edges, and hysteresis 0.03. Percentages are not checked.
   */
  private boolean isRefLevelDefaults(String sourceName)
  {
    boolean refLevelDefaults = false;
    SourceInputData sourceInputData = (SourceInputData) selectedSources.get(sourceName);

    refLevelDefaults = ((0 == Double.compare(  0.0, sourceInputData.getMidRef())) &&
                        (0 == Double.compare(-1.0, sourceInputData.getLowRef())) &&
                        (0 == Double.compare( 1.0, sourceInputData.getHighRef())) &&
                        (0 == Double.compare( 0.0, sourceInputData.getFallMidRef())) &&
                        (0 == Double.compare(-1.0, sourceInputData.getFallLowRef())) &&
                        (0 == Double.compare( 1.0, sourceInputData.getFallHighRef())) &&
                        (0 == Double.compare(0.03, sourceInputData.getHysteresis()))) ? true : false;
    return refLevelDefaults;
  }

  public boolean isRefLevelAutosetArmed()
  {
    return refLevelAutosetArmed;
  }

  /**
   * Fires refLevelAutosetArmed only on a real change.
   */
  public void setRefLevelAutosetArmed(boolean refLevelAutosetArmed)
  {
    if(refLevelAutosetArmed != this.refLevelAutosetArmed)
    {
      boolean oldValue = this.refLevelAutosetArmed;
      this.refLevelAutosetArmed = refLevelAutosetArmed;
      firePropertyChange("refLevelAutosetArmed", new Boolean(oldValue), new Boolean(this.refLevelAutosetArmed));
    }
  }

  private boolean isRefLevelAutosetError()
  {
    return refLevelAutosetError;
  }

  private void setRefLevelAutosetError(boolean refLevelAutosetError)
  {
    this.refLevelAutosetError = refLevelAutosetError;
  }

} // end of class SourceInputModule
