/*
 * Defines random and deterministic jitter separation settings, calls and results. Settings cover
 * analysis mode, pattern length, target BER, analysis method, and the arbitrary-jitter window
 * length and threshold. Two calls run the separation, one on a clock TIE array and one on a data
 * TIE array with start edges. Accessors return the histogram bin width and data, the error flag
 * and text, the TIE period and RjDjResultData. String constants name the properties for these
 * settings.
 */
package tek.apps.dso.jit3.interfaces;

import java.beans.PropertyChangeListener;

import tek.apps.dso.jit3.data.RjDjResultData;
import tek.apps.dso.jit3.meas.algo.ArbitraryJitter;

public interface RJDJInterface extends PropertySupport
{
	/**
	 * Three of these property names contain spaces, so listeners must compare them exactly, spaces
	 * included.
	 */
	public static final String RJDJ_ANALYSIS_MODE ="AnalysisMode";
	public static final String RJDJ_TARGET_BER ="Target BER";
	public static final String RJDJ_PATTERN_LENGTH ="Pattern Length";
	public static final String RJDJ_SEPERATED="RjDjSeperated";
	public static final String RJDJ_RESET="RjDjReset";

	public static final String ARB_WINDOW_LENGTH_PROP_NAME = "arbWindowLength";
	public static final String ARB_STATISTIC_THRESHOLD_PROP_NAME = "arbStatistcThreshold";

	public static final String ANALYSIS_METHOD_PROP_NAME = "analysisMethod";

	/**
	 * The four status levels are numbered 1 to 4 in the order invalid, rotten, poor, good; no
	 * level has the value zero.
	 */
	public static final byte statusInvalid = 0x01;
	public static final byte statusRotten = 0x02;
	public static final byte statusPoor = 0x03;
	public static final byte statusGood = 0x04;
	
	public abstract boolean getAnalysisMode();
	public abstract int getPatternLength();
	/**
	 * Target BER is read and written as an int, not as a floating ratio.
	 */
	public abstract int getTargetBER();
	
	public abstract void setAnalysisMode (boolean isEnabled);
	public abstract void setPatternLength (int patlen);
	public abstract void setTargetBER (int targetber);

	public abstract void executeClockTIERjDjSeparation( double tie[],double tiePeriod, double results[] );
	/**
	 * The data variant also takes an int array of start edges, which the clock variant does not.
	 */
	public abstract void executeDataTIERjDjSeparation( double tie1[],int startEdge[], double tiePeriod,double result[] );
	public abstract void initializeRjDjValues();
	public abstract void initializeRjDjBuffers();
	 
	public abstract double getHistBinWidth();
	public abstract double[][] getHistTJ();
	public abstract java.lang.String getErrStr();
	public abstract boolean isError();
	public abstract double getTiePeriod();
	public abstract tek.apps.dso.jit3.data.RjDjResultData getResults();
	
	public abstract void setAnalysisMethod(String method);
	
	public abstract String getAnalysisMethod();
	
	/**
	 * These arbitrary-jitter settings pair with the ARB_ property names above; the window length
	 * and threshold are both ints.
	 */
	public abstract ArbitraryJitter getArbitraryJitter();
	public abstract void setArbWindowLength(int aLength);
	public abstract int getArbWindowLength();
	public abstract void setArbStatistcThreshold(int aThreshold);
	public abstract int getArbStatistcThreshold();
	public abstract void updateResults();
	/**
	 * Redeclares the listener method already inherited from PropertySupport with the same
	 * signature, so an implementer writes it once.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l);
}
