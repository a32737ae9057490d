/*
 * Queries optional instrument features by integer feature id.
 */
package tek.apps.dso.proxies;

public interface HardwareAccountantSystemInterface{
public boolean isPermanent(int optFeature);
public boolean isPermanentNotTrial(int featureID);
public boolean isFeatureQuerySupported(int featureID);
}
