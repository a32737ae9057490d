/*
 * Holds a trend length as an int and a maximum height as a double, both settable, with listener
 * registration.
 */
package tek.apps.dso.jit3.interfaces;

public interface TrendInterface extends PropertySupport
{
	public abstract int		getLength		();
	public abstract double	getMaxHeight	();
	public abstract void	setLength		( int length );
	public abstract void	setMaxHeight	( double height );
}
