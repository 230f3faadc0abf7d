/*
 * Extends the IShellUIHelper2 table with the IShellUIHelper3 callbacks, so the table now runs
 * through three helper levels over IDispatch. The added callbacks cover services, InPrivate
 * filtering, the favorites bar, the new-tab page with its recently closed and activities sections,
 * suggested sites and two help pages.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Implementation of IShellUIHelper3 VTBL
 */
public class IShellUIHelper3VTBL extends IShellUIHelper2VTBL {

  public IShellUIHelper3VTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);

    // The trailing number is the Pointer's position, so isServiceInstalled, with two BStr inputs
    // before its Pointer to UInt32, passes 2. The third parameter of addToFavoritesBar is a
    // Pointer.Const to a Variant and gets no position, the same as the entries that take only
    // inputs. Entries must stay in this order because it sets their slots.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "addService", new HResult(), new Parameter[]{new BStr()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "isServiceInstalled", new HResult(), new Parameter[]{new BStr(), new BStr(), new Pointer(new UInt32())}, 2),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "inPrivateFilteringEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "addToFavoritesBar", new HResult(), new Parameter[]{new BStr(), new BStr(), new Pointer.Const(new Variant())}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "buildNewTabPage", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "setRecentlyClosedVisible", new HResult(), new Parameter[]{new VariantBool()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "setActivitiesVisible", new HResult(), new Parameter[]{new VariantBool()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "contentDiscoveryReset", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "isSuggestedSitesEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "enableSuggestedSites", new HResult(), new Parameter[]{new VariantBool()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "navigateToSuggestedSites", new HResult(), new Parameter[]{new BStr()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "showTabsHelp", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "showInPrivateHelp", new HResult(), new Parameter[0])});

  }
  
}
