package tek.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RangeEnumerator implements Enumeration
{
	private int first;
	private int last;
	private int current;
	private int incrementValue;

	/**
	 * Constructor
	 *
	 * @param firstValue First value in the enumeration.
	 * @param lastValue Last value in the enumeration.
	 */
	public RangeEnumerator(int firstValue, int lastValue)
	{
		super();
    
		// What increment direction should be used.
		if(firstValue > lastValue)
		{
			setIncrementValue(-1);
		}
		else
		{
			setIncrementValue(1);
		}

		setFirst(firstValue);
		setLast(lastValue);
		// Starting one step before firstValue makes the first nextElement return firstValue. Both
		// ends are included: (3, 1) yields 3, 2, 1 and (5, 5) yields only 5.
		setCurrent(firstValue - getIncrementValue());
	}

	/**
	 * getCurrent - The current value as an int.
	 * @return int - the current integer value of the enumeration.
	 */
	synchronized protected int getCurrent()
	{
		return this.current;
	}

	/**
	 * getFirst - Get the value representing the first element in the
	 * enumeration.
	 *
	 * @return int - initial value of the enumeration.
	 */
	protected int getFirst()
	{
		return first;
	}

	/**
	 * getIncrementValue - Determines how the enumeration will increment each
	 * time nextElement() is asked for. + for going up by positive ints, --
	 * for decrementing by 1s.
	 */
	protected int getIncrementValue()
	{
		return this.incrementValue;
	}

	/**
	 * getLast - Get the value representing the last element of the
	 * enumeration.
	 *
	 * @return int - last element of enumeration.
	 */
	synchronized protected int getLast()
	{
		return last;
	}

	/**
	 * hasMoreElements #Overrides to implement the Enumeration interface.
	 *
	 * Tests if this enumeration contains more elements.
	 *
	 * @return true if and only if this enumeration object contains at least
	 * one more element to provide; false otherwise.
	 */
	public boolean hasMoreElements()
	{
		int current;
		boolean result;
		int incrementValue = getIncrementValue();

		current = getCurrent();
		if(incrementValue > 0)
		{
			// The comparison is strict because current holds the last value returned. Once it
			// equals last, last has already been produced.
			result = current < getLast();
		}
		else
		{
			result = current > getLast();
		}

		return result;
	}

	/**
	 * nextElement #Overrides to implement the Enumeration interface.
	 *
	 * Returns the next element of this enumeration if this enumeration
	 * object has at least one more element to provide.
	 *
	 * @return the next element of this enumeration.
	 * @exception NoSuchElementException if no more elements exist.
	 */
	public Object nextElement()
	{
		// Throws once last has been returned, as Enumeration requires.
		if(hasMoreElements())
		{
			current += getIncrementValue();
			return new Integer(current);
		}
		else
		{
			throw new NoSuchElementException("RangeEnumerator");
		}
	}

	/**
	 * setCurrent - Set the current integer value of the enumeration.
	 */
	protected synchronized void setCurrent(int aValue)
	{
		current = aValue;
	}

	/**
	 * setFirst - Set the value representing the first element in the
	 * enumeration to the value passed as a parameter.
	 *
	 * @param aValue the value of the initial value of the enumeration.
	 */
	protected synchronized void setFirst(int aValue)
	{
		first = aValue;
	}

	/**
	 * setIncrementValue - Set whether the increment value is increases by
	 * positive integers (+1) or decreased by negative integers (-1).
	 */
	protected void setIncrementValue(int aValue)
	{
		incrementValue = aValue;
	}

	/**
	 * Set the last element in the enumeration.
	 */
	protected synchronized void setLast(int aValue)
	{
		last = aValue;
	}
}
