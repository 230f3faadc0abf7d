package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the ready state of a browser control. The code names none of its constants, so none are listed.
 */
public class tagREADYSTATE extends ComEnumeration {

  public tagREADYSTATE() {
  }

  public tagREADYSTATE(long value) {
    super(value);
  }

  public tagREADYSTATE(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new tagREADYSTATE(this);
  }
}
