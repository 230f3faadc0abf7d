/*
 * Declares a dispatch event interface with two callbacks, storeAdd and beforeStoreRemove, each
 * paired with a DISPID constant.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface StoresEvents_12 extends IDispatch {
   String INTERFACE_IDENTIFIER = "{000630F8-0000-0000-C000-000000000046}";
   /**
    * The char literal widens to int, giving 0xF001 (61441).
    */
   int DISPID_storeAdd = '\uf001';
   int DISPID_beforeStoreRemove = '\ufbb1';

   void beforeStoreRemove(_Store store, VariantBool cancel);

   void storeAdd(_Store store);
}
