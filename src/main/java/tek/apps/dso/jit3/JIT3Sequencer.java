/*
 * Drives jitter-analysis acquisitions on top of the generic Sequencer. It keeps a sequencing mode
 * (Single, MeasureOnly or FreeRun) tied to a "No Acquisition State" setting, and it answers
 * property-change requests for state, mode and GPIB. It also splits a source's record into
 * percentage WaveformSpan chunks that each fit the application's maximum buffer. Record details
 * come from the shared waveform-preamble proxy, which is switched to the wanted source and then
 * restored. Cursor or zoom gating narrows the spans, and when a qualifier is on, the source spans
 * are cut to the qualifier spans. Several calls cast the active state to JIT3SequencingState, so
 * they only work while that state is active.
 */
package tek.apps.dso.jit3;

import java.awt.Cursor;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import tek.api.tds.waveform.ScopeWaveformImporter;
import tek.api.tds.waveform.Waveform;
import tek.apps.dso.jit3.data.MathDefinitions;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.jit3.util.WaveformSpan;
import tek.apps.dso.proxies.CursorSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WfmpreSystemInterface;
import tek.apps.dso.proxies.ZoomSystemInterface;
import tek.util.PauseState;
import tek.util.SaveRecallDispatcher;
import tek.util.Sequencer;
import tek.util.StopWatch;

public class JIT3Sequencer extends Sequencer
{
	/**
	 * Record length of the source last enumerated, stored by getSequenceEnumeration and
	 * getQualifierBasedEnumeration.
	 */
	private int fieldRecordLength = 0;
	/**
	 * "On" for MeasureOnly and "Off" for Single or FreeRun, as set by setSequencingMode; it is
	 * written out by saveToStream.
	 */
	private String noAcquisitionState = null;
	private double min = 0.0d;
	private double max = 0.0d;
	/**
	 * Record length of the qualifier source, stored by getQualifierEnumeration.
	 */
	private int qualifierLength = 0;
	/**
	 * Number of qualifier spans passed to the last call of getQualifiedSequenceItems.
	 */
	private int qualifierEnumSize = 0;
	/**
	 * Set by processDeSkew and cleared when the Ready state becomes active; while it is true,
	 * getSpansForLength ignores gating and covers the whole record.
	 */
	private boolean deskewState = false;
	/**
	 * While true, clearing deskewState sends a deskew-end notification.
	 */
	private boolean deskewInProgress = false;
	private String currentSource = null;
	/**
	 * Last accepted mode; an invalid request never replaces it.
	 */
	private volatile String fieldSequenceMode = "Single";

public JIT3Sequencer()
{
	super();
	
	// Goes through the setter rather than the field so that listeners get a NoAcqState change from
	// null to "Off".
	setNoAcquisitionState("Off");
}

    public synchronized String defaultSettingString ()
    {
	// Appends the default in the same "name=value\r\n" form that saveToStream writes.
	String paredRETURN = super.defaultSettingString ();
	return ( paredRETURN + 
		 "No Acquisition State=" + "Off" + "\r\n" );
    }

/**
 * Returns the time of the first transferred point, -(dataStart-1+pt_off)*xincr+xzero; e.g.
 * dataStart 1, pt_off 500, xincr 1e-9 and xzero 0 give -5e-7. On any exception it stops sequencing
 * and returns 0.0.
 */
public synchronized double getEdgeWaveformHorizOffset( String source )
{
	double offset = 0.0;

	try {
		WfmpreSystemInterface wfmProxy = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy ();

		boolean sourceChanged = false;
		String savedSource = wfmProxy.getSource();
		// The proxy holds one current source for all callers, so it is switched only when the name
		// differs (ignoring case) and switched back after the read.
		if ( !source.equalsIgnoreCase( savedSource ))
		{
			wfmProxy.setSource( source );
			sourceChanged = true;
		}

		double xincr = wfmProxy.getXincr ();
		int pt_off   = wfmProxy.getPt_off ();
		int dataStart = wfmProxy.getDataStart ();
		double xzero = wfmProxy.getXzero ();

		offset = -(dataStart-1+pt_off)*xincr+xzero;

		if ( true == sourceChanged )
			wfmProxy.setSource( savedSource );
	} catch (Exception e) {
		System.out.println( this.getClass().getName() + ".getEdgeWaveformHorizOffset(): stopping the sequencer!" );
		e.printStackTrace();
        stopSequencing();
		JIT3App.checkAutoTerminate();
	}

	return offset;
}

/**
 * Returns the sample interval (xincr) of the source, or 0.0 after stopping sequencing on failure.
 */
public synchronized double getEdgeWaveformHorizScale( String source )
{
	double scale = 0.0;

	try {
		WfmpreSystemInterface wfmProxy = ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy ();

		boolean sourceChanged = false;
		String savedSource = wfmProxy.getSource();
		if ( !source.equalsIgnoreCase( savedSource ))
		{
			wfmProxy.setSource( source );
			sourceChanged = true;
		}

		scale = wfmProxy.getXincr();

		if ( true == sourceChanged )
			wfmProxy.setSource( savedSource );
	} catch (Exception e) {
		System.out.println( this.getClass().getName() + ".getEdgeWaveformHorizScale(): stopping the sequencer!" );
		e.printStackTrace();
        stopSequencing();
		JIT3App.checkAutoTerminate();
	}

	return scale;
}

/**
 * Returns the record length available for the source, or 0 after stopping sequencing on failure.
 */
public synchronized int getEdgeWaveformLength( String source )
{
	int length = 0;

	try {
		WfmpreSystemInterface wfmProxy =
		ScopeProxyRegistry.getRegistry().getWfmpreSystemProxy ();

		boolean sourceChanged = false;
		String savedSource = wfmProxy.getSource();
		if ( !source.equalsIgnoreCase( savedSource ))
		{
			wfmProxy.setSource( source );
			sourceChanged = true;
		}

		length = wfmProxy.getAvailableRecLength( source );

		if ( true == sourceChanged )
			wfmProxy.setSource( savedSource );
	} catch (Exception e) {
		System.out.println( this.getClass().getName() + ".getEdgeWaveformLength(): stopping the sequencer!" );
		e.printStackTrace();
        stopSequencing();
		JIT3App.checkAutoTerminate();
	}

	return length;
}

	protected double getMax ()
	{
	return max;
	}

	protected double getMin ()
	{
	return min;
	}

	protected String getNoAcquisitionState ()
	{
	return noAcquisitionState;
	}

	/**
	 * Resolves the qualifier input's source to its full name, stores its record length and returns
	 * its spans; it returns null if any step throws.
	 */
	protected Enumeration getQualifierEnumeration()
	{
	Vector enumVector = new Vector();
	Enumeration enumeration = null;
	
	try {
		String source = SourceNameConverter.getFullSourceName( JIT3App.getApplication().getQualifierInput().getSource() );
		int length = getEdgeWaveformLength ( source );
		setQualifierLength( length );
		enumeration = getSpansForLength( length ).elements();
	} catch ( Exception e ) {e.printStackTrace();}

	return enumeration;
	}

	protected int getRecordLength()
	{
	return fieldRecordLength;
	}

	/**
	 * Starts from the whole record, 0 to 100 percent, narrows it by gating, then splits the result
	 * into spans of at most one buffer each.
	 */
	protected Vector getSpansForLength( int recordLength )
	{
	Vector sequenceVector = new Vector();
	double spanStartP;
	double spanStopP;

	spanStartP = 0.0;
	spanStopP = 100.0;

	// Gating applies only when it is active and no deskew is running.
	if ( ( true == isGatingOn() ) && ( false == isDeskewState() ) )
	{
		try {
			if ( JIT3App.getApplication().getGatingInput().getGatingState().equals( "Cursors" ) )
			{
			// The cursors are pointed at the current measurement's first source, and their
			// positions, read as percent of record, are ordered so that start is never above stop.
			CursorSystemInterface cursorProxy = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
			String source1 = JIT3App.getApplication().getMeasurement().getCurrentMeasurement().getSource1();
			cursorProxy.setCursorSource(SourceNameConverter.getFullSourceName(source1));

			double[] positions = cursorProxy.getVbarPositionsAsPercent();
			if ( positions[0] <= positions[1] )
			{
				spanStartP = positions[0];
				spanStopP = positions[1];
			}
			else
			{
				spanStartP = positions[1];
				spanStopP = positions[0];
			}
			}
			else
			{
			ZoomSystemInterface zoomProxy = ScopeProxyRegistry.getRegistry().getZoomSystemProxy();

			// The zoom position is taken as the span centre and 50/scale as its half-width; e.g.
			// position 50 and scale 4 give 37.5 to 62.5 percent.
			double horizPos = zoomProxy.getHorizontalPosition();
			double scale = zoomProxy.getHorizontalScale();
			double delta = 50.0/scale;

			spanStartP = horizPos - delta;
			spanStopP = horizPos + delta;
			}
		}
		catch (Exception e) {
			System.out.println( this.getClass().getName() + ".getSpansForLength(): stopping the sequencer!" );
			e.printStackTrace();
            stopSequencing();
			JIT3App.checkAutoTerminate();
			// A gating failure yields an empty vector, so no spans are sequenced.
			return sequenceVector;
		}
	}

	final double spanStart = spanStartP;
	final double spanStop  = spanStopP;

	// Points in the gated span, rounded up; e.g. record 100000 and span 25 to 75 give 50000.
	int numPoints = (int)Math.ceil( recordLength*(spanStop-spanStart)/100.0 );
	int bufferLength;

	// Falls back to a million points when no application object exists.
	if ( null != JIT3App.getApplication() )
		bufferLength = JIT3App.getApplication().getMaxBufLength ();
	else
		bufferLength = 1000000; // default buffer length

	if ( numPoints <= bufferLength )
	{
		// widen or trim the span when the point count is a multiple of 32768

		if ( 0 == numPoints % 32768 )
		{
			// onePixel is one sample as a percent of the record. If the buffer has room for two
			// more points, the span widens by one sample at each end when both ends have margin,
			// else by two samples at whichever end has room, else to the whole record; otherwise
			// one sample is trimmed off the end. E.g. record 131072 and span 0 to 25 give 32768
			// points; the start has no margin, so the stop grows by two samples.
			double onePixel = 1.0/recordLength*100.0;
			if ( numPoints <= bufferLength - 2 )
			{
				if ( spanStartP >= onePixel && spanStopP <= 100.0 - onePixel )
				{
				spanStartP -= onePixel;
				spanStopP  += onePixel;
				}
				else
				{
				if ( spanStartP > 2.0*onePixel )
				{
					spanStartP -= 2.0*onePixel;
				}
				else if ( spanStopP <= 100.0 - 2.0*onePixel )
				{
					spanStopP += 2.0*onePixel;
				}
				else
				{
					spanStartP = 0.0;
					spanStopP = 100.0;
				}
				}
			}
			else
			{
				spanStopP -= onePixel;
			}
		}

		sequenceVector.addElement( new WaveformSpan( spanStartP, spanStopP ));
	}
	else
	{
		// Points left after the whole buffers; e.g. 2,500,000 points with a buffer of 1,000,000
		// leave 500,000, which is neither under 10 nor a multiple of 32768, so nothing moves.
		int lastPoints = numPoints % bufferLength;
		int tailPoints = bufferLength;
		int tailHack = 10;
		// move a few points from the last full buffer into a small or 32768-aligned remainder
		if ( 0 < lastPoints && ( tailHack > lastPoints || 0 == lastPoints % 32768 ) )
		{
			tailPoints -= tailHack;
			lastPoints += tailHack;
		}

		// number of full buffers
		numPoints = numPoints / bufferLength;
		// Width of one full buffer as a percent of the record.
		double spanLength = 100.0*bufferLength/recordLength;

		double lastRegion = 100.0*tailPoints/recordLength;
		// Width left for the remainder span once the full spans and the possibly shortened last
		// full span are taken off the gated span.
		double lastGate = spanStopP - spanStartP - ((double)(numPoints - 1)*spanLength + lastRegion);

		// Emits all full spans but the last; e.g. a whole 2,500,000-point record gives 0 to 40,
		// then 40 to 80 below, then a remainder of 80 to 100.
		for ( int x=0; x<numPoints-1; x++ )
		{
			double stop = spanStartP+spanLength;
			sequenceVector.addElement( new WaveformSpan( spanStartP, stop ));
			spanStartP = stop;
		}

		spanStopP = spanStartP + lastRegion;

		sequenceVector.addElement( new WaveformSpan( spanStartP, spanStopP ));

		// The remainder span is added only when points are left over.
		if ( 0 < lastPoints )
		{
			double lastStart = spanStopP;
			sequenceVector.addElement( new WaveformSpan( lastStart, lastStart+lastGate ));
		}
	}
	
	return sequenceVector;
	}

	public synchronized Vector getValidModeStrings()
	{
	// Built once and then reused; it lists the modes accepted by propertyChange.
	if ( null == validModeStrings )
	{
		validModeStrings = new Vector();
		validModeStrings.addElement( "Single" );
		validModeStrings.addElement( "MeasureOnly" );
		validModeStrings.addElement( "FreeRun" );
	}
	return validModeStrings;
	}

	protected void initializeStates()
	{
	// These names are the ones that propertyChange, isSequencing and setActiveStateName compare
	// against; the sequencer starts in Ready and then announces the application version.
	getStates().put( "Ready", new JIT3ReadyState( this ) );
	getStates().put( "Sequencing", new JIT3SequencingState( this ) );
	getStates().put( "Paused", new PauseState( this ) );
	activateState( "Ready" );
	this.firePropertyChange( "version", null, JIT3App.getVersion());
	}

public synchronized boolean isDeskewState()
{
    return deskewState;
}

/**
 * Gating counts as on only for Cursors with the cursor function VBARS, or Zoom with the zoom state
 * "1"; any error counts as off.
 */
private boolean isGatingOn()
{
    try
    {
        CursorSystemInterface cursor = ScopeProxyRegistry.getRegistry().getCursorSystemProxy();
        ZoomSystemInterface zoom = ScopeProxyRegistry.getRegistry().getZoomSystemProxy();
        return ( (JIT3App.getApplication().getGatingInput().getGatingState().equals("Cursors") && cursor.getFunction().equals("VBARS") ) || (    JIT3App.getApplication().getGatingInput().getGatingState().equals("Zoom") && zoom.getState().equalsIgnoreCase( "1" )    ) ) ;
    }
    catch (Throwable tw)
    {
        System.out.println(this.getClass().getName()+".isGatingOn:"); tw.printStackTrace();
        return false;
    }
}

/**
 * The qualifier is on for any state other than "Off"; an error gives false.
 */
public synchronized boolean isQualifierOn ()
{
	boolean On = false;
	try {	
		if (false == JIT3App.getApplication().getQualifierInput().getState().equals( "Off" ) )
			On = true;
	} catch ( Exception e ) {e.printStackTrace();}
	return On;
}

public synchronized boolean isSequencing()
{
	return getActiveStateName().equals( "Sequencing" );
}

/**
 * The deskew flag is set before starting so that span building skips gating for this run; the wait
 * cursor is shown while it runs.
 */
public synchronized void processDeSkew()
{
	setDeskewState(true);
	setDeskewInProgress(true);
	startSequencing();
}

public synchronized void propertyChange( PropertyChangeEvent e )
{
try
	{
	String propertyName = e.getPropertyName();
	// A non-String value throws here and ends up in the Throwable handler below.
	String newValue = (String)e.getNewValue();
	if ( propertyName.equals( "sequencerMode" ) )
	{
	if ( newValue.equals( "FreeRun" ) )
	{
		setSequencingMode( "FreeRun" );
	}
	else if ( newValue.equals( "Single" ) )
	{
		setSequencingMode( "Single" );
	}
	else if ( newValue.equals( "MeasureOnly" ) )
	{
		setSequencingMode( "MeasureOnly" );
	}
	else
	{
		// Reject modes that aren't known by calling firePropertyChange with the old mode as the new
		this.firePropertyChange( "sequencerMode", null, e.getOldValue() );
	}
	}
	else if ( propertyName.equals( "sequencerState" ) )
	{
	// if the state is not the same set the proper state
	if ( false == newValue.equals( getActiveStateName() ) )
	{
		// A Stop while Ready just re-announces Ready so that listeners resync; otherwise it stops
		// the run.
		if ( newValue.equals( "Stop" ) )
		{
		if ( getActiveStateName ().equals ( "Ready" ) )
		{
			this.firePropertyChange ("sequencerState", null, "Ready" );
		}
		else
		{
			stopSequencing ();
		}
		}
		else if ( newValue.equals( "Sequencing" ) )
		{
		// A Sequencing request is honoured only from Ready; from any other state it is ignored.
		if ( getActiveStateName().equals( "Ready" ) )
		{
			startSequencing();
		}
		}
		else if ( newValue.equals( "Ready" ) )
		{
		if ( getActiveStateName().equals( "Sequencing" ) )
		{
			// reject the ready state change while sequencing
			this.firePropertyChange( "sequencerState", null, getActiveStateName());
		}
		}
		else
		{
		// unknown state, reset it to one that we know is supported
		this.firePropertyChange( "sequencerState", null, getActiveStateName());
		}
	}
	}
	else if ( propertyName.equals( "gpibState" ) )
	{
	// GPIB is enabled only for the value "ON", ignoring case.
	JIT3App.setGpibEnabled((((String)e.getNewValue()).equalsIgnoreCase( "ON" )));
	}
	else
	{
	super.propertyChange( e );
	}
	}
catch (Throwable tw)
	{
	System.out.println(this.getClass().getName()+".propertyChange:"); tw.printStackTrace();
	}
}

public synchronized void recallFromReader( BufferedReader reader )
{
	String line = "";
	int count = -1;
	// The caller must have marked the reader, since every recall starts from that mark.
	try {reader.reset();} catch (java.io.IOException e)
	{
		System.err.println("Failed to reset Reader in JIT3Sequencer recallFromReader \n");
		return;
	}
	try {
		// Scans lines until one contains "Sequencer". If the stream runs out first, the loop ends
		// through the caught exception with count still -1.
		while ( count == -1 && null != line )
		{
			line = reader.readLine();
			count = line.indexOf( "Sequencer" );
		}
	} catch (Exception e) {System.out.println(this.getClass().getName()+".recallFromReader:"); e.printStackTrace();}
	if ( -1 == count )
	{
		try
		{
			// Rewinds so that the next recall scans from the mark again.
			reader.reset ();
		}
		catch ( IOException e )
		{
			System.err.println("Sequencer>>recallFromReader failed to reset Reader \n");
		}
	}
	else
	{
		String seqMode = SaveRecallDispatcher.getDispatcher ().getStringFromReader ( reader );
		// The dispatcher's "invalid" result falls back to Single.
		if ( seqMode.equals( "invalid" ) )
		{
			seqMode = "Single";
		}
		setSequencingMode( seqMode );
		// The second stored value decides the final mode: "Off" keeps a recalled FreeRun and gives
		// Single otherwise, and anything else gives MeasureOnly, overriding the mode just set.
		if ( SaveRecallDispatcher.getDispatcher ().getStringFromReader ( reader ).equals( "Off" ) )
		{
			if ( !seqMode.equals( "FreeRun" ) )
				setSequencingMode( "Single" );
		}
		else
		{
			setSequencingMode( "MeasureOnly" );
		}
	}
}

/**
 * Clears all measurement results, then tells listeners that the results were reset.
 */
public synchronized void resetMeasurement()
{
	try {
		JIT3App.getApplication().getMeasurement().resetAll();
		JIT3App.getApplication().getMeasurement().notifyResultsReset();
	} catch ( Exception e ) {e.printStackTrace();}
}

public synchronized void saveToStream( DataOutputStream stream )
{
	// The base settings come first and the no-acquisition line follows, in the format of
	// defaultSettingString.
	super.saveToStream( stream );
	String noAcqString = "No Acquisition State" + "=" + getNoAcquisitionState() + "\r\n";
	try {
		stream.writeBytes( noAcqString );
	} catch ( IOException e ) {e.printStackTrace();}
}

protected void setActiveStateName( String activeStateName )
{
	super.setActiveStateName( activeStateName );
	// Reaching Ready ends a deskew; setDeskewState then sends the deskew-end notification if one
	// is in progress.
	if ( true == activeStateName.equals( "Ready" ) && true == isDeskewState() )
	{
	setDeskewState( false );
	}
}

protected void setDeskewInProgress( boolean inProgress )
{
	if ( inProgress )
	{
		// The master panel shows a wait cursor while a deskew runs and the default cursor
		// otherwise.
		Jit3MasterPanel.getJit3MasterPanel ().setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ));
	}
	else
	{
		Jit3MasterPanel.getJit3MasterPanel ().setCursor( Cursor.getDefaultCursor ());
	}
	deskewInProgress = inProgress;
}

protected void setDeskewState( boolean state )
{
	deskewState = state;
	if (    false ==  state
		 && true  == deskewInProgress )
	{
		JIT3App.getApplication().getNotifier().notifyDeskewEnd();
	}
}

protected void setMax ( double max )
{
	this.max = max;
}

protected void setMin ( double min )
{
	this.min = min;
}

	private void setNoAcquisitionState( String narrative )
{
	// Fires NoAcqState only on a real change; because the field starts null, the first call always
	// fires.
	String oldState = noAcquisitionState;
	if ( false == narrative.equals( oldState ) )
	{
		noAcquisitionState = narrative;
		firePropertyChange( "NoAcqState", oldState, noAcquisitionState );
	}
}

private void setQualifierLength( int length )
{
	qualifierLength = length;
}

protected void setRecordLength( int recordLength )
{
	fieldRecordLength = recordLength;
}

	public synchronized void setSequencingMode( String sequenceMode )
	{
		String oldSequenceMode = fieldSequenceMode;
		// An invalid mode leaves the stored mode alone, yet the no-acquisition mapping and the
		// event below still use the requested string.
		if ( isValidMode( sequenceMode ))
		{
			fieldSequenceMode = sequenceMode;
		}
		
		if ( sequenceMode.equals( "Single" )) {
			setNoAcquisitionState( "Off" );
		} else if ( sequenceMode.equals( "FreeRun" ) ) {
			setNoAcquisitionState( "Off" );
		} else if ( sequenceMode.equals( "MeasureOnly" ) ) {
			setNoAcquisitionState( "On" );
		}

	firePropertyChange( "sequencerMode", oldSequenceMode, sequenceMode );
	}

	public synchronized Vector submitPropertyNames()
	{
	// Names the properties this sequencer deals with: the three handled by propertyChange, plus
	// version, which initializeStates fires.
	Vector names = new Vector();
	names.addElement( "sequencerState" );
	names.addElement( "sequencerMode" );
	names.addElement( "gpibState" );
	names.addElement( "version" );
	return names;
	}

public synchronized String getCurrentSource()
{
return currentSource;
}

protected void setCurrentSource( String newCurrentSource )
{
// Gives the active sequencing state the source's data, or clears it for null; outside that state
// the cast fails and the error is only printed.
try {
	currentSource = newCurrentSource;

	// pass the source data on, or clear it when there is no source
	if ( null == currentSource )
	{
		((JIT3SequencingState)getActiveState()).setCurrentSourceData(null);
	}
	else
	{
		((JIT3SequencingState)getActiveState()).setCurrentSourceData(
		JIT3App.getApplication().getSourceInput().getSource( currentSource ) );
	}
	} catch (Throwable tw)
		{System.out.println(this.getClass().getName()+".setCurrentSource:"); tw.printStackTrace();}
}

public synchronized void importEdgesFor(String source, Object stateInfo)
{
try {
	// The current source is set only for the length of the import and cleared after it.
	setCurrentSource(source);

	// A fully evaluated math definition is needed here, so get it and
	// make sure it doesn't throw an exception
	MathDefinitions mathDefs = JIT3App.getApplication().getMathDefinitionsSelector();
	String defString = mathDefs.getFullMathStringFor(source);
	// The result is ignored; the call only checks that the full math definition is evaluated
	// without throwing before edges are imported.
	mathDefs.isMathDefinitionCorrect( defString );

	((JIT3SequencingState)getActiveState()).importEdgesFor(source, stateInfo);
	setCurrentSource(null);
	} catch (Throwable tw)
		{System.out.println(this.getClass().getName()+".importEdgesFor:"); tw.printStackTrace();}
}

public synchronized boolean isStopRequested()
{
// Defaults to true, so a stop counts as requested whenever the active state is not a sequencing
// state.
boolean returnValue = true;
try
	{returnValue = ((JIT3SequencingState)getActiveState()).isStopped();}
catch (Throwable tw)
	{System.out.println(this.getClass().getName()+".isStopRequested:"); tw.printStackTrace();}
return returnValue;
}

public synchronized Vector getAppropriateEnumeration(String sourceName)
{
	// Prints timing only when the application's speed check is on.
	StopWatch stopWatch = new StopWatch();
	boolean doSpeedCheck = JIT3App.isSpeedCheck();
	String displayLeader = "";
	
	if (doSpeedCheck) {
		displayLeader = stopWatch.getLeader();
		stopWatch.reset();
		stopWatch.start();
		System.out.println(displayLeader + this.getClass().getName() + ".getAppropriateEnumeration()");
	}

	Vector ret;
	if (isQualifierOn()) {
		// With a qualifier, the source spans are cut to the qualifier spans; without one, they are
		// returned whole.
		ret = getQualifiedSequenceItems(getQualifierBasedEnumeration(sourceName), sourceName);
	} else {
		ret = getSequenceEnumeration(sourceName);
	}

	if (doSpeedCheck)
	{
		stopWatch.stop();
		System.out.println(displayLeader + "TOTAL: " + stopWatch.getElapsedTime() +"s");
	}

	return ret;
}

	private Vector getQualifierBasedEnumeration(String sourceName)
	{
	Vector qualelements = new Vector();
	try {
		String fullSource = SourceNameConverter.getFullSourceName(sourceName);
		// Stores the source's record length before asking the sequencing state for the qualifier
		// spans.
		int fullRecLength = getEdgeWaveformLength(fullSource);
		setRecordLength(fullRecLength);
		qualelements = ((JIT3SequencingState)getActiveState()).getQualifierBasedEnumeration();
	} catch (Throwable tw) {System.out.println(this.getClass().getName()+".getQualifierBasedEnumeration:"); tw.printStackTrace();}
	return qualelements;
	}

	protected Vector getSequenceEnumeration(String sourceName)
	{
	Vector sequenceVector = new Vector();

	int recLength = 0;
	String channel = null;
	String source = null;

	channel = sourceName;

	// Resolves the full source name, stores its record length and builds its spans from it.
	source = SourceNameConverter.getFullSourceName(channel);
	recLength = getEdgeWaveformLength(source);
	setRecordLength(recLength);
	sequenceVector = getSpansForLength( recLength );
	
	return sequenceVector;
	}

	public synchronized ScopeWaveformImporter getImporter()
		throws ClassCastException
	{
	ScopeWaveformImporter i = null;
	try
		{i = ((JIT3SequencingState)getActiveState()).getImporter();}
	catch (ClassCastException cce)
		{System.out.println(this.getClass().getName()+".getImporter:"); cce.printStackTrace(); throw cce;}
	return i;	
	}

/**
 * For each source span and then each qualifier span, it adds their overlap. A span inside the
 * qualifier is kept whole, one that straddles an edge is clipped to it, and one that spans the
 * qualifier becomes the qualifier. E.g. source 0 to 40 and qualifier 30 to 50 give 30 to 40. Spans
 * that only touch a qualifier edge add nothing, and overlapping qualifiers can yield repeated
 * spans.
 */
private Vector getQualifiedSequenceItems(Vector qualifierItems, String sourceName) {

	setQualifierEnumSize(qualifierItems.size());
	
	Vector curEnumeration = getSequenceEnumeration(sourceName);
	WaveformSpan curSpan;
	WaveformSpan qualifierSpan;
	double curStartPercent;
	double curEndPercent;
	double qualifierStartPercent;
	double qualifierEndPercent;
	Vector modifiedEnum = new Vector();
	
	for (int i = 0; i < curEnumeration.size() ; i++) {
		curSpan = (WaveformSpan)curEnumeration.elementAt(i);
		for (int j = 0; j < qualifierItems.size(); j++) {
			qualifierSpan = (WaveformSpan)qualifierItems.elementAt(j);

			curStartPercent = curSpan.getStartPercent();
			curEndPercent = curSpan.getStopPercent();
			qualifierStartPercent = qualifierSpan.getStartPercent();
			qualifierEndPercent = qualifierSpan.getStopPercent();

			if ( ((curStartPercent >= qualifierStartPercent) && (curEndPercent <= qualifierEndPercent))) {
				modifiedEnum.add(new WaveformSpan(curStartPercent, curEndPercent));
			} else if ((curStartPercent < qualifierStartPercent) && (curEndPercent <= qualifierEndPercent)) {
				if (curEndPercent > qualifierStartPercent) {
					modifiedEnum.add(new WaveformSpan(qualifierStartPercent, curEndPercent));
				}
			} else if ((curStartPercent >= qualifierStartPercent) && (curEndPercent > qualifierEndPercent)) {
				if (qualifierEndPercent > curStartPercent) {
					modifiedEnum.add( new WaveformSpan(curStartPercent, qualifierEndPercent));
				}
			} else if ((curStartPercent < qualifierStartPercent) && (curEndPercent > qualifierEndPercent)) {
				modifiedEnum.add( new WaveformSpan(qualifierStartPercent, qualifierEndPercent));
			}
		}
	}
	return modifiedEnum;
}

public synchronized int getQualifierEnumSize() {
	return qualifierEnumSize;
}

protected void setQualifierEnumSize(int size) {
	qualifierEnumSize = size;
}

public synchronized String getSequencingMode() {
	return fieldSequenceMode;
}

public synchronized void updateSrcWfmInfo(String sourceName)
{
   try
   {
      WfmpreSystemInterface y1Wfmpre_sys_proxy =
         ScopeProxyRegistry.getRegistry().
                           getWfmpreSystemProxy ();

      Waveform sw;
      sw = JIT3App.getApplication().
                   getSourceInput ().
                   getSource( sourceName ).
                   getWaveform ();

      // Holds the GPIB device lock so that no other use of the device interleaves between setting
      // the source, the full data range and the preamble refresh.
      synchronized ( ScopeProxyRegistry.getRegistry().
                                        getGpibDevice () )
      {
         y1Wfmpre_sys_proxy.setSource(
            SourceNameConverter.getFullSourceName (
                                   sourceName ) );
         y1Wfmpre_sys_proxy.setDataStart( 1 );
         y1Wfmpre_sys_proxy.setDataStop( 64000000 );

         y1Wfmpre_sys_proxy.updateWfmOutPre ();
      }
      sw.setLength( y1Wfmpre_sys_proxy.getWopNR_PT () );
      sw.setVerticalUnits(
         y1Wfmpre_sys_proxy.getWopYUNIT () );
      sw.setHorizontalScale(
         y1Wfmpre_sys_proxy.getWopXINCR () );
      // The offset is -pt_off*xincr+xzero, the time of the first point of the full record.
      sw.setHorizontalOffset(
         -y1Wfmpre_sys_proxy.getWopPT_OFF () *
         sw.getHorizontalScale () +
         y1Wfmpre_sys_proxy.getWopXZERO () );
      sw.setHorizontalUnits(
         y1Wfmpre_sys_proxy.getWopXUNIT () );
      sw.setPointFormat(
         y1Wfmpre_sys_proxy.getWopPT_FMT () );
   }
   catch (Throwable tw)
   {
      tw.printStackTrace();
   }
}

public synchronized void startSequencing()
{
	// Keeps the base behaviour but runs under this object's lock, like the other synchronized
	// members.
	super.startSequencing();
}

public synchronized void stopSequencing()
{
	super.stopSequencing();
}
}
