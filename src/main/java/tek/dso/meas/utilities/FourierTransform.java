package tek.dso.meas.utilities;

import tek.dso.spectral.meas.WindowSelector;

/**
 * This class is a wrapper class for the native FFT computation code.  The
 * output format can be in linear or log format. If the getTransform call includes
 * a reference to an input double array, it will calculate this RT and MAG
 * If a getTransform call has no input array, it will return the last computed transform.
 * The window can operate over a user selected range, or over the entire input array
 */
public class FourierTransform {

  private int inputSize = 0;
  private int bufferSize;
  
  /* The native method will initialize this array, and return it to the caller.
   * At this point it only stores the RT and MAG info.  The caller must convert
   * between a double array, or double buffer.
   */
  private double [] buffer;
  private String format = "linear";
  private int outputSize;
  private int defaultInputSize = 4096;
  private int logN;
  private int offset = 0;
  /**
   * Passed in place of a window when windowing is off, so the native call always receives a
   * non-null array.
   */
  private final float [] nullWindow = {0};

  private WindowSelector window = null;
  private boolean useWindow     = false;

  static {
    // Class initialization fails with UnsatisfiedLinkError if the native library cannot be loaded,
    // before any instance exists.
    System.loadLibrary("nativeFft");
  }

  // The C routine that computes output into the internal buffer.
  private native void nativeComputeTransform (double [] input,
                                              int startIndex,
                                              int endIndex,
                                              boolean hasWindow,
                                              float [] windowArray,
                                              double [] output,
                                              int order);

  private native double [] nativeComputeInverseTransform (double [] real,
                                                        double[] imag,
                                                        double [] outputBuffer,
                                                        int order);

  // These C routines return a reference to the RT part of the internal buffer
  private native double [] nativeGetLinearMagnitude (double [] outputBuffer,
                                                     int length);
  
  private native double [] nativeGetLogMagnitude (double [] outputBuffer,
                                                  int length);

  private native double [] nativeGetRealMagnitude (double [] outputBuffer,
                                                   int length);

  private native double [] nativeGetImagMagnitude (double [] outputBuffer,
                                                   int length);

  private native double [] nativeGetPhase (double [] outputBuffer,
                                           int length);
 
  /**
   * @return true if input data has been set.
   */
  public boolean hasOutputData() {
    // True only after a forward transform, and false again after a buffer reset or an inverse
    // transform.
    return outputSize > 0;
  }

  /**
   * @return a String containing information as to how the input array is to be used to create the
   * output FFT
   */
  public String getFormat () {
    return format;
  }

  /**
   * @param real - the real part as a double array
   * @param imag - the imag part as a double array
   * @return - the output double array
   * @throws IllegalArgumentException
   */
  public double [] getInverseTransform (double [] real, double[] imag) throws IllegalArgumentException {
    inputSize = real.length;
    if (inputSize != imag.length)
      throw new IllegalArgumentException("real and imaginary arrays must be same length");
    // Only lengths of 2^k + 1 pass. For 4097, floor(log2) is 12 and 2^12 + 1 = 4097, while 4096 is
    // rejected.
    int temp = (int) Math.floor(Math.log((double)inputSize)/Math.log(2.0));
    temp = (int) Math.pow(2.0, temp) + 1;
    if (inputSize != temp)
      throw new IllegalArgumentException("input arrays must be of length 2^k + 1");
    resetBufferSize (inputSize);
    // The inverse overwrites the buffer, so getTransform() throws until getTransform(input) runs
    // again.
    outputSize = 0;
    return nativeComputeInverseTransform (real,imag, buffer, logN);
  }

  /**
   * @return an offset into the original source
   */
  public int getOffset () {
    return offset;
  }

  /**
   * Updating frames may find it easier to use a reference to the raw buffer
   * @return this
   */
  public double [] getRawBuffer () {
    return buffer;
  }

  /**
   * @param input - the linear source array
   * @return - the transform
   * @throws IllegalArgumentException
   */
  public double [] getTransform (double [] input) throws IllegalArgumentException {
    int startIndex, endIndex;
    
    // An active window sets the input length, overriding any value from setInputLength.
    if (true == useWindow)
      inputSize = window.getLength ();
    
    // A length of zero uses everything from offset to the end of input.
    if ( 0 == inputSize)
      endIndex = input.length - 1;
    else {
      // An offset of 100 with inputSize 4096 gives endIndex 4195, so input needs at least 4196
      // elements.
      endIndex = offset + inputSize - 1;
      if (endIndex > (input.length - 1))
        throw new IllegalArgumentException ("requested input data exceeds array length");
    }
    resetBufferSize (inputSize);
    float [] windowArray = (true == useWindow)?window.getData ():nullWindow;
    nativeComputeTransform( input, offset, endIndex, useWindow,
            windowArray, buffer,logN);
    // This is the number of bins from DC to Nyquist for order logN. For logN 12 it is 2049, and
    // its real and imaginary pairs fill the 4098-double buffer.
    outputSize = (int)Math.pow (2.0,(double) (logN - 1)) + 1;
    return getTransform ();
  }

  /**
   * @return the last computed FFT
   * throws IllegalStateException
   */
  public double [] getTransform () throws IllegalStateException {
    // The format changes only through setFormat, which accepts just the five names below.
    if (0 == outputSize)
      throw new IllegalStateException ("Transform object requires input data");
    else if (format.equals ("linear"))
      return nativeGetLinearMagnitude (buffer,outputSize);
    else if (format.equals ("log"))
      return nativeGetLogMagnitude (buffer,outputSize);
    else if (format.equals ("real"))
      return nativeGetRealMagnitude (buffer,outputSize);
    else if (format.equals ("imag"))
      return nativeGetImagMagnitude (buffer,outputSize);
    else if (format.equals ("phase"))
      return nativeGetPhase (buffer, outputSize);
    else
      return new double[0];
  }

  /**
   * This is a no-op
   */
  public void release () {
    System.out.println ("FourierTransform.release not yet implemented.\n");
  }

  /**
   * force a buffer reinitialization
   */
  public void initialize (int size) {
    resetBufferSize  (size);
  }

  public FourierTransform (int size) {
    this.initialize (size);
  }

  public FourierTransform () {
    this.initialize (defaultInputSize);
  }

  // Initialize the background memory based on size.
  private void resetBufferSize (int size) {

    // The buffer holds 2^logN + 2 doubles and is never smaller than defaultInputSize + 2. A size
    // of 3000 gives logN 12 and 4098 doubles, and 4097 gives logN 13 and 8194 doubles.
    logN = (int) Math.ceil (Math.log (size) / Math.log (2.0));
    int requestedSize = (int) (2 + Math.pow (2.0, logN));
    int defaultSize = defaultInputSize + 2;
    int newSize = (requestedSize >= defaultSize)?requestedSize:defaultSize;

    // Reallocate the buffer when needed
    if (bufferSize != newSize) {
      bufferSize = newSize;
      buffer = new double[bufferSize];
    }
    // Clears any earlier result, so getTransform() throws until a new forward transform is
    // computed.
    outputSize = 0;
  }

  /**
   * The format will determine how the output transform looks
   * @param linear = Input consisting of a single array is Fourier transformed yielding an output
   * array of length/2, with each element consisting of a magnitude with a linear basis
   *
   * @param log = Input consisting of a single array is Fourier transformed yielding an output
   * array of length/2, with each element consisting of a magnitude with a
   * logarithmic (dB) basis
   *
   * @param real = Input consistes of a complimentary array of real and imaginary coeficients
   *
   * @param imag = Input consistes of a complimentary array of real and imaginary coeficients
   *
   *
   */
  public void setFormat (final String format) throws IllegalArgumentException {
    // The non-short-circuit | evaluates every comparison, and a null format throws
    // NullPointerException.
    if (    format.equals ("linear") | format.equals ("log")
            |format.equals ("real") | format.equals ("imag") | format.equals ("phase"))
      this.format = format;
    else
      throw new IllegalArgumentException ("Illegal output format");
  }

  /**
   * Set the base into the input array
   * @offset - the offset into the input array
   */
  public void setOffset (int offset) throws IllegalArgumentException {
    if (offset < 0)
      throw new IllegalArgumentException ("offset may not be negative");
    else
      this.offset = offset;
  }

  /**
   *Enables use of an apodization window.  Set to null to disable.
   */
  public void setWindow (WindowSelector window) {
    this.window = window;
    // useWindow is changed before setInputLength runs, because setInputLength reads
    // window.getLength() while useWindow is true. Clearing it first keeps the null window from
    // being read.
    if (null == window)  {
      this.useWindow = false;
      this.setInputLength (0);
    }
    else {
      this.useWindow = true;
      this.setInputLength (this.window.getLength ());
    }
  }

  /**
   * @return the requsted input length
   */
  public int getInputLength () {
    return inputSize;
  }

  /**
   * @return the length of the previous output
   */
  public int getOutputLength () {
    return outputSize;
  }

  /**
   * Sets an optional input length.  If not set the array b length is ued.
   */
  public void setInputLength (int inputSize) {
    this.inputSize = inputSize;
    if (true == this.useWindow) {
      // A length that differs from the window's turns windowing off but keeps the window
      // reference.
      if (window.getLength () != inputSize)
        this.useWindow = false;
    }
  }
}
