package tek.apps.dso.proxies;

/**
 * An object that a Watchdog calls to refresh one scope trait, named by a string.
 */
public interface ScopeTraitMonitor {

	public void updateScopeTrait(String trait);
}
