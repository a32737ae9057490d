package tek.api.tds.waveform;

/**
 * The WaveformExporter interface names a waveform and the destination it is
 * sent to.
 */
public interface WaveformExporter {

  public void exportWaveform() throws WaveformExportException;

  public String getDestinationName();

  public Waveform getWaveform();
}
