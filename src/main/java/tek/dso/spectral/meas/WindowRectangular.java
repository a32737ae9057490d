/*
 * Fills the first length_In entries with 1.0 as a flat window and leaves any later entries
 * unchanged. The constructor sets the resolution bandwidth to 0.89 bins.
 */
package tek.dso.spectral.meas;

public class    WindowRectangular extends Window {
	
//************Windows****************************************************************************	
	//**************************************************************************************************
	public WindowRectangular (String windowType, int length) {
		super (windowType, length);
		setRbwInBins (0.89);
	}
	
		//***********************************************************************************************
	/**
	 * Fills data with the window coefficients and returns it.
	 */
	public float [] execute(int length_In , float [] data) {
		
		// data must hold at least length_In entries. A length of 0 writes nothing.
		for (int i = 0; i < length_In; i++){
			data[i] = (float) 1;
		}
		
		return data;
	}//******************************************************************
//**********************END Windows***********************************************************************	
}
