/*
 * Gives access to the COM class named by CLASS_ID as a _Stores pointer. create builds a new
 * implementation for that class and runs it, and queryInterface retrieves the interface from an
 * existing IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._StoresImpl;

public class Stores extends CoClass {
   public static final CLSID CLASS_ID = CLSID.create("{000610C6-0000-0000-C000-000000000046}");

   public Stores() {
   }

   public Stores(Stores stores) {
      super(stores);
   }

   /**
    * Builds with CLASS_ID and ctx, then runs the object through OleFunctions.oleRun. The caller
    * receives the running implementation or a ComException.
    */
   public static _Stores create(ClsCtx ctx) throws ComException {
      _StoresImpl impl = new _StoresImpl(CLASS_ID, ctx);
      OleFunctions.oleRun(impl);
      return impl;
   }

   /**
    * The result is the same empty implementation, now filled by unknown.queryInterface using its
    * IID.
    */
   public static _Stores queryInterface(IUnknown unknown) throws ComException {
      _StoresImpl impl = new _StoresImpl();
      unknown.queryInterface(impl.getIID(), impl);
      return impl;
   }

   public CLSID getCLSID() {
      return CLASS_ID;
   }

   public Object clone() {
      return new Stores(this);
   }
}
