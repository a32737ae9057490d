package tek.apps.dso.jit3.interfaces;

public interface GatingInputInterface extends PropertySupport {
/**
 * Get the gating state
 * @return String rep
 */
	public String getGatingState();
	/**
	 * The state is a String. DefaultValues.DEFAULT_GATING_STATE is "Off".
	 */
	public void setGatingState(String state);
}
