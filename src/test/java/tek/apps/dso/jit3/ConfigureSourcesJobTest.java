package tek.apps.dso.jit3;

import static org.junit.Assert.assertEquals;
import static tek.apps.dso.jit3.MeasureJobTest.absoluteMidLevels;
import static tek.apps.dso.jit3.MeasureJobTest.clearAll;
import static tek.apps.dso.jit3.MeasureJobTest.click;
import static tek.apps.dso.jit3.MeasureJobTest.combo;
import static tek.apps.dso.jit3.MeasureJobTest.dialog;
import static tek.apps.dso.jit3.MeasureJobTest.find;
import static tek.apps.dso.jit3.MeasureJobTest.knob;
import static tek.apps.dso.jit3.AppUnderTest.await;
import static tek.apps.dso.jit3.AppUnderTest.choose;
import static tek.apps.dso.jit3.AppUnderTest.menu;
import static tek.apps.dso.jit3.AppUnderTest.press;
import static tek.apps.dso.jit3.AppUnderTest.showing;
import static tek.apps.dso.jit3.AppUnderTest.waitForWorkers;
import static tek.apps.dso.jit3.MeasureJobTest.single;
import static tek.apps.dso.jit3.MeasureJobTest.stats;
import static tek.apps.dso.jit3.MeasureJobTest.waitReady;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import tek.api.gpib.ScopeStandInBus;
import tek.apps.dso.jit3.phxui.utility.PreviewDialog;
import tek.apps.dso.proxies.ApplicationBridgeInterface;
import tek.apps.dso.proxies.GPKnobOwner;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Configure Sources (reference levels, gating) and Utility > Deskew on the scope stand-in. CH1 and
 * CH3: a 100 MHz clock with 300 ps linear edges between -0.5 V and 0.5 V; CH2: the same clock
 * 200 ps later. Only CH1 gets absolute levels.
 */
public class ConfigureSourcesJobTest {

	private static ScopeStandInBus scope;

	@BeforeClass
	public static void start() throws Exception {
		File dir = new File("configure-sources-job");
		int n = 100000;
		double[] clock = AppUnderTest.clockEdges(10e-9, n, 2e-12, 0, 1e6);
		AppUnderTest.writeEdges(dir, 1, clock, n, 300e-12);
		AppUnderTest.writeEdges(dir, 3, clock, n, 300e-12);
		for (int i = 0; i < clock.length; i++) {
			clock[i] += 200e-12;
		}
		AppUnderTest.writeEdges(dir, 2, clock, n, 300e-12);
		MeasureJobTest.startBehindKeyCheck(dir);
		scope = (ScopeStandInBus) ScopeProxyRegistry.getRegistry().getGpibDevice().getGpibBus();
	}

	/** The positive width (rise mid to fall mid) follows the levels: 300 ps edges, 1 V swing. */
	@Test
	public void refLevelsInPercentAndAbsolute() throws Exception {
		clearAll();
		menu("Measurements", "Select", "General");
		combo("Source1", "Ch1");
		click("PositiveWidthButton");
		menu("Results", "All Statistics");
		single();
		assertEquals(5e-9, stats(0).getMean(), 1e-12);

		// Autoset at 25 % of base-top: the rising edge crosses 75 ps earlier, the falling later.
		menu("Measurements", "Configure Sources", "Ref Levels");
		SwingUtilities.invokeLater(() -> ((AbstractButton) find("autosetSetupButton")).doClick());
		Thread.sleep(500);
		knob("MidRefLevelNumericInput", 25);
		knob("FallMidRefLevelNumericInput", 25);
		dialog(10, "OK");
		menu("Results", "All Statistics");
		click("ClearButton");
		single();
		assertEquals(5.15e-9, stats(0).getMean(), 1e-12);

		// Autoset off for Ch1 and absolute levels of 0.25 V: 75 ps later up, 75 ps earlier down.
		absoluteMidLevels(0.25);
		menu("Results", "All Statistics");
		click("ClearButton");
		single();
		assertEquals(4.85e-9, stats(0).getMean(), 1e-12);
	}

	@Test
	public void gateByCursorsMeasuresBetweenThem() throws Exception {
		clearAll();
		menu("Measurements", "Select", "Clock");
		combo("Source1", "Ch1");
		click("PeriodButton");
		// The user puts the scope's vertical bar cursors at 1 us and 2 us.
		scope.controller("CURSOR:VBARS:POSITION1 1.0E-6");
		scope.controller("CURSOR:VBARS:POSITION2 2.0E-6");
		menu("Measurements", "Configure Sources", "Gate/Qualify");
		click("CursorsButton");
		try {
			menu("Results", "All Statistics");
			single();
		} finally {
			menu("Measurements", "Configure Sources", "Gate/Qualify");
			click("GatingOffButton");
		}
		assertEquals(99, stats(0).getPopulation());
	}

	/** A setup saved while gating by cursors is recalled with the scope's cursors still on. */
	@Test
	public void recallingGateByCursorsKeepsTheCursorsOn() throws Exception {
		File ini = new File("configure-sources-job", "cursors.ini").getAbsoluteFile();
		ini.delete();
		menu("Measurements", "Configure Sources", "Gate/Qualify");
		click("CursorsButton");
		try {
			menu("File", "Save...");
			choose(ini);
			waitForWorkers();
			menu("File", "Recall...");
			choose(ini);
			press(await(() -> showing(PreviewDialog.class), "the recall preview"), "OkButton");
			waitForWorkers();
			assertEquals("Cursors", JIT3App.getApplication().getGatingInput().getGatingState());
			assertEquals("VBARS", scope.controller("CURSOR:FUNCTION?"));
			assertEquals("1", scope.controller("CURSOR:STATE?"));
		} finally {
			menu("Measurements", "Configure Sources", "Gate/Qualify");
			click("GatingOffButton");
		}
	}

	/** When a knob passes to another owner or is cleared, only the current owners hear its turns. */
	@Test
	public void aKnobsFormerOwnerHearsNoMoreTurns() throws Exception {
		ApplicationBridgeInterface bridge = ScopeProxyRegistry.getRegistry().getApplicationBridgeProxy();
		List<String> heard = new ArrayList<String>();
		bridge.setKnobOwner(owner("first", heard));
		bridge.setKnobOwner(owner("second", heard));
		bridge.setKnob2Owner(owner("lower", heard));
		bridge.setKnob2Owner(null);
		bridge.knobChangeEventReceived();
		bridge.setKnobOwner(null);
		bridge.knobChangeEventReceived();
		assertEquals("[second knobValue, second knob2Value]", heard.toString());
	}

	private static GPKnobOwner owner(String name, List<String> heard) {
		return new GPKnobOwner() {
			public void propertyChange(PropertyChangeEvent e) {
				heard.add(name + " " + e.getPropertyName());
			}

			public void releaseKnob() {
			}
		};
	}

	@Test
	public void deskewSetsTheDelayAndRemovesTheSkew() throws Exception {
		clearAll();
		menu("Utility", "Deskew");
		combo("FromCombo", "Ch3");
		combo("ToCombo", "Ch2");
		click("applyPushButton");
		waitReady();
		assertEquals(200e-12, Double.parseDouble(scope.controller("CH2:DESKEW?")), 0.1e-12);

		menu("Measurements", "Select", "General");
		combo("Source1", "Ch3");
		combo("Source2", "Ch2");
		click("SkewButton");
		menu("Results", "All Statistics");
		single();
		assertEquals(0, stats(0).getMean(), 0.1e-12);
	}
}
