package tek.apps.dso.jit3.meas;

import java.util.Enumeration;
import java.util.Vector;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.dso.meas.AbstractMeasurement;

/**
 * Class to implement the Composite design pattern.
 * This container algorithm runs each of the measurement's prioritized algorithms in turn.
 */
public class CompositeClass extends JIT3Algorithm
{	
    /**
     * Constructor.
     *
     * @param measurementInstance the actual measurement.
     */
    public CompositeClass(AbstractMeasurement measurementInstance)
    {
        super(measurementInstance);
    }

    /**
     * Method required by abstract declaration in the superclass.
     *
     * @return The name of the container, "JIT3".
     */
    public String getName()
    {
        return "JIT3";
    }

    /**
     * Method required by abstract declaration in the superclass.  CompositeClass does not
     * know how to set its own units, since it does not know the underlying metric
     * it is processing.
     *
     * @return An empty String.
     */
    public String getValueUnits()
    {
        return "";
    }

    /**
     * Method required by abstract declaration in the superclass.  This method implements
     * the processor requests by calling newExecute() on each algorithm in turn,
     * stopping early when the sequencer requests a stop.
     */
    public void newExecute() throws Exception
    {					
        // Reference levels are autoset on all sources before any algorithm runs.
        // instSetupRecallNotOk is called once, after the whole pass.
        SourceInputInterface sii = JIT3App.getApplication().getSourceInput();
        sii.refLevelAutosetAll();
		
        JIT3Measurement meas = (JIT3Measurement)getParent();
		
        Vector algos = meas.getPrioritizedMeasurements();
        algos.trimToSize();
        Enumeration e = algos.elements();

        // The limit is set once before the loop, so every algorithm sees the same value. For
        // example, an edge array of 1,000,000 entries gives a limit of 500,000.
        getDataAllocator().setEdgeArrayLengthLimit(getEdgeArrayLimit());

        while (e.hasMoreElements())
        {
            JIT3Algorithm alg = ((JIT3Algorithm)e.nextElement());
	
            // The current algorithm is updated even when that algorithm is skipped because it is
            // already done.
            this.setCurrentAlgo(alg);
			
            if (false == alg.isDone())
            {
                alg.newExecute();
            }
            // Stop is checked only after an algorithm returns, so the running algorithm always
            // finishes. After a break, results are still notified below.
            if (getSequencer().isStopRequested())
                break;
            // Yields between algorithms so that other threads can run.
            Thread.yield();
        } // while			

        meas.notifyResults();
        // Partial results are notified on every chunk. endWaveform and the full results happen
        // only on the last chunk.
        if (true == this.isLastWaveformChunk())
        {
            meas.endWaveform();
            meas.notifyFullResults();
        }
        sii.instSetupRecallNotOk();
    }
    
    protected int getEdgeArrayLimit()
    {
        return getDataAllocator().getEdgeArray().length / 2;
    }
    
    /**
     * Starts from the application's maximum edge count, or 8,000,000 when no application exists.
     * Under the conditions below it is halved, for example to 4,000,000.
     */
    protected int getEdgeArrayLimit(JIT3Algorithm algo)
    {
        int retval;
        if (null != JIT3App.getApplication())
            retval = JIT3App.getApplication().getMaxNumEdges();
        else
            retval = 8000000;

        String d2 = algo.getSource2();
        String n = algo.getName();
        if ((d2 != "null")
            || n.startsWith("RISE")
            || n.startsWith("FALL"))
            retval /= 2;

        return retval;
    }

    public boolean[] getCopyArray()
    {
        // Always returns null, so callers must handle a null array.
        return null;
    }
}
