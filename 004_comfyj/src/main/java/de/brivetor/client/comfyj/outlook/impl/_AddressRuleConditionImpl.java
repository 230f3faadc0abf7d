/*
 * Wraps an Outlook address rule condition, a COM automation object, so Java code can read and
 * change it through late-bound IDispatch calls. Each accessor gives one dispatch property name to
 * Automation. Automation looks that name up on the live object and converts the result into the
 * Java class passed as the last argument. No state is held apart from the wrapped COM reference
 * and the static interface id, so the calls can come in any order. Every failure on the COM side
 * reaches the caller as a ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;

public class _AddressRuleConditionImpl extends IDispatchImpl implements de.brivetor.client.comfyj.outlook._AddressRuleCondition
{

  public static final String INTERFACE_IDENTIFIER = "{000630FA-0000-0000-C000-000000000046}";
  /**
   * Parsed once when the class loads and shared by every instance; getIID returns this same object
   * each time.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _AddressRuleConditionImpl()
  {
    super();
  }

  protected _AddressRuleConditionImpl(IUnknownImpl refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  public _AddressRuleConditionImpl(IUnknown refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  /**
   * The class id and activation context go straight to IDispatchImpl, which decides how the
   * underlying object is obtained.
   */
  public _AddressRuleConditionImpl(CLSID clsid, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, clsContext);
  }

  public _AddressRuleConditionImpl(CLSID clsid, IUnknownImpl refToCopy, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, refToCopy, clsContext);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Application getApplication()
    throws ComException
  {
    // The result is built as an _ApplicationImpl, so the caller gets a typed Outlook application
    // rather than a bare IDispatch.
    return (de.brivetor.client.comfyj.outlook._Application)Automation.getDispatchProperty(
            this, "Application",
            new Parameter[0], _ApplicationImpl.class);
  }

  @Override
  public OlObjectClass getClassProperty()
    throws ComException
  {
    return (OlObjectClass)Automation.getDispatchProperty(
            this, "Class",
            new Parameter[0], OlObjectClass.class);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._NameSpace getSession()
    throws ComException
  {
    return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.getDispatchProperty(
            this, "Session",
            new Parameter[0], _NameSpaceImpl.class);
  }

  @Override
  public IDispatch getParent()
    throws ComException
  {
    // The type of the parent is not fixed at this level, so it is returned as a generic
    // IDispatchImpl; to reach its members, callers must wrap it in a typed class themselves.
    return (IDispatch)Automation.getDispatchProperty(
            this, "Parent",
            new Parameter[0], IDispatchImpl.class);
  }

  @Override
  public VariantBool getEnabled()
    throws ComException
  {
    return (VariantBool)Automation.getDispatchProperty(
            this, "Enabled",
            new Parameter[0], VariantBool.class);
  }

  @Override
  public void setEnabled(VariantBool enabled)
    throws ComException
  {
    // The caller's VariantBool is sent unchanged as the only property argument; no conversion or
    // null check happens here.
    Automation.setDispatchProperty(this, "Enabled",
            new Parameter[]{ enabled });
  }

  @Override
  public OlRuleConditionType getConditionType()
    throws ComException
  {
    return (OlRuleConditionType)Automation.getDispatchProperty(
            this, "ConditionType",
            new Parameter[0], OlRuleConditionType.class);
  }

  @Override
  public Variant getAddress()
    throws ComException
  {
    // Address is exchanged as a Variant, so its actual contents have to be inspected by the
    // caller.
    return (Variant)Automation.getDispatchProperty(
            this, "Address",
            new Parameter[0], Variant.class);
  }

  @Override
  public void setAddress(Variant address)
    throws ComException
  {
    // Whatever Variant the caller supplies, null included, goes into the parameter array as is.
    Automation.setDispatchProperty(this, "Address",
            new Parameter[]{ address });
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    // Builds a second wrapper through the protected IUnknownImpl constructor, so the clone refers
    // to the same COM object instead of creating a new rule condition.
    return new _AddressRuleConditionImpl(this);
  }

}
