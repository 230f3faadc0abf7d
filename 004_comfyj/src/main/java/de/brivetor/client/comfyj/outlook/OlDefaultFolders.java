package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the default folders of a mail store. The code names none of its constants, so none are listed.
 */
public class OlDefaultFolders extends ComEnumeration {

  public OlDefaultFolders() {
  }

  public OlDefaultFolders(long value) {
    super(value);
  }

  public OlDefaultFolders(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDefaultFolders(this);
  }
}
