/*
 * Gives an implementer a single String name accessor.
 */
package tek.apps.dso.jit3.interfaces;

public interface ResourceOwnerInterface
{
	public abstract String getName();
}
