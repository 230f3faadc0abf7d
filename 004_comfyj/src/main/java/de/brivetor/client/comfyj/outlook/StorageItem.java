/*
 * Couples CLASS_ID with the _StorageItem interface. create makes and runs a new object in a chosen
 * class context, queryInterface takes the interface from an object the caller already holds, and
 * clone copies the wrapper through its copy constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._StorageItemImpl;

public class StorageItem extends CoClass {
   public static final CLSID CLASS_ID = CLSID.create("{000610CB-0000-0000-C000-000000000046}");

   public StorageItem() {
   }

   public StorageItem(StorageItem item) {
      super(item);
   }

   /**
    * The implementation is constructed from CLASS_ID and ctx and then passed to
    * OleFunctions.oleRun. It is the same object that is returned.
    */
   public static _StorageItem create(ClsCtx ctx) throws ComException {
      _StorageItemImpl impl = new _StorageItemImpl(CLASS_ID, ctx);
      OleFunctions.oleRun(impl);
      return impl;
   }

   /**
    * Fills an empty _StorageItemImpl through the source object's queryInterface, keyed by that
    * implementation's IID.
    */
   public static _StorageItem queryInterface(IUnknown unknown) throws ComException {
      _StorageItemImpl impl = new _StorageItemImpl();
      unknown.queryInterface(impl.getIID(), impl);
      return impl;
   }

   public CLSID getCLSID() {
      return CLASS_ID;
   }

   public Object clone() {
      return new StorageItem(this);
   }
}
