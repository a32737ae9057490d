package tek.tds.proxies;

import java.util.StringTokenizer;

import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.HistogramSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * Implements the interface for the histogram defined on the front panel of the scope.
 * <BR>A histogram is two 1-dimensional arrays describing a variable. The variable in this 
 * implementation is a vertical hit of a waveform within a Box area.
 * <BR>Refer to Histogram command group for details.
 */
public class HistogramSystemProxy extends AbstractGpibProxy implements HistogramSystemInterface {


	/**
	 * Gets a histogram box settings in absolute screen units.
	 * 
	 * @return the box as a double array - [left, top, right, bottom] (divisions).
	 */
	public double[] getBox() {
		// Fills one slot per comma-separated token. Fewer than four tokens leave zeros, more than
		// four throw ArrayIndexOutOfBoundsException, and a non-numeric token throws
		// NumberFormatException.
		double result[] = new double[4];
		int index = 0;
		String reply = getDevice().getReplyForQuery("HIST:BOX?"); 
		StringTokenizer tokenizer = new StringTokenizer(reply, ",", false);
		while(tokenizer.hasMoreTokens()) {
			String element = tokenizer.nextToken();
			result[index++] = new Double(element).doubleValue();
		}
		return result;
	}


	/**
	 * Gets the Box coordinates of the Histogram as a percentage of Grid area.
	 * 
	 * @return the box as a double array - [left, top, right, bottom] (% of grid).
	 */
	public double[] getBoxPcnt() {
		// Same parsing rules as getBox.
		double result[] = new double[4];
		int index = 0;
		String reply = getDevice().getReplyForQuery("HIST:BOXPcnt?"); 
		StringTokenizer tokenizer = new StringTokenizer(reply, ",", false);
		while(tokenizer.hasMoreTokens()) {
			String element = tokenizer.nextToken();
			result[index++] = new Double(element).doubleValue();
		}
		return result;
	}


	/**
	 * Gets the histogram display view state.
	 */
	public String getDisplay() {
		return getDevice().getReplyForQuery("HIST:DISPLAY?"); 
	}


	/**
	 * Gets the direction of hit accumulation.   
	 */
	public String getMode() {
		return getDevice().getReplyForQuery("HIST:MODE?"); 
	}


	/**
	 * Gets the count size for the histogram. 
	 */
	public double getSize() {
		String reply = getDevice().getReplyForQuery("HIST:SIZE?"); 
		// The reply must parse as a double, so "10" gives 10.0; anything else throws
		// NumberFormatException.
		return (new Double(reply)).doubleValue();
	}


	/**
	 * Gets the currently selected histogram source. 
	 */
	public String getSource() {
		return getDevice().getReplyForQuery("HIST:SOURCE?"); 
	}


	/**
	 * Sets the Box coordinates for the histogram.
	 * 
	 * @param values the box as a double array - [left, top, right, bottom] (divisions)
	 */
	public void setBox(double[] values) {
		// values needs at least four elements. Each is written with Double.toString, so 10 goes
		// out as "10.0", and very small or large values go out in E notation, as in 1.0E-4.
		getDevice().send("HIST:BOX " + values[0] + "," + values[1] + "," + values[2] + "," + values[3]);
	}


	/**
	 * Sets the Box coordinates for the histogram as a percentage of grid area.
	 * 
	 * @param values the box as a double array - [left, top, right, bottom] (% of grid)
	 */
	public void setBoxPcnt(double[] values) {
		// Same number format and length rule as setBox.
		getDevice().send("HIST:BOXPcnt " + values[0] + "," + values[1] + "," + values[2] + "," + values[3]);
	}


	/**
	 * Resets the count for the histogram.
	 */
	public void setCountReset() {
		getDevice().send("HIST:COUNT RESET");
	}


	/**
	 * Sets the histogram display view state.
	 * 
	 * @param display the display view - LINear, LOG.
	 */
	public void setDisplay(String display) {
		getDevice().send("HIST:DISPLAY " + display);
	}


	/**
	 * Sets the direction of hit accumulation.
	 * 
	 * @param mode the hit accumulation - HORizontal, VERtical.
	 */
	public void setMode(String mode) {
		getDevice().send("HIST:MODE " + mode);
	}

	/**
	 * Sets the count size for the histogram.
	 * 
	 * @param size the number of hits.
	 */
	public void setSize(double size) {
		// Written with Double.toString, so 2.5 goes out as "2.5".
		getDevice().send("HIST:SIZE " + size);
	}


	/**
	 * Sets the source for the histogram. 
	 * 
	 * @param source the histogram source.
	 */
	public void setSource(String source) {
		getDevice().send("HIST:SOURCE " + source);
	}


	/**
	 * Implements verification software for the proxy commands in this class.
	 */
	public void verifyProxyCommands() {
		System.out.println("Begin HistogramSystemProxy verification");
		ScopeProxyRegistry.getRegistry().getScopeSystemProxy().setVerbose(false);

		// The same four numbers serve as percentages for setBoxPcnt and as divisions for setBox.
		double[] box = {10.0,  20.0,  30.0, 40.0};
		double[] boxPcnt;
		double[] boxRead;
		setSource("CH1");
		printStringComparisonResultFor("setSource", "CH1", getSource());
		setSize(2.5);
		printDoubleComparisonResultFor("setSize", 10.0, getSize(), 1.01); // Size is rounded to 10
		setMode("HORizontal");
		printStringComparisonResultFor("setMode", "HORIZONTAL", getMode());
		setDisplay("LINEAr");
		printStringComparisonResultFor("setDisplay", "LINEAR", getDisplay());
		setCountReset();
		setBoxPcnt(box);
		boxPcnt = getBoxPcnt();
		// Each box value is matched within a tolerance of 1.01 rather than exactly.
		printDoubleComparisonResultFor("setBoxPcnt", boxPcnt[0], box[0], 1.01);
		printDoubleComparisonResultFor("setBoxPcnt", boxPcnt[1], box[1], 1.01);
		printDoubleComparisonResultFor("setBoxPcnt", boxPcnt[2], box[2], 1.01);
		printDoubleComparisonResultFor("setBoxPcnt", boxPcnt[3], box[3], 1.01);
		setBox(box);
		boxRead = getBox();
		printDoubleComparisonResultFor("setBox", boxRead[0], box[0], 1.01);
		printDoubleComparisonResultFor("setBox", boxRead[1], box[1], 1.01);
		printDoubleComparisonResultFor("setBox", boxRead[2], box[2], 1.01);
		printDoubleComparisonResultFor("setBox", boxRead[3], box[3], 1.01);

		System.out.println("HistogramSystemProxy verification complete\n");
	}
}
