/*
 * Checked exception carrying only a message; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.meltavia.tivi.epg;

import androidx.annotation.Keep;

@Keep
public final class XmlTvParseException extends Exception {
   public XmlTvParseException(String message) {
      super(message);
   }
}
