/*
 * Shows a panel that turns a population limit on or off and sets its size, and keeps the
 * application's pop-limit object and the shared PopLimitTableModel in step with it. A click on Off
 * or On goes through IvjEventHandler and connEtoC1 or connEtoC2 to the application's
 * setPopLimitState. The panel does not change the widgets itself; the pop-limit object reports
 * changes back through propertyChange. propertyChange moves the work onto the Swing event thread,
 * where processPropertyEvent updates the buttons, enables the size input, and writes row 0 (state)
 * and row 1 (limit) of the table model. Edits to the size knob travel the other way, to
 * setPopLimit.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * Class: PopLimitPanel
 * Base: JPanel
 **/
public class PopLimitPanel extends JPanel implements PropertyChangeListener {
    private TekLabelledNumericInput ivjPopCountInput = null;
    private TekLabelledPanel ivjPopCountPanel = null;
    private TekToggleButton ivjOffButton = null;
    private TekToggleButton ivjOnButton = null;
    /**
     * Holding Off and On in one ButtonGroup makes them exclusive, so selecting one deselects the
     * other.
     */
    private javax.swing.ButtonGroup radioGroup = new javax.swing.ButtonGroup();
    private JPanel ivjHorzLine11 = null;
	
    /**
     * One listener serves both buttons and picks the action by comparing the event source with the
     * cached button instances, which works because each getter returns the same object every time.
     */
    class IvjEventHandler implements ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == PopLimitPanel.this.getOffButton()) {
                connEtoC1(e);
            }
            if (e.getSource() == PopLimitPanel.this.getOnButton()) {
                connEtoC2(e);
            }
        };
    };
    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * initConnections registers it.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Static, so every panel instance shares this cached reference to the table model's singleton.
     */
    private static PopLimitTableModel mPopLimitTableModel= null;

  /** 
   * Class: PopLimitPanel - constructor 
   **/
  public PopLimitPanel() {

      // initialize catches failures while building the components, but its later steps (button
      // group, defaults, table model, listener registration) can throw; those are reported here.
      try {
          initialize();
      } catch (java.lang.Throwable ivjExc) {
        System.out.println("" + getClass().getName() + "." + "PopLimitPanel:");
        handleException(ivjExc);
      }
  }
  /**
   * PopLimitPanel constructor comment.
   * @param layout java.awt.LayoutManager
   */
  public PopLimitPanel(java.awt.LayoutManager layout) {
    // Only the no-argument constructor calls initialize, so this one and the two below leave the
    // panel with no child components and no listeners.
    super(layout);
  }
  /**
   * PopLimitPanel constructor comment.
   * @param layout java.awt.LayoutManager
   * @param isDoubleBuffered boolean
   */
  public PopLimitPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
    super(layout, isDoubleBuffered);
  }
  /**
   * PopLimitPanel constructor comment.
   * @param isDoubleBuffered boolean
   */
  public PopLimitPanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);
  }
  /**
   * Method:  connEtoC1
   * @param arg1 java.awt.event.ActionEvent
   **/
  private void connEtoC1(java.awt.event.ActionEvent arg1) {
    // The wrapper prints any throwable, so a failing handler never propagates into the Swing event
    // dispatch.
    try {
      this.offButton_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * Method:  connEtoC2
   * @param arg1 java.awt.event.ActionEvent
   **/
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      this.onButton_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * getBuilderData method comment.
   */
  private static void getBuilderData() {}
  /**
   * Return the HorzLine11 property value.
   * @return javax.swing.JPanel
   */
  private JPanel getHorzLine11() {
    // Each component getter builds its component on the first call only and caches it; later
    // calls, including those in mapToXGA and the event handler, get the same instance.
    if(ivjHorzLine11==null) {
      try {
          ivjHorzLine11 = new javax.swing.JPanel();
          ivjHorzLine11.setName("HorzLine11");
          ivjHorzLine11.setBorder(new EtchedBorder());
          ivjHorzLine11.setLayout(null);
          ivjHorzLine11.setBackground(java.awt.Color.white);
          // Bounds are absolute VGA coordinates because the parent panel uses a null layout;
          // mapToXGA repeats these same numbers.
          ivjHorzLine11.setBounds(78, 97, 27, 1);
      } catch(java.lang.Throwable e) {
          handleException(e);
      }
    }
    return ivjHorzLine11;
  }
  /**
   * Return the OffButton property value.
   * @return tek.swing.support.TekToggleButton
   */
  private TekToggleButton getOffButton() {
    if(ivjOffButton==null) {
      try {
          ivjOffButton = new TekToggleButton();
          ivjOffButton.setName("OffButton");
          ivjOffButton.setText("Off");
          ivjOffButton.setBounds(20, 28, 56, 30);
      } catch(java.lang.Throwable e) {
          handleException(e);
      }
    }
    return ivjOffButton;
  }
  /**
   * Return the OnButton property value.
   * @return tek.swing.support.TekToggleButton
   */
  private TekToggleButton getOnButton() {
    if(ivjOnButton==null) {
      try {
          ivjOnButton = new TekToggleButton();
          ivjOnButton.setName("OnButton");
          ivjOnButton.setText("On");
          ivjOnButton.setBounds(20, 84, 56, 30);
      } catch(java.lang.Throwable e) {
          handleException(e);
      }
    }
    return ivjOnButton;
  }
  /**
   * Return the PopCountPanel property value.
   * @return tek.swing.support.TekLabelledPanel
   */
  private TekLabelledPanel getPopCountPanel() {
    if(ivjPopCountPanel==null) {
      try {
          ivjPopCountPanel = new tek.swing.support.TekLabelledPanel();
          ivjPopCountPanel.setName("PopCountPanel");
          ivjPopCountPanel.setLayout(null);
          ivjPopCountPanel.setBounds(175, 10, 227, 140);
          ivjPopCountPanel.setTitle("Population Control");
          // Calling getPopCountPanel here returns the field assigned above rather than recursing,
          // because the field is no longer null.
          getPopCountPanel().add(getOffButton(), getOffButton().getName());
          getPopCountPanel().add(getOnButton(), getOnButton().getName());
          getPopCountPanel().add(getHorzLine11(), getHorzLine11().getName());
          // Building the size input also registers this panel as a listener on its knob model.
          getPopCountPanel().add(getPopCountInput(), getPopCountInput().getName());
      } catch(java.lang.Throwable e) {
          handleException(e);
      }
    }
    return ivjPopCountPanel;
  }

    /**
     * Return the global instance of the PopLimitTableModel
     * @return tek.apps.dso.jit3.phxui.setup.PopLimitTableModel
     *
     */
    private PopLimitTableModel getPopLimitTableModel()
    {	
		// Any failure from the singleton accessor is ignored and leaves the field null, so the
		// next call tries again.
		if (mPopLimitTableModel == null)
		{	
			try
			{	
				mPopLimitTableModel 
					= PopLimitTableModel.getPopLimitTableModel();
			}
			catch(java.lang.Throwable e)
			{	
			}
		}
		return mPopLimitTableModel;
    }
  /**
   * The exception parameter will only print the standard output window and does
   * nothing other action.
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {
    exception.printStackTrace(System.out);
  }
  /**
   * Callback method to initialize connection between components.
   * To add a listener to a component, put it in this method.
   * @exception java.lang.Exception
   */
  private void initConnections() throws java.lang.Exception {
    getOffButton().addActionListener(ivjEventHandler);
    getOnButton().addActionListener(ivjEventHandler);
  }
  /**
   * Method:  initialize
   **/
  private void initialize() {
    try {
        setName("PopLimitPanel");
        setAutoscrolls(false);
        // With a null layout, children appear only where their setBounds calls place them.
        setLayout(null);
        setSize(563, 165);
        // Adding the group panel triggers the lazy getters, which build every child component.
        add(getPopCountPanel(), getPopCountPanel().getName());
        initConnections();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }

    // set up button group
    radioGroup.add(getOffButton());
    radioGroup.add(getOnButton());

    // set defaults
    getOffButton().setSelected(true);
    getPopCountInput().setEnabled(false);
    
    // set TableModel
    getPopLimitTableModel().setValueAt("Off",0,0);
    Long longPopLimit = new Long(1000);
    getPopLimitTableModel().setValueAt(longPopLimit.toString(), 1, 0);

    // register as PropertyChange listener for PopLimit
    JIT3App.getApplication().getPopLimit().addPropertyChangeListener(this);
    // On an XGA display, every VGA size and bound is rescaled by mapToXGA.
    if (ScopeInfo.getScopeInfo().isXVGADisplay())
        mapToXGA();
  }
  /**
   * main entrypoint - starts the part when it is run as an independant application
   * @param args java.lang.String[]
   */
  public static void main(java.lang.String[] args) {
    // Runs the panel alone in a frame under the Phoenix look and feel; closing the window exits
    // the JVM.
    try {
      javax.swing.UIManager.getLookAndFeel();
      javax.swing.UIManager.setLookAndFeel(
          new tek.swing.plaf.PhoenixLookAndFeel());
      javax.swing.JFrame frame = new javax.swing.JFrame();
      PopLimitPanel aPopLimitPanel;
      aPopLimitPanel = new PopLimitPanel();
      frame.setContentPane(aPopLimitPanel);
      frame.setSize(650, 250);
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
            System.exit(0);
        };
      });
      frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }
  /**
   * Only the application's state is set here; the buttons and the table follow when the pop-limit
   * object fires popLimitState back to propertyChange.
   */
  public void offButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    try {
      JIT3App.getApplication().getPopLimit().setPopLimitState("Off");
    } catch (Exception e) {
      e.printStackTrace(); 
    }
  }
  public void onButton_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    try {
      JIT3App.getApplication().getPopLimit().setPopLimitState("On");
    } catch (Exception e) {
      e.printStackTrace(); 
    }
  }

    /**
     * PopLimitPanel's event handler for property changes
     * <p>
     *@param evt the property change event to be processed
     *
     */
    public void propertyChange(PropertyChangeEvent evt)
    {	
	// The event is copied into a final local so the anonymous Runnable below can capture it.
	final PropertyChangeEvent thisEvt = evt;
	try
	{	
	    // Ensure we have an event and are able to to process
	    if (null == evt)
		return;
	    // Swing components are touched only on the event thread, so events from other threads are
	    // queued with invokeLater and handled after this method returns.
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
		// yield only offers the processor to other threads; it does not wait for the queued work
		// to run.
		Thread.yield();
	    }
	}
   	catch (Throwable t)
	{	
		System.out.println("" + getClass().getName()
			+ "." + "propertyChange:");
		handleException(t);
	}
    }
    /**
     * This method returns the ivj PopCountInput
     *
     * @return tek.apps.dso.jit3.swing.util.TekLabelledNumericInput
     */
    private TekLabelledNumericInput getPopCountInput()
    {
	if (ivjPopCountInput == null)
	{
	    try
	    {
		ivjPopCountInput = new TekLabelledNumericInput();
		ivjPopCountInput.setName("PopCountInput");
		ivjPopCountInput.setBounds(107, 72, 103, 47);
		ivjPopCountInput.setTitle("Size");
		ivjPopCountInput.setDesiredMPKnob(1);
		
		// population size ranges from 1 to 1,000,000 in steps of 1
		KnobControllerModel DetModel = new KnobControllerModel();
		DetModel.setUnits("");
		DetModel.setResolution(1);
		DetModel.setMinimumValue(1);
		DetModel.setMaximumValue(1000000);
		// The knob starts at 1000 and can move in whole steps from 1 up to 1,000,000.
		DetModel.setValue(1000);
		ivjPopCountInput.setModel(DetModel);
		// Knob edits reach propertyChange as "value" events whose source is this model, which
		// processPropertyEvent uses to tell them apart.
		ivjPopCountInput.getModel().addPropertyChangeListener(this);
	    }
	    catch (Throwable e)
	    {
		handleException(e);
	    }
	}
	return ivjPopCountInput;
    }

    /**
     * PopLimitPanel's property change handler that does the actual work
     * <p>
     *@param evt the property change event to be processed
     *
     */
    private void processPropertyEvent(PropertyChangeEvent evt)
    {	
	// The three checks are independent tests on the property name, and other names are ignored. A
	// popLimitState other than "Off" or "On" changes nothing, and the new value is cast to String.
	if ( evt.getPropertyName().equals("popLimitState"))
	{
	    String popLimitState = (String)evt.getNewValue();
		if (popLimitState.equals("Off"))
		{
		    getOffButton().setSelected(true);
		    getPopCountInput().setEnabled(false);
		    getPopLimitTableModel().setValueAt("Off",0,0);
		}
		else if (popLimitState.equals("On"))
		{
		    getOnButton().setSelected(true);
		    getPopCountInput().setEnabled(true);
		    getPopLimitTableModel().setValueAt("On",0,0);
		}
	}
	if ( evt.getPropertyName().equals("popLimit"))
	{
	    // The knob is set only while the On button is enabled, but the table row below is updated
	    // in every case.
	    if ( getOnButton().isEnabled() )
	    {
		getPopCountInput().getModel().setValue( 
		((Long)evt.getNewValue()).longValue() );
	    }
	    Long longPopLimit = (Long)evt.getNewValue();
	    // For example, a new value of Long 5000 is stored in row 1 as the string "5000".
	    getPopLimitTableModel().setValueAt(longPopLimit.toString(),1,0);
	}
		
	// The knob model reports Double values, and longValue truncates them; for example 2500.0
	// becomes the limit 2500.
	if ( evt.getPropertyName().equals("value") &&
	     evt.getSource() == getPopCountInput().getModel() )
	{
	    JIT3App.getApplication().getPopLimit().setPopLimit( 
			((Double)evt.getNewValue()).longValue());
	}

    }

  /** 
   * Map the components for XGA display
   **/
  private void mapToXGA() {
	    // Each mapping repeats the VGA size or bounds used when the component was built, so a
	    // layout change must update both places.
	    DisplaySizeMapper displaySizeMapper 
		    = DisplaySizeMapper.getDisplaySizeMapper();
	    displaySizeMapper.mapSizeVGAToXGA(this, 563, 165);
	    displaySizeMapper.mapPreferredSizeVGAToXGA(this, 563, 165);
        displaySizeMapper.mapBoundsVGAToXGA(getHorzLine11(), 
                78, 97, 27, 1);
        displaySizeMapper.mapBoundsVGAToXGA(getOffButton(), 
                20, 28, 56, 30);
        displaySizeMapper.mapBoundsVGAToXGA(getOnButton(), 
                20, 84, 56, 30);
        displaySizeMapper.mapBoundsVGAToXGA(getPopCountInput(), 
                107, 72, 103, 47);
        displaySizeMapper.mapBoundsVGAToXGA(getPopCountPanel(), 
                175, 10, 227, 140);
  }
}
