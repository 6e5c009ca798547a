/*
 * Joins prefix and the decimal value, so "n=" with 5 gives "n=5", and passes that text with tag to
 * r_2.f.
 */
package app.dialog;

import h5.r_2;

public final class LogUtils {
   public static void log(String prefix, int value, String tag) {
      StringBuilder message = new StringBuilder();
      message.append(prefix);
      message.append(value);
      r_2.f(tag, message.toString());
   }
}
