/*
 * Republishes the jitter application's measurement results as string property changes for a remote
 * interface. It listens to the measurement, the sequencer and the common notifier. It also handles
 * events named after its own properties, such as resultFor, resultAcq, reset and rjDjBER. Those
 * events are validated by isValid and resolved to an algorithm by getMeasAlgo, then pushed out
 * through updateOthers, updateResults and updateRjDjResults. Shared state is the selected name
 * ("MeasN"), the acquisition mode ("All" or "Current") and isResultReady, which a "results" event
 * sets and the reset events clear. No statistics are fired while isResultReady is false.
 */
package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.meas.StatDisplayData;
import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.RemoteVariableDispatcher;

/**
 * Acts both as a listener on application components and as a source of its own property changes,
 * which go out through a lazily built PropertyChangeSupport.
 */
public class RemoteResultCommunicator implements GPIBProgrammable
{
	/**
	 * Created on first use by getPropertyChange, so every path that fires or registers goes
	 * through that getter rather than this field.
	 */
	private transient PropertyChangeSupport propertyChange = null;
	/**
	 * Gates updateResults and updateRjDjResults. A "results" event sets it; resetAll, resultsReset
	 * and clearAllMeas clear it only after blanking the outputs.
	 */
	private boolean isResultReady = false;

	/**
	 * A single space marks values that do not apply to the selected measurement, for example RJ/DJ
	 * fields for a name isTIE rejects. The empty string instead means cleared, or RJ/DJ analysis
	 * switched off.
	 */
	public static final String BLANK = " ";
	
	/* Default result for */
	private String currentResultForMeasName = "Meas1";
	
    /* Default result Acquisition */
    private String currentResultAcq = "All";

	/**
	 * Clamp range for the rjDjBERTarget exponent. A rounded request of 25 is stored and echoed as
	 * 18, and a request of 0 becomes 2.
	 */
	public static final int MAX_BER_EXP = 18;
	public static final int MIN_BER_EXP = 2;

	public RemoteResultCommunicator()
	{
		super();

		try
		{
			// Only the named properties are delivered here; propertyChange ignores any event name
			// it does not test for.
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener ( "results", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener ( "resetAll", this);
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener ( "resultsReset", this );
			JIT3App.getApplication().getMeasurement().addPropertyChangeListener ( "clearAllMeas", this );
			// The sequencer listener is unfiltered, but only the "sequencerState" name is acted
			// on, and only its "Ready" value.
			JIT3App.getApplication().getSequencer().addPropertyChangeListener ( this );
			JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener ( "syncSelectMeasTableRow", this);
			JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener ( "syncDeSelectMeasTableRow", this);
			
			// Registration with the remote dispatcher happens only when the system property
			// tekProgrammable is present.
			if (null != System.getProperties().getProperty("tekProgrammable"))
				RemoteVariableDispatcher.getDispatcher().addProgrammable(this);

			/* Set the default values to the Result panel properties */
			firePropertyChange ( "resultAcq", null, "All" );
			firePropertyChange ( "reset", null, "Ready" );	
			firePropertyChange ( "resultRefresh", null, "Ready" );

		}
		catch ( Throwable t )
		{
			System.out.println (getClass().getName() + ".RemoteResultCommunicator:" );
			// Any failure while wiring listeners is printed and swallowed, so the object can exist
			// with only some of its registrations in place.
			handleException ( t );
		}
	}


	// Property Change  that we notify when we send out PropertyChange
	public void addPropertyChangeListener (PropertyChangeListener listener)
	{
		try
		{
			// Locks on the support object itself. A NullPointerException is swallowed, so the call
			// quietly does nothing instead of failing.
			synchronized (getPropertyChange())
			{
				getPropertyChange().addPropertyChangeListener (listener);
			}
		}
		catch ( NullPointerException npe ){}
	}

	/**
	 * This method sets up the method that will send notifications when values change
	 *
	 * @param property The property of the value that has changed
	 * @param oldValue the old value of the item that has changed
	 * @param newValue the new value of the item that has changed
	 */
	private void firePropertyChange ( String property, Object oldValue, Object newValue )
	{
		getPropertyChange().firePropertyChange (property, oldValue,  newValue);
	}

	/**
	 * Lazy creation with no lock; two threads arriving first could each build a separate support
	 * object.
	 */
	protected PropertyChangeSupport getPropertyChange()
	{
		if (propertyChange == null)
			propertyChange = new PropertyChangeSupport (this);
		return propertyChange;
	}

	/**
	* Validates the input for the GPIB remote interface.
	*/
	public synchronized boolean isValid ( String name, String value )
	{
		try
		{
			boolean retval = false;

			if (name.equals("resultFor"))
			{
			  // With a count of 3, "Meas1" to "Meas3" are accepted. "Meas4", "meas2" and "Meas01"
			  // all fail, because the match is an exact string comparison.
			  int currentMeasCount = JIT3App.getApplication().getMeasurement().getCurrentMeasCount();

			  for (int i=1; i <= currentMeasCount; i++)
			  {
				 String currentName = "Meas" + i;
				 if (currentName.equals ( value ))
				 {
				   retval = true;
				   break;
				 }
			  }
			}
			else if (name.equals("rjDjBER") && JIT3App.getApplication().isPro())
			{
				  if ( value.equals ( "On" ) || value.equals ( "Off" ) )
					   retval = true;
			}
			else if (name.equals("reset"))
			{
				if (value.equals ( "Results" ) )
				  retval = true;
			}
			else if (name.equals("resultAcq"))
			{
			  if ( ( value.equals("All") )
				  || ( value.equals("Current") ) )
			   retval = true;
			}
			
			return retval;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Each branch matches one event name; an unknown name falls through with no effect. Exceptions
	 * are printed and swallowed, so one bad event does not stop later ones.
	 */
	public void propertyChange (PropertyChangeEvent event)
	{
		try
		{
			String name = event.getPropertyName();
			String value = "";

			if (name.equals ( "resultFor") )
			{
				value = (String) event.getNewValue();
				firePropertyChange(name, value, "Busy"); 

				// Stored before validation so the invalid branch can restore the event's old value
				// over it.
				setCurrentResultForMeasName ( value );
				if (isValid (name, value))
				{
					JIT3Algorithm selected = getMeasAlgo (value);
	
					updateOthers (selected);
			
					// Measurement key and RJ/DJ settings are always refreshed. Statistics are
					// refreshed only once results exist.
					if (isResultReady)
						updateResults (selected);
						
						
					firePropertyChange(name, "Busy", value); 
					
					//Now call the sync table handler to change the currentMeasSelected in the
					//table. Here we make it that the notification does not call this class's
					//propertyChange. So, remove it first and then add the listener after the call.

					JIT3App.getApplication().getCommonParamNotifier().removePropertyChangeListener ( "syncSelectMeasTableRow", this);
					// Strips the four-character "Meas" prefix, so "Meas3" is passed to the table
					// as "3".
					String arg = value.substring(4);
					JIT3App.getApplication().getCommonParamNotifier().notifySelectMeasTableRow(null, arg); 
					JIT3App.getApplication().getCommonParamNotifier().addPropertyChangeListener ( "syncSelectMeasTableRow", this);
					
				}
				else // invalid
				{   
					// Reset the old value
					setCurrentResultForMeasName((String)(event.getOldValue()));

					// Inform the user of the problem.
					firePropertyChange ( name, null, "Only measurements 1 through " + JIT3App.getApplication().getMeasurement().getCurrentMeasCount() + " are defined.");
				}
			}
			else if (name.equals ( "resultAcq"))
			{
				value = (String) event.getNewValue();
				// A valid mode with no results yet is stored silently, and the next refresh uses
				// it.
				setCurrentResultAcq (value);
        
				if (isValid (name, value))
				{
					if (isResultReady)
					{
						firePropertyChange(name, null, "Busy"); 

						String currResultMeas = getCurrentResultForMeasName();
						// The stored name may be empty after a clear, in which case the mode
						// change fires only "Busy" and then the value, with no statistics.
						if (isValid ("resultFor", currResultMeas))
						{
							JIT3Algorithm selected = getMeasAlgo (currResultMeas);
							updateResults (selected);
						}
					
						firePropertyChange(name, "Busy", value); 
					}
				}
				else // invalid
				{   
					// Reset the old value
					setCurrentResultAcq((String)(event.getOldValue()));
					firePropertyChange ( name, null, "Only measurements 1 through " + JIT3App.getApplication().getMeasurement().getCurrentMeasCount() + " are defined.");
				}
			}
			else if (name.equals ("results"))
			{
				// Only the flag is set here. Values are published on the next sequencer Ready,
				// selection change or refresh.
				isResultReady = true;
			}
			else if (name.equals ("resetAll")
             || name.equals ("resultsReset") )
			{ 
        		// The check ensures that repeated resets blank the outputs once, not on every
        		// event.
        		if (isResultReady)
            	{
					resetResult();
					isResultReady = false;
            	}
			}
			else if (name.equals ("sequencerState"))
			{
			  value = (String) event.getNewValue();
			  // Any other sequencer state is ignored, so results are pushed only when a run
			  // reaches Ready.
			  if ( value.equals ( "Ready" ) )
			  {
        		if (isResultReady)
            	{
					String currResultMeas = getCurrentResultForMeasName();
					if (isValid ("resultFor", currResultMeas))
					{
						JIT3Algorithm selected = getMeasAlgo (currResultMeas);
						updateResults (selected);
					}
            	}
			  }

			}
			else if ((name.equals ("rjDjBER")) && JIT3App.getApplication().isPro())
			{
				value = (String) event.getNewValue();
				if (isValid (name, value))
				{
	   				String currResultMeas = getCurrentResultForMeasName();
					if (isValid ( "resultFor", currResultMeas) )
					{
	
						JIT3Algorithm selected = getMeasAlgo ( currResultMeas);
	
						// Analysis mode can only be set on measurements isTIE accepts. Every
						// rejection path fires the event's old value back so the remote side sees
						// its request undone.
						if (isTIE ( selected.getName() ) )
						{
							firePropertyChange(name, value, "Busy"); 
							setRjDjBERAnalysisMode (selected, value);
							firePropertyChange(name, "Busy", value); 
						}
						else
							firePropertyChange (name, null, event.getOldValue());
					}
					else
						firePropertyChange (name, null, event.getOldValue());
				}
				else // invalid
					firePropertyChange (name, null, event.getOldValue());
			}
			else if ((name.equals ("rjDjBERTarget")) && JIT3App.getApplication().isPro())
			{
				value = (String) event.getNewValue();
				int intValue = -1;
				try
				{
		  			// The text is parsed as a double and rounded, so "12.6" becomes 13 and "12.4"
		  			// becomes 12. Unparsable text fires the old value and stops here.
		  			double dblValue = Double.parseDouble (value );
	          		intValue = (int) (double) (Math.round ( dblValue));
				}
				catch (Exception e) //number format exception. 
				{
					firePropertyChange(name, null, event.getOldValue());
					return;
				}
				
  			
				String currResultMeas = getCurrentResultForMeasName();
   				if (isValid ( "resultFor", currResultMeas) )
				{
					JIT3Algorithm selected = getMeasAlgo (currResultMeas);

					if (isTIE ( selected.getName() ) )
					{
						// The value is clamped to MIN_BER_EXP..MAX_BER_EXP. The clamped number,
						// not the request, is applied and fired, so "25" is echoed as "18".
						if (intValue > MAX_BER_EXP)
						{
							firePropertyChange(name, null, "Busy"); 
							setRjDjBERTargetValue (selected, MAX_BER_EXP); 
							firePropertyChange(name, null, new Integer (MAX_BER_EXP).toString() ); 
						}
						else if ( intValue < MIN_BER_EXP)
						{
							firePropertyChange(name, null, "Busy"); 
							setRjDjBERTargetValue ( selected, MIN_BER_EXP); 
							firePropertyChange(name, null, new Integer (MIN_BER_EXP).toString() ); 
						}
						else
						{
							firePropertyChange(name, null, "Busy"); 
							setRjDjBERTargetValue ( selected, intValue); 
							firePropertyChange(name, "Busy", Integer.toString(intValue)); 
						}
					}
					else
						firePropertyChange (name, null, event.getOldValue());
				}
				else
					firePropertyChange (name, null, event.getOldValue());
			}
			else if (name.equals ("clearAllMeas"))
			{
				// Clearing every measurement also drops the selection, unlike
				// syncDeSelectMeasTableRow, which leaves isResultReady untouched.
				resetOther();
				
        		if (isResultReady)
            	{
					resetResult();
					isResultReady = false;
            	}
			}
			else if (name.equals ("reset"))
			{
				value = (String) event.getNewValue();
				// Only "Results" resets the measurement. A value of "Ready" produces no event, and
				// any other value is answered with "Ready".
				if (isValid (name, value))
				{
					JIT3App.getApplication().getSequencer().resetMeasurement();
					firePropertyChange (name, null, "Ready");
				}
				else if (value.equals ("Ready")) // Already ready, nothing to report
					 ;
				else
					firePropertyChange (name, null, "Ready");
			}
			else if (name.equals ( "syncSelectMeasTableRow"))
			{
				// The table row number arrives bare and is turned into a name, so row "2" becomes
				// "Meas2". The name is stored and fired without an isValid check.
				if (JIT3App.getApplication().getMeasurement().isSyncRequired())
				{
					value = (String) event.getNewValue();
					value = "Meas" + value;	
					setCurrentResultForMeasName ( value );
					firePropertyChange("resultFor", null, value);
					
					JIT3Algorithm sel = getMeasAlgo (value);
					// getMeasAlgo returns null when the row number is beyond the selected
					// measurements. In that case only the name is published.
					if (null != sel)
					{
					  updateOthers (sel);
					  if (isResultReady)
					  	updateResults (sel);
					}
				}
			}
			else if (name.equals ( "syncDeSelectMeasTableRow"))
			{
        // Blanks the selection and the results but keeps isResultReady, so a later row selection
        // can show results again without a new run.
        resetOther();
        if (isResultReady)
          resetResult();
			} 
			else if (name.equals ( "resultRefresh"))
			{
				value = (String) event.getNewValue();
				// "Now" forces a push of the current results and then reports "Ready". "Ready"
				// itself is ignored, and any other value is answered with "Ready".
				if (value.equals("Now"))
				{
        		if (isResultReady)
            	{
					String currResultMeas = getCurrentResultForMeasName();
					if (isValid ("resultFor", currResultMeas))
					{
						JIT3Algorithm selected = getMeasAlgo (currResultMeas);
						updateResults (selected);
					}
            	}
				firePropertyChange ( name, null, "Ready");
        }
				else if (value.equals("Ready")) // Already ready, nothing to report
					 ;
				else
					firePropertyChange (name, null, "Ready");
			} 
		}
		catch (Exception e)
		{
			System.out.println ( getClass().getName() +  ".propertyChange: " );
			e.printStackTrace();
		}
	}

	public void removePropertyChangeListener (PropertyChangeListener listener)
	{
		try
		{
			synchronized (getPropertyChange())
			{
				getPropertyChange().removePropertyChangeListener (listener);
			}
		}
		catch ( NullPointerException npe ){}
	}

	/**
	 * Lists every property this class publishes: fourteen names always, and twelve more when the
	 * application is Pro.
	 */
	public Vector submitPropertyNames()
	{
		Vector rVec = new Vector();
		try
		{
			rVec.addElement("resultFor");
			rVec.addElement("measurement");
			rVec.addElement("mean");
			rVec.addElement("stdDev");
			rVec.addElement("min");
			rVec.addElement("max");
			rVec.addElement("pkpk");
			rVec.addElement("population");
			rVec.addElement("maxPosDev");
			rVec.addElement("maxNegDev");
			if (JIT3App.getApplication().isPro())
			{
		  		rVec.addElement("random");
		  		rVec.addElement("deterministic");
		  		rVec.addElement("periodic");
		  		rVec.addElement("dutyCycle");
		  		rVec.addElement("dataDependent");
		  		rVec.addElement("totalJitter");
		  		rVec.addElement("eyeOpening");
		  		rVec.addElement("rjDjBER"); // Pro only
		  		rVec.addElement("rjDjBERTarget"); // Pro only
		  		rVec.addElement("equivDeterministic");
		  		rVec.addElement("equivRandom");
		  		rVec.addElement("equivTotalJitter");
		  	}
		  	rVec.addElement("reset");
			rVec.addElement("measUnits");
			rVec.addElement("resultAcq");
			rVec.addElement("resultRefresh");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return rVec;
	}


	/**
	 * Reads the selection through the application bridge rather than the local field. It fires
	 * rjDjBER only when the bridge value differs, then republishes the RJ/DJ results.
	 */
	public synchronized void setRjDjMode (String value)
	{
		try
		{
			ApplicationBridgeInterface appBridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
			if (null != appBridge)
			{
				String currResultMeas = appBridge.getVariable("resultFor");

				if (isValid ( "resultFor", currResultMeas) )
				{
	
					String rjDjBER = appBridge.getVariable("rjDjBER");
					// A null bridge value makes equals throw; the exception is printed and nothing
					// further happens.
					if (!rjDjBER.equals(value))
						firePropertyChange("rjDjBER", null, value);
					updateRjDjResults (getMeasAlgo ( currResultMeas ));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized void setRjDjTarget (int target)
	{
		try
		{
			ApplicationBridgeInterface appBridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
			if (null != appBridge)
			{
				String currResultMeas = appBridge.getVariable("resultFor");
 			  	if (isValid ( "resultFor", currResultMeas) )
				{
				
					String rjDjValue = appBridge.getVariable("rjDjBERTarget");
					// The comparison is on text, so a target of 12 counts as unchanged only when
					// the bridge holds exactly "12".
					if (!rjDjValue.equals(String.valueOf(target)))
						firePropertyChange("rjDjBERTarget", null, Integer.toString((target)));
					updateRjDjResults (getMeasAlgo ( currResultMeas ));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Yields one of three sets of ten values. A TIE measurement with analysis on gives numbers, a
	 * TIE measurement with analysis off gives empty strings, and any other measurement gives
	 * BLANK. It returns without firing when no results exist.
	 */
	private void  updateRjDjResults (JIT3Algorithm selected )
	{
		try
		{
			if (!isResultReady)
				return;

			String rj = "";
			String dj = "";
			String pj = "";
			String dcd = "";
			String ddj = "";
			String tj = "";
			String eye = "";
			String equivDJ = "";
			String equivRJ = "";
			String equivTJ = "";

			// Any mode other than exactly "All" selects the current-acquisition values.
			boolean isAll = (getCurrentResultAcq().equals("All") ? true:false);

			if ( isTIE (selected.getName()))
			{
				RJDJInterface rjdji = null;
				// A name accepted by isTIE is expected to belong to a TIEInterface. Otherwise
				// rjdji stays null, the next call throws, and nothing is fired.
				if ( (selected instanceof TIEInterface) )
				{
					rjdji = ((TIEInterface)selected).getFieldRjDjInterface();
				}
				if (rjdji.getAnalysisMode())
				{
					if (isAll)
					{
						RjDjResultData data = rjdji.getResults();
						rj = Double.toString(data.getRJ()); 
						dj = Double.toString (data.getDJ());
						pj = Double.toString (data.getPJ ());
						dcd = Double.toString (data.getDCD ());
						ddj= Double.toString (data.getDDJ ());
						tj = Double.toString (data.getTJ ());
						eye = Double.toString (data.getBerEyeOpen ());
						equivDJ = Double.toString (data.getEqDJ());
						equivRJ = Double.toString (data.getEqRJ ());
						equivTJ = Double.toString (data.getEqTJ ());
					}
					else
					{
						RjDjResultData data = rjdji.getResults();
						rj = Double.toString(data.getCurrentRJ ());
						dj = Double.toString (data.getCurrentDJ ());
						pj = Double.toString (data.getCurrentPJ ());
						dcd= Double.toString (data.getCurrentDCD ());
						ddj= Double.toString (data.getCurrentDDJ ());
						tj = Double.toString (data.getCurrentTJ ());
						eye = Double.toString (data.getCurrentBerEyeOpen ());
						equivDJ = Double.toString (data.getEqCurrentDJ());
						equivRJ = Double.toString (data.getEqCurrentRJ());
						equivTJ = Double.toString (data.getEqCurrentTJ());
					}
			 	}  			 	
			 	else
			 	{
					rj  = "";
					dj  = "";
					pj  = "";
					dcd = "";
					ddj = "";
					tj  = "";
					eye = "";
					equivRJ = "";
					equivDJ = "";
					equivTJ = "";
			 	}
			}
			else
			{
				rj  = RemoteResultCommunicator.BLANK;
				dj  = RemoteResultCommunicator.BLANK;
				pj  = RemoteResultCommunicator.BLANK;
				tj  = RemoteResultCommunicator.BLANK;
				dcd = RemoteResultCommunicator.BLANK;
				ddj = RemoteResultCommunicator.BLANK;
				eye = RemoteResultCommunicator.BLANK;
				equivRJ = RemoteResultCommunicator.BLANK;
				equivDJ = RemoteResultCommunicator.BLANK;
				equivTJ = RemoteResultCommunicator.BLANK;
			}

			firePropertyChange ("random", null, rj);
			firePropertyChange ("deterministic", null, dj);
			firePropertyChange ("periodic", null, pj);
			firePropertyChange ("dutyCycle", null, dcd);
			firePropertyChange ("dataDependent", null, ddj);
			firePropertyChange ("totalJitter", null, tj);
			firePropertyChange ("eyeOpening", null, eye);
			firePropertyChange ("equivDeterministic", null, equivDJ);
			firePropertyChange ("equivRandom", null, equivRJ);
			firePropertyChange ("equivTotalJitter", null, equivTJ);


		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		
	}
	/**
	 * Converts the fifth character into a zero-based index, so "Meas3" gives '3'-'1' = 2. Only one
	 * digit is read. "Meas0" gives -1, which passes the size test, and elementAt then throws. That
	 * exception, like one from a string shorter than five characters, is caught and null is
	 * returned.
	 */
	private JIT3Algorithm getMeasAlgo (String value)
	{
    	JIT3Algorithm algo = null;
		try
		{
    		int idx = (value.charAt (4) - '1') ; //assuming the current meas is always starting from 1
			if ( (idx) < JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size()) // Get the meas number from the measurement name
    			algo = (JIT3Algorithm) JIT3App.getApplication().getMeasurement().getSelectedMeasurements().elementAt (idx);
		}
		catch (Throwable t)
		{
   		 	System.out.println ( getClass().getName() +  ".getMeasAlgo:" );
			handleException (t);
		}

    	return algo;
	}

	/**
	 * Builds "name,source1" for one-source measurements and "name,source1,source2" otherwise. A
	 * null algorithm gives the empty string.
	 */
	private String getMeasKey ( JIT3Algorithm selected)
	{
		String key = "";

		if ( null == selected)
			return key;

		if (JIT3Measurement.getSourceCount ( selected.getName() ) == 1 )
 			key = selected.getName() + ","  +
			  selected.getSource1 ();
		else
	 		key = selected.getName() + ","  +
			  selected.getSource1 ()  + ","  + selected.getSource2 ();

		return key;
	}
	
	/**
	 * Walks the statistics display entries, keeping cumulative names in "All" mode and the "Cur"
	 * names otherwise. It then fires nine values in a fixed order. Any statistic not found stays
	 * an empty string. In Pro mode the RJ/DJ breakdown is published afterward.
	 */
	private void  updateResults (JIT3Algorithm selected )
	{
		try
		{
			if (!isResultReady)
				return;

			String mean = "";
			String max = "";
			String min = "";
			String pkpk = "";
			String stdDev = "";
			String population = "";

			String maxPosDev = "";
			String maxNegDev = "";

			String units = "";

			Enumeration claims =  selected.getStatistics().getStatDisplay().elements();
			String measUnits = units +  selected.getStatistics().getUnitString();
			
			boolean isAll = (getCurrentResultAcq().equals("All") ? true:false);

	
			while (claims.hasMoreElements())
			{
				StatDisplayData cd = (StatDisplayData) claims.nextElement();
				String claimCode = cd.getName();


				// Single claim at a time. We are getting just one value.
				String valueString = Double.toString(cd.getValue());
				// Population counts print from Double.toString as "1234.0" and are cut to "1234".
				// Values in exponent form, such as "1.2345E7", are left whole because cutting at
				// the point would give "1".
				if ( !claimCode.equals("Est Freq") &&  (claimCode.equals("Pop +") || claimCode.equals("Pop -")
						|| claimCode.equals("Population")   || claimCode.equals("CurPopulation")) && valueString.indexOf('E') < 0)
				{
					// Throw out the fractional part.
					int indPoint = valueString.indexOf('.');
					// A point at index 0 or a missing point leaves the text unchanged.
					if ( indPoint > 0 )
					valueString = valueString.substring (0, indPoint);
				}

				if (isAll)
				{
					if (claimCode.equals ("Mean"))
					{
						mean = valueString;
					}
					else if (claimCode.equals ("Max"))
					{
					  max = valueString;
					}
					else if (claimCode.equals ("Min"))
					{
						min = valueString;
					}
					else if (claimCode.equals ("Pk-Pk"))
					{
						pkpk = valueString;
					}
					else if (claimCode.equals ("Std Dev"))
					{
						stdDev = valueString;
					}
					else if (claimCode.equals ("Population"))
					{
						population = valueString;
					}
					else if (claimCode.equals ("Max + \u0394"))
					{
						maxPosDev = valueString;
					}
					else if (claimCode.equals ("Max - \u0394"))
					{
						maxNegDev = valueString;
					}
				 }
				 else
				 {
					if (claimCode.equals ("CurMean"))
					{
						mean = valueString;
					}
					else if (claimCode.equals ("CurMax"))
					{
					  max = valueString;
					}
					else if (claimCode.equals ("CurMin"))
					{
						min = valueString;
					}
					else if (claimCode.equals ("CurPk-Pk"))
					{
						pkpk = valueString;
					}
					else if (claimCode.equals ("CurStd Dev"))
					{
						stdDev = valueString;
					}
					else if (claimCode.equals ("CurPopulation"))
					{
						population = valueString;
					}
					else if (claimCode.equals ("CurMaxPosDev"))
					{
						maxPosDev = valueString;
					}
					else if (claimCode.equals ("CurMaxNegDev"))
					{
						maxNegDev = valueString;
					}
				 }
			} // While enumeration 
			
			
			firePropertyChange ("measUnits", null, measUnits);
			firePropertyChange ("population", null, population);
			firePropertyChange ("mean", null, mean);
			firePropertyChange ("stdDev", null, stdDev);
			firePropertyChange ("max", null, max);
			firePropertyChange ("min", null, min);
			firePropertyChange ("pkpk", null, pkpk);
			firePropertyChange ("maxPosDev", null, maxPosDev);
			firePropertyChange ("maxNegDev", null, maxNegDev);

			if(JIT3App.getApplication().isPro())
				updateRjDjResults (selected);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}

	}

	/**
	 * Empties the selection in the field and fires empty strings for it. In Pro mode the RJ/DJ
	 * settings are emptied too.
	 */
	private void resetOther()
	{
		setCurrentResultForMeasName ( "" );
		firePropertyChange("resultFor", null, "");
		firePropertyChange("measurement", null, "");
		
		if (JIT3App.getApplication().isPro())
		{
			firePropertyChange("rjDjBER", null, "");
			firePropertyChange("rjDjBERTarget", null, "");
		}
	}
	/**
	 * Fires empty strings only. Callers decide whether to clear isResultReady as well.
	 */
	private void resetResult()
	{
		firePropertyChange("mean", null, "");
		firePropertyChange("max", null, "");
		firePropertyChange("min", null, "");
		firePropertyChange("pkpk", null, "");
		firePropertyChange("stdDev", null, "");
		firePropertyChange("population", null, "");
		firePropertyChange("measUnits", null, "");
		firePropertyChange("maxPosDev", null, "");
		firePropertyChange("maxNegDev", null, "");

		if (JIT3App.getApplication().isPro())
		{
			firePropertyChange("random", null, "");
			firePropertyChange("deterministic", null, "");
			firePropertyChange("periodic", null, "");
			firePropertyChange("dutyCycle", null, "");
			firePropertyChange("dataDependent", null, "");
			firePropertyChange("totalJitter", null, "");
			firePropertyChange("eyeOpening", null, "");
			firePropertyChange("equivDeterministic", null, "");
			firePropertyChange("equivRandom", null, "");
			firePropertyChange("equivTotalJitter", null, "");
		}
	}

	/**
	 * Only "On" and "Off" change the mode, and only when it differs from the current one. Any
	 * other value, or a name isTIE rejects, leaves it alone.
	 */
	private void setRjDjBERAnalysisMode (JIT3Algorithm selected, String value)
	{

		try
		{

			RJDJInterface rjdji = null;
			if ( isTIE (selected.getName()))
			{
				TIEInterface tie = null;
				if ( (selected instanceof TIEInterface) )
				{
					tie = (TIEInterface) selected;
					rjdji = tie.getFieldRjDjInterface();
				}
				if (value.equals ("On"))
				{
					if (!rjdji.getAnalysisMode())
					  rjdji.setAnalysisMode (true);
				}
				else if (value.equals ("Off"))
				{
					if (rjdji.getAnalysisMode())
					  rjdji.setAnalysisMode (false);
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Writes the target only when it differs, so repeating the same value does not call
	 * setTargetBER.
	 */
	private void setRjDjBERTargetValue (JIT3Algorithm selected, int value)
	{

		try
		{

			RJDJInterface rjdji = null;
			if ( isTIE (selected.getName()))
			{
				TIEInterface tie = null;
				if ( (selected instanceof TIEInterface) )
				{
					tie = (TIEInterface) selected;
					rjdji = tie.getFieldRjDjInterface();
				}
				if (rjdji.getTargetBER() != value )
					rjdji.setTargetBER ( value );
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Publishes the measurement key and, in Pro mode, the RJ/DJ mode and target. These are
	 * "On"/"Off" and the target for TIE measurements, and BLANK for any others. A null algorithm
	 * returns before anything is fired.
	 */
	private void updateOthers (JIT3Algorithm selected)
	{
		try
		{
			if ( null == selected)
				return;
	
			String rjDjMode = "";
			String rjDjTarget = "";
			String src = selected.getName();
	
			RJDJInterface rjdji = null;
			if ( isTIE (src) && JIT3App.getApplication().isPro())
			{
				TIEInterface tie = null;
				if ( (selected instanceof TIEInterface) )
				{
					tie = (TIEInterface) selected;
					rjdji = tie.getFieldRjDjInterface();
				}
				if (rjdji.getAnalysisMode())
					rjDjMode = "On";
				else
					rjDjMode = "Off";

				rjDjTarget = Integer.toString(rjdji.getTargetBER());
			}
			else
			{
				rjDjMode = RemoteResultCommunicator.BLANK;
				rjDjTarget = RemoteResultCommunicator.BLANK;
			}
			

			firePropertyChange ("measurement", null, getMeasKey ( selected));

			if (JIT3App.getApplication().isPro())
			{
				firePropertyChange ("rjDjBER", null, rjDjMode);
				firePropertyChange ("rjDjBERTarget", null, rjDjTarget);
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

   /**
    * Prints to standard output rather than the error stream, with a banner line before the stack
    * trace.
    */
   private void handleException( Throwable t )
   {
       System.out.println("--------- UNCAUGHT EXCEPTION ---------");
       t.printStackTrace( System.out );
   }

    /**
     * True for names starting with DTIE, TIE, DPLL, CPLL or CDJ. A null name throws inside the try
     * and yields false.
     */
    private boolean isTIE ( String value )
    {
        try
        {
            boolean retval = false;
    
            if ( value.startsWith("DTIE") )
            {
               	retval = true;
            }
            else if ( value.startsWith("TIE") )
            {
                retval = true;
            }
            else if ( value.startsWith("DPLL") )
            {
                retval = true;
            }
            else if ( value.startsWith("CPLL") )
            {
              retval = true;
            }
            else if ( value.startsWith("CDJ") )
            {
              retval = true;
            }
            else
				retval = false;
                        
            return retval;
        }
        catch (Throwable t)
        {
           t.printStackTrace();
        }
   		return false;
  	}

  	private String getCurrentResultAcq()
  	{
  		return currentResultAcq;
  	}
  	private String getCurrentResultForMeasName()
  	{
  		return currentResultForMeasName;
  	}
  	private void setCurrentResultAcq(String newAcq)
  	{
  		currentResultAcq = newAcq;
  	}
  	private void setCurrentResultForMeasName(String newName)
  	{
  		currentResultForMeasName = newName;
  	}

}
