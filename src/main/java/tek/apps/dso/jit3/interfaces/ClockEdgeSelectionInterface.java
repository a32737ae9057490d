/*
 * Declares a string getter and setter for the clock edge.
 */
package tek.apps.dso.jit3.interfaces;

public interface ClockEdgeSelectionInterface {
  public String getClockEdge();
  public void setClockEdge(String edge);
}
