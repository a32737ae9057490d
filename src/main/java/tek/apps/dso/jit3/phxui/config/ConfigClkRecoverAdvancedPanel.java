/*
 * Shows an Advanced button that opens the shared AdvancedGuidanceDialog, and keeps one row of the
 * active measurement table describing the current measurement's clock recovery settings. setup()
 * points the panel at the application's current algorithm and subscribes to that algorithm's
 * filter, while jbInit subscribes it to the dialog. Every property event is moved onto the Swing
 * event thread. There the settings text is rebuilt from the current algorithm and written to
 * column 2 of the table row whose key matches it. The table model is fetched once and shared by
 * all instances through a static field.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.swing.util.AdvancedGuidanceDialog;
import tek.apps.dso.jit3.swing.util.JIT3BluePushButton;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.support.ScopeInfo;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

public class ConfigClkRecoverAdvancedPanel extends JPanel implements PropertyChangeListener
{
  private JIT3BluePushButton advancedPushButton = new JIT3BluePushButton();
  /**
   * Algorithm whose filter this panel listens to. It is null until setup() runs, and
   * processPropertyEvent reads it without a check, so setup() must come first.
   */
  private JIT3Algorithm currentAlgorithm = null;

  public ConfigClkRecoverAdvancedPanel()
  {
    super();
    try
    {
      // Build errors are printed and swallowed, so a failure leaves a partly built panel instead
      // of failing construction.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * main
   * entry point for stand-alone execution
   */
  public static void main(String args[])
  {
    // Only constructs the panel; it is never put in a window, so nothing is displayed.
    ConfigClkRecoverAdvancedPanel instance = new ConfigClkRecoverAdvancedPanel();

  }


  /**
   * jbInit
   *
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    setName("ConfigClkRecoveryAdvancedPanel");
    setAutoscrolls(false);
    // With no layout manager, the button is placed only by its bounds, which mapToXGA rescales on
    // XVGA displays.
    setLayout(null);
    setSize(new Dimension(335, 158));
    setPreferredSize(new Dimension(335, 158));
    setMinimumSize(new Dimension(335, 158));
    setPreferredSize(new Dimension(335, 158));
    advancedPushButton.setBounds(new Rectangle(266, 126, 64, 25));
    advancedPushButton.setMaximumSize(new Dimension(64, 25));
    advancedPushButton.setMinimumSize(new Dimension(64, 25));
    advancedPushButton.setPreferredSize(new Dimension(64, 25));
    advancedPushButton.setText("Advanced");
    advancedPushButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        advancedPushButton_actionPerformed(e);
      }
    });
    this.add(advancedPushButton, null);

    if (ScopeInfo.getScopeInfo().isXVGADisplay())
      mapToXGA();

    // Registering on the dialog singleton means its property changes also trigger a rebuild of the
    // table text, not only filter changes.
    AdvancedGuidanceDialog.getInstance().addPropertyChangeListener(this);
  }

  /**
   * advancedPushButton_actionPerformed
   *
   * @param e ActionEvent
   */
  void advancedPushButton_actionPerformed(ActionEvent e)
  {
    AdvancedGuidanceDialog agd = AdvancedGuidanceDialog.getInstance();
    // Refresh the dialog's contents before showing it so it reflects the current state.
    agd.updateState();
    agd.show();
  }

  /**
   * mapToXGA
   */
  private void mapToXGA()
  {
    try
    {
      DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();
      // Panel size and preferred size are converted from the 335x158 VGA layout, and the button's
      // VGA bounds are converted separately.
      dsm.mapSizeVGAToXGA(this, 335, 158);
      dsm.mapPreferredSizeVGAToXGA(this, 335, 158);
      dsm.mapBoundsVGAToXGA(advancedPushButton, 264, 128, 64, 25);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * setup
   */
  public void setup()
  {
    try
    {
      DataMeasurementInterface currentMeas = null;

      // remove the old listener upon startup
      if (null != currentAlgorithm)
        currentAlgorithm.getFilterArb().removePropertyChangeListener(this);

      // get the algorithm of the current measurement
      currentAlgorithm = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();

      currentAlgorithm.getFilterArb().addPropertyChangeListener(this);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    try
    {
      // Null events are ignored. The event is copied to a final local so the anonymous Runnable
      // can capture it.
      if (null != evt)
      {
        final PropertyChangeEvent thisEvt = evt;

        // Off the event thread the rebuild is queued with invokeLater, because it writes to a
        // Swing table model. yield gives the event thread a chance to run it sooner.
        if (SwingUtilities.isEventDispatchThread())
          processPropertyEvent(thisEvt);
        else
        {
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
             processPropertyEvent(thisEvt);
            }
          });
          Thread.yield();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  /**
   * The event itself is not inspected: any event causes a full rebuild from currentAlgorithm's
   * filter and source data.
   */
  private void processPropertyEvent(PropertyChangeEvent evt)
  {
    FilterArb filt = currentAlgorithm.getFilterArb();
    SourceInputData sourceData = ((DataMeasurementInterface) currentAlgorithm).getSourceData();
    NumberToScientificFormatter nf = new NumberToScientificFormatter();
    int measRow = getMeasRow(currentAlgorithm);

    // Only table rows 0 to 5 are written; -1 (no matching row) and higher rows are left unchanged.
    if (measRow > -1 && measRow < 6)
    {
      // Every fragment starts with ", ", so no separator bookkeeping is needed; the leading one is
      // stripped below.
      StringBuffer sb = new StringBuffer();

      if (filt.isFilterOn())
      {
        if (filt.getLowpassOrder() != 0)
        {
          sb.append(", Lowpass order : " + filt.getLowpassOrder());
          sb.append(", Lowpass break frequency : " + nf.stringForValue(filt.getLowpassCutoffFrequency()) + "Hz");
        }
        if (filt.getHighpassOrder() != 0)
        {
          sb.append(", Highpass order : " + filt.getHighpassOrder());
          sb.append(", Highpass break frequency : " + nf.stringForValue(filt.getHighpassCutoffFrequency()) + "Hz");
        }
        sb.append(", Settling time : " + nf.stringForValue(filt.getTransientPeriod()) + "s");
      }

      // Bit rate is the reciprocal of the nominal period, e.g. a 400e-12 s period gives 2.5e9 b/s.
      // A zero period gives infinity in double arithmetic rather than an exception.
      if (sourceData.isUseNominalPeriod())
        sb.append(", Nominal bit rate : " + nf.stringForValue(1.0 / sourceData.getNominalPeriod()) + "b/s");

      if (sourceData.isUsePattern())
        sb.append(", Known data pattern : " + sourceData.getPatternFilename());

      if (sb.length() > 0)
      {
        // Strip the leading comma and the space after it, e.g. ", Settling time : …s" becomes
        // "Settling time : …s".
        if (sb.indexOf(",") == 0)
          getTableModel().setValueAt(sb.substring(1).trim(), measRow, 2);
        else
          getTableModel().setValueAt(sb.toString(), measRow, 2);
      }
      else
        getTableModel().setValueAt("No Configuration Parameters Available", measRow, 2);
    }
  }

  /**
   * Finds the table row of algo by rebuilding a key for each row and comparing it with
   * JIT3Measurement.getKey(algo). The rebuilt key is the ID KeyConverter gives for column 0,
   * followed by column 1's comma-separated tokens joined without separators, e.g. "A,B" adds "AB".
   * Only the first getCurrentMeasCount rows are searched, the first match wins, and -1 means none.
   */
  private int getMeasRow(JIT3Algorithm algo)
  {
    String key = JIT3Measurement.getKey(algo);
    String currentKey = "";
    String measString = null;
    String srcString = null;
    int measRow = -1;

    for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++)
    {
      currentKey = KeyConverter. getIDForMeasString((String) getTableModel().getValueAt(i, 0));

      measString = (String) getTableModel().getValueAt(i, 1);
      StringTokenizer parser = new StringTokenizer(measString, ",", false);

      // With exactly two tokens both are appended; with any other count only the first is. An
      // empty column 1 makes nextToken throw NoSuchElementException.
      if (parser.countTokens() == 2)
        currentKey += parser.nextToken() + parser.nextToken();
      else
        currentKey += parser.nextToken();

      if (currentKey.equals(key))
      {
        measRow = i;
        break;
      }
    }

    return measRow;
  }
  
   private ActiveMeasTableModel getTableModel()
  {
    // Lazily fetched. If fetching throws, the field stays null and the next call tries again.
    if( mTableModel == null )
    {
      try
      {
        mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
      }
      catch(Throwable throwable) { throwable.printStackTrace(); }
    }
    return mTableModel;
  }


 // member variables
 private static ActiveMeasTableModel mTableModel = null;

}
