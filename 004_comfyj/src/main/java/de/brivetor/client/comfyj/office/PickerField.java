/*
 * Read-only COM view of one picker field: its name, its MsoPickerField type and a hidden flag,
 * each fetched by a call that may throw ComException.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface PickerField extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E0-0000-0000-C000-000000000046}";

  BStr getName() throws ComException;

  MsoPickerField getType() throws ComException;

  VariantBool getIsHidden() throws ComException;
}
