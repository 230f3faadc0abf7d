/*
 * Gives JNIWrapper the native layout of an _ExchangeDistributionList dispatch interface so that a
 * Java object can serve it to COM clients. The constructor passes the coclass meta information to
 * IDispatchVTBL and appends one VirtualMethodCallback per interface member, each pairing a method
 * name with an HResult return and its argument types. Reads take a Pointer out-argument, marked by
 * a trailing index, and writes take the bare value. Entries such as getFreeBusy, details and
 * update mix plain inputs with Variant arguments.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlAddressEntryUserType;
import de.brivetor.client.comfyj.outlook.OlDisplayType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AddressEntriesImpl;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ContactItemImpl;
import de.brivetor.client.comfyj.outlook.impl._ExchangeDistributionListImpl;
import de.brivetor.client.comfyj.outlook.impl._ExchangeUserImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Only _ExchangeDistributionList's own members are listed, because COM puts the IUnknown and
 * IDispatch slots ahead of them; that is why the class builds on IDispatchVTBL.
 */
public class _ExchangeDistributionListVTBL extends IDispatchVTBL {
  /**
   * The meta information is the only input, and the member list is fixed once this constructor
   * returns.
   */
  public _ExchangeDistributionListVTBL(CoClassMetaInfo metainfo) {
    // The meta information goes straight to the base class and is not stored in a field of this
    // class.
    super(metainfo);
    // Slot order is positional in COM, so entries must follow the interface's declared order;
    // moving one misroutes every later call. The trailing number gives the index of the Pointer
    // argument. For example, getFreeBusy takes a Date, an Int32 and a Variant at indexes 0 to 2,
    // so its Pointer to a BStr sits at index 3. Parameter[0] and an empty initializer both mean no
    // arguments. The comma after getOwners is legal in a Java array initializer and adds no entry.
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
      new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
      new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
      new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
      new VirtualMethodCallback(this, "getAddress", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setAddress", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getDisplayType", new HResult(), new Parameter[]{new Pointer(new OlDisplayType())}, 0),
      new VirtualMethodCallback(this, "getID", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getManager", new HResult(), new Parameter[]{new Pointer(new AddressEntryImpl())}, 0),        
      new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), new Parameter[]{new Pointer(new IUnknownImpl())}, 0),
      new VirtualMethodCallback(this, "setMAPIOBJECT", new HResult(), new Parameter[]{new IUnknownImpl()}),
      new VirtualMethodCallback(this, "getMembers", new HResult(), new Parameter[]{new Pointer(new AddressEntriesImpl())}, 0),
      new VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setName", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getType", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setType", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "delete", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "details", new HResult(), new Parameter[]{new Variant()}),
      new VirtualMethodCallback(this, "getFreeBusy", new HResult(), new Parameter[]{new Date(), new Int32(), new Variant(), new Pointer(new BStr())}, 3),
      new VirtualMethodCallback(this, "update", new HResult(), new Parameter[]{new Variant(), new Variant()}),
      new VirtualMethodCallback(this, "updateFreeBusy", new HResult(), new Parameter[0]),
      new VirtualMethodCallback(this, "getContact", new HResult(), new Parameter[]{new Pointer(new _ContactItemImpl())}, 0),
      new VirtualMethodCallback(this, "getExchangeUser", new HResult(), new Parameter[]{new Pointer(new _ExchangeUserImpl())}, 0),

      new VirtualMethodCallback(this, "getAddressEntryUserType", new HResult(), new Parameter[]{new Pointer(new OlAddressEntryUserType())}, 0),
      new VirtualMethodCallback(this, "getExchangeDistributionList", new HResult(), new Parameter[]{new Pointer(new _ExchangeDistributionListImpl())}, 0),
      new VirtualMethodCallback(this, "getPropertyAccessor", new HResult(), new Parameter[]{new Pointer(new _PropertyAccessorImpl())}, 0),
      new VirtualMethodCallback(this, "getMemberOfList", new HResult(), new Parameter[]{new Pointer(new AddressEntriesImpl())}, 0),
      new VirtualMethodCallback(this, "getExchangeDistributionListMembers", new HResult(), new Parameter[]{new Pointer(new AddressEntriesImpl())}, 0),
      new VirtualMethodCallback(this, "getAlias", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getComments", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "setComments", new HResult(), new Parameter[]{new BStr()}),
      new VirtualMethodCallback(this, "getPrimarySmtpAddress", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0),
      new VirtualMethodCallback(this, "getOwners", new HResult(), new Parameter[]{new Pointer(new AddressEntriesImpl())}, 0),
    });
  }
}
