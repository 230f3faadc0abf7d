package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the size of a form region icon. The code names none of its constants, so none are listed.
 */
public class OlFormRegionSize extends ComEnumeration {

  public OlFormRegionSize() {
  }

  public OlFormRegionSize(long value) {
    super(value);
  }

  public OlFormRegionSize(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFormRegionSize(this);
  }
}
