package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for days of the week as combinable bit flags. The code names none of its constants, so none are listed.
 */
public class OlDaysOfWeek extends ComEnumeration {

  public OlDaysOfWeek() {
  }

  public OlDaysOfWeek(long value) {
    super(value);
  }

  public OlDaysOfWeek(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDaysOfWeek(this);
  }
}
