package tek.apps.dso.proxies;

/**
 * Makes the proxy named by a string, such as "AcquisitionSystemProxy", for the
 * ScopeProxyRegistry, which loads the factory by class name.
 */
public abstract class ScopeProxyFactory {

	/**
	 * Answers a new proxy for the name, or null when the name is unknown.
	 */
	public abstract Object createProxyNamed(String proxyName);
}
