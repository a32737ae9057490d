/*
 * Keeps a window type name and length, and execute refills its data array only when either differs
 * from the value it held before its last set call. Each setter moves the old value into prevType
 * or prevLength, and the change checks compare against that. execute then calls setType and
 * setLength with the current values, which makes the pairs equal again. It dispatches by name to
 * one of four window objects supplied through setters, and these write into the shared array in
 * place.
 */
package tek.dso.spectral.meas;

public class    WindowSelector {

	/**
	 * Selects the window implementation for the current type and fills
	 * the data array with its coefficients.
	 */
	private float[] data;
	/**
	 * These window objects are not created here. Each stays null until its setter runs, and
	 * execute fails if it picks one that was never set.
	 */
	private WindowGaussian gaussian;
	private WindowPickerd pickerd;
	private WindowRectangular rectangle;
	private WindowCosineSeries cosineSeries;


	private String type;
	private int length;

	protected String prevType;
	protected int prevLength;
//*******************************************************************************************************
	public WindowSelector (String type_In, int length_In ){
		
		// After construction prevType is null, so with a non-null type the first execute always
		// counts as a type change and fills the window.
		initialize (type_In, length_In);
	}//***********************************************************************************************
	
//***********************************************************************************************
	public void    execute() { 
		
		// When neither value changed, data keeps whatever the last run wrote.
		if (!(isTypeChanged()) && !(isLengthChanged())) {
			return;
		}
		int length_In = getLength();
		
		if (isLengthChanged()) {
			// A new array is made only on a length change. A type change alone refills the
			// existing array, so callers holding it from getData see the new window.
			setData(new float[length_In]);
			// Calling setLength with the value it already has copies it into prevLength, which
			// clears the length change.
			setLength(length_In);
		}
			
		String type_In = getType();
		// Same idea for the type: prevType becomes the current type, so isTypeChanged is false
		// until the next setType.
		setType(type_In);

		
	
		// A name matching none of the branches leaves data untouched. That means zeros after a
		// length change, or the previous window otherwise.
		if (type_In.equals("Gaussian")) {
			getGaussian().execute(length_In, getData());
		}
	
		else if (type_In.equals("Pickerd")) {
			getPickerd().execute(length_In, getData());
		}
		
		else if (type_In.equals("Rectangular")) {
			getRectangle().execute(length_In, getData());
		}
		
		else if (type_In.equals("Hamming")          || 
				 type_In.equals("Hanning")          ||
		         type_In.equals("Blackman")         ||
		         type_In.equals("Black-Harris")     ||
		         type_In.equals("Kaiser-Bessel")    ||
		         type_In.equals("Flattop2")        
		        ) {
			// One cosine-series object serves six names, so its windowType is set before every
			// run. Its rbwInBins stays 2.4 for all of them.
			getCosineSeries().setWindowType(type_In);
			getCosineSeries().execute(length_In, getData());
		}
		
	}//***************************************************************************************************
	
	private WindowCosineSeries getCosineSeries() {
		return cosineSeries;
	}

	//***********************************************************************************************
	public float[] getData() {
		return data;
	}//**********************************************************************************************
	
	private WindowGaussian getGaussian() {
		return gaussian;
	}

	//***********************************************************************************************
	public int getLength() {
		return length;
	}//**********************************************************************************************
	
	private WindowPickerd getPickerd() {
		return pickerd;
	}//**********************************************************************************************
	
		//**************************************************************************************************
	protected int getPrevLength() {
		return prevLength;
	}//************************************************************************************************
	
		//**************************************************************************************************
	protected String getPrevType() {
		return prevType;
	}//************************************************************************************************
	
	private WindowRectangular getRectangle() {
		return rectangle;
	}

	//***********************************************************************************************
	public String getType() {
		return type;
	}//**********************************************************************************************
	
	
	//*****************************************************************************************
	private void    initialize(String type_In, int length_In) {

		float [] data_Out = new float[length_In];
	
		setData(data_Out);
		setType(type_In);
		setLength(length_In);
		
	}//*********************************************************************************************

	//**************************************************************************************************
	public boolean    isLengthChanged() {
		// True whenever the last setLength call changed the value. For example, setLength(16) on
		// length 8 leaves prevLength 8.
		return ((length != prevLength) ? true : false);
	}//************************************************************************************************
	
	//**************************************************************************************************
	public boolean    isTypeChanged() {
		// type must be non-null here. A null prevType always counts as changed.
		return (!(type.equals(prevType)));
	}//************************************************************************************************
	
	//**************************************************************************************************
	public void    setCosineSeries(WindowCosineSeries cosineSeries_In) {
		cosineSeries = cosineSeries_In;
	}

	//***********************************************************************************************
	public void    setData(float[] data_In) {
		data = data_In;
	}//**********************************************************************************************
	
	//**************************************************************************************************
	public void    setGaussian(WindowGaussian gaussian_In) {
		gaussian = gaussian_In;
	}

	//***********************************************************************************************
	public void    setLength(int length_In) {
		// set the prevLength and then set length_In
		prevLength = length;
		// Two calls with the same new value before execute lose the change. Starting from length
		// 8, setLength(16) twice leaves prevLength and length both at 16, so execute skips the
		// refill.
		length = length_In;
	}//*************************************************************************************************
	
	//**************************************************************************************************
	public void    setPickerd(WindowPickerd pickerd_In) {
		pickerd = pickerd_In;
	}//************************************************************************************************
	
		//**************************************************************************************************
	protected void    setPrevLength(int prevLength_In) {
		prevLength = prevLength_In;
	}//************************************************************************************************
	
		//**************************************************************************************************
	protected void    setPrevType(String prevType_In) {
		prevType = prevType_In;
	}//************************************************************************************************
	
	//**************************************************************************************************
	public void    setRectangle(WindowRectangular rectangle_In) {
		rectangle = rectangle_In;
	}//************************************************************************************************
	
	//**************************************************************************************************
	public void    setType (String type_In) {
		prevType = type;
		// Like setLength, a second call with the same value before execute makes isTypeChanged
		// false and skips the refill.
		type = type_In;
	}//************************************************************************************************
		
}
