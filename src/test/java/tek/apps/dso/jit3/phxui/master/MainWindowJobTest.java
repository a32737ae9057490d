package tek.apps.dso.jit3.phxui.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.button;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.AppUnderTest.showing;
import static tek.apps.dso.jit3.MeasureJobTest.click;
import static tek.apps.dso.jit3.MeasureJobTest.combo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.analysis.ActivePlotTableModel;
import tek.apps.dso.jit3.phxui.config.ConfigClockEdgePanel;
import tek.apps.dso.jit3.phxui.setup.ActiveMeasTableModel;
import tek.apps.dso.jit3.phxui.setup.ConfigMeasPanel;
import tek.apps.dso.jit3.phxui.setup.OtherSummaryPanel;
import tek.apps.dso.jit3.phxui.setup.RjDjResultTableModel;
import tek.apps.dso.jit3.phxui.utility.WarningPanel;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.swing.support.ScopeInfo;
import tek.util.swing.TekAboutDialog;

/**
 * The program started behind the option-key check: the main window and its menus, Help>About,
 * window control through the scope's application bridge, and Utility>Warnings>Clear.
 * The installed settings say "no wizard at start-up" and give the version.
 */
public class MainWindowJobTest {

	/**
	 * A relative path, so it resolves against the working folder the program is started in.
	 */
	private static final File VERSION_INI = new File("version.ini");
	/**
	 * Lives in the program's install folder from Jit3DefaultValues, which may not exist yet, hence
	 * the mkdirs before writing.
	 */
	private static final File WIZARD_INI = new File(
			Jit3DefaultValues.DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY, "WizardAtStartup.ini");
	/**
	 * The file the program appends warnings to; read() returns its whole text.
	 */
	private static final File WARNINGS = new File(Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX, "warnings.txt");
	private static JIT3App app;
	private static Jit3MasterPanel panel;
	private static ScopeStandInBus scope;

	@BeforeClass
	public static void startWithInstalledSettings() throws Exception {
		// Both files are written before AppUnderTest.start because the About version and the
		// absence of the wizard are checked against what the program found at start-up.
		write(VERSION_INI, "app.version=2.0.7\n");
		WIZARD_INI.getParentFile().mkdirs();
		write(WIZARD_INI, "wizardAtStartup=false\n");
		app = AppUnderTest.start(new File("mainwindow-wf"));
		panel = Jit3MasterPanel.getJit3MasterPanel();
		scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
	}

	@AfterClass
	public static void removeSettings() {
		VERSION_INI.delete();
		WIZARD_INI.delete();
	}

	@Test
	public void startShowsTheMainWindowWithItsMenusAndNoWizard() throws Exception {
		PhxJit3Main main = PhxJIT3Creator.getPhxJit3Main();
		assertTrue(main.isShowing());
		assertSame(main, SwingUtilities.getWindowAncestor(panel));
		List<String> menus = new ArrayList<String>();
		// Each top-level element of the bar is a JMenu, and getSubElements gives them in bar
		// order, which the expected string relies on.
		for (MenuElement menu : panel.getMenuBar().getSubElements()) {
			menus.add(((JMenu) menu).getText());
		}
		assertEquals("[File, Measurements, Results, Plot, Log, Utility, Help]", menus.toString());
		assertEquals(" Status: Ready", panel.getStatusBar().getStatusLabel3().getText());
		assertFalse(WizardMasterDialog.getInstance().isShowing());
	}

	@Test
	public void helpAboutShowsTheVersionFromVersionIni() throws Exception {
		AppUnderTest.click(AppUnderTest.findWhere(AppUnderTest.menuItem("Help"), JMenuItem.class,
				item -> item.getText().startsWith("About")));
		TekAboutDialog about = await(() -> showing(TekAboutDialog.class), "the about box");
		assertEquals("Version:  2.0.7", about.getVersion());
		SwingUtilities.invokeAndWait(about::dispose);
	}

	@Test
	public void windowControlGoesThroughTheScopesApplicationBridge() throws Exception {
		// The owner frame is taken before undocking, since undocking moves the panel into it.
		Frame owner = PhxJIT3Creator.getPhxJit3Main().getWindowOwner();
		// Each menu step is followed by idle() so the program's reaction, including what it sends
		// to the scope, is done before the checks. Undock leaves the scope window FULLSCREEN, Dock
		// gives HALFSCREEN, and Minimize iconifies the owner and sets FULLSCREEN.
		menu("File", "Undock");
		AppUnderTest.idle();
		assertSame(owner, SwingUtilities.getWindowAncestor(panel));
		assertEquals("FULLSCREEN", scope.controller("APPLICATION:SCOPEAPP:WINDOW?"));

		menu("File", "Dock");
		AppUnderTest.idle();
		assertSame(PhxJIT3Creator.getPhxJit3Main(), SwingUtilities.getWindowAncestor(panel));
		assertEquals("HALFSCREEN", scope.controller("APPLICATION:SCOPEAPP:WINDOW?"));

		menu("File", "Minimize");
		AppUnderTest.idle();
		assertEquals(Frame.ICONIFIED, owner.getState());
		assertEquals("FULLSCREEN", scope.controller("APPLICATION:SCOPEAPP:WINDOW?"));

		// the scope posts 469 when its application button is pressed
		Method event = ScopeStandInBus.class.getDeclaredMethod("event", int.class, String.class);
		// event is reached through reflection, and setAccessible lets the call pass the language's
		// access checks.
		event.setAccessible(true);
		// The call is made while holding the bus's monitor, the same lock its synchronized methods
		// take.
		synchronized (scope) {
			event.invoke(scope, 469, "Application button pressed");
		}
		// await polls until the program has restored the iconified frame in answer to the posted
		// event.
		await(() -> owner.getState() == Frame.NORMAL, "the restored window");
	}

	@Test
	public void warningsClearEmptiesTheWarningsFile() throws Exception {
		// idle() lets the notification reach the file; read() then flushes it before reading.
		app.getNotifier().notifyWarning("W405");
		AppUnderTest.idle();
		assertTrue(read().contains("W405: Source amplitude is extremely low."));

		menu("Utility", "Warnings");
		WarningPanel warnings = find(panel, WarningPanel.class, null);
		// Clear is clicked on the event thread and finishes before read(), so the file is expected
		// to be empty at once.
		SwingUtilities.invokeAndWait(button(warnings, "Clear")::doClick);
		assertEquals("", read());

		// A warning after Clear must land in the emptied file, without the cleared W405 coming
		// back.
		app.getNotifier().notifyWarning("W409");
		AppUnderTest.idle();
		String text = read();
		assertTrue(text, text.contains("W409: Waveform is clipped: ") && !text.contains("W405"));
	}

	@Test
	public void aFullPlotTableIgnoresAFurtherSelection() throws Exception {
		// The table model is a single instance shared with the program, so the finally block
		// empties it for later tests.
		ActivePlotTableModel plots = ActivePlotTableModel.getActivePlotTableModel();
		try {
			SwingUtilities.invokeAndWait(() -> {
				plots.deleteAllRows();
				// Fills the table to MAX_ROWS, which the assertions take to be 4. The insert after
				// the loop is one row too many, and the table must drop it.
				for (int i = 1; i <= ActivePlotTableModel.MAX_ROWS; i++) {
					plots.insertRow(new Object[] { "Period" + i, "Histogram" }, "Histogram,CP" + i + "Ch1");
				}
				plots.insertRow(new Object[] { "Period5", "Histogram" }, "Histogram,CP5Ch1");
			});
			assertEquals(4, plots.getNumRows());
			for (int i = 0; i < 4; i++) {
				assertEquals("Period" + (i + 1), plots.getValueAt(i, 0));
				assertEquals("Histogram,CP" + (i + 1) + "Ch1", plots.getKeyAt(i));
			}
			// a measurement's deletion looks for its plots until the key past the last row is null
			assertNull(plots.getKeyAt(4));
		} finally {
			SwingUtilities.invokeAndWait(plots::deleteAllRows);
		}
		assertEquals(0, plots.getNumRows());
	}

	@Test
	public void theClockEdgePanelShowsTheEdgeOfItsOwnMeasurement() throws Exception {
		// Clear All, then Period on Ch1 and on Ch2, gives CP1 Ch1 and CP2 Ch2; the measurement
		// added last, CP2, is the one the edge panel shows.
		menu("Measurements", "Select", "Clock");
		click("ClearAllButton");
		for (String source : new String[] { "Ch1", "Ch2" }) {
			combo("Source1", source);
			click("PeriodButton");
		}
		menu("Measurements", "Configure Meas", "General");
		JIT3Algorithm ch1 = (JIT3Algorithm) app.getMeasurement().getSelectedMeasurements().get(0);
		JIT3Algorithm ch2 = app.getMeasurement().getCurrentMeasurement();
		assertEquals("CP1 Ch1", ch1.getName() + " " + ch1.getSource1());
		assertEquals("CP2 Ch2", ch2.getName() + " " + ch2.getSource1());
		ConfigClockEdgePanel edges = ConfigMeasPanel.getConfigClockEdgePanel();
		AbstractButton rise = find(edges, AbstractButton.class, "RiseToggleButton");
		AbstractButton fall = find(edges, AbstractButton.class, "FallToggleButton");
		AbstractButton both = find(edges, AbstractButton.class, "ClockBothToggleButton");
		ActiveMeasTableModel table = ActiveMeasTableModel.getActiveMeasTableModel();
		// The original edges are kept so the finally block can put them back before the selection
		// is cleared.
		String edge1 = ch1.getClockEdge(), edge2 = ch2.getClockEdge();
		try {
			// the shown measurement's edge set elsewhere, as a recall or the remote controller does
			SwingUtilities.invokeAndWait(() -> ch2.setClockEdge("Both"));
			AppUnderTest.idle();
			assertTrue(both.isSelected() && !rise.isSelected() && !fall.isSelected());
			// Column 2 of row 1 is the CP2 row's edge text.
			assertEquals("Clock Edge : Both", table.getValueAt(1, 2));

			// the other measurement's edge: its row follows, the toggles keep to the one shown
			SwingUtilities.invokeAndWait(() -> ch1.setClockEdge("Fall"));
			AppUnderTest.idle();
			assertTrue(both.isSelected() && !rise.isSelected() && !fall.isSelected());
			assertEquals("Clock Edge : Fall", table.getValueAt(0, 2));
			assertEquals("Clock Edge : Both", table.getValueAt(1, 2));
		} finally {
			SwingUtilities.invokeAndWait(() -> {
				ch1.setClockEdge(edge1);
				ch2.setClockEdge(edge2);
			});
			// Clearing the selection again leaves no measurements behind for later tests.
			menu("Measurements", "Select", "Clock");
			click("ClearAllButton");
		}
	}

	@Test
	public void theMiscellaneousSummaryKeepsItsSizeOnAnXvgaDisplay() throws Exception {
		// The current display type is saved so the finally block can switch back to it.
		ScopeInfo display = ScopeInfo.getScopeInfo();
		boolean vga = display.isVGADisplay();
		try {
			display.setDisplay("XVGA");
			OtherSummaryPanel[] made = new OtherSummaryPanel[1];
			// The panel is built on the event thread after the switch to XVGA, so it lays itself
			// out at the scaled size; for example, 505 × 1.6 = 808 and 147 × 1.3 = 191.1, which
			// gives 191.
			SwingUtilities.invokeAndWait(() -> made[0] = new OtherSummaryPanel());
			OtherSummaryPanel summary = made[0];
			// 505 x 147 in VGA units, scaled by 1.6 x 1.3
			assertEquals(new Dimension(808, 191), summary.getSize());
			// Each named scroll pane must lie fully inside the scaled panel, so no table is cut
			// off.
			for (String name : new String[] { "GatingScrollPane", "QualifyScrollPane", "PopLimitScrollPane" }) {
				Rectangle table = find(summary, Component.class, name).getBounds();
				assertTrue(name + " " + table, new Rectangle(summary.getSize()).contains(table));
			}
		} finally {
			display.setDisplay(vga ? "VGA" : "XVGA");
		}
	}

	@Test
	public void anRjDjRowInsertKeepsTheLabelRows() throws Exception {
		RjDjResultTableModel rjdj = RjDjResultTableModel.getRjDjResultTableModel();
		// The labels are read before the insert so each row can be compared after it.
		String[] labels = new String[RjDjResultTableModel.MAX_ROWS];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = (String) rjdj.getValueAt(i, 0);
		}
		assertEquals(" Random (RMS)", labels[0]);
		assertEquals(" Eye Opening @ BER", labels[6]);
		SwingUtilities.invokeAndWait(() -> rjdj.insertRow(new Object[] { " Extra", "1ps", "2ps" }));
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], rjdj.getValueAt(i, 0));
		}
		assertNull(rjdj.getValueAt(0, 1));
	}

	/**
	 * try-with-resources closes the writer, so the text is on disk before the program reads it.
	 */
	private static void write(File file, String text) throws Exception {
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
	}

	private static String read() throws Exception {
		// Flushes the program's warning writer first, so buffered text is in the file that is
		// read.
		app.getWarningFile().flush();
		return new String(Files.readAllBytes(WARNINGS.toPath()));
	}
}
