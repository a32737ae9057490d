package tek.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * The program's log: start(file) sends System.out and System.err to the file, stop() closes it and
 * gives the console back.
 */
public class SysOutRedirect {
	private static PrintStream consoleOut = null;
	private static PrintStream consoleErr = null;
	private static PrintStream log = null;

	private SysOutRedirect() {
	}

	/**
	 * Starts a new log in the file. If the file cannot be opened, the output stays on the console.
	 */
	public static synchronized void start(String fileName) {
		stop();
		try {
			log = new PrintStream(new FileOutputStream(fileName), true);
		} catch (IOException e) {
			System.err.println("SysOutRedirect.start: cannot open " + fileName + ": " + e.getMessage());
			return;
		}
		consoleOut = System.out;
		consoleErr = System.err;
		System.setOut(log);
		System.setErr(log);
	}

	/**
	 * Closes the log and restores the console streams. Does nothing when no log is open.
	 */
	public static synchronized void stop() {
		if (null == log) {
			return;
		}
		System.setOut(consoleOut);
		System.setErr(consoleErr);
		log.close();
		log = null;
	}
}
