/*
 * Exposes a measurement's first source name and its input data, and offers a full reset.
 */
package tek.apps.dso.jit3.interfaces;

import tek.apps.dso.jit3.data.SourceInputData;

public interface DataMeasurementInterface {
	String getSource1 ();

	SourceInputData getSourceData ();

	void resetAll ();
}
