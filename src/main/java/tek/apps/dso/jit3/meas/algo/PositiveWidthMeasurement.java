/*
 * Specializes the width measurement with polarity code 1, the "PW" name prefix and its own object
 * ID. It overrides the range setters so that changes fire pwLowRange and pwUpRange events, and
 * initialize sets the range to 0.0 through 1.5.
 */
package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.dso.meas.AbstractMeasurement;

/*
 * Positive Width Measurement Object
 *	
 */

public class PositiveWidthMeasurement extends WidthMeasurement {

    public PositiveWidthMeasurement(AbstractMeasurement measObject) {

        super(measObject);			// call the superclass

        setPolarity(1);
    }

    public String getName() {
        if (null == this.name) {
            this.name = new StringBuffer().append("PW").append(this.getNextSlot()).toString();
        }
        return this.name;
    }

    public void initialize() {
        super.initialize();

        setObjectID(ObjectIDs.ID_PW);
        setUpperRange(1.5);
        setLowerRange(0.0);

    }

    public void setLowerRange(double range) {

        double oldRange = this.lowerRange;

        // A change counts only if it exceeds 0.1% of the old value: from 1.5, a new value of 1.501
        // is ignored because 0.001 < 0.0015. From 0 any nonzero value applies, and a negative old
        // value makes every call apply, even one with the same value.
        if (Math.abs(oldRange - range) > oldRange * .001) {
            this.lowerRange = range;
            this.reset();
            firePropertyChange("pwLowRange", new Double(oldRange), new Double(range));
        }
    }

    public void setUpperRange(double range) {

        double oldRange = this.upperRange;

        if (Math.abs(oldRange - range) > oldRange * .001) {
            this.upperRange = range;
            this.reset();
            firePropertyChange("pwUpRange", new Double(oldRange), new Double(range));
        }
    }

    /**
     * One static array for this class, shared by every instance and returned directly.
     */
    public static boolean[] copyArray = new boolean[6];

    public boolean[] getCopyArray() {
        return copyArray;
    }
}
