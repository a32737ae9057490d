/*
 * Turns a number into its Java string form and cuts it to a set length, kept in a field with a
 * default of 6 and never below 1. The value is stored first and then read by stringForValue, so
 * the double overload sets and formats in one call.
 */
package tek.util;

/**
 * Truncates, without rounding, the string form of a number to a maximum character count, but
 * never into the integer part of a number written without an exponent.
 */
public class DigitLimitedNumberFormatter
{
	private int fieldNumberOfDigits;
	private Number fieldValueToConvert = null;

public DigitLimitedNumberFormatter()
{
	super();
	setNumberOfDigits(getDefaultNumberOfDigits());
}

public DigitLimitedNumberFormatter(int value)
{
	super();
	setNumberOfDigits(value);
}

///////////////////////////////////////////////////////////////////
// public
///////////////////////////////////////////////////////////////////

protected int getDefaultNumberOfDigits()
{
	return 6;
}

public int getNumberOfDigits()
{
	return fieldNumberOfDigits;
}

public Number getValueToConvert()
{
	return fieldValueToConvert;
}

public void setNumberOfDigits(int value)
{
	fieldNumberOfDigits = Math.max(1, value);
}

public void setValueToConvert(double value)
{
	this.setValueToConvert(new Double(value));
}

public void setValueToConvert(Number value)
{
	fieldValueToConvert = value;
}

public String stringForValue()
{
	String returnString = String.valueOf(getValueToConvert());
	String valueString = returnString;

	if(valueString.length() > getNumberOfDigits())
	{
		// With 6 digits, "123.456789" has cutof 4 and keeps max(6, 3)=6 characters, giving
		// "123.45". "1234567.0" keeps max(6, 7)=7, giving "1234567". Appending "." makes indexOf
		// find the string's end when there is no decimal point.
		int cutof = valueString.length() - getNumberOfDigits();
		int eindex = valueString.indexOf("E");
		if(-1 != eindex)
			{
				String exponentPart = valueString.substring(eindex);			
				// The exponent is kept whole and the cut comes from the end of the mantissa, so
				// "1.2345678E7" loses 5 characters before the E and gives "1.23E7".
				String mantissaPart = valueString.substring(0, eindex - cutof );
				returnString = mantissaPart +exponentPart;
			}
			else
			   returnString = valueString.substring(0, Math.max(valueString.length() - cutof, (valueString + ".").indexOf("."))); 
	}

	return returnString;
}

public String stringForValue(double doubleVal)
{
	this.setValueToConvert(doubleVal);
	return stringForValue();
}

}
