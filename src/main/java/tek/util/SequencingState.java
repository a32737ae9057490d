package tek.util;

import java.io.File;
import java.util.Enumeration;

import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Runs the sequence on one background thread that loops while executionThread is non-null. The
 * thread blocks on this object's monitor while the state is paused or stopped, and activate()
 * wakes it.
 */
public class SequencingState extends SequencerState implements Runnable {
    
    private Thread executionThread = null;
    private volatile boolean pauseRequested = false;
    private volatile boolean stopRequested = false;
    private volatile boolean stoppedAfterPaused = false;
    
    /** Turn on/off debugging print statements via the presence of SEQ_DEBUG.INI */
    public static boolean isDebug = false;
    static {
        // Checked once, at class load, in the working directory. It gates only the per-pass total
        // timing printed by run().
        isDebug = (new File("SEQ_DEBUG.INI")).exists();
    }
    
    public SequencingState(Sequencer parent) {
        super();
        setParent(parent);
    } // constructor
    
    /**
     * The first activation starts the thread. Later ones only notify it, so a blocked thread
     * resumes instead of a second thread being created.
     */
    public synchronized void activate() {
        super.activate();
        if (null != getExecutionThread()) {
            notifyAll();
        } else {
            setExecutionThread(new Thread(this, "Sequencer"));
            getExecutionThread().start();
        }
    } // activate()
    
    protected synchronized void clearPauseRequested() {
        pauseRequested = false;
    }
    protected synchronized void clearStoppedAfterPaused() {
        stoppedAfterPaused = false;
    }
    protected synchronized void clearStopRequested() {
        stopRequested = false;
    }
    
    protected Thread getExecutionThread() {
        return(executionThread);
    }
    
    protected Enumeration getSequenceItems() {
        return(getParent().getSequenceEnumeration());
    }
    
    protected void initializeForSequencing() {
    }
    
    protected boolean isPauseRequested() {
        return(pauseRequested);
    }
    protected boolean isStoppedAfterPaused() {
        return(stoppedAfterPaused);
    }
    protected boolean isStopRequested() {
        return(stopRequested);
    }
    
    public void pauseSequencing() {
        if (isActiveState()) {
            requestPause();
        }
    }
    
    protected void postProcessItem(Object item) {
        // base class has no implementation, can be used for child class
        // purposes.
    }
    
    protected void preProcessItem(Object item) {
        // base class has no implementation, can be used for child class
        // purposes.
    }
    
    protected void processItem(Object item) {
        // base class has no implementation, can be used for child class
        // purposes.
    }
    
    /**
     * A stop is honoured between the steps of an item, but a pause is honoured only after
     * postProcessItem, so an item is never left part-done while paused.
     */
    protected void processSequenceItems(Enumeration e) {
        Object o;
       StopWatch sw = new StopWatch();
        while (e.hasMoreElements()) {
            o = e.nextElement();
sw.start();
            preProcessItem(o);
sw.stop();
System.out.println(getClass().getName() + ".processSequenceItems: \r\n" +
    "preProcessItem took " + sw.value() + "s");
            if (isStopRequested()) {break;}
sw.reset();
sw.start();
            processItem(o);
sw.stop();
System.out.println(getClass().getName() + ".processSequenceItems: \r\n" +
    "processItem took " + sw.value() + "s");
            if (isStopRequested()) {break;}
            postProcessItem(o);
            // Blocks here until this state is activated again; the pause flag is cleared only
            // after that.
            if (isPauseRequested()) {
                transitionToPausedState();
                clearPauseRequested();
            }
            // Catches a stop issued while paused, so the remaining items are not run.
            if (isStopRequested()) {break;}
        }
    }
    
    protected synchronized void requestPause() {
        pauseRequested = true;
    }
    
    public void run() {
        try {
            
            String nextState = "";
            
            StopWatch sw = new StopWatch();
            StopWatch swTotal = new StopWatch();
            
            // Ends only if the thread reference is cleared. Every failure caught below just forces
            // a stop, and the loop goes on to wait in the Ready state.
            while (null != getExecutionThread()) {
                // wrap in try/catch to prevent errors from unrecoverably
                // halting sequencer operations.
                try {
                    System.out.flush();
                    System.err.flush();
                    
                    sw.reset();
                    sw.start();
                    swTotal.reset();
                    swTotal.start();
                    
                    // Runs even when a stop is pending; only item processing is skipped.
                    initializeForSequencing();
                    sw.stop();
                    sw.reset();
                    sw.start();
                    if (!isStopRequested()) {
                        // ONLY process if a stop is not pending
                        processSequenceItems(getSequenceItems());
                    }
                                sw.stop();
                                swTotal.stop();
                
                if (isDebug) {
System.out.println(getClass().getName() + ".run: sequence took " + swTotal.value() + "s");
                }
                    
                    // A stop that arrived with a pause pending clears the pause flags here and keeps
                    // the stop, so the block below activates Ready and waits. If the pause was already
                    // honoured and sequencing was reactivated, the stop is cleared and a new pass starts.
                    if (isStoppedAfterPaused()) {
                        nextState = "Ready";
                        clearStoppedAfterPaused();
                        if (isPauseRequested()) {
                            clearPauseRequested();
                        } else {
                            clearStopRequested();
                        }
                    } else if (isStopRequested()) {
                        nextState = "Ready";
                    } else {
                        // Continuous mode keeps sequencing. Any other result sets the stop flag,
                        // so the block below activates that state and waits.
                        nextState = selectNextState();
                                                if (!nextState.equalsIgnoreCase("Sequencing")) {
                                                    stopSequencing(); // this will cause change to ready state
                                                }
                    }
                    
                    // The wait uses the same monitor that activate() notifies. The stop flag is
                    // cleared only after reactivation, so the next pass starts without a pending
                    // stop.
                    if (isStopRequested()) {
                        // activate the next state and wait until sequencing
                        // is activated again
                        getParent().activateState(nextState);
                        try {
                            synchronized(SequencingState.this) {
                                while (!isActiveState()) {
                                    wait();
                                }
                            }
                        } catch (InterruptedException ie) {
                        }
                        clearStopRequested();
                    }
                    
                } catch(GpibTimeoutException gpibTimeoutEx) {
                    System.out.println(getClass().getName() + ".run: stopping sequencer");
                    gpibTimeoutEx.printStackTrace();
                    stopSequencing();
                } catch(GpibErrorException gpibErrorEx) {
                    System.out.println(getClass().getName() + ".run: stopping sequencer");
                    gpibErrorEx.printStackTrace();
                    stopSequencing();
                } catch(ArrayIndexOutOfBoundsException aioobEx) {
                    System.out.println(getClass().getName() + ".run: stopping sequencer");
                    aioobEx.printStackTrace();
                    stopSequencing();
                } catch(NullPointerException npEx) {
                    System.out.println(getClass().getName() + ".run: stopping sequencer");
                    npEx.printStackTrace();
                    stopSequencing();
                } catch(NumberFormatException nfEx) {
                    System.out.println(getClass().getName() + ".run: stopping sequencer");
                    nfEx.printStackTrace();
                    stopSequencing();
                }                
            } // while
        } catch (java.lang.OutOfMemoryError oome) {
            System.out.println(getClass().getName() + ".run: terminating app");
            oome.printStackTrace();
            try {
                ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
            } catch (Throwable thr) {}
            System.exit(-1);
        } catch (java.lang.Throwable thr) {
            System.out.println(getClass().getName() + ".run: terminating app");
            thr.printStackTrace();
            try {
                ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
            } catch (Throwable thr0) {}
            System.exit(-1);
        }
    } // run
    
    protected String selectNextState() {
        String s;
        // Mode "Single", in any case, runs one pass and then returns to Ready; any other mode
        // repeats.
        if (getParent().getSequencingMode().equalsIgnoreCase("Single")) {
            s = "Ready";
        } else {
            s = "Sequencing";
        }
        return(s);
    } // selectNextState()
    
    protected void setExecutionThread(Thread executionThread) {
        this.executionThread = executionThread;
    }
    
    /**
     * Not synchronized, so it may be called from any thread. It relies on the volatile flags being
     * seen by the sequencing thread.
     */
    public void stopSequencing() {
        stopRequested = true;
        // if a pause is pending, then stopping after pause completes first...
        if (isPauseRequested()) {
            // let sequencer thread know that it was requested to stop
            stoppedAfterPaused = true;
        }
        if ((!isActiveState())) {
            // (i.e., if currently paused, then force the state back to the ready state)
            // - the prior test is needed because the pause state is quasi-active as the
            // sequencing thread currently exists in a wait() state when paused.  activating
            // the ready state in that case prevents the sequencing thread from receiving
            // the notify() from the pause state.
            getParent().activateState("Ready");
        }
    }
    
    /**
     * Called on the sequencing thread. It holds this monitor except while inside wait(), which
     * releases it so activate() can notify.
     */
    protected synchronized void transitionToPausedState() {
        getParent().activateState("Paused"); // stopping after paused is handled in sequencing thread...
        // wait until we've transitioned back to sequencing
        try {
            synchronized(SequencingState.this) {
                while (!isActiveState()) {
                    wait();
                }
            }
        } catch (InterruptedException ie) {
        }
    } // transitionToPausedState()
    
} // SequencingState.class
