/*
 * Translates measurement names between full and compact display forms, and getFullMeasName undoes
 * getCompactMeasName for every listed name. Both treat the last character of the input as a
 * suffix: it is cut off, the rest is matched against a fixed chain of names, and the suffix is
 * appended to the result, so "Clock Frequency1" becomes "Clock Freq1" and back. The last four
 * names in each chain are recognised only when JIT3App reports the Pro application. Unknown names
 * give "Invalid" plus the suffix, while null or inputs shorter than two characters give plain
 * "Invalid".
 */
package tek.apps.dso.jit3.util;

import tek.apps.dso.jit3.JIT3App;

public class MeasNameConverter
{

  public MeasNameConverter()
  {
  } //MeasNameConverter

  /**
   * The input must be a full name followed by one suffix character; a name without a suffix loses
   * its last letter, so "Skew" is read as "Ske" and returns "Invalidw".
   */
  public static String getCompactMeasName(String PI)
  {
    String S = "";
    try
    {
      if ((null != PI) && (PI.length() >= 2))
      {
        // Any single trailing character is kept as the suffix, not only a digit, and comes back
        // unchanged on the result.
        String suffix = PI.substring(PI.length() - 1, PI.length());
        PI = (PI.substring(0, PI.length() - 1));
        // Only the frequency, width, crossover and Clock-Data-TIE entries change the text; the
        // others return the same text but still confirm the name is known.
        if (PI.equals("Clock Frequency"))
          S = "Clock Freq";
        else if (PI.equals("Data Frequency"))
          S = "Data Freq";
        else if (PI.equals("Clock Period"))
          S = "Clock Period";
        else if (PI.equals("Data Period"))
          S = "Data Period";
        else if (PI.equals("Cyc-Cyc Period"))
          S = "Cyc-Cyc Period";
        else if (PI.equals("N-Cycle Period"))
          S = "N-Cycle Period";
        else if (PI.equals("Pos Cy-Cy Duty"))
          S = "Pos Cy-Cy Duty";
        else if (PI.equals("Neg Cy-Cy Duty"))
          S = "Neg Cy-Cy Duty";
        else if (PI.equals("Pos Duty Cycle"))
          S = "Pos Duty Cycle";
        else if (PI.equals("Neg Duty Cycle"))
          S = "Neg Duty Cycle";
        else if (PI.equals("Positive Width"))
          S = "Pos Width";
        else if (PI.equals("Negative Width"))
          S = "Neg Width";
        else if (PI.equals("Rise Time"))
          S = "Rise Time";
        else if (PI.equals("Fall Time"))
          S = "Fall Time";
        else if (PI.equals("High Time"))
          S = "High Time";
        else if (PI.equals("Low Time"))
          S = "Low Time";
        else if (PI.equals("Setup Time"))
          S = "Setup Time";
        else if (PI.equals("Hold Time"))
          S = "Hold Time";
        else if (PI.equals("Clock-Out"))
          S = "Clock-Out";
        else if (PI.equals("Skew"))
          S = "Skew";
        else if (PI.equals("Clock TIE"))
          S = "Clock TIE";
        else if (PI.equals("Data TIE"))
          S = "Data TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Clock PLL TIE"))
          S = "Clock PLL TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Data PLL TIE"))
          S = "Data PLL TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Crossover Voltage"))
          S = "Crossover";
        else if (JIT3App.getApplication().isPro() && PI.equals("Clock-Data-TIE"))
          S = "Clk-Data-TIE";
        else
          S = "Invalid";
        // Also applied to the "Invalid" fallback, so an unknown name with suffix 2 returns
        // "Invalid2".
        S += suffix;
      }
      else
        S = "Invalid";
    }
    catch (Throwable error)
    {
      error.printStackTrace(System.out);
      // Any exception while matching gives plain "Invalid" without the suffix.
      S = "Invalid";
    }
    return S;
  } //getCompactMeasName

  /**
   * Takes a compact name plus suffix and returns the full name plus the same suffix, under the
   * same length and Pro rules.
   */
  public static String getFullMeasName(String PI)
  {
    String S = "";
    try
    {
      if ((null != PI) && (PI.length() >= 2))
      {
        String suffix = PI.substring(PI.length() - 1, PI.length());
        PI = (PI.substring(0, PI.length() - 1));
        if (PI.equals("Clock Freq"))
          S = "Clock Frequency";
        else if (PI.equals("Data Freq"))
          S = "Data Frequency";
        else if (PI.equals("Clock Period"))
          S = "Clock Period";
        else if (PI.equals("Data Period"))
          S = "Data Period";
        else if (PI.equals("Cyc-Cyc Period"))
          S = "Cyc-Cyc Period";
        else if (PI.equals("N-Cycle Period"))
          S = "N-Cycle Period";
        else if (PI.equals("Pos Cy-Cy Duty"))
          S = "Pos Cy-Cy Duty";
        else if (PI.equals("Neg Cy-Cy Duty"))
          S = "Neg Cy-Cy Duty";
        else if (PI.equals("Pos Duty Cycle"))
          S = "Pos Duty Cycle";
        else if (PI.equals("Neg Duty Cycle"))
          S = "Neg Duty Cycle";
        else if (PI.equals("Pos Width"))
          S = "Positive Width";
        else if (PI.equals("Neg Width"))
          S = "Negative Width";
        else if (PI.equals("Rise Time"))
          S = "Rise Time";
        else if (PI.equals("Fall Time"))
          S = "Fall Time";
        else if (PI.equals("High Time"))
          S = "High Time";
        else if (PI.equals("Low Time"))
          S = "Low Time";
        else if (PI.equals("Setup Time"))
          S = "Setup Time";
        else if (PI.equals("Hold Time"))
          S = "Hold Time";
        else if (PI.equals("Clock-Out"))
          S = "Clock-Out";
        else if (PI.equals("Skew"))
          S = "Skew";
        else if (PI.equals("Clock TIE"))
          S = "Clock TIE";
        else if (PI.equals("Data TIE"))
          S = "Data TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Clock PLL TIE"))
          S = "Clock PLL TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Data PLL TIE"))
          S = "Data PLL TIE";
        else if (JIT3App.getApplication().isPro() && PI.equals("Crossover"))
          S = "Crossover Voltage";
        else if (JIT3App.getApplication().isPro() && PI.equals("Clk-Data-TIE"))
          S = "Clock-Data-TIE";
        else
          S = "Invalid";
        S += suffix;
      }
      else
        S = "Invalid";
    }
    catch (Throwable error)
    {
      error.printStackTrace(System.out);
      S = "Invalid";
    }
    return S;
  } //getFullMeasName
  /* Test functions */
  public static void main(String args[]){
    // Exercises the boundary lengths: empty and one-character inputs fail the length check, while
    // "12" strips to "1" and "12345" to "1234", both unknown; the results are discarded, so only
    // printed exceptions show.
    String PI = "" ;
    MeasNameConverter.getCompactMeasName( PI) ;
    PI = "1" ;
    MeasNameConverter.getCompactMeasName( PI) ;
    PI = "12" ;
    MeasNameConverter.getCompactMeasName( PI) ;
    PI = "12345" ;
    MeasNameConverter.getCompactMeasName( PI) ;
    PI = "" ;
    MeasNameConverter.getFullMeasName( PI) ;
    PI = "1" ;
    MeasNameConverter.getFullMeasName( PI) ;
    PI = "12" ;
    MeasNameConverter.getFullMeasName( PI) ;
    PI = "12345" ;
    MeasNameConverter.getFullMeasName( PI) ;
  }
  
} //MeasNameConverter
