/*
 * Declares the COM virtual method table for the favorites name-space interface, extending the
 * IDispatch table. The added callbacks handle moving and sorting the selection, creating folders,
 * synchronizing, importing and exporting, running context-menu commands, managing subscriptions
 * and setting the root. IShellNameSpaceVTBL extends this class, so its entries come after these.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Implementation of ShellFavoritesNameSpace VTBL
 */
public class IShellFavoritesNameSpaceVTBL extends IDispatchVTBL {

  public IShellFavoritesNameSpaceVTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);

    // Slot positions follow array order, so reordering or removing entries changes what
    // position-based callers reach. Names such as import_ are passed exactly as written. The three
    // subscription methods take a Pointer to VariantBool and pass 0, its position in the array.
    // invokeContextMenuCommand and setRoot take a BStr input, and the remaining entries take no
    // parameters.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "moveSelectionUp", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "moveSelectionDown", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "resetSort", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "newFolder", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "synchronize", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "import_", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "export", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "invokeContextMenuCommand", new HResult(), new Parameter[]{new BStr()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "moveSelectionTo", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "getSubscriptionsEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "createSubscriptionForSelection", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "deleteSubscriptionForSelection", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "setRoot", new HResult(), new Parameter[]{new BStr()})});

  }
  
}
