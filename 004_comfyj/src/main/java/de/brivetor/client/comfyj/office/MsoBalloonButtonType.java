package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for a button shown in an Assistant balloon. The code names none of its constants, so none are listed.
 */
public class MsoBalloonButtonType extends ComEnumeration {

  public MsoBalloonButtonType() {
  }

  public MsoBalloonButtonType(long value) {
    super(value);
  }

  public MsoBalloonButtonType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new MsoBalloonButtonType(this);
  }
}
