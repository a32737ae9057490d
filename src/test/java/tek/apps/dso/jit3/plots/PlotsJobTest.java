/*
 * Drives the program's plot features through its Swing controls and then reads the plot data back
 * to check it against the periodic jitter that PlotsUi puts on the clock. The class start makes
 * one Single run of Clock TIE, and every test reuses its results. Before each test all plots are
 * cleared, so each test adds its plots at known frame indexes from 0 upward. The tests share one
 * program instance and its plot frames, so that clearing is what keeps them apart. The helpers
 * dispatch mouse events on the event thread and parse readout labels that carry SI prefixes.
 */
package tek.apps.dso.jit3.plots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.click;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.plots.PlotsUi.PJ_AMPLITUDE;
import static tek.apps.dso.jit3.plots.PlotsUi.PJ_FREQUENCY;
import static tek.apps.dso.jit3.plots.PlotsUi.frame;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3AutoscalingHistogram;
import tek.apps.dso.jit3.phxui.plots.PlotAreaPanel;
import tek.apps.dso.jit3.phxui.plots.PlotDiagramData;
import tek.apps.dso.jit3.phxui.plots.PlotFrame;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Plots: Plot>Create on a Single run of Clock TIE over a clock with 20 ps of 20 MHz
 * periodic jitter; the plot window's cursors and zoom; Plot>Vert/Horiz Axis; the four-plot limit.
 */
public class PlotsJobTest {

	/**
	 * Runs once: the slow Single run happens a single time and every test plots its TIE results.
	 */
	@BeforeClass
	public static void start() throws Exception {
		PlotsUi.startAfterSingle("plots-job-wf", "TimeIntervalErrorButton");
	}

	@Before
	public void clearAll() throws Exception {
		// Opens Plot>Create so that Clear All can be pressed, and the wait ensures addPlot starts
		// from a count of zero.
		menu("Plot", "Create");
		click(find(null, "ClearAllButton"));
		await(() -> 0 == PlotController.getPlotController().getCurrentPlotCount(), "no plots");
	}

	@Test
	public void histogramAndSpectrumShowThePeriodicJitter() throws Exception {
		addPlot("HistogramButton", 0);
		addPlot("SpectrumButton", 1);

		// The TIE of a sinusoid piles up at +-amplitude (arcsine) and nothing lies beyond.
		PlotDiagramData histogram = frame(0).getPlotData().getPlotAlgorithm().getPlotDiagramData();
		// Each yArray value is normalised, so hits are rebuilt as value * fullVerticalScale +
		// fullVerticalOffset, and bin i is centred at hMinFull + (i + 0.5) * binWidth; with
		// hMinFull -30 ps, hMaxFull 30 ps and n 60, the width is 1 ps and bin 10 is centred at
		// -19.5 ps.
		int n = histogram.xLength;
		double binWidth = (histogram.hMaxFull - histogram.hMinFull) / n;
		int left = 0, right = n - 1;
		for (int i = 0; i < n; i++) {
			double hits = histogram.yArray[i] * histogram.fullVerticalScale + histogram.fullVerticalOffset;
			double time = histogram.hMinFull + (i + 0.5) * binWidth;
			// 1.25 * 20 ps is 25 ps, and any bin centred beyond that must hold less than one hit.
			if (Math.abs(time) > 1.25 * PJ_AMPLITUDE) {
				assertTrue("hits at " + time, hits < 1);
			}
			// The left peak is searched only in the first half and the right peak only in the
			// second half; because the comparison is strict, a tie keeps the earlier bin.
			left = i < n / 2 && histogram.yArray[i] > histogram.yArray[left] ? i : left;
			right = i >= n / 2 && histogram.yArray[i] > histogram.yArray[right] ? i : right;
		}
		// The two peak bin centres must lie within 3 ps of -20 ps and +20 ps.
		assertEquals(-PJ_AMPLITUDE, histogram.hMinFull + (left + 0.5) * binWidth, 3e-12);
		assertEquals(PJ_AMPLITUDE, histogram.hMinFull + (right + 0.5) * binWidth, 3e-12);

		// The spectrum peaks at the jitter frequency with the jitter's RMS value.
		ShortWaveform spectrum = frame(1).getPlotData().getPlotAlgorithm().getWaveform();
		// Finds the index of the largest spectrum sample, and a tie keeps the lowest frequency.
		int peak = 0;
		for (int i = 0; i < spectrum.getLength(); i++) {
			peak = spectrum.data[i] > spectrum.data[peak] ? i : peak;
		}
		// The peak's frequency is the horizontal offset plus peak times the bin spacing, and it
		// may miss 20 MHz by at most one bin.
		assertEquals(PJ_FREQUENCY, spectrum.getHorizontalOffset() + peak * spectrum.getHorizontalScale(),
				spectrum.getHorizontalScale());
		// A sinusoid of 20 ps amplitude has an RMS of 20 / √2 ≈ 14.14 ps, which must match within
		// 1.5 ps.
		assertEquals(PJ_AMPLITUDE / Math.sqrt(2),
				spectrum.data[peak] * spectrum.getVerticalScale() + spectrum.getVerticalOffset(), 1.5e-12);
	}

	@Test
	public void cursorReadoutsFollowTheHistogram() throws Exception {
		addPlot("HistogramButton", 0);
		PlotFrame frame = frame(0);
		// The cursor mode is chosen first, and then vertical cursors are chosen within it.
		click(find(frame, "ControlCursorsButton"));
		click(find(frame, "VerticalCursorsButton"));
		PlotAreaPanel area = frame.getPlotAreaPanel();
		PlotDiagramData histogram = frame.getPlotData().getPlotAlgorithm().getPlotDiagramData();
		int left = 0;
		// Finds the tallest bin in the left half, which is the -20 ps peak.
		for (int i = 0; i < histogram.xLength / 2; i++) {
			left = histogram.yArray[i] > histogram.yArray[left] ? i : left;
		}
		// Maps a bin index to an x position on the area: with maxX 500 and xLength 101, bin 30
		// goes to 30 * 500 / 100 = 150.
		drag(area, area.getVx1(), (int) Math.round(left * (double) histogram.maxX / (histogram.xLength - 1)));
		// The second cursor goes to the middle of the area, which the assertion below expects to
		// read a TIE of 0.
		drag(area, area.getVx2(), histogram.maxX / 2);

		double time1 = readout(frame, "HorizontalFirstCursor");
		double time2 = readout(frame, "HorizontalSecondCursor");
		assertEquals(-PJ_AMPLITUDE, time1, 3e-12);
		assertEquals(0, time2, 2e-12);
		// The delta readout must equal the difference of the two time readouts within 0.01 ps.
		assertEquals(time2 - time1, readout(frame, "HorizontalDelta"), 0.01e-12);
		double peakHits = readout(frame, "VerticalFirstCursor");
		double middleHits = readout(frame, "VerticalSecondCursor");
		// In an arcsine distribution the density at the edge is more than twice the density in the
		// middle, and the middle still holds some hits.
		assertTrue(peakHits + " and " + middleHits, peakHits > 2 * middleHits && middleHits > 0);

		// Horizontal cursors read hits only; no cursors hide the readouts.
		click(find(frame, "HorizontalCursorsButton"));
		assertTrue(find(frame, "HorizontalFirstCursor").isShowing());
		assertFalse(find(frame, "VerticalFirstCursor").isShowing());
		click(find(frame, "NoCursorsButton"));
		assertFalse(find(frame, "HorizontalFirstCursor").isShowing());
	}

	@Test
	public void zoomInOutAndBackToFullView() throws Exception {
		addPlot("TimeTrendButton", 0);
		PlotFrame frame = frame(0);
		PlotDiagramData trend = frame.getPlotData().getPlotAlgorithm().getPlotDiagramData();
		click(find(frame, "ControlZoomButton"));
		click(find(frame, "ZoomPlusButton"));
		// A click (no drag) zooms to half the width around the click.
		press(frame.getPlotAreaPanel(), trend.maxX / 2);
		assertEquals(2, trend.xMultFactor, 0.05);
		press(frame.getPlotAreaPanel(), trend.maxX / 2);
		assertEquals(4, trend.xMultFactor, 0.1);
		// With zoom minus chosen, the same press halves the factor from 4 back to 2.
		click(find(frame, "ZoomMinusButton"));
		press(frame.getPlotAreaPanel(), trend.maxX / 2);
		assertEquals(2, trend.xMultFactor, 0.05);
		// Reset restores the full view exactly, which is why the tolerance is 0.
		click(find(frame, "zoomResetButton"));
		assertEquals(1, trend.xMultFactor, 0);
	}

	@Test
	public void histogramLogAxisShowsDecades() throws Exception {
		addPlot("HistogramButton", 0);
		PlotDiagramData histogram = frame(0).getPlotData().getPlotAlgorithm().getPlotDiagramData();
		// The linear top of the scale is read before switching to the log axis.
		double maxHits = histogram.vMaxFull;
		menu("Plot", "Vert/Horiz Axis");
		click(find(null, "LogButton1"));
		await(() -> "Log10".equals(histogram.yUnitLabel), "the log axis");
		// The top of the scale is taken as 1.1 times the peak on both axes, so a maxHits of 1100
		// gives a peak of 1000, log10 gives 3, and the new top is about 3.3; the tolerance is 0.05
		// decades.
		assertEquals(Math.log10(maxHits / 1.1), histogram.vMaxFull / 1.1, 0.05);
		click(find(null, "LinearButton1"));
		await(() -> "Hits".equals(histogram.yUnitLabel), "the linear axis");
	}

	@Test
	public void aFifthPlotIsRefusedAndClearRemovesPlots() throws Exception {
		String[] buttons = { "HistogramButton", "TimeTrendButton", "CycleTrendButton", "SpectrumButton" };
		// Fills frames 0 to 3 with four different plot types.
		for (int i = 0; i < 4; i++) {
			addPlot(buttons[i], i);
		}
		// Opens the further plot types so that phase noise can be picked as a fifth plot.
		click(find(null, "more1Button"));
		click(find(null, "phaseNoiseButton"));
		// The fifth plot is refused with this message, and the count stays at four.
		assertEquals("You can only select four plots at a time", AppUnderTest.closeMessage());
		assertEquals(4, PlotController.getPlotController().getCurrentPlotCount());
		click(find(null, "more2Button"));

		// Selects the second plot row, which is the time trend in frame 1.
		click(find(null, "SelectPlotButton2"));
		click(find(null, "ClearButton"));
		// A cleared frame loses its plot data and is hidden, while the other plots keep frames 0,
		// 2 and 3.
		await(() -> null == frame(1).getPlotData() && !frame(1).isVisible(), "the time trend to go");
		assertEquals(3, PlotController.getPlotController().getCurrentPlotCount());
		click(find(null, "ClearAllButton"));
		await(() -> !frame(0).isVisible() && !frame(2).isVisible() && !frame(3).isVisible(), "all plots to go");
	}

	@Test
	public void remotePlotExportTypeIsMatchedIgnoringCase() throws Exception {
		addPlot("HistogramButton", 0);
		// The cast holds only for the bus that the test start installs, which accepts controller
		// commands.
		ScopeStandInBus scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
		File dir = new File("plots-remote-export").getAbsoluteFile();
		File file = new File(dir, "histogram.txt");
		file.delete();
		// Sets the export folder and file name and then requests the export, with the type given
		// in lower case.
		scope.controller("VARIABLE:VALUE \"plotDataDir\",\"" + dir.getPath() + "\"");
		scope.controller("VARIABLE:VALUE \"plotDataDest\",\"histogram.txt\"");
		scope.controller("VARIABLE:VALUE \"plotExport\",\"data\"");
		// The export is not finished when the command returns, so the test polls until the file
		// exists and is not empty.
		await(() -> file.exists() && file.length() > 0, "the exported data file");
	}

	@Test
	public void aHistogramCountsTheResultsItsMeasurementAnnounces() throws Exception {
		JIT3Algorithm tie = (JIT3Algorithm) JIT3App.getApplication().getMeasurement().getSelectedMeasurements().get(0);
		// A histogram built apart from the plot windows and spanning ±0.5 ns, which holds every
		// TIE value of about 20 ps.
		JIT3AutoscalingHistogram histogram = new JIT3AutoscalingHistogram(tie);
		histogram.setBaseSpan(1e-9);
		histogram.setBaseCenter(0);
		// The old and new values differ, so the event is delivered and the histogram counts the
		// current results.
		tie.firePropertyChange("results", null, "");
		assertEquals(tie.getResults().size(), histogram.getNumberOfHits(), 0);
	}

	private static void addPlot(String button, int index) throws Exception {
		click(find(null, button));
		// Waits until the frame has data, is visible and has computed its yArray, because the plot
		// fills in after the button is clicked.
		await(() -> null != frame(index).getPlotData() && frame(index).isVisible()
				&& null != frame(index).getPlotData().getPlotAlgorithm().getPlotDiagramData().yArray, button);
	}

	private static void drag(PlotAreaPanel area, int from, int to) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			long t = System.currentTimeMillis();
			// Press, one drag and release, all at y 50 and with button 1 held during the drag, all
			// on the event thread.
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, t, 0, from, 50, 1, false, MouseEvent.BUTTON1));
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, to, 50, 0,
					false, MouseEvent.BUTTON1));
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_RELEASED, t, 0, to, 50, 1, false, MouseEvent.BUTTON1));
		});
		// Lets the readouts update before the caller reads them.
		AppUnderTest.idle();
	}

	private static void press(PlotAreaPanel area, int x) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			long t = System.currentTimeMillis();
			// With no drag event between them, the zoom treats the pair as a click.
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, t, 0, x, 50, 1, false, MouseEvent.BUTTON1));
			area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_RELEASED, t, 0, x, 50, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** A readout such as "-19.31p" or " 42.00" as a number. */
	private static double readout(PlotFrame frame, String name) throws Exception {
		AppUnderTest.idle();
		String text = ((JLabel) find(frame, name)).getText().trim();
		// The index in "fpnum kMG" gives the power of 1000: "-19.31p" has p at index 1, so it
		// becomes -19.31 * 1000^(1 - 5) = -1.931e-11; a trimmed text ending in a digit gives -1
		// and is parsed as it is.
		int prefix = "fpnum kMG".indexOf(text.charAt(text.length() - 1));
		if (prefix < 0) {
			return Double.parseDouble(text);
		}
		return Double.parseDouble(text.substring(0, text.length() - 1)) * Math.pow(1000, prefix - 5);
	}
}
