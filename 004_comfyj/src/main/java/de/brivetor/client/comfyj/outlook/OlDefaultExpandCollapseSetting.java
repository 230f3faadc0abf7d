package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for whether groups of a view start expanded or collapsed. The code names none of its constants, so none are listed.
 */
public class OlDefaultExpandCollapseSetting extends ComEnumeration {

  public OlDefaultExpandCollapseSetting() {
  }

  public OlDefaultExpandCollapseSetting(long value) {
    super(value);
  }

  public OlDefaultExpandCollapseSetting(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDefaultExpandCollapseSetting(this);
  }
}
