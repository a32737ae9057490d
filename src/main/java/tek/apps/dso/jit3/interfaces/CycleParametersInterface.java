/*
 * Adds no members; it only joins property support with clock-edge selection.
 */
package tek.apps.dso.jit3.interfaces;

public interface CycleParametersInterface
        extends
            PropertySupport,
            ClockEdgeSelectionInterface {

}
