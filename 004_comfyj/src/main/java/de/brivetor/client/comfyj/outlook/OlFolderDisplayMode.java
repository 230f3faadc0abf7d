package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for how a folder is shown in an explorer. The code names none of its constants, so none are listed.
 */
public class OlFolderDisplayMode extends ComEnumeration {

  public OlFolderDisplayMode() {
  }

  public OlFolderDisplayMode(long value) {
    super(value);
  }

  public OlFolderDisplayMode(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlFolderDisplayMode(this);
  }
}
