/*
 * Defines the abstract bus layer that drivers implement through the protected gpib* primitives,
 * plus public wrappers that supply the stored address, end mode, termination and timeout code.
 * Most wrappers call one primitive and then checkGpibErrors. That check reads the driver's status
 * word through ibsta() and its error code through iberr(), and turns a set TIMO or ERR bit into an
 * exception. Because the check reads status after the call, a driver must leave gpibStatus and
 * gpibError describing the call that just returned. GpibDevice calls the same primitives with this
 * bus's address as the main address and its own address as the sub address.
 */
package tek.api.gpib;

public abstract class GpibBus {

    /**
     * Main bus address. offline, sendIFC, sendLLO, testSRQ, waitSRQ and writeCommandBytes pass it
     * directly, and the data wrappers and GpibDevice read it through getAddress; the setter
     * accepts any value.
     */
    private int address = 0;
    /**
     * End mode that the write wrappers pass as their eotMode argument.
     */
    private int eotMode = 0x1;
    /**
     * Only the read wrappers pass this field on.
     */
    private int termination = STOPend | NULLend;
    /**
     * This is a timeout code, not a duration.
     */
    private int timeout = T30s;

	/**
	 * Status Bit Masks
	 */
    public static final int END = (1 << 13);
    /**
     * checkGpibErrors tests ERR (0x8000) and TIMO (0x4000); END (0x2000) is tested only in
     * GpibDevice's receive loop.
     */
    public static final int ERR = (1 << 15);
    public static final int TIMO = (1 << 14);

    /**
     * End-of-read flags are combined with bitwise OR; the default termination STOPend | NULLend is
     * just 0x100 because NULLend adds no bit.
     */
    public static final int NULLend = 0x0;
    public static final int NLend = 0x1;
    public static final int DABend = 0x2;
    public static final int STOPend = 0x100;

    /**
     * Timeout codes run from TNONE (0x0) to T1000s (0x11), and each name gives its duration;
     * timeout fields and timeoutCode parameters hold these codes, not milliseconds. No setter
     * checks the range, so a code above 0x11 is passed to the driver as is.
     */
    public static final int TNONE = 0x0;
    public static final int T10us = 0x1;
    public static final int T30us = 0x2;
    public static final int T100us = 0x3;
    public static final int T300us = 0x4;
    public static final int T1ms = 0x5;
    public static final int T3ms = 0x6;
    public static final int T10ms = 0x7;
    public static final int T30ms = 0x8;
    public static final int T100ms = 0x9;
    public static final int T300ms = 0xa;
    public static final int T1s = 0xb;
    public static final int T3s = 0xc;
    public static final int T10s = 0xd;
    public static final int T30s = 0xe;
    public static final int T100s = 0xf;
    public static final int T300s = 0x10;
    public static final int T1000s = 0x11;

    public static final int WAIT_FOREVER = -1;
    public static final int NO_WAIT = 0;

    /**
     * checkGpibErrors compares iberr() against these codes; a code not named here, such as 0x9 or
     * 0xd, reaches that switch's default branch.
     */
    public static final int EDVR = 0x0;
    public static final int ECIC = 0x1;
    public static final int ENOL = 0x2;
    public static final int EADR = 0x3;
    public static final int EARG = 0x4;
    public static final int ESAC = 0x5;
    public static final int EABO = 0x6;
    public static final int ENEB = 0x7;
    public static final int EDMA = 0x8;
    public static final int EOIP = 0xa;
    public static final int ECAP = 0xb;
    public static final int EFSO = 0xc;
    public static final int EBUS = 0xe;
    public static final int ESTB = 0xf;
    public static final int ESRQ = 0x10;
    public static final int ETAB = 0x14;


    abstract public int gpibAddressGet();

    /**
     * gpibCount, gpibError and gpibStatus back ibcnt, iberr and ibsta, and the error check depends
     * on the latter two reflecting the most recent primitive call.
     */
    protected abstract int gpibCount();

    protected abstract void gpibDevClear(int mainaddr, int subaddr, int timeoutCode);

    protected abstract int gpibDeviceStatus(int mainaddr, int subaddr, int timeoutCode);

    protected abstract void gpibEnableLocal(int mainaddr, int subaddr, int timeoutCode);

    protected abstract void gpibEnableRemote(int mainaddr, int subaddt, int timeoutCode);

    protected abstract int gpibError();

    protected abstract boolean gpibIsVisaCallMonitorOn();

    protected abstract boolean gpibIsVisaCallMonitorOutputOn();

    protected abstract void gpibLock(int mainaddr, int subaddr, int timeoutcode);

    protected abstract void gpibOffline(int mainaddr, int timeoutCode);

    /**
     * Read primitives take a buffer and a size and return an int. The typed variants fill short,
     * int, float or double arrays, and the gpibReadDataDoubles ones also receive an offset and
     * scale that the driver applies.
     */
    protected abstract int gpibReadBytes(int mainaddr, int subaddr, byte buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataBytes1(int address, byte buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataBytes2(int address, short buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataBytes3(int address, int buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataBytes4(int address, float buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataBytes5(int address, double buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataDoubles1(int mainaddr, short buffer[], int size, double offset, double scale, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataDoubles2(int mainaddr, int buffer[], int size, double offset, double scale, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataDoubles3(int mainaddr, float buffer[], int size, double offset, double scale, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataDoubles4(int mainaddr, double buffer[], int size, double offset, double scale, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataShorts1(int address, short buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataShorts2(int address, int buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataShorts3(int address, float buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibReadDataShorts4(int address, double buffer[], int size, int eotMode, int timeoutCode);

    /**
     * gpibReceive returns text for one read. GpibDevice.receiveNoLock calls it repeatedly until
     * the status shows END, TIMO or ERR, so a driver may deliver a reply in pieces.
     */
    protected abstract String gpibReceive(int mainaddr, int subaddr, int eotMode, int timeoutCode);

    protected abstract void gpibReceiveSetup(int mainaddr, int subaddr, int timeoutCode);

    protected abstract int gpibSend(int mainaddr, int subaddr, String command, int eotMode, int timeoutCode);

    protected abstract void gpibSendIFC(int mainaddr, int timeoutCode);

    protected abstract void gpibSendLLO(int mainaddr, int timeoutCode);

    protected abstract void gpibSendSetup(int mainaddr, int subaddr, int timeoutCode);

    protected abstract void gpibSetRWLS(int mainaddr, int subaddr, int timeoutCode);

    protected abstract void gpibSetVisaCallMonitorOutputOn(boolean on);

    protected abstract int gpibStatus();

    protected abstract boolean gpibTestSRQ(int mainaddr, int timeoutCode);

    protected abstract void gpibTrigger(int mainaddr, int subaddr, int timeoutCode);

    protected abstract void gpibUnlock(int mainaddr, int subaddr, int timeoutcode);

    /**
     * Public, unlike most primitives; GpibDevice calls both event getters without a following
     * checkGpibErrors.
     */
    abstract public String gpibUserEventsGet(int mainaddr, int subaddr, int eotMode, int timeoutCode);

    abstract public String gpibVariableEventsGet(int mainaddr, int subaddr, int eotMode, int timeoutCode);

    protected abstract boolean gpibWaitSRQ(int mainaddr, int timeoutCode);

    protected abstract int gpibWriteBytes(int mainaddr, int subaddr, byte buffer[], int size, int eotMode, int timeoutCode);

    /**
     * Takes the buffer first and has no sub address or end mode, unlike the data writes.
     */
    protected abstract int gpibWriteCommandBytes(byte buffer[], int mainaddr, int timeoutCode);

    protected abstract int gpibWriteDataBytes1(int address, byte buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataBytes2(int address, short buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataBytes3(int address, int buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataBytes4(int address, float buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataBytes5(int address, double buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataShorts1(int address, byte buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataShorts2(int address, short buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataShorts3(int address, int buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataShorts4(int address, float buffer[], int size, int eotMode, int timeoutCode);

    protected abstract int gpibWriteDataShorts5(int address, double buffer[], int size, int eotMode, int timeoutCode);

    protected abstract boolean gpibWriteToVisaCallMonitorOutput(String str);

    /**
     * Reads ibsta() once and tests TIMO before ERR, so a status with both bits set (0xC000) raises
     * GpibTimeoutException and never consults iberr(). With neither bit set, including a status
     * with only END, it returns quietly. Each failure is printed to System.err before the throw.
     * The wrappers that call this declare neither exception.
     */
    public void checkGpibErrors() throws GpibErrorException, GpibTimeoutException {
        int ibsta = ibsta();
        if ((ibsta & TIMO) != 0) {
            System.err.println("Gpib Timeout occurred!");
            throw new GpibTimeoutException();
        }
        if ((ibsta & ERR) != 0) {
            int iberr = iberr();
            System.err.println("Gpib error: " + iberr);
            // EDVR, ECIC, ENOL and any unlisted code share the default branch and throw
            // GpibErrorException without a message; the other codes carry a fixed text. Every
            // branch throws, so control never leaves the switch normally.
            switch (iberr) {
                case EDVR:
                case ECIC:
                case ENOL:
                default:
                    throw new GpibErrorException();
                case EABO:
                    throw new GpibErrorException("I/O operation aborted");
                case ENEB:
                    throw new GpibErrorException("Non existent GPIB board");
                case EBUS:
                    throw new GpibErrorException("GPIB bus error");
                case EADR:
                    throw new GpibErrorException("GPIB Board not addressed correctly");
                case EARG:
                    throw new GpibErrorException("Invalid argument to function call");
                case ESAC:
                    throw new GpibErrorException("GPIB Board not system controller");
                case EDMA:
                    throw new GpibErrorException("DMA hardware problem");
                case EOIP:
                    throw new GpibErrorException("Asynchronous I/O in progress");
                case ECAP:
                    throw new GpibErrorException("No capability for operation");
                case EFSO:
                    throw new GpibErrorException("File system error");
                case ESTB:
                    throw new GpibErrorException("Serial poll status byte queue overflow");
                case ESRQ:
                    throw new GpibErrorException("SRQ stuck in on position");
                case ETAB:
                    throw new GpibErrorException("Table problem");
            }
        }
    }

    /**
     * These three return the driver's values uninterpreted and never throw; ibsta is also polled
     * by GpibDevice.receiveNoLock.
     */
    public int ibcnt() {
        return gpibCount();
    }

    public int iberr() {
        return gpibError();
    }

    public int ibsta() {
        return gpibStatus();
    }

    public boolean isVisaCallMonitorOn() {
        return gpibIsVisaCallMonitorOn();
    }

    public boolean isVisaCallMonitorOutputOn() {
        return gpibIsVisaCallMonitorOutputOn();
    }

    /**
     * Does not call checkGpibErrors, so a failing status is not raised here; the same holds for
     * testSRQ, waitSRQ and the call-monitor methods.
     */
    public void offline() {
        gpibOffline(address, timeout);
    }

    /**
     * Each read wrapper passes the address from getAddress, the termination field in the end-mode
     * position and the timeout field as the timeout code, then checks status. The driver's return
     * value reaches the caller only if no error is raised.
     */
    public int readDataBytes(byte buffer[], int timeoutCode) {
        int rv = gpibReadDataBytes1(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataBytes(double buffer[], int timeoutCode) {
        int rv = gpibReadDataBytes5(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataBytes(float buffer[], int timeoutCode) {
        int rv = gpibReadDataBytes4(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataBytes(int buffer[], int timeoutCode) {
        int rv = gpibReadDataBytes3(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataBytes(short buffer[], int timeoutCode) {
        int rv = gpibReadDataBytes2(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    /**
     * Offset and scale go to the driver unchanged; this class does no conversion of its own.
     */
    public int readDataDoubles(double buffer[], int timeoutCode, double offset, double scale) {
        int rv = gpibReadDataDoubles4(getAddress(), buffer, timeoutCode, offset, scale, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataDoubles(float buffer[], int timeoutCode, double offset, double scale) {
        int rv = gpibReadDataDoubles3(getAddress(), buffer, timeoutCode, offset, scale, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataDoubles(int buffer[], int timeoutCode, double offset, double scale) {
        int rv = gpibReadDataDoubles2(getAddress(), buffer, timeoutCode, offset, scale, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataDoubles(short buffer[], int timeoutCode, double offset, double scale) {
        int rv = gpibReadDataDoubles1(getAddress(), buffer, timeoutCode, offset, scale, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataShorts(double buffer[], int timeoutCode) {
        int rv = gpibReadDataShorts4(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataShorts(float buffer[], int timeoutCode) {
        int rv = gpibReadDataShorts3(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataShorts(int buffer[], int timeoutCode) {
        int rv = gpibReadDataShorts2(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    public int readDataShorts(short buffer[], int timeoutCode) {
        int rv = gpibReadDataShorts1(getAddress(), buffer, timeoutCode, termination, timeout);
        checkGpibErrors();
        return rv;
    }

    /**
     * Uses this bus's own address and timeout code, then raises any error the driver reports;
     * sendLLO does the same.
     */
    public void sendIFC() {
        gpibSendIFC(address, timeout);
        checkGpibErrors();
    }

    public void sendLLO() {
        gpibSendLLO(address, timeout);
        checkGpibErrors();
    }

    /**
     * Plain accessors with no range checks. A change takes effect on the next wrapper call,
     * because each wrapper reads the fields again.
     */
    public final int getAddress() {
        return address;
    }

    public final void setAddress(int address) {
        this.address = address;
    }

    public final int getEotMode() {
        return eotMode;
    }

    public final void setEotMode(int eotMode) {
        this.eotMode = eotMode;
    }

    public final int getTermination() {
        return termination;
    }

    public final void setTermination(int termination) {
        this.termination = termination;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setVisaCallMonitorOutputOn(boolean on) {
        gpibSetVisaCallMonitorOutputOn(on);
    }

    /**
     * Returns the driver's answer with no status check. GpibDevice locks around this call, but it
     * still uses the bus's address and timeout, not the device's.
     */
    public boolean testSRQ() {
        return gpibTestSRQ(address, timeout);
    }

    public boolean waitSRQ() {
        return gpibWaitSRQ(address, timeout);
    }

    /**
     * Sends raw command bytes addressed by this bus's address field, then checks status.
     */
    public int writeCommandBytes(byte buffer[]) {
        int rv = gpibWriteCommandBytes(buffer, address, timeout);
        checkGpibErrors();
        return rv;
    }

    /**
     * Write wrappers mirror the reads but pass the eotMode field, not termination, as the end
     * mode.
     */
    public int writeDataBytes(byte buffer[], int timeoutCode) {
        int rv = gpibWriteDataBytes1(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataBytes(double buffer[], int timeoutCode) {
        int rv = gpibWriteDataBytes5(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataBytes(int buffer[], int timeoutCode) {
        int rv = gpibWriteDataBytes3(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataBytes(short buffer[], int timeoutCode) {
        int rv = gpibWriteDataBytes2(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataDataBytes(float buffer[], int timeoutCode) {
        int rv = gpibWriteDataBytes4(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataShorts(byte buffer[], int timeoutCode) {
        int rv = gpibWriteDataShorts1(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataShorts(double buffer[], int timeoutCode) {
        int rv = gpibWriteDataShorts5(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataShorts(float buffer[], int timeoutCode) {
        int rv = gpibWriteDataShorts4(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataShorts(int buffer[], int timeoutCode) {
        int rv = gpibWriteDataShorts3(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    public int writeDataShorts(short buffer[], int timeoutCode) {
        int rv = gpibWriteDataShorts2(getAddress(), buffer, timeoutCode, eotMode, timeout);
        checkGpibErrors();
        return rv;
    }

    /**
     * The driver's boolean result is not returned, and no status check follows.
     */
    public void writeToVisaCallMonitorOutput(String str) {
        gpibWriteToVisaCallMonitorOutput(str);
    }
}
