/*
 * Chains TekLabelledComboBoxListener instances into a binary tree of multicaster nodes, so a
 * single field can hold any number of listeners. add returns the lone non-null listener, or a new
 * node pairing both. actionPerformed calls branch a and then branch b, so listeners run in the
 * order they were added. Removal rebuilds only the nodes on the path to the removed listener.
 */
package tek.swing.support;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

public class TekLabelledComboBoxListenerEventMulticaster
	extends AWTEventMulticaster
	implements TekLabelledComboBoxListener {

/**
 * TekLabelledComboBoxListenerEventMulticaster constructor comment.
 * @param first java.util.EventListener
 * @param second java.util.EventListener
 */
protected TekLabelledComboBoxListenerEventMulticaster(EventListener first, EventListener second) {
	super(first,second);
}
/**
 * Forwards the event to both listeners.
 */
public void actionPerformed(EventObject event) 
{
	((TekLabelledComboBoxListener)a).actionPerformed(event);
	((TekLabelledComboBoxListener)b).actionPerformed(event);
}
public static TekLabelledComboBoxListener add(TekLabelledComboBoxListener first, TekLabelledComboBoxListener second) 
{
	return (TekLabelledComboBoxListener)addInternal(first, second);
}
protected static EventListener addInternal(EventListener first, EventListener second) {

	if(first == null) return second;

	if(second == null) return first;

	return new TekLabelledComboBoxListenerEventMulticaster(
					       first,second);

}
protected EventListener remove(TekLabelledComboBoxListener oldl) {
	// A direct child match collapses this node to its sibling: removing L from node(L, M) yields
	// M.
	if(oldl == a) return b; 
	if(oldl == b) return a; 
	EventListener a2 = remove((TekLabelledComboBoxListener)a, oldl);
	EventListener b2 = remove((TekLabelledComboBoxListener)b, oldl);
	// Neither branch changed, so the listener was not found and this node is kept as it is.
	if(a2 == a && b2 == b) { 
		return this; 
	} 
	return addInternal(a2, b2);
}
public static TekLabelledComboBoxListener remove(TekLabelledComboBoxListener l, TekLabelledComboBoxListener oldl) {
	if (l == oldl || l == null) { 
		return null;
	} else if (l instanceof TekLabelledComboBoxListenerEventMulticaster) {
		return (TekLabelledComboBoxListener)((TekLabelledComboBoxListenerEventMulticaster)l).remove(oldl);
	} else {
		return l;		// it's not here
	}
}
}
