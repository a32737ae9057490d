/*
 * Declares get and set pairs for the cycle span, the start cycle and a string repeat setting, on
 * top of the property and clock-edge contracts it extends.
 */
package tek.apps.dso.jit3.interfaces;

public interface NCycleParametersInterface
    extends PropertySupport, ClockEdgeSelectionInterface {
    int getCycleSpan();

    String getMeasRepeatCycles();

    int getMeasStartCycle();

    void setCycleSpan(int cyclespan);

    void setMeasRepeatCycles(String device);

    void setMeasStartCycle(int cycleStart);
}
