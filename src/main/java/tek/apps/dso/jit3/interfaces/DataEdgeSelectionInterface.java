/*
 * Declares a getter and setter for a data edge type held as a String.
 */
package tek.apps.dso.jit3.interfaces;

public interface DataEdgeSelectionInterface {
	public String getDataEdge ();
	public void setDataEdge (String type);
}
