package tek.util;

import java.util.Vector;

public class Queue extends Vector
{
	public Queue()
	{
		super();
	}
	
	/**
	 * clear - Clear out the queue.
	 */
	public void clear()
	{
		removeAllElements();
	}
	
	/**
	 * empty - Ask if the queue is empty. true = empty, false = has contents.
	 * @return boolean.
	 */
	public boolean empty()
	{
		return 0 == size();
	}

	/**
	 * read - Get the next object at the front of the line and remove it.
	 * @return the object at the front of the queue.
	 */
	public synchronized Object read()
	{
		// First in, first out: write appends at the end and read takes index 0. On an empty queue,
		// firstElement throws NoSuchElementException.
		int isize = size();	
		Object obj = firstElement();
		removeElementAt(0);
		return obj;
	}
	
	/**
	 * write - Put objects in the queue.
	 */
	public void write(Object someobj)
	{
		addElement(someobj);
	}
}
