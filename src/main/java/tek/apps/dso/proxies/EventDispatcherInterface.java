package tek.apps.dso.proxies;

import java.beans.PropertyChangeEvent;

import tek.apps.dso.DsoApplication;
import tek.util.Programmable;

/**
 * Reads the instrument events on its own thread, which startDispatching starts with this object
 * as its Runnable. Variable events go to the registered Programmables; error codes wait for
 * isError and readError.
 */
public interface EventDispatcherInterface extends Runnable {

	public void addProgrammable(Programmable programmable);

	public void removeProgrammable(Programmable programmable);

	public PropertyChangeEvent getCurrentPropertyChangeEvent();

	/**
	 * True while an error code is waiting; readError answers them in turn.
	 */
	public boolean isError();

	public int readError();

	public void setApplication(DsoApplication application);

	public void setInitialState(boolean initState);

	public void startDispatching();
}
