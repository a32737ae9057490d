/*
 * Holds lower and upper ranges as doubles, each with a getter and setter, plus listener
 * registration.
 */
package tek.apps.dso.jit3.interfaces;

public interface WidthParametersInterface extends PropertySupport
{
	public abstract double getLowerRange();
	public abstract double getUpperRange();
	public abstract void setLowerRange( double range );
	public abstract void setUpperRange( double range );
}
