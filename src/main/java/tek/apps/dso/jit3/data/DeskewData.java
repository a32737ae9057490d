/*
 * Holds one source's deskew mid reference and hysteresis as plain fields with no change
 * notification. A new instance starts at hysteresis 0.03 and mid reference 0.0 through initialize.
 */
package tek.apps.dso.jit3.data;

// per-source deskew settings; DeskewModule fires the property changes

public class DeskewData
{
	private double midRef = 0.0;
	private double hysteresis = 0.0;

	/**
	 * constructor
	 */
	public DeskewData() {
		super();
		initialize();
	}

	public double getHysteresis() {
		return hysteresis;
	}

	public double getMidRef() {
		return midRef;
	}

	protected void initialize() {

		setHysteresis(0.03);
		setMidRef(0.0);
	}

	public void setHysteresis(double hysteresis) {
		this.hysteresis = hysteresis;
	}

	public void setMidRef(double midRef) {
		this.midRef = midRef;
	}
}
