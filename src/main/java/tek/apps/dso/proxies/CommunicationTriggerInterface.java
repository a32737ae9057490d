/*
 * Declares paired setters and getters for communication-trigger settings, each keyed by a trigger
 * string that selects which trigger is addressed. For every setter there is a getter with the same
 * trigger argument, so a value written can be read back with the same key.
 */
package tek.apps.dso.proxies;

public interface CommunicationTriggerInterface{

void setCommunicationCode(String trigger, String newString);
public String getCommunicationCode(String trigger);
void setCommunicationStandard(String trigger, String newString);
public String getCommunicationStandard(String trigger);
void setAmiPulseform(String trigger, String newString);
public String getAmiPulseform(String trigger);
void setCmiPulseform(String trigger, String newString);
public String getCmiPulseform(String trigger);
void setNrzPulseform(String trigger, String newString);
public String getNrzPulseform(String trigger);
/**
 * The AMI threshold also takes a field string, which picks one of several thresholds under the
 * same trigger.
 */
void setAmiThreshold(String trigger, String field, double newDouble);
public double getAmiThreshold(String trigger, String field);
void setBitRate(String trigger, double newDouble);
public double getBitRate(String trigger);
void setSource(String trigger, String newString);
public String getSource(String trigger);
void setSourceType(String trigger, String newString);
public String getSourceType(String trigger);
public void verifyProxyCommands();
}
