/*
 * Exercises remote control by writing VARIABLE:VALUE commands to the scope bus as a controller
 * would, and reading the program's answers back with VARIABLE:VALUE? queries. The class setup
 * writes a Ch1 clock of PERIOD with JITTER rms edge jitter, starts the program and selects period,
 * frequency and TIE, so Meas1 to Meas3 exist for every test. The private helpers set, get and
 * await share the static scope bus. The program answers asynchronously, so await polls until a
 * check passes. All tests share one running program, so a test that turns something off restores
 * it in a finally block.
 */
package tek.apps.dso.jit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Remote control: a controller sets the scope's variables, the scope posts 472 events,
 * the registered Programmables act on them and write results and states back.
 */
public class RemoteJobTest {

	/**
	 * PERIOD and JITTER both generate the waveform and set the expected values and tolerances
	 * below.
	 */
	private static final double PERIOD = 1e-9;
	private static final double JITTER = 2e-12;
	private static final int POINTS = 20000;
	private static JIT3App app;
	private static ScopeStandInBus scope;

	@BeforeClass
	public static void startWithThreeMeasurements() throws Exception {
		File dir = new File("remote-wf");
		AppUnderTest.writeEdges(dir, 1, AppUnderTest.clockEdges(PERIOD, POINTS, JITTER, 0, 0), POINTS, 100e-12);
		app = AppUnderTest.start(dir);
		// All controller traffic in this class goes through this bus.
		scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
		// Meas1 period, Meas2 frequency, Meas3 TIE, chosen on the Select panel's Clock tab.
		for (String name : new String[] { "PeriodButton", "FrequencyButton", "TimeIntervalErrorButton" }) {
			AbstractButton button = (AbstractButton) AppUnderTest.find(null, name);
			// The buttons must be showing, which requires the Select panel's Clock tab to be up at
			// start-up.
			assertTrue(name, button.isShowing());
			// invokeAndWait finishes each selection on the event thread before the next, keeping
			// Meas1, Meas2 and Meas3 in this order.
			SwingUtilities.invokeAndWait(button::doClick);
		}
		// Three defined measurements are what the Meas7 test's expected answer names.
		assertEquals(3, app.getMeasurement().getCurrentMeasCount());
	}

	@Test
	public void singleRunThenResultForWritesTheMeasurementsStatistics() throws Exception {
		set("sequencerMode", "Single");
		set("sequencerState", "Sequencing");
		// Sequencing runs in the background, and statistics are complete only once the state is
		// back to Ready.
		await("sequencerState", "Ready"::equals);
		set("resultFor", "Meas1");
		// The mean must be within 0.1 % of PERIOD, which is 1 ps for 1 ns; a non-numeric reply
		// keeps the polling going.
		String mean = await("mean", v -> isNear(v, PERIOD));
		assertEquals(PERIOD, Double.parseDouble(mean), JITTER / 10);
		assertEquals("CP1,Ch1", get("measurement"));
		// a period is the difference of two edges: sqrt(2) times the edge jitter
		assertEquals(Math.sqrt(2) * JITTER, Double.parseDouble(get("stdDev")), JITTER / 5);
		assertEquals("s", get("measUnits"));
		// the population is sent as a whole number, about one period per two edges
		int population = Integer.parseInt(get("population"));
		assertTrue("population " + population, population > 990 && population < 1000);
	}

	@Test
	public void resultForAnUndefinedMeasurementIsAnsweredWithTheDefinedRange() throws Exception {
		set("resultFor", "Meas7");
		// Meas7 lies past the three defined measurements, and the program writes its refusal into
		// resultFor itself.
		await("resultFor", "Only measurements 1 through 3 are defined."::equals);
	}

	@Test
	public void rjDjBERTargetAboveTheLimitIsClampedOnTheTIEMeasurement() throws Exception {
		set("resultFor", "Meas3");
		// Waiting for Meas3's name ensures the BER target goes to the TIE.
		await("measurement", "TIE1,Ch1"::equals);
		set("rjDjBERTarget", "25");
		// 25 comes back as 18, both on the bus and in the TIE's own target.
		await("rjDjBERTarget", "18"::equals);
		// Index 2 of the zero-based selection is Meas3.
		TIEInterface tie = (TIEInterface) app.getMeasurement().getSelectedMeasurements().elementAt(2);
		assertEquals(18, tie.getFieldRjDjInterface().getTargetBER());
	}

	@Test
	public void nothingIsWrittenBackWhileGpibStateIsOff() throws Exception {
		set("gpibState", "Off");
		// The finally block turns gpibState back On even if the send fails, so later tests still
		// get answers.
		try {
			set("resultFor", "Meas9");
		} finally {
			set("gpibState", "On");
		}
		// events are dispatched in order: once "reset" is answered, "resultFor" has been handled
		set("reset", "foo");
		await("reset", "Ready"::equals);
		// resultFor still holds the Meas9 that was sent, with no refusal written over it.
		assertEquals("Meas9", get("resultFor"));
	}

	@Test
	public void aLogDestinationNamingAnExistingFileLeavesThatFileAsItWas() throws Exception {
		File existing = new File("remote-kept.csv");
		Files.write(existing.toPath(), "1,2,3\r\n".getBytes());
		set("logStatsDestination", existing.getPath());
		// The variable reads back without the .csv extension; the file's bytes are then compared
		// with what was written.
		await("logStatsDestination", "remote-kept"::equals);
		assertEquals("1,2,3\r\n", new String(Files.readAllBytes(existing.toPath())));
	}

	@Test
	public void numbersAreWrittenToTheControllerWithAllTheirIntegerDigits() throws Exception {
		PropertyChangeEvent frequency = new PropertyChangeEvent(this, "cTIEFreq", null, 2500000.0);
		// 2.5e6 must be sent as 2500000, with no fraction or exponent.
		assertEquals("2500000", app.getVariableDispatcher().processEvent(frequency));
	}

	@Test
	public void applicationExitEndsTheProgram() throws Exception {
		File output = new File("remote-exit-child.txt");
		// The child runs the same java with this JVM's library path and classpath, and its output
		// and errors go to one file.
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.library.path=" + System.getProperty("java.library.path"),
				"-cp", System.getProperty("java.class.path"), ExitChild.class.getName())
				.redirectErrorStream(true).redirectOutput(output).start();
		// A 90 s wait outlasts the child's 60 s sleep, so exit code 0 separates a real exit from
		// the fallback exit code 3.
		assertTrue("the program did not end", child.waitFor(90, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		// The marker shows the child got as far as sending the command.
		assertTrue(new String(Files.readAllBytes(output.toPath())).contains(ExitChild.SENT));
	}

	/** Started in a child process: "application","exit" ends the JVM. */
	public static final class ExitChild {
		static final String SENT = "started; controller sends application exit";

		public static void main(String[] args) throws Exception {
			// The child reuses the waveforms the parent's class setup wrote under remote-wf in the
			// same working directory.
			AppUnderTest.start(new File("remote-wf"));
			System.err.println(SENT);
			((ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus())
					.controller("VARIABLE:VALUE \"application\",\"exit\"");
			// If the exit command is not honoured, the process ends here with code 3, which the
			// parent's exitValue check rejects.
			Thread.sleep(60000);
			System.exit(3);
		}
	}

	private static void set(String name, String value) {
		scope.controller("VARIABLE:VALUE \"" + name + "\",\"" + value + "\"");
	}

	private static String get(String name) {
		String reply = scope.controller("VARIABLE:VALUE? \"" + name + "\"");
		// The reply comes in quotes, and the first and last characters are cut off.
		return reply.substring(1, reply.length() - 1);
	}

	/** Polls a variable until it passes the check (up to 60 s); returns its last value. */
	private static String await(String name, java.util.function.Predicate<String> check) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		String value = get(name);
		while (!check.test(value) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			value = get(name);
		}
		assertTrue(name + " = " + value, check.test(value));
		return value;
	}

	private static boolean isNear(String value, double expected) {
		try {
			// The tolerance is relative: 0.1 % of the expected value.
			return Math.abs(Double.parseDouble(value) - expected) < expected * 1e-3;
		} catch (NumberFormatException e) {
			// Text replies such as messages count as not near.
			return false;
		}
	}
}
