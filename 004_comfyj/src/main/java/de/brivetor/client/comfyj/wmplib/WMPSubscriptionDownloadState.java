package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the state of a subscription download. The code names none of its constants, so none are listed.
 */
public class WMPSubscriptionDownloadState extends ComEnumeration {

  public WMPSubscriptionDownloadState() {
  }

  public WMPSubscriptionDownloadState(long value) {
    super(value);
  }

  public WMPSubscriptionDownloadState(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new WMPSubscriptionDownloadState(this);
  }
}
