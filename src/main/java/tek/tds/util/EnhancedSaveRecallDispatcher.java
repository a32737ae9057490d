/*
 * Extends the save/recall dispatcher with named .ini setting files kept in a directory, optionally
 * paired with an instrument setup file of the same base name. Recall names come from listing the
 * directory through the file-system proxy. Names typed by a user arrive through propertyChange,
 * which checks and stores them; on rejection it re-announces the current value and rings the
 * instrument's bell. saveState and recallState hand the .ini work to the superclass, then save or
 * recall the matching .set file through the save/recall proxy when includeScopeSettings is set.
 * Paths are built locally when isPcBased is true, and otherwise stay relative to the instrument's
 * working directory.
 */
package tek.tds.util;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.proxies.FileSystemInterface;
import tek.apps.dso.proxies.SaveRecallSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.ScopeSystemInterface;
import tek.util.SaveRecallDispatcher;

abstract public class EnhancedSaveRecallDispatcher extends SaveRecallDispatcher
{
	/**
	 * Holds either "Default" or a lowercase file name containing ".ini"; setRecallName depends on
	 * one of these two forms.
	 */
	protected String fieldRecallName;
	protected String fieldSaveName;
	private String directory;
	private String fileName;
	private boolean includeScopeSettings;

public EnhancedSaveRecallDispatcher()
{
	initialize();
}

///////////////////////////////////////////////////////////////
// public
///////////////////////////////////////////////////////////////

public Vector availableRecallNames()
{
	// "Default" is always first, and the listed entries follow lowercased. Any entry containing
	// ".ini" anywhere is kept, so "SETUP1.INI" becomes "setup1.ini". Setting the proxy's working
	// directory is a side effect that stays in place afterwards.
	Vector returnVector = new Vector();
	FileSystemInterface fsyi = ScopeProxyRegistry.getRegistry().getFileSystemProxy();
	fsyi.setCwd(getDirectory());
	returnVector.addElement("Default");
   	for(Enumeration e = fsyi.getDir().elements(); e.hasMoreElements() ; ) // expand to select only *.ini files
	{
	    String s = ((String) e.nextElement()).toLowerCase();
		if(-1 != s.indexOf(".ini") )
			returnVector.addElement(s);
	}
	return returnVector;
}

protected String defaultSettingString()
{
	// Resets both names to their initial values before taking the superclass's default string.
	setRecallName("Default");
	setSaveName("setup1");
	return super.defaultSettingString();
}

public String getDirectory()
{
	// Only a PC-based dispatcher falls back to the JVM working directory; otherwise the directory
	// stays null until setDirectory is called.
	if(null == this.directory) // if not set
		if(isPcBased())	// is the current directory on the pc
			{
			directory = System.getProperty("user.dir");	// and if so then the user dir it in the properties
			}
	return this.directory;
}

protected String getFileName()
{ 
	return fileName;
}

public boolean getIncludeScopeSettings()
{
	return includeScopeSettings;
}


public Reader getReader() throws IOException
{
	// The recall name becomes the file name before the inherited reader is opened.
	setFileName(getRecallName());
	return super.getReader();
}

public String getRecallName()
{
	return fieldRecallName;
}

public String getSaveName() { return fieldSaveName; }

protected SaveRecallSystemInterface getSaveRecallProxy()
{
	return ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy();
}

protected void initialize()
{
	String initValue = "Default";
	// Scope setup files are off at start, so a fresh dispatcher saves and recalls only the .ini
	// settings.
	setIncludeScopeSettings(false);	// false --> for initial default settings
	setRecallName(initValue);
	setSaveName("setup1");
}

protected boolean isValidFileName(String fname)
{
	boolean returnValue = true;
	int fnameLength = fname.length();

	// Accepts 1 to 8 characters, each a letter or digit as Character.isLetterOrDigit defines it.
	// "setup1" passes; "my setup" and "longname9" fail.
	if( 0 >= fnameLength || fnameLength >= 9)
		return false;


	char[] fnameCharArray = fname.toCharArray();

	for(int ii = 0; ii < fnameLength; ii++)
	{
		if(false == Character.isLetterOrDigit(fnameCharArray[ii]))
		{
			return false;
		}

	}
	return returnValue;
}

public void propertyChange(PropertyChangeEvent pce)
{
	String prop_name = pce.getPropertyName();
	String newValue = (String) pce.getNewValue();
	ScopeSystemInterface tdsi = 
					 ScopeProxyRegistry.getRegistry().getScopeSystemProxy();


	if(prop_name.equals("saveName"))
	{
		if (isValidFileName(newValue))
		{
			setSaveName(newValue);
		}
		else
		{
			// Re-announces the kept save name so that listeners showing the rejected text can
			// revert to it.
			firePropertyChange("saveName", null, getSaveName());
			tdsi.setBell();
		}
		return;
	}
	else
	if(prop_name.equals("recallName"))
	{
		if(false == newValue.equals("Default"))
		{
			// A typed name such as "Setup1" becomes "setup1.ini", so it matches the lowercased
			// directory listing.
			newValue = (newValue+".ini").toLowerCase();
		}
		// On a PC-based dispatcher any name is accepted without checking the listing.
		if( !availableRecallNames().contains(newValue) && !isPcBased() )// the pc is always correct
		{
			firePropertyChange("recallName", null, getRecallName());
			tdsi.setBell();
		}
		else
			setRecallName(newValue);
		return;
	}
	super.propertyChange(pce);
}


public void recallState()
{
	// "Default" restores the built-in defaults instead of reading a file.
	if(getRecallName().equals("Default") )
		recallDefaultState();
	else
		super.recallState();

	if(this.getIncludeScopeSettings())
	{

		// find the corresponding scope setup file
		int cutIndex = getRecallName().indexOf(".");
		// Cutting at the first dot turns "setup1.ini" into "setup1", which is recalled as
		// "setup1.set". "Default" has no dot, so no setup file is recalled for it.
		if(-1 != cutIndex)
		{
		    String recallSetupName = 
				getRecallName().substring(0, cutIndex);
			// import it .set file
			try
			{
				if(isPcBased())
				{
					StringBuffer sb = new StringBuffer(getDirectory());
					// A separator is appended only when the directory does not already end in one,
					// so "C:\data" gives "C:\data\setup1.set".
					if( !sb.toString().substring(sb.length() -1).equals(File.separator))
					{
						sb.append(System.getProperty("file.separator"));
					}
		        	getSaveRecallProxy().recallSetup(sb +recallSetupName+".set");
				}
				else
				{
					// On the instrument the working directory is set first, so the bare file name
					// resolves inside the chosen directory.
					ScopeProxyRegistry.getRegistry().getFileSystemProxy().setCwd(getDirectory());
		        	getSaveRecallProxy().recallSetup(recallSetupName+".set");
				}
			}
			catch (Exception e)
			{
			    // Any failure in the setup step is reported on standard error and not rethrown, so
			    // the .ini recall above still stands.
			    System.err.println("TDS setup file: "+recallSetupName+" not found");
			}
		}
	}
}

public void saveState()
{
	// The save name gets ".ini" before delegating, so "setup1" is written as "setup1.ini"; the
	// .set export below reuses the same base name.
	setFileName(getSaveName()+".ini");
	super.saveState();
	if(this.getIncludeScopeSettings())
	{

		// export the .set file
		try
		{
			if(isPcBased())
			{
				StringBuffer sb = new StringBuffer(getDirectory());
				if( !sb.toString().substring(sb.length() -1).equals(File.separator))
				{
					sb.append(File.separator);
				}
				getSaveRecallProxy().saveSetup( sb +getSaveName()+".set");
			}
			else
			{
				ScopeProxyRegistry.getRegistry().getFileSystemProxy().setCwd(getDirectory());
				getSaveRecallProxy().saveSetup(getSaveName()+".set");
			}
		}
		catch (Exception e)
		{
		    System.err.println("failed to save TDS setup file: "+getSaveName());
		}
	}
}

public void setDirectory(String name)
{
	this.directory = name;
}

protected void setFileName(String fname)
{
	this.fileName = fname;
}

public void setIncludeScopeSettings(boolean newIncludeScopeSettingsStatus)
{
	this.includeScopeSettings = newIncludeScopeSettingsStatus;
}

public void setRecallName(String newName)
{
	String oldValue = fieldRecallName;	
	this.fieldRecallName = newName;
	// Listeners receive the name without its extension, so "setup1.ini" is published as "setup1".
	// A name other than "Default" that lacks ".ini" makes substring throw
	// StringIndexOutOfBoundsException.
	String propertyString = (newName.equals("Default") ? newName : newName.substring(0, newName.indexOf(".ini")));
	firePropertyChange("recallName", oldValue, propertyString);
}

public void setSaveName(String newSaveName)
{
	String oldSaveName = fieldSaveName;
	this.fieldSaveName = newSaveName;
	firePropertyChange("saveName", oldSaveName, newSaveName);
}

public Vector submitPropertyNames()
{
	// Extends the inherited list with the two names this class handles in propertyChange.
	Vector result = super.submitPropertyNames();
	result.addElement("saveName");
	result.addElement("recallName");
	return result;
}

}
