package tek.apps.dso.jit3.phxui.plots;

/** VCursor is the vertical cursor, including getters and setters.
 */

class VCursor {

	int 	xIndex 	= 0;
	int 	yIndex 	= 0;

	double xValue 	= 0.0;
	double yValue 	= 0.0;

	PlotAreaPanel	pap = null;

	// used for decimated wfms.
	public static final int NOMINAL_BIAS = 0;
	public static final int MAXIMUM_BIAS = 1;
	public static final int MINIMUM_BIAS = 2;
	int bias = NOMINAL_BIAS;

	boolean isChanged = true;

	/**
	 * These must keep the values of NOMINAL_BIAS, MAXIMUM_BIAS and MINIMUM_BIAS (0, 1, 2), because
	 * entries of order are compared directly with bias: LEFT stands for nominal, CENTER for
	 * maximum, RIGHT for minimum.
	 */
	private static final int LEFT = 0;
	private static final int CENTER = 1;
	private static final int RIGHT = 2;

	int [] position = {LEFT, CENTER, RIGHT};

	/**
	 * Lists the biases at xIndex from smallest to largest x. For example, max < center < min gives
	 * {CENTER, LEFT, RIGHT}, which is maximum, nominal, minimum.
	 */
	int [] order = {LEFT, CENTER, RIGHT};

	boolean sorted = false;

	VCursor(PlotAreaPanel pap, int xIndex) {
		this.pap		 = pap;
		this.xIndex	= xIndex;
	}

	void setX(int xIndex) {
		// a step of one on decimated data moves between the maximum,
		// minimum and nominal values before moving to the next index.
		if (this.xIndex != xIndex) {
			// A jump of more than one keeps the current bias. On decimated data a step of one may
			// change only the bias and leave xIndex where it was.
			if(Math.abs(this.xIndex - xIndex) > 1) {
				this.xIndex = xIndex;
			} else {
				if(pap.getPlotData().getPlotAlgorithm().getPlotDiagramData().isDecimated) {
					if (xIndex > this.xIndex) bumpRight();
					else bumpLeft();
				} else {
					this.xIndex = xIndex;
				}
			}

			isChanged = true;

			// we need to know if the Maximum Minimum and Nominal values
			// are to the left, center, or to the right.

			sorted = false;

		}
	}

	int getX() {
		return xIndex;
	}

	private void bumpRight() {
		// if it's sorted, we really don't need to sort it.
		// but this is a good place to do it, so...
		if(!sorted) sort();

		// Scans from the right. i == 2 means bias is already rightmost. i < 0 means bias is not in
		// order, which can happen when ties repeat an entry. Both cases advance the index.
		int i = 2;

		for(; (i >= 0); i--) if(order[i] == bias) break;

		if ((i == 2) || i < 0) {
			xIndex++;
			// order must be rebuilt for the new xIndex before its leftmost entry is taken.
			sort(); // this changes the order
			bias = order[0]; // this is the new left
		} else {
				bias = order[i + 1];
		}
	}

	private void bumpLeft() {
		if(!sorted) sort();

		int i = 0;

		for(;(i <= 2) ; i++) if(order[i] == bias) break;

		// Mirror of bumpRight: leftmost or not found steps the index back and takes the new
		// rightmost bias.
		if((i == 0) || i > 2) {
			xIndex--;
			sort(); // this changes the order
			bias = order[2]; // this is the new right
		} else {
				bias = order[i -1];
		}
	}

	// when the cursor moves to right or to left (or is
	// initially placed on the waveform), it has to know where the maximum,
	// minimum, and center values are located, to know how to go parallel to
	// the waveform, and not wander off.

	void sort() {
		// An index outside the arrays is caught and printed here. sorted then stays false, so the
		// next bump sorts again.
		try{
		PlotDiagramData plotDiagramData = pap.getPlotData().getPlotAlgorithm().getPlotDiagramData();
			synchronized(plotDiagramData) {
				double center = plotDiagramData.xArray[xIndex];
				double max = plotDiagramData.xMaxArray[xIndex];
				double min = plotDiagramData.xMinArray[xIndex];

				// if there are ties, the order doesn't matter.

				if(max == center) {
					if(min == center) {
						order[0] = LEFT;
						order[1] = LEFT;
						order[2] = LEFT;
					} else {
						if (min > center) {
							order[0] = LEFT;
							order[1] = LEFT;
							order[2] = RIGHT;
						} else {
							order[0] = RIGHT;
							order[1] = LEFT;
							order[2] = LEFT;
						}
					}
				} else {
					// max != center
					if(max < center) {
						if(min > center) {
							order[0] = CENTER;
							order[1] = LEFT;
							order[2] = RIGHT;
						} else {
							// min <= center
							if(min == center) {
								order[0] = CENTER;
								order[1] = LEFT;
								order[2] = LEFT;
							} else {
								// min < center;
								if (max < min) {
									order[0] = CENTER;
									order[1] = RIGHT;
									order[2] = LEFT;
								} else {
									//min <= max < center
									order[0] = RIGHT;
									order[1] = CENTER;
									order[2] = LEFT;
								}
							}
						}
					} else { // max > center
						if(min < center) {
							order[0] = RIGHT;
							order[1] = LEFT;
							order[2] = CENTER;
						} else { // min >= center
							if(min == center) {
								order[0] = LEFT;
								order[1] = LEFT;
								order[2] = CENTER;
							} else {
								// min > center
								if(max < min) {
									order[0] = LEFT;
									order[1] = CENTER;
									order[2] = RIGHT;
								} else {
									// center < min <= max
									order[0] = LEFT;
									order[1] = RIGHT;
									order[2] = CENTER;
								}
							}
						}
					}
				}
				sorted = true;
			}
		} catch ( Exception e) {
			e.printStackTrace();
		}
	}

	// recomputes xValue, yValue and yIndex from the current plot diagram data.
	public void refresh() {
		try {
			PlotDiagramData plotDiagramData = pap.getPlotData().getPlotAlgorithm().getPlotDiagramData();
			// Returning here leaves isChanged set, so every getter retries until the data holds
			// more than one point.
			if( (null == plotDiagramData) || (1 >= plotDiagramData.xLength))
				return;
			synchronized(plotDiagramData) {
				double xValueNormal = 0.;
				double yValueNormal = 0.;
				if(!plotDiagramData.isDecimated) {

					double floatXIndex;

					if(plotDiagramData.horizontalIsLinear) {
						// Maps a pixel to a data index. For example, 1001 points over 500 pixels
						// gives a gradient of 2, so pixel 100 maps to index 200.
						double gradient = (double)( plotDiagramData.xLength - 1)
							/ (plotDiagramData.maxX  - plotDiagramData.minX);
						floatXIndex = xIndex * gradient;
					} else {
						// Non-linear axes look the pixel up in xPixel instead of scaling it.
						floatXIndex =  xFractionalSearch(plotDiagramData.xPixel);
					}

					xValueNormal =
						interpolateDoubleFromX(floatXIndex, plotDiagramData.xArray );

					if(!plotDiagramData.isBarChart) {
						yValueNormal =
							interpolateIntFromX(floatXIndex, plotDiagramData.yArray );
					} else {
						yValueNormal =
							selectIntFromX(floatXIndex, plotDiagramData.yArray );
					}

				} else {
					//isDecimated
					double xxValueNormal = 0.;
					double yyValueNormal = 0.;


					switch (bias) {
							case MAXIMUM_BIAS:
								xValueNormal = plotDiagramData.xMaxArray[xIndex];
								yValueNormal = plotDiagramData.yMaxArray[xIndex];
							break;
							case MINIMUM_BIAS:
								xValueNormal = plotDiagramData.xMinArray[xIndex];
								yValueNormal = plotDiagramData.yMinArray[xIndex];
							break;
							default:
								xValueNormal = plotDiagramData.xArray[xIndex];
								yValueNormal = plotDiagramData.yArray[xIndex];
							break;

					}
				}

					// For example, fullHorizontalMin 0, 1001 points, span 10 and xValueNormal 500
					// give 5.0.
					xValue = plotDiagramData.fullHorizontalMin +
						(xValueNormal/ (plotDiagramData.fullHorizontalPoints - 1))
						* plotDiagramData.fullHorizontalSpan;

					yValue = yValueNormal * plotDiagramData.fullVerticalScale +
						plotDiagramData.fullVerticalOffset;

					double yRange = plotDiagramData.maxValue - plotDiagramData.minValue;
					double yScale = yRange / plotDiagramData.yMultFactor;
					yScale /= (plotDiagramData.maxY - plotDiagramData.minY);

					// The int cast truncates toward zero.
					yIndex = (int)(
						(yValueNormal-(plotDiagramData.minValue +
						(yRange * plotDiagramData.yAbsFraction))
						)/ yScale
					);
			}
			// Cleared only after a complete refresh, so an exception leaves the getters retrying.
			isChanged = false;
		} catch (Exception e)  {
			e.printStackTrace();
		}
	}

	// these perform linear interpolation.
	private double interpolateIntFromX(double floatXIndex, int [] dataArray) {
		double value = 0.0;
		int i = (int)Math.floor(floatXIndex);
		int iPLus1 = i + 1;

		if(null == dataArray) {
			value = 0.0;
		} else if ( i >= dataArray.length) {
			// Indexes past the end clamp to the last value. Exactly the last index returns it
			// unblended.
			value = dataArray[dataArray.length - 1];
		} else if ( iPLus1 == dataArray.length ) {
			value = dataArray[i];
		} else {
			// Same as a[i]*(1-t) + a[i+1]*t with t = f - i. For example, a[3]=10, a[4]=20, f=3.25
			// gives 12.5.
			value = (dataArray[iPLus1] * (floatXIndex - i) -
				dataArray[i] * (floatXIndex - iPLus1));
		}
		return value;
	}

	private double interpolateDoubleFromX(double floatXIndex, double [] dataArray) {
		double value = 0.0;
		int i = (int)Math.floor(floatXIndex);
		int iPLus1 = i + 1;

		if(null == dataArray) {
			value = 0.0;
		} else if ( i >= dataArray.length) {
			value = dataArray[dataArray.length - 1];
		} else if ( iPLus1 == dataArray.length ) {
			value = dataArray[i];
		} else {
			value = (dataArray[iPLus1] * (floatXIndex - i) -
				dataArray[i] * (floatXIndex - iPLus1));
		}
		return value;
	}

	private double selectIntFromX(double floatXIndex, int [] dataArray) {
		// the return value is a double instead of an int,
		// so that the rest of the data flow can remain intact

		int i = (int)Math.round(floatXIndex);

		if ( i >= dataArray.length) {
			i = dataArray.length - 1;
		}
		return dataArray[i];
	}

	// linear search for the fractional data index of the pixel xIndex;
	// we really want the inverse of the function.
	private double xFractionalSearch(int [] dataArray) {
		double floatXIndex = 0.0;

		// Only meaningful for ascending pixels. For example, {0, 4, 8} with xIndex 6 gives 1 + 2/4
		// = 1.5. A pixel before the first entry gives 0.
		if(null != dataArray) {
			// Kept when no entry exceeds xIndex.
			floatXIndex = (double)(dataArray.length - 1);
			for(int i = 0; i < dataArray.length; i++) {
				if(xIndex < dataArray[i]) {
					if(0 == i) floatXIndex = 0.0;
					else {
						floatXIndex = (i - 1)
							+
							(double) (xIndex - dataArray[i - 1])
							/
							(dataArray[i] - dataArray[i - 1]);
					}
					break;
				}
			}
		}
		return floatXIndex;
	}

	void setBias(int bias) {
		// Only a real change forces a refresh.
		if(this.bias != bias) {
			this.bias = bias;
			isChanged = true;
		}
	}

	int getBias() {
		return bias;
	}


	// these activate the refresh so we have consistency throughout.
	// if the xValue has changed, so must the getYValue.
	// So, if xValue != getXValue(), yValue is not valid

	int getY() {
		if (isChanged) refresh();
		return yIndex;
	}

	// using this as a getter will refresh yValue AND yIndex;
	double getYValue() {
		if (isChanged) refresh();
		return yValue;
	}

	// using this as a getter will refresh xValue, yValue AND yIndex;
	double getXValue() {
		if (isChanged) refresh();
		return xValue;
	}
}
