package tek.apps.dso.jit3.wam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The edge search of WaveformAnalysisModule.findEdgesInWaveform with the native library nativeWam:
 * a trapezoidal square wave between -1000 and +1000 digitizer levels, 100 samples of 1 ns a period,
 * levels 0 and hysteresis 100. Each ramp crosses 0 on its 5th sample: rises at 5 + 100 j ns, falls
 * at 55 + 100 j ns. The levels, slope and hysteresis the running program would supply are given here.
 */
public class WaveformAnalysisModuleNativeTest {

	private static final byte PRIMARY = 101, MID = 12;

	private String slope = "Both";
	private String edgeType;
	private final WaveformAnalysisModule wam = new WaveformAnalysisModule() {
		protected String getVrefEdgeSlope(byte sourceId, byte vrefId) { return slope; }
		protected double getVrefLevel(byte sourceId, byte vrefId, byte type) { return 0; }
		protected double getHysteresis(byte sourceId) { return 100; }
		protected void setVrefLength(int n, byte sourceId, byte vrefId) { }
		protected void setVrefEdgeType(String type, byte sourceId, byte vrefId) { edgeType = type; }
	};

	private static short[] squareWave(int length) {
		short[] v = new short[length];
		for (int i = 0; i < length; i++) {
			int p = i % 100;
			v[i] = (short) (p <= 10 ? -1000 + 200 * p : p < 50 ? 1000 : p <= 60 ? 1000 - 200 * (p - 50) : -1000);
		}
		return v;
	}

	/** Finds the edges of data[from..to) as one chunk, carrying over from the previous call. */
	private double[] chunk(short[] data, int from, int to) throws Exception {
		wam.getRawBuffer().setData(Arrays.copyOfRange(data, from, to));
		wam.getRawBuffer().setLength(to - from);
		wam.getRawBuffer().setHorizontalOffset(from * 1e-9);
		wam.getRawBuffer().setHorizontalScale(1e-9);
		wam.getRawBuffer().setVerticalScale(1);
		double[] times = new double[100];
		wam.findEdgesInWaveform(PRIMARY, MID, times);
		return Arrays.copyOf(times, wam.getRelevantWfmChunkInfo(PRIMARY, MID).getNumEdgesInChunk());
	}

	private double[] find(short[] data) throws Exception {
		wam.initializeCarryover();
		return chunk(data, 0, data.length);
	}

	private static double[] times(int first, int step, int count) {
		double[] t = new double[count];
		for (int i = 0; i < count; i++)
			t[i] = (first + step * i) * 1e-9;
		return t;
	}

	@Test
	public void bothSlopesGiveEveryEdgeAtItsTimeStartingWithARise() throws Exception {
		double[] expected = new double[20];
		for (int j = 0; j < 10; j++) {
			expected[2 * j] = (5 + 100 * j) * 1e-9;
			expected[2 * j + 1] = (55 + 100 * j) * 1e-9;
		}
		assertArrayEquals(expected, find(squareWave(1000)), 1e-15);
		assertEquals("Rise", edgeType);
	}

	@Test
	public void riseOnlyAndFallOnlyKeepTheirEdges() throws Exception {
		slope = "Rise";
		assertArrayEquals(times(5, 100, 10), find(squareWave(1000)), 1e-15);
		slope = "Fall";
		assertArrayEquals(times(55, 100, 10), find(squareWave(1000)), 1e-15);
		assertEquals("Fall", edgeType);
	}

	@Test
	public void twoChunksGiveTheSameEdgesAsOne() throws Exception {
		short[] data = squareWave(1000);
		wam.initializeCarryover();
		// the first chunk ends just after the crossing at 505 ns, before the signal leaves the band
		double[] first = chunk(data, 0, 506);
		double[] second = chunk(data, 506, 1000);
		double[] union = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, union, first.length, second.length);
		assertArrayEquals(find(data), union, 1e-15);
	}

	@Test
	public void ringingInsideTheHysteresisGivesNoEdge() throws Exception {
		short[] data = squareWave(1000);
		short[] clean = squareWave(1000);
		for (int j = 0; j < 10; j++)
			data[100 * j + 30] = -50;	// dips below the level, but not below the band
		assertArrayEquals(find(clean), find(data), 1e-15);
	}
}
