/*
 * Declares the dispatch interface for a conversation header, which leads to the full _Conversation
 * through getConversation and to its items through getItems. It also exposes the topic, the ID,
 * and the usual application, session and parent links.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _ConversationHeader extends IDispatch {

   public static final String INTERFACE_IDENTIFIER = "{00063107-0000-0000-C000-000000000046}";

   public abstract _Conversation getConversation() throws ComException;

   public abstract _SimpleItems getItems() throws ComException;

   public abstract _Application getApplication() throws ComException;

   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParent() throws ComException;

   public abstract BStr getConversationID() throws ComException;

   /**
    * Topic and ID are read-only here; the interface declares no setters for them.
    */
   public abstract BStr getConversationTopic() throws ComException;

}
