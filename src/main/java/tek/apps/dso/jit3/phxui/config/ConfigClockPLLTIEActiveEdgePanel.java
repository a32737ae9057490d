/*
 * Swing panel with three mutually exclusive toggle buttons, Rise, Fall and Both, that show and set
 * the clock edge of the application's current measurement when it is a
 * ClkPLLTIEParametersInterface. A press goes to one shared ActionListener, which picks a handler
 * by event source. The handler casts the current measurement and calls setClockEdge with the
 * button's label string. The reverse path, setup and propertyChange, reads the edge back and
 * selects the matching button, with property events moved onto the event dispatch thread. jbInit
 * must run first, because it creates the buttons that every other method touches.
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
import tek.apps.dso.jit3.interfaces.ClkPLLTIEParametersInterface;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanelNoSpace;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class ConfigClockPLLTIEActiveEdgePanel extends JPanel implements PropertyChangeListener
{
	/**
	 * Titled container that holds the three buttons in one GridBag column; it stays null until
	 * jbInit runs.
	 */
	private TekLabelledPanelNoSpace ivjEdgePanel = null;
	private TekToggleButton ivjRiseButton = null;
	private TekToggleButton ivjBothButton = null;
	private TekToggleButton ivjFallButton = null;

	private GridBagLayout gridBagLayout2 = new GridBagLayout();
	private IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Grouping makes selection exclusive, so a setSelected call from setup or a property event
	 * also clears the previously chosen button.
	 */
	private ButtonGroup radioGroup1 = new ButtonGroup();

	public ConfigClockPLLTIEActiveEdgePanel() 
	{
		super();
		try
		{
			// jbInit catches its own exceptions, so a failure during building leaves a partly
			// built panel and a printed stack trace rather than an exception for the caller.
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	 }

	/**
	 * Standalone harness that shows the panel in a frame which exits the JVM when closed.
	 */
	public static void main(String[] args) 
	{
		ConfigClockPLLTIEActiveEdgePanel ConfigClockTIEActiveEdgePanel1;
		ConfigClockTIEActiveEdgePanel1 = new ConfigClockPLLTIEActiveEdgePanel();
		JFrame frame = new javax.swing.JFrame();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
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
			// This matches the fixed 90x150 size given to the outer panel below, so the X-axis
			// BoxLayout has no room to stretch or shrink the sub-panel.
			ivjEdgePanel.setPreferredSize(new java.awt.Dimension(90,150));
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			ivjRiseButton.setText("Rise");
			ivjFallButton.setText("Fall");
			ivjBothButton.setText("Both");
			ivjRiseButton.setName("ClockPLLTIEActiveEdgeRiseButton");
			ivjFallButton.setName("ClockPLLTIEActiveEdgeFallButton");
			ivjBothButton.setName("ClockPLLTIEActiveEdgeBothButton");
			setMaximumSize(new java.awt.Dimension(90,150));
			setMinimumSize(new java.awt.Dimension(90,150));
			setPreferredSize(new java.awt.Dimension(90,150));

			// Grid rows 0, 1 and 2 in column 0 stack Rise, Fall and Both vertically. Equal weights
			// of 1.0 share spare space evenly, and fill NONE keeps each button at its own size,
			// centred with 4-pixel insets.
			ivjEdgePanel.add(ivjRiseButton, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
			ivjEdgePanel.add(ivjFallButton, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
			ivjEdgePanel.add(ivjBothButton, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(4,4,4,4),0,0));
			add(ivjEdgePanel);

			// One handler serves all three buttons and tells them apart by event source.
			ivjRiseButton.addActionListener(ivjEventHandler);
			ivjFallButton.addActionListener(ivjEventHandler);
			ivjBothButton.addActionListener(ivjEventHandler);

			radioGroup1.add(ivjRiseButton);
			radioGroup1.add(ivjFallButton);
			radioGroup1.add(ivjBothButton);

			// The fixed VGA pixel sizes above are rescaled through mapToXGA only on an XVGA
			// display; otherwise they stand as set.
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
			if (e.getSource() == ConfigClockPLLTIEActiveEdgePanel.this.ivjRiseButton) 
				riseButton_ActionPerformed(e);
			if (e.getSource() == ConfigClockPLLTIEActiveEdgePanel.this.ivjFallButton) 
				fallButton_ActionPerformed(e);
			if (e.getSource() == ConfigClockPLLTIEActiveEdgePanel.this.ivjBothButton) 
				bothButton_ActionPerformed(e);
		}
	}

	private void riseButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		try
		{
			// The cast assumes a PLL TIE measurement. With any other type the ClassCastException
			// is caught and printed, and the edge stays unchanged.
			ClkPLLTIEParametersInterface meas = 
				(ClkPLLTIEParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement(); 
			// The stored edge is the button's label string, and setup and processPropertyEvent
			// compare against these exact strings, so all three places must stay in step.
			meas.setClockEdge("Rise");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	private void fallButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		try
		{
			ClkPLLTIEParametersInterface meas = 
				(ClkPLLTIEParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement(); 
			meas.setClockEdge("Fall");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return;
	}

	private void bothButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		try
		{
			ClkPLLTIEParametersInterface meas = 
				(ClkPLLTIEParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement(); 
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
			// The type is checked before the cast, so a measurement of another type leaves the
			// current selection as it is.
			if (JIT3App.getApplication().getMeasurement().getCurrentMeasurement() instanceof ClkPLLTIEParametersInterface)
			{
				ClkPLLTIEParametersInterface meas = 
					(ClkPLLTIEParametersInterface) JIT3App.getApplication().getMeasurement().getCurrentMeasurement(); 
		
				// An edge string other than Rise, Fall or Both selects nothing and keeps the
				// previous button. A null edge throws NullPointerException, which the generic
				// catch prints.
				if (meas.getClockEdge().equals("Rise"))
					ivjRiseButton.setSelected(true);
				else if (meas.getClockEdge().equals("Fall"))
					ivjFallButton.setSelected(true);
				else if (meas.getClockEdge().equals("Both"))
					ivjBothButton.setSelected(true);
			}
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
	 * Listener entry point that may be called from a non-Swing thread; a null event is ignored.
	 */
	public void propertyChange(PropertyChangeEvent evt) 
	{ 
		// Handle the event on the event dispatch thread.
		try
		{
			if (null == evt)
				return;

			final PropertyChangeEvent thisEvt = evt;
			// Off the event dispatch thread the update is queued with invokeLater, so this returns
			// before the buttons change. On that thread the selection is made at once.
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
				Thread.yield();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	private void processPropertyEvent(PropertyChangeEvent evt)
	{
		// Only a clockEdge event changes the selection. Other property names are ignored, and a
		// new value outside the three labels selects nothing.
		if (evt.getPropertyName().equals("clockEdge"))
		{
			if (evt.getNewValue().equals("Rise"))
				ivjRiseButton.setSelected(true);
			else if (evt.getNewValue().equals("Fall"))
				ivjFallButton.setSelected(true);
			else if (evt.getNewValue().equals("Both"))
				ivjBothButton.setSelected(true);
		}
	}

	/**
	 * Rescales the outer panel, the titled sub-panel and each button from VGA pixel sizes to XGA.
	 * The outer panel's VGA base here is 94x160, slightly larger than the 90x150 of its sub-panel.
	 */
	private void mapToXGA()
	{
		try
		{
		    	// Get the instance of the mapper.
		    DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
	   
		    	// Remap this panel
		    displaySizeMapper.mapSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapMinimumSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapMaximumSizeVGAToXGA(this, 94, 160);
		    displaySizeMapper.mapPreferredSizeVGAToXGA(this, 94, 160);
	   
		    
			displaySizeMapper.mapMinimumSizeVGAToXGA(ivjEdgePanel, 90, 150);
			displaySizeMapper.mapMaximumSizeVGAToXGA(ivjEdgePanel, 90, 150);
			displaySizeMapper.mapPreferredSizeVGAToXGA(ivjEdgePanel, 90, 150);
			
			// Each button has a 47x30 VGA base. Three rows of 30 plus 4-pixel insets above and
			// below come to 3 × 38 = 114, which fits within the sub-panel's 150-pixel height.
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
