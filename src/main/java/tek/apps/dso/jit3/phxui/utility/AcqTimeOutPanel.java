/*
 * Lets the user choose between an automatic and a user-set acquisition timeout and edit the user
 * value, keeping the widgets and the application's timeout object in step in both directions.
 * Clicking Auto or User sends that mode string to the timeout object through setAcqTimeoutState.
 * The object's "acqTimeOutMode" and "acqTimeOut" property changes come back through
 * propertyChange, which selects the matching button, enables or disables the input and loads the
 * value. Edits to the input's knob model also arrive in propertyChange as "value" changes and are
 * written back with setAcqTimeOut. Child widgets are built lazily by their getters at fixed VGA
 * coordinates and rescaled for XGA displays.
 */
package tek.apps.dso.jit3.phxui.utility;

import java.awt.Color;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.KnobControllerModel;
import tek.swing.support.ScopeInfo;
import tek.swing.support.TekLabelledPanel;
import tek.swing.support.TekToggleButton;
import tek.util.swing.DisplaySizeMapper;

public class AcqTimeOutPanel extends JPanel implements PropertyChangeListener
{
	private TekLabelledPanel ivjAcqTimeoutPanel = null;
	private TekToggleButton ivjAutoButton = null;
	private TekLabelledNumericInput ivjTimeoutInput = null;
	private TekToggleButton ivjUserButton = null;

	/**
	 * Grouping the two toggle buttons makes Auto and User mutually exclusive, so selecting one
	 * deselects the other.
	 */
	private ButtonGroup radioGroup = new ButtonGroup();

	/**
	 * A single listener instance is shared by both toggle buttons and tells them apart by event
	 * source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPanel ivjHorzLine11 = null;

	class IvjEventHandler implements ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == AcqTimeOutPanel.this.getUserButton())
				connEtoC1(e);
			if (e.getSource() == AcqTimeOutPanel.this.getAutoButton())
				connEtoC2(e);
		}
	};

	/**
	 * Only this constructor calls initialize; the three below just pass layout and buffering
	 * settings to JPanel, leaving the panel empty and not registered with the timeout object.
	 */
	public AcqTimeOutPanel()
	{
		try
		{
			initialize();
		} catch (Throwable ivjExc)
		{
			System.out.println(getClass().getName() + ".AcqTimeOutPanel:");
			handleException(ivjExc);
		}
	}

	public AcqTimeOutPanel(LayoutManager manager)
	{
		super(manager);
	}

	public AcqTimeOutPanel(LayoutManager manager, boolean isDoubleBuffered)
	{
		super(manager, isDoubleBuffered);
	}

	public AcqTimeOutPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	public void autoButton_ActionPerformed(ActionEvent e)
	{
		try
		{
			// This handler touches no widgets; the timeout input is enabled or disabled only in
			// propertyChange and initialize.
			JIT3App.getApplication().getAcqTimeOut().setAcqTimeoutState(
				"Auto");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void connEtoC1(ActionEvent e)
	{
		try
		{
			userButton_ActionPerformed(e);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private void connEtoC2(ActionEvent e)
	{
		try
		{
			autoButton_ActionPerformed(e);
		} catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	private TekLabelledPanel getAcqTimeoutPanel()
	{
		if (ivjAcqTimeoutPanel == null)
		{
			try
			{
				ivjAcqTimeoutPanel = new TekLabelledPanel();
				ivjAcqTimeoutPanel.setName("AcqTimeoutPanel");
				ivjAcqTimeoutPanel.setLayout(null);
				ivjAcqTimeoutPanel.setBounds(150, 25, 238, 156);
				ivjAcqTimeoutPanel.setTitle("Acquisition Timeout");
				// The nested getAcqTimeoutPanel() calls do not recurse again because the field was
				// assigned just above; the four children's coordinates are relative to this titled
				// panel.
				getAcqTimeoutPanel().add(getUserButton(), getUserButton().getName());
				getAcqTimeoutPanel().add(getAutoButton(), getAutoButton().getName());
				getAcqTimeoutPanel().add(getHorzLine11(), getHorzLine11().getName());
				getAcqTimeoutPanel().add(getTimeoutInput(), getTimeoutInput().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjAcqTimeoutPanel;
	}

	private TekToggleButton getAutoButton()
	{
		if (ivjAutoButton == null)
		{
			try
			{
				ivjAutoButton = new tek.swing.support.TekToggleButton();
				ivjAutoButton.setName("AutoButton");
				ivjAutoButton.setText("Auto");
				ivjAutoButton.setBounds(18, 39, 70, 30);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjAutoButton;
	}

	private JPanel getHorzLine11()
	{
		if (ivjHorzLine11 == null)
		{
			try
			{
				ivjHorzLine11 = new javax.swing.JPanel();
				ivjHorzLine11.setName("HorzLine11");
				ivjHorzLine11.setBorder(new EtchedBorder());
				ivjHorzLine11.setLayout(null);
				ivjHorzLine11.setBackground(Color.white);
				// The rule spans x 88 to 120, from the User button's right edge (18 + 70) to the
				// timeout input's left edge, at a height inside the button's 98 to 128 range,
				// visually tying the two together.
				ivjHorzLine11.setBounds(88, 111, 32, 1);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjHorzLine11;
	}

	private TekToggleButton getUserButton()
	{
		if (ivjUserButton == null)
		{
			try
			{
				ivjUserButton = new tek.swing.support.TekToggleButton();
				ivjUserButton.setName("UserButton");
				ivjUserButton.setText("User");
				ivjUserButton.setBounds(18, 98, 70, 30);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjUserButton;
	}

	private void handleException(Throwable exception)
	{
		// Every failure in this class ends here and is only printed to standard output; nothing is
		// rethrown, so a getter whose constructor call fails returns null.
		exception.printStackTrace(System.out);
	}

	private void initConnections() throws java.lang.Exception
	{
		getUserButton().addActionListener(ivjEventHandler);
		getAutoButton().addActionListener(ivjEventHandler);
	}

	private void initialize()
	{
		try
		{
			setName("Acq");
			setLayout(null);
			setSize(520, 220);
			// The panel registers with the timeout object before forcing the initial Auto state.
			// setSelected fires no action event, so the object is not told Auto here, and the
			// screen shows Auto with the input disabled until the object reports a mode change.
			add(getAcqTimeoutPanel(), getAcqTimeoutPanel().getName());
			initConnections();
			radioGroup.add(getAutoButton());
			radioGroup.add(getUserButton());

			JIT3App.getApplication().getAcqTimeOut().addPropertyChangeListener(
				this);
			getAutoButton().setSelected(true);
			getTimeoutInput().setEnabled(false);

			// The bounds set in the getters are VGA values; mapToXGA rescales them when the scope
			// reports an XVGA display.
			if (ScopeInfo.getScopeInfo().isXVGADisplay())
			{
				mapToXGA();
			}

		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args)
	{
		try
		{
			// Create default look and feel here
			UIManager.getLookAndFeel();
			// Create Phoenix in instead.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			// This is a standalone test harness: it shows the panel in a frame slightly larger
			// than its 520 by 220 size and ends the process when the frame closes.
			JFrame testFrame = new JFrame();

			AcqTimeOutPanel aAcqTimeOutPanel =
				new tek.apps.dso.jit3.phxui.utility.AcqTimeOutPanel();

			testFrame.setContentPane(aAcqTimeOutPanel);
			testFrame.setSize(530, 240);
			testFrame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});
			testFrame.setVisible(true);

		} catch (Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void propertyChange(PropertyChangeEvent thisEvt)
	{
		try
		{
			if (null != thisEvt)
			{
				final String propName = thisEvt.getPropertyName();

				// A null event is ignored. Widget updates must happen on the event dispatch
				// thread, so an event from another thread is re-run there through invokeLater; the
				// two branches hold identical logic and must be changed together.
				if (SwingUtilities.isEventDispatchThread())
				{
					if (propName.equals("acqTimeOutMode"))
					{
						String newValue = (String) thisEvt.getNewValue();
						// A mode string other than "Auto" or "User" leaves the buttons and input
						// unchanged, and a null new value throws and is caught below.
						if (newValue.equals("Auto"))
						{
							getAutoButton().setSelected(true);
							getTimeoutInput().setEnabled(false);
						}
						else if (newValue.equals("User"))
						{
							getUserButton().setSelected(true);
							getTimeoutInput().setEnabled(true);
						}
					}

					// The object's timeout is loaded into the knob model only while the User
					// button is enabled; the Double cast assumes that is the type of the event's
					// new value.
					if (propName.equals("acqTimeOut") &&
						getUserButton().isEnabled())
					{
						getTimeoutInput().getModel().setValue((Double) thisEvt.
							getNewValue());
					}

					// Only value changes from this panel's own input model are forwarded, so a
					// "value" event from any other source is ignored.
					if (propName.equals("value") &&
						thisEvt.getSource() == getTimeoutInput().getModel())
					{
						JIT3App.getApplication().getAcqTimeOut().setAcqTimeOut(
							(Double) thisEvt.getNewValue());
					}

				}
				else
				{
					// thisEvt and propName are captured by the deferred task. Exceptions thrown
					// when it runs later fall outside this try block and do not reach
					// handleException.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							if (propName.equals("acqTimeOutMode"))
							{
								String newValue = (String) thisEvt.getNewValue();
								if (newValue.equals("Auto"))
								{
									getAutoButton().setSelected(true);
									getTimeoutInput().setEnabled(false);
								}
								else if (newValue.equals("User"))
								{
									getUserButton().setSelected(true);
									getTimeoutInput().setEnabled(true);
								}
							}

							if (propName.equals("acqTimeOut") &&
								getUserButton().isEnabled())
							{
								getTimeoutInput().getModel().setValue((Double)
									thisEvt.getNewValue());
							}

							if (propName.equals("value") &&
								thisEvt.getSource() ==
								getTimeoutInput().getModel())
							{
								JIT3App.getApplication().getAcqTimeOut().
									setAcqTimeOut((Double) thisEvt.getNewValue());
							}
						}
					});
					Thread.yield();
				}
			}
		} catch (Throwable exception)
		{
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(exception);
		}
	}

	/**
	 * This mirrors autoButton_ActionPerformed for the user mode; a failure is printed to standard
	 * error rather than through handleException.
	 */
	public void userButton_ActionPerformed(ActionEvent e)
	{
		try
		{
			JIT3App.getApplication().getAcqTimeOut().setAcqTimeoutState(
				"User");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private TekLabelledNumericInput getTimeoutInput()
	{
		if (ivjTimeoutInput == null)
		{
			try
			{
				ivjTimeoutInput = new TekLabelledNumericInput();
				ivjTimeoutInput.setName("TimeoutInput");
				ivjTimeoutInput.setBounds(120, 80, 110, 60);
				ivjTimeoutInput.setTitle("Timeout");
				ivjTimeoutInput.setDesiredMPKnob(1);
				// The knob model works in seconds, limited to 30 s through 86400 s (24 hours) and
				// starting at the 30 s minimum. The panel listens to it so that edits reach
				// propertyChange as "value" events.
				KnobControllerModel model = new KnobControllerModel();
				model.setUnits("s");
				model.setResolution(30);
				model.setMinimumValue(30);
				model.setMaximumValue(86400.000);
				model.setValue(30);
				ivjTimeoutInput.setModel(model);
				ivjTimeoutInput.getModel().addPropertyChangeListener(this);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTimeoutInput;
	}
	
	private void mapToXGA()  
	   {
	       // The same literal VGA sizes and bounds used in the getters and initialize are repeated
	       // here, so any layout number changed there must be changed here too.
	       DisplaySizeMapper displaySizeMapper = DisplaySizeMapper.getDisplaySizeMapper();
	       
           displaySizeMapper.mapSizeVGAToXGA( this,520, 220 );
           displaySizeMapper.mapBoundsVGAToXGA( getAcqTimeoutPanel(), 150, 25, 238, 156 );
           displaySizeMapper.mapBoundsVGAToXGA( getAutoButton(), 18, 39, 70, 30 );
           displaySizeMapper.mapBoundsVGAToXGA( getHorzLine11(), 88, 111, 32, 1 );
           displaySizeMapper.mapBoundsVGAToXGA( getTimeoutInput(), 120, 80, 110, 60 );
           displaySizeMapper.mapBoundsVGAToXGA( getUserButton(), 18, 98, 70, 30 );
       }
}
