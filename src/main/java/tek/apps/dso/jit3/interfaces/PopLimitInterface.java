/*
 * Declares a long population limit and a separate string limit state, each readable and settable.
 */
package tek.apps.dso.jit3.interfaces;

public interface PopLimitInterface
    extends PropertySupport {
    long getPopLimit();

    String getPopLimitState();

    void setPopLimit(long limit);

    void setPopLimitState(String limitState);
}
