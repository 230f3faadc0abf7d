package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper for the editor used for an item body. The code names none of its constants, so none are listed.
 */
public class OlEditorType extends ComEnumeration {

  public OlEditorType() {
  }

  public OlEditorType(long value) {
    super(value);
  }

  public OlEditorType(IntegerParameter value) {
    super(value);
  }

  public Object clone() {
    return new OlEditorType(this);
  }
}
