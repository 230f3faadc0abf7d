/*
 * Late-bound wrapper for a collection of actions: lookups, creation and removal are sent as named
 * method calls, and the count and owner links are read as named properties, all through Automation
 * on this dispatch interface. Returned actions come back as ActionImpl wrappers, so the Action
 * getters and setters can be called on them directly.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Action;
import de.brivetor.client.comfyj.outlook.Actions;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class ActionsImpl
  extends IDispatchImpl
  implements Actions
{
  public static final String INTERFACE_IDENTIFIER = "{0006303E-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{0006303E-0000-0000-C000-000000000046}");
  
  public ActionsImpl() {}
  
  protected ActionsImpl(IUnknownImpl impl)
    throws ComException
  {
    super(impl);
  }
  
  public ActionsImpl(IUnknown iunknown)
    throws ComException
  {
    super(iunknown);
  }
  
  public ActionsImpl(CLSID rclsid, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, dwClsContext);
  }
  
  public ActionsImpl(CLSID rclsid, IUnknownImpl outer, ClsCtx dwClsContext)
    throws ComException
  {
    super(rclsid, outer, dwClsContext);
  }
  
  /**
   * item takes a Variant index, but remove below takes an Int32, so removal can only address an
   * action by a numeric index.
   */
  public Action item(Variant index)
    throws ComException
  {
    return (Action)Automation.invokeDispatch(this, "Item", new Parameter[] {index }, ActionImpl.class);
  }
  
  /**
   * Add sends no arguments, so the new action's name and settings have to be set afterwards
   * through the returned wrapper.
   */
  public Action add()
    throws ComException
  {
    return (Action)Automation.invokeDispatch(this, "Add", new Parameter[0], ActionImpl.class);
  }
  
  public void remove(Int32 index)
    throws ComException
  {
    Automation.invokeDispatch(this, "Remove", new Parameter[] {index }, Void.TYPE);
  }
  
  public _Application getApplication()
    throws ComException
  {
    return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }
  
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
  
  public IDispatch getParent()
    throws ComException
  {
    return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }
  
  /**
   * Count arrives as an Int32 wrapper, so unwrap it before using it as a Java loop bound.
   */
  public Int32 getCount()
    throws ComException
  {
    return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[0], Int32.class);
  }
  
  public IID getIID()
  {
    return _iid;
  }
  
  public Object clone()
  {
    // Builds a new ActionsImpl through the protected IUnknownImpl constructor, passing this
    // wrapper as its source.
    return new ActionsImpl(this);
  }
}
