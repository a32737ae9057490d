package tek.apps.dso.jit3.meas.algo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.ChoiceFormat;
import java.util.Arrays;
import java.util.Random;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.dso.meas.utilities.FourierTransform;
import tek.dso.spectral.meas.WindowCosineSeries;
import tek.dso.spectral.meas.WindowSelector;

public class RjDjSeparation implements RJDJInterface {
	/** bin width in seconds. Unit in seconds */
	private double histBinWidth;
	/** Total Jitter histogram. Probability scaled to pnorm, time in Units of Seconds. */
	private double[][] histTJ;
	/**
	 * Target BER (e.g. all Rj and Dj used to make a JPDF which integrated would 
	 * result in a probability of this BER). This can be thought of as the error rate 
	 * the eye opening will be measured at. 
	 */
	private int targetBER = 12;
	/**
	 * The pattern length used in the Rj/Dj separation analysis
	 * in spectral domain. This is the length of each pattern that repeats
	 * in the data. It is more complicated for the arbitrary domain. 
	 */
	private int patternLength = 2;
	/** Whether or not RjDj is executed */
	private boolean analysisMode = false;
	/** Notification mechanism */
	private PropertyChangeSupport pcs = null;
	/** Whether an error has occurred during the rjdj proceess */
	private boolean error = false;
	/** Contains the last error string */
	private String errStr;
	/**
	 * Back up buffer of the current clock TIE jitter
	 */
	private double[] clockJitterTrainBackup = null;
	/**
	 * Back up buffer of the current clock period
	 */
	private double clockPeriodBackup = 0.0;
	private double dataClockPeriodBackup = 0.0;
	private double[] dataJitterTrainBackup = null;
	private double[] measPostBackup = null;
	private int[] edgeCycleBackup = null;
	/** period of the tie */
	private double tiePeriod = 0.0;
	/** The measured and computed values */
	private RjDjResultData results;
	/** Plots of the instanteous jitter vs Time  */
	private double[][] pjPlot;
	/** Algorithem Analysis Method identification */
	private String analysisMethod = "spectrumAnalysis";
	/** Arbitrary Jitter analysis * */
	private int arbWindowLength = 5;
	private int arbStatistcThreshold = 10;
	private boolean arbResetFlag = false;
	private boolean arbRepeatingFlag = false;
	private double[] arbDDJDCD;
	private double[] arbGoodDDJDCD;
	private boolean[] arbGoodBits;
	private ArbitraryJitter arbitraryJitter = null;
	private double edgeTransitionDensity;
	public RjDjSeparation() {
		super();
		pcs = new PropertyChangeSupport(this);
		initialize();
	}
	/**
	 * addPropertyChangeListener. Notification registration mechanism.
	 * @param listener The client requesting notification
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		try {
			if (pcs != null)
				pcs.addPropertyChangeListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Implements vector convolution, y(j)=a(1)*b(j)+a(2)*b(j-1)+...+a(n+1)*b(j-n)+...+a(na+1)*b(j-na)
	 * result will be size of a + size of b -1 All indeces start at 0
	 * @param double[] a. Vector to be convolved
	 * @param double[] b. Vector to be convolved
	 * @return a convolved with b.
	 */
	public double[] conv(double[] a, double[] b) {
		// Full linear convolution of length na+nb-1, with the shorter vector reversed into c. The
		// three loops cover partial overlap at the start, full overlap, and partial overlap at the
		// end. For example, [1,2] with [1,1,1] gives [1,3,3,2].
		double[] y, c;
		int na = a.length;
		int nb = b.length;
		int ny = na + nb - 1;
		y = null;
		try {
			y = new double[ny];
			if (na >= nb) {
				c = new double[nb];
				for (int j = 0; j < nb; j++)
					c[j] = b[nb - j - 1];
				for (int j = 0; j < nb; j++)
					for (int k = 0; k < j + 1; k++)
						y[j] += a[k] * c[nb - j - 1 + k];
				for (int j = nb; j < na; j++)
					for (int k = 0; k < nb; k++)
						y[j] += a[j + 1 - nb + k] * c[k];
				for (int j = na; j < ny; j++)
					for (int k = 0; k < ny - j; k++)
						y[j] += a[j + 1 - nb + k] * c[k];
			} else {
				c = new double[na];
				for (int j = 0; j < na; j++)
					c[j] = a[na - j - 1];
				for (int j = 0; j < na; j++)
					for (int k = 0; k < j + 1; k++)
						y[j] += b[k] * c[na - j - 1 + k];
				for (int j = na; j < nb; j++)
					for (int k = 0; k < na; k++)
						y[j] += b[j + 1 - na + k] * c[k];
				for (int j = nb; j < ny; j++)
					for (int k = 0; k < ny - j; k++)
						y[j] += b[j + 1 - na + k] * c[k];
			}
		} catch (Throwable t) {
			// Like the other helpers, a failure is only printed. The caller receives null, or an
			// array filled up to the failing element.
			System.out.println(getClass().getName() + ".conv:\n\t" + t.getMessage());
			handleException(t);
		}
		return y;
	}
	/**
	 * firePropertiesChange. Notification mechanism.
	 * @param property String actual property name
	 * @param oldValue Object
	 * @param newValue Object
	 */
	public void firePropertyChange(String property, Object oldValue, Object newValue) {
		pcs.firePropertyChange(property, oldValue, newValue);
	}
	/**
	 * Computes gaussian function.
	 * @param amp Gaussian amplitude
	 * @param mean Gaussian mean
	 * @param stddev Gaussian standard deviation
	 * @param x values to be plugged into the equation.
	 * @return Gaussian function evaluated at points x, with amplitude amp, mean mean, 
	 * and standard deviation equal to stddev 
	 */
	public double[] gaussianFunction(double amp, double mean, double stddev, double[] x) {
		int N = x.length;
		double[] y = new double[N];
		double halfInvVar = 0.5 / (stddev * stddev);
		for (int i = 0; i < N; i++) {
			double d = (x[i] - mean);
			y[i] = amp * Math.exp(-d * d * halfInvVar);
		}
		return y;
	}
	/**
	 * Computes gaussian function.
	 * @param amp Gaussian amplitude
	 * @param mean Gaussian mean
	 * @param stddev Gaussian standard deviation
	 * @param x value to be plugged into the equation.
	 * @return Gaussian function evaluated at point x, with amplitude amp, mean mean, 
	 * and standard deviation equal to stddev 
	 */
	public double gaussianFunction(double amp, double mean, double stddev, double x) {
		double y = 0;
		double halfInvVar = 0.5 / (stddev * stddev);
		double d = (x - mean);
		y = amp * Math.exp(-d * d * halfInvVar);
		return y;
	}
	/**
	 * Returns Gaussian histogram
	 * @param stddev Standard Deviation 
	 * @param binWidth
	 * @return Gaussian histogram 
	 */
	public double[][] gaussianHist(double stddev, double binWidth) {
		// 9 standard deviations on each side of the mean cover the tail.
		int N = (int) Math.floor(stddev * 9 / binWidth) + 1;
		// Column 0 holds the value and column 1 the time offset, giving 2N+1 bins centred on 0.
		// For example, stddev 1 ps with 0.01 ps bins gives N=901 and 1803 rows.
		double[][] h = new double[2 * N + 1][2];
		// When 9 sigma is below one bin, including stddev 0, a single unit spike is used. This
		// keeps a zero variance out of gaussianFunction.
		if (1 == N) {
			for (int i = -N; i < N + 1; i++)
				h[i + N][1] = i * binWidth;
			h[0][0] = 1.0e-20;
			h[1][0] = 1.0;
			h[2][0] = 1.0e-20;
		} else {
			for (int i = -N; i < N + 1; i++) {
				h[i + N][1] = i * binWidth;
				h[i + N][0] = gaussianFunction(1.0, 0.0, stddev, h[i + N][1]);
			}
		}
		return h;
	}
	/**
	 * getAnalysisMode. 
	 * @return boolean. Whether or not RjDj Separation is executed.
	 */
	public synchronized boolean getAnalysisMode() {
		return analysisMode;
	}
	/**
	 * Get complex image (imaginary part of complex data)
	 * @param a Complex data
	 * @return Imaginary data.
	 */
	public double[] getComplexImage(double[][] a) {
		double[] b;
		int M;
		M = a.length;
		b = null;
		try {
			b = new double[M];
			for (int m = 0; m < M; m++)
				b[m] = a[m][1];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".getComplexImage:\n\t" + t.getMessage());
			handleException(t);
		}
		return b;
	}
	/**
	 * Get complex magnitude (|z|), the norm (z = x+iy, |z| = Math.sqrt(x*x+y*y))
	 * @param a Complex data
	 * @return Magnitude data (|z|), the norm (z = x+iy, |z| = Math.sqrt(x*x+y*y))
	 */
	public double[] getComplexMagnitude(double[][] a) {
		double[] b;
		int M;
		M = a.length;
		b = null;
		try {
			b = new double[M];
			for (int m = 0; m < M; m++)
				b[m] = Math.sqrt(a[m][0] * a[m][0] + a[m][1] * a[m][1]);
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".getComplexMagnitude:\n\t" + t.getMessage());
			handleException(t);
		}
		return b;
	}
	/**
	 * Get complex Real (Real part of complex data)
	 * @param a Complex data
	 * @return Real data.
	 */
	public double[] getComplexReal(double[][] a) {
		double[] b;
		int M;
		M = a.length;
		b = null;
		try {
			b = new double[M];
			for (int m = 0; m < M; m++)
				b[m] = a[m][0];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".getComplexReal:\n\t" + t.getMessage());
			handleException(t);
		}
		return b;
	}
	/** 
	 * Bin Width
	 * @return the bin width in seconds of the histTJ data
	 */
	public synchronized double getHistBinWidth() {
		return histBinWidth;
	}
	/** 
	 * histogram Total Jitter in time (in Units of seconds)
	 * @return histogram Total Jitter in time.
	 */
	public synchronized double[][] getHistTJ() {
		return histTJ;
	}
	/**
	 * Returns max Value of array
	 * @param a Array of doubles
	 * @return Maximum Value in Array
	 */
	public double getMaxValue(double[] a) {
		if (null == a || 0 == a.length)
			return 0;
		int size = a.length;
		double maxValue = a[0];
		for (int j = 1; j < size; j++) {
			maxValue = (a[j] > maxValue) ? a[j] : maxValue;
		}
		return maxValue;
	}
	/**
	 * Returns mean of array.
	 * @param a Array of doubles.
	 * @return Mean of array a. 
	 */
	public double getMeanValue(double[] a) {
		if (null == a || 0 == a.length)
			return 0;
		int k = a.length;
		double out = 0;
		for (int l = 0; l < k; l++)
			out += a[l];
		return out / k;
	}
	/**
	 * Returns median value of array a
	 * @param v Array of doubles.
	 * @return Median of array a. 
	 */
	public double getMedianValue(double v[]) {
		double v1;
		try {
			if (v.length < 2) {
				v1 = v[0];
			} else {
				double[] a;
				int N = v.length;
				a = new double[N];
				for (int n = 0; n < N; n++)
					a[n] = v[n];
				Arrays.sort(a);
				// An empty or null input is caught and gives 0.0. The input is copied before
				// sorting, so the caller's array keeps its order.
				int n = (int) Math.floor(N / 2.0);
				v1 = (N % 2 == 0) ? 0.5 * (a[n - 1] + a[n]) : a[n];
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".getMedianValue:\n\t" + t.getMessage());
			handleException(t);
			v1 = 0.0;
		}
		return v1;
	}
	/**
	 * Returns minimum Value of array.
	 * @param v Array of doubles.
	 * @return minimum value in the array. 
	 */
	public double getMinValue(double v[]) {
		if (null == v || 0 == v.length)
			return 0;
		int size = v.length;
		double minValue = v[0];
		for (int j = 1; j < size; j++) {
			minValue = (v[j] < minValue) ? v[j] : minValue;
		}
		return minValue;
	}
	/**
	 * Get name of measurement.
	 * @return name of measurement
	 */
	public String getName() {
		return "RJDJ";
	}
	/**
	 * Gets part of a vector given start and end indeces
	 * @param in Vector of doubles
	 * @param start Start index
	 * @param end End Index
	 * @return Specified part of input vector in.
	 */
	public double[] getPartArray(double in[], int start, int end) {
		// end is inclusive. For example, start 2 and end 4 return three values.
		if ((start > end) | (end > (in.length - 1))) {
			return null;
		}
		int n = end - start + 1;
		double out[] = new double[n];
		for (int i = 0; i < n; i++) {
			out[i] = in[start + i];
		}
		return out;
	}
	public synchronized int getPatternLength() {
		return patternLength;
	}
	public synchronized String getAnalysisMethod() {
		return analysisMethod;
	}
	public synchronized int getTargetBER() {
		return targetBER;
	}
	/**
	 * Returns units
	 * @return Units
	 */
	public String getValueUnits() {
		return " ";
	}
	/** Multiplies hist function of each element in the given vector(s)
	 * Inputs are measurements. Outputs are unscaled histograms.
	 * Normalize to the probs afterwards
	 * @param in Array of input data. Probably a measurement.
	 * @param bin Bin width
	 * @return Histogram
	 */
	public double[][] hist(double in[], double bin) {
		double out[][];
		int N1, N2, NB;
		double minValue = getMinValue(in);
		// Bins sit on multiples of bin from round(min/bin) to round(max/bin). For example,
		// [0.9,1.2,2.6] with bin 1 gives times 1,2,3 and counts 2,0,1. Empty input yields one
		// empty bin at 0, and null throws at in.length.
		N1 = (int) (Math.round(getMaxValue(in) / bin));
		N2 = (int) (Math.round(minValue / bin));
		NB = N1 - N2 + 1;
		out = new double[NB][2];
		for (int n = 0; n < NB; n++) {
			out[n][1] = (n + N2) * bin;
		}
		NB = in.length;
		for (int n = 0; n < NB; n++) {
			int k = (int) Math.round(in[n] / bin);
			out[k - N2][0] += 1;
		}
		return out;
	}
	/** 
	 * Convolves two histograms
	 * @param h1 Histogram 1
	 * @param h2 Histogram 2
	 * @param bin Bin width
	 * @return The histogram resulting from the convolution of h1 with h2
	 */
	public double[][] histConv(double[][] h1, double[][] h2, double bin) {
		double[][] out = (double[][]) null;
		try {
			double[] d, re, im;
			// The complex accessors are reused on histograms: column 0 holds the counts and column
			// 1 the bin times.
			re = getComplexReal(h1);
			im = getComplexReal(h2);
			d = conv(re, im); // this is the heaviest part of the calculation
			int M = d.length;
			out = new double[M][2];
			// The output time axis starts at the sum of both minimum times. Both histograms must
			// share the same bin width.
			double min = getMinValue(getComplexImage(h1)) + getMinValue(getComplexImage(h2));
			for (int m = 0; m < M; m++) {
				out[m][0] = d[m];
				out[m][1] = min + m * bin;
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(b[], b[]):\n\t" + t.getMessage());
			handleException(t);
		}
		return out;
	}
	/**
	 * Normalize histogram to probability pn. Note, the units of h are unchanged: 
	 * only the probability scale has changed.
	 * @param h Histogram. The scale of this will be changed. The unit of time is unchanged.
	 * @param pN Normalize the probability to pn. This is an edge transition density, and is between 0 (no edges) and 1 (every bit is an edge).
	 */
	public void histNormalize(double[][] h, double pN) {
		try {
			int M = h.length;
			double s = 0;
			for (int m = 0; m < M; m++) {
				s += h[m][0];
			}
			// After scaling, column 0 sums to 2*pN. For example, counts summing to 400 with pN=0.5
			// are divided by 400, giving a total of 1. A pN of 0 drives every bin to 0, or to NaN
			// if all counts are 0.
			s *= 0.5 / pN;
			for (int m = 0; m < M; m++) {
				h[m][0] /= s;
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".histNormalize:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** 
	 * Initialize default values for the Algoritm.
	 * Allocate space for the results object.
	 */
	private void initialize() {
		// Conversion Method 
		setAnalysisMethod("spectrumAnalysis");
		// Each value here equals its field initializer, so these setters see no change. No
		// resetAll or event happens during construction; setResults must still precede getResults
		// on the last line.
		setArbWindowLength(5);
		setAnalysisMode(false);
		setResults(new RjDjResultData());
		setPatternLength(2);
		setTargetBER(12);
		getResults().setSeparationQuality(0);
	}
	public static void main(String[] args) {
		RjDjSeparation a = new RjDjSeparation();
		double[] tieBuffer;
		int[] edgeCycleBuffer;
		boolean[] validMeasSign;
		int N = 5120;
		double ui = 2.2;
		try {
			tieBuffer = new double[N];
			edgeCycleBuffer = new int[N];
			validMeasSign = new boolean[N];
			Random r = new Random();
			for (int n = 0; n < N; n++) {
				// Gaussian noise plus tones at pi/6 and 2*pi/7 radians per sample
				tieBuffer[n] = (r.nextGaussian() - 0.5 + 10.0 * Math.sin(0.5235987755982988 * n) + 20.0 * Math.sin(0.8975979010256552 * n)) * 0.01;
				validMeasSign[n] = true;
				edgeCycleBuffer[n] = 2 * n;
			}
			System.out.println("RJ = " + a.getResults().getRJ());
			System.out.println("DJ = " + a.getResults().getDJ());
			System.out.println("PJ = " + a.getResults().getCurrentPJ());
			System.out.println("DDJ = " + a.getResults().getCurrentDDJ());
			System.out.println("DCD = " + a.getResults().getCurrentDCD());
			BitErrorRate b = new BitErrorRate(a.getHistTJ(), ui, a.getHistBinWidth());
			double berA = 1.0e-12;
			double berB = 1.0e-10;
			System.out.println("EyeOpen = " + b.getEyeOpen() + " at " + berA);
			System.out.println("EyeOpen = " + b.getEyeOpen(berB) + " at " + berB);
		} catch (Throwable t) {
			System.out.println("Exception occurred in main, in class RjDjSeparation\r");
		}
	}
	/**
	 * Create bin tag: tags the spectrum bins (+-2 bins) at the harmonics
	 * n/patternLength*(N-1) for even n below the pattern length, and for an
	 * even pattern length also the top bins of the spectrum.
	 */
	public boolean[] patternBinTag(int N, int patternLength) {
		boolean[] b = null;
		try {
			b = new boolean[N];
			int k0 = 2; // half width of a tagged harmonic
			for (int n = 2; n < patternLength; n = n + 2) {
				// frequency of pattern length n
				int k1 = (int) Math.round((double) n / patternLength * (N - 1));
				for (int k2 = -k0; k2 <= k0; k2++) {
					b[k1 + k2] = true;
				}
			}
			// Even pattern lengths also tag the top three bins, N-3 to N-1. For pattern length 2
			// the loop above is skipped, so this is the only tagging.
			if (2 * (patternLength / 2) == patternLength) {
				// Clean up the final harmonic - even
				for (int k2 = -k0; k2 <= 0; k2++) {
					b[(N - 1) + k2] = true;
				}
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".patternBinTag:\n\t" + t.getMessage());
			handleException(t);
		}
		return b;
	}
	/**
	 * removePropertyChangeListener. Removes the client from the notification mechanism.
	 * @param listener Client requesting removal of listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		pcs.removePropertyChangeListener(listener);
	}
	/**
	 * Separate DCD from DDJ. Assumes that DJ comprises of DDJ(Bounded) and DCD.
	 * @param dj elementwise absolute value of the time domain instanteous jitter.
	 */
	public void separateDCDDDJ(double[] dj) {
		// Uses even/odd sample pairs, so an odd length drops the last sample. For example,
		// [1,-1,1,-1] gives DCD=2, pk-pk 2, and DDJ 0. Empty input gives 0 for both.
		int N = dj.length / 2;
		double[] d1 = new double[N];
		double[] d2 = new double[N];
		for (int i = 0; i < N; i++) {
			d1[i] = dj[2 * i];
			d2[i] = dj[2 * i + 1];
		}
		// DCD is the difference between the means of the even and the odd samples
		getResults().setCurrentDCD(Math.abs(getMeanValue(d1) - getMeanValue(d2)));
		// Consider DDJ to be DJ pk-pk - DCD
		getResults().setCurrentDDJ(getMaxValue(dj) - getMinValue(dj) - getResults().getCurrentDCD());
	}
	public void separateDCDDDJ() {
		// Without data both DCD and DDJ are zero
		getResults().setCurrentDCD(Math.abs(0 + 0));
		getResults().setCurrentDDJ((0 - 0) - getResults().getCurrentDCD());
	}
	public synchronized void setAnalysisMode(boolean b) {
		// Only an actual change reruns or clears anything and fires AnalysisMode.
		if (analysisMode != b) {
			boolean oldValue = analysisMode;
			analysisMode = b;
			if (analysisMode == true) {
				// Both reruns can happen. The data rerun goes second, so its results and histogram
				// are the ones left in place.
				if (null != clockJitterTrainBackup && 0 != clockPeriodBackup) {
					executeClockTIERjDjSeparation(clockJitterTrainBackup, clockPeriodBackup, measPostBackup);
				}
				if (dataJitterTrainBackup != null && edgeCycleBackup != null && dataClockPeriodBackup != 0) {
					executeDataTIERjDjSeparation(dataJitterTrainBackup, edgeCycleBackup, dataClockPeriodBackup, measPostBackup);
				}
			} else {
				// Reset all values and refresh GUI
				initializeRjDjValues();
				// Turning off clears the results and the histogram. The stored inputs are kept for
				// the next time the mode is enabled.
				setHistTJ((double[][]) null);
			}
			firePropertyChange("AnalysisMode", new Boolean(oldValue), new Boolean(analysisMode));
		}
	}
	/** 
	 * Set the bin width in seconds of the histTJ data.
	 * @param h value in seconds to set the bin width.
	 */
	public synchronized void setHistBinWidth(double h) {
		histBinWidth = h;
	}
	/** 
	 * Sets histogram of total jitter (in time), which can be converted to a BER
	 * @param h histogram.
	 */
	public synchronized void setHistTJ(double[][] h) {
		histTJ = h;
	}
	public synchronized void setPatternLength(int l) {
		try {
			// A changed pattern length resets all measurements before listeners are notified.
			if (getPatternLength() != l) {
				int oldValue = getPatternLength();
				patternLength = l;
				resetAll();
				firePropertyChange("Pattern Length", new Integer(oldValue), new Integer(getPatternLength()));
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".setPatternLength:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Set target BER at which eye opening is determined.
	 * @param l exponent of the target BER (BER = 10^-l)
	 */
	public synchronized void setTargetBER(int l) {
		try {
			if (getTargetBER() != l) {
				int oldValue = getTargetBER();
				targetBER = l;
				firePropertyChange("Target BER", new Integer(oldValue), new Integer(getTargetBER()));
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".setTargetBER:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Method:  boolean[] vectorLogicAnd = and(a[],b[])
	 * @param a b.
	 * @return a & b 
	 */
	public boolean[] vectorLogicAnd(boolean a[], boolean b[]) {
		boolean[] b0;
		int N1;
		N1 = a.length;
		b0 = null;
		try {
			b0 = new boolean[N1];
			for (int i = 0; i < N1; i++)
				b0[i] = a[i] & b[i];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorLogicAnd:\n\t" + t.getMessage());
			handleException(t);
		}
		return b0;
	}
	/** Method:  not(b[])
	 * @param b negated.
	 * @return !b 
	 */
	public boolean[] vectorLogicNegative(boolean b[]) {
		boolean[] b0;
		int N1;
		N1 = b.length;
		b0 = null;
		try {
			b0 = new boolean[N1];
			for (int i = 0; i < N1; i++)
				b0[i] = !b[i];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorLogicNegative:\n\t" + t.getMessage());
			handleException(t);
		}
		return b0;
	}
	/** Method:  boolean[] vectorLogicOr = or(a[],b[])
	 * @param a b.
	 * @return a | b 
	 */
	public boolean[] vectorLogicOr(boolean a[], boolean b[]) {
		boolean[] b0;
		int N1;
		N1 = a.length;
		b0 = null;
		try {
			b0 = new boolean[N1];
			for (int i = 0; i < N1; i++)
				b0[i] = a[i] | b[i];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(b[], b[]):\n\t" + t.getMessage());
			handleException(t);
		}
		return b0;
	}
	/** Method:  mult(d[][], b[])
	 * v0[i] = v1[i] where v2[i] is set, zero otherwise
	 */
	public void vectorMultiplication(double v1[][], boolean v2[], double v0[][]) {
		int N1 = v1.length;
		try {
			for (int i = 0; i < N1; i++) {
				if (v2[i]) {
					v0[i][0] = v1[i][0];
					v0[i][1] = v1[i][1];
				} else {
					v0[i][0] = 0.0;
					v0[i][1] = 0.0;
				}
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(d[][], b[], d[][]):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Method:  mult(d[][], b[], b[])
	 * v0[i] = v1[i] where both v2[i] and v3[i] are set, zero otherwise
	 */
	public void vectorMultiplication(double v1[][], boolean v2[], boolean v3[], double v0[][]) {
		int N1 = v1.length;
		try {
			for (int i = 0; i < N1; i++) {
				if (v2[i] & v3[i]) {
					v0[i][0] = v1[i][0];
					v0[i][1] = v1[i][1];
				} else {
					v0[i][0] = 0.0;
					v0[i][1] = 0.0;
				}
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(d[][], b[], b[], d[][]):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Multiplies the vectors element by element.
	 * @param a Input Vector
	 * @param b Input Vector
	 * @param out element-wise product
	 */
	public void vectorMultiplication(double[] a, double b[], double out[]) {
		int N1 = a.length;
		try {
			for (int i = 0; i < N1; i++)
				out[i] = a[i] * b[i];
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(d[][], d[][], d[][]):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Method:  mult(d[], b[])
	 * v0[i] = v1[i] where v2[i] is set, zero otherwise
	 */
	public void vectorMultiplication(double v1[], boolean v2[], double v0[]) {
		int N1 = v1.length;
		try {
			for (int i = 0; i < N1; i++) {
				v0[i] = v2[i] ? v1[i] : 0.0;
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".vectorMultiplication(d[], b[], d[]):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** @return Window coefficients windows w
	 * in   : window type (1=hamming times hanning, 2=hanning, 3=blackman, 4=bartlett, 5=blackman-harris)
	 * out  : window coefficients (must be the same size as input)
	 */
	public double[] window_coefficients(int type, double[] w) {
		int n;
		int N = w.length;
		try {
			double a0, a1, a2, a3;
			switch (type) {
				case 1: // Hamming times Hanning
					for (n = 0; n < N; n++) {
						// Cases 1 to 4 divide by N-1, so N=1 yields NaN.
						w[n] = 0.54 - 0.46 * Math.cos(2 * Math.PI * n / (N - 1));
						w[n] *= (.5 * (1 - Math.cos(2 * Math.PI * n / (N - 1))));
					}
					break;
				case 2: // Hanning 
					for (n = 0; n < N; n++) {
						w[n] = .5 * (1 - Math.cos(2 * Math.PI * n / (N - 1)));
					}
					break;
				case 3: // Blackman
					for (n = 0; n < N; n++) {
						w[n] = .42 - .5 * Math.cos(2 * Math.PI * n / (N - 1)) + .08 * Math.cos(2 * 2 * Math.PI * n / (N - 1));
					}
					break;
				case 4: // Bartlet (Triangle)	 
					// The two halves overlap at (N-1)/2 and the second loop overwrites that value.
					// For N=5 the result is 0, 0.5, 1, 0.5, 0.
					for (n = 0; n <= (N - 1) / 2; n++) {
						w[n] = 2.0 * n / (N - 1);
					}
					for (n = (N - 1) / 2; n < N; n++) {
						w[n] = 2.0 - 2.0 * n / (N - 1);
					}
					break;
				case 5: // Blackman-harris
					a0 = 0.35875;
					a1 = 0.48829;
					a2 = 0.14128;
					a3 = 0.01168;
					for (n = 0; n < N; n++) {
						// This case uses (n+0.5)/N, so unlike the others its ends are not exactly
						// at the window minimum.
						w[n] = a0 - a1 * Math.cos(2 * Math.PI * (n + 0.5) / N) + a2 * Math.cos(2 * Math.PI * 2 * (n + 0.5) / N) - a3 * Math.cos(2 * Math.PI * 3 * (n + 0.5) / N);
					}
					break;
				default :
					System.out.println(getClass().getName() + ".window_coefficients: Case default reached\n\t");
					break;
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".window_coefficients:\n\t" + t.getMessage());
			handleException(t);
		}
		return w;
	}
	/** Write data to a file
	 * @param d 
	 * @param filename  */
	public void writeToFile(double[][] d, String filename) {
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			for (int n = 0; n < d.length; n++) {
				out.println(d[n][0] + " " + d[n][1]);
			}
			out.close();
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".writeToFile(d[][], String):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Write data to a file
	 * @param d 
	 * @param filename  */
	public void writeToFile(double[] d, String filename) {
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			for (int n = 0; n < d.length; n++) {
				out.println(d[n]);
			}
			out.close();
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".writeToFile(d[], String):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Write data to a file
	 * @param b 
	 * @param filename  */
	public void writeToFile(int[] b, String filename) {
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			for (int n = 0; n < b.length; n++) {
				out.println(b[n]);
			}
			out.close();
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".writeToFile(d[], String):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Write data to a file
	 * @param b 
	 * @param filename  */
	public void writeToFile(boolean[] b, String filename) {
		try {
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
			for (int n = 0; n < b.length; n++) {
				out.println(b[n] ? 1 : 0);
			}
			out.close();
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".writeToFile(b[], String):\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Perform the calculation assuming tie is at a constant clock frequency. 
	 * This is the first execution block in determining Rj, Dj, the jitter histograms, BER, and the relevant errors.
	 * @param tieTrain: Rj/DJ separate this TIE vector 
	 * @param sampleRate double. The clock period of this vector.
	 * @param measPost double[]. Measurement time stamps used for the PJ plot.
	 */
	public void executeClockTIERjDjSeparation(double[] tieTrain, double sampleRate, double[] measPost) {
		try {
			// Inputs are stored before the analysisMode check. Enabling the mode later, or calling
			// updateResults, then reruns on the last acquisition.
			clockJitterTrainBackup = tieTrain;
			clockPeriodBackup = sampleRate;
			measPostBackup = measPost;
			setTiePeriod(sampleRate);
			// Flags and measurement data . 
			RjDjResultData resultData = getResults();
			// Forces the spectrum method. If the arbitrary method was active, this resets
			// measurements and fires analysisMethod.
			setAnalysisMethod("spectrumAnalysis");
			if (false == analysisMode)
				return;
			if (null == tieTrain) {
				resultData.setStatus((byte) 1);
				setHistBinWidth(0.0);
				setHistTJ((double[][]) null);
				setClockRjDjSeparationQuality(0);
				error = true;
				errStr = "E801";
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				// Null old and new values always fire, so listeners are told on every error
				// return.
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			error = false;
			int N = tieTrain.length;
			resultData.setCurrentPatternRepeatCount(N);
			setClockRjDjSeparationQuality(N);
			// The clock path needs at least 500 samples and a pattern length of at most 2.
			if ((500 > N) || (2 < getPatternLength())) {
				resultData.setStatus((byte) 1);
				setHistBinWidth(0.0);
				setHistTJ((double[][]) null);
				error = true;
				errStr = "E802";
				JIT3App.setDynamicMessage(" An acquisition with " + resultData.getCurrentPatternRepeatCount() + " clock edges has occurred.");
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			resultData.setStatus((byte) 4);
			// When acquiring RJ/DJ/PJ separation of TIE, no guaranteed repeating pattern.
			error = false;
			// Truncates to the largest power of two not above N. For example, 5000 samples keep
			// 4096.
			int l = (int) Math.floor(Math.log(N) / Math.log(2));
			int N2, N0; // N2 = power of 2 length of pattern for Rj/Dj separation
			N2 = 1;
			for (int i = 1; i <= l; i++)
				N2 *= 2;
			N0 = N2;
			double[] v = new double[N2];
			boolean[] bTag = new boolean[N2];
			// set the truncated trigger vector
			for (int n = 0; n < N0; n++) {
				// Every clock sample is a measured edge, so no interpolated samples are excluded.
				bTag[n] = true;
				v[n] = tieTrain[n];
			}
			executeRjDjSeparation(v, bTag, patternLength, sampleRate);
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".executeClockTIERjDjSeparation:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Perform the calculation assuming tie is triggered at a data rate,
	 * using the spectrum or the arbitrary pattern analysis depending on the analysis method.
	 * @param dataTrain: Rj/DJ separate this TIE vector 
	 * @param cycleTrain unit interval index of each edge
	 * @param sampleRate double. The data clock period of this vector.
	 * @param measPost double[]. Measurement time stamps used for the PJ plot.
	 */
	public void executeDataTIERjDjSeparation(double[] dataTrain, int[] cycleTrain, double sampleRate, double[] measPost) {
		if (getAnalysisMethod().equalsIgnoreCase("spectrumAnalysis"))
			executeDataTIERjDjSeparationSpectrum(dataTrain, cycleTrain, sampleRate, measPost);
		else
			executeDataTIERjDjSeparationArbitrary(dataTrain, cycleTrain, sampleRate, measPost);
	}
	/** Perform the calculation assuming tie is triggered at a data rate with a repeating pattern.
	 * This is the first execution block in determining Rj, Dj, the jitter histograms, BER, and the relevant errors.
	 * @param dataJitterTrain: Rj/DJ separate this TIE vector 
	 * @param edgeCycleBuffer unit interval index of each edge
	 * @param dataClockPeriod double. The data clock period of this vector.
	 * @param measPost double[]. Measurement time stamps used for the PJ plot.
	 */
	public void executeDataTIERjDjSeparationSpectrum(double[] dataJitterTrain, int[] edgeCycleBuffer, double dataClockPeriod, double[] measPost) {
		try {
			dataJitterTrainBackup = dataJitterTrain;
			edgeCycleBackup = edgeCycleBuffer;
			dataClockPeriodBackup = dataClockPeriod;
			measPostBackup = measPost;
			setTiePeriod(dataClockPeriod);
			// Flags and measurement data . 
			RjDjResultData resultData = getResults();
			if (false == analysisMode)
				return;
			if (null == dataJitterTrain) {
				resultData.setStatus((byte) 1);
				setHistBinWidth(0.0);
				setHistTJ((double[][]) null);
				setRepeatDataRjDjSeparationQuality(0);
				error = true;
				errStr = "E803";
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			error = false;
			int N = dataJitterTrain.length;
			// Determine: 
			// 1. the number of complete repeats of the pattern...
			// 2. the number of unit intervals in the pattern
			int NL = edgeCycleBuffer[N - 1];
			resultData.setCurrentPatternRepeatCount((int) Math.floor((double) NL / this.patternLength));
			setRepeatDataRjDjSeparationQuality(resultData.getCurrentPatternRepeatCount());
			// Fewer than 50 repeats is an error. Fewer than 100 is a warning with status 3, and
			// the analysis still runs.
			if (50 > resultData.getCurrentPatternRepeatCount()) {
				resultData.setStatus((byte) 1);
				setHistBinWidth(0.0);
				setHistTJ((double[][]) null);
				error = true;
				errStr = "E804";
				JIT3App.setDynamicMessage(" Only " + resultData.getCurrentPatternRepeatCount() + " pattern repeats were found.");
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			} else if (100 > resultData.getCurrentPatternRepeatCount()) {
				resultData.setStatus((byte) 3);
				JIT3App.setDynamicMessage(" Only " + resultData.getCurrentPatternRepeatCount() + " pattern repeats were found.");
				JIT3App.getApplication().getNotifier().notifyWarning("W805:");
			} else {
				resultData.setStatus((byte) 4);
			}
			error = false;
			// Limit the data to the maximum number of edges
			int maxNumEdges = JIT3App.getApplication().getMaxNumEdges();
			// Finds the first edge index whose unit interval exceeds maxNumEdges: halving narrows
			// the range, then a linear scan finishes it. Example: edges at UI 2n with N=10000 and
			// a limit of 5000 stop halving at index 2499, scan to 2501, and keep N=2501 with
			// NL=5000. The repeat count and status above were computed before this cut.
			if (edgeCycleBuffer[N - 1] > maxNumEdges) {
				int endIdx = N - 1;
				int startIdx = endIdx / 2;
				while ((edgeCycleBuffer[startIdx] > maxNumEdges) && (startIdx > 1)) {
					endIdx = startIdx;
					startIdx = startIdx / 2;
				}
				startIdx++;
				while ((startIdx < endIdx) && (edgeCycleBuffer[startIdx] <= maxNumEdges))
					startIdx++;
				N = startIdx;
				NL = edgeCycleBuffer[startIdx - 1];
			}
			// Find the number of edges in one pattern
			int NP = 0;
			// NP is the first edge index from 2 up whose unit interval is at least one pattern
			// length past the first edge. For example, edges at UI 0,1,2,3,4 with pattern length 4
			// give NP=4. If no edge qualifies by index patternLength, NP stays 0.
			for (int n = 2; n <= this.patternLength; n++) {
				if (edgeCycleBuffer[n] >= this.patternLength + edgeCycleBuffer[0]) {
					NP = n;
					break;
				}
			}
			// NP must be even and at least 2; otherwise the pattern is rejected.
			if ((NP < 2) || (2 * Math.floor(NP / 2) != NP)) {
				resultData.setStatus((byte) 1);
				error = true;
				errStr = "E806";
				JIT3App.setDynamicMessage(" Unable to determine the repetitive data pattern.");
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				setRepeatDataRjDjSeparationQuality(0);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			// Check the repeating nature of the pattern if the argument patternLength is provided
			// The index corresponds to the edge count 
			boolean violation = false;
			int violationBit = 0;
			// Each later block of NP edges must equal the first block shifted by a whole number of
			// pattern lengths. The first mismatch stops the scan, and violationBit is the 1-based
			// unit interval of the earlier of the two positions.
			for (int n = NP, l = this.patternLength; (n < N - NP + 1) && (violation == false); n += NP, l += this.patternLength) {
				for (int m = 0; m < NP; m++)
					if (edgeCycleBuffer[m] + l != edgeCycleBuffer[m + n]) {
						violation = true;
						violationBit = Math.min(edgeCycleBuffer[m] + l, edgeCycleBuffer[m + n]) + 1;
						break;
					}
			}
			if (violation == true) {
				resultData.setStatus((byte) 3);
				// Example: pattern length 8 and violationBit 21 give pattern 3, position 5.
				int patternNumber = 1 + (int) Math.floor((double) (violationBit - 1) / this.patternLength);
				int violationPosition = violationBit - (patternNumber - 1) * this.patternLength;
				// A violation is only a warning and processing continues. Capping p at 55 limits
				// quality to 36 on the 50/100/1000 scale.
				setRepeatDataRjDjSeparationQuality(Math.min(55, resultData.getCurrentPatternRepeatCount()));
				errStr = "W809";
				// The suffix is chosen by range: 1 gives st, 2 nd, 3 rd, and every value from 4
				// upward th.
				ChoiceFormat ordSuffix = new ChoiceFormat("1#st|2#nd|3#rd|4#th");
				JIT3App.setDynamicMessage("\r\n  Based on the user specified RjDj pattern length of " + this.patternLength
						+ ", at least one pattern violation was detected." + "\r\n  The bit located " + violationBit
						+ " unit intervals from the start did not match the one " + this.patternLength + " bits prior to it." + "\r\n  This was the "
						+ violationPosition + ordSuffix.format(violationPosition) + " bit of the " + patternNumber + ordSuffix.format(patternNumber)
						+ " cycle of the pattern.");
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
			}
			// We now need to expand the pattern via linear interpolation for the unit intervals in between the edges.
			double[] data = new double[NL];
			// The additional vector below allows us to keep track which were interpolated data and which came from the data
			// train during the chopping down of the original, unpadded fitted data to to a power of 2.
			boolean[] dataValidFlags = new boolean[NL];
			data[0] = dataJitterTrain[0];
			// Unit intervals between two edges are filled by linear interpolation and tagged
			// false. For example, edges at UI 3 and 6 with TIE 1 and 4 fill UI 4 and 5 with 2 and
			// 3.
			for (int n = 0; n < N - 2; n++) {
				data[edgeCycleBuffer[n]] = dataJitterTrain[n];
				dataValidFlags[edgeCycleBuffer[n]] = true;
				if (edgeCycleBuffer[n + 1] > edgeCycleBuffer[n] + 1) {
					double dTie_divided_dUI = (dataJitterTrain[n + 1] - dataJitterTrain[n]) / (edgeCycleBuffer[n + 1] - edgeCycleBuffer[n]);
					for (int m = edgeCycleBuffer[n] + 1; m < edgeCycleBuffer[n + 1]; m++) {
						data[m] = dataJitterTrain[n] + dTie_divided_dUI * (m - edgeCycleBuffer[n]);
						dataValidFlags[m] = false;
					}
				}
			}
			// The second to last edge has been extended to the very last value
			data[NL - 1] = dataJitterTrain[N - 1];
			dataValidFlags[NL - 1] = true;
			// We are executing a power of 2 FFT. Need to find the closest power of 2
			// linear interpolated signal vector
			// l = "times to perform the divide of data by 2
			int l = (int) Math.floor(Math.log(NL) / Math.log(2));
			// N2 = power of 2 length of pattern for Rj/Dj separation
			int N2 = 1;
			for (int i = 1; i <= l; i++)
				N2 *= 2;
			// Only the first 2^floor(log2 NL) unit intervals are kept. For example, NL=5000 keeps
			// 4096 and drops the tail.
			double[] v = new double[N2];
			boolean[] bTag = new boolean[N2];
			System.arraycopy(data, 0, v, 0, N2);
			System.arraycopy(dataValidFlags, 0, bTag, 0, N2);
			executeRjDjSeparation(v, bTag, this.patternLength, dataClockPeriod);
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".executeDataTIERjDjSeparationSpectrum:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Perform the calculation for having arbitrary data. The DDJ/DCD is extracted
	 * by the ArbitraryJitter class. This is very similar to executeDataTIERjDjSeparationSpectrum() 
	 * except for the checking the pattern violations and fft pow2 algorithm
	 * This is the first execution block in determining Rj, Dj, the jitter histograms, BER, and the relevant errors.
	 * @param dataJitterTrain: Rj/DJ separate this TIE vector 
	 * @param edgeCycleBuffer unit interval index of each edge
	 * @param dataClockPeriod double. The data clock period of this vector.
	 * @param measPost double[]. Measurement time stamps used for the PJ plot.
	 */
	public void executeDataTIERjDjSeparationArbitrary(double[] dataJitterTrain, int[] edgeCycleBuffer, double dataClockPeriod, double[] measPost) {
		try {
			dataJitterTrainBackup = dataJitterTrain;
			edgeCycleBackup = edgeCycleBuffer;
			dataClockPeriodBackup = dataClockPeriod;
			measPostBackup = measPost;
			setTiePeriod(dataClockPeriod);
			// Flags and measurement data . 
			RjDjResultData resultData = getResults();
			if (false == analysisMode)
				return;
			if (null == dataJitterTrain) {
				resultData.setStatus((byte) 1);
				setHistBinWidth(0.0);
				setHistTJ((double[][]) null);
				setArbDataRjDjSeparationQuality(0.0);
				error = true;
				errStr = "E803";
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			error = false;
			int N = dataJitterTrain.length;
			int NL;
			NL = edgeCycleBuffer[N - 1];
			// Here the repeat count is informational only and no minimum is enforced.
			resultData.setCurrentPatternRepeatCount((int) Math.floor((double) NL / this.patternLength));
			resultData.setStatus((byte) 4);
			error = false;
			// Limit the data to the maximum number of edges
			int maxNumEdges = JIT3App.getApplication().getMaxNumEdges();
			if (edgeCycleBuffer[N - 1] > maxNumEdges) {
				int endIdx = N - 1;
				int startIdx = endIdx / 2;
				while ((edgeCycleBuffer[startIdx] > maxNumEdges) && (startIdx > 1)) {
					endIdx = startIdx;
					startIdx = startIdx / 2;
				}
				startIdx++;
				while ((startIdx < endIdx) && (edgeCycleBuffer[startIdx] <= maxNumEdges))
					startIdx++;
				N = startIdx;
				NL = edgeCycleBuffer[startIdx - 1];
			}
			if (null == getArbitraryJitter()) {
				arbitraryJitter = new ArbitraryJitter();
			}
			getArbitraryJitter().getVersionString();
			// Exceptions from either setter are ignored and extraction continues.
			try {
				getArbitraryJitter().setActiveLength(getArbWindowLength());
			} catch (Exception e) {
			}
			try {
				getArbitraryJitter().setAcceptablePopulation(getArbStatistcThreshold());
			} catch (IllegalArgumentException e) {
			}
			arbDDJDCD = new double[N];
			arbGoodBits = new boolean[N];
			boolean risingEdge = true;
			String edgeTypeForJitter = null;
			JIT3Algorithm currMeas;
			try {
				currMeas = JIT3App.getApplication().getMeasurement().getCurrentMeasurement();
				if (JIT3App.getApplication().getSourceInput().isPrimary(currMeas.getSource1()))
					edgeTypeForJitter = currMeas.getPrimaryInputVrefMidEdgeType(currMeas.getSource1());
				else
					edgeTypeForJitter = currMeas.getSecondaryInputVrefMidEdgeType(currMeas.getSource1());
				// Only the exact string "Fall" selects falling edges. Any failure reading the
				// measurement setup leaves rising edges.
				if ("Fall".equals(edgeTypeForJitter))
					risingEdge = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			getArbitraryJitter().extractDDJDCD(dataJitterTrain, edgeCycleBuffer, N, risingEdge, arbDDJDCD, arbGoodBits);
			float percentGoodBits = getArbitraryJitter().getPercentGoodBits();
			resultData.setCurrentDDJ(getArbitraryJitter().getPeakToPeakDDJ());
			resultData.setCurrentDCD(getArbitraryJitter().getPeakToPeakDCD());
			// Quality is set before the threshold check. For example, 92 percent maps to 46 on the
			// 90/95/100 scale.
			setArbDataRjDjSeparationQuality(percentGoodBits);
			int numGoodBits;
			if (percentGoodBits < 90) {
				resultData.setStatus((byte) 1);
				error = true;
				errStr = "E810";
				JIT3App.setDynamicMessage("Not enough good bits to perform Rj and Pj separation.");
				JIT3App.getApplication().getNotifier().notifyRjDjError(errStr);
				firePropertyChange("RjDjSeperated", null, null);
				return;
			}
			// It is not necessary to check for the violation of the pattern, this step has been checked when good pattern was assigned 
			// Only the good bits are used; bad bits are excluded below.
			numGoodBits = 0;
			for (int i = 0; i < N; i++) {
				// Make sure the index is not at a bad bit
				if (arbGoodBits[i])
					numGoodBits += 1;
			}
			int[] goodEdge = new int[numGoodBits];
			arbGoodDDJDCD = new double[numGoodBits];
			double[] result = new double[numGoodBits];
			// When every bit is good, no copies are made: goodEdge aliases edgeCycleBuffer and
			// arbGoodDDJDCD aliases arbDDJDCD.
			if (numGoodBits == N) {
				goodEdge = edgeCycleBuffer;
				arbGoodDDJDCD = arbDDJDCD;
				for (int i = 0; i < N; i++)
					result[i] = dataJitterTrain[i] - getArbDDJDCD()[i];
			} else {
				int goodNumber = 0;
				for (int i = 0; i < N; i++) {
					if (arbGoodBits[i]) {
						goodEdge[goodNumber] = edgeCycleBuffer[i];
						arbGoodDDJDCD[goodNumber] = getArbDDJDCD()[i];
						// The residual is TIE minus the per-edge DDJ/DCD estimate, leaving PJ plus
						// Rj for the spectral step.
						result[goodNumber] = dataJitterTrain[i] - getArbDDJDCD()[i];
						goodNumber++;
					}
				}
				setArbDDJDCD(null);
				// Afterwards arbDDJDCD and arbGoodDDJDCD refer to the same compacted array.
				arbDDJDCD = arbGoodDDJDCD; // share the same array
			}
			// The span runs from the first to the last good edge. Indices are shifted by
			// goodEdge[0], so data[0] corresponds to the first good edge.
			NL = goodEdge[numGoodBits - 1] - goodEdge[0] + 1;
			double[] data = new double[NL];
			// The additional vector below allows us to keep track which were interpolated data and which came from the data
			// train during the chopping down of the original, unpadded fitted data to to a power of 2.
			boolean[] dataValidFlags = new boolean[NL];
			data[0] = result[0];
			for (int n = 0; n < numGoodBits - 2; n++) {
				data[goodEdge[n] - goodEdge[0]] = result[n];
				dataValidFlags[goodEdge[n] - goodEdge[0]] = true;
				if (goodEdge[n + 1] > goodEdge[n] + 1) {
					double dTie_divided_dUI = (result[n + 1] - result[n]) / (goodEdge[n + 1] - goodEdge[n]);
					for (int m = goodEdge[n] - goodEdge[0] + 1; m < goodEdge[n + 1] - goodEdge[0]; m++) {
						data[m] = result[n] + dTie_divided_dUI * (m - goodEdge[n] + goodEdge[0]);
						dataValidFlags[m] = false;
					}
				}
			}
			// The second to last edge has been extended to the very last value
			data[NL - 1] = result[numGoodBits - 1];
			dataValidFlags[NL - 1] = true;
			// We are executing a power of 2 FFT. Need to find the closest power of 2
			// linear interpolated signal vector
			// l = "times to perform the divide of data by 2
			int l = (int) Math.floor(Math.log(NL) / Math.log(2));
			// N2 = power of 2 length of pattern for Rj/Dj separation
			int N2 = 1;
			for (int i = 1; i <= l; i++)
				N2 *= 2;
			double[] v = new double[N2];
			boolean[] bTag = new boolean[N2];
			System.arraycopy(data, 0, v, 0, N2);
			System.arraycopy(dataValidFlags, 0, bTag, 0, N2);
			executeRjDjSeparation(v, bTag, patternLength, dataClockPeriod);
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".executeDataTIERjDjSeparationArbitrary:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** Rj/Dj separation code. This code is run by other calling methods 
	 * which charge the required training buffers.
	 * Computes Rj, Dj, the jitter histograms, BER, and the relevant errors.
	 * @param tie: Rj/DJ separate this TIE vector (power of 2 length)
	 * @param bTag: true for values from measured edges, false for interpolated ones
	 * @param pattern pattern length
	 * @param period double. The clock period of this vector.
	 */
	private void executeRjDjSeparation(double[] tie, boolean[] bTag, int pattern, double period) {
		try {
			// Send message to let others know we are proceeding.
			JIT3App.getApplication().getNotifier().notifyStatus(3, "S006");
			int N = tie.length;
			int N0, NW; // NW = number of bins that are not spectral faults
			RjDjResultData resultData = getResults();
			// Below 40,000,000 free bytes, a collection is requested before the large FFT arrays
			// are built.
			if (Runtime.getRuntime().freeMemory() < 40000000) {
				Runtime.getRuntime().gc(); // perform a garbage collection
				Thread.yield();
			}
			WindowSelector windowSelector = new WindowSelector("Blackman", N);
			WindowCosineSeries blackman = new WindowCosineSeries("Blackman", N);
			windowSelector.setCosineSeries(blackman);
			windowSelector.execute();
			double Scale = 0.42;
			double sigma0 = 0.3045628; // Blackman (window)
			double d1;
			FourierTransform myFFT = new FourierTransform(N);
			myFFT.setFormat("linear");
			myFFT.setWindow(windowSelector);
			double[] mag = myFFT.getTransform(tie);
			myFFT.setFormat("real");
			double[] re = myFFT.getTransform();
			myFFT.setFormat("imag");
			double[] im = myFFT.getTransform();
			// Calculate DJ
			N0 = myFFT.getOutputLength();
			// re and im must not be longer than N0, because vectorMultiplication iterates over the
			// first argument's length.
			double[] out_re = new double[N0];
			double[] out_im = new double[N0];
			double[] dp;
			double[] dp0;
			// First alarm any spectral faults above the noise floor
			boolean[] faultTag = faultAlarm(mag, 18, 13);
			double Rj = 0;
			NW = 0;
			for (int n = 0; n < N0; n++) {
				if (!faultTag[n]) {
					Rj += mag[n] * mag[n];
					NW++;
				}
			}
			// Compensates for the excluded fault bins by scaling the noise power by N0/NW. For
			// example, 480 clean bins out of 512 multiplies the sum by about 1.067. NW of 0 gives
			// an infinite or NaN value.
			Rj /= ((double) NW / N0);
			Rj = Math.sqrt(Rj * sigma0);
			// This spectral estimate is replaced by the time-domain computeRJ result further down,
			// before the histogram is built.
			getResults().setCurrentRJ(Rj);
			// Here begins the separation of Rj and Dj.
			float[] window = windowSelector.getData();
			// 0.42 matches the constant term of the Blackman window in window_coefficients.
			// window[N/2] is the window's centre value.
			double scalingFactor = 2 * Scale * window[N / 2];
			if (getAnalysisMethod().equalsIgnoreCase("spectrumAnalysis")) {
				boolean[] bDJ = patternBinTag(N0, getPatternLength());
				// Pattern harmonics that also stand above the noise floor form the DDJ/DCD
				// spectrum. Negating the pattern tags below gives the remaining lines, which are
				// treated as PJ.
				boolean[] bDJRle = vectorLogicAnd(faultTag, bDJ);
				// This is the Dj Spectrum
				vectorMultiplication(re, bDJRle, out_re);
				vectorMultiplication(im, bDJRle, out_im);
				double[] dpDj = myFFT.getInverseTransform(out_re, out_im);
				dp0 = recoverStableFromWin(dpDj, window, scalingFactor);
				double DJTwoTone = getMaxValue(dp0) - getMinValue(dp0);
				bDJ = vectorLogicNegative(bDJ);
				bDJRle = vectorLogicAnd(faultTag, bDJ);
				// This is the Pj Spectrum
				vectorMultiplication(re, bDJRle, out_re);
				vectorMultiplication(im, bDJRle, out_im);
				// do interpolation for pj
				dp = myFFT.getInverseTransform(out_re, out_im);
				// The tagged variant drops interpolated unit intervals so only measured edges
				// count toward PJ peak-to-peak. The untagged recovery on the next-but-one line
				// keeps every sample of the middle third for the plot.
				dp0 = recoverStableFromWin(dp, window, bTag, scalingFactor);
				d1 = getMaxValue(dp0) - getMinValue(dp0);
				getResults().setCurrentPJ(d1);
				dp0 = recoverStableFromWin(dp, window, scalingFactor);
				setPjPlot(dp0, bTag, measPostBackup);
				// This is the DJ Spectrum
				vectorMultiplication(re, faultTag, out_re);
				vectorMultiplication(im, faultTag, out_im);
				// Inverse of entire train
				dp = myFFT.getInverseTransform(out_re, out_im);
				// For pattern lengths of 2 or less, all pattern-harmonic jitter is counted as DCD
				// and DDJ is 0.
				if (getPatternLength() <= 2) {
					getResults().setCurrentDCD(DJTwoTone);
					getResults().setCurrentDDJ(0.0);
				} else {
					// Now separate DCD from DDJ
					dp0 = recoverStableFromWin(dpDj, window, bTag, scalingFactor);
					separateDCDDDJ(dp0);
				}
				// This must be the last assignment to dp0 before computeRJ and hist below. In the
				// spectrum branch it is the full DJ waveform sampled at measured edges only.
				// Reordering the recoveries above would feed the PJ or Dj waveform into Rj and the
				// histogram instead.
				dp0 = recoverStableFromWin(dp, window, bTag, scalingFactor);
				// DJ is the sum of the three components, not the peak-to-peak of dp0. DCD and DDJ
				// have already been set above, by the two-tone value or by separateDCDDDJ.
				getResults().setCurrentDJ(getResults().getCurrentPJ() + getResults().getCurrentDCD() + getResults().getCurrentDDJ());
			} else {
				vectorMultiplication(re, faultTag, out_re);
				vectorMultiplication(im, faultTag, out_im);
				// Inverse of entire train
				dp = myFFT.getInverseTransform(out_re, out_im);
				// In this branch DDJ/DCD were already subtracted per edge, so every fault line is
				// PJ. DCD and DDJ keep the values set before this call.
				dp0 = recoverStableFromWin(dp, window, scalingFactor);
				setPjPlot(dp0, bTag, measPostBackup);
				dp0 = recoverStableFromWin(dp, window, bTag, scalingFactor);
				getResults().setCurrentPJ(getMaxValue(dp0) - getMinValue(dp0));
				getResults().setCurrentDJ(getResults().getCurrentPJ() + getResults().getCurrentDCD() + getResults().getCurrentDDJ());
			}
			// Store transition density of the pattern
			// We recalculate the transition from bTag. 
			// The only bit we want to count transitions from is the normal bits == true
			getResults().setCurrentRJ(computeRJ(tie, dp0, window, bTag, scalingFactor));
			setEdgeTransitionDensity(computeEdgeTransitionDensity(bTag));
			// Example: Rj=2 ps and period=400 ps give max(0.02 ps, 0.004 ps) = 0.02 ps. Rj of 0
			// falls back to 1e-5 of the period.
			setHistBinWidth(Math.max(getResults().getCurrentRJ() * 0.01, 1.0e-5 * period));
			double[][] h;
			// Only the exact string "arbitraryPattern" adds the DDJ/DCD histogram of the good
			// bits. Any other non-spectrum method string gets the single histogram.
			if (getAnalysisMethod().equalsIgnoreCase("arbitraryPattern"))
				h = histConv(hist(dp0, getHistBinWidth()), hist(getArbGoodDDJDCD(), getHistBinWidth()), histBinWidth);
			else
				h = hist(dp0, getHistBinWidth());
			// Total jitter is the deterministic histogram convolved with a Gaussian of the final
			// Rj, using the same bin width on both sides.
			histTJ = histConv(h, gaussianHist(getResults().getCurrentRJ(), histBinWidth), histBinWidth);
			double tmp = getEdgeTransitionDensity();
			histNormalize(histTJ, tmp);
			// The summary results
			resultData.setPatternLength(getPatternLength());
			BitErrorRate b = new BitErrorRate(getHistTJ(), period, getHistBinWidth());
			// targetBER is a decimal exponent, so 12 evaluates at 1e-12.
			resultData.setCurrentBerEyeOpen(b.getEyeOpen(Math.pow(10, -targetBER)));
			resultData.setCurrentTJ(b.getTJ(Math.pow(10, -targetBER)) * period);
			b.computeEqRJDJ(Math.pow(10, -targetBER));
			resultData.setEqCurrentRJ(b.getEqRJ());
			resultData.setEqCurrentDJ(b.getEqDJ());
			resultData.setEqCurrentTJ(b.getEqTJ());
			// Send out notifications:
			resultData.setPopulation(resultData.getPopulation() + 1);
			resultData.updateStats();
			firePropertyChange("RjDjSeperated", null, null);
			JIT3App.getApplication().getNotifier().notifyStatus(3, "S008");
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".executeRjDjSeparation:\n\t" + t.getMessage());
			handleException(t);
		}
	}
	/** initialize rjdj buffers following a data rate change.  */
	public void initializeRjDjBuffers() {
		// Reset the reused variables
		try {
			// With the buffers cleared, setAnalysisMode and updateResults have nothing to rerun.
			clockJitterTrainBackup = null;
			clockPeriodBackup = 0.0;
			dataJitterTrainBackup = null;
			edgeCycleBackup = null;
			dataClockPeriodBackup = 0.0;
			getResults().initialize();
			if (getArbitraryJitter() != null)
				getArbitraryJitter().resetPatternTable();
			firePropertyChange("RjDjSeperated", null, "initializeRjDjBuffers");
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".initializeRjDjBuffers(): " + System.getProperty("line.separator") + e.getMessage());
			handleException(e);
		}
	}
	/** Find line spectral faults in a signal by comparing the magnitude at each
	 * frequency to the median magnitude of its neighbors, ignoring 3 bins around
	 * the bin itself.
	 * @param mag magnitude spectrum
	 * @param m width of the neighbor window
	 * @param db threshold in dB above the neighbors' median
	 * @return boolean[] true where a spectral fault was found
	 */
	public boolean[] faultAlarm(double[] mag, int m, double db) {
		boolean[] b = null;
		try {
			int N, m0, m1, m2, m3;
			double sf, med;
			N = mag.length;
			// Converts dB to an amplitude ratio.
			sf = Math.pow(10, db / 20);
			// m/2 is integer division before ceil, so odd m rounds down. For example, 17 gives 8.
			m0 = (int) (Math.ceil(m / 2));
			// For m=18, m2=11, and interior bins use [i-11, i-3] and [i+3, i+11]. That is 18
			// neighbours excluding i-2 through i+2.
			m2 = m0 + 3 - 1;
			b = new boolean[N];
			// For spectra of 2*m bins or fewer, nothing is tagged.
			if (2 * m < N) {
				for (int i = 0; i < m2; i++) {
					// only the neighbors above the bin are used
					m1 = i + 3;
					// The first m2 bins use the m+1 bins starting 3 above them.
					m3 = i + 3 + m;
					med = getMedianFromWindows(mag, m1, m3, 0, 0);
					if (mag[i] > med * sf)
						b[i] = true;
				}
				for (int i = m2; i < N - m2; i++) {
					// neighbors below and above the bin
					m1 = i - m2;
					m3 = i + m2;
					med = getMedianFromWindows(mag, m1, i - 3, i + 3, m3);
					if (mag[i] > med * sf)
						b[i] = true;
				}
				for (int i = N - m2; i < N; i++) {
					// only the neighbors below the bin are used
					m1 = i - m - 3;
					m3 = i - 3;
					med = getMedianFromWindows(mag, m1, m3, 0, 0);
					if (mag[i] > med * sf)
						b[i] = true;
				}
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".faultAlarm:\n\t" + t.getMessage());
			handleException(t);
		}
		return b;
	}
	/** Median of the values d[m0..m1] and, if n0 is not 0, d[n0..n1].
	 * For an even count the geometric mean of the two middle values is used.
	 */
	double getMedianFromWindows(double[] d, int m0, int m1, int n0, int n1) {
		double m;
		int L = m1 - m0 + 1;
		// n0 of 0 means there is no second window. This works because an interior second window
		// always starts at i+3, which is at least 3.
		if (0 != n0)
			L += n1 - n0 + 1;
		double[] v = new double[L];
		int k = 0;
		for (int j = m0; j <= m1; j++)
			v[k++] = d[j];
		if (0 != n0)
			for (int m2 = n0; m2 <= n1; m2++)
				v[k++] = d[m2];
		Arrays.sort(v);
		int q = L / 2;
		// If either middle value is 0 the median is 0, so any positive bin exceeds the threshold.
		if (q * 2 == L)
			m = Math.sqrt(v[q - 1] * v[q]); // geometric mean
		else
			m = v[q]; // middle value
		return m;
	}
	/** Recovers the middle third of the windowed signal for the tagged bits.
	 * dp0=result from iFFT on fault removed data
	 * dpc=window function coefficients
	 */
	public double[] recoverStableFromWin(double[] dp0, float[] dpc, boolean[] b, double Scale) {
		double[] y = null;
		try {
			// Only the middle third is used. Dividing by the window coefficient undoes the
			// windowing, and the Blackman window falls toward zero at both ends, where the
			// division would amplify noise. For N=1024, NH=341, so samples 341 through 681 are
			// used.
			int NH = dp0.length / 3;
			int N2 = 0;
			for (int m = 0; m < NH; m++)
				if (b[NH + m])
					N2++;
			y = new double[N2];
			int p = 0;
			for (int m = 0; m < NH; m++)
				if (b[NH + m]) {
					y[p] = dp0[NH + m] / dpc[NH + m] * Scale;
					p++;
				}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".recoverStableFromWin(d[], f[], b[], d[]):\n\t" + t.getMessage());
			handleException(t);
		}
		return y;
	}
	/** Method: computeRJ
	 * RMS of the difference between the tagged TIE values of the middle third
	 * and the recovered jitter pj.
	 */
	private double computeRJ(double[] dp0, double[] pj, float[] dpc, boolean[] b, double Scale) {
		double rj = 0;
		try {
			int NH = dp0.length / 3;
			int M = pj.length;
			double sumOfSquares = 0;
			int p = 0;
			// pj must come from the tagged recoverStableFromWin with the same b. Only then does
			// the compacted index p line up with each tagged tie sample.
			for (int m = 0; m < NH; m++)
				if (b[NH + m]) {
					rj = dp0[NH + m] - pj[p];
					p++;
					sumOfSquares += rj * rj;
				}
			// With no tagged samples p is 0 and the result is NaN.
			rj = Math.sqrt(sumOfSquares / p);
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".computeRj():\n\t" + t.getMessage());
			handleException(t);
		}
		return rj;
	}
	private double computeEdgeTransitionDensity(boolean[] b) {
		double tr = 0;
		try {
			// This is the fraction of middle-third samples that are measured edges. Every sample
			// is tagged on the clock path, giving 1.0. Fewer than three samples give NH of 0 and a
			// NaN density.
			int NH = b.length / 3;
			tr = 0;
			for (int m = 0; m < NH; m++)
				if (b[NH + m])
					tr++;
			tr /= NH;
			tr *= 1.0;
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".computeEdgeTransitionDensity():\n\t" + t.getMessage());
			handleException(t);
		}
		return tr;
	}
	/** Recovers the middle third of the windowed signal.
	 * dp=result from iFFT on fault removed data
	 * dpc=window function coefficients
	 */
	public double[] recoverStableFromWin(double[] dp, float[] dpc, double Scale) {
		double[] y = null;
		try {
			int NH = dp.length / 3;
			y = new double[NH];
			for (int m = 0; m < NH; m++)
				y[m] = dp[NH + m] / dpc[NH + m] * Scale;
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".recoverStableFromWin(d[], f[]):\n\t" + t.getMessage());
			handleException(t);
		}
		return y;
	}
	/**
	 * Returns the error string obtained during the Rjdj Execution.
	 * @return String errorStr string indicating the type of error.
	 */
	public String getErrStr() {
		return errStr;
	}
	/**
	 * Returns whether the error exists.
	 * @return boolean true if error exists. false otherwise
	 */
	public boolean isError() {
		return error;
	}
	/** 
	 * Sets error mode.
	 * @param b true if error exists. false otherwise.
	 */
	public void setError(boolean b) {
		this.error = b;
	}
	public void setErrStr(String Err) {
		this.errStr = Err;
	}
	/**
	 * @return double tie period
	 */
	public synchronized double getTiePeriod() {
		return tiePeriod;
	}
	// Exception handler
	private static void handleException(Throwable t) {
		t.printStackTrace(System.out);
	}
	/** 
	 * @param d Tie Period (in seconds). This is the clock Period for clock Jitter (TIE)
	 * data train, and the data rate for data Jitter (TIE) data train.
	 */
	public synchronized void setTiePeriod(double d) {
		tiePeriod = d;
	}
	/**
	 * Get the results object.
	 * @return Results object with all data.
	 */
	public synchronized RjDjResultData getResults() {
		return results;
	}
	/**
	 * Set the results object.
	 * @param sd Results object with all data.
	 */
	public void setResults(RjDjResultData sd) {
		results = sd;
	}
	/** 
	 * Reset measurements and history.
	 */
	public void initializeRjDjValues() {
		getResults().initialize();
	}
	/**
	 * Set PJ plot
	 * @param interpolatedDj
	 * @param interpolationTag
	 * @param measPost
	 */
	public void setPjPlot(double[] interpolatedDj, boolean[] interpolationTag, double[] measPost) {
		double[][] d = (double[][]) null;
		try {
			int NH = interpolationTag.length / 3;
			int M = 0;
			for (int m = 0; m < NH; m++)
				if (interpolationTag[NH + m])
					M++;
			d = new double[M][2];
			// Count the tagged bits in the first third, which precede the plotted section
			M = 0;
			// Counts measured edges in the first third. On the spectrum path this count is the
			// measPost index of the first plotted edge.
			for (int m = 0; m < NH; m++)
				if (interpolationTag[m])
					M++;
			if (getAnalysisMethod().equalsIgnoreCase("arbitraryPattern")) {
				int bMax = 0;
				// Moves past the first M+1 good bits, so bMax ends one past the good bit at which
				// the plotted section begins.
				for (int n = 0; n < M + 1; bMax++) {
					if (arbGoodBits[bMax])
						n++;
				}
				int lastEdge = bMax;
				int k = 0;
				for (int m = 0; m < NH; m++)
					if (interpolationTag[NH + m]) {
						d[k][0] = interpolatedDj[m];
						lastEdge++;
						while (!arbGoodBits[lastEdge])
							lastEdge++;
						d[k][1] = measPost[lastEdge];
						k++;
					}
			} else {
				int dI = 0;
				for (int m = 0; m < NH; m++)
					if (interpolationTag[NH + m]) {
						d[dI][0] = interpolatedDj[m];
						// Assumes measPost holds one time stamp per measured edge, starting from
						// the first edge of the analysed vector.
						d[dI][1] = measPost[M + dI];
						dI++;
					}
			}
		} catch (Throwable t) {
			System.out.println(getClass().getName() + ".setPjPlot(interpolatedPj[], interpolationTag[], measPost[]):\n\t" + t.getMessage());
			handleException(t);
		}
		setPjPlot(d);
	}
	/**
	 * Set PJ plot
	 * @param tPlot
	 */
	public void setPjPlot(double[][] tPlot) {
		pjPlot = tPlot;
	}
	/**
	 * Get PJ plot
	 * @return PJ plot
	 */
	public double[][] getPjPlot() {
		return pjPlot;
	}
	public void setAnalysisMethod(String analysisMethod) {
		String oldValue = this.analysisMethod;
		this.analysisMethod = analysisMethod;
		// Only a real change resets measurements. Every method string other than
		// "spectrumAnalysis" takes the non-spectrum branch.
		if (!oldValue.equals(analysisMethod)) {
			resetAll(); // New Execute Rj/Dj separation
			firePropertyChange("analysisMethod", oldValue, analysisMethod);
		}
	}
	public void setArbWindowLength(int arbWindowLength) {
		int oldValue = this.arbWindowLength;
		this.arbWindowLength = arbWindowLength;
		if (oldValue != arbWindowLength) {
			resetAll();
			firePropertyChange("arbWindowLength", new Integer(oldValue), new Integer(arbWindowLength));
		}
	}
	public int getArbWindowLength() {
		return arbWindowLength;
	}
	public void setArbStatistcThreshold(int arbStatistcThreshold) {
		int oldValue = this.arbStatistcThreshold;
		this.arbStatistcThreshold = arbStatistcThreshold;
		if (oldValue != arbStatistcThreshold) {
			resetAll();
			firePropertyChange("arbStatistcThreshold", new Integer(oldValue), new Integer(arbStatistcThreshold));
		}
	}
	public int getArbStatistcThreshold() {
		return arbStatistcThreshold;
	}
	public void setArbResetFlag(boolean arbResetFlag) {
		this.arbResetFlag = arbResetFlag;
	}
	public boolean getArbResetFlag() {
		return arbResetFlag;
	}
	public void setArbRepeatingFlag(boolean arbRepeatingFlag) {
		this.arbRepeatingFlag = arbRepeatingFlag;
	}
	public boolean getArbRepeatingFlag() {
		return arbRepeatingFlag;
	}
	/**
	 * Set DDJ/DCD from extracted patterns
	 * @param arbDDJDCD
	 */
	public void setArbDDJDCD(double[] arbDDJDCD) {
		this.arbDDJDCD = arbDDJDCD;
	}
	/**
	 * Get DDJ/DCD from extracted patterns
	 * @return
	 */
	public double[] getArbDDJDCD() {
		return arbDDJDCD;
	}
	/**
	 * Set DDJ/DCD from good extracted patterns
	 * @param arbDDJDCD
	 */
	public void setArbGoodDDJDCD(double[] arbDDJDCD) {
		this.arbGoodDDJDCD = arbDDJDCD;
	}
	/**
	 * Get DDJ/DCD from good extracted patterns
	 * @return
	 */
	public double[] getArbGoodDDJDCD() {
		return arbGoodDDJDCD;
	}
	/**
	 * Set Good Arbitrary Bits.
	 * @param arbTagDataset
	 */
	public void setArbGoodBits(boolean[] arbTagDataset) {
		this.arbGoodBits = arbTagDataset;
	}
	/**
	 * Get Good Arbitrary Bits 
	 * @return good bit tags
	 */
	public boolean[] getArbGoodBits() {
		return arbGoodBits;
	}
	/**
	 * Get ArbJitter object
	 * @return ArbitraryJitter The arbitrary jitter object
	 */
	public ArbitraryJitter getArbitraryJitter() {
		return arbitraryJitter;
	}
	public void setClockRjDjSeparationQuality(int p) {
		double min = 0.0;
		double max = 500.0;
		// With m1 equal to m2 the middle band is empty, so clock quality jumps from 32 to 66 at
		// 500 samples.
		this.setRjDjSeparationQuality(p, min, max, max, max * 20.0);
	}
	public void setRepeatDataRjDjSeparationQuality(int p) {
		double min = 0.0;
		double max = 50.0;
		// Example: 75 repeats gives 33 + floor(33*25/50) = 49.
		this.setRjDjSeparationQuality(p, min, max, max * 2.0, max * 20);
	}
	public void setArbDataRjDjSeparationQuality(double p) {
		double min = 0.0;
		double max = 90.0;
		this.setRjDjSeparationQuality(p, min, max, max + 5.0, 100.0);
	}
	/**
	 * This is a piecewise linear map: [min,m1) maps to 0-32, [m1,m2) to 33-65, [m2,max) to 66-99,
	 * and max or more to 100. For example, the clock path with 4096 samples gives 78.
	 */
	public void setRjDjSeparationQuality(double p, double min, double m1, double m2, double max) {
		if (p < min)
			getResults().setSeparationQuality(0);
		else if (p < m1) {
			getResults().setSeparationQuality((int) Math.floor(33 * (p - min) / (m1 - min)));
			// A positive p that rounds down to 0 is shown as 5.
			if (p > 0 && getResults().getSeparationQuality() == 0)
				getResults().setSeparationQuality(5);
		} else if (p < m2)
			getResults().setSeparationQuality(33 + (int) Math.floor(33 * (p - m1) / (m2 - m1)));
		else if (p < max)
			getResults().setSeparationQuality(66 + (int) Math.floor(34 * (p - m2) / (max - m2)));
		else
			getResults().setSeparationQuality(100);
	}
	private void setEdgeTransitionDensity(double edgeTransitionDensity) {
		this.edgeTransitionDensity = edgeTransitionDensity;
	}
	private double getEdgeTransitionDensity() {
		return edgeTransitionDensity;
	}
	private void resetAll() {
		try {
			JIT3App.getApplication().getMeasurement().resetAll();
		} catch (Exception e) {
			System.out.println(getClass().getName() + ".resetAll: " + System.getProperty("line.separator") + e.getMessage());
			handleException(e);
		}
	}
	/** 
	 * Update the rjdj results data. This is used by the Results GUI
	 */
	public void updateResults() {
		// Same rerun as enabling the mode: clock first, then data if both are stored.
		if (analysisMode == true) {
			if (null != clockJitterTrainBackup && 0 != clockPeriodBackup) {
				executeClockTIERjDjSeparation(clockJitterTrainBackup, clockPeriodBackup, measPostBackup);
			}
			if (dataJitterTrainBackup != null && edgeCycleBackup != null && dataClockPeriodBackup != 0) {
				executeDataTIERjDjSeparation(dataJitterTrainBackup, edgeCycleBackup, dataClockPeriodBackup, measPostBackup);
			}
		}
	}
}
