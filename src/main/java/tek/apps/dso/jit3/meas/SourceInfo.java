/*
 * Plain record of one source's bookkeeping: its name, level, index, size, use count and three
 * flags for memory residence, keeping and disk storage. The constructor sets every field and
 * derives the in-memory flag from the index. After that, each field changes only through its own
 * setter, which stores the value without checks.
 */
package tek.apps.dso.jit3.meas;

public class SourceInfo 
{

	private int index;
	private int size;
	private boolean inMemory;
	private byte useCount;
	private boolean toBeKept;
	private String source;
	private byte level;
	private boolean onDisk;

/**
 * SourceInfo constructor.
 */
public SourceInfo(String _source, byte _level, int _index, byte _useCount)
{
	this.setSource(_source);
	this.setLevel(_level);
	this.setIndex(_index);
	this.setSize(0);
	// An index of -1 marks a source with no slot, so it starts out of memory; any other index,
	// even another negative one, sets inMemory true. Size, keep and disk flags always start
	// cleared.
	if (_index != -1)
		this.setInMemory(true);
	else 
		this.setInMemory(false);
	this.setToBeKept(false);
	this.setUseCount(_useCount);
	this.setOnDisk(false);
}
/**
 * getIndex method
 */
public int getIndex()
{
	return index;
}
/**
 * getLevel method
 */
public byte getLevel()
{
	return level;
}
/**
 * getSize method
 */
public int getSize()
{
	return size;
}
/**
 * getSource method
 */
public String getSource()
{
	return source;
}
/**
 * getUseCount method
 */
public byte getUseCount()
{
	return useCount;
}
/**
 * isInMemory method
 */
public boolean isInMemory()
{
	return inMemory;
}
/**
 * isToBeKept method
 */
public boolean isToBeKept() 
{
	return toBeKept;
}
/**
 * setIndex method
 */
public void setIndex(int _index)
{
	index = _index;
}
/**
 * setInMemory method
 */
public void setInMemory(boolean _inMemory)
{
	inMemory = _inMemory;
}
/**
 * setLevel method
 */
public void setLevel(byte _level)
{
	level = _level;
}
/**
 * setSize method
 */
public void setSize(int _size)
{
	size = _size;
}
/**
 * setSource method
 */
public void setSource(String _source)
{
	source = _source;
}
/**
 * setToBeKept method
 */
public void setToBeKept(boolean _toBeKept)
{
	toBeKept = _toBeKept;
}
/**
 * setUseCount method
 */
public void setUseCount(byte _useCount)
{
	useCount = _useCount;
}
/**
 * isOnDisk method
 */
public boolean isOnDisk()
{
	return onDisk;
}
/**
 * setOnDisk method
 */
public void setOnDisk(boolean _onDisk)
{
	onDisk = _onDisk;
}
}
