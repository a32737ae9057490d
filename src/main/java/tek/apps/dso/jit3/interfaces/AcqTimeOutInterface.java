package tek.apps.dso.jit3.interfaces;

/**
 * The mode strings Auto and User match ACQ_TIMEOUT_AUTO and ACQ_TIMEOUT_USER in Constants.
 */
public interface AcqTimeOutInterface extends PropertySupport {
//  Returns the value of user specified timeout.
  public double getAcqTimeOut();
//  Returns the acquisition timeout mode.
  public String getAcqTimeoutState();
//  Sets user specified timeout value.
  public void setAcqTimeOut(double userTime);
//  Sets the timeout mode as either Auto or User.
  public void setAcqTimeoutState(String userTime);
}
