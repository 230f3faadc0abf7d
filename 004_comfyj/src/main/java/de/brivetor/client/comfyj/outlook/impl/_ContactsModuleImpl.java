/*
 * Wraps a COM automation object for a navigation module, as its module-type constant and
 * NavigationGroups link show. It offers a read-only Name and module type, a readable and writable
 * Position and Visible, and the shared Application, Class, Session and Parent links. Getters and
 * setters map one-to-one to dispatch property reads and writes through the Automation helper.
 * Setter arguments are forwarded without checks, so any range or validity rules for Position are
 * left to the COM object. No instance fields exist, so values read earlier are not refreshed.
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
import de.brivetor.client.comfyj.outlook._ContactsModule;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationGroups;

public class _ContactsModuleImpl extends IDispatchImpl
    implements _ContactsModule
{
  public static final String INTERFACE_IDENTIFIER = "{000630EB-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create("{000630EB-0000-0000-C000-000000000046}");

  public _ContactsModuleImpl()
  {
  }

  protected _ContactsModuleImpl(IUnknownImpl comImpl) throws ComException
  {
    super(comImpl);
  }

  public _ContactsModuleImpl(IUnknown iUnknown) throws ComException
  {
    super(iUnknown);
  }

  public _ContactsModuleImpl(CLSID classID, ClsCtx clsCtx) throws ComException
  {
    super(classID, clsCtx);
  }

  public _ContactsModuleImpl(CLSID classID, IUnknownImpl comImpl, ClsCtx clsCtx) throws ComException
  {
    super(classID, comImpl, clsCtx);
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

  public OlNavigationModuleType getNavigationModuleType() throws ComException
  {
    // The helper converts the raw value into OlNavigationModuleType; the class passed here is the
    // type itself, unlike object links, which pass an Impl class.
    return (OlNavigationModuleType) Automation.getDispatchProperty(this, "NavigationModuleType", new Parameter[]{  }, OlNavigationModuleType.class);
  }

  public BStr getName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{  }, BStr.class);
  }

  public Int32 getPosition() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Position", new Parameter[]{  }, Int32.class);
  }

  public void setPosition(Int32 pPosition) throws ComException
  {
    // No PTR_NULL substitution is made here, unlike the string arguments in the sibling wrappers,
    // so the Int32 goes to the dispatch call exactly as given.
    Automation.setDispatchProperty(this, "Position", new Parameter[]{  pPosition });
  }

  public VariantBool getVisible() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Visible", new Parameter[]{  }, VariantBool.class);
  }

  /**
   * Visible uses VariantBool, the automation boolean type, rather than a Java boolean, so callers
   * wrap the flag before passing it.
   */
  public void setVisible(VariantBool pfVisible) throws ComException
  {
    Automation.setDispatchProperty(this, "Visible", new Parameter[]{  pfVisible });
  }

  public _NavigationGroups getNavigationGroups() throws ComException
  {
    // The group collection comes back wrapped as _NavigationGroupsImpl so its own accessors can be
    // used directly.
    return (_NavigationGroups) Automation.getDispatchProperty(this, "NavigationGroups", new Parameter[]{  }, _NavigationGroupsImpl.class);
  }

  public IID getIID()
  {
    return _iid;
  }

  public Object clone()
  {
    return new _ContactsModuleImpl(this);
  }
}
