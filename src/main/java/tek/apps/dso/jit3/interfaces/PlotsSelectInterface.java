/*
 * Declares how plots are picked for display. A figure and axis pair is activated, deactivated or
 * made current, and the current plot is returned as PlotData. Display state is read and written by
 * axis, figure and state name. MAX_SELECTED_PLOT is fixed at 4.
 */
package tek.apps.dso.jit3.interfaces;

import tek.apps.dso.jit3.plots.PlotData;

public interface PlotsSelectInterface
    extends PropertySupport {
    String CLEARED_ALL_PLOT = "clearAllPlot";
    int MAX_SELECTED_PLOT = 4;
    String PLOT_ADD = "addPlot";
    String PLOT_DEL = "deletePlot";
    String PLOT_INVERT = "plotInvert";
    String PLOT_OVER = "plotOverflow";
    String PLOT_REPEATED = "plotRepeated";

    String getDisplayState(String plotAxis, String figure, String state);

    void setDisplayState(String plotAxis, String figure, String state,
        String value);

    void deactivateAllPlot();

    /**
     * Takes the figure before the axis, as setCurrentAxisPlot and activatePlot also do. The
     * display-state methods take the axis first.
     */
    void deactivatePlot(final String figure, final String axis);

    int getCurrentPlotCount();

    PlotData getCurrentAxisPlot();
    void setCurrentAxisPlot(final String figure, final String axis);
    
    String activatePlot(final String figure, final String axis);
}
