/*
 * Builds the COM virtual method table for IScriptErrorList on top of the IDispatch table, binding
 * each slot to a VirtualMethodCallback identified by a method name. The callbacks cover stepping
 * forward and back through a list of script errors, reading the current error's line, character,
 * code, message and URL, and getting or setting display state such as the details pane and
 * per-error display.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Implementation of IScriptErrorList VTBL
 */
public class IScriptErrorListVTBL extends IDispatchVTBL {

  public IScriptErrorListVTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);

    // Array order sets slot order, since COM callers reach methods by position after the IDispatch
    // entries set up by the superclass constructor. Every entry returns an HResult. Each getter
    // takes one Pointer and passes 0, that pointer's position in the parameter array.
    // setDetailsPaneOpen and setPerErrorDisplay take a plain Int32 and pass no position, and
    // advanceError and retreatError take no parameters at all.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "advanceError", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "retreatError", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "canAdvanceError", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "canRetreatError", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getErrorLine", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getErrorChar", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getErrorCode", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getErrorMsg", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getErrorUrl", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getAlwaysShowLockState", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getDetailsPaneOpen", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "setDetailsPaneOpen", new HResult(), new Parameter[]{new Int32()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getPerErrorDisplay", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "setPerErrorDisplay", new HResult(), new Parameter[]{new Int32()})});

  }
  
}
