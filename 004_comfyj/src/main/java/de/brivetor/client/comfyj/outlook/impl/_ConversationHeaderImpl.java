/*
 * Wraps a COM automation object for a conversation header, giving its ID and topic strings and the
 * shared Application, Class, Session and Parent links as property reads. GetConversation and
 * GetItems are instead invoked as dispatch methods. They return the full conversation and its
 * items, wrapped as _ConversationImpl and _SimpleItemsImpl. Every member forwards straight to the
 * Automation helper and no Java state is kept, so each result reflects the COM object at call
 * time.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._ConversationHeader;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SimpleItems;

public class _ConversationHeaderImpl extends IDispatchImpl
    implements _ConversationHeader
{
  public static final String INTERFACE_IDENTIFIER = "{00063107-0000-0000-C000-000000000046}";
  /**
   * Created once when the class loads and shared by every instance through getIID.
   */
  private static final IID _iid = IID.create("{00063107-0000-0000-C000-000000000046}");

  public _ConversationHeaderImpl()
  {
  }

  protected _ConversationHeaderImpl(IUnknownImpl comImpl) throws ComException
  {
    super(comImpl);
  }

  public _ConversationHeaderImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public _ConversationHeaderImpl(CLSID classID, ClsCtx clsCtx) throws ComException
  {
    super(classID, clsCtx);
  }

  public _ConversationHeaderImpl(CLSID classID, IUnknownImpl comImpl, ClsCtx clsCtx) throws ComException
  {
    super(classID, comImpl, clsCtx);
  }

  public _Conversation getConversation() throws ComException
  {
    // Called through invokeDispatch, not getDispatchProperty, because GetConversation is a method
    // of the interface rather than a property; swapping the helper would use the wrong dispatch
    // kind.
    return (_Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[]{  }, _ConversationImpl.class);
  }

  public _SimpleItems getItems() throws ComException
  {
    // Also a method call with no arguments; the items collection arrives wrapped as
    // _SimpleItemsImpl.
    return (_SimpleItems) Automation.invokeDispatch(this, "GetItems", new Parameter[]{  }, _SimpleItemsImpl.class);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{  }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{  }, OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{  }, _NameSpaceImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{  }, IDispatchImpl.class);
  }

  public BStr getConversationID() throws ComException
  {
    // Returned as BStr, the automation string type, so callers convert it to a Java String
    // themselves.
    return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[]{  }, BStr.class);
  }

  public BStr getConversationTopic() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[]{  }, BStr.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _ConversationHeaderImpl(this);
  }
}
