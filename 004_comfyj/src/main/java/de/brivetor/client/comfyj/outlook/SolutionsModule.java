/*
 * Wraps the COM class identified by CLASS_ID and hands it out as _SolutionsModule. create
 * constructs the implementation in the requested class context and runs it through OleFunctions,
 * while queryInterface obtains the interface from an existing IUnknown. clone and the copy
 * constructor produce further wrappers.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._SolutionsModuleImpl;

public class SolutionsModule extends CoClass {
   public static final CLSID CLASS_ID = CLSID.create("{000610FF-0000-0000-C000-000000000046}");

   public SolutionsModule() {
   }

   public SolutionsModule(SolutionsModule module) {
      super(module);
   }

   /**
    * Both steps can throw ComException. The implementation is returned only after
    * OleFunctions.oleRun has completed.
    */
   public static _SolutionsModule create(ClsCtx ctx) throws ComException {
      _SolutionsModuleImpl impl = new _SolutionsModuleImpl(CLASS_ID, ctx);
      OleFunctions.oleRun(impl);
      return impl;
   }

   /**
    * The implementation's own IID decides which interface is requested from unknown.
    */
   public static _SolutionsModule queryInterface(IUnknown unknown) throws ComException {
      _SolutionsModuleImpl impl = new _SolutionsModuleImpl();
      unknown.queryInterface(impl.getIID(), impl);
      return impl;
   }

   public CLSID getCLSID() {
      return CLASS_ID;
   }

   public Object clone() {
      return new SolutionsModule(this);
   }
}
