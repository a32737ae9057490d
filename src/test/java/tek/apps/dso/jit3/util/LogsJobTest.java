/*
 * Checks the statistics, measurement and worst-case waveform logs against the statistics and
 * results the program holds after a Single run of Clock Period on a 1 ns clock. The class start
 * writes the waveforms, deletes the files in the log folder and in its snapshot folder, starts the
 * program and selects CP on Ch1. Each test switches logs on or off through the menus and presses
 * panel buttons by their names. It then waits for a "results" event and the Ready state before it
 * reads files. The tests share one program instance and one log folder.
 */
package tek.apps.dso.jit3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.choose;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.AppUnderTest.press;
import static tek.apps.dso.jit3.AppUnderTest.showing;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.phxui.log.LogMeasLocationPanel;
import tek.apps.dso.jit3.phxui.log.LogStatPanel;
import tek.apps.dso.jit3.phxui.log.LogWorstControlPanel;
import tek.apps.dso.jit3.phxui.master.Jit3MasterPanel;
import tek.apps.dso.jit3.swing.util.TekDirChooser;

/**
 * Logs: Log>Statistics (stats.csv and the snapshot), Log>Measurements (one .csv a
 * measurement and the snapshot folder) and Log>Worst Case Waveforms (SAVE:WAVEFORM on the scope),
 * switched on in their pages and filled by a Single run of the control panel.
 */
public class LogsJobTest {

	/**
	 * Points per waveform, which is also the line count expected in each worst-case .wfm file.
	 */
	private static final int POINTS = 4000;
	/**
	 * Kept absolute so that the path typed into the chooser and the path read back name the same
	 * folder.
	 */
	private static final File DIR = new File("logs-job").getAbsoluteFile();
	private static JIT3App app;
	private static Jit3MasterPanel panel;

	@BeforeClass
	public static void start() throws Exception {
		File waveforms = new File("logs-job-wf");
		AppUnderTest.writeEdges(waveforms, 1, AppUnderTest.clockEdges(1e-9, POINTS, 2e-12, 0, 0), POINTS, 100e-12);
		File snapshots = new File(DIR, "snapshot");
		// mkdirs also creates DIR, so neither listFiles call below returns null; only files are
		// deleted, so the snapshot folder itself is kept.
		snapshots.mkdirs();
		for (File old : snapshots.listFiles()) {
			old.delete();
		}
		for (File old : DIR.listFiles(File::isFile)) {
			old.delete();
		}
		app = AppUnderTest.start(waveforms);
		panel = Jit3MasterPanel.getJit3MasterPanel();
		// Log files are named after this measurement and source, as in CP1Ch1.csv.
		app.getMeasurement().selectMeasurementNamed("CP", "Ch1", null);
	}

	@Test
	public void aSingleRunWritesTheStatisticsMeasurementAndWorstCaseLogs() throws Exception {
		logStatistics(new File(DIR, "stats.csv"));
		menu("Log", "Measurements", "Config");
		LogMeasLocationPanel measurements = find(panel, LogMeasLocationPanel.class, null);
		press(measurements, "AllYesButton");
		press(measurements, "OnContinousButton");
		chooseDirectory(DIR);
		menu("Log", "Worst Case Waveforms", "Config");
		LogWorstControlPanel worst = find(panel, LogWorstControlPanel.class, null);
		press(worst, "AllYesButton");
		press(worst, "OnContinousButton");
		chooseDirectory(DIR);

		JIT3Algorithm period = runSingle();
		Statistics statistics = period.getStatistics();
		// The row of acquisition 1 holds the population in column 3 and the mean in column 4; the
		// population is parsed as a double before being cast, so it may be written with a fraction
		// part.
		String[] row = line(new File(DIR, "stats.csv"), "1,").split(",");
		assertEquals(statistics.getPopulation(), (int) Double.parseDouble(row[3]));
		assertEquals(statistics.getMean(), Double.parseDouble(row[4]), 0);
		// The mean period must be within 1 ps of the clock's 1 ns.
		assertEquals(1e-9, statistics.getMean(), 1e-12);

		StaticAllocatedDoubleData values = period.getResults();
		// After the acquisition number, the measurement log row holds one field for each result
		// value.
		String[] record = line(new File(DIR, "CP1Ch1.csv"), "1,").split(",");
		assertEquals(values.size(), record.length - 1);
		assertEquals(statistics.getPopulation(), values.size());
		assertEquals(values.get(0), Double.parseDouble(record[1]), 0);

		for (String name : new String[] { "CP1Ch1Max1.wfm", "CP1Ch1Min1.wfm" }) {
			List<String> wfm = Files.readAllLines(new File(DIR, name).toPath());
			// Each worst-case file holds one line per point, and its first sample's value, in
			// column 1, is -0.5.
			assertEquals(POINTS, wfm.size());
			assertEquals(-0.5, Double.parseDouble(wfm.get(0).split(",")[1]), 1e-9);
		}
	}

	@Test
	public void snapshotsWriteTheResultsOfTheLastRun() throws Exception {
		JIT3Algorithm period = runSingle();
		File folder = new File(DIR, "snapshot");
		menu("Log", "Statistics");
		LogStatPanel stats = find(panel, LogStatPanel.class, null);
		// while logging to a file, Save is off
		press(stats, "OffContinousButton");
		press(stats, "AllYesButton");
		press(stats, "SaveSnapshotButton");
		choose(new File(folder, "now.csv"));
		// The snapshot's "Total," row holds the mean in column 4.
		String[] total = line(new File(folder, "now.csv"), "Total,").split(",");
		assertEquals(period.getStatistics().getMean(), Double.parseDouble(total[4]), 0);

		menu("Log", "Measurements", "Config");
		LogMeasLocationPanel measurements = find(panel, LogMeasLocationPanel.class, null);
		press(measurements, "OffContinousButton");
		press(measurements, "AllYesButton");
		press(measurements, "SaveSnapshotButton");
		chooseDirectory(folder);
		List<String> lines = Files.readAllLines(new File(folder, "CP1Ch1.csv").toPath());
		// The values of the current acquisition are on the line that follows its heading.
		String values = lines.get(lines.indexOf("Current Acq -,") + 1);
		assertEquals(period.getResults().size(), values.split(",").length);
	}

	@Test
	public void aSnapshotAfterContinuousLoggingKeepsItsOwnFileWhole() throws Exception {
		LogStatPanel stats = logStatistics(new File(DIR, "before.csv"));
		runSingle();
		press(stats, "OffContinousButton");
		press(stats, "SaveSnapshotButton");
		File snapshot = new File(new File(DIR, "snapshot"), "after.csv");
		choose(snapshot);
		String text = new String(Files.readAllBytes(snapshot.toPath()));
		// The snapshot must hold no NUL characters, and its Acq# header must come before the Total
		// row.
		assertEquals(text, -1, text.indexOf('\0'));
		assertTrue(text, text.indexOf("Acq#,") < text.indexOf("\nTotal,"));
	}

	/** Log>Statistics: all statistics, logged continuously to the file. */
	private static LogStatPanel logStatistics(File file) throws Exception {
		menu("Log", "Statistics");
		LogStatPanel stats = find(panel, LogStatPanel.class, null);
		press(stats, "AllYesButton");
		press(stats, "OnContinousButton");
		choose(file);
		return stats;
	}

	/**
	 * Presses Clear, then Single in the control panel (shown with the results) and waits for the
	 * run's end.
	 */
	private static JIT3Algorithm runSingle() throws Exception {
		CountDownLatch results = new CountDownLatch(1);
		// The listener is registered before Clear and Single so that the results event cannot be
		// missed; each call adds a listener of its own.
		app.getMeasurement().addPropertyChangeListener("results", event -> results.countDown());
		menu("Results", "All Statistics");
		press(panel, "ClearButton");
		press(panel, "SingleButton");
		// Waits up to 60 s for results and then for the sequencer to return to Ready, so the logs
		// have been written.
		assertTrue(results.await(60, TimeUnit.SECONDS));
		await(() -> "Ready".equals(app.getSequencer().getActiveStateName()), "the run's end");
		// The first selected measurement is the CP chosen at start-up.
		return (JIT3Algorithm) app.getMeasurement().getSelectedMeasurements().elementAt(0);
	}

	/** The last line of the file that starts so. */
	private static String line(File file, String start) throws Exception {
		String found = null;
		for (String line : Files.readAllLines(file.toPath())) {
			// Each later match replaces the earlier one, so the last matching line wins.
			found = line.startsWith(start) ? line : found;
		}
		assertTrue("no line " + start + " in " + file, null != found);
		return found;
	}

	/** Types the folder into the program's directory chooser and presses OK. */
	private static void chooseDirectory(File folder) throws Exception {
		TekDirChooser chooser = await(() -> showing(TekDirChooser.class), "the directory chooser");
		// The text is set on the event thread before OK is pressed, so the chooser takes the typed
		// folder.
		SwingUtilities.invokeAndWait(() -> find(chooser, JTextField.class, "PathField").setText(folder.getPath()));
		press(chooser, "OkayButton");
	}
}
