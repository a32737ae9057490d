/*
 * Holds a skew setup: from and to edges as strings and lower and upper ranges as doubles, all
 * settable, with listener registration.
 */
package tek.apps.dso.jit3.interfaces;

public interface SkewParametersInterface extends PropertySupport
{
	public abstract String getFromEdge();
	public abstract double getLowerRange();
	public abstract String getToEdge();
	public abstract double getUpperRange();
	public abstract void setFromEdge( String edge );
	public abstract void setLowerRange( double range );
	public abstract void setToEdge( String edge );
	public abstract void setUpperRange( double range );
}
