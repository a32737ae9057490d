/*
 * Keeps samples as raw doubles in a public array and applies the inherited header on access. Reads
 * return scale × raw − offset and writes store (value + offset) / scale, so a written value reads
 * back unchanged apart from rounding. Writes outside the array are ignored.
 */
package tek.api.tds.waveform;

/**
 * Waveform holding its samples as doubles.
 */
public class DoubleWaveform extends Waveform {
  /**
   * public constructor
   */
  public DoubleWaveform() {
  }


  //
  // Methods
  //

  public double[] getData() {
      return data;
  }

  public int getDataType() {
    return DOUBLE;
  }

  public int getLength() {
    return data.length;
  }

  public double getValueAt(int index) {
    double value;

    // Clamps rather than rejects: with 500 samples, index -3 reads sample 0 and index 900 reads
    // sample 499.
    if (0 > index)
      index = 0;
    else
    if (index >= data.length)
      index = data.length - 1;

    value = getVerticalScale() * data[index] - getVerticalOffset();
    return value;
  }

  public void setLength(int length) {
    // The old samples are discarded, not copied, and a negative length gives an empty array.
    data = null;
    System.gc();
    Thread.yield()
      ;
    if (-1 >= length)
      length = 0;
    data = new double[length];
  }
  
  public void setValueAt(double valueIn, int index) {

    if (0 > index)
      return;
    if (index >= data.length)
      return;

    // unscale and unoffset double-precision data
    // Store unscaled/unoffset value internally
    data[index] = (valueIn + getVerticalOffset()) / getVerticalScale() ;
  }


  //
  // Attributes
  //

  public double data[] = new double[500];
}
