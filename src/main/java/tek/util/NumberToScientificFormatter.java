package tek.util;

public class NumberToScientificFormatter extends DigitLimitedNumberFormatter
{

	/**
	 * Default Constructor
	 */
	public NumberToScientificFormatter()
	{
		setNumberOfDigits(getDefaultNumberOfDigits());
	}

	/**
	 * Constructor that takes the maximum number of number
	 * of digits the formatted string is expected to represent.
	 * 
	 * @param numDigits number of digits
	 */
	public NumberToScientificFormatter(int numDigits)
	{
		setNumberOfDigits(numDigits);
	}
	
	/**
	 * Compute the engineering exponent of a double
	 *
	 * @param value Number to compute the exponent factor for
	 * @return the engineering exponent of the value
	 */
	private int sciExpFixPP(double value)
	{        
		// Returns floor(log10(|value|)) by comparisons only, so exact powers of ten suffer no log
		// rounding. The result is clamped to -16..16, and zero falls to -16. Examples: 250 gives 2
		// and 0.005 gives -3.
		double absValue = Math.abs(value);
		int exp = 0;
		if (1 > absValue)
		{
			if (1E-8 > absValue)
			{
				if (1E-12 > absValue)
				{
					if (1E-14 > absValue)
					{
						if (1E-15 > absValue)
	    					exp = -16; // ignore these silly low numbers
						else
	    					exp = -15;
					}
					else if (1E-13 > absValue)
						exp = -14;
					else
						exp = -13;
				}
				else if (1E-10 > absValue)
				{
					if (1E-11 > absValue)
						exp = -12;
					else
						exp = -11;
				}
				else if (1E-9 > absValue)
					exp = -10;
				else
					exp = -9;
			}
			else if (1E-4 > absValue)
			{
				if (1E-6 > absValue)
				{
					if (1E-7 > absValue)
						exp = -8;
					else
						exp = -7;
				}
				else if (1E-5 > absValue)
					exp = -6;
				else
					exp = -5;
			}
			else if (1E-2 > absValue)
			{
				if (1E-3 > absValue)
					exp = -4;
				else
					exp = -3;
			}
			else if (1E-1 > absValue)
				exp = -2;
			else
				exp = -1;
		}
		else if (1E8 > absValue)
		{
			if (1E4 > absValue)
			{
				if (1E2 > absValue)
				{
					if (1E1 > absValue)
						exp = 0;
					else
						exp = 1;
				}
				else if (1E3 > absValue)
					exp = 2;
				else
					exp = 3;
			}
			else if (1E6 > absValue)
			{
				if (1E5 > absValue)
					exp = 4;
				else
					exp = 5;
			}
			else if (1E7 > absValue)
				exp = 6;
			else
				exp = 7;
		}
		else if (1E12 > absValue)
		{
			if (1E10 > absValue)
			{
				if (1E9 > absValue)
					exp = 8;
				else
					exp = 9;
			}
			else if (1E11 > absValue)
				exp = 10;
			else
				exp = 11;
		}
		else if (1E14 > absValue)
		{
			if (1E13 > absValue)
				exp = 12;
			else
				exp = 13;
		}
		else if (1E15 > absValue)
			exp = 14;
		else if (1E16 > absValue)
			exp = 15;
		else   
			exp = 16; // ignore these infinitely large numbers

		return exp;
	}

	/**
	 * Compute the base 10 exponent of a double using logarithms.
	 *
	 * @param value Number to compute the exponent for
	 * @return the base 10 exponent of the value
	 */
	private int sciExpFltPP(double value)
	{        
		// The 1e-12 nudge stops exact powers such as 1000, whose log quotient can land just under
		// 3, from flooring to 2. Zero gives negative infinity, which the int cast turns into
		// Integer.MIN_VALUE.
		int sciExp = (int)Math.floor( (Math.log(Math.abs(value))*(1.0/Math.log(10.0))) + 0.000000000001 );
		return sciExp;
	}

	/**
	 * Overridden to format the current string value and append the unit symbol.
	 */
	public String stringForValue()
	{
		// Scale the magnitude into 1..999 under an SI prefix. Then round half up by adding half of
		// the last kept digit and cutting the decimal string to i characters. That count includes
		// the decimal point, and one more is added for a minus sign.
		double v = getValueToConvert().doubleValue();
		int imax = getNumberOfDigits();
		boolean neg = false;
		int i = imax;
			
		if(0 > v)
		{
			neg = true;
			v = -v;
		}
		double scale;
		String unit;
		// Zero, and magnitudes below 1e-15 or from 1e15 up, fall through to the final else.
		if(v >= 1e12 && v < 1e15)
		{
			unit = "T";
			scale = 1e12;
		}
		else if(v >= 1e9 && v < 1e12)
		{
			unit = "G";
			scale = 1e9;
		}
		else if(v >= 1e6 && v < 1e9)
		{
			unit = "M";
			scale = 1e6;
		}
		else if(v >= 1e3 && v < 1e6)
		{
			unit = "k";
			scale = 1e3;
		}
		else if(v >= 1e0 && v < 1e3)
		{
			unit = "";
			scale = 1e0;
		}
		else if(v >= 1e-3 && v < 1e0)
		{
			unit = "m";
			scale = 1e-3;
		}
		else if(v >= 1e-6 && v < 1e-3)
		{
			unit = "u";
			scale = 1e-6;
		}
		else if(v >= 1e-9 && v < 1e-6)
		{
			unit = "n";
			scale = 1e-9;
		}
		else if(v >= 1e-12 && v < 1e-9)
		{
			unit = "p";
			scale = 1e-12;
		}
		else if(v >= 1e-15 && v < 1e-12)
		{
			unit = "f";
			scale = 1e-15;
		}
		
		// Value is not in our range of units. Just return 0.
		else
		{
			String newzero;
		    if(i < 3) 
		    {
		      newzero = "0";
		    }
		    else
		    {
		      // Cut to i characters; for example i = 5 gives "0.000".
		      newzero = "0.00000000000000" ;
		      newzero = newzero.substring(0,i);
		    }
		    return newzero + "";
		}
			
		v = v / scale;
		if(v >= 100.0)
		{
			// With four digits or fewer, show a three-digit integer; 123.4 becomes "123".
			if(4 >= i)
			{
				i = 3;
				v = v + 0.5;
				// Example of a carry: 999.7 with four digits becomes "1.00" plus the next prefix.
				// With two digits it becomes "1".
				if(v >= 1e3)
				{
					//deal with overflow by scaling
					if(2 == imax)
					    i = 1;
					else
					    i = imax;
				}
			}
		  	else
		    	v = v + 5.0 * Math.pow( 10 , (3-i) );
		  
			// Both rounding paths can carry to 1000, so divide again and step the prefix up.
			// Example: five digits and 999.99k give "1.000M".
			if(v >= 1e3)
			{
				v = v / 1e3;
				// A unitless value has an empty unit, and charAt(0) on it would throw. It is set
				// to a space so the switch has a character to read.
				if(1.0 == scale)
					unit = " ";
				switch(unit.charAt(0))
				{
					/* Add ' ' because we divide by scale and then by 1e3 */
					case ' ':
						unit = "k";
						break;
					case 'k':
						unit = "M";
						break;
					case 'M':
						unit = "G";
						break;
					case 'G':
						unit = "T";
						break;
					case 'm':
						unit = "";
						break;
					case 'u':
						unit = "m";
						break;
					case 'n':
						unit = "u";
						break;
					case 'p':
						unit = "n";
						break;
					case 'f':
						unit = "p";
						break;
				}		
			}			
		 }
		else if (v >= 10.0)
		{
			// Up to three digits, round to an integer. A carry to 100 needs a third character.
			if(3 >= imax)
			{
				i = 2;
				v = v + 0.5;
				if(v >= 100.0)
					i++;
			}
		   else
			{
				v = v + 5.0 * Math.pow( 10 , (2-i) );
				// With four digits, a carry to 100 shows "100" rather than "100.".
				if(v >= 100.0 && 4 == imax)
					i = 3;
			}
		 }
		else
		{
			if(2 >= imax)
			{
				i = 1;
				v = v + 0.5;
				if(10 <= v)
					i++;
			}
			else
			{
				v = v + 5.0 * Math.pow( 10 , (1-i) );
				if(v >= 10.0 && 3 == imax)
					i = 2;
			}
		}
			
		String s;

		if(neg)
		{
			i++;
			s = "-";
		}
		else
			s = "";
			
		// Scaled v lies between 1 and 1000, where Double.toString writes plain decimals. The zero
		// padding keeps substring in range for short strings such as "1.0".
		String x = s + v + "00000000000000";
			
		return x.substring(0,i) + unit;
	}

	/**
	 * 
	 * @param value
	 * @param increment
	 * @return The current value as formatted by this converter.
	 */
	public String stringForValue(double value, double increment)
	{
		int numberOfDigits;
		int engExp;
		double delta;
		double epsilon;
		String returnValue;
		int lastDigitExp;
		int digitsToDisplay;
		
		numberOfDigits = getNumberOfDigits();   
		engExp = sciExpFixPP(increment);
		// Floor to a multiple of three. Example: increment 0.02 has exponent -2, which gives -3
		// (milli).
		engExp = 3 * ((int)Math.floor(((double)engExp/3) + 0.000000000001));
		epsilon = 1.0 + (1.0 * Math.pow(10, -10));

		// Snap to the nearest multiple of increment. Epsilon (1 + 1e-10) lifts results such as
		// 0.1199999 over the digit boundary before truncation. Example: value 0.123 with increment
		// 0.01 gives 0.12.
		delta = (Math.floor(value / increment + 0.5)) * increment * epsilon;

		// If value in order to rounding errors is zero, make it really
		// Zero.
		if(0 == delta)
		{
			// If the step increment is greater than or equal to one
			// unit of current scaling factor (1-999)
   			if(1 <= increment && 1000 > increment)
   				return "0";

			// Formatting 10^engExp with five digits gives e.g. "1.000m", whose last character is
			// the unit, so this returns "0m". Unitless increments returned earlier because their
			// last character would be a digit. The digit count is restored afterwards, but the
			// value to convert stays at 10^engExp.
			setNumberOfDigits(5);   
			setValueToConvert(Math.pow(10, engExp));
			returnValue = stringForValue();
			returnValue = "0" + returnValue.substring(returnValue.length()-1);
			setNumberOfDigits(numberOfDigits);
			return returnValue;
		}
		
		// Get the exponent of the last integer digit to be displayed
		
		lastDigitExp = sciExpFixPP(delta); 
		// Example: delta 0.12 with increment 0.01 gives -1 + 1 + 3 = 3 digits, shown as "120m".
		// Above three, one more character is counted for the decimal point.
		digitsToDisplay = (1 + lastDigitExp) - engExp;
		if(digitsToDisplay > 3)
			digitsToDisplay = digitsToDisplay + 1;
		setValueToConvert(delta);
		
		// The digit count is only lowered for this call, never raised, and is restored afterwards.
		if(digitsToDisplay < numberOfDigits)
		{
			setNumberOfDigits(digitsToDisplay);
			returnValue = stringForValue();
			setNumberOfDigits(numberOfDigits);
			return returnValue;
		}
		else
		{
			returnValue = stringForValue();
    		return returnValue;
  		}
  	}
}
