/*
 * Builds the method table for one picker property, exposing its id, its Variant value and its
 * field type as read-only getters.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoPickerField;

public class PickerPropertyVTBL extends _IMsoDispObjVTBL
{
  public PickerPropertyVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // There are no setters here, so every entry has exactly one out-pointer and passes index 0.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getId", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "getValue", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0),
                                              new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] { new Pointer(new MsoPickerField()) }, 0) } );
  }
}
