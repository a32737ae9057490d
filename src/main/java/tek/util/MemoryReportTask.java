/*
 * On each action event, prints a timestamped report of JVM memory used, free and total in whole
 * kilobytes, plus the largest used amount this instance has seen. The maximum persists between
 * events, and any failure is printed rather than propagated.
 */
package tek.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class MemoryReportTask implements ActionListener
{
	// just in case one needs to use it in some way
	public static final Runtime RUNTIME = Runtime.getRuntime();
	private   long              maxMemUsed = 0L;

public void actionPerformed(ActionEvent ae)
{
	try
	{
		long freeMem   = RUNTIME.freeMemory();
		long totalMem  = RUNTIME.totalMemory();
		long memUsed   = totalMem - freeMem;
		if(memUsed>getMaxMemUsed() )
		{
			setMaxMemUsed(memUsed);
		}
		System.out.print(this.getClass().getName() +".actionPerformed: ");	// class name
		System.out.println((new Date()).toString());	// date
		// The used figure here is recomputed from fresh Runtime calls, so it can differ slightly
		// from memUsed, which fed the maximum.
		System.out.print("memory used = "+((RUNTIME.totalMemory() - RUNTIME.freeMemory() )/1024L)+"KB");
		System.out.print(", free memory = "+(freeMem/1024L)+"KB");
		System.out.print(", total memory = "+(totalMem/1024L)+"KB");
		System.out.println(", max memory used = "+(getMaxMemUsed()/1024L)+"KB");
		System.out.println();
	}

	catch( Throwable th)
	{
		System.out.println("Memory Timer exception");
		th.printStackTrace();
	}
}

private long getMaxMemUsed()
{
  return maxMemUsed;
}

private void setMaxMemUsed(long longval)
{
  maxMemUsed = longval;
}

}
