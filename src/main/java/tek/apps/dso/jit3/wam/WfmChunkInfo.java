/*
 * Holds the state of one source and reference level's edge search carried from one chunk to the
 * next: edge state, carried-over samples, edge count and first and last edge times.
 */
package tek.apps.dso.jit3.wam;

public class WfmChunkInfo
{
	public short[] getCarryOverBuffer()
	{
		return carryOverBuffer;
	}

	public short getCarryOverSize()
	{
		return carryOverSize;
	}

	public byte getEdgeState()
	{
		return edgeState;
	}

	public int getNumEdgesInChunk()
	{
		return numEdgesInChunk;
	}

	public void setCarryOverBuffer(short[] carryOverBuffer)
	{
		this.carryOverBuffer = carryOverBuffer;
	}

	public void setCarryOverSize(short carryOverSize)
	{
		this.carryOverSize = carryOverSize;
	}

	public void setEdgeState(byte edgeState)
	{
		this.edgeState = edgeState;
	}

	public void setNumEdgesInChunk(int numEdgesInChunk)
	{
		this.numEdgesInChunk = numEdgesInChunk;
	}

	private short carryOverSize = 1;
	/**
	 * findEdgesInWaveform replaces this array with its own one-element array and reads only
	 * element 0.
	 */
	private short[] carryOverBuffer = new short[10];
	private int numEdgesInChunk = 0; 

	private byte edgeState = 0;

	public double getFirstEdge()
	{
		return firstEdge;
	}

	public double getLastEdge()
	{
		return lastEdge;
	}

	public void setFirstEdge(double firstEdge)
	{
		this.firstEdge = firstEdge;
	}

	public void setLastEdge(double lastEdge)
	{
		this.lastEdge = lastEdge;
	}
	/**
	 * Both stay -1 until a search stores new values.
	 */
	private double firstEdge = -1;
	private double lastEdge = -1;
}
