package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the kind of an Exchange store. The code names none of its constants, so none are listed.
 */
public class OlExchangeStoreType extends ComEnumeration {

  public OlExchangeStoreType() {
  }

  public OlExchangeStoreType(long value) {
    super(value);
  }

  public OlExchangeStoreType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlExchangeStoreType(this);
  }
}
