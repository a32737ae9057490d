package tek.apps.dso.proxies;

/**
 * Zoom settings. The state and the horizontal lock travel as strings, positions and scales as
 * doubles.
 */
public interface ZoomSystemInterface {

	public String getHorizontalLock();

	public void setHorizontalLock(String horizontalLockState);

	public double getHorizontalPosition();

	public void setHorizontalPosition(double hrcPos);

	public double getHorizontalScale();

	public void setHorizontalScale(double hrcScale);

	public String getState();

	public void setState(String state);

	public void setVerticalPosition(double vrcPos);

	public void setVerticalScale(double vrcScale);
}
