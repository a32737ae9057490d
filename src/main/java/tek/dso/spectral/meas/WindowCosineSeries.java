/*
 * Builds cosine-sum windows. The constructor loads a table of coefficient arrays keyed by window
 * name. execute looks up the current windowType in that table, writes the summed cosines into the
 * caller's array, and scales them so their RMS is 1. The constructor sets the resolution bandwidth
 * to 2.4 bins whatever name is chosen.
 */
package tek.dso.spectral.meas;

import java.util.Hashtable;

public class    WindowCosineSeries extends Window {

	private Hashtable winCoeffHashtable;
	
//***************WINDOWS******************************************************************************
	//**************************************************************************************************
	public WindowCosineSeries (String windowType, int length) {
		super (windowType, length);
		
		// The table has to exist before execute runs, because cosSeriesWindow reads it through
		// getWinCoeffHashtable with no null check.
		initializeCosWindowsCoefficients();
		setRbwInBins (2.4);
			
	}//****************************************************************************************

			
	//**************************************************************************************************
	public float [] cosSeriesWindow(String whichWindow, int length, float data[]) {
		
        int m, i;
		float acc = 0;

		int ndat = length;		
		
		double coeff[];
		// A name missing from the table, including a case mismatch, makes Hashtable.get return
		// null, and the loop then fails on coeff.length. data must hold at least length entries.
		coeff = (double []) getWinCoeffHashtable().get (whichWindow);
		
		double center = (double) ndat/2.0;
		double conNum;
		
		conNum = 2.0 * pi / (double) ndat;
	
		if (whichWindow.equals("Flattop2")) {
			for (i = 0; i < ndat; i++) {
				
				data[i] = 0;
				
				for (m = 0; m < coeff.length ; m++) {
					// Flattop2 uses harmonics -4 to 4 with no center shift, so its phase reference
					// is index 0 rather than ndat/2. Its table is symmetric, so terms m and 8-m
					// add equal amounts.
					data[i] = (float) (data[i] + coeff[m] * Math.cos(conNum*(m-4)*i));
				}//for (...m < coeff.length ...)
				
				acc = acc + data[i] * data[i];
				
			}//for (...i <= ndat...)
		
		}//if (whichWindow.equals("Flattop2"))
		
		
		else {
			for (i = 0; i < ndat; i++) {
			
				data[i] = 0;
			
				for (m = 0; m < coeff.length ; m++) {
					// The other names are centered on ndat/2. For Hanning with ndat 4, center is 2
					// and conNum is pi/2, giving 0, 0.5, 1, 0.5 before scaling.
					data[i] += (float) (coeff[m] * Math.cos(conNum*m*(i - center)));
				}	
			
				acc = acc + data[i] * data[i];
			}/*for (i<=ndat...)*/
		
		}/*else: !(whichWindow.equals("Flattop2"))*/
		
		
			//Normalize RMS to 1 
			acc = (float)(1. / Math.sqrt(acc / ndat));	
			// acc now holds 1/RMS. In the Hanning example the sum of squares 1.5 over 4 gives
			// 0.375 and a factor of about 1.633, so the values become 0, 0.816, 1.633, 0.816,
			// whose mean square is 1.
			for (i = 0; i < ndat; i++){
				data[i] *= acc;
			}//for (...i <= ndat...)
		
		return data;
	}//end cosSeriesWindow ******************************************************************************

	//****************************************************************************************************
	/**
	 * Fills data with the window coefficients and returns it.
	 */
	public float [] execute(int length_In , float [] data) {
		return cosSeriesWindow (getWindowType(), length_In, data);
	}//******************************************************************
	
	//****************************************************************************************************
	private Hashtable getWinCoeffHashtable() {
		return winCoeffHashtable;
	}
	//****************************************************************************************************
	/**
	 * This initializes the cos windows coefficients.
	 */
	public void initializeCosWindowsCoefficients() {
		// Lookups match these keys exactly, so the names must stay the same as the strings
		// WindowSelector tests before it calls setWindowType.
		Hashtable tempHashTable = new Hashtable();
		
		tempHashTable.put("Hamming", new double[]{
			0.543478, 0.456522});
		
		tempHashTable.put("Hanning", new double[]{
			0.50000000, 0.50000000});
		
		double blackCoeff[] = {
			0.42, 0.50000000, 0.08};
		
		double BHCoeff[] = {0.35875, 0.48829, 0.14128, 0.01168};
		
		double KBCoeff[] = {
			0.40243, 0.49804, 0.09831, 0.00122};
	
		//even 9 point window
 		double FT2Coeff[] = {
			0.003745, -0.043084, 0.139512, -0.206985,
			0.2113348, -0.206985, 0.139512, -0.043084, 0.003745};

		tempHashTable.put("Black-Harris", BHCoeff);
		tempHashTable.put("Flattop2", FT2Coeff); 
		
		tempHashTable.put("Kaiser-Bessel", KBCoeff);
		
		tempHashTable.put("Blackman", blackCoeff);
		setWinCoeffHashtable(tempHashTable);
	}	

	//****************************************************************************************************
	private void setWinCoeffHashtable(Hashtable winCoeffHashtable_In) {
		winCoeffHashtable = winCoeffHashtable_In;
	}
	//***************************************END WINDOWS************************************************
	
}
