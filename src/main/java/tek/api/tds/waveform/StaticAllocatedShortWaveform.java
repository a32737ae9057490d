package tek.api.tds.waveform;

/**
 * Short waveform with a fixed backing array and a separately tracked active length.
 */
public class StaticAllocatedShortWaveform extends ShortWaveform {

// *******************************************************************************

  /**
   * public constructor
   *
   */
  public StaticAllocatedShortWaveform(int array_size) 
  {
    // The maximum must be set before setLength, because setLength caps at the current maximum,
    // which starts at 0.
    super();
    setMaximumSize(array_size);
    setLength(array_size);
    // Replaces the array allocated by ShortWaveform.
    setData(new short[array_size]);
  }


  //
  // Methods
  //

  /**
   * Overrides ShortWaveform.getLength.
   */
  public int getLength() {
    // The active length, which may be smaller than getData().length.
    return fieldLength;
  }

  /**
   * The maximum size is the length of the backing data array.
   */
  public int getMaximumSize() {
    return fieldMaximumSize;
  }

  public void setData( short[] arrayIn ) {
    super.data = arrayIn;
    // if data set is unmodifiable or uncreated
    // then no way to create a new one
    // just let NullPointerException happen here
    setMaximumSize( super.data.length );
    // Shrinks the active length to fit a smaller array: length 1000 with a 500-element array
    // becomes 500. A larger array does not raise the length.
    if ( getLength() > getMaximumSize() )
    {
      setLength( getMaximumSize() );
    }
  }

  /**
   * Sets the size of the active data segment, capped at the maximum size.
   * The backing array is not reallocated.
   */
  public void setLength( int lengthIn ) {
    // Never reallocates. A negative value is stored unchanged.
    fieldLength = lengthIn < getMaximumSize() ? lengthIn : getMaximumSize();
  }

  protected void setMaximumSize( int valueIn ) {
    fieldMaximumSize = valueIn;
  }

  //
  // Attributes
  //

  int fieldMaximumSize = 0;
  int fieldLength = 0;

}
