/*
 * Abstract base for histograms that holds bin counts, a sample buffer, range limits, counts of
 * results outside the range, and running sums that updateStats turns into a mean and a sample
 * standard deviation. Subclasses supply addResult and initializeHistogramArray to fill the bins
 * and sums. Three settings (autorange type, center and span) are written as a "[Histogram]" text
 * block by saveToStream and read back in the same order by recallFromReader. updateHistoLimits
 * derives the upper and lower limits from center and span. reset zeroes the first size bins, so
 * histoArray must be set and hold at least size entries before reset is called.
 */
package tek.dso.meas.utilities;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;

import tek.util.SaveRecallDispatcher;
import tek.util.SaveRecallObject;

/**
 * Common interface, fields, & methods for histograms.
 * This class implements the SaveRecallObject interface.
 *
 */
public abstract class Histogram implements SaveRecallObject {

  protected int size;

  protected double lowerLimit    = 0.00000011;
  protected double upperLimit    = 0.00000009;
  protected double numberOfHits;
  protected double accumulation;
  protected double accumulationSquared;
  protected double mean;
  protected double min;
  protected double max;
  protected double stdev;

  protected double median;
  protected int[] histoArray;
  protected double[] histoBuffer;
  protected int histoBufferIndex = 0;
  protected int histoBufferSize = 200;
  boolean onOff = false;
  public String autorangeType = "Off";
  public long upperOutsideCount = (long)0;
  public long lowerOutsideCount = (long)0;
  protected double binWidth;

  public double baseSpan = 0.000000004;
  public double baseCenter = 0.0000001;

  /**
   * min starts above and max below any expected result, so a running min or max comparison is
   * replaced by the first sample; before any sample, getPeakToPeak returns -2E21.
   */
  public final double defaultMin = 1E21;
  public final double defaultMax = -1E21;

  public Histogram() {
    mean = 0;
    min = 1E21;
    max = -1E21;
    stdev = 0.0;
    accumulation = 0.0;
    // These replace the field initializers above; updateHistoLimits later recomputes both limits
    // from baseCenter and baseSpan, giving 102e-9 and 98e-9 with the default center and span.
    upperLimit = 0.00000011;
    lowerLimit = 0.00000009;
    size = 500;
    numberOfHits = 0.0;
    onOff = false;

  }

  public abstract void addResult(double PointValue);

  /**
   * Uses the same three keys and layout as saveToStream, with the same values that
   * recallFromReader substitutes when a field reads as "invalid".
   */
  public String defaultSettingString() {
    String resultString = "[Histogram]\r\n" +
        "Autorange Type=Off\r\n"+
        "Center=100.0e-9\r\n"+
        "Span=4.0e-9\r\n";

    return resultString;
  }
  public double getAccumulationSquared() {
    return accumulationSquared;
  }

  public String getAutorangeType() {
    return autorangeType;
  }

  public double getBaseCenter() {
    return baseCenter;
  }

  public double getBaseSpan() {
    return baseSpan;
  }

  public double getBinWidth() {
    return binWidth;
  }

  public final double getDefaultMax() {
    return defaultMax;
  }

  public final double getDefaultMin() {
    return defaultMin;
  }

  public int [] getHistoArray() {
    return histoArray;
  }

  public double[] getHistoBuffer() {
    return histoBuffer;
  }

  protected int getHistoBufferIndex() {
    return histoBufferIndex;
  }

  public double getLowerLimit() {
    return lowerLimit;

  }

  public long getLowerOutsideCount() {
    return lowerOutsideCount;
  }

  protected double getMax() {
    return max;
  }

  public double getMean() {
    return mean;
  }

  public double getMedian() {
    return(median);
  }

  protected double getMin() {
    return min;
  }

  public double getNumberOfHits() {
    return numberOfHits;
  }

  public double getPeakToPeak() {
    return (getMax() - getMin());
  }

  public int getSize() {
    return size;
  }

  public double getStdev() {
    return stdev;
  }

  public double getUpperLimit() {
    return upperLimit;

  }

  public long getUpperOutsideCount() {
    return upperOutsideCount;
  }

  public String getValueUnits() {
    return "Sec";
  }

  protected abstract void initializeHistogramArray (int inbound);

  public boolean isOn() {
    return onOff;
  }

  public void onOff (boolean b) {
    onOff = b;
  }


  public void recallFromReader(BufferedReader br) {
    try {
      // The mark lets reset rewind the reader if the first line is not a histogram header; only
      // that one line is read before reset, so the 500-character limit covers it. If marking
      // fails, nothing is read and the settings stay unchanged.
      br.mark(500);
    } catch (IOException ex) {
      System.err.println("Failed to mark Reader in recallFromReader::Histogram \n");
      return;
    }
    String temp;
    try {
      temp = br.readLine();
    } catch (IOException ex) {
      temp = "";
    }
    if (temp == null) {
      temp = "";
    }
    // Without the header, the line is pushed back so that a later reader can consume it.
    if (-1 == temp.indexOf("Histogram")) {
      try {
        // No data read
        br.reset();
      } catch (IOException ex) {
        System.err.println("recallFromReader::Histogram failed to reset Reader \n");
      }
      return;
    }
    // Values are read in the order saveToStream writes them: autorange type, then center, then
    // span. Text that does not parse as a number makes new Double throw NumberFormatException.
    temp = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
    if (temp.equals("invalid")) {
      temp = "Off";
    }
    setAutorangeType(temp);
    temp = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
    if (temp.equals("invalid")) {
      temp = "100.0e-9";
    }
    setBaseCenter(new Double(temp).doubleValue());
    temp = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
    if (temp.equals("invalid")) {
      temp = "4.0e-9";
    }
    setBaseSpan(new Double(temp).doubleValue());
  }

  /** Clear the histogram ( all values = 0, numberOfHits = 0, etc. ) */
  public void reset() {
    mean = 0;
    median = 0;
    min = getDefaultMin();
    max = getDefaultMax();
    stdev = 0.0;
    numberOfHits = 0.0;
    accumulation = 0.0;
    accumulationSquared = 0.0;
    lowerOutsideCount = (long)0;
    upperOutsideCount = (long)0;
    // Only the first getSize() bins are cleared; histoBuffer and histoBufferIndex are left as they
    // are.
    for (int j = 0; j < getSize(); j++) {
      histoArray[j] = 0;
    }
  }

  public void saveToStream(DataOutputStream dos) {
    String nullString = null;
    String tempString = "[Histogram]\r\n" +
        "Autorange Type=" + getAutorangeType() + "\r\n"+
        "Center=" + getBaseCenter() + "\r\n"+
        "Span=" + getBaseSpan() + "\r\n";
    try {
      // writeBytes keeps only the low byte of each character, and a write failure is reported on System.err.
      dos.writeBytes(tempString);
    } catch (IOException ex) {
      System.err.println("saveToStream::Histogram failed to write settings: " + ex.getMessage() + "\n");
    }
  }

  public void setAccumulationSquared(double aS) {
    accumulationSquared = aS;
  }

  public void setAutorangeType(String aType) {
    autorangeType = aType;
  }

  public void setBaseCenter(double bc) {
    baseCenter = bc;
  }

  public void setBaseSpan(double bs) {
    baseSpan = bs;
  }

  public void setBinWidth(double bin) {
    binWidth = bin;
  }

  public void setHistoArray(int [] inboundArray) {
    histoArray = inboundArray;
  }

  public void setHistoBuffer(double [] buf) {
    histoBuffer = buf;
  }

  protected void setHistoBufferIndex(int index) {
    histoBufferIndex = index;
  }

  public void setLowerLimit(double ll) {
    lowerLimit = ll;
  }

  public void setLowerOutsideCount(long loc) {
    lowerOutsideCount = loc;
  }

  protected void setMax(double ma) {
    max = ma;
  }

  public void setMedian(double med) {
    median = med;
  }

  public void setOnOff(boolean b) {
    onOff = b;
  }

  public void setSize(int s) {
    size = s;
  }

  public void setUpperLimit(double ul) {
    upperLimit = ul;
  }

  public void setUpperOutsideCount(long uoc) {
    upperOutsideCount = uoc;
  }

  public void show(boolean b, boolean isForMeasurement) {
  }

  public void updateHistoLimits() {
    // Example: center 100e-9 and span 4e-9 give an upper limit of 102e-9 and a lower limit of
    // 98e-9.
    setUpperLimit(getBaseCenter() + (getBaseSpan() / 2.0));
    setLowerLimit(getBaseCenter() - (getBaseSpan() / 2.0));
  }



  public void updateStats() {
    // With zero hits the mean is 0/0, which is NaN.
    mean = (accumulation / numberOfHits);
    // Sample standard deviation from the running sums, sqrt((n*sum(x^2) - sum(x)^2) / (n*(n-1))).
    // Example: results 1 and 3 give n=2, sum=4, sum of squares=10, so (20-16)/2 = 2 and stdev is
    // about 1.414 with mean 2. With one hit the denominator is zero.
    stdev = java.lang.Math.sqrt((numberOfHits * accumulationSquared - accumulation *
        accumulation) / (numberOfHits * (numberOfHits - 1.0)));

  }


}
