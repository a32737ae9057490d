/*
 * Fetches a waveform from a named scope source into a client Waveform by passing itself to the
 * registry's waveform access proxy, carrying the source name, the start and stop percentages and
 * the target waveform. The sized import asks the horizontal system proxy whether FastFrame is on.
 * It then imports either the frame selected for this source or the whole waveform, with the given
 * length as the cap in both cases.
 */
package tek.api.tds.waveform;

import tek.apps.dso.proxies.HorizontalSystemInterface;
import tek.apps.dso.proxies.ScopeProxyRegistry;
import tek.apps.dso.proxies.WaveformAccessInterface;

/**
 * The ScopeWaveformImporter class receives a waveform from a scope source
 * through the waveform access proxy.
 */
public class ScopeWaveformImporter implements WaveformImporter {

  /**
   * public constructor
   */
  public ScopeWaveformImporter(Waveform waveform, String channel) {
    client = waveform;
    clientDataType = waveform.getDataType();
    sourceName = channel;
    start = 0.0;
    stop = 100.0;
  }


  // 
  // implementation of WaveformImporter interface
  //

  public String getSourceName() {
    return sourceName;
  }

  public double getStartPercent() {
    return start;
  }

  public double getStopPercent() {
    return stop;
  }

  public Waveform getWaveform() {
    return client;
  }

  public void importWaveform() throws WaveformImportException {
    try {
      // Uses a default maxLength of 64000000 for callers that give none.
      importWaveform( 64000000 );
    }
    catch (WaveformImportException impExc) {
      throw impExc;
    }
  }

  /**
   * Imports the selected frame when FastFrame is on, otherwise the whole waveform.
   */
  public void importWaveform( int maxLength ) throws WaveformImportException {
    // Both proxies are looked up on every call and outside the try, so an exception from these
    // lookups propagates as it is rather than as a WaveformImportException.
    WaveformAccessInterface waveformAccess = ScopeProxyRegistry.getRegistry().getWaveformAccessProxy();
    HorizontalSystemInterface horizSystem = ScopeProxyRegistry.getRegistry().getHorizontalSystemProxy();
    try
    {
      // The FastFrame state is compared as the string "1", so any other non-null value, including
      // "0", takes the whole-waveform path.
      if ( horizSystem.getFastframeState().equals("1") )
      {
        waveformAccess.importWaveformFrameFor(this,horizSystem.getFastframeSelected(getSourceName()),
                                              maxLength );
      }
      else
      {
        waveformAccess.importWaveformFor( this ,maxLength );
      }
    }
    catch (Exception argException) {
      // Any exception from the proxy calls, including a NullPointerException from a null state, is
      // wrapped with only its message, so its cause and stack trace are not kept.
      throw new WaveformImportException(argException.getMessage());
    }
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public void setStartPercent(double percent) {
    start = percent;
  }

  public void setStopPercent(double percent) {
    stop = percent;
  }

  public void setWaveform(Waveform waveform) {
    client = waveform;
    clientDataType = waveform.getDataType();
  }

  private Waveform client;
  private String sourceName;
  private int clientDataType;
  private double start; // %
  private double stop; // %

  // Waveform data types
  final int BYTE = 0;
  final int SHORT = 1;
  final int INT = 2;
  final int FLOAT = 3;
  final int DOUBLE = 4;
}
