/*
 * Filters a measurement record with optional low-pass and high-pass IIR stages of order 1 to 3 and
 * keeps the filtered record for later reads. A filterResults overload sets the sample rate from
 * the sample interval and passes the record through unfiltered when no stage is on or a cutoff is
 * too close to half the sample rate. The cycle-array overload first fills gaps between unevenly
 * placed samples by linear interpolation. filterResultsExec then builds coefficients and either
 * removes the mean and applies a sine ramp or computes seeded start points, runs low then high,
 * drops interpolated points and derives a transient index. Setters fire PropertyChange events,
 * reset the application's measurements, and round-trip through a line-based save/recall format.
 */
package tek.apps.dso.jit3.meas.algo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.IOException;

import tek.apps.dso.jit3.JIT3App;
import tek.util.SaveRecallDispatcher;

public class FilterArb
{
	/**
	 * Each order value is both the filter order and the case label used in
	 * computeFilterCoefficient; 0 switches that stage off.
	 */
	public static final int FILTER_ORDER_NONE = 0;
	public static final int FILTER_ORDER_FIRST = 1;
	public static final int FILTER_ORDER_SECOND = 2;
	public static final int FILTER_ORDER_THIRD = 3;

	public static final String FILTER_LOW_ORDER_PROPERTY_NAME = "lowpassOrder";
	public static final String FILTER_HIGH_ORDER_PROPERTY_NAME = "highpassOrder";
	public static final String FILTER_LOW_FREQ_PROPERTY_NAME =
		"lowpassCutoffFrequency";
	public static final String FILTER_HIGH_FREQ_PROPERTY_NAME =
		"highpassCutoffFrequency";
	public static final String FILTER_TRANSIENT_PERIOD_PROPERTY_NAME =
		"transientPeriod";
	public static final String FILTER_TRANSIENT_FACTOR_PROPERTY_NAME =
		"transientFactor";
	public static final String FILTER_CONFIGURATION_CHANGED =
		"configurationChanged";
	/**
	 * The caller's arrays are held by reference. Each cycle entry gives that sample's position on
	 * a regular grid, and only the interpolating path reads it.
	 */
	private double[] rawDataValue = null;
	private int[] rawDataCycle = null;
    /**
     * Divided by a cutoff in getTransientPeriod: the default 2.0 with the default 1 kHz cutoff
     * gives 2 ms.
     */
    private double transientFactor = 2.0;
    private int lowpassOrder = FILTER_ORDER_NONE;
	private double lowpassCutoffFrequency = 1000.00D;
	private int highpassOrder = FILTER_ORDER_NONE;
	private double highpassCutoffFrequency = 1000.00D;
	/**
	 * Replaced by 1/sampleInterval on every filterResults call that has an active stage, so the
	 * default only matters before the first such call.
	 */
	private double sampleRate = 5000000000D;

	private double[] filteredDataValue = null;
	private int[] filteredDataCycle = null;

	private int rawDataLength = 0;
	/**
	 * Rebuilt on each filterResultsExec call by computeFilterCoefficient, then divided through by
	 * a[0] in place by execute.
	 */
	private double[] b_low = null;
	private double[] a_low = null;
	private double[] b_high = null;
	private double[] a_high = null;

	/**
	 * Set by the filterResults overloads before filterResultsExec runs. It selects the
	 * interpolated or raw input and whether the output is mapped back to raw positions.
	 */
	private boolean interpolated = false;
	private double[] interpolatedRawDataValue = null;
	private boolean[] interpolatedRawDataCycleTag = null;
	private int transientIndex = 0;
	/**
	 * Raw length, or interpolated grid length when interpolating. It bounds the DC loops and sets
	 * the filter output length.
	 */
	private int filteringDataLength = 0;
	private PropertyChangeSupport pcs = null;
	/**
	 * True selects mean removal plus a sine ramp with zero start points; false selects
	 * computeFilterStartingPoints to seed the recursion.
	 */
	private boolean isUsingWindowingFunction = true;
	private double windowFunction[] = null;
	/**
	 * Mean removed before filtering, kept so the low-only path can add it back.
	 */
	private double dcOffset=0.0;

	/**
	 * Stand-alone run: feeds the ramp 1..10 through a third-order coefficient set using the
	 * zero-state three-argument execute and prints each output.
	 */
	public static void main(String[] args)
	{
		FilterArb f = new FilterArb();
			double[] horizontal = new double[10];
			for(int i=0; i < 10;i++) //
			{
				horizontal[i]=i+1;
			}

			double[] filteredData = f.execute(new
                                    double[]{0.00564754852467, 0.01694264557401, 0.01694264557401, 0.00564754852467}
                                    , new double[]{1, -2.20063597670133, 1.69071514079244, -0.44489877589376}
                                    , horizontal);
        for(int i=0; i < 10;i++) //
			{
				System.out.println("y["+i+"]= "+filteredData[i]+"\n");
			}
	}
	/**
	 * Pass raw data here for filtering
	 *
	 * @param viewRecordDataArray
	 * @param viewRecordCycleArray
	 * @param checkedRecordSize
	 * @param sampleInterval
	 */
	public synchronized void filterResults(double[] viewRecordDataArray,
										   int[] viewRecordCycleArray,
										   int checkedRecordSize,
										   double sampleInterval)
	{
		// With both stages off the caller's own array becomes the result, with no copy made.
		if((!isLowpassFilterOn())&&(!isHighpassFilterOn()))
		{
			setFilteredDataValue(viewRecordDataArray);
			return;
		}
		else
		{
			// An interval of 200 ps gives a rate of 5e9 Hz, which the cutoff check and the
			// coefficients use.
			setSampleRate(1.0D/sampleInterval);

			// The check raises its own error notice; returning here leaves the unfiltered record
			// as the result.
			if(checkFilterCutoffFreqWithPeriod())
			{
				setFilteredDataValue(viewRecordDataArray);
				return;
			}
			// Raw values, cycles and length must all be stored before interpolate, which reads
			// them through the getters.
			setRawDataValue(viewRecordDataArray);
			setRawDataCycle(viewRecordCycleArray);
			setRawDataLength(checkedRecordSize);

			setInterpolated(true);
			interpolate();
			// From here the grid length, not the raw count, bounds filtering.
			setFilteringDataLength(getInterpolatedRawDataValue().length);
			filterResultsExec(getInterpolatedRawDataValue());
		}
	}

	/**
		 * @param viewRecordDataArray
		 * @param checkedRecordSize
		 * @param sampleInterval
		 */
		public synchronized void filterResults(double[] viewRecordDataArray,
											   int checkedRecordSize,
											   double sampleInterval)
		{

			/*
			 * if neither LPF nor HPF are active,
			 * return the record, unfiltered
			 */
			if((!isLowpassFilterOn())&&(!isHighpassFilterOn()))
			{
				// Same pass-through as the cycle overload: the input array itself is stored.
				setFilteredDataValue(viewRecordDataArray);
				return;
				
			}
			else
			{
			    setSampleRate(1.0D/sampleInterval);
	
			    // A cutoff at or above about half the sample rate skips filtering and keeps the
			    // raw record.
			    if (checkFilterCutoffFreqWithPeriod()) {
					setFilteredDataValue(viewRecordDataArray);
					return;
				}
			    setRawDataValue(viewRecordDataArray);
			    setRawDataLength(checkedRecordSize);
	
			    // Without a cycle array the samples are taken as evenly spaced, so the filtered
			    // length equals the checked length.
			    setFilteringDataLength(getRawDataLength());
	
			    // Must be false before filterResultsExec so it reads the raw array and skips
			    // unInterpolate.
			    setInterpolated(false);
			    filterResultsExec(getRawDataValue());
		    }
		}



		/**
		 * Picks its input from the interpolated flag, not from the argument. Requires the raw
		 * (and, if interpolating, the interpolated) arrays, the sample rate and
		 * filteringDataLength to be set by a filterResults overload first.
		 */
		public synchronized void filterResultsExec(double data[])
		{

			double filteredData[] = null;

			// Coefficients depend on the sample rate and cutoffs, so they are rebuilt on every
			// call.
			computeFilterCoefficient();


		    double[] dataToFilter;
	 		// In the raw path this is the caller's array, so mean removal and windowing below
	 		// change it in place.
	 		if(!isInterpolated())
			{
				dataToFilter = getRawDataValue();
			}
			else
			{
				dataToFilter = getInterpolatedRawDataValue();
			}


		    if(isUsingWindowingFunction)
		    {
				// The window is sized from the transient period and must exist before execute
				// applies it.
				determinWindowFunction();
				dcOffset=computeDcOffset(dataToFilter);
				removeDcOffset(dataToFilter,dcOffset);
			}

	    	if(isLowpassFilterOn() && isHighpassFilterOn())
			{
				// Low-pass output feeds the high-pass stage. The mean is not restored here, as it
				// is in the high-only case.
				filteredData = execute("high", execute("low", dataToFilter));
			}
			else if(isLowpassFilterOn())
			{
				filteredData = execute("low", dataToFilter);
				// Only the low-only path restores the mean, giving the output the input's DC
				// level.
				if(isUsingWindowingFunction)
				{
					addDcOffset(filteredData, dcOffset);
				}
			}
			else
			if(isHighpassFilterOn())
			{
				filteredData = execute("high", dataToFilter);
			}
			else
			{
				System.out.println(
					"filterResultsExec() should not be called \n");
			}

	 		// The grid result holds interpolated points too; unInterpolate keeps only positions
	 		// that came from real samples.
	 		if(isInterpolated())
			{
				setFilteredDataValue(unInterpolate(filteredData));
			}
			else
			{
				setFilteredDataValue(filteredData);
			}


			// Runs after the result is stored; it uses the sample rate and cycle array left by
			// this run.
			findTransientIndex();

	}

    /**
	 * computeDcOffset compute the "virtual " waveform dc offset
	 * @param data array reference, which is a double array
	 * @return double
	 */
	private double computeDcOffset(double data[])
	{
		 // Arithmetic mean of the first filteringDataLength values, e.g. [1, 2, 3] gives 2.0. A
		 // length of 0 gives NaN from 0.0/0.
		 double dcOffset=0.0;
		 double filteringDataSum=0.0;

		  for (int i=0;i<getFilteringDataLength(); i++)
		  {
			filteringDataSum+=data[i]; //sum up all data
		  }

		  dcOffset=filteringDataSum/getFilteringDataLength(); // compute dc offset value

		  return dcOffset;

	}

	/**
	 * removeDcOffset: remove the "virtual " waveform dc offset
	 * @param data array reference, which is a double array
	 * @return void
	 */
	private void removeDcOffset(double data[],double offset)
	{

		  // Shifts values in place over filteringDataLength only, so elements beyond that count
		  // are unchanged.
		  for (int i=0;i<getFilteringDataLength(); i++)
		  {
			data[i]=data[i]-offset; //remove all dc offset of data

		  }

	}

	/**
	 * addDcOffset: add back the "virtual " waveform dc offset
	 *
	 * @param data array reference, which is a double array
	 * @return void
	 */
	private void addDcOffset(double data[],double offset)
	{

		  // Inverse of removeDcOffset over the same count, applied to the filter output.
		  for (int i=0;i<getFilteringDataLength(); i++)
		  {
			data[i]=data[i]+offset; //add the dc offset back to data

		  }

	}


		private boolean checkFilterCutoffFreqWithPeriod()
		{
			//notes: sampleFreq/2 approx last DC point,
			//       so sub extra 2 frequency, so delete sampleFreq/2
			double filterTesting=(0.5*getSampleRate()) - 2;
			if(		(isLowpassFilterOn() &&
					 (getLowpassCutoffFrequency() > filterTesting))
				|| ((isHighpassFilterOn() &&
						 (getHighpassCutoffFrequency() > filterTesting))))
			{
				// Raises the error notice before returning true, so callers only need to stop
				// filtering.
				JIT3App.getApplication().getNotifier().notifyError("E1201");
				return true;
			}
			return false;
		}


		/**
		 * Runs one named stage. With windowing, the start points are zeros and the input's leading
		 * samples are ramped in place. Otherwise the start points come from a reversed pre-filter
		 * run over the record's head.
		 */
		private double[] execute(String type, double[] data)
		{
			if (type.equalsIgnoreCase("low"))
			{
			    double [] startPoints ;
                if(isUsingWindowingFunction)
                {
    		        // One start point per feedback tap: a third-order stage has four a
    		        // coefficients, so three zeros.
    		        startPoints = new double[a_low.length - 1];
    		        windowingTransientPeriod(data);
                }
                else
                {
            	    startPoints =computeFilterStartingPoints(
        			      data, b_low, a_low,
                               getLowpassCutoffFrequency(), 1.0D/getSampleRate(),type);
                }
				// Recursion starts after the start points and runs to filteringDataLength, so data
				// must hold at least that many values.
				return execute(b_low, a_low, data,
							   getFilteringDataLength(), startPoints);
			}
			else
			{
                double [] startPoints;
                if(isUsingWindowingFunction)
                {
    		        startPoints = new double[a_high.length - 1];
          		    windowingTransientPeriod(data);
                }
                else
                {
            	    startPoints = computeFilterStartingPoints(
        			      data, b_high, a_high,
                               getHighpassCutoffFrequency(),1.0D/getSampleRate(),type);
                }
				return execute(b_high, a_high, data,getFilteringDataLength(), startPoints);
			}
		}

		/**
		 * Zero-state direct-form filter. Early outputs use only the history that exists, and
		 * a[1..] and b[] are divided by a[0] in place in the caller's arrays.
		 */
		private double[] execute(double[] b, double[] a, double[] inputArray)
		{
			//        % This is a Matlab m-file implementation of the filter
			//        % function.  It uses the difference equation
			//        %
			//  y( j ) = b[ 0] * x( j )                                    +
			//           b[ 1] * x( j - 1 )  + b[ 2] * x( j - 2 ) + . . . +
			//           b[nb] * x( j-nb )   -
			//           a[ 1] * y( j - 1 )  - a[ 2] * y( j - 2 ) - . . . -
			//           a[na] * y( j-na )
			//
			//        % to implement the filter.

			int na = a.length;
			int nx = inputArray.length;
			double[] y = new double[nx];
			// divide them by a[0]
			for(int i = 1; i < na; i++)
			{
				a[i] = a[i] / a[0];
			}
			for(int i = 0; i < b.length; i++)
			{
				b[i] = b[i] / a[0];

			}

			// Warm-up: for i below na-1 the sums stop at k = i, treating earlier x and y as zero.
			// With na = 4, y[0] uses one term, y[1] two and y[2] three.
			for(int i = 0; i <= Math.min(na - 1, nx) - 1; i++)
			{
				y[i] = b[0] * inputArray[i];
				for(int k = 1; k <= i; k++)
				{
					y[i] += (b[k] * inputArray[i - k]);
					y[i] -= (a[k] * y[i - k]);
				}
			}
			// Steady state: every tap has history from here on.
			for(int i = Math.min(na - 1, nx); i < nx; i++)
			{
				y[i] = b[0] * inputArray[i];
				for(int k = 1; k < na; k++)
				{
					y[i] += (b[k] * inputArray[i - k]);
					y[i] -= (a[k] * y[i - k]);
				}
			}
			return y;
		}


		/**
		 * Seeded filter: outputs below startPoints.length are copied from startPoints, and the
		 * recursion starts after them. It normalises a and b in place and sets a[0] to 1, so a
		 * second call on the same arrays leaves them unchanged.
		 */
		private double[] execute(double[] b, double[] a, double[] x, int filteringDataLength, double[] startPoints)
		{
		    int na = a.length;
		    double[] y = new double[filteringDataLength];
	        //divide them by a[0] //also make sure a[0]=1
	        for(int i=1; i < na;i++) //
	        {
	        		a[i] = a[i]/a[0];
	        }

	        for(int i=0; i < b.length;i++) //
	        {
		        	b[i] = b[i]/a[0];
	        }
	        a[0]=1;

	        //set the startpoints
	        for (int i=0;i<startPoints.length;i++)
	        {
	        	  y[i]=startPoints[i];
	        }

	        // starting filter processing
	        for (int index=startPoints.length; index<filteringDataLength;index++)
	        {
	        	  y[index]=b[0]*x[index];
	        	  for (int k=1;k<na;k++)
	        	  {
	        		  y[index]+=b[k]*x[index-k];
	        		  y[index]-=a[k]*y[index-k];
	        	  }
	        }

	        return y;
		}


		/**
		 * Builds Butterworth-form coefficients through the bilinear transform with k =
		 * 1/tan(pi*fc/fs), for each stage that is on. Order 0 leaves that stage's arrays as they
		 * were.
		 */
		public synchronized void computeFilterCoefficient()
		{
		    double k = 0.0;
		    double k2 = 0;
		    double k3 = 0;

		    if(isLowpassFilterOn())
		    {
        	  	// At fc = fs/4, tan(pi/4) = 1, so k = k2 = k3 = 1.
        	  	k = 1.0/ (Math.tan(getLowpassCutoffFrequency()* Math.PI/getSampleRate()));
         	 	k2 = k * k;
          		k3 = k2 * k;
			    switch(getLowpassOrder())
			    {
						// With k = 1 this gives b = {1, 1} and a = {2, 0}. After normalisation
						// y[n] = 0.5*x[n] + 0.5*x[n-1].
						case 1:
							b_low = new double[]
								{
								1, 1};
							a_low = new double[]
								{
								k + 1, 1 - k};
							break;
						case 2:
							b_low = new double[]
								{
								1, 2, 1};
							a_low = new double[]
								{
								k2 + Math.sqrt(2) * k + 1, -2 * k2 + 2,
								k2 - Math.sqrt(2) * k + 1};
							break;
						case 3:
							b_low = new double[]
								{
								1, 3, 3, 1};
							a_low = new double[]
								{
								k3 + 2 * k2 + 2 * k + 1, -3 * k3 - 2 * k2 + 2 * k + 3,
								3 * k3 - 2 * k2 - 2 * k + 3, -k3 + 2 * k2 - 2 * k + 1
								};
							break;
						default:
							System.out.println("Invalid low pass filter order \n");
				}
			}
			if(isHighpassFilterOn())
			{
		    	k = 1.0/ (Math.tan(getHighpassCutoffFrequency()* Math.PI/getSampleRate()));
		    	k2 = k * k;
		    	k3 = k2 * k;
				switch(getHighpassOrder())
				{
					// First order uses 1/k here: at k = 1, a = {2, 0} and y[n] = 0.5*(x[n] -
					// x[n-1]).
					case 1:
						b_high = new double[]
							{
							1, -1};
						a_high = new double[]
							{
							 1/k+1,1/k-1};
						break;
					case 2:
						b_high = new double[]
							{
							k2, -2 * k2, k2};
						a_high = new double[]
							{
							k2 + Math.sqrt(2) * k + 1, -2 * k2 + 2,
							k2 - Math.sqrt(2) * k + 1};
						break;
					case 3:
						b_high = new double[]
							{
							k3, -3 * k3, 3 * k3, -k3};
						a_high = new double[]
							{
							k3 + 2 * k2 + 2 * k + 1, -3 * k3 - 2 * k2 + 2 * k + 3,
							3 * k3 - 2 * k2 - 2 * k + 3, -k3 + 2 * k2 - 2 * k + 1
							};
							break;
						default:
							System.out.println("Invalid high pass filter order \n");
				}
			}
		}


		/**
		 * Expands the raw record onto the integer grid given by the cycle array. It keeps real
		 * samples, fills gaps with straight lines and tags which grid positions are real.
		 */
		private void interpolate()
		{
			double[] filteringDataValue = getRawDataValue();
			int filteringDataLength = getRawDataLength();
			int filteringDataCycle[] = getRawDataCycle();

			// The last cycle value sets the grid size, so cycles must rise strictly. Grid
			// positions below the first cycle stay 0 and untagged.
			int interpolatedLength = filteringDataCycle[filteringDataLength - 1] +
				1;
			double[] interpolatedRawDataValue = new double[interpolatedLength];
			boolean[] interpolatedTag = new boolean[interpolatedLength];
			for(int n = 0; n < filteringDataLength - 1; n++)
			{

				interpolatedRawDataValue[filteringDataCycle[n]] = filteringDataValue[
					n];
				interpolatedTag[filteringDataCycle[n]] = true;
				// Example: cycles {0, 3, 4} and values {1, 4, 5}. The gap from 0 to 3 has slope
				// (4-1)/3 = 1, filling positions 1 and 2 with 2 and 3, tagged false.
				if(filteringDataCycle[n + 1] > filteringDataCycle[n] + 1)
				{
					double slope = (filteringDataValue[n + 1] -
									filteringDataValue[n]) /
						(filteringDataCycle[n + 1] - filteringDataCycle[n]);
					for(int j = filteringDataCycle[n] + 1;
						j < filteringDataCycle[n + 1]; j++)
					{
						interpolatedRawDataValue[j] = filteringDataValue[n] +
							slope * (j - filteringDataCycle[n]);
						interpolatedTag[j] = false;
				}
			}

		}
			// The loop stops one short, so the last real sample is placed here. In the example,
			// position 4 gets 5, tagged true.
			interpolatedRawDataValue[interpolatedLength - 1] =
					filteringDataValue[filteringDataLength - 1];
			interpolatedTag[interpolatedLength - 1] = true;
			setInterpolatedRawDataValue(interpolatedRawDataValue);
			setInterpolatedRawDataCycleTag(interpolatedTag);
		}

		/**
		 * Walks the grid and copies only tagged positions in order. In the example, positions 0, 3
		 * and 4 yield three outputs, one per raw sample.
		 */
		private double[] unInterpolate(double[] interpolatedArray)
		{
			int k = 0;
			double[] unInterpolatedArray = new double[getRawDataLength()];
			for(int n = 0; n < interpolatedArray.length; n++)
			{
				if(getInterpolatedRawDataCycleTag()[n])
				{
					unInterpolatedArray[k] = interpolatedArray[n];
					k++;
				}
			}
			return unInterpolatedArray;
		}
	/// Compute the start points for processing filter ************
	private double[] computeFilterStartingPoints(double[] filteringData,
												 double[] b, double[] a,
												 double cutoffFreq,
												 double samplePeriod,String type)
	{

		// Seeds the forward filter by running it backward over the record's head. Example: fc = 1
		// MHz, T = 1 ns, 10000 samples, third order (four taps) gives a head of min(9996,
		// 1000*4+1) = 4001 samples.
		double[] startPoints = new double[a.length - 1];

		int cutOffPeriod = (int) (Math.ceil(1.0d / (cutoffFreq * samplePeriod))*4.000d + 1.0d);

		int rawFilteringdataLowerLength = getFilteringDataLength() -
			Math.max(a.length, b.length);
        // The head spans about four cutoff periods, capped so a few samples remain beyond the
        // filter length.
        int filterStartingPointOrder=Math.min( rawFilteringdataLowerLength,cutOffPeriod);
        int filterStartingPointDataLength=0;
        //NOTE: starting point at least for filteringdataDataLength -filterOrder
        // then provide enough initial points to do fitering
        if(filterStartingPointOrder==filteringData.length-1)
        {
        	  //if filter order is too high let starting point far right
        	  filterStartingPointDataLength = filterStartingPointOrder;
        }
        else
        {
	      // The averaging span is about one cutoff period: in the example, min(9996, 1000+1) =
	      // 1001 samples.
	      filterStartingPointDataLength =
			Math.min(getFilteringDataLength() -
					 Math.max(a.length, b.length),
					 (int) (Math.ceil(1.0d / (cutoffFreq * samplePeriod))+1.0d));
        }

// * create a reverse array for filtering
		double[] reverseArray = new double[filterStartingPointOrder]; //create a reverse array for filtering
		// reverseArray[0] is the head's last sample, data[4000] in the example, and its last
		// element is data[0].
		int lowerIndex = filterStartingPointOrder - 1;
		for(int i = 0; i < filterStartingPointOrder; i++)
		{
			reverseArray[i] = filteringData[lowerIndex - i];
		}
// * now compute the starting points *********************************************

		double temp = 0.0d;

		// On a grid, only tagged real samples are averaged, and the divisor becomes their count
		// rather than the span width.
		if (isInterpolated()==true)
		{
		   int filteringPointCount=0;
	        for(int i = filterStartingPointOrder-1;
		      	i >= filterStartingPointOrder-filterStartingPointDataLength; i--)
	        {
			   if(getInterpolatedRawDataCycleTag()[i])
				 {
					temp += filteringData[i];
					filteringPointCount++;
				 }
	        }
	        filterStartingPointDataLength=filteringPointCount;
            temp /= filterStartingPointDataLength;  //get average
        }
		else
		{


		// Averages forward indices from the head's end down across the span, 4000 to 3000 in the
		// example.
		for(int i = filterStartingPointOrder-1; i >= filterStartingPointOrder-filterStartingPointDataLength; i--)
		{
			temp += filteringData[i]; //note: using forward array indexing
		}
		temp /= filterStartingPointDataLength; //get average
		}

        /*assign initial points: high pass uses the difference from the average, low pass the average itself*/
		if (type=="high")  // starting point is diff between filtering array and average points
		{
			// High-pass seeds are the head's last samples minus that average.
			for(int i = 0; i < startPoints.length; i++)
		    {
			  startPoints[i] = reverseArray[i] - temp;
		    }
		}
		else //low pass starting point is just average value
		{
			for(int i = 0; i < startPoints.length; i++)
		    {
	 		 // Low-pass seeds are the average itself.
	 		 startPoints[i] = temp;
		    }
		}

		//Note: this is reverse processing!!
  // do filtering on initial points and then reverse the initial points to correct order
		double[] y =
			execute(b, a, reverseArray, filterStartingPointOrder, startPoints);

		// The reversed run ends at the record's start, so its last outputs, read back to front,
		// become the forward seeds: startPoints[i] = y[4000-i] in the example.
		for(int i = 0; i < startPoints.length; i++)
		{
			// * here need to using last index that point to the Y lower part data that is what we want
			startPoints[i] = y[filterStartingPointOrder-1 - i];
		}

		return startPoints;
	}

	/**
	 * Converts the transient period into a count of leading samples. It counts raw samples, or raw
	 * samples up to the grid position, when interpolating.
	 */
	private void findTransientIndex()
	{
		int transientPeriodTimes = 0;
		// Both branches use the same getTransientPeriod; with both stages off the count stays 0.
		if((!isLowpassFilterOn()) & (isHighpassFilterOn()))
		{
			transientPeriodTimes = (int) Math.round(getTransientPeriod() *
				getSampleRate());
		}
		else if(isLowpassFilterOn())
		{
			transientPeriodTimes = (int) Math.round(getTransientPeriod() *
				getSampleRate());
		}
		// A zero count stores index 0 and skips the clamping below.
		if(transientPeriodTimes == 0)
		{
			setTransientIndex(transientPeriodTimes);
			return;
		}

		int index = 0;
		if(!isInterpolated())
		{
			// Raw path: clamped to the record length.
			index = Math.min(transientPeriodTimes, getRawDataLength());
			index = Math.max(index, 0);
		}
		else
		{
			// Grid path: the sample count is clamped between the first and last cycle, then mapped
			// to raw samples. With cycles {0, 3, 4} and a count of 2, j stops at 1 (cycle 3 is not
			// below 2), giving index 2.
			int[] cycleArray = getRawDataCycle();
			index = Math.min(transientPeriodTimes,
							 cycleArray[getRawDataLength() - 1]);
			index = Math.max(index, cycleArray[0]);
			int j = 0;
			while((j < getRawDataLength()) && (index > cycleArray[j]))
			{
				j++;
			}
			index = j + 1;
		}

		setTransientIndex(index);

	}

	/**
	 * Builds a quarter-sine ramp from 0 to 1 over the transient period, capped at the raw length,
	 * for windowingTransientPeriod.
	 */
	private void determinWindowFunction()
	{

		int transientPeriodTimes = 0;
		if((!isLowpassFilterOn()) & (isHighpassFilterOn()))
		{
			transientPeriodTimes = (int) Math.round(getTransientPeriod() *
				getSampleRate());
		}
		else if(isLowpassFilterOn())
		{
			transientPeriodTimes = (int) Math.round(getTransientPeriod() *
				getSampleRate());
		}
		// A period under 2 samples (or a record under 2) gives a single weight of 1, so windowing
		// changes nothing.
		if(transientPeriodTimes<2 || getRawDataLength()<2)
		{
			windowFunction=new double[1];
			windowFunction[0]=1;
			return;
		}
		if(transientPeriodTimes>getRawDataLength())
		{
			transientPeriodTimes=getRawDataLength();
		}
		windowFunction=new double[transientPeriodTimes];
		// For 3 samples the step is pi/4, giving weights 0, 0.707 and 1.
		double increment_rad=Math.PI/2/(transientPeriodTimes-1);
		for (int i=0; i<transientPeriodTimes; i++)
		{
			windowFunction[i]=Math.sin(increment_rad*i);
		}
	}

	/**
	 * Scales the leading samples in place. The ramp length can exceed a shorter array only if raw
	 * and grid lengths differ.
	 */
	private void windowingTransientPeriod(double data[])
	{
		for (int i=0; i<windowFunction.length; i++)
		{
			data[i]=data[i]*windowFunction[i];
		}
	}


	public synchronized void setRawDataValue(double[] rawDataValue)
	{
		this.rawDataValue = rawDataValue;
	}

	public synchronized double[] getRawDataValue()
	{
		return rawDataValue;
	}

	public synchronized void setRawDataCycle(int[] rawDataCycle)
	{
		this.rawDataCycle = rawDataCycle;
	}

	public synchronized int[] getRawDataCycle()
	{
		return rawDataCycle;
	}

	/**
	 * Factor divided by the high-pass cutoff, unless only the low-pass stage is on. Example:
	 * factor 2 and a 1 MHz cutoff give 2 microseconds, which is 10000 samples at 5e9 Hz.
	 */
	public synchronized double getTransientPeriod()
	{

		double transientPeriod =
			getTransientFactor() / getHighpassCutoffFrequency();
		if(isFilterOn() && !isHighpassFilterOn())
		{
			transientPeriod =
				getTransientFactor() / getLowpassCutoffFrequency();
		}

		return transientPeriod;
	}


    /**
     * Values outside 0..3 or equal to the current order are ignored silently. An accepted change
     * notifies listeners and resets all measurements.
     */
    public synchronized void setLowpassOrder(int lowpassOrder)
    {
        try
        {
            if(lowpassOrder != this.lowpassOrder)
            {
            	if(lowpassOrder >= FILTER_ORDER_NONE && lowpassOrder <= FILTER_ORDER_THIRD)
            	{
            		int oldOrder = this.lowpassOrder;
            		this.lowpassOrder = lowpassOrder;

            		getPcs().firePropertyChange(FILTER_LOW_ORDER_PROPERTY_NAME,
                            new Integer(oldOrder),
                            new Integer(lowpassOrder));
                    JIT3App.getApplication().getMeasurement().resetAll();
                }
            }
        }
        catch(Exception e)
        {
            System.out.println(this.getClass().getName() +
                               ".setLowpassOrder(): " +
                               System.getProperty("line.separator") +
                               e.getMessage());

            handleException(e);
        }
    }

    public synchronized int getLowpassOrder()
    {
        return lowpassOrder;
    }

	public synchronized void setLowpassCutoffFrequency(double
		lowpassCutoffFrequency)
	{

        try
        {
            // Double.compare makes an equal value a no-op, so listeners and the measurement reset
            // fire only on real changes.
            if(Double.compare(lowpassCutoffFrequency,
							  this.lowpassCutoffFrequency) != 0)
            {
				double oldCutoffFreq = this.lowpassCutoffFrequency;
                this.lowpassCutoffFrequency = lowpassCutoffFrequency;

				getPcs().firePropertyChange(FILTER_LOW_FREQ_PROPERTY_NAME,
                                            new Double(oldCutoffFreq),
                                            new Double(lowpassCutoffFrequency));

                // ensure the high pass cutoff
                // is not above the low pass cutoff
                if(Double.compare(lowpassCutoffFrequency,
                				  getHighpassCutoffFrequency()) < 0)
                {
                    // Keeps low >= high: dropping low to 1 kHz while high is 2 kHz pulls high to 1
                    // kHz. That nested call finds the two equal and recurses no further.
                    setHighpassCutoffFrequency(lowpassCutoffFrequency);
                }

                JIT3App.getApplication().getMeasurement().resetAll();
            }
        }
        catch(Exception e)
        {
            System.out.println(this.getClass().getName() +
                               ".setLowpassCutoffFrequency(): " +
                               System.getProperty("line.separator") +
                               e.getMessage());

            handleException(e);
        }

	}

	public synchronized double getLowpassCutoffFrequency()
	{
		return lowpassCutoffFrequency;
	}

    public synchronized void setHighpassOrder(int highpassOrder)
    {
        try
        {
            if(highpassOrder != this.highpassOrder)
            {
            	// Same 0..3 range rule as the low-pass order.
            	if(highpassOrder >= FILTER_ORDER_NONE && highpassOrder <= FILTER_ORDER_THIRD)
            	{
            		int oldOrder = this.highpassOrder;
            		this.highpassOrder = highpassOrder;

            		getPcs().firePropertyChange(FILTER_HIGH_ORDER_PROPERTY_NAME,
                            new Integer(oldOrder),
                            new Integer(highpassOrder));
                    JIT3App.getApplication().getMeasurement().resetAll();
                }
            }
        }
        catch(Exception e)
        {
            System.out.println(this.getClass().getName() +
                               ".setHighpassOrder(): " +
                               System.getProperty("line.separator") +
                               e.getMessage());

            handleException(e);
        }
    }

    public synchronized int getHighpassOrder()
    {
        return highpassOrder;
    }

	public synchronized void setHighpassCutoffFrequency(double
		highpassCutoffFrequency)
	{

        try
        {
            if(Double.compare(highpassCutoffFrequency,
                              this.highpassCutoffFrequency) != 0)
            {
                double oldCutoffFreq = this.highpassCutoffFrequency;
                this.highpassCutoffFrequency = highpassCutoffFrequency;

                getPcs().firePropertyChange(FILTER_HIGH_FREQ_PROPERTY_NAME,
                                            new Double(oldCutoffFreq),
                                            new Double(
                    highpassCutoffFrequency));

                // ensure the low pass cutoff
                // is not below the high pass cutoff
                if(Double.compare(getLowpassCutoffFrequency(),
						   highpassCutoffFrequency) < 0)
                {
                    // Mirror rule: raising high above low lifts low to match, so the pair never
                    // crosses.
                    setLowpassCutoffFrequency(highpassCutoffFrequency);
                }

                JIT3App.getApplication().getMeasurement().resetAll();
            }
        }
        catch(Exception e)
        {
            System.out.println(this.getClass().getName() +
                               ".setHighpassCutoffFrequency(): " +
                               System.getProperty("line.separator") +
                               e.getMessage());

            handleException(e);
        }

	}

	public synchronized double getHighpassCutoffFrequency()
	{
		return highpassCutoffFrequency;
	}

	public synchronized void setSampleRate(double sampleRate)
	{
		this.sampleRate = sampleRate;
	}

	public synchronized double getSampleRate()
	{
		return sampleRate;
	}

	public synchronized void setFilteredDataValue(double[] filteredDataValue)
	{
		this.filteredDataValue = filteredDataValue;
	}

	public synchronized double[] getFilteredDataValue()
	{
		return filteredDataValue;
	}

	public synchronized void setFilteredDataCycle(int[] filteredDataCycle)
	{
		this.filteredDataCycle = filteredDataCycle;
	}

	public synchronized int[] getFilteredDataCycle()
	{
		return filteredDataCycle;
	}

	public synchronized void setRawDataLength(int rawDataLength)
	{
		this.rawDataLength = rawDataLength;
	}

	public synchronized int getRawDataLength()
	{
		return rawDataLength;
	}

	private boolean isLowpassFilterOn()
	{
		return lowpassOrder != FILTER_ORDER_NONE;
	}

	private boolean isHighpassFilterOn()
	{
		return highpassOrder != FILTER_ORDER_NONE;
	}

	public boolean isFilterOn()
	{
		return isLowpassFilterOn() || isHighpassFilterOn();
	}

	public synchronized void setInterpolated(boolean interpolated)
	{
		this.interpolated = interpolated;
	}

	public synchronized boolean isInterpolated()
	{
		return interpolated;
	}

	private void setInterpolatedRawDataValue(double[] interpolatedRawDataValue)
	{
		this.interpolatedRawDataValue = interpolatedRawDataValue;
	}

	private double[] getInterpolatedRawDataValue()
	{
		return interpolatedRawDataValue;
	}

	private void setInterpolatedRawDataCycleTag(boolean[]
		interpolatedRawDataCycleTag)
	{
		this.interpolatedRawDataCycleTag = interpolatedRawDataCycleTag;
	}

	private boolean[] getInterpolatedRawDataCycleTag()
	{
		return interpolatedRawDataCycleTag;
	}


	public synchronized void setTransientIndex(int transientIndex)
	{
		this.transientIndex = transientIndex;
	}

	public synchronized int getTransientIndex()
	{
		return transientIndex;
	}

	private void setFilteringDataLength(int filteringDataLength)
	{
		this.filteringDataLength = filteringDataLength;
	}

	private int getFilteringDataLength()
	{
		return filteringDataLength;
	}

	/**
	 * Created lazily on first use, so listener registration can come before any change.
	 */
	public synchronized PropertyChangeSupport getPcs()
	{
		if(null == this.pcs)
		{
			this.pcs = new PropertyChangeSupport(this);
		}
		return this.pcs;
	}

	public synchronized void addPropertyChangeListener(
		PropertyChangeListener listener)
	{
		try
		{
			getPcs().addPropertyChangeListener(listener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public synchronized void addPropertyChangeListener(String propertyName,
		PropertyChangeListener listener)
	{
		getPcs().addPropertyChangeListener(propertyName, listener);
	}


	public synchronized void removePropertyChangeListener(
		PropertyChangeListener listener)
	{
		getPcs().removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(String propertyName,
		PropertyChangeListener listener)
	{
		getPcs().removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Writes five CRLF-ended lines in the order recallFromReader reads them back. The last line
	 * holds the transient factor, not a period.
	 */
	public synchronized String getSaveInformation()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("HP Filter Order=").append(getHighpassOrder()).append("\r\n");
		sb.append("LP Filter Order=").append(getLowpassOrder()).append("\r\n");
		sb.append("HP Filter CFreq=").append(getHighpassCutoffFrequency()).append("\r\n");
		sb.append("LP Filter CFreq=").append(getLowpassCutoffFrequency()).append("\r\n");
		sb.append("Filter Transient Period=").append(getTransientFactor()).append("\r\n");
		return sb.toString();
	}

	public synchronized void recallFromReader(BufferedReader r)
	{
		try
		{
			String buff = null;
			double d = 0;
			// Mark the stream for possible recall
			try
			{
				// Marks with a 500-character read-ahead limit. If marking fails, nothing is read
				// or changed.
				r.mark(500);
			}
			catch(IOException e)
			{
				System.err.println("Failed to mark Reader in recallFromReader::FilterArb \n");
				return;
			}
			SaveRecallDispatcher rd = SaveRecallDispatcher.getDispatcher();
			// Orders are applied before cutoffs. Each setter's cross-constraint can move the other
			// cutoff, so a recalled low cutoff below the high one pulls the high cutoff down to
			// it.
			setHighpassOrder(Integer.parseInt(rd.getStringFromReader(r)));
			setLowpassOrder(Integer.parseInt(rd.getStringFromReader(r)));
			// Recalled cutoffs are clamped to 1 kHz to 1e12 Hz before use.
			setHighpassCutoffFrequency(forceCutoffFreqRange(rd.getDoubleFromReader(r)));
			setLowpassCutoffFrequency(forceCutoffFreqRange(rd.getDoubleFromReader(r)));
			setTransientFactor(rd.getDoubleFromReader(r));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private double forceCutoffFreqRange(double d)
	{
		// Example: 500 becomes 1000.0 and 2e12 becomes 1e12; values in range pass unchanged.
		if (d < 1000.0D) d = 1000.0D;
		else if (d > 1000000000000.0D) d = 1000000000000.0D;
		return d;
	}

	public synchronized double getTransientFactor()
	{
		return transientFactor;
	}

	public synchronized void setTransientFactor(double newTransientFactor)
	{
		try {
			double oldTransientFactor = transientFactor;
			if (0 != Double.compare(transientFactor, newTransientFactor)) {

				transientFactor = newTransientFactor;
				// A factor below 1 with any stage on raises a warning but is still applied.
				if((newTransientFactor < 1.0D) &&
						((FILTER_ORDER_NONE != highpassOrder) || (FILTER_ORDER_NONE != lowpassOrder))) {
					JIT3App.getApplication().getNotifier().notifyError("W1203");
				}
				// Listeners and the measurement reset fire only when the value changes.
				getPcs().firePropertyChange(FILTER_TRANSIENT_FACTOR_PROPERTY_NAME, new Double(oldTransientFactor), new Double(transientFactor));
	            JIT3App.getApplication().getMeasurement().resetAll();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Method for handling various application wide errors.
    @param t The exception to handle.
    */
    private void handleException(Throwable t)
    {
        t.printStackTrace();
    }
}
