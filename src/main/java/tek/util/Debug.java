/*
 * Static console helpers for tracing: whereAmI prints the caller's stack frame, howDidIGetHere
 * prints the whole call chain, and the pause methods wait for Enter or for a timed delay. Each
 * method catches its own failures and prints them to standard output. Each also returns a lazily
 * created shared instance, so calls can be chained.
 */
package tek.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Debug
{
	private static Debug myself = null;

public static final tek.util.Debug getInstance()
{
	if(null == myself)
	{
		myself = new tek.util.Debug();
	}
	return myself;
}

public static final tek.util.Debug whereAmI()
{
	try
	{
		System.out.println("WHERE AM I?");
		
		// Frame 0 of a fresh Throwable is this method, so frame 1 is its caller. The number of '>'
		// marks is the stack depth minus two.
		StackTraceElement [] stackTrace = (new Throwable()).getStackTrace();
		int                  skiplast = 2;
		for(int ii = 0; ii < stackTrace.length - skiplast; ii++)
		{
			System.out.print('>');
		}
		System.out.println(" " +stackTrace[1].toString() );
	}
	catch (Throwable e)
	{
		System.out.println("*** Debug.whereAmI():\n\t" +e.getMessage() );
		e.printStackTrace(System.out);
	}
	return getInstance();
}

public static final tek.util.Debug howDidIGetHere()
{
	try
	{
		System.out.println("HOW DID I GET HERE?");
		
		StackTraceElement [] stackTrace = (new Throwable()).getStackTrace();
		int                  skiplast = 2;
		for(int ii = 1; ii < stackTrace.length; ii++)
		{
			// Frame ii gets length-2-ii marks. With five frames, the caller gets 2, the next frame
			// gets 1, and the outermost two get none.
			for( int jj = ii; jj < stackTrace.length - skiplast; jj++ )
			{
				System.out.print('>');
			}
			System.out.println(" " +stackTrace[ii].toString() );
		}
	}
	catch (Throwable e)
	{
		System.out.println("*** Debug.howDidIGetHere():\n\t" +e.getMessage() );
		e.printStackTrace(System.out);
	}
	return getInstance();
}

public static final tek.util.Debug pause()
{
	try
	{
		System.out.flush();
        System.out.println("!!! (Hit <CR> to continue)");
        System.out.flush();
        (new BufferedReader(new InputStreamReader(System.in))).readLine();
	}
	catch (Throwable e)
	{
		System.out.println("*** Debug.pause():\n\t" +e.getMessage() );
		e.printStackTrace(System.out);
	}
	return getInstance();
}

public static final tek.util.Debug pause(double dseconds)
{
	try
	{
		System.out.flush();
		// The delay is rounded to tenths of a second: 1.26 gives round(12.6)=13, so the sleep is
		// 1300 ms. A negative value makes sleep throw, which is caught and printed.
		Thread.sleep(100L * Math.round(10.0 * dseconds));
	}
	catch (Throwable e)
	{
		System.out.println("*** Debug.pause():\n\t" +e.getMessage() );
		e.printStackTrace(System.out);
	}
	return getInstance();
}

public static void main(String args[])
{
	System.out.println("Debug test .....");
	Debug.whereAmI();
	System.out.println();
	Debug.howDidIGetHere();
}

}
