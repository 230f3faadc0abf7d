/*
 * Connects Java code to the coclass with CLASS_ID through a _FormNameRuleCondition interface:
 * create instantiates it in the caller's ClsCtx and runs it with OleRun, queryInterface obtains
 * the same interface from an IUnknown already in hand, and clone copies a wrapper through the copy
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._FormNameRuleConditionImpl;

public class FormNameRuleCondition extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{000610DD-0000-0000-C000-000000000046}");

  public FormNameRuleCondition()
  {
  }

  public FormNameRuleCondition(FormNameRuleCondition formNameRuleCondition)
  {
    super(formNameRuleCondition);
  }

  public static _FormNameRuleCondition create(ClsCtx clsCtx) throws ComException
  {
    _FormNameRuleConditionImpl comObject = new _FormNameRuleConditionImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _FormNameRuleCondition queryInterface(IUnknown unknown) throws ComException
  {
    _FormNameRuleConditionImpl comObject = new _FormNameRuleConditionImpl();
    // The fresh impl provides the IID to ask for and is itself filled by the query, which is why
    // it can be returned directly.
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    return new FormNameRuleCondition(this);
  }
}
