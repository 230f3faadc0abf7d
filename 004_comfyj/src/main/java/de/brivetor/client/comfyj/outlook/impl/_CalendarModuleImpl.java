/*
 * Wraps a COM navigation module object. Its NavigationModuleType, Name, NavigationGroups,
 * Application, Session, Parent and Class can be read, and its Position and Visible can be read and
 * changed. Each accessor forwards a property name to Automation.getDispatchProperty, or a new
 * value to Automation.setDispatchProperty, and converts the result into the class passed as the
 * last argument. Object results come back as Impl wrappers such as _NavigationGroupsImpl, while
 * enum and number results come back as OlNavigationModuleType and Int32. The wrapper keeps no
 * state beyond its COM pointer, so each call reaches the live object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._CalendarModule;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationGroups;

/**
 * Implements _CalendarModule.
 */
public class _CalendarModuleImpl extends IDispatchImpl implements _CalendarModule
{
  /**
   * Constant specifies _CalendarModule interface identifier
   */
  public static final String INTERFACE_IDENTIFIER = "{000630EA-0000-0000-C000-000000000046}";
  /**
   * Created once per class and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Default constructor
   */
  public _CalendarModuleImpl()
  {
  }

  /**
   * Copy constructor
   *
   * @param ptr IUnknownImpl instance
   * @throws ComException
   */
  protected _CalendarModuleImpl(IUnknownImpl ptr)
    throws ComException
  {
    super(ptr);
  }

  /**
   * IUnknown based constructor
   *
   * @param disp IUnknown instance
   * @throws ComException
   */
  public _CalendarModuleImpl(IUnknown disp)
    throws ComException
  {
    super(disp);
  }

  /**
   * Creates ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param clsctx - class context
   * @throws ComException
   */
  public _CalendarModuleImpl(CLSID clsid, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, clsctx);
  }

  /**
   * Queries ComObject by CLSID
   *
   * @param clsid  - class id of ComObject to create
   * @param unk
   * @param clsctx - class context
   * @throws ComException
   */
  public _CalendarModuleImpl(CLSID clsid, IUnknownImpl unk, ClsCtx clsctx)
    throws ComException
  {
    super(clsid, unk, clsctx);
  }

  public _Application getApplication ()
    throws ComException
  {
    // The result is built as a concrete _ApplicationImpl and narrowed by the cast to _Application.
    return (_Application) Automation.getDispatchProperty(this, "Application",
      new Parameter[] {   }, _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
      new Parameter[] {   }, OlObjectClass.class);
  }

  public _NameSpace getSession ()
    throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session",
      new Parameter[] {   }, _NameSpaceImpl.class);
  }

  public IDispatch getParent ()
    throws ComException
  {
    // Only a generic IDispatchImpl is built, so a caller who needs a specific interface must wrap
    // the result again.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent",
      new Parameter[] {   }, IDispatchImpl.class);
  }

  public OlNavigationModuleType getNavigationModuleType ()
    throws ComException
  {
    // Converted directly into an OlNavigationModuleType instance rather than into an Impl wrapper.
    return (OlNavigationModuleType) Automation.getDispatchProperty(this, "NavigationModuleType",
      new Parameter[] {   }, OlNavigationModuleType.class);
  }

  public BStr getName ()
    throws ComException
  {
    // Read-only in this wrapper: no setName exists, unlike Position and Visible.
    return (BStr) Automation.getDispatchProperty(this, "Name",
      new Parameter[] {   }, BStr.class);
  }

  public Int32 getPosition ()
    throws ComException
  {
    // Returned as an Int32 wrapper, not a Java int.
    return (Int32) Automation.getDispatchProperty(this, "Position",
      new Parameter[] {   }, Int32.class);
  }

  public void setPosition (Int32 param)
    throws ComException
  {
    // The Int32 is sent as given, with no null substitution and no range check on the Java side.
    Automation.setDispatchProperty(this, "Position",
      new Parameter[] { param });
  }

  public VariantBool getVisible ()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Visible",
      new Parameter[] {   }, VariantBool.class);
  }

  public void setVisible (VariantBool param)
    throws ComException
  {
    // The VariantBool is placed in the array unchanged. Any effect on the module's display is left
    // to the COM object.
    Automation.setDispatchProperty(this, "Visible",
      new Parameter[] { param });
  }

  public _NavigationGroups getNavigationGroups ()
    throws ComException
  {
    // Wrapped in _NavigationGroupsImpl and read fresh on each call, so the groups are never cached
    // here.
    return (_NavigationGroups) Automation.getDispatchProperty(this, "NavigationGroups",
      new Parameter[] {   }, _NavigationGroupsImpl.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    // Wraps this same instance again through the protected copy constructor.
    return new _CalendarModuleImpl(this);
  }
}
