/*
 * Read-only COM view of one picker property: its id, its Variant value and its MsoPickerField
 * type. This interface declares no setters.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface PickerProperty extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E2-0000-0000-C000-000000000046}";

  BStr getId() throws ComException;

  Variant getValue() throws ComException;

  MsoPickerField getType() throws ComException;
}
