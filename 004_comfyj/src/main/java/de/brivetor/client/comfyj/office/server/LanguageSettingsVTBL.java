/*
 * Builds the method table for a language settings object on top of the _IMsoDispObjVTBL base. It
 * appends three read-only callbacks that each return their value through a pointer parameter.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.MsoAppLanguageID;
import de.brivetor.client.comfyj.office.MsoLanguageID;

public class LanguageSettingsVTBL extends _IMsoDispObjVTBL
{
  public LanguageSettingsVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // getLanguageID and getLanguagePreferredForEditing take an enum-typed value first and write
    // through the pointer at position 1. getParent has only the out-pointer, so its index is 0.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getLanguageID", new HResult(), new Parameter[] { new MsoAppLanguageID(), new Pointer(new Int()) }, 1),
                                              new VirtualMethodCallback(this, "getLanguagePreferredForEditing", new HResult(), new Parameter[] { new MsoLanguageID(), new Pointer(new VariantBool()) }, 1),
                                              new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0) } );
  }
}
