/*
 * Lists the native method table for a COM Actions collection implemented in Java: the shared
 * properties, Count, and the item, add and remove methods. Each is a callback with an HResult
 * return and typed parameter templates.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.ActionImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Virtual method table for the Outlook interface <i>Actions</i>.
 */
public class ActionsVTBL extends IDispatchVTBL
{
  /**
   * Entry order fixes each method's slot. item takes a Variant at position 0 and returns an Action
   * through the pointer at position 1, so its out index is 1. add has only the pointer, so its out
   * index is 0. remove takes a plain Int32 and has no out parameter, unlike item's Variant.
   */
  public ActionsVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // the trailing number marks the index of the out parameter
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(ActionsVTBL.this, "getApplication",
        new HResult(), new Parameter[]{
          new Pointer(new _ApplicationImpl())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "getClassProperty",
        new HResult(), new Parameter[]{
          new Pointer(new OlObjectClass())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "getSession",
        new HResult(), new Parameter[]{
          new Pointer(new _NameSpaceImpl())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "getParent",
        new HResult(), new Parameter[]{
          new Pointer(new IDispatchImpl())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "getCount",
        new HResult(), new Parameter[]{
          new Pointer(new Int32())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "item",
        new HResult(), new Parameter[]{
          new Variant(),
          new Pointer(new ActionImpl())}, 1),

      new VirtualMethodCallback(ActionsVTBL.this, "add",
        new HResult(), new Parameter[]{
          new Pointer(new ActionImpl())}, 0),

      new VirtualMethodCallback(ActionsVTBL.this, "remove",
        new HResult(), new Parameter[]{
          new Int32()})

    });
  }
}
