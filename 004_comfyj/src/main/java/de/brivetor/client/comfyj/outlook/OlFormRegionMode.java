package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the mode a form region is shown in. The code names none of its constants, so none are listed.
 */
public class OlFormRegionMode extends ComEnumeration {

  public OlFormRegionMode() {
  }

  public OlFormRegionMode(long value) {
    super(value);
  }

  public OlFormRegionMode(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFormRegionMode(this);
  }
}
