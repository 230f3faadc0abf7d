package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for how a control behaves on drag. The code names none of its constants, so none are listed.
 */
public class OlDragBehavior extends ComEnumeration {

  public OlDragBehavior() {
  }

  public OlDragBehavior(long value) {
    super(value);
  }

  public OlDragBehavior(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDragBehavior(this);
  }
}
