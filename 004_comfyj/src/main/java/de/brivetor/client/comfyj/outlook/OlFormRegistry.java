package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the form library a form is published to. The code names none of its constants, so none are listed.
 */
public class OlFormRegistry extends ComEnumeration {

  public OlFormRegistry() {
  }

  public OlFormRegistry(long value) {
    super(value);
  }

  public OlFormRegistry(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFormRegistry(this);
  }
}
