package tek.apps.dso;

import java.io.File;
import java.security.InvalidKeyException;

import javax.swing.JOptionPane;

import tek.api.gpib.GpibErrorException;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.SysOutRedirect;

/**
 * TDS variant: connects the proxies over GPIB and refuses to start if another application is
 * marked running or this one is not permanent or not allowed. It then saves the scope setup.
 */
abstract public class TDSApplication extends DsoApplication {

	public static final String scopeOriginalFilename = "scopeOriginal.set";

	/**
	 * Do nothing for TDS specific GUI finalization action.
	 */
	protected void finalizeGUI() {}

	/**
	 * do nothing for TDS specific setup.
	 */
	protected void finalizeSetup() {}

	/**
	 * Tell the scope to hide the application, rather than exit abruptly.
	 */
	public void hideApplication() {
		// Switches the scope's application window to "FULLSCREEN" instead of exiting; the process
		// keeps running.
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setScopeAppWindow("FULLSCREEN");
	}

	/**
	 * Every failure path exits with -1. Dialogs appear only where the file separator is a
	 * backslash, i.e. on Windows.
	 */
	public void initializeProxies() {
		try {
			ScopeProxyRegistry.createTDSProxies();
		}
		catch (GpibErrorException e) {
			System.out.println("InstGpibBus: gpibErr: " + e.getMessage());
			String msg = "Attempt to run too many applications concurrently.";
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
			}
			System.exit(-1);
		}
		catch (GpibTimeoutException e) {
			System.out.println("InstGpibBus: gpibTimeout: " + e.getMessage());
			String msg = "Command timeout occurred.";
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
			}
			System.exit(-1);
		}
		catch (Throwable e) {
			System.out.println("InstGpibBus: <unknown>: " + e.getMessage());
			String msg = "Unknown GPIB error.";
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
			}
			System.exit(-1);
		}

			// initializeProxiesAndModel sets this flag true and terminateApplication sets it
			// false, so a flag still true blocks a new start.
			boolean bAppRunning = isAppRunning();
		if (bAppRunning) {
			String msg = "Attempt to run too many applications concurrently.";
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, msg, "Error", JOptionPane.ERROR_MESSAGE);
			}
			System.exit(-1);
		}

		// terminateApplication resets the scope state and ends the JVM with status 0, so that is
		// the status seen here.
		if (!isAppPermanent()) {
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, new AppNotEnabledScrollPane(), "Installation Error", JOptionPane.ERROR_MESSAGE);
			}
			terminateApplication();
			System.exit(-1);
		}

		if (!isAppAllowed()) {
			if (File.separator.equals("\\")) // only do this dialog for Windows based system
			{
				JOptionPane.showMessageDialog(null, new AppNotAllowedScrollPane(), "Not Allowed Error", JOptionPane.ERROR_MESSAGE);
			}
			terminateApplication();
			System.exit(-1);
		}

		// On Windows, saves the scope's current setup to C:\scopeOriginal.set; a failed save is
		// logged and startup goes on.
		try {
			String separator = System.getProperty("file.separator");
			if (separator.equals("\\")) {
				ScopeProxyRegistry.getRegistry().getSaveRecallSystemProxy().saveSetup("C:" + System.getProperty("file.separator") + scopeOriginalFilename);
			}
		}
		catch (Exception ex) {
			System.err.println(System.out.getClass().getName() + ".failed to save TDS setup file: " + scopeOriginalFilename);
		}
	}

	/**
	 * Subclasses override these to gate startup; both default to true.
	 */
	protected boolean isAppPermanent() { return true; }
	protected boolean isAppAllowed() { return true; }
	private boolean isAppRunning() {
		return ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().getExtAppState();
	}

	/**
	 * Scope variables and the running flag are reset while the GPIB link is still up, and only
	 * then does the device go offline. The exit happens while holding the device's monitor, so
	 * threads synchronizing on the device cannot use it once it is offline.
	 */
	public void terminateApplication() {
		// Reset the application variables
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().resetAllVariables();
		// Reset the application state flag
		ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy().setExtAppState(false);
		// Remove the tekProgrammable property
		System.getProperties().remove("tekProgrammable");

		// Stop the output redirection, then take the GPIB device offline and exit.
		SysOutRedirect.stop();
		synchronized (ScopeProxyRegistry.getRegistry().getGpibDevice()) {
			ScopeProxyRegistry.getRegistry().getGpibDevice().offline();
			Runtime.getRuntime().exit(0);
		} // synchronized
	} // terminateApplication()

	/**
	 * @throws java.security.InvalidKeyException There is a problem with the key.  This implementation never throws it.
	 */
	protected void validateApplication() throws InvalidKeyException {}
}
