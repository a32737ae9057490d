/*
 * Builds a TDS command proxy from its name. createProxyNamed fetches the shared GPIB session from
 * the scope proxy registry and hands it to the matching proxy's constructor. Each call creates a
 * new proxy object, so callers that want one instance per name must keep it themselves. An unknown
 * name prints an error and yields null.
 */
package tek.tds.proxies;

import tek.api.gpib.GpibDevice;
import tek.apps.dso.proxies.AbstractGpibProxy;
import tek.apps.dso.proxies.ScopeProxyFactory;
import tek.apps.dso.proxies.ScopeProxyRegistry;

public class TDSScopeProxyFactory extends ScopeProxyFactory {
	
	public TDSScopeProxyFactory() {
		super();
	}

	/**
	 * Names are matched exactly and case-sensitively against the chain below; for example
	 * "triggerSystemProxy" matches nothing and returns null. A null name throws
	 * NullPointerException at the first equals call.
	 */
	public Object createProxyNamed(String proxyName) {
		//  Logic for instantiating the various TDS proxies goes here.

		AbstractGpibProxy proxy = null;
		// The session comes from the registry once per call and is shared by every proxy built
		// with it; it is read even when the name turns out to be unknown.
		GpibDevice session = ScopeProxyRegistry.getRegistry().getGpibDevice();

		if (proxyName.equals("AcquisitionSystemProxy")) {
			proxy = new AcquisitionSystemProxy(session);
		} else if (proxyName.equals("ApplicationBridgeProxy")) {
			proxy = new ApplicationBridgeProxy (session);
		} else if (proxyName.equals("CommunicationTriggerProxy")) {
			proxy = new CommunicationTriggerProxy (session);
		} else if (proxyName.equals("CursorSystemProxy")) {
			proxy = new CursorSystemProxy (session);
		} else if (proxyName.equals("EdgeTriggerProxy")) {
			proxy = new EdgeTriggerProxy (session);
		} else if (proxyName.equals("DisplaySystemProxy")) {
			proxy = new DisplaySystemProxy (session);
		} else if (proxyName.equals("FileSystemProxy")) { 
			proxy = new FileSystemProxy (session);
		} else if (proxyName.equals("HardcopySystemProxy")) {
			proxy = new HardcopySystemProxy (session);
		} else if (proxyName.equals("HardwareAccountantSystemProxy")) {
			proxy = new HardwareAccountantSystemProxy (session);
		} else if (proxyName.equals("HistogramSystemProxy")) {
			proxy = new HistogramSystemProxy ();
		} else if (proxyName.equals("HorizontalSystemProxy")) {
			proxy = new HorizontalSystemProxy (session);
		} else if (proxyName.equals("LimitTestSystemProxy")) {
			proxy = new LimitTestSystemProxy (session);
		} else if (proxyName.equals("LogicTriggerProxy")) {
			proxy = new LogicTriggerProxy (session);
		} else if (proxyName.equals("MaskSystemProxy")) {
			proxy = new MaskSystemProxy (session);
		} else if (proxyName.equals("MeasurementSystemProxy")) {
			proxy = new MeasurementSystemProxy (session);
		} else if (proxyName.equals("MenuSystemProxy")) {
			proxy = new MenuSystemProxy (session);
		} else if (proxyName.equals("PulseTriggerProxy")) {
			proxy = new PulseTriggerProxy (session);
		} else if (proxyName.equals("SaveRecallSystemProxy")) {
			proxy = new SaveRecallSystemProxy (session);
		} else if (proxyName.equals("ScopeSystemProxy")) {
			proxy = new ScopeSystemProxy (session);
		} else if (proxyName.equals("TriggerSystemProxy")) {
			proxy = new TriggerSystemProxy (session);
		} else if (proxyName.equals("VerticalSystemProxy")) {
			proxy = new VerticalSystemProxy (session);
		} else if (proxyName.equals("VideoTriggerProxy")) {
			proxy = new VideoTriggerProxy (session);
		} else if (proxyName.equals("WaveformAccessProxy")) {
			proxy = new WaveformAccessProxy (session);
		} else if (proxyName.equals("WfmpreSystemProxy")) {
			proxy = new WfmpreSystemProxy (session);
		} else if (proxyName.equals("ZoomSystemProxy")) {
			proxy = new ZoomSystemProxy (session);
		} else {
			// Only a message is printed here; the caller receives null and must check for it.
			System.err.println("TDSScopeProxyFactory.createProxyNamed(" + proxyName + ") failed!  Unrecognized proxy name.");
		}
		return proxy;
	}
	
} // TDSScopeProxyFactory
