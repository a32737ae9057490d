/*
 * Declares the cursor controls: the cursor function and source, vertical bars, horizontal bars and
 * paired cursors. Positions can be set and read either as plain values or through AsPercent
 * variants. Listeners are registered through the add and remove methods, and firePropertyChange
 * lets callers send change events to them. Command monitors are added and removed by command
 * string.
 */
package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;

public interface CursorSystemInterface{
public void addPropertyChangeListener(PropertyChangeListener listener);
public void removePropertyChangeListener(PropertyChangeListener listener);
/**
 * Monitors are keyed by the command string, so removeMonitorFor must be given the same string that
 * was passed to addMonitorFor.
 */
public void addMonitorFor(String command) ;
public void removeMonitorFor(String command) ;
public void firePropertyChange(String property, Object oldValue, Object newValue);
public String getFunction();
public void setFunction(String newData);
public double getVbarsPosition1();
public void setVbarsPosition1(double newData);
public double getVbarsPosition1AsPercent();
public void setVbarsPosition1AsPercent(double newData);
public double getVbarsPosition2();
public void setVbarsPosition2(double newData);
public double getVbarsPosition2AsPercent();
public void setVbarsPosition2AsPercent(double newData);
/**
 * The Selected position methods go with setSelectedVbar and getSelectedVbar, which take and return
 * the bar choice as a string.
 */
public double getSelectedVbarsPosition();
public void setSelectedVbarsPosition(double newData);
public double getSelectedVbarsPositionAsPercent();
public void setSelectedVbarsPositionAsPercent(double newData);
public String getSelectedVbar();
public void setSelectedVbar(String newData);
public double getHbarsPosition1();
public void setHbarsPosition1(double newData);
public double getHbarsPosition1AsPercent();
public void setHbarsPosition1AsPercent(double newData);
public double getHbarsPosition2();
public void setHbarsPosition2(double newData);
public double getHbarsPosition2AsPercent();
public void setHbarsPosition2AsPercent(double newData);
public double getSelectedHbarsPosition();
public void setSelectedHbarsPosition(double newData);
public double getSelectedHbarsPositionAsPercent();
public void setSelectedHbarsPositionAsPercent(double newData);
public String getSelectedHbar();
public void setSelectedHbar(String newData);
public double getPairedPosition1();
public void setPairedPosition1(double newData);
public double getPairedPosition1AsPercent();
public void setPairedPosition1AsPercent(double newData);
public double getPairedPosition2();
public void setPairedPosition2(double newData);
public double getPairedPosition2AsPercent();
public void setPairedPosition2AsPercent(double newData);

/**
 * The paired horizontal positions, vertical delta, units and selected pair have getters only, with
 * no matching setters.
 */
public double getPairedHPos1();
public double getPairedHPos2();

public double getPairedVDelta();
public String getPairedUnits();
public String getSelectedPaired();
public void setCursorSource( String newData);
public String getCursorSource();
/*
 * positions of the vertical bar cursors
 */
public double[] getVbarPositions();
/**
 * This is the percent counterpart of getVbarPositions and returns all vertical bar positions in
 * one array.
 */
public double[] getVbarPositionsAsPercent();
public void updateScopeTrait (String ctw);

public void verifyProxyCommands();
}
