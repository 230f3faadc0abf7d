package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the flag status of an item. The code names none of its constants, so none are listed.
 */
public class OlFlagStatus extends ComEnumeration {

  public OlFlagStatus() {
  }

  public OlFlagStatus(long value) {
    super(value);
  }

  public OlFlagStatus(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFlagStatus(this);
  }
}
