/*
 * Saves and recalls the application's setup as a text .ini file, with a matching .set file for the
 * instrument's own setup. Saving writes an [Application] header, then each object from
 * getSaveRecallObjects in a fixed order, then the instrument setup, and last an Adler-32 checksum
 * appended to the .ini text. Recall checks that the file exists and that its checksum matches,
 * sends the instrument recall command, and then passes the .ini text to the inherited reader-based
 * recall. Events named "setup" and "recallName" drive these steps from outside, and the "setup"
 * property reports a status string back. The isJit2SetupFile flag sends reads to a temporary file
 * and is cleared after a reader is recalled.
 */
package tek.apps.dso.jit3;

import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.Adler32;

import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.interfaces.DirectoryObject;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.plots.PlotController;
import tek.apps.dso.jit3.swing.util.FileValidator;
import tek.apps.dso.jit3.swing.util.JIT2MsgBox;
import tek.apps.dso.jit3.swing.util.JIT2MsgBoxWorker;
import tek.apps.dso.jit3.util.ConvertRecallJit3toJit3New;
import tek.apps.dso.jit3.util.KeyConverter;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.tds.util.EnhancedSaveRecallDispatcher;
import tek.util.RemoteVariableDispatcher;
import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

public class JIT3SaveRecallDispatcher extends EnhancedSaveRecallDispatcher implements DirectoryObject
{
	/**
	 * Directory where saveState, writeChecksum and saveScopeState write; setSaveDirectory changes
	 * it without firing an event.
	 */
	private String saveDirectory;
	/**
	 * Directory for reads; setRecallDirectory fires "recallDirectory" with a shortened form of it.
	 */
	private String recallDirectory;
	protected FileValidator iniValidator = null;
	/**
	 * Extension kept on every save and recall name. availableRecallNames compares it ignoring
	 * case, but stripFileExtension removes only a lowercase "ini".
	 */
	private final String INI = ".ini";
	/**
	 * When true, getReader and isChecksumOK read Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE instead
	 * of the file in the recall directory.
	 */
	private boolean isJit2SetupFile = false;
	/**
	 * Set by recallScopeState from the instrument error queue, so propertyChange can report that
	 * the .ini recall worked while the instrument recall failed.
	 */
	private boolean scopeSetupError = false;
	/**
	 * This is the constructor method that creates this
	 * JIT3SaveRecallDispatcher.
	 */
	public JIT3SaveRecallDispatcher()
	{
		super();
		// Registration happens whenever the tekProgrammable property is present, whatever its
		// value.
		if (null != System.getProperties().getProperty("tekProgrammable"))
		{
			RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
		}

		// Pc-based mode makes getOutputStream write a local file and makes handleIOException show
		// a message box.
		setPcBased(true);

		initialize();
	}
	
	/**
	 * Names are returned in lowercase, with "Default" always first. If the directory cannot be
	 * listed, list() returns null, the loop throws, and the catch returns only "Default".
	 */
	public Vector availableRecallNames()
	{
		Vector  setupNames = new Vector();
		String  selectedName = null;

		try 
		{	
			File rd = new File(getRecallDirectory() + System.getProperty("file.separator"));
			String[] setups = rd.list();
					
			//Always show Default.
			setupNames.addElement("Default");
					
			for (int i = 0; i < setups.length; i++)
			{
				int dot = -1;
				selectedName = setups[i];
				selectedName = selectedName.toLowerCase();
				// The extension test starts at the first dot. For example "Setup1.INI" is listed
				// as "setup1.ini", but "my.set.ini" is left out because its text from the first
				// dot is ".set.ini".
				dot = selectedName.indexOf(".");
				if ((-1 != dot) && (false != selectedName.substring(dot,
					selectedName.length()).equalsIgnoreCase(INI)))
					setupNames.addElement(selectedName);
			}
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + "." + "availableRecallNames:");
			t.printStackTrace();
		}

		return setupNames;
	}
	public String getApplicationInfo()
	{
		// On an exception, the lines built so far are returned.
		String str = "";
		try
		{
			str += "[Application]" + "\r\n";
			str += "Name" + "=" + JIT3App.getApplication().getName() + "\r\n";
			str += "Version" + "=" + JIT3App.getVersion() + "\r\n";
		}
		catch(Exception ex)
		{
			ex.printStackTrace() ;
		}
		return str;
	}
	/**
	 * Both writeChecksum and isChecksumOK build the text by joining the file's lines with "\r\n",
	 * so the two checksums are taken over the same form of the text.
	 */
	public long getChecksum(String rec)
	{
		Adler32 chkSum = new Adler32();
		long  l;

		chkSum.reset();
		chkSum.update(rec.getBytes());
		l = chkSum.getValue();
		return l;
	}
	public FileValidator getIniValidator()
	{
		if (null == iniValidator)
			iniValidator = new FileValidator("ini", "ini Files");
		return iniValidator;
	}
	/**
	 * The pc-based stream overwrites the save file. Otherwise the bytes are held in memory until
	 * saveState passes them to the file system proxy.
	 */
	protected OutputStream getOutputStream() throws IOException
	{
		OutputStream os = null;

		try 
		{
			if (isPcBased())
				os = new FileOutputStream(getSaveDirectory() + System.getProperty("file.separator") + getSaveName());
			else
				os = new ByteArrayOutputStream();
		}
		catch (IOException um_err)
		{
			throw um_err;
		}

		return os;
	}
	/**
	 * The 12 slots hold up to six pairs of display name and description. A seventh measurement
	 * overflows the array; that exception is caught and the pairs filled so far are returned.
	 */
	public Object[] getPreviewMeasList()
	{
		Object[] mlist = new Object[12];
		String mstr = null, sstr = "";
		Reader reader = null;
		int i = 0;

		try
		{
			reader = getReader();

			if (null == reader)
				return null;

			BufferedReader breader = new BufferedReader(reader);

			//Skip over the header info.
			breader.mark(500); 

			String line=""; 
			int mptr = -1;

			// Reaching the end of the file first makes readLine return null and indexOf throw,
			// which ends the method through the catch blocks below.
			while( (mptr == -1) && (line != null) ) 
			{
				line = breader.readLine();
				mptr = line.indexOf("Measurement Module");
			}

			//Here we read the count of measurements.

			double db_val;

			db_val = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(breader);

			// The value read right after the "Measurement Module" line is taken as the number of
			// measurement blocks.
			int mcount = (int)db_val;  //Next line is the count of measurements

			while(mcount > 0)
			{
				line=""; mptr = -1;
				while ((mptr == -1) && (line != null) )
				{
					line = breader.readLine();
					mptr = line.indexOf("Meas");
				}
				sstr = "";
				// Each block after its "Meas" line holds an ID, a description and a qualifier,
				// where the text "null" means there is none. For example "x" and "y" give "x, y",
				// while "x" and "null" give "x".
				String measID = SaveRecallDispatcher.getDispatcher().getStringFromReader(breader);

				mstr = sstr + SaveRecallDispatcher.getDispatcher().getStringFromReader(breader);

				sstr = SaveRecallDispatcher.getDispatcher().getStringFromReader(breader);
				if( sstr.equals("null") == false)
					mstr = mstr + ", " + sstr;

				mlist[i++] = KeyConverter.getMeasStringForID(measID);
				mlist[i++] = mstr;

				mcount--;
			}
			breader.close();
		}
		catch(IOException t)
		{
			System.out.println(getClass().getName() + "." + "getPreviewMeasList:");
			t.printStackTrace();
		}			
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + "." + "getPreviewMeasList:");
			t.printStackTrace();
		}

		finally
		{
			// The underlying reader is closed here as well, so it is released on every exit path.
			try { if (null != reader) reader.close(); } catch (IOException e) {}
		}

		return mlist;
	}
	public Reader getReader() 
		throws IOException
	{
		Reader reader = null;

		try {
			if (isJit2SetupFile)
				reader = new FileReader(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE);
			else
				reader = new FileReader(getRecallDirectory()
										+ System.getProperty("file.separator")
										+ getRecallName());
		}
		catch (IOException um_err)
		{
			throw um_err;
		}

		return reader;
	}
	public String getRecallDirectory()
	{
		return recallDirectory;
	}
	public String getSaveDirectory()
	{
		return saveDirectory;
	}
	/**
	 * The order of this list sets the order of sections written by saveState and by
	 * defaultSettingString. If an exception is thrown, the objects added so far are returned.
	 */
	protected Vector getSaveRecallObjects()
	{
		Vector objects = new Vector();

		try 
		{
			JIT3App app = JIT3App.getApplication();

			objects.addElement(app.getSourceInput());

			objects.addElement(app.getQualifierInputModule());
			objects.addElement(app.getOtherInputModule());
			objects.addElement(app.getMathDefinitionsSelector());
			objects.addElement(app.getMeasurement());
			objects.addElement(PlotController.getPlotController());
			objects.addElement(app.getResultLogger());
			objects.addElement(app.getMeasLogger());
			objects.addElement(app.getWorstCaseLogger());
			objects.addElement(app.getSequencer());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return objects;
	}
	/**
	 * The isCalled guard makes this run once per instance. The events tell listeners the shortened
	 * directory, the name without its extension, and the "Ready" status.
	 */
	protected void initialize()
	{
		if (false == isCalled)
		{
			isCalled = true;
			setIncludeScopeSettings(true);
			saveDirectory = Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX;
			recallDirectory = Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX;
			fieldSaveName = "setup" + INI;
			fieldRecallName = "setup" + INI;
			firePropertyChange("recallDirectory", null,trimTo40Char(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX));
			firePropertyChange("recallName", null,"setup");
			firePropertyChange("setup", null,"Ready");
		}
	}
	protected boolean isAppNameInvalid(String app)
	{
		//Any application name is accepted.
		boolean invalid = false;

		return invalid;
	}
	/**
	 * The converter runs on the file before it is read, and a conversion exception is passed on to
	 * the caller. When the JIT3App.isChecksumOff switch is set, no check is made.
	 */
	public boolean isChecksumOK() throws Exception 
	{
		// Verify checksum programmatically
		if(JIT3App.isChecksumOff == true)return true;
		boolean cksumFlag = false;
		ConvertRecallJit3toJit3New cvnew= new ConvertRecallJit3toJit3New();
		try{
			// A conversion failure is logged and ends the check with its exception, so no
			// stale or unconverted file is verified. A converted previous-generation file is the
			// temporary file, which is then the one converted and read.
			if (isJit2SetupFile)
				cvnew.convertFile(new File(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE).getParent(),
					new File(Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE).getName());
			else
				cvnew.convertFile(getRecallDirectory(), getRecallName());
		}catch(Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		String fFile = "";
		if (isJit2SetupFile)
			fFile=Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE;
		else
			fFile = getRecallDirectory()+System.getProperty("file.separator")+ getRecallName();
		BufferedReader bfReader = new BufferedReader(new FileReader(fFile));
		String lineString=null;
		String dataString="";
		while((lineString=bfReader.readLine())!=null)dataString+=lineString+"\r\n";
		bfReader.close();
		// The value runs from just past "Checksum=" (9 characters) to the end of the text, minus
		// the "\r\n" that reading added. For example "A\r\nChecksum=123\r\n" yields 123, which is
		// compared with the checksum of "A\r\n".
		String checkString = dataString.substring(dataString.indexOf("Checksum=")+9, dataString.length()-2);
		long value2=Long.parseLong(checkString);
		if(value2==getChecksum(dataString.substring(0, dataString.indexOf("Checksum="))))cksumFlag = true;		
		return cksumFlag;
	}
	/**
	 * Any throwable from the dispatcher check leaves the result false.
	 */
	protected boolean isValidFileName(String name)
	{
		boolean valid = false;

		try 
		{
			if(!JIT3App.getApplication().getVariableDispatcher().isValidFileName(name))
			{
				return false;
			}else
				valid = true;
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + "." + "isValidFileName:");
			t.printStackTrace();
		}

		return valid;
	}
	public synchronized void propertyChange(PropertyChangeEvent pce)
	{
		try 
		{
			String propName = pce.getPropertyName();
			String newValue= null;
			newValue= (String)pce.getNewValue();
			ScopeSystemInterface ifSys =  ScopeProxyRegistry.getRegistry().getScopeSystemProxy();

			if (propName.equals("recallName"))
			{
				// An invalid name re-fires the current name so listeners show it again, and rings
				// the bell.
				if (!isValidFileName(stripFileExtension(newValue)))
				{
					firePropertyChange("recallName",null,getRecallName());
					ifSys.setBell();
				}
				else
					setRecallName(newValue);
			}
			else
			if (propName.equals("setup"))
			{				
				// Setup commands are refused while the sequencer runs.
				if (JIT3App.getApplication().getSequencer().isSequencing() == false)
				{
					if (newValue.equals("Default"))
					{
						System.err.println("GPIB recall Defaults");
						recallDefaultState();
						firePropertyChange("setup", newValue, "Ready");
					}
					else if (newValue.equals("Recall"))
					{
						try
						{
							File file = new File(getRecallDirectory() + File.separator + getRecallName());
							if(file.exists())
							{
								// A file that fails its checksum is not recalled at all. An
								// exception from the checksum or recall steps reports "Recall
								// setup failed".
								if(isChecksumOK() == true)
								{
									recallState();
									if (scopeSetupError)
										firePropertyChange("setup", newValue, "TDSJIT3 recall successful-Scope recall failed");
									else
										firePropertyChange("setup", newValue, "Ready");
								}
								else
									firePropertyChange("setup", newValue,"Recalled file is corrupted");
							}
							else
								firePropertyChange("setup", newValue,"Recalled file doesn't exist");
						}catch(Exception ex)
						{
							ex.printStackTrace();
							firePropertyChange("setup", newValue,"Recall setup failed");
						}
					}
					else if (!newValue.equals("Ready"))
						firePropertyChange("setup", newValue, "Ready");
				}
				else
				{
					firePropertyChange("setup", newValue, "Ready");
					firePropertyChange("error",null,"Sequencer is running.");
				}
			}
		}
		catch(Throwable t)
		{
			System.out.println(getClass().getName() + "." + "propertyChange:");
			t.printStackTrace();
		}
	}
	/**
	 * The default text is built from each object's defaultSettingString and fed through the same
	 * reader-based recall as a file. After that the directories and names are reset, and
	 * setSaveName adds ".ini" to "setup".
	 */
	public void recallDefaultState()
	{
		try 
		{
			Reader defaultValueReader = new StringReader(defaultSettingString());
			recallStateFromReader(defaultValueReader);

			try {
				defaultValueReader.close();
			} catch (IOException iox) {
				System.err.println("IOException encountered when closing defaultValueReader in SaveRecallDispatcher \n");
				handleIOException(iox);
			}
			setSaveDirectory(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX);//Write the defaults
			setRecallDirectory(Jit3DefaultValues.DEFAULT_SETUP_DIRECTORY_PHX);			
			setSaveName("setup");
			setRecallName("setup" + INI);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * The instrument setup is recalled before the .ini text. The "recallStateChange" events "On"
	 * and "Off" bracket the period in which isRecalling is true.
	 */
	public void recallState()
	{
		try
		{
			
			Reader stateReader;
			firePropertyChange("recallStateChange",null,"On");
			isRecalling=true;
			recallScopeState();
			try
			{
				stateReader = getReader();
			}
			catch (IOException iox)
			{
				// If the .ini file cannot be opened, the flag and the "Off" event are still reset
				// before returning.
				System.err.println(".ini file not found \n");
				handleIOException(iox);
				isRecalling=false;
				firePropertyChange("recallStateChange",null,"Off");
				return;
			}

			recallStateFromReader(stateReader);

			try
			{
				stateReader.close();
			}
			catch (IOException iox)
			{
				System.err.println("IOException encountered when closing .ini file in SaveRecallDispatcher \n");
				handleIOException(iox);
			}
			// isRecalling stays true for two more seconds after the reader is closed.
			try {Thread.sleep(2000);}catch (InterruptedException i) {}
			isRecalling=false;
			firePropertyChange("recallStateChange",null,"Off");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	protected void recallStateFromReader(Reader stateReader)
	{
		try
		{
			if (stateReader != null)
			{
				// The error log is cleared before each recall, so it shows only messages from this
				// recall.
				JIT3App.getApplication().getNotifier().notifyClearErrorLog();
				super.recallStateFromReader(stateReader);
				// Reached only when the inherited recall returns without throwing.
				setIsJit2SetupFile(false); //Restore default flag
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Each object's section is followed by a blank line and a flush. The checksum is appended last
	 * because it covers everything written before it.
	 */
	public void saveState() 
	{
		try 
		{
			Vector objects = getSaveRecallObjects();
			Enumeration enu = objects.elements();
			OutputStream os;
			try 
			{
				os =  getOutputStream();
			}
			catch (IOException uIO) 
			{
				handleIOException(uIO);
				return;
			}
			DataOutputStream dos;
			dos = new DataOutputStream(os);
			String tmpstr;
			tmpstr = getApplicationInfo();
			try
			{
				dos.writeBytes(tmpstr + "\r\n");
			}
			catch (IOException um_err)
			{
				handleIOException(um_err);
			}
			while (enu.hasMoreElements()) 
			{
				SaveRecallObject obj = (SaveRecallObject) enu.nextElement();
				if (obj != null) 
				{					
					obj.saveToStream(dos);
					try
					{							
						dos.writeBytes("\r\n");
					}
					catch (IOException um_err)
					{
						handleIOException(um_err);											    	
					}
				}					
				try
				{
					dos.flush();		    	
				}
				catch (IOException um_err)
				{
					System.err.println("IOException in SaveRecallDispatcher>>saveState \n");
				}						
			}
			try
			{
				dos.flush();
				if (isPcBased())
				{
					os.flush();
				}
				else
				{
					ByteArrayOutputStream byteOs = (ByteArrayOutputStream) os;
					// Outside pc-based mode, the buffered bytes go to the instrument file system
					// under the save name.
					ScopeProxyRegistry.getRegistry().getFileSystemProxy().write(getSaveName(), byteOs);
				}
				dos.close();
			}
			catch (IOException um_err)
			{
				System.err.println("stream close exception in SaveRecallDispatcher>>saveState \n");
				handleIOException(um_err);
			}
			finally
			{
				try { os.close(); } catch (IOException e) {}
			}
			// Exceptions from saveScopeState are caught inside it, and writeChecksum failures are
			// logged by the outer catch.
			saveScopeState();
			writeChecksum();
		}
		catch(Exception ex)
		{
			System.out.println(getClass().getName() + "." + "saveState:");
			ex.printStackTrace();
		}			
	}
	void setIniValidator(FileValidator newIniValidator)
	{
		iniValidator = newIniValidator;
	}
	/**
	 * An event is fired only when the directory changes, and it carries the text from
	 * trimTo40Char.
	 */
	public void setRecallDirectory(String new_dir)
	{
		String old_dir = recallDirectory;

		if(false == old_dir.equals(new_dir))
		{
			recallDirectory = new_dir;
			firePropertyChange("recallDirectory",old_dir,trimTo40Char(new_dir));
		}
	}
	/**
	 * Names are normalized to end in ".ini": "abc" and "abc.ini" both become "abc.ini". The event
	 * carries the name up to the first ".ini", for example "abc".
	 */
	public void setRecallName(String new_name)
	{
		String old_name = fieldRecallName;
		String s = stripFileExtension(new_name);
		new_name = s + INI;

		if(false == old_name.equals(new_name))
		{
			fieldRecallName = new_name;
			firePropertyChange("recallName",old_name,new_name.substring(0,new_name.indexOf(INI)));
		}
	}
	public void setSaveDirectory(String new_dir)
	{
		String old_dir = saveDirectory;

		if(false == old_dir.equals(new_dir))
		{
			saveDirectory = new_dir;
		}
	}
	/**
	 * These are the property names this dispatcher publishes; propertyChange acts on "setup" and
	 * "recallName".
	 */
	public Vector submitPropertyNames()
	{
		Vector properties = new Vector();

		properties.addElement("setup");
	 properties.addElement("recallName");
		properties.addElement("recallDirectory");

		return properties;
	}
	/**
	 * The saved file is read back with "\r\n" line ends, and "Checksum=" plus the number is
	 * appended with no line end, so this marker is the last text in the file.
	 */
	protected void writeChecksum() throws Exception
	{
		String saveState = "";
 		String fileString = "";

		String fFile = getSaveDirectory()+File.separator+ getSaveName();
		BufferedReader bfReader = new BufferedReader(new FileReader(fFile.trim()));
		while((fileString=bfReader.readLine())!=null)saveState+=fileString+"\r\n";
		bfReader.close();
		long checkSum = getChecksum(saveState);
		String chkSum = "Checksum=";
		BufferedWriter bfWriter = new BufferedWriter(new FileWriter(fFile.trim(),true));
		bfWriter.write(chkSum,0,chkSum.length());
		chkSum = Long.toString(checkSum);
		bfWriter.write(chkSum,0,chkSum.length());
		bfWriter.close();
	}
	
	/**
	 * The error queue is drained, keeping only the last code read. Codes 250 to 259 and 2500 count
	 * as failure, and an empty queue leaves -1, meaning no error.
	 */
	private boolean isError(){

		int errorStatus = -1;
		boolean isError = false;
		
		try
		{
			while(ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().isError())
				errorStatus = ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().readError();

			if ((errorStatus >= 250 && errorStatus < 260) || 
				(errorStatus == 2500)) 
			{
				isError = true;
			}		
			
		}catch(Throwable t)
		{
			System.out.println(getClass().getName() + "." + "isError:");
			t.printStackTrace();
		}

		return isError;
	}
	
	// access whether the last scope recall command failed
	public boolean isScopeSetupError() {
		return scopeSetupError;
	}
	
/**
 * Off the event dispatch thread the message is shown by a worker thread; outside pc-based mode
 * nothing is shown.
 */
protected void handleIOException(IOException ioX) {
		if (isPcBased()) {
            if (!SwingUtilities.isEventDispatchThread()) {
                new JIT2MsgBoxWorker("Invalid filename", "Error").start();
                Thread.yield();
            } else
                new JIT2MsgBox("Invalid filename", "Error");
		}
	}
	/**
	 * Existence is tested by opening the file at getDirectory and getFileName for reading and
	 * closing it again.
	 */
	public boolean isExists()
	{
		//try to open the file for reading
		try{
			Reader stateReader = new FileReader(getDirectory()+System.getProperty("file.separator")+getFileName());
			stateReader.close();
		}catch(IOException iex)
		{
			return false;
		}
		return true;
	}
	/**
	 * Normalized to end in ".ini" as in setRecallName, but no event is fired.
	 */
	public void setSaveName(String new_name)
	{
		String old_name = fieldSaveName;
		String s = stripFileExtension(new_name);
		new_name = s + INI;

		if(false == old_name.equals(new_name))
		{
			fieldSaveName = new_name;
		}
	}
	/**
	 * Only a lowercase "ini" after the last dot is removed, and only when that dot is not the
	 * first character. "a.ini" gives "a", while ".ini" and "a.INI" are unchanged, and a null name
	 * gives null.
	 */
	public String stripFileExtension(String fname)
	{
		try 
		{
			StringBuffer buffer = new StringBuffer(fname);
			String longname = buffer.toString();
			//find position of last .
			int extpos = -1;
			extpos = longname.lastIndexOf(".");
			if (extpos > 0)
			{
				String ftype = buffer.substring(extpos+1);
				if ((ftype.equals("ini")))
					buffer = buffer.delete(extpos, buffer.length());
			}
			//Return the stripped file name.
			return buffer.toString();
		}
		catch(Exception ex)
		{
			System.out.println(getClass().getName() + "." + "stripFileExtension:");
			ex.printStackTrace();
		}

		return null;
	}
	//PHX SPECIFIC METHODS BELOW//////////////////////
	protected void recallScopeState() 
	{
		// The instrument setup uses the .ini base name with a ".set" extension, in the recall
		// directory.
		String name = stripFileExtension(getRecallName());
		try 
		{
			// Reset first, so an exception before the error check leaves it false.
			scopeSetupError = false;
			StringBuffer buf = new StringBuffer(getRecallDirectory());

			// A separator is added only when the directory does not already end with one.
			if (!buf.toString().substring(buf.length() - 1).equals(File.separator)) 
				buf.append(System.getProperty("file.separator"));

			String file = buf.toString() + name + ".set";

			ScopeProxyRegistry.getRegistry().getGpibDevice().send("RECALL:SETUP \"" + file +"\"");
			// The one-second wait comes before the error queue is read for the result of the
			// recall command.
			Thread.sleep(1000);	
			scopeSetupError = isError();
			
		} catch (Exception e) 
		{
			System.err.println("Setup file: " + name + " not found");
		}
	}
	/**
	 * Longer strings keep their first 18 and last 19 characters around "...", so the result is
	 * exactly 40. For example a 50-character path becomes 18 + 3 + 19 = 40 characters.
	 */
	public String trimTo40Char(String dir) 
	{
		String newdir = null;
 		
		if (dir.length() > 40) 
		{
			String front = dir.substring(0, 18);
			String space = "...";
			String back = dir.substring(dir.length() - 19, dir.length());
			newdir = front + space + back;
		} 
		else
    		newdir = dir;
		
		 return newdir;
	}
	protected String defaultSettingString()
	{
		StringBuffer defaultString = new StringBuffer();
		// Default text uses the platform line separator, not the "\r\n" used by saveState.
		String lineSeparator = System.getProperty("line.separator");

		//append version information
		defaultString.append(new String(getApplicationInfo() + lineSeparator));

		Enumeration elements = getSaveRecallObjects().elements();

		while (elements.hasMoreElements())
		{
			SaveRecallObject object = (SaveRecallObject) elements.nextElement();
			defaultString.append(new String(object.defaultSettingString() + lineSeparator));
		}

		return defaultString.toString();
	}
	protected void saveScopeState()
	{
		try
		{
			if (isPcBased())
			{
		   	StringBuffer directory = new StringBuffer(getSaveDirectory());

		   	if (!directory.toString().substring(directory.length() - 1).equals(File.separator))
		   	{
		      	directory.append(File.separator);
		   	}

		   	// Pc-based saves get a full path; otherwise the working directory is set and a bare
		   	// file name is used. A failure is only logged.
		   	getSaveRecallProxy().saveSetup(directory + stripFileExtension(getSaveName()) + ".set");
			}
			else
			{
				ScopeProxyRegistry.getRegistry().getFileSystemProxy().setCwd(getSaveDirectory());
				getSaveRecallProxy().saveSetup(stripFileExtension(getSaveName()) + ".set");
			}
		}
		catch(Exception ex)
		{
			System.err.println("failed to save TDS setup file: " + stripFileExtension(getSaveName()));
		}
	}
	
	private boolean isRecalling = false;
	
	public boolean isRecalling() {
		return isRecalling;
	}
	/**
	 * Starts false, so initialize runs its body the first time it is called on an instance.
	 */
	private boolean isCalled;
	
	/**
	 * @param b - if true we're working with a jit2 setup file
	 */
	public void setIsJit2SetupFile(boolean b) {
		isJit2SetupFile = b;
	}

}
