package tek.apps.dso.proxies;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import tek.api.gpib.GpibDevice;


/**
Base class for proxies.  This class contains a
{@link GpibDevice}, as well as
utilities.

*/

public class AbstractGpibProxy {
	
	
	/**
	* <code>GpibDevice</code> instance for transmitting commands or requests
	*/
     protected static GpibDevice fieldDevice = null;
	/**
	* used to notify any interested parties that the state of the instance has changed
	*/
     protected transient PropertyChangeSupport propertyChange;
    /**
     * Static, so every proxy shares one cached ID, model and firmware string. Nothing in this
     * class clears them once they are set.
     */
    protected static String idString = null;
    protected static String scopeModel = null;
    protected static String firmwareVersion = null;
    
    /** Creates a new instance of AbstractGpibProxy */
    public AbstractGpibProxy() {
        // The proxy itself is the event source, so listeners see this instance in every event it
        // fires.
        propertyChange = new PropertyChangeSupport(this);
    }
	
    /**
    * Add a PropertyChangeListener to the listener list.
    * The listener is registered for all properties.
    * @param listener The PropertyChangeListener to be added
    */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.addPropertyChangeListener(listener);
    }
    
    /**
    * Reports a change in a specific field.
    * This method fires a PropertyChange event to a list of registered listeners
    * @param property The field of this Proxy that has changed
    * @param oldValue The value before the fieldProxy changed
    * @param newValue The value after the fieldProxy changed
    */
    public void firePropertyChange(String property, Object oldValue, Object newValue) {
        propertyChange.firePropertyChange(property, oldValue, newValue);
    }
    
    /**
    * Returns a <code>GpibDevice</code> for communicating with the oscilloscope
    * @return the GpibDevice used for transmitting commands or queries
    */
    public GpibDevice getDevice() {
        // Created lazily. If the constructor throws, the error is only printed and null is
        // returned, so the next call tries again.
        if (null == fieldDevice) {
            try {
                fieldDevice = new GpibDevice(null, 0);
            } catch (Throwable e) {
                System.err.println("Exception creating device property.");
            }
        }
        return fieldDevice;
    }
    
    
    /**
    * Returns the instrument identification string, queried once and cached
    * @return the reply to the id? query
    */
    public String getIdString() {
        // A null reply leaves the cache empty, so the query is repeated on the next call.
        if (null == idString) {
            idString = getDevice().getReplyForQuery("id?");
        }
        return idString;
    }
    
    /**
    * Used to determine if the application is executed within the oscilloscope.
    * After checking the system property java.class.path, if it starts with hd0: then we are 
    * running in the oscilloscope.
    */
    public boolean isExecutingInScope() {
        // A class path starting with hd0: is taken as running on the instrument.
        if (System.getProperty("java.class.path").startsWith("hd0:"))
            return true;
        else 
            return false;
    }
    
	/**
    * returns the model part of the ID string, starting at "TDS", "CSA", "DPO" or "DSA"
    * and ending before the next ','
    */ 
    public String getScopeModel() {
        // For an ID reply "X/TDS6604,FV:1.2", this gives "TDS6604". The prefixes are tried in the
        // order TDS, CSA, DPO, DSA, and the first one found wins. On failure the trace is printed
        // and null is returned, and the parse is retried on the next call.
        if (null == scopeModel) {
            try {
                String fullIdString = getIdString();
                int start_of_model = fullIdString.indexOf("TDS");
                if (0 > start_of_model) {
                    start_of_model = fullIdString.indexOf("CSA");
                    if (0 > start_of_model) {
                        start_of_model = fullIdString.indexOf("DPO");
                        if (0 > start_of_model) {
                            start_of_model = fullIdString.indexOf("DSA");
                            if (0 > start_of_model)
                                throw new Throwable("Can't find \"TDS\" or \"CSA\" or \"DPO\" in ID? string");
                        }
                    }
                }
                // The model ends at the first ',' after its start. Without a comma it runs to the
                // end of the reply.
                int end_of_model = fullIdString.indexOf(',', start_of_model);
                if (0 > end_of_model) {
                    scopeModel = fullIdString.substring(start_of_model);
                } else {
                    scopeModel = fullIdString.substring(start_of_model, end_of_model);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return scopeModel;
    }
    
    /**
     * For "...,FV:1.23,..." this returns "1.23". Unlike the model, a failure is passed to the
     * caller as an Exception carrying the same message, and the cache stays empty.
     */
    public String getTekScopeFV() throws Exception {
        if (null == firmwareVersion) { // cache it
            try {
                String fullIdString = getIdString();
                // A missing "FV:" gives -1 + 3 = 2, which the next test rejects.
                int start_of_FV = fullIdString.indexOf("FV:") + 3;
                if (3 > start_of_FV)
                    throw new Throwable("Can't find \"FV\" in ID? string");
                int end_of_FV = fullIdString.indexOf(',', start_of_FV);
                if (0 > end_of_FV) {
                    firmwareVersion = fullIdString.substring(start_of_FV);
                } else {
                    firmwareVersion = fullIdString.substring(start_of_FV, end_of_FV);
                }
            } catch (Throwable e) {
                System.err.print(e.getMessage());
                e.printStackTrace();
                throw new Exception (e.getMessage());
            }
        }
        return firmwareVersion;
    }
    
    /**
    * returns true if the reported FV string is > or == the FV String passed in
    * e.g. Tek scope FV 1.23 would result in:
    * isTekScopeFVGTE("1.23") returning TRUE
    * isTekScopeFVGTE("1.2") returning TRUE
    * isTekScopeFVGTE("1.23.4") returning FALSE
    * isTekScopeFVGTE("1.22") returning TRUE
    */
    public boolean isTekScopeFVGTE (String version) {
    	try {
    		if (null == version || 0 == version.length())
        		throw new Exception("version String null or 0 length");
        	
    		// Both strings are split on '.'. The field counts must match, and any non-numeric
    		// field raises NumberFormatException. Either case returns false.
    		StringTokenizer tok = new StringTokenizer(getTekScopeFV(), ".");
    		int numberOfTokens = tok.countTokens();
        
    		StringTokenizer vtok = new StringTokenizer(version, ".");
    		if (numberOfTokens != vtok.countTokens() )
        		throw new Exception("version field count doesn't match FV");
        
    		// Fields are compared numerically from the left, and the first unequal field decides.
    		// For FV "1.3" against "1.23", 3 < 23 gives false even though "1.3" sorts higher as
    		// text. If all fields are equal, the result is true.
    		for (int i = 0; i < numberOfTokens; i++) {
        		int actual = Integer.parseInt(tok.nextToken());
        		int expected = Integer.parseInt(vtok.nextToken());
        		if (actual != expected) {
            		// This branch is only reached when the fields differ, so the test acts as
            		// strictly greater.
            		if (actual >= expected) {             // GTE logic
                		return true;    
           			} else {
                		return false;
            		}
				}
        	}
    	} catch (Exception e) {
        	System.err.print(e.getMessage());
        	e.printStackTrace();
        	return false;
    	}
    	
    	return true;
	}
    
    public boolean isTDS6000() {
        boolean is_TDS6000 = false;
        try {
            String scopeModel = getScopeModel();
            // The fourth character is the digit after the three-letter prefix. For "TDS6604" it is
            // '6'. A null or shorter model gives false.
            if (null != scopeModel && '6' == (scopeModel.charAt(3))) {
                is_TDS6000 = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return is_TDS6000;
    }

    protected void printDoubleComparisonResultFor(String command, double expected, double fault, double tolerance) {
        String testResult;
        // The tolerance is relative to expected. For expected 10 and tolerance 0.05, results from
        // 9.5 through 10.5 pass.
        if (expected - tolerance*expected > fault  || expected + tolerance*expected < fault) {
            testResult = ("  ***FAIL*** " + command + " " + expected + " != " +fault);
        } else {
            testResult =("   OK " + command);
        }
        System.out.println(testResult);
    }

    protected void printIntComparisonResultFor(String command, int expected, int fault) {
        String testResult;
        if (expected != fault) {
            testResult = ("  ***FAIL*** ");
        } else {
            testResult =("    OK ");
        }
        testResult += (command);
        System.out.println(testResult);
    }
    
    protected void printStringComparisonResultFor(String command, String expected, String fault) {
        String testResult;
        // expected must not be null. A null fault prints FAIL.
        if (!expected.equals(fault)) {
            testResult = ("  ***FAIL*** ");
        } else {
            testResult =("   OK ");
        }
        testResult +=(command + " " + expected + " " + fault);
        System.out.println(testResult);
    }

    
    /**
    * Remove a PropertyChangeListener from the listener list.
    * @param listener The PropertyChangeListener to be removed
    */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChange.removePropertyChangeListener(listener);
    }
    
    /**
    * Establish the GpibDevice used for communicating with the Instrument
    * Causes a PropertyChangeEvent to be fired with the old and new GpibDevice values
    * @param newDevice GpibDevice instance used for communicating with the Instrument
    */
    public void setDevice(GpibDevice newDevice) {
        // fieldDevice is static, so this switches the device for every proxy, but only this
        // instance's listeners are told. PropertyChangeSupport sends no event when the old and new
        // values are equal and non-null.
        GpibDevice oldDevice = fieldDevice;
        fieldDevice = newDevice;
        firePropertyChange("device", oldDevice, newDevice);
    }
	
	/**
	* Check newString to see if it should be returned as-is or have the  
	* quotes removed from it before it is returned.
	*/
	public String stripQuotes( String newString){
		String oldString;
		// "\"abc\"" becomes abc. Empty input throws. A leading non-alphanumeric character also
		// throws unless at least two '"' follow.
		if (false == Character.isJavaLetterOrDigit(newString.charAt(0))) {
			oldString = newString.substring(newString.indexOf("\"") + 1, newString.lastIndexOf("\""));
		} else {
			oldString = newString;
		}
		return oldString;
	}
	
	/**
    * Waits on the next transition of the BUSY variable to false
    */
    public void waitOnBusy() {
        Integer i;
        // Every call sleeps at least once before the first query. The loop has no time limit and
        // ends when BUSY? replies with anything other than 1 or the thread is interrupted.
        do {
            try {
                // Sleeps 100 ms plus 1 ns.
                Thread.sleep(100,1);   // sleep it up.
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return;
            }
            i = new Integer(getDevice().getReplyForQuery("BUSY?"));
        } while ( 1 == i.intValue() );
    }
    
    /**
    * Waits on the next transition of the BUSY variable to false or a timeout value
    */
    public void waitOnBusySignalExceptionAfter(int milliseconds) throws BusyTimeoutException {
        Integer i;
        // The time budget becomes a number of polls about 100 ms apart. For example, 1000 ms
        // allows up to 10 queries.
        int numberOfQueries = (milliseconds / 100);  // times to ask
        int counter = 0;
        do {
            try {
                Thread.sleep(100,0);   // sleep it up.
            } catch (InterruptedException ex) {               
            }
            i = new Integer(getDevice().getReplyForQuery("BUSY?"));
            counter++;
            if (1 == i.intValue() && counter >= numberOfQueries) {
                throw new BusyTimeoutException("No response after " + milliseconds + "ms\n");
            }
        } while (1 == i.intValue());
    }
	
	/**
	* similar to removeFieldHeader but it checks for multiple fields in the reply;
	* replies that don't start with ':' are returned unchanged
	*/
	protected String removeGroupFieldHeader( String strin ) {
		// Empty input throws StringIndexOutOfBoundsException.
		if (':' != strin.charAt(0)) {
			return strin;
		}
		// A reply with ';' keeps only the text after the last ':'. Otherwise everything up to and
		// including the first space is dropped, so ":acq:numavg 16" becomes "16".
		if (0 < strin.indexOf(';')) {
		    int documentedMultiFieldHeaderCharacterIndex = strin.lastIndexOf(':');	// e.g.: ":selftest:results ALL_OK"  hdr:group:field <SPACE> sub-hdr <SPACE> <REQUESTED>
			return strin.substring(documentedMultiFieldHeaderCharacterIndex + 1);   // everything after the last ':'
		} else {
			int indexOfSpace = strin.indexOf( ' ') + 1;   // remove field header and trailing space
			if (0 < indexOfSpace) {
				return strin.substring( indexOfSpace);
			} else {
				return strin;
			}
		}
	}
	
	/*
	* returns the characters of the argument string following the last ':',
	* or the whole string if it contains no ':'
	*/
	protected String removeGroupHeader( String strin ) {
        // ":selftest:results ALL_OK" becomes "results ALL_OK".
        int documentedGroupHeaderCharacterIndex = strin.lastIndexOf(':');	// e.g.: ":selftest:results ALL_OK"  hdr:group:field <SPACE> sub-hdr <SPACE> <REQUESTED>
        int firstCharFollowingDoubleColon = documentedGroupHeaderCharacterIndex + 1;
		if (0 <= documentedGroupHeaderCharacterIndex) {
			return strin.substring(firstCharFollowingDoubleColon);   
		} else {
			return strin;
		}
	}
    
    protected String removeFieldHeader( String strin ) {
		// Empty input throws. "NUMAVG 16" becomes "16".
		if ('"' == strin.charAt(0)) { // quoted strings are returned unchanged
		    return strin;
		} else {
			int indexOfSpace = strin.indexOf( ' ') + 1;
			if (0 < indexOfSpace) {
                return strin.substring( indexOfSpace);
			} else {
			    return strin;
			}
		}
	}
	
	protected int getIntReplyForQuery( String query) {
		Integer retval = null;
		String outString = getDevice().getReplyForQuery( query);
		// A null reply is reported as a NumberFormatException, so callers can handle it the same
		// way as unparseable text.
		if ( null == outString) {
			System.out.println( query + " query yielded null responce\n");
			throw new NumberFormatException( "attempted null value conversion\n");
		} else {
		    String convertibleIntegerString = removeGroupFieldHeader( outString);
    		try {
				retval = Integer.valueOf( convertibleIntegerString);
            } catch (NumberFormatException ex){
				System.out.println( query + " query yielded non-numeric responce: "+ convertibleIntegerString + "\n");
				throw ex;
			}
		}
		return ( retval.intValue() );
	}
	protected double getDoubleReplyForQuery( String query) {
		Double retval = null;
        String outString = getDevice().getReplyForQuery( query);
		if ( null == outString) {
			System.out.println( query + " query yielded null responce\n");
			throw new NumberFormatException( "attempted null value conversion\n");
		} else {
            String firstCut = removeGroupFieldHeader(outString);
		    // The second pass changes the text only if the first result still begins with ':'.
		    String convertibleDoubleString = removeGroupFieldHeader(firstCut);
    		try {
				retval = Double.valueOf( convertibleDoubleString);
            } catch (NumberFormatException ex){
				System.out.println( query + " query yielded non-numeric responce: "+ firstCut + "\n");
				throw ex;
			}
		}
		return ( retval.doubleValue() );
	}
    
}
