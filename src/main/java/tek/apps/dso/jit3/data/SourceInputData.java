package tek.apps.dso.jit3.data;

import java.io.File;
import java.io.FileReader;

import tek.api.tds.waveform.InfoWaveform;
import tek.api.tds.waveform.Waveform;
import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ResourceOwnerInterface;

/*
	# File 	SourceInputData.java
	# Comment Saves input data for each input source
***********************************************************************************************************************/

public class SourceInputData implements ResourceOwnerInterface {
	private double midRef;

	private double lowRef;

	private double highRef;

	private double hysteresis;

	private byte highRefPercentage;

	private byte midRefPercentage;

	private byte lowRefPercentage;

	private byte hysteresisPercentage;

	private boolean primary;

	private String sourceName;

	private Waveform waveform;

	/**
	 * Number of measurements using this source. setUseCount and decrementUseCount keep it at 0 or
	 * above, but incrementUseCount can wrap past 127.
	 */
	private byte useCount;

	private byte sourceRequirement;

	private double fallHighRef;

	private byte fallHighRefPercentage;

	private double fallLowRef;

	private byte fallLowRefPercentage;

	private double fallMidRef;

	private byte fallMidRefPercentage;

	private boolean qualifier;

	private String refLevelAutosetMethod;

	/**
	 * Sized by initializeQualifierArrays at three entries per source, the same length as
	 * qualifierStartEdges.
	 */
	private int qualifierEdgeLocations[];

	private int qualifierIndex;

	private String qualifierStartEdges[];

	private double qualifierStartTimes[];

	private double qualifierStopTimes[];

	/**
	 * Starts true and is set true again whenever the use count returns to 0, so the next user
	 * autosets the reference levels.
	 */
	private boolean refLevelAutoset = true;

	/**
	 * volatile makes a new value visible to other threads without locking. "?" marks unknown units
	 * and is restored whenever the use count drops to 0.
	 */
	private volatile String sourceUnits = "?";

	/**
	 * Field initializers, including refLevelAutoset true and sourceUnits "?", run before this
	 * body. initialize then leaves both as they are, because useCount is already 0 and
	 * setUseCount(0) does nothing in that case.
	 */
	public SourceInputData(String sourceName) {
		setSourceName(sourceName);
		// The waveform object is created once here and kept for the life of this source.
		// setWaveform only copies a header into it, so getWaveform always returns this same
		// instance.
		waveform = new InfoWaveform(1);
		initialize();
	}

	/**
	 * Returns the hysHighRef.
	 *
	 * @return double.
	 */
	public double getHighRef() {
		return highRef;
	}

	/**
	 * Returns the hysHighRefPer.
	 *
	 * @return byte.
	 */
	public byte getHighRefPercentage() {
		return highRefPercentage;
	}

	/**
	 * Returns the hysHyst.
	 *
	 * @return double.
	 */
	public double getHysteresis() {
		return hysteresis;
	}

	/**
	 * Returns the hysHystPer.
	 *
	 * @return byte.
	 */
	public byte getHysteresisPercentage() {
		return hysteresisPercentage;
	}

	/**
	 * Returns the hysLowRef.
	 *
	 * @return double.
	 */
	public double getLowRef() {
		return lowRef;
	}

	/**
	 * Returns the hysLowRefPer.
	 *
	 * @return byte.
	 */
	public byte getLowRefPercentage() {
		return lowRefPercentage;
	}

	/**
	 * Returns the hysMidRef.
	 *
	 * @return double.
	 */
	public double getMidRef() {
		return midRef;
	}

	/**
	 * Returns the hysMidRefPer.
	 *
	 * @return byte.
	 */
	public byte getMidRefPercentage() {
		return midRefPercentage;
	}

	/**
	 * Returns the name of this resource owner.
	 *
	 * @return java.lang.String
	 */
	public String getName() {
		// Every instance reports the same owner name; use getSourceName to tell sources apart.
		return "Source Input";
	}

	/**
	 * Sets the hysHighRef.
	 *
	 * @param hysHighRef
	 *            The hysHighRef to set
	 */
	public void setHighRef(double hysHighRef) {
		this.highRef = hysHighRef;
	}

	/**
	 * Sets the hysHighRefPer.
	 *
	 * @param hysHighRefPer
	 *            The hysHighRefPer to set
	 */
	public void setHighRefPercentage(byte hysHighRefPer) {
		this.highRefPercentage = hysHighRefPer;
	}

	/**
	 * Sets the hysHyst.
	 *
	 * @param hysHyst
	 *            The hysHyst to set
	 */
	public void setHysteresis(double hysHyst) {
		this.hysteresis = hysHyst;
	}

	/**
	 * Sets the hysHystPer.
	 *
	 * @param hysHystPer
	 *            The hysHystPer to set
	 */
	public void setHysteresisPercentage(byte hysHystPer) {
		this.hysteresisPercentage = hysHystPer;
	}

	/**
	 * Sets the hysLowRef.
	 *
	 * @param hysLowRef
	 *            The hysLowRef to set
	 */
	public void setLowRef(double hysLowRef) {
		this.lowRef = hysLowRef;
	}

	/**
	 * Sets the hysLowRefPer.
	 *
	 * @param hysLowRefPer
	 *            The hysLowRefPer to set
	 */
	public void setLowRefPercentage(byte hysLowRefPer) {
		this.lowRefPercentage = hysLowRefPer;
	}

	/**
	 * Sets the hysMidRef.
	 *
	 * @param hysMidRef
	 *            The hysMidRef to set
	 */
	public void setMidRef(double hysMidRef) {
		this.midRef = hysMidRef;
	}

	/**
	 * Sets the hysMidRefPer.
	 *
	 * @param hysMidRefPer
	 *            The hysMidRefPer to set
	 */
	public void setMidRefPercentage(byte hysMidRefPer) {
		this.midRefPercentage = hysMidRefPer;
	}

	/**
	 * Returns the hysPrimary.
	 *
	 * @return boolean
	 */
	public boolean getPrimary() {
		return primary;
	}

	/**
	 * Returns the hysPrimary.
	 *
	 * @return boolean
	 */
	public boolean isPrimary() {
		return primary;
	}

	/**
	 * Sets the hysPrimary.
	 *
	 * @param hysPrimary
	 *            The hysPrimary to set
	 */
	public void setPrimary(boolean hysPrimary) {
		this.primary = hysPrimary;
	}

	/**
	 * Resets all the input hysteresis data to default values for this
	 * InputSource.
	 */
	public void initialize() {
		// Rising and falling levels get the same defaults: 10, 50 and 90 percent, or -1, 0 and 1
		// as absolute levels. Hysteresis defaults to 3 percent, or 0.03 absolute. Percentages are
		// bytes, so they must stay within -128 to 127.
		setMidRef(0.0);
		setLowRef(-1.0);
		setHighRef(1.0);
		setHysteresis(0.03);
		setMidRefPercentage((byte) 50);
		setLowRefPercentage((byte) 10);
		setHighRefPercentage((byte) 90);
		setHysteresisPercentage((byte) 3);
		setFallMidRef(0.0);
		setFallLowRef(-1.0);
		setFallHighRef(1.0);
		setFallMidRefPercentage((byte) 50);
		setFallLowRefPercentage((byte) 10);
		setFallHighRefPercentage((byte) 90);
		setRefLevelAutosetMethod("Auto");
		// Only the file name is reset here. dataPattern is loaded separately by
		// generatePatternDataFromFile and is not cleared. Data density, nominal period, the use
		// flags and the qualifier arrays are also left untouched.
		setPatternFilename("prbs127.txt");
		setPrimary(false);
		setQualifier(false);
		// This resets refLevelAutoset and sourceUnits only when useCount was nonzero before the
		// call.
		setUseCount((byte) 0);
		setSourceRequirement((byte) 0);
		setQualifierIndex(0);
	}

	/**
	 * Returns the sourceName.
	 *
	 * @return java.lang.String
	 */
	public String getSourceName() {
		return sourceName;
	}

	/**
	 * Returns the sourceCount.
	 *
	 * @return byte
	 */
	public byte getUseCount() {
		return useCount;
	}

	/**
	 * Sets the useCount.
	 *
	 * @param sourceCount
	 *            The useCount to set
	 */
	public void setUseCount(byte sourceCount) {
		/*
		 * When there are no more measurements which need this source, reset it
		 * such that the next user to come along will also get a Reset.
		 * However, the units are only set to unknown if the use count is
		 * actually changing.
		 */

		if (this.useCount != sourceCount) {
			// Any value of 0 or below is stored as 0, re-arms autoset and marks the units unknown.
			// For example, a count of 2 set to -1 leaves 0. Setting the value the count already
			// has does nothing.
			this.useCount = sourceCount;
			if (0 >= this.useCount) {
				this.useCount = 0;
				setRefLevelAutoset(true);
				setSourceUnits("?");
			}
		}
	}

	/**
	 * When a measurement which needs a source, newly requiring this source
	 * calls this function to increment the useCount.
	 */
	public void incrementUseCount() {
		// byte arithmetic wraps, so 127 incremented becomes -128, and decrementUseCount then no
		// longer changes the count. Incrementing never touches autoset or units.
		useCount++;
	}

	/**
	 * When a measurement which needs a source no longer uses this source it
	 * calls this function to handle the decremented useCount.
	 */
	public void decrementUseCount() {
		// Does nothing at 0 or below, so extra releases cannot drive the count negative. Only the
		// step from 1 to 0 re-arms autoset and clears the units.
		if (0 < useCount) {
			useCount--;
			if (0 == useCount) {
				setRefLevelAutoset(true);
				setSourceUnits("?");
			}
		}
	}

	/**
	 * Returns the waveform.
	 *
	 * @return Waveform
	 */
	public Waveform getWaveform() {
		return waveform;
	}

	/**
	 * Copies the header of the given waveform into this source's waveform.
	 *
	 * @param waveform
	 *            the waveform whose header is copied
	 */
	public void setWaveform(Waveform waveform) {
		// Only the header is copied; the passed waveform itself is not stored.
		this.waveform.setHeaderFrom(waveform);
	}

	/**
	 * Returns the sourceRequirement.
	 *
	 * @return byte
	 */
	public byte getSourceRequirement() {
		return sourceRequirement;
	}

	/**
	 * Sets the sourceRequirement.
	 *
	 * @param sourceRequirement
	 *            The sourceRequirement to set
	 */
	public void setSourceRequirement(byte sourceRequirement) {
		this.sourceRequirement = sourceRequirement;
	}

	/**
	 * Returns the fallHighRef.
	 *
	 * @return double
	 */
	public double getFallHighRef() {
		return fallHighRef;
	}

	/**
	 * Returns the fallHighRefPercentage.
	 *
	 * @return byte
	 */
	public byte getFallHighRefPercentage() {
		return fallHighRefPercentage;
	}

	/**
	 * Returns the fallLowRef.
	 *
	 * @return double
	 */
	public double getFallLowRef() {
		return fallLowRef;
	}

	/**
	 * Returns the fallLowRefPercentage.
	 *
	 * @return byte
	 */
	public byte getFallLowRefPercentage() {
		return fallLowRefPercentage;
	}

	/**
	 * Returns the fallMidRef.
	 *
	 * @return double
	 */
	public double getFallMidRef() {
		return fallMidRef;
	}

	/**
	 * Returns the fallMidRefPercentage.
	 *
	 * @return byte
	 */
	public byte getFallMidRefPercentage() {
		return fallMidRefPercentage;
	}

	/**
	 * Sets the fallHighRef.
	 *
	 * @param fallHighRef
	 *            The fallHighRef to set
	 */
	public void setFallHighRef(double fallHighRef) {
		this.fallHighRef = fallHighRef;
	}

	/**
	 * Sets the fallHighRefPercentage.
	 *
	 * @param fallHighRefPercentage
	 *            The fallHighRefPercentage to set
	 */
	public void setFallHighRefPercentage(byte fallHighRefPercentage) {
		this.fallHighRefPercentage = fallHighRefPercentage;
	}

	/**
	 * Sets the fallLowRef.
	 *
	 * @param fallLowRef
	 *            The fallLowRef to set
	 */
	public void setFallLowRef(double fallLowRef) {
		this.fallLowRef = fallLowRef;
	}

	/**
	 * Sets the fallLowRefPercentage.
	 *
	 * @param fallLowRefPercentage
	 *            The fallLowRefPercentage to set
	 */
	public void setFallLowRefPercentage(byte fallLowRefPercentage) {
		this.fallLowRefPercentage = fallLowRefPercentage;
	}

	/**
	 * Sets the fallMidRef.
	 *
	 * @param fallMidRef
	 *            The fallMidRef to set
	 */
	public void setFallMidRef(double fallMidRef) {
		this.fallMidRef = fallMidRef;
	}

	/**
	 * Sets the fallMidRefPercentage.
	 *
	 * @param fallMidRefPercentage
	 *            The fallMidRefPercentage to set
	 */
	public void setFallMidRefPercentage(byte fallMidRefPercentage) {
		this.fallMidRefPercentage = fallMidRefPercentage;
	}

	/**
	 * Returns the hysQualifier.
	 *
	 * @return boolean
	 */
	public boolean getQualifier() {
		return qualifier;
	}

	/**
	 * Returns the hysQualifier.
	 *
	 * @return boolean
	 */
	public boolean isQualifier() {
		return qualifier;
	}

	/**
	 * Sets the hysQualifier.
	 *
	 * @param hysQualifier
	 *            The hysQualifier to set
	 */
	public void setQualifier(boolean hysQualifier) {
		this.qualifier = hysQualifier;
	}

	/**
	 * Returns the refLevelAutosetMethod.
	 *
	 * @return String
	 */
	public String getRefLevelAutosetMethod() {
		return refLevelAutosetMethod;
	}

	/**
	 * Sets the refLevelAutosetMethod.
	 *
	 * @param refLevelAutosetMethod
	 *            The refLevelAutosetMethod to set
	 */
	public void setRefLevelAutosetMethod(String refLevelAutosetMethod) {
		this.refLevelAutosetMethod = refLevelAutosetMethod;
	}

	/**
	 * Returns the hysQualifierEdgeLoc.
	 *
	 * @return int[]
	 */
	public int[] getQualifierEdgeLocations() {
		// Returns the live array, not a copy. It is null before initializeQualifierArrays and
		// after resetQualifierArrays.
		return qualifierEdgeLocations;
	}

	/**
	 * Returns the hysQualifierIdx.
	 *
	 * @return int
	 */
	public int getQualifierIndex() {
		return qualifierIndex;
	}

	/**
	 * Returns the hysQualifierStartEdges.
	 *
	 * @return String[]
	 */
	public String[] getQualifierStartEdges() {
		return qualifierStartEdges;
	}

	/**
	 * Initializes the edge arrays to hold sourcesCount*3 entries and the time
	 * arrays to hold sourcesCount entries.
	 *
	 * @param sourcesCount
	 *            int - number of sources
	 */
	public void initializeQualifierArrays(int sourcesCount) {
		// Allocates three edge slots per source and one time slot per source. For example, 4
		// sources give 12 edge entries and 4 start and 4 stop times. Previous contents are
		// discarded, and a negative count throws NegativeArraySizeException.
		qualifierEdgeLocations = new int[sourcesCount * 3];
		qualifierStartEdges = new String[sourcesCount * 3];
		qualifierStartTimes = new double[sourcesCount];
		qualifierStopTimes = new double[sourcesCount];
	}

	/**
	 * Releases the qualifier edge arrays.
	 */
	public void resetQualifierArrays() {
		// Only the edge arrays are released; the start and stop time arrays stay allocated.
		qualifierEdgeLocations = null;
		qualifierStartEdges = null;
	}

	/**
	 * Sets the hysQualifierIdx.
	 *
	 * @param hysQualifierIdx
	 *            The hysQualifierIdx to set
	 */
	public void setQualifierIndex(int hysQualifierIdx) {
		this.qualifierIndex = hysQualifierIdx;
	}

	/**
	 * Returns the hysQualLowerBnd.
	 *
	 * @return double[]
	 */
	public double[] getQualifierStartTimes() {
		return qualifierStartTimes;
	}

	/**
	 * Returns the hysQualUpperBnd.
	 *
	 * @return double[]
	 */
	public double[] getQualifierStopTimes() {
		return qualifierStopTimes;
	}

	/**
	 * Sets the hysQualLowerBnd.
	 *
	 * @param hysQualLowerBnd
	 *            The hysQualLowerBnd to set
	 */
	public void setQualifierStartTimes(double[] hysQualLowerBnd) {
		// The caller's array is stored as is, so later changes the caller makes to it show through
		// here.
		this.qualifierStartTimes = hysQualLowerBnd;
	}

	/**
	 * Sets the hysQualUpperBnd.
	 *
	 * @param hysQualUpperBnd
	 *            The hysQualUpperBnd to set
	 */
	public void setQualifierStopTimes(double[] hysQualUpperBnd) {
		this.qualifierStopTimes = hysQualUpperBnd;
	}

	/**
	 * Returns true when the next set of ref levels need to be autoset.
	 *
	 * @return boolean
	 */
	public boolean isRefLevelAutoset() {
		return refLevelAutoset;
	}

	/**
	 * Sets the resParmsAutoset.
	 *
	 * @param resParmsAutoset
	 *            The resParmsAutoset to set
	 */
	public void setRefLevelAutoset(boolean resParmsAutoset) {
		this.refLevelAutoset = resParmsAutoset;
	}

	/**
	 * Returns the sourceUnits.
	 *
	 * @return String
	 */
	public String getSourceUnits() {
		return sourceUnits;
	}

	/**
	 * Sets the hysSrcName.
	 *
	 * @param hysSrcName
	 *            The hysSrcName to set
	 */
	public void setSourceName(String hysSrcName) {
		this.sourceName = hysSrcName;
	}

	/**
	 * Sets the sourceUnits.
	 *
	 * @param sourceUnits
	 *            The sourceUnits to set
	 */
	public void setSourceUnits(String sourceUnits) {
		this.sourceUnits = sourceUnits;
	}

	/**
	 * The field which indicates that the pattern is contained in an external
	 * data file.
	 */
	private String fieldPatternFilename = null;

	/**
	 * The field which holds the pattern data as bytes of 1s and 0s. One byte
	 * per bit.
	 */
	private byte[] dataPattern = null;

	/** The field which holds the default data density value. */
	private double fieldDataDensity = 0.5;

	/** The field which holds the default nominal period value. */
	private double fieldNominalPeriod = 1e-9;

	/**
	 * The field which makes this source use the user-specified data density
	 * during period measurements.
	 */
	private boolean useDataDensity = false;

	/**
	 * The field which makes this source use the user-specified nominal period
	 * during period measurements.
	 */
	private boolean useNominalPeriod = false;

	/**
	 * The field which makes this source use the user-specified data pattern
	 * during clock data skew measurements.
	 */
	private boolean usePattern = false;

	/**
	 * Fills in dataPattern field with the '1' and '0' characters found in the
	 * given file; all other characters are skipped. Limits to 1,000,000 bits.
	 * Calls notifyError(String msgnum) if an error occurs. The call to
	 * notifyError made on exceptions is wrapped in its own nested try/catch
	 * block, so that a failure to report the error only prints a stack trace.
	 *
	 * @param fileName
	 *            <code>String</code> - a simple filename like "pattern.txt"
	 *            for a file in the working directory or a complete
	 *            path/filename string. Be sure to include the filename
	 *            extension.
	 *
	 * @return <code>boolean</code> - Returns true if and only if it was able to
	 *         allocate memory, open, read, parse, and close the pattern file
	 *         and allocation and assignment of the dataPattern field happens.
	 *         <BR>
	 *         Returns false for failures at any of these points.
	 */
	public synchronized boolean generatePatternDataFromFile(String fileName) {
		// Synchronized on this instance, so two loads into the same source do not interleave. The
		// plain setters and getters do not take this lock.
		boolean success = true;
		try {
			// File.length counts bytes, and each character read uses at least one, so the buffer
			// can hold every digit unless the file exceeds 1,000,000 bytes. A missing file gives
			// length 0 here, then FileReader fails and E221 is reported.
			long maxBits = Math.min(new File(fileName).length(), 1000000);
			FileReader fReader = new FileReader(fileName);
			char cha[] = new char[1];
			byte buf[] = new byte[(int) maxBits];
			int i = 0;
			// Reads one character at a time and skips anything other than '0' or '1', such as
			// spaces and line breaks. For example, "01 1\n0" yields {0, 1, 1, 0}.
			while (fReader.read(cha, 0, 1) != -1) {
				if (cha[0] == '0' || cha[0] == '1') {
					// Once the buffer is full, further digits are not stored and the load is
					// marked failed. Reading still continues to the end of the file, and E223 is
					// reported for each extra digit.
					if (i >= maxBits) {
						JIT3App.getApplication().getNotifier()
								.notifyError("E223");
						success = false;
					} else {
						buf[i++] = (byte) (cha[0] - '0');
					}
				}
			}
			fReader.close();
			if (success) {
				// A pattern needs at least two bits. With fewer, E222 is reported and dataPattern
				// keeps its previous value.
				if (i < 2) {
					JIT3App.getApplication().getNotifier()
							.notifyError("E222");
					success = false;
				} else {
					// Trims the buffer to the digits actually found, so the stored array length
					// equals the bit count.
					byte[] inputPattern = new byte[i];
					System.arraycopy(buf, 0, inputPattern, 0, i);
					setDataPattern(inputPattern);
				}
			}
		} catch (Exception fnfExc) {
			try {
				JIT3App.getApplication().getNotifier()
						.notifyError("E221");
			} catch (Exception nExc) {
				nExc.printStackTrace();
			}
			success = false;
		}
		return success;
	}

	/**
	 * Gets the value in the field dataDensity.
	 *
	 * @return <code>double</code> - The value in the field.
	 */
	public double getDataDensity() {
		return fieldDataDensity;
	}

	/**
	 * Gets the value in the field dataPattern.
	 *
	 * @return <code>byte[]</code> - The value in the field.
	 */
	public byte[] getDataPattern() {
		return dataPattern;
	}

	/**
	 * Gets the value in the field nominalPeriod.
	 *
	 * @return <code>double</code> - The value in the field.
	 */
	public double getNominalPeriod() {
		return fieldNominalPeriod;
	}

	/**
	 * Gets the value in the field patternFilename.
	 *
	 * @return <code>String</code> - The value in the field.
	 */
	public String getPatternFilename() {
		return fieldPatternFilename;
	}

	/**
	 * Gets the value which indicates whether or not a measurement should use
	 * the user-specified data density during a period measurement.
	 *
	 * @return <code>boolean</code> - true if the user-specified data density
	 *         will be used during period measurements.
	 */
	public boolean isUseDataDensity() {
		return useDataDensity;
	}

	/**
	 * Gets the value which indicates whether or not a measurement should use
	 * the user-specified nominal period during a period measurement.
	 *
	 * @return <code>boolean</code> - true if the user-specified nominal period
	 *         will be used during period measurements.
	 */
	public boolean isUseNominalPeriod() {
		return useNominalPeriod;
	}

	/**
	 * Gets the value which indicates whether or not a measurement should use
	 * the user-specified data pattern during a clock data skew measurement.
	 *
	 * @return <code>boolean</code> - true if the user-specified pattern will be
	 *         used during period measurements.
	 */
	public boolean isUsePattern() {
		return usePattern;
	}

	/**
	 * Sets the value of the field "dataDensity".
	 *
	 * @param newDataDensity
	 *            <code>double</code> - The value of the field "dataDensity".
	 */
	public void setDataDensity(double newDataDensity) {
		this.fieldDataDensity = newDataDensity;
	}

	/**
	 * Sets the value of the field "dataPattern".
	 *
	 * @param newDataPattern
	 *            <code>byte[]</code> - The value of the field "dataPattern".
	 */
	public void setDataPattern(byte[] newDataPattern) {
		this.dataPattern = newDataPattern;
	}

	/**
	 * Sets the value of the field "nominalPeriod".
	 *
	 * @param newNominalPeriod
	 *            <code>double</code> - The value of the field "nominalPeriod".
	 */
	public void setNominalPeriod(double newNominalPeriod) {
		this.fieldNominalPeriod = newNominalPeriod;
	}

	/**
	 * Sets the value of the field "patternFilename".
	 *
	 * @param newPatternFilename
	 *            <code>String</code> - The value of the field
	 *            "patternFilename".
	 */
	public void setPatternFilename(String newPatternFilename) {
		this.fieldPatternFilename = newPatternFilename;
	}

	/**
	 * Sets the value which indicates whether or not a measurement should use
	 * the user-specified data density during a period measurement.
	 *
	 * @param newUseDataDensity
	 *            <code>boolean</code> - true if the user-specified data density
	 *            will be used during period measurements.
	 */
	public void setUseDataDensity(boolean newUseDataDensity) {
		this.useDataDensity = newUseDataDensity;
	}

	/**
	 * Sets the value which indicates whether or not a measurement should use
	 * the user-specified nominal period during a period measurement.
	 *
	 * @param newUseNominalPeriod
	 *            <code>boolean</code> - true if the user-specified nominal
	 *            period will be used during period measurements.
	 */
	public void setUseNominalPeriod(boolean newUseNominalPeriod) {
		this.useNominalPeriod = newUseNominalPeriod;
	}

	/**
	 * Sets the value which indicates whether or not a measurement should use
	 * the user-specified data pattern during a clock data skew measurement.
	 *
	 * @param newUsePattern
	 *            <code>boolean</code> - true if the user-specified pattern will
	 *            be used during period measurements.
	 */
	public void setUsePattern(boolean newUsePattern) {
		this.usePattern = newUsePattern;
	}
}
