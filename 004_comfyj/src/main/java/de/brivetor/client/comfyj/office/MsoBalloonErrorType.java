package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for why an Assistant balloon could not be shown. The code names none of its constants, so none are listed.
 */
public class MsoBalloonErrorType extends ComEnumeration {

  public MsoBalloonErrorType() {
  }

  public MsoBalloonErrorType(long value) {
    super(value);
  }

  public MsoBalloonErrorType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new MsoBalloonErrorType(this);
  }
}
