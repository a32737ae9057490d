/*
 * Translates between jit measurement display names and short IDs in both directions, and maps unit
 * symbols to axis labels. Both name and ID carry one trailing identifier character that is split
 * off, used unchanged, and appended to the result, so "Clock Period1" becomes "CP1" and "CP1"
 * converts back to "Clock Period1". The PLL TIE and Crossover Voltage entries are matched only
 * when the application reports isPro(); otherwise they fall through to "Invalid". The static
 * methods share no state and need no call order.
 */
package tek.apps.dso.jit3.util;

import tek.apps.dso.jit3.JIT3App;

/**
 * Utility for converting jit measurement keys into labels.
 */public class KeyConverter {


/**
 * Converts a jit measurement string into its key 
 * for use as a unique identifier.
 */public static String getIDForMeasString(String measString) {
	
	//Init the string
	String returnString = "";
	
// An empty measString makes the first substring call throw, because its end index is -1, so the
// catch below returns the still-empty result.
try{
	// A null name yields an empty string with no suffix, unlike an unknown name, which yields
	// "Invalid" plus its last character.
	if (null == measString) {
		returnString = "";
	}else { 
		//Get the indicator from the string
		String nextChar = measString.substring(0, (measString.length() - 1));
		
		//Check to see which identifier fits the given string
		if (nextChar.equals("Clock Frequency"))
			returnString = "CF";
			
		else if (nextChar.equals("Data Frequency"))
			returnString = "DF";
	
		else if (nextChar.equals("Clock Period"))
			returnString = "CP";
	
		else if (nextChar.equals("Data Period"))
			returnString = "DP";
	
		else if (nextChar.equals("Cyc-Cyc Period"))
			returnString = "CCP";
			
		else if (nextChar.equals("N-Cycle Period"))
			returnString = "NCP";
	
		else if (nextChar.equals("Pos Cy-Cy Duty"))
			returnString = "PCCD";
	
		else if (nextChar.equals("Neg Cy-Cy Duty"))
			returnString = "NCCD";
	
		else if (nextChar.equals("Pos Duty Cycle"))
			returnString = "PDC";
	
		else if (nextChar.equals("Neg Duty Cycle"))
			returnString = "NDC";

		else if (nextChar.equals("Positive Width"))
			returnString = "PW";
	
		else if (nextChar.equals("Negative Width"))
			returnString = "NW";
	
		else if (nextChar.equals("Rise Time"))
			returnString = "RISE";
	
		else if (nextChar.equals("Fall Time"))
			returnString = "FALL";
	
		else if (nextChar.equals("High Time"))
			returnString = "HIGH";
	
		else if (nextChar.equals("Low Time"))
			returnString = "LOW";
	
		else if (nextChar.equals("Setup Time"))
			returnString = "SU";
	
		else if (nextChar.equals("Hold Time"))
			returnString = "HOLD";
	
		else if (nextChar.equals("Clock-Out"))
			returnString = "TCO";
	
		else if (nextChar.equals("Clock-Data-TIE"))
			returnString = "CDJ";
	
		else if (nextChar.equals("Skew"))
			returnString = "SKEW";
			
		else if (nextChar.equals("Clock TIE"))
			returnString = "TIE";
			
		else if (nextChar.equals("Data TIE"))
			returnString = "DTIE";
			
		else if (nextChar.equals("Clock PLL TIE") && JIT3App.getApplication().isPro())
			returnString = "CPLL";
			
		else if (nextChar.equals("Data PLL TIE") && JIT3App.getApplication().isPro())
			returnString = "DPLL";
			
		else if (nextChar.equals("Crossover Voltage") && JIT3App.getApplication().isPro())
			returnString = "CRVT";
			
	else 
	    returnString = "Invalid";
	
	//Attach the identifying character to the string
	if (null != measString && !"".equals(measString.trim()))
		returnString += measString.substring(measString.length()-1, measString.length());
	
	}// end of else
}catch (Throwable e) {
	// Any exception is only printed, and the method returns whatever returnString held when the
	// exception was thrown.
	e.printStackTrace();
}    
	
	// The result is "" (null or failing input), "Invalid" plus a suffix, or an ID plus the suffix,
	// for example "Skew2" to "SKEW2".
	return returnString;
}


/**
 * Converts an measurement key into is string representation.
 */
public static String getMeasStringForID(String ID) 
{
	// Mirrors getIDForMeasString, so a new measurement must be added to both chains for a round
	// trip to work.
	String measString = "";
	
	// An empty ID throws at substring(0, -1) and returns the empty string through the catch.
	try {
		// A null ID returns "" without reaching the suffix logic.
		if (null == ID) {
			measString = "";
		}
		else { 
		//Get the indicator string from it
		String indStr = ID.substring(0, (ID.length() - 1));
	
		// The comparison is exact and case sensitive; for example "cp1" gives prefix "cp", which
		// matches nothing and becomes "Invalid1".
		if (indStr.equals("CF"))
				measString = "Clock Frequency";
				
			else if (indStr.equals("DF"))
				measString = "Data Frequency";
		
			else if (indStr.equals("CP"))
				measString = "Clock Period";
		
			else if (indStr.equals("DP"))
				measString = "Data Period";
		
			else if (indStr.equals("CCP"))
				measString = "Cyc-Cyc Period";
				
			else if (indStr.equals("NCP"))
				measString = "N-Cycle Period";
		
			else if (indStr.equals("PCCD"))
				measString = "Pos Cy-Cy Duty";
		
			else if (indStr.equals("NCCD"))
				measString = "Neg Cy-Cy Duty";
		
			else if (indStr.equals("PDC"))
				measString = "Pos Duty Cycle";
		
			else if (indStr.equals("NDC"))
				measString = "Neg Duty Cycle";
	
			else if (indStr.equals("PW"))
				measString = "Positive Width";
		
			else if (indStr.equals("NW"))
				measString = "Negative Width";
		
			else if (indStr.equals("RISE"))
				measString = "Rise Time";
		
			else if (indStr.equals("FALL"))
				measString = "Fall Time";
		
			else if (indStr.equals("HIGH"))
				measString = "High Time";
		
			else if (indStr.equals("LOW"))
				measString = "Low Time";
		
			else if (indStr.equals("SU"))
				measString = "Setup Time";
		
			else if (indStr.equals("HOLD"))
				measString = "Hold Time";
		
			else if (indStr.equals("TCO"))
				measString = "Clock-Out";
		
			else if (indStr.equals("CDJ"))
				measString = "Clock-Data-TIE";
		
			else if (indStr.equals("SKEW"))
				measString = "Skew";
				
			else if (indStr.equals("TIE"))
				measString = "Clock TIE";
				
			else if (indStr.equals("DTIE"))
				measString = "Data TIE";
				
			else if (indStr.equals("CPLL") && JIT3App.getApplication().isPro())
				measString = "Clock PLL TIE";
				
			else if (indStr.equals("DPLL") && JIT3App.getApplication().isPro())
				measString = "Data PLL TIE";

			else if (indStr.equals("CRVT") && JIT3App.getApplication().isPro())
				measString = "Crossover Voltage";
				
		else 
			measString = "Invalid";
				
		// The suffix is appended after every branch, including "Invalid", so "XX2" returns
		// "Invalid2".
		measString += ID.substring(ID.length()-1, ID.length());
		
		} // end of else
	} catch (Throwable e) {
		// Failures are printed, not rethrown, so callers must handle an empty result.
		e.printStackTrace();
	}
	
	// Returns "", "Invalid" plus a suffix, or the display name plus the suffix.
	return measString;
}


/**
 * Utility method for looking up the matching label for the given unit
 */public static String getLabelForUnit(String unit) {
	// Unlike the measurement converters, this lookup has no suffix handling and no try block.
	String label = "";
	
	// A null unit gives "", and any other unlisted unit gives "Invalid"; matching is exact, so
	// "ms" or "hz" is "Invalid".
	if (null == unit) {
		label = ""; 
	}else if (unit.equals("s"))
			label = "Time"; 

	else if (unit.equals("Hz"))
			label = "Frequency"; 

	else if (unit.equals("V"))
			label = "Volts"; 

	else if (unit.equals("%"))
		label = "Percent";
		
	else 
	    label = "Invalid";

	// Only the units "s", "Hz", "V" and "%" produce a real label.
	return label;
	}
}
