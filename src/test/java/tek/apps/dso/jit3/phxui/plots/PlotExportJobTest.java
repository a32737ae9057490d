/*
 * Exports one histogram plot and one spectrum plot in every way their Save box offers and reads
 * each result back. The @BeforeClass method starts the program after one acquisition with Period
 * and TIE measurements, opens a histogram for the first and a spectrum for the second, and waits
 * until the spectrum frame has data. The tests reach frame(0), the histogram, and frame(1), the
 * spectrum, through PlotsUi. save and saveToRef drive the Save box and its dialogs, and the
 * results are checked with text parsing, readMat, ImageIO or ScopeWaveformImporter.
 */
package tek.apps.dso.jit3.phxui.plots;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.button;
import static tek.apps.dso.jit3.AppUnderTest.choose;
import static tek.apps.dso.jit3.AppUnderTest.click;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.inDialog;
import static tek.apps.dso.jit3.AppUnderTest.showing;
import static tek.apps.dso.jit3.AppUnderTest.waitForWorkers;
import static tek.apps.dso.jit3.plots.PlotsUi.frame;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.api.tds.waveform.DoubleWaveform;
import tek.api.tds.waveform.ScopeWaveformImporter;
import tek.api.tds.waveform.ShortWaveform;
import tek.apps.dso.jit3.plots.PlotsUi;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.TekLabelledComboBox;

/**
 * Export from a plot window's Save: the data as csv and MATLAB mat, the image, and the plot
 * into a scope reference, each read back and compared with what the plot shows (a histogram of
 * Clock Period and a spectrum of Clock TIE).
 */
public class PlotExportJobTest {

	/**
	 * An absolute path, so the file names given to the chooser and to the recall command name the
	 * same files whatever the current folder is.
	 */
	private static final File DIR = new File("plot-export-job").getAbsoluteFile();

	@BeforeClass
	public static void start() throws Exception {
		DIR.mkdirs();
		// The folder is emptied because save() expects the overwrite question for any file that
		// already exists; a file left over would bring an unexpected question.
		for (File old : DIR.listFiles()) {
			old.delete();
		}
		PlotsUi.startAfterSingle("plot-export-job-wf", "PeriodButton", "TimeIntervalErrorButton");
		click(find(null, "SelectMeasButton1"));
		click(find(null, "HistogramButton"));
		click(find(null, "SelectMeasButton2"));
		click(find(null, "SpectrumButton"));
		// The spectrum frame is checked because its plot was asked for last.
		await(() -> null != frame(1).getPlotData() && frame(1).isVisible(), "the plots");
	}

	@Test
	public void exportedDataReadsBackWithThePlottedValues() throws Exception {
		ShortWaveform spectrum = frame(1).getPlotData().getPlotAlgorithm().getWaveform();
		File csv = new File(DIR, "spectrum.csv");
		save(frame(1), ToolsPanel.DATA_IDX, csv);
		List<Double> numbers = new ArrayList<Double>();
		// Lines starting with ";" are header and trailer text. Of the numbers, the first two are
		// the x start and step, and the rest are one value per point.
		for (String line : Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1)) {
			if (!line.isEmpty() && !line.startsWith(";")) {
				numbers.add(Double.valueOf(line));
			}
		}
		assertEquals(spectrum.getLength() + 2, numbers.size());
		assertEquals(spectrum.getHorizontalOffset(), numbers.get(0), 0);
		assertEquals(spectrum.getHorizontalScale(), numbers.get(1), 0);
		double[] values = new double[spectrum.getLength()];
		for (int i = 0; i < values.length; i++) {
			values[i] = numbers.get(i + 2);
			// The tolerance is one vertical scale step, one count of the plot's short data.
			assertEquals(plotted(spectrum, i), values[i], spectrum.getVerticalScale());
		}

		File mat = new File(DIR, "spectrum.mat");
		save(frame(1), ToolsPanel.DATA_IDX, mat);
		Map<String, double[]> matrices = readMat(mat);
		assertEquals(spectrum.getHorizontalOffset(), matrices.get("TDS_x_start")[0], 0);
		assertEquals(spectrum.getHorizontalScale(), matrices.get("TDS_x_step")[0], 0);
		// The MAT data must match the csv values to within a millionth of a scale step.
		assertArrayEquals(values, matrices.get("TDS_y_data"), 1e-6 * spectrum.getVerticalScale());
	}

	@Test
	public void overwritingAnExportLeavesOnlyTheNewData() throws Exception {
		File txt = new File(DIR, "overwritten.txt");
		save(frame(1), ToolsPanel.DATA_IDX, txt);
		long spectrumLength = txt.length();
		// The shorter histogram export over the spectrum file must leave no tail: the text is
		// shorter than before and ends with the trailer line.
		save(frame(0), ToolsPanel.DATA_IDX, txt);
		String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text, text.startsWith("; Measurement Data for Histogram Of Clock Period1(Ch1)"));
		assertTrue(text.length() < spectrumLength);
		assertTrue(text.endsWith("; End of data array" + System.lineSeparator()));
	}

	@Test
	public void exportedImageIsThePlotAtItsSize() throws Exception {
		PlotFrame histogram = frame(0);
		File png = new File(DIR, "histogram.png");
		save(histogram, ToolsPanel.FIG_IDX, png);
		BufferedImage image = ImageIO.read(png);
		Rectangle plot = histogram.getPlotFrameCoordinates();
		assertEquals(plot.width, image.getWidth());
		assertEquals(plot.height, image.getHeight());
		// The histogram's bars rise from the bottom: the low middle of the arcsine is drawn there.
		Point area = SwingUtilities.convertPoint(histogram.getPlotAreaPanel(), 0, 0, histogram);
		// The plot area's origin is turned into frame coordinates, then into image coordinates by
		// subtracting the plot's offset. The test looks at a pixel 5 right of the middle and 5
		// above the bottom.
		int rgb = image.getRGB(area.x - plot.x + histogram.getPlotAreaPanel().getWidth() / 2 + 5,
				area.y - plot.y + histogram.getPlotAreaPanel().getHeight() - 5);
		// The mask keeps only the red and green bytes, so the blue and alpha bytes do not matter.
		assertEquals("yellow", Integer.toHexString(0xffff00), Integer.toHexString(rgb & 0xffff00));
	}

	@Test
	public void plotsExportedToReferencesReadBackAsPlotted() throws Exception {
		ShortWaveform spectrum = frame(1).getPlotData().getPlotAlgorithm().getWaveform();
		ShortWaveform ref = saveToRef(frame(1), "Ref2");
		assertEquals(spectrum.getLength(), ref.getLength());
		assertEquals(spectrum.getHorizontalOffset(), ref.getHorizontalOffset(), 1e-6);
		assertEquals(spectrum.getHorizontalScale(), ref.getHorizontalScale(), 1e-6);
		for (int i = 0; i < ref.getLength(); i++) {
			// Reference points may differ by up to 3 vertical scale steps from the plotted values.
			assertEquals("point " + i, plotted(spectrum, i), ref.getValueAt(i), 3 * spectrum.getVerticalScale());
		}

		// A histogram goes as an envelope: each of its points is a (hits, 0) pair over the plot's span.
		PlotDiagramData histogram = frame(0).getPlotData().getPlotAlgorithm().getPlotDiagramData();
		ref = saveToRef(frame(0), "Ref3");
		// Two points per bin. For example, 100 bins over 0..1 ns give 200 points at a step of 5
		// ps.
		assertEquals(2 * histogram.xLength, ref.getLength());
		assertEquals(histogram.hMinFull, ref.getHorizontalOffset(), 1e-15);
		assertEquals((histogram.hMaxFull - histogram.hMinFull) / ref.getLength(), ref.getHorizontalScale(), 1e-18);
		for (int i = 0; i < histogram.xLength; i++) {
			// The hits of a bin are its stored y value scaled back with the full vertical scale
			// and offset.
			double hits = histogram.yArray[i] * histogram.fullVerticalScale + histogram.fullVerticalOffset;
			assertEquals("bin " + i, hits, ref.getValueAt(2 * i), 1);
			assertEquals(0, ref.getValueAt(2 * i + 1), 0.01);
		}
	}

	@Test
	public void aFlatReferenceReadAsFloatsKeepsItsLevel() throws Exception {
		ScopeStandInBus scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
		File flat = new File(DIR, "flat.csv");
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 1000; i++) {
			// 1000 points at a constant 0.25, 1 ns apart.
			lines.append(i * 1e-9).append(",0.25\n");
		}
		Files.write(flat.toPath(), lines.toString().getBytes(StandardCharsets.ISO_8859_1));
		// FPBINARY makes the importer read the recalled reference as floats; the finally block
		// sets RIBINARY again and turns REF4 off.
		scope.controller("RECALL:WAVEFORM \"" + flat.getPath() + "\",REF4;:SELECT:REF4 ON;:DATA:ENCDG FPBINARY");
		try {
			DoubleWaveform ref = new DoubleWaveform();
			new ScopeWaveformImporter(ref, "REF4").importWaveform();
			assertEquals(1000, ref.getLength());
			for (int i = 0; i < ref.getLength(); i++) {
				assertEquals("point " + i, 0.25, ref.getValueAt(i), 1e-9);
			}
		} finally {
			scope.controller("DATA:ENCDG RIBINARY;:SELECT:REF4 OFF");
		}
	}

	/** A plot waveform's value as the plot shows it. */
	private static double plotted(ShortWaveform plot, int i) {
		return plot.data[i] * plot.getVerticalScale() + plot.getVerticalOffset();
	}

	/** Saves the plot to the reference through Save>Ref and reads the reference back. */
	private static ShortWaveform saveToRef(PlotFrame frame, String reference) throws Exception {
		JComboBox<?> box = (JComboBox<?>) find(frame, "exportDataComboBox");
		// invokeLater leaves the test thread free to wait for and answer the dialog that the
		// selection opens.
		SwingUtilities.invokeLater(() -> box.setSelectedIndex(ToolsPanel.REF_IDX));
		ExportDataRefSelectDialog dialog = await(() -> showing(ExportDataRefSelectDialog.class), "the reference dialog");
		SwingUtilities.invokeAndWait(() -> find(dialog, TekLabelledComboBox.class, "refLabelledComboBox")
				.getComboBox().setSelectedItem(reference));
		click(find(dialog, "okPushButton"));
		// Waits until the export has finished before reading the reference back, which the
		// importer names in upper case.
		waitForWorkers();
		ShortWaveform ref = new ShortWaveform();
		new ScopeWaveformImporter(ref, reference.toUpperCase()).importWaveform();
		return ref;
	}

	/** Picks the choice in the frame's Save box and saves to the file in the chooser it opens. */
	private static void save(PlotFrame frame, int choice, File file) throws Exception {
		JComboBox<?> box = (JComboBox<?>) find(frame, "exportDataComboBox");
		SwingUtilities.invokeLater(() -> box.setSelectedIndex(choice));
		// Checked before choose() because saving creates the file, after which it would always
		// exist.
		boolean exists = file.exists();
		choose(file);
		if (exists) {
			JOptionPane question = await(() -> inDialog(JOptionPane.class), "the overwrite question");
			assertEquals("File already exists.\nDo you want to overwrite the file?", question.getMessage());
			click(button(question, "Yes"));
		}
		waitForWorkers();
	}

	/** The named matrices of a level 5 MAT file written big-endian; doubles are read, others left 0. */
	private static Map<String, double[]> readMat(File file) throws Exception {
		Map<String, double[]> matrices = new HashMap<String, double[]>();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
		// Skips the 116-byte header text, the 8-byte subsystem offset and the 2-byte version. The
		// next two bytes read "MI" only in a big-endian file.
		in.skipBytes(126);
		assertEquals("MI", "" + (char) in.read() + (char) in.read());
		while (in.available() > 0) {
			// Type 14 is a matrix element; its byte count follows.
			assertEquals(14, in.readInt());
			byte[] body = new byte[in.readInt()];
			in.readFully(body);
			DataInputStream element = new DataInputStream(new ByteArrayInputStream(body));
			// Skips the array-flags and dimensions subelements, 16 bytes each for a two-dimension
			// matrix.
			element.skipBytes(32);
			int tag = element.readInt();
			// A nonzero high half means the name is packed with its length into one 4-byte tag.
			// Otherwise the length follows and the name is padded to 8 bytes, so "TDS_x_start" (11
			// bytes) takes 16.
			boolean small = 0 != (tag >>> 16);
			int length = small ? tag >>> 16 : element.readInt();
			byte[] name = new byte[small ? 4 : (length + 7) / 8 * 8];
			element.readFully(name);
			int type = element.readInt();
			double[] values = new double[element.readInt() / 8];
			// Type 9 is double data; values of any other type stay 0.
			for (int i = 0; 9 == type && i < values.length; i++) {
				values[i] = element.readDouble();
			}
			matrices.put(new String(name, 0, length, StandardCharsets.US_ASCII), values);
		}
		return matrices;
	}
}
