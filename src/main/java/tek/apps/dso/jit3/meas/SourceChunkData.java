/*
 * Value holder pairing a chunk count with a buffer length; the constructor passes both through the
 * setters, which store any int unchanged, so zero or negative values are kept as given.
 */
package tek.apps.dso.jit3.meas;

/**
 * SourceChunkData class.
 */
public class SourceChunkData
{
	private int numberOfChunks = 0;
	private int bufferLength = 0;

/**
 * SourceChunkData constructor
 */
public SourceChunkData(int _numberOfChunks, int _bufferLength)
{
	this.setBufferLength(_bufferLength);
	this.setNumberOfChunks(_numberOfChunks);
}
/**
 * getBufferLength method
 */
public int getBufferLength() {
	return bufferLength;
}
/**
 * getNumberOfChunks method
 */
public int getNumberOfChunks()
{
	return numberOfChunks;
}
/**
 * setBufferLength method
 */
public void setBufferLength(int _bufferLength)
{
	bufferLength = _bufferLength;
}
/**
 * setNumberOfChunks method
 */
public void setNumberOfChunks(int _numberOfChunks)
{
	numberOfChunks = _numberOfChunks;
}
}
