/*
 * Stores samples as raw shorts and converts through the inherited vertical scale and offset.
 * Writes round (value + offset) / scale and then narrow through int to short, so a result of 40000
 * is stored as -25536. Reads clamp out-of-range indices, writes ignore them, and setLength
 * replaces the array without keeping the samples.
 */
package tek.api.tds.waveform;

/**
 * Waveform holding its samples as shorts.
 */
public class ShortWaveform extends Waveform {
  /**
   * public constructor
   */
  public ShortWaveform() {
  }


  //
  // Methods
  //

  public short[] getData() {
      return data;
  }

  public int getDataType() {
    return SHORT;
  }

  public int getLength() {
      // Only this method guards against a null array, reporting 0 instead of throwing.
      if (data == null) return 0;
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
    data = new short[length];
  }
  
  public void setValueAt(double valueIn, int index) {

    if (0 > index)
      return;
    if (index >= data.length)
      return;

    // unscale and unoffset short-coded data
    // Store unscaled/unoffset value internally as short-coded
    data[index] = (short)(int)Math.round((valueIn + getVerticalOffset()) / getVerticalScale());

  }


  //
  // Attributes
  //

  public short data[] = new short[500];
            
  final int SHORT = 1;
}
