/*
 * COM view of one picker result: id, display name, type, SIP id, item data, sub-items, duplicate
 * results and a PickerFields collection. Most of these can be read and written through get/set
 * pairs.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface PickerResult extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E4-0000-0000-C000-000000000046}";

  BStr getId() throws ComException;

  BStr getDisplayName() throws ComException;

  void setDisplayName(BStr bstr) throws ComException;

  BStr getType() throws ComException;

  void setType(BStr bstr) throws ComException;

  BStr getSIPId() throws ComException;

  void setSIPId(BStr bstr) throws ComException;

  Variant getItemData() throws ComException;

  void setItemData(Variant variant) throws ComException;

  Variant getSubItems() throws ComException;

  void setSubItems(Variant variant) throws ComException;

  /**
   * Only duplicate results and the id have getters with no matching setter, so both are read-only
   * through this interface.
   */
  Variant getDuplicateResults() throws ComException;

  PickerFields getFields() throws ComException;

  void setFields(PickerFields pickerfields) throws ComException;
}
