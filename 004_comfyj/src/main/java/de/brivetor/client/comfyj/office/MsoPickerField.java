/*
 * Typed COM enumeration for the kind of a picker field or property, returned by
 * PickerField.getType and PickerProperty.getType and taken by PickerProperties.add.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class MsoPickerField extends ComEnumeration {

  public MsoPickerField() {
  }

  public MsoPickerField(long l) {
    super(l);
  }

  public MsoPickerField(IntegerParameter integerparameter) {
    super(integerparameter);
  }

  public Object clone() {
    return new MsoPickerField(this);
  }
  public static final int msoPickerFieldUnknown = 0;
  public static final int msoPickerFieldDateTime = 1;
  public static final int msoPickerFieldNumber = 2;
  public static final int msoPickerFieldText = 3;
  public static final int msoPickerFieldUser = 4;
  /**
   * msoPickerFieldMax is 5, one past msoPickerFieldUser, so the other constants fill 0 to 4.
   */
  public static final int msoPickerFieldMax = 5;
}
