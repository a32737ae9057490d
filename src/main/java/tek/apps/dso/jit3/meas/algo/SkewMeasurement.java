/*
 * Measures skew, the time from an edge on one source to an edge on a second source, and keeps only
 * differences that fall inside a configured range. newExecute drives the work: it allocates both
 * sources, takes their edge counts, and calls setupIndexIncrement to pick a start index and stride
 * into each source's edges. For each qualifier zone it then walks both edge lists with two indices
 * and records each in-range difference with its midpoint time. When the from edge is "Both", a
 * second pass built by setupIndexIncrement2 uses the remaining input-1 edges, and
 * skewResultVectorSort merges the two passes by position. The range setters keep the lower bound
 * below the upper one, and save and recall write and read the four settings in the same order.
 */
package tek.apps.dso.jit3.meas.algo;

import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.apps.dso.jit3.interfaces.DWAMToSequencerInterface;
import tek.apps.dso.jit3.interfaces.ObjectIDs;
import tek.apps.dso.jit3.interfaces.SkewParametersInterface;
import tek.apps.dso.jit3.interfaces.SourceInputInterface;
import tek.apps.dso.jit3.meas.DataAllocator;
import tek.apps.dso.jit3.util.StaticAllocatedDoubleData;
import tek.dso.meas.AbstractMeasurement;
import tek.util.SaveRecallDispatcher;

/**
 * Adds the from/to edge settings and the two-pass edge pairing on top of the dual-waveform base.
 */
public class SkewMeasurement extends DualWaveformAlgorithm
                             implements SkewParametersInterface {

   /**
    * "Rise", "Fall" or "Both"; "Both" makes setupIndexIncrement run two passes.
    */
   protected String fromEdge;
   /**
    * "same" or any other value; any other value pairs input-1 edges with the opposite edge type on
    * input 2.
    */
   protected String toEdge;

   /**
    * Carry-over buffer and count for the second pass, read when currentIter is 2 in place of
    * carryOver1 and carryOver2 and their buffers.
    */
   protected double lastCarryOverEdge12[];
   protected int  carryOver12;
   protected double lastCarryOverEdge22[];
   protected int  carryOver22;
   /**
    * iterations is 1 or 2, as set by setupIndexIncrement; currentIter selects which carry-over
    * data the accessors use.
    */
   protected int iterations, currentIter;

   public SkewMeasurement(AbstractMeasurement measure) {
      super(measure);
   }


   /**
    * Counts the input-1 edges reached by startIndex1 stepping by increment1. For example, 7 edges
    * with stride 2 give 4 edges from start 0 (0,2,4,6) but 3 from start 1 (1,3,5). The carry-over
    * count for the current pass is then added.
    */
   protected int getEdgeBufferLength1() {
      int length;
      if( newEdgeLength1 % 2 == 0) {  // even length
         length = newEdgeLength1/ increment1;
      }
      else // odd length
      {
         if( startIndex1 == 0)
            length = newEdgeLength1/ increment1 + 1;
         else
            length = newEdgeLength1 / increment1;
      }
      // The first pass adds carryOver1 and the second pass adds carryOver12.
      if(currentIter == 1)
         return length +  carryOver1;
      return length + carryOver12;
   }



   /**
    * Same count as getEdgeBufferLength1, but for input 2 with its own start, stride and
    * carry-over.
    */
   protected int getEdgeBufferLength2() {
      int length;
      if( newEdgeLength2 % 2 == 0) {  // even length
         length = newEdgeLength2/ increment2;
      }
      else // odd length
      {
         if( startIndex2== 0)
            length = newEdgeLength2/ increment2 + 1;
         else
            length = newEdgeLength2 / increment2;
      }
      if(currentIter == 1)
         return length +  carryOver2;
      return length + carryOver22;
   }


   /**
    * Maps a logical index to the zone's edge buffer as startIndex1 + index * increment1, shifted
    * by offset1. With start 1, stride 2 and index 3 it reads edge 7. Indices past the zone return
    * the zone's last edge, so callers never read outside it.
    */
   protected  double getEdgeDataAt1(int index) {
      int i= startIndex1 + index * increment1;
      // A negative computed position is clamped to the first edge of the zone.
      if( i < 0 ) i =0;
      if( i < newEdgeLength1)
      return newEdgeBuffer1[i + offset1];
      else return newEdgeBuffer1[ newEdgeLength1 -1 + offset1];
   }


   /**
    * Logical indices below the carry-over count read from the carry-over buffer for the current
    * pass. Higher indices are shifted down by that count before the stride is applied. For
    * example, with carryOver2 = 2, start 1 and stride 2, index 3 reads buffer edge 1 + 1*2 = 3,
    * past offset2. Both lookups clamp to their last element.
    */
   protected  double getEdgeDataAt2(int index) {

      int i;
      if(currentIter == 1) {
         // If the index exceeds the carry-over array's length, the array's last element is reused.
         if (index < carryOver2) {
            return lastCarryOverEdge2[ index  < lastCarryOverEdge2.length ? index : lastCarryOverEdge2.length - 1] ;
         }
         else {
            i =  startIndex2 + (index - carryOver2) * increment2;
            return newEdgeBuffer2[(i < newEdgeLength2 ?
                                  i : newEdgeLength2 - 1) + offset2];
         }
      }
      else {  // 2nd iteration
         if (index < carryOver22) {
            return lastCarryOverEdge22[index  < lastCarryOverEdge22.length ? index :
                                   lastCarryOverEdge22.length - 1];
         }
         else {

            i= startIndex2 + (index - carryOver22) * increment2;
            return newEdgeBuffer2[(i < newEdgeLength2 ?
                                  i : newEdgeLength2 - 1) + offset2];
         }
      }
   }


   public  String getFromEdge() {
      return fromEdge;
   }


   /**
    * Builds the name only once, as "SKEW" followed by the next slot, and caches it in name.
    */
   public  String getName() {
      if (null == name) {
         StringBuffer buff;

         buff = new StringBuffer();
         buff.append("SKEW");
         buff.append(getNextSlot());
         name = buff.toString();
      }

      return name;
   }


   /**
    * Only "Rise" maps to "Fall". Any other string, including "Both", maps to "Rise", and a null
    * argument throws NullPointerException.
    */
   public  String getOppositeEdge(String edgeName) {
      return edgeName.equals("Rise") ? "Fall" : "Rise";
   }


   public  String getToEdge() {
      return toEdge;
   }


   public  String getValueUnits() {
      return "s";
   }


   /**
    * Defaults to a ±10 ns window, all from edges paired with the same edge type. Each setter fires
    * a property change and calls resetAll.
    */
   public void initialize() {

      super.initialize();
      setObjectID(ObjectIDs.ID_SKEW);

      // Upper is set before lower. Each range setter moves the other bound if they would cross, so
      // this order ends at exactly [-1e-8, 1e-8].
      setUpperRange(1e-8);
      setLowerRange(-1e-8);
      setFromEdge("Both");
      setToEdge("same");
      // Second-pass carry-over buffers are sized to the same MAX_CARRY_OVER limit that the base
      // class uses.
      lastCarryOverEdge12 = new  double[MAX_CARRY_OVER ];
      lastCarryOverEdge22 = new  double[MAX_CARRY_OVER ];
   }


   /**
    * The outcome is either updateStats over the recorded differences, toFewEdges, the E202 range
    * error, or a silent return. The silent return happens on a stop request or when either source
    * index is -1.
    */
   public  void newExecute() {

      // Skew measures the time from an edge on one specified input
      // waveform to an edge on a second input waveform, within a given range
      // of times.

      popLimit = JIT3App.getApplication().getPopLimit().getPopLimit();
      // This implementation always allocates both input A and B.
      DataAllocator allocator = getDataAllocator();
      // Both sources are requested before either edge array is read, and the code stops early if
      // the sequencer was stopped during allocation.
      allocator.getSources(
             new String[] { getSource1(),
                            getSource2()},
             new byte[] { 12,
                          12});
      if (getSequencer().isStopRequested() == true) {
         return;
      }

      // Waveform data vector for input A.
      this.newEdgeBuffer1 = allocator.getEdgeArray();
      // Each source's edge count comes from its primary or secondary mid-reference edges,
      // depending on how the source input classifies it.
      if ( JIT3App.getApplication().getSourceInput().isPrimary(getSource1()))
         this.newEdgeLength1 = getPrimaryInputVrefMidLength(getSource1());
      else
         this.newEdgeLength1 = getSecondaryInputVrefMidLength(getSource1());

      // Waveform data vector for input B.
      this.newEdgeBuffer2 = allocator.getEdgeArray();
      if ( JIT3App.getApplication().getSourceInput().isPrimary(getSource2()))
         this.newEdgeLength2 = getPrimaryInputVrefMidLength(getSource2());
      else
         this.newEdgeLength2 = getSecondaryInputVrefMidLength(getSource2());

      // Edge counts are capped at the allocator's edge array limit so that indices stay within the
      // array.
      int maxRecLength =getDataAllocator().getEdgeArrayLengthLimit();

      if (this.newEdgeLength1 > maxRecLength) this.newEdgeLength1 = maxRecLength;
      if (this.newEdgeLength2 > maxRecLength) this.newEdgeLength2 = maxRecLength;

      // Total edge counts over all qualifier zones
      int totalEdgeLength1 = this.newEdgeLength1;
      // The capped counts are kept because the qualifier loop overwrites newEdgeLength1 and
      // newEdgeLength2 with per-zone counts. The last zone's count is derived from these totals.
      int totalEdgeLength2 = this.newEdgeLength2;

      SourceInputInterface sourceInput = getSourceInput();
      if(this.newEdgeLength1 >= 1 &&
         this.newEdgeLength2 >= 1) {
         setupIndexIncrement();

         // An offset of -1 ends the measurement here without calling toFewEdges.
         if ((offset1 != -1) && (offset2 != -1)) {
            // edge buffer lengths
            int edgeBufferLength1 = getEdgeBufferLength1();
            int edgeBufferLength2 = getEdgeBufferLength2();

            // If either stride leaves no usable edges, control falls through to toFewEdges at the
            // end.
            if ((edgeBufferLength1 >= 1) &&
                (edgeBufferLength2 >= 1)) {

               int last;	// index within overall data vector of last point in current zone
               int v1index = 0;	// current index within zone of v1
               int v2index = 0;	// current index within zone of v2
               int resultsindex = 0;
               int resultspositionindex = 0;

               // INITIALIZE RESULTS LIST.
               qualifierGoodResultsNum = 0;

               // flip the range for inverted orientation
               int sign = measOrientation();
               // For inverted orientation the window is mirrored. For example, [-2 ns, 5 ns]
               // becomes [-5 ns, 2 ns], and each stored value is later multiplied by sign so it
               // reads against the configured window.
               double uRange = getUpperRange();
               double lRange = getLowerRange();
               if (lRange < uRange) {
                  if (sign == -1) {
                     double temp = uRange;
                     uRange = -lRange;
                     lRange = -temp;
                  }

                  // GET WAVE INFORMATION FOR CALCULATING XZERO AND XLAST VALUES.
                  DWAMToSequencerInterface dwamToSequencerInterface =
                                                                      JIT3App.getApplication().getDWAMToSequencerInterface();
                  // Record start and end times. For example, an offset of 0, a scale of 1e-10 and
                  // length 1001 give XLAST = 1e-7. The pairing uses these to drop edges whose true
                  // partner may lie outside the record.
                  double XZERO = dwamToSequencerInterface.getRawBuffer().getHorizontalOffset();
                  double XLAST = XZERO + dwamToSequencerInterface.getRawBuffer().getHorizontalScale()
                                 * (dwamToSequencerInterface.getRawBuffer().getLength() -1);

                  // RESULTS VECTOR FOR HOLDING SKEW RESULTS.
                  // Positions corresponding to each value in vy_dat.
                  clearResults();
                  StaticAllocatedDoubleData vy_dat = getResults();
                  StaticAllocatedDoubleData vx_dat= getResultsPosition();

                  if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                     // The qualifier edge-location array holds three entries per zone; entry 3z+1
                     // is the zone's first edge index.
                     qualifierZones = (JIT3App.getApplication().getSourceInput().getQualifierEdgeLocations(getSource1()).length) / 3;
                  }
                  else {
                     qualifierZones = 1;
                  }

                  int offsetCount1 = 0;
                  int offsetCount2 = 0;
                  int pos;
                  int startDiffOffset=0;
                  for (int z = 0; z < qualifierZones; z++) {
                     // pos marks where this zone's results begin, for the merge after both passes.
                     pos= resultsindex; // store position of 1st resultsindex in zone
                     v1index = 0;
                     v2index = 0;

                     if (JIT3App.getApplication().getSequencer().isQualifierOn()) {
                        // With the qualifier on, the zone's own start and stop times replace the
                        // record limits.
                        XZERO = JIT3App.getApplication().getSourceInput().getQualifierStartTimes(getSource1())[z];
                        XLAST = JIT3App.getApplication().getSourceInput().getQualifierStopTimes(getSource1())[z];

                        if (z == qualifierZones - 1) {
                           this.newEdgeLength1 = totalEdgeLength1 - sourceInput.getQualifierEdgeLocations(getSource1())[3 * z + 1];
                           this.newEdgeLength2 = totalEdgeLength2 - sourceInput.getQualifierEdgeLocations(getSource2())[3 * z + 1];
                        }
                        else {
                           // A zone's edge count is the next zone's first edge index minus its
                           // own. For example, zones starting at 0 and 40 with 100 edges in total
                           // give 40 and 60.
                           this.newEdgeLength1 = sourceInput.getQualifierEdgeLocations(getSource1())[(3 * (z + 1)) + 1] -
                                                 sourceInput.getQualifierEdgeLocations(getSource1())[(3 * z) + 1];
                           this.newEdgeLength2 = sourceInput.getQualifierEdgeLocations(getSource2())[(3 * (z + 1)) + 1] -
                                                 sourceInput.getQualifierEdgeLocations(getSource2())[(3 * z) + 1];
                        }
                        // Stride and start are chosen from the edge type that begins the zone on
                        // each source.
                        setupIndexIncrementQualifierRiseFall(sourceInput.getQualifierStartEdges(getSource1())[z * 3 + 1],
                                                             sourceInput.getQualifierStartEdges(getSource2())[z * 3 + 1]);

                        // edge buffer lengths
                        edgeBufferLength1 = getEdgeBufferLength1();
                        edgeBufferLength2 = getEdgeBufferLength2();

                        if ((edgeBufferLength1 < 1) ||
                            (edgeBufferLength2 < 1)) {
                           continue;
                        }

                     }
                     currentIter = 1;
                     // One pass per iteration. The second pass exists only when the from edge is
                     // "Both".
                     while (currentIter <= iterations) {
                        if (currentIter == 2) {
                           // startDiffOffset records where the second pass's results begin, so the
                           // two runs can be merged.
                           startDiffOffset = resultsindex;
                           setupIndexIncrement2();
                        }
                        else {
                           // setupIndexIncrement also resets the offsets, so the zone's offsets
                           // are kept.
                           int zoneOffset1 = offset1;
                           int zoneOffset2 = offset2;
                           setupIndexIncrement();
                           offset1 = zoneOffset1;
                           offset2 = zoneOffset2;
                        }
                        // edge buffer lengths
                        edgeBufferLength1 = getEdgeBufferLength1();
                        edgeBufferLength2 = getEdgeBufferLength2();
                       
                        v1index = 0;
                        v2index = 0;

                        // Two-index walk: one index advances on each step, and the walk ends when
                        // either list or the result capacity runs out.
                        while ((v2index < edgeBufferLength2) &&
                               (v1index < edgeBufferLength1) &&
                               (resultsindex < vy_dat.getMaximumSize())) {

                           // Differences are input-2 time minus input-1 time, so a positive value
                           // means the input-2 edge is later.
                           double dVal = getEdgeDataAt2(v2index) - getEdgeDataAt1(v1index);
                           // The input-2 edge is too early for this input-1 edge, so the next
                           // input-2 edge is tried. With a ±10 ns window, e1 = 100 ns and e2 = 85
                           // ns give -15 ns, which advances v2.
                           if (dVal < lRange) {
                              v2index++;
                            }
                            else if (dVal > uRange) {
                               v1index++;
                            }
                            else if ((0==v1index) &&
                                     (dVal < 0) &&
                                     ((getEdgeDataAt2(v2index) - XZERO) < -dVal) &&
                                     ((getEdgeDataAt2(v2index) - XZERO) < uRange) ){
                               // Reached for the first input-1 edge with a negative difference,
                               // when the input-2 edge is closer to the record start than to e1.
                               // Its nearer partner may precede the record, so the edge is
                               // skipped. With XZERO = 0, e2 = 3 ns and e1 = 8 ns, the gap is 3
                               // ns, which is less than 5 ns, so it is skipped.
                               v2index++;
                             }
                             else
                             {
                               // Advance v1 while the next v1 edge gives a pair that is
                               // still in range and not farther apart.
                               while(v1index < edgeBufferLength1 - 1) {
                                  // Advances while the next input-1 edge is still at or above the
                                  // lower bound and no farther away; ties move forward. For
                                  // example, with e2 = 50 and input-1 edges at 45, 48 and 52, the
                                  // walk goes from 5 to 2 to -2 and pairs with 52.
                                  double nextDiff = getEdgeDataAt2(v2index) - getEdgeDataAt1(v1index + 1);
                                  if ((nextDiff  < lRange) || (Math.abs(dVal) < Math.abs(nextDiff)))
                                     break;
                                  dVal = nextDiff;
                                  v1index = v1index + 1;
                               } // while loop

                               // Drop condition

                               if((((edgeBufferLength1 - 1) == v1index)) &&
                                  (dVal > 0) &&
                                  ((XLAST - getEdgeDataAt2(v2index)) < dVal) &&
                                  ((getEdgeDataAt2(v2index) - XLAST) > lRange) ){

                                  // Mirrors the start-of-record case. On the last input-1 edge
                                  // with a positive difference, a nearer input-1 edge could lie
                                  // past XLAST, so this input-2 edge is skipped.
                                  v2index++;
                                 }
                                else {
                                 // The value is stored with orientation applied, and its position
                                 // is the midpoint of the two edges. Both indices then advance, so
                                 // each edge is used in at most one pair.
                                 resultsindex++;
                                 vy_dat.addElement(dVal * sign );
                                 vx_dat.addElement((getEdgeDataAt2(v2index) + getEdgeDataAt1(v1index)) / 2.0);
                                 v2index++;
                                 v1index++;  // After getting data, increment to the next index in each vector
                               } // else
                             }
                       }// Loop through vector

                       currentIter++;
                    } // Iterations Loop
                    last = resultsindex;
                    // Two passes leave two runs per zone, [pos, startDiffOffset) and
                    // [startDiffOffset, last), which are merged into position order.
                    if (iterations == 2) {
                       skewResultVectorSort(vy_dat, vx_dat, pos, last, startDiffOffset);
                    }
                    // Offsets advance past this zone's edges, so the next zone indexes its own
                    // edges in the shared array.
                    offset1 += newEdgeLength1;
                    offset2 += newEdgeLength2;

                    // With a single zone this equals the number of results recorded.
                    qualifierGoodResultsNum = resultsindex - qualifierGoodResultsNum;
                    
                  } // for number of qualifier zones
                  // With no pairs found, the measurement reports too few edges. Otherwise the
                  // population limit caps the statistics; for example, 50 results with 20
                  // remaining give last index 19, so only the first 20 values are passed to
                  // updateStats.
                  if (resultsindex == 0) {
                     toFewEdges();
                     return;
                  }

                  // Limit the number of results used by the population limit.
                  int popLimitIndex = Math.min( getDifferenceFromPopLimit()-1, resultsindex-1);
                  // store the results
                  updateStats( vy_dat.getData(), 0, popLimitIndex);
                  return;
               }
               else {
                  // invalid range specified
                  statistics.setErrStr("E202");
                  statistics.setError(true);
                  return;
               }
            }
         }
         else {
            return;
         }
      }

      // Reached when either source has no edges, or when either stride leaves an empty edge
      // buffer.
      toFewEdges();
      return;
   }


   /**
    * Reads from edge, to edge, upper range and lower range, in the same order that
    * getSaveInformation writes them.
    */
   public void recallFromReader(BufferedReader reader) {

      int i;

      // Mark the stream before reading
      try {
         // On a mark failure no settings are read, and the current ones are kept.
         reader.mark(500);
      } catch( IOException e ) {
         System.err.println("Failed to mark Reader in recallFromReader::JIT2Measurement \n");
         return;
      }

      setFromEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
      setToEdge(SaveRecallDispatcher.getDispatcher().getStringFromReader(reader));
      // Upper is applied before lower. If the recalled upper is not above the current lower,
      // setUpperRange first pushes lower down; the next call then sets lower.
      setUpperRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
      setLowerRange(SaveRecallDispatcher.getDispatcher().getDoubleFromReader(reader));
   }



   /**
    * A null argument throws from equals. An unchanged value fires nothing and does not reset; a
    * changed value resets before listeners are notified.
    */
   public  void setFromEdge(String which) {

      String old = this.fromEdge;

      if (false == which.equals(old)) {
         this.fromEdge = which;
         resetAll();

         firePropertyChange("skewFromEdge", old, which);
      }
   }


   public  void setLowerRange(double val) {

      double old = this.lowerRange;

      // Changes of 5 ps or less are ignored.
      if (Math.abs(old - val) > 5e-12) {
         this.lowerRange = val;
         firePropertyChange("skewLowRange", new Double(old), new Double(val));

         // Keeps lower strictly below upper, as newExecute requires. For example, setting lower to
         // 2e-8 with upper at 1e-8 moves upper to 2.001e-8 and fires a second change.
         if (val >= upperRange) {
            double tempOld = this.upperRange;

            this.upperRange = val + 1e-11;
            firePropertyChange("skewUpRange", new Double(tempOld), new Double(upperRange));
         }
         resetAll();
      }
   }


   /**
    * Same change rule as setFromEdge: no reset or event unless the value differs, and null throws.
    */
   public  void setToEdge(String which) {

      String old = this.toEdge;

      if (false == which.equals(old)) {
         this.toEdge = which;
         resetAll();

         firePropertyChange("skewToEdge", old, which);
      }
   }


   /**
    * Sets the source offsets and chooses, for each input, the first edge index and the stride for
    * the first pass. This also sets iterations.
    */
   public  void setupIndexIncrement() {

      offset1 =getDataAllocator().getSourceIndex(getSource1(), (byte) 12);
      offset2 =getDataAllocator().getSourceIndex(getSource2(), (byte) 12);

      // input 1 reads the primary slope and input 2 reads the secondary slope.
      String slope1 = getEdgeSelector().getPrimaryInputVrefMidSlope();

      String edgeType1 = JIT3App.getApplication().getSourceInput().isPrimary(getSource1()) ?
                         getPrimaryInputVrefMidEdgeType(getSource1()):
                         getSecondaryInputVrefMidEdgeType(getSource1()) ;
      String slope2 = getEdgeSelector().getSecondaryInputVrefMidSlope();

      String edgeType2 = JIT3App.getApplication().getSourceInput().isPrimary(getSource2()) ?
                         getPrimaryInputVrefMidEdgeType(getSource2()):
                         getSecondaryInputVrefMidEdgeType(getSource2()) ;

      // "Both" takes every other input-1 edge from index 0, and every other input-2 edge starting
      // at the wanted edge type. For example, input 1 starting on "Rise" with "same", and input 2
      // starting on "Fall", gives input-2 start 1. The local toEdge shadows the field, which is
      // read here only through getToEdge().
      if (true == getFromEdge().equals("Both")) {
         String toEdge;
         iterations = 2;
         startIndex1 = 0;
         increment1 = 2;

         increment2 = 2;
         if (getToEdge().equals("same")) {
            toEdge = edgeType1;
         }
         else {
            toEdge = getOppositeEdge(edgeType1);
         }

         if (edgeType2.equals(toEdge)) {
            startIndex2 = 0;
         }
         else {
            startIndex2 = 1;
         }
      }
      else {
         // Single pass. A slope of "Both" means the two edge types alternate in the array, so a
         // stride of 2 selects one type; any other slope uses every edge.
         iterations = 1;


         if (slope1.equals("Both")) {

            if (edgeType1.equals(getFromEdge())) {
               startIndex1 = 0;
               increment1 = 2;
            }
            else {
               startIndex1 = 1;
               increment1 = 2;
            }
         }
         else {
            increment1 = 1;
            startIndex1 = 0;
         }

         String toEdge;

         // The target edge is derived from the from edge, not from input 1's first edge type.
         if (getToEdge().equals("same")) {
            toEdge = getFromEdge();
         }
         else {
            toEdge = getOppositeEdge(getFromEdge());
         }

         if (slope2.equals("Both")) {

            if (edgeType2.equals(toEdge)) {
               startIndex2 = 0;
               increment2 = 2;
            }
            else {
               startIndex2 = 1;
               increment2 = 2;
            }
         }
         else {
            increment2 = 1;
            startIndex2 = 0;
         }
      }
   }


   /**
    * Prepares the second "Both" pass on input 1's odd-indexed edges. The offsets are left
    * untouched, so the current zone's offsets stay in effect.
    */
   public  void setupIndexIncrement2() {

      String slope1 = getEdgeSelector().getPrimaryInputVrefMidSlope();

      String edgeType1 = JIT3App.getApplication().getSourceInput().isPrimary(getSource1()) ?
                         getPrimaryInputVrefMidEdgeType(getSource1()):
                         getSecondaryInputVrefMidEdgeType(getSource1()) ;

      String slope2 = getEdgeSelector().getSecondaryInputVrefMidSlope();

      String edgeType2 = JIT3App.getApplication().getSourceInput().isPrimary(getSource2()) ?
                         getPrimaryInputVrefMidEdgeType(getSource2()):
                         getSecondaryInputVrefMidEdgeType(getSource2()) ;

      String toEdge;

      // Second pass starts on the other edges of input 1
      startIndex1 = 1;
      increment1 = 2;

      increment2 = 2;
      // Input-1 edges at index 1 are the opposite of edgeType1, so for "same" the input-2 target
      // flips to the opposite type as well.
      if (getToEdge().equals("same")) {

         toEdge = getOppositeEdge(edgeType1);
      }
      else {
         toEdge = edgeType1;
      }

      if (edgeType2.equals(toEdge)) {
         startIndex2 = 0;
      }
      else {
         startIndex2 = 1;
      }

   }


   /**
    * Mirror of setLowerRange: changes of 5 ps or less are ignored, and lower is pushed to upper -
    * 1e-11 if the bounds would cross.
    */
   public  void setUpperRange(double val) {

      double old = this.upperRange;

      if (Math.abs(old - val) > 5e-12) {
         this.upperRange = val;
         firePropertyChange("skewUpRange", new Double(old), new Double(val));

         if (val <= lowerRange) {
            double tempOld = this.lowerRange;

            this.lowerRange = val - 1e-11;
            firePropertyChange("skewLowRange", new Double(tempOld), new Double(lowerRange));
         }
         resetAll();
      }
   }

   /**
    * Writes one "key=value" line per setting, ended by CRLF, in the order recallFromReader reads
    * them back.
    */
   public  String getSaveInformation() {
      StringBuffer buf = new StringBuffer();

      buf.append("From Edge=").append(getFromEdge()).append("\r\n");
      buf.append("To Edge=").append(getToEdge()).append("\r\n");
      buf.append("Upper Range=").append(getUpperRange()).append("\r\n");
      buf.append("Lower Range=").append(getLowerRange()).append("\r\n");

      return( buf.toString() );
   }

   /**
    * Static, so every SkewMeasurement shares the same six flags. The getter returns the array
    * itself, so a caller's writes affect all instances.
    */
   public static  boolean copyArray[] = new boolean[6];
   public  boolean[] getCopyArray() {
      return copyArray;
   }



   /**
    * Merges [beginIndex, offset) with [offset, endIndex) by position and moves each data value
    * with its position. Ties take the second run first. For example, runs [1,4] and [2,3] become
    * [1,2,3,4].
    */
   public  void skewResultVectorSort( StaticAllocatedDoubleData data,
                                      StaticAllocatedDoubleData position,
                                      int beginIndex,
                                      int endIndex,
                                      int offset ) {

      int i = 0; // Index to first zone (before offset)
      int j = 0; // Index to second zone (offset to length)
      int k = 0; // Index to new sorted arrays.
      double[] dataNew;
      double[] positionNew;
      int length = endIndex - beginIndex;
      dataNew = new double[length ];
      positionNew = new double[length];

      // With no results, or an empty first run, there is nothing to merge.
      if ((length == 0) || (offset == beginIndex)) return;
      // Merge values in beginIndex to offset from the positions array.
      // with values in offset to endIndex from the positions array.

      while( k < length -1) {
         // The loop fills every slot but the last; the last slot comes from whichever run is not
         // yet used up.
         if ( (j >= endIndex - offset) || ((i < offset - beginIndex) &&
              position.getValueAt(beginIndex + i) <  position.getValueAt(offset + j)))
         {
            positionNew[k] = position.getValueAt(beginIndex + i);

            dataNew[k] = data.getValueAt(beginIndex + i);
            k++;
            i++;
         }
         else {
            positionNew[k] = position.getValueAt(offset + j);
            dataNew[k] = data.getValueAt(offset + j);
            k++;
            j++;
         }
      }

      if(i == offset - beginIndex)
      {
         positionNew[k] = position.getValueAt(offset+j);
         dataNew[k]  = data.getValueAt(offset+j);
      }
      else
      {
         positionNew[k] = position.getValueAt(beginIndex + i);
         dataNew[k] = data.getValueAt(beginIndex + i);

      }

      // The merged run overwrites the same span, so results outside [beginIndex, endIndex) are
      // untouched.
      for ( k = 0; k < length; k++) {
         position.setValueAt(positionNew[k], beginIndex + k);
         data.setValueAt(dataNew[k], beginIndex + k);
      }

      return;
   }// End sort

}
