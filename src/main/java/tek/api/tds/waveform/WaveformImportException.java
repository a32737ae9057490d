package tek.api.tds.waveform;

/**
 * The WaveformImportException is a specialized class for exceptions during
 * Waveform import operations.
 */
public class WaveformImportException extends WaveformIOException {

  /**
   * public constructor
   */
  public WaveformImportException() {
  }

  /**
   * public constructor
   */
  public WaveformImportException(String argString) {
    // The message is passed up to IOException unchanged.
    super(argString);
  }
}
