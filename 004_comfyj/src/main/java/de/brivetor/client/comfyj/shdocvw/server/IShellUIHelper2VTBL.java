/*
 * Extends the IShellUIHelper table with the IShellUIHelper2 callbacks, appended after every
 * inherited slot. They cover search providers, first-run and settings customization, status
 * queries such as phishing and search migration, the brand image and search guide URLs, connection
 * diagnosis and ClearType customization.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Implementation of IShellUIHelper2 VTBL
 */
public class IShellUIHelper2VTBL extends IShellUIHelperVTBL {

  public IShellUIHelper2VTBL(CoClassMetaInfo coClassMetaInfo) {
    // Running the IShellUIHelperVTBL constructor first places its callbacks ahead of these.
    super(coClassMetaInfo);

    // Each entry gives the method name, an HResult return and the parameter types. Where a
    // parameter is a Pointer, the trailing number is its index: isSearchProviderInstalled, whose
    // parameters are a BStr and then a Pointer to UInt32, passes 1, while single-pointer queries
    // such as sqmEnabled pass 0. customizeSettings takes three inputs, two VariantBool and then a
    // BStr, and passes no index. The order of this array fixes the slot positions.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{new CoInterfaceVTBL.VirtualMethodCallback(this, "addSearchProvider", new HResult(), new Parameter[]{new BStr()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "runOnceShown", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "skipRunOnce", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "customizeSettings", new HResult(), new Parameter[]{new VariantBool(), new VariantBool(), new BStr()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "sqmEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "phishingEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "brandImageUri", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "skipTabsWelcome", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "diagnoseConnection", new HResult(), new Parameter[0]),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "customizeClearType", new HResult(), new Parameter[]{new VariantBool()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "isSearchProviderInstalled", new HResult(), new Parameter[]{new BStr(), new Pointer(new UInt32())}, 1),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "isSearchMigrated", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "defaultSearchProvider", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "runOnceRequiredSettingsComplete", new HResult(), new Parameter[]{new VariantBool()}),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "runOnceHasShown", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
    new CoInterfaceVTBL.VirtualMethodCallback(this, "searchGuideUrl", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0)});

  }
  
}
