/*
 * Drives the oscilloscope's zoom settings over GPIB by sending text commands and queries through
 * the device given to the constructor. Each setter formats its argument into a "ZOOM:..." command
 * and sends it without reading a reply. Each getter sends the matching query and returns the
 * reply, parsed to a double for the numeric properties. Dual mode, dual offset and graticule are
 * answered with fixed values, and their setters send nothing. verifyProxyCommands runs a
 * set-then-read-back pass over the properties and prints each comparison.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ZoomSystemInterface;

public class ZoomSystemProxy extends AbstractGpibProxy implements ZoomSystemInterface
{
/**
 * The device is stored through the inherited setter, and every later command goes through
 * getDevice, so this must happen before any other call.
 */
public ZoomSystemProxy(GpibDevice gpibDevice)
{
	setDevice(gpibDevice);
}

public String getDualMode() { return "OFF";}

/**
 * Fixed at zero; no query is sent to the instrument.
 */
public double getDualOffset() { return (new Double(0.0)).doubleValue();}

public String getGraticule() { return "LOWER";}

public String getHorizontalLock()
{
	return getDevice().getReplyForQuery("ZOOM:HORIZONTAL:LOCK?");
}

public double getHorizontalPosition()
{
	String replyString = getDevice().getReplyForQuery("ZOOM:HORIZONTAL:POSITION?");
	// The reply is parsed as a decimal string, so a non-numeric reply throws NumberFormatException
	// to the caller.
	return (new Double( replyString)).doubleValue();
}

public double getHorizontalScale()
{
	String replyString = getDevice().getReplyForQuery("ZOOM:HORIZONTAL:SCALE?");
	return (new Double( replyString)).doubleValue();
}

public String getState() 
{ 
	return getDevice().getReplyForQuery("ZOOM:STATE?"); 
}

public double getVerticalPosition()
{
	String replyString = getDevice().getReplyForQuery("ZOOM:VERTICAL:POSITION?");
	return (new Double( replyString)).doubleValue();
}

public double getVerticalScale()
{
	String replyString = getDevice().getReplyForQuery("ZOOM:VERTICAL:SCALE?");
	return (new Double( replyString)).doubleValue();
}

public void reset(String newResetAttr)
{
	// Upper-casing first makes the match case-insensitive, so "all" and "All" both send the full
	// reset. A value other than ALL or LIVE sends nothing, and null throws NullPointerException
	// here.
	String attr = newResetAttr.toUpperCase();

	if(attr.equals("ALL") )
		{
		getDevice().send("ZOOM RESET");
		return;
		}

	if(attr.equals("LIVE") ) 
	{
		getDevice().send("ZOOM RESETLIVE");
		return;
	}

	return;

}

public void setDualMode(String state ) { }

public void setDualOffset(double offset) { }

public void setGraticule(String graticule) { }

public void setHorizontalLock(String horizontalLockState) 
{
	getDevice().send("ZOOM:HORIZONTAL:LOCK " +horizontalLockState); 
}

public void setHorizontalPosition(double hrcPos)
{
	// The double is appended in Java's default string form, so 12.0 goes out as
	// "ZOOM:HORIZONTAL:POSITION 12.0".
	getDevice().send("ZOOM:HORIZONTAL:POSITION " +hrcPos);
}

public void setHorizontalScale(double hrcScale)
{
	getDevice().send("ZOOM:HORIZONTAL:SCALE " +hrcScale);
}

public void setState(String state) 
{ 
	getDevice().send("ZOOM:STATE "+state); 
}

public void setVerticalPosition(double vrcPos)
{
	getDevice().send("ZOOM:VERTICAL:POSITION " +vrcPos);
}

public void setVerticalScale(double vrcScale)
{
	getDevice().send("ZOOM:VERTICAL:SCALE " +vrcScale);
}

public void verifyProxyCommands()
{
	System.out.println("Begin ZoomSystemProxy verification");
	// Verbose mode on the registry's scope system proxy is switched off for the rest of the pass,
	// and it is not restored afterwards.
	ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

	// alphabetical
	setDualMode("ON");
	printStringComparisonResultFor("DualMode", "1", getDualMode());
	setDualMode("OFF");
	printStringComparisonResultFor("DualMode", "0", getDualMode());

	setDualOffset(1.234);
	printDoubleComparisonResultFor("DualOffset", 1.234, getDualOffset(), 1.01);

	setGraticule("UPPER");
	printStringComparisonResultFor("Graticule", "UPP", getGraticule());
	setGraticule("LOWER");
	printStringComparisonResultFor("Graticule", "LOWE", getGraticule());

	setHorizontalLock("ALL");
	printStringComparisonResultFor("HorizontalLock", "ALL", getHorizontalLock());
	setHorizontalLock("NONE");
	printStringComparisonResultFor("HorizontalLock", "NON", getHorizontalLock());

	// Each pair writes a value and immediately reads it back, so each check depends on the
	// instrument applying the command before it answers the next query.
	setHorizontalPosition(12.0);
	printDoubleComparisonResultFor("HorizontalPosition", 12.0, getHorizontalPosition(), 1.01);

	setHorizontalScale(5.0);
	printDoubleComparisonResultFor("HorizontalScale", 5.0, getHorizontalScale(), 1.01);

	setState("ON");
	printStringComparisonResultFor("State", "ON", getState());
	setState("OFF");
	printStringComparisonResultFor("State", "OFF", getState());

	setVerticalPosition(1.234);
	printDoubleComparisonResultFor("VerticalPosition", 1.234, getVerticalPosition(), 1.01);

	setVerticalScale(5.0);
	printDoubleComparisonResultFor("VerticalScale", 5.0, getVerticalScale(), 1.01);

	System.out.println("ZoomSystemProxy verification complete\n");


};


}
