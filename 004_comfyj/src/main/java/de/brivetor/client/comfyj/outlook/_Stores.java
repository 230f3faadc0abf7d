/*
 * Declares the COM dispatch collection of the stores in an Outlook session. item() takes a Variant
 * key and returns a typed _Store, and getCount() reports how many stores there are.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _Stores extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{000630C6-0000-0000-C000-000000000046}";

   _Store item(Variant iIndex) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   Int32 getCount() throws ComException;
}
