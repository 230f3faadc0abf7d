/*
 * Builds the method table for a picker dialog on the _IMsoDispObjVTBL base. It appends callbacks
 * for a data handler id and title, which come as getter/setter pairs, then access to the
 * properties collection and the creation, showing and resolving of picker results. Result objects
 * cross the boundary typed as PickerResultsImpl, both as plain arguments and behind out-pointers.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl.PickerPropertiesImpl;
import de.brivetor.client.comfyj.office.impl.PickerResultsImpl;

public class PickerDialogVTBL extends _IMsoDispObjVTBL
{
  public PickerDialogVTBL(CoClassMetaInfo classMetaInfo)
  {
    super(classMetaInfo);
    // Getters write through a pointer at index 0, and setters take their BStr by value with no
    // index. show takes a VariantBool and an existing PickerResultsImpl by value before its
    // out-pointer, which is why its index is 2. resolve follows the same shape, with a BStr and an
    // Int before its out-pointer.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getDataHandlerId", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "setDataHandlerId", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "getTitle", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0),
                                              new VirtualMethodCallback(this, "setTitle", new HResult(), new Parameter[] { new BStr() }),
                                              new VirtualMethodCallback(this, "getProperties", new HResult(), new Parameter[] { new Pointer(new PickerPropertiesImpl()) }, 0),
                                              new VirtualMethodCallback(this, "createPickerResults", new HResult(), new Parameter[] { new Pointer(new PickerResultsImpl()) }, 0),
                                              new VirtualMethodCallback(this, "show", new HResult(), new Parameter[] { new VariantBool(), new PickerResultsImpl(), new Pointer(new PickerResultsImpl()) }, 2),
                                              new VirtualMethodCallback(this, "resolve", new HResult(), new Parameter[] { new BStr(), new Int(), new Pointer(new PickerResultsImpl()) }, 2) } );
  }
}
