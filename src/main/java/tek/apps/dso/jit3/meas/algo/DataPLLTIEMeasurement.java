/*
 * Computes time-interval error of data edges against a software phase-locked loop clock.
 * newExecute takes the edge buffer and estimates a unit period, which symbolClassification uses to
 * place edges in cycles. It fits a line to the early edges to refine period and phase, then picks
 * the loop frequency from the selected method. It runs DataTIEClockDataRecover and stores the
 * phase error as results, positioned at each edge time. The symbol tags and period it leaves
 * behind feed filterMeas and the RjDj separation, and are returned by getters. getSaveInformation
 * and recallFromReader write and read the same settings in the same order, so the two must change
 * together.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DataMeasurementInterface;
import tek.apps.dso.jit3.interfaces.DataPLLTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

public class DataPLLTIEMeasurement extends TIEAndDataMeasurement implements
        DataPLLTIEParametersInterface, DataMeasurementInterface {

    /**
     * Symbol tags from the clock recovery. They stay null until newExecute first reaches the PLL
     * stage, and are handed to filterMeas and the RjDj separation.
     */
    private int[] dataEdgeCycle;

    /**
     * Written twice in newExecute: first from the PLL-averaged rate, then overwritten with the
     * fitted line period, which is what getDataPeriod and getPeriod return.
     */
    private double dataPeriod;

    /**
     * Standard-method loop frequency in kilohertz: newExecute multiplies it by 1000, so 79.66
     * gives 79660 Hz.
     */
    private double fieldStdFreq = 79.66;
    
    /**
     * Sizes lastCarryOverEdge and is added to the number of edges averaged in the line fit.
     */
    public final static int MAX_CARRY_OVER = 100;

    /**
     * One static array shared by every instance. getCopyArray hands out this same array, so a
     * write through it is seen by all measurements of this class.
     */
    private static final boolean[] copyArray = new boolean[6];

    private double fieldDampingFactor = 0.7;

    /**
     * PLL order passed to both the recovery constructor and clockRecoverPLL; setOrder accepts only
     * 1 or 2.
     */
    private int fieldOrder = 1;

    private RJDJInterface fieldRjDjSeparation;

    /**
     * Each instance gets its own RjDjSeparation before any recall or execute can use it.
     */
    public DataPLLTIEMeasurement(AbstractMeasurement measurement) {
        super(measurement);
        fieldRjDjSeparation = new RjDjSeparation();
    }

    @Override
    public String getName() {
        // The name is built from the next slot once and then cached, so later calls return the
        // same string.
        if (null == name) {
            name = "DPLL" + getNextSlot();
        }

        return name;
    }

    @Override
    public String getValueUnits() {
        return "s";
    }

    @Override
    public void initialize() {
        // Runs after super.initialize, so the 100-entry carry-over buffer replaces whatever the
        // superclass set. The setters reset only on a real change, so setStdFreq(79.66) matches
        // the field default and does nothing on a fresh object.
        super.initialize();
        lastCarryOverEdge = new double[MAX_CARRY_OVER];
        setObjectID(ObjectIDs.ID_DTIE);
        setFreqMethod("Standard");
        setUserFreq(1.0e6);
        setStdFreq(79.66);
    }

    @Override
    public void newExecute() {
        super.newExecute();
        int edgeLength;

        // Either stop flag ends the pass before results are cleared, leaving the previous results
        // in place.
        if (getSequencer().isStopRequested())
            return;
        if (true == stopRequested) {
            return;
        }

        int calcIndex = getCalcIndex();
        int[] timesCycle1 = getTimesCycle1();
        // Edge count from before this pass, used as the end bound when there is a single qualifier
        // zone.
        int startingEdge = newEdgeLength;
        edgeLength = getEdgeBufferLength();
        
        // If the buffer holds no more edges than the carry-over count and statistics already
        // exist, nothing new is measured.
        if( edgeLength == carryOver && getStatistics().getPopulation() > 0) {
            return;
        }

        SourceInputInterface sii = getSourceInput();
        if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
            // Qualifier locations are read three entries per zone at offset 1, so [1] and [4]
            // belong to zone 0 and zone 1. Only the first zone's span is analysed here.
            if (1 == qualifierZones) {
                newEdgeLength = startingEdge
                        - sii.getQualifierEdgeLocations(getSource1())[1];
            } else {
                newEdgeLength = sii.getQualifierEdgeLocations(getSource1())[4]
                        - sii.getQualifierEdgeLocations(getSource1())[1];
            }
            edgeLength = getEdgeBufferLength();
        }

        // NaN or infinite estimates fail both comparisons, so only a finite period above 10 ps
        // reaches the fit.
        double period = estimatePeriod(edgeLength);
        if ((period < Double.MAX_VALUE) && (period > 1.0e-11)) {
            // timesCycle1, passed here, is read below as each edge's cycle index, the x value of
            // the fit.
            symbolClassification(period, edgeLength, timesCycle1);

            // Average period between the first and last edges.
            int lastCycleLocation = timesCycle1[edgeLength - 1];
            // Example: a first edge at 0 and a last edge at 99 ns on cycle 99 give a linePeriod of
            // 1 ns.
            double linePeriod = (getEdgeDataAt(edgeLength - 1) - getEdgeDataAt(0))
                    / lastCycleLocation;

            // The first edge serves as the line's intercept until the fit corrects it.
            double phase = getEdgeDataAt(0);

            // if < 40MB free, run gc() so the heap doesn't run away
            if (Runtime.getRuntime().freeMemory() < 4 * 10000000l) {
                Runtime.getRuntime().gc();
                Thread.yield();
            }

            double freq;

            // User Specified is used as Hz, and Standard converts kilohertz to Hz. Any other
            // method takes the data rate divided by 1667, so a 1 ns period gives about 599.9 kHz.
            if (getFreqMethod().equals("User Specified")) {
                freq = fieldUserFreq;
            }
            else {
                if (getFreqMethod().equals("Standard")) {
                    freq = fieldStdFreq * 1000;
                }
                else {
                    freq = (1.0 / linePeriod);
                    freq /= 1667;
                }
            }
            // Edges spanned by one loop period, plus 100, capped at the edge count. With 1 ns and
            // 79660 Hz, 1/(79660*1e-9) floors to 12553, giving 12653. With the autocalc method,
            // freq*linePeriod is 1/1667, so the count is about min(edgeLength, 1767).
            int averageCount = (int) Math.min(edgeLength, Math.floor(
                    1 / (freq * linePeriod)) + MAX_CARRY_OVER);

            // sum of the cycle positions of the averaged edges
            long cyclesSum = 0;
            for (int i = 0; i < averageCount; i++) {
                cyclesSum += timesCycle1[i];
            }

            double phaseErrorSum = 0.0;
            double residualSum = 0.0;
            // Mean cycle index, subtracted below so the slope is computed on centred x values.
            double cyclesMean = cyclesSum / (double) averageCount;

            // least-squares fit of the residuals against the cycle positions
            double cycleSquared = 0.0;
            // Ordinary least squares of each edge's residual from the line against its centred
            // cycle index, over the first averageCount edges.
            for (int i = 0; i < averageCount; i++) {

                // subtract line back out
                double residual = getEdgeDataAt(i) - (linePeriod * timesCycle1[i] + phase);
                residualSum += residual;

                // fit a line to the first averageCount edges
                double time = timesCycle1[i] - cyclesMean;

                // running total for cycles squared
                cycleSquared += time * time;

                // running total for residual times cycles
                phaseErrorSum += time * residual;
            }

            // Slope of residual per cycle. If every averaged edge has the same cycle index,
            // cycleSquared is zero, the slope becomes NaN, and the check below routes the pass to
            // badDataPeriod.
            double strt = phaseErrorSum / cycleSquared;

            // Correct the period by the fitted slope
            period = linePeriod + strt;
            /* Adjust the phase */
            phase = phase + (residualSum - cyclesSum * strt)
                    / averageCount;

            // phase is now the fitted intercept: first edge plus mean residual minus mean cycle
            // times slope. The period is checked again because the slope can move it out of range.
            if ((period < Double.MAX_VALUE) && (period > 1.0e-11)) {
                // loop bandwidth is too big for the data rate
                if (freq * 10 > (1 / period)) {
                    badPLLBandWidth();
                    return;
                }
                // Reached only when ten times the loop frequency does not exceed the data rate; a
                // 1 ns period allows up to 100 MHz. Results are cleared only here, so any earlier
                // failure keeps the previous results.
                clearResults();
                int maxNum;
                StaticAllocatedDoubleData results = getResults();
                StaticAllocatedDoubleData resultsPosition = getResultsPosition();

                maxNum = 0;

                // The recovery receives freq / 0.5, twice the chosen loop frequency.
                double bandwidth = .5;
                // Copies the edges into a plain array sized to this pass for the recovery object.
                double[] edgeLoc = new double[edgeLength];
                for (int ii = 0; ii < edgeLength; ii++) {
                    edgeLoc[ii] = getEdgeDataAt(ii);
                }
                // The initial offset is the negated distance from the first edge to the fitted
                // phase advanced by calcIndex periods.
                DataTIEClockDataRecover clockRecover = new DataTIEClockDataRecover(
                        edgeLoc, edgeLength, freq / bandwidth, (1 / period),
                        -(phase + calcIndex * period - edgeLoc[0]),
                        getOrder(), getDampingFactor());

                // Must run before the getters below read the recovery's output arrays.
                clockRecover.clockRecoverPLL( getOrder() );

                double[] timeTag = clockRecover.getPhaseError();
                dataEdgeCycle = clockRecover.getDataSymbolTag();
                double[] symRate = clockRecover.getVelocity();
                
                // The rate is the mean PLL velocity past the fit window, and the calculated
                // frequency is taken from it.
                dataPeriod = 1.0 / averageVelocityPLL(symRate, averageCount);
                setCalcFreq(1.0 / dataPeriod);
                
                // The last phase error becomes the calculated phase.
                setCalcPhase(timeTag[timeTag.length - 1]);

                // Stops at the smaller of the edge count and the buffer capacity; maxNum ends as
                // the number stored.
                for (int ii = 0; (ii < edgeLength)
                        && (maxNum < results.getMaximumSize()); ii++, maxNum++) {
                    results.addElement(timeTag[ii]);
                    resultsPosition.addElement(edgeLoc[ii]);
                }

                carryOver = 0;
                // From here on dataPeriod is the fitted period, and the RjDj call below also
                // receives that value.
                dataPeriod = period;

                // The edge count returned by filterMeas selects how much pure TIE goes to the RjDj
                // separation, along with the symbol tags and stored positions.
                int edges = filterMeas(dataEdgeCycle, maxNum, period);

                fieldRjDjSeparation.executeDataTIERjDjSeparation(
                        getPureTIE(edges), dataEdgeCycle, dataPeriod,
                        resultsPosition.getData());

                symRate = null;
                timeTag = null;
            }
            else {
                badDataPeriod();
            }
        }
        else {
            badDataPeriod();
        }
    }

    @Override
    public void recallFromReader(BufferedReader streamReader) {
        String tmpString;
        double tmpDouble;

        try {
            // The mark allows 500 characters of read-ahead. If marking fails, nothing is recalled
            // and all settings stay unchanged.
            streamReader.mark(500);
        }
        catch (IOException x) {
            System.err.println("Failed to mark Reader in recallFromReader::"
                    + "JIT3Measurement \n");
            return;
        }

        // Fields are read in the order getSaveInformation writes them.
        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                streamReader);
        setFreqMethod(tmpString);
        // Only User Specified and Standard store a frequency; other methods read nothing here.
        if (tmpString.equals("User Specified")) {
            setUserFreq(SaveRecallDispatcher.getDispatcher()
                    .getDoubleFromReader(streamReader));
        }
        else {
            if (getFreqMethod().equals("Standard")) {
                setStdFreq(SaveRecallDispatcher.getDispatcher()
                        .getDoubleFromReader(streamReader));
            }
        }

        // Non-pro builds still read and discard the six RjDj values, which getSaveInformation
        // always writes, keeping later fields aligned.
        if (JIT3App.getApplication().isPro()) {
            tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                    streamReader);
            if (tmpString.equals("true")) {
                fieldRjDjSeparation.setAnalysisMode(true);
            }
            else {
                fieldRjDjSeparation.setAnalysisMode(false);
            }
            // The mode captured here is reapplied at the end, after the pattern, BER and window
            // setters have run.
            boolean mode = fieldRjDjSeparation.getAnalysisMode();

            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);

            // Numeric settings arrive as doubles and are truncated to int.
            fieldRjDjSeparation.setPatternLength((int) tmpDouble);

            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            fieldRjDjSeparation.setTargetBER((int) tmpDouble);

            tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                    streamReader);
            fieldRjDjSeparation.setAnalysisMethod(tmpString);

            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            fieldRjDjSeparation.setArbWindowLength((int) tmpDouble);

            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            fieldRjDjSeparation.setArbStatistcThreshold((int) tmpDouble);
            Thread.yield();
            fieldRjDjSeparation.setAnalysisMode(mode);
        }
        else {
            tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                    streamReader);
            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                    streamReader);
            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
            tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                    streamReader);
        }

        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                streamReader);
        // Integer.parseInt throws NumberFormatException on a non-integer, and setOrder ignores
        // values other than 1 or 2.
        setOrder(Integer.parseInt(tmpString));

        tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                streamReader);
        setDampingFactor(tmpDouble);

        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                streamReader);
        getSourceData().setUseNominalPeriod(
                tmpString.equalsIgnoreCase("True") ? true : false);
        tmpDouble = SaveRecallDispatcher.getDispatcher().getDoubleFromReader(
                streamReader);
        getSourceData().setNominalPeriod(tmpDouble);

        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                streamReader);
        getSourceData().setUsePattern(
                tmpString.equalsIgnoreCase("True") ? true : false);
        tmpString = SaveRecallDispatcher.getDispatcher().getStringFromReader(
                streamReader);
        getSourceData().setPatternFilename(tmpString);
        // If pattern data cannot be built from the file, pattern use is switched off.
        if (getSourceData().isUsePattern()) {
            if (!getSourceData().generatePatternDataFromFile(tmpString)) {
                getSourceData().setUsePattern(false);
            }
        }
        // Filter settings come last, matching the tail of getSaveInformation.
        getFilterArb().recallFromReader(streamReader);
    }
    
    @Override
    public void setFreqMethod(String freqMethod) {
        String oldValue = fieldFreqMethod;
        
        // equals is called on the argument, so null throws. An unchanged method neither resets nor
        // fires.
        if (false == freqMethod.equals(oldValue)) {
            fieldFreqMethod = freqMethod;
            resetAll();
            firePropertyChange("cTIEFreqMethod", oldValue, fieldFreqMethod);
        }
    }

    @Override
    public void setUserFreq(double userFreq) {
        double oldValue = fieldUserFreq;
        // Changes within 0.1% of the old value are ignored. From 1 MHz, 1.0005 MHz is 500 Hz off
        // against a limit of 1000 Hz and is dropped. With an old value of 0, any different value
        // is accepted.
        double allowedError = Math.abs(oldValue * .001);

        if (Math.abs((oldValue - userFreq)) > allowedError) {
            fieldUserFreq = userFreq;
            resetAll();
            firePropertyChange("cTIEFreq", new Double(oldValue), new Double(
                    userFreq));
        }
    }

    @Override
    public void updateStatDisplay() {
        super.updateStatDisplay();
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public int[] getDataEdgeCycle() {
        return dataEdgeCycle;
    }

    public double getDataPeriod() {
        return dataPeriod;
    }

    @Override
    public String getSaveInformation() {
        // Writes one CRLF-terminated Key=value line per setting. A frequency line appears only for
        // User Specified or Standard, and the RjDj lines are always written.
        StringBuffer sBuffer = new StringBuffer();

        sBuffer.append("Frequency Method=").append(getFreqMethod()).append(
                "\r\n");
        if (getFreqMethod().equals("User Specified")) {
            sBuffer.append("User Freq=").append(getUserFreq()).append("\r\n");
        }
        else if (getFreqMethod().equals("Standard")) {
            sBuffer.append("Standard Freq=").append(getStdFreq()).append("\r\n");
        }
        sBuffer.append("Analysis Mode=").append(
                fieldRjDjSeparation.getAnalysisMode()).append("\r\n");

        sBuffer.append("Pattern Length=").append(
                fieldRjDjSeparation.getPatternLength()).append("\r\n");

        sBuffer.append("BER Value=").append(
                fieldRjDjSeparation.getTargetBER()).append("\r\n");

        sBuffer.append("Pattern Type=").append(
                fieldRjDjSeparation.getAnalysisMethod()).append("\r\n");

        sBuffer.append("Window Length=").append(
                fieldRjDjSeparation.getArbWindowLength()).append("\r\n");

        sBuffer.append("Population=").append(
                fieldRjDjSeparation.getArbStatistcThreshold()).append(
                "\r\n");
        sBuffer.append("PLLOrder=").append(getOrder()).append("\r\n");
        sBuffer.append("PLLDamping=").append(getDampingFactor()).append("\r\n");
        sBuffer.append("Use Nominal Period=").append(getSourceData().isUseNominalPeriod()).append("\r\n");
        sBuffer.append("Nominal Period=").append(getSourceData().getNominalPeriod()).append("\r\n");
        sBuffer.append("Use Pattern=").append(getSourceData().isUsePattern()).append("\r\n");
        sBuffer.append("Pattern Filename=").append(getSourceData().getPatternFilename()).append("\r\n");
        sBuffer.append(getFilterArb().getSaveInformation());
        return sBuffer.toString();
    }

    public void setDataPeriod(double dataPeriod) {
        this.dataPeriod = dataPeriod;
    }

    public double getStdFreq() {
        return fieldStdFreq;
    }

    public void setStdFreq(double freq) {
        double oldValue = fieldStdFreq;
        // Same 0.1% rule as setUserFreq, applied to the kilohertz value.
        double allowedError = Math.abs(oldValue * .001);// make 1/1000th

        if (Math.abs((oldValue - freq)) > allowedError) {
            fieldStdFreq = freq;
            resetAll();
            firePropertyChange("stdFreq", new Double(oldValue), new Double(freq));
        }
    }

    public RJDJInterface getFieldRjDjInterface() {
        return fieldRjDjSeparation;
    }

    public double getPeriod() {
        return getDataPeriod();
    }

    public boolean[] getCopyArray() {
        return copyArray;
    }

    /**
     * Averages symRate from index averageCount-1 to the end, skipping the fit window. With length
     * 10 and averageCount 4, indices 3 to 9 are averaged, seven values. If averageCount exceeds
     * the length, only the last velocity is returned.
     */
    private double averageVelocityPLL(double[] symRate, int averageCount) {
        int length = symRate.length;
        double ave = symRate[length - 1]; // default to last

        if (averageCount <= length) {
            double sum = 0.0;
            for (int i = averageCount - 1; i < length; i++) {
                sum += symRate[i];
            }
            ave = sum / (length - averageCount + 1); // average of remaining
        }
        return ave;
    }

    public int getOrder() {
        return fieldOrder;
    }

    public void setOrder(int order) {
        // Other orders are dropped silently, with no event.
        if (1 == order || 2 == order) {
            int oldValue = fieldOrder;
            fieldOrder = order;
            firePropertyChange("dataPLLOrder", new Integer(oldValue),
                    new Integer(fieldOrder));
        }
    }

    public double getDampingFactor() {
        return fieldDampingFactor;
    }

    /**
     * There is no range check: any value, zero or negative included, is stored and fired.
     */
    public void setDampingFactor(double factor) {
        double oldValue = fieldDampingFactor;
        fieldDampingFactor = factor;
        firePropertyChange("dataDampingFactor", new Double(oldValue), new Double(
                fieldDampingFactor));
    }
}
