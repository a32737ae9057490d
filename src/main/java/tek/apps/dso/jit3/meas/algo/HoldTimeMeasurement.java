/*
 * Holds the settings of a hold-time measurement over two waveforms: its name, units in seconds,
 * and an upper and lower range limit that the two setters keep ordered. The range setters fire
 * property-change events and reset the measurement. getSaveInformation writes clock edge, data
 * edge, upper range and lower range, and recallFromReader reads them back in that same order.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public class HoldTimeMeasurement extends DualWaveformAlgorithm
{
public HoldTimeMeasurement(AbstractMeasurement m)
{
	super(m);
}

public String getName()
{
	if (null == name)
		name = "HOLD" + getNextSlot();
	return name;
}
public String getValueUnits()
{
	return "s";
}
public void initialize()
{
	super.initialize();
	setObjectID(ObjectIDs.ID_HOLD);
	setUpperRange(10e-9);
	setLowerRange(0);
}
/**
 * Initialize the measurement properties from the given buffered reader
 * object.
 */
public void recallFromReader(BufferedReader reader) 
{
	try
	{
		reader.mark(500);
	} catch(IOException e){
		System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
		// If the reader cannot be marked, no setting is recalled.
		return;	
	}
	setClockEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
	setDataEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
	// The upper range is set before the lower one, so the stored pair is applied in the order it
	// was saved.
	setUpperRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
	setLowerRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
}
public void setLowerRange(double d)
{
	double old = lowerRange;
	// A change of 5 ps or less is ignored: no event fires and nothing is reset.
	if(Math.abs(old - d) > 5e-12)
	{	lowerRange = d;
		firePropertyChange("holdLowRange", new Double(old),new Double(d));
		// Pushes the upper limit up to keep it 10 ps above the lower one: with upper 10e-9,
		// setting lower to 12e-9 makes upper 12.01e-9 and fires "holdUpRange".
		if(lowerRange >= upperRange)
		{	old = upperRange;
			upperRange = lowerRange + 10.0e-12;
			firePropertyChange("holdUpRange", new Double(old), new Double(upperRange));
		}
		resetAll();
	}
}
public void setUpperRange(double d)
{
	double old = upperRange;
	if(Math.abs(old - d) > 5e-12)
	{	upperRange = d;
		firePropertyChange("holdUpRange", new Double(old),new Double(d));
		if(upperRange <= lowerRange)
		{	old = lowerRange;
			// Mirrors setLowerRange: upper 0 with lower 0 gives lower -10e-12.
			lowerRange = upperRange - 10.0e-12;
			firePropertyChange("holdLowRange", new Double(old), new Double(lowerRange));
		}
		resetAll();
	}
}
/**
 * Returns the String save information of this JitMeasurement object.
 */
public String getSaveInformation()
{
	StringBuffer sb = new StringBuffer();
	sb.append("Clock Edge=" + getClockEdge()+"\r\n");
	sb.append("Data Edge=" + getDataEdge()+"\r\n");
	sb.append("Upper Range=" + getUpperRange()+"\r\n");
	sb.append("Lower Range=" + getLowerRange()+"\r\n");
	return sb.toString();
}

  /**
   * Static, so every instance shares this one six-element array.
   */
  public static boolean [] copyArray=new boolean[6];
/** 
 * 
 * @return boolean[]
 */
public boolean[] getCopyArray(){
    return copyArray;
}

}
