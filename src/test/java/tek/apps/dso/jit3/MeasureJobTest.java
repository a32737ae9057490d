package tek.apps.dso.jit3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.menu;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.jit3.data.OtherInputModule;
import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.interfaces.TIEInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.Statistics;
import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;

/**
 * Select, configure, run and show measurements as a user does, on the scope stand-in. CH1: a
 * 100 MHz clock (300 ps edges) with 2 ps rms random and 5 ps periodic (1 MHz) jitter; CH2: PRBS7
 * data launched 1 ns after its rising edges. 100k points of 50 ps: 500 rising edges, 499 cycles.
 */
public class MeasureJobTest {

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File("measure-job");
		int n = 100000;
		double[] clock = AppUnderTest.clockEdges(10e-9, n, 2e-12, 5e-12, 1e6);
		AppUnderTest.writeEdges(dir, 1, clock, n, 300e-12);
		List<Double> data = new ArrayList<Double>();
		for (int k = 0, lfsr = 0x7f, last = 0; k < clock.length; k += 2) {
			int bit = ((lfsr >> 6) ^ (lfsr >> 5)) & 1;
			lfsr = ((lfsr << 1) | bit) & 0x7f;
			if (bit != last) {
				data.add(clock[k] + 1e-9);
			}
			last = bit;
		}
		double[] edges = new double[data.size()];
		for (int i = 0; i < edges.length; i++) {
			edges[i] = data.get(i);
		}
		AppUnderTest.writeEdges(dir, 2, edges, n, 300e-12);
		// The option file of the working directory turns on the Equivalent RjDj view; it is read once.
		File options = new File("jit3option.ini");
		try (PrintWriter out = new PrintWriter(options)) {
			out.println("equivalentRjDj=true");
		}
		try {
			startBehindKeyCheck(dir);
		} finally {
			options.delete();
		}
	}

	/** Starts the program and cancels the wizard it shows at start-up. */
	static void startBehindKeyCheck(File dir) throws Exception {
		AppUnderTest.start(dir);
		dialog(5, "Cancel");
	}

	@Test
	public void singleRunMeasuresTheClockAndSeparatesItsJitter() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("PeriodButton");
		click("FrequencyButton");
		click("TimeIntervalErrorButton");
		menu("Measurements", "Configure Meas", "General"); // the TIE row, added last, is selected
		clickText("ConfigRjDjPanel", "On");
		menu("Results", "All Statistics");
		single();

		Statistics period = stats(0), frequency = stats(1), tie = stats(2);
		assertEquals(499, period.getPopulation());
		assertEquals(10e-9, period.getMean(), 0.01e-12);
		assertEquals(2 * Math.sqrt(2) * 1e-12, period.getStandardDeviation(), 0.2e-12);
		assertEquals(499, frequency.getPopulation());
		assertEquals(100e6, frequency.getMean(), 1e3);
		assertEquals(500, tie.getPopulation());
		assertEquals(0, tie.getMean(), 1e-15);
		// 2 ps random and a 5 ps sine (3.54 ps rms)
		assertEquals(Math.sqrt(4 + 12.5) * 1e-12, tie.getStandardDeviation(), 0.3e-12);
		// The All Statistics view shows the TIE (its row is selected) as it stands.
		assertEquals("500", cell("ResultTable", 0, 1));

		RjDjResultData rjdj = ((TIEInterface) measurement(2)).getFieldRjDjInterface().getResults();
		assertEquals(2e-12, rjdj.getRJ(), 0.3e-12);
		assertEquals(10e-12, rjdj.getPJ(), 1e-12);
		assertEquals(0, rjdj.getDDJ(), 0);
		menu("Results", "TIE: RjDj - BER");
		assertEquals(rjdj.getRJ() * 1e12, Double.parseDouble(cell("ResultTable", 0, 1).replace("ps", "")), 1e-3);
		menu("Results", "Equivalent RjDj");
		assertTrue(rjdj.getEqRJ() > 0);
		assertEquals(rjdj.getEqRJ() * 1e12, Double.parseDouble(cell("ResultTable", 0, 1).replace("ps", "")), 1e-3);
	}

	/** A Clock TIE's RjDj run leaves the RjDj tables alone while a Clock-Data TIE (RjDj off) is selected. */
	@Test
	public void rjDjTablesKeepToTheSelectedMeasurement() throws Exception {
		clockDataTIE();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("TimeIntervalErrorButton");
		menu("Measurements", "Configure Meas", "General"); // the TIE row, added last, is selected
		clickText("ConfigRjDjPanel", "On");
		menu("Results", "TIE: RjDj - BER");
		click("SelectButton1"); // the Clock-Data TIE
		single();
		assertEquals("null", cell("ResultTable", 0, 1));
		menu("Results", "Equivalent RjDj");
		assertEquals("null", cell("ResultTable", 0, 1));
	}

	@Test
	public void aChannelThatIsOffEndsTheRunWithTooFewEdges() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch3");
		click("PeriodButton");
		menu("Results", "All Statistics");
		single();
		assertEquals(0, stats(0).getPopulation());
		assertEquals("E201", stats(0).getErrStr());
	}

	@Test
	public void levelsAboveTheRecordEndTheRunWithTooFewEdges() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("PeriodButton");
		// 1.5 V, above its clock of +-0.5 V.
		absoluteMidLevels(1.5);
		menu("Results", "All Statistics");
		single();
		assertEquals(0, stats(0).getPopulation());
		assertEquals("E201", stats(0).getErrStr());
	}

	@Test
	public void clockDataJitterWithTheClockDelayedPastTheRecordEndsWithTooFewEdges() throws Exception {
		clockDataTIE();
		menu("Measurements", "Configure Meas", "General");
		knob("MaxValueNumericInput", 1e-3); // Clock Delay Time: 1 ms, past the end of the 5 us record
		menu("Results", "All Statistics");
		single();
		assertEquals(0, stats(0).getPopulation());
		assertEquals("E201", stats(0).getErrStr());
	}

	@Test
	public void selectionRefusesASeventhMeasurementAndEqualSources() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		for (String b : "PeriodButton PeriodButton FrequencyButton TimeIntervalErrorButton NCycleButton CycleCyclePeriodButton"
				.split(" ")) {
			click(b);
		}
		assertEquals(6, JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size());
		SwingUtilities.invokeLater(() -> ((AbstractButton) find("NegativeDutyButton")).doClick());
		assertTrue(dialog(10, "OK").contains("only select six measurements"));
		assertEquals(6, JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size());

		clearAll();
		menu("Measurements", "Select", "General");
		combo("Source1", "Ch2");
		combo("Source2", "Ch2");
		SwingUtilities.invokeLater(() -> ((AbstractButton) find("SkewButton")).doClick());
		assertTrue(dialog(10, "OK").contains("sources are same"));
		assertEquals(0, JIT3App.getApplication().getMeasurement().getSelectedMeasurements().size());
	}

	@Test
	public void recordImportedInSpansGivesTheSameResults() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("TimeIntervalErrorButton");
		menu("Measurements", "Select", "Clock-Data");
		combo("Source1", "Ch1");
		combo("Source2", "Ch2");
		click("SetupButton");
		menu("Results", "All Statistics");
		single();
		Statistics tie = stats(0), setup = stats(1);
		assertEquals(9e-9, setup.getMean(), 1e-12);
		double[] whole = { tie.getPopulation(), tie.getStandardDeviation(), setup.getPopulation(), setup.getMean() };

		// As started with the command-line argument chunkSize=30011: four spans of the record.
		Method args = JIT3App.class.getDeclaredMethod("processArgs", String[].class);
		args.setAccessible(true);
		args.invoke(null, (Object) new String[] { "chunkSize=30011" });
		try {
			click("ClearButton");
			single();
		} finally {
			args.invoke(null, (Object) new String[] { "chunkSize=1000000" });
		}
		tie = stats(0);
		setup = stats(1);
		double[] spans = { tie.getPopulation(), tie.getStandardDeviation(), setup.getPopulation(), setup.getMean() };
		for (int i = 0; i < whole.length; i++) {
			assertEquals(whole[i], spans[i], Math.abs(whole[i]) * 1e-9);
		}
	}

	/**
	 * Filtering once the population limit is reached adds nothing: the statistics keep their
	 * values instead of taking a sample count of zero.
	 */
	@Test
	public void filteringAtThePopulationLimitLeavesTheStatistics() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("PeriodButton");
		menu("Results", "All Statistics");
		OtherInputModule limit = JIT3App.getApplication().getOtherInputModule();
		limit.setPopLimitState("On");
		limit.setPopLimit(200);
		try {
			single();
			Statistics period = stats(0);
			assertEquals(200, period.getPopulation());
			double mean = period.getMean();
			double deviation = period.getStandardDeviation();
			double current = period.getCurrentMean();

			assertEquals(10, measurement(0).filterMeas(10, 10e-9));
			assertEquals(200, period.getPopulation());
			assertEquals(mean, period.getMean(), 0);
			assertEquals(deviation, period.getStandardDeviation(), 0);
			assertEquals(current, period.getCurrentMean(), 0);
		} finally {
			limit.setPopLimitState("Off");
		}
	}

	/**
	 * Dropping a result record empties the shared value and position buffers only where they hold
	 * that record: another record keeps its positions, and a record made again under the dropped
	 * one's name starts empty.
	 */
	@Test
	public void droppingAResultRecordLeavesThePositionsOfTheOthers() throws Exception {
		clearAll();
		DataAllocator allocator = JIT3App.getApplication().getMeasurement().getDataAllocator();
		allocator.allocateBuffer("TestA");
		allocator.allocateBuffer("TestB");
		try {
			// the positions of B and the values of A in the shared buffers
			fill(allocator.getDataPositions("TestB"), 1, 2, 3);
			fill(allocator.getDataValues("TestA"), 4);
			allocator.deallocateBuffer("TestA");
			assertEquals(3, allocator.getDataPositions("TestB").size());
			assertEquals(2, allocator.getDataPositions("TestB").get(1), 0);

			// B dropped while its positions are loaded, then made again
			allocator.deallocateBuffer("TestB");
			allocator.allocateBuffer("TestB");
			assertEquals(0, allocator.getDataPositions("TestB").size());
		} finally {
			allocator.deallocateBuffer("TestA");
			allocator.deallocateBuffer("TestB");
		}
	}

	private static void fill(StaticAllocatedDoubleData data, double... values) {
		data.removeAllElements();
		for (double value : values) {
			data.addElement(value);
		}
	}

	// ---------------------------------------------------------------- driving the UI

	static JIT3Algorithm measurement(int row) {
		return (JIT3Algorithm) ((Vector<?>) JIT3App.getApplication().getMeasurement().getSelectedMeasurements()).get(row);
	}

	static Statistics stats(int row) {
		return measurement(row).getStatistics();
	}

	/** Measurements > Select > Clock, Clear All. */
	static void clearAll() throws Exception {
		menu("Measurements", "Select", "Clock");
		click("ClearAllButton");
	}

	/** Clears the measurements and selects a Clock-Data TIE, clock Ch1, data Ch2. */
	static void clockDataTIE() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock-Data");
		combo("Source1", "Ch1");
		combo("Source2", "Ch2");
		click("ClockDataTIEButton");
	}

	/** Presses the control panel's Single button and waits for Ready. */
	static void single() throws Exception {
		click("SingleButton");
		waitReady();
	}

	/** Waits (at most 60 s) for the sequencer to be Ready. */
	static void waitReady() throws Exception {
		JIT3Sequencer sequencer = JIT3App.getApplication().getSequencer();
		long end = System.currentTimeMillis() + 60000;
		do {
			Thread.sleep(200);
		} while (!sequencer.getActiveStateName().equals("Ready") && System.currentTimeMillis() < end);
		assertEquals("Ready", sequencer.getActiveStateName());
		AppUnderTest.idle();
	}

	public static void click(String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(name)).doClick());
		AppUnderTest.idle();
	}

	/** Clicks the showing button labelled text inside a component of the given class. */
	static void clickText(String inClass, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton button = AppUnderTest.findWhere(null, AbstractButton.class,
					b -> b.isShowing() && text.equals(b.getText()) && ancestor(b, inClass));
			if (null != button) {
				button.doClick();
			}
		});
		AppUnderTest.idle();
	}

	public static void combo(String name, String item) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Component c = find(name);
			try {
				((JComboBox<?>) (c instanceof JComboBox ? c : c.getClass().getMethod("getComboBox").invoke(c)))
						.setSelectedItem(item);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		AppUnderTest.idle();
	}

	/** Turns Ref Levels autoset off for Ch1 and enters absolute rise and fall mid levels. */
	static void absoluteMidLevels(double volts) throws Exception {
		menu("Measurements", "Configure Sources", "Ref Levels");
		SwingUtilities.invokeAndWait(() -> ((JTable) find("sourceJTable")).setValueAt(Boolean.FALSE, 0, 1));
		knob("riseMidInput", volts);
		knob("fallMidInput", volts);
	}

	/** Enters a value in a numeric input, as its knob or keypad does. */
	static void knob(String name, double value) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((TekLabelledNumericInput) find(name)).getModel().setValue(value));
		AppUnderTest.idle();
	}

	static String cell(String table, int row, int column) throws Exception {
		AppUnderTest.idle();
		return String.valueOf(((JTable) find(table)).getValueAt(row, column)).trim();
	}

	/**
	 * Waits (at most sec s) for a dialog and closes it with its button labelled button; returns
	 * its title and message, or null.
	 */
	static String dialog(int sec, String button) throws Exception {
		long end = System.currentTimeMillis() + 1000L * sec;
		String[] text = { null };
		while (null == text[0] && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && w.isShowing() && null == text[0]) {
						text[0] = ((Dialog) w).getTitle();
						JOptionPane pane = AppUnderTest.findWhere(w, JOptionPane.class, c -> true);
						text[0] += null != pane ? ": " + pane.getMessage() : "";
						AbstractButton close = AppUnderTest.findWhere(w, AbstractButton.class, b -> button.equals(b.getText()));
						if (null != close) {
							close.doClick();
						}
					}
				}
			});
		}
		AppUnderTest.idle();
		return text[0];
	}

	static Component find(String name) {
		Component found = AppUnderTest.findWhere(null, Component.class, c -> c.isShowing() && name.equals(c.getName()));
		if (null == found) {
			throw new IllegalStateException("no " + name + " showing");
		}
		return found;
	}

	private static boolean ancestor(Component c, String className) {
		for (Component p = c; null != p; p = p.getParent()) {
			if (p.getClass().getSimpleName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
