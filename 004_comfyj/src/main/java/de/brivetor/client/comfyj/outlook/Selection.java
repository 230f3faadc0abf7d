/*
 * Declares a dispatch interface, identified by INTERFACE_IDENTIFIER, for an indexed collection of
 * dispatch objects. item takes a Variant index, getCount gives the size as Int32, and getLocation
 * reports where the selection comes from.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Selection extends IDispatch {
   String INTERFACE_IDENTIFIER = "{00063087-0000-0000-C000-000000000046}";

   /**
    * The index is a Variant, so the accepted kinds of index depend on the COM side. The returned
    * element is typed only as IDispatch.
    */
   IDispatch item(Variant index) throws ComException;

   /**
    * Returns another Selection narrowed by the given OlSelectionContents value.
    */
   Selection getSelection(OlSelectionContents contents) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   Int32 getCount() throws ComException;

   OlSelectionLocation getLocation() throws ComException;
}
