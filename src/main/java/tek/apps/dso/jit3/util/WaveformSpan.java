/*
 * Holds a start and stop position as percentages, each clamped to the range 0 to 100 with start
 * kept no greater than stop. When a setter makes the two bounds cross, it drags the other bound
 * along.
 */
package tek.apps.dso.jit3.util;

public class WaveformSpan
{
public WaveformSpan()
{}
public WaveformSpan(double startPercent, double stopPercent)
{
    setStartPercent(startPercent);
    setStopPercent(stopPercent);
}
    public double getStartPercent() { return fieldStartPercent; }
    public double getStopPercent() { return fieldStopPercent; }
    public double getSpanPercent() {return (fieldStopPercent-fieldStartPercent);}

    public void setStartPercent(double startPercent) {
            fieldStartPercent = Math.max(startPercent, 0.0);
            fieldStartPercent = Math.min(fieldStartPercent, 100.0);
            // For example, with stop at 40, setStartPercent(70) also moves stop to 70, leaving a
            // zero span.
            if (fieldStartPercent > getStopPercent()) {
                setStopPercent(fieldStartPercent);
            }
    }

    public void setStopPercent(double stopPercent) {
            fieldStopPercent = Math.max(stopPercent, 0.0);
            fieldStopPercent = Math.min(fieldStopPercent, 100.0);
            if (fieldStopPercent < getStartPercent()) {
                setStartPercent(fieldStopPercent);
            }
    }

    private double fieldStartPercent = 0;
    private double fieldStopPercent  = 100;

}
