/*
 * Builds synthetic edge data and runs it through the extractor. makeData fills the shared fields
 * tie, mux, expected and firstRise, and extract hands exactly those fields to extractDDJDCD, so
 * each call works on the data of the latest makeData. One test compares two instances fed
 * different DCD and checks the per-edge values against the known truth. The other shows that
 * pattern counts build up over calls until resetPatternTable clears them.
 */
package tek.apps.dso.jit3.meas.algo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

/**
 * DDJ and DCD through ArbitraryJitter and the native library nativeArbJitter: random NRZ data whose
 * TIE is A times the run length of the bit before each edge (1..3), plus DCD/2 on rising and minus
 * DCD/2 on falling edges, plus noise. Pattern means then span 2A + DCD.
 */
public class ArbitraryJitterTest {

	private static final double A = 10e-12;

	private double[] tie;
	private int[] mux;
	private double[] expected;
	private boolean firstRise;

	/**
	 * Two passes over the bits: the first counts edges to size the arrays, the second fills them.
	 * mux holds the bit index u of each edge. Example: bits 0,0,1 give one rising edge at u=2,
	 * where b[1] and b[0] are both 0, so run=2 and expected = 2A + dcd/2.
	 */
	private void makeData(long seed, int bits, double dcd) {
		Random r = new Random(seed);
		boolean[] b = new boolean[bits];
		for (int u = 0; u < bits; u++)
			b[u] = r.nextBoolean();
		int n = 0;
		for (int u = 1; u < bits; u++)
			if (b[u] != b[u - 1])
				n++;
		tie = new double[n];
		mux = new int[n];
		expected = new double[n];
		n = 0;
		for (int u = 1; u < bits; u++) {
			if (b[u] == b[u - 1])
				continue;
			// run starts at 1 for bit u-1 itself and looks further back only while the bits match,
			// stopping at 3 or at the start of the data.
			int run = 1;
			while (run < 3 && u - 1 - run >= 0 && b[u - 1 - run] == b[u - 1])
				run++;
			expected[n] = A * run + (b[u] ? dcd / 2 : -dcd / 2);
			tie[n] = expected[n] + 1e-12 * r.nextGaussian();
			mux[n] = u;
			// Only the first edge's direction is recorded, since NRZ edges alternate after it.
			if (n == 0)
				firstRise = b[u];
			n++;
		}
	}

	private boolean[] extract(ArbitraryJitter aj, double[] rjdj) {
		boolean[] valid = new boolean[tie.length];
		aj.extractDDJDCD(tie, mux, tie.length, firstRise, rjdj, valid);
		return valid;
	}

	@Test
	public void recoversDdjAndDcdPerPatternAndPerInstance() {
		ArbitraryJitter first = new ArbitraryJitter();
		ArbitraryJitter second = new ArbitraryJitter();
		first.setActiveLength(5);
		first.setAcceptablePopulation(50);
		second.setAcceptablePopulation(50);
		makeData(1, 20000, 6e-12);
		double[] rjdj = new double[tie.length];
		boolean[] valid = extract(first, rjdj);
		makeData(2, 20000, 0);
		extract(second, new double[tie.length]);
		assertEquals(100f, first.getPercentGoodBits(), 0);
		assertEquals(6e-12, first.getPeakToPeakDCD(), 0.3e-12);
		assertEquals(2 * A, first.getPeakToPeakDDJ(), 0.3e-12);
		assertEquals(0, second.getPeakToPeakDCD(), 0.3e-12);
		assertEquals(2 * A, second.getPeakToPeakDDJ(), 0.3e-12);
		// The seed-2 call replaced the shared fields, so seed 1 is generated again to get back the
		// expected values that match rjdj.
		makeData(1, 20000, 6e-12);
		for (int i = 10; i < rjdj.length; i++) {
			assertTrue(valid[i]);
			assertEquals(expected[i], rjdj[i], 0.5e-12);
		}
		first.releaseThisNativeMemory();
		second.releaseThisNativeMemory();
	}

	@Test
	public void patternsBecomeGoodOnceTheyReachThePopulationAcrossCalls() {
		ArbitraryJitter aj = new ArbitraryJitter();
		aj.setAcceptablePopulation(1000);
		// With a population of 1000, one record of 20000 bits leaves some patterns short of it;
		// the second record adds to the same counts.
		makeData(3, 20000, 6e-12);
		extract(aj, new double[tie.length]);
		assertTrue(aj.getPercentGoodBits() < 90);
		makeData(4, 20000, 6e-12);
		extract(aj, new double[tie.length]);
		assertEquals(100f, aj.getPercentGoodBits(), 0);
		// After the reset the counts start over, so the same record alone falls short again.
		aj.resetPatternTable();
		extract(aj, new double[tie.length]);
		assertTrue(aj.getPercentGoodBits() < 90);
		aj.setActiveLength(17);
		assertEquals(5, aj.getActiveLength());
		// The first release reports true and a second one reports false.
		assertTrue(aj.releaseThisNativeMemory());
		assertTrue(!aj.releaseThisNativeMemory());
	}
}
