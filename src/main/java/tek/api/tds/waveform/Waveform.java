/*
 * Base class for every waveform kind here. It holds the header (vertical and horizontal scale,
 * offset and units, point format and timestamp) and leaves sample storage, type code and length to
 * subclasses through the abstract methods. Subclasses convert between raw samples and values with
 * getVerticalScale and getVerticalOffset, and the scale getter's guard against non-positive values
 * keeps their division off zero. Optional import and export agents let updateProperties refresh
 * the waveform, and property changes go through a TDSPropertyChangeSupport bound to this object.
 */
package tek.api.tds.waveform;

import java.beans.PropertyChangeListener;
import java.util.Date;

import tek.util.TDSPropertyChangeSupport;

/**
 * The Waveform class is an abstract base class for a waveform.
 * Holds header information and abstract method for data manipulation.
 *
 */
public abstract class Waveform {

  //
  // Constants
  //
  public final static int UNKNOWN = -1;
  /**
   * Type codes run from UNKNOWN (-1) to DOUBLE (4), and the subclasses return these values from
   * getDataType.
   */
  public final static int BYTE = 0;
  public final static int SHORT = 1;
  public final static int INT = 2;
  public final static int FLOAT = 3;
  public final static int DOUBLE = 4;

  //
  // Abstract methods
  //

  public abstract int getDataType();

  public abstract int getLength();

  public abstract double getValueAt(int index);


  //
  // Methods
  //

  public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    // Listener registration is synchronized on this, as is updateProperties, but
    // firePropertyChange is not.
    propertyChange.addPropertyChangeListener(listener); 
  }

  public void firePropertyChange(String property, Object oldVal, Object newVal) {
    propertyChange.firePropertyChange(property, oldVal, newVal);
  }


  /**
   * Copies the header of the given waveform; there to override.
   */
  public void setHeaderFrom(Waveform sourceWaveform) {
    getHeaderFrom(sourceWaveform);
  }

  /**
   * Copies length, timestamp and scale settings from the given waveform.
   */
  public void getHeaderFrom(Waveform sourceWaveform) {

    // Length is set first. In the array-backed subclasses setLength allocates a fresh array, so
    // this drops the target's samples. Point format and agents are not copied, and setTimestamp
    // fires a timeStamp change.
    setLength(sourceWaveform.getLength());
    setTimestamp(sourceWaveform.getTimestamp());
    setHorizontalOffset(sourceWaveform.getHorizontalOffset());
    setHorizontalScale(sourceWaveform.getHorizontalScale());
    setHorizontalUnits(sourceWaveform.getHorizontalUnits());
    setVerticalOffset(sourceWaveform.getVerticalOffset());
    setVerticalScale(sourceWaveform.getVerticalScale());
    setVerticalUnits(sourceWaveform.getVerticalUnits());
  }

  /**
   * @return double
   */
  public double getHorizontalOffset() {
    return horizontalOffset;
  }

  /**
   * @return double
   */
  public double getHorizontalScale() {
    // A stored scale of 0 or less is reported as 1.0. For example, after setHorizontalScale(-2)
    // this returns 1.0 while the field still holds -2.
    if (0.0 >= horizontalScale)
      return 1.0;
    return horizontalScale;
  }

  /**
   * @return java.lang.String
   */
  public String getHorizontalUnits() {
    return horizontalUnits;
  }

  /**
   * @return java.lang.String
   */
  public String getPointFormat() {
    return pointFormat;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  /**
   * @return double
   */
  public double getVerticalOffset() {
    return verticalOffset;
  }

  /**
   * @return double
   */
  public double getVerticalScale() {
    // Uses the same guard as the horizontal scale. It matters more here because the subclasses'
    // setValueAt divides by this value, so a stored 0 makes them divide by 1.0 instead.
    if (0.0 >= verticalScale)
      return 1.0;
    return verticalScale;
  }

  /**
   * @return java.lang.String
   */
  public String getVerticalUnits() {
    return verticalUnits;
  }

  public WaveformExporter getExportAgent() {
    return exportAgent;
  }

  public WaveformImporter getImportAgent() {
    return importAgent;
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener); 
  }

  public void reset() {
    // Restores the defaults set by the instance initializer and empties the samples through
    // setLength(0). The timestamp and the agents are left as they are.
    setVerticalScale(1.0);
    setVerticalOffset(0.0);
    setVerticalUnits("");
    setHorizontalScale(1.0);
    setHorizontalOffset(0.0);
    setHorizontalUnits("");
    setLength(0);
    setPointFormat("Y");
  }

  public void setHorizontalOffset(double horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }

  public void setHorizontalScale(double horizontalScale) {
    this.horizontalScale = horizontalScale;
  }

  public void setHorizontalUnits(String horizontalUnits) {
    this.horizontalUnits = horizontalUnits;
  }

  public abstract void setLength(int value);

  /**
   * Accepts only "Y" and "ENV"; other formats are ignored.
   */
  public void setPointFormat(String pointFormat) {
    // Matches exactly and case-sensitively, so "y" is ignored. A null argument throws
    // NullPointerException from compareTo.
    if ((0 == pointFormat.compareTo("Y")) || (0 == pointFormat.compareTo("ENV")))
      this.pointFormat = pointFormat;
  }

  public void setExportAgent(WaveformExporter exportAgent) {
    this.exportAgent = exportAgent;
  }

  public void setImportAgent(WaveformImporter importAgent) {
    this.importAgent = importAgent;
  }

  public void setSourceName(String name) {
    // Without an import agent, this setter and the two percent setters below do nothing.
    if ( null != getImportAgent() )
      getImportAgent().setSourceName(name);
  }

  public void setStartPercent(double percent) {
    if ( null != getImportAgent() )
      getImportAgent().setStartPercent(percent);
  }

  /**
   * Sets the stopPercent to the stop value %percent%.
   */
  public void setStopPercent(double percent) {
    if ( null != getImportAgent() )
      getImportAgent().setStopPercent(percent);
  }

  public void setTimestamp(Date timestamp) {
    // Keeps the old value so listeners receive both the old and the new timestamp under the name
    // timeStamp.
    Date oldValue = this.timestamp;
    this.timestamp = timestamp;
    firePropertyChange("timeStamp", oldValue, timestamp);
  }

  public abstract void setValueAt(double value, int index);

  public void setVerticalOffset(double verticalOffset) {
    this.verticalOffset = verticalOffset;
  }

  public void setVerticalScale(double verticalScale) {
    this.verticalScale = verticalScale;
  }

  public void setVerticalUnits(String verticalUnits) {
  	this.verticalUnits = verticalUnits;
  }

  /**
   * Runs the import agent, then the export agent, if present.
   */
  public synchronized void updateProperties() throws WaveformIOException  {
    // Import runs before export. If import throws, the message is printed, the exception is
    // rethrown and export never runs. Each successful step fires an "all" change with null values.
    if ( null != getImportAgent() )
    {
      try
      {
        getImportAgent().importWaveform();
      }
      catch (WaveformIOException exc) {
        System.out.println("WaveformException in Waveform>>updateProperties \n");
        throw exc;
      }
      firePropertyChange("all", null, null);
    }
    if ( null != getExportAgent() )
    {
      try
      {
        getExportAgent().exportWaveform();
      }
      catch (WaveformIOException exc) {
        System.out.println("WaveformException in Waveform>>updateProperties \n");
        throw exc;
      }
      firePropertyChange("all", null, null);
    }
  }


  //
  // Attributes
  //

  // horizontal header
  private double horizontalOffset;
  private double horizontalScale;
  private String horizontalUnits;
  private String pointFormat;
  private Date timestamp;
  private double verticalOffset;
  private double verticalScale;
  private String verticalUnits;
  private WaveformImporter importAgent = null;
  private WaveformExporter exportAgent = null;

  // default values
  {
    // Runs before any constructor body, including subclass constructors, so every waveform starts
    // with these header values; reset restores the same values.
    verticalScale = 1.0;
    verticalOffset = 0.0;
    verticalUnits = "";
    horizontalScale = 1.0;
    horizontalOffset = 0.0;
    horizontalUnits = "";
    pointFormat = "Y";
    timestamp = null;
  }
  // attribute support
  protected transient TDSPropertyChangeSupport propertyChange = new TDSPropertyChangeSupport(this);

}
