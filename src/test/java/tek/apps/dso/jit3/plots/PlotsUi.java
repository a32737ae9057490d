package tek.apps.dso.jit3.plots;

import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.button;
import static tek.apps.dso.jit3.AppUnderTest.click;
import static tek.apps.dso.jit3.AppUnderTest.find;
import static tek.apps.dso.jit3.AppUnderTest.menu;

import java.awt.Window;
import java.io.File;

import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.plots.PlotFrame;
import tek.apps.dso.jit3.phxui.plots.UIPlotsController;
import tek.apps.dso.jit3.phxui.wizard.WizardMasterDialog;

/**
 * Test helper for the plot jobs: starts the program behind the option-key check with a clock on
 * CH1 that carries periodic jitter, runs Single on Clock TIE, and gives the plot windows.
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
		menu("Measurements", "Select", "Clock");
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
}
