/*
 * COM collection of PickerProperty entries: add creates one from an id, a name and an
 * MsoPickerField type, remove takes a BStr, and getItem, getCount and get_NewEnum read the entries
 * back.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface PickerProperties extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E3-0000-0000-C000-000000000046}";

	PickerProperty add(BStr id, BStr name, MsoPickerField type) throws ComException;

  void remove(BStr bstr) throws ComException;

  PickerProperty getItem(Int int1) throws ComException;

  Int32 getCount() throws ComException;

  IUnknown get_NewEnum() throws ComException;
}
