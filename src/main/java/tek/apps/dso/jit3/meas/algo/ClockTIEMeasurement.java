package tek.apps.dso.jit3.meas.algo;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.ClkTIEParametersInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.RJDJInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;

/**
 * Class javadoc Clock TIE Measurement definition class handles the 
 * details of the Clock TIE Measurement application.
 * 
 */
public class ClockTIEMeasurement extends TIEAndDataMeasurement
        implements ClkTIEParametersInterface {
   // Maximum number of carry over edges.
   protected static int MAX_CARRY_OVER = 1000;

   /**
    * Fitted time per edge from the last newExecute, taken from the fit slope.
    */
   private double clockPeriod;

   // RJ/DJ separation routines and accessors
   private RJDJInterface fieldRjDjSeparation = null;
   
   /**
         * javadoc for ClockTIEMeasurement.
         * @param parentGroup tek.dso.meas.AbstractMeasurement
         */
   public ClockTIEMeasurement(tek.dso.meas.AbstractMeasurement parentGroup) {
      super(parentGroup);
      // Must follow super(...). Field initializers such as fieldRjDjSeparation = null run only
      // after the superclass constructor returns.
      localInitialize();
   }

   public double getClockPeriod() {
      return clockPeriod;
   }

   public tek.apps.dso.jit3.interfaces.RJDJInterface getFieldRjDjInterface() {
      // Created on first use. localInitialize forces this in the constructor, so the direct field
      // reads elsewhere find an object.
      if (null == fieldRjDjSeparation) {
         fieldRjDjSeparation = new RjDjSeparation();
      }

      return fieldRjDjSeparation;
   }

   /**
          * Get the user modifiable name of the object.<p>
          *
          *      This is a String that uniquely identifies the
          *      object within the class objectID.  It can and
          *      should be modified by the user for site specific
          *      names.
          */
   public String getName() {
      // Always get a name.
      if (null == name) {
         // Named once, on first call; later slot changes do not rename it.
         name = "TIE" + getNextSlot();
      }

      return name;
   }

   /**
          * Returns the settings of the Clock TIE measurement as text.
          */
   public String getSaveInformation() {
      // Keys are written in the order recallFromReader reads the values back. User Freq appears
      // only for "User Specified".
      StringBuffer outputBuffer = new StringBuffer();

      outputBuffer.append("Ref Clock Frequency=").append(getFreqMethod())
                  .append("\r\n");

      if (getFreqMethod().equals("User Specified")) {
         outputBuffer.append("User Freq=").append(getUserFreq())
                     .append("\r\n");
      }

      outputBuffer.append("Active Edge=").append(getClockEdge())
                  .append("\r\n");
      outputBuffer.append("Analysis Mode=")
                  .append(fieldRjDjSeparation.getAnalysisMode()).append("\r\n");
      outputBuffer.append("Pattern Length=")
                  .append(fieldRjDjSeparation.getPatternLength())
                  .append("\r\n");
      outputBuffer.append("BER Value=")
                  .append(fieldRjDjSeparation.getTargetBER()).append("\r\n");
      outputBuffer.append("Pattern Type=")
                  .append(fieldRjDjSeparation.getAnalysisMethod())
                  .append("\r\n");
      outputBuffer.append("Window Length=")
                  .append(fieldRjDjSeparation.getArbWindowLength())
                  .append("\r\n");
      outputBuffer.append("Population=")
                  .append(fieldRjDjSeparation.getArbStatistcThreshold())
                  .append("\r\n");
      outputBuffer.append(getFilterArb().getSaveInformation());

      return outputBuffer.toString();
   }

   /**
          * Provides a meaningful string for the units of the measurement.
          *
          * @return java.lang.String
          */
   public java.lang.String getValueUnits() {
      return "s";
   }

   public void initialize() {
      super.initialize();

      // Object Identifiers for the Measurement
      setObjectID(ObjectIDs.ID_TIE);

      // Initialize the arrays
      lastCarryOverEdge = new double[MAX_CARRY_OVER];
      // These setters reset and fire change events only when the value actually differs.
      setFreqMethod("Autocalc Every Acq");
      setUserFreq(100000000);
      setClockEdge("Rise");
   }

   private void localInitialize() {
      // Set the Analysis mode to the correct edge
      getFieldRjDjInterface().setPatternLength(1);
   }

   public void newExecute() {
      super.newExecute();

      if (getSequencer().isStopRequested()) {
         return;
      }

      if (true == stopRequested) {
         return;
      }

      int currentIndex = getCalcIndex();
      int numberOfEdges = getEdgeBufferLength();

      /*
       * Next - if the entire buffer has been used, and it has at least one point,
       *            wait until the close.
       */
      if ((numberOfEdges == carryOver) && (getStatistics().getPopulation() > 0)) {
         // buffer is full from last calc, no more points to caculate.
         return;
      }

      SourceInputInterface sourceInput = getSourceInput();
      boolean isNotGroup = false;

      if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
         if (1 == qualifierZones) {
            newEdgeLength = newEdgeLength
                            - sourceInput.getQualifierEdgeLocations(getSource1())[1];
         } else {
            newEdgeLength = sourceInput.getQualifierEdgeLocations(
                                   getSource1())[4]
                            - sourceInput.getQualifierEdgeLocations(
                                      getSource1())[1];
         }

         setupIndexIncrementQualifier(sourceInput.getQualifierStartEdges(
                                            getSource1())[1], getClockEdge());
         // Re-read so the count reflects the qualifier index setup just above.
         numberOfEdges = getEdgeBufferLength();
      }

      // yFitFrequency holds the fitted time per edge (slope) and xFitPeriod the fitted time of
      // edge 0 (intercept). setCalcFreq later stores 1 / slope.
      double xFitPeriod = 0;
      double yFitFrequency = 0;

      // The fit needs two edges, since the slope divides by numberOfEdges − 1 and c is 0 for one
      // edge.
      if (2 > numberOfEdges) {
         toFewEdges();

         return;
      } // else: do least squares fit to determine freq.

      double c;

      if (statistics.getPopulation() > 0) {
         if (getFreqMethod().equals("User Specified")) {
            // Use the last point, and slope user set
            isNotGroup = false;
            yFitFrequency = 1.0 / getUserFreq();
            xFitPeriod = getEdgeDataAt(0);
         } else if (getFreqMethod().equals("Autocalc Every Acq")) {
            // set the slope to be the overall average
            isNotGroup = true;
            // Example: 5 edges from 0 to 40 ns give a starting slope of 10 ns.
            yFitFrequency = (getEdgeDataAt(numberOfEdges - 1)
                             - getEdgeDataAt(0)) / (numberOfEdges - 1);
            xFitPeriod = getEdgeDataAt(0);
         } else {
            //	Use old fit.
            isNotGroup = false;
            yFitFrequency = 1.0 / getCalcFreq();
            // setCalcPhase stored intercept / slope, so multiplying by the slope recovers the
            // intercept.
            xFitPeriod = getCalcPhase() * yFitFrequency;
         }
      } else // predetermined freq:
       {
         if (getFreqMethod().equals("User Specified")) {
            isNotGroup = false;
            yFitFrequency = 1.0 / getUserFreq();
         } else {
            isNotGroup = true;
            yFitFrequency = (getEdgeDataAt(numberOfEdges - 1)
                             - getEdgeDataAt(0)) / (numberOfEdges - 1);
         }

         xFitPeriod = getEdgeDataAt(0);
      }

      // least squares fit (f(x) = A + B * x) for y values of edges.

      // Sum of the edge indices 0 .. numberOfEdges-1
      long indexSum = (long) numberOfEdges * (numberOfEdges - 1) / 2L;

      double a; // Sum of the residuals from the initial fit
      double slopeCorrection = 0.0;

      // Minus the initial line summed over indices 0..n−1; adding the edges below leaves the
      // residual sum.
      a = -(yFitFrequency * numberOfEdges * (numberOfEdges - 1) / 2.0
            + xFitPeriod * numberOfEdges);

      for (int count = 0; count < numberOfEdges; count++) {
         a += getEdgeDataAt(count);
      }

      // Only a slope from the edge average is refined. A user or stored slope is kept, and only
      // the intercept is refit.
      if (isNotGroup) {
         // c = (n³ − n) / 12, the sum of squared index deviations from their mean. For n = 4,
         // indices 0..3 around 1.5 give 2.25 + 0.25 + 0.25 + 2.25 = 5.
         c = ((((double) numberOfEdges * (double) numberOfEdges
                * (double) numberOfEdges) - numberOfEdges) / 12.0);

         double temp;
         double tempA = (numberOfEdges - 1) / 2.0;

         temp = 0.0;

         for (int i = 0; i < numberOfEdges; i++) {
            temp += ((double) i - tempA)
                    * ((getEdgeDataAt(i))
                       - (yFitFrequency * (double) i + xFitPeriod));
         }

         // Index–residual covariance over c gives the least-squares slope correction.
         slopeCorrection = temp / c;
         yFitFrequency += slopeCorrection;
      }

      // New intercept = mean residual − slopeCorrection × mean index. indexSum is a long because n
      // × (n − 1) overflows int beyond 46 341 edges.
      xFitPeriod += (a - indexSum * slopeCorrection) / numberOfEdges;

      setCalcFreq(1.0 / yFitFrequency);
      setCalcPhase(xFitPeriod / yFitFrequency);
      clearResults();

      StaticAllocatedDoubleData results = getResults();
      StaticAllocatedDoubleData resultsPosition = getResultsPosition();
      int resultsIndex = 0;

      // Each TIE is the edge time minus the fitted line at a running index, which starts at
      // getCalcIndex() and is stored back. Output stops at the buffer's maximum size, and only
      // that count is passed on.
      for (int index = 0; index < numberOfEdges; index++) {
         if (resultsIndex >= results.getMaximumSize()) {
            break;
         }

         results.addElement((getEdgeDataAt(index))
                            - ((currentIndex * yFitFrequency) + xFitPeriod));
         resultsPosition.addElement(getEdgeDataAt(index));
         currentIndex++;
         resultsIndex++;
      }

      this.setCalcIndex(currentIndex);
      carryOver = 0;
      // Filter results to get max of TIE data points
      clockPeriod = yFitFrequency;

      // The returned count, not the raw edge count, sizes the TIE data handed to RJ/DJ separation.
      resultsIndex = filterMeas(resultsIndex, clockPeriod);

      /*
       * New RjDjSeparation routine.
       */
      // First we do error checking...
      if (fieldRjDjSeparation.getAnalysisMode()) {
         // Pattern length must be 2 for both edges and 1 for a single edge, as setClockEdge sets
         // it. A mismatch only raises a notification, and separation still runs.
         if ("Both".equals(getClockEdge())) {
            if (fieldRjDjSeparation.getPatternLength() != 2) {
               JIT3App.getApplication().getNotifier()
                      .notifyRjDjError("W807");
            }
         } else {
            if (fieldRjDjSeparation.getPatternLength() != 1) {
               JIT3App.getApplication().getNotifier()
                      .notifyRjDjError("W808");
            }
         }
      }

      fieldRjDjSeparation.executeClockTIERjDjSeparation(getPureTIE(resultsIndex),
                                                        clockPeriod,
                                                        resultsPosition.getData());
   }

   public void recallFromReader(java.io.BufferedReader newBR) {
      try {
         // If marking fails, nothing is read and all settings stay unchanged.
         newBR.mark(500);
      } catch (java.io.IOException exception) {
         System.err.println("Failed to mark Reader in recallFromReader::JIT3Measurement \n");
         return;
      }

      String freqMethodName = tek.util.SaveRecallDispatcher.getDispatcher()
                                  .getStringFromReader(newBR);

      setFreqMethod(freqMethodName);

      // User Freq is in the stream only for "User Specified", matching getSaveInformation.
      if (freqMethodName.equals("User Specified")) {
         double userFreqValue = tek.util.SaveRecallDispatcher.getDispatcher()
                                    .getDoubleFromReader(newBR);

         setUserFreq(userFreqValue);
      }

      String edgeslopeName = tek.util.SaveRecallDispatcher.getDispatcher()
                                 .getStringFromReader(newBR);

      setClockEdge(edgeslopeName);

      /*
       * Next Read the Analysis Mode data
       * If this is not the Pro version, the analysis data read in is discarded
       */
      if (JIT3App.getApplication().isPro()) {
         // The non-Pro branch must consume the same six values in the same order and types
         // (string, double, double, string, double, double). Otherwise the filter settings read
         // last fall out of step.
         String analysisMode = tek.util.SaveRecallDispatcher.getDispatcher()
                                   .getStringFromReader(newBR);

         if (analysisMode.equals("true")) {
            fieldRjDjSeparation.setAnalysisMode(true);
         } else {
            fieldRjDjSeparation.setAnalysisMode(false);
         }

         // Captured here and reapplied after all RJ/DJ setters, so the recalled mode is the last
         // value set.
         boolean tmpAnalysisMode = fieldRjDjSeparation.getAnalysisMode();
         double patternLength = tek.util.SaveRecallDispatcher.getDispatcher()
                                   .getDoubleFromReader(newBR);

         fieldRjDjSeparation.setPatternLength((int) patternLength);

         double BERValue = tek.util.SaveRecallDispatcher.getDispatcher()
                              .getDoubleFromReader(newBR);

         // Read as a double; any fraction is dropped by the int cast.
         fieldRjDjSeparation.setTargetBER((int) BERValue);

         String patternType = tek.util.SaveRecallDispatcher.getDispatcher()
                                 .getStringFromReader(newBR);

         fieldRjDjSeparation.setAnalysisMethod(patternType);

         patternLength = tek.util.SaveRecallDispatcher.getDispatcher()
                            .getDoubleFromReader(newBR);
         fieldRjDjSeparation.setArbWindowLength((int) patternLength);

         patternLength = tek.util.SaveRecallDispatcher.getDispatcher()
                            .getDoubleFromReader(newBR);
         fieldRjDjSeparation.setArbStatistcThreshold((int) patternLength);

         // Give up control to other threads...
         Thread.yield();

         /**
          * Reset the analysis mode to what we read in.
          */
         fieldRjDjSeparation.setAnalysisMode(tmpAnalysisMode);
      } else {
         // Read in data just to flush the buffer
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getStringFromReader(newBR);
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getDoubleFromReader(newBR);
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getDoubleFromReader(newBR);
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getStringFromReader(newBR);
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getDoubleFromReader(newBR);
         tek.util.SaveRecallDispatcher.getDispatcher()
                 .getDoubleFromReader(newBR);
      }

      // Recall all the SpecialArbs, but do it last, so any errors due to changing RJDJ metods will get propagated
      // to this
      getFilterArb().recallFromReader(newBR);
   }

   public void setClockPeriod(double newClockPeriod) {
      clockPeriod = newClockPeriod;
   }

   /**
         * Create your own accessor for fieldFreqMethod because the GUI needs
         * to be updated.
         * @param newFreqMethod java.lang.String
         */
   public void setFreqMethod(final java.lang.String newFreqMethod) {
      String oldMicsMeas = this.fieldFreqMethod;

      // newFreqMethod must not be null; the old value may be null on first use. Only a real change
      // resets results and fires the event.
      if (false == newFreqMethod.equals(oldMicsMeas)) {
         this.fieldFreqMethod = newFreqMethod;
         resetAll();
         firePropertyChange("cTIEFreqMethod", oldMicsMeas, newFreqMethod);
      }
   }

   /**
         * For the ClockTIE measurement, it downloads/copies only one channel.
         *
         */
   public void setupIndexIncrement() {
      int channel = getDataAllocator().getSourceIndex(getSource1(),
                                                      (byte) 12);

      offset = channel;

      String vrefMidEdge = getEdgeSelector().getPrimaryInputVrefMidSlope();

      /*
       * Get the Vref-Mid edge type of this source
       */
      String currentEdgePolarity;

      if (JIT3App.getApplication().getSourceInput().isPrimary(getSource1())) {
         currentEdgePolarity = getPrimaryInputVrefMidEdgeType(getSource1());
      } else {
         currentEdgePolarity = getSecondaryInputVrefMidEdgeType(getSource1());
      }

      // With both Vref-mid edges captured but one clock edge chosen, every other edge is kept.
      // startIndex makes the first kept edge match the chosen polarity. Example: a source starting
      // on Fall with clock edge Rise keeps edges 1, 3, 5 and so on.
      if ((vrefMidEdge.equals("Both"))
          && (false == getClockEdge().equals("Both"))) {
         // we need to start saving every other edge
         increment = 2;

         if (currentEdgePolarity.equals(getClockEdge())) {
            // we need to start with the 0th edge
            startIndex = 0;
         } else {
            // we need to start with the 1st edge
            startIndex = 1;
         }
      } else {
         // we need to save every edge
         increment = 1;
         startIndex = 0;
      }
   }

   /**
         * Create your own accessor for fieldUserFreq because the GUI needs
         * to be updated.
         *
         * @param newUserFreq double
         */
   public void setUserFreq(final double newUserFreq) {
      double oldUserFreq = fieldUserFreq;
      // Changes within 0.1% of the old value are ignored. From 100 MHz the tolerance is 100 kHz,
      // so 100.05 MHz leaves the setting unchanged. From an old value of 0, any different value is
      // applied.
      double toll = Math.abs(oldUserFreq * 0.001);

      if (Math.abs(oldUserFreq - newUserFreq) > toll) {
         fieldUserFreq = newUserFreq;
         resetAll();
         firePropertyChange("cTIEFreq", new Double(oldUserFreq),
                            new Double(newUserFreq));
      }
   }

   public void updateStatDisplay() {
      super.updateStatDisplay();
   }

   /**
    * The slope of the last fit, not a value derived from the user frequency.
    */
   public double getPeriod() {
      return getClockPeriod();
   }

   /**
    * Static, so all ClockTIEMeasurement instances share one array.
    */
   static public boolean[] copyArray = new boolean[6];

   public boolean[] getCopyArray() {
      return ClockTIEMeasurement.copyArray;
   }

   /**
   * Typically this routine was used to override the SlopeSign value, such that 
   * the DataAllocator knows what edges to extract.  But with the new RJDJ
   * routines in place, it is only necessary to do extra work for clocktie.
   */
   public void setClockEdge(String newClockEdge) {
      super.setClockEdge(newClockEdge);

      // Keeps pattern length consistent with the checks in newExecute: 2 for "Both", 1 for any
      // other edge.
      if (null != getFieldRjDjInterface()) {
         if ("Both".equals(newClockEdge)) {
            getFieldRjDjInterface().setPatternLength(2);
         } else {
            getFieldRjDjInterface().setPatternLength(1);
         }
      }
   }
}
