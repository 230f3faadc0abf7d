/*
 * Declares the COM dispatch interface for a plain item collection in the Outlook automation model.
 * It offers an indexed item lookup, a count, and the common application, session, class and parent
 * accessors, and it has no mutating calls.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _SimpleItems extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{00063102-0000-0000-C000-000000000046}";

   /**
    * Returns the element as a bare IDispatch, so the caller must query it for a concrete item
    * interface before using item members.
    */
   IDispatch item(Variant variant) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   Int32 getCount() throws ComException;
}
