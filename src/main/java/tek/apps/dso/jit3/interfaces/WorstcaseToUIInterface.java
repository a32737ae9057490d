package tek.apps.dso.jit3.interfaces;

/** Worstcase logging state and settings for the UI components.
 */
public interface WorstcaseToUIInterface extends PropertySupport
{
/** Gets the current directory to which worstcase results are logged.
*/
	public String  getDirectory();
/** Returns the state of the worstcase logging
*/
	public String  getState();
/** Sets the directory where worstcase measurements are logged
*/
	public void	   setDirectory(String dir);
/** Sets the state of the worstcase logging
*/
	public void	   setState(String state);
/** Gets the selected measurements
*/
	public abstract boolean[] getSelectedMeas();
/** Sets the selected measurements
*/
	public void	   setSelectedMeas(boolean m[]);
/** Deletes a log file
 */
	public void deleteLogFile(String filePath);
/** Logs to the selected file
 */
	public void	logSelect(String filePath);
}
