/*
 * Holds a zoom window as left, right, bottom and top fractions plus x and y multiply factors, all
 * given to the constructor and open to plain getters and setters. Nothing is validated, so callers
 * must keep the fractions ordered and in range.
 */
package tek.apps.dso.jit3.plots;

public class ZoomData {
	/**
	 * Nothing enforces left below right or bottom below top.
	 */
	protected double zoomLeftFraction;
	protected double zoomRightFraction;
	protected double zoomBottomFraction;
	protected double zoomTopFraction;

	// zoom multiply factors
	protected double xMultFactor;
	protected double yMultFactor;
	
	public double getZoomBottomFraction() {
		return zoomBottomFraction;
	}

	public double getZoomLeftFraction() {
		return zoomLeftFraction;
	}

	public double getZoomRightFraction() {
		return zoomRightFraction;
	}

	public double getZoomTopFraction() {
		return zoomTopFraction;
	}
	
	public void setZoomBottomFraction(double zoomBottomFraction) {
		this.zoomBottomFraction = zoomBottomFraction;
	}

	public void setZoomLeftFraction(double zoomLeftFraction) {
		this.zoomLeftFraction = zoomLeftFraction;
	}

	public void setZoomRightFraction(double zoomRightFraction) {
		this.zoomRightFraction = zoomRightFraction;
	}

	public void setZoomTopFraction(double zoomTopFraction) {
		this.zoomTopFraction = zoomTopFraction;
	}

	public double getYMultFactor() {
		return yMultFactor;
	}

	public void setYMultFactor(double yMultFactor) {
		this.yMultFactor = yMultFactor;
	}

    public ZoomData(double zoomLeftFraction, double zoomRightFraction, double zoomBottomFraction, 
                    double zoomTopFraction, double xMultFactor, double yMultFactor)
    {
        // The constructor assigns through the setters, so a subclass that overrides them has its
        // versions run during construction.
        setZoomLeftFraction(zoomLeftFraction);
        setZoomRightFraction(zoomRightFraction);
        setZoomBottomFraction(zoomBottomFraction);
        setZoomTopFraction(zoomTopFraction);
        setXMultFactor(xMultFactor);
        setYMultFactor(yMultFactor);
    }

	public double getXMultFactor() {
		return xMultFactor;
	}

	public void setXMultFactor(double xMultFactor) {
		this.xMultFactor = xMultFactor;
	}

}
