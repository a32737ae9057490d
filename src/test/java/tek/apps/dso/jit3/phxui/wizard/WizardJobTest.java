package tek.apps.dso.jit3.phxui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.plots.PlotFrame;

/**
 * Job 12: the wizard, open at start-up while no setting says otherwise, steps through its pages and
 * its Run measures a single acquisition.
 */
public class WizardJobTest {

	private static final double PERIOD = 2e-9;
	private static JIT3App app;

	@BeforeClass
	public static void startWithAClock() throws Exception {
		new File(Jit3DefaultValues.DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY, "WizardAtStartup.ini")
				.delete();
		File dir = new File("wizard-wf");
		AppUnderTest.writeEdges(dir, 1, AppUnderTest.clockEdges(PERIOD, 4000, 0, 0, 0), 4000, 100e-12);
		app = AppUnderTest.start(dir);
	}

	@Test
	public void wizardStepsToAPeriodHistogramAndRunsIt() throws Exception {
		WizardMasterDialog wizard = WizardMasterDialog.getInstance();
		assertTrue(wizard.isShowing());
		WizardMasterPanel pages = WizardMasterPanel.getInstance();
		click("Clock", "Next >");
		click("Period", "Next >");
		assertTrue(pages.getCurrentPanel() instanceof WizardMeasSourcePanel);
		click("Next >");
		assertTrue(pages.getCurrentPanel() instanceof WizardAutosetSourceScalesPanel);
		click("No", "Next >");
		assertTrue(pages.getCurrentPanel() instanceof WizardAutosetSourceRefLevelPanel);
		click("No", "Next >");
		assertTrue(pages.getCurrentPanel() instanceof WizardPlotTypePanel);
		click("Histogram", "Run");
		assertFalse(wizard.isShowing());

		JIT3Algorithm period = app.getMeasurement().getCurrentMeasurement();
		for (int i = 0; i < 600 && (period.getStatistics().getPopulation() == 0
				|| !"Ready".equals(app.getSequencer().getActiveStateName())); i++) {
			Thread.sleep(100);
		}
		assertEquals("CP1", period.getName());
		assertEquals("Ch1", period.getSource1());
		assertEquals(PERIOD, period.getStatistics().getMean(), 1e-12);
		assertTrue(period.getStatistics().getPopulation() > 90);
		boolean histogram = false;
		for (Window window : Window.getWindows()) {
			histogram |= window instanceof PlotFrame && window.isShowing()
					&& ((PlotFrame) window).getTitle().startsWith("Histogram");
		}
		assertTrue(histogram);
	}

	/** Clicks the wizard's buttons of these texts, in order, as a user does. */
	private static void click(String... texts) throws Exception {
		for (String text : texts) {
			AbstractButton button = AppUnderTest.findWhere(WizardMasterDialog.getInstance(), AbstractButton.class,
					b -> b.isShowing() && text.equals(b.getText()));
			assertTrue(text, null != button && button.isEnabled());
			SwingUtilities.invokeAndWait(button::doClick);
		}
	}
}
