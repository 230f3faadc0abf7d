package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the kind of an address entry or recipient. The code names none of its constants, so none are listed.
 */
public class OlDisplayType extends ComEnumeration {

  public OlDisplayType() {
  }

  public OlDisplayType(long value) {
    super(value);
  }

  public OlDisplayType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDisplayType(this);
  }
}
