package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the type of a command bar control. The code names none of its constants, so none are listed.
 */
public class MsoControlType extends ComEnumeration {

  public MsoControlType() {
  }

  public MsoControlType(long value) {
    super(value);
  }

  public MsoControlType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new MsoControlType(this);
  }
}
