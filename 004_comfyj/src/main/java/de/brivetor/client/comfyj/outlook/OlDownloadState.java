package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for how much of an item has been downloaded. The code names none of its constants, so none are listed.
 */
public class OlDownloadState extends ComEnumeration {

  public OlDownloadState() {
  }

  public OlDownloadState(long value) {
    super(value);
  }

  public OlDownloadState(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlDownloadState(this);
  }
}
