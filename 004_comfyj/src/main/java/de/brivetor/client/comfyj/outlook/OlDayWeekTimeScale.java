package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the time scale of a day or week calendar view. The code names none of its constants, so none are listed.
 */
public class OlDayWeekTimeScale extends ComEnumeration {

  public OlDayWeekTimeScale() {
  }

  public OlDayWeekTimeScale(long value) {
    super(value);
  }

  public OlDayWeekTimeScale(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDayWeekTimeScale(this);
  }
}
