package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the play state of the player. The code names none of its constants, so none are listed.
 */
public class WMPPlayState extends ComEnumeration {

  public WMPPlayState() {
  }

  public WMPPlayState(long value) {
    super(value);
  }

  public WMPPlayState(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new WMPPlayState(this);
  }
}
