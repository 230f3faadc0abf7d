// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): new unique ids in the form (XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX).
package de.brivetor.utils;

import java.util.Locale;
import java.util.UUID;

public class GUID {

  public static String create() {
    return "(" + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + ")";
  }
}
