// Stand-in for the document server's client API (not served)
package de.brivetor.ix.client;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the exception type, message and details out of the text of a server exception.
 * <p>
 * Format of such a message (built by {@link #format(int, String, String)}, used by the server stand-in):
 * {@code [IX:<type>] <message>} and, if there are details, a line break followed by the details. The text
 * may stand anywhere in the string handed in (for example after the exception's class name from
 * {@code toString()}, also in the byps form {@code [BYPS:<code>][<message>]}). A text without the marker gives the
 * type -1 and the whole text as message.
 */
public final class IXExceptionParser {

  /** Session or ticket unknown or expired. */
  public static final int INVALID_SESSION = 2001;
  /** Wrong password of an encryption set ({@code provideCryptPassword}). */
  public static final int INVALID_CRYPT_KEY = 2004;
  /** Wrong name or password at login. */
  public static final int WRONG_PASSWORD = 3008;
  /** Object or data is locked by another user. */
  public static final int LOCKED = 5022;
  /** Object or data not found (also: unknown function). */
  public static final int NOT_FOUND = 5023;
  /** Access denied. */
  public static final int ACCESS_DENIED = 5024;
  /** Invalid parameter. */
  public static final int INVALID_PARAM = 5000;
  /** The server does not support the call. */
  public static final int UNSUPPORTED = 9900;

  private static final Pattern MARK = Pattern.compile("\\[IX:(-?\\d+)\\] ?");
  private static final Pattern BYPS = Pattern.compile("^\\[BYPS:-?\\d+\\]\\[(.*)\\]$", Pattern.DOTALL);

  private IXExceptionParser() {
  }

  /** Builds the message text of a server exception. */
  public static String format(int type, String message, String details) {
    StringBuilder sb = new StringBuilder("[IX:").append(type).append("] ");
    sb.append(message == null ? "" : message);
    if (details != null && !details.isEmpty()) {
      sb.append('\n').append(details);
    }
    return sb.toString();
  }

  /** Builds the message text of a server exception without details. */
  public static String format(int type, String message) {
    return format(type, message, null);
  }

  /** Parses an exception text; null for a null text. */
  public static IXExceptionData parse(String text) {
    if (text == null) {
      return null;
    }
    IXExceptionData data = new IXExceptionData();
    Matcher b = BYPS.matcher(text);
    if (b.matches()) {
      text = b.group(1);
    }
    Matcher m = MARK.matcher(text);
    if (!m.find()) {
      data.setExceptionType(-1);
      data.setMessage(text);
      data.setDetails("");
      return data;
    }
    data.setExceptionType(Integer.parseInt(m.group(1)));
    String rest = text.substring(m.end());
    int nl = rest.indexOf('\n');
    data.setMessage(nl < 0 ? rest : rest.substring(0, nl));
    data.setDetails(nl < 0 ? "" : rest.substring(nl + 1));
    return data;
  }
}
