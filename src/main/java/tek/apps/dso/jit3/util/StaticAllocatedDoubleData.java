package tek.apps.dso.jit3.util;

/**
 * This class, used to manage DoubleData, has a fixed max size.
 * This class retains the allocated array and can change the
 * length so that a single instantiation of this class can
 * represent arrays on any size up to max size without
 * requiring reallocation. Clients access data up to instance
 * length, and data above length is valid but ignored.
 *
 */
public class StaticAllocatedDoubleData extends DoubleData
{
    public StaticAllocatedDoubleData() {}
    public StaticAllocatedDoubleData( int maximumSize )
    {
        try {
            // Order matters. setLength clamps to getMaximumSize, so the maximum must be set first
            // or the length would be cut to 0. Exceptions are printed, not thrown, so a failed
            // construction leaves a partly set object.
            setMaximumSize(maximumSize);
            setLength(maximumSize);
            setData( new double[maximumSize] );
        } catch(Throwable th) {
            handleException(th);
        }
    }

    /**
     * Append value to end of array if array end is
     * not already at max size.
     *
     * @param value
     */
    public void addElement(double value)
    {
        // A value offered when the array is full is dropped without notice.
        if ( fieldLength < fieldMaximumSize) {
            setValueAt(value, fieldLength);
            fieldLength++;
        }
    }

    /**
     * Returns the value at index; indices at or beyond the
     * current length are rejected.
     *
     * @return double
     */
    public double get(int index) throws Exception
    {
        if ( fieldLength <= index)
            throw new Exception("Index Out of Bounds");
        else
            return getValueAt(index);
    }

    /**
     * Returns the maximuum size of this array.
     *
     * @return int
     */
    public int getMaximumSize()
    {
        return fieldMaximumSize;
    }

    /**
     *
     * @param th
     */
    private void handleException(Throwable th)
    {
        th.printStackTrace();
    }

    /**
     * Resets the accessible length to zero; the allocated
     * array is kept.
     */
    public void removeAllElements()
    {
        try {
            // The array and its values are kept; later addElement calls overwrite from index 0.
            fieldLength = 0;
        } catch ( Exception ex ) {
            System.out.println(getClass().getName()+".removeAllElements:");
            ex.printStackTrace();
        }
    }

    /**
     * This function must be used by any client who wishes to call
     * setLength(), because it ensures the max size gets set
     * before the length is set.
     *
     * @param newData
     */
    public void setData(double [] newData)
    {
        try {
            super.setData(newData);
            // The maximum follows the new array's length. The length is only trimmed, never grown:
            // with length 1000 and a 600-element array it becomes 600, and with a larger array it
            // stays 1000.
            setMaximumSize( newData.length );

           /**
    	    * Keep the accessible length within the new
    	    * maximum size.
    	    */
			if (size() > getMaximumSize()) {
                  setLength( getMaximumSize() );
            }
        } catch ( Exception ex ) {
            System.out.println(getClass().getName()+".setData: ");
            ex.printStackTrace();
        }
	}

    /**
     * Instances of this class have a fixed array size, defined by
     * getMaximumSize(). However, the array length can be changed.
     * This value defines the length of array accessible by clients.
     *
     * @param length
     */
    public void setLength(int length)
    {
        fieldLength =
            ( length < getMaximumSize() ) ? length : getMaximumSize();
    }

    /**
     * @return int array's defined length
     */
    public int getLength() { return fieldLength; }


	/**
     * Sets the fixed size of this array
     *
     */
    protected void setMaximumSize( int size)
    {
        fieldMaximumSize = size;
        // The inherited length stays at the full allocated size; fieldLength alone tracks the part
        // clients use.
        super.setLength(size);
    }

    /**
     * @return int number of elements contained, indentical to getLength()
     */
    public int size() { return fieldLength; }

    /**
     * Fixed size of the allocated array, 0 by default.
     */
    int fieldMaximumSize = 0;
    /**
     * Declares default length of array accessible by client. Can change.
     */
    int fieldLength = 0;
}
