/*
 * Swing panel with three mutually exclusive toggle buttons, Rise, Fall and Both, that show and set
 * the clock edge of the application's current measurement through ClkTIEParametersInterface.
 * Button presses go through one shared ActionListener, which dispatches by event source to a
 * handler. The handler casts the current measurement and passes the button's label string to
 * setClockEdge. setup and propertyChange go the other way: they read or receive the edge and
 * select the matching button, and a property event from another thread is queued onto the event
 * dispatch thread first. jbInit must run before anything else, since it builds the buttons that
 * the handlers and listeners use.
 */
package tek.apps.dso.jit3.phxui.config;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkTIEParametersInterface;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class ConfigClockTIEActiveEdgePanel extends JPanel
	implements PropertyChangeListener
{
	/**
	 * Titled container that holds the buttons in a single GridBag column; it is null until jbInit
	 * creates it.
	 */
	private TekLabelledPanelNoSpace ivjEdgePanel = null;
	private TekToggleButton ivjRiseButton = null;
	private TekToggleButton ivjBothButton = null;
	private TekToggleButton ivjFallButton = null;

	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * The group keeps one button selected at a time, so selecting a button in code also clears the
	 * one chosen before.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup();

	public ConfigClockTIEActiveEdgePanel() 
	{
		super();
		try
		{
			// Exceptions inside jbInit are caught there, so a failed build yields a partly
			// populated panel with a printed trace instead of an exception for the caller.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	 }

	/**
	 * Standalone harness that places the panel in an X-axis BoxLayout frame that exits the JVM
	 * when closed.
	 */
	public static void main(String[] args) 
	{
		ConfigClockTIEActiveEdgePanel ConfigClockTIEActiveEdgePanel1;
		ConfigClockTIEActiveEdgePanel1 = new ConfigClockTIEActiveEdgePanel();
		JFrame frame = new javax.swing.JFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(),
													   BoxLayout.X_AXIS));
		frame.getContentPane().add(ConfigClockTIEActiveEdgePanel1);
		frame.show();
		frame.pack();
	}

 /**
	* Initialize class.
	*/
	private void jbInit() throws Exception
	{
		try
		{
			ivjEdgePanel = new TekLabelledPanelNoSpace();
			ivjRiseButton = new TekToggleButton();
			ivjBothButton = new TekToggleButton();
			ivjFallButton = new TekToggleButton();

			ivjEdgePanel.setTitle("Active Edge");
			ivjEdgePanel.setLayout(gridBagLayout2);
			ivjEdgePanel.setName("ActiveEdgeEdgePanel");
			// The same 90x150 is fixed below as the outer panel's minimum, maximum and preferred
			// size, so the sub-panel fills it exactly.
			ivjEdgePanel.setPreferredSize(new java.awt.Dimension(90,150));
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			ivjRiseButton.setText("Rise");
			ivjFallButton.setText("Fall");
			ivjBothButton.setText("Both");
			ivjRiseButton.setName("ActiveEdgeRiseButton");
			ivjFallButton.setName("ActiveEdgeFallButton");
			ivjBothButton.setName("ActiveEdgeBothButton");
			setMaximumSize(new java.awt.Dimension(90,150));
			setMinimumSize(new java.awt.Dimension(90,150));
			setPreferredSize(new java.awt.Dimension(90,150));

			// Rows 0, 1 and 2 of column 0 stack the buttons. Equal 1.0 weights split spare space
			// evenly, and fill NONE with CENTER keeps each button at its own size in the middle of
			// its cell, inside 4-pixel insets.
			ivjEdgePanel.add(ivjRiseButton,
							 new GridBagConstraints(0,0,1,1,1.0,1.0,
													GridBagConstraints.CENTER,
													GridBagConstraints.NONE,
													new Insets(4,4,4,4),0,0));
			ivjEdgePanel.add(ivjFallButton,
							 new GridBagConstraints(0,1,1,1,1.0,1.0,
													GridBagConstraints.CENTER,
													GridBagConstraints.NONE,
													new Insets(4,4,4,4),0,0));
			ivjEdgePanel.add(ivjBothButton,
							 new GridBagConstraints(0,2,1,1,1.0,1.0,
													GridBagConstraints.CENTER,
													GridBagConstraints.NONE,
													new Insets(4,4,4,4),0,0));
			add(ivjEdgePanel);

			// One handler instance is shared by all three buttons and decides by event source
			// which action to run.
			ivjRiseButton.addActionListener(ivjEventHandler);
			ivjFallButton.addActionListener(ivjEventHandler);
			ivjBothButton.addActionListener(ivjEventHandler);

			radioGroup1.add(ivjRiseButton);
			radioGroup1.add(ivjFallButton);
			radioGroup1.add(ivjBothButton);

			// Only on an XVGA display are the VGA pixel sizes set above rescaled through mapToXGA.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
				mapToXGA();
		}
		catch (Exception ivjExc)
		{
			ivjExc.printStackTrace();
		}
	}

	private class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// Each button matches exactly one branch, so the separate ifs never run two handlers
			// for one press.
			if (e.getSource() == ConfigClockTIEActiveEdgePanel.this.ivjRiseButton)
				riseButton_ActionPerformed(e);
			if (e.getSource() == ConfigClockTIEActiveEdgePanel.this.ivjFallButton)
				fallButton_ActionPerformed(e);
			if (e.getSource() == ConfigClockTIEActiveEdgePanel.this.ivjBothButton)
				bothButton_ActionPerformed(e);
		}
	}

	private void riseButton_ActionPerformed(java.awt.event.ActionEvent
											actionEvent)
	{
		try
		{
			// If the current measurement does not implement ClkTIEParametersInterface, the cast
			// throws ClassCastException. That exception is printed, and no edge is set.
			ClkTIEParametersInterface meas =
				(ClkTIEParametersInterface) JIT3App.getApplication().
                    getMeasurement().getCurrentMeasurement();

			// The edge is written as the label string itself. setup and processPropertyEvent match
			// these same strings, so a rename must be made in all three places.
			meas.setClockEdge("Rise");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	private void fallButton_ActionPerformed(java.awt.event.ActionEvent
											actionEvent)
	{
		try
		{
			ClkTIEParametersInterface meas =
				(ClkTIEParametersInterface) JIT3App.getApplication().
                    getMeasurement().getCurrentMeasurement();

			meas.setClockEdge("Fall");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	private void bothButton_ActionPerformed(java.awt.event.ActionEvent
											actionEvent)
	{
		try
		{
			ClkTIEParametersInterface meas =
				(ClkTIEParametersInterface) JIT3App.getApplication().
                    getMeasurement().getCurrentMeasurement();

			meas.setClockEdge("Both");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	public void setup()
	{
		try
		{
			// The cast is made without an instanceof check; a measurement of another type throws
			// ClassCastException, and that catch silently leaves the buttons as they were.
			ClkTIEParametersInterface meas =
				(ClkTIEParametersInterface) JIT3App.getApplication().
                    getMeasurement().getCurrentMeasurement();

			// An edge other than Rise, Fall or Both selects nothing and keeps the previous choice.
			// A null edge throws NullPointerException, which the generic catch prints.
			if (meas.getClockEdge().equals("Rise"))
				ivjRiseButton.setSelected(true);
			else if (meas.getClockEdge().equals("Fall"))
				ivjFallButton.setSelected(true);
			else if (meas.getClockEdge().equals("Both"))
				ivjBothButton.setSelected(true);
		}
		catch(final java.lang.ClassCastException e)
		{
		// ignore
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return;
	}

	/**
	 * Called when a measurement property changes.
	 *
	 * @param evt <code>PropertyChangeEvent</code> that describes the measurement property
	 * that changed.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{ 
		// Handle the event on the event dispatch thread.
		try
		{
			// A null event is ignored.
			if (null == evt)
				return;

			final PropertyChangeEvent thisEvt = evt;
			// On the event dispatch thread the button is selected at once. From any other thread
			// the update is queued with invokeLater, so this method returns before the button
			// changes.
			if(SwingUtilities.isEventDispatchThread())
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
				// Yielding only offers other threads a turn; the queued update still runs later on
				// the dispatch thread.
				Thread.yield();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} 

	/**
	 * Selects the button matching a changed clock edge.
	 *
	 * @param theEvent <code>PropertyChangeEvent</code> that describes the measurement property
	 * that changed.
	 */
	private void processPropertyEvent(PropertyChangeEvent theEvent)
	{

		try
		{
			// Only events for this property name change the selection; all others fall through
			// untouched.
			final String event = "clockEdge";
			if(theEvent.getPropertyName().equals(event))
			{
				// A new value outside the three labels selects nothing. A null name or value
				// raises an exception that the catch below prints instead of passing to the
				// caller.
				if (theEvent.getNewValue().equals("Rise"))
					ivjRiseButton.setSelected(true);
				else if (theEvent.getNewValue().equals("Fall"))
					ivjFallButton.setSelected(true);
				else if (theEvent.getNewValue().equals("Both"))
					ivjBothButton.setSelected(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Rescales the outer panel, the sub-panel and each button from VGA pixel sizes to XGA through
	 * the shared mapper. The outer panel's VGA base here is 94x160, while its sub-panel keeps
	 * 90x150.
	 */
	private void mapToXGA()
	{
		try
		{
		    	// Get the instance of the mapper.
		    DisplaySizeMapper displaySizeMapper =
				DisplaySizeMapper.getDisplaySizeMapper();

		    	// Remap this panel
		    displaySizeMapper.mapSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapMinimumSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapMaximumSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapPreferredSizeVGAToXGA(this, 94, 160);


			displaySizeMapper.mapMinimumSizeVGAToXGA(ivjEdgePanel, 90, 150);
			displaySizeMapper.mapMaximumSizeVGAToXGA(ivjEdgePanel, 90, 150);
			displaySizeMapper.mapPreferredSizeVGAToXGA(ivjEdgePanel, 90, 150);

			// Every button has a 47x30 VGA base. Stacked three high with 4-pixel insets above and
			// below, they take 3 × (30 + 8) = 114 pixels of the sub-panel's 150.
			displaySizeMapper.mapMinimumSizeVGAToXGA(ivjRiseButton, 47, 30);
			displaySizeMapper.mapMaximumSizeVGAToXGA(ivjRiseButton, 47, 30);
			displaySizeMapper.mapPreferredSizeVGAToXGA(ivjRiseButton, 47, 30);

			displaySizeMapper.mapMinimumSizeVGAToXGA(ivjFallButton, 47, 30);
			displaySizeMapper.mapMaximumSizeVGAToXGA(ivjFallButton, 47, 30);
			displaySizeMapper.mapPreferredSizeVGAToXGA(ivjFallButton, 47, 30);

			displaySizeMapper.mapMinimumSizeVGAToXGA(ivjBothButton, 47, 30);
			displaySizeMapper.mapMaximumSizeVGAToXGA(ivjBothButton, 47, 30);
			displaySizeMapper.mapPreferredSizeVGAToXGA(ivjBothButton, 47, 30);

		}
		catch (Exception e)
		{
		   e.printStackTrace();
		} // end try [catch]
	}
}
