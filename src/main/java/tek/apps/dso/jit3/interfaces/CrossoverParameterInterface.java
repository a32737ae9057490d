/*
 * Declares a main edge string and lower and upper range doubles, each with a getter and setter.
 */
package tek.apps.dso.jit3.interfaces;

public interface CrossoverParameterInterface {
  public String getMainEdge();
  public double getLowerRange();
  public double getUpperRange();
  public void setMainEdge(String edge);
  public void setLowerRange(double userTime);
  public void setUpperRange(double userTime);
}
