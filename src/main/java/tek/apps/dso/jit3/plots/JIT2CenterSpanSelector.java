package tek.apps.dso.jit3.plots;

import java.util.Hashtable;

import tek.apps.dso.jit3.meas.JIT3Algorithm;
import tek.apps.dso.jit3.meas.JIT3AutoscalingHistogram;
import tek.apps.dso.jit3.meas.JIT3DefaultCenterSpanSelector;

/**
  * Default center and span selector.
  * Measurement names (without their trailing character) are mapped to a value class, which selects the default ranges and resolutions.
  */
public class JIT2CenterSpanSelector extends JIT3DefaultCenterSpanSelector {
	/**
	 * Maps a measurement name, minus its last character, to one of the value classes tested below:
	 * Pos, Timing, Freq, Cyc or Pod/Neg.
	 */
	Hashtable values;
/**
 * initialize must run before any getter. Until then values is null, so every lookup falls into the
 * catch and returns its fallback.
 */
public JIT2CenterSpanSelector() {
	super();
	initialize();
}
/**
  * Initialize the hashtable and its values.
  */
public void initialize() {
	// A new table is built on each call, so calling initialize again discards any entries added
	// afterwards.
	values= new Hashtable();
	values.put("CF", "Freq");
	values.put("DF", "Freq");
	values.put("CP", "Pos");
	values.put("DP", "Pos");
	values.put("PW", "Pos");
	values.put("NW", "Pos");
	values.put("RISE", "Pos");
	values.put("FALL", "Pos");
	values.put("HIGH", "Pos");
	values.put("LOW", "Pos");
	values.put("SU", "Timing");
	values.put("HOLD", "Timing");
	values.put("TCO", "Timing");
	values.put("CDJ", "Timing");
	values.put("SKEW", "Timing");
	values.put("TIE", "Timing");
	values.put("DTIE", "Timing");
	values.put("CCP", "Timing");
	values.put("NCP", "Timing");
	values.put("PCCD", "Timing");
	values.put("NCCD", "Timing");
	values.put("PDC", "Cyc");	
	values.put("NDC", "Cyc");
	values.put("CRVT", "Pod/Neg");
	values.put("DPLL", "Timing");
	values.put("CPLL", "Timing");
}
/**
  * Get the center for a given histogram.
  * @return the center for <B>histogram</B>
  * @param histogram the histogram to use for center selection
  */
public double getDefaultCenterFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// The trailing character is dropped before lookup, e.g. "CP1" looks up "CP". An empty name
		// throws in substring, and an unknown prefix yields null and throws in equals. These, like
		// a histogram that is not a JIT2Histogram or a provider that is not a JIT3Algorithm, end
		// in the catch and return 0.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		// JIT2Histogram.setCenterOrSpanSet compares these default center and span pairs exactly.
		// Changing one changes which histograms count as user-adjusted and are therefore never
		// autoscaled.
		if(valueClass.equals("Pos"))
			return 1e-7;
		else if(valueClass.equals("Timing"))
			return 0.0;
		else if(valueClass.equals("Freq"))
			return 5e9;
		else if(valueClass.equals("Cyc"))
			return 50;
		else if(valueClass.equals("Pod/Neg"))
			return 0.0;
		else
			return 0.00;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.00;
	}
}
/**
  * Get the default span for a given histogram.
  * @return the default span for <B>histogram</B>
  * @param histogram the histogram to use for span selection
  */
public double getDefaultSpanFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// Same lookup as getDefaultCenterFor. Any failure returns a span of 0.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 4.0e-9;
		else if(valueClass.equals("Timing"))
			return 4.0e-9;
		else if(valueClass.equals("Freq"))
			return 5.00e9;
		else if(valueClass.equals("Cyc"))
			return 50;
		else if(valueClass.equals("Pod/Neg"))
			return 0.01;
		else
			return 0.0;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the maximum center value for a given histogram.
  * @return the maximum value for <B>histogram</B>
  * @param histogram the histogram to use for maximum center selection
  */
public double getMaxCenterValueFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// Each class has a center range split between here and getMinCenterValueFor, e.g. Timing
		// allows -0.5 to 0.5 and Cyc 0 to 100.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1.0;
		else if(valueClass.equals("Timing"))
			return 0.5;
		else if(valueClass.equals("Freq"))
			return 1e10;
		else if(valueClass.equals("Cyc"))
			return 100.0;
		else if(valueClass.equals("Pod/Neg"))
			return 1.0;
		else
			return 0.0;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the maximum span for a given histogram.
  * @return the maximum value for <B>histogram</B>
  * @param histogram the histogram to use for maximum span selection
  */
public double getMaxSpanValueFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// Pos and Timing spans may range from 1e-12, set in getMinSpanValueFor, up to 1.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1;
		else if(valueClass.equals("Timing"))
			return 1;
		else if(valueClass.equals("Freq"))
			return 1e10;
		else if(valueClass.equals("Cyc"))
			return 100.0;
		else if(valueClass.equals("Pod/Neg"))
			return 1.0;
		else
			return 0.0;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the minimum center value for a given histogram.
  * @return the minimum value for <B>histogram</B>
  * @param histogram the histogram to use for minimum center selection
  */
public double getMinCenterValueFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1e-12;
		else if(valueClass.equals("Timing"))
			return -0.5;
		else if(valueClass.equals("Freq"))
			return 1.0;
		else if(valueClass.equals("Cyc"))
			return 0.0;
		else if(valueClass.equals("Pod/Neg"))
			return -1;
		else
			return 0.0;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the minimum span for a given histogram.
  * @return the minimum span for <B>histogram</B>
  * @param histogram the histogram to use for minimum span selection
  */
public double getMinSpanValueFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1e-12;
		else if(valueClass.equals("Timing"))
			return 1e-12;
		else if(valueClass.equals("Freq"))
			return 1.0;
		else if(valueClass.equals("Cyc"))
			return 0.0;
		else if(valueClass.equals("Pod/Neg"))
			return 0.00;
		else
			return 0.0;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.0;
	}
}
/**
  * Get the resolution for a given histogram.
  * @return the resolution for <B>histogram</B>
  * @param histogram the histogram to use for resolution selection
  */
public double getResolution(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// Failures and unmatched classes return 1e-11 rather than 0, so this method never returns
		// a zero resolution.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1e-12;
		else if(valueClass.equals("Timing"))
			return 1e-12;
		else if(valueClass.equals("Freq"))
			return 1.0;
		else if(valueClass.equals("Cyc"))
			return 0.005;
		else if(valueClass.equals("Pod/Neg"))
			return 0.001;
		else
			return 0.00000000001;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.00000000001;
	}
}
/**
  * Get the span resolution for a given histogram.
  * @return the span resolution for <B>histogram</B>
  * @param histogram the histogram to use for span resolution selection
  */
public double getSpanResolutionFor(JIT3AutoscalingHistogram histogram) {
	try {	
		String timingParam= ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getName();
		// Returns the same value as getResolution for every class.
		String valueClass= (String)values.get(timingParam.substring(0, timingParam.length()-1));
		if(valueClass.equals("Pos"))
			return 1e-12;
		else if(valueClass.equals("Timing"))
			return 1e-12;
		else if(valueClass.equals("Freq"))
			return 1.0;
		else if(valueClass.equals("Cyc"))
			return 0.005;
		else if(valueClass.equals("Pod/Neg"))
			return 0.001;
		else
			return 0.00000000001;
	} catch(Throwable t) {
		t.printStackTrace();
		return 0.00000000001;
	}
}
/**
  * Get the measurement units for the histogram.
  * @return the units for <B>histogram</B>
  * @param histogram the histogram to use for units selection
  */
public String getUnits(JIT3AutoscalingHistogram histogram) {
	try {	
		// Units come straight from the provider algorithm. On any failure the result is an empty
		// string.
		return ((JIT3Algorithm)((JIT2Histogram)histogram).getProvider()).getValueUnits();
	} catch(Throwable t) {
		t.printStackTrace();
		return "";
	}
}
}
