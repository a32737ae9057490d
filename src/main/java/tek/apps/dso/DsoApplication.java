package tek.apps.dso;

import java.io.FileInputStream;
import java.security.InvalidKeyException;
import java.util.Properties;

import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.RemoteVariableDispatcher;

/**
 * Base for scope applications. initializeAndRun and initializeProxiesAndModel fix the order in
 * which the subclass hooks are called.
 */
public abstract class DsoApplication {
	static final String copyRight = "Copyright 1998, Tektronix Inc.";

	private Properties versionProperties = null;

	/**
	 * Call this function to finish the application construction process.
	 *
	 */
	protected abstract void finalizeGUI();

	/**
	 * Sub-classes perform their final setup actions here.
	 */
	protected abstract void finalizeSetup();

	/**
	 * return the string name of this class.
	 */
	public String getName() {
		return this.getClass().getName();
	}

	/**
	 * Read the version properties file.
	 * 
	 * @return properties representing the file "version.ini".
	 */
	public Properties getVersionProperties() {
		// Built once and cached, so later calls never reread the file. The object is assigned
		// before loading. A missing or unreadable "version.ini" in the working directory therefore
		// still yields properties, with only "app.version" = "0.0".
		if (null == versionProperties) {
			FileInputStream in = null;
			try {
				Properties defaults = new Properties();
				defaults.setProperty("app.version", "0.0");
				versionProperties = new Properties(defaults);
				in = new FileInputStream("version.ini");
				versionProperties.load(in);
			}
			catch (Throwable t) {
				System.out.println("DsoApplication.getVersionProperties():  unable to load \"version.ini\" file");
			}
			finally {
				if (in != null) {
					try {
						in.close();
					}
					catch (Exception e) {}
				}
			}
		}
		return versionProperties;
	}

	/**
	 * Do all the secret DSO voodoo, give the GUI writers something to build on.
	 */
	public void initializeAndRun() {
		// Proxies must exist before validation and before the event dispatcher is fetched from the
		// registry.
		initializeProxies();
		try {
			validateApplication();
		}
		catch (InvalidKeyException ike) {
			// In TDSApplication this ends the JVM, so nothing below runs after a bad key.
			terminateApplication();
		}

		// Dispatching starts before the model and GUI exist; the initial-state flag is cleared
		// only after the remote variables are activated.
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().startDispatching();

		// Initialize model objects before GUI.
		initializeModelObjects();
		// Create the GUI now:
		initializeGUI();

		finalizeSetup();
		finalizeGUI();
		try {
			// Pause before activating remote variables; an interrupt or other exception only cuts
			// the wait short.
			Thread.sleep(2000); // wait 2 seconds
		}
		catch (Exception e) {}

		// activate the remote vars:
		RemoteVariableDispatcher.getDispatcher().activateProgrammables();

		// Now that activation is complete, set the initial state flag
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(false);

		// reset the application to this
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setVariableToValue("application", getName());
	}

	/**
	 * Sub-classes should create the GUI here.
	 */
	protected abstract void initializeGUI();

	/**
	 * Sub-classes should initialize their model object(s) here.
	 *
	 * Don't override this unless it is clear that you need to.
	 */
	public void initializeModel() {
		// First, initialize the model objects:
		initializeModelObjects();
	}

	/**
	 * Sub-classes create their model objects here.
	 * 
	 * @see #initializeModel
	 * @see #initializeGUI
	 */
	protected abstract void initializeModelObjects();

	/**
	 * Sub-classes create the scope proxies here.
	 */
	public abstract void initializeProxies();

	/**
	 * For use when running the application with no GUI.  None of the regular GUI finalization steps will be done.
	 */

	public void initializeProxiesAndModel() {
		// Headless counterpart of initializeAndRun. It has no key validation and no GUI hooks, and
		// it also marks the external application as running.
		initializeProxies(); // Initialize the proxies
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().startDispatching();

		initializeModelObjects(); // Create the model objects (not the GUI)
		try {
			Thread.sleep(2000);
		}
		catch (InterruptedException ie) {} // wait 2 seconds
		// activate the remote vars:
		RemoteVariableDispatcher.getDispatcher().activateProgrammables();

		// Now that activation is complete, set the initial state flag
		ScopeProxyRegistry.getRegistry().getEventDispatcherProxy().setInitialState(false);
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setVariableToValue("application", getName());
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(true);
	}

	/**
	 * Exit the DsoApplication.
	 */
	public abstract void terminateApplication();

	/**
	 * Throw InvalidKeyException if the application is invalid.
	 */
	protected abstract void validateApplication() throws InvalidKeyException;
}
