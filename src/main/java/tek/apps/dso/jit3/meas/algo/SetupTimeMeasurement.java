/*
 * Defines the setup-time measurement on two waveforms: it is named "SU" plus a slot number,
 * reports seconds and starts with a range of 0 to 1e-08. The two range setters ignore changes of
 * 5e-12 or less. They also keep the lower bound strictly below the upper bound, firing a
 * property-change event for each bound they move and then resetting the measurement. Saved
 * settings are written and recalled in one fixed order: clock edge, data edge, upper range, lower
 * range.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 * Setup time measurement.
 */
public class SetupTimeMeasurement extends DualWaveformAlgorithm {
  public SetupTimeMeasurement(AbstractMeasurement measurement)
  {
    super(measurement);
  }
   
  public String getName()
  {
    if (null == name) {
      name="SU" + getNextSlot();
    }
    return name;
  }
  
  
  public String getValueUnits()
  {
    return "s";
  }
  
  public void initialize()
  {
    super.initialize();
    this.setObjectID(ObjectIDs.ID_SU);
    
    // Upper is set before lower. If the current lower bound is at or above 1e-08, it is first
    // pushed to 1e-08 - 1e-11, and the next line then moves it to 0.0.
    this.setUpperRange(1e-08);
    this.setLowerRange(0.0);
  }
  
  public int measOrientation()
  {
    return -1;
  }
  
  public void recallFromReader(BufferedReader reader)
  {
    int recVersion = 0;
    
    // If marking fails, nothing is read and the current settings stay as they are.
    try { reader.mark(500);} 
    catch (IOException ex) { 
      System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
      return; 
    }
    
	
	// The read order must match the lines that getSaveInformation writes. Recalled ranges go
	// through the setters, so the bound-ordering rule applies to them too.
	this.setClockEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
    this.setDataEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
    this.setUpperRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
    this.setLowerRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
  }
  
     ////////////////////////////////////////////////////////////////////////////////
    // 
    //   PARAMETER SETTINGS  METHODS
    //
    ////////////////////////////////////////////////////////////////////////////////
    
    public void setLowerRange(double value)
    {
      double oldLowerRange = lowerRange;
      if ( (Math.abs(oldLowerRange - value)) > 5e-12 )
      {
        lowerRange = value;
        firePropertyChange("setupLowRange", new Double(oldLowerRange), new Double(lowerRange));

        // Example: with upper at 1e-08, setting lower to 2e-08 raises upper to 2.001e-08. This
        // fires a second event with the old upper as its old value.
        if (lowerRange >= upperRange) 
        {
          oldLowerRange = upperRange;
          upperRange = lowerRange + 1e-11;
          firePropertyChange("setupUpRange", new Double(oldLowerRange), new Double(upperRange));
        }
        resetAll();
      }
    }

    /** Set the absolute upper range of a measurement */
    public void setUpperRange(double value)
    {
       double oldUpperRange = upperRange;
      if ( (Math.abs(oldUpperRange - value)) > 5e-12 )
      {
        upperRange = value;
        firePropertyChange("setupUpRange", new Double(oldUpperRange), new Double(upperRange));
        
        // Mirror of setLowerRange. Setting upper to -1e-09 when lower is 0 lowers lower to
        // -1.001e-09.
        if (upperRange <= lowerRange)
        {
          oldUpperRange = lowerRange;
          lowerRange = upperRange - 1e-11;
          firePropertyChange("setupLowRange", new Double(oldUpperRange), new Double(lowerRange));
        }
        resetAll();
    }
  }
   
    public String getSaveInformation() {
	    StringBuffer strbuffer = new StringBuffer();

	    strbuffer.append("Clock Edge=").append(this.getClockEdge()).append("\r\n");
	    strbuffer.append("Data Edge=").append(this.getDataEdge()).append("\r\n");
	    strbuffer.append("Upper Range=").append(this.getUpperRange()).append("\r\n");
	    strbuffer.append("Lower Range=").append(this.getLowerRange()).append("\r\n");	    

	    return strbuffer.toString();
	  }
  
  /**
   * Static, so all instances share one array.
   */
  public static boolean copyArray[] = new boolean[6];
  
  public boolean[] getCopyArray()
  {
  return copyArray;
  }
}
