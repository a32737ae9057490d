/*
 * Binds the GpibBus API to a native GPIB library. Apart from the constructor, every method here is
 * native: its body lives in the library that the static initializer loads, so the Java side only
 * fixes the signatures that library must match. Constructing a bus stores the address, calls
 * gpibSendIFC with that address as the board, and then calls checkGpibErrors, so the hardware is
 * touched before the constructor returns. Most calls take the board number first. The block read
 * and write families then take an array, a start offset and a count, and a numeric suffix picks
 * the array type.
 */
package tek.api.gpib;

public class InstGpibBus extends GpibBus 
{

    /**
     * This is an instance field, so its initializer sets it to false before the constructor body
     * runs. The constructor's check therefore finds it false for every new bus, and the
     * gpibSendIFC step runs each time.
     */
    private boolean boardInitialized = false;


    static 
    {
      // Runs once when the class is initialized. If the library cannot be found,
      // System.loadLibrary throws UnsatisfiedLinkError, and none of the native methods below can
      // then be linked.
      System.loadLibrary("InstGpibNative");
    } 

  public InstGpibBus(int address)
  {
    setAddress(address);
    if (!boardInitialized)
    {
      
      // Passes the address stored by setAddress as the board argument and the timeout from GpibBus
      // as the second argument. checkGpibErrors follows directly, so nothing runs between the
      // native call and the check.
      InstGpibBus.this.gpibSendIFC(getAddress(), getTimeout());
      
      checkGpibErrors();
    }
    boardInitialized = true;
  }
   protected native int    gpibCount();

   protected native int    gpibStatus();
   protected native int    gpibError();
   public native int    gpibAddressGet();

// GPIB Board I/O
   public native String  gpibVariableEventsGet(int board, int maxEvents,
              int clear, int fullLine );
   
   protected native void   gpibSetRWLS( int board, int address, int binaryLength );
   public native void   gpibEventRouting(int board, int address,
          int eventType, int variableHandling );

   protected native int    gpibDeviceStatus( int board, int devAddr, int dStatFlag );
   protected native void   gpibDevClear( int board, int address, int primary );
   protected native void   gpibTrigger( int board, int address, int primary );
   protected native void   gpibUnlock( int board, int primary, int secondary );
   protected native void   gpibLock( int board, int primary, int secondary );
   protected native boolean gpibIsVisaCallMonitorOn();
   protected native boolean gpibIsVisaCallMonitorOutputOn();
   protected native void   gpibOffline(int board, int enable);
   protected native void   gpibSendIFC( int board, int enable );
   
 

   protected native int    gpibSend( int board, int address, String buffer,
      int length, int eot );
   protected native void   gpibSendSetup(int board, int address, int eot );
   protected native void   gpibReceiveSetup(int board, int address, int count);

   protected native String gpibReceive(int board, int address,
                    int count, int gpibTermination);
   protected native void   gpibEnableRemote( int board, int address, int primary );
   protected native void   gpibEnableLocal( int board, int address, int primary );

   public native String  gpibUserEventsGet(int board, int maxEvents,
              int clear, int FullLine );

   protected native void   gpibSendLLO( int board, int primary );

   protected native boolean gpibTestSRQ( int board, int address );



   /**
    * Sends a byte slice with no board or address argument, unlike gpibWriteBytes, which also takes
    * a termination value.
    */
   protected native int gpibWriteCommandBytes( byte[] byteBuffer, int byteOffset, int byteCount);

   protected native int gpibWriteBytes( int board, int address, byte[] byteBuffer, int byteOffset, int byteCount, int termination );
   protected native boolean gpibWriteToVisaCallMonitorOutput(String lastWriteString);
   /**
    * Both write-data families map the digit to the array type the same way: 1 byte[], 2 short[], 3
    * int[], 4 float[], 5 double[]. blockSize is handed to the native side as given.
    */
   protected native int gpibWriteDataBytes1( int board, byte[] byteBuffer, int byteOffset, int byteCount, int blockSize );

   protected native int gpibWriteDataShorts1( int board, byte[] byteBuffer, int byteOffset, int byteCount, int blockSize);
   protected native int gpibWriteDataShorts2( int board, short[] shortBuffer, int shortOffset, int shortSize, int blockSize);
   protected native int gpibWriteDataShorts5( int board, double[] doubleBuffer, int doubleOffset, int doubleSize, int blockSize);
   protected native int gpibWriteDataShorts4( int board, float[] floatBuffer, int floatOffset, int floatSize, int blockSize);
   protected native int gpibWriteDataShorts3( int board, int[] intBuffer, int intOffset, int intSize, int blockSize);

   protected native int gpibWriteDataBytes2( int board, short[] shortBuffer, int shortOffset, int shortSize, int blockSize);
   protected native int gpibWriteDataBytes3( int board, int[] intBuffer, int intOffset, int intSize, int blockSize);
   protected native int gpibWriteDataBytes5( int board, double[] doubleBuffer, int doubleOffset, int doubleSize, int blockSize);
   protected native int gpibWriteDataBytes4( int board, float[] floatBuffer, int floatOffset, int floatSize, int blockSize);

   /**
    * Takes an address and a timeout, where the data reads below take a termination value instead.
    */
   protected native int gpibReadBytes( int board, int address, byte[] byteBuffer, int byteOffset, int byteSize, int timeOut);
   /**
    * In this family the digit maps to 1 byte[], 2 short[], 3 int[], 4 float[], 5 double[].
    */
   protected native int gpibReadDataBytes1(int board, byte[] byteBuffer, int byteOffset, int length, int gpibTermination);
   protected native int gpibReadDataBytes2(int board, short[] shortBuffer, int shortOffset, int length, int gpibTermination);
   protected native int gpibReadDataBytes3(int board, int[] intBuffer, int intOffset, int length, int gpibTermination);
   protected native int gpibReadDataBytes4(int board, float[] floatBuffer, int floatOffset, int length, int gpibTermination);
   protected native int gpibReadDataBytes5(int board, double[] doubleBuffer, int doubleOffset, int length, int gpibTermination);
   /**
    * This family and the Doubles family below start at short[]: 1 short[], 2 int[], 3 float[], 4
    * double[]. The same digit therefore means a different array type than in the Bytes reads.
    */
   protected native int gpibReadDataShorts1(int board, short[] shortBuffer, int shortOffset, int length, int gpibTermination);
   protected native int gpibReadDataShorts2(int board, int[] intBuffer, int intOffset, int length, int gpibTermination);
   protected native int gpibReadDataShorts3(int board, float[] floatBuffer, int floatOffset, int length, int gpibTermination);
   protected native int gpibReadDataShorts4(int board, double[] doubleBuffer, int doubleOffset, int length, int gpibTermination);
   /**
    * Uses the same array mapping as the Shorts reads, and also passes the vertical scale and
    * offset to the native side.
    */
   protected native int gpibReadDataDoubles1(int board, short[] shortBuffer, int shortOffset, double vertScale, double vertOffset, int length, int gpibTermination);
   protected native int gpibReadDataDoubles2(int board, int[] intBuffer, int intOffset, double vertScale, double vertOffset, int length, int gpibTermination);
   protected native int gpibReadDataDoubles3(int board, float[] floatBuffer, int floatOffset, double vertScale, double vertOffset, int length, int gpibTermination);
   protected native int gpibReadDataDoubles4(int board, double[] doubleBuffer, int doubleOffset, double vertScale, double vertOffset, int length, int gpibTermination);

   protected native boolean gpibWaitSRQ(int board, int address);


   protected native void gpibSetVisaCallMonitorOutputOn(boolean outputOn);
}
