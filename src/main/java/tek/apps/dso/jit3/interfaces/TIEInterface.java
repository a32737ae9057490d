/*
 * Hands out an RJDJInterface through a single getter.
 */
package tek.apps.dso.jit3.interfaces;

public interface TIEInterface
{
		public	RJDJInterface	getFieldRjDjInterface		();
}
