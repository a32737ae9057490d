package tek.apps.dso.jit3.wam;

/*
 * This class contains the constants used by the Waveform Analysis Module
 */
public interface WAMConstants
{
   /**
    * Slope states, with HIGH above LOW and LIMBO as the unset zero.
    */
   byte HIGH = 30;
   byte WAS_FALLING = 28;
   byte IS_FALLING = 26;
   byte IS_RISING = 24;
   byte WAS_RISING = 22;
   byte LOW = 20;
   byte LIMBO = 0;

   /**
    * Reference levels are kept apart from the edge types 101 and 102.
    */
   byte REF_LOW_EDGE = 11;
   byte REF_MID_EDGE = 12;
   byte REF_HIGH_EDGE = 13;

   short MAX_CARRY_OVER_SIZE = 10;
   short CARRY_OVER_LENGTH = 1;

   byte FALLING_EDGE = 101;
   byte RISING_EDGE = 102;

   boolean DEBUG_ON = false;//this flag turns on the debug statements if needed
}
