package tek.apps.dso.jit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Start and end, each in a child process since both end the JVM: JIT3App.main as the README
 * starts it stops at the option-key check on the stand-in; a program started behind the check ends
 * through File>Exit. Either way the scope's variables are reset and the JVM exits with status 0.
 */
public class StartJobTest {

	@Test
	public void realStartIsRefusedAtTheOptionKeyAndEndsCleanly() throws Exception {
		String report = run("-Dtek.gpib.bus=" + SeededScope.class.getName(), JIT3App.class.getName());
		assertTrue(report, report.contains("asked=[HWA:FEATURE? 67"));
		assertTrue(report, report.contains("sequencerState=\"\" extApp=NOTRUNNING tekProgrammable=null windows=0"));
	}

	@Test
	public void fileExitEndsTheStartedProgram() throws Exception {
		String report = run(ExitChild.class.getName());
		assertTrue(report, report.contains(ExitChild.READY));
		assertTrue(report, report.contains("sequencerState=\"\" extApp=NOTRUNNING tekProgrammable=null"));
	}

	/** Runs [setting] mainClass in a child JVM in a folder of its own; returns its output once it exited with 0. */
	private static String run(String... settingAndMainClass) throws Exception {
		String mainClass = settingAndMainClass[settingAndMainClass.length - 1];
		File dir = new File("start-" + mainClass.replaceAll(".*[.$]", ""));
		dir.mkdirs();
		File output = new File(dir, "output.txt");
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"-Djava.library.path=" + System.getProperty("java.library.path"), "-Dscope.stdin=false",
				"-Dscope.waveforms=" + dir.getAbsolutePath()));
		command.addAll(Arrays.asList(settingAndMainClass));
		Process child = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
		assertTrue("the program did not end", child.waitFor(90, TimeUnit.SECONDS));
		String text = new String(Files.readAllBytes(output.toPath()));
		assertEquals(text, 0, child.exitValue());
		return text;
	}

	/** What the scope holds when the JVM ends, printed to the process's own standard output. */
	static void reportAtExit(List<String> asked) {
		PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			ScopeStandInBus scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
			console.println("asked=" + asked + " sequencerState=" + scope.controller("VARIABLE:VALUE? \"sequencerState\"")
					+ " extApp=" + scope.controller("APPLICATION:EXTAPP:STATE?") + " tekProgrammable="
					+ System.getProperty("tekProgrammable") + " windows=" + Window.getWindows().length);
		}));
	}

	/** The stand-in with a variable a controller set before the start; notes the option-key queries. */
	public static final class SeededScope extends ScopeStandInBus {
		private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

		public SeededScope(int address) {
			super(address);
			controller("VARIABLE:VALUE \"sequencerState\",\"Sequencing\"");
			reportAtExit(asked);
		}

		protected synchronized int gpibSend(int main, int sub, String command, int eot, int t) {
			if (command.startsWith("HWA:")) {
				asked.add(command);
			}
			return super.gpibSend(main, sub, command, eot, t);
		}
	}

	/** Started in a child process: File>Exit, then "No" (exit without restoring the scope's setup). */
	public static final class ExitChild {
		static final String READY = "started; user chooses File>Exit";

		public static void main(String[] args) throws Exception {
			AppUnderTest.start(new File(System.getProperty("scope.waveforms")));
			reportAtExit(Collections.<String>emptyList());
			System.err.println(READY);
			AppUnderTest.menu("File", "Exit");
			for (int i = 0; i < 600; i++) {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof Dialog && "Exit".equals(((Dialog) window).getTitle())) {
						SwingUtilities.invokeLater(AppUnderTest.button(window, "No")::doClick);
						Thread.sleep(60000);
					}
				}
				Thread.sleep(100);
			}
			System.exit(3);
		}
	}
}
