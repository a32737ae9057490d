/*
 * Keeps the gating mode, the acquisition-timeout mode and value, and the population-limit mode and
 * value, and tells PropertyChangeListeners when any of them changes. Each setter compares the new
 * value with the stored one, and stores it and fires an event only on a real change.
 * setGatingState also switches the instrument's cursor or zoom display through the proxies from
 * ScopeProxyRegistry. saveToStream writes a bracketed section of five key=value lines, and
 * recallFromReader reads the values back by position, so the two must keep the same order.
 */
package tek.apps.dso.jit3.data;

import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ZoomSystemInterface;

public class OtherInputModule implements tek.apps.dso.jit3.interfaces.GatingInputInterface,
        tek.apps.dso.jit3.interfaces.AcqTimeOutInterface,
        tek.apps.dso.jit3.interfaces.PopLimitInterface,
        tek.util.SaveRecallObject {



    /**
     * This field is transient, so it is null after deserialization; getPropertyChange recreates it
     * on demand, which is why listener calls go through that getter.
     */
    protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);

    /**
     * Starting at "Off" makes the constructor's setGatingState("Off") no change, so building the
     * object switches no cursor or zoom function.
     */
    protected String gatingState = "Off";
    /**
     * These starting values differ from the constructor's defaults, so each constructor call
     * counts as a change and is stored. The strings must be non-null because the setters call
     * equals on the old value.
     */
    protected String acqTimeoutState = "";
    protected double acqTimeOut = -1;
    protected long popLimit = -1;
    protected String popLimitState = "";

    /**
     * Defaults go through the setters, but no listener can be registered yet, so their events
     * reach nobody. These values must match defaultSettingString.
     */
    public OtherInputModule() {
        this.setGatingState("Off");
        this.setAcqTimeoutState("Auto");
        this.setAcqTimeOut(30);
        this.setPopLimitState("Off");
        this.setPopLimit(1000);
    }

    /**
     * Adds a property change listener to this jitter object.
     **/
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        try {
            java.beans.PropertyChangeSupport l = getPropertyChange();
            if (l != null)
                l.addPropertyChangeListener(listener);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces the saveToStream layout with fixed values equal to the constructor's defaults;
     * appending 30.0 and 1000L gives "Acquisition Timeout Value=30.0" and "PopLimit Value=1000".
     */
    public String defaultSettingString() {
        StringBuffer buffData = new StringBuffer();

        buffData.append("[" + "Other Input Module" + "]").append("\r\n");
        buffData.append("Gating State=").append("Off").append("\r\n");
        buffData.append("Acquisition Timeout State=").append("Auto").append("\r\n");
        buffData.append("Acquisition Timeout Value=").append(30.0).append("\r\n");
        buffData.append("PopLimit State=").append("Off").append("\r\n");
        buffData.append("PopLimit Value=").append(1000L).append("\r\n");

        return buffData.toString();
    }

    /**
     * Fires a property change event
     * @param name java.lang.String
     * @param oldValue java.lang.Object
     * @param newValue java.lang.Object
     */
    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        getPropertyChange().firePropertyChange(name, oldValue, newValue);
    }

    /**
     * @return double
     */
    public double getAcqTimeOut() {
        return acqTimeOut;
    }

    /**
     * @return java.lang.String
     */
    public String getAcqTimeoutState() {
        return acqTimeoutState;
    }

    /**
     * @return java.lang.String
     */
    public String getGatingState() {
        return gatingState;
    }

    protected java.beans.PropertyChangeSupport getPropertyChange() {
        if (propertyChange == null) {
            propertyChange = new java.beans.PropertyChangeSupport(this);
        };
        return propertyChange;
    }

    /**
     * This is the prescribed way for an object to get its data
     * out of the data dispatcher
     * @param reader java.io.BufferedReader
     */
    public void recallFromReader(java.io.BufferedReader reader) {
        String stringLine = "";
        boolean bGood = false;

        try {
            // The mark lets the reader rewind if the next line is not this section's header; reset
            // only works if no more than 500 characters are read after the mark.
            reader.mark(500);
        } catch (java.io.IOException ioe) {
            System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurements  \n");
            return;
        };

        try {
            stringLine = reader.readLine();
        } catch (java.io.IOException ioe) {
            stringLine = "";
        };
        // readLine returns null at end of stream; treating that as an empty line sends it down the
        // no-match path instead of failing in indexOf.
        if(null == stringLine) {
            stringLine = "";
        };
        // A line without the section name is pushed back with reset so another object can read it,
        // and no setting changes.
        if(-1 == stringLine.indexOf("Other Input Module")) {
            try {
                reader.reset();
            } catch (java.io.IOException ioe) {
                System.out.println("recallFromReader::RBSMeasurements  failed to reset Reader \n");
            };
        } else {
            // Values are read by position in the order saveToStream writes them. A recalled gating
            // mode goes through setGatingState, so it also switches the cursor or zoom display.
            this.setGatingState(tek.util.SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
            this.setAcqTimeoutState(tek.util.SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
            this.setAcqTimeOut(tek.util.SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
            this.setPopLimitState(tek.util.SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
            // The value is parsed as a double and truncated, so "1000" gives 1000L and "1000.9"
            // would also give 1000L.
            this.setPopLimit((long)tek.util.SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
        };
    }

    /**
     * Removes a property change listener for this jitter object.
     **/
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }

    public void saveToStream(java.io.DataOutputStream out) {
        StringBuffer buffData = new StringBuffer();

        buffData.append("[" + "Other Input Module" + "]").append("\r\n");
        buffData.append("Gating State=").append(this.getGatingState()).append("\r\n");
        buffData.append("Acquisition Timeout State=").append(this.getAcqTimeoutState()).append("\r\n");
        buffData.append("Acquisition Timeout Value=").append(this.getAcqTimeOut()).append("\r\n");
        buffData.append("PopLimit State=").append(this.getPopLimitState()).append("\r\n");
        buffData.append("PopLimit Value=").append(this.getPopLimit()).append("\r\n");

        try {
            // writeBytes keeps only the low byte of each character, and an IOException is silently
            // dropped.
            out.writeBytes(buffData.toString());
        } catch (java.io.IOException ioe) {}
    }

    /**
     * @param time double
     */
    public void setAcqTimeOut(double time) {
        double deprecatedAcqTimeOut;

        deprecatedAcqTimeOut = acqTimeOut;
        if( deprecatedAcqTimeOut != time) {
            this.acqTimeOut = time;
            firePropertyChange("acqTimeOut",
                                new java.lang.Double(deprecatedAcqTimeOut),
                                new java.lang.Double(time));
        };
    }

    /**
     * @param mode java.lang.String
     */
    public void setAcqTimeoutState(java.lang.String mode) {
        String deprecatedAcqTimeoutState;

        deprecatedAcqTimeoutState = acqTimeoutState;
        if(false == deprecatedAcqTimeoutState.equals(mode)) {
            this.acqTimeoutState = mode;
            // Listeners must watch the name "acqTimeOutMode", which is spelled differently from
            // the field and getter.
            firePropertyChange("acqTimeOutMode",
                                deprecatedAcqTimeoutState,
                                mode);
        };
    }

    /**
     * @param mode java.lang.String
     */
    public void setGatingState(java.lang.String mode) {
        // The old mode's cursor or zoom display is switched off only when the mode changes, so
        // setting the current mode again leaves the instrument as it is.
        String deprecatedGatingState = gatingState;

        // Any Throwable, including a NullPointerException from a null mode, is printed and
        // swallowed. If the failure comes before the assignment, the stored mode stays as it was.
        try {
        	CursorSystemInterface csi = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
        	ZoomSystemInterface zsi = ScopeProxyRegistry.getRegistry().getZoomSystemProxy();
            if(false == mode.equals(deprecatedGatingState)) {
            	// Going from "Cursors" to "Zoom", for example, calls setFunction("OFF"), stores
            	// "Zoom", fires the event, and then turns zoom on.
            	if (deprecatedGatingState.equals("Cursors")) {
            		csi.setFunction("OFF");
            	} else if (deprecatedGatingState.equals("Zoom")) {
            		zsi.setState("Off");
            	}
                // The mode is stored and announced before the new display is switched on, so if
                // that proxy call throws, the stored mode has already changed.
                gatingState = mode;
                firePropertyChange("gatingState",
                                    deprecatedGatingState,
                                    mode);
                // Only "Cursors" and "Zoom" switch anything on; a mode such as "Off" just leaves
                // the previous display switched off.
                if (mode.equals("Cursors")) {
                	csi.setFunction("VBARS");
                } else if (mode.equals("Zoom")) {
                	zsi.setState("On");
                }
            };
        } catch (Throwable t) {
            System.out.println(getClass().getName()+".setGatingState:");
            t.printStackTrace();
        }
    }

    /**
     * Method getPopLimit
     */
    public long getPopLimit() {
        return this.popLimit;
    }

    /**
     * Method getPopLimitState
     */
    public String getPopLimitState() {
       return this.popLimitState;
    }

    /**
     * Method setPopLimit
     */
    public void setPopLimit(long popLimit) {
        long deprecatedPopLimit = 0;

        deprecatedPopLimit = this.popLimit;
        if(deprecatedPopLimit != popLimit) {
            this.popLimit = popLimit;
            firePropertyChange("popLimit",
                               new java.lang.Long(deprecatedPopLimit),
                               new java.lang.Long(popLimit));
        };
    }

    /**
     * Method setPopLimitState
     */
    public void setPopLimitState(String popLimitState) {
        // Any Throwable during the comparison or listener notification is printed and swallowed,
        // so the caller never sees it.
        try {
            String deprecatedPopLimitState;
            deprecatedPopLimitState = this.popLimitState;
            if(false == deprecatedPopLimitState.equals(popLimitState)) {
                this.popLimitState = popLimitState;
                firePropertyChange("popLimitState", deprecatedPopLimitState, popLimitState);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
