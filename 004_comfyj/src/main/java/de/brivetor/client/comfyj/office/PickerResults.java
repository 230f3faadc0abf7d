/*
 * COM collection of PickerResult entries, filled through three add overloads that all need an id,
 * a display name and a type, and read back with getItem, getCount and get_NewEnum.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface PickerResults extends _IMsoDispObj {

  String INTERFACE_IDENTIFIER = "{000C03E5-0000-0000-C000-000000000046}";

  PickerResult add(BStr id, BStr displayName, BStr type, 
      BStr sipId, Variant itemData, Variant fields) throws ComException;
  
  /**
   * Differs from the six-argument form by taking a Variant array after type in place of separate
   * sipId, itemData and fields arguments.
   */
  PickerResult add(BStr id, BStr displayName, BStr type, 
      Variant fields[]) throws ComException;
  
  PickerResult add(BStr id, BStr displayName, BStr type) throws ComException;
  
  PickerResult getItem(Int int1) throws ComException;

  Int32 getCount() throws ComException;

  IUnknown get_NewEnum() throws ComException;
}
