package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._AccountRuleCondition;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps the Outlook account rule condition interface; the Account setter goes through the vtable
 * while all other members dispatch by name.
 */
public class _AccountRuleConditionImpl 
  extends IDispatchImpl implements _AccountRuleCondition
{
  /**
  Returns a Application object that represents the Microsoft Office Outlook application. 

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
  Returns whether the condition is enabled. 

  @return A Boolean indicating whether the condition is enabled.
  */
  public VariantBool getEnabled()
    throws ComException
  {
      return (VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[]{}, VariantBool.class);
  }

  public void setEnabled(VariantBool pbEnabled) 
    throws ComException
  {
      // The flag is passed as given; a null is not replaced by a null pointer.
      Automation.setDispatchProperty(this, "Enabled", new Parameter[]{pbEnabled});
  }

  /**
  Returns the type of condition to perform. 

  @return The type of condition to perform. This property is read-only.
  */
  public OlRuleConditionType getConditionType()
    throws ComException
  {
      return (OlRuleConditionType)Automation.getDispatchProperty(this, "ConditionType", new Parameter[]{}, OlRuleConditionType.class);
  }

  /**
  Returns the account to perform the condition on. 

  @return An _Account that represents the account to perform the condition on.
  */
  public _Account getAccount()
    throws ComException
  {
      // Read by name through IDispatch, unlike the setter below, which writes through the vtable.
      return (_Account)Automation.getDispatchProperty(this, "Account", new Parameter[]{}, _AccountImpl.class);
  }

  public void setAccount(_Account pvarAccount) 
    throws ComException
  {
      // sets the Account property through the vtable entry of its put accessor
      invokeStandardVirtualMethod(15, (byte)2, new Parameter[]{pvarAccount == null ? PTR_NULL : (Parameter)pvarAccount});
  }

  public _AccountRuleConditionImpl()
  {
  }
  protected _AccountRuleConditionImpl(IUnknownImpl iUnknownImpl)
          throws ComException
  {
    super(iUnknownImpl);
  }
  public _AccountRuleConditionImpl(IUnknown iUnknown)
          throws ComException
  {
    super(iUnknown);
  }
  public _AccountRuleConditionImpl(CLSID clsId, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, clsCtx);
  }
  public _AccountRuleConditionImpl(CLSID clsId, IUnknownImpl iUnknownImpl, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, iUnknownImpl, clsCtx);
  }

  /**
   * Interface identifier returned by getIID.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630DB-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IID getIID()
  {
    return _iid;
  }
  /**
   * The clone shares the wrapped COM object with this instance.
   */
  public Object clone()
  {
    _AccountRuleConditionImpl cloneObj = new _AccountRuleConditionImpl(this);
    return cloneObj;
  }

}
