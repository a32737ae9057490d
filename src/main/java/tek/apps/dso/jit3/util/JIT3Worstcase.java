/*
 * Logs the scope waveforms behind new worst-case Max and Min measurement statistics to a
 * directory, and keeps that feature's On/Off state, directory and per-measurement selection. It
 * hears "results" events from the measurement object and, while enabled, walks the selected
 * measurements. For each one whose Max rose or Min fell below its stored extreme, it asks the
 * scope over GPIB to save each source waveform. hashTable keeps the first saved file per source
 * for one pass, so later saves of that source copy the file instead of asking the scope again.
 * State, directory and selection flow through save/recall text sections, remote-programming
 * properties and property-change events for the UI.
 */
package tek.apps.dso.jit3.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.api.gpib.GpibBus;
import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DirectoryObject;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.QualifierInputsInterface;
import tek.apps.dso.jit3.interfaces.StatisticsProvider;
import tek.apps.dso.jit3.interfaces.WorstcaseInterface;
import tek.apps.dso.jit3.interfaces.WorstcaseToUIInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.StatDisplayData;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.util.Programmable;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Listeners of this object get "logWorstcaseState", "logWorstcaseDirectory",
 * "UIlogWorstcaseDirectory", "fileDelete", "logWorstcaseSelect" and "selectMeasForLogging" events,
 * fired through the shared PropertyChangeSupport.
 */
public class JIT3Worstcase implements PropertyChangeListener, Programmable,
	                               SaveRecallObject,  
				                   WorstcaseToUIInterface, DirectoryObject
{
	/**
	 * Starts empty so the first setDirectory call counts as a change and fires its events.
	 */
	private String directory = new String();
	/**
	 * Holds "On" or "Off" once initialize has run; it starts empty so the setState("Off") in
	 * initialize fires and unregisters from the selector.
	 */
	private String state = new String();
	
	public static final String MAX = "Max";
	public static final String MIN = "Min";
	public static final String WFM = ".wfm";

	/**
	 * Backs every firePropertyChange call; it is transient, so it would be null after plain Java
	 * deserialization.
	 */
	private transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
	/**
	 * One flag per measurement slot, six in all; index i matches element i of the measurement's
	 * selected-measurements vector.
	 */
	private boolean[] fieldSelectedMeas = new boolean[6];
	/**
	 * Set during a pass while the "saving" status is shown, so that setStatus notifies only on a
	 * change and not once per waveform.
	 */
	private boolean isSaving = false;
	/**
	 * Maps a full source name to the path of the first file saved for it in the current pass;
	 * generateWorstCaseWfms clears it at the start of every pass.
	 */
	private Hashtable hashTable = new Hashtable();
	/**
	 * Caches the answer from confirmStopLogging for the current pass, so the stop question is
	 * asked at most once per pass.
	 */
	private boolean isNoOption = false; 
	
public JIT3Worstcase()
{
	initialize();
}

public synchronized void addPropertyChangeListener(PropertyChangeListener l) 
{
    try
	{
		propertyChange.addPropertyChangeListener(l);
	} 
	catch(Exception e)
	{
	    e.printStackTrace();
	}
}

/**
 * Drains the scope's error queue through the event dispatcher proxy. Code 256 throws
 * FileNotFoundException, which writeWfmToFile treats as a missing directory. Codes 250 to 259
 * throw IOException. Other codes are read and dropped, and the loop goes on until isError reports
 * no error. Since 256 lies inside 250–259, the check for 256 must come first.
 */
private void checkFileErrors() throws FileNotFoundException, IOException
{
	int timeoutCount=0;
	while (ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
	{
    	int error = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();
        if (256 == error)
		{
        	throw new FileNotFoundException();
		}
		if  (error >= 250 && error < 260)
		{ 
        	throw new IOException();
		}
	}
}

/**
 * Copies an already saved waveform file to a new name, byte for byte. On any failure it turns
 * logging Off and stops the sequencer, and tells the user for a missing or read-only source or
 * another IO error. The finally block closes both streams, and an IOException from close goes to
 * the caller.
 */
private void copyWfmFromFile(String fromFile, String toFile) throws IOException
{                          
	FileInputStream inputStream = null;
	FileOutputStream outputStream = null;
	try 
	{

		byte[] buf;
		int len;
		outputStream = new FileOutputStream(toFile);
		inputStream = new FileInputStream(fromFile);

		// The file is copied 100000 bytes at a time; a 250000-byte file takes three reads of
		// 100000, 100000 and 50000 bytes.
		buf = new byte[100000];


		while ((len = inputStream.read(buf)) > 0) 
		{
			outputStream.write(buf, 0, len);
			Thread.yield();
		}
	} 
	catch (FileNotFoundException f) 
	{
		System.out.println(this.getClass().getName() +".copyWfmFromFile: Stopping Sequencing! " +f.getMessage());
		f.printStackTrace();
		setState("Off");
		JIT3App.getApplication().getSequencer().stopSequencing();
		String msg = "Worst Case Logging: File -\n"+ fromFile + " not found/ReadOnly!\n  Logging and Sequencing Stopped.";
		// Off the event dispatch thread the message box is raised by a worker thread, so this
		// thread does not block waiting on Swing.
		if(!SwingUtilities.isEventDispatchThread())
		{
			new JIT2MsgBoxWorker(msg, "Error").start();
			Thread.yield();
		}
		else
		new JIT2MsgBox(msg, "Error");
	}
	catch (IOException e) 
	{
		System.out.println(this.getClass().getName() +".copyWfmFromFile: Stopping Sequencing! " +e.getMessage());
		e.printStackTrace();
		setState("Off");
		JIT3App.getApplication().getSequencer().stopSequencing();
		if(!SwingUtilities.isEventDispatchThread())
		{
			new JIT2MsgBoxWorker("Worst Case Logging:\n  File IO problem!\n  Logging and Sequencing Stopped.", "Error").start();
			Thread.yield();
		}
		else
			new JIT2MsgBox("Worst Case Logging:\n  File IO problem!\n  Logging and Sequencing Stopped.", "Error");
	}
	catch(Throwable t)
	{
		setState("Off");
		t.printStackTrace();
		System.out.println("Stopping Sequencing! "+ t.getMessage());
		JIT3App.getApplication().getSequencer().stopSequencing();
		JIT3App.checkAutoTerminate();
	}
    finally 
	{
    	if (inputStream != null) 
		{
        	inputStream.close();
        }
        if (outputStream != null) 
		{
        	outputStream.close();
        }
    }
}

/**
 * Gives the same section layout as saveToStream with State Off and the default directory, but with
 * no per-measurement LoggingStateMeas lines.
 */
public String defaultSettingString()
{
    StringBuffer	sb = new StringBuffer();
	sb.append("[Min/Max Wfm]").append("\r\n");
	sb.append("State=").append("Off").append("\r\n");
	sb.append("Directory=").append(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX).append("\r\n");

    return sb.toString();
}

/**
 * Reports its outcome only through a "fileDelete" event with the value "Deleted" or "NotDeleted".
 * A null old value makes PropertyChangeSupport fire every time, even for the same result twice in
 * a row.
 */
public void deleteLogFile(String fileName)
{
	try
	{
		File file = new File(fileName);
	    if( file.canWrite() )
        {
            if( file.delete() )
	        {
		        firePropertyChange("fileDelete", null, "Deleted");
            }
            else
	        {
                firePropertyChange("fileDelete", null, "NotDeleted");
	        }
        }
        else   //file is write protected
        {
            String	message = "This File is a read-only file. Are you\nsure you want to delete it?";

            // A read-only file is deleted only after the user confirms in a dialog on the event
            // dispatch thread.
            if(SwingUtilities.isEventDispatchThread())
            {
            int answer = JOptionPane.showConfirmDialog(Jit3MasterPanel.getJit3MasterPanel(), message,"Confirm Delete", JOptionPane.YES_NO_OPTION);
            if( answer == JOptionPane.YES_OPTION)
            {
                if( file.delete() )
                {
	                firePropertyChange("fileDelete", null, "Deleted");
                }
                else
                {
                    firePropertyChange("fileDelete", null, "NotDeleted");
                }
            }
            else if( answer == JOptionPane.NO_OPTION )
	            firePropertyChange("fileDelete", null, "NotDeleted");
            else if( answer == JOptionPane.CANCEL_OPTION )
	            firePropertyChange("fileDelete", null, "NotDeleted");
        }
        else
        {
                // Off the event dispatch thread no dialog can be shown, so a read-only file is
                // left in place and reported as not deleted.
                firePropertyChange("fileDelete", null, "NotDeleted");
        }

        }
	}
	catch (Throwable t)
	{
		t.printStackTrace();
	}
}

/**
 * Every event of this class goes through here; PropertyChangeSupport skips the event when old and
 * new values are equal and both non-null.
 */
public void firePropertyChange(String changeName, Object oldValue, Object newValue)
{
	propertyChange.firePropertyChange(changeName, oldValue, newValue);
}

/*
 * Saves the waveforms of every selected measurement whose max or min
 * exceeded the previously logged worst case.
 */
protected void generateWorstCaseWfms() 
{
	try
	{
	    Vector vector = getSelectedMeasVector();
	    int len = vector.size();
	    String chan1 = "";
	    String chan2 = "null";
	    String rampChan = "null";
		String qualChan = "null";
		hashTable.clear();

	    double maxStat=-(Double.MAX_VALUE);
		double minStat=Double.MAX_VALUE;
		isNoOption  = false;
	    for (int i=0; i<len; i++)
	    {

			// Once a stop is confirmed for this pass, the other measurements are skipped but the
			// loop still runs to its end, so setStatus(false) is still reached.
			if(!isSequencerStopping()){
		    	StatisticsProvider provider = (StatisticsProvider)vector.elementAt(i);
	    		WorstcaseInterface worstInterface = (WorstcaseInterface) provider;
		    	String algName = ((JIT3Algorithm)provider).getName();
	    		String source1 = ((JIT3Algorithm)provider).getSource1();
				String source2 = ((JIT3Algorithm)provider).getSource2();
	    		Statistics statistics = provider.getStatistics();
				// When the statistics hold no "Max" or "Min" entry, these sentinels keep the
				// comparisons below from logging.
				double maxData = -(Double.MAX_VALUE);
				double minData = Double.MAX_VALUE;
				StatDisplayData statDisplay;
				for( Enumeration e = statistics.getStatDisplay().elements(); e.hasMoreElements(); )
				{
					statDisplay = (StatDisplayData)e.nextElement();
					if (statDisplay.getName().equals(MAX))
					{
						maxData = statDisplay.getValue();
					}
					else 
						if (statDisplay.getName().equals(MIN))
						{
							minData = statDisplay.getValue();
						}
				}

		 		final QualifierInputsInterface qualInputs = JIT3App.getApplication().getQualifierInput();

		    	String algMax = algName;

		    	// Logging happens only on the last waveform chunk, so a partial result cannot
		    	// replace the stored worst case. The new extreme is stored before the save, so a
		    	// failed save does not trigger again for the same value.
		    	if ((maxData > worstInterface.getPreviousMax()) && ((JIT3Algorithm)provider).isLastWaveformChunk())
		    	{
		        	worstInterface.setPreviousMax(maxData);
				setStatus(true);
		        	logWfms(algMax, MAX, source1, source2);

					// With the qualifier on, its source is saved too, under a name such as
					// "PeriodCh3Max_Ch3Qual" for algorithm "Period" and qualifier source "Ch3".
					if(!"Off".equals(qualInputs.getState()))
					{
						String source = qualInputs.getSource();
						StringBuffer sb = new StringBuffer();
						sb.append(MAX);
						sb.append("_");
						sb.append(source);
						sb.append("Qual");
						logQualWfm(algMax, sb.toString(), source);
					}
		    	}

		    	String algMin = algName;

		    	if ((minData < worstInterface.getPreviousMin()) && ((JIT3Algorithm)provider).isLastWaveformChunk())
		    	{
		        	worstInterface.setPreviousMin(minData);
			    	setStatus(true);
		        	logWfms(algMin, MIN, source1, source2);

					if(!"Off".equals(qualInputs.getState()))
					{
						String source = qualInputs.getSource();
						StringBuffer sb = new StringBuffer();
						sb.append(MIN);
						sb.append("_");
						sb.append(source);
						sb.append("Qual");
						logQualWfm(algMin, sb.toString(), source);
					}
		   		}
		    	Thread.yield();
			}

	    }

	    // Clears the saving status that any logging in this pass set.
	    setStatus(false);
	}
	catch(Throwable t)
	{
		t.printStackTrace();
	}
}

/**
 * Returns true only when the sequencer has a stop request, no answer is cached yet, and either
 * messages are disabled or confirmStopLogging returns false. When confirmStopLogging returns true,
 * that answer is cached in isNoOption, and every later call in the same pass returns false.
 */
private boolean isSequencerStopping(){
	boolean flag = false;
if( JIT3App.getApplication().getSequencer().isStopRequested() )
        {
    if(!isNoOption)
    {
        if(!JIT3App.getApplication().isMessagedDisabled())
        {
            isNoOption = confirmStopLogging();
            if(!isNoOption)
             flag = true;
        }
        else
          flag = true;
    }
    }
	return flag;
  }

/**
 * Builds names from algorithm, sources and orientation. For algorithm "Period", source "Ch1" and
 * orientation "Max" the name is "PeriodCh1Max1". With a second source "Ch2" the names are
 * "PeriodCh1Ch2Max1" and "PeriodCh1Ch2Max2". The stop check before each save lets a stop request
 * cut a two-source save short.
 */
private void logWfms(String algMax, String orientMax, String source1, String source2)
{
	// The string "null" marks a one-source measurement; generateWorstCaseWfms uses the same
	// sentinel for its unused channels.
	if ("null" == source2)
	{
		String wfm1 = algMax + source1 + orientMax;

		if(!isSequencerStopping())
		writeWfmToFile(SourceNameConverter.getFullSourceName(source1), wfm1 + "1");
	}
	else
	{
		String wfm1 = algMax + source1 + source2 + orientMax;

		if(!isSequencerStopping())
		writeWfmToFile(SourceNameConverter.getFullSourceName(source1), wfm1 + "1");
	
		if(!isSequencerStopping())
		writeWfmToFile(SourceNameConverter.getFullSourceName(source2), wfm1 + "2");

	}
}
/**
 * The qualifier file name already carries its orientation and "Qual" suffix, so no "1" or "2" is
 * added here.
 */
private void logQualWfm(String algName, String orientChan, String source)
{
	String wfm1 = algName + source + orientChan;

	if(!isSequencerStopping())
		writeWfmToFile(SourceNameConverter.getFullSourceName(source), wfm1);
}


public String getDirectory()
{
    return this.directory;
}

/**
 * Returns the live array, so a caller that changes it changes the selection used by the next
 * logging pass.
 */
public boolean[] getSelectedMeas()
{
    return this.fieldSelectedMeas;
}

public String getState()
{
    return this.state;
}

/**
 * Hooks into remote programming only when the system property "tekProgrammable" is set. It always
 * registers for measurement "results" events. Any failure here stops the sequencer and may end the
 * application.
 */
protected void initialize()
{
	try
	{
    	if (null != System.getProperties().getProperty("tekProgrammable"))
    		RemoteVariableDispatcher.getDispatcher().addProgrammable(this);

	    JIT3App.getApplication().getMeasurement().addPropertyChangeListener(this);
		setDirectory(Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX);	
	    setState("Off");
	}
	catch(Throwable t)
	{
		System.out.println(getClass().getName()+".initialize()");
		handleException(t);
		System.out.println("Stopping Sequencing");
		try{
			JIT3App.getApplication().getSequencer().stopSequencing();
		}catch(Exception e){
		}	
		JIT3App.checkAutoTerminate();
	}
}

/**
 * The old value "" means the event fires for any orientation except an empty one.
 */
public void logSelect(String orientation)
{
	firePropertyChange("logWorstcaseSelect", "", orientation);
}

/**
 * Handles two events. "logWorstcaseState" accepts only "On" or "Off"; any other value makes the
 * scope ring its bell, and the current state is fired back so the remote value reverts. "results"
 * starts a logging pass when isLog allows it.
 */
public void propertyChange(PropertyChangeEvent evt)
{
   	try
   	{                
        String propName = evt.getPropertyName();
		final ScopeSystemInterface proxy = ScopeProxyRegistry.getRegistry().getScopeSystemProxy();
   		if (propName.equals("logWorstcaseState"))
	        {
				String value = (String)evt.getNewValue();
	                      if (value.equals("Off"))
				{
					setState(value);
		         	}
	       				else if (value.equals("On"))
	       				{
						setState(value);
	       			}
				else
		   		 {
	       			    firePropertyChange("logWorstcaseState", null, getState());
			    	    proxy.setBell();

			  	}
   			}
				else if (evt.getPropertyName().equals("results"))
			{
				if (isLog())
				{
				    generateWorstCaseWfms();
			    }
	            	}
	   	}
	   	catch (Throwable t)
	   	{
	       		t.printStackTrace();
	   	}
}

/**
 * Reads the "[Min/Max Wfm]" section written by saveToStream: the State line, then the Directory
 * line, then one LoggingStateMeas line per measurement slot. The reader is marked first and reset
 * at the end, so other objects can scan the same stream from the same point. The mark allows only
 * 500 characters before a reset can fail.
 */
public void recallFromReader(BufferedReader reader)
{
	try
	{

		String line = "";
		int found = -1;
		String invalidString = "invalid";

		try
		{
			reader.mark(500);
		}
		catch (IOException ioe)
		{
			System.err.println("Failed to mark Reader in RsultLogger recallFromReader \n");
			return;
		}
		try
		{
			// Reads line by line until a line contains the section name or the stream ends.
			while (found == -1 && null != line)
			{
				line = reader.readLine();
				if (null != line)
					found = line.indexOf("Min/Max Wfm");
			}
		}
		catch (IOException e)
		{
			System.out.println(getClass().getName()+".recallFromReader:");
			e.printStackTrace();
		}

		// Without the section the reader is put back and nothing changes.
		if (-1 == found)
		{
			try
			{
				reader.reset();
			}
		    	catch (IOException ioe)
		    	{
				System.out.println("recallFromReader::JIT3Measurement failed to reset Reader \n");
			}
		}
		else
	{
	try
	{
		// A value of "invalid" falls back to "Off" for the state and to the default directory for
		// the directory.
		String stateOrientation = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
		if (stateOrientation.equals(invalidString))
			stateOrientation = "Off";
		setState(stateOrientation);

		String setDirectory = SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
		if(setDirectory.equals(invalidString)){
				setDirectory = Jit3DefaultValues.DEFAULT_WORST_CASE_DIRECTORY_PHX;
		}
		setDirectory(setDirectory);
		StringBuffer sb = null;
		// The recalled directory is created on the local file system when it does not exist yet.
		File f = new File(setDirectory);
		if (!f.isDirectory())
		{
			f.mkdirs();
		}
		int index = 0;
		int measNumber =0;
		// Entries of invalid slots are read and dropped, while valid ones fill fieldSelectedMeas
		// from index 0 with no gaps. With slots 0 and 2 valid and a count of 2, entry 0 goes to
		// flag 0. Entry 1 is dropped, and entry 2 goes to flag 1.
		for(int i=0; i<JIT3App.getApplication().getMeasurement().getCurrentMeasCount();i++,index++)
		{
			// skip the saved entries of measurement slots that are not valid
			for(;index <6; index++)
			{
				if((JIT3App.getApplication().getMeasurement().getIsMeasValid(index)))
				{
					break;
				}
				String state =  SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			}
			String state =  SaveRecallDispatcher.getDispatcher().getStringFromReader(reader);
			if(state.equals("On"))
				fieldSelectedMeas[measNumber++] = true;
			else
			fieldSelectedMeas[measNumber++] = false;

		}

		// Slots from the current measurement count up to the sixth are cleared, so no old
		// selection survives a recall.
		for(int i=JIT3App.getApplication().getMeasurement().getCurrentMeasCount();i<6;i++)
		{
			fieldSelectedMeas[i] = false;
		}


		try
		{
		reader.reset();
		}
		catch (IOException ioe)
		{
			System.out.println("recallFromReader::JIT3Measurement failed to reset Reader \n");
		}
		// The sleep after the event gives listeners time to act on the new selection before recall
		// goes on.
		firePropertyChange("selectMeasForLogging", null, getSelectedMeas());
   		Thread.sleep(500);
	}
	catch (Exception e)
	{
		System.err.println("WorstcaseLogger>>recallFromReader failed to create the Directory \n");
	}
    }
	}
   		catch(Exception e)
	{
		e.printStackTrace();
	}
}

public synchronized void removePropertyChangeListener(PropertyChangeListener l) 
{
    propertyChange.removePropertyChangeListener(l);
}

/**
 * Writes lines such as "State=On", "Directory=..." and "LoggingStateMeas0=Off", one entry per
 * current measurement, each ending in CRLF. An IOException from the stream is printed and not
 * thrown.
 */
public void saveToStream(DataOutputStream out){
try
	    {
    	StringBuffer        buff = new StringBuffer();

	    	buff.append("[Min/Max Wfm]").append("\r\n");

        	buff.append("State=").append(getState()).append("\r\n");
        	buff.append("Directory=").append(getDirectory()).append("\r\n");

    		for (int i=0; i<JIT3App.getApplication().getMeasurement().getCurrentMeasCount(); i++)
    		{
        	buff.append("LoggingStateMeas");
        	buff.append(Integer.toString(i));
        	buff.append("=");
			if (fieldSelectedMeas[i])
                buff.append("On");
			else
                buff.append("Off");
            buff.append("\r\n");
    		}
    try{
    out.writeBytes(buff.toString());
    }
    catch(IOException ioe){
    System.out.println("saveToStream::JIT2Measurements threw IOException! \n");
    }
	}
		catch(Exception e)
	{
		e.printStackTrace();
	}
}
/**
* getSelectedMeasVector method, returns the selected measurements.
*/
private Vector getSelectedMeasVector()
{
    Vector vect = new Vector(6);
	try
	{
	Vector selectedMeasurements = JIT3App.getApplication().getMeasurement().getSelectedMeasurements();
	// Element i of the selected measurements is taken for each set flag. When the vector is
	// shorter than a set index, the exception is caught and the elements gathered so far are
	// returned.
	int maxIndex = fieldSelectedMeas.length;
	if (0 != maxIndex)
	{
	    for (int i=0; i<=maxIndex - 1; i++)
            if (true == fieldSelectedMeas[i])
			{
				vect.addElement(selectedMeasurements.elementAt(i));
			}
			vect.trimToSize();
		}
	} 
    	
	catch (Throwable t)
	{
		t.printStackTrace();
	}

    return vect;
}

/**
 * Does nothing when the directory is unchanged. Otherwise the UI event carries the full path, and
 * the remote-programming property gets a copy shortened to at most 40 characters.
 */
public void setDirectory(String dir)
{
	String oldDir = getDirectory();
	if (false == oldDir.equals(dir))
	    this.directory = dir;
	else
	    return;

	firePropertyChange("UIlogWorstcaseDirectory", oldDir, dir);
	firePropertyChange("logWorstcaseDirectory", oldDir, trimTo40Char(dir));
}

/**
 * Keeps the caller's array itself, not a copy.
 */
public void setSelectedMeas(boolean[] sMeasArray)
{
    this.fieldSelectedMeas = sMeasArray;
}

/**
 * Does nothing when the state is unchanged. Turning it "On" registers for selector events and
 * resets all stored worst cases, so the next results start a fresh Max and Min. Any other value
 * unregisters.
 */
public void setState(String lState)
{
	try
	{
	String oldState = getState();
	if (false == oldState.equals(lState))
	{
	    state = lState;
	} 

	else 
	    return;
	firePropertyChange("logWorstcaseState", oldState, lState);
	if (lState.equals("On"))
	{


		JIT3App.getApplication().getMeasurementSelector().addPropertyChangeListener(this);		

		JIT3App.getApplication().getMeasurementSelector().resetAllWorstCase();
	


	}
	else
	{
		JIT3App.getApplication().getMeasurementSelector().removePropertyChangeListener(this);
	}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}


/**
 * Sends status code "S007" when saving begins and "S008" when it ends, each only on a transition
 * of isSaving.
 */
private void setStatus(boolean saving)
{
	if(saving)
	{
		if(!isSaving)
		{
			isSaving = true;
			JIT3App.getApplication().getNotifier().notifyStatus(3, "S007");
		}
	}
	else
	{
		if(isSaving)
		{
			isSaving = false;
			JIT3App.getApplication().getNotifier().notifyStatus(3, "S008");
		}
	}
}

/**
 * Lists the properties that remote programming may read or set on this object; both match the
 * events fired by setDirectory and setState.
 */
public Vector submitPropertyNames()
{
    Vector vector = new Vector();

    vector.addElement("logWorstcaseDirectory");
    vector.addElement("logWorstcaseState");
    return vector;
}

/**
 * Paths of more than 40 characters keep their first 18 and last 19 characters, with "..." between
 * them. A 60-character path becomes 18 + 3 + 19 = 40 characters. Paths of 40 or fewer characters
 * are returned as they are.
 */
private String trimTo40Char(String fileName)
{
		StringBuffer sb = null;
        if (fileName.length() > 40)
        {
            String strFrqFileString =fileName.substring(0, 18);
            String dots = "...";
            strFrqFileString += dots;
            strFrqFileString += fileName.substring(fileName.length()-19, fileName.length());
            return strFrqFileString;
        }
        return fileName;
}
/*
 * Saves the given source to fileName.wfm in the log directory. Further
 * saves of the same source in one pass copy the first saved file.
 */
protected void writeWfmToFile(String sourceName, String fileName )
{
	try
	{

    // Does nothing unless logging is "On", so a save after logging was turned Off is skipped.
    if (getState().equals("On"))
	{
		String file = "";
	// A separator is added only when the directory lacks one, so "dir" and "dir" plus a separator
	// give the same path.
	if (getDirectory().endsWith(File.separator))
			{
                file = getDirectory() + fileName + WFM;
	}
	else
	{
                file = getDirectory() + File.separator + fileName + WFM;
	}
         // Only the first save of a source in a pass goes to the scope; later ones copy that file.
         if (!hashTable.containsKey(sourceName)){
             try
		{
                   	GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
			
               	    StringBuffer     sb = new StringBuffer();
	   	    // Builds the scope command SAVE:WAVEFORM followed by the source name, a comma and the
	   	    // quoted target path.
	   	    sb.append("SAVE:WAVEFORM ");
	   	    sb.append(sourceName);
	   	    sb.append(",");
            	    sb.append("\"");
	   	    sb.append(file);
			sb.append("\"");

                	gpibDevice.send(sb.toString());
                 
			// Wait for the Waveform to be saved.
			int status = waitUntilDone(500);
                   
			try
			{
				// A missing target directory shows up as error 256. The parent directory is then
				// created on the scope with FILESYSTEM:MKDIR, and the save is sent again, waiting
				// after each step.
				checkFileErrors();
			}
                 	catch(FileNotFoundException fnfe)//first attempt at rendering the log directory
			{
				String parentDir = (new File(file)).getParent();
				gpibDevice.send(":FILESYSTEM:MKDIR \""+parentDir+"\"");
				// Wait for the MKDIR to Complete
				status = waitUntilDone(500);

				try
				{
					checkFileErrors();
					gpibDevice.send(sb.toString());
                 
					// Wait for the Waveform to be saved AGAIN.
					status = waitUntilDone(500);
					checkFileErrors();
  
                 		}
                 		catch (FileNotFoundException fe)
				{
	                  		System.out.println(getClass().getName()+".writeWfmToFile:");
	                  		fe.printStackTrace();
		          		setState("Off");
		          		System.out.println("Stopping Sequencing!");
	                  		JIT3App.getApplication().getSequencer().stopSequencing();
				        JIT3App.getApplication().getNotifier().notifyError("E705");
                 		}
            		}


                	//Check if timed out also.....
                	if (1 == status)
					{
						// Status 1 means the scope was still busy when the wait ran out. Logging
						// goes Off, the user is told, and the sequencer stops.
						setState("Off");
						if(!SwingUtilities.isEventDispatchThread())
						{
						    new JIT2MsgBoxWorker(
		                  new StringBuffer().append("Worst Case Logging timed out\n")              
         				  .append("while saving.\nSequencing Stopped!")  
          				  .append(sourceName)
     	 				  .append(" to ")
                		  .append(fileName)
			   		.append(WFM).toString(),
		          "Warning").start();
						    Thread.yield();
						}
						else
						new JIT2MsgBox(
		                  new StringBuffer().append("Worst Case Logging timed out\n")              
              .append("while saving.\nSequencing Stopped!")  
              .append(sourceName)
              .append(" to ")
              .append(fileName)
			   .append(WFM).toString(),
		          "Warning");
                  		System.out.println(getClass().getName() +
				     ".writeWfmToFile(): Scope still " + 
				     "BUSY. Sequencing Stopped");
		          JIT3App.getApplication().getSequencer().stopSequencing();
                	}

		else  //Can't Communicate with the Scope
        		{
			        // Status 2 is a GPIB timeout and status 3 a bad or missing BUSY? reply. Both
			        // turn logging Off and may end the application.
			        if (2 == status)
				{
                    			setState("Off");
                    			System.out.println(getClass().getName() +
					".writeWfmToFile(): timed out while " +
					"saving.  TERMINATE!");
					JIT3App.checkAutoTerminate();

			        } 
				else 
				{
                		if (2 < status)
					{
                            			setState("Off");
                            			System.out.println(getClass().getName() +
					     ".writeWfmToFile(): failed do to GPIB " +
					     "problem.  TERMINATE!");
						JIT3App.checkAutoTerminate();

					}
					else
					{
            	 		//Now check the waveform was actually saved out.
	   		 		File seenSavedFile = new File(file);
		     		// Status 0 alone does not cache the file; it is cached only if the file can be
		     		// read from here, so an unreadable save makes the next save of this source go
		     		// to the scope again.
		     		if(seenSavedFile.canRead())
	   		 		{
	   					hashTable.put(sourceName,file);
	   		 		}
					}
                		}
        		}
        	}
        	catch(IOException ioe)
		{
            		System.out.println(getClass().getName() + ".writeWfmToFile:");
            		ioe.printStackTrace();
			setState("Off");
			System.out.println("Stopping Sequencing!");
			JIT3App.getApplication().getSequencer().stopSequencing();
              		JIT3App.getApplication().getNotifier().notifyWarning("W701");
            	}
			}
         	else
         	{

         		//copy from existing wfm
         		try
				{
                    // The copy goes from the cached first file of this source to the new name.
                    copyWfmFromFile((String)hashTable.get(sourceName),file);
    			}
				catch(Exception e)
				{
		  			setState("Off");
		  			System.err.println("JIT3Worstcase>>Exception in copying the waveforms :\n" +e);
                    System.out.println("Stopping Sequencing!");
                    JIT3App.getApplication().getSequencer().stopSequencing();
                    JIT3App.checkAutoTerminate();
				}
		
			 }

            	}
	}
	catch(Throwable t)
	{
		// Any other failure turns logging Off, stops the sequencer, may end the application and
		// reports error "E705".
		System.out.println(getClass().getName()+".writeWfmToFile:");
		t.printStackTrace();
		setState("Off");
		System.out.println("Stopping Sequencing!");
		JIT3App.getApplication().getSequencer().stopSequencing();
		JIT3App.checkAutoTerminate();
	        JIT3App.getApplication().getNotifier().notifyError("E705");
	}
}
/*
 * Polls BUSY? until the scope is done or nSeconds have passed.
 * Returns 0 when done, 1 when still busy, 2 on a GPIB timeout and
 * 3 on a missing or unexpected reply.
 */
private int waitUntilDone(int nSeconds)
{
    // Starts at 1, so if no query runs before the deadline the result reads as still busy.
    int     	nStatus = 1;

    try
	{
		GpibDevice gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
		// Holds the device lock for the whole wait, so other threads using the same device object
		// wait too.
		synchronized(gpibDevice){
		 gpibDevice = ScopeProxyRegistry.getRegistry().getGpibDevice();
        	String     szReply = "";
		int saveTimeout = gpibDevice.getTimeout();
		// A long GPIB timeout is set for each BUSY? query, and the caller's timeout is put back
		// after the loop.
		gpibDevice.setTimeout(GpibBus.T300s);
        
		// nSeconds is in seconds; the value 500 passed by writeWfmToFile gives a deadline 500000
		// ms away.
		long nTimer = System.currentTimeMillis() + 1000*nSeconds;
        // Polling goes on while the scope is busy or timing out; a reply of "0" or any status 3
        // ends it.
        while (nTimer > System.currentTimeMillis() &&  ((1 == nStatus) || (2 == nStatus)))
	    	{
			try
	   	 	{
                	szReply = gpibDevice.getReplyForQuery("BUSY?");
                	if (null == szReply) 
		    		{
                   	 	nStatus = 3;
                    	System.out.println(getClass().getName() +
					".waitUntilDone: " +
					"\n\tgetReplyForQuery(\"BUSY?\") " +
					"returned null");
                	} 
		    		else if (szReply.equals("1")) 
		    		{
                    	nStatus = 1;

				try {
					// Waits about five seconds between BUSY? queries; an interrupt returns status
					// 1 at once, leaving the device timeout unrestored.
					Thread.sleep(5000,1);
				}
				catch (InterruptedException ee) {
					return nStatus;
				}
                	} 
		    		else if (szReply.equals("0")) 
		    		{
                    	nStatus = 0;
                	} 
		    		else 
		    		{
                    	nStatus = 3;
                    	System.out.println(getClass().getName() +
					".waitUntilDone: " +
					   "unexpected response to BUSY?: " + szReply);
                	}
	    	}
		    	catch (GpibTimeoutException gte) 
		    	{
                nStatus = 2;
				System.out.println(getClass().getName() +
				   ".waitUntilDone: GpibTimeoutException: " +
				   gte.getMessage());
            }
        }
		gpibDevice.setTimeout(saveTimeout);
		}
    }
	catch(Throwable t)
	{
		t.printStackTrace();
	}
    return nStatus;
}

private void handleException(Throwable t)
{
    t.printStackTrace(System.out);
}
/**
 * True only when logging is "On" and at least one measurement slot is selected.
 */
private boolean isLog(){
	boolean flag = false;
	if(getState().equals("On"))
	{
		for(int i=0;i<=getSelectedMeas().length-1;i++)
		{
			if(true == fieldSelectedMeas[i])
				flag = true;
			
		}
	}
	return flag;
}


 // A stop request always cancels the remaining logging.
 private boolean confirmStopLogging()
{
	return true;
}
	
}
