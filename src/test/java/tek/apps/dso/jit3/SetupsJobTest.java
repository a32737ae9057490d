/*
 * Drives the saving and recalling of setups through the File menu and through
 * JIT3SaveRecallDispatcher, on one running program shared by all tests. Start-up writes a 1 ns Ch1
 * clock, empties the setups directory and starts the program. A save produces an .ini file of
 * CRLF-separated sections that ends in a Checksum line, plus a .set file of the same base name
 * holding scope commands. Tests judge a recall mainly by keys(), the selected measurements' keys,
 * and by values read from the input modules and the scope. Because state carries over between
 * tests, several of them recall the default state first or restore what they changed.
 */
package tek.apps.dso.jit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.choose;
import static tek.apps.dso.jit3.AppUnderTest.inDialog;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.AppUnderTest.menuItem;
import static tek.apps.dso.jit3.AppUnderTest.press;
import static tek.apps.dso.jit3.AppUnderTest.showing;
import static tek.apps.dso.jit3.AppUnderTest.waitForWorkers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3Measurement;
import tek.apps.dso.jit3.phxui.utility.DefaultPreviewDialog;
import tek.apps.dso.jit3.phxui.utility.PreviewDialog;
import tek.apps.dso.jit3.phxui.utility.PreviewTableModel;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Setups: File>Save, File>Default Setup, File>Recall with its preview, File>Recent Files,
 * the checksum check and the conversion of an old-format file, driven through the File menu.
 */
public class SetupsJobTest {

	/**
	 * The absolute path makes every file built from DIR absolute, and the Recent Files tooltip
	 * check compares against that path.
	 */
	private static final File DIR = new File("setups-job").getAbsoluteFile();
	private static JIT3App app;
	private static ScopeStandInBus scope;

	@BeforeClass
	public static void start() throws Exception {
		File waveforms = new File("setups-job-wf");
		AppUnderTest.writeEdges(waveforms, 1, AppUnderTest.clockEdges(1e-9, 4000, 2e-12, 0, 0), 4000, 100e-12);
		DIR.mkdirs();
		// Emptying the directory keeps old files from earlier runs from raising the overwrite
		// question in tests that do not expect it.
		for (File old : DIR.listFiles()) {
			old.delete();
		}
		app = AppUnderTest.start(waveforms);
		// The bus lets tests set and read CH1:SCALE, which a save stores in the .set file.
		scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
	}

	@Test
	public void aSavedSetupComesBackAfterDefaultSetup() throws Exception {
		JIT3Measurement measurement = app.getMeasurement();
		measurement.clearAllSelectedMeasurements();
		measurement.selectMeasurementNamed("CP", "Ch1", null);
		measurement.selectMeasurementNamed("PW", "Ch1", null);
		app.getOtherInputModule().setPopLimitState("On");
		app.getOtherInputModule().setPopLimit(500);
		// 0.2 is saved here, 0.5 is set before the recall, and reading back 0.2 shows that the
		// .set file was replayed.
		scope.controller("CH1:SCALE 0.2");
		File ini = new File(DIR, "two.ini");

		menu("File", "Save...");
		choose(ini);
		// The save runs on workers; waiting lets the file be read complete.
		waitForWorkers();
		String saved = read(ini);
		// The first entry is written as Meas 0, the name CP1 and the source Ch1, each on its own
		// CRLF line.
		assertTrue(saved, saved.contains("\r\n[Measurement Module]\r\nSize=2\r\nMeas 0\r\nCP1\r\nCh1\r\n"));
		assertTrue(saved, saved.contains("[Other Input Module]\r\n") && saved.contains("PopLimit Value=500\r\n"));
		// (?s) lets . cross line ends. The pattern requires the sections in this order and a blank
		// line before a decimal checksum.
		assertTrue(saved, saved.matches("(?s)\\[Application\\].*\\[Input Module\\].*\\[Qualifier Input Module\\]"
				+ ".*\\[Other Input Module\\].*\\[Math Defs Module\\].*\\[Measurement Module\\].*\\[Plots\\]"
				+ ".*\\[Result Logger\\].*\\[Measurement Logger\\].*\\[Min/Max Wfm\\].*\\[Sequencer\\]"
				+ ".*\r\n\r\nChecksum=\\d+"));
		assertTrue(read(new File(DIR, "two.set")).contains("CH1:SCALE 0.2"));

		menu("File", "Default Setup");
		// Default Setup takes effect only after its preview is confirmed with OK.
		press(await(() -> showing(DefaultPreviewDialog.class), "the default setup preview"), "OkButton");
		waitForWorkers();
		// The defaults: no measurements, population limit Off, Ch1 ref level autoset Auto.
		assertEquals("[]", keys());
		assertEquals("Off", app.getOtherInputModule().getPopLimitState());
		assertEquals("Auto", app.getSourceInput().getRefLevelAutosetMethod("Ch1"));
		scope.controller("CH1:SCALE 0.5");

		menu("File", "Recall...");
		choose(ini);
		PreviewDialog preview = await(() -> showing(PreviewDialog.class), "the recall preview");
		// The preview model is static, and each row's first column shows a display name with its
		// number.
		PreviewTableModel table = PreviewTableModel.getPreviewTableModel();
		assertEquals("Clock Period1", table.getValueAt(0, 0));
		assertEquals("Positive Width1", table.getValueAt(1, 0));
		press(preview, "OkButton");
		waitForWorkers();
		// A key is the name, number and source run together, as in CP1Ch1.
		assertEquals("[CP1Ch1, PW1Ch1]", keys());
		assertEquals("On", app.getOtherInputModule().getPopLimitState());
		assertEquals(500, app.getOtherInputModule().getPopLimit());
		assertEquals("0.2", scope.controller("CH1:SCALE?"));
	}

	@Test
	public void aSetupSavedInFreeRunIsRecalledInFreeRun() throws Exception {
		app.getSequencer().setSequencingMode("FreeRun");
		File ini = new File(DIR, "freerun.ini");
		menu("File", "Save...");
		choose(ini);
		waitForWorkers();
		// The [Sequencer] section starts with the mode line, followed by No Acquisition State.
		assertTrue(read(ini).contains("[Sequencer]\r\nMode=FreeRun\r\nNo Acquisition State=Off\r\n"));
		// Switching back to Single means only the recall can bring FreeRun back.
		app.getSequencer().setSequencingMode("Single");

		menu("File", "Recall...");
		choose(ini);
		press(await(() -> showing(PreviewDialog.class), "the recall preview"), "OkButton");
		waitForWorkers();
		assertEquals("FreeRun", app.getSequencer().getSequencingMode());
		// Later tests expect Single.
		app.getSequencer().setSequencingMode("Single");
	}

	@Test
	public void closingTheOverwriteQuestionKeepsTheFile() throws Exception {
		File ini = new File(DIR, "kept.ini");
		// Because the file already exists, Save asks whether to overwrite it.
		Files.write(ini.toPath(), "kept".getBytes());
		menu("File", "Save...");
		choose(ini);
		JOptionPane question = await(() -> inDialog(JOptionPane.class), "the overwrite question");
		// Disposing the question's window answers neither yes nor no, and the file must be left as
		// it was.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(question).dispose());
		waitForWorkers();
		assertEquals("kept", read(ini));
	}

	@Test
	public void aFileWhoseChecksumDoesNotMatchIsRefused() throws Exception {
		// Adding NW ensures a later change of selection would show up, since the check compares
		// with whatever keys() returns before the recall.
		app.getMeasurement().selectMeasurementNamed("NW", "Ch1", null);
		File ini = new File(DIR, "changed.ini");
		menu("File", "Save...");
		choose(ini);
		waitForWorkers();
		// Putting a 9 in front of the limit's value changes the content but not the Checksum line.
		Files.write(ini.toPath(), read(ini).replace("PopLimit Value=", "PopLimit Value=9").getBytes());
		String before = keys();

		// The first Recent Files item is the file just saved, identified by its tooltip path.
		JMenuItem recent = ((JMenu) menuItem("File", "Recent Files")).getItem(0);
		assertEquals(ini.getPath(), recent.getToolTipText());
		// invokeLater keeps the test thread free while the click opens a modal message.
		SwingUtilities.invokeLater(recent::doClick);
		JOptionPane message = await(() -> inDialog(JOptionPane.class), "the message");
		assertEquals("The file is corrupted\nRecall failed", message.getMessage());
		press(SwingUtilities.getWindowAncestor(message), null);
		AppUnderTest.idle();
		// The refused file gets no preview and leaves the selection unchanged.
		assertNull(showing(PreviewDialog.class));
		assertEquals(before, keys());
	}

	@Test
	public void anOldFormatFileIsConvertedAndRecalled() throws Exception {
		JIT3SaveRecallDispatcher dispatcher = app.getSaveRecallDispatcher();
		app.getMeasurement().clearAllSelectedMeasurements();
		app.getMeasurement().selectMeasurementNamed("CF", "Ch1", null);
		app.getOtherInputModule().setPopLimit(700);
		dispatcher.setSaveDirectory(DIR.getPath());
		dispatcher.setSaveName("current");
		// saveState writes current.ini and current.set into DIR under the name and directory set
		// just above.
		dispatcher.saveState();
		// before version 1.3 a setup had no ref level autoset, units nor filter lines, and what
		// checks the file is the checksum of the converted copy
		String old = read(new File(DIR, "current.ini")).replaceAll("Version=[^\r]*", "Version=V1.2")
				.replaceAll("(Ref Level Autoset( Method)?|Y Units|[HL]P Filter \\w+|Filter Transient Period)=[^\r]*\r\n", "")
				.replaceAll("Checksum=.*", "");
		// The checksum line's text is gone, so only the version marks this file as old-format.
		File ini = new File(DIR, "old.ini");
		Files.write(ini.toPath(), old.getBytes());
		// A .set copy beside old.ini lets the recall go through without the missing-scope-file
		// message.
		Files.copy(new File(DIR, "current.set").toPath(), new File(DIR, "old.set").toPath());
		// An empty selection makes the recalled CF1 visible.
		dispatcher.recallDefaultState();
		assertEquals("[]", keys());

		menu("File", "Recall...");
		choose(ini);
		press(await(() -> showing(PreviewDialog.class), "the recall preview"), "OkButton");
		waitForWorkers();
		assertEquals("[CF1Ch1]", keys());
		assertEquals(700, app.getOtherInputModule().getPopLimit());
		// The converter's copy of the file fills in the removed lines, for example HP Filter
		// Order=0 after the clock edge.
		String converted = read(new File(tek.apps.dso.jit3.interfaces.Jit3DefaultValues.TEMPORARY_JIT3_INI_FILE));
		assertTrue(converted, converted.contains("\r\nClock Edge=Rise\r\nHP Filter Order=0\r\n"));
	}

	@Test
	public void aPreviousGenerationFileIsConvertedAndRecalled() throws Exception {
		// what ConvertRecallJit2toJit3 reads: the name on the second line, then each module's values by position
		String plots = "";
		// Adds Ref1 to Ref4 plot sections, each set to CP and not visible.
		for (int i = 1; i <= 4; i++) {
			plots += "[Ref" + i + " Plot Controller]\r\nMethod=CP\r\nVisible=Off\r\n\r\n";
		}
		// Name=TDSJIT2 on the second line marks the previous format, and the primary input's
		// Mid=0.25 is checked after the recall.
		String jit2 = String.join("\r\n", "[Application]", "Name=TDSJIT2", "", "[Primary Input Module]", "Source=Ch1",
				"Mid=0.25", "Low=-0.5", "High=0.75", "Hysteresis=0.05", "Mid %=50", "Low %=10", "High %=90", "Hysteresis %=3",
				"", "[Secondary Input Module]", "Source=Ch2", "Mid=0", "Hysteresis=0.03", "Mid %=50", "Hysteresis %=3", "",
				"[Qualifier Input Module]", "Source=Ch3", "Mid=0", "Hysteresis=0.03", "State=Off", "",
				"[Other Input Module]", "Gating=Off", "Timeout State=Auto", "Timeout=30.0", "",
				"[Measurement Module]", "Skipped=", "Size=1", "Method=CP", "", "[Clock Period Measurement]", "Edge=Fall", "",
				plots + "[Result Logger]", "State=Off", "Name=stats.csv", "Directory=" + DIR, "",
				"[Min/Max Wfm]", "State=Off", "Directory=" + DIR, "", "[Sequencer]", "Mode=Single", "No Acquisition State=Off", "");
		File ini = new File(DIR, "jit2.ini");
		Files.write(ini.toPath(), jit2.getBytes());
		app.getSaveRecallDispatcher().recallDefaultState();

		menu("File", "Recall...");
		choose(ini);
		PreviewDialog preview = await(() -> showing(PreviewDialog.class), "the recall preview");
		assertEquals("Clock Period1", PreviewTableModel.getPreviewTableModel().getValueAt(0, 0));
		press(preview, "OkButton");
		AppUnderTest.closeMessage(); // no scope setup file lies beside it
		waitForWorkers();
		assertEquals("[CP1Ch1]", keys());
		// The primary input module's Mid becomes Ch1's mid reference, exactly 0.25.
		assertEquals(0.25, app.getSourceInput().getMidRef("Ch1"), 0);
	}

	/**
	 * An entry the recall refuses (one on the qualifier's source) has its settings lines passed
	 * over: the entry after it keeps its own settings.
	 */
	@Test
	public void aRefusedEntryLeavesTheSettingsOfTheNext() throws Exception {
		JIT3SaveRecallDispatcher dispatcher = app.getSaveRecallDispatcher();
		JIT3Measurement measurement = app.getMeasurement();
		try {
			measurement.clearAllSelectedMeasurements();
			// A qualifier on Ch2 that is not Off makes any measurement on Ch2 conflict with it.
			app.getQualifierInput().setSource("Ch2");
			app.getQualifierInput().setState("High");
			measurement.selectMeasurementNamed("CP", "Ch1", null);
			measurement.selectMeasurementNamed("CF", "Ch1", null);
			// Both entries fall on Fall, so settings leaking from the refused entry's Rise would
			// show on CF1.
			measurement.getAlgorithm("CP1Ch1").setClockEdge("Fall");
			measurement.getAlgorithm("CF1Ch1").setClockEdge("Fall");
			dispatcher.setSaveDirectory(DIR.getPath());
			dispatcher.setSaveName("refused");
			dispatcher.saveState();
			File ini = new File(DIR, "refused.ini");
			String saved = read(ini);

			// Between the two entries: CP1 on the qualifier's source Ch2, with its own settings
			// (rising clock edge).
			int cf = saved.indexOf("Meas 1\r\nCF1\r\n");
			// cp holds CP1's whole block, from Meas 0 up to the start of CF1's block.
			String cp = saved.substring(saved.indexOf("Meas 0\r\nCP1\r\n"), cf);
			// The copy becomes entry 1 on Ch2 with a rising edge.
			String onCh2 = cp.replace("Meas 0\r\nCP1\r\nCh1\r\n", "Meas 1\r\nCP1\r\nCh2\r\n")
					.replace("Clock Edge=Fall", "Clock Edge=Rise");
			// The copy goes in before CF1, which is renumbered to entry 2, and Size rises to 3.
			String edited = (saved.substring(0, cf) + onCh2 + saved.substring(cf).replace("Meas 1\r\nCF1", "Meas 2\r\nCF1"))
					.replace("\r\nSize=2\r\n", "\r\nSize=3\r\n");
			edited = edited.substring(0, edited.indexOf("Checksum="));
			// A checksum computed by the dispatcher over the edited text lets the file pass the
			// check.
			Files.write(ini.toPath(), (edited + "Checksum=" + dispatcher.getChecksum(edited)).getBytes());
			dispatcher.recallDefaultState();
			assertEquals("[]", keys());

			menu("File", "Recall...");
			choose(ini);
			press(await(() -> showing(PreviewDialog.class), "the recall preview"), "OkButton");
			// the recall tells of the refusal, as a selection does
			assertEquals("Conflict detected in resource usage.", AppUnderTest.closeMessage());
			waitForWorkers();
			assertEquals("High", app.getQualifierInput().getState());
			// Only the refused Ch2 entry is missing, and the qualifier stays High.
			assertEquals("[CP1Ch1, CF1Ch1]", keys());
			assertEquals("Fall", measurement.getAlgorithm("CP1Ch1").getClockEdge());
			// CF1 keeps Fall, so the refused entry's settings lines were passed over.
			assertEquals("Fall", measurement.getAlgorithm("CF1Ch1").getClockEdge());
		} finally {
			// Resetting to the defaults and turning the qualifier Off keeps the Ch2 conflict out
			// of later tests.
			dispatcher.recallDefaultState();
			app.getQualifierInput().setState("Off");
		}
	}

	private static String keys() {
		List<String> keys = new ArrayList<String>();
		for (Object algorithm : app.getMeasurement().getSelectedMeasurements()) {
			keys.add(JIT3Measurement.getKey((JIT3Algorithm) algorithm));
		}
		// Gives the keys in selection order, formatted as in "[CP1Ch1, PW1Ch1]", for direct string
		// comparison.
		return keys.toString();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}
}
