/*
 * Builds the method table for a single picker field on the _IMsoDispObjVTBL base. It appends three
 * getters: name, field type and hidden flag.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoPickerField;

public class PickerFieldVTBL extends _IMsoDispObjVTBL
{
  public PickerFieldVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // Each getter has only one parameter, an out-pointer, so each passes result index 0.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] { new Pointer(new MsoPickerField()) }, 0),
                                              new VirtualMethodCallback(this, "getIsHidden", new HResult(), new Parameter[] { new Pointer(new VariantBool()) }, 0) } );
  }
}
