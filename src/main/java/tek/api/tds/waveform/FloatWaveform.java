/*
 * Stores samples as raw floats and converts through the inherited vertical scale and offset. Reads
 * give scale × raw − offset, and writes store (value + offset) / scale narrowed to float, so
 * written values come back only to float precision. Out-of-range reads clamp to the nearest end,
 * out-of-range writes are ignored, and setLength discards the old samples.
 */
package tek.api.tds.waveform;

/**
 * Waveform holding its samples as floats.
 */
public class FloatWaveform extends Waveform {
  /**
   * public constructor
   */
  public FloatWaveform() {
  }


  //
  // Methods
  //

  public float[] getData() {
      return data;
  }

  public int getDataType() {
    return FLOAT;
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
    data = new float[length];
  }
  
  public void setValueAt(double valueIn, int index) {

    if (0 > index)
      return;
    if (index >= data.length)
      return;

    // unscale and unoffset float-coded data.
    // Store unscaled/unoffset value internally as float
    data[index] = (float) ((valueIn + getVerticalOffset()) / getVerticalScale());
  }


  //
  // Attributes
  //

  public float data[] = new float[500];
                        
  /**
   * Holds 3, the same value as Waveform.FLOAT, and getDataType reports it.
   */
  final int FLOAT = 3;
}
