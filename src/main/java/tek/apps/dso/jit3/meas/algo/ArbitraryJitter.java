/*
 * Wraps a native jitter-analysis library in a Java object. Each public method forwards to a
 * private native method with a matching name. Any Throwable from that call becomes a printed stack
 * trace plus a default result (0, 0.0f, false or an empty string), so callers never see an
 * exception. The library is loaded once when the class initializes. If loading fails, the failure
 * is only printed; later native calls then throw UnsatisfiedLinkError, which the wrappers catch. A
 * static counter tracks instances: each constructor raises it and a successful resetThis lowers
 * it.
 */
package tek.apps.dso.jit3.meas.algo;

public class ArbitraryJitter { 

	static {
			try {
				System.loadLibrary("nativeArbJitter");
			} catch(Throwable t) {
				t.printStackTrace(System.out);
			}
	}
	    /**
	     * Shared by all instances and kept only on the Java side. Each constructor increments it,
	     * and resetThis decrements it only after nResetThis returns normally. finalize and
	     * releaseThisNativeMemory leave it unchanged.
	     */
	    private static int instanceCount = 0;

        public ArbitraryJitter() {
            instanceCount++;
        }

        // Functions for setting and getting state variables.
         public void setActiveLength(int activeLength) {
         	try {
            nSetActiveLength(activeLength);
           } catch(Throwable t) {
						t.printStackTrace();
					 }
         }

        private native void nSetActiveLength(int activeLength) throws
            IllegalArgumentException, IllegalStateException, Exception;

        /**
         * Returns 0 when the native call fails, which looks the same as a real length of 0.
         */
        public int getActiveLength() {
        	int retVal = 0;
        	try {
            retVal = nGetActiveLength();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native int nGetActiveLength() throws IllegalStateException;

        public void setAcceptablePopulation(int acceptablePopulation) {
        	try {
            nSetAcceptablePopulation(acceptablePopulation);
        	} catch (Throwable t) {
						t.printStackTrace();
					}
        }

        private native void nSetAcceptablePopulation(int acceptablePopulation)
            throws IllegalArgumentException, IllegalStateException;

        /**
         * Returns 0 on failure, the same as a real population of 0.
         */
        public int getAcceptablePopulation() {
        	int retVal = 0;
        	try {
            retVal = nGetAcceptablePopulation();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native int nGetAcceptablePopulation()
            throws IllegalStateException;

        public void setPatternRepetitive(boolean isRepetitive) {
        	try {
            nSetPatternRepetitive(isRepetitive);
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	}

        private native void nSetPatternRepetitive(boolean isRepetitive)
            throws IllegalStateException;

        /**
         * Returns false when the native call fails, which reads the same as a non-repetitive
         * pattern.
         */
        public boolean isPatternRepetitive() {
        	boolean retVal = false;
        	try {
            retVal = nIsPatternRepetitive();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
         	return retVal;
        }

        private native boolean nIsPatternRepetitive()
            throws IllegalStateException;

        /**
         * Returns 0.0f on failure. getPercentGoodPatterns and both peak-to-peak getters below
         * follow the same pattern.
         */
        public float getPercentGoodBits() {
        	float retVal = 0.0f;
        	try {
            retVal = nGetPercentGoodBits();
        	} catch (Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native float nGetPercentGoodBits()
            throws IllegalStateException;

        public float getPercentGoodPatterns() {
           float retVal = 0.0f;
           try {
            retVal = nGetPercentGoodPatterns();
           } catch (Throwable t) {
						t.printStackTrace();
					 }
        	return retVal;
        }

        private native float nGetPercentGoodPatterns()
            throws IllegalStateException;

        public void resetPatternTable() {
        	try {
            nResetPatternTable();
        	} catch (Throwable t) {
						t.printStackTrace();
					}
        }

        private native void nResetPatternTable()
            throws IllegalStateException;

        /**
         * The decrement sits after nResetThis inside the try. If the native call throws, control
         * jumps to the catch and the count stays as it was.
         */
        public void resetThis() {
        try {
            nResetThis();
            instanceCount--;
						} catch (Throwable t) {
							t.printStackTrace();
						}
        }

        private native void nResetThis() throws IllegalStateException;

        /**
         * Unlike resetThis, this leaves instanceCount untouched.
         */
        public void resetAll() {
        	try {
            nResetAll();
        	} catch (Throwable t) {
						t.printStackTrace();
					}
        }

        private native void nResetAll();

        /**
         * Returns an empty string, not null, when the native call fails.
         */
        public String getVersionString() {
       	 String retVal = "";
       	 try {
            retVal = nGetVersionString();
       	 } catch(Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native String nGetVersionString();

        /**
         * Hands all six arguments unchanged to the native method. The arrays are passed by
         * reference, so native code works on the caller's own arrays. A failure is reported only
         * by the printed stack trace.
         */
        public void extractDDJDCD(double[] chA, int[] muxList, int period,
            boolean isRise, double[] rjdj, boolean[] isBerValid) {
            try {	
            	nExtractDDJDCD(chA, muxList, period, isRise, rjdj, isBerValid);
            	} catch(Throwable t) {
            		t.printStackTrace();
            	}
            }

        private native void nExtractDDJDCD(double[] chA, int[] muxList,
            int period, boolean isRise, double[] rjdj, boolean[] isBerValid)
            throws IllegalStateException;

        public float getPeakToPeakDDJ() {
        	float retVal = 0.0f;
        	try {
            retVal = nGetPeakToPeakDDJ();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native float nGetPeakToPeakDDJ()
            throws IllegalStateException;

        public float getPeakToPeakDCD() {
        	float retVal = 0.0f;
        	try {
            retVal = nGetPeakToPeakDCD();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	return retVal;
        }

        private native float nGetPeakToPeakDCD()
            throws IllegalStateException;

       /**
        * Invoked by the garbage collector before the object is reclaimed. Prints a message only
        * when releaseThisNativeMemory reports true, and never rethrows.
        */
       public void finalize() {
       	try {
        	if (releaseThisNativeMemory()) {
        		System.out.println("ArbJitter: memory released in finalize().");
        	}
        } catch(Throwable t) {
					t.printStackTrace();
				}
        }

        /**
         * Returns false both when the native side reports nothing released and when the native
         * call throws.
         */
        public boolean releaseThisNativeMemory() {
        	try {
            return nReleaseThisNativeMemory();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        	return false;
        }

        private native boolean nReleaseThisNativeMemory();

        /**
         * Static, so it needs no instance. It does not change instanceCount.
         */
        public static void releaseNativeMemory(){
        	try {
            nReleaseNativeMemory();
        	} catch(Throwable t) {
						t.printStackTrace();
					}
        }

        private static native void nReleaseNativeMemory();
        
        public static int getInstanceCount() {
        	return instanceCount;
        }
        
        /**
         * Writes str to standard output without adding a newline. Nothing else in this class calls
         * it.
         */
        public void printNativeString(String str){
        	System.out.print(str);
        }
}
