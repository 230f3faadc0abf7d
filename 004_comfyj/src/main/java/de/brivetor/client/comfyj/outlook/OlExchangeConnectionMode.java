package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the connection state to an Exchange server. The code names none of its constants, so none are listed.
 */
public class OlExchangeConnectionMode extends ComEnumeration {

  public OlExchangeConnectionMode() {
  }

  public OlExchangeConnectionMode(long value) {
    super(value);
  }

  public OlExchangeConnectionMode(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlExchangeConnectionMode(this);
  }
}
