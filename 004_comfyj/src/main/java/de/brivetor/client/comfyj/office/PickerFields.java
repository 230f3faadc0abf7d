/*
 * COM collection of PickerField items read by index through getItem and sized by getCount;
 * get_NewEnum returns the enumerator as IUnknown, following the COM collection convention.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface PickerFields extends _IMsoDispObj {
  
  String INTERFACE_IDENTIFIER = "{000C03E1-0000-0000-C000-000000000046}";

  PickerField getItem(Int int1) throws ComException;

  Int32 getCount() throws ComException;

  IUnknown get_NewEnum() throws ComException;
}
