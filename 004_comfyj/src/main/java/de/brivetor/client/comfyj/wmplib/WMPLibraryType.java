package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the kind of a media library. The code names none of its constants, so none are listed.
 */
public class WMPLibraryType extends ComEnumeration {

  public WMPLibraryType() {
  }

  public WMPLibraryType(long value) {
    super(value);
  }

  public WMPLibraryType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new WMPLibraryType(this);
  }
}
