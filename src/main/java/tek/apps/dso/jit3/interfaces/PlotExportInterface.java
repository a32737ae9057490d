/*
 * Declares plot export and reset actions, plus a settable destination name.
 */
package tek.apps.dso.jit3.interfaces;

public interface PlotExportInterface {
    void exportPlot();

    String getDestinationName();

    void resetPlot();

    void setDestinationName(String name);
}
