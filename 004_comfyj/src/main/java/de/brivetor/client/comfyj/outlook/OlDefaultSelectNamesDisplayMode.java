package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the display mode of the Select Names dialog. The code names none of its constants, so none are listed.
 */
public class OlDefaultSelectNamesDisplayMode extends ComEnumeration {

  public OlDefaultSelectNamesDisplayMode() {
  }

  public OlDefaultSelectNamesDisplayMode(long value) {
    super(value);
  }

  public OlDefaultSelectNamesDisplayMode(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDefaultSelectNamesDisplayMode(this);
  }
}
