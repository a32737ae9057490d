package tek.apps.dso.proxies;

/**
 * The pulse trigger settings of the scope.
 * Nothing calls a member through this type; the registry hands out the proxy by it.
 */
public interface PulseTriggerInterface {
}
