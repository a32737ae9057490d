/*
 * Builds a bit-error-rate model from a jitter histogram and derives eye measurements from it in
 * unit intervals (UI). The constructor converts positions to UI and stores the histogram's
 * weighted mean as a plot offset. It then calls computeCdf with two half-weight tail curves: one
 * summed from the top bin downward at the histogram's own positions, and one summed upward and
 * shifted one UI later. getTJ, getEyeOpen, computeEqRJDJ and getBERPlot all read the resulting
 * grid (cdfX, cdfYLeft, cdfYRight, cdfY), so they depend on the constructor having reached
 * computeCdf.
 */
package tek.apps.dso.jit3.meas.algo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.JIT3ResultProvider;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.swing.support.ScopeInfo;

/**
* This Class BitErrorRate shall accept aray of RJDJ result, and construct the BER.
* Its constructor accepts the RjDj histogram result, the period and the bin width,
* and computes the CDF needed for BER.
*
* Then it is expected that the member values may be changed if needed.
*
* There are lots of get methods for computed BER results.
*
* */
public class BitErrorRate implements JIT3ResultProvider {

    // Histogram bin data points.
    private double[] histX;
    /**
     * Histogram counts from column 0 of the constructor's input. histX holds column 1 divided by
     * the period.
     */
    private double[] histY;
    // Histogram bin widths. usually should be constant.
    private double histBinWidth;
    // Periodicity
    private double period;
    // X and Y coordinates of Cummulative Density Functions
    private double[] cdfX;
    /**
     * For each bin, the larger of the two tail curves, on the grid cdfX[i] = min(histX) + i *
     * histBinWidth.
     */
    private double[] cdfY;
    // BER
    private double ber;
    // EyeOpen
    private double eyeOpen;
    // Plotting values
    private int plotPoints;
    private double[] plotX;
    private double[] plotY;
    /**
     * Left tail curve, padded with zeros after its data. It falls from half the total count toward
     * zero; getTJ and findLeftCdfPointAtBER scan it.
     */
    private double[] cdfYLeft;
    /**
     * Right tail curve, placed at the end of the grid with zeros before it. It rises toward half
     * the total count; getTJ and findRightCdfPointAtBER scan it.
     */
    private double[] cdfYRight;
    // Total Jitter - instantaneous
    private double TJ;
    // Equivalent Random Jitter
    private double eqRJ;
    // Equivalent Deterministic Jitter
    private double eqDJ;
    // Equivalent Total Jitter
    private double eqTJ;

    /**
     * Created on first use by getPropertyChange. It is transient, so it is not serialized with the
     * object.
     */
    protected transient PropertyChangeSupport propertyChange;

    //Offset in number of UIs for BERplot plotting  
    private double berPlotOffset;
    
    private void handleException(Throwable t) {
        t.printStackTrace(System.out);
    }

    /**
    * Constructs the BER from the RjDj result double[][]
    * */
    public BitErrorRate(double[][] arr, double fPeriod, double fxBinWidth) {
        // If arr is null, the constructor returns with every array field still null. Methods such
        // as getTJ and getPlotY then fail inside their own catch blocks.
        try {
            if (arr == null) {
                System.out.println(
                "No RjDj result to perform BER estimation");
                return;
            }
            period = fPeriod;
            // bin width converted from seconds to UI
            histBinWidth = fxBinWidth/fPeriod;
            // Get values into member variables
            int sz = arr.length;
            histX = new double[sz];
            histY = new double[sz];

            // Weighted mean of the histogram, used to offset the BER plot.
            double sumMult = 0.0;
            double sumVal = 0.0;
            for (int i = 0; i < sz; i++) {
            	// Each row is {count, position in seconds}. Dividing by the period puts histX in
            	// UI: 50 ps at a 200 ps period gives 0.25.
            	histX[i] = arr[i][1] / fPeriod;
                histY[i] = arr[i][0];
                sumMult += (histX[i] * histY[i]);
                sumVal += histY[i];
            }
            
            // If the counts sum to 0 this is NaN. Math.abs(NaN) > 0.01 is false, so the offset
            // becomes 0, just as it does for a mean within 0.01 UI of zero.
            double kPk = sumMult / sumVal;
            setBerPlotOffset((Math.abs(kPk)>0.01) ? kPk : 0.0);

            // leftY[i] is half the sum of histY[i..end], and rightY[i] is half the sum of
            // histY[0..i]. For counts {2,4,2} this gives leftY = {4,3,1} and rightY = {1,3,4}. The
            // right curve is moved one UI later to model the next crossing.
            computeCdf(histX, vectorReverse(vectorCumSum(vectorReverse(vectorScale(histY, 0.5)))),
						vectorShift(histX, 1.0), vectorCumSum(vectorScale(histY, 0.5)));

        } catch (Throwable t) {
             System.out.println(new StringBuffer(
                "Exception occurred in constructor ").append(
                "BitErrorRate(d,d,d,d)").append(", in class ").append(
                    "BitErrorRate")
            .append("\n\t").append(t.getMessage()).toString());
            handleException(t);
        }
    }

    protected PropertyChangeSupport getPropertyChange() {
		if (propertyChange == null) {
			propertyChange = new PropertyChangeSupport(this);
		}
		return propertyChange;
	}
    
    public synchronized void addPropertyChangeListener(
			PropertyChangeListener listener) {
		try {
			PropertyChangeSupport pc = getPropertyChange();
			if (pc != null) {
				pc.addPropertyChangeListener(listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
		getPropertyChange()
				.firePropertyChange(propertyName, oldValue, newValue);
	}
    
    public synchronized void removePropertyChangeListener(
			PropertyChangeListener listener) {
		getPropertyChange().removePropertyChangeListener(listener);
	}
    
    /**
     * Lays both curves onto one grid from min(leftEdge) to max(rightEdge) in steps of
     * histBinWidth: left data from the start, right data from the end. This lines up with
     * rightEdge only when the edges are evenly spaced by histBinWidth. Example: edges
     * {-0.25,0,0.25} with width 0.25 give maxX 1.25 and numBins 7. leftBins fills 0..2, rightBins
     * fills 4..6 (x 0.75..1.25), and bin 3 gets 0 from both.
     */
    public void computeCdf(double[] leftEdge, double[] leftY, double[] rightEdge, double[] rightY) {

        double minX = getMin(leftEdge);
        double maxX = getMax(rightEdge);

        int numBins = (int) Math.floor((maxX - minX) / histBinWidth) + 1;

        cdfX = new double[numBins];
        cdfY = new double[numBins];

        try {
            int leftSize = leftY.length;
            double[] leftBins = new double[numBins];

            for (int i = 0; i < leftSize; i++) {
                leftBins[i] = leftY[i];
            }

            int rightSize = rightY.length;
            double[] rightBins = new double[numBins];

            for (int i = 0; i < rightSize; i++) {
                rightBins[numBins - rightSize + i] = rightY[i];
            }

            for (int i = 0; i < numBins; i++) { 
                cdfX[i] = minX + i * histBinWidth;
                // Each curve's padding bins are 0, so the max takes whichever curve has data
                // there, and the larger of the two where they overlap.
                cdfY[i] = Math.max(leftBins[i], rightBins[i]);
            }
            
            cdfYLeft = leftBins;
            cdfYRight = rightBins;
            
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(            getClass().getName()).append(".computeCdf").append(":").append(
                t.getMessage()).toString());
            handleException(t);
        }
    }

    public double getBer() {
        return (this.ber);
    }

    public double[] getCdfX() {
        return (this.cdfX);
    }

    public double[] getCdfY() {
        return (this.cdfY);
    }

    public double getEyeOpen() {
		return getEyeOpen(1e-12);
	}

    /**
     * Recomputes TJ at ber1 and returns the open part of one UI, clamped at 0 once TJ reaches 1.
     * It does not read the eyeOpen field set by setEyeOpen.
     */
    public synchronized double getEyeOpen(double ber1) {
    	getTJ(ber1);
        return (TJ < 1.0 ? 1.0 - TJ : 0.0);
    }

    public double getHistBinWidth() {
        return (this.histBinWidth);
    }

    public double[] getHistX() {
        return (this.histX);
    }

    public double[] getHistY() {
        return (this.histY);
    }

    /**
     * Returns 0.0 for a null or empty array, which callers cannot tell apart from a real maximum
     * of 0. getMin below behaves the same way.
     */
    public double getMax(double[] dAry) {
        if (null == dAry || 0 == dAry.length) {
            return (0.0);
        }
        int len = dAry.length;
        double minMaxSoFar = dAry[0];
        for (int i = 1; i < len; i++) {
            minMaxSoFar = (dAry[i] > minMaxSoFar ? dAry[i] : minMaxSoFar);
        }

        return (minMaxSoFar);
    }

    public double getMin(double[] dAry) {
        if (null == dAry || 0 == dAry.length) {
            return (0.0);
        }
        int len = dAry.length;
        double minSoFar = dAry[0];
        for (int i = 1; i < len; i++) {
            minSoFar = (dAry[i] < minSoFar ? dAry[i] : minSoFar);
        }
        return (minSoFar);
    }

    public void setBer(double ber) {
        this.ber = ber;
    }

    public void setCdfX(double[] cdfX) {
        this.cdfX = cdfX;
    }

    public void setCdfY(double[] cdfY) {
        this.cdfY = cdfY;
    }

    public synchronized void setEyeOpen(double eyeOpen) {
        this.eyeOpen = eyeOpen;
    }

    public void setHistBinWidth(double histBinWidth) {
        this.histBinWidth = histBinWidth;
    }

    public void setHistX(double[] histX) {
        this.histX = histX;
    }

    public void setHistY(double[] histY) {
        this.histY = histY;
    }

    /**
    * Compute accumulative sum
    * */
    public double[] vectorCumSum(double[] arr) {
        int sz = arr.length;
        double[] res = null;
        try {
            res = new double[sz];
            res[0] = arr[0];

            if (sz > 1) {
                for (int i = 1; i < sz; i++) {
                    res[i] = res[i - 1] + arr[i];
                }
            }
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(            getClass().getName()).append(".vectorCumSum").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }
        return (res);
    }

    /**
     * Returns a new reversed array and leaves arr unchanged.
     */
    public double[] vectorReverse(double[] arr) {
        int sz = arr.length;
        double[] res = null;
        try {
            res = new double[sz];

            for (int i = 0; i < sz; i++) {
                res[sz - i - 1] = arr[i];
            }
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(            getClass().getName()).append(".vectorReverse").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }

        return (res);
    }

    public double[] vectorScale(double[] arr, double scale) {
        int sz = arr.length;
        double[] res = null;
        try {
            res = new double[sz];

            for (int i = 0; i < sz; i++) {
                res[i] = arr[i] * scale;
            }
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".vectorScale").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }

        return (res);
    }

    /**
     * The constructor calls this with 1.0 to place the right curve's positions one UI later.
     */
    public double[] vectorShift(double[] arr, double shift) {
        int sz = arr.length;
        double[] res = null;
        try {
            res = new double[sz];

            for (int i = 0; i < sz; i++) {
                res[i] = (arr[i] + shift);
            }
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".vectorShift").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }
        return (res);
    }

    /**
     * Uses 800 points on an XVGA display and 500 otherwise. The chosen count is stored in
     * plotPoints before plotting.
     */
    public double[][] getBERPlot() {
        if(ScopeInfo.getScopeInfo().isXVGADisplay()){
        	this.plotPoints = 800;
        } else {
        	this.plotPoints = 500;
        }
    	return getBERPlot(this.plotPoints);
    }
    
    /**
     * Each row is {BER value, position in UI}, with y before x. plotX and plotY are cached in
     * fields, and any failure returns null.
     */
    public double[][] getBERPlot(int pts) {
        double[][] res = null;
        this.plotPoints = pts;
        try {
        	
            plotX = getPlotX(plotPoints);
            plotY = getPlotY(plotX);
            res = new double[plotPoints][2];

            for (int i = 0; i < plotPoints; i++) {
                res[i][0] = plotY[i];
                res[i][1] = plotX[i];
            }
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".getBERPlot").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }
        return (res);
    }

    public int getPlotPoints() {
        return (this.plotPoints);
    }
    
    public double[] getPlotX() {
        return getPlotX(this.plotPoints);
    }

    /**
     * Spaces pts positions evenly over one UI centred on the offset: pts 5 with offset 0 gives
     * -0.5, -0.25, 0, 0.25, 0.5. pts must be at least 2, since pts - 1 is the divisor.
     */
    public double[] getPlotX(int pts){
        plotX = new double[pts];
        double intvl = (1.0 / (pts-1));
        for (int i = 0; i < pts; i++) {
            plotX[i] = intvl * i - 0.5 + getBerPlotOffset();
        }
        return(plotX);
    }
    
    public double[] getPlotY() {
        return getPlotY(plotX);
    }
    
    /**
     * Adds 0.5 UI to each x to map the plot range onto the grid, then interpolates cdfY linearly.
     * x must be ascending, because j is kept between iterations and only moves forward.
     */
    public double[] getPlotY(double[] x) {

        double[] _plotY = null;

        try {
        	
            int plotSize = x.length;
            _plotY = new double[plotSize];
            int cdfSize = cdfX.length;
            
            int j=0;
            for(int i=0; i<plotSize; i++) {
            	
            	double xval = x[i] + 0.5;
            	
            	// Stops at the first grid point beyond xval. After the decrement, j is the last
            	// index with cdfX[j] <= xval, or -1 if xval lies before the grid.
            	while(j<cdfSize && cdfX[j]<=xval)
            		j++;
                
            	j = j-1;  //yes, the one from the while loop above
            	
                if(j>=cdfSize-1){
                	_plotY[i] = cdfY[cdfSize-1];
                } else if(j<0){
                	_plotY[i] = cdfY[0];
                	// Reset so the next search does not start at index -1, which would throw when
                	// cdfX[j] is read.
                	j=0;
                } else if(Math.abs(cdfX[j]-xval) < 1e-6) {
                    _plotY[i] = cdfY[j];
                } else {
                	// Example: with cdfX {0, 0.25}, cdfY {4, 2} and xval 0.1, the result is 4 +
                	// 0.1/0.25 * (2 - 4) = 3.2.
                	_plotY[i] = cdfY[j] + (xval - cdfX[j]) / (cdfX[j+1] - cdfX[j]) * (cdfY[j+1] - cdfY[j]);
                }
            }
            
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".getPlotY").append(": ").append(
                t.getMessage()).toString());
            handleException(t);
        }

        return (_plotY);
    }

    public void setPlotPoints(int plotPoints) {
        this.plotPoints = plotPoints;
    }

    public void setPlotX(double[] plotX) {
        this.plotX = plotX;
    }

    public void setPlotY(double[] plotY) {
        this.plotY = plotY;
    }

    public double getTJ() {
    	return getTJ(1e-12);
    }

    /**
     * Finds where each tail curve drops below ber1 and reports total jitter as one UI minus the
     * open span between the two crossings. Example: tjLeft 0.2 and tjRight 0.85 give 1 - 0.85 +
     * 0.2 = 0.35 UI. If the left curve stays at or above ber1 up to the last bin, TJ is set to 0.
     */
    public synchronized double getTJ(double ber1) {
        try {
        	int	cdfSize = cdfX.length;
        	int i;
        
        	i=0;
        	// i becomes the first bin whose left value is below ber1. The crossing is interpolated
        	// back toward bin i-1, which is still at or above ber1.
        	while(i<cdfSize && !(cdfYLeft[i]<ber1))
        		i++;
        
        	if(i<cdfSize-1){
        		double tjLeft = cdfX[i] - (ber1 - cdfYLeft[i])/(cdfYLeft[i-1] - cdfYLeft[i])*histBinWidth;
        		i=cdfSize-1;
        		// Scans down from the end to the last bin whose right value is below ber1, then
        		// interpolates forward toward bin i+1.
        		while(i>0 && !(cdfYRight[i]<ber1))
        			i--;
        		double tjRight = cdfX[i] + (ber1 - cdfYRight[i])/(cdfYRight[i+1] - cdfYRight[i])*histBinWidth;
        		setTJ(1 - tjRight + tjLeft);
        	} else
        		setTJ(0);
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".getTJ(): ").append(
                t.getMessage()).toString());
            handleException(t);
        }
        
        return (TJ);
    }

    /**
     * Fits each tail to a Gaussian through its crossings at the fixed levels 1e-9 and 1e-12; ber1
     * only sets the multiplier used for eqTJ. If either 1e-12 crossing is missing, an error goes
     * to the application notifier and the three equivalent values keep their previous values.
     */
    public synchronized void computeEqRJDJ(double ber1) {
        // get cdf points at two ber levels
        double[] berAry = {1e-9, 1e-12};

        try {
        	
        	double q65L = findLeftCdfPointAtBER(berAry[0]);
        	double q66L = findLeftCdfPointAtBER(berAry[1]);
        	double q65R = findRightCdfPointAtBER(berAry[0]);
        	double q66R = findRightCdfPointAtBER(berAry[1]);
        	
            // -1 is the find methods' not-found value. Only the 1e-12 crossings are checked here.
            if ((q66L==-1) || (q66R==-1)) {
            	JIT3App.getApplication().getNotifier().notifyError("E811");
                return;
            }

            /* fit the cdf points at the 2 different ber values to two separate gaussian distributions (for left and right) */ 
            
        	double[] lGaussianFit = gaussianFit(new double[] {berAry[0],-q65L}, new double[] {berAry[1],-q66L});
        	double[] rGaussianFit = gaussianFit(new double[] {berAry[0],q65R}, new double[] {berAry[1],q66R});
        	
        	// Left positions were negated before fitting, so -lGaussianFit[0] is the left mean in
        	// UI. eqDJ is one UI minus the gap between the right and left means, times period.
        	// eqRJ is the average of the two sigmas, also times period.
        	setEqDJ((-lGaussianFit[0] - rGaussianFit[0] + 1.0) * period );
        	setEqRJ((lGaussianFit[1] + rGaussianFit[1]) * 0.5 * period);
        	double logBer = Math.log(ber1)/Math.log(10);
        	// At ber1 = 1e-12, logBer is -12 and the factor is 0.8679 + 8.4876 - 2.592 = 6.7635,
        	// so eqTJ = eqDJ + 13.527 * eqRJ.
        	setEqTJ( getEqDJ() +
        			2.0 * getEqRJ() * (0.8679 - 0.7073*logBer - 0.018*logBer*logBer));
            
        } catch (Throwable t) {
             System.out.println(
            		 new StringBuffer(getClass().getName()).append(".computeEqRJDJ(): ").append(
                t.getMessage()).toString());
            handleException(t);
        }
    }
    
    /**
     * Each argument is {ber, position}. The quadratic in log10(ber) gives z: 5.7756 at 1e-9 and
     * 6.7635 at 1e-12. The line through (position, -z) crosses zero at the mean, and the magnitude
     * of its slope is 1/sigma, so the result is {mean, sigma} in the position's units.
     */
    private double[] gaussianFit(double[] p, double[] q) {
    	    	
        double[] inverf = new double[2];
        double logBer = Math.log(p[0])/Math.log(10);
        inverf[0] = 0.8679 - 0.7073*logBer - 0.018*logBer*logBer; // approximation of the inverse Q-function at ber
        logBer = Math.log(q[0])/Math.log(10);
        inverf[1] = 0.8679 - 0.7073*logBer - 0.018*logBer*logBer; // approximation of the inverse Q-function at ber
        
        double[] lineFit = lineFit(new double[] {p[1],-inverf[0]}, new double[] {q[1],-inverf[1]});
        

        return(new double[] {-lineFit[1]/lineFit[0], 1.0/Math.abs(lineFit[0])});
    }

    /**
     * Returns {slope, intercept} of the line through p and q, each given as {x, y}. Equal x values
     * divide by zero.
     */
    private double[] lineFit(double[] p, double[] q) {

        double[] m_c = new double[2];

        m_c[0] = (q[1] - p[1]) / (q[0] - p[0]);
        m_c[1] = p[1] - (m_c[0] * p[0]);

        return (m_c);
    }

    /**
     * Returns the position, interpolated toward bin i+1, where the right curve rises past val. It
     * returns -1 when the scan reaches index 0 without finding a bin below val.
     */
    private double findRightCdfPointAtBER(double val) {
        double res = -1;

        try {
            int size = cdfX.length;
            
            int i=size-1;
            while(i>0 && !(cdfYRight[i]<val))
            	i--;
            
            if(i>0){
            	res = cdfX[i] + (val - cdfYRight[i])/(cdfYRight[i+1] - cdfYRight[i])*histBinWidth;
            }
            
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".findRightCdfPointAtBER(): ").append(
                t.getMessage()).toString());
            handleException(t);
        }

        return (res);
    }

    /**
     * Same search as the left half of getTJ. Returns -1 when no bin before the last one is below
     * val.
     */
    private double findLeftCdfPointAtBER(double val) {
        double res = -1;

        try {
        	int	size = cdfX.length;
        	int i;
        	
        	i=0;
        	while(i<size && !(cdfYLeft[i]<val))
        		i++;
        
        	if(i<size-1){
        		res = cdfX[i] - (val - cdfYLeft[i])/(cdfYLeft[i-1] - cdfYLeft[i])*histBinWidth;
        	}
            
        } catch (Throwable t) {
             System.out.println(
                new StringBuffer(getClass().getName()).append(".findLeftCdfPointAtBER(): ").append(
                t.getMessage()).toString());
            handleException(t);
        }

        return (res);
    }

    public synchronized void setTJ(double tj) {
        TJ = tj;
    }

    public void setEqRJ(double eqRJ) {
        this.eqRJ = eqRJ;
    }

    public double getEqRJ() {
        return (this.eqRJ);
    }

    public void setEqDJ(double eqDJ) {
        this.eqDJ = eqDJ;
    }

    public double getEqDJ() {
        return (this.eqDJ);
    }

    public void setEqTJ(double eqTJ) {
        this.eqTJ = eqTJ;
    }

    public double getEqTJ() {
        return (this.eqTJ);
    }
    
    public void setBerPlotOffset(double berPlotOffset) {
		this.berPlotOffset = berPlotOffset;
	}
    
    public double getBerPlotOffset() {
		return berPlotOffset;
	}

	/**
	 * Positions and TJ here are in UI. computeEqRJDJ scales eqRJ, eqDJ and eqTJ by period.
	 */
	public String getValueUnits() {
		return "UI";
	}

	/* (non-Javadoc)
	 * @see tek.apps.dso.jit3.interfaces.JIT3ResultProvider#getResults()
	 */
	public StaticAllocatedDoubleData getResults() {
		// Always null.
		return null;
	}

}
