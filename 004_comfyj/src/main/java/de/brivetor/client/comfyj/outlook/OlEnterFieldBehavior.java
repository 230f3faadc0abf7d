package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for what happens when a control gets the focus. The code names none of its constants, so none are listed.
 */
public class OlEnterFieldBehavior extends ComEnumeration {

  public OlEnterFieldBehavior() {
  }

  public OlEnterFieldBehavior(long value) {
    super(value);
  }

  public OlEnterFieldBehavior(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlEnterFieldBehavior(this);
  }
}
