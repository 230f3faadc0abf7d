/*
 * Wraps a conversation object from the Outlook object model behind the _Conversation interface.
 * Each Java call is forwarded to the COM object as a late-bound IDispatch call through Automation.
 * Methods use Automation.invokeDispatch with the member name, an argument array and the Java class
 * to build the result from. The read-only properties use Automation.getDispatchProperty in the
 * same way. Null object arguments are swapped for the inherited PTR_NULL before the call, and COM
 * object results come back wrapped in the matching Impl class, such as _TableImpl or
 * MAPIFolderImpl.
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

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlAlwaysDeleteConversation;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SimpleItems;
import de.brivetor.client.comfyj.outlook._Store;
import de.brivetor.client.comfyj.outlook._Table;

public class _ConversationImpl extends IDispatchImpl
  implements _Conversation
{
  /**
   * Public string form of the interface id; _iid below is parsed from the same literal once, when
   * the class loads, so the two must be edited together.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063101-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063101-0000-0000-C000-000000000046}");

  public _ConversationImpl()
  {
  }

  /**
   * Hands an existing implementation object straight to the superclass.
   */
  protected _ConversationImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }

  /**
   * Builds the wrapper around an IUnknown that already exists, passed on to the superclass.
   */
  public _ConversationImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  /**
   * Passes a class id and a context to the superclass, which decides how the object is made.
   */
  public _ConversationImpl(CLSID clsid, ClsCtx ctx)
    throws ComException
  {
    super(clsid, ctx);
  }

  public _ConversationImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
    throws ComException
  {
    super(clsid, impl, ctx);
  }

  public _Table getTable()
    throws ComException
  {
    // An empty Parameter array, not null, is passed when the member takes no arguments; the last
    // argument names the class Automation instantiates for the returned table.
    return ((_Table)Automation.invokeDispatch(this, "GetTable", new Parameter[0], _TableImpl.class));
  }

  public _SimpleItems getChildren(IDispatch dispatch)
    throws ComException
  {
    // A null dispatch is sent as PTR_NULL so the argument array never holds a Java null; a
    // non-null one is cast to Parameter, so it must also be a Parameter at run time or a
    // ClassCastException is thrown.
    return ((_SimpleItems)Automation.invokeDispatch(this, "GetChildren", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter)dispatch }, _SimpleItemsImpl.class));
  }

  public IDispatch getParent(IDispatch dispatch)
    throws ComException
  {
    // The result is wrapped only as a generic IDispatchImpl, so a caller needing a more specific
    // interface has to query or rewrap it.
    return ((IDispatch)Automation.invokeDispatch(this, "GetParent", new Parameter[] { (dispatch == null) ? PTR_NULL : (Parameter)dispatch }, IDispatchImpl.class));
  }

  public _SimpleItems getRootItems()
    throws ComException
  {
    return ((_SimpleItems)Automation.invokeDispatch(this, "GetRootItems", new Parameter[0], _SimpleItemsImpl.class));
  }

  public BStr getAlwaysAssignCategories(_Store store)
    throws ComException
  {
    // The store argument picks which per-store setting is read, with null mapped to PTR_NULL; the
    // categories come back as a BStr, not a Java String.
    return ((BStr)Automation.invokeDispatch(this, "GetAlwaysAssignCategories", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, BStr.class));
  }

  public OlAlwaysDeleteConversation getAlwaysDelete(_Store store)
    throws ComException
  {
    // The enum class itself is given as the result type, so Automation builds the
    // OlAlwaysDeleteConversation value from the returned result.
    return ((OlAlwaysDeleteConversation)Automation.invokeDispatch(this, "GetAlwaysDelete", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, OlAlwaysDeleteConversation.class));
  }

  public MAPIFolder getAlwaysMoveToFolder(_Store store)
    throws ComException
  {
    // The declared return type is the MAPIFolder interface, while MAPIFolderImpl is the class
    // actually instantiated.
    return ((MAPIFolder)Automation.invokeDispatch(this, "GetAlwaysMoveToFolder", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, MAPIFolderImpl.class));
  }

  public void markAsRead()
    throws ComException
  {
    // Void.TYPE tells Automation that there is no return value to convert.
    Automation.invokeDispatch(this, "MarkAsRead", new Parameter[0], Void.TYPE);
  }

  public void markAsUnread()
    throws ComException
  {
    Automation.invokeDispatch(this, "MarkAsUnread", new Parameter[0], Void.TYPE);
  }

  public void setAlwaysAssignCategories(BStr str, _Store store)
    throws ComException
  {
    // Arguments go in the order the COM member expects, the category string first and then the
    // store, and each becomes PTR_NULL when null.
    Automation.invokeDispatch(this, "SetAlwaysAssignCategories", new Parameter[] { (str == null) ? PTR_NULL : str, (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public void setAlwaysDelete(OlAlwaysDeleteConversation conversation, _Store store)
    throws ComException
  {
    // The enum value is placed in the array as given; only the store gets the PTR_NULL
    // substitution.
    Automation.invokeDispatch(this, "SetAlwaysDelete", new Parameter[] { conversation, (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public void setAlwaysMoveToFolder(MAPIFolder folder, _Store store)
    throws ComException
  {
    // Folder first, then store; a null in either one is mapped to PTR_NULL.
    Automation.invokeDispatch(this, "SetAlwaysMoveToFolder", new Parameter[] { (folder == null) ? PTR_NULL : (Parameter)folder, (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public void clearAlwaysAssignCategories(_Store store)
    throws ComException
  {
    // Invokes the Clear member paired by name with SetAlwaysAssignCategories, with the store as
    // its only argument.
    Automation.invokeDispatch(this, "ClearAlwaysAssignCategories", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public void stopAlwaysDelete(_Store store)
    throws ComException
  {
    Automation.invokeDispatch(this, "StopAlwaysDelete", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public void stopAlwaysMoveToFolder(_Store store)
    throws ComException
  {
    Automation.invokeDispatch(this, "StopAlwaysMoveToFolder", new Parameter[] { (store == null) ? PTR_NULL : (Parameter)store }, Void.TYPE);
  }

  public _Application getApplication()
    throws ComException
  {
    // Properties are read through getDispatchProperty rather than invokeDispatch, with no index
    // arguments.
    return ((_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class));
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    // Named getClassProperty because getClass is final in java.lang.Object and cannot be
    // overridden.
    return ((OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class));
  }

  public _NameSpace getSession()
    throws ComException
  {
    return ((_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class));
  }

  public IDispatch getParentProperty()
    throws ComException
  {
    // Named getParentProperty to keep it apart from getParent(IDispatch) above, which invokes the
    // GetParent method instead of reading the Parent property.
    return ((IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class));
  }

  public BStr getConversationID()
    throws ComException
  {
    return ((BStr)Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class));
  }

  public IID getIID()
  {
    // Returns the cached static IID instead of parsing the identifier string on each call.
    return _iid;
  }

  public Object clone()
  {
    // Builds a new wrapper by passing this instance to a constructor rather than calling
    // Object.clone, so no CloneNotSupportedException can arise.
    return new _ConversationImpl(this);
  }
}
