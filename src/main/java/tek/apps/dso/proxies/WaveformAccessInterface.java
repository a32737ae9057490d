package tek.apps.dso.proxies;

import tek.api.tds.waveform.WaveformExportException;
import tek.api.tds.waveform.WaveformExporter;
import tek.api.tds.waveform.WaveformImportException;
import tek.api.tds.waveform.WaveformImporter;

/**
 * <code>WaveformAccessInterface</code>
 * 
 */
public interface WaveformAccessInterface {

	/**
	 * Read a section of the waveform from the scope.
	 * 
	 * @param importer
	 * @param startPt The start point for the read operation.
	 * @throws WaveformImportException
	 */
	public abstract void importWaveformFor(WaveformImporter importer, int startPt) throws WaveformImportException;
	
	/**
	 * Read a section (frame) of the waveform from the scope.  ( File contig must be turned on, the source in question must be a "pure" ref waveform, point transfer mode must be turned off, and no acquisition must be in progress. )
	 * 
	 * @param importer
	 * @param startPt The start point for the read operation.
	 * @param frame The frame number
	 * @throws WaveformImportException
	 */
	public abstract void importWaveformFrameFor(WaveformImporter importer, int startPt, int frame) throws WaveformImportException;

	/**
	 * Determine if the requested reference waveform has data.
	 * 
	 * @param source - the source identification string
	 * @return boolean
	 */
	public abstract boolean isReferenceAllocated(String source);
	
	/**
	 * Answer if the specified source has data available for reading.
	 * 
	 * @param source
	 * @return boolean
	 */
	public abstract boolean isSourceAcquired(String source);
	
	/**
	 * Answer true or false depending on whether the requested source represents an available math waveform (if the math2 option is installed) or the math waveform is installed 
	 * (if math2 option isn't installed).
	 *  
	 * @param source
	 * @return boolean
	 */
	public abstract boolean isSourceMath(String source);
	
	/**
	 * Determine if the requested source is turned on.
	 * 
	 * @param source The Source Waveform.
	 * @return on state (true or false)
	 */
	public abstract boolean isSourceOn(String source);
	
	/**
	 * Answer if the requested waveform is a reference waveform.
	 * 
	 * @param source
	 * @return boolean
	 */
	public abstract boolean isSourceReference(String source);
	
	/**
	 * Write the waveform to the scope. ( length of the data array argument to the exporter should be the number of 
	 * samples in the waveform. ) This method checks to ensure that the target source will accept waveform data (source is not MATH and source is not pure REF) and that there is no error on the vert parser. The vertical parser will indicate an error if the source is ON and the requested source does not have data yet.
	 * 
	 * @param importer
	 * @throws WaveformExportException
	 */
	public abstract void resetWaveformFor(WaveformExporter importer) throws WaveformExportException;
	
	/**
	 * Write a section of the waveform to the scope. ( length of the data array argument to the exporter should be the number of 
	 * samples in the waveform. ) This method checks to ensure that the target source will accept waveform data (source is not MATH and source is not pure REF) and that there is no error on the vert parser. The vertical parser will indicate an error if the source is ON and the requested source does not have data yet.
	 * 
	 * @param importer
	 * @param startPt
	 * @param stopPt
	 * @throws WaveformExportException
	 */
	public abstract void resetWaveformFor(WaveformExporter importer, int startPt, int stopPt) throws WaveformExportException;

	/**
	 * Transfer the waveform from the scope to the specified waveform importer.
	 * 
	 * @param importer
	 * @throws WaveformImportException
	 */
	public abstract void importWaveformFor(WaveformImporter importer) throws WaveformImportException;

	
	/**
	 * Select the requested source waveform. This method checks to ensure that the target source will accept waveform data (source is not MATH and source is not pure REF) and that if an acquisition is in progress that the source will NOT become a destination of the current acquisition. This later check, if failed, will prevent corruption of the current acquisition in progress.
	 * 
	 * @param sourceString - "CH1", "CH2", "REF1", "REF2"
	 */
	public abstract void selectSource(String sourceString);
	
	/**
	 * Turn the specified source waveform off.
	 * 
	 * @param sourceString
	 */
	public abstract void turnOffSource(String sourceString);
	
	/**
	 * Turn the specified source waveform on. 
	 * 
	 * @param sourceString
	 * @throws SourceInvalidException
	 */
	public abstract void turnOnSource(String sourceString) throws SourceInvalidException;

	/**
	 * Export ALL of the waveform to the specified waveform exporter for logging purposes. 
	 * 
	 * @param importer
	 * @throws WaveformExportException
	 */
	public abstract void debugExportWaveformFor(WaveformExporter importer) throws WaveformExportException;

	/**
	 * Read the waveform data point by point from the scope.
	 * 
	 * @param importer
	 * @param startPt The start point for the read operation.
	 * @param stopPt The end point for the read operation.
	 * @throws WaveformExportException
	 */
	public abstract void exportWaveformFor(WaveformExporter importer, int startPt, int stopPt) throws WaveformExportException;

	/**
	 * Export the waveform to the specified waveform exporter.
	 * 
	 * @param importer
	 * @throws WaveformExportException
	 */
	public abstract void exportWaveformFor(WaveformExporter importer) throws WaveformExportException;

}
