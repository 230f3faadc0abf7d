// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): values in place of null.
package de.brivetor.utils;

public class Default {

  public static String value(String s) {
    return s != null ? s : "";
  }

  public static <T> T value(T v, T defaultValue) {
    return v != null ? v : defaultValue;
  }
}
