package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._AccountSelector;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps the Outlook account selector interface; every member is a read-only property fetched by
 * name through IDispatch.
 */
public class _AccountSelectorImpl 
  extends IDispatchImpl implements _AccountSelector
{
  /**
  Returns an Application object that represents the Microsoft Office Outlook application. 

  @return An _Application object that represents the Microsoft Office Outlook application. This property is read-only.
  */
  public _Application getApplication()
    throws ComException
  {
      return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  /**
  Returns a value that represents the object's class. 

  @return A value that represents the object's class. This property is read-only.
  */
  public OlObjectClass getClassProperty()
    throws ComException
  {
      return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  /**
  Returns the NameSpace object for the current session. 

  @return A _NameSpace value that represents the current session. This property is read-only.
  */
  public _NameSpace getSession()
    throws ComException
  {
      return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  /**
  Returns the object's next most superior object. 

  @return The object's next most superior object. This property is read-only.
  */
  public IDispatch getParent()
    throws ComException
  {
      return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  /**
  Returns the Account object that is currently selected. 

  @return The Account object that is currently selected. This property is read-only.
  */
  public _Account getSelectedAccount()
    throws ComException
  {
      // The result is wrapped as _AccountImpl, so the returned object exposes the full _Account
      // interface.
      return (_Account)Automation.getDispatchProperty(this, "SelectedAccount", new Parameter[]{}, _AccountImpl.class);
  }

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _AccountSelectorImpl()
  {
  }
  protected _AccountSelectorImpl(IUnknownImpl iUnknownImpl)
          throws ComException
  {
    super(iUnknownImpl);
  }
  public _AccountSelectorImpl(IUnknown iUnknown)
          throws ComException
  {
    super(iUnknown);
  }
  public _AccountSelectorImpl(CLSID clsId, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, clsCtx);
  }
  public _AccountSelectorImpl(CLSID clsId, IUnknownImpl iUnknownImpl, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, iUnknownImpl, clsCtx);
  }

  /**
   * Interface identifier returned by getIID; it must match the wrapped interface.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063103-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IID getIID()
  {
    return _iid;
  }
  /**
   * The clone wraps the same selector object.
   */
  public Object clone()
  {
    _AccountSelectorImpl cloneObj = new _AccountSelectorImpl(this);
    return cloneObj;
  }

}
