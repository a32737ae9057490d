/*
 * Sets the scope's acquisition stop condition when the sequencer enters its ready state, and
 * checks that the channels a measurement needs are on screen. The setup check first runs the
 * inherited validity check. It then picks a source set by mode, read from the parent sequencer: in
 * deskew mode the two deskew algorithm sources, otherwise the selected sources still in use plus
 * the qualifier source when the qualifier is on. Each source not displayed is turned on, and a
 * source the scope rejects invalidates the state. Failures are printed, not rethrown, so callers
 * never see an exception from these methods.
 */
package tek.apps.dso.jit3;

import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.jit3.data.SourceInputData;
import tek.apps.dso.jit3.meas.algo.DeSkewMeasurement;
import tek.apps.dso.jit3.util.SourceNameConverter;
import tek.apps.dso.proxies.AcquisitionSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.SourceInvalidException;
import tek.apps.dso.proxies.VerticalSystemInterface;
import tek.apps.dso.proxies.WaveformAccessInterface;
import tek.util.ReadyState;
import tek.util.Sequencer;

/**
 * This class is the state associated with the READY state of the sequencer
 * for the Jitter Application.
 * @see tek.util.ReadyState
 */

public class JIT3ReadyState extends ReadyState
{
//////////////////////////////////////////////////////////////////////////////
/**
 * Construct a JIT3ReadyState
 * with an input sequencer
 *
 */
public JIT3ReadyState(Sequencer seq)
{
	super(seq);
}
//////////////////////////////////////////////////////////////////////////////
/**
 * Called when this state is activated
 */
public void activate()
{
	try
	{
		AcquisitionSystemInterface  acq = ScopeProxyRegistry.getRegistry().getAcquisitionSystemProxy();
		// With no acquisition proxy registered, activation does nothing.
		if(acq != null)
		{
			 acq.setStopCondition("RUNSTOP");
		}
	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".activate:");
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * Determine Setup validity
 * Also ensures selected sources are still on
 */
protected void determineSetupValidity()
{
	try
	{
		super.determineSetupValidity();
		// Deskew mode checks only the two deskew sources, and the normal selected-source list is
		// not consulted.
		if(true == isDeskewState())
		{
			ensureDeskewSourcesActive();
		}
		else
		{
			ensureSourcesActive();
		}
	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".determineSetupValidity:");
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * Ensure deskew sources active
 */
private void ensureDeskewSourcesActive()
{
	try
	{
		WaveformAccessInterface     wfm = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
		VerticalSystemInterface     v2 = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

		// The two deskew sources are gathered into a vector so both pass through the same convert,
		// check and turn-on loop.
		Vector sources = new Vector(2);

		DeSkewMeasurement meas = JIT3App.getApplication().getMeasurement().getDeSkewAlgo();

		sources.add(meas.getSource1());
		sources.add(meas.getSource2());

		Enumeration en = sources.elements();
		while(en.hasMoreElements())
		{
			// Short source names are converted to full names because the vertical and waveform
			// proxies are queried with the converted name.
			String source = SourceNameConverter.getFullSourceName((String)en.nextElement());
			// Only sources not already displayed are turned on, so visible channels are left
			// untouched.
			if(false == v2.isWaveformDisplayed(source))
			{
				try
				{
					wfm.turnOnSource(  source );
				}
				catch (SourceInvalidException e)
				{
					// invalidate state and return
					invalidateState();
					// The first rejected source ends the check, and any later sources in the list
					// are not turned on.
					return;
				}
			}
		}

	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".ensureDeskewSourcesActive:");
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * Ensure All active sources are still active on the screen
 */
protected void ensureSourcesActive()
{
	try
	{
		WaveformAccessInterface     wfm = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
		VerticalSystemInterface     v2 = ScopeProxyRegistry.getRegistry().getVerticalSystemProxy();

		SourceInputData src;
		for(Enumeration en = JIT3App.getApplication().getSourceInput().getSelectedSources().elements(); en.hasMoreElements(); )
		{
			src = (SourceInputData)en.nextElement();
			String source = SourceNameConverter.getFullSourceName(src.getSourceName());
			// A selected source whose use count is zero is skipped. For example, a source with use
			// count 0 that is hidden stays off, while one with use count 2 is turned on.
			if(   (src.getUseCount() > 0)
			   && (false == v2.isWaveformDisplayed(source))
			  )
			{
				try
				{
					wfm.turnOnSource( source );
				}
				catch(SourceInvalidException e)
				{
					// invalidate state and return
					invalidateState();
					return;
				}
			}
		}

		// The qualifier source is checked only after every selected source passed, because an
		// invalid selected source returns early.
		if(   true == ((JIT3Sequencer)getParent()).isQualifierOn())
		{
			String source = SourceNameConverter.getFullSourceName(JIT3App.getApplication().getQualifierInput().getSource());
			if(false == v2.isWaveformDisplayed(source))
			{
				try
				{
					wfm.turnOnSource(  source );
					return;
				}
				catch (SourceInvalidException e)
				{
					// invalidate state and return
					invalidateState();
					return;
				}
			}
		}
	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".ensureSourcesActive:");
		e.printStackTrace();
	}
}
//////////////////////////////////////////////////////////////////////////////
/**
 * Report an invalid sequence setup and leave the deskew state
 */
protected void invalidSequenceSetup()
{
	try
	{
		JIT3App.getApplication().getNotifier().notifyError("E105");
		// Leaving deskew mode needs a parent sequencer, and the null check keeps the error report
		// from being followed by a null dereference.
		if(   true == isDeskewState()
		      && null != getParent()
		     )
		{
				((JIT3Sequencer)getParent()).setDeskewState(false);
		}
	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".invalidSequenceSetup:");
		e.printStackTrace();
	}
}
///////////////////////////////////////////////////////////////////////////////
/**
 * Deskew state check
 */
private boolean isDeskewState()
{
	try
	{
		if(null == getParent())
		{
			return false;
		}

		// The parent is cast to the jitter sequencer, and if the cast or call throws, the catch
		// below reports false, so an error counts as the non-deskew mode.
		return((JIT3Sequencer)getParent()).isDeskewState();
	}
	catch (Throwable e)
	{
		System.out.println(getClass().getName() + ".isDeskewState:");
		e.printStackTrace();
		return false;
	}
}
}
