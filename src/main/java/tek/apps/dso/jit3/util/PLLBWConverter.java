/*
 * Converts between PLL bandwidth values held as strings and labels of the form "standard : rate".
 * getBWName and getBWValue hold the same pairs in opposite directions, so each label maps back to
 * the number it came from. Both are static chains of exact string comparisons, so no instance is
 * needed. Unknown or null input gives "Invalid" from getBWName and 1.0 from getBWValue.
 */
package tek.apps.dso.jit3.util;

import java.util.Hashtable;

public class PLLBWConverter
{

  /* FC 133 FC 266 FC 531 FC 1063 FC 2125 IB 2500 SerATAg1 SerATAg2 SerATAg3 USB FS USB HS 1394b\S400b 1394b\S800b
     1394b\S1600b GB Ethernet 100baseT OC1 OC3 OC12 OC48 */

   public PLLBWConverter()
 {
     Hashtable bandwidthTable = new Hashtable();
     Hashtable valueTable = new Hashtable();
 } //PLLBWConverter



  /**
   * Matching is on exact text, so "2549.50" or "2549.5 " does not find the FC2125 entry; a null
   * argument throws inside the try and returns "Invalid".
   */
  public static String getBWName( String bandWidth)
 {
   String name = "";
   try
   {
     if (bandWidth.equals("79.66"))
       name = "FC133 : 0.1328";
     else if (bandWidth.equals("159.33"))
       name = "FC266 : 0.2656";
     else if (bandWidth.equals("637.37"))
       name = "FC531 : 0.5312";
     else if (bandWidth.equals("1274.75"))
       name = "FC1063 : 1.063";
     else if (bandWidth.equals("2549.5"))
       name = "FC2125 : 2.125";
     else if (bandWidth.equals("1499.7"))
       name = "IB2500 : 2.5";
     else if (bandWidth.equals("899.82"))
       name = "SerATAG1 : 1.5";
     else if (bandWidth.equals("1799.64"))
       name = "SerATAG2 : 3";
     else if (bandWidth.equals("3599.28"))
       name = "SerATAG3 : 6";
     else if (bandWidth.equals("71.99"))
       name = "USB_FS : 0.12";
     else if (bandWidth.equals("287.94"))
       name = "USB_HS : 0.48";
     else if (bandWidth.equals("294.84"))
       name = "1394b_S400b : 0.4915";
     else if (bandWidth.equals("589.68"))
       name = "1394b_S800b : 0.983";
     else if (bandWidth.equals("1179.36"))
       name = "1394b_S1600b : 1.966";
     else if (bandWidth.equals("749.85"))
       name = "GB_Ethernet : 1.25";
     else if (bandWidth.equals("74.99"))
       name = "100BaseT : 0.125";
     else if (bandWidth.equals("31.104"))
       name = "OC1 : 0.0518";
     else if (bandWidth.equals("93.312"))
       name = "OC3 : 0.155";
     else if (bandWidth.equals("373.248"))
       name = "OC12 : 0.622";
     else if (bandWidth.equals("1492.99"))
       name = "OC48 : 2.488";
     else
        name = "Invalid";
   }
   catch (Throwable error)
   {
     error.printStackTrace(System.out);
     name = "Invalid";
   }
   return name;
 }

 /**
  * The label must match getBWName's output character for character, spaces around the colon
  * included; "OC48 : 2.488" gives 1492.99, and any unknown label or null gives 1.0, not the
  * initial 0.
  */
 public static double getBWValue( String name)
 {
   double bandWidth = 0;
   try
   {
     if (name.equals("FC133 : 0.1328"))
       bandWidth = 79.66;
     else if (name.equals("FC266 : 0.2656"))
       bandWidth = 159.33;
     else if (name.equals("FC531 : 0.5312"))
       bandWidth = 637.37;
     else if (name.equals("FC1063 : 1.063"))
       bandWidth = 1274.75;
     else if (name.equals("FC2125 : 2.125"))
        bandWidth = 2549.5;
      else if (name.equals("IB2500 : 2.5"))
        bandWidth = 1499.7;
      else if (name.equals("SerATAG1 : 1.5"))
        bandWidth = 899.82;
      else if (name.equals("SerATAG2 : 3"))
        bandWidth = 1799.64;
      else if (name.equals("SerATAG3 : 6"))
        bandWidth = 3599.28;
      else if (name.equals("USB_FS : 0.12"))
       bandWidth = 71.99;
      else if (name.equals("USB_HS : 0.48"))
        bandWidth = 287.94;
      else if (name.equals("1394b_S400b : 0.4915"))
        bandWidth = 294.84;
      else if (name.equals("1394b_S800b : 0.983"))
        bandWidth = 589.68;
      else if (name.equals("1394b_S1600b : 1.966"))
         bandWidth = 1179.36;
       else if (name.equals("GB_Ethernet : 1.25"))
         bandWidth = 749.85;
       else if (name.equals("100BaseT : 0.125"))
          bandWidth = 74.99;
       else if (name.equals("OC1 : 0.0518"))
           bandWidth = 31.104;
        else if (name.equals("OC3 : 0.155"))
            bandWidth = 93.312;
        else if (name.equals("OC12 : 0.622"))
            bandWidth = 373.248;
        else if (name.equals("OC48 : 2.488"))
            bandWidth = 1492.99;
         else
        bandWidth = 1.0;
    }
    catch (Throwable error)
    {
      error.printStackTrace(System.out);
      bandWidth = 1.0;
    }
    return bandWidth;
  }

}
