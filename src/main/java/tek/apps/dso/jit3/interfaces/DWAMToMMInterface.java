/*
 * Exposes four double arrays, three primary and one secondary, plus chunk start and stop times.
 */
package tek.apps.dso.jit3.interfaces;

public interface DWAMToMMInterface {
  public double[] getPrimaryHighBuffer();
  public double[] getPrimaryLowBuffer();
  public double[] getPrimaryMidBuffer();
  public double[] getSecondaryMidBuffer();
  public double getChunkStartTime();
  public double getChunkStopTime();

}
