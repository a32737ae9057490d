package tek.api.tds.waveform;

import tek.apps.dso.proxies.ScopeProxyRegistry;

/**
 * The ScopeWaveformExporter class transmits a waveform to a scope destination
 * through the waveform access proxy.
 */
public class ScopeWaveformExporter implements WaveformExporter {

  /**
   * public constructor
   *
   * @param argWaveform Waveform
   * @param argDestinationName String
   */
  public ScopeWaveformExporter(Waveform argWaveform, String argDestinationName) {
    source = argWaveform;
    destinationName = argDestinationName;
  }


  //
  // implementation of WaveformExporter interface
  //

  public void exportWaveform() throws WaveformExportException {
    // A WaveformExportException is rethrown unchanged. A NullPointerException anywhere in the call
    // chain is printed and rethrown, so the caller does not see a normal return. Other runtime exceptions
    // propagate.
    try {
      ScopeProxyRegistry.getRegistry ().getWaveformAccessProxy().exportWaveformFor(this);
    }
    catch ( WaveformExportException e )
    {
      throw e;
    }
    catch (NullPointerException exp) {
      exp.printStackTrace();
      throw exp;
    }
  }
  
  /**
   * Same error handling as exportWaveform(), passing the record length and selection through to
   * the proxy.
   */
  public void exportWaveform(int nRecordLength, int xPropSelection) throws WaveformExportException {
    try {
      ScopeProxyRegistry.getRegistry ().getWaveformAccessProxy().exportWaveformFor(this, nRecordLength, xPropSelection);
    }
    catch ( WaveformExportException e )
    {
      throw e;
    }
    catch (NullPointerException exp) {
      exp.printStackTrace();
      throw exp;
    }
  }
  
  public String getDestinationName() {
    return destinationName;
  }

  public Waveform getWaveform() {
    return source;
  }

  public void setDestinationName(String destinationName) {
    this.destinationName = destinationName;
  }

  public void setWaveform(Waveform waveform) {
    source = waveform;
  }


  //
  // Attributes
  //

  private String destinationName;
  private Waveform source;
}
