/*
 * Runs a script file from the working directory, by default starthelp.bat, on a new thread so the
 * caller returns at once. The thread reads and throws away all standard output, then all error
 * output, waits for the process to end and closes both readers. IOExceptions from resolving the
 * path or starting the process are printed. Read failures and interrupts are ignored.
 */
package tek.swing.support;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *
 * The following class is used to launch the help file.
 *
 */
public class HelpLauncher {

public static void displayHelpWindow() {
	displayHelpWindow("starthelp.bat");
}
public static void displayHelpWindow(final String thisFilename) {

	try {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					File startHelpFile = new File(System.getProperty("user.dir") + System.getProperty("file.separator") + thisFilename);
					// The canonical path is wrapped in quotes and passed as the single command
					// element.
					String[] helpCmd = new String[] { "\"" + startHelpFile.getCanonicalPath() + "\"" };
					Process helpProcess = Runtime.getRuntime().exec(helpCmd);
					try {
						Thread.sleep(100);
					} catch(InterruptedException ee) {
					}

					BufferedReader readOutput = new BufferedReader(new InputStreamReader(helpProcess.getInputStream()));
					BufferedReader readErrOutput = new BufferedReader(new InputStreamReader(helpProcess.getErrorStream()));

					String outputLine = null;
					String errOutputLine = null;
	
					// Drain the process output so it cannot block
					try {
						// Standard output is read to its end before error output is read at all.
						while ((outputLine = readOutput.readLine()) != null) {

						}
						while ((errOutputLine = readErrOutput.readLine()) != null) {

						}
					} catch(Throwable t) {
					}
					try {
						// waitFor is reached only after both streams have hit end of stream.
						helpProcess.waitFor();
					} catch(InterruptedException e) {
					}
	
					readOutput.close();
					readErrOutput.close();
				} catch(IOException eIO) {
					System.out.println(this.getClass().getName() + ".run: " + eIO.getMessage());
					eIO.printStackTrace();
				}
			}
		};
		Thread helpThread = new Thread(runnable);
		helpThread.start();
	} catch(Exception e) {
		System.out.println("HelpLauncher.displayHelpWindow: " + e.getMessage());
		e.printStackTrace();
	}
}
}
