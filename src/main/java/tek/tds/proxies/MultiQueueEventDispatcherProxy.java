/*
 * Dispatches events by reading user and variable events through separate device transfers, with
 * the event route set to 0 at construction.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;

public class MultiQueueEventDispatcherProxy extends EventDispatcherProxy {

	protected MultiQueueEventDispatcherProxy(GpibDevice device) {
		super(device);
		eventRoute(0);
	}

	protected String getUserEvents() {
		return getDevice().transferUserEvents();
	}

	protected String getVariableEvents() {
		return getDevice().transferVariableEvents();
	}

	/**
	 * After waitForEvents(750) returns, adopts the bus's current GPIB address whenever it differs
	 * from the device's.
	 */
	protected void waitTillEventsAvailable() {
		waitForEvents(750);
		int gpibAddressGet = getDevice().getGpibBus().gpibAddressGet();
		if (gpibAddressGet != getDevice().getAddress()) {
			getDevice().setAddress(gpibAddressGet);
		}
	}
}
