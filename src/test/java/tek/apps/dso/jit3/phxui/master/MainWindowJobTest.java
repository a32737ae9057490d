package tek.apps.dso.jit3.phxui.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.button;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.AppUnderTest.showing;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
import tek.apps.dso.jit3.phxui.utility.WarningPanel;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.util.swing.TekAboutDialog;

/**
 * The program started behind the option-key check: the main window and its menus, Help>About,
 * window control through the scope's application bridge, and Utility>Warnings>Clear.
 * The installed settings say "no wizard at start-up" and give the version.
 */
public class MainWindowJobTest {

	private static final File VERSION_INI = new File("version.ini");
	private static final File WIZARD_INI = new File(
			Jit3DefaultValues.DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY, "WizardAtStartup.ini");
	private static final File WARNINGS = new File(Jit3DefaultValues.DEFAULT_INITIAL_DIRECTORY_PHX, "warnings.txt");
	private static JIT3App app;
	private static Jit3MasterPanel panel;
	private static ScopeStandInBus scope;

	@BeforeClass
	public static void startWithInstalledSettings() throws Exception {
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
		Frame owner = PhxJIT3Creator.getPhxJit3Main().getWindowOwner();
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
		event.setAccessible(true);
		synchronized (scope) {
			event.invoke(scope, 469, "Application button pressed");
		}
		await(() -> owner.getState() == Frame.NORMAL, "the restored window");
	}

	@Test
	public void warningsClearEmptiesTheWarningsFile() throws Exception {
		app.getNotifier().notifyWarning("W405");
		AppUnderTest.idle();
		assertTrue(read().contains("W405: Source amplitude is extremely low."));

		menu("Utility", "Warnings");
		WarningPanel warnings = find(panel, WarningPanel.class, null);
		SwingUtilities.invokeAndWait(button(warnings, "Clear")::doClick);
		assertEquals("", read());

		app.getNotifier().notifyWarning("W409");
		AppUnderTest.idle();
		String text = read();
		assertTrue(text, text.contains("W409: Waveform is clipped: ") && !text.contains("W405"));
	}

	private static void write(File file, String text) throws Exception {
		try (FileWriter out = new FileWriter(file)) {
			out.write(text);
		}
	}

	private static String read() throws Exception {
		app.getWarningFile().flush();
		return new String(Files.readAllBytes(WARNINGS.toPath()));
	}
}
