/*
 * Declares the COM picker dialog. createPickerResults makes a results collection, show in its
 * two-argument form takes one back and returns results, and getProperties exposes the
 * PickerProperties whose entries carry MsoPickerField types. Every call can fail with
 * ComException.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface PickerDialog extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E6-0000-0000-C000-000000000046}";

  PickerResults createPickerResults() throws ComException;

  /**
   * The second parameter has the type that createPickerResults returns, so a collection built
   * there can be passed here.
   */
  PickerResults show(VariantBool varianbool, PickerResults pickerresults) throws ComException;

  PickerResults show(Variant avariant[]) throws ComException;

  PickerResults show() throws ComException;

  PickerResults resolve(BStr bstr, Int int1) throws ComException;

  BStr getDataHandlerId() throws ComException;

  void setDataHandlerId(BStr bstr) throws ComException;

  BStr getTitle() throws ComException;

  void setTitle(BStr bstr) throws ComException;

  PickerProperties getProperties() throws ComException;
}
