package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the class of an Outlook object. The code names none of its constants, so none are listed.
 */
public class OlObjectClass extends ComEnumeration {

  public OlObjectClass() {
  }

  public OlObjectClass(long value) {
    super(value);
  }

  public OlObjectClass(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlObjectClass(this);
  }
}
