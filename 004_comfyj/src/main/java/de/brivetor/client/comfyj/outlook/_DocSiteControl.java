/*
 * Creates or obtains the document-site control as a COM object and wraps it in
 * _DDocSiteControlImpl. create makes a new instance under the given class context and puts it into
 * the running state, while queryInterface adapts an existing IUnknown. Both return the typed
 * wrapper.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._DDocSiteControlImpl;

public class _DocSiteControl extends CoClass {
   
   /**
    * Class ID that create passes to the wrapper to instantiate the control.
    */
   public static final CLSID CLASS_ID = CLSID.create("{0006F024-0000-0000-C000-000000000046}");
   
   public _DocSiteControl() {
   }

   public _DocSiteControl(final _DocSiteControl instance) {
      super(instance);
   }

   /**
    * OleRun is called after construction so the new object is in the running state before the
    * wrapper is returned.
    */
   public static _DDocSiteControlImpl create(final ClsCtx clsctx) throws ComException {
      _DDocSiteControlImpl dImpl = new _DDocSiteControlImpl(CLASS_ID, clsctx);
      OleFunctions.oleRun(dImpl);
      return dImpl;
   }

   public static _DDocSiteControlImpl queryInterface(final IUnknown instance) throws ComException {
      // The wrapper starts empty and is filled by the query, which writes the interface pointer
      // for its IID into dImpl.
      _DDocSiteControlImpl dImpl = new _DDocSiteControlImpl();
      instance.queryInterface(dImpl.getIID(), dImpl);
      return dImpl;
   }

   public CLSID getCLSID() {
       return CLASS_ID;
   }

   /**
    * clone goes through the copy constructor, so the result is again a _DocSiteControl.
    */
   public Object clone() {
       return new _DocSiteControl (this);
   }
}
