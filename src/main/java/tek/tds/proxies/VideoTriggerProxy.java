/*
 * Reads and writes a scope's video trigger settings over GPIB. Each method builds a
 * "TRIGGER:<trigger>:VIDEO:<item>" command or query from its arguments and passes it to the device
 * set in the constructor. Getters for counts and rates parse the reply with Integer or Double, so
 * a non-numeric reply throws NumberFormatException; the other getters return the reply text
 * unchanged. Setters send a single command and read nothing back. The device is the only state
 * kept, and no argument is checked before it is placed in a command.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.VideoTriggerInterface;

public class VideoTriggerProxy extends AbstractGpibProxy implements VideoTriggerInterface {
	public VideoTriggerProxy(GpibDevice newDevice) {
		// Must be set before any other call, because every method sends through this device.
		setDevice( newDevice );
	}

	public int getField( String name )
	{
		String answer="";
		int value=0;
		
		// With "A" as the argument, the query sent is TRIGGER:A:VIDEO:FIELD?, and a reply of 2
		// returns 2.
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:FIELD?" ).toString(  ) );
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public String getFieldType( String trig )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FIELDTYPE?" ).toString(  ) );
	}

	public double getFlexFormatFieldRate( String name )
	{
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:FLEXFORMAT:FIELDRATE?" ).toString(  ) );
		// new Double parses the reply text directly, so it must be a plain number.
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public int getFlexFormatFields( String name )
	{
		String answer="";
		int value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:FLEXFORMAT:FIELDS?" ).toString(  ) );
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public int getFlexFormatLines( String name )
	{
		String answer="";
		int value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:FLEXFORMAT:LINES?" ).toString(  ) );
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public double getFlexFormatTime( String trig, String name )
	{
		String answer="";
		double value=0;
		
		// The second argument names the flex format item, so this one method serves every timing
		// item the instrument accepts under FLEXFORMAT.
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FLEXFORMAT:" ).append( name ).append( "?" ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public int getHdtvRate( String name )
	{
		String answer="";
		int value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:HDTV?" ).toString(  ) );
		// Parsed with new Integer, so a reply holding a decimal point or unit text throws.
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public int getLine( String name )
	{
		String answer="";
		int value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( name ).append( ":VIDEO:LINES?" ).toString(  ) );
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public String getNtscMode( String trig )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:NTSC?" ).toString(  ) );
	}

	public String getPalMode( String trig )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:PAL?" ).toString(  ) );
	}

	public String getSource( String trig )
	{
		// The raw reply is returned, so any header the instrument adds stays in the string.
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:SOURCE?" ).toString(  ) );
	}

	public String getStandard( String trig )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:STANDARD?" ).toString(  ) );
	}

	public String getSync( String trig )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:SYNC?" ).toString(  ) );
	}

	public void setField( String trig, int newField )
	{
		// The int is appended in decimal with no range check, so any value reaches the instrument
		// exactly as given.
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FIELD " ).append( newField ).toString(  ) );
	}

	public void setFieldType( String trig, String newFieldType )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FIELDTYPE " ).append( newFieldType ).toString(  ) );
	}

	public void setFlexFormatFieldRate( String trig, double newFieldRate )
	{
		// Appending a double uses Java's decimal form, so very small or very large rates go out in
		// exponent form such as 5.0E-4.
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FLEXFORMAT:FIELDRATE " ).append( newFieldRate ).toString(  ) );
	}

	public void setFlexFormatFields( String trig, int newFields )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FLEXFORMAT:FIELDS " ).append( newFields ).toString(  ) );
	}

	public void setFlexFormatLines( String trig, int newLines )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FLEXFORMAT:LINES " ).append( newLines ).toString(  ) );
	}

	public void setFlexFormatTime( String trig, String field, double newVal )
	{
		// Matches getFlexFormatTime: field names the item, followed by a space and the value.
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:FLEXFORMAT:" ).append( field ).append( " " ).append( newVal ).toString(  ) );
	}

	public void setHdtvRate( String trig, int newHDTVRate )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:HDTV " ).append( newHDTVRate ).toString(  ) );
	}

	public void setLine( String trig, int newLine ) {
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:LINE " ).append( newLine ).toString(  ) );
	}

	public void setNtscMode(String trig, String n )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:NTSC " ).append( n ).toString(  ) );
	}

	public void setPalMode(String trig, String n )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:PAL " ).append( n ).toString(  ) );
	}

	public void setSource( String trig, String newSource )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:SOURCE " ).append( newSource ).toString(  ) );
	}

	public void setStandard( String trig, String newStandard )
	{
		// newStandard is sent verbatim, so it must already be a keyword the instrument accepts.
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:STANDARD " ).append( newStandard ).toString(  ) );
	}

	public void setSync( String trig, String newSync )
	{
		getDevice().send( new StringBuffer().append( "TRIGGER:" ).append( trig ).append( ":VIDEO:SYNC " ).append( newSync ).toString(  ) );
	}
}
