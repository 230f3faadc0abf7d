package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the flag icon of an item. The code names none of its constants, so none are listed.
 */
public class OlFlagIcon extends ComEnumeration {

  public OlFlagIcon() {
  }

  public OlFlagIcon(long value) {
    super(value);
  }

  public OlFlagIcon(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFlagIcon(this);
  }
}
