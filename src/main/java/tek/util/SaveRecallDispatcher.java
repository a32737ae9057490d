/*
 * Loads and stores the settings of every registered SaveRecallObject as one text file of bracketed
 * blocks, and answers "setup" commands (Default, Recall, Save) that arrive as property changes.
 * The first instance built becomes a shared dispatcher that the objects call back into for its
 * key=value line parsers while they read. saveState writes the application header, then each
 * object's block followed by a blank line. recallStateFromReader skips the header, checks its
 * application name line, and hands the same reader to each object in registration order,
 * discarding one line after each. On Windows the file lives under getDirectory(); otherwise it
 * goes through the scope file system proxy by file name alone.
 */
package tek.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.MsgBoxWorker;

public abstract class SaveRecallDispatcher implements Programmable {
  /**
   * Set only by the first constructor call; later instances leave it unchanged, so getDispatcher()
   * keeps returning the first one.
   */
  private static SaveRecallDispatcher theDispatcher;
  
  /**
   * True when file access goes straight to the local disk; false routes reads and writes through
   * the scope file system proxy.
   */
  boolean fieldPcBased = false;
  
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
  /**
   * Registration order here is the order in which blocks are written and read back, so it must
   * match between a save and a recall.
   */
  private Vector saveRecallObjects = new Vector();
  
  // Constructor
  public SaveRecallDispatcher() {
    
    super();
    
    // if the dispatcher does not already exist, then set it now:
    if ( null == getDispatcher() ) {
      setDispatcher(this);
      if (null != System.getProperties().getProperty("tekProgrammable")) {
        RemoteVariableDispatcher.getDispatcher().addProgrammable(this);
          
      }
      String os = System.getProperties().getProperty("os.name");
      // An os.name containing "Windows" marks a PC; with no os.name the flag stays false.
      if (os != null) setPcBased(os.indexOf("Windows") >= 0);
    }
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener newListener) {
    propertyChange.addPropertyChangeListener(newListener); 
  }

  public synchronized void addSaveRecallObject(SaveRecallObject anObject) { 
    if (anObject != null) getSaveRecallObjects().addElement(anObject); 
  }
  
  /**
   * Builds the same layout saveState writes, from each object's own defaults, so
   * recallDefaultState can push it through the normal recall path. Lines end with the platform
   * separator here but with CRLF in saveState; readLine accepts both.
   */
  protected String defaultSettingString() {
  	
    StringBuffer buffer = new StringBuffer();
    String separator = System.getProperty("line.separator");
    
    buffer.append(getApplicationInfo()+separator);
    
    for ( Enumeration e = getSaveRecallObjects().elements(); e.hasMoreElements() ;) {
      SaveRecallObject anObject = (SaveRecallObject)e.nextElement();
      
      // specific subclass of SaveRecallObjects knows details of
      // building the default settings
      buffer.append(anObject.defaultSettingString() + separator );
    }
    
    return buffer.toString();
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    propertyChange.firePropertyChange(propertyName, oldValue, newValue); 
  }

  public abstract String getApplicationInfo();

  /** Gets Block ID from reader.  If block ID is successfully read, the reader next readline will access 1st line of parms in block
		* The name is misleading - this method actually consumes the entire first line, so after calling  this method, the parms of this block can be read
		* Throws: IOException if reading fails or 1st line does not contain proper block ID - bad block
		* @return: String containing id
		*/
	public String getBlockIDFromReader(BufferedReader aReader) throws IOException
		{
		String block_text = "";
		String block_ID = "";
		
		// Blank lines before the block header are skipped; reaching end of input before any
		// non-blank line counts as a bad block.
		for (;;) {
			try {
				block_text = aReader.readLine();
				}
			catch (IOException ioe) {
				System.out.println("getBlockIDFromReader::SaveRecallDispatcher failed to read line from Reader\n");
				throw ioe;
				}
			if (block_text == null) throw new IOException("bad block");
			if ( block_text.length() != 0) break;
			}
		
			//  now that we've got a non-empty first line in the block, check for the presence of bracket pair
		int start = block_text.indexOf("[");
		// A "]" that is missing or that comes before the first "[" is rejected, and the ID ends at
		// the first "]" in the line. Example: "[Sequencer]" gives "Sequencer"; "x]y[" fails
		// because "]" at 1 is not after "[" at 3.
		if (-1 == start || block_text.indexOf("]") <= start) {
			System.out.println("getBlockIDFromReader::SaveRecallDispatcher block contains no ID\n");
			throw new IOException("bad block");
			}
		else {
			block_ID = block_text.substring(start+1,block_text.indexOf("]"));
			}
		return block_ID;
	}

  /**
   * The leading "=" lets the parsers below treat a missing or unreadable line as a line whose
   * value is "invalid".
   */
  protected String getDefaultValueString() { return "=invalid"; }

  public abstract String getDirectory();
  public static SaveRecallDispatcher getDispatcher() { return theDispatcher; }
  public double getDoubleFromReader(BufferedReader aReader) {
	String text = getStringFromReader(aReader);

    double returnValue;
	// A missing line yields "invalid" and maps to 1.0; any other text that does not parse as a
	// double throws NumberFormatException to the caller.
	if (text.equals("invalid")) {
		returnValue = 1.0;
	}
	else {
	    Double value = new Double(text);
	    returnValue = value.doubleValue();
	}
	return returnValue;
  }
  protected abstract String getFileName();
  protected InputStream getInputStream() throws IOException
  {
	  try
	  {
	      InputStream inStream;
	      
		  // On a PC the path is directory, platform separator, then file name; off the PC only the
		  // file name is passed to the proxy.
		  if (isPcBased())
			  inStream = new FileInputStream( getDirectory() + System.getProperty("file.separator") + getFileName() );
	      else
	          inStream = ScopeProxyRegistry.getRegistry().getFileSystemProxy().read(getFileName());
		  return inStream;
	  }
	  catch (IOException e)
	  {
		  throw e;
	  }
  }
  protected OutputStream getOutputStream() throws IOException
  {
	  try
	  {
		  OutputStream outStream;
		  
		  if (isPcBased()) {
		    String path = getDirectory() + System.getProperty("file.separator") + getFileName();
		    File f = new File(path);
		    File dir = f.getParentFile();
		    
		  	// Missing parent folders are created first so the FileOutputStream can open. A
		  	// SecurityException is only printed, and the open is still attempted.
		  	if (!dir.exists()) {
				  try {dir.mkdirs();}
				  catch(SecurityException se){
			          se.printStackTrace();
			      }
		  	}
		    
			  outStream = new FileOutputStream(f); 
		  }
	      else
	          outStream = new ByteArrayOutputStream();
		  return outStream;
	  }
	  catch (IOException e)
	  {
		  throw e;
	  }
  }

  public Reader getReader() throws IOException
  {
    Reader theReader;

    try
    {
      if (isPcBased())
      	theReader = new FileReader(getDirectory() + System.getProperty("file.separator") + getFileName());
      else
      {
	      // The proxy returns the whole file as an in-memory stream, which is decoded here with
	      // the platform default charset.
	      ByteArrayInputStream theInputStream = ScopeProxyRegistry.getRegistry().getFileSystemProxy().read(getFileName());
	      theReader = new InputStreamReader(theInputStream);
      }
      
      return theReader;
    }
    catch (IOException e)
    {throw e;}  	
  }

  protected Vector getSaveRecallObjects() { return saveRecallObjects; }

  /**
   * Returns the text after the first "=", or the whole line if it has none. Example: "Mode=Free
   * Run" gives "Free Run"; end of input or a read error gives "invalid".
   */
  public String getStringFromReader(BufferedReader aReader) {
    String returnValue = "";
    String readValue = null;
    
    try {
      readValue = aReader.readLine();
    }
    catch (IOException err) {
      readValue = getDefaultValueString();
    }
    
    if (readValue == null) readValue = getDefaultValueString();
    returnValue = readValue.substring(readValue.indexOf("=") + 1);
    
    return returnValue;
  }

  public String[] getKeyValuePairFromReader(BufferedReader aReader) {
    String[] returnValue = {"",""};
    String readValue = null;
    
    try {
      readValue = aReader.readLine();
    }
    catch (IOException err) {
      readValue = getDefaultValueString();
    }
    
    if (readValue == null) readValue = getDefaultValueString();
    // StringTokenizer skips empty tokens, so only the first two non-empty pieces are kept.
    // Example: "Mode=Single" gives {"Mode","Single"}, "a=b=c" gives {"a","b"}, and a missing line
    // ("=invalid") gives {"invalid",""}.
    StringTokenizer aStringTokenizer = new StringTokenizer(readValue, "=");
    for (int i=0; i<returnValue.length; i++)
	  if (aStringTokenizer.hasMoreTokens())
        returnValue[i] = aStringTokenizer.nextToken();
    
    return returnValue;
  }

  protected void handleIOException(IOException e) {

    // Every error is logged to standard output; only on a PC is it also shown to the user in a
    // message box.
    System.out.println(getClass().getName() + ": " + e.getMessage());

    if (isPcBased()) {
        // show the error to the user
        new MsgBoxWorker(e.getMessage(), "IOError", 12, 30000).start();
        Thread.yield();
    }
  }

  protected abstract boolean isAppNameInvalid(String testString);

  public boolean isPcBased() { return fieldPcBased;  }

  /**
   * Acts only on "setup" events whose new value is "Default", "Recall" or "Save"; other commands
   * are ignored. After the matching action, "setup" is fired again with the command as the old
   * value and a blank as the new value.
   */
  public void propertyChange(PropertyChangeEvent e) {
    String name = e.getPropertyName();
    String command = (String)e.getNewValue();
    boolean fire = false;
    
    if (name.equals("setup")) {
      if (command.equals("Default")) {
        recallDefaultState();
        fire=true;
      } else if (command.equals("Recall")) {
        recallState();  
        fire=true;
      } else if (command.equals("Save")) {
        saveState();  
        fire=true;
      }
      
      if (fire ) firePropertyChange("setup",command," ");
    }
  }

  public void recallDefaultState() {
    
    // Recalls the generated defaults through the same parser used for a saved file, so
    // getApplicationInfo must supply the header lines that recallStateFromReader skips and checks.
    Reader defaultValueReader = new StringReader(defaultSettingString());
    recallStateFromReader(defaultValueReader);
    
    firePropertyChange("setup",null,"Default");
    
    try {defaultValueReader.close();}
    catch (IOException err) {
      System.err.println("IOException encountered when closing defaultValueReader in SaveRecallDispatcher \n");
      handleIOException(err);
    }
  }

  public void recallState() {
	  Reader theReader;

    // A file that cannot be opened is reported, and nothing is recalled or fired.
    try {theReader = getReader();}
    catch (IOException err) {
      System.err.println(".ini file not found \n");
      handleIOException(err);
      return;
    }

    recallStateFromReader(theReader);    
    firePropertyChange("setup",null,"Recall");    
    try {theReader.close();}
    catch (IOException err) {
      System.err.println("IOException encountered when closing .ini file in SaveRecallDispatcher \n");
      handleIOException(err);
    }
  }

  protected void recallStateFromReader(Reader aReader) {
    Enumeration objEnum = getSaveRecallObjects().elements();
    
    // wrap a reader around stream to allow us to skip preamble w/o pushing a
    // reader down through all clients.
    BufferedReader buffReader = new BufferedReader(aReader);
    // The expected header is one skipped line, then an application line whose text after "=" is
    // checked by isAppNameInvalid, then two more skipped lines. A read error here is ignored, and
    // the object blocks are still read.
    try {
      buffReader.readLine(); // skip first header line
      if ( isAppNameInvalid(getStringFromReader(buffReader))) {
        // have a bad file!
        System.err.println("Incompatible .ini file\n");
        // An incompatible file stops the recall before any object sees it, and no recallState
        // event is fired.
        buffReader.close();
        return;
      }  
      buffReader.readLine(); // skip the remaining
      buffReader.readLine(); // header lines
    }
    catch(IOException ioe) {
      // if anything goes wrong, do our best to do something :)
    }            	
    
    while (objEnum.hasMoreElements()) {
      SaveRecallObject anObj = (SaveRecallObject)objEnum.nextElement();
      if (null != anObj) {
        // Each object reads its own block from the shared reader. The line read afterwards drops
        // the blank separator written after each block; null entries consume no line on either
        // side.
        anObj.recallFromReader(buffReader);
        try {buffReader.readLine();}
        catch (IOException err) {err.printStackTrace();}
      }
      else
        System.out.println("SaveRecallDispatcher.recallStateFromReader: anObj is null.");
    }
    // Fired once, with no values, after every object has read its block.
    firePropertyChange("recallState",null,null);
    
    try {buffReader.close();}
    catch (IOException err) {
      System.err.println("IOException on stream close in SaveRecallDispatcher>>recallStateFromReader \n");
    }  
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener newListener) {
    propertyChange.removePropertyChangeListener(newListener); 
  }

  public synchronized void removeSaveRecallObject(SaveRecallObject anObject){ getSaveRecallObjects().removeElement(anObject); }

  public void runningOnPc() { fieldPcBased = true; }

  /**
   * Writes the header line, then each object's block followed by a blank CRLF line. Write errors
   * on the header or the separators are reported, but the save carries on.
   */
  public void saveState() {
    DataOutputStream dataOutputStream;
    OutputStream outputStream;
    Enumeration objEnum = getSaveRecallObjects().elements();

    try {outputStream = getOutputStream();}
    catch (IOException e) {
    	handleIOException(e);
      return;
    }

    dataOutputStream = new DataOutputStream(outputStream);
    
    String title = getApplicationInfo();
   	try {dataOutputStream.writeBytes(title + "\r\n");}
	catch (IOException err) {
	  this.handleIOException(err);
	}
   	
    while (objEnum.hasMoreElements()) {
      SaveRecallObject anObj = (SaveRecallObject)objEnum.nextElement();
      if (null !=anObj) { 
        anObj.saveToStream(dataOutputStream);
        try {dataOutputStream.writeBytes("\r\n");}
        catch (IOException err) {this.handleIOException(err);}
      }
      try{dataOutputStream.flush();}
      catch (IOException err) {
        System.err.println("IOException in SaveRecallDispatcher>>saveState \n");
      }
    }
    
    try {
      dataOutputStream.flush();
      if (isPcBased()) {
        outputStream.flush();
      } else {
          // Off the PC nothing reaches storage until this point: the in-memory buffer goes to the
          // proxy under the file name only after all blocks are complete.
          ByteArrayOutputStream bArray = (ByteArrayOutputStream)outputStream;
          ScopeProxyRegistry.getRegistry().getFileSystemProxy().write(getFileName(), bArray);
      }
      
      // Fired before the streams close, so listeners are told of the save even if closing then
      // fails.
      firePropertyChange("setup",null,"Save");  
      
      dataOutputStream.close();
	  outputStream.close();
    }
    catch (IOException err) {
      System.err.println("stream close exception in SaveRecallDispatcher>>saveState \n");
      handleIOException(err);
    }  
  }

  private void setDispatcher( SaveRecallDispatcher value ) { theDispatcher = value; }
  public void setPcBased( boolean value ) { fieldPcBased = value; }

  /**
   * Names the one property, "setup", that propertyChange acts on.
   */
  public Vector submitPropertyNames() {
    Vector theReturnValue = new Vector();
    
    theReturnValue.addElement("setup");
    return theReturnValue;
  }
}
