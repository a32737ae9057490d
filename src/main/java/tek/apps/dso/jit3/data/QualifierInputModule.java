/*
 * Holds the qualifier input's on/off state and its source channel, and marks or clears that
 * channel as the qualifier in the application's source-input module. Turning the qualifier on, or
 * moving it while it is on, is refused when the target channel's use count is above zero. A
 * refusal fires "conflictInResourceUsage" and then a change event whose new value is the unchanged
 * old setting, so views can restore it. Settings are saved and recalled as a two-line section,
 * source before state.
 */
package tek.apps.dso.jit3.data;

public class QualifierInputModule implements tek.apps.dso.jit3.interfaces.QualifierInputsInterface, tek.util.SaveRecallObject {


    /**
     * This field is transient and is recreated by getPropertyChange when null.
     */
    protected transient java.beans.PropertyChangeSupport propertyChange = new java.beans.PropertyChangeSupport(this);

    protected String state;
    protected String validState;
    protected String source = null;

	/**
	 * Fields are set directly, not through the setters, so construction neither touches the
	 * source-input module nor fires events. state must be non-null because setSource calls equals
	 * on it.
	 */
	public QualifierInputModule() {
		this.state = "Off";
		this.source = "Ch4";
	}

    /**
     * Adds a property change listener to this gating object.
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
     * Matches the constructor's defaults and the Source-then-State order of saveToStream.
     */
    public String defaultSettingString() {
        StringBuffer buffData = new StringBuffer();

        buffData.append("[" + "Qualifier Input Module" + "]").append("\r\n");
        buffData.append("Source=").append("Ch4").append("\r\n");
        buffData.append("State=").append("Off").append("\r\n");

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

    protected java.beans.PropertyChangeSupport getPropertyChange() {
        if (propertyChange == null) {
            propertyChange = new java.beans.PropertyChangeSupport(this);
        };
        return propertyChange;
    }

    /**
     * @return java.lang.String
     */
    public java.lang.String getSource() {
        return source;
    }
    /**
     * @return java.lang.String
     */
    public java.lang.String getState() {
        return state;
    }
    /**
     * Reports a conflict when the channel's use count is above zero; if the lookup throws, the
     * error is printed and false is returned.
     */
    protected boolean isConflict(String source) {
        boolean conflict = false;

        try {
            if(tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().getUseCount(source) > 0) {
                conflict = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        };
        return conflict;
    }
    /**
     * This is the prescribed way for an object to get its data
     * out of the data dispatcher
     * @param reader java.io.BufferedReader
     */
    public void recallFromReader(java.io.BufferedReader reader) {
        String stringLine = "";
        String source = "";
        boolean bGood = false;

        try {
            // The mark lets a non-matching header line be pushed back for the next reader; reset
            // needs the line to fit within 500 characters.
            reader.mark(500);
        } catch (java.io.IOException ioe) {
            System.err.println("Failed to mark Reader in recallFromReader::RBSMeasurements  \n");
            return;
        };

        try {
            stringLine = reader.readLine();
        } catch (java.io.IOException ioe) {
            stringLine = "";
        };
        if(null == stringLine) {
            stringLine = "";
        };
        if(-1 == stringLine.indexOf("Qualifier Input Module")) {
            try {
                reader.reset();
            } catch (java.io.IOException ioe) {
                System.out.println("recallFromReader::RBSMeasurements  failed to reset Reader \n");
            };
        } else {

            // Source is recalled before state because setState acts on getSource(). For example,
            // recalling Source=Ch3 and State=On while the qualifier is off first moves the source
            // to Ch3 without claiming it; setState("On") then claims Ch3 if its use count is zero.
            this.setSource(tek.util.SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
            this.setState(tek.util.SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
        };
    }
    /**
     * Removes a property change listener for this jitter object.
     **/
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        getPropertyChange().removePropertyChangeListener(listener);
    }

    /**
     * Any failure while resetting the measurements is printed and swallowed.
     */
    public void reset() {
        try {
            tek.apps.dso.jit3.JIT3App.getApplication().getMeasurement().resetAll();
        } catch (Throwable t) {
            t.printStackTrace();
        };
    }

    public void saveToStream(java.io.DataOutputStream out) {
        StringBuffer buffData = new StringBuffer();

        buffData.append("[" + "Qualifier Input Module" + "]").append("\r\n");
        buffData.append("Source=" + this.getSource()).append("\r\n");
        buffData.append("State=").append(this.getState()).append("\r\n");

        // An IOException is dropped, and the lines stay in the order recallFromReader reads them.
        try {
            out.writeBytes(buffData.toString());
        } catch (java.io.IOException ioe) {}

    }
    /**
     * @param newSource java.lang.String
     */
    public void setSource(java.lang.String newSource) {
        String deprecatedSource = source;

        if(false == newSource.equals(deprecatedSource)) {
                // Any state other than "Off" counts as active, so the new channel must be free
                // before the move.
                if (!getState().equals("Off")) {
                    if (tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().getUseCount(newSource) > 0) {
                        // On a refused move the source is left unchanged. The second event has a
                        // null old value and the current source as its new value, so
                        // PropertyChangeSupport delivers it and listeners can revert their
                        // selection.
                        firePropertyChange("conflictInResourceUsage",
                                           null,
                                           null);
                        firePropertyChange("inputQualifySource",
                                           null,
                                           deprecatedSource);
                    } else {

                        try {
                            // The old channel is released before the new one is claimed. The
                            // source is stored only after both calls return, so a failure leaves
                            // it unchanged.
                            tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().setQualifier(deprecatedSource, false);
                            tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().setQualifier(newSource, true);
                            source = newSource;
                            firePropertyChange("inputQualifySource",
                                           deprecatedSource,
                                           newSource);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                } else {
                    // While the qualifier is off, the old channel is released, but the new one is
                    // neither checked nor claimed; both happen when setState turns the qualifier
                    // on.
                    try {
                        tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().setQualifier(deprecatedSource, false);
                            source = newSource;
                            firePropertyChange("inputQualifySource",
                                           deprecatedSource,
                                           newSource);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
        };
    }
    /**
     * @param newState java.lang.String
     */
    public void setState(java.lang.String newState) {
        String deprecatedState = state;

        if(false == newState.equals(deprecatedState)) {
            try {
                if (!newState.equals("Off")) {
                    // Any value other than "Off" turns the qualifier on, which requires the
                    // current source to have a use count of zero.
                    if (tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().getUseCount(getSource()) > 0) {
                        firePropertyChange("conflictInResourceUsage",
                                           null,
                                           null);
                        firePropertyChange("qualifierState",
                                           null,
                                           deprecatedState);
                    } else {
                        // The source is claimed before the state is stored, so a failure here,
                        // caught below, leaves the state unchanged.
                        tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().setQualifier(getSource(), true);
                        state = newState;
                        firePropertyChange("qualifierState",
                                           deprecatedState,
                                           newState);
                    };
                } else {
                    tek.apps.dso.jit3.JIT3App.getApplication().getSourceInput().setQualifier(getSource(), false);
                    state = newState;
                    firePropertyChange("qualifierState",
                                       deprecatedState,
                                       newState);
                };
            } catch (Throwable t) {
                t.printStackTrace();
            };
        };
    }
}
