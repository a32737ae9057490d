/*
 * Declares a getter and setter for a directory path held as a String.
 */
package tek.apps.dso.jit3.interfaces;

public interface DirectoryObject {
	public String getDirectory ();

	public void setDirectory (String dir);
}
