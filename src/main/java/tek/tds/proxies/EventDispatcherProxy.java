/*
 * Polls an oscilloscope over GPIB for queued event messages and turns them into application
 * callbacks. A background thread started by startDispatching waits until *ESR? reports a nonzero
 * status, then fetches every pending message, parses each "code,\"description\"" pair and sorts it
 * into one of three queues: variable changes, user interface events (codes 400 to 499) and errors.
 * Variable events go to the Programmable registered for that property name; user events go to the
 * application bridge; errors stay queued for isError and readError. Device exchanges that must not
 * interleave are done inside blocks synchronized on the device.
 */
package tek.tds.proxies;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.DsoApplication;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.EventDispatcherInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WatchdogDispatcher;
import tek.util.Programmable;
import tek.util.Queue;

public class EventDispatcherProxy
  extends AbstractGpibProxy
  implements EventDispatcherInterface
{
  static final String copyRight = "Copyright 2004, Example Instruments";
  final static int VARIABLE_EVENT = 472;
  final static int KNOB_CHANGE_EVENT = 468;
  final static int APP_BUTTON_PRESSED = 469;
  final static int SCOPE_WINDOW_MINIMIZED_EVENT = 470;
  final static int SCOPE_WINDOW_RESTORED_EVENT = 471;
  static final int POLLING_INTERVAL = 250; // milliseconds : 1/4 sec
  /**
   * Used in place of null as the current event, so getCurrentPropertyChangeEvent returns a
   * non-null value once initialize has run.
   */
  private final PropertyChangeEvent blankEvent = new PropertyChangeEvent(this, "", null, "");
  private final boolean doDispatch = true;

  private Queue userEventQueue;
  private Queue errorEventQueue;
  private Queue variableEventQueue;

  /**
   * Maps each property name to the Programmable that asked for it; one name has at most one
   * listener.
   */
  private Hashtable variableListeners = new Hashtable();

  private PropertyChangeEvent currentPropertyChangeEvent = null;
  private boolean remoteEvent = false;

  /**
   * While true, the run loop parses events into the queues but dispatches none of them; accessed
   * through synchronized methods because other threads set it.
   */
  private boolean initialState = true;

  private DsoApplication theApplication = null;

  protected EventDispatcherProxy(GpibDevice device)
  {
    setDevice(device);
    initialize();
  }

  public void addProgrammable(Programmable programmable)
  {

    // A name already present is reassigned to this programmable. The value is later cast to
    // PropertyChangeListener, so a programmable whose names are registered must implement that
    // interface.
    for (Enumeration e = programmable.submitPropertyNames().elements(); e.hasMoreElements();)
      getVariableListeners().put(e.nextElement(), programmable);
  }

  public void clearErrors()
  {
    errorEventQueue.clear();
  }

  public static EventDispatcherInterface createEventDispatcher()
  {
    EventDispatcherProxy eventDispatcherProxy;
    GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry()
     .getGpibDevice();
    String osName = (String) System.getProperties()
     .get("os.name");

    // On VxWorks the multi-queue subclass is used only if the firmware check passes and
    // eventRoute(0) is not -1; the native call is skipped when the check fails. Otherwise the
    // "tekProgrammable" property is removed and the plain dispatcher is used.
    if (osName.equals("VxWorks"))
    {
      if (rteSupportsMultipleQueues() && (-1 != eventRoute(0)))
        eventDispatcherProxy = new tek.tds.proxies.MultiQueueEventDispatcherProxy(gpibDevice);
      else
      {
        System.getProperties()
         .remove("tekProgrammable");
        eventDispatcherProxy = new tek.tds.proxies.EventDispatcherProxy(gpibDevice);
      }
    }
    else
      eventDispatcherProxy = new tek.tds.proxies.EventDispatcherProxy(gpibDevice);

    return eventDispatcherProxy;
  }

  protected void dispatchEvent(ActionEvent e)
  {
    // Only these four codes cause a call; any other ID is ignored.
    if (KNOB_CHANGE_EVENT == e.getID())
    {
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .knobChangeEventReceived();
    }
    else if (APP_BUTTON_PRESSED == e.getID())
    {
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .forwardScopeUIEvent("AppButtonPressed");
    }
    else if (SCOPE_WINDOW_MINIMIZED_EVENT == e.getID())
    {
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .forwardScopeUIEvent("ScopeWindowMinimized");
    }
    else if (SCOPE_WINDOW_RESTORED_EVENT == e.getID())
    {
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .forwardScopeUIEvent("ScopeWindowRestored");
    }

  }

  protected void dispatchVariableEvents()
  {
    while (!variableEventQueue.empty())
    {
      PropertyChangeEvent pce = (PropertyChangeEvent) variableEventQueue.read();
      String propertyName = pce.getPropertyName();
      // Dispatch is keyed solely on the property name taken from the event.
      PropertyChangeListener pcl = (PropertyChangeListener) getVariableListeners().get(propertyName);
      if (null != pcl)
      {
        // The current event and remote flag are set before the listener runs so it can query them
        // during the callback; the current event is reset to blankEvent afterwards.
        setCurrentPropertyChangeEvent(pce);
        setRemoteEvent(true);
        if (doDispatch)
          pcl.propertyChange(pce);
        setCurrentPropertyChangeEvent(blankEvent);
      }
      else
      {
        // An unclaimed "application" property whose new value is "exit" shuts the application
        // down.
        if (propertyName.equals("application"))
          if (pce.getNewValue()
           .equals("exit"))
          {
            terminateApplication();
          }
      }
    }
  }

  protected static native int eventRoute(int choice);

  protected String getAllEventString()
  {
    // The leading token is the code of the first message; a code of "1" means the scope has
    // nothing to report yet although new events are pending.
    String allevString = getEventsWithEvmsg();

    StringTokenizer stringTokenizer = new StringTokenizer(allevString, ",");
    if (stringTokenizer.hasMoreTokens())
    {
      String eventQty = stringTokenizer.nextToken(",");
      // Retries until *ESR? reads "0", or the leading code becomes anything other than "1",
      // pausing 250 ms between attempts; a runtime failure ends the wait with the last string
      // fetched.
      while (eventQty.equals("1"))
      {
        System.out.println(new StringBuffer().append(this.getClass()
         .getName())
         .append(".getAllEventString: \n\t")
         .append("1,\"No events to report - new events pending *ESR?\"")
         .toString());
        try
        {
          String esrResponse = (getDevice().getReplyForQuery("*ESR?"));

          if (esrResponse.equals("0"))
          {
            System.err.println(new StringBuffer().append(this.getClass()
             .getName())
             .append(".getAllEventString: *ESR? went from \"1\" to \"0\", ouch!")
             .toString());
            return allevString;
          }
          allevString = getEventsWithEvmsg();
          eventQty = new StringTokenizer(allevString, ",").nextToken(",");

          if (eventQty.equals("0"))
          {
            System.err.println(new StringBuffer().append(this.getClass()
             .getName())
             .append(".getAllEventString: pending events are gone!")
             .toString());
            return allevString;
          }

          if (!eventQty.equals("1"))
          {
            System.out.println(new StringBuffer().append(this.getClass()
             .getName())
             .append(".getAllEventString: pending events were retrieved!")
             .toString());
            return allevString;
          }
          try
          {
            Thread.sleep(250);
          }
          catch (InterruptedException e)
          {
          }
        }
        catch (RuntimeException e)
        {
          e.printStackTrace();
          return allevString;
        }
      } // endwhile
    } // endif
    return allevString;
  }

  private String getEventsWithEvmsg()
  {
    String eventQuantity;
    StringBuffer stringBuffer = new StringBuffer();

    try
    {
      eventQuantity = getDevice().getReplyForQuery("EVQTY?");
      // The count says how many EVMSG? queries to send; a non-numeric or out-of-range count throws
      // and the buffer built so far is returned.
      int i = Short.parseShort(eventQuantity);

      // One message is always read before the loop, so a count of 0 or 1 yields a single message
      // and a count of 3 yields "m1,m2,m3".
      stringBuffer.append(getDevice().getReplyForQuery("EVMSG?"));

      for (int j = 1; j <
       i; j++)
      {
        String eventString = getDevice().getReplyForQuery("EVMSG?");
        stringBuffer.append(",")
         .append(eventString);
      }

      // Removes a comma left at the end so the parser does not see an empty final token.
      if (stringBuffer.charAt(stringBuffer.length() - 1) == ',')
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return stringBuffer.toString();
  }

  public PropertyChangeEvent getCurrentPropertyChangeEvent()
  {
    return currentPropertyChangeEvent;
  }

  protected synchronized boolean getInitialState()
  {
    return initialState;
  }

  protected String getUserEvents()
  {
    // Always returns null; processAllevString treats null as an empty string, so no user events
    // come from this source.
    String userEventQty = null;

    return userEventQty;
  }

  protected String getVariableEvents()
  {
    return getAllEventString();
  }

  protected Hashtable getVariableListeners()
  {
    return variableListeners;
  }

  protected void initialize()
  {
    try
    {
      // Holds both the device monitor and the device lock so the whole setup sequence goes out
      // without other commands in between.
      synchronized (getDevice())
      {

        getDevice().lock();
        try
        {
          // HEADER OFF makes replies bare values such as "0", which the string comparisons against
          // *ESR? replies rely on; *CLS clears pending status before the enable registers are
          // loaded from the device defaults.
          getDevice().sendNoLock("HEADER OFF");
          getDevice().sendNoLock("*CLS");

          getDevice().sendNoLock("DESE " + getDevice().getDefaultDeseValue());
          getDevice().sendNoLock("*ESE " + getDevice().getDefaultEseValue());
          getDevice().sendNoLock("*SRE " + getDevice().getDefaultSreValue());
        }
        finally
        {
          getDevice().unlock();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The queues are created even when device setup fails, so run and isError can still use them.
    userEventQueue = new Queue();
    errorEventQueue = new Queue();
    variableEventQueue = new Queue();

    setCurrentPropertyChangeEvent(blankEvent);

  }

  public boolean isError()
  {
    String allevString = null;
    // The status query and the event fetch are done under the device monitor so no other thread's
    // command falls between them; parsing happens after the monitor is released.
    synchronized (getDevice())
    {
      String esrResponse = getDevice().getReplyForQuery("*ESR?");
      if (false == esrResponse.equals("0"))
        allevString = getAllEventString();
    }
    if (null != allevString)
      processAllevString(allevString);

    return !errorEventQueue.empty();

  }

  public boolean isRemoteEvent()
  {
    return remoteEvent;
  }

  protected void processAllevString(String allevString)
  {

    // A null input is parsed as empty, which adds nothing to any queue.
    if (null == allevString)
      allevString = "";
    StringTokenizer stringTokenizer = new StringTokenizer(allevString, ",");

    while (stringTokenizer.hasMoreElements())
    {
      try
      {
        // Each event is a numeric code, a comma, then a quoted description; descriptions may
        // contain commas, which is why the delimiter is switched to a quote to read them whole.
        String eventQty = stringTokenizer.nextToken(",");

        // stop at an empty or quote-only token
        if ((eventQty == null) || (eventQty.equals("")) || (eventQty.equals("\"")))
          break;

        Integer eventCode = Integer.valueOf(eventQty);
        int eventCodeValue = eventCode.intValue();

        // With the quote as delimiter, this call returns the comma between the code and the
        // opening quote, and the next call returns the full description.
        stringTokenizer.nextToken("\"");
        String eventDescription = stringTokenizer.nextToken("\"");

        // Code 472 is parsed as a variable change, other codes from 400 to 499 go to the user
        // queue, 0 and 1 are dropped and every other code is queued as an error.
        if (VARIABLE_EVENT == eventCodeValue)
          processVariableEvent(eventDescription);
        else if (eventCodeValue >= 400 && eventCodeValue < 500)
          userEventQueue.write(eventCode);
        else
        {
          if (eventCodeValue != 0 && eventCodeValue != 1)
          {
            errorEventQueue.write(eventCode);
          }
        }
        // With the comma as delimiter again, this consumes the closing quote so the next iteration
        // starts at the following code. For "472,\"x - a,b,c\",401,\"y\"" the codes read are 472
        // then 401.
        eventQty = stringTokenizer.nextToken(",");
      }
      catch (Exception e)
      {
        // A malformed pair is reported and parsing continues with the next token.
        System.err.println(new StringBuffer().append(e.getMessage())
         .append("\ninvalid event received in string: ")
         .append(allevString)
         .toString());
      }
    } // endwhile

  }

  protected void processVariableEvent(String description)
  {
    StringTokenizer tokenizer;

    try
    {
      // The text after "  - " (two leading spaces) is used when present, otherwise the text after
      // " - ". For "Variable  - color,red,blue" the property is color, the old value red and the
      // new value blue.
      int index = description.indexOf("  - ");
      String str;
      if (index < 0)
        str = description.substring(description.indexOf(" - ") + 3);
      else
        str = description.substring(index + 4);

      tokenizer = new StringTokenizer(str, ",");
      String property = (String) tokenizer.nextElement();
      String oldValue = null;

      // an empty old value shows up as ",,", which the
      // StringTokenizer skips over, so it is not read then.
      if (-1 == str.indexOf(",,"))
      {
        // For "color,,blue" this read is skipped, leaving the old value null and blue as the new
        // value.
        oldValue = (String) tokenizer.nextElement();
      }
      String newValue = (String) tokenizer.nextElement();

      // A new value containing a quote is rejected through the catch block, so no event is queued
      // for it.
      if (-1 < newValue.indexOf("\""))
        throw new Exception();
      variableEventQueue.write(new PropertyChangeEvent(this, property, oldValue, newValue));
    }
    catch (Exception e)
    {
      System.err.println(new StringBuffer().append("invalid VARIABLE event received: ")
       .append(description)
       .toString());
    }
  }

  public int readError()
  {
    // Takes the oldest queued error code; callers check isError first so the queue holds
    // something.
    int error = ((Integer) errorEventQueue.read()).intValue();

    return error;
  }

  public void removeProgrammable(Programmable programmable)
  {

    // Removes each name regardless of which programmable currently holds it.
    for (Enumeration e = programmable.submitPropertyNames().elements(); e.hasMoreElements();)
      getVariableListeners().remove(e.nextElement());
  }

  protected static boolean rteSupportsMultipleQueues()
  {
    String str = "Version 1.1.2";
    String fwVersion = ScopeProxyRegistry.getRegistry()
     .getProperties()
     .getProperty("rte.fwversion", "");
    // This is a lexicographic String comparison of the firmware property against the fixed text,
    // not a numeric version comparison.
    boolean flag = fwVersion.compareTo(str) >= 0;
    if (false == flag)
    {
      System.err.println(new StringBuffer().append("Java RTE: ")
       .append(fwVersion)
       .append(" does not support programmability")
       .toString());
    }
    return flag;
  }

  public void run()
  {
    try
    {
      while (true)
      {
        try
        {
          // Blocks, polling every 250 ms, until the status register is nonzero.
          waitTillEventsAvailable();

          String variableEventQty;
          String userEventQty;
          int lastEventAction = 0;
          // Both fetches happen under the device monitor so isError or other device users cannot
          // read event messages in between.
          synchronized (getDevice())
          {
            variableEventQty = getVariableEvents();

            userEventQty = getUserEvents();
          } // end synchronized

          processAllevString(variableEventQty);

          // During the initial state, variable events are queued but not dispatched, and the loop
          // sleeps 100 ms before polling again.
          if (true == getInitialState())
            try
            {
              Thread.sleep(100);
            }
            catch (InterruptedException e)
            {
              System.err.println("Thread.sleep error");
            }
          else
          {
            if (doDispatch)
            {
              dispatchVariableEvents();
              processAllevString(userEventQty);
            }
            // read all queued user events
            while (!userEventQueue.empty())
            {
              int eventCode = ((Integer) userEventQueue.read()).intValue();
              // Only the last code read is kept, so a knob change is dispatched only when 468 is
              // the final user event in this batch.
              lastEventAction = eventCode;
              if (eventCode == APP_BUTTON_PRESSED)
              {
                if (doDispatch)
                  dispatchEvent(new ActionEvent(this, APP_BUTTON_PRESSED, "App_Button_Pressed", 0));
                // Each dispatched UI event discards any queued errors.
                clearErrors();
              }
              else if (eventCode == SCOPE_WINDOW_MINIMIZED_EVENT)
              {
                if (doDispatch)
                  dispatchEvent(new ActionEvent(this, SCOPE_WINDOW_MINIMIZED_EVENT, "Scope_Window_Minimized", 0));
                clearErrors();
              }
              else if (eventCode == SCOPE_WINDOW_RESTORED_EVENT)
              {
                if (doDispatch)
                  dispatchEvent(new ActionEvent(this, SCOPE_WINDOW_RESTORED_EVENT, "Scope_Window_Restored", 0));
                clearErrors();
              }
            } // endwhile

            if ((KNOB_CHANGE_EVENT == lastEventAction) && doDispatch)
            {
              dispatchEvent(new ActionEvent(this, KNOB_CHANGE_EVENT, "Bezel_Button", 0));
              clearErrors();
            }
            // do the watchdogs
            WatchdogDispatcher.getDispatcher().dispatchWatchdogs();
            Thread.yield();
          }
        } // end try
        catch (GpibTimeoutException gpibtimeoutexception)
        {
          // GPIB, index, null and number-format failures are logged and the loop continues with
          // the next poll.
          System.out.println(new StringBuffer().append(getClass().getName())
           .append(".run:")
           .toString());
          gpibtimeoutexception.printStackTrace();
        }
        catch (GpibErrorException gpiberrorexception)
        {
          System.out.println(new StringBuffer().append(getClass().getName())
           .append(".run:")
           .toString());
          gpiberrorexception.printStackTrace();
        }
        catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
        {
          System.out.println(new StringBuffer().append(getClass().getName())
           .append(".run:")
           .toString());
          arrayindexoutofboundsexception.printStackTrace();
        }
        catch (NullPointerException nullpointerexception)
        {
          System.out.println(new StringBuffer().append(getClass().getName())
           .append(".run:")
           .toString());
          nullpointerexception.printStackTrace();
        }
        catch (NumberFormatException numberformatexception)
        {
          System.out.println(new StringBuffer().append(getClass().getName())
           .append(".run:")
           .toString());
          numberformatexception.printStackTrace();
        }
      }
    } // end try
    catch (OutOfMemoryError outofmemoryerror)
    {
      System.out.println(new StringBuffer().append(getClass().getName())
       .append(".run: terminating app")
       .toString());
      outofmemoryerror.printStackTrace();
      try
      {
        ScopeProxyRegistry.getRegistry()
         .getApplicationBridgeProxy()
         .setExtAppState(false);
      }
      catch (Throwable e)
      {
      }
      System.exit(-1);
    }
    catch (Throwable throwable)
    {
      System.out.println(new StringBuffer().append(getClass().getName())
       .append(".run: terminating app")
       .toString());
      throwable.printStackTrace();
      try
      {
        ScopeProxyRegistry.getRegistry()
         .getApplicationBridgeProxy()
         .setExtAppState(false);
      }
      catch (Throwable e)
      {
      }
      System.exit(-1);
    }
  }

  protected void setCurrentPropertyChangeEvent(PropertyChangeEvent pce)
  {
    currentPropertyChangeEvent = pce;
  }

  public synchronized void setInitialState(boolean initState)
  {
    initialState = initState;
  }

  public void setRemoteEvent(boolean remote)
  {
    remoteEvent = remote;
  }

  public void startDispatching()
  {
    // Both calls fetch the pending messages and discard them, so events present before dispatching
    // starts are never processed.
    getUserEvents();
    getVariableEvents();
    Thread eventThread = new Thread(this, "eventThread");
    eventThread.start();
  }

  protected void terminateApplication()
  {
    tek.apps.dso.DsoApplication application = getApplication();
    if (null == application)
    {
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .resetAllVariables();
      ScopeProxyRegistry.getRegistry()
       .getApplicationBridgeProxy()
       .setExtAppState(false);
      System.getProperties()
       .remove("tekProgrammable");
      // Exiting while holding the device monitor keeps any other block synchronized on the device
      // from starting a GPIB exchange during shutdown.
      synchronized (ScopeProxyRegistry.getRegistry()
       .getGpibDevice())
      {
        Runtime.getRuntime()
         .exit(0);
      }
    }
    else
    {
      // When an application is set, shutdown is left entirely to it.
      application.terminateApplication();
    }
  }

  protected native void waitForEvents(int timeoutMilliseconds);

  protected void waitTillEventsAvailable()
  {
    boolean eventsAvailable = false;

    String esrResponse = "";

    while (!eventsAvailable)
    {
      try
      {
        // A failed query counts as "0", so a transient GPIB error makes the loop keep polling
        // instead of failing.
        esrResponse = getDevice().getReplyForQuery("*ESR?");
      }
      catch (RuntimeException e)
      {
        esrResponse = "0";
      }
      // By IEEE 488.2, *ESR? clears the event status register as it reads it, so a nonzero reply
      // is seen once per set of new events.
      if (false == esrResponse.equals("0"))
        try
        {
          eventsAvailable = true;
        }
        catch (NumberFormatException e)
        {
          System.out.println("EventDispatherProxy.waitTillEventsAvailable: ");
          System.out.println(new StringBuffer().append("\tbogus response from GPIB parser, response = ")
           .append(esrResponse)
           .append(", \n")
           .append("\ttrying again...")
           .toString());
        }
      else
        WatchdogDispatcher.getDispatcher().dispatchWatchdogs();

      try
      {
        // Sleeps even after events are found, so each detection adds up to 250 ms before the
        // fetch.
        Thread.sleep(POLLING_INTERVAL); // 1/4sec
      }
      catch (InterruptedException ex)
      {
      }
    }
  }

  public tek.apps.dso.DsoApplication getApplication()
  {
    return theApplication;
  }

  public void setApplication(tek.apps.dso.DsoApplication application)
  {
    theApplication = application;
  }

  protected Queue getVariableEventQueue()
  {
    return variableEventQueue;
  }
}
