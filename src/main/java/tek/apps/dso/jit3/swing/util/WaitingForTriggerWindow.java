/*
 * Shows a small red-bordered "Waiting on trigger..." window and blinks its text using a Swing
 * timer. waitForTrigger starts the timer. After a five second first delay it shows the window,
 * then every half second switches the label between black and white. reset stops the timer and
 * hides the window. One shared instance is reached through getInstance, and the blink phase is a
 * static field that the timer reads and flips.
 */
package tek.apps.dso.jit3.swing.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

import tek.swing.support.ScopeInfo;

public class WaitingForTriggerWindow extends JWindow
{
  public static WaitingForTriggerWindow instance = null;
  private JLabel label = null;
  private Timer timer = null;
  private static final int INITIAL_DELAY = 5000;
  private static final int BLINK_DELAY = 500;
  private static final int BLINK_1 = 11;
  private static final int BLINK_2 = 12;
  /**
   * Starts at BLINK_2 so the first timer tick paints the label white; after that it alternates on
   * each tick.
   */
  private static int waitingState = BLINK_2;
  private static final int W = 150;
  private static final int H = 50;


  /**
   * Constructor
   */
  private WaitingForTriggerWindow()
  {
    super();
    initialize();
  }

  /**
   * Singleton
   */
  public static WaitingForTriggerWindow getInstance()
  {
    if (instance == null)
    {
      instance = new WaitingForTriggerWindow();
    }
    return instance;
  }


  /**
   * perform any initialization of the GUI
   */
  private void initialize()
  {
    this.label = new JLabel("Waiting on trigger...",JLabel.CENTER);
    this.label.setBorder(BorderFactory.createMatteBorder(5,5,5,5, Color.red));
    // XVGA displays get a different fixed screen position; the size is the same in both branches.
    if  (ScopeInfo.getScopeInfo().isXVGADisplay())
      {
      setSize(W,H);
      setLocation(437,603);
      }
    else
      {
      setSize(W,H);
      setLocation(245,337);
      }
    getContentPane().add(this.label);
  }

  /*
   * Stop blinking and hide the window
   */
  public void reset ()
  {
    try
      {
      // Before any waitForTrigger call the timer is still null, so the exception is caught here
      // and nothing is hidden.
      timer.stop();
      getInstance().hide();
      }
    catch (Exception e)
      {
      }
  }


  /*
   * Start the timer that shows the window and blinks its label
   */
  public void waitForTrigger()
  {
    waitingState = BLINK_2;
    // The timer is built once and reused, so repeated calls restart the same listener instead of
    // adding new ones.
    if (null == this.timer)
      {
      this.timer = new Timer(BLINK_DELAY, new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          if (!getInstance().isShowing() || !getInstance().isVisible())
            {
            getInstance().show();
            }
          if (BLINK_1 == waitingState)
            {
            WaitingForTriggerWindow.this.label.setForeground(Color.black);
            getInstance().repaint();
            WaitingForTriggerWindow.waitingState = BLINK_2;
            }
          else if (BLINK_2 == waitingState)
            {
            WaitingForTriggerWindow.this.label.setForeground(Color.white);
            getInstance().repaint();
            WaitingForTriggerWindow.waitingState = BLINK_1;
            }
          }
        });
      }
    // Each restart applies the five second initial delay again, so the window shows only if no
    // reset arrives within that time.
    timer.setInitialDelay(INITIAL_DELAY);
    timer.start();
  }

  public static void main(String args[])
  {
    try
    {
      WaitingForTriggerWindow dialog = WaitingForTriggerWindow.getInstance();
      dialog.reset();
      dialog.waitForTrigger();
      // Demo sequence: blink for ten seconds, hide for two, then blink for ten more and hide.
      try {Thread.sleep(10000);} catch (InterruptedException e){}
      dialog.reset();
      try {Thread.sleep(2000);} catch (InterruptedException e){}
      dialog.waitForTrigger();
      try {Thread.sleep(10000);} catch (InterruptedException e){}
      dialog.reset();
    }
    catch (Exception e)
    {
    }
  }

}
