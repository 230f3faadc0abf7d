/*
 * Builds the method table for an editable collection of picker properties on the _IMsoDispObjVTBL
 * base. Besides indexed access, a count and an enumerator, it appends add and remove callbacks.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoPickerField;
import de.brivetor.client.comfyj.office.impl.PickerPropertyImpl;

public class PickerPropertiesVTBL extends _IMsoDispObjVTBL
{
  public PickerPropertiesVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // add takes two BStr values and an MsoPickerField, then returns the new PickerPropertyImpl
    // through the pointer at position 3. remove takes a single BStr and returns only an HResult.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] { new Int(), new Pointer(new PickerPropertyImpl()) }, 1),
                                              new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
                                              new VirtualMethodCallback(this, "add", new HResult(), new Parameter[] { new BStr(), new BStr(), new MsoPickerField(), new Pointer(new PickerPropertyImpl()) }, 3),
                                              new VirtualMethodCallback(this, "remove", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "get_NewEnum", new HResult(), new Parameter[] { new Pointer(new IUnknownImpl()) }, 0) } );
  }
}
