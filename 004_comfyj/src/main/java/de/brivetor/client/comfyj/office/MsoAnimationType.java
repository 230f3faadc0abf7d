package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for an animation of the Office Assistant. The code names none of its constants, so none are listed.
 */
public class MsoAnimationType extends ComEnumeration {

  public MsoAnimationType() {
  }

  public MsoAnimationType(long value) {
    super(value);
  }

  public MsoAnimationType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new MsoAnimationType(this);
  }
}
