package tek.apps.dso.jit3.interfaces;

import tek.apps.dso.jit3.meas.Statistics;

/** Provides statistics on the currently available results
 */
public interface StatisticsProvider extends JIT3ResultProvider
{
	/**
	 * Statistics cover the results offered through JIT3ResultProvider.
	 */
	public Statistics getStatistics();
}
