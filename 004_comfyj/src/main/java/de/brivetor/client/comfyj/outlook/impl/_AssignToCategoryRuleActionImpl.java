/*
 * Wraps an Outlook rule action that assigns categories, exposing its enabled flag, action type and
 * category list through IDispatch property calls. Each getter asks Automation for one named
 * property and has the result built as the Java class given last. Each setter sends one
 * caller-supplied value as the only argument of a property write. No state is kept besides the COM
 * reference and the static interface id, so the calls can come in any order, and errors surface as
 * ComException.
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
import de.brivetor.client.comfyj.outlook.OlRuleActionType;

public class _AssignToCategoryRuleActionImpl extends IDispatchImpl implements de.brivetor.client.comfyj.outlook._AssignToCategoryRuleAction
{

  public static final String INTERFACE_IDENTIFIER = "{000630D4-0000-0000-C000-000000000046}";
  /**
   * Parsed once when the class loads; every instance returns this same IID from getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _AssignToCategoryRuleActionImpl()
  {
    super();
  }

  protected _AssignToCategoryRuleActionImpl(IUnknownImpl refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  public _AssignToCategoryRuleActionImpl(IUnknown refToCopy)
    throws ComException
  {
    super(refToCopy);
  }

  public _AssignToCategoryRuleActionImpl(CLSID clsid, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, clsContext);
  }

  /**
   * Passes the class id, an existing reference and the context to IDispatchImpl together; this
   * class adds no logic of its own.
   */
  public _AssignToCategoryRuleActionImpl(CLSID clsid, IUnknownImpl refToCopy, ClsCtx clsContext)
    throws ComException
  {
    super(clsid, refToCopy, clsContext);
  }

  @Override
  public de.brivetor.client.comfyj.outlook._Application getApplication()
    throws ComException
  {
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
    // The parent is returned as a generic IDispatchImpl, so its typed members need a further
    // wrapper.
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
    // The VariantBool goes across unchanged, so whatever value the caller built is what the rule
    // action receives.
    Automation.setDispatchProperty(this, "Enabled",
            new Parameter[]{ enabled });
  }

  @Override
  public OlRuleActionType getActionType()
    throws ComException
  {
    // The action type is read straight into the OlRuleActionType enum class rather than as a raw
    // number.
    return (OlRuleActionType)Automation.getDispatchProperty(
            this, "ActionType",
            new Parameter[0], OlRuleActionType.class);
  }

  @Override
  public Variant getCategories()
    throws ComException
  {
    // Categories travel as a Variant, so reading the individual entries is up to the caller.
    return (Variant)Automation.getDispatchProperty(
            this, "Categories",
            new Parameter[0], Variant.class);
  }

  @Override
  public void setCategories(Variant categories)
    throws ComException
  {
    // The supplied Variant is sent unchanged as the new category value; it is not checked for null
    // or content here.
    Automation.setDispatchProperty(this, "Categories",
            new Parameter[]{ categories });
  }

  public IID getIID()
  {
    return _iid;
  }

  @Override
  public Object clone()
  {
    // The clone is built through the protected IUnknownImpl constructor and wraps the same COM
    // object, so changes made through either wrapper affect the same rule action.
    return new _AssignToCategoryRuleActionImpl(this);
  }

}
