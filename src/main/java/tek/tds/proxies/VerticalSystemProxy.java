/*
 * Drives an oscilloscope's vertical settings over GPIB. Each get or set call becomes one text
 * query or command on the device held by the base class, and numeric replies are parsed into int
 * or double. At construction the proxy reads the instrument's SELECT reply and builds a fixed list
 * of Ch, Ref and Math source names. The selection and control methods check that list before
 * sending anything. Math names pass through properMathName, so several spellings reach the same
 * MATH1 to MATH4 header. Two verify methods write known values, read them back and report each
 * comparison.
 */
package tek.tds.proxies;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.VerticalSystemInterface;

public class VerticalSystemProxy extends AbstractGpibProxy implements VerticalSystemInterface {
	/**
	 * Filled once by determineAvailableSources with names such as Ch1 or Ref2. isSourceAvailable
	 * matches against it ignoring case, so CH1 also passes.
	 */
	private ArrayList sourceList;

	public VerticalSystemProxy(GpibDevice newDevice) {
		setDevice( newDevice );
		
		// Must come after setDevice, because building the source list queries the device.
		determineAvailableSources();
	}

	/**
	 * Sizes the source list from the number of fields in the SELECT? reply, giving the same count
	 * to each of the three waveform kinds.
	 */
	private void determineAvailableSources()
	{
		String answer = "";
		answer = getDevice().getReplyForQuery( "SELECT?" );

		int numWfmTypes = 3;
		// The answer should be something like this:
		//  :SELECT:CH1 0;CH2 0;CH3 0;MATH 0;REF1 0;REF2 0;REF3 0;REF4 0;SK1 0;CONTROL CH1;
		StringTokenizer st = new StringTokenizer( answer, ";" );
		
		// StringTokenizer skips empty tokens, so a trailing semicolon does not add a token to the
		// count.
		int n = st.countTokens();

		// leave out the one extra token and share the rest
		// among the waveform types (Ch, Ref, Math)
		n = (n-1)/numWfmTypes;
		// With 10 tokens, (10 - 1) / 3 is 3, giving Ch1 to Ch3, Ref1 to Ref3 and Math1 to Math3.
		// Integer division drops any remainder, and fewer than 4 tokens gives an empty list. This
		// local shadows the field, which changes only through setSourceList at the end.
		ArrayList sourceList = new ArrayList( 12 );
		int i;

		for ( i = 0 ; i < n ; i++ ) {
			sourceList.add( new StringBuffer().append( "Ch" ).append( i+1).toString() );
		}
		for ( i = 0 ; i < n ; i++ ) {
			sourceList.add( new StringBuffer().append( "Ref" ).append(  i+1 ).toString() );
		}
		for ( i = 0 ; i < n ; i++ ) {
			sourceList.add( new StringBuffer().append( "Math" ).append(  i+1 ).toString() );
		}

		sourceList.trimToSize();

		setSourceList( sourceList );
	}

	public String getBandwidthForChannel( String name )
	{
		// The name is placed in front of the header unchecked, so it must already be a valid
		// channel header such as CH1. The reply is returned as received.
		return getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":BANDWIDTH? " ).toString(  ) );
	}

	public String getCouplingForChannel( String name )
	{
		return getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":COUPLING? " ).toString(  ) );
	}

	public String getDefinitionForMath( String mathName )
	{
		String retVal = "";
		String q = "";
		
		mathName = properMathName( mathName );
		
		// An empty normalized name means no usable math number was found, so nothing is queried
		// and an empty string comes back.
		if ( 0 == mathName.length() ) return (retVal);

		q = new StringBuffer().append( mathName ).append( ":DEFINE?" ).toString();

		retVal = getDevice().getReplyForQuery( q );
		// Drops the first and last characters, the double quotes around the definition, so the
		// reply must be at least two characters long.
		retVal = retVal.substring( 1, retVal.length() - 1 );

		return (retVal);
	}

	public void verifyMathDefinition() {
		setDefinitionForMath( "MATH1", "INV(Ch1)" );
		printStringComparisonResultFor("DefinitionForMath", "INV(Ch1)", getDefinitionForMath( "MATH1" ));
		setDefinitionForMath( "MATH1", "INT( CH1 )" );
		// The expected text differs in spacing from what was sent, so this check passes only if
		// the instrument returns the definition in that normalized form.
		printStringComparisonResultFor("DefinitionForMath", "INT(Ch1)", getDefinitionForMath( "MATH1" ));
	}
	
	///////////////////////////////////////
	//	properMathName
	//	Input may be anything that refers to a math number (1, 2, 3, 4)
	//	including those appearing to call out the whole command!
	//	Result is "MATH" followed by the number, or empty if none is found.
	private String properMathName( String n )
	{
		String retVal = "";
		// The first character is read before any length test, so an empty argument throws
		// StringIndexOutOfBoundsException.
		char c = n.charAt( 0 );

		if ( 1 == n.length() ) {
			if ( '1' <= c  &&  c <= '4' ) {
				//	Handles <1..4> form.
			} else {
				//	Fails except for 1 .. 4
				return (retVal);
			}
		} else if ( 'm' == c  ||  'M' == c ) {
			//	Tries Math or Math1 ... 4
			if ( 0 <= n.indexOf( '1' ) ) {
				// Digits are tried in the order 1, 2, 3, 4 anywhere in the string. So
				// "math3:define" gives MATH3, a name holding both 1 and 2 gives MATH1, and "MATH"
				// with no digit gives an empty string.
				c = '1';
			} else if ( 0 <= n.indexOf( '2' ) ) {
				c = '2';
			} else if ( 0 <= n.indexOf( '3' ) ) {
				c = '3';
			} else if ( 0 <= n.indexOf( '4' ) ) {
				c = '4';
			} else {
				return ( retVal );
			}
		} else {
			//	Doesn't start with Math and isn't just a digit.
			return ( retVal );
		}

		//	Only get here when we have a good math name.
		retVal = new StringBuffer().append( "MATH" ).append( c ).toString();
		return ( retVal );
	}

	public double getDeskewForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":DESKEW? " ).toString(  ) );
		// new Double parses the reply as is. A reply that is not a plain number throws
		// NumberFormatException to the caller, and the other numeric getters here behave the same
		// way.
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public String getImpedanceForChannel( String name ) {
		return getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":IMPEDANCE? " ).toString(  ) );
	}

	public String getLabelForChannel( String name ) {
		String retVal = "";
		String answer = "";
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":LABEL:NAME? " ).toString(  ) );

		//	The answer string contains double-quotes that must be removed.
		retVal = answer.substring(1, answer.length()-1);
		return ( retVal ); 
	}

	public int getNumavgForMath( String mathName ) {
		String answer="";
		int value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( mathName ).append( ":NUMAVG? " ).toString(  ) );
		// Parsed with new Integer, so the reply must be a whole number such as 12.
		value = ( new Integer( answer ) ).intValue();

		return ( value ); 
	}

	public double getOffsetForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":OFFSET? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public double getPositionForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":POSITION? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public String getProbeCalForChannel( String name ) {
		return getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":PROBECAL? " ).toString(  ) );
	}

	public double getProbeForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":PROBE? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public double getProbefuncExtattenForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":PROBEFUNC:EXTATTEN? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public double getProbefuncExtdbattenForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":PROBEFUNC:EXTDBATTEN? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value ); 
	}

	public String getProcessingForMath( String mathName ) {
		return getDevice().getReplyForQuery( new StringBuffer().append( mathName ).append( ":PROCESSING? " ).toString(  ) );
	}

	public double getScaleForChannel( String name ) {
		String answer="";
		double value=0;
		
		answer = getDevice().getReplyForQuery( new StringBuffer().append( name ).append( ":SCALE? " ).toString(  ) );
		value = ( new Double( answer ) ).doubleValue();

		return ( value );
	}

	public String getSelectControl() {
		String answer = "";
		String value = "";
		answer = getDevice().getReplyForQuery( "SELECT:CONTROL?" );
		int index = answer.indexOf( ' ' );
		// With headers on, the reply looks like "SELECT:CONTROL CH1", and the text after the first
		// space is kept. With headers off there is no space, so the whole reply, for example CH1,
		// is returned.
		if ( 0 < index ) {
			value = answer.substring( index+1 );
		} else {
			value = answer;
		}
		return ( value );
	}

	public String getSelectedState() {
		String retVal = "";
		String answer = "";

		//	Save old header state.
		answer = getDevice().getReplyForQuery( "HEADER?" );
		// The last character of the HEADER? reply is taken as the state, which works whether or
		// not the reply carries its own header.
		char oldHeaderState = answer.charAt( answer.length()-1 );
		if ( '0' == oldHeaderState ) {
			//	Headers are needed to read the reply.
			getDevice().send( "HEADER 1" );
		}
		answer = getDevice().getReplyForQuery( "SELECT?" );

		// Take the part after the last colon,
		//	up to the last semicolon.
		int indexColon = answer.lastIndexOf( ':' );
		int indexSemiColon = answer.lastIndexOf( ';' );
		// For ":SELECT:CH1 1;CH2 0;CONTROL CH1" this yields "CH1 1;CH2 0", dropping a final field
		// that has no semicolon after it. A reply whose last semicolon does not come after its
		// last colon throws StringIndexOutOfBoundsException.
		retVal = answer.substring( indexColon+1, indexSemiColon );

		// Headers are switched back off only if they were off before the call.
		if ( '0' == oldHeaderState ) {
			getDevice().send( "HEADER 0" );
		}
		return ( retVal );
	}

	public void setSelectedState( String newState ) {
		StringBuffer cmd = new StringBuffer(200);
		final int MAX_LENGTH = 200;

		cmd.append( "SELECT:" );
		// Records the length of the bare prefix, so the final send happens only if at least one
		// pair was appended.
		int safeLength = cmd.length();

		// Set all Channel's selection state as directed by command:
		//	Seek Ch, Math, Ref, skip others.
		StringTokenizer st = new StringTokenizer( newState, ";" );
		StringBuffer pair = new StringBuffer( 10 );

		while ( st.hasMoreTokens() ) {
			int newNumber;
			String t = st.nextToken();
			t = t.trim().toUpperCase();
			// The first token that would take the command past 200 characters stops the loop, and
			// that token and all later ones are dropped.
			if ( t.length() + cmd.length() > MAX_LENGTH ) {
				break;
			}
			if ( t.length() > 0 ) {
				// i is the index of the character just before the first space: the digit in "CH1
				// ON", where the space is at 3 and i is 2. A token with no space gives -2 and is
				// skipped.
				int i = t.indexOf( ' ' ) - 1;
				if ( 0 > i ) continue;	// not a name/value pair
				// For "CH1 ON" the prefix is "CH". Other prefixes, such as SK in "SK1 0", are
				// skipped.
				String prefix = t.substring( 0, i );
				if (! (prefix.equalsIgnoreCase( "CH" ) || prefix.equalsIgnoreCase( "MATH" ) || prefix.equalsIgnoreCase( "REF" ))) {
					continue;	//	not the one we want
				}
				char c = t.charAt( i );
				if ( '1' <= c  &&  c <= '4' ) {
					//	Handles CH1-4, MATH1-4 and REF1-4 forms.
				} else {
					continue;	//	won't work for other numbers
				}

				// i now points just past the space, 4 in the example, so the value search cannot
				// match the name's own digit.
				i += 2;	// skip the digit and the space

				// 0 and OFF are tested before 1 and ON. indexOf from i returns either -1 or at
				// least i, which is positive here. newNumber holds a character code and is cast
				// back when appended.
				if ( 0 < t.indexOf( '0', i )  ||  0 < t.indexOf( "OFF", i ) ) {
					newNumber = '0';
				} else if ( 0 < t.indexOf( '1', i ) || 0 < t.indexOf( "ON", i ) ) {
					newNumber = '1';
				} else {
					continue;
				}
				pair.setLength( 0 );
				pair.append( t.substring( 0, i ) );
				pair.append( (char )newNumber );
				pair.append( ';' );
				// Input "ch1 on; math2 0; sk1 1" builds "SELECT:CH1 1;MATH2 0;", which is then
				// sent as one command.
				cmd.append( pair );
			}
		}

		if ( cmd.length() > safeLength ) {
			String s = cmd.toString();
			getDevice().send( s );
		}
	}

	public String getSelectedStateForWaveform( String name ) {
		String retVal = "0";
		String answer = "";

		if ( isSourceAvailable( name ) ) {
			answer = getDevice().getReplyForQuery( new StringBuffer().append( "SELECT:" ).append( name ).append( "?" ).toString(  ) );
			// Keeps only the reply's last character, 0 or 1, whether or not a header comes before
			// it. Names not in the source list send nothing, print a console message and report
			// "0".
			retVal = answer.substring( answer.length()-1 );
		} else {
			System.out.println( new StringBuffer().append( getClass().getName() ).append( ": " ).append( name ).append( " not valid." ).toString(  ) );
		}
		return ( retVal );
	}

	public final ArrayList getSourceList() {
		// Returns the list object itself, so changes a caller makes to it also change what
		// isSourceAvailable accepts.
		return ( this.sourceList );
	}

	public boolean isSelectedWaveform( String name )
	{
		return ( getSelectedStateForWaveform( name ).equals( "1" ) );
	}

	public boolean isSourceAvailable( String name ) {
		boolean itIsAvailable=false;
		String tester = "";

		ListIterator it = getSourceList().listIterator();
		while( it.hasNext() ) {
			tester = (String ) it.next();
			// Linear search that ignores case; the first match ends the loop.
			if ( tester.equalsIgnoreCase( name ) ) {
				itIsAvailable = true;
				break;
			}
		}
		return ( itIsAvailable );
	}

	public boolean isWaveformDisplayed( String name )
	{
		// Gives the same answer as isSelectedWaveform, asking the instrument again on each call.
		return ( isSelectedWaveform( name ) );
	}

	public void setBandwidthForChannel( String name, String newBandwidth ) {
		getDevice().send( new StringBuffer().append( name ).append( ":BANDWIDTH " ).append( newBandwidth ).toString(  ) );
	}

	public void setCouplingForChannel( String name, String newCoupling ) {
		getDevice().send( new StringBuffer().append( name ).append( ":COUPLING " ).append( newCoupling ).toString(  ) );
	}

	public void setDefinitionForMath( String mathName, String newDefinition ) {
		//	The definition is sent in double-quotes.
		String n = properMathName( mathName );
		// An unrecognized math name sends nothing and reports nothing.
		if ( 0 == n.length() ) {
			return;
		}

		n = new StringBuffer().append( n ).append( ":DEFINE \"" ).append( newDefinition ).append( "\"" ).toString();
		getDevice().send( n );
	}

	public void setDeskewForChannel( String name, double newDeskew ) {
		// Appending a double uses Java's decimal form, so a deskew of 12.0e-9 goes out as 1.2E-8.
		getDevice().send( new StringBuffer().append( name ).append( ":DESKEW " ).append( newDeskew ).toString(  ) );
	}

	public void setImpedanceForChannel( String name, String newImpedance ) {
		getDevice().send( new StringBuffer().append( name ).append( ":IMPEDANCE " ).append( newImpedance ).toString(  ) );
	}

	public void setLabelForChannel( String name, String newLabel ) {
		getDevice().send( new StringBuffer().append( name ).append( ":LABEL:NAME \"" ).append( newLabel ).append( "\"" ).toString(  ) );
	}

	public void setNumavgForMath( String mathName, int newNumberOfAverages ) {
		getDevice().send( new StringBuffer().append( mathName ).append( ":NUMAVG " ).append(newNumberOfAverages).toString(  ) );
	}

	public void setOffsetForChannel( String name, double newOffset ) {
		getDevice().send( new StringBuffer().append( name ).append( ":OFFSET " ).append( newOffset ).toString(  ) );
	}

	public void setPositionForChannel( String name, double newPosition ) {
		getDevice().send( new StringBuffer().append( name ).append( ":POSITION " ).append( newPosition ).toString(  ) );
	}

	public void setProbefuncExtattenForChannel( String name, double newAttenuation ) {
		getDevice().send( new StringBuffer().append( name ).append( ":PROBEFUNC:EXTATTEN " ).append( newAttenuation ).toString(  ) );
	}

	public void setProbefuncExtdbattenForChannel( String name, double newAttenuation ) {
		getDevice().send( new StringBuffer().append( name ).append( ":PROBEFUNC:EXTDBATTEN " ).append( newAttenuation ).toString(  ) );
	}

	public void setProcessingForMath( String mathName, String newProcessing ) {
		getDevice().send( new StringBuffer().append( mathName ).append( ":PROCESSING " ).append( newProcessing ).toString(  ) );
	}

	public void setScaleForChannel( String name, double newScale ) {
		getDevice().send( new StringBuffer().append( name ).append( ":SCALE " ).append( newScale ).toString(  ) );
	}

	public void setSelectControl( String name ) {
		if ( isSourceAvailable( name ) ) {
			//	Selects the control waveform.
			getDevice().send( new StringBuffer().append( "SELECT:CONTROL " ).append( name ).toString(  ) );
		} else {
			System.out.println( new StringBuffer().append( getClass().getName() ).append( ": " ).append( name ).append( " not valid." ).toString(  ) );
			// The dialog appears only when the call is made on the Swing event thread. Calls from
			// other threads get only the console line.
			if ( SwingUtilities.isEventDispatchThread() ) {
				JOptionPane.showMessageDialog( null, new StringBuffer().append( name ).append( " not valid." ).toString() );
			}
		}
	}

	public void setSelectedStateForWaveform( String name, String newState ) {
		//	Does one waveform (chan, ref, math).
		if ( isSourceAvailable( name ) ) {
			// newState is appended as given, so both ON/OFF and 1/0 spellings pass through
			// unchanged.
			getDevice().send( new StringBuffer().append( "SELECT:" ).append( name ).append( " " ).append( newState ).toString(  ) );
		} else {
			System.out.println( new StringBuffer().append( getClass().getName() ).append( ": " ).append( name ).append( " not valid." ).toString(  ) );
			if ( SwingUtilities.isEventDispatchThread() ) {
				JOptionPane.showMessageDialog( null, new StringBuffer().append( name ).append( " not valid." ).toString() );
			}
		}
	}

	private final void setSourceList(ArrayList sourceList) {
		this.sourceList = sourceList;
	}

	public void verifyProxyCommands() {
		System.out.println("Begin VerticalSystemProxy verification");

		// Turns off verbose output on the registry's scope system proxy for the rest of the run,
		// and it is not turned back on afterwards.
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		setBandwidthForChannel( "CH1", "TWENTY" );
		// Each pair writes a value and reads it back. Where the expected string is short, such as
		// TWE for TWENTY, it is the first three letters of the argument sent.
		printStringComparisonResultFor("BandwidthForChannel", "TWE", getBandwidthForChannel( "CH1" ));
		setBandwidthForChannel( "CH1", "TWOFIFTY" );
		printStringComparisonResultFor( "BandwidthForChannel", "TWO", getBandwidthForChannel( "CH1" ));

		setCouplingForChannel( "CH1", "AC" );
		printStringComparisonResultFor("CouplingForChannel", "AC", getCouplingForChannel( "CH1" ));
		setCouplingForChannel( "CH1", "DC" );
		printStringComparisonResultFor("CouplingForChannel", "DC", getCouplingForChannel( "CH1" ));

		setDeskewForChannel( "CH1", 12.0e-9);
		printDoubleComparisonResultFor("DeskewForChannel", 12.0e-9, getDeskewForChannel( "CH1" ), 1.01);

		setImpedanceForChannel( "CH1", "FIFTY" );
		printStringComparisonResultFor("ImpedanceForChannel", "FIF", getImpedanceForChannel( "CH1" ));
		setImpedanceForChannel( "CH1", "MEG" );
		printStringComparisonResultFor("ImpedanceForChannel", "MEG", getImpedanceForChannel( "CH1" ));

		verifyMathDefinition();

		setNumavgForMath( "MATH1", 12 );
		printIntComparisonResultFor("NumAvgForMath", 12, getNumavgForMath( "MATH1" ));

		setOffsetForChannel( "CH1", 123.0e-3);
		printDoubleComparisonResultFor("OffsetForChannel", 123.0e-3, getOffsetForChannel( "CH1" ), 1.01);

		setPositionForChannel( "CH1", 123e-3);
		printDoubleComparisonResultFor("PositionForChannel", 123e-3, getPositionForChannel( "CH1" ), 1.01);

		setProbefuncExtattenForChannel( "CH1", 1.23);
		printDoubleComparisonResultFor("ProbefuncExtattenForChannel", 1.23, getProbefuncExtattenForChannel( "CH1" ), 1.01);

		setProbefuncExtdbattenForChannel( "CH1", 1.23);
		printDoubleComparisonResultFor("ProbefuncExtdbattenForChannel", 1.23, getProbefuncExtdbattenForChannel( "CH1" ), 1.01);

		setProcessingForMath( "MATH1", "AVERAGE" );
		printStringComparisonResultFor("ProcessingForMath", "AVE", getProcessingForMath( "MATH1" ));
		setProcessingForMath( "MATH1", "OFF" );
		printStringComparisonResultFor("ProcessingForMath", "OFF", getProcessingForMath( "MATH1" ));

		setScaleForChannel( "CH1", 200.0e-3);
		printDoubleComparisonResultFor("ScaleForChannel", 200.0e-3, getScaleForChannel( "CH1" ), 1.01);

		setSelectControl( "CH1" );
		printStringComparisonResultFor("SelectControl", "CH1", getSelectControl() );
		setSelectControl( "CH2" );
		printStringComparisonResultFor("SelectControl", "CH2", getSelectControl() );

		setSelectedStateForWaveform( "CH1", "OFF" );
		printStringComparisonResultFor("SelectedStateForWaveform", "0", getSelectedStateForWaveform("CH1"));
		setSelectedStateForWaveform( "CH1", "ON" );
		// The run leaves the instrument changed: CH1 coupling, deskew, scale and other settings,
		// MATH1 setup, control on CH2 and CH1 selected.
		printStringComparisonResultFor("SelectedStateForWaveform", "1", getSelectedStateForWaveform("CH1"));

		System.out.println("VerticalSystemProxy verification complete\n");
	}
}
