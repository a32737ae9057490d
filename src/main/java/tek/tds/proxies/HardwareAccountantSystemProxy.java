package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.api.gpib.GpibTimeoutException;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.HardwareAccountantSystemInterface;

/**
 * Declares the proxy interface for an object responsible for tracking hardware during the
 * system setup. If a hardware item has been removed from the configuration, it returns an
 * ID for the resource. <BR>
 * On the scope:  <BR>
 * 1.  A chassis is tracked for cards and modules.  <BR>
 * 2.  A cardcage is tracked for modules.  <BR>
 * 3.  Hardcopy is tracked as a special face.  <BR>
 * 4.  Kernel is tracked as a card.  <BR>
 * 5.  Each system vertical channel is tracked as a face.  <BR>
 */
public class HardwareAccountantSystemProxy extends AbstractGpibProxy implements HardwareAccountantSystemInterface {


	/**
	 * Creates a proxy connected to the given device.
	 * 
	 * @param device an API GPIB device.
	 */
	public HardwareAccountantSystemProxy(GpibDevice device) {
		setDevice(device);
	}


	/**
	 * Returns permanent state. Used to determine if a hardware item has been removed from the
	 * configuration.
	 * 
	 * @param id the hardware ID.
	 * @return true if the status reply starts with "PER".
	 */
	public boolean isPermanent(int id) {
		// The reply must have at least three characters, or substring throws
		// StringIndexOutOfBoundsException. Only the first three are compared, so any reply
		// starting with "PER" counts.
		boolean isPermanent = false;
		String reply = getDevice().getReplyForQuery("HWA:STATUS? " + id);
		if(reply.substring(0, 3).equals("PER")) {
			isPermanent = true;
		}
		return isPermanent;
	}


	/**
	 * Returns permanent (not trial) state of a feature.
	 * 
	 * @param id the hardware ID.
	 * @return true if the feature reply starts with "PER".
	 */
	public boolean isPermanentNotTrial(int id) {
		boolean isPermanent = false;
		// Same three-character rule as isPermanent, applied to the feature query.
		String reply = getDevice().getReplyForQuery("HWA:FEATURE? " + id);
		if(reply.substring(0, 3).equals("PER")) {
			isPermanent = true;
		}
		return isPermanent;
	}


	/**
	 * Returns true if the feature query is supported for this model scope.
	 * 
	 * @param id the hardware ID.
	 * @return true if item query is supported.
	 */
	public boolean isFeatureQuerySupported(int id) {
		// A timeout on the feature query means unsupported, and any reply is discarded. The
		// original timeout is restored on both returns.
		int defaultTimeout = getDevice().getTimeout();
		getDevice().setTimeout(11);
		synchronized(getDevice()) {
			try {
				getDevice().getReplyForQuery("HWA:FEATURE? " + id);
			} catch(GpibTimeoutException exc) {
				getDevice().setTimeout(defaultTimeout);
				return false;
			}
		}
		getDevice().setTimeout(defaultTimeout);
		return true;
	}
}
