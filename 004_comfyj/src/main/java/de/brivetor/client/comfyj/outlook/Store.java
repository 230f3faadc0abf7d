/*
 * Exposes the COM class identified by CLASS_ID through the _Store interface. It can be created and
 * run fresh with create, or reached from an existing IUnknown with queryInterface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._StoreImpl;

public class Store extends CoClass {
   public static final CLSID CLASS_ID = CLSID.create("{000610C7-0000-0000-C000-000000000046}");

   public Store() {
   }

   public Store(Store store) {
      super(store);
   }

   /**
    * ctx is passed to the implementation constructor alongside CLASS_ID. OleFunctions.oleRun is
    * then applied to the result before it is returned.
    */
   public static _Store create(ClsCtx ctx) throws ComException {
      _StoreImpl impl = new _StoreImpl(CLASS_ID, ctx);
      OleFunctions.oleRun(impl);
      return impl;
   }

   public static _Store queryInterface(IUnknown unknown) throws ComException {
      _StoreImpl impl = new _StoreImpl();
      unknown.queryInterface(impl.getIID(), impl);
      return impl;
   }

   public CLSID getCLSID() {
      return CLASS_ID;
   }

   /**
    * Clones through the copy constructor, so the CoClass base decides what state is carried over.
    */
   public Object clone() {
      return new Store(this);
   }
}
