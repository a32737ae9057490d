/*
 * Extends TrendInterface with newLength, taking an int, and resetProfile.
 */
package tek.apps.dso.jit3.interfaces;

public interface CycleTrendInterface extends TrendInterface {
  public abstract void newLength(int length);
  public abstract void resetProfile();
}
