/*
 * Represents one instrument on a shared GpibBus. Each call passes the bus's address as the main
 * address and this object's address as the sub address, together with the device's own end mode,
 * termination and timeout code. Most operations run under the object's monitor, wrap the bus
 * primitive in lock() and unlock(), and call checkGpibErrors only afterwards, so the device lock
 * is released before an exception leaves. The NoLock variants expect the caller to hold that lock,
 * which lets send, receive and getReplyForQuery build larger exchanges. Optional I/O monitoring
 * prints traffic and then waits, either for Enter or for a fixed delay.
 */
package tek.api.gpib;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class GpibDevice {
    private GpibBus board;
    private int address = 1;
    /**
     * eotMode travels with outgoing traffic (send, writeBytes) and termination with incoming
     * traffic (receive, readBytes, the event transfers).
     */
    private int eotMode = 0x1;
    private int termination = GpibBus.STOPend | GpibBus.NULLend;
    /**
     * A timeout code, not seconds.
     */
    private int timeout = GpibBus.T30s;
    /**
     * This class only returns these defaults through its getters; nothing here sends them to the
     * instrument.
     */
    private static final int DESE_DEF = 88;
    private static final int ESE_DEF = 72;
    private static final int SRE_DEF = 32;
    private boolean monitorIO = false; /* true: monitor GPIB device I/O */
    private boolean pause = false; /* true: pauses iff monitorIO is true */
    /**
     * pauseTime has no setter, so the timed pause is always 300 ms: pause(0.3) rounds 0.3 × 10 to
     * 3 and sleeps 3 × 100 ms.
     */
    private double pauseTime = 0.3; /* Time delay in seconds after monitored I/O */

    /**
     * Keeps a reference to the bus, and pos becomes the sub address used in every call.
     */
    public GpibDevice(GpibBus gpibBus, int pos) {
        board = gpibBus;
        address = pos;
    }

    /**
     * Errors are checked after unlock, so a failing status still releases the device lock first;
     * enableLocal, enableRemote, sendSetup, setRWLS, status, trigger, readBytes and writeBytes
     * follow the same order.
     */
    public synchronized void devClear() {
        lock();
        board.gpibDevClear(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public synchronized void enableLocal() {
        lock();
        board.gpibEnableLocal(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public synchronized void enableRemote() {
        lock();
        board.gpibEnableRemote(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public final int getAddress() {
        return address;
    }

    public final int getDefaultDeseValue() {
        return DESE_DEF;
    }

    public final int getDefaultEseValue() {
        return ESE_DEF;
    }

    public final int getDefaultSreValue() {
        return SRE_DEF;
    }

    public final int getEotMode() {
        return eotMode;
    }

    public final GpibBus getGpibBus() {
        return board;
    }

    /**
     * Holds both this device's monitor and the bus object's, so another GpibDevice on the same bus
     * cannot put a command between this query and its reply. Both exception paths unlock and
     * rethrow, and the normal path unlocks at the end, so each handled exit calls unlock exactly
     * once.
     */
    public synchronized String getReplyForQuery(String query) {
        Object rv = null;
        String osname = System.getProperties().getProperty("os.name", "");
        GpibBus g = getGpibBus();
        synchronized (g) {
            // Send interface clear first on VxWorks
            if (osname.equals("VxWorks"))
                g.sendIFC();
            // sendIFC runs before lock() and checks its own status, so a failed interface clear
            // throws before the device is locked.
            lock();
            try {
                // "*ESR?" and any query starting with "APPLICATION:GPKNOB:" skip monitoring, so
                // they are never printed or paused on, even with monitorIO set.
                if (query.equals("*ESR?") || query.startsWith("APPLICATION:GPKNOB:")) {
                    sendNoLock(query);
                    rv = receiveNoLock();
                } else {
                    if (isMonitorIO()) { // print strings on use
                        System.out.println("QUERY: " + query);
                        System.out.flush();
                        if (isPause()) {
                            pause();
                        } else {
                            pause(pauseTime);
                        }
                    }
                    sendNoLock(query);
                    rv = receiveNoLock();
                    if (isMonitorIO()) { // print strings on use
                        System.out.println("REPLY: " + (String) rv);
                        System.out.flush();
                        if (isPause()) {
                            pause();
                        } else {
                            pause(pauseTime);
                        }
                    }
                }
            } catch (GpibTimeoutException t) {
                // ensure that the lock is released
                System.out.println("GpibDevice.getReplyForQuery(\"" +
                        query + "\"): GpibTimeoutException");
                unlock();
                throw t;
            } catch (GpibErrorException e) {
                unlock();
                throw e;
            }
            unlock();
        }

        return (String) rv;
    }

    public final int getTermination() {
        return termination;
    }

    public final int getTimeout() {
        return timeout;
    }

    /**
     * gpibLock failures of any kind are swallowed, so the operation goes ahead even if locking
     * failed; unlock, by contrast, swallows only Error subclasses and lets exceptions through.
     */
    public synchronized void lock() {
        try {
            board.gpibLock(board.getAddress(), address, timeout);
        } catch (Throwable e) {
        }
    }

    /**
     * board.offline performs no status check, and only Error subclasses are swallowed here.
     */
    public synchronized void offline() {
        try {
            board.offline();
        } catch (Error e) {
        }
    }

    public synchronized int readBytes(byte buffer[], int timeoutCode) {
        lock();
        int rv = board.gpibReadBytes(board.getAddress(), address, buffer, timeoutCode, termination, timeout);
        unlock();
        board.checkGpibErrors();
        return rv;
    }

    /**
     * The finally block releases the lock whether or not receiveNoLock throws; on an exception the
     * empty buffer created first is never returned.
     */
    public synchronized String receive() {
        StringBuffer str = new StringBuffer();
        lock();
        try {
            str = new StringBuffer(receiveNoLock());
        } finally {
            unlock();
        }
        return str.toString();
    }

    /**
     * A reply can arrive over several gpibReceive calls: each chunk is appended, and the loop
     * stops at the first status with END, TIMO or ERR. For example, chunks "1.2" and then "5\n"
     * with END set give "1.25" after trim. The error check runs after the loop, so on TIMO or ERR
     * the gathered text is dropped and an exception is thrown instead.
     */
    public synchronized String receiveNoLock() {
        int ibsta = 0;
        StringBuffer str = new StringBuffer();
        do {
            // Keep reading until END, TIMO or ERR is set
            str.append(board.gpibReceive(board.getAddress(), address, termination, timeout));
            ibsta = board.ibsta();
        } while ((ibsta & (GpibBus.END | GpibBus.TIMO | GpibBus.ERR)) == 0);
        String rv = str.toString().trim();
        board.checkGpibErrors();
        return rv;
    }

    /**
     * try/finally releases the lock even when receiveSetupNoLock throws from its status check.
     */
    public synchronized void receiveSetup() {
        lock();
        try {
            receiveSetupNoLock();
        } finally {
            unlock();
        }
    }

    public synchronized void receiveSetupNoLock() {
        board.gpibReceiveSetup(board.getAddress(), address, timeout);
        board.checkGpibErrors();
    }

    /**
     * Monitoring output and the pause happen before lock(), so waiting for Enter does not hold the
     * device lock, though it does hold this object's monitor.
     */
    public synchronized int send(String command) {
        if (isMonitorIO()) { // print strings on use
            System.out.println("SEND:  " + command);
            System.out.flush();
            if (isPause()) {
                pause();
            } else {
                pause(pauseTime);
            }
        }

        int rv;
        lock();
        try {
            rv = sendNoLock(command);
        } finally {
            unlock();
        }
        return rv;
    }

    public synchronized int sendNoLock(String command) {
        // The caller must lock() the device before the call.
        int rv = board.gpibSend(board.getAddress(), address, command, eotMode, timeout);
        board.checkGpibErrors();
        return rv;
    }

    public synchronized void sendSetup() {
        lock();
        board.gpibSendSetup(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public final void setAddress(int address) {
        this.address = address;
    }

    public final void setEotMode(int eotMode) {
        this.eotMode = eotMode;
    }

    public final void setGpibBus(GpibBus bus) {
        board = bus;
    }

    public synchronized void setRWLS() {
        lock();
        board.gpibSetRWLS(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public final void setTermination(int termination) {
        this.termination = termination;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setMonitorIO(boolean monitorIO) {
        this.monitorIO = monitorIO;
    }

    public final boolean isMonitorIO() {
        return monitorIO;
    }

    public final void setPause(boolean pause) {
        this.pause = pause;
    }

    public final boolean isPause() {
        return pause;
    }

    public synchronized int status() {
        lock();
        int rv = board.gpibDeviceStatus(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
        return rv;
    }

    /**
     * Asks the bus with the bus's own address and timeout code; the lock only serializes the call,
     * and no status check follows. waitSRQ works the same way.
     */
    public synchronized boolean testSRQ() {
        lock();
        boolean  rv = board.testSRQ();
        unlock();
        return rv;
    }

    /**
     * No checkGpibErrors follows, so driver errors are not raised by either event transfer.
     */
    public synchronized String transferUserEvents() {
        lock();
        String rv = board.gpibUserEventsGet(board.getAddress(), address, termination, timeout);
        unlock();
        return rv;
    }

    public synchronized String transferVariableEvents() {
        lock();
        String rv = board.gpibVariableEventsGet(board.getAddress(), address, termination, timeout);
        unlock();

        return rv;
    }

    public synchronized void trigger() {
        lock();
        board.gpibTrigger(board.getAddress(), address, timeout);
        unlock();
        board.checkGpibErrors();
    }

    public synchronized void unlock() {
        try {
            board.gpibUnlock(board.getAddress(), address, timeout);
        } catch (Error e) {
        }
    }

    public synchronized boolean waitSRQ() {
        lock();
        boolean rv = board.waitSRQ();
        unlock();
        return rv;
    }

    public synchronized int writeBytes(byte buffer[], int timeoutCode) {
        lock();
        int rv = board.gpibWriteBytes(board.getAddress(), address, buffer, timeoutCode, eotMode, timeout);
        unlock();
        board.checkGpibErrors();
        return rv;
    }

    /**
     * Blocks until a line is read from standard input. Any failure is printed with its stack trace
     * instead of being thrown, so monitoring does not abort the I/O call.
     */
    private static final void pause() {
        try {
            System.out.flush();
            System.out.println("!!! (Hit <CR> to continue)");
            System.out.flush();
            BufferedReader stdIn = new BufferedReader(new InputStreamReader(
                    System.in));
            stdIn.readLine();
        } catch (Throwable t) {
            System.out.println("*** GpibDevice.pause():\n\t" + t.getMessage());
            t.printStackTrace(System.out);
        }
    }

    /**
     * Sleep resolution is 100 ms: 0.04 rounds to 0 and sleeps nothing, while 0.26 rounds to 3 and
     * sleeps 300 ms. An interruption is printed, not rethrown.
     */
    private static final void pause(double seconds) {
        try {
            System.out.flush();
            Thread.sleep(Math.round(seconds * 10.0) * 100L);
        } catch (Throwable t) {
            System.out.println("*** GpibDevice.pause(seconds):\n\t" +
                    t.getMessage());
            t.printStackTrace(System.out);
        }
    }
}
