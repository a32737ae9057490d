/*
 * A single 640x15 status bar with absolute layout, split into three parts. A left label shows the
 * menu state, a white middle panel holds a View Log button and a warning/error message label, and
 * a right label shows sequencer status that can blink through a Swing Timer driving a BlinkerTask.
 * getStatusBar lazily creates the one instance. The constructor runs jbInit to lay out components
 * and then initialize, which registers for property changes, rescales for XVGA displays and hides
 * the log button. propertyChange moves each event onto the event dispatch thread, where
 * processPropertyEvent branches on the property name. Warnings and errors are kept in two lists
 * that decide which message and icon win, and each one is appended to the application's warning
 * file.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3Constants;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.util.ErrorLookupTable;
import tek.apps.dso.jit3.util.StatusLookupTable;
import tek.swing.plaf.PhoenixLookAndFeel;
import tek.swing.support.ScopeInfo;
import tek.util.swing.DisplaySizeMapper;

/**
 * This class should be the only panel added to the display at or near the bottom of
 * the JIT3 TDSRT program.  As such, it is implemented as a singleton so that it can
 * be widely reference from any point prior to the GUI being displayed.  Subsequent 
 * to the first call to getStatusBar(), it is important that another StatusPanel object
 * not be created.
 *
 */
public class StatusPanel extends JPanel implements PropertyChangeListener
{
	private JLabel ivjStatusLabel1 = null;
	private JLabel ivjStatusLabel2 = null;
	private JLabel ivjStatusLabel3 = null;
	private static StatusPanel mStatusPanel = null;
	/**
	 * Created lazily with blinkerTask; the timer is built with that task as its listener, so both
	 * getters share one task.
	 */
	private Timer blinkTimer = null;
	private BlinkerTask blinkerTask = null;
	
	public static final String SEQUENCING = "Sequencing";
	public static final String SEQUENCING1 = "Sequencing.";
	public static final String SEQUENCING2 = "Sequencing..";
	public static final String SEQUENCING3 = "Sequencing...";
	/**
	 * Milliseconds between timer ticks, so the BlinkerTask is called twice a second while
	 * blinking.
	 */
	public static final int BLINK_DELAY = 500;

	private JPanel warningPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton viewLogButton = new JButton();
	private ImageIcon warningIcon = null;
	private ImageIcon errorIcon = null;
	
	/**
	 * Raw message strings recorded since the last clearErrors; only their sizes and last elements
	 * are read, so errors stay ahead of warnings on the label until cleared.
	 */
	private LinkedList warningList = new LinkedList();
	private LinkedList errorList = new LinkedList();
	/**
	 * Invoked when a property data is changed.
	 * @param evt java.beans.PropertyChangeEvent specifying the PropertyChangeEvent
	 */
	private void processPropertyEvent(final java.beans.PropertyChangeEvent evt)
	{
        // Property names not matched below are ignored.
        String strProperty = evt.getPropertyName();
        if("menuStateForTDSUI".equals(strProperty))
        {
        	String menuStateString = StatusLookupTable.getStatusString((String)evt.getNewValue());
        	getStatusLabel1().setText(menuStateString);
        }
        else if ("sequencerStateForTDSUI".equals(strProperty))
        {
        	String sequencerStateString = (String)evt.getNewValue();
        	String statusString1 = StatusLookupTable.getStatusString(sequencerStateString);
        	// "S001" stops blinking and shows its lookup text. "S008" only swaps the blinking text
        	// while the sequencer is sequencing, using the lookup of "S005" if a stop was
        	// requested and "S002" otherwise, and stops blinking when it is not. Any other code
        	// starts blinking.
        	if(sequencerStateString.equals("S001"))
        	{
        		stopStatusBlink(statusString1);
        	}
        	else if(sequencerStateString.equals("S008"))
        	{
        		if(JIT3App.getApplication().getSequencer().isSequencing())
				{	
					String statusString = null;
					if(JIT3App.getApplication().getSequencer().isStopRequested())
					{
						statusString = StatusLookupTable.getStatusString("S005");	
					}
					else
					{
						statusString = StatusLookupTable.getStatusString("S002");	
					}
        			// Keeps only the text after the first colon; with no colon indexOf gives -1,
        			// the start becomes 0 and the whole string is kept. The timer is not restarted
        			// here.
        			getBlinkerTask().setBlinkingText(statusString.substring(statusString.indexOf(":") + 1));
				}
				else
				{
					stopStatusBlink();
				}
        	}
        	else
        	{
				startStatusBlink(statusString1.substring(statusString1.indexOf(":") + 1));
        	}
        }
        else if ("uiWarning".equals(strProperty) || "uiError".equals(strProperty))
        {
        	String error = (String)evt.getNewValue();
			// The label is updated before logging, so a failure while writing the file still
			// leaves the message on screen.
			updateStatusLabel2(error);

			try
			{
				if(null != error)
				{
					// Prefix up to and including the first colon, e.g. "E7:xyz" gives "E7:"; the
					// full string is passed to the lookup.
					int index = error.indexOf(":") + 1;
					String code = error.substring(0,index);
					String errorText = code + ErrorLookupTable.getErrorString(error);
					Date theDate = new Date();
					int timeFormat = DateFormat.MEDIUM;
					String date = DateFormat.getDateInstance(timeFormat).format(theDate).toString();
					String time = DateFormat.getTimeInstance(timeFormat).format(theDate).toString();

					// Each entry is the date, a CRLF, then time, ": ", code plus looked-up text
					// and the current dynamic message; the message is reset afterwards so it is
					// written only once.
					JIT3App.getApplication().getWarningFile().writeBytes(date + "\r\n" + time + ": " + errorText +
																		 JIT3App.getDynamicMessage() + "\r\n");
					JIT3App.setDynamicMessage("");
				}					
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
        }
        else if("clearErrorLog".equals(strProperty) || "resultsReset".equals(strProperty))
        {
			// Both properties empty the two lists, blank the message label and hide the View Log
			// button.
			clearErrors();
        }
	}
	
	/**
	 * Default JPanel constructor.
	 */
	private StatusPanel()
	{
		super();
		// jbInit must come first: initialize's mapToXGA rescales the VGA sizes jbInit sets (the
		// other order would put VGA sizes back), and clearErrors then hides the button jbInit
		// added.
		this.jbInit();
		initialize();
	}
	
	/**
	 * StatusPanel constructor.
	 * @param layout	java.awt.LayoutManager specifying the LayoutManager
	 */
	private StatusPanel(LayoutManager layout)
	{
		// This and the other parameterised constructors skip jbInit and initialize, so they yield
		// an empty panel.
		super(layout);
	}
	
	/**
	 * StatusPanel constructor.
	 * @param layout		java.awt.LayoutManager specifying the LayoutManager
	 * @param isDoubleBuffered	boolean specifying the isDoubleBuffered state
	 */
	private StatusPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}
	
	/**
	 * StatusPanel constructor.
	 * @param isDoubleBuffered	boolean specifying the isDoubleBuffered state
	 */
	private StatusPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	private final BlinkerTask getBlinkerTask() 
	{
		if (null == blinkerTask)
		{
			blinkerTask = new BlinkerTask(this);
		}
		return blinkerTask;
	}

	private final Timer getBlinkTimer()
	{
		if (null == blinkTimer)
		{
			blinkTimer = new Timer(BLINK_DELAY, getBlinkerTask());
		}
		return blinkTimer;
	}
	
	/**
	 * Get the application StatusPanel.
	 * This class should be the only panel added to the display at or near the bottom of
 	 * the JIT3 TDSRT program.  As such, it is implemented as a singleton so that it can
	 * be widely reference from any point prior to the GUI being displayed.  Subsequent
	 * to the first call to getStatusBar(), it is important that another StatusPanel object
	 * not be created.
	 * 
	 * @return StatusPanel - returns the singleton StatusPanel for this application
	 */
	public static synchronized StatusPanel getStatusBar()
	{
		// Synchronized so that concurrent first calls still create only one panel.
		if (mStatusPanel == null)
		{
			mStatusPanel = new StatusPanel();
		}
		return mStatusPanel;
	}

	/**
	 * Return the StatusLabel1 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusLabel1()
	{
		if (ivjStatusLabel1 == null)
		{
			try
			{
				ivjStatusLabel1 = new javax.swing.JLabel();
				ivjStatusLabel1.setName("StatusLabel1");
				ivjStatusLabel1.setAutoscrolls(false);
				ivjStatusLabel1.setBorder(new EtchedBorder());
				ivjStatusLabel1.setText(" Menu: Measurement ->Select");
				ivjStatusLabel1.setBackground(Color.lightGray);
				ivjStatusLabel1.setForeground(new java.awt.Color(0,0,0));

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
				}
				// With the panel's null layout, these bounds alone place the label: x 1 to 179,
				// left of the middle panel at 178.
				ivjStatusLabel1.setBounds(1, 0, 178, 15);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjStatusLabel1;
	}

	/**
	 * Return the StatusLabel2 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getStatusLabel2()
	{
		if (ivjStatusLabel2 == null)
		{
			try
			{
				ivjStatusLabel2 = new javax.swing.JLabel();
				ivjStatusLabel2.setName("StatusLabel2");
				ivjStatusLabel2.setBorder(new EtchedBorder());
				ivjStatusLabel2.setText(" Hint: Select Measurements, then Configure");
				ivjStatusLabel2.setBackground(Color.lightGray);
				// Opaque so the light gray background is actually painted; Swing labels are
				// transparent by default.
				ivjStatusLabel2.setOpaque(true);
				// The fixed 100-pixel width is a floor only; in the middle panel the weightx of
				// 1.0 with horizontal fill stretches it over the space beside the button.
				ivjStatusLabel2.setMaximumSize(new Dimension(100,15));
				ivjStatusLabel2.setMinimumSize(new Dimension(100,15));
				ivjStatusLabel2.setPreferredSize(new Dimension(100,15));
				ivjStatusLabel2.setForeground(new java.awt.Color(0,0,0));

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
				}
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjStatusLabel2;
	}

	/**
	 * Return the StatusLabel3 property value.
	 * @return javax.swing.JLabel
	 */
	public JLabel getStatusLabel3()
	{
		if (ivjStatusLabel3 == null)
		{
			try
			{
				ivjStatusLabel3 = new javax.swing.JLabel();
				ivjStatusLabel3.setName("StatusLabel3");
				ivjStatusLabel3.setBorder(new EtchedBorder());
				ivjStatusLabel3.setText("  Ready...");
				ivjStatusLabel3.setBackground(new java.awt.Color(192,192,192));
				ivjStatusLabel3.setForeground(new java.awt.Color(0,0,0));

				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
				}
				// Occupies x 526 to 640, the right end of the 640-pixel bar.
				ivjStatusLabel3.setBounds(526, 0, 114, 15);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjStatusLabel3;
	}

	/**
	 * Error routine for handling any exceptions.
	 * @param exception	java.lang.Throwable
	 */
	private static void handleException(Throwable exception)
	{
		exception.printStackTrace();
	}

	/**
	 * Initialize the class
	 */
	private void initialize()
	{
		try
		{
			// The notifier registration receives every property; the measurement one receives only
			// "resultsReset".
			JIT3App.getApplication().getNotifier().addPropertyChangeListener(this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener("resultsReset", this);
		}
		catch (java.lang.Throwable exception)
		{
			handleException(exception);
		}
		// A separate try block so a failed listener registration does not skip XGA mapping or
		// clearErrors.
		try
		{
			if (ScopeInfo.getScopeInfo().isXVGADisplay() )
			{
				mapToXGA();
			}
		}
		catch(Exception e)
		{
			handleException(e);
		}
		clearErrors();
	}

	/**
	 *  Initializes connections.
	 */
	private void jbInit()
	{
		try
		{
			this.setName("StatusPanel");
			// Null layout: each child needs explicit bounds, and the fixed 640x15 sizes are the
			// VGA values mapToXGA starts from.
			this.setLayout(null);
			this.setBackground(new java.awt.Color(192,192,192));
			this.setMaximumSize(new Dimension(640, 15));
			this.setSize(new Dimension(640, 15));
			this.setMinimumSize(new Dimension(640, 15));
			this.setPreferredSize(new Dimension(640, 15));


			// The middle region spans 178 to 526, i.e. 348 pixels between the two outer labels.
			warningPanel.setBounds(new Rectangle(178, 0, 348, 15));
			warningPanel.setLayout(gridBagLayout1);
			warningPanel.setBackground(Color.WHITE);
			viewLogButton.setMaximumSize(new Dimension(55, 14));
			viewLogButton.setMinimumSize(new Dimension(55, 14));
			viewLogButton.setPreferredSize(new Dimension(55, 14));
			// Small insets let the "View Log" text fit the 14-pixel button height.
			viewLogButton.setMargin(new Insets(0, 1, 1, 1));
			viewLogButton.setText("View Log");
			viewLogButton.setBackground(Color.yellow);
			viewLogButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					viewLogButton_actionPerformed(e);
				}
			});
			viewLogButton.setName("viewLogButton");
			/* StatusLabel1 */
			this.add(getStatusLabel1(), getStatusLabel1().getName());

			/* StatusLabel3 */
			this.add(getStatusLabel3(), getStatusLabel3().getName());
			this.add(warningPanel, null);
			// Column 0 keeps the button at its own size on the left; column 1 gives the message
			// label the rest, after a one-pixel gap.
			warningPanel.add(viewLogButton, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            	,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			warningPanel.add(getStatusLabel2(), 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            	,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 1, 0, 0), 0, 0));
		}
		catch (java.lang.Throwable exception)
		{
			handleException(exception);
		}
	}
	/**
	 * <p>
	 * Start blinking in the specified text
	 * </p>
	 * @param blinkText indicates the text that needs to be blinked
	 */
	public void startStatusBlink(String blinkText)
	{
		// Label text is set directly on the event dispatch thread; from any other thread a
		// StatusPanelWorker sets it in its finished step.
		if(SwingUtilities.isEventDispatchThread())
		{
			getStatusLabel3().setText(" Status :");
		}
		else
		{
			new StatusPanelWorker(this, " Status :").start();
		}
		getBlinkerTask().setBlinkingText(blinkText);
		// Swing Timer ticks arrive on the event dispatch thread, so the BlinkerTask runs there.
		getBlinkTimer().start();
	}
	
	/**
	 * <p>
	 * Stop the blinking from the status bar and clear it
	 */
	public void stopStatusBlink()
	{
		// The default stop text is the lookup of "S001", the same text the "S001" sequencer code
		// produces.
		stopStatusBlink(StatusLookupTable.getStatusString("S001"));
	}
	
	/**
	 * <p>
	 * Stop the blinking from the status bar and set the status bar's text to stopText
	 * </p>
	 * @param stopText Text to assign to the status bar following the stop is completed
	 */
	public void stopStatusBlink(String stopText)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			getStatusLabel3().setText(stopText);
		}
		else
		{
			new StatusPanelWorker(this, stopText).start();
		}
		getBlinkerTask().setBlinkingText("");
		getBlinkTimer().stop();
	}

	private void updateStatusLabel2(String error)
	{
		// e.g. "E7:xyz": index is 3, code is "E7:", and errorText is "E7:" plus the lookup of the
		// whole string.
		int index = error.indexOf(":") + 1;
		String code = error.substring(0,index);
		String errorText = code + ErrorLookupTable.getErrorString(error);

		// The first character sets precedence. 'E' always shows the new error; 'W' shows the
		// newest recorded error if any, else itself; anything else shows the newest error, else
		// the newest warning, else its own text with no icon. After "E1:a" then "W2:b", the label
		// still shows E1 with the error icon.
		switch (error.charAt(0))
		{
			case 'E':
			errorList.add(error);
			getStatusLabel2().setIcon(getErrorIcon());
			getStatusLabel2().setText(errorText);
			break;

			case 'W':
			warningList.add(error);
			if(errorList.size() > 0)
			{
				getStatusLabel2().setIcon(getErrorIcon());
				getStatusLabel2().setText(getMessageText((String)errorList.getLast()));
			}
			else
			{
				getStatusLabel2().setIcon(getWarningIcon());
				getStatusLabel2().setText(errorText);
			}
			break;

			default:
			if(errorList.size() > 0)
			{
				getStatusLabel2().setIcon(getErrorIcon());
				getStatusLabel2().setText(getMessageText((String)errorList.getLast()));
			}
			else if (warningList.size() > 0)
			{
				getStatusLabel2().setIcon(getWarningIcon());
				getStatusLabel2().setText(getMessageText((String)warningList.getLast()));
			}
			else
			{
				getStatusLabel2().setIcon(null);
				getStatusLabel2().setText(errorText);
			}
		}

		// Any message reveals the button; only clearErrors hides it again.
		viewLogButton.setEnabled(true);
		viewLogButton.setVisible(true);
	}

	/**
	 * Same prefix-plus-lookup format as errorText in updateStatusLabel2, used to redisplay a
	 * stored message.
	 */
	private String getMessageText(String error)
	{
		int index = error.indexOf(":") + 1;
		return error.substring(0, index) + ErrorLookupTable.getErrorString(error);
	}

    /**
	 * This is the main method in the StatusPanel.
	 * @param args 	java.lang.String[]  the command line parameters
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			UIManager.getLookAndFeel();
			// Installed before the panel is built so its components pick up this look and feel.
			UIManager.setLookAndFeel(new PhoenixLookAndFeel());

			JFrame frame = new javax.swing.JFrame();
			StatusPanel aCStatusBar;
			aCStatusBar = new StatusPanel();
			frame.getContentPane().add(aCStatusBar);
			frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			frame.show();
			frame.pack();
		}
		catch (java.lang.Throwable exception)
		{

			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
		
	}
	/**
	 * Method that listens to property change events to this StatusPanel.
	 * @param	evt	java.beans.PropertyChangeEvent
	 * @see		java.beans.PropertyChangeEvent
	 */
	public void propertyChange(final PropertyChangeEvent evt)
	{
		try
		{
			if (null != evt)
			{
				final PropertyChangeEvent thisEvt = evt;
				// processPropertyEvent changes Swing components, so off-thread events are queued
				// with invokeLater; they run later in arrival order and the caller does not wait.
				if (SwingUtilities.isEventDispatchThread())
				{
					processPropertyEvent(thisEvt);
				}
				else
				{
					SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								processPropertyEvent(thisEvt);
							}
						}
					);
					Thread.yield();
				}
			}
		}
		catch(Exception e)
		{
			System.out.println(getClass().getName() + ".propertyChange:");
			handleException(e);
		}
	}

	private void mapToXGA()
	{
		DisplaySizeMapper mapper = DisplaySizeMapper.getDisplaySizeMapper();
		// Every mapper call repeats the VGA numbers used in jbInit and the label getters, so a
		// layout change must be made in both places.
		mapper.mapMaximumSizeVGAToXGA(this, 640, 15);
		mapper.mapMinimumSizeVGAToXGA(this, 640, 15);
		mapper.mapPreferredSizeVGAToXGA(this, 640, 15);
		mapper.mapSizeVGAToXGA(this, 640, 15);
		mapper.mapBoundsVGAToXGA(getStatusLabel1(), 1, 0, 178, 15);
		mapper.mapBoundsVGAToXGA(warningPanel, 178, 0, 348, 15);
		mapper.mapMinimumSizeVGAToXGAForButton(viewLogButton, 55, 14);
		mapper.mapMaximumSizeVGAToXGAForButton(viewLogButton, 55, 14);
		mapper.mapPreferredSizeVGAToXGAForButton(viewLogButton, 55, 14);
		// The margin is replaced directly with wider insets rather than mapped.
		viewLogButton.setMargin(new Insets(0, 2, 2, 2));
		mapper.mapMaximumSizeVGAToXGAForButton(getStatusLabel2(), 100, 15);
		mapper.mapMinimumSizeVGAToXGAForButton(getStatusLabel2(), 100, 15);
		mapper.mapPreferredSizeVGAToXGAForButton(getStatusLabel2(), 100, 15);
		mapper.mapBoundsVGAToXGA(getStatusLabel3(), 526, 0, 114, 15);
	}

	private ImageIcon getWarningIcon()
	{
		if (null == warningIcon)
		{
			try
			{
				// The icon size follows the display type; it is cached once loaded, and if loading
				// throws, the field stays null and the next call tries again.
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
								  warningIcon = new ImageIcon(getClass().getResource("/Warn_sm_Xga.gif"));
				}
				else
				{
								  warningIcon = new ImageIcon(getClass().getResource("/Warn_sm.gif"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return warningIcon;
	}

	private ImageIcon getErrorIcon()
	{
		if (null == errorIcon)
		{
			try
			{
				if (ScopeInfo.getScopeInfo().isXVGADisplay())
				{
								  errorIcon = new ImageIcon(getClass().getResource("/Error_sm_Xga.gif"));
				}
				else
				{
								  errorIcon = new ImageIcon(getClass().getResource("/Error_sm.gif"));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return errorIcon;
	}
	
	private void viewLogButton_actionPerformed(ActionEvent e)
	{
		try
		{
			String filePath = Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX +
							  Jit3Constants.SYSTEM_FILE_SEPARATOR + "warnings.txt";
	   		// The command runs as an argument array so the file path is passed as one argument.
	   		String[] cmd = {"\"notepad.exe\"", filePath };
			Process p = Runtime.getRuntime().exec(cmd);
			BufferedReader input = new BufferedReader
	            	       (new InputStreamReader( p.getInputStream() ) );
			BufferedReader err = new BufferedReader
			                   ( new InputStreamReader ( p.getErrorStream() ) );
			// The process streams are closed without reading and the process is not waited for, so
			// clearErrors runs as soon as the editor starts.
			input.close();
			err.close();
			clearErrors();
		}
		catch (Exception except)
		{
		       except.printStackTrace();
		}
	}

	private void clearErrors()
	{
		// Resets to the state initialize leaves: no recorded messages, a blank label with no icon,
		// and a hidden, disabled View Log button.
		errorList.clear();
		warningList.clear();
		getStatusLabel2().setIcon(null);
		getStatusLabel2().setText("");
		viewLogButton.setEnabled(false);
		viewLogButton.setVisible(false);
	}

}
