package tek.apps.dso.jit3.meas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.JIT3Sequencer;
import tek.apps.dso.jit3.interfaces.DWAMToMMInterface;
import tek.apps.dso.jit3.interfaces.Jit3DefaultValues;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.apps.dso.jit3.util.WaveformSpan;
import tek.util.StopWatch;

/**
 * Singleton that stages the imported edges of each source and edge type in one linear edge array
 * and moves sources it need not keep to chunk files under the default data directory. It also
 * keeps up to NO_OF_BUFFERS named data and position records on disk behind one shared in-memory
 * pair.
 */
public class DataAllocator
{
	/**
	* The number of buffers that can be allocated in memory.
	*/
	public static final int NO_OF_BUFFERS = 6;

	/**
	 * The suffix of data file.
	 */	
	public static final String DATA_FILE_SUFFIX = "_data.vec";

	/**
	 * The suffix of data position file.
	 */
	public static final String POSITION_FILE_SUFFIX = "_position.vec";

	/**
	 * The value for deciding whether source is in on disk or not.
	 */
	public static final int ON_DISK = -1;
	/**
	 * The hi extension for any source.
	 */
	public static final String EXTENSION_HIGH = ".hi";
	
	/**
	 * The low extension for any source.	
	 */
	public static final String EXTENSION_LOW = ".low";
	
	/**
	 * The mid extension for any source.
	 */
	public static final String EXTENSION_MID = ".mid";
	
	/**
	 * A string holding the minus character.
	 */
	public static final String MINUS = "-";

	// The maximum length of the edge arrays.
	private static int maxEdgeArrayLength;

	// string for saving the name of data
	private String currentDataKey = "";
	// string for saving the name of dataposition
	private String currentDataPositionKey = "";
	// chunks for each source
	private Hashtable chunksPerSource;
	// Internal counter to count the number of files backed up.
	private int ctr = 0;
	// edge array to hold all the data
	private double[] edgeArray;
	// edge array index
	private int edgeArrayIndex = 0;
	// Whether the array limit is reached or not.
	private boolean arrayLimitReached = false;
	// The edge array length limit.
	private int edgeArrayLengthLimit = 0;
	// This variable holds the value of how many sources are in memory.
	private int inMemoryCount = 0;
	// key index which provides the index for key name
	private Hashtable keyIndex;
	// source current key
	private String currentSourceKey = null;
	// store all different sources
	private Hashtable sourcesInfo;
	// source name source reference pairs
	private Hashtable sourceUseCountTable;
	// double array for dataposition
	private StaticAllocatedDoubleData dataPositions;
	// double array for data
	private StaticAllocatedDoubleData dataValues;
	/**
	 * True while the current chunk starts a new qualifier segment; read by
	 * updateQualifierEdgeLocation.
	 */
	private boolean isNextQualifierChunk = false;

	// A private reference to this class.
	private static DataAllocator dataAllocator;
	
	private DataAllocator()
	{
		// Without an application instance the capacity defaults to 8,000,000 edges. The edge array
		// alone then takes 64 MB, and the two data buffers are created with the same capacity.
		if (null != JIT3App.getApplication())
			maxEdgeArrayLength = JIT3App.getApplication().getMaxNumEdges();
		else
			maxEdgeArrayLength =8000000; 

		edgeArray = new double[maxEdgeArrayLength];
		edgeArrayLengthLimit = maxEdgeArrayLength;
		dataValues = new StaticAllocatedDoubleData(maxEdgeArrayLength);
		dataPositions = new StaticAllocatedDoubleData(maxEdgeArrayLength);

		currentDataKey = "";

		sourceUseCountTable = new Hashtable();
		sourcesInfo = new Hashtable();
		chunksPerSource = new Hashtable();

		initializeEdgeArrays();
	}

	public void allocateBuffer(String key)
	{
		synchronized(this)
		{
			Hashtable ki = getKeyIndex();
			if (true == ki.containsKey(key)) // Already have that key
				return;

			// Slots run from 0 to NO_OF_BUFFERS - 1. When all six are taken the key is not
			// registered, and later lookups of it return null or do nothing.
			int slot = getEmptySlot();
			if (slot != -1) // found a slot
			{
				ki.put(key, new Integer(slot));
			}
			else
			{
				System.out.println("Some problem with data allocation\n");
				return;
			}

			File f = new File(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX);

			if (!f.isDirectory())
			{
				// A plain file in the way of the data directory is removed
				if(f.isFile())
					f.delete();
				f.mkdirs();
			}

			// Both files start as an empty record with count 0, so the first read of this key
			// loads an empty array rather than failing on a missing file.
			clearDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + key + DATA_FILE_SUFFIX);
			clearDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX +File.separator + key + POSITION_FILE_SUFFIX);
		}
	}

	public void clearBuffer(String key)
	{
		synchronized (this)
		{
			Integer tempInteger = (Integer)getKeyIndex().get(key);

			if (tempInteger == null) // Do nothing
				return;

			clearDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + key + DATA_FILE_SUFFIX);
			clearDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + key + POSITION_FILE_SUFFIX);

			// The shared buffers are emptied only if they currently hold this key; the files are
			// reset either way.
			if(key.equals(getCurrentDataKey()) && null != dataValues)
				dataValues.removeAllElements();

			if(key.equals(getCurrentDataPositionKey()) && null != dataPositions)
				dataPositions.removeAllElements();
		}
	}

	public void deallocateBuffer(String key)
	{
		try
		{
			synchronized (this)
			{
				Integer tempInteger = (Integer)getKeyIndex().get(key);

				if (tempInteger == null) // Do nothing
					return;

				deleteDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + key + DATA_FILE_SUFFIX);
				deleteDataFile(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + key + POSITION_FILE_SUFFIX);

				// The values and the positions each have their own current key, so each shared
				// buffer is emptied only when it holds this key. Clearing that key keeps the next
				// switch from writing the old record back to the deleted file, and a later key of
				// the same name from being served the old record without reading its file.
				if(key.equals(getCurrentDataKey()))
				{
					if(null != dataValues)
						dataValues.removeAllElements();

					setCurrentDataKey("");
				}

				if(key.equals(getCurrentDataPositionKey()))
				{
					if(null != dataPositions)
						dataPositions.removeAllElements();

					setCurrentDataPositionKey("");
				}
				getKeyIndex().remove(key);
			}
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".deallocateBuffer:");
			e.printStackTrace();
		}
	}

	private String getCurrentDataKey()
	{
		return this.currentDataKey;
	}

	/**
	 * Returns the lowest slot number held by no key, or -1 when all NO_OF_BUFFERS are in use.
	 */
	private int getEmptySlot()
	{
		int i;
		for (i=0; i<NO_OF_BUFFERS; i++)
		{
			Enumeration slots = getKeyIndex().elements();
			boolean used = false;

			while (slots.hasMoreElements())
			{
				if (i == ((Integer)slots.nextElement()).intValue()) 
				{
					used = true;
					break;
				}
			}
			if (false == used) // Got an empty slot
				return i;
		}
		return -1;
	}

	private void setCurrentDataKey(String key)
	{
		this.currentDataKey = key;
	}

	private synchronized void initializeEdgeArrays()
	{
	}

	public double[] getEdgeArray()
	{
		synchronized (this)
		{
			return edgeArray;
		}
	}

	/*
	* This method retrieves a source from the source storage linear array.
	* Important aspects of an edge required is registered in sourcesInfo.
	*/
	private void getSource(String source, byte edgeType)
	{
		if (null == source ||
			getSequencer().isStopRequested() == true) return;			
			
		StopWatch timer = new StopWatch();
		boolean showSpeeds = JIT3App.isSpeedCheck();
		String leader = "";
		if (showSpeeds)
		{
			leader = timer.getLeader();
			timer.reset();
			timer.start();
			System.out.println(leader + getClass().getName() + ".getSource()");
		}

		JIT3Sequencer seq = getSequencer();

		// Keys join the source name with the edge type printed in decimal, e.g. "Ch1" and 12 give
		// "Ch112"; every source table in this class uses this form.
		String sourceEdgeName = source + edgeType;
		SourceInfo info = (SourceInfo) sourcesInfo.get(sourceEdgeName);

		try
		{
			if (null == info)
			{
				int chunksCtr = 0;
				Object chunk;
				Enumeration enumeration = seq.getAppropriateEnumeration(source).elements();
				SourceInputInterface sourceInput = getSourceInput();
				int qualifierCount = 0;

				boolean isQualifierOn = seq.isQualifierOn();
				double curPercent = -1;

				if (isQualifierOn)
				{
					isNextQualifierChunk = true;
					sourceInput.initializeQualifierArrays(source,
					seq.getQualifierEnumSize());
					sourceInput.setQualifierIndex(source, 0);
				}

				// Chunk files of this source are numbered from 0 again, and one idle source is
				// evicted so that loading starts at its slot.
				ctr = 0;
				getIndexToStart();

				JIT3App app = JIT3App.getApplication();
				app.getDWAMToSequencerInterface().initializeCarryover();
				JIT3Algorithm algorithm = (JIT3Algorithm)app.getMeasurement().getAlgorithm();
				boolean isLastChunk = false;

				// 101: primary input, 102: secondary input
				byte sourceInputType = 0;
				boolean isPrimarySource = app.getSourceInput().isPrimary(source);
				if (isPrimarySource)
				{
					sourceInputType = 101;
				}
				else
				{
					sourceInputType = 102;
				}
				algorithm.setFirstWaveformChunk(true);
				algorithm.setLastWaveformChunk(true);

				while (enumeration.hasMoreElements())
				{
					chunk = enumeration.nextElement();
					chunksCtr++;

					seq.importEdgesFor(source, chunk);

					if(getSequencer().isStopRequested())
						return;

					// The flag is cleared only after importEdgesFor, so during that call it still
					// holds the previous chunk's value, or true for the first chunk.
					isNextQualifierChunk = false;
					if (isQualifierOn)
					{
						// A new qualifier segment starts when a chunk does not begin where the
						// previous one stopped. curPercent starts at -1, so the first chunk counts
						// as a new segment unless it starts at -1, giving it qualifier index 1.
						if(curPercent != ((WaveformSpan)chunk).getStartPercent())
						{
							isNextQualifierChunk = true;
							qualifierCount++;
							sourceInput.setQualifierIndex(source, qualifierCount);
						}
					}
					curPercent = ((WaveformSpan)chunk).getStopPercent();
					if(!enumeration.hasMoreElements())
						isLastChunk = true;

					// Each chunk is copied into the edge array, and the other edge types of the
					// same chunk are written to disk.
					loadToMemory(source, sourceInputType, edgeType, isLastChunk);
					isLastChunk = false;
					backupSource(source, sourceInputType, edgeType);
					Thread.yield();
				} // while (enumeration.hasMoreElements())

				// Read again because putInMemory creates the entry on the first chunk; it stays
				// null if there were no chunks.
				info = (SourceInfo)sourcesInfo.get(sourceEdgeName);

				seq.updateSrcWfmInfo(source);
			}
			else
			{
				// An index of ON_DISK means the source was evicted; a slot is freed before it is
				// read back.
				if (info.getIndex() == ON_DISK) // Not in memory
				{
                    getIndexToStart();
					restoreFromDisk(source, edgeType);
				}
			}

			// The loaded source is marked kept so the next eviction skips it until getSources
			// releases it.
			if (null != info)
				info.setToBeKept(true);

			// When the limit is half the array, the array works as two halves and the next source
			// starts in the half not just used. With 8,000,000 edges the halves start at 0 and
			// 4,000,000, so an index of 3,000,000 moves to 4,000,000 and an index of 5,000,000
			// moves to 0. With any other limit every source starts at 0.
			int halfEdgeArrayLength = maxEdgeArrayLength / 2;
			if (edgeArrayLengthLimit == halfEdgeArrayLength)
			{
				if (edgeArrayIndex <= halfEdgeArrayLength)
					edgeArrayIndex = halfEdgeArrayLength;
				else
					edgeArrayIndex = 0;
			}
			else
				edgeArrayIndex = 0;

		}
		catch (OutOfMemoryError oom)
		{
			System.out.println(getClass().getName() + ".getting source: terminating application");
			oom.printStackTrace();
			// Running out of memory while loading ends the application.
			JIT3App.getTerminateDialog().show();
			JIT3App.getApplication().terminateApplication();
			System.exit(-1);
		}

		if (showSpeeds) 
		{
			timer.stop();
			System.out.println(leader + "TOTAL: " + timer.getElapsedTime() + "s");
		}
	}

	/*
	* Looks up the sourceInfo to return the source index in the
	* storage linear array.If return value is -1, the source is in disk.
	*/
	public int getSourceIndex(String source, byte edgeType)
	{
		SourceInfo info = (SourceInfo) sourcesInfo.get(source + edgeType);

		if (null != info)
			return info.getIndex();

		// An unknown source returns 0, the same as a source stored at the start of the array;
		// ON_DISK (-1) means evicted.
		return 0;
	}

	// Returns the value of source in memory flag.
	private boolean isInMemory(String source, byte edgeType)
	{
		boolean result = false;
		SourceInfo info = (SourceInfo) sourcesInfo.get(source + edgeType);

		if (null != info)
			result = info.isInMemory();

		return result;
	}

	/*
	* This method gets called when a new source is imported from Vmeas.
	* It registers the new source in the SourceInfo and stores it to the
	* appropriate positions of the storage linear array.
	*/
	private void putInMemory(String source, 
							 byte inputSource, 
							 byte edgeType ,
							 double[] sourceToStore, 
							 boolean isLastChunk)
	{
		synchronized (this)
		{
			String sourceEdgeName = source + edgeType;
			SourceInfo info = (SourceInfo) sourcesInfo.get(sourceEdgeName);

			if (null == info)
			{
				info = new SourceInfo(source, edgeType, edgeArrayIndex,
					getEdgeRequirement(sourceEdgeName));
				info.setToBeKept(true);
				sourcesInfo.put(sourceEdgeName, info);

				inMemoryCount++;
			}
			JIT3App app = JIT3App.getApplication();
            JIT3Algorithm algo = (JIT3Algorithm)app.getMeasurement().getAlgorithm();
            int currentChunckSize = 0;
            // Edge type 11 is low, 12 mid and 13 high, matching getProperExtension; any other type
            // leaves the size at 0.
            switch(edgeType)
            {
            	case 11:
               		currentChunckSize=algo.getPrimaryInputVrefLowLength(source); 
            	break;
            	case 12:
            		if (inputSource == 102)
            		{
                		currentChunckSize=algo.getSecondaryInputVrefMidLength(source); 
            		}
            		else
            		{
                		currentChunckSize=algo.getPrimaryInputVrefMidLength(source); 
            		}
            	break;
            	case 13:
	                currentChunckSize=algo.getPrimaryInputVrefHighLength(source); 
            	break;
            }
            int length = currentChunckSize;
			if (length > edgeArrayLengthLimit)
			{
				length = edgeArrayLengthLimit;
				arrayLimitReached = true;
			}
			// The algorithm lengths are cumulative per source, so only the edges added since the
			// previous chunk are copied. A source holding 1,000 edges whose length is now 1,500
			// copies 500 values from the start of the chunk buffer. The length is capped at the
			// edge array limit first.
			int copyLength = length - info.getSize();
			info.setSize(length);

			if (null != edgeArray)
			{
				System.arraycopy(sourceToStore, 0, edgeArray, edgeArrayIndex, copyLength);
				edgeArrayIndex += copyLength;
			}
			Thread.yield();
		}
	}

	/**
	* This method restores a destroyed source from disk.
	* The way the source is stored is set in the
	* putInMemory() method.
	*/
	private void restoreFromDisk(String sourceName, byte edgeType)
	{
		synchronized (this)
		{
			// Generate individual file names of each chunks using an incrementing counter
			String baseFileName = Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + sourceName + MINUS;
			String keyName = sourceName + edgeType;
			String fileExtension = getProperExtension(edgeType);
			int chunksCount = ((SourceChunkData)(chunksPerSource.get(keyName))).getNumberOfChunks();

			SourceInfo sourceInfo = (SourceInfo)(sourcesInfo.get(keyName));
			sourceInfo.setIndex(edgeArrayIndex);
			// Each chunk file is read at the current edgeArrayIndex, which deserializeArray
			// advances, so chunks are appended in file order. The cap keeps the total within the
			// limit from the start index. With start 0, limit 4,000,000 and a first chunk of 1,000
			// edges, the second chunk may fill at most 3,999,000.
			int upperEdgeArrayLength = edgeArrayIndex+edgeArrayLengthLimit;

			if (null != edgeArray)
				for (int ctr=0; ctr < chunksCount; ctr++)
				{
					String file = baseFileName + ctr + fileExtension;
					deserializeArray (file, edgeArray, edgeArrayIndex, (upperEdgeArrayLength - edgeArrayIndex));
				}

			sourceInfo.setInMemory(true);
			inMemoryCount++;
		}
	}

	/*
	* This method backups the currently dropping source to disk.
	*/
	private void backupSource (final String source, byte edgeType, double[] currentSource, int currentIndex, int currentSize)
	{
		ctr = 0; // Reset counter;
		// The name uses ctr before the increment, so the whole slice goes to "<source>-0" with the
		// edge extension, overwriting the first chunk file.
		String file = Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + source + MINUS + ctr++;
		String fileExtension = getProperExtension(edgeType);

		String sourceEdgeName = source + edgeType;

		updateChunkInfo(sourceEdgeName);

		// serializeArray charges the written chunk to currentSourceKey, so it must name this
		// source and edge type before the write.
		currentSourceKey = sourceEdgeName;

		// Now start backing up
		serializeArray(currentSource, file + fileExtension, currentIndex, currentSize); 

		// Update chunks count for this source
		((SourceChunkData)(chunksPerSource.get(sourceEdgeName))).setNumberOfChunks(1);

		ctr = 0; // Reset counter for future use
	}

	/*
	* Returns the specified list of sources to the appropriate area (memory
	* or disk) from the storage linear array.
	*/
	public void getSources(String[] sources, byte[] sourceEdges)
	{
		// Both arrays must have at least two entries. A source already in memory is marked kept
		// before the other is loaded, so the eviction in getSource cannot pick it.
		if(getSequencer().isStopRequested())
			return;

		String[] originalSources = new String[2];
		originalSources[0] = sources[0];
		originalSources[1] = sources[1];

		SourceInfo info1 = (SourceInfo) sourcesInfo.get(sources[0] + sourceEdges[0]);
		SourceInfo info2 = (SourceInfo) sourcesInfo.get(sources[1] + sourceEdges[1]);

		if (isInMemory(sources[0], sourceEdges[0]) == false ||
			isInMemory(sources[1], sourceEdges[1]) == false)
		{
			if (isInMemory(sources[0], sourceEdges[0]) == true)	// source 1 in memory.
			{
				if (null == info1)
					info1 = (SourceInfo) sourcesInfo.get(sources[0] + sourceEdges[0]);
				if (null != info1)
					info1.setToBeKept(true);

				getSource(sources[1], sourceEdges[1]);
				Thread.yield();
			}
			else if (isInMemory(sources[1], sourceEdges[1]) == true) // source 2 in memory
			{
				if (null == info2)
					info2 = (SourceInfo) sourcesInfo.get(sources[1] + sourceEdges[1]);		
				if (null != info2)
					info2.setToBeKept(true);

				getSource(sources[0], sourceEdges[0]);
				Thread.yield();
			}
			else	// none in memory.
			{
				getSource(sources[0], sourceEdges[0]);
				Thread.yield();

				if (null == info1)
					info1 = (SourceInfo) sourcesInfo.get(sources[0] + sourceEdges[0]);
				if (null != info1)
					info1.setToBeKept(true);

				getSource(sources[1], sourceEdges[1]);
				Thread.yield();
			}
		}

		// Both sources are released at the end, so either may be evicted by the next load.
		if (null != originalSources[0])
		{
			if (null == info1)
				info1 = (SourceInfo) sourcesInfo.get(sources[0] + sourceEdges[0]);
			if (null != info1)
				info1.setToBeKept(false);
		}

		if (null != originalSources[1])
		{
			if (null == info2)
				info2 = (SourceInfo) sourcesInfo.get(sources[1] + sourceEdges[1]);
			if (null != info2)
				info2.setToBeKept(false);
		}
	}

	// Removes the specified source from memory permanently.
	private void removeSourceFromMemory(String source,byte edgeType)
	{
		synchronized(this)
		{
			String sourceEdgeName = source + edgeType;
			SourceInfo info = (SourceInfo) sourcesInfo.get(sourceEdgeName);
			info.setInMemory(false);
			info.setToBeKept(false);
			inMemoryCount--;
			// The edges are written out only the first time; a source already on disk keeps its
			// existing files.
			if(!info.isOnDisk())
			{
				// Will copy it back only if not present on disk.
				if(null != edgeArray)
					backupSource(source, edgeType, edgeArray, info.getIndex(), info.getSize());

				info.setOnDisk(true);
			}
			info.setIndex(-1);
		}
	}

	// Gets the edge requirement of a particular source.
	private byte getEdgeRequirement(String sourceEdgeName)
	{
		byte sourceRequirement = 0;
		Byte sourceRequirementObject = (Byte) sourceUseCountTable.get(sourceEdgeName);

		if (null != sourceRequirementObject)
			sourceRequirement = sourceRequirementObject.byteValue();
		return sourceRequirement;
	}

	// Updates the edge requirement for the specified source.
	public void updateSourceRequirement(String source, byte edgeType)
	{
		String sourceEdgeName = source + edgeType;
		Byte sourceRequirementObject = (Byte) sourceUseCountTable.get(sourceEdgeName);

		if (null == sourceRequirementObject)
		{
			sourceUseCountTable.put(sourceEdgeName, new Byte((byte) 1));
		}
		else
		{
			sourceUseCountTable.remove(sourceEdgeName);
			// The count is a byte, so after 127 requests it wraps to -128.
			sourceUseCountTable.put(sourceEdgeName, new Byte(
				(byte) (sourceRequirementObject.byteValue() + 1)));
		}
	}

	// Backs up the source to disk while still in memory.
	private void backupSource(final String source, byte sourceInput, byte edgeType)
	{
		String sourceEdgeName = source + edgeType;

		JIT3App app 					= JIT3App.getApplication();
		JIT3Algorithm algo 				= (JIT3Algorithm)app.getMeasurement().getAlgorithm();
		// ctr is shared by the three extensions, so one chunk produces ".hi", ".mid" and ".low"
		// files with the same number. Each getSource call numbers its chunks from 0.
		String file 					= Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator + source + MINUS + ctr++;
		DWAMToMMInterface dwamtoMMInter	= app.getDWAMToMMInterface();

		// The edge type being loaded goes to the edge array; the other edge types of the chunk go
		// only to disk. A SourceInfo at ON_DISK, marked on disk, lets a later getSource restore
		// them instead of importing again.
		if(sourceInput == 101)
		{
			// Backup available edges
			if(edgeType != 13)
			{
				sourceEdgeName = source + 13;
				this.currentSourceKey = sourceEdgeName;
				if( null == sourcesInfo.get(source  + 13))
				{
					SourceInfo sInfo = new SourceInfo(source, 
													  (byte) 13, 
													  ON_DISK,
													  getEdgeRequirement(sourceEdgeName));
					sInfo.setOnDisk(true);
					sourcesInfo.put(sourceEdgeName, sInfo);
					updateChunkInfo(sourceEdgeName);
				}
	            // Uses the per-chunk current length, whereas putInMemory uses the cumulative
	            // length.
	            serializeArray (dwamtoMMInter.getPrimaryHighBuffer(), file + EXTENSION_HIGH, 0, algo.getCurrentPrimaryInputVrefHighLength());
			}
			
			if(edgeType != 12)
			{
				sourceEdgeName = source + 12;
				this.currentSourceKey = sourceEdgeName;
				if( null == sourcesInfo.get(source  + 12))
				{
					SourceInfo sInfo = new SourceInfo(source, 
													(byte) 12, 
													ON_DISK,
												    getEdgeRequirement(sourceEdgeName));
					sInfo.setOnDisk(true);
					sourcesInfo.put(sourceEdgeName, sInfo);
					updateChunkInfo(sourceEdgeName);
				}
			
	            serializeArray (dwamtoMMInter.getPrimaryMidBuffer(), file + EXTENSION_MID, 0, algo.getCurrentPrimaryInputVrefMidLength());
			}
			
			if(edgeType != 11)
			{
				sourceEdgeName = source + 11;
				this.currentSourceKey = sourceEdgeName;
				if( null == sourcesInfo.get(source  + 11))
				{
					SourceInfo sInfo = new SourceInfo(source, 
													  (byte) 11, 
													  ON_DISK,
													  getEdgeRequirement(sourceEdgeName));
					sInfo.setOnDisk(true);
					sourcesInfo.put(sourceEdgeName, sInfo);
					updateChunkInfo(sourceEdgeName);
				}
	            serializeArray (dwamtoMMInter.getPrimaryLowBuffer(), file + EXTENSION_LOW, 0, algo.getCurrentPrimaryInputVrefLowLength());
			}
		}
		else
		{
			// backup only the middle edges for secondary source
			if(edgeType != 12)
			{
				sourceEdgeName = source + 12;
				this.currentSourceKey = sourceEdgeName;
				if( null == sourcesInfo.get(source  + 12))
				{
					SourceInfo sInfo = new SourceInfo(source, 
													  (byte) 12, 
													  ON_DISK,
													  getEdgeRequirement(sourceEdgeName));
					sInfo.setOnDisk(true);
					sourcesInfo.put(sourceEdgeName, sInfo);
					updateChunkInfo(sourceEdgeName);
				}
			
	            serializeArray (dwamtoMMInter.getSecondaryMidBuffer(), file + EXTENSION_MID, 0, algo.getCurrentSecondaryInputVrefMidLength());
			}
		}
	}

	// get the proper edge extension.
	private String getProperExtension(byte edgeType)
	{
		String fileExtension = "";
		switch(edgeType)
		{
			// Any edge type other than 12 or 13, including 11, maps to the low extension.
			default:
				fileExtension = ".low";
				break;
			case 12:
				fileExtension = ".mid";
				break;
			case 13:
				fileExtension = ".hi";
				break;
		}
		return fileExtension;
	}

	// Loads the source information to memory.
	private void loadToMemory(String source, byte sourceInput, byte edgeType, boolean isLastChunk) 
	{
		JIT3App app = JIT3App.getApplication();
		DWAMToMMInterface dwamtoMMInter = app.getDWAMToMMInterface();
		if (sourceInput == 101)
		{
			switch(edgeType)
			{
				case 11:
					putInMemory(source, sourceInput, edgeType, dwamtoMMInter.getPrimaryLowBuffer(), isLastChunk);
					break;
				case 12:
					putInMemory(source, sourceInput, edgeType, dwamtoMMInter.getPrimaryMidBuffer(), isLastChunk);
					break;
				case 13:
					putInMemory(source, sourceInput, edgeType, dwamtoMMInter.getPrimaryHighBuffer(), isLastChunk);
					break;
			}
		}
		else
			 putInMemory(source, sourceInput, (byte) 12, dwamtoMMInter.getSecondaryMidBuffer(), isLastChunk);
	}

	/**
	 * Serializes an array from position offset and saves a given
	 * number of elements to a file.
	 * @param source The array of double containing Vmeas edges.
	 * @param chunk The file name to store the edges.
	 * @param offset The offset from where to start serializing.
	 * @param length The total number of edges to backup.
	 */
	private synchronized void serializeArray(double[] source, String chunk, int offset, int length)
	{
		try
		{
			FileOutputStream fOutStream = new FileOutputStream(chunk);

			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fOutStream));

			int currentLength = length;
			// File layout: an int element count followed by that many big-endian doubles.
			// deserializeArray, deserializeDoubleData and clearDataFile use the same layout.
			dos.writeInt(currentLength);
			int upperLength = offset + length;
			for (int i=offset; i<upperLength; i++)
				dos.writeDouble(source[i]);

			dos.flush();
			fOutStream.close();
			// The chunk count and buffer length are charged to currentSourceKey, not to the file
			// name, so callers set it first. Without an entry for that key the exception is
			// handled like an I/O error below.
			SourceChunkData sourceChunk = (SourceChunkData) chunksPerSource.get(currentSourceKey); 
			int chunks = sourceChunk.getNumberOfChunks();
			sourceChunk.setNumberOfChunks(++chunks);
			sourceChunk.setBufferLength(sourceChunk.getBufferLength() + currentLength);
			Thread.yield();
		}
		catch(Exception e)
		{
			System.out.println(getClass().getName() + 
			".serializeArray(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E703");
			stopSequencing();
		}
	}
	
	// If a chunk information associated with specified source edge is not present,
	// create it and update currentSourcekey.
	private void updateChunkInfo(String sourceEdgeName)
	{
		if (null == (SourceChunkData)(chunksPerSource.get(sourceEdgeName)))
		{
			chunksPerSource.put(sourceEdgeName, new SourceChunkData(0, 0));
			currentSourceKey = sourceEdgeName;
		}
	}

	/**
	* Resets the chunksPerSources variable.
	*/
	public void reset() 
	{
		// Clears source bookkeeping only; the buffer key index, the loaded data records and the
		// files on disk are left as they are.
		chunksPerSource.clear();
		sourcesInfo.clear();
		sourceUseCountTable.clear();
		currentSourceKey = null;
		edgeArrayIndex = 0;
		inMemoryCount = 0;
		isNextQualifierChunk = false;
	}

	/**
     * Gets the specific data positions from backup file named with baseName.
     * @param baseName The backup file name.
     * @return A reference to the data positions.
     */
	public StaticAllocatedDoubleData getDataPositions( String baseName)
	{
		synchronized(this)
		{
			if (null == (Integer)getKeyIndex().get(baseName) || null == this.dataPositions)
				return null;

			else if(!(baseName.equals(getCurrentDataPositionKey())))
			{
				// Same swap as getDataValues, using the position files and their own current key.
				if(!(getCurrentDataPositionKey().equals("")))
		    	{
					// Save the current data positions before loading another record.
		    		this.serializeDoubleData (this.dataPositions, Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + 
								  File.separator + getCurrentDataPositionKey() + POSITION_FILE_SUFFIX);
		    	}
				
				setCurrentDataPositionKey(baseName);
				// Now use it to retrieve edges from the disk corresponding to the record
				deserializeDoubleData (this.dataPositions, Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + 
								  File.separator + baseName + POSITION_FILE_SUFFIX);
			}					
			return this.dataPositions;
		}
    }

    /**
     * Sets the data positions for dropping.
     * @param dataPositions The desired data positions.
     */
	public void setDataPositions(StaticAllocatedDoubleData dataPositions)
	{
		synchronized (this)
		{
			this.dataPositions = dataPositions;
		}
	}

	/**
	 * Sets the data values for dropping.
	 * @param dataValues The desired data values.
	 */
	public void setDataValues(StaticAllocatedDoubleData dataValues)
	{
		synchronized (this)
		{
			this.dataValues = dataValues;
		}
	}

 	/**
 	 * Unserializes data to a static allocated array from a file.
 	 * @param array The array for retrieving the elements.
 	 * @param file The file to read the elements from.
	 */
	private synchronized void deserializeDoubleData( StaticAllocatedDoubleData array, String file) 
	{
        try
        {
			FileInputStream fInStream = new FileInputStream(file);
			DataInputStream dIS = new DataInputStream(new BufferedInputStream(fInStream));
			int size = dIS.readInt();
			// Only as many values as the array can hold are read; extra values stay in the file.
			size = Math.min(array.getMaximumSize(),size);
			array.setLength(size);
			double[] data = array.getData();

			for (int i=0; i<size; i++)
			    data[i] = dIS.readDouble();

			fInStream.close();
		}
		catch(Exception e)
		{
			System.out.println(getClass().getName() + ".deserializeDoubleData(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E702");
			stopSequencing();
		}
	}
	/**
 	 * Gets specific data values from backup file named with baseName.
 	 * @param baseName The backup file name.
 	 * @return The desired data values.
 	 */
	public StaticAllocatedDoubleData getDataValues( String baseName)
    {
		synchronized(this)
		{
			if (null == (Integer)getKeyIndex().get(baseName) || null == dataValues)
				return null;

			// A single buffer serves every key. Switching writes the loaded record back to its own
			// file and reads the requested one into the same object, so references returned
			// earlier now see the new record. An empty key means nothing is loaded and nothing is
			// saved.
			if(!(baseName.equals(getCurrentDataKey())))
			{
				if(!(getCurrentDataKey().equals("")))
				{
					// Save the current data before loading another record.
					this.serializeDoubleData (this.dataValues, Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + 
						File.separator + getCurrentDataKey() + DATA_FILE_SUFFIX);
				}

				setCurrentDataKey(baseName);
				// Now use it to retrieve edges from the disk corresponding to the record
				deserializeDoubleData (this.dataValues, Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + 
					File.separator + baseName + DATA_FILE_SUFFIX);
            }
			return this.dataValues;
		}
    }
    
 	/**
	 * Serializes the populated elements of a dynamic array to a file. The
	 * elements do not need to be in any specific order.
	 * @param array The elements of the array.
	 * @param file The file in which those elements are to be stored.
	 */
	private synchronized void serializeDoubleData(StaticAllocatedDoubleData array, String file) 
	{
		try
		{
			FileOutputStream fOutStream = new FileOutputStream(file);

			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fOutStream));

			int size = array.size();
			double[] data = array.getData();
			dos.writeInt(size);

			for (int i=0; i<size; i++)
				dos.writeDouble(data[i]);

			dos.flush();
			fOutStream.close();
		}
		catch(Exception e)
		{
			System.out.println(getClass().getName() + ".serializeDoubleData(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E703");
			stopSequencing();
		}
	}

	private JIT3Sequencer getSequencer()
	{
		return JIT3App.getApplication().getSequencer();
	}

	/**
	* Gets the source input interface for the application.
	* @return The source input interface for the application.
	*/
	public SourceInputInterface getSourceInput()
	{
		return JIT3App.getApplication().getSourceInput();
	}

	public void updateQualifierEdgeLocation(byte sourceInputType, byte edgeType)
	{
		String source = getSequencer().getCurrentSource();
		// Only chunks that start a new qualifier segment record a location.
		if(null == source || !isNextQualifierChunk)
			return;

		JIT3App app = JIT3App.getApplication();
		JIT3Algorithm algo = (JIT3Algorithm)app.getMeasurement().getAlgorithm();
		switch(sourceInputType)
		{
			case 101:
				switch(edgeType)
				{
					case 13:
						// The edge-location table holds three entries per qualifier segment: high
						// at +0, mid at +1, low at +2. The value stored is the cumulative edge
						// count, so it marks where the segment begins. Secondary inputs fill only
						// the mid entry.
						getSourceInput().getQualifierEdgeLocations(source) [getSourceInput().getQualifierIndexForEdgeType(source)] = algo.getPrimaryInputVrefHighLength(source);
						break;
					case 12:
						getSourceInput().getQualifierEdgeLocations(source) [getSourceInput().getQualifierIndexForEdgeType(source)+1] = algo.getPrimaryInputVrefMidLength(source);
						break;
					default:
						getSourceInput().getQualifierEdgeLocations(source) [getSourceInput().getQualifierIndexForEdgeType(source)+2] = algo.getPrimaryInputVrefLowLength(source);
						break;
				}
				break;
			default:
				getSourceInput().getQualifierEdgeLocations(source) [getSourceInput().getQualifierIndexForEdgeType(source)+1] = algo.getSecondaryInputVrefMidLength(source);
				break;
		}
	}

	/**
	 * Overwrites a data file with an empty record (a zero element count).
	 * @param fileName The data file to be cleared.
	 */
	private void clearDataFile(final String fileName)
	{
		try
		{
			synchronized(this)
			{
				FileOutputStream fOutStream = new FileOutputStream(fileName);
	
				DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(fOutStream));
	
				dos.writeInt(0);
				dos.flush();
				fOutStream.close();
			}
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".clearDataFile(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E704");
			stopSequencing();
		}
	}

	/**
	 * Deletes a data file.
	 * @param fileName The data file to be deleted.
	 */
	private void deleteDataFile(final String fileName)
	{
		try
		{
			new File(fileName).delete();
		}
		catch (Exception e)
		{
			System.out.println(getClass().getName() + ".deleteDataFile(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E704");
			stopSequencing();
		}
	}
	
	/**
	* Deletes all backed up sources and results from the application.
	*/
	public void deleteAllBackedUpSourcesAndResults()
	{
		File f = new File(Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX);

		String prefix = Jit3DefaultValues.DATA_DEFAULT_DIRECTORY_PHX + File.separator;

		// look up all the sources.
		if (f.isDirectory())
		{
			// Only files accepted by the filter are deleted; subdirectories are not descended
			// into.
			String[] susarray = f.list(new FilenameFilter());
			File filename;
			for (int i = 0; i < susarray.length; i++)
			{
				filename = new File(prefix + susarray[i]);
				filename.delete();
			}
		}
	}
	
	/**
	 * Deserializes a section of an array from a file.
	 * @param file The file name.
	 * @param array The array to be filled.
	 * @param offSet The offset from where filling the destination array should start.
	 * @param length The maximum number of edges that can be stored.
	 */
	private synchronized void deserializeArray(String file, double[] array, int offSet, int length)
	{
		try
		{
			FileInputStream fInStream = new FileInputStream(file);
			DataInputStream of = new DataInputStream(new BufferedInputStream(fInStream));
			int currentLength = of.readInt();
			// A file holding more values than fit is read only up to length; the rest is ignored.
			if(currentLength > length)
				currentLength = length; 

			for (int i=0; i<currentLength; i++)
				array[offSet+i] = of.readDouble();
	
			fInStream.close();
			// Advancing the shared index here is what lets restoreFromDisk append successive
			// chunks.
			edgeArrayIndex = edgeArrayIndex + currentLength;
			Thread.yield();
		}
		catch(Exception e)
		{
			System.out.println(getClass().getName() + ".deserializeArray(): stopping the sequencer!");
			e.printStackTrace();
			JIT3App.getApplication().getNotifier().notifyError("E702");
			stopSequencing();
		}
	}
	
	/**
	 * Gets the limit of the edge array.
	 * @return The limit of the edge array.
	 */
	public int getEdgeArrayLengthLimit()
	{
		return edgeArrayLengthLimit;
	}

	// Moves the first source that need not be kept out of memory and starts the edge array at its slot.
	private void getIndexToStart()
	{
		// With zero or one source in memory nothing is evicted and the write position is left as
		// it is.
		if (inMemoryCount == 1 || inMemoryCount == 0) return;

		int leastCount = Integer.MAX_VALUE;
		String toRemove = null;
		SourceInfo info;
		int count;

		Set set = sourcesInfo.keySet();
		Iterator iterator = set.iterator();
		String key;

		while (iterator.hasNext())
		{
			key = (String)iterator.next();
			info = (SourceInfo) sourcesInfo.get(key);

			// Evicts the first entry in Hashtable iteration order that is neither kept nor already
			// out of memory. Its start index becomes the write position, so the next source loaded
			// overwrites its slot.
			if (info.isToBeKept() == false && info.getIndex() != ON_DISK)
			{
				count = info.getUseCount();
				if (leastCount > count) leastCount = count;
				String s=info.getSource();

				// The key is the source name followed by the decimal edge type, so key "Ch112"
				// with source "Ch1" yields "12", which is parsed back to the byte 12.
				String keyTemp=key.substring(key.indexOf(s)+s.length(),key.length());
				toRemove=s;
				edgeArrayIndex = info.getIndex();
				removeSourceFromMemory(toRemove, Byte.parseByte(keyTemp));
				break;
			}
		}

		return;
	}

	/**
	* Sets the edge array length limit.
	* @param limit The desired edge array length limit.
	*/
	public void setEdgeArrayLengthLimit(int limit)
	{
		this.edgeArrayLengthLimit = limit;
	}

	private void stopSequencing()
	{
		JIT3App.getApplication().getSequencer().stopSequencing();
	}

	/**
	 * Allows the singleton instance of this class to be referenced.
	 * @return The singleton instance of this class.
	 */
	public static final synchronized DataAllocator getInstance()
	{
		// Created on the first call; the static synchronized method keeps two threads from
		// creating separate instances.
		if (null == dataAllocator)
			dataAllocator = new DataAllocator();
		return dataAllocator;
	}

	
	private Hashtable getKeyIndex()
	{
		if(null == this.keyIndex)
			this.keyIndex = new Hashtable();

		return this.keyIndex;
	}

	private String getCurrentDataPositionKey()
	{
		synchronized(this)
		{
			return this.currentDataPositionKey;
		}
	}
   
	private void setCurrentDataPositionKey(String key)
	{
		synchronized(this)
		{
			this.currentDataPositionKey = key;
		}
	}

	/**
	 * Converter from physical unit to string.
	 * @param physical The physical unit.
	 * @param digits The digit value.
	 * @return The string value of the physical.
	 */
	private String convertP2S(double physical, int digits)
	{
		String s =""+physical;

		if (s.indexOf('.')+digits+1 < s.length())
		{
			// When there are more than digits fraction digits, half a unit of the last kept digit
			// is added, the string is cut after digits and trailing zeros are dropped, so 1.23456
			// with 2 digits gives "1.23". If every kept digit is zero the point stays, so 2.0001
			// gives "2.".
			s=""+(physical+(Math.pow(10,-digits))/2);

			int pos=s.indexOf('.');
			if (pos+digits+1<s.length())
			{
				int i=pos+digits;
				for (i = pos+digits; '0'==s.charAt(i); )
					i--;
				s=s.substring(0,i+1);
			}
		}
		return s;
	}
}
