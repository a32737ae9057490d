/*
 * Computes data time-interval error (TIE) on each execution. It chooses a reference period: the
 * user frequency, the frequency found on an earlier acquisition, or an estimate from the edges. It
 * assigns edges to symbol cycles, then refines period and phase with a least-squares line of edge
 * time against cycle number. Each edge's deviation from that line is stored with its time, and the
 * filtered TIE, the cycle numbers and the period go to the RJ/DJ separation object. Settings are
 * written by getSaveInformation and read back in the same line order by recallFromReader.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.DataTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 * Contains methods for the Data TIE measurement
 * calculation algorithm.
 * @see DataTIEClockDataRecover
 */
public class DataTIEMeasurement extends TIEAndDataMeasurement implements DataTIEParametersInterface, DataMeasurementInterface
{
    /**
     * Receives the filtered TIE at the end of each newExecute, and its settings are saved and
     * recalled along with this measurement's own.
     */
    public RJDJInterface fieldRjDjSeparation = new RjDjSeparation();
    private int[] dataEdgeCycle;
    private double dataPeriod;
    /**
     * Static, so the last edge cycle and time stored by any DataTIEMeasurement instance are shared
     * by all instances.
     */
    private static int fieldPrevEdgeCycle;
    private static double fieldPrevEdgeTime;
    /**
     * Size of the lastCarryOverEdge array allocated in initialize.
     */
    protected static int MAX_CARRY_OVER = 100;

    /**
     * DataTIEMeasurement constructor comment.
     * @param newMeas the parent measurement
     */
    public DataTIEMeasurement(AbstractMeasurement newMeas)
    {
        super(newMeas);
    }

    /**
     * Get the dataEdgeCycle field.
     * @return dataEdgeCycle
     */
    public int[] getDataEdgeCycle()
    {
        return this.dataEdgeCycle;
    }

    /**
     * Accessor method for dataPeriod field
     * @return double
     */
    public double getDataPeriod()
    {
        return dataPeriod;
    }

    /*
     * Get the RJ/DJ analysis device for this TIE measurement
     */
    public RJDJInterface getFieldRjDjInterface()
    {
        return fieldRjDjSeparation;
    }
    public String getName()
    {
        if(null == name)
        {
            // Built on first call only, so the slot number is taken once and the name stays fixed
            // afterwards.
            name = "DTIE" + getNextSlot(); 
        }
        return name;
    }
    protected int getPrevEdgeCycle()
    {
        return fieldPrevEdgeCycle;
    }
    protected double getPrevEdgeTime()
    {
        return fieldPrevEdgeTime;
    }

    public String getSaveInformation()
    {
        StringBuffer returnBuffer = new StringBuffer();
        
        returnBuffer.append("Ref Clock Frequency=" + getFreqMethod() + "\r\n");
        // The user frequency line is written only in "User Specified" mode, and recallFromReader
        // reads it only under the same condition, so the two must agree for later lines to line
        // up.
        if( getFreqMethod().equals("User Specified") )
            returnBuffer.append("User Freq=" + getUserFreq() + "\r\n");

        returnBuffer.append("Analysis Mode=" + fieldRjDjSeparation.getAnalysisMode() + "\r\n");
        returnBuffer.append("Pattern Length=" + fieldRjDjSeparation.getPatternLength() + "\r\n");
        returnBuffer.append("BER Value=" + fieldRjDjSeparation.getTargetBER() + "\r\n");
        returnBuffer.append("Pattern Type=" + fieldRjDjSeparation.getAnalysisMethod() + "\r\n");
        returnBuffer.append("Window Length=" + fieldRjDjSeparation.getArbWindowLength() + "\r\n");
        returnBuffer.append("Population=" + fieldRjDjSeparation.getArbStatistcThreshold() + "\r\n");
        returnBuffer.append("Use Nominal Period=" + getSourceData().isUseNominalPeriod() + "\r\n");
        returnBuffer.append("Nominal Period=" + getSourceData().getNominalPeriod() + "\r\n");
        returnBuffer.append("Use Pattern=" + getSourceData().isUsePattern() + "\r\n");
        returnBuffer.append("Pattern Filename=" + getSourceData().getPatternFilename() + "\r\n");
        returnBuffer.append(getFilterArb().getSaveInformation() );
        
        return returnBuffer.toString();
    }
    public String getValueUnits()
    {
        return "s";
    }
    public void initialize()
    {
        super.initialize();
        // Reallocated on every initialize, which discards any edges carried over before.
        lastCarryOverEdge = new double[MAX_CARRY_OVER];
        setObjectID(ObjectIDs.ID_DTIE);
        setFreqMethod("Autocalc Every Acq");
        // Each setter resets all results only if the value really changes, so re-initializing with
        // the same defaults keeps existing statistics.
        setUserFreq(100000000);
    }
    public void newExecute()
    {
        super.newExecute();
        if(getSequencer().isStopRequested())
        {
            return;
        }
        else if(true == stopRequested)
        {
            return;
        }
        int calcIndex = getCalcIndex();
        int[] edgeCycle = getTimesCycle1();
        int edgeLength = newEdgeLength;
        double period = 0.0;

        int edgeBufferLength = getEdgeBufferLength();
        // Catch possible problems from working with carry over for a dataTIE calculation.
        if (edgeBufferLength == carryOver && getStatistics().getPopulation() > 0 )
        {
            // Leaves earlier results in place when the buffer holds only carried-over edges and
            // statistics already exist, because clearResults has not yet run.
            return;
        }
        
        clearResults();
        StaticAllocatedDoubleData pureTIE = getResults();
        StaticAllocatedDoubleData tiePosition = getResultsPosition();
        SourceInputInterface sourceData = getSourceInput();

        // With the qualifier on, the edge count is cut to the qualified span: from location [1] to
        // the end for one zone, otherwise from [1] to [4].
        if( JIT3App.getApplication().getSequencer().isQualifierOn() )
        {
            // one qualified zone
            if( qualifierZones == 1)
                newEdgeLength = edgeLength - sourceData.getQualifierEdgeLocations( getSource1() )[1];
            // otherwise use the span between the qualifier edge locations
            else
                newEdgeLength = sourceData.getQualifierEdgeLocations( getSource1() )[4] - sourceData.getQualifierEdgeLocations( getSource1() )[1];
            edgeBufferLength = getEdgeBufferLength();
        }
        
        // At least two edges are needed, since the period estimate and the line fit below use the
        // first and last edge.
        if( 2 > edgeBufferLength)
            return;
           
        boolean calculatePeriod = true;
        if( getFreqMethod().equals("User Specified") )
        {
            calculatePeriod = false;
            period = 1.0/getUserFreq();
        }
        // Reuse the frequency calculated on an earlier acquisition.
        else if ( this.getStatistics().getPopulation() > 0  & getFreqMethod().equals("Autocalc First Acq") )
        {
            // Reuses the frequency saved by setCalcFreq on an earlier run; with no population yet,
            // the period is estimated instead.
            calculatePeriod = false;
            period = 1.0/getCalcFreq();
        }

        if(calculatePeriod)
        {
            period = estimatePeriod( edgeBufferLength);
        }
        // The range check rejects zero, negative, infinite and NaN periods, since NaN fails both
        // comparisons; all of these end in badDataPeriod.
        if(period < Double.MAX_VALUE && period > 1e-11)
        {
            symbolClassification( period, edgeBufferLength, edgeCycle );
        }
        else
        {
            badDataPeriod();
            return;
        }

        // Cycle number of the last edge, read after symbolClassification has been given edgeCycle.
        int lastEdgeCycle = edgeCycle[edgeBufferLength-1];

        if( calculatePeriod )
        {
            // Initial slope from the end points; for example, edges at 0 and 9 ns on cycles 0 and
            // 9 give 1 ns.
            period = (getEdgeDataAt(edgeBufferLength-1) - getEdgeDataAt(0))/lastEdgeCycle;
        }

        double fillCycle = getEdgeDataAt(0);
        int N = edgeBufferLength;
        long sx = 0L;
        for(int i=0; i < edgeBufferLength; i++)
        {
            sx += edgeCycle[i];
        }
        double sd;
        double sf = 0.0;
        double sfx = 0.0;
        // slope correction of the least squares fit; zero when the period is not calculated
        double xxBar = 0.0;

        // Only a calculated period gets its slope corrected. A user or reused period keeps xxBar
        // at zero, so only the offset fillCycle is adjusted.
        if( false != calculatePeriod )
        {
            double xAvg = sx/((double) (N));
            sd = 0.0;
            //loop to calculate the sums required.
            double y_hat;
            double diffbit;
            for(int i = 0; i < edgeBufferLength; i++)
            {
                y_hat = fillCycle + (period * edgeCycle[i]);
                diffbit = (getEdgeDataAt(i) - y_hat);
                sf += diffbit;
                sd += (edgeCycle[i] - xAvg) * (edgeCycle[i] - xAvg);
                sfx += (edgeCycle[i] - xAvg) * diffbit;
            }
            // Least-squares slope of the residuals against cycle number, added to the period. The
            // intercept update below then equals the mean residual minus slope times mean cycle.
            // For example, edges 0, 1.1 and 2.0 ns on cycles 0, 1 and 2 give period 1 ns,
            // residuals 0, 0.1 and 0, slope 0, and fillCycle moves by 0.1/3 ns.
            xxBar = sfx/sd;
            period = period + xxBar; //y_delta/x_detla
        }
        else
        {
            // Sum(t - t_hat) for all time stamps.
            sf = 0.0;
            //loop to calculate the sums required.
            for(int i = 0; i < edgeBufferLength; i++)
            {
                sf += (getEdgeDataAt(i) - (fillCycle + (period * edgeCycle[i])));
            }
        }
        // SUM[t-(point+bar)] / N
        fillCycle += (sf - sx*xxBar)/N;

        if(period < Double.MAX_VALUE && period > 1e-11)
        {
            setCalcFreq(1.0 / period);
            // The phase is the fitted intercept expressed in periods.
            setCalcPhase((fillCycle/period));
        }
        else
        {
            badDataPeriod();
            return;
        }
        int dataCount = 0;
        int spot = 0;
        // i and spot advance together, and the loop stops early if pureTIE reaches its maximum
        // size.
        for(int i = 0; i < edgeBufferLength && dataCount < pureTIE.getMaximumSize(); i++, spot++)
        {
            pureTIE.addElement(getEdgeDataAt(spot) - ( edgeCycle[spot]*period + fillCycle ) );
            tiePosition.addElement(getEdgeDataAt(spot) );
            dataCount++;
        }
        setCalcIndex( calcIndex + edgeBufferLength );
        // Stores the last edge time and cycle in the shared static fields.
        setPrevEdgeTime(getEdgeDataAt(edgeBufferLength-1));
        setPrevEdgeCycle(edgeCycle[edgeBufferLength-1]);
        carryOver = 0; // No carryOver for the dataTIE calculations at this time,

        dataPeriod = period;
                
        //while updates of AnalysisMode will set InitializeEdge to true, and that could cause the 
        // prevEdge field to be updated a second time, for a single acquisition, 
        // the difference should be small and not cause significant dependency 
        int filterN = filterMeas( edgeCycle, edgeBufferLength, period );
        // Passes the TIE after filterMeas, together with the unfiltered edge times held in
        // tiePosition.
        fieldRjDjSeparation.executeDataTIERjDjSeparation( getPureTIE(filterN), edgeCycle, dataPeriod, tiePosition.getData() );
    }
    public void recallFromReader(BufferedReader br)
    {

        String inputString;
        String tempString;
        String useNomPerString;
        double tempDouble, nomPerDouble;
        String usePatternString;
        String patternFileString;
        try
        {
            // If marking fails, nothing is read and every setting keeps its current value.
            br.mark(500);
        }
        catch(IOException ioe)
        {
            System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurement \n");
            return;
        }
        // the read lines match up with the order of the save information written out in getSaveInformation of DataTIEMeasurement
        inputString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
        setFreqMethod(inputString);
        if( inputString.equals("User Specified") )
            setUserFreq( SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br) );
            
        // Non-Pro builds still read and discard the six RJ/DJ lines, so that the reader stays
        // aligned with the saved layout.
        if( JIT3App.getApplication().isPro() )
        {
            tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            if(tempString.equals("true"))
                fieldRjDjSeparation.setAnalysisMode(true);
            else
                fieldRjDjSeparation.setAnalysisMode(false);
    
            boolean tempBool = fieldRjDjSeparation.getAnalysisMode();
            
            tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            fieldRjDjSeparation.setPatternLength((int) tempDouble);
            
            tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            fieldRjDjSeparation.setTargetBER((int) tempDouble);
    
            tempString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            fieldRjDjSeparation.setAnalysisMethod(tempString);       
            
            tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            fieldRjDjSeparation.setArbWindowLength((int) tempDouble);
            
            tempDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            fieldRjDjSeparation.setArbStatistcThreshold((int) tempDouble);
            
            Thread.yield();
            // Sets the mode read first once more, after the other RJ/DJ setters, so it is the last
            // value written.
            fieldRjDjSeparation.setAnalysisMode(tempBool);
        }
        else
        {
            SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
            SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
            SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
        }
        
        useNomPerString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
        getSourceData().setUseNominalPeriod( useNomPerString.equalsIgnoreCase("True") );
        
        nomPerDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(br);
        getSourceData().setNominalPeriod( nomPerDouble);
        
        usePatternString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
        getSourceData().setUsePattern( usePatternString.equalsIgnoreCase("True") );
        
        patternFileString = SaveRecallDispatcher.getDispatcher().getStringFromReader(br);
        getSourceData().setPatternFilename(patternFileString);
        // If the pattern file cannot be turned into pattern data, pattern use is turned off and
        // the filename is kept.
        if( getSourceData().isUsePattern() )
        {
            if( !getSourceData().generatePatternDataFromFile( patternFileString) )
            {
                getSourceData().setUsePattern( false );
            }
        }
        getFilterArb().recallFromReader(br);
        
    }
/**
 * @param edgeCycle New value for the dataEdgeCycle field
 */
    void setDataEdgeCycle(int[] edgeCycle)
    {
        this.dataEdgeCycle = edgeCycle;
    }
    /**
     * External Dispatcher for dataPeriod field
     * @param inputData double
     */
    public void setDataPeriod(double inputData)
    {
        dataPeriod = inputData;
    }
    public void setFreqMethod(String value)
    {
        String oldVal = fieldFreqMethod;
        // Setting the same method again does nothing, which avoids a resetAll and a property
        // event.
        if(false == value.equals(oldVal))
        {
            fieldFreqMethod = value;
            resetAll();
            firePropertyChange("cTIEFreqMethod", oldVal, value);
        }
    }
    /**
     * Setter method for prevEdgeCycle field
     * @param input int
     */
    protected void setPrevEdgeCycle(int input)
    {
        fieldPrevEdgeCycle = input;
    }
    /**
     * Setter method for prevEdgeTime field
     * @param input double
     */
    protected void setPrevEdgeTime(double input)
    {
        fieldPrevEdgeTime = input;
    }
    public void setUserFreq(double value)
    {
        double u = fieldUserFreq;
        // Changes within 0.1 percent of the current value are ignored. At 100 MHz the tolerance is
        // 100 kHz, so 100.05 MHz is ignored and 100.2 MHz is applied. When the current value is
        // zero, any different value is applied.
        double small = Math.abs(u * 1.0e-3);
        if(Math.abs(u - value) > small)
        {
            fieldUserFreq = value;
            resetAll();
            firePropertyChange("cTIEFreq", new Double(u), new Double(value));
        }
    }
    public void updateStatDisplay()
    {
        super.updateStatDisplay();
    }

	/**
	 * Gets the freqMethod attribute of the DataTIEMeasurement object
	 *
	 * @return    The freqMethod value
	 */
    public String getFreqMethod()
    {
        return fieldFreqMethod;
    }
    
    public double getUserFreq()
    {
        return fieldUserFreq;
    }

    public double getPeriod()
    {
        return this.getDataPeriod();
    }

    /**
     * Static, so all instances share and change the same six flags.
     */
    public static boolean[] copyArray = new boolean[6];
    /**
     * <p>Method to get the copyArray for this measurement.</p>
     * 
     * @return the copyArray for this measurement;
     */
    public boolean[] getCopyArray()
    {
        return copyArray;
    }
}
