/*
 * Specializes the cycle-to-cycle duty measurement with polarity code 1, the "PCCD" name prefix and
 * its own object ID, while the computation comes from CycleCycleDutyMeasurement.
 */
package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.dso.meas.AbstractMeasurement;

public class PositiveCyCyDutyMeasurement extends CycleCycleDutyMeasurement {

    public PositiveCyCyDutyMeasurement(AbstractMeasurement measObject) {

        super(measObject);			// call the superclass

        setPolarity(1);
    }

    public String getName() {
        if (null == this.name) {
            this.name = new StringBuffer().append("PCCD").append(this.getNextSlot()).toString();
        }
        return this.name;
    }

    public void initialize() {
        super.initialize();

        setObjectID(ObjectIDs.ID_PCCD);
    }

    /**
     * One static array for this class, shared by every instance and returned directly.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
