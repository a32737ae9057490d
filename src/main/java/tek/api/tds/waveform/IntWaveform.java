/*
 * Stores samples as raw ints and converts through the inherited vertical scale and offset. Writes
 * round (value + offset) / scale to the nearest int: with scale 0.5 and offset 0, writing 1.3
 * stores 3, which reads back as 1.5. Reads clamp out-of-range indices and writes ignore them.
 */
package tek.api.tds.waveform;

/**
 * Waveform holding its samples as ints.
 */
public class IntWaveform extends Waveform {
  /**
   * public constructor
   */
  public IntWaveform() {
  }


  //
  // Methods
  //

  public int[] getData() {
      return data;
  }

  public int getDataType() {
    return INT;
  }

  public int getLength() {
    return data.length;
  }

  public double getValueAt(int index) {
    double value;

    if (0 > index)
      index = 0;
    else
    if (index >= data.length)
      index = data.length - 1;

    value = getVerticalScale() * data[index] - getVerticalOffset();
    return value;
  }

  public void setLength(int length) {
    data = null;
    System.gc();
    Thread.yield()
      ;
    if (-1 >= length)
      length = 0;
    data = new int[length];
  }
  
  public void setValueAt(double valueIn, int index) {

    if (0 > index)
      return;
    if (index >= data.length)
      return;

    // unscale and unoffset int-coded data
    // Store unscaled/unoffset value internally as int-coded

    data[index] = (int)Math.round((valueIn + getVerticalOffset()) / getVerticalScale());

  }


  //
  // Attributes
  //

  public int data[] = new int[500];
  
  /**
   * Same value as Waveform.INT, and getDataType returns it.
   */
  final int INT = 2;
}
