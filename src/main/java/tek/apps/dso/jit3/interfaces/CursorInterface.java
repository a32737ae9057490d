package tek.apps.dso.jit3.interfaces;

/**
 * Defines method signature for the set of cursor-related methods in an interface.
 */
public interface CursorInterface {
  /**
   * Activates the cursors that result in a selected value on the waveform.
   */
  public void activateCursors();

  /**
   * De-activates the cursors that are giving a waveform-selected value.
   */
  public void deActivateCursors();
  /**
   * These return plain doubles, so an implementation has no separate way to signal that no value
   * is selected.
   */
  public double getSelectedValueAtVBar1();
  public double getSelectedValueAtVBar2();
  public double getSelectedValueDelta();
}
