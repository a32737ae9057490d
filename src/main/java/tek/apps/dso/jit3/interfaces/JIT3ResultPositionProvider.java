package tek.apps.dso.jit3.interfaces;

import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;

/**
 * Adds a position series alongside the values returned by getResults.
 */
public interface JIT3ResultPositionProvider extends JIT3ResultProvider {
/**
 * Access to the results of the calculation		
 */
	public StaticAllocatedDoubleData getResultsPosition();	
}
