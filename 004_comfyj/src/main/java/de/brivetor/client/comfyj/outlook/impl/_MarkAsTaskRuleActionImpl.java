/*
 * Exposes a rule action object through COM automation: its application, session, parent and class,
 * whether it is enabled, its action type, and its flag text and mark interval. Getters ask
 * Automation.getDispatchProperty for a property by name with no arguments and wrap the answer in
 * the given class. Setters send one value through Automation.setDispatchProperty, and the string
 * setter turns a null reference into PTR_NULL first. ActionType can only be read here, as no
 * setter for it is declared. The only state is the static interface id; the COM connection is set
 * up by the superclass constructors.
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

import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._MarkAsTaskRuleAction;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Java binding of the _MarkAsTaskRuleAction COM interface: each member is one automation call by name.
 */
public class _MarkAsTaskRuleActionImpl extends IDispatchImpl implements _MarkAsTaskRuleAction
{
  /**
   * Interface id in text form, turned into the IID object _iid a single time at class load.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630D6-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _MarkAsTaskRuleActionImpl()
  {
  }

  /**
   * Takes an existing wrapper and hands it to the superclass without any further work.
   */
  protected _MarkAsTaskRuleActionImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public _MarkAsTaskRuleActionImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _MarkAsTaskRuleActionImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Hands the class id, outer object and context to the superclass in the same order it receives
   * them.
   */
  public _MarkAsTaskRuleActionImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * Enabled comes back as a VariantBool; setEnabled below writes the same property name.
   */
  public VariantBool getEnabled() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[0], VariantBool.class);
  }

  public void setEnabled(VariantBool enabled) throws ComException
  {
    Automation.setDispatchProperty(this, "Enabled", new Parameter[] {enabled});
  }

  /**
   * Read only in this class; there is no matching setter for ActionType.
   */
  public OlRuleActionType getActionType() throws ComException
  {
    return (OlRuleActionType) Automation.getDispatchProperty(this, "ActionType", new Parameter[0], OlRuleActionType.class);
  }

  public BStr getFlagTo() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "FlagTo", new Parameter[0], BStr.class);
  }

  /**
   * A null string is sent as PTR_NULL, a null pointer argument, so the array element itself is
   * never a Java null here.
   */
  public void setFlagTo(BStr flagTo) throws ComException
  {
    Automation.setDispatchProperty(this, "FlagTo", new Parameter[] {flagTo == null ? PTR_NULL : (Parameter) flagTo});
  }

  public OlMarkInterval getMarkInterval() throws ComException
  {
    return (OlMarkInterval) Automation.getDispatchProperty(this, "MarkInterval", new Parameter[0], OlMarkInterval.class);
  }

  /**
   * The enum value goes into the argument array as given, without the null mapping that setFlagTo
   * applies.
   */
  public void setMarkInterval(OlMarkInterval markInterval) throws ComException
  {
    Automation.setDispatchProperty(this, "MarkInterval", new Parameter[] {markInterval});
  }


  /**
   * Every instance returns the same static IID object.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Creates a second wrapper by passing this object to a one-argument constructor instead of using
   * Object.clone.
   */
  public Object clone()
  {
    return new _MarkAsTaskRuleActionImpl(this);
  }
}
