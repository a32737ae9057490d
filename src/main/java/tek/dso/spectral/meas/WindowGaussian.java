/*
 * Fills an array with a Gaussian window whose width comes from alphaForGaussian, 3.75 by default.
 * The peak is written at index length/2, values fall off toward index 0, and that lower half is
 * then copied into the upper half. The constructor sets the resolution bandwidth to 2.0 bins.
 */
package tek.dso.spectral.meas;

public class    WindowGaussian extends Window {
	
	private double alphaForGaussian = 3.75;
	
//*************Windows*********************************************************************************
	//*****************************************************************************************
	public WindowGaussian(String windowType, int length) {
		super (windowType, length);
		setAlphaForGaussian (3.75);
		setRbwInBins (2.0);

	}//*********************************************************************************************

	//**************************************************************************************************
	/**
	 * Fills data with the window coefficients and returns it.
	 */
	public float [] execute(int length_In , float [] data) {
		// The alpha passed here is overwritten inside gaussian by the field, so
		// setAlphaForGaussian is the only way to change the width.
		return gaussian (getAlphaForGaussian(), length_In, data);
	}//****************************************************************************************************
	
	//******************************************************************************************************
	private float [] gaussian(double alpha, int length, float data[]) {		
	
		/*alpha determines the width of the window*/
		
		double norm = 2.992604983;
		
		alpha = getAlphaForGaussian();
	
		int numPoints = length;
		
		double dt, midSample, midSampleFraction;
	  	int t, midSampleCheck;
   		
		// dt spreads 2*alpha over the whole length, so the exponent reaches about alpha squared
		// over 2 at the ends. For length 5 and alpha 3.75, dt is 1.5.
		dt = 2.0 * alpha / numPoints;
		midSample = (double) length/2;
  		// The right-hand length / 2 is integer division, so the fraction is 0 for an even length
  		// and 0.5 for an odd one.
  		midSampleFraction = midSample - length / 2;
		midSampleCheck = (length)/2 ;
		
		if (midSampleFraction == 0.0){
			for (t = 0; t <= (midSampleCheck); t++){
				data[midSampleCheck - t] = (float) (norm * Math.exp(-0.5 * (dt * dt) * t * t)); 
			}	   
		 
			for (t = 0; t < (midSampleCheck); t++){
				 data[length-1 - t] = data[t];
			 }
		}
   		
		//odd numPoints
		
		else { 
			for (t = 0; t <= (midSampleCheck); t++) {
	   			// Traced for length 5: data[2] = norm, data[1] = norm*exp(-1.125), about
	   			// 0.325*norm, and data[0] = norm*exp(-4.5), about 0.011*norm.
	   			data[midSampleCheck - t] = (float) (norm * Math.exp(-0.5 * (dt * dt) * t * t)); 
			}
   			 
			for (t = 0; t < (midSampleCheck); t++) {
				// Copies index t to length-1-t for t below length/2. For length 5 this sets
				// data[4] = data[0] and data[3] = data[1].
				data[length-1-t] = data [t];
			}
		}
		
		return (data);
	}//end gaussian******************************************************************************
		
		
	//****************************************************************************************************
		/**
	 * Get alphaForGaussian property (double) used by gaussian method.
	 */
	public double getAlphaForGaussian() {
		return alphaForGaussian ;
	}
		//****************************************************************************************************
	/**
	 * Set alphaForGaussian property (double) used by gaussian method.
	 */
	public void setAlphaForGaussian(double alphaForGaussian_In) {
		alphaForGaussian = alphaForGaussian_In;
	}
//**********END Windows******************************************************************************	
				
}
