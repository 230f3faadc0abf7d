package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the set of buttons of an Assistant balloon. The code names none of its constants, so none are listed.
 */
public class MsoButtonSetType extends ComEnumeration {

  public MsoButtonSetType() {
  }

  public MsoButtonSetType(long value) {
    super(value);
  }

  public MsoButtonSetType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new MsoButtonSetType(this);
  }
}
