/*
 * Builds the method table for a collection of picker fields. It appends indexed item access, a
 * count, and an enumerator getter.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.PickerFieldImpl;

public class PickerFieldsVTBL extends _IMsoDispObjVTBL
{
  public PickerFieldsVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // getItem takes an Int position and writes a PickerFieldImpl through the pointer at index 1.
    // getCount returns an Int32, not an Int. get_NewEnum hands back a plain IUnknownImpl,
    // following the usual COM collection enumerator shape.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] { new Int(), new Pointer(new PickerFieldImpl()) }, 1),
                                              new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
                                              new VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl()) }, 0) } );
  }
}
