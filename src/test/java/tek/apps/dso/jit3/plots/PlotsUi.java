package tek.apps.dso.jit3.plots;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.plots.PlotFrame;
import tek.apps.dso.jit3.phxui.plots.UIPlotsController;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;

/**
 * Test helper for the plot jobs: starts the program behind the option-key check with a clock on
 * CH1 that carries periodic jitter, runs Single on Clock TIE, and drives the program's buttons,
 * menus and dialogs by their component names.
 */
public final class PlotsUi {

	public static final double PJ_AMPLITUDE = 20e-12;
	public static final double PJ_FREQUENCY = 20e6;

	private PlotsUi() {
	}

	/**
	 * Starts the program, selects the Clock measurements (by button name) on CH1, runs Single and
	 * opens Plot>Create, where the last measurement selected is the selected row.
	 */
	public static JIT3App startAfterSingle(String folder, String... measurements) throws Exception {
		File waveforms = new File(folder);
		AppUnderTest.writeEdges(waveforms, 1, AppUnderTest.clockEdges(1e-9, 100000, 1e-12, PJ_AMPLITUDE, PJ_FREQUENCY),
				100000, 100e-12);
		JIT3App app = AppUnderTest.start(waveforms);
		for (Window window : Window.getWindows()) {
			if (window instanceof WizardMasterDialog && window.isShowing()) {
				click(button(window, "Cancel"));
			}
		}
		menu("Select", "Clock");
		for (String measurement : measurements) {
			click(find(null, measurement));
		}
		menu("Plot", "Create");
		click(find(null, "SingleButton"));
		JIT3Algorithm tie = (JIT3Algorithm) app.getMeasurement().getSelectedMeasurements().get(0);
		await(() -> !app.getSequencer().isSequencing() && tie.getResults().size() > 0, "the Single run");
		menu("Plot", "Create");
		return app;
	}

	public static PlotFrame frame(int index) {
		return UIPlotsController.getUIPlotsController().getPlotFrame(index);
	}

	/** The named component under root, or under any window (a showing one first) for a null root. */
	public static Component find(Container root, String name) {
		List<Component> all = new ArrayList<Component>();
		if (null == root) {
			for (Window window : Window.getWindows()) {
				walk(window, all);
			}
		} else {
			walk(root, all);
		}
		Component found = null;
		for (Component c : all) {
			if (name.equals(c.getName()) && (null == found || (c.isShowing() && !found.isShowing()))) {
				found = c;
			}
		}
		if (null == found) {
			throw new AssertionError("no component " + name);
		}
		return found;
	}

	/** The button with the text under root. */
	public static AbstractButton button(Container root, String text) {
		List<Component> all = new ArrayList<Component>();
		walk(root, all);
		for (Component c : all) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
		}
		throw new AssertionError("no button " + text);
	}

	private static void walk(Component c, List<Component> all) {
		all.add(c);
		if (c instanceof JMenu) {
			for (Component item : ((JMenu) c).getMenuComponents()) {
				walk(item, all);
			}
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				walk(child, all);
			}
		}
	}

	/** Clicks later on the event thread, as a user does, so a modal dialog it opens does not block. */
	public static void click(Component button) throws Exception {
		SwingUtilities.invokeLater(() -> ((AbstractButton) button).doClick());
		AppUnderTest.idle();
	}

	public static void menu(String menu, String item) throws Exception {
		for (Window window : Window.getWindows()) {
			List<Component> all = new ArrayList<Component>();
			walk(window, all);
			for (Component c : all) {
				if (c instanceof JMenu && menu.equals(((JMenu) c).getText())) {
					for (Component i : ((JMenu) c).getMenuComponents()) {
						if (i instanceof AbstractButton && item.equals(((AbstractButton) i).getText())) {
							click(i);
							return;
						}
					}
				}
			}
		}
		throw new AssertionError("no menu item " + menu + ">" + item);
	}

	/** Waits for a message dialog, closes it and returns its message. */
	public static String closeMessage() throws Exception {
		JOptionPane[] pane = new JOptionPane[1];
		await(() -> null != (pane[0] = (JOptionPane) showing(JOptionPane.class)), "a message");
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane[0]).dispose());
		return String.valueOf(pane[0].getMessage());
	}

	/** The first showing component of the type in a showing dialog, or null. */
	public static Component showing(Class<?> type) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				List<Component> all = new ArrayList<Component>();
				walk(window, all);
				for (Component c : all) {
					if (type.isInstance(c)) {
						return c;
					}
				}
			}
		}
		return null;
	}

	public static void await(Supplier<Boolean> condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.get()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
		AppUnderTest.idle();
	}
}
