// Stand-in for de.brivetor.utils (an outside utility library that no registry serves): fills "{}" placeholders with the arguments in order.
package de.brivetor.utils.ix;

public class MsgFormater {

  public static String format(String pattern, Object... args) {
    if (pattern == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    int argIdx = 0;
    int pos = 0;
    int idx;
    while ((idx = pattern.indexOf("{}", pos)) >= 0 && args != null && argIdx < args.length) {
      sb.append(pattern, pos, idx).append(args[argIdx++]);
      pos = idx + 2;
    }
    return sb.append(pattern.substring(pos)).toString();
  }
}
