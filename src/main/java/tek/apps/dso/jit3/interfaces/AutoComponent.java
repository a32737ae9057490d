/*
 * Declares one callback taking a property change event, a continuous horizontal acquisition flag
 * and a labelled numeric input.
 */
package tek.apps.dso.jit3.interfaces;

import java.beans.PropertyChangeEvent;

import tek.apps.dso.jit3.swing.util.TekLabelledNumericInput;

public interface AutoComponent {
  public void autoComponentChanged(PropertyChangeEvent event, boolean isContinuousHorizontalAcq, TekLabelledNumericInput source);
}
