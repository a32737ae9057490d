package tek.apps.dso.jit3.meas;

/**
 * One name/value row of a Statistics display list, as Statistics.add appends it.
 */
public class StatDisplayData {
    private String name;
    private double value;

    public StatDisplayData(String _name, double _value) {
        name = _name;
        value = _value;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }
}
