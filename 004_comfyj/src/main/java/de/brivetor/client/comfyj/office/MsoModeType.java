/*
 * Typed COM enumeration for a mode setting with constants 0 to 2; clone keeps the subclass by
 * passing itself to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoModeType extends ComEnumeration {

  public MsoModeType() {
  }

  public MsoModeType(long l) {
    super(l);
  }

  public MsoModeType(IntegerParameter integerparameter) {
    super(integerparameter);
  }

  public Object clone() {
    return new MsoModeType(this);
  }
  public static final int msoModeModal = 0;
  public static final int msoModeAutoDown = 1;
  public static final int msoModeModeless = 2;
}
