package tek.api.tds.waveform;

import java.io.IOException;

/**
 * The WaveformIOException is a base class for all IO exceptions during
 * Waveform import and export operations.
 */
public class WaveformIOException extends IOException {

  /**
   * public constructor
   */
  public WaveformIOException() {
  }

  /**
   * public constructor
   */
  public WaveformIOException(String Message) {
    super(Message);
  }
}
