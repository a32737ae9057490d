/*
 * Shows the measurement-setup navigation column: three toggle buttons held in one ButtonGroup and
 * a "Go to Results" push button, each of which asks Jit3MasterPanel to show panel 1, 2, 3 or 4
 * when clicked. One shared handler routes every click through a connEtoC wrapper to a per-button
 * method, so any failure is printed instead of escaping the event. The panel also listens to the
 * application sequencer. It enables or disables the Select and Configure Meas buttons as the
 * sequencer state changes, moving each change onto the Swing event thread first. Children are
 * placed with fixed VGA bounds, and mapToXGA rescales them on XVGA displays.
 */
package tek.apps.dso.jit3.phxui.setup;

import java.beans.PropertyChangeEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekBlueWindowControlPushButton;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

/**
 * 
 * This panel displays a set of radio buttons that represent the
 * setup -> meas selection seuquence. The users default path (click in this panel)
 *  is from top to bottom.
 */

public class MeasSetupSequenceButtonPanel extends JPanel implements java.beans.PropertyChangeListener {
	private JPanel ivjLinePanel = null;
	private TekBlueWindowControlPushButton ivjViewResultButton = null;
	/**
	 * Holds only the three toggle buttons, so selecting one deselects the other two; the results
	 * button is a plain push button and is not in the group.
	 */
	private javax.swing.ButtonGroup radioGroup = new ButtonGroup();
	/**
	 * Shared instance, created lazily by getMeasSetupSequenceButtonPanel; instances built directly
	 * with a constructor, as in main, are separate from it.
	 */
	private static MeasSetupSequenceButtonPanel measSetupSequenceButtonPanel = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel111 = null;
	private TekToggleButton ivjMeasSelectButton = null;
	private TekToggleButton ivjMeasConfigButton = null;
	private TekToggleButton ivjConfigSourceButton = null;

	//  routes the button actions of this panel to their handlers

	private class IvjEventHandler implements java.awt.event.ActionListener {
		/**
		 * Matches by identity against the getters' cached instances, which works because each
		 * getter builds its button once and then returns the same object. The tests are
		 * independent ifs, but a click has one source, so at most one branch runs.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == MeasSetupSequenceButtonPanel.this.getMeasSelectButton())
				connEtoC1(e);
			if (e.getSource() == MeasSetupSequenceButtonPanel.this.getConfigSourceButton())
				connEtoC3(e);
			if (e.getSource() == MeasSetupSequenceButtonPanel.this.getViewResultButton())
				connEtoC4(e);
			if (e.getSource() == MeasSetupSequenceButtonPanel.this.getMeasConfigButton())
				connEtoC2(e);
		}
	};
	/**
	 * Instance field initializers run before the constructor body, so this handler already exists
	 * when jbInit calls initConnections to register it.
	 */
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * These are button indices for setCurrentButton only; they differ from the panel numbers
	 * passed to setCurrentPanel (Configure Meas is index 0 here but panel 2).
	 */
	public static final int CONFIG_MEAS_BUTTON_INDEX = 0;
	public static final int SELECT_MEAS_BUTTON_INDEX = 1;
	public static final int CONFIG_SOURCE_BUTTON_INDEX = 2;
	public static final int VIEW_RESULT_BUTTON_INDEX = 3;
/**
 * MeasSetupSequenceButtonPanel constructor comment.
 */
public MeasSetupSequenceButtonPanel() {
	super();
	// jbInit sets the VGA size 75x194 before initialize calls mapToXGA. Reversing the order would
	// let jbInit overwrite the XGA size. Any Throwable is printed, and the panel may then be only
	// partly built.
	try {
		jbInit();
		initialize();
	} catch (Throwable e) {
		System.out.println(getClass().getName() + ".MeasSetupSequenceButtonPanel:");		
		handleException(e);
	}
}
/**
 * MeasSetupSequenceButtonPanel constructor comment.
 * @param layout java.awt.LayoutManager
 */
public MeasSetupSequenceButtonPanel(java.awt.LayoutManager layout) {
	// This constructor and the other two below skip jbInit and initialize, so the panel they build
	// has no buttons and no sequencer listener.
	super(layout);
}
/**
 * MeasSetupSequenceButtonPanel constructor comment.
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public MeasSetupSequenceButtonPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * MeasSetupSequenceButtonPanel constructor comment.
 * @param isDoubleBuffered boolean
 */
public MeasSetupSequenceButtonPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

	/**
	 * Must run after the buttons exist; the getters create them on demand, so calling this first
	 * is still correct.
	 */
	private void addToGroup()
	{
		radioGroup.add(this.getMeasSelectButton());
		radioGroup.add(this.getMeasConfigButton());
		radioGroup.add(this.getConfigSourceButton());
	}

/**
 * connEtoC1:  (JToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> MeasSetupSequenceButtonPanel.measSelectButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Catches everything the handler throws and prints it, so a failure during navigation does not
	// reach the event dispatch code.
	try {
		this.measSelectButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (JToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> MeasSetupSequenceButtonPanel.measConfigButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 */

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.measConfigButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (JToggleButton.action.actionPerformed(java.awt.event.ActionEvent) --> MeasSetupSequenceButtonPanel.congfigSourceButton_ActionPerformed(Ljava.awt.event.ActionEvent;
 * )V)
 * @param arg1 java.awt.event.ActionEvent
 */

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.congfigSourceButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (TekBlueWindowControlPushButton.action.actionPerformed(java.awt.event.ActionEvent) --> MeasSetupSequenceButtonPanel.viewResultButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.viewResultButton_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the JLabel1 property value.
 *
 */

	private javax.swing.JLabel getJLabel1() {
	// Together with JLabel111 this forms the two-line caption "Meas Setup" / "Sequence" above the
	// buttons; these VGA bounds are repeated in mapToXGA and must change with it.
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Meas Setup");
			ivjJLabel1.setBounds(4, 12, 69, 14);
			ivjJLabel1.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JLabel111 property value.
 *
 */

	private JLabel getJLabel111() {
	if (ivjJLabel111 == null) {
		try {
			ivjJLabel111 = new javax.swing.JLabel();
			ivjJLabel111.setName("JLabel111");
			ivjJLabel111.setText("Sequence");
			ivjJLabel111.setBounds(3, 28, 69, 14);
			ivjJLabel111.setHorizontalAlignment(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel111;
}
/**
 * Return the LinePanel property value.
 *
 */

	private JPanel getLinePanel() {
	if (ivjLinePanel == null) {
		try {
			ivjLinePanel = new javax.swing.JPanel();
			ivjLinePanel.setName("LinePanel");
			ivjLinePanel.setBorder(new javax.swing.border.EtchedBorder());
			ivjLinePanel.setLayout(null);
			ivjLinePanel.setBackground(java.awt.Color.white);
			// A 2-pixel-wide, full-height strip at x=73 acts as a vertical divider along the right
			// edge of the 75-pixel-wide panel.
			ivjLinePanel.setBounds(73, 0, 2, 194);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLinePanel;
}
/**
 * Return the MeasConfigButton property value.
 *
 */

	private TekToggleButton getMeasConfigButton() {
	if (ivjMeasConfigButton == null) {
		try {
			ivjMeasConfigButton = new TekToggleButton();
			ivjMeasConfigButton.setName("MeasConfigButton");
			ivjMeasConfigButton.setText("Configure Meas");
				ivjMeasConfigButton.setBounds(7, 82, 61, 30);
			ivjMeasConfigButton.setText("Configure", "Meas");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasConfigButton;
}
/**
 * Return the MeasSelectButton property value.
 *
 */

	private TekToggleButton getMeasSelectButton() {
	// The y positions (Select 45, Configure Meas 82, Configure Sources 118, Go to Results 156) set
	// the top-to-bottom order, which follows the panel numbers 1, 2, 3, 4.
	if (ivjMeasSelectButton == null) {
		try {
			ivjMeasSelectButton = new TekToggleButton();
			ivjMeasSelectButton.setName("MeasSelectButton");
			ivjMeasSelectButton.setText("Select Meas");
			ivjMeasSelectButton.setDoubleBuffered(true);
			ivjMeasSelectButton.setBounds(7, 45, 61, 30);
			ivjMeasSelectButton.setText("Select", "Meas");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMeasSelectButton;
}
/**
 * Return the ViewResultButton property value.
 *
 */

	private TekBlueWindowControlPushButton getViewResultButton() {
	if (ivjViewResultButton == null) {
		try {
			ivjViewResultButton = new TekBlueWindowControlPushButton();
			ivjViewResultButton.setName("ViewResultButton");
			ivjViewResultButton.setText("Go to Results");
			ivjViewResultButton.setBounds(7, 156, 61, 30);
			// Only this button gets the hand cursor.
			ivjViewResultButton.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
			ivjViewResultButton.setText("Go to", "Results");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjViewResultButton;
}
/**
 * Return the ConfigureSource property value.
 *
 */

	private TekToggleButton getConfigSourceButton() {
	if (ivjConfigSourceButton == null) {
		try {
			ivjConfigSourceButton = new TekToggleButton();
			ivjConfigSourceButton.setName("ConfigureSource");
			// The event handler picks the button by source identity, so this action command plays
			// no part in dispatch here.
			ivjConfigSourceButton.setActionCommand("Configure Sources");
			ivjConfigSourceButton.setText("Configure Sources");
			ivjConfigSourceButton.setText("Configure", "Sources");

			ivjConfigSourceButton.setBounds(7, 118, 61, 30);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfigSourceButton;
}

	/**
	 * @return tek.apps.dso.jit3.phxui.setup.MeasSetupSequenceButtonPanel
	 */
	public static MeasSetupSequenceButtonPanel getMeasSetupSequenceButtonPanel() {
		// Lazy creation with no synchronization, so first access should come from a single thread
		// such as the event thread.
		if (measSetupSequenceButtonPanel == null)
			measSetupSequenceButtonPanel = new MeasSetupSequenceButtonPanel();
		return measSetupSequenceButtonPanel;
	}

	/**
 * handleException: prints the stack trace of the exception to stdout
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Errors are only printed to standard output; callers carry on with whatever state was
	// reached.
	exception.printStackTrace(System.out);
}
/**
 * initConnections: registers the event handler with each button
 */
private void initConnections() throws java.lang.Exception {
	// Registers the one shared handler with every button, including the results button that is
	// outside the group.
	getMeasSelectButton().addActionListener(ivjEventHandler);
	getConfigSourceButton().addActionListener(ivjEventHandler);
	getViewResultButton().addActionListener(ivjEventHandler);
	getMeasConfigButton().addActionListener(ivjEventHandler);
}
/**
 * jbInit: lays out the components of this panel
 */
private void jbInit() {
	try {
		this.setName("MeasSetupSequenceButtonPanel");
		this.setAutoscrolls(false);
		// With a null layout, each child is positioned only by its setBounds call, so the bounds
		// in the getters and in mapToXGA fully decide the layout.
		this.setLayout(null);
		this.setSize(new java.awt.Dimension(75, 194));
		this.add(getLinePanel(), getLinePanel().getName());
		this.add(getJLabel1(), getJLabel1().getName());
		this.add(getJLabel111(), getJLabel111().getName());
		this.add(getMeasSelectButton(), getMeasSelectButton().getName());
		this.add(getConfigSourceButton(), getConfigSourceButton().getName());
		this.add(getViewResultButton(), getViewResultButton().getName());
		this.add(getMeasConfigButton(), getMeasConfigButton().getName());
		// add listener to each button

			initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Each instance made by the no-arg constructor registers itself with the sequencer, so two
 * instances would both react to every state change.
 */
private void initialize()
{
	// add all buttons to a button group
	this.addToGroup();
		/*
		 * 
		 * add to the Application's sequencer a listener so we can enable/disable all
		 * navigation buttons
		 */
	JIT3App.getApplication().getSequencer().addPropertyChangeListener(this);
	// Runs after jbInit so the XGA bounds replace the VGA ones it set.
	if (ScopeInfo.getScopeInfo().isXVGADisplay())
		{
			mapToXGA();
		}
}

	/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	// Standalone preview harness. The no-arg constructor calls
	// JIT3App.getApplication().getSequencer(), so the preview relies on that application state
	// being available.
	try {
		
		javax.swing.UIManager.getLookAndFeel();
		javax.swing.UIManager.setLookAndFeel( new tek.swing.plaf.PhoenixLookAndFeel());
			
		javax.swing.JFrame frame = new javax.swing.JFrame();
		MeasSetupSequenceButtonPanel aMeasSetupSequenceButtonPanel;
		aMeasSetupSequenceButtonPanel = new MeasSetupSequenceButtonPanel();
		frame.setContentPane(aMeasSetupSequenceButtonPanel);
		frame.setSize(550, 200);
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * measConfigButton_ActionPerformed:
 * @param arg1 java.awt.ActionEvent
 */
private void measConfigButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
	try {
		// Configure Meas opens panel 2 of the master panel.
		Jit3MasterPanel.getJit3MasterPanel().setCurrentPanel(2);
	} catch (Throwable e) {
		System.out.println(getClass().getName() + ".measConfigButton_ActionPerformed:");
		handleException(e);
	}
}
/**
 * measSelectButton_ActionPerformed:
 * @param arg1 java.awt.ActionEvent
 */
private void measSelectButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
	try {
			// Select Meas opens panel 1, the first step of the top-to-bottom sequence.
			Jit3MasterPanel.getJit3MasterPanel().
                setCurrentPanel(1);
	} catch (Throwable e) {
		System.out.println(getClass().getName() + ".measSelectButton_ActionPerformed:");
		handleException(e);
	}
}

	/**
	 * Sets the button as the current selected button
	 * @param index - int based on the CONSTANTS defined in this class
	 * ex. MeasSetupSequenceButtonPanel.CONFIG_SOURCE_BUTTON_INDEX 
	 */
	public void setCurrentButton(int index)
	{
		// JToggleButton.setSelected changes selection without firing an ActionEvent, so this only
		// moves the highlight and does not switch panels. The ButtonGroup clears the other toggle
		// buttons. VIEW_RESULT_BUTTON_INDEX and unknown values, for example setCurrentButton(7),
		// leave the selection unchanged.
		switch(index)
			{
				case CONFIG_MEAS_BUTTON_INDEX:
					getMeasConfigButton().setSelected(true);
					break;
				case SELECT_MEAS_BUTTON_INDEX:
					getMeasSelectButton().setSelected(true);
					break;
				case CONFIG_SOURCE_BUTTON_INDEX:
					getConfigSourceButton().setSelected(true);
					break;
				case VIEW_RESULT_BUTTON_INDEX:
					break;
				default:
					// do nothing
			}
		}
/**
 * viewResultButton_ActionPerformed:
 * @param arg1 java.awt.ActionEvent
 */
private void viewResultButton_ActionPerformed(java.awt.event.ActionEvent arg1) {
	try {
		// Go to Results opens panel 4, the same panel the sequencer handler switches to when
		// sequencing starts.
		Jit3MasterPanel.getJit3MasterPanel().setCurrentPanel(4);
	} catch (Throwable e) {
		System.out.println(getClass().getName() + ".viewResultButton_ActionPerformed:");
		handleException(e);
	}
}

	private void congfigSourceButton_ActionPerformed(java.awt.event.ActionEvent arg1)
	{
			try
				{
					// Configure Sources opens panel 3.
					Jit3MasterPanel.getJit3MasterPanel().
                        setCurrentPanel(3);
				} catch (Throwable e)
				{
					System.out.println(this.getClass().getName() +
                        ".viewSummaryButton_ActionPerformed:");
					handleException(e);
				}
	}

       /**
       * A property has changed, so perform the appropriate action to keep
       * GUI components consistant with the current state of the application
       */
       public void propertyChange(PropertyChangeEvent pce) {
           // Sequencer events can arrive on any thread, and Swing components must be changed on
           // the event thread. On the event thread the event is handled at once. Otherwise it is
           // queued with invokeLater and the caller returns before the buttons change. A null
           // event is ignored.
           try {
              if (null != pce) {
                 // An anonymous Runnable here needs a final local to capture the event.
                 final PropertyChangeEvent thisEvt = pce;
                 if (SwingUtilities.isEventDispatchThread())
                    processPropertyEvent(thisEvt);
                 else {
                    SwingUtilities.invokeLater(
                       new Runnable() {
                          public void run() {
                             processPropertyEvent(thisEvt);
                          }
                       }
                    );
                    Thread.yield();
                 }
              }

           } catch (Exception e) {
              e.printStackTrace();
           }
       }

       private void processPropertyEvent(PropertyChangeEvent pce) {
           String propertyName = pce.getPropertyName();
           
           // Acts only on sequencerState events outside deskew state; the new value is cast to
           // String. "Ready" enables Select and Configure Meas. Any value starting with
           // "Sequencing", such as "Sequencing Single", disables both and moves to panel 4. Other
           // states leave the enabled flags as they were, and Configure Sources and Go to Results
           // are never disabled here.
           if (propertyName.equals("sequencerState") && !JIT3App.getApplication().getSequencer().isDeskewState()) {
                  String newState = (String)pce.getNewValue();
                  if (newState.equals("Ready"))
                     {
                     this.getMeasSelectButton().setEnabled(true);
                     this.getMeasConfigButton().setEnabled(true);
                     }
                  else if (newState.indexOf("Sequencing") == 0)
                     {
                     this.getMeasSelectButton().setEnabled(false);
                     this.getMeasConfigButton().setEnabled(false);
                     {
                     Jit3MasterPanel.getJit3MasterPanel().setCurrentPanel(4);
                     }
                     }
                  
              }
              // Runs for every event, including the ones the checks above ignore.
              validate();
              repaint();
       }
/**
 * mapToXGA - call to map from VGA to XGA in all interested components
 */
private void mapToXGA() {
	// The numbers repeat the VGA size and bounds set in jbInit and the getters; the mapper derives
	// the XGA values from them, so the two sets must be edited together.
	DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
	mapper.mapSizeVGAToXGA(this, 75, 194);
	mapper.mapBoundsVGAToXGA(getJLabel1(),4,12,69,14);
	mapper.mapBoundsVGAToXGA(getJLabel111(),3,28,69,14);
	mapper.mapBoundsVGAToXGA(getLinePanel(),73,0,2,194);
	mapper.mapBoundsVGAToXGA(getMeasConfigButton(),7,82,61,30);
	mapper.mapBoundsVGAToXGA(getMeasSelectButton(),7,45,61,30);
	mapper.mapBoundsVGAToXGA(getViewResultButton(),7,156,61,30);
	mapper.mapBoundsVGAToXGA(getConfigSourceButton(),7,118,61,30);
}
}
