/*
 * Builds the COM virtual method table for an account interface, binding each slot to a Java method
 * name and to prototype objects that describe its native result and argument types. The
 * constructor passes the class meta info to the IDispatch base and then appends seventeen
 * callbacks in a single addMembers call. Every callback declares an HResult return. Fifteen are
 * property getters whose only argument is a Pointer out-slot, and the last two look up an object
 * from a BStr identifier.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Extends IDispatchVTBL, so the entries below are added on top of the IDispatch part that the base
 * class supplies.
 */
public class _AccountVTBL extends IDispatchVTBL {

  @SuppressWarnings("unchecked")
  public _AccountVTBL(CoClassMetaInfo coClassMetaInfo) {

    super(coClassMetaInfo);

    // Entry order is slot order, and COM clients call methods by slot position. Inserting,
    // dropping or reordering an entry therefore shifts every later slot away from the layout
    // callers expect. Methods are named by strings, which the compiler does not check against the
    // Java methods. The trailing number equals the zero-based index of the entry's Pointer
    // parameter: 0 for each single-argument getter, and 1 for getAddressEntryFromID and
    // getRecipientFromID, whose BStr id comes first.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAccountType", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlAccountType()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUserName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSmtpAddress", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoDiscoverConnectionMode", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlAutoDiscoverConnectionMode()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCurrentUser", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl.RecipientImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAutoDiscoverXml", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDeliveryStore", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._StoreImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getExchangeConnectionMode", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlExchangeConnectionMode()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getExchangeMailboxServerName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getExchangeMailboxServerVersion", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddressEntryFromID", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRecipientFromID", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.RecipientImpl()) }, 1),

        });

  }
}
