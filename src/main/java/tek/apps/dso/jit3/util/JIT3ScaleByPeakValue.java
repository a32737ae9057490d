package tek.apps.dso.jit3.util;

import tek.api.tds.waveform.ShortWaveform;
import tek.api.tds.waveform.StaticAllocatedShortWaveform;
import tek.apps.dso.jit3.interfaces.JIT3DataProvider;

/** <b>JIT3ScaleByPeakValue</b> class supports scaling the vertical axes of the
 *  plot using the waveform's peak value as the reference of such scaling.
 */

public class JIT3ScaleByPeakValue extends JIT3VerticalScalingStrategy {
	
	/** <blockquote><pre>JIT3ScaleByPeakValue (JIT3DataProvider sp)</pre></blockquote>
	 *  Constructor.
	 *  @param sp: data provider
	 */
	public JIT3ScaleByPeakValue(JIT3DataProvider sp)	{
		super(sp);
	}
	
	/** <blockquote><pre>JIT3ScaleByPeakValue (JIT3DataProvider sp, StaticAllocatedShortWaveform buf)</pre></blockquote>
     *  Alternate constructor 
     *  @param sp: data provider
     *  @param buf: output waveform
     */
	public JIT3ScaleByPeakValue(JIT3DataProvider sp, StaticAllocatedShortWaveform buf) {
		super(sp, buf);
	}

	/** <blockquote><pre>getHeadingName()</pre></blockquote>
	 *  Method returns the string heading of this class.
	 *  @return  String: Strategy name.
	 */
	protected String getHeadingName ()    {
		return "Peak Value Scaling";
	}
	
	/** <blockquote><pre>scaleValuesBetween(int start, int end)</pre></blockquote>
	 *  Method implements the peak value strategy. Data within start and end point are
	 *  scaled on the basis of peak value.
	 *  @param start: start point
	 *  @param end  : end point
	 */
	public void scaleValuesBetween(int start, int end) {
		try	{
			double[]            data = getProvider().getData();
			double              invScaleFactor, scaleFactor;
			// Starting at 1.0 keeps the peak at 1.0 or above. This prevents a divide by zero, and
			// it keeps the dB denominator at 6.021 or more.
			double              pkValue = 1.0;
			ShortWaveform       result = getScaledWaveform();

			// The peak comes only from the range start to end-1, so each range is scaled on its
			// own.
			for (int j = start; j < end; j++)
				if (data[j] > pkValue)
					pkValue = data[j];

			if (getVerticalAxis().equals("Log") ||
				getVerticalAxis().equalsIgnoreCase("dB")) {
				// Converts a natural log to decibels, about 8.686.
				double neperToDecibel = 20.0 / Math.log (10);
				double minDisplayValue = -6.021;
				// Maps minDisplayValue..peak dB onto 0..maxHeight*6400. For example, with pk 10
				// and maxHeight 1 the divisor is 26.021, which gives about 246 per dB.
				double modFactor = (getMaxHeight () * 6400.0) /
				                   (neperToDecibel * Math.log (pkValue) - minDisplayValue);
				
				for (int j = start; j < end; j++) {
					// log(0) is negative infinity, so a zero sample is placed at the bottom
					// instead.
					if (data[j] == 0.0)
						result.data [j * 2] = 0;
					else {
						int scaledSample = (int)((neperToDecibel * Math.log (data[j]) - minDisplayValue) * modFactor + 0.5);
						
						// result.data must hold at least 2*end entries. An out-of-range index
						// throws, and the catch below stops the loop at that point.
						result.data [j * 2] = (short)(scaledSample);
					}
				}
				invScaleFactor = 1.0 / modFactor;				
				result.setVerticalScale(invScaleFactor);
			} else {
				// For example, with pk 2.0 and maxHeight 1 the factor is 3200, so a sample of 1.0
				// becomes 3200.
				scaleFactor = (getMaxHeight () * 6400.0) / pkValue;
				for (int j = start; j < end; j++) {
					result.data [j * 2] = (short)(data[j] * scaleFactor + 0.5);
				}
				// This is the inverse of scaleFactor, so the vertical scale turns stored values
				// back into data units.
				invScaleFactor = pkValue / getMaxHeight () / 6400.0;				
				result.setVerticalScale(invScaleFactor);
			}
		} catch (Exception e)	{
			// Any failure is only printed. The waveform keeps whatever samples were written before
			// it.
			e.printStackTrace();
		}
	}
}
