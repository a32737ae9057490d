/*
 * Pairs a source name string with an arbitrary object value in two public fields, both null by
 * default.
 */
package tek.apps.dso.jit3.data;

public class SourceValue {
  public SourceValue() {
    super();
    sourceName = null;
    value = null;
  }

  public SourceValue(String name, Object val) {
    super();
    sourceName = name;
    value = val;
  }

  public String sourceName = null;
  public Object value = null;
}
