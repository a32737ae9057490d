/*
 * Exposes one qualifier chunk to the sequencer: its raw short waveform buffer, its start and stop
 * times, its first edge type, and a mid-level edge array with a separate int length. It also
 * offers a call that processes the chunk and may throw.
 */
package tek.apps.dso.jit3.interfaces;

import tek.api.tds.waveform.StaticAllocatedShortWaveform;

public interface QWAMToSequencerInterface
{
	public abstract String getFirstEdgeType();
	public abstract void processQualifierChunk() throws Exception;
	public abstract double getChunkStopTime();
	public abstract StaticAllocatedShortWaveform getQualifierRawBuffer();
	public abstract double getChunkStartTime();
	public abstract int getMidEdgeBufferLength();
	public abstract double[] getMidEdgeBuffer();
}
