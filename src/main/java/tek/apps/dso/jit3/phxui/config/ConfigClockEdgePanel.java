/*
 * Edits the clock edge (Rise, Fall or Both) of the application's current measurement and mirrors
 * that measurement's settings into the active measurement table. Three toggle buttons in one
 * ButtonGroup sit inside a labelled panel, and a click passes the button's action command to the
 * current algorithm's setClockEdge. setup() selects the button matching the current algorithm's
 * edge and subscribes to that algorithm's filter. Property events are moved onto the Swing event
 * thread. There processPropertyEvent updates the toggles and writes a settings summary to column 2
 * of the matching table row. Controls are built lazily by getters, and the table model is cached
 * in a static field.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.CycleParametersInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.algo.FilterArb;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.swing.support.ButtonSeparator;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabel;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.NumberToScientificFormatter;
import tek.util.swing.DisplaySizeMapper;

/**
 * Title:        ConfigClockEdgePanel<br>
 * Description:  Panel for editing a Clock Edge config parameter<p>
 */
public class ConfigClockEdgePanel
extends JPanel
implements PropertyChangeListener
{
  /**
   * These fields stay null until their getters create the controls on first use. Call the getters
   * rather than reading the fields directly.
   */
  private TekToggleButton  ivjFallToggleButton = null;
  private TekToggleButton  ivjRiseToggleButton = null;
  private ButtonSeparator  ivjButtonSeparator = null;
  private ButtonGroup  ivjCycleStartEdgeButtonGroup = null;
  private TekLabelledPanel  ivjCycleStartEdgeLabelledPanel = null;

  private TekLabel  ivjCycleLabel = null;
  /**
   * Algorithm shown by the panel and whose filter this panel listens to. It is set by setup() and
   * is null before that; setup() and processPropertyEvent both depend on it.
   */
  private JIT3Algorithm currentAlgorithm = null;

	/**
	 * Forwards a click on any of the three toggle buttons to updateAction; each button gets its
	 * own instance.
	 */
	private class ButtonListener implements ActionListener
	{
		ButtonListener()
		{
			super();
		}
		public void actionPerformed(ActionEvent e)
		{
		updateAction(e);
	    }
   }

  /**
   * ConfigClockEdgePanel constructor
   */
  public ConfigClockEdgePanel()
  {
    super();
    // Only this constructor builds the controls; the other constructors just configure the JPanel
    // and leave it empty.
    initialize();

  }

  /**
   * ConfigClockEdgePanel constructor
   */
  public ConfigClockEdgePanel(LayoutManager layout)
  {
    super(layout);
  }

  /**
   * ConfigClockEdgePanel constructor
   */
  public ConfigClockEdgePanel(LayoutManager layout, boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
  }

  /**
   * ConfigClockEdgePanel constructor
   */
  public ConfigClockEdgePanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
  }

  /**
   * Return the ButtonSeparator property value.
   * @return ButtonSeparator
   */
  private ButtonSeparator getButtonSeparator()
  {
    if (ivjButtonSeparator == null)
    {
      try
      {
        ivjButtonSeparator = new ButtonSeparator();
        ivjButtonSeparator.setName("ButtonSeparator");
      }
      catch (Throwable ivjExc)
      {
        // handleException only prints, so if construction fails the getter can return null to its
        // callers.
        handleException(ivjExc);
      }
    }
    return ivjButtonSeparator;
  }

  /**
   * Return the CycleLabel property value.
   * @return TekLabel
   */
  private TekLabel getCycleLabel()
  {
    if (ivjCycleLabel == null)
    {
      try
      {
        ivjCycleLabel = new TekLabel();
        ivjCycleLabel.setName("CycleLabel");
        ivjCycleLabel.setText("Common Cycle");
        ivjCycleLabel.setBounds(25, 10, 114, 16);
        // Created hidden, and nothing in this class makes it visible.
        ivjCycleLabel.setVisible(false);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjCycleLabel;
  }

  /**
   * Return the CycleStartEdgeButtonGroup property value.
   * @return ButtonGroup
   */
  private ButtonGroup getCycleStartEdgeButtonGroup()
  {
    if (ivjCycleStartEdgeButtonGroup == null)
    {
      try
      {
        ivjCycleStartEdgeButtonGroup = new ButtonGroup();
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }

    return ivjCycleStartEdgeButtonGroup;
  }

  /**
   * Return the CycleStartEdgeLabelledPanel property value.
   * @return TekLabelledPanel
   */
  private TekLabelledPanel getCycleStartEdgeLabelledPanel()
  {
    if (ivjCycleStartEdgeLabelledPanel == null)
    {
      try
      {
        ivjCycleStartEdgeLabelledPanel = new TekLabelledPanel();
        ivjCycleStartEdgeLabelledPanel.setName("CycleStartEdgeLabelledPanel");
        ivjCycleStartEdgeLabelledPanel.setLayout(null);
        ivjCycleStartEdgeLabelledPanel.setTitle("Start Edge");

        // The getter is called from inside itself here, but the field is already assigned, so
        // these calls return the same panel instead of recursing. Children are added in display
        // order: Rise, separator, Fall, separator, Both.
        getCycleStartEdgeLabelledPanel().add(getRiseToggleButton(), getRiseToggleButton().getName());
        getCycleStartEdgeLabelledPanel().add(getButtonSeparator(), getButtonSeparator().getName());
        getCycleStartEdgeLabelledPanel().add(getFallToggleButton(), getFallToggleButton().getName());
        getCycleStartEdgeLabelledPanel().add(getButtonSeparator1(), getButtonSeparator1().getName());
        getCycleStartEdgeLabelledPanel().add(getBothToggleButton(), getBothToggleButton().getName());

        // This replaces the "Start Edge" title set above, so the panel shows "Clock Edge".
        ivjCycleStartEdgeLabelledPanel.setTitle("Clock Edge");
        ivjCycleStartEdgeLabelledPanel.setBounds(5, 7, 90, 150);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }

    return ivjCycleStartEdgeLabelledPanel;
  }

  /**
   * Return the FallToggleButton property value.
   * @return TekToggleButton
   */
  private TekToggleButton getFallToggleButton()
  {
    if (ivjFallToggleButton == null)
    {
      try
      {
        ivjFallToggleButton = new TekToggleButton();
        ivjFallToggleButton.setName("FallToggleButton");
        ivjFallToggleButton.setText("Fall");
        // A click goes through ButtonListener to updateAction, which writes the edge to the
        // current algorithm.
        ivjFallToggleButton.addActionListener(new ButtonListener());
        ivjFallToggleButton.setBounds(21, 66, 47, 30);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }

    }
    return ivjFallToggleButton;
  }

  /**
   * getKey
   *
   * @return String
   */
  public String getKey()
  {
    // Returns a fixed key that does not depend on the selected edge or the algorithm.
    return "CF";
  }

  /**
   * Return the RiseToggleButton property value.
   * @return TekToggleButton
   */
  private TekToggleButton getRiseToggleButton()
  {
    if (ivjRiseToggleButton == null)
    {
      try
      {
        ivjRiseToggleButton = new TekToggleButton();
        ivjRiseToggleButton.setName("RiseToggleButton");
        ivjRiseToggleButton.setText("Rise");
        ivjRiseToggleButton.addActionListener(new ButtonListener());
        ivjRiseToggleButton.setBounds(21, 25, 47, 30);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }

    }
    return ivjRiseToggleButton;
  }

  /**
   * handleException
   *
   * @param exception Throwable
   */
  private void handleException(Throwable exception)
  {
   // Prints to standard output and does not rethrow, so callers carry on with whatever state was
   // built.
   exception.printStackTrace(System.out);
  }

  private void initialize()
  {
    try
    {
      // With no layout manager, every child is positioned by its own bounds; on XVGA displays
      // mapToXGA rescales them.
      setName("ConfigFrequencyPanel");
      setPreferredSize(new Dimension(110, 170));
      setLayout(null);
      setSize(new Dimension(106, 168));
      add(getCycleStartEdgeLabelledPanel(), getCycleStartEdgeLabelledPanel().getName());
      add(getCycleLabel(), getCycleLabel().getName());

      if (ScopeInfo.getScopeInfo().isXVGADisplay())
        mapToXGA();

      // Grouping makes the three buttons mutually exclusive, so selecting one in setup() clears
      // the others.
      getCycleStartEdgeButtonGroup().add(getRiseToggleButton());
      getCycleStartEdgeButtonGroup().add(getFallToggleButton());
      getCycleStartEdgeButtonGroup().add(getBothToggleButton());

    }
    catch (Throwable ivjExc)
    {
            handleException(ivjExc);
     }
  }

  /**
   * main entry point - starts the part when it is run as an application
   */
  public static void main(java.lang.String[] args)
  {
    // Shows the panel alone in a frame sized to the panel; closing the frame exits the JVM.
    try
    {
      JFrame frame = new JFrame();
      ConfigClockEdgePanel test = new ConfigClockEdgePanel();
      frame.setContentPane(test);
      frame.setSize(test.getSize());
      frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
    }
    catch (Throwable exception)
    {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    try
    {
      if (null != evt)
      {
        final PropertyChangeEvent thisEvt = evt;

        // Null events are dropped. Off the event thread the work is queued with invokeLater, since
        // it changes Swing components and the table model, and yield lets the event thread run it
        // sooner.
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

  //split out so it can be called in the correct thread (ie the event dispatch thread)
  private void processPropertyEvent(PropertyChangeEvent evt)
  {
    try
    {
      if (null != evt)
      {
        // SelectMeasPanel registers this one panel on every selected measurement that uses it, so
        // an algorithm event may come from a measurement other than the one shown. Its own row is
        // refreshed from its own values. Filter events come from the shown algorithm's filter.
        JIT3Algorithm algorithm = currentAlgorithm;
        if (evt.getSource() instanceof JIT3Algorithm)
          algorithm = (JIT3Algorithm) evt.getSource();

        // Only "clockEdge" events of the shown algorithm change the toggle selection. Any other
        // property, such as a filter change, just refreshes the table text. An unrecognised value
        // leaves the selection as it was.
        if (evt.getPropertyName().equals("clockEdge") && algorithm == currentAlgorithm)
        {
          if (evt.getNewValue().equals("Rise"))
          {
            getRiseToggleButton().setSelected(true);
            getFallToggleButton().setSelected(false);
            getBothToggleButton().setSelected(false);
          }
          else if (evt.getNewValue().equals("Fall"))
          {
            getRiseToggleButton().setSelected(false);
            getFallToggleButton().setSelected(true);
            getBothToggleButton().setSelected(false);
          }
          else if (evt.getNewValue().equals("Both"))
          {
            getRiseToggleButton().setSelected(false);
            getFallToggleButton().setSelected(false);
            getBothToggleButton().setSelected(true);
          }
        }

        // If the algorithm does not implement CycleParametersInterface, this cast throws
        // ClassCastException. The handler below prints it, and the table row is not updated.
        CycleParametersInterface cpi = (CycleParametersInterface) algorithm;
        FilterArb filt = algorithm.getFilterArb();
        NumberToScientificFormatter nf = new NumberToScientificFormatter();
        int measRow = getMeasRow(algorithm);

        // Only rows 0 to 5 are written; -1 from getMeasRow means the algorithm has no row.
        if (measRow > -1 && measRow < 6)
        {
          StringBuffer sb = new StringBuffer();
          // The text always starts with the clock edge. For example, edge Fall with a filter of
          // lowpass order 2 and highpass order 0 gives "Clock Edge : Fall, Lowpass order : 2,
          // Lowpass break frequency : …Hz, Settling time : …s".
          sb.append("Clock Edge : " + cpi.getClockEdge());

          // Filter details appear only when the filter is on, and each pass section appears only
          // when its order is non-zero.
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

          if (sb.length() > 0)
          {
            if (sb.indexOf(",") == 0)
              getTableModel().setValueAt(sb.substring(1).trim(), measRow, 2);
            else
              getTableModel().setValueAt(sb.toString(), measRow, 2);
          }
          else
            getTableModel().setValueAt("No Configuration Parameters Available", measRow, 2);
        }
      }
    }
    catch (Throwable ivjExc)
    {
      // Any failure is printed here and ends processing of this event. This includes a null
      // property name, or a null new value on a "clockEdge" event.
      System.out.println(getClass().getName() + ".propertyChange:");
      handleException(ivjExc);
    }
  }

  /**
   * Enables/disables this panel.
   * @param enabled true to enable panel, otherwise false.
   */
  public void setEnabled(boolean enabled)
  {
    // Component.setEnabled does not cascade to children, so the direct children and the buttons
    // inside the labelled panel are each set explicitly.
    super.setEnabled( enabled );
    Component[] components = getComponents();
    for (int i=0; i<components.length; i++)
    {
      components[i].setEnabled(enabled);
    }

    components = getCycleStartEdgeLabelledPanel().getComponents();
    for (int i=0; i<components.length; i++)
    {
      components[i].setEnabled(enabled);
    }
  }
  /**
   * update Clock Edge parameter in Algorithm with event detection
   */
  public void updateAction(ActionEvent e)
  {
  // Reads the current measurement fresh each time rather than using currentAlgorithm, and passes
  // the action command string unchanged to setClockEdge. A measurement without cycle parameters
  // throws ClassCastException, which is printed and ignored.
  try
  {
   // Get the algorithm for the current measurement
   CycleParametersInterface cpi = (CycleParametersInterface)JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
   // set the clock edge to Rise, Fall or Both from the action command
   cpi.setClockEdge(e.getActionCommand());
  }
  catch (Exception ex){ex.printStackTrace();}
  }


  /**
   * Set up the panel. Load values into the controls that correspond to the
   * parameters in the current algorithm.
   */
    public void setup()
    {
        // Removing before adding keeps the panel from being registered twice on one filter.
        try {
            Object currentMeas= null;

            // remove the old listener upon startup
            if (null != currentAlgorithm)
              currentAlgorithm.getFilterArb().removePropertyChangeListener(this);

            // cast the algorthim to an CycleParametersInterface
            currentAlgorithm = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
          // If the new algorithm lacks cycle parameters, this cast throws after currentAlgorithm
          // has already been replaced but before the filter listener is added. The exception is
          // ignored silently.
          CycleParametersInterface cpi = (CycleParametersInterface) currentAlgorithm;

          // Only the matching button is selected, and the ButtonGroup clears the others. An edge
          // other than Rise, Fall or Both leaves the current selection as it was.
          currentAlgorithm.getFilterArb().addPropertyChangeListener(this);

            // update the panel with parameters from the provided algorithm
            if (cpi.getClockEdge().equals("Rise"))
              getRiseToggleButton().setSelected(true);
            else if (cpi.getClockEdge().equals("Fall"))
              getFallToggleButton().setSelected(true);
            else if (cpi.getClockEdge().equals("Both"))
              getBothToggleButton().setSelected(true);

      }
      catch ( ClassCastException cce )
      {
        // ignor ClassCastException exception if they appear
      }
 		catch (Exception e){e.printStackTrace();}



    }
  /**
   * Static, so all instances of this class share one table model reference, fetched on first use.
   */
  private static ActiveMeasTableModel mTableModel = null;

  private ActiveMeasTableModel getTableModel()
  {
    // If fetching fails, the throwable is discarded and null is returned; the next call tries
    // again.
    if( mTableModel == null )
    {
      try
      {
        mTableModel = ActiveMeasTableModel.getActiveMeasTableModel();
      }
      catch(Throwable throwable){ }
    }
    return mTableModel;
  }


  /**
   * Declared here but used like the fields above: created lazily by its getter.
   */
  private TekToggleButton ivjBothToggleButton = null;
  private ButtonSeparator ivjButtonSeparator1 = null;

  /**
   * Return the BothToggleButton property value.
   * @return TekToggleButton
   */
  private TekToggleButton getBothToggleButton()
  {
    if (ivjBothToggleButton == null)
    {
      try
      {
        ivjBothToggleButton = new TekToggleButton();
        ivjBothToggleButton.setName("ClockBothToggleButton");
        ivjBothToggleButton.setText("Both");
        ivjBothToggleButton.addActionListener(new ButtonListener());
        // Placed below Fall in the labelled panel, keeping the 41-pixel spacing of Rise and Fall
        // (y = 25, 66, 107).
        ivjBothToggleButton.setBounds(21, 107, 47, 30);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjBothToggleButton;
  }

  /**
   * Return the ButtonSeparator1 property value.
   * @return ButtonSeparator
   */
  private ButtonSeparator getButtonSeparator1()
  {
    if (ivjButtonSeparator1 == null)
    {
      try
      {
        ivjButtonSeparator1 = new ButtonSeparator();
        ivjButtonSeparator1.setName("ButtonSeparator1");
     }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return ivjButtonSeparator1;
  }

   /**
   * mapToXGA
   */
  private void mapToXGA()
  {
    try
    {
      DisplaySizeMapper dsm = DisplaySizeMapper.getDisplaySizeMapper();

      // Converts the 106x168 VGA size and the same VGA bounds the getters set. The preferred size
      // stays as initialize set it.
      dsm.mapSizeVGAToXGA( this, 106, 168 );

      dsm.mapBoundsVGAToXGA(getBothToggleButton(), 21, 107, 47, 30);
      dsm.mapBoundsVGAToXGA(getCycleLabel(), 25, 10, 114, 16);
      dsm.mapBoundsVGAToXGA(getCycleStartEdgeLabelledPanel(), 5, 7, 90, 150);
      dsm.mapBoundsVGAToXGA(getFallToggleButton(), 21, 66, 47, 30);
      dsm.mapBoundsVGAToXGA(getRiseToggleButton(), 21, 25, 47, 30);
    }
    catch (Exception e){System.out.println(getClass().getName()+".mapToXGA:");handleException(e);}
  }

 /**
   * getMeasRow
   * 
   * @param algo
   * @return int
   */
  private int getMeasRow(JIT3Algorithm algo)
  {
    // Searches the first getCurrentMeasCount rows for the one whose rebuilt key equals
    // JIT3Measurement.getKey(algo). The rebuilt key is the KeyConverter ID for column 0 followed
    // by column 1's comma-separated tokens joined with no separator, e.g. "A,B" gives "AB". The
    // first match wins, and -1 means none.
    String key = JIT3Measurement.getKey(algo);
    String currentKey = "";
    String measString = null;
    String srcString = null;
    int measRow = -1;

    for (int i = 0; i < JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++)
    {
      currentKey = KeyConverter. getIDForMeasString((String) getTableModel().getValueAt(i, 0));

      measString = (String)getTableModel().getValueAt(i, 1);
      StringTokenizer parser = new StringTokenizer(measString, ",", false);

      // With exactly two tokens both are appended; any other count appends just the first. An
      // empty column 1 makes nextToken throw, and the caller's handler catches it.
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

  }
