/*
 * Makes the COM class with identifier CLASS_ID available as a _SelectNamesDialog. create builds an
 * implementation for that CLSID in the requested context and runs it, while queryInterface reuses
 * an existing object by asking it for the interface. clone and getCLSID complete the CoClass
 * contract.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._SelectNamesDialogImpl;

public class SelectNamesDialog extends CoClass {
   public static final CLSID CLASS_ID = CLSID.create("{000610C8-0000-0000-C000-000000000046}");

   public SelectNamesDialog() {
   }

   public SelectNamesDialog(SelectNamesDialog dialog) {
      super(dialog);
   }

   /**
    * Construction with CLASS_ID and ctx comes first, then OleFunctions.oleRun. The returned
    * reference is that same implementation object, typed as _SelectNamesDialog.
    */
   public static _SelectNamesDialog create(ClsCtx ctx) throws ComException {
      _SelectNamesDialogImpl impl = new _SelectNamesDialogImpl(CLASS_ID, ctx);
      OleFunctions.oleRun(impl);
      return impl;
   }

   /**
    * No new COM object is made here. The empty implementation only receives the interface that the
    * given unknown returns for its IID.
    */
   public static _SelectNamesDialog queryInterface(IUnknown unknown) throws ComException {
      _SelectNamesDialogImpl impl = new _SelectNamesDialogImpl();
      unknown.queryInterface(impl.getIID(), impl);
      return impl;
   }

   public CLSID getCLSID() {
      return CLASS_ID;
   }

   public Object clone() {
      return new SelectNamesDialog(this);
   }
}
