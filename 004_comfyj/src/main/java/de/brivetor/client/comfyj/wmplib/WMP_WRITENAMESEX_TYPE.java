package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the kind of names written by a CD/DVD burn. The code names none of its constants, so none are listed.
 */
public class WMP_WRITENAMESEX_TYPE extends ComEnumeration {

  public WMP_WRITENAMESEX_TYPE() {
  }

  public WMP_WRITENAMESEX_TYPE(long value) {
    super(value);
  }

  public WMP_WRITENAMESEX_TYPE(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new WMP_WRITENAMESEX_TYPE(this);
  }
}
