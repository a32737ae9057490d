/*
 * Programmable type that can check a command together with its value.
 */
package tek.apps.dso.jit3.util;

import tek.util.Programmable;

public
   interface GPIBProgrammable
   extends   Programmable
{
   public boolean isValid(String command, String value);
}
