/*
 * Declares the COM dispatch interface for a named send/receive group. start() begins synchronizing
 * it and stop() ends a running synchronization, while the other getters reach the owning
 * application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _SyncObject extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{00063083-0000-0000-C000-000000000046}";

   void start() throws ComException;

   void stop() throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   BStr getName() throws ComException;
}
