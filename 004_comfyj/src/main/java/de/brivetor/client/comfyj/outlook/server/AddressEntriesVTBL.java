/*
 * Lists the native method table for a COM AddressEntries collection implemented in Java. It covers
 * the shared properties, Count, item lookup, the raw table, add, first/last/next/previous
 * navigation and sort. Each entry pairs a Java method name with an HResult return and parameter
 * templates. Where a method yields a result, that result comes back through its last parameter, a
 * pointer.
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Virtual method table for the Outlook interface <i>AddressEntries</i>.
 */
public class AddressEntriesVTBL extends IDispatchVTBL
{
  /**
   * Worked out indices: add receives a BStr and two Variants at positions 0 to 2, so its
   * AddressEntry pointer sits at 3, and item's pointer follows one Variant at 1. getFirst,
   * getLast, getNext and getPrevious take no input and return an AddressEntry at 0. sort takes two
   * Variants and has no out index. Because slots are positional, a new entry must be placed where
   * the interface declares it, not just appended.
   */
  public AddressEntriesVTBL(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);

    // the trailing number marks the index of the out parameter
    addMembers(new VirtualMethodCallback[]{
      new VirtualMethodCallback(AddressEntriesVTBL.this, "getApplication",
        new HResult(), new Parameter[]{
          new Pointer(new _ApplicationImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getClassProperty",
        new HResult(), new Parameter[]{
          new Pointer(new OlObjectClass())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getSession",
        new HResult(), new Parameter[]{
          new Pointer(new _NameSpaceImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getParent",
        new HResult(), new Parameter[]{
          new Pointer(new IDispatchImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getCount",
        new HResult(), new Parameter[]{
          new Pointer(new Int32())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "item",
        new HResult(), new Parameter[]{
          new Variant(),
          new Pointer(new AddressEntryImpl())}, 1),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getRawTable",
        new HResult(), new Parameter[]{
          new Pointer(new IUnknownImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "add",
        new HResult(), new Parameter[]{
          new BStr(),
          new Variant(),
          new Variant(),
          new Pointer(new AddressEntryImpl())}, 3),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getFirst",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntryImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getLast",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntryImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getNext",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntryImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "getPrevious",
        new HResult(), new Parameter[]{
          new Pointer(new AddressEntryImpl())}, 0),

      new VirtualMethodCallback(AddressEntriesVTBL.this, "sort",
        new HResult(), new Parameter[]{
          new Variant(),
          new Variant()})

    });
  }
}
