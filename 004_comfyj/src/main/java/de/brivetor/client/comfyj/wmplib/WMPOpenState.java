package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the open state of the player. The code names none of its constants, so none are listed.
 */
public class WMPOpenState extends ComEnumeration {

  public WMPOpenState() {
  }

  public WMPOpenState(long value) {
    super(value);
  }

  public WMPOpenState(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new WMPOpenState(this);
  }
}
