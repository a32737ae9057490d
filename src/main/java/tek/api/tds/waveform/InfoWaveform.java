package tek.api.tds.waveform;

/**
 * This waveform derivative holds header information and data type only.
 * It has no actual data (i.e. length == 0 )
 *
 */
public class InfoWaveform extends Waveform {

  private int dataType = Waveform.UNKNOWN; // default
  private int length = 0;
  /**
   * public constructor
   */
  public InfoWaveform() {
  }

  /**
   * public constructor
   *
   * @param argDataType int
   */
  public InfoWaveform(int argDataType) {
    this();
    // Relies on the type codes running contiguously from UNKNOWN (-1) to DOUBLE (4). Any other
    // code leaves the type UNKNOWN.
    if ((argDataType >= Waveform.UNKNOWN) && (argDataType <= Waveform.DOUBLE))
      dataType = argDataType;
  }


  //
  // Methods
  //

  public int getDataType() {
    return dataType;
  }

  public int getLength() {
    return length;
  }

  public void reset() {
    super.reset();
    setLength(0);
  }

  /**
   * Only records the length; no storage is allocated. Negative values are ignored.
   */
  public void setLength(int value) {
    if (value >= 0)
      length = value;
  }

  public void setValueAt(double value, int index) {
    // do nothing in InfoWaveform
  }

  public double getValueAt(int index) {
    // no data held
    return Double.NaN;
  }

  /**
   * @param sourceWaveform tds.waveform.Waveform
   */
  public void setHeaderFrom(Waveform sourceWaveform) {
    super.setHeaderFrom(sourceWaveform);
    // Copied without the range check used by the constructor.
    dataType = sourceWaveform.getDataType();
  }

}
