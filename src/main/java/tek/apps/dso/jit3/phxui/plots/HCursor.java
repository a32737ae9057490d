/*
 * Horizontal cursor that holds a pixel row and, optionally, an explicitly set data value.
 * getYValue returns the explicit value only while the diagram's vMinAnno..vMaxAnno range equals
 * the one captured in setYValue. Otherwise, or after setY moves the pixel, it interpolates the
 * value from the pixel.
 */
package tek.apps.dso.jit3.phxui.plots;

class HCursor {
    int yPixel ;
    double yValue;
    boolean yExplicit = false;
    double oldVMaxAnno = 0d;
    double oldVMinAnno = 0d;
    PlotAreaPanel pap = null;

    HCursor (PlotAreaPanel pap, int y) {
        super();
        this.pap = pap;
        yPixel = y;
    }

    void setY (int y) {
        // Setting the same pixel again keeps any explicit value.
        if (yPixel != y) {
            yPixel = y;
            yExplicit = false;
        }
    }
    int getY () {

        return yPixel;
    }
    void setYValue(double v) {
        yValue = v;
        yExplicit = true;
        PlotDiagramData pdd = pap.getPlotData().getPlotAlgorithm().getPlotDiagramData();
        synchronized (pdd) {
            oldVMaxAnno = pdd.vMaxAnno;
            oldVMinAnno = pdd.vMinAnno;
        }
    }
    double getYValue () {
        double v = 0d;
        PlotDiagramData pdd = pap.getPlotData().getPlotAlgorithm().getPlotDiagramData();
        synchronized (pdd) {
            // An explicit value is only valid while the annotation range is unchanged
            if ((false == yExplicit) || (oldVMaxAnno != pdd.vMaxAnno)
                || (oldVMinAnno != pdd.vMinAnno)) {
                yExplicit = false;
                double range = pdd.vMaxAnno - pdd.vMinAnno;
                double pixels = pdd.maxY - pdd.minY;
                // Pixel rows grow downward: with minY 0, maxY 159, vMinAnno 0 and vMaxAnno 10,
                // yPixel 159 gives 0 and yPixel 0 gives 10.
                double proportion = pdd.maxY - yPixel;
                proportion = proportion / pixels;
                range = range * proportion;
                v = pdd.vMinAnno + range;
            } else {
                v = yValue;
            }
        }
        return v;
    }
}
