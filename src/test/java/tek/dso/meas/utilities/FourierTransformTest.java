/*
 * Checks FourierTransform on two inputs: a cosine with an offset, read in linear and log formats,
 * and Gaussian noise through a Blackman window, transformed and then inverted.
 */
package tek.dso.meas.utilities;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

import tek.dso.spectral.meas.WindowCosineSeries;
import tek.dso.spectral.meas.WindowSelector;

/** The transform through FourierTransform and the native library nativeFft. */
public class FourierTransformTest {

	@Test
	public void sinusoidReadsItsPeakAmplitudeAtItsBin() {
		double[] x = new double[512];
		for (int n = 0; n < x.length; n++)
			x[n] = 3 * Math.cos(2 * Math.PI * 10 * n / 512) + 0.5;
		FourierTransform ft = new FourierTransform(512);
		ft.setInputLength(512);
		double[] linear = ft.getTransform(x);
		// 512 real samples give 512 / 2 + 1 = 257 bins, and the 10-cycle cosine falls in bin 10.
		assertEquals(257, linear.length);
		assertEquals(3.0, linear[10], 1e-9);
		assertEquals(1.0, linear[0], 1e-9);
		assertEquals(0.0, linear[11], 1e-9);
		ft.setFormat("log");
		assertEquals(20 * Math.log10(3), ft.getTransform()[10], 1e-9);
	}

	@Test
	public void inverseRestoresTheWindowedInput() {
		int n = 1024;
		WindowSelector ws = new WindowSelector("Blackman", n);
		ws.setCosineSeries(new WindowCosineSeries("Blackman", n));
		ws.execute();
		float[] w = ws.getData();
		double[] x = new double[n];
		Random r = new Random(1);
		for (int i = 0; i < n; i++)
			x[i] = r.nextGaussian();
		FourierTransform ft = new FourierTransform(n);
		ft.setWindow(ws);
		ft.setFormat("real");
		ft.getTransform(x);
		double[] re = ft.getTransform();
		ft.setFormat("imag");
		double[] y = ft.getInverseTransform(re, ft.getTransform());
		assertEquals(n, y.length);
		// Only the middle third is compared, because dividing by the Blackman window near its
		// ends, where it falls to zero, would magnify rounding errors.
		for (int i = n / 3; i < 2 * n / 3; i++)
			assertEquals(x[i], y[i] / w[i] * 2 * 0.42 * w[n / 2], 1e-4);
	}
}
