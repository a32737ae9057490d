package tek.apps.dso.jit3.meas;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Process-wide notifier that relays parameter changes from one generator to every registered
 * listener. Obtain it only through getCommonParamNotifier().
 */
public class CommonParamNotifier
{
    protected PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
    protected static CommonParamNotifier aNotifier;

    /**
     * Private so that the single shared instance can only come from getCommonParamNotifier().
     */
    private CommonParamNotifier()
    {
    }

    /**
     * This is the factory method for acquiring an instance of CommonParamNotifier
     * object.  Upon the initial invocation of this method, the instance of CommonParamNotifier
     * object is created and it's value is also returned.  Upon each subsequent
     * invocation, the original instance of CommonParamNotifier object is returned.
     *
     * @return An instance of CommonParamNotifier object.
     */
    static synchronized public CommonParamNotifier getCommonParamNotifier()
    {
        // The method is synchronized, so the null check and the creation happen as one step.
        // Concurrent first callers therefore all receive the same instance.
        if (null == aNotifier)
        {
            aNotifier = new CommonParamNotifier();
        }

        return aNotifier;
    }

    /**
     * This method registers a property change listener with this object.
     * <P>
     *
     * @param listener The new instance of a PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChange.addPropertyChangeListener(listener);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
    {
        propertyChange.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * {This method allows the user to synchronize changes to clockEdge.}
     * PropertyName: clockEdge
     * ChangedText: String specifying a new clock logical edge.
     *
     * @param genName The name of the generator requesting the change.
     * @param newClockEdge The new clock edge
     */
    public void notifyClockEdge(String genName, String newClockEdge)
    {
        // The generator name travels in the oldValue slot, not the previous edge.
        // PropertyChangeSupport does not fire when old and new values are equal and non-null, so
        // an edge string equal to genName is never delivered.
        firePropertyChange("clockEdge", genName, newClockEdge);
    }

    /**
     * {This method allows the user to synchronize changes to dataEdge.}
     * PropertyName: dataEdge
     * ChangedText: String specifying a new logical edge.
     *
     * @param genName The name of the generator requesting the change.
     * @param newEdge The new edge.
     */
    public void notifyDataEdge(String genName, String newEdge)
    {
        firePropertyChange("dataEdge", genName, newEdge);
    }

    /**
     * This method unregisters a property change listener with this object.
     * <P>
     *
     * @param listener The instance of a PropertyChangeListener to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    	propertyChange.removePropertyChangeListener(listener);
    }

    /**
     * {This method allows the user to synchronize changes to row selection in the MeasurementsTable}
     * PropertyName: syncSelectMeasTableRow
     * ChangedText: String specifying new row selected
     *
     * @param genName The name of the generator requesting the change.
     * @param newMeasRow The new meas row selected
     */
    public void notifySelectMeasTableRow(String genName, String newMeasRow)
    {
        // Rows "0" and "-1" are never broadcast. A null row throws NullPointerException here.
        if (!newMeasRow.equals("0") && !newMeasRow.equals("-1"))
            firePropertyChange("syncSelectMeasTableRow", genName, newMeasRow);
    }

    /**
     * This method registers with a named property change listener.
     * <P>
     * Example for valueID = "measurementName"
     * <P>
     *
     * @param valueID The name of the property.
     * @param listener The instance of a PropertyChangeListener to register
     */
    public void addPropertyChangeListener(String valueID, PropertyChangeListener listener)
    {
        // A listener registered here hears only events whose property name equals valueID, for
        // example "clockEdge".
        propertyChange.addPropertyChangeListener(valueID, listener);
    }

    /**
     * {This method allows the user to synchronize changes to row selection in the PlotsTable}
     * PropertyName: syncSelectPlotTableRow
     * ChangedText: String specifying new row selected
     *
     * @param genName The name of the generator requesting the change.
     * @param newPlotRow The new plot row selected
     */
    public void notifySelectPlotTableRow(String genName, String newPlotRow)
    {
        if (!newPlotRow.equals("0") && !newPlotRow.equals("-1"))
            firePropertyChange("syncSelectPlotTableRow", genName, newPlotRow);
    }

    /**
     * {This method allows the user to synchronize changes to row de-selection in the MeasurementsTable}
     * PropertyName: syncDeSelectMeasTableRow
     * ChangedText: String specifying row de-selected
     *
     * @param genName The name of the generator requesting the change.
     * @param newMeasRow The new meas row to de-select
     */
    public void notifyDeSelectMeasTableRow(String genName, String newMeasRow)
    {
        // Unlike the select notifications, de-selection fires for every row value, including "0"
        // and "-1".
        firePropertyChange("syncDeSelectMeasTableRow", genName, newMeasRow);
    }
    
    /**
     * {This method allows the user to synchronize changes to row de-selection in the PlotsTable}
     * PropertyName: syncDeSelectPlotTableRow
     * ChangedText: String specifying row de-selected
     *
     * @param genName The name of the generator requesting the change.
     * @param newPlotRow The new plot row to de-select
     */
    public void notifyDeSelectPlotTableRow(String genName, String newPlotRow)
    {
        firePropertyChange("syncDeSelectPlotTableRow", genName, newPlotRow);
    }

    /**
     * This method unregisters with a named property change listener.
     * <P> 
     * Example for valueID = "measurementName" 
     * <P>
     *
     * @param valueID The name of the property.
     * @param listener The instance of a PropertyChangeListener to unregister
     */
    public void removePropertyChangeListener(String valueID, PropertyChangeListener listener)
    {
        propertyChange.removePropertyChangeListener(valueID, listener);
    }
}
