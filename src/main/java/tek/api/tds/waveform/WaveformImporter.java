package tek.api.tds.waveform;

/**
 * The WaveformImporter interface names the source a waveform is read from and
 * the part of its record, as start and stop percentages.
 */
public interface WaveformImporter {

  public String getSourceName();

  public double getStartPercent();

  public double getStopPercent();

  public Waveform getWaveform();

  public void importWaveform() throws WaveformImportException;

  public void setSourceName(String sourceName);

  public void setStartPercent(double percent);

  public void setStopPercent(double percent);
}
