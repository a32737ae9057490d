package tek.apps.dso.jit3.meas;

import java.io.File;

public class FilenameFilter implements java.io.FilenameFilter
{
  /**
   * Accepts files ending in .hi, .mid or .low.
   */
  public boolean accept(File dir, String s)
  {
    boolean result = false;
    
    // The suffix test is case-sensitive, and dir is ignored.
    if (s.endsWith(".hi") || s.endsWith(".mid") || s.endsWith(".low"))
    {
        result = true;
    }
    
    return result;
  }
}
