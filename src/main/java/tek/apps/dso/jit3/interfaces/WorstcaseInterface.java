/*
 * Stores previous maximum and minimum values as doubles, each readable and settable, with listener
 * registration.
 */
package tek.apps.dso.jit3.interfaces;

public interface WorstcaseInterface extends PropertySupport
{
	public abstract double	getPreviousMax();
	public abstract double	getPreviousMin();
	public abstract void	setPreviousMax	( double max );
	public abstract void	setPreviousMin	( double min );
}
