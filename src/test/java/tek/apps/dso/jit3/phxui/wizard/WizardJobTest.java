package tek.apps.dso.jit3.phxui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.apps.dso.jit3.AppUnderTest;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.phxui.plots.PlotFrame;

/**
 * The wizard, open at start-up while no setting says otherwise, steps through its pages and
 * its Run measures a single acquisition. Unticking its start-up box in a fresh working folder is kept.
 */
public class WizardJobTest {

	private static final double PERIOD = 2e-9;
	private static JIT3App app;

	@BeforeClass
	public static void startWithAClock() throws Exception {
		delete(new File(Jit3DefaultValues.DEFAULT_PROGRAM_FILES_TEK_APPLICATIONSINITIAL_JIT3_DIRECTORY));
		File dir = new File("wizard-wf");
		AppUnderTest.writeEdges(dir, 1, AppUnderTest.clockEdges(PERIOD, 4000, 0, 0, 0), 4000, 100e-12);
		app = AppUnderTest.start(dir);
	}

	@Test
	public void wizardStepsToAPeriodHistogramAndRunsIt() throws Exception {
		WizardMasterDialog wizard = WizardMasterDialog.getInstance();
		assertTrue(wizard.isShowing());
		click("show this wizard at startup");
		// a new panel reads the file as the next start does
		assertFalse(new WizardCheckboxAtStartupPanel().getWizardCheckBoxAtStartup().isSelected());
		click("show this wizard at startup"); // ticked again for the tests that start after this one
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

	@Test
	public void theLastStepShowsItsSelection() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			WizardStepsPanel steps = new WizardStepsPanel();
			JLabel[] selections = { steps.getMeasCategorySelectionLabel(), steps.getMeasSelectionLabel(),
					steps.getMeasSrcSelectionLabel(), steps.getMeasConfigSelectionLabel(),
					steps.getAutosetSourceScalesSelectionLabel(), steps.getAutosetSourceRefLevSelectionLabel(),
					steps.getPlotTypeSelectionLabel() };
			assertEquals(7, steps.getStepDescriptionArray().length);
			for (int i = 0; i < 6; i++) {
				steps.setNextStepSelection("step " + i);
			}
			assertEquals(6, highlighted(steps));
			steps.setNextStepSelection("Histogram");
			assertEquals("Histogram", selections[6].getText());
			assertEquals("step 5", selections[5].getText());
			assertEquals(6, highlighted(steps));

			// Back from the last step takes its selection away with that of the step before.
			steps.setBackStepSelection();
			assertEquals(5, highlighted(steps));
			assertEquals("", selections[6].getText());
			assertEquals("", selections[5].getText());
			assertEquals("step 4", selections[4].getText());
		});
	}

	/** The one step whose description carries the line border of the current step. */
	private static int highlighted(WizardStepsPanel steps) {
		int found = -1;
		JLabel[] descriptions = steps.getStepDescriptionArray();
		for (int i = 0; i < descriptions.length; i++) {
			if (descriptions[i].getBorder() instanceof LineBorder) {
				assertEquals("more than one step highlighted", -1, found);
				found = i;
			}
		}
		return found;
	}

	/** Deletes the file or folder with all it holds. */
	private static void delete(File file) {
		for (File inner : file.isDirectory() ? file.listFiles() : new File[0]) {
			delete(inner);
		}
		file.delete();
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
