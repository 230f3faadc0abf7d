package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for which icon of a form region is meant. The code names none of its constants, so none are listed.
 */
public class OlFormRegionIcon extends ComEnumeration {

  public OlFormRegionIcon() {
  }

  public OlFormRegionIcon(long value) {
    super(value);
  }

  public OlFormRegionIcon(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFormRegionIcon(this);
  }
}
