/*
 * Gets and sets a qualifier's source and state as strings, with listener registration inherited.
 */
package tek.apps.dso.jit3.interfaces;

public interface QualifierInputsInterface extends PropertySupport
{
	public abstract String getSource();
	public abstract void setSource( String s );
	public abstract String getState();
	public abstract void setState( String s );
}
