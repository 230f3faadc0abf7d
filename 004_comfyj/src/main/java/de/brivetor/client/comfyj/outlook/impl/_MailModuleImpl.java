/*
 * Gives Java access, by property name, to a COM automation object's application, session, parent,
 * class, module type, name, position, visibility and navigation groups. Each read goes through
 * Automation.getDispatchProperty with an empty argument array; the class passed last decides which
 * Java wrapper the result arrives in, and the caller gets it cast to the interface. Each write
 * sends a single value through Automation.setDispatchProperty. The class keeps no fields of its
 * own except the static interface id, which every instance returns. The constructors only forward
 * to the superclass, which holds the link to the COM object.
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
import de.brivetor.client.comfyj.outlook._MailModule;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationGroups;

/**
 * Java binding of the _MailModule COM interface: each member is one automation call by name.
 */
public class _MailModuleImpl extends IDispatchImpl implements _MailModule
{
  /**
   * Interface id as text; parsed once into _iid below, so getIID never has to parse it again.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630E9-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _MailModuleImpl()
  {
  }

  /**
   * Only forwards the given wrapper to the superclass; clone goes through a one-argument
   * constructor with this object.
   */
  protected _MailModuleImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public _MailModuleImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Class id and context go to the superclass unchanged; no checks happen here before the call.
   */
  public _MailModuleImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  public _MailModuleImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * The getter is called getClassProperty since Object.getClass is final, while the COM property
   * name stays Class.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  /**
   * The result is only a generic IDispatchImpl wrapper; a typed view has to be obtained by the
   * caller.
   */
  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  public OlNavigationModuleType getNavigationModuleType() throws ComException
  {
    return (OlNavigationModuleType) Automation.getDispatchProperty(this, "NavigationModuleType", new Parameter[0], OlNavigationModuleType.class);
  }

  public BStr getName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
  }

  public Int32 getPosition() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Position", new Parameter[0], Int32.class);
  }

  /**
   * The value travels as the single element of the argument array; reading it back uses the
   * identical name in getPosition.
   */
  public void setPosition(Int32 position) throws ComException
  {
    Automation.setDispatchProperty(this, "Position", new Parameter[] {position});
  }

  public VariantBool getVisible() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Visible", new Parameter[0], VariantBool.class);
  }

  /**
   * Visible is a VariantBool, the automation boolean type, so a Java boolean has to be wrapped
   * before this call.
   */
  public void setVisible(VariantBool visible) throws ComException
  {
    Automation.setDispatchProperty(this, "Visible", new Parameter[] {visible});
  }

  public _NavigationGroups getNavigationGroups() throws ComException
  {
    return (_NavigationGroups) Automation.getDispatchProperty(this, "NavigationGroups", new Parameter[0], _NavigationGroupsImpl.class);
  }


  public IID getIID()
  {
    return _iid;
  }

  /**
   * Returns a fresh wrapper built from this one rather than a field-by-field copy from
   * Object.clone.
   */
  public Object clone()
  {
    return new _MailModuleImpl(this);
  }
}
