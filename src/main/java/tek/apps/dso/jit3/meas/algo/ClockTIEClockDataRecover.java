package tek.apps.dso.jit3.meas.algo;

/**
  * Class that applies a 1st or 2nd order feedback PLL to the clock data
  *
  */
  public class ClockTIEClockDataRecover 
{
   /**
    * jitteredClockData keeps a reference to the caller's array and does not copy it. Each
    * clockRecoverPLL call allocates the three result arrays anew.
    */
   protected double[] jitteredClockData;
   protected double bandWidth;
   /**
    * Only the order-2 filter design reads this. The seven-argument constructor overwrites it.
    */
   protected double dampingRatio = 0.707; //For 2nd order only
   protected double velocityInit;
   protected double phaseErrorInit;

//These three arrays will be filled by the method clockRecoverPLL:
   protected double [] recoveredClockData;
   protected double [] phaseError;
   protected double [] velocity;
   
   /**
    * K1 is the loop gain in rad/s. Only the order-2 design sets K2; otherwise K2 stays 0.
    */
   protected double K1;
   protected double K2;

   protected int recordLength;
   /**
    * The five-argument constructor never sets order, so it stays 0. clockRecoverPLL chooses its
    * loop from its own argument, not from this field.
    */
   protected int order;

 /**
   * Constructor for a first order PLL.
   *
   * @param argClockData A double array containing the clock data
   * @param argRecordLength The number of data elements in the array
   * @param argBandWidth The bandwidth of the filter (Hz)
   * @param argClockDataRecoverThreshold The initial velocity (frequency) of the loop
   * @param argInitialEstimatedFreq The initial phase error of the loop
   */    
  public ClockTIEClockDataRecover(
                                  double [] argClockData, 
                                  int argRecordLength, 
                                  double argBandWidth, 
                                  double argClockDataRecoverThreshold, 
                                  double argInitialEstimatedFreq) 
   {
      // Any exception is printed and swallowed, so the object can come back with only some fields
      // set.
      try
      {
        //Assign parameters to fields
        jitteredClockData = argClockData;
        recordLength = argRecordLength;
        bandWidth = argBandWidth;
        velocityInit = argClockDataRecoverThreshold;
        phaseErrorInit = argInitialEstimatedFreq;
        
        //Design the 1st order PLL        
        piFilterDesign(bandWidth);
      }
      catch(Throwable t)
      {
         System.out.println(
            "Exception occurred in constructor ClockTIEClockDataRecover(d[], i,d,d,d), in class ClockTIEClockDataRecover\n\t" +
            t.getMessage());
         handleException(t);
      }
   }
   
   /** PLL of the given order (1st or 2nd).*/
   
   public ClockTIEClockDataRecover(
                                  double [] argClockData, 
                                  int argRecordLength, 
                                  double argBandWidth, 
                                  double argClockDataRecoverThreshold, 
                                  double argInitialEstimatedFreq,
                                  int argFilterOrder,
                                  double argDampingRatio) 
   {
      try
      {
        //Assign parameters to fields
        jitteredClockData = argClockData;
        recordLength = argRecordLength;
        bandWidth = argBandWidth;
        velocityInit = argClockDataRecoverThreshold;
        phaseErrorInit = argInitialEstimatedFreq;
        order = argFilterOrder;
        dampingRatio = argDampingRatio;        
        
        //Design the PLL of the requested order        
        piFilterDesign(bandWidth, order);
      }
      catch(Throwable t)
      {
         System.out.println(
            "Exception occurred in constructor ClockTIEClockDataRecover(d[], i,d,d,d), in class ClockTIEClockDataRecover\n\t" +
            t.getMessage());
         handleException(t);
      }     
   }

   /** Accessor:**@return double [] */
   public double [] getPhaseError() 
   {
      return phaseError;
   }

   /** Accessor:**@return double [] */
   public double [] getRecoveredClockData() 
   {
      return recoveredClockData;
   }

   /** Accessor:**@return double [] */
   public double [] getVelocity() 
   {
      return velocity;
   }

   /** 
     * Small test driver for the first order PLL.
     *
     * @param argv java.lang.String[]
     */
   public static void main(java.lang.String[] argv) 
   {
   try{
      //ClockTIEClockDataRecoverTesting
      int recordLength = 10;
      double [] clkData = new double[recordLength];
      for(int i = 0; i < recordLength; i++)
      {
         clkData[i] = 0.02 + ((double)i * 2.0); //Period of 2.0 starting at .02 
          System.out.println("time[" + i + "] = " + clkData[i]);
      }
      
      ClockTIEClockDataRecover instance = new ClockTIEClockDataRecover(
         clkData, //jitteredClock data
         recordLength, //recordLength 
         0.1, //Hertz
         0.5, //initial velocity
         .02); //initial phase error
      // With these inputs K1 = 2π × 0.1 ≈ 0.628 and recovered[0] = 0.02 − 0.02 = 0.0. Then
      // recovered[1] = (1 + 0.01 × 0.628 / 0.5) / 0.5 ≈ 2.025, against a data edge of 2.02.
      instance.clockRecoverPLL(1);
      
      double [] recoveredClkData = instance.getRecoveredClockData();
      System.out.println("Length = " + recoveredClkData.length);
      
      for(int i = 0; i < recoveredClkData.length; i++)
      {
         System.out.println("Recovered["+ i + "]  == " + recoveredClkData[i]);
      }      
   }catch(Throwable t){
      System.out.println(
         "Exception occurred in constructor main, in class ClockTIEClockDataRecover\n\t" + t.getMessage());
      handleException(t);
   }
   }

   /** Design a PI controlled filter **/   
   public void piFilterDesign(double bandWidth)
   {
      // Sets only K1; K2 and order keep their values.
      try
      {
         K1 = 2.0 * Math.PI * bandWidth; //rad/sec       
      }
      catch(Throwable t)
      {
         System.out.println(getClass().getName() + ".piFilterDesign:\n\t" + t.getMessage());
         handleException(t);
      }
   }   

   /**
     * The handleException method deals with getting out a little
     * gracefully.
     *
     * @param exception the exception throw by the system
     */
   protected static void handleException(java.lang.Throwable exception)
   {
      exception.printStackTrace(System.out);
   }  
   
   /**
    * argLoopOrder 1 runs the first-order loop, and any other value runs the second-order loop.
    * With K2 still 0, that loop never changes velocity. Velocity must be non-zero, since it
    * divides the phase error. recordLength must not exceed the data length. With an empty record,
    * an index exception is caught and printed, and the result arrays are left zero-length.
    */
   public void clockRecoverPLL(int argLoopOrder)
   {
      try
      {
      
         phaseError = new double[recordLength]; 
         velocity = new double[recordLength];
         recoveredClockData = new double[recordLength];
      
      //Using variables localy to enable optimization
         double localRecoveredClockData;
         // Internally the phase error is in cycles, (recovered − data) × velocity. Example: an
         // initial 0.02 at velocity 0.5 gives −0.01.
         double localPhaseError = -phaseErrorInit * velocityInit;
         double localVelocity = velocityInit;
      
         // Places the first recovered edge phaseErrorInit before the first data edge.
         localRecoveredClockData = jitteredClockData[0] + localPhaseError/localVelocity;
         // index always trails ii by one, so each pass fills slot ii.
         int ii = 1;
         int index = 0;      
           
         recoveredClockData[index] = localRecoveredClockData;
         phaseError[index] = phaseErrorInit;
         velocity[index] = localVelocity;
         
         double local_K1 = this.K1;
         double local_K2 = this.K2;
      
         if(1 == argLoopOrder)
         {//First order PLL: velocity stays constant
            // Each step is the period 1/velocity less K1 × error / velocity². A late recovered
            // edge (positive internal error) shortens the step.
            for(; ii < recordLength; ii++)
            {
                   //Optimized, algebraicly reduced code with temporary variables only
                     
                   localRecoveredClockData = localRecoveredClockData + ((1.0 - localPhaseError * local_K1/localVelocity) / localVelocity); 
                   localPhaseError = (localRecoveredClockData - jitteredClockData[ii]) * localVelocity;
                  
                   recoveredClockData[index+1] = localRecoveredClockData;
                   // Converted back to time as data − recovered, matching phaseError[0].
                   phaseError[index+1] = -localPhaseError/localVelocity;
                   velocity[index+1] = localVelocity;
                   ++index; 
                         
            }//end for 
         }//end if
         else
         {//Second order PLL: velocity is integrated from the phase error
            for(; ii < recordLength; ii++)
            {
                  // A late edge raises the denominator and shortens the period. A zero denominator
                  // gives an infinite period, not an exception.
                  double localPeriod = 1.0/(local_K1 * localPhaseError + localVelocity);
                  localRecoveredClockData = localRecoveredClockData + localPeriod;
                  localPhaseError = (localRecoveredClockData-jitteredClockData[ii])*localVelocity;
                  // A late edge raises velocity, so the next period is shorter.
                  localVelocity = localVelocity + localPhaseError * localPeriod * local_K2;            
                  
                  recoveredClockData[index+1] = localRecoveredClockData;
                  // Stored as data − recovered in time, independent of the velocity update.
                  phaseError[index+1] = jitteredClockData[ii] - localRecoveredClockData;
                  velocity[index+1] = localVelocity;
                  ++index; 
                     
            }//end for   
         }//end else
      }
      catch(Throwable t)
      {
         System.out.println(
            getClass().getName() + ".clockRecoverPLL:\n\t" + t.getMessage());
         handleException(t);
      }
   }//end clockRecoverPLL()  
   
   /**
     * Filter desgin for a PI filter
     * argFilterOrder = 2 for 2nd order system
     * any other value for 1st order system
     */
   public void piFilterDesign(double bandWidth, int argFilterOrder)
   {
      try
      {
         // Any order other than 2 falls back to the first-order gain.
         if(2 == argFilterOrder)//2nd order system
         {
            // dampSqrd + sqrt(dampSqrd² + 1) is always positive, so the root below is real for any
            // damping ratio. Example: ζ = 0.707 gives dampSqrd ≈ 0 and a divisor of about 1. That
            // makes naturalFrequency ≈ 2π × bandwidth, K1 ≈ 1.414 times that, and K2 its square.
            double dampSqrd = 2.0 * dampingRatio * dampingRatio - 1.0;
            double naturalFrequency = ((2.0 * Math.PI * bandWidth)/(Math.sqrt(dampSqrd + (Math.sqrt(dampSqrd * dampSqrd + 1.0)))));
            K1 = (2.0 * dampingRatio * naturalFrequency); //Proportional gain
            K2 = naturalFrequency * naturalFrequency;//K2 is the integration gain  
         }
         else//1st order system
         {
            K1 = 2.0 * Math.PI * bandWidth;
         }         
      }
      catch(Throwable t)
      {
         System.out.println(getClass().getName() + ".piFilterDesign:\n\t" + t.getMessage());
         handleException(t);
      }
   }       
}//end class
