/*
 * Builds the method table for a single picker result on the _IMsoDispObjVTBL base. It appends 14
 * callbacks. Most come as getter/setter pairs covering string fields, Variant data, sub-items and
 * the nested fields collection.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.PickerFieldsImpl;

public class PickerResultVTBL extends _IMsoDispObjVTBL
{
  public PickerResultVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // In each pair the getter comes first and writes through a pointer at index 0, while the
    // setter takes the value directly and passes no index. The pairs must stay in this order
    // because each entry's array position is its slot. getId and getDuplicateResults have no
    // setter. getFields and setFields move a PickerFieldsImpl, so the nested collection is
    // exchanged as an object rather than copied field by field.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getId", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "getDisplayName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "setDisplayName", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "setType", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "getSIPId", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "setSIPId", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "getItemData", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
                                              new VirtualMethodCallback(this, "setItemData", new HResult(), new Parameter[] { new Variant() }),
                                              new VirtualMethodCallback(this, "getSubItems", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
                                              new VirtualMethodCallback(this, "setSubItems", new HResult(), new Parameter[] { new Variant() }),
                                              new VirtualMethodCallback(this, "getDuplicateResults", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
                                              new VirtualMethodCallback(this, "getFields", new HResult(), new Parameter[] { new Pointer(new PickerFieldsImpl()) }, 0),
                                              new VirtualMethodCallback(this, "setFields", new HResult(), new Parameter[] { new PickerFieldsImpl() }) } );
  }
}
