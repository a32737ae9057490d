package tek.apps.dso.jit3.meas.algo;

/**
 *  Create a class which will do data recovery.  Inherit from ClockTIEClockDataRecover.
 */
public class DataTIEClockDataRecover extends ClockTIEClockDataRecover
{
    /**
     * One symbol index per recovered sample, counted in clock ticks from the first edge, which
     * gets 0. Only clockRecoverPLL assigns it, so it is null before that runs.
     */
    protected int[] dataSymbolTag;

    /**
     * Constructor for PLL clock recovery for jittered data
     */
    public DataTIEClockDataRecover(double[] jitteredData, int recLength, double dataVelocity, double k1, double k2)
    {
        super(jitteredData, recLength, dataVelocity, k1, k2);
    }

    /**
     * Get the dataSymbolTag field.
     * @return Returns the dataSymbolTag.
     */
    public int[] getDataSymbolTag()
    {
        // Returns the internal array itself, so callers see and can change the stored tags.
        return dataSymbolTag;
    }

    /**
     * Method to return the phaseError field in system units of time (s)
     * 
     */
    public double[] getPhaseError()
    {
        return phaseError;
    }

    /**
     * Method to return the recoveredClockData field in system units of time (s)
     * 
     */
    public double[] getRecoveredClockData()
    {
        return recoveredClockData;
    }

    /**
     * Method to return the velocity field in cycles/sec
     * 
     */
    public double[] getVelocity()
    {
        return velocity;
    }

    /**
     * Starts the application.  Used for testing algorithms.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args)
    {
        final int recLength = 10;

        double[] jitteredDataTest = new double[recLength];

        try
        {
            // Generate a jitterless clock waveform to be used as data jitter input
            for(int i = 0; i < recLength; i++)
            {
                jitteredDataTest[i] = 0.02 + (i * 2);
            }

            // Shifts the last five edges by 28, putting a jump in edge spacing part way through
            // the record.
            for(int i = 5; i < recLength; i++)
            {
                jitteredDataTest[i] += 28;
            }
            
            // A velocity of 0.1 cycles per unit time gives a nominal period of 10 in the same
            // units as the samples.
            double dataVelocity = 0.1;
            double K1 = 0.5;
            double K2 = 0.02;

            DataTIEClockDataRecover testDataTIEClockDataRecover = new DataTIEClockDataRecover(jitteredDataTest, recLength, dataVelocity, K1, K2);
            // A loopDelay of 1 selects the first-order branch.
            testDataTIEClockDataRecover.clockRecoverPLL(1);
            double[] testRecoveredClockData = testDataTIEClockDataRecover.getRecoveredClockData();

            System.out.println("Recovered clock/data Length = " + testRecoveredClockData.length);

            for(int i = 0; i < testRecoveredClockData.length; i++)
            {
                System.out.println("Recovered clock/data [" + i + "] = " + testRecoveredClockData[i]);
            }
            int[] testDataTIEDataTags = testDataTIEClockDataRecover.getDataSymbolTag();
            System.out.println("Tag Length = " + testDataTIEDataTags.length);
            for(int i = 0; i < testDataTIEDataTags.length; i++)
            {
                System.out.println("Data Symbol Tag[" + i + "] = " + testDataTIEDataTags[i]);
            }
        }
        catch(Throwable te)
        {
            System.out.println("Exception occurred in constructor main, in class DataTIEClockDataRecover\n\t" + te.getMessage());
            handleException(te);
        }
    }

    /**
     * Constructor for PLL clock recovery
     * for jittered data
     * @param recLength The length of jitteredData
     * @param jitteredData The input data edges
     * @param velocityTest The center frequency nominal data velocity (cycles/second)
     * @param K1 First order PLL loop gain
     * @param K2 Second order PLL loop gain
     * @param startSearchIndex Index in the jitteredData, where the data stream starts
     */
    public DataTIEClockDataRecover(double[] jitteredData, int recLength, double velocityTest, double K1, double K2, int startSearchIndex, double threshold)
    {
        super(jitteredData, recLength, velocityTest, K1, K2, startSearchIndex, threshold);
    }

    /**
     * Method to recover the clock from jittered data, and
     * also re-align the data from the reference.
     * <p>
     */
    public void clockRecoverPLL(int loopDelay)
    {
        try
        {
            double theta;

            // Every output array is reallocated at recordLength on each call. All entries from 1
            // on get filled, because j advances only when a sample is stored.
            dataSymbolTag = new int[recordLength];

            theta = velocityInit;

            // Phase error is kept in unit intervals (time times cycles/s). The stored arrays
            // convert it back to seconds by dividing by theta.
            double integrator = -phaseErrorInit * theta;
            double phaseError = integrator;

            // Wraps the starting error into [-0.5, 0.5] UI. For example, 1.3 becomes 0.3, and -0.7
            // also becomes 0.3 because Math.round(-0.7) is -1.
            if(phaseError > 0.5 || phaseError < -0.5)
            {
                phaseError -= Math.round(phaseError);
            }
            double time = jitteredClockData[0] + (phaseError / theta);

            int j = 1;

            int symbolTag = 1;

            this.phaseError = new double[recordLength];
            this.velocity = new double[recordLength];
            this.recoveredClockData = new double[recordLength];

            // Save the first time stamp and compute the bit position.

            recoveredClockData[0] = time;
            // Stored as edge time minus recovered clock time, in seconds, so a positive value
            // means the edge came after the tick.
            this.phaseError[0] = -phaseError / theta;
            this.velocity[0] = theta;
            dataSymbolTag[0] = 0;
            int intervalCount = 0;
            int numSymbols = 0;

            // Perform additional clock recovery filtering and store
            // the recovered clock samples.

            // Begin loop for stored samples being used within this block.	

            if(1 == loopDelay)
            {
                // Here theta never changes, so K2 has no effect and the loop is first order. Each
                // pass is one clock tick: symbolTag always advances by one, while j advances only
                // when an edge is matched.
                while(j < recordLength)
                {
                    // This could be optimized slightly by reusing the sum loop gain
                    // but would just decrease readability unless optimized by compiler.
                    time += (1.0 / theta) - ((phaseError * K1) / theta / theta);
                    // The step above is the first-order expansion of 1/(theta + K1*phaseError),
                    // which the other branch uses exactly. A positive error means the tick fell
                    // after the edge.
                    phaseError = (time - jitteredClockData[j]) * theta;

                    // Evaluate bit position before dispatching the time.
                    if(phaseError < -1.0)
                    {
                        // Below -1 UI the tick lies a full interval or more before the edge, so
                        // there was no transition at this tick. j is left as is and the same edge
                        // is tested again.
                        if(phaseError < -2.0)
                        {
                            // Calculate the number of bits that were skipped between
                            // these two timestamps.

                            numSymbols = (int) Math.floor(-phaseError) - 1;
                            // For example, phaseError -3.4 gives numSymbols 2. Time jumps 2
                            // periods, and with the symbolTag++ below the tag moves on by 3.
                            time += (1.0 / theta * numSymbols);
                            symbolTag += numSymbols;
                        }
                        // Zeroing the error keeps the next step at the nominal period, with no
                        // correction drawn from an edge that was not there.
                        phaseError = 0.0;
                    }
                    else
                    {
                        // Between -1 and -0.5 UI the edge is nearer the next tick. The error is
                        // wrapped by one UI, and j-- cancels the j++ below so this edge is matched
                        // on the next tick.
                        if(phaseError <= -0.5)
                        {
                            phaseError += 1.0;
                            j--;
                        }
                        else
                        {
                            // Any error above -0.5 is accepted here, positive ones included.
                            dataSymbolTag[j] = symbolTag;
                            recoveredClockData[j] = time;
                            this.phaseError[j] = (-phaseError) / theta;
                            this.velocity[j] = theta;
                        }
                        j++;
                    }
                    symbolTag++;
                }
            }
            else
            {
                while(j < recordLength)
                {
                    // The period is corrected in proportion to the error: K1*phaseError is added
                    // to theta in cycles/s.
                    double tx = 1.0 / (theta + (K1 * phaseError));

                    time += tx;
                    phaseError = (time - jitteredClockData[j]) * theta;

                    // Evaluate bit position before dispatching the time.
                    if(phaseError < -1.0)
                    {
                        if(phaseError < -2.0)
                        {
                            // Calculate the number of bits that were skipped between
                            // these two timestamps.

                            numSymbols = (int) Math.floor(-phaseError) - 1;
                            time += (1.0 / theta * numSymbols);
                            symbolTag += numSymbols;
                        }
                        phaseError = 0.0;
                    }
                    else
                    {
                        if(phaseError <= -0.5)
                        {
                            phaseError += 1.0;
                            j--;
                            // Integral term: theta moves by K2 times the error times the period
                            // just stepped, for wrapped edges as well.
                            theta += (phaseError * tx * K2);
                        }
                        else
                        {
                            dataSymbolTag[j] = symbolTag;
                            // theta is updated before the velocity is stored; the phase error is
                            // stored as data - recovered in time, independent of that update.
                            theta += (phaseError * tx * K2);
                            recoveredClockData[j] = time;
                            this.phaseError[j] = jitteredClockData[j] - time;
                            this.velocity[j] = theta;
                        }
                        j++;
                    }
                    symbolTag++;
                } // end while
            } // end else
        }
        catch(Throwable e)
        {
            System.out.println(this.getClass().getName() + ".clockRecoverPLL:\n\t" + e.getMessage());
            handleException(e);
        }
    }
}
