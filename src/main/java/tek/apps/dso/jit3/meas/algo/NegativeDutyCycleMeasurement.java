/*
 * Specializes the duty cycle measurement with polarity code 2, the "NDC" name prefix and its own
 * object ID, while the computation comes from DutyCycleMeasurement.
 */
package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.interfaces.CycleParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.dso.meas.AbstractMeasurement;

// Negative Duty Cycle measurement Object

public class NegativeDutyCycleMeasurement extends DutyCycleMeasurement implements CycleParametersInterface {

    public NegativeDutyCycleMeasurement(AbstractMeasurement measObject) {

        super(measObject);		// call the superclass constructor

        setPolarity(2);
    }

    /**
     * Built once from the prefix and the slot number at first call, then returned from the cache.
     */
    public String getName() {
        if (null == this.name) {
            this.name = new StringBuffer().append("NDC").append(this.getNextSlot()).toString();
        }
        return this.name;
    }

    public void initialize() {

        super.initialize();

        setObjectID(ObjectIDs.ID_NDC);
    }

    /**
     * One static array for this class, shared by every instance and returned directly.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
