/*
 * Builds the method table for a collection of picker results. It appends indexed access, a count,
 * an add callback and an enumerator.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.PickerResultImpl;

public class PickerResultsVTBL extends _IMsoDispObjVTBL
{
  public PickerResultsVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // add takes four BStr values and two Variant values before its out-pointer. That places the
    // out-pointer at position 6, the index passed here. getItem takes an Int and uses index 1, and
    // getCount returns an Int32.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] { new Int(), new Pointer(new PickerResultImpl()) }, 1),
                                              new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
                                              new VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new BStr(), new BStr(), new BStr(), new BStr(), new Variant(), new Variant(), new Pointer(new PickerResultImpl()) }, 6),
                                              new VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl()) }, 0) } );
  }
}
