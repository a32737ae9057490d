package tek.api.tds.waveform;

/**
 * The WaveformExportException is a specialized class for exceptions during
 * Waveform export operations.
 */
public class WaveformExportException extends WaveformIOException {
}
