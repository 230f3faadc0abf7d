/*
 * Late-bound wrapper for an action object: each method sends a named method call or property get
 * or set through Automation on this dispatch interface and casts the result to the Java type it
 * asked for. Getters pass no arguments and name the class to build the result as, either an Impl
 * wrapper for interface results or the enum or value class otherwise, while setters pass the
 * single new value. Delete and Execute are method calls, and everything else is a property.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Action;
import de.brivetor.client.comfyj.outlook.OlActionCopyLike;
import de.brivetor.client.comfyj.outlook.OlActionReplyStyle;
import de.brivetor.client.comfyj.outlook.OlActionResponseStyle;
import de.brivetor.client.comfyj.outlook.OlActionShowOn;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class ActionImpl
  extends IDispatchImpl
  implements Action
{
  /**
   * GUID text for this interface; _iid below is parsed from the same string, so both must change
   * together.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063043-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{00063043-0000-0000-C000-000000000046}");
  
  public ActionImpl() {}
  
  protected ActionImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public ActionImpl(IUnknown iunknown)
    throws ComException
  {
    super(iunknown);
  }
  
  public ActionImpl(CLSID rclsid, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, dwClsContext);
  }
  
  public ActionImpl(CLSID rclsid, IUnknownImpl outer, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, outer, dwClsContext);
  }
  
  /**
   * Invokes Delete with no arguments and asks for Void.TYPE, so any result is discarded.
   */
  public void delete()
    throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }
  
  /**
   * The object Execute produces has no known concrete type here, so it is wrapped as a plain
   * IDispatchImpl.
   */
  public IDispatch execute()
    throws ComException
  {
    return (IDispatch)Automation.invokeDispatch(this, "Execute", new Parameter[0], IDispatchImpl.class);
  }
  
  public _Application getApplication()
    throws ComException
  {
    return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }
  
  /**
   * Reads the property named Class; a no-argument getClass method could not be declared because
   * Object.getClass is final in Java.
   */
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }
  
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }
  
  /**
   * Parent can be any kind of object, so it comes back as a generic IDispatchImpl that callers
   * must query for a specific interface.
   */
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  public OlActionCopyLike getCopyLike()
    throws ComException
  {
    return (OlActionCopyLike)Automation.getDispatchProperty(this, "CopyLike", new Parameter[0], OlActionCopyLike.class);
  }
  
  /**
   * Enum values such as CopyLike go into the argument array as they are, unlike the BStr setters
   * below, which swap a null for PTR_NULL.
   */
  public void setCopyLike(OlActionCopyLike CopyLike)
    throws ComException
  {
    Automation.setDispatchProperty(this, "CopyLike", new Parameter[] {CopyLike });
  }
  
  public VariantBool getEnabled()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[0], VariantBool.class);
  }
  
  /**
   * Enabled uses VariantBool, the COM boolean type, and not a Java boolean.
   */
  public void setEnabled(VariantBool pEnabled)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {pEnabled });
  }
  
  public BStr getMessageClass()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
  }
  
  /**
   * A null message class is sent as PTR_NULL, so the argument array never holds a null entry.
   */
  public void setMessageClass(BStr ppMessageClass)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {ppMessageClass == null ? PTR_NULL : ppMessageClass });
  }
  
  public BStr getName()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
  }
  
  public void setName(BStr pName)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Name", new Parameter[] {pName == null ? PTR_NULL : pName });
  }
  
  public BStr getPrefix()
    throws ComException
  {
    return (BStr)Automation.getDispatchProperty(this, "Prefix", new Parameter[0], BStr.class);
  }
  
  public void setPrefix(BStr ppPrefix)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Prefix", new Parameter[] {ppPrefix == null ? PTR_NULL : ppPrefix });
  }
  
  public OlActionReplyStyle getReplyStyle()
    throws ComException
  {
    return (OlActionReplyStyle)Automation.getDispatchProperty(this, "ReplyStyle", new Parameter[0], OlActionReplyStyle.class);
  }
  
  /**
   * The reply, response and show-on setters follow the CopyLike pattern and pass the enum straight
   * through as the only argument.
   */
  public void setReplyStyle(OlActionReplyStyle pReplyStyle)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ReplyStyle", new Parameter[] {pReplyStyle });
  }
  
  public OlActionResponseStyle getResponseStyle()
    throws ComException
  {
    return (OlActionResponseStyle)Automation.getDispatchProperty(this, "ResponseStyle", new Parameter[0], OlActionResponseStyle.class);
  }
  
  public void setResponseStyle(OlActionResponseStyle pResponseStyle)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ResponseStyle", new Parameter[] {pResponseStyle });
  }
  
  public OlActionShowOn getShowOn()
    throws ComException
  {
    return (OlActionShowOn)Automation.getDispatchProperty(this, "ShowOn", new Parameter[0], OlActionShowOn.class);
  }
  
  public void setShowOn(OlActionShowOn pShowOn)
    throws ComException
  {
    Automation.setDispatchProperty(this, "ShowOn", new Parameter[] {pShowOn });
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  /**
   * Produces a new ActionImpl through the protected IUnknownImpl constructor, passing this wrapper
   * as its source.
   */
  public Object clone()
  {
    return new ActionImpl(this);
  }
}
