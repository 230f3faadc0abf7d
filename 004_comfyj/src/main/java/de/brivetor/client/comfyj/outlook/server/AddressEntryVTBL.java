/*
 * Lists the native method table for a COM AddressEntry object implemented in Java. It covers the
 * shared properties and getter/setter pairs for Address, Name, Type and MAPIOBJECT. It also has
 * read-only lookups returning related objects through getManager, getMembers, getContact,
 * getExchangeUser and getExchangeDistributionList. The remaining methods are delete, details,
 * getFreeBusy, update and updateFreeBusy. Each entry pairs a Java method name with an HResult
 * return and templates that fix how each native argument is marshalled.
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
 * Virtual method table for the Outlook interface <i>AddressEntry</i>.
 */
public class AddressEntryVTBL extends IDispatchVTBL
{
  /**
   * Entry order sets each method's slot, so the array must follow the interface's declared order
   * exactly. Most parameters are either inputs or a single result pointer. getFreeBusy is the one
   * mixed case: a Date at 0, an Int32 at 1 and a Variant at 2 are inputs, and the BStr pointer at
   * 3 receives the result, giving out index 3. getMembers returns a whole AddressEntries
   * collection, and getManager returns another AddressEntry. getDisplayType, getID and
   * getAddressEntryUserType have no setter entry, so those values are read-only through this
   * table.
   */
  public AddressEntryVTBL(CoClassMetaInfo metaInfo)
  {
    // The getter/setter pattern holds even for objects: setMAPIOBJECT takes an IUnknownImpl
    // directly, while getMAPIOBJECT takes a pointer to one and marks it as out position 0. delete
    // and updateFreeBusy have empty parameter arrays. details takes one Variant, and update takes
    // two. None of these four has an out index, so each reports only through its HResult.
    super(metaInfo);

    // the trailing number marks the index of the out parameter
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(AddressEntryVTBL.this, "getApplication",
        new HResult(), new Parameter[]{
          new Pointer(new _ApplicationImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getClassProperty",
        new HResult(), new Parameter[]{
          new Pointer(new OlObjectClass())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getSession",
        new HResult(), new Parameter[]{
          new Pointer(new _NameSpaceImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getParent",
        new HResult(), new Parameter[]{
          new Pointer(new IDispatchImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getAddress",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "setAddress",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getDisplayType",
        new HResult(), new Parameter[]{
          new Pointer(new OlDisplayType())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getID",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getManager",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntryImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getMAPIOBJECT",
        new HResult(), new Parameter[]{
          new Pointer(new IUnknownImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "setMAPIOBJECT",
        new HResult(), new Parameter[]{
          new IUnknownImpl()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getMembers",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntriesImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getName",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "setName",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getType",
        new HResult(), new Parameter[]{
          new Pointer(new BStr())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "setType",
        new HResult(), new Parameter[]{
          new BStr()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "delete",
        new HResult(), new Parameter[]{}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "details",
        new HResult(), new Parameter[]{
          new Variant()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getFreeBusy",
        new HResult(), new Parameter[]{
          new Date(),
          new Int32(),
          new Variant(),
          new Pointer(new BStr())}, 3),

      new VirtualMethodCallback(AddressEntryVTBL.this, "update",
        new HResult(), new Parameter[]{
          new Variant(),
          new Variant()}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "updateFreeBusy",
        new HResult(), new Parameter[]{}),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getContact",
        new HResult(), new Parameter[]{
          new Pointer(new _ContactItemImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getExchangeUser",
        new HResult(), new Parameter[]{
          new Pointer(new _ExchangeUserImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getAddressEntryUserType",
        new HResult(), new Parameter[]{
          new Pointer(new OlAddressEntryUserType())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getExchangeDistributionList",
        new HResult(), new Parameter[]{
          new Pointer(new _ExchangeDistributionListImpl())}, 0),

      new VirtualMethodCallback(AddressEntryVTBL.this, "getPropertyAccessor",
        new HResult(), new Parameter[]{
          new Pointer(new _PropertyAccessorImpl())}, 0)

    });
  }
}
