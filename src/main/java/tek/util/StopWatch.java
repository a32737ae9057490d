package tek.util;

/**
 * Measures wall-clock milliseconds. Elapsed time accumulates across start/stop pairs until
 * reset(), while the lap covers only the span since the last start() or stop().
 */
public class StopWatch {
    
    private long startTime = 0;
    private long elapsedTime = 0;
    private long lapStartTime = 0L;
    private long lapTime = 0L;
    private String id;
    
    /**
     * Clears only the accumulated total; the lap values are left as they are.
     */
    public void reset() {
        elapsedTime = 0;
    }
    
    public void start() {
        long now = System.currentTimeMillis();
        // Resumes from the previous total. With 2000 ms elapsed and start() at 10000, startTime is
        // 8000, so stop() at 11000 gives 3000 ms.
        startTime = now - elapsedTime;
        lapStartTime = now;
    }
    
    /**
     * start() must have been called first, or elapsed becomes the whole time since the epoch.
     */
    public void stop() {
        long now = System.currentTimeMillis();
        elapsedTime = now - startTime;
        lapTime = now - lapStartTime;
        lapStartTime = now;
    }
    public void stopSplitLap() {
    	stop();
    }
    
    public double value() {
        // Converts milliseconds to seconds, so 1500 ms gives 1.5.
        return((double) elapsedTime / 1000.0D);
    }
    /**
     * Synonym for <code>value()</code>, but more descriptive.
     * @return Total elapsed time in seconds.
     */
    public double getSplitTime() {
        return(value());
    }
    /**
     * Synonym for <code>value()</code>, but more descriptive.
     * @return Total elapsed time in seconds.
     */
    public double getElapsedTime() {
        return(value());
    }
    public double getLapTime() {
    	return((double) lapTime / 1000.0D);
    }
    /**
     * Prints one "--" per caller frame, capped at 20; a depth of 3 below this method gives
     * "------> ".
     */
    public String getLeader() {
        // system stack trace would normally be at 20 or below,
        // excluding this method.
        int systemStackTraceLen = 20;
        
        int stackLen =
            Math.min(
            new Throwable().getStackTrace().length -1,
            systemStackTraceLen);  // exclude this method's own frame.
        
        StringBuffer sb = new StringBuffer(stackLen+3);
        for (int i=0;i<stackLen;i++) {
            sb.append("--");
        }
        sb.append("> ");
        
        return(sb.toString());
    }
    
    /**
     * get ID for use in logging/trace functions.
     * @return the ID, or an empty string if none is set
     */
    public String getID() {
        if (null == id) {
            return("");
        } else {
            return(id);
        }
    }
    
    /**
     * set ID for use in logging/trace functions
     * @param id
     */
    public void setID(String id) {
        this.id = id;
    }
    
    /**
     * set ID by inserting class and method names of
     * the routine calling this method as the ID.
     *
     */
    public void setIDToClassMethodNames(boolean isBannerON) {
        // 0th entry will be this method
        // 1st entry will be the caller
        StackTraceElement[] ste =
            (new Throwable()).getStackTrace();
        // Leaves any previous ID unchanged when the caller's frame is unavailable.
        if (ste.length < 2) {return;} // ("this" method is the only other entry)
        
        String clsName = ste[1].getClassName();
        String mthdName = ste[1].getMethodName();
        
        String lead = "";
        if (isBannerON) {
            int stackLen = ste.length -1;   // -1 to prevent counting the call to this method
            int systemStackTraceLen = 20;    // under normal circumstances, 20 is a reasonably
            // deep threshold for the system stack trace length.
            stackLen = Math.min(stackLen, systemStackTraceLen);
            StringBuffer sb = new StringBuffer(stackLen * "--".length() + 3);
            for (int i=0;i<stackLen;i++) {
                sb.append("--");
            }
            sb.append("> ");
            lead = sb.toString();
        }
        
        StringBuffer sb =
            new StringBuffer(lead.length()
            + clsName.length() + 1
            + mthdName.length() + 4);
        sb.append(lead)
        .append(clsName)
        .append('.')
        .append(mthdName)
        .append("()");
        
        // A caller run() in tek.util.SequencingState gives "tek.util.SequencingState.run()",
        // prefixed by the depth banner when isBannerON.
        id = sb.toString();
        
    }
    /**
     * stop the stop watch and print the elapsed time, with
     * an ID if there is one.
     */
    public void stopAndPrintWithID() {
        stop();
        // With no ID set, the printed line starts with ": took".
        StringBuffer sb = new StringBuffer(getID().length() + 20);
        sb.append(getID())
        .append(": took ")
        .append(value())
        .append('s');
        System.out.println(sb.toString());
    }
} // StopWatch
