/*
 * Builds an asymmetric window: the 12th power of a steep rising base-2 sigmoid times a slower
 * falling one. It is scaled so that the value at index M/5 equals a fixed constant. The
 * constructor sets the resolution bandwidth to 2.4 bins.
 */
package tek.dso.spectral.meas;

public class    WindowPickerd extends Window {

//*******Windows**********************************************************************************************
	
	//**************************************************************************************************
	public WindowPickerd (String windowType, int length) {
		super (windowType, length);
		setRbwInBins (2.4);
	}
	
	//**************************************************************************************************
	/**
	 * Fills data with the window coefficients and returns it.
	 */
	public float [] execute(int length_In , float [] data) {
		return tekNonSymetricWindow(length_In, data);
	}//******************************************************************
	
		//**************************************************************************************************
	private float [] tekNonSymetricWindow(int length, float data[]) {
		
	  	int m;
		double M, a, b, A, B, C;
		M = (double)length;   
		int N = length;
 
		// Traced for length 16: a is 3, b is 5, A is 0.5 and B is 8, so aShift is -0.5 and bShift
		// is -5.5. The rise is centered near m 0.5 and the fall near m 5.5.
		a = (M-1)/5.0;
		b = (M-1)/3.0;
   
  		A = 0.03125*M;
   		B = 0.5*M;
 
		// C is the constant divided by the shape to the 12th power at m = M/5, so data[M/5] equals
		// that constant whenever M/5 is a whole index.
		C = 4.30461857905 * Math.pow( 1 / ( 1 + Math.pow(2, -(M/5.0 - a + b/2.0)/A) ) * ( 1 - 1 / (1 + Math.pow(2, -(M/5.0 - a - b/2.0)/B))), -12.0 );
	
		// both offsets are computed from the original a and b
		double aShift = -a + b/2.0;
   		double bShift = -a - b/2.0;
	
		for(m=0;m < N;m++)
   			data[m] = (float)
			(C * Math.pow( 1 / ( 1 + Math.pow(2, -(m + aShift)/A) )   * (1 - 1 / (1 + Math.pow(2, -(m + bShift)/B))), 12.0 ) );
	 
		return data;
  	} //end tekNonSymetricWindow **********************************************************************
	
//**************
  	

	
//**********END Windows******************************************************************************
	
	
}
